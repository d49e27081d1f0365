/*
 * Holds one code setting record as a serializable bean. It keeps a group of int settings, Long
 * values for the initial number, fill increment and current value, and String format, model, fill
 * character and scope fields, plus the creator IDs. Every field is read and written only through
 * plain getter and setter pairs. codeId alone decides equality and hashing.
 */
package com.cytenia.ezoffice.assetManager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class AssetCodePO implements Serializable {
    private Long codeId;
    /**
     * The int fields, codeEnable through codeClass and including oldYear, default to 0 on a new
     * object and can never be null, so an unset one reads the same as an explicit 0; the Long
     * fields instead start null.
     */
    private int codeEnable;
    private int yearType;
    private int isReset;
    /**
     * initNum, fillIncrement and codeNowValue are Long, so their getters return null until set,
     * and unboxing such a value to long throws NullPointerException.
     */
    private Long initNum;

    /**
     * fillChar is a String and fillLength an int; neither setter checks the String's length or the
     * sign of fillLength.
     */
    private String fillChar;
    private int fillLength;
    private Long fillIncrement;
    private int codeType;
    private int isIndependence;

    private String codeFormat;
    private String codeModel;
    private String scopeName;
    private String scopeId;

    /**
     * Only setCodeNowValue changes this value; nothing in the class adds fillIncrement to it or
     * resets it.
     */
    private Long codeNowValue;
    private int oldYear;

    private Long createUserId;
    private Long createOrgId;

    private int codeClass;

    public Long getCodeNowValue() {
        return codeNowValue;
    }

    public int getYearType() {
        return yearType;
    }

    public String getCodeModel() {
        return codeModel;
    }

    public int getIsIndependence() {
        return isIndependence;
    }

    public Long getFillIncrement() {
        return fillIncrement;
    }

    public int getCodeEnable() {
        return codeEnable;
    }

    public String getCodeFormat(){
        return codeFormat;
    }

    public String getFillChar(){
        return fillChar;
    }

    public Long getCodeId(){
        return codeId;
    }
    public int getFillLength() {
        return fillLength;
    }

    public Long getInitNum() {
        return initNum;
    }

    public int getIsReset() {
        return isReset;
    }

    public String getScopeId() {
        return scopeId;
    }

    public int getCodeType() {
        return codeType;
    }

    public String getScopeName() {
        return scopeName;
    }

    public void setOldYear(int oldYear) {
        this.oldYear = oldYear;
    }

    public void setCodeNowValue(Long codeNowValue) {
        this.codeNowValue = codeNowValue;
    }

    public void setYearType(int yearType){
        this.yearType = yearType;
    }

    public void setCodeModel(String codeModel) {
        this.codeModel = codeModel;
    }

    public void setIsIndependence(int isIndependence) {
        this.isIndependence = isIndependence;
    }

    public void setFillIncrement(Long fillIncrement) {
        this.fillIncrement = fillIncrement;
    }

    public void setCodeEnable(int codeEnable) {
        this.codeEnable = codeEnable;
    }

    public void setCodeFormat(String codeFormat) {
        this.codeFormat = codeFormat;
    }

    public void setFillChar(String fillChar) {
        this.fillChar = fillChar;
    }

    public void setCodeId(Long codeId) {
        this.codeId = codeId;
    }

    public void setFillLength(int fillLength) {
        this.fillLength = fillLength;
    }

    public void setInitNum(Long initNum) {
        this.initNum = initNum;
    }

    public void setIsReset(int isReset) {
        this.isReset = isReset;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }

    public void setCreateOrgId(Long createOrgId) {
        this.createOrgId = createOrgId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public void setCodeClass(int codeClass) {
        this.codeClass = codeClass;
    }

    public int getOldYear() {
        return oldYear;
    }

    public Long getCreateOrgId() {
        return createOrgId;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public int getCodeClass() {
        return codeClass;
    }

    /**
     * Compares codeId only; two records with the same codeId match even if every setting differs,
     * and two with a null codeId match too.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof AssetCodePO) ) return false;
        AssetCodePO castOther = (AssetCodePO) other;
        return new EqualsBuilder().append(this.getCodeId(), castOther.getCodeId()).isEquals();
    }

    /**
     * Hashes codeId alone to agree with equals; an id of 10 gives 17 * 37 + 10 = 639.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(this.getCodeId()).toHashCode();
    }

}
