// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowWorkProxyEntity.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A work proxy (row of EZ_FLOW_RE_WORKPROXY): a user's flows go to the proxy user between the
 * begin and end time while it is on (status 1), for all processes (process type 1) or the linked
 * ones, where the flow's starter is within the scope organisation (or no scope is set).
 */
public class WhirEzFlowWorkProxyEntity {

    static final String TABLE = "EZ_FLOW_RE_WORKPROXY";

    private String id;
    private String userId;
    private String userAccount;
    private String userName;
    private String proxyEmpId;
    private String proxyUserAccount;
    private String proxyUserName;
    private Date proxyBeginTime;
    private Date proxyEndTime;
    private Integer proxyStatus;
    private Integer proxyProcessType;
    private String proxyScopeOrgCode;
    private String proxyScopeOrgName;
    private String proxyScopeOrgIdString;
    private String createAccount;
    private String createName;
    private Date createTime;
    private Integer createUserId;
    private Integer createOrgId;
    private String domainId;
    private List<WhirEzFlowProxyLinkProcessEntity> list;

    public void insert() {
        id = WhirEzFlowRecords.nextId();
        Object[] columns = columns();
        Object[] all = new Object[columns.length + 14];
        System.arraycopy(new Object[] { "ID_", id, "CREATEACCOUNT", createAccount, "CREATENAME", createName,
                "CREATETIME", createTime, "CREATE_USERID", createUserId, "CREATE_ORGID", createOrgId, "DOMAINID", domainId },
                0, all, 0, 14);
        System.arraycopy(columns, 0, all, 14, columns.length);
        WhirEzFlowRecords.insert(TABLE, all);
    }

    void update() {
        WhirEzFlowRecords.update(TABLE, "ID_", id, columns());
    }

    private Object[] columns() {
        return new Object[] { "USERID", userId, "USERACCOUNT", userAccount, "USERNAME", userName, "PROXYEMPID", proxyEmpId,
                "PROXYUSERACCOUNT", proxyUserAccount, "PROXYUSERNAME", proxyUserName, "PROXYBEGINTIME", proxyBeginTime,
                "PROXYENDTIME", proxyEndTime, "PROXYSTATUS", proxyStatus, "PROXYPROCESSTYPE", proxyProcessType,
                "PROXYSCOPEORGCODE", proxyScopeOrgCode, "PROXYSCOPEORGNAME", proxyScopeOrgName,
                "PROXYSCOPEORGIDSTRING", proxyScopeOrgIdString };
    }

    public static WhirEzFlowWorkProxyEntity fromRow(Map<String, Object> row) {
        WhirEzFlowWorkProxyEntity e = new WhirEzFlowWorkProxyEntity();
        e.id = WhirEzFlowRecords.str(row.get("ID_"));
        e.userId = WhirEzFlowRecords.str(row.get("USERID"));
        e.userAccount = WhirEzFlowRecords.str(row.get("USERACCOUNT"));
        e.userName = WhirEzFlowRecords.str(row.get("USERNAME"));
        e.proxyEmpId = WhirEzFlowRecords.str(row.get("PROXYEMPID"));
        e.proxyUserAccount = WhirEzFlowRecords.str(row.get("PROXYUSERACCOUNT"));
        e.proxyUserName = WhirEzFlowRecords.str(row.get("PROXYUSERNAME"));
        e.proxyBeginTime = WhirEzFlowRecords.date(row.get("PROXYBEGINTIME"));
        e.proxyEndTime = WhirEzFlowRecords.date(row.get("PROXYENDTIME"));
        e.proxyStatus = WhirEzFlowRecords.integer(row.get("PROXYSTATUS"));
        e.proxyProcessType = WhirEzFlowRecords.integer(row.get("PROXYPROCESSTYPE"));
        e.proxyScopeOrgCode = WhirEzFlowRecords.str(row.get("PROXYSCOPEORGCODE"));
        e.proxyScopeOrgName = WhirEzFlowRecords.str(row.get("PROXYSCOPEORGNAME"));
        e.proxyScopeOrgIdString = WhirEzFlowRecords.str(row.get("PROXYSCOPEORGIDSTRING"));
        e.createAccount = WhirEzFlowRecords.str(row.get("CREATEACCOUNT"));
        e.createName = WhirEzFlowRecords.str(row.get("CREATENAME"));
        e.createTime = WhirEzFlowRecords.date(row.get("CREATETIME"));
        e.createUserId = WhirEzFlowRecords.integer(row.get("CREATE_USERID"));
        e.createOrgId = WhirEzFlowRecords.integer(row.get("CREATE_ORGID"));
        e.domainId = WhirEzFlowRecords.str(row.get("DOMAINID"));
        return e;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserAccount() { return userAccount; }
    public void setUserAccount(String userAccount) { this.userAccount = userAccount; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setProxyEmpId(String proxyEmpId) { this.proxyEmpId = proxyEmpId; }
    public String getProxyUserAccount() { return proxyUserAccount; }
    public void setProxyUserAccount(String proxyUserAccount) { this.proxyUserAccount = proxyUserAccount; }
    public String getProxyUserName() { return proxyUserName; }
    public void setProxyUserName(String proxyUserName) { this.proxyUserName = proxyUserName; }
    public Date getProxyBeginTime() { return proxyBeginTime; }
    public void setProxyBeginTime(Date proxyBeginTime) { this.proxyBeginTime = proxyBeginTime; }
    public Date getProxyEndTime() { return proxyEndTime; }
    public void setProxyEndTime(Date proxyEndTime) { this.proxyEndTime = proxyEndTime; }
    public Integer getProxyStatus() { return proxyStatus; }
    public void setProxyStatus(Integer proxyStatus) { this.proxyStatus = proxyStatus; }
    public Integer getProxyProcessType() { return proxyProcessType; }
    public void setProxyProcessType(Integer proxyProcessType) { this.proxyProcessType = proxyProcessType; }
    public String getProxyScopeOrgCode() { return proxyScopeOrgCode; }
    public void setProxyScopeOrgCode(String proxyScopeOrgCode) { this.proxyScopeOrgCode = proxyScopeOrgCode; }
    public String getProxyScopeOrgName() { return proxyScopeOrgName; }
    public void setProxyScopeOrgName(String proxyScopeOrgName) { this.proxyScopeOrgName = proxyScopeOrgName; }
    public String getProxyScopeOrgIdString() { return proxyScopeOrgIdString; }
    public void setProxyScopeOrgIdString(String proxyScopeOrgIdString) { this.proxyScopeOrgIdString = proxyScopeOrgIdString; }
    public void setCreateAccount(String createAccount) { this.createAccount = createAccount; }
    public String getCreateName() { return createName; }
    public void setCreateName(String createName) { this.createName = createName; }
    public Date getCreateTime() { return createTime; }
    public void setCreateTime(Date createTime) { this.createTime = createTime; }
    public void setCreateUserId(Integer createUserId) { this.createUserId = createUserId; }
    public void setCreateOrgId(Integer createOrgId) { this.createOrgId = createOrgId; }
    public void setDomainId(String domainId) { this.domainId = domainId; }
    public List<WhirEzFlowProxyLinkProcessEntity> getList() { return list; }
    public void setList(List<WhirEzFlowProxyLinkProcessEntity> list) { this.list = list; }
}
