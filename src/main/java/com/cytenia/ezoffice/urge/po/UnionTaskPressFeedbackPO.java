/*
 * Represents one feedback entry written in answer to a reminder, linked to that reminder object
 * through the press field. It stores the content, attachment names and save paths, the writer's
 * id, name and organization, the write date and a looked-at flag. Identity rests only on the id:
 * equals and hashCode both use the id alone, through the commons-lang builders. Two objects whose
 * ids are both null therefore count as equal, so only one of them survives in a set. Changing the
 * id after the object is in a hash-based collection moves its hash, and a lookup will then miss
 * it.
 */
package com.cytenia.ezoffice.urge.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 联合办文反馈表持久化
 */
public class UnionTaskPressFeedbackPO implements Serializable {
	private String acceName;// 添加附件名称
	private String acceSaveName;// 附件存放路径，多个用；分割
	private String content;// 反馈内容
	private Long id;// 反馈ID
	private UnionTaskPressPO press;// 对应的提醒
	private Date writeDate;// 填写时间
	private String writeOrg;// 填写人所在机构
	private String writeUserId;// 填写人ID
	private String writeUserName;//填写人名称
	private String isLook; //看没看

	/**
	 * 按ID比较两个反馈对象
	 */
	public boolean equals(Object other) {
		// A null argument fails instanceof and returns false; an instance of a subclass passes and
		// is compared by id.
		if ((other instanceof UnionTaskPressFeedbackPO) == false)
			return false;
		UnionTaskPressFeedbackPO castOther = (UnionTaskPressFeedbackPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public String getAcceName() {
		return acceName;
	}

	public String getAcceSaveName() {
		return acceSaveName;
	}

	public String getContent() {
		return content;
	}

	public Long getId() {
		return id;
	}

	public UnionTaskPressPO getPress() {
		return press;
	}

	public Date getWriteDate() {
		return writeDate;
	}

	public String getWriteOrg() {
		return writeOrg;
	}

	public String getWriteUserId() {
		return writeUserId;
	}

	public String getWriteUserName() {
		return writeUserName;
	}

	/**
	 * 如果ID是空的话用不同的对象Has Code只要使用的变量没变的话会有相同的Has Code
	 */
	public int hashCode() {
		// With the builder's defaults of 17 and 37, an id of 5 gives 17 * 37 + 5 = 634, and a null
		// id gives 629.
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setAcceName(String acceName) {
		this.acceName = acceName;
	}

	public void setAcceSaveName(String acceSaveName) {
		this.acceSaveName = acceSaveName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Only this side of the link is set; adding the feedback to the reminder's feedback set is a
	 * separate step.
	 */
	public void setPress(UnionTaskPressPO press) {
		this.press = press;
	}

	public void setWriteDate(Date writeDate) {
		this.writeDate = writeDate;
	}

	public void setWriteOrg(String writeOrg) {
		this.writeOrg = writeOrg;
	}

	public void setWriteUserId(String writeUserId) {
		this.writeUserId = writeUserId;
	}

	public void setWriteUserName(String writeUserName) {
		this.writeUserName = writeUserName;
	}

	public void setIsLook(String isLook) {
		this.isLook = isLook;
	}

	public String getIsLook() {
		return isLook;
	}

}
