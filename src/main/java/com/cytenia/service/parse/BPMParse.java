/*
 * Turns workflow requests that arrive as a JDOM document into workflow calls. Each public bpm_
 * method reads named children of the root element, packs them into a map or argument list, and
 * calls one freshly created service object: BpmProcessService, BpmserviceImpl,
 * EzFlowFowWorkFlowImpl or BPMProcessBD. It then records a status code and text through
 * setMessage. It returns an XML fragment built by string concatenation, or an empty string for
 * calls that only perform an action. The only shared state is the document handed to the
 * constructor, so the methods do not depend on one another and can be called in any order.
 */
package com.cytenia.service.parse;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.service.api.bpm.BpmProcessService;
import com.cytenia.service.api.bpm.BpmserviceImpl;
import com.cytenia.service.api.ezflowservice.EzFlowFowWorkFlowImpl;
import com.cytenia.service.common.AbstractParse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Every method reads the request from this.doc, which the superclass holds, and returns an XML
 * fragment without a root element. Callers read the outcome code from what setMessage records
 * rather than from the returned string. Methods that only perform an action return "" even on
 * success.
 */
public class BPMParse extends AbstractParse {
    /**
     * Used only for debug lines in bpm_updateProcess, bpm_getTopFlowList and bpm_saveDraftComment;
     * nothing else is logged here.
     */
    private static Logger logger = Logger.getLogger(BPMParse.class.getName());

    /**
     * Stores the parsed request in the superclass, and every bpm_ method later reads its root
     * element. The document is read-only here: no method modifies it.
     */
    public BPMParse(Document doc) {
        super(doc);
    }

    /**
     * Sends the current user's handling of a work item onward. It collects the optional remind,
     * comment, user, organisation and routing fields plus any nextAct blocks into one map, then
     * hands them with the work id to BpmProcessService.updateProcess. The service's string answer
     * is mapped to a status code.
     */
    public String bpm_updateProcess() {
        // Never reassigned, so this method always returns "" and reports its outcome only through
        // setMessage.
        String result = "";
        Element rootElement = this.doc.getRootElement();
        // wf_work_id is the one mandatory element: getChild returns null when it is absent, and
        // the getValue call then throws before any service call. The work id travels as a separate
        // argument and is not placed in varInfoMap.
        String workId = rootElement.getChild("wf_work_id").getValue();
        BpmProcessService bpmProcessService = new BpmProcessService();
        // Each optional field is copied only when its element exists. An absent element leaves the
        // key out of the map instead of mapping it to "", while an element that is present but
        // empty is copied as "". The service can therefore tell "not sent" from "sent empty".
        Map<String, Object> varInfoMap = new HashMap();
        if ((rootElement.getChild("needMailRemind") != null) && (rootElement.getChild("needMailRemind").getValue() != null)) {
            varInfoMap.put("needMailRemind", rootElement.getChild("needMailRemind").getValue());
        }
        if ((rootElement.getChild("needSmsRemind") != null) && (rootElement.getChild("needSmsRemind").getValue() != null)) {
            varInfoMap.put("needSmsRemind", rootElement.getChild("needSmsRemind").getValue());
        }
        if ((rootElement.getChild("smsContent") != null) && (rootElement.getChild("smsContent").getValue() != null)) {
            varInfoMap.put("smsContent", rootElement.getChild("smsContent").getValue());
        }
        if ((rootElement.getChild("docTitle") != null) && (rootElement.getChild("docTitle").getValue() != null)) {
            varInfoMap.put("docTitle", rootElement.getChild("docTitle").getValue());
        }
        if ((rootElement.getChild("commentType") != null) && (rootElement.getChild("commentType").getValue() != null)) {
            varInfoMap.put("commentType", rootElement.getChild("commentType").getValue());
        }
        if ((rootElement.getChild("commentAttitudeType") != null) && (rootElement.getChild("commentAttitudeType").getValue() != null)) {
            varInfoMap.put("commentAttitudeType", rootElement.getChild("commentAttitudeType").getValue());
        }
        if ((rootElement.getChild("commentField") != null) && (rootElement.getChild("commentField").getValue() != null)) {
            varInfoMap.put("commentField", rootElement.getChild("commentField").getValue());
        }
        if ((rootElement.getChild("comment") != null) && (rootElement.getChild("comment").getValue() != null)) {
            varInfoMap.put("comment", rootElement.getChild("comment").getValue());
        }
        if ((rootElement.getChild("commentFileShowName") != null) && (rootElement.getChild("commentFileShowName").getValue() != null)) {
            varInfoMap.put("commentFileShowName", rootElement.getChild("commentFileShowName").getValue());
        }
        if ((rootElement.getChild("commentFileSaveName") != null) && (rootElement.getChild("commentFileSaveName").getValue() != null)) {
            varInfoMap.put("commentFileSaveName", rootElement.getChild("commentFileSaveName").getValue());
        }
        if ((rootElement.getChild("userId") != null) && (rootElement.getChild("userId").getValue() != null)) {
            varInfoMap.put("userId", rootElement.getChild("userId").getValue());
        }
        if ((rootElement.getChild("userName") != null) && (rootElement.getChild("userName").getValue() != null)) {
            varInfoMap.put("userName", rootElement.getChild("userName").getValue());
        }
        if ((rootElement.getChild("orgId") != null) && (rootElement.getChild("orgId").getValue() != null)) {
            varInfoMap.put("orgId", rootElement.getChild("orgId").getValue());
        }
        if ((rootElement.getChild("orgName") != null) && (rootElement.getChild("orgName").getValue() != null)) {
            varInfoMap.put("orgName", rootElement.getChild("orgName").getValue());
        }
        if ((rootElement.getChild("orgIdString") != null) && (rootElement.getChild("orgIdString").getValue() != null)) {
            varInfoMap.put("orgIdString", rootElement.getChild("orgIdString").getValue());
        }
        // The request element is named domain but the map key is domainId; the same renaming
        // appears in the other methods, so the service side expects domainId.
        if ((rootElement.getChild("domain") != null) && (rootElement.getChild("domain").getValue() != null)) {
            varInfoMap.put("domainId", rootElement.getChild("domain").getValue());
        }
        if ((rootElement.getChild("nextTransactType") != null) && (rootElement.getChild("nextTransactType").getValue() != null)) {
            varInfoMap.put("nextTransactType", rootElement.getChild("nextTransactType").getValue());
        }
        if ((rootElement.getChild("nextIsForkTask") != null) && (rootElement.getChild("nextIsForkTask").getValue() != null)) {
            varInfoMap.put("nextIsForkTask", rootElement.getChild("nextIsForkTask").getValue());
        }
        if ((rootElement.getChild("toJoinActivityId") != null) && (rootElement.getChild("toJoinActivityId").getValue() != null)) {
            varInfoMap.put("toJoinActivityId", rootElement.getChild("toJoinActivityId").getValue());
        }
        if ((rootElement.getChild("afterInsertTaskIds") != null) && (rootElement.getChild("afterInsertTaskIds").getValue() != null)) {
            varInfoMap.put("afterInsertTaskIds", rootElement.getChild("afterInsertTaskIds").getValue());
        }
        if ((rootElement.getChild("beginForkActivityId") != null) && (rootElement.getChild("beginForkActivityId").getValue() != null)) {
            varInfoMap.put("beginForkActivityId", rootElement.getChild("beginForkActivityId").getValue());
        }
        if ((rootElement.getChild("beginForkActivityName") != null) && (rootElement.getChild("beginForkActivityName").getValue() != null)) {
            varInfoMap.put("beginForkActivityName", rootElement.getChild("beginForkActivityName").getValue());
        }
        // Another renaming: the request's dealTipsContent is stored under the key whir_dealTips,
        // not under its element name.
        if ((rootElement.getChild("dealTipsContent") != null) && (rootElement.getChild("dealTipsContent").getValue() != null)) {
            varInfoMap.put("whir_dealTips", rootElement.getChild("dealTipsContent").getValue());
        }
        if ((rootElement.getChild("processDeadlineDate") != null) && (rootElement.getChild("processDeadlineDate").getValue() != null)) {
            varInfoMap.put("processDeadlineDate", rootElement.getChild("processDeadlineDate").getValue());
        }
        // getChildren returns an empty list rather than null when no nextAct elements exist, so
        // this branch always runs. In that case nextActList is put into the map as an empty list.
        if (rootElement.getChildren("nextAct") != null) {
            String _activityId = "";
            List<Element> actlist = rootElement.getChildren("nextAct");
            List nextActList = new ArrayList();
            for (int i = 0; i < actlist.size(); i++) {
                Element actElement = actlist.get(i);
                // One map per nextAct element, always with the six keys activityId, activityName,
                // userIds, userNames, readuserIds and readuserNames. Each defaults to "" when its
                // child is missing, so the service can read them without null checks.
                Map actMap = new HashMap();
                actMap.put("activityId", actElement.getChild("activityId") == null ? "" : actElement.getChild("activityId").getValue());

                actMap.put("activityName", actElement.getChild("activityName") == null ? "" : actElement.getChild("activityName").getValue());

                actMap.put("userIds", actElement.getChild("userIds") == null ? "" : actElement.getChild("userIds").getValue());

                actMap.put("userNames", actElement.getChild("userNames") == null ? "" : actElement.getChild("userNames").getValue());

                actMap.put("readuserIds", actElement.getChild("readuserIds") == null ? "" : actElement.getChild("readuserIds").getValue());

                actMap.put("readuserNames", actElement.getChild("readuserNames") == null ? "" : actElement.getChild("readuserNames").getValue());

                // The priority key embeds the activity id. For example, activityId 5 with priority
                // 2 adds the entry whir_priority5 -> 2 to that activity's map. If activityId is
                // missing, the key becomes plain whir_priority.
                _activityId = actElement.getChild("activityId") == null ? "" : actElement.getChild("activityId").getValue();
                if ((actElement.getChild("priority") != null) && (actElement.getChild("priority").getValue() != null)) {
                    actMap.put("whir_priority" + _activityId, actElement.getChild("priority").getValue());
                }
                nextActList.add(actMap);
            }
            varInfoMap.put("nextActList", nextActList);
        }
        // The service answers with a status string. Only the exact values "1" and "-1" are
        // recognised here, and everything else, including "", is reported as code 0.
        String updateResult = bpmProcessService.updateProcess(workId, varInfoMap);
        logger.debug("  bpm_updateProcess updateResult: " + updateResult);

        // For example, a service answer of "1" yields code 1, "-1" yields code -1 with its own
        // text, and "2" or "" yields code 0 with the failure text.
        if (updateResult.equals("1"))
            setMessage("1", "正常");
        else if (updateResult.equals("-1"))
            setMessage("-1", "无需办理");
        else {
            setMessage("0", "发送失败");
        }

        return result;
    }

