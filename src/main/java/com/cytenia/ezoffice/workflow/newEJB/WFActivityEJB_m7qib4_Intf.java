/*
 * Contract for the bean implementation class, which WFActivityEJB_m7qib4_Impl implements while
 * extending WFActivityEJBBean. It combines the business methods of the remote and local
 * interfaces, the session-bean lifecycle callbacks, and the Hibernate helpers begin, getSession
 * and getTableId. The home classes look up ejbCreate on this interface by reflection during static
 * initialization. The Impl wraps each lifecycle callback so that its method-state field holds a
 * distinct value during the call and is restored in a finally block.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.ezoffice.workflow.po.WFActivityPO;
import com.cytenia.ezoffice.workflow.po.WFTransitionRestrictionPO;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public interface WFActivityEJB_m7qib4_Intf extends WLEnterpriseBean
{
    public List getActivity(String processId) throws Exception;
    public WFActivityPO getActivityInfo(String activityId) throws Exception;
    public List getFromActivity(String activityId) throws Exception;
    public List getToActivity(String activityId) throws Exception;
    public void setActivity(String activityIds[], String activityNames[], String activityHandlers[], String activityTypes[], String tableId, String activityRights[], String processId) throws Exception;
    public void setActivity(String activityIds[], String activityNames[], String activityHandlers[], String activityTypes[], String tableId, String activityRights[], String processId, String fileFlowId) throws Exception;
    /**
     * Ten-argument overload matching the setActivity that takes configDocids and configRemarks in
     * the remote and local interfaces; only the parameter names differ.
     */
    public void setActivity(String activityIds[], String activityNames[], String activityHandlers[], String activityTypes[], String tableId, String activityRights[], String processId, String fileFlowId, String transitionIds[], String activityReadRights[]) throws Exception;
    public void updateWithoutCondition(String activityIds[], String activityNames[], String activityHandlers[], String activityTypes[], String activityRights[], String tableId, String processId) throws Exception;
    public void addWithCondition(String transitionIds[], String tranFroms[], String tranTos[], String ruleIds[], String ruleTypes[], String tranRestrictionIds[], String rightIds[], String remarks[], String ruleNames[], String rightEvents[], String processId)
        throws Exception;
    public void updateWithCondition(String transitionIds[], String tranFroms[], String tranTos[], String ruleIds[], String ruleTypes[], String tranRestrictionIds[], String rightIds[], String remarks[], String ruleNames[], String rightEvents[], String processId,
            String tableId)
        throws Exception;
    public void remove(String activityId)
        throws Exception;
    public void removeAll(String processId)
        throws Exception;
    public String judgeActivityName(String processId, String activityName, String activityId)
        throws Exception;
    public void setStartActivity(String processId, String activityId)
        throws Exception;
    public Long saveSingleTransition(Long fromActivityId, Long toActivityId)
        throws Exception;
    public List loadRestrictionByTranId(String transitionId)
        throws Exception;
    public Long dealTransitionRestrictionPO(String tableId, String restrictionId, String restrictionType, WFTransitionRestrictionPO wfPO)
        throws Exception;
    public Boolean hasPrintRight(String processId, String docId, String activityId, String userId)
        throws Exception;

    /**
     * WFActivityEJB_m7qib4_HomeImpl finds this method by name with no parameters, so renaming it
     * or adding parameters makes that class fail to initialize with an AssertionError.
     */
    public void ejbCreate()
        throws CreateException;

    /**
     * In the Impl, setSessionContext, ejbCreate, ejbRemove, ejbActivate and ejbPassivate set the
     * method state to 1, 4, 16, 32 and 64 respectively before delegating to the superclass.
     */
    public void setSessionContext(SessionContext sc);

    public void ejbRemove();

    public void ejbActivate();

    public void ejbPassivate();

    /**
     * begin and getTableId declare only HibernateException, while getSession declares Exception.
     */
    public void begin()
        throws HibernateException;

    public Session getSession()
        throws Exception;

    public Long getTableId()
        throws HibernateException;

    public Long addWithoutCondition(String from[], String to[], String from_name[], String to_name[], String transIds[], String tableId)
        throws Exception;
}
