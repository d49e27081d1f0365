package com.cytenia.ezoffice.workflow.ejb;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * 主要进行与流程有关的所有操作
 */

public interface WorkFlowFormEJBLocal extends EJBLocalObject
{

	/**
	 * 测试数据源连接
	 * 
	 * @exception Exception
	 */
	public void testSource() throws Exception;

	/**
	 * 获取数据库表信息
	 * 
	 * @param tableName
	 *            数据库表名称
	 * @return
	 * @exception Exception
	 */
	public List getFormFields( String tableName ) throws Exception;

	/**
	 * 获取表的标识和名称信息
	 * 
	 * @param tableName
	 *            数据库表名称
	 * @return
	 * @exception Exception
	 */
	public List getIdValue( String tableName, String condition ) throws Exception;

	/**
	 * 获取表的名称
	 * 
	 * @param id
	 *            流程id
	 * @return
	 * @exception Exception
	 */
	public String getTableName( String id ) throws Exception;

	/**
	 * 获取对应表的信息
	 * 
	 * @param tableName
	 *            数据库表名称
	 * @return
	 * @exception Exception
	 */
	public int insertFormRecord( String tableName, String user, String instId, List fieldList, List fieldId, List fileCount ) throws Exception;

	/**
	 * 插入流程信息
	 * 
	 * @param tableName
	 *            数据库表名称
	 * @return
	 * @exception Exception
	 */
	public int insertTable( String tableName, String condition, List valueList, String userId ) throws Exception;

	/**
	 * 通过活动节点id、流程id得到第一步处理人
	 * 
	 * @param procId
	 *            流程id号
	 * @param activityId
	 *            活动节点ID
	 * @return
	 * @exception Exception
	 */
	public List getCandidate( String procId, String activityId ) throws Exception;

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
	 */
	public void copyProcInfo( String oldProcId, String newProcId, String oldInstId, String newInstId ) throws Exception;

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
	 */
	public String getAFieldValue( String tableName, String condition, String fieldName ) throws Exception;

	/**
	 * 通过用户ID去找其直接领导人ID
	 * 
	 * @param userId
	 *            用户id号
	 * @return
	 * @exception Exception
	 */
	public String getLeader( String userId ) throws Exception;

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
	 * @exception Exception
	 */
	public String[] getPress( String procId, String instId, String activityId ) throws Exception;

	/**
	 * 执行更新操作
	 * 
	 * @param sql
	 *            sql指令列表
	 * @exception Exception
	 */
	public void updateTable( List sql ) throws Exception;

	/**
	 * 通过对应的表名和id来获取字段以及其对应的值
	 * 
	 * @param tableName
	 *            表名称
	 * @param condition
	 *            表的唯一主键
	 * @return
	 * @exception Exception
	 */
	public List getFieldAndValue( String tableName, String condition ) throws Exception;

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
	 */
	public List getRWList( String procId, String actiId, String instId ) throws Exception;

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
	 */
	public List getDealWithComment( String instId, String actiId, String procId ) throws Exception;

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
	 */
	public void newRandomWork( String procId, String actiId, String instId ) throws Exception;

	/**
	 * 获取某个活动后面的活动
	 * 
	 * @param procId
	 *            流程id号
	 * @param activityId
	 *            活动id号
	 * @return
	 * @exception Exception
	 */
	public List getNextActivity( String procId, String activityId, String instId ) throws Exception;

	/**
	 * 获取活动的活动类型
	 * 
	 * @param procId
	 *            流程id号
	 * @param activityId
	 *            活动id号
	 * @return
	 * @exception Exception
	 */
	public String getActivityType( String procId, String activityId, String instId ) throws Exception;

	/**
	 * 获取用户办理过的
	 * 
	 * @param procId
	 *            流程id号
	 * @param userId
	 *            用户id号
	 * @return
	 * @exception Exception
	 */
	public List getProcActivity( String procId, String userId, String instId ) throws Exception;

