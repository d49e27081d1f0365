/*
 * Sends an SMS through Message.modelSendMsg and maps its boolean result to a status string.
 */
package com.cytenia.service.api.sms;

import com.cytenia.component.message.Message;

/**
 * 短信接口服务
 */
public class SmsService {
	/**
	 * 接口方法：发送短信信息
	 * @param accounts
	 * @param contents
	 * @param phones
	 * @return 发送成功返回"0"，否则返回"1"
	 */
	public String sendSmsMessage(String accounts, String contents, String phones) throws Exception {
		Message mess = new Message();
		// Exceptions from modelSendMsg reach the caller instead of becoming "1".
		if(mess.modelSendMsg(accounts, contents, phones)){
			return "0";
		}
		return "1";
	}
}
