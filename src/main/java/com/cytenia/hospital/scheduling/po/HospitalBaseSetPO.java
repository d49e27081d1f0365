/*
 * Carries an ID, three String values and a domainId through plain getters and setters that store
 * and return values unchecked, nulls included.
 */
package com.cytenia.hospital.scheduling.po;

public class HospitalBaseSetPO implements java.io.Serializable
{
	private Long ID;
	private String SetContent;
	private String SetType;
	private String SetUse;
	private Long domainId;
	public Long getDomainId()
	{
		return domainId;
	}
	public Long getID()
	{
		return ID;
	}
	public String getSetContent()
	{
		return SetContent;
	}
	public String getSetType()
	{
		return SetType;
	}
	public String getSetUse()
	{
		return SetUse;
	}
	public void setDomainId(Long domainId)
	{
		this.domainId = domainId;
	}
	public void setID(Long iD)
	{
		ID = iD;
	}
	public void setSetContent(String setContent)
	{
		SetContent = setContent;
	}
	public void setSetType(String setType)
	{
		SetType = setType;
	}
	public void setSetUse(String setUse)
	{
		SetUse = setUse;
	}
	
	
}
