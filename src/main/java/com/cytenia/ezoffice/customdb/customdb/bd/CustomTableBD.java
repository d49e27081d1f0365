/*
 * Loads the FieldPO records of the custom table bound to a workflow module within a domain,
 * optionally limited to one sysAttr and ordered by field sequence and then ID. It uses an HQL
 * query on the inherited session and closes that session after each call.
 */
package com.cytenia.ezoffice.customdb.customdb.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

public class CustomTableBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(CustomTableBD.class.getName());
	
	/**
	 * 方法描述：根据流程模块Id查询字段
	 * @param declarationModuleId
	 * @param domainId
	 * @param sysAttr
	 * @return
	 */
	public List getFieldsByWfModuleId(String declarationModuleId,String domainId,String sysAttr) throws Exception{
		List list = new ArrayList();
		String hql = "select po from com.cytenia.ezoffice.customdb.customdb.po.FieldPO po where " +
				"po.domainId="+domainId+" and po.tablePO.wfModuleId=:wfModuleId ";
		// The sysAttr clause and its setString below use the same test, so the named parameter is
		// bound exactly when it appears in the query.
		if(!CommonUtils.isEmpty(sysAttr))
			hql += " and po.sysAttr=:sysAttr ";
		hql += " order by po.fieldSequence, po.fieldId";
		
		try{
			begin();
			Query query = session.createQuery(hql);
			query.setString("wfModuleId", declarationModuleId);
			if(!CommonUtils.isEmpty(sysAttr))
				query.setString("sysAttr", sysAttr);
			return query.list();
		}catch (Exception e) {
			e.printStackTrace();
			throw e;
		}finally{
			session.close();
		}
	}
	public List getFieldsByWfModuleId(String declarationModuleId,String domainId) throws Exception{
		// Passing null leaves out the sysAttr filter.
		return getFieldsByWfModuleId(declarationModuleId,domainId, null);
	}
}