    /**
     * Undoes the user's last step on a work item through BpmserviceImpl.bpmundo. userId, domain
     * and workId are required, because getValue is called on each child directly. The service's
     * return value is not read, so code 1 is set whenever the call returns without throwing.
     */
    public String bpm_undo() {
        String result = "";

        Element rootElement = this.doc.getRootElement();
        Element userIdElement = rootElement.getChild("userId");
        String userId = userIdElement.getValue();

        Element domainElement = rootElement.getChild("domain");
        String domainId = domainElement.getValue();

        Element wf_work_idElement = rootElement.getChild("workId");
        String workId = wf_work_idElement.getValue();

        // A new service instance is created per request, and the same pattern repeats in the
        // methods below. No service state carries over between calls.
        BpmserviceImpl workFlowSercice = new BpmserviceImpl();
        Map varMap = new HashMap();

        varMap.put("userId", userId);
        varMap.put("domainId", domainId);
        varMap.put("workId", workId);

        workFlowSercice.bpmundo(varMap);
        setMessage("1", "正常");

        return result;
    }

    /**
     * Fetches the scope a user may choose from when adding a signer, and returns it as sibling
     * elements. Any key missing from the service's map prints as the text null through string
     * concatenation; for example, an absent scopeType gives <scopeType>null</scopeType>.
     */
    public String bpm_getAddSignInfo()
    {
        String result = "";

        Element rootElement = this.doc.getRootElement();
        Element userIdElement = rootElement.getChild("userId");
        String userId = userIdElement.getValue();

        Element domainElement = rootElement.getChild("domain");
        String domainId = domainElement.getValue();

        Element wf_work_idElement = rootElement.getChild("workId");
        String workId = wf_work_idElement.getValue();

        BpmserviceImpl workFlowSercice = new BpmserviceImpl();
        Map varMap = new HashMap();

        varMap.put("userId", userId);
        varMap.put("domainId", domainId);
        varMap.put("workId", workId);

        Map resultMap = workFlowSercice.bpmshowAddsign(varMap);

        result = result + "<scopeId>" + resultMap.get("scopeId") + "</scopeId>";

        // Only scopeName is wrapped in CDATA; the other values are inserted as raw text.
        result = result + "<scopeName><![CDATA[" + resultMap.get("scopeName") + "]]></scopeName>";

        result = result + "<scopeType>" + resultMap.get("scopeType") + "</scopeType>";

        result = result + "<isSingle>" + resultMap.get("isSingle") + "</isSingle>";

        // The service key nowDealUserIds is emitted under the tag sendedUser, so the client-side
        // name differs from the map key.
        result = result + "<sendedUser>" + resultMap.get("nowDealUserIds") + "</sendedUser>";

        result = result + "<isezflow>" + resultMap.get("isezflow") + "</isezflow>";

        setMessage("1", "正常");

        return result;
    }

    /**
     * Adds signers to a work item. Six elements are required, because each getValue call is made
     * on the child directly: userId, domain, workId, chooseUserId, chooseUserName and orgIdString.
     * The chosen users are passed through exactly as sent.
     */
    public String bpm_addSign()
    {
        String result = "";

        Element rootElement = this.doc.getRootElement();
        Element userIdElement = rootElement.getChild("userId");
        String userId = userIdElement.getValue();

        Element domainElement = rootElement.getChild("domain");
        String domainId = domainElement.getValue();

        Element wf_work_idElement = rootElement.getChild("workId");
        String workId = wf_work_idElement.getValue();

        Element chooseUserIdElement = rootElement.getChild("chooseUserId");
        String chooseUserId = chooseUserIdElement.getValue();

        Element chooseUserNameElement = rootElement.getChild("chooseUserName");
        String chooseUserName = chooseUserNameElement.getValue();

        Element orgIdStringElement = rootElement.getChild("orgIdString");
        String orgIdString = orgIdStringElement.getValue();

        BpmserviceImpl workFlowSercice = new BpmserviceImpl();
        Map varMap = new HashMap();

        varMap.put("userId", userId);
        varMap.put("domainId", domainId);
        varMap.put("workId", workId);

        varMap.put("chooseUserId", chooseUserId);
        varMap.put("chooseUserName", chooseUserName);
        varMap.put("orgIdString", orgIdString);

        workFlowSercice.bpmaddsign(varMap);
        setMessage("1", "正常");

        return result;
    }

