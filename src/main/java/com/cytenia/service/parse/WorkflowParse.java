/*
 * Translates workflow requests carried as XML into calls on the workflow, user and form services,
 * and turns what those services return into XML fragment strings. Each public method reads the
 * inherited doc's root children, calls one or more services, records a status code and text
 * through the inherited setMessage, and returns a fragment, often empty. The methods share only
 * the inherited doc and message, so they can be called in any order. Several build positional
 * arrays, where a value's index is its only identity.
 */
package com.cytenia.service.parse;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.assetManager.bd.CommentBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowCommonBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowServiceBD;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;
import com.cytenia.service.api.ezflowservice.EzFLOWForWorkFlow;
import com.cytenia.service.api.system.UserService;
import com.cytenia.service.api.transcenter.SystemService;
import com.cytenia.service.api.workflow.DealFileService;
import com.cytenia.service.api.workflow.UniteWFEZFLOWService;
import com.cytenia.service.api.workflow.WorkFlowSercice;
import com.cytenia.service.common.AbstractParse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Every public method is a separate entry point. Success is reported as "1", and failure as "0",
 * "-1" or "-2" depending on the method. A child read with getChild(...).getValue() and no null
 * test is mandatory, because a missing element makes that call throw NullPointerException.
 */
public class WorkflowParse extends AbstractParse {
	/**
	 * Shared by all instances; updateProcess is its only user in this class.
	 */
	private static Logger logger = Logger.getLogger(WorkflowParse.class.getName());
	/**
	 * Hands the request document to AbstractParse, which exposes it as super.doc to every method
	 * below.
	 */
	public WorkflowParse(Document doc){
		super(doc);
	}

	/**
	 * Passes the whole request document to send_withDocument. The returned array is read by
	 * position: [0] is the status code, [1] and [2] are joined into the message text, and [3] is
	 * the business id.
	 */
	public String workflowSend() {
		String sendResult[];
		String result = "";
		WorkFlowSercice service = new WorkFlowSercice();
		sendResult = service.send_withDocument(super.doc);
		// Only status "1" produces a businessId element, for example {"1","a","b","42"} yields
		// <businessId>42</businessId>. Any other status still reports [1]+[2] but returns an empty
		// string.
		if(sendResult[0].equals("1")){
			super.setMessage(sendResult[0], sendResult[1]+sendResult[2]);
			result = "<businessId>"+sendResult[3]+"</businessId>";
		}else{
			super.setMessage(sendResult[0], sendResult[1]+sendResult[2]);
		}
		return result;
	}
	/**
	 * workId and userId are mandatory. orgId and orgIdString fall back to "" when their elements
	 * are absent.
	 */
	public String workFlow_getNextActivity() {
		String result = "";
		Element root = super.doc.getRootElement();
		String workId = root.getChild("workId").getValue();
		String userId = root.getChild("userId").getValue();
		String orgId = "";
		String orgIdString = "";
		if(root.getChild("orgId")!=null&&root.getChild("orgId").getValue()!=null){
			orgId = root.getChild("orgId").getValue();
		}
		if(root.getChild("orgIdString")!=null&&root.getChild("orgIdString").getValue()!=null){
			orgIdString = root.getChild("orgIdString").getValue();
		}
		// Comment-related inputs go into this map only when their element exists, so the service
		// sees a missing key rather than an empty value for each field that was not sent.
		Map<String,Object> varInfoMap =new HashMap<String,Object>();
		// 添加  获取下步信息 需要传入判断  传阅下一步  还是传阅传出的条件  变量信息
		if(root.getChild("commentType")!=null&&root.getChild("commentType").getValue()!=null){
			// The existing comment says these values let the next-step lookup decide between the
			// pass-round next step and pass-round send-out cases.
			varInfoMap.put("commentType", root.getChild("commentType").getValue());
		}
		if(root.getChild("commentAttitudeType")!=null&&root.getChild("commentAttitudeType").getValue()!=null){
			varInfoMap.put("commentAttitudeType", root.getChild("commentAttitudeType").getValue());
		}
		if(root.getChild("commentField")!=null&&root.getChild("commentField").getValue()!=null){
			varInfoMap.put("commentField", root.getChild("commentField").getValue());
		}
		if(root.getChild("comment")!=null&&root.getChild("comment").getValue()!=null){
			varInfoMap.put("comment", root.getChild("comment").getValue());
		}
		if(root.getChild("commentFileShowName")!=null&&root.getChild("commentFileShowName").getValue()!=null){
			varInfoMap.put("commentFileShowName", root.getChild("commentFileShowName").getValue());
		}
		if(root.getChild("commentFileSaveName")!=null&&root.getChild("commentFileSaveName").getValue()!=null){
			varInfoMap.put("commentFileSaveName", root.getChild("commentFileSaveName").getValue());
		}
		
		// Uses the constructor that takes "CS", while the other methods here use the no-argument
		// constructor.
		WorkFlowSercice workFlowServeice = new WorkFlowSercice("CS");
		result = workFlowServeice.getNextActivityAndUserList(workId, userId, orgId, orgIdString,varInfoMap);
		// The only success test is a non-null, non-empty string, which is returned unchanged as
		// the reply fragment.
		if(result != null && !result.equals("")) {
			super.setMessage("1", "正常");
		} else {
			super.setMessage("0", "找不到下一活动");
		}
		return result;
	}

	/**
	 * Copies the request fields one by one into a 53-slot Object array for updateProcess. The
	 * forty-six children read from 104 to 149 are mandatory; the later ones are optional with
	 * defaults.
	 */
	public String updateProcess() {
		String result = "";
		Element root = super.doc.getRootElement();
		root.getChild("domain");
		root.getChild("wf_work_id").getValue();
		// Slots 0-45 hold the mandatory fields, 46 docTitle, 47-49 the remind flags and SMS text,
		// 50 nextTransactType, 51 commentType and 52 afterInsertTaskIds. Index ends at exactly 53,
		// so one more write would throw ArrayIndexOutOfBoundsException.
		Object workVO[] = new Object[53];
		String needMailRemind="0";
		String needSmsRemind="0";
		String smsContent="";
		String commentType="0";
		int index=0;
		// Each write advances index, so moving, adding or removing a line shifts every later slot
		// that updateProcess receives.
		workVO[index++]=root.getChild("creatorcancellink").getValue();
		workVO[index++]= root.getChild("workstepcount").getValue();//--工作移交后的步骤数
		workVO[index++]= root.getChild("processdeadlinedate").getValue();//--工作截止时间
		workVO[index++]= root.getChild("workallowcancel").getValue();//是否允许取消 0不允许，1：允许；
		workVO[index++]= root.getChild("workdonewithdate").getValue();//--工作结束时间
		workVO[index++]= root.getChild("workcreatedate").getValue();//--工作创建时间
		workVO[index++]=root.getChild("wf_curemployee_id").getValue();// --当前环节接受文件的人
		workVO[index++]= root.getChild("initactivity").getValue();//--工作开始活动ID
		workVO[index++]= root.getChild("tranfrompersonid").getValue();//--正常情况下的转发人(被转发的人，即发起转发动作的人)GUID
		workVO[index++]= root.getChild("workcurstep").getValue();//--工作的当前步骤名
		workVO[index++]= root.getChild("workmainlinkfile").getValue();//--主关联的流程(启动另一个流程)
		workVO[index++]=root.getChild("worksubmitperson").getValue();// --流程提交人
		workVO[index++]= root.getChild("initactivityname").getValue();//--工作中的第一个步骤的显示名称
		workVO[index++]= root.getChild("worktable_id").getValue();//--业务表ID
		workVO[index++]= root.getChild("standforuserid").getValue();//--指定的代办人ID
		workVO[index++]= root.getChild("wf_work_id").getValue();//--主键
		workVO[index++]= root.getChild("worksubmittime").getValue();//--流程提交时间
		workVO[index++]= root.getChild("wf_submitemployee_id").getValue();//--流程提交人GUID
		workVO[index++]= root.getChild("worktype").getValue();//--流程类型
		workVO[index++]= root.getChild("workrecord_id").getValue();//--业务记录ID
		workVO[index++]= root.getChild("workprocess_id").getValue();//--流程ID
		workVO[index++]= root.getChild("workactivity").getValue();//--工作中的活动记录ID
		workVO[index++]= root.getChild("submitorg").getValue();//--流程提交组织
		workVO[index++]=root.getChild("isstandforwork").getValue();// --是否指定用户代办
		workVO[index++]= root.getChild("standforusername").getValue();//--指定的代办人名称
		workVO[index++]= root.getChild("workdeadline").getValue();//--工作截止时间
		workVO[index++]= root.getChild("trantype").getValue();//--工作的处理类型
		workVO[index++]= root.getChild("emergence").getValue();//--紧急程度
		workVO[index++]= root.getChild("workfiletype").getValue();//--工作表单类型
		workVO[index++]= root.getChild("worktitle").getValue();//--主题
		workVO[index++]= root.getChild("comment").getValue();//--流程意见
		workVO[index++]= root.getChild("userId").getValue();//--当前步骤办理的人
		workVO[index++]= root.getChild("orgIdString").getValue();//--当前步骤办理人的组织
		workVO[index++]=root.getChild("workflow_userId").getValue();// 下一节点办理人
		workVO[index++]=root.getChild("nextActivityId").getValue();// 下一步活动ID
		workVO[index++]= root.getChild("userName").getValue();//--当前步骤处理人名称
		workVO[index++]= root.getChild("domain").getValue();//--域
		workVO[index++]=root.getChild("workflow_userName").getValue();// --下一节点办理人名称
		workVO[index++]=root.getChild("commentField").getValue();// --流程意见显示的列
		workVO[index++]=root.getChild("activityClass").getValue();// --流程环节类型
		workVO[index++]=root.getChild("curIsForkTask").getValue();// --当前环节是否是虚拟分支
		workVO[index++]=root.getChild("curForkStepCount").getValue();// --当前虚拟分支的步骤计数
		workVO[index++]=root.getChild("curForkId").getValue();// --虚拟分支ID
		workVO[index++]=root.getChild("fromforkActivityId").getValue();// --发起虚拟分支的环节ID
		workVO[index++]=root.getChild("nextIsForkTask").getValue();// --下步环节是否是虚拟分支
		workVO[index++]=root.getChild("toJoinActivityId").getValue();// --下步环节要到达的JOIN环节ID
		// Slot 46 is written in both branches, so later slots keep their positions whether or not
		// docTitle was sent.
		Element docTitleE = root.getChild("docTitle");
		if(docTitleE!=null && docTitleE.getValue()!=null){
			workVO[index++]=docTitleE.getValue();// 公文标题
		}else{
			workVO[index++]="";
		}

		// Remind flags default to "0" and smsContent to "". A present element overrides its
		// default even when its text is empty.
		if(root.getChild("needMailRemind")!=null&&root.getChild("needMailRemind").getValue()!=null){
			needMailRemind = root.getChild("needMailRemind").getValue();
		}
		if(root.getChild("needSmsRemind")!=null&&root.getChild("needSmsRemind").getValue()!=null){
			needSmsRemind = root.getChild("needSmsRemind").getValue();
		}
		if(root.getChild("smsContent")!=null&&root.getChild("smsContent").getValue()!=null){
			smsContent = root.getChild("smsContent").getValue();
		}
		workVO[index++]= needMailRemind;
		workVO[index++]= needSmsRemind;
		workVO[index++]= smsContent;

		// When the commentType element exists its text is used, otherwise commentType stays "0".
		Element commentTypeE = root.getChild("commentType");
		if(commentTypeE!=null&&commentTypeE!=null){
			commentType = commentTypeE.getValue();
		}
		// Always "", filling slot 50 so that commentType lands in slot 51.
		String nextTransactType="";
		// 传阅处下一处理人类型
		workVO[index++]= nextTransactType;
		workVO[index++]= commentType;
		// At this point index is 52, so the log line shows which slot afterInsertTaskIds will
		// take.
		logger.debug("开始 parese   updateProcess    commentType :"+commentType+"  index:"+index);

		// 插入节点的ID
		Element afterInsertTaskIdsE = root.getChild("afterInsertTaskIds");
		// Optional; slot 52 is "" when the element is missing. This is the last slot of the array.
		String afterInsertTaskIds = "";
		if(afterInsertTaskIdsE!=null){
			afterInsertTaskIds = afterInsertTaskIdsE.getValue();
		}
		workVO[index++]= afterInsertTaskIds;
		// updateProcess returns a boolean that decides the status. The reply body stays empty in
		// both cases.
		WorkFlowSercice workFlowServeice = new WorkFlowSercice();
		//更新流程
		if(workFlowServeice.updateProcess(workVO)) {
			super.setMessage("1", "正常");
		} else {
			super.setMessage("0", "发送失败");
		}
		//返回结果
		return result;
	}

