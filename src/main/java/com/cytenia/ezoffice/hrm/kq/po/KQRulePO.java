/*
 * Holds one check-in rule as plain fields with a getter and setter each and no logic: a place
 * given by address and coordinates with an allowed distance, Wi-Fi and beacon identifiers, the
 * people the rule covers, alert settings, and who created it. Every value but ruleId and
 * ruleAlertTime is text, so any arithmetic or matching on them needs parsing first.
 */
package com.cytenia.ezoffice.hrm.kq.po;

import java.io.Serializable;

/**
 * A check-in rule (hr_kq_rule): where, how far and by which Wi-Fi or beacon the people in its range may check in, and when they are reminded.
 */
public class KQRulePO implements Serializable {
	/**
	 * A Long, so code that unboxes it must handle null first.
	 */
	private Long ruleId;
	private String ruleName;
	private String ruleType;
	private String ruleAddress;
	private String ruleScope;
	/**
	 * The coordinates and ruleDistance are strings; checking whether a check-in lies within
	 * ruleDistance of this point means parsing all three and the check-in's own coordinates.
	 */
	private String ruleLongitude;
	/**
	 * Spelled ruleLatitude, while the check-in classes use lantitude, so values must be moved
	 * between them by hand.
	 */
	private String ruleLatitude;
	private String ruleDistance;
	private String ruleException;
	/**
	 * Held as text with ruleMinor and ruleUuid; nothing here requires all three to be set
	 * together.
	 */
	private String ruleMajor;
	private String ruleMinor;
	private String ruleUuid;
	private String ruleWifiIpStr;
	/**
	 * ruleRange, ruleRangeIds and ruleRangeUserIds are separate strings that nothing here keeps in
	 * step, so a change to who the rule covers has to update each of them.
	 */
	private String ruleRange;
	private String ruleRangeIds;
	private String ruleRangeUserIds;
	private String ruleAlert;
	private String ruleAlertType;
	/**
	 * The only numeric setting besides ruleId, a Long that may be null; ruleAlert and
	 * ruleAlertType beside it are text.
	 */
	private Long ruleAlertTime;
	/**
	 * The creator's id, name, org id and org name are four independent strings; this class never
	 * derives a name from an id, so each must be set.
	 */
	private String ruleCreateEmpId;
	private String ruleCreateEmpName;
	private String ruleCreateEmpOrgId;
	private String ruleCreateEmpOrgName;

	public Long getRuleId() {
		return ruleId;
	}
	public void setRuleId(Long ruleId) {
		this.ruleId = ruleId;
	}

	public String getRuleName() {
		return ruleName;
	}
	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public String getRuleType() {
		return ruleType;
	}
	public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}

	public String getRuleAddress() {
		return ruleAddress;
	}
	public void setRuleAddress(String ruleAddress) {
		this.ruleAddress = ruleAddress;
	}

	public String getRuleScope() {
		return ruleScope;
	}
	public void setRuleScope(String ruleScope) {
		this.ruleScope = ruleScope;
	}

	public String getRuleLongitude() {
		return ruleLongitude;
	}
	public void setRuleLongitude(String ruleLongitude) {
		this.ruleLongitude = ruleLongitude;
	}

	public String getRuleLatitude() {
		return ruleLatitude;
	}
	public void setRuleLatitude(String ruleLatitude) {
		this.ruleLatitude = ruleLatitude;
	}

	public String getRuleDistance() {
		return ruleDistance;
	}
	public void setRuleDistance(String ruleDistance) {
		this.ruleDistance = ruleDistance;
	}

	public String getRuleException() {
		return ruleException;
	}
	public void setRuleException(String ruleException) {
		this.ruleException = ruleException;
	}

	public String getRuleMajor() {
		return ruleMajor;
	}
	public void setRuleMajor(String ruleMajor) {
		this.ruleMajor = ruleMajor;
	}

	public String getRuleMinor() {
		return ruleMinor;
	}
	public void setRuleMinor(String ruleMinor) {
		this.ruleMinor = ruleMinor;
	}

	public String getRuleUuid() {
		return ruleUuid;
	}
	public void setRuleUuid(String ruleUuid) {
		this.ruleUuid = ruleUuid;
	}

	public String getRuleWifiIpStr() {
		return ruleWifiIpStr;
	}
	public void setRuleWifiIpStr(String ruleWifiIpStr) {
		this.ruleWifiIpStr = ruleWifiIpStr;
	}

	public String getRuleRange() {
		return ruleRange;
	}
	public void setRuleRange(String ruleRange) {
		this.ruleRange = ruleRange;
	}

	public String getRuleRangeIds() {
		return ruleRangeIds;
	}
	public void setRuleRangeIds(String ruleRangeIds) {
		this.ruleRangeIds = ruleRangeIds;
	}

	public String getRuleRangeUserIds() {
		return ruleRangeUserIds;
	}
	public void setRuleRangeUserIds(String ruleRangeUserIds) {
		this.ruleRangeUserIds = ruleRangeUserIds;
	}

	public String getRuleAlert() {
		return ruleAlert;
	}
	public void setRuleAlert(String ruleAlert) {
		this.ruleAlert = ruleAlert;
	}

	public String getRuleAlertType() {
		return ruleAlertType;
	}
	public void setRuleAlertType(String ruleAlertType) {
		this.ruleAlertType = ruleAlertType;
	}

	public Long getRuleAlertTime() {
		return ruleAlertTime;
	}
	public void setRuleAlertTime(Long ruleAlertTime) {
		this.ruleAlertTime = ruleAlertTime;
	}

	public String getRuleCreateEmpId() {
		return ruleCreateEmpId;
	}
	public void setRuleCreateEmpId(String ruleCreateEmpId) {
		this.ruleCreateEmpId = ruleCreateEmpId;
	}

	public String getRuleCreateEmpName() {
		return ruleCreateEmpName;
	}
	public void setRuleCreateEmpName(String ruleCreateEmpName) {
		this.ruleCreateEmpName = ruleCreateEmpName;
	}

	public String getRuleCreateEmpOrgId() {
		return ruleCreateEmpOrgId;
	}
	public void setRuleCreateEmpOrgId(String ruleCreateEmpOrgId) {
		this.ruleCreateEmpOrgId = ruleCreateEmpOrgId;
	}

	public String getRuleCreateEmpOrgName() {
		return ruleCreateEmpOrgName;
	}
	public void setRuleCreateEmpOrgName(String ruleCreateEmpOrgName) {
		this.ruleCreateEmpOrgName = ruleCreateEmpOrgName;
	}
}
