/*
 * Holds one record's settings as plain Serializable bean properties. Each private field is read by
 * its get or is accessor and replaced by its set accessor, with no validation, no derived values
 * and no link between fields. Any rule about which combinations are allowed therefore lives in the
 * code that fills or reads the object. The class declares no serialVersionUID, so Java derives one
 * from the class's structure. Adding, removing or retyping a field then makes copies serialized by
 * the earlier shape fail to deserialize.
 */
package com.cytenia.ezoffice.workflow.vo;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every int at 0,
 * every boolean at false, and every String and the Integer id at null.
 */
public class ModuleVO implements java.io.Serializable {
    /**
     * The int fields accept any value and report 0 when never set, so an unset value cannot be
     * told apart from a stored 0.
     */
    private int actiClass;
    private int actiCommType;
    private int actiType;
    private String activityFormMethod;
    /**
     * The booleans from here to changeProcType are independent flags. Setting one never changes
     * actiClass, actiType, noWrite, remind, tranType, procType or any other field, so a caller
     * that needs a flag and a value to agree must set both.
     */
    private boolean chanActiClass;
    private boolean chanActiType;
    private boolean chanNoWrite;
    private boolean chanRemind;
    private boolean chanTranType;
    private boolean changeProcType;
    /**
     * The String fields ending in Method or ClassName are stored exactly as given; nothing here
     * checks them, loads them or calls anything by them.
     */
    private String completeMethod;
    private String ezflowClassName;
    private String ezflowCompleteMethod;
    private String ezflowSaveMethod;
    private String ezflowUpdateMethod;
    private String formClassName;
    private int formType;
    /**
     * id is an Integer rather than an int, so it is null until setId is called, and unboxing
     * getId() to int on such an instance throws NullPointerException.
     */
    private Integer id;
    private String name;
    private String newFormMethod;
    private String noWrite;
    /**
     * packRight and procRight are kept apart from the String packRightType and procRightType, so
     * either member of each pair may be set without the other.
     */
    private boolean packRight;
    private String packRightType;
    private boolean procRight;
    private String procRightType;
    private int procType;
    private String remind;
    private boolean singlePackage;
    private boolean singleProc;
    private int tranType;
    /**
     * domainId is held as a String, so comparing it with a numeric domain id elsewhere needs an
     * explicit conversion.
     */
    private String domainId;

    public int getActiClass() {
        return actiClass;
    }

    public void setActiClass(int actiClass) {
        this.actiClass = actiClass;
    }

    public int getActiCommType() {
        return actiCommType;
    }

    public void setActiCommType(int actiCommType) {
        this.actiCommType = actiCommType;
    }

    public int getActiType() {
        return actiType;
    }

    public void setActiType(int actiType) {
        this.actiType = actiType;
    }

    public String getActivityFormMethod() {
        return activityFormMethod;
    }

    public void setActivityFormMethod(String activityFormMethod) {
        this.activityFormMethod = activityFormMethod;
    }

    /**
     * Boolean properties use the is prefix that JavaBeans introspection expects for a primitive
     * boolean. Renaming these accessors changes the property name that binders and serializers
     * see.
     */
    public boolean isChanActiClass() {
        return chanActiClass;
    }

    public void setChanActiClass(boolean chanActiClass) {
        this.chanActiClass = chanActiClass;
    }

    public boolean isChanActiType() {
        return chanActiType;
    }

    public void setChanActiType(boolean chanActiType) {
        this.chanActiType = chanActiType;
    }

    public boolean isChanNoWrite() {
        return chanNoWrite;
    }

    public void setChanNoWrite(boolean chanNoWrite) {
        this.chanNoWrite = chanNoWrite;
    }

    public boolean isChanRemind() {
        return chanRemind;
    }

    public void setChanRemind(boolean chanRemind) {
        this.chanRemind = chanRemind;
    }

    public boolean isChanTranType() {
        return chanTranType;
    }

    public void setChanTranType(boolean chanTranType) {
        this.chanTranType = chanTranType;
    }

    public boolean isChangeProcType() {
        return changeProcType;
    }

    public void setChangeProcType(boolean changeProcType) {
        this.changeProcType = changeProcType;
    }

    public String getCompleteMethod() {
        return completeMethod;
    }

    public void setCompleteMethod(String completeMethod) {
        this.completeMethod = completeMethod;
    }

    public String getEzflowClassName() {
        return ezflowClassName;
    }

    public void setEzflowClassName(String ezflowClassName) {
        this.ezflowClassName = ezflowClassName;
    }

    public String getEzflowCompleteMethod() {
        return ezflowCompleteMethod;
    }

    public void setEzflowCompleteMethod(String ezflowCompleteMethod) {
        this.ezflowCompleteMethod = ezflowCompleteMethod;
    }

    public String getEzflowSaveMethod() {
        return ezflowSaveMethod;
    }

    public void setEzflowSaveMethod(String ezflowSaveMethod) {
        this.ezflowSaveMethod = ezflowSaveMethod;
    }

    public String getEzflowUpdateMethod() {
        return ezflowUpdateMethod;
    }

    public void setEzflowUpdateMethod(String ezflowUpdateMethod) {
        this.ezflowUpdateMethod = ezflowUpdateMethod;
    }

    public String getFormClassName() {
        return formClassName;
    }

    public void setFormClassName(String formClassName) {
        this.formClassName = formClassName;
    }

    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Accepts null, which returns the id to its unset state.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewFormMethod() {
        return newFormMethod;
    }

    public void setNewFormMethod(String newFormMethod) {
        this.newFormMethod = newFormMethod;
    }

    public String getNoWrite() {
        return noWrite;
    }

    public void setNoWrite(String noWrite) {
        this.noWrite = noWrite;
    }

    public boolean isPackRight() {
        return packRight;
    }

    public void setPackRight(boolean packRight) {
        this.packRight = packRight;
    }

    public String getPackRightType() {
        return packRightType;
    }

    public void setPackRightType(String packRightType) {
        this.packRightType = packRightType;
    }

    public boolean isProcRight() {
        return procRight;
    }

    public void setProcRight(boolean procRight) {
        this.procRight = procRight;
    }

    public String getProcRightType() {
        return procRightType;
    }

    public void setProcRightType(String procRightType) {
        this.procRightType = procRightType;
    }

    public int getProcType() {
        return procType;
    }

    public void setProcType(int procType) {
        this.procType = procType;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public boolean isSinglePackage() {
        return singlePackage;
    }

    public void setSinglePackage(boolean singlePackage) {
        this.singlePackage = singlePackage;
    }

    public boolean isSingleProc() {
        return singleProc;
    }

    public void setSingleProc(boolean singleProc) {
        this.singleProc = singleProc;
    }

    public int getTranType() {
        return tranType;
    }

    public void setTranType(int tranType) {
        this.tranType = tranType;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }
}
