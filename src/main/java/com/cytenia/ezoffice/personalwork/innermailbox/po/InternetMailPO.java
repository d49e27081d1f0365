/*
 * Holds one external mail: sender name and address, to/cc/bcc names and addresses, message id,
 * subject, receive date, content and its type, attachment size, owner employee id, domain id, mail
 * address and an unread count. It also carries a raw Set of attachment objects. No equals or
 * hashCode is defined, so two objects with the same MessageID are still distinct in sets and
 * comparisons.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class InternetMailPO implements Serializable {

	private Long id;

	private String MAILPOSTERNAME;//发件人名称
	
	private String MAILPOSTER;

	private String MAILTOName;
	
	private String MAILTO;

	private String MAILCCName;
	
	private String MAILCC;

	private String MAILBCCName;
	
	private String MAILBCC;

	/**
	 * MessageID is a plain String stored as given; this class does not use it for identity.
	 */
	private String MessageID;
	
	private String MAILSubject;

	private Date receiveDate;

	private String mailContent;

	private Long mailAccSize;

	private Long empId;

	private Long DOMAINID;

	private String mailaddr;
	
	private String contenttype;
	
	/**
	 * notRead is a count field with no tie to any other field here.
	 */
	private Long notRead;

    /**
     * This field shares its name with the InternetMailAccPO type. As a raw Set its elements are
     * not type-checked, and the getter returns the stored set itself.
     */
    private Set InternetMailAccPO;

	public Long getNotRead() {
		return notRead;
	}

	public void setNotRead(Long notRead) {
		this.notRead = notRead;
	}

	public String getMAILCCName() {
		return MAILCCName;
	}
	
	public String getMAILTO() {
		return MAILTO;
	}

	public String getMAILBCCName() {
		return MAILBCCName;
	}

	public String getMAILBCC() {
		return MAILBCC;
	}

	public Long getMailAccSize() {
		return mailAccSize;
	}

	public String getMAILSubject() {
		return MAILSubject;
	}

	public String getMAILCC() {
		return MAILCC;
	}

	public Long getId() {
		return id;
	}

	public String getMAILTOName() {
		return MAILTOName;
	}

	/**
	 * JavaBeans derives property names from these accessors. getMAILPOSTERNAME gives
	 * MAILPOSTERNAME and getMAILCCName gives MAILCCName, because names that start with two
	 * capitals keep their case, while getMailAccSize gives mailAccSize. Renaming an accessor
	 * therefore changes the property name that any reflective mapping sees.
	 */
	public String getMAILPOSTERNAME() {
		return MAILPOSTERNAME;
	}

	public Long getEmpId() {
		return empId;
	}

	public Long getDOMAINID() {
		return DOMAINID;
	}

	public void setReceiveDate(Date receiveDate) {
		this.receiveDate = receiveDate;
	}

	public void setMAILCCName(String MAILCCName) {
		this.MAILCCName = MAILCCName;
	}

	public void setMAILTO(String MAILTO) {
		this.MAILTO = MAILTO;
	}

	public void setMAILBCCName(String MAILBCCName) {
		this.MAILBCCName = MAILBCCName;
	}

	public void setMAILBCC(String MAILBCC) {
		this.MAILBCC = MAILBCC;
	}

	public void setMailAccSize(Long mailAccSize) {
		this.mailAccSize = mailAccSize;
	}

	public void setMAILSubject(String MAILSubject) {
		this.MAILSubject = MAILSubject;
	}

	public void setMAILCC(String MAILCC) {
		this.MAILCC = MAILCC;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setMAILTOName(String MAILTOName) {
		this.MAILTOName = MAILTOName;
	}

	public void setMAILPOSTERNAME(String MAILPOSTERNAME) {
		this.MAILPOSTERNAME = MAILPOSTERNAME;
	}

	public void setEmpId(Long empId) {
		this.empId = empId;
	}

	public void setMailContent(String mailContent) {
		this.mailContent = mailContent;
	}

	public void setMailaddr(String mailaddr) {
		this.mailaddr = mailaddr;
	}

	public void setContenttype(String contenttype) {
		this.contenttype = contenttype;
	}

	public void setInternetMailAccPO(Set InternetMailAccPO) {
		this.InternetMailAccPO = InternetMailAccPO;
	}

	public void setDOMAINID(Long DOMAINID) {
		this.DOMAINID = DOMAINID;
	}

	public Date getReceiveDate() {
		return receiveDate;
	}

	public String getMailContent() {
		return mailContent;
	}

	public String getMailaddr() {
		return mailaddr;
	}

	public String getContenttype() {
		return contenttype;
	}

	public Set getInternetMailAccPO() {
		return InternetMailAccPO;
	}

	public void setMAILPOSTER(String MAILPOSTER) {
		this.MAILPOSTER = MAILPOSTER;
	}

	public String getMAILPOSTER() {
		return MAILPOSTER;
	}

	public void setMessageID(String MessageID) {
		this.MessageID = MessageID;
	}

	public String getMessageID() {
		return MessageID;
	}

}
