/*
 * Builds the state of a meeting reminder control with im, sms, mail and mobile channels.
 * processData takes the stored value from the "value" map entry or the "remind_value" request
 * attribute and merges it with the "defaultSelected" parameter. Channels are disabled by the
 * "disabled" parameter, by the field not being writable at the current workflow node, or by module
 * 555 outside start and draft. For each channel it returns localized labels plus "1"/"0" flags for
 * selected, disabled and shown. Showing depends on system setup, the instant messaging service,
 * mobile configuration and sms rights.
 */
package com.cytenia.ezoffice.formhandler.ftl.boardroom;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.i18n.Resource;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 会议提醒自定义控件类
 * 
 */
public class MeetingRemind {

	private static final Logger logger = Logger.getLogger(MeetingRemind.class);

	public Map processData(Map map, HttpServletRequest request) {
		logger.debug(">>--业务处理processData[start]--");
		Map retMap = new HashMap();

		HttpSession session = request.getSession();
		// The session must hold the Struts locale attribute. Without it, toString throws
		// NullPointerException.
		String localeCode = session.getAttribute("org.apache.struts.action.LOCALE")
				.toString();
		String remindimI18N = Resource.getValue(localeCode, "common",
				"comm.remindim");
		String remindsmsI18N = Resource.getValue(localeCode, "common",
				"comm.remindsms");
		String remindmailI18N = Resource.getValue(localeCode, "common",
				"comm.remindmail");
		retMap.put("remindimI18N", remindimI18N);
		retMap.put("remindsmsI18N", remindsmsI18N);
		retMap.put("remindmailI18N", remindmailI18N);
		// 取数据值
		String remindValue = "";
		if (map.get("value") != null) {
			// The cast requires the "value" entry to be a String, and the map itself must be
			// non-null.
			remindValue = (String) map.get("value");
		}
		if (CommonUtils.isEmpty(remindValue)){
			remindValue = (request.getAttribute("remind_value") != null ? (String) request.getAttribute("remind_value")
					: "");
		}

		if (!CommonUtils.isEmpty(remindValue)) {
			// Stored values use commas, so "im,sms" becomes "im|sms". This matches the
			// pipe-delimited tokens tested below.
			remindValue = remindValue.replaceAll(",", "|");
		}

		retMap.put("remind_value", remindValue);
		logger.debug("remind_value:" + remindValue);
		String all_remind = "|im|sms|mail|mobile|";
        // The module id defaults to "1" when the attribute is missing, so the module-555 rule does
        // not apply in that case.
        String wfModuleId = request.getAttribute("p_wf_moduleId") != null ? request
				.getAttribute("p_wf_moduleId").toString()
				: "1";
		// modeType is the full channel list, so every modeType.indexOf check below succeeds and
		// each channel's availability rests only on its own setup test.
		String modeType = all_remind;
		logger.debug("modeType:" + modeType);
		String smsModelName = request.getAttribute("smsModelName") != null ? request
				.getAttribute("smsModelName").toString()
				: "";
		if (CommonUtils.isEmpty(smsModelName))
			smsModelName = request.getParameter("smsModelName");

		String defaultSelected = (request.getParameter("defaultSelected") != null ? request
				.getParameter("defaultSelected")
				: "");
		if ("*".equals(defaultSelected)) {
			defaultSelected = all_remind;
		}
		// For example, defaultSelected "mail" with remindValue "im|sms" gives "mail|im|sms". When
		// that is wrapped in pipes it contains "|mail|", "|im|" and "|sms|". With both empty the
		// text is just "|", which matches nothing.
		defaultSelected = defaultSelected+"|"+remindValue;
		String disabled = (request.getParameter("disabled") != null ? request.getParameter("disabled") : ""); // 禁选项
		if ("*".equals(disabled)) {
			disabled = all_remind;
		}
		// 当前节点可修改的域中不包括本字段时，全部设为禁选
		String customfield = String.valueOf(request
				.getAttribute("customfield"));
		if (!"0".equals(customfield)) {
			String whir_nodeWriteField = String.valueOf(request
					.getAttribute("p_wf_cur_ModifyField"));
			String fieldName = map.get("fieldName") + "";
			// The field must appear as $fieldName$ in the modifiable-field list. If
			// p_wf_cur_ModifyField is missing its text is "null", so every channel is disabled.
			if (whir_nodeWriteField.indexOf("$" + fieldName + "$") == -1) {
				disabled = all_remind;
			}
		}
		String p_wf_openType = (request.getParameter("p_wf_openType") != null ? request
				.getParameter("p_wf_openType")
				: "");
		// The request parameter wins; the request attribute is consulted only when the parameter
		// is empty.
		if (CommonUtils.isEmpty(p_wf_openType)) {
			p_wf_openType = (request.getAttribute("p_wf_openType") != null ? String
					.valueOf(request.getAttribute("p_wf_openType"))
					: "");
		}
		// 模块为555时，除启动和草稿修改外，全部设为禁选
		if ("555".equals(wfModuleId) && !"startOpen".equals(p_wf_openType)
				&& !"fromDraft".equals(p_wf_openType)) {
			disabled = all_remind;
		}

		// 是否已经开通邮件提醒
		boolean showMail = false;
		if (modeType.indexOf("|mail|") != -1) {
			SysSetupReader sysRed = SysSetupReader.getInstance();
			// Mail is shown only when the domain's setup returns "1". The session must hold
			// domainId, or toString throws.
			String mailremind = sysRed.getOa_mailremind(session
					.getAttribute("domainId").toString());
			if ("1".equals(mailremind)) {
				showMail = true;
			}
		}

		boolean defaultSelectedMail = false;
		// Wrapping in pipes lets tokens at either end match, so a plain "mail" becomes "|mail|".
		if (("|" + defaultSelected + "|").indexOf("|mail|") != -1) {
			defaultSelectedMail = true;// 默认选中
		}
		boolean disabledMail = false;
		if (("|" + disabled + "|").indexOf("|mail|") != -1) {
			disabledMail = true;// 禁选
		}
		retMap.put("remind_mail_selected", defaultSelectedMail ? "1" : "0");
		retMap.put("remind_mail_disabled", disabledMail ? "1" : "0");
		retMap.put("showMail", showMail ? "1" : "0");

		// 是否已经启用 即时通讯服务
		boolean usedIm = false;
		if (modeType.indexOf("|im|") != -1) {
			Realtimemessage util = new Realtimemessage();
			// IM is shown only when the service reports itself in use and hasRtxOnline is true for
			// the session domain.
			usedIm = util.getUsed();
			if (usedIm) {
				// 查询相应机制的 rtx服务器
				SysSetupReader reader = SysSetupReader.getInstance();
				usedIm = reader.hasRtxOnline(CommonUtils.getSessionDomainId(request).toString());
			}
		}

		boolean defaultSelectedIm = false;
		if (("|" + defaultSelected + "|").indexOf("|im|") != -1) {
			defaultSelectedIm = true; // 默认选中
		}
		boolean disabledIm = false;
		if (("|" + disabled + "|").indexOf("|im|") != -1) {
			disabledIm = true;// 禁选
		}
		retMap.put("remind_im_selected", defaultSelectedIm ? "1" : "0");
		retMap.put("remind_im_disabled", disabledIm ? "1" : "0");
		retMap.put("showIm", usedIm ? "1" : "0");
		// 是否已经开通手机提醒
		boolean mobile = false;
		if (modeType.indexOf("|mobile|") != -1) {
			ConfigXMLReader reader = new ConfigXMLReader();
			// Mobile is shown only when the mobileServer/openMobile configuration attribute equals
			// "1".
			String officeType = reader.getAttribute("mobileServer", "openMobile");
			if (officeType.equals("1"))
				mobile = true;
		}
		// 默认选中
		boolean defaultSelectedMobile = false;
		if (("|" + defaultSelected + "|").indexOf("|mobile|") != -1) {
			defaultSelectedMobile = true;
		}
		boolean disabledMobile = false;
		if (("|" + disabled + "|").indexOf("|mobile|") != -1) {
			disabledMobile = true;// 禁选 
		}
		retMap.put("remind_mobile_selected", defaultSelectedMobile ? "1" : "0");
		retMap.put("remind_mobile_disabled", disabledMobile ? "1" : "0");
		retMap.put("showMobile", mobile ? "1" : "0");

		// 是否已经开通短信提醒
		smsModelName = "会议通知";
		boolean usedSms = false;
		if (modeType.indexOf("|sms|") != -1
				&& !CommonUtils.isEmpty(smsModelName)) {
			SysSetupReader reader = SysSetupReader.getInstance();
			Map sysMap = reader.getSysSetupMap(session
					.getAttribute("domainId").toString());
			// Sms is shown only when the "短信开通" setup entry is "1", the user holds right
			// "09*01*01", and judgePurviewMessage accepts the template for the domain.
			if (sysMap != null
					&& sysMap.get("短信开通") != null
					&& "1".equals(sysMap.get("短信开通").toString())
					&& new ManagerBD().hasRight(session
							.getAttribute("userId").toString(), "09*01*01")) {
				// 查找用户拥有短信模板
				MessageModelSend sendMsg = new MessageModelSend();
				if (sendMsg.judgePurviewMessage(smsModelName, CommonUtils.getSessionDomainId(request)
						.toString())) {
					usedSms = true;
				}
			}
		}
		boolean defaultSelectedSms = false;
		if (("|" + defaultSelected + "|").indexOf("|sms|") != -1) {
			defaultSelectedSms = true;
		}
		boolean disabledSms = false;
		if (("|" + disabled + "|").indexOf("|sms|") != -1) {
			disabledSms = true;
		}
		// Selected and disabled flags are computed independently of the show flag, so a channel
		// can be marked selected while it is hidden.
		retMap.put("remind_sms_selected", defaultSelectedSms ? "1" : "0");
		retMap.put("remind_sms_disabled", disabledSms ? "1" : "0");
		retMap.put("showSms", usedSms ? "1" : "0");

		logger.debug("<<--业务处理processData[end]--");
		return retMap;
	}
}