	/**
	 * Completes the current step using mostly stored data. Only workId, domain and the optional
	 * workflow_userId and nextActivityId come from the request; everything else comes from the
	 * stored work record and from user lookups on its current handler.
	 */
	public String completeTask() {
		WorkFlowSercice workFlowServeice = new WorkFlowSercice();
		String result = "";
		Element root = super.doc.getRootElement();
		root.getChild("domain");
	
		String workId = root.getChild("workId").getValue();
		String workflow_userId ="";
		String workflow_userName = "";
		String nextActivityId = "";
		String comment = "";
		// These locals have no request source, so they reach the 50-slot array as fixed defaults:
		// empty comment and commentField, activityClass "1", nextIsForkTask "0", toJoinActivityId
		// "0".
		String activityClass = "1";
		String commentField = "";
		String nextIsForkTask = "0";
		String toJoinActivityId = "0";
		String commentType="0";
		
		// These two values only serve as hints to getNextActivityAndUserList_forMap. Its answer
		// replaces both.
		if(root.getChild("workflow_userId")!=null&&root.getChild("workflow_userId").getValue()!=null){
			workflow_userId = root.getChild("workflow_userId").getValue();  // --下一节点办理人id
		}

		if(root.getChild("nextActivityId")!=null&&root.getChild("nextActivityId").getValue()!=null){
			nextActivityId = root.getChild("nextActivityId").getValue(); //  下一节点活动id
		}
		if(workflow_userId!=null){
			workflow_userId.equals("");
		}
		
		// The empty map is replaced by the service result. Every later get call assumes that
		// result is not null.
		Map _workMap = new HashMap();
		_workMap = workFlowServeice.getWorkInfoForMapByworkId(workId);
		// Slots 0-45 mirror updateProcess's first 46. Then come 46 docTitle, 47 needMailRemind, 48
		// needSmsRemind and 49 smsContent, which fill all 50 slots. There are no commentType or
		// afterInsertTaskIds slots here.
		Object workVO[] = new Object[50];
		//构造vo

		String needMailRemind="0";
		String needSmsRemind="0";
		String smsContent="";
		// A missing handler id becomes "", which skips the user lookups below and leaves the name,
		// account and orgs empty.
		String wf_curemployee_id = _workMap.get("wf_curemployee_id")==null?"":_workMap.get("wf_curemployee_id").toString();
		
		String curUserName = "";
		String curUseraccount = null;
		String orgIdString = "";
		String orgId = "";
		UserService us = new UserService();
		String userInfoArr[] = null;
		// The first lookup takes the name from [0] and the account from [2] of the user-id result.
		// The literal "null" is rejected as well as "", since a stored null turned to text reads
		// "null".
		if(wf_curemployee_id!=null&&!wf_curemployee_id.equals("null")&&!wf_curemployee_id.equals("")){
			userInfoArr = us.getUserInfoByUserId(wf_curemployee_id);
			curUseraccount = userInfoArr[2];
			curUserName = userInfoArr[0];
		}
		// The second lookup goes by account: [2] is used as orgId and [4] as orgIdString. It runs
		// only when the first lookup produced an account.
		if(curUseraccount!=null && !curUseraccount.equals("") && !curUseraccount.equals("null")){
			userInfoArr = us.getUserInfoByUserAccounts(curUseraccount);
			orgId = userInfoArr[2];
			orgIdString = userInfoArr[4];
		}
		
		// The service answers with a map whose keys are nextActivityId, nextUserIds and
		// nextUserName. A missing key becomes "".
		Map nextMap = workFlowServeice.getNextActivityAndUserList_forMap(workId, wf_curemployee_id, orgId, orgIdString,nextActivityId,workflow_userId);
		nextActivityId =nextMap.get("nextActivityId")==null?"":nextMap.get("nextActivityId")+"";
		workflow_userId =nextMap.get("nextUserIds")==null?"":nextMap.get("nextUserIds")+"";
		workflow_userName =nextMap.get("nextUserName")==null?"":nextMap.get("nextUserName")+"";
		
		// Without a resolved next activity the step cannot be completed, so the method reports "0"
		// and returns before building or sending anything.
		if(nextActivityId==null||nextActivityId.equals("")||nextActivityId.equals("")){
			super.setMessage("0", "参与人类型不适合接口办理！");
			return result;
		}else{
			// Per the existing comment these ids are end nodes, which may have no next
			// participant. For example, nextActivityId "-100" with empty user ids goes on, while
			// "15" with empty user ids is rejected.
			if((nextActivityId.equals("-100")||nextActivityId.equals("-2")||nextActivityId.equals("-1000"))){//结束节点，下一步参与人可以为空
				
			}else{
				if(workflow_userId==null||workflow_userId.equals("")||workflow_userId.equals("")){
					super.setMessage("0", "参与人类型不适合接口办理！");
					return result;
				}
			}
		}
		// Stored values are copied by toString, with null turned into "", into the same slot order
		// updateProcess uses.
		int index = 0;
		workVO[index++]=_workMap.get("creatorcancellink")==null?"":_workMap.get("creatorcancellink").toString();
		workVO[index++]= _workMap.get("workstepcount")==null?"":_workMap.get("workstepcount").toString();//--工作移交后的步骤数
		workVO[index++]= _workMap.get("processdeadlinedate")==null?"":_workMap.get("processdeadlinedate").toString();//--工作截止时间
		workVO[index++]= _workMap.get("workallowcancel")==null?"":_workMap.get("workallowcancel").toString();//是否允许取消 0不允许，1：允许；
		workVO[index++]= _workMap.get("workdonewithdate")==null?"":_workMap.get("workdonewithdate").toString();//--工作结束时间
		workVO[index++]= _workMap.get("workcreatedate")==null?"":_workMap.get("workcreatedate").toString();//--工作创建时间
		workVO[index++]=_workMap.get("wf_curemployee_id")==null?"":_workMap.get("wf_curemployee_id").toString();// --当前环节接受文件的人
		workVO[index++]= _workMap.get("initactivity")==null?"":_workMap.get("initactivity").toString();//--工作开始活动ID
		workVO[index++]= _workMap.get("tranfrompersonid")==null?"":_workMap.get("tranfrompersonid").toString();//--正常情况下的转发人(被转发的人，即发起转发动作的人)GUID
		workVO[index++]= _workMap.get("workcurstep")==null?"":_workMap.get("workcurstep").toString();//--工作的当前步骤名
		workVO[index++]= _workMap.get("workmainlinkfile")==null?"":_workMap.get("workmainlinkfile").toString();//--主关联的流程(启动另一个流程)
		workVO[index++]=_workMap.get("worksubmitperson")==null?"":_workMap.get("worksubmitperson").toString();// --流程提交人
		workVO[index++]= _workMap.get("initactivityname")==null?"":_workMap.get("initactivityname").toString();//--工作中的第一个步骤的显示名称
		workVO[index++]= _workMap.get("worktable_id")==null?"":_workMap.get("worktable_id").toString();//--业务表ID
		workVO[index++]= _workMap.get("standforuserid")==null?"":_workMap.get("standforuserid").toString();//--指定的代办人ID
		// Cast rather than converted, so a missing id stays null in slot 15, and a non-String
		// value throws ClassCastException.
		workVO[index++]= (String)_workMap.get("wf_work_id");//--主键
		workVO[index++]= _workMap.get("worksubmittime")==null?"":_workMap.get("worksubmittime").toString();//--流程提交时间
		workVO[index++]= _workMap.get("wf_submitemployee_id")==null?"":_workMap.get("wf_submitemployee_id").toString();//--流程提交人
		workVO[index++]= _workMap.get("worktype")==null?"":_workMap.get("worktype").toString();//--流程类型
		workVO[index++]= _workMap.get("workrecord_id")==null?"":_workMap.get("workrecord_id").toString();//--业务记录ID
		workVO[index++]= _workMap.get("workprocess_id")==null?"":_workMap.get("workprocess_id").toString();//--流程ID
		workVO[index++]= _workMap.get("workactivity")==null?"":_workMap.get("workactivity").toString();//--工作中的活动记录ID
		workVO[index++]= _workMap.get("submitorg")==null?"":_workMap.get("submitorg").toString();//--流程提交组织
		workVO[index++]=_workMap.get("isstandforwork")==null?"":_workMap.get("isstandforwork").toString();// --是否指定用户代办
		workVO[index++]= _workMap.get("standforusername")==null?"":_workMap.get("standforusername").toString();//--指定的代办人名称
		workVO[index++]= _workMap.get("workdeadline")==null?"":_workMap.get("workdeadline").toString();//--工作截止时间
		workVO[index++]= _workMap.get("trantype")==null?"":_workMap.get("trantype").toString();//--工作的处理类型
		workVO[index++]= _workMap.get("emergence")==null?"":_workMap.get("emergence").toString();//--紧急程度
		workVO[index++]= _workMap.get("workfiletype")==null?"":_workMap.get("workfiletype").toString();//--工作表单类型
		workVO[index++]= _workMap.get("worktitle")==null?"":_workMap.get("worktitle").toString();//--主题
		// From here the slots that updateProcess takes from the request are filled from the
		// resolved locals: current handler, organisation path, next users, next activity and
		// names.
		workVO[index++]= comment;//--流程意见
		workVO[index++]=wf_curemployee_id;//--当前步骤办理的人
		workVO[index++]=orgIdString;//--当前步骤办理人的组织
		workVO[index++]=workflow_userId;// 下一节点办理人
		workVO[index++]=nextActivityId;// 下一步活动ID
		workVO[index++]= curUserName;//--当前步骤处理人名称
		workVO[index++]= root.getChild("domain").getValue();//--域
		workVO[index++]=workflow_userName;// --下一节点办理人名称
		workVO[index++]=commentField;// --流程意见显示的列
		workVO[index++]=activityClass;// --流程环节类型
		// The fork fields default to "0" rather than "" when the stored record lacks them.
		workVO[index++]=_workMap.get("isforktask")==null?"0":_workMap.get("isforktask").toString();// --当前环节是否是虚拟分支
		workVO[index++]=_workMap.get("forkstepcount")==null?"0":_workMap.get("forkstepcount").toString();// --当前虚拟分支的步骤计数
		workVO[index++]=_workMap.get("forkid")==null?"0":_workMap.get("forkid").toString();// --虚拟分支ID
		workVO[index++]=_workMap.get("fromforkactivityid")==null?"0":_workMap.get("fromforkactivityid").toString();// --发起虚拟分支的环节ID
		workVO[index++]=nextIsForkTask;// --下步环节是否是虚拟分支
		workVO[index++]=toJoinActivityId;// --下步环节要到达的JOIN环节ID
		// docTitle and the remind inputs are the only optional request fields. They are read the
		// same way as in updateProcess and take slots 46-49.
		Element docTitleE = root.getChild("docTitle");
		if(docTitleE!=null && docTitleE.getValue()!=null){
			workVO[index++]=docTitleE.getValue();// 公文标题
		}else{
			workVO[index++]="";
		}

		if(root.getChild("needMailRemind")!=null&&root.getChild("needMailRemind").getValue()!=null){
			needMailRemind = root.getChild("needMailRemind").getValue();
		}
		if(root.getChild("needSmsRemind")!=null&&root.getChild("needSmsRemind").getValue()!=null){
			needSmsRemind = root.getChild("needSmsRemind").getValue();
		}	
		if(root.getChild("smsContent")!=null&&root.getChild("smsContent").getValue()!=null){
			smsContent = root.getChild("smsContent").getValue();
		}
		workVO[index++]= needMailRemind;
		workVO[index++]= needSmsRemind;
		workVO[index++]= smsContent;
		
		// Sends the assembled array through the same updateProcess call as the method above. The
		// reply body is always empty.
		if(workFlowServeice.updateProcess(workVO)) {
			super.setMessage("1", "正常");
		} else {
			super.setMessage("0", "发送失败");
		}
		//返回结果
		return result;
	}

