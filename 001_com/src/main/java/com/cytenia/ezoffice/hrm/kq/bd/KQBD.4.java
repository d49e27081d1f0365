package com.cytenia.ezoffice.hrm.kq.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.hrm.kq.KQUtils;
import com.cytenia.ezoffice.hrm.kq.po.KQWorkTimePO;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import net.sf.hibernate.Query;

public class KQBD extends HibernateBase {

	public KQWorkTimePO loadKQWorkTimePO(Long id){
		KQWorkTimePO po=null;
		try{
			begin();
			po=(KQWorkTimePO)session.get(KQWorkTimePO.class,id);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				session.close();
				session=null;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return po;
	}
	public Long modifyKQWorkTimePO(KQWorkTimePO po){
		// Stays -1 when the row is missing (o is null and the setters throw) or the flush fails;
		// on success it is the id that was passed in.
		Long result = new Long(-1);
		try{
			begin();
			// Edits the loaded persistent object rather than the detached argument, so only the
			// fields copied below change and the id is never overwritten.
			KQWorkTimePO o=(KQWorkTimePO)session.get(KQWorkTimePO.class,po.getId());
			o.setName(po.getName());
			o.setBeginTimeAM(po.getBeginTimeAM());
			o.setBeginTimePM(po.getBeginTimePM());
			o.setEndTimeAM(po.getEndTimeAM());
			o.setEndTimePM(po.getEndTimePM());
			o.setLateTimeAM(po.getLateTimeAM());
			o.setLateTimePM(po.getLateTimePM());
			o.setAbsenteeismTimeAM(po.getAbsenteeismTimeAM());
			o.setAbsenteeismTimePM(po.getAbsenteeismTimePM());
			o.setLeaveEarlyTimeAM(po.getLeaveEarlyTimeAM());
			o.setLeaveEarlyTimePM(po.getLeaveEarlyTimePM());
			o.setOverTimeAM(po.getOverTimeAM());
			o.setOverTimePM(po.getOverTimePM());
			o.setScopeName(po.getScopeName());
			o.setScopeUserIds(po.getScopeUserIds());
			o.setScopeOrgIds(po.getScopeOrgIds());
			o.setScopeGroupIds(po.getScopeGroupIds());
			session.flush();
			result=po.getId();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				session.close();
				session=null;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return result;
	}
	public boolean deleteKQWorkTimePO(Long id){
		boolean result=false;
		try{
			begin();
			KQWorkTimePO po=(KQWorkTimePO)session.get(KQWorkTimePO.class,id);
			if(po!=null){
				session.delete(po);
				session.flush();
			}
			// Also true when no row has this id, so callers cannot tell a missing row from a
			// deleted one.
			result=true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				session.close();
				session=null;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return result;
	}
	public boolean batchDelKQWorkTimePO(String ids){
		boolean result=false;
		try{
			begin();
			// Nothing but parsed longs from toIdList reaches this HQL text. An input of only
			// blanks or commas yields "in ()", which fails and is caught as false.
			session.delete("from com.cytenia.ezoffice.hrm.kq.po.KQWorkTimePO po where po.id in ("+toIdList(ids)+")");
			session.flush();
			result=true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				session.close();
				session=null;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Turns a comma-separated id string into a checked list for the HQL "in" clause: blank parts
	 * are skipped and every other part must parse as a long, so " 3, ,7" becomes "3,7".
	 */
	private static String toIdList(String ids){
		StringBuffer buf=new StringBuffer();
		String[] parts=ids.split(",");
		for(int i=0;i<parts.length;i++){
			String part=parts[i].trim();
			if(part.length()==0){
				continue;
			}
			if(buf.length()>0){
				buf.append(",");
			}
			// A non-numeric part throws NumberFormatException here, and batchDelKQWorkTimePO
			// catches it and returns false.
			buf.append(Long.parseLong(part));
		}
		return buf.toString();
	}
	
	   /**
     * 按流程名称获取当前用户有权限的流程信息
     */
    public Object[] getProcess(String userId, String orgIdString, String processName) {
        // The column order here is the index order of the returned Object[]: process id, name,
        // type, access database id, remind field.
        String hql = "select aaa.wfWorkFlowProcessId, aaa.workFlowProcessName, aaa.processType, aaa.accessDatabaseId, aaa.remindField ";
        hql += " from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO aaa join aaa.wfPackage wpo  ";                
        try {
            this.begin();
            
            // 用户权限控制
            ProcessBD processBD = new ProcessBD();
            // The permission clause is pasted into the HQL as text, while the process name is
            // bound as a parameter.
            String procWhereSql = processBD.getProcWhereSql(userId, orgIdString,"new");
            hql += " where wpo.wfPackageId is not NULL and  ("+procWhereSql+")";
            
            //流程名称
            hql += "   and aaa.workFlowProcessName=:processName";
            //设置查询对象，并执行查询
            Query query = session.createQuery(hql);
            query.setString("processName", processName);
            List list = query.list();
            if(list!=null&&list.size()>0){
                // Only the first match is returned, even if several permitted processes share the
                // name.
                Object[] obj =(Object[])list.get(0);
            return obj;
            }else{
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                session.close();
                session = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns exactly five comma-joined values in a fixed order: leave, cancel, overtime, travel,
     * paid leave. The callers read them by position.
     */
    public String getFieldShowType(){
        String str = "";
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            begin();
            conn = session.connection();
            stmt = conn.createStatement();
            String sql = "select field_show from tfield where field_name ='whir$t_leave_person' ";
            rs = stmt.executeQuery(sql);
            if (rs.next()) {
                str += rs.getString(1) + ",";
            }else{
                // "202" is the value used when the form has no row for this field.
                str +=  "202" + ",";
            }
            
            rs = null;
            sql = "select field_show from tfield where field_name ='whir$t_cancel_person' ";
            rs = stmt.executeQuery(sql);
            if (rs.next()) {
                str += rs.getString(1) + ",";
            }else{
                str +=  "202" + ",";
            }
            
            // 加班
            rs = null;
            sql = "select field_show from tfield where field_name ='whir$t_over_person' ";
            rs = stmt.executeQuery(sql);
            if (rs.next()) {
                str += rs.getString(1) + ",";
            }else{
                str +=  "202" + ",";
            }
            
            // 出差
            rs = null;
            sql = "select field_show from tfield where field_name ='whir$t_travel_person' ";
            rs = stmt.executeQuery(sql);
            if (rs.next()) {
                str += rs.getString(1) + ",";
            }else{
                str +=  "202" + ",";
            }
            
            // 年休
            rs = null;
            sql = "select field_show from tfield where field_name ='whir$_paidleave_user' ";
            rs = stmt.executeQuery(sql);
            if (rs.next()) {
                // The last value gets no trailing comma, so split(",") yields five entries.
                str += rs.getString(1);
            }else{
                str +=  "202";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
                if (conn != null) {
                    conn.close();
                    conn = null;
                }
                session.close();
                session = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }
    
    
    
    // 根据流程主表名计算对应的考勤数据
    public void kqEzFlow(HttpServletRequest request, Map map) {
        // This must run before begin(), because getFieldShowType opens and then closes and nulls
        // the shared session. Calling it later would close the session used below.
        String fieldShowType = this.getFieldShowType();
        String[] fieldArr = fieldShowType.split(",");
        String leave_person = "";//请假
        String over_person = "";//加班
        String travel_person = "";//出差
        String paidleave_user = "";//年休
        if(fieldArr != null && fieldArr.length > 0){
            leave_person = fieldArr[0].toString();
            // Index 1 (the cancel field) is skipped on purpose, because cancel records are not
            // calculated.
            over_person = fieldArr[2].toString();
            travel_person = fieldArr[3].toString();
            paidleave_user = fieldArr[4].toString();
        }
        boolean flag = false;
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        String tableName = null;
        if(map.get("mainTableName") == null){
            tableName="";
        }else{
            tableName = String.valueOf(map.get("mainTableName"));
        }
        String recordId = map.get("recordId") == null ? "" : String.valueOf(map.get("recordId"));
        String domainId = map.get("domainId") == null ? "" : String.valueOf(map.get("domainId"));
        // An empty table name returns before any session or connection is opened.
        if(KQUtils.isEmpty(tableName)){
            return;
        }
        try {
            begin();
            conn = session.connection();
            stmt = conn.createStatement();
            tableName = tableName.trim().toLowerCase();
            if ("whir$t_leave".equalsIgnoreCase(tableName)) {
                flag = new KQCalc().calcLeave(recordId, tableName, domainId, this.session, conn,leave_person);
            } else if ("whir$t_cancel".equalsIgnoreCase(tableName)) {
                // Cancel records count as success without any calculation.
                flag = true;
            } else if ("whir$t_travel".equalsIgnoreCase(tableName)) {
                flag = new KQCalc().calcTravel(recordId, tableName, domainId, this.session, conn, travel_person);
            } else if ("whir$t_over".equalsIgnoreCase(tableName)) {
                flag = new KQCalc().calcOvertime(recordId, tableName, domainId, this.session, conn, over_person);
            } else if ("whir$_paidleave".equals(tableName)){
                flag = new KQCalc().calcPaidLeave(recordId, tableName, domainId, this.session, conn, paidleave_user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
                if (conn != null) {
                    conn.close();
                    conn = null;
                }
                session.close();
                session = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
	

	/**
	 * 根据流程表单所属的表，计算请假、加班、出差、年休等考勤数据
	 */

	public boolean kqWorkFlow(HttpServletRequest request) {
        // This must come before begin() for the same reason as in kqEzFlow: getFieldShowType
        // closes the shared session.
        String fieldShowType = this.getFieldShowType();
        String[] fieldArr = fieldShowType.split(",");
        String leave_person = "";//请假
        String over_person = "";//加班
        String travel_person = "";//出差
        String paidleave_user = "";//年休
        if(fieldArr != null && fieldArr.length > 0){
            leave_person = fieldArr[0].toString();
            over_person = fieldArr[2].toString();
            travel_person = fieldArr[3].toString();
            paidleave_user = fieldArr[4].toString();
        }
		String recordId = request.getParameter("p_wf_recordId");
		String pageId = request.getParameter("p_wf_tableId");
		// This needs a "domainId" attribute in the HTTP session. Without it, toString() throws
		// before the try block.
		String domainId = request.getSession(true).getAttribute("domainId").toString();
		boolean flag = false;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String tableName = null;
		try {
			begin();
			conn = session.connection();
			// The table name comes from the page's "form1" area. If there is no such row,
			// tableName stays null, nothing is calculated, and the method returns false.
			String sql = "select area_table from tarea where area_name='form1' and page_id=?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, pageId);
			rs = stmt.executeQuery();
			if (rs.next()) {
				tableName = rs.getString(1);
			}
			if (!KQUtils.isEmpty(tableName)) {
				tableName = tableName.trim().toLowerCase();
				if ("whir$t_leave".equalsIgnoreCase(tableName)) {
					flag = new KQCalc().calcLeave(recordId, tableName, domainId, this.session, conn,leave_person);
				} else if ("whir$t_cancel".equalsIgnoreCase(tableName)) {
                    flag = true;
                } else if ("whir$t_travel".equalsIgnoreCase(tableName)) {
					flag = new KQCalc().calcTravel(recordId, tableName, domainId, this.session, conn, travel_person);
				} else if ("whir$t_over".equalsIgnoreCase(tableName)) {
					flag = new KQCalc().calcOvertime(recordId, tableName, domainId, this.session, conn, over_person);
				} else if ("whir$_paidleave".equals(tableName)){
					flag = new KQCalc().calcPaidLeave(recordId, tableName, domainId, this.session, conn, paidleave_user);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
				if (conn != null) {
					conn.close();
					conn = null;
				}
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
}
