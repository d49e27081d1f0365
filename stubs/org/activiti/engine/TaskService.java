// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: TaskService.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.cytenia.ezflow.vo.ChoosedActivityVO;
import com.cytenia.ezflow.vo.IdentityVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;

import org.activiti.engine.impl.FlowSupport;
import org.activiti.engine.impl.TaskQueryImpl;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.activiti.engine.impl.persistence.entity.HistoricProcessInstanceEntity;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.task.TaskQuery;

/** Tasks: to-do lists, and sending a task on, back, to others, to readers. */
public class TaskService {

    public TaskQuery createTaskQuery() {
        return new TaskQueryImpl();
    }

    /**
     * What comes after the task: a task to read ends by itself (READED); a task whose activity
     * others still have to handle waits for them (MULWAIT); else the next activities of the saved
     * graph with their possible handlers.
     */
    public Map<String, Object> whir_findNextActivityByTaskId(final String taskId, final Map<String, Object> variables,
            final UserInfoVO curUserInfoVO, final Map<String, Object> extendMap) {
        return CommandContext.run(cc -> {
            TaskEntity task = FlowSupport.task(cc, taskId);
            ExecutionEntity execution = FlowSupport.enterTask(cc, task, variables, curUserInfoVO);
            Map<String, Object> result;
            if (task.getWhir_isForRead() == 1 || othersToHandle(cc, task)) {
                result = new HashMap<String, Object>();
                result.put("nextActivitys", new ArrayList<ChoosedActivityVO>());
                result.put("gateType", task.getWhir_isForRead() == 1 ? "READED" : "MULWAIT");
                result.put("gateNum", 0);
                result.put("processInstanceId", task.getProcessInstanceId());
            } else {
                result = FlowSupport.nextActivities(cc, execution, execution.getActivity());
            }
            result.put("curActivityId", task.getTaskDefinitionKey());
            return result;
        });
    }

