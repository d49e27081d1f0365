package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.SessionBean;

/*
 * This file shows part of the WorkFlowEJBBean class. This part holds queries about
 * workflow records: cancel reasons, completed work, field strings and role-based users.
 * Members used here but declared elsewhere in the class:
 *   stmt (statement used for queries)
 *   void begin()
 *   void end()
 *   String getTableId()
 */
public class WorkFlowEJBBean extends DataSourceBase implements SessionBean {
	


	public String getCancelReason(String workInstId) throws Exception {
		begin();
		String cancelReason = "";

		try {
			PreparedStatement ps = stmt.getConnection().prepareStatement(
					"select workCancelReason from EZOFFICE.wf_work where wf_work_id = ?");
			ps.setString(1, workInstId);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				cancelReason = rs.getString(1);
			}
			rs.close();
			ps.close();
			if (cancelReason == null || "null".equals(cancelReason)
					|| "NULL".equals(cancelReason)) {
				cancelReason = "";
			}
		} catch (Exception e) {
			System.out
					.println("---------------------------------------------");
			e.printStackTrace();
			System.out
					.println("---------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return cancelReason;
	}

	public String[] getCurCompleteWork(String tableId, String recordId)
			throws Exception {
		begin();
		String[] workInfo = new String[] { "", "", "", "", "" };

		try {
			PreparedStatement ps = stmt.getConnection().prepareStatement(
					"select wf_work_id, worktype, worksubmittime, workprocess_id, workmainlinkfile from ezoffice.wf_work where worktable_id = ?"
							+ " and workrecord_id = ?"
							+ " and workStartFlag = 1 "
							+ "and (workDoneWithDate is not null)");
			ps.setString(1, tableId);
			ps.setString(2, recordId);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				workInfo[0] = rs.getString(1);
				workInfo[1] = rs.getString(2);
				workInfo[2] = rs.getString(3);
				workInfo[3] = rs.getString(4);
				workInfo[4] = rs.getString(5);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			System.out
					.println("---------------------------------------------");
			e.printStackTrace();
			System.out
					.println("---------------------------------------------");
			throw e;
		} finally {
			end();
		}

		return workInfo;
	}

	//向 wf_proceedflow中插入当前表单文本字段信息
	public void insertCurFieldStr(String processId, String tableId,
			String recordId, String curFieldStr) throws Exception {
		begin();
		try {
			String sql = "SELECT DOMAIN_ID FROM WF_WORKFLOWPROCESS WHERE WF_WORKFLOWPROCESS_ID=?";
			PreparedStatement ps = stmt.getConnection().prepareStatement(sql);
			ps.setString(1, processId);
			ResultSet rs = ps.executeQuery();
			String DOMAIN_ID = "0";
			if (rs.next()) {
				DOMAIN_ID = rs.getString(1);
			}
			rs.close();
			ps.close();

			// 文本以参数方式写入
			ps = stmt.getConnection().prepareStatement(
					"insert into ezoffice.wf_proceedflow (wf_proceedflow_id, wf_workflowprocess_id, table_id, record_id, curFieldStr, DOMAIN_ID) values (?, ?, ?, ?, ?, ?)");
			ps.setString(1, getTableId());
			ps.setString(2, processId);
			ps.setString(3, tableId);
			ps.setString(4, recordId);
			ps.setString(5, String.valueOf(curFieldStr));
			ps.setString(6, DOMAIN_ID);
			ps.execute();
			ps.close();
		} catch (Exception e) {
			System.out.println("--------------insertCurFieldStr()------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
	}
	

	//查询待办下一步人名
	public String getNextStepPassRoundUserName(String tableID, String RecordID,
			String WorkType, String StepCount) throws Exception {

		begin();
		String sql = "";
		StringBuffer userNames = new StringBuffer();

		try {
			sql = "select empname from EZOFFICE.org_employee,EZOFFICE.wf_work where emp_id = WF_CurEmployee_Id and workTable_id = ?"
					+ " and workRecord_id = ?"
					+ " and workStepCount = ?"
					+ " and isStandForWork = 0 and workStatus=2";
			if (StepCount != null && StepCount.trim().length() > 0
					&& !StepCount.toUpperCase().equals("NULL")) {
				PreparedStatement ps = stmt.getConnection().prepareStatement(sql);
				ps.setString(1, tableID);
				ps.setString(2, RecordID);
				ps.setString(3, StepCount);
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					userNames.append(rs.getString(1) + " ");
				}
				rs.close();
				ps.close();
			}
		} catch (Exception e) {
			System.out
					.println("----------------------------------------------");
			e.printStackTrace();
			System.out
					.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return userNames.toString();
	}
	//流程角色查询
	public List getRoleUserIDAndName(String roleIds, String empId)
			throws Exception {
		begin();
		ArrayList userlist = new ArrayList();
		String sql = "";
		String dbtype=SystemCommon.getDatabaseType();
		try {
			ResultSet rs = null;
			Object userIds = null;
			String roleParam = null;
			
			PreparedStatement ps = stmt.getConnection().prepareStatement("select org_organization.org_Id, org_organization.orgIdString,ORG_EMPLOYEE.SIDELINEORG,org_organization.orgLevel from EZOFFICE.org_organization, org_organization_user,ORG_EMPLOYEE where org_organization.org_Id = org_organization_user.org_Id and org_organization_user.emp_id=ORG_EMPLOYEE.EMP_ID and org_organization_user.emp_id=?");
			ps.setString(1, empId);
			rs = ps.executeQuery();
			String orgId = "";
			String orgIdString = "";
			String sideLineOrg = "";
			String sidelineOrgIds="-1";
			int Level=-1;
			if (rs.next()) {
				orgId = rs.getString(1);
				orgIdString = rs.getString(2);
				sideLineOrg = rs.getString(3);
				Level = rs.getInt(4);
			}
			rs.close();
			ps.close();
			if(sideLineOrg!=null&&sideLineOrg.indexOf("*")!=-1){
				sidelineOrgIds=sideLineOrg.replaceAll("\\*\\*", ",").replaceAll("\\*", "");
			}
			List sidelineOrgList=new ArrayList();
            ps = stmt.getConnection().prepareStatement("select org_organization.orgidstring  from org_organization, org_sideline where org_sideline.org_id=org_organization.org_id and  emp_id=?");
            ps.setString(1, empId);
            rs = ps.executeQuery();
            while (rs.next()){
                sidelineOrgList.add(rs.getString(1));
            }
            rs.next();
            ps.close();
			if (roleIds.indexOf("and") > 0) {
				String isflowupNo = roleIds.split("and")[0];
				roleParam = isflowupNo;

				roleIds = roleIds.split("and")[1];
				String doNo="-1";
				if(roleIds.indexOf("|")>=0){
					String[] roles = roleIds.split("\\|");
					roleIds=roles[0];
					doNo =roles[1];
				
				}

				if (roleIds.equals("-1"))// 上一步骤办理人
				{
					sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID=?"
							+ " AND (C.ORG_ID=" + orgId+" or A.SIDELINEORG like '%*"+orgId+"*%' or C.ORG_ID in("+sidelineOrgIds+"))"+" order by A.USERORDERCODE";
				} else if (roleIds.equals("-2")||roleIds.equals("-5")) // 同一岗位
				{
					if (dbtype.indexOf("mysql")>=0){
					sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID=?"
							+ " AND ('"
							+ orgIdString
							+ "' like concat('%$', c.ORG_ID, '$%') or A.SIDELINEORG like '%*"+orgId+"*%' or C.ORG_ID in("+sidelineOrgIds+"))"+" order by A.USERORDERCODE";
					} else if (dbtype.indexOf("db2")>=0){
 						sql ="SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID=? AND ('"+ orgIdString +"' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$')>0 or A.SIDELINEORG like '%*"+orgId+"*%' or C.ORG_ID in("+sidelineOrgIds+"))"+" order by A.USERORDERCODE";
					}
					else
					{
						StringBuffer dwnOrgIds= new StringBuffer();
						if(sidelineOrgList!=null&&sidelineOrgList.size()>0){
							for (int i=0;i<sidelineOrgList.size();i++){
								dwnOrgIds.append(" or '"+sidelineOrgList.get(i)+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') ").append(" or '"+sidelineOrgList.get(i)+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(D.ORG_ID)), '$%')"); 
							}
						}
						sql="SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A  left join org_sideline D on A.EMP_ID=D.EMP_ID, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID=?"
							+ " AND ('"+ orgIdString +"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') "+" or '"+ orgIdString +"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(D.ORG_ID)), '$%') "+dwnOrgIds.toString()+" ) "+" order by A.USERORDERCODE";
					}
				} 
				else if (roleIds.equals("-3")||roleIds.equals("-6")) // 上几级岗位
				{
					int doLevel =-1;
					int dolevelflag=0;
					String doOrgId="";
					if(doNo!=null && !doNo.equals("")&&!doNo.equals("null")){
						doLevel = Integer.parseInt(doNo);
					}
					if(Level<=doLevel)
					{
						doOrgId=orgId;
						dolevelflag=1;
					}
					else
					{
						if (dbtype.indexOf("mysql")>=0){
							sql = " select org_id    from  EZOFFICE.org_organization  where '"+orgIdString+"' like concat('%$',org_id, '$%') ";
						} else if (dbtype.indexOf("db2")>=0){
							sql = "select org_id    from  EZOFFICE.org_organization  where   '"+orgIdString+"' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(org_id)), '$')>0 ";
						}
						else 
						{
							sql = "select org_id    from  EZOFFICE.org_organization  where '"+orgIdString+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(org_id)), '$%') ";	
						}
						
						sql+=" and  orglevel="+doLevel;
						rs=stmt.executeQuery(sql);
						while (rs.next()) {
							doOrgId=rs.getInt(1)+"";
						}
						rs.close();	
					}
					StringBuffer orgids = new StringBuffer();
					StringBuffer sidelineOrgids = new StringBuffer();
					
					String orgsql="select org_Id from EZOFFICE.org_organization where (orgIdString like '%$"+doOrgId+"$%')";
					if(dolevelflag==1)
					{
						orgsql+=" and  orglevel>="+doLevel;
					}
					rs = stmt.executeQuery(orgsql);
					while (rs.next()) {
						orgids.append(rs.getString(1)).append(",");
						sidelineOrgids.append(" or A.SIDELINEORG like '%*").append(rs.getString(1)).append("*%'");
					}
					rs.close();					
					if (orgids != null && orgids.toString().length() > 1) {
						
						sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID=?"
								+ " AND (C.ORG_ID in (" + orgids.toString().substring(0, orgids.toString().length() - 1) + ")  or C.ORG_ID in("+sidelineOrgIds+") "+sidelineOrgids.toString()+")"+" order by A.USERORDERCODE";
					}
					else
					{
						sql="";
					}

				} 
				else if (roleIds.equals("-4")) // 同一工作地点
				{
					String workAddress="-1";
					ps = stmt.getConnection().prepareStatement("select workaddress from EZOFFICE.ORG_EMPLOYEE where EMP_ID =?");
					ps.setString(1, empId);
					rs = ps.executeQuery();
					String addressSql="";
					if (rs.next()) {
						workAddress = rs.getString(1);
					}
					if (workAddress!=null && workAddress.length()>1) {
						String[] addresses = workAddress.split(",");
						for (int i=0;i<addresses.length;i++){
							if (i!=0) {
								addressSql+=" or ";
							}
							if (dbtype.indexOf("mysql")>=0){
								addressSql+="  concat(',', A.workaddress) like '%,"+addresses[i]+",%' ";
							} else if (dbtype.indexOf("db2")>=0){
								addressSql+="   EZOFFICE.FN_LINKCHAR(',', A.workaddress) locate '%,"+addresses[i]+",%' ";
							}
							else
							{
								addressSql+=" EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(',', A.workaddress),',') like '%,"+addresses[i]+",%' ";
							}
						}
					}
					if (!addressSql.equals("")) {
						addressSql=" and ( "+addressSql+" )";
					}
					rs.close();
					ps.close();
					sql="SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B WHERE A.EMP_ID=B.EMP_ID AND B.ROLE_ID=?"+ addressSql +" order by A.USERORDERCODE";
				}
				else if (Long.parseLong(roleIds) > 0L)
				{  // 详细岗位
					sql="SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A left join org_sideline D on A.EMP_ID=D.EMP_ID, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID=?"
						+ " AND (C.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$"+roleIds+"$%')"
						+ " or D.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$"+roleIds+"$%'))"
						+ " order by A.USERORDERCODE";
				}

			} 
			else 
			{
				roleParam = roleIds;
				sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A,EZOFFICE.ORG_USER_ROLE B WHERE A.EMP_ID=B.EMP_ID AND B.ROLE_ID=?"
						+ " order by A.USERORDERCODE";
			}
			if (!sql.equals("")) {
				ps = stmt.getConnection().prepareStatement(sql);
				ps.setString(1, roleParam);
				rs = ps.executeQuery();
				while (rs.next()) {
					String[] userinfo = { "", "" };
					userinfo[0] = rs.getString(1);
					userinfo[1] = rs.getString(2);
					userlist.add(userinfo);
				}
				rs.close();
				ps.close();
			}
		} catch (Exception e) {
			System.out
					.println("----------------------------------------------");
			System.out.println("sql:" + sql);
			e.printStackTrace();
			System.out
					.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return userlist;
	}

}
