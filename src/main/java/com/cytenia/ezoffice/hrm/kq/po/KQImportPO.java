/*
 * Header of one attendance import. It records when the import was made, the begin and end dates it
 * covers, its status, the creating user and department ids, and its detail rows. mxPO is a raw
 * Set, so the compiler does not check that its elements are KQImportMxPO objects.
 */
package com.cytenia.ezoffice.hrm.kq.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class KQImportPO implements Serializable{
	private Long id;
	private Date  impDate;//导入日期
	private Date  beginDate;//开始日期
	private Date  endDate;//结束日期
	private String status;
	private Long createOrgId;//创建部门ID
	private Long createUserId;//创建人ID
	private Set mxPO;//对应明细

	public Date getBeginDate() {
		return beginDate;
	}
	public Long getCreateOrgId() {
		return createOrgId;
	}
	public Long getCreateUserId() {
		return createUserId;
	}
	public Date getEndDate() {
		return endDate;
	}
	public Long getId() {
		return id;
	}
	public Date getImpDate() {
		return impDate;
	}
	
	/**
	 * Returns the stored set itself, so adding or removing through it changes this header's rows.
	 * A new header holds null here until setMxPO is called.
	 */
	public Set getMxPO() {
		return mxPO;
	}
	public String getStatus() {
		return status;
	}
	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}
	public void setCreateOrgId(Long createOrgId) {
		this.createOrgId = createOrgId;
	}
	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setImpDate(Date impDate) {
		this.impDate = impDate;
	}
	public void setMxPO(Set mxPO) {
		this.mxPO = mxPO;
	}
	public void setStatus(String status) {
		this.status = status;
	}

}