	/**
	 * All twelve children are mandatory and go into a String[12] in a fixed order, which is the
	 * only way the service can tell them apart.
	 */
	public String workflow_getcurTransactUserList() {
		String result = "";
		int index=0;
		String activityPara[] = new String[12];
		Element root = super.doc.getRootElement();
		root.getChild("domain");
		activityPara[index++] = root.getChild("processId").getValue();
		activityPara[index++] = root.getChild("tableId").getValue();
		activityPara[index++] = root.getChild("recordId").getValue();
		activityPara[index++] = root.getChild("activityId").getValue();
		activityPara[index++] = root.getChild("curActivityId").getValue();
		activityPara[index++] =root.getChild("standForUserId").getValue();// : 指定办理人ID
		activityPara[index++] = root.getChild("submitPersonId").getValue();// : 事务提交人ID
		activityPara[index++] = root.getChild("processType").getValue();// : 流程类型
		activityPara[index++] = root.getChild("curUserId").getValue();// : 当前办理人ID
		activityPara[index++] = root.getChild("curOrgId").getValue();// : 当前办理人组织ID
		activityPara[index++] = root.getChild("domain").getValue();// : 域
		activityPara[index++] = root.getChild("curOrgIdString").getValue();
		
		WorkFlowSercice workFlowServeice = new WorkFlowSercice();
		// The status is set to "1" before the service call. If that call throws, the exception
		// leaves the method; a null return is printed as the text null inside <range>.
		super.setMessage("1", "正常");
		result += "<range>"+ workFlowServeice.getcurTransactUserList(activityPara)+"</range>";
		return result;
	}

	/**
	 * The service returns a three-part list: [0] the work's field values, [1] office entries and
	 * [2] comment rows. The first part is rendered as <workInfo>, the second as repeated
	 * <officelist>, the third as <commentList>.
	 */
	public String workFlow_getWorkInfoByworkId() {
		String result = "";
		Element root = super.doc.getRootElement();
		String workId = root.getChild("workId").getValue();
		String userId = root.getChild("userId").getValue();
		String orgIdString = "";
		// orgIdString is optional and passed as "" when absent. workId and userId are mandatory.
		Element orgStringEle = root.getChild("orgIdString");
		if(orgStringEle!=null){
			orgIdString = orgStringEle.getValue();
		}
		WorkFlowSercice workFlowServeice = new WorkFlowSercice();
		List list = workFlowServeice.getWorkInfoByworkId(workId, userId, orgIdString);
		if(list != null && list.size() > 0) {
			super.setMessage("1", "正常");
			// list0 must hold at least 59 values when non-empty, because indices 0-58 are read
			// without a size check.
			List list0 = (List)list.get(0);
			
			result += "<workInfo>";
			if(list0 != null && list0.size() > 0) {
				// Fields that can hold free text are wrapped in CDATA so that markup characters in
				// them do not break the reply. The others are concatenated raw.
				result += "<creatorcancellink><![CDATA["+list0.get(0)+"]]></creatorcancellink>";
				result += "<workstepcount>"+list0.get(1)+"</workstepcount>";
				result += "<processdeadlinedate>"+list0.get(2)+"</processdeadlinedate>";
				result += "<workallowcancel>"+list0.get(3)+"</workallowcancel>";
				result += "<workdonewithdate>"+list0.get(4)+"</workdonewithdate>";
				result += "<workcreatedate>"+list0.get(5)+"</workcreatedate>";
				result += "<wf_curemployee_id>"+list0.get(6)+"</wf_curemployee_id>";
				result += "<initactivity>"+list0.get(7)+"</initactivity>";
				result += "<tranfrompersonid>"+list0.get(8)+"</tranfrompersonid>";
				result += "<workcurstep><![CDATA["+list0.get(9)+"]]></workcurstep>";
				result += "<workmainlinkfile><![CDATA["+list0.get(10)+"]]></workmainlinkfile>";
				result += "<worksubmitperson>"+list0.get(11)+"</worksubmitperson>";
				result += "<initactivityname><![CDATA["+list0.get(12)+"]]></initactivityname>";
				result += "<worktable_id>"+list0.get(13)+"</worktable_id>";
				result += "<standforuserid>"+list0.get(14)+"</standforuserid>";
				result += "<wf_work_id>"+list0.get(15)+"</wf_work_id>";
				result += "<worksubmittime>"+list0.get(16)+"</worksubmittime>";
				result += "<wf_submitemployee_id>"+list0.get(17)+"</wf_submitemployee_id>";
				result += "<worktype>"+list0.get(18)+"</worktype>";
				result += "<workrecord_id>"+list0.get(19)+"</workrecord_id>";
				result += "<workprocess_id>"+list0.get(20)+"</workprocess_id>";
				result += "<workactivity>"+list0.get(21)+"</workactivity>";
				result += "<submitorg>"+list0.get(22)+"</submitorg>";
				result += "<isstandforwork>"+list0.get(23)+"</isstandforwork>";
				result += "<standforusername>"+list0.get(24)+"</standforusername>";
				result += "<workdeadline>"+list0.get(25)+"</workdeadline>";
				result += "<trantype>"+list0.get(26)+"</trantype>";
				result += "<emergence>"+list0.get(27)+"</emergence>";
				result += "<workfiletype><![CDATA["+list0.get(28)+"]]></workfiletype>";
				result += "<worktitle><![CDATA["+list0.get(29)+"]]></worktitle>";
				result += "<activityClass>"+list0.get(30)+"</activityClass>";
				result += "<commentField>"+list0.get(31)+"</commentField>";
				result += "<actiCommFieldType>"+list0.get(32)+"</actiCommFieldType>";
				result += "<stepType>"+list0.get(33)+"</stepType>";
				result += "<isForkTask>"+list0.get(34)+"</isForkTask>";
				result += "<forkStepCount>"+list0.get(35)+"</forkStepCount>";
				result += "<forkId>"+list0.get(36)+"</forkId>";
				result += "<fromforkActivityId>"+list0.get(37)+"</fromforkActivityId>";
				result += "<writeFieldString><![CDATA["+list0.get(38)+"]]></writeFieldString>";
				result += "<passRoundCommField><![CDATA["+list0.get(39)+"]]></passRoundCommField>";
				result += "<passRoundCommFieldType><![CDATA["+list0.get(40)+"]]></passRoundCommFieldType>";
				result += "<isEzFlow>"+list0.get(41)+"</isEzFlow>";
				result += "<ezFlowTaskId>"+list0.get(42)+"</ezFlowTaskId>";
				result += "<ezFlowProcessInstanceId>"+list0.get(43)+"</ezFlowProcessInstanceId>";
				result += "<havebackbutton>"+list0.get(44)+"</havebackbutton>";
				result += "<commentmustnonull>"+list0.get(45)+"</commentmustnonull>";
				result += "<backnocomment>"+list0.get(46)+"</backnocomment>";
				result += "<backMailRange>"+list0.get(47)+"</backMailRange>";
				result += "<smsRight>"+list0.get(48)+"</smsRight>";
				result += "<flowgraphurl>"+list0.get(49)+"</flowgraphurl>";
				result += "<modibutton>"+list0.get(50)+"</modibutton>";
				result += "<empLivingPhoto>"+list0.get(51)+"</empLivingPhoto>";
				
				result += "<backComment><![CDATA["+list0.get(52)+"]]></backComment>";
				result += "<dealTipsContent><![CDATA["+list0.get(53)+"]]></dealTipsContent>";
				result += "<processCommentAcc><![CDATA["+list0.get(54)+"]]></processCommentAcc>";
				result += "<commentFieldName>"+list0.get(55)+"</commentFieldName>";
				result += "<passRoundCommFieldName>"+list0.get(56)+"</passRoundCommFieldName>";
				result += "<isDossier>"+list0.get(57)+"</isDossier>";
				result += "<commentAttitudeTypeSet>"+list0.get(58)+"</commentAttitudeTypeSet>";
				// size>64 means index 64 exists, so 59-64 are emitted together. A 60-value list
				// emits none of them, and a 65-value list emits them but not backDefaultPre.
				if(list0.size()>64){
					result += "<ezflow_activityTip>"+list0.get(59)+"</ezflow_activityTip>";
					result += "<ezflow_activityTipCotent>"+list0.get(60)+"</ezflow_activityTipCotent>";
					result += "<ezflow_activityTipTitle>"+list0.get(61)+"</ezflow_activityTipTitle>";
					result += "<ezflow_processNoBackSubmitUser>"+list0.get(62)+"</ezflow_processNoBackSubmitUser>";
					result += "<processFormShowAtMobile>"+list0.get(63)+"</processFormShowAtMobile>";
					result += "<hiddenFieldString>"+list0.get(64)+"</hiddenFieldString>";
					// backDefaultPre needs at least 66 values.
					if(list0.size()>65){
						result += "<backDefaultPre>"+list0.get(65)+"</backDefaultPre>";
					}
				}
			}
			result += "</workInfo>";

			// Each office entry is emitted by its toString form with no wrapping list element. An
			// empty or null part adds nothing.
			List list1 = (List)list.get(1);
			if(list1 != null && list1.size() > 0) {
				
				for (int i = 0; i < list1.size(); i++) {
					result += "<officelist>"+list1.get(i)+"</officelist>";
				}
			}
			

			// Each comment row is an Object array. Index 1 is the step, 3 the person, 4 the
			// content, 5 the date, 10 the type, 11 and 12 the attachment show and save names, and
			// 13 an optional status.
			List commList = (List)list.get(2);
			result += "<commentList>";
			if(commList != null && commList.size() > 0) {
				int len = commList.size();
				for(int i = 0; i < len; i++) {
					// String.valueOf turns a null cell into the text null, which is then emitted
					// as such.
					Object cobj[] = (Object[])commList.get(i);
					String activityName = String.valueOf(cobj[1]);
					String banliPersonName = String.valueOf(cobj[3]);
					String content = String.valueOf(cobj[4]);
					String commentDate = String.valueOf(cobj[5]);
					// A Date is formatted to second precision. Any other non-null value keeps at
					// most its first 19 characters, so a 23-character timestamp text loses its
					// last 4. A null date stays the text null.
					if(cobj[5]!=null){
						if( cobj[5] instanceof Date){
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							commentDate = sdf.format( (Date)cobj[5]);
						}else{
							if(commentDate!=null&&commentDate.length()>19){
								commentDate = commentDate.substring(0,19);
							}
						}
					}
					// The row must have at least 13 cells (indices up to 12 are read below). Index
					// 13 is read only when present, otherwise the status defaults to "1".
					String commenttype = String.valueOf(cobj[10]);
					String commentStatus = "1";
					if(cobj!=null&&cobj.length>13){
						commentStatus = String.valueOf(cobj[13]);
					}
					result += "<comment>";
					result += "<step><![CDATA["+activityName+"]]>"+"</step>";
					result += "<person><![CDATA["+banliPersonName+"]]>"+"</person>";
					result += "<content><![CDATA["+content+"]]>"+"</content>";
					result += "<date><![CDATA["+commentDate+"]]>"+"</date>";
					result += "<type><![CDATA["+commenttype+"]]>"+"</type>";
					result += "<commentstatus><![CDATA["+commentStatus+"]]>"+"</commentstatus>";
					// Save and show names are parallel pipe-separated lists paired by position.
					// For example "a.doc|b.pdf" with "A|B" gives two file entries; fewer show
					// names than save names throws ArrayIndexOutOfBoundsException.
					String attachSaveName = String.valueOf(cobj[12]);
					if(!CommonUtils.isEmpty(attachSaveName)){
						String attachShowName = String.valueOf(cobj[11]);
						result += "<attachments>";
						// The pipe is escaped because split takes a regular expression, where a
						// bare pipe would split between every character.
						String saveName[] = attachSaveName.split("\\|");
						String showName[] = attachShowName.split("\\|");
						for(int i0=0;i0<saveName.length;i0++){
							result += "<file>";
							result += "<showName><![CDATA["+showName[i0]+"]]>"+"</showName>";
							result += "<saveName><![CDATA["+saveName[i0]+"]]>"+"</saveName>";
							result += "</file>";
						}
						result += "</attachments>";
					}
					result += "</comment>";
				}
			}
			result += "</commentList>";
		} else {
			super.setMessage("0", "没有取到数据");
		}
		return result;
	}

