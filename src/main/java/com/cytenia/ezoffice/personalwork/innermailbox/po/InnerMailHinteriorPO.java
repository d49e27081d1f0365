package com.cytenia.ezoffice.personalwork.innermailbox.po;

import java.io.Serializable;
import java.sql.Clob;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Serializable holder for one message. Its identity is mailid alone, and every other field may
 * differ between instances that compare equal.
 */
public class InnerMailHinteriorPO implements Serializable {

	/** identifier field */
	private Long mailid;

	/**
	 * domainId is set by the full constructor but not by the default one.
	 */
	private Long domainId;

	/**
	 * encrypt is an Integer, so null is a distinct state from 0. Code reading it must handle null
	 * before unboxing.
	 */
	private Integer encrypt;

	/** nullable persistent field */
	private String mailsubject;

	/** nullable persistent field */
	private Integer mailcontenttype;

	/** nullable persistent field */
	private Integer mailneedrevert;

	/** nullable persistent field */
	private Integer mailanonymous;

	/** nullable persistent field */
	private String mailcontent;

	/** nullable persistent field */
	private Clob mailcontentClob;

	/** nullable persistent field */
	private Integer mailhasaccessory;

	/** nullable persistent field */
	private Long maillevel;

	/** nullable persistent field */
	private Integer mailisdraft;

	/** nullable persistent field */
	private Date mailposttime;

	/** nullable persistent field */
	private Date mailreceivetime;

	/** nullable persistent field */
	private String mailto;

	/** nullable persistent field */
	private String mailtoid;

	/** nullable persistent field */
	private String mailcc;

	/** nullable persistent field */
	private String mailccid;

	/** nullable persistent field */
	private String mailbcc;

	/** nullable persistent field */
	private String mailbccid;

	/** nullable persistent field */
	private String mailpostername;

	/** nullable persistent field */
	private Long mailposterid;

	/** nullable persistent field */
	private String mailtosimple;

	/** nullable persistent field */
	private String mailccsimple;

	/** nullable persistent field */
	private String mailbccsimple;

	/** nullable persistent field */
	private Integer mailSign;

	/** persistent field */
	private Set mailHUser;

	/** persistent field */
	private Set mailHAccessory;

	/** nullable persistent field */
	private Long accessorySize;

	/**
	 * mailRTMessage, codeType and sendSms are taken by neither constructor. They stay null until
	 * their setters run.
	 */
	private Integer mailRTMessage;

	/** persistent field */
	private String codeType;

	/** 是否需要短信提醒 */
	private Integer sendSms;

	/** 定时发送、定时发送时间、发布发送、阅读密级（同 InnerMailinteriorPO） */
	private String isdsfs;

	private Date dsfstime;

	private String isfbfs;

	private Integer rdmj;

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

	/**
	 * Returns null when sendSms was never set, because neither constructor assigns it.
	 */
	public Integer getSendSms() {
		return sendSms;
	}

	public void setSendSms(Integer sendSms) {
		this.sendSms = sendSms;
	}

	/** full constructor */
	public InnerMailHinteriorPO(String mailsubject, Integer mailcontenttype,
			Integer mailneedrevert, Integer mailanonymous, String mailcontent,
			Clob mailcontentClob, Integer mailhasaccessory, Long maillevel,
			Integer mailisdraft, Date mailposttime, Date mailreceivetime,
			String mailto, String mailtoid, String mailcc, String mailccid,
			String mailbcc, String mailbccid, String mailpostername,
			Long mailposterid, String mailtosimple, String mailccsimple,
			String mailbccsimple, Integer mailSign, Integer encrypt,
			Long domainId, Set mailUser, Set mailAccessory) {
		// The constructor sets all fields except mailid, accessorySize, mailRTMessage, codeType
		// and sendSms, which stay null. mailcontent and mailcontentClob are separate inputs, and
		// nothing here fills one from the other.
		this.mailsubject = mailsubject;
		this.mailcontenttype = mailcontenttype;
		this.mailneedrevert = mailneedrevert;
		this.mailanonymous = mailanonymous;
		this.mailcontent = mailcontent;
		this.mailcontentClob = mailcontentClob;
		this.mailhasaccessory = mailhasaccessory;
		this.maillevel = maillevel;
		this.mailisdraft = mailisdraft;
		this.mailposttime = mailposttime;
		this.mailreceivetime = mailreceivetime;
		// mailto, mailtoid and mailtosimple are three independent strings, as are the cc and bcc
		// trios. Setting one never updates the others, so callers must keep each trio consistent.
		this.mailto = mailto;
		this.mailtoid = mailtoid;
		this.mailcc = mailcc;
		this.mailccid = mailccid;
		this.mailbcc = mailbcc;
		this.mailbccid = mailbccid;
		this.mailpostername = mailpostername;
		this.mailposterid = mailposterid;
		this.mailtosimple = mailtosimple;
		this.mailccsimple = mailccsimple;
		this.mailbccsimple = mailbccsimple;
		this.mailSign = mailSign;
		this.domainId = domainId;
		this.encrypt = encrypt;
		// Both sets are stored as passed, not copied. Later changes made by the caller show
		// through getMailHUser and getMailHAccessory, and a null argument stays null.
		this.mailHUser = mailUser;
		this.mailHAccessory = mailAccessory;
	}

