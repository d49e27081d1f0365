package com.cytenia.ezoffice.hrm.salary.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * 收入所得税税率表EJBLocalHome接口
 */
public interface IncomeTaxRatioEJBLocalHome extends javax.ejb.EJBLocalHome{
    /**
     *创建操作
     */
	public IncomeTaxRatioEJBLocal create() throws CreateException, CreateException;
}
