// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: TaskManager.
// The stand-in's own manager of the task rows (EZ_FLOW_RU_TASK, EZ_FLOW_HI_TASKINST, EZ_FLOW_HI_ACTINST).
package org.activiti.engine.impl.persistence.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.cytenia.ezflow.vo.UserInfoVO;

import org.activiti.engine.impl.TaskQueryImpl;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.db.DbSqlSession;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.task.Task;

/**
 * Tasks of the running command: a task is a row of EZ_FLOW_RU_TASK while it is to do, and a row
 * of EZ_FLOW_HI_TASKINST from its start to its end; the activity it stands at has a row of
 * EZ_FLOW_HI_ACTINST while any of its tasks is open.
 */
public class TaskManager {

    private DbSqlSession db() {
        return Context.getCommandContext().getDbSqlSession();
    }

    /** A new id, from the counter "next.dbid" of EZ_FLOW_GE_PROPERTY; block ids are kept for the caller. */
    public static String nextId(DbSqlSession db, int block) {
        if (db.execute("update EZ_FLOW_GE_PROPERTY set VALUE_=LAST_INSERT_ID(VALUE_+?), REV_=REV_+1 where NAME_='next.dbid'",
                block) == 0) {
            db.execute("insert ignore into EZ_FLOW_GE_PROPERTY (NAME_, VALUE_, REV_) values ('next.dbid', '1', 1)");
            return nextId(db, block);
        }
        long last = ((Number) db.selectRows("select LAST_INSERT_ID() as ID").get(0).get("ID")).longValue();
        return String.valueOf(last - block + 1);
    }

    public TaskEntity findTaskById(String taskId) {
        List<Task> list = new TaskQueryImpl().whereId(taskId).list();
        return list.isEmpty() ? null : (TaskEntity) list.get(0);
    }

    /** The open tasks of a process instance (all, or those of one activity). */
    public List<TaskEntity> findOpenTasks(String processInstanceId, String activityId) {
        TaskQueryImpl query = new TaskQueryImpl().processInstanceId(processInstanceId);
        if (activityId != null) {
            query.taskDefinitionKey(activityId);
        }
        List<TaskEntity> list = new ArrayList<TaskEntity>();
        for (Task task : query.list()) {
            list.add((TaskEntity) task);
        }
        return list;
    }

    /**
     * Makes a task of the activity for the user (to handle, or to read when forRead is 1), with
     * the given extra values by column; answers its id.
     */
    public String createTask(ExecutionEntity execution, ActivityImpl activity, UserInfoVO user, int forRead,
            Map<String, Object> extra) {
        String id = nextId(db(), 1);
        Date now = new Date();
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("ID_", id);
        row.put("PROC_INST_ID_", execution.getProcessInstanceId());
        row.put("PROC_DEF_ID_", execution.getProcessDefinitionId());
        row.put("NAME_", activity.getProperty("name"));
        row.put("TASK_DEF_KEY_", activity.getId());
        row.put("ASSIGNEE_", user.getUserAccount());
        row.put("WHIR_ASSIGNEEID", user.getUserId());
        row.put("WHIR_ASSIGNEENAME", user.getUserName());
        row.put("WHIR_ISFORREAD", forRead);
        row.put("PRIORITY_", 10);
        List<Map<String, Object>> pi = db().selectRows("select WHIR_REMINDTITLE from EZ_FLOW_HI_PROCINST where ID_=?",
                execution.getProcessInstanceId());
        row.put("WHIR_REMINDTITLE", pi.isEmpty() ? null : pi.get(0).get("WHIR_REMINDTITLE"));
        // the how-many-th time the instance is at the activity: its passes ended so far, plus this one
        row.put("WHIR_ACTIVITY_FREQUENCY", 1 + ((Number) db().selectRows("select count(*) as C from EZ_FLOW_HI_ACTINST"
                + " where PROC_INST_ID_=? and ACT_ID_=? and END_TIME_ is not null", execution.getProcessInstanceId(),
                activity.getId()).get(0).get("C")).intValue());
        if (extra != null) {
            row.putAll(extra);
        }
        row.put("CREATE_TIME_", now);
        insert("EZ_FLOW_RU_TASK", row);
        row.remove("CREATE_TIME_");
        row.remove("REV_");
        row.put("START_TIME_", now);
        insert("EZ_FLOW_HI_TASKINST", row);
        createWork(execution.getProcessInstanceId(), id, user, forRead == 1 ? 2 : 0, activity.getProperty("name"));
        if (db().selectRows("select ID_ from EZ_FLOW_HI_ACTINST where PROC_INST_ID_=? and ACT_ID_=? and END_TIME_ is null",
                execution.getProcessInstanceId(), activity.getId()).isEmpty()) {
            db().execute("insert into EZ_FLOW_HI_ACTINST (ID_, PROC_DEF_ID_, PROC_INST_ID_, ACT_ID_, ACT_NAME_, ACT_TYPE_, START_TIME_)"
                    + " values (?,?,?,?,?,?,?)", nextId(db(), 1), execution.getProcessDefinitionId(),
                    execution.getProcessInstanceId(), activity.getId(), activity.getProperty("name"), activity.getProperty("type"), now);
        }
        return id;
    }

