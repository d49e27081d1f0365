/*
 * Forwards every call for account settings, ordering mode, card records, templates and user
 * details to a newly created EzcardEJBBean and hands back its result unchanged. Each method builds
 * its own bean, so the bean's per-call session handling never overlaps between requests. Return
 * values follow the bean's conventions. False, zero or null, or an empty list or string, usually
 * means the bean caught and printed a HibernateException instead of throwing it here.
 */
package com.cytenia.ezoffice.ezcard.bd;

import com.cytenia.ezoffice.ezcard.ejb.EzcardEJBBean;
import com.cytenia.ezoffice.ezcard.po.AccountSetPO;
import com.cytenia.ezoffice.ezcard.po.EzCardPO;
import com.cytenia.ezoffice.ezcard.po.OrderSetPO;
import com.cytenia.ezoffice.ezcard.po.TemplateSetPO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.HibernateException;

/**
 * Holds no fields; only the beans it creates carry a session, and each of those lives for a single
 * call.
 */
public class EzcardBD {

	/**
	 * 获取帐号设置
	 * 
	 * @param domainId
	 * @return
	 * @throws HibernateException
	 */
	public AccountSetPO loadAccountSetPO(String domainId) throws HibernateException {
		// Null comes back when the domain has no account settings row or when the lookup failed
		// inside the bean.
		EzcardEJBBean bean = new EzcardEJBBean();
		AccountSetPO accountSetPO = bean.loadAccountSetPO(domainId);
		return accountSetPO;
	}

	/**
	 * 保存帐号设置
	 * 
	 * @param accountSetPO
	 * @return
	 * @throws HibernateException
	 */
	public boolean saveAccountSetPO(AccountSetPO accountSetPO) throws HibernateException {
		// True only when the bean flushed the insert or update of this domain's single settings
		// row.
		EzcardEJBBean bean = new EzcardEJBBean();
		boolean result = bean.saveAccountSetPO(accountSetPO);
		return result;
	}

	/**
	 * 获取下单方式
	 * 
	 * @param domainId
	 * @return
	 * @throws HibernateException
	 */
	public OrderSetPO loadOrderSetPO(String domainId) throws HibernateException {

		EzcardEJBBean bean = new EzcardEJBBean();
		OrderSetPO orderSetPO = bean.loadOrderSetPO(domainId);
		return orderSetPO;
	}

	/**
	 * 保存下单方式
	 * 
	 * @param orderSetPO
	 * @return
	 * @throws HibernateException
	 */
	public boolean saveOrderSetPO(OrderSetPO orderSetPO) throws HibernateException {
		EzcardEJBBean bean = new EzcardEJBBean();
		boolean result = bean.saveOrderSetPO(orderSetPO);
		return result;
	}

	/**
	 * 录入保存DSCARD表单数据
	 * 
	 * @param ezCardPO
	 * @return
	 * @throws HibernateException
	 */
	public Long saveEzCrad(EzCardPO ezCardPO) throws HibernateException {
		EzcardEJBBean bean = new EzcardEJBBean();
		// The zero is replaced by the bean's return value, which is itself 0 when saving fails, so
		// callers test for zero rather than null.
		Long result = Long.valueOf("0");
		result = bean.saveEzCrad(ezCardPO);
		return result;
	}

	/**
	 * 修改保存DSCARD表单数据
	 * 
	 * @param ezCardPO
	 * @return
	 * @throws HibernateException
	 */
	public Long modifyEzCrad(EzCardPO ezCardPO) throws HibernateException {
		EzcardEJBBean bean = new EzcardEJBBean();
		Long result = Long.valueOf("0");
		// The bean returns 1 after a successful update and 0 on failure.
		result = bean.modifyEzCrad(ezCardPO);
		return result;
	}

	/**
	 * 获取EZCARD详细信息
	 * 
	 * @param ezCardId
	 * @return EzCardPO
	 * @throws HibernateException
	 */
	public EzCardPO loadEzCrad(Long ezCardId) throws HibernateException {
		EzcardEJBBean bean = new EzcardEJBBean();
		EzCardPO ezCardPO = bean.loadEzCrad(ezCardId);
		return ezCardPO;
	}

	/**
	 * 删除ezCARD数据
	 * 
	 * @param ids
	 * @return
	 * @throws HibernateException
	 */
	public boolean delEzCard(String ids) throws HibernateException {
		EzcardEJBBean bean = new EzcardEJBBean();
		// ids is a comma-separated list of card ids, and the bean deletes all of them in one
		// session.
		boolean result = bean.delEzCard(ids);
		return result;
	}

	/**
	 * 修改数据状态
	 * 
	 * @param ezCardId
	 * @param status
	 * @return
	 * @throws HibernateException
	 */
	public boolean updateEzCardStatus(String ezCardId, String status) throws HibernateException {
		EzcardEJBBean bean = new EzcardEJBBean();
		// status is written as given; ezCardId must parse as a long.
		boolean result = bean.updateEzCardStatus(ezCardId, status);
		return result;
	}

