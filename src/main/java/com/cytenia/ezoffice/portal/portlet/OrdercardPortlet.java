/*
 * Builds one item list for a card-order portlet. First come every pending workflow process of
 * module "35" for the user, each linking to a new order form. Then come up to limitNum of the
 * user's card orders, each with its date, names, status label and a link carrying a verify code.
 * The pending-process count goes into the ModuleVO description, and the ModuleVO is stored as the
 * request attribute "mvo".
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.namecard.bd.NameCardBD;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 订卡申请
 * 
 * 
 */
public class OrdercardPortlet implements IPortlet
{
	public String render(String portletSettingId, String portletType, HttpServletRequest request, boolean isLogin) throws Exception
	{
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId") != null ? session.getAttribute("userId").toString() : "";
		String orgId = session.getAttribute("orgId") != null ? session.getAttribute("orgId").toString() : "";
		String orgIdString = session.getAttribute("orgIdString") != null ? session.getAttribute("orgIdString").toString() : "";
		String domainId = session.getAttribute("domainId") != null ? session.getAttribute("domainId").toString() : "0";
		String settingsXml = (String) PortletCache.get(portletSettingId);
		// 获取配置信息内容
		ConfMap confMap = new ConfMap(settingsXml);
		// limitNum must be numeric text, or parseInt throws out of render.
		int limitNum = Integer.parseInt(confMap.get("limitNum"));

		List listOut = new ArrayList();
		ModuleVO mvo = new ModuleVO();

		//待办流程（订卡申请，moduleId为35）

		BPMProcessBD bpmProcessBD = new BPMProcessBD();
		List list = bpmProcessBD.getUserProcessListWithNoPackage(userId, orgIdString, null, "35", null);

		// Pending processes are not limited by limitNum; each is marked with isConf "process",
		// while order rows leave isConf unset.
		if (list != null && list.size() > 0)
			for (int i = 0; i < list.size(); i++)
			{
				ItemVO item = new ItemVO();
				Object[] row = (Object[]) list.get(i);
				String processId = row[0] + "";
				String processName = row[1] + "";

				item.setLink(rootPath + "/nameCardAction!add.action?p_wf_pool_processId=" + processId);
				item.setTitle(processName);
				item.setIsConf("process");
				listOut.add(item);
			}
		// The description holds the number of pending processes, not the total item count.
		mvo.setDescription(list.size() + "");

		//已办流程
		NameCardBD nameCardBD = new NameCardBD();
		List listInfo = nameCardBD.getNameCardOrderList(domainId, userId, orgId);

		// Order rows stop after limitNum rows and follow the pending items in the same list.
		for (int i = 0; i < limitNum && i < listInfo.size(); i++)
		{
			ItemVO item = new ItemVO();

			Object[] row = (Object[]) listInfo.get(i);
			String time = row[4].toString();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// Parsing reads only the leading yyyy-MM-dd, so a value with a time after it keeps
			// just the date once re-formatted; text that fails to parse is kept unchanged.
			try
			{
				Date tmpDate = dateFormat.parse(time);
				time = dateFormat.format(tmpDate);
			}
			catch (ParseException e)
			{

			}
			String status = "";

			// Codes "0" to "4" map to status labels; a null or any other code leaves the status
			// empty, which shows as "()".
			if (row[5] == null)
				status = "";
			else if ("0".equals(row[5] + ""))
				status = "审批中";
			else if ("1".equals(row[5] + ""))
				status = "审批完毕";
			else if ("2".equals(row[5] + ""))
				status = "退回";
			else if ("3".equals(row[5] + ""))
				status = "已订购";
			else if ("4".equals(row[5] + ""))
				status = "到货";
			String title = "";
			// The date, row[3] and row[2] are joined with no separators, before the fixed suffix
			// and the status in parentheses.
			title = title + time + row[3].toString() + row[2].toString() + "的名片订购申请！" + "(" + status + ")";
			EncryptUtil encryptUtil = new EncryptUtil();
			// The verify code is computed from the record id under the parameter name
			// "p_wf_recordId" and the key "NameCardAction", then appended to the load link.
			String verifyCodeValue = encryptUtil.getSysEncoderKeyVlaue("p_wf_recordId", row[0].toString(), "NameCardAction");
			item.setLink(rootPath + "/nameCardAction!load.action?p_wf_moduleId=35&p_wf_recordId=" + row[0].toString()
					+ "&p_wf_openType=modifyView&" + "verifyCode=" + verifyCodeValue);
			item.setTitle(title);

			listOut.add(item);
		}
		mvo.setItemList(listOut);
		request.setAttribute("mvo", mvo);
		return portletType;
	}
}
