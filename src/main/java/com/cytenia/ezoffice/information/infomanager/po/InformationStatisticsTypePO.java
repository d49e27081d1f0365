/*
 * Defines one kind of scored operation on information: a major and minor category, a display name,
 * the score it is worth, which party it applies to, a sort position and a unit ID. Equality and
 * hashing use only id, so two rules with the same categories but different ids are distinct.
 */
package com.cytenia.ezoffice.information.infomanager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class InformationStatisticsTypePO implements Serializable{
	
	/**
	 * 信息统计类型实体
	 */
	private Long id;			//主键ID
	private String dealType;	//信息操作大类
	private String dealSort;	//信息操作小类
	private String dealName;	//信息操作操作名称()
	/**
	 * Primitive float, so a rule whose score was never set is worth 0.
	 */
	private float dealScore;	//信息操作操作分数
	/**
	 * Per its comment, 1 means the publisher and 2 the receiver; held as a String, so compare with
	 * equals, not ==.
	 */
	private String dealObject;	//参与对象(1：信息发布者2：信息接收者)
	/**
	 * Ascending order key; being a primitive int, unset rows all sit at 0 and tie.
	 */
	private int sortOrder;		//排序 升序
	private Long domainId;		//**单位ID
	
	public Long getId(){
		return id;
	}
	public String getDealType(){
		return dealType;
	}
	public Long getDomainId(){
		return domainId;
	}
	public float getDealScore(){
		return dealScore;
	}
	public String getDealSort() {
		return dealSort;
	}
	public void setDealName(String dealName) {
		this.dealName = dealName;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setDealType(String dealType) {
		this.dealType = dealType;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setDealScore(float dealScore) {
		this.dealScore = dealScore;
	}
	public void setDealSort(String dealSort) {
		this.dealSort = dealSort;
	}
	public void setDealObject(String dealObject) {
		this.dealObject = dealObject;
	}
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	public String getDealName() {
		return dealName;
	}
	public String getDealObject() {
		return dealObject;
	}
	public int getSortOrder() {
		return sortOrder;
	}
	@Override
	public boolean equals(Object other) {
		if ( !(other instanceof InformationStatisticsTypePO) ) return false;
		InformationStatisticsTypePO castOther = (InformationStatisticsTypePO) other;
		return new EqualsBuilder()
			.append(this.getId(), castOther.getId())
			.isEquals();
	}
	public int hashCode() {
		return new HashCodeBuilder()
			.append(getId())
			.toHashCode();
	}
}
