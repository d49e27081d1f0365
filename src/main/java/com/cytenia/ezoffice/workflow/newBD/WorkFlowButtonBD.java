/*
 * Forwards workflow button, online-lock, comment, log, attachment, undo/back and fork-join
 * requests to the remote WorkFlowButtonEJB through a WorkFlowEJBProxy, naming each remote method
 * by string. Each public method packs its arguments into a ParameterGenerator, calls the private
 * invoke directly or through the lock and mapCall helpers built on it, and casts the returned
 * Object. No state is shared between calls: every call builds a fresh proxy, and the class holds
 * only a static logger. Every failure is caught and logged, and the method then returns a fixed
 * fallback instead of throwing. Only completeWork_force chains two steps, following the remote
 * completion with a BPMInstanceBD update.
 */
package com.cytenia.ezoffice.workflow.newBD;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.workflow.common.util.WorkFlowEJBProxy;
import com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBHome;
import com.cytenia.ezoffice.workflow.po.WFButtonPO;
import com.cytenia.ezoffice.workflow.vo.WorkLogVO;
import com.cytenia.ezoffice.workflow.vo.WorkVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The class has no instance fields, so a new instance per use behaves the same as a shared one.
 */
public class WorkFlowButtonBD {
    /**
     * The methods below log only e.getMessage(), so the stack trace and exception type are lost,
     * and a null message is logged as the text "null".
     */
    private static Logger logger = Logger.getLogger(WorkFlowButtonBD.class.getName());

    /**
     * Returns nothing and swallows every exception, so a caller cannot tell whether the remote
     * delete ran; buttonIds is forwarded as one string, without being split or checked here.
     */
    public void deleteWfButton(String buttonIds) {
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(buttonIds, String.class);
            // These three constructor arguments (bean name, local name, home interface) are
            // repeated in several methods and in invoke, so changing the bean binding means
            // changing every copy.
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowButtonEJB", "WorkFlowButtonEJBLocal", WorkFlowButtonEJBHome.class);
            ejbProxy.invoke("deleteWfButton", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to deleteWfButton information: " + e.getMessage());
        }
    }

    /**
     * Returns null rather than an empty list when the remote call throws, so callers must
     * null-check the result.
     */
    public List getButtonInfoListByButtonName(Long buttonId, String buttonName) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            // The count given to ParameterGenerator equals the number of puts that follow. The
            // remote method is named only by a string, so a mismatched name, count or order shows
            // up only at run time.
            pg.put(buttonId, Long.class);
            pg.put(buttonName, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowButtonEJB", "WorkFlowButtonEJBLocal", WorkFlowButtonEJBHome.class);
            result = (List) ejbProxy.invoke("getButtonInfoListByButtonName", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getButtonInfoListByButtonName information: " + e.getMessage());
        }
        return result;
    }

