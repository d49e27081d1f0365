/*
 * Stores the workflow handling buttons through the inherited Hibernate session, and runs
 * everything else as plain SQL on the EZOFFICE tables through four private helpers. The helpers
 * are rows, firstRow, first and update, and they use DbUtils QueryRunner on session.connection().
 * Every public method and every helper call opens the session with begin() and releases it with
 * close() in a finally block, so no session stays open between calls. A multi-statement method
 * such as backToActivity or reopen is therefore a sequence of separately run statements whose
 * order matters. Its methods read and write the work rows (wf_work), the handling and comment rows
 * (wf_dealwith, wf_dealwithcomment) and the record locks, logs and attachments.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.workflow.po.WFButtonPO;
import com.cytenia.ezoffice.workflow.vo.WorkLogVO;
import com.cytenia.ezoffice.workflow.vo.WorkVO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ArrayListHandler;
import org.apache.log4j.Logger;

/**
 * The handling buttons that processes offer (WFButtonPO): defined, changed, removed and looked up
 * by name; the locks that keep two users from handling one record at once (WF_ONLINEUSER); the
 * people a step may go to (the handlers of earlier steps, their leaders, leaders by duty level);
 * and what a work's handling leaves behind: its log (WF_DEALWITHLOG) and its attachments
 * (WF_WORKACCESSORY).
 */
public class WorkFlowButtonEJBBean extends HibernateBase implements SessionBean {
    /**
     * Shared by all instances; only the Hibernate button methods log, and they log the exception
     * message before rethrowing it.
     */
    private static Logger logger = Logger.getLogger(WorkFlowButtonEJBBean.class.getName());
    SessionContext sessionContext;

