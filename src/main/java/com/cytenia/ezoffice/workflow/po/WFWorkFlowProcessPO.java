/*
 * Describes one workflow process as a mutable Serializable bean: identifiers, Integer settings,
 * form and script hooks, and several sets of parallel access-list strings, each exposed through a
 * matching getter and setter. No method reads or changes any field other than its own. Every
 * consistency rule between fields, such as keeping a Group, Org, Person and Scope set in step,
 * therefore has to be enforced by whatever code fills the object. All reference fields start null,
 * and the only primitive, processType, starts at 0.
 */
package com.cytenia.ezoffice.workflow.po;

import java.util.Date;

/**
 * No serialVersionUID is declared, so Java computes one from the class's shape. Adding, removing
 * or retyping a field changes it, and bytes serialized before such a change then fail to
 * deserialize with an InvalidClassException.
 */
public class WFWorkFlowProcessPO implements java.io.Serializable {
    /**
     * The identifier is a Long wrapper, so it is null until set. That lets a caller tell an object
     * that has never been given an id from one whose id is 0.
     */
    private Long wfWorkFlowProcessId;
    private Long accessDatabaseId;
    /**
     * Holds a reference to another bean rather than its id. Because the field is not transient,
     * serializing a process with a non-null package also serializes this WFPackagePO, so that
     * class must be Serializable too or writing throws NotSerializableException.
     */
    private WFPackagePO wfPackage;
    /**
     * These Integer settings can be null as well as any number. Unboxing one into an int, for
     * example by comparing getCanCancel() == 1, throws NullPointerException when it was never set.
     */
    private Integer canCancel;
    private Integer canPrint;
    private Integer commentNotNull;
    /**
     * The accessor names reproduce this field name letter for letter, and bean introspection
     * derives the property name completeNeddMailRemind from them. Renaming either accessor changes
     * the property that reflective tools see.
     */
    private Integer completeNeddMailRemind;
    /**
     * The creator is kept both as a name string and as numeric ids, and nothing here keeps
     * createUserName in step with createdEmp or createdOrg.
     */
    private String createUserName;
    private Long createdEmp;
    private Long createdOrg;
    private String domainId;
    private String formClassName;
    private Integer isAttributeRelate;
    private Integer isDossier;
    private Integer isFieldRelate;
    private Integer isPublish;
    private Integer keepBackComment;
    private String mobilePhoneStatus;
    private String padStatus;
    /**
     * java.util.Date is mutable, and both accessors pass the same instance through. Changing the
     * Date returned by getProcessCreatedDate, or the one handed to the setter, therefore changes
     * this process's stored value too.
     */
    private Date processCreatedDate;
    private Long processSort;
    /**
     * processType is the only primitive field: it can never be null and starts at 0, so an
     * explicit 0 is indistinguishable from never set.
     */
    private int processType;
    private String remindField;
    /**
     * Four sets of four Strings follow the same Group, Org, Person, Scope pattern under the
     * dossierFileOper, dossierFileSee, printFileSee and processAdmin prefixes, with a fifth set
     * further down. Each member is stored and returned on its own, and this class never joins,
     * splits or checks them against each other.
     */
    private String dossierFileOperGroup;
    private String dossierFileOperOrg;
    private String dossierFileOperPerson;
    private String dossierFileOperScope;
    private String dossierFileSeeGroup;
    private String dossierFileSeeOrg;
    private String dossierFileSeePerson;
    private String dossierFileSeeScope;
    /**
     * formClassName, formClassMethod and formClassCompMethod are separate Strings, and nothing
     * here checks that they name a loadable class or an existing method.
     */
    private String formClassCompMethod;
    private String formClassMethod;
    private String formType;
    /**
     * The script settings are independent Strings. jsFileName and jsFileName_phone are stored
     * separately, and this class does not tie jsLoadMethod or jsSaveMethod to either file name.
     */
    private String jsFileName;
    private String jsFileName_phone;
    private String jsLoadMethod;
    private String jsSaveMethod;
    private String optJSP;
    private String printFileSeeGroup;
    private String printFileSeeOrg;
    private String printFileSeePerson;
    private String printFileSeeScope;
    private String processAdminGroup;
    private String processAdminOrg;
    private String processAdminPerson;
    private String processAdminScope;
    private String processDescription;
    private String startJSP;
    /**
     * The fifth access set uses the use prefix for Group, Org and Person, but its scope member is
     * userScope further down. A search for the use prefix alone therefore misses it.
     */
    private String useGroup;
    private String useOrg;
    private String usePerson;
    private String userScope;
    private String workFlowProcessName;

    public Long getWfWorkFlowProcessId() {
        return wfWorkFlowProcessId;
    }

    public void setWfWorkFlowProcessId(Long wfWorkFlowProcessId) {
        this.wfWorkFlowProcessId = wfWorkFlowProcessId;
    }

    public Long getAccessDatabaseId() {
        return accessDatabaseId;
    }

