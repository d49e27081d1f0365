/*
 * Pairs a process id with an XML string; the XML is kept as raw text and is never parsed or
 * validated here.
 */
package com.cytenia.ezoffice.workflow.po;

public class WFProcessDesignerPO implements java.io.Serializable {
    private Long designerProcessId;
    private String designerXml;

    public Long getDesignerProcessId() {
        return designerProcessId;
    }

    public void setDesignerProcessId(Long designerProcessId) {
        this.designerProcessId = designerProcessId;
    }

    public String getDesignerXml() {
        return designerXml;
    }

    public void setDesignerXml(String designerXml) {
        this.designerXml = designerXml;
    }
}
