/*
 * Turns request documents into calls on FlowMessageService to list, save, update and delete flow
 * messages, and turns the results back into XML fragments. Each public method reads named child
 * elements of the root of the inherited doc, using an empty string for any element that is
 * missing. It then calls a fresh FlowMessageService and records a status code with its text
 * through the inherited setMessage, "1" for success and "0" for failure. The returned string is a
 * bare fragment with no root element, or empty when there is nothing to report.
 */
package com.cytenia.service.parse;

import com.cytenia.ezoffice.bpm.po.BPMFlowMessagePO;
import com.cytenia.service.api.flowmessage.FlowMessageService;
import com.cytenia.service.common.AbstractParse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;

/**
 * One instance wraps one request document; the constructor hands it to AbstractParse, and every
 * method here reads it through the doc field.
 */
public class FlowMessageParse extends AbstractParse {
    
    private static Logger logger = Logger.getLogger(FlowMessageParse.class.getName());
    
    public FlowMessageParse(Document doc) {
        super(doc);
    }
    
    /**
     * 获取便签列表
     * 
     * @return
     */
    @SuppressWarnings("unchecked")
    public String getFlowMessageList() {
        // Stays empty when the service returns no rows, and the status is still set to "1", so an
        // empty list is reported as success rather than failure.
        String result = "";
        
        // 获得根元素
        Element rootElement = doc.getRootElement();
        
        // 获得记录id，先获得记录id元素
        Element messageRecordIdElement = rootElement.getChild("recordId");
        
        String messageRecordId = "";
        
        // 获得记录id元素的内容
        if (messageRecordIdElement != null && messageRecordIdElement.getValue() != null) {
            // Without a recordId element the service is still called, with an empty string as the
            // record id.
            messageRecordId = messageRecordIdElement.getValue();
        }
        
        // 调用服务接口
        FlowMessageService service = new FlowMessageService();
        List messageList = new ArrayList();
        
        // Each list element is cast to an Object[] row that must hold at least 11 columns (indexes
        // 0 to 10); index 1 is never read.
        messageList = service.getFlowMessageList(messageRecordId);
        
        // 组织返回的XML格式
        if (messageList != null && messageList.size() > 0) {
            for (int i=0; i<messageList.size(); i++) {
                Object[] obj = (Object[])messageList.get(i);
                // A null column becomes an empty string, so every tag below is always emitted,
                // possibly empty.
                String type  = obj[8]==null?"":obj[8].toString();
                String messageId = obj[0]==null?"":obj[0].toString();
                String messageContent = obj[2]==null?"":obj[2].toString();
                String messageDate = obj[3]==null?"":obj[3].toString();
                String messageUserId = obj[4]==null?"":obj[4].toString();
                String messageUserName = obj[5]==null?"":obj[5].toString();
                String messageSaveName = obj[6]==null?"":obj[6].toString();
                String messageFileName = obj[7]==null?"":obj[7].toString();
                String messageTaskId = obj[9]==null?"":obj[9].toString();
                String messageOrgId = obj[10]==null?"":obj[10].toString();
                
                // 内容中的"]]>"需拆开，避免提前结束CDATA段
                messageContent = messageContent.replace("]]>", "]]]]><![CDATA[>");
                
                // One filelist block is appended per row, in the order the service returned them,
                // with no enclosing element around the blocks.
                result += "<filelist>";
                result += "<type>" + type + "</type>";
                result += "<messageId>" + messageId + "</messageId>";
                // With the split above, content "a]]>b" becomes "a]]]]><![CDATA[>b", which closes
                // one CDATA section after "]]" and opens another for ">", so a parser reads it
                // back as "a]]>b".
                result += "<messageContent><![CDATA[" + messageContent + "]]></messageContent>";
                result += "<messageDate>" + messageDate + "</messageDate>";
                result += "<messageUserId>" + messageUserId + "</messageUserId>";
                // escapeXml10 turns characters such as &, < and quotes into entities, so a name
                // like "A&B" is written as "A&amp;B" and cannot break the surrounding markup.
                result += "<messageUserName>" + StringEscapeUtils.escapeXml10(messageUserName) + "</messageUserName>";
                result += "<messageSaveName>" + StringEscapeUtils.escapeXml10(messageSaveName) + "</messageSaveName>";
                result += "<messageFileName>" + StringEscapeUtils.escapeXml10(messageFileName) + "</messageFileName>";
                result += "<messageTaskId>" + messageTaskId + "</messageTaskId>";
                result += "<messageOrgId>" + messageOrgId + "</messageOrgId>";
                result += "</filelist>";
            }
        }
        
        // The status is written only after the whole list has been built, so an exception from a
        // cast or the service leaves it unset here.
        setMessage("1", "正常");
        
        return result;
    }
    
