/*
 * Forwards activity and transition operations to the WFActivityEJB bean through a
 * WorkFlowEJBProxy, one remote call per public method. Each method packs its arguments into a
 * ParameterGenerator in argument order, with their declared classes. It then invokes the bean
 * method of the same name and casts the result. The private call and invoke helpers share the
 * proxy creation for single-id calls and for parameter sets built by the caller. No state is kept
 * between calls: a new proxy is made every time, and any exception is logged and swallowed, so
 * lookups return null and void methods return normally on failure.
 */
package com.cytenia.ezoffice.workflow.newBD;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.workflow.common.util.WorkFlowEJBProxy;
import com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBHome;
import com.cytenia.ezoffice.workflow.po.WFActivityPO;
import com.cytenia.ezoffice.workflow.po.WFTransitionRestrictionPO;

import java.util.List;

import org.apache.log4j.Logger;

public class ActivityBD {
    private static Logger logger = Logger.getLogger(ActivityBD.class.getName());

    /**
     * Sends the activity parameters, the read, write, protect and hide field arrays and the form
     * id to the bean's addWithoutCondition, and returns the Long it gives back.
     */
    public Long addWithoutCondition(String[] activityParameter, String[] readField, String[] writeField, String[] protectField, String[] hideField, String formId) {
        Long result = null;
        try {
            // Sized for the six values put below; the puts follow the method's argument order.
            ParameterGenerator pg = new ParameterGenerator(6);
            pg.put(activityParameter, String[].class);
            pg.put(readField, String[].class);
            pg.put(writeField, String[].class);
            pg.put(protectField, String[].class);
            pg.put(hideField, String[].class);
            pg.put(formId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFActivityEJB", "WFActivityEJBLocal", WFActivityEJBHome.class);
            // The cast assumes a Long result; any other type throws ClassCastException, which the
            // catch turns into a null return.
            result = (Long) ejbProxy.invoke("addWithoutCondition", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to addWithoutCondition information: " + e.getMessage());
        }
        return result;
    }

    /**
     * The id string is passed through unchanged; the bean's String comes back, or null on any
     * failure.
     */
    public String getActivityNameByIds(String activityIds) {
        String result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(activityIds, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFActivityEJB", "WFActivityEJBLocal", WFActivityEJBHome.class);
            result = (String) ejbProxy.invoke("getActivityNameByIds", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getActivityNameByIds information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Same one-String shape as getActivityNameByIds; null means the call failed or the bean
     * returned null.
     */
    public String getActivityProcessInfoBYId(String activityId) {
        String result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(activityId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFActivityEJB", "WFActivityEJBLocal", WFActivityEJBHome.class);
            result = (String) ejbProxy.invoke("getActivityProcessInfoBYId", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getActivityProcessInfoBYId information: " + e.getMessage());
        }
        return result;
    }

    /**
     * A failure is only logged, so a caller cannot tell whether the call succeeded.
     */
    public void remove(String activityId) {
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(activityId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFActivityEJB", "WFActivityEJBLocal", WFActivityEJBHome.class);
            ejbProxy.invoke("remove", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to remove information: " + e.getMessage());
        }
    }

    /**
     * Both ids go as Long; the returned Long is null when the call throws.
     */
    public Long saveSingleTransition(Long fromActivityId, Long toActivityId) {
        Long result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(fromActivityId, Long.class);
            pg.put(toActivityId, Long.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFActivityEJB", "WFActivityEJBLocal", WFActivityEJBHome.class);
            result = (Long) ejbProxy.invoke("saveSingleTransition", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to saveSingleTransition information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Builds a one-String parameter set and invokes the named method for the single-id lookups
     * below. Exceptions are left to the caller, so each public method logs under its own name.
     */
    private Object call(String method, String id) throws Exception {
        ParameterGenerator pg = new ParameterGenerator(1);
        pg.put(id, String.class);
        EJBProxy ejbProxy = new WorkFlowEJBProxy("WFActivityEJB", "WFActivityEJBLocal", WFActivityEJBHome.class);
        return ejbProxy.invoke(method, pg.getParameters());
    }

    /**
     * Returns null, not an empty list, when the call fails, so callers must check before
     * iterating.
     */
    public List getActivity(String processId) {
        List result = null;
        try {
            result = (List) call("getActivity", processId);
        } catch (Exception e) {
            logger.error("error to getActivity information: " + e.getMessage());
        }
        return result;
    }

    /**
     * The cast to WFActivityPO happens inside the try, so a wrong result type also ends as null.
     */
    public WFActivityPO getActivityInfo(String activityId) {
        WFActivityPO result = null;
        try {
            result = (WFActivityPO) call("getActivityInfo", activityId);
        } catch (Exception e) {
            logger.error("error to getActivityInfo information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Goes through call; null on failure.
     */
    public List getFromActivity(String activityId) {
        List result = null;
        try {
            result = (List) call("getFromActivity", activityId);
        } catch (Exception e) {
            logger.error("error to getFromActivity information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Goes through call like getFromActivity; null on failure.
     */
    public List getToActivity(String activityId) {
        List result = null;
        try {
            result = (List) call("getToActivity", activityId);
        } catch (Exception e) {
            logger.error("error to getToActivity information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Like call, but for parameter sets built by the caller; exceptions reach the public method's
     * catch.
     */
    private Object invoke(String method, ParameterGenerator pg) throws Exception {
        EJBProxy ejbProxy = new WorkFlowEJBProxy("WFActivityEJB", "WFActivityEJBLocal", WFActivityEJBHome.class);
        return ejbProxy.invoke(method, pg.getParameters());
    }

    public void updateWithoutCondition(String[] activityParameter, String[] readField, String[] writeField, String[] protectField, String[] hideField, String activityId, String formId) {
        try {
            // Seven values: the six kinds of addWithoutCondition, with the activity id put before
            // the form id.
            ParameterGenerator pg = new ParameterGenerator(7);
            pg.put(activityParameter, String[].class);
            pg.put(readField, String[].class);
            pg.put(writeField, String[].class);
            pg.put(protectField, String[].class);
            pg.put(hideField, String[].class);
            pg.put(activityId, String.class);
            pg.put(formId, String.class);
            invoke("updateWithoutCondition", pg);
        } catch (Exception e) {
            logger.error("error to updateWithoutCondition information: " + e.getMessage());
        }
    }

    /**
     * Sends id, name and process id as strings and returns the bean's String; null when the call
     * fails.
     */
    public String judgeActivityName(String activityId, String activityName, String processId) {
        String result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(activityId, String.class);
            pg.put(activityName, String.class);
            pg.put(processId, String.class);
            result = (String) invoke("judgeActivityName", pg);
        } catch (Exception e) {
            logger.error("error to judgeActivityName information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Both ids go as strings; failures are only logged.
     */
    public void setStartActivity(String activityId, String startActivityId) {
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(activityId, String.class);
            pg.put(startActivityId, String.class);
            invoke("setStartActivity", pg);
        } catch (Exception e) {
            logger.error("error to setStartActivity information: " + e.getMessage());
        }
    }

    public void setNewActivity(String[] toActivityIds, String[] conditionFields, String[] relations, String[] compareValues, String activityId, String[] expressions, String direction, String defaultActivity, String[] conditionalExpressions, String[] conditionalExpressionDisplays) {
        try {
            // Ten values in argument order; the arrays are passed as given, and this method does
            // not compare their lengths.
            ParameterGenerator pg = new ParameterGenerator(10);
            pg.put(toActivityIds, String[].class);
            pg.put(conditionFields, String[].class);
            pg.put(relations, String[].class);
            pg.put(compareValues, String[].class);
            pg.put(activityId, String.class);
            pg.put(expressions, String[].class);
            pg.put(direction, String.class);
            pg.put(defaultActivity, String.class);
            pg.put(conditionalExpressions, String[].class);
            pg.put(conditionalExpressionDisplays, String[].class);
            invoke("setNewActivity", pg);
        } catch (Exception e) {
            logger.error("error to setNewActivity information: " + e.getMessage());
        }
    }

    /**
     * Goes through call; null on failure.
     */
    public List loadRestrictionByTranId(String transitionId) {
        List result = null;
        try {
            result = (List) call("loadRestrictionByTranId", transitionId);
        } catch (Exception e) {
            logger.error("error to loadRestrictionByTranId information: " + e.getMessage());
        }
        return result;
    }

    /**
     * The PO travels with its own class as the declared type; the bean's Long comes back, or null
     * on failure.
     */
    public Long dealTransitionRestrictionPO(String transitionId, String transitionName, String restrictionId, WFTransitionRestrictionPO po) {
        Long result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(transitionId, String.class);
            pg.put(transitionName, String.class);
            pg.put(restrictionId, String.class);
            pg.put(po, WFTransitionRestrictionPO.class);
            result = (Long) invoke("dealTransitionRestrictionPO", pg);
        } catch (Exception e) {
            logger.error("error to dealTransitionRestrictionPO information: " + e.getMessage());
        }
        return result;
    }
}
