/*
 * Holds one subscription record that links an employee id to a channel id over a begin and end
 * time. A long id alone decides equality, hash code and string form. The constructors fill the
 * employee, channel and time fields but never the id, which stays 0 until setId is called.
 */
package com.cytenia.ezoffice.personalwork.setup.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class MySubscibePO implements Serializable {

    private long empId;
    private long channelId;
    private Date subscibeBeginTime;
    private Date subscibeEndTime;
    /**
     * Primitive, so it starts at 0 rather than null, and every instance not yet given an id holds
     * 0.
     */
    private long id;
    
    public MySubscibePO(long empId) {
        this.empId = empId;
    }
    
    public MySubscibePO() {
    }
    
    /**
     * Stores the two Date references as passed without copying them, so later changes to those
     * Date objects show through the getters.
     */
    public MySubscibePO(long empId, long channelId, Date subscibebegintime, Date subscibeendtime) {
        this.empId = empId;
        this.channelId = channelId;
        this.subscibeBeginTime = subscibebegintime;
        this.subscibeEndTime = subscibeendtime;
    }

    /**
     * Compares only ids and ignores the employee, channel and times, so two instances that both
     * still hold the default id 0 are equal; a null argument fails the instanceof test and yields
     * false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof MySubscibePO)){
            return false;
        }
        MySubscibePO castOther = (MySubscibePO) other;
        return new EqualsBuilder().append(getId(), castOther.getId()).isEquals();
    }

    public long getChannelId() {
        return this.channelId;
    }

    public long getEmpId() {
        return this.empId;
    }

    public long getId() {
        return this.id;
    }

    public Date getSubscibeBeginTime() {
        return this.subscibeBeginTime;
    }

    public Date getSubscibeEndTime() {
        return this.subscibeEndTime;
    }

    public int hashCode() {
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setEmpId(long empId) {
        this.empId = empId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSubscibeBeginTime(Date subscibeBeginTime) {
        this.subscibeBeginTime = subscibeBeginTime;
    }

    public void setSubscibeEndTime(Date subscibeEndTime) {
        this.subscibeEndTime = subscibeEndTime;
    }

    public String toString() {
        return new ToStringBuilder(this).append("id", getId()).toString();
    }
}
