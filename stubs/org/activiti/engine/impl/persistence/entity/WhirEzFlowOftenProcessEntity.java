// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowOftenProcessEntity.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

/** A process a user keeps among the frequently used ones (row of EZ_FLOW_RE_OFTENPROCESS). */
public class WhirEzFlowOftenProcessEntity {

    static final String TABLE = "EZ_FLOW_RE_OFTENPROCESS";

    private String curUserAccount;
    private String domainId;
    private String processId;

    public void insert() {
        WhirEzFlowRecords.insert(TABLE, "ID_", WhirEzFlowRecords.nextId(), "CURUSERACCOUNT", curUserAccount,
                "DOMAINID", domainId, "PROCESSID", processId);
    }

    public void setCurUserAccount(String curUserAccount) { this.curUserAccount = curUserAccount; }
    public void setDomainId(String domainId) { this.domainId = domainId; }
    public String getProcessId() { return processId; }
    public void setProcessId(String processId) { this.processId = processId; }
}