    /**
     * The container lifecycle callbacks do nothing: the bean holds no per-client state, since each
     * method opens and closes its own session.
     */
    public void ejbCreate() throws CreateException {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Kept as the container hands it over; none of the methods shown reads it.
     */
    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * The id comes from getTableId() before the save, so the caller gets the same id that the row
     * is stored under.
     */
    public Long saveWfButton(WFButtonPO po) throws Exception {
        begin();
        try {
            po.setButtonId(getTableId());
            session.save(po);
            // Flushing before close() makes the insert run while the session is still open; any
            // failure is logged by message and rethrown unchanged.
            session.flush();
            return po.getButtonId();
        } catch (Exception e) {
            logger.error("error to saveWfButton: " + e.getMessage());
            throw e;
        } finally {
            close();
        }
    }

    /**
     * Writes the given button's fields over the button buttonId; answers its id.
     */
    public Long updateWfButton(WFButtonPO po, Long buttonId) throws Exception {
        begin();
        try {
            // load() gives the persistent button, so the setters below are tracked by the session
            // and written by the flush. Fields not copied here keep their stored values.
            WFButtonPO old = (WFButtonPO) session.load(WFButtonPO.class, buttonId);
            old.setButtonName(po.getButtonName());
            old.setButtonDisplayName(po.getButtonDisplayName());
            old.setButtonImages(po.getButtonImages());
            old.setButtonJsFunction(po.getButtonJsFunction());
            old.setButtonTips(po.getButtonTips());
            old.setDomainId(po.getDomainId());
            session.flush();
            return buttonId;
        } catch (Exception e) {
            logger.error("error to updateWfButton: " + e.getMessage());
            throw e;
        } finally {
            close();
        }
    }

    /**
     * Removes the buttons of a comma-separated id list.
     */
    public void deleteWfButton(String buttonIds) throws Exception {
        begin();
        try {
            // A list such as "3, ,7" deletes 3 and 7: blank entries are skipped and the others are
            // trimmed. A non-numeric entry makes Long.valueOf throw NumberFormatException, which
            // is logged and rethrown.
            for (String id : buttonIds.split(",")) {
                if (id.trim().length() > 0) {
                    session.delete(session.load(WFButtonPO.class, Long.valueOf(id.trim())));
                }
            }
            // All the deletes are flushed together, once the whole list has been loaded and
            // marked.
            session.flush();
        } catch (Exception e) {
            logger.error("error to deleteWfButton: " + e.getMessage());
            throw e;
        } finally {
            close();
        }
    }

    /**
     * The id arrives as text; Long.valueOf throws NumberFormatException for anything that is not a
     * whole number.
     */
    public WFButtonPO loadWFButtonPO(String buttonId) throws Exception {
        begin();
        try {
            return (WFButtonPO) session.load(WFButtonPO.class, Long.valueOf(buttonId));
        } finally {
            close();
        }
    }

    /**
     * The buttons named buttonName, other than the button buttonId (null: all of them).
     */
    /** The custom buttons named in a list such as ",EXTprint,EXTarchive" (a leading EXT is the button's mark), by name. */
    public List searchWFButtonPOListByNames(String names) throws Exception {
        // " EXTsave , close" becomes ["save", "close"]: each name is trimmed, one leading EXT is
        // dropped, and names without it are kept as they are.
        List<String> wanted = new ArrayList<String>();
        for (String name : names.split(",")) {
            name = name.trim().startsWith("EXT") ? name.trim().substring(3) : name.trim();
            if (name.length() > 0) {
                wanted.add(name);
            }
        }
        // An empty or all-blank list answers at once without opening a session, and so never binds
        // an empty parameter list into the in clause.
        if (wanted.isEmpty()) {
            return new ArrayList();
        }
        begin();
        try {
            return session.createQuery("from com.cytenia.ezoffice.workflow.po.WFButtonPO po where po.buttonName in (:names)"
                    + " order by po.buttonId").setParameterList("names", wanted).list();
        } finally {
            close();
        }
    }

    public List getButtonInfoListByButtonName(Long buttonId, String buttonName) throws Exception {
        begin();
        try {
            return session.createQuery("from com.cytenia.ezoffice.workflow.po.WFButtonPO po"
                    + " where po.buttonName = :buttonName and po.buttonId <> :buttonId")
                    .setString("buttonName", buttonName)
                    .setLong("buttonId", buttonId == null ? -1L : buttonId.longValue()).list();
        } finally {
            close();
        }
    }

    /**
     * Who holds the lock on a record (keys tableId, recordId): {account, name, work id}, empty
     * strings when no one does.
     */
    public String[] getWFOnlineUser(Map lock) throws Exception {
        begin();
        try {
            PreparedStatement ps = session.connection().prepareStatement("select userAccount, userName, workId"
                    + " from EZOFFICE.WF_ONLINEUSER where tableId = ? and recordId = ? order by lockTime desc");
            // String.valueOf turns a missing key into the text "null", which is then bound as the
            // value.
            ps.setString(1, String.valueOf(lock.get("tableId")));
            ps.setString(2, String.valueOf(lock.get("recordId")));
            ResultSet rs = ps.executeQuery();
            // Only the newest lock counts, because rows are ordered by lockTime descending. With
            // no lock the caller still gets three elements, all empty.
            String[] user = rs.next() ? new String[] {rs.getString(1), rs.getString(2), rs.getString(3)} : new String[] {"", "", ""};
            rs.close();
            ps.close();
            return user;
        } finally {
            close();
        }
    }

    /** Locks a record for a user's work (keys tableId, recordId, processId, workId, userAccount, userName, pageKey). */
    public void setWFOnlineUser(Map lock) throws Exception {
        begin();
        try {
            PreparedStatement ps = session.connection().prepareStatement("insert into EZOFFICE.WF_ONLINEUSER (tableId,"
                    + " recordId, processId, workId, userAccount, userName, pageKey, lockTime) values (?, ?, ?, ?, ?, ?, ?, now())");
            String[] keys = {"tableId", "recordId", "processId", "workId", "userAccount", "userName", "pageKey"};
            for (int i = 0; i < keys.length; i++) {
                // The parameters follow the order of keys, which matches the column list; a
                // missing key is bound as SQL null, and lockTime is set by the database.
                ps.setString(i + 1, lock.get(keys[i]) == null ? null : lock.get(keys[i]).toString());
            }
            ps.executeUpdate();
            ps.close();
        } finally {
            close();
        }
    }

    /** Frees a record's locks: those of the work workId, or all of them when no work is named. */
    public void delWFOnlineUser(Map lock) throws Exception {
        Object workId = lock.get("workId");
        // workId null, "" or the text "null" all count as no work named. In that case the extra
        // condition and its third parameter are left out, and every lock on the record is removed.
        boolean oneWork = workId != null && !"".equals(workId.toString()) && !"null".equals(workId.toString());
        begin();
        try {
            PreparedStatement ps = session.connection().prepareStatement("delete from EZOFFICE.WF_ONLINEUSER"
                    + " where tableId = ? and recordId = ?" + (oneWork ? " and workId = ?" : ""));
            ps.setString(1, String.valueOf(lock.get("tableId")));
            ps.setString(2, String.valueOf(lock.get("recordId")));
            if (oneWork) {
                ps.setString(3, workId.toString());
            }
            ps.executeUpdate();
            ps.close();
        } finally {
            close();
        }
    }

    /** Frees the locks of users who are no longer logged on (security_onlineuser). */
    public void cleanWFOnlineUserInvalidate() throws Exception {
        begin();
        try {
            // The user_account is not null filter keeps a null in the subquery from making not in
            // match nothing at all.
            PreparedStatement ps = session.connection().prepareStatement("delete from EZOFFICE.WF_ONLINEUSER where userAccount"
                    + " not in (select user_account from EZOFFICE.security_onlineuser where user_account is not null)");
            ps.executeUpdate();
            ps.close();
        } finally {
            close();
        }
    }

    /** Whether the work workId is still there (RelationAction.hasworkFlow: a linked flow can be opened). */
    public Boolean getWorkInfoByWorkId(String workId) throws Exception {
        begin();
        try {
            PreparedStatement ps = session.connection().prepareStatement("select count(*) from EZOFFICE.wf_work where wf_work_id = ?");
            ps.setString(1, workId);
            ResultSet rs = ps.executeQuery();
            // count(*) always yields one row, so the answer is true exactly when the count is
            // above zero.
            Boolean found = Boolean.valueOf(rs.next() && rs.getInt(1) > 0);
            rs.close();
            ps.close();
            return found;
        } finally {
            close();
        }
    }

    /**
     * Who wrote the record's comment in the form's comment field commField, and when: { user id, user
     * name, time as yyyy年MM月dd日 HH时mm分ss秒 } of its first such comment; { "", "" } when there is none.
     */
    public String[] getCommentUserAndDateByCommField(String tableId, String recordId, String commField) throws Exception {
        // The earliest comment wins: rows are ordered by time, then by comment id. Because of the
        // left join, a comment whose employee row is missing still comes back, with a null name.
        Object[] row = (Object[]) firstRow("select c.dealwithemployee_id, e.empname, c.dealwithtime"
                + " from EZOFFICE.wf_dealwith d, EZOFFICE.wf_dealwithcomment c left join EZOFFICE.org_employee e on e.emp_id=c.dealwithemployee_id"
                + " where d.wf_dealwith_id=c.wf_dealwith_id and d.databasetable_id=? and d.databaserecord_id=? and c.commentField=?"
                + " order by c.dealwithtime, c.wf_dealwithcomment_id", new Object[] { tableId, recordId, commField });
        // A comment without a time is treated like no comment, since the date could not be
        // formatted.
        if (row == null || row[2] == null) {
            return new String[] { "", "" };
        }
        return new String[] { row[0] == null ? null : row[0].toString(), (String) row[1],
                new java.text.SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒").format(row[2]) };
    }

    /**
     * The latest comment with which the record's work was sent back (a handling comment of
     * commtype 1), "" when it was never sent back.
     */
    public String getBackComment(String processId, String tableId, String recordId) throws Exception {
        begin();
        try {
            PreparedStatement pstmt = session.connection().prepareStatement("select c.dealwithemployeecomment"
                    + " from EZOFFICE.wf_dealwith d, EZOFFICE.wf_dealwithcomment c where d.wf_dealwith_id=c.wf_dealwith_id"
                    + " and c.commtype=1 and d.databasetable_id=? and d.databaserecord_id=? order by c.dealwithtime desc, c.wf_dealwithcomment_id desc");
            pstmt.setString(1, tableId);
            pstmt.setString(2, recordId);
            ResultSet rs = pstmt.executeQuery();
            // Rows are ordered newest first, with the comment id breaking ties, so the first row
            // is the latest send-back. A null comment text also answers "".
            String comment = rs.next() && rs.getString(1) != null ? rs.getString(1) : "";
            rs.close();
            pstmt.close();
            return comment;
        } finally {
            close();
        }
    }

    /** The organisations a user also works in (ORG_EMPLOYEE.sidelineorg, "*id*" each), "" when none. */
    public String getUserSideLineOrgId(String userId) throws Exception {
        return text(first("select sidelineorg from EZOFFICE.org_employee where emp_id = ?", new Object[] {userId}));
    }

    /** The range of organisations a user may see (ORG_EMPLOYEE.browserange), null when none is set. */
    public String getUserBrowseRangeId(String userId) throws Exception {
        Object range = first("select browserange from EZOFFICE.org_employee where emp_id = ?", new Object[] {userId});
        // Unlike the neighbouring lookups, an empty value answers null here rather than "".
        return range == null || "".equals(range.toString()) ? null : range.toString();
    }

    /** The organisation a user belongs to, "" when none. */
    public String getUserOrgId(String userId) throws Exception {
        return text(first("select org_id from EZOFFICE.org_organization_user where emp_id = ?", new Object[] {userId}));
    }

    /** The column name of a form field (TFIELD), "" when there is none. */
    public String getFieldInfoByFieldId(String fieldId) throws Exception {
        return text(first("select field_name from EZOFFICE.tfield where field_id = ?", new Object[] {fieldId}));
    }

    /** Whether the user of an account is logged on (security_onlineuser). */
    public Boolean getOnlineUserByUserAccounts(String account) throws Exception {
        Object count = first("select count(*) from EZOFFICE.security_onlineuser where user_account = ?", new Object[] {account});
        // count(*) comes back as a driver-specific number type, so it is read through its text
        // form.
        return Boolean.valueOf(count != null && Integer.parseInt(count.toString()) > 0);
    }

    /**
     * The people ({id, name}) of a user's organisation and the organisations above it whose duty
     * level stands to the given one as the rule "operator|level" says (operator &gt;, &gt;=, &lt;,
     * &lt;=, = or &lt;&gt;; a lower level number is a higher duty).
     */
    public List getLeaderByDutyLevelAndOrg(String userId, String rule) throws Exception {
        String[] parts = rule == null ? new String[0] : rule.split("\\|");
        // The rule is checked before use, because the operator is written into the SQL text. It
        // must be one or two of the characters <, > and =, and the level must be digits and dots.
        // A rule such as "<=|3" passes; "like|3" or a missing level answers an empty list.
        if (parts.length < 2 || !parts[0].trim().matches("[<>=]{1,2}") || !parts[1].trim().matches("[0-9.]+")) {
            return new ArrayList();
        }
        Object orgs = first("select o.orgidstring from EZOFFICE.org_organization o, EZOFFICE.org_organization_user u"
                + " where o.org_id = u.org_id and u.emp_id = ?", new Object[] {userId});
        List values = new ArrayList();
        StringBuffer in = new StringBuffer();
        // orgidstring is split on $: "$1$$5$" gives "", "1", "", "5", so organisations 1 and 5
        // become "?,?" with values [1, 5].
        String[] ids = orgs == null ? new String[0] : orgs.toString().split("\\$");
        for (int i = 0; i < ids.length; i++) {
            if (ids[i].matches("[0-9]+")) {
                in.append(in.length() > 0 ? "," : "").append('?');
                values.add(new Long(ids[i]));
            }
        }
        // If the user has no organisation, or no numeric id in its chain, the result is empty
        // rather than an in () with nothing in it.
        if (in.length() == 0) {
            return new ArrayList();
        }
        // The level is the last parameter, after the organisation ids. With rule "<=|3" and orgs 1
        // and 5, the values are [1, 5, 3.0] and the test reads cast(empdutylevel) <= ?.
        values.add(new Double(parts[1].trim()));
        return rows("select distinct e.emp_id, e.empname from EZOFFICE.org_employee e, EZOFFICE.org_organization_user u"
                + " where e.emp_id = u.emp_id and e.userisdeleted = 0 and u.org_id in (" + in + ") and e.empdutylevel is not null"
                + " and e.empdutylevel <> '' and cast(e.empdutylevel as decimal(10,2)) " + parts[0].trim() + " ?"
                + " order by e.emp_id", values.toArray());
    }

    /** The people ({id, name}) who handled an activity of a record's flow. */
    public List getDealedActivityUserList(String tableId, String processId, String recordId, String activityId) throws Exception {
        // processId is not part of the match; the table, record and activity alone select the
        // handlings. Each handler appears once, whatever number of comments he left.
        return rows("select distinct e.emp_id, e.empname from EZOFFICE.wf_dealwith d, EZOFFICE.wf_dealwithcomment c,"
                + " EZOFFICE.org_employee e where d.wf_dealwith_id = c.wf_dealwith_id and c.dealwithemployee_id = e.emp_id"
                + " and d.databasetable_id = ? and d.databaserecord_id = ? and d.activity_id = ? order by e.emp_id",
                new Object[] {tableId, recordId, activityId});
    }

    /** The direct leaders ({id, name}) of the people who handled an activity of a record's flow. */
    public List getDealedActivityUserLeaderList(String tableId, String processId, String recordId, String activityId)
            throws Exception {
        // Each handler's empleaderid text is appended as it stands, and the pieces are split on $
        // afterwards.
        List handlers = getDealedActivityUserList(tableId, processId, recordId, activityId);
        StringBuffer leaders = new StringBuffer();
        for (int i = 0; i < handlers.size(); i++) {
            leaders.append(text(first("select empleaderid from EZOFFICE.org_employee where emp_id = ?",
                    new Object[] {((Object[]) handlers.get(i))[0]})));
        }
        List values = new ArrayList();
        StringBuffer in = new StringBuffer();
        // With leaders "$3$" and "$3$$7$", the joined text "$3$$3$$7$" splits into "", "3", "",
        // "3", "", "7". The contains check keeps 3 only once, so the query gets ids [3, 7].
        String[] ids = leaders.toString().split("\\$");
        for (int i = 0; i < ids.length; i++) {
            if (ids[i].matches("[0-9]+") && !values.contains(new Long(ids[i]))) {
                in.append(in.length() > 0 ? "," : "").append('?');
                values.add(new Long(ids[i]));
            }
        }
        return in.length() == 0 ? new ArrayList() : rows("select emp_id, empname from EZOFFICE.org_employee where emp_id in ("
                + in + ") order by emp_id", values.toArray());
    }

    /** The people ({id, name}) who sent a record's flow on to the work's activity. */
    public List getFrontActivityOper(WorkVO vo) throws Exception {
        // A handling whose nextActivityId is the work's activity is one that sent the flow to it,
        // so its commenters are the senders.
        return rows("select distinct e.emp_id, e.empname from EZOFFICE.wf_dealwith d, EZOFFICE.wf_dealwithcomment c,"
                + " EZOFFICE.org_employee e where d.wf_dealwith_id = c.wf_dealwith_id and c.dealwithemployee_id = e.emp_id"
                + " and d.databasetable_id = ? and d.databaserecord_id = ? and d.nextActivityId = ? order by e.emp_id",
                new Object[] {vo.getTableId(), vo.getRecordId(), vo.getActivity()});
    }

    /** Logs a handling of a record's flow: who did what (退回, 加签, ...) to whom, and when. */
    public void setDealWithLog(WorkLogVO vo) throws Exception {
        // sendTime is set by the database at insert time, not taken from the WorkLogVO.
        update("insert into EZOFFICE.WF_DEALWITHLOG (processId, tableId, recordId, sendUserId, sendUserName, sendAction,"
                + " receiveUserName, sendTime, domainId) values (?, ?, ?, ?, ?, ?, ?, now(), ?)", new Object[] {vo.getProcessId(),
                vo.getTableId(), vo.getRecordId(), vo.getSendUserId(), vo.getSendUserName(), vo.getSendAction(),
                vo.getReceiveUserName(), vo.getDomainId()});
    }

    /** A record's handling log, oldest first: {who, when, what, to whom}. */
    public List getAllDealWithLog(String processId, String tableId, String recordId) throws Exception {
        // Entries logged in the same instant keep their insertion order through the id tie-break.
        return rows("select sendUserName, sendTime, sendAction, receiveUserName from EZOFFICE.WF_DEALWITHLOG"
                + " where processId = ? and tableId = ? and recordId = ? order by sendTime, wf_dealwithlog_id",
                new Object[] {processId, tableId, recordId});
    }

    /** The attachments added while a record's flow was handled: {name, saved name, by whom, his organisation, when}. */
    public List getWorkAccessory(String processId, String tableId, String recordId) throws Exception {
        return rows("select accName, accSaveName, userName, orgName, uploadTime from EZOFFICE.WF_WORKACCESSORY"
                + " where processId = ? and tableId = ? and recordId = ? order by uploadTime, wf_workaccessory_id",
                new Object[] {processId, tableId, recordId});
    }

    /** Keeps the attachments added while a record's flow is handled: a row per file, by whom and his organisation, now. */
    public void saveWorkAccessory(String processId, String tableId, String recordId, String userId, String userName, String orgId,
            String orgName, String[] accNames, String[] accSaveNames) throws Exception {
        // Names and saved names are paired by index. Extra entries in the longer array are
        // ignored, and each file is inserted as its own statement.
        for (int i = 0; i < accNames.length && i < accSaveNames.length; i++) {
            update("insert into EZOFFICE.WF_WORKACCESSORY (processId, tableId, recordId, accName, accSaveName, userId, userName, orgId,"
                    + " orgName, uploadTime) values (?, ?, ?, ?, ?, ?, ?, ?, ?, now())", new Object[] {processId, tableId, recordId,
                    accNames[i], accSaveNames[i], userId, userName, orgId, orgName});
        }
    }

    /** Whether a process lets its works be printed (WF_WORKFLOWPROCESS.canprint 1). */
    public Boolean getProcessCanPrint(String processId) throws Exception {
        Object canPrint = first("select canprint from EZOFFICE.wf_workflowprocess where wf_workflowprocess_id = ?", new Object[] {processId});
        // Any value other than 1, including a missing process, answers false.
        return Boolean.valueOf(canPrint != null && "1".equals(canPrint.toString()));
    }

    /** The handling tips that came with a work, "" when none. */
    public String getDealTipsByWorkId(String workId) throws Exception {
        return text(first("select dealtips from EZOFFICE.wf_work where wf_work_id = ?", new Object[] {workId}));
    }

    /** Marks when a work was first opened, and logs the opening (签收) the first time. */
    public void setWorkViewedDate(String workId, WorkLogVO vo) throws Exception {
        // The second read-then-update guard, workvieweddate is null, keeps the first stamp if two
        // openings overlap. Only the call that read null writes the log entry.
        Object viewed = first("select workvieweddate from EZOFFICE.wf_work where wf_work_id = ?", new Object[] {workId});
        if (viewed == null) {
            update("update EZOFFICE.wf_work set workvieweddate = now() where wf_work_id = ? and workvieweddate is null", new Object[] {workId});
            setDealWithLog(vo);
        }
    }

    /** The people ({id, name}) who hold works of a record's flow in a status (0 to handle, 2 to read, 101 handled, ...). */
    public List getAllDealwithUsersByStatus(WorkVO vo, String status) throws Exception {
        // The status is bound as text and compared with workstatus by the database.
        return rows("select distinct e.emp_id, e.empname from EZOFFICE.wf_work w, EZOFFICE.org_employee e where w.wf_curemployee_id = e.emp_id"
                + " and w.workprocess_id = ? and w.worktable_id = ? and w.workrecord_id = ? and w.workstatus = ? order by e.emp_id",
                new Object[] {vo.getProcessId(), vo.getTableId(), vo.getRecordId(), status});
    }

    /** The people ({id, name}) a record's flow was passed round to read (works to read or read: 2, 102). */
    public List getAllPassRoundUsers(WorkVO vo) throws Exception {
        return rows("select distinct e.emp_id, e.empname from EZOFFICE.wf_work w, EZOFFICE.org_employee e where w.wf_curemployee_id = e.emp_id"
                + " and w.workprocess_id = ? and w.worktable_id = ? and w.workrecord_id = ? and w.workstatus in (2, 102) order by e.emp_id",
                new Object[] {vo.getProcessId(), vo.getTableId(), vo.getRecordId()});
    }

    /** Removes the works of a record's flow (作废、删除). */
    public void deleteWork(WorkVO vo) throws Exception {
        // Every work of the record in the process goes, whatever its status, including the
        // submitter's own copy.
        update("delete from EZOFFICE.wf_work where workprocess_id = ? and worktable_id = ? and workrecord_id = ?",
                new Object[] {vo.getProcessId(), vo.getTableId(), vo.getRecordId()});
    }

    /**
     * Whether the handler of a handled work may still take it back (收回): the works that its
     * sending made, those of the record at later steps, are all still to be handled and unopened.
     */
    public Boolean showUndoButton(WorkVO vo) throws Exception {
        return untouchedAfter(vo, "");
    }

    /** The same within the branch (forkid) of a work handled in a split flow. */
    public Boolean showUndoButton_fork(WorkVO vo) throws Exception {
        return untouchedAfter(vo, vo.getForkId());
    }

    /**
     * The later works are those of the record with a higher step count and status 0, 101, 2 or
     * 102. When forkId is empty the branch filter and its parameter are left out.
     */
    private Boolean untouchedAfter(WorkVO vo, String forkId) throws Exception {
        List values = new ArrayList();
        values.add(vo.getTableId());
        values.add(vo.getRecordId());
        values.add(vo.getStepCount());
        String fork = "";
        if (forkId != null && forkId.length() > 0) {
            fork = " and forkid = ?";
            values.add(forkId);
        }
        List later = rows("select workstatus, workvieweddate from EZOFFICE.wf_work where worktable_id = ? and workrecord_id = ?"
                + " and workstepcount > ? and workstatus in (0, 101, 2, 102)" + fork, values.toArray());
        for (int i = 0; i < later.size(); i++) {
            Object[] work = (Object[]) later.get(i);
            // Read as (status not 0 and not 2) or viewed. One later work already handled (101) or
            // read (102), or one that has been opened, forbids taking the work back.
            if (!"0".equals(text(work[0])) && !"2".equals(text(work[0])) || work[1] != null) {
                return Boolean.FALSE;
            }
        }
        // With no later works at all the answer is false, so take-back is offered only when the
        // sending made works and none of them has been touched.
        return Boolean.valueOf(!later.isEmpty());
    }

    /**
     * Takes back a handled work (撤办): the works that its sending made (the record's works at later
     * steps) are removed with the handling it logged at its step, and the work is the handler's to
     * handle again. Answers its step's activity and name, "id,name".
     */
    public String undoWork(WorkVO vo) throws Exception {
        // The step count is read from the stored work, not from the WorkVO, so reopen deletes
        // relative to where the work really stands.
        Object[] work = (Object[]) firstRow("select workcurstep, workstepcount, workactivity from EZOFFICE.wf_work where wf_work_id = ?",
                new Object[] {vo.getId()});
        if (work == null) {
            return "";
        }
        reopen(vo.getTableId(), vo.getRecordId(), work[1], vo.getActivity(), "wf_work_id = ?", vo.getId());
        // With activity 12 and step name X, the caller gets "12,X"; a missing work answers "".
        return text(work[2]) + "," + text(work[0]);
    }

    /**
     * Takes a record's flow back to an earlier step that the user handled (收回到某环节): the works
     * after that step are removed with the handling logged from it on, and the user's work there is
     * his to handle again.
     */
    public void receiveWork(WorkVO vo) throws Exception {
        // The table, record and activity are written into the SQL as numbers via longValue(), so
        // all three must be non-null. The employee is bound as the key, and reopen's workstepcount
        // test picks the user's work at exactly that step.
        reopen(vo.getTableId(), vo.getRecordId(), vo.getCurStep(), vo.getActivity(),
                "wf_curemployee_id = ? and worktable_id = " + vo.getTableId().longValue() + " and workrecord_id = "
                        + vo.getRecordId().longValue() + " and workactivity = " + vo.getActivity().longValue(), vo.getCurEmployeeId());
    }

    private void reopen(Long tableId, Long recordId, Object stepCount, Long activity, String which, Object key) throws Exception {
        // Only unhandled works after the step are removed (to handle 0, to read 2); later works
        // already handled (101) or read (102) stay.
        update("delete from EZOFFICE.wf_work where worktable_id = ? and workrecord_id = ? and workstepcount > ? and workstatus in (0, 2)",
                new Object[] {tableId, recordId, stepCount});
        // Comments are deleted before their handling rows because they are found through those
        // rows' ids. In the other order the subquery would find nothing, and the comments would be
        // left behind.
        update("delete from EZOFFICE.wf_dealwithcomment where wf_dealwith_id in (select wf_dealwith_id from (select wf_dealwith_id from"
                + " EZOFFICE.wf_dealwith where databasetable_id = ? and databaserecord_id = ? and curstepcount >= ?) d)",
                new Object[] {tableId, recordId, stepCount});
        update("delete from EZOFFICE.wf_dealwith where databasetable_id = ? and databaserecord_id = ? and curstepcount >= ?",
                new Object[] {tableId, recordId, stepCount});
        // which supplies the first placeholder and the step count the second. For example,
        // undoWork binds [work id, step] to "wf_work_id = ? and workstepcount = ?".
        update("update EZOFFICE.wf_work set workstatus = 0 where " + which + " and workstepcount = ?", new Object[] {key, stepCount});
    }

    /**
     * The first %s adds extra columns and the second the step filter. Handlings whose comment is a
     * send-back (commtype 1) are left out, so only steps that moved the flow forward are offered.
     */
    private static final String FLOWED = "select distinct d.activity_id, d.activityName, d.curStepCount, e.emp_id, e.empname%s"
            + " from EZOFFICE.wf_dealwith d, EZOFFICE.wf_dealwithcomment c, EZOFFICE.org_employee e where d.wf_dealwith_id ="
            + " c.wf_dealwith_id and c.dealwithemployee_id = e.emp_id and (c.commtype is null or c.commtype <> 1)"
            + " and d.databasetable_id = ? and d.databaserecord_id = ? and (%s) order by d.curStepCount, e.emp_id";

    /**
     * The steps a record's flow has passed, to send it back to ({activity, its name, step, handler,
     * his name}): those before the step stepCount, or all when it is 0.
     */
    public List getFlowedActivity(String tableId, String recordId, String stepCount) throws Exception {
        // stepCount is bound twice: "0" makes the first test true for every row, while "3" keeps
        // only the handlings at steps 1 and 2.
        return rows(String.format(FLOWED, "", "? = 0 or d.curStepCount < ?"), new Object[] {tableId, recordId, stepCount, stepCount});
    }

    /**
     * The same within a split flow's branch (then also its branch step): the main flow's steps before
     * stepCount and the branch's own steps before forkStepCount.
     */
    public List getFlowedActivity_fork(String tableId, String recordId, String stepCount, String forkStepCount, String forkId)
            throws Exception {
        // Parameters follow the placeholders in order: table, record, then main-flow step count,
        // branch id and branch step count. Handlings with a null deal_isForkTask count as
        // main-flow ones.
        return rows(String.format(FLOWED, ", d.deal_forkStepCount", "(coalesce(d.deal_isForkTask, 0) = 0 and d.curStepCount < ?)"
                + " or (d.deal_forkId = ? and d.deal_forkStepCount < ?)"), new Object[] {tableId, recordId, stepCount, forkId,
                forkStepCount});
    }

    /** The steps of a record's flow that the user handled and may take it back to ({activity, its name, step}). */
    public List getReceiveActivityList(String tableId, String recordId, String userId) throws Exception {
        // Only works the user has handled (101) are offered. distinct removes the duplicates when
        // he holds several works at one step.
        return rows("select distinct workactivity, workcurstep, workstepcount from EZOFFICE.wf_work where worktable_id = ?"
                + " and workrecord_id = ? and wf_curemployee_id = ? and workstatus = 101 order by workstepcount",
                new Object[] {tableId, recordId, userId});
    }

    /** Who holds a record's works to handle at an activity now, each as $id$. */
    public String getAllUserIdsAtActivity(String tableId, String recordId, String activityId) throws Exception {
        List users = rows("select distinct wf_curemployee_id from EZOFFICE.wf_work where worktable_id = ? and workrecord_id = ?"
                + " and workactivity = ? and workstatus = 0 order by wf_curemployee_id", new Object[] {tableId, recordId, activityId});
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < users.size(); i++) {
            // Each id is wrapped on both sides, so users 4 and 9 give "$4$$9$" and an empty list
            // gives "".
            ids.append('$').append(((Object[]) users.get(i))[0]).append('$');
        }
        return ids.toString();
    }

    /** The submitter's own copy of a record's flow, which follows it ({work, holder, status}); null when there is none. */
    public Object[] getMonitorWorkInfo(String tableId, String recordId) throws Exception {
        // The newest submitter copy wins when there are several, by descending work id.
        return (Object[]) firstRow("select wf_work_id, wf_curemployee_id, workstatus from EZOFFICE.wf_work where worktable_id = ?"
                + " and workrecord_id = ? and workstartflag = 1 order by wf_work_id desc", new Object[] {tableId, recordId});
    }

    /** The sub-process work that an activity of a record's flow started, "" when none. */
    public String getSubWorkId(String activityId, String tableId, String recordId) throws Exception {
        // The latest handling that started a sub-process is taken. Handlings with subProcWorkId 0
        // started none and are skipped.
        return text(first("select subProcWorkId from EZOFFICE.wf_dealwith where activity_id = ? and databasetable_id = ?"
                + " and databaserecord_id = ? and subProcWorkId <> 0 order by wf_dealwith_id desc", new Object[] {activityId, tableId,
                recordId}));
    }

    /** Whether others still hold works to handle at a work's step (of its branch), so that handling it only ends one's part. */
    public Boolean hasMoreDealFile(WorkVO vo) throws Exception {
        // A work not yet saved has no id to exclude, so it is treated as the only one.
        if (vo.getId() == null) {
            return Boolean.FALSE;
        }
        // In a branch only the same forkid counts. The parameter array gains forkId in step with
        // the added " and forkid = ?".
        boolean fork = "1".equals(vo.getIsForkTask());
        Object count = first("select count(*) from EZOFFICE.wf_work where worktable_id = ? and workrecord_id = ? and workstepcount = ?"
                + " and workstatus = 0 and wf_work_id <> ?" + (fork ? " and forkid = ?" : ""), fork ? new Object[] {vo.getTableId(),
                vo.getRecordId(), vo.getStepCount(), vo.getId(), vo.getForkId()} : new Object[] {vo.getTableId(), vo.getRecordId(),
                vo.getStepCount(), vo.getId()});
        return Boolean.valueOf(count != null && Integer.parseInt(count.toString()) > 0);
    }

    /**
     * How a work may be handled now: "0" when it is not a listed, undeleted work to handle; "2" when
     * its step is handled jointly (transact type 1 or 3) and others still hold it there, so that
     * handling it only ends one's part; "1" otherwise (it is sent on).
     */
    public String judgeButtonType(String workId) throws Exception {
        // The work must be to handle, listed and not deleted; anything else, including an unknown
        // id, answers "0".
        Object[] work = (Object[]) firstRow("select worktable_id, workrecord_id, transacttype, workstepcount, isforktask, forkstepcount,"
                + " forkid from EZOFFICE.wf_work where wf_work_id = ? and workstatus = 0 and worklistcontrol = 1 and workdelete = 0",
                new Object[] {workId});
        if (work == null) {
            return "0";
        }
        if ("1".equals(text(work[2])) || "3".equals(text(work[2]))) {
            Object count = first("select count(wf_work_id) from EZOFFICE.wf_work where worktable_id = ? and workrecord_id = ?"
                    + " and workstepcount = ? and workstatus = 0 and (isstandforwork <> 1 or isstandforwork is null) and isforktask = ?"
                    + " and forkstepcount = ? and forkid = ?", new Object[] {work[0], work[1], work[3], work[4], work[5], work[6]});
            if (count != null && Integer.parseInt(count.toString()) > 1) {
                return "2";
            }
        }
        return "1";
    }

    /**
     * Sends a record's flow back to its submitter (退回发起人; keys workId, tableId, recordId,
     * stepCount, userId): the handler's comment of the send-back is kept as such (commtype 1), his
     * work is handled, the record's other works to handle are removed and the submitter's own copy
     * is marked sent back (-1). 1 when done.
     */
    public Integer backToSubmitPerson(Map dataMap) throws Exception {
        // The send-back comment is marked first, while the handling rows of this step are still
        // found by step count and nextActivityId -1.
        markBack(dataMap);
        // The handler's work is set to handled before the delete below, which removes every status
        // 0 work of the record; otherwise his own work would be deleted with the rest.
        update("update EZOFFICE.wf_work set workstatus = 101 where wf_work_id = ?", new Object[] {str(dataMap, "workId")});
        update("delete from EZOFFICE.wf_work where worktable_id = ? and workrecord_id = ? and workstatus = 0",
                new Object[] {str(dataMap, "tableId"), str(dataMap, "recordId")});
        // The submitter's copy is found by workstartflag 1, whatever its status, and set to -1.
        update("update EZOFFICE.wf_work set workstatus = -1 where worktable_id = ? and workrecord_id = ? and workstartflag = 1",
                new Object[] {str(dataMap, "tableId"), str(dataMap, "recordId")});
        return new Integer(1);
    }

    /**
     * Sends a record's flow back to a step it passed (退回到某环节; keys workId, tableId, recordId,
     * stepCount, userId, backToActivityId, backToActivityName, backToUserId, workMainLinkFile): the
     * handler's comment of the send-back is kept as such (commtype 1), his work is handled, the
     * others at his step are removed, and each user of backToUserId ($id$ or comma-separated) gets the
     * record to handle again at that activity, one step on. 1 when done.
     */
    public Integer backToActivity(Map dataMap) throws Exception {
        markBack(dataMap);
        String workId = str(dataMap, "workId");
        // As in backToSubmitPerson, the handler's work leaves status 0 before the delete, so it
        // survives and can serve as the source that copyWork copies.
        update("update EZOFFICE.wf_work set workstatus = 101 where wf_work_id = ?", new Object[] {workId});
        update("delete from EZOFFICE.wf_work where worktable_id = ? and workrecord_id = ? and workstepcount = ? and workstatus = 0",
                new Object[] {str(dataMap, "tableId"), str(dataMap, "recordId"), str(dataMap, "stepCount")});
        String link = str(dataMap, "workMainLinkFile");
        // The delimiters are $ and comma, so "$5$$8$" and "5, 8" both yield users 5 and 8. Tokens
        // that are not all digits after trimming are skipped.
        StringTokenizer users = new StringTokenizer(str(dataMap, "backToUserId"), "$,");
        while (users.hasMoreTokens()) {
            String user = users.nextToken().trim();
            if (!user.matches("[0-9]+")) {
                continue;
            }
            // Each copy gets the target activity's name as its step name and its id as its
            // activity, one step count past the handler's work. An empty workMainLinkFile keeps
            // the source work's link.
            copyWork(workId, user, "workcurstep", str(dataMap, "backToActivityName"), "workactivity", str(dataMap, "backToActivityId"),
                    link, 1);
        }
        return new Integer(1);
    }

    /**
     * 加签: gives each user a copy of a work to handle at its step (para: work, step, reminder text,
     * link, title; the title, when given, names the copies).
     */
    public void addPersonWork(String[] para, String[] users) throws Exception {
        for (int i = 0; users != null && i < users.length; i++) {
            // Everything but digits is stripped, so "$15$" becomes "15"; null or digit-free
            // entries are skipped.
            String user = users[i] == null ? "" : users[i].replaceAll("[^0-9]", "");
            if (user.length() > 0) {
                // Only para[0], para[3] and para[4] are read here. A missing title or link falls
                // back to the source work's own values, and the copy stays at the same step count
                // (0).
                copyWork(para[0], user, "worktitle", para.length > 4 ? para[4] : "", null, null, para.length > 3 ? para[3] : "", 0);
            }
        }
    }

    /**
     * 转办自动返回: a transferred work, once handled, goes back to whom it was transferred from (para:
     * work, step, reminder text, link, title, action, handler, transfer type, transferred from).
     */
    public void tranAutoReturn(String[] para) throws Exception {
        // The transferor comes from para[8] with everything but digits removed. If none is given,
        // nothing changes and the work keeps its status.
        String from = para.length > 8 && para[8] != null ? para[8].replaceAll("[^0-9]", "") : "";
        if (from.length() == 0) {
            return;
        }
        // The handled work is closed first, then a copy at the same step goes to the transferor.
        update("update EZOFFICE.wf_work set workstatus = 101 where wf_work_id = ?", new Object[] {para[0]});
        copyWork(para[0], from, "worktitle", para.length > 4 ? para[4] : "", null, null, para.length > 3 ? para[3] : "", 0);
    }

    /**
     * Copies a work as a new one to handle for a user, a step (0 or 1) on, with one or two columns
     * set (an empty value keeps the work's own) and its link (empty: the work's own).
     */
    private void copyWork(String workId, String user, String column, String value, String column2, String value2, String link,
            int step) throws Exception {
        Long newId;
        begin();
        try {
            // The new id is taken in its own short session, because the insert below runs through
            // update(), which opens another one.
            newId = getTableId();
            session.flush();
        } finally {
            close();
        }
        // insert … select copies the source work, resetting status, read marker, start flag and
        // delete mark to 0 and the creation date to now. nullif turns an empty link into null, so
        // coalesce keeps the source's link. An unknown workId inserts nothing, and the updates
        // below then match no row.
        update("insert into EZOFFICE.wf_work (wf_work_id, wf_curemployee_id, workstatus, workfiletype, workcurstep, worktitle,"
                + " workleftlinkfile, workmainlinkfile, worklistcontrol, workactivity, worksubmitperson, worksubmittime,"
                + " wf_submitemployee_id, workreadmarker, workprocess_id, worktable_id, workrecord_id, workdeadline, workpresstime,"
                + " workcreatedate, worktype, workstartflag, workallowcancel, workstepcount, issubprocwork, submitorg, domain_id,"
                + " moduleid, isezflow, workdelete) select ?, ?, 0, workfiletype, workcurstep, worktitle, workleftlinkfile,"
                + " coalesce(nullif(?, ''), workmainlinkfile), worklistcontrol, workactivity, worksubmitperson, worksubmittime,"
                + " wf_submitemployee_id, 0, workprocess_id, worktable_id, workrecord_id, workdeadline, workpresstime, now(), worktype, 0,"
                + " workallowcancel, workstepcount + ?, issubprocwork, submitorg, domain_id, moduleid, isezflow, 0 from EZOFFICE.wf_work"
                + " where wf_work_id = ?", new Object[] {newId, user, link, new Integer(step), workId});
        if (value != null && value.length() > 0) {
            // column is written into the SQL text; the callers pass the fixed names worktitle,
            // workcurstep or workactivity.
            update("update EZOFFICE.wf_work set " + column + " = ? where wf_work_id = ?", new Object[] {value, newId});
        }
        if (column2 != null && value2 != null && value2.length() > 0) {
            update("update EZOFFICE.wf_work set " + column2 + " = ? where wf_work_id = ?", new Object[] {value2, newId});
        }
    }

    /**
     * 阅件办理: a work to read is read (102), with the reader's comment (keys workId, userId, comment,
     * commentField, activityName), when he wrote one, kept at its step as WorkFlowEJBBean's
     * insertPassRoundDeal keeps it. 1 when done.
     */
    public Integer insertPassroundDealWith(Map dataMap) throws Exception {
        String workId = str(dataMap, "workId");
        // A missing work answers -1 without writing anything.
        Object[] work = (Object[]) firstRow("select worktable_id, workrecord_id, workcurstep, workactivity, workstepcount"
                + " from EZOFFICE.wf_work where wf_work_id = ?", new Object[] {workId});
        if (work == null) {
            return new Integer(-1);
        }
        String comment = str(dataMap, "comment");
        if (comment.length() > 0) {
            String activityName = str(dataMap, "activityName");
            // The array order is table, record, step name, activity, user, comment, step count,
            // time as yyyy-MM-dd HH:mm:ss, and comment field. An empty activityName falls back to
            // the work's workcurstep.
            new WorkFlowEJBBean().insertPassRoundDeal(new String[] {text(work[0]), text(work[1]),
                    activityName.length() > 0 ? activityName : text(work[2]), text(work[3]), str(dataMap, "userId"), comment,
                    text(work[4]), new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()),
                    str(dataMap, "commentField")});
        }
        // Only a work still to read (2) becomes read, so repeating the call or passing another
        // kind of work changes nothing.
        update("update EZOFFICE.wf_work set workstatus = 102 where wf_work_id = ? and workstatus = 2", new Object[] {workId});
        return new Integer(1);
    }

