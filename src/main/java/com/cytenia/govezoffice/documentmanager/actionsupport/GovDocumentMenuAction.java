/*
 * Builds the request attributes that the document-manager menu page reads, then picks its Struts
 * result. The current user's rights become flag attributes, the hand-out setting is recorded, and
 * a string of menu codes allowed for the domain is filtered by the user's menu permissions. The
 * request parameter _from chooses between two result names.
 */
package com.cytenia.govezoffice.documentmanager.actionsupport;

import com.opensymphony.xwork2.ActionSupport;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.customize.customermenu.bd.CustomerMenuDB;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.govezoffice.documentmanager.bd.SendFileBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;

public class GovDocumentMenuAction extends ActionSupport {
	
	public String menu() {
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession session = request.getSession(true);
		// Concatenating with an empty string turns a missing session value into the text null
		// instead of throwing.
		String curUserId = request.getSession(true).getAttribute("userId") + "";
		String orgIdString = request.getSession(true).getAttribute("orgIdString") + "";
		String orgId = CommonUtils.getSessionOrgId(request).toString();
		String t_domainId = session.getAttribute("domainId") == null ? "" : session.getAttribute("domainId").toString();
		
		//取得发起工作链接
		WorkFlowBD wfbd=new WorkFlowBD();
		String fwlink = wfbd.getActivityURL("2");
		request.setAttribute("fwlink", fwlink);
		
		ProcessBD pbd = new ProcessBD();	
		
		List recordlist = null;
		
		// One empty list is shared by all three attributes, so the page gets empty received, sent
		// and check file lists.
		recordlist = new ArrayList();
		request.setAttribute("receivefilelist", recordlist);
		request.setAttribute("sendfilelist", recordlist);
		request.setAttribute("sendfilechecklist", recordlist);
		
		ManagerBD bd = new ManagerBD();
		// Each right checked below sets its attribute to 1 only when held; when it is absent the
		// attribute stays unset rather than 0.
		if(bd.hasRight(curUserId, "03*03*01")){
			request.setAttribute("sendFileFlowSetting", "1");//配置发文流程的权限
		}
		
		if(bd.hasRight(curUserId, "03*01")){
			request.setAttribute("sendFileSee", "1");//查看送文信息的权限
		}
		
		if(bd.hasRight(curUserId, "03*06*01")){
			request.setAttribute("receiveFileSetting", "1");//配置收文流程的权限
		}
		if(bd.hasRight(curUserId, "03*05")){
			request.setAttribute("receiveFileSee", "1");//查看收文信息的权限
		}
		
		if(bd.hasRight(curUserId, "03*09*01")){
			request.setAttribute("fileSendCheckSetting", "1");//配置下发待查随文的权限
		}
		if(bd.hasRight(curUserId, "03*08")){
			request.setAttribute("fileSendCheckSee", "1");//查看下发待查随文的权限
		}
		if(bd.hasRight(curUserId, "11*01*01")){
			request.setAttribute("govExchange", "1");//市平台信息交换
		}
		if(bd.hasRight(curUserId, "11*01*02")){
			request.setAttribute("govExchangeUnit", "1");//县业务中心端
		}
		
		SendFileBD sendFileBD = new SendFileBD();
		boolean hasHandOutFlag = sendFileBD.hasHandOutFlag();
		// Unlike the right flags, this attribute is always set, as the string true or false.
		if(hasHandOutFlag){
			request.setAttribute("hasHandOutFlag", "true");
		}else{
			request.setAttribute("hasHandOutFlag", "false");
		}
		
		
		/**是否具有电子印章采集维护权限以及印章生成查看权限*/
		ManagerBD mbd = new ManagerBD();
		boolean signatureRight = false;
		boolean receiveRight = false;
		// toString is called on the session user id directly, so unlike curUserId a missing id
		// throws here.
		if(mbd.hasRight(session.getAttribute("userId").toString(),"03*15*86")){
			signatureRight = true;
			request.setAttribute("signatureRight", "true");
		}
		if(mbd.hasRight(session.getAttribute("userId").toString(),"03*16*01")){
			receiveRight = true;
			request.setAttribute("receiveRight", "true");
		}
		
		//***************************************菜单自定义相关****************************************
		CustomerMenuDB cmdb = new CustomerMenuDB();
		// Codes are separated by commas, with a comma at each end as well; getShowMenu receives
		// them with the domain id, and its result is filtered below.
		String codes = ",documentmanager_mydocument,documentmanager_sendfile,documentmanager_recievefile,"
				+ "documentmanager_filecheckwith," + "documentmanager_exchange,";
		String canShowMenus = cmdb.getShowMenu(codes, t_domainId);
		// Overwritten by the set after the try block, which always runs because the catch only
		// prints.
		request.setAttribute("canShowMenus", canShowMenus);
		try {
			// Each denied code is removed by replaceAll, leaving its commas behind; e.g. ,a,b,
			// without a becomes ,,b,. The codes hold no regex metacharacters, so they match
			// literally. If a check throws, codes not yet checked stay in the string.
			if (!cmdb.hasMenuAuth("documentmanager_mydocument", curUserId, orgId)) {
				canShowMenus = canShowMenus.replaceAll("documentmanager_mydocument", "");
			}
			if (!cmdb.hasMenuAuth("documentmanager_sendfile", curUserId, orgId)) {
				canShowMenus = canShowMenus.replaceAll("documentmanager_sendfile", "");
			}
			if (!cmdb.hasMenuAuth("documentmanager_recievefile", curUserId, orgId)) {
				canShowMenus = canShowMenus.replaceAll("documentmanager_recievefile", "");
			}
			if (!cmdb.hasMenuAuth("documentmanager_filecheckwith", curUserId, orgId)) {
				canShowMenus = canShowMenus.replaceAll("documentmanager_filecheckwith", "");
			}
			if (!cmdb.hasMenuAuth("documentmanager_exchange", curUserId, orgId)) {
				canShowMenus = canShowMenus.replaceAll("documentmanager_exchange", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 按菜单权限过滤后的结果
		request.setAttribute("canShowMenus", canShowMenus);
		//***************************************菜单自定义相关****************************************

	    String _form = request.getParameter("_from");
	    // Only the exact value transcenter selects menu_transcenter; a missing, empty or other
	    // value gives menu.
	    if (_form != null && !_form.equals("") && _form.equals("transcenter")) {
	    	return "menu_transcenter";
	    } else {
	    	return "menu";
	    }
	}
	
}
