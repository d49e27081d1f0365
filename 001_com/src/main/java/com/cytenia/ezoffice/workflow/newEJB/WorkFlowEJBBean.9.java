package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import javax.ejb.SessionBean;

public class WorkFlowEJBBean extends DataSourceBase implements SessionBean {
    /**
	 * 办理完当前工作：将其置为已办，并为下一环节的办理人、代理人以及传阅人产生工作
	 * @param strTemp 核心参数列表：0 curstepcount，1 activity，2 wf_work_id，3 deadline，4 presstime，6 workAllowCancel，7 当前步数，8 标题，9 是否允许加签投票，10 workMainLinkFile，11 是否委托投票，12 是否代办，13 当前用户ID，14 被代办用户ID，15 被代办用户名，16、17 办理条件
	 * @param userList 下一环节办理人
	 * @param develop_users 传阅人，为空时不传阅
	 * @param des_Users 传阅人ID列表
	 * @param title 工作标题
	 * @throws Exception
	 */
	public void operateWorkDoc(String[] strTemp,String[] userList,String develop_users,String[] des_Users,String title) throws Exception{
		//关闭某个工作
		List standForUsers = null;
		if (strTemp[11].equals("1")) { //处理是否是委托投票的情况
			standForUsers = this.getStandForUser(userList);
		}
		begin();
		try{
			  String curstepcount = strTemp[0];
			  String activity = strTemp[1];
			  String wfworkid = strTemp[2];
			  String deadline = strTemp[3];
			  String presstime = strTemp[4];
			  String _condition1 = strTemp[16];
			  String _condition2 = strTemp[17];

			  String strsql = "select workFileType,workSubmitPerson,workSubmitTime,wf_submitEmployee_id,workProcess_id,workTable_id,workRecord_id,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg from EZOFFICE.wf_work where wf_work_id="+wfworkid;
			  Date mydate = new Date();
			  SimpleDateFormat myFmt=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			  Calendar cal = Calendar.getInstance();
			  mydate = cal.getTime();//取得当前时间
			  String presentTime=myFmt.format(mydate);//按设置好的格式输出当前时间

			  String temp_tempfiletype = "";
			  String temp_workSubmitPerson = "";
			  String temp_workSubmitTime = "";
			  String temp_wf_submitEmployee_id = "";
			  String temp_workProcess_id = "";
			  String temp_workTable_Id = "";
			  String temp_workRecord_Id = "";

			  String temp_isSubProc = "";
			  String temp_pareProcActiId = "";
			  String temp_pareStepCount = "";
			  String temp_pareTableId = "";
			  String temp_pareRecordId = "";
			  String temp_pareNextActId = "";
			  String temp_submitOrg = "";
			  
			  ResultSet rs = stmt.executeQuery(strsql);
			  if (rs.next()){
			    temp_tempfiletype = rs.getString("workFileType");
			    temp_workSubmitPerson = rs.getString("workSubmitPerson");
			    temp_workSubmitTime = rs.getString("workSubmitTime");
				if(temp_workSubmitTime.indexOf(".")>0) temp_workSubmitTime = temp_workSubmitTime.substring(0,temp_workSubmitTime.indexOf("."));
			    temp_wf_submitEmployee_id = rs.getString("wf_submitEmployee_id");
			    temp_workProcess_id = rs.getString("workProcess_id");

			    temp_workTable_Id = rs.getString("workTable_id");
			    temp_workRecord_Id = rs.getString("workRecord_id");

			    temp_isSubProc = rs.getString("isSubProcWork");
				temp_pareProcActiId = rs.getString("pareProcActiId");
				temp_pareStepCount = rs.getString("pareStepCount");
				temp_pareTableId = rs.getString("pareTableId");
				temp_pareRecordId = rs.getString("pareRecordId");
				temp_pareNextActId = rs.getString("pareProcNextActiId");
				temp_submitOrg = rs.getString("submitOrg");
			  }
			  rs.close();


			  StringBuffer usersbffer=new StringBuffer();
			  for (int i = 0; i < userList.length; i++) {
			     usersbffer.append("$" + userList[i] + "$");
			  }
			  //delete all works which is already start,but not exit
			  stmt.execute("delete from EZOFFICE.wf_work where workstatus = 101 and worktable_id = " + temp_workTable_Id + " and workrecord_id = " + temp_workRecord_Id + " and wf_curemployee_id = " + strTemp[13] +" and workprocess_id="+temp_workProcess_id);
			  //delete work which allow standing for other user working ,but the other user wont to work directly
			  stmt.execute("delete from EZOFFICE.wf_work where workTable_Id="+temp_workTable_Id+" and workRecord_id="+temp_workRecord_Id+" and workStepCount="+strTemp[7]+" and standForUserId="+strTemp[13]);
			  String standForUserName = "";
			  if (strTemp[12].equals("1")) { //表示当前穿透环节允许进行代投
			    stmt.execute("delete from EZOFFICE.wf_work where workTable_Id=" +
			                       temp_workTable_Id + " and workRecord_id=" + temp_workRecord_Id +
			                       " and workStepCount=" + strTemp[7] +
			                       " and wf_curemployee_id=" + strTemp[14]);

			    standForUserName = "（代" + strTemp[15] + "办理）";
			  }


			  String oldTitle1 = strTemp[8];
			  String title1 = oldTitle1;
			  int titleLenth = (temp_workSubmitPerson + "的" + title1 + temp_tempfiletype +
				    "您已办理完毕！").length() - 100;

			  if (titleLenth > 0) {
			    title1.substring(0, title1.length() - titleLenth);
			  }
			  String shortTitle = title;
			  if(shortTitle.length()>100){
				  shortTitle=shortTitle.substring(0,99);
			  }
			  //标题要放进SQL字符串，单引号需转义
			  shortTitle = shortTitle.replace("'", "''");
			  title = title.replace("'", "''");
			  //将当前用户的这条工作置为已办
			  stmt.execute("update EZOFFICE.wf_work set workstatus = 101, workTitle = '"+shortTitle+"', "
							  +"workAllowCancel="+strTemp[6]+", workUser = '"+usersbffer.toString()+"' "
							  +"where wf_work_id = " + wfworkid);

			  int tempOtherUserCount = 0;
			  if(strTemp[9].equals("1")){//表示允许进行加签投票，我们要判断有没有待办
				  String pre_Sql=" select count(wf_work_id) from EZOFFICE.wf_work where worktable_id = " + temp_workTable_Id + " and workRecord_id = " + temp_workRecord_Id + " and workStepCount = "+strTemp[7]+" and workstatus = 0";
				  ResultSet Prs=stmt.executeQuery(pre_Sql);
				  if(Prs.next()){
					  tempOtherUserCount=Prs.getInt(1);
				  }
				  Prs.close();
			  }
			  int wflistcontrol=0;
			  if(tempOtherUserCount==0 && (_condition1.equals("1") || (_condition1.equals("0") && _condition2.equals("0")))){//表示没有待办，或者为正常的操作，或者只是强制结束
				  //判断已经没有其他同步环节用户要进行办理了，
			      //修改环节状态
			       stmt.execute("update EZOFFICE.wf_work set workListControl = 1 where worktable_id = " + temp_workTable_Id + " and workrecord_id = " + temp_workRecord_Id + " and workActivity = " + activity);

			       stmt.execute("update EZOFFICE.wf_work set workCurStep='" + curstepcount + "' where worktable_id=" + temp_workTable_Id + " and workrecord_id = "+temp_workRecord_Id);
			       wflistcontrol = 1;
			     //修改环节状态
			     stmt.execute("update EZOFFICE.wf_dealwith set curActivityStatus = 1 " +
			                        "where databasetable_id = " + temp_workTable_Id +
			                        " and databaserecord_id = " + temp_workRecord_Id +
			                        " and curStepCount = " + strTemp[7]);
			  }

			  String tmpType_ = "";
			  if (strTemp[11].equals("1")) { //允许委托投票，为被选用户及其代理人产生待办
			    ResultSet rs_;
			    Object temObject = null;
			    for (int j = 0; j < standForUsers.size(); j++) {
			      String tmpArr[] = (String[]) standForUsers.get(j);
			      strsql = "select count(*) from EZOFFICE.wf_work where wf_curemployee_id="+tmpArr[0]+" and worktable_id="+temp_workTable_Id+" and workrecord_id="+temp_workRecord_Id+" and workreadmarker=0 and workActivity="+activity+" and workStepCount = "+(Integer.parseInt(strTemp[7])+1);
			      rs_ = stmt.executeQuery(strsql);
				  rs_.next();
				  int tmpCount = rs_.getInt(1);
				  rs_.close();
				  if (tmpCount == 0) { //这里是非委托环节的待办
					  String tableId=this.getTableId();
					  String strsql_;
					  tmpType_ = "";
					  if(SystemCommon.getDatabaseType().indexOf("mysql")>=0)
						  strsql_ = "insert into EZOFFICE.wf_work ( wf_work_id,wf_curEmployee_id,workStatus,workFileType,workCurStep,workTitle,workLeftLinkFile,workMainLinkFile,workListControl,workActivity,workSubmitPerson,workSubmitTime,wf_submitEmployee_id,workReadMarker,workType,workProcess_id,worktable_id,workrecord_id,workDeadLine,workPressTime,workCreateDate,workStepCount,isStandForWork,standForUserId,standForUserName,initActivity,initStepCount,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg) values ( "+ tableId +"," + tmpArr[0] + ",0,'" + temp_tempfiletype +"','" + curstepcount + "','" + shortTitle + "'," +"'','"+ strTemp[10]+"'," + wflistcontrol + "," + activity + ",'" + temp_workSubmitPerson + "','" + temp_workSubmitTime + "',"+ temp_wf_submitEmployee_id + ",0,1," + temp_workProcess_id + "," + temp_workTable_Id + "," + temp_workRecord_Id +"," + deadline + "," + presstime + ",'"+ presentTime +"',"+(Integer.parseInt(strTemp[7])+1)+",0,0,'',"+activity+","+(Integer.parseInt(strTemp[7])+1)+","+temp_isSubProc+","+temp_pareProcActiId+","+temp_pareStepCount+","+temp_pareTableId+","+temp_pareRecordId+","+temp_pareNextActId+",'"+temp_submitOrg+"'"+")";
					  else
						  strsql_ = "insert into EZOFFICE.wf_work ( wf_work_id,wf_curEmployee_id,workStatus,workFileType,workCurStep,workTitle,workLeftLinkFile,workMainLinkFile,workListControl,workActivity,workSubmitPerson,workSubmitTime,wf_submitEmployee_id,workReadMarker,workType,workProcess_id,worktable_id,workrecord_id,workDeadLine,workPressTime,workCreateDate,workStepCount,isStandForWork,standForUserId,standForUserName,initActivity,initStepCount,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg) values ( "+ tableId +"," + tmpArr[0] + ",0,'" + temp_tempfiletype +"','" + curstepcount + "','" + shortTitle + "'," +"'','"+ strTemp[10]+"'," + wflistcontrol + "," + activity + ",'" + temp_workSubmitPerson + "',EZOFFICE.FN_STRTODATE('" + temp_workSubmitTime + "','')," + temp_wf_submitEmployee_id + ",0,1," + temp_workProcess_id + "," + temp_workTable_Id + "," + temp_workRecord_Id +"," + deadline + "," + presstime + ",EZOFFICE.FN_STRTODATE('"+ presentTime +"',''),"+(Integer.parseInt(strTemp[7])+1)+",0,0,'',"+activity+","+(Integer.parseInt(strTemp[7])+1)+","+temp_isSubProc+","+temp_pareProcActiId+","+temp_pareStepCount+","+temp_pareTableId+","+temp_pareRecordId+","+temp_pareNextActId+",'"+temp_submitOrg+"'"+")";
					  stmt.execute(strsql_);
				  }
			      if (!tmpArr[2].equals("")) {
			        strsql = "select count(*) from EZOFFICE.wf_work where wf_curemployee_id="+tmpArr[2]+" and worktable_id="+temp_workTable_Id+" and workrecord_id="+temp_workRecord_Id+" and workreadmarker=0 and workActivity="+activity+" and workStepCount = "+(Integer.parseInt(strTemp[7])+1)+" and standForUserId="+tmpArr[0];
			        rs_ = stmt.executeQuery(strsql);
			        rs_.next();
			        tmpCount = rs_.getInt(1);
			        rs_.close();
					if (tmpCount == 0) { //这里是委托环节的待办
						String tableId=this.getTableId();
						String strsql_;
						tmpType_ = "";
						if(SystemCommon.getDatabaseType().indexOf("mysql")>=0)
							strsql_ = "insert into EZOFFICE.wf_work ( wf_work_id,wf_curEmployee_id,workStatus,workFileType,workCurStep,workTitle,workLeftLinkFile,workMainLinkFile,workListControl,workActivity,workSubmitPerson,workSubmitTime,wf_submitEmployee_id,workReadMarker,workType,workProcess_id,worktable_id,workrecord_id,workDeadLine,workPressTime,workCreateDate,workStepCount,isStandForWork,standForUserId,standForUserName,initActivity,initStepCount,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg) values ( "+ tableId +"," + tmpArr[2] + ",0,'" + temp_tempfiletype +"','" + curstepcount + "','" + shortTitle + "'," +"'','"+ strTemp[10]+"'," + wflistcontrol + "," + activity + ",'" + temp_workSubmitPerson + "','" + temp_workSubmitTime + "'," + temp_wf_submitEmployee_id + ",0,1," + temp_workProcess_id + "," + temp_workTable_Id + "," + temp_workRecord_Id +"," + deadline + "," + presstime + ",'"+ presentTime +"',"+(Integer.parseInt(strTemp[7])+1)+",1,"+tmpArr[0]+",'"+tmpArr[1]+"',"+activity+","+(Integer.parseInt(strTemp[7])+1)+","+temp_isSubProc+","+temp_pareProcActiId+","+temp_pareStepCount+","+temp_pareTableId+","+temp_pareRecordId+","+temp_pareNextActId+",'"+temp_submitOrg+"'"+")";
						else
							strsql_ = "insert into EZOFFICE.wf_work ( wf_work_id,wf_curEmployee_id,workStatus,workFileType,workCurStep,workTitle,workLeftLinkFile,workMainLinkFile,workListControl,workActivity,workSubmitPerson,workSubmitTime,wf_submitEmployee_id,workReadMarker,workType,workProcess_id,worktable_id,workrecord_id,workDeadLine,workPressTime,workCreateDate,workStepCount,isStandForWork,standForUserId,standForUserName,initActivity,initStepCount,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg) values ( "+ tableId +"," + tmpArr[2] + ",0,'" + temp_tempfiletype +"','" + curstepcount + "','" + shortTitle + "'," +"'','"+ strTemp[10]+"'," + wflistcontrol + "," + activity + ",'" + temp_workSubmitPerson + "',EZOFFICE.FN_STRTODATE('" + temp_workSubmitTime + "','')," + temp_wf_submitEmployee_id + ",0,1," + temp_workProcess_id + "," + temp_workTable_Id + "," + temp_workRecord_Id +"," + deadline + "," + presstime + ",EZOFFICE.FN_STRTODATE('"+ presentTime +"',''),"+(Integer.parseInt(strTemp[7])+1)+",1,"+tmpArr[0]+",'"+tmpArr[1]+"',"+activity+","+(Integer.parseInt(strTemp[7])+1)+","+temp_isSubProc+","+temp_pareProcActiId+","+temp_pareStepCount+","+temp_pareTableId+","+temp_pareRecordId+","+temp_pareNextActId+",'"+temp_submitOrg+"'"+")";
						stmt.execute(strsql_);
					}
				  }
			   }
			}else {// end of 允许委托投票
			   tmpType_ = "";
			   //判断待办是否已经存在，是否要产生待办
			   for(int i=0;i<userList.length; i++){
			      String strTmpUserId=userList[i];
			      if(strTmpUserId.startsWith("$")) strTmpUserId=strTmpUserId.substring(1);
			      if(strTmpUserId.endsWith("$")) strTmpUserId=strTmpUserId.substring(0,strTmpUserId.length()-1);
				   strsql = "select count(*) from EZOFFICE.wf_work where wf_curemployee_id = " +strTmpUserId+ " and worktable_id = " +temp_workTable_Id+ " and workrecord_id = " + temp_workRecord_Id + " and workreadmarker = 0 and workActivity = "+activity+" and workStepCount = "+(Integer.parseInt(strTemp[7])+1);

				   ResultSet rs_ = stmt.executeQuery(strsql);
				   rs_.next();
				   int tmpCount = rs_.getInt(1);
				   rs_.close();
				   if(tmpCount==0){//产生待办
						String tableId=this.getTableId();
						String strsql_;
						if(SystemCommon.getDatabaseType().indexOf("mysql")>=0)
							strsql_ = " insert into EZOFFICE.wf_work ( "
								+ " wf_work_id, wf_curEmployee_id, workStatus, workFileType, "
								+ " workCurStep, workTitle, workLeftLinkFile, workMainLinkFile, "
								+ " workListControl, workActivity, workSubmitPerson, workSubmitTime, "
								+ " wf_submitEmployee_id, workReadMarker, workType, workProcess_id, "
								+ " worktable_id, workrecord_id, workDeadLine, workPressTime, "
								+ " workCreateDate, workStepCount, initActivity, initStepCount "
								+ ",isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId, "
								+ "submitOrg"
								+ " ) values ( "
								+ tableId + ", " + strTmpUserId + ",0,'" + temp_tempfiletype +"','" + curstepcount + "','" + title + "','','"+ strTemp[10]+"'," + wflistcontrol + "," + activity + ",'" + temp_workSubmitPerson + "','" + temp_workSubmitTime + "',"+ temp_wf_submitEmployee_id + ",0,1," + temp_workProcess_id + "," + temp_workTable_Id + "," + temp_workRecord_Id +"," + deadline + "," + presstime + ", '"+ presentTime +"', "+(Integer.parseInt(strTemp[7])+1)+
								","+activity+","+(Integer.parseInt(strTemp[7])+1)
								+ ","+temp_isSubProc+","+temp_pareProcActiId+","+temp_pareStepCount+","+temp_pareTableId+","+temp_pareRecordId+","+temp_pareNextActId+",'"+temp_submitOrg+"'"
								+ ")";

						else
							strsql_ = " insert into EZOFFICE.wf_work ( "
								+ " wf_work_id, wf_curEmployee_id, workStatus, workFileType, "
								+ " workCurStep, workTitle, workLeftLinkFile, workMainLinkFile, "
								+ " workListControl, workActivity, workSubmitPerson, workSubmitTime, "
								+ " wf_submitEmployee_id, workReadMarker, workType, workProcess_id, "
								+ " worktable_id, workrecord_id, workDeadLine, workPressTime, "
								+ " workCreateDate, workStepCount, initActivity, initStepCount "
								+ ",isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId, "
								+ "submitOrg"
								+ " ) values ( "
								+ tableId + ", " + strTmpUserId + ",0,'" + temp_tempfiletype +"','" + curstepcount + "','" + title + "','','"+ strTemp[10]+"'," + wflistcontrol + "," + activity + ",'" + temp_workSubmitPerson + "',EZOFFICE.FN_STRTODATE('" + temp_workSubmitTime + "','')," + temp_wf_submitEmployee_id + ",0,1," + temp_workProcess_id + "," + temp_workTable_Id + "," + temp_workRecord_Id +"," + deadline + "," + presstime + ", EZOFFICE.FN_STRTODATE('"+ presentTime +"',''), "+(Integer.parseInt(strTemp[7])+1)+
								","+activity+","+(Integer.parseInt(strTemp[7])+1)
								+ ","+temp_isSubProc+","+temp_pareProcActiId+","+temp_pareStepCount+","+temp_pareTableId+","+temp_pareRecordId+","+temp_pareNextActId+",'"+temp_submitOrg+"'"
								+ ")";

						stmt.execute(strsql_);
					}
			   }//end of for 2
			  }//end of 允许非委托投票

			  if(!develop_users.equals("")){ //内部传阅
			    boolean isFind = true;
			    tmpType_ = "";
			    for(int i=0;i<des_Users.length;i++){
			      String strTmpUserId = des_Users[i];
			      if(!strTmpUserId.equals("")){
				    if(strTmpUserId.startsWith("$")) strTmpUserId=strTmpUserId.substring(1);
				    if(strTmpUserId.endsWith("$")) strTmpUserId=strTmpUserId.substring(0,strTmpUserId.length()-1);
			        isFind = true;
			        for(int j=0;j<userList.length; j++){
			          if(strTmpUserId.equals(userList[j])){
			            isFind = false;
			            break;
			          }
			        }
			        if(isFind){
						String tableId=this.getTableId();
						String strsql_;
						if(SystemCommon.getDatabaseType().indexOf("mysql")>=0)
							strsql_ = " insert into EZOFFICE.wf_work ( "
								+ " wf_work_id, wf_curEmployee_id, workStatus, workFileType, "
								+ " workCurStep, workTitle, workLeftLinkFile, workMainLinkFile, "
								+ " workListControl, workActivity, workSubmitPerson, workSubmitTime, "
								+ " wf_submitEmployee_id, workReadMarker, workType, workProcess_id, "
								+ " worktable_id, workrecord_id, workDeadLine, workPressTime, "
								+ " workCreateDate, workStepCount, initActivity,initStepCount,isSubProcWork,"
								+ "pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,"
								+ "submitOrg"
								+ "  ) values ( "
								+ tableId + ", " + strTmpUserId + ",2,'" + temp_tempfiletype +"','" + curstepcount + "','" + title + "','','"+ strTemp[10]+"'," + wflistcontrol + "," + activity + ",'" + temp_workSubmitPerson + "','" + temp_workSubmitTime + "',"+ temp_wf_submitEmployee_id + ",0,1," + temp_workProcess_id + "," + temp_workTable_Id + "," + temp_workRecord_Id +"," + deadline + "," + presstime + ", '"+ presentTime +"', "+(Integer.parseInt(strTemp[7])+1)+
								","+activity+", "+(Integer.parseInt(strTemp[7])+1)
								+ ","+temp_isSubProc+","+temp_pareProcActiId+","+temp_pareStepCount+","+temp_pareTableId+","+temp_pareRecordId+","+temp_pareNextActId+",'"+temp_submitOrg+"'"
								+ ")";
						else
							strsql_ = " insert into EZOFFICE.wf_work ( "
								+ " wf_work_id, wf_curEmployee_id, workStatus, workFileType, "
								+ " workCurStep, workTitle, workLeftLinkFile, workMainLinkFile, "
								+ " workListControl, workActivity, workSubmitPerson, workSubmitTime, "
								+ " wf_submitEmployee_id, workReadMarker, workType, workProcess_id, "
								+ " worktable_id, workrecord_id, workDeadLine, workPressTime, "
								+ " workCreateDate, workStepCount, initActivity,initStepCount,isSubProcWork,"
								+ "pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,"
								+ "submitOrg"
								+ "  ) values ( "
								+ tableId + ", " + strTmpUserId + ",2,'" + temp_tempfiletype +"','" + curstepcount + "','" + title + "','','"+ strTemp[10]+"'," + wflistcontrol + "," + activity + ",'" + temp_workSubmitPerson + "',EZOFFICE.FN_STRTODATE('" + temp_workSubmitTime + "','')," + temp_wf_submitEmployee_id + ",0,1," + temp_workProcess_id + "," + temp_workTable_Id + "," + temp_workRecord_Id +"," + deadline + "," + presstime + ", EZOFFICE.FN_STRTODATE('"+ presentTime +"',''), "+(Integer.parseInt(strTemp[7])+1)+
								","+activity+", "+(Integer.parseInt(strTemp[7])+1)
								+ ","+temp_isSubProc+","+temp_pareProcActiId+","+temp_pareStepCount+","+temp_pareTableId+","+temp_pareRecordId+","+temp_pareNextActId+",'"+temp_submitOrg+"'"
								+ ")";
						stmt.execute(strsql_);
					}
				}
			  }
			}//处理完成内部传阅

			  //如果容许进行加签操作的，并且办理的标志为办结或者强制结束，并且没有其他环节的用户要进行操作
			  if(tempOtherUserCount==0 && _condition1.equals("0") && _condition2.equals("0")){
				  stmt.execute(" update EZOFFICE.wf_work set workcurstep = '"+curstepcount+"', workactivity = "
								  +activity +" where worktable_id = "+temp_workTable_Id+" and "
								  +" workrecord_id = "+temp_workRecord_Id);
			      //要处理所有流程的状态，使其待办到下一个环节
				  stmt.execute(" update EZOFFICE.wf_work set workListControl = 1 where workTable_id = "+temp_workTable_Id
								  +" and workRecord_Id = "+temp_workRecord_Id+" and workStepCount = "+(Integer.parseInt(strTemp[7])+1));
			  }
			  if(strTemp[9].equals("0") || ((_condition1.equals("0") && _condition2.equals("0")))){ //表示不允许进行加签投票，我们将该环节的其他待办置为已办。
				  stmt.execute("update EZOFFICE.wf_work set workStatus = 101, workTitle = '"+title+"',workAllowCancel = 0 "
							     +"where workStatus = 0 and workTable_id = "+temp_workTable_Id+" and workRecord_id = "+temp_workRecord_Id
								+" and workStepCount = "+strTemp[7]+" and wf_work_id <> "+wfworkid);
			  }
	    }catch(Exception e){
	      System.out.println("----------------------------------------------");
	      e.printStackTrace();
	      System.out.println("----------------------------------------------");
	      throw e;
	    }finally{
	      end();
	    }
  	}

}
