/*
 * Holds one yearly budget row with twelve nullable monthly amounts, and keeps costamount equal to
 * their sum whenever months are written through fullData. getFieldPO maps a month number string to
 * a property name, indexOf turns that name into an array position, and getMonths and setMonths
 * move all twelve months between the bean and an array in MONTHS order. getData and both fullData
 * methods act on their po argument, not on this instance. The plain month setters and
 * setCostamount bypass the sum, so calling them directly can leave costamount out of step.
 */
package com.cytenia.ezoffice.budget.po;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

/**
 * <p>Title: 预算费用</p>
 * One section's budget for one subject in one year: the yearly amount and the twelve monthly
 * amounts. A month is named by its number, "1" to "12".
 */
public class BudgetCostPO implements Serializable {
  /**
   * Position k holds month k+1, and getMonths and setMonths use the same order, so the three must
   * change together.
   */
  private static final String[] MONTHS = {"jan", "feb", "mar", "apr", "may", "june", "july", "aug", "sept", "oct", "nov", "dec"};
  private Long costid;
  private String costyear;
  private Double costamount;
  private Integer costcontrol;
  private Long costcreatorid;
  private String costcreator;
  private Date costcreatdate;
  private Double jan;
  private Double feb;
  private Double mar;
  private Double apr;
  private Double may;
  private Double june;
  private Double july;
  private Double aug;
  private Double sept;
  private Double oct;
  private Double nov;
  private Double dec;
  private BudgetSectionPO section;
  private BudgetSubjectPO subject;
  private Long empId;
  private String empName;
  private Long orgId;
  private String orgName;
  private Long domainId;

  /** The property that holds the given month ("1" to "12"), or null for any other value. */
  public String getFieldPO(String month) {
    // Trims, parses and subtracts one: "3" gives "mar" and " 12 " gives "dec". "0" or "13" fall
    // outside the array, "x" fails to parse and null fails on trim; every such runtime exception
    // becomes null.
    try {
      return MONTHS[Integer.parseInt(month.trim()) - 1];
    } catch (RuntimeException e) {
      return null;
    }
  }

  /** The amount of the given month of po. */
  public Double getData(String month, BudgetCostPO po) {
    // Reads from a fresh array, so the result may be null for a month never set; an invalid month
    // throws IllegalArgumentException from indexOf.
    return getMonths(po)[indexOf(month)];
  }

  /** Sets the amount of the given month of po; the yearly amount is the sum of the months. */
  public BudgetCostPO fullData(String month, Double amount, BudgetCostPO po) {
    // Writes into a copy, so po changes only once setMonths runs. For example, with mar=100 and
    // the rest null, fullData("4", 50.0, po) sets apr to 50 and costamount to 150.
    Double[] data = getMonths(po);
    data[indexOf(month)] = amount;
    setMonths(po, data);
    return po;
  }

  /** Sets the twelve monthly amounts of po from yue (empty for none); the yearly amount is their sum. */
  public BudgetCostPO fullData(String[] yue, BudgetCostPO po) {
    // Starts with all twelve months null, so months past yue.length are cleared and extra entries
    // are ignored. For example {"10", "", "5"} gives jan 10, feb null, mar 5, the rest null, and
    // costamount 15.
    Double[] data = new Double[12];
    for (int k = 0; k < 12 && k < yue.length; k++) {
      // A non-numeric entry throws NumberFormatException before setMonths runs, which leaves po
      // unchanged.
      data[k] = yue[k] == null || "".equals(yue[k].trim()) ? null : new Double(yue[k].trim());
    }
    setMonths(po, data);
    return po;
  }

  private int indexOf(String month) {
    // Going through getFieldPO reuses its validation; when it returns null the list index is -1,
    // which turns into the exception below.
    int k = Arrays.asList(MONTHS).indexOf(getFieldPO(month));
    if (k < 0) {
      throw new IllegalArgumentException("no month " + month);
    }
    return k;
  }

  /**
   * Builds a new array on each call; writing into it does not touch po.
   */
  private static Double[] getMonths(BudgetCostPO po) {
    return new Double[] {po.getJan(), po.getFeb(), po.getMar(), po.getApr(), po.getMay(), po.getJune(), po.getJuly(), po.getAug(), po.getSept(), po.getOct(), po.getNov(), po.getDec()};
  }

