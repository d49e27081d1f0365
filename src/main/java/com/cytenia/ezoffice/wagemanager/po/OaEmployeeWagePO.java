/*
 * Holds one employee's wage record for a year and a year-month. It carries identity and
 * organisation strings, base, deduction, insurance, fund, tax and total amounts, a pay flag, and
 * six parallel groups (allowance, welfare, performance, bonus, overtime, other) of seven fields
 * each. Every amount is stored exactly as given, and no method computes a total or a tax from
 * other fields. The 50-argument constructor fills 50 of the 77 fields and leaves the rest null.
 * The no-argument constructor leaves all of them null, to be filled through setters.
 */
package com.cytenia.ezoffice.wagemanager.po;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable without a serialVersionUID, so the serial form is derived from the class
 * shape; any added, removed or retyped field makes older serialized copies fail with
 * InvalidClassException.
 */
public class OaEmployeeWagePO implements Serializable {
	/**
	 * Fields are declared in alphabetical order, while the full constructor takes its arguments in
	 * a different grouped order, so match arguments against the constructor's parameter list
	 * rather than this list.
	 */
	private Double accumulationFund;
	/**
	 * accumulationFund2, annuityPay2, medicarePay2, outWorkPay2, gsbx2 and sybx2 have no
	 * constructor parameter; they stay null until their own setters are called.
	 */
	private Double accumulationFund2;
	private Double agePay;
	/**
	 * Each of the six groups has seven fields; the full constructor sets ShouldMoney, ShouldTax,
	 * FactMoney and Flag, but never the Bcks, Yksj and Ynsgz fields.
	 */
	private Double allowanceBcks;
	private Double allowanceFactMoney;
	/**
	 * The group flags and payFlag are free Strings, not booleans; the class stores any value,
	 * including null, without interpreting it.
	 */
	private String allowanceFlag;
	private Double allowanceShouldMoney;
	private Double allowanceShouldTax;
	private Double allowanceYksj;
	private Double allowanceYnsgz;
	private Double annuityPay;
	private Double annuityPay2;
	private Double basePay;
	private Double bonusBcks;
	private Double bonusFactMoney;
	private String bonusFlag;
	private Double bonusShouldMoney;
	private Double bonusShouldTax;
	private Double bonusYksj;
	private Double bonusYnsgz;
	/**
	 * A mutable Date held by reference: the constructor, getter and setter all pass the same
	 * instance, so changing it outside also changes this record.
	 */
	private Date createdate;
	private String empId;
	private String empName;
	private String empNum;
	private Double factMoney;
	/**
	 * fundBase and socialBase have no constructor parameter either and stay null unless set
	 * separately.
	 */
	private Double fundBase;
	private Double gsbx2;
	private Double medicarePay;
	private Double medicarePay2;
	private String orgId;
	private String orgName;
	private Double otherBcks;
	private Double otherFactMoney;
	private String otherFlag;
	private Double otherShouldMoney;
	private Double otherShouldTax;
	private Double otherYksj;
	private Double otherYnsgz;
	private Double outWorkPay;
	private Double outWorkPay2;
	private Double overtimeBcks;
	private Double overtimeFactMoney;
	private String overtimeFlag;
	private Double overtimeShouldMoney;
	private Double overtimeShouldTax;
	private Double overtimeYksj;
	private Double overtimeYnsgz;
	private String payFlag;
	private Double penalty;
	private Double performanceBcks;
	private Double performanceFactMoney;
	private String performanceFlag;
	private Double performanceShouldMoney;
	private Double performanceShouldTax;
	private Double performanceYksj;
	private Double performanceYnsgz;
	private Double shouldMoney;
	private Double shouldPay;
	private Double shouldTax;
	private Double shouldTaxPay;
	private Double socialBase;
	private Double subtractOnduty;
	private Double subtractPerformance;
	private Double subtractStandard;
	private Double sumInsurance;
	private Double sumKeapMoney;
	private Double sybx2;
	/**
	 * A record built by the full constructor has no wageId until setWageId is called.
	 */
	private Long wageId;
	/**
	 * wageYear and wageYearMonth are independent Long values; nothing checks that the month falls
	 * in the year.
	 */
	private Long wageYear;
	private Long wageYearMonth;
	private Double welfareBcks;
	private Double welfareFactMoney;
	private String welfareFlag;
	private Double welfareShouldMoney;
	private Double welfareShouldTax;
	private Double welfareYksj;
	private Double welfareYnsgz;

