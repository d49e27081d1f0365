/*
 * Runs the yearly employee assessment plan screens as one Struts action. The request parameter
 * "action" picks a branch in execute, and each branch reads form or request data and calls
 * EmpYearAssessPlanBD, BaseSetBD or CommonBD. Branches that change data usually set action to
 * "list" or "allAssessList" instead of returning, so the same request falls through to a paged
 * list helper near the end of execute. The three list helpers share one paging pattern: they build
 * a query from view, from and where parts, add the user's right filter, and step back one page
 * when the requested page is empty. All of them need userId and orgId in the session.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.action;

import com.cytenia.common.page.Page;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.performanceManager.common.util.StringUtil;
import com.cytenia.ezoffice.performanceManager.empPerformance.bd.EmpYearAssessPlanBD;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpScore2PO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpScorePO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessModelSetPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessPersonReceivePO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpSendAssessPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpSendAssessPersonPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPlanPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.bd.BaseSetBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 计划定制Action
 */


public class EmpYearAssessPlanAction extends Action{
	
		/**
		 * Pages through every sent assessment joined to its plan, filtered by the user's rights
		 * and by optional name searches, and puts the rows and paging data on the request for the
		 * list view.
		 */
		public void allAssessList(HttpServletRequest request)
		{
			HttpSession session = request.getSession(true);
			int pageSize = CommonUtils.getUserPageSize(request);
			int offset = 0;
			if (request.getParameter("pager.offset") != null) 
			{
				offset = Integer.parseInt(request.getParameter("pager.offset"));
			}
			// The page number is 1-based and derived from the row offset, e.g. pageSize 15 and
			// pager.offset 30 give currentPage 3.
			int currentPage = offset / pageSize + 1;
	
			//查询条件
			String viewSQL = " po.assessId,po.assessName,planPO.planId,planPO.planName,planPO.userNameString,po.startDate,po.endDate,po.statusFlag,po.modelId";
			String fromSQL = " from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpSendAssessPO po,";
			fromSQL+="com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPlanPO planPO";
			// The join ties each assessment to its plan, and "1=1" lets every later clause start
			// with " and ".
			String whereSQL=" where 1=1 and po.planId = planPO.planId ";
			
			//用户权限查询
			ManagerBD managerBD = new ManagerBD();
			// The session must hold userId and orgId, since toString is called on them directly.
			// The returned fragment is written against the alias po, so that alias must stay on
			// PerfEmpSendAssessPO.
			String whereTmp = managerBD.getRightWhere(session.getAttribute("userId").toString(), 
					session.getAttribute("orgId").toString(), 
					"ygjx*01*02", "po.orgId", "po.userId");
			whereSQL+=" and "+whereTmp;//此时where的参数必须为po.userId
					
			String searchAssessName = request.getParameter("searchAssessName")!=null ? request.getParameter("searchAssessName").toString() : "";
			String searchPlanName = request.getParameter("searchPlanName")!=null ? request.getParameter("searchPlanName").toString() : "";
			if (searchAssessName!=null && !searchAssessName.equals("")) 
			{
				// Doubling single quotes keeps the search text inside the string literal, e.g.
				// O'Neil becomes O''Neil.
				whereSQL+=" and po.assessName like '%"+searchAssessName.replace("'", "''")+"%'";
			}
			if (searchPlanName!=null && !searchPlanName.equals("")) 
			{
				whereSQL+=" and planPO.planName like '%"+searchPlanName.replace("'", "''")+"%'";
			}
			String orderSQL=" order by planPO.assessYear desc,planPO.planName asc";
			// Page takes only three query parts, so the ordering is appended to the where part.
			whereSQL+=orderSQL; 
			
			//查询
			Page page = new Page(viewSQL, fromSQL, whereSQL);
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			page.setRequest(request);
			List list = page.getResultList();
			// An empty page past the first, for example after the last row on the last page was
			// deleted, is retried one page back: offset 30 with pageSize 15 becomes offset 15,
			// page 2. It steps back only once.
			if (list.size() == 0 && offset >= pageSize) 
			{
				offset -= pageSize;
				currentPage = offset / pageSize + 1;
				page.setPageSize(pageSize);
				page.setcurrentPage(currentPage);
				page.setRequest(request);
	
				list = page.getResultList();
				// These attributes tell the pager which position was actually shown after the step
				// back.
				request.setAttribute("new.offset", offset + "");
				request.setAttribute("pager.realCurrent", currentPage + "");
			}
			String recordCount = String.valueOf(page.getRecordCount());
			request.setAttribute("list", list);
			request.setAttribute("recordCount", recordCount);
			request.setAttribute("maxPageItems", String.valueOf(pageSize));
			// Lists the request parameters the pager carries over when it builds its page links.
			request.setAttribute("pageParameters","action,searchAssessName,searchPlanName");
		}	
	
