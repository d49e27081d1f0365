package com.cytenia.ezoffice.workflow.newBD;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.workflow.common.util.WorkFlowEJBProxy;
import com.cytenia.ezoffice.workflow.newEJB.WFActivityEJBHome;
import com.cytenia.ezoffice.workflow.po.WFActivityPO;

import java.util.List;

import org.apache.log4j.Logger;

public class ActivityBD {
    private static Logger logger = Logger.getLogger(ActivityBD.class.getName());

    public Long addWithoutCondition(String[] activityParameter, String[] readField, String[] writeField, String[] protectField, String[] hideField, String formId) {
        Long result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(6);
            pg.put(activityParameter, String[].class);
            pg.put(readField, String[].class);
            pg.put(writeField, String[].class);
            pg.put(protectField, String[].class);
            pg.put(hideField, String[].class);
            pg.put(formId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFActivityEJB", "WFActivityEJBLocal", WFActivityEJBHome.class);
            result = (Long) ejbProxy.invoke("addWithoutCondition", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to addWithoutCondition information: " + e.getMessage());
        }
        return result;
    }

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

    private Object call(String method, String id) throws Exception {
        ParameterGenerator pg = new ParameterGenerator(1);
        pg.put(id, String.class);
        EJBProxy ejbProxy = new WorkFlowEJBProxy("WFActivityEJB", "WFActivityEJBLocal", WFActivityEJBHome.class);
        return ejbProxy.invoke(method, pg.getParameters());
    }

    public List getActivity(String processId) {
        List result = null;
        try {
            result = (List) call("getActivity", processId);
        } catch (Exception e) {
            logger.error("error to getActivity information: " + e.getMessage());
        }
        return result;
    }

    public WFActivityPO getActivityInfo(String activityId) {
        WFActivityPO result = null;
        try {
            result = (WFActivityPO) call("getActivityInfo", activityId);
        } catch (Exception e) {
            logger.error("error to getActivityInfo information: " + e.getMessage());
        }
        return result;
    }

    public List getFromActivity(String activityId) {
        List result = null;
        try {
            result = (List) call("getFromActivity", activityId);
        } catch (Exception e) {
            logger.error("error to getFromActivity information: " + e.getMessage());
        }
        return result;
    }

    public List getToActivity(String activityId) {
        List result = null;
        try {
            result = (List) call("getToActivity", activityId);
        } catch (Exception e) {
            logger.error("error to getToActivity information: " + e.getMessage());
        }
        return result;
    }
}
