// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: RuntimeService.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.cytenia.ezflow.service.RelationProcessService;
import com.cytenia.ezflow.vo.ChoosedActivityVO;
import com.cytenia.ezflow.vo.UserInfoVO;

import org.activiti.engine.impl.FlowSupport;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.db.DbSqlSession;
import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.activiti.engine.impl.persistence.entity.HistoricProcessInstanceEntity;
import org.activiti.engine.impl.persistence.entity.HistoricTaskInstanceEntity;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.impl.persistence.entity.TaskManager;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.runtime.ExecutionQuery;
import org.activiti.engine.runtime.ProcessInstance;

/** Process instances: their start, their end, and the project's own handlers run as commands. */
public class RuntimeService {

    private static final String HANDLERS = "com.cytenia.ezflow.service.";

    /**
     * Runs the project's handler com.cytenia.ezflow.service.&lt;className&gt;, its public method
     * &lt;method_code&gt;(Map), in a command of its own; answers the map the handler answers.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public Map Whir_AllService(final Map map) {
        return new CommandContext().execute(cc -> {
            String className = String.valueOf(map.get("className"));
            String methodName = String.valueOf(map.get("method_code"));
            try {
                Object handler = Class.forName(HANDLERS + className).getDeclaredConstructor().newInstance();
                Method method = handler.getClass().getMethod(methodName, Map.class);
                return (Map) method.invoke(handler, map);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new ActivitiException(className + "." + methodName + " failed", cause);
            } catch (ReflectiveOperationException e) {
                throw new ActivitiException("no handler " + className + "." + methodName + "(Map)", e);
            }
        });
    }

    /** A new id (the first of block ids set aside for the caller). */
    public String Whir_dbIdGenerator(final int block) {
        return CommandContext.run(cc -> TaskManager.nextId(cc.getDbSqlSession(), block));
    }

    /** The activities after the start of the process (by id, else the latest of the key), with their possible handlers. */
    public Map<String, Object> Whir_findNextActivityForStart(final String processDefinitionKey, final String processDefinitionId,
            final Map<String, Object> variables, final UserInfoVO curUserInfoVO) {
        return CommandContext.run(cc -> {
            ProcessDefinitionEntity definition = definition(processDefinitionKey, processDefinitionId);
            ExecutionEntity execution = FlowSupport.enter(cc, null, definition, definition.getInitial(), variables, curUserInfoVO);
            return FlowSupport.nextActivities(cc, execution, definition.getInitial());
        });
    }

    private static ProcessDefinitionEntity definition(String key, String id) {
        ProcessDefinitionEntity definition = id != null && !"".equals(id) && !"null".equals(id)
                ? Context.getProcessEngineConfiguration().getDeploymentCache().findDeployedProcessDefinitionById(id)
                : Context.getProcessEngineConfiguration().getDeploymentCache().findDeployedLatestProcessDefinitionByKey_whir(key);
        if (definition == null) {
            throw new ActivitiException("no deployed process " + (id != null ? id : key));
        }
        return definition;
    }

