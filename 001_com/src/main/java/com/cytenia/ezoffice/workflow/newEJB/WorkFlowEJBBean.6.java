package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import javax.ejb.SessionBean;

/**
*
* EJB实现文件
*
*/

public class WorkFlowEJBBean extends DataSourceBase implements SessionBean
{
    /**
     * 用于代办加签无主办的办理工作
     */
    public String completeWork(String[] getPara ,String doneWorkID) throws Exception
    {
        ResultSet rst;
        String WorkRecordID = "",WorkTableID = "",WorkCurEmployeeID = "",WorkProcessID = "";
        String databaseType = "";
        String userAccounts = "";
        Date today = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now = sdf.format(Calendar.getInstance().getTime());//获取时间
        begin();
        //判断数据库类型，是mysql还是oracle
        databaseType = SystemCommon.getDatabaseType();
        //1、根据工作ID删除抢占的工作（如果有的话），然后再更新工作、办结工作
        try{

            String protWorkSQL = "";
            String parentrecordid="",processnextactiid="";
            String subprocWorkStatus="",parentprocesstableid="",parentprocactiid="",parentprockid="";
            rst = stmt.executeQuery("select wf_curemployee_id,workRecord_id,workTable_id,workProcess_id,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId" +
                    " from EZOFFICE.wf_work where wf_work_id=" + doneWorkID);
            if(rst.next()){
                WorkCurEmployeeID = rst.getString("wf_curemployee_id");
                WorkRecordID = rst.getString("workRecord_id");
                WorkTableID = rst.getString("workTable_id");
                WorkProcessID = rst.getString("workProcess_id");
                subprocWorkStatus= rst.getString("isSubProcWork");
                parentprocactiid = rst.getString("pareProcActiId");
                parentprockid = rst.getString("pareStepCount");
                parentprocesstableid = rst.getString("pareTableId");
                parentrecordid = rst.getString("pareRecordId");
                processnextactiid = rst.getString("pareProcNextActiId");
            }
            rst.close();
            //删除抢占的工作（如果有的话）
            stmt.execute("delete from EZOFFICE.wf_work where workstatus=101 and worktable_id="+WorkTableID+" and workrecord_id="+WorkRecordID+" and wf_curemployee_id= "+WorkCurEmployeeID+" and workprocess_id="+WorkProcessID);
            stmt.execute("delete from EZOFFICE.wf_work where workTable_Id="+WorkTableID+" and workRecord_id="+WorkRecordID+" and workStepCount="+getPara[7]+" and standForUserId="+getPara[9]+" and workprocess_id = "+WorkProcessID);
            String myalltitle="";
            String standForSuffix="";
            myalltitle=getPara[4]+"的"+getPara[5]+getPara[3]+"您已办理完毕！";

            //如果是代办加签，则需要处理掉自己的代办
            if(!getPara[12].equals(""))
            {
                myalltitle=getPara[12];
            }
            if(getPara[8].equals("1")){
                String standforusercnname="";
              	//被代人姓名
              	rst = super.stmt.executeQuery("SELECT EMPNAME FROM EZOFFICE.ORG_EMPLOYEE WHERE EMP_ID="+getPara[9]);
              	if(rst.next())
            		standforusercnname = rst.getString(1);
              	rst.close();
              	String standForTitle = myalltitle +"（"+standforusercnname+"代办）";
            	//处理自己的代办
            	if(standForTitle.length()>100){
                    standForTitle=standForTitle.substring(0,99);
                }
            	stmt.execute("UPDATE EZOFFICE.wf_work SET WORKSTATUS=101,WORKTITLE='"+ standForTitle+ "',WORKALLOWCANCEL=0 where workTable_Id="+WorkTableID+" and workRecord_id="+WorkRecordID+" and workStepCount="+getPara[7]+" and wf_curemployee_id="+getPara[10]);
            	standForSuffix="（代"+getPara[11]+"办理）";
            }
            //协办判定工作标题
            myalltitle=myalltitle+standForSuffix;
            if(myalltitle.length()>100){
                myalltitle=myalltitle.substring(0,99);
            }
            protWorkSQL="update EZOFFICE.wf_work set workStatus=101, workTitle='" + myalltitle + "'," + "workAllowCancel=0 where wf_work_id=" + doneWorkID ;
            stmt.execute(protWorkSQL);
            int isHaveHostActi = 0;
            if(getPara[6].equals("1")){//主办工作
                ResultSet rst1 = super.stmt.executeQuery("select count(wf_work_id) from EZOFFICE.wf_work where worktable_id = " + getPara[0] +
                        " and workrecord_id = " + getPara[1] + " and workactivity = " + getPara[2] +  " and workstatus = 0");
                if(rst1.next()){
                    isHaveHostActi = rst1.getInt(1);
                }
                rst1.close();
            }

            if( isHaveHostActi== 0 ){        //不存在主办工作节点
                rst = super.stmt.executeQuery("select userAccounts from EZOFFICE.org_employee,EZOFFICE.wf_work where emp_id=wf_submitemployee_id" +
                                                       " and worktable_id="+ getPara[0] +" and workrecord_id="+ getPara[1] +" and workstartflag=1");
                if(rst.next()){
                    userAccounts = rst.getString(1);
                }
                rst.close();
                myalltitle="您的" + getPara[5] + getPara[3] + "已办理完毕！";
                if(!getPara[12].equals("")){
                    myalltitle=getPara[12];
                }
                if(myalltitle.length()>100){
                    myalltitle=myalltitle.substring(0,99);
                }
                if(databaseType.indexOf("mysql") >= 0){
            	   stmt.execute("update EZOFFICE.wf_work set workstatus=100,workTitle='"+ myalltitle+ "'," +"workDoneWithDate='"+now+"' " + "where worktable_id=" + getPara[0] + " and "
                       + "workrecord_id=" + getPara[1] + " and workstartflag=1");
                }else{
                    stmt.execute("update EZOFFICE.wf_work set workstatus=100,workTitle='"+ myalltitle+ "'," +"workDoneWithDate=EZOFFICE.FN_STRTODATE('"+now+"','') " + "where worktable_id=" + getPara[0] + " and " + "workrecord_id=" + getPara[1] + " and workstartflag=1");
                }
            }
            //加签办理，在加签办理隐藏主办处理时更新其他加签办理的标题
            if(getPara[6].equals("0")){
                myalltitle=getPara[4]+"的"+getPara[5]+getPara[3]+"已办理完毕！";
                if(!getPara[12].equals("")){
                    myalltitle=getPara[12];
                }
                if(myalltitle.length()>100){
                    myalltitle=myalltitle.substring(0,99);
                }
                stmt.execute("update EZOFFICE.wf_work set "+
                        "workStatus = 101, "+
                        "workTitle = '"+ myalltitle +"',"+
                        "workAllowCancel = 0 "+
                        "where (workStatus = 0 or workStatus = 2) and "+
                        "workTable_id = "+ getPara[0] +" and "+
                        "workRecord_id = "+ getPara[1] +" and "+
                        "workStepCount = "+ getPara[7] +" and "+
                        "wf_work_id <> "+ doneWorkID
                        );
            }
            //主办状态的工作和加签隐藏办理的工作，如果该活动下没有其它主办的办理或者办理方式设置成隐藏式办理，则代表该节点要办理完毕，此时需更新待办表的提示信息，避免重复办理
            if(isHaveHostActi==0 || getPara[6].equals("0")){
                if(getPara.length>13 && getPara[13].equals("information")){
                    stmt.execute("update EZOFFICE.oa_information set informationStatus = 0 where information_id="+getPara[1]);
                }
                stmt.execute("update EZOFFICE.wf_dealwith set"+
                             " curActivityStatus=1"+
                             " where databasetable_id="+getPara[0]+ " and "+
                             "databaserecord_id="+   getPara[1]+" and "+
                             "activity_id="+ getPara[2] );
                    if(subprocWorkStatus.equals("1")){
                        stmt.execute("update EZOFFICE.wf_work set "+
                                     "workListControl=1 where "+
                                     "worktable_id="+parentprocesstableid+ " and workRecord_id="+parentrecordid + " and "+
                                     "workStepCount="+(Integer.parseInt(parentprockid)+1) + " and "+
                                     "workActivity=" +  processnextactiid
                                     );
                        stmt.execute("update EZOFFICE.wf_dealwith set"+
                                     " curActivityStatus=1"+
                                     " where databasetable_id="+parentprocesstableid+ " and "+
                                     "databaserecord_id="+   parentrecordid+" and "+
                                     "activity_id=" + parentprocactiid + " and "+
                                     "curStepCount="+ parentprockid
                                    );
                    }
            }


        }catch(Exception e){
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        }finally{
            end();
        }
        return userAccounts;
    }

