/*
 * Describes one card record: the creator ids, author, name, a CardClassPO category, a domain and
 * two file names, cardFileName and cardSaveName, each set independently. Like the survey item
 * class, equals and hashCode depend on the id only.
 */
package com.cytenia.ezoffice.subsidiarywork.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WishCardPO implements Serializable {

    /** identifier field */
    private long id;
    
    /**
     * Plain long values set by the full constructor; unlike cardClass they hold no object
     * reference.
     */
    private long createdOrg;
    
    private long createEmp;

    /** persistent field */
    private String cardAuthor;

    /** persistent field */
    private String cardFileName;

    /** persistent field */
    private String cardName;

    /** persistent field */
    private String domainId;

    /** persistent field */
    private String cardSaveName;

    /** persistent field */
    private CardClassPO cardClass;

    /**
     * Assigns every field except id and domainId; id keeps 0 until setId, so until then this card
     * equals any other card that also has id 0.
     */
    public WishCardPO(long createdOrg,long createEmp,String cardauthor, CardClassPO cardclassId, String cardname, 
    		String cardfilename,String cardsavename) {
        this.cardAuthor = cardauthor;
        this.cardClass= cardclassId;
        this.cardName = cardname;
        this.cardFileName = cardfilename;
        this.cardSaveName = cardsavename;
        this.createdOrg = createdOrg;
        this.createEmp = createEmp;
    }

    /** default constructor */
    public WishCardPO() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long cardid) {
        this.id = cardid;
    }

    /**
     * @return Returns the class.
     */
    public CardClassPO getCardClass() {
        return this.cardClass;
    }

    public void setCardClass(CardClassPO cardclass_id) {
        this.cardClass = cardclass_id;
    }
    
    public String getCardAuthor() {
        return this.cardAuthor;
    }

    public void setCardAuthor(String cardauthor) {
        this.cardAuthor = cardauthor;
    }

    public String getCardName() {
        return this.cardName;
    }

    public void setCardName(String cardname) {
        this.cardName = cardname;
    }

    public String getCardFileName() {
        return this.cardFileName;
    }

    public void setCardFileName(String cardfilename) {
        this.cardFileName = cardfilename;
    }

    public String getDomainId() {
        return this.domainId;
    }

    public void setDomainId(String domainid) {
        this.domainId = domainid;
    }
    
    public String getCardSaveName() {
		return cardSaveName;
	}

	public void setCardSaveName(String cardsavename) {
		this.cardSaveName = cardsavename;
	}

    /**
     * Prints only the id, so two cards that differ in every other field give the same string.
     */
    public String toString() {
        return new ToStringBuilder(this).append("id", getId()).toString();
    }

    /**
     * Only id is compared: cards with the same id but different names or files are equal, and a
     * null or non-WishCardPO argument fails the instanceof test and returns false.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof WishCardPO) ) return false;
        WishCardPO castOther = (WishCardPO) other;
        return new EqualsBuilder().append(this.getId(), castOther.getId()).isEquals();
    }

    /**
     * Hashes the long id alone, matching equals, so equal ids always give equal hashes.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getId()).toHashCode();
    }
    
    /**
     * @return Returns the createdOrg.
     */
	public long getCreatedOrg() {
		return createdOrg;
	}

	public void setCreatedOrg(long createdOrg) {
		this.createdOrg = createdOrg;
	}

    /**
     * @return Returns the createEmp.
     */
	public long getCreateEmp() {
		return createEmp;
	}

	public void setCreateEmp(long createEmp) {
		this.createEmp = createEmp;
	}
}
