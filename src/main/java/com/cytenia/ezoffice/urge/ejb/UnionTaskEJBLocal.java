/*
 * Local counterpart of UnionTaskEJB, obtained from UnionTaskEJBLocalHome.create, with the same
 * operations and arguments but no RemoteException. As a local EJB interface, its arguments and
 * results are passed by reference, so the caller and the bean share the same PO objects instead of
 * copies. Checked Hibernate, SQL and generic exceptions are still declared where the remote view
 * declares them.
 */
package com.cytenia.ezoffice.urge.ejb;

import com.cytenia.ezoffice.urge.po.UnionTaskFrom;
import com.cytenia.ezoffice.urge.po.UnionTaskPO;
import com.cytenia.ezoffice.urge.po.UnionTaskPressFeedbackPO;
import com.cytenia.ezoffice.urge.po.UnionTaskPressPO;
import com.cytenia.ezoffice.urge.po.UnionTaskTypePO;

import java.sql.SQLException;
import java.util.List;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

public interface UnionTaskEJBLocal extends EJBLocalObject {
	public Long saveTask(UnionTaskPO unionTaskPo);
	public Long updateTask(UnionTaskPO unionTaskPo);
	
	/**
	 * Takes the same caller-built query string as the remote findUnionTask.
	 */
	public List findUnionTask(String hql);
	public int findTotal(String hql);	
	/**
	 * The caller supplies the whole delete statement text.
	 */
	public void deleteRecord(String hql);
	public UnionTaskPO loadUnionTaskPO(Long Id);
	
	public List getTaskType()throws HibernateException;
	public boolean saveTaskType(UnionTaskTypePO unionTaskTypePO,String SortClass,String position)throws HibernateException,SQLException;
	public UnionTaskTypePO loadTaskType(String id)throws HibernateException;
	public boolean updateTaskType(UnionTaskTypePO unionTaskTypePO,String SortClass,String position)throws HibernateException,SQLException;
	public Integer deleteTaskType(String id)throws HibernateException;
	
	public List getTaskPress(String id)throws HibernateException;
	public Long saveTaskPress(UnionTaskPressPO unionTaskPressPO)throws HibernateException;
	public Integer deleteTaskPress(String ids)throws HibernateException;
	
	public List getTaskPressList(String taskId,String userId)throws HibernateException;
	
	public Long saveFeedback(UnionTaskPressFeedbackPO feedbackpo,String userId,String orgId)throws HibernateException;
	

	public boolean saveUnionTaskFrom(UnionTaskFrom unionTaskFrom,String SortClass,String position)throws HibernateException,SQLException;
	public boolean updateUnionTaskFrom(UnionTaskFrom unionTaskFrom,String SortClass,String position)throws HibernateException,SQLException;
	public UnionTaskFrom loadUnionTaskFrom(String id)throws HibernateException;
	public boolean delUnionTaskFrom(String id)throws HibernateException;
	public List getAllUnionTaskFrom()throws HibernateException;
	public List getAllUnionTaskFromAll()throws HibernateException;
	public int getUserTaskPressCount(String userId)throws HibernateException;
	public boolean updateUnionTaskPressUserPO(String userId)throws HibernateException;
	public String getUserIds(String sql)throws HibernateException;

	/**
	 * Takes the same String argument as the remote getAllOfficalDictionPO, where the parameter is
	 * named sql.
	 */
	public List getAllOfficalDictionPO(String oficalGroup)throws HibernateException;
	public List getAllunCompleteTasks()throws HibernateException;
	
	/**
	 * Declares Exception, so callers must handle any checked failure.
	 */
	public int getPressFeedback(String taskid)throws Exception;
	
	public boolean updatePressFeedbackLook(String id,String userid)throws Exception;
	public boolean updateUnionTaskStatus(String id,String status)throws Exception;
	public String selectUserIds(String id)throws Exception;

	public Long saveOnlyTask(UnionTaskPO unionTaskPo) throws HibernateException;
	public Long updateOnlyTask(UnionTaskPO unionTaskPo) throws HibernateException;

	public boolean saveOnlyStatisticTask(String sql) throws HibernateException;

	public List getStatisticTask(String statTime,String endTime, String createUserId,String orgId) throws Exception;


}
