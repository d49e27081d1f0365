/*
 * Implements the task-centre session bean on top of HibernateBase. Every public method except
 * getTaskLogList calls begin() before touching the inherited session and closes that session in a
 * finally block, so no session outlives a call. Tasks, reports and history rows are handled as
 * Hibernate objects. Pending-read marks, project links, reminders and task classes are reached
 * with plain SQL through update and rows, on the session's own JDBC connection. Principals,
 * checkers and scopes are stored as delimited id strings such as "$12$", and the queries build
 * matching LIKE patterns from them.
 */
package com.cytenia.ezoffice.workmanager.taskcenter.ejb;

import com.cytenia.common.hibernate.HibernateBase;

import com.cytenia.ezoffice.workmanager.taskcenter.bean.TaskLogBean;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskAccessoryPO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskHistoryPO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskReportAccessoryPO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskReportPO;
import com.cytenia.ezoffice.workmanager.taskcenter.vo.TaskClassVO;
import com.cytenia.ezoffice.workmanager.taskcenter.vo.TaskReportVO;
import com.cytenia.ezoffice.workmanager.taskcenter.vo.TaskVO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

/**
 * 任务中心 EJB
 */
public class TaskEJBBean extends HibernateBase implements SessionBean {

    private static final long serialVersionUID = 1L;

    SessionContext sessionContext;