    /** Records an activity passed at once (a start or end event). */
    public void passActivity(ExecutionEntity execution, ActivityImpl activity) {
        Date now = new Date();
        db().execute("insert into EZ_FLOW_HI_ACTINST (ID_, PROC_DEF_ID_, PROC_INST_ID_, ACT_ID_, ACT_NAME_, ACT_TYPE_, START_TIME_,"
                + " END_TIME_, DURATION_) values (?,?,?,?,?,?,?,?,0)", nextId(db(), 1), execution.getProcessDefinitionId(),
                execution.getProcessInstanceId(), activity.getId(), activity.getProperty("name"), activity.getProperty("type"), now, now);
    }

    /** Ends a task: it leaves the to-do rows, its history row gets its end; its activity ends with its last task. */
    public void closeTask(TaskEntity task, String reason) {
        Date now = new Date();
        db().execute("delete from EZ_FLOW_RU_TASK where ID_=?", task.getId());
        // its work: handled (to do 0 becomes 101, to read 2 becomes 102), or gone when taken back unhandled
        if ("RECALL".equals(reason) || "DRAWBACK".equals(reason) || "CANCEL".equals(reason)) {
            db().execute("delete from EZOFFICE.WF_WORK where ISEZFLOW=1 and EZFLOWTASKID=?", task.getId());
        } else {
            db().execute("update EZOFFICE.WF_WORK set WORKSTATUS=if(WORKSTATUS=0,101,102), DEALWITHTIME=? where ISEZFLOW=1 and EZFLOWTASKID=?"
                    + " and WORKSTATUS in (0,2)", now, task.getId());
        }
        db().execute("update EZ_FLOW_HI_TASKINST set END_TIME_=?, DURATION_=TIMESTAMPDIFF(MICROSECOND, START_TIME_, ?) div 1000,"
                + " DELETE_REASON_=? where ID_=?", now, now, reason, task.getId());
        if (db().selectRows("select ID_ from EZ_FLOW_RU_TASK where PROC_INST_ID_=? and TASK_DEF_KEY_=?",
                task.getProcessInstanceId(), task.getTaskDefinitionKey()).isEmpty()) {
            db().execute("update EZ_FLOW_HI_ACTINST set END_TIME_=?, DURATION_=TIMESTAMPDIFF(MICROSECOND, START_TIME_, ?) div 1000"
                    + " where PROC_INST_ID_=? and ACT_ID_=? and END_TIME_ is null", now, now, task.getProcessInstanceId(),
                    task.getTaskDefinitionKey());
        }
    }

