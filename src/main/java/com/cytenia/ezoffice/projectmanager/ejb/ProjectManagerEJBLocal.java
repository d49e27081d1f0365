/*
 * Declares the local client view of the same session bean, with the same methods, parameter types
 * and result types as ProjectManagerEJB, in the same order. Instances come from
 * ProjectManagerEJBLocalHome.create() and can be called only from the JVM that hosts the bean. The
 * methods declare no RemoteException, and under EJB local semantics arguments and results are
 * passed by reference, not copied. A method added to or changed on one client view needs the same
 * change here and in the remote interface, or the two views diverge.
 */
package com.cytenia.ezoffice.projectmanager.ejb;

import com.cytenia.ezoffice.projectmanager.po.ProjectModelPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectReportPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectTaskBudgetApplyPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectTypePO;
import com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskReportPO;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

public interface ProjectManagerEJBLocal extends EJBLocalObject {
    public java.util.List getTasksByProjectId(java.lang.Long projectId)
            throws java.lang.Exception;

    /**
     * mapData is passed by reference here, so entries the bean adds or changes in it are visible
     * to the caller after return, unlike a call through the remote interface.
     */
    public java.lang.Long copyModelToTask(TaskPO pTaskPO, java.util.Map mapData) throws java.lang.Exception;

    public ProjectPO loadProject(java.lang.Long projectId)
            throws java.lang.Exception;

    /**
     * The bean works on the caller's own ProjectPO, so any field it sets on the object is seen by
     * the caller once the call returns.
     */
    public java.lang.Long saveProject(ProjectPO pProjectPO)
            throws java.lang.Exception;

    public java.lang.Boolean deleteProject(java.lang.Long projectId)
            throws java.lang.Exception;

    public java.lang.Boolean modifyProject(ProjectPO pProjectPO)
            throws java.lang.Exception;

    public java.lang.Boolean batchDelProject(java.lang.String projectIds)
            throws java.lang.Exception;

    public ProjectTypePO loadProjectType(java.lang.Long projectTypeId)
            throws java.lang.Exception;

    public java.lang.Long saveProjectType(ProjectTypePO pProjectTypePO)
            throws java.lang.Exception;

    public java.lang.Boolean deleteProjectType(java.lang.Long projectTypeId)
            throws java.lang.Exception;

    public java.lang.Boolean modifyProjectType(ProjectTypePO pProjectTypePO)
            throws java.lang.Exception;

    public java.lang.Boolean batchDelProjectType(
            java.lang.String projectTypeIds)
            throws java.lang.Exception;

    public java.lang.Boolean checkProjectType(java.lang.Long typeId,
                                              java.lang.String typeName,
                                              java.lang.Long orgId)
            throws java.lang.Exception;

    public java.lang.Boolean isReferencedProjectType(
            java.lang.String projectTypeIds, java.lang.Long orgId)
            throws java.lang.Exception;

    /**
     * orgId is a String here, while checkProjectType and isReferencedProjectType take it as a
     * Long, so callers convert to match each method.
     */
    public java.util.List getProjectTypeList(java.lang.String orgId)
            throws java.lang.Exception;

    /**
     * This is overloaded with the String version further down. Passing null for all three
     * arguments is ambiguous and will not compile without a cast such as (Long) null.
     */
    public java.util.List getProjectTaskList(java.lang.Long projectId,
                                             java.lang.Long orgId,
                                             java.lang.Long type)
            throws java.lang.Exception;

    public java.util.List getChildrenTaskList(java.lang.Long projectId,
                                              java.lang.Long parentId,
                                              java.lang.Long orgId,
                                              java.lang.Long type)
            throws java.lang.Exception;

    public java.lang.Long addTask(TaskPO pTaskPO, java.lang.String parentType,
                                  java.lang.String parentId, java.util.Map pMap)
            throws java.lang.Exception;

    public TaskPO loadTask(java.lang.Long taskId, java.lang.Long projectId)
            throws java.lang.Exception;

    /**
     * pTaskPO and pMap are shared with the bean, so anything it writes into them reaches the
     * caller even though the result is void.
     */
    public void modifyTask(TaskPO pTaskPO, java.lang.String parentType,
                           java.lang.String parentId, java.util.Map pMap,
                           java.lang.Boolean isFinish)
            throws java.lang.Exception;

    public java.lang.Boolean deleteTask(java.lang.String taskIds)
            throws java.lang.Exception;

    public java.lang.Boolean addTaskReport(TaskReportPO pTaskReportPO)
            throws java.lang.Exception;

    /**
     * The List is returned by reference, so the caller and the bean hold the same object rather
     * than separate copies.
     */
    public java.util.List selectTaskReport(java.lang.Long taskId)
            throws java.lang.Exception;

    public java.lang.Boolean delReport(java.lang.Long ReportId)
            throws java.lang.Exception;