    /**
     * The lifecycle callbacks are empty because the bean keeps no state of its own between calls.
     */
    public void ejbCreate() throws CreateException {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * 我负责的全部任务（任一状态），可按标题关键字与任务分类过滤，按结束时间排列
     */
    public List selectAllPrincipalTask(Long userId, Long domainId, String keyValue, String taskType)
            throws HibernateException {
        StringBuffer hql = new StringBuffer("select po from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po");
        // A task matches if the user is the single principal or appears in the principals string.
        // For userId 12 the pattern is "%$12$%"; the surrounding dollar signs stop it from
        // matching "$112$".
        hql.append(" where (po.taskPrincipal=:userId or po.taskPrincipals like :principal) and po.taskDomainId=:domainId");
        // Null and empty filters are both skipped. The same two flags decide both the appended
        // clause and the later binding, so the clause and its parameter always appear together.
        boolean byKey = keyValue != null && !"".equals(keyValue);
        boolean byType = taskType != null && !"".equals(taskType);
        if (byKey) {
            hql.append(" and po.taskTitle like :keyValue");
        }
        if (byType) {
            hql.append(" and po.taskType=:taskType");
        }
        // taskId breaks ties between equal end times, so the order is the same on every call.
        hql.append(" order by po.taskEndTime, po.taskId");
        try {
            begin();
            Query query = session.createQuery(hql.toString());
            // userId and domainId are unboxed here, so neither may be null.
            query.setLong("userId", userId.longValue());
            query.setString("principal", "%$" + userId + "$%");
            query.setLong("domainId", domainId.longValue());
            if (byKey) {
                // The keyword is wrapped in % on both sides for a contains match. Any % or _
                // inside the keyword also acts as a LIKE wildcard.
                query.setString("keyValue", "%" + keyValue + "%");
            }
            if (byType) {
                query.setString("taskType", taskType);
            }
            return query.list();
        } finally {
            session.close();
        }
    }

    private static final String TASK = "com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO";

    /**
     * 在办任务：我负责的、给定状态的任务（TaskVO），按结束时间排列
     */
    public List selectPrincipalTask(Long userId, Integer status, Long domainId, String keyValue, String taskType)
            throws HibernateException {
        // Checks only the principals string, not the single taskPrincipal column that
        // selectAllPrincipalTask also tests, and a status is required.
        return selectTaskVOs("po.taskPrincipals like :who", "%$" + userId + "$%", status, domainId, keyValue, taskType);
    }

    /**
     * 安排的任务：我创建的、给定状态的任务（TaskVO）
     */
    public List selectSettleTask(Long userId, Integer status, Long domainId, String keyValue, String taskType)
            throws HibernateException {
        // Binds a Long instead of a LIKE pattern. setParameter in selectTaskVOs takes the
        // Hibernate type from the value's class.
        return selectTaskVOs("po.createdEmp = :who", userId, status, domainId, keyValue, taskType);
    }

    /**
     * who is an HQL fragment that contains the :who parameter, and whoValue is the value bound to
     * it. Each caller must supply both in matching form.
     */
    private List selectTaskVOs(String who, Object whoValue, Integer status, Long domainId, String keyValue,
            String taskType) throws HibernateException {
        StringBuffer hql = new StringBuffer("select po from " + TASK + " po where " + who);
        hql.append(" and po.taskStatus=:status and po.taskDomainId=:domainId");
        boolean byKey = keyValue != null && !"".equals(keyValue);
        boolean byType = taskType != null && !"".equals(taskType);
        // When a filter is off, an empty string is appended, so the query has the same shape as
        // the one in selectAllPrincipalTask.
        hql.append(byKey ? " and po.taskTitle like :keyValue" : "").append(byType ? " and po.taskType=:taskType" : "");
        hql.append(" order by po.taskEndTime, po.taskId");
        try {
            begin();
            Query query = session.createQuery(hql.toString());
            query.setParameter("who", whoValue);
            // status and domainId are unboxed here and must not be null.
            query.setInteger("status", status.intValue());
            query.setLong("domainId", domainId.longValue());
            if (byKey) {
                query.setString("keyValue", "%" + keyValue + "%");
            }
            if (byType) {
                query.setString("taskType", taskType);
            }
            // Each TaskPO is converted inside the try block, while the session is still open,
            // before finally closes it.
            List result = new ArrayList();
            for (Iterator it = query.list().iterator(); it.hasNext();) {
                result.add(toVO((TaskPO) it.next()));
            }
            return result;
        } finally {
            session.close();
        }
    }

    /**
     * Copies the list and detail fields one at a time. Join-person ids and names go to
     * taskJoinedEmp and taskJoinedEmpName, and the PO itself is attached as taskPO so callers can
     * still reach fields that are not copied.
     */
    private static TaskVO toVO(TaskPO po) {
        TaskVO vo = new TaskVO();
        vo.setTaskId(po.getTaskId());
        vo.setTaskTitle(po.getTaskTitle());
        vo.setTaskType(po.getTaskType());
        vo.setTaskDescription(po.getTaskDescription());
        vo.setTaskBeginTime(po.getTaskBeginTime());
        vo.setTaskEndTime(po.getTaskEndTime());
        vo.setTaskCreatedTime(po.getTaskCreatedTime());
        vo.setTaskStatus(po.getTaskStatus());
        vo.setTaskFinishRate(po.getTaskFinishRate());
        vo.setTaskPriority(po.getTaskPriority());
        vo.setIsArranged(po.getIsArranged());
        vo.setTaskAwakeTime(po.getTaskAwakeTime());
        vo.setParentIdString(po.getParentIdString());
        vo.setTaskPrincipal(po.getTaskPrincipal());
        vo.setTaskPrincipalName(po.getTaskPrincipalName());
        vo.setTaskPrincipals(po.getTaskPrincipals());
        vo.setTaskPrincipalNames(po.getTaskPrincipalNames());
        vo.setTaskChecker(po.getTaskChecker());
        vo.setTaskCheckerName(po.getTaskCheckerName());
        vo.setTaskChecks(po.getTaskChecks());
        vo.setTaskCheckNames(po.getTaskCheckNames());
        vo.setTaskJoinedEmp(po.getJoinPersonIds());
        vo.setTaskJoinedEmpName(po.getJoinPersonNames());
        vo.setCreatedEmp(po.getCreatedEmp());
        vo.setCreatedEmpName(po.getCreatedEmpName());
        vo.setCreatedOrg(po.getCreatedOrg());
        vo.setCreatedOrgName(po.getCreatedOrgName());
        vo.setTaskDomainId(po.getTaskDomainId());
        vo.setTaskPO(po);
        return vo;
    }

    /**
     * 一个任务：taskPO、taskVO 与附件（accessory：[显示名, 保存名]）；查看者的待阅汇报记录随之清除
     */
    public Map selectSingleTask(Long userId, Long taskId) throws Exception {
        try {
            begin();
            TaskPO po = (TaskPO) session.load(TaskPO.class, taskId);
            List accessory = new ArrayList();
            // Attachments are read while the session is open and returned as [display name, saved
            // name] pairs.
            for (Iterator it = po.getTaskAccessory().iterator(); it.hasNext();) {
                TaskAccessoryPO acc = (TaskAccessoryPO) it.next();
                accessory.add(new Object[] { acc.getAccessoryname(), acc.getAccessorysavename() });
            }
            // Opening a task deletes the viewer's OA_TASKCHECK rows written by addCheckTask.
            // hasCheckTask then answers "0" for this viewer until new rows are added.
            update("delete from OA_TASKCHECK where TASK_ID=? and EMP_ID=?", taskId, userId);
            Map map = new HashMap();
            map.put("taskPO", po);
            // Both forms of the task go into the map: the action reads taskPO, and
            // TaskBD.selectSettleSingleTask reads taskVO.
            map.put("taskVO", toVO(po));
            map.put("accessory", accessory);
            return map;
        } finally {
            session.close();
        }
    }

    /**
     * 新建任务：TaskVO 带来的创建人与 TaskPO 的内容；子任务记下父任务链（parentIdString "$id$"）与根任务
     */
    public Long addTask(TaskVO vo) throws HibernateException {
        // The PO travels inside the VO. The creator, organisation, domain, awake time and arranged
        // flag are copied from the VO onto it, overwriting whatever the PO held.
        TaskPO po = vo.getTaskPO();
        po.setCreatedEmp(vo.getCreatedEmp());
        po.setCreatedEmpName(vo.getCreatedEmpName());
        po.setCreatedOrg(vo.getCreatedOrg());
        po.setCreatedOrgName(vo.getCreatedOrgName());
        po.setIsArranged(vo.getIsArranged());
        po.setTaskAwakeTime(vo.getTaskAwakeTime());
        // A missing creation time defaults to now, and progress always starts at 0.
        po.setTaskCreatedTime(vo.getTaskCreatedTime() == null ? new Date() : vo.getTaskCreatedTime());
        po.setTaskDomainId(vo.getTaskDomainId());
        po.setTaskFinishRate(Integer.valueOf(0));
        po.setParentIdString(vo.getParentIdString());
        // A null parent id is stored as 0, and the check below treats 0 as a top-level task.
        if (po.getTaskParentId() == null) {
            po.setTaskParentId(Long.valueOf(0));
        }
        try {
            begin();
            if (po.getTaskParentId().longValue() != 0) {
                TaskPO parent = (TaskPO) session.load(TaskPO.class, po.getTaskParentId());
                // Example: a parent with id 9 and parentIdString "$5$" gives the child "$5$$9$"; a
                // parent holding null or "-1" gives just "$9$". The base id is inherited from the
                // parent, or is the parent's own id when the parent has none.
                String chain = parent.getParentIdString() == null || "-1".equals(parent.getParentIdString()) ? "" : parent.getParentIdString();
                po.setParentIdString(chain + "$" + parent.getTaskId() + "$");
                po.setTaskBaseId(parent.getTaskBaseId() == null ? parent.getTaskId() : parent.getTaskBaseId());
            }
            // save assigns the new id, so a top-level task can take its own id as base id only
            // after this line. The flush below then writes that change.
            session.save(po);
            if (po.getTaskBaseId() == null) {
                po.setTaskBaseId(po.getTaskId());
            }
            session.flush();
            return po.getTaskId();
        } finally {
            session.close();
        }
    }

    /**
     * 修改任务：TaskVO 所带 TaskPO 的内容写到已存任务上（附件换成新带来的）
     */
    public Boolean modifyTask(TaskVO vo) throws HibernateException {
        // Only the fields listed below are copied from the incoming PO. The creator, creation
        // time, progress, parent chain and base id keep their stored values.
        TaskPO in = vo.getTaskPO();
        try {
            begin();
            TaskPO po = (TaskPO) session.load(TaskPO.class, vo.getTaskId());
            po.setTaskTitle(in.getTaskTitle());
            po.setTaskType(in.getTaskType());
            po.setTaskBudget(in.getTaskBudget());
            po.setTaskPriority(in.getTaskPriority());
            po.setTaskStatus(in.getTaskStatus());
            po.setTaskPrincipals(in.getTaskPrincipals());
            po.setTaskPrincipalNames(in.getTaskPrincipalNames());
            po.setTaskChecks(in.getTaskChecks());
            po.setTaskCheckNames(in.getTaskCheckNames());
            po.setJoinPersonIds(in.getJoinPersonIds());
            po.setJoinPersonNames(in.getJoinPersonNames());
            po.setTaskBeginTime(in.getTaskBeginTime());
            po.setTaskEndTime(in.getTaskEndTime());
            po.setTasktimelimit(in.getTasktimelimit());
            po.setTaskRemindSelect(in.getTaskRemindSelect());
            po.setTaskDescription(in.getTaskDescription());
            po.setPreTaskId(in.getPreTaskId());
            // The arranged flag comes from the VO, not from the incoming PO.
            po.setIsArranged(vo.getIsArranged());
            // A null attachment set leaves the stored attachments untouched. A non-null set, even
            // an empty one, replaces all of them.
            if (in.getTaskAccessory() != null) {
                po.getTaskAccessory().clear();
                po.getTaskAccessory().addAll(in.getTaskAccessory());
            }
            // The loaded PO was changed in place, so flush writes the changes without an explicit
            // update call.
            session.flush();
            return Boolean.TRUE;
        } finally {
            session.close();
        }
    }

    /**
     * 任务的汇报（taskReportList：TaskReportVO，按时间）、每条汇报的附件（reportaccessory+序号）与全部汇报附件（reportaccessory）
     */
    public Map selectTaskReport(Long userId, Long taskId, Long domainId) throws HibernateException {
        try {
            begin();
            // Reports are matched by task and domain, oldest first, with reportId breaking ties.
            Query query = session.createQuery("select po from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskReportPO po"
                    + " where po.taskId=:taskId and po.domainId=:domainId order by po.reportTime, po.reportId");
            query.setLong("taskId", taskId.longValue());
            query.setLong("domainId", domainId.longValue());
            List reports = query.list();
            Map map = new HashMap();
            List voList = new ArrayList();
            List all = new ArrayList();
            for (int k = 0; k < reports.size(); k++) {
                TaskReportPO po = (TaskReportPO) reports.get(k);
                TaskReportVO vo = new TaskReportVO();
                vo.setReportId(po.getReportId());
                vo.setTaskId(po.getTaskId());
                // empId is read from checkerId, which is where fillReport stores the reporting
                // employee.
                vo.setEmpId(po.getCheckerId());
                vo.setEmpName(po.getEmpName());
                vo.setReportTime(po.getReportTime());
                vo.setReportInfo(po.getReportInfo());
                vo.setReportAppend(po.getReportAppend());
                vo.setFinishRate(po.getFinishRate());
                vo.setTrDomainId(po.getDomainId());
                voList.add(vo);
                List files = new ArrayList();
                for (Iterator it = po.getTaskReportAccessory().iterator(); it.hasNext();) {
                    TaskReportAccessoryPO acc = (TaskReportAccessoryPO) it.next();
                    files.add(new Object[] { acc.getAccessoryname(), acc.getAccessorysavename() });
                }
                // The key suffix is the report's position k in taskReportList, so
                // "reportaccessory0" holds the first report's files. The unsuffixed
                // "reportaccessory" collects every report's files in the same order.
                map.put("reportaccessory" + k, files);
                all.addAll(files);
            }
            map.put("taskReportList", voList);
            map.put("reportaccessory", all);
            return map;
        } finally {
            session.close();
        }
    }

    /**
     * 负责人汇报：存汇报并把进度与状态写到任务上；进度 100 时记下完成时间（finishTime 为 yyyy/MM/dd，空则为现在）
     */
    public Boolean addTaskReport(TaskReportVO vo, Integer taskStatus, String finishTime, TaskReportPO report)
            throws Exception {
        try {
            begin();
            // fillReport looks up the reporter's name through the open session, so it must run
            // after begin().
            fillReport(report, vo.getEmpId(), vo.getTaskId(), vo.getReportInfo(), vo.getTrDomainId());
            report.setReportAppend(vo.getReportAppend());
            report.setFinishRate(vo.getFinishRate());
            session.save(report);
            // The report is saved before the task changes, and the single flush below writes both.
            TaskPO task = (TaskPO) session.load(TaskPO.class, vo.getTaskId());
            task.setTaskFinishRate(vo.getFinishRate());
            task.setTaskStatus(taskStatus);
            // Only a progress of exactly 100 records a finish time; null progress skips this
            // branch. finishTime must follow yyyy/MM/dd, otherwise parse throws and the method
            // leaves before the flush.
            if (vo.getFinishRate() != null && vo.getFinishRate().intValue() == 100) {
                task.setTaskRealEndTime(finishTime == null || "".equals(finishTime) ? new Date()
                        : new SimpleDateFormat("yyyy/MM/dd").parse(finishTime));
            }
            session.flush();
            return Boolean.TRUE;
        } finally {
            session.close();
        }
    }

    /**
     * 参与人汇报：只存汇报，任务不变
     */
    public Boolean addTaskReport(Long userId, Long taskId, String reportInfo, Long domainId, TaskReportPO report)
            throws HibernateException {
        // Only the report is stored; the task's progress and status stay unchanged.
        try {
            begin();
            fillReport(report, userId, taskId, reportInfo, domainId);
            session.save(report);
            session.flush();
            return Boolean.TRUE;
        } finally {
            session.close();
        }
    }

    /**
     * Puts the reporter's id in checkerId and looks the name up in EmployeeVO; an unknown id
     * leaves the name null. Sets the report time to now and replaces a missing attachment set with
     * an empty HashSet. Callers may overwrite these values afterwards, as checkTask does.
     */
    private void fillReport(TaskReportPO report, Long empId, Long taskId, String info, Long domainId)
            throws HibernateException {
        report.setCheckerId(empId);
        List names = session.find("select emp.empName from com.cytenia.org.vo.usermanager.EmployeeVO emp where emp.empId=?",
                empId, net.sf.hibernate.Hibernate.LONG);
        report.setEmpName(names.isEmpty() ? null : (String) names.get(0));
        report.setTaskId(taskId);
        report.setReportInfo(info);
        report.setDomainId(domainId);
        report.setReportTime(new Date());
        if (report.getTaskReportAccessory() == null) {
            report.setTaskReportAccessory(new java.util.HashSet());
        }
    }

    /**
     * 审核（考核）：审核意见作为一条汇报存下；进度 100 通过（状态 2，记完成时间与审核人），否则退回进行中
     */
    public Boolean checkTask(Long taskId, String opinion, Date checkTime, String userName, Long userId,
            Integer finishRate, Long domainId) throws HibernateException {
        try {
            begin();
            TaskPO task = (TaskPO) session.load(TaskPO.class, taskId);
            // The opinion is stored as a report. Its name and time are then replaced with the
            // caller's userName and checkTime.
            TaskReportPO report = new TaskReportPO();
            fillReport(report, userId, taskId, opinion, domainId);
            report.setEmpName(userName);
            report.setFinishRate(finishRate);
            report.setReportTime(checkTime);
            session.save(report);
            task.setTaskFinishRate(finishRate);
            // finishRate must not be null. With 100 the status becomes 2, the finish time becomes
            // checkTime, and "$7$" is appended to taskFinishChecks for checker 7. With 80 the
            // status becomes 1, and the finish time and checker list stay as they were.
            if (finishRate.intValue() == 100) {
                task.setTaskStatus(Integer.valueOf(2));
                task.setTaskRealEndTime(checkTime);
                task.setTaskFinishChecks((task.getTaskFinishChecks() == null ? "" : task.getTaskFinishChecks()) + "$" + userId + "$");
            } else {
                task.setTaskStatus(Integer.valueOf(1));
            }
            session.flush();
            return Boolean.TRUE;
        } finally {
            session.close();
        }
    }

    /**
     * 汇报后给每个负责人（"$id$"）记一条待阅
     */
    public void addCheckTask(String taskId, String principals) throws Exception {
        try {
            begin();
            // ConversionString turns the "$id$" principals into a comma list. Empty pieces are
            // skipped, and each remaining id gets its own OA_TASKCHECK row, so an id listed twice
            // gets two rows.
            String ids = new com.cytenia.common.util.ConversionString(principals).getUserIdString();
            for (String id : ids.split(",")) {
                if (!"".equals(id)) {
                    update("insert into OA_TASKCHECK (TASK_ID, EMP_ID) values (?,?)", Long.valueOf(taskId), Long.valueOf(id));
                }
            }
        } finally {
            session.close();
        }
    }

    /**
     * 这个人在这个任务上未看的汇报数
     */
    public String hasCheckTask(String taskId, String userId) throws Exception {
        try {
            begin();
            // count(*) always returns exactly one row, so get(0)[0] exists even when nothing
            // matches.
            return rows("select count(*) from OA_TASKCHECK where TASK_ID=? and EMP_ID=?", Long.valueOf(taskId), Long.valueOf(userId))
                    .get(0)[0].toString();
        } finally {
            session.close();
        }
    }

    /**
     * 未完成（进度不到 100 或未到完成状态）的直接子任务数，"0" 即全部完成
     */
    public String getchildtasksta(String taskId) throws Exception {
        try {
            begin();
            // A direct child counts as unfinished when its rate is null or below 100, or its
            // status is not 2. Children with status 4 are never counted. Example: a child at 100
            // with status 1 counts; one at 100 with status 2 does not.
            return rows("select count(*) from OA_TASK where TASKPARENTID=? and (TASKFINISHRATE is null or TASKFINISHRATE<100 or TASKSTATUS<>2) and TASKSTATUS<>4",
                    Long.valueOf(taskId)).get(0)[0].toString();
        } finally {
            session.close();
        }
    }

    /**
     * 任务所属项目：每行 [项目名, 项目 id]
     */
    public String[][] getProjectByTaskId(String taskId) throws Exception {
        try {
            begin();
            // A task with no project link gives a zero-length array. String.valueOf turns a null
            // project name into "null".
            List<Object[]> list = rows("select p.NAME, p.ID from OA_PROJECT p, OA_PROJECT_TASK pt where p.ID=pt.PROJECT_ID and pt.TASK_ID=? order by p.ID",
                    Long.valueOf(taskId));
            String[][] result = new String[list.size()][];
            for (int i = 0; i < result.length; i++) {
                result[i] = new String[] { String.valueOf(list.get(i)[0]), String.valueOf(list.get(i)[1]) };
            }
            return result;
        } finally {
            session.close();
        }
    }

    /**
     * 把任务放进项目；replace 为真时先拿出它原来的项目
     */
    public void insertTaskAndProject(String projectId, Long taskId, Boolean replace) throws Exception {
        try {
            begin();
            // With replace set, the task's links to every project are deleted first, so the task
            // ends up in exactly this project. Without it, the new link is added beside any
            // existing ones.
            if (replace.booleanValue()) {
                update("delete from OA_PROJECT_TASK where TASK_ID=?", taskId);
            }
            // projectId must be numeric; Long.valueOf throws otherwise.
            update("insert into OA_PROJECT_TASK (PROJECT_ID, TASK_ID) values (?,?)", Long.valueOf(projectId), taskId);
        } finally {
            session.close();
        }
    }

    /**
     * 删除任务的全部提醒
     */
    public void deleteremindall(String taskId, String domainId) throws Exception {
        try {
            begin();
            update("delete from OA_TASKREMIND where TASKID=?", Long.valueOf(taskId));
        } finally {
            session.close();
        }
    }

    /**
     * 我负责的、未完成未取消的任务：每行 [任务 id, 标题]
     */
    public List getMyTaskList(Long userId) throws HibernateException {
        try {
            begin();
            // Selecting two properties makes each result row an Object[] of [taskId, taskTitle].
            // Statuses 2 and 4 are left out, and the principal is matched with the same "%$id$%"
            // pattern as elsewhere.
            Query query = session.createQuery("select po.taskId, po.taskTitle from " + TASK
                    + " po where po.taskPrincipals like :who and po.taskStatus<>2 and po.taskStatus<>4 order by po.taskId");
            query.setString("who", "%$" + userId + "$%");
            return query.list();
        } finally {
            session.close();
        }
    }

    /**
     * 本域的任务分类；USESCOPE 空的人人可用，否则要含这个人（$id$）或其组织链上的组织（*id*）
     */
    public List selectAllTaskClass(Long domainId, Long userId, String orgIdString) throws Exception {
        try {
            begin();
            List result = new ArrayList();
            for (Object[] row : rows("select CLASS_ID, CLASSNAME, USESCOPE from OA_TASKCLASS where DOMAIN_ID=? order by CLASS_ID", domainId)) {
                String scope = row[2] == null ? "" : row[2].toString();
                // An empty scope admits everyone. Otherwise the scope must contain "$id$" for the
                // user, or "*id*" for one of the user's organisations.
                boolean mine = "".equals(scope) || scope.indexOf("$" + userId + "$") >= 0;
                // orgIdString is split on runs of non-digits, so "*3**17*" yields "", "3" and
                // "17". The empty piece is skipped, and a scope holding "*17*" admits the class. A
                // null orgIdString checks only the user.
                for (String org : (orgIdString == null ? "" : orgIdString).split("\\D+")) {
                    mine = mine || (!"".equals(org) && scope.indexOf("*" + org + "*") >= 0);
                }
                if (mine) {
                    TaskClassVO vo = new TaskClassVO();
                    // The id is read through toString, so any numeric column type converts to
                    // Long.
                    vo.setClassId(Long.valueOf(row[0].toString()));
                    vo.setClassName((String) row[1]);
                    result.add(vo);
                }
            }
            return result;
        } finally {
            session.close();
        }
    }

    /**
     * 记下任务此刻的样子与修改人，供修改记录比较
     */
    public void saveHistory(String taskId, String userId, String userName, String orgId, String orgName)
            throws HibernateException {
        try {
            begin();
            // Copies title, status, progress, end time and principal names, which are exactly the
            // five fields getTaskLogList compares. userId must be numeric.
            TaskPO task = (TaskPO) session.load(TaskPO.class, Long.valueOf(taskId));
            TaskHistoryPO po = new TaskHistoryPO();
            po.setTaskId(task.getTaskId());
            po.setEmpId(Long.valueOf(userId));
            po.setEmpName(userName);
            po.setOrgName(orgName);
            po.setHistoryTime(new Date());
            po.setTaskTitle(task.getTaskTitle());
            po.setTaskStatus(task.getTaskStatus());
            po.setTaskFinishRate(task.getTaskFinishRate());
            po.setTaskEndTime(task.getTaskEndTime());
            po.setTaskPrincipalNames(task.getTaskPrincipalNames());
            session.save(po);
            session.flush();
        } finally {
            session.close();
        }
    }

    /**
     * 任务的修改记录（TaskHistoryPO），按时间
     */
    public List getHistoryInfo(String taskId) throws HibernateException {
        try {
            begin();
            // Returns snapshots in historyId order, and getTaskLogList compares neighbours in that
            // order.
            return session.find("select po from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskHistoryPO po where po.taskId=? order by po.historyId",
                    Long.valueOf(taskId), net.sf.hibernate.Hibernate.LONG);
        } finally {
            session.close();
        }
    }

    /**
     * 修改日志：相邻两次记录之间变了的项，键为后一次的"修改人 时间"
     */
    public Map getTaskLogList(String taskId) throws HibernateException {
        // getHistoryInfo opens and closes its own session, so this method does not call begin().
        List list = getHistoryInfo(taskId);
        Map result = new LinkedHashMap();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Starting at 1 compares each snapshot with the one before it. Three snapshots give at
        // most two entries, and fewer than two give an empty map.
        for (int i = 1; i < list.size(); i++) {
            TaskHistoryPO before = (TaskHistoryPO) list.get(i - 1);
            TaskHistoryPO after = (TaskHistoryPO) list.get(i);
            List changes = new ArrayList();
            change(changes, "任务标题", before.getTaskTitle(), after.getTaskTitle());
            change(changes, "任务状态", before.getTaskStatus(), after.getTaskStatus());
            change(changes, "完成进度", before.getTaskFinishRate(), after.getTaskFinishRate());
            change(changes, "结束时间", before.getTaskEndTime(), after.getTaskEndTime());
            change(changes, "负责人", before.getTaskPrincipalNames(), after.getTaskPrincipalNames());
            if (!changes.isEmpty()) {
                // Pairs with no difference are left out. The key uses the later snapshot's editor
                // and time. Two entries with the same key keep only the later one, and the
                // LinkedHashMap otherwise preserves history order.
                result.put(after.getEmpName() + " " + sdf.format(after.getHistoryTime()), changes);
            }
        }
        return result;
    }

    /**
     * Nulls are compared as empty strings, so a change between null and "" is not recorded. Values
     * are compared through toString, which also covers Integer and Date. Ids count from 1 within
     * one entry, so a changed title and status get 1 and 2.
     */
    private static void change(List changes, String field, Object before, Object after) {
        String b = before == null ? "" : before.toString();
        String a = after == null ? "" : after.toString();
        if (!b.equals(a)) {
            TaskLogBean bean = new TaskLogBean();
            bean.setId(changes.size() + 1);
            bean.setModiField(field);
            bean.setModiBefore(b);
            bean.setModiAfter(a);
            changes.add(bean);
        }
    }

    /**
     * Runs raw SQL on the JDBC connection behind the Hibernate session, sharing it with the call's
     * HQL work. Arguments bind to the ? positions from 1, the statement is closed even on error,
     * and the result is the affected-row count.
     */
    private int update(String sql, Object... args) throws Exception {
        PreparedStatement st = session.connection().prepareStatement(sql);
        try {
            for (int i = 0; i < args.length; i++) {
                st.setObject(i + 1, args[i]);
            }
            return st.executeUpdate();
        } finally {
            st.close();
        }
    }

    /**
     * Copies every row into an Object[] sized by the column count, so the data remains usable
     * after the statement closes. Closing the statement also closes its ResultSet.
     */
    private List<Object[]> rows(String sql, Object... args) throws Exception {
        PreparedStatement st = session.connection().prepareStatement(sql);
        try {
            for (int i = 0; i < args.length; i++) {
                st.setObject(i + 1, args[i]);
            }
            ResultSet rs = st.executeQuery();
            List<Object[]> list = new ArrayList<Object[]>();
            int n = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                Object[] row = new Object[n];
                for (int i = 0; i < n; i++) {
                    row[i] = rs.getObject(i + 1);
                }
                list.add(row);
            }
            return list;
        } finally {
            st.close();
        }
    }
}
