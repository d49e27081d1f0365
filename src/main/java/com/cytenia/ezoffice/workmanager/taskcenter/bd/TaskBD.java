/*
 * Forwards task-centre requests to the TaskEJB bean. Each public method hands its arguments and
 * their declared types to the private call helper, which packs them into a ParameterGenerator,
 * looks the bean up through WorkManagerEJBProxy and invokes the method of the given name. call
 * prints any exception and returns a per-method fallback, so a failure reaches callers as an empty
 * list or map, null, false, "0" or "-1". deleteTask and getUserIdsBySelectView do not use the
 * bean.
 */
package com.cytenia.ezoffice.workmanager.taskcenter.bd;

import com.cytenia.common.util.ConversionString;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.projectmanager.bd.ProjectManagerBD;
import com.cytenia.ezoffice.workmanager.common.util.WorkManagerEJBProxy;
import com.cytenia.ezoffice.workmanager.taskcenter.ejb.TaskEJBHome;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskReportPO;
import com.cytenia.ezoffice.workmanager.taskcenter.vo.TaskReportVO;
import com.cytenia.ezoffice.workmanager.taskcenter.vo.TaskVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Business delegate for the task centre: calls the "TaskEJB" bean through WorkManagerEJBProxy.
 * A failed call is printed and answers the empty or negative value of its kind.
 */
public class TaskBD {

