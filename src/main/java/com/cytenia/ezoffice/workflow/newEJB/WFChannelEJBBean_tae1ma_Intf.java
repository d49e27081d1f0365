/*
 * Type through which EOImpl reaches the bean instance inside the InvocationWrapper. It lists the
 * six business methods, the session lifecycle callbacks and three Hibernate helpers (begin,
 * getSession, getTableId). WFChannelEJBBean_tae1ma_Impl implements it without declaring the
 * business methods itself, so they must come from WFChannelEJBBean. Both home classes look up
 * ejbCreate on this interface when they load.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import net.sf.hibernate.HibernateException;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public interface WFChannelEJBBean_tae1ma_Intf extends WLEnterpriseBean {
	public java.lang.Long delteWFChannel(java.lang.Long arg0) throws Exception;

	public java.util.List getChannelFlowBychannelId(java.lang.String arg0)
			throws Exception;

	public com.cytenia.ezoffice.workflow.po.WFChannelPO loadWfChannelPO(java.lang.Long arg0)
			throws Exception;

	public void saveChannelFlow(java.lang.String arg0, java.lang.Long arg1)
			throws Exception;

	public java.lang.Long saveWFChannelPO(
			com.cytenia.ezoffice.workflow.po.WFChannelPO arg0) throws Exception;

	public java.lang.Long updateWFChannelPO(
			com.cytenia.ezoffice.workflow.po.WFChannelPO arg0, java.lang.Long arg1)
			throws Exception;

	public void ejbCreate() throws javax.ejb.CreateException;

	public void ejbActivate();

	public void ejbPassivate();

	public void ejbRemove();

	public void setSessionContext(javax.ejb.SessionContext arg0);

	public void begin() throws HibernateException;

	public net.sf.hibernate.Session getSession() throws Exception;

	public Long getTableId() throws HibernateException;
}
