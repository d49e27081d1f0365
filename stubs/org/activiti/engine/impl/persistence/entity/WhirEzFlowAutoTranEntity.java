// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowAutoTranEntity.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

/** A user's automatic transfer of flows to another user (row of EZ_FLOW_RE_AUTOTRAN). */
public class WhirEzFlowAutoTranEntity {

    static final String TABLE = "EZ_FLOW_RE_AUTOTRAN";

    private String id;
    private String curUserAccount;
    private String tranUserAccount;
    private String tranUserName;
    private String domainId;

    public void insert() {
        id = WhirEzFlowRecords.nextId();
        WhirEzFlowRecords.insert(TABLE, "ID_", id, "CURUSERACCOUNT", curUserAccount, "TRANUSERACCOUNT", tranUserAccount,
                "TRANUSERNAME", tranUserName, "DOMAINID", domainId);
    }

    public String getId() { return id; }
    public String getCurUserAccount() { return curUserAccount; }
    public void setCurUserAccount(String curUserAccount) { this.curUserAccount = curUserAccount; }
    public String getTranUserAccount() { return tranUserAccount; }
    public void setTranUserAccount(String tranUserAccount) { this.tranUserAccount = tranUserAccount; }
    public String getTranUserName() { return tranUserName; }
    public void setTranUserName(String tranUserName) { this.tranUserName = tranUserName; }
    public void setDomainId(String domainId) { this.domainId = domainId; }

    void setId(String id) { this.id = id; }
}
