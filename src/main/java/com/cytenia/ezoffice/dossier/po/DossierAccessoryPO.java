/*
 * Holds one accessory's name, save name, type, domain id and owning dossier behind plain getters
 * and setters. Equality and hashing both read only the save name, so the two stay consistent and
 * hash-based collections treat accessories with the same save name as one entry.
 */
package com.cytenia.ezoffice.dossier.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * DossierAccessory
 */
public class DossierAccessoryPO implements Serializable {

	/**
	 * Neither equals nor hashCode looks at this field.
	 */
	private Long accessoryId;

	// 附件名称
	private String accessoryName;

	// 不可变名称
	private String accessorySaveName;

	// 附件类型
	private Integer accessoryType;

	private Long domainId;

	/**
	 * Left out of equals and hashCode, so comparing or hashing accessories never reads the
	 * dossier.
	 */
	private DossierPO dossier;

	/**
	 * Identity rests on accessorySaveName alone. Two accessories sharing a save name are equal,
	 * and so are two whose save name is null.
	 */
	public boolean equals(Object other) {
		// A null argument fails instanceof and returns false; subclass instances pass this check.
		if (!(other instanceof DossierAccessoryPO))
			return false;
		DossierAccessoryPO castOther = (DossierAccessoryPO) other;
		// EqualsBuilder compares the strings with equals and treats two nulls as a match.
		return new EqualsBuilder().append(this.getAccessorySaveName(),
				castOther.getAccessorySaveName()).isEquals();
	}

	public Long getAccessoryId() {
		return this.accessoryId;
	}

	public String getAccessoryName() {
		return this.accessoryName;
	}

	public String getAccessorySaveName() {
		return this.accessorySaveName;
	}

	public Integer getAccessoryType() {
		return this.accessoryType;
	}

	public Long getDomainId() {
		return this.domainId;
	}

	public DossierPO getDossier() {
		return this.dossier;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Equal save names always give equal hashes, which matches equals.
		return new HashCodeBuilder().append(this.getAccessorySaveName())
				.toHashCode();
	}

	public void setAccessoryId(Long accessoryId) {
		this.accessoryId = accessoryId;
	}

	public void setAccessoryName(String accessoryName) {
		this.accessoryName = accessoryName;
	}

	/**
	 * Changing the save name changes identity and hash, so an accessory already in a HashSet can
	 * no longer be found there.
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

	/**
	 * Only this side is set; the dossier object itself is not updated.
	 */
	public void setDossier(DossierPO dossier) {
		this.dossier = dossier;
	}
}