    /** Whether others must still handle the task's activity (all handle it, unless one handler is enough). */
    private static boolean othersToHandle(CommandContext cc, TaskEntity task) {
        ActivityImpl activity = FlowSupport.enterTask(cc, task, null, cc.getCurUserInfoVO()).getActivity();
        if (activity == null || String.valueOf(activity.getProperty("whir_taskSequenceType")).startsWith("monopolise")) {
            return false;
        }
        for (TaskEntity other : cc.getTaskManager().findOpenTasks(task.getProcessInstanceId(), task.getTaskDefinitionKey())) {
            if (!other.getId().equals(task.getId()) && other.getWhir_isForRead() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the task on: it ends; while others handle the same activity (MULWAIT, GATEWAIT) or
     * for a task to read, nothing else happens; else the other tasks of its activity end and the
     * chosen activities get their tasks. Answers the new tasks' ids under "afterInsertTaskIds".
     */
    public Map<String, Object> whir_complete(final String taskId, final Map<String, Object> variables,
            final List<ChoosedActivityVO> choosedNextActivitys, final int gateNum, final String gateType,
            final UserInfoVO curUserInfoVO, final Map<String, Object> extendMap) {
        return CommandContext.run(cc -> {
            TaskEntity task = FlowSupport.task(cc, taskId);
            ExecutionEntity execution = FlowSupport.enterTask(cc, task, variables, curUserInfoVO);
            cc.getTaskManager().closeTask(task, "completed");
            new RuntimeService().setVariables(task.getProcessInstanceId(), variables);
            List<String> ids = new ArrayList<String>();
            boolean waits = "MULWAIT".equals(gateType) || "GATEWAIT".equals(gateType) || "MULWAIT_TRAN".equals(gateType)
                    || "READED".equals(gateType);
            if (task.getWhir_isForRead() == 0 && !waits) {
                for (TaskEntity other : cc.getTaskManager().findOpenTasks(task.getProcessInstanceId(), task.getTaskDefinitionKey())) {
                    if (other.getWhir_isForRead() == 0) {
                        cc.getTaskManager().closeTask(other, "completed");
                    }
                }
                ids = FlowSupport.createTasks(cc, execution, choosedNextActivitys, taskId, extendMap);
            }
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("afterInsertTaskIds", String.join(",", ids));
            result.put("processInstanceId", task.getProcessInstanceId());
            return result;
        });
    }

    /** The activities handled before in the task's instance, each with the users who handled it. */
    public List<ChoosedActivityVO> whir_findCanBackActivitys(final String taskId, final String processInstanceId) {
        return CommandContext.run(cc -> {
            TaskEntity task = FlowSupport.task(cc, taskId);
            Map<String, ChoosedActivityVO> byActivity = new LinkedHashMap<String, ChoosedActivityVO>();
            for (Map<String, Object> row : cc.getDbSqlSession().selectRows("select TASK_DEF_KEY_, NAME_, ASSIGNEE_, WHIR_ASSIGNEEID,"
                    + " WHIR_ASSIGNEENAME from EZ_FLOW_HI_TASKINST where PROC_INST_ID_=? and WHIR_ISFORREAD=0 and END_TIME_ is not null"
                    + " and TASK_DEF_KEY_<>? order by START_TIME_, ID_", task.getProcessInstanceId(), task.getTaskDefinitionKey())) {
                String activityId = (String) row.get("TASK_DEF_KEY_");
                ChoosedActivityVO vo = byActivity.get(activityId);
                if (vo == null) {
                    vo = new ChoosedActivityVO();
                    vo.setActivityId(activityId);
                    vo.setActivityName((String) row.get("NAME_"));
                    vo.setProcessInstanceId(task.getProcessInstanceId());
                    vo.setDealTransactorInfoVO(new TransactorInfoVO("users"));
                    byActivity.put(activityId, vo);
                }
                UserInfoVO user = new UserInfoVO((String) row.get("WHIR_ASSIGNEEID"), (String) row.get("WHIR_ASSIGNEENAME"),
                        (String) row.get("ASSIGNEE_"));
                boolean known = false;
                for (UserInfoVO u : FlowSupport.users(vo.getDealTransactorInfoVO())) {
                    known |= user.getUserAccount() != null && user.getUserAccount().equals(u.getUserAccount());
                }
                if (!known) {
                    vo.getDealTransactorInfoVO().addIdentityVO(user);
                }
            }
            return new ArrayList<ChoosedActivityVO>(byActivity.values());
        });
    }

    /**
     * Sends the task back to the activity chosen: the open tasks of its activity end, and the
     * chosen users (else those who handled that activity before) have it again.
     */
    public void whir_backTask(final String taskId, final String processInstanceId, final ChoosedActivityVO vo,
            final String backNeedBackType, final Map<String, Object> extendMap) {
        CommandContext.run(cc -> {
            TaskEntity task = FlowSupport.task(cc, taskId);
            ExecutionEntity execution = FlowSupport.enterTask(cc, task, null, null);
            for (TaskEntity other : cc.getTaskManager().findOpenTasks(task.getProcessInstanceId(), task.getTaskDefinitionKey())) {
                if (other.getWhir_isForRead() == 0) {
                    cc.getTaskManager().closeTask(other, "BACK");
                }
            }
            List<UserInfoVO> users = FlowSupport.users(vo.getDealTransactorInfoVO());
            if (users.isEmpty()) {
                for (ChoosedActivityVO handled : whir_findCanBackActivitys(task.getId(), task.getProcessInstanceId())) {
                    if (handled.getActivityId().equals(vo.getActivityId())) {
                        users = FlowSupport.users(handled.getDealTransactorInfoVO());
                    }
                }
            }
            ActivityImpl activity = execution.getProcessDefinition().findActivity(vo.getActivityId());
            if (activity == null) {
                throw new ActivitiException("no activity " + vo.getActivityId());
            }
            Map<String, Object> extra = new HashMap<String, Object>();
            extra.put("WHIR_BACKFROMTASKID", taskId);
            extra.put("WHIR_FROMTASKID", taskId);
            extra.put("WHIR_ISNEEDSENDTOBACK", backNeedBackType);
            for (UserInfoVO user : users) {
                cc.getTaskManager().createTask(execution, activity, user, 0, extra);
            }
            return null;
        });
    }

    /** Adds handlers to the task's activity: each gets a task there. */
    public void whir_addSign(final String taskId, final List<UserInfoVO> userList, final Map<String, Object> extendMap) {
        CommandContext.run(cc -> {
            TaskEntity task = FlowSupport.task(cc, taskId);
            ExecutionEntity execution = FlowSupport.enterTask(cc, task, null, null);
            Map<String, Object> extra = new HashMap<String, Object>();
            extra.put("WHIR_FROMTASKID", taskId);
            extra.put("WHIR_TYPE", "ADD");
            for (UserInfoVO user : userList) {
                cc.getTaskManager().createTask(execution, execution.getActivity(), user, 0, extra);
            }
            return null;
        });
    }

    /** Sends the task's activity to the users to read: each gets a task to read there. */
    public void whir_sendRead(final String taskId, final List<UserInfoVO> userList, final UserInfoVO curUserInfoVO,
            final String type, final Map<String, Object> extendMap) {
        CommandContext.run(cc -> {
            Map<String, Object> row = new HashMap<String, Object>();
            TaskEntity task = cc.getTaskManager().findTaskById(taskId);
            if (task == null) {
                org.activiti.engine.impl.persistence.entity.HistoricTaskInstanceEntity done =
                        cc.getHistoricTaskInstanceManager().findHistoricTaskInstanceById(taskId);
                if (done == null) {
                    throw new ActivitiException("no task " + taskId);
                }
                row.putAll(done.getRow());
                task = new TaskEntity(row);
            }
            ExecutionEntity execution = FlowSupport.enterTask(cc, task, null, curUserInfoVO);
            Map<String, Object> extra = new HashMap<String, Object>();
            extra.put("WHIR_FROMTASKID", taskId);
            extra.put("WHIR_TYPE", type);
            for (UserInfoVO user : userList) {
                cc.getTaskManager().createTask(execution, execution.getActivity(), user, 1, extra);
            }
            return null;
        });
    }

    /**
     * Hands the tasks (comma-separated ids) to the users given: each task ends, and each user gets
     * one in its place, marked with the kind of transfer. Answers "1".
     */
    public String Whir_transfer(final UserInfoVO curUserInfoVO, final String taskIds, final List<IdentityVO> toUsers,
            final int tranStatus, final Map<String, Object> extendMap) {
        return CommandContext.run(cc -> {
            for (String taskId : taskIds.split(",")) {
                if (taskId.trim().isEmpty()) {
                    continue;
                }
                TaskEntity task = FlowSupport.task(cc, taskId.trim());
                ExecutionEntity execution = FlowSupport.enterTask(cc, task, null, curUserInfoVO);
                cc.getTaskManager().closeTask(task, "TRAN");
                Map<String, Object> extra = new HashMap<String, Object>();
                extra.put("WHIR_FROMTASKID", task.getRow().get("WHIR_FROMTASKID"));
                extra.put("WHIR_TRANSFERFROMID", task.getId());
                extra.put("WHIR_ISTRANSFER", tranStatus);
                extra.put("PRIORITY_", task.getPriority());
                for (IdentityVO identity : toUsers) {
                    if (identity instanceof UserInfoVO) {
                        cc.getTaskManager().createTask(execution, execution.getActivity(), (UserInfoVO) identity,
                                task.getWhir_isForRead(), extra);
                    }
                }
            }
            return "1";
        });
    }

    /** Takes back the task's copies to read (its caller: "撤销 传阅子活动"): the unread ones sent from it end. */
    public void Whir_cancelTran(final String taskId, final UserInfoVO userInfo, final Map<String, Object> variables) {
        CommandContext.run(cc -> {
            for (Map<String, Object> row : cc.getDbSqlSession().selectRows(
                    "select ID_ from EZ_FLOW_RU_TASK where WHIR_FROMTASKID=? and WHIR_ISFORREAD=1", taskId)) {
                cc.getTaskManager().closeTask(cc.getTaskManager().findTaskById((String) row.get("ID_")), "CANCEL");
            }
            return null;
        });
    }

    /** The chosen activities of the instance, each with its possible handlers and readers ("nextActivitys"). */
    public Map<String, Object> Whir_findActivityUsersCmd(final String taskId, final String processInstanceId,
            final Map<String, Object> variables, final Map<String, Object> extendMap, final UserInfoVO curUserInfoVO,
            final List<String> chooseActivityIds) {
        return CommandContext.run(cc -> {
            ExecutionEntity execution = instance(cc, processInstanceId, variables, curUserInfoVO);
            List<ChoosedActivityVO> list = new ArrayList<ChoosedActivityVO>();
            for (String activityId : chooseActivityIds) {
                ActivityImpl activity = execution.getProcessDefinition().findActivity(activityId);
                if (activity != null) {
                    list.add(FlowSupport.withTransactors(activity, execution));
                }
            }
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("nextActivitys", list);
            return result;
        });
    }

    /** The user tasks of the instance's process that it may jump to, each with its possible handlers. */
    public List<ChoosedActivityVO> Whir_findCanJumpActCmd(final String processInstanceId, final Map<String, Object> variables,
            final Map<String, Object> extendMap, final UserInfoVO curUserInfoVO) {
        return CommandContext.run(cc -> {
            ExecutionEntity execution = instance(cc, processInstanceId, variables, curUserInfoVO);
            List<ChoosedActivityVO> list = new ArrayList<ChoosedActivityVO>();
            for (String activityId : execution.getProcessDefinition().getTaskDefinitions().keySet()) {
                ActivityImpl activity = execution.getProcessDefinition().findActivity(activityId);
                list.add(FlowSupport.withTransactors(activity, execution));
            }
            return list;
        });
    }

    private static ExecutionEntity instance(CommandContext cc, String processInstanceId, Map<String, Object> variables,
            UserInfoVO curUserInfoVO) {
        HistoricProcessInstanceEntity instance = cc.getHistoricProcessInstanceManager().findHistoricProcessInstance(processInstanceId);
        if (instance == null) {
            throw new ActivitiException("no process instance " + processInstanceId);
        }
        ProcessDefinitionEntity definition = Context.getProcessEngineConfiguration().getDeploymentCache()
                .findDeployedProcessDefinitionById(instance.getProcessDefinitionId());
        return FlowSupport.enter(cc, processInstanceId, definition, definition.getInitial(), variables, curUserInfoVO);
    }

    /** Keeps the variables of the task's instance. */
    public void setVariables(final String taskId, final Map<String, Object> variables) {
        CommandContext.run(cc -> {
            new RuntimeService().setVariables(FlowSupport.task(cc, taskId).getProcessInstanceId(), variables);
            return null;
        });
    }
}