    /**
     * Returns the scope for passing a work item on for reading. Unlike the sibling methods, every
     * element here is optional and falls back to a default, so a request with only workId still
     * reaches the service.
     */
    public String bpm_getTranReadInfo()
    {
        String result = "";

        Element rootElement = this.doc.getRootElement();

        String userId = "";
        Element userIdElement = rootElement.getChild("userId");
        if ((userIdElement != null) && (userIdElement.getValue() != null)) {
            userId = userIdElement.getValue();
        }
        // The domain defaults to "0" here, whereas bpm_tranRead defaults it to "". A request
        // without a domain element therefore reaches the two services with different domainId
        // values.
        String domainId = "0";
        Element domainElement = rootElement.getChild("domain");
        if ((domainElement != null) && (domainElement.getValue() != null)) {
            domainId = domainElement.getValue();
        }
        String workId = "";
        Element wf_work_idElement = rootElement.getChild("workId");
        if ((wf_work_idElement != null) && (wf_work_idElement.getValue() != null)) {
            workId = wf_work_idElement.getValue();
        }
        String readType = "";
        Element readTypeElement = rootElement.getChild("readType");
        if ((readTypeElement != null) && (readTypeElement.getValue() != null)) {
            readType = readTypeElement.getValue();
        }
        String orgIdString = "";
        Element orgIdStringElement = rootElement.getChild("orgIdString");
        if ((orgIdStringElement != null) && (orgIdStringElement.getValue() != null)) {
            orgIdString = orgIdStringElement.getValue();
        }
        BpmserviceImpl workFlowSercice = new BpmserviceImpl();
        Map varMap = new HashMap();

        varMap.put("userId", userId);
        varMap.put("domainId", domainId);
        varMap.put("workId", workId);

        varMap.put("readType", readType);
        varMap.put("orgIdString", orgIdString);

        Map resultMap = workFlowSercice.bpmshowTranRead(varMap);

        // A null map from the service leaves result as "" but still sets code 1, so an empty
        // fragment with success is a possible answer.
        if (resultMap != null) {
            result = result + "<scopeId>" + resultMap.get("scopeId") + "</scopeId>";

            result = result + "<scopeName><![CDATA[" + resultMap.get("scopeName") + "]]></scopeName>";

            result = result + "<scopeType>" + resultMap.get("scopeType") + "</scopeType>";

            result = result + "<showSmsRemind>" + resultMap.get("showSmsRemind") + "</showSmsRemind>";

            result = result + "<isezflow>" + resultMap.get("isezflow") + "</isezflow>";
        }
        setMessage("1", "正常");

        return result;
    }

    /**
     * Passes the work item on to chosen readers. All eight inputs are optional and default to "",
     * and only the keys listed below reach bpmTranRead. The call's outcome is not inspected.
     */
    public String bpm_tranRead()
    {
        String result = "";

        Element rootElement = this.doc.getRootElement();
        String userId = "";
        Element userIdElement = rootElement.getChild("userId");
        if ((userIdElement != null) && (userIdElement.getValue() != null)) {
            userId = userIdElement.getValue();
        }
        String domainId = "";
        Element domainElement = rootElement.getChild("domain");
        if ((domainElement != null) && (domainElement.getValue() != null)) {
            domainId = domainElement.getValue();
        }
        String workId = "";
        Element wf_work_idElement = rootElement.getChild("workId");
        if ((wf_work_idElement != null) && (wf_work_idElement.getValue() != null)) {
            workId = wf_work_idElement.getValue();
        }
        String chooseUserId = "";
        Element chooseUserIdElement = rootElement.getChild("chooseUserId");
        if ((chooseUserIdElement != null) && (chooseUserIdElement.getValue() != null)) {
            chooseUserId = chooseUserIdElement.getValue();
        }
        String chooseUserName = "";
        Element chooseUserNameElement = rootElement.getChild("chooseUserName");
        if ((chooseUserNameElement != null) && (chooseUserNameElement.getValue() != null)) {
            chooseUserName = chooseUserNameElement.getValue();
        }
        String readType = "";
        Element readTypeElement = rootElement.getChild("readType");
        if ((readTypeElement != null) && (readTypeElement.getValue() != null)) {
            readType = readTypeElement.getValue();
        }
        String sendType = "";
        Element sendTypeElement = rootElement.getChild("sendType");
        if ((sendTypeElement != null) && (sendTypeElement.getValue() != null)) {
            sendType = sendTypeElement.getValue();
        }
        String showSmsRemind = "";
        Element showSmsRemindElement = rootElement.getChild("showSmsRemind");
        if ((showSmsRemindElement != null) && (showSmsRemindElement.getValue() != null)) {
            showSmsRemind = showSmsRemindElement.getValue();
        }
        BpmserviceImpl workFlowSercice = new BpmserviceImpl();
        Map varMap = new HashMap();

        varMap.put("userId", userId);
        varMap.put("domainId", domainId);
        varMap.put("workId", workId);

        varMap.put("chooseUserId", chooseUserId);
        varMap.put("chooseUserName", chooseUserName);

        varMap.put("readType", readType);
        varMap.put("sendType", sendType);
        varMap.put("showSmsRemind", showSmsRemind);

        workFlowSercice.bpmTranRead(varMap);
        setMessage("1", "正常");

        return result;
    }

    /**
     * Returns the scope, single-choice flag and must-return flag for transferring a work item.
     * userId, domain and workId are required; missing map keys print as null inside their tags.
     */
    public String bpm_getTranInfo()
    {
        String result = "";

        Element rootElement = this.doc.getRootElement();
        Element userIdElement = rootElement.getChild("userId");
        String userId = userIdElement.getValue();

        Element domainElement = rootElement.getChild("domain");
        String domainId = domainElement.getValue();

        Element wf_work_idElement = rootElement.getChild("workId");
        String workId = wf_work_idElement.getValue();

        BpmserviceImpl workFlowSercice = new BpmserviceImpl();
        Map varMap = new HashMap();

        varMap.put("userId", userId);
        varMap.put("domainId", domainId);
        varMap.put("workId", workId);

        Map resultMap = workFlowSercice.bpmshowTran(varMap);

        result = result + "<scopeId>" + resultMap.get("scopeId") + "</scopeId>";

        result = result + "<scopeName><![CDATA[" + resultMap.get("scopeName") + "]]></scopeName>";

        result = result + "<scopeType>" + resultMap.get("scopeType") + "</scopeType>";

        result = result + "<isSingle>" + resultMap.get("isSingle") + "</isSingle>";

        // isMustBack is the only element this method emits that the other scope lookups do not.
        result = result + "<isMustBack>" + resultMap.get("isMustBack") + "</isMustBack>";

        setMessage("1", "正常");

        return result;
    }

