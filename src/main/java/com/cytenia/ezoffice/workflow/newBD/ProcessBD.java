/*
 * Forwards process-definition reads and writes to the WFProcessEJB bean through a
 * WorkFlowEJBProxy. The exception is getUserProcess, which delegates to BPMProcessBD. Each method
 * packs its arguments into a ParameterGenerator in argument order with their declared classes,
 * creates a new proxy, invokes the bean method of the same name and casts the result. The private
 * list helper does this for every single-String lookup that returns a List. Failures are logged
 * and swallowed, but the fallbacks differ: the methods up to getJSMethodByProcessIdActivityId
 * return null. From getNoWriteField on, they return an empty list or map or Boolean.FALSE, also
 * when the bean itself returns null.
 */
package com.cytenia.ezoffice.workflow.newBD;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.workflow.common.util.WorkFlowEJBProxy;
import com.cytenia.ezoffice.workflow.newEJB.WFProcessEJBHome;
import com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ProcessBD {
    /**
     * The one class-wide log4j logger, named after the class; every catch below writes to it.
     */
    private static Logger logger = Logger.getLogger(ProcessBD.class.getName());

    /**
     * The ids string is passed through unchanged; the bean's String comes back, or null on
     * failure.
     */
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

    /**
     * One process id; null when the call fails or the bean returns null.
     */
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

    /**
     * A failure is only logged, so the caller cannot tell whether the call succeeded.
     */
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

    /**
     * Goes through list, so a failure gives null rather than an empty list.
     */
    public List getProcInfo(String processId) {
        return list("getProcInfo", processId);
    }

    /**
     * Goes through list with the domain id; null on failure.
     */
    public List getAllProcess(String domainId) {
        return list("getAllProcess", domainId);
    }

    /**
     * The condition string reaches the bean unchanged through list; null on failure.
     */
    public List getAllDossProc(String condition) {
        return list("getAllDossProc", condition);
    }

    /** The form fields hidden from the process's first step: field ids. */
    public List getHiddenFieldList(String processId) {
        // Null, not an empty list, when the call fails.
        return list("getHiddenFieldList", processId);
    }

    /** The process's attribute relations: {relateField, relateValue, beRelateField, beRelateStatus} each. */
    public List getAttributeRealteList(String processId) {
        // Goes through list, so rows come in the bean's order and failure gives null.
        return list("getAttributeRealteList", processId);
    }

    /** The process's field relations as the form reads them: {relateField, relateSelect, relateTable, relateTerm, relateWhere} each. */
    public List<String[]> getFiledRealteList_forForm(String processId) {
        // The bean's List is returned unchecked as List<String[]>; an element of another type only
        // fails when a caller reads it as String[].
        return list("getFiledRealteList_forForm", processId);
    }

    /**
     * Serves every single-String List lookup above; the method name goes into the log message, so
     * failures stay traceable. Returns null, not an empty list, on failure.
     */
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

    /**
     * Sends the user id, org id string and type as strings and returns the bean's String, or null
     * on failure.
     */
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
        // No proxy and no catch here: any exception from BPMProcessBD reaches the caller, unlike
        // in the other methods.
        return new com.cytenia.ezoffice.bpm.bd.BPMProcessBD().getUserProcess_byModuleIds(userId, orgIdString, moduleIds, null);
    }

    /** The published dossier processes whose files the user may see, handle or administer (WFProcessEJBBean). */
    public List getUserDossViewOperAdminProc(String userId, String orgId, String orgIdString) {
        // Three strings in argument order; null when the call fails.
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(userId, String.class);
            pg.put(orgId, String.class);
            pg.put(orgIdString, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFProcessEJB", "WFProcessEJBLocal", WFProcessEJBHome.class);
            result = (List) ejbProxy.invoke("getUserDossViewOperAdminProc", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getUserDossViewOperAdminProc information: " + e.getMessage());
        }
        return result;
    }

    /** The activity a process begins with; null when it has none. */
    public ActivityVO getFirstActivity(String processId) {
        // Null also when the call fails, so a null result does not show that the process has no
        // start activity.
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
        // A null comes back on failure, and unboxing it in the caller would throw
        // NullPointerException.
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
        // The array's length and element types are as the bean returns them; null on failure.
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
        // Null on failure; the cast to Object[] happens inside the try, so a wrong result type
        // ends the same way.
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
        // Both ids go as strings, process first; null on failure.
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
    /** The form fields the process's handlers may not write, by id. */
    public List getNoWriteField(String processId) {
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(processId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFProcessEJB", "WFProcessEJBLocal", WFProcessEJBHome.class);
            Object result = ejbProxy.invoke("getNoWriteField", pg.getParameters());
            // A null bean result becomes a new empty list here, and the catch path below does the
            // same, so callers never get null.
            return result == null ? new ArrayList() : (List) result;
        } catch (Exception e) {
            logger.error("error to getNoWriteField information: " + e.getMessage());
        }
        return new ArrayList();
    }

    /** The process's field relations (WFWorkFlowFieldRelatePO). */
    public List getFiledRealteList(String processId) {
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(processId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFProcessEJB", "WFProcessEJBLocal", WFProcessEJBHome.class);
            Object result = ejbProxy.invoke("getFiledRealteList", pg.getParameters());
            // Same null-to-empty rule as getNoWriteField.
            return result == null ? new ArrayList() : (List) result;
        } catch (Exception e) {
            logger.error("error to getFiledRealteList information: " + e.getMessage());
        }
        return new ArrayList();
    }

    /** The display name of each related field, by its name. */
    public Map getFieldDisplayName(List fieldRelates) {
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            // The whole relation list goes as one List parameter, and the bean builds the map from
            // it.
            pg.put(fieldRelates, List.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFProcessEJB", "WFProcessEJBLocal", WFProcessEJBHome.class);
            Object result = ejbProxy.invoke("getFieldDisplayName", pg.getParameters());
            // A null result or a failure gives a new empty HashMap.
            return result == null ? new HashMap() : (Map) result;
        } catch (Exception e) {
            logger.error("error to getFieldDisplayName information: " + e.getMessage());
        }
        return new HashMap();
    }

    /** The rows of a query of the process editor's field chooser. */
    public List getDataBySQL(String sql) {
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            // The query text goes to the bean exactly as given; the rows come back, or an empty
            // list on a null result or failure.
            pg.put(sql, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFProcessEJB", "WFProcessEJBLocal", WFProcessEJBHome.class);
            Object result = ejbProxy.invoke("getDataBySQL", pg.getParameters());
            return result == null ? new ArrayList() : (List) result;
        } catch (Exception e) {
            logger.error("error to getDataBySQL information: " + e.getMessage());
        }
        return new ArrayList();
    }

    /** A new process with its field settings. */
    public Boolean addProcess_more(WFWorkFlowProcessPO po, String packageId, String[] noWriteField, String[] firstHiddenField, List relateList, List fieldRelateList) {
        try {
            // Six values in argument order: the PO, package id, two field arrays and the two
            // relation lists.
            ParameterGenerator pg = new ParameterGenerator(6);
            pg.put(po, WFWorkFlowProcessPO.class);
            pg.put(packageId, String.class);
            pg.put(noWriteField, String[].class);
            pg.put(firstHiddenField, String[].class);
            pg.put(relateList, List.class);
            pg.put(fieldRelateList, List.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFProcessEJB", "WFProcessEJBLocal", WFProcessEJBHome.class);
            Object result = ejbProxy.invoke("addProcess_more", pg.getParameters());
            // FALSE stands for a false bean result, a null result or a failure alike.
            return result == null ? Boolean.FALSE : (Boolean) result;
        } catch (Exception e) {
            logger.error("error to addProcess_more information: " + e.getMessage());
        }
        return Boolean.FALSE;
    }

    /** A process's settings changed with its field settings. */
    public Boolean updateProcess_more(String processId, String[] parameter, String[] noWriteField, String[] firstHiddenField, List relateList, List fieldRelateList) {
        try {
            // Same shape as addProcess_more, but the process id and its parameter array replace
            // the PO and package id.
            ParameterGenerator pg = new ParameterGenerator(6);
            pg.put(processId, String.class);
            pg.put(parameter, String[].class);
            pg.put(noWriteField, String[].class);
            pg.put(firstHiddenField, String[].class);
            pg.put(relateList, List.class);
            pg.put(fieldRelateList, List.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFProcessEJB", "WFProcessEJBLocal", WFProcessEJBHome.class);
            Object result = ejbProxy.invoke("updateProcess_more", pg.getParameters());
            return result == null ? Boolean.FALSE : (Boolean) result;
        } catch (Exception e) {
            logger.error("error to updateProcess_more information: " + e.getMessage());
        }
        return Boolean.FALSE;
    }

    /** 复制流程: a copy of a process with its activities and transitions. */
    public Boolean copyProcess(String processId) {
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(processId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFProcessEJB", "WFProcessEJBLocal", WFProcessEJBHome.class);
            // FALSE when the call fails or returns null, so callers cannot tell a failed call from
            // a false result.
            Object result = ejbProxy.invoke("copyProcess", pg.getParameters());
            return result == null ? Boolean.FALSE : (Boolean) result;
        } catch (Exception e) {
            logger.error("error to copyProcess information: " + e.getMessage());
        }
        return Boolean.FALSE;
    }

    /** A process's place in its lists. */
    public Boolean updateProcessSort(Long processId, Long processSort) {
        try {
            // Both values go as Long; FALSE on failure or on a null result.
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(processId, Long.class);
            pg.put(processSort, Long.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFProcessEJB", "WFProcessEJBLocal", WFProcessEJBHome.class);
            Object result = ejbProxy.invoke("updateProcessSort", pg.getParameters());
            return result == null ? Boolean.FALSE : (Boolean) result;
        } catch (Exception e) {
            logger.error("error to updateProcessSort information: " + e.getMessage());
        }
        return Boolean.FALSE;
    }
}
