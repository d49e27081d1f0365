/*
 * Builds the workflow document counters for a portal widget, one clickable line per counter
 * enabled in the widget's configuration. The user and domain come from the session, and the
 * configuration string comes from PortletCache, parsed by ConfMap. PortletBD supplies an array of
 * counts, filtered by the configured wfPackageId list when one is given. Each enabled fileDeal_N
 * flag appends an ItemVO whose title embeds one count and whose link joins a left menu URL and a
 * right list URL with "|". The items go into a ModuleVO published as request attribute "mvo", and
 * portletType is returned as the view name.
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.ezoffice.portal.bd.PortletBD;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;
import com.cytenia.i18n.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 公文办理（公文待办件）动态部件
 */
public class FiledealremindPortlet implements IPortlet {

	public String render(String portletSettingId, String portletType,
			HttpServletRequest request, boolean isLogin) throws Exception {
		// getSession(true) creates a session when none exists, so missing attributes fall back to
		// "" (or "0" for domainId) instead of failing.
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId") != null ? session
				.getAttribute("userId").toString() : "";
		String orgId = session.getAttribute("orgId") != null ? session
				.getAttribute("orgId").toString() : "";
		String orgIdString = session.getAttribute("orgIdString") != null ? session
				.getAttribute("orgIdString").toString()
				: "";
		String domainId = session.getAttribute("domainId") != null ? session
				.getAttribute("domainId").toString() : "0";

		// The cached setting string for this widget instance is looked up by portletSettingId;
		// ConfMap then exposes its keys such as wfPackageId and fileDeal_N.
		String setting = (String) PortletCache.get(portletSettingId);

		ConfMap confMap = new ConfMap(setting);
		Map map = null;
		//绑定过滤条件
		String wfPackageIdString = confMap.get("wfPackageId");
		// An absent or empty wfPackageId uses the unfiltered listFileDeal; otherwise the ids are
		// split on commas, e.g. "3,7" becomes {"3","7"}, and passed to listFileDeal2.
		if (wfPackageIdString != null && !"".equals(wfPackageIdString)) {
			String wfPackageIdArg[] = wfPackageIdString.split(",");
			map = new PortletBD().listFileDeal2(userId, domainId,
					wfPackageIdArg);
		} else {
			map = new PortletBD().listFileDeal(userId, domainId);
		}

		String[] num = new String[12];
		// The "waitsign" entry replaces the freshly allocated array; positions read below are 0,
		// 5, 4 plus 8, 7, 11, 9 and 10, each a numeric string.
		num = (String[]) map.get("waitsign");

		// The session must hold the Struts locale attribute, because toString is called on it
		// directly; it picks the language for every Resource lookup below.
		String local = session.getAttribute("org.apache.struts.action.LOCALE")
				.toString();

		List listOut = new ArrayList();
		ItemVO cd1 = null;
		ModuleVO mvo = new ModuleVO();
		// Every item shares this left menu; only its expNodeCode query value and the right-hand
		// list URL change per counter.
		String leftmenu = rootPath + "/platform/bpm/bpm_menu.jsp";
		String rightmenu = "";

		//待我办理 在办文件
		if ("1".equals(confMap.get("fileDeal_1"))) {
			cd1 = new ItemVO();
			rightmenu = rootPath
					+ "/wfdealwith!dealwithList.action?openType=waitingDeal&noTreatment=0&searchPackageIds="
					+ wfPackageIdString;
			cd1.setLink(leftmenu + "?expNodeCode=myWatingDeal" + "|"
					+ rightmenu);
			cd1.setTitle(Resource.getValue(local, "common",
					"comm.docWaitForProcess")
					+ "<font color='red'>" + num[0] + "</font> "
					+ Resource.getValue(local, "common", "comm.pieces"));
			listOut.add(cd1);
		}
		//待我阅读 在办文件
		if ("1".equals(confMap.get("fileDeal_2"))) {
			cd1 = new ItemVO();
			rightmenu = rootPath
					+ "/wfdealwith!dealwithList.action?openType=waitingRead&searchPackageIds="
					+ wfPackageIdString;
			cd1.setLink(leftmenu + "?expNodeCode=myWatingRead" + "|"
					+ rightmenu);
			cd1.setTitle(Resource.getValue(local, "common",
					"comm.docWaitForReview")
					+ "<font color='red'>" + num[5] + "</font> "
					+ Resource.getValue(local, "common", "comm.pieces"));
			listOut.add(cd1);
		}
		//我经办连 在办文件  num[4] --	公文已办 num[8] -- 流程已办
		if ("1".equals(confMap.get("fileDeal_3"))) {
			cd1 = new ItemVO();
			rightmenu = rootPath
					+ "/wfdealwith!dealwithList.action?openType=dealed&searchPackageIds="
					+ wfPackageIdString;
			cd1.setLink(leftmenu + "?expNodeCode=dealed" + "|" + rightmenu);
			// The shown count is the integer sum of two slots, e.g. "3" and "2" give 5;
			// Integer.parseInt throws NumberFormatException if either slot is null or not numeric.
			cd1.setTitle(Resource.getValue(local, "common",
					"comm.docDealedProcess")
					+ "<font color='red'>"
					+ (Integer.parseInt(num[4]) + Integer.parseInt(num[8]))
					+ "</font> "
					+ Resource.getValue(local, "common", "comm.pieces"));
			listOut.add(cd1);
		}
		//已阅读 在办文件
		if ("1".equals(confMap.get("fileDeal_5"))) {
			cd1 = new ItemVO();
			rightmenu = rootPath
					+ "/wfdealwith!dealwithList.action?openType=readed&searchPackageIds="
					+ wfPackageIdString;
			cd1.setLink(leftmenu + "?expNodeCode=readed" + "|" + rightmenu);
			cd1.setTitle(Resource.getValue(local, "common", "comm.docReviewed")
					+ "<font color='red'>" + num[7] + "</font> "
					+ Resource.getValue(local, "common", "comm.pieces"));
			listOut.add(cd1);
		}
		//我的任务 在办文件
		if ("1".equals(confMap.get("fileDeal_6"))) {
			cd1 = new ItemVO();
			rightmenu = rootPath
					+ "/wfdealwith!dealwithList.action?openType=myTask&searchPackageIds="
					+ wfPackageIdString;
			cd1.setLink(leftmenu + "?expNodeCode=myFile" + "|" + rightmenu);
			cd1
					.setTitle(Resource.getValue(local, "common",
							"comm.docMyTask")
							+ "<font color='red'>"
							+ num[11]
							+ "</font> "
							+ Resource.getValue(local, "common", "comm.pieces"));
			listOut.add(cd1);
		}
		//我收到的回退公文
		if ("1".equals(confMap.get("fileDeal_9"))) {
			cd1 = new ItemVO();
			rightmenu = rootPath
					+ "/wfmybackto!fileList.action?openType=ibacked&searchPackageIds="
					+ wfPackageIdString;
			cd1.setLink(leftmenu + "?expNodeCode=ibacked" + "|" + rightmenu);
			// Unlike the other titles, this label comes from the "workflow" resource bundle, while
			// the unit word still comes from "common".
			cd1.setTitle(Resource.getValue(local, "workflow",
					"workflow.myBackedDocument")
					+ "<font color='red'>" + num[9] + "</font> "
					+ Resource.getValue(local, "common", "comm.pieces"));
			listOut.add(cd1);
		}
		//我收到的被回退公文
		if ("1".equals(confMap.get("fileDeal_10"))) {
			cd1 = new ItemVO();
			// This counter lists through the ezflowdealwith action and marks its left menu node as
			// ibackedEzoffice, separate from the wfmybackto list above.
			rightmenu = rootPath
					+ "/ezflowdealwith!dealList.action?openType=ibacked&searchPackageIds="
					+ wfPackageIdString;
			cd1.setLink(leftmenu + "?expNodeCode=ibackedEzoffice" + "|"
					+ rightmenu);
			cd1.setTitle(Resource.getValue(local, "common",
					"comm.myBackedDocument2")
					+ "<font color='red'>" + num[10] + "</font> "
					+ Resource.getValue(local, "common", "comm.pieces"));
			listOut.add(cd1);
		}

		mvo.setItemList(listOut);
		// Only enabled counters were added, so the list may be empty when no fileDeal_N flag
		// equals "1".
		request.setAttribute("mvo", mvo);
		return portletType;
	}

}