	/**
	 * 获取当前用户已经办理的活动中的处理人
	 * 
	 * @param procId
	 *            流程id号
	 * @param actiId
	 *            活动id号
	 * @return
	 * @exception Exception
	 */
	public String[] getProcActiUser( String procId, String actiId, String instId ) throws Exception;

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
	 */
	public void insertDealWith( String procId, String actiId, String instId, String userId, String opinion, String yijian, String dealTime, String status, String isPyi ) throws Exception;

	/**
	 * 根据节点实例id号更新节点状态
	 * 
	 * @param instId
	 *            流程实例id
	 * @param status
	 *            节点id号
	 * @exception Exception
	 */
	public void operateWork( String[] instId, String[] status ) throws Exception;

	/**
	 * 完成工作,删除已经产生的节点
	 * 
	 * @exception Exception
	 */
	public void completeWork( String[] procId, String instId ) throws Exception;

	/**
	 * 获取该流转记录是否可以流转
	 * 
	 * @param procId
	 *            流程id号
	 * @param instId
	 *            活动实例id
	 * @return String
	 * @exception Exception
	 */
	public String getAllowTransition( String procId, String instId, String dealInfoId ) throws Exception;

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
	 */
	public void transitionWork( String actiInstId, String[] nodeId, String userId, String candId ) throws Exception;

	/**
	 * 获取文件数
	 * 
	 * @param instId
	 *            活动实例id
	 * @return String 文件数组
	 * @exception Exception
	 */
	public String[] getFileCount( String instId ) throws Exception;

	/**
	 * 获取字段名称如通过名称
	 * 
	 * @param procId
	 *            流程id号
	 * @exception Exception
	 */
	public String getFieldName( String procId ) throws Exception;

	/**
	 * 获取活动实例下面的所有下一活动节点
	 * 
	 * @param procId
	 *            流程id号
	 * @param actiId
	 *            活动id号
	 * @param instId
	 *            活动实例id号
	 * @throws Exception
	 */
	public List getAllNextActivity( String procId, String actiId, String instId ) throws Exception;

	/**
	 * 获取可以转办或者收回的数组
	 * 
	 * @param procId
	 *            流程id号
	 * @param actiId
	 *            活动id号
	 * @param userId
	 *            用户id号
	 * @throws Exception
	 */
	public List getDealProc( String procId, String actiId, String userId ) throws Exception;

	/**
	 * 撤销工作
	 * 
	 * @throws Exception
	 */
	public void workCancel( String[] instId ) throws Exception;

	/**
	 * 获取工作的办理类型
	 * 
	 * @procId 流程id号
	 * @userId 活动id号
	 * @instId 活动id号
	 * @throws Exception
	 */
	public String getTransactType( String procId, String userId, String instId ) throws Exception;

	/**
	 * 根据活动id号获取对应字段的名称
	 * 
	 * @param fieldId
	 *            字段id号
	 * @throws Exception
	 */
	public List getFieldDesName( String[] fieldId ) throws Exception;

	/**
	 * 获取子表对应的字段
	 * 
	 * @param tableName
	 *            数据库表名称
	 * @throws Exception
	 */
	public List getChildField( String tableName, String condition ) throws Exception;

	/**
	 * 获取子表对应的字段和值
	 * 
	 * @param tableName
	 *            数据库表名称
	 * @return
	 * @exception Exception
	 */
	public List getChildTableValue( String tableName, List fieldId, String condition, String childField ) throws Exception;

	/**
	 * 更新子表字段
	 * 
	 * @param tableName
	 *            数据库表名称
	 * @exception Exception
	 */
	public void updateChildTable( String tableName, String parentId, String childId ) throws Exception;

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
	 */
	public String[] getProceedFirstActivity( String procId, String instId, String actiId ) throws Exception;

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
	 */
	public String getNextStepUserName( String procId, String actId, String nodeId, String actImpleId ) throws Exception;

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
	 */
	public String getNextStepUserId( String procId, String actId, String nodeId, String actImpleId ) throws Exception;

	/**
	 * 根据节点实例id号更新节点状态
	 * 
	 * @param instId
	 *            流程实例id
	 * @exception Exception
	 */
	public void operateWork( String[] instId, String[] status, String procId, String[] values ) throws Exception;
}
