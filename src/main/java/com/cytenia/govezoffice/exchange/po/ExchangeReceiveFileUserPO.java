/*
 * Carries twelve independent properties (ids, names, a status, a date and several strings named as
 * id or name strings) with getters and setters that only return or overwrite the stored value. No
 * method parses, validates or keeps any two fields consistent, so callers own every relationship
 * between them.
 */
package com.cytenia.govezoffice.exchange.po;

import java.io.Serializable;
import java.util.Date;

public class ExchangeReceiveFileUserPO implements Serializable {
	
	private Long id;
	private Date receiveDate;
	/**
	 * exFileId and exUnitId are boxed Longs, so a reference that was never set reads back as null,
	 * not zero.
	 */
	private Long exFileId;
    private Long exUnitId;
    private String exUnitName;
    private String receiveStatus;
    /**
     * Each of these ...String fields is a single String; nothing here splits or joins it, so any
     * separator format is decided by the code that fills it.
     */
    private String receiveUserIdString;
    private String receiveUserNameString;
    private String receiveUnitAccount;
    private String receiveUnitIdString;
    /**
     * The current-receiver id and name are set separately from the ...String fields above, and
     * nothing here updates one when another changes.
     */
    private String currReceiveUserId;
    private String currReceiveUserName;

    public Long getId() {
        return id;
    }

    public Long getExUnitId() {
        return exUnitId;
    }

    public String getExUnitName() {
        return exUnitName;
    }

    public Date getReceiveDate() {
        return receiveDate;
    }
    
    public String getReceiveStatus() {
        return receiveStatus;
    }
    public void setExFileId(Long exFileId) {
    	this.exFileId = exFileId;
	}
    public void setId(Long id) {
        this.id = id;
    }

    public void setExUnitId(Long exUnitId) {
        this.exUnitId = exUnitId;
    }

    public void setExUnitName(String exUnitName) {
        this.exUnitName = exUnitName;
    }

    /**
     * Stores the caller's Date object itself, so later mutation of that object also alters this
     * record's date.
     */
    public void setReceiveDate(Date receiveDate) {
        this.receiveDate = receiveDate;
    }
    
    public void setReceiveStatus(String receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public void setReceiveUserIdString(String receiveUserIdString) {
        this.receiveUserIdString = receiveUserIdString;
    }

    public void setReceiveUnitAccount(String receiveUnitAccount) {
        this.receiveUnitAccount = receiveUnitAccount;
    }

    public void setReceiveUnitIdString(String receiveUnitIdString) {
        this.receiveUnitIdString = receiveUnitIdString;
    }
    
    public void setReceiveUserNameString(String receiveUserNameString) {
        this.receiveUserNameString = receiveUserNameString;
    }

	public void setCurrReceiveUserId(String currReceiveUserId) {
		this.currReceiveUserId = currReceiveUserId;
	}

	public void setCurrReceiveUserName(String currReceiveUserName) {
		this.currReceiveUserName = currReceiveUserName;
	}

	public Long getExFileId() {
		return exFileId;
	}

	public String getReceiveUserIdString() {
		return receiveUserIdString;
	}

	public String getReceiveUnitAccount() {
		return receiveUnitAccount;
	}

	public String getReceiveUnitIdString() {
		return receiveUnitIdString;
	}

	public String getReceiveUserNameString() {
		return receiveUserNameString;
	}
	
	public String getCurrReceiveUserId() {
		return currReceiveUserId;
	}

	public String getCurrReceiveUserName() {
		return currReceiveUserName;
	}

}
