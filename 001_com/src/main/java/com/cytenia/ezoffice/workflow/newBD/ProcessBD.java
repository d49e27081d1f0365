package com.cytenia.ezoffice.workflow.newBD;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.workflow.common.util.WorkFlowEJBProxy;
import com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBHome;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;

import java.util.List;

import org.apache.log4j.Logger;

public class ProcessBD {
    private static Logger logger = Logger.getLogger(ProcessBD.class.getName());

    public String getProceNameByIds(String processIds) {
        String result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(processIds, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFProcessEJB", "WFProcessEJBLocal", WFProcessEJBHome.class);
            result = (String) ejbProxy.invoke("getProceNameByIds", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getProceNameByIds information: " + e.getMessage());
        }
        return result;
    }

    public String getRemindField(String processId) {
        String result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(processId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFProcessEJB", "WFProcessEJBLocal", WFProcessEJBHome.class);
            result = (String) ejbProxy.invoke("getRemindField", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getRemindField information: " + e.getMessage());
        }
        return result;
    }

    public void removeProcess(String processIds) {
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(processIds, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFProcessEJB", "WFProcessEJBLocal", WFProcessEJBHome.class);
            ejbProxy.invoke("removeProcess", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to removeProcess information: " + e.getMessage());
        }
    }

    public List getProcInfo(String processId) {
        return list("getProcInfo", processId);
    }

    public List getAllProcess(String domainId) {
        return list("getAllProcess", domainId);
    }

    public List getAllDossProc(String condition) {
        return list("getAllDossProc", condition);
    }

    /** The form fields hidden from the process's first step: field ids. */
    public List getHiddenFieldList(String processId) {
        return list("getHiddenFieldList", processId);
    }

    /** The process's attribute relations: {relateField, relateValue, beRelateField, beRelateStatus} each. */
    public List getAttributeRealteList(String processId) {
        return list("getAttributeRealteList", processId);
    }

    /** The process's field relations as the form reads them: {relateField, relateSelect, relateTable, relateTerm, relateWhere} each. */
    public List<String[]> getFiledRealteList_forForm(String processId) {
        return list("getFiledRealteList_forForm", processId);
    }

    private List list(String method, String value) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(value, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFProcessEJB", "WFProcessEJBLocal", WFProcessEJBHome.class);
            result = (List) ejbProxy.invoke(method, pg.getParameters());
        } catch (Exception e) {
            logger.error("error to " + method + " information: " + e.getMessage());
        }
        return result;
    }

    public String getProcWhereSql(String userId, String orgIdString, String type) {
        String result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(userId, String.class);
            pg.put(orgIdString, String.class);
            pg.put(type, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFProcessEJB", "WFProcessEJBLocal", WFProcessEJBHome.class);
            result = (String) ejbProxy.invoke("getProcWhereSql", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getProcWhereSql information: " + e.getMessage());
        }
        return result;
    }

    /**
     * The processes of the modules (ids split by commas) that the user may start, from the process
     * pool, as BPMProcessBD.getUserProcess_byModuleIds lists them: {package id, package name,
     * process id, process name, ..., module id, ...}.
     */
    public List getUserProcess(String userId, String orgIdString, String moduleIds) {
        return new com.cytenia.ezoffice.bpm.bd.BPMProcessBD().getUserProcess_byModuleIds(userId, orgIdString, moduleIds, null);
    }

    /** The activity a process begins with; null when it has none. */
    public ActivityVO getFirstActivity(String processId) {
        ActivityVO result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(processId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFProcessEJB", "WFProcessEJBLocal", WFProcessEJBHome.class);
            result = (ActivityVO) ejbProxy.invoke("getFirstActivity", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getFirstActivity information: " + e.getMessage());
        }
        return result;
    }

    /** Whether a process's finished records are filed. */
    public Integer getIsDossier(String processId) {
        Integer result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(processId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFProcessEJB", "WFProcessEJBLocal", WFProcessEJBHome.class);
            result = (Integer) ejbProxy.invoke("getIsDossier", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getIsDossier information: " + e.getMessage());
        }
        return result;
    }

    /** A process's handling settings: comment required, sent-back comment kept, submitter mailed when finished. */
    public Object[] getProcessSetupInfo(String processId) {
        Object[] result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(processId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFProcessEJB", "WFProcessEJBLocal", WFProcessEJBHome.class);
            result = (Object[]) ejbProxy.invoke("getProcessSetupInfo", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getProcessSetupInfo information: " + e.getMessage());
        }
        return result;
    }

    /** The script a process's form runs: {process id, load function, save function, script file}. */
    public Object[] getJSMethodByProcessId(String processId) {
        Object[] result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(processId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFProcessEJB", "WFProcessEJBLocal", WFProcessEJBHome.class);
            result = (Object[]) ejbProxy.invoke("getJSMethodByProcessId", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getJSMethodByProcessId information: " + e.getMessage());
        }
        return result;
    }

    /** The script an activity runs: {activity id, load function, save function, script file}. */
    public Object[] getJSMethodByProcessIdActivityId(String processId, String activityId) {
        Object[] result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(processId, String.class);
            pg.put(activityId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFProcessEJB", "WFProcessEJBLocal", WFProcessEJBHome.class);
            result = (Object[]) ejbProxy.invoke("getJSMethodByProcessIdActivityId", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getJSMethodByProcessIdActivityId information: " + e.getMessage());
        }
        return result;
    }
}