    /**
     * 保存便签
     * 
     * @return
     */
    public String saveMessage() {
        // Stays empty unless the service returns a positive id.
        String result = "";
        
        // 获得根元素
        Element rootElement = doc.getRootElement();
        
        // 便签标题
        String messageTitle = "";
        // Each field below follows the same pattern: a missing child element leaves the value as
        // an empty string.
        Element messageTitleElement = rootElement.getChild("messageTitle");
        if (messageTitleElement != null && messageTitleElement.getValue() != null) {
            messageTitle = messageTitleElement.getValue();
        }
        // 便签内容
        String messageContent = "";
        Element messageContentElement = rootElement.getChild("messageContent");
        if (messageContentElement != null && messageContentElement.getValue() != null) {
            messageContent = messageContentElement.getValue();
        }
        
        // 便签创建时间
        Date messageDate = new Date();
        
        // 便签创建人id
        String messageUserId = "";
        Element messageUserIdElement = rootElement.getChild("messageUserId");
        if (messageUserIdElement != null && messageUserIdElement.getValue() != null) {
            messageUserId = messageUserIdElement.getValue();
        }
        // 便签创建人姓名
        String messageUserName = "";
        Element messageUserNameElement = rootElement.getChild("messageUserName");
        if (messageUserNameElement != null && messageUserNameElement.getValue() != null) {
            messageUserName = messageUserNameElement.getValue();
        }
        // 便签创建人所在部门id
        String messageOrgId = "";
        Element messageOrgIdElement = rootElement.getChild("messageOrgId");
        if (messageOrgIdElement != null && messageOrgIdElement.getValue() != null) {
            messageOrgId = messageOrgIdElement.getValue();
        }
        // 便签创建人所在部门名称
        String messageOrgName = "";
        Element messageOrgNameElement = rootElement.getChild("messageOrgName");
        if (messageOrgNameElement != null && messageOrgNameElement.getValue() != null) {
            messageOrgName = messageOrgNameElement.getValue();
        }
        
        // 便签所属流程定义id
        String messageProcessId = "";
        Element messageProcessIdElement = rootElement.getChild("messageProcessId");
        if (messageProcessIdElement != null && messageProcessIdElement.getValue() != null) {
            messageProcessId = messageProcessIdElement.getValue();
        }
        // 便签所属流程实例id
        String messageProcinstId = "";
        Element messageProcinstIdElement = rootElement.getChild("messageProcinstId");
        if (messageProcinstIdElement != null && messageProcinstIdElement.getValue() != null) {
            messageProcinstId = messageProcinstIdElement.getValue();
        }
        // 便签所属记录id
        String messageRecordId = "";
        Element messageRecordIdElement = rootElement.getChild("messageRecordId");
        if (messageRecordIdElement != null && messageRecordIdElement.getValue() != null) {
            messageRecordId = messageRecordIdElement.getValue();
        }
        // 便签所属节点
        String messageActivity = "";
        Element messageActivityElement = rootElement.getChild("messageActivity");
        if (messageActivityElement != null && messageActivityElement.getValue() != null) {
            messageActivity = messageActivityElement.getValue();
        }
        // 便签所属任务实例id
        String messageTaskId = "";
        Element messageTaskIdElement = rootElement.getChild("messageTaskId");
        if (messageTaskIdElement != null && messageTaskIdElement.getValue() != null) {
            messageTaskId = messageTaskIdElement.getValue();
        }
        
        BPMFlowMessagePO po = new BPMFlowMessagePO();
        po.setMessageTitle(messageTitle);
        po.setMessageContent(messageContent);
        po.setMessageDate(messageDate);
        // Long.valueOf throws NumberFormatException for an empty or non-numeric string, so
        // messageUserId and messageOrgId must be present and numeric, or the method ends before
        // the service is called.
        po.setMessageUserId(Long.valueOf(messageUserId));
        po.setMessageUserName(messageUserName);
        // messageOrgId has the same numeric requirement as messageUserId.
        po.setMessageOrgId(Long.valueOf(messageOrgId));
        po.setMessageOrgName(messageOrgName);
        po.setMessageProcessId(messageProcessId);
        po.setMessageProcinstId(messageProcinstId);
        po.setMessageRecordId(messageRecordId);
        // The new message is saved with fixed values: isNew, type and isDel are "0", the file and
        // save names are empty, and the deal name reuses the creator's name.
        po.setMessageIsNew("0");
        po.setMessageActivity(messageActivity);
        po.setMessageDealName(messageUserName);
        po.setMessageFileName("");
        po.setMessageSaveName("");
        po.setMessageType("0");
        po.setMessageTaskId(messageTaskId);
        po.setMessageIsDel("0");
        // 调用保存流程沟通的服务接口
        FlowMessageService service = new FlowMessageService();
        
        // A null or non-positive id counts as failure: 0 yields status "0" and an empty result,
        // while 42 yields "<infoId>42</infoId>" with status "1".
        Long messageId = service.saveMessage(po);
        
        if (messageId != null && messageId > 0L) {
            result += "<infoId>" + messageId + "</infoId>";
            setMessage("1", "便签数据保存成功");
        } else {
            setMessage("0", "便签数据保存失败");
        }
        
        return result;
    }
    
