/*
 * Groups references to four other records (a DeptKindPO, a PersonalKindPO, a GzdjPO and a
 * WelfareTypePO) with a BigDecimal amount, two Integer month fields, free memo text and the usual
 * creation and delete-flag fields. Every accessor only reads or writes its field. None of the
 * linked objects is loaded, checked or copied here, so each getter returns exactly the instance
 * last passed to its setter, or null.
 */
package com.cytenia.ezoffice.hrm.welfare.po;

import com.cytenia.ezoffice.hrm.salary.po.GzdjPO;
import com.cytenia.ezoffice.hrm.settings.po.DeptKindPO;
import com.cytenia.ezoffice.personnelmanager.po.PersonalKindPO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class BonusStandardPO implements Serializable{
	
	private Long     id;                 
	/**
	 * empId is a bare Long while the other links are whole objects, so nothing here checks that it
	 * matches an existing employee.
	 */
	private Long     empId; 
	/**
	 * A held reference; serializing this bean also writes every linked object, so each linked type
	 * must be Serializable.
	 */
	private DeptKindPO deptKind;
	private PersonalKindPO personKind;
    private GzdjPO     gwjb; 
    private WelfareTypePO welfareType;  
    /**
     * BigDecimal keeps the amount exact. Compare values with compareTo, because equals also
     * compares scale: 1.0 and 1.00 are not equal under equals.
     */
    private BigDecimal btbz;  
    /**
     * The two month fields are independent Integers; no range such as 1 to 12 and no order between
     * them is enforced here.
     */
    private Integer ffMonth1;  
    private Integer ffMonth2;  
    private String memos;             
    private Date     createDate;   
    private Long     createOrg;   
    private Long     createUser;       
    private String   delFlag;    
    private Long     domainId;
    
	public BigDecimal getBtbz() {
		return btbz;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public Long getCreateOrg() {
		return createOrg;
	}
	public Long getCreateUser() {
		return createUser;
	}
	public String getDelFlag() {
		return delFlag;
	}
	public DeptKindPO getDeptKind() {
		return deptKind;
	}
	public Long getDomainId() {
		return domainId;
	}
	public Long getEmpId() {
		return empId;
	}
	public Integer getFfMonth1() {
		return ffMonth1;
	}
	public Integer getFfMonth2() {
		return ffMonth2;
	}
	public GzdjPO getGwjb() {
		return gwjb;
	}
	public Long getId() {
		return id;
	}
	public String getMemos() {
		return memos;
	}
	public PersonalKindPO getPersonKind() {
		return personKind;
	}
	public WelfareTypePO getWelfareType() {
		return welfareType;
	}
	public void setBtbz(BigDecimal btbz) {
		this.btbz = btbz;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setCreateOrg(Long createOrg) {
		this.createOrg = createOrg;
	}
	public void setCreateUser(Long createUser) {
		this.createUser = createUser;
	}
	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}
	public void setDeptKind(DeptKindPO deptKind) {
		this.deptKind = deptKind;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setEmpId(Long empId) {
		this.empId = empId;
	}
	public void setFfMonth1(Integer ffMonth1) {
		this.ffMonth1 = ffMonth1;
	}
	public void setFfMonth2(Integer ffMonth2) {
		this.ffMonth2 = ffMonth2;
	}
	public void setGwjb(GzdjPO gwjb) {
		this.gwjb = gwjb;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setMemos(String memos) {
		this.memos = memos;
	}
	public void setPersonKind(PersonalKindPO personKind) {
		this.personKind = personKind;
	}
	public void setWelfareType(WelfareTypePO welfareType) {
		this.welfareType = welfareType;
	}	
}
