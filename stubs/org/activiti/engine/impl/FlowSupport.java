// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: FlowSupport.
// The stand-in's own steps that the runtime and task services share.
package org.activiti.engine.impl;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.cytenia.ezflow.service.UserInfoService;
import com.cytenia.ezflow.vo.ChoosedActivityVO;
import com.cytenia.ezflow.vo.GroupInfoVO;
import com.cytenia.ezflow.vo.IdentityVO;
import com.cytenia.ezflow.vo.OrgInfoVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;
import com.cytenia.org.bd.groupmanager.GroupBD;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import org.activiti.engine.ActivitiException;
import org.activiti.engine.impl.bpmn.behavior.ExclusiveGatewayActivityBehavior;
import org.activiti.engine.impl.bpmn.behavior.InclusiveGatewayActivityBehavior;
import org.activiti.engine.impl.bpmn.behavior.NoneEndEventActivityBehavior;
import org.activiti.engine.impl.bpmn.behavior.ParallelGatewayActivityBehavior;
import org.activiti.engine.impl.bpmn.behavior.SubProcessActivityBehavior;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.activiti.engine.impl.persistence.entity.HistoricProcessInstanceEntity;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowWorkProxyEntity;
import org.activiti.engine.impl.pvm.PvmTransition;
import org.activiti.engine.impl.pvm.delegate.ActivityBehavior;
import org.activiti.engine.impl.pvm.delegate.ActivityExecution;
import org.activiti.engine.impl.pvm.process.ActivityImpl;

/**
 * What a start, a send and a take-back share: the execution a command works on (made current in
 * the command context, for the project's TransactorService), the activities that come next in
 * the saved graph (through gateways and sub-processes, no conditions weighed), and the tasks made
 * for the activities and users the caller chose.
 */
public class FlowSupport {

    /** Makes the instance at the activity the command's current execution, with the user and starter. */
    public static ExecutionEntity enter(CommandContext cc, String processInstanceId, ProcessDefinitionEntity definition,
            ActivityImpl activity, Map<String, Object> variables, UserInfoVO curUser) {
        ExecutionEntity execution = new ExecutionEntity(processInstanceId, definition, activity);
        if (processInstanceId != null) {
            for (Map<String, Object> row : cc.getDbSqlSession().selectRows(
                    "select NAME_, TEXT_ from EZ_FLOW_RU_VARIABLE where PROC_INST_ID_=?", processInstanceId)) {
                execution.setVariable((String) row.get("NAME_"), row.get("TEXT_"));
            }
        }
        if (variables != null) {
            execution.getVariables().putAll(variables);
        }
        cc.setCurExecutionEntity(execution);
        cc.setCurUserInfoVO(curUser);
        HistoricProcessInstanceEntity instance = processInstanceId == null ? null
                : cc.getHistoricProcessInstanceManager().findHistoricProcessInstance(processInstanceId);
        cc.setInitiatorVO(instance == null ? curUser
                : new UserInfoVO(instance.getWhir_startUserId(), instance.getWhir_startUserName(), instance.getStartUserId()));
        return execution;
    }

    /** The execution of an open task: its instance at the task's activity. */
    public static ExecutionEntity enterTask(CommandContext cc, TaskEntity task, Map<String, Object> variables, UserInfoVO curUser) {
        ProcessDefinitionEntity definition = Context.getProcessEngineConfiguration().getDeploymentCache()
                .findDeployedProcessDefinitionById(task.getProcessDefinitionId());
        return enter(cc, task.getProcessInstanceId(), definition, definition.findActivity(task.getTaskDefinitionKey()),
                variables, curUser);
    }

    public static TaskEntity task(CommandContext cc, String taskId) {
        TaskEntity task = cc.getTaskManager().findTaskById(taskId);
        if (task == null) {
            throw new ActivitiException("no task to do with id " + taskId);
        }
        return task;
    }

    /**
     * The activities after the given one, each with its possible handlers and readers, and the
     * kind of branch: XAND (a parallel gateway: all of them), XX (an inclusive gateway: some),
     * XOR (one).
     */
    public static Map<String, Object> nextActivities(CommandContext cc, ExecutionEntity execution, ActivityImpl from) {
        List<ActivityImpl> next = new ArrayList<ActivityImpl>();
        String[] gateType = { null };
        follow(from, next, gateType, new HashSet<String>());
        List<ChoosedActivityVO> nextActivitys = new ArrayList<ChoosedActivityVO>();
        for (ActivityImpl activity : next) {
            ChoosedActivityVO vo;
            if (activity.getActivityBehavior() instanceof NoneEndEventActivityBehavior) {
                vo = new ChoosedActivityVO();
                vo.setActivityId(activity.getId());
                vo.setActivityName(String.valueOf(activity.getProperty("name")));
                vo.setActivityType("end");
                vo.setProcessInstanceId(execution.getProcessInstanceId());
            } else {
                vo = withTransactors(activity, execution);
                // whether a handler met again is passed over: the activity's setting, else the process'
                Object repeat = activity.getProperty("whir_processDealUserWithRepeat");
                repeat = repeat != null ? repeat : execution.getProcessDefinition().getProperty("whir_processDealUserWithRepeat");
                if (repeat != null) {
                    vo.setProcessDealUserWithRepeat(String.valueOf(repeat));
                }
            }
            nextActivitys.add(vo);
        }
        execution.setActivity(from);
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("nextActivitys", nextActivitys);
        result.put("gateType", gateType[0] == null ? "XOR" : gateType[0]);
        result.put("gateNum", nextActivitys.size());
        result.put("processInstanceId", execution.getProcessInstanceId());
        UserInfoVO initiator = cc.getInitiatorVO();
        result.put("inItiatorUserId", initiator == null ? null : initiator.getUserId());
        result.put("inItiatorUserAccount", initiator == null ? null : initiator.getUserAccount());
        result.put("whir_processAutoNextWithNullUser",
                execution.getProcessDefinition().getProperty("whir_processAutoNextWithNullUser"));
        return result;
    }

