/*
 * Renders a summary portlet of workflow document counts for the session user. One WorkflowClient
 * call returns a map of counts keyed by category. For each fileDeal_N setting equal to "1", in a
 * fixed order, render adds an ItemVO whose title puts that count in red between localized label
 * and unit text. The item list is stored in a ModuleVO under the request attribute "mvo" even when
 * no flag is set.
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;
import com.cytenia.i18n.Resource;
import com.cytenia.service.client.WorkflowClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class TransFiledealremindPortlet implements IPortlet{

	public String render(String portletSettingId, String portletType,
			HttpServletRequest request, boolean isLogin) throws Exception {
		HttpSession session = request.getSession(true);
		String userId = (session.getAttribute("userId")!=null)?session.getAttribute("userId").toString():"";
		String domainId = (session.getAttribute("domainId")!=null)?session.getAttribute("domainId").toString():"0";
		// Throws NullPointerException when the session has no Struts locale attribute; the locale
		// selects the Resource texts.
		String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
		WorkflowClient wClient = new WorkflowClient();
		// The keys read below are waitingDeal, waitingRead, dealed, readed, myTask, wf_ibacked and
		// ibacked; an absent key yields null, which appears as the text null in the title.
		Map map = wClient.searchDealWithList_all_num(userId,domainId);
		String num ="0";
		String settingsXml  = (String)PortletCache.get(portletSettingId);
		ConfMap confMap = new ConfMap(settingsXml);
	//	根据配置拼串
		ItemVO cd1;
		ItemVO cd2;
		ItemVO cd3;
		ItemVO cd5;
		ItemVO cd6;
		ItemVO cd10;
		List listOut = new ArrayList();
	    ModuleVO mvo = new ModuleVO();
		if("1".equals(confMap.get("fileDeal_1"))){
			cd1 = new ItemVO();
			num =(String) map.get("waitingDeal");
			System.out.println("waitingDeal:"+num);
			// Each link holds two URLs joined by |, a menu URL and a list URL; %26 is an encoded &
			// and does not separate parameters at this level.
			cd1.setLink(	rootPath+"/wfdealwith!menu.action?statusType=0"+
							"|"+rootPath+"/wfdealwith!dealwithList.action?openType=waitingDeal%26noTreatment=0");
			cd1.setTitle(Resource.getValue(local, "common", "comm.docWaitForProcess") + "<font color='red'>" + num + "</font> "+Resource.getValue(local, "common", "comm.pieces"));
			listOut.add(cd1);
		}
		if("1".equals(confMap.get("fileDeal_2"))){
			cd2 = new ItemVO();
			num =(String) map.get("waitingRead");
			cd2.setLink(rootPath+"/wfdealwith!menu.action?statusType=1|"+rootPath+"/wfdealwith!dealwithList.action?openType=waitingRead");
			cd2.setTitle(Resource.getValue(local, "common", "comm.docWaitForReview") + "<font color='red'>" + num + "</font> "+Resource.getValue(local, "common", "comm.pieces"));
			listOut.add(cd2);
		}
		if("1".equals(confMap.get("fileDeal_3"))){
			cd3 = new ItemVO();
			num =(String) map.get("dealed");
			cd3.setLink(rootPath+"/wfdealwith!menu.action?statusType=2|"+rootPath+"/wfdealwith!dealwithList.action?openType=dealed");
			cd3.setTitle(Resource.getValue(local, "common", "comm.docDealedProcess") + "<font color='red'>" + num + "</font> "+Resource.getValue(local, "common", "comm.pieces"));
			listOut.add(cd3);
		}		
		// Keys fileDeal_4, fileDeal_7 and fileDeal_8 are not checked, so those settings have no
		// effect.
		if("1".equals(confMap.get("fileDeal_5"))){
			cd5 = new ItemVO();
			num =(String) map.get("readed");
			cd5.setLink(rootPath+"/wfdealwith!menu.action?statusType=3|"+rootPath+"/wfdealwith!dealwithList.action?openType=readed");
			cd5.setTitle(Resource.getValue(local, "common", "comm.docReviewed") + "<font color='red'>" + num + "</font> "+Resource.getValue(local, "common", "comm.pieces"));
			listOut.add(cd5);
		}
		if("1".equals(confMap.get("fileDeal_6"))){
			cd6 = new ItemVO();
			num =(String) map.get("myTask");
			cd6.setLink(rootPath+"/wfdealwith!menu.action?statusType=4|"+rootPath+"/wfdealwith!dealwithList.action?openType=myTask");
			cd6.setTitle(Resource.getValue(local, "common", "comm.docMyTask") + "<font color='red'>" + num + "</font> "+Resource.getValue(local, "common", "comm.pieces"));
			listOut.add(cd6);
		}
		// fileDeal_9 and fileDeal_10 both use cd10, but each branch creates a new ItemVO, so the
		// two entries stay distinct.
		if("1".equals(confMap.get("fileDeal_9"))){
			cd10 = new ItemVO();
			num =(String) map.get("wf_ibacked");
			// This entry reads wf_ibacked and links to wfmybackto, while fileDeal_10 reads ibacked
			// and links to ezflowdealwith.
			cd10.setLink(rootPath+"/wfdealwith!menu.action?statusType=5|"+rootPath+"/wfmybackto!fileList.action?openType=ibacked");
			cd10.setTitle(Resource.getValue(local, "workflow", "workflow.myBackedDocument") + "<font color='red'>" + num + "</font> "+Resource.getValue(local, "common", "comm.pieces"));
			listOut.add(cd10);
		}
		if("1".equals(confMap.get("fileDeal_10"))){
			cd10 = new ItemVO();
			num =(String) map.get("ibacked");
			cd10.setLink(rootPath+"/wfdealwith!menu.action?statusType=6|"+rootPath+"/ezflowdealwith!dealList.action?openType=ibacked");
			cd10.setTitle(Resource.getValue(local, "common", "comm.myBackedDocument2") + "<font color='red'>" + num + "</font> "+Resource.getValue(local, "common", "comm.pieces"));
			listOut.add(cd10);
		}
		// Unlike the list portlet, mvo is set here even when listOut is empty.
		mvo.setItemList(listOut);
		request.setAttribute("mvo",mvo);
		return portletType;
	}
	
}