    public java.lang.Integer getRelationProjectCount(java.lang.String relationId)
            throws java.lang.Exception;

    public java.lang.Integer getRelationProjectCountByOrgId(
            java.lang.String relationId)
            throws java.lang.Exception;

    /**
     * This returns a primitive boolean, while its neighbours return wrapper objects that callers
     * must unwrap.
     */
    public boolean updateAppstatus(java.lang.String form, java.lang.String id)
            throws java.lang.Exception;

    public java.util.List getProjectTaskList(java.lang.String projectId,
                                             java.lang.String orgId,
                                             java.lang.String type)
            throws java.lang.Exception;

    public java.lang.Long addProjectModelSet(
            ProjectModelPO pProjectModelPO)
            throws java.lang.Exception;

    public WFWorkFlowProcessPO loadWFWorkFlowProcess(
            java.lang.Long processId)
            throws java.lang.Exception;

    public ProjectModelPO loadProjectModelSet(
            java.lang.Long projectModelId)
            throws java.lang.Exception;

    public java.util.List getProjectWFProcesses(java.lang.String orgId)
            throws java.lang.Exception;

    public java.lang.Boolean delProjectmodelset(
            java.lang.String orgId)
            throws java.lang.Exception;

    /**
     * The parameter order is orgId, projectId, type, while getProjectTaskList takes projectId,
     * orgId, type. All three are Long, so mixing up the two orders compiles.
     */
    public java.util.List getPTaskModelByProject(java.lang.Long orgId,
                                                 java.lang.Long projectId,
                                                 java.lang.Long type)
            throws java.lang.Exception;

    public java.util.List getCTaskListByProject(java.lang.Long projectId,
                                                java.lang.Long parentId,
                                                java.lang.Long orgId,
                                                java.lang.Long type)
            throws java.lang.Exception;

    public java.lang.Long addProjectTaskModelSet(
            ProjectTaskModelPO pProjectTaskModelPO, java.lang.String parentType,
            java.lang.String parentId)
            throws java.lang.Exception;

    public ProjectTaskModelPO loadProTaskModelSet(
            java.lang.Long taskModelId)
            throws java.lang.Exception;

    public java.lang.Boolean delProTaskModelSet(
            java.lang.String TaskModelId)
            throws java.lang.Exception;

    /**
     * typeId and TaskId are both Strings, so the compiler accepts them in either order.
     */
    public java.lang.Boolean modifyProTaskModelSet(
            ProjectTaskModelPO projectTaskModelPO,
            java.lang.String typeId, java.lang.String TaskId)
            throws java.lang.Exception;

    public java.lang.Boolean modifyProjectModelSet(
            ProjectModelPO pProjectModelPO)
            throws java.lang.Exception;

    public java.util.List getPModelByTypeId(java.lang.String ModelId)
            throws java.lang.Exception;

    public java.util.List getProjectWFProcessesBypId(java.lang.String
            projectId)
            throws java.lang.Exception;

    public java.util.Map getProReport(java.lang.String type, java.lang.String id)
            throws java.lang.Exception;

    /**
     * reportItemList is a raw List, so the element type is not checked at compile time; a wrong
     * element type surfaces only when the bean reads it.
     */
    public java.lang.Boolean saveProReport(ProjectReportPO proPO, List reportItemList)
            throws java.lang.Exception;

    /**
     * typeId and relationId are adjacent Strings, so swapping them compiles. mapData is shared
     * with the bean rather than copied.
     */
    public java.lang.Long addProjectTask(TaskPO taskPO, java.lang.String typeId, java.lang.String relationId, Map mapData) throws java.lang.Exception;

    public java.lang.Long addTaskModel(ProjectTaskModelPO taskModel, String typeId,
                                       String relationId) throws java.lang.Exception;

    public Long updateTaskModel(ProjectTaskModelPO taskModel, String typeId, String relationId,
                                      String tasksId) throws java.lang.Exception;

    /**
     * Five Long and two String parameters are interleaved, so swapping userId with userId1, or
     * modelName with to, compiles; the declared order must be kept by hand.
     */
    public String saveProjectAsModel(Long projectIdByLong, Long userId, String modelName, Long modelTypeId,
                                     String to, Long userId1, Long chargerUserId1) throws java.lang.Exception;

    /**
     * This declares only HibernateException, so the bean method behind it may throw no other
     * checked exception, and a caller can catch that one type instead of Exception.
     */
    public String saveBudgetApply(ProjectTaskBudgetApplyPO projectTaskBudgetApplyPo) throws HibernateException;

    /**
     * This follows the same exception rule as saveBudgetApply. The bean sees the caller's own
     * projectTaskBudgetApplyPo object, so its changes to it are visible after return.
     */
    public String updateBudgetApply(ProjectTaskBudgetApplyPO projectTaskBudgetApplyPo) throws HibernateException;
}