    /**
     * Starts an instance of the process for the business record: the instance's row, and the
     * tasks of the activities and users the starter chose.
     */
    public ProcessInstance Whir_StartProcessInstance(final String processDefinitionId, final String businessKey,
            final Map<String, Object> variables, final List<ChoosedActivityVO> choosedNextActivitys, final int gateNum,
            final UserInfoVO curUserInfoVO, final Map<String, Object> extendMap) {
        return CommandContext.run(cc -> {
            ProcessDefinitionEntity definition = definition(null, processDefinitionId);
            DbSqlSession db = cc.getDbSqlSession();
            String id = TaskManager.nextId(db, 1);
            Object remindTitle = extendMap == null ? null : extendMap.get("remindTitle");
            db.execute("insert into EZ_FLOW_HI_PROCINST (ID_, PROC_INST_ID_, BUSINESS_KEY_, PROC_DEF_ID_, START_TIME_, START_USER_ID_,"
                    + " START_ACT_ID_, WHIR_STATUS, WHIR_STARTUSERID, WHIR_STARTUSERNAME, WHIR_STARTORGID, WHIR_STARTORGNAME,"
                    + " WHIR_FORMKEY, WHIR_REMINDTITLE, WHIR_UPDATE_URL, WHIR_PROCESSDESIGNERID, WHIR_PROCESSDESIGNERNAME, WHIR_ISDELETED)"
                    + " values (?,?,?,?,?,?,?,1,?,?,?,?,?,?,?,?,?,0)", id, id, businessKey, definition.getId(), new Date(),
                    curUserInfoVO.getUserAccount(), definition.getInitial().getId(), curUserInfoVO.getUserId(),
                    curUserInfoVO.getUserName(), curUserInfoVO.getOrgVO() == null ? null : curUserInfoVO.getOrgVO().getOrgId(),
                    curUserInfoVO.getOrgVO() == null ? null : curUserInfoVO.getOrgVO().getOrgName(), definition.getWhir_formKey(),
                    remindTitle == null || "".equals(remindTitle) ? definition.getName() : String.valueOf(remindTitle),
                    extendMap == null || extendMap.get("mainLinkFile") == null ? null : String.valueOf(extendMap.get("mainLinkFile")),
                    definition.getDesignerId(), definition.getName());
            // the BPM pool's copy of the instance, for a record of a pool process
            if (businessKey != null && businessKey.matches("\\d+")) {
                db.execute("insert into EZ_BPMPOOL_PROCINST (POOL_PROCESS_ID, POOL_PROCESS_NAME, POOL_MODOULE_ID, POOL_RECORD_ID,"
                        + " POOL_EZFLOW_INSTANCE_ID, POOL_PROCESSTYPE, POOL_WORKSTATUS, POOL_SUBMITUSERID, POOL_SUBMITUSERNAME,"
                        + " POOL_SUBMITTIME, POOL_ISDELETE, POOL_TITLE) select POOL_PROCESS_ID, POOL_PROCESS_NAME, POOL_MODULEID, ?, ?, 1, 1,"
                        + " ?, ?, ?, 0, ? from EZ_BPMPOOL_PROCESS where POOL_EZFLOWPROCESS_KEY=?", Long.valueOf(businessKey), id,
                        curUserInfoVO.getUserId(), curUserInfoVO.getUserName(), new Date(),
                        remindTitle == null || "".equals(remindTitle) ? definition.getName() : String.valueOf(remindTitle), definition.getKey());
            }
            cc.getTaskManager().createStarterWork(id, definition, businessKey, curUserInfoVO,
                    remindTitle == null || "".equals(remindTitle) ? definition.getName() : String.valueOf(remindTitle),
                    extendMap == null || extendMap.get("mainLinkFile") == null ? null : String.valueOf(extendMap.get("mainLinkFile")),
                    extendMap == null ? null : extendMap.get("moduleId"));
            ExecutionEntity execution = FlowSupport.enter(cc, id, definition, definition.getInitial(), variables, curUserInfoVO);
            saveVariables(cc, id, variables);
            cc.getTaskManager().passActivity(execution, definition.getInitial());
            FlowSupport.createTasks(cc, execution, choosedNextActivitys, null, extendMap);
            // the processes related to it on its start page, and the process it was started from:
            // the project's RelationProcessService keeps the links
            Object related = extendMap == null ? null : extendMap.get("relationRProcessInstanceIds");
            Object from = extendMap == null ? null : extendMap.get("relationProcessInstanceId");
            if (related != null && !"".equals(related)) {
                new RelationProcessService().insertRelation(id, String.valueOf(related));
            }
            if (from != null && !"".equals(from)) {
                new RelationProcessService().insertRelation(String.valueOf(from), id);
            }
            return execution;
        });
    }

    /** Writes which activities and users the instance (given, or of the task) now waits for. */
    public void Whir_setDealingAciInfoForProcess(final String processInstanceId, final String taskId) {
        CommandContext.run(cc -> {
            String id = processInstanceId;
            if (id == null && taskId != null) {
                HistoricTaskInstanceEntity task = cc.getHistoricTaskInstanceManager().findHistoricTaskInstanceById(taskId);
                id = task == null ? null : task.getProcessInstanceId();
            }
            if (id != null) {
                cc.getHistoricProcessInstanceManager().setDealingInfo(id);
            }
            return null;
        });
    }

    /**
     * Ends the instance with the status given (-1 sent back to its starter, -2 cancelled, -3
     * abandoned, 100 done): its open tasks end with the reason. Answers "1".
     */
    public String whir_backCancelDeleteProcessInstanceCmd(final UserInfoVO curUserInfoVO, final String processInstanceId,
            final String taskId, final int status, final String deleteReason, final Map<String, Object> extendMap) {
        return CommandContext.run(cc -> {
            String id = processInstanceId;
            TaskEntity task = taskId == null ? null : cc.getTaskManager().findTaskById(taskId);
            if (id == null && taskId != null) {
                id = FlowSupport.task(cc, taskId).getProcessInstanceId();
            }
            if (task != null) {
                // the task that ends it was handled
                cc.getTaskManager().closeTask(task, deleteReason);
            }
            cc.getHistoricProcessInstanceManager().endProcessInstance(id, status, deleteReason);
            return "1";
        });
    }

    /**
     * Whether the user may recall what the task sent: "1" when the user sent it (handled the
     * task) and none of the tasks it made has been handled while the instance runs, else "0".
     */
    public String whir_judgeRecall(final UserInfoVO curUserInfoVO, final String processInstanceId, final String taskId) {
        return CommandContext.run(cc -> {
            HistoricTaskInstanceEntity sent = cc.getHistoricTaskInstanceManager().findHistoricTaskInstanceById(taskId);
            if (sent == null || sent.getEndTime() == null || !curUserInfoVO.getUserAccount().equals(sent.getAssignee())) {
                return "0";
            }
            List<Map<String, Object>> made = cc.getDbSqlSession().selectRows("select END_TIME_ from EZ_FLOW_HI_TASKINST"
                    + " where WHIR_FROMTASKID=? and WHIR_ISFORREAD=0", taskId);
            if (made.isEmpty()) {
                return "0";
            }
            for (Map<String, Object> row : made) {
                if (row.get("END_TIME_") != null) {
                    return "0";
                }
            }
            return "1";
        });
    }