	/**
	 * Copies each argument into the field of the same name, with no checks and no derived values.
	 * For example, passing basePay 5000.0 and shouldPay 4800.0 stores exactly those, and
	 * shouldMoney is whatever the caller passes rather than a sum. Many adjacent parameters share
	 * the Double type, so two swapped arguments still compile and silently land in the wrong
	 * fields. Each group's four parameters always run ShouldMoney, ShouldTax, FactMoney, Flag.
	 */
	public OaEmployeeWagePO(String empId, String empName, String orgId, String orgName, String empNum, Long wageYear, Long wageYearMonth,
			Double basePay, Double subtractPerformance, Double agePay, Double shouldPay, Double annuityPay,
			Double outWorkPay, Double medicarePay, Double accumulationFund, Double sumInsurance, Double shouldMoney,
			Double subtractStandard, Double shouldTaxPay, Double shouldTax, Double subtractOnduty, Double penalty,
			Double sumKeapMoney, Double factMoney, String payFlag, Double allowanceShouldMoney,
			Double allowanceShouldTax, Double allowanceFactMoney, String allowanceFlag, Double welfareShouldMoney,
			Double welfareShouldTax, Double welfareFactMoney, String welfareFlag, Double performanceShouldMoney,
			Double performanceShouldTax, Double performanceFactMoney, String performanceFlag, Double bonusShouldMoney,
			Double bonusShouldTax, Double bonusFactMoney, String bonusFlag, Double overtimeShouldMoney,
			Double overtimeShouldTax, Double overtimeFactMoney, String overtimeFlag, Double otherShouldMoney,
			Double otherShouldTax, Double otherFactMoney, String otherFlag, Date createdate) {
		super();
		this.empId = empId;
		this.empName = empName;
		this.orgId = orgId;
		this.orgName = orgName;
		this.empNum = empNum;
		this.wageYear = wageYear;
		this.wageYearMonth = wageYearMonth;
		// A null amount argument is stored as null, not turned into zero.
		this.basePay = basePay;
		this.subtractPerformance = subtractPerformance;
		this.agePay = agePay;
		this.shouldPay = shouldPay;
		this.annuityPay = annuityPay;
		this.outWorkPay = outWorkPay;
		this.medicarePay = medicarePay;
		this.accumulationFund = accumulationFund;
		this.sumInsurance = sumInsurance;
		this.shouldMoney = shouldMoney;
		this.subtractStandard = subtractStandard;
		this.shouldTaxPay = shouldTaxPay;
		this.shouldTax = shouldTax;
		this.subtractOnduty = subtractOnduty;
		this.penalty = penalty;
		this.sumKeapMoney = sumKeapMoney;
		this.factMoney = factMoney;
		this.payFlag = payFlag;
		// From here the six groups follow in the order allowance, welfare, performance, bonus,
		// overtime, other, four arguments each, before createdate closes the list.
		this.allowanceShouldMoney = allowanceShouldMoney;
		this.allowanceShouldTax = allowanceShouldTax;
		this.allowanceFactMoney = allowanceFactMoney;
		this.allowanceFlag = allowanceFlag;
		this.welfareShouldMoney = welfareShouldMoney;
		this.welfareShouldTax = welfareShouldTax;
		this.welfareFactMoney = welfareFactMoney;
		this.welfareFlag = welfareFlag;
		this.performanceShouldMoney = performanceShouldMoney;
		this.performanceShouldTax = performanceShouldTax;
		this.performanceFactMoney = performanceFactMoney;
		this.performanceFlag = performanceFlag;
		this.bonusShouldMoney = bonusShouldMoney;
		this.bonusShouldTax = bonusShouldTax;
		this.bonusFactMoney = bonusFactMoney;
		this.bonusFlag = bonusFlag;
		this.overtimeShouldMoney = overtimeShouldMoney;
		this.overtimeShouldTax = overtimeShouldTax;
		this.overtimeFactMoney = overtimeFactMoney;
		this.overtimeFlag = overtimeFlag;
		this.otherShouldMoney = otherShouldMoney;
		this.otherShouldTax = otherShouldTax;
		this.otherFactMoney = otherFactMoney;
		this.otherFlag = otherFlag;
		this.createdate = createdate;
	}

