/*
 * Value object that wraps an InnerMailinteriorPO together with a reply flag, a user mail id, a
 * domain id and an Integer savetosended value. Equality, hashing and toString all use only the PO,
 * isReply and userMailId. Two instances that differ only in domainId or savetosended therefore
 * compare equal and print alike. The getIsReply/getReply and setIsReply/setReply pairs both read
 * and write the single isReply field.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.vo;

import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO;

import java.io.Serializable;

public class InnerMailinteriorVO implements Serializable {

    /*
     * 实体字段
     */

    private InnerMailinteriorPO innerMailinteriorPO;

    /**
     * Kept as a String, not a boolean. Writes through setReply are seen by getIsReply and the
     * other way round, because both pairs touch this one field.
     */
    private String              isReply;

    private String              userMailId;

    private String              domainId;

    /**
     * Boxed, so it stays null until setSavetosended is called. It is not part of equals, hashCode
     * or toString.
     */
    private Integer             savetosended;

    /*
     * 构造函数
     */

    public InnerMailinteriorVO(InnerMailinteriorPO innerMailinteriorPO,
                               String isReply, String userMailId) {
        // Leaves domainId and savetosended null; set them through their setters when they are
        // needed.
        super();
        this.innerMailinteriorPO = innerMailinteriorPO;
        this.isReply = isReply;
        this.userMailId = userMailId;
    }

    public InnerMailinteriorVO() {
    }

    /**
     * Uses instanceof rather than a class check, so an instance of a subclass can compare equal to
     * this one.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InnerMailinteriorVO)) return false;

        final InnerMailinteriorVO innerMailinteriorVO = (InnerMailinteriorVO)o;

        // Each of the three comparisons treats null on both sides as a match and null on only one
        // side as a mismatch, so no field check can throw on null.
        if (innerMailinteriorPO != null ? !innerMailinteriorPO
                .equals(innerMailinteriorVO.innerMailinteriorPO)
                : innerMailinteriorVO.innerMailinteriorPO != null) return false;
        if (isReply != null ? !isReply.equals(innerMailinteriorVO.isReply)
                : innerMailinteriorVO.isReply != null) return false;
        if (userMailId != null ? !userMailId
                .equals(innerMailinteriorVO.userMailId)
                : innerMailinteriorVO.userMailId != null) return false;

        return true;
    }

    public String getDomainId() {
        return domainId;
    }

    public InnerMailinteriorPO getInnerMailinteriorPO() {
        return innerMailinteriorPO;
    }

    public String getIsReply() {
        return isReply;
    }

    public String getReply() {
        return isReply;
    }

    public Integer getSavetosended() {
        return savetosended;
    }

    public String getUserMailId() {
        return userMailId;
    }

    /**
     * Combines the same three fields that equals compares, so equal objects always hash alike.
     */
    public int hashCode() {
        int result;
        result = (innerMailinteriorPO != null ? innerMailinteriorPO.hashCode()
                : 0);
        // Example: with a null PO and isReply "1", result is 29*0+49=49, and a null userMailId
        // then gives 29*49=1421.
        result = 29 * result + (isReply != null ? isReply.hashCode() : 0);
        result = 29 * result + (userMailId != null ? userMailId.hashCode() : 0);
        return result;
    }

    public void setDomainId(String string) {
        domainId = string;
    }

    public void setInnerMailinteriorPO(InnerMailinteriorPO po) {
        innerMailinteriorPO = po;
    }

    public void setIsReply(String string) {
        isReply = string;
    }

    public void setReply(String reply) {
        isReply = reply;
    }

    public void setSavetosended(Integer savetosended) {
        this.savetosended = savetosended;
    }
    public void setUserMailId(String string) {
        userMailId = string;
    }

    /**
     * A null PO or field is appended as the text "null".
     */
    public String toString() {
        return new StringBuffer().append("InnerMailinteriorVO{").append(
                "innerMailinteriorPO=").append(innerMailinteriorPO).append(
                ", isReply='").append(isReply).append("'").append(
                ", userMailId='").append(userMailId).append("'").append("}")
                .toString();
    }
}
