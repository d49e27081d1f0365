/*
 * Local business view of the channel bean, with the same six operations as the remote object,
 * obtained from WFChannelEJBLocalHome.create(). Each method declares only Exception and no
 * RemoteException, as local calls stay within the same JVM.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.EJBLocalObject;

public interface WFChannelEJBLocal extends EJBLocalObject {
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
}
