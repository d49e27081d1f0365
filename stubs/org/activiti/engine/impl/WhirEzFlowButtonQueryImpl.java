// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowButtonQueryImpl.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl;

import java.util.List;

import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowButtonEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowButtonManager;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowRecords;

/** The flow buttons' list: by name (a like pattern), one page; and its count. */
public class WhirEzFlowButtonQueryImpl {

    private String id;
    private String buttonId;
    private String buttonName;
    private String domainId;

    private WhirEzFlowRecords.Where where() {
        return new WhirEzFlowRecords.Where().and("BUTTON_NAME_ like ?", buttonName);
    }

    public List<WhirEzFlowButtonEntity> executeList(CommandContext commandContext, Page page) {
        return WhirEzFlowButtonManager.list(where(), page);
    }

    public long executeCount(CommandContext commandContext) {
        return where().count("EZ_FLOW_RE_BUTTONS");
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getButtonId() { return buttonId; }
    public void setButtonId(String buttonId) { this.buttonId = buttonId; }
    public String getButtonName() { return buttonName; }
    public void setButtonName(String buttonName) { this.buttonName = buttonName; }
    public String getDomainId() { return domainId; }
    public void setDomainId(String domainId) { this.domainId = domainId; }
}
