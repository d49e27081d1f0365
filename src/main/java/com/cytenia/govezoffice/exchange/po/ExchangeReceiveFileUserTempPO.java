/*
 * Mirrors the twelve fields of the user receive record class, with the same names and types, as a
 * separate bean whose getters and setters only return or overwrite the stored value. The two
 * classes share no code and nothing converts one into the other, so copying requires setting each
 * property.
 */
package com.cytenia.govezoffice.exchange.po;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable by default, since all field types (Long, String, Date) are Serializable.
 */
public class ExchangeReceiveFileUserTempPO implements Serializable {
	
	private Long id;
	private Date receiveDate;
	/**
	 * Boxed Long, so an unset file or unit id reads back as null.
	 */
	private Long exFileId;
    private Long exUnitId;
    private String exUnitName;
    private String receiveStatus;
    /**
     * Plain single strings; this class never splits, joins or checks them, so their inner format
     * is defined entirely by callers.
     */
    private String receiveUserIdString;
    private String receiveUnitAccount;
    private String receiveUnitIdString;
    private String receiveUserNameString;
    /**
     * Independent of receiveUserNameString and receiveUserIdString; setting one never touches the
     * others.
     */
    private String currReceiveUserName;
    private String currReceiveUserId;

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
     * Keeps the passed Date reference rather than a copy.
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

	public String getCurrReceiveUserId() {
		return currReceiveUserId;
	}

	public void setCurrReceiveUserId(String currReceiveUserId) {
		this.currReceiveUserId = currReceiveUserId;
	}

	public String getCurrReceiveUserName() {
		return currReceiveUserName;
	}

	public void setCurrReceiveUserName(String currReceiveUserName) {
		this.currReceiveUserName = currReceiveUserName;
	}

	public String getReceiveUserNameString() {
		return receiveUserNameString;
	}

	public void setReceiveUserNameString(String receiveUserNameString) {
		this.receiveUserNameString = receiveUserNameString;
	}

}
