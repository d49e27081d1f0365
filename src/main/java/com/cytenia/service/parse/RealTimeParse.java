/*
 * Passes real-time messaging requests from an XML document to RealTimeService: reading the message
 * type, changing a password or sending a notification, then recording the outcome with setMessage.
 * Each method requires a domain element and every other element it reads. jdom's getChild returns
 * null for a missing child, so an absent element ends in a NullPointerException rather than a
 * status message.
 */
package com.cytenia.service.parse;

import com.cytenia.service.api.realtimemessage.RealTimeService;
import com.cytenia.service.common.AbstractParse;

import org.jdom.Document;
import org.jdom.Element;

public class RealTimeParse extends AbstractParse {
	public RealTimeParse(Document doc) {
		super(doc);
	}
	
	public String getRealTimeMessageType() {
		Element rootElement = this.doc.getRootElement();
		Element domainElement = rootElement.getChild("domain");
		// The domain value is read only so that the element must be present; it is not passed on.
		domainElement.getValue();
		RealTimeService realTimeService = new RealTimeService();
		String res = realTimeService.getRealTimeMessageType();
		setMessage("1", "获取成功");
		// The service result is placed between type tags as it is, without escaping.
		String result = "<type>" + res + "</type>";
		return result;
	}
	
	public String modifyPasswordRealTime() {
		Element rootElement = this.doc.getRootElement();
		Element domainElement = rootElement.getChild("domain");
		domainElement.getValue();
		String account = rootElement.getChild("account").getValue();//账号
		String password = rootElement.getChild("password").getValue();//新密码
		String md5Pwd = rootElement.getChild("md5Pwd").getValue();//新密码
		String oldpassword = rootElement.getChild("oldpassword").getValue();//旧密码
		RealTimeService realTimeService = new RealTimeService();
		String res = realTimeService.modifyPasswordRealTime(account, password, md5Pwd, oldpassword);
		// Only the exact string 1 counts as success; any other result, including null, sets code
		// 0. The returned fragment is always empty.
		if ("1".equals(res)) {
			setMessage("1","修改密码成功");
		} else {
			setMessage("0","修改密码失败");
		}
		return "";
	}
	
	public String sendNotifyRealTime() {
		Element rootElement = this.doc.getRootElement();
		Element domainElement = rootElement.getChild("domain");
		domainElement.getValue();
		String receiverAccounts = rootElement.getChild("receiverAccounts").getValue();//接收人账号
		String title = rootElement.getChild("title").getValue();//标题
		String text = rootElement.getChild("text").getValue();//内容
		RealTimeService realTimeService = new RealTimeService();
		String res = realTimeService.sendNotifyRealTime(receiverAccounts, title, text);
		if ("1".equals(res)) {
			setMessage("1","发送即时通讯系统提醒成功");
		} else {
			setMessage("0","发送即时通讯系统提醒失败");
		}
		return "";
	}
}
