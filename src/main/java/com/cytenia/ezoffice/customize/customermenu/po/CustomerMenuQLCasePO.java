/*
 * Describes one saved case tied to a menu, with a name, a string of fields, an integer type and a
 * domain. It is a serializable bean whose identity is its Long id: equals and hashCode read only
 * getId, and toString prints only the id.
 */
package com.cytenia.ezoffice.customize.customermenu.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * CustomerMenuQLCasePO entity.
 */

public class CustomerMenuQLCasePO implements Serializable {

	// Fields

	private Long id;
	private Long menuId;
	private String menuCaseName;
	private String qlFields;
	private Integer caseType;
	private Long domainId;

	// Constructors


	/** default constructor */
	public CustomerMenuQLCasePO() {
	}


    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other) {
        if ( (this == other ) ) return true;
		if ( (other == null ) ) return false;
		if ( !(other instanceof CustomerMenuQLCasePO) ) return false;
		CustomerMenuQLCasePO castOther = ( CustomerMenuQLCasePO ) other; 
         
		// EqualsBuilder compares the two Long ids with equals, so 5 and 5 match even as distinct
		// Long objects, and two objects with null ids also count as equal.
		return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }


    /**
     * caseType is an Integer, so it can be null, and unboxing it to int without a check throws
     * NullPointerException.
     */
    public Integer getCaseType() {
        return caseType;
    }



    public Long getDomainId() {
        return domainId;
    }


    public Long getId() {
        return id;
    }


    public String getMenuCaseName() {
        return menuCaseName;
    }


    public Long getMenuId() {
        return menuId;
    }


    public String getQlFields() {
        return qlFields;
    }


    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Built from id alone to agree with equals; a null id still yields a fixed hash rather
        // than an exception, so objects without an id can sit in hash collections.
        return new HashCodeBuilder()
            .append(this.getId())
            .toHashCode();
    }


    public void setCaseType(Integer caseType) {
        this.caseType = caseType;
    }


    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMenuCaseName(String menuCaseName) {
        this.menuCaseName = menuCaseName;
    }


    public void setMenuId(Long menuId) {
        this.menuId = menuId;
    }

   

    public void setQlFields(String qlFields) {
        this.qlFields = qlFields;
    }



    public String toString() {
		return new ToStringBuilder(this)
			.append("id", this.getId())
			.toString();
	}








}
