/*
 * Stores a show entry with a flag, a name, an integer id and an untyped set. Equality and hashing
 * use the id alone, so two instances with the same showId are equal whatever their other fields
 * hold.
 */
package com.cytenia.ezoffice.workflow.po;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class TShowPO implements Serializable
{
    private String showFlag;
    private String showName;
    /**
     * Primitive int, so an instance whose id was never set has 0 and equals every other such
     * instance.
     */
    private int showId;
    private Set field;

    public TShowPO()
    {
    }

    public String getShowFlag()
    {
        return showFlag;
    }

    public String getShowName()
    {
        return showName;
    }

    public int getShowId()
    {
        return showId;
    }

    public Set getField()
    {
        return field;
    }

    public void setShowFlag(String showFlag)
    {
        this.showFlag = showFlag;
    }

    public void setShowName(String showName)
    {
        this.showName = showName;
    }

    /**
     * Changing the id of an instance already held in a hash-based collection changes its hashCode,
     * and the collection will no longer find it.
     */
    public void setShowId(int showId)
    {
        this.showId = showId;
    }

    public void setField(Set field)
    {
        this.field = field;
    }

    public boolean equals(Object other)
    {
        if(!(other instanceof TShowPO))
        {
            return false;
        } else
        {
            TShowPO castOther = (TShowPO)other;
            return (new EqualsBuilder()).append(getShowId(), castOther.getShowId()).isEquals();
        }
    }

    public int hashCode()
    {
        return (new HashCodeBuilder()).append(getShowId()).toHashCode();
    }
}
