package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import javax.ejb.SessionBean;

import org.apache.log4j.Logger;

public class WorkFlowEJBBean extends DataSourceBase implements SessionBean {

    private static Logger logger = Logger.getLogger(WorkFlowEJBBean.class.getName());

    /**
     * 流程转交
     *
     * @param params             转交参数
     * @param targetParticipants 转交目标人员ID
     * @throws Exception
     */
    public void transitionWork(String[] params, String[] targetParticipants) throws Exception {


        begin();// 打开数据库连接
        Date curDate = new Date();
        String strCurDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());

        //判断连接的数据库
        String databaseType = SystemCommon.getDatabaseType();

        try {

            // 取要流转的当前步骤信息

            String workFileType = "", workCurStep = "", workActivity = "",
                    workSubmitPerson = "", workSubmitTime = "",
                    workSubmitEmployeeId = "", workType = "", workProcess_id = "",
                    workTable_id = "", workRecord_id = "", workDeadLine = "",
                    workPressTime = "", initActivity = "", initStepCount = "",
                    workallowcancel = "", submitOrg = "",
                    wf_curemployee_id = "", workStepCount = "", pareProcActiId = "",
                    pareStepCount = "", pareTableId = "", pareRecordId = "",
                    pareProcNextActiId = "", transactType = "",
                    domain_id = "", emergence = "", INITACTIVITYNAME = "",
                    standForUserId = "", standForUserName = "", isStandForWork = "",
                    dealTips = "", worktitle = "", workMainLinkFile = "";

            //*******************用于异步流程
            String isForkTask = "0", forkStepCount = "0", forkId = "0",
                    fromForkActivityId = "0", toJoinActivityId = "0",
            pressDealType = "";
            String processDeadlineDate = "null";
            Date workDeadlineDate = curDate, workDeadlinePressDate = curDate;
            SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //---------------

            //先查找相关信息
            String query = "select workFileType,workCurStep,workActivity,"
                    + "workSubmitPerson,workSubmitTime,wf_submitEmployee_id,"
                    + "workType,workProcess_id,workTable_id,workRecord_id,"
                    + "workDeadLine,workPressTime,initActivity,initStepCount,"
                    + "workallowcancel,submitOrg,isSubProcWork,wf_curemployee_id,"
                    + "standForUserId,standForUserName,"
                    + "pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,"
                    + "domain_id,emergence,transactType,INITACTIVITYNAME,"
                    + "isStandForWork,dealTips,workDeadlineDate,workDeadlinePressDate,workStepCount,"
            		+ "processDeadlineDate,worktitle,workmainLinkFile,"
            		+ "isForkTask,forkStepCount ,forkId ,fromforkActivityId ,toJoinActivityId, pressDealType "
                    + " from EZOFFICE.wf_work "
                    + "where wf_work_id=?";
            //执行查询SQL
            PreparedStatement workPstmt = stmt.getConnection().prepareStatement(query);
            workPstmt.setString(1, params[0]);
            ResultSet rs = workPstmt.executeQuery();
            //将对应的值付给相关变量
            if (rs.next()) {
                workFileType = rs.getString("workFileType");
                workCurStep = rs.getString("workCurStep");
                workActivity = rs.getString("workActivity");
                workSubmitPerson = rs.getString("workSubmitPerson");
                workSubmitTime = rs.getString("workSubmitTime");
                if (workSubmitTime.indexOf(".") > 0) {
                    workSubmitTime = workSubmitTime.substring(0, workSubmitTime.indexOf("."));
                }
                workSubmitEmployeeId = rs.getString("wf_submitEmployee_id");
                workType = rs.getString("workType");
                workProcess_id = rs.getString("workProcess_id");
                workTable_id = rs.getString("workTable_id");
                workRecord_id = rs.getString("workRecord_id");
                workDeadLine = rs.getString("workDeadLine");
                workPressTime = rs.getString("workPressTime");
                initActivity = rs.getString("initActivity");
                initStepCount = rs.getString("initStepCount");
                workallowcancel = rs.getString("workallowcancel");
                submitOrg = rs.getString("submitOrg");
                rs.getString("isSubProcWork");
                wf_curemployee_id = rs.getString("wf_curemployee_id");
                workStepCount = rs.getString("workStepCount");

                standForUserId = rs.getString("standForUserId") == null ? "0" : rs.getString("standForUserId");
                standForUserName = rs.getString("standForUserName");
                pareProcActiId = rs.getString("pareProcActiId");
                pareStepCount = rs.getString("pareStepCount");
                pareTableId = rs.getString("pareTableId");
                pareRecordId = rs.getString("pareRecordId");
                pareProcNextActiId = rs.getString("pareProcNextActiId");
                domain_id = rs.getString("domain_id");
                emergence = rs.getString("emergence");

                transactType = rs.getString("transactType") == null ? "" : rs.getString("transactType");
                INITACTIVITYNAME = rs.getString("INITACTIVITYNAME");
                isStandForWork = rs.getString("isStandForWork");
                dealTips = rs.getString("dealTips") == null ? "" : rs.getString("dealTips");
                workDeadlineDate = rs.getTimestamp("workDeadlineDate") == null ? curDate : rs.getTimestamp("workDeadlineDate");
                workDeadlinePressDate = rs.getTimestamp("workDeadlinePressDate") == null ? curDate : rs.getTimestamp("workDeadlinePressDate");

                //**************此段代码用于异步处理
                isForkTask = rs.getString("isForkTask");
                forkStepCount = rs.getString("forkStepCount");
                forkId = rs.getString("forkId");
                fromForkActivityId = rs.getString("fromforkActivityId");
                toJoinActivityId = rs.getString("toJoinActivityId") ;
                pressDealType  = rs.getString("pressDealType");
                if (databaseType.indexOf("mysql") >= 0) {
	                processDeadlineDate = rs.getDate("processDeadlineDate") == null ? "null" : sdf.format(rs.getDate("processDeadlineDate"));
                }else{
	                processDeadlineDate = rs.getDate("processDeadlineDate") == null ? "null" : "EZOFFICE.FN_STRTODATE('"+sdf.format(rs.getDate("processDeadlineDate"))+"','L')";
                }

                worktitle = rs.getString("worktitle");
                workMainLinkFile = rs.getString("workmainLinkFile");
            }
            rs.close();
            workPstmt.close();

            // 取本步骤仍在办理中的人员
            String countersignUsers = "";
            query = "select wf_curemployee_id from EZOFFICE.wf_work where workProcess_id=" + workProcess_id + " and workTable_id=" +
                    workTable_id + " and workRecord_id=" + workRecord_id + " and workStepCount=" + workStepCount + " and WORKDELETE <>1 and workstatus = 0 " +
                    " and isForkTask=" + isForkTask + " and forkStepCount=" + forkStepCount + " and  forkId=" + forkId;
            rs = stmt.executeQuery(query);
            while (rs.next()) {
                countersignUsers = countersignUsers + "$" + rs.getString("wf_curemployee_id") + "$";
            }
            rs.close();

            String titlePart = params[2];
            String strWorkTitle = workSubmitPerson + "的" + titlePart + workFileType + "等待您的办理！";
            //处理title内容过长的内容
            int overNum = strWorkTitle.length() - 50;
            if (overNum > 0) {
            	//若超过50个字符，则截取标题名
            	titlePart = titlePart.substring(0,titlePart.length()-overNum);
            	strWorkTitle = workSubmitPerson + "的" + titlePart + workFileType + "等待您的办理！";
            }
            
            
            if (!params[4].equals("")) strWorkTitle = params[4];
            if ("transend".equals(params[4])){
            	strWorkTitle = worktitle;
            	params[3]=workMainLinkFile;
            }
            long sWFWorkId = 0;

            StringBuffer strAllUsers= new StringBuffer();	//用于收集转交目标人员


    		//判断此次转交是否为退回
            String oneByOne= "0";
            if(params[5].equals("tranByReturn"))
            	oneByOne= "1";
            // 为每个转交人员生成待办工作
            //---------------------------------
            for (int i = 0; i < targetParticipants.length; i++) {
                //****如果前往多个人必须依次全部插入
                if ((targetParticipants[i] != null) && !targetParticipants[i].equals("")&&!wf_curemployee_id.equals(targetParticipants[i])) {

                        strAllUsers.append("$" + targetParticipants[i] + "$");

                        //-------------------------插入转交人员的待办工作---------------
                    	//取新的工作ID
                    	sWFWorkId = new Long(getTableId());

                    	String strSql = "";
                    	if(databaseType.indexOf("mysql")>=0){
                    	    strSql = " insert into EZOFFICE.wf_work (  wf_work_id, "
                                    + "wf_curEmployee_id, workStatus, workFileType, "
                                    + "workCurStep,  workTitle, workLeftLinkFile, "
                                    + "workMainLinkFile, workListControl,  "
                                    + "workActivity, workSubmitPerson, workSubmitTime, "
                                    + "wf_submitEmployee_id,  workReadMarker, workType, "
                                    + "workProcess_id, workTable_id, workRecord_id,  "
                                    + "workDeadLine, workPressTime, workCreateDate, "
                                    + "workstartflag, workIsTran,  workStepCount,"
                                    + "initActivity,initStepCount,workallowcancel,submitOrg,isSubProcWork,standForUserId,"
                                    + "standForUserName,pareProcActiId,pareStepCount,pareTableId,"
                                    + "pareRecordId,pareProcNextActiId,"
                                    + "domain_id,emergence,transactType,INITACTIVITYNAME,isStandForWork,"
                                    + "dealTips,workDeadlineDate,workDeadlinePressDate,"
                                    + "tranType, tranFromPersonId,processDeadlineDate, "
                                    + "isForkTask,forkStepCount ,forkId ,fromforkActivityId ,toJoinActivityId ,pressDealType) "
                                    + "values (" + sWFWorkId + ","
                                    + "?,0,?,?,?,'',?,1," + workActivity
                                    + ",?,"
                                    + "'" + workSubmitTime + "',"
                                    + workSubmitEmployeeId + ",0," + workType + "," + workProcess_id
                                    + "," + workTable_id + "," + workRecord_id + ","
                                    + workDeadLine + "," + workPressTime + ","
                                    + "'" + strCurDateTime + "',0,1,"
                                    + "?," + initActivity + "," + initStepCount + ", "
                                    + workallowcancel + ",?,0,'" + standForUserId + "',"
                                    + "?,'" + pareProcActiId + "','" + pareStepCount + "','" + pareTableId + "','"
                                    + pareRecordId + "','" + pareProcNextActiId + "','" + domain_id + "',"
                                    + "?,?,?,'" + isStandForWork + "',"
                                    + "?,'" + sdf.format(workDeadlineDate) + "','"
                                    + sdf.format(workDeadlinePressDate) + "','" + oneByOne + "',"
                                    + "?,"+processDeadlineDate+","
                                    + isForkTask + "," + forkStepCount + "," + forkId + "," + fromForkActivityId + ","
                                    + toJoinActivityId + ","+pressDealType+")";
                    	}else{
                            if(databaseType.indexOf("mssqlserver")>=0){
                                strSql = " insert into EZOFFICE.wf_work (  wf_work_id, "
                                        + "wf_curEmployee_id, workStatus, workFileType, "
                                        + "workCurStep,  workTitle, workLeftLinkFile, "
                                        + "workMainLinkFile, workListControl,  "
                                        + "workActivity, workSubmitPerson, workSubmitTime, "
                                        + "wf_submitEmployee_id,  workReadMarker, workType, "
                                        + "workProcess_id, workTable_id, workRecord_id,  "
                                        + "workDeadLine, workPressTime, workCreateDate, "
                                        + "workstartflag, workIsTran,  workStepCount,"
                                        + "initActivity,initStepCount,workallowcancel,submitOrg,isSubProcWork,standForUserId,"
                                        + "standForUserName,pareProcActiId,pareStepCount,pareTableId,"
                                        + "pareRecordId,pareProcNextActiId,"
                                        + "domain_id,emergence,transactType,INITACTIVITYNAME,isStandForWork,"
                                        + "dealTips,workDeadlineDate,workDeadlinePressDate,"
                                        + "tranType, tranFromPersonId,processDeadlineDate,"
                                        + "isForkTask,forkStepCount ,forkId ,fromforkActivityId ,toJoinActivityId ,pressDealType) "
                                        + "values (" + sWFWorkId + ","
                                        + "?,0,?,?,?,'',?,1," + workActivity
                                        + ",?,"
                                        + "EZOFFICE.FN_STRTODATE('" + workSubmitTime + "',''),"
                                        + workSubmitEmployeeId + ",0," + workType + "," + workProcess_id
                                        + "," + workTable_id + "," + workRecord_id + ","
                                        + workDeadLine + "," + workPressTime + ","
                                        + "EZOFFICE.FN_STRTODATE('" + strCurDateTime + "',''),0,1,"
                                        + "?," + initActivity + "," + initStepCount + ", "
                                        + workallowcancel + ",?,0," + standForUserId + ","
                                        + "?," + pareProcActiId + "," + pareStepCount + "," + pareTableId + ","
                                        + pareRecordId + "," + pareProcNextActiId + "," + domain_id + ","
                                        + "?,?,?," + isStandForWork + ","
                                        + "?,EZOFFICE.FN_STRTODATE('" + sdf.format(workDeadlineDate) + "','L'),"
                                        + "EZOFFICE.FN_STRTODATE('" + sdf.format(workDeadlinePressDate) + "','L'),"
                                        + oneByOne + ","
                                        + "?," + processDeadlineDate + ","
                                        + isForkTask + "," + forkStepCount + "," + forkId + "," + fromForkActivityId + ","
                                        + toJoinActivityId + ", " + pressDealType + ")";
                            }else {
                                strSql = " insert into EZOFFICE.wf_work (  wf_work_id, "
                                        + "wf_curEmployee_id, workStatus, workFileType, "
                                        + "workCurStep,  workTitle, workLeftLinkFile, "
                                        + "workMainLinkFile, workListControl,  "
                                        + "workActivity, workSubmitPerson, workSubmitTime, "
                                        + "wf_submitEmployee_id,  workReadMarker, workType, "
                                        + "workProcess_id, workTable_id, workRecord_id,  "
                                        + "workDeadLine, workPressTime, workCreateDate, "
                                        + "workstartflag, workIsTran,  workStepCount,"
                                        + "initActivity,initStepCount,workallowcancel,submitOrg,isSubProcWork,standForUserId,"
                                        + "standForUserName,pareProcActiId,pareStepCount,pareTableId,"
                                        + "pareRecordId,pareProcNextActiId,"
                                        + "domain_id,emergence,transactType,INITACTIVITYNAME,isStandForWork,"
                                        + "dealTips,workDeadlineDate,workDeadlinePressDate,"
                                        + "tranType, tranFromPersonId,processDeadlineDate,"
                                        + "isForkTask,forkStepCount ,forkId ,fromforkActivityId ,toJoinActivityId ,pressDealType) "
                                        + "values (" + sWFWorkId + ","
                                        + "?,0,?,?,?,'',?,1," + workActivity
                                        + ",?,"
                                        + "EZOFFICE.FN_STRTODATE('" + workSubmitTime + "',''),"
                                        + workSubmitEmployeeId + ",0," + workType + "," + workProcess_id
                                        + "," + workTable_id + "," + workRecord_id + ","
                                        + workDeadLine + "," + workPressTime + ","
                                        + "EZOFFICE.FN_STRTODATE('" + strCurDateTime + "',''),0,1,"
                                        + "?," + initActivity + "," + initStepCount + ", "
                                        + workallowcancel + ",?,0," + standForUserId + ","
                                        + "?," + pareProcActiId + "," + pareStepCount + "," + pareTableId + ","
                                        + pareRecordId + "," + pareProcNextActiId + "," + domain_id + ","
                                        + "?,?,?," + isStandForWork + ","
                                        + "?,EZOFFICE.FN_STRTODATE('" + sdf.format(workDeadlineDate) + "','L'),"
                                        + "EZOFFICE.FN_STRTODATE('" + sdf.format(workDeadlinePressDate) + "','L'),"
                                        + oneByOne + ","
                                        + "?," + processDeadlineDate + ","
                                        + isForkTask + "," + forkStepCount + "," + forkId + "," + fromForkActivityId + ","
                                        + toJoinActivityId + ", " + pressDealType + ")";
                            }
                    	}

                    PreparedStatement insertPstmt = stmt.getConnection().prepareStatement(strSql);
                    try {
                        insertPstmt.setString(1, targetParticipants[i]);
                        insertPstmt.setString(2, workFileType);
                        insertPstmt.setString(3, workCurStep);
                        insertPstmt.setString(4, strWorkTitle);
                        insertPstmt.setString(5, params[3]);
                        insertPstmt.setString(6, workSubmitPerson);
                        insertPstmt.setString(7, params[1]);
                        insertPstmt.setString(8, submitOrg);
                        insertPstmt.setString(9, standForUserName);
                        insertPstmt.setString(10, emergence);
                        insertPstmt.setString(11, transactType);
                        insertPstmt.setString(12, INITACTIVITYNAME);
                        insertPstmt.setString(13, dealTips);
                        insertPstmt.setString(14, wf_curemployee_id);
                        insertPstmt.execute();
                    } finally {
                        insertPstmt.close();
                    }


                }
            }

            //*********************************
            strWorkTitle = workSubmitPerson + "的" + titlePart + workFileType + "您已办理完毕！";
            if (!params[4].equals("")) strWorkTitle = params[4];
            if ("transend".equals(params[4])){
            	strWorkTitle = worktitle;
            }
            
	        String sql_movetofinish = "update EZOFFICE.wf_work set WORKDELETE =1 where workstatus = 101 and worktable_id = " + workTable_id +
                    " and workrecord_id = " + workRecord_id +
                    " and wf_curemployee_id = "+wf_curemployee_id+
                    " and workprocess_id="+workProcess_id;

	        stmt.execute(sql_movetofinish);

            // 删除本步骤中以当前人为被代办人的工作
            stmt.execute("delete from EZOFFICE.wf_work where workTable_Id=" + workTable_id + " and workRecord_id=" + workRecord_id
                    + " and workStepCount=" + workStepCount + " and standForUserId=" + wf_curemployee_id + " and  isForkTask=" + isForkTask
                    + " and forkStepCount=" + forkStepCount + " and forkId=" + forkId);


            // 总的进度状态为完成 ,wf_work_ID为具体哪条工作记录
            String sql = "update EZOFFICE.wf_work set workstatus = 101, workTitle = ?, workUser = ?, workallowcancel = "+workallowcancel
	                + " where wf_work_id = ?";
	        if(!"".equals(strAllUsers.toString())){
	        	if(strAllUsers.toString().indexOf("$"+wf_curemployee_id+"$")==-1){
	            	PreparedStatement updatePstmt = stmt.getConnection().prepareStatement(sql);
	            	try {
	            		updatePstmt.setString(1, strWorkTitle);
	            		updatePstmt.setString(2, strAllUsers.toString());
	            		updatePstmt.setString(3, params[0]);
	            		updatePstmt.execute();
	            	} finally {
	            		updatePstmt.close();
	            	}
	        	}
	        }

        } catch (Exception exception) {
            System.out.println("----------------------------------------------");
            exception.printStackTrace();
            System.out.println("----------------------------------------------");
            throw exception;
        } finally {
            end();//关闭数据库连接
        }
    }

    /**
     * 取得机构列表
     *
     * @return 结果元素为数组，每个数组有2个元素，
     *         [0]:org_Id;  [1]:orgNameString
     */
    public List getOrg(String domainid) throws Exception {
        begin();
        List result=new ArrayList();
        String sql = "";
        try {
            sql = " select org_Id, orgNameString from EZOFFICE.org_organization " +
                    " where orgstatus=0 and domain_id=? order by orgIdString" ;
            logger.debug("getOrg hql:" + sql);
            PreparedStatement orgPstmt = stmt.getConnection().prepareStatement(sql);
            orgPstmt.setString(1, domainid);
            ResultSet rs = orgPstmt.executeQuery();
            while (rs.next()) {
                String[] info = new String[2];
                info[0] = rs.getString(1);
                info[1] = rs.getString(2);
                result.add(info);
            }
            rs.close();
            orgPstmt.close();

        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            logger.debug("getOrg error:",e);
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return result;
    }


    /**
     * 取得角色列表
     *
     * @return 结果元素为数组，每个数组有2个元素，
     *         [0]:role_Id;  [1]:roleName
     */
    public List getRole(String domainid) throws Exception {
        begin();
        List result = new ArrayList();
        try {
            String sqlRole = "select role_Id, roleName from EZOFFICE.org_role where domain_id=?" +
                    " order by role_id desc";
            PreparedStatement rolePstmt = stmt.getConnection().prepareStatement(sqlRole);
            rolePstmt.setString(1, domainid);
            ResultSet rs1 = rolePstmt.executeQuery();
            while (rs1.next()) {
                String[] info = new String[2];
                info[0] = rs1.getString(1);
                info[1] = rs1.getString(2);
                result.add(info);
            }
            rs1.close();
            rolePstmt.close();


        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return result;
    }

}
