/*
 * Serializable record of one employee's copy of an inner mail, linking an EmployeeVO to the
 * InnerMailHinteriorPO and adding mailstatus, mailreturned, mailreceivetime, umailId, domainId,
 * mailboxId and notRead values. Identity rests on mailuserid alone: equals, hashCode and toString
 * all read only that field, so two records with the same id count as the same record whatever
 * their other fields hold. Apart from these three overrides every member is a plain getter or
 * setter.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.po;

import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InnerMailHUserPO implements Serializable {

    /** identifier field */
    private Long mailuserid;

    /** nullable persistent field */
    private Integer mailstatus;

    private Integer mailreturned;

    /**
     * Held separately from the mailreceivetime of the linked InnerMailHinteriorPO; no code here
     * copies one into the other.
     */
    private Date mailreceivetime;
    
    private Long umailId;

    private Long domainId;
    
    private Long mailboxId;

    /** nullable persistent field */
    private EmployeeVO employee;
    
    /** nullable persistent field */
    private InnerMailHinteriorPO mailHInterior;
    
    /** nullable persistent field */
    private Long notRead;

    /** full constructor */
    public InnerMailHUserPO(Long mailuserid, Integer mailstatus,
            EmployeeVO employee, Long domainId, InnerMailHinteriorPO mailInterior) {
        // Sets five of the ten fields; mailreturned, mailreceivetime, umailId, mailboxId and
        // notRead stay null until their setters run.
        this.mailuserid = mailuserid;
        this.mailstatus = mailstatus;
        this.employee = employee;
        this.domainId = domainId;
        // The mailInterior argument is stored by reference as mailHInterior, so later changes to
        // that object show through getMailHInterior.
        this.mailHInterior = mailInterior;
    }

    /** default constructor */
    public InnerMailHUserPO() {
    }

    public Long getMailuserid() {
        return this.mailuserid;
    }

    /**
     * Changing the id while this record sits in a HashSet or as a HashMap key leaves it filed
     * under the old hash, because hashCode reads this field.
     */
    public void setMailuserid(Long mailuserid) {
        this.mailuserid = mailuserid;
    }

    public Integer getMailstatus() {
        return this.mailstatus;
    }

    public void setMailstatus(Integer mailstatus) {
        this.mailstatus = mailstatus;
    }

    public EmployeeVO getEmployee() {
        return this.employee;
    }

    public void setEmployee(EmployeeVO employee) {
        this.employee = employee;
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
        return new ToStringBuilder(this).append("mailuserid", this.getMailuserid()).toString();
    }

    public boolean equals(Object other) {
        // The instanceof test also returns false for null.
        if ( !(other instanceof InnerMailHUserPO) ) return false;
        InnerMailHUserPO castOther = (InnerMailHUserPO) other;
        // EqualsBuilder treats two null ids as equal, so any two records not yet given a
        // mailuserid compare equal.
        return new EqualsBuilder().append(this.getMailuserid(), castOther.getMailuserid())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(this.getMailuserid()).toHashCode();
    }

	/**
	 * @return the domainId
	 */
	public Long getDomainId() {
		return domainId;
	}

	/**
	 * @return the umailId
	 */
	public Long getUmailId() {
		return umailId;
	}

	/**
	 * @return the mailboxId
	 */
	public Long getMailboxId() {
		return mailboxId;
	}

	/**
	 * @return the mailHInterior
	 */
	public InnerMailHinteriorPO getMailHInterior() {
		return mailHInterior;
	}

	/**
	 * @return the notRead
	 */
	public Long getNotRead() {
		return notRead;
	}

	/**
	 * @param domainId the domainId to set
	 */
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	/**
	 * @param umailId the umailId to set
	 */
	public void setUmailId(Long umailId) {
		this.umailId = umailId;
	}

	/**
	 * @param mailboxId the mailboxId to set
	 */
	public void setMailboxId(Long mailboxId) {
		this.mailboxId = mailboxId;
	}

	/**
	 * @param mailHInterior the mailHInterior to set
	 */
	public void setMailHInterior(InnerMailHinteriorPO mailHInterior) {
		this.mailHInterior = mailHInterior;
	}

	/**
	 * @param notRead the notRead to set
	 */
	public void setNotRead(Long notRead) {
		this.notRead = notRead;
	}

}
