/*
 * Builds the flag map for a reminder-method picker that offers instant message, SMS, mail and
 * mobile. The config map and request supply which methods to show, which to preselect and which to
 * disable, as pipe-delimited lists where "*" means every method. Each list is wrapped in pipes and
 * searched for tokens such as "|mail|". Workflow open mode, field write rights and modules 15 and
 * 16 can force methods to be disabled. Each method's show, selected and disabled state goes out as
 * "1" or "0", together with localized labels and the normalized remind_value.
 */
package com.cytenia.ezoffice.formhandler.ftl;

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
 * 公共模板，协同通用 名称：设置提醒_提醒方式 url:processData.action?fh=remind&value=提醒方式值&modeType=*&defaultSelected=*&disabled=&smsModelName=会议通知&p_wf_moduleId=19&value:提醒方式["|im|sms|mail|"]
 *        modeType：显示的提醒方式["|im|sms|mail|"]/*表示显示所有 defaultSelected：默认选中的提醒方式["|im|sms|mail|"]/*表示默认选定所有
 *        disabled：不可用的提醒方式["|im|sms|mail|"]/*表示所有不可用
 * 
 */
public class Remind {
	private static final Logger logger = Logger.getLogger(Remind.class);

	/**
	 * Returns only String values. The session must hold the Struts locale attribute, and for the
	 * SMS check it must also hold domainId and userId, because toString is called on each of them
	 * directly.
	 */
	public Map processData(Map map, HttpServletRequest request) {
		logger.debug(">>--业务处理processData[start]--");
		Map retMap = new HashMap();
		HttpSession session = request.getSession();

		// 读取国际化
		String localeCode = session.getAttribute("org.apache.struts.action.LOCALE").toString();
		// These three labels go to the template as they are, so the picker shows text in the
		// user's locale.
		String remindimI18N = Resource.getValue(localeCode, "common", "comm.remindim");// "即时消息提醒";
		String remindsmsI18N = Resource.getValue(localeCode, "common", "comm.remindsms");// "短信提醒";
		String remindmailI18N = Resource.getValue(localeCode, "common", "comm.remindmail");// "发送电子邮件";

		retMap.put("remindimI18N", remindimI18N);
		retMap.put("remindsmsI18N", remindsmsI18N);
		retMap.put("remindmailI18N", remindmailI18N);

		// The "value" entry in the config map wins, and the remind_value request attribute is used
		// only when that entry is missing or empty.
		String remindValue = "";
		if (map.get("value") != null)
			remindValue = (String) map.get("value");
		if (CommonUtils.isEmpty(remindValue)) {
			remindValue = (request.getAttribute("remind_value") != null ? (String) request
					.getAttribute("remind_value") : "");
		}

		// A stored comma list is changed to the pipe form the token search expects. For example,
		// "im,mail" becomes "im|mail".
		if (!CommonUtils.isEmpty(remindValue))
			remindValue = remindValue.replaceAll(",", "|");
		retMap.put("remind_value", remindValue);
		logger.debug("remind_value:" + remindValue);

		// 提醒方式的所有选项
		final String all_remind = "|im|sms|mail|mobile|";
		// When the module attribute is missing, this defaults to "1", which is neither 15 nor 16,
		// so the meeting rules below do not apply.
		String wfModuleId = request.getAttribute("p_wf_moduleId") != null ? request.getAttribute("p_wf_moduleId")
				.toString() : "1";
		String modeType = request.getParameter("modeType") != null ? request.getParameter("modeType") : "";
		if ("*".equals(modeType))
			modeType = all_remind;
		// The wrapping lets the first and last tokens match. "im|sms" becomes "|im|sms|", and "*"
		// becomes "||im|sms|mail|mobile||", which still contains every token.
		modeType = '|' + modeType + '|';
		logger.debug("modeType:" + modeType);// 显示的提醒方式
		String smsModelName = request.getAttribute("smsModelName") != null ? request.getAttribute("smsModelName")
				.toString() : "";
		// The request attribute takes priority. The parameter is used only when the attribute is
		// absent or empty.
		if (CommonUtils.isEmpty(smsModelName))
			smsModelName = request.getParameter("smsModelName");
		String defaultSelected = request.getParameter("defaultSelected") != null ? request
				.getParameter("defaultSelected") : "";
		if ("*".equals(defaultSelected))
			defaultSelected = all_remind;
		// The saved value is added to the default choices, so methods chosen earlier stay ticked.
		// For example, "mail" plus "im|sms" gives "mail|im|sms".
		defaultSelected = defaultSelected + "|" + remindValue;
		String disabled = request.getParameter("disabled") != null ? request.getParameter("disabled") : "";
		if ("*".equals(disabled))
			disabled = all_remind;
		// A missing attribute becomes the string "null", which is not "0", so the field write
		// check still runs. Only an explicit "0" skips it.
		String customfield = "" + request.getAttribute("customfield");
		if (!"0".equals(customfield)) {
			// 当前节点不可写该字段时，全部提醒方式不可用
			String whir_nodeWriteField = "" + request.getAttribute("p_wf_cur_ModifyField");
			String fieldName = "" + map.get("fieldName");
			// The writable-field attribute holds names wrapped in dollar signs. If "$fieldName$"
			// is absent from it, every method is disabled.
			if (whir_nodeWriteField.indexOf('$' + fieldName + '$') == -1)
				disabled = all_remind;
		}

		String p_wf_openType = request.getParameter("p_wf_openType") != null ? request
				.getParameter("p_wf_openType") : "";
		if (CommonUtils.isEmpty(p_wf_openType))
			p_wf_openType = request.getAttribute("p_wf_openType") != null ? request.getAttribute("p_wf_openType")
					.toString() : "";

		// In the mailView open mode, every method is disabled whatever the parameters say.
		if ("mailView".equals(p_wf_openType)) {
			disabled = all_remind;
		}

		// 会议通知
		if ("15".equals(wfModuleId) || "16".equals(wfModuleId)) {
			// For modules 15 and 16, every method is disabled unless the form was opened as
			// startOpen. Module 16 is disabled even then.
			if (!"startOpen".equals(p_wf_openType))
				disabled = all_remind;
			
			if ("16".equals(wfModuleId)) {
				disabled = all_remind;
			}
		}

		// 根据各种处理过的模式，来设置是否选择显示
		boolean showMail = false;
		if (modeType.indexOf("|mail|") != -1)
			showMail = true;
		boolean defaultSelectedMail = false;
		if (('|' + defaultSelected + '|').indexOf("|mail|") != -1)
			defaultSelectedMail = true;
		boolean disabledMail = false;
		if (('|' + disabled + '|').indexOf("|mail|") != -1)
			disabledMail = true;

		// This runs after the mail flags are computed, so mail is forced to be shown, ticked and
		// locked. The changed modeType and smsModelName then feed the im, mobile and SMS checks
		// below.
		if ("15".equals(wfModuleId) || "16".equals(wfModuleId)) {
			modeType = all_remind;
			smsModelName = "会议通知";
			showMail = true;
			defaultSelectedMail = true;
			disabledMail = true;
		}

		retMap.put("remind_mail_selected", defaultSelectedMail ? "1" : "0");
		retMap.put("remind_mail_disabled", disabledMail ? "1" : "0");
		retMap.put("showMail", showMail ? "1" : "0");

		boolean usedIm = false;
		// The im option is shown only if the mode list asks for it, the real-time messaging
		// integration reports it is in use, and the domain has it online. The disabled and
		// selected flags do not change this.
		if (modeType.indexOf("|im|") != -1) {
			Realtimemessage util = new Realtimemessage();
			usedIm = util.getUsed();
			if (usedIm) {
				String domainId = CommonUtils.getSessionDomainId(request).toString();
				SysSetupReader ssr = SysSetupReader.getInstance();
				usedIm = ssr.hasRtxOnline(domainId);
			}
		}

		boolean defaultSelectedIm = false;
		if (('|' + defaultSelected + '|').indexOf("|im|") != -1)
			defaultSelectedIm = true;
		boolean disabledIm = false;
		if (('|' + disabled + '|').indexOf("|im|") != -1)
			disabledIm = true;

		retMap.put("remind_im_selected", defaultSelectedIm ? "1" : "0");
		retMap.put("remind_im_disabled", disabledIm ? "1" : "0");
		retMap.put("showIm", usedIm ? "1" : "0");

		//是否启用移动办公
		boolean mobile = false;
		// The mobile option is shown only when the mobileServer/openMobile setting is exactly "1".
		if (modeType.indexOf("|mobile|") != -1) {
			ConfigXMLReader cr = new ConfigXMLReader();
			String officeType = cr.getAttribute("mobileServer", "openMobile");// 1启用 非1不启用
			if (officeType.equals("1")) {
				mobile = true;
			}
		}

		boolean defaultSelectedMobile = false;
		if (('|' + defaultSelected + '|').indexOf("|mobile|") != -1)
			defaultSelectedMobile = true;
		boolean disabledMobile = false;
		if (('|' + disabled + '|').indexOf("|mobile|") != -1)
			disabledMobile = true;

		retMap.put("remind_mobile_selected", defaultSelectedMobile ? "1" : "0");
		retMap.put("remind_mobile_disabled", disabledMobile ? "1" : "0");
		retMap.put("showMobile", mobile ? "1" : "0");

		boolean usedSms = false;
		// SMS needs all of these in order: the token in the mode list, a non-empty template name,
		// the domain setting equal to "1", the user right "09*01*01", and a purview check on the
		// named template. A failure at any step leaves showSms at "0".
		if (modeType.indexOf("|sms|") != -1 && !CommonUtils.isEmpty(smsModelName)) {
			Map sysMap = SysSetupReader.getInstance().getSysSetupMap(session.getAttribute("domainId").toString());
			if (sysMap != null && sysMap.get("短信开通") != null && "1".equals(sysMap.get("短信开通").toString())) {
				boolean hasRight = new ManagerBD().hasRight(session.getAttribute("userId").toString(), "09*01*01");// 是否有短信发送权限
				if (hasRight) {
					MessageModelSend sendMsg = new MessageModelSend();
					if (sendMsg.judgePurviewMessage(smsModelName, CommonUtils.getSessionDomainId(request).toString()))
						usedSms = true;
				}
			}
		}

		boolean defaultSelectedSms = false;
		if (('|' + defaultSelected + '|').indexOf("|sms|") != -1)
			defaultSelectedSms = true;
		boolean disabledSms = false;
		if (('|' + disabled + '|').indexOf("|sms|") != -1)
			disabledSms = true;

		retMap.put("remind_sms_selected", defaultSelectedSms ? "1" : "0");
		retMap.put("remind_sms_disabled", disabledSms ? "1" : "0");
		retMap.put("showSms", usedSms ? "1" : "0");

		logger.debug("<<--业务处理processData[end]--");
		return retMap;
	}

}
