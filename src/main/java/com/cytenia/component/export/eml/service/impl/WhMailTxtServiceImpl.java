/*
 * Formats one mail's sender, recipients, copy list, send date, subject and body as a labelled
 * plain-text block with CRLF line breaks. The fields live in the inherited setters, filled either
 * by the six-argument constructor or by the caller after the no-argument one.
 */
package com.cytenia.component.export.eml.service.impl;

import com.cytenia.component.export.eml.service.WhMailService;

/**
 * 生成TXT格式
 */
public class WhMailTxtServiceImpl extends WhMailService {

    @Override
    public String encodeTxt() throws Exception {

        // Returns null instead of text; the plain-text rendering is produced by encode().
        return null;
    }

    public WhMailTxtServiceImpl() {

    }

    public WhMailTxtServiceImpl(String from, String to, String subject, String body, String sendDate, String cc) {
        this.setFrom(from);
        this.setTo(to);
        this.setSubject(subject);
        this.setBody(body);
        this.setSendDate(sendDate);
        this.setCc(cc);
    }

    @Override
    public String encode() throws Exception {
        StringBuffer sb = new StringBuffer();
        // Each header is label, value and CRLF, and a null field is appended as the literal text
        // "null". The body goes on its own line after the body label, with no trailing line break.
        sb.append("发件人：").append(this.getFrom()).append("\r\n")
                .append("收件人：").append(this.getTo()).append("\r\n")
                .append("抄送：").append(this.getCc()).append("\r\n")
                .append("时间：").append(this.getSendDate()).append("\r\n")
                .append("主题：").append(this.getSubject()).append("\r\n")
                .append("正文：").append("\r\n")
                .append(this.getBody());

        return sb.toString();
    }

    /** The text export carries no attachments, so there are no files to count or to delete. */
    @Override
    public Long getAttachmentsLength() {
        return new Long(0);
    }

    @Override
    public void deleteFiles() {
    }

}
