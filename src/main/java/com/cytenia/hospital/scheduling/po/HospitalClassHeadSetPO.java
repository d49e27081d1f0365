/*
 * Holds nine fields, four Long and five String, behind matching getters and setters that store and
 * return each value unchanged; nothing is validated or derived, so null passes straight through.
 */
package com.cytenia.hospital.scheduling.po;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding, removing or
 * retyping a field changes it and instances serialized before the change fail to deserialize.
 */
public class HospitalClassHeadSetPO implements java.io.Serializable
{
	private Long ID;
	private String Displayset;
	private String HeadName;
	private String HeadTimeSet;
	private Long domainId;
	private Long createId;
	private String scopId;
	private String scopView;
	private Long createOrg;
	public Long getCreateId()
	{
		return createId;
	}
	public Long getCreateOrg()
	{
		return createOrg;
	}
	public String getDisplayset()
	{
		return Displayset;
	}
	public Long getDomainId()
	{
		return domainId;
	}
	public String getHeadName()
	{
		return HeadName;
	}
	public String getHeadTimeSet()
	{
		return HeadTimeSet;
	}
	public Long getID()
	{
		return ID;
	}
	public String getScopId()
	{
		// scopId is a String while the other identifiers are Long; the code neither parses nor
		// checks it.
		return scopId;
	}
	public String getScopView()
	{
		return scopView;
	}
	public void setCreateId(Long createId)
	{
		this.createId = createId;
	}
	public void setCreateOrg(Long createOrg)
	{
		this.createOrg = createOrg;
	}
	public void setDisplayset(String displayset)
	{
		Displayset = displayset;
	}
	public void setDomainId(Long domainId)
	{
		this.domainId = domainId;
	}
	public void setHeadName(String headName)
	{
		HeadName = headName;
	}
	public void setHeadTimeSet(String headTimeSet)
	{
		HeadTimeSet = headTimeSet;
	}
	public void setID(Long iD)
	{
		ID = iD;
	}
	public void setScopId(String scopId)
	{
		this.scopId = scopId;
	}
	public void setScopView(String scopView)
	{
		this.scopView = scopView;
	}
	
	
}
