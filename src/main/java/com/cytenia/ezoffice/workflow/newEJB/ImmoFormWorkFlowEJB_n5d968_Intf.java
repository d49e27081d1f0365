/*
 * Type through which the local and remote object classes reach a bean instance. It joins the
 * WLEnterpriseBean bookkeeping accessors with the bean's business, lifecycle and helper methods.
 * ImmoFormWorkFlowEJB_n5d968_Impl implements it, mostly through methods inherited from the bean
 * class.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionContext;
import javax.sql.DataSource;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

/**
 * This interface implements the methods with transaction, security, and pool attributes
 * from the "com.cytenia.ezoffice.workflow.newEJB.ImmoFormWorkFlowEJB" interface.
 */
public interface ImmoFormWorkFlowEJB_n5d968_Intf extends WLEnterpriseBean {
    public void begin() throws Exception ;
    public void ejbActivate() ;
    public void ejbCreate() throws CreateException ;
    public void ejbPassivate() ;
    public void ejbRemove() ;
    public void end() throws Exception ;
    public boolean executeSQL(String sql) ;
    /**
     * These are the three business methods the object classes call after preInvoke. Their checked
     * Exception is caught there and handed to postInvoke, not thrown straight to the caller.
     */
    public String[] getCommPO(String sFreeWorkflowCode, String sFreework, String strWFID) throws Exception ;
    public Map getComment(String strFlowCode, String strWFID, String strWFT) throws Exception ;
    public DataSource getDataSource() ;
    public String getImmoFormRealName(String strForm) throws Exception ;
    public String getTableId() throws Exception ;
    public void setSessionContext(SessionContext ctx) ;
}
