// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowWorkProxyQueryImpl.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl;

import java.util.Date;
import java.util.List;

import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowRecords;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowWorkProxyEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowWorkProxyManager;

/**
 * The work proxies' list: by proxy user's name (a like pattern), status and the caller's rights
 * clause (alias t), one page, and its count; and the proxies in force for users (accounts), a
 * process key and the starter's organisation id string.
 */
public class WhirEzFlowWorkProxyQueryImpl {

    private String proxyUserName;
    private String proxyStatus;
    private String rightSql;
    private List<String> ids;
    private String process_key;
    private String proxyScopeOrgIdString;

    private WhirEzFlowRecords.Where where() {
        return new WhirEzFlowRecords.Where().and("t.PROXYUSERNAME like ?", proxyUserName).and("t.PROXYSTATUS=?", proxyStatus)
                .and(rightSql);
    }

    public WhirEzFlowRecords.Where inForce() {
        Date now = new Date();
        WhirEzFlowRecords.Where where = new WhirEzFlowRecords.Where().in("t.USERACCOUNT", ids).must("t.PROXYSTATUS=1")
                .must("(t.PROXYBEGINTIME is null or t.PROXYBEGINTIME<=?)", now).must("(t.PROXYENDTIME is null or t.PROXYENDTIME>=?)", now)
                .must("(t.PROXYPROCESSTYPE=1 or exists (select 1 from EZ_FLOW_RE_PROXYPROCESS l where l.PROXYID_=t.ID_"
                        + " and l.PROCESSKEY_=?))", process_key);
        return where;
    }

    public List<WhirEzFlowWorkProxyEntity> executeList(CommandContext commandContext, Page page) {
        return WhirEzFlowWorkProxyManager.list(where(), page);
    }

    public long executeCount(CommandContext commandContext) {
        return where().count("EZ_FLOW_RE_WORKPROXY t");
    }

    public void setProxyUserName(String proxyUserName) { this.proxyUserName = proxyUserName; }
    public void setProxyStatus(String proxyStatus) { this.proxyStatus = proxyStatus; }
    public void setRightSql(String rightSql) { this.rightSql = rightSql; }
    public void setIds(List<String> ids) { this.ids = ids; }
    public void setProcess_key(String process_key) { this.process_key = process_key; }
    public String getProxyScopeOrgIdString() { return proxyScopeOrgIdString; }
    public void setProxyScopeOrgIdString(String proxyScopeOrgIdString) { this.proxyScopeOrgIdString = proxyScopeOrgIdString; }
}
