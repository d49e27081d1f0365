/*
 * Handles workflow annotation (批注) requests: it shows the add and edit pages, saves a new
 * annotation built from request parameters and the session user, and updates or deletes
 * annotations only when the session user wrote them. Page methods return a view name, while the
 * save, update and delete methods write their answer through the inherited printResult or
 * printJsonResult and return null. Each data call creates a new BPMFlowMessageBD, and the only
 * state the methods share is the inherited request.
 */
package com.cytenia.ezoffice.bpm.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.bpm.bd.BPMFlowMessageBD;
import com.cytenia.ezoffice.bpm.po.BPMFlowMessagePO;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class BPMFlowMessageAction extends BaseActionSupport {
    private static Logger logger = Logger.getLogger(BPMFlowMessageAction.class.getName());
    public static final String MODULE_CODE = "BPMFlowMessageAction";

    /**
     * 新增批注页面
     *
     * @return
     */
    public String addMessage() {
        return "addMessage";
    }

    /**
     * 保存批注
     *
     * @return null
     */
    public String saveMessage() {
        String messageProcessId = "";
        String messageProcinstId = "";
        String messageRecordId = "";
        String messageActivity = "";
        String messageTaskId = "";
        // Each missing parameter becomes an empty string, so the later equals checks never meet
        // null.
        messageProcessId = request.getParameter("processId") == null ? "" : request.getParameter("processId");
        messageProcinstId = request.getParameter("processInstanceId") == null ? "" : request.getParameter("processInstanceId");// processInstanceId
        messageRecordId = request.getParameter("recordId") == null ? "" : request.getParameter("recordId");// recordId
        messageActivity = request.getParameter("activityName") == null ? "" : request.getParameter("activityName"); // 活动Id
        messageTaskId = request.getParameter("taskId") == null ? "" : request.getParameter("taskId"); // 任务Id

        // An empty task id or the literal text "null" (which some clients send) becomes "start".
        // For example, a missing taskId gives "" and then "start".
        if (messageTaskId.equals("") || messageTaskId.equals("null")) {
            messageTaskId = "start";
        }
        // An empty or "null" process instance id is stored as "-1".
        if (messageProcinstId.equals("") || messageProcinstId.equals("null")) {
            messageProcinstId = "-1";
        }
        String messageTitle = request.getParameter("remindTitle") == null ? "" : request.getParameter("remindTitle");

        // The "0" default applies only when the parameter is absent. An empty messageType is kept
        // as an empty string.
        String messageType = request.getParameter("messageType") == null ? "0" : request.getParameter("messageType"); // 批注类型
        logger.debug("messageProcessId--saveMessage--->" + messageProcessId);
        logger.debug("messageProcinstId--saveMessage--->" + messageProcinstId);
        logger.debug("messageRecordId--saveMessage--->" + messageRecordId);
        logger.debug("messageTaskId--saveMessage--->" + messageTaskId);
        logger.debug("messageActivity--saveMessage--->" + messageActivity);
        logger.debug("messageTitle--saveMessage--->" + messageTitle);
        logger.debug("messageType--saveMessage--->" + messageType);
        String messageContent = request.getParameter("message_Content") == null ? "" : request.getParameter("message_Content");  // 批注内容

        // Trimming here means content made only of spaces is saved as an empty string.
        messageContent = messageContent.trim();
   
        logger.debug("messageContent--saveMessage--->" + messageContent);
        Long messageUserId = CommonUtils.getSessionUserId(request); // 批注用户ID
        String messageUserName = CommonUtils.getSessionUserName(request); // 批注用户名称
        Long messageOrgId = CommonUtils.getSessionOrgId(request); // 批注用户所属机构ID
        String messageOrgName = CommonUtils.getSessionOrgName(request); // 批注用户机构名称
        // The handler name is always the session user's name, whatever the request sends.
        String messageDealName = messageUserName;    // 处理人

        String realFileName = request.getParameter("realFileName") == null ? "" : request.getParameter("realFileName");
        String saveFileName = request.getParameter("saveFileName") == null ? "" : request.getParameter("saveFileName");

        // This one Date is both stored on the record and formatted into the response, so the two
        // always match.
        Date messageDate = new Date();
        BPMFlowMessageBD messageBD = new BPMFlowMessageBD();

        BPMFlowMessagePO po = new BPMFlowMessagePO();

        po.setMessageTitle(messageTitle);   // 设置批注标题
        po.setMessageContent(messageContent);//设置批注内容
        po.setMessageDate(messageDate);     //设置批注日期
        po.setMessageUserId(messageUserId); //设置批注用户ID
        po.setMessageUserName(messageUserName); //设置批注用户名称
        po.setMessageOrgId(messageOrgId); //设置批注机构ID
        po.setMessageOrgName(messageOrgName); //批注用户机构名称
        po.setMessageProcessId(messageProcessId); //设置ProcessID
        po.setMessageProcinstId(messageProcinstId); //设置ProcessInstanceID
        po.setMessageRecordId(messageRecordId); //设置RecordID
        // New records start with the new-flag and delete-flag both set to "0".
        po.setMessageIsNew("0"); //设置是否新批注
        po.setMessageActivity(messageActivity);
        po.setMessageDealName(messageDealName);
        po.setMessageFileName(realFileName);    // 附件原始文件名
        po.setMessageSaveName(saveFileName);    // 附件文件名
        po.setMessageType(messageType);
        po.setMessageTaskId(messageTaskId);
        po.setMessageIsDel("0");

        // The id returned by the save is passed back to the client so the page can refer to the
        // new annotation.
        Long messageId = messageBD.saveFlowMessage(po);
        logger.debug("messageId--saveMessage--->" + messageId);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The response is built by hand. Client-supplied values go through escapeJson, the numeric
        // id needs no escaping, and the date uses the minute-precision pattern above, for example
        // "2024-01-05 09:30".
        String json = "{\"messageId\":\"" + messageId + "\",\"messageDate\":\"" + sdf.format(messageDate)
                        + "\",\"realFileName\":\"" + escapeJson(realFileName) + "\",\"saveFileName\":\"" + escapeJson(saveFileName)
                        + "\",\"messageType\":\"" + escapeJson(messageType) + "\"}";
        logger.debug("json----->" + json);
        printResult("success", json);

        // Returning null means no view is forwarded, because the response has already been
        // written.
        return null;
    }

    /**
     * 修改批注页面
     * 
     * @return  "modiMessage"
     */
    public String modiMessage() {
        String messageContent = "";
        String messageId = request.getParameter("messageId") == null ? "" : request.getParameter("messageId");

        // With no messageId the page opens with empty content. A non-numeric id makes Long.valueOf
        // throw NumberFormatException.
        if (!CommonUtils.isEmpty(messageId)) {
            BPMFlowMessageBD messageBD = new BPMFlowMessageBD();
            BPMFlowMessagePO po = messageBD.getBPMFlowMessagePO(Long.valueOf(messageId));
            messageContent = po.getMessageContent() == null ? "" : po.getMessageContent();
        }

        // The edit page reads the current text from this request attribute.
        request.setAttribute("messageContent", messageContent);

        return "modiMessage";
    }

    /**
     * 修改批注内容
     * 
     * @return
     */
    public String updateMessage() {
        String messageId = "";
        String messageContent = "";
        messageId = request.getParameter("messageId") == null ? "" : request.getParameter("messageId");
        messageContent = request.getParameter("message_Content") == null ? "" : request.getParameter("message_Content");
        messageContent = messageContent.trim();
      
        logger.debug("messageContent----->" + messageContent);
        if (!CommonUtils.isEmpty(messageId)) {
            BPMFlowMessageBD messageBD = new BPMFlowMessageBD();
            BPMFlowMessagePO po = messageBD.getBPMFlowMessagePO(Long.valueOf(messageId));
            Long sessionUserId = CommonUtils.getSessionUserId(request);
            // The content changes only when the stored author id equals the session user id.
            // Otherwise nothing is written.
            if (po != null && sessionUserId != null && sessionUserId.equals(po.getMessageUserId())) {
                messageBD.updateMessageContentByMessageId(messageId, messageContent);
            }
        }

        // "success" is printed whether or not the update ran, so the client cannot tell the two
        // cases apart.
        printResult("success");

        return null;
    }

    /**
     * 删除批注
     * 
     * @return  null
     */
    public String delMessage() {
        // messageId may hold several comma-separated ids here, unlike in updateMessage.
        String messageIds = request.getParameter("messageId");
        logger.debug("messageIds--delMessage--->" + messageIds);
        if (!CommonUtils.isEmpty(messageIds)) {
            BPMFlowMessageBD messageBD = new BPMFlowMessageBD();
            // 只删除当前用户自己的批注，同修改批注
            Long sessionUserId = CommonUtils.getSessionUserId(request);
            String ownMessageIds = "";
            String[] messageIdArr = messageIds.split(",");
            for (int i = 0; i < messageIdArr.length; i++) {
                // Empty pieces, such as the one produced by "1,,2", are skipped instead of being
                // parsed.
                BPMFlowMessagePO po = CommonUtils.isEmpty(messageIdArr[i]) ? null : messageBD.getBPMFlowMessagePO(Long.valueOf(messageIdArr[i]));
                if (po != null && sessionUserId != null && sessionUserId.equals(po.getMessageUserId())) {
                    // Owned ids are collected with a trailing comma. For example, if ids 3 and 7
                    // are owned, the result is "3,7,". If none are owned, the result is an empty
                    // string.
                    ownMessageIds += messageIdArr[i] + ",";
                }
            }
            // Only ids that passed the ownership check reach the delete call.
            messageBD.deleteMessagePO(ownMessageIds);

        }

        // The flag is "1" even when nothing was deleted.
        String json = "{\"flag\":\"1\"}";
        printJsonResult(json);
        return null;
    }

    private static String escapeJson(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                default:
                    // Escaping the angle brackets and ampersand keeps the JSON from closing or
                    // opening markup if it is placed in an HTML page. The two separators are
                    // escaped because JavaScript string literals have historically treated them as
                    // line breaks.
                    if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", Integer.valueOf(c)));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}