    /**
     * Transfers a work item to chosen users. Seven elements are required: userId, domain, workId,
     * chooseUserId, chooseUserName, orgIdString and userName. tranType, commentType, comment,
     * needMail and randomSend are optional.
     */
    public String bpm_tran()
    {
        String result = "";

        Element rootElement = this.doc.getRootElement();
        Element userIdElement = rootElement.getChild("userId");
        String userId = userIdElement.getValue();

        Element domainElement = rootElement.getChild("domain");
        String domainId = domainElement.getValue();

        Element wf_work_idElement = rootElement.getChild("workId");
        String workId = wf_work_idElement.getValue();

        Element chooseUserIdElement = rootElement.getChild("chooseUserId");
        String chooseUserId = chooseUserIdElement.getValue();

        Element chooseUserNameElement = rootElement.getChild("chooseUserName");
        String chooseUserName = chooseUserNameElement.getValue();

        Element orgIdStringElement = rootElement.getChild("orgIdString");
        String orgIdString = orgIdStringElement.getValue();

        Element userNameElement = rootElement.getChild("userName");
        String userName = userNameElement.getValue();

        // Defaults used when the element is absent: tranType "1", commentType "0", comment "".
        // needMail below defaults to "0" and randomSend to "".
        String tranType = "1";
        String commentType = "0";
        String comment = "";

        Element tranTypElement = rootElement.getChild("tranType");
        if ((tranTypElement != null) && (tranTypElement.getValue() != null)) {
            tranType = tranTypElement.getValue();
        }
        Element commentTypepElement = rootElement.getChild("commentType");
        if ((commentTypepElement != null) && (commentTypepElement.getValue() != null)) {
            commentType = commentTypepElement.getValue();
        }
        Element commentElement = rootElement.getChild("comment");
        if ((commentElement != null) && (commentElement.getValue() != null)) {
            comment = commentElement.getValue();
        }
        String needMail = "0";
        Element needMailElement = rootElement.getChild("needMail");
        if ((needMailElement != null) && (needMailElement.getValue() != null)) {
            needMail = needMailElement.getValue();
        }
        String randomSend = "";
        Element randomSendElement = rootElement.getChild("randomSend");
        if ((randomSendElement != null) && (randomSendElement.getValue() != null)) {
            randomSend = randomSendElement.getValue();
        }
        BpmserviceImpl workFlowSercice = new BpmserviceImpl();
        Map varMap = new HashMap();

        varMap.put("userId", userId);
        varMap.put("domainId", domainId);
        varMap.put("workId", workId);

        varMap.put("chooseUserId", chooseUserId);
        varMap.put("chooseUserName", chooseUserName);
        varMap.put("orgIdString", orgIdString);
        varMap.put("comment", comment);

        varMap.put("tranType", tranType);
        varMap.put("commentType", commentType);
        varMap.put("needMail", needMail);
        varMap.put("randomSend", randomSend);

        // userName reaches the service only through initCurUserInfo, never through varMap. It is
        // set on this same instance before bpmtran runs, so the two calls must stay on one object
        // and in this order.
        workFlowSercice.initCurUserInfo(userId, userName);
        workFlowSercice.bpmtran(varMap);
        setMessage("1", "正常");

        return result;
    }

    /**
     * Returns the users who can be sent a reminder, plus the reminder's title and content, as XML.
     * The three request elements are required.
     */
    public String bpm_getPressInfo()
    {
        String result = "";

        Element rootElement = this.doc.getRootElement();
        Element userIdElement = rootElement.getChild("userId");
        String userId = userIdElement.getValue();

        Element domainElement = rootElement.getChild("domain");
        String domainId = domainElement.getValue();

        Element wf_work_idElement = rootElement.getChild("workId");
        String workId = wf_work_idElement.getValue();

        BpmserviceImpl workFlowSercice = new BpmserviceImpl();
        Map varMap = new HashMap();

        varMap.put("userId", userId);
        varMap.put("domainId", domainId);
        varMap.put("workId", workId);

        Map resultMap = workFlowSercice.bpmshowpress(varMap);

        // The service map is expected to hold userList as a list of Object[] rows, and title and
        // content as Strings. Each row's columns 0 to 3 are emitted as userId, userName,
        // userAccount and orgName.
        List userList = (List)resultMap.get("userList");
        String title = (String)resultMap.get("title");
        String content = (String)resultMap.get("content");

        // When the list is null or empty, the whole userList element is left out rather than sent
        // empty.
        if ((userList != null) && (userList.size() > 0)) {
            result = result + "<userList>";
            for (int i = 0; i < userList.size(); i++) {
                Object[] user = (Object[])userList.get(i);
                result = result + "<user>";
                // The user fields are inserted without escaping or CDATA, unlike title and content
                // below.
                result = result + "<userId>" + user[0] + "</userId>";
                result = result + "<userName>" + user[1] + "</userName>";
                result = result + "<userAccount>" + user[2] + "</userAccount>";
                result = result + "<orgName>" + user[3] + "</orgName>";
                result = result + "</user>";
            }
            result = result + "</userList>";
        }

        // escapeXml10 turns characters such as <, & and quotes into entities. It returns null for
        // a null input, which concatenation then prints as the text null.
        result = result + "<title>" + StringEscapeUtils.escapeXml10(title) + "</title>";
        result = result + "<content>" + StringEscapeUtils.escapeXml10(content) + "</content>";

        setMessage("1", "正常");

        return result;
    }

    /**
     * Sends reminders to the chosen users. userId, domain, workId, chooseUserId, chooseUserName
     * and orgIdString are required, while seven further fields are optional with defaults. All
     * thirteen values go to bpmpress in one map.
     */
    public String bpm_press()
    {
        String result = "";

        Element rootElement = this.doc.getRootElement();
        Element userIdElement = rootElement.getChild("userId");
        String userId = userIdElement.getValue();

        Element domainElement = rootElement.getChild("domain");
        String domainId = domainElement.getValue();

        Element wf_work_idElement = rootElement.getChild("workId");
        String workId = wf_work_idElement.getValue();

        Element chooseUserIdElement = rootElement.getChild("chooseUserId");
        String chooseUserId = chooseUserIdElement.getValue();

        Element chooseUserNameElement = rootElement.getChild("chooseUserName");
        String chooseUserName = chooseUserNameElement.getValue();

        Element orgIdStringElement = rootElement.getChild("orgIdString");
        String orgIdString = orgIdStringElement.getValue();

        // Defaults used when the element is absent: tranType "1", commentType "0", needMail "0",
        // pressSMS "0", and "" for comment, title and content.
        String tranType = "1";
        String commentType = "0";
        String comment = "";
        String needMail = "0";
        String title = "";
        String content = "";
        String pressSMS = "0";

        Element tranTypElement = rootElement.getChild("tranType");
        Element commentTypepElement = rootElement.getChild("commentType");
        Element commentElement = rootElement.getChild("comment");
        Element needMailElement = rootElement.getChild("needMail");
        Element titleElement = rootElement.getChild("title");
        Element contentElement = rootElement.getChild("content");
        Element pressSMSElement = rootElement.getChild("pressSMS");

        if ((tranTypElement != null) && (tranTypElement.getValue() != null)) {
            tranType = tranTypElement.getValue();
        }
        if ((commentTypepElement != null) && (commentTypepElement.getValue() != null)) {
            commentType = commentTypepElement.getValue();
        }
        if ((commentElement != null) && (commentElement.getValue() != null)) {
            comment = commentElement.getValue();
        }
        if ((needMailElement != null) && (needMailElement.getValue() != null)) {
            needMail = needMailElement.getValue();
        }
        if ((titleElement != null) && (titleElement.getValue() != null)) {
            title = titleElement.getValue();
        }
        if ((contentElement != null) && (contentElement.getValue() != null)) {
            content = contentElement.getValue();
        }
        if ((pressSMSElement != null) && (pressSMSElement.getValue() != null)) {
            pressSMS = pressSMSElement.getValue();
        }
        BpmserviceImpl workFlowSercice = new BpmserviceImpl();
        Map varMap = new HashMap();

        varMap.put("userId", userId);
        varMap.put("domainId", domainId);
        varMap.put("workId", workId);

        varMap.put("chooseUserId", chooseUserId);
        varMap.put("chooseUserName", chooseUserName);
        varMap.put("orgIdString", orgIdString);
        varMap.put("comment", comment);

        varMap.put("tranType", tranType);
        varMap.put("commentType", commentType);
        varMap.put("needMail", needMail);

        varMap.put("title", title);
        varMap.put("content", content);
        varMap.put("pressSMS", pressSMS);

        workFlowSercice.bpmpress(varMap);
        setMessage("1", "正常");

        return result;
    }

