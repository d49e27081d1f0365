/*
 * A serializable bean holding one external mail's address lists. mailId ties the row to that mail.
 * The To, Cc and Bcc recipients are each kept as a single string, read and written only through
 * the matching getter and setter.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.po;

import java.io.Serializable;

/**
 * 外部邮件（mailId）的全部收件人、抄送、密送地址（oa_mail_emailto）。
 */
public class InternetMailToPO implements Serializable {
    private Long id;
    /**
     * Identifier of the mail these address strings belong to.
     */
    private Long mailId;
    private String internetmailto;
    private String internetmailcc;
    private String internetmailbcc;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMailId() {
        return mailId;
    }

    public void setMailId(Long mailId) {
        this.mailId = mailId;
    }

    public String getInternetmailto() {
        return internetmailto;
    }

    public void setInternetmailto(String internetmailto) {
        this.internetmailto = internetmailto;
    }

    public String getInternetmailcc() {
        return internetmailcc;
    }

    public void setInternetmailcc(String internetmailcc) {
        this.internetmailcc = internetmailcc;
    }

    public String getInternetmailbcc() {
        return internetmailbcc;
    }

    public void setInternetmailbcc(String internetmailbcc) {
        this.internetmailbcc = internetmailbcc;
    }
}