    /**
     * 修改便签
     * 
     * @return
     */
    public String updateMessage() {
        // Always returned empty; the outcome of the update is carried only by the status set
        // below.
        String result = "";
        
        // 获得根元素
        Element rootElement = doc.getRootElement();
        
        // 获得便签id，先获得便签id元素
        Element messageIdElement = rootElement.getChild("messageId");
        
        String messageId = "";
        
        // 获得便签id元素的内容
        if (messageIdElement != null && messageIdElement.getValue() != null) {
            messageId = messageIdElement.getValue();
        }
        
        // 获得便签内容，先获得便签内容元素
        Element messageContentElement = rootElement.getChild("messageContent");
        
        String messageContent = "";
        
        // 获得便签内容元素的内容
        if (messageContentElement != null && messageContentElement.getValue() != null) {
            messageContent = messageContentElement.getValue();
        }
        // 调用服务接口
        FlowMessageService service = new FlowMessageService();
        
        // The id is passed as a string, empty if the messageId element is missing; only the
        // content can be changed this way.
        boolean ret = service.updateMessage(messageId, messageContent);
        
        if (ret) {
            setMessage("1", "便签数据修改成功");
        } else {
            setMessage("0", "便签数据修改失败");
        }
        return result;
    }
    
    /**
     * 删除便签
     * 
     * @return
     */
    public String delMessage() {
        // Always returned empty, like updateMessage; callers learn the outcome from the status
        // alone.
        String result = "";
        
        // 获得根元素
        Element rootElement = doc.getRootElement();
        
        // 获得便签id，先获得便签id元素
        Element messageIdsElement = rootElement.getChild("messageIds");
        
        String messageIds = "";
        
        // 获得便签id元素的内容
        if (messageIdsElement != null && messageIdsElement.getValue() != null) {
            // The whole text of messageIds is passed as one unsplit string, in whatever form the
            // service accepts.
            messageIds = messageIdsElement.getValue();
        }
        
        // 调用服务接口
        FlowMessageService service = new FlowMessageService();
        // A false return from the service gives status "0" with no further detail about which ids
        // failed.
        boolean ret = service.delMessage(messageIds);
        
        if (ret) {
            setMessage("1", "删除成功");
        } else {
            setMessage("0", "删除失败");
        }
        return result;
    }
}
