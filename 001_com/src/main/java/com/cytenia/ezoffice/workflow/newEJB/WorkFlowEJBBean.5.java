package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import javax.ejb.SessionBean;

public class WorkFlowEJBBean extends DataSourceBase implements SessionBean {
	
	/**
	 * 办理流转：标记当前工作为已办，并生成下一环节的待办工作及审阅工作
	 */
	public void operateWork(String[] returnBTNParam,String[] nextAcIDArr,String nextAcRunOrNot,String[] nextACPer)throws Exception {
		List lstReplace = null;
		//查询所有被替的人
		if(returnBTNParam[11].equals("1"))//允许创建被替工作
		lstReplace = getStandForUser(nextAcIDArr);
		String updateSQL  = "";
		String sqlText    = "";
		String databaseType = SystemCommon.getDatabaseType();
		begin();
		try{
			String processACId     = returnBTNParam[0];
			String nextProcACId    = returnBTNParam[1];
			String workId          = returnBTNParam[2];
			String curEmpId        = returnBTNParam[3];
			String curEmpName      = returnBTNParam[4];
			String actiType=returnBTNParam[16];
			String preProcActiId    = returnBTNParam[17];
			String domain_id = "0";
			ResultSet doaminSet=stmt.executeQuery("SELECT DISTINCT DOMAIN_ID FROM WF_PROCEEDACTIVITY WHERE WF_ACTIVITY_ID="+nextProcACId);
			if(doaminSet.next()){
				domain_id = doaminSet.getString(1);
			}
		  doaminSet.close();
			// get some informations from wf_work by wf_work_id
			updateSQL = "select workFileType,workSubmitPerson,workSubmitTime,wf_submitEmployee_id,workProcess_id,workTable_id,workRecord_id,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg"+
			" from EZOFFICE.wf_work where wf_work_id="+workId;
			//CurrentTime为EJB返回的系统时间
		    java.util.Date dt = new java.util.Date();
		    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    Calendar c = Calendar.getInstance();
		    String CurrentTime = df.format(c.getTime());
			String sendDocType = "";
			String submitPerson = "";
			String submitTime = "";
			String sendEmpId = "";
			String processId = "";
			String tableId = "";
			String recordId = "";
			
			String isSubProcWork = "";
			String pareProcActiId = "";
			String pareStepCount = "";
			String pareTableId="";
			String pareRecordId="";
			String pareProcNextActiId="";
			String submitOrg = "";
			ResultSet workSet = stmt.executeQuery(updateSQL);
			if(workSet.next()) {
				sendDocType  = workSet.getString("workFileType");
				submitPerson = workSet.getString("workSubmitPerson");
				submitTime   = workSet.getString("workSubmitTime");
				int poi = submitTime.indexOf(".");
				if(poi > 0){
					submitTime = submitTime.substring(0,poi);
				}
				sendEmpId    = workSet.getString("wf_submitEmployee_id");
				processId    = workSet.getString("workProcess_id");
				tableId      = workSet.getString("workTable_id");
				recordId     = workSet.getString("workRecord_id");
				
				isSubProcWork = workSet.getString("isSubProcWork");
				pareProcActiId = workSet.getString("pareProcActiId");
				pareStepCount = workSet.getString("pareStepCount");
				pareTableId = workSet.getString("pareTableId");
				pareRecordId = workSet.getString("pareRecordId");
				pareProcNextActiId = workSet.getString("pareProcNextActiId");
				submitOrg = workSet.getString("submitOrg");
			}
			workSet.close();
			
			//拼接下一环节办理人id
			StringBuffer workUser = new StringBuffer();
			for(int i=0;i<nextAcIDArr.length;i++){
				workUser.append("$"+nextAcIDArr[i]+"$");
			}
			//删除当前办理人的标记为已办的工作
			updateSQL  = "delete from EZOFFICE.wf_work where workstatus = 101 and worktable_id = "+tableId+" and workrecord_id = "+recordId+" and wf_curemployee_id = "+returnBTNParam[13] + " and workprocess_id="+processId;
			stmt.execute(updateSQL);
			updateSQL = "delete from EZOFFICE.wf_work where workTable_Id="+tableId+" and workRecord_id="+recordId+" and workStepCount="+returnBTNParam[7]+" and standForUserId="+returnBTNParam[13];
			stmt.execute(updateSQL);
			//把当前办理人的收文标记为已阅
			String workActivity = returnBTNParam[8];
			int theJustLength = 100;
			String processTitle = submitPerson+"的"+workActivity+sendDocType+"您已办理完毕！";
			int changdu = processTitle.length() - theJustLength ;			
			if(changdu > 0 ){
				workActivity.substring(0,workActivity.length() - changdu);
			}
			String agentSuffix = 	"";
			String baseTitle = processTitle;
			if(!returnBTNParam[18].equals("")){
				baseTitle = returnBTNParam[18];
			}
			
			if(returnBTNParam[12].equals("1")){
				ResultSet hasInfo = stmt.executeQuery("SELECT EMPNAME FROM EZOFFICE.ORG_EMPLOYEE WHERE EMP_ID="+returnBTNParam[13]);
				String name = "";
				if(hasInfo.next()){
					name = hasInfo.getString(1);
				}
				hasInfo.close();
				String temp=baseTitle+"（"+name+"代办）";
				if(temp.length()>100)temp=temp.substring(0,99);
				stmt.execute("UPDATE EZOFFICE.wf_work SET WORKSTATUS=101,WORKTITLE='"+temp+"',WORKALLOWCANCEL="+returnBTNParam[6]+",WORKUSER='"+workUser.toString()+"' where workTable_Id="+tableId+" and workRecord_id="+recordId+" and workStepCount="+returnBTNParam[7]+" and wf_curemployee_id="+returnBTNParam[14]);
				agentSuffix ="（代"+returnBTNParam[15]+"办理）";
			}
			processTitle = baseTitle + agentSuffix;
			if(processTitle.length()>100)processTitle = processTitle.substring(0,99);
			
			updateSQL = " update EZOFFICE.wf_work set workstatus = 101, "+
			" workTitle = '"+processTitle+"', "+//点击办理按钮成功后的待办标题
			"workAllowCancel="+returnBTNParam[6]+", "+
			"workUser = '"+workUser.toString()+"' "+
			"where wf_work_id = "+workId+" ";
			
			stmt.execute(updateSQL);
			
			//判断同步	
			int isSynWork = 0;
			int workCount = 0;
			if(returnBTNParam[9].equals("1")){
				//满足条件：需要同步
				sqlText = " select count(wf_work_id) from EZOFFICE.wf_work where worktable_id = "+tableId+
				" and workRecord_id = "+recordId+" and workStepCount = "+returnBTNParam[7]+" and workstatus = 0";
				ResultSet countSet = stmt.executeQuery(sqlText);
				if(countSet.next()){
					workCount = countSet.getInt(1);
				}
				countSet.close();
			}
			if((workCount == 0)&&(actiType.equals("1")||(actiType.equals("0")&& preProcActiId.equals("0")) ||actiType.equals("3")) ){
				
				//只有最后一个办理人完成时修改收文提醒时间,同步收文列表
				    sqlText = "update EZOFFICE.wf_work set workListControl = 1 where worktable_id = "+tableId+" and workrecord_id = "+recordId+" and workActivity = "+nextProcACId;				
					stmt.execute(sqlText);
									
					sqlText = "update EZOFFICE.wf_work set workCurStep='"+processACId+"' where worktable_id="+tableId+" and workrecord_id = "+recordId+" ";
					stmt.execute(sqlText);
					
				isSynWork = 1;
				sqlText = "update EZOFFICE.wf_dealwith set curActivityStatus = 1 where databasetable_id = "+tableId+" and "+
				" databaserecord_id = "+recordId+" and curStepCount = "+returnBTNParam[7];
				stmt.execute(sqlText);
				
		        processTitle = submitPerson+"的"+workActivity+sendDocType+"已办理完毕！";
				if(!returnBTNParam[18].equals("")){
					processTitle = returnBTNParam[18];
				}
				if(processTitle.length()>100){
					processTitle=processTitle.substring(0,99);
				}
			}
		//生成 |收文标记符  环节
			if(returnBTNParam[11].equals("1")){
				String[] tempData = null;
				for(int i=0;i<lstReplace.size();i++){
					tempData = (String[])lstReplace.get(i);
					sqlText = "select count(*) from EZOFFICE.wf_work where wf_curemployee_id="+tempData[0]+
					" and worktable_id="+tableId+" and workrecord_id="+recordId+" and workreadmarker=0"+" and workActivity="+nextProcACId+" and workStepCount = "+(Integer.parseInt(returnBTNParam[7])+1);
					ResultSet workCountSet = stmt.executeQuery(sqlText);
					int workCount1 = 0; 
					if(workCountSet.next()){
						workCount1 = workCountSet.getInt(1);
					}
					workCountSet.close();
					if(workCount1 == 0){
						//待办表填充
						processTitle = submitPerson+"的"+workActivity+sendDocType+"等待您的办理！";
						if(!returnBTNParam[18].equals("")){
							processTitle = returnBTNParam[18];
						}
						if(processTitle.length()>100){
							processTitle=processTitle.substring(0,99);
						}
						String newWorkId = getTableId();
						if (databaseType.indexOf("mysql") >= 0){
							sqlText = " insert into EZOFFICE.wf_work ( "+
							" wf_work_id,wf_curEmployee_id,workStatus,workFileType,workCurStep,"+
							" workTitle,workLeftLinkFile,workMainLinkFile,workListControl,"+
							" workActivity,workSubmitPerson,workSubmitTime,wf_submitEmployee_id,"+
							"workReadMarker,workType,workProcess_id,worktable_id,workrecord_id,"+
							"workDeadLine,workPressTime,workCreateDate,workStepCount,isStandForWork,standForUserId,standForUserName,initActivity,initStepCount ,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg,domain_id)"+
							" values ( "+newWorkId+","+ tempData[0] +",0,'"+sendDocType+"'"+
							",'"+processACId+"','"+processTitle+"','"+"','"+
							returnBTNParam[10]+"',"+ 
							isSynWork+","+nextProcACId+","+"'"+submitPerson+"',"+"'"+submitTime+"',"+sendEmpId+","+
							"0,"+"1"+","+processId+","+tableId+","+recordId+","+curEmpId+","+
							curEmpName+","+"'"+CurrentTime+"',"+(Integer.parseInt(returnBTNParam[7])+1)+",0,0,'',"+nextProcACId+"," +(Integer.parseInt(returnBTNParam[7])+1)+ ","+isSubProcWork+","+
							pareProcActiId+","+pareStepCount+","+pareTableId+","+pareRecordId+","+pareProcNextActiId+",'"+submitOrg+"',"+domain_id+")";
						}else{
							sqlText = " insert into EZOFFICE.wf_work ( "+
							" wf_work_id,wf_curEmployee_id,workStatus,workFileType,workCurStep,"+
							" workTitle,workLeftLinkFile,workMainLinkFile,workListControl,"+
							" workActivity,workSubmitPerson,workSubmitTime,wf_submitEmployee_id,"+
							"workReadMarker,workType,workProcess_id,worktable_id,workrecord_id,"+
							"workDeadLine,workPressTime,workCreateDate,workStepCount,isStandForWork,standForUserId,standForUserName,initActivity,initStepCount ,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg,domain_id)"+
							" values ( "+newWorkId+","+ tempData[0] +",0,'"+sendDocType+"'"+
							",'"+processACId+"','"+processTitle+"','"+"','"+
							returnBTNParam[10]+"',"+ 
							isSynWork+","+nextProcACId+","+"'"+submitPerson+"',"+"EZOFFICE.FN_STRTODATE('"+submitTime+"','')"+","+sendEmpId+","+
							"0,"+"1"+","+processId+","+tableId+","+recordId+","+curEmpId+","+
							curEmpName+","+"EZOFFICE.FN_STRTODATE('"+CurrentTime+"','')"+","+(Integer.parseInt(returnBTNParam[7])+1)+",0,0,'',"+nextProcACId+"," +(Integer.parseInt(returnBTNParam[7])+1)+ ","+isSubProcWork+","+
							pareProcActiId+","+pareStepCount+","+pareTableId+","+pareRecordId+","+pareProcNextActiId+",'"+submitOrg+"',"+domain_id+")";
						}
						stmt.execute(sqlText);
					}
					if(!tempData[2].equals("")){
						sqlText = "select count(*) from EZOFFICE.wf_work where wf_curemployee_id="+tempData[2]+
						" and worktable_id="+tableId+" and workrecord_id="+recordId+" and workreadmarker=0 "+" and workActivity="+nextProcACId+" and workStepCount = "+(Integer.parseInt(returnBTNParam[7])+1)+" and standForUserId="+tempData[0];
						ResultSet workCountSet1 = stmt.executeQuery(sqlText);
						int workCount2 = 0; 
						if(workCountSet1.next()){
							workCount2 = workCountSet1.getInt(1);
						}
						workCountSet1.close();
						if(workCount2==0){
							String newWorkId = getTableId();
							processTitle = submitPerson+"的"+workActivity+sendDocType+"等待您的办理！"+"（代"+tempData[1]+"办理）";
							if(!returnBTNParam[18].equals("")){
								processTitle = returnBTNParam[18];
							}
							if(processTitle.length()>100){
								processTitle=processTitle.substring(0,99);
							}
							if (databaseType.indexOf("mysql") >= 0){
								sqlText = " insert into EZOFFICE.wf_work ( "+
								" wf_work_id,wf_curEmployee_id,workStatus,workFileType,workCurStep,"+
								" workTitle,workLeftLinkFile,workMainLinkFile,workListControl,"+
								" workActivity,workSubmitPerson,workSubmitTime,wf_submitEmployee_id,"+
								"workReadMarker,workType,workProcess_id,worktable_id,workrecord_id,"+
								"workDeadLine,workPressTime,workCreateDate,workStepCount,isStandForWork,standForUserId,standForUserName,initActivity,initStepCount ,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg,domain_id)"+
								" values ( "+newWorkId+","+ tempData[2] +",0,'"+sendDocType+"'"+
								",'"+processACId+"','"+processTitle+"','"+"','"+
							returnBTNParam[10]+"',"+ 
								isSynWork+","+nextProcACId+","+"'"+submitPerson+"',"+"'"+submitTime+"',"+sendEmpId+","+
								"0,"+"1"+","+processId+","+tableId+","+recordId+","+curEmpId+","+
								curEmpName+","+"'"+CurrentTime+"',"+(Integer.parseInt(returnBTNParam[7])+1)+",1,"+tempData[0]+",'"+tempData[1]+"',"+nextProcACId+","+(Integer.parseInt(returnBTNParam[7])+1)+","+isSubProcWork+","+
								pareProcActiId+","+pareStepCount+","+pareTableId+","+pareRecordId+","+pareProcNextActiId+",'"+submitOrg+"',"+domain_id+")";
							}else{
								sqlText = " insert into EZOFFICE.wf_work ( "+
								" wf_work_id,wf_curEmployee_id,workStatus,workFileType,workCurStep,"+
								" workTitle,workLeftLinkFile,workMainLinkFile,workListControl,"+
								" workActivity,workSubmitPerson,workSubmitTime,wf_submitEmployee_id,"+
								"workReadMarker,workType,workProcess_id,worktable_id,workrecord_id,"+
								"workDeadLine,workPressTime,workCreateDate,workStepCount,isStandForWork,standForUserId,standForUserName,initActivity,initStepCount ,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg,domain_id)"+
								" values ( "+newWorkId+","+ tempData[2] +",0,'"+sendDocType+"'"+
								",'"+processACId+"','"+processTitle+"','"+"','"+
								returnBTNParam[10]+"',"+ 
								isSynWork+","+nextProcACId+","+"'"+submitPerson+"',"+"EZOFFICE.FN_STRTODATE('"+submitTime+"','')"+","+sendEmpId+","+
								"0,"+"1"+","+processId+","+tableId+","+recordId+","+curEmpId+","+
								curEmpName+","+"EZOFFICE.FN_STRTODATE('"+CurrentTime+"','')"+","+(Integer.parseInt(returnBTNParam[7])+1)+",1,"+tempData[0]+",'"+tempData[1]+"',"+nextProcACId+","+(Integer.parseInt(returnBTNParam[7])+1)+","+isSubProcWork+","+
								pareProcActiId+","+pareStepCount+","+pareTableId+","+pareRecordId+","+pareProcNextActiId+",'"+submitOrg+"',"+domain_id+")";
							}
							stmt.execute(sqlText);
						}
					}
				}
			}else{
				String keepWorking = "";
				String tempPeople = "";
				for(int i = 0;i<nextAcIDArr.length;i++){
					tempPeople = nextAcIDArr[i];
					if(keepWorking.indexOf(tempPeople+",")<0){
						keepWorking = keepWorking + tempPeople + ",";
						if(tempPeople.startsWith("$")) {
							tempPeople = tempPeople.substring(1);
						}
						if(tempPeople.endsWith("$")) {
							tempPeople = tempPeople.substring(0, tempPeople.length()-1);
						}
						//生成工作|已收文标记
						sqlText = "select count(*) from EZOFFICE.wf_work where wf_curemployee_id = "+tempPeople+
						" and worktable_id = "+tableId+" and workrecord_id = "+recordId+" and workreadmarker = 0 "+" and workActivity = "+nextProcACId+" and workStepCount = "+(Integer.parseInt(returnBTNParam[7])+1);
						ResultSet workCountSet = stmt.executeQuery(sqlText);
						int workCount1 = 0; 
						if(workCountSet.next()){
							workCount1 = workCountSet.getInt(1);
						}
						workCountSet.close();
					
						//如果指定办理人为不被当前办理人替的办理人的话
						if(workCount1 == 0){
							//待办表填充
							String newWorkId = getTableId();
							
							processTitle = submitPerson+"的"+workActivity+sendDocType+"等待您的办理！";
							if(!returnBTNParam[18].equals("")){
								processTitle = returnBTNParam[18];
							}
							if (databaseType.indexOf("mysql") >= 0){
								sqlText = " insert into EZOFFICE.wf_work (  "+
								" wf_work_id, wf_curEmployee_id, workStatus, workFileType,  "+
								" workCurStep, workTitle, workLeftLinkFile, workMainLinkFile,  "+
								" workListControl, workActivity, workSubmitPerson, workSubmitTime,  "+
								" wf_submitEmployee_id, workReadMarker, workType, workProcess_id,  "+
								" worktable_id, workrecord_id, workDeadLine, workPressTime,  "+
								" workCreateDate, workStepCount, initActivity, initStepCount ,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg,domain_id,isStandForWork ) values ( "+
								newWorkId+", "+tempPeople+",0,'"+sendDocType+"','"+processACId+"','"+processTitle+"','"+
								"','"+returnBTNParam[10]+"',"+isSynWork+","+nextProcACId+",'"+submitPerson+"','"+
								submitTime+"',"+sendEmpId+",0,1,"+processId+","+tableId+","+recordId+","+curEmpId+
								","+curEmpName+", '"+CurrentTime+"', "+(Integer.parseInt(returnBTNParam[7])+1)+","+
								nextProcACId+","+(Integer.parseInt(returnBTNParam[7])+1)+","+isSubProcWork+","+pareProcActiId+","+pareStepCount+","+pareTableId+","+pareRecordId+","+pareProcNextActiId+",'"+submitOrg+"',"+domain_id+",0)";
							}else{
								sqlText = " insert into EZOFFICE.wf_work (  "+
								" wf_work_id, wf_curEmployee_id, workStatus, workFileType,  "+
								" workCurStep, workTitle, workLeftLinkFile, workMainLinkFile,  "+
								" workListControl, workActivity, workSubmitPerson, workSubmitTime,  "+
								" wf_submitEmployee_id, workReadMarker, workType, workProcess_id,  "+
								" worktable_id, workrecord_id, workDeadLine, workPressTime,  "+
								" workCreateDate, workStepCount, initActivity, initStepCount ,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg,domain_id,isStandForWork ) values ( "+
								newWorkId+", "+tempPeople+",0,'"+sendDocType+"','"+processACId+"','"+processTitle+"','"+
								"','"+returnBTNParam[10]+"',"+isSynWork+","+nextProcACId+",'"+submitPerson+"',"+
								"EZOFFICE.FN_STRTODATE('"+submitTime+"','')"+","+sendEmpId+",0,1,"+processId+","+tableId+","+recordId+","+curEmpId+
								","+curEmpName+", EZOFFICE.FN_STRTODATE('"+CurrentTime+"',''), "+(Integer.parseInt(returnBTNParam[7])+1)+","+
								nextProcACId+","+(Integer.parseInt(returnBTNParam[7])+1)+","+isSubProcWork+","+pareProcActiId+","+pareStepCount+","+pareTableId+","+pareRecordId+","+pareProcNextActiId+",'"+submitOrg+"',"+domain_id+",0)";
							}
							stmt.execute(sqlText);
						}
					}
				}
			}
			//生成审阅工作
			if(!nextAcRunOrNot.equals("") && nextACPer!=null){
				boolean isfirst = true;
				String keepWorking = "";
				String tempPeople = "";
				for(int i=0;i<nextACPer.length;i++){
					if(keepWorking.indexOf(nextACPer[i]+",")<0){
						keepWorking = keepWorking + nextACPer[i]+",";
						tempPeople = nextACPer[i];
						if(!tempPeople.equals("")){
							if(tempPeople.startsWith("$")) {
								tempPeople = tempPeople.substring(1);
							}
							if(tempPeople.endsWith("$")) {
								tempPeople = tempPeople.substring(0, tempPeople.length()-1);
							}
							//查找是否为下一环节办理人，结果不影响审阅工作的生成
							for(int m=0;m<nextAcIDArr.length && !tempPeople.equals(nextAcIDArr[m]);m++){}
	
							if(isfirst){
								String newWorkId = getTableId();
								processTitle = submitPerson+"的"+workActivity+sendDocType+"等待您的审阅！";
								if(!returnBTNParam[18].equals("")){
									processTitle = returnBTNParam[18];
								}
								if (databaseType.indexOf("mysql") >= 0){
									sqlText = " insert into EZOFFICE.wf_work (  "+
									" wf_work_id, wf_curEmployee_id, workStatus, workFileType,  "+
									" workCurStep, workTitle, workLeftLinkFile, workMainLinkFile,  "+
									" workListControl, workActivity, workSubmitPerson, workSubmitTime,  "+
									" wf_submitEmployee_id, workReadMarker, workType, workProcess_id,  "+
									" worktable_id, workrecord_id, workDeadLine, workPressTime,  "+
									" workCreateDate, workStepCount, initActivity, initStepCount, isSubProcWork, pareProcActiId,  "+
									" pareStepCount, pareTableId, pareRecordId, pareProcNextActiId, submitOrg, domain_id ,isStandForWork ) values ( "+
									newWorkId+", "+tempPeople+",2,'"+sendDocType+"','"+processACId+"','"+processTitle+"','"+
									"','"+returnBTNParam[10]+"',"+isSynWork+","+nextProcACId+",'"+submitPerson+"','"+
									submitTime+"',"+sendEmpId+",0,1,"+processId+","+tableId+","+recordId+","+curEmpId+
									","+curEmpName+", '"+CurrentTime+"', "+(Integer.parseInt(returnBTNParam[7])+1)+","+
									nextProcACId+", "+(Integer.parseInt(returnBTNParam[7])+1)+","+isSubProcWork+","+pareProcActiId+","+pareStepCount+","+pareTableId+","+pareRecordId+","+pareProcNextActiId+",'"+submitOrg+"',"+domain_id+",0)";
								}else{
									sqlText = " insert into EZOFFICE.wf_work (  "+
									" wf_work_id, wf_curEmployee_id, workStatus, workFileType,  "+
									" workCurStep, workTitle, workLeftLinkFile, workMainLinkFile,  "+
									" workListControl, workActivity, workSubmitPerson, workSubmitTime,  "+
									" wf_submitEmployee_id, workReadMarker, workType, workProcess_id,  "+
									" worktable_id, workrecord_id, workDeadLine, workPressTime,  "+
									" workCreateDate, workStepCount, initActivity, initStepCount, isSubProcWork, pareProcActiId,  "+
									" pareStepCount, pareTableId, pareRecordId, pareProcNextActiId, submitOrg, domain_id ,isStandForWork ) values ( "+
									newWorkId+", "+tempPeople+",2,'"+sendDocType+"','"+processACId+"','"+processTitle+"','"+
									"','"+returnBTNParam[10]+"',"+isSynWork+","+nextProcACId+",'"+submitPerson+"',"+
									"EZOFFICE.FN_STRTODATE('"+submitTime+"','')"+","+sendEmpId+",0,1,"+processId+","+tableId+","+recordId+","+curEmpId+
									","+curEmpName+", EZOFFICE.FN_STRTODATE('"+CurrentTime+"','yyyy-mm-dd hh24:mi:ss'), "+(Integer.parseInt(returnBTNParam[7])+1)+","+
									nextProcACId+", "+(Integer.parseInt(returnBTNParam[7])+1)+","+isSubProcWork+","+pareProcActiId+","+pareStepCount+","+pareTableId+","+pareRecordId+","+pareProcNextActiId+",'"+submitOrg+"',"+domain_id+",0)";
								}
								stmt.execute(sqlText);
							}
						}
					}
				}
			}

			if(workCount == 0){	
			//更新工作的当前环节
			sqlText = " update EZOFFICE.wf_work set workcurstep = '"+processACId+"', workactivity = "+nextProcACId+" where worktable_id = "+
			tableId+" and "+
			" workrecord_id = "+recordId;
			stmt.execute(sqlText);
					
		}
			//更新工作的收文控制
		if((workCount == 0) && (actiType.equals("0")&& preProcActiId.equals("0"))){
			    sqlText = " update EZOFFICE.wf_work set workListControl = 1 where workTable_Id = "+tableId+" and "+
			   		" workRecord_Id = "+recordId+" and workStepCount = "+(Integer.parseInt(returnBTNParam[7])+1);				
		        stmt.execute(sqlText);
			}
			//发文未办列表中，同步其他发文
			if(returnBTNParam[9].equals("0")||(actiType.equals("0")&& preProcActiId.equals("0"))){
				processTitle = submitPerson+"的"+workActivity+sendDocType+"已办理完毕！";
				if(!returnBTNParam[18].equals("")){
					processTitle = returnBTNParam[18];
				}
				updateSQL = "update EZOFFICE.wf_work set workStatus = 101, workTitle = '"+processTitle+
				"',workAllowCancel = 0 where workStatus = 0 and workTable_id = "+tableId+" and "+
				" workRecord_id = "+recordId+" and workStepCount = "+returnBTNParam[7]+" and wf_work_id <> "+workId;
				stmt.execute(updateSQL);			
			}
	}catch(Exception e){
		System.out.println("----------------------------------------------");
		e.printStackTrace();
		System.out.println("----------------------------------------------");
			throw e;
	} finally{
			end();
			
	}
	}

}
