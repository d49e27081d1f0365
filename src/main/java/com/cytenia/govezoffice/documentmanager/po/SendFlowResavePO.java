/*
 * Serializable bean for one saved flow record of a document: flow text, employee id, type marker,
 * its own id and the document id, each with a plain getter and setter. Equals and hashCode use the
 * id alone.
 */
package com.cytenia.govezoffice.documentmanager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

//用于保存文档流转表的数据，把流转记录通过一个具体的字段记录下来。
public class SendFlowResavePO implements Serializable
{

	private String flowContent; //流程意见
	private Long   flowEmpId;
	private String flowType;    //流程信息标记
	private Long   id;
	private Long   sendId;      //文档的Id
	/**
	 * A null or other-typed argument fails the instanceof test and returns false, while two
	 * records whose ids are both null count as equal.
	 */
	public boolean equals(Object other)
	{
		if ( !(other instanceof SendFlowResavePO) ) return false;
		SendFlowResavePO castOther = ( SendFlowResavePO ) other;
		return new EqualsBuilder().append( this.getId(), castOther.getId() ).isEquals();
	}

	public String getFlowContent()
	{
		return this.flowContent;
	}

	public Long getFlowEmpId()
	{
		return this.flowEmpId;
	}

	public String getFlowType()
	{
		return this.flowType;
	}

	public Long getId()
	{
		return this.id;
	}

	public Long getSendId()
	{
		return this.sendId;
	}

	/**
	 * Hashes only the id, in step with equals, so changing the id of a record already held in a
	 * hash set strands it there.
	 */
	public int hashCode()
	{
		return new HashCodeBuilder().append( this.getId() ).toHashCode();
	}

	public void setFlowContent( String flowContent )
	{
		this.flowContent = flowContent;
	}

	public void setFlowEmpId( Long flowEmpId )
	{
		this.flowEmpId = flowEmpId;
	}

	public void setFlowType( String flowType )
	{
		this.flowType = flowType;
	}

	public void setId( Long id )
	{
		this.id = id;
	}

	public void setSendId( Long sendId )
	{
		this.sendId = sendId;
	}
	
}
