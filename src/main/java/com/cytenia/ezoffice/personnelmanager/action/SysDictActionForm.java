/*
 * Struts form bean carrying one entry of standard data: dictId, scateId, scateName, svalue,
 * sdescription, ssort, sstatus and domainId, every field a String. Struts binds request parameters
 * through the setters, and the action reads them back through the getters. Neither validate nor
 * reset does any work.
 */
package com.cytenia.ezoffice.personnelmanager.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class SysDictActionForm extends ActionForm {
    private String dictId; //标准数据ID
    private String scateId; //数据值编号
    private String scateName; //数据值名称
    private String svalue;
    private String sdescription;//描述
    /**
     * Sort order and status are text as well, so any submitted value is accepted as typed, without
     * conversion.
     */
    private String ssort;//排序
    private String sstatus;//状态
    private String domainId;                //域号ID

    public String getDictId() {
        return dictId;
    }

    public String getSstatus() {
        return sstatus;
    }

    public String getSdescription() {
        return sdescription;
    }

    public String getScateId() {
        return scateId;
    }

    public String getSvalue() {
        return svalue;
    }

    public String getScateName() {
        return scateName;
    }


    public void setSsort(String ssort) {
        this.ssort = ssort;
    }

    public void setDictId(String dictId) {
        this.dictId = dictId;
    }

    public void setSstatus(String sstatus) {
        this.sstatus = sstatus;
    }

    public void setSdescription(String sdescription) {
        this.sdescription = sdescription;
    }

    public void setScateId(String scateId) {
        this.scateId = scateId;
    }

    public void setSvalue(String svalue) {
        this.svalue = svalue;
    }

    public void setScateName(String scateName) {
        this.scateName = scateName;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getSsort() {
        return ssort;
    }

    public String getDomainId() {
        return domainId;
    }

    /**
     * 表单的数据校验请统一写在这里
     */
    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        // Returning null means Struts records no errors, so every submission passes through
        // unchecked.
        return null;
    }

    /**
     * Empty, so Struts clears no fields before binding, and properties absent from a request keep
     * whatever the instance already held.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
    }
}
