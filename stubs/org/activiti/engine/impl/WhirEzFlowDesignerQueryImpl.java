// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowDesignerQueryImpl.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl;

import java.util.List;

import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowDesignerEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowDesignerManager;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowRecords;

/**
 * The process list: the designer's processes with their package, filtered by package and process
 * name (like patterns), kind (subType), module, domain and the caller's rights clause on the
 * process (alias t); one page, and its count.
 */
public class WhirEzFlowDesignerQueryImpl {

    private String id;
    private List<?> ids;
    private String processId;
    private String processName;
    private String packageName;
    private String subType;
    private Integer moduleId;
    private Integer domainId;
    private String rightSql;
    private String processName_orderBy;

    /** Read straight from the database (the stand-in keeps no cache). */
    public WhirEzFlowDesignerQueryImpl noNeedCash() {
        return this;
    }

    private WhirEzFlowRecords.Where where() {
        return new WhirEzFlowRecords.Where().and("p.PACKAGENAME like ?", packageName).and("t.PROCESSNAME like ?", processName)
                .and("t.SUBTYPE=?", subType).and("t.MODULEID=?", moduleId).and("t.DOMAINID=?", domainId).and(rightSql);
    }

    public List<WhirEzFlowDesignerEntity> executeList(CommandContext commandContext, Page page) {
        String order = "order by p.SORT, pd.PACKAGEID_, "
                + ("desc".equalsIgnoreCase(processName_orderBy) ? "t.PROCESSNAME desc, "
                        : "asc".equalsIgnoreCase(processName_orderBy) ? "t.PROCESSNAME, " : "")
                + "t.SORT, t.CREATETIME desc";
        return WhirEzFlowDesignerManager.listWithPackage(where(), order, page);
    }

    public long executeCount(CommandContext commandContext) {
        return WhirEzFlowDesignerManager.countWithPackage(where());
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public List<?> getIds() { return ids; }
    public void setIds(List<?> ids) { this.ids = ids; }
    public String getProcessId() { return processId; }
    public void setProcessId(String processId) { this.processId = processId; }
    public String getProcessName() { return processName; }
    public void setProcessName(String processName) { this.processName = processName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setSubType(String subType) { this.subType = subType; }
    public void setModuleId(Integer moduleId) { this.moduleId = moduleId; }
    public void setDomainId(Integer domainId) { this.domainId = domainId; }
    public void setRightSql(String rightSql) { this.rightSql = rightSql; }
    public void setProcessName_orderBy(String processName_orderBy) { this.processName_orderBy = processName_orderBy; }
}
