/*
 * Builds a system message for the given receivers and sends it through the shared
 * WebserviceManager instance, returning the web service's result code. Both send methods follow
 * one path: return 0 on null or empty receivers, fill the message, bind the manager to the given
 * server address, then send. Any exception is printed and leaves the result at 0.
 */
package com.cytenia.integration.realtimemessage.ucStar;

import qflag.ucstar.manager.WebserviceManager;
import qflag.ucstar.webservice.bean.UcstarMessage;

public class ucStarSendMessage {
	public ucStarSendMessage(){
		init();
	}
	private void init()
	{
	}
	/**
	 * Sends the text argument as the message content, with receivers passed as a single user id
	 * string.
	 */
	public int sendNotify(String WebserviceServer, String receivers, String title, String text) {
		int successValue = 0;
        if (receivers == null || "".equals(receivers))
        	return successValue;
        
        UcstarMessage _msg = new UcstarMessage();
        _msg.setMsgType("system");
        _msg.setMsgResource("oa");
		_msg.setMsgScope("1");
        _msg.setMsgContent(text);
        _msg.setUserIds(receivers);
        _msg.setStatue(1);
        _msg.setSender("admin");
        try {
			// Rebinds the shared manager to this server on every call, before its web service is
			// fetched for the send.
			WebserviceManager.getInstance().bindWebService(WebserviceServer);
			successValue = WebserviceManager.getInstance().getWebservice().sendMessage(_msg);
			System.out.println("successValue===" + successValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return successValue;
    	
	}
	public int sendNotifyUrl(String WebserviceServer, String receivers, String title, String text) {
		int successValue = 0;
        if (receivers == null || "".equals(receivers))
        	return successValue;
        
        UcstarMessage _msg = new UcstarMessage();
        _msg.setMsgType("system");
        _msg.setMsgResource("oa");
		_msg.setMsgScope("1");
        // Here the title becomes the message content and the text argument is sent as the message
        // URL.
        _msg.setMsgContent(title);
        _msg.setUserIds(receivers);
        _msg.setStatue(1);
        _msg.setSender("admin");
        _msg.setMsgUrl(text);
        try {
			WebserviceManager.getInstance().bindWebService(WebserviceServer);
			successValue = WebserviceManager.getInstance().getWebservice().sendMessage(_msg);
			System.out.println("successValue===" + successValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return successValue;
    	
	}
}
