/*
 * Sends module-generated text messages. Every public overload funnels into the private send. send
 * first asks messageSettingBD whether the domain has messaging switched on, and returns false if
 * it is off. Otherwise it builds the content and passes it, with the recipients, to
 * MessageBD.modelSendMsg. The request overload reads the sender name, org name, domain id and user
 * id from the session. The other overloads take them directly, and both default isNotModel to "0".
 */
package com.cytenia.ezoffice.message.bd;

import com.cytenia.common.util.CommonUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * 各模块 (会议通知、内部邮件、日程……) 发送系统短信: 单位开通短信时, 按模块生成内容并放入发送队列。
 */
public class MessageModelSend {

	public MessageModelSend() {
	}

	/**
	 * The answer depends only on domainId, because messageSettingBD's check does not read model.
	 */
	public boolean judgePurviewMessage(String model, String domainId) {
		return new messageSettingBD().judgePurviewMessage(model, domainId);
	}

	public boolean sendSystemMessage(String model, String title, String userIds, String phones, HttpServletRequest request) {
		return sendSystemMessage(model, title, userIds, phones, request, "0");
	}

	/**
	 * @param isNotModel "1": title 即短信内容; 否则按模块生成内容
	 */
	public boolean sendSystemMessage(String model, String title, String userIds, String phones, HttpServletRequest request, String isNotModel) {
		return send(model, title, userIds, phones, CommonUtils.getSessionUserName(request), CommonUtils.getSessionOrgName(request),
				String.valueOf(CommonUtils.getSessionDomainId(request)), String.valueOf(CommonUtils.getSessionUserId(request)), isNotModel);
	}

	public boolean sendSystemMessage(String model, String title, String userIds, String phones, String userName, String orgName, String domainId,
			String userId) {
		return send(model, title, userIds, phones, userName, orgName, domainId, userId, "0");
	}

	private boolean send(String model, String title, String userIds, String phones, String userName, String orgName, String domainId,
			String userId, String isNotModel) {
		messageSettingBD setting = new messageSettingBD();
		// The domain check runs before any content is built, so a domain without messaging returns
		// false with nothing queued.
		if (!setting.judgePurviewMessage(model, domainId)) {
			return false;
		}
		// With isNotModel "1" the title is sent as it is. Any other value, null included, goes
		// through getModleContents. For example, model "M", title "T", org "D" and user "S" give
		// "【M】T（D S）".
		String content = "1".equals(isNotModel) ? title : setting.getModleContents(model, title, userName, orgName, domainId);
		// A user id that is null, or the text "null", is queued as "0". The boolean result is
		// whatever modelSendMsg reports.
		return new MessageBD().modelSendMsg(userIds, content, phones, domainId, userId == null || "null".equals(userId) ? "0" : userId);
	}
}
