/*
 * Manages projects, project types, tasks, task templates, reports, snapshots and change history
 * through Hibernate, with raw SQL on the session's connection for some deletes and lookups. Public
 * methods mostly call begin() to ready the inherited session field, do their work, flush, and
 * close the session in finally, so lazy collections are initialized before returning and nothing
 * is kept between calls. Task trees are denormalized: each node stores a sort code, a level, a
 * root (base) id and a parentIdString of sort$id$_ segments from the root down, which add, move
 * and delete methods rebuild or match with like '%$id$%'.
 */
package com.cytenia.ezoffice.projectmanager.ejb;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.projectmanager.po.ProjectAccessoryPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectHistory;
import com.cytenia.ezoffice.projectmanager.po.ProjectModelAccessoryPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectModelPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectReportAccessoryPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectReportPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectTaskBudgetApplyPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectTypePO;
import com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskAccessoryPO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskExecPO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskHistoryPO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskRemindPO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskReportPO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskSnapPO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

/**
 * Bean implementation class for Enterprise Bean: ProjectManagerEJB
 */ 
public class ProjectManagerEJBBean extends HibernateBase implements SessionBean {

	private static final long serialVersionUID = 1L;
	SessionContext sessionContext;


	/**
	 * The container callbacks do nothing because each business method below opens, flushes and
	 * closes its own Hibernate session; no resource is held from one call to the next.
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
	 * 获得项目信息
	 */ 
	public ProjectPO loadProject(Long id) throws Exception {
		ProjectPO po = null;
		try {
			this.begin();
			po = (ProjectPO)session.load(ProjectPO.class, id);
			// The accessory set is initialized while the session is still open, so callers can
			// read the attachments on the returned project after the finally block has closed the
			// session.
			Hibernate.initialize(po.getProjectAccessoryPO());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return po;
	}
	
	/**
	 * 根据项目ID获得任务信息
	 */ 
	public List getTasksByProjectId(Long id) throws Exception {
		List result = null;
		try {
			this.begin();
			// Ordering by parentIdString and then tasksortcode lists each parent before its
			// children, because a child's string starts with its parent's string. Siblings fall in
			// sort-code order as long as their codes have the same number of digits, e.g. 490000
			// before 505000.
			Query query = session.createQuery("select po from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po" 
				+ " join po.project pj" 
				+ " where pj.id="+id
				+ " order by po.parentIdString,po.tasksortcode");
			result = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * 保存项目信息
	 */ 
	public Long saveProject(ProjectPO po) throws Exception {
		// save assigns and returns the new key, and flush writes the insert before the session
		// closes. Exceptions are printed and rethrown, so callers never receive the -1 starting
		// value on failure.
		Long result = new Long(-1);
		try {
			this.begin();
			result = (Long)session.save(po);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * 删除项目
	 */ 
	public Boolean deleteProject(Long id) throws Exception {
		Boolean result = new Boolean(false);
		ProjectPO po = null;
		Connection conn = null;
		try {
			this.begin();
			conn = session.connection();		
			Statement stat = conn.createStatement();
			// Attachment rows keyed by Project_id are removed first with plain SQL on the
			// session's own JDBC connection; the Hibernate delete of the project row follows in
			// the same session.
			stat.executeUpdate("delete from OA_Project_Accessory where Project_id ="+id);
			
			po = (ProjectPO)session.load(ProjectPO.class, id);
			if (po != null) {
				session.delete(po);
				session.flush();
				result = Boolean.TRUE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			conn.close();
			session.close();
		}
		return result;
	}

	/**
	 * 修改项目信息
	 */ 
	public Boolean modifyProject(ProjectPO po) throws Exception {
				Boolean result = new Boolean(false);
				try {
					this.begin();
				  // Copies the editable fields from the detached argument onto the loaded
				  // persistent project. The attachment set is replaced wholesale by the argument's
				  // set rather than merged.
				  ProjectPO o = (ProjectPO)session.load(ProjectPO.class, po.getId());
					o.setName(po.getName());
					o.setProjectType(po.getProjectType());
					o.setStatus(po.getStatus());
					o.setCode(po.getCode());
					o.setManagerId(po.getManagerId());
					o.setManagerName(po.getManagerName());
					o.setMemberIds(po.getMemberIds());
					o.setMemberNames(po.getMemberNames());
					o.setStartDate(po.getStartDate());
					o.setEndDate(po.getEndDate());
					o.setDescription(po.getDescription());
					o.setUpdateReason(po.getUpdateReason());
					o.setUpdateDate(po.getUpdateDate());
					o.setUpdateEmpid(po.getUpdateEmpid());
					o.setRemark(po.getRemark());
					o.setProjectAccessoryPO(po.getProjectAccessoryPO());  //附件修改设置
					o.setReportTo(po.getReportTo());
					o.setReportToUserIds(po.getReportToUserIds());
					
					
					//get project relate task list
					Query query = session.createQuery("select aaa from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO aaa " +
												    " join aaa.project bbb " +
												    " where bbb.id = "+po.getId());
					// Every task of the project is loaded so the project status can be pushed down
					// to each one. These tasks are persistent in this session, so the setters in
					// the loop are written at flush without any explicit update call.
					List l = query.list();
					
					//begin project relate task list
					Iterator it = l.iterator();
					// Each task takes the project's status. Status 0 also forces the finish rate
					// to 0 and status 2 forces it to 100; any other status leaves the rate as it
					// was. Example: saving a project with status 2 leaves all its tasks at rate
					// 100.
					while(it.hasNext()){
						TaskPO t = (TaskPO)it.next();
						t.setTaskStatus(po.getStatus());
						
							
							//if project is not start,task finish rate is 0
							if(po.getStatus().intValue() == 0){
								t.setTaskFinishRate(new Integer(0));
							}
							//if project is over,task finish rate is 100
							if(po.getStatus().intValue() == 2){
								t.setTaskFinishRate(new Integer(100));
							}
					} 
					
				  session.saveOrUpdate(o);
				  session.flush();
				  result = Boolean.TRUE;
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				} finally {
					session.close();
				}
				return result;
			}


	/**
	 * 批量删除项目
	 */ 
	public Boolean batchDelProject(String ids) throws Exception {
		Boolean result = new Boolean(false);
		try {
			this.begin();
			// numericList passes each comma-separated id through BigDecimal, so non-numeric input
			// throws before the HQL is built. session.delete with a query string removes every
			// project the id list matches.
			ids = numericList(ids);
			session.delete("from com.cytenia.ezoffice.projectmanager.po.ProjectPO po" + " where po.id in (" + ids + ")");
			session.flush();
			result = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * 获得项目类型信息
	 */ 
	public ProjectTypePO loadProjectType(Long id) throws Exception {
		ProjectTypePO po = null;
		try {
			this.begin();
			po = (ProjectTypePO)session.load(ProjectTypePO.class, id);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return po;
	}

	/**
	 * 保存项目类型信息
	 */ 
	public Long saveProjectType(ProjectTypePO po) throws Exception {
		Long result = new Long(-1);
		try {
			this.begin();
			result = (Long)session.save(po);
		  session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * 删除项目类型信息
	 */ 
	public Boolean deleteProjectType(Long id) throws Exception {
		Boolean result = new Boolean(false);
		ProjectTypePO po = null;
		try {
			this.begin();
			po = (ProjectTypePO)session.load(ProjectTypePO.class, id);
			if (po != null) {
				session.delete(po);
				session.flush();
				result = Boolean.TRUE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * 修改项目类型信息
	 */ 
	public Boolean modifyProjectType(ProjectTypePO po) throws Exception {
		Boolean result = new Boolean(false);
		try {
			this.begin();
			// Only name and description are editable here; all other stored fields of the type
			// keep their values.
			ProjectTypePO o = (ProjectTypePO)session.load(ProjectTypePO.class, po.getId());
			o.setName(po.getName());
			o.setDescription(po.getDescription());
		  session.saveOrUpdate(o);
		  session.flush();
		  result = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * 批量删除项目类型信息
	 */ 
	public Boolean batchDelProjectType(String ids) throws Exception {
		Boolean result = new Boolean(false);
		try {
			this.begin();
			// Uses the same id normalization as batchDelProject. No reference check runs here;
			// isReferencedProjectType is the separate call for that.
			ids = numericList(ids);
			session.delete("from com.cytenia.ezoffice.projectmanager.po.ProjectTypePO po" + " where po.id in (" + ids + ")");
			session.flush();
			result = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * 判断同一域中是否已存在同名的项目类型
	 */ 
	public Boolean checkProjectType(Long id, String name, Long domainId) throws Exception {
		Boolean result = new Boolean(false);
		try {
			this.begin();
			// Single quotes are doubled for the HQL string literal. The id filter excludes the
			// type being edited, so keeping a type's own name is not reported as a duplicate; pass
			// a null id when creating. One match is enough to return TRUE.
			String safeName = (name == null ? null : name.replace("'", "''"));
			Iterator iter = session.iterate("select po from com.cytenia.ezoffice.projectmanager.po.ProjectTypePO po where po.domainId=" + domainId + " and po.name='" + safeName + "'" + (id != null ? " and po.id!=" + id : ""));
			if (iter.hasNext()) {
				result = Boolean.TRUE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * 验证项目类型是否被引用
	 */ 
	public Boolean isReferencedProjectType(String ids, Long domainId) throws Exception {
		Boolean result = Boolean.FALSE;
		try {
			this.begin();
			// Both checks are limited to the domain and use the same normalized id list. A project
			// or a project model using any listed type makes the result TRUE; the second query
			// still runs when the first has already matched.
			ids = numericList(ids);
			//查看项目模板和项目实例是否已经使用了该项目类型
			Iterator iter0 = session.iterate("select po from com.cytenia.ezoffice.projectmanager.po.ProjectPO po join po.projectType poo where 1=1 " +  " and poo.id in (" + ids + ") " + " and po.domainId=" + domainId );
			if(iter0.hasNext()){
				result = Boolean.TRUE;
			}
			Iterator iter1 = session.iterate("select po.id from com.cytenia.ezoffice.projectmanager.po.ProjectModelPO po,com.cytenia.ezoffice.projectmanager.po.ProjectTypePO poo " +
										     "where poo.id=po.ProjectTypeID "+	" and poo.id in (" + ids + ") " + " and po.domainId=" + domainId);
			if(iter1.hasNext()){
				result = Boolean.TRUE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * 获得项目类别信息
	 */ 
	public List getProjectTypeList(String where) throws Exception {
		List result = null;
		try {
			this.begin();
			// where is appended verbatim after the alias po, so the caller supplies the whole
			// clause, e.g. "where po.domainId=1 order by po.name", or an empty string for every
			// type.
			Query query = session.createQuery("select po from com.cytenia.ezoffice.projectmanager.po.ProjectTypePO po " + where);
			result = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 *任务前置任务下拉框列表
	 */ 
	public List getProjectTaskList(Long projectId, Long taskId, Long domainId) throws Exception {
		List result = null;
		try {
			this.begin();
			// When taskId is not -1 the list leaves out the task itself and every task whose
			// parentIdString contains $taskId$, that is its descendants, so only tasks outside its
			// subtree are offered as predecessors. taskId must be non-null because longValue is
			// called on it; pass -1 for a new task.
			Query query = session.createQuery("select po from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po" + " join po.project poo" + " where poo.id = " + projectId + " and po.taskDomainId = " + domainId + (taskId.longValue() != -1 ? (" and po.taskId != " + taskId) + " and po.parentIdString not like '%$" + taskId + "$%'" : "") + " order by po.parentIdString, po.tasksortcode");
			result = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	
	/**
	 *负责人下拉框列表
	 */ 
	public List getProjectTaskList(String projectId, String userId,String domainId) throws Exception {
		List result = null;
		try {
			this.begin();
			// All three ids go through numericLiteral, which parses with BigDecimal and returns
			// the plain digit string, or the text null for null input. Tasks come back only when
			// the user is the project's manager, its creator, or appears in memberIds as $userId$.
			projectId = numericLiteral(projectId);
			userId = numericLiteral(userId);
			domainId = numericLiteral(domainId);
			Query query = session.createQuery("select po from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po" + " join po.project poo" + " where poo.id = " + projectId + " and po.taskDomainId = " + domainId  + " and (poo.managerId = " + userId +" or poo.createEmpId = "+userId +" or poo.memberIds like '%$" +userId + "$%')" +" order by po.parentIdString, po.tasksortcode");
			result = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	
	
	/**
	 *任务树中的子任务列表
	 */ 
	public List getChildrenTaskList(Long projectId, Long parentId, Long taskId, Long domainId) throws Exception {
		List result = null;
		try {
			this.begin();
			// Returns only the direct children of parentId within one project and domain; the
			// taskId exclusion is dropped when taskId is -1.
			Query query = session.createQuery("select po from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po" + " join po.project poo" + " where po.taskParentId = " + parentId + " and po.taskDomainId = " + domainId + " and poo.id = " + projectId + (taskId.longValue() != -1 ? (" and po.taskId != " + taskId) : "") + " order by po.parentIdString, po.tasksortcode");
			result = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	
	/**
	 * 添加任务信息
	 */ 
	public Long addTask(TaskPO po, String brotherId, String tasksortcode, Map members, String projectId) throws Exception {
	  // Inserts a task in stages: compute its sort code relative to brotherId, save it to get the
	  // id, derive level, parentIdString and base id from the parent, record members, and finally
	  // merge the new people into the root task's charger string. tasksortcode "0" places the task
	  // before brotherId and any other value after it. Returns the new id, or -1 with nothing
	  // saved when the code would leave the range 0 to 1000000.
	  this.begin();
		Long result = new Long("0");
		try {
			Query query = null;
			List list = null;
			int sort = 0;
			/**计算排序号*/
			if (CommonUtils.isEmpty(brotherId)) {
				brotherId = "-1";
			}
			// With no reference sibling the task gets the fixed code 500000.
			if (brotherId.equals("-1")) {
				sort = 500000;
			} else {
				// Reads the reference sibling's sort code and parent. The row must exist, because
				// list.get(0) is read without a size check.
				query = session.createQuery("select aaa.tasksortcode,aaa.taskParentId from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO aaa where aaa.taskId = " + numericLiteral(brotherId));
				list = query.list();
				Object[] tmpObj = (Object[])list.get(0);
				String sortcode = tmpObj[0].toString();
				String taskParentId = tmpObj[1].toString();
				if (tasksortcode.equals("0")) { //上移
					// Before the reference: take the largest sibling code below it. With such a
					// neighbour the new code is the midpoint, e.g. reference 500000 and neighbour
					// 460000 give 480000; with none it is 10000 lower, e.g. 490000. A result below
					// 0 returns -1 before anything is saved.
					query = session.createQuery("select max(aaa.tasksortcode)" + " " + " from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO aaa " + "  join aaa.project poo  " + " where aaa.taskParentId = :taskParentId" + " and aaa.tasksortcode < :sortcode and poo.id = :projectId ");
					query.setParameter("taskParentId", Long.valueOf(taskParentId));
					query.setParameter("sortcode", Integer.valueOf(sortcode));
					query.setParameter("projectId", Long.valueOf(projectId));

					list = query.list();
					String maxSort = "";
					if (list.get(0) != null && list.get(0) != "") {
						maxSort = list.get(0).toString();
					} else {
						maxSort = "0";
					}
					if (maxSort.equals("0")) {
						sort = Integer.parseInt(sortcode) - 10000;
						if(sort<0){
							result = new Long("-1");
							return result;
						}
					} else {
						sort = (Integer.parseInt(sortcode) + Integer.parseInt(maxSort)) / 2;
					}
				} else { //下移
					// After the reference: take the smallest sibling code above it and use the
					// midpoint, e.g. 500000 and 506000 give 503000. An aggregate over no rows
					// yields a single null, which selects the +10000 step instead, and a result
					// above 1000000 returns -1 unsaved.
					query = session.createQuery("select min(aaa.tasksortcode)" + " " + " from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO aaa " + "  join aaa.project poo  " + " where aaa.taskParentId = :taskParentId and aaa.tasksortcode > :sortcode and poo.id = :projectId ");

					query.setParameter("taskParentId", Long.valueOf(taskParentId));
					query.setParameter("sortcode", Integer.valueOf(sortcode));
					query.setParameter("projectId", Long.valueOf(projectId));

					list = query.list();
					if (list != null && !(list.size() == 1 && list.get(0) == null)) {
						String minSort = list.get(0).toString();
						sort = (Integer.parseInt(sortcode) + Integer.parseInt(minSort)) / 2;
					} else {
						sort = Integer.parseInt(sortcode) + 10000;
						if(sort>1000000){
							result = new Long("-1");
							return result;
						}
					}
				}
			}

			/** 保存数据 */
			po.setParentIdString("0");
			// The placeholder "0" fills parentIdString for the first insert because the real
			// string needs the generated id. po is persistent from here on, so the setters further
			// down are written when the session flushes.
			Long taskId = (Long) session.save(po);

			/** 取taskOrderCode */
			int level = 0;
			String idString = "";
			String parentId = po.getTaskParentId() + "";
			String baseId = "";
			if (CommonUtils.isEmpty(parentId)) {
				parentId = "0";
			}
			// A child's level is the parent's taskOrderCode plus one and it inherits the parent's
			// base id; a top-level task stays at level 0 and is its own base.
			if (!parentId.equals("0")) {
				query = session.createQuery("select aaa.taskOrderCode,aaa.parentIdString,aaa.taskBaseId from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO aaa where aaa.taskId = " + parentId);
				list = query.list();
				Object[] obj = (Object[])list.get(0);
				level = Integer.parseInt(obj[0].toString()) + 1;
				idString = obj[1].toString();
				baseId = obj[2].toString();
			} else {
				baseId = taskId.toString();
			}

			/** 更新数据 */
			po.setTasksortcode(new Integer(sort));
			po.setTaskOrderCode(new Integer(level));
			// Appends this node's segment to the parent's string: parent "500000$12$_" with sort
			// 490000 and id 15 gives "500000$12$_490000$15$_". A top-level task gets only its own
			// segment.
			po.setParentIdString(idString + sort + "$" + taskId + "$" + "_");
			po.setTaskBaseId(new Long(baseId));

			/** 保存任务参与人信息 */
			if (members != null && members.size() > 0) {
				// members maps employee id strings to a role flag: "1" saves a principal
				// TaskExecPO and any other value a participant. Every key must parse as Long.
				Set entry = members.keySet();
				Iterator itor = entry.iterator();
				while (itor.hasNext()) {
					String key = (String)itor.next();
					String value = (String)members.get(key);

					TaskExecPO taskExec = new TaskExecPO();
					Set set = new HashSet();
					taskExec.setTask(po);
					taskExec.setExecEmpId(new Long(key));
					if ("1".equals(value)) {
						taskExec.setIsPrincipal(new Integer(1)); //主负责人
					} else
						taskExec.setIsPrincipal(new Integer(0)); //参与人
					taskExec.setTaskReports(set);
					taskExec.setTeDomainId(po.getTaskDomainId());
					session.save(taskExec);
				}
			}
			
			// For a subtask the root id is read from the first segment of the new parentIdString:
			// in "500000$12$_490000$15$_" the text before the first underscore is "500000$12$",
			// and what lies between its first and last dollar sign is "12".
			if(!"0".equals(parentId)){ //不是顶级任务
				String parentIdString = po.getParentIdString();
				int num = parentIdString.indexOf("_");
				String tempIdString = parentIdString.substring(0,num);
				int begin = tempIdString.indexOf("$");
				int end = tempIdString.lastIndexOf("$");
				String id = tempIdString.substring(begin+1,end);
				TaskPO maxTask = (TaskPO)session.load(TaskPO.class,Long.valueOf(id));
				String charger = maxTask.getCharger();
				if(!CommonUtils.isEmpty(charger)){ //如果负责人字段不为空，则将该任务的负责人ID字符串拼接到其父任务(顶级任务)的负责人字段上
					// Principals and join-person ids are concatenated, e.g. "$3$$5$" plus "$7$"
					// gives "$3$$5$$7$". Trimming the outer dollars leaves "3$$5$$7", which splits
					// on "$$" into 3, 5 and 7. Each id that indexOf does not find in the root's
					// charger is appended as "$id$".
					String principals = po.getTaskPrincipals();
					principals += po.getJoinPersonIds();
					principals = principals.substring(1,principals.length()-1);
					String[] chargerArr = principals.split("\\$\\$");
					for(int i=0;i<chargerArr.length;i++){
						String principalsId = chargerArr[i];
						if(charger.indexOf(principalsId)<0){ //不包含
							charger+="$"+principalsId+"$";
						}
					}
					maxTask.setCharger(charger);
				}else{ //如果负责人字段为空，则将该任务的负责人ID字符串设置为其父任务(顶级任务)的负责人字段
					maxTask.setCharger(po.getTaskPrincipals()+po.getJoinPersonIds());
				}
				session.update(maxTask);
			}

			result = taskId;
			session.flush();
		} catch (Exception e) {
			result = new Long("0");
			System.out.println("-----------------------------------------------");
			e.printStackTrace();
			System.out.println("-----------------------------------------------");
			throw e;
		} finally {
			// Besides closing, the finally block nulls the shared session and transaction fields,
			// so the next call must go through begin() again before using them.
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}
	
	/**
	 * 保存任务及其参与人信息
	 */
	public Long copyModelToTask(TaskPO po,Map members) throws Exception{
		// Saves the task exactly as given, without computing sort code, level or parentIdString,
		// so those fields keep whatever the caller set. Members are recorded with the same role
		// rule as addTask.
		this.begin();
		Long result = new Long("0");
		try {
			Long taskId = (Long) session.save(po);
			/** 保存任务参与人信息 */
			if (members != null && members.size() > 0) {
				Set entry = members.keySet();
				Iterator itor = entry.iterator();
				while (itor.hasNext()) {
					String key = (String)itor.next();
					String value = (String)members.get(key);

					TaskExecPO taskExec = new TaskExecPO();
					Set set = new HashSet();
					taskExec.setTask(po);
					taskExec.setExecEmpId(new Long(key));
					if ("1".equals(value)) {
						taskExec.setIsPrincipal(new Integer(1)); //主负责人
					} else
						taskExec.setIsPrincipal(new Integer(0)); //参与人
					taskExec.setTaskReports(set);
					taskExec.setTeDomainId(po.getTaskDomainId());
					session.save(taskExec);
				}
			}

			result = taskId;
			session.flush();
		} catch (Exception e) {
			result = new Long("0");
			System.out.println("-----------------------------------------------");
			e.printStackTrace();
			System.out.println("-----------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

	/**
	 * 修改任务信息
	 */ 
	public void modifyTask(TaskPO vo, String brotherId, String tasksortcode, Map members, Boolean flag, String projectId) throws Exception {
		// Updates a stored task from vo. With flag true it also recomputes the sort code and may
		// move the task under a new parent, rewriting parentIdString, level and base id for its
		// whole subtree; with flag false only the finish rate and completion status change. Both
		// paths then apply the root-completion cascade and merge the task's people into the root
		// task's charger column.
		this.begin();
		try {
			Query query = null;
			List list = null;
			TaskPO po = (TaskPO)session.load(TaskPO.class, vo.getTaskId());
			Connection conn = session.connection();
			Statement stat = conn.createStatement();
			// Attachment rows are deleted by SQL, then each attachment object still in the loaded
			// set is saved again and collected into a fresh set that replaces it, so the
			// attachments are written back through Hibernate.
			stat.executeUpdate("delete from oa_taskaccessory where task_id=" + po.getTaskId());
			stat.close();
			
			Set accessorySet = po.getTaskAccessory();
			//解决办法:将原对象set的附件值赋与新对象
			Set setTemp = new HashSet();
			Iterator it1 = accessorySet.iterator();
			while(it1.hasNext()){
				TaskAccessoryPO taskAccessory = (TaskAccessoryPO)it1.next();
				session.save(taskAccessory);
				setTemp.add(taskAccessory);
			}
			po.setTaskAccessory(setTemp);
			po.setTaskType(vo.getTaskType());
			po.setTaskChecker(vo.getTaskChecker());
			po.setTaskCheckerName(vo.getTaskCheckerName());
			po.setTaskCheckNames(vo.getTaskCheckNames());
			po.setTaskChecks(vo.getTaskChecks());
			po.setTaskPrincipals(vo.getTaskPrincipals());
			po.setTaskPrincipalNames(vo.getTaskPrincipalNames());
			po.setReaLBeginTime(vo.getReaLBeginTime());
			po.setReaLReaLEndTime(vo.getReaLReaLEndTime());
			po.setJoinPersonIds(vo.getJoinPersonIds());
			po.setJoinPersonNames(vo.getJoinPersonNames());
			po.setProcessID(vo.getProcessID());
			po.setPreTaskId(vo.getPreTaskId());
			po.setTaskStatus(vo.getTaskStatus());
			po.setTaskRemindSelect(vo.getTaskRemindSelect());
			po.setTaskBudget(vo.getTaskBudget());
			po.setFlowId(vo.getFlowId());

			if (flag) {
				/** 修改任务关联附件ID */
				session.delete("from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskAccessoryPO aaa where aaa.task.taskId = " + vo.getTaskId());

				/** 计算排序号 */
				int sort = 0;
				// The sort-code rules match addTask: 500000 by default, the midpoint between
				// neighbours, or a step of 10000 at either end. No range check rejects the result
				// here.
				if (CommonUtils.isEmpty(brotherId)) {
					brotherId = "-1";
				}
				if (brotherId.equals("-1")) {
					sort = 500000; //如果没有指定兄弟任务，那么默认放在最后
				} else {
					query = session.createQuery("select aaa.tasksortcode,aaa.taskParentId from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO aaa where aaa.taskId = " + numericLiteral(brotherId));
					list = query.list();
					Object[] tmpObj = (Object[])list.get(0);
					String sortcode = tmpObj[0].toString();
					String taskParentId = tmpObj[1].toString();
					if (tasksortcode.equals("0")) { //上移
						query = session.createQuery("select max(aaa.tasksortcode)" + " " + " from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO aaa " + "  join aaa.project poo  " + " where aaa.taskParentId = :taskParentId and aaa.tasksortcode < :sortcode and poo.id = :projectId ");
						query.setParameter("taskParentId", Long.valueOf(taskParentId));
						query.setParameter("sortcode", Integer.valueOf(sortcode));
						query.setParameter("projectId", Long.valueOf(projectId));
						list = query.list();
						String maxSort = "0";
						if (list != null && list.size() > 0 && list.get(0) != null) {
							maxSort = list.get(0).toString();
						}
						if (maxSort.equals("0")) {
							sort = Integer.parseInt(sortcode) - 10000;
						} else {
							sort = (Integer.parseInt(sortcode) + Integer.parseInt(maxSort)) / 2; 
						}
						
					} else { //下移
						query = session.createQuery("select min(aaa.tasksortcode)" + " " + " from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO aaa " + "  join aaa.project poo  " + " where aaa.taskParentId = :taskParentId and aaa.tasksortcode > :sortcode and poo.id = :projectId ");
						query.setParameter("taskParentId", Long.valueOf(taskParentId));
						query.setParameter("sortcode", Integer.valueOf(sortcode));
						query.setParameter("projectId", Long.valueOf(projectId));
						list = query.list();
						if (list != null && list.size() > 0 && list.get(0) != null) {
							String minSort = list.get(0).toString();
							sort = (Integer.parseInt(sortcode) + Integer.parseInt(minSort)) / 2;
						} else {
							sort = Integer.parseInt(sortcode) + 10000;
						}
					}
					
				}

				/** 根据相对关系 修改 TasksortCode genealyCode TaskBaseID Level */
				Long modifyChId = vo.getTaskId(); //被修改任务的ID
				// Reads the task's stored parentIdString, parent, sort code and level before any
				// change. The length of the old string is later used to cut the old prefix off
				// each descendant's string.
				query = session.createQuery("select aaa.parentIdString,aaa.taskParentId,aaa.tasksortcode,aaa.taskOrderCode" + " from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO aaa " + " where aaa.taskId = " + modifyChId);
				list = query.list();
				Object[] obj = (Object[])list.get(0);
				String beforeModiChIdStr = obj[0].toString(); //原来任务ID字符串
				String beforeModiParentId = obj[1].toString(); //原父任务ID
				String beforeModiChSort = obj[2].toString(); //原排序号
				String beforeModiChLevel = obj[3].toString(); //原级别
				String modifyedChPaId = vo.getTaskParentId().toString(); //调整后父任务ID
				String modifyedChIdStr = ""; //调整后任务ID字符串
				int modifyedChLevel = 0; //调整后级别
				// Three cases follow: the parent is unchanged and only the sort segment changes,
				// the task is promoted to top level, or it moves under a different parent.
				if (beforeModiParentId.equals(modifyedChPaId)) { //修改的父任务id和原来的相等

					// Finds this task's own segment built from the old sort code and swaps in the
					// new sort: "500000$12$_490000$15$_" with new sort 495000 becomes
					// "500000$12$_495000$15$_". When the segment is not found the string falls
					// back to "$id$".
					int i = beforeModiChIdStr.indexOf(beforeModiChSort + "$" + modifyChId + "$" + "_");
					if (i > -1) {
						modifyedChIdStr = beforeModiChIdStr.substring(0, i) + sort + "$" + modifyChId + "$" + "_";
					} else {
						modifyedChIdStr = "$" + modifyChId + "$";
					}

					/** 1.修改所有子节点的ParentIdString */
					query = session.createQuery("select aaa from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO aaa" + " where aaa.taskId <>" + modifyChId + " and aaa.parentIdString like '%$" + modifyChId + "$%' ");
					list = query.list();
					TaskPO tmpPO = null;
					String tmpIdString = "";
					// Each descendant keeps everything after the old prefix: child
					// "500000$12$_490000$15$_500000$20$_" becomes
					// "500000$12$_495000$15$_500000$20$_".
					for (int j = 0; j < list.size(); j++) {
						tmpPO = (TaskPO)list.get(j);
						tmpIdString = tmpPO.getParentIdString();
						tmpPO.setParentIdString(modifyedChIdStr + tmpIdString.substring(beforeModiChIdStr.length(), tmpIdString.length()));
					}

					/** 2.更新该任务 */
					po.setTasksortcode(new Integer(sort));
					po.setParentIdString(modifyedChIdStr);
					po.setTaskOrderCode(new Integer(beforeModiChLevel));
					session.update(po);

				} else if (modifyedChPaId.equals("0")) { //修改为父节点 ， 状况比较简单

					modifyedChLevel = 1;
					modifyedChIdStr = sort + "$" + modifyChId + "$" + "_";
					/** 1.修改所有子节点的ParentIdString  TaskBaseId TaskOrderCode */
					query = session.createQuery("select aaa from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO aaa" + " where aaa.parentIdString like  '%$" + modifyChId + "$%'");
					// This like query also matches the task itself, so it is rewritten in the loop
					// as well; the session returns the same instance as po, so the explicit po
					// setters after the loop decide its final values. Each match drops one level
					// and takes the moved task as its base.
					list = query.list();
					TaskPO tmpPO = null;
					String tmpIdString = "";
					int tmpLevel = 0;
					for (int i = 0; i < list.size(); i++) {
						tmpPO = (TaskPO)list.get(i);
						tmpIdString = tmpPO.getParentIdString();
						tmpLevel = tmpPO.getTaskOrderCode();
						tmpPO.setTaskOrderCode(new Integer(tmpLevel - 1));
						tmpPO.setParentIdString(modifyedChIdStr + tmpIdString.substring(beforeModiChIdStr.length()));
						tmpPO.setTaskBaseId(modifyChId);
					}
					/** 2.更新该任务 */
					po.setTasksortcode(new Integer(sort));
					po.setParentIdString(modifyedChIdStr);
					po.setTaskOrderCode(new Integer(0));
					po.setTaskBaseId(modifyChId);
					session.update(po);

				} else { //修改为其他任务的子节点

					// Reads the new parent's string, level and base id; that row must exist. The
					// moved task becomes the parent's string plus its own segment, one level below
					// the parent.
					query = session.createQuery("select aaa.parentIdString,aaa.taskOrderCode,aaa.taskBaseId from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO aaa" + " where aaa.taskId = " + modifyedChPaId);
					list = query.list();
					Object[] tmpObj = (Object[])list.get(0);
					String modifyedPaChIdString = tmpObj[0].toString(); //被修改为子节点的任务　ＩＤＳＴＲＩＮＧ
					String modifyedPaChLevel = tmpObj[1].toString(); //被修改为子节点的任务　ＬＥＶＥＬ
					String modifyedPaBaseId = tmpObj[2].toString(); //被修改为子节点的任务　ＢＡＳＥＩＤ

					modifyedChIdStr = modifyedPaChIdString + sort + "$" + modifyChId + "$" + "_";
					modifyedChLevel = Integer.parseInt(modifyedPaChLevel) + 1;

					/** 1.修改所有子节点的ParentIdString */
					query = session.createQuery("select aaa from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO aaa" + " where aaa.parentIdString like  '%$" + modifyChId + "$%'");
					list = query.list();
					TaskPO tmpPO = null;
					String tmpIdString = "";
					int tmpLevel = 0;
					for (int i = 0; i < list.size(); i++) {
						tmpPO = (TaskPO)list.get(i);
						tmpIdString = tmpPO.getParentIdString();
						tmpLevel = tmpPO.getTaskOrderCode();
						tmpPO.setParentIdString(modifyedChIdStr + tmpIdString.substring(beforeModiChIdStr.length()));
						tmpPO.setTaskBaseId(new Long(modifyedPaBaseId));

						// Levels shift by the difference between new and old level. Moving a
						// level-2 task under a level-0 parent gives new level 1 and m = -1, so a
						// level-3 child becomes level 2.
						int m = modifyedChLevel - Integer.parseInt(beforeModiChLevel);
						tmpPO.setTaskOrderCode(new Integer(tmpLevel + m));
					}
					/** 2.更新该任务 */
					po.setTasksortcode(new Integer(sort));
					po.setParentIdString(modifyedChIdStr);
					po.setTaskOrderCode(new Integer(Integer.parseInt(modifyedPaChLevel) + 1));
					po.setTaskBaseId(new Long(modifyedPaBaseId));
					session.update(po);

				}
				/** 以下修改任务属性 */
				po.setTaskTitle(vo.getTaskTitle());
				po.setTasktimelimit(vo.getTasktimelimit());
				po.setTaskPrincipal(vo.getTaskPrincipal());
				po.setTaskPrincipalName(vo.getTaskPrincipalName());
				po.setTaskBeginTime(vo.getTaskBeginTime());
				po.setTaskEndTime(vo.getTaskEndTime());
				
				// Here a finish rate of 100 in vo sets status 1 and stamps the real end time, but
				// the stored finish rate itself is not copied in this branch.
				if(vo.getTaskFinishRate().intValue()==100){
					po.setTaskStatus(new Integer(1));
					po.setTaskRealEndTime(new Date());
				}

				po.setIslandmark(vo.getIslandmark());
				po.setTaskParentId(vo.getTaskParentId());
				po.setTaskDescription(vo.getTaskDescription());
				po.setTaskAccessory(vo.getTaskAccessory());
				po.setProject(vo.getProject());
				
				/** 保存任务参与人信息 */
				if (members != null && members.size() > 0) {
					Set entry = members.keySet();
					Iterator itor = entry.iterator();
					while (itor.hasNext()) {
						String key = (String)itor.next();
						String value = (String)members.get(key);

						// Members are only updated, never added: a TaskExecPO must already exist
						// for the employee, and its principal flag is set from the map value
						// parsed as Integer.
						Query query2 = session.createQuery("select a from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskExecPO a where a.task.taskId = " + po.getTaskId() + " and a.execEmpId = " + numericLiteral(key));
						List list2 = query2.list();
						if (list2 != null && list2.size() > 0) {
							TaskExecPO taskExec = (TaskExecPO)list2.get(0);
							taskExec.setIsPrincipal(new Integer(value)); //主负责人
							session.saveOrUpdate(taskExec);
						}
					}
				}
				
				
			} else {
				// Without flag only the finish rate is copied; reaching 100 marks the task status
				// 1 and stamps the real end time with the current time.
				po.setTaskFinishRate(vo.getTaskFinishRate());
				if(vo.getTaskFinishRate().intValue()==100){
					po.setTaskStatus(new Integer(1));
					po.setTaskRealEndTime(new Date());
				}
			}
			
			//根任务完成进度为100，则其所有子任务也必须为100
			if(po.getTaskParentId()==0&&po.getTaskFinishRate()==100){
				// A top-level task at 100 percent forces every task whose parentIdString contains
				// its $id$ to 100 percent and status 1. These are persistent objects, so the
				// changes reach the database at the final flush.
				query = session.createQuery("select aaa from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO aaa where aaa.parentIdString like '%$"+po.getTaskId()+"$%'");
				List l = query.list();
				Iterator it = l.iterator();
				while(it.hasNext()){
					TaskPO t = (TaskPO)it.next();
					t.setTaskFinishRate(new Integer(100));
					t.setTaskStatus(new Integer(1));
				}		
			}
			
			Dbutil db = new Dbutil();
			String parentIdString = po.getParentIdString(); //取得其ParentIdString
			// Extracts the root task id from the first segment of parentIdString as addTask does.
			// This runs for every task; for a top-level task it yields the task's own id.
			int num = parentIdString.indexOf("_"); //"_"第一次出现的索引位置
			String tempIdString = parentIdString.substring(0,num); //取得截取后的字符串
			int begin = tempIdString.indexOf("$");
			int end = tempIdString.lastIndexOf("$");
			String maxTaskId = tempIdString.substring(begin+1,end); //顶级任务ＩＤ
			String principals = po.getTaskPrincipals();
			
			String joinIds = po.getJoinPersonIds();
			principals += joinIds;

			String pid = po.getTaskParentId().toString();
			// Only for a subtask: the merged charger string is also written to the root row by a
			// direct SQL update through Dbutil, with quotes doubled. When the root's charger was
			// empty, only the task principals are written, without the join-person ids.
			if(!"0".equals(pid)){ //不是顶级任务
				TaskPO tempMaxTask = (TaskPO)session.load(TaskPO.class,Long.valueOf(maxTaskId));
				String charger = tempMaxTask.getCharger();
				if(!CommonUtils.isEmpty(charger)){ //如果负责人字段不为空，则将该任务的负责人ID字符串拼接到其父任务(顶级任务)的负责人字段上
					principals = principals.substring(1,principals.length()-1);
					String[] chargerArr = principals.split("\\$\\$");
					for(int i=0;i<chargerArr.length;i++){
						String principalsId = chargerArr[i];
						if(charger.indexOf(principalsId)<0){
							charger+="$"+principalsId+"$";
						}
					}
					tempMaxTask.setCharger(charger);
				}else{ //如果负责人字段为空，则将该任务的负责人ID字符串设置为其父任务(顶级任务)的负责人字段
					charger = po.getTaskPrincipals();
				}
				String ss="update oa_task set charger='"+(charger == null ? null : charger.replace("'", "''"))+"' where task_id="+maxTaskId;
				db.excuteBySQLWithVarMap(ss,new HashMap());
			}
			session.flush();
		} catch (Exception e) {
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}

	/**
	 * 获得任务信息
	 */ 
	public TaskPO loadTask(Long taskId, Long domainId) throws Exception {
		TaskPO po = null;
		try {
			this.begin();
			po = (TaskPO)session.load(TaskPO.class, taskId);
			// Attachment and executor sets are initialized before the session closes, so both
			// remain readable on the returned task.
			Hibernate.initialize(po.getTaskAccessory());
			Hibernate.initialize(po.getTaskExecs());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return po;
	}

	/**
	 * 删除任务信息
	 */ 
	public Boolean deleteTask(String ids) throws Exception {
		Boolean result = new Boolean(false);
		try {
			// ids is a comma-separated list, and each entry is parsed by numericLiteral; a blank
			// or non-numeric entry throws, and the flush below is never reached.
			String[] taskIds = ids.split(",");
			this.begin();
			for (int i = 0; i < taskIds.length; i++) {
				String taskId = numericLiteral(taskIds[i]);
				/** 查找该任务的所有下级任务 */
				Query taskQuery = session.createQuery("select task from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO task" +
						" where task.parentIdString like '%$" + taskId + "$%' or task.taskId=" + taskId + 
						" or (task.taskBaseId = " + taskId + " and task.taskParentId != 0)" + 
						" or task.taskParentId = " + taskId + 
						" or task.taskParentId in (select task0.taskId from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO task0 where task0.taskParentId = " + taskId + ")");				
				// The query collects the task and everything under it: rows whose parentIdString
				// holds $id$, rows sharing it as base while not top-level, direct children, and
				// children of those children by taskParentId. The conditions are joined with or,
				// so a row matching several appears once.
				List taskList = taskQuery.list();
				Iterator iterator = taskList.iterator();
				TaskPO taskPO = null;
				/** 对于每条任务删除关联的报告、历史、备忘录、任务参与人 */
				while (iterator != null && iterator.hasNext()) {
					// Dependent rows go first for each task: reports, history and reminders found
					// by taskId, then executors from the initialized set, and the task row last.
					taskPO = (TaskPO)iterator.next();
					/** 加载任务关联的参与人信息 */
					Hibernate.initialize(taskPO.getTaskExecs());

					/** delete TaskReportPO */
					Query query1 = session.createQuery("select report from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskReportPO report where report.taskId=" + taskPO.getTaskId());				
					List list1 = query1.list();
					Iterator iter1 = list1.iterator();
					while (iter1 != null && iter1.hasNext()){
						TaskReportPO po= (TaskReportPO) iter1.next();
						session.delete(po);
					}
					
					/** delete TaskHistoryPO */
					Query query2 = session.createQuery("select history from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskHistoryPO history where history.taskId=" + taskPO.getTaskId());				
					List list2 = query2.list();
					Iterator iter2 = list2.iterator();
					while (iter2 != null && iter2.hasNext()){
						TaskHistoryPO po= (TaskHistoryPO) iter2.next();
						session.delete(po);
					}
					
					/** delete TaskRemindPO */
					Query query3 = session.createQuery("select remind from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskRemindPO remind where remind.taskId=" + taskPO.getTaskId());				
					List list3 = query3.list();
					Iterator iter3 = list3.iterator();
					while (iter3 != null && iter3.hasNext()){
						TaskRemindPO po= (TaskRemindPO) iter3.next();
						session.delete(po);
					}
					
					/** delete TaskExecPO */
					Set s1 = taskPO.getTaskExecs();
					if (s1 != null && s1.size() > 0) {
						Iterator it1 = s1.iterator();
						while (it1.hasNext()) {
							TaskExecPO p1 = (TaskExecPO)it1.next();
							session.delete(p1);
						}
					}
					session.delete(taskPO);
				}
			}
			session.flush();
			result = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	public Boolean addTaskReport(TaskReportPO po) throws Exception {
		Boolean result = new Boolean(false);
		return result;

	}

	public List selectTaskReport(Long taskId) throws Exception {
		List result = null;
		try {
			this.begin();
			// Each element is an Object[] of the TaskReportPO and the checker's empName, joined on
			// checkerId, so reports without a matching EmployeeVO row are left out. Report
			// attachments are initialized before the session closes.
			Query query = session.createQuery("select po, vo.empName from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskReportPO po, com.cytenia.org.vo.usermanager.EmployeeVO vo where po.checkerId = vo.empId and po.taskId = " + taskId);
			result = query.list();
			if (result != null) {
				Iterator itor = result.iterator();
				while(itor.hasNext()){
					Object[] obj = (Object[])itor.next();
					TaskReportPO po = (TaskReportPO)obj[0];
					Hibernate.initialize(po.getTaskReportAccessory());
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * 删除任务报告
	 */ 
	public Boolean delReport(Long id) throws Exception {
		Boolean result = new Boolean(false);
		TaskReportPO po = null;
		try {
			this.begin();
			po = (TaskReportPO)session.load(TaskReportPO.class, id);
			if (po != null) {
				session.delete(po);
				session.flush();
				result = Boolean.TRUE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	public Integer getRelationProjectCount(String userId) throws Exception {
		Integer result = new Integer(0);
		try {
			this.begin();
			// Counts projects with appStatus '1' where the user is manager, creator, or listed as
			// $userId$ in memberIds. The single count value is converted through its string form.
			userId = numericLiteral(userId);

			Query query = session.createQuery("select count(*) from com.cytenia.ezoffice.projectmanager.po.ProjectPO po" + " where po.appStatus='1' " + " and (po.managerId = " + userId + " or po.createEmpId = " + userId + " or po.memberIds like '%$" + userId + "$%')");
			List list = query.list();
			if (list != null && list.size() > 0) {
				result = new Integer(list.get(0).toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	
	public Integer getRelationProjectCountByOrgId(String orgId) throws Exception {
		Integer result = new Integer(0);
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			this.begin();
			conn = session.connection();
			stmt = conn.createStatement();
		  // The id list starts as "-1" so the in-clause is never empty. The SQL collects every
		  // organization whose ORGIDSTRING contains $orgId$; matches 5 and 9 give "-1,5,9" and the
		  // filter po.createOrgId in (-1,5,9).
		  String orgIds = "-1";
		  rs = stmt.executeQuery("select org_id from ORG_ORGANIZATION " +
			"where ORGIDSTRING like '%$"+numericLiteral(orgId)+"$%'");
		  while(rs.next()){
			orgIds += "," + rs.getString(1);
		  }
			Query query = session.createQuery("select count(*) from com.cytenia.ezoffice.projectmanager.po.ProjectPO po " + " where " + convertStr(orgIds, "po.createOrgId"));

			List list = query.list();
			if (list != null && list.size() > 0) {
				result = new Integer(list.get(0).toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
		  // The result set, statement and connection are closed before the session; the connection
		  // is the session's own.
		  if(rs != null) rs.close();
		  if(stmt != null) stmt.close();
		  if(conn != null) conn.close();
		  session.close();
		}
	  return result;
	}

  /**
   * Builds an in-filter on the given field from a comma list. Lists longer than 500 are split into
   * groups of 500, each written as field in (-1,...) and joined by or; 1200 ids give three groups
   * of 500, 500 and 200. Shorter lists are inserted unchanged in one in (...).
   */
  private String convertStr(String strIds, String fields) {
	StringBuffer where = new StringBuffer();
	String[] tmp = strIds.split(",");
	int max = 500;
	if(tmp.length > max){
	  // t is the ceiling of length divided by 500, e.g. 1000 ids give 2 groups and 1001 give 3.
	  int t = tmp.length%max == 0 ? tmp.length/max : (tmp.length/max) + 1;
	  for(int i=0; i<t; i++){
		if(i == 0) {
		  where.append(fields + " in (");
		  where.append("-1");
		  for(int j=0; j<max; j++){
			if(i*max+j < tmp.length) where.append(","+tmp[i*max+j]);
		  }
		  where.append(")");
		} else {
		  where.append(" or "+fields + " in (");
		  where.append("-1");
		  for(int j=0; j<max; j++){
			if(i*max+j < tmp.length) where.append(","+tmp[i*max+j]);
		  }
		  where.append(")");
		}
	  }
	} else {
	  where.append(fields + " in (");
	  where.append(strIds);
	  where.append(")");
	}
	return where.toString();
  }

	/**
	 * Returns a number's plain text after BigDecimal parsing: " 42 " becomes "42", "1e3" becomes
	 * "1000" and "-1" stays "-1". Non-numeric text throws NumberFormatException, and null becomes
	 * the literal null.
	 */
	private static String numericLiteral(String value) {
		if (value == null) {
			return "null";
		}
		return new BigDecimal(value.trim()).toPlainString();
	}

	/**
	 * Applies numericLiteral to each comma-separated part and rejoins them, e.g. "3, 7" gives
	 * "3,7". An empty middle part throws, while trailing empty parts are dropped by split.
	 */
	private static String numericList(String ids) {
		if (ids == null) {
			return "null";
		}
		String[] parts = ids.split(",");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(numericLiteral(parts[i]));
		}
		return sb.toString();
	}

	public boolean updateAppstatus(String id, String Appstatus) throws Exception {
		ProjectPO po = null;
		boolean result = false;
		try {
			this.begin();
			// id must parse as Long. The loaded project is already persistent, so the flush writes
			// the new appStatus.
			po = (ProjectPO) session.load(ProjectPO.class,new java.lang.Long(id));
			po.setAppStatus(Appstatus);
			session.save(po);
			session.flush();
			result = true;
		} catch (Exception e) {
			System.out.println(e.toString());
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

	
	/** 项目模板 begin */

	/**
	 * 添加项目
	 */ 
	public Long addProjectModelSet(ProjectModelPO po) throws Exception {
		Long result = new Long(-1);
		try {
			this.begin();
			result = (Long) session.save(po);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	/**
	 * 修改项目
	 */ 
	public Boolean modifyProjectModelSet(ProjectModelPO po) throws Exception {
		Boolean result = Boolean.FALSE;
		ProjectModelPO modiPO = null;
		try {
			this.begin();
			// Copies the editable fields onto the loaded template, including its domain and the
			// attachment set taken from the argument, then updates and flushes.
			modiPO = (ProjectModelPO)session.load(ProjectModelPO.class,po.getId());			
            
        		Set accessorySet = po.getProjectModelAccessory();
        		//将原对象set的附件值赋与新对象
        		modiPO.setProjectModelAccessory(null);
        		modiPO.setProjectModelAccessory(accessorySet);
        		
        		modiPO.setMODELNAME(po.getMODELNAME());
        		modiPO.setFlowId(po.getFlowId());
        		modiPO.setEaraUserids(po.getEaraUserids());
        		modiPO.setEaraUsernames(po.getEaraUsernames());
        		modiPO.setProjectTypeID(po.getProjectTypeID());
        		modiPO.setSTATUS(po.getSTATUS());
        		modiPO.setCODE(po.getCODE());
        		modiPO.setManagerId(po.getManagerId());
        		modiPO.setManagerName(po.getManagerName());
        		modiPO.setMemberIds(po.getMemberIds());
        		modiPO.setMemberNames(po.getMemberNames());
        		modiPO.setSTARTDATE(po.getSTARTDATE());
        		modiPO.setENDDATE(po.getENDDATE());
        		modiPO.setDomainId(po.getDomainId());          
 
	
				session.update(modiPO);
				session.flush();
				result = Boolean.TRUE;
		} catch (Exception e) {
			System.out.println(e.toString());
			System.out.println(e.getMessage());
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;		
	} 
	/**
	 * 修改项目任务
	 */ 
	public Boolean modifyProTaskModelSet(ProjectTaskModelPO po,String brotherId,String tasksortcode) throws Exception {
		// Updates a template task and recomputes its position with the addTask sort rules, then
		// rebuilds its own level, base id and parentIdString from its parent. Only this row is
		// rewritten; descendants keep their stored strings. brotherId "-1" passes numericLiteral
		// unchanged, so the default branch still matches.
		Boolean result = Boolean.FALSE;
		ProjectTaskModelPO modiPO = null;
		List list = null;
		Query query = null;
		try {
			this.begin();
			brotherId = numericLiteral(brotherId);
			modiPO = (ProjectTaskModelPO)session.load(ProjectTaskModelPO.class,po.getId());			
        		Set accessorySet = po.getProjectTaskModelAcc();
        		//将原对象set的附件值赋与新对象
        		modiPO.setProjectTaskModelAcc(accessorySet);
            	
            	modiPO.setProjectModelID(po.getProjectModelID());
            	modiPO.setTASKNAME(po.getTASKNAME());
            	modiPO.setProcessID(po.getProcessID());
            	modiPO.setTasktimelimit(po.getTasktimelimit());
            	modiPO.setTASKCHECKERS(po.getTASKCHECKERS());
            	modiPO.setTASKCHECKERNAMES(po.getTASKCHECKERNAMES());
            	modiPO.setTASKTYPE(po.getTASKTYPE());
            	modiPO.setTaskPrincipals(po.getTaskPrincipals());
            	modiPO.setTaskPrincipalNames(po.getTaskPrincipalNames());
            	modiPO.setTASKBEGINTIME(po.getTASKBEGINTIME());
            	modiPO.setTASKENDTIME(po.getTASKENDTIME());     
            	
        		int sort = 0;            		
    			if(brotherId.equals("-1")){
    				sort = 500000; //如果没有指定兄弟任务，那么默认放在最后
    			}
    			else{
    				// The reference row must exist; its sort code and parent id are read by
    				// position from the Object[].
    				query = session.createQuery("select aaa.tasksortcode,aaa.TASKPARENTID" +
    						                    " from com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO aaa" +
     						                    " where aaa.id = "+brotherId);					
    				list = query.list();
    				Object[] tmpObj = (Object[])list.get(0);
    				String sortcode =  tmpObj[0].toString();
    				String taskParentId = tmpObj[1].toString();
    				if(tasksortcode.equals("0")){ //上移
    					query = session.createQuery("select max(aaa.tasksortcode)" +
    												" from com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO aaa" +
                                 					" where aaa.TASKPARENTID = " + taskParentId + " and aaa.tasksortcode < " + sortcode); 
    					list = query.list();	
    					String maxSort = "";	
    					if(list.get(0)!= null && list.get(0)!="")
    					{
    						maxSort =  list.get(0).toString();
    					}
    					else{
    						maxSort = "0";
    					}
    					if(maxSort.equals("0")){
    						sort = Integer.parseInt(sortcode) - 10000;
    					}
    					else{
    						sort =  (Integer.parseInt(sortcode) + Integer.parseInt(maxSort))/2; 
    					}
    				}
    				else{ //下移
    					query = session.createQuery("select min(aaa.tasksortcode)" +
    												" from com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO aaa" +
                                 					" where aaa.TASKPARENTID = " + taskParentId + " and aaa.tasksortcode > " + sortcode); 
    					list = query.list();	
    					if(list != null && !(list.size() == 1 && list.get(0) == null)){
	    					String minSort =  list.get(0).toString();
	    					sort =  (Integer.parseInt(sortcode) + Integer.parseInt(minSort))/2;
    					}
    					else{
    						sort = Integer.parseInt(sortcode) + 10000;
    					}
    				}
    			}
            	
            	/** 保存数据 */
    			modiPO.setPARENTIDSTRING("0");
            	int level = 0;
    			String idString = "";
    			// The parent comes from the argument, not the stored row, so a parent change is
    			// applied here together with the new level: parent level plus one, the parent's
    			// base id, and the parent's string plus this row's segment.
    			String parentId = po.getTASKPARENTID() + "";
    			String baseId = po.getId().toString();
    			if(!parentId.equals("0")){
    				query = session.createQuery("select aaa.TASKORDERCODE,aaa.PARENTIDSTRING,aaa.TASKBASEID " +
    						                    " from com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO aaa " +
    						                    " where aaa.id=" + parentId);
    				list = query.list();
    				Object[] obj = (Object[]) list.get(0);    				
    				level = Integer.parseInt(obj[0].toString()) + 1;
    				idString = obj[1].toString();
    				baseId = obj[2].toString();
    			}
    			else{
    				baseId = po.getId().toString();
    			}    

            	/** 更新数据 */
            	modiPO.setTASKPARENTID(po.getTASKPARENTID());
    			modiPO.setTasksortcode(new Long(sort));
    			modiPO.setTASKORDERCODE(new Long(level));
    			modiPO.setPARENTIDSTRING(idString +sort + "$" + po.getId() + "$" + "_");
    			modiPO.setTASKBASEID(new Long(baseId));				              
            	
            	modiPO.setISLANDMARK(po.getISLANDMARK());
            	modiPO.setTASKDESCRIPTION(po.getTASKDESCRIPTION());	            	
            	modiPO.setDomainId(po.getDomainId());    
            	modiPO.setTASKDESCRIPTION(po.getTASKDESCRIPTION());	  
            	//参与人
            	modiPO.setJoinPersonIds(po.getJoinPersonIds());
            	modiPO.setJoinPersonNames(po.getJoinPersonNames());
            	modiPO.setPreTaskId(po.getPreTaskId());
            	
				session.update(modiPO);
				session.flush();
				result = Boolean.TRUE;
		} catch (Exception e) {
			System.out.println(e.toString());
			System.out.println(e.getMessage());
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;		
	} 
	/**
	 * 加载项目信息
	 */ 
	public ProjectModelPO loadProjectModelSet(Long id) throws Exception {
		ProjectModelPO po = null;
		try {
			this.begin();
			// The attachments and the template's tasks are loaded while the session is open so the
			// returned model can be read after it closes.
			po = (ProjectModelPO)session.load(ProjectModelPO.class, id);
			Hibernate.initialize(po.getProjectModelAccessory()); //touch 模型的附件
			Hibernate.initialize(po.getProjectTaskModel());	//touch 模型的任务
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return po;
	}

	/**
	 * 加载项目任务信息
	 */ 
	public ProjectTaskModelPO loadProTaskModelSet(Long id) throws Exception {
		ProjectTaskModelPO po = null;
		try {
			this.begin();
			po = (ProjectTaskModelPO)session.load(ProjectTaskModelPO.class, id);
			Hibernate.initialize(po.getProjectTaskModelAcc()); //touch 任务的附件
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return po;
	}	

	/**
	 * 删除项目模板任务信息
	 */ 
	public Boolean delProTaskModelSet(String ids) throws Exception {
		// Deletes each listed template task together with its subtree, ignoring empty entries. Any
		// exception is printed and FALSE returned instead of thrown.
		Boolean result = new Boolean(false);
		ProjectTaskModelPO po = null;
		this.begin();
		Connection conn = null;
		try {
			 conn = session.connection();		
			 Statement stat = conn.createStatement();
			 if(ids != null){
			 	String[] id = ids.split(",");
			 	for(int i = 0; i < id.length;i++){
			 		if(!("".equals(id[i]))){
				 		po = (ProjectTaskModelPO)session.load(ProjectTaskModelPO.class, new Long(id[i]));
				 		if(po != null){			 			
				 			/** 删除任务所包含的子任务 str */
				 			
				 			String pIdStr = (po.getPARENTIDSTRING() == null ? "" : po.getPARENTIDSTRING());
				 			// The subtree is every row whose PARENTIDSTRING starts with this
				 			// task's string, e.g. prefix "500000$7$_" matches the task and all its
				 			// descendants.
				 			if(!"".equals(pIdStr)){
				 				List l = session.createQuery("select po.id from com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO po" +
				 					" where po.PARENTIDSTRING like '" + pIdStr + "%'").list();
				 				if(l != null && l.size() > 0){
				 					StringBuffer _ids = new StringBuffer();
				 					_ids.append(l.get(0));
				 					for(int j = 1 ; j < l.size() ; j++){
				 						_ids.append(",").append(l.get(j));
				 					}
				 					// Attachment rows are removed before the task rows they belong
				 					// to, both with the same id list on the session's connection.
				 					stat.executeUpdate("delete from oa_project_task_model_acc where model_id in( " + _ids.toString() + ")");
				 					stat.executeUpdate("delete from oa_project_task_model where id in( " + _ids.toString() + ")");
				 				}
				 			}
				 			/** 删除任务所包含的子任务 end */				 			
				 		}
			 		}
			 	}
			 }

			stat.close();
				
			result = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		} finally {
		    conn.close();
			session.close();
			transaction = null;		
		}
		return result;
	}
	/**
	 * 加载流程信息
	 */ 
	public WFWorkFlowProcessPO loadWFWorkFlowProcess(Long processID) throws Exception {
		WFWorkFlowProcessPO po = null;
		try {
			this.begin();
			po = (WFWorkFlowProcessPO)session.load(WFWorkFlowProcessPO.class, processID);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return po;
	}
	
	/**
     * 发起项目任务时，获取项目任务下关联的所有流程表单
     * 
     * @param moduleId，项目类型的模块Id
     * @return List，每项为流程ID与流程名称
     * @throws HibernateException
     */
	public List getProjectWFProcesses(String moduleId) throws Exception{
		List list = null;
		this.begin();
		try {
			// Each element is an Object[] of process id and process name for processes in the
			// module's packages; moduleId goes through numericLiteral.
			String hSql = " select aaa.wfWorkFlowProcessId, aaa.workFlowProcessName " +
				             " from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO aaa" +
				             " join aaa.wfPackage bbb " +
				             " where bbb.moduleId=" + numericLiteral(moduleId);
			list = session.createQuery(hSql).list();		
		} catch (HibernateException e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			transaction = null;
			session = null;
		}
		return list;
	}
	
	/**
     * 根据流程ID获取已发布流程及其所属包的信息
     * 
     * @param processId，流程ID
     * @return List，每项为包ID、包名、流程ID、流程名称、数据表ID、流程类型、提醒字段、表单类型、启动页面
     * @throws HibernateException
     */
	public List getProjectWFProcessesBypId(String processId) throws Exception{
		List list = null;
		this.begin();
		try {
			// Matches only the published process with that id (isPublish = 1); each row holds the
			// package id and name followed by the process columns.
			String hSql = " select bbb.wfPackageId, bbb.packageName," +
			                     " aaa.wfWorkFlowProcessId, aaa.workFlowProcessName, aaa.accessDatabaseId, aaa.processType, " +
			                     " aaa.remindField,aaa.formType,aaa.startJSP " +
			                 " from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO " +
			                 " aaa join aaa.wfPackage bbb " +
				             " where aaa.wfWorkFlowProcessId=" + numericLiteral(processId) + " and aaa.isPublish=" + 1 + " ";
			list = session.createQuery(hSql).list();		
		} catch (HibernateException e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			transaction = null;
			session = null;
		}
		return list;
	}
	
	/** 项目模板 end */

	
	
	/**
	 *  删除项目模板
	 */ 
	public Boolean delProjectmodelset(String ids) throws Exception {
		Boolean result = new Boolean(false);
		this.begin();
		Connection conn = null;
		try {
			conn = session.connection();		
			Statement stat = conn.createStatement();
			ids = numericList(ids);
			// Four SQL deletes run from the most dependent rows up: task attachments found through
			// a subquery on the task table, then tasks, model attachments and models. The first
			// statement must run while the task rows still exist, or its subquery finds nothing.
			// Errors are printed and FALSE returned.
			stat.executeUpdate("delete from oa_project_task_model_acc where model_id in(" +
							   "select id from oa_project_task_model where projectmodel_id in(" + ids + "))"); //删除项目任务的附件
			stat.executeUpdate("delete from oa_project_task_model where projectmodel_id in(" + ids + ")"); //删除项目的所有任务             
			stat.executeUpdate("delete from oa_project_model_accessory where model_id in(" + ids + ")"); //删除项目的所有附件
			stat.executeUpdate("delete from oa_project_model where id in( " + ids + ")"); //删除项目模板
			stat.close();			
			result = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		} finally {
			conn.close();
			session.close();
			transaction = null;		
		}
		return result;
	}

	/**
	 *任务前置任务下拉框列表
	 */ 
	public List getPTaskModelByProject(Long projectId, Long taskId, Long domainId) throws Exception {
		List result = null;
		try {
			this.begin();
			// Template counterpart of getProjectTaskList: when taskId is not -1 it leaves out the
			// task and its descendants, ordered by PARENTIDSTRING and TASKORDERCODE.
			Query query = session.createQuery("select po from com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO po" + 
											" where po.ProjectModelID = " + projectId + " and po.domainId = " + domainId + 
											(taskId.longValue() != -1 ? (" and po.id != " + taskId) + " and po.PARENTIDSTRING not like '%$" + taskId + "$%'" : "") + " order by po.PARENTIDSTRING, po.TASKORDERCODE");
			result = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	
	/**
	 *任务树中的子任务列表
	 */ 
	public List getCTaskListByProject(Long projectId, Long parentId, Long taskId, Long domainId) throws Exception {
		List result = null;
		try {
			this.begin();
			// Direct children of parentId within one template and domain; the taskId exclusion is
			// dropped for -1.
			Query query = session.createQuery("select po from com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO po" + 
											" where po.TASKPARENTID = " + parentId + " and po.domainId = " + domainId + " and po.ProjectModelID = " + projectId + 
											(taskId.longValue() != -1 ? (" and po.id != " + taskId) : "") + " order by po.PARENTIDSTRING, po.TASKORDERCODE");
			result = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
		
	/**
	 * 添加项目任务信息
	 */ 
	public Long addProjectTaskModelSet(ProjectTaskModelPO po, String brotherId, String tasksortcode) throws Exception {
	  // Template counterpart of addTask: the same sort-code rules and the -1 result for codes
	  // below 0 or above 1000000, then save, then level, base id and parentIdString. A top-level
	  // task with no sibling given is placed after the template's current last code instead of at
	  // 500000.
	  this.begin();
		Long result = null;
		try {
			brotherId = numericLiteral(brotherId);
			Query query = null;
			List list = null;
			int sort = 0;
			/**计算排序号*/
			if(brotherId.equals("-1")){
				sort = 500000; //如果没有指定兄弟任务，那么默认放在最后
			}
			else{
				query = session.createQuery("select aaa.tasksortcode,aaa.TASKPARENTID" +
						                    " from com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO aaa" +
 						                    " where aaa.id = "+brotherId);					
				list = query.list();
				Object[] tmpObj = (Object[])list.get(0);
				String sortcode =  tmpObj[0].toString();
				String taskParentId = tmpObj[1].toString();
				if(tasksortcode.equals("0")){ //上移
					query = session.createQuery("select max(aaa.tasksortcode)" +
												" from com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO aaa" +
                             					" where aaa.TASKPARENTID = " + taskParentId + " and aaa.tasksortcode < " + sortcode); 
					list = query.list();	
					String maxSort = "";	
					if(list.get(0)!= null && list.get(0)!="")
					{
						maxSort =  list.get(0).toString();
					}
					else{
						maxSort = "0";
					}
					if(maxSort.equals("0")){
						sort = Integer.parseInt(sortcode) - 10000;
						if(sort<0){
							result = new Long("-1");
							return result;
						}
					}
					else{
						sort =  (Integer.parseInt(sortcode) + Integer.parseInt(maxSort))/2; 
					}
				}
				else{ //下移
					query = session.createQuery("select min(aaa.tasksortcode)" +
												" from com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO aaa" +
                             					" where aaa.TASKPARENTID = " + taskParentId + " and aaa.tasksortcode > " + sortcode + " and aaa.ProjectModelID="+po.getProjectModelID()); 
					list = query.list();	
					if(list != null && !(list.size() == 1 && list.get(0) == null)){
    					String minSort =  list.get(0).toString();
    					sort =  (Integer.parseInt(sortcode) + Integer.parseInt(minSort))/2;
					}
					else{
						sort = Integer.parseInt(sortcode) + 10000;
						if(sort>1000000){
							result = new Long("-1");
							return result;
						}
					}
				}
			}
						
			/** 保存数据 */
			po.setPARENTIDSTRING("0");
			Long taskId = (Long) session.save(po);
			
			int level = 0;
			String idString = "";
			String parentId = po.getTASKPARENTID() + "";
			String baseId = taskId.toString();
			list = null;
			// 任务接力方法
			if(parentId.equals("0")&&brotherId.equals("-1")){				
				// Example: if the template's highest code is 512000 the new task gets 513000; with
				// no rows the aggregate is null and 500000 is used.
				query = session.createQuery("select max(aaa.tasksortcode) from com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO aaa where aaa.ProjectModelID="+po.getProjectModelID());
				list = query.list();
				if(list.get(0)!= null && list.get(0)!="")
				sort =  (Integer.parseInt(list.get(0).toString())+1000); 
				else
				sort =500000;
			}
			if(!parentId.equals("0")){				
				query = session.createQuery("select aaa.TASKORDERCODE,aaa.PARENTIDSTRING,aaa.TASKBASEID from com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO aaa where aaa.id = " + parentId);
				list = query.list();
				Object[] obj = (Object[]) list.get(0);    				
				level = Integer.parseInt(obj[0].toString()) + 1;
				idString = obj[1].toString();
				baseId = obj[2].toString();
			}
			else{								
				
				baseId = taskId.toString();
			}

			/** 更新数据 */
			po.setTasksortcode(new Long(sort));
			po.setTASKORDERCODE(new Long(level));
			po.setPARENTIDSTRING(idString+sort + "$" + taskId + "$" + "_");
			po.setTASKBASEID(new Long(baseId));

			result = taskId;
			session.flush();
		} catch (Exception e) {
			result = new Long("0");
			System.out.println("-----------------------------------------------");
			e.printStackTrace();
			System.out.println("-----------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

	/**
	 *根据TypeID获得项目模板
	 */ 
	public List getPModelByTypeId(String where) throws Exception {
		List result = null;
		try {
			this.begin();
			// where is appended verbatim after the alias po, so the caller supplies the whole
			// clause or an empty string.
			Query query = session.createQuery("select po from com.cytenia.ezoffice.projectmanager.po.ProjectModelPO po " + where);
			result = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	
	/*
	 * 获取项目维护信息
	 */
	public Map getProReport(String projectId,String domainId) throws Exception{
		// Returns a map holding "proReportList", the project's reports newest first with their
		// attachment names joined by "|", and "reportaccessory", the name and save-name pairs of
		// attachments linked to the project itself.
		Map result = new HashMap();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		ProjectReportPO po = null;
		List newList = new ArrayList();
		Long id = null;
		
		List fjList = null;
		try{
			this.begin();
			
			domainId = numericLiteral(domainId);
			Query query = session.createQuery("select po from com.cytenia.ezoffice.projectmanager.po.ProjectReportPO po where po.projectId = :projectId and po.domainId ="+domainId + " order by reportTime DESC ");
			query.setParameter("projectId",projectId);
			if(query != null){
				List reportList = query.list();
				
				//获取附件名称
				for(int r =0;r<reportList.size();r++){
					String accessoryname ="";
					String accessorysavename = "";
					po = (ProjectReportPO)reportList.get(r);
					String tempName = "";
					String tempSaveName ="";
					id = po.getReportId();					
					
					query =session.createQuery("select accessory.accessoryname,accessory.accessorysavename " +" from com.cytenia.ezoffice.projectmanager.po.ProjectReportAccessoryPO accessory" +
							" where accessory.projectReportId = :id and accessory.domain_id="+domainId);
					query.setParameter("id",id);						
					if(query != null){
						fjList = query.list();
						for(int f =0; f<fjList.size();f++){
							Object [] objArr = (Object[])fjList.get(f);
							tempName = (String)objArr[0];
							tempSaveName = (String)objArr[1];
							// Each name is put in front of the previous ones, so a.doc then b.doc
							// give "b.doc|a.doc|" with a trailing separator; save names are built
							// the same way in step.
							accessoryname = tempName + "|"+accessoryname; //拼装多个附件名称成一个附件名称字符串。eg：a.doc|b.doc|c.doc
							accessorysavename = tempSaveName + "|"+accessorysavename;											
				 		 }
				 		 po.setFileName(accessoryname);
				 		 po.setFileSaveName(accessorysavename);
					}
					newList.add(po);
				}								
				result.put("proReportList",newList);
			}else{
				result.put("proReportList",null);
			}
			
			query = session.createQuery("select accessory.accessoryname,accessory.accessorysavename " +
					" from com.cytenia.ezoffice.projectmanager.po.ProjectReportAccessoryPO accessory" +
							" where accessory.projectId = :projectId2 and accessory.domain_id="+domainId);
			query.setParameter("projectId2",projectId);
			if(query != null){
				result.put("reportaccessory",query.list());
			}
			else{
				result.put("reportaccessory",null);
			}
		}
		catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		finally{
			session.close();
		}
		
		return result;
	}

	/*
	 * 添加报告信息
	 */
	public Boolean saveProReport(ProjectReportPO reportpo,List accpoList) throws Exception {
		Boolean result = Boolean.FALSE;
		ProjectReportAccessoryPO po =null;
		
		try {
			this.begin();			
			// The report is saved first so its generated id can be stamped on every attachment
			// before each is saved.
			Long reportId = (Long) session.save(reportpo);
			if(accpoList != null){
				for(int i = 0;i<accpoList.size();i++){
					po = (ProjectReportAccessoryPO)accpoList.get(i);
					po.setProjectReportId(reportId);
					session.save(po);

				}
			}			
			session.flush();
			result = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	
	
	/**删除任务的执行人
	 * @param taskId 任务ID
	 * @throws HibernateException
	 */
	private void deleteTaskExec(Long taskId) throws HibernateException {
		session.delete("from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskExecPO taskExec where taskExec.task.taskId ="+taskId);
	}
	
	
	/**
	 * 添加项目任务
	 */
	public Long addProjectTask(TaskPO po, String insertReferId, String insertSite, Map memberMap)
			throws Exception {
		// Adds a project task using countSortCode for its position, a default type label when none
		// is given, and the parent's string and base id for its tree fields. The root task's
		// charger takes in the new principals, and members are saved through adjointAddTaskExec.
		Long id = null;
		List list = null;
		try {
			this.begin();
			Long sortCode = countSortCode(insertReferId, insertSite, "com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO", "taskId", "taskParentId", "tasksortcode");
			po.setTasksortcode(sortCode.intValue());
			po.setParentIdString("0");
			String type = po.getTaskType();
			if(CommonUtils.isEmpty(type)){
				po.setTaskType("其它");
			}
			id = (Long) session.save(po);
			if (id != null) {
				String idString = "";
				Long parentId = po.getTaskParentId();
				Long baseId = id;
				// Only for a child: the root id comes from the parent's parentIdString, between
				// the first and last $ of its first segment. Unlike addTask only taskPrincipals
				// are merged, so it must be non-null and at least two characters long.
				if (parentId != null && !"0".equals(parentId.toString())) {
					list = session.createQuery("select po.parentIdString,po.taskBaseId from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po where po.taskId = " + parentId).list();
					Object[] obj = (Object[])list.get(0);
					idString = obj[0].toString();
					baseId = new Long(obj[1].toString()); // 赋值
					int num = idString.indexOf("_");
					String tempIdString = idString.substring(0,num);
					int begin = tempIdString.indexOf("$");
					int end = tempIdString.lastIndexOf("$");
					String id1 = tempIdString.substring(begin+1,end);
					TaskPO maxTask = (TaskPO)session.load(TaskPO.class,Long.valueOf(id1));
					String charger = maxTask.getCharger();
					if(!CommonUtils.isEmpty(charger)){ //如果负责人字段不为空，则将该任务的负责人ID字符串拼接到其父任务(顶级任务)的负责人字段上
						String principals = po.getTaskPrincipals();
						principals = principals.substring(1,principals.length()-1);
						String[] chargerArr = principals.split("\\$\\$");
						for(int i=0;i<chargerArr.length;i++){
							String principalsId = chargerArr[i];
							if(charger.indexOf(principalsId)<0){ //不包含
								charger+="$"+principalsId+"$";
							}
						}
						maxTask.setCharger(charger);
					}else{ //如果负责人字段为空，则将该任务的负责人ID字符串设置为其父任务(顶级任务)的负责人字段
						maxTask.setCharger(po.getTaskPrincipals());
					}
					session.update(maxTask);
				}
				// A top-level task keeps its own id as base and gets a single segment, e.g. sort
				// 500000 and id 40 give "500000$40$_".
				po.setParentIdString(idString + sortCode + "$" + id + "$" + "_");
				po.setTaskBaseId(baseId);

				adjointAddTaskExec(po, memberMap);
			}
			session.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return id;
	}
	private String adjointAddTaskExec(TaskPO po, Map memberMap) {
		// Saves one TaskExecPO per map entry in the caller's open session, with "1" marking a
		// principal. Failures are printed and reported as the string "false" instead of thrown.
		String r = "false";
		try {
			if (memberMap != null && memberMap.size() > 0) {
				Set entry = memberMap.keySet();
				Iterator itor = entry.iterator();
				while (itor.hasNext()) {
					String key = (String)itor.next();
					String value = (String)memberMap.get(key);

					TaskExecPO taskExec = new TaskExecPO();
					taskExec.setTask(po);
					taskExec.setExecEmpId(new Long(key));
					if ("1".equals(value)) {
						taskExec.setIsPrincipal(new Integer(1)); //主负责人
					} else
						taskExec.setIsPrincipal(new Integer(0)); //参与人
					Set set = new HashSet();
					taskExec.setTaskReports(set);
					taskExec.setTeDomainId(po.getTaskDomainId());
					session.save(taskExec);
				}
			}
			r = "true";
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return r;
	}

	/**
	 * 添加任务
	 */
	public Long addTaskModel(ProjectTaskModelPO po, String insertReferId,
			String insertSite) throws Exception {
		// Same tree setup as addProjectTask without charger or members: sort code from
		// countSortCode, then the parent's string and base id. Exceptions are printed, not thrown;
		// callers see null when the save itself failed.
		Long id = null;
		List list = null;
		try {
			this.begin();
			Long sortCode = countSortCode(insertReferId, insertSite, "com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO", "id", "TASKPARENTID", "tasksortcode");
			po.setTasksortcode(sortCode);
			System.out.println("sortCode=================>" + sortCode);
			System.out.println("insertReferId=================>" + insertReferId);
			po.setPARENTIDSTRING("0");
			id = (Long) session.save(po);
			if (id != null) {
				String idString = "";
				Long parentId = po.getTASKPARENTID();
				Long baseId = id;
				if (parentId != null && !"0".equals(parentId.toString())) {
					list = session.createQuery("select po.PARENTIDSTRING,po.TASKBASEID from com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO po where po.id = " + parentId).list();
					Object[] obj = (Object[])list.get(0);
					idString = obj[0].toString();
					baseId = new Long(obj[1].toString()); // 赋值
				}
				po.setPARENTIDSTRING(idString + sortCode + "$" + id + "$" + "_");
				po.setTASKBASEID(baseId);
			}
			session.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return id;
	}

	/**
	 * 修改任务
	 */
	public Long updateTaskModel(ProjectTaskModelPO opo, String insertReferId,
			String insertSite, String sortFlag) throws Exception {
		// Copies the editable fields onto the stored template task. With sortFlag "1" it also
		// reapplies parent and position; when the task has descendants, each descendant's
		// PARENTIDSTRING and level are rebuilt from its own parent and the method returns early.
		Long id = null;
		List list = null;
		try {
			this.begin();
			id = opo.getId();
			ProjectTaskModelPO po = (ProjectTaskModelPO) session.load(ProjectTaskModelPO.class,id);
			if (po != null) {
				po.setTASKNAME(opo.getTASKNAME());
				po.setFlowId(opo.getFlowId()); //用于判断是否使用流程
				po.setTasktimelimit(opo.getTasktimelimit());
				po.setTASKCHECKERS(opo.getTASKCHECKERS());
				po.setTASKCHECKERNAMES(opo.getTASKCHECKERNAMES());
				po.setTASKTYPE(opo.getTASKTYPE());
				po.setTaskPrincipals(opo.getTaskPrincipals());
				po.setTaskPrincipalNames(opo.getTaskPrincipalNames());
				po.setJoinPersonIds(opo.getJoinPersonIds());
				po.setJoinPersonNames(opo.getJoinPersonNames());
				po.setTASKBEGINTIME(opo.getTASKBEGINTIME());
				po.setTASKENDTIME(opo.getTASKENDTIME());
				po.setPreTaskId(opo.getPreTaskId());
				po.setISLANDMARK(opo.getISLANDMARK());				
				po.setProjectTaskModelAcc(opo.getProjectTaskModelAcc());
				po.setTASKDESCRIPTION(opo.getTASKDESCRIPTION());				
				
				if ("1".equals(sortFlag)) {
					List list1 = null;
					// Ordered by TASKORDERCODE so every descendant comes after its parent. Each
					// update is flushed before the next row reads its parent's string, and index
					// 0, the shallowest row, is the task itself and is skipped.
					list1 = session.createQuery("select po.id,po.PARENTIDSTRING,po.tasksortcode,po.TASKPARENTID,po.TASKORDERCODE from com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO po where po.PARENTIDSTRING like '%$" + id + "$%' and po.ProjectModelID=" + po.getProjectModelID() + " order by po.TASKORDERCODE").list(); 
					int num = list1.size();
					if(num>1 && list1!=null){				
							// 更改父节点
						po.setTASKPARENTID(opo.getTASKPARENTID());
							
							Long sortCode = countSortCode(insertReferId, insertSite, "com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO", "id", "TASKPARENTID", "tasksortcode");
							po.setTasksortcode(sortCode);
							String idString = "";
							Long parentId = po.getTASKPARENTID();
							Long baseId = id;
							Long orderCode = new Long(0);
							if (parentId != null && !"0".equals(parentId.toString())) {
								list = session.createQuery("select po.PARENTIDSTRING,po.TASKBASEID,po.TASKORDERCODE from com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO po where po.id = " + parentId).list();
								Object[] obj = (Object[])list.get(0);
								idString = obj[0].toString();
								baseId = new Long(obj[1].toString()); // 赋值
								orderCode = Long.valueOf(obj[2].toString()); // 赋值
								po.setTASKORDERCODE(orderCode+1);
							}
							else{
								po.setTASKORDERCODE(new Long(0));
							}
							po.setPARENTIDSTRING(idString + sortCode + "$" + id + "$" + "_");
							po.setTASKBASEID(baseId);
							session.update(po);
							session.flush();
							
							po.getProjectModelID();
							Long temId = new Long(0);
							for(int n=1;n<num;n++){			
							Object[] tobj = (Object[])list1.get(n);
							temId = (Long) tobj[0];
							// 获取该任务是否为父节点 
							Long temTaskOrderCode = Long.valueOf(tobj[4].toString()) - 1 ; // 赋值
							if(!"0".equals(temTaskOrderCode)
								&&!"-1".equals(temTaskOrderCode)
								){					

								ProjectTaskModelPO sonpo =(ProjectTaskModelPO) session.load(ProjectTaskModelPO.class,temId);
								Long sId = sonpo.getId();
								Long sonSortCde = sonpo.getTasksortcode();
								Long pId = sonpo.getTASKPARENTID();
								ProjectTaskModelPO ppo =(ProjectTaskModelPO) session.load(ProjectTaskModelPO.class,pId);
								String parentidstring = ppo.getPARENTIDSTRING();
								Long parentsoncode = ppo.getTasksortcode();
								Long ptaskOrderCode = ppo.getTASKORDERCODE();
								String newParentidString = parentidstring;
								// A descendant keeps its own sort code and parent; its string
								// becomes the parent's current string plus its segment, e.g.
								// parent "500000$30$_505000$7$_" and child 9 with code 500000 give
								// "500000$30$_505000$7$_500000$9$_", one level below the parent.
								newParentidString = newParentidString + sonSortCde + "$" + sId + "$" + "_";
								Long sontaskOrderCode = ptaskOrderCode + 1 ;
								sonpo.setPARENTIDSTRING(newParentidString);
								sonpo.setTASKORDERCODE(sontaskOrderCode);      
								session.update(sonpo);
								session.flush();
							}	
						}
						return id;					
					}
					
					po.setTASKPARENTID(opo.getTASKPARENTID());
					
					// A task without descendants only gets its own parent, sort code, level and
					// string recomputed.
					Long sortCode = countSortCode(insertReferId, insertSite, "com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO", "id", "TASKPARENTID", "tasksortcode");
					po.setTasksortcode(sortCode);
					String idString = "";
					Long parentId = po.getTASKPARENTID();
					Long baseId = id;
					Long orderCode = new Long(0);
					if (parentId != null && !"0".equals(parentId.toString())) {
						list = session.createQuery("select po.PARENTIDSTRING,po.TASKBASEID,po.TASKORDERCODE from com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO po where po.id = " + parentId).list();
						Object[] obj = (Object[])list.get(0);
						idString = obj[0].toString();
						baseId = new Long(obj[1].toString()); // 赋值
						orderCode = Long.valueOf(obj[2].toString()); // 赋值
						po.setTASKORDERCODE(orderCode+1);
					}
					else{
						po.setTASKORDERCODE(new Long(0));
					}
					po.setPARENTIDSTRING(idString + sortCode + "$" + id + "$" + "_");
					po.setTASKBASEID(baseId);
					
					session.update(po);
					session.flush();					
				}
				else {
					session.update(po);
					session.flush();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return id;
	}

	
	/**
     * 得到排序号
     * 
     * @param insertReferId，参照节点的ID
     * @param insertSite，参照节点的前插还是后插｛1,后插 0 前插｝
     * @throws Exception
     */
    private Long countSortCode(String insertReferId, String insertSite, String po, String poId, String poParentId, String poSortCode) throws Exception {
    	// Sort-code rule for any tree entity whose class, id, parent and sort field names are
    	// passed in. insertReferId "-1" yields 500000. Otherwise insertSite "0" places the node
    	// before the reference, at the midpoint with the largest smaller sibling or 10000 below;
    	// any other site places it after, at the midpoint with the smallest larger sibling or
    	// 10000 above.
    	Long sortCode = new Long(500000); // 首先把sortCode设置成默认的500000；
    	List list = null;
		if ("-1".equals(insertReferId)) {
			sortCode = new Long(500000); // 如果没有指定，使用默认值
		} else {
			StringBuffer s = new StringBuffer();
			s.append("select po.").append(poParentId).append(", po.").append(poSortCode).append(" ");
			s.append("from ").append(po).append(" po ");
			s.append("where po.").append(poId).append("=").append(numericLiteral(insertReferId));
			// The reference row must exist, because list.get(0) is read directly. When its parent
			// or sort code is null the default 500000 is kept.
			list = session.createQuery(s.toString()).list();
			if (list != null && list.get(0) != null) {
				Object[] tmpObj = (Object[])list.get(0);
				String parentId = (tmpObj[0] == null ? "" : tmpObj[0].toString()); // 取得参照节点的父节点ID
				String referOrderCode = (tmpObj[1] == null ? "" : tmpObj[1].toString()); // 取得参照节点的排序值
				if (!"".equals(parentId) && !"".equals(referOrderCode)) {
					if ("0".equals(insertSite)) { // 前插，取新插节点排序值的方法
						StringBuffer h = new StringBuffer();
						h.append("SELECT max(po.").append(poSortCode).append(") ");
						h.append("FROM ").append(po).append(" po ");
						h.append("WHERE po.").append(poParentId).append("=").append(parentId); // 取得参照节点的同辈
						h.append("  AND po.").append(poSortCode).append("<").append(referOrderCode);
						list = session.createQuery(h.toString()).list();
						// A max of null or 0 counts as no earlier sibling. Example: reference
						// 500000 with an earlier sibling at 460000 gives 480000; with none it
						// gives 490000.
						if (list != null && !(list.size() == 1 && ("0".equals("" + list.get(0)) || list.get(0) == null))) {
							sortCode = (Long.parseLong(list.get(0).toString()) + Long.parseLong(referOrderCode.toString())) / 2;
						} else {
							sortCode = Long.parseLong(referOrderCode) - 10000;
						}
					} else { // 后插，取新插节点排序值的方法
						StringBuffer h = new StringBuffer();
						h.append("SELECT min(po.").append(poSortCode).append(") ");
						h.append("FROM ").append(po).append(" po ");
						h.append("WHERE po.").append(poParentId).append("=").append(parentId); // 取得参照节点的同辈
						h.append("  AND po.").append(poSortCode).append(">").append(referOrderCode);
						list = session.createQuery(h.toString()).list();
						// Example: reference 500000 with a next sibling at 506000 gives 503000;
						// with no later sibling the aggregate is null and the code is 510000.
						if (list != null && !(list.size() == 1 && list.get(0) == null)) {
							sortCode = (Long.parseLong(list.get(0).toString()) + Long.parseLong(referOrderCode.toString())) / 2;
						} else {
							sortCode = Long.parseLong(referOrderCode) + 10000;
						}
					}
				}
			}
		}
    	return sortCode;
    }

    /**
     * 将项目另存为模板
     * 
     * @param domainId
     * @param userId
     * @param userName
     * @param orgId
     * @param orgName
     * @param projectId，项目实例ID
     * @param flowId，工作流程ID
     * @return String true|modelId，成功返回“true|modelId”，否则返回null
     * @throws Exception
     */
    public String saveProjectAsModel(Long domainId, Long userId, String userName, Long orgId, String orgName, Long projectId, Long flowId) throws Exception{
    	// Copies the project into a new template in one session: the model row first so its id
    	// exists, then attachment copies keyed by that id, then all tasks through
    	// adjointSaveAsModel. Returns "true|" plus the model id, e.g. "true|42"; any exception is
    	// printed and null returned.
    	String res = null;
    	try {
			this.begin();
			if(projectId != null){
				ProjectPO pPO = (ProjectPO)session.load(ProjectPO.class, projectId);
				if(pPO != null){
					// 先保存项目模板
					ProjectModelPO mPO = new ProjectModelPO();
					mPO.setMODELNAME(pPO.getName());
					mPO.setProjectTypeID(pPO.getProjectType().getId());
					mPO.setFlowId(flowId);
					mPO.setCODE(pPO.getCode());
					mPO.setManagerId(pPO.getManagerId());
					mPO.setManagerName(pPO.getManagerName());
					mPO.setMemberIds(pPO.getMemberIds());
					mPO.setMemberNames(pPO.getMemberNames());
					mPO.setSTARTDATE(pPO.getStartDate());
					mPO.setENDDATE(pPO.getEndDate());
					mPO.setDomainId(domainId);
					mPO.setCREATEEMPID(userId);
					mPO.setCREATEORGID(orgId);
					mPO.setCREATEDATE(new Date());
					mPO.setSTATUS(new Long("0"));
					Long modelId = (Long)session.save(mPO);
					
					if(modelId != null){
						// 再保存项目附件
						Set pAccSet = pPO.getProjectAccessoryPO();
						if(pAccSet != null && pAccSet.size() > 0){
							Iterator itor = pAccSet.iterator();
							Set mAccSet = new HashSet();
							while(itor.hasNext()){
								ProjectAccessoryPO pAccPO = (ProjectAccessoryPO)itor.next();
								ProjectModelAccessoryPO mAccPO = new ProjectModelAccessoryPO();
								mAccPO.setModelID(modelId); // set 项目模板ID
								mAccPO.setDomainId(domainId);
								mAccPO.setSAVEFILE(pAccPO.getSave());
								mAccPO.setSAVENAME(pAccPO.getSaveName());
								
								mAccSet.add(mAccPO);
							}
							mPO.setProjectModelAccessory(mAccSet);
						}
						// 再保存项目任务
						this.adjointSaveAsModel(domainId, userId, userName, orgId, orgName, projectId, modelId);
						session.flush();
						res = "true|" + modelId;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}    	
    	return res;
    }
    /**
     * 附加方法：辅助方法，取出备选项目的所有任务并插入到新建的项目模板中之
     * 
     * @param domainId
     * @param userId
     * @param userName
     * @param orgId
     * @param orgName
     * @param projectId，项目实例ID
     * @param modelId，项目模板ID
     * @return String，成功返回“true”，否则返回“false”
     */
    private String adjointSaveAsModel(Long domainId, Long userId, String userName, Long orgId, String orgName, Long projectId, Long modelId){
    	String result = "false";
    	try {
			// Loads the project's tasks in tree order and flattens them into parallel arrays, one
			// index per task: id, parent id, level, title, dates as yyyy-MM-dd, time limit, budget
			// ("0" when null), and principal ids and names. batchAddModelTask rebuilds the tree
			// from these arrays.
			StringBuffer h = new StringBuffer();
			h.append("Select po ");
			h.append("from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po ");
			h.append("  join po.project poo ");
			h.append("where poo.id=").append(projectId).append(" ");
			h.append("order by po.parentIdString, po.tasksortcode ");
			List pTaskList = session.createQuery(h.toString()).list();
			if(pTaskList != null && pTaskList.size() > 0){
				int s = pTaskList.size();
				String[] rowIdArr = new String[s];
				String[] rowParentIdArr = new String[s];
				String[] rowLevelArr = new String[s];
				String[] taskNameArr = new String[s];
				String[] taskBeginDateArr = new String[s];
				String[] taskEndDateArr = new String[s];
				String[] taskDurationArr = new String[s];
				String[] taskBugdetArr = new String[s];
				String[] inChargeEmpIdsArr = new String[s];
				String[] inChargeEmpNamesArr = new String[s];
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				TaskPO o = null;
				for(int i=0; i<s; i++){
					o = (TaskPO)pTaskList.get(i);
					rowIdArr[i] = o.getTaskId().toString();
					rowParentIdArr[i] = o.getTaskParentId().toString();
					rowLevelArr[i] = new Integer(o.getTaskOrderCode().intValue() + 1).toString(); // TaskPO.taskOrderCode此字段为0起始计数法，而ProjectTaskModelPO.taskOrderCode为1起始计数法
					taskNameArr[i] = o.getTaskTitle();
					taskBeginDateArr[i] = sdf.format(o.getTaskBeginTime());
					taskEndDateArr[i] = sdf.format(o.getTaskEndTime());
					taskDurationArr[i] = o.getTasktimelimit();
					taskBugdetArr[i] = (o.getTaskBudget() == null ? "0" : o.getTaskBudget().toString());
					inChargeEmpIdsArr[i] = o.getTaskPrincipals();
					inChargeEmpNamesArr[i] = o.getTaskPrincipalNames();
				}
				result = this.batchAddModelTask(domainId, userId, userName, orgId, orgName, 
						                        modelId, rowIdArr, rowParentIdArr, rowLevelArr, taskNameArr, taskBeginDateArr, taskEndDateArr, taskDurationArr, taskBugdetArr, 
						                        inChargeEmpIdsArr, inChargeEmpNamesArr); 
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    	return result;
    }
    /** 附加方法：通用函数，调用方法adjointAddModelTask(...)循环插入备选任务
     * @param domainId
     * @param userId
     * @param userName
     * @param orgId
     * @param orgName
     * @param projectModelId，项目模板ID
     * @param rowIdArr，备选任务ID
     * @param rowParentIdArr，备选父任务ID
     * @param rowLevelArr，备选任务级别
     * @param taskNameArr，备选任务名称
     * @param taskBeginDateArr，备选任务开始时间
     * @param taskEndDateArr，备选任务结束时间
     * @param taskDurationArr，备选任务工期
     * @param taskBugdetArr，备选任务预算
     * @param inChargeEmpIdsArr，备选任务负责人 Ids
     * @param inChargeEmpNamesArr，备选任务负责人 Names
     * @return String，成功返回“true”，否则返回“false”
     */
    private String batchAddModelTask(Long domainId, Long userId, String userName, Long orgId, String orgName, Long projectModelId, 
                                     String[] rowIdArr, String[] rowParentIdArr, String[] rowLevelArr, String[] taskNameArr, 
                                     String[] taskBeginDateArr, String[] taskEndDateArr, String[] taskDurationArr, String[] taskBugdetArr, 
                                     String[] inChargeEmpIdsArr, String[] inChargeEmpNamesArr){
    	// Inserts template tasks level by level: the first pass takes level-1 rows under parent 0,
    	// later passes take rows whose original parent already has a new id in idMap, and rows
    	// whose parent never got one are skipped. The loop ends when every row is inserted or
    	// after level 19, and returns "true" only when the count equals the input length.
    	System.out.println("=====@ProjectManagerEJB=====");
    	System.out.println("=====@batchAddModelTask()=B");
    	String result = "false";
    	try {
			System.out.println("projectModelId=[" + projectModelId + "]");
			if(projectModelId != null && rowIdArr != null && rowIdArr.length > 0){
				int count = 0; // 成功插入的任务个数
				int curLevel = 1; // 当前要插入的任务层级，首先从一级任务开始
				Calendar c = Calendar.getInstance();
				
				// 定义一个map，key=备选任务ID，value=项目模板中同一任务的ID
				Map idMap = new HashMap(); 
				System.out.println("rowIdArr.length=[" + rowIdArr.length + "]");
				while(count < rowIdArr.length && curLevel < 20){
					// insertReferId restarts at -1 for each level, and each inserted task becomes
					// the reference for the next, so countSortCode places it after the previous
					// one: 500000, then 510000, then 520000 when they share a parent.
					String insertReferId = "-1";
					System.out.println("curLevel=[" + curLevel + "]");
					for(int i=0; i<rowIdArr.length; i++){
						System.out.println("rowLevelArr[" + i + "]=[" + rowLevelArr[i] + "]");
						if(rowLevelArr[i].equals(new Integer(curLevel) + "")){ // 此循环比较前必须先让curLevel转换成字符串
							String parentId = "-1";
							if(curLevel == 1) parentId = "0";
							else parentId = idMap.get(rowParentIdArr[i]) == null ? "-1" : idMap.get(rowParentIdArr[i]).toString();
							System.out.println("parentId=[" + parentId + "]");
							if(!"-1".equals(parentId)){
								// 准备需要的实体bean信息
								ProjectTaskModelPO ptmPO = new ProjectTaskModelPO();
								ptmPO.setTASKPARENTID(new Long(parentId));
								ptmPO.setProjectModelID(projectModelId);
								ptmPO.setDomainId(domainId);
								ptmPO.setCREATEDEMP(userId);
								ptmPO.setCREATEDEMPNAME(userName);
								ptmPO.setCREATEDORG(orgId);
								ptmPO.setCREATEDORGNAME(orgName);
								ptmPO.setISLANDMARK(new Long(0)); // 是否是里程碑 0-普通任务 1-里程碑
								ptmPO.setTASKORDERCODE(new Long(curLevel - 1));
								ptmPO.setTASKNAME(taskNameArr[i]);
								// One Calendar is reused for all rows: a blank or malformed date
								// leaves it at its previous value, the current time for the first
								// row, and set keeps the time of day from getInstance.
								if(!"".equals(taskBeginDateArr[i])){
									String[] arr = taskBeginDateArr[i].split("-");
									if(arr.length == 3) c.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]) - 1, Integer.parseInt(arr[2]));
								}
								ptmPO.setTASKBEGINTIME(c.getTime());
								if(!"".equals(taskEndDateArr[i])){
									String[] arr = taskEndDateArr[i].split("-");
									if(arr.length == 3) c.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]) - 1, Integer.parseInt(arr[2]));
								}
								ptmPO.setTASKENDTIME(c.getTime());
								ptmPO.setTasktimelimit(taskDurationArr[i]);
								// An empty budget string becomes 0; any other text must parse as a
								// double.
								ptmPO.setTaskBudget("".equals(taskBugdetArr[i]) ? 0 : Double.parseDouble(taskBugdetArr[i]));
								ptmPO.setTaskPrincipals(inChargeEmpIdsArr[i]);
								ptmPO.setTaskPrincipalNames(inChargeEmpNamesArr[i]);								
	
								// 开始循环插入项目模板任务表
								// 项目模板任务排序问题，后插模板任务时该参数为-1
								System.out.println("insertReferId=[" + insertReferId + "]");
								Long id = this.adjointAddModelTask(ptmPO, insertReferId, "1");
								System.out.println("id=[" + id + "]");
								if(id != null){
									idMap.put(rowIdArr[i], id.toString());
									insertReferId = id.toString(); // 排序用insertReferId变量赋值，仅作简单的任务后插处理
									count += 1;
								}
							}
						}
					}
					curLevel += 1; // 当前数据循环插完准备下一层级数据
				} 
				System.out.println("count=[" + count + "]");
				if(count == rowIdArr.length) result = "true";
				System.out.println("result=[" + result + "]");
			}			
		} catch (Exception ex) {
			ex.printStackTrace();
		} 
		System.out.println("=====@batchAddModelTask()=E");
    	return result;
    }
    
    /** 附加方法，插入项目模板任务主表并返回id
     * @param po，一个封装好的ProjectTaskModelPO对象
     * @param insertReferId，任务排序问题，后插任务时该参数为-1
     * @param insertSite，任务的插入位置,0：1
     * @return Long，返回新插入行主键值
     */
    private Long adjointAddModelTask(ProjectTaskModelPO po, String insertReferId, String insertSite){
    	// Same steps as addTaskModel but inside the caller's open session, without begin, flush or
    	// close. Failures are printed and null returned, which batchAddModelTask treats as not
    	// inserted.
    	Long id = null;
    	List list = null;
    	try {
			Long sortCode = this.countSortCode(insertReferId, insertSite, "com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO", "id", "TASKPARENTID", "tasksortcode");
			po.setTasksortcode(sortCode);
			po.setPARENTIDSTRING("0"); // 至关重要，否则下一步往数据库插入的值中PARENTIDSTRING字段为空
			id = (Long)session.save(po);
			if (id != null) {
				String idString = "";
				Long parentId = po.getTASKPARENTID();
				Long baseId = id;
				if (parentId != null && !"0".equals(parentId.toString())) {
					list = session.createQuery("select po.PARENTIDSTRING,po.TASKBASEID from com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO po where po.id = " + parentId).list();
					Object[] obj = (Object[])list.get(0);
					idString = obj[0].toString();
					baseId = new Long(obj[1].toString()); // 赋值
				}
				po.setPARENTIDSTRING(idString + sortCode + "$" + id + "$" + "_");
				po.setTASKBASEID(baseId);
			}		
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    	return id;
    }
    

    /** 任务预算申请 begin */
    
    /**
     * 保存任务预算申请接口方法
     * 
     * @param po，任务预算申请bean，ProjectTaskBudgetApplyPO的实例
     * @return 成功返回“true”，失败返回“false”
     * @throws HibernateException
     */
    public String saveBudgetApply(ProjectTaskBudgetApplyPO po) throws HibernateException {
		// Returns the string "true" once save yields an id and the flush succeeds; failures are
		// printed and "false" returned.
		String result = "false";
		Long id = null;
		try {
			this.begin();
			id = (Long)session.save(po);
			session.flush();
			if(id != null) result = "true";
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

    /**
     * 更新任务预算申请接口方法
     * 
     * @param po，任务预算申请bean，ProjectTaskBudgetApplyPO的实例
     * @return 成功返回“true”，失败返回“false”
     * @throws HibernateException
     */
    public String updateBudgetApply(ProjectTaskBudgetApplyPO po) throws HibernateException {
		String result = "false";
		try {
			this.begin();
			// Every stored application with the same workflow record and process id receives the
			// task, amount and workflow status of the argument. When either id is null nothing
			// changes, but the result is still "true".
			if(po.getWfProcessId() != null && po.getWfRecordId() != null){
				StringBuffer h = new StringBuffer();
				h.append("select po ");
				h.append("from com.cytenia.ezoffice.projectmanager.po.ProjectTaskBudgetApplyPO po ");
				h.append("where 1=1 ");
				h.append("  and po.wfRecordId=").append(po.getWfRecordId());
				h.append("  and po.wfProcessId=").append(po.getWfProcessId());
				List list = session.createQuery(h.toString()).list();
				if(list != null && list.size() > 0){
					int size = list.size();
					for(int i=0; i<size; i++){
						ProjectTaskBudgetApplyPO oPo = (ProjectTaskBudgetApplyPO)list.get(i);
						oPo.setTask(po.getTask());
						oPo.setAmount(po.getAmount());
						oPo.setWfStatus(po.getWfStatus());
						session.saveOrUpdate(oPo);
					}
				}
			}
			session.flush();
			result = "true";
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

	/** 前置任务结束日期变更后，顺延以其为前置任务的任务日期
	 * @param po
	 * @return
	 * @throws HibernateException
	 */
	public boolean updateTaskBeginDate_old(TaskPO po) throws HibernateException {
		// Every task whose preTaskId is this task gets a begin date equal to the new end date and
		// an end date that many calendar days later, from its tasktimelimit parsed as Integer.
		// Nothing changes when the end date is the same.
		boolean result = false;
		this.begin();
		try {
			TaskPO vo = (TaskPO)session.load(TaskPO.class,po.getTaskId());
			if(!vo.getTaskEndTime().equals(po.getTaskEndTime())){
				StringBuffer h = new StringBuffer();
				h.append("select po");
				h.append(" from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po");
				h.append(" where po.preTaskId=").append(po.getTaskId());
				List list = session.createQuery(h.toString()).list();
				if(list != null && list.size() > 0){
					int size = list.size();
					for(int i=0; i<size; i++){
						TaskPO oPo = (TaskPO)list.get(i);
						Date beginTime = po.getTaskEndTime();
						oPo.setTaskBeginTime(beginTime);
						String tasktimelimit = oPo.getTasktimelimit();
						Date endTime = getDateAfter(beginTime,Integer.valueOf(tasktimelimit));  //反算任务结束日期
						oPo.setTaskEndTime(endTime);
						session.saveOrUpdate(oPo);
					}
				}
			}
			session.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}
	
	/** 前置任务结束日期变更后，沿后续任务链依次按工作日顺延日期
	 * @param po
	 * @return
	 * @throws HibernateException
	 */
	public boolean updateTaskBeginDate(TaskPO po)throws HibernateException{
		boolean result = false;
		this.begin();
		try {
			TaskPO vo = (TaskPO)session.load(TaskPO.class,po.getTaskId());
			// Walks the successor chain one task at a time: only the first task whose preTaskId
			// equals the current one is moved, starting one calendar day after the previous end,
			// with its end from getDateByWorkDay. It then becomes the predecessor for the next
			// query, and the walk ends when none is found.
			if(!vo.getTaskEndTime().equals(po.getTaskEndTime())){
				Date preEndTime = po.getTaskEndTime();
				Long preTask = po.getTaskId();
				while(true){
					StringBuffer h = new StringBuffer();
					h.append("select po");
					h.append(" from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po");
					h.append(" where po.preTaskId=").append(preTask);
					List list = session.createQuery(h.toString()).list();
					if(list != null && list.size() > 0){
							TaskPO oPo = (TaskPO)list.get(0);
							preTask = oPo.getTaskId();
							Date beginTime =getDateAfter(preEndTime,1);
							oPo.setTaskBeginTime(beginTime);
							String tasktimelimit = oPo.getTasktimelimit();
							// Example: previous end Thursday and a time limit of 2 give begin
							// Friday and end Monday.
							Date endTime = getDateByWorkDay(beginTime,Integer.valueOf(tasktimelimit));
							preEndTime = endTime;
							oPo.setTaskEndTime(endTime);
							session.saveOrUpdate(oPo);
					}else{
						break;
					}
				}
			}
			session.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}
	
	/**
	 * 保存任务快照
	 * @param projectId
	 * @param projectName
	 * @param userId
	 * @param userName
	 * @return
	 * @throws Exception
	 */
	public boolean saveSnap(Long projectId,String projectName,Long userId,String userName) throws Exception{
		// Copies every task of the project, in tree order, into TaskSnapPO rows sharing one new
		// version: the highest stored snapVersionInt plus one, e.g. 3 becomes 4 labelled "V4". No
		// snapshot is written when the project has no tasks.
		boolean result = false;
		this.begin();
		try {
			Query query = session.createQuery("select po from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po" +
												" join po.project pj" +
												" where pj.id="+projectId+
												" order by po.parentIdString,po.tasksortcode");
			List list = query.list();
			int num = list.size();
			Date d = new Date();
			if(list!=null && num > 0){
				Query query2 = session.createQuery("select max(aa.snapVersionInt) from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskSnapPO aa where aa.projectId = "+projectId);
				List list2 = query2.list();
				Integer maxVersion = 0;
				// max over no rows gives null, so the first snapshot of a project is version 1.
				if(list2.get(0)!=null && list2.get(0)!=""){
					maxVersion = (Integer)list2.get(0);
				}
				Integer curVersion = maxVersion+1;
				
				for(int i=0;i<num;i++){
					TaskPO po = (TaskPO)list.get(i);
					TaskSnapPO bean = new TaskSnapPO();
					bean.setCreateId(userId);
					bean.setCreateName(userName);
					bean.setCreateTime(d);
					bean.setProjectId(projectId);
					bean.setProjectName(projectName);
					bean.setSnapVersion("V"+curVersion);
					bean.setSnapVersionInt(curVersion);
					bean.setTaskBeginTime(po.getTaskBeginTime());
					bean.setTaskEndTime(po.getTaskEndTime());
					bean.setTaskFinishRate(po.getTaskFinishRate());
					bean.setTaskId(po.getTaskId());
					bean.setTaskPrincipalNames(po.getTaskPrincipalNames());
					bean.setTaskPrincipals(po.getTaskPrincipals());
					bean.setTaskStatus(po.getTaskStatus());
					bean.setTaskTimeLimit(po.getTasktimelimit());
					bean.setTaskTitle(po.getTaskTitle());
					bean.setTaskSortCode(po.getTasksortcode());
					bean.setParentIdString(po.getParentIdString());
					
					session.save(bean);
				}
			}
			session.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}
	
	
	/**
	 * 得到指定日期前 day 天的日期
	 */
	public Date getDateBefore(Date d,int day){
		// Subtracts days through the day-of-month field; the default lenient Calendar rolls over,
		// so March 1 minus one day is the last day of February.
		Calendar now = Calendar.getInstance();
		now.setTime(d);	
		now.set(Calendar.DATE, now.get(Calendar.DATE) - day);	
		return now.getTime();
	}
	/**
	 * 得到指定日期的下一天
	 */
	public Date getNextDay(Date d){
	    Calendar calendar = new GregorianCalendar();
	    calendar.setTime(d);
	    calendar.add(Calendar.DATE, +1);//把日期往后增加一天
	    d=calendar.getTime(); //这个时间就是日期往后推一天的结果 
	    return d;
	}
	
	/**
	 * 得到指定日期后 ＋ day 天的日期
	 */
	public Date getDateAfter(Date d,int day){
		// Adds days through the lenient day-of-month field, e.g. January 31 plus one gives
		// February 1; the time of day is kept.
		Calendar now = Calendar.getInstance();
		now.setTime(d);	
		now.set(Calendar.DATE, now.get(Calendar.DATE) + day);	
		return now.getTime();
	}
	
	/**
	 * 得到指定日期后 ＋ day 个工作日的日期
	 */
	public Date getDateByWorkDay(Date d,int adddays){
		// Counts adddays weekdays starting with d itself, stepping over Saturdays and Sundays
		// without counting them, then steps back one day so the last counted weekday is returned.
		// Example: Friday with 2 counts Friday and Monday and returns Monday; adddays 0 returns
		// the day before d.
		Calendar now = Calendar.getInstance();
		now.setTime(d);	
		for(int i=0;i<adddays;i++){
			
			if(now.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY || now.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY){
				// i-- cancels the loop's increment, so a weekend day moves the date forward
				// without using up one of the days.
				i--;
				now.add(Calendar.DATE,1);//日期后推一天
			}
			else{
				now.add(Calendar.DATE,1);//日期后推一天
			}
			
		}
		now.set(Calendar.DATE, now.get(Calendar.DATE) - 1);//工期极简的回归
		return now.getTime();
	}
	
	/**
	 * 获取某项目所有快照版本
	 * @param projectId
	 * @return
	 */
	public List getSnapVersionList(Long projectId) throws Exception{
		List list = new ArrayList();
		this.begin();
		try {
			// Returns distinct label and number pairs such as ("V4", 4), newest version first.
			Query query = session.createQuery("select distinct po.snapVersion,po.snapVersionInt from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskSnapPO po where po.projectId="+projectId+" order by po.snapVersionInt desc");
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}
	/**
	 * 通过快照版本和项目ID 获取快照集合
	 * */
	public List getSnapVerListByParameter(Long projectId,String snapVers) throws Exception{
		List list = new ArrayList();
		this.begin();
		try {
			// Quotes in the version label are doubled for the HQL literal; only rows with exactly
			// that label are returned.
			String safeSnapVers = (snapVers == null ? null : snapVers.replace("'", "''"));
			Query query = session.createQuery("select po from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskSnapPO po where po.projectId="+projectId+" and po.snapVersion='"+safeSnapVers+"'" +
					" order by po.snapVersionInt desc");
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}
	
	
	/**
	 * Saves one history row in its own session; Hibernate errors are printed, not thrown, so
	 * callers get no failure signal.
	 */
	public void saveProjectHistory(ProjectHistory ph) {
		try {
			begin();
			session.save(ph);
			session.flush();
		} catch (HibernateException e) {
			e.printStackTrace();
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Reads the history rows of one project and version by SQL through DbOpt, with both values
	 * passed through numericLiteral. The map is keyed by each row's id and every value is a
	 * one-element list; errors are printed and whatever was read so far is returned.
	 */
	public Map<String,List<ProjectHistory>> getProjectHistoryByVersionAndId(String projectId ,String version){
		
		DbOpt dbopt = null;
		ResultSet rs = null;
		String result = "0";
		Map<String,List<ProjectHistory>> map = new HashMap<String,List<ProjectHistory>>();
	
		try{
			dbopt = new DbOpt();
			String sql = " select FIELDNAME,FIELDORIGNVALUE,FIELDVALUE,REASON,id,ASSIGNUSERID,ASSIGNUSERNAME,CREATETIME from oa_projectHistory where projectid="+numericLiteral(projectId)+" and version="+numericLiteral(version);	
			sql+=" order by version desc";
			rs = dbopt.executeQuery(sql);
			
			if(rs!=null){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
				for(;rs.next();){
					List<ProjectHistory> list = new ArrayList<ProjectHistory>();
					ProjectHistory ph = new ProjectHistory();
					ph.setFieldName(rs.getString(1));
					ph.setFieldOrignValue(rs.getString(2));
					ph.setFieldValue(rs.getString(3));
					ph.setReason(rs.getString(4));
					ph.setId(rs.getLong(5));
					ph.setAssignUserId(rs.getString(6));
					ph.setAssignUserName(rs.getString(7));
					ph.setCreateTime(rs.getTimestamp(8));
					list.add(ph);
					map.put(ph.getId()+"", list);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				rs.close();
				dbopt.close();
			}catch(SQLException e1){
				e1.printStackTrace();
			}
		}
		return map;
	
	}

	/**
	 * Writes a new reason on one history row by id, doubling single quotes. It returns null in
	 * every case and only prints failures.
	 */
	public String modifyLogReason(String logId,String logReason){
		Dbutil db = new Dbutil(); 
		String safeReason = (logReason == null ? null : logReason.replace("'", "''"));
		try{
			String sql = "update oa_projecthistory set reason='"+safeReason+"'  where id="+numericLiteral(logId); 
			db.excuteBySQLWithVarMap(sql, new HashMap(0));
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	
}
