/*
 * Reads domain, accounts, contents and phones from the request root and passes the last three to
 * SmsService.sendSmsMessage. The outcome is recorded through the inherited setMessage; domain must
 * be present but is not forwarded.
 */
package com.cytenia.service.parse;

import com.cytenia.service.api.sms.SmsService;
import com.cytenia.service.common.AbstractParse;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Parse Sms interface for mobile integration application
 * 
 */
public class SmsParse extends AbstractParse {
    public SmsParse(Document doc) {
        super(doc);
    }
    public String sendSmsMessage () throws Exception {
    	Element root = doc.getRootElement();
        Element domainEl = root.getChild("domain");
        String domain = domainEl.getValue();
        String accounts = root.getChild("accounts").getValue();
        String contents = root.getChild("contents").getValue();
        String phones = root.getChild("phones").getValue();
        SmsService smsService = new SmsService();
        String res = smsService.sendSmsMessage(accounts, contents, phones);
        // A service result of "1" is mapped to status 0 with the failure text; any other result,
        // including null, is reported as sent.
        if ("1".equals(res)) {
            setMessage("0", "短信发送失败");
        }else{
        	setMessage("1", "短信发送成功");
        }
		return "";
    }
}
