package com.cytenia.ezoffice.workflow.newBD;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.workflow.common.util.WorkFlowEJBProxy;
import com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBHome;
import com.cytenia.ezoffice.workflow.po.WFButtonPO;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class WorkFlowButtonBD {
    private static Logger logger = Logger.getLogger(WorkFlowButtonBD.class.getName());

    public void deleteWfButton(String buttonIds) {
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(buttonIds, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowButtonEJB", "WorkFlowButtonEJBLocal", WorkFlowButtonEJBHome.class);
            ejbProxy.invoke("deleteWfButton", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to deleteWfButton information: " + e.getMessage());
        }
    }

    public List getButtonInfoListByButtonName(Long buttonId, String buttonName) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(buttonId, Long.class);
            pg.put(buttonName, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowButtonEJB", "WorkFlowButtonEJBLocal", WorkFlowButtonEJBHome.class);
            result = (List) ejbProxy.invoke("getButtonInfoListByButtonName", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getButtonInfoListByButtonName information: " + e.getMessage());
        }
        return result;
    }

    public WFButtonPO loadWFButtonPO(String buttonId) {
        WFButtonPO result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(buttonId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowButtonEJB", "WorkFlowButtonEJBLocal", WorkFlowButtonEJBHome.class);
            result = (WFButtonPO) ejbProxy.invoke("loadWFButtonPO", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to loadWFButtonPO information: " + e.getMessage());
        }
        return result;
    }

    public Long saveWfButton(WFButtonPO po) {
        Long result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(po, WFButtonPO.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowButtonEJB", "WorkFlowButtonEJBLocal", WorkFlowButtonEJBHome.class);
            result = (Long) ejbProxy.invoke("saveWfButton", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to saveWfButton information: " + e.getMessage());
        }
        return result;
    }

    public Long updateWfButton(WFButtonPO po, Long buttonId) {
        Long result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(po, WFButtonPO.class);
            pg.put(buttonId, Long.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowButtonEJB", "WorkFlowButtonEJBLocal", WorkFlowButtonEJBHome.class);
            result = (Long) ejbProxy.invoke("updateWfButton", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to updateWfButton information: " + e.getMessage());
        }
        return result;
    }

    private Object invoke(String method, ParameterGenerator pg) throws Exception {
        EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowButtonEJB", "WorkFlowButtonEJBLocal", WorkFlowButtonEJBHome.class);
        return ejbProxy.invoke(method, pg.getParameters());
    }

    private Object lock(String method, Map lock) throws Exception {
        ParameterGenerator pg = new ParameterGenerator(1);
        pg.put(lock, Map.class);
        return invoke(method, pg);
    }

    public String[] getWFOnlineUser(Map lock) {
        String[] result = {"", "", ""};
        try {
            result = (String[]) lock("getWFOnlineUser", lock);
        } catch (Exception e) {
            logger.error("error to getWFOnlineUser information: " + e.getMessage());
        }
        return result;
    }

    public void setWFOnlineUser(Map lock) {
        try {
            lock("setWFOnlineUser", lock);
        } catch (Exception e) {
            logger.error("error to setWFOnlineUser information: " + e.getMessage());
        }
    }

    public void delWFOnlineUser(Map lock) {
        try {
            lock("delWFOnlineUser", lock);
        } catch (Exception e) {
            logger.error("error to delWFOnlineUser information: " + e.getMessage());
        }
    }

    public boolean getWorkInfoByWorkId(String workId) {
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(workId, String.class);
            return Boolean.TRUE.equals(invoke("getWorkInfoByWorkId", pg));
        } catch (Exception e) {
            logger.error("error to getWorkInfoByWorkId information: " + e.getMessage());
        }
        return false;
    }

    public void cleanWFOnlineUserInvalidate() {
        try {
            invoke("cleanWFOnlineUserInvalidate", new ParameterGenerator(0));
        } catch (Exception e) {
            logger.error("error to cleanWFOnlineUserInvalidate information: " + e.getMessage());
        }
    }

    /** The latest comment with which the record's work was sent back, "" when none. */
    public String getBackComment(String processId, String tableId, String recordId) {
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(processId, String.class);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            return (String) invoke("getBackComment", pg);
        } catch (Exception e) {
            logger.error("error to getBackComment information: " + e.getMessage());
        }
        return "";
    }
}