	/**
	 * 保存模版管理数据
	 * 
	 * @param templateSetPO
	 * @return
	 * @throws HibernateException
	 */
	public Long saveTemplateSet(TemplateSetPO templateSetPO) throws HibernateException {
		EzcardEJBBean bean = new EzcardEJBBean();
		Long result = Long.valueOf("0");
		// Yields the generated template id, or 0 if the save failed.
		result = bean.saveTemplateSet(templateSetPO);
		return result;
	}

	/**
	 * 修改模版管理数据
	 * 
	 * @param templateSetPO
	 * @return
	 * @throws HibernateException
	 */
	public boolean updateTemplateSet(TemplateSetPO templateSetPO) throws HibernateException {
		EzcardEJBBean bean = new EzcardEJBBean();
		boolean result = bean.updateTemplateSet(templateSetPO);
		return result;
	}

	/**
	 * 获取模版管理数据详细信息
	 * 
	 * @param templateId
	 * @return
	 * @throws HibernateException
	 */
	public TemplateSetPO loadTemplateSet(Long templateId) throws HibernateException {
		EzcardEJBBean bean = new EzcardEJBBean();
		TemplateSetPO templateSetPO = bean.loadTemplateSet(templateId);
		return templateSetPO;
	}

	/**
	 * 删除模版管理数据
	 * 
	 * @param templateId
	 * @return
	 * @throws HibernateException
	 */
	public boolean delTemplateSet(Long templateId) throws HibernateException {
		EzcardEJBBean bean = new EzcardEJBBean();
		// The bean only flags the template as deleted, so the row stays in the table but drops out
		// of getTemplateSetList and getTemplateName.
		boolean result = bean.delTemplateSet(templateId);
		return result;
	}

	/**
	 * 添加DSCARD订制业务模版时所需要的范围设置参数（在EJB完成）
	 * 
	 * @param userId
	 * @param orgId
	 * @param userScope
	 * @param domainId
	 * @return
	 * @throws HibernateException
	 */
	public List getTemplateSetList(String userId, String orgId, String userScope, String domainId) throws HibernateException {
		EzcardEJBBean bean = new EzcardEJBBean();
		// userScope is the caller's scope string; the bean combines it with the user's own scope
		// and groups to build the matching conditions.
		List list = bean.getTemplateSetList(userId, orgId, userScope, domainId);
		return list;
	}

	/**
	 * 取某个用户的信息
	 * 
	 * @param empId
	 * @return
	 * @throws HibernateException
	 * @throws SQLException
	 */
	public List getUserInfo(Long empId) throws HibernateException, SQLException {
		EzcardEJBBean bean = new EzcardEJBBean();
		// The list holds at most one ten-field array of the employee's contact data, with work
		// addresses already resolved.
		List list = bean.getUserInfo(empId);
		return list;
	}

	/**
	 * 更改数据状态为删除状态
	 * 
	 * @param oaflowIds
	 * @return
	 * @throws HibernateException
	 * @throws SQLException
	 */
	public boolean updateEzCardStatusByOaflowId(String oaflowIds) throws HibernateException, SQLException {
		EzcardEJBBean bean = new EzcardEJBBean();
		// oaflowIds is comma-separated; every card row tied to any of them gets status 2.
		boolean flag = bean.updateEzCardStatusByOaflowId(oaflowIds);
		return flag;
	}

	/**
	 * 流程同步时更改数据中dscard编号和快递地址
	 * 
	 * @param oaflowId
	 * @param ezCardNum
	 * @param ezCardAddress
	 * @return
	 * @throws HibernateException
	 * @throws SQLException
	 */
	public boolean updateEzCardByOaflowId(String oaflowId, String ezCardNum, String ezCardAddress) throws HibernateException, SQLException {
		EzcardEJBBean bean = new EzcardEJBBean();
		// Overwrites the number and the address on every card row with this flow id.
		boolean flag = bean.updateEzCardByOaflowId(oaflowId, ezCardNum, ezCardAddress);
		return flag;
	}

	/**
	 * 根据模版ID获取模版名称
	 * 
	 * @param templateId
	 * @return
	 * @throws HibernateException
	 */
	public String getTemplateName(String templateId) throws HibernateException {
		EzcardEJBBean bean = new EzcardEJBBean();
		// Empty string when the template is missing, flagged deleted, or the query failed.
		String name = bean.getTemplateName(templateId);
		return name;
	}

	/**
	 * 根据表单ID获取该表单上订制的所有卡号
	 * 
	 * @param oaflowId
	 * @return
	 * @throws HibernateException
	 */
	public List getEzCardInfoByOaFlowId(Long oaflowId) throws HibernateException {
		List list = new ArrayList();
		// The empty list is replaced by the bean's list, which holds one id, user id and user name
		// row per card on that flow.
		EzcardEJBBean bean = new EzcardEJBBean();
		list = bean.getEzCardInfoByOaFlowId(oaflowId);
		return list;
	}

}
