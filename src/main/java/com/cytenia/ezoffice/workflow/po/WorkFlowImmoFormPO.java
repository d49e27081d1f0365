/*
 * Describes one form entry tied to a module: its id, a display name, a real name and a primaryKey
 * string, each stored as given with no checks. equals and hashCode look only at immoFormId. So
 * entries sharing that id, including two with null ids, are equal and land in the same hash
 * bucket.
 */
package com.cytenia.ezoffice.workflow.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>Description:工作流 immoform vo</p>
 */
public class WorkFlowImmoFormPO  implements Serializable {
	/**
	 * The only field in equals and hashCode. Set it before putting the object in a hash-based
	 * collection, because changing it afterwards changes the hash.
	 */
	private Long immoFormId;
	private Long moduleId;
	private String displayName;
	private String realName;
	private String primaryKey;
	
	/**
	 * A null or foreign-type argument fails instanceof and returns false; otherwise only the two
	 * immoFormId values are compared.
	 */
	public boolean equals(Object other)
    {
        if (!(other instanceof WorkFlowImmoFormPO))
            return false;
        WorkFlowImmoFormPO castOther = (WorkFlowImmoFormPO) other;

        return new EqualsBuilder().append(this.getImmoFormId(),
                castOther.getImmoFormId()).isEquals();
    }

	public String getDisplayName() {
		return displayName;
	}

	public Long getImmoFormId() {
		return immoFormId;
	}

	public Long getModuleId() {
		return moduleId;
	}

	public String getPrimaryKey() {
		return primaryKey;
	}

	public String getRealName() {
		return realName;
	}
	
	public int hashCode()
    {
        return new HashCodeBuilder().append(getImmoFormId()).toHashCode();
    }
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public void setImmoFormId(Long immoFormId) {
		this.immoFormId = immoFormId;
	}
	
	public void setModuleId(Long moduleId) {
		this.moduleId = moduleId;
	}
	
	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}
	
	public void setRealName(String realName) {
		this.realName = realName;
	}
	
}