    /**
     * 插入传阅工作批注
     * @param getPara
     */
    public void insertPassRoundDeal(String[] getPara) throws Exception
    {
        String fn_dealwithTableId="",fn_dealwithCommentTableId="";
	 	begin();
		try
		{
            	ResultSet rtmp = super.stmt.executeQuery("select wf_dealwith_id from EZOFFICE.wf_dealwith where databasetable_id = "+getPara[0]+" and databaserecord_id = "+getPara[1]+" and activity_id = "+getPara[3]+" and curStepCount = "+getPara[6]);
                if(rtmp.next()){
                    fn_dealwithTableId=rtmp.getString(1);
                }
              	rtmp.close();
              	if(fn_dealwithTableId.equals(""))//如果不为空，说明其他领导已经传阅
              	{
              	    fn_dealwithTableId=super.getTableId();
                    super.stmt.execute("insert into EZOFFICE.wf_dealwith ( wf_dealwith_id, databasetable_id, databaserecord_id, activityname, " +
                                              "activity_id, curActivityStatus, curStepCount ) values ( " + fn_dealwithTableId+"," +
                                                getPara[0]+ ","+
                                                getPara[1]+",'"+
                                                getPara[2]+"',"+
                                                getPara[3]+","+
                                                "0,"+
                                                getPara[6]+ ")");
               }
                fn_dealwithCommentTableId=super.getTableId();
                String sqlstr = "";
            	String databaseType=SystemCommon.getDatabaseType();
                if(databaseType.indexOf("mysql") >= 0){
        	        sqlstr = "insert into EZOFFICE.wf_dealwithcomment ( wf_dealwithcomment_id, dealwithemployee_id, dealwithemployeecomment, dealwithtime, "
                            + "wf_dealwith_id, standForUserId, standForUserName, commentField ) values ( "
        	                + fn_dealwithCommentTableId + ", "+ getPara[4] + ", '"+ getPara[5] + "', '"+ getPara[7] + "', "+fn_dealwithTableId+", 0, '', '"
        	                +getPara[8]+"')";
                }else{
        	        sqlstr = "insert into EZOFFICE.wf_dealwithcomment ( wf_dealwithcomment_id, dealwithemployee_id, dealwithemployeecomment, dealwithtime, "
        	            + "wf_dealwith_id, standForUserId, standForUserName, commentField ) values ( "
    	                + fn_dealwithCommentTableId + ", "+ getPara[4] + ", '"+ getPara[5] + "', EZOFFICE.FN_STRTODATE('"+ getPara[7] + "',''), "+fn_dealwithTableId+", 0, '', '"
    	                +getPara[8]+"')";
                }
                super.stmt.execute(sqlstr);
		}
		catch(Exception e){
			 System.out.println("----------------------------------------------");
	      	    e.printStackTrace();
            System.out.println("----------------------------------------------");
	      	    throw e;
		}
    	   finally{
    		end();
    	   }
	}

