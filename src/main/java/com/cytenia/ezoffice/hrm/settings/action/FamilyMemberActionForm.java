/*
 * Carries one family member's fields between the request and FamilyMemberAction, which copies them
 * to and from FamilyMemberPO. memberId is empty for a new entry and set by load, so that modify
 * can address the stored record; empID links the member to an employee. validate returns null, so
 * nothing is checked before the action runs. reset clears nothing, so a bean kept past one request
 * keeps earlier values.
 */
package com.cytenia.ezoffice.hrm.settings.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class FamilyMemberActionForm extends ActionForm
{
    /**
     * Null until load sets it; save ignores it and modify uses it as the record key.
     */
    private Long memberId;
    /**
     * Sent as the employee reference on save and refilled from the stored record on load.
     */
    private Long empID;
    private String memberName;
    private String relationship;
    private String workUnit;
    private String duty;
    private String lxTel;
    /**
     * zzmm, sfzNo and otherZJ are plain strings that the action copies unchanged in both
     * directions.
     */
    private String zzmm;
    private String sfzNo;
    /**
     * Held as a Long; FamilyMemberAction neither reads nor sets it.
     */
    private Long age;
    private String otherZJ;

    public FamilyMemberActionForm()
    {
    }

    public String getRelationship()
    {
        return relationship;
    }

    public String getWorkUnit()
    {
        return workUnit;
    }

    public String getDuty()
    {
        return duty;
    }

    public String getMemberName()
    {
        return memberName;
    }

    public String getLxTel()
    {
        return lxTel;
    }

    public Long getMemberId()
    {
        return memberId;
    }

    public String getZzmm()
    {
        return zzmm;
    }

    public String getSfzNo()
    {
        return sfzNo;
    }

    public void setAge(Long age)
    {
        this.age = age;
    }

    public void setRelationship(String relationship)
    {
        this.relationship = relationship;
    }

    public void setWorkUnit(String workUnit)
    {
        this.workUnit = workUnit;
    }

    public void setDuty(String duty)
    {
        this.duty = duty;
    }

    public void setMemberName(String memberName)
    {
        this.memberName = memberName;
    }

    public void setLxTel(String lxTel)
    {
        this.lxTel = lxTel;
    }

    public void setMemberId(Long memberId)
    {
        this.memberId = memberId;
    }

    public void setZzmm(String zzmm)
    {
        this.zzmm = zzmm;
    }

    public void setSfzNo(String sfzNo)
    {
        this.sfzNo = sfzNo;
    }

    public void setEmpID(Long empID)
    {
        this.empID = empID;
    }
    
    public void setOtherZJ(String otherZJ)
    {
        this.otherZJ = otherZJ;
    }
    
    public Long getAge()
    {
        return age;
    }

    public Long getEmpID()
    {
        return empID;
    }
    
    public String getOtherZJ()
    {
        return otherZJ;
    }

    /**
     * A null result means no errors, so empty fields reach FamilyMemberAction as they are.
     */
    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
    {
        return null;
    }

    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
    }

}
