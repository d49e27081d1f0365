/*
 * Reads and writes work reports, their per-leader recipient rows, leader comments and transmit
 * logs through the inherited Hibernate session, and does one direct SQL update through DbOpt. The
 * four Hibernate methods call the inherited begin() before touching session and close it in
 * finally, clearing transaction (the write methods also null session), so every call starts its
 * own unit of work. addReport creates a report plus one WorkReportLeaderPO per reader id when send
 * type is "1", updateWeekReportOrMonthReport rebuilds those rows on edit, getReportDetail reads a
 * report and marks a leader's unread entry read, and saveWorkReportPostil stores or merges a
 * leader's comment.
 */
package com.cytenia.service.dao.workreport;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportLeaderPO;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPO;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPostilPO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.type.Type;

/**
 * <p>Title: 报告管理DAO</p>
 */
public class WorkreportDAO extends HibernateBase implements SessionBean {

    private static final long serialVersionUID = 1L;
    /**
     * Context handed over by the EJB container through setSessionContext; nothing else in this
     * class reads it.
     */
    SessionContext sessionContext;

    public void ejbCreate() throws CreateException {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /** 
     * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
     */
    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * 查看报告的内容及领导批示信息
     * @param flag 区分查看前的操作类型
     * @param domainId 域Id
     * @param recordId 当前信息Id
     * @param status 当前报告状态
     */
    public Vector getReportDetail(String flag, Long domainId, Long recordId, int status) {
        // The three lists start empty, so a caller still gets usable (empty) lists in the vector
        // when no report row matches.
        List listReport = new ArrayList();
        //存放工作报告的领导批示信息
        List listPostil = new ArrayList();
        //存放工作报告的转发信息
        List transmitLog = new ArrayList();
        // Result layout: index 0 holds report rows, index 1 holds comment rows (newest first),
        // index 2 holds transmit rows (oldest first); it stays empty when flag matches no known
        // value or an exception occurs first.
        Vector vec = new Vector();

        try {
            begin();

            String from = "";

            // For "mine" and "search", recordId is a WorkReportPO id; for "sub" it is a
            // WorkReportLeaderPO id, resolved to its report through the join below.
            if ("mine".equals(flag) || "search".equals(flag)) {

                from = " from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPO po where po.id = " + recordId;
            } else if ("sub".equals(flag)) {

                //将该条记录的状态改为已阅读
                if (status == 0) {
                    // Only when the caller passes status 0 (unread) is the leader row marked read;
                    // the report itself is flagged read only on its first reading, so later
                    // leaders do not rewrite it.
                    WorkReportLeaderPO lpo = (WorkReportLeaderPO) session.load(WorkReportLeaderPO.class, recordId);
                    lpo.setHadRead(Byte.parseByte("1"));
                    session.update(lpo);
                    WorkReportPO po = lpo.getReport();
                    if (po.getHadRead() == 0) {
                        po.setHadRead(Byte.parseByte("1"));
                        session.update(po);
                    }

                }
                from = " from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportLeaderPO lpo  join lpo.report po where lpo.id=" + recordId;
            }
            if (!"".equals(from)) {
                // Column order matters to callers: index 3 is templateId, and index 4 (a duplicate
                // reportReader column) is reused below to carry the template name.
                listReport = session.createQuery("select po.id, po.reportTime,po.reportType,po.templateId,po.reportReader,po.reportReader,po.reportReaderId,po.accessoryName,po.accessorySaveName,po.previousReport,po.nextReport,po.reportRemark,po.empId,po.reportEmpName,po.reportCourse,po.reportJob,po.reportDepart " + from).list();

                if (listReport.size() > 0) {
                    Object[] obj = (Object[]) listReport.get(0);
                    String templateId = obj[3] + "";

                    if ("0".equals("templateId")) {
                        obj[4] = "没选择模板";
                    } else {
                        // Looks up the template name by id; when no template row matches, the
                        // fixed placeholder text is stored instead.
                        List tmpList = session.createQuery("select po.templateName from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportTemplatePO po  where po.id=" + templateId).list();

                        if (tmpList.size() <= 0) {
                            obj[4] = "没选择模板";
                        } else {
                            obj[4] = tmpList.get(0) + "";
                        }
                    }
                    // Writes the modified array back so the returned list carries the template
                    // name at index 4.
                    listReport.set(0, obj);

                    // Comments and transmit logs are keyed by the report id, which for the "sub"
                    // path differs from the recordId passed in.
                    String reportId = ((Object[]) listReport.get(0))[0] + "";
                    listPostil = session.createQuery("select ppo.postilEmpName,ppo.postilContent,ppo.postilTime,ppo.postilEmpSign,ppo.nextWorkClew,ppo.grade,ppo.postilEmpID,ppo.postilResult,ppo.postilGrade from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPostilPO ppo  where ppo.report.id=" + reportId + " order by ppo.id desc").list();
                    transmitLog = session.createQuery("select po.transFromEMPName,po.transToEMPName,po.transReason,po.transTime from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportTransmitPO  po where po.report.id=" + reportId + " order by po.id ").list();
                }
                vec.add(listReport);
                vec.add(listPostil);
                vec.add(transmitLog);

            }

        } catch (Exception e) {
            // The exception is printed and swallowed, so the caller receives whatever the vector
            // held at that point, often empty.
            e.printStackTrace();
            try {
                throw e;
            } catch (Exception e1) {
            }
        } finally {
            try {
                // A failure while closing is ignored so that the vector is still returned.
                session.close();
            } catch (HibernateException e) {
            }
            transaction = null;
        }
        return vec;
    }

    /**
     * @function：更改对应领导处理动作状态
     * @return：void
     * @param reportId
     * @param status
     */
    public void updatePostilStatus(Long reportId, String status) {
        DbOpt dbOpt = new DbOpt();

        try {
            String sql = null;
            // Non-numeric status throws NumberFormatException, which is caught below; nothing is
            // updated.
            long statusValue = Long.parseLong(status.trim());
            // Status "0" means reportId is a leader-row id, mapped to its report through the
            // subquery; any other status treats reportId as the report id itself. The check uses
            // the untrimmed text, so " 0" parses to 0 yet takes the other branch.
            if ("0".equals(status)) {
                sql = "update OA_WORKREPORTPOSTIL set postilstatus = " + statusValue + " where report_id =";
                sql += "(select t.report_id from OA_WORKREPORTLEADER t where t.reportleader_id =";
                sql += reportId + ")";
            } else {
                sql = "update OA_WORKREPORTPOSTIL set postilstatus = " + statusValue + " where report_id =";
                sql += reportId;
            }
            // Updates every comment row of that report, not only one leader's row.
            dbOpt.executeUpdate(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                dbOpt.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 更改报告信息 并将领导重新设置的内容保存
     * @param workReport
     * @return 成功返回"true"，否则返回"false"
     */
    public String updateWeekReportOrMonthReport(WorkReportPO workReport) throws Exception {
        // Stays "false" unless every step below completes; exceptions are printed, not rethrown.
        String result = "false";

        try {
            begin();

            if (!"".equals(workReport.getId() + "")) {

                // Only the fields copied below are replaced; all other stored fields of the report
                // keep their values.
                WorkReportPO oldWorkReport = (WorkReportPO) session.load(WorkReportPO.class, new Long(workReport.getId()));

                // Leader rows are deleted whenever the stored report was sent to leaders, then
                // recreated from the new reader list if the edited report is also sent type "1".
                if ("1".equals(oldWorkReport.getSendType())) {

                    session.delete("from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportLeaderPO po where po.report.id =" + oldWorkReport.getId());

                }
                if ("1".equals(workReport.getSendType())) {

                    // Wrapping in "$" before splitting on "$$" turns a stored chain such as
                    // "$12$$34$" into "$$12$$34$$", which splits to "", "12" and "34"; the empty
                    // first part is skipped below, giving two leader rows.
                    String readerArr[] = ("$" + workReport.getReportReaderId() + "$").split("\\$\\$");

                    for (int i = 0, readerArrLen = readerArr.length; i < readerArrLen; i++) {

                        if (!"".equals(readerArr[i])) {

                            WorkReportLeaderPO lpo = new WorkReportLeaderPO();

                            lpo.setRlDomainId(workReport.getReportDomainId());

                            // A non-numeric reader id throws here, the method returns "false" and
                            // the session is closed without flushing.
                            lpo.setEmpId(Long.parseLong(readerArr[i]));

                            lpo.setHadRead(Byte.parseByte("0"));

                            // Links the new row to the passed-in report object, not to the loaded
                            // oldWorkReport.
                            lpo.setReport(workReport);

                            session.save(lpo);

                        }
                    }

                }
                oldWorkReport.setReportTitle(workReport.getReportTitle());

                oldWorkReport.setReportType(workReport.getReportType());

                oldWorkReport.setReportCourse(workReport.getReportCourse());

                oldWorkReport.setReportReaderId(workReport.getReportReaderId());

                oldWorkReport.setReportReader(workReport.getReportReader());

                oldWorkReport.setPreviousReport(workReport.getPreviousReport());

				oldWorkReport.setReortUpdateTime(workReport.getReortUpdateTime());//更新时间

                oldWorkReport.setAccessoryName(workReport.getAccessoryName());

                oldWorkReport.setAccessorySaveName(workReport.getAccessorySaveName());
                session.saveOrUpdate(oldWorkReport);

            }

            // Flushing pushes the deletes, inserts and field changes to the database before the
            // session is closed.
            session.flush();

            result = "true";

        } catch (Exception e) {
            e.printStackTrace();

        } finally {

            session.close();

            session = null;

            transaction = null;
        }
        return result;
    }

    /**
     * 保存领导批示信息
     * @param reportPostil 批示信息对象
     * @return 成功返回"true"，否则返回"false"
     * @throws HibernateException
     */
    public String saveWorkReportPostil(WorkReportPostilPO reportPostil) throws HibernateException {

        // "true" is returned only when an id was obtained and no exception was thrown.
        String result = "false";

        Long id = null;

        try {
            begin();
            // Finds an existing comment by the same leader on the same report; only its first id
            // is used if several match.
            StringBuffer sbSql = new StringBuffer();
            sbSql.append("select po.id ");
            sbSql.append("from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPostilPO po left join po.report ppo ");
            sbSql.append("where ppo.id=").append(reportPostil.getReport().getId());
            sbSql.append("  and po.postilEmpID=").append(reportPostil.getPostilEmpID());
            List list = session.createQuery(sbSql.toString()).list();
            // Report type 1 accumulates a leader's comments: a repeat comment is merged into the
            // existing row rather than saved as a new row.
            if (reportPostil.getReport().getReportType() == 1) {
                //已有该领导的批示时追加内容
                if (list != null && list.size() > 0) {

                    id = (Long) list.get(0);
                    WorkReportPostilPO oldPO = (WorkReportPostilPO) session.load(WorkReportPostilPO.class, id);
                    // When the stored text is null the new text is stored as it is; otherwise the
                    // new text is appended after a newline.
                    oldPO.setPostilContent(oldPO.getPostilContent() == null ? reportPostil.getPostilContent() : oldPO.getPostilContent().toString() + "\n" + reportPostil.getPostilContent());
                    oldPO.setNextWorkClew(oldPO.getNextWorkClew() == null ? reportPostil.getNextWorkClew() : oldPO.getNextWorkClew().toString() + "\n" + reportPostil.getNextWorkClew());
                    session.saveOrUpdate(oldPO);
                } else { //*添加
                    id = (Long) session.save(reportPostil);
                }
            } else if (reportPostil.getReport().getReportType() == 3) {
                // Report type 3 overwrites the leader's existing row instead of appending.
                if (list != null && list.size() > 0) {
                    id = (Long) list.get(0);
                    WorkReportPostilPO oldPO = (WorkReportPostilPO) session.load(WorkReportPostilPO.class, id);
                    // Content, next-work text and grade are replaced together only when at least
                    // one of the two texts is non-empty, so a result-only submission leaves them
                    // untouched.
                    if ((reportPostil.getPostilContent() != null && !"".equals(reportPostil.getPostilContent())) || (reportPostil.getNextWorkClew() != null && !"".equals(reportPostil.getNextWorkClew()))) {
                        oldPO.setPostilContent(reportPostil.getPostilContent());
                        oldPO.setNextWorkClew(reportPostil.getNextWorkClew());
                        oldPO.setGrade(reportPostil.getGrade());
                    }

                    // The result and its grade are replaced only when a non-empty result is given.
                    if (reportPostil.getPostilResult() != null && !"".equals(reportPostil.getPostilResult())) {
                        oldPO.setPostilResult(reportPostil.getPostilResult());
                        oldPO.setPostilGrade(reportPostil.getPostilGrade());
                    }
                    session.saveOrUpdate(oldPO);
                } else {
                    id = (Long) session.save(reportPostil);
                }
            } else {
                // Any other report type always adds a new row, even if the leader already
                // commented.
                id = (Long) session.save(reportPostil);
            }

            if (id != null) {
                result = "true";
            }
            session.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return result;
    }

    /*
     *添加工作报告,周报,月报
     *para[0]:-------------reportReader
     *para[1]：-----------reportReaderId
     *para[2]:-------------empId
     *para[3]：-----------reportEmpName
     *para[4]:-------------type
     *para[5]:-------------reportDepart
     *para[6]:-------------domainId
     *para[7]:-------------orgId
     *para[8]:-------------sendType领导阅读标志
     *para[9]:-------------上周工作内容
     *para[11]:-------------reportCourse
     *para[12]:-------------reportJob
     *para[13]:-------------reportTitle（可选）
     *accessoryName:附件目前名
     *accessorySaveName:附件真实名 
     */
    /*
     * return :array[0]为是否成功，array[1]为报告主键ID
     */
    public String[] addReport(String[] para, String[] accessoryName, String[] accessorySaveName) throws Exception {

        // array[1] stays null when the duplicate check below rejects the report.
        String[] array = new String[2];
        array[0] = "true";

        try {
            begin();

            // Looks for a report by the same employee (para[2]) with the same reportCourse
            // (para[11]).
            Iterator itor = session.iterate("select po.id from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPO po where po.reportCourse=? and po.empId=?",
                    new Object[] { para[11], new Long(Long.parseLong(para[2])) },
                    new Type[] { Hibernate.STRING, Hibernate.LONG });

            // A matching report rejects the new one unless the type in para[4] is "7", which may
            // repeat.
            if (itor.hasNext() && !"7".equals(para[4])) {

                array[0] = "false";

                session.close();

                // The early return still runs the finally block, which closes the session again
                // and clears the fields.
                return array;
            }
            WorkReportPO po = new WorkReportPO();

            po.setEmpId(Long.parseLong(para[2]));

            po.setReportEmpName(para[3]);

            // Attachment names are joined with "|": ["a.doc", "b.xls"] gives "a.doc|b.xls". The
            // separator is added only after non-empty text, so ["", "b"] gives "b".
            String joinedNames = "";
            String joinedSaveNames = "";

            if (accessoryName != null) {
                for (int i = 0; i < accessoryName.length; i++) {
                    if (!joinedNames.equals("")) {
                        joinedNames += "|";
                    }
                    if (!joinedSaveNames.equals("")) {
                        joinedSaveNames += "|";
                    }
                    joinedNames += accessoryName[i];
                    // accessorySaveName must be at least as long as accessoryName, or this index
                    // throws.
                    joinedSaveNames += accessorySaveName[i];
                }
            }

            po.setAccessoryName(joinedNames);

            po.setAccessorySaveName(joinedSaveNames);

            po.setHadRead(Byte.parseByte("0"));

            po.setReportReader(para[0]);

            po.setReportReaderId(para[1]);

            // Type, employee id and domain id are parsed from text; a malformed value throws and
            // the exception reaches the caller.
            po.setReportType(Byte.parseByte(para[4]));

            po.setReportTime(new Date());

            po.setReportDomainId(Long.parseLong(para[6]));

            po.setReportCourse(para[11]);

            po.setReportJob(para[12]);

            po.setReportDepart(para[5]);

            po.setReportOrgID(para[7]);

            po.setSendType(para[8]);

            po.setPreviousReport(para[9]);

            // para must have at least 13 entries because para[12] is read unconditionally; the
            // title is read only when a 14th entry exists.
            if (para.length > 13) {

                po.setReportTitle(para[13]);

            }

            session.save(po);

            // save() assigns the generated id to po, so it is readable here before the flush.
            array[1] = po.getId() + "";
			System.out.println("array[1]=====================" + array[1]);

            // Send type "1" creates one unread leader row per id in the "$id$" chain, split the
            // same way as in updateWeekReportOrMonthReport.
            if (para[8].equals("1")) {

                String[] arr = ("$" + po.getReportReaderId() + "$").split("\\$\\$");

                for (int i = 0; i < arr.length; i++) {

                    if (arr[i] != null && !"".equals(arr[i])) {

                        WorkReportLeaderPO lpo = new WorkReportLeaderPO();

                        lpo.setEmpId(Long.parseLong(arr[i]));

                        lpo.setHadRead(Byte.parseByte("0"));

                        lpo.setReport(po);

                        if (!para[6].equals("")) {

                            lpo.setRlDomainId(Long.parseLong(para[6]));

                        }
                        session.save(lpo);

                    }
                }

            }

            session.flush();

        } catch (Exception e) {

            // The flag is set before rethrowing, but callers receive the exception, not the array.
            array[0] = "false";

            e.printStackTrace();

            throw e;

        } finally {

            // Runs on success, on the early duplicate return and on failure, so the session never
            // outlives the call.
            session.close();

            session = null;

            transaction = null;

        }

        return array;

    }
}
