/*
 * Serves the task-centre operations of an XML request interface: list, view, create, modify,
 * delete, report on, check, audit and press (chase up) tasks. Each public method reads its
 * parameters from child elements of the root of the request document that AbstractParse holds as
 * doc, validates them into a numeric code and a message, and only when code stays positive calls
 * TaskBD, TaskService and the user, press, messaging and WeChat back ends. Every method ends by
 * passing its code and message to setMessage, which it inherits, and returns an XML fragment for
 * the response body. Write operations return an empty string. Some failure paths call setMessage
 * themselves and return early. The methods share no state beyond doc and the static logger, so
 * they can be called in any order on one instance.
 */
package com.cytenia.service.parse;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.pressdeal.bd.PersonalOAPressManageBD;
import com.cytenia.ezoffice.pressdeal.po.OaPersonoaPressPO;
import com.cytenia.ezoffice.workmanager.common.util.ConversionString;
import com.cytenia.ezoffice.workmanager.taskcenter.bd.TaskBD;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskAccessoryPO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskReportAccessoryPO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskReportPO;
import com.cytenia.ezoffice.workmanager.taskcenter.vo.TaskClassVO;
import com.cytenia.ezoffice.workmanager.taskcenter.vo.TaskReportVO;
import com.cytenia.ezoffice.workmanager.taskcenter.vo.TaskVO;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.service.api.task.TaskService;
import com.cytenia.service.common.AbstractParse;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;

public class TaskParse extends AbstractParse {
	private static Logger logger = Logger.getLogger(TaskParse.class.getName());
	/**
	 * Keeps the parsed request document in the superclass; every method below reads its parameters
	 * from this document's root element.
	 */
	public TaskParse(Document dom) {
		super(dom);
	}
	
	/**
	 * Deletes one task by id. The only output is the code and message passed to setMessage: 1 on
	 * success, -1 for a missing or non-numeric id or a failed delete.
	 */
	public String deleteTask(){//删除任务接口
		logger.debug("-----------到达删除任务接口开始");
		Element rootElement = this.doc.getRootElement();
		//获取相应的参数
		String taskId = rootElement.getChild("taskId")==null?"":rootElement.getChild("taskId").getValue();
		int code = 1;
		String message = "删除任务成功";
		if("".equals(taskId)){
			code = -1;
			message = "参数必填字段不能为空";
		}else if(!taskId.matches("\\d*")){
			code = -1;
			message = "参数类型不正确";
		}
		// Back-end work runs only when validation left code at 1, so a rejected request never
		// touches the database.
		if(code>0){//开始删除
			boolean result = false;
			TaskBD taskBD = new TaskBD();
			// The id has passed the digit check, but a digit string longer than the long range
			// still makes Long.valueOf throw.
			result = taskBD.deleteTask(Long.valueOf(taskId));
			if(!result){
				code = -1;
				message = "删除任务失败";
			}
		}
		// The code becomes the string "1" or "-1"; the response carries no body.
		setMessage(code+"", message);
		logger.debug("-----------到达删除任务接口结束");
		return "";
	}
	
	/**
	 * Creates a press record that tells receivers to act on a task, and then sends them a
	 * reminder. domainId and remindType default to "0" when their elements are absent, while the
	 * sender's identity, the title and the receiver list are required.
	 */
	public String taskPress(){//催办任务接口
		logger.debug("-----------到达催办任务接口开始");
		Element rootElement = this.doc.getRootElement();
		//获取相应的参数
		String domainId = rootElement.getChild("domainId")==null?"0":rootElement.getChild("domainId").getValue();
		String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue();
		String userName = rootElement.getChild("userName")==null?"":rootElement.getChild("userName").getValue();
		String orgId = rootElement.getChild("orgId")==null?"":rootElement.getChild("orgId").getValue();
		String orgName = rootElement.getChild("orgName")==null?"":rootElement.getChild("orgName").getValue();
		String pressTitle = rootElement.getChild("pressTitle")==null?"":rootElement.getChild("pressTitle").getValue();
		String pressContent = rootElement.getChild("pressContent")==null?"":rootElement.getChild("pressContent").getValue();
		String receiveIdStr = rootElement.getChild("receiveIdStr")==null?"":rootElement.getChild("receiveIdStr").getValue();
		String remindType = rootElement.getChild("remindType")==null?"0":rootElement.getChild("remindType").getValue();
		int code = 1;
	    String message = "催办任务成功";
	    
	    // Created before validation, but used only after the press record has been saved.
	    TaskService taskService = new TaskService();
	    if("".equals(userId)||"".equals(userName)||"".equals(orgId)||"".equals(orgName)){
	    	code = -1;
	    	message = "参数必填字段不能为空";
	    }else if("".equals(pressTitle)||"".equals(receiveIdStr)){
	    	code = -1;
	    	message = "参数必填字段不能为空";
	    }else{
	    	// Validation order matters: required fields first, then digit checks, then the value
	    	// range of remindType. For example, remindType "2" passes the digit check but fails
	    	// the test that follows.
	    	if(!domainId.matches("\\d*")||!userId.matches("\\d*")||
	    			!orgId.matches("\\d*")||!remindType.matches("\\d*")){
	    		code = -1;
	    		message = "参数类型不正确";
	    	}else if(!"0".equals(remindType)&&!"1".equals(remindType)){
	    		code = -1;
	    		message = "remindType:0-即时通讯，1-短信提醒";
	    	}
	    }
	    // Builds the press record only for valid input. Sender and department come from the
	    // request, not from the server side.
	    if(code>0){
	    	String result = "false";
	    	PersonalOAPressManageBD bd = new PersonalOAPressManageBD();
		    OaPersonoaPressPO pressPO = new OaPersonoaPressPO();
		    pressPO.setTitle(pressTitle);
		    // The current time is formatted to whole seconds and parsed back into a Timestamp,
		    // which drops milliseconds: a time of 12:00:00.789 is stored as 12:00:00.0.
		    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    pressPO.setDispatchTime(Timestamp.valueOf(sdf.format(new Date())));
	        pressPO.setContent(pressContent);
	        pressPO.setDomainId(Long.valueOf(domainId));
	        pressPO.setSendUsername(userName);
	        pressPO.setSendUserDep(orgName);
	        // Category, subcategory and the new flag are filled with fixed values, because the
	        // request cannot supply them.
	        pressPO.setCatorgry("无");
	        pressPO.setSubcatorgryName("无");
	        pressPO.setIsNew(new Short("0"));
	        // savePress reports success as the string "true". Any other value, including null,
	        // leads to the failure branch.
	        result = bd.savePress(pressPO,Long.valueOf(userId),userName,Long.valueOf(orgId),orgName,receiveIdStr);
	        if("true".equals(result)){
	        	// A failure while sending the reminder is only printed. The press record is
	        	// already saved, so the response still reports success.
	        	try{
	        		taskService.sendInfoRemind(pressPO, receiveIdStr,remindType);
	        	}catch (Exception e) {
	        		e.printStackTrace();
				}
	        }else{
	        	code = -1;
	        	message = "任务催办失败";
	        }
	    }
	    setMessage(code+"", message);
		logger.debug("-----------到达催办任务接口结束");
		return "";
	}
	
