/*
 * Remote business interface of the union task bean, obtained from UnionTaskEJBHome.create. It
 * covers tasks, task types, press records and their feedback, task sources and statistics. Every
 * method may throw RemoteException, and several take a ready-made query or statement string from
 * the caller instead of criteria.
 */
package com.cytenia.ezoffice.urge.ejb;

import com.cytenia.ezoffice.urge.po.UnionTaskFrom;
import com.cytenia.ezoffice.urge.po.UnionTaskPO;
import com.cytenia.ezoffice.urge.po.UnionTaskPressFeedbackPO;
import com.cytenia.ezoffice.urge.po.UnionTaskPressPO;
import com.cytenia.ezoffice.urge.po.UnionTaskTypePO;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.List;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

public interface UnionTaskEJB extends EJBObject {

	public Long saveTask(UnionTaskPO unionTaskPo) throws RemoteException;
	public Long updateTask(UnionTaskPO unionTaskPo) throws RemoteException;
	
	/**
	 * UnionTaskTypeAction.loadType passes a plain SQL select on union_tasktype here, so the caller
	 * supplies the whole query text.
	 */
	public List findUnionTask(String hql) throws RemoteException;
	public int findTotal(String hql) throws RemoteException;	
	public void deleteRecord(String hql)throws RemoteException;
	public UnionTaskPO loadUnionTaskPO(Long Id)throws RemoteException;
	
	public List getTaskType()throws HibernateException,RemoteException;
	/**
	 * SortClass and position arrive unchanged from the request in saveType, and the action ignores
	 * the boolean result.
	 */
	public boolean saveTaskType(UnionTaskTypePO unionTaskTypePO,String SortClass,String position)throws HibernateException,SQLException,RemoteException;
	/**
	 * The id is the raw request string; loadType reads typeName, isApp and sort from the returned
	 * PO.
	 */
	public UnionTaskTypePO loadTaskType(String id)throws HibernateException,RemoteException;
	public boolean updateTaskType(UnionTaskTypePO unionTaskTypePO,String SortClass,String position)throws HibernateException,SQLException,RemoteException;
	/**
	 * delType ignores the returned Integer, so a failure shows up only as an exception.
	 */
	public Integer deleteTaskType(String id)throws HibernateException,RemoteException;

	public List getTaskPress(String id)throws HibernateException,RemoteException;
	public Long saveTaskPress(UnionTaskPressPO unionTaskPressPO)throws HibernateException,RemoteException;
	public Integer deleteTaskPress(String ids)throws HibernateException,RemoteException;

	public List getTaskPressList(String taskId, String userId)throws HibernateException,RemoteException;
	
	public Long saveFeedback(UnionTaskPressFeedbackPO feedbackpo,String userId,String orgId)throws HibernateException,RemoteException;

	
	/**
	 * Takes the same SortClass and position ordering arguments as saveTaskType, but for a task
	 * source.
	 */
	public boolean saveUnionTaskFrom(UnionTaskFrom unionTaskFrom,String SortClass,String position)throws HibernateException,SQLException,RemoteException;
	public boolean updateUnionTaskFrom(UnionTaskFrom unionTaskFrom,String SortClass,String position)throws HibernateException,SQLException,RemoteException;
	public UnionTaskFrom loadUnionTaskFrom(String id)throws HibernateException,RemoteException;
	public boolean delUnionTaskFrom(String id)throws HibernateException,RemoteException;
	public List getAllUnionTaskFrom()throws HibernateException,RemoteException;
	public List getAllUnionTaskFromAll()throws HibernateException,RemoteException;
	public int getUserTaskPressCount(String userId)throws HibernateException,RemoteException;
	public boolean updateUnionTaskPressUserPO(String userId)throws HibernateException,RemoteException;
	public String getUserIds(String sql)throws HibernateException,RemoteException;
	
	public List  getAllOfficalDictionPO(String sql)throws HibernateException,RemoteException;
	//获取所有未完成任务
	public List  getAllunCompleteTasks()throws HibernateException,RemoteException;
	
	public int getPressFeedback(String id)throws Exception,RemoteException;
	public boolean updatePressFeedbackLook(String id,String userid)throws Exception,RemoteException;
	
	public boolean updateUnionTaskStatus(String id,String status)throws Exception,RemoteException;
	public String selectUserIds(String id)throws Exception,RemoteException;

	public Long saveOnlyTask(UnionTaskPO unionTaskPo) throws HibernateException,RemoteException;
	public Long updateOnlyTask(UnionTaskPO unionTaskPo) throws HibernateException,RemoteException;
	

	/**
	 * The caller supplies the full statement text to run.
	 */
	public boolean saveOnlyStatisticTask(String sql) throws HibernateException,RemoteException;
	
	/**
	 * The time range is passed as strings, so the caller fixes their format.
	 */
	public List getStatisticTask(String statTime,String endTime, String createUserId,String orgId) throws Exception,RemoteException;
	
}
