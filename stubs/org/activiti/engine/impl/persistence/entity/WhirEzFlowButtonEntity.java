// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowButtonEntity.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.Map;

/** A flow button (row of EZ_FLOW_RE_BUTTONS): its id, name, tip, image, style class and function. */
public class WhirEzFlowButtonEntity {

    static final String TABLE = "EZ_FLOW_RE_BUTTONS";

    private String id;
    private String buttonId;
    private String buttonName;
    private String buttonTipName;
    private String buttonImageUrl;
    private String buttonClass;
    private String buttonFunContent;
    private Integer domainId;

    public void insert() {
        if (id == null) {
            id = WhirEzFlowRecords.nextId();
        }
        WhirEzFlowRecords.insert(TABLE, "ID_", id, "BUTTON_ID_", buttonId, "BUTTON_NAME_", buttonName,
                "BUTTON_TIPNAME_", buttonTipName, "BUTTON_IMAGEURL_", buttonImageUrl, "BUTTON_CLASS_", buttonClass,
                "BUTTON_FUNCONTENT_", buttonFunContent, "DOMAIN_ID_", domainId);
    }

    void update() {
        WhirEzFlowRecords.update(TABLE, "ID_", id, "BUTTON_ID_", buttonId, "BUTTON_NAME_", buttonName,
                "BUTTON_TIPNAME_", buttonTipName, "BUTTON_IMAGEURL_", buttonImageUrl, "BUTTON_CLASS_", buttonClass,
                "BUTTON_FUNCONTENT_", buttonFunContent, "DOMAIN_ID_", domainId);
    }

    public static WhirEzFlowButtonEntity fromRow(Map<String, Object> row) {
        WhirEzFlowButtonEntity e = new WhirEzFlowButtonEntity();
        e.id = WhirEzFlowRecords.str(row.get("ID_"));
        e.buttonId = WhirEzFlowRecords.str(row.get("BUTTON_ID_"));
        e.buttonName = WhirEzFlowRecords.str(row.get("BUTTON_NAME_"));
        e.buttonTipName = WhirEzFlowRecords.str(row.get("BUTTON_TIPNAME_"));
        e.buttonImageUrl = WhirEzFlowRecords.str(row.get("BUTTON_IMAGEURL_"));
        e.buttonClass = WhirEzFlowRecords.str(row.get("BUTTON_CLASS_"));
        e.buttonFunContent = WhirEzFlowRecords.str(row.get("BUTTON_FUNCONTENT_"));
        e.domainId = WhirEzFlowRecords.integer(row.get("DOMAIN_ID_"));
        return e;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getButtonId() { return buttonId; }
    public void setButtonId(String buttonId) { this.buttonId = buttonId; }
    public String getButtonName() { return buttonName; }
    public void setButtonName(String buttonName) { this.buttonName = buttonName; }
    public String getButtonTipName() { return buttonTipName; }
    public void setButtonTipName(String buttonTipName) { this.buttonTipName = buttonTipName; }
    public String getButtonImageUrl() { return buttonImageUrl; }
    public void setButtonImageUrl(String buttonImageUrl) { this.buttonImageUrl = buttonImageUrl; }
    public String getButtonClass() { return buttonClass; }
    public void setButtonClass(String buttonClass) { this.buttonClass = buttonClass; }
    public String getButtonFunContent() { return buttonFunContent; }
    public void setButtonFunContent(String buttonFunContent) { this.buttonFunContent = buttonFunContent; }
    public Integer getDomainId() { return domainId; }
    public void setDomainId(int domainId) { this.domainId = domainId; }
}
