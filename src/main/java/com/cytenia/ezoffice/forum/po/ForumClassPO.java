/*
 * Carries one forum board's settings as a serializable bean with a getter and setter per field and
 * no other logic. Whatever a caller sets is stored and returned unchanged, with no validation,
 * trimming or defaults. Wrapper-typed fields (Long, Integer, String, Date) stay null until set,
 * while the primitive classHasJunior starts at 0. ForumPO holds an instance in its forumClass
 * field, so a board is serialized along with any post that refers to it.
 */
package com.cytenia.ezoffice.forum.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 论坛栏目 (forum board): a tree by classParent and classSort; its owners, who may post (classUser*) and who may read (viewUser*), the posting hours.
 */
public class ForumClassPO implements Serializable {

	/**
	 * A wrapper type, so null tells an instance that has no id yet apart from any numeric id.
	 */
	private Long id;
	private String className;
	private Integer classLevel;
	/**
	 * Holds only the parent's id as a Long, not a ForumClassPO object, so moving up the tree takes
	 * a separate lookup by that id.
	 */
	private Long classParent;
	/**
	 * A separate copy of text; nothing here keeps it in step with the board that classParent
	 * names.
	 */
	private String classParentName;
	/**
	 * A primitive byte, so it is never null and reads 0 on a fresh instance, unlike the wrapper
	 * fields around it.
	 */
	private byte classHasJunior;
	/**
	 * classSort is text while classSortCode is a nullable Integer; the class derives neither one
	 * from the other.
	 */
	private String classSort;
	private Integer classSortCode;
	/**
	 * classOwnerId holds one Long and classOwnerIds a String; the bean keeps no link between them,
	 * so setting one leaves the other as it was.
	 */
	private Long classOwnerId;
	private String classOwnerIds;
	private String classOwnerName;
	/**
	 * The four classUser* fields and the four viewUser* fields are independent Strings; the bean
	 * does not parse, split or cross-check them.
	 */
	private String classUserName;
	private String classUserId;
	private String classUserOrg;
	private String classUserGroup;
	private String viewUserName;
	private String viewUserId;
	private String viewUserOrg;
	private String viewUserGroup;
	private String checkExamin;
	/**
	 * fullDay, startPeriod and endPeriod are plain Strings; nothing in this class parses or
	 * compares them.
	 */
	private String fullDay;
	private String startPeriod;
	private String endPeriod;
	private String estopAnonymity;
	/**
	 * Date fields are kept by reference: the getter returns the same object the setter received,
	 * so changing that Date anywhere changes this bean's value.
	 */
	private Date showOrgStartDate;
	private Date classDate;
	private Long createdEmp;
	private String createdEmpName;
	private Long createdOrg;
	private Long domainId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Integer getClassLevel() {
		return classLevel;
	}

	public void setClassLevel(Integer classLevel) {
		this.classLevel = classLevel;
	}

	public Long getClassParent() {
		return classParent;
	}

	public void setClassParent(Long classParent) {
		this.classParent = classParent;
	}

	public String getClassParentName() {
		return classParentName;
	}

	public void setClassParentName(String classParentName) {
		this.classParentName = classParentName;
	}

	public byte getClassHasJunior() {
		return classHasJunior;
	}

	public void setClassHasJunior(byte classHasJunior) {
		this.classHasJunior = classHasJunior;
	}

	public String getClassSort() {
		return classSort;
	}

	public void setClassSort(String classSort) {
		this.classSort = classSort;
	}

	public Integer getClassSortCode() {
		return classSortCode;
	}

	public void setClassSortCode(Integer classSortCode) {
		this.classSortCode = classSortCode;
	}

	public Long getClassOwnerId() {
		return classOwnerId;
	}

	public void setClassOwnerId(Long classOwnerId) {
		this.classOwnerId = classOwnerId;
	}

	public String getClassOwnerIds() {
		return classOwnerIds;
	}

	public void setClassOwnerIds(String classOwnerIds) {
		this.classOwnerIds = classOwnerIds;
	}

	public String getClassOwnerName() {
		return classOwnerName;
	}

	public void setClassOwnerName(String classOwnerName) {
		this.classOwnerName = classOwnerName;
	}

	public String getClassUserName() {
		return classUserName;
	}

	public void setClassUserName(String classUserName) {
		this.classUserName = classUserName;
	}

	public String getClassUserId() {
		return classUserId;
	}

	public void setClassUserId(String classUserId) {
		this.classUserId = classUserId;
	}

	public String getClassUserOrg() {
		return classUserOrg;
	}

	public void setClassUserOrg(String classUserOrg) {
		this.classUserOrg = classUserOrg;
	}

	public String getClassUserGroup() {
		return classUserGroup;
	}

	public void setClassUserGroup(String classUserGroup) {
		this.classUserGroup = classUserGroup;
	}

	public String getViewUserName() {
		return viewUserName;
	}

	public void setViewUserName(String viewUserName) {
		this.viewUserName = viewUserName;
	}

	public String getViewUserId() {
		return viewUserId;
	}

	public void setViewUserId(String viewUserId) {
		this.viewUserId = viewUserId;
	}

	public String getViewUserOrg() {
		return viewUserOrg;
	}

	public void setViewUserOrg(String viewUserOrg) {
		this.viewUserOrg = viewUserOrg;
	}

	public String getViewUserGroup() {
		return viewUserGroup;
	}

	public void setViewUserGroup(String viewUserGroup) {
		this.viewUserGroup = viewUserGroup;
	}

	public String getCheckExamin() {
		return checkExamin;
	}

	public void setCheckExamin(String checkExamin) {
		this.checkExamin = checkExamin;
	}

	public String getFullDay() {
		return fullDay;
	}

	public void setFullDay(String fullDay) {
		this.fullDay = fullDay;
	}

	public String getStartPeriod() {
		return startPeriod;
	}

	public void setStartPeriod(String startPeriod) {
		this.startPeriod = startPeriod;
	}

	public String getEndPeriod() {
		return endPeriod;
	}

	public void setEndPeriod(String endPeriod) {
		this.endPeriod = endPeriod;
	}

	public String getEstopAnonymity() {
		return estopAnonymity;
	}

	public void setEstopAnonymity(String estopAnonymity) {
		this.estopAnonymity = estopAnonymity;
	}

	public Date getShowOrgStartDate() {
		return showOrgStartDate;
	}

	public void setShowOrgStartDate(Date showOrgStartDate) {
		this.showOrgStartDate = showOrgStartDate;
	}

	public Date getClassDate() {
		return classDate;
	}

	public void setClassDate(Date classDate) {
		this.classDate = classDate;
	}

	public Long getCreatedEmp() {
		return createdEmp;
	}

	public void setCreatedEmp(Long createdEmp) {
		this.createdEmp = createdEmp;
	}

	public String getCreatedEmpName() {
		return createdEmpName;
	}

	public void setCreatedEmpName(String createdEmpName) {
		this.createdEmpName = createdEmpName;
	}

	public Long getCreatedOrg() {
		return createdOrg;
	}

	public void setCreatedOrg(Long createdOrg) {
		this.createdOrg = createdOrg;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
