package com.cytenia.ezoffice.workflow.ejb;

import com.cytenia.ezoffice.workflow.po.WFActivityPO;
import com.cytenia.ezoffice.workflow.po.WFPackagePO;
import com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * 主要进行与流程相关的操作
 */

public interface ProcessEJBLocal extends EJBLocalObject
{
	/**
	 * 添加流程包
	 * 
	 * @param p
	 *            包对象
	 * @exception Exception
	 */
	public void addPackage( WFPackagePO p ) throws Exception;

	/**
	 * 删除包 通过获取其下所有流程入信息的方式 用java进行循环
	 * 
	 * @param packageId
	 *            需要删除包的id号
	 * @return
	 * @exception Exception
	 */
	public List getPackSimpInfo( String packageId ) throws Exception;

	/**
	 * 更新流程包
	 * 
	 * @param packageId
	 *            流程包的id
	 * @exception Exception
	 */
	public void updatePackage( String packageId, String name, String remark ) throws Exception;

	/**
	 * 删除流程包
	 * 
	 * @param packageId
	 *            流程包的id
	 * @exception Exception
	 */
	public void deletePackage( String packageId ) throws Exception;

	/**
	 * 获取数据库表名称以及说明信息
	 * 
	 * @return
	 * @exception Exception
	 */
	public List getTableSimpInfo() throws Exception;

	/**
	 * 获取包id和包名称
	 * 
	 * @return
	 * @exception Exception
	 */
	public List getPackIdName() throws Exception;

	/**
	 * 添加流程
	 * 
	 * @param p
	 *            流程对象
	 * @return
	 * @exception Exception
	 */
	public Boolean addProcess( WFWorkFlowProcessPO p, String editType, String[] fieldId ) throws Exception;

	/**
	 * 得到拼装的流程查询的where子句
	 * 
	 * @param packId
	 *            包id
	 * @param procId
	 *            流程id
	 * @param userId
	 *            用户id
	 * @exception Exception
	 */
	public String getProcWhereSql( String packId, String procId, String userId ) throws Exception;

	/**
	 * 获取流程信息
	 * 
	 * @param processId
	 *            流程id号
	 * @return
	 * @exception Exception
	 */
	public List getProcInfo( String processId ) throws Exception;

	/**
	 * 更新流程的信息
	 * 
	 * @param packId
	 *            包id
	 * @return
	 * @exception Exception
	 */
	public Boolean updateProcess( String packId, String[] procName, String[] procDesc ) throws Exception;

	/**
	 * 删除等待流程
	 * 
	 * @param processId
	 *            流程id
	 * @exception Exception
	 */
	public void deleteProcess( String processId ) throws Exception;

	/**
	 * 根据用户得到所有处理的流程
	 * 
	 * @param userId
	 *            用户ID
	 * @return List 所有流程列表
	 * @exception Exception
	 */
	public List getUserProcess( String userType, String userId ) throws Exception;

	/**
	 * 判断流程中是否存在开始活动
	 * 
	 * @param processId
	 *            流程ID
	 * @return Boolean
	 * @exception Exception
	 */
	public Boolean hasBeginActivity( String processId ) throws Exception;

	/**
	 * 获取设置成不能够更新的流程字段
	 * 
	 * @param packId
	 *            包id号
	 * @return 字段名称的数组
	 * @throws Exception
	 */
	public List getNoWriteField( String packId ) throws Exception;

	/**
	 * 获取某个流程的第一个活动节点
	 * 
	 * @param processId
	 *            流程id
	 * @return 活动对象
	 * @exception Exception
	 */
	public WFActivityPO getFirstActivity( String processId ) throws Exception;

	/**
	 * 获取用户下面已办流程
	 * 
	 * @param packId
	 *            包ID
	 * @param userId
	 *            用户ID
	 * @return List 已办流程列表
	 * @throws Exception
	 */
	public List getUserDossProc( String packId, String userId ) throws Exception;

	/**
	 * 获取流程是否有撤销的权利
	 * 
	 * @param processId
	 *            流程id号
	 * @return
	 * @exception Exception
	 */
	public String getCanVindicate( String processId ) throws Exception;

	/**
	 * 获取流程说明
	 * 
	 * @param processId
	 *            流程id号
	 * @exception Exception
	 */
	public String getDescription( String processId ) throws Exception;

	/**
	 * 获取事宜提醒的对应字段名称
	 * 
	 * @param processId
	 *            流程id号
	 * @exception Exception
	 */
	public String getRemindField( String processId ) throws Exception;
}