	/**
	 * workId is mandatory. A failing judgeButtonType leaves judgeButton at "0", and the status is
	 * "1" either way.
	 */
	public String workFlow_judgeButtonType() {
		String result = "";
		Element root = super.doc.getRootElement();
		root.getChild("workId");
		String workId = root.getChild("workId").getValue();
		WorkFlowSercice workFlowServeice = new WorkFlowSercice();
		String judgeButton = "0" ;
		try {
			judgeButton = workFlowServeice.judgeButtonType(workId);
		} catch (Exception e) {
			
		}
		super.setMessage("1", "正常");
		result += "<judgeButton>"+judgeButton+"</judgeButton>";
		return result;
	}
	/**
	 * Lists handled work for a user page by page. userId, workTitle, pager_offset and workStatus
	 * are mandatory, while ismobile defaults to "1".
	 */
	public String getFileDealed_workFlow() {
		String ismobile = "1";
		String result = "";
		Element root = super.doc.getRootElement();
		root.getChild("domain");
		Element userIdEle = root.getChild("userId");
		Element workTitleEle = root.getChild("workTitle");
		Element pager_offsetEle = root.getChild("pager_offset");
		Element ismobileEle = root.getChild("ismobile");
		Element workStautsEle = root.getChild("workStatus");
		
		String userId = userIdEle.getValue();
		String workTitle = workTitleEle.getValue();
		String pager_offset = pager_offsetEle.getValue();
		String workStatus = workStautsEle.getValue();
		if(ismobileEle!=null && ismobileEle.getValue()!=null){
			ismobile = ismobileEle.getValue();
		}
		WorkFlowServiceBD bd = new WorkFlowServiceBD();
		// The result map carries the rows under "list" and the total under "recordCount". Each row
		// is an Object array with at least 36 cells, since index 35 is read.
		Map map = bd.getFileDealed_workFlow_status(userId, workTitle, ismobile, workStatus, pager_offset);
		List list = (List)map.get("list");
		if(list != null && list.size() > 0) {
			super.setMessage("1", "正常");
			for(int jj = 0; jj < list.size(); jj++) {
				Object obj[] = (Object[])list.get(jj);
				result += "<dealedWorkFlow>";
				result += "<workId>"+obj[10]+"</workId>";
				result += "<workTitle><![CDATA["+obj[2]+"]]></workTitle>";
				result += "<workSubmitPerson>"+obj[4]+"</workSubmitPerson>";
				result += "<workSubmitTime>"+obj[5]+"</workSubmitTime>";
				// op_new builds the open link from 25 row cells plus the request's workStatus and
				// workTitle. The argument order must follow op_new's parameter list, not the row's
				// cell order.
				result += "<workMainLinkFile><![CDATA["+this.op_new(obj[16]+"",obj[10]+"",obj[6]+"",obj[7]+"",obj[8]+"",obj[9]+"",obj[0]+"",obj[11]+"",obj[12]+"",obj[18]+"",obj[17]+"",obj[14]+"",obj[15]+"",obj[20]+"",obj[21]+"",obj[22]+"",obj[27]+"",obj[28]+"",obj[5]+"",obj[29]+"",obj[30]+"",obj[31]+"",obj[26]+"",obj[34]+"",obj[35]+"",workStatus,workTitle)+"]]></workMainLinkFile>";
				// Concatenation with "" turns a null finish date into "null".
				String workDoneWithDate = obj[25]+"";
				// Any value of five characters or fewer counts as unfinished. For example "null"
				// shows the current step name from obj[1], while a longer date text shows the
				// fixed text 办理完毕.
				if(workDoneWithDate==null|| workDoneWithDate.equals("")|| workDoneWithDate.equals("null")||workDoneWithDate.length()<=5){
					result += "<workCurStep>"+obj[1]+"</workCurStep>";
				}else{
					result += "<workCurStep>"+"办理完毕"+"</workCurStep>";
				}
				result += "</dealedWorkFlow>";
			}
			// Only emitted when at least one row came back, after all row elements.
			result += "<recordCount>"+map.get("recordCount")+"</recordCount>";
		} else {
			super.setMessage("0", "没有取到数据");
		}
		return result;
	}
	
	/**
	 * Searches work lists, trying three ways to identify the user: the userId element, then the
	 * userAccount lookup, then the empidcard lookup. Each later way runs only while userId is
	 * still empty or the text "null".
	 */
	public String workFlow_searchDealWithList_all(){
		String ismobile = "1";
		String result = "";
		Element root = super.doc.getRootElement();
		root.getChild("domain");
		Element workTitleEle = root.getChild("workTitle");
		Element pager_offsetEle = root.getChild("pager_offset");
		Element ismobileEle = root.getChild("ismobile");
		Element openTypeEle = root.getChild("openType");// -- *String 当前步骤办理结果：2 、待办，4 已办 ，5传阅，6.0代办
		
		Element submitTimeBeginEle = root.getChild("submitTimeBegin");// ：处理请求发起的时间范围的起始日期，格式yyyy-mm-dd
		Element submitTimeEndEle = root.getChild("submitTimeEnd");// -- * ：处理请求发起的时间范围的截止日期，格式yyyy-mm-dd
		Element workStautsEle = root.getChild("workStatus");
		Element userIdEle = root.getChild("userId");
		Element userAccountEle = root.getChild("userAccount");
		Element empidcardEle = root.getChild("empidcard");
		String submitTimeBegin ="";
		String submitTimeEnd = ""; 
		
		String userId=null;
		String userAccount=null;
		String empIdcard=null;
		String workTitle=null;
		String pager_offset=null;
		String openType=null;
		String workStatus=null;
		// The userId element is optional here, unlike in most other methods.
		if(userIdEle!=null && userIdEle.getValue()!=null){
			userId = userIdEle.getValue();
		}
		
		// getUserInfoByUserAccounts is read at [0] as the user id, the same index used in
		// getFileDealed_workFlow_withAccount.
		if(userId==null||userId.equals("")||userId.equals("null")){
			if(userAccountEle!=null && userAccountEle.getValue()!=null){
				userAccount = userAccountEle.getValue();
				if(userAccount!=null&&!userAccount.equals("")&&!userAccount.equals("null")){
					UserService us = new UserService();
					String userArr[]  = us.getUserInfoByUserAccounts(userAccount);
					userId = userArr[0];
				}
			}
		}
		
		// The identity-number lookup is the last fallback. Its result may itself be empty, which
		// makes the search below not run.
		if(userId==null || userId.equals("") || userId.equals("null")){
			if(empidcardEle!=null && empidcardEle.getValue()!=null){
				empIdcard = empidcardEle.getValue();
				SystemService systemService = new SystemService();
				userId = systemService.getUserIdByIdentityNo(empIdcard);
			}
		}
		
		// openType is mandatory; a missing element throws NullPointerException. The other filters
		// fall back to "" or null.
		openType= openTypeEle.getValue();
		
		if(submitTimeBeginEle!=null&&submitTimeBeginEle.getValue()!=null){
			submitTimeBegin = submitTimeBeginEle.getValue();
		}
		if(submitTimeEndEle!=null&&submitTimeEndEle.getValue()!=null){
			submitTimeEnd = submitTimeEndEle.getValue();
		}
		if(workStautsEle!=null && workStautsEle.getValue()!=null){
			workStatus = workStautsEle.getValue();
		}
		
		if(workTitleEle!=null && workTitleEle.getValue()!=null){
			workTitle = workTitleEle.getValue();
		}
		
		
		if(pager_offsetEle!=null && pager_offsetEle.getValue()!=null){
			pager_offset = pager_offsetEle.getValue();
		}
		
		if(ismobileEle!=null && ismobileEle.getValue()!=null){
			ismobile = ismobileEle.getValue();
		}
		WorkFlowSercice workFlowService = new WorkFlowSercice();
		Map map = new HashMap();
		// With no resolved user the map stays empty, so "list" is null and the method reports "0"
		// with an empty body.
		if(userId!=null&&!userId.equals("")&&!userId.equals("null")){
			map = workFlowService.searchDealWithList_all(userId, openType, workTitle, submitTimeBegin, submitTimeEnd, pager_offset, workStatus, ismobile);
		}
		List list = (List)map.get("list");
		if(list != null && list.size() > 0) {
			super.setMessage("1", "正常");
			for(int jj = 0; jj < list.size(); jj++) {
				// Each row is read at indices 0-14. Unlike getFileDealed_workFlow, the open link
				// comes ready-made at obj[5], and the desktop link at obj[6].
				Object obj[] = (Object[])list.get(jj);
				result += "<dealedWorkFlow>";
				result += "<workId>"+obj[0]+"</workId>";
				result += "<workRecordId>"+obj[1]+"</workRecordId>";
				result += "<workTitle><![CDATA["+obj[2]+"]]></workTitle>";//-- *String 主题
				result += "<workSubmitPerson>"+obj[11]+"</workSubmitPerson>";//-- * : 事务提交人 
				result += "<workSubmitTime>"+obj[4]+"</workSubmitTime>";
				result += "<workMainLinkFile><![CDATA["+obj[5]+"]]></workMainLinkFile>";
				result += "<pcjumpLink><![CDATA["+obj[6]+"]]></pcjumpLink>";//pc URL
				//-- * : 当前步骤名称
				String workDoneWithDate = obj[9]+"";
				// Same finish test as above: five characters or fewer shows the current step from
				// obj[3]. The raw finish value is also emitted on its own below, including the
				// text null.
				if(workDoneWithDate==null|| workDoneWithDate.equals("")|| workDoneWithDate.equals("null")||workDoneWithDate.length()<=5){
					result += "<workCurStep>"+obj[3]+"</workCurStep>";
				}else{
					result += "<workCurStep>"+"办理完毕"+"</workCurStep>";
				}
				//-- * ：   流程办结时间
				result += "<workDoneWithDate><![CDATA["+workDoneWithDate+"]]></workDoneWithDate>";  
				result += "<workStatus>"+obj[10]+"</workStatus>";
				result += "<empLivingPhoto>"+obj[7]+"</empLivingPhoto>";
				result += "<isezFlow>"+obj[12]+"</isezFlow>";
				result += "<ezFlowTaskId>"+obj[13]+"</ezFlowTaskId>";
				result += "<ezFlowProcessInstanceId>"+obj[14]+"</ezFlowProcessInstanceId>";
				result += "<initActivityName><![CDATA["+obj[8]+"]]></initActivityName>";// -- * : 工作中的第一步名称
				result += "</dealedWorkFlow>";
			}
			result += "<recordCount>"+map.get("recordCount")+"</recordCount>";
		} else {
			super.setMessage("0", "没有取到数据");
		}
		return result;
	}
	
	/**
	 * 待办办理数量统计
	 * @return
	 */
	public String workFlow_searchDealWithList_all_num(){
		// Resolves the user the same three ways as workFlow_searchDealWithList_all, then asks for
		// the per-category counts with a fixed second argument "0".
		String ismobile = "1";
		String result = "";
		Element root = super.doc.getRootElement();
		root.getChild("domain");
		root.getChild("ismobile");
		Element userIdEle = root.getChild("userId");
		Element userAccountEle = root.getChild("userAccount");
		Element empidcardEle = root.getChild("empidcard");
		
		String userId=null;
		String userAccount=null;
		String empIdcard=null;
		String workTitle=null;
		String pager_offset=null;
		String openType=null;
		String workStatus=null;
		if(userIdEle!=null && userIdEle.getValue()!=null){
			userId = userIdEle.getValue();
		}
		
		// When no way resolves the user, userId is passed on as null or as whatever text was sent.
		if(userId==null||userId.equals("")||userId.equals("null")){
			if(userAccountEle!=null && userAccountEle.getValue()!=null){
				userAccount = userAccountEle.getValue();
				if(userAccount!=null&&!userAccount.equals("")&&!userAccount.equals("null")){
					UserService us = new UserService();
					String userArr[]  = us.getUserInfoByUserAccounts(userAccount);
					userId = userArr[0];
				}
			}
		}
		
		if(userId==null || userId.equals("") || userId.equals("null")){
			if(empidcardEle!=null && empidcardEle.getValue()!=null){
				empIdcard = empidcardEle.getValue();
				SystemService systemService = new SystemService();
				userId = systemService.getUserIdByIdentityNo(empIdcard);
			}
		}
		
		// Only this call and the reading of its map are guarded. Any exception, including a null
		// map, ends with the status "0" and the fragment built so far.
		WorkFlowServiceBD bd = new WorkFlowServiceBD();
		Map map = null;
		try{
			// The counts map is read by seven fixed keys. A missing key prints as the text null.
			map = bd.searchDealWithList_all_num(userId, "0");
			super.setMessage("1", "正常");
			result += "<waitingDeal>"+map.get("waitingDeal")+"</waitingDeal>";	
			result += "<waitingRead>"+map.get("waitingRead")+"</waitingRead>";
			result += "<readed>"+map.get("readed")+"</readed>";
			result += "<dealed>"+map.get("dealed")+"</dealed>";
			result += "<myTask>"+map.get("myTask")+"</myTask>";
			result += "<wf_ibacked>"+map.get("wf_ibacked")+"</wf_ibacked>";
			result += "<ibacked>"+map.get("ibacked")+"</ibacked>";
			
		}catch(Exception ex){
			// The stack trace goes to standard error, and the caller only sees the "0" status.
			ex.printStackTrace();
			super.setMessage("0", "没有取到数据");
		}
		return result;
	}
	
	
	
