package com.cytenia.ezoffice.hrm.salary.ejb;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * 收入所得税税率表EJBLocal接口
 */
public interface IncomeTaxRatioEJBLocal extends javax.ejb.EJBLocalObject{
    /**
     *保存税率表
     */
	public Long saveIncomeTax(List  incomeTaxRatioList,Long domainId) throws Exception;
	
	/**
     *加载税率表
     */
	public List loadIncomeTax(Long domainId) throws Exception;

	/**
     * 获取所有税率表
     */
	public List getIncomeTaxList(Long domainId)throws Exception;

	
}
