/*
 * Carries one job qualification between the request and JobQualificationAction. zcLevel holds a
 * position id rather than a position object, and the action wraps it in a PersonalPositionPO.
 * zcDate stays a string that is copied unchanged in both directions. validate returns null and
 * reset clears nothing, so input goes through unchecked and a reused bean keeps earlier values.
 */
package com.cytenia.ezoffice.hrm.settings.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class JobQualificationActionForm extends ActionForm
{
    /**
     * Null for an unsaved record; modify uses it as the record key.
     */
    private Long id;
    private Long empID;
    private String zcType;
    /**
     * Position id of the level; it may be null after load when the record has none.
     */
    private Long zcLevel;
    private String zcDate;

    public JobQualificationActionForm()
    {
    }

    public Long getId()
    {
        return id;
    }

    public Long getEmpID()
    {
        return empID;
    }

    public String getZcDate()
    {
        return zcDate;
    }

    public String getZcType()
    {
        return zcType;
    }

    public void setZcLevel(Long zcLevel)
    {
        this.zcLevel = zcLevel;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public void setEmpID(Long empID)
    {
        this.empID = empID;
    }

    public void setZcDate(String zcDate)
    {
        this.zcDate = zcDate;
    }

    public void setZcType(String zcType)
    {
        this.zcType = zcType;
    }

    public Long getZcLevel()
    {
        return zcLevel;
    }

    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
    {
        return null;
    }

    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
    }

}