	/**
	 * Same output as getFileDealed_workFlow, but the user is named by a mandatory userAccount,
	 * converted to an id through [0] of getUserInfoByUserAccounts.
	 */
	public String getFileDealed_workFlow_withAccount() {
		String ismobile = "1";
		String result = "";
		Element root = super.doc.getRootElement();
		root.getChild("domain");
		Element workTitleEle = root.getChild("workTitle");
		Element pager_offsetEle = root.getChild("pager_offset");
		Element ismobileEle = root.getChild("ismobile");
		Element workStautsEle = root.getChild("workStatus");
		Element userAccountEle = root.getChild("userAccount");
		// A missing userAccount element throws here, before any service call.
		String userAccount = userAccountEle.getValue();
		String userId = "";
		UserService us = new UserService();
		// The lookup result is indexed without a null or length check, so it must return an array
		// with at least one element.
		String userArr[]  = us.getUserInfoByUserAccounts(userAccount);
		userId = userArr[0];
		String workTitle = workTitleEle.getValue();
		String pager_offset = pager_offsetEle.getValue();
		String workStatus = workStautsEle.getValue();
		if(ismobileEle!=null && ismobileEle.getValue()!=null){
			ismobile = ismobileEle.getValue();
		}
		WorkFlowServiceBD bd = new WorkFlowServiceBD();
		Map map = bd.getFileDealed_workFlow_status(userId, workTitle, ismobile, workStatus, pager_offset);
		List list = (List)map.get("list");
		if(list != null && list.size() > 0) {
			super.setMessage("1", "正常");
			for(int jj = 0; jj < list.size(); jj++) {
				Object obj[] = (Object[])list.get(jj);
				result += "<dealedWorkFlow>";
				result += "<workId>"+obj[10]+"</workId>";
				result += "<workTitle><![CDATA["+obj[2]+"]]></workTitle>";
				result += "<workSubmitPerson>"+obj[4]+"</workSubmitPerson>";
				result += "<workSubmitTime>"+obj[5]+"</workSubmitTime>";
				result += "<workMainLinkFile><![CDATA["+this.op_new(obj[16]+"",obj[10]+"",obj[6]+"",obj[7]+"",obj[8]+"",obj[9]+"",obj[0]+"",obj[11]+"",obj[12]+"",obj[18]+"",obj[17]+"",obj[14]+"",obj[15]+"",obj[20]+"",obj[21]+"",obj[22]+"",obj[27]+"",obj[28]+"",obj[5]+"",obj[29]+"",obj[30]+"",obj[31]+"",obj[26]+"",obj[34]+"",obj[35]+"",workStatus,workTitle)+"]]></workMainLinkFile>";
				String workDoneWithDate = obj[25]+"";
				if(workDoneWithDate==null|| workDoneWithDate.equals("")|| workDoneWithDate.equals("null")||workDoneWithDate.length()<=5){
					result += "<workCurStep>"+obj[1]+"</workCurStep>";
				}else{
					result += "<workCurStep>"+"办理完毕"+"</workCurStep>";
				}
				result += "</dealedWorkFlow>";
			}
			result += "<recordCount>"+map.get("recordCount")+"</recordCount>";
		} else {
			super.setMessage("0", "没有取到数据");
		}
		return result;
	}
	
	/**
	 * Builds the work's open link by appending query parameters to url. Values are concatenated as
	 * given, and isStandForUserId and isStandForUserName are sent under the names standForUserId
	 * and standForUserName.
	 */
	private String op_new(String url, String work, String workType, String activity, String table, String record, String processName,
			String submitPerson, String submitPersonId, String activityName, String submitTime, String processId,
			String stepCount,String isStandForWork,String isStandForUserId,String isStandForUserName,String initActivity,String initActivityName,
			String submitPersonTime,String tranType,String tranFromPersonId,String processDeadlineDate,String emergence,String fromUserId,String fromUserName,String workStatus,String workTitle){
		String gg = "";
		// url is followed directly by &search=, so no ? is added here. search is always empty and
		// from is always dealwith.
		gg += url+"&search=&from=dealwith&activityName="+activityName+
			"&workStatus="+workStatus+"&workTitle="+workTitle+
			"&submitPersonId="+submitPersonId+
			"&submitPerson="+submitPerson+
			"&work="+work+"&workType="+workType+"&activity="
			+activity+"&table="+table+"&record="+
			record+"&processName="+processName+
			"&submitTime="+submitTime+
			"&processId="+processId+
			"&stepCount="+stepCount+
			"&isStandForWork="+isStandForWork+
			"&standForUserId="+isStandForUserId+
			"&standForUserName="+isStandForUserName+
			"&initActivity="+initActivity+
			"&initActivityName="+initActivityName+
			"&submitPersonTime="+submitPersonTime+
			"&tranType="+tranType+
			"&tranFromPersonId="+tranFromPersonId+
			"&processDeadlineDate="+processDeadlineDate+
			"&emergence="+emergence+
			"&fromUserId="+fromUserId+
			"&fromUserName="+fromUserName;
		return gg;
	}
	
	
	/**
	 * Lists the steps a work can be sent back to. tableId "-1" takes the EzFLOW branch,
	 * curIsForkTask "1" takes the fork branch, and anything else takes the plain branch; all three
	 * emit the same element set.
	 */
	public String getFlowedActivity_workFlow() {
		String result = "";
		Element root = super.doc.getRootElement();
		Element tableIdEle = root.getChild("tableId");
		Element recordIdEle = root.getChild("recordId");
		Element stepCountEle = root.getChild("stepCount");
		String tableId = tableIdEle.getValue();
		String recordId = recordIdEle.getValue();
		String stepCount = stepCountEle.getValue();
		String curIsForkTask = "0";
		String curForkStepCount = "0";
		String curForkId = "0";
		Element curIsForkTaskElement = root.getChild("curIsForkTask");// --是否在虚拟分支中
		Element curForkStepCountElement = root.getChild("curForkStepCount");// --所在虚拟分支的步骤号
		Element curForkIdElement = root.getChild("curForkId");//--所在的虚拟拓扑的动态ID
		if(curIsForkTaskElement!=null&&curIsForkTaskElement.getValue()!=null){
			curIsForkTask = curIsForkTaskElement.getValue();
		}
		if(curForkStepCountElement!=null&&curForkStepCountElement.getValue()!=null){
			curForkStepCount = curForkStepCountElement.getValue();
		}
		if(curForkIdElement!=null&&curForkIdElement.getValue()!=null){
			curForkId = curForkIdElement.getValue();
		}
		
		WorkFlowButtonBD wfbd = new WorkFlowButtonBD();
		// This comparison is equivalent to comparing tableId itself with "-1".
		if(new StringBuilder(String.valueOf(tableId)).toString().equals("-1")){
			EzFLOWForWorkFlow forworkflow=new EzFLOWForWorkFlow();
			// In this branch the rows are String arrays keyed only by curForkId; tableId, recordId
			// and stepCount are not passed.
			List list =forworkflow.getCanBackList(curForkId);
			if(list != null && list.size() > 0) {
				super.setMessage("1", "正常");
				for(int jj = 0; jj < list.size(); jj++) {
					String[] avo=(String[])list.get(jj);
					result += "<backWorkFlow>";
					result += "<activityId>"+avo[0]+"</activityId>";
					result += "<activityName><![CDATA["+avo[1]+"]]></activityName>";
					result += "<curstepcount>"+avo[2]+"</curstepcount>";
					// Null id and name become "". This branch leaves a trailing space inside
					// dealwithEmpId and always emits forkStepCount 0.
					result += "<dealwithEmpId>"+(avo[3]==null?"":avo[3])+" </dealwithEmpId>";
					result += "<dealwithEmpName><![CDATA["+(avo[4]==null?"":avo[4])+"]]></dealwithEmpName>";
					result += "<forkStepCount>"+0+"</forkStepCount>";
					result += "</backWorkFlow>";
				}
			}else{
				super.setMessage("0", "没有取到数据");
			}
		}else{
			if(curIsForkTask.equals("1")){
				// The fork branch also passes the current fork step count and fork id, and emits
				// each row's own fork step count from obj[5].
				List list = wfbd.getFlowedActivity_fork(tableId, recordId, stepCount,curForkStepCount,curForkId);
				if(list != null && list.size() > 0) {
					super.setMessage("1", "正常");
					for(int jj = 0; jj < list.size(); jj++) {
						Object obj[] = (Object[])list.get(jj);
						result += "<backWorkFlow>";
						result += "<activityId>"+obj[0]+"</activityId>";//--活动ID
						result += "<activityName><![CDATA["+obj[1]+"]]></activityName>";
						result += "<curstepcount>"+obj[2]+"</curstepcount>";
						result += "<dealwithEmpId>"+obj[3]+"</dealwithEmpId>";
						result += "<dealwithEmpName><![CDATA["+obj[4]+"]]></dealwithEmpName>";
						result += "<forkStepCount>"+obj[5]+"</forkStepCount>";//-- 步骤计数
						result += "</backWorkFlow>";
					}
				} else {
					super.setMessage("0", "没有取到数据");
				}
			}else{
				// The plain branch passes only table, record and step count, and always emits
				// forkStepCount 0.
				List list = wfbd.getFlowedActivity(tableId, recordId, stepCount);
				if(list != null && list.size() > 0) {
					super.setMessage("1", "正常");
					for(int jj = 0; jj < list.size(); jj++) {
						Object obj[] = (Object[])list.get(jj);
						result += "<backWorkFlow>";
						result += "<activityId>"+obj[0]+"</activityId>";
						result += "<activityName><![CDATA["+obj[1]+"]]></activityName>";
						result += "<curstepcount>"+obj[2]+"</curstepcount>";
						result += "<dealwithEmpId>"+obj[3]+"</dealwithEmpId>";
						result += "<dealwithEmpName><![CDATA["+obj[4]+"]]></dealwithEmpName>";
						result += "<forkStepCount>"+0+"</forkStepCount>";
						result += "</backWorkFlow>";
					}
				} else {
					super.setMessage("0", "没有取到数据");
				}
			}
		}
		
		return result;
	}