    /**
     * Lists the distinct packages that hold processes the user may start. Processes are fetched by
     * module ids and then collapsed to one entry per package. userId, orgIdString and moduleIds
     * are required, while the domain element is read but not used.
     */
    public String bpm_getUserPackage()
    {
        String result = "";
        Element rootElement = this.doc.getRootElement();
        Element domainElement = rootElement.getChild("domain");
        Element userIdElement = rootElement.getChild("userId");
        Element orgIdStringElement = rootElement.getChild("orgIdString");
        Element moduleIdsElement = rootElement.getChild("moduleIds");
        Element mobileTypeElement = rootElement.getChild("mobileType");

        String userId = userIdElement.getValue();
        String orgIdString = orgIdStringElement.getValue();
        String moduleIds = moduleIdsElement.getValue();
        // mobileType stays "phone" only when the element is absent; an element that is present but
        // empty passes "" to the query.
        String mobileType = "phone";
        if (mobileTypeElement != null) {
            mobileType = mobileTypeElement.getValue();
        }
        BPMProcessBD bpmBD = new BPMProcessBD();
        // The four empty-string arguments and the empty process name and package id leave those
        // query filters unset. Each returned row is an Object[] holding at least 10 columns, and
        // this method reads columns 0, 1 and 9.
        List processList = bpmBD.getUserProcess_byModuleIds(userId, orgIdString, moduleIds, "", "", "", "", "", mobileType);
        try
        {
            List pacageList = new ArrayList();
            String packageIds = "";
            if ((processList != null) && (processList.size() > 0)) {
                for (int i = 0; i < processList.size(); i++) {
                    Object[] processObj = (Object[])processList.get(i);

                    // each package is added once; seen ids are kept as "$id$" markers
                    if (packageIds.indexOf("$" + processObj[0] + "$") < 0) {
                        // Each kept package holds process columns 0, 1 and 9, which are emitted
                        // below as packageId, packageName and moduleId.
                        Object[] pArr = { processObj[0], processObj[1], processObj[9] };
                        pacageList.add(pArr);
                        // Worked example: for rows with package ids 13, 3 and 13, the first row
                        // gives "$13$". Searching for "$3$" in it finds nothing, so id 3 is added
                        // and the string becomes "$13$$3$". The third row then finds "$13$" and is
                        // skipped, leaving two packages.
                        packageIds = packageIds + "$" + processObj[0] + "$";
                    }
                }
            }

            // Packages come out in the order in which their first process appeared in the query
            // result.
            if ((pacageList != null) && (pacageList.size() > 0)) {
                for (int i = 0; i < pacageList.size(); i++) {
                    Object[] processObj = (Object[])pacageList.get(i);

                    result = result + "<package>";
                    result = result + "<packageId>" + processObj[0] + "</packageId>";
                    result = result + "<packageName><![CDATA[" + processObj[1] + "]]></packageName>";
                    result = result + "<moduleId>" + processObj[2] + "</moduleId>";
                    result = result + "</package>";
                }
            }
        }
        catch (Exception e)
        {
        }
        setMessage("1", "正常");
        return result;
    }

    /**
     * Returns the user's startable processes as a flat list, each process repeating its package id
     * and name. It can be filtered by processName and packageId.
     */
    public String bpm_getUserProcessByModuleIds() {
        String result = "";
        Element rootElement = this.doc.getRootElement();
        Element domainElement = rootElement.getChild("domain");
        Element userIdElement = rootElement.getChild("userId");
        Element orgIdStringElement = rootElement.getChild("orgIdString");
        Element moduleIdsElement = rootElement.getChild("moduleIds");
        Element processNameElement = rootElement.getChild("processName");
        Element packageIdElement = rootElement.getChild("packageId");
        Element mobileTypeElement = rootElement.getChild("mobileType");

        String userId = userIdElement.getValue();
        String orgIdString = orgIdStringElement.getValue();
        String moduleIds = moduleIdsElement.getValue();
        String mobileType = "phone";
        if ((mobileTypeElement != null) && (mobileTypeElement.getValue() != null)) {
            mobileType = mobileTypeElement.getValue();
        }
        // processName is taken whenever the element exists, including an empty value, and then
        // acts as a filter in the query.
        String processName = "";
        if (processNameElement != null) {
            processName = processNameElement.getValue();
        }
        String packageId = "";
        // An absent packageId, an empty one and the literal text null are all treated alike,
        // leaving packageId as "" so that the query is not restricted to one package.
        if ((packageIdElement != null) && (packageIdElement.getValue() != null) && (!packageIdElement.getValue().equals("")) && (!packageIdElement.getValue().equals("null")))
        {
            packageId = packageIdElement.getValue();
        }
        BPMProcessBD bpmBD = new BPMProcessBD();
        try {
            List processList = bpmBD.getUserProcess_byModuleIds(userId, orgIdString, moduleIds, "", "", processName, packageId, "", mobileType);

            if ((processList != null) && (processList.size() > 0)) {
                for (int i = 0; i < processList.size(); i++) {
                    Object[] processObj = (Object[])processList.get(i);

                    // The row columns are not emitted in order: 2 is the process id, 3 its name, 5
                    // its type, 6 and 4 the old process id and form id, and 10, 13 and 11 the key,
                    // definition id and form key. Keep this mapping aligned with the query's row
                    // layout.
                    result = result + "<process>";
                    result = result + "<packageId>" + processObj[0] + "</packageId>";
                    result = result + "<packageName><![CDATA[" + processObj[1] + "]]></packageName>";
                    result = result + "<pool_processId>" + processObj[2] + "</pool_processId>";
                    result = result + "<pool_processName><![CDATA[" + processObj[3] + "]]></pool_processName>";
                    result = result + "<pool_process_type>" + processObj[5] + "</pool_process_type>";
                    result = result + "<pool_oldprocess_id>" + processObj[6] + "</pool_oldprocess_id>";
                    result = result + "<pool_oldprocess_formid>" + processObj[4] + "</pool_oldprocess_formid>";

                    result = result + "<pool_ezflowprocess_key>" + processObj[10] + "</pool_ezflowprocess_key>";
                    result = result + "<pool_ezflowprocess_defid>" + processObj[13] + "</pool_ezflowprocess_defid>";
                    result = result + "<pool_ezflowprocess_formKey>" + processObj[11] + "</pool_ezflowprocess_formKey>";
                    result = result + "</process>";
                }
            }
        } catch (Exception e) {
        }
        setMessage("1", "正常");
        return result;
    }

