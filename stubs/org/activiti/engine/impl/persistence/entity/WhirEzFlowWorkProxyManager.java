// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowWorkProxyManager.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.Page;
import org.activiti.engine.impl.WhirEzFlowWorkProxyQueryImpl;

/** Finds, updates and deletes work proxies; finds the proxies in force for given users. */
public class WhirEzFlowWorkProxyManager {

    public WhirEzFlowWorkProxyEntity findWorkProxyById(String id) {
        List<WhirEzFlowWorkProxyEntity> list = list(new WhirEzFlowRecords.Where().must("t.ID_=?", id), null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The proxies in force now for the query's users, for its process and its starter's organisation. */
    public List<WhirEzFlowWorkProxyEntity> findProxyUserAccountByQueryCriteria(WhirEzFlowWorkProxyQueryImpl query) {
        List<WhirEzFlowWorkProxyEntity> list = new ArrayList<WhirEzFlowWorkProxyEntity>();
        String starterOrgs = query.getProxyScopeOrgIdString();
        for (WhirEzFlowWorkProxyEntity proxy : list(query.inForce(), null)) {
            // the scope is the chain of organisation ids down to the scope organisation ($1$$12$):
            // the starter is within it where the starter's id string holds the last of them
            String scope = proxy.getProxyScopeOrgIdString();
            String[] chain = scope == null ? new String[0] : scope.replace("$$", "$").split("\\$");
            String last = chain.length == 0 ? "" : chain[chain.length - 1];
            if (last.length() == 0 || starterOrgs == null || starterOrgs.contains("$" + last + "$")) {
                list.add(proxy);
            }
        }
        return list;
    }

    public void update(WhirEzFlowWorkProxyEntity entity) {
        entity.update();
    }

    public void delete(String id) {
        new WhirEzFlowRecords.Where().must("ID_=?", id).delete(WhirEzFlowWorkProxyEntity.TABLE);
    }

    /** Proxies (alias t), the newest first. */
    public static List<WhirEzFlowWorkProxyEntity> list(WhirEzFlowRecords.Where where, Page page) {
        List<WhirEzFlowWorkProxyEntity> list = new ArrayList<WhirEzFlowWorkProxyEntity>();
        for (Map<String, Object> row : where.select("select t.* from " + WhirEzFlowWorkProxyEntity.TABLE + " t",
                "order by t.CREATETIME desc, t.ID_ desc", page)) {
            list.add(WhirEzFlowWorkProxyEntity.fromRow(row));
        }
        return list;
    }
}
