/*
 * Serializable holder of a position id and name whose identity rests on the id alone. Both equals
 * and hashCode pass only positionId to the commons-lang builders, so two objects with the same id
 * are equal whatever their names.
 */
package com.cytenia.ezoffice.information.channelmanager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class ChannelPositionPO implements Serializable {
	private int positionId;
	private String positionName;

	/**
	 * The instanceof test returns false for null and for other types, and positionName plays no
	 * part in the comparison.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof ChannelPositionPO))
			return false;
		ChannelPositionPO castOther = (ChannelPositionPO) other;
		return new EqualsBuilder().append(this.getPositionId(),
				castOther.getPositionId()).isEquals();
	}

	/**
	 * @return the positionId
	 */
	public int getPositionId() {
		return positionId;
	}

	/**
	 * @return the positionName
	 */
	public String getPositionName() {
		return positionName;
	}

	/**
	 * This uses the same single field as equals, so equal objects share a hash. Changing
	 * positionId while the object sits in a hash set or serves as a map key leaves it unreachable
	 * there.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getPositionId()).toHashCode();
	}

	/**
	 * @param positionId
	 *            the positionId to set
	 */
	public void setPositionId(int positionId) {
		this.positionId = positionId;
	}

	/**
	 * @param positionName
	 *            the positionName to set
	 */
	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}
}
