/*
 * Gives the web layer plain Java calls onto the workflow bean WorkFlowCommonEJB. Each method packs
 * its arguments with ParameterGenerator, passes the bean method's name to invoke, and casts the
 * answer. No method throws: a failure is logged and the caller gets a fixed default, so each
 * method's default is part of its contract. completeWork and insertPassroundDealWith instead go
 * through WorkFlowBD and WorkFlowButtonBD and only recode their answers. The class keeps no state
 * besides its static logger, so an instance can be created per call or shared.
 */
package com.cytenia.ezoffice.workflow.newBD;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.workflow.common.util.WorkFlowEJBProxy;
import com.cytenia.ezoffice.workflow.newEJB.WorkFlowCommonEJBHome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class WorkFlowCommonBD {
    private static Logger logger = Logger.getLogger(WorkFlowCommonBD.class.getName());

    /**
     * A new WorkFlowEJBProxy is built on every call, naming the bean, its local interface and its
     * home class. method must be the bean method's exact name, and parameters is what
     * getParameters() builds from the value and declared-class pairs put into a
     * ParameterGenerator.
     */
    private Object invoke(String method, Object[][] parameters) throws Exception {
        EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowCommonEJB", "WorkFlowCommonEJBLocal", WorkFlowCommonEJBHome.class);
        return ejbProxy.invoke(method, parameters);
    }

    public String getModuleId(String tableId) {
        // "1" is answered only when the call throws; a null answer from the bean passes through
        // the cast and is returned as null.
        String result = "1";
        try {
            // The size given to ParameterGenerator equals the number of put calls that follow, and
            // the values are put in the bean method's argument order; every method here keeps that
            // pairing.
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(tableId, String.class);
            result = (String) invoke("getModuleId", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getModuleId information: " + e.getMessage());
        }
        return result;
    }

    public Map getProcessClassMethod(String processId) {
        // Null comes back both when the call fails and when the bean answers null, so callers
        // cannot tell the two apart.
        Map result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(processId, String.class);
            result = (Map) invoke("getProcessClassMethod", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getProcessClassMethod information: " + e.getMessage());
        }
        return result;
    }

    public Map getActivityClassMethod(String activityId) {
        Map result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(activityId, String.class);
            result = (Map) invoke("getActivityClassMethod", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getActivityClassMethod information: " + e.getMessage());
        }
        return result;
    }

    public String getNoWriteField(String processId) {
        // A failure gives an empty string, but a null answer from the bean still comes back as
        // null.
        String result = "";
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(processId, String.class);
            result = (String) invoke("getNoWriteField", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getNoWriteField information: " + e.getMessage());
        }
        return result;
    }

    public Map getCurActivityCommField(String activityId, String tableId, String recordId, String workId) {
        // The empty map stands only for a failing call; a null answer from the bean replaces it
        // with null at the cast.
        Map result = new HashMap();
        try {
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(activityId, String.class);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            pg.put(workId, String.class);
            result = (Map) invoke("getCurActivityCommField", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getCurActivityCommField information: " + e.getMessage());
        }
        return result;
    }

    public String getTableId2() {
        String result = null;
        try {
            // The bean method takes no arguments, so the generator is built with size 0 and
            // nothing is put.
            result = (String) invoke("getTableId2", new ParameterGenerator(0).getParameters());
        } catch (Exception e) {
            logger.error("error to getTableId2 information: " + e.getMessage());
        }
        return result;
    }

    public Integer insertDealWith(Map map) {
        // -1 marks a failed call; whatever Integer the bean answers, null included, replaces it.
        Integer result = Integer.valueOf(-1);
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(map, Map.class);
            result = (Integer) invoke("insertDealWith", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to insertDealWith information: " + e.getMessage());
        }
        return result;
    }

    public Integer insertTransDealWith(Map map) {
        // As with insertDealWith, -1 comes back only when the call throws.
        Integer result = Integer.valueOf(-1);
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(map, Map.class);
            result = (Integer) invoke("insertTransDealWith", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to insertTransDealWith information: " + e.getMessage());
        }
        return result;
    }

    /** The work waiting on a record of a form table, as the links that open it need it (empty: none). */
    public Map getWorkInfoByTableID(String recordId, String tableId) {
        // A failed call also answers the empty map, so callers cannot tell it from a record with
        // no waiting work.
        Map result = new HashMap();
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(recordId, String.class);
            pg.put(tableId, String.class);
            result = (Map) invoke("getWorkInfoByTableID", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getWorkInfoByTableID information: " + e.getMessage());
        }
        return result;
    }

    /** The work waiting on a record of a module's fixed flow form (moduleId, recordId); null when none. */
    public Map getWorkInfo(String moduleId, String recordId) {
        // Null is answered both for no waiting work and for a failed call.
        Map result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(moduleId, String.class);
            pg.put(recordId, String.class);
            result = (Map) invoke("getWorkInfo", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getWorkInfo information: " + e.getMessage());
        }
        return result;
    }

    /** Saves a new record of a custom form's table with its sub-table rows; its id (null: not saved). */
    public Long insertFormRecord(String table, List fieldNames, List fieldValues, ArrayList childTables,
            ArrayList childFields, ArrayList childRows, String[] fieldType) {
        Long result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(7);
            pg.put(table, String.class);
            pg.put(fieldNames, List.class);
            pg.put(fieldValues, List.class);
            // The three ArrayList arguments are put with List.class as their declared class, the
            // same as fieldNames and fieldValues; the seven values go in the order table, names,
            // values, child tables, child fields, child rows, field types.
            pg.put(childTables, List.class);
            pg.put(childFields, List.class);
            pg.put(childRows, List.class);
            pg.put(fieldType, String[].class);
            result = (Long) invoke("insertFormRecord", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to insertFormRecord information: " + e.getMessage());
        }
        return result;
    }

    /**
     * There is no result, and a failure is only logged, so a caller cannot learn that the update
     * did not happen.
     */
    public void updateFormRecord(String table, List fields, List values, String recordId) {
        try {
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(table, String.class);
            pg.put(fields, List.class);
            pg.put(values, List.class);
            pg.put(recordId, String.class);
            invoke("updateFormRecord", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to updateFormRecord information: " + e.getMessage());
        }
    }

    /** Hands the old record's handling steps and comments on to the new record. */
    public void saveOldComment2(String oldRecordId, String newRecordId, String tableId) {
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(oldRecordId, String.class);
            pg.put(newRecordId, String.class);
            pg.put(tableId, String.class);
            // The bean method called is saveOldComment, not saveOldComment2, and the log text uses
            // that name too.
            invoke("saveOldComment", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to saveOldComment information: " + e.getMessage());
        }
    }

    /** The organisation id string of a user's organisation. */
    public String getUserOrgIdStringByEmpId(String userId) {
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(userId, String.class);
            Object result = invoke("getUserOrgIdStringByEmpId", pg.getParameters());
            // A null answer becomes "", the same value a failure yields below, so callers always
            // get a string.
            return result == null ? "" : (String) result;
        } catch (Exception e) {
            logger.error("error to getUserOrgIdStringByEmpId information: " + e.getMessage());
        }
        return "";
    }

    /** The users of a step with who stands in for them ({id, name, stand-in id, stand-in name}). */
    public List getStandForUserByProcessAndOrg(String[] userIds, String processId, String orgIdString) {
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(userIds, String[].class);
            pg.put(processId, String.class);
            pg.put(orgIdString, String.class);
            Object result = invoke("getStandForUserByProcessAndOrg", pg.getParameters());
            // A null answer and a failure both become a fresh empty ArrayList, so the result is
            // never null.
            return result == null ? new ArrayList() : (List) result;
        } catch (Exception e) {
            logger.error("error to getStandForUserByProcessAndOrg information: " + e.getMessage());
        }
        return new ArrayList();
    }

    /** Whether a user may read a comment of a range. */
    public boolean inCommentRange(String userId, String orgIdString, String range) {
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(userId, String.class);
            pg.put(orgIdString, String.class);
            pg.put(range, String.class);
            // Only Boolean.TRUE counts: a null or FALSE answer gives false. When the call throws,
            // the method falls through and answers true.
            return Boolean.TRUE.equals(invoke("inCommentRange", pg.getParameters()));
        } catch (Exception e) {
            logger.error("error to inCommentRange information: " + e.getMessage());
        }
        return true;
    }

    /** Whom a send-back or cancel of a record's flow is told to ({empId, empName}). */
    public Map getBackToPerson(String tableId, String recordId, String stepCount, String range, String workId) {
        try {
            ParameterGenerator pg = new ParameterGenerator(5);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            pg.put(stepCount, String.class);
            pg.put(range, String.class);
            pg.put(workId, String.class);
            Object result = invoke("getBackToPerson", pg.getParameters());
            // A null answer and a failure both give a new empty HashMap, never null.
            return result == null ? new HashMap() : (Map) result;
        } catch (Exception e) {
            logger.error("error to getBackToPerson information: " + e.getMessage());
        }
        return new HashMap();
    }

    /** The same for a send-back to the step backToStep. */
    public Map getBackToPerson_range(String tableId, String recordId, String stepCount, String range, String backToStep, String workId) {
        try {
            ParameterGenerator pg = new ParameterGenerator(6);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            pg.put(stepCount, String.class);
            pg.put(range, String.class);
            pg.put(backToStep, String.class);
            pg.put(workId, String.class);
            // Same rules as getBackToPerson; backToStep goes fifth, between range and workId.
            Object result = invoke("getBackToPerson_range", pg.getParameters());
            return result == null ? new HashMap() : (Map) result;
        } catch (Exception e) {
            logger.error("error to getBackToPerson_range information: " + e.getMessage());
        }
        return new HashMap();
    }

    /**
     * Completes a work as the bean's completeWork does it (workInfo: table, record, activity, process
     * name, submitter, reminder text, transact type, step, stand-in flag, user, stood-for user and his
     * name, title); 1 when it is done, 0 when it failed.
     */
    public Integer completeWork(String[] workInfo, String workId) {
        // Runs through WorkFlowBD rather than invoke. Any non-null answer from
        // WorkFlowBD.completeWork counts as done (1) and null as failed (0). Exceptions from it
        // are not caught here.
        return new Integer(new WorkFlowBD().completeWork(workInfo, workId) == null ? 0 : 1);
    }

    /** 阅件办理 of one work of a batch (see WorkFlowButtonBD.insertPassroundDealWith); 0 when done, -1 when it failed. */
    public Integer insertPassroundDealWith(Map dataMap) {
        // WorkFlowButtonBD's -1 is kept, and every other value it answers becomes 0.
        return new Integer(new WorkFlowButtonBD().insertPassroundDealWith(dataMap).intValue() == -1 ? -1 : 0);
    }
    /** 发送 (see WorkFlowCommonEJBBean.transWorkflowButton); 1 when sent, -1 when it failed. */
    public Integer transWorkflowButton(Map commentMap, String[] workInfo, String[] users, String mainNeedPassRound,
            String[] passRoundUsers) {
        try {
            ParameterGenerator pg = new ParameterGenerator(5);
            pg.put(commentMap, Map.class);
            pg.put(workInfo, String[].class);
            pg.put(users, String[].class);
            pg.put(mainNeedPassRound, String.class);
            pg.put(passRoundUsers, String[].class);
            // The bean's Integer is answered unchanged, so a null from the bean reaches the
            // caller; -1 comes only from a thrown exception.
            return (Integer) invoke("transWorkflowButton", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to transWorkflowButton information: " + e.getMessage());
        }
        return new Integer(-1);
    }

    /** 分支发送, each branch a NextWorkVO; 1 when sent, -1 when it failed. */
    public Integer transWorkflowButton_forkSend(Map commentMap, String[] workInfo, List branches) {
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(commentMap, Map.class);
            pg.put(workInfo, String[].class);
            pg.put(branches, List.class);
            // Same answer rule as transWorkflowButton: the bean's value as it is, or -1 only on an
            // exception.
            return (Integer) invoke("transWorkflowButton_forkSend", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to transWorkflowButton_forkSend information: " + e.getMessage());
        }
        return new Integer(-1);
    }

    /** 阅件: the users get the record to read; 1 when sent, -1 when it failed. */
    public Integer selfSendWorkflowButton(String[] para, String[] users) {
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(para, String[].class);
            pg.put(users, String[].class);
            // para is passed whole as one String[]; which entries it needs is settled by the
            // bean's selfSendWorkflowButton.
            return (Integer) invoke("selfSendWorkflowButton", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to selfSendWorkflowButton information: " + e.getMessage());
        }
        return new Integer(-1);
    }

    /** 办理完毕 of one's part of a step; 1 when done, -1 when it failed. */
    public Integer endWorkflowButton(Map commentMap, String[] workInfo) {
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(commentMap, Map.class);
            pg.put(workInfo, String[].class);
            // Same answer rule: the bean's value unchanged, or -1 when the call throws.
            return (Integer) invoke("endWorkflowButton", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to endWorkflowButton information: " + e.getMessage());
        }
        return new Integer(-1);
    }

    /** 自由流转: on to the chosen users, or the flow finished; 1 when done, -1 when it failed. */
    public Integer randomProcess(Map map) {
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(map, Map.class);
            // The whole request goes as one Map, so the keys it must hold are settled by the
            // bean's randomProcess; -1 only on an exception.
            return (Integer) invoke("randomProcess", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to randomProcess information: " + e.getMessage());
        }
        return new Integer(-1);
    }
}
