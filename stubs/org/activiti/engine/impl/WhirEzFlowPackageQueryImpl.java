// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowPackageQueryImpl.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl;

import java.util.List;

import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowPackageEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowPackageManager;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowRecords;

/** The process packages' list: by name (a like pattern), one page; and its count. */
public class WhirEzFlowPackageQueryImpl {

    private String id;
    private String packageId;
    private String packageName;

    private WhirEzFlowRecords.Where where() {
        return new WhirEzFlowRecords.Where().and("PACKAGENAME like ?", packageName);
    }

    public List<WhirEzFlowPackageEntity> executeList(CommandContext commandContext, Page page) {
        return WhirEzFlowPackageManager.list(where(), page);
    }

    public long executeCount(CommandContext commandContext) {
        return where().count("EZ_FLOW_RE_PACKAGE");
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPackageId() { return packageId; }
    public void setPackageId(String packageId) { this.packageId = packageId; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
}
