/*
 * Struts form bean that carries an id, name, memos and sort number between a submitted request and
 * the action code. Struts fills it through the setters, the action reads it through the getters,
 * and the bean itself checks and clears nothing.
 */
package com.cytenia.ezoffice.personnelmanager.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class EmployeeContractTypeActionForm extends ActionForm {
    private Long id;
    private String name;
    private String memos;
    /**
     * Kept as text, so whatever is submitted binds as typed, with no numeric conversion.
     */
    private String sortNo;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMemos() {
        return memos;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMemos(String memos) {
        this.memos = memos;
    }

    public String getSortNo() {
        return sortNo;
    }

    public ActionErrors validate(ActionMapping actionMapping, HttpServletRequest httpServletRequest) {
        return null;
    }

    public void reset(ActionMapping actionMapping, HttpServletRequest httpServletRequest) {

    }
}
