package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import javax.ejb.SessionBean;

/**
 * 处理工作任务
 */
public class WorkFlowEJBBean extends DataSourceBase implements SessionBean {

    //办结工作
    public void completeWorkDoc(String[]workInfo,String workid,String workTitle) throws Exception{
        // begin() is paired with end() in finally, which runs even when a statement throws.
        begin();
        Date date=new java.util.Date();
        Calendar cal=Calendar.getInstance();
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The local time is formatted as yyyy-MM-dd HH:mm:ss. It is used as the done date for both
        // the work and the received file.
        String doneDate=formatter.format(cal.getTime());
       try{
           workid = numeric(workid);
           // The normalized ids go into a copy, so the caller's array is left unchanged.
           workInfo = workInfo.clone();
           // These positions are concatenated unquoted as numbers. Position 10 is normalized where
           // it is used. Positions 6, 8, 11 and 12 are only compared or used as text.
           int[] idIndexes = {0, 1, 2, 7, 9};
           for (int i = 0; i < idIndexes.length; i++) {
               workInfo[idIndexes[i]] = numeric(workInfo[idIndexes[i]]);
           }
           ResultSet rs = stmt.executeQuery("select wf_curemployee_id,workRecord_id,workTable_id,workProcess_id,"
            									+" isSubProcWork, pareProcActiId, pareStepCount, pareTableId, pareRecordId, "
            									+" pareProcNextActiId from EZOFFICE.wf_work where"
            									+" wf_work_id="+workid);
            String workRecordId = "";
            String workTableId = "";
            String curEmployeeId = "";
            String procInstId = "";
            String isSubProcWork = "";
            String pareProcActiId = "";
            String pareStepCount = "";
            String pareTableId = "";
            String pareRecordId = "";
            String pareProcNextActiId = "";
            // With no matching row the fields stay empty strings. Their values are concatenated
            // unquoted into the statements below.
            if(rs.next()){
                curEmployeeId = rs.getString("wf_curemployee_id");
                workRecordId = rs.getString("workRecord_id");
                workTableId = rs.getString("workTable_id");
                procInstId = rs.getString("workProcess_id");
                isSubProcWork = rs.getString("isSubProcWork");
                pareProcActiId = rs.getString("pareProcActiId");
                pareStepCount = rs.getString("pareStepCount");
                pareTableId = rs.getString("pareTableId");
                pareRecordId = rs.getString("pareRecordId");
                pareProcNextActiId = rs.getString("pareProcNextActiId");
            }
            rs.close();
             //删除权限委托的暂停工作
            stmt.execute("delete from EZOFFICE.wf_work where workstatus=101"
                		+" and workTable_id="+workTableId+" and workRecord_id="+workRecordId
                		+" and wf_curemployee_id= "+curEmployeeId+" and workprocess_id="+procInstId);
            stmt.execute("delete from EZOFFICE.wf_work where workTable_Id="+workTableId
                		+" and workRecord_id="+workRecordId+" and workStepCount="+workInfo[7]
                		+" and standForUserId="+workInfo[9]+" and workprocess_id = "+procInstId);
            String standuser = "";
           //作为代理人处理时，删除被代理人的工作
            if(workInfo[8].equals("1")){
                stmt.execute("delete from EZOFFICE.wf_work where workTable_Id="+workTableId
                			+" and workRecord_id="+workRecordId+" and workStepCount="+workInfo[7]
                			+" and wf_curemployee_id="+numeric(workInfo[10])+" and workProcess_id="+procInstId);
                standuser="（代"+workInfo[11]+"办理）";
            }
            //工作改为办结
            String strTitle = workTitle;
            // Titles longer than 100 characters keep only their first 99. For example, a
            // 150-character title is stored as 99 characters.
            if(strTitle.length() > 100){
                strTitle = strTitle.substring(0, 99);
            }
            //转义单引号，标题作为SQL字符串常量拼接
            strTitle = strTitle.replace("'", "''");
            String updsql=("update EZOFFICE.wf_work set workStatus=101, workTitle="+"'"+strTitle + "',"+
	             "workAllowCancel=0 where wf_work_id="+workid);
            stmt.execute(updsql);
            int isWorkEnd=0;
            // Only with this right does the flow's end depend on other work. The count covers
            // works still at status 0 on the same activity, and any nonzero count stops the
            // flow-end updates below. Without this right, isWorkEnd stays 0 and the flow ends.
            if (workInfo[6].equals("1"))//drawWork权限，即业务是否结束由自己决定，把该工作的状态改为100
            {   String sql="select count(wf_work_id) from EZOFFICE.wf_work where worktable_id = "+workInfo[0]+
                			" and workrecord_id = "+workInfo[1]+" and workactivity = "+workInfo[2]+
                			" and workstatus = 0"   ;
                ResultSet rssql=stmt.executeQuery(sql);
                while (rssql.next()){
                    isWorkEnd=rssql.getInt(1);
                }
                rssql.close();
            }
            // The flow end is recorded on the row flagged workstartflag=1 of this record.
            if (isWorkEnd==0){
                //更新wf_work（工作流处理）表中的状态
                String sql = "";
                // MySQL takes the date string directly. Other databases convert it through
                // FN_STRTODATE.
                if(SystemCommon.getDatabaseType().indexOf("mysql") >= 0){
                    sql = ("update EZOFFICE.wf_work set workstatus=100,"+"workTitle="+"'"+strTitle + "'," +
                      		"workDoneWithDate=" +"'"+doneDate+"'"+ " where worktable_id="+workInfo[0]+
                  			" and workrecord_id="+workInfo[1]+" and workstartflag=1");
                }else{
	                sql = ("update EZOFFICE.wf_work set workstatus=100,"+"workTitle="+"'"+strTitle + "'," +
		          		"workDoneWithDate=" +"EZOFFICE.FN_STRTODATE('"+doneDate+"','')"+ " where worktable_id="+workInfo[0]+
		      			" and workrecord_id="+workInfo[1]+" and workstartflag=1");
                }
                stmt.execute(sql);
               
            }
            //如果当前工作的是一个交办工作，则把跟该工作相同记录的交办和协办任务都设为办结
            if(workInfo[6].equals("0")){
                String sql = ("update EZOFFICE.wf_work set workStatus = 101, workTitle = "+"'"+strTitle + "'," +
		             "workAllowCancel = 0 where (workStatus = 0 or workStatus = 2) and workTable_id = "+workInfo[0]+
		            " and workRecord_id = "+workInfo[1]+" and workStepCount = "+workInfo[7]+" and wf_work_id <> "+workid);
                stmt.execute(sql);
            }

            // Deal-with status and parent-flow updates run when the flow ended or when this was an
            // assigned work.
            if((isWorkEnd==0)||(workInfo[6].equals("0"))){
      			// The length check guards index 12, which callers may omit.
      			if (workInfo.length>12 && workInfo[12].equals("information"))
      				stmt.execute("update EZOFFICE.oa_information set informationStatus=0 where information_id="+workInfo[1]);
      			//更新wf_dealwith表中的状态
                stmt.execute("update EZOFFICE.wf_dealwith set curActivityStatus=1 where databasetable_id="+workInfo[0]+
                 			" and databaserecord_id="+workInfo[1]+" and activity_id="+workInfo[2]);
                //子流程工作时，更新母流程的相关工作
                if(isSubProcWork.equals("1")){
                    // The parent's next step is its stored step count plus one; for example, "3"
                    // selects step 4. parseInt throws if pareStepCount is null or not an integer.
                    stmt.execute("update EZOFFICE.wf_work set workListControl=1 where worktable_id="+pareTableId+
                				" and workRecord_id="+pareRecordId+" and workStepCount="+(Integer.parseInt(pareStepCount)+1)+
                				" and workActivity="+pareProcNextActiId);
                    stmt.execute("update EZOFFICE.wf_dealwith set curActivityStatus=1 where databasetable_id="+pareTableId+
                                " and databaserecord_id="+pareRecordId+" and activity_id="+pareProcActiId+
                                " and curStepCount="+pareStepCount);
                }
            }
            if(isWorkEnd==0)//流程办结时，收文同时办结
            {    String sqlEnd="";
                if(SystemCommon.getDatabaseType().indexOf("mysql") >= 0){
	              sqlEnd = "UPDATE EZOFFICE.GOV_RECEIVEFILE SET RECEIVEFILE_ISEND=1, RECEIVEFILE_FINISHDATE='"+doneDate+"' WHERE RECEIVEFILE_ID="+workInfo[1];
	            }else{
	              sqlEnd = "UPDATE EZOFFICE.GOV_RECEIVEFILE SET RECEIVEFILE_ISEND=1, RECEIVEFILE_FINISHDATE=EZOFFICE.FN_STRTODATE('"+doneDate+"','L') WHERE RECEIVEFILE_ID="+workInfo[1];
                }
                stmt.execute(sqlEnd);
            }
       }catch(Exception e){
            // The exception is logged and rethrown, so the caller still sees the failure.
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        }finally{
            end();
        }

	}


