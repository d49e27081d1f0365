/*
 * Handles the workflow steps of a meeting-room application. Each action reads the form, builds a
 * BoardRoomApplyPO through setPO and persists it through BoardRoomBD, returning a map whose
 * "infoId" is the record id or a negative value on failure. Meeting times are kept as seconds
 * since midnight, and receiver ids as "$id$$id$" strings that getSendUserIds flattens into comma
 * lists. From these, update, complete and toSendUser build notice texts and send inner mail, SMS,
 * instant messages and calendar events. synProcessStatus routes engine callbacks to
 * boardroomApplyBack or boardroomApplyComplete, which work from the stored record instead of the
 * request. saveSeatcardFile renders seat-card documents from a FreeMarker template after the
 * record is saved.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.common.util.Random;
import com.cytenia.common.util.SysUtils;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BdroomAppAccessoryPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingTimePO;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.service.FormService;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.message.bd.messageSettingBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.workmanager.event.bd.EventBD;
import com.cytenia.i18n.Resource;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.rd.sql.SqlUtil;

import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class BoardRoomWorkFlow {
    private static Logger logger = Logger.getLogger(BoardRoomWorkFlow.class.getName());

    /**
     * 发起
     * @param httpServletRequest
     * @param status
     * @return
     */
    public Map save(HttpServletRequest httpServletRequest, Integer status) {
        // Starts a new application. A resubmit flag of "1", or a reStart open with a record id,
        // hands the work to update and returns its map. Otherwise setPO builds the PO with flag 1,
        // addBoardroomApply inserts it, and the map carries the new id under "infoId". The session
        // must hold the Struts locale, userId and userName, since toString is called on each.
        System.out.println("newFlow+++++BoardRoomWorkFlow save");
        Map resultMap = new HashMap();
        HttpSession session = httpServletRequest.getSession(true);
        String local = session.getAttribute("org.apache.struts.action.LOCALE")
                              .toString();
        String domainId = (session.getAttribute("domainId") == null) ? "0"
                                                                     : session.getAttribute("domainId")
                                                                              .toString();
        String userId = session.getAttribute("userId").toString();
        String userName = session.getAttribute("userName").toString();

        BPMInstanceBD bpibd = new BPMInstanceBD();

        // A resubmit goes straight to update, which takes the record id from p_wf_recordId or,
        // failing that, from boardroomApplyId.
        if ("1".equals(httpServletRequest.getParameter("sw_resubmit_flag"))) {
            Map map = update(httpServletRequest, status);
            return map;
        }

        /** 如果是发起，先判断以前是否发起过*/
        String p_wf_openType = (httpServletRequest.getParameter("p_wf_openType") == null) ? ""
                                                                                          : httpServletRequest.getParameter("p_wf_openType")
                                                                                                              .toString();
        String p_wf_processInstanceId = (httpServletRequest.getParameter("p_wf_processInstanceId") == null) ? ""
                                                                                                            : httpServletRequest.getParameter("p_wf_processInstanceId")
                                                                                                                                .toString();

        // On reStart with a record id, the old process instance is removed under the module code
        // "15" and the same record is rewritten through update instead of being inserted again.
        // The seat cards made here come from the row as stored; update makes them again after the
        // change.
        if (p_wf_openType.equals("reStart")) {
            //不为空时，删除原来的流程记录，然后走update流程
            if ((httpServletRequest.getParameter("p_wf_recordId") != null) &&
                    !"null".equals(httpServletRequest.getParameter("p_wf_recordId"))) {
                String processId = httpServletRequest.getParameter(
                        "p_wf_pool_processId");
                String recordId = httpServletRequest.getParameter("p_wf_recordId");
                bpibd.deleteProcessInstance("15", recordId, userId);
                saveSeatcardFile(httpServletRequest, recordId);
                Map map = update(httpServletRequest, status);
                return map;
            }
        }

        BoardRoomBD boardRoomBD = new BoardRoomBD();
        /** 会议室ID */
        Long boardroomId = !isEmpty(httpServletRequest.getParameter("boardroomId")) ? Long.valueOf(httpServletRequest.getParameter("boardroomId"))
                                                                                    : new Long(0);
        /** 会议室申请型ID */
        Long boardroomApplyTypeId = null;

        // An empty or missing boardroomId becomes 0. A boardroomApplyType that is present but not
        // numeric makes Long.valueOf throw NumberFormatException.
        if ((httpServletRequest.getParameter("boardroomApplyType") != null) &&
                !httpServletRequest.getParameter("boardroomApplyType").equals("")) {
            boardroomApplyTypeId = Long.valueOf(httpServletRequest.getParameter(
                        "boardroomApplyType"));
        }

        BoardRoomApplyPO boardroomApplyPO = new BoardRoomApplyPO();
        // Flag 1 gives the PO status 1 and expands attendee groups and orgs into active users;
        // element 1 of the list is the custom-field UPDATE text.
        List list = setPO(httpServletRequest, 1);
        boardroomApplyPO = (BoardRoomApplyPO) list.get(0);

        // 销假
        if (status.intValue() == -10) {
            // For status -10, every meeting time gets type "1" before the insert, in place of the
            // "0" that setPO writes.
            Set meetingTime = boardroomApplyPO.getMeetingTime();
            Iterator itor = meetingTime.iterator();

            int k = 0;

            while (itor.hasNext()) {
                BoardroomMeetingTimePO tt = (BoardroomMeetingTimePO) itor.next();
                tt.setType("1");
                k++;
            }
        }

        // The custom-field SQL ends in an open "where BOARDROOMAPPLYID=" clause, or is empty when
        // the form has no custom fields. It goes to addBoardroomApply together with the PO.
        String filedSql = (String) list.get(1);
        Long Id = boardRoomBD.addBoardroomApply(boardroomApplyPO, boardroomId,
                boardroomApplyTypeId, filedSql);
        // Seat cards are made only after the insert, because saveSeatcardFile reads the stored row
        // by id.
        saveSeatcardFile(httpServletRequest, Id + "");
        resultMap.put("infoId", Id);

        return resultMap;
    }

    public Map reSave(HttpServletRequest request, Integer status) {
        // Restarts without the checks that save makes. The old process instance for p_wf_recordId
        // is removed under code "15", seat cards are rebuilt from the stored row, and update
        // rewrites the record and returns its map.
        HttpSession session = request.getSession(true);
        String userId = session.getAttribute("userId").toString();

        Map resultMap = new HashMap();
        BPMInstanceBD bpibd = new BPMInstanceBD();
        String recordId = request.getParameter("p_wf_recordId");
        String processId = request.getParameter("p_wf_pool_processId");
        bpibd.deleteProcessInstance("15", recordId, userId);
        saveSeatcardFile(request, recordId);
        resultMap = update(request, status);

        return resultMap;
    }

    /**
         * 修改
         * @param httpServletRequest
         * @param status
         * @return
         */
    public Map update(HttpServletRequest httpServletRequest, Integer status) {
        // Rewrites an existing application from the form with setPO flag 0, which sets status 0.
        // On success it sends reminders to the recipients named in the __sendUserIds_new_new
        // request attribute. The map's "infoId" is the record id, null when none was given, or -1
        // when modiBoardroomApply fails.
        Map resultMap = new HashMap();
        System.out.println("newFlow+++++BoardRoomWorkFlow update");
        HttpSession session = httpServletRequest.getSession(true);
        String userId = session.getAttribute("userId").toString();
        String userName = session.getAttribute("userName").toString();
        BoardRoomBD boardRoomBD = new BoardRoomBD();
        String p_wf_processInstanceId = (httpServletRequest.getParameter(
                    "p_wf_processInstanceId") == null) ? ""
                                                       : httpServletRequest.getParameter(
                "p_wf_processInstanceId").toString();
        String p_wf_taskId = (httpServletRequest.getParameter("p_wf_taskId") == null) ? ""
                                                                                      : httpServletRequest.getParameter(
                "p_wf_taskId").toString();
        String p_wf_recordId = (httpServletRequest.getParameter("p_wf_recordId") == null) ? ""
                                                                                           : httpServletRequest.getParameter(
                "p_wf_recordId").toString();
        // When p_wf_recordId is empty or "null", the boardroomApplyId parameter is used instead;
        // if both are missing, the id stays null.
        p_wf_recordId = ((p_wf_recordId == null) || p_wf_recordId.equals("") ||
                p_wf_recordId.equals("null"))
            ? (((httpServletRequest.getParameter("boardroomApplyId") == null) ? ""
                                                                              : httpServletRequest.getParameter(
                    "boardroomApplyId").toString())) : p_wf_recordId;

        Long boardroomApplyId = null;

        if ((p_wf_recordId != null) && !p_wf_recordId.equals("") &&
                !p_wf_recordId.equals("null")) {
            boardroomApplyId = Long.valueOf(p_wf_recordId);
        }

        BoardRoomApplyPO boardroomApplyPO = new BoardRoomApplyPO();
        List list = setPO(httpServletRequest, 0);
        boardroomApplyPO = (BoardRoomApplyPO) list.get(0);

        String filedSql = (String) list.get(1);
        boardroomApplyPO.setBoardroomApplyId(boardroomApplyId);

        // A missing room or type id becomes 0; a value that is present must be numeric, or new
        // Long throws.
        Long boardroomId = new Long((httpServletRequest.getParameter(
                    "boardroomId") == null) ? "0"
                                            : httpServletRequest.getParameter(
                    "boardroomId"));
        Long boardroomApplyType = new Long((httpServletRequest.getParameter(
                    "boardroomApplyType") == null) ? "0"
                                                   : httpServletRequest.getParameter(
                    "boardroomApplyType"));
        boolean result = boardRoomBD.modiBoardroomApply(boardroomApplyPO,
                boardroomApplyId, boardroomId, boardroomApplyType, filedSql);
        // Seat cards are rebuilt after the change, so they follow the newly stored seatcard list
        // and print flag.
        saveSeatcardFile(httpServletRequest, p_wf_recordId);

        Calendar now = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        // getParameter returns the first destineDate, so the texts here describe only the first
        // meeting row. On a parse error the stack trace is printed and the date stays at the
        // current time.
        try {
            now.setTime(formatter.parse(
                    httpServletRequest.getParameter("destineDate")));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        Date destineDate = now.getTime();
        SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat fomatter1 = new SimpleDateFormat(
                "yyyy年MM月dd日   HH:mm分");
        // Begin and end times are seconds since midnight and must be present and numeric. Example:
        // 34200 gives 34200/3600 = 9 hours and 34200%3600/60 = 30 minutes. The SMS text below
        // prints these without padding, as 9:30.
        int destineDateBeginTime = Integer.parseInt(httpServletRequest.getParameter(
                    "destineDateBeginTime"));
        int destineDateEndTime = Integer.parseInt(httpServletRequest.getParameter(
                    "destineDateEndTime"));
        String motif = boardroomApplyPO.getMotif();
        // selectBoardroom must find the room, since getName is called on its result. The room name
        // stands in for the address when m_address is empty or "null".
        String boardRoomName = boardRoomBD.selectBoardroom(boardroomId).getName();

        String m_address = httpServletRequest.getParameter("m_address");
        if ((m_address == null) || "null".equals(m_address) ||
                "".equals(m_address)) {
            m_address = boardRoomName;
        }

        String message = fomatter.format(destineDate) +
            (destineDateBeginTime / 3600) + ":" +
            (destineDateBeginTime % 3600 / 60) + "-" +
            (destineDateEndTime / 3600) + ":" +
            (destineDateEndTime % 3600 / 60) + "在" + m_address + "召开" +
            motif + "  " + fomatter1.format(new Date());

        // All notices are skipped when modiBoardroomApply fails.
        if (result) {
            //收件人Id
            String _userIdStr = getSendUserIds(new String[] {
                    boardroomApplyPO.getAttendeeEmpId(),
                    boardroomApplyPO.getEmcee(),
                    boardroomApplyPO.getNonvotingEmpId(),
                    boardroomApplyPO.getAttendeeLeaderId(),
                    boardroomApplyPO.getSwPersonId(),
                    boardroomApplyPO.getNotePerson() });

            //新收件人Id
            String __sendUserIds_new_new_ids = "";

            // Mail goes only to the ids in the __sendUserIds_new_new request attribute. The value
            // loses its first and last character and has "$$" turned into commas, so "$12$$34$"
            // becomes "12,34". For SMS, this list replaces the _userIdStr computed above whenever
            // it is not empty.
            if (!isEmpty(
                        httpServletRequest.getAttribute("__sendUserIds_new_new"))) {
                String __sendUserIds_new_new = (String) httpServletRequest.getAttribute(
                        "__sendUserIds_new_new");
                __sendUserIds_new_new_ids = __sendUserIds_new_new.substring(1,
                        __sendUserIds_new_new.length() - 1);
                __sendUserIds_new_new_ids = __sendUserIds_new_new_ids.replaceAll("\\$\\$",
                        ",");

                String local = session.getAttribute("org.apache.struts.action.LOCALE")
                                      .toString();

                SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
                String path = httpServletRequest.getContextPath();
                String basePath = httpServletRequest.getScheme() + "://" +
                    httpServletRequest.getServerName() + ":" +
                    httpServletRequest.getServerPort() + path + "/";

                //初始化时间
                String dateBeginHH = destineDateBeginTime / 3600 + "";
                // Each part is zero-padded to two digits, so 34200 seconds reads 09:30 in the mail
                // subject.
                if (dateBeginHH.length() < 2) {
                    dateBeginHH = "0" + dateBeginHH;
                }

                String dateBeginMM = (destineDateBeginTime % 3600 / 60) + "";
                if (dateBeginMM.length() < 2) {
                    dateBeginMM = "0" + dateBeginMM;
                }

                String dateEndHH = destineDateEndTime / 3600 + "";
                if (dateEndHH.length() < 2) {
                    dateEndHH = "0" + dateEndHH;
                }

                String dateEndMM = (destineDateEndTime % 3600 / 60) + "";
                if (dateEndMM.length() < 2) {
                    dateEndMM = "0" + dateEndMM;
                }

                //邮件标题
                String mailsubject = "";

                // en_us gives an English subject with a dashed date. zh_tw and every other locale
                // give the Chinese form with the room name; the two differ only in the character
                // used for 召开.
                if ("en_us".equals(local)) {
                    mailsubject = motif + " meeting will be held from " +
                        fomatter2.format(destineDate) + " " + dateBeginHH +
                        ":" + dateBeginMM + "-" + dateEndHH + ":" + dateEndMM +
                        " at " + boardRoomName;
                } else if ("zh_tw".equals(local)) {
                    mailsubject = fomatter.format(destineDate) + dateBeginHH +
                        ":" + dateBeginMM + "-" + dateEndHH + ":" + dateEndMM +
                        "在" + boardRoomName + "召開" + motif;
                } else {
                    mailsubject = fomatter.format(destineDate) + dateBeginHH +
                        ":" + dateBeginMM + "-" + dateEndHH + ":" + dateEndMM +
                        "在" + boardRoomName + "召开" + motif;
                }

                String mailcontent = mailsubject;
                String domainId = (session.getAttribute("domainId") == null) ? "0"
                                                                             : session.getAttribute("domainId")
                                                                                      .toString();
                SysUtils utils = new SysUtils();
                String[] mailRemindType = utils.getMailRemindType(domainId);
                String mailremind_type = mailRemindType[0];

                // A mail remind type of "1" sends the subject alone. Any other value appends a
                // line in the user's language and a link that opens the flow form.
                if (!"1".equals(mailremind_type)) {
                    if ("en_us".equals(local)) {
                        mailcontent += "\n Directly through the following links to view the details: \n";
                    } else if ("zh_tw".equals(local)) {
                        mailcontent += "\n通過以下鏈接地址直接查看詳情：\n";
                    } else {
                        mailcontent += "\n通过以下链接地址直接查看详情：\n";
                    }

                    String flowurl = PropertiesUtil.getInstance().getRootPath() +
                        "/bpmopen!updateProcess.action?p_wf_processInstanceId=" +
                        p_wf_processInstanceId + "&p_wf_recordId=" +
                        p_wf_recordId +
                        "&p_wf_openType=mailView" + "&mailForm=mailView" +
                        "&moduleId=" + 15;
                    String verifyCode = httpServletRequest.getParameter(
                            "verifyCode");

                    // The link carries verifyCode only when the code contains the marker text
                    // after position 0 and the matching task or process-instance id is set. The
                    // task branch is tried first; the process-instance branch runs only when the
                    // code or the task id is missing. The code is URL-encoded as UTF-8.
                    if (EzFlowUtil.judgeNull(verifyCode) &&
                            EzFlowUtil.judgeNull(p_wf_taskId)) {
                        if (verifyCode.indexOf("ezFlowTaskId") > 0) {
                            flowurl = PropertiesUtil.getInstance().getRootPath() +
                                "/bpmopen!updateProcess.action?ezFlowTaskId=" +
                                p_wf_taskId + "&p_wf_recordId=" +
                                p_wf_recordId +
                                "&p_wf_openType=mailView&verifyCode=" +
                                URLEncoder.encode(verifyCode, StandardCharsets.UTF_8) + "&mailForm=mailView" +
                                "&moduleId=" + 15;
                        }
                    } else if (EzFlowUtil.judgeNull(verifyCode) &&
                            EzFlowUtil.judgeNull(p_wf_processInstanceId)) {
                        if (verifyCode.indexOf("ezFlowProcessInstanceId") > 0) {
                            flowurl = PropertiesUtil.getInstance().getRootPath() +
                                "/bpmopen!updateProcess.action?ezFlowProcessInstanceId=" +
                                p_wf_processInstanceId + "&p_wf_recordId=" +
                                p_wf_recordId +
                                "&p_wf_openType=mailView&verifyCode=" +
                                URLEncoder.encode(verifyCode, StandardCharsets.UTF_8) + "&mailForm=mailView" +
                                "&moduleId=" + 15;
                        }
                    }

                    // The onclick passes flowurl alone, while the visible link text shows basePath
                    // followed by flowurl.
                    flowurl = CommonUtils.getUniUrl(flowurl);
                    mailcontent += ("<a href='javascript:void(0);' onclick=javascript:openWin({url:'" +
                    flowurl + "',isFull:'false',winName:''})>" + basePath +
                    flowurl + "</a>");
                }

                String posterName = Resource.getValue(local, "mail",
                        "mail.sysSender");
                //處理發送郵件的人員
                DbOpt dbopt = null;
                String[][] res = null;
                String mailtoId = "";
                String mailtoName = "";

                try {
                    dbopt = new DbOpt();
                    // numericIdList drops every entry that is not an integer before the ids go
                    // into the IN list.
                    String sql1 = "select emp_id, empname from org_employee where emp_id in (" +
                        numericIdList(__sendUserIds_new_new_ids) + ")";
                    res = dbopt.executeQueryToStrArr2(sql1, 2);

                    if (res.length > 0) {
                        for (int i = 0; i < res.length; i++) {
                            // Recipient ids are gathered as "$id$" pieces, so two employees give
                            // "$12$$34$"; each name is followed by a comma.
                            mailtoId = mailtoId + "$" + res[i][0] + "$";
                            mailtoName = mailtoName + res[i][1] + ",";
                        }
                    }

                    dbopt.close();
                } catch (Exception e) {
                    System.out.println(
                        "BoardRoomWorkFlow complete error on sendMail:" +
                        e.getMessage());
                } finally {
                    try {
                        dbopt.close();
                    } catch (SQLException e) {
                    }
                }

                // Mail is sent only when at least one recipient was found, with the current user
                // as sender; a send failure is swallowed.
                if (!isEmpty(mailtoId)) {
                    //发送邮件
                    InnerMailBD innermailBD = new InnerMailBD();
                    // The current user's mail account and password come from the session and are
                    // passed to sendInnerMail.
                    String mail_account = CommonUtils.getSessionUserAccount(httpServletRequest);
                    String mail_pass = CommonUtils.getSessionUserPassword(httpServletRequest);

                    try {
                        innermailBD.sendInnerMail(mailsubject, mailcontent, "0",
                            userName, new Long(userId), mailtoId, mailtoName,
                            session.getAttribute("domainId").toString(),
                            mail_account, mail_pass, true);
                    } catch (Exception ex1) {
                    }
                }
            }

            //判断是否发短信息给相关人
            if ("sms".equals(
                        httpServletRequest.getParameter("remind_sms"))) {
                // SMS goes out only when remind_sms is "sms", the user holds the right "09*01*01",
                // the domain's message setting allows 会议通知, and the new-recipient list is not
                // empty.
                ManagerBD mgrBD = new ManagerBD();

                if (mgrBD.hasRight(session.getAttribute("userId").toString(),
                            "09*01*01")) {
                    String gid = session.getAttribute("userId").toString();
                    String gname = session.getAttribute("userName").toString();
                    String oname = session.getAttribute("orgName").toString();
                    String domainId = (session.getAttribute("domainId") == null) ? "0"
                                                                                 : session.getAttribute("domainId")
                                                                                          .toString();

                    messageSettingBD messageSetting = new messageSettingBD();

                    if (messageSetting.judgePurviewMessage("会议通知", domainId)) {
                        MessageBD messageSend = new MessageBD();

                        if (!isEmpty(__sendUserIds_new_new_ids)) {
                            _userIdStr = __sendUserIds_new_new_ids;
                            messageSend.modelSendMsg(_userIdStr, message, "",
                                domainId,
                                session.getAttribute("userId").toString());
                        }
                    }
                }
            }
        } else {
            // A failed update reports -1 as infoId.
            boardroomApplyId = Long.valueOf("-1");
        }

        resultMap.put("infoId", boardroomApplyId);

        return resultMap;
    }

    /**
       * 退回
       * @param httpServletRequest
       * @param status
       * @return
       */
    public Map back(HttpServletRequest httpServletRequest, Integer status) {
        // Returns an application. The room's doorNumber is reset to 1, the record is rewritten
        // with status -2 and no custom-field SQL, and each of its meeting times goes to
        // backBoardroomApply. p_wf_recordId must be numeric. infoId is the record id, or -2 when
        // the rewrite fails; the meeting times are processed either way.
        Map resultMap = new HashMap();
        System.out.println("newFlow+++++BoardRoomWorkFlow back");
        BoardRoomBD boardRoomBD = new BoardRoomBD();
        Long boardroomApplyId = Long.valueOf(httpServletRequest.getParameter(
                    "p_wf_recordId"));

        //归还门牌券
        BoardRoomPO boardroomPO = new BoardRoomBD().selectBoardroom(Long.valueOf(
                    (httpServletRequest.getParameter("boardroomId") == null)
                    ? "0" : httpServletRequest.getParameter("boardroomId")));

        // The door number is reset only when selectBoardroom returns a room.
        if (boardroomPO != null) {
            boardroomPO.setDoorNumber(Long.valueOf("1"));
            BoardRoomBD db = new BoardRoomBD();
            db.modiDoorNumber(boardroomPO);
        }

        BoardRoomApplyPO boardroomApplyPO = new BoardRoomApplyPO();
        // setPO flag 0 rebuilds the PO from the form; the status it sets is replaced by -2 a few
        // lines later.
        List list = setPO(httpServletRequest, 0);
        boardroomApplyPO = (BoardRoomApplyPO) list.get(0);

        String filedSql = (String) list.get(1);
        boardroomApplyPO.setBoardroomApplyId(boardroomApplyId);

        String type = httpServletRequest.getParameter("type");
        boardroomApplyPO.setStatus(Integer.valueOf("-2"));

        Long boardroomId = new Long((httpServletRequest.getParameter(
                    "boardroomId") == null) ? "0"
                                            : httpServletRequest.getParameter(
                    "boardroomId"));
        Long boardroomApplyType = new Long((httpServletRequest.getParameter(
                    "boardroomApplyType") == null) ? "0"
                                                   : httpServletRequest.getParameter(
                    "boardroomApplyType"));

        // An empty custom-field SQL is passed, so custom columns are not written on return.
        boolean result = boardRoomBD.modiBoardroomApply(boardroomApplyPO,
                boardroomApplyId, boardroomId, boardroomApplyType, "");

        //更新时间记录表的状态
        List timeList = boardRoomBD.getMeetingTimeIdByApplyId(boardroomApplyId);

        // backBoardroomApply is called once for each meeting-time id, with the id passed as a
        // string.
        if ((timeList != null) && (timeList.size() > 0)) {
            for (int i = 0; i < timeList.size(); i++) {
                boardRoomBD.backBoardroomApply(boardroomApplyId,
                    timeList.get(i) + "");
            }
        }

        if (!result) {
            boardroomApplyId = Long.valueOf("-2");
        }

        resultMap.put("infoId", boardroomApplyId);

        return resultMap;
    }

    /**
       * 办结
       * @param httpServletRequest
       * @param status
       * @return
       */
    public Map complete(HttpServletRequest httpServletRequest, Integer status) {
        // Handles the last flow step from the request. It rewrites the record with status 0,
        // rebuilds seat cards and builds a time text covering every meeting row. It creates
        // calendar events for the receivers unless isNewMeeting is "1", then sends mail, SMS and
        // instant messages as remind_mail, remind_sms and remind_im ask. infoId is the record id,
        // or -1 when the rewrite fails.
        Map resultMap = new HashMap();
        System.out.println("newFlow+++++BoardRoomWorkFlow complete");
        HttpSession session = httpServletRequest.getSession(true);
        String local = session.getAttribute("org.apache.struts.action.LOCALE")
                              .toString();
        String domainId = (session.getAttribute("domainId") == null) ? "0"
                                                                     : session.getAttribute("domainId")
                                                                              .toString();
        String loginid = session.getAttribute("userId").toString();
        String loginname = session.getAttribute("userName").toString();

        //申请人id、姓名
        String applyEmp = "";
        String applyEmpName = "";

        BoardRoomBD boardRoomBD = new BoardRoomBD();
        Long boardroomApplyId = Long.valueOf(httpServletRequest.getParameter(
                    "p_wf_recordId"));
        String p_wf_processInstanceId = (httpServletRequest.getParameter("p_wf_processInstanceId") == null)
            ? "" : httpServletRequest.getParameter("p_wf_processInstanceId")
                                     .toString();
        String p_wf_recordId = (httpServletRequest.getParameter("p_wf_recordId") == null)
            ? "" : httpServletRequest.getParameter("p_wf_recordId").toString();
        String p_wf_taskId = (httpServletRequest.getParameter("p_wf_taskId") == null)
            ? "" : httpServletRequest.getParameter("p_wf_taskId").toString();
        BoardRoomApplyPO boardroomApplyPO = new BoardRoomApplyPO();
        List list = setPO(httpServletRequest, 0);
        boardroomApplyPO = (BoardRoomApplyPO) list.get(0);

        String filedSql = (String) list.get(1);
        boardroomApplyPO.setBoardroomApplyId(boardroomApplyId);
        boardroomApplyPO.setStatus(Integer.valueOf("0"));

        Long boardroomId = new Long((httpServletRequest.getParameter(
                    "boardroomId") == null) ? "0"
                                            : httpServletRequest.getParameter(
                    "boardroomId"));
        Long boardroomApplyType = new Long((httpServletRequest.getParameter(
                    "boardroomApplyType") == null) ? "0"
                                                   : httpServletRequest.getParameter(
                    "boardroomApplyType"));
        boolean result = boardRoomBD.modiBoardroomApply(boardroomApplyPO,
                boardroomApplyId, boardroomId, boardroomApplyType, filedSql);

        // From here on boardroomApplyId may be -1, and every later step uses that value.
        if (!result) {
            boardroomApplyId = Long.valueOf("-1");
        }

        saveSeatcardFile(httpServletRequest, boardroomApplyId + "");
        Realtimemessage util = new Realtimemessage();
        // Receiver ids are the raw "$id$" strings of emcee, note person, nonvoting attendees and
        // leaders, joined end to end. They become a plain list only later, in getSendUserIds.
        String receivers = boardroomApplyPO.getEmcee() +
            ((boardroomApplyPO.getNotePerson() == null)
                ? "" : boardroomApplyPO.getNotePerson()) +
            ((boardroomApplyPO.getNonvotingEmpId() == null)
                ? "" : boardroomApplyPO.getNonvotingEmpId()) +
            ((boardroomApplyPO.getAttendeeLeaderId() == null)
                ? "" : boardroomApplyPO.getAttendeeLeaderId());
        String attendeeEmpIds = (boardroomApplyPO.getAttendeeEmpId() == null)
            ? "" : boardroomApplyPO.getAttendeeEmpId();
        String users = "";

        String _receivers = new UserBD().getUserAccountByIds(receivers);

        // Accounts are kept only when the lookup returns something other than empty, "null" or a
        // lone comma; a comma is then added so that attendee accounts can follow.
        if ((_receivers != null) && !_receivers.equals("") &&
                !_receivers.equals("null") && !_receivers.equals(",")) {
            users = users + _receivers;
        }

        if ((users != null) && !users.equals("") && !users.equals("null")) {
            users = users + ",";
        }

        // Attendee ids are stored as "$1$$2$"; turning "$$" into commas and dropping the outer
        // characters gives "1,2". Above 500 ids, accounts are looked up in batches of 500, each
        // rebuilt in "$a$$b$" form, so 1200 ids give batches 0-499, 500-999 and 1000-1199. Each
        // batch is also appended to receivers.
        if ((attendeeEmpIds != null) && !attendeeEmpIds.equals("")) {
            String aIds = attendeeEmpIds.replaceAll("\\$\\$", ",");
            aIds = aIds.substring(1, aIds.length() - 1);

            String[] arr = aIds.split(",");

            String newIds = "";

            if (arr.length > 500) {
                int n = (arr.length / 500);

                // 每500个人员分批查询账号
                for (int i = 0; (i * 500) < arr.length; i++) {
                    String str = "";

                    for (int j = 0;
                            (j < 500) && ((i * 500) + j < arr.length);
                            j++) {
                        str += arr[(i * 500) + j] + ",";
                    }

                    if (!"".equals(str) && (str.length() > 0)) {
                        str = "$" + str.substring(0, str.length() - 1) + "$";
                        str = str.replaceAll(",", "\\$\\$");
                        users += new UserBD().getUserAccountByIds(str);
                        receivers += str;
                    }
                }
            } else {
                // With 500 ids or fewer, one lookup takes the stored string unchanged.
                users += new UserBD().getUserAccountByIds(attendeeEmpIds);
                receivers += attendeeEmpIds;
            }
        }

        //会议参加人
        String attendIds = receivers;
        String attends = boardroomApplyPO.getEmceeName() +
            ((boardroomApplyPO.getNotePersonName() == null)
                ? "" : boardroomApplyPO.getNotePersonName()) +
            ((boardroomApplyPO.getNonvoting() == null)
                ? "" : boardroomApplyPO.getNonvoting()) +
            ((boardroomApplyPO.getAttendeeLeader() == null)
                ? "" : boardroomApplyPO.getAttendeeLeader()) +
            ((boardroomApplyPO.getAttendee() == null)
                ? "" : boardroomApplyPO.getAttendee());

        // With receivers in the first slot only, getSendUserIds flattens them into a comma list
        // without duplicates.
        receivers = getSendUserIds(new String[] { receivers, "", "", "", "", "" });

        Calendar now = Calendar.getInstance();
        SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
        String times = "";
        // The hour and minute arrays must be at least as long as destineDate. Row 1 is skipped
        // here as in setPO, so each piece matches a stored meeting time. Example: rows 0, 2 and 3
        // give three date-time pieces separated by spaces, and the final space is trimmed.
        String[] destineDate = httpServletRequest.getParameterValues(
                "destineDate");
        String[] startHour = httpServletRequest.getParameterValues("startHour");
        String[] startMinutes = httpServletRequest.getParameterValues(
                "startMinutes");
        String[] endHour = httpServletRequest.getParameterValues("endHour");
        String[] endMinutes = httpServletRequest.getParameterValues(
                "endMinutes");

        int j = 0;

        for (int i = 0; i < destineDate.length; i++) {
            if (i != 1) {
                try {
                    now.setTime(fomatter2.parse(destineDate[i].toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // getTime pads a single character, so hour "9" and minute "5" print as 09:05.
                times += fomatter.format(now.getTime()) +
                    getTime(startHour[i].toString()) + ":" +
                    getTime(startMinutes[i].toString()) + "-" +
                    getTime(endHour[i].toString()) + ":" +
                    getTime(endMinutes[i].toString()) + " ";
                j++;
            }
        }

        if (!times.equals("") && !times.equals("null")) {
            times = times.substring(0, times.length() - 1);
        }

        String[] destineDateBeginTime = httpServletRequest.getParameterValues(
                "destineDateBeginTime");
        String[] destineDateEndTime = httpServletRequest.getParameterValues(
                "destineDateEndTime");

        String motif = boardroomApplyPO.getMotif();
        String boardRoomName = boardRoomBD.selectBoardroom(boardroomId).getName();

        // When the room has no name, the boardroomName parameter is used; the address falls back
        // to the room name.
        if ((boardRoomName == null) || boardRoomName.equals("")) {
            boardRoomName = (httpServletRequest.getParameter("boardroomName") == null)
                ? "" : httpServletRequest.getParameter("boardroomName");
        }

        String m_address = httpServletRequest.getParameter("m_address");
        if ((m_address == null) || "null".equals(m_address) ||
                "".equals(m_address)) {
            m_address = boardRoomName;
        }

        String mailsubject = "";

        // The English subject names the room, while the Chinese forms name the meeting address.
        if ("en_us".equals(local)) {
            mailsubject = motif + " meeting will be held from " + times +
                " at " + boardRoomName;
        } else if ("zh_tw".equals(local)) {
            mailsubject = times + "在" + m_address + "召開" + motif;
        } else {
            mailsubject = times + "在" + m_address + "召开" + motif;
        }

        logger.debug("BoardRoomWorkFlow++++receivers:" + receivers);

        ConfigXMLReader reader = new ConfigXMLReader();
        // Calendar events are made only when the isNewMeeting setting of meetingManagement is not
        // "1". The setting must exist, because equals is called on it.
        String isnewmeeting = reader.getAttribute("meetingManagement",
                "isNewMeeting");

        if (!isnewmeeting.equals("1")) {
            EventBD eventBD = new EventBD();

            if ((receivers == null) || "".equals(receivers)) {
            } else {
                // For every meeting row except row 1, each receiver id is looked up in
                // org_employee and gets its own event; an id that is not numeric or matches no
                // employee is skipped. The event carries that day's timestamp as both start and
                // end, the row's begin and end seconds, the full receiver string and the joined
                // names.
                String[] receiversAccount = receivers.split(",");

                String eventIds = "";

                for (int i = 0; i < destineDate.length; i++) {
                    String tmp_event_ids = "";

                    if (i != 1) {
                        try {
                            now.setTime(fomatter2.parse(
                                    destineDate[i].toString()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        for (int i_2 = 0; i_2 < receiversAccount.length;
                                i_2++) {
                            logger.debug("receiversAccount[i]:" +
                                receiversAccount[i_2]);

                            DbOpt dbopt = null;
                            String empid = "";
                            String empname = "";

                            try {
                                dbopt = new DbOpt();

                                // The continue runs inside try, so the finally block still closes
                                // the connection.
                                if (!isNumericId(receiversAccount[i_2])) {
                                    continue;
                                }

                                String sql = "select emp_id,empname from org_employee where emp_id=" +
                                    receiversAccount[i_2].trim();
                                String[][] emp = dbopt.executeQueryToStrArr2(sql);

                                // 查不到人员时不为其添加日程
                                if (emp == null) {
                                    continue;
                                }

                                if (emp != null) {
                                    logger.debug(
                                        "BoardRoomWorkFlow++++emp[0][0]:" +
                                        emp[0][0]);
                                    logger.debug(
                                        "BoardRoomWorkFlow++++emp[0][1]:" +
                                        emp[0][1]);
                                    empid = emp[0][0];
                                    empname = emp[0][1];
                                }

                                dbopt.close();
                            } catch (Exception e) {
                                System.out.println(
                                    "error on boardroomworkflow:::::新增日志:" +
                                    e.getMessage());
                                e.printStackTrace();
                            } finally {
                                try {
                                    dbopt.close();
                                } catch (SQLException e) {
                                }
                            }

                            String eventId = eventBD.meetingAddEvent_(motif,
                                    boardRoomName, mailsubject,
                                    new Long(now.getTime().getTime()),
                                    new Long(now.getTime().getTime()),
                                    new Integer(destineDateBeginTime[i].toString()),
                                    new Integer(destineDateEndTime[i].toString()),
                                    new Integer(0), new Integer(1),
                                    new Long(86400), new Integer(0),
                                    new Long(empid), empname,
                                    new Long(domainId), attendIds, attends);
                            eventIds += eventId + ",";
                            tmp_event_ids += eventId + ",";
                        }

                        //進行更新OA_BOARDROOM_MEETINGTIME表中EVENTID欄位之值
                        DbOpt dbopt_obm = null;

                        try {
                            SimpleDateFormat dateFormat = new SimpleDateFormat(
                                    "yyyy-MM-dd");
                            String tmp_destineDate = dateFormat.format(now.getTime());
                            dbopt_obm = new DbOpt();

                            StringBuffer obm_sql = new StringBuffer();
                            // The event ids made for this row are written into its
                            // OA_BOARDROOM_MEETINGTIME row, found by date, start seconds, end
                            // seconds and application id. The date is passed in yyyy-MM-dd form
                            // through the database function FN_STRTODATE.
                            obm_sql.append(
                                "update OA_BOARDROOM_MEETINGTIME set EVENTID='");
                            obm_sql.append(tmp_event_ids.substring(0,
                                    tmp_event_ids.length() - 1));
                            obm_sql.append(
                                "' where MEETINGTIME=EZOFFICE.FN_STRTODATE('");
                            obm_sql.append(tmp_destineDate);
                            obm_sql.append("','S') and startTime=");
                            obm_sql.append(new Integer(
                                    destineDateBeginTime[i].toString()));
                            obm_sql.append(" and endTime=");
                            obm_sql.append(new Integer(
                                    destineDateEndTime[i].toString()));
                            obm_sql.append(" and APPLYID=");
                            obm_sql.append(boardroomApplyId);
                            dbopt_obm.executeUpdate(obm_sql.toString());
                            dbopt_obm.close();
                        } catch (Exception e) {
                            System.out.println(e.getMessage());
                            e.printStackTrace();
                        } finally {
                            try {
                                dbopt_obm.close();
                            } catch (SQLException ex) {
                            }
                        }
                    }
                }

                // All event ids, comma-joined, are stored on the application through setEvent.
                eventIds = eventIds.substring(0, eventIds.length() - 1);
                boardRoomBD.setEvent(boardroomApplyId, eventIds);
            }
        }

        //收件人Id
        String _userIdStr = getSendUserIds(new String[] {
                boardroomApplyPO.getAttendeeEmpId(),
                boardroomApplyPO.getEmcee(),
                boardroomApplyPO.getNonvotingEmpId(),
                boardroomApplyPO.getAttendeeLeaderId(),
                boardroomApplyPO.getSwPersonId(),
                boardroomApplyPO.getNotePerson() });

        String path = httpServletRequest.getContextPath();
        // Here the link path is relative, and the link text is scheme, host and port followed by
        // it, with no context path.
        String basePath = httpServletRequest.getScheme() + "://" +
            httpServletRequest.getServerName() + ":" +
            httpServletRequest.getServerPort();
        String mailcontent = mailsubject;

        SysUtils utils = new SysUtils();
        String[] mailRemindType = utils.getMailRemindType(domainId);
        String mailremind_type = mailRemindType[0];

        if (!"1".equals(mailremind_type)) {
            if ("en_us".equals(local)) {
                mailcontent += "\n Directly through the following links to view the details: \n";
            } else if ("zh_tw".equals(local)) {
                mailcontent += "\n通過以下鏈接地址直接查看詳情：\n";
            } else {
                mailcontent += "\n通过以下链接地址直接查看详情：\n";
            }

            String flowurl = "/bpmopen!updateProcess.action?p_wf_processInstanceId=" +
                p_wf_processInstanceId + "&p_wf_recordId=" + p_wf_recordId +
                "&p_wf_openType=mailView" + "&mailForm=mailView" +
                "&moduleId=" + 15;
            String verifyCode = httpServletRequest.getParameter("verifyCode");

            if (EzFlowUtil.judgeNull(verifyCode) &&
                    EzFlowUtil.judgeNull(p_wf_taskId)) {
                if (verifyCode.indexOf("ezFlowTaskId") > 0) {
                    flowurl = "/bpmopen!updateProcess.action?ezFlowTaskId=" +
                        p_wf_taskId + "&p_wf_recordId=" + p_wf_recordId +
                        "&p_wf_openType=mailView&verifyCode=" + URLEncoder.encode(verifyCode, StandardCharsets.UTF_8) +
                        "&mailForm=mailView" + "&moduleId=" + 15;
                }
            } else if (EzFlowUtil.judgeNull(verifyCode) &&
                    EzFlowUtil.judgeNull(p_wf_processInstanceId)) {
                if (verifyCode.indexOf("ezFlowProcessInstanceId") > 0) {
                    flowurl = "/bpmopen!updateProcess.action?ezFlowProcessInstanceId=" +
                        p_wf_processInstanceId + "&p_wf_recordId=" +
                        p_wf_recordId +
                        "&p_wf_openType=mailView&verifyCode=" + URLEncoder.encode(verifyCode, StandardCharsets.UTF_8) +
                        "&mailForm=mailView" + "&moduleId=" + 15;
                }
            }

            flowurl = CommonUtils.getUniUrl(flowurl);
            mailcontent += ("<a href='javascript:void(0);' onclick=javascript:openWin({url:'" +
            flowurl + "',isFull:'false',winName:''})>" + basePath + flowurl +
            "</a>");
        }

        //處理發送郵件的人員
        DbOpt dbopt = null;
        String[][] res = null;
        String mailtoId = "";
        String mailtoName = "";

        try {
            dbopt = new DbOpt();

            // Mail recipients are read back from the stored row. Their ids are the raw strings of
            // attendees, nonvoting attendees, leaders, emcee, swpersonid and note person joined
            // end to end, and the names are joined the same way. The applicant read here becomes
            // the mail's sender.
            String sql1 = "select attendee,attendeeEmpId,nonvoting,nonvotingEmpId,attendeeLeader,attendeeLeaderId,NOTEPERSON,NOTEPERSONNAME,emcee,emceename,swperson,swpersonid,APPLYEMP,APPLYEMPNAME from oa_boardroomapply  where boardroomapplyid=" +
                boardroomApplyId;
            res = dbopt.executeQueryToStrArr2(sql1, 14);

            if (res.length > 0) {
                String attendee = res[0][0];
                String attendeeEmpId = res[0][1];
                String nonvoting = res[0][2];
                String nonvotingEmpId = res[0][3];
                String attendeeLeader = res[0][4];
                String attendeeLeaderId = res[0][5];
                String notePerson = res[0][6];
                String notePersonName = res[0][7];
                String emcee = res[0][8];
                String emceename = res[0][9];
                String swperson = (isEmpty(res[0][10]) ? "" : res[0][10]);
                String swpersonid = (isEmpty(res[0][11]) ? "" : res[0][11]);
                applyEmp = (isEmpty(res[0][12]) ? "" : res[0][12]);
                applyEmpName = (isEmpty(res[0][13]) ? "" : res[0][13]);
                mailtoId = attendeeEmpId + nonvotingEmpId + attendeeLeaderId +
                    emcee + swpersonid + notePerson;
                mailtoName = attendee + nonvoting + attendeeLeader +
                    notePersonName + emceename + swperson;
            }

            dbopt.close();
        } catch (Exception e) {
            System.out.println(
                "BoardRoomWorkFlow complete error on sendMail:" +
                e.getMessage());
        } finally {
            try {
                dbopt.close();
            } catch (SQLException e) {
            }
        }

        Resource.getValue(local, "mail", "mail.sysSender");

        //发送邮件
        String mail_account = CommonUtils.getSessionUserAccount(httpServletRequest);
        String mail_pass = CommonUtils.getSessionUserPassword(httpServletRequest);
        InnerMailBD innermailBD = new InnerMailBD();

        // Mail goes out only when remind_mail is "mail", in the applicant's name; applyEmp must
        // then be numeric, and errors are printed.
        if ("mail".equals(httpServletRequest.getParameter("remind_mail"))) {
            try {
                innermailBD.sendInnerMail(mailsubject, mailcontent, "0",
                    applyEmpName, new Long(applyEmp), mailtoId, mailtoName,
                    session.getAttribute("domainId").toString(), mail_account,
                    mail_pass, true);
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
        }

        // SMS runs the same checks as in update, but it is sent to all six recipient fields of the
        // PO through _userIdStr.
        if ("sms".equals(httpServletRequest.getParameter("remind_sms"))) {
            ManagerBD mgrBD = new ManagerBD();

            if (mgrBD.hasRight(session.getAttribute("userId").toString(),
                        "09*01*01")) {
                messageSettingBD messageSetting = new messageSettingBD();

                if (messageSetting.judgePurviewMessage("会议通知", domainId)) {
                    String year = Integer.toString(now.get(Calendar.YEAR));
                    String month = Integer.toString(now.get(Calendar.MONTH) +
                            1);
                    String date = Integer.toString(now.get(Calendar.DATE));

                    String emceeName = boardroomApplyPO.getEmceeName();

                    if (emceeName != null) {
                        // The emcee name loses its last character before it goes into the message.
                        emceeName = emceeName.substring(0,
                                emceeName.length() - 1);
                    } else {
                        emceeName = "";
                    }

                    String _message = times + " 由 " + emceeName + "主持在" +
                        m_address + "召开" + motif + "，请您准时参会。详情请登录办公系统查看并及时回复。";
                    MessageModelSend sendMsg = new MessageModelSend();
                    boolean sendSuccess = sendMsg.sendSystemMessage("会议通知",
                            _message, _userIdStr, "", httpServletRequest);

                    if (sendSuccess) {
                        System.out.println("会议通知 短信提醒发送成功！");
                    } else {
                        System.out.println("会议通知 短信提醒发送未成功！");
                    }
                }
            }
        }

        Map params = new HashMap();
        params.put("boardroomApplyId", boardroomApplyId);

        String[] results_ = boardRoomBD.getBoardroomMeetingTimeByAppId(boardroomApplyId +
                "");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date dates = format.parse(results_[0]);
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy年MM月dd日");
            String date = sdformat.format(dates);
            long start_time = Long.valueOf(results_[1].toString());
            long end_time = Long.valueOf(results_[2].toString());

            String dateBeginHH = start_time / 3600 + "";
            if (dateBeginHH.length() < 2) {
                dateBeginHH = "0" + dateBeginHH;
            }

            String dateBeginMM = (start_time % 3600 / 60) + "";
            if (dateBeginMM.length() < 2) {
                dateBeginMM = "0" + dateBeginMM;
            }

            String dateEndHH = end_time / 3600 + "";
            if (dateEndHH.length() < 2) {
                dateEndHH = "0" + dateEndHH;
            }

            String dateEndMM = (end_time % 3600 / 60) + "";
            if (dateEndMM.length() < 2) {
                dateEndMM = "0" + dateEndMM;
            }

            String dateTime = date + dateBeginHH + ":" + dateBeginMM + "-" +
                dateEndHH + ":" + dateEndMM;

            String title = "新会议：" + boardroomApplyPO.getEmceeName() + "在" +
                dateTime + "的" + boardroomApplyPO.getMotif() + "等待您的参与！";

            WeiXinBD weixinbd = new WeiXinBD();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        //判断是否发即时消息给相关人
        if ("im".equals(httpServletRequest.getParameter("remind_im"))) {
            // Instant messages go to the account list built above when remind_im is "im".
            util.sendNotify(users, "会议通知", mailsubject);
        }

        resultMap.put("infoId", boardroomApplyId);

        return resultMap;
    }

    /**
       * 作废
       * @param httpServletRequest
       * @param status
       * @return
       */
    public Map untread(HttpServletRequest httpServletRequest, Integer status) {
        // Voids an application through dissentBoardroomApply; infoId is the record id, or -1 when
        // that call reports failure.
        Map resultMap = new HashMap();
        System.out.println("newFlow+++++BoardRoomWorkFlow untread");
        BoardRoomBD boardRoomBD = new BoardRoomBD();
        Long boardroomApplyId = Long.valueOf(httpServletRequest.getParameter(
                    "p_wf_recordId"));
        boolean result = boardRoomBD.dissentBoardroomApply(boardroomApplyId);

        if (!result) {
            boardroomApplyId = Long.valueOf("-1");
        }

        resultMap.put("infoId", boardroomApplyId);

        return resultMap;
    }

    /**
       * 取消
       * @param httpServletRequest
       * @param status
       * @return
       */
    public Map cancel(HttpServletRequest httpServletRequest, Integer status) {
        // Changes nothing and returns p_wf_recordId as text under infoId. The id is still parsed,
        // so a missing one, which becomes "", throws NumberFormatException.
        Map resultMap = new HashMap();
        BoardRoomBD boardRoomBD = new BoardRoomBD();
        String recordId = (httpServletRequest.getParameter("p_wf_recordId") == null)
            ? "" : httpServletRequest.getParameter("p_wf_recordId").toString();

        Long boardroomApplyId = Long.valueOf(recordId);

        String result = "1";

        resultMap.put("infoId", recordId);

        return resultMap;
    }

    /**
       * 设置PO
       * @param request
       * @param flag 1:发起
       * @return
       */
    public List setPO(HttpServletRequest request, int flag) {
        // Reads the whole form into a new BoardRoomApplyPO and returns a two-element list: the PO,
        // then the custom-field UPDATE text. Flag 1, used by save, gives status 1; any other flag
        // gives status 0. Meeting rows become BoardroomMeetingTimePO entries, attendee groups and
        // orgs are expanded into active users, and attachments become BdroomAppAccessoryPO
        // entries.
        List list = new ArrayList();

        HttpSession session = request.getSession(true);
        String domainId = (session.getAttribute("domainId") == null) ? "0"
                                                                     : session.getAttribute("domainId")
                                                                              .toString();
        BoardRoomApplyPO boardroomApplyPO = new BoardRoomApplyPO();
        Calendar now = Calendar.getInstance();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

        String boardroomcode = (request.getParameter("boardroomcode") == null)
            ? "" : request.getParameter("boardroomcode");
        boardroomApplyPO.setBoardroomCode(boardroomcode);

        String newboardroomApplyTypeId = (request.getParameter(
                    "newBoardroomApplyType") == null) ? "0"
                                                      : request.getParameter(
                "newBoardroomApplyType");
        // A missing newBoardroomApplyType becomes 0; a value that is present must be numeric.
        boardroomApplyPO.setNewBoardroomApplyType(Long.valueOf(
                newboardroomApplyTypeId));

        String motif = (request.getParameter("motif") == null) ? ""
                                                               : request.getParameter("motif");
        boardroomApplyPO.setMotif(motif);

        String depict = (request.getParameter("depict") == null) ? ""
                                                                 : request.getParameter("depict");
        boardroomApplyPO.setDepict(depict);

        // Person pickers are read through FormHelper with the _Name and _Id suffixes, which give
        // the displayed names and the ids separately.
        String emceeName = FormHelper.getRequestParamValueByFieldName("emceename",
                0, "_Name", request);
        String emcee = FormHelper.getRequestParamValueByFieldName("emceename",
                0, "_Id", request);
        boardroomApplyPO.setEmceeName(emceeName);
        boardroomApplyPO.setEmcee(emcee);

        String personNum = (request.getParameter("personnum") == null) ? "0"
                                                                       : request.getParameter("personnum");

        // personnum defaults to "0", so it is set unless the form sends an empty or "null" value;
        // a non-numeric value throws.
        if (!isEmpty(personNum)) {
            boardroomApplyPO.setPersonNum(new Long(personNum));
        }

        String attendeeLeader = FormHelper.getRequestParamValueByFieldName("attendeeleader",
                0, "_Name", request);
        String attendeeLeaderId = FormHelper.getRequestParamValueByFieldName("attendeeleader",
                0, "_Id", request);
        boardroomApplyPO.setAttendeeLeader(attendeeLeader);
        boardroomApplyPO.setAttendeeLeaderId(attendeeLeaderId);

        String notePersonName = FormHelper.getRequestParamValueByFieldName("notepersonname",
                0, "_Name", request);
        String notePerson = FormHelper.getRequestParamValueByFieldName("notepersonname",
                0, "_Id", request);
        boardroomApplyPO.setNotePerson(notePerson);
        boardroomApplyPO.setNotePersonName(notePersonName);

        //请求信息--------------------------
        String[] destineDate = request.getParameterValues("destineDate");
        // Meeting rows arrive as parallel arrays: destineDate must be present, and the hour and
        // minute arrays must be at least as long.
        String[] startHour = request.getParameterValues("startHour");
        String[] startMinutes = request.getParameterValues("startMinutes");
        String[] endHour = request.getParameterValues("endHour");
        String[] endMinutes = request.getParameterValues("endMinutes");

        String boardroomId = (request.getParameter("boardroomId") == null) ? ""
                                                                           : request.getParameter("boardroomId");

        String addr = (request.getParameter("addr") == null) ? "" : request.getParameter("addr");
        boardroomApplyPO.setAddr(addr);

        String points = (request.getParameter("points") == null) ? "0"
                                                                 : request.getParameter("points");

        if ((points != null) && !points.equals("") && !points.equals("null")) {
            boardroomApplyPO.setPoints(new Long(points));
        }

        //参加人信息-------------------------------
        String attendee = (request.getParameter("attendee") == null) ? ""
                                                                     : request.getParameter("attendee");
        String attendeeEmpId = (request.getParameter("attendeeEmpId") == null)
            ? "" : request.getParameter("attendeeEmpId");
        boardroomApplyPO.setAttendee(attendee);
        boardroomApplyPO.setAttendeeEmpId(attendeeEmpId);

        String nonvoting = (request.getParameter("nonvoting") == null) ? ""
                                                                       : request.getParameter("nonvoting");
        String nonvotingEmpId = (request.getParameter("nonvotingEmpId") == null)
            ? "" : request.getParameter("nonvotingEmpId");
        boardroomApplyPO.setNonvoting(nonvoting);
        boardroomApplyPO.setNonvotingEmpId(nonvotingEmpId);

        String otherattendeeperson = (request.getParameter(
                    "otherattendeeperson") == null) ? ""
                                                    : request.getParameter(
                "otherattendeeperson");
        boardroomApplyPO.setOtherAttendeePerson(otherattendeeperson);

        String swPerson = FormHelper.getRequestParamValueByFieldName("swperson",
                0, "_Name", request);
        String swPersonId = FormHelper.getRequestParamValueByFieldName("swperson",
                0, "_Id", request);

        boardroomApplyPO.setSwPerson(swPerson);
        boardroomApplyPO.setSwPersonId(swPersonId);

        String applyEmpName = (request.getParameter("applyEmpName") == null)
            ? "" : request.getParameter("applyEmpName");
        String applyEmp = (request.getParameter("applyEmp") == null) ? "0"
                                                                     : request.getParameter("applyEmp");
        // applyEmp and applyOrg default to 0 when missing and must be numeric when sent.
        boardroomApplyPO.setApplyEmp(new Long(applyEmp));
        boardroomApplyPO.setApplyEmpName(applyEmpName);

        String applyOrgName = (request.getParameter("applyOrgName") == null)
            ? "" : request.getParameter("applyOrgName");
        String applyOrg = (request.getParameter("applyOrg") == null) ? "0"
                                                                     : request.getParameter("applyOrg");
        boardroomApplyPO.setApplyOrg(new Long(applyOrg));
        boardroomApplyPO.setApplyOrgName(applyOrgName);

        String applyDate = (request.getParameter("applydate") == null) ? ""
                                                                       : request.getParameter("applydate");

        if ((applyDate != null) && !applyDate.equals("") &&
                !applyDate.equals("null")) {
            // A date that does not parse is only printed. The apply date then keeps the calendar's
            // value, the time at which setPO started.
            try {
                now.setTime(sf.parse(applyDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            boardroomApplyPO.setApplyDate(now.getTime());
        }

        String linkTelephone = (request.getParameter("linktelephone") == null)
            ? "" : request.getParameter("linktelephone");
        boardroomApplyPO.setLinkTelephone(linkTelephone);
        //座签人员
        String seatcard = (request.getParameter("seatcard") == null) ? ""
                                                                     : request.getParameter("seatcard");
        boardroomApplyPO.setSeatcard(seatcard);

        String remark = (request.getParameter("remark") == null) ? ""
                                                                 : request.getParameter("remark");
        boardroomApplyPO.setRemark(remark);

        String boardEquipment = (request.getParameter("boardEquipment") == null)
            ? "" : request.getParameter("boardEquipment");
        boardroomApplyPO.setBoardEquipment(boardEquipment);

        //提醒方式
        String isNotRemind = "";
        String remindIm = (request.getParameter("remind_im") == null) ? ""
                                                                      : request.getParameter("remind_im");
        String remindSms = (request.getParameter("remind_sms") == null) ? ""
                                                                        : request.getParameter("remind_sms");
        String remindMail = (request.getParameter("remind_mail") == null) ? ""
                                                                          : request.getParameter("remind_mail");
        String remindMobile = (request.getParameter("remind_mobile") == null)
            ? "" : request.getParameter("remind_mobile");

        // The chosen remind channels are joined with "|", so remind_im "im" and remind_mail "mail"
        // give "im|mail". boardroomApplyComplete later looks for each channel in this text by
        // substring.
        if ((remindIm != null) && !remindIm.equals("") &&
                !remindIm.equals("null")) {
            isNotRemind += remindIm + "|";
        }

        if ((remindSms != null) && !remindSms.equals("") &&
                !remindSms.equals("null")) {
            isNotRemind += remindSms + "|";
        }

        if ((remindMail != null) && !remindMail.equals("") &&
                !remindMail.equals("null")) {
            isNotRemind += remindMail + "|";
        }

        if ((remindMobile != null) && !remindMobile.equals("") &&
                !remindMobile.equals("null")) {
            isNotRemind += remindMobile + "|";
        }

        if (isNotRemind.endsWith("|")) {
            isNotRemind = isNotRemind.substring(0, isNotRemind.length() - 1);
        }

        boardroomApplyPO.setIsNotRemind(isNotRemind);

        //附件信息
        String boardroomFileName = FormHelper.getRequestParamValueByFieldName("attachments",
                0, "_fileName", request);
        String boardroomSaveName = FormHelper.getRequestParamValueByFieldName("attachments",
                0, "_saveName", request);
        boardroomApplyPO.setDomainId(domainId);

        // Status is 1 for flag 1 and 0 for any other flag.
        boardroomApplyPO.setStatus(new Integer(1));

        if (flag == 0) {
            boardroomApplyPO.setStatus(new Integer(0));
        }

        //set  Meeting Time
        Set timeSet = new HashSet(0);

        int j = 0;

        // Row 1 of the arrays is skipped. Start and end become seconds since midnight: hour 9 and
        // minute 30 give 9*3600 + 30*60 = 34200. sortNum counts only the kept rows, so rows 0, 2
        // and 3 are numbered 0, 1 and 2. The calendar is shared, so a date that fails to parse
        // reuses the previous row's date.
        for (int i = 0; i < destineDate.length; i++) {
            if (i != 1) {
                BoardroomMeetingTimePO timePO = new BoardroomMeetingTimePO();
                timePO.setApply(boardroomApplyPO);

                try {
                    now.setTime(sf.parse(destineDate[i].toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                timePO.setMeetingDate(now.getTime());
                timePO.setStartTime(String.valueOf((Integer.parseInt(startHour[i]) * 3600) +
                        (Integer.parseInt(startMinutes[i]) * 60)));
                timePO.setEndTime(String.valueOf((Integer.parseInt(endHour[i]) * 3600) +
                        (Integer.parseInt(endMinutes[i]) * 60)));
                timePO.setSortNum(new Integer(j));
                timePO.setStatus(new Integer(0));

                SimpleDateFormat datef = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                timePO.setCreateDate(datef.format(new Date()));
                timePO.setType("0"); //0表示非销假数据，1表示销假数据
                timeSet.add(timePO);
                j++;
            }
        }

        boardroomApplyPO.setMeetingTime(timeSet);

        // Both branches expand the attendee selection the same way. ConversionString splits it
        // into user, group and org ids, group and org members are added, and the list is made
        // "$"-separated with runs of "$" normalised. Example: with a user part of "1,2" and
        // nothing from groups or orgs, "$1$2$$" becomes "$1$$2$". getActUsers then drops inactive,
        // deleted or account-less users, and the result is stored in the same "$1$$2$" form.
        if (flag == 1) {
            if (!isEmpty(attendeeEmpId)) {
                //----------------将部门、组的人员转换成个人
                ConversionString con = new ConversionString(attendeeEmpId);
                String userIdStr = con.getUserIdString() + ",";
                userIdStr += getUserByGroup(con.getGroupIdString()) + ",";
                userIdStr += getUserByOrg(con.getOrgIdString());
                attendeeEmpId = "$" + userIdStr.replace(',', '$');
                boardroomApplyPO.setAttendeeEmpId(attendeeEmpId);

                String temp = (boardroomApplyPO.getAttendeeEmpId() != null)
                    ? boardroomApplyPO.getAttendeeEmpId() : "";
                temp = temp.replaceAll("\\$\\$", "\\$");
                temp = temp.replaceAll("\\$", "\\$\\$");
                temp = temp.replaceAll("\\$\\$\\$", "\\$");
                boardroomApplyPO.setAttendeeEmpId(temp.substring(1,
                        temp.length() - 1));

                String tmp_users = boardroomApplyPO.getAttendeeEmpId();

                if (!"".equals(tmp_users) && (tmp_users != null)) {
                    tmp_users = tmp_users.replaceAll("\\$\\$", ",");
                    tmp_users = tmp_users.substring(1, tmp_users.length() - 1);
                    tmp_users = "$" + getActUsers(tmp_users) + "$";
                    tmp_users = tmp_users.replaceAll(",", "\\$\\$");
                    boardroomApplyPO.setAttendeeEmpId(tmp_users);
                }
            }
        } else {
            if (!isEmpty(attendeeEmpId)) {
                //----------------将部门、组的人员转换成个人
                ConversionString con = new ConversionString(attendeeEmpId);
                String userIdStr = con.getUserIdString() + ",";
                userIdStr += getUserByGroup(con.getGroupIdString()) + ",";
                userIdStr += getUserByOrg(con.getOrgIdString());
                attendeeEmpId = "$" + userIdStr.replace(',', '$');
                boardroomApplyPO.setAttendeeEmpId(attendeeEmpId);

                String temp = (boardroomApplyPO.getAttendeeEmpId() != null)
                    ? boardroomApplyPO.getAttendeeEmpId() : "";
                temp = temp.replaceAll("\\$\\$", "\\$");
                temp = temp.replaceAll("\\$", "\\$\\$");
                temp = temp.replaceAll("\\$\\$\\$", "\\$");
                boardroomApplyPO.setAttendeeEmpId(temp.substring(1,
                        temp.length() - 1));

                String tmp_users = boardroomApplyPO.getAttendeeEmpId();

                if (!"".equals(tmp_users) && (tmp_users != null)) {
                    tmp_users = tmp_users.replaceAll("\\$\\$", ",");
                    tmp_users = tmp_users.substring(1, tmp_users.length() - 1);
                    tmp_users = "$" + getActUsers(tmp_users) + "$";
                    tmp_users = tmp_users.replaceAll(",", "\\$\\$");
                    boardroomApplyPO.setAttendeeEmpId(tmp_users);
                }
            }
        }

        //set 会议材料、附件
        Set Accessory = new HashSet(0);

        // Attachment names and save names are "|"-joined lists paired by position. The save-name
        // list must be at least as long as the name list, and empty names are skipped.
        if ((boardroomFileName != null) && !boardroomFileName.equals("") &&
                !boardroomFileName.equals("null")) {
            String[] fileName = boardroomFileName.split("\\|");
            String[] saveName = boardroomSaveName.split("\\|");

            BdroomAppAccessoryPO bdroomAppAccessoryPO = null;

            for (int i = 0; i < fileName.length; i++) {
                if (!"".equals(fileName[i])) {
                    bdroomAppAccessoryPO = new BdroomAppAccessoryPO();
                    bdroomAppAccessoryPO.setAccessoryname(fileName[i]);
                    bdroomAppAccessoryPO.setAccessorysavename(saveName[i]);
                    Accessory.add(bdroomAppAccessoryPO);
                }
            }
        }

        boardroomApplyPO.setBdRoomAppAccessory(Accessory);

        // The code "15" is stored on the PO as isNewOrOld and also selects the form's custom
        // fields.
        String moduleId = "15";
        boardroomApplyPO.setIsNewOrOld(moduleId);

        FormService fs = new FormService();
        String sql = "";
        String formId = (request.getParameter("formId") == null) ? ""
                                                                 : request.getParameter("formId");
        // Each field row supplies a form field name (arr[0]), a column (arr[3]) and a type code
        // (arr[5]). Codes 1000000 and 1000001 are written unquoted through BigDecimal, with blank
        // as null, so "12.50" gives X=12.50 and a non-number throws. Codes 1000002 and 1000003 are
        // quoted with single quotes doubled, so it's becomes 'it''s'. Fields with other codes are
        // left out.
        String[][] obj = fs.getFormFieldsByWfModuleId(formId, moduleId, null, "1");

        if ((obj != null) && (obj.length > 0)) {
            sql = "update  OA_BOARDROOMAPPLY set ";

            for (int i = 0; i < obj.length; i++) {
                String[] arr = obj[i];
                String[] val = FormHelper.getRequestParamValueByFieldName(arr[0],
                        arr[3], arr[15], arr[5], request);

                String fieldType = arr[5] + "";

                if ((fieldType != null) && !fieldType.equals("") &&
                        !fieldType.equals("null")) {
                    if (fieldType.equals("1000000") ||
                            fieldType.equals("1000001")) {
                        sql += "  " + arr[3] + "=" + ((val[2] == null || val[2].trim().length() == 0) ? "null" : new BigDecimal(val[2].trim()).toPlainString()) + ",";
                    } else if (fieldType.equals("1000002") ||
                            fieldType.equals("1000003")) {
                        sql += "  " + arr[3] + "='" + String.valueOf(val[2]).replace("'", "''") + "',";
                    }
                }
            }
        }

        // The trailing comma is removed and an open where clause is appended; with no custom
        // fields the text stays empty.
        if ((sql != null) && !sql.equals("") && !sql.equals("null") &&
                (sql.length() > 0)) {
            sql = sql.substring(0, sql.length() - 1);
        }

        if ((sql != null) && !sql.equals("") && !sql.equals("null")) {
            sql += " where BOARDROOMAPPLYID=";
        }

        logger.debug("BoardRoomWorkFlow++++自定义字段sql:" + sql);
        list.add(boardroomApplyPO);
        list.add(sql);

        return list;
    }

    public String[] getUserByUseraccounts(String useraccounts) {
        // Finds the employee with the given account and returns {emp_id, empname}. It returns null
        // when the query gives no rows and an array of two empty strings when the query fails.
        // Single quotes in the account are doubled.
        String[] info = new String[2];

        DbOpt dbopt = null;
        String empid = "";
        String empname = "";

        try {
            dbopt = new DbOpt();

            String sql = "select emp_id,empname from org_employee where useraccounts='" +
                ((useraccounts == null) ? null : useraccounts.replace("'", "''")) + "'";
            String[][] emp = dbopt.executeQueryToStrArr2(sql);

            if (emp != null) {
                empid = emp[0][0];
                empname = emp[0][1];
            } else {
                info = null;
            }

            dbopt.close();
        } catch (Exception e) {
            System.out.println("error on boardroomworkflow:::::新增日志:" +
                e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                dbopt.close();
            } catch (SQLException e) {
            }
        }

        if (info != null) {
            info[0] = empid;
            info[1] = empname;
        }

        return info;
    }

    private String getUserByOrg(String orgIdStr) {
        // Expands org ids into employee ids. For each numeric org id it reads ORGIDSTRING and
        // takes the employees of every org whose ORGIDSTRING contains that text. Duplicates are
        // found by looking for ",id," in the result, which is comma-terminated, for example
        // "5,7,". An empty input gives "", and errors are swallowed, leaving the ids found so far.
        String orgIds = "";

        if ((orgIdStr == null) || (orgIdStr.length() < 1)) {
            return orgIds;
        }

        String[] orgIdArr = orgIdStr.split(",");

        DbOpt dbopt = null;
        ResultSet rs = null;

        try {
            dbopt = new DbOpt();

            for (int i = 0; i < orgIdArr.length; i++) {
                if (!isNumericId(orgIdArr[i])) {
                    continue;
                }

                String orgCode = dbopt.executeQueryToStr(
                        "select ORGIDSTRING from ORG_ORGANIZATION where ORG_ID=" +
                        orgIdArr[i].trim());
                rs = dbopt.executeQuery(
                        "select EMP_ID from ORG_ORGANIZATION_USER where ORG_ID in (select ORG_ID from ORG_ORGANIZATION where ORGIDSTRING like '%" +
                        orgCode + "%')");

                if (rs != null) {
                    while (rs.next()) {
                        Object empId = rs.getObject(1);

                        if ((empId != null) &&
                                ((","+orgIds).indexOf(","+empId.toString()+",") < 0)) {
                            orgIds += empId.toString() + ",";
                        }
                    }

                    rs.close();
                }
            }

            dbopt.close();
        } catch (Exception e) {
        } finally {
            try {
                dbopt.close();
            } catch (SQLException e) {
            }
        }

        return orgIds;
    }

    private String getActUsers(String userIdsStr) {
        // Keeps only the ids of employees that are active, not deleted and have an account, and
        // returns them comma-joined in query order. Non-numeric ids are dropped first. More than
        // 800 ids are queried in batches of 800, so 1700 ids make batches of 800, 800 and 100, and
        // the batch results are concatenated. Errors are printed.
        String returnStr = "";
        DbOpt dbopt = null;

        try {
            dbopt = new DbOpt();

            String sql1 = "select EMP_ID from org_employee  where USERISACTIVE =1 and USERACCOUNTS !=' ' and USERACCOUNTS is not null  and USERISDELETED=0 and ";
            StringBuffer sql = new StringBuffer(sql1);
            userIdsStr = numericIdList(userIdsStr);
            String[] arr = userIdsStr.split(",");
            List list = new ArrayList();

            if ((arr != null) && (arr.length > 0)) {
                if (arr.length > 800) {
                    int n = (arr.length / 800);

                    // 每800个人员分批查询
                    int i = 0;

                    for (i = 0; (i * 800) < arr.length; i++) {
                        String str = "";

                        for (int j = 0;
                                (j < 800) && ((i * 800) + j < arr.length); j++) {
                            str += arr[(i * 800) + j] + ",";
                        }

                        if (!"".equals(str)) {
                            str = str.substring(0, str.length() - 1);

                            String[] userArr = dbopt.executeQueryToStrArr1(sql1 +
                                    "EMP_ID in (" + str + ")");

                            if ((userArr != null) && (userArr.length > 0)) {
                                list.add(userArr);
                            }
                        }
                    }
                } else {
                    sql.append("EMP_ID in (" + userIdsStr + ")");

                    String[] userArr = dbopt.executeQueryToStrArr1(sql1 +
                            "EMP_ID in (" + userIdsStr + ")");

                    if ((userArr != null) && (userArr.length > 0)) {
                        list.add(userArr);
                    }
                }
            }

            if ((list != null) && (list.size() > 0)) {
                for (int n = 0; n < list.size(); n++) {
                    String[] _userStr = (String[]) list.get(n);

                    for (int i = 0; i < _userStr.length; i++) {
                        returnStr += _userStr[i] + ",";
                    }
                }
            }

            if (!"".equals(returnStr)) {
                returnStr = returnStr.substring(0, returnStr.length() - 1);
            }

            dbopt.close();
        } catch (Exception e) {
            System.out.println("---错误：" + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                dbopt.close();
            } catch (SQLException e) {
            }
        }

        return returnStr;
    }

    private String getUserByGroup(String groupIdStr) {
        // Concatenates the GROUPUSERSTRING of each numeric group id and turns the result into a
        // comma list. "$1$$2$" and "$3$" join to "$1$$2$$3$", which gives "1,2,3". Values of one
        // character or less are ignored, and errors are swallowed.
        String userStr = "";

        if ((groupIdStr == null) || (groupIdStr.length() < 1)) {
            return userStr;
        }

        String[] groupIdArr = groupIdStr.split(",");

        DbOpt dbopt = null;

        try {
            dbopt = new DbOpt();

            for (int i = 0; i < groupIdArr.length; i++) {
                if (!isNumericId(groupIdArr[i])) {
                    continue;
                }

                String empIdStr = dbopt.executeQueryToStr(
                        "select GROUPUSERSTRING from ORG_GROUP where GROUP_ID=" +
                        groupIdArr[i].trim());

                if ((empIdStr != null) && (empIdStr.length() > 1)) {
                    userStr += empIdStr;
                }
            }

            dbopt.close();
        } catch (Exception e) {
        } finally {
            try {
                dbopt.close();
            } catch (SQLException e) {
            }
        }

        if ((userStr != null) && (userStr.length() > 1)) {
            userStr = (userStr.substring(1, userStr.length() - 1)).replaceAll("\\$\\$",
                    ",");
        }

        return userStr;
    }

    public void delete(HttpServletRequest httpServletRequest, Integer status) {
        // Removes the application through deleteBoardroomApply when p_wf_recordId is not blank or
        // "null"; the id must then be numeric.
        System.out.println("newFlow+++++BoardRoomWorkFlow delete");

        if (!isEmpty(httpServletRequest.getParameter("p_wf_recordId"))) {
            BoardRoomBD boardRoomBD = new BoardRoomBD();
            Long boardroomApplyId = Long.valueOf(httpServletRequest.getParameter(
                        "p_wf_recordId"));
            boardRoomBD.deleteBoardroomApply(boardroomApplyId);
        }
    }

    /**
       * 依申请id给人员发送信息 短信、邮件、注册邮件人员的协同、即时消息提醒
       * @param boardroomApplyId
       * @param ids
       * @param names
       * @param request
       * @return
       */
    public String toSendUser(String boardroomApplyId, String ids, String names,
        HttpServletRequest request) {
        // Notifies extra people of an application. BoardRoomBD.toSendUser must answer "1"; then
        // the first meeting time of the stored application supplies date and times for an instant
        // message, sent with no remind flag checked, an inner mail and, when the user has the
        // right, an SMS. Returns "1" once the notices have been attempted, or "0" for a blank id
        // or a refusal.
        String result = "0";

        if (isEmpty(boardroomApplyId)) {
            return result;
        }

        HttpSession session = request.getSession(true);
        // domainId is cast, so the session must hold it as a String.
        String domainId = (String) session.getAttribute("domainId");
        String userId = session.getAttribute("userId").toString();
        String userName = session.getAttribute("userName").toString();
        String local = session.getAttribute("org.apache.struts.action.LOCALE")
                              .toString();

        String p_wf_processInstanceId = (request.getParameter(
                    "p_wf_processInstanceId") == null) ? ""
                                                       : request.getParameter(
                "p_wf_processInstanceId").toString();
        String p_wf_recordId = (request.getParameter("p_wf_recordId") == null)
            ? "" : request.getParameter("p_wf_recordId").toString();
        String p_wf_taskId = (request.getParameter("p_wf_taskId") == null) ? ""
                                                                           : request.getParameter(
                "p_wf_taskId").toString();

        BoardRoomBD boardRoomBD = new BoardRoomBD();

        String flag = boardRoomBD.toSendUser(boardroomApplyId, ids, names);

        if (!"1".equals(flag)) {
            return result;
        }

        //获取会议申请信息
        Map map = boardRoomBD.selectBoardroomApply(new Long(boardroomApplyId));
        BoardRoomApplyPO boardroomApplyPO = (BoardRoomApplyPO) map.get(
                "boardroomApplyPO");

        Set meetingSet = boardroomApplyPO.getMeetingTime();
        Iterator itor = meetingSet.iterator();

        if (itor == null) {
            return result;
        }

        // Only the first element that the set's iterator yields is used, so with several meeting
        // times the texts describe just that one.
        BoardroomMeetingTimePO mtpo = (BoardroomMeetingTimePO) itor.next();

        if (mtpo == null) {
            return result;
        }

        //即时消息
        Realtimemessage util = new Realtimemessage();
        String receivers = ids; //收件人
        Date destineDate = mtpo.getMeetingDate();
        SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat fomatter1 = new SimpleDateFormat(
                "yyyy年MM月dd日   HH:mm分");
        SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
        int destineDateBeginTime = Integer.parseInt(mtpo.getStartTime());
        int destineDateEndTime = Integer.parseInt(mtpo.getEndTime());
        String motif = boardroomApplyPO.getMotif();
        // The stored application must have a room; its name is the fallback address.
        String boardRoomName = boardroomApplyPO.getBoardroom().getName();

        //初始化时间
        String dateBeginHH = destineDateBeginTime / 3600 + "";
        if (dateBeginHH.length() < 2) {
            dateBeginHH = "0" + dateBeginHH;
        }

        String dateBeginMM = (destineDateBeginTime % 3600 / 60) + "";
        if (dateBeginMM.length() < 2) {
            dateBeginMM = "0" + dateBeginMM;
        }

        String dateEndHH = destineDateEndTime / 3600 + "";
        if (dateEndHH.length() < 2) {
            dateEndHH = "0" + dateEndHH;
        }

        String dateEndMM = (destineDateEndTime % 3600 / 60) + "";
        if (dateEndMM.length() < 2) {
            dateEndMM = "0" + dateEndMM;
        }

        String m_address = request.getParameter("m_address");
        if ((m_address == null) || "null".equals(m_address) ||
                "".equals(m_address)) {
            m_address = boardRoomName;
        }

        //邮件标题
        String mailsubject = "";

        if ("en_us".equals(local)) {
            mailsubject = motif + " meeting will be held from " +
                fomatter2.format(destineDate) + " " + dateBeginHH + ":" +
                dateBeginMM + "-" + dateEndHH + ":" + dateEndMM + " at " +
                boardRoomName;
        } else if ("zh_tw".equals(local)) {
            mailsubject = fomatter.format(destineDate) + dateBeginHH + ":" +
                dateBeginMM + "-" + dateEndHH + ":" + dateEndMM + "在" +
                m_address + "召開" + motif;
        } else {
            mailsubject = fomatter.format(destineDate) + dateBeginHH + ":" +
                dateBeginMM + "-" + dateEndHH + ":" + dateEndMM + "在" +
                m_address + "召开" + motif;
        }

        //即时消息
        util.sendNotify(new UserBD().getUserAccountByIds(receivers), "会议通知",
            mailsubject);

        String path = request.getContextPath();
        String basePath = request.getScheme() + "://" +
            request.getServerName() + ":" + request.getServerPort() + "";
        String mailcontent = mailsubject;
        SysUtils utils = new SysUtils();
        String[] mailRemindType = utils.getMailRemindType(domainId);
        String mailremind_type = mailRemindType[0];

        if (!"1".equals(mailremind_type)) {
            if ("en_us".equals(local)) {
                mailcontent += "\n Directly through the following links to view the details: \n";
            } else if ("zh_tw".equals(local)) {
                mailcontent += "\n通過以下鏈接地址直接查看詳情：\n";
            } else {
                mailcontent += "\n通过以下链接地址直接查看详情：\n";
            }

            String flowurl = "/bpmopen!updateProcess.action?p_wf_processInstanceId=" +
                p_wf_processInstanceId + "&p_wf_recordId=" + p_wf_recordId +
                "&p_wf_openType=mailView" + "&mailForm=mailView" +
                "&moduleId=" + 15;
            String verifyCode = request.getParameter("verifyCode");

            if (EzFlowUtil.judgeNull(verifyCode) &&
                    EzFlowUtil.judgeNull(p_wf_taskId)) {
                if (verifyCode.indexOf("ezFlowTaskId") > 0) {
                    flowurl = "/bpmopen!updateProcess.action?ezFlowTaskId=" +
                        p_wf_taskId + "&p_wf_recordId=" + p_wf_recordId +
                        "&p_wf_openType=mailView&verifyCode=" + URLEncoder.encode(verifyCode, StandardCharsets.UTF_8) +
                        "&mailForm=mailView" + "&moduleId=" + 15;
                }
            } else if (EzFlowUtil.judgeNull(verifyCode) &&
                    EzFlowUtil.judgeNull(p_wf_processInstanceId)) {
                if (verifyCode.indexOf("ezFlowProcessInstanceId") > 0) {
                    flowurl = "/bpmopen!updateProcess.action?ezFlowProcessInstanceId=" +
                        p_wf_processInstanceId + "&p_wf_recordId=" +
                        p_wf_recordId +
                        "&p_wf_openType=mailView&verifyCode=" + URLEncoder.encode(verifyCode, StandardCharsets.UTF_8) +
                        "&mailForm=mailView" + "&moduleId=" + 15;
                }
            }

            flowurl = CommonUtils.getUniUrl(flowurl);
            mailcontent += ("<a href='javascript:void(0);' onclick=javascript:openWin({url:'" +
            flowurl + "',isFull:'false',winName:''})>" + basePath + flowurl +
            "</a>");
        }

        //處理發送郵件的人員
        DbOpt dbopt = null;
        String[][] res = null;
        // The mail goes to the ids and names passed in, exactly as given.
        String mailtoId = ids;
        String mailtoName = names;

        String posterName = Resource.getValue(local, "mail", "mail.sysSender");

        //发送邮件
        InnerMailBD innermailBD = new InnerMailBD();
        String mail_account = CommonUtils.getSessionUserAccount(request);
        String mail_pass = CommonUtils.getSessionUserPassword(request);

        try {
            innermailBD.sendInnerMail(mailsubject, mailcontent, "0", userName,
                new Long(userId), mailtoId, mailtoName,
                session.getAttribute("domainId").toString(), mail_account,
                mail_pass, true);
        } catch (Exception ex1) {
        }

        //短信
        String[] ss = new String[6];
        // The ids go into slot 1, which getSendUserIds splits on "$$", so they must be "$"-wrapped
        // like "$12$$34$". The other slots stay null and are skipped.
        ss[1] = ids;
        String _userIdStr = getSendUserIds(ss);

        // SMS needs the right "09*01*01" and the message setting, but not the remind_sms
        // parameter.
        if (new ManagerBD().hasRight(session.getAttribute("userId").toString(),
                    "09*01*01")) {
            String gid = session.getAttribute("userId").toString();
            String gname = session.getAttribute("userName").toString();
            String oname = session.getAttribute("orgName").toString();

            String userId_sms = gid;
            String userName_sms = gname;
            String orgName_sms = oname;

            messageSettingBD messageSetting = new messageSettingBD();

            if (messageSetting.judgePurviewMessage("会议通知", domainId)) {
                String _message = fomatter.format(destineDate) + "" +
                    destineDateBeginTime / 3600 + ":" +
                    destineDateBeginTime % 3600 / 60 + "-" +
                    destineDateEndTime / 3600 + ":" +
                    destineDateEndTime % 3600 / 60 + "在" + m_address + "召开" +
                    motif + "  (" + fomatter1.format(new Date()) + ")";

                MessageBD messageSend = new MessageBD();
                boolean sendSuccess = messageSend.modelSendMsg(_userIdStr,
                        _message, "", domainId,
                        session.getAttribute("userId").toString());

                if (sendSuccess) {
                    System.out.println("会议通知 短信提醒发送成功！");
                } else {
                    System.out.println("会议通知 短信提醒发送未成功！");
                }
            }
        }

        result = "1";

        return result;
    }

    public String getSendUserIds(String[] params) {
        // Flattens up to six "$"-wrapped id strings into one comma list, without duplicates or
        // empty entries, keeping first-seen order. params must have six entries; null or empty
        // ones are skipped.
        String result = "";

        /*
           私人秘书p_swPersonId,主持人p_emcee,与会人员p_attendeeEmpId,列席人员p_nonvotingEmpId,
           领导p_attendeeLeaderId, 记录人员p_notePerson
        */
        String p_attendeeEmpId = params[0];
        String p_emcee = params[1];
        String p_nonvotingEmpId = params[2];
        String p_attendeeLeaderId = params[3];
        String p_swPersonId = params[4];
        String p_notePerson = params[5];

        String userIdStr = "";

        // In the attendee slot every "$" becomes a comma and doubled commas collapse, then the
        // first and last character are cut, so "$1$$2$" becomes "1,2". The repeated calls cover
        // longer runs of commas.
        if (!isEmpty(p_attendeeEmpId)) {
            userIdStr = p_attendeeEmpId;
            userIdStr = userIdStr.replaceAll("\\$\\$", ",");
            userIdStr = userIdStr.replaceAll("\\$\\$", ",");
            userIdStr = userIdStr.replaceAll("\\$\\$", ",");
            userIdStr = userIdStr.replaceAll(",,", ",");
            userIdStr = userIdStr.replaceAll(",,", ",");
            userIdStr = userIdStr.replaceAll(",,", ",");
            userIdStr = userIdStr.replaceAll("\\$", ",");
            userIdStr = userIdStr.replaceAll(",,", ",");
            userIdStr = userIdStr.replaceAll(",,", ",");
            userIdStr = userIdStr.replaceAll(",,", ",");
            userIdStr = (userIdStr.length() > 1)
                ? userIdStr.substring(1, userIdStr.length() - 1) : "";
        }

        String s0 = "";

        // The other slots are wrapped in "$" and split on "$$": "$3$" becomes "$$3$$", which
        // splits into "" and "3" and adds ",3,". A bare "3" would not split and would stay as
        // "$3$".
        if (!isEmpty(p_emcee)) {
            String emcee = "$" + p_emcee + "$";

            String[] tmp0 = emcee.split("\\$\\$");

            for (int i = 0; i < tmp0.length; i++) {
                s0 += tmp0[i] + ",";
            }
        }

        String s1 = "";

        if (!isEmpty(p_nonvotingEmpId)) {
            String nonvotingEmpId = "$" + p_nonvotingEmpId + "$";

            String[] tmp1 = nonvotingEmpId.split("\\$\\$");

            for (int i = 0; i < tmp1.length; i++) {
                s1 += tmp1[i] + ",";
            }
        }

        String s2 = "";

        if (!isEmpty(p_attendeeLeaderId)) {
            String attendeeLeaderId = "$" + p_attendeeLeaderId + "$";

            String[] tmp2 = attendeeLeaderId.split("\\$\\$");

            for (int i = 0; i < tmp2.length; i++) {
                s2 += tmp2[i] + ",";
            }
        }

        String s3 = "";

        if (!isEmpty(p_swPersonId)) {
            String swPersonId = "$" + p_swPersonId + "$";

            String[] tmp3 = swPersonId.split("\\$\\$");

            for (int i = 0; i < tmp3.length; i++) {
                s3 += tmp3[i] + ",";
            }
        }

        String s4 = "";

        if (!isEmpty(p_notePerson)) {
            String notePerson = "$" + p_notePerson + "$";

            String[] tmp3 = notePerson.split("\\$\\$");

            for (int i = 0; i < tmp3.length; i++) {
                s4 += tmp3[i] + ",";
            }
        }

        // The pieces are joined end to end and doubled commas collapse, then each id is kept once.
        // Example: "1,2" and ",2,3," join to "1,2,2,3,", which yields "1,2,3".
        String _userIdStr = userIdStr + s0 + s1 + s2 + s3 + s4;

        _userIdStr = _userIdStr.replaceAll(",,", ",");
        _userIdStr = _userIdStr.replaceAll(",,", ",");
        _userIdStr = _userIdStr.replaceAll(",,", ",");

        String[] _aaa = _userIdStr.split(",");
        String _bbb = ",";

        for (int i = 0; i < _aaa.length; i++) {
            if (!"".equals(_aaa[i]) &&
                    (_bbb.indexOf("," + _aaa[i] + ",") == -1)) {
                _bbb += _aaa[i] + ",";
            }
        }

        _userIdStr = (_bbb.length() > 1)
            ? _bbb.substring(1, _bbb.length() - 1) : "";
        result = _userIdStr;

        return result;
    }

    protected boolean isEmpty(Object o) {
        // Same rule as elsewhere: null, blank and the untrimmed text "null" count as empty.
        if (o == null) {
            return true;
        }

        String s = null;

        if (!(o instanceof String)) {
            s = o.toString();
        } else {
            s = (String) o;
        }

        if ((s == null) || (s.trim().length() == 0) || "null".equals(s)) {
            return true;
        }

        return false;
    }

    private String getTime(String str) {
        // Pads a one-character value, so "5" becomes "05"; longer values are unchanged, and null
        // throws.
        str = ((str.length() == 1) ? ("0" + str) : str);

        return str;
    }

    private boolean isNumericId(String s) {
        // Accepts an optional minus sign followed by digits, with blanks allowed around them.
        return (s != null) && s.trim().matches("-?\\d+");
    }

    private String numericIdList(String ids) {
        // Keeps only the integer entries, trimmed, so "12, 34,x" becomes "12,34"; null gives "".
        StringBuffer sb = new StringBuffer();

        if (ids == null) {
            return "";
        }

        String[] parts = ids.split(",");

        for (int i = 0; i < parts.length; i++) {
            if (isNumericId(parts[i])) {
                if (sb.length() > 0) {
                    sb.append(",");
                }

                sb.append(parts[i].trim());
            }
        }

        return sb.toString();
    }

    //流程状态同步
    public Map synProcessStatus(Map inVarMap) {
        // Engine callback: workStatus "-1" runs boardroomApplyBack, "100" runs
        // boardroomApplyComplete, and anything else does nothing. Both values must be strings, and
        // p_wf_workStatus must be present. The returned map is always empty.
        Map resultMap = new HashMap();

        String p_wf_recordId = (String) inVarMap.get("p_wf_recordId");
        String p_wf_workStatus = (String) inVarMap.get("p_wf_workStatus");
        //退回
        if (p_wf_workStatus.equals("-1")) {
            boardroomApplyBack(p_wf_recordId);
        }
        //办结
        else if (p_wf_workStatus.equals("100")) {
            boardroomApplyComplete(inVarMap);
        }

        return resultMap;
    }

    public void boardroomApplyBack(String recordId) {
        // Handles a return from the engine side, working from the stored record. The room's
        // doorNumber is set to 1 through modiBoardroom, and the application is saved again with
        // status -2 and no custom-field SQL. The record id must be numeric, and
        // selectBoardroomApply must return the PO under "boardroomApplyPO".
        BoardRoomBD boardRoomBD = new BoardRoomBD();

        BoardRoomApplyPO boardroomApplyPO = new BoardRoomApplyPO();
        Map map = boardRoomBD.selectBoardroomApply(new Long(recordId));
        boardroomApplyPO = (BoardRoomApplyPO) map.get("boardroomApplyPO");

        //归还门牌券
        BoardRoomPO boardRoomPO = boardRoomBD.selectBoardroom((!StringUtils.isEmpty(
                        boardroomApplyPO.getBoardroom()))
                ? boardroomApplyPO.getBoardroom().getBoardroomId()
                : new Long(0));

        if (boardRoomPO != null) {
            boardRoomPO.setDoorNumber(Long.valueOf("1"));
            BoardRoomBD db = new BoardRoomBD();

            Object[] para = new Object[1];
            db.modiBoardroom(boardRoomPO, para);
        }

        // When no room is found, the id 0 is passed on; the type id also falls back to 0 when the
        // application has no type.
        Long boardroomId = (boardRoomPO != null) ? boardRoomPO.getBoardroomId() : new Long(0);

        Long boardroomApplyType = (boardroomApplyPO.getBdroomAppType() != null)
            ? boardroomApplyPO.getBdroomAppType().getBdroomAppTypeId() : new Long(0);
        boardroomApplyPO.setStatus(Integer.valueOf("-2"));
        boolean result = boardRoomBD.modiBoardroomApply(boardroomApplyPO,
                new Long(recordId), boardroomId, boardroomApplyType, "");
    }

    public void boardroomApplyComplete(Map inMap) {
        // Handles completion from the engine side using only the stored application. The locale is
        // fixed to zh_cn, so texts take the default Chinese form. The record is saved again as
        // stored, calendar events are made for the receivers, reminders go out on the channels
        // named in isNotRemind, and the status column is finally set to 0 by SQL. domainId,
        // p_wf_curUserId and p_wf_recordId must be strings in the map, and the application must
        // have a room.
        String domainId = (String) inMap.get("domainId");
        String userId = (String) inMap.get("p_wf_curUserId");
        String boardroomApplyId = (String) inMap.get("p_wf_recordId");
        String p_wf_processInstanceId = (String) inMap.get(
                "p_wf_processInstanceId");
        String local = "zh_cn";

        BoardRoomBD boardRoomBD = new BoardRoomBD();

        BoardRoomApplyPO boardroomApplyPO = new BoardRoomApplyPO();
        Map map = boardRoomBD.selectBoardroomApply(new Long(boardroomApplyId));
        boardroomApplyPO = (BoardRoomApplyPO) map.get("boardroomApplyPO");

        String boardroomApplyType = "0";
        Long boardroomId = boardroomApplyPO.getBoardroom().getBoardroomId();

        if (boardroomApplyPO.getBdroomAppType() != null) {
            boardroomApplyType = boardroomApplyPO.getBdroomAppType()
                                                 .getBdroomAppTypeId() + "";
        }

        // The PO is saved back without changes and with no custom-field SQL.
        boolean result = boardRoomBD.modiBoardroomApply(boardroomApplyPO,
                new Long(boardroomApplyId), boardroomId,
                Long.valueOf(boardroomApplyType), "");

        // isNotRemind is the "|"-joined channel list built by setPO. It must not be null, since
        // indexOf is called on it below.
        String isNotRemind = boardroomApplyPO.getIsNotRemind();
        System.out.println("-------------------发送提醒：" + isNotRemind);

        BoardRoomPO boardRoomPO = boardRoomBD.selectBoardroom((!StringUtils.isEmpty(
                        boardroomApplyPO.getBoardroom()))
                ? boardroomApplyPO.getBoardroom().getBoardroomId()
                : new Long(0));
        //即时消息

        /*主持人、列席人员、领导*/

        String receivers = (boardroomApplyPO.getEmcee() +
            ((boardroomApplyPO.getNonvotingEmpId() == null)
                ? "" : boardroomApplyPO.getNonvotingEmpId()) +
            ((boardroomApplyPO.getAttendeeLeaderId() == null)
                ? "" : boardroomApplyPO.getAttendeeLeaderId()));

        // Here the receivers are emcee, nonvoting attendees and leaders. Attendee ids are added
        // below in the same batches of 500 as in complete, except that each batch's accounts are
        // preceded by a comma.
        String attendeeEmpIds = (boardroomApplyPO.getAttendeeEmpId() == null)
            ? "" : boardroomApplyPO.getAttendeeEmpId();
        String users = "";

        String aIds;
        users += new UserBD().getUserAccountByIds(receivers);

        if ((attendeeEmpIds != null) && !attendeeEmpIds.equals("")) {
            aIds = attendeeEmpIds.replaceAll("\\$\\$", ",");
            aIds = aIds.substring(1, aIds.length() - 1);

            String[] arr = aIds.split(",");
            String newIds = "";

            if (arr.length > 500) {
                int n = (arr.length / 500);

                // 每500个人员分批查询账号
                for (int i = 0; (i * 500) < arr.length; i++) {
                    String str = "";

                    for (int j = 0;
                            (j < 500) && ((i * 500) + j < arr.length);
                            j++) {
                        str += arr[(i * 500) + j] + ",";
                    }

                    if (!"".equals(str) && (str.length() > 0)) {
                        str = "$" + str.substring(0, str.length() - 1) + "$";
                        str = str.replaceAll(",", "\\$\\$");
                        users += "," + new UserBD().getUserAccountByIds(str);
                        receivers += str;
                    }
                }
            } else {
                users += "," + new UserBD().getUserAccountByIds(attendeeEmpIds);
                receivers += attendeeEmpIds;
            }
        }

        String attendIds = receivers;
        String attends = boardroomApplyPO.getEmceeName() +
            ((boardroomApplyPO.getNonvoting() == null)
                ? "" : boardroomApplyPO.getNonvoting()) +
            ((boardroomApplyPO.getAttendeeLeader() == null)
                ? "" : boardroomApplyPO.getAttendeeLeader()) +
            ((boardroomApplyPO.getAttendee() == null)
                ? "" : boardroomApplyPO.getAttendee());

        receivers = getSendUserIds(new String[] { receivers, "", "", "", "", "" });

        Set meetingTime = boardroomApplyPO.getMeetingTime();
        Iterator itor = meetingTime.iterator();

        Calendar now = Calendar.getInstance();
        SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat fomatter1 = new SimpleDateFormat(
                "yyyy年MM月dd日   HH:mm分");
        SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");

        String motif = boardroomApplyPO.getMotif();
        String boardRoomName = boardRoomPO.getName();

        String times = "";

        int j = 0;

        // The time text lists every stored meeting time in the set's iteration order, each as date
        // plus padded begin and end times and a trailing space; the final space is kept.
        while (itor.hasNext()) {
            BoardroomMeetingTimePO tt = (BoardroomMeetingTimePO) itor.next();
            now.setTime(tt.getMeetingDate());

            int startTime = Integer.parseInt(tt.getStartTime());
            int endTime = Integer.parseInt(tt.getEndTime());

            String dateBeginHH = startTime / 3600 + "";
            if (dateBeginHH.length() < 2) {
                dateBeginHH = "0" + dateBeginHH;
            }

            String dateBeginMM = (startTime % 3600 / 60) + "";
            if (dateBeginMM.length() < 2) {
                dateBeginMM = "0" + dateBeginMM;
            }

            String dateEndHH = endTime / 3600 + "";
            if (dateEndHH.length() < 2) {
                dateEndHH = "0" + dateEndHH;
            }

            String dateEndMM = (endTime % 3600 / 60) + "";
            if (dateEndMM.length() < 2) {
                dateEndMM = "0" + dateEndMM;
            }
            times += fomatter.format(now.getTime()) + dateBeginHH + ":" +
                dateBeginMM + "-" + dateEndHH + ":" + dateEndMM + " ";

            j++;
        }

        // The address is the room's location, or its name when the location is empty.
        String m_address = (boardRoomPO.getLocation() != null)
            ? boardRoomPO.getLocation() : "";
        if ((m_address == null) || "null".equals(m_address) ||
                "".equals(m_address)) {
            m_address = boardRoomName;
        }

        //邮件标题
        String mailsubject = "";

        if ("en_us".equals(local)) {
            mailsubject = motif + " meeting will be held from " + times +
                " at " + boardRoomName;
        } else if ("zh_tw".equals(local)) {
            mailsubject = times + "在" + m_address + "召開" + motif;
        } else {
            mailsubject = times + "在" + m_address + "召开" + motif;
        }

        EventBD eventBD = new EventBD();

        // Events are made for every receiver and meeting time, without the isNewMeeting check that
        // complete makes. For each meeting time its event ids are written to its
        // OA_BOARDROOM_MEETINGTIME row, and all of them go to the application when any were made.
        if ((receivers == null) || "".equals(receivers)) {
        } else {
            String[] receiversAccount = receivers.split(",");

            String eventIds = "";
            itor = meetingTime.iterator();

            while (itor.hasNext()) {
                String tmp_event_ids = "";
                BoardroomMeetingTimePO tt = (BoardroomMeetingTimePO) itor.next();
                now.setTime(tt.getMeetingDate());

                int startTime = Integer.parseInt(tt.getStartTime());
                int endTime = Integer.parseInt(tt.getEndTime());

                for (int i = 0; i < receiversAccount.length; i++) {
                    DbOpt dbopt = null;
                    String empid = "";
                    String empname = "";

                    try {
                        dbopt = new DbOpt();

                        // As in complete, the continue stays inside try, so the connection is
                        // still closed.
                        if (!isNumericId(receiversAccount[i])) {
                            continue;
                        }

                        String sql = "select emp_id,empname from org_employee where emp_id=" +
                            receiversAccount[i].trim();
                        String[][] emp = dbopt.executeQueryToStrArr2(sql);

                        // 查不到人员时不为其添加日程
                        if (emp == null) {
                            continue;
                        }

                        if (emp != null) {
                            empid = emp[0][0];
                            empname = emp[0][1];
                        }

                        dbopt.close();
                    } catch (Exception e) {
                        System.out.println(
                            "error on boardroomworkflow:::::新增日志:" +
                            e.getMessage());
                        e.printStackTrace();
                    } finally {
                        try {
                            dbopt.close();
                        } catch (Exception e) {
                        }
                    }

                    String eventId = eventBD.meetingAddEvent_(motif,
                            boardRoomName, mailsubject,
                            new Long(now.getTime().getTime()),
                            new Long(now.getTime().getTime()),
                            new Integer(startTime), new Integer(endTime),
                            new Integer(0), new Integer(1), new Long(86400),
                            new Integer(0), new Long(empid), empname,
                            new Long(domainId), attendIds, attends);
                    eventIds += eventId + ",";
                    tmp_event_ids += eventId + ",";
                }

                //进行更新OA_BOARDROOM_MEETINGTIME表中EVENTID欄位之值
                DbOpt dbopt_obm = null;

                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd");
                    String tmp_destineDate = dateFormat.format(now.getTime());
                    dbopt_obm = new DbOpt();

                    StringBuffer obm_sql = new StringBuffer();
                    obm_sql.append(
                        "update OA_BOARDROOM_MEETINGTIME set EVENTID='");
                    obm_sql.append(tmp_event_ids.substring(0,
                            tmp_event_ids.length() - 1));
                    obm_sql.append("' where MEETINGTIME=EZOFFICE.FN_STRTODATE('");
                    obm_sql.append(tmp_destineDate);
                    obm_sql.append("','S') and startTime=");
                    obm_sql.append(new Integer(startTime));
                    obm_sql.append(" and endTime=");
                    obm_sql.append(new Integer(endTime));
                    obm_sql.append(" and APPLYID=");
                    obm_sql.append(boardroomApplyId);
                    dbopt_obm.executeUpdate(obm_sql.toString());
                    dbopt_obm.close();
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                    e.printStackTrace();
                } finally {
                    try {
                        dbopt_obm.close();
                    } catch (SQLException ex) {
                    }
                }
            }

            if (eventIds.length() > 0) {
                boardRoomBD.setEvent(new Long(boardroomApplyId),
                    eventIds.substring(0, eventIds.length() - 1));
            }
        }

        String _userIdStr = getSendUserIds(new String[] {
                boardroomApplyPO.getAttendeeEmpId(),
                boardroomApplyPO.getEmcee(),
                boardroomApplyPO.getNonvotingEmpId(),
                boardroomApplyPO.getAttendeeLeaderId(),
                boardroomApplyPO.getSwPersonId(),
                boardroomApplyPO.getNotePerson() });

        String basePath = PropertiesUtil.getInstance().getRootPath();

        //邮件设置
        ConfigXMLReader reader = new ConfigXMLReader();
        // The link base comes from the Server attribute of the OAIP configuration and replaces the
        // root path read just before.
        basePath = reader.getAttribute("OAIP", "Server");

        String mailcontent = mailsubject;

        if (isNotRemind.indexOf("mail") >= 0) {
            if ("en_us".equals(local)) {
                mailcontent += "\n Directly through the following links to view the details: \n";
            } else if ("zh_tw".equals(local)) {
                mailcontent += "\n通過以下鏈接地址直接查看詳情：\n";
            } else {
                mailcontent += "\n通过以下链接地址直接查看详情：\n";
            }

            // The mail link carries a verify code that EncryptUtil makes for the current user over
            // p_wf_recordId and this record id.
            EncryptUtil encryptUtil = new EncryptUtil(userId);
            String verifyCode = encryptUtil.getSysEncoderKeyVlaue("p_wf_recordId",
                    boardroomApplyId, "WFDealWithAction");

            String flowurl = "/ezflowopen!updateProcess.action?p_wf_recordId=" +
                boardroomApplyId + "&p_wf_openType=mailView" +
                "&p_wf_processInstanceId=" + p_wf_processInstanceId +
                "&p_wf_moduleId=" + 15 + "&verifyCode=" + verifyCode +
                "&mailForm=mailView";
            flowurl = CommonUtils.getUniUrl(flowurl);
            mailcontent += ("<a href='javascript:void(0);' onclick=javascript:openWin({url:'" +
            flowurl + "',isFull:'false',winName:''})>" + basePath + flowurl +
            "</a>");
        }

        DbOpt dbopt = null;
        String[][] res = null;
        String mailtoId = "";
        String mailtoName = "";

        try {
            dbopt = new DbOpt();

            // Mail recipients are the stored raw id strings of attendees, nonvoting attendees,
            // leaders, emcee and swpersonid, joined end to end.
            String sql1 = "select attendee,attendeeEmpId,nonvoting,nonvotingEmpId,attendeeLeader,attendeeLeaderId,NOTEPERSON,NOTEPERSONNAME,emcee,emceename,swperson,swpersonid from oa_boardroomapply  where boardroomapplyid=" +
                boardroomApplyId;
            res = dbopt.executeQueryToStrArr2(sql1, 12);

            if (res.length > 0) {
                String attendee = res[0][0];
                String attendeeEmpId = res[0][1];
                String nonvoting = res[0][2];
                String nonvotingEmpId = res[0][3];
                String attendeeLeader = res[0][4];
                String attendeeLeaderId = res[0][5];
                String notePerson = res[0][6];
                String notePersonName = res[0][7];
                String emcee = res[0][8];
                String emceename = res[0][9];
                String swperson = (isEmpty(res[0][10]) ? "" : res[0][10]);
                String swpersonid = (isEmpty(res[0][11]) ? "" : res[0][11]);
                mailtoId = attendeeEmpId + nonvotingEmpId + attendeeLeaderId +
                    emcee + swpersonid;
                mailtoName = attendee + nonvoting + attendeeLeader +
                    notePersonName + emceename + swperson;
            }

            dbopt.close();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(
                "BoardRoomWorkFlow complete error on sendMail:" +
                e.getMessage());
        } finally {
            try {
                dbopt.close();
            } catch (Exception e) {
            }
        }

        String posterName = Resource.getValue(local, "mail", "mail.sysSender");

        //发送邮件
        if (isNotRemind.indexOf("mail") >= 0) {
            // Mail goes out only when isNotRemind contains "mail", with the system sender name
            // from the mail resources and sender id 0.
            InnerMailBD innermailBD = new InnerMailBD();

            try {
                innermailBD.sendInnerMail(mailsubject, mailcontent, posterName,
                    new Long("0"), mailtoId, mailtoName, domainId);
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
        }

        //即时消息提醒
        if (isNotRemind.indexOf("im") >= 0) {
            // Instant messages go to the account list when isNotRemind contains "im".
            Realtimemessage util = new Realtimemessage();
            util.sendNotify(users, "会议通知", mailsubject);
        }

        //移动短信、企业号发送提醒
        if (isNotRemind.indexOf("mobile") >= 0) {
            // When isNotRemind contains "mobile", WeiXinBD sends a message to the flattened
            // receivers. It is built from the first meeting time that
            // getBoardroomMeetingTimeByAppId returns (date, start seconds, end seconds), and
            // failures are printed.
            Map params = new HashMap();
            params.put("boardroomApplyId", boardroomApplyId);

            String[] results_ = boardRoomBD.getBoardroomMeetingTimeByAppId(boardroomApplyId +
                    "");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            try {
                Date dates = format.parse(results_[0]);
                SimpleDateFormat sdformat = new SimpleDateFormat("yyyy年MM月dd日");
                String date = sdformat.format(dates);
                long start_time = Long.valueOf(results_[1].toString());
                long end_time = Long.valueOf(results_[2].toString());

                String dateBeginHH = start_time / 3600 + "";
                if (dateBeginHH.length() < 2) {
                    dateBeginHH = "0" + dateBeginHH;
                }

                String dateBeginMM = (start_time % 3600 / 60) + "";
                if (dateBeginMM.length() < 2) {
                    dateBeginMM = "0" + dateBeginMM;
                }

                String dateEndHH = end_time / 3600 + "";
                if (dateEndHH.length() < 2) {
                    dateEndHH = "0" + dateEndHH;
                }

                String dateEndMM = (end_time % 3600 / 60) + "";
                if (dateEndMM.length() < 2) {
                    dateEndMM = "0" + dateEndMM;
                }

                String dateTime = date + dateBeginHH + ":" + dateBeginMM +
                    "-" + dateEndHH + ":" + dateEndMM;

                String title = "新会议：" + boardroomApplyPO.getEmceeName() + "在" +
                    dateTime + "的" + boardroomApplyPO.getMotif() +
                    "等待您的参与！";

                //微信
                WeiXinBD weixinbd = new WeiXinBD();
                weixinbd.sendMsg(receivers, title, null, null, null,
                    "meetingText", params);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        //将申请的状态改为正式草稿
        boardroomApplyPO.setStatus(Integer.valueOf("0"));
        // The status reaches the database through this SQL update; the setStatus call just above
        // changes only the loaded PO.
        this.updateStatus(boardroomApplyId);

        Map maptest = boardRoomBD.selectBoardroomApply(new Long(boardroomApplyId));

        BoardRoomApplyPO boardroomApplyPO1 = new BoardRoomApplyPO();
        boardroomApplyPO1 = (BoardRoomApplyPO) maptest.get("boardroomApplyPO");
        String test = boardroomApplyPO1.getStatus().toString();
    }

    public boolean updateStatus(String boardroomApplyId) {
        // Sets status 0 on the application, binding the named parameter :boardroomApplyId from
        // varMap. Returns what excuteBySQLWithVarMap reports, or false when it throws.
        List resultList = null;
        boolean result = false;
        String sql;

        sql = "update oa_boardroomapply set status = 0 where boardroomapplyid =:boardroomApplyId";

        Map<String, Object> varMap = new HashMap<String, Object>();
        varMap.put("boardroomApplyId", boardroomApplyId);

        Dbutil dbu = new Dbutil();

        try {
            result = dbu.excuteBySQLWithVarMap(sql, varMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public String saveSeatcardFile(HttpServletRequest request,
        String recordId) {
        SqlUtil sqlutil = new SqlUtil();

        String rootPath = PropertiesUtil.getInstance().getRootPath();
        String path = request.getRealPath("");
        path += "/upload/customform/";
        System.out.println(
            "path>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + path);

        String sql = "select whir$cust_f3089,seatcard from \toa_boardroomapply where BOARDROOMAPPLYID=? ";
        String[][] infoArr = sqlutil.getStrings(sql, 2,
                new Object[] { recordId });

        if ((infoArr != null) && (infoArr.length > 0)) {
            String seatcard = (infoArr[0][1] == null) ? "" : infoArr[0][1].trim();
            String isprint = infoArr[0][0];

            //如果给座牌为空，则不生成座牌
            if ("".equals(seatcard) || !"1".equals(isprint)) {
                return null;
            }

            String fileName = "";
            String fileSaveName = "";
            String[] arr = seatcard.split("，");
            String myRandom = "";

            if ((arr != null) && (arr.length > 0)) {
                for (int i = 0; i < arr.length; i++) {
                    String userName = arr[i];

                    // A two-character name gets two spaces in the middle, so "AB" prints as "A
                    // B"; the spaced form is also the file's display name.
                    if (userName.length() == 2) {
                        userName = userName.substring(0, 1) + "  " +
                            userName.substring(1, 2);
                    }

                    myRandom = new Random().getRandom();

                    String _fileSaveName = myRandom + ".doc";
                    String _fileName = userName + ".doc";

                    boolean result = saveFile(userName, _fileSaveName, path);

                    if (result) {
                        // Files sit in a folder named by the first six characters of the save
                        // name, so the random value must have at least six characters.
                        File file = new File(path + "/" +
                                _fileSaveName.substring(0, 6) + "/" +
                                _fileSaveName);

                        int size = (int) file.length();
                        sql = "insert into oa_allattach values (?,?,'','')";

                        Object[] obj = { _fileSaveName, size + "" };
                        sqlutil.excuteToUpdate(sql, obj);

                        fileName += _fileName + "|";
                        fileSaveName += _fileSaveName + "|";
                    }
                }
            }

            if (!"".equals(fileName)) {
                //保存信卡附件
                sql = "update oa_boardroomapply set whir$cust_xkfj=?  where BOARDROOMAPPLYID=? ";
                // The stored value is the save names, a semicolon, then the display names, each
                // name followed by "|"; two cards give save1|save2|;name1|name2|.
                sqlutil.excuteToUpdate(sql,
                    new Object[] {
                        fileSaveName + ";" + fileName, recordId
                    });
            }
        }

        return null;
    }

    public boolean saveFile(String userName, String fileSaveName,
        String path) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        boolean result = false;

        try {
            dataMap.put("id1", userName);
            dataMap.put("id2", userName);

            Configuration configuration = new Configuration();
            configuration.setDefaultEncoding("utf-8");
            configuration.setDirectoryForTemplateLoading(new File(path));

            String filepath = path + "/" + fileSaveName.substring(0, 6) + "/" +
                fileSaveName;

            File outFile = new File(filepath);

            Template template = configuration.getTemplate("seatcard.ftl", "utf-8");

            Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
                        outFile), "utf-8"), 10240);
            template.process(dataMap, out);
            out.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