    /**
     * The activity with its possible handlers and readers, from its participant settings: the
     * project's own TransactorService works them out (reached by name, as Whir_AllService reaches
     * the project's handlers, inside the running command). While that class is not in the build,
     * the activity comes without them, and the caller chooses its handlers itself.
     */
    public static ChoosedActivityVO withTransactors(ActivityImpl activity, ExecutionEntity execution) {
        execution.setActivity(activity);
        Class<?> transactorService;
        try {
            transactorService = Class.forName("com.cytenia.ezflow.service.TransactorService");
        } catch (ClassNotFoundException e) {
            ChoosedActivityVO vo = new ChoosedActivityVO();
            vo.setActivityId(activity.getId());
            vo.setActivityName(String.valueOf(activity.getProperty("name")));
            vo.setNoteRemindType(String.valueOf(activity.getProperty("whir_noteRemindType")));
            vo.setProcessInstanceId(execution.getProcessInstanceId());
            return vo;
        }
        try {
            Object service = transactorService.getDeclaredConstructor().newInstance();
            return (ChoosedActivityVO) transactorService.getMethod("getChoosedActivityVOWithTransactor", ActivityImpl.class,
                    ActivityExecution.class, String.class).invoke(service, activity, execution, "deal");
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new ActivitiException("the handlers of " + activity.getId() + " cannot be found", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new ActivitiException("TransactorService cannot be reached", e);
        }
    }

    private static void follow(ActivityImpl from, List<ActivityImpl> next, String[] gateType, Set<String> seen) {
        for (PvmTransition transition : from.getOutgoingTransitions()) {
            ActivityImpl to = transition.getDestination();
            if (!seen.add(to.getId())) {
                continue;
            }
            ActivityBehavior behavior = to.getActivityBehavior();
            if (behavior instanceof ParallelGatewayActivityBehavior || behavior instanceof InclusiveGatewayActivityBehavior
                    || behavior instanceof ExclusiveGatewayActivityBehavior) {
                if (gateType[0] == null) {
                    gateType[0] = behavior instanceof ParallelGatewayActivityBehavior ? "XAND"
                            : behavior instanceof InclusiveGatewayActivityBehavior ? "XX" : "XOR";
                }
                follow(to, next, gateType, seen);
            } else if (behavior instanceof SubProcessActivityBehavior && to.getInitial() != null) {
                follow(to.getInitial(), next, gateType, seen);
            } else if (behavior instanceof NoneEndEventActivityBehavior && to.getParentActivity() != null) {
                follow(to.getParentActivity(), next, gateType, seen);
            } else {
                next.add(to);
            }
        }
    }

    /**
     * Makes the tasks of the chosen activities: one for each chosen handler, and a task to read
     * for each chosen reader; an end activity ends the instance. Answers the new tasks' ids.
     */
    public static List<String> createTasks(CommandContext cc, ExecutionEntity execution, List<ChoosedActivityVO> chosen,
            String fromTaskId, Map<String, Object> extendMap) {
        List<String> ids = new ArrayList<String>();
        if (chosen == null) {
            return ids;
        }
        for (ChoosedActivityVO vo : chosen) {
            ActivityImpl activity = execution.getProcessDefinition().findActivity(vo.getActivityId());
            if (activity == null) {
                throw new ActivitiException("no activity " + vo.getActivityId() + " in " + execution.getProcessDefinitionId());
            }
            if (activity.getActivityBehavior() instanceof NoneEndEventActivityBehavior || "end".equals(vo.getActivityType())) {
                cc.getTaskManager().passActivity(execution, activity);
                cc.getHistoricProcessInstanceManager().endProcessInstance(execution.getProcessInstanceId(), 100, "completed");
                continue;
            }
            Map<String, Object> extra = new HashMap<String, Object>();
            extra.put("WHIR_FROMTASKID", fromTaskId);
            Object priority = extendMap == null ? null : extendMap.get("whir_priority" + activity.getId());
            extra.put("PRIORITY_", Integer.valueOf(priority != null && String.valueOf(priority).matches("\\d+")
                    ? String.valueOf(priority) : vo.getPriority() != null && vo.getPriority().matches("\\d+") ? vo.getPriority() : "10"));
            if (extendMap != null && extendMap.get("whir_dealTips") != null) {
                extra.put("WHIR_DEALTIPS", String.valueOf(extendMap.get("whir_dealTips")));
            }
            for (UserInfoVO user : users(vo.getDealTransactorInfoVO())) {
                Map<String, Object> values = new HashMap<String, Object>(extra);
                UserInfoVO handler = user;
                if (proxy(cc, execution, user)) {
                    // a work proxy in force: the task goes to the proxy, on behalf of the user
                    handler = new UserInfoVO(user.getMyProxyUserId(), user.getMyProxyUserName(), user.getMyProxyUserAccount());
                    values.put("WHIR_ISPROXY", 1);
                    values.put("WHIR_PROXYASSIGNEE", user.getUserAccount());
                    values.put("WHIR_PROXYASSIGNEENAME", user.getUserName());
                }
                ids.add(cc.getTaskManager().createTask(execution, activity, handler, 0, values));
            }
            for (UserInfoVO user : users(vo.getReadTransactorInfoVO())) {
                ids.add(cc.getTaskManager().createTask(execution, activity, user, 1, extra));
            }
        }
        return ids;
    }

    /**
     * Whether the user has a work proxy in force for the instance's process (and its starter's
     * organisation): if so, the proxy's id, name and account are set on the user as its proxy.
     */
    public static boolean proxy(CommandContext cc, ExecutionEntity execution, UserInfoVO user) {
        WhirEzFlowWorkProxyQueryImpl query = new WhirEzFlowWorkProxyQueryImpl();
        query.setIds(java.util.Collections.singletonList(user.getUserAccount()));
        query.setProcess_key(execution.getProcessDefinition().getKey());
        UserInfoVO starter = cc.getInitiatorVO();
        query.setProxyScopeOrgIdString(starter == null || starter.getOrgVO() == null ? null : starter.getOrgVO().getOrgIdString());
        List<WhirEzFlowWorkProxyEntity> proxies = cc.getWhirEzFlowWorkProxyManager().findProxyUserAccountByQueryCriteria(query);
        if (proxies.isEmpty()) {
            return false;
        }
        user.setMyProxyUserName(proxies.get(0).getProxyUserName());
        user.setMyProxyUserAccount(proxies.get(0).getProxyUserAccount());
        return true;
    }

    /** The users the identities chosen stand for: a user (by account, or by id alone), each person of an organisation, each member of a group. */
    public static List<UserInfoVO> users(TransactorInfoVO transactors) {
        List<UserInfoVO> users = new ArrayList<UserInfoVO>();
        if (transactors != null && transactors.getIdentityVOList() != null) {
            for (IdentityVO identity : transactors.getIdentityVOList()) {
                if (identity instanceof UserInfoVO) {
                    UserInfoVO user = (UserInfoVO) identity;
                    // a user chosen by id alone (the phone's and the XML API's choice): read from the organisation
                    if (blank(user.getUserAccount()) && !blank(user.getUserId())) {
                        UserInfoVO found = new UserInfoService().getUserInfoVOByUserId(user.getUserId());
                        user = found == null ? user : found;
                    }
                    add(users, user);
                } else if (identity instanceof OrgInfoVO && !blank(((OrgInfoVO) identity).getOrgId())) {
                    // an organisation chosen: each of its people
                    List<?> people = new UserBD().getUserListByOrgId(Long.valueOf(((OrgInfoVO) identity).getOrgId()), "0");
                    for (Object person : people == null ? new ArrayList<Object>() : people) {
                        EmployeeVO employee = (EmployeeVO) person;
                        add(users, new UserInfoVO(String.valueOf(employee.getEmpId()), employee.getEmpName(), employee.getUserAccounts()));
                    }
                } else if (identity instanceof GroupInfoVO && !blank(((GroupInfoVO) identity).getGroupId())) {
                    // a group chosen: each of its members
                    List<?> members = new GroupBD().selectGroupUser(((GroupInfoVO) identity).getGroupId());
                    for (Object member : members == null ? new ArrayList<Object>() : members) {
                        Object[] row = (Object[]) member;
                        add(users, new UserInfoVO(String.valueOf(row[0]), (String) row[1], (String) row[2]));
                    }
                }
            }
        }
        return users;
    }

    /** Adds the user unless one of the same account is there already. */
    private static void add(List<UserInfoVO> users, UserInfoVO user) {
        for (UserInfoVO known : users) {
            if (!blank(known.getUserAccount()) && known.getUserAccount().equals(user.getUserAccount())) {
                return;
            }
        }
        users.add(user);
    }

    private static boolean blank(String value) {
        return value == null || value.isEmpty() || value.equals("null");
    }
}