    /**
     * Same query and filters as bpm_getUserProcessByModuleIds, but the output is grouped: one
     * package element per distinct package, each holding its processes and a processNum count.
     */
    public String bpm_getUserProcessByModuleIds_new() {
        String result = "";
        Element rootElement = this.doc.getRootElement();
        Element domainElement = rootElement.getChild("domain");
        Element userIdElement = rootElement.getChild("userId");
        Element orgIdStringElement = rootElement.getChild("orgIdString");
        Element moduleIdsElement = rootElement.getChild("moduleIds");
        Element processNameElement = rootElement.getChild("processName");
        Element packageIdElement = rootElement.getChild("packageId");
        Element mobileTypeElement = rootElement.getChild("mobileType");

        String userId = userIdElement.getValue();
        String orgIdString = orgIdStringElement.getValue();
        String moduleIds = moduleIdsElement.getValue();
        String mobileType = "phone";
        if ((mobileTypeElement != null) && (mobileTypeElement.getValue() != null)) {
            mobileType = mobileTypeElement.getValue();
        }
        String processName = "";
        if (processNameElement != null) {
            processName = processNameElement.getValue();
        }
        String packageId = "";
        if ((packageIdElement != null) && (packageIdElement.getValue() != null) && (!packageIdElement.getValue().equals("")) && (!packageIdElement.getValue().equals("null")))
        {
            packageId = packageIdElement.getValue();
        }
        BPMProcessBD bpmBD = new BPMProcessBD();
        try {
            List processList = bpmBD.getUserProcess_byModuleIds(userId, orgIdString, moduleIds, "", "", processName, packageId, "", mobileType);

            List pacageList = new ArrayList();
            String packageIds = "";
            if ((processList != null) && (processList.size() > 0)) {
                for (int i = 0; i < processList.size(); i++) {
                    Object[] processObj = (Object[])processList.get(i);

                    // each package is added once; seen ids are kept as "$id$" markers
                    if (packageIds.indexOf("$" + processObj[0] + "$") < 0) {
                        // Package entries are built with the same dedupe as bpm_getUserPackage, so
                        // the order of the groups follows the first appearance of each package.
                        Object[] pArr = { processObj[0], processObj[1], processObj[9] };
                        pacageList.add(pArr);
                        packageIds = packageIds + "$" + processObj[0] + "$";
                    }
                }
            }

            if ((pacageList != null) && (pacageList.size() > 0)) {
                for (int i = 0; i < pacageList.size(); i++) {
                    Object[] packageObj = (Object[])pacageList.get(i);

                    result = result + "<package>";
                    result = result + "<packageId>" + packageObj[0] + "</packageId>";
                    result = result + "<packageName><![CDATA[" + packageObj[1] + "]]></packageName>";
                    result = result + "<moduleId>" + packageObj[2] + "</moduleId>";
                    // For each package the full process list is scanned again, giving packages ×
                    // rows comparisons. psize counts how many rows matched this package.
                    int psize = 0;
                    if ((processList != null) && (processList.size() > 0)) {
                        for (int ii = 0; ii < processList.size(); ii++) {
                            Object[] processObj = (Object[])processList.get(ii);

                            // Ids are compared as strings. A row whose package id is null never
                            // matches any package, even though the dedupe step above still creates
                            // a package entry with the marker "$null$". That entry ends up with
                            // processNum 0.
                            if ((processObj[0] != null) && (processObj[0].toString().equals(packageObj[0] + ""))) {
                                result = result + "<process>";
                                result = result + "<pool_processId>" + processObj[2] + "</pool_processId>";
                                result = result + "<pool_processName><![CDATA[" + processObj[3] + "]]></pool_processName>";
                                result = result + "<pool_process_type>" + processObj[5] + "</pool_process_type>";
                                result = result + "<pool_oldprocess_id>" + processObj[6] + "</pool_oldprocess_id>";
                                result = result + "<pool_oldprocess_formid>" + processObj[4] + "</pool_oldprocess_formid>";

                                result = result + "<pool_ezflowprocess_key>" + processObj[10] + "</pool_ezflowprocess_key>";
                                result = result + "<pool_ezflowprocess_defid>" + processObj[13] + "</pool_ezflowprocess_defid>";
                                result = result + "<pool_ezflowprocess_formKey>" + processObj[11] + "</pool_ezflowprocess_formKey>";
                                result = result + "</process>";
                                psize++;
                            }
                        }
                    }
                    // Example: rows with package ids 3, 5, 3 produce two packages. Package 3 lists
                    // two processes with processNum 2, and package 5 lists one with processNum 1.
                    result = result + "<processNum>" + psize + "</processNum>";
                    result = result + "</package>";
                }
            }
        } catch (Exception e) {
        }
        setMessage("1", "正常");
        return result;
    }

    /**
     * Marks a read-only work item as read for the current user through
     * BpmProcessService.completeRead. wf_work_id is mandatory, and the other fields are copied
     * only when present, using the same domain to domainId renaming as bpm_updateProcess.
     */
    public String bpm_completeRead() {
        String result = "";
        Element rootElement = this.doc.getRootElement();

        String workId = rootElement.getChild("wf_work_id").getValue();
        BpmProcessService bpmProcessService = new BpmProcessService();
        Map<String, Object> varInfoMap = new HashMap();
        if ((rootElement.getChild("commentType") != null) && (rootElement.getChild("commentType").getValue() != null)) {
            varInfoMap.put("commentType", rootElement.getChild("commentType").getValue());
        }
        if ((rootElement.getChild("comment") != null) && (rootElement.getChild("comment").getValue() != null)) {
            varInfoMap.put("comment", rootElement.getChild("comment").getValue());
        }
        if ((rootElement.getChild("userId") != null) && (rootElement.getChild("userId").getValue() != null)) {
            varInfoMap.put("userId", rootElement.getChild("userId").getValue());
        }
        if ((rootElement.getChild("userName") != null) && (rootElement.getChild("userName").getValue() != null)) {
            varInfoMap.put("userName", rootElement.getChild("userName").getValue());
        }
        if ((rootElement.getChild("orgIdString") != null) && (rootElement.getChild("orgIdString").getValue() != null)) {
            varInfoMap.put("orgIdString", rootElement.getChild("orgIdString").getValue());
        }
        if ((rootElement.getChild("domain") != null) && (rootElement.getChild("domain").getValue() != null)) {
            varInfoMap.put("domainId", rootElement.getChild("domain").getValue());
        }
        // The service returns a boolean here, so only two outcomes exist: code 1 on true and code
        // 0 on false.
        boolean updateResult = bpmProcessService.completeRead(workId, varInfoMap);

        if (updateResult) {
            setMessage("1", "正常");
        } else {
            setMessage("0", "发送失败");
        }

        return result;
    }

