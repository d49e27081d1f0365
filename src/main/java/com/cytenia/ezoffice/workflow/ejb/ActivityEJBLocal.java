package com.cytenia.ezoffice.workflow.ejb;

import com.cytenia.ezoffice.workflow.po.WFActivityPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * 主要进行与活动的有值相关的操作
 */

public interface ActivityEJBLocal extends EJBLocalObject
{
	/**
	 * 根据流程id得到流程关联字段
	 * 
	 * @param processId
	 *            流程id号
	 * @return List 字段列表
	 * @exception Exception
	 */
	public List getField( String processId ) throws Exception;

	/**
	 * 添加没有一个活动的流程
	 * 
	 * @param activityName
	 *            添加活动的名称
	 * @param processId
	 *            流程id号
	 * @param activityType
	 *            活动类型
	 * @exception Exception
	 */
	public void addWithoutCondition( String[] activityName, String[] processId, String[] activityType ) throws Exception;

	/**
	 * 添加有条件活动的流程
	 * 
	 * @param activityName
	 *            添加活动的名称
	 * @param processId
	 *            流程id号
	 * @param activityType
	 *            活动类型
	 * @param fromActivityId
	 *            开始活动id号
	 * @param fromTitle
	 *            开始活动的条件
	 * @param toActivityId
	 *            到达的活动id号
	 * @exception Exception
	 */
	public void addWithCondition( String[] activityName, String[] processId, String[] activityType, String[] fromActivityId, String[] fromTitle, String[] fromCondition, String[] toActivityId, String[] toCondition )
			throws Exception;

	/**
	 * 删除流程
	 * 
	 * @param activityId
	 *            删除的活动id号
	 * @exception Exception
	 */
	public void delete( String activityId ) throws Exception;

	/**
	 * 根据流程id号删除流程
	 * 
	 * @param processId
	 *            流程id号
	 * @exception Exception
	 */
	public void deleteAll( String processId ) throws Exception;

	/**
	 * 根据开始活动得到该活动指向的活动以及流转条件
	 * 
	 * @param activityId
	 *            活动id号
	 * @return List 开始该活动的活动列表
	 * @exception Exception
	 */
	public List getFromActivity( String activityId ) throws Exception;

	/**
	 * 根据流程id得到所有的活动节点
	 * 
	 * @param processId
	 *            流程id号
	 * @exception Exception
	 * @return List
	 */
	public List getActivity( String processId ) throws Exception;

	/**
	 * 根据活动节点id得到从该节点指向的活动节点的信息
	 * 
	 * @param activityId
	 *            活动节点id号
	 * @exception Exception
	 * @return List
	 */
	public List getToActivity( String activityId ) throws Exception;

	/**
	 * 设置某个节点为开始节点
	 * 
	 * @param processId
	 *            流程id号
	 * @param activityId
	 *            活动节点id号
	 * @exception Exception
	 */
	public void setStartActivity( String processId, String activityId ) throws Exception;

	/**
	 * 选择了流程以后创建其主要的活动,包括开始结束两个活动
	 * 
	 * @param fieldId
	 *            关联字段id列表
	 * @param procId
	 *            流程id号
	 * @param processName
	 *            流程名称
	 * @param userId
	 *            用户id号
	 * @exception Exception
	 */
	public void setActivity( String[] fieldId, String[] fieldName, String[] procId, String[] condition, String processName, String userId ) throws Exception;

	/**
	 * 获取活动信息
	 * 
	 * @param activityId
	 *            活动id号
	 * @exception Exception
	 */
	public WFActivityPO getActivityInfo( String activityId ) throws Exception;

	/**
	 * 对流程图进行相应的没有条件的操作
	 * 
	 * @param nodeId
	 *            节点id号
	 * @param nodeName
	 *            节点名称
	 * @param nodeType
	 *            节点类型
	 * @param processId
	 *            流程id号
	 * @exception Exception
	 */
	public void updateWithoutCondition( String[] nodeId, String[] nodeName, String[] nodeType, String processId ) throws Exception;

	/**
	 * 对流程图进行相应的有条件的操作
	 * 
	 * @param activityName
	 *            添加活动的名称
	 * @param processId
	 *            流程id号
	 * @param activityType
	 *            活动类型
	 * @param fromActivityId
	 *            开始活动id号
	 * @param fromTitle
	 *            开始活动的条件
	 * @param toActivityId
	 *            到达的活动id号
	 * @exception Exception
	 */
	public void updateWithCondition( String[] activityName, String[] processId, String[] activityType, String[] fromActivityId, String[] fromTitle, String[] fromCondition, String[] toActivityId, String[] toCondition,
			String newName ) throws Exception;

	/**
	 * 得到工作流的开始结束节点的信息
	 * 
	 * @param processId
	 *            流程id号
	 * @exception Exception
	 */
	public List getBeginEndActivity( String processId ) throws Exception;
}