    /**
     * 强制办结: ends a record's flow whatever steps remain (process processId, form table tableId):
     * its works to handle and to read are closed as handled and read, and the submitter's own copy is
     * finished (100) as of now. 1 when done.
     */
    public Integer completeWork_force(String workId, String processId, String tableId, String recordId) throws Exception {
        Object[] keys = {tableId, recordId, processId};
        String where = " where worktable_id = ? and workrecord_id = ? and workprocess_id = ?";
        // The three updates cover disjoint rows: works to handle, works to read, and the
        // submitter's copy. The copy is finished whatever status it had.
        update("update EZOFFICE.wf_work set workstatus = 101" + where + " and workstatus = 0", keys);
        update("update EZOFFICE.wf_work set workstatus = 102" + where + " and workstatus = 2", keys);
        update("update EZOFFICE.wf_work set workstatus = 100, workdonewithdate = now()" + where + " and workstartflag = 1", keys);
        return new Integer(1);
    }

    /** At a join: "end" while other branch works of the record are still to handle, "send" otherwise. */
    public String judgeForkIsSend(String toJoinActivityId, String stepCount, String recordId, String tableId) throws Exception {
        // The count takes every branch work of the record still to handle, at any activity, and it
        // includes the caller's own. A count of 2 or more therefore means another branch is
        // unfinished.
        Object count = first("select count(wf_work_id) from EZOFFICE.wf_work where worktable_id = ? and workrecord_id = ?"
                + " and workstatus = 0 and isforktask = 1", new Object[] {tableId, recordId});
        return count != null && Integer.parseInt(count.toString()) > 1 ? "end" : "send";
    }

