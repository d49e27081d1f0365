/*
 * Struts form bean carrying one department category between DeptKindAction and its pages: load
 * copies a stored record into these fields, while save and modify read them back into a
 * DeptKindPO. ownerDeptIds holds the asterisk-wrapped id string that DeptKindAction parses, and
 * ownerDeptNames the matching names in the same order. validate returns null, which Struts takes
 * as no errors, and reset clears nothing.
 */
package com.cytenia.ezoffice.hrm.settings.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class DeptKindActionForm extends ActionForm {
    /**
     * Null for a new category; modify needs it set, as it names both the row to update and the
     * category excluded from the conflict check.
     */
    private Long deptKindId;
    private String deptKindName;
    private String deptKindDesc;
    private Long sortNo;
    private String ownerDeptNames;
    private String ownerDeptIds;

    public Long getDeptKindId(){
        return deptKindId;
    }

    public String getDeptKindDesc(){
        return deptKindDesc;
    }

    public Long getSortNo(){
        return sortNo;
    }

    public String getOwnerDeptNames(){
        return ownerDeptNames;
    }

    public String getDeptKindName(){
        return deptKindName;
    }

    public void setOwnerDeptIds(String ownerDeptIds){
        this.ownerDeptIds=ownerDeptIds;
    }

    public void setDeptKindId(Long deptKindId){
        this.deptKindId=deptKindId;
    }

    public void setDeptKindDesc(String deptKindDesc){
        this.deptKindDesc=deptKindDesc;
    }

    public void setSortNo(Long sortNo){
        this.sortNo=sortNo;
    }

    public void setOwnerDeptNames(String ownerDeptNames){
        this.ownerDeptNames=ownerDeptNames;
    }

    public void setDeptKindName(String deptKindName){
        this.deptKindName=deptKindName;
    }

    public String getOwnerDeptIds(){ return ownerDeptIds; }

    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        return null;
    }

    public void reset(ActionMapping mapping, HttpServletRequest request) {

    }
}
