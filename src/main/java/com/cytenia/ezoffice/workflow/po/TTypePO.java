/*
 * Stores a type record with a Long id, a name, two descriptive strings and an untyped set, and
 * defines equality and hashing on typeId only.
 */
package com.cytenia.ezoffice.workflow.po;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class TTypePO implements Serializable
{

    public TTypePO()
    {
    }

    public Long getTypeId()
    {
        return typeId;
    }

    public String getTypeName()
    {
        return typeName;
    }

    public String getTypeDes()
    {
        return typeDes;
    }

    public String getTypeDesName()
    {
        return typeDesName;
    }

    public Set getField()
    {
        return field;
    }

    public void setTypeId(Long typeId)
    {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }

    public void setTypeDes(String typeDes)
    {
        this.typeDes = typeDes;
    }

    public void setTypeDesName(String typeDesName)
    {
        this.typeDesName = typeDesName;
    }

    public void setField(Set field)
    {
        this.field = field;
    }

    /**
     * EqualsBuilder compares the Long ids with equals, so two instances whose typeId is null count
     * as equal, while a null id never equals a set one.
     */
    public boolean equals(Object other)
    {
        if(!(other instanceof TTypePO))
        {
            return false;
        } else
        {
            TTypePO castOther = (TTypePO)other;
            return (new EqualsBuilder()).append(getTypeId(), castOther.getTypeId()).isEquals();
        }
    }

    /**
     * Uses typeId alone to stay consistent with equals, so every instance whose typeId is null
     * gets the same hash value.
     */
    public int hashCode()
    {
        return (new HashCodeBuilder()).append(getTypeId()).toHashCode();
    }

    private Long typeId;
    private String typeName;
    private String typeDes;
    private String typeDesName;
    private Set field;
}