    /**
     * Builds the same grouped package and process output as bpm_getUserProcessByModuleIds_new,
     * from the same query and with the same filter handling for processName, packageId and
     * mobileType.
     */
    public String bpm_getDraftList() {
        String result = "";
        Element rootElement = this.doc.getRootElement();

        Element domainElement = rootElement.getChild("domain");
        Element userIdElement = rootElement.getChild("userId");
        Element orgIdStringElement = rootElement.getChild("orgIdString");
        Element moduleIdsElement = rootElement.getChild("moduleIds");
        Element processNameElement = rootElement.getChild("processName");
        Element packageIdElement = rootElement.getChild("packageId");
        Element mobileTypeElement = rootElement.getChild("mobileType");

        String userId = userIdElement.getValue();
        String orgIdString = orgIdStringElement.getValue();
        String moduleIds = moduleIdsElement.getValue();
        String mobileType = "phone";
        if ((mobileTypeElement != null) && (mobileTypeElement.getValue() != null)) {
            mobileType = mobileTypeElement.getValue();
        }
        String processName = "";
        if (processNameElement != null) {
            processName = processNameElement.getValue();
        }
        String packageId = "";
        if ((packageIdElement != null) && (packageIdElement.getValue() != null) && (!packageIdElement.getValue().equals("")) && (!packageIdElement.getValue().equals("null")))
        {
            packageId = packageIdElement.getValue();
        }
        BPMProcessBD bpmBD = new BPMProcessBD();
        try
        {
            // The query arguments match the grouped listing exactly, so both methods return
            // identical fragments for the same request.
            List processList = bpmBD.getUserProcess_byModuleIds(userId, orgIdString, moduleIds, "", "", processName, packageId, "", mobileType);

            List pacageList = new ArrayList();
            String packageIds = "";
            if ((processList != null) && (processList.size() > 0)) {
                for (int i = 0; i < processList.size(); i++) {
                    Object[] processObj = (Object[])processList.get(i);

                    // each package is added once; seen ids are kept as "$id$" markers
                    if (packageIds.indexOf("$" + processObj[0] + "$") < 0) {
                        Object[] pArr = { processObj[0], processObj[1], processObj[9] };
                        pacageList.add(pArr);
                        packageIds = packageIds + "$" + processObj[0] + "$";
                    }
                }
            }

            if ((pacageList != null) && (pacageList.size() > 0)) {
                for (int i = 0; i < pacageList.size(); i++) {
                    Object[] packageObj = (Object[])pacageList.get(i);

                    result = result + "<package>";
                    result = result + "<packageId>" + packageObj[0] + "</packageId>";
                    result = result + "<packageName><![CDATA[" + packageObj[1] + "]]></packageName>";
                    result = result + "<moduleId>" + packageObj[2] + "</moduleId>";
                    int psize = 0;
                    if ((processList != null) && (processList.size() > 0)) {
                        for (int ii = 0; ii < processList.size(); ii++) {
                            Object[] processObj = (Object[])processList.get(ii);

                            // Null package ids never match, and each matching row adds one process
                            // element and raises that package's processNum by one.
                            if ((processObj[0] != null) && (processObj[0].toString().equals(packageObj[0] + ""))) {
                                result = result + "<process>";
                                result = result + "<pool_processId>" + processObj[2] + "</pool_processId>";
                                result = result + "<pool_processName><![CDATA[" + processObj[3] + "]]></pool_processName>";
                                result = result + "<pool_process_type>" + processObj[5] + "</pool_process_type>";
                                result = result + "<pool_oldprocess_id>" + processObj[6] + "</pool_oldprocess_id>";
                                result = result + "<pool_oldprocess_formid>" + processObj[4] + "</pool_oldprocess_formid>";

                                result = result + "<pool_ezflowprocess_key>" + processObj[10] + "</pool_ezflowprocess_key>";
                                result = result + "<pool_ezflowprocess_defid>" + processObj[13] + "</pool_ezflowprocess_defid>";
                                result = result + "<pool_ezflowprocess_formKey>" + processObj[11] + "</pool_ezflowprocess_formKey>";
                                result = result + "</process>";
                                psize++;
                            }
                        }
                    }
                    result = result + "<processNum>" + psize + "</processNum>";
                    result = result + "</package>";
                }
            }
        } catch (Exception e) {
        }
        setMessage("1", "正常");
        return result;
    }

    /**
     * Returns up to ten of the user's top processes. Only userId is required; mobileType defaults
     * to "phone" when its element is absent.
     */
    public String bpm_getTopFlowList() {
        String result = "";
        Element rootElement = this.doc.getRootElement();
        Element userIdElement = rootElement.getChild("userId");
        Element mobileTypeElement = rootElement.getChild("mobileType");
        String userId = userIdElement.getValue();
        logger.debug("userId--bpm_getTopFlowList--->" + userId);
        String mobileType = "phone";
        if ((mobileTypeElement != null) && (mobileTypeElement.getValue() != null)) {
            mobileType = mobileTypeElement.getValue();
        }
        logger.debug("mobileType--bpm_getTopFlowList--->" + mobileType);
        BpmProcessService bpmProcessService = new BpmProcessService();
        List list = bpmProcessService.getTopFlowList(userId, mobileType);
        if ((list != null) && (list.size() > 0)) {
            // The cap is 10 rows. For example, a list of 4 rows emits 4 process elements, and a
            // list of 25 emits only its first 10 in list order.
            int num = 10;
            if (num > list.size()) {
                num = list.size();
            }
            for (int i = 0; i < num; i++) {
                Object[] processObj = (Object[])list.get(i);
                // These rows use their own layout, with columns 0 to 9 in sequence, which differs
                // from the BPMProcessBD rows above. Column 1 is emitted as processnum.
                result = result + "<process>";
                result = result + "<moduleid>" + processObj[0] + "</moduleid>";
                result = result + "<processnum>" + processObj[1] + "</processnum>";
                result = result + "<pool_processId>" + processObj[2] + "</pool_processId>";
                result = result + "<pool_processName><![CDATA[" + processObj[3] + "]]></pool_processName>";
                result = result + "<pool_process_type>" + processObj[4] + "</pool_process_type>";
                result = result + "<pool_oldprocess_id>" + processObj[5] + "</pool_oldprocess_id>";
                result = result + "<pool_oldprocess_formid>" + processObj[6] + "</pool_oldprocess_formid>";
                result = result + "<pool_ezflowprocess_key>" + processObj[7] + "</pool_ezflowprocess_key>";
                result = result + "<pool_ezflowprocess_defid>" + processObj[8] + "</pool_ezflowprocess_defid>";
                result = result + "<pool_ezflowprocess_formKey>" + processObj[9] + "</pool_ezflowprocess_formKey>";
                result = result + "</process>";
            }
        }
        setMessage("1", "正常");
        return result;
    }

    /**
     * Lists the workflow instances related to one record of one module, as process elements. Both
     * moduleId and recordId are optional in the request, but the lookup only runs when both are
     * non-empty.
     */
    public String bpm_getRelationProcess() {
        String result = "";
        Element rootElement = this.doc.getRootElement();
        Element moduleIdElement = rootElement.getChild("moduleId");
        Element recordIdElement = rootElement.getChild("recordId");
        String moduleId = "";
        String recordId = "";
        if ((moduleIdElement != null) && (moduleIdElement.getValue() != null)) {
            moduleId = moduleIdElement.getValue();
        }
        if ((recordIdElement != null) && (recordIdElement.getValue() != null)) {
            recordId = recordIdElement.getValue();
        }
        Map varMap = new HashMap();

        varMap.put("moduleId", moduleId);
        varMap.put("recordId", recordId);

        // When either value is empty according to CommonUtils.isEmpty, the service is not called
        // and code 0 is set, with result left as "".
        if ((!CommonUtils.isEmpty(moduleId)) && (!CommonUtils.isEmpty(recordId)))
        {
            BpmserviceImpl workFlowSercice = new BpmserviceImpl();
            List list = workFlowSercice.bpm_getRelationProcess(varMap);
            if ((list != null) && (list.size() > 0)) {
                for (int i = 0; i < list.size(); i++) {
                    Object[] robj = (Object[])list.get(i);

                    result = result + "<process>";
                    // Text columns 0, 2, 3, 4 and 6 go through String.valueOf and escapeXml10, so
                    // a null prints as null and characters such as & become entities. The id, time
                    // and status columns are inserted raw.
                    result = result + "<suborgname>" + StringEscapeUtils.escapeXml10(String.valueOf(robj[0])) + "</suborgname>";
                    result = result + "<submittime>" + robj[1] + "</submittime>";
                    result = result + "<title>" + StringEscapeUtils.escapeXml10(String.valueOf(robj[2])) + "</title>";
                    result = result + "<nowactivityname>" + StringEscapeUtils.escapeXml10(String.valueOf(robj[3])) + "</nowactivityname>";
                    result = result + "<submitusername>" + StringEscapeUtils.escapeXml10(String.valueOf(robj[4])) + "</submitusername>";
                    result = result + "<workstatus>" + robj[5] + "</workstatus>";
                    result = result + "<nowdealuser>" + StringEscapeUtils.escapeXml10(String.valueOf(robj[6])) + "</nowdealuser>";
                    result = result + "<createuserid>" + robj[7] + "</createuserid>";
                    result = result + "<createorgid>" + robj[8] + "</createorgid>";
                    result = result + "<workId>" + robj[9] + "</workId>";
                    result = result + "<userId>" + robj[10] + "</userId>";
                    result = result + "<moduleId>" + robj[11] + "</moduleId>";
                    result = result + "</process>";
                }
            }
            // Code 1 is set whenever the lookup ran, including when it found no rows and result
            // stayed "".
            setMessage("1", "正常");
        } else {
            setMessage("0", "异常");
        }
        return result;
    }

