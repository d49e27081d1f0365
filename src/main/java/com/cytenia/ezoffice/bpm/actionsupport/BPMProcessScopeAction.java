/*
 * Builds the lists of workflow processes the current user may start and exposes them as request
 * attributes, and saves a user's common-process choice or a channel's process list. canStart and
 * canChoose both end in setInfo, passing a type code taken from the myCommon parameter or fixed at
 * "5". That code picks which BPMProcessBD query runs. The resulting rows are then split by the
 * category code in column 9. The moduleId and wfChannelId fields are shared by the query, the
 * channel lookup and saveChannelFlow, so they must be set before those calls run. The session must
 * hold userId and orgIdString.
 */
package com.cytenia.ezoffice.bpm.actionsupport;

import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.bpm.bd.BPMChannelProcessBD;
import com.cytenia.ezoffice.bpm.bd.BPMCommonProcessBD;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class BPMProcessScopeAction extends BaseActionSupport {
	
	private static Logger logger = Logger.getLogger(BPMProcessScopeAction.class.getName());	
	public static final String MODULE_CODE = "BPMProcessScopeAction";	
	/**
	 * Used as the module filter only by the type "4" query and the default query, concatenated
	 * into a string.
	 */
	private int moduleId;
    
    /**
     * Parsed with new Long in saveChannelFlow and in the type "3" branch, so it must be numeric
     * there or a NumberFormatException is thrown.
     */
    private String wfChannelId;

	//公用
	public String canStart() throws Exception {	//我可以发起的流程
		
		logger.debug("开始取能发起的流程");
		
		String canOpenPage = "myFlow";
		String type = (request.getParameter("type") == null ? "" : request.getParameter("type").toString());		
		if (type.equals("oftenSet")) {
		}
		
		if (type.equals("oftenView")) {
		}
		
		logger.debug("type:" + type);		
		// A missing myCommon parameter becomes "", which matches no type code, so setInfo falls
		// through to the rrecordId check.
		setInfo(request.getParameter("myCommon") == null ? "" : request.getParameter("myCommon").toString());
		logger.debug("结束取能发起的流程");		
		return "canStart";
	}

	//公用
	public String canChoose() {
		
		// Type "5" loads the user's processes for module "1" only.
		setInfo("5");
		return "canChoose";
	}
	
	//公用
	private void setInfo(String type) {	
		
		HttpSession session = request.getSession();
		
		// A missing session attribute makes toString throw a NullPointerException, and a
		// non-numeric userId makes new Long throw.
		String curUserId = session.getAttribute("userId").toString();	//当前用户id
		Long userId = new Long(curUserId);
		String curOrgIdString = session.getAttribute("orgIdString").toString();	//当前用户部门
		
		ProcessBD pbd = new ProcessBD();
		BPMProcessBD bpd = new BPMProcessBD();
		
		List myCommonList = new ArrayList();

		List processList = new ArrayList();  //单位流程
		List sendgovList = new ArrayList();  //发文
		List receivegovList = new ArrayList();  //收文
		List checkgovList = new ArrayList(); //交办
		
		String packageName = (request.getParameter("packageName") == null ? "" : request.getParameter("packageName").toString());
		String processName = (request.getParameter("processName") == null ? "" : request.getParameter("processName").toString());	

		logger.debug("packageName: " + packageName);		
		logger.debug("processName: " + processName);		
		logger.debug("myCommon:" + type);		
		logger.debug("curUserId： " + curUserId);		
		logger.debug("curOrgIdString: " + curOrgIdString);
		logger.debug("moduleId: " + moduleId);		
		
		//当前能发的流程
		List processRows = null;					
		// Both an empty value and the literal text "null" count as no rrecordId.
		String rrecordId = (request.getParameter("rrecordId") == null ? "" : request.getParameter("rrecordId").toString());			
		// Type codes are tested before rrecordId, which matters only when type is not 4, 2, 1 or
		// 5. For example, type "" with rrecordId "" runs the moduleId query filtered by
		// processName and packageName, while rrecordId "7" runs the unfiltered query over modules
		// 1,2,3,34.
		if (type.equals("4")) {	//流程频道
			processRows = bpd.getChannelProcess_byModuleIds(session.getAttribute("userId").toString(), session.getAttribute("orgIdString").toString(), moduleId + "", null, wfChannelId);
			
		} else if (type.equals("2")) {
			
			processRows = bpd.getCommonProcess_byModuleIds(session.getAttribute("userId").toString(), session.getAttribute("orgIdString").toString(), "1,2,3,34", null);
			
		} else if (type.equals("1")) {	//常用流程的查找
			
			processRows = bpd.getUserProcess_byModuleIds(session.getAttribute("userId").toString(), session.getAttribute("orgIdString").toString(), "1,2,3,34", null, "", processName, "", packageName, "");
			
		} else if (type.equals("5")) {
			
			processRows = bpd.getUserProcess_byModuleIds(session.getAttribute("userId").toString(), session.getAttribute("orgIdString").toString(), "1", null);
			
		} else if (rrecordId.equals("") || rrecordId.equals("null")) {
			
			logger.debug("myCommon----->");		
			processRows = bpd.getUserProcess_byModuleIds(session.getAttribute("userId").toString(), session.getAttribute("orgIdString").toString(), moduleId + "", null, "", processName, "", packageName, "");
			
		} else {
			
			processRows = bpd.getUserProcess_byModuleIds(session.getAttribute("userId").toString(), session.getAttribute("orgIdString").toString(), "1,2,3,34", null);
			
		}
		
		List packageList = new ArrayList();
		logger.debug("processList.size()： " + processRows.size());	
		//按类型过滤流程的列表，并取出单位流程所在的包
		if (processRows != null) {
			String packageId = "";
			
			for (int i = 0; i < processRows.size(); i++) {
				// Each row is an Object[]. Index 9 holds the category code, and indexes 0 and 1
				// are copied as a pair into packageList.
				Object[] obj = (Object[]) processRows.get(i);
				
				
				// Codes "2", "3" and "34" go to their own lists. A null or any other code lands in
				// processList.
				if (obj[9] != null && obj[9].toString().equals("2")) {	//发文
					
					sendgovList.add(obj);
				} else if (obj[9] != null && obj[9].toString().equals("3")) {	//收文
					
					receivegovList.add(obj);
				} else if (obj[9] != null && obj[9].toString().equals("34")) {	//交办
					
					checkgovList.add(obj);
				} else {	//单位流程

					processList.add(obj);
					
					// Only the previous package id is compared, so repeats are removed only when
					// rows arrive grouped by obj[0]. For example, packages A,A,B,A give A,B,A.
					if (!packageId.equals(obj[0].toString())) {
						
						packageId = obj[0].toString();
						packageList.add(new Object[] {obj[0], obj[1]});						
					}
				}
			}
		}
		
		request.setAttribute("packageList", packageList);
		request.setAttribute("processList", processList);
		request.setAttribute("sendgovList", sendgovList);
		request.setAttribute("receivegovList", receivegovList);
		request.setAttribute("checkgovList", checkgovList);		
		
		String settitle = "newFlow";
		if (type.equals("1")) {//常用流程维护
				
			BPMCommonProcessBD bd1 = new BPMCommonProcessBD();
			// Type "1" also exposes the user's saved common-process string as myCommonFlowIds.
			String commonProcessStr = bd1.getCommonProcessStr(userId);
			request.setAttribute("myCommonFlowIds", commonProcessStr);
			settitle = "myCommon";	
		}
		else if (type.equals("3")) {
			//流程频道
			
			BPMChannelProcessBD channelProcessBd = new BPMChannelProcessBD();
			// Type "3" exposes the channel's saved process string under the same attribute name,
			// myCommonFlowIds.
			String myCommonFlowIds = channelProcessBd.getChannelProcessStr(new Long(wfChannelId));			
			request.setAttribute("myCommonFlowIds", myCommonFlowIds);
			settitle = "workflowChannel";				
		}
	}	

	public String saveCommon() {	//保存常用流程

		logger.debug("开始保存常用流程");		
		// Holds every value of the repeated processId parameter, or null when none was sent; it is
		// passed on unchanged.
		String[] processIdArr = request.getParameterValues("processId");
		
		Long curUserId = new Long(request.getSession().getAttribute("userId").toString());
		BPMCommonProcessBD commonProcessBD = new BPMCommonProcessBD();
		commonProcessBD.saveCommentProcess(curUserId, processIdArr);	
		// The reply is written directly, and returning null leaves the framework with no result to
		// render.
		printResult("success");
		logger.debug("结束保存常用流程");		
		return null;	
	}

    public String saveChannelFlow(){//保存自定义频道
		
		logger.debug("保存自定义流程频道");		        
        String[] processIdArr = request.getParameterValues("processId");
        
        logger.debug("processIdArr.length:" + (processIdArr == null ? 0 : processIdArr.length));        
		Long curUserId = new Long(request.getSession().getAttribute("userId").toString());
		BPMChannelProcessBD bpmFlowChannelBD = new BPMChannelProcessBD();
		// The process list is stored against wfChannelId, not against the user.
		bpmFlowChannelBD.saveChannelProcess(new Long(wfChannelId), processIdArr);        
		
        printResult("success");
        
		logger.debug("结束保存自定义流程频道");    
		return null;	
	}	
	
	public int getModuleId() {
		
		return moduleId;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public String getWfChannelId() {
        
        return wfChannelId;
    }
    
    public void setWfChannelId(String wfChannelId) {
        
        this.wfChannelId = wfChannelId;
    }
}