    /** The address of the submitter's work of a record just saved (its latest work of the process); "" when none. */
    public String getSaveFirstWorkUrl(String processId, String processName, String tableId, String recordId) throws Exception {
        // max() always returns one row, so "no work" shows up as a null value, not as an empty
        // result.
        Object workId = first("select max(wf_work_id) from EZOFFICE.wf_work where workprocess_id = ? and worktable_id = ?"
                + " and workrecord_id = ?", new Object[] {processId, tableId, recordId});
        if (workId == null) {
            return "";
        }
        // The address is built from the configured root path. Only the process name is URL-encoded
        // as UTF-8; the ids go in as they are.
        return com.cytenia.component.config.PropertiesUtil.getInstance().getRootPath() + "/wfopenflow!updateProcess.action?p_wf_workId="
                + workId + "&p_wf_processId=" + processId + "&p_wf_tableId=" + tableId + "&p_wf_recordId=" + recordId
                + "&p_wf_processName=" + java.net.URLEncoder.encode(processName == null ? "" : processName, "UTF-8");
    }

    /** Relates a flow's record to another flow's record (WF_RELATIONPROCESS), once. */
    public void saveRelationProcess(String processId, String tableId, String recordId, String rProcessId, String rTableId,
            String rRecordId) throws Exception {
        Object[] keys = {processId, tableId, recordId, rProcessId, rTableId, rRecordId};
        // count(*) always yields a row, so the text comparison with "0" decides whether the same
        // six-key relation already exists.
        if (first("select count(*) from EZOFFICE.wf_relationprocess where processid = ? and tableid = ? and recordid = ?"
                + " and r_processid = ? and r_tableid = ? and r_recordid = ?", keys).toString().equals("0")) {
            update("insert into EZOFFICE.wf_relationprocess (processid, tableid, recordid, r_processid, r_tableid, r_recordid)"
                    + " values (?, ?, ?, ?, ?, ?)", keys);
        }
    }

