/*
 * Lists the workflow packages of one module and domain as Object[] rows of id, name, code and
 * sort, and opens and closes the inherited Hibernate session around the query.
 */
package com.cytenia.ezoffice.bpm.bd;

import com.cytenia.common.hibernate.HibernateBase;

import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

public class BPMPackageBD extends HibernateBase {

	private static Logger logger = Logger.getLogger(BPMPackageBD.class
			.getName());
	
	/**
	 * 
	 * 查找包列表
	 * @param moduleId
	 * @param domainId
	 * @return 包ID、包名称、包编码、排序号的列表
	 */
	public List getPackageList(String moduleId , String domainId)
	{
		List list = new ArrayList() ;
		try {
			begin();
			String hql = "" ;

			hql = "select aaa.wfPackageId, aaa.packageName,aaa.packageCode,aaa.sort " +
					" from com.cytenia.ezoffice.workflow.po.WFPackagePO aaa  " +
					" where  aaa.moduleId = :moduleId and aaa.domainId = :domainId ";

			// Sorts by sort ascending; packages with equal sort put the higher id first.
			hql = hql+"   order by aaa.sort asc,aaa.wfPackageId desc  ";

			logger.debug(" hql :" + hql);
			Query query=session.createQuery(hql);
			// Both ids are trimmed and parsed to long; a null or non-numeric id throws, is caught
			// below, and an empty list is returned.
			query.setLong("moduleId", Long.valueOf(moduleId.trim()).longValue());
			query.setLong("domainId", Long.valueOf(domainId.trim()).longValue());
			 list=query.list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return list;	
	}
}
