package com.cytenia.ezoffice.workflow.po;

public class WFPackagePO implements java.io.Serializable {
    private int moduleId;

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }
}