    public void delRelationProcess(String relationId) throws Exception {
        // Relations are removed by their own relationid, not by the record keys that
        // saveRelationProcess takes.
        update("delete from EZOFFICE.wf_relationprocess where relationid = ?", new Object[] {relationId});
    }

    public Boolean getAutoTranReturn(String activityId) throws Exception {
        // Only the value 1 turns automatic return on; a missing activity or any other value
        // answers false.
        return Boolean.valueOf("1".equals(text(first("select autotranreturn from EZOFFICE.wf_activity where wf_activity_id = ?",
                new Object[] {activityId}))));
    }

    /** The send-back comment that the handler logged at his step (next activity -1) is a send-back one (commtype 1). */
    private void markBack(Map dataMap) throws Exception {
        // The handling row is found by step count and nextActivityId -1. Only the comment written
        // by the given user is marked, and other handlers' comments at that step keep their type.
        update("update EZOFFICE.wf_dealwithcomment set commtype = 1 where dealwithemployee_id = ? and wf_dealwith_id in (select id from"
                + " (select wf_dealwith_id id from EZOFFICE.wf_dealwith where databasetable_id = ? and databaserecord_id = ?"
                + " and curStepCount = ? and nextActivityId = -1) d)", new Object[] {str(dataMap, "userId"), str(dataMap, "tableId"),
                str(dataMap, "recordId"), str(dataMap, "stepCount")});
    }

