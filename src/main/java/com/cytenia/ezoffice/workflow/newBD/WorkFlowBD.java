/*
 * Forwards workflow operations to the WorkFlowEJB session bean, with one public method for each
 * bean method of the same name. Every method takes the same path: it packs its arguments in order
 * into a ParameterGenerator, builds a new WorkFlowEJBProxy, invokes the bean method by name and
 * casts the returned Object to its own result type. Nothing is kept between calls except the
 * static logger, so the methods can be called in any order and from any number of callers. Most
 * failures are logged and end as a null result. operateWork and transitionWork rethrow instead,
 * and getWorkTransactType falls back to an empty string.
 */
package com.cytenia.ezoffice.workflow.newBD;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.workflow.common.util.WorkFlowEJBProxy;
import com.cytenia.ezoffice.workflow.newEJB.WorkFlowEJBHome;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;
import com.cytenia.ezoffice.workflow.vo.ModuleVO;
import com.cytenia.ezoffice.workflow.vo.WorkVO;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Has no instance fields, so one instance can serve many callers; every call looks up its own
 * proxy and keeps nothing afterwards.
 */
public class WorkFlowBD {
    /**
     * Shared by all instances. Each catch block logs only the exception message, prefixed with the
     * bean method name, and not the exception object, so no stack trace is written here.
     */
    private static Logger logger = Logger.getLogger(WorkFlowBD.class.getName());

    /**
     * The forms of the module, with no further condition on them.
     */
    public List getAccessTable(ModuleVO moduleVO) {
        // Passes "1=1" as the productDomain argument of the two-argument overload, which hands it
        // to the bean unchanged; failures are therefore handled there and also end as null.
        return getAccessTable(moduleVO, "1=1");
    }

    /**
     * Sends the parameter array and the done work id to the bean's completeWork and returns its
     * String answer, or null when the lookup, the call or the cast fails.
     */
    public String completeWork(String[] getPara, String doneWorkID) {
        String result = null;
        try {
            // The capacity 2 matches the two put calls that follow. The put order is the order in
            // which the bean method receives its arguments, so swapping two puts of the same
            // declared class would pass the values to the wrong parameters without any error here.
            ParameterGenerator pg = new ParameterGenerator(2);
            // The array goes in under String[].class, whatever its length; a null array is passed
            // on as is.
            pg.put(getPara, String[].class);
            pg.put(doneWorkID, String.class);
            // The bean name, the local name and the home interface are the same literals in every
            // method. A new proxy is built on each call and never cached, so a failed lookup
            // affects only the current call.
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            // invoke returns Object. If the bean answers with something other than a String, the
            // cast throws ClassCastException, which the catch below logs and turns into a null
            // result like any other failure.
            result = (String) ejbProxy.invoke("completeWork", pg.getParameters());
        } catch (Exception e) {
            // Catching Exception covers lookup, invocation and cast failures alike, so a caller
            // cannot tell a failure from a bean that really returned null.
            logger.error("error to completeWork information: " + e.getMessage());
        }
        // Still null when the try block did not reach the assignment.
        return result;
    }