	/**
	 * Dispatches on the "action" parameter. Branch order matters, because delete, batchDel,
	 * publish, copyPlan, recoverPlan, deleteAssess, saveMyAssess and recoverAssess rewrite action
	 * and fall through to a later branch. An action that matches no branch is used directly as the
	 * forward name.
	 */
	public ActionForward execute(ActionMapping actionMapping,
								 ActionForm actionForm,
								 HttpServletRequest request,
								 HttpServletResponse response) throws Exception
	
	{
		HttpSession session = request.getSession(true);
		
		// A session without userName is treated as timed out and goes to windowOvertime.
		if(session!=null && session.getAttribute("userName")!= null) //登录超时判断
		{
			Long curUserId = (session.getAttribute("userId")==null ? null : new Long(session.getAttribute("userId").toString()));
			Long curOrgId = (session.getAttribute("orgId")==null ? null :new Long(session.getAttribute("orgId").toString()));
			String curUserName = (session.getAttribute("userName")==null ? null :session
					.getAttribute("userName").toString());
			String curOrgName = (session.getAttribute("orgName")==null ? null :session.getAttribute("orgName").toString());
			// domainId falls back to "0" when the session has none.
			String domainId =(session.getAttribute("domainId")==null ? "0" :session.getAttribute("domainId").toString()) ; 
			
			String action = request.getParameter("action");
			EmpYearAssessPlanActionForm form = (EmpYearAssessPlanActionForm) actionForm; 
			EmpYearAssessPlanBD bd = new EmpYearAssessPlanBD();
			
			//检测所选人员的指定字段是否都已填写
			if("checkHasManager".equals(action))
			{
				String userIdString = request.getParameter("userIdString")!=null ? request.getParameter("userIdString") : "";
				// Ids arrive wrapped and separated by $, e.g. "$12$$34$" becomes "$12$34$", then
				// ",12,34,", and the substring strips the outer commas to give "12,34". The value
				// is assumed to start and end with a delimiter.
				userIdString = userIdString.replaceAll("\\$\\$","\\$").replaceAll("\\$",",");
				userIdString = userIdString.substring(1,(userIdString.length()-1));
				CommonBD cbd = new CommonBD();
				String typeString = request.getParameter("typeString")!=null ? request.getParameter("typeString") : "";
				int intCount=0;
				
				//字段名与人员ID只允许安全字符，避免拼接SQL注入
				if(!typeString.equals("") && typeString.matches("[A-Za-z0-9_,\\s]+") && userIdString.matches("[0-9,\\-\\s]*"))
				{
					// The checked columns come from typeString, so one SELECT returns all
					// requested columns for every selected employee.
					String sql = "select "+typeString+" from ORG_EMPLOYEE where EMP_ID in ("+userIdString+")  ";
					List list = cbd.getListBySQL(sql);
					if(list!=null && list.size()>0) 
					{
						for(int i=0;i<list.size();i++)
						{
							Object[] obj = (Object[])list.get(i);
							// A row counts as complete only if none of its selected columns is
							// null or empty.
							boolean b = true;
							for(int k=0;k<obj.length;k++)
							{
								if(obj[k]==null || obj[k].toString().equals(""))
								{
									b = false;
								}
							}
							if(b) intCount++;
						}
					}
				}
				
				response.setContentType("text/plain;charset=UTF-8");
				response.setHeader("Cache_Control", "no-cache");
				try 
				{
					PrintWriter pw = response.getWriter();
					// The number of complete rows is compared with the number of ids sent, e.g.
					// "12,34" with one incomplete employee gives 1 against 2, so "false". When the
					// input checks fail, intCount stays 0 and the answer is "false", because even
					// "".split(",") has length 1.
					if(intCount != userIdString.split(",").length)
					{
						pw.print("false");
					} else {
						pw.print("true");
					}
					pw.close();
				} catch (IOException e) 
				{
					e.printStackTrace();
				}
				// A null forward is returned because the response body has already been written.
				return null;			
			}
			
			//删除
			if ("delete".equals(action)) 
			{	
				String planId = request.getParameter("planId")!=null ? request.getParameter("planId") : "";
				// A blank planId skips the delete, but the plan list is still shown.
				if(planId!=null && !planId.equals(""))
				{
					bd.deleteEmpYearAssessPlan(new Long(planId));
				}
				action = "list";
			}
			
			//批量删除
			if ("batchDel".equals(action)) 
			{	
				// "-1" is passed to the BD when no ids were sent.
				String planIds =  request.getParameter("planIds")!=null ? request.getParameter("planIds") : "-1";
				bd.batchDelEmpYearAssessPlan(planIds);
				action = "list";
			}
			
			
			
			//新建计划
			if ("add".equals(action)) 
			{
				// A new plan starts with status 0 and records the current user and org as creator.
				// dutyId and assessType must be numeric strings, or new Long throws
				// NumberFormatException.
				PerfEmpYearAssessPlanPO planPO = new PerfEmpYearAssessPlanPO();
				planPO.setPlanName(form.getPlanName());
				planPO.setAssessYear(form.getAssessYear());
				planPO.setDutyId(new Long(form.getDutyId()));
				planPO.setAssessType(new Long(form.getAssessType()));
				planPO.setUserIdString(form.getUserIdString());
				planPO.setUserNameString(form.getUserNameString());
				planPO.setCountFormula(form.getCountFormula());
				planPO.setCountFormulaShow(form.getCountFormulaShow());
				
				// The distinct model ids are derived from the formula on every save, so they
				// always follow the formula text.
				String modelIdString = getModelIdStr(form.getCountFormula());
				planPO.setModelIdString(modelIdString);
				
				planPO.setStatusFlag(new Long(0L));
				planPO.setUserId(curUserId);
				planPO.setUserName(curUserName);
				planPO.setOrgId(curOrgId);
				planPO.setOrgName(curOrgName);
				planPO.setCreateDate(new Date());
				
				bd.saveEmpYearAssessPlan(planPO);
				return actionMapping.findForward("commonSkip");
			}
			
			//修改计划
			if("update".equals(action))
			{
				// Update builds a fresh PO keyed by planId. Creator fields and createDate are not
				// set here, and statusFlag is taken from the form.
				PerfEmpYearAssessPlanPO planPO = new PerfEmpYearAssessPlanPO();
				planPO.setPlanId(new Long(form.getPlanId()));
				planPO.setPlanName(form.getPlanName());
				planPO.setAssessYear(form.getAssessYear());
				planPO.setAssessType(new Long(form.getAssessType()));
				planPO.setDutyId(new Long(form.getDutyId()));
				planPO.setCountFormula(form.getCountFormula());
				planPO.setCountFormulaShow(form.getCountFormulaShow());
				planPO.setUserIdString(form.getUserIdString());
				planPO.setUserNameString(form.getUserNameString());
				
				String modelIdString = getModelIdStr(form.getCountFormula());
				planPO.setModelIdString(modelIdString);
				
				planPO.setStatusFlag(new Long(form.getStatusFlag()));
				
				bd.updateEmpYearAssessPlan(planPO);
				return actionMapping.findForward("commonSkip");
			}
			
			//编辑、查看计划
			if ("load".equals(action))
			{				
				// Without a type parameter the plan opens read-only; any other value opens the
				// edit page.
				String type = request.getParameter("type")!=null ? request.getParameter("type") : "view";
				String planId = request.getParameter("planId");
				PerfEmpYearAssessPlanPO planPO = bd.loadEmpYearAssessPlanPO(new Long(planId));
				request.setAttribute("planPO",planPO);
				if(type.equals("view"))
				{
					return actionMapping.findForward("view");
				} else{
					return actionMapping.findForward("modify");
				}
			}
			
			//启用或者禁用计划
			if ("publish".equals(action))
			{
				String planId = request.getParameter("planId");
				// After the BD call the request falls through to the plan list.
				bd.publishEmpYearAssessPlan(new Long(planId));
				action = "list";
			}
			
			//复制计划
			if("copyPlan".equals(action))
			{
				String planId = request.getParameter("planId");
				// A literal "null" planId is skipped as well as a missing one.
				if(planId!=null && !"null".equals(planId))
				{
					bd.copyEmpYearAssessPlan(new Long(planId),curUserId,curUserName,curOrgId,curOrgName);
				}
				action = "list";
			}
			
			//恢复计划（将编辑状态计划恢复成新建状态）
			if ("recoverPlan".equals(action))
			{
				String planId = request.getParameter("planId");
				bd.recoverEmpYearAssessPlan(new Long(planId));
				action = "list";
			}
			
			//删除考核
			if ("deleteAssess".equals(action))
			{
				String assessId = request.getParameter("assessId");
				// fromType "1" returns to the model-choice page for the same plan, which then also
				// needs planId on the request. Any other value returns to the list of all
				// assessments.
				String fromType = (request.getParameter("fromType")!=null ? request.getParameter("fromType") : "0");
				bd.deleteSendAssess(new Long(assessId));
				
				if(fromType.equals("1"))
				{
					action = "newAssess";
				}else{
					action = "allAssessList";
				}
			}
			
			//进入新建或修改考核页面，选择考核模板
			if ("newAssess".equals(action))
			{
				String planId = request.getParameter("planId");
				PerfEmpYearAssessPlanPO planPO = bd.loadEmpYearAssessPlanPO(new Long(planId));
				request.setAttribute("planPO",planPO);
				// The comma-separated ids built by getModelIdStr are turned back into model
				// records for the user to choose from.
				String modelIdStr = planPO.getModelIdString();
				
				//根据planPO列表中的考核模板ID字符串modelIdString信息,得到考核模板ID列表
				BaseSetBD baseSetBD = new BaseSetBD();
				List modelList = baseSetBD.getModelListByIdStr(modelIdStr,"1");
				request.setAttribute("modelList",modelList);
				return actionMapping.findForward("newAssess");
			}
			
			//新考核计划选择考核模板后到新增信息页面
			if ("addAssess".equals(action))
			{
				String planId = request.getParameter("planId");
				PerfEmpYearAssessPlanPO planPO = bd.loadEmpYearAssessPlanPO(new Long(planId));
				request.setAttribute("planPO",planPO);
				
				String modelId = request.getParameter("modelId");
				BaseSetBD baseSetBD = new BaseSetBD();
				PerfEmpAssessModelSetPO modelPO = baseSetBD.loadPerfAssessModel(new Long(modelId));
				request.setAttribute("modelPO", modelPO);
				
				return actionMapping.findForward("addAssess");
			}
			
			//个人年终考核计划配置公式
			if ("setFormula".equals(action)) 
			{
				// Loads the field list of the org_employee table for the formula editor.
				// setFormula and setFormula1 differ only in the forward they use.
				List rptInitFieldList = bd.getRptInitFieldList("org_employee");
				request.setAttribute("rptInitFieldList",rptInitFieldList);
				return actionMapping.findForward("setFormula");
			}
			if ("setFormula1".equals(action)) 
			{
				List rptInitFieldList = bd.getRptInitFieldList("org_employee");
				request.setAttribute("rptInitFieldList",rptInitFieldList);
				return actionMapping.findForward("setFormula1");
			}
			
			//保存考核，发布到各个考核人
			if ("saveAssess".equals(action))
			{
				// Builds the assessment header plus one assessor row per table row on the page,
				// saves them together, and publishes right away if asked.
				String modelId = request.getParameter("modelId");
				String planId = request.getParameter("planId");
				String isPublish = request.getParameter("isPublish");
				String assessName = request.getParameter("assessName")!=null ? request.getParameter("assessName") : "";
				String maxRows=request.getParameter("maxRows")!=null ? request.getParameter("maxRows") : "0";
				PerfEmpSendAssessPO sendAssessPO = new PerfEmpSendAssessPO();
				sendAssessPO.setPlanId(new Long(planId));
				sendAssessPO.setModelId(new Long(modelId));
				sendAssessPO.setAssessName(assessName);
				sendAssessPO.setUserIdString(form.getUserIdString());
				sendAssessPO.setUserNameString(form.getUserNameString());
				sendAssessPO.setStartDate(StringUtil.StringToDate2(request.getParameter("startDate")));
				sendAssessPO.setEndDate(StringUtil.StringToDate2(request.getParameter("endDate")));
				sendAssessPO.setStatusFlag(new Long(0));
				sendAssessPO.setUserId(curUserId);
				sendAssessPO.setUserName(curUserName);
				sendAssessPO.setOrgId(curOrgId);
				sendAssessPO.setOrgName(curOrgName);
				sendAssessPO.setCreateDate(new Date());
				sendAssessPO.setRemark(form.getRemark());
				List newAssessList = new ArrayList();
				String userIdTemp ="";
				String userNameTemp ="";
				String persontypetemp = "";
				// maxRows is the index of the last row, so the loop runs from 0 to maxRows
				// inclusive; maxRows 2 reads rows 0, 1 and 2, and the default "0" reads one row.
				for (int s=0;s<=Integer.parseInt(maxRows);s++)
				{
					// indexFlag and rightWeight are read by position s, while the other per-row
					// fields are found by the suffix in indexFlag[s]; e.g. indexFlag[1]="5" reads
					// personIdString5, persontype_5 and isOrgAssess5.
					String indexFlag=request.getParameterValues("indexFlag")[s];	
					// An absent isOrgAssess field is stored as 0.
					String isOrgAssess=request.getParameter("isOrgAssess"+indexFlag)==null ? "0" : request.getParameter("isOrgAssess"+indexFlag);
					userIdTemp = "personIdString"+indexFlag;
					userNameTemp = "personNameString"+indexFlag;
					persontypetemp = "persontype_"+indexFlag;
					PerfEmpSendAssessPersonPO personPO = new PerfEmpSendAssessPersonPO();
					personPO.setPlanId(new Long(planId));
					personPO.setModelId(new Long(modelId));
					System.out.println("request.getParameter(userIdTemp)===================="+request.getParameter(userIdTemp));
					System.out.println("request.getParameter(userNameTemp)===================="+request.getParameter(userNameTemp));
					// persontype_<suffix> must be present. Only type "1" keeps the chosen person
					// ids and names; other types store empty strings.
					if(request.getParameter(persontypetemp).equals("1")){
						personPO.setUserIdString(request.getParameter(userIdTemp));
						personPO.setUserNameString(request.getParameter(userNameTemp));
					}else{
						personPO.setUserIdString("");
						personPO.setUserNameString("");
					}
					System.out.println("personPO.getUserIdString()===================="+personPO.getUserIdString());
					personPO.setPersontype(request.getParameter(persontypetemp));
					personPO.setIsOrgAssess(Integer.valueOf(isOrgAssess));
					personPO.setRightWeight(new Double(request.getParameterValues("rightWeight")[s]));
					// orderCode records the row's position on the page.
					personPO.setOrderCode(new Long(s));
					personPO.setCreateDate(new Date());
					newAssessList.add(personPO);
				}
				// The BD returns the new assessment id as a String. isPublish must be sent, and
				// publishing happens only when it is exactly "yes".
				String assessId = bd.saveNewAssessAndAssessPerson(sendAssessPO,newAssessList);
				System.out.println("newAssessList.size()1111===================="+newAssessList.size());
				System.out.println("assessId=11111==================="+assessId);
				if(isPublish.equals("yes")) bd.publishNewAssess(new Long(assessId)); //发布考核 					
				return actionMapping.findForward("commonSkip");
			}
			
			//加载考核数据，供查看或修改
			if ("loadAssess".equals(action))
			{				
				// Loads an assessment with its plan and assessor rows. A view request shows it
				// read-only; otherwise status "1" selects the modifyAssess1 page and every other
				// status selects modifyAssess.
				String assessId = request.getParameter("assessId");
				PerfEmpSendAssessPO sendAssessPO = bd.loadEmpSendAssessPO(new Long(assessId));
				request.setAttribute("sendAssessPO",sendAssessPO);
				PerfEmpYearAssessPlanPO planPO = bd.loadEmpYearAssessPlanPO(sendAssessPO.getPlanId());
				request.setAttribute("planPO",planPO);
				List assessPersonList = bd.getAssessPersonList(sendAssessPO.getAssessId());
				request.setAttribute("assessPersonList",assessPersonList);
				
				String type = request.getParameter("type")!=null ? request.getParameter("type") : "view";
				if(type.equals("view"))
				{
					return actionMapping.findForward("viewAssess");
				} else{
					if(sendAssessPO.getStatusFlag().toString().equals("1"))
					{
						return actionMapping.findForward("modifyAssess1");
					} else{
						return actionMapping.findForward("modifyAssess");
					}
				}
			}
			
			//保存修改后的考核
			if ("updateNewAssess".equals(action))
			{
				// Mirrors saveAssess for an existing assessment. Here the person ids and names are
				// kept whatever the persontype, and status, creator and createDate are not set on
				// the header.
				String modelId = request.getParameter("modelId");
				String planId = request.getParameter("planId");
				String assessId = request.getParameter("assessId");
				String isPublish = request.getParameter("isPublish");
				String assessName = request.getParameter("assessName")!=null ? request.getParameter("assessName") : "";
				String maxRows=request.getParameter("maxRows")!=null ? request.getParameter("maxRows") : "0";
				PerfEmpSendAssessPO sendAssessPO = new PerfEmpSendAssessPO();
				sendAssessPO.setAssessId(new Long(assessId));
				sendAssessPO.setPlanId(new Long(planId));
				sendAssessPO.setModelId(new Long(modelId));
				sendAssessPO.setAssessName(assessName);
				sendAssessPO.setUserIdString(form.getUserIdString());
				sendAssessPO.setUserNameString(form.getUserNameString());
				sendAssessPO.setStartDate(StringUtil.StringToDate2(request.getParameter("startDate")));
				sendAssessPO.setEndDate(StringUtil.StringToDate2(request.getParameter("endDate")));
				sendAssessPO.setRemark(form.getRemark());
				List newAssessList = new ArrayList();
				String userIdTemp ="";
				String userNameTemp ="";
				String persontypetemp = "";
				for (int s=0;s<=Integer.parseInt(maxRows);s++)
				{
					String indexFlag=request.getParameterValues("indexFlag")[s];	
					String isOrgAssess=request.getParameter("isOrgAssess"+indexFlag)==null ? "0" : request.getParameter("isOrgAssess"+indexFlag);
					userIdTemp = "personIdString"+indexFlag;
					userNameTemp = "personNameString"+indexFlag;
					persontypetemp = "persontype_"+indexFlag;
					PerfEmpSendAssessPersonPO personPO = new PerfEmpSendAssessPersonPO();
					personPO.setPlanId(new Long(planId));
					personPO.setModelId(new Long(modelId));
					personPO.setUserIdString(request.getParameter(userIdTemp));
					personPO.setUserNameString(request.getParameter(userNameTemp));
					personPO.setIsOrgAssess(Integer.valueOf(isOrgAssess));
					personPO.setPersontype(request.getParameter(persontypetemp));
					personPO.setRightWeight(new Double(request.getParameterValues("rightWeight")[s]));
					personPO.setOrderCode(new Long(s));
					personPO.setCreateDate(new Date());
					newAssessList.add(personPO);
				}
				bd.updateNewAssessAndAssessPerson(sendAssessPO,newAssessList);
				if(isPublish.equals("yes")) bd.publishNewAssess(new Long(assessId)); //发布考核 
				
				return actionMapping.findForward("commonSkip");
			}
			
			//更改编辑考核中的开始结束日期数据
			if ("updateNewAssess1".equals(action))
			{
				// Only the id and the two dates are set, so only the assessment dates are handed
				// to the BD.
				String assessId = request.getParameter("assessId");
				PerfEmpSendAssessPO sendAssessPO = new PerfEmpSendAssessPO();
				sendAssessPO.setAssessId(new Long(assessId));
				sendAssessPO.setStartDate(StringUtil.StringToDate2(request.getParameter("startDate")));
				sendAssessPO.setEndDate(StringUtil.StringToDate2(request.getParameter("endDate")));
				bd.updateNewAssessDate(sendAssessPO);
				return actionMapping.findForward("commonSkip");
			}
			
			//我的考核,保存得分后返回考核页面
			if ("saveMyAssess".equals(action))
			{
				request.getParameter("receiveId");
				String empId = request.getParameter("empId");
				List scoreList = new ArrayList();
				
				//基本信息页面得分
				for(int i=0;i<form.getScoreId().length;i++)
				{
					PerfEmpAssessEmpScorePO scorePO = new PerfEmpAssessEmpScorePO();
					scorePO.setScoreId(new Long(form.getScoreId()[i]));
					if(form.getSumScore()[i]==null || form.getSumScore()[i].equals("") || form.getSumScore()[i].equalsIgnoreCase("null"))
					{
						form.getSumScore()[i] = "0.0";
					}
					scorePO.setFactScore(new Double(form.getSumScore()[i]));
					scoreList.add(scorePO);
				}
				
				//附加信息页面得分
				List score2List = new ArrayList();
				// Extra-page scores are parsed as sent, with no default for blanks.
				for(int j=0;j<form.getScore2Id().length;j++)
				{
					PerfEmpAssessEmpScore2PO score2PO = new PerfEmpAssessEmpScore2PO();
					score2PO.setScore2Id(new Long(form.getScore2Id()[j]));
					score2PO.setFactScore(new Double(form.getFactScore()[j]));
					score2List.add(score2PO);
				}

				String returnStr = bd.updateAssessEmpAndScore(new Long(empId),scoreList,score2List,curOrgId);
				// A result of "0" means the update did not happen; any other result triggers
				// recomputing the scores for the plan and model.
				if(!returnStr.equals("0")) //更新成功
				{
					String planId = request.getParameter("planId");
					String modelId = request.getParameter("modelId");
					bd.updateEmpAssessScore(new Long(planId),new Long(modelId));
				}
				// The same request falls through to reload the scoring page.
				action = "getMyAssessInfo";
			}
			if ("getMyAssessInfo".equals(action))
			{
				String receiveId = request.getParameter("receiveId");
				PerfEmpAssessPersonReceivePO receivePO = bd.loadPerfEmpReceivePO(new Long(receiveId));
				request.setAttribute("receivePO",receivePO);
				// When the received record has status "2", the employee and score rows are created
				// before anything is read.
				if(receivePO.getStatusFlag()!=null && receivePO.getStatusFlag().toString().equals("2")) //第一次激活被考核人的考核表
				{
					bd.createAssessEmpAndScore(new Long(receiveId));
				}
				PerfEmpYearAssessPlanPO planPO = bd.loadEmpYearAssessPlanPO(receivePO.getPlanId());
				request.setAttribute("planPO",planPO);
				PerfEmpSendAssessPO sendAssessPO = bd.loadEmpSendAssessPO(receivePO.getAssessId());
				request.setAttribute("sendAssessPO",sendAssessPO);
				String empId = request.getParameter("empId")!=null ? request.getParameter("empId") : "";
				String nextUserId = request.getParameter("nextUserId")!=null ? request.getParameter("nextUserId") : "";
				// nextUserId, when given, replaces empId so the page switches to that employee.
				if(nextUserId!=null && !nextUserId.equals("")) empId = nextUserId; //切换到指定的被考核人
				List empList = bd.getAssessEmpList(new Long(receiveId));
				request.setAttribute("empList",empList);
				if(empId==null || empId.equals(""))
				{
					// Without an empId the first employee in the list is shown, so the list must
					// not be empty in that case.
					PerfEmpAssessEmpPO empPO = (PerfEmpAssessEmpPO)empList.get(0);
					empId = empPO.getEmpId().toString();
				}
				if(!empId.equals(""))
				{
					List scoreList = bd.getAssessScoreList(new Long(empId));
					request.setAttribute("scoreList",scoreList);
					PerfEmpAssessEmpPO empPO = bd.loadPerfAssessEmpPO(new Long(empId));
					request.setAttribute("empPO",empPO);
				}
				request.setAttribute("empId",empId);
				return actionMapping.findForward("getMyAssessInfo");
			}
			
			//恢复考核(将编辑状态的新建考核恢复到新建状态)
			if ("recoverAssess".equals(action))
			{
				String assessId = request.getParameter("assessId");
				String returnStr = bd.recoverAssess(new Long(assessId));
				// Scores are recomputed only when the BD reports "1".
				if(returnStr.equals("1")) //恢复成功
				{
					PerfEmpSendAssessPO sendAssessPO = bd.loadEmpSendAssessPO(new Long(assessId));
					Long planId = sendAssessPO.getPlanId();
					Long modelId = sendAssessPO.getModelId();
					bd.updateEmpAssessScore(planId,modelId);
				}
				action = "allAssessList";
			}
			
			//我的考核列表
			if ("myAssessList".equals(action))
			{
				myAssessList(request);
				return actionMapping.findForward("myAssessList");
			}
			//所有考核列表
			if ("allAssessList".equals(action))
			{
				allAssessList(request);
				return actionMapping.findForward("allAssessList");
			}
			//计划列表
			if ("list".equals(action))
			{
				list(request);
				return actionMapping.findForward("list");
			}
			// No branch matched, so the action name itself is used as the forward.
			return actionMapping.findForward(action);
		}
		else
		{
			return actionMapping.findForward("windowOvertime");
		}
		
	}
	
	
	/*
	 * 根据组卷公式字符串countFormula（以|分隔）取得不重复的考核模板ID字符串，以逗号分隔
	 */
	 private String getModelIdStr(String countFormula)
	 { 
		 // Collects distinct model ids from a formula split on "|". Each piece that contains ":"
		 // loses its first character, and the rest is kept as the id. E.g. "p12:3|q|p12:3" gives
		 // the pieces "p12:3", "q" and "p12:3", and the result is "12:3".
		 String returnStr = ""; 
		 // A null, empty or literal "null" formula yields an empty string.
		 if(countFormula!=null && !countFormula.equals("") && !countFormula.equalsIgnoreCase("null"))
		 {
			 String[] tempAry = countFormula.split("\\|");
			 for(int i=0;i<tempAry.length;i++)
			 { 
				 if(tempAry[i].indexOf(":")>=0){
					 // Adding a leading comma bounds every stored id by commas on both sides, so
					 // "1" is not found inside "11,".
					 String returnStrTemp =","+returnStr;
					 String tempModelId = tempAry[i].substring(1,tempAry[i].length()); 
					 if(returnStrTemp.indexOf(","+tempModelId+",")<0)
					 {
						 returnStr += tempModelId+",";
					 }
				 }
			 }
		 }
		 // Drops the trailing comma left by the last append.
		 if(returnStr.length()>0) returnStr = returnStr.substring(0,returnStr.length()-1);
		 return returnStr;
	 }
	 
	 
	 /**
	  * 年终考核计划列表
	  * @param request
	  */
	 public void list(HttpServletRequest request)
	 {
		// Pages through yearly plans, filtered by the user's rights, an optional partial match on
		// the assessed people's names and an exact assessment year.
		HttpSession session = request.getSession(true);
		int pageSize = CommonUtils.getUserPageSize(request);
		int offset = 0;
		if (request.getParameter("pager.offset") != null) 
		{
			offset = Integer.parseInt(request.getParameter("pager.offset"));
		}
		int currentPage = offset / pageSize + 1;

		//查询条件
		String viewSQL = " po.planId,po.assessYear,po.planName,po.userNameString,po.statusFlag";
		String fromSQL = "from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPlanPO po";
		String whereSQL=" where 1=1 ";
		
		//用户权限查询
		ManagerBD managerBD = new ManagerBD();
		String whereTmp = managerBD.getRightWhere(session.getAttribute("userId").toString(), 
				session.getAttribute("orgId").toString(), 
				"ygjx*01*02", "po.orgId", "po.userId");
		whereSQL+=" and "+whereTmp;//此时where的参数必须为po.userId
				
		String searchUserName = request.getParameter("searchUserName")!=null ? request.getParameter("searchUserName").toString() : "";
		if (searchUserName!=null && !searchUserName.equals("")) 
		{
			whereSQL+=" and po.userNameString like '%"+searchUserName.replace("'", "''")+"%'";
		}

		String searchAssessYear = request.getParameter("searchAssessYear")!=null ? request.getParameter("searchAssessYear").toString() : "";
		if (searchAssessYear!=null && !searchAssessYear.equals("")) 
		{
			// The year must match exactly, not partially, and its quotes are doubled like the
			// other search values.
			whereSQL+=" and po.assessYear ='"+searchAssessYear.replace("'", "''")+"'";
		}
		String orderSQL=" order by po.assessYear desc,po.planName asc";
		whereSQL+=orderSQL; 

		//查询
		Page page = new Page(viewSQL, fromSQL, whereSQL);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		page.setRequest(request);
		List list = page.getResultList();
		if (list.size() == 0 && offset >= pageSize) 
		{
			offset -= pageSize;
			currentPage = offset / pageSize + 1;
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			page.setRequest(request);

			list = page.getResultList();
			request.setAttribute("new.offset", offset + "");
			request.setAttribute("pager.realCurrent", currentPage + "");
		}
		String recordCount = String.valueOf(page.getRecordCount());
		request.setAttribute("list", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(pageSize));
		request.setAttribute("pageParameters","action,searchUserName,searchAssessYear");	 
	 }
	 