    private static String str(Map map, String key) {
        Object value = map.get(key);
        // A null value and the text "null" both become "", so callers can test length() without a
        // null check.
        return value == null || "null".equals(value.toString()) ? "" : value.toString();
    }

    private List rows(String sql, Object[] values) throws Exception {
        begin();
        try {
            // With true, QueryRunner does not use the driver's parameter metadata and sets null
            // parameters as VARCHAR. ArrayListHandler returns each row as an Object[] in column
            // order.
            return (List) new QueryRunner(true).query(session.connection(), sql, new ArrayListHandler(), values);
        } finally {
            close();
        }
    }

    private Object firstRow(String sql, Object[] values) throws Exception {
        List rows = rows(sql, values);
        // The whole result is read and only the first row kept, so callers that need a particular
        // row order it in SQL.
        return rows.isEmpty() ? null : rows.get(0);
    }

    private Object first(String sql, Object[] values) throws Exception {
        List rows = rows(sql, values);
        // A missing row and a SQL null in the first column both answer null.
        return rows.isEmpty() ? null : ((Object[]) rows.get(0))[0];
    }

    private void update(String sql, Object[] values) throws Exception {
        begin();
        try {
            // The connection is not closed by QueryRunner; it is released when close() closes the
            // session.
            new QueryRunner(true).update(session.connection(), sql, values);
        } finally {
            close();
        }
    }

    private static String text(Object value) {
        // Numbers and other objects are rendered by toString(), and null becomes "".
        return value == null ? "" : value.toString();
    }

    /**
     * Safe to reach with no session open. Both inherited fields are cleared, so nothing from one
     * call is left over for the next.
     */
    private void close() throws Exception {
        if (session != null) {
            session.close();
        }
        session = null;
        transaction = null;
    }
}