	/**
	 * Leaves all 77 fields null, so every getter returns null rather than zero until the matching
	 * setter has run.
	 */
	public OaEmployeeWagePO() {
		super();
	}

	/**
	 * Getters return the stored value unchanged; unboxing a null Double from any of them into a
	 * double throws NullPointerException, which happens for every field not yet set.
	 */
	public Double getAccumulationFund() {
		return accumulationFund;
	}

	/**
	 * Null after either constructor unless setAccumulationFund2 has run.
	 */
	public Double getAccumulationFund2() {
		return accumulationFund2;
	}

	public Double getAgePay() {
		return agePay;
	}

	/**
	 * Bcks getters return null for a record from either constructor unless the matching setter has
	 * been called; the same holds for the Yksj and Ynsgz getters.
	 */
	public Double getAllowanceBcks() {
		return allowanceBcks;
	}

	public Double getAllowanceFactMoney() {
		return allowanceFactMoney;
	}

	public String getAllowanceFlag() {
		return allowanceFlag;
	}

	public Double getAllowanceShouldMoney() {
		return allowanceShouldMoney;
	}

	public Double getAllowanceShouldTax() {
		return allowanceShouldTax;
	}

	public Double getAllowanceYksj() {
		return allowanceYksj;
	}

	public Double getAllowanceYnsgz() {
		return allowanceYnsgz;
	}

	public Double getAnnuityPay() {
		return annuityPay;
	}

	public Double getAnnuityPay2() {
		return annuityPay2;
	}

	public Double getBasePay() {
		return basePay;
	}

	public Double getBonusBcks() {
		return bonusBcks;
	}

	public Double getBonusFactMoney() {
		return bonusFactMoney;
	}

	public String getBonusFlag() {
		return bonusFlag;
	}

	public Double getBonusShouldMoney() {
		return bonusShouldMoney;
	}

	public Double getBonusShouldTax() {
		return bonusShouldTax;
	}

	public Double getBonusYksj() {
		return bonusYksj;
	}

	public Double getBonusYnsgz() {
		return bonusYnsgz;
	}

	/**
	 * Returns the internal Date itself, not a copy.
	 */
	public Date getCreatedate() {
		return createdate;
	}

	public String getEmpId() {
		return empId;
	}

	public String getEmpName() {
		return empName;
	}

	public String getEmpNum() {
		return empNum;
	}

	public Double getFactMoney() {
		return factMoney;
	}

	/**
	 * Null unless setFundBase has run, since neither constructor sets it.
	 */
	public Double getFundBase() {
		return fundBase;
	}

	public Double getGsbx2() {
		return gsbx2;
	}

	public Double getMedicarePay() {
		return medicarePay;
	}

