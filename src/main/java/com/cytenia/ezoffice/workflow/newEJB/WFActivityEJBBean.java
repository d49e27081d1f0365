/*
 * Keeps the design of a workflow process in the database. Activities are saved and read through
 * Hibernate as WFActivityPO, while transitions (wf_transition) and their conditions
 * (wf_transitionrestriction) are written and read with plain JDBC on the session's own connection.
 * Every public method that touches the database opens the inherited session with begin() and
 * always calls close() in finally, so no session outlives a call. All new ids come from the
 * inherited getTableId(). Activity properties arrive as positional string arrays mapped through
 * ACTIVITY_PARAMETERS. transition() adds a transition only when none exists for the same ordered
 * pair, while saveSingleTransition inserts without that check.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.workflow.po.WFActivityPO;
import com.cytenia.ezoffice.workflow.po.WFHideControlPO;
import com.cytenia.ezoffice.workflow.po.WFProtectControlPO;
import com.cytenia.ezoffice.workflow.po.WFReadWriteControlPO;
import com.cytenia.ezoffice.workflow.po.WFTransitionRestrictionPO;
import com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

/**
 * The activities of a process (WFActivityPO) and the transitions between them (wf_transition).
 */
public class WFActivityEJBBean extends HibernateBase implements SessionBean {
    private static Logger logger = Logger.getLogger(WFActivityEJBBean.class.getName());
    SessionContext sessionContext;

    /**
     * The activity's properties in the order of addWithoutCondition's first array, as
     * WFActivityAction and WFDesignerServlet fill it (index 0 is the process id; null: not an
     * activity property).
     */
    private static final String[] ACTIVITY_PARAMETERS = {null, "activityName", "activityDescription",
            "activityType", "allowStandFor", "allowCancel", "allowTransition", "participantType",
            "participantUser", "participantUserName", "participantUserField", "pressType", "deadLineTime",
            "pressMotionTime", "participantGroup", "transactType", "actiCommType", "actiCommField",
            "needPassRound", "passRoundUserType", "passRoundUser", "passRoundUserGroup", "passRoundUserName",
            "passRoundUserField", "passRoundCommField", "participantRole", "passRoundRole", "activityClass",
            "activitySubProc", "subProcType", "formClassMethod", "participantGivenOrgName",
            "participantGivenOrg", "passRoundGivenOrgName", "passRoundGivenOrg", "untreadMethod",
            "commentRange", "commentRangeName", null, null, null, null, "operButton", "actiCommFieldType",
            "passRoundCommFieldType", "allowSmsRemind", "tranType", "tranCustomExtent", "tranCustomExtentId",
            "pressDealType", "extendMainTable", "tranReadType", "tranReadCustomExtent",
            "tranReadCustomExtentId", "autoTranReturn", "participantClassName", "participantMethodName",
            "passRoundUserClassName", "passRoundUserMethodName", "participantInPaNames",
            "participantInPavalues", "passRoundInpaNames", "passRoundInpaValues", "pressMotionTimeType",
            "activitySubProcName", "participantUserFieldType", "jsFileName", "jsLoadMethod", "jsSaveMethod",
            "backMailRange", "addSignType", "addSignCustomExtent", "addSignCustomExtentId", "dispenseType",
            "dispenseCustomExtent", "dispenseCustomExtentId", "joinApproveNum"};

