// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowOnlineUserQueryImpl.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowOnlineUserEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowRecords;

/** Who has a record open: by record, instance, activity, form and account, the earliest first. */
public class WhirEzFlowOnlineUserQueryImpl {

    private final WhirEzFlowRecords.Where where = new WhirEzFlowRecords.Where();

    public WhirEzFlowOnlineUserQueryImpl(CommandContext commandContext) {
    }

    public WhirEzFlowOnlineUserQueryImpl businessKey(String businessKey) { where.and("BUSINESSKEY_=?", businessKey); return this; }
    public WhirEzFlowOnlineUserQueryImpl processInstanceId(String processInstanceId) { where.and("PROCESSINSTANCEID_=?", processInstanceId); return this; }
    public WhirEzFlowOnlineUserQueryImpl activityId(String activityId) { where.and("ACTIVITYID_=?", activityId); return this; }
    public WhirEzFlowOnlineUserQueryImpl formKey(String formKey) { where.and("FORMKEY_=?", formKey); return this; }
    public WhirEzFlowOnlineUserQueryImpl userAccount(String userAccount) { where.and("USERACCOUNT_=?", userAccount); return this; }

    public List<WhirEzFlowOnlineUserEntity> list() {
        List<WhirEzFlowOnlineUserEntity> list = new ArrayList<WhirEzFlowOnlineUserEntity>();
        for (Map<String, Object> row : where.select("select * from EZ_FLOW_RU_ONLINEUSER", "order by LOCKTIME_, ID_", null)) {
            list.add(WhirEzFlowOnlineUserEntity.fromRow(row));
        }
        return list;
    }
}