    /**
     * The sender takes back what the task sent: the tasks it made end, and the sender has the task
     * again. A recall that whir_judgeRecall does not allow is refused, and nothing changes.
     */
    public void whir_recall(final UserInfoVO curUserInfoVO, final String processInstanceId, final String taskId,
            final Map<String, Object> extendMap) {
        CommandContext.run(cc -> {
            if (!"1".equals(whir_judgeRecall(curUserInfoVO, processInstanceId, taskId))) {
                throw new ActivitiException("task " + taskId + " may not be recalled by " + curUserInfoVO.getUserAccount());
            }
            HistoricTaskInstanceEntity sent = cc.getHistoricTaskInstanceManager().findHistoricTaskInstanceById(taskId);
            for (TaskEntity task : cc.getTaskManager().findOpenTasks(sent.getProcessInstanceId(), null)) {
                if (taskId.equals(task.getRow().get("WHIR_FROMTASKID"))) {
                    cc.getTaskManager().closeTask(task, "RECALL");
                }
            }
            reopen(cc, sent.getProcessInstanceId(), sent.getProcessDefinitionId(), sent.getTaskDefinitionKey(),
                    new UserInfoVO(sent.getWhir_assigneeId(), sent.getWhir_assigneeName(), sent.getAssignee()), curUserInfoVO);
            return null;
        });
    }

    /** The starter takes the instance back to the activity given: its open tasks end, and the starter has the task there. */
    public void whir_drawBack(final UserInfoVO curUserInfoVO, final String processInstanceId, final String toActivityId,
            final Map<String, Object> extendMap) {
        CommandContext.run(cc -> {
            HistoricProcessInstanceEntity instance = cc.getHistoricProcessInstanceManager().findHistoricProcessInstance(processInstanceId);
            if (instance == null) {
                throw new ActivitiException("no process instance " + processInstanceId);
            }
            for (TaskEntity task : cc.getTaskManager().findOpenTasks(processInstanceId, null)) {
                cc.getTaskManager().closeTask(task, "DRAWBACK");
            }
            reopen(cc, processInstanceId, instance.getProcessDefinitionId(), toActivityId, curUserInfoVO, curUserInfoVO);
            return null;
        });
    }

    private static void reopen(CommandContext cc, String processInstanceId, String processDefinitionId, String activityId,
            UserInfoVO user, UserInfoVO curUser) {
        ProcessDefinitionEntity definition = definition(null, processDefinitionId);
        ActivityImpl activity = definition.findActivity(activityId);
        if (activity == null) {
            throw new ActivitiException("no activity " + activityId + " in " + processDefinitionId);
        }
        ExecutionEntity execution = FlowSupport.enter(cc, processInstanceId, definition, activity, null, curUser);
        cc.getTaskManager().createTask(execution, activity, user, 0, null);
    }

    /** Keeps the variables of the instance (as text). */
    public void setVariables(final String processInstanceId, final Map<String, Object> variables) {
        // There is no check that the instance exists, and each value loses its type; Activiti
        // keeps typed values and throws ActivitiObjectNotFoundException for an unknown execution.
        CommandContext.run(cc -> {
            saveVariables(cc, processInstanceId, variables);
            return null;
        });
    }

    private static void saveVariables(CommandContext cc, String processInstanceId, Map<String, Object> variables) {
        if (variables == null) {
            return;
        }
        for (Map.Entry<String, Object> e : variables.entrySet()) {
            cc.getDbSqlSession().execute("replace into EZ_FLOW_RU_VARIABLE (PROC_INST_ID_, NAME_, TEXT_) values (?,?,?)",
                    processInstanceId, e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
    }

    public ExecutionQuery createExecutionQuery() {
        // Built directly here, while in Activiti ExecutionQuery is an interface.
        return new ExecutionQuery();
    }

    /** The activities at which the instance has open tasks. */
    public List<String> getActiveActivityIds(final String executionId) {
        // Only the open tasks of the process instance with this id are read, so an unknown id or
        // an instance without open tasks gives an empty list; Activiti reads the active activities
        // of the execution itself and throws ActivitiObjectNotFoundException when the execution
        // does not exist.
        return CommandContext.run(cc -> {
            List<String> ids = new ArrayList<String>();
            for (Map<String, Object> row : cc.getDbSqlSession().selectRows(
                    "select distinct TASK_DEF_KEY_ from EZ_FLOW_RU_TASK where PROC_INST_ID_=?", executionId)) {
                ids.add((String) row.get("TASK_DEF_KEY_"));
            }
            return ids;
        });
    }
}