	/**
	 * Records a progress report on a task. The path depends on whether the reporting user is a
	 * principal of the task: principals send a finish rate and a status and may complete the task,
	 * while anyone else only adds a text report. Attachments are attached in both cases.
	 */
	public String taskReport(){//汇报任务接口
		logger.debug("-----------到达汇报任务接口开始");
		Element rootElement = this.doc.getRootElement();
		//获取相应的参数
		String domainId = rootElement.getChild("domainId")==null?"0":rootElement.getChild("domainId").getValue();
		String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue();
		String taskId = rootElement.getChild("taskId")==null?"":rootElement.getChild("taskId").getValue();
		String finishRate = rootElement.getChild("finishRate")==null?"":rootElement.getChild("finishRate").getValue();
		String taskReportFileName = rootElement.getChild("taskReportFileName")==null?"":rootElement.getChild("taskReportFileName").getValue();
		String taskReportSaveName = rootElement.getChild("taskReportSaveName")==null?"":rootElement.getChild("taskReportSaveName").getValue();
		String reportInfo = rootElement.getChild("reportInfo")==null?"":rootElement.getChild("reportInfo").getValue();
		String finishTime = rootElement.getChild("finishTime")==null?"":rootElement.getChild("finishTime").getValue();
		String reportAppend = rootElement.getChild("reportAppend")==null?"":rootElement.getChild("reportAppend").getValue();
		String taskstatus = rootElement.getChild("taskstatus")==null?"":rootElement.getChild("taskstatus").getValue();
		int code = 1;
		String message = "任务汇报成功";
		// The required fields are only userId and taskId; finishRate may be empty here because
		// "\\d*" accepts "".
		if("".equals(userId)||"".equals(taskId)){
			code = -1;
			message = "参数必填字段不能为空";
		}else if(!domainId.matches("\\d*")||!userId.matches("\\d*")||
				!taskId.matches("\\d*")||!finishRate.matches("\\d*")){
			code = -1;
			message = "参数类型不正确";
		}else if ("".equals(taskstatus))
		{
			// taskstatus is required for every reporter, not only for principals, and only the
			// values 0 to 3 pass the branch that follows.
			code = -1;
			message = "汇报人为负责人时，taskstatus不能为空";
		}else if("0".equals(taskstatus)||"1".equals(taskstatus)||"2".equals(taskstatus)||"3".equals(taskstatus)){
			
		}else{
			code = -1;
			message = "taskstatus只能为0，1，3；0-未开始，1-进行中，3-已推迟 ";
		}
		// Runs before the validation result is checked. The value "yes" later selects the
		// principal path.
		String isPrincipal = new TaskService().isTaskPrincipal(userId, taskId);
		if(code>0){
			TaskBD taskBD = new TaskBD();
			// Loads the task and writes a check record for its current principals. This happens
			// before the child-task test, so the record is written even when that test stops the
			// report.
			Map m = taskBD.selectSingleTask(Long.valueOf(userId),Long.valueOf(taskId));
			TaskVO vo = (TaskVO)m.get("taskVO");
			taskBD.addCheckTask(taskId,vo.getTaskPrincipals());//插入审批记录
			// res stays "0" unless the rate is exactly 100. Only then does getchildtasksta decide,
			// and any result other than "0" blocks completion with the unfinished-subtask message.
			String res = "0";
			if(Integer.valueOf(finishRate) ==100){
				res =  taskBD.getchildtasksta(taskId.toString());
			}
				if(!"0".equals(res)){
					code = -1;
					message = "子任务还没有完成";
				}else{
					// The VO carries the reporter and domain. Task-specific fields are added only
					// on the principal path.
					TaskReportVO taskreportVO = new TaskReportVO();
					taskreportVO.setEmpId(Long.valueOf(userId));
					taskreportVO.setTrDomainId(Long.valueOf(domainId));
					HashSet Accessory;
			        Accessory = new HashSet();

			        String fileNameStr = "";

			        String saveNameStr = "";

			        fileNameStr = taskReportFileName;

			        saveNameStr = taskReportSaveName;

			        String[] fileName = null;

			        String[] saveName = null;
			        // The file-name and save-name strings are split only when the file-name string
			        // is non-empty. The two arrays are used in parallel: fileName[i] is paired
			        // with saveName[i], so the save-name string needs at least as many parts.
			        if(!CommonUtils.isEmpty(fileNameStr))
			        {
			            fileName = TaskService.getSplitArrayForUpload(fileNameStr);
			            saveName = TaskService.getSplitArrayForUpload(saveNameStr);
			        }
			        if(fileName != null)
			        {
			            for(int i = 0; i < fileName.length; i++)
			            {
			                // Blank file-name slots are skipped, so a stray separator does not
			                // create an empty attachment. Each attachment record gets the
			                // request's domain.
			                if(!"".equals(fileName[i]))
			                {
			                    TaskReportAccessoryPO taskReportAccessoryPO = new TaskReportAccessoryPO();
			                    taskReportAccessoryPO.setAccessoryname(fileName[i]);
			                    taskReportAccessoryPO.setAccessorysavename(saveName[i]);
			                    taskReportAccessoryPO.setDomain_id(Long.valueOf(domainId));
			                    Accessory.add(taskReportAccessoryPO);
			                }
			            }

			        }
			        
			        TaskReportPO taskReportPO = new TaskReportPO();
		            
		            // The same attachment set goes to both addTaskReport overloads through this
		            // PO.
		            taskReportPO.setTaskReportAccessory(Accessory);
		            if("yes".equals(isPrincipal)){
			            // For a principal, a rate below 100 is an ordinary progress report. It is
			            // saved with the requested status and with no finish time.
			            if(Integer.valueOf(finishRate).intValue() != 100){
			            	taskreportVO.setTaskId(Long.valueOf(taskId));
			            	taskreportVO.setFinishRate(Integer.valueOf(finishRate));
			            	taskreportVO.setReportInfo(reportInfo);
			            	taskreportVO.setReportAppend(reportAppend);
			            	taskreportVO.setTrDomainId(Long.valueOf(domainId));
			            	boolean result = taskBD.addTaskReport(taskreportVO,Integer.valueOf(taskstatus),"",taskReportPO);
			            	// After the report is saved, the task row's status is rewritten
			            	// directly: status 3 with a non-zero rate sets the row to 1, and
			            	// status 0 sets it to 0. taskId is digits only, which has already been
			            	// checked. Errors are printed and not returned.
			            	if("3".equals(taskstatus) && !"0".equals(finishRate)){
								String updateSql = "update oa_task set taskstatus=1 ";
								String whereSql = "  where task_id="+taskId;
								Dbutil db = new Dbutil();
								try{
									db.excuteBySQLWithVarMap(updateSql+whereSql, new HashMap());
								} catch(Exception e){
								e.printStackTrace();
								}
							}
							// This runs whether or not addTaskReport succeeded, because the result
							// is only examined afterwards.
							if("0".equals(taskstatus)){
								String updateSql = "update oa_task set taskstatus=0 ";
								String whereSql = "  where task_id="+taskId;
								Dbutil db = new Dbutil();
								try{
									db.excuteBySQLWithVarMap(updateSql+whereSql, new HashMap());
								} catch(Exception e){
								e.printStackTrace();
								}
							}
			            	// On failure the method sets the message and returns at once, so the
			            	// closing debug log is skipped.
			            	if(!result){
			            		code = -1;
								message = "任务汇报失败";
				                setMessage(code+"", message);
								return "";
			            	}
			            }else{
			            	// A rate of 100 completes the task. A finish time such as yyyy-MM-dd
			            	// is rewritten as yyyy/MM/dd before it is passed on.
			            	if (finishTime!=null&&!"".equals(finishTime)) {
			            		finishTime = finishTime.replaceAll("-", "/");
			            	}
			            	taskreportVO.setTaskId(Long.valueOf(taskId));
			            	taskreportVO.setFinishRate(Integer.valueOf(finishRate));
			            	taskreportVO.setReportInfo(reportInfo);
			            	taskreportVO.setReportAppend(reportAppend);
			            	// The reminders for the task are deleted right after this call,
			            	// whether or not the report was saved.
			            	boolean result = taskBD.addTaskReport(taskreportVO,Integer.valueOf(taskstatus),finishTime,taskReportPO);
			            	//删除提醒
			            	taskBD.deleteremindall(taskId.toString(),domainId.toString());
			            	if(!result){
			            		code = -1;
			            		message = "任务汇报失败";
			                    setMessage(code+"", message);
								return "";
			            	}else{
				                // After a completing report, the task is reloaded to notify
				                // everyone who should know: the principals, plus the checkers when
				                // they are neither null nor the literal text "null". The two id
				                // strings are concatenated as they are.
				                String taskPrincipals;
				                //即时通讯提醒所有负责人
			            		Map map = taskBD.selectSingleTask(Long.valueOf(userId), Long.valueOf(taskId));
								TaskVO taskVO = (TaskVO)map.get("taskVO");
								taskPrincipals = taskVO.getTaskPrincipals();
								if(taskVO.getTaskChecks() != null && !"null".equals(taskVO.getTaskChecks())){
									taskPrincipals = taskPrincipals+taskVO.getTaskChecks();
		            			}

								Realtimemessage util = new Realtimemessage();
								if(taskPrincipals != null){
									// getUserIdsBySelectView turns the combined id string into
									// comma-separated user ids. Each id is looked up, and the
									// third column of that user's info row is used as the
									// notification address.
									String taskPrincipalss[] = taskBD.getUserIdsBySelectView(taskPrincipals).split(",");
									taskPrincipals = "";
									for(int i = 0; i < taskPrincipalss.length; i++){											
										Object[] obj = (Object[])new UserBD().getUserInfo(Long.valueOf(userId)).get(0);
										Object[] obj1 = null;
										// obj1 is filled only when the lookup returns a first row.
										// The send below then reads obj1[2] directly.
										if(new UserBD().getUserInfo(new Long(taskPrincipalss[i])) != null && new UserBD().getUserInfo(new Long(taskPrincipalss[i])).get(0) != null)
											obj1 = (Object[])new UserBD().getUserInfo(new Long(taskPrincipalss[i])).get(0);
										String content = taskreportVO.getReportInfo();
										// The recipient is sent with a trailing comma, the title
										// is fixed, and the body is the report text from the
										// request.
										util.sendNotify((obj1[2].toString())+",", "已完成的任务", content);
							            
									}
								}
			            	}
			            }
		            }else{
		            	// Non-principals use the short overload, which stores only the report text
		            	// and attachments. No rate, status or finish time is stored, and no
		            	// notification is sent.
		            	boolean result = taskBD.addTaskReport(Long.valueOf(userId),Long.valueOf(taskId),reportInfo,Long.valueOf(domainId),taskReportPO);
		            	if(!result){
		            		code = -1;
			                message = "任务汇报失败";
			                setMessage(code+"", message);
							return "";
		            	}
		            }
				}
		}
	    setMessage(code+"", message);
		logger.debug("-----------到达汇报任务接口结束");
		return "";
	}
	
