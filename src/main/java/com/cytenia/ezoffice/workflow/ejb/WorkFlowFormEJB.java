package com.cytenia.ezoffice.workflow.ejb;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * 主要进行与流程有关的所有操作
 */

public interface WorkFlowFormEJB extends EJBObject
{
	/**
	 * 测试数据源连接
	 * 
	 * @exception Exception
	 * @exception RemoteException
	 */
	public void testSource() throws Exception, RemoteException;

	/**
	 * 获取数据库表信息
	 * 
	 * @param tableName
	 *            数据库表名称
	 * @return
	 * @exception Exception
	 * @exception RemoteException
	 */
	public List getFormFields( String tableName ) throws Exception, RemoteException;

	/**
	 * 获取表的标识和名称信息
	 * 
	 * @param tableName
	 *            数据库表名称
	 * @return
	 * @exception Exception
	 * @exception RemoteException
	 */
	public List getIdValue( String tableName, String condition ) throws Exception, RemoteException;

	/**
	 * 获取表的名称
	 * 
	 * @param id
	 *            流程id
	 * @return
	 * @exception Exception
	 * @exception RemoteException
	 */
	public String getTableName( String id ) throws Exception, RemoteException;

	/**
	 * 获取对应表的信息
	 * 
	 * @param tableName
	 *            数据库表名称
	 * @return
	 * @exception Exception
	 * @exception RemoteException
	 */
	public int insertFormRecord( String tableName, String user, String instId, List fieldList, List fieldId, List fileCount ) throws Exception, RemoteException;

	/**
	 * 插入流程信息
	 * 
	 * @param tableName
	 *            数据库表名称
	 * @return
	 * @exception Exception
	 * @exception RemoteException
	 */
	public int insertTable( String tableName, String condition, List valueList, String userId ) throws Exception, RemoteException;

	/**
	 * 通过活动节点id、流程id得到第一步处理人
	 * 
	 * @param procId
	 *            流程id号
	 * @param activityId
	 *            活动节点ID
	 * @return
	 * @exception Exception
	 * @exception RemoteException
	 */
	public List getCandidate( String procId, String activityId ) throws Exception, RemoteException;

	/**
	 * 复制流程信息
	 * 
	 * @param oldProcId
	 *            流程id号
	 * @param newProcId
	 *            流程id号
	 * @param oldInstId
	 *            流程实例id号
	 * @param newInstId
	 *            流程实例id号
	 * @exception Exception
	 * @exception RemoteException
	 */
	public void copyProcInfo( String oldProcId, String newProcId, String oldInstId, String newInstId ) throws Exception, RemoteException;

	/**
	 * 获取表中某个字段的值
	 * 
	 * @param tableName
	 *            表名称
	 * @param condition
	 *            表的唯一主键
	 * @param fieldName
	 *            字段名称
	 * @return
	 * @exception Exception
	 * @exception RemoteException
	 */
	public String getAFieldValue( String tableName, String condition, String fieldName ) throws Exception, RemoteException;

	/**
	 * 通过用户ID去找其直接领导人ID
	 * 
	 * @param userId
	 *            用户id号
	 * @return
	 * @exception Exception
	 * @exception RemoteException
	 */
	public String getLeader( String userId ) throws Exception, RemoteException;

	/**
	 * 获取活动节点的抄送人
	 * 
	 * @param procId
	 *            流程id号
	 * @param instId
	 *            流程实例id号
	 * @param activityId
	 *            流程活动节点id号
	 * @return 抄送人员数组 0：ID数组；1:名称数组
	 * @exception Exception、RemoteException
	 */
	public String[] getPress( String procId, String instId, String activityId ) throws Exception, RemoteException;

	/**
	 * 执行更新操作
	 * 
	 * @param sql
	 *            sql指令列表
	 * @exception Exception
	 * @exception RemoteException
	 */
	public void updateTable( List sql ) throws Exception, RemoteException;

	/**
	 * 通过对应的表名和id来获取字段以及其对应的值
	 * 
	 * @param tableName
	 *            表名称
	 * @param condition
	 *            表的唯一主键
	 * @return
	 * @exception Exception
	 * @exception RemoteException
	 */
	public List getFieldAndValue( String tableName, String condition ) throws Exception, RemoteException;