    /**
     * 办结传阅工作
     * @param getPara
     */
    public void operPassRoundWork(String[] getPara) throws Exception
    {
       String filetype = "", submitPerson= "",curSQLStr="",title="";
       begin();
       try{
           curSQLStr="select workFileType, workSubmitPerson,workProcess_id,workTable_id,"+
                            "workRecord_id from EZOFFICE.wf_work where wf_work_id = "+ getPara[0];
            ResultSet rwork = super.stmt.executeQuery(curSQLStr);
            if(rwork.next()){
            	filetype = rwork.getString(1);
                submitPerson = rwork.getString(2);
            }
            rwork.close();
            //协办传阅
            title=submitPerson+"的"+getPara[1]+filetype+"您已审阅完毕！";
            if(title.length()>100){
                title=title.substring(0,99);
            }
            if(getPara[2].equals("")){
                    super.stmt.executeUpdate("update EZOFFICE.wf_work set workstatus=102,workTitle='"+ title+"' "+
                                        "where wf_work_id="+ getPara[0]);
            }else{
                   super.stmt.executeUpdate("update EZOFFICE.wf_work set workstatus=102,workTitle='"+ title+"' "+
                                         ", workmainlinkfile='" + getPara[2] + "' where wf_work_id="+ getPara[0]);
            }
       }catch(Exception e){
    	   System.out.println("----------------------------------------------");
    	   e.printStackTrace();
           System.out.println("----------------------------------------------");
    	   throw e;
       }
       finally{
           end();
       }
    }

}
