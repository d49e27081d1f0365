/*
 * Declares the full method set of the bean implementation, combining the session lifecycle
 * callbacks with the workflow channel operations and the Hibernate session helpers, so the bean
 * can be reached through one type.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.ezoffice.workflow.po.WFChannelPO;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

/**
 * Both home classes look up the no-argument ejbCreate on this interface by reflection when they
 * load, so removing or re-signing that method makes them fail to initialize.
 */
public interface WFChannelEJB_et0kny_Intf extends WLEnterpriseBean {
	void begin() throws HibernateException;
  
  Long delteWFChannel(Long id) throws Exception;

  void ejbActivate();

  void ejbCreate()
    throws CreateException;

  void ejbPassivate();

  void ejbRemove();

  List getChannelFlowBychannelId(String channelId) throws Exception;

  Session getSession() throws Exception;

  Long getTableId() throws HibernateException;

  WFChannelPO loadWfChannelPO(Long id) throws Exception;

  void saveChannelFlow(String channelid, Long flow) throws Exception;

  Long saveWFChannelPO(WFChannelPO po) throws Exception;

  void setSessionContext(SessionContext sessioncontext);

  Long updateWFChannelPO(WFChannelPO po, Long id) throws Exception;
}