    //传阅任务
    public void operPassRoundWorkDoc(String[] workInfo, String actimark) throws Exception {
        begin();
        try{
            String wktitle = "";
            String workId = numeric(workInfo[0]);
            String sqlin = "select workFileType, workSubmitPerson, workProcess_id, workTable_id, workRecord_id from EZOFFICE.wf_work where wf_work_id = "+workId;
            ResultSet rs;
            rs = stmt.executeQuery(sqlin);
            String workFileType = "";
            String workSubmitPerson = "";
            if(rs.next()){
                workFileType = rs.getString(1);
                workSubmitPerson = rs.getString(2);
            }
            rs.close();
            wktitle=actimark;
            String strTitle = wktitle;
            if(strTitle.length() > 100){
                strTitle = strTitle.substring(0, 99);
            }
            //转义单引号，作为SQL字符串常量拼接
            strTitle = strTitle.replace("'", "''");
            String sql = "";
            // An empty link leaves workmainlinkfile unchanged. A null element throws here.
            if(workInfo[2].equals("")){
                sql = ("update EZOFFICE.wf_work set workstatus=102,"+
                       "workTitle="+"'"+strTitle + "' "+
                       "where wf_work_id="+workId);
            }else{
                sql = ("update EZOFFICE.wf_work set workstatus=102,"+
                       "workTitle="+"'"+strTitle + "' "+
                       ", workmainlinkfile="+"'"+workInfo[2].replace("'", "''")+"' where wf_work_id="+workId);
            }
            stmt.executeUpdate(sql);
        }catch(Exception e){
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        }finally{
            end();
        }
    }

