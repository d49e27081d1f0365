/*
 * Local view of the SalaryEJB operations, obtained from SalaryEJBLocalHome and called within the
 * same JVM, so methods declare only Exception and lists, maps and PO arguments are passed by
 * reference rather than serialized.
 */
package com.cytenia.ezoffice.hrm.salary.ejb;

import com.cytenia.ezoffice.hrm.salary.po.GzjlMxPO;
import com.cytenia.ezoffice.hrm.salary.po.GztPO;
import com.cytenia.ezoffice.hrm.salary.po.GzxmPO;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface SalaryEJBLocal extends EJBLocalObject
{
	//获取工资项
	public GzxmPO loadGzxmPO(Long id)throws Exception;

	//修改工资项
	public Long modifyGzxmPO(GzxmPO po) throws Exception;

	//获取所有工资项
	public List getGzxmList(Long domain_id) throws Exception;
	
	//根据所选择的部门,输出该部门的所有员工
	public List getEmployeeList(String org_seq, Long domain_id) throws Exception;

	//保存工资记录
	public Long saveGzjl(List gzjlPOList,List gzjlMxPOList,Map gzxmMap,String org_flow) throws Exception;
	
	//加载工资记录
	public Map loadGzjl(Long gzjl_id) throws Exception;
	
	//修改工资明细记录
	public Long modifyGzjl(GzjlMxPO po) throws Exception;
	
	/**
	 * These signatures mirror SalaryEJB apart from RemoteException; the employee lookup names its
	 * first parameter org_seq here but org_flow in the remote interface.
	 */
	public Boolean checkGzjl(String org_flow, String ff_year, String ff_month,String domain_id) throws Exception;
	
	public Map getGzxmWithGzt(String org_flow, String ffYear, String ffMonth,String domainId) throws Exception;
	
	public Map saveGzt(String gztIds,GztPO gztPO) throws Exception;
	
	public Map getGzjlByOrgIdAndFfYearMonth(String orgId, String gzYear, String gzMonth, String domainId) throws Exception;
	
	//查询"我的工资条"信息
	public Map loadMyGzt(Long usr_id) throws Exception;
	
	//获取工资表调整各项标题
	public LinkedHashMap getGztzItems(String[] gztIds,String startDate,String endDate,String orgIds,String deptIds,String domainId)throws Exception;
	
	//获取工资表调整各人员工资情况
	public Map getGztzMap(String[] gztIds,String startDate,String endDate,String orgIds,String deptIds,String[] gzxmIds,String[] gzxmNames,String domainId)throws Exception;

	//获取绩效列表信息
	public Map getQrgcbtjMap(String[] gztIds,String[] gzxmIds,String ffYear, String ffMonth,String orgId,String deptIds,String domainId,String gzjlId,String[] lddjs)throws Exception;
	
}
