/*
 * Ties an employee id and a byte remind type to a SoundSetPO object, with a domain id and a
 * primitive long id. Equals, hashCode and toString use only that id, which starts at 0.
 */
package com.cytenia.ezoffice.personalwork.setup.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SoundRemindPO implements Serializable {

    /* primary key */
    private long id;
    private long empId;
    /**
     * A byte, so only values from -128 to 127 fit, and callers passing an int constant must cast
     * it.
     */
    private byte remindType;
    private SoundSetPO soundSet;
    private String domainId;
    /* constructors */
    public SoundRemindPO () {

    }
    
    /**
     * Builds a fresh SoundSetPO and sets only its id, boxing soundId, so the linked object carries
     * that id and otherwise whatever defaults SoundSetPO has; the no-argument constructor instead
     * leaves soundSet null.
     */
    public SoundRemindPO(long empId, byte remindtype, long soundId){
        this.empId = empId;
        this.remindType = remindtype;
        this.soundSet = new SoundSetPO();
        this.soundSet.setId(new Long(soundId));
    }

    public boolean equals(Object other) {
        if (!(other instanceof SoundRemindPO))
            return false;
        SoundRemindPO castOther = (SoundRemindPO) other;
        return new EqualsBuilder().append(getId(), castOther.getId()).isEquals();
    }

    public String getDomainId() {
        return domainId;
    }

    public long getEmpId() {
        return empId;
    }

    public long getId() {
        return id;
    }

    public byte getRemindType() {
        return remindType;
    }

    public SoundSetPO getSoundSet() {
        return soundSet;
    }

    public int hashCode() {
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public void setEmpId(long empId) {
        this.empId = empId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRemindType(byte remindType) {
        this.remindType = remindType;
    }

    public void setSoundSet(SoundSetPO soundSet) {
        this.soundSet = soundSet;
    }

    public String toString() {
        return new ToStringBuilder(this).append("id", getId()).toString();
    }
}
