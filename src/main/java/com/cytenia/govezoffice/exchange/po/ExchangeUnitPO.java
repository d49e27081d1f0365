/*
 * Describes one unit with ids, names, level and parent id, receiver details and a sort key, mostly
 * as get/set properties. Equality and hash code use only id, unitAccounts and unitName, so two
 * objects differing in any other field still compare equal and hash alike, which matters when
 * units sit in hash-based sets or maps. Both methods are synchronized and use per-instance guard
 * fields so that a nested call on the same object during a comparison or hash does not recurse
 * endlessly.
 */
package com.cytenia.govezoffice.exchange.po;

import java.io.Serializable;

public class ExchangeUnitPO implements Serializable {
	
    private Long id;
    private String unitAccounts;
    private String unitName;
    private Long unitLevel;
    private String unitReceiveUserId;
    private String unitIdString;
    private Long unitParentId;
    private String unitTotalName;
    private String unitReceiveUserName;
    /**
     * Primitive int, so it is 0 unless setUnitSort is called; neither constructor sets it.
     */
    private int unitSort;
    private String unitReceiveUserPhone;
    private String dwfwto;//单位流向 0 可发送收文单位 1 只可接收收文单位
    private String dwfwid;//单位id

    public String getDwfwid() {
        return dwfwid;
    }

    public void setDwfwid(String dwfwid) {
        this.dwfwid = dwfwid;
    }

	public String getDwfwto() {
		return dwfwto;
	}

	public void setDwfwto(String dwfwto) {
		this.dwfwto = dwfwto;
	}

	public String getUnitReceiveUserPhone() {
		return unitReceiveUserPhone;
	}

	public void setUnitReceiveUserPhone(String unitReceiveUserPhone) {
		this.unitReceiveUserPhone = unitReceiveUserPhone;
	}

	public ExchangeUnitPO() {
    }

    /**
     * Sets exactly the three fields that equals and hashCode read, leaving every other field null
     * or 0.
     */
    public ExchangeUnitPO(Long id, String unitAccounts, String unitName) {
            this.id = id;
            this.unitAccounts = unitAccounts;
            this.unitName = unitName;
    }

    /**
     * Sets nine fields; unitSort stays 0 and unitReceiveUserPhone, dwfwto and dwfwid stay null.
     */
    public ExchangeUnitPO(Long id, String unitAccounts, String unitName, Long unitLevel,
        String unitReceiveUserId, String unitIdString, Long unitParentId,
        String unitTotalName, String unitReceiveUserName) {
            this.id = id;
            this.unitAccounts = unitAccounts;
            this.unitName = unitName;
            this.unitLevel = unitLevel;
            this.unitReceiveUserId = unitReceiveUserId;
            this.unitIdString = unitIdString;
            this.unitParentId = unitParentId;
            this.unitTotalName = unitTotalName;
            this.unitReceiveUserName = unitReceiveUserName;
    }

    public Long getId() {
            return id;
    }

    public void setId(Long id) {
            this.id = id;
    }
    
    public String getUnitAccounts() {
            return unitAccounts;
    }

    public void setUnitAccounts(String unitAccounts) {
            this.unitAccounts = unitAccounts;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getUnitIdString() {
        return unitIdString;
    }

    public String getUnitReceiveUserId() {
        return unitReceiveUserId;
    }

    public Long getUnitLevel() {
        return unitLevel;
    }

    public Long getUnitParentId() {
        return unitParentId;
    }

    public String getUnitTotalName() {
        return unitTotalName;
    }

    public String getUnitReceiveUserName() {
        return unitReceiveUserName;
    }
   
    public int getUnitSort() {
        return unitSort;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUnitIdString(String unitIdString) {
        this.unitIdString = unitIdString;
    }

    public void setUnitReceiveUserId(String unitReceiveUserId) {
        this.unitReceiveUserId = unitReceiveUserId;
    }

    public void setUnitLevel(Long unitLevel) {
        this.unitLevel = unitLevel;
    }

    public void setUnitParentId(Long unitParentId) {
        this.unitParentId = unitParentId;
    }

    public void setUnitTotalName(String unitTotalName) {
        this.unitTotalName = unitTotalName;
    }

    public void setUnitReceiveUserName(String unitReceiveUserName) {
        this.unitReceiveUserName = unitReceiveUserName;
    }
    
    public void setUnitSort(int unitSort) {
        this.unitSort = unitSort;
    }

    // equals
    private Object __equalsCalc=null;
    /**
     * Null and non-ExchangeUnitPO arguments fail the instanceof test and return false. While a
     * comparison is running, __equalsCalc holds the argument, so a nested call on this object
     * returns true only for that same argument by identity instead of comparing again; the field
     * is cleared once the result is known. Each of the three fields matches when both sides are
     * null or when equals holds, e.g. id 7 and name null on both sides with equal accounts gives
     * true.
     */
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof ExchangeUnitPO)) return false;
        ExchangeUnitPO other = (ExchangeUnitPO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            ((this.id==null && other.getId()==null) || 
             (this.id!=null &&
              this.id.equals(other.getId()))) &&
            ((this.unitAccounts==null && other.getUnitAccounts()==null) || 
             (this.unitAccounts!=null &&
              this.unitAccounts.equals(other.getUnitAccounts()))) &&
            ((this.unitName==null && other.getUnitName()==null) || 
             (this.unitName!=null &&
              this.unitName.equals(other.getUnitName())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Starts at 1 and adds the hash of each non-null key field, the same fields equals compares,
     * so equal objects hash equal. Example: id 5L hashes to 5, and null accounts and name add
     * nothing, so the result is 6. A nested call during the computation sees __hashCodeCalc set
     * and returns 0.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getId() != null) {
            _hashCode += getId().hashCode();
        }
        if (getUnitAccounts() != null) {
            _hashCode += getUnitAccounts().hashCode();
        }
        if (getUnitName() != null) {
            _hashCode += getUnitName().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

}