    public void setAccessDatabaseId(Long accessDatabaseId) {
        this.accessDatabaseId = accessDatabaseId;
    }

    /**
     * Returns the shared WFPackagePO instance, so changes made through the returned object are
     * visible through this process as well.
     */
    public WFPackagePO getWfPackage() {
        return wfPackage;
    }

    /**
     * Stores the given reference without copying; passing null detaches the package.
     */
    public void setWfPackage(WFPackagePO wfPackage) {
        this.wfPackage = wfPackage;
    }

    public Integer getCanCancel() {
        return canCancel;
    }

    public void setCanCancel(Integer canCancel) {
        this.canCancel = canCancel;
    }

    public Integer getCanPrint() {
        return canPrint;
    }

    public void setCanPrint(Integer canPrint) {
        this.canPrint = canPrint;
    }

    public Integer getCommentNotNull() {
        return commentNotNull;
    }

    public void setCommentNotNull(Integer commentNotNull) {
        this.commentNotNull = commentNotNull;
    }

    public Integer getCompleteNeddMailRemind() {
        return completeNeddMailRemind;
    }

    public void setCompleteNeddMailRemind(Integer completeNeddMailRemind) {
        this.completeNeddMailRemind = completeNeddMailRemind;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public Long getCreatedEmp() {
        return createdEmp;
    }

    public void setCreatedEmp(Long createdEmp) {
        this.createdEmp = createdEmp;
    }

    public Long getCreatedOrg() {
        return createdOrg;
    }

    public void setCreatedOrg(Long createdOrg) {
        this.createdOrg = createdOrg;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getFormClassName() {
        return formClassName;
    }

    public void setFormClassName(String formClassName) {
        this.formClassName = formClassName;
    }

    public Integer getIsAttributeRelate() {
        return isAttributeRelate;
    }

    public void setIsAttributeRelate(Integer isAttributeRelate) {
        this.isAttributeRelate = isAttributeRelate;
    }

    public Integer getIsDossier() {
        return isDossier;
    }

    public void setIsDossier(Integer isDossier) {
        this.isDossier = isDossier;
    }

    public Integer getIsFieldRelate() {
        return isFieldRelate;
    }

    public void setIsFieldRelate(Integer isFieldRelate) {
        this.isFieldRelate = isFieldRelate;
    }

    public Integer getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(Integer isPublish) {
        this.isPublish = isPublish;
    }

    public Integer getKeepBackComment() {
        return keepBackComment;
    }

    public void setKeepBackComment(Integer keepBackComment) {
        this.keepBackComment = keepBackComment;
    }

    public String getMobilePhoneStatus() {
        return mobilePhoneStatus;
    }

    public void setMobilePhoneStatus(String mobilePhoneStatus) {
        this.mobilePhoneStatus = mobilePhoneStatus;
    }

    public String getPadStatus() {
        return padStatus;
    }

    public void setPadStatus(String padStatus) {
        this.padStatus = padStatus;
    }

    public Date getProcessCreatedDate() {
        return processCreatedDate;
    }

    /**
     * Because the caller's Date object itself is stored, a later setTime on that same object
     * changes this process's creation date without this setter being called again.
     */
    public void setProcessCreatedDate(Date processCreatedDate) {
        this.processCreatedDate = processCreatedDate;
    }

    public Long getProcessSort() {
        return processSort;
    }

    public void setProcessSort(Long processSort) {
        this.processSort = processSort;
    }

    /**
     * Returns the primitive, so a caller always gets a number and never null. This getter cannot
     * show whether the value was ever assigned.
     */
    public int getProcessType() {
        return processType;
    }

    public void setProcessType(int processType) {
        this.processType = processType;
    }

    public String getRemindField() {
        return remindField;
    }

    public void setRemindField(String remindField) {
        this.remindField = remindField;
    }

    public String getDossierFileOperGroup() {
        return dossierFileOperGroup;
    }

    public void setDossierFileOperGroup(String dossierFileOperGroup) {
        this.dossierFileOperGroup = dossierFileOperGroup;
    }

    public String getDossierFileOperOrg() {
        return dossierFileOperOrg;
    }

    public void setDossierFileOperOrg(String dossierFileOperOrg) {
        this.dossierFileOperOrg = dossierFileOperOrg;
    }

    public String getDossierFileOperPerson() {
        return dossierFileOperPerson;
    }

    public void setDossierFileOperPerson(String dossierFileOperPerson) {
        this.dossierFileOperPerson = dossierFileOperPerson;
    }

    public String getDossierFileOperScope() {
        return dossierFileOperScope;
    }

    public void setDossierFileOperScope(String dossierFileOperScope) {
        this.dossierFileOperScope = dossierFileOperScope;
    }

    public String getDossierFileSeeGroup() {
        return dossierFileSeeGroup;
    }

    public void setDossierFileSeeGroup(String dossierFileSeeGroup) {
        this.dossierFileSeeGroup = dossierFileSeeGroup;
    }

    public String getDossierFileSeeOrg() {
        return dossierFileSeeOrg;
    }

    public void setDossierFileSeeOrg(String dossierFileSeeOrg) {
        this.dossierFileSeeOrg = dossierFileSeeOrg;
    }

    public String getDossierFileSeePerson() {
        return dossierFileSeePerson;
    }

    public void setDossierFileSeePerson(String dossierFileSeePerson) {
        this.dossierFileSeePerson = dossierFileSeePerson;
    }

    public String getDossierFileSeeScope() {
        return dossierFileSeeScope;
    }

    public void setDossierFileSeeScope(String dossierFileSeeScope) {
        this.dossierFileSeeScope = dossierFileSeeScope;
    }

    public String getFormClassCompMethod() {
        return formClassCompMethod;
    }

    public void setFormClassCompMethod(String formClassCompMethod) {
        this.formClassCompMethod = formClassCompMethod;
    }

    public String getFormClassMethod() {
        return formClassMethod;
    }

    public void setFormClassMethod(String formClassMethod) {
        this.formClassMethod = formClassMethod;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getJsFileName() {
        return jsFileName;
    }

    public void setJsFileName(String jsFileName) {
        this.jsFileName = jsFileName;
    }

    /**
     * Bean introspection turns this accessor pair into the property jsFileName_phone, underscore
     * included. The underscore must stay in both accessor names for the property to keep its name.
     */
    public String getJsFileName_phone() {
        return jsFileName_phone;
    }

    public void setJsFileName_phone(String jsFileName_phone) {
        this.jsFileName_phone = jsFileName_phone;
    }

    public String getJsLoadMethod() {
        return jsLoadMethod;
    }

    public void setJsLoadMethod(String jsLoadMethod) {
        this.jsLoadMethod = jsLoadMethod;
    }

    public String getJsSaveMethod() {
        return jsSaveMethod;
    }

    public void setJsSaveMethod(String jsSaveMethod) {
        this.jsSaveMethod = jsSaveMethod;
    }

    public String getOptJSP() {
        return optJSP;
    }

    public void setOptJSP(String optJSP) {
        this.optJSP = optJSP;
    }

    public String getPrintFileSeeGroup() {
        return printFileSeeGroup;
    }

    public void setPrintFileSeeGroup(String printFileSeeGroup) {
        this.printFileSeeGroup = printFileSeeGroup;
    }

    public String getPrintFileSeeOrg() {
        return printFileSeeOrg;
    }

    public void setPrintFileSeeOrg(String printFileSeeOrg) {
        this.printFileSeeOrg = printFileSeeOrg;
    }

    public String getPrintFileSeePerson() {
        return printFileSeePerson;
    }

    public void setPrintFileSeePerson(String printFileSeePerson) {
        this.printFileSeePerson = printFileSeePerson;
    }

    public String getPrintFileSeeScope() {
        return printFileSeeScope;
    }

    public void setPrintFileSeeScope(String printFileSeeScope) {
        this.printFileSeeScope = printFileSeeScope;
    }

    public String getProcessAdminGroup() {
        return processAdminGroup;
    }

    public void setProcessAdminGroup(String processAdminGroup) {
        this.processAdminGroup = processAdminGroup;
    }

    public String getProcessAdminOrg() {
        return processAdminOrg;
    }

    public void setProcessAdminOrg(String processAdminOrg) {
        this.processAdminOrg = processAdminOrg;
    }

    public String getProcessAdminPerson() {
        return processAdminPerson;
    }

    public void setProcessAdminPerson(String processAdminPerson) {
        this.processAdminPerson = processAdminPerson;
    }

    public String getProcessAdminScope() {
        return processAdminScope;
    }

    public void setProcessAdminScope(String processAdminScope) {
        this.processAdminScope = processAdminScope;
    }

    public String getProcessDescription() {
        return processDescription;
    }

    public void setProcessDescription(String processDescription) {
        this.processDescription = processDescription;
    }

    public String getStartJSP() {
        return startJSP;
    }

    public void setStartJSP(String startJSP) {
        this.startJSP = startJSP;
    }

    public String getUseGroup() {
        return useGroup;
    }

    public void setUseGroup(String useGroup) {
        this.useGroup = useGroup;
    }

    public String getUseOrg() {
        return useOrg;
    }

    public void setUseOrg(String useOrg) {
        this.useOrg = useOrg;
    }

    public String getUsePerson() {
        return usePerson;
    }

    public void setUsePerson(String usePerson) {
        this.usePerson = usePerson;
    }

    public String getUserScope() {
        return userScope;
    }

    public void setUserScope(String userScope) {
        this.userScope = userScope;
    }

    public String getWorkFlowProcessName() {
        return workFlowProcessName;
    }

    public void setWorkFlowProcessName(String workFlowProcessName) {
        this.workFlowProcessName = workFlowProcessName;
    }
}