    /**
     * The starter's work of a new instance in WF_WORK (status 1, isezflow 1), which the to-do
     * lists, portlets and the BPM and XML API services read beside the legacy workflow's works;
     * the tasks' works copy it.
     */
    public void createStarterWork(String processInstanceId, ProcessDefinitionEntity definition, String businessKey,
            UserInfoVO starter, String title, String mainLinkFile, Object moduleId) {
        if (moduleId == null || "".equals(moduleId) || "null".equals(moduleId)) {
            List<Map<String, Object>> pool = db().selectRows("select POOL_MODULEID from EZ_BPMPOOL_PROCESS"
                    + " where POOL_EZFLOWPROCESS_KEY=?", definition.getKey());
            moduleId = pool.isEmpty() ? null : pool.get(0).get("POOL_MODULEID");
        }
        Date now = new Date();
        db().execute("insert into EZOFFICE.WF_WORK (WF_WORK_ID, WF_CUREMPLOYEE_ID, WORKSTATUS, WORKFILETYPE, WORKCURSTEP, WORKTITLE,"
                + " WORKMAINLINKFILE, WORKLISTCONTROL, WORKSUBMITPERSON, WORKSUBMITTIME, WF_SUBMITEMPLOYEE_ID, WORKREADMARKER,"
                + " WORKPROCESS_ID, WORKRECORD_ID, WORKCREATEDATE, WORKTYPE, WORKSTARTFLAG, WORKSTEPCOUNT, SUBMITORG, DOMAIN_ID,"
                + " ISEZFLOW, EZFLOWPROCESSINSTANCEID, MODULEID, WORKDELETE, WORKTABLE_ID, WORKDEADLINE, WORKPRESSTIME)"
                + " values (?,?,1,?,?,?,?,1,?,?,?,0,?,?,?,0,1,0,?,'0',1,?,?,0,-1,-1,-1)", workId(), starter.getUserId(),
                definition.getName(), definition.getInitial().getProperty("name"), title, mainLinkFile, starter.getUserName(), now,
                starter.getUserId(), number(definition.getDesignerId()), number(businessKey), now,
                starter.getOrgVO() == null ? null : starter.getOrgVO().getOrgName(), processInstanceId,
                moduleId == null ? null : Integer.valueOf(String.valueOf(moduleId)));
    }

    /** The work in WF_WORK of a new task (status 0 to do, 2 to read), from its instance's starter's work. */
    private void createWork(String processInstanceId, String taskId, UserInfoVO user, int status, Object activityName) {
        UserInfoVO from = Context.getCommandContext().getCurUserInfoVO();
        db().execute("insert into EZOFFICE.WF_WORK (WF_WORK_ID, WF_CUREMPLOYEE_ID, WORKSTATUS, WORKFILETYPE, WORKCURSTEP, WORKTITLE,"
                + " WORKMAINLINKFILE, WORKLISTCONTROL, WORKSUBMITPERSON, WORKSUBMITTIME, WF_SUBMITEMPLOYEE_ID, WORKREADMARKER,"
                + " WORKPROCESS_ID, WORKRECORD_ID, WORKCREATEDATE, WORKTYPE, WORKSTARTFLAG, WORKSTEPCOUNT, SUBMITORG, DOMAIN_ID,"
                + " ISEZFLOW, EZFLOWPROCESSINSTANCEID, EZFLOWTASKID, MODULEID, WORKDELETE, FROMUSERID, FROMUSERNAME, WORKTABLE_ID,"
                + " WORKDEADLINE, WORKPRESSTIME) select ?, ?, ?, WORKFILETYPE, ?, WORKTITLE, WORKMAINLINKFILE, 1, WORKSUBMITPERSON, WORKSUBMITTIME,"
                + " WF_SUBMITEMPLOYEE_ID, 0, WORKPROCESS_ID, WORKRECORD_ID, ?, 0, 0, 0, SUBMITORG, DOMAIN_ID, 1,"
                + " EZFLOWPROCESSINSTANCEID, ?, MODULEID, 0, ?, ?, -1, WORKDEADLINE, WORKPRESSTIME from EZOFFICE.WF_WORK"
                + " where ISEZFLOW=1 and EZFLOWPROCESSINSTANCEID=? and WORKSTARTFLAG=1", workId(), number(user.getUserId()),
                status, activityName, new Date(), taskId, from == null ? null : number(from.getUserId()),
                from == null ? null : from.getUserName(), processInstanceId);
    }

    /** A new work id, from the counter the legacy workflow takes its works' ids from (oa_seq). */
    private String workId() {
        if (db().execute("update EZOFFICE.oa_seq set seq_seq=LAST_INSERT_ID(seq_seq+1) where id=1") == 0) {
            db().execute("insert ignore into EZOFFICE.oa_seq (id, seq_seq) values (1, 1000)");
            return workId();
        }
        return String.valueOf(db().selectRows("select LAST_INSERT_ID() as ID").get(0).get("ID"));
    }

    private static Long number(String value) {
        return value != null && value.matches("\\d+") ? Long.valueOf(value) : null;
    }

    private void insert(String table, Map<String, Object> row) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < row.size(); i++) {
            marks.append(i > 0 ? ",?" : "?");
        }
        db().execute("insert into " + table + " (" + String.join(",", row.keySet()) + ") values (" + marks + ")",
                row.values().toArray());
    }
}
