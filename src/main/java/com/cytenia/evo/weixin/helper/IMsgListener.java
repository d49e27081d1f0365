/*
 * Takes an incoming message's fields as a map from field name to value and returns the reply, as a
 * BaseMessage or a subclass.
 */
package com.cytenia.evo.weixin.helper;

import com.cytenia.evo.weixin.util.BaseMessage;

import java.util.Map;

/**
 * 企业号应用收到的消息（MsgType、Event、Content、FromUserName、ToUserName ...）的回复
 */
public interface IMsgListener {

	BaseMessage processMsg(Map<String, String> messageMap);
}