    /**
     * values and types are read in parallel by index, so types must have at least as many entries
     * as values. The Class array is the only thing that tells apart the two addTaskReport calls,
     * which share one bean method name. A new proxy is built on every call, so nothing is reused
     * between calls.
     */
    private Object call(String method, Object fallback, Object[] values, Class[] types) {
        try {
            ParameterGenerator pg = new ParameterGenerator(values.length);
            for (int i = 0; i < values.length; i++) {
                pg.put(values[i], types[i]);
            }
            EJBProxy ejbProxy = new WorkManagerEJBProxy("TaskEJB", "TaskEJBLocal", TaskEJBHome.class);
            return ejbProxy.invoke(method, pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            return fallback;
        }
    }

    /**
     * Shared type list for the five-argument selectors, in the order Long user, Integer status,
     * Long domain, String key, String type. The values passed with it must follow the same order.
     */
    private static final Class[] L4S = { Long.class, Integer.class, Long.class, String.class, String.class };

    /**
     * 我负责的全部任务（TaskPO）；失败时为空表
     */
    public List selectAllPrincipalTask(Long userId, Long domainId, String keyValue, String taskType) {
        // Unlike the two selectors below, this one takes no status, so it needs its own four-entry
        // type list.
        return (List) call("selectAllPrincipalTask", new ArrayList(), new Object[] { userId, domainId, keyValue, taskType },
                new Class[] { Long.class, Long.class, String.class, String.class });
    }

    /** 在办任务：我负责的、给定状态的任务（TaskVO） */
    public List selectPrincipalTask(Long userId, Integer status, Long domainId, String keyValue, String taskType) {
        return (List) call("selectPrincipalTask", new ArrayList(), new Object[] { userId, status, domainId, keyValue, taskType }, L4S);
    }

    /** 安排的任务：我创建的、给定状态的任务（TaskVO） */
    public List selectSettleTask(Long userId, Integer status, Long domainId, String keyValue, String taskType) {
        return (List) call("selectSettleTask", new ArrayList(), new Object[] { userId, status, domainId, keyValue, taskType }, L4S);
    }

    /** taskPO、taskVO 与附件 accessory */
    public Map selectSingleTask(Long userId, Long taskId) {
        return (Map) call("selectSingleTask", new HashMap(), new Object[] { userId, taskId }, new Class[] { Long.class, Long.class });
    }

    public TaskVO selectSettleSingleTask(Long userId, Long taskId, Long domainId) {
        // Reads the taskVO entry of selectSingleTask's map, so on the bean side it also clears the
        // viewer's pending-read rows. After a failure the map is empty and this returns null.
        return (TaskVO) selectSingleTask(userId, taskId).get("taskVO");
    }

    /** 新任务的 id，失败为 null */
    public Long addTask(TaskVO taskVO) {
        // null is the failure fallback, so a null id is the only sign that the task was not
        // created.
        return (Long) call("addTask", null, new Object[] { taskVO }, new Class[] { TaskVO.class });
    }

    public boolean modifyTask(TaskVO taskVO) {
        // Boolean.TRUE.equals turns the null fallback, and any result other than TRUE, into false.
        return Boolean.TRUE.equals(call("modifyTask", null, new Object[] { taskVO }, new Class[] { TaskVO.class }));
    }

    /** 删除任务与其下级任务、汇报、历史和提醒 */
    public boolean deleteTask(Long taskId) {
        // Goes through ProjectManagerBD rather than TaskEJB and passes the id as a string. Only a
        // TRUE result counts as success.
        return Boolean.TRUE.equals(new ProjectManagerBD().deleteTask(String.valueOf(taskId)));
    }

    public Map selectTaskReport(Long userId, Long taskId, Long domainId) {
        return (Map) call("selectTaskReport", new HashMap(), new Object[] { userId, taskId, domainId },
                new Class[] { Long.class, Long.class, Long.class });
    }

    /** 负责人汇报（带进度与状态） */
    public boolean addTaskReport(TaskReportVO vo, Integer taskStatus, String finishTime, TaskReportPO po) {
        // Four values and four types select the principal's report on the bean side. The
        // participant version below sends five.
        return Boolean.TRUE.equals(call("addTaskReport", null, new Object[] { vo, taskStatus, finishTime, po },
                new Class[] { TaskReportVO.class, Integer.class, String.class, TaskReportPO.class }));
    }

    /** 参与人汇报 */
    public boolean addTaskReport(Long userId, Long taskId, String reportInfo, Long domainId, TaskReportPO po) {
        return Boolean.TRUE.equals(call("addTaskReport", null, new Object[] { userId, taskId, reportInfo, domainId, po },
                new Class[] { Long.class, Long.class, String.class, Long.class, TaskReportPO.class }));
    }

    /** 审核任务 */
    public boolean checkTask(Long taskId, String opinion, Date checkTime, String userName, Long userId, Integer finishRate, Long domainId) {
        return Boolean.TRUE.equals(call("checkTask", null, new Object[] { taskId, opinion, checkTime, userName, userId, finishRate, domainId },
                new Class[] { Long.class, String.class, Date.class, String.class, Long.class, Integer.class, Long.class }));
    }

    public void addCheckTask(String taskId, String principals) {
        // A failure is printed and otherwise lost, because the method returns nothing.
        call("addCheckTask", null, new Object[] { taskId, principals }, new Class[] { String.class, String.class });
    }

    /** 未看的汇报数 */
    public String hasCheckTask(String taskId, String userId) {
        // Failure answers "0", the same value as having no unread reports.
        return (String) call("hasCheckTask", "0", new Object[] { taskId, userId }, new Class[] { String.class, String.class });
    }

    /** 未完成的子任务数，"0" 即全部完成 */
    public String getchildtasksta(String taskId) {
        // Failure answers "-1", which matches no count, so callers comparing the result with "0"
        // treat a failure as not all finished.
        return (String) call("getchildtasksta", "-1", new Object[] { taskId }, new Class[] { String.class });
    }

    /** [项目名, 项目 id] */
    public String[][] getProjectByTaskId(String taskId) {
        // Failure answers a zero-length array, the same shape as a task linked to no project.
        return (String[][]) call("getProjectByTaskId", new String[0][], new Object[] { taskId }, new Class[] { String.class });
    }

    public void insertTaskAndProject(String projectId, Long taskId) {
        // Passes FALSE, so the bean adds the link and keeps existing ones.
        // insertTaskAndProject_modi passes TRUE to replace them instead.
        call("insertTaskAndProject", null, new Object[] { projectId, taskId, Boolean.FALSE }, new Class[] { String.class, Long.class, Boolean.class });
    }

    /** 修改时：任务改放到这个项目 */
    public void insertTaskAndProject_modi(String projectId, Long taskId) {
        call("insertTaskAndProject", null, new Object[] { projectId, taskId, Boolean.TRUE }, new Class[] { String.class, Long.class, Boolean.class });
    }

    public void deleteremindall(String taskId, String domainId) {
        call("deleteremindall", null, new Object[] { taskId, domainId }, new Class[] { String.class, String.class });
    }

    /** 选人框的值（"$1$$2$"）中的人员 id，"1,2" */
    public String getUserIdsBySelectView(String selectView) {
        // Runs locally with no bean call and no exception handling, so a ConversionString failure
        // reaches the caller.
        return new ConversionString(selectView).getUserIdString();
    }

    /** [任务 id, 标题] */
    public List getMyTaskList(Long userId) {
        return (List) call("getMyTaskList", new ArrayList(), new Object[] { userId }, new Class[] { Long.class });
    }

    /** TaskClassVO */
    public List selectAllTaskClass(Long domainId, Long userId, String orgIdString) {
        return (List) call("selectAllTaskClass", new ArrayList(), new Object[] { domainId, userId, orgIdString },
                new Class[] { Long.class, Long.class, String.class });
    }

    public void saveHistory(String taskId, String userId, String userName, String orgId, String orgName) {
        // getTaskLogList compares only snapshots saved here, so a task state that is never saved
        // never appears in the log.
        call("saveHistory", null, new Object[] { taskId, userId, userName, orgId, orgName },
                new Class[] { String.class, String.class, String.class, String.class, String.class });
    }

    public List getHistoryInfo(String taskId) {
        return (List) call("getHistoryInfo", new ArrayList(), new Object[] { taskId }, new Class[] { String.class });
    }

    /** 修改人与时间 → 变了的项 */
    public Map getTaskLogList(String taskId) {
        // Failure answers an empty map, the same as a task with fewer than two saved snapshots.
        return (Map) call("getTaskLogList", new HashMap(), new Object[] { taskId }, new Class[] { String.class });
    }
}
