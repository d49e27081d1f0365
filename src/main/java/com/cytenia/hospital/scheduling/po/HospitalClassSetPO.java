/*
 * Holds a dated record (a begin and end Date, an org id and name, creator fields and a domainId)
 * plus a raw Set of related objects attached through setHospitalClassWeekSetPO. Accessors store
 * and return values unchanged, and nothing checks that beginDate precedes endDate or that the Set
 * is non-null.
 */
package com.cytenia.hospital.scheduling.po;

import java.util.Set;

public class HospitalClassSetPO  implements java.io.Serializable
{
	private Long ID;
	private java.util.Date beginDate;
	private java.util.Date endDate;
	private String remark;
	private Long OrgId;
	private Long createId;
	private String createName;
	private Long createOrg;
	private Long domainId;
	private String orgName;
	
	public java.util.Date getBeginDate()
	{
		return beginDate;
	}
	public Long getCreateId()
	{
		return createId;
	}
	public String getCreateName()
	{
		return createName;
	}
	public Long getCreateOrg()
	{
		return createOrg;
	}
	public Long getDomainId()
	{
		return domainId;
	}
	public java.util.Date getEndDate()
	{
		return endDate;
	}
	/**
	 * Raw Set: no element type is enforced, so anything can be added and callers must cast what
	 * they read.
	 */
	private Set HospitalClassWeekSetPO;
	public Set getHospitalClassWeekSetPO()
	{
		return HospitalClassWeekSetPO;
	}
	public Long getID()
	{
		return ID;
	}
	public Long getOrgId()
	{
		return OrgId;
	}
	public String getOrgName()
	{
		return orgName;
	}
	
	public String getRemark()
	{
		return remark;
	}
	public void setBeginDate(java.util.Date beginDate)
	{
		this.beginDate = beginDate;
	}
	public void setCreateId(Long createId)
	{
		this.createId = createId;
	}
	public void setCreateName(String createName)
	{
		this.createName = createName;
	}
	public void setCreateOrg(Long createOrg)
	{
		this.createOrg = createOrg;
	}
	public void setDomainId(Long domainId)
	{
		this.domainId = domainId;
	}
	public void setEndDate(java.util.Date endDate)
	{
		this.endDate = endDate;
	}
	public void setHospitalClassWeekSetPO(Set hospitalClassWeekSetPO)
	{
		// Here the simple name resolves to the field, because in an expression a variable takes
		// precedence over the same-named class HospitalClassWeekSetPO.
		HospitalClassWeekSetPO = hospitalClassWeekSetPO;
	}
	public void setID(Long iD)
	{
		ID = iD;
	}
	public void setOrgId(Long orgId)
	{
		OrgId = orgId;
	}
	public void setOrgName(String orgName)
	{
		this.orgName = orgName;
	}
	
	public void setRemark(String remark)
	{
		this.remark = remark;
	}
}
