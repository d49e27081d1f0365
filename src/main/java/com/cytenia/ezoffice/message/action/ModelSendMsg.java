package com.cytenia.ezoffice.message.action;

import com.cytenia.ezoffice.message.bd.MessageModelSend;

/**
 * 模块短信发送 (同 MessageModelSend)。
 */
public class ModelSendMsg extends MessageModelSend {
}
