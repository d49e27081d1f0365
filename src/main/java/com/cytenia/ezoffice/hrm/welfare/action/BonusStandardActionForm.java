/*
 * Form bean carrying bonus standard fields between the edit page and BonusStandardAction.
 * Reference ids use 0 for none, and the pay months are kept as strings that the action parses.
 * reset and validate do nothing, so no check runs before the action uses the values.
 */
package com.cytenia.ezoffice.hrm.welfare.action;

import java.math.BigDecimal;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 奖金标准设置ActionForm
 *
 */
public class BonusStandardActionForm extends ActionForm {

    /**
     * id is null on add and is filled by load for the modify round trip.
     */
    private Long id;
	
	private Long welfareTypeId;
	/**
	 * deptKindId, gwjbId and personKindId must be non-null when saving, because the action calls
	 * longValue() on them. 0 stands for no association.
	 */
	private Long deptKindId;
	private Long gwjbId;
	/**
	 * btbz is copied to the PO unchanged.
	 */
	private BigDecimal btbz;
	private String memos;
	private Long personKindId;
	/**
	 * ffMonth1 and ffMonth2 are parsed with new Integer in save and modify. load sets "1" when the
	 * stored value is null.
	 */
	private String ffMonth1;
	private String ffMonth2;
	
    public BonusStandardActionForm() {
        super();
    }

    public Long getId() {
        return id;
    }

    public String getMemos() {
        return memos;
    }

    public Long getGwjbId() {
        return gwjbId;
    }

    public Long getDeptKindId() {
        return deptKindId;
    }

    public BigDecimal getBtbz() {
        return btbz;
    }

    public void setWelfareTypeId(Long welfareTypeId) {
        this.welfareTypeId = welfareTypeId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMemos(String memos) {
        this.memos = memos;
    }

    public void setGwjbId(Long gwjbId) {
        this.gwjbId = gwjbId;
    }

    public void setDeptKindId(Long deptKindId) {
        this.deptKindId = deptKindId;
    }

    public void setBtbz(BigDecimal btbz) {
        this.btbz = btbz;
    }

    public void setFfMonth2(String ffMonth2) {
        this.ffMonth2 = ffMonth2;
    }

    public void setPersonKindId(Long personKindId) {
        this.personKindId = personKindId;
    }

    public void setFfMonth1(String ffMonth1) {
        this.ffMonth1 = ffMonth1;
    }
    
    public Long getWelfareTypeId() {
        return welfareTypeId;
    }

    public String getFfMonth2() {
        return ffMonth2;
    }

    public Long getPersonKindId() {
        return personKindId;
    }

    public String getFfMonth1() {
        return ffMonth1;
    }
    /*
     * @see org.apache.struts.action.ActionForm#reset(org.apache.struts.action.ActionMapping,
     * javax.servlet.http.HttpServletRequest)
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.apache.struts.action.ActionForm#validate(org.apache.struts.action.ActionMapping,
     * javax.servlet.http.HttpServletRequest)
     */
    public ActionErrors validate(ActionMapping mapping,
                                 HttpServletRequest request) {
        // Returning null reports no errors, so Struts always goes on to the action.
        return null;
    }
}
