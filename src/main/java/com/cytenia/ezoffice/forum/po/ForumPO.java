/*
 * Carries one forum post as a serializable bean with a getter and setter per field and no logic,
 * so values are stored and returned exactly as set. Its board is held as a full ForumClassPO
 * object in forumClass rather than as an id, so serializing a post also serializes that board.
 * Long, String and Date fields start null, while the int and byte fields start at 0, so a freshly
 * built post reads 0 for every counter and flag until set.
 */
package com.cytenia.ezoffice.forum.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 论坛帖子: a topic (forumTopicId 0) or a reply to one, in a board (forumClass).
 */
public class ForumPO implements Serializable {

	private Long id;
	/**
	 * A reference, not a copy: changes made to the ForumClassPO after setForumClass show through
	 * getForumClass, and several posts may share one board object.
	 */
	private ForumClassPO forumClass;
	/**
	 * A Long, so it is null on a new instance; null and 0 are different values for any code that
	 * tests this field.
	 */
	private Long forumTopicId;
	private String forumTitle;
	private String forumContent;
	private String forumAuthor;
	private Long forumAuthorId;
	private String forumAuthorOrg;
	private String forumAuthorIp;
	/**
	 * An int rather than a boolean, so any integer is accepted; this class gives no meaning to
	 * particular values.
	 */
	private int anonymous;
	private String nickName;
	private String forumSign;
	/**
	 * Dates are kept by reference: the getter hands back the very object passed to the setter, so
	 * a caller that alters it alters this post.
	 */
	private Date forumIssueTime;
	private Date forumModifyTime;
	/**
	 * forumKits and forumRevertNum are plain ints with no increment method here; a caller changes
	 * them only by setting the whole value, and nothing here bounds them.
	 */
	private int forumKits;
	private int forumRevertNum;
	/**
	 * forumType and forumIsSoul are bytes, limited to -128..127, unlike the int flags further
	 * down.
	 */
	private byte forumType;
	private byte forumIsSoul;
	private int bulletinType;
	private int forumTopOrder;
	private int examinNum;
	/**
	 * forumNotPrint, forumNotUpd and forumNotFlow are ints, not booleans, so the bean accepts any
	 * value.
	 */
	private int forumNotPrint;
	private int forumNotUpd;
	private int forumNotFlow;
	/**
	 * forumAttachName and forumAttachSave are two independent Strings; the bean does not check
	 * that their entries match.
	 */
	private String forumAttachName;
	private String forumAttachSave;
	/**
	 * lastreplyemp, lastreplyempid and lastreplytime are set one at a time, so a caller recording
	 * a new last reply has to set all three to keep them consistent.
	 */
	private String lastreplyemp;
	private Long lastreplyempid;
	private Date lastreplytime;
	/**
	 * modiTime, modiUserId and modiUserName are separate from forumModifyTime; the class sets
	 * neither from the other.
	 */
	private Date modiTime;
	private Long modiUserId;
	private String modiUserName;
	private Long domainId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public ForumClassPO getForumClass() {
		return forumClass;
	}

	public void setForumClass(ForumClassPO forumClass) {
		this.forumClass = forumClass;
	}

	public Long getForumTopicId() {
		return forumTopicId;
	}

	public void setForumTopicId(Long forumTopicId) {
		this.forumTopicId = forumTopicId;
	}

	public String getForumTitle() {
		return forumTitle;
	}

	public void setForumTitle(String forumTitle) {
		this.forumTitle = forumTitle;
	}

	public String getForumContent() {
		return forumContent;
	}

	public void setForumContent(String forumContent) {
		this.forumContent = forumContent;
	}

	public String getForumAuthor() {
		return forumAuthor;
	}

	public void setForumAuthor(String forumAuthor) {
		this.forumAuthor = forumAuthor;
	}

	public Long getForumAuthorId() {
		return forumAuthorId;
	}

	public void setForumAuthorId(Long forumAuthorId) {
		this.forumAuthorId = forumAuthorId;
	}

	public String getForumAuthorOrg() {
		return forumAuthorOrg;
	}

