/*
 * Holds the shared body of one internal mail: subject, content as both a String and a Clob,
 * content type, level, draft flag, timestamps, to/cc/bcc names and id strings with short forms,
 * sender, sign and encrypt flags, and scheduling and notification flags. It also carries two raw
 * Sets, one for recipient rows and one for attachments. InnerMailUserPO and InnerMailaccessoryPO
 * each hold a reference back to this type. Identity rests on mailid alone, and neither constructor
 * sets it, so setMailid must run before two bodies can be told apart by equals or used reliably as
 * HashSet keys.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.po;

import java.io.Serializable;
import java.sql.Clob;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InnerMailinteriorPO implements Serializable {

	/**
	 * Identifier field
	 */
	private Long mailid;

	/** 邮件主题 */
	private String mailsubject;

	/** 邮件内容类型，1,文本;2,超文本;3,html */
	private Integer mailcontenttype;

	/** 是否需要回执 */
	private Integer mailneedrevert;

	/** 是否匿名 */
	private Integer mailanonymous;
	
	/** 正文内容 */
	private String mailcontent;

	/** 正文内容 */
	private Clob mailcontentClob;
	
	/** 附件个数 */
	private Integer mailhasaccessory;

	/**
	 * 邮件等级(默认为普通)，紧急为4，特急为3，加急为2，普通为1
	 */

	private Long maillevel;

	/** 判断为草稿还是已发件：1草稿,0已发邮件 */
	private Integer mailisdraft;

	/** 邮件发送时间 */
	private Date mailposttime;

	/** 邮件接收时间 */
	private Date mailreceivetime;

	/** 邮件接收人 */
	private String mailto;

	/** 邮件接收人id */
	private String mailtoid;

	/** 邮件抄送人 */
	private String mailcc;

	/** 邮件抄送人id */
	private String mailccid;

	/** 邮件密送人 */
	private String mailbcc;

	/** 邮件密送人id */
	private String mailbccid;

	/** 邮件发送人 */
	private String mailpostername;

	/** 邮件发送人id */
	private Long mailposterid;

	/** mailtosimple邮件接收人 */
	private String mailtosimple;

	/** mailccsimple邮件抄送人 */
	private String mailccsimple;

	/** mailbccsimple密送人 */
	private String mailbccsimple;
	
	/** mail是否加签 */
	private Integer mailSign;
	
	/** mail是否加密 */
	private Integer encrypt;
	
	/**
	 * The domain id is kept on the body and also on each recipient and attachment object; nothing
	 * here keeps those copies in step.
	 */
	private Long domainId;

	/**
	 * This is a raw Set, so element types are not checked at compile time and callers cast what
	 * they read. setMailUser replaces the whole collection rather than its contents.
	 */
	private Set mailUser;

	/**
	 * A raw Set like mailUser. getMailAccessory returns the stored set itself, so changes made
	 * through the returned set are seen by this object.
	 */
	private Set mailAccessory;
	
	/**
	 * accessorySize is stored apart from mailhasaccessory and the attachment set; no method here
	 * derives one from the others.
	 */
	private Long accessorySize;
	
	private Integer mailRTMessage; //是否需要读条回执
	
	private String codeType;
	
	private Integer sendSms; //是否已发送短信

	
	
	/** 等发标记 （是否需要等到定时时间发送,0/1是否）w*/
	private String waitsends;
	
	/** 定时发送标记 （是否需要等到定时时间发送,0/1是否）s*/
	private Integer savesended;

	/** 定时发送：1 为到 dsfstime 才发送 */
	private String isdsfs;

	/**
	 * Read together with isdsfs. The class stores the two independently, so a caller scheduling a
	 * send sets both.
	 */
	private Date dsfstime;

	/** 分别发送：1 为每个收件人只看到自己 */
	private String isfbfs;

	/** 阅读后删除（阅读密级）标记 */
	private Integer rdmj;

	/** 云端控制标记 */
	private Integer cloudcontrol;

	/** 1 为发送融云提醒 */
	private Integer sendRongCloudRemind;
	
	public Integer getSavesended() {
		return savesended;
	}

	public void setSavesended(Integer savesended) {
		this.savesended = savesended;
	}

	/**
	 * waitsends is a String flag while savesended beside it is an Integer, although the existing
	 * comments give both a 0/1 meaning; compare each in its own type.
	 */
	public String getWaitsends() {
		return waitsends;
	}

	public void setWaitsends(String waitsends) {
		this.waitsends = waitsends;
	}

	public Integer getSendSms() {
		return sendSms;
	}

	public void setSendSms(Integer sendSms) {
		this.sendSms = sendSms;
	}
	

	/** placeholder constructor; ignores all arguments */
	public InnerMailinteriorPO(String _mailsubject, int _mailcontenttype,
			int _mailneedrevert, Object _mailanonymous,
			int _mailhasaccessory, int _mailisdraft,
			Date _mailposttime, Date _mailreceivetime, String _mailto,
			String _mailtoid, String _mailcc, String _mailccid,
			String _mailpostername, int _encrypt,
			Object _mailUser, Object _mailAccessory) {

	}

	/** full constructor */
	public InnerMailinteriorPO(String _mailsubject, Integer _mailcontenttype,
			Integer _mailneedrevert, Integer _mailanonymous, String _mailcontent, Clob _mailcontentClob,
			Integer _mailhasaccessory, Long _maillevel,
			Integer _mailisdraft, Date _mailposttime,
			Date _mailreceivetime,String _mailto, String _mailtoid, String _mailcc,
			String _mailccid, String _mailbcc, String _mailbccid,
			String _mailpostername, Long _mailposterid, String _mailtosimple,
			String _mailccsimple,  String _mailbccsimple, 
			Integer _mailSign, Integer _encrypt, Long _domainId,
			Set _mailUser, Set _mailAccessory) {
		// Copies every argument into its field but leaves mailid null. The scheduling, SMS,
		// read-receipt, codeType, accessorySize, rdmj, cloudcontrol and reminder fields also stay
		// null until their setters run.
		mailsubject = _mailsubject;
		mailcontenttype = _mailcontenttype;
		mailneedrevert = _mailneedrevert;
		mailanonymous = _mailanonymous;
		// Both content forms are kept side by side; the constructor stores whichever the caller
		// passes and does not copy one into the other.
		mailcontent = _mailcontent;
		mailcontentClob = _mailcontentClob;
		mailhasaccessory = _mailhasaccessory;
		// maillevel is a Long while the other flags are Integers, so compare it against a Long
		// value such as Long.valueOf(4).
		maillevel = _maillevel;
		mailisdraft = _mailisdraft;
		mailposttime = _mailposttime;
		mailreceivetime = _mailreceivetime;
		mailto = _mailto;
		mailtoid = _mailtoid;
		mailcc = _mailcc;
		mailccid = _mailccid;
		mailbcc = _mailbcc;
		mailbccid = _mailbccid;
		mailpostername = _mailpostername;
		mailposterid = _mailposterid;
		mailtosimple = _mailtosimple;
		mailccsimple = _mailccsimple;
		mailbccsimple = _mailbccsimple;
		mailSign = _mailSign;
		domainId = _domainId;
		encrypt = _encrypt;
		// Stores the caller's Set reference as is, so later changes the caller makes to that set
		// show through getMailUser.
		mailUser = _mailUser;
		mailAccessory = _mailAccessory;
	}

	/** default constructor */
	public InnerMailinteriorPO() {
	}

	public java.lang.Long getMailid() {
		return mailid;
	}

	public void setMailid(java.lang.Long mailid) {
		this.mailid = mailid;
	}

	public String getMailsubject() {
		return mailsubject;
	}

	public void setMailsubject(String mailsubject) {
		this.mailsubject = mailsubject;
	}

	public Integer getMailcontenttype() {
		return mailcontenttype;
	}

	public void setMailcontenttype(Integer mailcontenttype) {
		this.mailcontenttype = mailcontenttype;
	}

	public Integer getMailneedrevert() {
		return mailneedrevert;
	}

	public void setMailneedrevert(Integer mailneedrevert) {
		this.mailneedrevert = mailneedrevert;
	}

	public Integer getMailanonymous() {
		return mailanonymous;
	}

	public void setMailanonymous(Integer mailanonymous) {
		this.mailanonymous = mailanonymous;
	}

	public String getMailcontent() {
		return mailcontent;
	}

	public void setMailcontent(String mailcontent) {
		this.mailcontent = mailcontent;
	}

	public Long getMaillevel() {
		return maillevel;
	}

	public void setMaillevel(Long maillevel) {
		this.maillevel = maillevel;
	}

	public Integer getMailisdraft() {
		return mailisdraft;
	}

	public void setMailisdraft(Integer mailisdraft) {
		this.mailisdraft = mailisdraft;
	}

	public Date getMailposttime() {
		return mailposttime;
	}

	public void setMailposttime(Date mailposttime) {
		this.mailposttime = mailposttime;
	}

	public Date getMailreceivetime() {
		return mailreceivetime;
	}

	public void setMailreceivetime(Date mailreceivetime) {
		this.mailreceivetime = mailreceivetime;
	}

	public String getMailto() {
		return mailto;
	}

	public void setMailto(String mailto) {
		this.mailto = mailto;
	}

	public String getMailtoid() {
		return mailtoid;
	}

	public void setMailtoid(String mailtoid) {
		this.mailtoid = mailtoid;
	}

	public String getMailcc() {
		return mailcc;
	}

	public void setMailcc(String mailcc) {
		this.mailcc = mailcc;
	}

	public String getMailccid() {
		return mailccid;
	}

	public void setMailccid(String mailccid) {
		this.mailccid = mailccid;
	}

	public String getMailbcc() {
		return mailbcc;
	}

	public void setMailbcc(String mailbcc) {
		this.mailbcc = mailbcc;
	}

	public String getMailbccid() {
		return mailbccid;
	}

	public void setMailbccid(String mailbccid) {
		this.mailbccid = mailbccid;
	}

	public String getMailpostername() {
		return mailpostername;
	}

	public void setMailpostername(String mailpostername) {
		this.mailpostername = mailpostername;
	}

	public Long getMailposterid() {
		return mailposterid;
	}

	public void setMailposterid(Long mailposterid) {
		this.mailposterid = mailposterid;
	}

	public String getMailtosimple() {
		return mailtosimple;
	}

	public void setMailtosimple(String mailtosimple) {
		this.mailtosimple = mailtosimple;
	}

	public String getMailccsimple() {
		return mailccsimple;
	}

	public void setMailccsimple(String mailccsimple) {
		this.mailccsimple = mailccsimple;
	}

	public String getMailbccsimple() {
		return mailbccsimple;
	}

	public void setMailbccsimple(String mailbccsimple) {
		this.mailbccsimple = mailbccsimple;
	}

	public void setMailUser(Set mailUser) {
		this.mailUser = mailUser;
	}

	public Set getMailUser() {
		return this.mailUser;
	}

	public void setMailAccessory(Set mailAccessory) {
		this.mailAccessory = mailAccessory;
	}

	public Set getMailAccessory() {
		return this.mailAccessory;
	}

	/**
	 * Prints only mailid, so the resulting text shows nothing of the subject or the recipients.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("mailid", getMailid())
				.toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof InnerMailinteriorPO))
			return false;
		InnerMailinteriorPO castOther = (InnerMailinteriorPO) other;
		// Two bodies with null mailid compare equal, so new unsaved objects built with either
		// constructor are all equal to one another.
		return new EqualsBuilder().append(this.getMailid(),
				castOther.getMailid()).isEquals();
	}

	public int hashCode() {
		// A null mailid hashes to 17*37 = 629, and mailid 10 gives 629+10 = 639. Changing mailid
		// after adding the object to a HashSet leaves it under its old hash.
		return new HashCodeBuilder().append(getMailid()).toHashCode();
	}

	public Integer getMailhasaccessory() {
		return mailhasaccessory;
	}

	public void setMailhasaccessory(Integer mailhasaccessory) {
		this.mailhasaccessory = mailhasaccessory;
	}

	/**
	 * Returns the stored Clob handle; under JDBC a Clob stays valid only for the transaction that
	 * produced it, so read it before that transaction ends.
	 */
	public Clob getMailcontentClob() {
		return mailcontentClob;
	}

	public void setMailcontentClob(Clob mailcontentClob) {
		this.mailcontentClob = mailcontentClob;
	}

	public Integer getMailSign() {
		return mailSign;
	}

	public void setMailSign(Integer mailSign) {
		this.mailSign = mailSign;
	}

	public Integer getEncrypt() {
		return encrypt;
	}

	public void setEncrypt(Integer encrypt) {
		this.encrypt = encrypt;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public Long getAccessorySize() {
		return accessorySize;
	}

	public Integer getMailRTMessage() {
		return mailRTMessage;
	}

	public String getCodeType() {
		return codeType;
	}

	public void setAccessorySize(Long accessorySize) {
		this.accessorySize = accessorySize;
	}

	public void setMailRTMessage(Integer mailRTMessage) {
		this.mailRTMessage = mailRTMessage;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}
	/**
	 * isdsfs and isfbfs are Strings while most other flags are Integers, so test them with
	 * "1".equals(...) rather than against an Integer.
	 */
	public String getIsdsfs() {
		return isdsfs;
	}

	public void setIsdsfs(String isdsfs) {
		this.isdsfs = isdsfs;
	}

	public Date getDsfstime() {
		return dsfstime;
	}

	public void setDsfstime(Date dsfstime) {
		this.dsfstime = dsfstime;
	}

	public String getIsfbfs() {
		return isfbfs;
	}

	public void setIsfbfs(String isfbfs) {
		this.isfbfs = isfbfs;
	}

	public Integer getRdmj() {
		return rdmj;
	}

	public void setRdmj(Integer rdmj) {
		this.rdmj = rdmj;
	}

	public Integer getCloudcontrol() {
		return cloudcontrol;
	}

	public void setCloudcontrol(Integer cloudcontrol) {
		this.cloudcontrol = cloudcontrol;
	}

	public Integer getSendRongCloudRemind() {
		return sendRongCloudRemind;
	}

	public void setSendRongCloudRemind(Integer sendRongCloudRemind) {
		this.sendRongCloudRemind = sendRongCloudRemind;
	}
}
