/*
 * Thin facade over BPMFlowMessageBD for the flow messages under a tracking record. Each method
 * creates its own BD instance and delegates to it, so calls share no state beyond the static
 * logger.
 */
package com.cytenia.service.api.flowmessage;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.bpm.bd.BPMFlowMessageBD;
import com.cytenia.ezoffice.bpm.po.BPMFlowMessagePO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class FlowMessageService {
	private static Logger logger = Logger.getLogger(FlowMessageService.class.getName());
	
	public FlowMessageService(){
		
	}
	/**
	 * 根据messageRecordId获取跟踪记录下的所有流程消息（批转、加签、请求其他人意见）
	 * @param messageRecordId：跟踪记录主键
	 * @return
	 */
	public List getFlowMessageList(String messageRecordId){
		List list = new ArrayList();
		BPMFlowMessageBD messageBD = new BPMFlowMessageBD();
		// The empty list made above is replaced by the BD's result, so whatever the BD returns is
		// passed through.
		list = messageBD.getFlowMessageListSG(messageRecordId);
		return list;
	}
	
	/**
	 * 保存流程消息
	 * @param messagePO
	 * @return 
	 */
	public Long saveMessage(BPMFlowMessagePO messagePO){
		BPMFlowMessageBD messageBD = new BPMFlowMessageBD();
		Long messageId = messageBD.saveFlowMessage(messagePO); 
		logger.debug("messageId----->" + messageId);	//返回消息的ID
		return messageId;
	}
	
	/**
	 * 根据流程消息ID更新消息的内容（可以是意见或者沟通的内容）
	 * @param messageId
	 * @param messageContent
	 * @return
	 */
	public boolean updateMessage(String messageId, String messageContent){ 
		// Returns true whenever messageId is non-empty and the BD call does not throw; the BD's
		// own outcome is not checked.
		boolean ret = false;
		if(!CommonUtils.isEmpty(messageId)){
			BPMFlowMessageBD messageBD = new BPMFlowMessageBD();
			messageBD.updateMessageContentByMessageId(messageId, messageContent); 
			ret = true;
		}
		 
		return ret;
	}
	
	/**
	 * 根据流程消息ID删除消息
	 * @param messageIds，多条数据用","分隔
	 * @return
	 */
	public boolean delMessage(String messageIds){
		boolean ret = false;
		// An empty id string skips the BD and returns false; otherwise the BD's result is returned
		// as it is.
		if(!CommonUtils.isEmpty(messageIds)){
			BPMFlowMessageBD messageBD = new BPMFlowMessageBD();
			ret = messageBD.deleteMessagePO(messageIds);
		}
		return ret;
	}
}