	/**
	 * 获取活动实例的可读写属性
	 * 
	 * @param procId
	 *            流程id
	 * @param actiId
	 *            活动id
	 * @param instId
	 *            流程实例id
	 * @return
	 * @exception Exception
	 * @exception RemoteException
	 */
	public List getRWList( String procId, String actiId, String instId ) throws Exception, RemoteException;

	/**
	 * 获取流程办理信息
	 * 
	 * @param instId
	 *            流程实例id
	 * @param actiId
	 *            活动id
	 * @param procId
	 *            流程id
	 * @return
	 * @exception Exception
	 * @exception RemoteException
	 */
	public List getDealWithComment( String instId, String actiId, String procId ) throws Exception, RemoteException;

	/**
	 * 重新认领工作
	 * 
	 * @param procId
	 *            流程id号
	 * @param actiId
	 *            活动id号
	 * @param instId
	 *            流程实例id号
	 * @exception Exception
	 * @exception RemoteException
	 */
	public void newRandomWork( String procId, String actiId, String instId ) throws Exception, RemoteException;

	/**
	 * 获取某个活动后面的活动
	 * 
	 * @param procId
	 *            流程id号
	 * @param activityId
	 *            活动id号
	 * @return
	 * @exception Exception
	 * @exception RemoteException
	 */
	public List getNextActivity( String procId, String activityId, String instId ) throws Exception, RemoteException;

	/**
	 * 获取活动的活动类型
	 * 
	 * @param procId
	 *            流程id号
	 * @param activityId
	 *            活动id号
	 * @return
	 * @exception Exception
	 * @exception RemoteException
	 */
	public String getActivityType( String procId, String activityId, String instId ) throws Exception, RemoteException;

	/**
	 * 获取用户办理过的
	 * 
	 * @param procId
	 *            流程id号
	 * @param userId
	 *            用户id号
	 * @return
	 * @exception Exception
	 * @exception RemoteException
	 */
	public List getProcActivity( String procId, String userId, String instId ) throws Exception, RemoteException;

	/**
	 * 获取当前用户已经办理的活动中的处理人
	 * 
	 * @param procId
	 *            流程id号
	 * @param actiId
	 *            活动id号
	 * @return
	 * @exception Exception
	 * @exception RemoteException
	 */
	public String[] getProcActiUser( String procId, String actiId, String instId ) throws Exception, RemoteException;

	/**
	 * 记录办理信息
	 * 
	 * @param procId
	 *            流程id号
	 * @param actiId
	 *            活动ID号
	 * @param instId
	 *            流程实例id号
	 * @param userId
	 *            用户id号
	 * @param opinion
	 *            意见
	 * @param dealTime
	 *            流转时间
	 * @param status
	 *            通过
	 * @param isPyi
	 *            是否拟议
	 * @exception Exception
	 * @exception RemoteException
	 */
	public void insertDealWith( String procId, String actiId, String instId, String userId, String opinion, String yijian, String dealTime, String status, String isPyi ) throws Exception, RemoteException;

	/**
	 * 根据节点实例id号更新节点状态
	 * 
	 * @param instId
	 *            流程实例id
	 * @param status
	 *            节点id号
	 * @exception Exception
	 * @exception RemoteException
	 */
	public void operateWork( String[] instId, String[] status ) throws Exception, RemoteException;

	/**
	 * 完成工作,删除已经产生的节点
	 * 
	 * @exception Exception
	 * @exception RemoteException
	 */
	public void completeWork( String[] procId, String instId ) throws Exception, RemoteException;

	/**
	 * 获取该流转记录是否可以流转
	 * 
	 * @param procId
	 *            流程id号
	 * @param instId
	 *            活动实例id
	 * @return String
	 * @exception Exception
	 * @exception RemoteException
	 */
	public String getAllowTransition( String procId, String instId, String dealInfoId ) throws Exception, RemoteException;

	/**
	 * 用户流转工作实例
	 * 
	 * @param actiInstId
	 *            活动实例id
	 * @param nodeId
	 *            节点id
	 * @param userId
	 *            流程id
	 * @param candId
	 *            流程id
	 * @exception Exception
	 * @exception RemoteException
	 */
	public void transitionWork( String actiInstId, String[] nodeId, String userId, String candId ) throws Exception, RemoteException;