    /**
     * Cancels a work item with a stated reason. This path uses EzFlowFowWorkFlowImpl instead of
     * BpmserviceImpl. userId, domain, workId and cancelReason are all required, and the service's
     * outcome is not checked.
     */
    public String bpm_cancel()
    {
        String result = "";

        Element rootElement = this.doc.getRootElement();
        Element userIdElement = rootElement.getChild("userId");
        String userId = userIdElement.getValue();

        Element domainElement = rootElement.getChild("domain");
        String domainId = domainElement.getValue();

        Element wf_work_idElement = rootElement.getChild("workId");
        String workId = wf_work_idElement.getValue();

        Element cancelReasonElement = rootElement.getChild("cancelReason");
        String cancelReason = cancelReasonElement.getValue();

        EzFlowFowWorkFlowImpl workFlowSercice = new EzFlowFowWorkFlowImpl();
        Map varMap = new HashMap();

        varMap.put("userId", userId);
        varMap.put("domainId", domainId);
        varMap.put("workId", workId);

        varMap.put("cancelReason", cancelReason);

        workFlowSercice.bpmCancel(varMap);
        setMessage("1", "正常");

        return result;
    }

    /**
     * Calls bpmCancelTran on EzFlowFowWorkFlowImpl with userId, domain and workId, all three
     * required. Code 1 is set whenever the call returns without throwing.
     */
    public String bpm_cancelTran()
    {
        String result = "";

        Element rootElement = this.doc.getRootElement();
        Element userIdElement = rootElement.getChild("userId");
        String userId = userIdElement.getValue();

        Element domainElement = rootElement.getChild("domain");
        String domainId = domainElement.getValue();

        Element wf_work_idElement = rootElement.getChild("workId");
        String workId = wf_work_idElement.getValue();

        EzFlowFowWorkFlowImpl workFlowSercice = new EzFlowFowWorkFlowImpl();
        Map varMap = new HashMap();

        varMap.put("userId", userId);
        varMap.put("domainId", domainId);
        varMap.put("workId", workId);

        workFlowSercice.bpmCancelTran(varMap);
        setMessage("1", "正常");

        return result;
    }

    /**
     * Saves a draft comment for a work item through EzFlowFowWorkFlowImpl.saveDraftComment. It
     * reads the same optional fields as bpm_updateProcess, minus routing and nextAct data.
     */
    public String bpm_saveDraftComment() {
        String result = "";
        Element rootElement = this.doc.getRootElement();

        String workId = rootElement.getChild("wf_work_id").getValue();

        Map<String, Object> varInfoMap = new HashMap();
        // Unlike bpm_updateProcess, the work id goes inside the map under workId, because
        // saveDraftComment takes only the map.
        varInfoMap.put("workId", workId);

        if ((rootElement.getChild("needMailRemind") != null) && (rootElement.getChild("needMailRemind").getValue() != null)) {
            varInfoMap.put("needMailRemind", rootElement.getChild("needMailRemind").getValue());
        }

        if ((rootElement.getChild("needSmsRemind") != null) && (rootElement.getChild("needSmsRemind").getValue() != null)) {
            varInfoMap.put("needSmsRemind", rootElement.getChild("needSmsRemind").getValue());
        }

        if ((rootElement.getChild("smsContent") != null) && (rootElement.getChild("smsContent").getValue() != null)) {
            varInfoMap.put("smsContent", rootElement.getChild("smsContent").getValue());
        }

        if ((rootElement.getChild("docTitle") != null) && (rootElement.getChild("docTitle").getValue() != null)) {
            varInfoMap.put("docTitle", rootElement.getChild("docTitle").getValue());
        }

        if ((rootElement.getChild("commentType") != null) && (rootElement.getChild("commentType").getValue() != null)) {
            varInfoMap.put("commentType", rootElement.getChild("commentType").getValue());
        }

        if ((rootElement.getChild("commentAttitudeType") != null) && (rootElement.getChild("commentAttitudeType").getValue() != null)) {
            varInfoMap.put("commentAttitudeType", rootElement.getChild("commentAttitudeType").getValue());
        }

        if ((rootElement.getChild("comment") != null) && (rootElement.getChild("comment").getValue() != null)) {
            varInfoMap.put("comment", rootElement.getChild("comment").getValue());
        }

        if ((rootElement.getChild("commentFileShowName") != null) && (rootElement.getChild("commentFileShowName").getValue() != null)) {
            varInfoMap.put("commentFileShowName", rootElement.getChild("commentFileShowName").getValue());
        }

        if ((rootElement.getChild("commentFileSaveName") != null) && (rootElement.getChild("commentFileSaveName").getValue() != null)) {
            varInfoMap.put("commentFileSaveName", rootElement.getChild("commentFileSaveName").getValue());
        }

        if ((rootElement.getChild("userId") != null) && (rootElement.getChild("userId").getValue() != null)) {
            varInfoMap.put("userId", rootElement.getChild("userId").getValue());
        }

        if ((rootElement.getChild("userName") != null) && (rootElement.getChild("userName").getValue() != null)) {
            varInfoMap.put("userName", rootElement.getChild("userName").getValue());
        }

        if ((rootElement.getChild("orgId") != null) && (rootElement.getChild("orgId").getValue() != null)) {
            varInfoMap.put("orgId", rootElement.getChild("orgId").getValue());
        }

        if ((rootElement.getChild("orgName") != null) && (rootElement.getChild("orgName").getValue() != null)) {
            varInfoMap.put("orgName", rootElement.getChild("orgName").getValue());
        }

        if ((rootElement.getChild("orgIdString") != null) && (rootElement.getChild("orgIdString").getValue() != null)) {
            varInfoMap.put("orgIdString", rootElement.getChild("orgIdString").getValue());
        }

        // The domain element is again stored under the key domainId.
        if ((rootElement.getChild("domain") != null) && (rootElement.getChild("domain").getValue() != null)) {
            varInfoMap.put("domainId", rootElement.getChild("domain").getValue());
        }

        EzFlowFowWorkFlowImpl impl = new EzFlowFowWorkFlowImpl();
        // A boolean answer maps to code 1 on true and code 0 on false; this method uses its own
        // failure text, not the send-failure text of bpm_updateProcess.
        boolean updateResult = impl.saveDraftComment(varInfoMap);
        logger.debug("  bpm_updateProcess updateResult: " + updateResult);

        if (updateResult) {
            setMessage("1", "正常");
        } else {
            setMessage("0", "失败");
        }

        return result;
    }
}