    //选择下一步活动获得邻接的活动
    public List getFirstNextActi(String curActiId)
          throws Exception {
    	begin();
        ArrayList nextActiInfoList = new ArrayList();
         try {
            curActiId = numeric(curActiId);
            String sql_ = "select transitionTo,conditionField,compareValue,relation,expression," +
                         "formType,conditionalExpression from EZOFFICE.wf_transition," +
                         "wf_Activity,wf_transitionRestriction,WF_WORKFLOWPROCESS where " +
                         "wf_transition.wf_transition_id=wf_transitionRestriction." +
                         "wf_transition_id and WF_WORKFLOWPROCESS.WF_WORKFLOWPROCESS_ID=wf_Activity" +
                         ".WF_WORKFLOWPROCESS_ID and transitionFrom=" + curActiId +
                         " and wf_Activity.wf_Activity_id=" +
                         curActiId + " order by transitionTo";
            ResultSet rs=stmt.executeQuery(sql_);
            while (rs.next()){
                // Every entry in the list has exactly seven elements in this order.
                String[] nextActiInfoAttr={"","","","","","",""};//next activity information
                nextActiInfoAttr[0] = rs.getString(1);//下一步邻接节点的id号
                nextActiInfoAttr[1] = rs.getString(2);//判别条件字段名
                // Both SQL NULL and the text "null" become empty. The other entries may be null.
                nextActiInfoAttr[2] = (rs.getString(3)==null || "null".equals(rs.getString(3)))?"":rs.getString(3);//判别条件字段的值
                nextActiInfoAttr[3] = rs.getString(4);//比较关系，如：=，>，<，<=等
                nextActiInfoAttr[4] = rs.getString(5);//转换为SQL判别语句
                nextActiInfoAttr[5] = rs.getString(6);//规则限制判别类型
                nextActiInfoAttr[6] = rs.getString(7);//附加规则限制的判别条件

                nextActiInfoList.add(nextActiInfoAttr);
            }
            rs.close();
        }catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        }finally{
            end();
        }
         return nextActiInfoList;
    }

    /**
     * Ids pass through here before they are concatenated into SQL. Null becomes the literal null,
     * so the comparison matches no row. Anything BigDecimal cannot parse throws
     * NumberFormatException before any statement runs. For example, " 0042 " becomes "42" and
     * "1E+3" becomes "1000".
     */
    private static String numeric(String value) {
        if (value == null) {
            return "null";
        }
        return new java.math.BigDecimal(value.trim()).toPlainString();
    }

}