	/** default constructor */
	public InnerMailHinteriorPO() {
	}

	/**
	 * @return the accessorySize
	 */
	public Long getAccessorySize() {
		return accessorySize;
	}

	/**
	 * @return the codeType
	 */
	public String getCodeType() {
		return codeType;
	}

	/**
	 * @return the domainId
	 */
	public Long getDomainId() {
		return domainId;
	}

	/**
	 * @return the encrypt
	 */
	public Integer getEncrypt() {
		return encrypt;
	}

	/**
	 * @return the mailanonymous
	 */
	public Integer getMailanonymous() {
		return mailanonymous;
	}

	/**
	 * @return the mailbcc
	 */
	public String getMailbcc() {
		return mailbcc;
	}

	/**
	 * @return the mailbccid
	 */
	public String getMailbccid() {
		return mailbccid;
	}

	/**
	 * @return the mailbccsimple
	 */
	public String getMailbccsimple() {
		return mailbccsimple;
	}

	/**
	 * @return the mailcc
	 */
	public String getMailcc() {
		return mailcc;
	}

	/**
	 * @return the mailccid
	 */
	public String getMailccid() {
		return mailccid;
	}

	/**
	 * @return the mailccsimple
	 */
	public String getMailccsimple() {
		return mailccsimple;
	}

	/**
	 * @return the mailcontent
	 */
	public String getMailcontent() {
		return mailcontent;
	}

	/**
	 * @return the mailcontentClob
	 */
	public Clob getMailcontentClob() {
		// Returns the Clob as stored. Reading its text goes through java.sql.Clob methods, which
		// declare SQLException.
		return mailcontentClob;
	}

	/**
	 * @return the mailcontenttype
	 */
	public Integer getMailcontenttype() {
		return mailcontenttype;
	}

	/**
	 * @return the mailHAccessory
	 */
	public Set getMailHAccessory() {
		// Returns the stored raw Set itself. Callers modifying it modify this object's state.
		return mailHAccessory;
	}

	public Integer getMailhasaccessory() {
		return this.mailhasaccessory;
	}

	public Long getMaillevel() {
		return this.maillevel;
	}

	/**
	 * @return the mailneedrevert
	 */
	public Integer getMailneedrevert() {
		return mailneedrevert;
	}

	public Date getMailposttime() {
		return this.mailposttime;
	}

	public Long getMailposterid() {
		return this.mailposterid;
	}

	public String getMailpostername() {
		return this.mailpostername;
	}

	public Integer getMailisdraft() {
		return this.mailisdraft;
	}

	/**
	 * @return the mailid
	 */
	public Long getMailid() {
		return mailid;
	}

	/**
	 * @return the mailsubject
	 */
	public String getMailsubject() {
		return mailsubject;
	}

	/**
	 * @return the mailto
	 */
	public String getMailto() {
		return mailto;
	}

	/**
	 * @return the mailtoid
	 */
	public String getMailtoid() {
		return mailtoid;
	}

	/**
	 * @return the mailtosimple
	 */
	public String getMailtosimple() {
		return mailtosimple;
	}

	/**
	 * Returns the same raw Set held by this object, not a copy. Changes made through it alter this
	 * object, and element types are not checked here.
	 */
	public Set getMailHUser() {
		return mailHUser;
	}

	/**
	 * @return the mailReceiveTime
	 */
	public Date getMailreceivetime() {
		return mailreceivetime;
	}

	/**
	 * @return the mailSign
	 */
	public Integer getMailSign() {
		return mailSign;
	}

	public Integer getMailRTMessage() {
		return mailRTMessage;
	}

	public void setAccessorySize(Long accessorySize) {
		this.accessorySize = accessorySize;
	}

	/**
	 * @param codeType
	 *            the codeType to set
	 */
	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	/**
	 * @param domainId
	 *            the domainId to set
	 */
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	/**
	 * @param encrypt
	 *            the encrypt to set
	 */
	public void setEncrypt(Integer encrypt) {
		this.encrypt = encrypt;
	}

	/**
	 * @param mailanonymous
	 *            the mailanonymous to set
	 */
	public void setMailanonymous(Integer mailanonymous) {
		this.mailanonymous = mailanonymous;
	}

	/**
	 * @param mailbcc
	 *            the mailbcc to set
	 */
	public void setMailbcc(String mailbcc) {
		this.mailbcc = mailbcc;
	}

	/**
	 * @param mailbccid
	 *            the mailbccid to set
	 */
	public void setMailbccid(String mailbccid) {
		this.mailbccid = mailbccid;
	}