    /** The custom buttons named in a list such as ",EXTprint,EXTarchive" (a leading EXT is the button's mark). */
    public List searchWFButtonPOListByNames(String names) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(names, String.class);
            // Goes through the shared invoke helper, which makes the same single remote call the
            // methods above build inline.
            result = (List) invoke("searchWFButtonPOListByNames", pg);
        } catch (Exception e) {
            logger.error("error to searchWFButtonPOListByNames information: " + e.getMessage());
        }
        // Null on failure, as in getButtonInfoListByButtonName.
        return result;
    }

    /**
     * buttonId is a String here, while getButtonInfoListByButtonName and updateWfButton take a
     * Long; it is sent as String.class, so the remote method must accept that type.
     */
    public WFButtonPO loadWFButtonPO(String buttonId) {
        WFButtonPO result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(buttonId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowButtonEJB", "WorkFlowButtonEJBLocal", WorkFlowButtonEJBHome.class);
            // A non-WFButtonPO answer throws ClassCastException, which is caught below and becomes
            // a null result.
            result = (WFButtonPO) ejbProxy.invoke("loadWFButtonPO", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to loadWFButtonPO information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Returns the Long the remote save answers, or null when the call fails, so a null id means
     * the save may not have happened.
     */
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

    /**
     * po and buttonId travel as two separate parameters; nothing here checks that they refer to
     * the same button.
     */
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
        // Null here likewise marks a failed update.
        return result;
    }

    /**
     * Shared call point: it builds a new proxy per call and lets exceptions propagate, so each
     * public caller chooses its own fallback value. The method string must match a method on the
     * remote bean.
     */
    private Object invoke(String method, ParameterGenerator pg) throws Exception {
        EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowButtonEJB", "WorkFlowButtonEJBLocal", WorkFlowButtonEJBHome.class);
        return ejbProxy.invoke(method, pg.getParameters());
    }

    /**
     * Sends one Map, typed as Map.class, as the only parameter for the three online-user calls
     * below, and lets exceptions propagate to them.
     */
    private Object lock(String method, Map lock) throws Exception {
        ParameterGenerator pg = new ParameterGenerator(1);
        pg.put(lock, Map.class);
        return invoke(method, pg);
    }

    /**
     * Starts from three empty strings, so a failed call still yields an array of length 3; if the
     * remote call answers null, the cast assigns null and that null is returned.
     */
    public String[] getWFOnlineUser(Map lock) {
        String[] result = {"", "", ""};
        try {
            // The lock map is passed through unchanged; its keys are whatever the caller put in
            // it.
            result = (String[]) lock("getWFOnlineUser", lock);
        } catch (Exception e) {
            logger.error("error to getWFOnlineUser information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Any answer from the remote call is discarded.
     */
    public void setWFOnlineUser(Map lock) {
        try {
            lock("setWFOnlineUser", lock);
        } catch (Exception e) {
            logger.error("error to setWFOnlineUser information: " + e.getMessage());
        }
    }

    /**
     * Same path as setWFOnlineUser; only the remote method name differs.
     */
    public void delWFOnlineUser(Map lock) {
        try {
            lock("delWFOnlineUser", lock);
        } catch (Exception e) {
            logger.error("error to delWFOnlineUser information: " + e.getMessage());
        }
    }

    /**
     * Boolean.TRUE.equals gives false for null or any non-Boolean answer, so false covers a
     * negative reply, an unexpected reply and a failure alike.
     */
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

    /**
     * The zero-size ParameterGenerator sends an empty parameter list.
     */
    public void cleanWFOnlineUserInvalidate() {
        try {
            invoke("cleanWFOnlineUserInvalidate", new ParameterGenerator(0));
        } catch (Exception e) {
            logger.error("error to cleanWFOnlineUserInvalidate information: " + e.getMessage());
        }
    }

    /** Who wrote the record's comment in comment field commField and when: { id, name, time }; { "", "" } when none. */
    public String[] getCommentUserAndDateByCommField(String tableId, String recordId, String commField) {
        // The result is cast without a null check, so a null answer is returned as null; only an
        // exception yields the empty-string array below.
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            pg.put(commField, String.class);
            return (String[]) invoke("getCommentUserAndDateByCommField", pg);
        } catch (Exception e) {
            logger.error("error to getCommentUserAndDateByCommField information: " + e.getMessage());
        }
        return new String[] { "", "" };
    }

    /** The latest comment with which the record's work was sent back, "" when none. */
    public String getBackComment(String processId, String tableId, String recordId) {
        // A null remote answer is returned as null; only an exception turns into "".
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

    /** The organisations a user also works in, "" when none. */
    public String getUserSideLineOrgId(String userId) {
        // Both a null answer and a failure become "", so callers need no null check.
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(userId, String.class);
            Object result = invoke("getUserSideLineOrgId", pg);
            return result == null ? "" : (String) result;
        } catch (Exception e) {
            logger.error("error to getUserSideLineOrgId information: " + e.getMessage());
        }
        return "";
    }

    /** The range of organisations a user may see, null when none is set. */
    public String getUserBrowseRangeId(String userId) {
        // Null stands for both no range and a failed call; the conditional keeps a null answer as
        // null.
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(userId, String.class);
            Object result = invoke("getUserBrowseRangeId", pg);
            return result == null ? null : (String) result;
        } catch (Exception e) {
            logger.error("error to getUserBrowseRangeId information: " + e.getMessage());
        }
        return null;
    }

    /** The organisation a user belongs to. */
    public String getUserOrgId(String userId) {
        // "" covers both no organisation and a failure.
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(userId, String.class);
            Object result = invoke("getUserOrgId", pg);
            return result == null ? "" : (String) result;
        } catch (Exception e) {
            logger.error("error to getUserOrgId information: " + e.getMessage());
        }
        return "";
    }

    /** The column name of a form field. */
    public String getFieldInfoByFieldId(String fieldId) {
        // Same null-to-"" mapping as getUserOrgId.
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(fieldId, String.class);
            Object result = invoke("getFieldInfoByFieldId", pg);
            return result == null ? "" : (String) result;
        } catch (Exception e) {
            logger.error("error to getFieldInfoByFieldId information: " + e.getMessage());
        }
        return "";
    }

    /** Whether the user of an account is logged on. */
    public boolean getOnlineUserByUserAccounts(String account) {
        // A non-Boolean answer counts as not logged on.
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(account, String.class);
            return Boolean.TRUE.equals(invoke("getOnlineUserByUserAccounts", pg));
        } catch (Exception e) {
            logger.error("error to getOnlineUserByUserAccounts information: " + e.getMessage());
        }
        return false;
    }

    /** The people ({id, name}) of a user's organisation and those above it whose duty level meets "operator|level". */
    public List getLeaderByDutyLevelAndOrg(String userId, String rule) {
        // rule is forwarded as one string and not parsed here. A null answer and a failure both
        // give a fresh empty ArrayList, so callers can iterate without a null check.
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(userId, String.class);
            pg.put(rule, String.class);
            Object result = invoke("getLeaderByDutyLevelAndOrg", pg);
            return result == null ? new ArrayList() : (List) result;
        } catch (Exception e) {
            logger.error("error to getLeaderByDutyLevelAndOrg information: " + e.getMessage());
        }
        return new ArrayList();
    }

    /** The people ({id, name}) who handled an activity of a record's flow. */
    public List getDealedActivityUserList(String tableId, String processId, String recordId, String activityId) {
        // Sent in the order tableId, processId, recordId, activityId, while getBackComment and
        // getAllDealWithLog put processId first; keep each call's order as written.
        try {
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(tableId, String.class);
            pg.put(processId, String.class);
            pg.put(recordId, String.class);
            pg.put(activityId, String.class);
            Object result = invoke("getDealedActivityUserList", pg);
            return result == null ? new ArrayList() : (List) result;
        } catch (Exception e) {
            logger.error("error to getDealedActivityUserList information: " + e.getMessage());
        }
        return new ArrayList();
    }

    /** The direct leaders ({id, name}) of the people who handled an activity of a record's flow. */
    public List getDealedActivityUserLeaderList(String tableId, String processId, String recordId, String activityId) {
        // Same arguments, order and fallback as getDealedActivityUserList; only the remote method
        // differs.
        try {
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(tableId, String.class);
            pg.put(processId, String.class);
            pg.put(recordId, String.class);
            pg.put(activityId, String.class);
            Object result = invoke("getDealedActivityUserLeaderList", pg);
            return result == null ? new ArrayList() : (List) result;
        } catch (Exception e) {
            logger.error("error to getDealedActivityUserLeaderList information: " + e.getMessage());
        }
        return new ArrayList();
    }

    /** The people ({id, name}) who sent a record's flow on to the work's activity. */
    public List getFrontActivityOper(WorkVO vo) {
        // The whole WorkVO is sent, and the remote method decides which of its fields matter.
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(vo, WorkVO.class);
            Object result = invoke("getFrontActivityOper", pg);
            return result == null ? new ArrayList() : (List) result;
        } catch (Exception e) {
            logger.error("error to getFrontActivityOper information: " + e.getMessage());
        }
        return new ArrayList();
    }

    /** Logs a handling of a record's flow. */
    public void setDealWithLog(WorkLogVO vo) {
        // Nothing is returned, so a failed log write only shows in the error log.
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(vo, WorkLogVO.class);
            invoke("setDealWithLog", pg);
        } catch (Exception e) {
            logger.error("error to setDealWithLog information: " + e.getMessage());
        }
    }

    /** A record's handling log: {who, when, what, to whom}. */
    public List getAllDealWithLog(String processId, String tableId, String recordId) {
        // Sent in the order processId, tableId, recordId.
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(processId, String.class);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            Object result = invoke("getAllDealWithLog", pg);
            return result == null ? new ArrayList() : (List) result;
        } catch (Exception e) {
            logger.error("error to getAllDealWithLog information: " + e.getMessage());
        }
        return new ArrayList();
    }

    /** Keeps the attachments added while a record's flow is handled (names shown and saved, by whom). */
    public void saveWorkAccessory(String processId, String tableId, String recordId, String userId, String userName, String orgId,
            String orgName, String[] accNames, String[] accSaveNames) {
        // Nine parameters, with the two arrays last. accNames and accSaveNames are sent as given;
        // nothing here checks that their lengths match.
        try {
            ParameterGenerator pg = new ParameterGenerator(9);
            pg.put(processId, String.class);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            pg.put(userId, String.class);
            pg.put(userName, String.class);
            pg.put(orgId, String.class);
            pg.put(orgName, String.class);
            pg.put(accNames, String[].class);
            pg.put(accSaveNames, String[].class);
            invoke("saveWorkAccessory", pg);
        } catch (Exception e) {
            logger.error("error to saveWorkAccessory information: " + e.getMessage());
        }
    }

    /** The attachments added while a record's flow was handled. */
    public List getWorkAccessory(String processId, String tableId, String recordId) {
        // Same three-key order as getAllDealWithLog.
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(processId, String.class);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            Object result = invoke("getWorkAccessory", pg);
            return result == null ? new ArrayList() : (List) result;
        } catch (Exception e) {
            logger.error("error to getWorkAccessory information: " + e.getMessage());
        }
        return new ArrayList();
    }

    /** Whether a process lets its works be printed. */
    public boolean getProcessCanPrint(String processId) {
        // False both when printing is not allowed and when the call fails.
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(processId, String.class);
            return Boolean.TRUE.equals(invoke("getProcessCanPrint", pg));
        } catch (Exception e) {
            logger.error("error to getProcessCanPrint information: " + e.getMessage());
        }
        return false;
    }

    /** The handling tips that came with a work. */
    public String getDealTipsByWorkId(String workId) {
        // A null answer and a failure both become "".
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(workId, String.class);
            Object result = invoke("getDealTipsByWorkId", pg);
            return result == null ? "" : (String) result;
        } catch (Exception e) {
            logger.error("error to getDealTipsByWorkId information: " + e.getMessage());
        }
        return "";
    }

    /** Marks when a work was first opened, logging the opening. */
    public void setWorkViewedDate(String workId, WorkLogVO vo) {
        // workId and the log entry go in one remote call, and nothing is returned.
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(workId, String.class);
            pg.put(vo, WorkLogVO.class);
            invoke("setWorkViewedDate", pg);
        } catch (Exception e) {
            logger.error("error to setWorkViewedDate information: " + e.getMessage());
        }
    }

    /** The people ({id, name}) who hold works of a record's flow in a status. */
    public List getAllDealwithUsersByStatus(WorkVO vo, String status) {
        // status is forwarded as a string without any check here.
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(vo, WorkVO.class);
            pg.put(status, String.class);
            Object result = invoke("getAllDealwithUsersByStatus", pg);
            return result == null ? new ArrayList() : (List) result;
        } catch (Exception e) {
            logger.error("error to getAllDealwithUsersByStatus information: " + e.getMessage());
        }
        return new ArrayList();
    }

    /** The people ({id, name}) a record's flow was passed round to read. */
    public List getAllPassRoundUsers(WorkVO vo) {
        // Empty list on a null answer or on failure.
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(vo, WorkVO.class);
            Object result = invoke("getAllPassRoundUsers", pg);
            return result == null ? new ArrayList() : (List) result;
        } catch (Exception e) {
            logger.error("error to getAllPassRoundUsers information: " + e.getMessage());
        }
        return new ArrayList();
    }

    /** Removes the works of a record's flow. */
    public void deleteWork(WorkVO vo) {
        // There is no result and every exception is swallowed, so a caller cannot learn whether
        // any work was removed.
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(vo, WorkVO.class);
            invoke("deleteWork", pg);
        } catch (Exception e) {
            logger.error("error to deleteWork information: " + e.getMessage());
        }
    }

    /** Whether a handled work may still be taken back. */
    public boolean showUndoButton(WorkVO vo) {
        // False hides the undo option both when undo is not allowed and when the check fails.
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(vo, WorkVO.class);
            return Boolean.TRUE.equals(invoke("showUndoButton", pg));
        } catch (Exception e) {
            logger.error("error to showUndoButton information: " + e.getMessage());
        }
        return false;
    }

    /** The same within a split flow's branch. */
    public boolean showUndoButton_fork(WorkVO vo) {
        // Same contract as showUndoButton, sent to the fork-specific remote method.
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(vo, WorkVO.class);
            return Boolean.TRUE.equals(invoke("showUndoButton_fork", pg));
        } catch (Exception e) {
            logger.error("error to showUndoButton_fork information: " + e.getMessage());
        }
        return false;
    }

    /** Takes back a handled work; answers the name of its step. */
    public String undoWork(WorkVO vo) {
        // "" for a null answer or a failed call, so an empty name does not show whether the undo
        // happened.
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(vo, WorkVO.class);
            Object result = invoke("undoWork", pg);
            return result == null ? "" : (String) result;
        } catch (Exception e) {
            logger.error("error to undoWork information: " + e.getMessage());
        }
        return "";
    }

    /** Takes a record's flow back to an earlier step the user handled. */
    public void receiveWork(WorkVO vo) {
        // The outcome is not reported back to the caller.
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(vo, WorkVO.class);
            invoke("receiveWork", pg);
        } catch (Exception e) {
            logger.error("error to receiveWork information: " + e.getMessage());
        }
    }

    /** The steps a record's flow has passed ({activity, name, step, handler, his name}), before stepCount (all at 0). */
    public List getFlowedActivity(String tableId, String recordId, String stepCount) {
        // stepCount travels as a string, and the remote method interprets it.
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            pg.put(stepCount, String.class);
            Object result = invoke("getFlowedActivity", pg);
            return result == null ? new ArrayList() : (List) result;
        } catch (Exception e) {
            logger.error("error to getFlowedActivity information: " + e.getMessage());
        }
        return new ArrayList();
    }

    /** The same within a split flow's branch, with the branch step. */
    public List getFlowedActivity_fork(String tableId, String recordId, String stepCount, String forkStepCount, String forkId) {
        // Five strings: the three of getFlowedActivity, then forkStepCount and forkId.
        try {
            ParameterGenerator pg = new ParameterGenerator(5);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            pg.put(stepCount, String.class);
            pg.put(forkStepCount, String.class);
            pg.put(forkId, String.class);
            Object result = invoke("getFlowedActivity_fork", pg);
            return result == null ? new ArrayList() : (List) result;
        } catch (Exception e) {
            logger.error("error to getFlowedActivity_fork information: " + e.getMessage());
        }
        return new ArrayList();
    }

    /** The steps of a record's flow that the user handled ({activity, name, step}). */
    public List getReceiveActivityList(String tableId, String recordId, String userId) {
        // userId selects the steps; empty list on a null answer or on failure.
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            pg.put(userId, String.class);
            Object result = invoke("getReceiveActivityList", pg);
            return result == null ? new ArrayList() : (List) result;
        } catch (Exception e) {
            logger.error("error to getReceiveActivityList information: " + e.getMessage());
        }
        return new ArrayList();
    }

    /** Who holds a record's works to handle at an activity now, each as $id$. */
    public String getAllUserIdsAtActivity(String tableId, String recordId, String activityId) {
        // Since each id is enclosed in $, a caller can test one user with contains("$" + id +
        // "$"); "" on a null answer or on failure.
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            pg.put(activityId, String.class);
            Object result = invoke("getAllUserIdsAtActivity", pg);
            return result == null ? "" : (String) result;
        } catch (Exception e) {
            logger.error("error to getAllUserIdsAtActivity information: " + e.getMessage());
        }
        return "";
    }

    /** The submitter's own copy of a record's flow ({work, holder, status}). */
    public Object[] getMonitorWorkInfo(String tableId, String recordId) {
        // Unlike the list methods, this returns null both for no answer and for failure, so
        // callers must null-check before indexing the three elements.
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            Object result = invoke("getMonitorWorkInfo", pg);
            return result == null ? null : (Object[]) result;
        } catch (Exception e) {
            logger.error("error to getMonitorWorkInfo information: " + e.getMessage());
        }
        return null;
    }

    /** The sub-process work that an activity of a record's flow started. */
    public String getSubWorkId(String activityId, String tableId, String recordId) {
        // "" when the activity started no sub-process work or the call failed.
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(activityId, String.class);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            Object result = invoke("getSubWorkId", pg);
            return result == null ? "" : (String) result;
        } catch (Exception e) {
            logger.error("error to getSubWorkId information: " + e.getMessage());
        }
        return "";
    }

    /** Whether others still hold works to handle at a work's step. */
    public boolean hasMoreDealFile(WorkVO vo) {
        // False on failure, which reads the same as nobody else still holding works.
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(vo, WorkVO.class);
            return Boolean.TRUE.equals(invoke("hasMoreDealFile", pg));
        } catch (Exception e) {
            logger.error("error to hasMoreDealFile information: " + e.getMessage());
        }
        return false;
    }

    /** How a work may be handled now: "1" sent on, "2" one's part of a joint step ended, "0" not at all. */
    public String judgeButtonType(String workId) {
        // "0" is the fallback for a null answer and for failure, so a broken call shows the work
        // as not handleable rather than letting it be sent.
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(workId, String.class);
            Object result = invoke("judgeButtonType", pg);
            return result == null ? "0" : (String) result;
        } catch (Exception e) {
            logger.error("error to judgeButtonType information: " + e.getMessage());
        }
        return "0";
    }

    /** Sends a record's flow back to its submitter; 1 when done. */
    public Integer backToSubmitPerson(Map dataMap) {
        // 0 is what mapCall returns on failure.
        return mapCall("backToSubmitPerson", dataMap, new Integer(0));
    }

    /** Sends a record's flow back to a step it passed; 1 when done. */
    public Integer backToActivity(Map dataMap) {
        // Same path and fallback as backToSubmitPerson.
        return mapCall("backToActivity", dataMap, new Integer(0));
    }

    /**
     * Shared body for the calls that take a Map and answer an Integer. The caller chooses the
     * failure value, for example 0 for the back calls and -1 for insertPassroundDealWith, and the
     * log line is built from the method name.
     */
    private Integer mapCall(String method, Map dataMap, Integer failed) {
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(dataMap, Map.class);
            // A null remote answer casts to null and is returned as null, not replaced by failed.
            return (Integer) invoke(method, pg);
        } catch (Exception e) {
            logger.error("error to " + method + " information: " + e.getMessage());
        }
        return failed;
    }

    /** 加签: gives each user a copy of a work to handle at its step. */
    public void addPersonWork(String[] para, String[] users) {
        // para and users are both sent as String arrays, and the remote method gives their
        // elements meaning; failure is only logged.
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(para, String[].class);
            pg.put(users, String[].class);
            invoke("addPersonWork", pg);
        } catch (Exception e) {
            logger.error("error to addPersonWork information: " + e.getMessage());
        }
    }

    /** 转办自动返回: a transferred work, once handled, goes back to whom it was transferred from. */
    public void tranAutoReturn(String[] para) {
        // Only para is sent, and there is no result.
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(para, String[].class);
            invoke("tranAutoReturn", pg);
        } catch (Exception e) {
            logger.error("error to tranAutoReturn information: " + e.getMessage());
        }
    }

    /** 阅件办理: a work to read is read, with the reader's comment; -1 when it failed. */
    public Integer insertPassroundDealWith(Map dataMap) {
        // Here -1 rather than 0 marks failure, so callers must compare against -1.
        return mapCall("insertPassroundDealWith", dataMap, new Integer(-1));
    }

    /**
     * 强制办结: ends a record's flow whatever steps remain, and its instance in the process pool follows
     * its works; 1 when done, 0 when it failed.
     */
    public int completeWork_force(String workId, String processId, String tableId, String recordId) {
        // The remote completion runs first and the BPM update second; the update runs only if the
        // first call returns a non-null Integer without throwing.
        try {
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(workId, String.class);
            pg.put(processId, String.class);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            // intValue on a null answer throws NullPointerException, which is caught below, so the
            // method returns 0 and skips the BPM update.
            int done = ((Integer) invoke("completeWork_force", pg)).intValue();
            // new Long parses tableId and recordId as decimal numbers, so a non-numeric value
            // throws NumberFormatException after the remote completion has already run, and the
            // method then returns 0.
            new BPMInstanceBD().updateNowInfo_workFlow(new Long(tableId), new Long(recordId));
            return done;
        } catch (Exception e) {
            logger.error("error to completeWork_force information: " + e.getMessage());
        }
        // 0 is returned for a failure in either step.
        return 0;
    }
    /**
     * At a join: "end" when other branches of the record still hold works to handle, so that this
     * branch only ends there; "send" when it is the last to arrive and sends the flow on.
     */
    public String judgeForkIsSend(String toJoinActivityId, String stepCount, String recordId, String tableId) {
        // A null answer is returned as null; only an exception gives the "send" fallback.
        try {
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(toJoinActivityId, String.class);
            pg.put(stepCount, String.class);
            pg.put(recordId, String.class);
            pg.put(tableId, String.class);
            return (String) invoke("judgeForkIsSend", pg);
        } catch (Exception e) {
            logger.error("error to judgeForkIsSend information: " + e.getMessage());
        }
        // On failure the branch is treated as the last to arrive and sends the flow on.
        return "send";
    }

    /** The address that opens a record just saved (先保存) at its submitter's work, to send it from there; "" when it has none. */
    public String getSaveFirstWorkUrl(String processId, String processName, String tableId, String recordId) {
        // A null answer passes through as null; "" comes only when the call throws.
        try {
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(processId, String.class);
            pg.put(processName, String.class);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            return (String) invoke("getSaveFirstWorkUrl", pg);
        } catch (Exception e) {
            logger.error("error to getSaveFirstWorkUrl information: " + e.getMessage());
        }
        return "";
    }

    /** Relates a flow's record to another flow's record (关联流程). */
    public void saveRelationProcess(String processId, String tableId, String recordId, String rProcessId, String rTableId,
            String rRecordId) {
        // The record's three keys come first, then the related record's three, each in processId,
        // tableId, recordId order.
        try {
            ParameterGenerator pg = new ParameterGenerator(6);
            pg.put(processId, String.class);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            pg.put(rProcessId, String.class);
            pg.put(rTableId, String.class);
            pg.put(rRecordId, String.class);
            invoke("saveRelationProcess", pg);
        } catch (Exception e) {
            logger.error("error to saveRelationProcess information: " + e.getMessage());
        }
    }

    /** Removes a relation that saveRelationProcess made. */
    public void delRelationProcess(String relationId) {
        // relationId is forwarded as a string, and nothing is returned.
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(relationId, String.class);
            invoke("delRelationProcess", pg);
        } catch (Exception e) {
            logger.error("error to delRelationProcess information: " + e.getMessage());
        }
    }

    /** Whether a work transferred at the activity returns by itself to whom transferred it (the activity's autoTranReturn "1"). */
    public boolean getAutoTranReturn(String activityId) {
        // False on a null answer, a non-Boolean answer or a failure, which all read as no
        // automatic return.
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(activityId, String.class);
            return Boolean.TRUE.equals(invoke("getAutoTranReturn", pg));
        } catch (Exception e) {
            logger.error("error to getAutoTranReturn information: " + e.getMessage());
        }
        return false;
    }
}
