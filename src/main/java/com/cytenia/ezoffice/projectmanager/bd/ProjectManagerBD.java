/*
 * Delegates project, project-type, task, template and report operations to a remote bean, and adds
 * SQL- and HQL-based helpers around them. Most public methods follow one pattern. They pack the
 * arguments into a ParameterGenerator in the remote signature's order and classes, build a
 * ProjectManagerEJBProxy from the three name fields and invoke the method named by a string. They
 * then cast the reply, and on any exception they log it and return null, false or 0. Relation
 * calls are forwarded to a fresh RelationBD, the snapshot and history calls construct
 * ProjectManagerEJBBean directly, and the remaining methods query tables through Dbutil or DbOpt.
 * Those helpers build gantt chart XML, check access, insert task trees level by level, copy
 * template tasks into a new project, and compute budget and sort information. No state is shared
 * apart from the logger and the three name fields, so each call stands alone.
 */
package com.cytenia.ezoffice.projectmanager.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.component.util.DateUtils;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.projectmanager.common.util.ProjectManagerEJBProxy;
import com.cytenia.ezoffice.projectmanager.ejb.ProjectManagerEJBBean;
import com.cytenia.ezoffice.projectmanager.ejb.ProjectManagerEJBHome;
import com.cytenia.ezoffice.projectmanager.po.ProjectAccessoryPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectHistory;
import com.cytenia.ezoffice.projectmanager.po.ProjectModelPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectReportPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectTaskBudgetApplyPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectTypePO;
import com.cytenia.ezoffice.relation.bd.RelationBD;
import com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskAccessoryPO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskReportPO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