	/**
	 * Sends a work back to an earlier step. Request values go into a 34-slot String array by
	 * explicit index rather than a running counter.
	 */
	public String workFlow_back() {
		String result = "";
		// Slots 0-23 and 26-29 are mandatory children, 24 is always "", 25 is backMailRange
		// (default "0"), 30 needSmsRemind, 31 needMailRemind, and 32 and 33 the optional
		// commentType and comment.
		String workArr[]=new String[34];
		Element root = super.doc.getRootElement();
		Element userId = root.getChild("userId");
		workArr[0]=userId.getValue();
		Element userName = root.getChild("userName");
		workArr[1]=userName.getValue();
		Element domain = root.getChild("domain");
		workArr[2]=domain.getValue();
		Element worktable_id = root.getChild("worktable_id");
		workArr[3]=worktable_id.getValue();
		Element workrecord_id = root.getChild("workrecord_id");
		workArr[4]=workrecord_id.getValue();
		Element wf_work_id = root.getChild("wf_work_id");
		workArr[5]=wf_work_id.getValue();
		Element workprocess_id = root.getChild("workprocess_id");
		workArr[6]=workprocess_id.getValue();
		Element worktype = root.getChild("worktype");
		workArr[7]=worktype.getValue();
		Element workmainlinkfile = root.getChild("workmainlinkfile");
		workArr[8]=workmainlinkfile.getValue();
		Element worksubmitperson = root.getChild("worksubmitperson");
		workArr[9]=worksubmitperson.getValue();
		Element worksubmittime = root.getChild("worksubmittime");
		workArr[10]=worksubmittime.getValue();
		Element workactivity = root.getChild("workactivity");
		workArr[11]=workactivity.getValue();
		Element workcurstep = root.getChild("workcurstep");
		workArr[12]=workcurstep.getValue();
		Element standforuserid = root.getChild("standforuserid");
		workArr[13]=standforuserid.getValue();
		Element isstandforwork = root.getChild("isstandforwork");
		workArr[14]=isstandforwork.getValue();
		Element workstepcount = root.getChild("workstepcount");
		workArr[15]=workstepcount.getValue();
		Element backTotype = root.getChild("backTotype");
		workArr[16]=backTotype.getValue();
		Element backToStep = root.getChild("backToStep");
		workArr[17]=backToStep.getValue();
		Element backToActivityId = root.getChild("backToActivityId");
		workArr[18]=backToActivityId.getValue();
		Element backToActivityName = root.getChild("backToActivityName");
		workArr[19]=backToActivityName.getValue();
		Element backToUserId = root.getChild("backToUserId");
		workArr[20]=backToUserId.getValue();
		Element backToUserName = root.getChild("backToUserName");
		workArr[21]=backToUserName.getValue();
		Element backTocomment = root.getChild("backTocomment");
		workArr[22]=backTocomment.getValue();
		Element include_commField = root.getChild("include_commField");
		workArr[23]=include_commField.getValue();
		// Slot 24 is always filled with "", keeping slots 25 and onward at their fixed positions.
		workArr[24]="";
		String backMailRange="0";
		
		// A missing backMailRange leaves "0" in slot 25.
		if(root.getChild("backMailRange")!=null&&root.getChild("backMailRange").getValue()!=null){
			backMailRange = root.getChild("backMailRange").getValue();
		}
		
		workArr[25]=backMailRange;
		
		String needSmsRemind="0";
		if(root.getChild("needSmsRemind")!=null&&root.getChild("needSmsRemind").getValue()!=null){
			needSmsRemind = root.getChild("needSmsRemind").getValue();
		}
		
		// needSmsRemind is read earlier but stored after the fork fields, at slot 30, because
		// slots are fixed by index rather than by reading order.
		Element curIsForkTask = root.getChild("curIsForkTask");
		workArr[26]=curIsForkTask.getValue();
		Element curForkStepCount = root.getChild("curForkStepCount");
		workArr[27]=curForkStepCount.getValue();
		Element curForkId = root.getChild("curForkId");
		workArr[28]=curForkId.getValue();
		Element backToForkStepCount = root.getChild("backToForkStepCount");
		workArr[29]=backToForkStepCount.getValue();
		workArr[30]=needSmsRemind;
		String needMailRemind="0";
		if(root.getChild("needMailRemind")!=null&&root.getChild("needMailRemind").getValue()!=null){
			needMailRemind = root.getChild("needMailRemind").getValue();
		}		
		workArr[31]=needMailRemind;
		
		// Without these elements slots 32 and 33 keep the array's default null, not "".
		Element commentTypepElement = root.getChild("commentType");
		if(commentTypepElement!=null&&commentTypepElement.getValue()!=null){
			workArr[32]=commentTypepElement.getValue();
		}
		Element commentElement = root.getChild("comment");
		if(commentElement!=null&&commentElement.getValue()!=null){
			workArr[33]=commentElement.getValue();
		}
		
		WorkFlowSercice workFlowSercice=new WorkFlowSercice();
		// back's result is not checked, so the status is "1" whenever no exception escapes.
		workFlowSercice.back(workArr);
		super.setMessage("1", "正常");
		return result;
	}
	
	/**
	 * @return
	 */
	public String workflow_getWriteFieldByworkId(){
		// workId is mandatory. Only the second lookup is inside the try block; if it throws,
		// writeField keeps the value from the first call.
		String result = "";
		Element root = super.doc.getRootElement();
		root.getChild("domain");
		Element workIdEle = root.getChild("workId");
		String workId = workIdEle.getValue();
		WorkFlowSercice workFlowServeice = new WorkFlowSercice();
		String writeField = workFlowServeice.getWriteFieldByworkId(workId);
		try {
			 writeField = workFlowServeice.getWriteFieldByworkId(workId);
		} catch (Exception e) {
			
		}
		super.setMessage("1", "正常");
		// The write-field text is wrapped in CDATA, and a null value prints as the text null.
		result += "<writeFieldString><![CDATA["+writeField+"]]></writeFieldString>";
		return result;
	}
	/**
	 *  返回已经发布的业务表和流程  根据模块ID
	 * @return
	 */
	public String workflow_getUserProcessByModuleIds(){
		// userId, orgIdString and moduleIds are mandatory elements. However, the moduleIds value
		// is replaced below by a fixed condition, so only the processName and packageId inputs
		// change what is listed.
		String result = "";
		Element root = super.doc.getRootElement();
		root.getChild("domain");
		Element userIdEle = root.getChild("userId");
		Element orgIdStringEle = root.getChild("orgIdString");
		Element moduleIdsEle = root.getChild("moduleIds");
		//增加名称和ID 查询参数
		Element processNameEle = root.getChild("processName");
		Element packageIdEle = root.getChild("packageId");
		String userId = userIdEle.getValue();
		String orgIdString = orgIdStringEle.getValue();
		String moduleIds = moduleIdsEle.getValue();
		String processName = "";
		if(processNameEle!=null){
			processName = processNameEle.getValue();
		}
		String searchName = "";
		if(processName!=null&&!processName.equals("")&&!processName.equals("null")){
			// 按流程名称过滤查询结果
			searchName = processName;
		}
		String packageId = "";
		String searchPackage = "";
		// packageId is considered only when it is present and neither "" nor the literal "null".
		if(packageIdEle!=null&&packageIdEle.getValue()!=null&&!packageIdEle.getValue().equals("")&&!packageIdEle.getValue().equals("null")){
			packageId = packageIdEle.getValue();
			// 业务包ID只接受数字
			if(packageId.matches("-?\\d+")){
				// Only an optional minus sign followed by digits is added to the condition text.
				// For example "12" adds the package filter, while "12a" leaves searchPackage empty
				// and so lists all packages.
				searchPackage = " and bbb.wfPackageId="+packageId+" ";
			}
		}
		// This fragment closes one parenthesis and opens another, so it only balances inside the
		// condition text the service places it into.
		moduleIds = " 1) and aaa.mobilePhoneStatus='1' "+searchPackage+" and (1=1 ";
		WorkFlowSercice workFlowServeice = new WorkFlowSercice();
		try {
			// Inside the try block any failure ends the listing silently, and the status is still
			// "1" below.
			List processList = workFlowServeice.getUserProcess_byModuleIds(userId, orgIdString, moduleIds);
			if(processList != null && processList.size() > 0) {
				for(int i = 0; i < processList.size(); i++) {
					Object processObj[] = (Object[])processList.get(i);
					// A process is listed only when cell 5 equals "1" and, if a name was given,
					// its name in cell 3 contains that text. For example "leave" matches any name
					// containing it.
					if(processObj[5]!=null&&processObj[5].toString().equals("1")
							&&(searchName.equals("")||String.valueOf(processObj[3]).indexOf(searchName)>=0)){
						result += "<process>";
						result += "<packageId>"+processObj[0]+"</packageId>";//业务包数字主键
						result += "<packageName><![CDATA["+processObj[1]+"]]></packageName>";//业务包名称
						result += "<processId>"+processObj[2]+"</processId>";//流程ID
						result += "<processName><![CDATA["+processObj[3]+"]]></processName>";//流程名称
						result += "<tableId>"+processObj[4]+"</tableId>";//业务表GUID
						result += "</process>";
					}
				}
			}
		} catch (Exception e) {
			
		}
		// The status is "1" even when nothing matched or the service threw, so an empty body is
		// the only sign of either.
		super.setMessage("1", "正常");
		//返回结果
		return result;
	}
	/**
	 * 返回已经发布的业务表和流程
	 * @return
	 */
	public String workflow_getAllPackage(){
		// userId and the moduleIds element are expected to be present. moduleIds falls back to "1"
		// when the element is missing or its text is empty.
		String result = "";
		Element root = super.doc.getRootElement();
		root.getChild("domain");
		Element userIdEle = root.getChild("userId");
		Element moduleIdsEle = root.getChild("moduleIds");	 
		userIdEle.getValue();
		String processName = "";
		String moduleIds="1";
		if(moduleIdsEle!=null&&!moduleIdsEle.getValue().equals("")){
			moduleIds = moduleIdsEle.getValue();
		}
		WorkFlowSercice workFlowServeice = new WorkFlowSercice();
		try {
			// Each package row is read at cells 0-2 as id, name and module id. Errors are
			// swallowed and the status is "1" regardless.
			List processList = workFlowServeice.getAllPackage("0",moduleIds);
			if(processList != null && processList.size() > 0) {
				for(int i = 0; i < processList.size(); i++) {
					Object processObj[] = (Object[])processList.get(i);					 
					result += "<package>";
					result += "<packageId>"+processObj[0]+"</packageId>";//业务包ID
					result += "<packageName><![CDATA["+processObj[1]+"]]></packageName>";//业务包名称
					result += "<moduleId>"+processObj[2]+"</moduleId>";//业务包所属模块ID
					result += "</package>";					 
				}
			}
		} catch (Exception e) {
			
		}
		super.setMessage("1", "正常");
		//返回结果
		return result;
	}
	/**
	 * @return
	 */
	public String workflow_getFirstNoWriteField(){
		// processId is mandatory. The hidden-field text is emitted raw, without CDATA.
		String result = "";
		Element root = super.doc.getRootElement();
		root.getChild("domain");
		Element processIdEle = root.getChild("processId");
		String processId = processIdEle.getValue();
		
		WorkFlowCommonBD wfcbd = new WorkFlowCommonBD();
		String hideField = wfcbd.getNoWriteField(processId);
		result+= "<hideField>"+hideField+"</hideField>";
		super.setMessage("1", "正常");
		return result;
	}
	/**
	 * @return
	 */
	public String workflow_getFirstNextList(){
		// Lists the activities reachable from a process's first step. Only activities whose class
		// is 1 are emitted, with their user scope when a userId was sent.
		String result = "";
		Element root = super.doc.getRootElement();
		root.getChild("domain");
		Element processIdEle = root.getChild("processId");
		Element userIdEle = root.getChild("userId");
		String processId = processIdEle.getValue();
		// The domain passed to the scope lookup is always "0", whatever domain the request
		// carries.
		String domainId = "0";
		String userId = "";
		if(userIdEle !=null && userIdEle.getValue()!=null){
			userId = userIdEle.getValue();
		}

		WorkFlowSercice workFlowServeice = new WorkFlowSercice();
		try {
			List activityIdList = workFlowServeice.getFirstNextList(processId);
			if(activityIdList != null && activityIdList.size() > 0) {
				for(int i = 0; i < activityIdList.size(); i++) {
					ActivityVO activityVO = (ActivityVO)activityIdList.get(i);
					String showSmsRemind= activityVO.getAllowSmsRemind();
					String isDefaultActivity = "0";
					// An activity is flagged as the default when its stored default text equals
					// its own id as text; for example id 7 with default "7" gives 1.
					if(activityVO.getDefaultActivity()!=null && activityVO.getDefaultActivity().equals(new StringBuilder(String.valueOf(activityVO.getId())).toString())){
						isDefaultActivity = "1";
					}
					//只显示普通环节类型
					if(activityVO.getActivityClass()==1){
						// showSmsContent is always empty.
						result += "<activity>";
						result += "<activityId>"+activityVO.getId()+"</activityId>";
						result += "<activityName><![CDATA["+activityVO.getName()+"]]></activityName>";
						result += "<activityClass>"+activityVO.getActivityClass()+"</activityClass>";
						result += "<showSmsRemind>"+showSmsRemind+"</showSmsRemind>";
						result += "<showSmsContent>"+""+"</showSmsContent>";
						result += "<isDefaultActivity>"+isDefaultActivity+"</isDefaultActivity>";
						// The scope lookup is made once per emitted activity, with an empty second
						// argument and the activity id as text. A null map adds no scope elements.
						if(userId!=null && !userId.equals("") && !userId.equals("null")){
							Map userMap = workFlowServeice.getFirstTransactUserRange_new(userId, "", activityVO.getId()+"", domainId);
							if(userMap!=null){
								result += "<scopeId>"+userMap.get("scopeId")+"</scopeId>";
								result += "<scopeName>"+userMap.get("scopeName")+"</scopeName>";
								result += "<scopeType>"+userMap.get("scopeType")+"</scopeType>";
							}
						}
						result += "</activity>";
					}
					
				}
			}
			// Status "1" is set only after all activities are built. An exception skips it and
			// reports "0", and the reply keeps whatever XML was built before the failure.
			super.setMessage("1", "正常");
		} catch (Exception ex) {
			ex.printStackTrace();
			super.setMessage("0", "错误");
		}
		return result;
	}
	/**
	 * @return
	 */
	public String workflow_getFirstTransactUserRange(){
		// All five children, including domain, are mandatory. A failed lookup leaves the body
		// empty but the status still "1".
		String result = "";
		Element root = super.doc.getRootElement();
		Element domainEle = root.getChild("domain");
		
		Element userIdEle = root.getChild("userId");
		Element orgIdEle = root.getChild("orgId");
		Element orgIdStringEle = root.getChild("orgIdString");
		Element activityIdEle = root.getChild("activityId");
		
		String userId = userIdEle.getValue();
		String orgId = orgIdEle.getValue();
		String orgIdString = orgIdStringEle.getValue();
		String activityId = activityIdEle.getValue();
		String domainId = domainEle.getValue();
		WorkFlowSercice workFlowServeice = new WorkFlowSercice();
		try {
			String range = workFlowServeice.getFirstTransactUserRange(userId, orgId, orgIdString, activityId,domainId);
			result += "<range>"+range+"</range>";
		} catch (Exception e) {
			
		}
		super.setMessage("1", "正常");
		return result;
	}
	/**
	 * 发起一个流程
	 * @return
	 */
	public String workflow_sendFirst(){
		// Starts a process. root must carry the user fields and a workflow child with processId,
		// activityId, mainLinkFile, cancelHref and transactors; the form is saved first unless a
		// businessId is supplied.
		String result = "";
		Element root = super.doc.getRootElement();
		Element domainele =  root.getChild("domain");
		Element userIdEle = root.getChild("userId");
		Element userNameEle = root.getChild("userName");
		Element orgIdEle = root.getChild("orgId");
		Element orgNameEle = root.getChild("orgName");
		Element orgIdStringEle = root.getChild("orgIdString");
		
		// A missing workflow element throws at the next line, before any save.
		Element workflowEle = root.getChild("workflow");
		Element processIdEle = workflowEle.getChild("processId");
		Element activityIdEle = workflowEle.getChild("activityId");
		Element mainLinkFileEle = workflowEle.getChild("mainLinkFile");
		Element cancelHrefEle = workflowEle.getChild("cancelHref");
		Element transactorsEle = workflowEle.getChild("transactors");
		Element transactorNamesEle = workflowEle.getChild("transactorNames");
		String needMailRemind="0";
		String needSmsRemind="0";
		String smsContent="";
		Element businessIdEle = workflowEle.getChild("businessId");
		
		String userId = userIdEle.getValue();
		String userName = userNameEle.getValue();
		String orgId = orgIdEle.getValue();
		String orgName = orgNameEle.getValue();
		String orgIdString = orgIdStringEle.getValue();
		String processId = processIdEle.getValue();
		String activityId = activityIdEle.getValue();
		String mainLinkFile = mainLinkFileEle.getValue();
		String cancelHref = cancelHrefEle.getValue();
		String transactors = transactorsEle.getValue();
		String transactorNames = transactorNamesEle.getValue();
		domainele.getValue();
		if(root.getChild("needMailRemind")!=null&&root.getChild("needMailRemind").getValue()!=null){
			needMailRemind = root.getChild("needMailRemind").getValue();
		}
		if(root.getChild("needSmsRemind")!=null&&root.getChild("needSmsRemind").getValue()!=null){
			needSmsRemind = root.getChild("needSmsRemind").getValue();
		}
		// Only the tip, priority and deadline inputs that were sent are put in the map, so the
		// service can tell a missing input from an empty one.
		Map<String, Object> varInfoMap = new HashMap<String, Object>();
		String dealTipsContent="";
		if(root.getChild("dealTipsContent")!=null&&root.getChild("dealTipsContent").getValue()!=null){
			dealTipsContent = root.getChild("dealTipsContent").getValue();
			varInfoMap.put("dealTipsContent",dealTipsContent);
		}
		String priority="";
		if(root.getChild("priority")!=null&&root.getChild("priority").getValue()!=null){
			priority = root.getChild("priority").getValue();
			varInfoMap.put("priority",priority);
		}
		
		String processDeadlineDate="";
		if(root.getChild("processDeadlineDate")!=null&&root.getChild("processDeadlineDate").getValue()!=null){
			processDeadlineDate = root.getChild("processDeadlineDate").getValue();
			varInfoMap.put("processDeadlineDate",processDeadlineDate);
		}
		
		//第一步是保存表单，判断是否保存成功，如果成功取表单ID
		String businessId = "";
		// With no usable businessId ("" or the text "null" counts as none) the form is saved from
		// the whole root element, and the new id is used. This must happen before sendFirst_new,
		// which needs that id.
		if(businessIdEle==null  || businessIdEle.getValue()==null || businessIdEle.getValue().toString().equals("null") || businessIdEle.getValue().toString().equals("")){
			DealFileService service = new DealFileService();
			businessId = service.saveForm(root);
		}else{
			businessId = businessIdEle.getValue();
		}
		//如果新增失败，则返回“保存表单数据不成功”
		if(businessId==null || businessId.equals("null") || businessId.equals("") || businessId.equals("-1")){
			// Null, "null", "" and "-1" are all treated as a failed save, and the method returns
			// before any process is started.
			super.setMessage("0", "保存表单数据不成功");
			return result;
		}
		
		WorkFlowSercice workFlowServeice = new WorkFlowSercice();
		try {
			// The send result is emitted raw inside sendResult. An exception turns the status to
			// "0" after the form may already have been saved.
			String sendResult = workFlowServeice.sendFirst_new(userId, userName, orgId, orgName, orgIdString, processId, businessId, activityId, mainLinkFile, cancelHref, transactors, transactorNames,needMailRemind,needSmsRemind,varInfoMap);
			result += "<sendResult>"+sendResult+"</sendResult>";
			super.setMessage("1", "正常");
		} catch (Exception ex) {
			ex.printStackTrace();
			super.setMessage("0", "发送流程错误");
		}
		return result;
	}
	/**
	 * 传阅办理
	 * @return
	 */
	public String workFlow_readProcess(){
		// Handles a pass-round item. Each input is optional and becomes "" when its element is
		// missing.
		String result = "";
		Element root = super.doc.getRootElement();
		root.getChild("domain");
		String userId=root.getChild("userId")==null?"":root.getChild("userId").getValue().toString();
		String workId=root.getChild("workId")==null?"":root.getChild("workId").getValue().toString();
		String curActivityName=root.getChild("curActivityName")==null?"":root.getChild("curActivityName").getValue().toString();
		String commentContent=root.getChild("commentContent")==null?"":root.getChild("commentContent").getValue().toString();
		String include_commField=root.getChild("include_commField")==null?"":root.getChild("include_commField").getValue().toString();
		
		WorkFlowSercice workFlowServeice = new WorkFlowSercice();
		//更新流程
		Integer resultint = workFlowServeice.workflowPassroundDealWith(userId,workId,curActivityName,commentContent,include_commField);
		// A null or non-positive count from workflowPassroundDealWith is reported as a failure.
		if(resultint!=null&&resultint>0) {
			super.setMessage("1", "正常");
		} else {
			super.setMessage("0", "发送失败");
		}
		//返回结果
		return result;
	}
	