    /**
     * Passes four Strings to the bean's copyProcInfo in the order procID, employeeId, tTableId,
     * tRecordId and returns its String answer, null on failure.
     */
    public String copyProcInfo(String procID, String employeeId, String tTableId, String tRecordId) {
        String result = null;
        try {
            // Four slots for the four puts below; the order must stay in step with the bean
            // method's parameter order.
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(procID, String.class);
            pg.put(employeeId, String.class);
            pg.put(tTableId, String.class);
            pg.put(tRecordId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (String) ejbProxy.invoke("copyProcInfo", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to copyProcInfo information: " + e.getMessage());
        }
        return result;
    }

    /**
     * The productDomain string is handed to the bean untouched; the one-argument overload above
     * also reaches the bean through this method.
     */
    public List getAccessTable(ModuleVO moduleVO, String productDomain) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(moduleVO, ModuleVO.class);
            pg.put(productDomain, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            // A bean answer that is not a List makes the cast fail, and the method then returns
            // null.
            result = (List) ejbProxy.invoke("getAccessTable", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getAccessTable information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Forwards table, record and activity ids, in that order, to getActivityClass_multi and
     * returns its List, null on failure.
     */
    public List getActivityClass_multi(String tableid, String recordid, String activityid) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(tableid, String.class);
            pg.put(recordid, String.class);
            pg.put(activityid, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (List) ejbProxy.invoke("getActivityClass_multi", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getActivityClass_multi information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Note the order here: activity id first, then table and record ids, unlike getAllowTransition
     * and getTransactType, which put the activity id last.
     */
    public String getActivityType(String activityId, String ttableId, String trecordId) {
        String result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(activityId, String.class);
            pg.put(ttableId, String.class);
            pg.put(trecordId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (String) ejbProxy.invoke("getActivityType", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getActivityType information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Sends one module id string to getActivityURL; the string is not parsed or checked here.
     */
    public String getActivityURL(String moduleIdStr) {
        String result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(moduleIdStr, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (String) ejbProxy.invoke("getActivityURL", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getActivityURL information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Same argument order as getNextActivity (table, record, activity); only the bean method name
     * differs.
     */
    public List getAllNextActivity(String tableId, String recordId, String activityId) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            pg.put(activityId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (List) ejbProxy.invoke("getAllNextActivity", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getAllNextActivity information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Takes table and record ids before the activity id and returns the bean's String, null on
     * failure.
     */
    public String getAllowTransition(String ttableId, String trecordId, String activityId) {
        String result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(ttableId, String.class);
            pg.put(trecordId, String.class);
            pg.put(activityId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (String) ejbProxy.invoke("getAllowTransition", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getAllowTransition information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Unlike most methods here, the bean's answer is read as a List and turned into a String array
     * by ids: a null list gives null, an empty list an empty array.
     */
    public String[] getChargeLeaderListByOrgId(String orgId) {
        String[] result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(orgId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            // Two steps can fail: the cast when the bean returns something other than a List, and
            // toArray when the list holds a non-String element (ArrayStoreException). Both reach
            // the catch and leave result null.
            result = ids((List) ejbProxy.invoke("getChargeLeaderListByOrgId", pg.getParameters()));
        } catch (Exception e) {
            logger.error("error to getChargeLeaderListByOrgId information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Passes table id, record id and rasFlow, in that order, and returns the bean's List, null on
     * failure.
     */
    public List getDealWithComment(String ttableId, String trecordId, String rasFlow) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(ttableId, String.class);
            pg.put(trecordId, String.class);
            pg.put(rasFlow, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (List) ejbProxy.invoke("getDealWithComment", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getDealWithComment information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Same three arguments in the same order as getDealWithComment; only the bean method name
     * differs.
     */
    public List getDealWithCommentNotBack(String ttableId, String trecordId, String rasFlow) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(ttableId, String.class);
            pg.put(trecordId, String.class);
            pg.put(rasFlow, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (List) ejbProxy.invoke("getDealWithCommentNotBack", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getDealWithCommentNotBack information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Looks up one field id through the bean and returns its String, null on failure.
     */
    public String getFieldName(String fieldId) {
        String result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(fieldId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (String) ejbProxy.invoke("getFieldName", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getFieldName information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Sends only the current activity id; no table or record id takes part in this lookup.
     */
    public List getFirstNextActi(String curActiId) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(curActiId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (List) ejbProxy.invoke("getFirstNextActi", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getFirstNextActi information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Returns the bean's ActivityVO for one activity id, null when the call or the cast fails.
     */
    public ActivityVO getFirstProcActiVO(String activityId) {
        ActivityVO result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(activityId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (ActivityVO) ejbProxy.invoke("getFirstProcActiVO", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getFirstProcActiVO information: " + e.getMessage());
        }
        return result;
    }

    /**
     * The four Strings go in as groupId, rule, userId, orgId; each is passed on unchanged, null
     * included.
     */
    public List getGroupUserIDAndName_new(String groupId, String rule, String userId, String orgId) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(groupId, String.class);
            pg.put(rule, String.class);
            pg.put(userId, String.class);
            pg.put(orgId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (List) ejbProxy.invoke("getGroupUserIDAndName_new", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getGroupUserIDAndName_new information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Argument order is activity, table, record, module, the same order used by getRWList,
     * getPress and getProtectList.
     */
    public List getHideList(String activityId, String tableId, String recordId, String moduleId) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(activityId, String.class);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            pg.put(moduleId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (List) ejbProxy.invoke("getHideList", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getHideList information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Sends one user id and returns the bean's String, null on failure.
     */
    public String getLeader(String userId) {
        String result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(userId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (String) ejbProxy.invoke("getLeader", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getLeader information: " + e.getMessage());
        }
        return result;
    }

    /**
     * empIds travels as a single String, however many ids it holds; any splitting is left to the
     * bean.
     */
    public List getLeaderList(String empIds) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(empIds, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (List) ejbProxy.invoke("getLeaderList", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getLeaderList information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Like getChargeLeaderListByOrgId, receives a List from the bean and converts it with ids, so
     * an empty answer gives an empty array and a null answer gives null.
     */
    public String[] getLeaderListByOrgId(String orgids) {
        String[] result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(orgids, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = ids((List) ejbProxy.invoke("getLeaderListByOrgId", pg.getParameters()));
        } catch (Exception e) {
            logger.error("error to getLeaderListByOrgId information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Three ids in table, record, activity order; returns the bean's List, null on failure.
     */
    public List getNextActivity(String activityTableId, String activityRecordId, String activityId) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(activityTableId, String.class);
            pg.put(activityRecordId, String.class);
            pg.put(activityId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (List) ejbProxy.invoke("getNextActivity", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getNextActivity information: " + e.getMessage());
        }
        return result;
    }

    /**
     * The set goes in under Set.class, whatever Set implementation the caller passes.
     */
    public List getNotHideField(String moduleId, String tableId, Set hideSet) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(moduleId, String.class);
            pg.put(tableId, String.class);
            pg.put(hideSet, Set.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (List) ejbProxy.invoke("getNotHideField", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getNotHideField information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Same shape as getNotHideField, with the protect set in third place.
     */
    public List getNotProtectField(String moduleId, String tableId, Set protectSet) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(moduleId, String.class);
            pg.put(tableId, String.class);
            pg.put(protectSet, Set.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (List) ejbProxy.invoke("getNotProtectField", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getNotProtectField information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Passes employee id then domain id; returns null on failure.
     */
    public List getOffiDict(String employeeId, String domainId) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(employeeId, String.class);
            pg.put(domainId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (List) ejbProxy.invoke("getOffiDict", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getOffiDict information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Sends one domain id and returns the bean's List, null on failure.
     */
    public List getOrg(String domainid) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(domainid, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (List) ejbProxy.invoke("getOrg", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getOrg information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Passes userIds and orgLevel1 as two Strings and returns the bean's String, null on failure.
     */
    public String getOrgTreeByUserAndLevel(String userIds, String orgLevel1) {
        String result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(userIds, String.class);
            pg.put(orgLevel1, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (String) ejbProxy.invoke("getOrgTreeByUserAndLevel", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getOrgTreeByUserAndLevel information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Here the bean's answer is cast straight to String[], whereas getRoleUser and the leader
     * lookups receive a List and convert it with ids.
     */
    public String[] getPress(String activityId, String tableId, String trecordId, String moduleId) {
        String[] result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(activityId, String.class);
            pg.put(tableId, String.class);
            pg.put(trecordId, String.class);
            pg.put(moduleId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (String[]) ejbProxy.invoke("getPress", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getPress information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Sends table, record, activity and process ids in that order and returns the bean's
     * ActivityVO, null on failure.
     */
    public ActivityVO getProceedActiVO(String tableId, String recordId, String activityId, String processId) {
        ActivityVO result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            pg.put(activityId, String.class);
            pg.put(processId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (ActivityVO) ejbProxy.invoke("getProceedActiVO", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getProceedActiVO information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Same four ids in the same order as getHideList; only the bean method name differs.
     */
    public List getRWList(String activityId, String tableId, String recordId, String moduleId) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(activityId, String.class);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            pg.put(moduleId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (List) ejbProxy.invoke("getRWList", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getRWList information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Sends one domain id and returns the bean's List, null on failure.
     */
    public List getRole(String domainid) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(domainid, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (List) ejbProxy.invoke("getRole", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getRole information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Sends roleInfo and empId and converts the bean's List answer through ids, so the caller gets
     * a String array or null.
     */
    public String[] getRoleUser(String roleInfo, String empId) {
        String[] result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(roleInfo, String.class);
            pg.put(empId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = ids((List) ejbProxy.invoke("getRoleUser", pg.getParameters()));
        } catch (Exception e) {
            logger.error("error to getRoleUser information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Two-argument form: role ids, then employee id.
     */
    public List getRoleUserIDAndName(String roleIds, String empId) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(roleIds, String.class);
            pg.put(empId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (List) ejbProxy.invoke("getRoleUserIDAndName", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getRoleUserIDAndName information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Adds orgId as a third argument after the same two as getRoleUserIDAndName, calling a
     * separately named bean method.
     */
    public List getRoleUserIDAndName_new(String roleIds, String empId, String orgId) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(roleIds, String.class);
            pg.put(empId, String.class);
            pg.put(orgId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (List) ejbProxy.invoke("getRoleUserIDAndName_new", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getRoleUserIDAndName_new information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Two-argument form: module id and table id, sent to the bean method named getSimpleField.
     */
    public List getSimpleField(String moduleId, String tableId) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(moduleId, String.class);
            pg.put(tableId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (List) ejbProxy.invoke("getSimpleField", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getSimpleField information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Shares the bean method name with the overload above; this call differs only in its third
     * argument, a Set sent under Set.class.
     */
    public List getSimpleField(String moduleId, String tableId, Set readWriteSet) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(moduleId, String.class);
            pg.put(tableId, String.class);
            pg.put(readWriteSet, Set.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (List) ejbProxy.invoke("getSimpleField", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getSimpleField information: " + e.getMessage());
        }
        return result;
    }

    /**
     * The id array goes in under String[].class and the bean's List comes back, null on failure.
     */
    public List getStandForUser(String[] standForUserIds) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(standForUserIds, String[].class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (List) ejbProxy.invoke("getStandForUser", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getStandForUser information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Passes table, record, activity ids and returns the bean's String, null on failure;
     * getWorkTransactType below uses the same argument order but never returns null.
     */
    public String getTransactType(String ttableId, String trecordId, String activityId) {
        String result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(ttableId, String.class);
            pg.put(trecordId, String.class);
            pg.put(activityId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (String) ejbProxy.invoke("getTransactType", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getTransactType information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Sends table, record and process ids and returns the bean's List, null on failure.
     */
    public List getWorkUserLogin(String tableId, String recordId, String processId) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            pg.put(processId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (List) ejbProxy.invoke("getWorkUserLogin", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getWorkUserLogin information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Returns nothing, and a failure is only logged, so the caller gets no signal when the insert
     * did not happen.
     */
    public void insertDealWith(String[] dealwithInfo) {
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(dealwithInfo, String[].class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            ejbProxy.invoke("insertDealWith", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to insertDealWith information: " + e.getMessage());
        }
    }

    /**
     * Passes a table name, a field string, a List and an id field name; the bean's answer is cast
     * to Long, and the method returns null when the call or that cast fails.
     */
    public Long insertTable(String tabName, String tabField, List insertsql, String idfield) {
        Long result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(tabName, String.class);
            pg.put(tabField, String.class);
            pg.put(insertsql, List.class);
            pg.put(idfield, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (Long) ejbProxy.invoke("insertTable", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to insertTable information: " + e.getMessage());
        }
        return result;
    }

    /**
     * One of the two methods here that do not swallow failures: the caller sees an exception when
     * the bean call fails.
     */
    public void operateWork(String[] returnBTNParam, String[] nextAcIDArr, String nextAcRunOrNot, String[] nextACPer) {
        try {
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(returnBTNParam, String[].class);
            pg.put(nextAcIDArr, String[].class);
            pg.put(nextAcRunOrNot, String.class);
            pg.put(nextACPer, String[].class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            ejbProxy.invoke("operateWork", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to operateWork information: " + e.getMessage());
            // Wraps the failure in a RuntimeException with the same text as the log line and keeps
            // the original exception as its cause, so callers need not declare a checked
            // exception.
            throw new RuntimeException("error to operateWork information: " + e.getMessage(), e);
        }
    }

    /**
     * Sends one WorkVO under WorkVO.class and returns the bean's Long, null on failure.
     */
    public Long setSurveillance(WorkVO vo) {
        Long result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(vo, WorkVO.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (Long) ejbProxy.invoke("setSurveillance", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to setSurveillance information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Takes the WorkVO plus a work id as second argument and calls the separately named bean
     * method setSurveillance2.
     */
    public Long setSurveillance2(WorkVO workVo, String workId) {
        Long result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(workVo, WorkVO.class);
            pg.put(workId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (Long) ejbProxy.invoke("setSurveillance2", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to setSurveillance2 information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Like operateWork, a failure here reaches the caller rather than being swallowed.
     */
    public void transitionWork(String[] params, String[] targetParticipants) {
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(params, String[].class);
            pg.put(targetParticipants, String[].class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            ejbProxy.invoke("transitionWork", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to transitionWork information: " + e.getMessage());
            // Keeps the original exception as the cause after logging its message.
            throw new RuntimeException("error to transitionWork information: " + e.getMessage(), e);
        }
    }

    /**
     * Sends table id, record id and runData as three Strings; failures are only logged.
     */
    public void updateChildTable(String tableId, String recordId, String runData) {
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            pg.put(runData, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            ejbProxy.invoke("updateChildTable", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to updateChildTable information: " + e.getMessage());
        }
    }

    /**
     * The whole list goes in under List.class as one argument; failures are only logged.
     */
    public void updateTable(List list) {
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(list, List.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            ejbProxy.invoke("updateTable", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to updateTable information: " + e.getMessage());
        }
    }

    /** The record's work that completed the flow, as the bean reads it. */
    public String[] getCurCompleteWork(String tableId, String recordId) {
        // The bean's answer is cast straight to String[]; null on failure.
        String[] result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (String[]) ejbProxy.invoke("getCurCompleteWork", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getCurCompleteWork information: " + e.getMessage());
        }
        return result;
    }

    /** The fields an activity protects on a record. */
    public List getProtectList(String activityId, String tableId, String recordId, String moduleId) {
        // Same four arguments in the same order as getHideList and getRWList; returns null on
        // failure.
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(activityId, String.class);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            pg.put(moduleId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (List) ejbProxy.invoke("getProtectList", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getProtectList information: " + e.getMessage());
        }
        return result;
    }

    /** Keeps the fields the current step changed. */
    public void insertCurFieldStr(String processId, String tableId, String recordId, String curFieldStr) {
        // Passes process, table, record ids and the field string in that order; a failure is only
        // logged and nothing reaches the caller.
        try {
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(processId, String.class);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            pg.put(curFieldStr, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            ejbProxy.invoke("insertCurFieldStr", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to insertCurFieldStr information: " + e.getMessage());
        }
    }

    /** The transact type that the record's work at an activity carries, "" when none does. */
    public String getWorkTransactType(String tableId, String recordId, String activityId) {
        // Starting from "" rather than null means an exception thrown before the assignment,
        // including a failed cast, still leaves "" to return.
        String result = "";
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            pg.put(activityId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowEJB", "WorkFlowEJBLocal", WorkFlowEJBHome.class);
            result = (String) ejbProxy.invoke("getWorkTransactType", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getWorkTransactType information: " + e.getMessage());
        }
        // Also maps a null bean answer to "", so this method never returns null: a bean answer of
        // null gives "", and an answer "x" is returned as "x".
        return result == null ? "" : result;
    }

    /** The bean's list of user ids as the callers take them, null for none. */
    private static String[] ids(List list) {
        // Sizes the array to the list, so a list of two Strings, "a" and "b", becomes a
        // two-element array in the same order; an empty list gives a zero-length array and a null
        // list gives null. A non-String element makes toArray throw ArrayStoreException, which the
        // calling method catches.
        return list == null ? null : (String[]) list.toArray(new String[list.size()]);
    }
}
