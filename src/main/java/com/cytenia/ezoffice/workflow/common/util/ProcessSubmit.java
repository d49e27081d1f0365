/*
 * Writes the pending-work rows of the wf_work table when a workflow is submitted, forked,
 * advanced, returned, transferred, completed or cancelled, and builds the HTML fragments a form
 * page shows for those actions. The submit methods read a WorkVO and pick receivers: handlers,
 * their delegates and pass-round readers. They work out titles, deadlines and reminder times, then
 * build one comma-separated value string per receiver in a fixed column order and insert the batch
 * in a single call. The request-driven methods read servlet parameters and session attributes and
 * pass them to WorkFlowBD. Date syntax and string-literal prefixes are chosen from the database
 * type string.
 */
package com.cytenia.ezoffice.workflow.common.util;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CharacterTool;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.WfUtils;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.workflow.bd.WorkFlowFormBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowCommonBD;
import com.cytenia.ezoffice.workflow.vo.AccessTableVO;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;
import com.cytenia.ezoffice.workflow.vo.ModuleVO;
import com.cytenia.ezoffice.workflow.vo.WorkVO;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class ProcessSubmit {

  /**
   * One logger shared by every instance; the submit paths only write debug lines to it, so the
   * class has no per-instance state and each method builds its own BD helpers.
   */
  private static Logger logger = Logger.getLogger(ProcessSubmit.class
      .getName());

  /**
   * 新流程提交：为各办理人（及其代理人、传阅人）生成待办记录。
   * 
   * @param workVO 封装值对象
   * @param userId 办理人ID
   * @param submitType 提交类型（为2、3、34、4时直接以文档标题作为工作标题）
   * @param procDeadline 流程期限信息（[1]为办理提示，[2]为流程过期时间，"0"表示无）
   * @return 0表示复制流程信息失败；-1000表示办理用户为空；否则为监控设置的结果
   */
  public long newProcSubmit(WorkVO workVO, String[] userId, String submitType,
      String[] procDeadline) {
	  // Control splits on workType. A value of 0 writes one starting row per userId element with
	  // workactivity -100. Any other value copies process info first, then works out deadlines,
	  // writes handler, delegate and pass-round rows, and may narrow visibility when transactType
	  // is "3". Both paths end by registering the work with BPMInstanceBD. The early returns skip
	  // that step, so a result of 0 from the copy failure, or -1000, means no BPM record was
	  // written.
	  logger.debug("newProcSubmit--1--->");
    long successful = 0;
    // Every datetime written by this method goes through this one pattern. That covers nowDate,
    // the per-handler overDate and pressDate, and the reformatted process deadline. The MySQL
    // branches quote the text directly, and the other branches hand the same text to FN_STRTODATE
    // with the 'L' argument.
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Calendar bas = Calendar.getInstance();
    // Taken once, so every row in the batch carries the same submit time and create time, even
    // when many handlers, delegates and readers are written.
    String nowDate = df.format(bas.getTime());
    // Only substring checks are made. A type containing "mysql" wins first, then "mssqlserver",
    // and anything else falls into the third variant that every row builder below repeats.
    String DBTYPE = SystemCommon.getDatabaseType();

    // Only the exact value 0 selects the starting-row branch; every other workType, including
    // negative ones, takes the routed branch with copyProcInfo.
    int workType = workVO.getWorkType();// 表示：哪种提交类型，是新公文提交还是代表公文提交
    logger.debug("workType--1--->"+workType);
    String submitPerson = workVO.getSubmitPerson(); // 提交人

    Long submitEmployeeId = workVO.getSubmitEmployeeId(); // 提交人ID

    String remindValue = workVO.getRemindValue();

    // A null remindValue, or the text NULL in any letter case such as "null", becomes empty. It is
    // also written back to workVO, so code that reads the VO later, such as setSurveillance or the
    // BPM step, sees the empty value too.
    if (remindValue == null || remindValue.toUpperCase().equals("NULL")) {
      remindValue = "";
      workVO.setRemindValue("");
    }

    String fileType = workVO.getFileType(); // 流程传递信息：公文类型

    // These default titles are built from remindValue and fileType. workTitle1 is the text every
    // receiver row below actually carries; both are replaced when a non-empty docTitle is present.
    String workTitle = "您发起的" + remindValue + fileType + "正在办理中！";

    String workTitle1 = "";

    workTitle1 = submitPerson + "发起的" + remindValue + fileType + "等待您的办理！";

    if (workVO.getDocTitle() != null && !workVO.getDocTitle().equals("")) {
      String docTitle = workVO.getDocTitle();

      // For submitType 2, 3, 34 or 4 the document title is used as-is for both titles. submitType
      // must be non-null here, or equals throws before any row is built.
      if (submitType.equals("2") || submitType.equals("3")
          || submitType.equals("34") || submitType.equals("4")) {

        workTitle = workVO.getDocTitle();
        workTitle1 = workVO.getDocTitle();

      } else {
        // A docTitle with the mbjx_ prefix is treated as a ready-made message. Because startsWith
        // guarantees index 0, the text after the five prefix characters is kept. For
        // "mbjx_X等待您的办理", workTitle1 becomes "X等待您的办理" and workTitle gets the phrase swapped,
        // giving "X正在办理中".
        if (docTitle.startsWith("mbjx_")) {

          int startIdx = docTitle.indexOf("mbjx_");

          // replaceAll takes a regular expression, but the pattern has no metacharacters, so every
          // occurrence of the phrase is replaced literally.
          String msg = docTitle.substring(startIdx + 5);
          workTitle = msg.replaceAll("等待您的办理", "正在办理中");
          workTitle1 = msg;

        } else {
          // Without the prefix, the document title is wrapped in fixed phrases, and remindValue
          // and fileType are then left out of the titles.
          workTitle = "您发起的" + workVO.getDocTitle() + "正在办理中！";
          workTitle1 = submitPerson + "发起的" + workVO.getDocTitle() + "等待您的办理！";

        }

      }

    }

    // The limit is checked against 100, but the cut keeps 99 characters. A 120-character title
    // becomes 99 characters long, while one of exactly 100 is left untouched.
    if (workTitle.length() > 100) {
      workTitle = workTitle.substring(0, 99);
    }
    if (workTitle1.length() > 100) {
      workTitle1 = workTitle1.substring(0, 99);
    }
    // The cut happens before sqlText, so the limit applies to the raw text; the string produced by
    // sqlText can differ in length. fileType passes through sqlText as well, and a null fileType
    // turns into the bare text null inside the quotes.
    workTitle1 = sqlText(workTitle1);
    fileType = sqlText(fileType);

    Long processId = workVO.getProcessId(); // 流程传递信息：流程ID
    Long tableId = workVO.getTableId(); // 流程传递信息：表单ID
    Long recordId = workVO.getRecordId(); // 流程传递信息：表单中的记录ID
    // Only a non-empty link goes through EncryptUtil.sqlcode. An empty link is concatenated
    // unchanged, and a null one would appear in the SQL as the text null.
    String mailLinkUrl = workVO.getToMainLinkFile();
    if (!CommonUtils.isEmpty(mailLinkUrl)) {
      mailLinkUrl = EncryptUtil.sqlcode(mailLinkUrl);
      logger.debug("toMainLinkFile----->"+mailLinkUrl);
    }
    String submitOrgName = workVO.getSubmitOrg(); // 流程传递信息：单位
    WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
    // The submitter's org id is looked up once here and used only for the delegate lookup in the
    // routed branch, where delegates are filtered by process and org.
    String submitOrgId = workFlowButtonBD.getUserOrgId(submitEmployeeId
        .toString()); // 流程传递信息：用户所属单位id
    // pressDealType is written as-is into its column, while pressMotionTimeType is only passed to
    // WfUtils.getOverDate when a deadline is computed.
    int pressDealType = workVO.getPressDealType();// 催办处理方式
    int pressMotionTimeType = workVO.getPressMotionTimeType();// 催办时间计算类型

    // The unquoted text null leaves processDeadlineDate as SQL NULL. Otherwise procDeadline[2] is
    // parsed by the java.util.Date(String) constructor and reformatted. MySQL gets a quoted
    // literal and other databases get an FN_STRTODATE call. procDeadline needs at least three
    // elements, and element 2 must be non-null.
    String processDeadlineDateStr = "null"; // 流程过期时间
    if (!procDeadline[2].equals("0")) {
      processDeadlineDateStr = "'"
          + df.format(new java.util.Date(procDeadline[2])) + "'";
      if (DBTYPE.indexOf("mysql") == -1) {
        processDeadlineDateStr = "EZOFFICE.FN_STRTODATE('"
            + df.format(new java.util.Date(procDeadline[2])) + "','L')";
      }
    }
    logger.debug("processSubmit processDeadlineDateStr:"
        + processDeadlineDateStr);

    // Fifty-two column names, starting with wf_work_id. Every value string built below supplies
    // the remaining 51 values in this exact order, starting at wf_curemployee_id, and insertTable
    // also receives the wf_work_seq name. Adding or moving a column means changing every dialect
    // variant in every branch.
    String colums = "wf_work_id, wf_curemployee_id, workstatus, workfiletype, workcurstep, worktitle, workleftlinkfile, workmainlinkfile, worklistcontrol, workactivity, worksubmitperson, worksubmittime, wf_submitemployee_id, workreadmarker, workprocess_id, worktable_id, workrecord_id, workdeadline, workpresstime, workcreatedate, workType, workstartflag, workAllowCancel, workStepCount, isStandForWork, standForUserId, standForUserName,initActivity,initStepCount,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg,DOMAIN_ID,emergence,transactType,INITACTIVITYNAME,dealTips,workDeadlineDate,workDeadlinePressDate,processDeadlineDate,pressDealType,fromUserId,fromUserName,isForkTask,forkStepCount,forkId,fromforkActivityId,toJoinActivityId";
    // These sub-process fields default to "0" and are spliced into the SQL without quotes, so any
    // value taken from workVO must be numeric text.
    String isSubProcWork = "0"; // 是否为子流程工作

    String pareProcActiId = "0"; // 父流程中的发起活动ID
    String pareStepCount = "0"; // 父流程的步骤值
    String pareTableId = "0";// 父流程表单ID
    String pareRecordId = "0";// 父流程recordID
    String pareProcNextActiId = "0";// 父流程提交时所要办理的那个活动的ID
    // 以上用于子流程

    if (workVO.getIsSubProcWork() != null) {
      // Each parent-process value is replaced only when workVO supplies a non-null string; an
      // empty string would be spliced as-is and leave an empty slot in the value list.
      isSubProcWork = workVO.getIsSubProcWork();
    }

    if (workVO.getPareProcActiId() != null) {
      pareProcActiId = workVO.getPareProcActiId();
    }

    if (workVO.getPareStepCount() != null) {
      pareStepCount = workVO.getPareStepCount();
    }

    if (workVO.getPareTableId() != null) {
      pareTableId = workVO.getPareTableId();
    }

    if (workVO.getPareRecordId() != null) {
      pareRecordId = workVO.getPareRecordId();
    }

    if (workVO.getPareProcNextActiId() != null) {
      pareProcNextActiId = workVO.getPareProcNextActiId();
    }

    // A missing handling tip in procDeadline[1] becomes empty before sqlcode. The result fills the
    // dealTips column of every row this method writes.
    String procMessage = EncryptUtil.sqlcode(procDeadline[1] == null ? "" : procDeadline[1]);

    // Starting rows have workstatus 0, worklistcontrol 1, workactivity -100, and deadline and
    // press time -1. Both deadline date columns are set to now, and the nine values from workType
    // through initStepCount are all 0 or empty. The five fork columns are 0 as well.
    if (workType == 0) {
      ArrayList sql = new ArrayList();// 准备进行多条数据的INSERT

      // Every element of userId gets a row, duplicates included, because this branch has no
      // dedupe. userId must be non-null here, since the empty-user check exists only in the routed
      // branch.
      for (int i = 0; i < userId.length; i++) {
        if (DBTYPE.indexOf("mysql") >= 0) {

          // The MySQL variant writes datetimes as quoted text in the df pattern; fromUserId and
          // fromUserName repeat the submitter.
          String curStr = userId[i]
              + ",0,'"
              + fileType
              + "','','"
              + workTitle1
              + "','','"
              + mailLinkUrl
              + "',"
              + "1,-100,'"
              + submitPerson
              + "','"
              + nowDate
              + "',"
              + submitEmployeeId
              + ",0,"
              + processId
              + ","
              + tableId
              + ","
              + recordId
              + ",-1,-1,'"
              + nowDate
              + "',"
              + "0,0,0,0,0,0,'',0,0,"
              + isSubProcWork + ","
              + pareProcActiId + ","
              + pareStepCount + ","
              + pareTableId + ","
              + pareRecordId + ","
              + pareProcNextActiId + ",'"
              + submitOrgName
              + "',"
              + workVO.getDomainId()
              + ",'"
              + workVO.getEmergence()
              + "','"
              + workVO.getTransactType()
              + "','"
              + workVO.getCurStep()
              + "','"
              + procMessage
              + "','"
              + nowDate
              + "','"
              + nowDate
              + "',"
              + processDeadlineDateStr
              + ","
              + pressDealType
              + "," + submitEmployeeId + ",'" + submitPerson + "',"
              + "0,0,0,0,0";

          // Each value string joins the batch in userId order; nothing reaches the database until
          // insertTable runs after setSurveillance.
          sql.add(curStr);
        } else if (DBTYPE.indexOf("mssqlserver") >= 0) {
          // The SQL Server variant prefixes every text literal with N, the national-character
          // literal form, and wraps each datetime in FN_STRTODATE(...,'L').
          String curStr = userId[i]
              + ",0,N'"
              + fileType
              + "','',N'"
              + workTitle1
              + "','',N'"
              + mailLinkUrl
              + "',"
              + "1,-100,N'"
              + submitPerson
              + "',EZOFFICE.FN_STRTODATE('"
              + nowDate
              + "'"
              + ",'L'),"
              + submitEmployeeId
              + ",0,"
              + processId
              + ","
              + tableId
              + ","
              + recordId
              + ",-1,-1,EZOFFICE.FN_STRTODATE('"
              + nowDate
              + "','L'),"
              + "0,0,0,0,0,0,'',0,0,"
              + isSubProcWork
              + ","
              + pareProcActiId
              + ","
              + pareStepCount
              + ","
              + pareTableId
              + ","
              + pareRecordId
              + ","
              + pareProcNextActiId
              + ",N'"
              + submitOrgName
              + "',"
              + workVO.getDomainId()
              + ",N'"
              + workVO.getEmergence()
              + "',N'"
              + workVO.getTransactType()
              + "',N'"
              + workVO.getCurStep()
              + "',N'"
              + procMessage
              + "',EZOFFICE.FN_STRTODATE('"
              + nowDate
              + "','L'),EZOFFICE.FN_STRTODATE('"
              + nowDate
              + "','L'),"
              + processDeadlineDateStr
              + ","
              + pressDealType
              + ","
              + submitEmployeeId
              + ",N'"
              + submitPerson
              + "'," + "0,0,0,0,0";

          sql.add(curStr);

        } else {
          // The fallback variant matches the SQL Server one except that its text literals carry no
          // N prefix.
          String curStr = userId[i]
              + ",0,'"
              + fileType
              + "','','"
              + workTitle1
              + "','','"
              + mailLinkUrl
              + "',"
              + "1,-100,'"
              + submitPerson
              + "',EZOFFICE.FN_STRTODATE('"
              + nowDate
              + "'"
              + ",'L'),"
              + submitEmployeeId
              + ",0,"
              + processId
              + ","
              + tableId
              + ","
              + recordId
              + ",-1,-1,EZOFFICE.FN_STRTODATE('"
              + nowDate
              + "','L'),"
              + "0,0,0,0,0,0,'',0,0,"
              + isSubProcWork
              + ","
              + pareProcActiId
              + ","
              + pareStepCount
              + ","
              + pareTableId
              + ","
              + pareRecordId
              + ","
              + pareProcNextActiId
              + ",'"
              + submitOrgName
              + "',"
              + workVO.getDomainId()
              + ",'"
              + workVO.getEmergence()
              + "','"
              + workVO.getTransactType()
              + "','"
              + workVO.getCurStep()
              + "','"
              + procMessage
              + "',EZOFFICE.FN_STRTODATE('"
              + nowDate
              + "','L'),EZOFFICE.FN_STRTODATE('"
              + nowDate
              + "','L'),"
              + processDeadlineDateStr
              + ","
              + pressDealType
              + ","
              + submitEmployeeId
              + ",'" + submitPerson + "'," + "0,0,0,0,0";
          sql.add(curStr);
        }

      }

      WorkFlowBD workFlowBD = new WorkFlowBD(); // 将提交的信息插入数据库

      // setSurveillance runs before the insert, and its return value becomes this branch's result;
      // the insert's own outcome is not returned.
      successful = workFlowBD.setSurveillance(workVO);

      // A single insertTable call writes the whole batch, and the sequence name travels with it
      // for the wf_work_id column that the value strings leave out.
      workFlowBD.insertTable("wf_work", colums, sql, "wf_work_seq");

    } else {
      WorkFlowBD workFlowBD = new WorkFlowBD();
      WorkFlowCommonBD workFlowCom = new WorkFlowCommonBD();
      // 复制流程信息，失败时重试一次
      String CHview_COUNTSIGN = workFlowBD.copyProcInfo(processId.toString(),
          submitEmployeeId.toString(), tableId.toString(), recordId.toString());
      // copyProcInfo reports failure with "0" and is retried once with the same arguments. A
      // second "0" returns 0 before any row is built, without calling setSurveillance or writing a
      // BPM record.
      if (CHview_COUNTSIGN.equals("0")) {
        CHview_COUNTSIGN = workFlowBD.copyProcInfo(processId.toString(),
            submitEmployeeId.toString(), tableId.toString(), recordId
                .toString());
        if (CHview_COUNTSIGN.equals("0")) {
          return successful;
        }
      }

      int userType = workVO.getUserType();

      // Only the first element is checked. {"", "12"} returns -1000 even though the second element
      // is set, while {"12", ""} passes and its empty second element is processed below.
      if (userId == null || userId.length == 0 || userId[0] == null
          || userId[0].equals("")) {
        return -1000;// 表示办理用户为空
      }
      // "-1" means no deadline; overDate and pressDate then stay at the current time and still
      // fill both deadline date columns. With pressType 2 the values come from getPress for the
      // current activity; otherwise they come from workVO.
      String deadLine = "-1";
      String pressTime = "-1";
      java.util.Date overDate = bas.getTime();// 待办期限
      java.util.Date pressDate = bas.getTime();// 催办时间
      // getPress returns at least two elements: element 0 is the deadline and element 1 is the
      // press time, both used as numeric text below.
      if (workVO.getPressType() == 2) { // 按活动设置的催办方式
        String press[] = workFlowBD.getPress(workVO.getActivity().toString(),
            tableId.toString(), recordId.toString(), submitType);
        deadLine = press[0];
        pressTime = press[1];
      } else {
        deadLine = workVO.getDeadLine();
        pressTime = workVO.getPressTime();
      }

      if (!"-1".equals(deadLine)) {
        // 计算期限
        WfUtils pwu = new WfUtils();
        // The deadline date comes from WfUtils.getOverDate, and the reminder is that date minus
        // pressTime seconds. With pressTime "3600" the reminder falls one hour before the
        // deadline. Both strings must parse as integers whenever deadLine is not "-1". These dates
        // are recomputed per handler in the loops below.
        overDate = pwu.getOverDate(bas.getTime(), Integer
            .parseInt(deadLine), pressMotionTimeType);
        // 计算提醒
        pressDate = new java.util.Date(overDate.getTime()
            - Long.parseLong(pressTime) * 1000);
      }

      // The batch collects handler rows, any delegate rows and any pass-round rows, so a single
      // insert writes them all.
      ArrayList sql = new ArrayList();// 准备进行多条数据的INSERT
      // In this path each list entry is a String[]: element 0 is the handler id, element 1 the
      // handler name, and element 2 a delegate id or an empty string. Handlers are not
      // deduplicated here; the order and contents come from getStandForUserByProcessAndOrg.
      if (workVO.getAllowStandFor() == 1) { // 处理人被设置可以代理
        List standForUserList = workFlowCom.getStandForUserByProcessAndOrg(
            userId, processId.toString(), submitOrgId);
        String standForuserNames = "";

        // standForuserNames is reset on every pass but never read, so each entry produces at most
        // two rows: its handler and its delegate.
        for (int i = 0; i < standForUserList.size(); i++) {
          String[] standForUserInfo = (String[]) standForUserList.get(i);

          standForuserNames = "";
          // The deadline is recomputed with a WfUtils built from this handler's id, so two
          // handlers of one submission can get different dates. Pass-round rows later reuse
          // whatever dates the last iteration left.
          if (!"-1".equals(deadLine)) {
            // 按办理人计算期限
            WfUtils pwu = new WfUtils(standForUserInfo[0]);
            overDate = pwu.getOverDate(bas.getTime(), Integer
                .parseInt(deadLine), pressMotionTimeType);
            // 计算提醒
            pressDate = new java.util.Date(overDate.getTime()
                - Long.parseLong(pressTime) * 1000);
          }

          String curStr = "";
          if (DBTYPE.indexOf("mysql") >= 0) {
            curStr = standForUserInfo[0]
                + ", 0, '"
                + fileType
                + "', '"
                + workVO.getCurStep()
                + "', '"
                + workTitle1
                + "', '', '"
                + mailLinkUrl
                + "', 1, "
                + workVO.getActivity().toString()
                + ", '"
                + submitPerson
                + "', '"
                + nowDate
                + "', "
                + submitEmployeeId
                + ", 0, "
                + processId
                + ", "
                + tableId
                + ", "
                + recordId
                + ", "
                + deadLine
                + ", "
                + pressTime
                + ", '"
                + nowDate
                + "', "
                + "1, 0, 0, 1, 0, 0, '', "
                + workVO.getActivity().toString()
                + ",1,"
                + isSubProcWork
                + ","
                + pareProcActiId
                + ","
                + pareStepCount + ","
                + pareTableId + ","
                + pareRecordId + ","
                + pareProcNextActiId + ",'"
                + submitOrgName
                + "',"
                + workVO.getDomainId()
                + ",'"
                + workVO.getEmergence()
                + "','"
                + workVO.getTransactType()
                + "','"
                + workVO.getCurStep()
                + "','"
                + procMessage
                + "','"
                + df.format(overDate)
                + "','"
                + df.format(pressDate)
                + "',"
                + processDeadlineDateStr
                + ","
                + pressDealType
                + ","
                + submitEmployeeId
                + ",'"
                + submitPerson
                + "'"
                + ",0,0,0,0,0";
          } else if (DBTYPE.indexOf("mssqlserver") >= 0) {
            // The SQL Server version of the handler row; apart from the N prefixes and the
            // FN_STRTODATE calls it carries the same values in the same order.
            curStr = standForUserInfo[0]
                + ", 0, N'"
                + fileType
                + "', N'"
                + workVO.getCurStep()
                + "', N'"
                + workTitle1
                + "', '', N'"
                + mailLinkUrl
                + "', 1, "
                + workVO.getActivity().toString()
                + ", N'"
                + submitPerson
                + "', "
                + "EZOFFICE.FN_STRTODATE('"
                + nowDate
                + "'"
                + ",'L'), "
                + submitEmployeeId
                + ", 0, "
                + processId
                + ", "
                + tableId
                + ", "
                + recordId
                + ", "
                + deadLine
                + ", "
                + pressTime
                + ", "
                + "EZOFFICE.FN_STRTODATE('"
                + nowDate
                + "','L'), "
                + "1, 0, 0, 1, 0, 0, '', "
                + workVO.getActivity().toString()
                + ",1,"
                + isSubProcWork
                + ","
                + pareProcActiId
                + "," + pareStepCount + "," + pareTableId + "," + pareRecordId
                + "," + pareProcNextActiId + ",N'" + submitOrgName + "',"
                + workVO.getDomainId() + ",N'" + workVO.getEmergence()
                + "',N'" + workVO.getTransactType() + "',N'"
                + workVO.getCurStep() + "',N'" + procMessage
                + "',EZOFFICE.FN_STRTODATE('" + (df.format(overDate))
                + "','L'),EZOFFICE.FN_STRTODATE('" + (df.format(pressDate))
                + "','L')," + processDeadlineDateStr + "," + pressDealType + ","
                + submitEmployeeId + ",N'" + submitPerson
                + "',0,0,0,0,0";
          } else {
            // The fallback handler row, identical to the SQL Server one without N prefixes.
            curStr = standForUserInfo[0]
                + ", 0, '"
                + fileType
                + "', '"
                + workVO.getCurStep()
                + "', '"
                + workTitle1
                + "', '', '"
                + mailLinkUrl
                + "', 1, "
                + workVO.getActivity().toString()
                + ", '"
                + submitPerson
                + "', "
                + "EZOFFICE.FN_STRTODATE('"
                + nowDate
                + "','L'), "
                + submitEmployeeId
                + ", 0, "
                + processId
                + ", "
                + tableId
                + ", "
                + recordId
                + ", "
                + deadLine
                + ", "
                + pressTime
                + ", "
                + "EZOFFICE.FN_STRTODATE('"
                + nowDate
                + "','L'), "
                + "1, 0, 0, 1, 0, 0, '', "
                + workVO.getActivity().toString()
                + ",1,"
                + isSubProcWork
                + ","
                + pareProcActiId
                + "," + pareStepCount + "," + pareTableId + "," + pareRecordId
                + "," + pareProcNextActiId + ",'" + submitOrgName + "',"
                + workVO.getDomainId() + ",'" + workVO.getEmergence() + "','"
                + workVO.getTransactType() + "','" + workVO.getCurStep()
                + "','" + procMessage
                + "',EZOFFICE.FN_STRTODATE('" + (df.format(overDate))
                + "','L'),EZOFFICE.FN_STRTODATE('" + (df.format(pressDate))
                + "','L')," + processDeadlineDateStr + "," + pressDealType + ","
                + submitEmployeeId + ",'" + submitPerson
                + "',0,0,0,0,0";
          }
          // The handler row is queued before its delegate row, so the handler always gets the
          // lower position in the batch.
          sql.add(curStr);
          // 记录代理人

          if (!standForUserInfo[2].equals("")) { // 存在代理人

            if (DBTYPE.indexOf("mysql") >= 0) {
              curStr = standForUserInfo[2] + ", 0, '" + fileType + "', '"
                  + workVO.getCurStep() + "', '" + workTitle1 + "（代"
                  + standForUserInfo[1] + "办理）" + "', '', '" + mailLinkUrl
                  + "', 1, " + workVO.getActivity().toString() + ", '"
                  + submitPerson + "', '" + nowDate + "', " + submitEmployeeId
                  + ", 0, " + processId + ", " + tableId + ", " + recordId
                  + ", " + deadLine + ", " + pressTime + ", '" + nowDate
                  + "', " + "1, 0, 0, 1, "
                  + "1, " // 1，被代理人办理了工作
                  + standForUserInfo[0] + ", '" + standForUserInfo[1] + "',"
                  + workVO.getActivity().toString() + ",1,"
                  + isSubProcWork + ","
                  + pareProcActiId
                  + ","
                  + pareStepCount + ","
                  + pareTableId + ","
                  + pareRecordId + ","
                  + pareProcNextActiId + ",'"
                  + submitOrgName
                  + "',"
                  + workVO.getDomainId()
                  + ",'"
                  + workVO.getEmergence()
                  + "','"
                  + workVO.getTransactType()
                  + "','"
                  + workVO.getCurStep()
                  + "','"
                  + procMessage
                  + "','"
                  + df.format(overDate)
                  + "','"
                  + df.format(pressDate)
                  + "',"
                  + processDeadlineDateStr
                  + ","
                  + pressDealType
                  + ","
                  + submitEmployeeId
                  + ",'" + submitPerson + "'" + ",0,0,0,0,0";
            } else if (DBTYPE.indexOf("mssqlserver") >= 0) {
              curStr = standForUserInfo[2] + ", 0, N'" + fileType + "', N'"
                  + workVO.getCurStep() + "', N'" + workTitle1 + "（代"
                  + standForUserInfo[1] + "办理）" + "', '', N'" + mailLinkUrl
                  + "', 1, " + workVO.getActivity().toString() + ", N'"
                  + submitPerson + "', " + "EZOFFICE.FN_STRTODATE('" + nowDate
                  + "','L'), " + submitEmployeeId + ", 0, " + processId + ", "
                  + tableId + ", " + recordId + ", " + deadLine + ", "
                  + pressTime + ", " + "EZOFFICE.FN_STRTODATE('" + nowDate
                  + "','L'), " + "1, 0, 0, 1, "
                  + "1, " // 1，被代理人办理了工作
                  + standForUserInfo[0] + ", N'" + standForUserInfo[1] + "',"
                  + workVO.getActivity().toString() + ",1,"
                  + isSubProcWork + "," + pareProcActiId + "," + pareStepCount
                  + "," + pareTableId + "," + pareRecordId + ","
                  + pareProcNextActiId + ",N'" + submitOrgName + "',"
                  + workVO.getDomainId() + ",N'" + workVO.getEmergence()
                  + "',N'" + workVO.getTransactType() + "',N'"
                  + workVO.getCurStep() + "',N'" + procMessage + "',"
                  + "EZOFFICE.FN_STRTODATE('" + (df.format(overDate))
                  + "','L'),EZOFFICE.FN_STRTODATE('" + (df.format(pressDate))
                  + "','L')," + processDeadlineDateStr + "," + pressDealType
                  + "," + submitEmployeeId + ",N'"
                  + submitPerson + "',0,0,0,0,0";
            } else {
              curStr = standForUserInfo[2] + ", 0, '" + fileType + "', '"
                  + workVO.getCurStep() + "', '" + workTitle1 + "（代"
                  + standForUserInfo[1] + "办理）" + "', '', '" + mailLinkUrl
                  + "', 1, " + workVO.getActivity().toString() + ", '"
                  + submitPerson + "', " + "EZOFFICE.FN_STRTODATE('" + nowDate
                  + "','L'), " + submitEmployeeId + ", 0, " + processId + ", "
                  + tableId + ", " + recordId + ", " + deadLine + ", "
                  + pressTime + ", " + "EZOFFICE.FN_STRTODATE('" + nowDate
                  + "','L'), " + "1, 0, 0, 1, "
                  + "1, " // 1，被代理人办理了工作
                  + standForUserInfo[0] + ", '" + standForUserInfo[1] + "',"
                  + workVO.getActivity().toString() + ",1,"
                  + isSubProcWork + "," + pareProcActiId + "," + pareStepCount
                  + "," + pareTableId + "," + pareRecordId + ","
                  + pareProcNextActiId + ",'" + submitOrgName + "',"
                  + workVO.getDomainId() + ",'" + workVO.getEmergence()
                  + "','" + workVO.getTransactType() + "','"
                  + workVO.getCurStep() + "','" + procMessage + "',"
                  + "EZOFFICE.FN_STRTODATE('" + (df.format(overDate))
                  + "','L'),EZOFFICE.FN_STRTODATE('" + (df.format(pressDate))
                  + "','L')," + processDeadlineDateStr + "," + pressDealType
                  + "," + submitEmployeeId + ",'" + submitPerson
                  + "'" + ",0,0,0,0,0";
            }

            sql.add(curStr);
          }

        }

      } else { // 不允许设置代理人

        // preVal holds seen ids wrapped in commas, such as ",12,,34,", so "1" never matches inside
        // "12". For {"12","34","12"} only two rows are written. The deadline is still recomputed
        // for a skipped duplicate.
        String preVal = "";
        // 准备责任人待办信息INSERT，重复的办理人只插入一次
        for (int i = 0; i < userId.length; i++) {

          // Deadlines are per handler, using a WfUtils built from that handler's id. An unparsable
          // deadLine throws NumberFormatException and aborts the submission before anything is
          // inserted.
          if (!"-1".equals(deadLine)) {
            // 按办理人计算期限
            WfUtils pwu = new WfUtils(userId[i]);
            overDate = pwu.getOverDate(bas.getTime(), Integer
                .parseInt(deadLine), pressMotionTimeType);
            // 计算提醒
            pressDate = new java.util.Date(overDate.getTime()
                - Long.parseLong(pressTime) * 1000);
          }

          String curStr = "";
          // The comma-wrapped lookup runs before the id is appended, so the first occurrence of an
          // id is the one that produces a row.
          if (preVal.indexOf("," + userId[i] + ",") < 0) {
            preVal += "," + userId[i] + ",";
           if (DBTYPE.indexOf("mysql") >= 0) {
              curStr = userId[i] + ", 0 , '" + fileType + "', " + "'"
                  + workVO.getCurStep() + "','" + workTitle1 + "'," + "'', '"
                  + mailLinkUrl + "', 1, " + workVO.getActivity().toString()
                  + ", '" + submitPerson + "'," + "'" + nowDate + "',"
                  + submitEmployeeId + ", 0, " + processId + ", " + tableId
                  + "," + recordId + "," + deadLine + ", " + pressTime
                  + ", '" + nowDate + "'," + "1,0,0,1,0,0,'',"
                  + workVO.getActivity().toString() + ",1,"
                  + isSubProcWork + ","
                  + pareProcActiId
                  + ","
                  + pareStepCount + ","
                  + pareTableId + ","
                  + pareRecordId + ","
                  + pareProcNextActiId + ",'"
                  + submitOrgName + "'," + workVO.getDomainId() + ",'"
                  + workVO.getEmergence() + "','" + workVO.getTransactType()
                  + "','" + workVO.getCurStep() + "','" + procMessage + "','"
                  + df.format(overDate) + "','" + df.format(pressDate) + "',"
                  + processDeadlineDateStr + "," + pressDealType + ","
                  + submitEmployeeId + ",'" + submitPerson
                  + "'" + ",0,0,0,0,0";
            } else if (DBTYPE.indexOf("mssqlserver") >= 0) {
              curStr = userId[i] + ", 0 , N'" + fileType + "', " + "N'"
                  + workVO.getCurStep() + "',N'" + workTitle1 + "'," + "'', N'"
                  + mailLinkUrl + "', 1, " + workVO.getActivity().toString()
                  + ", N'" + submitPerson + "'," + "EZOFFICE.FN_STRTODATE('"
                  + nowDate + "','L')," + submitEmployeeId + ", 0, "
                  + processId + ", " + tableId + "," + recordId + ","
                  + deadLine + ", " + pressTime + ", "
                  + "EZOFFICE.FN_STRTODATE('" + nowDate + "','L'),"
                  + "1,0,0,1,0,0,'',"
                  + workVO.getActivity().toString() + ",1,"
                  + isSubProcWork + ","
                  + pareProcActiId
                  + ","
                  + pareStepCount + ","
                  + pareTableId + ","
                  + pareRecordId + ","
                  + pareProcNextActiId + ",N'"
                  + submitOrgName + "'," + workVO.getDomainId() + ",N'"
                  + workVO.getEmergence() + "',N'" + workVO.getTransactType()
                  + "',N'" + workVO.getCurStep() + "',N'" + procMessage + "',"
                  + "EZOFFICE.FN_STRTODATE('" + (df.format(overDate)) + "','L')"
                  + "," + "EZOFFICE.FN_STRTODATE('" + (df.format(pressDate))
                  + "','L')," + processDeadlineDateStr + "," + pressDealType
                  + "," + submitEmployeeId
                  + ",N'" + submitPerson + "'" + ",0,0,0,0,0";
            } else {
              curStr = userId[i] + ", 0 , '" + fileType + "', " + "'"
                  + workVO.getCurStep() + "','" + workTitle1 + "'," + "'', '"
                  + mailLinkUrl + "', 1, " + workVO.getActivity().toString()
                  + ", '" + submitPerson + "'," + "EZOFFICE.FN_STRTODATE('"
                  + nowDate + "','L')," + submitEmployeeId + ", 0, "
                  + processId + ", " + tableId + "," + recordId + ","
                  + deadLine + ", " + pressTime + ", "
                  + "EZOFFICE.FN_STRTODATE('" + nowDate + "','L'),"
                  + "1,0,0,1,0,0,'',"
                  + workVO.getActivity().toString() + ",1,"
                  + isSubProcWork + ","
                  + pareProcActiId
                  + ","
                  + pareStepCount + ","
                  + pareTableId + ","
                  + pareRecordId + ","
                  + pareProcNextActiId + ",'"
                  + submitOrgName + "'," + workVO.getDomainId() + ",'"
                  + workVO.getEmergence() + "','" + workVO.getTransactType()
                  + "','" + workVO.getCurStep() + "','" + procMessage + "',"
                  + "EZOFFICE.FN_STRTODATE('" + (df.format(overDate)) + "','L')"
                  + "," + "EZOFFICE.FN_STRTODATE('" + (df.format(pressDate))
                  + "','L')," + processDeadlineDateStr + "," + pressDealType
                  + "," + submitEmployeeId + ",'" + submitPerson
                  + "'" + ",0,0,0,0,0";
            }
            sql.add(curStr);
          }

        }
      }

      // Surveillance is registered after every handler row is built but before the insert; its
      // return value is this branch's result.
      successful = workFlowBD.setSurveillance(workVO);

      // 设置传阅用户
      if (workVO.isNeedPassRound()) {//需要传阅时
        // Pass-round rows are only added when workVO asks for them. passRoundUserType is read but
        // does not affect which rows are written.
        int passRoundUserType = workVO.getPassRoundUserType();

        // With no readers supplied, the list holds a single empty string, which the null-and-empty
        // check below skips, so no reader rows result.
        String[] passRoundUser = new String[] { "" };
        if (workVO.getPassRoundUser() != null
            && workVO.getPassRoundUser().length > 0) {
          passRoundUser = workVO.getPassRoundUser();
        }
        // Reader titles follow the same rules as handler titles, but say 审阅 instead of 办理. Like
        // the handler title, they drop remindValue once a docTitle is present.
        String workTitle2 = submitPerson + "的" + remindValue + workVO.getFileType()
            + "等待您的审阅！";
        if (workVO.getDocTitle() != null && !workVO.getDocTitle().equals("")) {
          workTitle2 = workVO.getDocTitle();
          // A prefixed title keeps the text after mbjx_ and has its handling phrase swapped for
          // the review phrase.
          if (workTitle2.startsWith("mbjx_")) {

            workTitle2 = workTitle2.substring(workTitle2.indexOf("mbjx_") + 5)
                .replaceAll("等待您的办理", "等待您的审阅");

          } else {
            workTitle2 = submitPerson + "的" + workVO.getDocTitle() + "等待您的审阅！";
          }
        }
        // The same 100-check with a 99-character cut is applied, then sqlText, matching the
        // handler title rules.
        if (workTitle2.length() > 100) {
          workTitle2 = workTitle2.substring(0, 99);
        }
        // Only the reader title passes through sqlText at this point; the other text parts were
        // prepared before the branches split.
        workTitle2 = sqlText(workTitle2);

        boolean flg = true;
        String preStr = "";
        // Ids are deduplicated before the null and empty check. A reader who is also a handler is
        // skipped, so one person never gets both a handling row and a reading row for this
        // submission.
        for (int i = 0; i < passRoundUser.length; i++) {
          if (preStr.indexOf("," + passRoundUser[i] + ",") < 0) {
            preStr += "," + passRoundUser[i] + ",";
          } else {
            continue;
          }

          // 已是办理人的传阅用户不再重复插入
          flg = true;
          String curStr = "";
          // The inner scan compares each reader against every userId element; a single match
          // clears flg and no row is written.
          if (passRoundUser[i] != null && !passRoundUser[i].equals("")) {
            for (int j = 0; j < userId.length; j++) {
              if (passRoundUser[i].equals(userId[j])) {
                flg = false;
                break;
              }
            }

            // Reader rows use workstatus 2 and workTitle2, and otherwise copy the handler row's
            // values. That includes the deadline dates computed for the last handler in the loop
            // above.
            if (flg) {
              if (DBTYPE.indexOf("mysql") >= 0) {
                // The MySQL reader row; its deadLine and pressTime strings come from the same
                // source as the handler rows.
                curStr = passRoundUser[i] + ", 2 , '" + fileType + "', " + "'"
                    + workVO.getCurStep() + "','" + workTitle2 + "'," + "'', '"
                    + mailLinkUrl + "', 1, " + workVO.getActivity().toString()
                    + ", '" + submitPerson + "'," + "'" + nowDate + "',"
                    + submitEmployeeId + ", 0, " + processId + ", " + tableId
                    + "," + recordId + "," + deadLine + ", " + pressTime
                    + ", '" + nowDate + "'," + "1,0,0,1,0,0,'',"
                    + workVO.getActivity().toString() + ",1,"
                    + isSubProcWork + ","
                    + pareProcActiId
                    + ","
                    + pareStepCount + ","
                    + pareTableId + ","
                    + pareRecordId + ","
                    + pareProcNextActiId + ",'"
                    + submitOrgName + "'," + workVO.getDomainId() + ",'"
                    + workVO.getEmergence() + "','" + workVO.getTransactType()
                    + "','" + workVO.getCurStep() + "','" + procMessage + "','"
                    + df.format(overDate) + "','" + df.format(pressDate) + "',"
                    + processDeadlineDateStr + "," + pressDealType + ","
                    + submitEmployeeId + ",'" + submitPerson
                    + "',0,0,0,0,0";
              } else if (DBTYPE.indexOf("mssqlserver") >= 0) {
                curStr = passRoundUser[i] + ", 2 , N'" + fileType + "', " + "N'"
                    + workVO.getCurStep() + "',N'" + workTitle2 + "'," + "'', N'"
                    + mailLinkUrl + "', 1, " + workVO.getActivity().toString()
                    + ", N'" + submitPerson + "'," + "EZOFFICE.FN_STRTODATE('"
                    + nowDate + "','L')," + submitEmployeeId + ", 0, "
                    + processId + ", " + tableId + "," + recordId + ","
                    + deadLine + ", " + pressTime + ", "
                    + "EZOFFICE.FN_STRTODATE('" + nowDate + "','L'),"
                    + "1,0,0,1,0,0,'',"
                    + workVO.getActivity().toString() + ",1,"
                    + isSubProcWork + ","
                    + pareProcActiId
                    + ","
                    + pareStepCount + ","
                    + pareTableId + ","
                    + pareRecordId + ","
                    + pareProcNextActiId + ",N'"
                    + submitOrgName + "'," + workVO.getDomainId() + ",N'"
                    + workVO.getEmergence() + "',N'" + workVO.getTransactType()
                    + "',N'" + workVO.getCurStep() + "',N'" + procMessage + "',"
                    + "EZOFFICE.FN_STRTODATE('" + (df.format(overDate)) + "','L')"
                    + "," + "EZOFFICE.FN_STRTODATE('" + (df.format(pressDate))
                    + "','L')," + processDeadlineDateStr + "," + pressDealType
                    + "," + submitEmployeeId
                    + ",N'" + submitPerson + "',0,0,0,0,0";
              } else {
                curStr = passRoundUser[i] + ", 2 , '" + fileType + "', " + "'"
                    + workVO.getCurStep() + "','" + workTitle2 + "'," + "'', '"
                    + mailLinkUrl + "', 1, " + workVO.getActivity().toString()
                    + ", '" + submitPerson + "'," + "EZOFFICE.FN_STRTODATE('"
                    + nowDate + "','L')," + submitEmployeeId + ", 0, "
                    + processId + ", " + tableId + "," + recordId + ","
                    + deadLine + ", " + pressTime + ", "
                    + "EZOFFICE.FN_STRTODATE('" + nowDate + "','L'),"
                    + "1,0,0,1,0,0,'',"
                    + workVO.getActivity().toString() + ",1,"
                    + isSubProcWork + ","
                    + pareProcActiId
                    + ","
                    + pareStepCount + ","
                    + pareTableId + ","
                    + pareRecordId + ","
                    + pareProcNextActiId + ",'"
                    + submitOrgName + "'," + workVO.getDomainId() + ",'"
                    + workVO.getEmergence() + "','" + workVO.getTransactType()
                    + "','" + workVO.getCurStep() + "','" + procMessage + "',"
                    + "EZOFFICE.FN_STRTODATE('" + (df.format(overDate)) + "','L')"
                    + "," + "EZOFFICE.FN_STRTODATE('" + (df.format(pressDate))
                    + "','L')," + processDeadlineDateStr + "," + pressDealType
                    + "," + submitEmployeeId + ",'" + submitPerson
                    + "',0,0,0,0,0";
              }

              sql.add(curStr);
            }

          }
        }

      }

      // Handlers, delegates and readers are inserted together. The insert must come before the
      // transactType 3 updates, because those pick among the rows just written.
      workFlowBD.insertTable("wf_work", colums, sql, "wf_work_seq");

      logger.debug("workVO.getTransactType()--1--->"+workVO.getTransactType());

      // In handling type "3" only one pending row is visible at a time. All workStatus 0 rows of
      // this table and record get worklistcontrol 0, then the row with the lowest wf_work_id is
      // shown again. For rows 501 (handler A), 502 (A's delegate) and 503 (handler B), 501 is
      // shown and then 502 via STANDFORUSERID.
      if ("3".equals(workVO.getTransactType())) {
        // 处理类型为3时：先将全部待办的worklistcontrol置0，再只显示编号最小的一条
        ArrayList sql1 = new ArrayList();
        // This first reset covers every pending row of the record, including rows left by earlier
        // steps that still have workStatus 0.
        sql1.add("update EZOFFICE.wf_work set worklistcontrol=0 where workTable_id = "
            + tableId
            + " and workRecord_Id = "
            + recordId
            + " and workStatus = 0");
        // MySQL rejects a subquery that reads the table being updated, so the minimum is taken
        // from a derived table aliased tempTable.
        if (DBTYPE.indexOf("mysql") >= 0) {
          sql1.add("update EZOFFICE.wf_work set worklistcontrol=1 where wf_work_id = (select min(wf_work_id) from "
              + " (select "
              + " wf_work_id "
              + " from "
              + " EZOFFICE.wf_work where workTable_id = "
              + tableId
              + " and workRecord_Id = "
              + recordId
              + " and workStatus = 0) as tempTable )");
        } else {
          // Other databases accept the subquery against the same table directly.
          sql1.add("update EZOFFICE.wf_work set worklistcontrol=1 where wf_work_id = (select min(wf_work_id) from "
              + " EZOFFICE.wf_work where workTable_id = "
              + tableId
              + " and workRecord_Id = "
              + recordId
              + " and workStatus = 0)");
        }

        // The two updates run through WorkFlowFormBD.updateTable. The delegate step then runs on
        // its own connection from DataSourceBase, so it only sees the changes if updateTable has
        // committed them by then.
        new WorkFlowFormBD().updateTable(sql1);
        // Connection and statement are created inside the try and released in the finally block,
        // because the delegate step runs outside any BD helper.
        DataSource dataSource = new DataSourceBase().getDataSource();
        Connection cnct = null;
        Statement stmt = null;

        try {
          cnct = dataSource.getConnection();
          stmt = cnct.createStatement();
          // 同时显示该办理人对应的代理记录
          ResultSet rstTmp = stmt
              .executeQuery("select WF_CUREMPLOYEE_ID from wf_work where wf_work_id = (select min(wf_work_id) from "
                  + "EZOFFICE.wf_work where workTable_id = "
                  + tableId
                  + " and workRecord_Id = "
                  + recordId
                  + " and workStatus = 0)");
          // The query returns the employee on the lowest pending row. For each such id an update
          // is queued that shows that employee's delegate rows too.
          List temList1 = new ArrayList();
          while (rstTmp.next()) {
            temList1
                .add(" update EZOFFICE.wf_work set workListControl = 1 where workTable_id = "
                    + tableId
                    + " and workRecord_Id = "
                    + recordId
                    + " and workStatus = 0 and ISSTANDFORWORK=1 and STANDFORUSERID="
                    + rstTmp.getString(1));
          }
          rstTmp.close();
          if (temList1 != null && temList1.size() > 0) {
            for (int i = 0; i < temList1.size(); i++) {
              stmt.execute("" + temList1.get(i));
            }
          }

        } catch (Exception e) {
          // Failures in the delegate step are printed and swallowed, so the method still writes
          // the BPM record and returns normally, with only the first two visibility updates
          // applied.
          System.out.println("----------------------------------------------");
          e.printStackTrace();
          System.out.println("----------------------------------------------");
        } finally {
          try {
            stmt.close();
            cnct.close();
          } catch (SQLException e) {
          }
        }
      }
    }
    // 写入BPM
    BPMInstanceBD insanceBD = new BPMInstanceBD();
    // Both branches reach this point unless they returned early, so the BPM instance is added from
    // the same workVO after all wf_work rows exist.
    insanceBD.addBPMInstancePOByWorkVO(workVO);
    return successful;
  }

  /**
   * 分支任务提交：为分支活动的各办理人（及其代理人）生成待办记录。
   * 
   * @param workVO 封装值对象
   * @param userId 办理人ID
   * @param submitType 提交类型
   * @param procDeadline 流程期限信息（[1]为办理提示，[2]为流程过期时间，"0"表示无）
   * @return -1000表示办理用户为空；否则为1
   */
  public long newProcSubmit_fork(WorkVO workVO, String[] userId,
      String submitType, String[] procDeadline) {
	  // The fork submission follows the routed path of newProcSubmit with these differences: it
	  // does no copyProcInfo, does no pressType 2 lookup, writes no pass-round rows, calls no
	  // setSurveillance and writes no BPM record. Every row is marked as a fork task tied to one
	  // fork id. It returns -1000 for an empty first user and 1 otherwise, whatever insertTable
	  // did.
	  logger.debug("newProcSubmit_fork--1--->");
    long successful = 0;
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Calendar bas = Calendar.getInstance();
    String nowDate = df.format(bas.getTime());
    String DBTYPE = SystemCommon.getDatabaseType();

    String submitPerson = workVO.getSubmitPerson(); // 提交人

    Long submitEmployeeId = workVO.getSubmitEmployeeId(); // 提交人ID

    String remindValue = workVO.getRemindValue();

    if (remindValue == null || remindValue.toUpperCase().equals("NULL")) {
      remindValue = "";
      workVO.setRemindValue("");
    }

    String fileType = workVO.getFileType(); // 流程传递信息：公文类型

    String workTitle1 = "";

    // Here workTitle2 is the text receiver rows carry, and workTitle1 is only built and cut.
    workTitle1 = "您的" + remindValue + fileType + "正在办理中！";

    // submitType is accepted but never consulted, so the 2/3/34/4 rule of newProcSubmit does not
    // apply and a docTitle is always wrapped or prefix-handled.
    String workTitle2 = submitPerson + "的" + remindValue + fileType + "等待您的办理！";

    // The same mbjx_ prefix handling applies as in newProcSubmit: the text after the prefix
    // becomes the receiver title.
    if (workVO.getDocTitle() != null && !workVO.getDocTitle().equals("")) {
      String docTitle = workVO.getDocTitle();

      if (docTitle.startsWith("mbjx_")) {

        int startIdx = docTitle.indexOf("mbjx_");

        String msg = docTitle.substring(startIdx + 5);
        workTitle1 = msg.replaceAll("等待您的办理", "正在办理中");
        workTitle2 = msg;

      } else {
        workTitle1 = "您的" + workVO.getDocTitle() + "正在办理中！";
        workTitle2 = submitPerson + "的" + workVO.getDocTitle() + "等待您的办理！";

      }

    }

    // Titles are cut to 99 characters whenever they exceed 100, as in newProcSubmit.
    if (workTitle1.length() > 100) {
      workTitle1 = workTitle1.substring(0, 99);
    }
    if (workTitle2.length() > 100) {
      workTitle2 = workTitle2.substring(0, 99);
    }

    Long processId = workVO.getProcessId(); // 流程传递信息：流程ID
    Long tableId = workVO.getTableId(); // 流程传递信息：表单ID
    Long recordId = workVO.getRecordId(); // 流程传递信息：表单中的记录ID
    String mailLinkUrl = workVO.getToMainLinkFile();
    if (!CommonUtils.isEmpty(mailLinkUrl)) {
      mailLinkUrl = EncryptUtil.sqlcode(mailLinkUrl);
      logger.debug("toMainLinkFile----->"+mailLinkUrl);
    }
    String submitOrgName = workVO.getSubmitOrg(); // 流程传递信息：单位
    WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
    String submitOrgId = workFlowButtonBD.getUserOrgId(submitEmployeeId
        .toString()); // 流程传递信息：用户所属单位id
    int pressDealType = workVO.getPressDealType();// 催办处理方式
    int pressMotionTimeType = workVO.getPressMotionTimeType();// 催办时间计算类型

    // The process deadline is rendered as in newProcSubmit: the text null when procDeadline[2] is
    // "0", otherwise a quoted literal for MySQL or an FN_STRTODATE call elsewhere.
    String processDeadlineDateStr = "null"; // 流程过期时间
    if (!procDeadline[2].equals("0")) {
      processDeadlineDateStr = "'"
          + df.format(new java.util.Date(procDeadline[2])) + "'";
      if (DBTYPE.indexOf("mysql") == -1) {
        processDeadlineDateStr = "EZOFFICE.FN_STRTODATE('"
            + df.format(new java.util.Date(procDeadline[2])) + "','L')";
      }
    }

    // This column list is identical to newProcSubmit's. The last five values of every row here
    // carry the fork fields instead of zeros.
    String colums = "wf_work_id, wf_curemployee_id, workstatus, workfiletype, workcurstep, worktitle, workleftlinkfile, workmainlinkfile, worklistcontrol, workactivity, worksubmitperson, worksubmittime, wf_submitemployee_id, workreadmarker, workprocess_id, worktable_id, workrecord_id, workdeadline, workpresstime, workcreatedate, workType, workstartflag, workAllowCancel, workStepCount, isStandForWork, standForUserId, standForUserName,initActivity,initStepCount,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg,DOMAIN_ID,emergence,transactType,INITACTIVITYNAME,dealTips,workDeadlineDate,workDeadlinePressDate,processDeadlineDate,pressDealType,fromUserId,fromUserName,isForkTask,forkStepCount,forkId,fromforkActivityId,toJoinActivityId";
    String isSubProcWork = "0"; // 是否为子流程工作

    String pareProcActiId = "0"; // 父流程中的发起活动ID
    String pareStepCount = "0"; // 父流程的步骤值
    String pareTableId = "0";// 父流程表单ID
    String pareRecordId = "0";// 父流程recordID
    String pareProcNextActiId = "0";// 父流程提交时所要办理的那个活动的ID
    // 以上用于子流程

    if (workVO.getIsSubProcWork() != null) {
      isSubProcWork = workVO.getIsSubProcWork();
    }

    if (workVO.getPareProcActiId() != null) {
      pareProcActiId = workVO.getPareProcActiId();
    }

    if (workVO.getPareStepCount() != null) {
      pareStepCount = workVO.getPareStepCount();
    }

    if (workVO.getPareTableId() != null) {
      pareTableId = workVO.getPareTableId();
    }

    if (workVO.getPareRecordId() != null) {
      pareRecordId = workVO.getPareRecordId();
    }

    if (workVO.getPareProcNextActiId() != null) {
      pareProcNextActiId = workVO.getPareProcNextActiId();
    }

    // 分支任务相关字段
    String isforkTask = "1";
    // Every row gets forkStepCount 1 and isForkTask 1. JDXZ fills toJoinActivityId with 0; CDM is
    // never used.
    String forkStepCount = "1";
    String CDM = "0";
    String JDXZ = "0";
    String INITACTIVITYID = "0";

    // 分支编号
    INITACTIVITYID = new WorkFlowCommonBD().getTableId2();
    // fromforkActivityId is spliced without quotes, so it must be numeric text; a null would
    // appear in the SQL as the text null.
    String fromforkActivityId = workVO.getFromforkActivityId();
    // procMessage feeds dealTips exactly as in newProcSubmit; element 1 of procDeadline may be
    // null.
    String procMessage = EncryptUtil.sqlcode(procDeadline[1] == null ? "" : procDeadline[1]);

    ArrayList sql = new ArrayList();// 准备进行多条数据的INSERT

    WorkFlowBD workFlowBD = new WorkFlowBD();
    WorkFlowCommonBD workFlowCom = new WorkFlowCommonBD();
    int userType = workVO.getUserType();

    // Only the first element is checked, as in newProcSubmit. This check runs before any row is
    // built, but after getTableId2 has already produced a fork id.
    if (userId == null || userId.length == 0 || userId[0] == null
        || userId[0].equals("")) {
      return -1000;// 表示办理用户为空
    }
    String deadLine = "-1";
    String pressTime = "-1";
    java.util.Date overDate = bas.getTime();// 待办期限
    java.util.Date pressDate = bas.getTime();// 催办时间

    // Deadline and press time always come from workVO here; pressType is never looked at.
    deadLine = workVO.getDeadLine();
    pressTime = workVO.getPressTime();

    // The same handler-then-delegate structure as newProcSubmit, using
    // getStandForUserByProcessAndOrg with the submitter's org id.
    if (workVO.getAllowStandFor() == 1) { // 处理人被设置可以代理
      List standForUserList = workFlowCom.getStandForUserByProcessAndOrg(
          userId, processId.toString(), submitOrgId);
      String standForuserNames = "";

      // Each entry yields a handler row and, when element 2 is non-empty, a delegate row, with the
      // dates recomputed per handler.
      for (int i = 0; i < standForUserList.size(); i++) {
        String[] standForUserInfo = (String[]) standForUserList.get(i);

        standForuserNames = "";
        // The deadline is recomputed with a WfUtils built from the handler's id whenever deadLine
        // is not "-1"; both strings must then parse as integers.
        if (!"-1".equals(deadLine)) {
          // 按办理人计算期限
          WfUtils pwu = new WfUtils(standForUserInfo[0]);
          overDate = pwu.getOverDate(bas.getTime(), Integer
              .parseInt(deadLine), pressMotionTimeType);
          // 计算提醒
          pressDate = new java.util.Date(overDate.getTime()
              - Long.parseLong(pressTime) * 1000);
        }

        String curStr = "";
        if (DBTYPE.indexOf("mysql") >= 0) {
          // The last five values are isForkTask 1, forkStepCount 1, the fork id from getTableId2,
          // fromforkActivityId and JDXZ; the rest follows the newProcSubmit handler row.
          curStr = standForUserInfo[0] + ", 0, '" + fileType + "', '"
              + workVO.getCurStep() + "', '" + workTitle2 + "', '', '"
              + mailLinkUrl + "', 1, " + workVO.getActivity().toString()
              + ", '" + submitPerson + "', '" + nowDate + "', "
              + submitEmployeeId + ", 0, " + processId + ", " + tableId + ", "
              + recordId + ", " + deadLine + ", " + pressTime + ", '" + nowDate
              + "', " + "1, 0, 0, 1, 0, 0, '', " + workVO.getActivity().toString()
              + ",1,"
              + isSubProcWork + "," + pareProcActiId + "," + pareStepCount + ","
              + pareTableId + ","
              + pareRecordId + ","
              + pareProcNextActiId + ",'"
              + submitOrgName + "'," + workVO.getDomainId() + ",'"
              + workVO.getEmergence() + "','" + workVO.getTransactType()
              + "','" + workVO.getCurStep() + "','" + procMessage + "','"
              + df.format(overDate) + "','" + df.format(pressDate) + "',"
              + processDeadlineDateStr + "," + pressDealType + ","
              + submitEmployeeId + ",'" + submitPerson + "'" + ","
              + isforkTask + "," + forkStepCount + "," + INITACTIVITYID + ","
              + fromforkActivityId + "," + JDXZ;

        } else if (DBTYPE.indexOf("mssqlserver") >= 0) {
          // The SQL Server handler row, with N-prefixed literals and FN_STRTODATE datetimes,
          // carrying the same fork values.
          curStr = standForUserInfo[0] + ", 0, N'" + fileType + "', N'"
              + workVO.getCurStep() + "', N'" + workTitle2 + "', '', N'"
              + mailLinkUrl + "', 1, " + workVO.getActivity().toString()
              + ", N'" + submitPerson + "', " + "EZOFFICE.FN_STRTODATE('"
              + nowDate + "','L'), " + submitEmployeeId + ", 0, " + processId
              + ", " + tableId + ", " + recordId + ", " + deadLine + ", "
              + pressTime + ", " + "EZOFFICE.FN_STRTODATE('" + nowDate
              + "','L'), " + "1, 0, 0, 1, 0, 0, '', "
              + workVO.getActivity().toString() + ",1," + isSubProcWork + ","
              + pareProcActiId + "," + pareStepCount + "," + pareTableId + ","
              + pareRecordId + "," + pareProcNextActiId + ",N'"
              + submitOrgName + "'," + workVO.getDomainId() + ",N'"
              + workVO.getEmergence() + "',N'" + workVO.getTransactType()
              + "',N'" + workVO.getCurStep() + "',N'" + procMessage + "',"
              + "EZOFFICE.FN_STRTODATE('" + (df.format(overDate))
              + "','L'),EZOFFICE.FN_STRTODATE('" + (df.format(pressDate))
              + "','L')," + processDeadlineDateStr + "," + pressDealType + ","
              + submitEmployeeId + ",N'" + submitPerson + "'" + ","
              + isforkTask + "," + forkStepCount + "," + INITACTIVITYID + ","
              + fromforkActivityId + "," + JDXZ;
        } else {
          // The fallback handler row, identical to the SQL Server one without N prefixes.
          curStr = standForUserInfo[0] + ", 0, '" + fileType + "', '"
              + workVO.getCurStep() + "', '" + workTitle2 + "', '', '"
              + mailLinkUrl + "', 1, " + workVO.getActivity().toString()
              + ", '" + submitPerson + "', " + "EZOFFICE.FN_STRTODATE('"
              + nowDate + "','L'), " + submitEmployeeId + ", 0, " + processId
              + ", " + tableId + ", " + recordId + ", " + deadLine + ", "
              + pressTime + ", " + "EZOFFICE.FN_STRTODATE('" + nowDate
              + "','L'), " + "1, 0, 0, 1, 0, 0, '', "
              + workVO.getActivity().toString() + ",1," + isSubProcWork + ","
              + pareProcActiId + "," + pareStepCount + "," + pareTableId + ","
              + pareRecordId + "," + pareProcNextActiId + ",'" + submitOrgName
              + "'," + workVO.getDomainId() + ",'" + workVO.getEmergence()
              + "','" + workVO.getTransactType() + "','" + workVO.getCurStep()
              + "','" + procMessage + "'," + "EZOFFICE.FN_STRTODATE('"
              + (df.format(overDate)) + "','L'),EZOFFICE.FN_STRTODATE('"
              + (df.format(pressDate)) + "','L')," + processDeadlineDateStr
              + "," + pressDealType + "," + submitEmployeeId + ",'"
              + submitPerson + "'" + "," + isforkTask + "," + forkStepCount
              + "," + INITACTIVITYID + "," + fromforkActivityId + "," + JDXZ;
        }
        // The handler row is queued before its delegate row, as in newProcSubmit.
        sql.add(curStr);
        // 记录代理人

        if (!standForUserInfo[2].equals("")) { // 存在代理人

          if (DBTYPE.indexOf("mysql") >= 0) {
            curStr = standForUserInfo[2] + ", 0, '" + fileType + "', '"
                + workVO.getCurStep() + "', '" + workTitle2 + "（代"
                + standForUserInfo[1] + "办理）" + "', '', '" + mailLinkUrl
                + "', 1, " + workVO.getActivity().toString() + ", '"
                + submitPerson + "', '" + nowDate + "', " + submitEmployeeId
                + ", 0, " + processId + ", " + tableId + ", " + recordId + ", "
                + deadLine + ", " + pressTime + ", '" + nowDate + "', "
                + "1, 0, 0, 1, "
                + "1, " // 1，被代理人办理了工作
                + standForUserInfo[0] + ", '" + standForUserInfo[1] + "',"
                + workVO.getActivity().toString() + ",1,"
                + isSubProcWork + "," + pareProcActiId + "," + pareStepCount
                + ","
                + pareTableId + ","
                + pareRecordId + ","
                + pareProcNextActiId + ",'"
                + submitOrgName + "'," + workVO.getDomainId() + ",'"
                + workVO.getEmergence() + "','" + workVO.getTransactType()
                + "','" + workVO.getCurStep() + "','" + procMessage + "','"
                + df.format(overDate) + "','" + df.format(pressDate) + "',"
                + processDeadlineDateStr + "," + pressDealType + "," + submitEmployeeId
                + ",'" + submitPerson + "'" + ","
                + isforkTask + "," + forkStepCount + "," + INITACTIVITYID
                + "," + fromforkActivityId + "," + JDXZ;
          } else if (DBTYPE.indexOf("mssqlserver") >= 0) {
            curStr = standForUserInfo[2] + ", 0, N'" + fileType + "', N'"
                + workVO.getCurStep() + "', N'" + workTitle2 + "（代"
                + standForUserInfo[1] + "办理）" + "', '', N'" + mailLinkUrl
                + "', 1, " + workVO.getActivity().toString() + ", N'"
                + submitPerson + "', " + "EZOFFICE.FN_STRTODATE('" + nowDate
                + "','L'), " + submitEmployeeId + ", 0, " + processId + ", "
                + tableId + ", " + recordId + ", " + deadLine + ", "
                + pressTime + ", " + "EZOFFICE.FN_STRTODATE('" + nowDate
                + "','L'), " + "1, 0, 0, 1, "
                + "1, " // 1，被代理人办理了工作
                + standForUserInfo[0] + ", N'" + standForUserInfo[1] + "',"
                + workVO.getActivity().toString() + ",1,"
                + isSubProcWork + "," + pareProcActiId + "," + pareStepCount
                + "," + pareTableId + "," + pareRecordId + ","
                + pareProcNextActiId + ",N'" + submitOrgName + "',"
                + workVO.getDomainId() + ",N'" + workVO.getEmergence() + "',N'"
                + workVO.getTransactType() + "',N'" + workVO.getCurStep()
                + "',N'" + procMessage + "'," + "EZOFFICE.FN_STRTODATE('"
                + (df.format(overDate)) + "','L'),EZOFFICE.FN_STRTODATE('"
                + (df.format(pressDate)) + "','L')," + processDeadlineDateStr
                + "," + pressDealType + "," + submitEmployeeId + ",N'"
                + submitPerson + "'" + "," + isforkTask + "," + forkStepCount
                + ","
                + INITACTIVITYID + "," + fromforkActivityId + "," + JDXZ;
          } else {
            curStr = standForUserInfo[2] + ", 0, '" + fileType + "', '"
                + workVO.getCurStep() + "', '" + workTitle2 + "（代"
                + standForUserInfo[1] + "办理）" + "', '', '" + mailLinkUrl
                + "', 1, " + workVO.getActivity().toString() + ", '"
                + submitPerson + "', " + "EZOFFICE.FN_STRTODATE('" + nowDate
                + "','L'), " + submitEmployeeId + ", 0, " + processId + ", "
                + tableId + ", " + recordId + ", " + deadLine + ", "
                + pressTime + ", " + "EZOFFICE.FN_STRTODATE('" + nowDate
                + "','L'), " + "1, 0, 0, 1, "
                + "1, " // 1，被代理人办理了工作
                + standForUserInfo[0] + ", '" + standForUserInfo[1] + "',"
                + workVO.getActivity().toString() + ",1,"
                + isSubProcWork + "," + pareProcActiId + "," + pareStepCount
                + "," + pareTableId + "," + pareRecordId + ","
                + pareProcNextActiId + ",'" + submitOrgName + "',"
                + workVO.getDomainId() + ",'" + workVO.getEmergence() + "','"
                + workVO.getTransactType() + "','" + workVO.getCurStep()
                + "','" + procMessage + "'," + "EZOFFICE.FN_STRTODATE('"
                + (df.format(overDate)) + "','L'),EZOFFICE.FN_STRTODATE('"
                + (df.format(pressDate)) + "','L')," + processDeadlineDateStr
                + "," + pressDealType + "," + submitEmployeeId + ",'"
                + submitPerson + "'" + "," + isforkTask + "," + forkStepCount
                + "," + INITACTIVITYID + "," + fromforkActivityId + "," + JDXZ;
          }

          sql.add(curStr);
        }

      }

    } else { // 不允许设置代理人

      // Duplicate ids are skipped with the comma-wrapped membership string, exactly as in
      // newProcSubmit.
      String preVal = "";
      // 准备责任人待办信息INSERT，重复的办理人只插入一次
      for (int i = 0; i < userId.length; i++) {

        // Dates are recomputed per handler, including for duplicates that are skipped below.
        if (!"-1".equals(deadLine)) {
          // 按办理人计算期限
          WfUtils pwu = new WfUtils(userId[i]);
          overDate = pwu.getOverDate(bas.getTime(), Integer
              .parseInt(deadLine), pressMotionTimeType);
          // 计算提醒
          pressDate = new java.util.Date(overDate.getTime()
              - Long.parseLong(pressTime) * 1000);
        }

        String curStr = "";
        // The first occurrence of each id is recorded and produces a row; later occurrences fall
        // through with curStr still empty.
        if (preVal.indexOf("," + userId[i] + ",") < 0) {
          preVal += "," + userId[i] + ",";

        // Each dialect variant ends with the fork values, so all rows of this call share a single
        // forkId.
        if (DBTYPE.indexOf("mysql") >= 0) {
            curStr = userId[i] + ", 0 , '" + fileType + "', " + "'"
                + workVO.getCurStep() + "','" + workTitle2 + "'," + "'', '"
                + mailLinkUrl + "', 1, " + workVO.getActivity().toString()
                + ", '" + submitPerson + "'," + "'" + nowDate + "',"
                + submitEmployeeId + ", 0, " + processId + ", " + tableId + ","
                + recordId + "," + deadLine + ", " + pressTime + ", '"
                + nowDate + "'," + "1,0,0,1,0,0,'',"
                + workVO.getActivity().toString() + ",1,"
                + isSubProcWork + "," + pareProcActiId + "," + pareStepCount
                + ","
                + pareTableId + ","
                + pareRecordId + ","
                + pareProcNextActiId + ",'"
                + submitOrgName + "'," + workVO.getDomainId() + ",'"
                + workVO.getEmergence() + "','" + workVO.getTransactType()
                + "','" + workVO.getCurStep() + "','" + procMessage + "','"
                + df.format(overDate) + "','" + df.format(pressDate) + "',"
                + processDeadlineDateStr + "," + pressDealType + ","
                + submitEmployeeId + ",'" + submitPerson + "'" + ","
                + isforkTask + "," + forkStepCount + "," + INITACTIVITYID + ","
                + fromforkActivityId + "," + JDXZ;
          } else if (DBTYPE.indexOf("mssqlserver") >= 0) {
            curStr = userId[i] + ", 0 , N'" + fileType + "', " + "N'"
                + workVO.getCurStep() + "',N'" + workTitle2 + "'," + "'', N'"
                + mailLinkUrl + "', 1, " + workVO.getActivity().toString()
                + ", N'" + submitPerson + "'," + "EZOFFICE.FN_STRTODATE('"
                + nowDate + "','L')," + submitEmployeeId + ", 0, " + processId
                + ", " + tableId + "," + recordId + "," + deadLine + ", "
                + pressTime + ", " + "EZOFFICE.FN_STRTODATE('" + nowDate
                + "','L')," + "1,0,0,1,0,0,'',"
                + workVO.getActivity().toString() + ",1," + isSubProcWork + ","
                + pareProcActiId + "," + pareStepCount + "," + pareTableId
                + "," + pareRecordId + "," + pareProcNextActiId + ",N'"
                + submitOrgName + "'," + workVO.getDomainId() + ",N'"
                + workVO.getEmergence() + "',N'" + workVO.getTransactType()
                + "',N'" + workVO.getCurStep() + "',N'" + procMessage + "',"
                + "EZOFFICE.FN_STRTODATE('" + (df.format(overDate)) + "','L')"
                + "," + "EZOFFICE.FN_STRTODATE('" + (df.format(pressDate))
                + "','L')," + processDeadlineDateStr + "," + pressDealType
                + "," + submitEmployeeId + ",N'" + submitPerson
                + "'" + "," + isforkTask + "," + forkStepCount + ","
                + INITACTIVITYID + "," + fromforkActivityId + "," + JDXZ;
          } else {
            curStr = userId[i] + ", 0 , '" + fileType + "', " + "'"
                + workVO.getCurStep() + "','" + workTitle2 + "'," + "'', '"
                + mailLinkUrl + "', 1, " + workVO.getActivity().toString()
                + ", '" + submitPerson + "'," + "EZOFFICE.FN_STRTODATE('"
                + nowDate + "','L')," + submitEmployeeId + ", 0, " + processId
                + ", " + tableId + "," + recordId + "," + deadLine + ", "
                + pressTime + ", " + "EZOFFICE.FN_STRTODATE('" + nowDate
                + "','L')," + "1,0,0,1,0,0,'',"
                + workVO.getActivity().toString() + ",1," + isSubProcWork + ","
                + pareProcActiId + "," + pareStepCount + "," + pareTableId
                + "," + pareRecordId + "," + pareProcNextActiId + ",'"
                + submitOrgName + "'," + workVO.getDomainId() + ",'"
                + workVO.getEmergence() + "','" + workVO.getTransactType()
                + "','" + workVO.getCurStep() + "','" + procMessage + "',"
                + "EZOFFICE.FN_STRTODATE('" + (df.format(overDate)) + "','L')"
                + "," + "EZOFFICE.FN_STRTODATE('" + (df.format(pressDate))
                + "','L')," + processDeadlineDateStr + "," + pressDealType
                + "," + submitEmployeeId + ",'" + submitPerson
                + "'" + "," + isforkTask + "," + forkStepCount + ","
                + INITACTIVITYID + "," + fromforkActivityId + "," + JDXZ;
          }
          sql.add(curStr);
        }

      }
    }

    // All fork rows are inserted in one call before the visibility updates, which select among
    // them by forkId.
    workFlowBD.insertTable("wf_work", colums, sql, "wf_work_seq");

    // The transactType 3 rule is the same as in newProcSubmit, but every statement is limited to
    // rows with this call's forkId. Other branches of the same record keep their own visible row.
    if ("3".equals(workVO.getTransactType())) {
      // 处理类型为3时：先将该分支全部待办的worklistcontrol置0，再只显示编号最小的一条
      ArrayList sql1 = new ArrayList();
      // Only this fork's pending rows are hidden; pending rows of other forks of the same table
      // and record are left as they are.
      sql1.add("update EZOFFICE.wf_work set worklistcontrol=0 where workTable_id = "
          + tableId
          + " and workRecord_Id = "
          + recordId
          + " and workStatus = 0  and  forkId="
          + INITACTIVITYID);
      // MySQL again needs the derived-table form to read wf_work while updating it.
      if (DBTYPE.indexOf("mysql") >= 0) {
        sql1.add("update EZOFFICE.wf_work set worklistcontrol=1 where wf_work_id = (select min(wf_work_id) from "
            + " (select "
            + " wf_work_id "
            + " from "
            + " EZOFFICE.wf_work where workTable_id = "
            + tableId
            + " and workRecord_Id = "
            + recordId
            + " and workStatus = 0 and  forkId="
            + INITACTIVITYID + ") as tempTable )");
      } else {
        sql1.add("update EZOFFICE.wf_work set worklistcontrol=1 where wf_work_id = (select min(wf_work_id) from "
            + " EZOFFICE.wf_work where workTable_id = "
            + tableId
            + " and workRecord_Id = "
            + recordId
            + " and workStatus = 0 and  forkId=" + INITACTIVITYID + ")");
      }

      // The fork-scoped updates go through updateTable. The delegate step then uses its own
      // connection, with the same swallow-and-print error handling as newProcSubmit.
      new WorkFlowFormBD().updateTable(sql1);
      DataSource dataSource = new DataSourceBase().getDataSource();
      Connection cnct = null;
      Statement stmt = null;

      try {
        cnct = dataSource.getConnection();
        stmt = cnct.createStatement();
        // 同时显示该办理人对应的代理记录
        ResultSet rstTmp = stmt
            .executeQuery("select WF_CUREMPLOYEE_ID from wf_work where wf_work_id = (select min(wf_work_id) from "
                + "EZOFFICE.wf_work where workTable_id = "
                + tableId
                + " and workRecord_Id = "
                + recordId
                + " and workStatus = 0 and  forkId=" + INITACTIVITYID + ")");
        // One update is queued per returned employee id, showing that employee's delegate rows
        // within this fork only.
        List temList1 = new ArrayList();
        while (rstTmp.next()) {
          temList1
              .add(" update EZOFFICE.wf_work set workListControl = 1 where workTable_id = "
                  + tableId
                  + " and workRecord_Id = "
                  + recordId
                  + " and workStatus = 0 and ISSTANDFORWORK=1 and STANDFORUSERID="
                  + rstTmp.getString(1) + " and  forkId=" + INITACTIVITYID);
        }
        rstTmp.close();
        if (temList1 != null && temList1.size() > 0) {
          for (int i = 0; i < temList1.size(); i++) {
            stmt.execute("" + temList1.get(i));
          }
        }

      } catch (Exception e) {
        System.out.println("----------------------------------------------");
        e.printStackTrace();
        System.out.println("----------------------------------------------");
      } finally {
        try {
          stmt.close();
          cnct.close();
        } catch (SQLException e) {
        }
      }

    }

    // Reaching this point always yields 1; neither the insert nor the visibility step changes the
    // result.
    successful = 1;
    return successful;
  }

  /**
   * 流程提交（使用to_date日期格式）。
   * 
   * @param workVO 封装值对象
   * @param userId 办理人ID
   * @param submitType 提交类型
   * @param workId 工作编号，为空表示新提交，否则更新该工作记录
   * @return 插入或监控设置的结果，失败或办理用户为空时为0
   */
  public long newProcSubmit(WorkVO workVO, String[] userId, String submitType,
      String workId) {
	  // This overload uses to_date with the yyyy-mm-dd hh24:mi:ss pattern, a 37-column list and no
	  // deadline date or fork columns. It is chosen when the fourth argument is a String work id.
	  // An empty workId means a fresh registration; any other value rewrites that wf_work row as
	  // the submitter's own record before the new rows are inserted.
	  logger.debug("newProcSubmit--2--->");
    long successful = 0;
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Calendar bas = Calendar.getInstance();
    String nowDate = df.format(bas.getTime());

    int workType = workVO.getWorkType();// 表示：哪种提交类型，是新公文提交还是代表公文提交

    String submitPerson = workVO.getSubmitPerson(); // 提交人

    Long submitEmployeeId = workVO.getSubmitEmployeeId(); // 提交人ID

    String remindValue = workVO.getRemindValue();

    // Unlike the other submit methods, the cleared remindValue is not written back to workVO.
    if (remindValue == null || remindValue.toUpperCase().equals("NULL")) {
      remindValue = "";
    }

    String fileType = workVO.getFileType(); // 流程传递信息：公文类型

    // workTitle1 becomes the submitter's own title in the resubmission update, and workTitle2 is
    // carried by every receiver row. docTitle is only used for reader titles in this overload.
    String workTitle1 = "您的" + remindValue + fileType + "正在办理中！";

    if (workTitle1.length() > 100) {
      workTitle1 = workTitle1.substring(0, 99);
    }

    // Both titles use the 100-check with a 99-character cut before sqlText.
    String workTitle2 = submitPerson + "的" + remindValue + fileType + "等待您的办理！";

    if (workTitle2.length() > 100) {
      workTitle2 = workTitle2.substring(0, 99);
    }
    // Text is passed through sqlText after cutting, so the length limit applies to the raw text.
    workTitle2 = sqlText(workTitle2);
    workTitle1 = sqlText(workTitle1);
    fileType = sqlText(fileType);

    Long processId = workVO.getProcessId(); // 流程传递信息：流程ID
    Long tableId = workVO.getTableId(); // 流程传递信息：表单ID
    Long recordId = workVO.getRecordId(); // 流程传递信息：表单中的记录ID
    // There are two links. The self link goes through sqlcode and is written only by the
    // resubmission update; the toMainLinkFile link is placed into every inserted row as read.
    String mailLinkUrl = workVO.getSelfMainLinkFile();
    if (!CommonUtils.isEmpty(mailLinkUrl)) {
      mailLinkUrl = EncryptUtil.sqlcode(mailLinkUrl);
      logger.debug("selfMainLinkFile----->"+mailLinkUrl);
    }
    String mainLinkUrl = workVO.getToMainLinkFile();

    String submitOrgName = workVO.getSubmitOrg(); // 流程传递信息：单位

    // There are 37 names, ending with INITACTIVITYNAME, so each value string here supplies 36
    // values starting at wf_curemployee_id.
    String colums = "wf_work_id, wf_curemployee_id, workstatus, workfiletype, workcurstep, worktitle, workleftlinkfile, workmainlinkfile, worklistcontrol, workactivity, worksubmitperson, worksubmittime, wf_submitemployee_id, workreadmarker, workprocess_id, worktable_id, workrecord_id, workdeadline, workpresstime, workcreatedate, workType, workstartflag, workAllowCancel, workStepCount, isStandForWork, standForUserId, standForUserName,initActivity,initStepCount,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg,INITACTIVITYNAME";
    String isSubProcWork = "0"; // 是否为子流程工作

    String pareProcActiId = "0"; // 父流程中的发起活动ID
    String pareStepCount = "0"; // 父流程的步骤值
    String pareTableId = "0";// 父流程表单ID
    String pareRecordId = "0";// 父流程recordID
    String pareProcNextActiId = "0";// 父流程提交时所要办理的那个活动的ID
    // 以上用于子流程

    if (workVO.getIsSubProcWork() != null) {
      isSubProcWork = workVO.getIsSubProcWork();
    }

    if (workVO.getPareProcActiId() != null) {
      pareProcActiId = workVO.getPareProcActiId();
    }

    if (workVO.getPareStepCount() != null) {
      pareStepCount = workVO.getPareStepCount();
    }

    if (workVO.getPareTableId() != null) {
      pareTableId = workVO.getPareTableId();
    }

    if (workVO.getPareRecordId() != null) {
      pareRecordId = workVO.getPareRecordId();
    }

    if (workVO.getPareProcNextActiId() != null) {
      pareProcNextActiId = workVO.getPareProcNextActiId();
    }

    // workType 0 writes one starting row for userId[0] only; further elements are ignored.
    if (workType == 0) {// 新公文提交
      ArrayList sql = new ArrayList();// 准备进行多条数据的INSERT

      // The receiver id passes through idValue, so an empty or non-numeric first id throws
      // NumberFormatException here. INITACTIVITYNAME gets sqlText of the current step, and a null
      // step becomes the quoted text 'null'.
      String curStr = idValue(userId[0]) + ",0,'" + fileType + "','','" + workTitle2
          + "','','" + mainLinkUrl + "'," + "1,-100,'" + submitPerson
          + "',to_date('" + nowDate + "','yyyy-mm-dd hh24:mi:ss'),"
          + submitEmployeeId + ",0," + processId + "," + tableId + ","
          + recordId + ",-1,-1,to_date('" + nowDate
          + "','yyyy-mm-dd hh24:mi:ss'),"
          + "0,0,0,0,0,0,'',0,0,"
          + isSubProcWork + "," + pareProcActiId + "," + pareStepCount + ","
          + pareTableId + ","
          + pareRecordId + ","
          + pareProcNextActiId + ",'"
          + submitOrgName + "','" + sqlText(workVO.getCurStep()) + "'";
      // The starting row is queued now, but it is inserted only after the registration-or-update
      // decision below.
      sql.add(curStr);

      WorkFlowBD workFlowBD = new WorkFlowBD(); // 将提交的信息插入数据库

      // An empty workId only registers surveillance, and that result is discarded. Any other
      // workId resets the existing row to the submitter before the insert.
      if (workId.equals("")) { // 新登记提交

        workFlowBD.setSurveillance(workVO);

      } else {
        // 重新提交：更新原有的工作记录
        ArrayList sql1 = new ArrayList();
        // The update turns the row into the submitter's view: workstatus 1, start flag 1, activity
        // -100, step 0, no deadline, the self link and workTitle1. The parent-process fields are
        // refreshed from workVO.
        curStr = "update EZOFFICE.wf_work set wf_curemployee_id="
            + submitEmployeeId
            + ",workstatus=1,workfiletype='"
            + fileType
            + "',workcurstep='',worktitle='"
            + workTitle1
            + "',workleftlinkfile='',"
            + "workmainlinkfile='"
            + mailLinkUrl
            + "',worklistcontrol=1,workactivity=-100,"
            + "worksubmitperson='"
            + submitPerson
            + "',worksubmittime=to_date('"
            + nowDate
            + "','yyyy-mm-dd hh24:mi:ss'),wf_submitemployee_id="
            + submitEmployeeId
            + ","
            + "workreadmarker=0,"
            + "workprocess_id="
            + processId
            + ","
            + "worktable_id="
            + tableId
            + ",workrecord_id="
            + recordId
            + ",workdeadline=-1,workpresstime=-1,workcreatedate=to_date('"
            + nowDate
            + "','yyyy-mm-dd hh24:mi:ss'),workType=0,"
            + "workstartflag=1,workAllowCancel=0,workStepCount=0,"
            + "isStandForWork=0,standForUserId=0,standForUserName='',initActivity=0,initStepCount=0,"
            + "isSubProcWork=" + isSubProcWork + ","
            + "pareProcActiId=" + pareProcActiId + ","
            + "pareStepCount=" + pareStepCount + ","
            + "pareTableId=" + pareTableId + ","
            + "pareRecordId=" + pareRecordId + ","
            + "pareProcNextActiId=" + pareProcNextActiId + " where wf_work_id="
            + workId;
        sql1.add(curStr);
        // The update runs through WorkFlowFormBD before the insert, and both statements go out in
        // separate calls.
        new WorkFlowFormBD().updateTable(sql1);
      }

      // The insert runs for both a fresh and a resubmitted start, and its return value is this
      // branch's result.
      successful = workFlowBD.insertTable("wf_work", colums, sql, "wf_work_seq");

    } else {
      WorkFlowBD workFlowBD = new WorkFlowBD();

      // 复制流程信息，失败时重试一次
      String CHview_COUNTSIGN = workFlowBD.copyProcInfo(processId.toString(),
          submitEmployeeId.toString(), tableId.toString(), recordId.toString());
      // copyProcInfo is retried once; a second "0" returns 0 with nothing inserted.
      if (CHview_COUNTSIGN.equals("0")) {
        CHview_COUNTSIGN = workFlowBD.copyProcInfo(processId.toString(),
            submitEmployeeId.toString(), tableId.toString(), recordId
                .toString());
        if (CHview_COUNTSIGN.equals("0")) {
          return successful;
        }
      }

      int userType = workVO.getUserType();

      // An empty first user returns 0 here, not the -1000 used by the other submit methods, so
      // callers cannot tell this case from a copy failure.
      if (userId == null || userId.length == 0 || userId[0] == null
          || userId[0].equals("")) {
        return successful;// 表示办理用户为空
      }
      String deadLine = "-1";
      String pressTime = "-1";
      // Only the raw deadline and press-time values are taken; this column list has no computed
      // deadline or reminder dates.
      if (workVO.getPressType() == 2) {
        String press[] = workFlowBD.getPress(workVO.getActivity().toString(),
            tableId.toString(), recordId.toString(), submitType);
        deadLine = press[0];
        pressTime = press[1];
      } else {
        deadLine = workVO.getDeadLine();
        pressTime = workVO.getPressTime();
      }
      // The batch holds handler rows, delegate rows and reader rows, which are inserted together
      // at the end of the branch.
      ArrayList sql = new ArrayList();// 准备进行多条数据的INSERT
      if (workVO.getAllowStandFor() == 1) { // 处理人被设置可以代理
        // Delegates are looked up by user list alone; the same three-element layout as in
        // newProcSubmit is expected: handler id, handler name, delegate id or empty.
        List standForUserList = workFlowBD.getStandForUser(userId);
        String standForuserNames = "";

        for (int i = 0; i < standForUserList.size(); i++) {
          String[] standForUserInfo = (String[]) standForUserList.get(i);
          // Deadline and press time pass through idValue, so "-1" stays "-1" and any non-numeric
          // value throws before the insert.
          String curStr = standForUserInfo[0]
              + ", 0, '"
              + fileType
              + "', '"
              + sqlText(workVO.getCurStep())
              + "', '"
              + workTitle2
              + "', '', '"
              + mainLinkUrl
              + "', 1, "
              + workVO.getActivity().toString()
              + ", '"
              + submitPerson
              + "', "
              + "to_date('"
              + nowDate
              + "','yyyy-mm-dd hh24:mi:ss'), "
              + submitEmployeeId
              + ", 0, "
              + processId
              + ", "
              + tableId
              + ", "
              + recordId
              + ", "
              + idValue(deadLine)
              + ", "
              + idValue(pressTime)
              + ", "
              + "to_date('"
              + nowDate
              + "','yyyy-mm-dd hh24:mi:ss'), "
              + "1, 0, 0, 1, 0, 0, '', "
              + workVO.getActivity().toString()
              + ",1,"
              + isSubProcWork
              + ","
              + pareProcActiId
              + "," + pareStepCount + ","
              + pareTableId + ","
              + pareRecordId + ","
              + pareProcNextActiId + ",'"
              + submitOrgName + "'" + ",'" + sqlText(workVO.getCurStep()) + "'";
          sql.add(curStr);
          // 记录代理人

          if (!standForUserInfo[2].equals("")) { // 存在代理人
            curStr = standForUserInfo[2] + ", 0, '" + fileType + "', '"
                + sqlText(workVO.getCurStep()) + "', '" + workTitle2 + "（代"
                + standForUserInfo[1] + "办理）" + "', '', '" + mainLinkUrl
                + "', 1, " + workVO.getActivity().toString() + ", '"
                + submitPerson + "', " + "to_date('" + nowDate
                + "','yyyy-mm-dd hh24:mi:ss'), " + submitEmployeeId + ", 0, "
                + processId + ", " + tableId + ", " + recordId + ", "
                + idValue(deadLine) + ", " + idValue(pressTime) + ", " + "to_date('" + nowDate
                + "','yyyy-mm-dd hh24:mi:ss'), " + "1, 0, 0, 1, "
                + "1, " // 1，被代理人办理了工作
                + standForUserInfo[0] + ", '" + standForUserInfo[1] + "',"
                + workVO.getActivity().toString() + ",1,"
                + isSubProcWork + "," + pareProcActiId + "," + pareStepCount + ","
                + pareTableId + ","
                + pareRecordId + ","
                + pareProcNextActiId + ",'"
                + submitOrgName + "'" + ",'" + sqlText(workVO.getCurStep()) + "'";
            sql.add(curStr);
          }

        }

      } else { // 不允许设置代理人

        // Duplicate handler ids are skipped with the comma-wrapped membership string.
        String preVal = "";

        // 准备责任人待办信息INSERT，重复的办理人只插入一次
        for (int i = 0; i < userId.length; i++) {
          String curStr = "";
          // The first occurrence produces the row, and its id passes through idValue.
          if (preVal.indexOf("," + userId[i] + ",") < 0) {
            preVal += "," + userId[i] + ",";
            curStr = idValue(userId[i]) + ", 0 , '" + fileType + "', " + "'"
                + sqlText(workVO.getCurStep()) + "','" + workTitle2 + "'," + "'', '"
                + mainLinkUrl + "', 1, " + workVO.getActivity().toString()
                + ", '" + submitPerson + "'," + "to_date('" + nowDate
                + "','yyyy-mm-dd hh24:mi:ss')," + submitEmployeeId + ", 0, "
                + processId + ", " + tableId + "," + recordId + "," + idValue(deadLine)
                + ", " + idValue(pressTime) + ", " + "to_date('" + nowDate
                + "','yyyy-mm-dd hh24:mi:ss')," + "1,0,0,1,0,0,'',"
                + workVO.getActivity().toString() + ",1,"
                + isSubProcWork + "," + pareProcActiId + "," + pareStepCount
                + ","
                + pareTableId + ","
                + pareRecordId + ","
                + pareProcNextActiId + ",'"
                + submitOrgName + "'" + ",'" + sqlText(workVO.getCurStep()) + "'";
            sql.add(curStr);
          }

        }
      }

      // The result here comes from setSurveillance2, which also receives workId, rather than from
      // the insert.
      successful = workFlowBD.setSurveillance2(workVO, workId);

      // 设置传阅用户
      if (workVO.isNeedPassRound()) {
        int passRoundUserType = workVO.getPassRoundUserType();

        String[] passRoundUser = new String[] { "" };
        if (workVO.getPassRoundUser() != null
            && workVO.getPassRoundUser().length > 0) {
          passRoundUser = workVO.getPassRoundUser();
        }
        // Reader titles wrap docTitle when one is present; this overload has no mbjx_ prefix
        // handling.
        String workTitle = submitPerson + "的" + remindValue + workVO.getFileType()
            + "等待您的审阅！";
        // When a docTitle is present, remindValue and fileType are left out of the reader title.
        if (workVO.getDocTitle() != null && !workVO.getDocTitle().equals("")) {
          workTitle = submitPerson + "的" + workVO.getDocTitle() + "等待您的审阅！";
        }
        if (workTitle.length() > 100) {
          workTitle = workTitle.substring(0, 99);
        }
        workTitle = sqlText(workTitle);

        boolean flg = true;
        String preStr = "";
        for (int i = 0; i < passRoundUser.length; i++) {
          // Here the null-and-empty check comes before the dedupe, so empty entries never reach
          // preStr.
          if (passRoundUser[i] != null && !passRoundUser[i].equals("")) {
            if (preStr.indexOf("," + passRoundUser[i] + ",") < 0) {
              preStr += "," + passRoundUser[i] + ",";
            } else {
              continue;
            }

            // 已是办理人的传阅用户不再重复插入
            flg = true;
            // A reader who is also a handler is skipped, as in newProcSubmit.
            for (int j = 0; j < userId.length; j++) {
              if (passRoundUser[i].equals(userId[j])) {
                flg = false;
                break;
              }
            }
            String curStr = "";
            if (flg) {
              // Only reader rows switch dialect: MySQL gets quoted datetimes and every other type
              // gets FN_STRTODATE. Handler rows in this overload always use to_date.
              if (SystemCommon.getDatabaseType().indexOf("mysql") >= 0) {
                curStr = idValue(passRoundUser[i]) + ", 2 , '" + fileType + "', " + "'"
                    + sqlText(workVO.getCurStep()) + "','" + workTitle + "'," + "'', '"
                    + mainLinkUrl + "', 1, " + workVO.getActivity().toString()
                    + ", '" + submitPerson + "'," + "'" + nowDate + "',"
                    + submitEmployeeId + ", 0, " + processId + ", " + tableId
                    + "," + recordId + "," + idValue(deadLine) + ", " + idValue(pressTime)
                    + ", '" + nowDate + "'," + "1,0,0,1,0,0,'',"
                    + workVO.getActivity().toString() + ",1,"
                    + isSubProcWork + "," + pareProcActiId + "," + pareStepCount
                    + ","
                    + pareTableId + ","
                    + pareRecordId + ","
                    + pareProcNextActiId + ",'"
                    + submitOrgName + "'" + ",'" + sqlText(workVO.getCurStep()) + "'";
              } else {
                // The non-MySQL reader row appends INITACTIVITYNAME in a separate step but ends
                // with the same 36 values.
                curStr = idValue(passRoundUser[i]) + ", 2 , '" + fileType + "', " + "'"
                    + sqlText(workVO.getCurStep()) + "','" + workTitle + "'," + "'', '"
                    + mainLinkUrl + "', 1, " + workVO.getActivity().toString()
                    + ", '" + submitPerson + "'," + "EZOFFICE.FN_STRTODATE('" + nowDate
                    + "','L')," + submitEmployeeId
                    + ", 0, " + processId + ", " + tableId + "," + recordId
                    + "," + idValue(deadLine) + ", " + idValue(pressTime) + ", " + "EZOFFICE.FN_STRTODATE('"
                    + nowDate + "','L'),"
                    + "1,0,0,1,0,0,'',"
                    + workVO.getActivity().toString() + ",1,"
                    + isSubProcWork + "," + pareProcActiId + "," + pareStepCount
                    + ","
                    + pareTableId + ","
                    + pareRecordId + ","
                    + pareProcNextActiId + ",'"
                    + submitOrgName + "'";
                curStr += ",'" + sqlText(workVO.getCurStep()) + "'";
              }

              sql.add(curStr);
            }
          }
        }
      }

      // Handler, delegate and reader rows go in one insert. The method then returns the
      // setSurveillance2 result, not the insert result.
      workFlowBD.insertTable("wf_work", colums, sql, "wf_work_seq");
    }

    // Depending on the branch, this holds the insert result, the setSurveillance2 result, or 0
    // from an early return.
    return successful;
  }

  /**
   * 保存并提交流程
   * 
   * @param request 请求
   * @param recordId 表单记录ID
   * @param moduleId 模块ID，同时作为提交类型
   * @param formType 模块表单类型
   * @param mainLinkTemplate 主题链接
   * @param creatorCancelLinkTemplate 发起人取消链接模板
   */
  public void saveProcess(HttpServletRequest request, String recordId,
                  int moduleId, int formType, String mainLinkTemplate,
                  String creatorCancelLinkTemplate) {
	// Builds a WorkVO from request parameters and session attributes and calls the workId overload
	// of newProcSubmit. Before that it notifies handlers and readers through sendMsg and, if a
	// workId parameter is present, deletes the earlier rows of that record. The session must hold
	// userId, userName and orgName.
	logger.debug("saveProcess--1--->");
    // 获得传递过来的参数
    HttpSession session = request.getSession(true);
    // toString on a missing session attribute throws, so an unauthenticated session fails here
    // before any database work.
    String submitEmployeeId = session.getAttribute("userId").toString();

    // 表单中数据
    if (request.getParameter("workId") != null) {

      ArrayList sql = new ArrayList();
      // The work id passes through idValue first. The delete then removes every wf_work row that
      // shares that work's table and record, located through two subqueries on the same id.
      String delWorkId = idValue(request.getParameter("workId"));
      sql.add("delete from EZOFFICE.wf_work where worktable_id = (select worktable_id from EZOFFICE.wf_work where wf_work_id = "
          + delWorkId
          + ") and workrecord_id = (select workrecord_id from EZOFFICE.wf_work where wf_work_id = "
          + delWorkId + ")");
      WorkFlowBD workFlowBD = new WorkFlowBD();
      workFlowBD.updateTable(sql);
    }
    // 得到并赋值公共的参数
    WorkVO workVO = new WorkVO();
    // workType defaults to 1, which takes the routed branch of newProcSubmit; only a processType
    // parameter of 0 writes a starting row.
    int workType = 1;
    if (request.getParameter("processType") != null && !"".equals(request.getParameter("processType"))) {
      workType = Integer.parseInt(request.getParameter("processType"));
    }
    workVO.setWorkType(workType);// 工作的类型
    workVO.setSubmitPerson(session.getAttribute("userName").toString());// 提交人
    workVO.setSubmitEmployeeId(new Long(session.getAttribute("userId")
        .toString()));// 提交人ID
    workVO.setRemindValue("");// 进行短信通知时的标题
    workVO.setFileType(request.getParameter("fileType"));// 文件类型
    // processId and activityId must be numeric text, because new Long throws on anything else.
    workVO.setProcessId(new Long(request.getParameter("processId")));// 流程id号
    workVO.setRecordId(new Long(recordId));
    ModuleVO module = new ModuleVO();
    module.setFormType(formType);// 模块表单类型
    module.setId(moduleId);// 模块ID
    // Only the first access table returned for the module is used; an empty list throws
    // IndexOutOfBoundsException.
    AccessTableVO oat = (AccessTableVO) new WorkFlowBD().getAccessTable(
        module).get(0);
    workVO.setTableId(new Long(oat.getId()));// 表单id号
    // The same template serves as both the next-handler link and the self link, so both link
    // fields of the rows hold the same text.
    workVO.setToMainLinkFile(mainLinkTemplate);// 下一个处理人的主题链接
    workVO.setSelfMainLinkFile(mainLinkTemplate);//自办时（当前处理人的主题链接）
    workVO.setActivity(new Long(request.getParameter("activityId")));// 活动id号;
    workVO.setCurStep(request.getParameter("activityName"));// 活动名称
    // allowStandFor, pressType and userType must be present as integer text, or parseInt throws.
    workVO.setAllowStandFor(Integer.parseInt(request
        .getParameter("allowStandFor")));// 是否允许被委托
    workVO.setPressType(Integer.parseInt(request.getParameter("pressType")));
    workVO.setDeadLine(request.getParameter("deadLineTime"));
    workVO.setPressTime(request.getParameter("pressTime"));
    /* 处理下一个环节的办理人员 */
    workVO.setUserType(Integer.parseInt(request.getParameter("userType")));
    workVO.setSubmitOrg(session.getAttribute("orgName").toString());
    String[] userId = { "" };
    // userType decides where handler ids come from. Types 0 and 2 use candidateUser, 1 parses
    // operProcUser, 3 uses allUser, 5 uses the submitter and 6 resolves a role. Any other value
    // leaves {""}, which the routed branch of newProcSubmit rejects with a return of 0.
    switch (Integer.parseInt(request.getParameter("userType"))) {
    case 0:
      userId = request.getParameterValues("candidateUser");
      break;
    case 1:// 流程经办人：格式为 $id$$id$
      // The outer dollar signs are stripped and the rest is split on "$$": "$12$$34$" gives
      // {"12","34"} and "$12$" gives {"12"}.
      String temps = request.getParameter("operProcUser");
      if (temps != null && !temps.equals("")) {
        temps = temps.substring(1, temps.length() - 1);
        if (temps.indexOf("$$") >= 0) {
          userId = temps.split("\\$\\$");
        } else {
          userId[0] = temps;
        }

      }
      break;
    case 2:
      userId = request.getParameterValues("candidateUser");
      break;
    case 3:
      userId = request.getParameterValues("allUser");
      break;
    case 5:
      // For type 5 the submitter handles the next step alone.
      userId[0] = submitEmployeeId;
      break;
    case 6:
      // For type 6 the ids of the role named by partRole are fetched, with the submitter's id
      // passed along.
      userId = new WorkFlowBD().getRoleUser(
          request.getParameter("partRole"), submitEmployeeId);
      break;
    default:
      break;
    }
    // Handlers are notified before the rows exist; sendMsg only sends when both the sendMsg and
    // needSendMsg parameters are present.
    sendMsg(request, userId, 0);// 将主办的人员保存到信息中
    workVO.setPressType(Integer.parseInt(request.getParameter("pressType")));
    // This second switch overrides the earlier deadline settings. Type 0 clears both to "-1", and
    // type 1 uses pressMotionTime as the press time. Any other type keeps the deadLineTime and
    // pressTime values set above.
    switch (Integer.parseInt(request.getParameter("pressType"))) {
    case 0:
      workVO.setDeadLine("-1");
      workVO.setPressTime("-1");
      break;
    case 1:
      workVO.setDeadLine(request.getParameter("deadLineTime"));
      workVO.setPressTime(request.getParameter("pressMotionTime"));
      break;
    default:
      break;
    }

    // The mere presence of needPassRound enables readers, and its value is ignored. The reader
    // type uses the same codes as the handler type, reading the passRound parameter names instead.
    if (request.getParameter("needPassRound") != null) {
      workVO.setNeedPassRound(true);
      // passRoundUserType must be integer text whenever needPassRound is present, or parseInt
      // throws.
      int passRoundUserType = Integer.parseInt(request
          .getParameter("passRoundUserType"));
      workVO.setPassRoundUserType(passRoundUserType);
      String[] passRoundUser = { "" };
      // The same source rules as the handler switch: 0 and 2 use passRoundCandUser, 1 parses
      // passRoundUser, 3 uses passRoundAllUser, 5 uses the submitter and 6 uses passRole.
      switch (passRoundUserType) {
      case 0:
        passRoundUser = request.getParameterValues("passRoundCandUser");
        break;
      case 1:// 流程经办人：格式为 $id$$id$
        String temp = request.getParameter("passRoundUser");
        if (temp != null && !temp.equals("")) {
          temp = temp.substring(1, temp.length() - 1);
          if (temp.indexOf("$$") >= 0) {
            passRoundUser = temp.split("\\$\\$");
          } else {
            passRoundUser[0] = temp;
          }
        }
        break;
      case 2:
        passRoundUser = request.getParameterValues("passRoundCandUser");
        break;
      case 3:
        passRoundUser = request.getParameterValues("passRoundAllUser");
        break;
      case 5:
        passRoundUser[0] = submitEmployeeId;
        break;
      case 6:
        passRoundUser = new WorkFlowBD().getRoleUser(request
            .getParameter("passRole"), submitEmployeeId);
        break;
      default:
        break;
      }
      // The reader list is stored as chosen. newProcSubmit later drops readers who are also
      // handlers.
      workVO.setPassRoundUser(passRoundUser);
      // 如果需要发送短信,将传阅的人员保存到信息中
      sendMsg(request, passRoundUser, 1);
    } else {
      workVO.setNeedPassRound(false);
    }
    // replaceAll swaps every tableIdValue placeholder in the template for the resolved table id;
    // the placeholder contains no regex metacharacters.
    workVO.setCreatorCancelLink(creatorCancelLinkTemplate.replaceAll("tableIdValue", oat.getId()+""));
    // 设置工作标题
    if (request.getParameter("title") != null) {
      workVO.setDocTitle(request.getParameter("title"));
    }
    // Because the fourth argument is a String, this calls the to_date overload that takes a
    // workId, not the one with procDeadline. moduleId doubles as submitType, and the workId
    // parameter passes through idValue.
    newProcSubmit(workVO, userId, moduleId+"", request.getParameter("workId") == null ? ""
        : idValue(request.getParameter("workId")));

  }

  /**
   * 显示工作的"流程按钮"等
   */
  public String getButton(HttpServletRequest request) {
    // Returns the button rows for the current work. As a side effect it marks the work as read
    // and, for a pending work, clears the allow-cancel flag of the previous step. The workStatus,
    // work, table and record parameters are needed, plus stepCount for a pending work.
    StringBuffer stringBuff = new StringBuffer();
    String workStatus = request.getParameter("workStatus");
    // workStatus must be present, since equals is called on it directly. "0" shows the next-step
    // and return buttons, and "-1" shows a resubmit button.
    if (workStatus.equals("0")) {
      stringBuff.append("<tr>");
      stringBuff.append("<td colspan=10 align=center>");
      stringBuff.append("<table width=40% border=0>");
      stringBuff.append("<tr>");
      stringBuff.append("<td>");
      stringBuff.append("<table width=110 border=0 cellspacing=0 cellpadding=0>");
      stringBuff.append("<tr>");
      stringBuff.append("<td align=center>");
      stringBuff
          .append("<button class=btnButton5Font onclick=\"javascript:save('next');\">下一办理步骤</button></td>");
      stringBuff.append("</tr>");
      stringBuff.append("</table>");
      stringBuff.append("</td>");
      stringBuff.append("<td>");
      stringBuff
          .append("<table width=\"110\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
      stringBuff.append("<tr>");
      stringBuff
          .append("<td align=center><button class=btnButton5Font onclick=\"javascript:untread();\">退回发起人</button></td>");
      stringBuff.append("</tr>");
      stringBuff.append("</table>");
      stringBuff.append("</td>");
      stringBuff.append("</tr>");
      stringBuff.append("</table>");
      stringBuff.append("</td></tr>");
      // 允许转办时显示转办
      if (new WorkFlowBD().getAllowTransition(request.getParameter("table"),
          request.getParameter("record"), request.getParameter("activity"))
          .equals("1")) {
        // The transfer row is added only when getAllowTransition returns "1". Its hidden
        // transitionUser field is what transition later reads in the "$id$$id$" form.
        stringBuff.append("<tr><td colspan=\"2\" align=\"center\">");
        stringBuff.append("<table border=\"0\">");
        stringBuff.append("<tr><td>");
        stringBuff
            .append("<input type=\"text\" name=\"transitionUserName\" readonly size=\"40\" class=\"inputText\">&nbsp;&nbsp;");
        stringBuff.append("<input type=\"hidden\" name=\"transitionUser\" >");
        stringBuff
            .append("<img width=\"15\" height=\"16\" style=\"cursor:'hand'\" src=\"images/select.gif\" onclick=\"openEndow('transitionUser','transitionUserName','','','user','no','user','*0*');\">&nbsp;&nbsp;");
        stringBuff.append("</td><td>");
        stringBuff
            .append("<table width=\"70\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        stringBuff.append("<tr>");
        stringBuff
            .append("<td align=center><button class=btnButton2Font onclick=\"javascript:trans();\">转办</button></td>");
        stringBuff.append("</tr>");
        stringBuff.append("</table>");
        stringBuff.append("</td></tr></table>");
      }
    } else if (workStatus.equals("-1")) { // 退回发起人操作
      // A returned work gets a single submit button that calls save('reSub'), without the
      // next-step or return buttons.
      stringBuff.append("<tr>");
      stringBuff.append("<td colspan=\"2\" align=\"center\">");
      stringBuff.append("<table width=\"40%\" border=\"0\">");
      stringBuff.append("<tr>");
      stringBuff.append("<td align=\"center\">");
      stringBuff
          .append("<table width=\"70\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
      stringBuff.append("<tr>");
      stringBuff
          .append("<td align=center><button class=btnButton2Font onclick=\"javascript:save('reSub');\">提交</button></td>");
      stringBuff.append("</tr>");
      stringBuff.append("</table>");
      stringBuff.append("</td>");
      stringBuff.append("</tr>");
      stringBuff.append("</table>");
    }

    // 准备修改相关的workReadMarker为1
    WorkFlowBD workFlowBD = new WorkFlowBD();
    // The updates run after the HTML is built, and they run for every status, including ones that
    // produced no buttons.
    ArrayList sql = new ArrayList();
    sql.add("update EZOFFICE.wf_work set workReadMarker = 1 where wf_work_id = "
        + idValue(request.getParameter("work")));
    // For a pending work, workAllowCancel is cleared on the rows one step back: stepCount "3"
    // targets workStepCount 2. stepCount must be integer text.
    if (workStatus.equals("0"))
      sql
          .add(" update EZOFFICE.wf_work set workAllowCancel = 0 where worktable_id = "
              + idValue(request.getParameter("table"))
              + " and workrecord_id = "
              + idValue(request.getParameter("record"))
              + " and workStepCount = "
              + (Integer.parseInt(request.getParameter("stepCount")) - 1));
    workFlowBD.updateTable(sql);
    return stringBuff.toString();
  }

  /**
   * 得到下一个环节的信息
   */
  public void getNextStep(HttpServletRequest request) {

    // Fills the request attributes the next-step form needs: stepType, activityClass,
    // nextActivity, button and curTransactType. operate and comp later read the hidden fields
    // written here.
    WorkFlowBD workFlowBD = new WorkFlowBD();
    String activityId = request.getParameter("activityId");// 当前的活动编号
    String tableId = request.getParameter("tableId");
    String recordId = request.getParameter("recordId");
    // The step type decides the layout: "1" offers every next activity as a radio choice, and any
    // other value shows one computed next activity with its handler picker.
    String stepType = workFlowBD.getActivityType(activityId, tableId, recordId);
    request.setAttribute("stepType", stepType);

    // Only element 0 of the first returned entry is used. A value of "1" makes the submit buttons
    // call sub() or sub2(); anything else makes them call nextSub().
    String[] activityClass = (String[]) workFlowBD.getActivityClass_multi(
        tableId, recordId, activityId).get(0);
    request.setAttribute("activityClass", activityClass[0]);

    if (stepType.equals("1")) {// 中间环节，选择以后的做法
      // 获得下一环节的情况
      List activityList = workFlowBD.getAllNextActivity(tableId, recordId,
          activityId);
      StringBuffer nextActivityStrBuff = new StringBuffer();
      boolean isEnd = false;
      boolean isMid = false;
      // An activity with beginEnd 2 is an end activity: it adds the end button instead of a radio.
      // A single end activity gives only the end button, and an empty list does too.
      if (activityList != null && activityList.size() > 0) {
        ActivityVO avo = null;
        // 只有一个运行环节
        if (activityList.size() == 1) {
          // With exactly one next activity, the label row is opened only if that activity is not
          // an end activity.
          avo = (ActivityVO) activityList.get(0);
          if (avo.getBeginEnd() == 2) {// 结束环节
            isMid = false;
          } else {
            isMid = true;
            nextActivityStrBuff.append("<tr>");
            nextActivityStrBuff
                .append("<td width=\"15%\" height=\"22\">选择下一活动：</td>");
            nextActivityStrBuff.append("<td>");
          }

        } else {
          isMid = true;
          nextActivityStrBuff.append("<tr>");
          nextActivityStrBuff
              .append("<td width=\"15%\" height=\"22\">选择下一活动：</td>");
          nextActivityStrBuff.append("<td>");
        }
        // 结束环节只显示结束按钮，其余环节显示为可选项
        for (int i = 0; i < activityList.size(); i++) {
          // With [A (middle), B (end)] there is one radio for A, and both isMid and isEnd are
          // true, so the next-step and end buttons are both shown.
          avo = (ActivityVO) activityList.get(i);
          if (avo.getBeginEnd() == 2) {
            isEnd = true;
          } else {
            nextActivityStrBuff.append("<input type=\"radio\" name=\"nextActivity\" value=\""
                + avo.getId() + "\" onclick=\"nextUser(this)\">");
            nextActivityStrBuff.append(avo.getName() + "&nbsp;&nbsp;");
          }
        }
        nextActivityStrBuff.append("</td>");
        nextActivityStrBuff.append("</tr>");
      } else {// 没有下一个环节了,显示结束按钮
        isEnd = true;
      }

      // 赋值完毕
      request.setAttribute("nextActivity", nextActivityStrBuff.toString());

      // 设置按钮
      StringBuffer buffer = new StringBuffer();
      // The visible row holds the next-step, end and cancel buttons. The second row, subTr, starts
      // hidden with display:none and holds a submit button calling sub().
      buffer.append("<tr id=\"nextTr\"><td colspan=\"2\" align=\"center\">");
      buffer
          .append("<table width=\"40%\" border=\"0\" align=\"center\" cellpadding=\"1\" cellspacing=\"1\">");
      buffer.append("<tr>");
      if (isMid) {
        buffer.append("<td align=\"center\">"); // 下一环节

        buffer
            .append("<table width=\"90\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        buffer.append("<tr><td width=\"10\">");
        buffer
            .append("<img src=\"images/button_left.gif\" height=\"22\" width=\"10\"></td>");
        buffer
            .append("<td align=\"center\" background=\"images/button_bg.jpg\">");
        buffer
            .append("<img src=\"images/button_dot.gif\" height=\"8\" width=\"4\" align=\"absmiddle\" hspace=\"3\">");
        if (activityClass[0].equals("1"))
          buffer
              .append("<a href=\"javascript:sub();\"><font color=\"#000000\">提交</font></a>");
        else
          buffer
              .append("<a href=\"javascript:nextSub();\"><font color=\"#000000\">下一步骤</font></a>");

        buffer.append("<td width=\"10\">");
        buffer
            .append("<img src=\"images/button_right.gif\" height=\"22\" width=\"10\"></td></tr>");
        buffer.append("</table>");
        buffer.append("</td>");
        // 下一环节
      }
      if (isEnd) {
        buffer.append("<td align=\"center\">"); // 结束流程

        buffer
            .append("<table width=\"80\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        buffer.append("<tr><td width=\"10\">");
        buffer
            .append("<img src=\"images/button_left.gif\" height=\"22\" width=\"10\"></td>");
        buffer
            .append("<td align=\"center\" background=\"images/button_bg.jpg\">");
        buffer
            .append("<img src=\"images/button_dot.gif\" height=\"8\" width=\"4\" align=\"absmiddle\" hspace=\"3\">");
        buffer
            .append("<a href=\"javascript:comp();\"><font color=\"#000000\">结束流程</font></a>");

        buffer.append("<td width=\"10\">");
        buffer
            .append("<img src=\"images/button_right.gif\" height=\"22\" width=\"10\"></td></tr>");
        buffer.append("</table>");
        buffer.append("</td>");
        // 结束流程
      }

      buffer.append("<td align=\"center\">");// 返回

      buffer
          .append("<table width=\"70\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
      buffer.append("<tr><td width=\"10\">");
      buffer
          .append("<img src=\"images/button_left.gif\" height=\"22\" width=\"10\"></td>");
      buffer
          .append("<td align=\"center\" background=\"images/button_bg.jpg\">");
      buffer
          .append("<img src=\"images/button_dot.gif\" height=\"8\" width=\"4\" align=\"absmiddle\" hspace=\"3\">");
      buffer
          .append("<a href=\"javascript:window.history.back();\"><font color=\"#000000\">取消</font></a>");
      buffer.append("<td width=\"10\">");
      buffer
          .append("<img src=\"images/button_right.gif\" height=\"22\" width=\"10\"></td></tr>");
      buffer.append("</table>");
      buffer.append("</td>");// 返回

      buffer.append("</tr>");
      buffer.append("</table>");
      buffer.append("</td></tr>");

      // The hidden subTr row repeats submit and cancel for the page script to show.
      buffer.append("<tr id=\"subTr\" style=\"display:none\"><td colspan=\"2\" align=\"center\">");// 提交

      buffer.append("<table width=\"50%\"><tr><td align=\"center\">");

      buffer
          .append("<table width=\"70\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
      buffer.append("<tr>");
      buffer
          .append("<td width=\"10\"><img width=\"10\" height=\"22\" src=\"images/button_left.gif\"></td>");
      buffer
          .append("<td align=\"center\" background=\"images/button_bg.jpg\">");
      buffer
          .append("<img width=\"4\" height=\"8\" align=\"absmiddle\" hspace=\"3\" src=\"images/button_dot.gif\">");
      buffer
          .append("<a href=\"javascript:sub();\"><font color=\"#000000\">提交</font></a>");
      buffer
          .append("</td><td width=\"10\"><img width=\"10\" height=\"22\" src=\"images/button_right.gif\"></td>");
      buffer.append("</tr>");
      buffer.append("</table>");

      buffer.append("</td><td>");

      buffer
          .append("<table width=\"70\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
      buffer.append("<tr><td width=\"10\">");
      buffer
          .append("<img src=\"images/button_left.gif\" height=\"22\" width=\"10\"></td>");
      buffer
          .append("<td align=\"center\" background=\"images/button_bg.jpg\">");
      buffer
          .append("<img src=\"images/button_dot.gif\" height=\"8\" width=\"4\" align=\"absmiddle\" hspace=\"3\">");
      buffer
          .append("<a href=\"javascript:window.history.back();\"><font color=\"#000000\">取消</font></a>");
      buffer.append("<td width=\"10\">");
      buffer
          .append("<img src=\"images/button_right.gif\" height=\"22\" width=\"10\"></td></tr>");
      buffer.append("</table>");
      buffer.append("</td>");// 返回

      buffer.append("</tr></table>");
      buffer.append("</td></tr>");// 提交

      request.setAttribute("button", buffer.toString());
    } else {
      // Any other step type asks ProcessStep for the single next activity. A null result or an end
      // activity shows only the end and cancel buttons.
      ProcessStep activityD = new ProcessStep();
      ActivityVO aVO = activityD.getProceedNextActi(activityId, tableId,
          recordId, request);
      // For a middle activity the handler picker and the hidden settings below are emitted, and
      // operate reads them back under the same names.
      if (aVO != null && aVO.getActivityBeginEnd() != 2) {// 下一环节不是结束环节
        // 显示下一环节办理用户情况
        StringBuffer buffer = new StringBuffer();
        buffer.append("<tr>");
        buffer.append("<td>下一办理步骤：</td>");
        buffer.append("<td>");
        buffer.append("活动名称：<label class=mustFillcolor>" + aVO.getName()
            + "</label>&nbsp;&nbsp;办理用户：");
        // Each participant type writes a hidden mainUserType with its code. operate switches on
        // that same code to read mainCandidateUser, mainOperProcUser, mainAllUser or mainPartRole.
        List userList = null;
        // 开始匹配参与部分
        switch (aVO.getParticipantType()) {
        case 0: // 发起者的上级领导
          userList = workFlowBD
              .getLeaderList(request.getParameter("submitPersonId"));
          buffer
              .append("<select name=\"mainCandidateUser\" size=\"4\" multiple=\"multiple\">");
          for (int i = 0; i < userList.size(); i++) {
            Object[] userInfo = (Object[]) userList.get(i);
            buffer.append("<option value=\"" + userInfo[0] + "\"");
            // The first option is preselected, so a submit without touching the list still names
            // one handler.
            if (i == 0) {
              buffer.append("selected");
            }
            buffer.append(">" + userInfo[1] + "</option>");
          }
          buffer.append("</select>");
          buffer
              .append("<input type=\"hidden\" name=\"mainUserType\" value=\"0\">");
          break;
        case 1: // 流程经办人

          buffer
              .append("<input type=\"text\" name=\"mainOperProcUserName\" readonly size=\"40\" class=\"css0\">");
          buffer.append("<input type=\"hidden\" name=\"mainOperProcUser\">&nbsp;");
          buffer.append("<img src=\"images/group.gif\">&nbsp;&nbsp;");
          buffer
              .append("<img width=\"15\" height=\"16\" style=\"cursor:'hand'\"");
          buffer.append("src=\"images/select.gif\" onclick=\"openEndow('");
          buffer.append("mainOperProcUser','mainOperProcUserName',");
          buffer.append("mainOperProcUser.value,");
          buffer.append("mainOperProcUserName.value");
          buffer
              .append(",'user','no','user','*0*');\">&nbsp;<label class=mustFillcolor>*</label>");
          buffer
              .append("<input type=\"hidden\" name=\"mainUserType\" value=\"1\">");
          break;
        case 2: // 用户指定
          buffer
              .append("<select name=\"mainCandidateUser\" size=\"4\" multiple=\"multiple\">");
          userList = aVO.getParticipantUser();
          for (int i = 0; i < userList.size(); i++) {
            Object[] userInfo = (Object[]) userList.get(i);
            buffer.append("<option value=\"" + userInfo[0] + "\"");

            if (i == 0) {
              buffer.append("selected");
            }
            buffer.append(">" + userInfo[1] + "</option>");
          }
          buffer.append("</select>");
          buffer
              .append("<input type=\"hidden\" name=\"mainUserType\" value=\"2\">");
          break;
        case 3: // 全部指定
          userList = aVO.getParticipantUser();
          buffer.append("<label class=mustFillcolor>指定全部办理人</label>");
          for (int i = 0; i < userList.size(); i++) {
            Object[] userInfo = (Object[]) userList.get(i);
            buffer
                .append("<input type=\"hidden\" name=\"mainAllUser\" value=\""
                    + userInfo[0] + "\">");
          }
          buffer
              .append("<input type=\"hidden\" name=\"mainUserType\" value=\"3\">");
          break;
        case 4: // 某个字段值
          buffer.append("<label class=mustFillcolor>由表单中的某个字段值决定</label>");
          buffer
              .append("<input type=\"hidden\" name=\"mainUserField\" value=\""
                  + aVO.getParticipantUserField() + "\">");
          buffer
              .append("<input type=\"hidden\" name=\"mainUserType\" value=\"4\">");
          break;
        case 5: // 流程启动人
          buffer.append("<label class=mustFillcolor>流程启动人</label>");
          buffer
              .append("<input type=\"hidden\" name=\"mainUserType\" value=\"5\">");
          break;
        case 6: // 流程角色
          buffer.append("<label class=mustFillcolor>" + aVO.getPartRoleName()
              + "</label>");
          buffer
              .append("<input type=\"hidden\" name=\"mainUserType\" value=\"6\">");
          buffer
              .append("<input type=\"hidden\" name=\"mainPartRole\" value=\""
                  + aVO.getPartRole() + "\">");
          break;
        }
        // 阅件用户
        if (aVO.getNeedPassRound() == true) {
          // mainNeedPassRound=1 and mainPassRoundUserType are emitted here. operate reads the
          // reader ids from the matching mainPassRound fields.
          buffer
              .append("&nbsp;&nbsp;阅件用户：<input type=\"hidden\" name=\"mainNeedPassRound\" value=\"1\">");
          switch (aVO.getPassRoundUserType()) {
          case 0: // 发起者的上级领导
            buffer
                .append("<input type=\"hidden\" name=\"mainPassRoundUserType\" value=\"0\">");
            List userList1 = workFlowBD.getLeaderList(request
                .getParameter("submitPersonId"));
            for (int i = 0; i < userList1.size(); i++) {
              Object[] userInfo = (Object[]) userList1.get(i);
              buffer.append("<option value=\"" + userInfo[0] + "\"");
              if (i == 0) {
                buffer.append(" selected ");
              }
              buffer.append(">" + userInfo[1] + "</option>");
            }
            buffer.append("</select>");
            break;
          case 1: // 流程经办人
            buffer
                .append("<input type=\"text\" name=\"mainPassRoundUserName\" readonly size=\"30\" class=\"css0\">");
            buffer
                .append("<input type=\"hidden\" name=\"mainPassRoundUser\">&nbsp;");
            buffer.append("<img src=\"images/group.gif\">&nbsp;");
            buffer
                .append("<img width=\"15\" height=\"16\" style=\"cursor:'hand'\"");
            buffer
                .append("src=\"images/select.gif\" onclick=\"openEndow('mainPassRoundUser',");
            buffer
                .append("'mainPassRoundUserName',mainPassRoundUser.value,mainPassRoundUserName.value,'user','no','user','*0*');\">");
            buffer
                .append("<input type=\"hidden\" name=\"mainPassRoundUserType\" value=\"1\">");
            break;
          case 2: // 用户指定
            buffer
                .append("<select name=\"mainPassRoundCandUser\" size=\"4\" multiple=\"multiple\">");
            userList1 = aVO.getPassRoundUser();
            for (int i = 0; i < userList1.size(); i++) {
              Object[] userInfo = (Object[]) userList1.get(i);
              buffer.append("<option value=\"" + userInfo[0] + "\"");
              if (i == 0) {
                buffer.append(" selected ");
              }
              buffer.append(">" + userInfo[1] + "</option>");
            }
            buffer.append("</select>");
            buffer
                .append("<input type=\"hidden\" name=\"mainPassRoundUserType\" value=\"2\">");
            break;
          case 3: // 全部指定
            buffer.append("<label class=mustFillcolor>指定全部办理人</label>");
            userList1 = aVO.getPassRoundUser();
            for (int i = 0; i < userList1.size(); i++) {
              Object[] userInfo = (Object[]) userList1.get(i);
              buffer
                  .append("<input type=\"hidden\" name=\"mainPassRoundAllUser\" value=\""
                      + userInfo[0] + "\">");
            }
            buffer
                .append("<input type=\"hidden\" name=\"mainPassRoundUserType\" value=\"3\">");
            break;
          case 4: // 某个字段值
            buffer
                .append("<label class=mustFillcolor>由表单中的某个字段值决定</label>"
                    + "<input type=\"hidden\" name=\"mainPassRoundUserField\" value=\""
                    + aVO.getPassRoundUserField() + "\">"
                    + "<input type=\"hidden\" name=\"mainPassRoundUserType\" value=\"4\">");
            break;
          case 5: // 流程启动人
            buffer.append("<label class=mustFillcolor>流程启动人</label>");
            buffer
                .append("<input type=\"hidden\" name=\"mainPassRoundUserType\" value=\"5\">");
            break;
          case 6: // 流程角色
            buffer.append("<label class=mustFillcolor>" + aVO.getPassRoleName()
                + "</label>");
            buffer
                .append("<input type=\"hidden\" name=\"mainPassRoundUserType\" value=\"6\">");
            buffer
                .append("<input type=\"hidden\" name=\"mainPassRole\" value=\""
                    + aVO.getPassRole() + "\">");
            break;

          }
        }
        // The needSendMsg checkbox is one of the two parameters sendMsg requires before it sends
        // anything.
        buffer
            .append("<input type=checkbox name=needSendMsg value=1>短信提醒");
        buffer.append("</td>");
        buffer.append("</tr>");

        buffer
            .append("<input type=\"hidden\" name=\"mainAllowStandFor\" value=\""
                + aVO.getAllowStandFor() + "\">");
        buffer
            .append("<input type=\"hidden\" name=\"mainAllowCancel\" value=\""
                + aVO.getAllowcancel() + "\">"); // 是否允许撤办
        buffer
            .append("<input type=\"hidden\" name=\"mainAllowTransition\" value=\""
                + aVO.getAllowTransition() + "\">");// 是否允许转办
        // 催促设置
        buffer.append("<input type=\"hidden\" name=\"mainPressType\" value=\""
            + aVO.getPressType() + "\">");// 催促方式
        buffer
            .append("<input type=\"hidden\" name=\"mainDeadLineTime\" value=\""
                + aVO.getDeadlineTime()
                // 催促期限
                + "\">");
        buffer
            .append("<input type=\"hidden\" name=\"mainPressMotionTime\" value=\""
                + aVO.getPressMotionTime()
                // 催促时间
                + "\">");
        buffer
            .append("<input type=\"hidden\" name=\"mainNextActivityId\" value=\""
                + aVO.getId()
                // 活动ID
                + "\">");
        buffer
            .append("<input type=\"hidden\" name=\"mainNextActivityName\" value=\""
                + aVO.getName()
                // 活动名称
                + "\">");
        request.setAttribute("nextActivity", buffer.toString());
        /* 下一办理步骤结束 */
        /* 设置按钮开始 */
        buffer = new StringBuffer();
        // The layout matches the stepType "1" branch, except that the submit buttons call sub2()
        // instead of sub().
        buffer.append("<tr id=\"nextTr\"><td colspan=\"2\" align=\"center\">");
        buffer.append("<table width=\"50%\"><tr><td align=\"center\">");

        buffer
            .append("<table width=\"80\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        buffer.append("<tr>");
        buffer
            .append("<td width=\"10\"><img width=\"10\" height=\"22\" src=\"images/button_left.gif\"></td>");
        buffer
            .append("<td align=\"center\" background=\"images/button_bg.jpg\">");
        buffer
            .append("<img width=\"4\" height=\"8\" align=\"absmiddle\" hspace=\"3\" src=\"images/button_dot.gif\">");
        // The activity class chooses between the sub2() submit link and the nextSub() next-step
        // link.
        if (activityClass[0].equals("1"))
          buffer
              .append("<a href=\"javascript:sub2();\"><font color=\"#000000\">提交</font></a>");
        else
          buffer
              .append("<a href=\"javascript:nextSub();\"><font color=\"#000000\">下一步骤</font></a>");

        buffer
            .append("</td><td width=\"10\"><img width=\"10\" height=\"22\" src=\"images/button_right.gif\"></td>");
        buffer.append("</tr>");
        buffer.append("</table>");

        buffer.append("</td><td>");

        buffer
            .append("<table width=\"70\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        buffer.append("<tr><td width=\"10\">");
        buffer
            .append("<img src=\"images/button_left.gif\" height=\"22\" width=\"10\"></td>");
        buffer
            .append("<td align=\"center\" background=\"images/button_bg.jpg\">");
        buffer
            .append("<img src=\"images/button_dot.gif\" height=\"8\" width=\"4\" align=\"absmiddle\" hspace=\"3\">");
        buffer
            .append("<a href=\"javascript:window.history.back();\"><font color=\"#000000\">取消</font></a>");
        buffer.append("<td width=\"10\">");
        buffer
            .append("<img src=\"images/button_right.gif\" height=\"22\" width=\"10\"></td></tr>");
        buffer.append("</table>");
        buffer.append("</td>");

        buffer.append("</tr></table>");
        buffer.append("</td></tr>");

        buffer.append("<tr id=\"subTr\" style=\"display:none\">");// 提交

        buffer.append("<td colspan=\"2\" align=\"center\">");

        buffer.append("<table width=\"50%\"><tr><td align=\"center\">");

        buffer
            .append("<table width=\"70\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        buffer.append("<tr>");
        buffer
            .append("<td width=\"10\"><img width=\"10\" height=\"22\" src=\"images/button_left.gif\"></td>");
        buffer
            .append("<td align=\"center\" background=\"images/button_bg.jpg\">");
        buffer
            .append("<img width=\"4\" height=\"8\" align=\"absmiddle\" hspace=\"3\" src=\"images/button_dot.gif\">");
        buffer
            .append("<a href=\"javascript:sub2();\"><font color=\"#000000\">提交</font></a>");
        buffer
            .append("</td><td width=\"10\"><img width=\"10\" height=\"22\" src=\"images/button_right.gif\"></td>");
        buffer.append("</tr>");
        buffer.append("</table>");

        buffer.append("</td><td>");

        buffer
            .append("<table width=\"70\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        buffer.append("<tr><td width=\"10\">");
        buffer
            .append("<img src=\"images/button_left.gif\" height=\"22\" width=\"10\"></td>");
        buffer
            .append("<td align=\"center\" background=\"images/button_bg.jpg\">");
        buffer
            .append("<img src=\"images/button_dot.gif\" height=\"8\" width=\"4\" align=\"absmiddle\" hspace=\"3\">");
        buffer
            .append("<a href=\"javascript:window.history.back();\"><font color=\"#000000\">取消</font></a>");
        buffer.append("<td width=\"10\">");
        buffer
            .append("<img src=\"images/button_right.gif\" height=\"22\" width=\"10\"></td></tr>");
        buffer.append("</table>");
        buffer.append("</td>");

        buffer.append("</tr></table>");
        buffer.append("</td></tr>");
        request.setAttribute("button", buffer.toString());
      } else {// 结束流程按钮
        // The end layout has only the end and cancel buttons. nextActivity is set to empty so the
        // page shows no handler picker.
        StringBuffer buffer = new StringBuffer();
        buffer.append("<tr><td colspan=\"2\" align=\"center\">");
        buffer
            .append("<table width=\"200\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        buffer.append("<tr>");
        buffer
            .append("<td width=\"10\"><img width=\"10\" height=\"22\" src=\"images/button_left.gif\"></td>");
        buffer
            .append("<td align=\"center\" background=\"images/button_bg.jpg\">");
        buffer
            .append("<img width=\"4\" height=\"8\" align=\"absmiddle\" hspace=\"3\" src=\"images/button_dot.gif\">");
        buffer
            .append("<a href=\"javascript:comp();\"><font color=\"#000000\">结束流程</font></a>");
        buffer.append("</td>");
        buffer
            .append("<td width=\"10\"><img width=\"10\" height=\"22\" src=\"images/button_right.gif\"></td>");
        buffer
            .append("<td width=\"10\"><img width=\"10\" height=\"22\" src=\"images/button_left.gif\"></td>");
        buffer
            .append("<td align=\"center\" background=\"images/button_bg.jpg\">");
        buffer
            .append("<img width=\"4\" height=\"8\" align=\"absmiddle\" hspace=\"3\" src=\"images/button_dot.gif\">");
        buffer
            .append("<a href=\"javascript:window.history.back();\"><font color=\"#000000\">取消</font></a>");
        buffer.append("</td>");
        buffer
            .append("<td width=\"10\"><img width=\"10\" height=\"22\" src=\"images/button_right.gif\"></td>");
        buffer.append("</tr>");
        buffer.append("</table>");
        buffer.append("</td>");
        buffer.append("</tr>");
        // An empty string rather than null is stored, so the page can print the attribute without
        // a null check.
        request.setAttribute("nextActivity", "");
        request.setAttribute("button", buffer.toString());
      }
    }

    // The current handling type is stored for the page, which sends it back as curTransactType to
    // operate and comp.
    String transactType = workFlowBD.getTransactType(tableId, recordId,
        activityId);
    request.setAttribute("curTransactType", transactType);
  }

  /**
   * 处理下一步骤；通知下一步骤的相关人员；修改本步骤的所有待办；
   */
  public void operate(HttpServletRequest request, String processName) {
    // Order matters here: the handling comment is saved first, then deadlines and receivers are
    // worked out, notifications go out, and finally operateWork rewrites the pending rows. The
    // receiver fields must be those emitted by getNextStep.
    HttpSession session = request.getSession(true);
    WorkFlowBD workFlowBD = new WorkFlowBD();
	WorkFlowFormBD workFlowFormBD = new WorkFlowFormBD();
    String tableId = request.getParameter("tableId");
    String recordId = request.getParameter("recordId");
    String activityName = request.getParameter("curActivityName");
    String activityId = request.getParameter("curActivityId");
    String userId = session.getAttribute("userId").toString();
    String nextActivityName = request.getParameter("mainNextActivityName");
    String nextActivityId = request.getParameter("mainNextActivityId");
    String stepCount = request.getParameter("stepCount");
    String isStandForWork = request.getParameter("isStandForWork");
    String standForUserId = request.getParameter("standForUserId");
    String workStatus = "0";
    String dealWithStep = "1";
    String comment = request.getParameter("comment") == null ? "" : request
        .getParameter("comment");
    String actiCommField = request.getParameter("actiCommField") == null ? ""
        : request.getParameter("actiCommField");

    // The array is read by position: 14 values, with dealWithStep "1" and workStatus "0" at
    // positions 11 and 12. comment and actiCommField default to empty strings.
    String[] dealWith = { tableId, recordId, activityName, activityId, userId,
        comment, nextActivityName, nextActivityId, stepCount, isStandForWork,
        standForUserId, dealWithStep, workStatus, actiCommField };
    // The comment is stored even if a later parse of mainPressType or mainUserType throws.
    workFlowBD.insertDealWith(dealWith);// 将处理的意见进行保存
    String workId = request.getParameter("workId");
    String pressType = request.getParameter("mainPressType");
    String deadLine = "-1";
    String pressTime = "-1";
    // mainPressType must be integer text. Type 0 means no deadline, type 1 takes the hidden
    // values, and type 2 asks WorkFlowFormBD.getPress for the next activity with an empty table
    // id.
    switch (Integer.parseInt(pressType)) {
    case 0:
      deadLine = "-1";
      pressTime = "-1";
      break;
    case 1:
      deadLine = request.getParameter("mainDeadLineTime");
      pressTime = request.getParameter("mainPressMotionTime");
      break;
    case 2:
      // recordId + "" leaves the value unchanged; a missing parameter would become the text null.
      String press[] = workFlowFormBD.getPress(nextActivityId, "", recordId + "");
      deadLine = press[0];
      pressTime = press[1];
      break;
    default:
      break;
    }
    String allowCancel = request.getParameter("mainAllowCancel"); // 是否允许撤办
    String transactType = request.getParameter("curTransactType"); // 获取当前的处理类型
    String allowStandFor = request.getParameter("mainAllowStandFor");
    String standForUserName = request.getParameter("standForUserName");
    String workTitle = "";
    if (request.getParameter("title") != null) {
      workTitle = request.getParameter("title");
    }
    // workInfo is read by position and holds 19 values. Positions 8 and 17 are empty strings, and
    // the title is last.
    String[] workInfo = { nextActivityName, nextActivityId, workId, deadLine, pressTime,
        activityId, allowCancel, stepCount, "", transactType, processName,
        allowStandFor, isStandForWork, userId, standForUserId,
        standForUserName, dealWithStep, "", workTitle };

    // The submitter id from the form replaces the session user wherever the role and leader
    // lookups need the process starter.
    String submitUserId = request.getParameter("submitPersonId");
    String[] candidateUser = { "" };
    // Codes without a case, such as 4, leave candidateUser as {""}. Code 1 parses "$12$$34$" into
    // {"12","34"}.
    switch (Integer.parseInt(request.getParameter("mainUserType"))) {
    case 0: // 发起者的上级领导选框
      candidateUser = request.getParameterValues("mainCandidateUser");
      break;
    case 1:// 流程经办人：格式为 $id$$id$
      String temps = request.getParameter("mainOperProcUser");
      if (temps != null && !temps.equals("")) {
        temps = temps.substring(1, temps.length() - 1);
        if (temps.indexOf("$$") >= 0) {
          candidateUser = temps.split("\\$\\$");
        } else {
          candidateUser[0] = temps;
        }
      }
      break;
    case 2:// 用户指定
      candidateUser = request.getParameterValues("mainCandidateUser");
      break;
    case 3:// 全部办理人
      candidateUser = request.getParameterValues("mainAllUser");
      break;
    case 5://发起人
      candidateUser[0] = submitUserId;
      break;
    case 6://角色
      candidateUser = workFlowBD.getRoleUser(request.getParameter("mainPartRole"),
          submitUserId);
      break;
    }
    sendMsg(request, candidateUser, 0);
    String needPassRound = "";
    String[] passRoundUser = new String[] { "" };
    // Readers are only collected when getNextStep emitted mainNeedPassRound; otherwise operateWork
    // receives an empty needPassRound and {""}.
    if (request.getParameter("mainNeedPassRound") != null) {
      needPassRound = request.getParameter("mainNeedPassRound");

      // 根据传阅类型获取传阅用户
      switch (Integer.parseInt(request.getParameter("mainPassRoundUserType"))) {
      case 0: // 领导审阅
        // getLeader returns ids joined by "$$". "12$$34" is split into two ids, and "12" is used
        // whole. A value with a "$" after its first character but no "$$" leaves the list as {""}.
        String leaderId = workFlowFormBD.getLeader(submitUserId);
        if (leaderId != null && !leaderId.equals("")) {
          // The "$" test uses a position greater than 0, so a value that begins with "$" goes to
          // the else branch and is used whole.
          if (leaderId.indexOf("$") > 0) {
            // 如果不止一个传阅人
            if (leaderId.indexOf("$$") > 0) {
              passRoundUser = leaderId.split("\\$\\$");
            }
          } else {
            passRoundUser[0] = leaderId;
          }
        }
        break;
      case 1:// 流程经办人：格式为 $id$$id$
        String tempPass = request.getParameter("mainPassRoundUser");
        if (tempPass != null && !tempPass.equals("")) {
          tempPass = tempPass.substring(1, tempPass.length() - 1);
          if (tempPass.indexOf("$$") >= 0) {
            passRoundUser = tempPass.split("\\$\\$");
          } else {
            passRoundUser[0] = tempPass;
          }
        }
        break;
      case 2:// 用户指定
        passRoundUser = request.getParameterValues("mainPassRoundCandUser");
        break;
      case 3:// 全部办理人
        passRoundUser = request.getParameterValues("mainPassRoundAllUser");
        break;
      case 5:// 发起人
        passRoundUser[0] = submitUserId;
        break;
      case 6://角色
        passRoundUser = workFlowBD.getRoleUser(request.getParameter("mainPassRole"), submitUserId);
        break;
        
      }

      // Readers are notified through the same two-parameter gate as handlers, using type 1.
      sendMsg(request, passRoundUser, 1);

    }
    // All pending-row changes for this step happen inside operateWork, after the comment and
    // notifications.
    workFlowBD.operateWork(workInfo, candidateUser, needPassRound,
        passRoundUser);// 修改所有责任人的待办信息
  }

  /**
   * 得到处理意见
   */
  public String getComment(HttpServletRequest request) {
    // Returns the table rows of past handling comments. workType "0" gives a flat list, and any
    // other value gives one block per activity. When the work is pending or in status 2, an input
    // box for a new comment is appended. The group ids are stored as ActivityIDStr.
    String table = request.getParameter("table");
    String record = request.getParameter("record");
    String processType = request.getParameter("workType");
    String workStatus = request.getParameter("workStatus");
    StringBuffer comment = new StringBuffer();
    StringBuffer activityIdStr = new StringBuffer();
    WorkFlowBD workFlowBD = new WorkFlowBD();

    // Entries are String arrays. The flat layout reads elements 0 to 2; the grouped layout reads
    // elements 0 to 6, with 0 and 5 identifying the activity.
    List rsList = workFlowBD.getDealWithComment(table, record, processType);

    String[] result = null;
    // processType must be present, since equals is called on it directly.
    if (processType.equals("0")) {
      if (rsList.size() > 0) {
        comment.append("<tr>");
        comment.append("<td>用户办理意见：</td>");
        comment.append("<td>");
        result = null;
        for (int i = 0; i < rsList.size(); i++) {
          result = (String[]) rsList.get(i);
          comment.append("&nbsp;&nbsp;&nbsp;&nbsp;");
          // Comment text goes through CharacterTool.escapeHTMLTags. The following name and time
          // elements are appended as stored.
          if (result[1] != null)
            comment
                .append(CharacterTool.escapeHTMLTags(result[1]));
          comment.append("<br>");
          comment
              .append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
          comment
              .append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
          comment
              .append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
          comment.append(result[0] + "&nbsp;&nbsp;(");
          // A time value is cut at its first dot when the dot is not at position 0, so 10:15:00.0
          // is shown as 10:15:00.
          if (result[2].indexOf(".") > 0)
            comment.append(result[2].substring(0, result[2].indexOf(".")));
          else
            comment.append(result[2]);
          comment.append(") <br><br>");
        }
        comment.append("</td>");
        comment.append("</tr>");
      }

      // 处于进行以及待办状态下，显示本人处理意见文本框
      if (workStatus.equals("0") || workStatus.equals("2")) {
        // Only statuses 0 and 2 get the input box; offiDict receives the session user id.
        comment.append("<tr>");
        comment.append("<td>办理意见：</td>");
        comment
            .append("<td><textarea name=\"comment\" cols=\"60\" Class=\"css0\" rows=\"4\" onblur=\"checkTextArea(this,'办理意见',100);\"></textarea>&nbsp;<a href=\"javascript:offiDict("
                + request.getSession(true).getAttribute("userId")
                + ", 'comment');\">选择办公用语</a></td>");
        comment.append("</tr>");
      }
    }// 普通公文处理信息 end
    else {// 按活动分组显示处理意见
      // ls keeps one entry per group, holding the activity id, the heading and the activity name.
      List ls = new ArrayList();
      String preValue = "";
      String preAcname = "";
      for (int i = 0; i < rsList.size(); i++) {
        result = (String[]) rsList.get(i);
        // A row starts a new group only when both its id and its name differ from the previous
        // group's. For (7,A), (7,A), (9,B) the groups are 7 and 9 and ActivityIDStr becomes
        // "$7$$9$".
        if (!preValue.equals(result[0]) && !preAcname.equals(result[5])) {
          activityIdStr.append("$").append(result[0]).append("$");
          preValue = result[0];
          preAcname = result[5];
          ls.add(new String[] { result[0], result[1], result[5] });
        }
      }
      result = null;
      if (ls.size() > 0) {
        comment.append("<tr><td colspan=\"2\">");
        comment
            .append("<table width=\"90%\" border=\"0\" cellpadding=\"0\" cellspacing=\"1\" bordercolor=\"#666666\" bgcolor=\"#999999\">");
      }
      // Each group cell then scans the whole list again and collects every row whose id and name
      // match, wherever those rows appear.
      for (int i = 0; i < ls.size(); i++) {
        result = (String[]) ls.get(i);
        comment.append("<tr bgcolor=\"#E1E1E1\">");
        comment.append("<td>");
        comment.append(result[1] + "：");
        comment.append("</td>");
        comment.append("<td>");
        for (int j = 0; j < rsList.size(); j++) {
          String[] result1 = (String[]) rsList.get(j);
          // Matching rows show the escaped text from element 3, then element 2, then the time from
          // element 4 cut at the dot.
          if (result[0].equals(result1[0]) && result[2].equals(result1[5])) {
            comment.append("&nbsp;&nbsp;&nbsp;&nbsp;");
            if (result1[3] != null)
              comment
                  .append(CharacterTool.escapeHTMLTags(result1[3]));
            comment.append("<br>");
            comment
                .append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            comment
                .append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            comment
                .append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            comment.append(result1[2] + "&nbsp;&nbsp;(");
            if (result1[4].indexOf(".") > 0)
              comment.append(result1[4].substring(0, result1[4].indexOf(".")));
            else
              comment.append(result1[4]);
            comment.append(") ");
            if (result1[6] != null && !result1[6].toString().equals("")) {
              comment.append("<font color=blue>(" + result1[6] + "代办)</font>");
            }
            comment.append("<br><br>");
          }
        }
        comment.append("</td>");
        comment.append("</tr>");
      }
      if (ls.size() > 0) {
        comment.append("</table></td></tr>");
      }
      // 处于进行以及待办状态下，显示本人处理意见文本框
      if (workStatus.equals("0") || workStatus.equals("2")) {
        comment.append("<tr>");
        comment.append("<td>办理意见：</td>");
        comment
            .append("<td><textarea name=\"comment\" cols=\"60\" Class=\"css0\" rows=\"4\" onblur=\"checkTextArea(this,'办理意见',100);\"></textarea>&nbsp;<a href=\"javascript:offiDict("
                + request.getSession(true).getAttribute("userId")
                + ", 'comment');\">选择办公用语</a></td>");
        comment.append("</tr>");
      }
    }
    // The dollar-wrapped ids are passed to the page through ActivityIDStr even when no comments
    // exist, in which case the value is empty.
    request.setAttribute("ActivityIDStr", activityIdStr.toString());
    return comment.toString();
  }

  /**
   * 完成本次流程
   */
  public void comp(HttpServletRequest request) {
    // Finishes the process: it stores the final comment with next activity "" and next id "-1",
    // then calls completeWork with the record details and the work id. Unlike operate, comment is
    // passed through as read, so it may be null.
    HttpSession session = request.getSession(true);
    WorkFlowBD workFlowBD = new WorkFlowBD();
    String tableId = request.getParameter("tableId");
    String recordId = request.getParameter("recordId");
    String curActivityName = request.getParameter("curActivityName");
    String curActivityId = request.getParameter("curActivityId");
    String userId = session.getAttribute("userId").toString();
    String nextActivityName = request.getParameter("mainNextActivityName");
    String nextActivityId = request.getParameter("mainNextActivityId");
    String stepCount = request.getParameter("stepCount");
    String isStandForWork = request.getParameter("isStandForWork");
    String standForUserId = request.getParameter("standForUserId");
    String dealWithStatus = "1";
    String workStatus = "0";
    String comment = request.getParameter("comment");
    String actiCommField = request.getParameter("actiCommField") == null ? ""
        : request.getParameter("actiCommField");

    // The 14-value layout matches operate's, so insertDealWith can read both by position.
    String[] dealWithInfo = { tableId, recordId, curActivityName,
        curActivityId, userId, comment, "", "-1", stepCount, isStandForWork,
        standForUserId, dealWithStatus, workStatus, actiCommField };
    WorkFlowBD workFlowBis = new WorkFlowBD();
    workFlowBis.insertDealWith(dealWithInfo); // 添加办理意见
    // windId is the workId parameter as sent, without idValue.
    String windId = request.getParameter("workId");
    String pressType = request.getParameter("mainPressType");
    String deadLine = "-1";
    String pressTime = "-1";
    String processName = request.getParameter("processName");
    String submitPerson = request.getParameter("submitPerson");
    String transactType = request.getParameter("curTransactType"); // 获取当前的处理类型
    String standForUserName = request.getParameter("standForUserName");
    String mainTitle = "";
    if (request.getParameter("title") != null) {
      mainTitle = request.getParameter("title");
    }
    // dealSubmit holds 13 values read by position; the title is last and defaults to an empty
    // string.
    String[] dealSubmit = { tableId, recordId, curActivityId, processName,
        submitPerson, "", transactType, stepCount, isStandForWork, userId,
        standForUserId, standForUserName, mainTitle };
    // completeWork runs after the comment is stored, so the final comment exists before the work
    // is closed.
    workFlowBD.completeWork(dealSubmit, windId);
  }

  /**
   * 退回发起人
   */
  public void Untread(HttpServletRequest request) {
    // The returned-work marker is appended to the comment, and this text is stored both as the
    // handling comment and as the cancel reason.
    String comment = request.getParameter("comment")
        + "&nbsp;&nbsp;（退回）";
    String curActivityId = request.getParameter("curActivityId");
    String curActivityName = request.getParameter("curActivityName");
    String processName = request.getParameter("processName");
    String tableId = request.getParameter("tableId");
    String recordId = request.getParameter("recordId");
    String workId = request.getParameter("workId");
    String submitPerson = request.getParameter("submitPerson");
    String stepCount = request.getParameter("stepCount");
    HttpSession session = request.getSession(true);
    String userId = session.getAttribute("userId").toString();
    String userName = session.getAttribute("userName").toString();
    WorkFlowBD workFlowBD = new WorkFlowBD();
    String[] dealWithComment = { tableId, recordId, curActivityName,
        curActivityId, userId, comment, "", "0", stepCount };
    workFlowBD.insertDealWith(dealWithComment);

    String remind = request.getParameter("remindField");
    StringBuffer workTitle = new StringBuffer();
    String message = submitPerson + "的" + workTitle.toString() + processName
        + "已被您退回！";
    int max = message.length() - 50;
    if (max > 0) {
      message = message.substring(0, message.length() - max);
    }

    ArrayList sql = new ArrayList();
    // 1.发起人会收到一条退回的信息
    String tableIdValue = idValue(tableId);
    String recordIdValue = idValue(recordId);
    String workIdValue = idValue(workId);
    // Four statements run in order. The starter row gets workStatus -1 and the reason. The
    // returner's own row is marked 101 with allow-cancel cleared. Unread or hidden rows of the
    // record are deleted, except these two. Finally the previous step's allow-cancel flag is
    // cleared.
    sql.add("update EZOFFICE.wf_work set workStatus = -1, workTitle = '您的"
        + workTitle.toString() + sqlText(processName) + "已被" + sqlText(userName)
        + "退回！',workCancelReason = '" + sqlText(comment) // 将意见保存（退回到发起人后，可以看到之前的意见）
        + "' where workstartflag = 1 and worktable_id = " + tableIdValue
        + " and workrecord_id = " + recordIdValue);
    // 2.退回人的当前工作修改为退回状态
    sql.add("update EZOFFICE.wf_work set workStatus = 101, workTitle = '"
        + sqlText(submitPerson) + "的" + workTitle.toString() + sqlText(processName)
        + "已被您退回！',workAllowCancel = 0 where wf_work_id = " + workIdValue);
    // 3.删除其余未读或不可见的待办信息
    sql
        .add(" delete from EZOFFICE.wf_work where ( workReadMarker = 0 or workListControl = 0 )  and worktable_id = "
            + tableIdValue
            + " and workrecord_id = "
            + recordIdValue
            + " and wf_work_id <> "
            + workIdValue
            + " and workstartflag <> 1");
    // With stepCount "4", workAllowCancel is cleared on the rows with workStepCount 3; stepCount
    // must be integer text.
    sql.add("update EZOFFICE.wf_work set workAllowCancel = 0 where workTable_id = "
        + tableIdValue
        + " and workRecord_id = "
        + recordIdValue
        + " and workStepCount = " + (Integer.parseInt(stepCount) - 1));

    // All four statements go to updateTable in one call.
    workFlowBD.updateTable(sql);
  }

  /**
   * 转办时的相关操作
   */
  public void transition(HttpServletRequest request, String activityName) {
    // Transfers the current work to the chosen users and logs the transfer as a handling comment.
    // transitionUser arrives in the "$id$$id$" form that getButton's picker fills.
    String workId = request.getParameter("workId");
    String tableId = request.getParameter("tableId");
    String recordId = request.getParameter("recordId");
    String transitionUser = request.getParameter("transitionUser");
    String activityId = request.getParameter("curActivityId");
    String activityName1 = request.getParameter("curActivityName");
    String comment = request.getParameter("comment") == null ? "" : request
        .getParameter("comment");
    String actiCommField = request.getParameter("commentField") == null ? ""
        : request.getParameter("commentField");
    String stepCount = request.getParameter("stepCount");
    String remindField = request.getParameter("remindField");
    StringBuffer remind = new StringBuffer();
    // The title-suffix slot is the empty remind buffer; the activityName argument fills the last
    // slot.
    String[] workTransition = { workId, stepCount, remind.toString(),
        activityName };

    WorkFlowBD workFlowBD = new WorkFlowBD();

    // 转办用户格式为 $id$$id$
    String userNames = transitionUser.replace('$', ',');
    // "$12$$34$" becomes ",12,,34," and then ",,12,,34,,". Splitting on ",," gives {"", "12",
    // "34"}, because split drops trailing empty strings but keeps the leading one.
    String[] userName = ("," + userNames + ",").split(",,");
    workFlowBD.transitionWork(workTransition, userName);
    String userId = request.getSession(true).getAttribute("userId").toString();
    String isDealType = "1";
    String isGiveUp = "0";
    // The log uses the 14-value layout, with fixed values "" and "1" in the next-activity slots
    // and isDealType "1" and isGiveUp "0" in positions 11 and 12.
    String[] transitionWorkLog = { tableId, recordId, activityName1,
        activityId, userId, comment, "", "1", stepCount,
        request.getParameter("isStandForWork"),
        request.getParameter("standForUserId"), isDealType, isGiveUp,
        actiCommField };
    workFlowBD.insertDealWith(transitionWorkLog);
  }

  /**
   * 创建者取消工作的处理程序
   */
  public void creatorCancel(HttpServletRequest request) {
    // The creator cancels the work. Other users are notified first, then every other row of this
    // record and process is deleted, and the creator's row is turned into a cancel notice with a
    // reason and a link.
    String reason = request.getParameter("cancelReason");
    String tableId = request.getParameter("tableId");
    String recordId = request.getParameter("recordId");
    String processName = request.getParameter("processName");
    String workId = request.getParameter("workId");
    String processId = request.getParameter("processId");
    String remindValue = "";
    if (request.getParameter("remindValue") != null)
      remindValue = request.getParameter("remindValue");
    // getWorkUserLogin is called before the delete, while the other rows of this record still
    // exist.
    WorkFlowBD workFlowBD = new WorkFlowBD();
    // 准备向所有的待办用户发送消息
    workFlowBD.getWorkUserLogin(tableId, recordId, processId);

    ArrayList sql = new ArrayList();
    String workIdValue = idValue(workId);
    // The creator's own row is kept because of the id exclusion; every other row matching the
    // table, record and process ids is removed.
    sql
        .add("delete from wf_work where worktable_id = "
            + idValue(tableId)
            + " and workrecord_id = "
            + idValue(recordId)
            + " and workProcess_id = " + idValue(processId) + " and wf_work_id <> "
            + workIdValue);
    // 发起人将收到一条取消的信息
    if (request.getParameter("channelType") != null) {
      // When channelType is present, the notice links to the information action built from the
      // root path and three request parameters. The whole link passes through sqlText.
      sql.add("update wf_work set workTitle = '您已取消了您的" + sqlText(remindValue)
          + sqlText(processName) + "', workStatus = -1, workCancelReason = '" + sqlText(reason)
          + "', workMainLinkFile = '" + sqlText(PropertiesUtil.getInstance().getRootPath()
          + "/InfoProcAction.do?channelType="
          + request.getParameter("channelType") + "&informationType="
          + request.getParameter("informationType") + "&redhead="
          + request.getParameter("redhead")) + "' where wf_work_id = " + workIdValue);
    } else {
      // Without channelType the notice links to the resubmit action under the root path instead.
      sql.add("update wf_work set workTitle = '您已取消了您的" + sqlText(remindValue)
          + sqlText(processName) + "', workStatus = -1, workCancelReason = '" + sqlText(reason)
          + "', workMainLinkFile = '" + sqlText(PropertiesUtil.getInstance().getRootPath()
          + "/WorkFlowReSubmitAction.do?pp=1") + "' where wf_work_id = "
          + workIdValue);
    }

    workFlowBD.updateTable(sql);
  }
  
  /**
   * Deletes every row that shares table, record and process with the given work, including that
   * work's own row. The other users are notified before the delete through getWorkUserLogin.
   */
  public void archiveCancel(HttpServletRequest request) {
    String tableId = request.getParameter("tableId");
    String recordId = request.getParameter("recordId");
    String processName = request.getParameter("processName");
    String processNameMin = "";
	try{	
    	processNameMin = new String(processName.getBytes("ISO8859-1"),
    			"GBK");
    } catch (Exception e) {
    
    }
    String workId = request.getParameter("workId");
    String processId = request.getParameter("processId");
    String remindValue = "";
    if (request.getParameter("remindValue") != null)
      remindValue = request.getParameter("remindValue");
    // The BD helper is used for the notification and for the single delete statement below.
    WorkFlowBD workFlowBD = new WorkFlowBD();
    // 准备向所有的待办用户发送消息
    workFlowBD.getWorkUserLogin(tableId, recordId, processId);

    ArrayList sql = new ArrayList();
    String workIdValue = idValue(workId);
    // The three ids are read from the given work's row by subqueries, so the table, record and
    // process parameters are only used for the notification.
    sql
        .add("delete from wf_work where worktable_id = "
            + "(select worktable_id from ezoffice.wf_work where wf_work_id="
            + workIdValue
            + ") and workrecord_id = "
            + "(select workrecord_id from ezoffice.wf_work where wf_work_id="
            + workIdValue
            + ") and workProcess_id = "
            + "(select workProcess_id from ezoffice.wf_work where wf_work_id="
            + workIdValue + ")");

    workFlowBD.updateTable(sql);
	
  }

  /**
   * Trims, then parses as a long and prints it back: " 0042 " becomes "42" and "-1" stays "-1".
   * Empty or non-numeric text throws NumberFormatException, and null throws NullPointerException.
   */
  private static String idValue(String value) {
    return String.valueOf(Long.parseLong(value.trim()));
  }

  /**
   * A null value becomes the bare text null. Callers place the result inside quotes, so null turns
   * into the four-letter string 'null'; any other value goes through EncryptUtil.sqlcode.
   */
  private static String sqlText(String value) {
    return value == null ? "null" : EncryptUtil.sqlcode(value);
  }

  /**
   * 发送短信提醒 sendmsgType==1 传阅短信 sendmsgType==0 非传阅短信
   */
  public void sendMsg(HttpServletRequest request, String[] userId,
      int sendmsgType) {
    // Notifies the given users, but only when both the sendMsg and needSendMsg parameters are
    // present. sendmsgType does not change what is sent.
    if (request.getParameter("sendMsg") != null
        && request.getParameter("needSendMsg") != null) {
      // An unparsable sendMsg value leaves msgModel at 0. No case matches 0, so the menu name and
      // title stay empty and the message is still sent.
      int msgModel = 0;
      try {
        msgModel = Integer.parseInt(request.getParameter("sendMsg"));
      } catch (Exception e) {
      }

      // Every id is appended followed by a comma, and a null id appears as the text null.
      StringBuffer sbToUser = new StringBuffer();
      for (int i = 0; i < userId.length; i++) {
        sbToUser.append(userId[i] + ",");
      }

      String sendMsgString = sbToUser.toString();
      if (sendMsgString.endsWith(",")) {
        sendMsgString.substring(0, sendMsgString.length() - 1);
      }
      String menuName = "";
      String title = "";
      // Models 1 and 2 take the title parameter, 3 takes subjectTitle, 4 takes processName and 5
      // takes informationTitle, each under its own menu name.
      switch (msgModel) {
      case 1:
        menuName = "发文管理";
        title = request.getParameter("title");
        break;
      case 2:
        menuName = "收文管理";
        title = request.getParameter("title");
        break;
      case 3:
        menuName = "议题管理";
        title = request.getParameter("subjectTitle");
        break;
      case 4:
        menuName = "工作流程";
        title = request.getParameter("processName");
        break;
      case 5:
        menuName = "知识管理";
        title = request.getParameter("informationTitle");
        break;
      }
      // A failure while sending is swallowed, so notification problems never stop the submission
      // or operation that called this method.
      try {
        new MessageModelSend().sendSystemMessage(menuName, title,
            sendMsgString, "", request);
      } catch (Exception e) {
      }
    }
  }

}