	/**
	 * 描述功能 接口根据流程ID和流程记录ID获取状态
	 * @return
	 */
	public String workflow_getStautsbyRecordId(){
		// Looks up a work's status by process id and record id. Both are mandatory and are placed
		// directly into the query text.
		String result = "";
		//参数接收
		Element root = super.doc.getRootElement();
		String processId = root.getChild("processId").getValue();
		String recordId = root.getChild("recordId").getValue();
		// 拼接到SQL中的ID只接受数字
		if(!recordId.matches("-?\\d+") || !processId.matches("-?\\d+")){
			// Both ids must be an optional minus sign followed by digits. For example "105"
			// passes, while "105x" returns "-1" without running any query.
			super.setMessage("-1", "没有找到数据");
			return result;
		}
		//查询流程表
		String sql = "select workstatus  from wf_work   where workrecord_id="+recordId+
					"   and  workprocess_id="+processId+" and workstatus in (1,100,-1,-2)";
		// Only rows whose workstatus is one of the four listed values count. Anything else reads
		// as "not found" with status "-1".
		CommentBD bd = new CommentBD();
		List list = bd.getDataBySQL(sql);
		if(list != null && list.size() > 0) {
			// Only the first row's status is returned when several rows match.
			Object obj[] = (Object[])list.get(0);
			super.setMessage("1", "正常");
			result+="<workstatus>"+obj[0]+"</workstatus>";
		}else{
			super.setMessage("-1", "没有找到数据");
		}
		return result;
	}
	
	/**
	 * 转办
	 * @return
	 */
	public String workflow_tranTask(){
		// Reassigns a task. All nine children are mandatory and are passed to tranTask as map
		// entries keyed by name.
		String result = "";
		Element root = super.doc.getRootElement();
		root.getChild("domain");
		String workId=root.getChild("workId").getValue();
		String userId=root.getChild("userId").getValue();
		String userName=root.getChild("userName").getValue();
		String tranUserId=root.getChild("transitionUser").getValue();
		String tranUserName=root.getChild("transitionUserName").getValue();
		String actionType=root.getChild("actionType").getValue();
		String commentContent=root.getChild("commentContent").getValue();
		String commField=root.getChild("commField").getValue();
		
		Map varMap = new HashMap();
		varMap.put("workId", workId);
		varMap.put("userId",userId );
		varMap.put("userName", userName);
		varMap.put("transitionUser", tranUserId );
		varMap.put("transitionUserName", tranUserName );
		varMap.put("actionType", actionType );
		// transitionUser is put a second time with the same value, so the map still holds a single
		// entry for it.
		varMap.put("transitionUser", tranUserId );
		varMap.put("commentContent", commentContent );
		varMap.put("commField", commField );
		WorkFlowSercice workFlowServeice = new WorkFlowSercice();
		//转办
		if(workFlowServeice.tranTask(varMap)) {
			super.setMessage("1", "正常");
		} else {
			super.setMessage("0", "发送失败");
		}
		//返回结果
		return result;
	}
	
	

