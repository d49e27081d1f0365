/*
 * Records supervision tasks from workflow form submissions. save creates a task, update and
 * complete rewrite an existing one, and each path copies the form fields into a UnionTaskPO before
 * writing it through UnionTaskBD. Before each write, sendMsg works out the recipients from the
 * task users and the chosen departments. It then sends any requested instant, SMS or internal-mail
 * reminders and records the chosen channels on the PO. The session must hold userId (and orgId for
 * new tasks), and the request carries the form fields by their parameter names.
 */
package com.cytenia.ezoffice.form;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.urge.bd.UnionTaskBD;
import com.cytenia.ezoffice.urge.po.UnionTaskPO;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class urgeFlow
{
  private static Logger logger = Logger.getLogger(urgeFlow.class.getName());
  private static final String MODULE_ID = "130";

  public Long save(HttpServletRequest httpServletRequest)
  {
    logger.debug("----------com.cytenia.ezoffice.form.urgeFlow_save_is_invoked_Begin");

    // Passing true creates a session if none exists, but the userId attribute read below must
    // already be set, or toString fails.
    HttpSession httpSession = httpServletRequest.getSession(true);
    Long taskId = new Long(-1L);
    // On a restart the earlier process instance under the same record id is deleted before a fresh
    // task is saved. Without this, the old instance would stay alongside the new task.
    if (("reStart".equals(httpServletRequest.getParameter("p_wf_openType"))) && (httpServletRequest.getParameter("p_wf_recordId") != null)) {
      BPMInstanceBD bd = new BPMInstanceBD();
      bd.deleteProcessInstance("130", httpServletRequest.getParameter("p_wf_recordId"), httpSession.getAttribute("userId").toString());
    }
    // Returns the id that UnionTaskBD assigns to the newly saved task, so the -1 set above is
    // replaced on every path that returns.
    taskId = saveAddTask(httpServletRequest);
    logger.debug("----------com.cytenia.ezoffice.form.urgeFlow_save_is_invoked_End");
    return taskId;
  }

  public Long update(HttpServletRequest httpServletRequest) throws Exception {
    logger.debug("----------com.cytenia.ezoffice.form.urgeFlow_update_is_invoked_Begin");
    // The record id must be numeric; a missing or non-numeric value makes the Long constructor
    // throw before anything is written.
    Long taskId = new Long(httpServletRequest.getParameter("p_wf_recordId"));
    // Status "0" keeps the task open while its fields are rewritten from the form.
    saveModTask(httpServletRequest, taskId + "", "0");

    logger.debug("----------com.cytenia.ezoffice.form.urgeFlow_update_is_invoked_End");
    return taskId;
  }

  public void complete(HttpServletRequest httpServletRequest)
  {
    logger.debug("----------com.cytenia.ezoffice.form.urgeFlow_complete_is_invoked_Begin");

    Long taskId = new Long(httpServletRequest.getParameter("p_wf_recordId"));
    UnionTaskBD taskBD = new UnionTaskBD();
    // The status is set to "-1" while the form fields are saved, and only then is the statistic
    // step run for the same id.
    saveModTask(httpServletRequest, taskId + "", "-1");
    taskBD.saveOnlyStatisticTask(taskId + "");
    logger.debug("----------com.cytenia.ezoffice.form.urgeFlow_complete_is_invoked_End");
  }

  public void delete(HttpServletRequest httpServletRequest) {
    logger.debug("----------com.cytenia.ezoffice.form.urgeFlow_delete_is_invoked_Begin");
    logger.debug("----------com.cytenia.ezoffice.form.urgeFlow_delete_is_invoked_End");
  }

  public void back(HttpServletRequest httpServletRequest) {
    logger.debug("----------com.cytenia.ezoffice.form.urgeFlow_back_is_invoked_Begin");
    logger.debug("----------com.cytenia.ezoffice.form.urgeFlow_back_is_invoked_End");
  }

  /**
   * Builds a new task from the form and the session user and org, sends reminders, then saves it.
   * The returned id comes from saveOnlyTask.
   */
  public Long saveAddTask(HttpServletRequest request)
  {
    HttpSession httpSession = request.getSession(true);
    String userId = httpSession.getAttribute("userId").toString();
    String orgId = httpSession.getAttribute("orgId").toString();
    UnionTaskBD bd = new UnionTaskBD();

    UnionTaskPO po = new UnionTaskPO();
    po.setTaskName(request.getParameter("taskname"));
    po.setOptionDepart(request.getParameter("orgNames"));
    po.setOptionDepartId(request.getParameter("orgIds"));
    po.setTaskRemark(request.getParameter("taskRemark"));
    // Dates are set only when the parameter is present and is neither empty nor the text "null".
    // Dashes become slashes so the java.util.Date string constructor can parse the value.
    if ((request.getParameter("startTime") != null) && (!"null".equals(request.getParameter("startTime"))) && (!"".equals(request.getParameter("startTime")))) {
      po.setStartTime(new Date(request.getParameter("startTime").replaceAll("-", "/")));
    }
    if ((request.getParameter("endTime") != null) && (!"null".equals(request.getParameter("endTime"))) && (!"".equals(request.getParameter("endTime")))) {
      po.setEndTime(new Date(request.getParameter("endTime").replaceAll("-", "/")));
    }
    // New tasks always start with status "0".
    po.setTaskStatus("0");
    po.setCanReadGroup(request.getParameter("canReadGroupName"));
    po.setCanReadGroupId(request.getParameter("canReadGroupId"));
    po.setCreateUserId(userId);
    po.setCreateOrgId(orgId);
    po.setBjly(request.getParameter("bjly"));
    po.setTypeId(request.getParameter("typeId"));
    po.setTaskUserId(request.getParameter("taskUserId"));
    po.setTaskUserName(request.getParameter("taskUserName"));
    String acceName = request.getParameter("acceName");
    String acceSaveName = request.getParameter("acceSaveName");
    // Attachment lists arrive comma-separated and are stored colon-separated: "a,b" becomes "a:b".
    // acceSaveName is expected whenever acceName is sent, because it is split without a null
    // check.
    if (acceName != null) {
      String[] acceNames = acceName.split(",");
      String[] acceSaveNames = acceSaveName.split(",");
      String s = "";
      for (int i = 0; i < acceNames.length; i++) {
        s = s + acceNames[i] + ":";
      }
      // Drops the colon added after the last element. An empty acceName gives ":" and then "".
      s = s.endsWith(":") ? s.substring(0, s.length() - 1) : s;
      po.setAcceName(s);
      s = "";
      for (int i = 0; i < acceSaveNames.length; i++) {
        s = s + acceSaveNames[i] + ":";
      }
      s = s.endsWith(":") ? s.substring(0, s.length() - 1) : s;
      po.setAcceSaveName(s);
    }
    else {
      po.setAcceName(null);
      po.setAcceSaveName(null);
    }

    // Runs before saving because sendMsg fills in the reminder type and message on po, and those
    // fields must be set when the task is written.
    sendMsg(request, bd, po);
    Long taskId = bd.saveOnlyTask(po);
    return taskId;
  }

  private void sendMsg(HttpServletRequest request, UnionTaskBD bd, UnionTaskPO po)
  {
    Map<String, String> map = null;

    String remind_im = request.getParameter("remind_im");
    String remind_sms = request.getParameter("remind_sms");
    String remind_mail = request.getParameter("remind_mail");

    String taskUserId = request.getParameter("taskUserId");
    // Both ids are resolved to user ids through selectUserIds. The department users are then
    // appended, so "1,2" plus "3" gives "1,2,3", and department users alone are used when there
    // are no task users.
    String taskUserIds = bd.selectUserIds(taskUserId);
    String orgIds = request.getParameter("orgIds");
    String orgUserIds = bd.selectUserIds(orgIds);
    if ((orgUserIds != null) && (!orgUserIds.equals(""))) {
      if ((taskUserIds != null) && (!taskUserIds.equals("")))
        taskUserIds = taskUserIds + "," + orgUserIds;
      else {
        taskUserIds = orgUserIds;
      }
    }
    // A remind flag counts as set when its parameter is present and non-empty; its value is not
    // inspected.
    if ((remind_im != null) && (!remind_im.equals(""))) {
      map = new HashMap<String, String>();
      // Instant messages go to user accounts, while SMS below receives the raw user id list.
      String userAccounts = bd.getAccountsByUserIds(taskUserIds);
      map.put("userAccounts", userAccounts);
      String title = "督办提醒";
      map.put("title", title);
      StringBuffer msgTextBf = new StringBuffer()
        .append(request.getParameter("msgtext"));
      String content = msgTextBf.toString();
      map.put("content", content);
      noteHandle("im", map, request);
    }
    if ((remind_sms != null) && (!remind_sms.equals(""))) {
      map = new HashMap<String, String>();
      map.put("userIdStr", taskUserIds);
      StringBuffer msgTextBf = new StringBuffer().append(request
        .getParameter("msgtext"));
      String message = msgTextBf.toString();
      map.put("message", message);
      noteHandle("sms", map, request);
    }
    if ((remind_mail != null) && (!remind_mail.equals(""))) {
      map = new HashMap<String, String>();
      String mailSubject = "督办提醒";
      map.put("mailSubject", mailSubject);
      StringBuffer msgTextBf = new StringBuffer().append(request
        .getParameter("msgtext"));
      String mailContent = msgTextBf.toString();
      map.put("mailContent", mailContent);
      // Mail recipients are the ids in $-marked form, for example "1,2" becomes "$1$$2$". The
      // account list placed in mailtoName is replaced inside noteHandle.
      String mailtoId = nodeTo$Mark(taskUserIds);
      String mailtoName = bd.getAccountsByUserIds(taskUserIds);
      map.put("mailtoId", mailtoId);
      map.put("mailtoName", mailtoName);
      noteHandle("mail", map, request);
    }
    // Records the chosen channels with a trailing comma, for example IM plus mail gives
    // "realtimemessage,mail,". "0" means no reminder was requested.
    String remidType = "";
    if ((remind_im != null) && (!remind_im.equals("")))
      remidType = remidType + "realtimemessage,";
    if ((remind_sms != null) && (!remind_sms.equals("")))
      remidType = remidType + "msg,";
    if ((remind_mail != null) && (!remind_mail.equals("")))
      remidType = remidType + "mail,";
    remidType = remidType.equals("") ? "0" : remidType;
    po.setRemidType(remidType);
    po.setRemidMessage(request.getParameter("msgtext"));
  }

  /**
   * Loads the stored task and overwrites its form fields. Creator user and org are not set here,
   * so they keep their loaded values. The result of updateOnlyTask is returned.
   */
  public Long saveModTask(HttpServletRequest request, String taskId, String taskStatus)
  {
    UnionTaskBD bd = new UnionTaskBD();
    UnionTaskPO po = new UnionTaskPO();
    po = bd.loadUnionTaskPO(new Long(taskId));
    po.setTaskName(request.getParameter("taskname"));
    po.setOptionDepart(request.getParameter("orgNames"));
    po.setOptionDepartId(request.getParameter("orgIds"));
    po.setTaskRemark(request.getParameter("taskRemark"));
    if ((request.getParameter("startTime") != null) && (!"null".equals(request.getParameter("startTime"))) && (!"".equals(request.getParameter("startTime")))) {
      po.setStartTime(new Date(request.getParameter("startTime").replaceAll("-", "/")));
    }
    if ((request.getParameter("endTime") != null) && (!"null".equals(request.getParameter("endTime"))) && (!"".equals(request.getParameter("endTime")))) {
      po.setEndTime(new Date(request.getParameter("endTime").replaceAll("-", "/")));
    }
    // The caller chooses the status: update passes "0" and complete passes "-1".
    po.setTaskStatus(taskStatus);
    po.setCanReadGroup(request.getParameter("canReadGroupName"));
    po.setCanReadGroupId(request.getParameter("canReadGroupId"));
    po.setBjly(request.getParameter("bjly"));
    po.setTypeId(request.getParameter("typeId"));
    po.setTaskUserId(request.getParameter("taskUserId"));
    po.setTaskUserName(request.getParameter("taskUserName"));
    String acceName = request.getParameter("acceName");
    String acceSaveName = request.getParameter("acceSaveName");
    if (acceName != null) {
      String[] acceNames = acceName.split(",");
      String[] acceSaveNames = acceSaveName.split(",");
      String s = "";
      for (int i = 0; i < acceNames.length; i++) {
        s = s + acceNames[i] + ":";
      }
      s = s.endsWith(":") ? s.substring(0, s.length() - 1) : s;
      po.setAcceName(s);
      s = "";
      for (int i = 0; i < acceSaveNames.length; i++) {
        s = s + acceSaveNames[i] + ":";
      }
      s = s.endsWith(":") ? s.substring(0, s.length() - 1) : s;
      po.setAcceSaveName(s);
    }
    else {
      po.setAcceName(null);
      po.setAcceSaveName(null);
    }

    sendMsg(request, bd, po);
    return bd.updateOnlyTask(po);
  }

  /**
   * Turns a $-marked id list back into a plain comma list before the name lookup. "$1$$2$" becomes
   * ",1,,2," and then ",1,2,", and trimming the ends leaves "1,2". Null input gives "".
   */
  private String getUserNames(String userIds)
  {
    String userNames = "";
    if (userIds != null) {
      userIds = userIds.replace("$", ",").replace(",,", ",");
      if (userIds.startsWith(",")) {
        userIds = userIds.substring(1);
      }
      if (userIds.endsWith(",")) {
        userIds = userIds.substring(0, userIds.length() - 1);
      }
      userNames = new UserBD().getUserNameById(userIds);
    }
    return userNames;
  }

  private void noteHandle(String type, Map<String, String> params, HttpServletRequest request)
  {
    // Dispatches on the channel name, and each branch reads the keys that sendMsg put into the
    // map. An unknown type does nothing.
    if ("im".equals(type))
    {
      // Only the IM branch checks for a null map. The SMS and mail branches read params directly.
      if (params != null) {
        String userAccounts = params.get("userAccounts");
        String title = params.get("title");
        String content = params.get("content");
        logger.debug("im_userAccounts:" + userAccounts);
        Realtimemessage util = new Realtimemessage();
        util.sendNotify(userAccounts, title, content);
      }
    }
    else if ("sms".equals(type)) {
      String userIdStr = params.get("userIdStr");
      String message = params.get("message");
      logger.debug("sms_userIdStr:" + userIdStr);
      MessageBD messageSend = new MessageBD();
      // Sends with an empty third argument and takes the domain and sender from the session.
      messageSend.modelSendMsg(userIdStr, message, "", 
        CommonUtils.getSessionDomainId(request) + "", 
        CommonUtils.getSessionUserId(request) + "");
    }
    else if ("mail".equals(type))
    {
      String mailSubject = params.get("mailSubject");
      String mailContent = params.get("mailContent");
      String mailtoId = params.get("mailtoId");
      String mailtoName = params.get("mailtoName");
      logger.debug("mail_mailtoId:" + mailtoId);
      logger.debug("mail_mailtoName:" + mailtoName);
      InnerMailBD innermailBD = new InnerMailBD();
      try {
        // Recipient names are looked up again from the marked ids, replacing the account list
        // passed in mailtoName.
        mailtoName = getUserNames(mailtoId);
        logger.debug("mail_mailtoName_two:" + mailtoName);
        innermailBD.sendInnerMail(mailSubject, 
          mailContent, "0", 
          CommonUtils.getSessionUserName(request), 
          CommonUtils.getSessionUserId(request), 
          mailtoId, mailtoName, 
          CommonUtils.getSessionDomainId(request).toString(), 
          CommonUtils.getSessionUserAccount(request), 
          CommonUtils.getSessionUserPassword(request), true);
      }
      catch (Exception e) {
        // Mail failures are only printed, so the task is still saved. Failures in the IM and SMS
        // branches are not caught and reach the caller.
        e.printStackTrace();
      }
    }
  }

  // Wraps each comma-separated id in "$...$" marks.
  private String nodeTo$Mark(String orgStr)
  {
    // Each element is wrapped separately, so "7" gives "$7$". Because split drops trailing empty
    // strings, "1,2," gives "$1$$2$".
    String[] infos = orgStr.split(",");
    StringBuffer sb = new StringBuffer();
    for (String info : infos) {
      sb.append("$").append(info).append("$");
    }
    return sb.toString();
  }
}
