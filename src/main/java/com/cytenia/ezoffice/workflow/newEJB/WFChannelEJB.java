/*
 * Declares remote operations on channel records keyed by Long ids, taking or returning WFChannelPO
 * objects, plus a list lookup keyed by a String id and a save of a String channel flow; each
 * method declares both Exception and RemoteException.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.ezoffice.workflow.po.WFChannelPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface WFChannelEJB extends EJBObject{

	public Long saveWFChannelPO(WFChannelPO oPO) throws Exception,RemoteException;
	public List getChannelFlowBychannelId(String channelId)throws Exception,RemoteException;
	public Long updateWFChannelPO(WFChannelPO oPO,Long modelId) throws Exception,RemoteException;
	public void saveChannelFlow(String channelFlow,Long channelId)throws Exception,RemoteException;
	public Long delteWFChannel(Long channelId)throws Exception,RemoteException;
	public WFChannelPO loadWfChannelPO(Long channelId)throws Exception,RemoteException;


}