  private static void setMonths(BudgetCostPO po, Double[] data) {
    po.setJan(data[0]);
    po.setFeb(data[1]);
    po.setMar(data[2]);
    po.setApr(data[3]);
    po.setMay(data[4]);
    po.setJune(data[5]);
    po.setJuly(data[6]);
    po.setAug(data[7]);
    po.setSept(data[8]);
    po.setOct(data[9]);
    po.setNov(data[10]);
    po.setDec(data[11]);
    // Null months count as 0, so a row whose months are all null gets a costamount of 0.0, not
    // null.
    double sum = 0;
    for (int k = 0; k < 12; k++) {
      sum += data[k] == null ? 0 : data[k].doubleValue();
    }
    po.setCostamount(new Double(sum));
  }

  public Long getCostid() {
    return costid;
  }
  public void setCostid(Long costid) {
    this.costid = costid;
  }
  public String getCostyear() {
    return costyear;
  }
  public void setCostyear(String costyear) {
    this.costyear = costyear;
  }
  public Double getCostamount() {
    return costamount;
  }
  public void setCostamount(Double costamount) {
    this.costamount = costamount;
  }
  public Integer getCostcontrol() {
    return costcontrol;
  }
  public void setCostcontrol(Integer costcontrol) {
    this.costcontrol = costcontrol;
  }
  public Long getCostcreatorid() {
    return costcreatorid;
  }
  public void setCostcreatorid(Long costcreatorid) {
    this.costcreatorid = costcreatorid;
  }
  public String getCostcreator() {
    return costcreator;
  }
  public void setCostcreator(String costcreator) {
    this.costcreator = costcreator;
  }
  public Date getCostcreatdate() {
    return costcreatdate;
  }
  public void setCostcreatdate(Date costcreatdate) {
    this.costcreatdate = costcreatdate;
  }
  public Double getJan() {
    return jan;
  }
  public void setJan(Double jan) {
    this.jan = jan;
  }
  public Double getFeb() {
    return feb;
  }
  public void setFeb(Double feb) {
    this.feb = feb;
  }
  public Double getMar() {
    return mar;
  }
  public void setMar(Double mar) {
    this.mar = mar;
  }
  public Double getApr() {
    return apr;
  }
  public void setApr(Double apr) {
    this.apr = apr;
  }
  public Double getMay() {
    return may;
  }
  public void setMay(Double may) {
    this.may = may;
  }
  public Double getJune() {
    return june;
  }
  public void setJune(Double june) {
    this.june = june;
  }
  public Double getJuly() {
    return july;
  }
  public void setJuly(Double july) {
    this.july = july;
  }
  public Double getAug() {
    return aug;
  }
  public void setAug(Double aug) {
    this.aug = aug;
  }
  public Double getSept() {
    return sept;
  }
  public void setSept(Double sept) {
    this.sept = sept;
  }
  public Double getOct() {
    return oct;
  }
  public void setOct(Double oct) {
    this.oct = oct;
  }
  public Double getNov() {
    return nov;
  }
  public void setNov(Double nov) {
    this.nov = nov;
  }
  public Double getDec() {
    return dec;
  }
  public void setDec(Double dec) {
    this.dec = dec;
  }
  public BudgetSectionPO getSection() {
    return section;
  }
  public void setSection(BudgetSectionPO section) {
    this.section = section;
  }
  public BudgetSubjectPO getSubject() {
    return subject;
  }
  public void setSubject(BudgetSubjectPO subject) {
    this.subject = subject;
  }
  public Long getEmpId() {
    return empId;
  }
  public void setEmpId(Long empId) {
    this.empId = empId;
  }
  public String getEmpName() {
    return empName;
  }
  public void setEmpName(String empName) {
    this.empName = empName;
  }
  public Long getOrgId() {
    return orgId;
  }
  public void setOrgId(Long orgId) {
    this.orgId = orgId;
  }
  public String getOrgName() {
    return orgName;
  }
  public void setOrgName(String orgName) {
    this.orgName = orgName;
  }
  public Long getDomainId() {
    return domainId;
  }
  public void setDomainId(Long domainId) {
    this.domainId = domainId;
  }
}
