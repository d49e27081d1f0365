/*
 * Holds one scored activity event on an information item: the kind and category of handling, the
 * acting user and organization by ID and name, the activity score earned, and when it happened.
 * The time is held four ways (dealTime, a year, a year-month string and a quarter string), each
 * set on its own, and nothing here keeps them in step with dealTime. Two instances are equal
 * exactly when their statisticsId values are equal.
 */
package com.cytenia.ezoffice.information.infomanager.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class InformationStatisticsPO implements Serializable {
	
	/**
	 * 信息统计实体
	 */
	private Long statisticsId;			//主键ID
	private String dealType;			//处理类型
	private String dealSort;			//处理类别
	private Long informationId;			//信息ID
	private Long channelId;				//栏目ID
	private Long dealUserId;			//操作用户ID
	private String dealUserName;			//操作姓名
	/**
	 * Separate from domainId below even though both are commented as unit ID; dealOrgId pairs with
	 * dealOrgName.
	 */
	private Long dealOrgId;				//单位ID（机构ID）
	private String dealOrgName;			//单位名称
	/**
	 * A primitive float, so it reads as 0 rather than null when never set, unlike the boxed ID
	 * fields.
	 */
	private float activeScore;			//活跃度分数
	private Date dealTime;				//处理时间
	private Long domainId;				//单位ID
	/**
	 * Also primitive: an unset year reads as 0, while the month and quarter strings stay null.
	 */
	private int dealYear;				//处理年份
	private String dealYearMonth;		//处理年月
	private String dealYearQuarter;		//处理季度
	
	
	public void setStatisticsId(Long statisticsId) {
		this.statisticsId = statisticsId;
	}
	public void setDealOrgName(String dealOrgName) {
		this.dealOrgName = dealOrgName;
	}
	public void setDealTime(Date dealTime) {
		this.dealTime = dealTime;
	}
	public void setDealUserName(String dealUserName) {
		this.dealUserName = dealUserName;
	}
	public void setDealType(String dealType) {
		this.dealType = dealType;
	}
	public void setInformationId(Long informationId) {
		this.informationId = informationId;
	}
	public void setDealUserId(Long dealUserId) {
		this.dealUserId = dealUserId;
	}
	public void setActiveScore(float activeScore) {
		this.activeScore = activeScore;
	}
	public void setDealOrgId(Long dealOrgId) {
		this.dealOrgId = dealOrgId;
	}
	public void setChannelId(Long channelId) {
		this.channelId = channelId;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setDealSort(String dealSort) {
		this.dealSort = dealSort;
	}
	public void setDealYearMonth(String dealYearMonth) {
		this.dealYearMonth = dealYearMonth;
	}
	public void setDealYearQuarter(String dealYearQuarter) {
		this.dealYearQuarter = dealYearQuarter;
	}
	public void setDealYear(int dealYear) {
		this.dealYear = dealYear;
	}
	
	public Long getStatisticsId() {
		return statisticsId;
	}
	public String getDealOrgName() {
		return dealOrgName;
	}
	public Date getDealTime() {
		return dealTime;
	}
	public String getDealUserName() {
		return dealUserName;
	}
	public String getDealType() {
		return dealType;
	}
	public Long getInformationId() {
		return informationId;
	}
	/**
	 * @Description:获取dealuserId
	 */
	public Long getDealUserId() {
		return dealUserId;
	}
	public float getActiveScore() {
		return activeScore;
	}
	public Long getDealOrgId() {
		return dealOrgId;
	}
	public Long getChannelId() {
		return channelId;
	}
	public Long getDomainId() {
		return domainId;
	}
	public String getDealSort() {
		return dealSort;
	}
	public String getDealYearMonth() {
		return dealYearMonth;
	}
	public String getDealYearQuarter() {
		return dealYearQuarter;
	}
	public int getDealYear() {
		return dealYear;
	}
	/**
	 * Compares only statisticsId through EqualsBuilder; two records whose IDs are both null count
	 * as equal, and null or any other type gives false.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof InformationStatisticsPO) ) return false;
		InformationStatisticsPO castOther = (InformationStatisticsPO) other;
		return new EqualsBuilder()
			.append(this.getStatisticsId(), castOther.getStatisticsId())
			.isEquals();
	}
	/**
	 * Built from statisticsId alone to agree with equals; if the ID changes after the object goes
	 * into a hash set or map, it will no longer be found there.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append(getStatisticsId())
			.toHashCode();
	}	
}