	/**
	 * @param mailbccsimple
	 *            the mailbccsimple to set
	 */
	public void setMailbccsimple(String mailbccsimple) {
		this.mailbccsimple = mailbccsimple;
	}

	/**
	 * @param mailcc
	 *            the mailcc to set
	 */
	public void setMailcc(String mailcc) {
		this.mailcc = mailcc;
	}

	/**
	 * @param mailccid
	 *            the mailccid to set
	 */
	public void setMailccid(String mailccid) {
		this.mailccid = mailccid;
	}

	/**
	 * @param mailccsimple
	 *            the mailccsimple to set
	 */
	public void setMailccsimple(String mailccsimple) {
		this.mailccsimple = mailccsimple;
	}

	/**
	 * @param mailcontent
	 *            the mailcontent to set
	 */
	public void setMailcontent(String mailcontent) {
		this.mailcontent = mailcontent;
	}

	/**
	 * @param mailcontentClob
	 *            the mailcontentClob to set
	 */
	public void setMailcontentClob(Clob mailcontentClob) {
		this.mailcontentClob = mailcontentClob;
	}

	/**
	 * @param mailcontenttype
	 *            the mailcontenttype to set
	 */
	public void setMailcontenttype(Integer mailcontenttype) {
		this.mailcontenttype = mailcontenttype;
	}

	public void setMailhasaccessory(Integer mailhasaccessory) {
		this.mailhasaccessory = mailhasaccessory;
	}

	public void setMaillevel(Long maillevel) {
		this.maillevel = maillevel;
	}

	/**
	 * @param mailneedrevert
	 *            the mailneedrevert to set
	 */
	public void setMailneedrevert(Integer mailneedrevert) {
		this.mailneedrevert = mailneedrevert;
	}

	public void setMailposttime(Date mailposttime) {
		this.mailposttime = mailposttime;
	}

	public void setMailposterid(Long mailposterid) {
		this.mailposterid = mailposterid;
	}

	public void setMailpostername(String mailpostername) {
		this.mailpostername = mailpostername;
	}

	public void setMailisdraft(Integer mailisdraft) {
		this.mailisdraft = mailisdraft;
	}

	/**
	 * @param mailid
	 *            the mailid to set
	 */
	public void setMailid(Long mailid) {
		this.mailid = mailid;
	}

	/**
	 * @param mailsubject
	 *            the mailsubject to set
	 */
	public void setMailsubject(String mailsubject) {
		this.mailsubject = mailsubject;
	}

	public void setMailRTMessage(Integer mailRTMessage) {
		this.mailRTMessage = mailRTMessage;
	}

	/**
	 * @param mailto
	 *            the mailto to set
	 */
	public void setMailto(String mailto) {
		this.mailto = mailto;
	}

	/**
	 * @param mailtoid
	 *            the mailtoid to set
	 */
	public void setMailtoid(String mailtoid) {
		this.mailtoid = mailtoid;
	}

	/**
	 * @param mailtosimple
	 *            the mailtosimple to set
	 */
	public void setMailtosimple(String mailtosimple) {
		this.mailtosimple = mailtosimple;
	}

	public void setMailHUser(Set mailHUser) {
		this.mailHUser = mailHUser;
	}

	/**
	 * @param mailReceiveTime
	 *            the mailReceiveTime to set
	 */
	public void setMailreceivetime(Date mailReceiveTime) {
		// The parameter name differs in case, but it writes mailreceivetime, the field returned by
		// getMailreceivetime.
		this.mailreceivetime = mailReceiveTime;
	}

	/**
	 * @param mailHAccessory
	 *            the mailHAccessory to set
	 */
	public void setMailHAccessory(Set mailHAccessory) {
		this.mailHAccessory = mailHAccessory;
	}

	/**
	 * @param mailSign
	 *            the mailSign to set
	 */
	public void setMailSign(Integer mailSign) {
		this.mailSign = mailSign;
	}

	/**
	 * Prints mailid only, so subject, recipients and content never appear in output built from
	 * toString.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("mailid", this.getMailid())
				.toString();
	}

	/**
	 * Compares mailid only. Two messages with null mailid are equal. A null argument or any object
	 * that is not an InnerMailHinteriorPO returns false.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof InnerMailHinteriorPO))
			return false;
		InnerMailHinteriorPO castOther = (InnerMailHinteriorPO) other;
		return new EqualsBuilder().append(this.getMailid(),
				castOther.getMailid()).isEquals();
	}

	/**
	 * Hashes mailid only, matching equals. A null mailid hashes to 629 (17 * 37). Changing mailid
	 * while the object is in a hash-based set or map key breaks lookups.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getMailid()).toHashCode();
	}

	/** Ignores all arguments; every field stays unset. */
	public InnerMailHinteriorPO(String subject, int contentType,
			int needRevert, Object content, int hasAccessory, int level,
			Date postTime, Date receiveTime, String to, String toId,
			String cc, String ccId, String posterName, int isDraft,
			Object mailUser, Object mailAccessory) {
	}

}
