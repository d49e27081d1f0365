/*
 * Builds HQL queries over official document records inner-joined to their work records and runs
 * them through BDBase.getListByHQL with a page size. The send list filters by sending department;
 * the receive list filters by work status and receiving department. Both exclude deleted records
 * and keep docType 0.
 */
package com.cytenia.service.api.transcenter;

import com.cytenia.govezoffice.govtransition.trans.util.BDBase;

import java.util.ArrayList;
import java.util.List;

public class GovTransitionService {

	/**
	 * 获取公文-发文列表
	 * @param userId   
	 * @param orgId    发起者的 部门id
	 * @param pageSize 要获取的 公文个数
	 * @return
	 */
	public List getGovTransSendList(String userId,String orgId, String pageSize) {
		List resultList = new ArrayList();
		
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		
		viewSQL.append("  po.docId,po.docTitle,po.docCode,po.docLevel,po.docCreateDate ");
		fromSQL.append("  com.cytenia.govezoffice.govtransition.trans.po.TransPO po inner join po.transWorkId wkpo ");
		// orgId is trimmed and parsed as a long before being concatenated, so non-numeric input
		// throws NumberFormatException instead of entering the query text.
		whereSQL.append(" where 1=1 and po.docDelete=0 and po.docType=0 and po.docSendOrgId=").append(Long.parseLong(orgId.trim()));
		// ORDER BY goes into whereSQL because listByHQL_PageSize appends whereSQL last.
		whereSQL.append(" order by po.docSendDate desc,po.docCreateDate desc ");

		resultList = listByHQL_PageSize(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), pageSize);
		return resultList;
	}
	
	/**
	 * 获取接收的公文列表,根据状态
	 * @param userId       员工 id
	 * @param orgId        员工的 部门 id
	 * @param workStatus   收文状态
	 * @param pageSize     要获取的个数
	 * @return
	 */
	public List getGovTransReceiveList(String userId,String orgId,String workStatus,
			 String pageSize) {
		List resultList = new ArrayList();
		
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		
		viewSQL.append("  po.docId,po.docTitle,po.docCode,po.docLevel,po.docSendOrgName,po.docSendDate ")
			   .append("      ,wkpo.workId,wkpo.workUserName,wkpo.workDate,wkpo.workStatus,wkpo.workAdd,po.docSlowLevel ");
		fromSQL.append("  com.cytenia.govezoffice.govtransition.trans.po.TransPO po inner join po.transWorkId wkpo ");
		// workStatus is parsed as a long in the same way as orgId before it is placed in the
		// query.
		whereSQL.append(" where 1=1 and po.docDelete=0 and po.docType=0 and wkpo.workStatus = ").append(Long.parseLong(workStatus.trim()));
		whereSQL.append("     and wkpo.workOrgId = ").append(Long.parseLong(orgId.trim()));
		whereSQL.append(" order by wkpo.workDate desc,po.docSendDate desc,po.docCreateDate desc ");
       
		resultList = listByHQL_PageSize(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), pageSize);
		
		return resultList;
	}
	
	
	/**
	 * 用hql查询获取列表
	 * @param viewSQL    要查询的字段
	 * @param fromSQL    要查询的数据 表
	 * @param whereSQL   查询条件
	 * @param pageSize   要获取的个数
	 * @return
	 */
	private List listByHQL_PageSize(String viewSQL,String fromSQL,String whereSQL,String pageSize) {
		
		// fromSQL needs no trailing space, because every whereSQL here begins with a space.
		String HQL = " select "+viewSQL+" from "+fromSQL+whereSQL;
		
		BDBase bd = new BDBase();
		// pageSize is passed on unchanged as text.
		List lst = bd.getListByHQL(HQL, pageSize);

		return lst;
	}
}