	 /**
	  * 我的考核列表
	  * @param request
	  */
	 public void myAssessList(HttpServletRequest request)
	 {
		// Pages through the assessments the current user has received, shown only while today
		// falls between the assessment's start and end dates.
		HttpSession session = request.getSession(true);
		int pageSize = CommonUtils.getUserPageSize(request);
		int offset = 0;
		if (request.getParameter("pager.offset") != null) 
		{
			offset = Integer.parseInt(request.getParameter("pager.offset"));
		}
		int currentPage = offset / pageSize + 1;
	
		//查询条件
		String viewSQL = " receivePO.receiveId,po.assessId,po.assessName,planPO.planId,planPO.planName,planPO.userNameString,po.startDate,po.endDate,receivePO.statusFlag,po.modelId";
		String fromSQL = " from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessPersonReceivePO receivePO,";
		fromSQL+=" com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpSendAssessPO po,";
		fromSQL+=" com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPlanPO planPO";
		// The receive record is joined to both the assessment and the plan, and is limited to the
		// session's userId.
		String whereSQL=" where 1=1 and receivePO.assessId=po.assessId and po.planId=planPO.planId and receivePO.planId=planPO.planId and receivePO.userId="+session.getAttribute("userId").toString();
		
		String databaseType = ConfigReader.DATABASE_TYPE;
		
		String curDateString = StringUtil.getCurrentDateYYYYMMDD();
		
		// Each database gets its own "today" comparison, chosen by a substring match on the
		// configured type. The MySQL and SQL Server branches use the database clock, while the
		// Oracle and fallback branches use the application server's date string.
		if (databaseType.indexOf("mysql")>=0) 
		{
			whereSQL += " and po.startDate <=date_format(now(),'%Y-%m-%d')"; 
			whereSQL += " and po.endDate >=date_format(now(),'%Y-%m-%d')";
		}else if (databaseType.indexOf("oracle")>=0) {
			// The date string is parsed with the yyyy-MM-dd mask, so getCurrentDateYYYYMMDD must
			// return that form here.
			whereSQL+=" and po.startDate <=to_date('"+curDateString+"','yyyy-MM-dd')"; 
			whereSQL+=" and po.endDate >=to_date('"+curDateString+"','yyyy-MM-dd')";
		} else if (databaseType.indexOf("sqlserver")>=0) 
		{
			whereSQL += " and po.startDate <=CONVERT(varchar(100), GETDATE(), 23)"; 
			whereSQL += " and po.endDate >=CONVERT(varchar(100), GETDATE(), 23)";
		}else{
			// For any other database the date string is compared directly with the start and end
			// dates using BETWEEN.
			whereSQL+=" and ('"+curDateString+"' between  po.startDate and po.endDate )"; 
		}
				
		String searchAssessName = request.getParameter("searchAssessName")!=null ? request.getParameter("searchAssessName").toString() : "";
		String searchPlanName = request.getParameter("searchPlanName")!=null ? request.getParameter("searchPlanName").toString() : "";
		if (searchAssessName!=null && !searchAssessName.equals("")) 
		{
			whereSQL+=" and po.assessName like '%"+searchAssessName.replace("'", "''")+"%'";
		}
		if (searchPlanName!=null && !searchPlanName.equals("")) 
		{
			whereSQL+=" and planPO.planName like '%"+searchPlanName.replace("'", "''")+"%'";
		}
		String orderSQL=" order by planPO.assessYear desc,planPO.planName asc";
		whereSQL+=orderSQL; 
		
		//查询
		Page page = new Page(viewSQL, fromSQL, whereSQL);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		page.setRequest(request);
		List list = page.getResultList();
		if (list.size() == 0 && offset >= pageSize) 
		{
			offset -= pageSize;
			currentPage = offset / pageSize + 1;
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			page.setRequest(request);

			list = page.getResultList();
			request.setAttribute("new.offset", offset + "");
			request.setAttribute("pager.realCurrent", currentPage + "");
		}
		String recordCount = String.valueOf(page.getRecordCount());
		request.setAttribute("list", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(pageSize));
		request.setAttribute("pageParameters","action,searchAssessName,searchPlanName");
	 }
}
