/*
 * Carries one emergency contact's fields between the submitted request and EmergencyContactAction,
 * which copies them to and from EmergencyContactPO. contactId is empty for a new entry and set by
 * load, so that modify can name the record; empID ties the contact to an employee. validate
 * returns null, so every submission reaches the action unchecked. reset is empty, so if the bean
 * is kept past one request, fields keep earlier values.
 */
package com.cytenia.ezoffice.hrm.settings.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class EmergencyContactActionForm extends ActionForm
{
    /**
     * Null for a contact not yet saved; save never reads it, and modify sends it as the record
     * key.
     */
    private Long contactId;
    /**
     * Sent as the employee reference on save and refilled from the stored employee on load.
     */
    private Long empID;
    private String contactName;
    private String relationship;
    private String lxTel;
    private String lxAddr;
    private String postCode;

    public EmergencyContactActionForm()
    {
    }

    public String getRelationship()
    {
        return relationship;
    }

    public Long getEmpID()
    {
        return empID;
    }

    public String getLxTel()
    {
        return lxTel;
    }

    public Long getContactId()
    {
        return contactId;
    }

    public void setContactName(String contactName)
    {
        this.contactName = contactName;
    }

    public void setRelationship(String relationship)
    {
        this.relationship = relationship;
    }

    public void setEmpID(Long empID)
    {
        this.empID = empID;
    }

    public void setLxTel(String lxTel)
    {
        this.lxTel = lxTel;
    }

    public void setContactId(Long contactId)
    {
        this.contactId = contactId;
    }
    
    public void setPostCode(String postCode)
    {
        this.postCode = postCode;
    }
    
    public void setLxAddr(String lxAddr)
    {
        this.lxAddr = lxAddr;
    }
    
    public String getContactName()
    {
        return contactName;
    }

    public String getPostCode()
    {
        return postCode;
    }
    
    public String getLxAddr()
    {
        return lxAddr;
    }

    /**
     * Returning null tells Struts there are no errors, so blank or malformed fields go straight to
     * the action.
     */
    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
    {
        return null;
    }

    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
    }

}
