/*
 * Serializable bean for one IP access row: an address range held as two strings, the opening
 * period, the proposer and apply time, the confirming employee and organisation, and the domain.
 * IPEJBBean maps it through Hibernate by property. Its modify copies only the range, period,
 * ipIsOpen and proposer, so the other fields take their values only from the bean saved in add.
 */
package com.cytenia.ezoffice.security.ip.po;

import java.io.Serializable;
import java.util.Date;

/**
 * IP访问控制: an address range opened for a time, applied for by a user and confirmed by the
 * security administrator (ipIsOpen 1 once passed).
 */
public class IPPO implements Serializable {

	/**
	 * Primitive key used by IPEJBBean's lookups; an unsaved bean reads 0, not null.
	 */
	private long id;
	/**
	 * Begin and end are kept as text, so no address format and no ordering of begin and end is
	 * checked here.
	 */
	private String ipAddressBegin;
	private String ipAddressEnd;
	private Date ipOpenBeginTime;
	private Date ipOpenEndTime;
	/**
	 * IPEJBBean.pass sets this to 1; as a primitive byte, it starts at 0 on a new bean.
	 */
	private byte ipIsOpen;
	private String ipProposer;
	private Date ipApplyTime;
	private String confirmEmp;
	private String confirmOrg;
	private String domainId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getIpAddressBegin() {
		return ipAddressBegin;
	}

	public void setIpAddressBegin(String ipAddressBegin) {
		this.ipAddressBegin = ipAddressBegin;
	}

	public String getIpAddressEnd() {
		return ipAddressEnd;
	}

	public void setIpAddressEnd(String ipAddressEnd) {
		this.ipAddressEnd = ipAddressEnd;
	}

	public Date getIpOpenBeginTime() {
		return ipOpenBeginTime;
	}

	public void setIpOpenBeginTime(Date ipOpenBeginTime) {
		this.ipOpenBeginTime = ipOpenBeginTime;
	}

	public Date getIpOpenEndTime() {
		return ipOpenEndTime;
	}

	public void setIpOpenEndTime(Date ipOpenEndTime) {
		this.ipOpenEndTime = ipOpenEndTime;
	}

	public byte getIpIsOpen() {
		return ipIsOpen;
	}

	public void setIpIsOpen(byte ipIsOpen) {
		this.ipIsOpen = ipIsOpen;
	}

	public String getIpProposer() {
		return ipProposer;
	}

	public void setIpProposer(String ipProposer) {
		this.ipProposer = ipProposer;
	}

	public Date getIpApplyTime() {
		return ipApplyTime;
	}

	public void setIpApplyTime(Date ipApplyTime) {
		this.ipApplyTime = ipApplyTime;
	}

	public String getConfirmEmp() {
		return confirmEmp;
	}

	public void setConfirmEmp(String confirmEmp) {
		this.confirmEmp = confirmEmp;
	}

	public String getConfirmOrg() {
		return confirmOrg;
	}

	public void setConfirmOrg(String confirmOrg) {
		this.confirmOrg = confirmOrg;
	}

	public String getDomainId() {
		return domainId;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}
}
