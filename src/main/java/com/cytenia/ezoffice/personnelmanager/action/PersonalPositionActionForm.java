/*
 * Struts form bean carrying a position's id, name, description and sort order between the request
 * and the action, with no validation or reset logic of its own.
 */
package com.cytenia.ezoffice.personnelmanager.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class PersonalPositionActionForm extends ActionForm {

    private Long positionId;
    private String positionName;
    private String positionDescription;
    /**
     * Integer rather than text, so Struts converts the submitted value before setPositionSort is
     * called.
     */
    private Integer positionSort;

    public String getPositionDescription() {
        return positionDescription;
    }

    public Long getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionSort(Integer positionSort) {
        this.positionSort = positionSort;
    }

    public void setPositionDescription(String positionDescription) {
        this.positionDescription = positionDescription;
    }

    public void setPositionId(Long positionId) {
        this.positionId = positionId;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public Integer getPositionSort() {
        return positionSort;
    }

    /**
     * A null result means Struts records no errors and passes the form straight to the action.
     */
    public ActionErrors validate(ActionMapping actionMapping, HttpServletRequest httpServletRequest) {
        return null;
    }

    public void reset(ActionMapping actionMapping, HttpServletRequest httpServletRequest) {
    }
}