	public Double getMedicarePay2() {
		return medicarePay2;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public Double getOtherBcks() {
		return otherBcks;
	}

	public Double getOtherFactMoney() {
		return otherFactMoney;
	}

	public String getOtherFlag() {
		return otherFlag;
	}

	public Double getOtherShouldMoney() {
		return otherShouldMoney;
	}

	public Double getOtherShouldTax() {
		return otherShouldTax;
	}

	public Double getOtherYksj() {
		return otherYksj;
	}

	public Double getOtherYnsgz() {
		return otherYnsgz;
	}

	public Double getOutWorkPay() {
		return outWorkPay;
	}

	public Double getOutWorkPay2() {
		return outWorkPay2;
	}

	public Double getOvertimeBcks() {
		return overtimeBcks;
	}

	public Double getOvertimeFactMoney() {
		return overtimeFactMoney;
	}

	public String getOvertimeFlag() {
		return overtimeFlag;
	}

	public Double getOvertimeShouldMoney() {
		return overtimeShouldMoney;
	}

	public Double getOvertimeShouldTax() {
		return overtimeShouldTax;
	}

	public Double getOvertimeYksj() {
		return overtimeYksj;
	}

	public Double getOvertimeYnsgz() {
		return overtimeYnsgz;
	}

	public String getPayFlag() {
		return payFlag;
	}

	public Double getPenalty() {
		return penalty;
	}

	public Double getPerformanceBcks() {
		return performanceBcks;
	}

	public Double getPerformanceFactMoney() {
		return performanceFactMoney;
	}

	public String getPerformanceFlag() {
		return performanceFlag;
	}

	public Double getPerformanceShouldMoney() {
		return performanceShouldMoney;
	}

	public Double getPerformanceShouldTax() {
		return performanceShouldTax;
	}

	public Double getPerformanceYksj() {
		return performanceYksj;
	}

	public Double getPerformanceYnsgz() {
		return performanceYnsgz;
	}

	public Double getShouldMoney() {
		return shouldMoney;
	}

	public Double getShouldPay() {
		return shouldPay;
	}

	public Double getShouldTax() {
		return shouldTax;
	}

	public Double getShouldTaxPay() {
		return shouldTaxPay;
	}

	/**
	 * Like fundBase, only setSocialBase gives this a value.
	 */
	public Double getSocialBase() {
		return socialBase;
	}

	public Double getSubtractOnduty() {
		return subtractOnduty;
	}

	public Double getSubtractPerformance() {
		return subtractPerformance;
	}

	public Double getSubtractStandard() {
		return subtractStandard;
	}

	public Double getSumInsurance() {
		return sumInsurance;
	}

	public Double getSumKeapMoney() {
		return sumKeapMoney;
	}

	public Double getSybx2() {
		return sybx2;
	}

	/**
	 * Null for a record built by either constructor until setWageId is called.
	 */
	public Long getWageId() {
		return wageId;
	}

	public Long getWageYear() {
		return wageYear;
	}

	public Long getWageYearMonth() {
		return wageYearMonth;
	}

	public Double getWelfareBcks() {
		return welfareBcks;
	}

	public Double getWelfareFactMoney() {
		return welfareFactMoney;
	}

	public String getWelfareFlag() {
		return welfareFlag;
	}

	public Double getWelfareShouldMoney() {
		return welfareShouldMoney;
	}

	public Double getWelfareShouldTax() {
		return welfareShouldTax;
	}

	public Double getWelfareYksj() {
		return welfareYksj;
	}

	public Double getWelfareYnsgz() {
		return welfareYnsgz;
	}

	/**
	 * Setters overwrite the field with the argument as given, accepting null, negative or any
	 * other value, and do not update any related total.
	 */
	public void setAccumulationFund(Double accumulationFund) {
		this.accumulationFund = accumulationFund;
	}

	public void setAccumulationFund2(Double accumulationFund2) {
		this.accumulationFund2 = accumulationFund2;
	}

	public void setAgePay(Double agePay) {
		this.agePay = agePay;
	}

	public void setAllowanceBcks(Double allowanceBcks) {
		this.allowanceBcks = allowanceBcks;
	}

	public void setAllowanceFactMoney(Double allowanceFactMoney) {
		this.allowanceFactMoney = allowanceFactMoney;
	}

	public void setAllowanceFlag(String allowanceFlag) {
		this.allowanceFlag = allowanceFlag;
	}

	public void setAllowanceShouldMoney(Double allowanceShouldMoney) {
		this.allowanceShouldMoney = allowanceShouldMoney;
	}

	public void setAllowanceShouldTax(Double allowanceShouldTax) {
		this.allowanceShouldTax = allowanceShouldTax;
	}

	public void setAllowanceYksj(Double allowanceYksj) {
		this.allowanceYksj = allowanceYksj;
	}

	public void setAllowanceYnsgz(Double allowanceYnsgz) {
		this.allowanceYnsgz = allowanceYnsgz;
	}

	public void setAnnuityPay(Double annuityPay) {
		this.annuityPay = annuityPay;
	}

	public void setAnnuityPay2(Double annuityPay2) {
		this.annuityPay2 = annuityPay2;
	}

	public void setBasePay(Double basePay) {
		this.basePay = basePay;
	}

	public void setBonusBcks(Double bonusBcks) {
		this.bonusBcks = bonusBcks;
	}

	public void setBonusFactMoney(Double bonusFactMoney) {
		this.bonusFactMoney = bonusFactMoney;
	}

	public void setBonusFlag(String bonusFlag) {
		this.bonusFlag = bonusFlag;
	}

	public void setBonusShouldMoney(Double bonusShouldMoney) {
		this.bonusShouldMoney = bonusShouldMoney;
	}

	public void setBonusShouldTax(Double bonusShouldTax) {
		this.bonusShouldTax = bonusShouldTax;
	}

	public void setBonusYksj(Double bonusYksj) {
		this.bonusYksj = bonusYksj;
	}

	public void setBonusYnsgz(Double bonusYnsgz) {
		this.bonusYnsgz = bonusYnsgz;
	}

	/**
	 * Stores the caller's Date instance, so later changes to that object show through
	 * getCreatedate.
	 */
	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setEmpNum(String empNum) {
		this.empNum = empNum;
	}

	public void setFactMoney(Double factMoney) {
		this.factMoney = factMoney;
	}

	public void setFundBase(Double fundBase) {
		this.fundBase = fundBase;
	}

	public void setGsbx2(Double gsbx2) {
		this.gsbx2 = gsbx2;
	}

	public void setMedicarePay(Double medicarePay) {
		this.medicarePay = medicarePay;
	}

	public void setMedicarePay2(Double medicarePay2) {
		this.medicarePay2 = medicarePay2;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setOtherBcks(Double otherBcks) {
		this.otherBcks = otherBcks;
	}

	public void setOtherFactMoney(Double otherFactMoney) {
		this.otherFactMoney = otherFactMoney;
	}

	public void setOtherFlag(String otherFlag) {
		this.otherFlag = otherFlag;
	}

	public void setOtherShouldMoney(Double otherShouldMoney) {
		this.otherShouldMoney = otherShouldMoney;
	}

	public void setOtherShouldTax(Double otherShouldTax) {
		this.otherShouldTax = otherShouldTax;
	}

	public void setOtherYksj(Double otherYksj) {
		this.otherYksj = otherYksj;
	}

	public void setOtherYnsgz(Double otherYnsgz) {
		this.otherYnsgz = otherYnsgz;
	}

	public void setOutWorkPay(Double outWorkPay) {
		this.outWorkPay = outWorkPay;
	}

	public void setOutWorkPay2(Double outWorkPay2) {
		this.outWorkPay2 = outWorkPay2;
	}

	public void setOvertimeBcks(Double overtimeBcks) {
		this.overtimeBcks = overtimeBcks;
	}

	public void setOvertimeFactMoney(Double overtimeFactMoney) {
		this.overtimeFactMoney = overtimeFactMoney;
	}

	public void setOvertimeFlag(String overtimeFlag) {
		this.overtimeFlag = overtimeFlag;
	}

	public void setOvertimeShouldMoney(Double overtimeShouldMoney) {
		this.overtimeShouldMoney = overtimeShouldMoney;
	}

	public void setOvertimeShouldTax(Double overtimeShouldTax) {
		this.overtimeShouldTax = overtimeShouldTax;
	}

	public void setOvertimeYksj(Double overtimeYksj) {
		this.overtimeYksj = overtimeYksj;
	}

	public void setOvertimeYnsgz(Double overtimeYnsgz) {
		this.overtimeYnsgz = overtimeYnsgz;
	}

	/**
	 * Any String is accepted as the pay flag; no set of allowed values is checked here.
	 */
	public void setPayFlag(String payFlag) {
		this.payFlag = payFlag;
	}

	public void setPenalty(Double penalty) {
		this.penalty = penalty;
	}

	public void setPerformanceBcks(Double performanceBcks) {
		this.performanceBcks = performanceBcks;
	}

	public void setPerformanceFactMoney(Double performanceFactMoney) {
		this.performanceFactMoney = performanceFactMoney;
	}

	public void setPerformanceFlag(String performanceFlag) {
		this.performanceFlag = performanceFlag;
	}

	public void setPerformanceShouldMoney(Double performanceShouldMoney) {
		this.performanceShouldMoney = performanceShouldMoney;
	}

	public void setPerformanceShouldTax(Double performanceShouldTax) {
		this.performanceShouldTax = performanceShouldTax;
	}

	public void setPerformanceYksj(Double performanceYksj) {
		this.performanceYksj = performanceYksj;
	}

	public void setPerformanceYnsgz(Double performanceYnsgz) {
		this.performanceYnsgz = performanceYnsgz;
	}

	public void setShouldMoney(Double shouldMoney) {
		this.shouldMoney = shouldMoney;
	}

	public void setShouldPay(Double shouldPay) {
		this.shouldPay = shouldPay;
	}

	public void setShouldTax(Double shouldTax) {
		this.shouldTax = shouldTax;
	}

	public void setShouldTaxPay(Double shouldTaxPay) {
		this.shouldTaxPay = shouldTaxPay;
	}

	public void setSocialBase(Double socialBase) {
		this.socialBase = socialBase;
	}

	public void setSubtractOnduty(Double subtractOnduty) {
		this.subtractOnduty = subtractOnduty;
	}

	public void setSubtractPerformance(Double subtractPerformance) {
		this.subtractPerformance = subtractPerformance;
	}

	public void setSubtractStandard(Double subtractStandard) {
		this.subtractStandard = subtractStandard;
	}

	public void setSumInsurance(Double sumInsurance) {
		this.sumInsurance = sumInsurance;
	}

	public void setSumKeapMoney(Double sumKeapMoney) {
		this.sumKeapMoney = sumKeapMoney;
	}

	public void setSybx2(Double sybx2) {
		this.sybx2 = sybx2;
	}

	/**
	 * The only way to give a record its wageId.
	 */
	public void setWageId(Long wageId) {
		this.wageId = wageId;
	}

	public void setWageYear(Long wageYear) {
		this.wageYear = wageYear;
	}

	public void setWageYearMonth(Long wageYearMonth) {
		this.wageYearMonth = wageYearMonth;
	}

	public void setWelfareBcks(Double welfareBcks) {
		this.welfareBcks = welfareBcks;
	}

	public void setWelfareFactMoney(Double welfareFactMoney) {
		this.welfareFactMoney = welfareFactMoney;
	}

	public void setWelfareFlag(String welfareFlag) {
		this.welfareFlag = welfareFlag;
	}

	public void setWelfareShouldMoney(Double welfareShouldMoney) {
		this.welfareShouldMoney = welfareShouldMoney;
	}

	public void setWelfareShouldTax(Double welfareShouldTax) {
		this.welfareShouldTax = welfareShouldTax;
	}

	public void setWelfareYksj(Double welfareYksj) {
		this.welfareYksj = welfareYksj;
	}

	/**
	 * Like the other Ynsgz, Yksj and Bcks setters, this is the only path that fills its field.
	 */
	public void setWelfareYnsgz(Double welfareYnsgz) {
		this.welfareYnsgz = welfareYnsgz;
	}

}
