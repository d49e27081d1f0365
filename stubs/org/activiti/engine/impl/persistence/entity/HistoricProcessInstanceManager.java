// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: HistoricProcessInstanceManager.
// The stand-in's own manager of the process instances (rows of EZ_FLOW_HI_PROCINST).
package org.activiti.engine.impl.persistence.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.impl.HistoricProcessInstanceQueryImpl;
import org.activiti.engine.impl.Page;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.db.DbSqlSession;

public class HistoricProcessInstanceManager {

    private DbSqlSession db() {
        return Context.getCommandContext().getDbSqlSession();
    }

    public HistoricProcessInstanceEntity findHistoricProcessInstance(String processInstanceId) {
        // The row is read whatever history level is configured, where Activiti's manager gives
        // null when history is disabled.
        List<Map<String, Object>> rows = db().selectRows("select * from EZ_FLOW_HI_PROCINST where ID_=?", processInstanceId);
        return rows.isEmpty() ? null : new HistoricProcessInstanceEntity(rows.get(0));
    }

    public List<HistoricProcessInstance> findHistoricProcessInstancesByQueryCriteria(HistoricProcessInstanceQueryImpl query,
            Page page) {
        return page == null ? query.list() : query.listPage(page.getFirstResult(), page.getMaxResults());
    }

    /**
     * Ends the instance with the status given (100 done, -1 sent back to its starter, -2
     * cancelled, -3 abandoned and so deleted): its open tasks end with the reason.
     */
    public void endProcessInstance(String processInstanceId, int status, String reason) {
        TaskManager taskManager = Context.getCommandContext().getTaskManager();
        // its works still to do go (and those to read, unless it is done)
        db().execute("delete from EZOFFICE.WF_WORK where ISEZFLOW=1 and EZFLOWPROCESSINSTANCEID=? and (WORKSTATUS=0 or WORKSTATUS=2 and ?<>100)",
                processInstanceId, status);
        for (TaskEntity task : taskManager.findOpenTasks(processInstanceId, null)) {
            taskManager.closeTask(task, reason);
        }
        Date now = new Date();
        db().execute("update EZ_FLOW_HI_PROCINST set END_TIME_=?, DURATION_=TIMESTAMPDIFF(MICROSECOND, START_TIME_, ?) div 1000,"
                + " WHIR_STATUS=?, DELETE_REASON_=?, WHIR_ISDELETED=? where ID_=?", now, now, status, reason,
                status == -3 ? 1 : 0, processInstanceId);
        // the starter's work takes the instance's status; a done instance's works are filed
        db().execute("update EZOFFICE.WF_WORK set WORKSTATUS=? where ISEZFLOW=1 and EZFLOWPROCESSINSTANCEID=? and WORKSTARTFLAG=1",
                status, processInstanceId);
        if (status == 100) {
            db().execute("update EZOFFICE.WF_WORK set WORKDONEWITHDATE=? where ISEZFLOW=1 and EZFLOWPROCESSINSTANCEID=?", now,
                    processInstanceId);
        }
    }

    /** Writes which activities and users the instance now waits for, from its open tasks. */
    public void setDealingInfo(String processInstanceId) {
        Set<String> activities = new LinkedHashSet<String>();
        Set<String> users = new LinkedHashSet<String>();
        for (Map<String, Object> row : db().selectRows("select NAME_, WHIR_ASSIGNEENAME from EZ_FLOW_RU_TASK"
                + " where PROC_INST_ID_=? and WHIR_ISFORREAD=0 order by CREATE_TIME_, ID_", processInstanceId)) {
            activities.add(String.valueOf(row.get("NAME_")));
            users.add(String.valueOf(row.get("WHIR_ASSIGNEENAME")));
        }
        List<Map<String, Object>> dealed = db().selectRows("select distinct TASK_DEF_KEY_, NAME_ from EZ_FLOW_HI_TASKINST"
                + " where PROC_INST_ID_=? and END_TIME_ is not null and WHIR_ISFORREAD=0", processInstanceId);
        List<String> dealedNames = new ArrayList<String>();
        for (Map<String, Object> row : dealed) {
            dealedNames.add("$" + row.get("TASK_DEF_KEY_") + "$");
        }
        db().execute("update EZ_FLOW_HI_PROCINST set WHIR_DEALING_ACTIVITY=?, WHIR_DEALING_USERS=?, WHIR_DEALEDACTINFO=? where ID_=?",
                String.join(",", activities), String.join(",", users), String.join("", dealedNames), processInstanceId);
        if (!activities.isEmpty()) {
            db().execute("update EZOFFICE.WF_WORK set WORKCURSTEP=? where ISEZFLOW=1 and EZFLOWPROCESSINSTANCEID=? and WORKSTARTFLAG=1",
                    String.join(",", activities), processInstanceId);
        }
    }
}