	/**
	 * Returns one page of tasks that are waiting for this user's check, as count elements followed
	 * by one list element per task. pageSize defaults to 15 and currentPage to 1 when the elements
	 * are absent.
	 */
	public String taskCheckList(){//考核任务列表接口
		logger.debug("-----------到达考核任务列表接口开始");
		TaskBD taskBD = new TaskBD();
		Element rootElement = this.doc.getRootElement();
		//获取相应的参数
		String domainId = rootElement.getChild("domainId")==null?"0":rootElement.getChild("domainId").getValue();
		String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue();
		String taskTitle = rootElement.getChild("taskTitle")==null?"":rootElement.getChild("taskTitle").getValue();
		String pageSize = rootElement.getChild("pageSize")==null?"15":rootElement.getChild("pageSize").getValue();
		String currentPage = rootElement.getChild("currentPage")==null?"1":rootElement.getChild("currentPage").getValue();
		int code = 1;
	    String message = "任务任务列表获取成功";
	    if("".equals(userId)){
	    	code = -1;
	    	message = "参数必填字段不能为空";
	    }else if(!domainId.matches("\\d*")||!userId.matches("\\d*")||
				!pageSize.matches("\\d*")||!currentPage.matches("\\d*")){
			code = -1;
			message = "参数类型不正确";
		}
	    StringBuffer result = new StringBuffer();
	    if(code>0){
	    	// viewSQL, fromSQL and whereSQL are Hibernate query fragments over TaskPO, joined by
	    	// PageFactory into a paged query, not SQL on tables.
	    	String viewSQL=" task";
			String fromSQL=" com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO task";
			
			// Three rules select a task. First, the task must not belong to a project in this
			// domain whose appStatus differs from '1'. Second, it must have a finish rate of 100
			// and status 1. Third, its taskChecks must contain the user id wrapped in $ signs, so
			// '%$5$%' matches user 5 but not user 15. domainId and userId are pasted into the text
			// after the digit checks.
			String whereSQL=" where  task.taskId not in(select distinct po.taskId  from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po join po.project poo  where po.taskDomainId="+domainId+" and poo.appStatus<>'1') and "
			+" task.taskFinishRate = 100 "
			+" and task.taskStatus = 1 "
			+" and (task.taskChecks like '%$"+userId+"$%' ) "
			+" and task.taskDomainId="+domainId;
			// The oldest actual end time comes first.
			String order=" order by task.taskRealEndTime asc ";
			Map varMap = new HashMap();
			// The title filter is bound as a named parameter, with % added on both sides for a
			// contains match.
			if(taskTitle!=null && !"".equals(taskTitle)) {
				whereSQL+=" and task.taskTitle like :taskTitle ";
				varMap.put("taskTitle", "%"+taskTitle+"%");
			}
			// The page numbers come from digit strings. They are parsed only now, after
			// validation.
			Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,order);
			page.setPageSize(Integer.parseInt(pageSize));
			page.setCurrentPage(Integer.parseInt(currentPage));
			page.setVarMap(varMap);
			List list = page.getResultList();
			int pageCount = page.getPageCount();
	        int recordCount = page.getRecordCount();
	        // A null list is the only failure signal. An empty list still returns counts, with no
	        // list elements.
	        if(list!=null){
	        	code = 1;
	        	message = "正常";
	        	
	        	result.append("<recordCount>").append(recordCount).append("</recordCount>");
	        	result.append("<pageCount>").append(pageCount).append("</pageCount>");
	        	logger.debug("============list.size:"+list.size());
	        	for(int i=0;i<list.size();i++){
	        		TaskPO tPo = (TaskPO)list.get(i);
	        		String projectNameString = "";
	        		String[][] arrresult = new String[0][];
	        		arrresult = taskBD.getProjectByTaskId(tPo
							.getTaskId().toString());
	        		// getProjectByTaskId returns rows of strings. The first column of the first
	        		// row is the project name, and it stays "" when the task has no project.
	        		if (arrresult != null && arrresult.length > 0) {
	        			projectNameString = arrresult[0][0];
					}
	        		
	        		result.append("<list>");
	        		result.append("<taskId>").append(tPo.getTaskId()).append("</taskId>");
		        	// Title and project name are wrapped in CDATA so that markup characters in
		        	// them keep the fragment well formed. Principal names are not wrapped, and a
		        	// null value becomes "".
		        	result.append("<taskTitle>").append("<![CDATA[").append(tPo.getTaskTitle()).append("]]>").append("</taskTitle>");
		        	result.append("<taskEndTime>").append(tPo.getTaskEndTime()).append("</taskEndTime>");
		        	result.append("<projectName>").append("<![CDATA[").append(projectNameString).append("]]>").append("</projectName>");
		        	result.append("<taskPrincipalNames>").append(tPo.getTaskPrincipalNames()==null?"":tPo.getTaskPrincipalNames()).append("</taskPrincipalNames>");
		        	result.append("</list>");
	        	}
	        }else{
	        	code = -1;
	        	message = "获取数据列表失败";
	        }
	    }
	    setMessage(code+"", message);
		logger.debug("-----------到达考核任务列表接口结束");
		return result.toString();
	}
	
	/**
	 * Records a checker's verdict on a task, with the opinion, the current time, the checker's
	 * name and id, the confirmed finish rate and the domain. auditOpinion is the only optional
	 * field.
	 */
	public String taskAuditing(){//考核 任务接口
		logger.debug("-----------到达审核 任务接口开始");
		Element rootElement = this.doc.getRootElement();
		//获取相应的参数
		String domainId = rootElement.getChild("domainId")==null?"0":rootElement.getChild("domainId").getValue();
		String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue();
		String userName = rootElement.getChild("userName")==null?"":rootElement.getChild("userName").getValue();
		String taskId = rootElement.getChild("taskId")==null?"":rootElement.getChild("taskId").getValue();
		String finishRate = rootElement.getChild("finishRate")==null?"":rootElement.getChild("finishRate").getValue();
		String auditOpinion = rootElement.getChild("auditOpinion")==null?"":rootElement.getChild("auditOpinion").getValue();
		int code = 1;
	    String message = "任务审核成功";
	    if("".equals(userId)||"".equals(taskId)||"".equals(userName)||"".equals(finishRate)){
	    	code = -1;
	    	message = "参数必填字段不能为空";
	    }else if(!domainId.matches("\\d*")||!userId.matches("\\d*")||
				!taskId.matches("\\d*")||!finishRate.matches("\\d*")){
			code = -1;
			message = "参数类型不正确";
		}
	    if(code>0){
	    	TaskBD taskBD = new TaskBD();
	    	// checkTask gets a fresh Date, so the check time always comes from the server, not
	    	// from the request.
	    	boolean result = taskBD.checkTask(
	    			Long.valueOf(taskId),auditOpinion,new Date(),userName,Long.valueOf(userId),Integer.valueOf(finishRate),Long.valueOf(domainId));
	    	if(!result){
	    		code = -1;
	        	message = "任务审核失败";
	    	}
	    }
	    setMessage(code+"", message);
		logger.debug("-----------到达审核任务接口结束");
		return "";
	}
	
	/**
	 * Returns the user's task list for the client list screen, built from TaskService.getTaskList.
	 * Every parameter is trimmed. An empty or absent value falls back to a default: domain 0,
	 * flagHasPager 1, pageSize 15, curPage 1, queryParentOrgId 0, and "no" for both ordering
	 * flags.
	 */
	public String getTaskList(){//获取任务列表
		logger.debug("-----------到达获取任务列表接口开始");
		Element rootElement = this.doc.getRootElement();
		//获取相应的参数
		String domain = rootElement.getChild("domain")==null?"":rootElement.getChild("domain").getValue();
		// Trimming and defaulting happen before validation, so "  " becomes "0" and passes the
		// digit test.
		domain = "".equals(domain.trim())?"0":domain.trim();
		String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue().trim();
		String orgId = rootElement.getChild("orgId")==null?"":rootElement.getChild("orgId").getValue().trim();
		String orgIdString = rootElement.getChild("orgIdString")==null?"":rootElement.getChild("orgIdString").getValue().trim();
		String flagHasPager = rootElement.getChild("flagHasPager")==null?"":rootElement.getChild("flagHasPager").getValue();
		flagHasPager = "".equals(flagHasPager.trim())?"1":flagHasPager.trim();
		String pageSize = rootElement.getChild("pageSize")==null?"":rootElement.getChild("pageSize").getValue();
		pageSize = "".equals(pageSize.trim())?"15":pageSize.trim();
		String curPage = rootElement.getChild("curPage")==null?"":rootElement.getChild("curPage").getValue();
		curPage = "".equals(curPage.trim())?"1":curPage.trim();
		String queryParentOrgId =rootElement.getChild("queryParentOrgId")==null?"":rootElement.getChild("queryParentOrgId").getValue();
		queryParentOrgId = "".equals(queryParentOrgId.trim())?"0":queryParentOrgId.trim();
		String queryTaskTitle = rootElement.getChild("queryTaskTitle")==null?"":rootElement.getChild("queryTaskTitle").getValue();
		String orderByEndTime = rootElement.getChild("orderByEndTime")==null?"no":rootElement.getChild("orderByEndTime").getValue();
		String orderByCreatedTime = rootElement.getChild("orderByCreatedTime")==null?"no":rootElement.getChild("orderByCreatedTime").getValue();
		String queryTaskStatus = rootElement.getChild("queryTaskStatus")==null?"":rootElement.getChild("queryTaskStatus").getValue(); // 根据任务状态查询
		logger.error("========Arrive TaskParse getTaskList userId:"+userId+"=queryTaskStatus:"+queryTaskStatus);
		StringBuffer sbRes = new StringBuffer();
	    int code = 1;
	    String message = "正常";
	    // Each numeric parameter must be empty or all digits, and the first failing field is named
	    // in the message. orgId and orgIdString may be empty; queryTaskTitle and queryTaskStatus
	    // are passed on unchecked.
	    if("".equals(userId)){
	    	code = -1;
	    	message = "参数必填字段为空";
	    }else if (!"".equals(userId)&&!userId.matches("\\d*")) {
	    	code = -1;
	    	message = "参数userId类型不正确";
		}else if (!"".equals(orgId)&&!orgId.matches("\\d*")) {
			code = -1;
	    	message = "参数orgId类型不正确";
		}else if (!"".equals(domain)&&!domain.matches("\\d*")) {
			code = -1;
	    	message = "参数domain类型不正确";
		}else if (!"".equals(flagHasPager)&&!flagHasPager.matches("\\d*")) {
			code = -1;
	    	message = "参数flagHasPager类型不正确";
		}else if (!"".equals(pageSize)&&!pageSize.matches("\\d*")) {
			code = -1;
	    	message = "参数pageSize类型不正确";
		}else if (!"".equals(curPage)&&!curPage.matches("\\d*")) {
			code = -1;
	    	message = "参数curPage类型不正确";
		}else if (!"".equals(queryParentOrgId)&&!queryParentOrgId.matches("\\d*")) {
			code = -1;
	    	message = "参数queryParentOrgId类型不正确";
		}
	    
	    logger.error("========Arrive TaskParse getTaskList code:"+code);
	    if(code>0){
	    	
			TaskService ps = new TaskService();
			// The service gets every value as a string. It reads them by these exact keys, so
			// renaming a key here changes the query.
			Map paraMap = new HashMap();
			paraMap.put("domain", domain);
			paraMap.put("userId", userId);
			paraMap.put("orgId", orgId);
			paraMap.put("orgIdString", orgIdString);
			paraMap.put("flagHasPager", flagHasPager);
			paraMap.put("pageSize", pageSize);
			paraMap.put("curPage", curPage);
			paraMap.put("queryParentOrgId", queryParentOrgId);
			paraMap.put("queryTaskTitle",queryTaskTitle);
			paraMap.put("queryTaskStatus",queryTaskStatus);
			paraMap.put("orderByEndTime", orderByEndTime);
			paraMap.put("orderByCreatedTime",orderByCreatedTime);
			Map resMap = new HashMap();
			resMap = ps.getTaskList(paraMap);
			List resList = null;
			
			String recordCount = null;
			String pageCount = null;
			if(resMap!=null){
				resList = (List)resMap.get("resultList");
				// Counts are read only in paged mode, and a missing count becomes "". When
				// flagHasPager is not "1" they stay null and are never written.
				if("1".equals(flagHasPager)){
					recordCount = resMap.get("recordCount")==null? "":resMap.get("recordCount").toString();
					pageCount = resMap.get("pageCount")==null?"":resMap.get("pageCount").toString();
				}
			}
			if (resList!=null) {
				logger.error("========Arrive TaskParse getTaskList resList.size"+resList.size());
				code = 1;
				message = "获取任务列表 成功";
				if ("1".equals(flagHasPager)) {
					sbRes.append("<recordCount>").append(recordCount).append("</recordCount>");
					sbRes.append("<pageCount>").append(pageCount).append("</pageCount>");
				}
				// Each row is an Object array read by fixed position: 0 id, 2 name, 7 end time, 9
				// status, 10 rate, 11 principals, 18 project names, 20 to 24 action flags, 27 and
				// 28 child counts, 29 report count. A change in the service's column order must be
				// mirrored here.
				Object[] obj = null;
				int listSize = resList.size();
				for(int i=0;i<listSize;i++){
					obj = (Object[])resList.get(i);
					sbRes.append("<list>");
					sbRes.append("<id>").append(obj[0]).append("</id>");//任务id
					sbRes.append("<taskName>").append(obj[2]).append("</taskName>");//任务名称
					// Only the part before the first space is kept, so a value printed as "D T"
					// yields the date D.
					sbRes.append("<taskEndDate>").append(obj[7].toString().substring(0,obj[7].toString().indexOf(" "))).append("</taskEndDate>");//任务结束日期
					sbRes.append("<taskPrincipals>").append(obj[11]).append("</taskPrincipals>");//任务负责人
					sbRes.append("<taskStatus>").append(obj[9]).append("</taskStatus>");//任务状态
					sbRes.append("<taskFinishRate>").append(obj[10]).append("</taskFinishRate>");//任务进度
					sbRes.append("<childTaskNum>").append(obj[27]).append("</childTaskNum>");//子任务数量
					sbRes.append("<childTaskFinishNum>").append(obj[28]).append("</childTaskFinishNum>");//子任务完成数量
					sbRes.append("<canCancel>").append(obj[20]).append("</canCancel>");//能否取消
					sbRes.append("<canDelete>").append(obj[21]).append("</canDelete>");//能否删除
					sbRes.append("<canReport>").append(obj[22]).append("</canReport>");//能否汇报
					sbRes.append("<maintenance>").append(obj[23]).append("</maintenance>");//维护操作
					sbRes.append("<canNew>").append(obj[24]).append("</canNew>");//新增
					sbRes.append("<taskReportNum>").append(obj[29]).append("</taskReportNum>");//任务汇报数量
					sbRes.append("<taskProjectNames>").append(obj[18]).append("</taskProjectNames>");//所属项目名称
					sbRes.append("</list>");
				}
			}else{
				// A null map or a null list gives code 0, not -1, with the failure message and no
				// body.
				logger.error("========Arrive TaskParse getTaskList resList为空");
				code = 0;
				message = "获取任务列表 失败";
			}
			
	    }
	    setMessage(code+"", message);
		logger.error("-----------到达获取任务列表接口结束");
		return sbRes.toString();
	}
	/**
	 * Returns one task's full detail. It combines the task record, its project, attachment names,
	 * child-task counts, permission flags for the requesting user, the parent title, and sub-task
	 * and report fragments from TaskService, all in one taskDetail element.
	 */
	public String getTaskDetail(){//获取任务详情
		logger.debug("-----------到达获取任务详情接口开始");
		Element rootElement = this.doc.getRootElement();
		String domainId = rootElement.getChild("domainId")==null?"0":rootElement.getChild("domainId").getValue();
		String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue();
		String taskId = rootElement.getChild("taskId")==null?"":rootElement.getChild("taskId").getValue();
		int code = 1;
	    String message = "获取任务详情成功";
	    if("".equals(userId)||"".equals(taskId)){
	    	code = -1;
	    	message = "参数必填字段不能为空";
	    }else if(!domainId.matches("\\d*")||!userId.matches("\\d*")||
				!taskId.matches("\\d*")){
			code = -1;
			message = "参数类型不正确";
		}
	    
	    // Built before validation, but read only by the two TaskService fragment calls at the end.
	    Map paraMap = new HashMap();
		paraMap.put("domainId", domainId);
		paraMap.put("userId", userId);
		paraMap.put("taskId", taskId);
		
		StringBuffer sb = new StringBuffer();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		if(code>0){
			TaskBD taskBD = new TaskBD();
			TaskService taskService = new TaskService();
			Map map = new HashMap();
			map = taskBD.selectSingleTask(Long.valueOf(userId), Long.valueOf(taskId));
			
			// selectSingleTask returns a map. This method reads the "taskPO" and "accessory"
			// entries, and the TaskPO is dereferenced without a null check.
			TaskPO taskPO = (TaskPO)map.get("taskPO");
			String [][] res = taskBD.getProjectByTaskId(taskId);
			// The same counter is called with 0 and with 100. Per the labels, these give the total
			// number of child tasks and the number finished.
			String childTaskNum = taskService.getChildTaskNum(taskId,userId,0);//子任务数量
			String childTaskFinishNum = taskService.getChildTaskNum(taskId,userId,100);//子任务完成数量

			List accessoryList  = (List)map.get("accessory");
			
			String realFileName ="";
			String saveFileName ="";
			Object[] obj = null;	
			// Attachment names and save names are joined with "|" in the same order, and the
			// trailing "|" is cut. Rows (a,x) and (b,y) give "a|b" and "x|y"; with no rows both
			// strings stay "".
			if(accessoryList!=null){
				for(int i=0;i<accessoryList.size();i++){
					obj = (Object[])accessoryList.get(i);
					realFileName  = realFileName + (String)obj[0]+"|";
					saveFileName  = saveFileName  + (String)obj[1]+"|";
				}
				if(realFileName!=null && realFileName.endsWith("|")){
					realFileName = realFileName.substring(0,realFileName.length()-1);
				}
				if(saveFileName!=null && saveFileName.endsWith("|")){
					saveFileName = saveFileName.substring(0,saveFileName.length()-1);
				}
			}
			
	        boolean canDelete =false;
		    boolean canReport = false;//是否能汇报
		    boolean maintenance = false;//维护操作
		    boolean canCreateSonTask = false;//当前登录人是否可以添加子任务
			
		    // User ids are stored wrapped in $ signs, so membership is tested with "$id$". A null
		    // principal string becomes "null" and never matches. Sub-tasks may be added except in
		    // status 2 or 4.
		    if(new StringBuilder(String.valueOf(taskPO.getTaskPrincipals())).toString().indexOf("$"+userId+"$") >= 0 
		    		&& ((taskPO.getTaskStatus().intValue() != 2 && taskPO.getTaskStatus().intValue() != 4))){
		      canCreateSonTask = true;   
		    }
		    
		    // Only the creator may delete, and only while the status is 0.
		    if(userId.equals(new StringBuilder().append(taskPO.getCreatedEmp()).toString()) && 
		    		"0".equals(new StringBuilder().append(taskPO.getTaskStatus()).toString()))
		    	 canDelete = true;
		    
		    // Null id lists become "" so the indexOf tests below simply fail.
		    String principals = taskPO.getTaskPrincipals() == null ? "" : taskPO.getTaskPrincipals();
		    String taskjoinemps = taskPO.getTaskJoinedEmp() == null ? "" : taskPO.getTaskJoinedEmp();
		    // Maintenance is allowed for the creator or a principal in status 0, and for a
		    // principal alone in status 1.
		    if((userId.equals(new StringBuilder().append(taskPO.getCreatedEmp()).toString()) || 
		    		principals.indexOf("$"+userId+"$") >= 0) && "0".equals(new StringBuilder().append(taskPO.getTaskStatus()).toString()))
		    	maintenance = true;
		    if(principals.indexOf("$"+userId+"$") >= 0 && "1".equals(new StringBuilder().append(taskPO.getTaskStatus()).toString()))
		      maintenance = true;
		    // Reporting needs principal or participant membership and status 1.
		    if((principals.indexOf("$"+userId+"$") >= 0 || taskjoinemps.indexOf("$"+userId+"$") >= 0) && "1".equals(new StringBuilder().append(taskPO.getTaskStatus()).toString()))
		      canReport = true;
		    
		    Long taskParentId = taskPO.getTaskParentId();
		    String taskParentTitle = "";
		    // taskParentId is a Long, so equals against the strings "" and "0" never matches. Any
		    // non-null parent id, including 0, therefore triggers the title lookup.
		    if(taskParentId!=null && !"".equals(taskParentId) && !"0".equals(taskParentId)){
		    	taskParentTitle = taskService.getTaskParentTitle(taskParentId);
		    }
		    String taskMInFinishRate = taskService.getTaskMinFinishRate(taskId);
			
			sb.append("<taskDetail>");
			sb.append("<taskId>").append(taskPO.getTaskId()).append("</taskId>");
			sb.append("<taskTitle>").append(taskPO.getTaskTitle()).append("</taskTitle>");
			sb.append("<taskParentId>").append(taskPO.getTaskParentId()).append("</taskParentId>");
			sb.append("<taskType>").append(taskPO.getTaskType()).append("</taskType>");
			sb.append("<taskStatus>").append(taskPO.getTaskStatus()).append("</taskStatus>");
			sb.append("<taskPrincipalIds>").append(taskPO.getTaskPrincipals()).append("</taskPrincipalIds>");
			sb.append("<taskPrincipalNames>").append(taskPO.getTaskPrincipalNames()).append("</taskPrincipalNames>");
			sb.append("<taskCheckerIds>").append(taskPO.getTaskChecks()).append("</taskCheckerIds>");
			sb.append("<taskCheckerNames>").append(taskPO.getTaskCheckNames()).append("</taskCheckerNames>");
			sb.append("<taskJoinedEmpIds>").append(taskPO.getJoinPersonIds()).append("</taskJoinedEmpIds>");
			sb.append("<taskJoinedEmpNames>").append(taskPO.getJoinPersonNames()).append("</taskJoinedEmpNames>");
			// Begin and end times are cut to yyyy-MM-dd. Other fields are appended as they are, so
			// null values print as "null".
			sb.append("<taskBeginDate>").append(sdf.format(taskPO.getTaskBeginTime())).append("</taskBeginDate>");
			sb.append("<taskEndDate>").append(sdf.format(taskPO.getTaskEndTime())).append("</taskEndDate>");
			sb.append("<taskTimeLimit>").append(taskPO.getTasktimelimit()).append("</taskTimeLimit>");
			sb.append("<taskBudget>").append(taskPO.getTaskBudget()).append("</taskBudget>");
			sb.append("<taskRemind>").append(taskPO.getTaskRemindSelect()).append("</taskRemind>");
			// Column 1 of the first project row is the project id and column 0 is its name; both
			// are empty when there are no rows.
			sb.append("<taskProjectId>").append((res != null && res.length > 0) ? res[0][1] : "").append("</taskProjectId>");
			sb.append("<taskProjectName>").append((res != null && res.length > 0) ? res[0][0] : "").append("</taskProjectName>");
			sb.append("<realFileName>").append(realFileName).append("</realFileName>");
			sb.append("<saveFileName>").append(saveFileName).append("</saveFileName>");
			sb.append("<taskDescription>").append(taskPO.getTaskDescription()).append("</taskDescription>");
			sb.append("<childTaskNum>").append(childTaskNum).append("</childTaskNum>");
			sb.append("<childTaskFinishNum>").append(childTaskFinishNum).append("</childTaskFinishNum>");
			sb.append("<canDelete>").append(canDelete).append("</canDelete>");
			sb.append("<canReport>").append(canReport).append("</canReport>");
			sb.append("<maintenance>").append(maintenance).append("</maintenance>");
			// isTaskPrincipal is called again here, so the flag reflects the same rule that
			// taskReport uses.
			sb.append("<isPrincipal>").append(taskService.isTaskPrincipal(userId, taskId)).append("</isPrincipal>");
			sb.append("<taskParentTitle>").append(taskParentTitle).append("</taskParentTitle>");
			sb.append("<canCreateSonTask>").append(canCreateSonTask).append("</canCreateSonTask>");
			sb.append("<taskFinishRate>").append(taskPO.getTaskFinishRate()).append("</taskFinishRate>");
			sb.append("<subMinTaskFinishRate>").append(taskMInFinishRate).append("</subMinTaskFinishRate>");
			sb.append("<taskFinishCheckers>").append(taskPO.getTaskFinishChecks()).append("</taskFinishCheckers>");
			// These calls return ready-made XML for sub-tasks and reports, keyed by the domainId,
			// userId and taskId in paraMap.
			sb.append(taskService.getSubTaskData(paraMap));
			sb.append(taskService.getTaskReportData(paraMap));
			sb.append("</taskDetail>");
			
		}
		
		setMessage(code+"", message);
		logger.debug("-----------到达获取任务详情接口结束");
		return sb.toString();
	}
	
	/**
	 * Creates a task from the request and then notifies the people involved. The sequence is:
	 * validate, build a TaskPO with its attachments, copy it into a TaskVO, reject unparseable
	 * dates, save, link a project, send im, sms or mail reminders according to remindType, and
	 * push a WeChat message. On success the new id is returned in a taskId element.
	 */
	public String saveTask(){//新增任务
		logger.debug("-----------到达新增任务接口开始");
		Element rootElement = this.doc.getRootElement();
		// Absent domainId, taskBudget, taskParentId, projectId and taskPriority default to "0". An
		// element that is present but empty stays "" and is skipped when the PO is filled.
		String domainId  = rootElement.getChild("domainId")==null?"0":rootElement.getChild("domainId").getValue(); 
		String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue();
		String userName = rootElement.getChild("userName")==null?"":rootElement.getChild("userName").getValue();
		String userAccount = rootElement.getChild("userAccount")==null?"":rootElement.getChild("userAccount").getValue();
		String userPassword = rootElement.getChild("userPassword")==null?"":rootElement.getChild("userPassword").getValue();
		String orgId = rootElement.getChild("orgId")==null?"":rootElement.getChild("orgId").getValue();
		String orgName = rootElement.getChild("orgName")==null?"":rootElement.getChild("orgName").getValue();
		String taskTitle = rootElement.getChild("taskTitle")==null?"":rootElement.getChild("taskTitle").getValue();//任务标题
		String taskBudget = rootElement.getChild("taskBudget")==null?"0":rootElement.getChild("taskBudget").getValue();//任务预算
		String taskBeginDate = rootElement.getChild("taskBeginDate")==null?"":rootElement.getChild("taskBeginDate").getValue();//任务开始日期
		String taskEndDate = rootElement.getChild("taskEndDate")==null?"":rootElement.getChild("taskEndDate").getValue();//任务结束日期
		String taskDescription = rootElement.getChild("taskDescription")==null?"":rootElement.getChild("taskDescription").getValue();//任务内容描述
		String taskPrincipalNames = rootElement.getChild("taskPrincipalNames")==null?"":rootElement.getChild("taskPrincipalNames").getValue();//任务负责人姓名
		String taskPrincipalIds = rootElement.getChild("taskPrincipalIds")==null?"":rootElement.getChild("taskPrincipalIds").getValue();//任务负责人id
		String taskCheckers = rootElement.getChild("taskCheckers")==null?"":rootElement.getChild("taskCheckers").getValue();//任务审核人id
		String taskCheckerNames = rootElement.getChild("taskCheckerNames")==null?"":rootElement.getChild("taskCheckerNames").getValue();//任务审核人姓名
		String taskJoinedEmps = rootElement.getChild("taskJoinedEmps")==null?"":rootElement.getChild("taskJoinedEmps").getValue();//任务参与人id
		String taskJoinedEmpNames = rootElement.getChild("taskJoinedEmpNames")==null?"":rootElement.getChild("taskJoinedEmpNames").getValue();//任务参与人姓名
		String taskStatus = rootElement.getChild("taskStatus")==null?"":rootElement.getChild("taskStatus").getValue();//任务状态
		String taskType = rootElement.getChild("taskType")==null?"":rootElement.getChild("taskType").getValue();//任务类型
		String taskTimeLimit = rootElement.getChild("taskTimeLimit")==null?"":rootElement.getChild("taskTimeLimit").getValue();//任务持续工时
		String taskParentId = rootElement.getChild("taskParentId")==null?"0":rootElement.getChild("taskParentId").getValue();//父任务id
		String projectId = rootElement.getChild("projectId")==null?"0":rootElement.getChild("projectId").getValue();//项目id projectId
		String preTaskId = rootElement.getChild("preTaskId")==null?"":rootElement.getChild("preTaskId").getValue();//前置任务id，取第一个$之前的部分
		String remindType = rootElement.getChild("remindType")==null?"":rootElement.getChild("remindType").getValue();
		String fileNameStr = rootElement.getChild("fileNameStr")==null?"":rootElement.getChild("fileNameStr").getValue();
		String saveNameStr = rootElement.getChild("saveNameStr")==null?"":rootElement.getChild("saveNameStr").getValue();
		String taskPriority = rootElement.getChild("taskPriority")==null?"0":rootElement.getChild("taskPriority").getValue();
		logger.debug("taskPrincipalIds:"+taskPrincipalIds+"  taskCheckers:"+taskCheckers+" taskJoinedEmps:"+taskJoinedEmps);
		int code = 1;
	    String message = "任务保存成功";
	    
	    TaskService taskService = new TaskService();
	    // Required fields are checked in three groups, all with the same message. Only domainId,
	    // userId, taskParentId, taskStatus and taskTimeLimit are then checked for format.
	    if("".equals(userId)||"".equals(orgId)||"".equals(userName)||"".equals(orgName)){
	    	code = -1;
	    	message = "参数必填字段不能为空";
	    }else if("".equals(taskTitle)||"".equals(taskBeginDate)||"".equals(taskEndDate)||"".equals(taskPrincipalNames)){
	    	code = -1;
	    	message = "参数必填字段不能为空";
	    }else if("".equals(taskPrincipalIds)||"".equals(taskCheckers)||"".equals(taskStatus)){
	    	code = -1;
	    	message = "参数必填字段不能为空";
	    }else{
	    	if(!domainId.matches("\\d*")||!userId.matches("\\d*")){
	    		code = -1;
	    		message = "参数类型不正确";
	    	}else if(!"".equals(taskParentId)&&!taskParentId.matches("\\d*")){
	    		code = -1;
	    		message = "参数类型不正确";
	    	}else if(!"0".equals(taskStatus)&&!"1".equals(taskStatus)&&!"3".equals(taskStatus)){
	    		code = -1;
	    		message = "taskStatus只能为0-未进行，1-进行中，3-已推迟";
	    	}else if(!"".equals(taskTimeLimit)&&!taskTimeLimit.matches("\\d*")){
	    		code = -1;
	    		message = "参数类型不正确";
	    	}
	    }
	    
	    StringBuffer sb = new StringBuffer();
	    Map<String, String> empInfo = new HashMap<String, String>();
	    if(code>0){
	    	TaskPO taskPO = new TaskPO();
		    TaskVO taskVO = new TaskVO();
		    TaskBD taskBD = new TaskBD();
		    // The account and password used as mail sender settings come from getEmpInfo for the
		    // creating user. This overwrites whatever the request carried in userAccount and
		    // userPassword.
		    empInfo = taskService.getEmpInfo(Long.valueOf(userId));
		    userPassword = empInfo.get("userPassword");
		    userAccount = empInfo.get("userAccounts");
		    
		    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		    taskPO.setTaskTitle(taskTitle);
		    if(!"".equals(taskParentId)){
		    	taskPO.setTaskParentId(Long.valueOf(taskParentId));
		    }
		    // When the predecessor id holds several $-separated parts, only the first is kept:
		    // "12$34" becomes 12, and "0" or "" sets no predecessor.
		    if(!"".equals(preTaskId) && !"0".equals(preTaskId) && preTaskId != null){
		    	preTaskId = preTaskId.split("\\$")[0];
		    	taskPO.setPreTaskId(Long.valueOf(preTaskId));
		    }
		    taskPO.setTaskType(taskType);
		    
		    if(!"".equals(taskBudget)){
		    	taskPO.setTaskBudget(Double.valueOf(taskBudget));
		    }
		    if(!"".equals(taskPriority)){
		    	taskPO.setTaskPriority(Integer.valueOf(taskPriority));
		    }
		    taskPO.setTaskStatus(Integer.valueOf(taskStatus));
		    taskPO.setTaskPrincipals(taskPrincipalIds);
		    taskPO.setTaskPrincipalNames(taskPrincipalNames);
		    taskPO.setTaskChecks(taskCheckers);
		    taskPO.setTaskCheckNames(taskCheckerNames);
		    taskPO.setJoinPersonIds(taskJoinedEmps);
		    taskPO.setJoinPersonNames(taskJoinedEmpNames);
		    // Parse errors are swallowed on purpose. An unparseable date leaves that field null,
		    // and the null check before saving turns it into a type error.
		    try {
				taskPO.setTaskBeginTime(sdf.parse(taskBeginDate));
				taskPO.setTaskEndTime(sdf.parse(taskEndDate));
			}catch (Exception e) {
				
			}
			taskPO.setTasktimelimit(taskTimeLimit);
			taskPO.setTaskRemindSelect(remindType);
			
			HashSet Accessory;
	        Accessory = new HashSet();
	        // File names and save names are split the same way and paired by index. Blank name
	        // slots are skipped, and each attachment gets the request's domain.
	        String[] fileName = TaskService.getSplitArrayForUpload(fileNameStr);
	        String[] saveName = TaskService.getSplitArrayForUpload(saveNameStr);
	        if(fileName != null)
	        {
	            for(int i = 0; i < fileName.length; i++)
	            {
	                if(!"".equals(fileName[i]))
	                {
	                    TaskAccessoryPO taskAccessoryPO = new TaskAccessoryPO();
	                    taskAccessoryPO.setAccessoryname(fileName[i]);
	                    taskAccessoryPO.setAccessorysavename(saveName[i]);
	                    taskAccessoryPO.setDomain_id(Long.valueOf(domainId));
	                    Accessory.add(taskAccessoryPO);
	                }
	            }

	        }
            taskPO.setTaskAccessory(Accessory);
           
            taskPO.setTaskDescription(taskDescription);
            
            // The VO repeats the PO's values plus the creator data. isArranged 0 and a
            // ParentIdString of "-1" mark a freshly created task.
            taskVO.setCreatedEmp(Long.valueOf(userId));
            taskVO.setCreatedEmpName(userName);
            taskVO.setCreatedOrg(Long.valueOf(orgId));
            taskVO.setCreatedOrgName(orgName);
            taskVO.setIsArranged(new Integer(0));
            taskVO.setTaskAwakeTime(new Long(0L));
            taskVO.setTaskCreatedTime(new Date());
            taskVO.setTaskTitle(taskPO.getTaskTitle());
            taskVO.setTaskPrincipalNames(taskPO.getTaskPrincipalNames());
            taskVO.setTaskPrincipals(taskPO.getTaskPrincipals());
            taskVO.setTaskPriority(taskPO.getTaskPriority());
            taskVO.setTaskStatus(taskPO.getTaskStatus());
            taskVO.setTaskType(taskPO.getTaskType());
            taskVO.setTaskBeginTime(taskPO.getTaskBeginTime());
            taskVO.setTaskEndTime(taskPO.getTaskEndTime());
            taskVO.setTaskDescription(taskPO.getTaskDescription());
            taskVO.setParentIdString("-1");
            taskVO.setTaskDomainId(Long.valueOf(domainId));
            taskVO.setTaskCheckNames(taskCheckerNames);
            taskVO.setTaskChecks(taskCheckers);
            taskVO.setTaskPO(taskPO);
            
            // This check happens only after the whole VO is built. It returns early with its own
            // setMessage, and no save is attempted.
            if(taskPO.getTaskBeginTime() == null || taskPO.getTaskEndTime() == null){
            	code = -1;
            	message = "参数类型不正确";
            	setMessage(code+"", message);
            	return "";
            }
            // addTask returns the new task id, or null when the insert failed.
            Long result = taskBD.addTask(taskVO);
           
            if(result!=null){//插入任务数据成功
        	   sb.append("<taskId>").append(result).append("</taskId>");
        	   logger.debug("=======gq:projectId"+projectId);
        	   // A project link is written only for a real project id. Absent, "" and "0" all mean
        	   // no project.
        	   if(!"".equals(projectId) && !"0".equals(projectId) && result != null){
        		   TaskBD bd = new TaskBD();
        		   bd.insertTaskAndProject(projectId, result);  
        	   }
        	   //即时通讯提醒所有的负责人
				String taskPrincipals = taskPO.getTaskPrincipals();
				// The notification list starts with the principals as comma-separated ids. Checker
				// ids and then participant ids are appended, with a comma added only when the
				// string does not already end with one.
				if(taskPrincipals != null && !taskPrincipals.equals("")){
					taskPrincipals = taskBD.getUserIdsBySelectView(taskPrincipals);
				}
				String Checkers = taskPO.getTaskChecks();
				if(Checkers != null && !Checkers.equals("")){
					if(taskPrincipals.endsWith(",")){
						taskPrincipals = taskPrincipals + taskBD.getUserIdsBySelectView(Checkers);
					}else{
						taskPrincipals = taskPrincipals +","+ taskBD.getUserIdsBySelectView(Checkers);
					}
				}
				
				String taskJoinedEmp = taskPO.getTaskJoinedEmp();
				if(taskJoinedEmp != null && !"".equals(taskJoinedEmp)){
					if(taskPrincipals.endsWith(",")){
						taskPrincipals = taskPrincipals + taskBD.getUserIdsBySelectView(taskJoinedEmp);
					}else{
						taskPrincipals = taskPrincipals + ","+ taskBD.getUserIdsBySelectView(taskJoinedEmp);
					}
				}
				
				

				
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
				logger.debug("taskPrincipalss: "+taskPrincipals);
				// Every id in the combined list is looked up. Column 2 of each user's first info
				// row is collected into userIds, each followed by a comma, for the im and mail
				// recipients; ids with no info row are skipped.
				String taskPrincipalss[] = taskPrincipals.trim().split(",");
				Object[] obj = null;
				String userIds = "";
				logger.debug("=========gq-taskPrincipalss.length:"+taskPrincipalss.length);
				 List list_ = null;
				for(int i =0;i<taskPrincipalss.length;i++){
					logger.debug("------i:"+taskPrincipalss[i]);
					list_ =  new UserBD().getUserInfo(new Long(taskPrincipalss[i]));
					if(list_!=null && list_.size()>0){
						obj = (Object[])list_.get(0);
						userIds = userIds+obj[2].toString()+",";
					}
				}
				Map<String, String> params = null;
				// remindType is searched for substrings, so one value such as "im,sms,mail" can
				// trigger several channels. Each channel gets its own parameter map for
				// noteHandle.
				if(remindType.indexOf("im")>=0){
					params = new HashMap<String, String>();
					params.put("domainId", domainId);
					params.put("userId",userId);
					params.put("userAccounts", userIds);
					params.put("title", "最新的任务汇报");
					String content = new StringBuffer().append("新任务提醒").append(userName).append("安排的")
					.append(taskVO.getTaskTitle()).append("等待您处理")
					.append("(").append(sf.format(taskVO.getTaskBeginTime())).append(")").toString();
					params.put("content", content);
					taskService.noteHandle("im", params);
				}
				
				if(remindType.indexOf("sms")>=0){
					params = new HashMap<String, String>();
					params.put("domainId", domainId);
					params.put("userId",userId);
					// SMS goes to the raw user-id list, not to the values collected in userIds.
					params.put("userIdStr", taskPrincipals);
					String message1 = new StringBuffer().append("新任务提醒").append(userName).append("安排的")
					.append(taskVO.getTaskTitle()).append("等待您处理")
					.append("(").append(sf.format(taskVO.getTaskBeginTime())).append(")").toString();
					params.put("message", message1);
					taskService.noteHandle("sms", params);
				}
				
				// Mail uses the creator's own account and password as the sender. The recipient
				// ids are converted by nodeTo$Mark, and the names are the userIds string.
				if(remindType.indexOf("mail")>=0){
					params = new HashMap<String, String>();
					params.put("mailSubject", "任务提醒");
					params.put("domainId", domainId);
					params.put("userId",userId);
					params.put("userName", userName);
					params.put("userAccount", userAccount);
					params.put("userPassword", userPassword);
					String mailContent = new StringBuffer().append("新任务提醒").append(userName).append("安排的")
					.append(taskVO.getTaskTitle()).append("等待您处理")
					.append("(").append(sf.format(taskVO.getTaskBeginTime())).append(")").toString();
					params.put("mailContent", mailContent);
					String mailtoId = taskService.nodeTo$Mark(taskPrincipals);
					String mailtoName = userIds;
					params.put("mailtoId", mailtoId);
					params.put("mailtoName", mailtoName);
					taskService.noteHandle("mail", params);
				}
            }
            else{
        	   code = -1;
               message = "保存我的任务失败";
            }
            /*****************************************推送微信消息**********************************************************************/
            WeiXinBD weixinbd = new WeiXinBD();
			// This push runs inside the valid-input block whether or not the insert succeeded. The
			// params map carries result, which is null after a failed insert.
			Map params=new HashMap();
			params.put("taskId", result);
			String chargerIds=taskPO.getTaskPrincipals();
			chargerIds=chargerIds+taskPO.getJoinPersonIds();
			// Principal and participant ids are concatenated, the outer $ signs are cut, and each
			// "$$" becomes a comma: "$1$$2$" plus "$3$" becomes "1,2,3".
			chargerIds=chargerIds.substring(1, chargerIds.length() - 1);
			chargerIds=chargerIds.replaceAll("\\$\\$", ",");
			// The message quotes the title and the end date formatted as yyyy-MM-dd. The end date
			// is known to be non-null, because the date check has already passed.
			String weiXinContent="您有一个督办任务【"+taskPO.getTaskTitle()+"】需要在【"+sdf.format(taskPO.getTaskEndTime())+"】完成！";
			weixinbd.sendMsg(chargerIds,weiXinContent,"",null,null,"workTask", params);
			/******************************************************************************************************************/
	        
        }
        setMessage(code+"", message);
		logger.debug("-----------到达新增任务接口结束");
		return sb.toString();
	}
	
	/**
	 * Updates an existing task, mostly the way saveTask creates one. It also requires taskId, sets
	 * isArranged to 1 and the participants on the VO, and after a successful update it clears
	 * reminders, records history and relinks the project before sending im, sms or mail reminders.
	 */
	public String modiTask(){//修改任务
		logger.debug("-----------到达修改任务接口开始");
		Element rootElement = this.doc.getRootElement();
		String domainId  = rootElement.getChild("domainId")==null?"0":rootElement.getChild("domainId").getValue(); 
		String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue();
		String userName = rootElement.getChild("userName")==null?"":rootElement.getChild("userName").getValue();
		String userAccount = rootElement.getChild("userAccount")==null?"":rootElement.getChild("userAccount").getValue();
		String orgId = rootElement.getChild("orgId")==null?"":rootElement.getChild("orgId").getValue();
		String orgName = rootElement.getChild("orgName")==null?"":rootElement.getChild("orgName").getValue();
		String taskId  = rootElement.getChild("taskId")==null?"":rootElement.getChild("taskId").getValue();
		String taskTitle = rootElement.getChild("taskTitle")==null?"":rootElement.getChild("taskTitle").getValue();//任务标题
		// Unlike saveTask, an absent budget or project defaults to "", so no budget is set and no
		// project link is written.
		String taskBudget = rootElement.getChild("taskBudget")==null?"":rootElement.getChild("taskBudget").getValue();//任务预算
		String taskBeginDate = rootElement.getChild("taskBeginDate")==null?"":rootElement.getChild("taskBeginDate").getValue();//任务开始日期
		String taskEndDate = rootElement.getChild("taskEndDate")==null?"":rootElement.getChild("taskEndDate").getValue();//任务结束日期
		String taskDescription = rootElement.getChild("taskDescription")==null?"":rootElement.getChild("taskDescription").getValue();//任务内容描述
		String taskPrincipalNames = rootElement.getChild("taskPrincipalNames")==null?"":rootElement.getChild("taskPrincipalNames").getValue();//任务负责人姓名
		String taskPrincipalIds = rootElement.getChild("taskPrincipalIds")==null?"":rootElement.getChild("taskPrincipalIds").getValue();//任务负责人id
		String taskCheckers = rootElement.getChild("taskCheckers")==null?"":rootElement.getChild("taskCheckers").getValue();//任务审核人id
		String taskCheckerNames = rootElement.getChild("taskCheckerNames")==null?"":rootElement.getChild("taskCheckerNames").getValue();//任务审核人姓名
		String taskJoinedEmps = rootElement.getChild("taskJoinedEmps")==null?"":rootElement.getChild("taskJoinedEmps").getValue();//任务参与人id
		String taskJoinedEmpNames = rootElement.getChild("taskJoinedEmpNames")==null?"":rootElement.getChild("taskJoinedEmpNames").getValue();//任务参与人姓名
		String taskStatus = rootElement.getChild("taskStatus")==null?"":rootElement.getChild("taskStatus").getValue();//任务状态
		String taskType = rootElement.getChild("taskType")==null?"":rootElement.getChild("taskType").getValue();//任务类型
		String taskTimeLimit = rootElement.getChild("taskTimeLimit")==null?"":rootElement.getChild("taskTimeLimit").getValue();//任务持续工时
		String taskParentId = rootElement.getChild("taskParentId")==null?"0":rootElement.getChild("taskParentId").getValue();//父任务id
		String projectId = rootElement.getChild("projectId")==null?"":rootElement.getChild("projectId").getValue();//项目id projectId
		String preTaskId = rootElement.getChild("preTaskId")==null?"":rootElement.getChild("preTaskId").getValue();//前置任务id
		String remindType = rootElement.getChild("remindType")==null?"":rootElement.getChild("remindType").getValue();
		String fileNameStr = rootElement.getChild("fileNameStr")==null?"":rootElement.getChild("fileNameStr").getValue();
		String saveNameStr = rootElement.getChild("saveNameStr")==null?"":rootElement.getChild("saveNameStr").getValue();
		String taskPriority = rootElement.getChild("taskPriority")==null?"0":rootElement.getChild("taskPriority").getValue();
		String userPassword = "";
		logger.debug("taskPrincipalIds:"+taskPrincipalIds+"  taskCheckers:"+taskCheckers+" taskJoinedEmps:"+taskJoinedEmps);
		int code = 1;
	    String message = "任务修改成功";
	    
	    TaskService taskService = new TaskService();
	    if("".equals(taskId)||"".equals(userId)||"".equals(orgId)||"".equals(userName)||"".equals(orgName)){
	    	code = -1;
	    	message = "参数必填字段不能为空";
	    }else if("".equals(taskTitle)||"".equals(taskBeginDate)||"".equals(taskEndDate)||"".equals(taskPrincipalNames)){
	    	code = -1;
	    	message = "参数必填字段不能为空";
	    }else if("".equals(taskPrincipalIds)||"".equals(taskCheckers)||"".equals(taskStatus)){
	    	code = -1;
	    	message = "参数必填字段不能为空";
	    }else{
	    	if(!domainId.matches("\\d*")||!userId.matches("\\d*")){
	    		code = -1;
	    		message = "参数类型不正确";
	    	}else if(!"".equals(taskParentId)&&!taskParentId.matches("\\d*")){
	    		code = -1;
	    		message = "参数类型不正确";
	    	}else if(!"0".equals(taskStatus)&&!"1".equals(taskStatus)&&!"3".equals(taskStatus)){
	    		code = -1;
	    		message = "taskStatus只能为0-未进行，1-进行中，3-已推迟";
	    	}else if(!"".equals(taskTimeLimit)&&!taskTimeLimit.matches("\\d*")){
	    		code = -1;
	    		message = "参数类型不正确";
	    	}
	    }  
	    
	    Map<String, String> empInfo = new HashMap<String, String>();
	    if(code>0){
	    	TaskPO taskPO = new TaskPO();
		    TaskVO taskVO = new TaskVO();
		    TaskBD taskBD = new TaskBD();
		    
		    // As in saveTask, the mail sender's account and password come from getEmpInfo for the
		    // editing user.
		    empInfo = taskService.getEmpInfo(Long.valueOf(userId));
		    userPassword = empInfo.get("userPassword");
		    userAccount = empInfo.get("userAccounts");
		    
		    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		    taskPO.setTaskId(Long.valueOf(taskId));
		    taskPO.setTaskTitle(taskTitle);
		    if(!"".equals(taskParentId)){
		    	taskPO.setTaskParentId(Long.valueOf(taskParentId));
		    }
		    if(!"".equals(preTaskId) && !"0".equals(preTaskId) && preTaskId != null){
		    	preTaskId = preTaskId.split("\\$")[0];
		    	taskPO.setPreTaskId(Long.valueOf(preTaskId));
		    }
		    taskPO.setTaskType(taskType);
		    
		    if(!"".equals(taskBudget)){
		    	taskPO.setTaskBudget(Double.valueOf(taskBudget));
		    }
		    if(!"".equals(taskPriority)){
		    	taskPO.setTaskPriority(Integer.valueOf(taskPriority));
		    }
		    taskPO.setTaskStatus(Integer.valueOf(taskStatus));
		    taskPO.setTaskPrincipals(taskPrincipalIds);
		    taskPO.setTaskPrincipalNames(taskPrincipalNames);
		    taskPO.setTaskChecks(taskCheckers);
		    taskPO.setTaskCheckNames(taskCheckerNames);
		    taskPO.setJoinPersonIds(taskJoinedEmps);
		    taskPO.setJoinPersonNames(taskJoinedEmpNames);
		    try {
				taskPO.setTaskBeginTime(sdf.parse(taskBeginDate));
				taskPO.setTaskEndTime(sdf.parse(taskEndDate));
			}catch (Exception e) {
				
			}
			taskPO.setTasktimelimit(taskTimeLimit);
			taskPO.setTaskRemindSelect(remindType);
			
			HashSet Accessory;
	        Accessory = new HashSet();
	        String[] fileName = TaskService.getSplitArrayForUpload(fileNameStr);
	        String[] saveName = TaskService.getSplitArrayForUpload(saveNameStr);
	        if(fileName != null)
	        {
	            for(int i = 0; i < fileName.length; i++)
	            {
	                if(!"".equals(fileName[i]))
	                {
	                    TaskAccessoryPO taskAccessoryPO = new TaskAccessoryPO();
	                    taskAccessoryPO.setAccessoryname(fileName[i]);
	                    taskAccessoryPO.setAccessorysavename(saveName[i]);
	                    taskAccessoryPO.setDomain_id(Long.valueOf(domainId));
	                    Accessory.add(taskAccessoryPO);
	                }
	            }

	        }
            taskPO.setTaskAccessory(Accessory);
           
            taskPO.setTaskDescription(taskDescription);
            
            taskVO.setTaskId(Long.valueOf(taskId));
            taskVO.setCreatedEmp(Long.valueOf(userId));
            taskVO.setCreatedEmpName(userName);
            taskVO.setCreatedOrg(Long.valueOf(orgId));
            taskVO.setCreatedOrgName(orgName);
            taskVO.setIsArranged(new Integer(1));
            taskVO.setTaskAwakeTime(new Long(0L));
            taskVO.setTaskCreatedTime(new Date());
            taskVO.setTaskTitle(taskPO.getTaskTitle());
            taskVO.setTaskPrincipalNames(taskPO.getTaskPrincipalNames());
            taskVO.setTaskPrincipals(taskPO.getTaskPrincipals());
            taskVO.setTaskPriority(taskPO.getTaskPriority());
            taskVO.setTaskStatus(taskPO.getTaskStatus());
            taskVO.setTaskType(taskPO.getTaskType());
            taskVO.setTaskBeginTime(taskPO.getTaskBeginTime());
            taskVO.setTaskEndTime(taskPO.getTaskEndTime());
            taskVO.setTaskDescription(taskPO.getTaskDescription());
            taskVO.setParentIdString("-1");
            taskVO.setTaskDomainId(Long.valueOf(domainId));
            taskVO.setTaskCheckNames(taskCheckerNames);
            taskVO.setTaskChecks(taskCheckers);
            taskVO.setTaskJoinedEmp(taskJoinedEmps);
            taskVO.setTaskJoinedEmpName(taskJoinedEmpNames);
            
            taskVO.setTaskPO(taskPO);
            
            // Unparseable dates again end the call early, before the stored task is read or
            // modified.
            if(taskPO.getTaskBeginTime() == null || taskPO.getTaskEndTime() == null){
            	code = -1;
            	message = "参数类型不正确";
            	setMessage(code+"", message);
            	return "";
            }

            // Reads the stored task's participants before the update, converts them to user ids
            // with ConversionString, and collects their accounts into receivers.
            String joinEmp = taskBD.selectSettleSingleTask(Long.valueOf(userId),Long.valueOf(taskId),Long.valueOf(domainId)).getTaskJoinedEmp();
            ManagerBD mbd = new ManagerBD();
            String receivers = "";
			if( joinEmp != null && !"".equals(new ConversionString(joinEmp).getUserIdString()) ){
				receivers = mbd.getEmployeesAccounts(new ConversionString(joinEmp).getUserIdString());
			}
            // obj holds the editing user's info row. Its column 2 is appended to receivers and
            // later becomes the only recipient of the im reminder.
            List _list = new UserBD().getUserInfo(Long.valueOf(userId));
			Object[] obj=null;
			if(_list!=null && _list.size()>0){
		    	obj = (Object[])_list.get(0);
                if( !receivers.equals("") ){
                    receivers =  receivers +","+ obj[2].toString();
                }else{
                    receivers = obj[2].toString();
                }
             }              
            
          // modifyTask returns false on failure. In that case no reminders are cleared, no history
          // is written and no reminder is sent.
          boolean result = taskBD.modifyTask(taskVO);
          SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
          if(!result){
        	  code = -1;
              message = "保存我的任务失败";
          }else{
        	  //删除提醒
             taskBD.deleteremindall(taskId.toString(),domainId.toString());	
        	  //记录修改历史
             taskBD.saveHistory(taskId.toString(), userId.toString(), userName.toString(), orgId.toString(), orgName.toString());
             
	          // Only a non-empty project id other than "0" leads to insertTaskAndProject_modi.
	          // Reminder cleanup and the history record are written before this step.
	          if(!"".equals(projectId) && !"0".equals(projectId)){
	        	   TaskBD bd = new TaskBD();
			       bd.insertTaskAndProject_modi(projectId, Long.valueOf(taskId));  
	          }
        	  //按提醒方式发送提醒
	           Map<String, String> params = null;
	           if(remindType.indexOf("im")>=0){
	        	    params = new HashMap<String, String>();
		        	// The im reminder goes to the editing user's own account from obj, not to the
		        	// principals.
		        	params.put("userAccounts", obj[2].toString());
		        	params.put("domainId", domainId);
		        	params.put("userId",userId);
		        	params.put("title", "最新的任务安排");
					String content = new StringBuffer().append("任务修改提醒").append(userName).append("安排的")
					.append(taskVO.getTaskTitle()).append("等待您处理")
					.append("(").append(sf.format(taskVO.getTaskBeginTime())).append(")").toString();
					params.put("content", content);
					taskService.noteHandle("im", params);
				}
				
				if(remindType.indexOf("sms")>=0){
					params = new HashMap<String, String>();
					// The SMS recipients are rebuilt from the new principals plus the PO's
					// participant string, using the same comma joining as in saveTask.
					String taskPrincipals = taskPO.getTaskPrincipals();
					if(taskPrincipals != null){
						taskPrincipals = taskBD.getUserIdsBySelectView(taskPrincipals);
					}
					
					String taskJoinedEmp = taskPO.getTaskJoinedEmp();
					if(taskJoinedEmp != null && !"".equals(taskJoinedEmp)){
						if(taskPrincipals.endsWith(",")){
							taskPrincipals = taskPrincipals + taskBD.getUserIdsBySelectView(taskJoinedEmp);
						}else{
							taskPrincipals = taskPrincipals + ","+ taskBD.getUserIdsBySelectView(taskJoinedEmp);
						}
					}
					params.put("userIdStr", taskPrincipals);
					
					params.put("domainId", domainId);
					params.put("userId",userId);
					params.put("userIdStr", taskPrincipals);
					String message1 = new StringBuffer().append("任务修改提醒").append(userName).append("安排的")
					.append(taskVO.getTaskTitle()).append("等待您处理")
					.append("(").append(sf.format(taskVO.getTaskBeginTime())).append(")").toString();
					params.put("message", message1);
					taskService.noteHandle("sms", params);
				}
				
				if(remindType.indexOf("mail")>=0){
					params = new HashMap<String, String>();
					
					
					params.put("mailSubject", "最新的任务安排");
					params.put("domainId", domainId);
					params.put("userId",userId);
					params.put("userName", userName);
					params.put("userAccount", userAccount);
					params.put("userPassword", userPassword);
					
					String mailContent = new StringBuffer().append("任务修改提醒").append(userName).append("安排的")
					.append(taskVO.getTaskTitle())
					.append("等待您处理")
					.append("(")
					.append(sf.format(taskVO.getTaskBeginTime()))
					.append(")")
					.toString();
					params.put("mailContent", mailContent);
					
					// The mail recipients are rebuilt the same way. Each id's first info row
					// supplies the name in column 2, and this loop reads that row without a size
					// check.
					String taskPrincipals = taskPO.getTaskPrincipals();
					if(taskPrincipals != null){
						taskPrincipals = taskBD.getUserIdsBySelectView(taskPrincipals);
					}
					
					String taskJoinedEmp = taskPO.getTaskJoinedEmp();
					if(taskJoinedEmp != null && !"".equals(taskJoinedEmp)){
						if(taskPrincipals.endsWith(",")){
							taskPrincipals = taskPrincipals + taskBD.getUserIdsBySelectView(taskJoinedEmp);
						}else{
							taskPrincipals = taskPrincipals + ","+ taskBD.getUserIdsBySelectView(taskJoinedEmp);
						}
					}
					
					String mailtoId = taskService.nodeTo$Mark(taskPrincipals);
					String taskPrincipalss[] = taskPrincipals.split(",");
					Object[] objs = null;
					String userIds = "";
					for(int i =0;i<taskPrincipalss.length;i++){
						objs =  (Object[])new UserBD().getUserInfo(new Long(taskPrincipalss[i])).get(0);
						userIds = userIds+objs[2].toString()+",";
					}
					String mailtoName = userIds;
					params.put("mailtoId", mailtoId);
					params.put("mailtoName", mailtoName);
					taskService.noteHandle("mail", params);
				}
          }
        
	        
        }
        setMessage(code+"", message);
		logger.debug("-----------到达修改任务接口结束");
		return "";
	}
	
	/**
	 * Lists the tasks of one user for the parent-task picker on the create and edit screens. Ids
	 * and titles are returned as two comma-joined strings whose positions match.
	 */
	public String getMyTaskList(){
		logger.debug("-----------到达新增修改页面获取所属任务接口开始");
		Element rootElement = this.doc.getRootElement();
		String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue();
		int code = 1;
	    String message = "获取任务列表数据成功";
	    StringBuffer sb = new StringBuffer();
	    String taskId = "";
	    String taskName = "";
	    if("".equals(userId)){
	    	code = -1;
	    	message = "参数必填字段不能为空";
	    }else if(!userId.matches("\\d*")){
			code = -1;
			message = "参数类型不正确";
		}
	    if(code>0){
	    	TaskBD taskBD = new TaskBD();
	    	List list = new ArrayList();
	    	// Each row gives an id in column 0 and a title in column 1. Both strings keep a
	    	// trailing comma: rows (3,A) and (7,B) give "3," followed by "7," as "3,7," and
	    	// "A,B,".
	    	list = taskBD.getMyTaskList(Long.valueOf(userId));
	    	Object[] obj = null;
	    	for(int i=0;i<list.size();i++){
	    		obj = (Object[])list.get(i);
	    		
				taskId = taskId+obj[0].toString()+",";
				taskName = taskName+obj[1].toString()+",";
	    	}
	    	// The wrapper is written even when the list is empty, and then both elements are
	    	// empty.
	    	sb.append("<myTaskList>");
	    	sb.append("<taskId>").append(taskId).append("</taskId>");
	    	sb.append("<taskTitle>").append(taskName).append("</taskTitle>");
	    	sb.append("</myTaskList>");
	    }
	    setMessage(code+"", message);
		logger.debug("-----------到达新增修改页面获取所属任务接口结束");	
		return sb.toString();
	}
	
	/**
	 * Lists the task classes visible to a user within the given organisations. Each TaskClassVO
	 * becomes a list element with its id and name.
	 */
	public String getTaskClass(){
		Element rootElement = this.doc.getRootElement();
		String domainId = rootElement.getChild("domainId")==null?"0":rootElement.getChild("domainId").getValue();
		String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue();
		String orgIdString = rootElement.getChild("orgIdString")==null?"":rootElement.getChild("orgIdString").getValue();
		
		int code = 1;
	    String message = "获取任务分类成功";
	    StringBuffer sb = new StringBuffer();
	    
	    // Only emptiness is checked; userId and domainId are not tested for digits before
	    // Long.valueOf below, and domainId defaults to "0".
	    if("".equals(orgIdString)||"".equals(userId)){
	    	code = -1;
	    	message = "参数必填字段不能为空";
	    }
	    if(code>0){
	    	TaskBD taskBD = new TaskBD();
	    	List list = taskBD.selectAllTaskClass(Long.valueOf(domainId),Long.valueOf(userId),orgIdString);
	    	// A null or empty result still reports success, with an empty body.
	    	if(list!=null&&list.size()>0){
	    		for(int i=0;i<list.size();i++){
	    			TaskClassVO taskClassVo =(TaskClassVO) list.get(i);
	    			sb.append("<list>");
	    			sb.append("<taskClassId>").append(taskClassVo.getClassId()).append("</taskClassId>");
	        		sb.append("<taskClassName>").append(taskClassVo.getClassName()).append("</taskClassName>");
	        		sb.append("</list>");
	    		}
	    	}
	    }
	    
	    setMessage(code+"", message);
		return sb.toString();
	}
}