public class ProjectManagerBD {
    private static Logger logger = Logger.getLogger(ProjectManagerBD.class.getName());
	/**
	 * These three values are passed unchanged to each ProjectManagerEJBProxy built in this class,
	 * so changing any one of them retargets every proxied call at once.
	 */
	private String EJB = "ProjectManagerEJB";
	private String EJB_LOCAL = "ProjectManagerEJBLocal";
	private Class EJB_HOME_CLASS = ProjectManagerEJBHome.class;
	public ProjectManagerBD() {
        super();
    }
	/**
	 * Returns null when the remote call throws, because the exception is logged and not rethrown;
	 * a null here is the only failure signal a caller receives.
	 */
	public ProjectPO loadProject(Long id){
		ProjectPO po=null;
		// The remote method is chosen by the name string alone, so the size given here must equal
		// the number of put calls, and their order and classes must line up with that method's
		// parameters.
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			pg.put( id ,Long.class );
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
					EJB_LOCAL,
					EJB_HOME_CLASS);
			po=(ProjectPO)ejbProxy.invoke("loadProject",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to loadProject information :" + e.getMessage());
		}
		return po;
	}
	/**
	 * Null rather than an empty list comes back when the call fails, which lets a caller tell a
	 * failure apart from a project that has no tasks.
	 */
	public List getTasksByProjectId(Long id){
		List list=null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try{
			pg.put(id,Long.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
					EJB_LOCAL,
					EJB_HOME_CLASS);
			list=(List)ejbProxy.invoke("getTasksByProjectId",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to getTasksByProjectId information :" + e.getMessage());
		}
		return list;

	}


	/**
	 * Returns the id assigned by the remote save, or null on failure; saveProject_flow also treats
	 * an id of -1 as a failed save, so both values have to be handled.
	 */
	public Long saveProject(ProjectPO po){
		Long result=null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try{
			pg.put(po,ProjectPO.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
					EJB_LOCAL,
					EJB_HOME_CLASS);
			result=(Long)ejbProxy.invoke("saveProject",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to saveProject information :" + e.getMessage());
		}
		return result;
	}
	/**
	 * The Boolean is null on failure rather than FALSE, so callers should compare it with
	 * Boolean.TRUE, as updateProject_flow does for modifyProject, instead of unboxing it, which
	 * throws on null.
	 */
	public Boolean deleteProject(Long id){
		Boolean result=null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			pg.put(id,Long.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
					EJB_LOCAL,
					EJB_HOME_CLASS);
			result=(Boolean)ejbProxy.invoke("deleteProject",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to deleteProject information :" + e.getMessage());
		}
		return result;
	}
	public Boolean modifyProject(ProjectPO po){
		Boolean result=null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try{
			pg.put(po,ProjectPO.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
					EJB_LOCAL,
					EJB_HOME_CLASS);
			result=(Boolean)ejbProxy.invoke("modifyProject",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to modifyProject information :" + e.getMessage());
		}
		return result;
	}

	/**
	 * The ids string is forwarded untouched and its separator format is whatever the remote
	 * batchDelProject parses; building the proxy before the put makes no difference, since only
	 * invoke uses both.
	 */
	public Boolean batchDelProject(String ids){
		Boolean result=null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try{
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
					EJB_LOCAL,
					EJB_HOME_CLASS);
			pg.put(ids,String.class);
			result=(Boolean)ejbProxy.invoke("batchDelProject",pg.getParameters());

		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to batchDelProject information :" + e.getMessage());
		}
		return result;
	}
	/**
	 * Project types get the same load, save, delete, modify and batch-delete set as projects, each
	 * returning null when the remote call throws.
	 */
	public ProjectTypePO loadProjectType(Long id){
		ProjectTypePO po=null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try{
			pg.put(id,Long.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
					EJB_LOCAL,
					EJB_HOME_CLASS);
			po=(ProjectTypePO)ejbProxy.invoke("loadProjectType",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to loadProjectType information :" + e.getMessage());
		}
		return po;
	}
	public Long saveProjectType(ProjectTypePO po){
		Long result=null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try{
			pg.put(po,ProjectTypePO.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
					EJB_LOCAL,
					EJB_HOME_CLASS);
			result =(Long)ejbProxy.invoke("saveProjectType",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to saveProjectType information :" + e.getMessage());
		}
		return result;
	}
	public Boolean deleteProjectType(Long id){
		Boolean result=null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try{
			pg.put(id,Long.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
					EJB_LOCAL,
					EJB_HOME_CLASS);
			result =(Boolean)ejbProxy.invoke("deleteProjectType",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to deleteProjectType information :" + e.getMessage());
		}
		return result;
	}
	public Boolean modifyProjectType(ProjectTypePO po){

		Boolean result=null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try{
			pg.put(po,ProjectTypePO.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
					EJB_LOCAL,
					EJB_HOME_CLASS);
			result =(Boolean)ejbProxy.invoke("modifyProjectType",pg.getParameters());

		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to modifyProjectType information :" + e.getMessage());
		}
		return result;
	}

	public Boolean batchDelProjectType(String ids){
		Boolean result=null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try{
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
					EJB_LOCAL,
					EJB_HOME_CLASS);
			pg.put(ids,String.class);
			result =(Boolean)ejbProxy.invoke("batchDelProjectType",pg.getParameters());

		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to batchDelProjectType information :" + e.getMessage());
		}
		return result;
	}

	/**
	 * Arguments go in id, name, domainId order; because the reply is null on failure, a failed
	 * call can be read neither as a match nor as a non-match.
	 */
	public Boolean checkProjectType(Long id, String name, Long domainId) {
		Boolean result=null;
		ParameterGenerator pg=new ParameterGenerator(3);
		try{
			pg.put(id,Long.class);
			pg.put(name,String.class);
			pg.put(domainId,Long.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
					EJB_LOCAL,
					EJB_HOME_CLASS);
			result =(Boolean)ejbProxy.invoke("checkProjectType",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to checkProjectType information :" + e.getMessage());
		}
		return result;
	}

	/**
	 * The type ids travel as one string together with the domain id, and the remote side decides
	 * from them whether the types are still in use.
	 */
	public Boolean isReferencedProjectType(String ids, Long domainId) {
		Boolean result=null;
		ParameterGenerator pg=new ParameterGenerator(2);
		try{
			pg.put(ids,String.class);
			pg.put(domainId,Long.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
					EJB_LOCAL,
					EJB_HOME_CLASS);
			result =(Boolean)ejbProxy.invoke("isReferencedProjectType",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to isReferencedProjectType information :" + e.getMessage());
		}
		return result;
	}

	/**
	 * where is a query fragment handed on as is; getProjectTypeMap shows the expected shape, a
	 * clause starting with "where" that refers to the type through the alias po.
	 */
	public List getProjectTypeList(String where){
		List result=null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try{
			pg.put(where,String.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			result=(List)ejbProxy.invoke("getProjectTypeList",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to getProjectTypeList information :" + e.getMessage());
		}
		return result;
	}

	/**
	 * This is the Long overload; the String overload below invokes the same remote name, so the
	 * classes registered with put are what select the matching remote signature.
	 */
	public List getProjectTaskList(Long projectId,Long taskId,Long domainId) {
		List result=null;
		ParameterGenerator pg=new ParameterGenerator(3);
		try{
			pg.put(projectId,Long.class);
			pg.put(taskId,Long.class);
			pg.put(domainId,Long.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			result=(List)ejbProxy.invoke("getProjectTaskList",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to getProjectTaskList information :" + e.getMessage());
		}

		return result;
	}
	/**
	 * 获得项目任务列表
	 * @param projectId
	 * @param userId
	 * @param domainId
	 * @return
	 */
	public List getProjectTaskList(String projectId,String userId,String domainId) {
		// getPreTaskList reaches this overload by calling toString on its Long arguments, and it
		// casts each element of the reply to TaskPO.
		List result=null;
		ParameterGenerator pg=new ParameterGenerator(3);
		try{
			pg.put(projectId,String.class);
			pg.put(userId,String.class);
			pg.put(domainId,String.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			result=(List)ejbProxy.invoke("getProjectTaskList",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to getProjectTaskList information :" + e.getMessage());
		}
		return result;
	}

	/**
	 * The four Long arguments go in project, parent, task, domain order; null is returned when the
	 * call fails.
	 */
	public List getChildrenTaskList(Long projectId,Long parentId,Long taskId,Long domainId) {
		List result=null;
		ParameterGenerator pg=new ParameterGenerator(4);
		try{
			pg.put(projectId,Long.class);
			pg.put(parentId,Long.class);
			pg.put(taskId,Long.class);
			pg.put(domainId,Long.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			result=(List)ejbProxy.invoke("getChildrenTaskList",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to getChildrenTaskList information :" + e.getMessage());
		}
		return result;
	}

	/**
	 * The five arguments go in a fixed order; members maps user ids to flag strings, which this
	 * class builds with "1" for task principals and "0" for other project members.
	 */
	public Long addTask(TaskPO po,String brotherId,String tasksortcode,Map members, String projectId){
		Long result=null;
		ParameterGenerator pg=new ParameterGenerator(5);
		try{
			pg.put(po, TaskPO.class);
			pg.put(brotherId,String.class);
			pg.put(tasksortcode,String.class);
			pg.put(members,Map.class);
			pg.put(projectId, String.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			result=(Long)ejbProxy.invoke("addTask",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to addTask information :" + e.getMessage());
		}
		return result;
	}
	/**
	 * members has the same shape as for addTask; saveProject_flow_task relies on the returned id
	 * to map each template row to its new task, and a failure is logged under the addTask label
	 * and returns null.
	 */
	public Long copyModelToTask(TaskPO po,Map members){
		Long result=null;
		ParameterGenerator pg=new ParameterGenerator(2);
		try{
			pg.put(po, TaskPO.class);
			pg.put(members,Map.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			result=(Long)ejbProxy.invoke("copyModelToTask",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to addTask information :" + e.getMessage());
		}
		return result;
	}
	/**
	 * The task id goes first and the domain id second; null comes back when the call fails.
	 */
	public TaskPO loadTask(Long taskId,Long domainId){
		TaskPO po=null;
		ParameterGenerator pg=new ParameterGenerator(2);
		try{
			pg.put(taskId,Long.class);
			pg.put(domainId,Long.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			po=(TaskPO)ejbProxy.invoke("loadTask",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to loadTask information :" + e.getMessage());
		}
		return po;
	}
	/**
	 * Nothing is returned and failures are only logged, so a caller cannot learn whether the
	 * update happened; flag travels as the fifth argument and projectId as the last.
	 */
	public void modifyTask(TaskPO vo,String brotherId,String tasksortcode,Map members,Boolean flag, String projectId){

		ParameterGenerator pg=new ParameterGenerator(6);
		try{
			pg.put(vo,TaskPO.class);
			pg.put(brotherId,String.class);
			pg.put(tasksortcode,String.class);
			pg.put(members,Map.class);
			pg.put(flag,Boolean.class);
			pg.put(projectId, String.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			ejbProxy.invoke("modifyTask",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to modifyTask information :" + e.getMessage());
		}
		return ;
	}
	//delTask
	public Boolean deleteTask(String ids){
		// All the task ids go over as one string, so several tasks are removed in one remote call;
		// null comes back on failure.
		Boolean result=null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try{
			pg.put(ids,String.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			result=(Boolean)ejbProxy.invoke("deleteTask",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to deleteTask information :" + e.getMessage());
		}
		return result;
	}
	/**
	 * The report object is sent whole, and the Boolean reply is null when the call throws rather
	 * than when the remote side declines.
	 */
	public Boolean addTaskReport(TaskReportPO po) {
		Boolean result=null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try{
			pg.put(po,TaskReportPO.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			result=(Boolean)ejbProxy.invoke("addTaskReport",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to addTaskReport information :" + e.getMessage());
		}

		return result;
	}
	/**
	 * Returns the reports of one task, or null when the call fails, which is a different result
	 * from a task that has no reports.
	 */
	public List selectTaskReport(Long taskId) {
		List result=null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try{
			pg.put(taskId,Long.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			result=(List)ejbProxy.invoke("selectTaskReport",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to selectTaskReport information :" + e.getMessage());
		}

		return result;
	}
	/**
	 * Deletes a single report by id; as with the other Boolean calls, null means the call itself
	 * failed.
	 */
	public Boolean delReport(Long id){
		Boolean result=null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try{
			pg.put(id,Long.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			result=(Boolean)ejbProxy.invoke("delReport",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to delReport information :" + e.getMessage());
		}
		return result;
	}

    /**
     * The Integer reply is unboxed inside the try, so a thrown exception and a null reply, whose
     * intValue call throws, both end as 0 and look the same as a real count of zero.
     */
    public int getRelationProjectCount(String userId) {
        int result=0;
        ParameterGenerator pg = new ParameterGenerator(1);
        try{
            pg.put(userId,String.class);
            EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
        			EJB_LOCAL,
        			EJB_HOME_CLASS);
            result = ((Integer)ejbProxy.invoke("getRelationProjectCount",pg.getParameters())).intValue();
        } catch (Exception e) {
            e.printStackTrace();
			logger.error("error to getRelationProjectCount information :" + e.getMessage());
        }
        return result;
    }
	
    /**
     * Works like getRelationProjectCount but is keyed by organisation id; any failure again yields
     * 0.
     */
    public int getRelationProjectCountByOrgId(String orgId) {
        int result=0;
        ParameterGenerator pg = new ParameterGenerator(1);
        try{
            pg.put(orgId,String.class);
            EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
        			EJB_LOCAL,
        			EJB_HOME_CLASS);
            result = ((Integer)ejbProxy.invoke("getRelationProjectCountByOrgId",pg.getParameters())).intValue();
        } catch (Exception e) {
            e.printStackTrace();
			logger.error("error to getRelationProjectCountByOrgId information :" + e.getMessage());
        }
        return result;
    }
    
    //Relation Action

    	public List  getRelationInfo(String moduleType, String moduleSubId, String infoId){
    		// Each relation method creates a fresh RelationBD and returns its result directly; no
    		// catch block is written here, so whatever RelationBD throws reaches the caller.
    		RelationBD raBD = new RelationBD();
    		return raBD.getRelationInfo(moduleType, moduleSubId, infoId);
    		}

    	public  Map  getRelationInfo(String userId){
    		RelationBD raBD = new RelationBD();
    		return raBD.getRelationInfo(userId);
    		}

    	public Map getRelationInfoByOrgId(String orgId) {
    		RelationBD raBD = new RelationBD();
    		return raBD.getRelationInfoByOrgId(orgId);
    	}
    	public List getRelationObject(String moduleType, String moduleSubId){
    		RelationBD raBD = new RelationBD();
    		return raBD.getRelationObject(moduleType, moduleSubId);
    		}

    	public List getDefinedRelationObject(String moduleType, String moduleSubId){
    		RelationBD raBD = new RelationBD();
    		return raBD.getDefinedRelationObject(moduleType, moduleSubId);
    		}

    	public Boolean delRelationInfo(String moduleType, String moduleSubId, String infoId, String domainId){
    		RelationBD raBD = new RelationBD();
    		return raBD.delRelationInfo(moduleType, moduleSubId, infoId, domainId);
    		}


    	public Boolean delRelationModule(String moduleType, String moduleSubId, String domainId){
    		RelationBD raBD = new RelationBD();
    		return raBD.delRelationModule(moduleType, moduleSubId, domainId);
    		}

    	public String[] getWorkFlowInfoByRelation(String relationObejctType, String relationInfoId) {
    		 RelationBD raBD = new RelationBD();
    		 return raBD.getWorkFlowInfoByRelation(relationObejctType,relationInfoId);
    	}

    	/**
    	 * The objectId array is forwarded as one value, so all relations for the module are
    	 * written in one RelationBD call.
    	 */
    	public Boolean saveRelationModule(String moduleType, String moduleSubId, String[] objectId, String domainId){
    		RelationBD raBD = new RelationBD();

    		return raBD.saveRelationModule(moduleType, moduleSubId, objectId, domainId);

    		}
      //Relation Action Complete



    public boolean updateAppstatus(String id,String Appstatus)
    {
      // Returns a primitive, so a failed call and a FALSE reply both give false; a null reply
      // throws while unboxing inside the try and also ends as false.
      boolean res=false;
      ParameterGenerator pg = new ParameterGenerator(2);
      try{
        EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
        EJB_LOCAL,
        EJB_HOME_CLASS);
        pg.put(id,String.class);
        pg.put(Appstatus,String.class);
        res=((Boolean)(ejbProxy.invoke("updateAppstatus",pg.getParameters()))).booleanValue();
      }catch(Exception e){
          e.printStackTrace();
    	logger.error("error to updateAppstatus information :" + e.getMessage());
      }
      return res;
    }

	/**
	 * Lists the project models of one domain, or returns null when the call fails.
	 */
	public List getProjectModelSetList(Long domainId) {
		List lst = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			pg.put(domainId,Long.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
					   EJB_LOCAL,
					   EJB_HOME_CLASS);
			lst = (List)ejbProxy.invoke("getProjectModelSetList",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to getProjectModelSetList information :" + e.getMessage());
		}
		return lst;
	}
	/**
	 * Returns the id of the new model, or null when the remote save throws.
	 */
	public Long addProjectModelSet(ProjectModelPO po)
	{
		Long result = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			pg.put(po,ProjectModelPO.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
					EJB_LOCAL,
					EJB_HOME_CLASS);
			result = (Long)ejbProxy.invoke("addProjectModelSet",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to addProjectModelSet information :" + e.getMessage());
		}
		return result;
	}

	/**
	 * The workflow process is loaded through the project bean, with the process id as its only
	 * argument.
	 */
	public WFWorkFlowProcessPO loadWFWorkFlowProcess(Long processID)
	{
		WFWorkFlowProcessPO po=null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try{
			pg.put(processID ,Long.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			po = (WFWorkFlowProcessPO)ejbProxy.invoke("loadWFWorkFlowProcess",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to loadWFWorkFlowProcess information :" + e.getMessage());
		}
		return po;
	}
	public ProjectModelPO loadProjectModelSet(Long id)
	{
		ProjectModelPO po=null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try{
			pg.put(id,Long.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			po=(ProjectModelPO)ejbProxy.invoke("loadProjectModelSet",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to loadProjectModelSet information :" + e.getMessage());
		}
		return po;
	}

	public List getProjectWFProcesses(String moduleId) {
		List lst = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			pg.put(moduleId,String.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			lst = (List)ejbProxy.invoke("getProjectWFProcesses",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to getProjectWFProcesses information :" + e.getMessage());
		}
		return lst;
	}

	public Boolean delProjectmodelset(String ids)
	{
		Boolean result=null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try{
			EJBProxy ejbProxy= new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			pg.put(ids,String.class);
			result=(Boolean)ejbProxy.invoke("delProjectmodelset",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to delProjectmodelset information :" + e.getMessage());
		}
		return result;
	}

	/**
	 * This is the template-task counterpart of getProjectTaskList and takes the project, task and
	 * domain ids in that order.
	 */
	public List getPTaskModelByProject(Long projectId,Long taskId,Long domainId) {
		List result=null;
		ParameterGenerator pg=new ParameterGenerator(3);
		try{
			pg.put(projectId,Long.class);
			pg.put(taskId,Long.class);
			pg.put(domainId,Long.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			result=(List)ejbProxy.invoke("getPTaskModelByProject",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to getPTaskModelByProject information :" + e.getMessage());
		}
		return result;
	}
	/**
	 * Child template tasks are fetched with project, parent, task and domain ids in that order,
	 * mirroring getChildrenTaskList for real tasks.
	 */
	public List getCTaskListByProject(Long projectId,Long parentId,Long taskId,Long domainId) {
		List result=null;
		ParameterGenerator pg=new ParameterGenerator(4);
		try{
			pg.put(projectId,Long.class);
			pg.put(parentId,Long.class);
			pg.put(taskId,Long.class);
			pg.put(domainId,Long.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			result=(List)ejbProxy.invoke("getCTaskListByProject",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to getCTaskListByProject information :" + e.getMessage());
		}
		return result;
	}

	/**
	 * brotherId and tasksortcode travel as strings after the model object, in that order, and the
	 * new template id or null comes back.
	 */
	public Long addProjectTaskModelSet(ProjectTaskModelPO po,String brotherId,String tasksortcode)
	{
		Long result=null;
		ParameterGenerator pg=new ParameterGenerator(3);
		try {
			pg.put(po, ProjectTaskModelPO.class);
			pg.put(brotherId,String.class);
			pg.put(tasksortcode,String.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			result=(Long)ejbProxy.invoke("addProjectTaskModelSet",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to addProjectTaskModelSet information :" + e.getMessage());
		}
		return result;
	}
	public ProjectTaskModelPO loadProTaskModelSet(Long id){
		ProjectTaskModelPO po=null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try{
			pg.put(id,Long.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
			EJB_LOCAL,
			EJB_HOME_CLASS);
			po=(ProjectTaskModelPO)ejbProxy.invoke("loadProTaskModelSet",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to loadProTaskModelSet information :" + e.getMessage());
		}
		return po;
	}
	public Boolean delProTaskModelSet(String ids)
	{
		Boolean result=null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try{
			EJBProxy ejbProxy= new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			pg.put(ids,String.class);
			result=(Boolean)ejbProxy.invoke("delProTaskModelSet",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to delProTaskModelSet information :" + e.getMessage());
		}
		return result;
	}
	public Boolean modifyProjectModelSet(ProjectModelPO po)
	{
		Boolean result=null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try {
			pg.put(po,ProjectModelPO.class);
			EJBProxy ejbProxy= new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			result=(Boolean)ejbProxy.invoke("modifyProjectModelSet",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to modifyProjectModelSet information :" + e.getMessage());
		}
		return result;
	}

	/**
	 * The argument layout matches addProjectTaskModelSet, but the reply is a Boolean, null on
	 * failure.
	 */
	public Boolean modifyProTaskModelSet(ProjectTaskModelPO po,String brotherId,String tasksortcode)
	{
		Boolean result=null;
		ParameterGenerator pg=new ParameterGenerator(3);
		try {
			pg.put(po,ProjectTaskModelPO.class);
			pg.put(brotherId,String.class);
			pg.put(tasksortcode,String.class);
			EJBProxy ejbProxy= new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			result=(Boolean)ejbProxy.invoke("modifyProTaskModelSet",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to modifyProTaskModelSet information :" + e.getMessage());
		}
		return result;
	}
	public List getPModelByTypeId(String where,String userId,String orgId)
	{
		List result=null;
		ParameterGenerator pg=new ParameterGenerator(1);
		// Appends a visibility filter: the model's EaraUserids holds $userId$ or *orgId*, or is
		// null or empty, or the user created it. For userId 12 and orgId 5 the fragment reads "
		// and (po.EaraUserids like '%$12$%' or po.EaraUserids like '%*5*%' or ... or
		// po.CREATEEMPID='12')". quoteLiteral doubles any single quotes first, and a null id
		// appears as the text null.
		try {
			where+= " and (po.EaraUserids like '%$" + quoteLiteral(userId) +
			"$%' or po.EaraUserids like '%*" + quoteLiteral(orgId) +
			"*%' or po.EaraUserids is null or po.EaraUserids='' or po.CREATEEMPID='" +
			quoteLiteral(userId) + "')";
			pg.put(where,String.class);
			EJBProxy ejbProxy= new ProjectManagerEJBProxy(EJB,
			EJB_LOCAL,
			EJB_HOME_CLASS);
			result=(List)ejbProxy.invoke("getPModelByTypeId",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to getPModelByTypeId information :" + e.getMessage());
		}
		return result;
	}

	public List getProjectWFProcessesBypId(String processId) {
		List lst = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			pg.put(processId,String.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			lst = (List)ejbProxy.invoke("getProjectWFProcessesBypId",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to getProjectWFProcessesBypId information :" + e.getMessage());
		}
		return lst;
	}

	/**
	 * Unlike its neighbours, this method prints a failure to standard output instead of the logger
	 * and returns null.
	 */
	public Map getProReport(String projectId,String domainId)
	{
		Map result=null;
		ParameterGenerator pg=new ParameterGenerator(2);
		try{
			pg.put(projectId,String.class);
			pg.put(domainId,String.class);
			EJBProxy ejbProxy= new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			result=(Map)ejbProxy.invoke("getProReport",pg.getParameters());
		}
		catch(Exception ex){
			System.out.println("getProReport Exception: " + ex.getMessage());
		}
		return result;
	}

	/**
	 * The report and its attachment list are sent together in one remote call, so they are stored
	 * as one operation on the remote side.
	 */
	public Boolean saveProReport(ProjectReportPO reportpo, List accpoList)
	{
		Boolean result=null;
		ParameterGenerator pg=new ParameterGenerator(2);
		try{
			pg.put(reportpo,ProjectReportPO.class);
			pg.put(accpoList,List.class);
			EJBProxy ejbProxy= new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			result=(Boolean)ejbProxy.invoke("saveProReport",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to saveProReport information :" + e.getMessage());
		}
		return result;
	}

	/**
	 * 取项目下的任务数
	 * @param ProjectId
	 * @return
	 */
	public String getTaskNumByProject(String ProjectId){
		// Parsing the id with Long.parseLong guarantees that only digits reach the SQL; a blank,
		// null or non-numeric id throws, is caught, and leaves the result as an empty string
		// rather than a count.
		DbOpt dbopt=null;
		String result="";

		try{
			dbopt = new DbOpt();
			String sql = "select count(*) from oa_project_task where project_id="+Long.parseLong(ProjectId.trim());
			result=dbopt.executeQueryToStr(sql);
			// close is called again in finally, so the connection is released even when the query
			// throws before this line.
			dbopt.close();
		}catch(Exception e){
			logger.error("ProjectManagerBD error on getTaskNumByProject:"+e.getMessage());
			e.printStackTrace();
		}
		finally{
			try{
				dbopt.close();
			}
			catch(SQLException e1){}
		}
		return result;
	}

	/**
	 * 获得项目任务列表
	 * @param projectId
	 * @return List
	 */
	private List getProjectTaskList(Long projectId){
	    // Selects five columns per task in a fixed order (title, begin, end, finish rate, status),
	    // which getGanttXml_columns reads by index, ordered by parentidstring and then
	    // tasksortcode; null is returned on failure.
	    List list = null;
		StringBuffer h = new StringBuffer();
		h.append("select taskTitle, taskBeginTime, taskEndTime, ");
		h.append("       taskFinishRate, taskStatus ");
		h.append("from oa_task ");
		h.append("where task_id in ( ");
		h.append("  select task_id from oa_project_task where project_id=")
			.append(projectId);
		h.append(") ");
		h.append("order by parentidstring, tasksortcode");
        try{
            Dbutil dbutil = new Dbutil();
    	    list = dbutil.getDataListBySQL(h.toString(), new HashMap());
    	}catch (Exception e){
    	    e.printStackTrace();
    	}
	    return list;
	}

	/**
	 * 获得项目任务用gantt打印的xml内容
	 * @param caption
	 * @param subCaption
	 * @param sDate
	 * @param eDate
	 * @param dataList
	 * @return String
	 */
	private String getGanttXml(String caption, String subCaption, Date sDate,
			Date eDate, List dataList){

        logger.debug("=====@ProjectManagerBD=====");
        logger.debug("=====@getGanttXml()=====B");

	    // The order of assembly matters for the output: root attributes and styles, then the date
	    // axis from getGanttXml_categories, then the data table, processes and tasks from
	    // getGanttXml_columns, then the closing tag.
	    StringBuffer xml = new StringBuffer();

	    xml.append("<chart manageResize='1' dateFormat='yyyy-mm-dd' ");
	    xml.append("ganttPaneDuration='30' ganttPaneDurationUnit='d' ");
	    xml.append("caption='").append(caption).append("甘特图' ");
	    xml.append("subCaption='").append(subCaption).append("' ");
	    xml.append("baseFont='Arial'>");

	    xml.append("<styles>")
	       .append("<definition>")
	       .append("<style name='myCaptionFont' type='font' font='Arial' size='24' bold='1'/>")
	       .append("</definition>")
	       .append("<application>")
	       .append("<apply toObject='caption' styles='myCaptionFont' />")
	       .append("</application>")
	       .append("</styles>");



	    xml.append(getGanttXml_categories(sDate, eDate));

	    xml.append(getGanttXml_columns(dataList));

	    xml.append("</chart>");

        logger.debug("xml=[" + xml.toString() + "]");
        logger.debug("=====@getGanttXml()=====E");

	    return xml.toString();
	}

	/**
	 * Three buffers are filled in step, so the i-th progress text, the i-th process label and the
	 * i-th task bar all describe data row i; they are joined only at the end.
	 */
	private String getGanttXml_columns(List dataList){
	    StringBuffer xml = new StringBuffer();
	    StringBuffer c1 = new StringBuffer("");
	    StringBuffer c2 = new StringBuffer("");
	    StringBuffer c3 = new StringBuffer("");
	    c1.append("<datatable headerVAlign='bottom'>")
	    .append("<datacolumn headerText='进度' headerFontSize='14' " +
	    		"headerVAlign='bottom' headerAlign='center' align='center' "+
	    		"fontSize='12' >");
	    c2.append("<processes fontSize='12' isBold='0' align='center' " +
	    		"headerText='任务名称' headerFontSize='14' " +
	    		"headerVAlign='bottom' headerAlign='center' >");
	    c3.append("<tasks>");

	    if(dataList!=null){
	        int size = dataList.size();
	        for(int i=0; i<size; i++){
	            Object[] obj = (Object[])dataList.get(i);
	            // An empty finish rate is shown as "0%", otherwise the value gets a percent sign
	            // appended, so 45 becomes "45%".
	            String taskFinishRate = StringUtils.isEmpty(obj[3])?"0%":obj[3]+"%";
	            c1.append("<text label='").append(taskFinishRate).append("' />");
	            // The title is HTML-encoded because it is placed inside a single-quoted XML
	            // attribute.
	            c2.append("<process label='").append(FormHelper.encodeHTML(String.valueOf(obj[0]))).append("' />");
	            String status = (obj[4]==null)?"":obj[4].toString();
	            // Statuses other than "0" to "4" keep this default color, and so does status "1"
	            // when the task is not yet past its end date.
	            String color = "4567AA";
	            //进行中、已完成、推迟、作废、未开始
	            if("0".equals(status)){
	                color = "ADFF2F";
	            }else if("1".equals(status)){
	                String endDate = (obj[2]==null)?"":obj[2].toString();
	                if(!"".equals(endDate)){
	                    if(endDate.length()>9){
	                        endDate = endDate.substring(0, 10);
	                    }
	                    String[] arr = endDate.split("-");
	                    if(arr.length == 3){
		                    Calendar cE = Calendar.getInstance();
		                    // The month is reduced by one because Calendar months are zero-based;
		                    // the time is set to midnight at the start of the end day.
		                    cE.set(Integer.parseInt(arr[0]),
		                    		Integer.parseInt(arr[1])-1,
		                    		Integer.parseInt(arr[2]),0,0,0);
		                    Calendar cN = Calendar.getInstance();
		                    // cE is midnight at the start of the end day, so the task already
		                    // counts as overdue during its last day.
		                    if(cN.after(cE)){
				                color = "EEEE00";
		                    }
	                    }
	                }
	            }else if("2".equals(status)){
	                color = "CCCCCC";
	            }else if("3".equals(status)){
	                color = "EE0000";
	            }else if("4".equals(status)){
	                color = "000000";
	            }

	            // The begin and end values must be non-null with at least ten characters; padding
	            // them to 00:00:00 and 23:59:59 makes each bar cover whole days.
	            c3.append("<task start='")
	              .append(obj[1].toString().substring(0, 10))
	              .append(" 00:00:00' end='")
	              .append(obj[2].toString().substring(0, 10))
	              .append(" 23:59:59' color='")
	              .append(color)
	              .append("'/>");
	        }

	    }
	    c1.append("</datacolumn>").append("</datatable>");
	    c2.append("</processes>");
	    c3.append("</tasks>");
	    xml.append(c1.toString()).append(c2.toString()).append(c3.toString());
	    return xml.toString();
	}

	/**
	 * Builds two category rows: c2 has one entry per day labelled with a weekday character, and c1
	 * has one entry per week span labelled "start至end". The loop is inclusive of eDate, so a range
	 * from a Wednesday to the next Tuesday gives seven day entries and two spans, Wednesday to
	 * Sunday and Monday to Tuesday.
	 */
	private String getGanttXml_categories(Date sDate, Date eDate){
	    StringBuffer xml = new StringBuffer();
	    StringBuffer c1 = new StringBuffer();
		StringBuffer c2 = new StringBuffer();

		Calendar cS = Calendar.getInstance();
		cS.setTime(sDate);

		Calendar cE = Calendar.getInstance();
		cE.setTime(eDate);

		c1.append("<categories>");
		c2.append("<categories>");
		//每天一列
		Calendar cI = Calendar.getInstance();
		cI.setTime(sDate);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		while(!cI.after(cE)){
		    c2.append("<category ");
		    c2.append("start='").append(sdf.format(cI.getTime()))
		    .append(" 00:00:00' ");
		    c2.append("end='").append(sdf.format(cI.getTime()))
		    .append(" 23:59:59' ");
		    c2.append("label='").append(getWeekByDate(cI.getTime())).append("' />");

		    // A span opens on the first day or on any Monday and closes on a Sunday or on the last
		    // day, so each opened category is closed exactly once as long as the closing test
		    // fires.
		    if(cI.equals(cS) || cI.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY){
	            c1.append("<category ");
	            c1.append("start='").append(sdf.format(cI.getTime()))
	            .append(" 00:00:00' ");
	            c1.append("label='").append(sdf.format(cI.getTime())).append("至");
	        }
	        // Closing the final span relies on cI.equals(cE), which holds only when eDate is an
	        // exact whole number of days after sDate, as when both dates are at midnight.
	        if(cI.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY
	                || cI.equals(cE)){
	            c1.append(sdf.format(cI.getTime())).append("' ");
	            c1.append("end='").append(sdf.format(cI.getTime()))
	            .append(" 23:59:59' />");
	        }
	        cI.add(Calendar.DATE, 1);
		}
		c1.append("</categories>");
		c2.append("</categories>");

		xml.append(c1.toString()).append(c2.toString());
	    return xml.toString();
	}



	/**
	 * 获得项目任务gantt的xml
	 * @param projectId
	 * @return Map
	 */
	public Map<String, String> getProjectGanttXML(Long projectId){
	    // Returns two keys: dataNum, the number of task rows as a string ("0" when the list is
	    // null), and dataXML, the chart built from the project's start and end dates.
	    Map<String, String> map = new HashMap<String, String>();;

	    // The project's start and end dates feed both the subtitle and the date axis, so they must
	    // be set for the chart to build.
	    ProjectPO projectPO = loadProject(projectId);
	    Date dS = projectPO.getStartDate();
	    Date dE = projectPO.getEndDate();
	    String caption = projectPO.getName();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    String subCaption = "从"+sdf.format(dS)+"到"+sdf.format(dE);

	    List<?> dataList = getProjectTaskList(projectId);

	    String dataNum = ((dataList==null?0:dataList.size())+"");
	    map.put("dataNum", dataNum);

	    String dataXML = getGanttXml(caption, subCaption, dS, dE, dataList);
	    map.put("dataXML", dataXML);

	    return map;
	}



	/**
	 * 当前用户（userId）对项目（projectId）有没有操作权限
	 * （就是判断当前用户是否是项目的创建人、项目负责人、项目成员等）
	 * @param projectId
	 * @param userId
	 * @return boolean
	 */
	public boolean isMyProject(Long projectId, Long userId){
        // Grants access when the project's manager or creator is the user, or when memberIds
        // contains the user wrapped in dollar signs. With memberIds "$3$$17$", user 17 matches
        // '%$17$%' while user 7 does not, because the delimiters stop partial matches. A null
        // argument or any exception gives false.
        logger.debug("=====@ProjectManagerBD=====");
        logger.debug("=====@isMyProject()=====B");
        logger.debug("projectId=[" + projectId + "]");
        logger.debug("userId=[" + userId + "]");

        boolean result = false;
        try{
	        if(projectId!=null && userId!=null){
	            Dbutil dbutil = new Dbutil();
	            StringBuffer hql = new StringBuffer();
	    		hql.append("select po.id, po.managerId ");
	    		hql.append("from com.cytenia.ezoffice.projectmanager.po.ProjectPO po ");
	    		hql.append("where po.id=").append(projectId);
	    		hql.append("  and ( po.managerId=").append(userId);
	    		hql.append("     or po.createEmpId=").append(userId);
	    		hql.append("     or po.memberIds like '%$").append(userId).append("$%' ) ");
                logger.debug("hql=[" + hql.toString() + "]");

                Object[] obj = dbutil.getFirstDataByHQL(hql.toString(),
                        new HashMap());
                // The first row's id must be a positive number; an empty result or a null id
                // leaves result false.
                if(!StringUtils.isEmpty(obj) && !StringUtils.isEmpty(obj[0])
                        && Integer.parseInt(obj[0].toString())>0){
                    result = true;
	            }
	        }
        }catch (Exception e){
            e.printStackTrace();
        }
        logger.debug("result=[" + result + "]");
        logger.debug("=====@isMyProject()=====E");
        return result;
	}
	/**
	 * 当前用户（userId）对项目以及项目任务有没有操作权限，
	 * 只要有一个为真则为真
	 * （就是判断当前用户是否是项目、项目任务的创建人、项目负责人、项目成员等）
	 * @param pPO
	 * @param tPO
	 * @param userId
	 * @return boolean
	 */
	public boolean isMyProjectTask(ProjectPO pPO, TaskPO tPO, Long userId){
        // Applies the same manager, creator and member rules in memory on the loaded project, then
        // checks the task. A user listed among the task principals counts only when not already a
        // project member, while a join person always counts; the two flags are then ORed together,
        // and any null argument gives false.
        logger.debug("=====@ProjectManagerBD=====");
        logger.debug("=====@isMyProjectTask()=====B");

        boolean result = false;
	    boolean isMyProject = false;
	    boolean isMyTask = false;
	    if(pPO!=null && tPO!=null && userId!=null){
	        if(userId.equals(pPO.getManagerId()) || userId.equals(pPO.getCreateEmpId())
	                || (!StringUtils.isEmpty(pPO.getMemberIds())
	                        && pPO.getMemberIds().indexOf("$"+userId+"$")>-1 )){
	            isMyProject = true;
	        }
	        logger.debug("isMyProject=[" + isMyProject + "]");

	        if((!isMyProject
	                && !StringUtils.isEmpty(tPO.getTaskPrincipals())
	                && tPO.getTaskPrincipals().indexOf("$"+userId+"$")>-1)
	                || (!StringUtils.isEmpty(tPO.getJoinPersonIds())
	                        && tPO.getJoinPersonIds().indexOf("$"+userId+"$")>-1)){
	            isMyTask = true;
	        }
            logger.debug("isMyTask=[" + isMyTask + "]");
	    }
	    result = isMyProject || isMyTask;
        logger.debug("=====@isMyProjectTask()=====E");
	    return result;
	}

	/**
	 * 获得星期几
	 * @param date
	 * @return String
	 */
	private String getWeekByDate(Date date){
        // Date.getDay returns 0 for Sunday through 6 for Saturday in the local time zone, and each
        // value maps to the Chinese weekday character used as a day label on the gantt axis.
        String result = "";
        int dayOfWeek = date.getDay();
        switch(dayOfWeek){
            case 1:result = "一";break;
            case 2:result = "二";break;
            case 3:result = "三";break;
            case 4:result = "四";break;
            case 5:result = "五";break;
            case 6:result = "六";break;
            case 0:result = "日";break;
            default:result = "";break;
        }
	    return result;
	}





//----------------- ProjectTask [start] -------------------------



	/**
	 * describe：添加项目任务
	 * @param po
	 * @param insertReferId
	 * @param insertSite
	 * @param memberMap
	 * @return Long
	 */
	public Long addProjectTask(TaskPO po, String insertReferId, String insertSite, Map memberMap){
		// insertReferId names the existing task the new one is placed next to, and insertSite
		// selects the side; batchAddProjectTask passes the previous row's id with "1", and
		// getSortInfoMap computes both values.
		Long result=null;
		ParameterGenerator pg=new ParameterGenerator(4);
		try{
			pg.put(po, TaskPO.class);
			pg.put(insertReferId,String.class);
			pg.put(insertSite,String.class);
			pg.put(memberMap,Map.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			result=(Long)ejbProxy.invoke("addProjectTask",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to addProjectTask information :" + e.getMessage());
		}
		return result;
	}

	/**
	 * @describe 批量添加项目任务
	 * @param domainId
	 * @param userId
	 * @param userName
	 * @param orgId
	 * @param orgName
	 * @param projectId
	 * @param rowIdArr
	 * @param rowParentIdArr
	 * @param rowLevelArr
	 * @param taskNameArr
	 * @param taskBeginDateArr
	 * @param taskEndDateArr
	 * @param taskDurationArr
	 * @param taskBugdetArr
	 * @param inChargeEmpIdsArr
	 * @param inChargeEmpNamesArr
	 * @param taskCheckersIdsArr
	 * @param taskCheckerNamesArr
	 * @return String
	 */
	public String batchAddProjectTask(Long domainId, Long userId,
	        String userName, Long orgId, String orgName, Long projectId,
	        String[] rowIdArr, String[] rowParentIdArr, String[] rowLevelArr,
	        String[] taskNameArr, String[] taskBeginDateArr,
	        String[] taskEndDateArr, String[] taskDurationArr,
	        String[] taskBugdetArr, String[] inChargeEmpIdsArr,
	        String[] inChargeEmpNamesArr, String[] taskCheckersIdsArr,
	        String[] taskCheckerNamesArr) {
	    String result = "false";

        logger.debug("--@ProjectManagerBD--batchAddModelTask()--b");
        logger.debug("-->projectId:"+projectId);

        if(projectId!=null && rowIdArr!=null && rowIdArr.length>0){
            // The project is loaded once per batch: its set is attached to every new task, and its
            // manager and member ids feed each member map.
            ProjectPO pPO = loadProject(projectId);
            Set projectSet = new HashSet(0);
            projectSet.add(pPO);
            int count = 0;
            // Levels arrive as strings and are matched with curLevel+"", so "1", "2" and so on
            // must be plain integers without padding.
            int curLevel = 1;
            Calendar c = Calendar.getInstance();
            Map idMap = new HashMap();
            logger.debug("-->rowIdArr.length:"+rowIdArr.length);

            // Rows are saved level by level, so a parent is always stored before its children.
            // idMap translates a row id into the id that the save returned. The loop stops once
            // count equals the number of rows or the level exceeds the row count, and count rises
            // only on a successful save.
            while(count<rowIdArr.length && curLevel<=rowIdArr.length) {
                // insertReferId resets to "-1" for each level and then becomes the id of the row
                // just saved, so each row is placed next to the previous row of the same level,
                // even when the two rows have different parents.
                String insertReferId = "-1";

                logger.debug("-->curLevel:"+curLevel);

                for(int i=0;i<rowIdArr.length;i++) {
                    if(rowLevelArr[i].equals(curLevel+"")) {
                        String parentId = "-1";
                        if(curLevel==1) {
                            parentId= "0";
                        }
                        else {
                            // The parent is found through idMap; a parent that failed to save, or
                            // that sits on no lower level, yields "-1", the row is skipped and
                            // never retried, and count then stays short, so the result is "false".
                            parentId = (idMap.get(rowParentIdArr[i])==null)?"-1":(idMap.get(rowParentIdArr[i])).toString();
                        }

                        logger.debug("-->parentId:"+parentId);

                        if(!"-1".equals(parentId)) {
                            TaskPO ptPO = new TaskPO();

                            ptPO.setTaskParentId(new Long(parentId));
                            ptPO.setProject(projectSet);

                            ptPO.setTaskStatus(pPO.getStatus());
                            ptPO.setTaskDomainId(domainId);
                            ptPO.setCreatedEmp(userId);
                            ptPO.setCreatedEmpName(userName);
                            ptPO.setCreatedOrg(orgId);
                            ptPO.setCreatedOrgName(orgName);
                            ptPO.setTaskCreatedTime(new Date());
                            ptPO.setTaskFinishRate(new Integer(0));
                            // The task status copied from the project above is overwritten here,
                            // so every task in the batch starts with status 0.
                            ptPO.setTaskStatus(new Integer(0));
                            ptPO.setTaskHasPass(new Integer(0));
                            ptPO.setTaskHasJunior(new Integer(0));
                            ptPO.setIsArranged(new Integer(0));
                            ptPO.setTaskAwakeTime(new Long(0));
                            ptPO.setTaskPriority(new Integer(0));
                            ptPO.setTaskPrincipal(new Long("0"));
                            ptPO.setTaskPrincipalName("");
                            ptPO.setIslandmark(new Integer(0));
                            // The order code is the depth minus one, so level 1 rows get 0 and
                            // level 3 rows get 2.
                            ptPO.setTaskOrderCode(new Integer(curLevel-1));

                            ptPO.setTaskTitle(taskNameArr[i]);

                            // One Calendar is shared across all rows; an empty or malformed date
                            // keeps whatever it held before, meaning the previous row's end date,
                            // or the current moment on the first row. The three-argument set also
                            // keeps the current time of day.
                            if(!"".equals(taskBeginDateArr[i])) {
                                String[] arr = taskBeginDateArr[i].split("-");
                                if(arr.length==3) {
                                    c.set(Integer.parseInt(arr[0]),Integer.parseInt(arr[1])-1,Integer.parseInt(arr[2]));
                                }
                            }

                            ptPO.setTaskBeginTime(c.getTime());

                            if(!"".equals(taskEndDateArr[i])) {
                                String[] arr = taskEndDateArr[i].split("-");
                                if(arr.length==3) {
                                    c.set(Integer.parseInt(arr[0]),Integer.parseInt(arr[1])-1,Integer.parseInt(arr[2]));
                                }
                            }
                            ptPO.setTaskEndTime(c.getTime());
                            ptPO.setTasktimelimit(taskDurationArr[i]);
                            // An empty budget becomes 0.0; a non-numeric one throws out of this
                            // method, since it has no catch block.
                            ptPO.setTaskBudget("".equals(taskBugdetArr[i])?0.00:Double.parseDouble(taskBugdetArr[i]));

                            ptPO.setTaskPrincipals(inChargeEmpIdsArr[i]);
                            ptPO.setTaskPrincipalNames(inChargeEmpNamesArr[i]);
                            ptPO.setTaskChecks(taskCheckersIdsArr[i]);
                            ptPO.setTaskCheckNames(taskCheckerNamesArr[i]);

                            Map memberMap = new HashMap(0);
                            String taskPrincipals = ptPO.getTaskPrincipals();
                            if(taskPrincipals!=null && taskPrincipals.length()>0) {
                                // A principals string such as "$1$$2$$3$" loses its first and last
                                // characters to give "1$$2$$3", and splitting on "$$" yields 1, 2
                                // and 3, each mapped to "1".
                                String[] arr = taskPrincipals.substring(1,taskPrincipals.length()-1).split("\\$\\$");
                                for(int m=0;m<arr.length;m++) {
                                    memberMap.put(arr[m],"1");
                                }
                            }

                            // The project manager is added with "0" unless already listed as a
                            // principal, so getManagerId must be non-null here.
                            if (!memberMap.containsKey(pPO.getManagerId().toString())) {
                                memberMap.put(pPO.getManagerId().toString(), "0");
                            }

                            String memberIds = pPO.getMemberIds();
                            if(memberIds!=null && memberIds.length()>0) {
                                // Project members are added with "0" only when absent, so a member
                                // who is also a principal keeps the "1" flag.
                                String[] arr = memberIds.substring(1,memberIds.length()-1).split("\\$\\$");
                                for(int m=0;m<arr.length;m++) {
                                    if (!memberMap.containsKey(arr[m])) {
                                        memberMap.put(arr[m], "0");
                                    }
                                }
                            }

                            Long id = addProjectTask(ptPO, insertReferId, "1", memberMap);

                            logger.debug("-->id:"+id);

                            // Only a non-null id advances count and becomes the next insert
                            // reference; a failed save leaves its children without a parent id.
                            if(id!=null) {
                                idMap.put(rowIdArr[i],id.toString());
                                insertReferId = id.toString();
                                count++;
                            }
                        }
                    }
                }

                curLevel++;
            }

            logger.debug("-->count:"+count);

            if(count==rowIdArr.length) {
                result = "true";
            }
        }

	    logger.debug("-->result:"+result);
        logger.debug("--@ProjectManagerBD--batchAddModelTask()--e");
	    return result;
	}
  /**
   * describe：添加项目模板任务
   * @param po
   * @return Long
   */
  public Long addTaskModel(ProjectTaskModelPO po, String insertReferId, String insertSite){
    // The template task is placed relative to insertReferId in the same way as addProjectTask, and
    // the new id or null comes back.
    Long result=null;
    ParameterGenerator pg=new ParameterGenerator(3);
    try{
      pg.put(po, ProjectTaskModelPO.class);
      pg.put(insertReferId, String.class);
      pg.put(insertSite, String.class);
      EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
              EJB_LOCAL,
              EJB_HOME_CLASS);
      result=(Long)ejbProxy.invoke("addTaskModel",pg.getParameters());
    }catch(Exception e){
        e.printStackTrace();
      logger.error("error to addTaskModel information :" + e.getMessage());
    }
    return result;
  }

  /**
   * describe：修改项目模板任务
   * @param po
   * @return Long
   */
  public Long updateTaskModel(ProjectTaskModelPO po, String insertReferId, String insertSite, String sortFlag) {
    // Adds sortFlag as a fourth string argument after the placement pair; the remote side returns
    // a Long id or null.
    Long result=null;
    ParameterGenerator pg=new ParameterGenerator(4);
    try{
      pg.put(po, ProjectTaskModelPO.class);
      pg.put(insertReferId, String.class);
      pg.put(insertSite, String.class);
      pg.put(sortFlag, String.class);
      EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
              EJB_LOCAL,
              EJB_HOME_CLASS);
      result=(Long)ejbProxy.invoke("updateTaskModel",pg.getParameters());
    }catch(Exception e){
        e.printStackTrace();
      logger.error("error to updateTaskModel information :" + e.getMessage());
    }
    return result;
  }

/**
 * 批量添加项目模板任务
 * @param userId
 * @param projectModelId
 * @param rowIdArr
 * @param rowParentIdArr
 * @param rowLevelArr
 * @param taskNameArr
 * @param taskBeginDateArr
 * @param taskEndDateArr
 * @param taskDurationArr
 * @param taskBugdetArr
 * @param inChargeEmpIdsArr
 * @param inChargeEmpNamesArr
 * @param taskCheckersIdsArr
 * @param taskCheckerNamesArr
 * @return
 */

	public String batchAddModelTask(Long domainId, Long userId,
	        String userName, Long orgId, String orgName, Long projectModelId,
	        String[] rowIdArr, String[] rowParentIdArr, String[] rowLevelArr,
	        String[] taskNameArr, String[] taskBeginDateArr,
	        String[] taskEndDateArr, String[] taskDurationArr,
	        String[] taskBugdetArr, String[] inChargeEmpIdsArr,
	        String[] inChargeEmpNamesArr, String[] taskCheckersIdsArr,
	        String[] taskCheckerNamesArr) {

	    // Runs the same level-by-level loop as batchAddProjectTask on template rows. It loads no
	    // project and builds no member map, and every row gets projectModelId as its owner.
	    String result = "false";

        logger.debug("--@ProjectManagerBD--batchAddModelTask()--B");
        logger.debug("-->projectModelId:"+projectModelId);

        if(projectModelId!=null && rowIdArr!=null && rowIdArr.length>0){
            int count = 0;
            int curLevel = 1;
            Calendar c = Calendar.getInstance();
            Map idMap = new HashMap();
            logger.debug("-->rowIdArr.length:"+rowIdArr.length);

            // Loop bounds and the idMap lookups match batchAddProjectTask, so a row whose parent
            // did not save is skipped and the result becomes "false".
            while(count<rowIdArr.length && curLevel<=rowIdArr.length) {
                String insertReferId = "-1";

                logger.debug("-->curLevel:"+curLevel);

                for(int i=0;i<rowIdArr.length;i++) {
                    if(rowLevelArr[i].equals(curLevel+"")) {
                        String parentId = "-1";
                        if(curLevel==1) {
                            parentId= "0";
                        }
                        else {
                            parentId = (idMap.get(rowParentIdArr[i])==null)?"-1":(idMap.get(rowParentIdArr[i])).toString();
                        }

                        logger.debug("-->parentId:"+parentId);

                        if(!"-1".equals(parentId)) {
                            ProjectTaskModelPO ptmPO = new ProjectTaskModelPO();

                            ptmPO.setProjectModelID(projectModelId);
                            ptmPO.setDomainId(domainId);
                            ptmPO.setCREATEDEMP(userId);
        					ptmPO.setCREATEDEMPNAME(userName);
        					ptmPO.setCREATEDORG(orgId);
        					ptmPO.setCREATEDORGNAME(orgName);
                            // parentId is "0" on level 1 and otherwise the saved id of the parent
                            // row, so Long.valueOf always receives digits here.
                            ptmPO.setTASKPARENTID(Long.valueOf(parentId));
                            ptmPO.setISLANDMARK(new Long(0));
                            ptmPO.setTASKORDERCODE(new Long(curLevel-1));

                            ptmPO.setTASKNAME(taskNameArr[i]);

                            // The shared Calendar behaves as in the task batch: an empty or
                            // malformed date repeats the previous row's value.
                            if(!"".equals(taskBeginDateArr[i])) {
                                String[] arr = taskBeginDateArr[i].split("-");
                                if(arr.length==3) {
                                    c.set(Integer.parseInt(arr[0]),Integer.parseInt(arr[1])-1,Integer.parseInt(arr[2]));
                                }
                            }

							ptmPO.setTASKBEGINTIME(c.getTime());

                            if(!"".equals(taskEndDateArr[i])) {
                                String[] arr = taskEndDateArr[i].split("-");
                                if(arr.length==3) {
                                    c.set(Integer.parseInt(arr[0]),Integer.parseInt(arr[1])-1,Integer.parseInt(arr[2]));
                                }
                            }
							ptmPO.setTASKENDTIME(c.getTime());
							ptmPO.setTasktimelimit(taskDurationArr[i]);
                            ptmPO.setTaskBudget("".equals(taskBugdetArr[i])?0.00:Double.parseDouble(taskBugdetArr[i]));

                            ptmPO.setTaskPrincipals(inChargeEmpIdsArr[i]);
                            ptmPO.setTaskPrincipalNames(inChargeEmpNamesArr[i]);
                            ptmPO.setTASKCHECKERNAMES(taskCheckerNamesArr[i]);
                            ptmPO.setTASKCHECKERS(taskCheckersIdsArr[i]);


							Long id = addTaskModel(ptmPO, insertReferId, "1");

                            logger.debug("-->id:"+id);

                            if(id!=null) {
                                idMap.put(rowIdArr[i],id.toString());
                                insertReferId = id.toString();
                                count++;
                            }
                        }
                    }
                }

                curLevel++;
            }

            logger.debug("-->count:"+count);

            if(count==rowIdArr.length) {
                result = "true";
            }
        }

	    logger.debug("-->result:"+result);
        logger.debug("--@ProjectManagerBD--batchAddModelTask()--E");
	    return result;
	}

	/**
	   * 获取可前置任务列表（利用项目id取的任务树的相关字段）
	   * @param id
	   * @param userId
	   * @param domainId
	   * @return List
	   */
		public List getPreTaskList(Long id, Long userId, Long domainId) {
			// All three arguments must be non-null, because each is turned into a string before
			// the call; the result holds one {taskId, taskTitle} pair per task, or is empty when
			// none are found.
			List resList = new ArrayList();

			List list = getProjectTaskList(id.toString(),userId.toString(),domainId.toString());
			if(list == null || list.size() <= 0) {
				return resList;
			}
			for(int i=0;i<list.size();i++) {
		        TaskPO po = (TaskPO)list.get(i);
		        Object[] o = new Object[2];
		        o[0] = po.getTaskId();
		        o[1] = po.getTaskTitle();
		        resList.add(o);
			}

			return resList;
		}
    /**
     * The seven arguments are registered in the order the remote saveProjectAsModel expects; the
     * reply is a string, or null on failure.
     */
    public String saveProjectAsModel(Long domainId, Long userId, String userName, Long orgId, String orgName, Long projectId, Long flowId){
		String result = null;
		ParameterGenerator pg=new ParameterGenerator(7);
		try{
			pg.put(domainId, Long.class);
			pg.put(userId, Long.class);
			pg.put(userName, String.class);
			pg.put(orgId, Long.class);
			pg.put(orgName, String.class);
			pg.put(projectId, Long.class);
			pg.put(flowId, Long.class);
			EJBProxy ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			result = (String)ejbProxy.invoke("saveProjectAsModel",pg.getParameters());
		}catch(Exception e){
		    e.printStackTrace();
			logger.error("error to saveProjectAsModel information :" + e.getMessage());
		}
		return result;
    }

    /**
     * 返回满足条件的任务id字符串：1,2,3,4
     * @param domainId
     * @param tagFlag
     * @param projectId
     * @return String
     */
    public String getTaskIdsOfTags(Long domainId, String tagFlag, String projectId){
        // Returns a comma-separated id list, or "-1" when nothing matches, the flag is unknown, or
        // the query throws.
        logger.debug("=====@ProjectManagerBD=====");
        logger.debug("=====@getTaskIdsOfTags()=====B");
        logger.debug("domainId=[" + domainId + "]");
        logger.debug("tagFlag=[" + tagFlag + "]");
        logger.debug("projectId=[" + projectId + "]");

        String res = "-1";
        try{
            //2、进行中(任务状态为进行中)；
            //3、推延/已过了的(任务状态不是已完成，并且任务的完成时间在当前时间之前)；
            //4、已完成(任务状态为已完成)
            StringBuffer h = new StringBuffer();
    		h.append("select po.taskId, po.parentIdString ");
    		h.append("from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po ");
    		h.append("join po.project poo ");
    		h.append("where 1=1 ");
    		h.append("  and po.taskDomainId=").append(domainId);
    		h.append("");
    		Map varMap = new HashMap();
            if(!StringUtils.isEmpty(projectId)){
                h.append("  and poo.id = :projectId ");
                varMap.put("projectId", projectId);
            }
            // Flag "2" selects status 1, flag "3" selects tasks not at status 2 whose end time is
            // before now, flag "4" selects status 2, and any other flag adds "1=2" so no rows
            // match.
            if("2".equals(tagFlag)){
                h.append(" and po.taskStatus=1 ");
            }else if("3".equals(tagFlag)){
        		h.append(" and po.taskStatus<>2 ");
        		h.append(" and po.taskEndTime < :queryTaskEndTime ");
    		    varMap.put("queryTaskEndTime", new Date());
            }else if("4".equals(tagFlag)){
                h.append(" and po.taskStatus=2 ");
            }else{
                h.append(" and 1=2 ");
            }
            logger.debug("h=[" + h.toString() + "]");
    		Dbutil dbUtil = new Dbutil();
            List list = dbUtil.getDataListByHQL(h.toString(), varMap);
            if(list!=null && list.size()>0){
                StringBuffer ids = new StringBuffer();
                int listSize = list.size();
                ids.append(",");
                for(int i=0; i<listSize; i++){
                    Object[] o = (Object[])list.get(i);
                    // A row is skipped when its own id already appears in the collected list; the
                    // check wraps the id in commas so that 1 does not match inside 12.
                    if(o[0]!=null && !"".equals(o[0].toString())
                            && ids.toString().indexOf(
                                    ","+o[0].toString()+",")<0 ){
                        String pids = (o[1]==null?"":o[1].toString());
                        if(!"".equals(pids)){
                            // The ids collected come from the row's parentIdString, not from the
                            // row id. "$10$_$22$" splits on "$_" into "$10" and "$22$", each
                            // splits on "$" into "" and a number, and 10 and 22 are appended.
                            String[] segments = pids.split("\\$_");
                            if(segments!=null && segments.length>0){
                                for(int j=0;j<segments.length;j++){
                                    String[] tokens = segments[j].split("\\$");
                                    if(tokens.length>1){
                                        ids.append(tokens[1]).append(",");
                                    }
                                }
                            }
                        }
                    }
                }
                // Drops the leading and trailing commas, so ",10,22," becomes "10,22"; if nothing
                // was appended the buffer is just ",", substring throws, and the catch leaves
                // "-1".
                res = ids.substring(1, ids.length()-1);
            }

        }catch (Exception ex)
        {
            logger.error("Exception in ProjectManagerBD: ");
            logger.error("In getTaskIdsOfTags():" + ex.getMessage());
        }
        logger.debug("res=[" + res + "]");
        logger.debug("=====@getTaskIdsOfTags()=====E");
        return res;
    }
    /**
     * Returns a string shaped like a JavaScript object with total, cost and balance. A budget of
     * 1000 with applications of 300 gives total "1000", cost "300" and balance "700.0"; if the
     * task is not found, total and cost are empty and balance is 0.0.
     */
    public String getTaskBudgetInfo(Long taskId, Long recordId){
        logger.debug("=====@ProjectManagerBD=====");
        logger.debug("=====@getTaskBudgetInfo()=====B");
        logger.debug("taskId=[" + taskId + "]");
        logger.debug("recordId=[" + recordId + "]");

        StringBuffer r = new StringBuffer();
        try{
            StringBuffer s = new StringBuffer();
            s.append("select a.TASK_ID, a.TASK_BUDGET, ");
            // Applications whose WF_STATUS is null or one of the listed codes add nothing to the
            // cost, which is the same set of codes that getTaskBudgetStatInfo_invalid totals.
            s.append(" sum(case when b.WF_STATUS is null or b.WF_STATUS=-1 or b.WF_STATUS=-2 or b.WF_STATUS=-3 or b.WF_STATUS=-5 then 0 else b.AMOUNT end ) ");
            s.append("from OA_TASK a ");
            s.append(" left join OA_PROJECT_TASK_BUDGET_APPLY b on a.TASK_ID=b.TASK_ID ");
            // The record exclusion is placed in the join condition, not in the WHERE clause, so
            // the task row is still returned when its only application is the excluded one; a
            // recordId of null or -1 excludes nothing.
            if(!(recordId==null || recordId.intValue()==-1)){
                s.append(" and b.WF_RECORD_ID <> '").append(recordId).append("' ");
            }
            s.append("where a.TASK_ID=").append(taskId).append(" ");
            s.append("group by a.TASK_ID, a.TASK_BUDGET ");
            logger.debug("s.toString()=[" + s.toString() + "]=");

    	 	Dbutil dbUtil = new Dbutil();
    	    List list = dbUtil.getDataListBySQL(s.toString(), new HashMap());

            String total = "";
            String cost = "";
            double balance = 0d;

            if(list!=null && list.size()>0){
                Object[] o = (Object[])list.get(0);
                total = (o[1]!=null && !"".equals(o[1].toString())?o[1].toString():"0");
                cost = (o[2]!=null && !"".equals(o[2].toString())?o[2].toString():"0");
                balance = Double.parseDouble(total)-Double.parseDouble(cost);
            }
            r.append("{ budget:{");
            r.append("total:\"").append(total).append("\", ");
            r.append("cost:\"").append(cost).append("\", ");
            r.append("balance:\"").append(balance).append("\"}} ");
        }catch (Exception ex)
        {
            logger.error("Exception in ProjectManagerBD: ");
            logger.error("In getTaskBudgetInfo():" + ex.getMessage());
        }
        logger.debug("=r=[" + r.toString() + "]");
        logger.debug("=====@getTaskBudgetInfo()=====E");
        return r.toString();
    }
    /**
     * Reads field names indirectly: projectSubject and budgetCost hold the names of the request
     * parameters that carry the values. If projectSubject is "fieldA", fieldA is "15;x",
     * budgetCost is "fieldB" and fieldB is "200", the application is for task 15 with amount
     * 200.0. An empty string comes back when any input is missing.
     */
    public String userTaskBudget(HttpServletRequest request, int wfStatus, String recordId){
        logger.debug("=====@ProjectManagerBD=====");
        logger.debug("=====@userTaskBudget()=====B");
        logger.debug("wfStatus=[" + wfStatus + "]");
        logger.debug("recordId=[" + recordId + "]");

        String res = "";
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        String userName = CommonUtils.getSessionUserName(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        String orgName = CommonUtils.getSessionOrgName(request);

        String field_budget = request.getParameter("projectSubject")==null?"":request.getParameter("projectSubject");
        String field_budgetCost = request.getParameter("budgetCost")==null?"":request.getParameter("budgetCost");
        logger.debug("field_budget=[" + field_budget + "]");
        logger.debug("field_budgetCost=[" + field_budgetCost + "]");

        if(!(CommonUtils.isEmpty(recordId)
                || CommonUtils.isEmpty(wfStatus)
                || CommonUtils.isEmpty(field_budget)
                || CommonUtils.isEmpty(field_budgetCost))){
            String budget = request.getParameter(field_budget)==null?"":request.getParameter(field_budget);
            String budgetCost = request.getParameter(field_budgetCost)==null?"":request.getParameter(field_budgetCost);
            logger.debug("budget=[" + budget + "]");
            logger.debug("budgetCost=[" + budgetCost + "]");

            if(!(CommonUtils.isEmpty(budget) || CommonUtils.isEmpty(budgetCost))){
                String[] arr = budget.split(";");
                // The task id is the part of the budget value before the first semicolon and must
                // be numeric, otherwise the Long constructor throws out of this method.
                Long taskId = new Long(arr[0]);
                logger.debug("taskId=[" + taskId + "]");
                if(!(CommonUtils.isEmpty(taskId))){

                    ProjectTaskBudgetApplyPO po = new ProjectTaskBudgetApplyPO();

                    TaskPO task = loadTask(taskId, domainId);

                    po.setTask(task);
                    po.setAmount(new Double(budgetCost));
                    po.setDomainId(domainId);
                    po.setEmpId(userId);
                    po.setEmpName(userName);
                    po.setOrgId(orgId);
                    po.setOrgName(orgName);
                    po.setCreateDate(new Date());

                    String processId = request.getParameter("p_wf_pool_processId")==null?"":request.getParameter("p_wf_pool_processId").trim();
                    logger.debug("processId=[" + processId + "]");
                    if(!(CommonUtils.isEmpty(processId))){
                        po.setWfProcessId(new Long(processId));
                    }

                    po.setWfRecordId(new Long(recordId));
                    po.setWfStatus(wfStatus);

                    // Status 0 creates a new application; any other status updates the one linked
                    // to recordId.
                    if(wfStatus==0){
                        res = saveBudgetApply(po);
                    }else{
                        res = updateBudgetApply(po);
                    }
                }
            }
        }
        logger.debug("res=[" + res + "]");
        logger.debug("=====@userTaskBudget()=====E");
        return res;
    }
	/**
	 * The reply is turned into a string with + "", so a null reply gives "null" while an exception
	 * leaves "false".
	 */
	public String saveBudgetApply(ProjectTaskBudgetApplyPO po)
	{
		ParameterGenerator pg = null ;
		EJBProxy ejbProxy = null;
		String retStr = "false" ;
		pg = new ParameterGenerator(1);
		try
		{
			pg.put(po, ProjectTaskBudgetApplyPO.class);
			ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			retStr = ejbProxy.invoke("saveBudgetApply",pg.getParameters()) + "";
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return retStr ;
	}
	public String updateBudgetApply(ProjectTaskBudgetApplyPO po){
		ParameterGenerator pg = null ;
		EJBProxy ejbProxy = null;
		String retStr = "false" ;
		pg = new ParameterGenerator(1);
		try
		{
			pg.put(po, ProjectTaskBudgetApplyPO.class);
			ejbProxy = new ProjectManagerEJBProxy(EJB,
				EJB_LOCAL,
				EJB_HOME_CLASS);
			retStr = ejbProxy.invoke("updateBudgetApply",pg.getParameters()) + "";
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return retStr ;
    }
    /**
     * A LinkedHashMap keeps the types in the order the list returned them, mapping each id string
     * to its name; null is returned when the lookup fails.
     */
    public Map<String, String> getProjectTypeMap(Long domainId){
        logger.debug("=====@ProjectManagerBD=====");
        logger.debug("=====@getProjectTypeMap()=====B");

        Map<String, String> res = null;
        List<?> list = getProjectTypeList(" where po.domainId = "+domainId);
        if(list!=null){
            res = new LinkedHashMap<String, String>();
            int listSize = list.size();
            logger.debug("listSize=[" + listSize + "]");

            for(int i=0; i<listSize; i++){
                ProjectTypePO typePO = (ProjectTypePO)list.get(i);
                res.put(typePO.getId().toString(), typePO.getName());
            }
        }

        logger.debug("=====@getProjectTypeMap()=====E");
        return res;
    }
    /**
     * Builds a new project from request fields named "projectPO.*", saves it, and when modId is
     * present copies that model's tasks into it. Missing or non-numeric status, manager or type
     * ids throw inside the try, and the method then returns null.
     */
    public String saveProject_flow(HttpServletRequest request){
        logger.debug("=====@ProjectManagerBD=====");
        logger.debug("=====@saveProject_flow()=====B");

        String result = null;
        try{
            Long domainId = com.cytenia.common.util.CommonUtils.getSessionDomainId(request);
            Long userId = com.cytenia.common.util.CommonUtils.getSessionUserId(request);
            Long orgId = com.cytenia.common.util.CommonUtils.getSessionOrgId(request);

    		ProjectPO po = new ProjectPO();

    		// Set value needed in Creation.
            po.setDomainId(domainId);
    		po.setCreateEmpId(userId);
    		po.setCreateOrgId(orgId);
    		po.setCreateDate(new Date());

    		// appStatus starts at "0" for every project created here; updateAppstatus changes it
    		// later.
    		po.setAppStatus("0");
    		po.setName(request.getParameter("projectPO.name"));
    		po.setStatus(new Integer(request.getParameter("projectPO.status")));
    		po.setCode(request.getParameter("projectPO.code"));
    		po.setManagerId(new Long(request.getParameter("projectPO.managerId")));
    		po.setManagerName(request.getParameter("projectPO.managerName"));
    		po.setMemberIds(request.getParameter("projectPO.memberIds"));
    		po.setMemberNames(request.getParameter("projectPO.memberNames"));

			String startDate = request.getParameter("projectPO.startDate");
			String endDate = request.getParameter("projectPO.endDate");

			Date start = new Date();
			Date end = new Date();
            start = DateUtils.convertStringToDate("yyyy-MM-dd", startDate);
            end = DateUtils.convertStringToDate("yyyy-MM-dd", endDate);

			po.setStartDate(start);
			po.setEndDate(end);
			String remark = request.getParameter("projectPO.remark");
			po.setRemark(remark);
			po.setDescription(request.getParameter("description"));

            po.setReportTo(request.getParameter("projectPO.reportTo"));
            po.setReportToUserIds(request.getParameter("projectPO.reportToUserIds"));

			//设置项目的附件
			Set accSet = new HashSet();
			String realFileName = request.getParameter("realFileName");
			String saveFileName = request.getParameter("saveFileName");
			// The real and saved file names are pipe-separated lists paired by index, so
			// saveFileName needs at least as many entries as realFileName.
			if (!StringUtils.isEmpty(realFileName)) {
    			String[] realFileNameArr = realFileName.split("\\|");
    			String[] saveFileNameArr = saveFileName.split("\\|");
    			for (int i = 0; i < realFileNameArr.length; i++) {
    				ProjectAccessoryPO accPO = new ProjectAccessoryPO();
    				accPO.setSave(realFileNameArr[i]);
    				accPO.setSaveName(saveFileNameArr[i]);
    				accPO.setDOMAINID(domainId);
    				accSet.add(accPO);
    			}
			}
			po.setProjectAccessoryPO(accSet);

			ProjectTypePO type = new ProjectTypePO();
			type.setId(new Long(request.getParameter("projectPO.projectType.id")));
			po.setProjectType(type);

			Long projectId = saveProject(po);

			logger.debug("projectId=[" + projectId + "]");

			// Tasks are copied only after a successful save, because the copy attaches each task
			// to the project loaded by this id.
			if(projectId!=null && projectId.longValue()!=-1L){
			    result = projectId.toString();

			    String modId = request.getParameter("modId");
	            logger.debug("modId=[" + modId + "]");
	            if(!com.cytenia.common.util.CommonUtils.isEmpty(modId)){
	                saveProject_flow_task(projectId, modId, request);
	            }
			}
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        logger.debug("result=[" + result + "]");
        logger.debug("=====@saveProject_flow()=====E");
        return result;
    }
    /**
     * Runs in two phases. First each template row is copied into a new task, and the old-to-new id
     * pairs are recorded. Then each new task's parentidstring, taskparentid and taskbaseid are
     * rewritten from template ids to the new task ids. For template 5 with child 6 copied as 101
     * and 102, task 102's "$5$" becomes "$101$" and its parent 5 becomes 101.
     */
    private void saveProject_flow_task(Long projectId, String modelId, HttpServletRequest request){
        logger.debug("=====@ProjectManagerBD=====");
        logger.debug("=====@saveProject_flow_task()=====B");

        String[][] data = null;
        List listold=new ArrayList();
        List listnew=new ArrayList();
        HashMap<String,String> idTransMap = new HashMap<String,String>();
        DbOpt dbopt = null;
        try{
            dbopt = new DbOpt();
            StringBuffer sql = new StringBuffer();
            sql.append("select t.id, t.POOL_PROCESS_ID, t.projectmodel_id, t.worktime, t.taskcheckers");
            sql.append(", t.taskcheckernames, t.tasktype, t.taskprincipalname, t.taskprincipal, t.taskprincipalnames");
            sql.append(", t.taskprincipals, t.tasktimelimit, t.tasksortcode, t.taskbegintime, t.taskendtime");
            sql.append(", t.islandmark, t.taskhasjunior, t.taskordercode, t.parentidstring, t.taskparentid");
            sql.append(", t.taskbaseid, t.taskdescription, t.task_name, t.joinPersonNames, t.joinPersonIds");
            sql.append(", t.PRE_TASKID ");
            sql.append("from oa_project_task_model t ");
            sql.append("where t.projectmodel_id=").append(Long.parseLong(modelId.trim()));
            // The 26 selected columns are read back by position below, so adding or reordering a
            // column means shifting the indexes used in the loop.
            data = dbopt.executeQueryToStrArr2(sql.toString(),26);

            if(data!=null){

                Long domainId = com.cytenia.common.util.CommonUtils.getSessionDomainId(request);
                Long userId = com.cytenia.common.util.CommonUtils.getSessionUserId(request);
                Long orgId = com.cytenia.common.util.CommonUtils.getSessionOrgId(request);
                String userName = com.cytenia.common.util.CommonUtils.getSessionUserName(request);
                String orgName = com.cytenia.common.util.CommonUtils.getSessionOrgName(request);

                logger.debug("data.length=[" + data.length + "]");
                for(int i=0;i<data.length;i++){
                    TaskPO taskPO = new TaskPO();
                    taskPO.setTaskDomainId(domainId);
                    taskPO.setCreatedEmp(userId);
                    taskPO.setCreatedEmpName(userName);
                    taskPO.setCreatedOrg(orgId);
                    taskPO.setCreatedOrgName(orgName);
                    taskPO.setTaskCreatedTime(new Date());
                    taskPO.setTaskPrincipal(new Long("0"));

                    taskPO.setTaskFinishRate(new Integer("0"));
                    if(!CommonUtils.isEmpty(data[i][1])){
                        taskPO.setFlowId(new Long(data[i][1]));
                    }
                    taskPO.setTaskChecks(data[i][4]);
                    taskPO.setTaskCheckNames(data[i][5]);
                    taskPO.setTaskType(data[i][6]);
                    taskPO.setTaskPrincipalNames(data[i][9]);
                    taskPO.setTaskPrincipals(data[i][10]);
                    taskPO.setTasktimelimit(data[i][11]);
                    if(!CommonUtils.isEmpty(data[i][12])){
                        taskPO.setTasksortcode(new Integer(data[i][12]));
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // DateFormat.parse reads from the start of the text and ignores what follows,
                    // so a stored timestamp still yields its yyyy-MM-dd day.
                    if(!CommonUtils.isEmpty(data[i][13])){
                        taskPO.setTaskBeginTime(sdf.parse(data[i][13]));
                    }
                    if(!CommonUtils.isEmpty(data[i][14])){
                        taskPO.setTaskEndTime(sdf.parse(data[i][14]));
                    }
                    if(!CommonUtils.isEmpty(data[i][15])){
                        taskPO.setIslandmark(new Integer(data[i][15]));
                    }
                    else{
                        taskPO.setIslandmark(0);
                    }
                    if(!CommonUtils.isEmpty(data[i][16])){
                        taskPO.setTaskHasJunior(new Integer(data[i][16]));
                    }
                    else{
                        taskPO.setTaskHasJunior(0);
                    }
                    if(!CommonUtils.isEmpty(data[i][17])){
                        taskPO.setTaskOrderCode(new Integer(data[i][17]));
                    }
                    taskPO.setParentIdString(data[i][18]);
                    if(!CommonUtils.isEmpty(data[i][19])){
                        taskPO.setTaskParentId(new Long(data[i][19]));
                    }
                    else{
                        taskPO.setTaskParentId(new Long(0));
                    }
                    if(!CommonUtils.isEmpty(data[i][20])){
                        taskPO.setTaskBaseId(new Long(data[i][20]));
                    }
                    else{
                        taskPO.setTaskBaseId(new Long(0));
                    }
                    taskPO.setTaskDescription(data[i][21]);
                    taskPO.setTaskTitle(data[i][22]);
                    taskPO.setJoinPersonNames(data[i][23]);
                    taskPO.setJoinPersonIds(data[i][24]);

                    if(!CommonUtils.isEmpty(data[i][25])){
                        taskPO.setPreTaskId(new Long(data[i][25]));
                    }

                    StringBuffer s = new StringBuffer();
                    s.append("select t.savefile, t.savename, t.domain_id ");
                    s.append("from oa_project_task_model_acc t ");
                    s.append("where t.model_id=").append(data[i][0]);
    				String[][] accData = null;
    				accData = dbopt.executeQueryToStrArr2(s.toString(), 3);
    				Set acc = new HashSet();
    				if (accData != null) {
    					for (int j = 0; j < accData.length; j++) {
    						TaskAccessoryPO accPO = new TaskAccessoryPO();
    						accPO.setAccessoryname(accData[j][0]);
    						accPO.setAccessorysavename(accData[j][1]);
    						accPO.setDomain_id(new Long(accData[j][2]));
    						acc.add(accPO);
    					}
    				}
    				taskPO.setTaskAccessory(acc);

                    // set Task context: project
    				Set pro = new HashSet(0);
    				// The project is loaded again for every template row, and its status, manager
    				// and members shape each copied task.
    				ProjectPO p = loadProject(projectId);
    				pro.add(p);
    				taskPO.setProject(pro);

                    Map members = new HashMap(0);
                    String taskPrincipals = taskPO.getTaskPrincipals(); // "$1$$2$$3$";
                    if(!CommonUtils.isEmpty(taskPrincipals)){
                        String[] taskPrincipalss = taskPrincipals.substring(1,taskPrincipals.length()-1)
                        	.split("\\$\\$");
                        for(int j=0; j<taskPrincipalss.length; j++){
                            members.put(taskPrincipalss[j], "1");
                        }
                    }
                    // 添加项目负责人为项目成员

                    if(p.getManagerId()!=null &&
                            !members.containsKey(p.getManagerId().toString())){
                        members.put(p.getManagerId().toString(), "0");
                    }

                    String memberIds = p.getMemberIds();
                    if(!CommonUtils.isEmpty(memberIds)){
                        memberIds = memberIds.substring(1,memberIds.length()-1);
                        String[] ids = memberIds.split("\\$\\$");
                        for(int j=0; j<ids.length; j++){
                            if(!members.containsKey(ids[j])){
                                members.put(ids[j], "0");
                            }
                        }
                    }

                    taskPO.setTaskStatus(p.getStatus());

                    // Only copies that return an id are recorded, so a failed row is neither
                    // linked nor rewritten in the second phase.
                    Long taskId = copyModelToTask(taskPO, members);
                    logger.debug("taskId=[" + taskId + "]");
                    if(taskId!=null){
                        listold.add(data[i][0]);
                        listnew.add(taskId.toString());
                        idTransMap.put(data[i][0], taskId.toString());
                    }
                }
            }

            //重新设值父节点字符串，父节点Id，基础任务Id
            if(listnew!=null && listnew.size()>0){
    			logger.debug("listnew.size()=[" + listnew.size() + "]");
                String newtaskId = "";
                String oldtaskId = "";
                String parentidstring = "";
                String taskparentid = "";
                String taskbaseid = "";
                String[][] res = null;

                for(int i=0;i<listnew.size();i++){
                    newtaskId = (String)listnew.get(i);
        			logger.debug("newtaskId=[" + newtaskId + "]");
                    // The copy stores template ids in the tree columns; the second phase reads
                    // them back from oa_task and expects each new task to exist.
                    res = dbopt.executeQueryToStrArr2("select parentidstring,taskparentid,taskbaseid from oa_task where task_id="+newtaskId,3);
                    parentidstring = res[0][0];
                    taskparentid = res[0][1];
                    taskbaseid = res[0][2];

        			logger.debug("[0]parentidstring=[" + parentidstring + "]");
        			logger.debug("[0]taskparentid=[" + taskparentid + "]");
        			logger.debug("[0]taskbaseid=[" + taskbaseid + "]");
                    for(int j=0;j<listold.size();j++){
                        oldtaskId = listold.get(j)+"";
                        // The dollar signs are escaped in both arguments because replaceAll treats
                        // $ in the replacement as a group reference, and wrapping ids in dollar
                        // signs keeps 5 from matching inside 15.
                        parentidstring = parentidstring.replaceAll("\\$"+oldtaskId+"\\$","\\$"+idTransMap.get(oldtaskId)+"\\$");
                        if(oldtaskId.equals(taskparentid)){
                            taskparentid=idTransMap.get(oldtaskId);
                        }
                        if(oldtaskId.equals(taskbaseid)){
                            taskbaseid=idTransMap.get(oldtaskId);
                        }
                    }
                    logger.debug("[1]parentidstring=[" + parentidstring + "]");
        			logger.debug("[1]taskparentid=[" + taskparentid + "]");
        			logger.debug("[1]taskbaseid=[" + taskbaseid + "]");
                    dbopt.executeUpdate("update oa_task set parentidstring='"+parentidstring+"',taskparentid="+taskparentid+",taskbaseid="+taskbaseid+"  where task_id="+newtaskId);
                }
            }
			else{
	            logger.debug("listnew is null");
	        }
        }catch(Exception e){
            e.printStackTrace();
            System.out.println(" error on getTasksByProject:" + e.getMessage());
        }finally{
			try{
				dbopt.close();
			}
			catch(SQLException e1){
			}
		}

        logger.debug("=====@saveProject_flow_task()=====E");
    }
    /**
     * Loads the project, overwrites its fields from the request and saves it; the project id
     * string comes back only when modifyProject returns TRUE, and null otherwise or when no
     * project was found.
     */
    public String updateProject_flow(HttpServletRequest request, Long projectId) {
        logger.debug("=====@ProjectManagerBD.java=====");
        logger.debug("=====@updateProject_flow()=====B");

		logger.debug("projectId=" + projectId + "]");

        Long domainId = com.cytenia.common.util.CommonUtils.getSessionDomainId(request);
		Long userId = com.cytenia.common.util.CommonUtils.getSessionUserId(request);

		ProjectPO po = loadProject(projectId);
		if (po != null) {
    		po.setName(request.getParameter("projectPO.name"));
    		// Number parsing here sits outside any catch, so a missing status, manager or type id
    		// throws to the caller.
    		po.setStatus(new Integer(request.getParameter("projectPO.status")));
    		po.setCode(request.getParameter("projectPO.code"));
    		po.setManagerId(new Long(request.getParameter(
            	"projectPO.managerId")));
    		po.setManagerName(request.getParameter("projectPO.managerName"));
    		po.setMemberIds(request.getParameter("projectPO.memberIds"));
    		po.setMemberNames(request.getParameter("projectPO.memberNames"));

    		ProjectTypePO type = new ProjectTypePO();
    		type.setId(new Long(request.getParameter("projectPO.projectType.id")));
    		po.setProjectType(type);

			String startDate = request.getParameter("projectPO.startDate");
			String endDate = request.getParameter("projectPO.endDate");

			Date start = new Date();
			Date end = new Date();
	        // If the start date fails to parse, both dates stay at the current time; if only the
	        // end date fails, the start date is kept and the end date becomes now.
	        try {
	            start = DateUtils.convertStringToDate("yyyy-MM-dd", startDate);
	            end = DateUtils.convertStringToDate("yyyy-MM-dd", endDate);
	        } catch (ParseException e) {
	            e.printStackTrace();
	        }

    		po.setStartDate(start);
    		po.setEndDate(end);

    		po.setUpdateDate(new Date());
    		po.setUpdateEmpid(new Long(userId.toString()));
    		po.setUpdateReason(request.getParameter("updateReason"));
            po.setReportTo(request.getParameter("projectPO.reportTo"));
            po.setReportToUserIds(request.getParameter("projectPO.reportToUserIds"));
    		//设置项目的附件
    		java.util.Set<ProjectAccessoryPO> set = new java.util.HashSet<ProjectAccessoryPO>();
    		String realFileName = request.getParameter("realFileName");
    		String saveFileName = request.getParameter("saveFileName");
    		if (!StringUtils.isEmpty(realFileName)) {
    			String[] realFileNameArr = realFileName.split("\\|");
    			String[] saveFileNameArr = saveFileName.split("\\|");
    			for (int i = 0; i < realFileNameArr.length; i++) {
    				ProjectAccessoryPO dpo = new ProjectAccessoryPO();
    				dpo.setSave(realFileNameArr[i]);
    				dpo.setSaveName(saveFileNameArr[i]);
    				dpo.setDOMAINID(domainId);
    				set.add(dpo);
    			}
    		}
    		// The attachment set is rebuilt entirely from the request and replaces the one already
    		// on the project.
    		po.setProjectAccessoryPO(set);
    		boolean result=Boolean.TRUE.equals(modifyProject(po));

			logger.debug("result=" + result + "]");

            if(result){
                return projectId.toString();
            }
		}
		return null;
	}
    /**
     * 获取某个项目下的附件名称
     * @param projectId
     * @return
     */
    public String[] getAccArr_project(Long projectId){
        // Returns the saved attachment names for one project, or null when the query fails.
        logger.debug("=====@ProjectManagerBD.java=====");
        logger.debug("=====@getAccArr_project()=====B");

	    logger.debug("projectId=" + projectId + "]");

	    String[] res = null;
		DbOpt dbopt = null;
		try{
			dbopt = new DbOpt();
			String sql = "select savename from OA_Project_Accessory where Project_id=" + projectId;
            res = dbopt.executeQueryToStrArr1(sql);
            dbopt.close();
		}
		catch(Exception ex){
			logger.error("Exception :" + ex.getMessage());
		}
		finally{
			try{
				dbopt.close();
			}
			catch(SQLException e1){
			}
		}

        logger.debug("=====@getAccArr_project()=====E");
	    return res;
	}
    /**
     * A trailing comma is removed and toIdList rebuilds the list from numbers only, so "3, 4,"
     * queries models 3 and 4; empty input returns null without any query.
     */
    public String[] getAccArr_projectModel(String ids){
        logger.debug("=====@ProjectManagerBD.java=====");
        logger.debug("=====@getAccArr_projectModel()=====B");

	    logger.debug("ids=" + ids + "]");

	    String[] res = null;
		DbOpt dbopt = null;
		try{
		    if(!CommonUtils.isEmpty(ids)){
		        if(ids.endsWith(",")){
		            ids = ids.substring(0, ids.length()-1);
				}
				dbopt = new DbOpt();
				String sql = "select savename from oa_project_model_accessory where model_id in (" + toIdList(ids) + ") ";
	            res = dbopt.executeQueryToStrArr1(sql);
	            dbopt.close();
		    }
		}
		catch(Exception ex){
			logger.error("Exception :" + ex.getMessage());
		}
		finally{
			try{
				if(dbopt!=null){
					dbopt.close();
				}
			}
			catch(SQLException e1){
			}
		}

        logger.debug("=====@getAccArr_projectModel()=====E");
	    return res;
	}
    /**
     * This is the task counterpart of getAccArr_projectModel, reading accessorysavename from task
     * attachments with the same id cleaning.
     */
    public String[] getAccArr_projectTask(String ids){
        logger.debug("=====@ProjectManagerBD.java=====");
        logger.debug("=====@getAccArr_projectTask()=====B");

	    logger.debug("ids=" + ids + "]");

	    String[] res = null;
		DbOpt dbopt = null;
		try{
		    if(!CommonUtils.isEmpty(ids)){
		        if(ids.endsWith(",")){
		            ids = ids.substring(0, ids.length()-1);
				}
				dbopt = new DbOpt();
				String sql = "select accessorysavename from oa_taskaccessory where task_id in (" + toIdList(ids) + ") ";
	            res = dbopt.executeQueryToStrArr1(sql);
	            dbopt.close();
		    }
		}
		catch(Exception ex){
			logger.error("Exception :" + ex.getMessage());
		}
		finally{
			try{
				if(dbopt!=null){
					dbopt.close();
				}
			}
			catch(SQLException e1){
			}
		}

        logger.debug("=====@getAccArr_projectTask()=====E");
	    return res;
	}

    /**
     * 获得项目任务新增、修改需要的信息Map
     * @param domainId
     * @param parentId
     * @param actionType
     * @param curRecordId
     * @return Map
     */
    public Map getSortInfoMap_task(Long domainId, Long parentId, String actionType,
            Long curRecordId, int curSortCode, Long projectId) throws Exception{

        // The seven selected columns are read by index in getSortInfoMap: id, title, order code
        // used as depth, parent id and sort code. For a modification, tasks whose parentIdString
        // contains the current id are left out, so they cannot be chosen as the new parent.
        Map res = null;
        logger.debug("=====@ProjectManagerBD.java=====");
        logger.debug("=====@getSortInfoMap_task()=====B");

			logger.debug("parentId=" + parentId + "]");
            logger.debug("actionType=" + actionType + "]");
            logger.debug("curRecordId=" + curRecordId + "]");
            logger.debug("projectId=" + projectId + "]");

        if(parentId!=null && projectId!=null){
            StringBuffer h = new StringBuffer();
    		h.append("select po.taskId, po.taskTitle, po.taskOrderCode, po.taskParentId, po.tasksortcode, ");
    		h.append("po.taskBeginTime, po.taskEndTime ");
    		h.append("from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po ");
    		h.append("join po.project poo ");
    		h.append("where poo.id=").append(projectId);

            if("modi".equals(actionType)){
        		h.append(" and po.parentIdString not like '%$").append(curRecordId).append("$%' ");
            }
    		h.append(" order by po.parentIdString, po.tasksortcode ");

    	 	Dbutil dbUtil = new Dbutil();
    	    List list = dbUtil.getDataListByHQL(h.toString(), new HashMap());

    	    res = getSortInfoMap(list, actionType, parentId.toString(), curSortCode,0);
        }

        logger.debug("=====@getSortInfoMap_task()=====E");
        return res;
    }
    /**
     * 获得项目模板任务新增、修改需要的信息Map
     * @param domainId
     * @param parentId
     * @param actionType
     * @param curRecordId
     * @return Map
     */
    public Map getSortInfoMap_taskModel(Long domainId, Long parentId, String actionType,
            Long curRecordId, int curSortCode, Long projectModelId) throws Exception{
        // Same as getSortInfoMap_task but over template tasks; it uses the upper-case model
        // property names in the same column order.
        Map res = null;
        logger.debug("=====@ProjectManagerBD.java=====");
        logger.debug("=====@getSortInfoMap_taskModel()=====B");

			logger.debug("parentId=" + parentId + "]");
            logger.debug("actionType=" + actionType + "]");
            logger.debug("curRecordId=" + curRecordId + "]");
            logger.debug("curSortCode=" + curSortCode + "]");
            logger.debug("projectModelId=" + projectModelId + "]");

        if(parentId!=null && projectModelId!=null){
            StringBuffer h = new StringBuffer();
    		h.append("select po.id, po.TASKNAME, po.TASKORDERCODE, po.TASKPARENTID, po.tasksortcode, ");
    		h.append("po.TASKBEGINTIME, po.TASKENDTIME ");
    		h.append("from com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO po ");
    		h.append("where po.ProjectModelID=").append(projectModelId);

            if("modi".equals(actionType)){
        		h.append(" and po.PARENTIDSTRING not like '%$").append(curRecordId).append("$%' ");
            }
    		h.append(" order by po.PARENTIDSTRING, po.tasksortcode ");

    	 	Dbutil dbUtil = new Dbutil();
    	    List list = dbUtil.getDataListByHQL(h.toString(), new HashMap());

    	    res = getSortInfoMap(list, actionType, parentId.toString(), curSortCode,0);
        }

        logger.debug("=====@getSortInfoMap_taskModel()=====E");
        return res;
    }

    /**
     * 获得项目任务、项目模板任务的新增或者修改时需要的额外信息（如父、妹任务列表）
     * @param list 当前树数据
     * @param actionType 操作类型：add_新增、modi_修改
     * @param parentId 父任务Id
     * @return Map
     */
    public Map getSortInfoMap(List list, String actionType, String parentId, int curSortCode, int baseLevel){
        // Both lists start with a placeholder entry, id "0" for the parent list and "-1" for the
        // sibling list, and insertReferId "-1" with insertSite "0" is returned when no sibling is
        // found. The titles are indented by writing into the row arrays themselves, so a row in
        // both lists shows the same indented title.
        logger.debug("=====@ProjectManagerBD.java=====");
        logger.debug("=====@getSortInfoMap()=====B");

        Map res = new HashMap();

        List parentList = new ArrayList();
        List siblingList = new ArrayList();

        parentList.add(new Object[]{"0", "--请选择--"});
        siblingList.add(new Object[]{"-1", "--请选择--"});

        String insertReferId = "-1";
        String insertSite = "0";

        if(list!=null && list.size()>0){
            int size = list.size();
            if("add".equals(actionType)){
                for(int i=0; i<size; i++){
                    Object[] obj = (Object[])list.get(i);
                    String sParent = obj[3]==null?"0":obj[3].toString();

                    if(sParent.equals(parentId)){
                        siblingList.add(obj);
                    }
                    String sLevel = obj[2]==null?"1":obj[2].toString();
                    int iLevel = Integer.parseInt(sLevel);
                    // For an add, a row gets one full-width space per level from baseLevel up, so
                    // with baseLevel 0 a level 3 row gets three spaces, while the modify branch
                    // gives it two.
                    for(int j=baseLevel; j<iLevel; j++){
                        String sName = obj[1].toString();
                        sName = "　" + sName;
                        obj[1] = sName;
                    }
                    parentList.add(obj);
                }
            }else if("modi".equals(actionType)){
                // Picks the sibling whose sort code is nearest curSortCode. With curSortCode 25
                // and siblings 10, 20 and 30, the differences are 15, 5 and -5; 20 wins, and
                // because 30 only ties, the earlier sibling is kept. insertSite is "1" when the
                // current code is larger than the chosen sibling's, otherwise "0".
                int iSortCode = 500000;
                for(int i=0; i<size; i++){
                    Object[] obj = (Object[])list.get(i);
                    String sParent = obj[3]==null?"0":obj[3].toString();

                    if(sParent.equals(parentId)){
                        siblingList.add(obj);
                        int iSiblingOrderCode = Integer.parseInt(obj[4]==null?"0":obj[4].toString());
                        if(Math.abs(curSortCode-iSiblingOrderCode) < Math.abs(iSortCode)){
                            iSortCode = curSortCode - iSiblingOrderCode;
                            insertReferId = obj[0].toString();
                            if(iSortCode>0){
                                insertSite = "1";
                            }else{
                                insertSite = "0";
                            }
                        }
                    }
                    String sLevel = obj[2]==null?"1":obj[2].toString();
                    int iLevel = Integer.parseInt(sLevel);
                    for(int j=0; j<iLevel-1; j++){
                        String sName = obj[1].toString();
                        sName = "　" + sName;
                        obj[1] = sName;
                    }
                    parentList.add(obj);
                }
            }

        }
        res.put("insertReferId", insertReferId);
        res.put("insertSite", insertSite);
        res.put("parentList", parentList);
        res.put("siblingList", siblingList);

			logger.debug("insertReferId=" + insertReferId + "]");
            logger.debug("insertSite=" + insertSite + "]");

        logger.debug("=====@getSortInfoMap()=====E");
        return res;
    }
    /**
     * 获得项目任务、子任务界面显示需要的信息List
     * @param domainId
     * @param userId
     * @param parentId
     * @param curRecordId
     * @return List
     */
    public List getSiblingsInfoList_task(Long domainId, Long userId, Long parentId, Long curRecordId,
            Long projectId) throws Exception{
        // Returns {taskId, taskTitle} rows for one parent, ordered by sort code, or an empty list
        // when parentId or projectId is null.
        List res = new ArrayList();
        logger.debug("=====@ProjectManagerBD.java=====");
        logger.debug("=====@getSiblingsInfoList_task()=====B");

			logger.debug("parentId=" + parentId + "]");
            logger.debug("curRecordId=" + curRecordId + "]");
            logger.debug("projectId=" + projectId + "]");

        if(parentId!=null && projectId!=null){
            StringBuffer h = new StringBuffer();
    		h.append("select po.taskId, po.taskTitle ");
    		h.append("from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po ");
    		h.append("join po.project poo ");
    		h.append("where poo.id=").append(projectId);
    		h.append("  and po.taskParentId=").append(parentId);

            Map varMap = new HashMap();
            // curRecordId is unboxed for this comparison, so it must not be null; -1 means no task
            // is left out.
            if(curRecordId != -1){
        		h.append("  and po.taskId <> :curRecordId ");
        		varMap.put("curRecordId", curRecordId);
            }

    		h.append(" order by po.tasksortcode ");

			logger.debug("hql=" + h.toString() + "]");

    	 	Dbutil dbUtil = new Dbutil();
    	    res = dbUtil.getDataListByHQL(h.toString(), varMap);
        }
        logger.debug("=====@getSiblingsInfoList_task()=====E");
        return res;
    }
    /**
     * 获得项目模板任务、子任务界面显示需要的信息List
     * @param domainId
     * @param userId
     * @param parentId
     * @param curRecordId
     * @param projectModelId
     * @return List
     */
    public List getSiblingsInfoList_taskModel(Long domainId, Long userId, Long parentId, Long curRecordId,
            Long projectModelId) throws Exception{
        // This is the template counterpart of getSiblingsInfoList_task, with the same -1
        // convention for curRecordId.
        List res = new ArrayList();
        logger.debug("=====@ProjectManagerBD.java=====");
        logger.debug("=====@getSiblingsInfoList_taskModel()=====B");

			logger.debug("parentId=" + parentId + "]");
            logger.debug("curRecordId=" + curRecordId + "]");
            logger.debug("projectModelId=" + projectModelId + "]");

        if(parentId!=null && projectModelId!=null){
            StringBuffer h = new StringBuffer();
    		h.append("select po.id, po.TASKNAME ");
    		h.append("from com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO po ");
    		h.append("where po.ProjectModelID=").append(projectModelId);
    		h.append("  and po.TASKPARENTID=").append(parentId);

            Map varMap = new HashMap();
            if(curRecordId != -1){
        		h.append("  and po.id <> :curRecordId ");
        		varMap.put("curRecordId", curRecordId);
            }

    		h.append(" order by po.tasksortcode ");

			logger.debug("hql=" + h.toString() + "]");

    	 	Dbutil dbUtil = new Dbutil();
    	    res = dbUtil.getDataListByHQL(h.toString(), varMap);
        }
        logger.debug("=====@getSiblingsInfoList_taskModel()=====E");
        return res;
    }

    /**
     * Totals, per task, the applications whose status is one of these four codes, the same codes
     * that getTaskBudgetInfo counts as no cost.
     */
    public Map<String, String> getTaskBudgetStatInfo_invalid(String ids){
        return getTaskBudgetStatInfo(ids, new Integer[]{-1, -2, -3, -5}, "in");
    }
    private Map<String, String> getTaskBudgetStatInfo(String ids, Integer[] wfStatus, String type){
        logger.debug("=====@ProjectManagerBD.java=====");
        logger.debug("=====@getTaskBudgetStatInfo()=====B");
        logger.debug("ids=" + ids + "]");
        logger.debug("type=" + type + "]");

        Map res = null;

        try{
            if(ids!=null){
                if(ids.endsWith(",")){
                    ids = ids.substring(0, ids.length()-1);
                }
                if(ids.length() > 0){
                    StringBuffer s = new StringBuffer();
                    s.append("select TASK_ID, sum(AMOUNT) ");
                    s.append("from OA_PROJECT_TASK_BUDGET_APPLY ");
                    s.append("where TASK_ID in (").append(toIdList(ids)).append(") ");

                    // The seed makes the connective uniform: "in" yields "( 1=2 or WF_STATUS=-1 or
                    // ...)" and any other type yields "( 1=1 and WF_STATUS<>-1 and ...)".
                    String comparison = "in".equals(type)?"=":"<>";
                    String connective = "in".equals(type)?" or ":" and ";
                    String seed = "in".equals(type)?" 1=2 ":" 1=1 ";
                    s.append(" and ( ").append(seed);
                    for(int i=0; i<wfStatus.length; i++){
                        s.append(connective).append(" WF_STATUS ").append(comparison).append(wfStatus[i]);
                    }
                    s.append(" ) ");

                    s.append(" group by TASK_ID ");
                    logger.debug("s.toString()=" + s.toString() + "]");

                    Dbutil dbUtil = new Dbutil();
                    List list = dbUtil.getDataListBySQL(s.toString(), new HashMap());
                	// The map goes from task id to the summed amount as a string; it stays null
                	// when ids are empty or no row matches.
                	if (list!=null && list.size() > 0) {
                	    int size = list.size();
				        logger.debug("size=" + size + "]");
                	    res = new HashMap();
                	    for(int i=0;i<size;i++) {
                			Object[] o = (Object[]) list.get(i);
                			if(o[0]!=null && !"".equals(o[0].toString())){
                			    res.put(o[0].toString(), (o[1]==null?"0":o[1].toString()));
                			}
                	    }
                	}
                }
            }
        }catch(Exception ex){
            logger.error("Exception in ProjectManagerBD: ");
            logger.error("In getTaskBudgetStatInfo():" + ex.getMessage());
        }

        logger.debug("=====@getTaskBudgetStatInfo()=====E");
        return res;
    }
    /**
     * The bean is constructed and called directly rather than through ProjectManagerEJBProxy, and
     * only a HibernateException is caught, which leaves the result false.
     */
    public boolean updateTaskBeginDate(TaskPO po) {
        boolean retStr = false;
        ProjectManagerEJBBean bean = new ProjectManagerEJBBean();
        try {
            retStr = bean.updateTaskBeginDate(po);
        } catch (HibernateException e) {
            e.printStackTrace();
        }
        return retStr;
    }
    /**
     * A direct bean call again; any exception leaves the result false.
     */
    public boolean saveSnap(Long projectId, String projectName, Long userId, String userName){
        boolean retStr = false;
        ProjectManagerEJBBean bean = new ProjectManagerEJBBean();
        try {
            retStr = bean.saveSnap(projectId, projectName, userId,userName);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return retStr;
    }

    /**
     * Returns an empty list rather than null when the bean call throws, unlike the proxied list
     * methods.
     */
    public List getSnapVersionList(Long projectId){
        List list = new ArrayList();
        ProjectManagerEJBBean bean = new ProjectManagerEJBBean();
        try {
            list = bean.getSnapVersionList(projectId);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return list;
    }

    public List getSnapVerListByParameter(Long projectId, String snapVers){
        List list = new ArrayList();
        ProjectManagerEJBBean bean = new ProjectManagerEJBBean();
        try {
            list = bean.getSnapVerListByParameter(projectId, snapVers);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return list;
    }
   /**
    * Counts the project's tasks whose parentidstring contains the task id wrapped in dollar signs
    * and subtracts one, so four matches give "3" and a single match gives "0".
    */
   public String getChildTaskNum(String taskId,String taskParentId,String projectId){
       String num="0";
       String sql="";
       HashMap map=new HashMap();
       Dbutil db=new Dbutil();
       List list=new ArrayList();
       sql="select parentidstring from OA_TASK where task_id in(select task_id from oa_project_task where project_id=:projectId) and  parentidstring like :taskIdLike";
       map.put("projectId",projectId);
       map.put("taskIdLike","%$"+taskId+"$%");
       try {
           list=db.getDataListBySQL(sql,map);
           if(list!=null&&list.size()>0){
               num=String.valueOf(list.size()-1);
           }else{
               num="0";
           }
       } catch (Exception e) {
           e.printStackTrace();
       }
       return num;
   }
   /**
     * 增加项目历史版本信息
     * **/
    public void saveProjectHistory(Long id,String orignValue,String fieldName,
        String fieldValue, Long userId, String userName, String version){
        // fieldName must be non-null, because it is trimmed. For the project-status field, codes 0
        // to 4 are stored as the text labels written here and any other code leaves that value
        // unset; all other fields are stored as given.
        ProjectHistory ph = new ProjectHistory();
        ph.setAssignUserId(userId + "");
        ph.setProjectId(id);
        ph.setAssignUserName(userName);
        ph.setCreateTime(new Date());
        if("项目状态".equals(fieldName.trim())){
        	if("0".equals(orignValue)){
        		ph.setFieldOrignValue("未开始");
        	}else if("1".equals(orignValue)){
        		ph.setFieldOrignValue("进行中");
        	}else if("2".equals(orignValue)){
        		ph.setFieldOrignValue("已完成");
        	}else if("3".equals(orignValue)){
        		ph.setFieldOrignValue("已推迟");
        	}else if("4".equals(orignValue)){
        		ph.setFieldOrignValue("已取消");
        	}

        	if("0".equals(fieldValue)){
        		ph.setFieldValue("未开始");
        	}else if("1".equals(fieldValue)){
        		ph.setFieldValue("进行中");
        	}else if("2".equals(fieldValue)){
        		ph.setFieldValue("已完成");
        	}else if("3".equals(fieldValue)){
        		ph.setFieldValue("已推迟");
        	}else if("4".equals(fieldValue)){
        		ph.setFieldValue("已取消");
        	}
        }else{
        	ph.setFieldOrignValue(orignValue);
        	ph.setFieldValue(fieldValue);
        }

        ph.setFieldName(fieldName);
        ph.setVersion(version);
        ProjectManagerEJBBean pmejb = new ProjectManagerEJBBean();
        pmejb.saveProjectHistory(ph);
    }

    /**
     * 查询项目历史版本数
     * */
    public String queryProjectHistoryVersionByProjectId(Long projectId){
    	// count(distinct) returns one row, so the loop keeps that single value; "0" is returned
    	// when the query fails.
    	DbOpt dbopt = null ;
		ResultSet rs=null;
		String result = "0";
		try{
		   	dbopt = new DbOpt();
			String sql = " select count(distinct(version)) from oa_projectHistory where projectid=" + projectId;
			rs = dbopt.executeQuery(sql) ;
			if(rs != null){
				while (rs.next())
				{
					Object empId = rs.getObject(1);
					result = empId + "";
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				rs.close();
				dbopt.close();
			}catch(SQLException e){
				e.printStackTrace();
			}
		}
		return  result;
    }

    /**通过项目id、版本号查询项目变更历史
     * */
    public Map<String,List<ProjectHistory>> getProjectHistoryByVersionAndId(String projectId,String version){
    	// Calls the bean directly and returns its map unchanged, with no exception handling here.
    	ProjectManagerEJBBean ejb = new ProjectManagerEJBBean();
    	Map<String,List<ProjectHistory>> map = ejb.getProjectHistoryByVersionAndId(projectId,version);
    	return map;
    }

	/**
	 * describe:修改项目变更历史记录原因
	 * @param logId,logReason
	 * @return String类型
	 * **/
    public String modifyLogReason(String logId,String logReason){
    	// The bean's work is done for its side effect, and this method always returns null.
    	ProjectManagerEJBBean ejb = new ProjectManagerEJBBean();
    	ejb.modifyLogReason(logId,logReason);
    	return null;
    }

    /**
     * Splits on commas, trims each part, skips blanks and re-emits each part through
     * Long.parseLong, so " 3, ,4 " becomes "3,4" and any non-numeric part throws
     * NumberFormatException.
     */
    private static String toIdList(String ids){
        String[] parts = ids.split(",");
        StringBuffer sb = new StringBuffer();
        for(int i=0; i<parts.length; i++){
            String p = parts[i].trim();
            if(p.length()==0){
                continue;
            }
            if(sb.length()>0){
                sb.append(",");
            }
            sb.append(Long.parseLong(p));
        }
        return sb.toString();
    }

    /**
     * Doubles each single quote so the value can sit inside a single-quoted SQL literal, so a'b
     * becomes a''b; null is returned unchanged.
     */
    private static String quoteLiteral(String value){
        return value==null?null:value.replace("'", "''");
    }

}
