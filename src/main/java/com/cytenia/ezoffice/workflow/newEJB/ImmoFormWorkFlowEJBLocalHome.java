/*
 * Local home that gives callers in the same JVM an ImmoFormWorkFlowEJBLocal through its single
 * create method.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ImmoFormWorkFlowEJBLocalHome extends EJBLocalHome {
	/**
	 * 创建本地接口
	 * 
	 * @return ImmoFormWorkFlowEJBLocal
	 * @throws CreateException
	 */
	ImmoFormWorkFlowEJBLocal create() throws CreateException;
}