	public void setForumAuthorOrg(String forumAuthorOrg) {
		this.forumAuthorOrg = forumAuthorOrg;
	}

	public String getForumAuthorIp() {
		return forumAuthorIp;
	}

	public void setForumAuthorIp(String forumAuthorIp) {
		this.forumAuthorIp = forumAuthorIp;
	}

	public int getAnonymous() {
		return anonymous;
	}

	public void setAnonymous(int anonymous) {
		this.anonymous = anonymous;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getForumSign() {
		return forumSign;
	}

	public void setForumSign(String forumSign) {
		this.forumSign = forumSign;
	}

	public Date getForumIssueTime() {
		return forumIssueTime;
	}

	public void setForumIssueTime(Date forumIssueTime) {
		this.forumIssueTime = forumIssueTime;
	}

	public Date getForumModifyTime() {
		return forumModifyTime;
	}

	public void setForumModifyTime(Date forumModifyTime) {
		this.forumModifyTime = forumModifyTime;
	}

	public int getForumKits() {
		return forumKits;
	}

	public void setForumKits(int forumKits) {
		this.forumKits = forumKits;
	}

	public int getForumRevertNum() {
		return forumRevertNum;
	}

	public void setForumRevertNum(int forumRevertNum) {
		this.forumRevertNum = forumRevertNum;
	}

	public byte getForumType() {
		return forumType;
	}

	public void setForumType(byte forumType) {
		this.forumType = forumType;
	}

	public byte getForumIsSoul() {
		return forumIsSoul;
	}

	public void setForumIsSoul(byte forumIsSoul) {
		this.forumIsSoul = forumIsSoul;
	}

	public int getBulletinType() {
		return bulletinType;
	}

	public void setBulletinType(int bulletinType) {
		this.bulletinType = bulletinType;
	}

	public int getForumTopOrder() {
		return forumTopOrder;
	}

	public void setForumTopOrder(int forumTopOrder) {
		this.forumTopOrder = forumTopOrder;
	}

	public int getExaminNum() {
		return examinNum;
	}

	public void setExaminNum(int examinNum) {
		this.examinNum = examinNum;
	}

	public int getForumNotPrint() {
		return forumNotPrint;
	}

	public void setForumNotPrint(int forumNotPrint) {
		this.forumNotPrint = forumNotPrint;
	}

	public int getForumNotUpd() {
		return forumNotUpd;
	}

	public void setForumNotUpd(int forumNotUpd) {
		this.forumNotUpd = forumNotUpd;
	}

	public int getForumNotFlow() {
		return forumNotFlow;
	}

	public void setForumNotFlow(int forumNotFlow) {
		this.forumNotFlow = forumNotFlow;
	}

	public String getForumAttachName() {
		return forumAttachName;
	}

	public void setForumAttachName(String forumAttachName) {
		this.forumAttachName = forumAttachName;
	}

	public String getForumAttachSave() {
		return forumAttachSave;
	}

	public void setForumAttachSave(String forumAttachSave) {
		this.forumAttachSave = forumAttachSave;
	}

	public String getLastreplyemp() {
		return lastreplyemp;
	}

	public void setLastreplyemp(String lastreplyemp) {
		this.lastreplyemp = lastreplyemp;
	}

	public Long getLastreplyempid() {
		return lastreplyempid;
	}

	public void setLastreplyempid(Long lastreplyempid) {
		this.lastreplyempid = lastreplyempid;
	}

	public Date getLastreplytime() {
		return lastreplytime;
	}

	public void setLastreplytime(Date lastreplytime) {
		this.lastreplytime = lastreplytime;
	}

	public Date getModiTime() {
		return modiTime;
	}

	public void setModiTime(Date modiTime) {
		this.modiTime = modiTime;
	}

	public Long getModiUserId() {
		return modiUserId;
	}

	public void setModiUserId(Long modiUserId) {
		this.modiUserId = modiUserId;
	}

	public String getModiUserName() {
		return modiUserName;
	}

	public void setModiUserName(String modiUserName) {
		this.modiUserName = modiUserName;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