	/**
	 * 获取文件数
	 * 
	 * @param instId
	 *            活动实例id
	 * @return String 文件数组
	 * @exception Exception
	 * @exception RemoteException
	 */
	public String[] getFileCount( String instId ) throws Exception, RemoteException;

	/**
	 * 获取字段名称如通过名称
	 * 
	 * @param procId
	 *            流程id号
	 * @exception Exception
	 * @exception RemoteException
	 */
	public String getFieldName( String procId ) throws Exception, RemoteException;

	/**
	 * 获取活动实例下面的所有下一活动节点
	 * 
	 * @param procId
	 *            流程id号
	 * @param actiId
	 *            活动id号
	 * @param instId
	 *            活动实例id号
	 * @throws Exception、RemoteException
	 */
	public List getAllNextActivity( String procId, String actiId, String instId ) throws Exception, RemoteException;

	/**
	 * 获取可以转办或者收回的数组
	 * 
	 * @param procId
	 *            流程id号
	 * @param actiId
	 *            活动id号
	 * @param userId
	 *            用户id号
	 * @throws Exception、RemoteException
	 */
	public List getDealProc( String procId, String actiId, String userId ) throws Exception, RemoteException;

	/**
	 * 撤销工作
	 * 
	 * @throws Exception、RemoteException
	 */
	public void workCancel( String[] instId ) throws Exception, RemoteException;

	/**
	 * 获取工作的办理类型
	 * 
	 * @procId 流程id号
	 * @userId 活动id号
	 * @instId 活动id号
	 * @throws Exception、RemoteException
	 */
	public String getTransactType( String procId, String userId, String instId ) throws Exception, RemoteException;

	/**
	 * 根据活动id号获取对应字段的名称
	 * 
	 * @param fieldId
	 *            字段id号
	 * @throws Exception、RemoteException
	 */
	public List getFieldDesName( String[] fieldId ) throws Exception, RemoteException;

	/**
	 * 获取子表对应的字段
	 * 
	 * @param tableName
	 *            数据库表名称
	 * @throws Exception、RemoteException
	 */
	public List getChildField( String tableName, String condition ) throws Exception, RemoteException;

	/**
	 * 获取子表对应的字段和值
	 * 
	 * @param tableName
	 *            数据库表名称
	 * @return
	 * @exception Exception
	 * @exception RemoteException
	 */
	public List getChildTableValue( String tableName, List fieldId, String condition, String childField ) throws Exception, RemoteException;

	/**
	 * 更新子表字段
	 * 
	 * @param tableName
	 *            数据库表名称
	 * @exception Exception
	 * @exception RemoteException
	 */
	public void updateChildTable( String tableName, String parentId, String childId ) throws Exception, RemoteException;

	/**
	 * 获取下一节点的id号
	 * 
	 * @param procId
	 *            流程id号
	 * @param instId
	 *            实例id号
	 * @param actiId
	 *            活动id号
	 * @exception Exception
	 * @exception RemoteException
	 */
	public String[] getProceedFirstActivity( String procId, String instId, String actiId ) throws Exception, RemoteException;

	/**
	 * 获取下一节点的下一步处理人
	 * 
	 * @param procId
	 *            流程id号
	 * @param actId
	 *            活动id号
	 * @param nodeId
	 *            节点id号
	 * @param actImpleId
	 *            活动实例id号
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public String getNextStepUserName( String procId, String actId, String nodeId, String actImpleId ) throws Exception, RemoteException;

	/**
	 * 获取下一节点的下一步处理人
	 * 
	 * @param procId
	 *            流程id号
	 * @param actId
	 *            活动id号
	 * @param nodeId
	 *            节点id号
	 * @param actImpleId
	 *            活动实例id号
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public String getNextStepUserId( String procId, String actId, String nodeId, String actImpleId ) throws Exception, RemoteException;

	/**
	 * 根据节点实例id号更新节点状态
	 * 
	 * @param instId
	 *            流程实例id
	 * @exception Exception
	 * @exception RemoteException
	 */
	public void operateWork( String[] instId, String[] status, String procId, String[] values ) throws Exception, RemoteException;
}