	/**
	 * 获取加签前流程办理信息
	 * @return
	 */
	public String workflow_getTranInfo(){
		// All eight children are mandatory and are passed to gettranInfo as map entries keyed by
		// name.
		String result = "";
		Element root = super.doc.getRootElement();
		root.getChild("domain");
		String tableId=root.getChild("tableId").getValue();
		String recordId=root.getChild("recordId").getValue();
		String activityId=root.getChild("activityId").getValue();
		String orgId=root.getChild("orgId").getValue();
		String userId=root.getChild("userId").getValue();
		String tranFromPersonId=root.getChild("tranFromPersonId").getValue();
		String processId=root.getChild("processId").getValue();
		String submitPersonId=root.getChild("submitPersonId").getValue();
		
		Map varMap = new HashMap();
		varMap.put("tableId",tableId);
		varMap.put("recordId", recordId);
		varMap.put("activityId", activityId );
		varMap.put("orgId", orgId );
		varMap.put("userId", userId );
		varMap.put("tranFromPersonId", tranFromPersonId );
		varMap.put("processId", processId );
		varMap.put("submitPersonId", submitPersonId );
		WorkFlowSercice workFlowServeice = new WorkFlowSercice();
		// The result map is read under "range" and "autoTranReturn". Both are always emitted,
		// whatever status is set.
		Map resultMap = workFlowServeice.gettranInfo(varMap);
		String range = resultMap.get("range")+"";
		if(range!=null && !range.equals("")){
			super.setMessage("1", "正常");
		}else{
			super.setMessage("0", "取不到数据");
		}
		result += "<range>"+range+"</range>";
		result += "<autoTranReturn>"+resultMap.get("autoTranReturn")+"</autoTranReturn>";
		//返回结果
		return result;
	}
	
	
	public String workflow_getlog(){
		// workId is mandatory. Each log row is read at cells 0-3, and errors are swallowed with
		// status "1".
		String result = "";
		Element root  = super.doc.getRootElement();
		root.getChild("domain");
		Element workIdEle = root.getChild("workId");
		String workId = workIdEle.getValue();
		UniteWFEZFLOWService uservice = new UniteWFEZFLOWService();
		try {
			Map varMap = new HashMap();
			varMap.put("workId", workId);
			List logList = uservice.getLogsByWorkId(varMap);
			if(logList != null && logList.size() > 0) {
				for(int i = 0; i < logList.size(); i++) {
					Object processObj[] = (Object[])logList.get(i);
					result += "<log>";
					result += "<logUserName><![CDATA["+processObj[0]+"]]></logUserName>";
					result += "<logTime><![CDATA["+processObj[1]+"]]></logTime>";
					result += "<logAction><![CDATA["+processObj[2]+"]]></logAction>";
					result += "<logReceive><![CDATA["+processObj[3]+"]]></logReceive>";
					result += "</log>";
				}
			}
		} catch (Exception e) {
			
		}
		super.setMessage("1", "正常");
		//返回结果
		return result;
	}
	public String workflow_getWFAcc(){
		// workId is mandatory. Each attachment row is read at cells 0-4, and errors are swallowed
		// with status "1".
		String result = "";
		Element root  = super.doc.getRootElement();
		root.getChild("domain");
		Element workIdEle = root.getChild("workId");
		String workId = workIdEle.getValue();
		UniteWFEZFLOWService uservice = new UniteWFEZFLOWService();
		try {
			Map varMap = new HashMap();
			varMap.put("workId", workId);
			List logList = uservice.getAccByworkId(varMap);
			if(logList != null && logList.size() > 0) {
				for(int i = 0; i < logList.size(); i++) {
					Object processObj[] = (Object[])logList.get(i);
					result += "<acc>";
					result += "<accName><![CDATA["+processObj[0]+"]]></accName>";
					result += "<accSaveName><![CDATA["+processObj[1]+"]]></accSaveName>";
					result += "<uploadUserName><![CDATA["+processObj[2]+"]]></uploadUserName>";
					result += "<uploadOrgName><![CDATA["+processObj[3]+"]]></uploadOrgName>";
					result += "<uploadTime><![CDATA["+processObj[4]+"]]></uploadTime>";
					result += "</acc>";
				}
			}
		} catch (Exception e) {
			
		}
		super.setMessage("1", "正常");
		//返回结果
		return result;
	}
	
	/**
	 * @return
	 */
	public String workflow_searchDealWithList(){
		// userId, title, pageOffset and workStatus are mandatory, while pageSize is optional with
		// a default of "".
		Element root  = super.doc.getRootElement();
		Element userIdEl = root.getChild("userId");
		Element titleEl = root.getChild("title");
		Element pageOffsetEl = root.getChild("pageOffset");
		Element workStatusEl = root.getChild("workStatus");
		Element pageSizeEl = root.getChild("pageSize");
		String userId = userIdEl.getValue();
		String title = titleEl.getValue();
		String pageOffset = pageOffsetEl.getValue();
		String workStatus = workStatusEl.getValue();
		String pageSize = "";
		if(pageSizeEl!=null&&pageSizeEl.getValue()!=null){
			pageSize = pageSizeEl.getValue();
		}
		WorkFlowSercice service = new WorkFlowSercice();
		// The returned list starts with a header list holding record count and page count as
		// Strings, followed by one list per work. The third argument is always null.
		List list = service.searchDealWithList_(userId, title, null, pageOffset, pageSize, workStatus);	
		int size = list.size();
		String result = "";
		// The header at index 0 is read before any size check, so the service must always return
		// it.
		String recordCount = (String) ((List) list.get(0)).get(0);
		String pageCount = (String) ((List) list.get(0)).get(1);
		result += "<recordcount>"+recordCount+"</recordcount>";
		result += "<pageCount>"+pageCount+"</pageCount>";
		
		// Data rows start at index 1, so size 1 means a header with no works. The status is "1" in
		// both branches.
		if(size > 1) {
			super.setMessage("1", "正常");
			for(int i = 1; i < size; i++) {
				List dataList = (List) list.get(i);
				result += "<dealedWorkFlow>";
				result += "<workId>"+dataList.get(0)+"</workId>";// : WorkID
				result += "<workTitle><![CDATA["+dataList.get(1)+"]]>"+"</workTitle>";// : 事务主题
				result += "<workSubmitPerson><![CDATA["+dataList.get(8)+"]]>"+"</workSubmitPerson>";// : 事务提交人
				// Cell 3 must be a String or null, because it is cast. Longer texts are cut to
				// their first 19 characters.
				String date = (String) dataList.get(3);
				if(date !=null && date.length()>19){
					date = date.substring(0,19);
				}
				result += "<workSubmitTime>"+date+"</workSubmitTime>";// : 事务提交时间
				result += "<workMainLinkFile><![CDATA["+dataList.get(4)+"]]>"+"</workMainLinkFile>";
				result += "<empLivingPhoto>"+(dataList.get(5)!=null?(String)dataList.get(5):"")+"</empLivingPhoto>";
				result += "<workCurStep><![CDATA["+dataList.get(2)+"]]>"+"</workCurStep>";// -- : 当前步骤名称
				result += "<workCurDealName><![CDATA["+dataList.get(9)+"]]>"+"</workCurDealName>";// -- : 当前办理人名称
				result += "<emergence><![CDATA["+dataList.get(10)+"]]>"+"</emergence>";// -- : 紧急程度
				result += "</dealedWorkFlow>";	
			}
		}else{
			super.setMessage("1", "正常");
		}
		return result;
	}
	
	
	/**
	 * 仅仅获取有流程经过的
	 * @return
	 */
	public String workflow_getUserPackage(){
		// Lists the distinct packages of the processes the user can start. The three elements are
		// mandatory, though moduleIds is replaced by a fixed condition before the call.
		String result = "";
		Element root = super.doc.getRootElement();
		root.getChild("domain");
		Element userIdEle = root.getChild("userId");
		Element orgIdStringEle = root.getChild("orgIdString");
		Element moduleIdsEle = root.getChild("moduleIds");
		String userId = userIdEle.getValue();
		String orgIdString = orgIdStringEle.getValue();
		String moduleIds = moduleIdsEle.getValue();
		// The same fixed condition as in workflow_getUserProcessByModuleIds, without a package
		// filter.
		moduleIds = " 1) and aaa.mobilePhoneStatus='1'  and (1=1 ";
		WorkFlowSercice workFlowServeice = new WorkFlowSercice();
		try {
			List processList = workFlowServeice.getUserProcess_byModuleIds(userId, orgIdString, moduleIds);
			List pacageList = new ArrayList();
			String packageIds="";
			if(processList != null && processList.size() > 0) {
				for(int i = 0; i < processList.size(); i++) {
					Object processObj[] = (Object[])processList.get(i);
					if(processObj[5]!=null&&processObj[5].toString().equals("1")){
						// The dollar delimiters keep ids distinct in the seen-list. For example
						// "$13$" does not contain "$3$", so package 3 is still added after 13. The
						// first row of each package supplies its name and its module id from cell
						// 9.
						if(packageIds.indexOf("$"+processObj[0]+"$")<0){
							pacageList.add(new Object[]{processObj[0],processObj[1],processObj[9]});
							packageIds+="$"+processObj[0]+"$";
						}
						
					}
					
				}
			}
			
			if(pacageList != null && pacageList.size() > 0) {
				for(int i = 0; i < pacageList.size(); i++) {
					Object processObj[] = (Object[])pacageList.get(i);					 
					result += "<package>";
					result += "<packageId>"+processObj[0]+"</packageId>";//业务包ID
					result += "<packageName><![CDATA["+processObj[1]+"]]></packageName>";//业务包名称
					result += "<moduleId>"+processObj[2]+"</moduleId>";//业务包所属模块ID
					result += "</package>";					 
				}
			}
		} catch (Exception e) {
			
		}
		super.setMessage("1", "正常");
		return result;
	}

	/**
	 * Looks up one work row from push-notification identifiers and returns its id, open link and
	 * status. The status code and message are decided in the finally block, so they are always
	 * set.
	 */
	public String getWfWorkInfoByPushInfo(){
		String result="";
		StringBuffer data=new StringBuffer();
		// code starts at 1, so the if test below always passes. It becomes -2 only in the catch
		// block.
		int code = 1;
		String message = "正常";
		try{
			Element root = super.doc.getRootElement();
			Element isezflowElement = root.getChild("isezflow");  //是否EZFLOW流程  参数：0是OFFICE流程，1为EZFLOW流程
			Element workIdElement = root.getChild("workId");  //OFFICE流程ID  参数WORKID
			Element ezflowtaskIdElement = root.getChild("ezflowtaskId");    //如果isezflow为1  传入的是EZFLOW流程ID  参数EZFLOW_TASK_ID
			Element ezflowprocessInstanceIdElement = root.getChild("ezflowprocessInstanceId");  //----EZFLOW流程参数EZFLOW_PROCESSINSTANCE_ID
			// Missing elements become "" rather than throwing, which is why every input here is
			// optional.
			if(code >0 ){
				Dbutil dbutil = new Dbutil();
				String isezflow = isezflowElement==null?"":isezflowElement.getValue().toString();
				String workId = workIdElement==null?"":workIdElement.getValue().toString();
				String ezflow_taskId = ezflowtaskIdElement==null?"":ezflowtaskIdElement.getValue().toString();
				String ezflow_processInstanceId = ezflowprocessInstanceIdElement==null?"":ezflowprocessInstanceIdElement.getValue().toString();
				

				// Values are bound through named parameters in varMap, not concatenated. The
				// isezflow filter is always present, even when its value is "".
				String sql = " select wf_work_id, workmainlinkfile, workstatus, moduleid from wf_work where isezflow=:v_isezflow ";
				
				Map varMap = new HashMap();
				varMap.put("v_isezflow", isezflow);
				
				// A given workId wins over the EzFLOW ids.
				if(!"".equals(workId)){
					sql = sql+" and wf_work_id=:v_workId ";
					varMap.put("v_workId", workId);
				}else if(isezflow.equals("1")){
					sql = sql+" and ezflowtaskid=:v_taskId ";
					varMap.put("v_taskId", ezflow_taskId);
					if(ezflow_processInstanceId!=null&&!"".equals(ezflow_processInstanceId)){
						sql = sql+" and ezflowprocessinstanceid=:v_processIntanceId ";
						varMap.put("v_processIntanceId", ezflow_processInstanceId);
					}
				}else{
					// With neither a workId nor isezflow "1", the query matches wf_work_id against
					// "".
					sql = sql+" and wf_work_id=:v_workId ";
					varMap.put("v_workId", workId);
				}
				
				
				Object[] workInfoObj = null;
				// Only the first matching row is used. When none comes back, data stays empty
				// while the status remains 1.
				workInfoObj = dbutil.getFirstDataBySQL(sql, varMap);
				String workIdTemp = "";
				String pcopenURL = "";
				String workstatus = "";
				// Cells 0-2 are used as id, open link and status. Null cells print as the text
				// null.
				if(workInfoObj!=null){
					workIdTemp = workInfoObj[0] + "";
					pcopenURL = workInfoObj[1] + "" ;
					workstatus = workInfoObj[2] + "";
					
					data.append("<workId>")
					.append(workIdTemp).append("</workId>")
					.append("<pcopenURL>")
					.append("<![CDATA[").append(pcopenURL).append("]]>")
					.append("</pcopenURL>")
					.append("<workstatus>").append(workstatus).append("</workstatus>");
				}
			}
		}catch(Exception ex){
			// The exception text is appended to the message, and whatever data holds is still
			// returned.
			code=-2;
			message = "发生异常"+ ex.getMessage();
		}finally{
			// Runs on both paths, so the reply always carries the final code and message along
			// with the data built so far.
			super.setMessage(code+"", message);
			result= data.toString();
			
		}
		// Prints a fixed line to standard output on every call.
		System.out.println("保存表单结束");
		return result;
	}
}