    /**
     * The container callbacks do nothing; the only working state, session and transaction, is
     * cleared by close() after every call.
     */
    public void ejbCreate() throws CreateException {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * Adds an activity to the process activityParameter[0], its properties in the order of
     * ACTIVITY_PARAMETERS, on the form formId, with the fields it lets its handler write, protects
     * and hides (readField: the others, not kept); answers its id.
     */
    public Long addWithoutCondition(String[] activityParameter, String[] readField, String[] writeField,
            String[] protectField, String[] hideField, String formId) throws Exception {
        // begin() must come before any use of session; close() in finally pairs with it even when
        // an exception is rethrown.
        begin();
        try {
            WFActivityPO po = new WFActivityPO();
            // Walks both arrays up to the shorter length, so a short activityParameter leaves
            // later properties at their defaults and extra entries are ignored. Slots whose name
            // is null (0 and 38 to 41) and null values are skipped. For example,
            // activityParameter[1] = "Review" sets activityName, and BeanUtils converts each
            // string to the property's type. A new property must be appended at the end, or every
            // later index shifts.
            for (int i = 0; i < ACTIVITY_PARAMETERS.length && i < activityParameter.length; i++) {
                if (ACTIVITY_PARAMETERS[i] != null && activityParameter[i] != null) {
                    BeanUtils.setProperty(po, ACTIVITY_PARAMETERS[i], activityParameter[i]);
                }
            }
            po.setFormId(formId);
            // All three control sets are built fresh from the arrays on every save.
            controls(po, writeField, protectField, hideField);
            // activityParameter[0] must be a numeric process id, or Long.valueOf throws
            // NumberFormatException, which is logged and rethrown. session.load binds the process
            // by id and may hand back an uninitialised proxy without reading the row.
            po.setWfWorkFlowProcess((WFWorkFlowProcessPO) session.load(WFWorkFlowProcessPO.class,
                    Long.valueOf(activityParameter[0])));
            // The id is assigned by hand from getTableId() before save, which is why it can be
            // returned after the flush.
            po.setWfActivityId(getTableId());
            session.save(po);
            // Flushing writes the insert while the session is still open; close() follows in
            // finally.
            session.flush();
            return po.getWfActivityId();
        } catch (Exception e) {
            logger.error("error to addWithoutCondition: " + e.getMessage());
            throw e;
        } finally {
            close();
        }
    }

    /** The fields the activity lets its handler write, protects and hides. */
    private static void controls(WFActivityPO po, String[] writeField, String[] protectField, String[] hideField) {
        po.setWfReadWriteControl(fields(writeField, WFReadWriteControlPO.class));
        po.setWfProtectControl(fields(protectField, WFProtectControlPO.class));
        po.setWfHideControl(fields(hideField, WFHideControlPO.class));
    }

    /**
     * A null array gives an empty set. Null or blank ids are skipped and the rest trimmed, so {"
     * 12", "", null} yields one control with controlField "12". Each type needs a public
     * no-argument constructor and a controlField property; a reflection failure becomes an
     * IllegalStateException, which ends the caller's save.
     */
    private static Set fields(String[] fieldIds, Class type) {
        Set set = new HashSet();
        for (int i = 0; fieldIds != null && i < fieldIds.length; i++) {
            if (fieldIds[i] != null && fieldIds[i].trim().length() > 0) {
                try {
                    Object control = type.newInstance();
                    BeanUtils.setProperty(control, "controlField", fieldIds[i].trim());
                    set.add(control);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return set;
    }

    /**
     * The names of the activities of a comma-separated id list, comma-separated.
     */
    public String getActivityNameByIds(String activityIds) throws Exception {
        begin();
        try {
            StringBuilder names = new StringBuilder();
            // activityIds must not be null. Blank pieces are skipped, unknown ids are silently
            // left out, and a non-numeric piece throws NumberFormatException. For example, "3, ,9"
            // with no activity 9 gives just the name of 3; a comma goes only between names.
            for (String id : activityIds.split(",")) {
                if (id.trim().length() > 0) {
                    WFActivityPO po = (WFActivityPO) session.get(WFActivityPO.class, Long.valueOf(id.trim()));
                    if (po != null) {
                        names.append(names.length() > 0 ? "," : "").append(po.getActivityName());
                    }
                }
            }
            return names.toString();
        } finally {
            close();
        }
    }

    /**
     * "process name:activity name" of an activity, as the designer's log tells which one went.
     */
    public String getActivityProcessInfoBYId(String activityId) throws Exception {
        begin();
        try {
            List list = session.createQuery("select p.workFlowProcessName, a.activityName"
                    + " from com.cytenia.ezoffice.workflow.po.WFActivityPO a join a.wfWorkFlowProcess p"
                    + " where a.wfActivityId = :id").setLong("id", Long.parseLong(activityId)).list();
            // An unknown activity gives "" rather than an error; a null name or process name shows
            // as "null" in the joined text.
            if (list.isEmpty()) {
                return "";
            }
            Object[] row = (Object[]) list.get(0);
            return row[0] + ":" + row[1];
        } finally {
            close();
        }
    }

    /**
     * Removes an activity with the transitions from and to it.
     */
    public void remove(String activityId) throws Exception {
        begin();
        try {
            // Parsed once and bound to both placeholders, so every transition that starts or ends
            // at the activity is removed. The transitions go before the activity, so none is left
            // pointing at a removed row. An unknown id still has its transitions cleared and
            // raises no error.
            long id = Long.parseLong(activityId);
            PreparedStatement ps = session.connection().prepareStatement(
                    "delete from EZOFFICE.wf_transition where transitionFrom = ? or transitionTo = ?");
            ps.setLong(1, id);
            ps.setLong(2, id);
            ps.executeUpdate();
            ps.close();
            WFActivityPO po = (WFActivityPO) session.get(WFActivityPO.class, Long.valueOf(id));
            if (po != null) {
                session.delete(po);
            }
            session.flush();
        } catch (Exception e) {
            logger.error("error to remove activity: " + e.getMessage());
            throw e;
        } finally {
            close();
        }
    }

    /**
     * Adds the transition from one activity to another; answers its id.
     */
    public Long saveSingleTransition(Long fromActivityId, Long toActivityId) throws Exception {
        begin();
        try {
            // The id is taken and pending session work flushed before the raw insert runs on the
            // same connection. Unlike transition(), this does not look for an existing pair and
            // stores an empty name with no expression or default flag.
            Long id = getTableId();
            session.flush();
            PreparedStatement ps = session.connection().prepareStatement(
                    "insert into EZOFFICE.wf_transition (wf_transition_id, transitionFrom, transitionTo, transitionName) values (?, ?, ?, ?)");
            ps.setLong(1, id.longValue());
            ps.setLong(2, fromActivityId.longValue());
            ps.setLong(3, toActivityId.longValue());
            ps.setString(4, "");
            ps.executeUpdate();
            ps.close();
            return id;
        } catch (Exception e) {
            logger.error("error to saveSingleTransition: " + e.getMessage());
            throw e;
        } finally {
            close();
        }
    }

    /** The activities of a process in the order they were added: {id, name, activityBeginEnd, activityClass}. */
    public List getActivity(String processId) throws Exception {
        begin();
        try {
            return session.createQuery("select a.wfActivityId, a.activityName, a.activityBeginEnd, a.activityClass"
                    + " from com.cytenia.ezoffice.workflow.po.WFActivityPO a where a.wfWorkFlowProcess.wfWorkFlowProcessId = :processId"
                    + " order by a.wfActivityId").setLong("processId", Long.parseLong(processId)).list();
        } finally {
            close();
        }
    }

    public WFActivityPO getActivityInfo(String activityId) throws Exception {
        begin();
        try {
            // session.get answers null for an unknown id; the PO is handed back after close() has
            // shut its session.
            return (WFActivityPO) session.get(WFActivityPO.class, Long.valueOf(activityId));
        } finally {
            close();
        }
    }

    /** The activities with a transition to this one: {id, name, activityBeginEnd}. */
    public List getFromActivity(String activityId) throws Exception {
        // self is transitionTo, matched to activityId, and other is transitionFrom, the activity
        // returned; getToActivity swaps the two.
        return linked(activityId, "transitionFrom", "transitionTo");
    }

    /** The activities this one has a transition to: {id, name, activityBeginEnd}. */
    public List getToActivity(String activityId) throws Exception {
        return linked(activityId, "transitionTo", "transitionFrom");
    }

    /**
     * self and other are spliced into the SQL text, so they must be the column names
     * transitionFrom and transitionTo; only the activity id is bound. activityBeginEnd is read
     * with getInt, so a NULL column comes back as 0.
     */
    private List linked(String activityId, String other, String self) throws Exception {
        begin();
        try {
            PreparedStatement ps = session.connection().prepareStatement(
                    "select a.wf_activity_id, a.activityName, a.activityBeginEnd from EZOFFICE.wf_transition t, EZOFFICE.wf_activity a"
                    + " where t." + self + " = ? and a.wf_activity_id = t." + other + " order by a.wf_activity_id");
            ps.setLong(1, Long.parseLong(activityId));
            ResultSet rs = ps.executeQuery();
            List list = new ArrayList();
            while (rs.next()) {
                list.add(new Object[] { Long.valueOf(rs.getLong(1)), rs.getString(2), Integer.valueOf(rs.getInt(3)) });
            }
            rs.close();
            ps.close();
            return list;
        } finally {
            close();
        }
    }

    /**
     * Saves an edited activity: its properties in the order of ACTIVITY_PARAMETERS (index 0, the
     * process, stays), on the form formId.
     */
    public void updateWithoutCondition(String[] activityParameter, String[] readField, String[] writeField,
            String[] protectField, String[] hideField, String activityId, String formId) throws Exception {
        begin();
        try {
            // session.load does not check that the row exists here; an unknown id fails when the
            // PO is first touched, and that error is logged and rethrown.
            WFActivityPO po = (WFActivityPO) session.load(WFActivityPO.class, Long.valueOf(activityId));
            // Starts at 1 so slot 0, the process id, never moves the activity to another process;
            // otherwise the same positional mapping and skipping as addWithoutCondition.
            for (int i = 1; i < ACTIVITY_PARAMETERS.length && i < activityParameter.length; i++) {
                if (ACTIVITY_PARAMETERS[i] != null && activityParameter[i] != null) {
                    BeanUtils.setProperty(po, ACTIVITY_PARAMETERS[i], activityParameter[i]);
                }
            }
            po.setFormId(formId);
            // Replaces all three control sets with new ones built from the arrays.
            controls(po, writeField, protectField, hideField);
            session.update(po);
            session.flush();
        } catch (Exception e) {
            logger.error("error to updateWithoutCondition: " + e.getMessage());
            throw e;
        } finally {
            close();
        }
    }

    /**
     * "pp" when another activity of the process already has the name, else "success".
     */
    public String judgeActivityName(String activityId, String activityName, String processId) throws Exception {
        begin();
        try {
            String hql = "select count(*) from com.cytenia.ezoffice.workflow.po.WFActivityPO a"
                    + " where a.wfWorkFlowProcess.wfWorkFlowProcessId = :processId and a.activityName = :name";
            // A numeric activityId leaves that activity out of the count. For example, activity 7
            // keeping its own name "Review" gives "success", while a new activity (null or
            // non-numeric id) named "Review" in the same process gives "pp". The name must match
            // exactly.
            boolean other = activityId != null && activityId.matches("\\d+");
            net.sf.hibernate.Query query = session.createQuery(other ? hql + " and a.wfActivityId <> :id" : hql)
                    .setLong("processId", Long.parseLong(processId)).setString("name", activityName);
            if (other) {
                query.setLong("id", Long.parseLong(activityId));
            }
            // The single count(*) row is read through toString and parseInt, which works for
            // whatever numeric type the query returns it as.
            return Integer.parseInt(query.list().get(0).toString()) > 0 ? "pp" : "success";
        } finally {
            close();
        }
    }

    /**
     * The begin activity (activityBeginEnd 1) of activityId's process leads to startActivityId (a
     * transition, unless there is one).
     */
    public void setStartActivity(String activityId, String startActivityId) throws Exception {
        // A null or non-numeric startActivityId returns before any session is opened.
        if (startActivityId == null || !startActivityId.matches("\\d+")) {
            return;
        }
        begin();
        try {
            PreparedStatement ps = session.connection().prepareStatement("select b.wf_activity_id from EZOFFICE.wf_activity a,"
                    + " EZOFFICE.wf_activity b where a.wf_activity_id = ? and b.wf_workflowprocess_id = a.wf_workflowprocess_id"
                    + " and b.activityBeginEnd = 1");
            ps.setLong(1, Long.parseLong(activityId));
            ResultSet rs = ps.executeQuery();
            // Every begin activity (activityBeginEnd 1) of the same process gets a transition to
            // startActivityId; transition() skips any pair that already exists. Nothing is added
            // when the process has no begin activity.
            while (rs.next()) {
                transition(rs.getLong(1), Long.parseLong(startActivityId), null, "0");
            }
            rs.close();
            ps.close();
            session.flush();
        } finally {
            close();
        }
    }

    /**
     * Adds the transitions of an activity: with direction "to", from activityId
     * to each toActivityIds[i], else from each of them to activityId. A transition carries its
     * expression and whether it is the default one (the activity defaultActivity); a condition (a
     * field, a relation and a value, or a conditional expression) goes to wf_transitionrestriction.
     */
    public void setNewActivity(String[] toActivityIds, String[] conditionFields, String[] relations,
            String[] compareValues, String activityId, String[] expressions, String direction,
            String defaultActivity, String[] conditionalExpressions, String[] conditionalExpressionDisplays)
            throws Exception {
        if (toActivityIds == null) {
            return;
        }
        begin();
        try {
            long self = Long.parseLong(activityId);
            // Index i pairs toActivityIds[i] with entry i of every other array; at() gives "" for
            // short or null arrays. A null or non-numeric id is skipped without shifting the
            // others.
            for (int i = 0; i < toActivityIds.length; i++) {
                if (toActivityIds[i] == null || !toActivityIds[i].matches("\\d+")) {
                    continue;
                }
                long other = Long.parseLong(toActivityIds[i]);
                // The default flag can be set only going "to", and only when the target id equals
                // defaultActivity. Any other direction string makes activityId the target.
                Long transitionId = "to".equals(direction)
                        ? transition(self, other, at(expressions, i), toActivityIds[i].equals(defaultActivity) ? "1" : "0")
                        : transition(other, self, at(expressions, i), "0");
                String field = at(conditionFields, i), expression = at(conditionalExpressions, i);
                // A null transitionId means the transition already existed, so no condition is
                // added to it. A condition is saved only when a field or a conditional expression
                // is given; a non-numeric field is stored as -1, so an empty field with an
                // expression gives conditionField -1.
                if (transitionId != null && (field.length() > 0 || expression.length() > 0)) {
                    WFTransitionRestrictionPO po = new WFTransitionRestrictionPO();
                    po.setConditionField(field.matches("-?\\d+") ? Long.valueOf(field) : Long.valueOf(-1));
                    po.setRelation(at(relations, i));
                    po.setCompareValue(at(compareValues, i));
                    po.setConditionalExpression(expression);
                    po.setConditionalExpressionDisplay(at(conditionalExpressionDisplays, i));
                    saveRestriction(transitionId, po);
                }
            }
            session.flush();
        } catch (Exception e) {
            logger.error("error to setNewActivity: " + e.getMessage());
            throw e;
        } finally {
            close();
        }
    }

    /**
     * A null array, an index past its end or a null entry all give "", so callers can index
     * parallel arrays of any length.
     */
    private static String at(String[] values, int i) {
        return values == null || i >= values.length || values[i] == null ? "" : values[i];
    }

    /** Adds the transition from one activity to another unless there is one; answers its id (null: there was one). */
    private Long transition(long from, long to, String expression, String defaultActivity) throws Exception {
        // Counts rows for this exact ordered pair; a transition from B to A does not block one
        // from A to B.
        PreparedStatement ps = session.connection().prepareStatement(
                "select count(*) from EZOFFICE.wf_transition where transitionFrom = ? and transitionTo = ?");
        ps.setLong(1, from);
        ps.setLong(2, to);
        ResultSet rs = ps.executeQuery();
        rs.next();
        boolean exists = rs.getInt(1) > 0;
        rs.close();
        ps.close();
        if (exists) {
            return null;
        }
        Long id = getTableId();
        ps = session.connection().prepareStatement("insert into EZOFFICE.wf_transition (wf_transition_id,"
                + " transitionFrom, transitionTo, transitionName, EXPRESSION, defaultActivity) values (?, ?, ?, ?, ?, ?)");
        ps.setLong(1, id.longValue());
        ps.setLong(2, from);
        ps.setLong(3, to);
        ps.setString(4, "");
        ps.setString(5, expression);
        // Only "1" marks the default transition; null or anything else stores 0.
        ps.setInt(6, "1".equals(defaultActivity) ? 1 : 0);
        ps.executeUpdate();
        ps.close();
        return id;
    }

    private Long saveRestriction(Long transitionId, WFTransitionRestrictionPO po) throws Exception {
        String id = po.getWfTransitionRestrictionId();
        // A numeric id updates that row and also re-points it at transitionId; anything else, null
        // included, gets a new id from getTableId() and an insert.
        boolean update = id != null && id.matches("\\d+");
        Long restrictionId = update ? Long.valueOf(id) : getTableId();
        PreparedStatement ps = session.connection().prepareStatement(update
                ? "update EZOFFICE.wf_transitionrestriction set conditionField = ?, compareValue = ?, relation = ?,"
                        + " conditionalExpression = ?, conditionalExpressionDisplay = ?, wf_transition_id = ?"
                        + " where wf_transitionrestriction_id = ?"
                : "insert into EZOFFICE.wf_transitionrestriction (conditionField, compareValue, relation,"
                        + " conditionalExpression, conditionalExpressionDisplay, wf_transition_id,"
                        + " wf_transitionrestriction_id) values (?, ?, ?, ?, ?, ?, ?)");
        // Both SQL texts list their placeholders in the same order with the restriction id last,
        // so one set of bindings serves either; a null conditionField is stored as -1.
        ps.setLong(1, po.getConditionField() == null ? -1 : po.getConditionField().longValue());
        ps.setString(2, po.getCompareValue());
        ps.setString(3, po.getRelation());
        ps.setString(4, po.getConditionalExpression());
        ps.setString(5, po.getConditionalExpressionDisplay());
        ps.setLong(6, transitionId.longValue());
        ps.setLong(7, restrictionId.longValue());
        ps.executeUpdate();
        ps.close();
        return restrictionId;
    }

    /** The conditions of a transition (wf_transitionrestriction). */
    public List loadRestrictionByTranId(String transitionId) throws Exception {
        begin();
        try {
            PreparedStatement ps = session.connection().prepareStatement("select wf_transitionrestriction_id,"
                    + " conditionField, compareValue, relation, conditionalExpression, conditionalExpressionDisplay"
                    + " from EZOFFICE.wf_transitionrestriction where wf_transition_id = ? order by wf_transitionrestriction_id");
            ps.setLong(1, Long.parseLong(transitionId));
            ResultSet rs = ps.executeQuery();
            List list = new ArrayList();
            while (rs.next()) {
                WFTransitionRestrictionPO po = new WFTransitionRestrictionPO();
                po.setWfTransitionRestrictionId(rs.getString(1));
                // getLong reads a NULL conditionField as 0, not -1. The id is kept as a string,
                // matching the String restrictionId that dealTransitionRestrictionPO takes.
                po.setConditionField(Long.valueOf(rs.getLong(2)));
                po.setCompareValue(rs.getString(3));
                po.setRelation(rs.getString(4));
                po.setConditionalExpression(rs.getString(5));
                po.setConditionalExpressionDisplay(rs.getString(6));
                list.add(po);
            }
            rs.close();
            ps.close();
            return list;
        } finally {
            close();
        }
    }

    /**
     * Names a transition and saves its condition: the restriction restrictionId when there is
     * one, else a new one; answers the restriction's id.
     */
    public Long dealTransitionRestrictionPO(String transitionId, String transitionName, String restrictionId,
            WFTransitionRestrictionPO po) throws Exception {
        begin();
        try {
            // A null name leaves the transition's name as it is, while an empty string clears it.
            // transitionId must be numeric; it is parsed here and again for the restriction.
            if (transitionName != null) {
                PreparedStatement ps = session.connection().prepareStatement(
                        "update EZOFFICE.wf_transition set transitionName = ? where wf_transition_id = ?");
                ps.setString(1, transitionName);
                ps.setLong(2, Long.parseLong(transitionId));
                ps.executeUpdate();
                ps.close();
            }
            // Overwrites any id the PO carried, so restrictionId alone decides between update and
            // insert in saveRestriction.
            po.setWfTransitionRestrictionId(restrictionId);
            return saveRestriction(Long.valueOf(transitionId), po);
        } catch (Exception e) {
            logger.error("error to dealTransitionRestrictionPO: " + e.getMessage());
            throw e;
        } finally {
            close();
        }
    }

    private void close() throws Exception {
        // A session that was never opened is skipped. Clearing both fields leaves nothing of this
        // call on the bean instance for the next one.
        if (session != null) {
            session.close();
        }
        session = null;
        transaction = null;
    }
}
