/*
 * Declares the same contract operations as ContractEJB for callers in the same container, reached
 * through ContractEJBLocalHome.create. The methods drop RemoteException and throw only the checked
 * Exception, so a failure surfaces as whatever the bean throws rather than as a transport error.
 * Keeping parameter and return types identical to the remote view lets one bean class serve both
 * interfaces.
 */
package com.cytenia.ezoffice.contract.ejb;

import com.cytenia.ezoffice.contract.po.ContractChangePO;
import com.cytenia.ezoffice.contract.po.ContractPO;
import com.cytenia.ezoffice.contract.po.ContractTypePO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Any signature change here must also be made in ContractEJB, or the two views will disagree about
 * what the bean offers. Ids follow the same split as the remote view: loadContract,
 * loadContractType, loadContractChangePO and the money sums take Long, while deletes, list
 * queries, maintenanceContract, updateChgAppstatus and delWorkFlow take the id as a String.
 * getReportForm receives its date bounds and its type, department and user filters as text.
 */
public interface ContractEJBLocal extends EJBLocalObject {
	/**
	 * 根据任务ID加载合同信息
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public ContractPO loadContract(Long id) throws Exception;

	/**
	 * 删除合同信息
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public boolean delContract(String id) throws Exception;

	/**
	 * 修改合同审批状态
	 * @param instanceId
	 * @param appstatus
	 * @return
	 * @throws Exception
	 */
	public boolean updateAppstatus(String instanceId, String appstatus) throws Exception;

	/**
	 * 插入合同
	 * @param contract
	 * @return
	 * @throws Exception
	 */
	public Long save(ContractPO contract) throws Exception;

	/**
	 * 插入合同类型
	 * @param contractType
	 * @return
	 * @throws Exception
	 */
	public Long saveContractType(ContractTypePO contractType) throws Exception;

	/**
	 * 修改合同类型
	 * @param contractType
	 * @return
	 * @throws Exception
	 */
	public boolean updateContractType(ContractTypePO contractType) throws Exception;

	/**
	 * 删除合同类型信息
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public boolean delContractType(String id) throws Exception;

	/**
	 * 加载合同类型信息
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public ContractTypePO loadContractType(Long id) throws Exception;

	/**
	 * 求出合同签约金额
	 * @param contractId
	 * @return
	 * @throws Exception
	 */
	public Long sumTalkMoneyAdd(Long contractId) throws Exception;
	/**
	 * 更新合同PO
	 * @param contract
	 * @return
	 * @throws Exception
	 */
	public boolean updateContractPO(ContractPO contract) throws Exception;

	/**
	 * 合同已付款
	 * @param contractId
	 * @return
	 * @throws Exception
	 */
	public Long sumGivedMoney(Long contractId) throws Exception;

	/**
	 * 合同已回款
	 * @param contractId
	 * @return
	 * @throws Exception
	 */
	public Long sumReceivedMoney(Long contractId) throws Exception;

	/**
	 * 保存合同变更
	 * @param contractChange
	 * @return
	 * @throws Exception
	 */
	public Long saveContractChangePO(ContractChangePO contractChange) throws Exception;

	/**
	 * 查看合同变更PO
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public ContractChangePO loadContractChangePO(Long id) throws Exception;

	/**
	 * 删除合同变更
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public boolean delContractChangePO(String id) throws Exception;

	/**
	 * 获得合同汇总报表
	 * @param startDate 开始时间
	 * @param endDate 结束日期
	 * @param contractType 合同类型ID
	 * @param dept 部门ID
	 * @param user 用户ID
	 * @return
	 * @throws Exception
	 */
	public List getReportForm(String startDate, String endDate, String contractType, String dept, String user) throws Exception;

	/**
	 * 查询合同已付款列表
	 * @param contractId
	 * @return
	 * @throws Exception
	 */
	public List getGivedList(String contractId) throws Exception;

	/**
	 * 查询合同已回款列表
	 * @param contractId
	 * @return
	 * @throws Exception
	 */
	public List getReceivedList(String contractId) throws Exception;

	/**
	 * 维护合同项目
	 * @param id --合同ID
	 * @param flag --页面修改状态
	 * 1：合同维护详细信息修改,2：付款信息写入,3：付款信息修改,4：收款信息修改,,5：合同终止
	 * @param userId 操作人登陆ID
	 * @param appstatus 合同状态
	 * 1：生效中，2：待验货，3：草稿，4：已废止
	 * @return 合同标题
	 * @throws Exception
	 */
	public String maintenanceContract(String id, String flag,String userId,String appstatus) throws Exception;

	/**
	 * 删除合同维护项目
	 * @param id--合同ID
	 * @return
	 * @throws Exception
	 */
	public boolean delConConvention(String id) throws Exception;

	/**
	 * 修改合同变更审批状态
	 * @param chgId
	 * @param instanceId
	 * @return
	 * @throws Exception
	 */
	public boolean updateChgAppstatus(String chgId ,String instanceId) throws Exception;

	/**
	 * 删除工作流实例
	 * @param instanceId
	 * @param downUrl
	 * @param contractId
	 * @return
	 * @throws Exception
	 */
	public boolean delWorkFlow(String instanceId,String downUrl, String contractId) throws Exception;

	/**
	 * 删除合同变更信息
	 * @param id  合同变更ID
	 * @return
	 * @throws Exception
	 */
	public boolean delContractChangeById(String id) throws Exception;

	/**
	 * 更新合同内容
	 * @param docId
	 * @param docContent
	 * @return
	 * @throws Exception
	 */
	public boolean updateContractContent(String docId , String docContent) throws Exception;

}
