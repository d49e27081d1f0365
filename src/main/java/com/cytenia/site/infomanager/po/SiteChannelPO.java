/*
 * Holds one channel row of a site: its own id, site id, origin id, name, serial, parent id, level,
 * sort value, an id string and several Byte and String view settings. Constructors fill everything
 * except id, which stays null until setId runs. equals, hashCode and toString read only the id, so
 * two channels with the same id are equal whatever their other fields hold.
 */
package com.cytenia.site.infomanager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SiteChannelPO implements Serializable {

	/** identifier field */
	private Long id;

	/** persistent field */
	private Long siteId;

	/** persistent field */
	private Long chOriginId;

	/** persistent field */
	private String chName;

	/** persistent field */
	private String chSerial;

	/** persistent field */
	private Long chParentId;

	/** persistent field */
	private Short chLevel;

	/** persistent field */
	private Integer chSort;

	/** persistent field */
	private String chIdString;

	/** persistent field */
	private Byte chNeedCheck;

	/** persistent field */
	private Byte chDesktop;

	/** persistent field */
	private Byte chViewType;

	/** persistent field */
	private String chViewGroup;

	/** persistent field */
	private String isDep;

	/** default constructor */
	public SiteChannelPO() {
	}

	/** minimal constructor */
	public SiteChannelPO(Long chOriginId, Long siteId, String chName,
			Long chParentId) {
		// Parameters arrive in the order chOriginId, siteId, chName, chParentId, which differs
		// from the field order above. chSerial, chLevel, chSort and the remaining fields stay
		// null.
		this.chOriginId = chOriginId;
		this.siteId = siteId;
		this.chName = chName;
		this.chParentId = chParentId;
	}
	
	/** all constructor */
	public SiteChannelPO(Long chOriginId, Long siteId, String chName,String chSerial,
			Long chParentId,Short chLevel,Integer chSort,String chIdString,Byte chNeedCheck,
			Byte chDesktop,Byte chViewType,String chViewGroup,String isDep) {
		// Takes thirteen values in signature order, many of them sharing a type: five String,
		// three Long and three Byte. Swapping two arguments of the same type compiles without
		// error. id is left null.
		this.chOriginId = chOriginId;
		this.siteId = siteId;
		this.chName = chName;
		this.chSerial=chSerial;
		this.chParentId = chParentId;
		this.chLevel=chLevel;
		this.chSort=chSort;
		this.chIdString=chIdString;
		this.chNeedCheck=chNeedCheck;
		this.chDesktop=chDesktop;
		this.chViewType=chViewType;
		this.chViewGroup=chViewGroup;
		this.isDep=isDep;
	}

	public boolean equals(Object other) {
		if (!(other instanceof SiteChannelPO))
			return false;
		SiteChannelPO castOther = (SiteChannelPO) other;
		// Two channels whose ids are both null compare equal. A subclass instance with the same id
		// also compares equal, because the check uses instanceof.
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public int hashCode() {
		// The hash depends only on id: a null id yields 629 (17*37) and id 10 yields 639. The id
		// should therefore stay fixed while the object is a HashSet member or a HashMap key.
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	public String toString() {
		// Output is the class name and identity hash followed by the id in brackets, for example
		// id=10. No other field is printed.
		return new ToStringBuilder(this).append("id", getId()).toString();
	}

	public Byte getChDesktop() {
		return this.chDesktop;
	}

	public String getChIdString() {
		return this.chIdString;
	}

	public Short getChLevel() {
		return this.chLevel;
	}

	public String getChName() {
		return this.chName;
	}

	public Byte getChNeedCheck() {
		return this.chNeedCheck;
	}

	public Long getChOriginId() {
		return this.chOriginId;
	}

	public Long getChParentId() {
		return this.chParentId;
	}

	public String getChSerial() {
		return this.chSerial;
	}

	public Integer getChSort() {
		return this.chSort;
	}

	public String getChViewGroup() {
		return this.chViewGroup;
	}

	public Byte getChViewType() {
		return this.chViewType;
	}

	public Long getId() {
		return this.id;
	}

	public String getIsDep() {
		return this.isDep;
	}

	public Long getSiteId() {
		return this.siteId;
	}

	public void setChDesktop(Byte chDesktop) {
		this.chDesktop = chDesktop;
	}

	public void setChIdString(String chIdString) {
		this.chIdString = chIdString;
	}

	public void setChLevel(Short chLevel) {
		this.chLevel = chLevel;
	}

	public void setChName(String chName) {
		this.chName = chName;
	}

	public void setChNeedCheck(Byte chNeedCheck) {
		this.chNeedCheck = chNeedCheck;
	}

	public void setChOriginId(Long chOriginId) {
		this.chOriginId = chOriginId;
	}

	public void setChParentId(Long chParentId) {
		this.chParentId = chParentId;
	}

	public void setChSerial(String chSerial) {
		this.chSerial = chSerial;
	}

	public void setChSort(Integer chSort) {
		this.chSort = chSort;
	}

	public void setChViewGroup(String chViewGroup) {
		this.chViewGroup = chViewGroup;
	}

	public void setChViewType(Byte chViewType) {
		this.chViewType = chViewType;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsDep(String isDep) {
		this.isDep = isDep;
	}

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}

}
