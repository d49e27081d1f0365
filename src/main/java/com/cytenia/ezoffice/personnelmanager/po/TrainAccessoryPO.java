/*
 * Describes one attachment of a training requirement as a serializable bean that links back to its
 * TrainRecordPO. Equality rests only on accessorySaveName, so two instances with different ids or
 * names but the same save name count as one element in a hash-based collection.
 */
package com.cytenia.ezoffice.personnelmanager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 培训需求附件实体类
 *
 */
public class TrainAccessoryPO implements Serializable {

	private Long accessoryId; //培训需求附件ID
	private String accessoryName; //培训需求附件名称
	private String accessorySaveName; //培训需求附件保存名称
	private Integer accessoryType; //培训类型 字典
	private Long domainId; //机构ID
	/**
	 * Refers to the owning record but plays no part in equals or hashCode, so changing it never
	 * affects set membership.
	 */
	private TrainRecordPO train;
	
	@Override
	public boolean equals(Object other){
		// A null argument fails this instanceof test and yields false.
		if(!(other instanceof TrainAccessoryPO)){
			return false;
		}
		TrainAccessoryPO castOther = (TrainAccessoryPO)other;
		// EqualsBuilder treats two null save names as equal, so attachments not yet given a save
		// name all match each other.
		return new EqualsBuilder().append(this.getAccessorySaveName(), castOther.getAccessorySaveName())
			.isEquals();
	}
	
	public Long getAccessoryId() {
		return accessoryId;
	}

	public String getAccessoryName() {
		return accessoryName;
	}

	public String getAccessorySaveName() {
		return accessorySaveName;
	}

	public Integer getAccessoryType() {
		return accessoryType;
	}

	public Long getDomainId() {
		return domainId;
	}

	public TrainRecordPO getTrain() {
		return train;
	}

	/**
	 * The hash is built from accessorySaveName alone, and a null save name still yields a fixed hash.
	 */
	@Override
	public int hashCode(){
		return new HashCodeBuilder().append(this.getAccessorySaveName()).toHashCode();
	}
	
	public void setAccessoryId(Long accessoryId) {
		this.accessoryId = accessoryId;
	}

	public void setAccessoryName(String accessoryName) {
		this.accessoryName = accessoryName;
	}

	/**
	 * Changing the save name while the object sits in a HashSet changes its hash, so remove it
	 * first and add it back afterwards.
	 */
	public void setAccessorySaveName(String accessorySaveName) {
		this.accessorySaveName = accessorySaveName;
	}

	public void setAccessoryType(Integer accessoryType) {
		this.accessoryType = accessoryType;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public void setTrain(TrainRecordPO train) {
		this.train = train;
	}
}
