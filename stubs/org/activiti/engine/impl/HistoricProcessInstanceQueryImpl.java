// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: HistoricProcessInstanceQueryImpl.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.history.HistoricProcessInstanceQuery;
import org.activiti.engine.impl.persistence.entity.HistoricProcessInstanceEntity;

/** Rows of EZ_FLOW_HI_PROCINST (P). */
public class HistoricProcessInstanceQueryImpl extends SqlQuery implements HistoricProcessInstanceQuery {

    private String dealUserAccount;
    private String dealType;

    protected String from() {
        return "EZ_FLOW_HI_PROCINST P";
    }

    protected String select() {
        return "P.*";
    }

    public HistoricProcessInstanceQueryImpl processDefinitionKey(String key) {
        where("P.PROC_DEF_ID_ like ?", key + ":%");
        return this;
    }

    public HistoricProcessInstanceQueryImpl processInstanceBusinessKey(String businessKey) {
        where("P.BUSINESS_KEY_=?", businessKey);
        return this;
    }

    public HistoricProcessInstanceQueryImpl startedBy(String userAccount) {
        where("P.START_USER_ID_=?", userAccount);
        return this;
    }

    public HistoricProcessInstanceQueryImpl whir_status(Integer status) {
        where("P.WHIR_STATUS=?", status);
        return this;
    }

    public HistoricProcessInstanceQueryImpl whir_isdeleted(Integer isDeleted) {
        where("P.WHIR_ISDELETED=?", isDeleted);
        return this;
    }

    public HistoricProcessInstanceQueryImpl whir_remindTitle(String remindTitle) {
        where("P.WHIR_REMINDTITLE like ?", remindTitle);
        return this;
    }

    public HistoricProcessInstanceQueryImpl whir_startUserName(String startUserName) {
        where("P.WHIR_STARTUSERNAME like ?", startUserName);
        return this;
    }

    public HistoricProcessInstanceQueryImpl whir_processdesignIds(Set<String> designerIds) {
        whereIn("P.WHIR_PROCESSDESIGNERID", designerIds);
        return this;
    }

    public HistoricProcessInstanceQueryImpl s_dealUserAccount(String userAccount) {
        this.dealUserAccount = userAccount;
        return this;
    }

    public HistoricProcessInstanceQueryImpl s_dealType(String dealType) {
        this.dealType = dealType;
        return this;
    }

    public HistoricProcessInstanceQueryImpl s_startTime_search(String search) {
        return this;
    }

    public HistoricProcessInstanceQueryImpl s_startTimeSBegin(Date begin) {
        where("P.START_TIME_>=?", begin);
        return this;
    }

    public HistoricProcessInstanceQueryImpl s_startTimeSEnd(Date end) {
        where("P.START_TIME_<=?", end);
        return this;
    }

    public HistoricProcessInstanceQueryImpl orderByProcessInstanceStartTime() {
        orderBy("P.START_TIME_");
        return this;
    }

    public HistoricProcessInstanceQueryImpl asc() {
        direction("asc");
        return this;
    }

    public HistoricProcessInstanceQueryImpl desc() {
        direction("desc");
        return this;
    }

    private void dealFilter() {
        if (dealUserAccount != null && dealType != null) {
            where("exists (select 1 from EZ_FLOW_ACTION_LOG L where L.PROCESSINSTANCEID=P.ID_ and L.DEALTYPE=?"
                    + " and L.DEALUSERACCOUNT=?)", dealType, dealUserAccount);
        } else if (dealUserAccount != null) {
            where("exists (select 1 from EZ_FLOW_HI_TASKINST T where T.PROC_INST_ID_=P.ID_ and T.ASSIGNEE_=?)", dealUserAccount);
        }
        dealUserAccount = null;
    }

    public List<HistoricProcessInstance> list() {
        return listPage(0, -1);
    }

    public List<HistoricProcessInstance> listPage(int firstResult, int maxResults) {
        dealFilter();
        List<HistoricProcessInstance> list = new ArrayList<HistoricProcessInstance>();
        for (Map<String, Object> row : rows(firstResult, maxResults)) {
            list.add(new HistoricProcessInstanceEntity(row));
        }
        return list;
    }

    public long count_whir() {
        dealFilter();
        return countRows();
    }
}
