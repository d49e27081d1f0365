/*
 * Holds one recipient's copy of an internal mail: read and returned flags, receive time, the
 * recipient employee, domain and mailbox ids, an unread count and a reference to the mail body
 * object. Identity rests on mailuserid alone, because equals, hashCode and toString read only that
 * field, so the other fields can change without moving the object in hash-based collections.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.po;

import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InnerMailUserPO implements Serializable {

    /**
     * Identifier field
     */
    private java.lang.Long mailuserid;

    
    private Integer mailstatus;// 1:已读，0:未读
    
    private Long umailId;

    private Date mailreceivetime;
    
    private Integer mailreturned;// 1:退信，0:未退信

    private EmployeeVO employee;// 收件人

    private Long domainId;

    private Long mailboxId;

    /**
     * Holds the mail body this recipient row belongs to; equals and hashCode do not look at it.
     */
    private InnerMailinteriorPO mailInterior;
    
    /**
     * notRead is a separate Long; nothing in this class updates it when mailstatus changes.
     */
    private Long notRead;

    /**
     * Fills only id, status, employee, domain and body; umailId, receive time, returned flag,
     * mailboxId and notRead stay null until their setters run.
     */
    public InnerMailUserPO(Long _mailuserid, Integer _mailstatus,
            EmployeeVO _employee, Long _domainId, InnerMailinteriorPO _inner) {
        mailuserid = _mailuserid;
        mailstatus = _mailstatus;
        employee = _employee;
        domainId = _domainId;
        mailInterior = _inner;
    }
    

    /** default constructor */
    public InnerMailUserPO() {
    }

    public java.lang.Long getMailuserid() {
        return mailuserid;
    }

    public void setMailuserid(java.lang.Long mailuserid) {
        this.mailuserid = mailuserid;
    }

    public Integer getMailstatus() {
        return mailstatus;
    }

    public void setMailstatus(Integer mailstatus) {
        this.mailstatus = mailstatus;
    }

    public EmployeeVO getEmployee() {
        return employee;
    }

    public void setEmployee(EmployeeVO employee) {
        this.employee = employee;
    }

    public InnerMailinteriorPO getMailInterior() {
        return mailInterior;
    }

    public void setMailInterior(InnerMailinteriorPO mailInterior) {
        this.mailInterior = mailInterior;
    }

    public Date getMailreceivetime() {
        return mailreceivetime;
    }

    public void setMailreceivetime(Date mailreceivetime) {
        this.mailreceivetime = mailreceivetime;
    }

    public Integer getMailreturned() {
        return mailreturned;
    }

    public void setMailreturned(Integer mailreturned) {
        this.mailreturned = mailreturned;
    }

    public String toString() {
        return new ToStringBuilder(this).append("mailuserid", getMailuserid())
                .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof InnerMailUserPO))
            return false;
        InnerMailUserPO castOther = (InnerMailUserPO) other;
        // EqualsBuilder treats two null ids as equal, so two unsaved instances that have no id yet
        // compare equal to each other.
        return new EqualsBuilder().append(this.getMailuserid(),
                castOther.getMailuserid()).isEquals();
    }

    public int hashCode() {
        // HashCodeBuilder starts at 17 and multiplies by 37 before adding the id's hash: id 5
        // gives 17*37+5 = 634, and a null id gives 629. Set the id before adding the object to a
        // HashSet, since a later setMailuserid changes the hash.
        return new HashCodeBuilder().append(getMailuserid()).toHashCode();
    }

    public Long getDomainId() {
        return domainId;
    }

    public Long getUmailId() {
        return umailId;
    }

    public Long getMailboxId() {
        return mailboxId;
    }

    public Long getNotRead() {
        return notRead;
    }


    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }


    public void setUmailId(Long umailId) {
        this.umailId = umailId;
    }


    public void setMailboxId(Long mailboxId) {
        this.mailboxId = mailboxId;
    }


    public void setNotRead(Long notRead) {
        this.notRead = notRead;
    }
    
}
