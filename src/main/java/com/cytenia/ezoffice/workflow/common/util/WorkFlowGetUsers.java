/*
 * Works out, for one workflow activity, which people a sender may choose from, and returns them as
 * a map with the keys scopeType, scopeId and scopeName. getFirstUsers and getFirstReadUsers read
 * the participant rules from an ActivityVO and the live HTTP session when a process is started.
 * getUpdateUsers and getUpdateReadUsers read the same rules from the positional nextUser array and
 * from the s_ fields, which setSesssionInfo or setSessionInfo must fill first. Each dispatcher
 * switches on an integer type code and hands off to a private builder that joins ids as $id$ and
 * names with commas. filterUserList and the filterUserForMap variants keep only employees that the
 * database reports as active, not deleted and holding an account.
 */
package com.cytenia.ezoffice.workflow.common.util;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.workflow.bd.WorkFlowFormBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;
import com.cytenia.ezoffice.workflow.vo.WorkVO;
import com.cytenia.i18n.Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/*
根据流程所配置的参与人规则，返回给定范围内有效人员，此人员集用于流程实例交互时选择发送人员之用

返回的参与人员范围类型
Map 的key  是 scopetype
SCOPETYPE = "scopeType";
SCOPEID = "scopeId";
SCOPENAME = "scopeName";
scopes 组织范围    scopeId的格式 为*部门ID*部门ID   返回部门树
tree_scopes  人员   scopeId的格式为   $人员ID$人员ID$
*/

//发起时调用 getFirstUsers()   或 getFirstReadUsers()
//刷新时调用 getUpdateUsers()   getUpdateReadUsers()
//将返回结果报错在Map中   调用 filterUserForMap ，过滤掉volidate为0的人员

public class WorkFlowGetUsers {
	/**
	 * Source of the session attributes and p_wf_ parameters. It stays null with the
	 * single-argument constructor, so code using that constructor has to call setSessionInfo, and
	 * any branch that reads request (getFieldUsers, getInterfaceUser, getFirst*) needs a
	 * request-based constructor.
	 */
	private HttpServletRequest request = null;

	/**
	 * Caller context used by the update dispatchers. setSesssionInfo stores "" for anything
	 * missing, so later checks against null mostly see "" instead.
	 */
	private String s_userId;
	private String s_userName;
	private String s_orgId;
	private String s_orgIdString;
	private String s_domainId;
	private String s_standForUserId;
	/**
	 * Id of the person a task was transferred from. Wherever a person is resolved, it overrides
	 * both the current user and the stand-for user unless it is null, "null", "-1" or "".
	 */
	private String s_tranFromPersonId;
	private String s_submitPersonId;
	private String s_submitPerson;
	private String s_processId;
	private String s_tableId;
	private String s_recordId;
	/**
	 * Current activity id. The type 11 branches of the update dispatchers parse it, together with
	 * the process, table and record ids, with new Long, so all four must be numeric there.
	 */
	private String s_cur_activityId;
	/**
	 * Set only by the ActivityVO constructor, and required by getFirstUsers and getFirstReadUsers,
	 * which read every rule from it.
	 */
	private ActivityVO activityVO = null;
	/**
	 * Positional rule data for the update dispatchers. getUpdateUsers reads its type code from
	 * index 0 and getUpdateReadUsers from index 14. The other indices carry candidate keys, field
	 * ids, roles, ranges and interface class data, as read in those methods.
	 */
	private String[] nextUser = null;

	/**
	 * Fixed locale key passed to Resource.getValue for the error text put under ERROR_INFO.
	 */
	private String local = "zh_cn";
	private static Logger logger = Logger.getLogger(WorkFlowGetUsers.class
			.getName());
	
	/**
	 * The three keys of every returned map. scopeType says how scopeId should be read.
	 */
	public static final    String SCOPETYPE   = "scopeType";
	public static final    String SCOPEID     = "scopeId";
	public static final    String SCOPENAME   = "scopeName";
	public static final      String TYPE_ERROR          = "error";   //错误  说明配置过程有误
	/**
	 * scopeId for this type is an organisation range string such as "*12*". It is passed on as
	 * text and never parsed here.
	 */
	public static final    String TYPE_SCOPES         = "scopes";        //范围
	/**
	 * scopeId for this type is a run of $-wrapped ids such as "$5$$7$", or @-wrapped group ids in
	 * the group-range branch of getLastFromGroupMap.
	 */
	public static final    String TYPE_TREE_SCOPES    = "tree_scopes";   //树形结构选人
	public static final    String TYPE_TREE_CHARGE    = "tree_orgCharge"; // 部门负责人
	public static final    String TYPE_TREE_DEPART    = "tree_orgDepart"; //部门树
	/**
	 * Uses the same $id$ format as TYPE_TREE_SCOPES. Field- and leader-lookup builders such as
	 * dealUsers and loadMapByList produce it.
	 */
	public static final    String TYPE_DEFAULT_USERS  = "default_users";  //选定的人员
	
	/**
	 * getFieldUsers, dealUsers and dealUsersbyUserName put a message under this key, in place of
	 * the scope keys, when no usable user input is found. Callers should check it before reading
	 * scopeId.
	 */
	public static final    String ERROR_INFO     = "error_info"; 
	public static final    String ERROR_TYPE     = "error_type"; 
	/**
	 * When non-empty, getLastUserLeaderMap gathers the leaders of every entry here (each taken
	 * with toString) instead of resolving a single person. setDealUserList replaces it.
	 */
	private List dealUserList = new ArrayList();

	/**
	 * The request must be non-null, because setSesssionInfo calls request.getSession() at once.
	 */
	public WorkFlowGetUsers(ActivityVO Avo, HttpServletRequest request) {
		this.activityVO = Avo;
		this.request = request;
		setSesssionInfo();
	}

	public WorkFlowGetUsers(String[] next, HttpServletRequest request) {
		this.nextUser = next;
		this.request = request;
		setSesssionInfo();
	}

	/**
	 * Reads no session data. The s_ fields stay null until setSessionInfo is called, and request
	 * stays null.
	 */
	public WorkFlowGetUsers(String[] next) {
		this.nextUser = next;
	}

	/**
	 * Copies session attributes (userId, userName, orgId, orgIdString, domainId) and the p_wf_
	 * request parameters into the s_ fields. Any missing value becomes "". Unlike setSessionInfo,
	 * a missing domainId becomes "" here rather than "0".
	 */
	public void setSesssionInfo() {
		HttpSession session = request.getSession();
		s_userId   = session.getAttribute("userId") == null ? "" : session
				.getAttribute("userId").toString();
		s_userName = session.getAttribute("userName") == null ? ""
				: session.getAttribute("userName").toString();
		s_orgId    = session.getAttribute("orgId") == null ? "" : session
				.getAttribute("orgId").toString();
		s_orgIdString = session.getAttribute("orgIdString") == null ? ""
				: session.getAttribute("orgIdString").toString();
		s_domainId    = session.getAttribute("domainId") == null ? ""
				: session.getAttribute("domainId").toString();

		// The submitter, stand-for and transfer ids come from request parameters, not from the
		// session, so a refreshing page has to post them as p_wf_ fields for the update
		// dispatchers to see them.
		s_submitPersonId = request.getParameter("p_wf_submitPersonId") == null ? ""
				: request.getParameter("p_wf_submitPersonId").toString();
		s_standForUserId = request.getParameter("p_wf_standForUserId") == null ? ""
				: request.getParameter("p_wf_standForUserId").toString();
		s_tranFromPersonId = request.getParameter("p_wf_tranFromPersonId") == null ? ""
				: request.getParameter("p_wf_tranFromPersonId").toString();

		s_processId = request.getParameter("p_wf_processId") == null ? ""
				: request.getParameter("p_wf_processId").toString();
		s_tableId = request.getParameter("p_wf_tableId") == null ? ""
				: request.getParameter("p_wf_tableId").toString();
		s_recordId = request.getParameter("p_wf_recordId") == null ? ""
				: request.getParameter("p_wf_recordId").toString();
		s_cur_activityId = request.getParameter("p_wf_cur_activityId") == null ? ""
				: request.getParameter("p_wf_cur_activityId").toString();
		s_submitPerson = request.getParameter("p_wf_submitPerson") == null ? ""
				: request.getParameter("p_wf_submitPerson").toString();

	}

	/**
	 * Fills the same fields from a map whose keys are the field names (for example "s_userId").
	 * This lets the class run without a request. A missing s_domainId defaults to "0", which keeps
	 * the new Long(domainId) call in getLastFromGroupMap parseable. Every other missing entry
	 * becomes "".
	 */
	public void setSessionInfo(Map Sessionmap) {
		s_userId = Sessionmap.get("s_userId") == null ? "" : Sessionmap.get(
				"s_userId").toString();
		s_userName = Sessionmap.get("s_userName") == null ? "" : Sessionmap
				.get("s_userName").toString();
		s_orgId = Sessionmap.get("s_orgId") == null ? "" : Sessionmap.get(
				"s_orgId").toString();
		s_orgIdString = Sessionmap.get("s_orgIdString") == null ? ""
				: Sessionmap.get("s_orgIdString").toString();
		s_domainId = Sessionmap.get("s_domainId") == null ? "0" : Sessionmap
				.get("s_domainId").toString();

		s_submitPersonId = Sessionmap.get("s_submitPersonId") == null ? ""
				: Sessionmap.get("s_submitPersonId").toString();
		s_standForUserId = Sessionmap.get("s_standForUserId") == null ? ""
				: Sessionmap.get("s_standForUserId").toString();
		s_tranFromPersonId = Sessionmap.get("s_tranFromPersonId") == null ? ""
				: Sessionmap.get("s_tranFromPersonId").toString();
		s_submitPerson = Sessionmap.get("s_submitPerson") == null ? ""
				: Sessionmap.get("s_submitPerson").toString();

		s_processId = Sessionmap.get("s_processId") == null ? "" : Sessionmap
				.get("s_processId").toString();
		s_tableId = Sessionmap.get("s_tableId") == null ? "" : Sessionmap.get(
				"s_tableId").toString();
		s_recordId = Sessionmap.get("s_recordId") == null ? "" : Sessionmap
				.get("s_recordId").toString();
		s_cur_activityId = Sessionmap.get("s_cur_activityId") == null ? ""
				: Sessionmap.get("s_cur_activityId").toString();
	}

	/**
	 * Each row of the candidate list is an Object[] holding an id and a name. Rows (5,"A") and
	 * (7,"B") give scopeId "$5$$7$" and scopeName "A,B". The trailing comma is cut only when one
	 * exists, so an empty list yields two empty strings under default_users.
	 */
	private Map getDefaultAllUser(List tempCandidateList) {
		Map curActivityMap = new HashMap();
		String selectUser_init = "";
		String selectUserName = "";
		Object[] object = null;
		for (int rowNum = 0; rowNum < tempCandidateList.size(); rowNum++) {
			object = (Object[]) tempCandidateList.get(rowNum);
			selectUser_init += "$" + object[0] + "$";
			selectUserName += object[1] + ",";
		}

		if (selectUserName.indexOf(",") != -1) {
			selectUserName = selectUserName.substring(0, selectUserName
					.length() - 1);
		}
		logger.debug("getDefaultAllUser  selectUser: " + selectUser_init);
		logger.debug("getDefaultAllUser  selectUserName: " + selectUserName);
		curActivityMap.put(SCOPETYPE, TYPE_DEFAULT_USERS);
		curActivityMap.put(SCOPEID, selectUser_init);
		curActivityMap.put(SCOPENAME, selectUserName);
		return curActivityMap;
	}
	
	/**
	 * Builds the ids and names exactly as getDefaultAllUser does. The only difference is the scope
	 * type, tree_scopes, which marks the list as a tree to pick from rather than preselected
	 * users.
	 */
	private Map getAllUser(List tempCandidateList) {
		Map curActivityMap = new HashMap();
		String selectUser_init = "";
		String selectUserName = "";
		Object[] object = null;
		for (int rowNum = 0; rowNum < tempCandidateList.size(); rowNum++) {
			object = (Object[]) tempCandidateList.get(rowNum);
			selectUser_init += "$" + object[0] + "$";
			selectUserName += object[1] + ",";
		}

		if (selectUserName.indexOf(",") != -1) {
			selectUserName = selectUserName.substring(0, selectUserName
					.length() - 1);
		}
		logger.debug("getDefaultAllUser  selectUser: " + selectUser_init);
		logger.debug("getDefaultAllUser  selectUserName: " + selectUserName);
		curActivityMap.put(SCOPETYPE, TYPE_TREE_SCOPES);
		curActivityMap.put(SCOPEID, selectUser_init);
		curActivityMap.put(SCOPENAME, selectUserName);
		return curActivityMap;
	}
	
	/**
	 * Loads candidates from a configurable class and method through
	 * WorkflowCommon.getInterfaceList, passing the request and the configured parameter names and
	 * values. A trailing ".class" is dropped first, so "a.b.C.class" becomes "a.b.C". Each
	 * returned row must be a String[] holding an id and a name. A null or empty result still
	 * yields a tree_scopes map with empty id and name text.
	 */
	public Map getInterfaceUser(String pclassName,String pmethodname,String participantInPaNames,String participantInPavalues){
		Map retmap = new HashMap();
		WorkflowCommon common = new WorkflowCommon();
		if(pclassName.endsWith(".class")){
			pclassName = pclassName.substring(0,pclassName.length() - 6);
		}
		String retIds = "";
		String retNames = "";

		List interfaceuserList = common.getInterfaceList(pclassName, pmethodname, request, participantInPaNames, participantInPavalues);
		String[] object = null;
		if(interfaceuserList != null && interfaceuserList.size() > 0){
			for(int tempi = 0 ; tempi < interfaceuserList.size() ; tempi ++){
				object = (String[]) interfaceuserList.get(tempi);
				retIds += "$" + object[0] + "$";
				retNames += object[1] + ",";
			}
		}
		retmap.put(SCOPETYPE, TYPE_TREE_SCOPES);
		retmap.put(SCOPEID, retIds);
		retmap.put(SCOPENAME, retNames);
		
		return retmap;
	}

	/**
	 * Takes the recipients from a form field the user filled in. The field type picks how the
	 * entered people are used (0 the people themselves, 1 to 3 leader lookups), and null, "null",
	 * "" and "-1" all count as 0. The field id is turned into its field name, and the name is used
	 * to build request parameter names. Which parameters are read depends on the
	 * "<field>_showtype" parameter.
	 */
	public Map getFieldUsers(String participantUserField,
			String participantUserFieldType) {
		logger.debug("开始getFieldUsers");
		logger.debug("participantUserField:" + participantUserField);
		logger.debug("participantUserFieldType:" + participantUserFieldType);
		if (participantUserFieldType == null
				|| participantUserFieldType.equals("null")
				|| participantUserFieldType.equals("")
				|| participantUserFieldType.equals("-1")) {
			participantUserFieldType = "0";
		}

		Map retMap = new HashMap();
		WorkFlowButtonBD curbd = new WorkFlowButtonBD();
		// 得到的是字段名称 但是还要实现将字段ID与对应的controlId对应起来，也就是将字段名称对应到表的字段名
		String fieldname = curbd.getFieldInfoByFieldId(participantUserField);

		// Any value posted as "new_component_<field>" is appended to the field name to give
		// value_fieldname. For field "f1" with that parameter "_2", the showtype branches read
		// "f1_2_Id", "f1_2_Name" or "f1_2". A missing parameter leaves the plain field name.
		String realconditionalfigure = request.getParameter("new_component_"
				+ fieldname) == null ? "" : request
				.getParameter("new_component_" + fieldname);
		String value_fieldname = fieldname + realconditionalfigure;
		logger.debug("getRealconditionalfigure    new_component:"
				+ realconditionalfigure);

		// ========得到了字段的名称===

		String showtype = request.getParameter(fieldname + "_showtype");

		logger.debug("showType--getFieldUsers--->" + showtype);

		// With no showtype, the ids come from "<field>Id" and the names from "<field>_Name". A
		// blank id yields only ERROR_INFO.
		if (showtype == null || showtype.equals("null") || showtype.equals("")) {
			String participantUserFieldId = request.getParameter(fieldname
					+ "Id");
			if (participantUserFieldId == null
					|| participantUserFieldId.equals("null")
					|| participantUserFieldId.equals("")) {

				retMap.put(ERROR_INFO, Resource.getValue(local, "workflow",
						"workflow.Pleasesetthefieldtobewritten"));
			} else {
				String participantUserFieldName = request
						.getParameter(fieldname + "_Name");
				retMap = dealUsers(participantUserFieldId,
						participantUserFieldName, participantUserFieldType);
			}
			return retMap;
		} else {
			
			// For these showtype values the ids and names are read under value_fieldname with
			// "_Id" and "_Name" suffixes, and are then handled like the branch above.
			if (showtype.equals("210") || showtype.equals("211") 
					|| showtype.equals("704") || showtype.equals("705")) { // 其它表单或树形菜单
				String participantUserFieldId = request.getParameter(value_fieldname
						+ "_Id");
				logger.debug("participantUserFieldId--getFieldUsers--->" + participantUserFieldId);
				if (participantUserFieldId == null
						|| participantUserFieldId.equals("null")
						|| participantUserFieldId.equals("")) {

					retMap.put(ERROR_INFO, Resource.getValue(local, "workflow",
							"workflow.Pleasesetthefieldtobewritten"));
				} else {
					String participantUserFieldName = request
							.getParameter(value_fieldname + "_Name");
					retMap = dealUsers(participantUserFieldId,
							participantUserFieldName, participantUserFieldType);
				}
				return retMap;// 树形菜单
			} else if (showtype.equals("215") || showtype.equals("202")) {
				String participantUserFieldValue = request
						.getParameter(value_fieldname);
				logger.debug("participantUserFieldValue--getFieldUsers--->" + participantUserFieldValue);
				if (participantUserFieldValue != null
						&& !participantUserFieldValue.equals("null")
						&& !participantUserFieldValue.equals("null")) {
					retMap = dealUsersbyUserName(participantUserFieldValue,
							participantUserFieldType);
				} else {
					retMap.put(ERROR_INFO, Resource.getValue(
							local,
							"workflow",
							"workflow.Pleasesetthefieldtobewritten"));
				}
				return retMap;
			} else {
				return retMap;
			}
		}
	}

	/*
	 * 分别处理各种类型的人员选择 type = 0根据输入直接选人 type = 1上级领导 type = 2部门负责人
	 * type = 3分管领导
	 */
	private Map dealUsers(String selectUser_init, String selectUserName,
			String participantUserFieldType) {

		// Takes the posted id and name text of a person field and turns it into a scope map. A
		// comma in the names is read as a multi-select value whose ids already carry $ delimiters,
		// so the last name character is dropped. Otherwise the single bare id is wrapped in $.
		// Type 0 returns the entered people as default_users. Types 1 to 3 replace them with
		// leaders looked up through WorkflowSync and rebuilt by loadMapByList.
		logger.debug("dealUsers1  selectUser_init: " + selectUser_init);
		logger.debug("dealUsers1  selectUserName: " + selectUserName);
		logger.debug("dealUsers1  participantUserFieldType: "
				+ participantUserFieldType);

		Map retMap = new HashMap();
		String selectUser = selectUser_init;

		if (selectUserName.indexOf(",") != -1) {
			selectUserName = selectUserName.substring(0, selectUserName
					.length() - 1);
		} else {
			selectUser = "$" + selectUser + "$";
		}

		logger.debug("dealUsers2  selectUser: " + selectUser);
		logger.debug("dealUsers2  selectUserName: " + selectUserName);

		// Turns the $-delimited ids into plain comma-separated ids. "$1$$2$" becomes ",1,,2,"
		// after the first replace, ",1,2," after the second, and "1,2" once the outer characters
		// are cut.
		selectUser = selectUser.replaceAll("\\$", ",");
		selectUser = selectUser.replaceAll(",,", ",");
		selectUser = selectUser.substring(1, selectUser.length() - 1);

		logger.debug("dealUsers3  selectUser: " + selectUser);
		logger.debug("dealUsers3  selectUserName: " + selectUserName);

		// An empty result here means nothing was selected. The caller gets only ERROR_INFO and no
		// scope keys.
		if (selectUser == null || selectUser.equals("") || selectUser.equals(",")) {
			retMap.put(ERROR_INFO, "请选择人员数据");
			return retMap;
		}

		if (participantUserFieldType.equals("0")) {
			// Type 0 keeps the raw id text as scopeId. It adds $ wrapping only when neither end
			// already has it, so a bare "9" becomes "$9$" while "$1$$2$" is left as it is.
			if (selectUser_init != null && !selectUser_init.startsWith("$") && !selectUser_init.endsWith("$")) {
				selectUser_init = "$" + selectUser_init + "$";
			}
			logger.debug("in 0  :SCOPEID: "+SCOPEID);
			logger.debug("in 0  :selectUser_init: " + selectUser_init);
			logger.debug("in 0  :selectUserName: " + selectUserName);
			retMap.put(SCOPETYPE, TYPE_DEFAULT_USERS);
			retMap.put(SCOPEID  , selectUser_init);
			retMap.put(SCOPENAME, selectUserName);
			
		} else if (participantUserFieldType.equals("1")) {
			WorkflowSync curSync = new WorkflowSync();
			// getLeaderList gets every selected id as one comma-separated string, for example
			// "1,2".
			List list = curSync.getLeaderList(selectUser);
			retMap = loadMapByList(list);
		} else if (participantUserFieldType.equals("2")) {
			WorkflowSync curSync = new WorkflowSync();
			String[] userlist = selectUser.split(",");
			// Types 2 and 3 look up leaders for the first selected person only. Any further ids
			// are ignored.
			List leaderList = curSync.getUserDeptLeaderListByUserId(userlist[0]);
			retMap = loadMapByList(leaderList);
		} else if (participantUserFieldType.equals("3")) {
			WorkflowSync curSync = new WorkflowSync();
			String[] userlist = selectUser.split(",");
			List leaderList = curSync.getUserChargeLeaderListByUserId(userlist[0]);
			retMap = loadMapByList(leaderList);
		}
		// An unknown type falls through with retMap still empty, so the map has no scope keys and
		// no error.
		logger.debug("SCOPETYPE:"+retMap.get(SCOPETYPE));
		logger.debug("SCOPEID:"+retMap.get(SCOPEID));
		logger.debug("SCOPENAME:"+retMap.get(SCOPENAME));
		return retMap;
	}

	/**
	 * Builds a default_users map from rows holding an id and a name. The last character is cut
	 * without checking, which holds because a non-empty list always leaves a trailing comma. A
	 * null or empty list gives empty id and name text.
	 */
	private Map loadMapByList(List list) {
		Map retMap = new HashMap();
		String selectUser = "";
		String selectUserName = "";
		if (list != null && list.size() > 0) {
			Object[] object = null;
			for (int i = 0; i < list.size(); i++) {
				object = (Object[]) list.get(i);
				selectUser += "$" + object[0]
						+ "$";
				selectUserName += object[1] + ",";
			}
			selectUserName = selectUserName.substring(0, selectUserName
					.length() - 1);
		}
		retMap.put(SCOPETYPE, TYPE_DEFAULT_USERS);
		retMap.put(SCOPEID, selectUser);
		retMap.put(SCOPENAME, selectUserName);
		
		logger.debug("loadMapByList  selectUser: " + selectUser);
		logger.debug("loadMapByList  selectUserName: " + selectUserName);
		return retMap;
	}

	/**
	 * Resolves people from name text rather than ids. Blank, "null" and a lone comma yield
	 * ERROR_INFO. Types 0 to 3 each call the matching by-name WorkflowSync lookup (the people,
	 * their leaders, department leaders or charge leaders), and loadMapByList builds the map. Any
	 * other type returns an empty map.
	 */
	private Map dealUsersbyUserName(String participantUserFieldValue,
			String participantUserFieldType) {
		Map retMap = new HashMap();
		if (participantUserFieldValue == null
				|| participantUserFieldValue.equals("")
				|| participantUserFieldValue.equals("null")
				|| participantUserFieldValue.equals(",")) {
			retMap.put(ERROR_INFO, "请选择人员数据");
		} else {
			if (participantUserFieldType.equals("0")) {
				WorkflowSync curSync = new WorkflowSync();
				List tempUserList = curSync
						.getUsreInfoByName(participantUserFieldValue);
				retMap = loadMapByList(tempUserList);
			} else if (participantUserFieldType.equals("1")) {
				WorkflowSync curSync = new WorkflowSync();
				List leaderList = curSync
						.getLeaderListByName(participantUserFieldValue);
				retMap = loadMapByList(leaderList);
			} else if (participantUserFieldType.equals("2")) {
				WorkflowSync curSync = new WorkflowSync();

				logger.debug(participantUserFieldValue + "<----->" + curSync
						.getUserDeptLeaderListByname(participantUserFieldValue));
				List leaderList = curSync
						.getUserDeptLeaderListByname(participantUserFieldValue);
				retMap = loadMapByList(leaderList);
			} else if (participantUserFieldType.equals("3")) {
				WorkflowSync curSync = new WorkflowSync();
				List leaderList = curSync
						.getUserChargeLeaderListByname(participantUserFieldValue);
				retMap = loadMapByList(leaderList);
			}
		}
		return retMap;
	}

	/**
	 * Scope is the user's own organisation plus whatever id text getUserSideLineOrgId returns for
	 * the user, appended as is. With orgId "12" and no side-line id the range is "*12*".
	 */
	private Map getChooseFromOrgMap(String userId, String orgId) {
		logger.debug("getChooseFromOrgMap  userId: " + userId);
		logger.debug("getChooseFromOrgMap  orgId: " + orgId);
		String orgId_lunjing = new WorkFlowButtonBD()
				.getUserSideLineOrgId(userId);
		if (orgId_lunjing == null) {
			orgId_lunjing = "";
		}
		String range = "*" + orgId + "*" + orgId_lunjing;
		Map retMap = new HashMap();
		retMap.put(SCOPETYPE ,TYPE_SCOPES );
		retMap.put(SCOPEID   ,range);
		retMap.put(SCOPENAME ,"");

		logger.debug("getChooseFromOrgMap  range: " + range);
		return retMap;
	}

	/**
	 * Passes the configured range through unchanged as a scopes map with an empty name.
	 */
	private Map getScopeMap(String range) {
		Map retMap = new HashMap();
		retMap.put(SCOPETYPE ,TYPE_SCOPES );
		retMap.put(SCOPEID   ,range);
		retMap.put(SCOPENAME ,"");
		
		logger.debug("getScopeMap  range: " + range);
		return retMap;
	}

	/**
	 * Only the scope type matters here. Id and name are always empty.
	 */
	private Map getDepartMap() {
		Map retMap = new HashMap();
		retMap.put(SCOPETYPE ,TYPE_TREE_DEPART );
		retMap.put(SCOPEID   ,"");
		retMap.put(SCOPENAME ,"");
		return retMap;
	}

	private Map getChargeMap() {
		Map retMap = new HashMap();
		retMap.put(SCOPETYPE ,TYPE_TREE_CHARGE );
		retMap.put(SCOPEID   ,"");
		retMap.put(SCOPENAME ,"");
		return retMap;
	}

	/**
	 * Reads the dept_leader_ids column of the given employee and turns it into a validated
	 * tree_scopes map. userId must be numeric, because new Long runs before the try block. A
	 * failing query is only printed and leaves the list empty, which yields empty id and name
	 * text.
	 */
	public Map getInitorDept_leaderMap(String userId) {
		Map retMap = new HashMap();
		String dept_leader_ids_tsql = "select dept_leader_ids,dept_leader_names from org_employee where emp_id=:var_empId ";
		Dbutil sqlutil = new Dbutil();
		Map parameterMap = new HashMap();
		parameterMap.put("var_empId", new Long(userId));
		List userList = new ArrayList();
		try {
			// filterUserForMapWithIds uses only the first column of the first row, so the name
			// column selected here never reaches the result. Names come from the employee table
			// instead.
			userList = sqlutil.getDataListBySQL(dept_leader_ids_tsql,parameterMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		retMap = filterUserForMapWithIds(userList,TYPE_TREE_SCOPES);
		return retMap;
	}
	/**
	 * Same as getInitorDept_leaderMap, but reads the charge_leader_ids column.
	 */
	public Map getInitorCharge_leaderMap(String userId){
		Map retMap = new HashMap();
		String dept_leader_ids_tsql = "select charge_leader_ids,charge_leader_names from org_employee where  emp_id=:var_empId ";
		Dbutil sqlutil = new Dbutil();
		Map parameterMap = new HashMap();
		parameterMap.put("var_empId", new Long(userId));
		List userList = new ArrayList();
		try {
			userList = sqlutil.getDataListBySQL(dept_leader_ids_tsql,parameterMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		retMap = filterUserForMapWithIds(userList,TYPE_TREE_SCOPES);
		return retMap;
	}

	private Map getLastFromGroupMap(String range, String partRole,
			String participantGivenOrg, String userId, String submitPersonId,
			String domainId, String orgIdString, String standForUserId,
			String tranFromPersonId, String orgId) {
		logger.debug("getLastFromGroupMap  range: " + range);
		logger.debug("getLastFromGroupMap  partRole: " + partRole);
		logger.debug("getLastFromGroupMap  participantGivenOrg: "
				+ participantGivenOrg);
		logger.debug("getLastFromGroupMap  userId: " + userId);
		logger.debug("getLastFromGroupMap  orgIdString: " + orgIdString);
		logger.debug("getLastFromGroupMap  standForUserId: " + standForUserId);
		logger
				.debug("getLastFromGroupMap  tranFromPersonId: "
						+ tranFromPersonId);
		Map retMap = new HashMap();
		String  tempRange    = range;
		String  streamRange  = "";
		String  orgStr       = "";
		WorkFlowBD workFlowbd = new WorkFlowBD();
		
		String senderCandidate = "";
		String senderCandidateName = "";
		
		String personUserId    = submitPersonId;
		String personParticipantGivenOrg = orgId;

		// Only the text between the first and second "yu" is examined, and it is cut at "|". For
		// example "xyu-5|z" gives "-5". For -5 or -6 the person becomes the stand-for user when
		// one is set, otherwise the current user, and a transfer id overrides both. Either
		// override also clears the given org.
		if (partRole.indexOf("yu") != -1) {
			String tempStr = partRole.split("yu")[1];
			if (tempStr.indexOf("|") >= 0) {
				tempStr = tempStr.split("\\|")[0];
			}
			if (tempStr.equals("-5") || tempStr.equals("-6")) {
				if (standForUserId == null
						|| "null".equals(standForUserId)
						|| "0".equals(standForUserId)) {
					personUserId = userId;
				} else {
					personUserId = standForUserId;
					personParticipantGivenOrg = "";
				}
				if (tranFromPersonId == null || "null".equals(tranFromPersonId)
						|| "-1".equals(tranFromPersonId)
						|| tranFromPersonId.equals("")) {
				} else {
					personUserId = tranFromPersonId;
					personParticipantGivenOrg = "";
				}
			}
			
			List tempUserList = workFlowbd.getGroupUserIDAndName_new(participantGivenOrg, partRole, personUserId,personParticipantGivenOrg);
			Object curObject[] = null;
			for(int i = 0 ; i < tempUserList.size() ; i ++){
				curObject = (Object[])tempUserList.get(i);
				senderCandidate += "$" + curObject[0] + "$";
				senderCandidateName += curObject[1] + ",";
			}

			// The comma is cut only when present, so an empty member list gives empty id and name
			// text.
			if (senderCandidateName.indexOf(",") != -1) {
				senderCandidateName = senderCandidateName.substring(0, senderCandidateName.length() - 1);
			}

			logger.debug("getLastFromGroupMap  selectUser: " + senderCandidate);
			logger.debug("getLastFromGroupMap  selectUserName: " + senderCandidateName);
			retMap.put(SCOPETYPE, TYPE_TREE_SCOPES);
			retMap.put(SCOPEID, senderCandidate);
			retMap.put(SCOPENAME, senderCandidateName);
		} else {

			Dbutil sqlutil = new Dbutil();
			Map parameterMap = new HashMap();
			Map rangeParameterMap = new HashMap();
			// An empty orgIdString adds " or 1=1", which lets every group of the domain through.
			// Otherwise orgIdString such as "$3$$8$" is trimmed to "3$$8" and split into 3 and 8,
			// and each id adds a "rangeorg like %*id*%" condition with its own named parameter.
			if ("".equals(orgIdString)) {
				orgStr = " or 1=1";
			} else {
				String[] str_org = orgIdString.substring(1,
						orgIdString.length() - 1).split("\\$\\$");
				for (int rowi = 0; rowi < str_org.length; rowi++) {
					orgStr += " or rangeorg like :v_rangeOrg" + rowi + " ";
					rangeParameterMap.put("v_rangeOrg" + rowi, "%*" + str_org[rowi] + "*%");
				}
				// Finds the groups whose member string contains $userId$. Those groups count as
				// part of the user's range too, each adding a "rangegroup like %@id@%" condition.
				// This lookup only runs when orgIdString is non-empty.
				String tsql = "select group_id from org_group where groupuserstring like :userId ";
				parameterMap.put("userId", "%$" + userId + "$%");
				List tempGroupList = null;
				try {
					tempGroupList = sqlutil.getDataListBySQL(tsql, parameterMap);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// group全提出来，查看当前人员在哪几个组里边，则将这几个组当做自己的范围
				if (tempGroupList != null && tempGroupList.size() > 0) {
					Object curObject[] = null;
					for (int rowi = 0; rowi < tempGroupList.size(); rowi++) {
						curObject = (Object[]) tempGroupList.get(rowi);
						orgStr += " or rangegroup like :v_rangeGroup" + rowi + " ";
						rangeParameterMap.put("v_rangeGroup" + rowi, "%@" + curObject[0] + "@%");
					}
				}
			}

			// A group whose three range columns are all null, or all empty, is open to everyone. A
			// group also matches when the user is named in rangeemp or when one of the org or
			// group conditions built above holds. The result is limited to the session domain.
			String tsql = "select group_id from org_group where ((rangeemp is null and rangeorg is null and rangegroup is null) or (rangeemp='' and rangeorg='' and rangegroup='')  or  "
					+ "rangeemp like :v_rangeEmp "
					+ orgStr
					+ ") and domain_id=:v_domainId";
			rangeParameterMap.put("v_rangeEmp", "%$" + userId + "$%");

			logger.debug("tSql:" + tsql);
			List tempGroupList = null;
			try {
				// The domain id is parsed inside the try block. If it is not numeric, the failure
				// is printed, tempGroupList stays null and the returned range is empty.
				rangeParameterMap.put("v_domainId", new Long(domainId));
				tempGroupList = sqlutil.getDataListBySQL(tsql, rangeParameterMap);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (tempGroupList != null && tempGroupList.size() > 0) {
				Object curObject[] = null;
				for (int rowi = 0; rowi < tempGroupList.size(); rowi++) {
					curObject = (Object[]) tempGroupList.get(rowi);
					// Keeps only the visible groups that also appear in the configured range. If
					// range is "@4@@9@" and the user may see groups 4 and 6, the result is "@4@".
					if (tempRange.indexOf("@" + curObject[0] + "@") != -1) {
						streamRange += "@" + curObject[0] + "@";
					}
				}
			}
			
			logger.debug("getLastFromGroupMap  range: " + streamRange);
			retMap.put(SCOPETYPE, TYPE_TREE_SCOPES);
			retMap.put(SCOPEID, streamRange);
			retMap.put(SCOPENAME, "");
		}
		return retMap;
	}

	/**
	 * Returns the fixed scope id "*0*" as a scopes map, the same value the dispatchers use for
	 * unknown type codes.
	 */
	private Map getLastFromAllOrgMap() {
		String originalRange = "*0*";

		Map retMap = new HashMap();
		retMap.put(SCOPETYPE ,"scopes" );
		retMap.put(SCOPEID   ,originalRange);
		retMap.put(SCOPENAME,"");
		return retMap;
	}

	/**
	 * Uses the user's browse range from getUserBrowseRangeId. A null or "null" range falls back to
	 * "*0*".
	 */
	private Map getLastFromAllUserMap(String userId) {
		String originalRange = "*0*";
		String tempRange = new WorkFlowButtonBD().getUserBrowseRangeId(userId);
		if (tempRange != null && !"null".equals(tempRange)) {
			originalRange = tempRange;
		}

		Map retMap = new HashMap();
		retMap.put(SCOPETYPE ,"scopes" );
		retMap.put(SCOPEID   ,originalRange);
		retMap.put(SCOPENAME,"");
		return retMap;
	}

	/**
	 * Builds a tree_scopes map from rows holding an id and a name, with the same $id$ and comma
	 * joining as the other builders. A null or empty list gives empty text.
	 */
	private Map getLastUserMap(List davsolList) {
		String senderCandidate = "";
		String senderCandidateName = "";
		if (davsolList != null && davsolList.size() > 0) {
			Object[] tempObject = null;
			for (int i = 0; i < davsolList.size(); i++) {
				tempObject = (Object[]) davsolList.get(i);
				senderCandidate += "$" + tempObject[0] + "$";
				senderCandidateName += tempObject[1] + ",";
			}
		}

		if (senderCandidateName.indexOf(",") != -1) {
			senderCandidateName = senderCandidateName.substring(0, senderCandidateName.length() - 1);
		}

		Map retMap = new HashMap();
		retMap.put(SCOPETYPE ,TYPE_TREE_SCOPES);
		retMap.put(SCOPEID   ,senderCandidate);
		retMap.put(SCOPENAME,senderCandidateName);
		return retMap;
	}

	/**
	 * Returns the leaders of whoever is handling the task, filtered to active accounts. A
	 * non-empty dealUserList takes priority, and leaders of all its entries are gathered.
	 * Otherwise the stand-for user replaces userId unless null, "null" or "0", and a transfer id
	 * replaces both. Each replacement queries getLeaderList again, so only the last one counts.
	 */
	private Map getLastUserLeaderMap(String userId, String standForUserId, String tranFromPersonId) {
		String leaderId = "";
		String leaderName = "";
		WorkFlowBD workFlowbd = new WorkFlowBD();

		List davsol = new ArrayList();
		logger.debug("in   getLastUserLeaderMap  userId: " + userId);
		
		if (dealUserList != null && dealUserList.size() > 0) {
			logger.debug("in   getLastUserLeaderMap dealUserList >0: ");
			logger.debug("in   getLastUserLeaderMap dealUserList : "+dealUserList.get(0));
			for (int i = 0; i < dealUserList.size(); i++) {
				List tmpList = new ArrayList();
				tmpList = workFlowbd.getLeaderList(dealUserList.get(i).toString());
				if (tmpList != null && tmpList.size() > 0) {
					davsol.addAll(tmpList);
				}
			}
		} else {
			if (standForUserId == null || "null".equals(standForUserId)
					|| "0".equals(standForUserId)) {
				davsol = workFlowbd.getLeaderList(userId);
			} else {
				userId = standForUserId;
				davsol = workFlowbd.getLeaderList(userId);
			}
			if (tranFromPersonId == null || "null".equals(tranFromPersonId)
					|| "-1".equals(tranFromPersonId)
					|| tranFromPersonId.equals("")) {
			} else {
				userId = tranFromPersonId;
				davsol = workFlowbd.getLeaderList(userId);
			}
		}
		// filterUserForMap looks the ids up with a single IN query against the employee table. A
		// leader listed for several dealt users therefore appears once, and inactive leaders are
		// dropped.
		return filterUserForMap(davsol,TYPE_TREE_SCOPES);

	}

	/**
	 * Lists the leaders of the given user from getLeaderList directly, without the active-account
	 * filter used by getLastUserLeaderMap.
	 */
	public Map getInitorLeaderMap(String userId) {
		logger.debug("getInitorLeaderMap  流程启动人的上级领导  ");
		logger.debug("getInitorLeaderMap  userId:" + userId);

		String leaderId = "";
		String leaderName = "";
		Object[] tempObject = null;
		List davsol = new WorkFlowBD().getLeaderList(userId);
		for (int i = 0; i < davsol.size(); i++) {
			tempObject = (Object[]) davsol.get(i);
			leaderId += "$" + tempObject[0] + "$";
			leaderName += tempObject[1] + ",";
		}
		if (leaderName.indexOf(",") != -1) {
			leaderName = leaderName.substring(0, leaderName.length() - 1);
		}
		Map retMap = new HashMap();
		retMap.put(SCOPETYPE, TYPE_TREE_SCOPES);
		retMap.put(SCOPEID, leaderId);
		retMap.put(SCOPENAME, leaderName);
		return retMap;
	}

	/**
	 * Returns exactly one person, the submitter, as "$id$" with the given name as scopeName.
	 */
	private Map getInitorMap(String submitPersonId, String submitPerson) {
		Map retMap = new HashMap();
		retMap.put(SCOPETYPE,TYPE_TREE_SCOPES);
		retMap.put(SCOPEID,"$" + submitPersonId + "$");
		retMap.put(SCOPENAME,submitPerson);
		return retMap;
	}

	/**
	 * Resolves users holding the role described by partRole through getRoleUserIDAndName_new,
	 * which receives the whole partRole text. If "and" appears after the first character, the
	 * piece after the first "and", cut at "|", is checked. For example "12and-6|x" gives "-6". For
	 * -5 or -6 the reference person becomes the stand-for or current user, and a transfer id
	 * overrides both. Otherwise the submitter is used. Unlike the group case, orgId is always
	 * passed on unchanged.
	 */
	private Map getSystemRole(String submitPersonId, String userId,
			String partRole, String standForUserId, String tranFromPersonId, String orgId) {
		String senderCandidate = "";
		String senderCandidateName = "";
		String tempUser = submitPersonId;
		String tempStr = partRole;
		if (tempStr.indexOf("and") > 0) {
			String[] str = tempStr.split("and");
			String roleStr = "" + str[1].toString();
			if (roleStr.indexOf("|") >= 0) {
				roleStr = roleStr.split("\\|")[0];
			}
			if (roleStr.equals("-5") || roleStr.equals("-6")) {
				if (standForUserId == null
						|| "null".equals(standForUserId)
						|| "0".equals(standForUserId)) {
					tempUser = userId;
				} else {
					tempUser = standForUserId;
				}
				if (tranFromPersonId == null || "null".equals(tranFromPersonId)
						|| "-1".equals(tranFromPersonId)
						|| tranFromPersonId.equals("")) {
				} else {
					tempUser = tranFromPersonId;
				}
			}
		}

		WorkFlowBD workFlowbd = new WorkFlowBD();
		
		List tempUserList = workFlowbd.getRoleUserIDAndName_new(tempStr, tempUser, orgId);
		if (tempUserList != null && tempUserList.size() > 0) {
			Object curObject[] = null;
			for (int i = 0; i < tempUserList.size(); i++) {
				curObject = (Object[]) tempUserList.get(i);
				senderCandidate += "$" + curObject[0] + "$";
				senderCandidateName += curObject[1] + ",";
			}
			if (senderCandidateName.indexOf(",") != -1) {
				senderCandidateName = senderCandidateName.substring(0,senderCandidateName.length() - 1);
			}
		}
		
		Map retMap = new HashMap();
		retMap.put(SCOPETYPE,TYPE_TREE_SCOPES);
		retMap.put(SCOPEID,senderCandidate);
		retMap.put(SCOPENAME,senderCandidateName);
		return retMap;
	}

	/**
	 * Resolves a person the same way (stand-for over userId, transfer over both) and asks
	 * getOrgTreeByUserAndLevel for an organisation range at the level given in partRole. A blank
	 * or "null" level becomes "-1".
	 */
	private Map getLastUserOrg(String userId, String partRole,
			String standForUserId, String tranFromPersonId) {
		String tempUserId = userId;
		String tempOrgLevel = partRole;
		String cur_lavel = "-1";
		if (tempOrgLevel != null && !tempOrgLevel.equals("")	&& !tempOrgLevel.equals("null")) {
			cur_lavel = tempOrgLevel;
		}

		String personId = userId;
		if (standForUserId == null || "null".equals(standForUserId)|| "0".equals(standForUserId)) {
			personId = userId;
		} else {
			personId = standForUserId;
		}
		if (tranFromPersonId == null || "null".equals(tranFromPersonId)|| "-1".equals(tranFromPersonId)|| tranFromPersonId.equals("")) {
		} else {
			personId = tranFromPersonId;
		}
		logger.debug("personUserId:" + personId);
		logger.debug("orgLevel:" + cur_lavel);
		String rangeId = new WorkFlowBD().getOrgTreeByUserAndLevel(personId,cur_lavel);
		
		Map retMap = new HashMap();
		retMap.put(SCOPETYPE,TYPE_SCOPES);
		retMap.put(SCOPEID,rangeId);
		retMap.put(SCOPENAME,"");
		return retMap;
	}

	/**
	 * Returns the people found by getLeaderByDutyLevelAndOrg for the given user and the rule text
	 * str, with no active-account filter.
	 */
	public Map getInitorOrgAndLevel(String userId, String str) {
		logger.debug(" 流程启动人上级组织 AND 职务级别");
		logger.debug(" submitPersonId:" + userId + "  str:" + str);
		String origId = "";
		String origName = "";
		List davsol = new WorkFlowButtonBD().getLeaderByDutyLevelAndOrg(userId,	str);
		if (davsol != null && davsol.size() > 0) {
			Object[] tempObject = null;
			for (int i = 0; i < davsol.size(); i++) {
				tempObject = (Object[]) davsol.get(i);
				origId += "$" + tempObject[0] + "$";
				origName += tempObject[1] + ",";
			}
			if (origName.indexOf(",") != -1) {
				origName = origName.substring(0, origName.length() - 1);
			}
		}
		Map retMap = new HashMap();
		retMap.put(SCOPETYPE,TYPE_TREE_SCOPES);
		retMap.put(SCOPEID,origId);
		retMap.put(SCOPENAME,origName);
		
		return retMap;
	}

	/**
	 * The people who handled the given earlier activity of this record, passed through
	 * filterUserForMap so that only active accounts remain.
	 */
	public Map getOldActivityUser(String tableId, String processId,
			String recordId, String participantOldActivityId) {
		return filterUserForMap(new WorkFlowButtonBD().getDealedActivityUserList(tableId, processId, recordId,participantOldActivityId));
	}

	/**
	 * Leaders of the people who handled the given earlier activity, joined directly from
	 * getDealedActivityUserLeaderList without the active-account filter.
	 */
	public Map getOldActivityUserLeader(String tableId, String processId,
			String recordId, String participantOldActivityId) {
		List ret_userllist = new WorkFlowButtonBD()
				.getDealedActivityUserLeaderList(tableId,
						processId, recordId, participantOldActivityId);
		String userId = "";
		String userName = "";
		if (ret_userllist != null && ret_userllist.size() > 0) {
			Object[] tempObject = null;
			for (int i = 0; i < ret_userllist.size(); i++) {
				tempObject = (Object[]) ret_userllist.get(i);
				userId += "$" + tempObject[0] + "$";
				userName += tempObject[1] + ",";
			}
			if (userName.indexOf(",") != -1) {
				userName = userName.substring(0, userName.length() - 1);
			}
		}
		Map retMap = new HashMap();
		retMap.put(SCOPETYPE,TYPE_TREE_SCOPES);
		retMap.put(SCOPEID,userId);
		retMap.put(SCOPENAME,userName);
		return retMap;
	}

	/**
	 * Picks the candidate set for the main recipients when a process starts, switching on
	 * activityVO.getParticipantType(). It needs activityVO and request. Most branches call
	 * toString on session attributes such as userId and orgId, so those attributes must be present
	 * for the branches that read them. An unknown type code gives the fallback scopes map with id
	 * "*0*".
	 */
	public Map getFirstUsers() {
		Map retMap = new HashMap();
		
		int participantType = activityVO.getParticipantType();
		logger.debug("getFirsetUsers  participantType:" + participantType);

		if (participantType == 3) {
			retMap = getDefaultAllUser(activityVO.getParticipantUser());
		} else if (participantType == 2) {
			retMap = getAllUser(activityVO.getParticipantUser());
		}else if(participantType == 16){
			String pclassName = activityVO.getParticipantClassName();
			if(pclassName.endsWith(".class")){
				pclassName = pclassName.substring(0,pclassName.length() - 6);
			}
			retMap = getInterfaceUser(pclassName,activityVO.getParticipantMethodName(),
					activityVO.getParticipantInPaNames(),activityVO.getParticipantInPavalues());
		}
		else if (participantType == 4) {
			retMap = getFieldUsers(activityVO.getParticipantUserField(),activityVO.getParticipantUserFieldType());
		} else if (participantType == 8) {
			retMap = getScopeMap(activityVO.getParticipantGivenOrg());
		} else if (participantType == 9) {
			HttpSession session = request.getSession();
			// Type 9 uses the live session user and organisation rather than the s_ fields.
			retMap = getChooseFromOrgMap(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString());
		} else if (participantType == 10) {
			retMap = getDepartMap();
		} else if (participantType == 15) {
			retMap = getChargeMap();
		} else if (participantType == 18){
			retMap = getInitorDept_leaderMap(request.getSession().getAttribute("userId").toString());
		} else if (participantType == 19){
			retMap = getInitorCharge_leaderMap(request.getSession().getAttribute("userId").toString());
		}
		else if (participantType == 13) {
			// At start the configured given org is used both as the group range and as
			// participantGivenOrg. The session user stands in as both current user and submitter,
			// and both the stand-for and transfer ids are passed as "".
			String participantGivenOrgGroup = activityVO.getParticipantGivenOrg();
			HttpSession session = request.getSession();
			String domainId = session.getAttribute("domainId") == null ? "0": session.getAttribute("domainId").toString();
			String userId = session.getAttribute("userId").toString();
			String orgIdString = session.getAttribute("orgIdString").toString();
			String orgId   = session.getAttribute("orgId").toString();
			String participantGivenOrg = activityVO.getParticipantGivenOrg();
			retMap = getLastFromGroupMap(participantGivenOrgGroup,
					activityVO.getPartRole() == null ? "": activityVO
							.getPartRole(), participantGivenOrg, userId, userId,
					domainId, orgIdString, "", "", orgId);
		} else if (participantType == 12) {
			retMap = getLastFromAllOrgMap();
		} else if (participantType == 1) {
			retMap = getLastFromAllUserMap(request.getSession().getAttribute("userId").toString());
		} else if (participantType == 11) {
			HttpSession session = request.getSession();
			List davsolList = new ArrayList();
			// Type 11 offers only the current session user, as a one-row list.
			davsolList.add(new Object[] { session.getAttribute("userId").toString(),	session.getAttribute("userName").toString() });
			retMap = getLastUserMap(davsolList);
		} else if (participantType == 7) {
			// Type 7 passes no stand-for or transfer id, so only dealUserList or the session user
			// decides whose leaders are returned.
			retMap = getLastUserLeaderMap(request.getSession().getAttribute("userId").toString(), null, null);
		} else if (participantType == 0) {
			retMap = getInitorLeaderMap(request.getSession().getAttribute("userId").toString());
		} else if (participantType == 5) {
			HttpSession session = request.getSession();
			logger.debug("getFirsetUsers participantType==5 userId:"
					+ session.getAttribute("userId"));
			logger.debug("getFirsetUsers  userName:"+ session.getAttribute("userName"));
			retMap = getInitorMap(session.getAttribute("userId").toString(), session.getAttribute("userName").toString());
		} else if (participantType == 6) {
			HttpSession session = request.getSession();
			logger.debug("getFirsetUsers participantType==5 userId:"
					+ session.getAttribute("userId"));
			logger.debug("getFirsetUsers  userName:"
					+ session.getAttribute("userName"));
			
			String userId = "" + session.getAttribute("userId");
			String submitPersonId_tmp = userId;
			
			// The org id is concatenated with "", so a missing orgId attribute reaches
			// getSystemRole as the text "null".
			retMap = getSystemRole(submitPersonId_tmp, userId, activityVO.getPartRole(), null, null,session.getAttribute("orgId")+"");
		} else if (participantType == 17) {
			HttpSession session = request.getSession();
			String userId = "" + session.getAttribute("userId");
			String submitPersonId_tmp = userId;
			
			retMap = getLastUserOrg(userId, activityVO.getPartRole(), null, null);
		} else if (participantType == 14) {
			HttpSession session = request.getSession();
			retMap = getInitorOrgAndLevel(""+ session.getAttribute("userId"), activityVO.getPartRole());
		} else if (participantType == 20) {//原方案
			String str = activityVO.getPartRole();
			// Types 20 and 21 read table, process and record ids straight from the request. A
			// missing p_wf_recordId is sent as "-1".
			retMap = getOldActivityUser(request.getParameter("p_wf_tableId"),
					request.getParameter("p_wf_processId"), request
							.getParameter("p_wf_recordId") == null ? "-1"
							: request.getParameter("p_wf_recordId").toString(),
					str);
		} else if (participantType == 21) {//原方案
			String str = activityVO.getPartRole();
			retMap = getOldActivityUserLeader(request.getParameter("p_wf_tableId"),
							request.getParameter("p_wf_processId"),
							request.getParameter("p_wf_recordId") == null ? "-1"
								: request.getParameter("p_wf_recordId").toString(), str);
		} else {
			//scopeType scopeId scopeName
			retMap.put(SCOPETYPE ,"scopes" );
			retMap.put(SCOPEID   ,"*0*");
			retMap.put(SCOPENAME,"");
		}
		return retMap;
	}

	/**
	 * Mirrors getFirstUsers for the read-only pass-round recipients. It switches on
	 * getPassRoundUserType and reads the PassRound* and getPassRole values instead of the
	 * participant ones. Other differences are noted at their branches.
	 */
	public Map getFirstReadUsers() {

		Map retMap = new HashMap();
		
		int participantType = activityVO.getPassRoundUserType();
		logger.debug("getFirstReadUsers  participantType:" + participantType);

		if (participantType == 3) {
			retMap = getDefaultAllUser(activityVO.getPassRoundUser());
		} else if (participantType == 2) {
			retMap = getAllUser(activityVO.getPassRoundUser());
		}else if(participantType == 16){
			String pclassName = activityVO.getPassRoundUserClassName();
			if(pclassName.endsWith(".class")){
				pclassName = pclassName.substring(0,pclassName.length() - 6);
			}
			retMap = getInterfaceUser(pclassName,activityVO.getPassRoundUserMethodName(),
					activityVO.getPassRoundInpaNames(),activityVO.getPassRoundInpaValues());
		}
		else if (participantType == 4) {
			// Pass-round field selection always uses field type "0", so the entered people are
			// taken as they are, with no leader lookup.
			retMap = getFieldUsers(activityVO.getPassRoundUserField(), "0");
		} else if (participantType == 8) {
			retMap = getScopeMap(activityVO.getPassRoundGivenOrg());
		} else if (participantType == 9) {
			HttpSession session = request.getSession();
			retMap = getChooseFromOrgMap(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString());
		} else if (participantType == 10) {
			retMap = getDepartMap();
		} else if (participantType == 15) {
			retMap = getChargeMap();
		}else if (participantType == 18) {
			retMap = getInitorDept_leaderMap(request.getSession().getAttribute("userId").toString());
		}else if (participantType == 19) {
			retMap = getInitorCharge_leaderMap(request.getSession().getAttribute("userId").toString());
		}
		else if (participantType == 13) {
			String partRole_group = activityVO.getPassRoundGivenOrg();
			HttpSession session = request.getSession();
			String domainId = session.getAttribute("domainId") == null ? "0": session.getAttribute("domainId").toString();
			String userId = session.getAttribute("userId").toString();
			String orgIdString = session.getAttribute("orgIdString").toString();
			String orgId   = session.getAttribute("orgId").toString();
			String participantGivenOrg_tmp = "";
			// partRole is passed as "", so this call always takes the group-range branch of
			// getLastFromGroupMap and never the "yu" member branch.
			retMap = getLastFromGroupMap(partRole_group, "",participantGivenOrg_tmp, userId, userId, domainId,orgIdString, "", "", orgId);
		} else if (participantType == 12) {
			retMap = getLastFromAllOrgMap();
		} else if (participantType == 1) {
			retMap = getLastFromAllUserMap(request.getSession().getAttribute("userId").toString());
		} else if (participantType == 11) {
			HttpSession session = request.getSession();
			List davsolList = new ArrayList();
			davsolList.add(new Object[] { session.getAttribute("userId").toString(),	session.getAttribute("userName").toString() });
			retMap = getLastUserMap(davsolList);
		} else if (participantType == 7) {
			retMap = getLastUserLeaderMap(request.getSession().getAttribute("userId").toString(), null, null);
		} else if (participantType == 0) {
			retMap = getInitorLeaderMap(request.getSession().getAttribute("userId").toString());
		} else if (participantType == 5) {
			HttpSession session = request.getSession();
			logger.debug("getFirsetUsers participantType==5 userId:"+ session.getAttribute("userId"));
			logger.debug("getFirsetUsers  userName:"+ session.getAttribute("userName"));
			retMap = getInitorMap(session.getAttribute("userId").toString(), session.getAttribute("userName").toString());
		} else if (participantType == 6) {
			HttpSession session = request.getSession();
			logger.debug("getFirsetUsers participantType==5 userId:"+ session.getAttribute("userId"));
			logger.debug("getFirsetUsers  userName:"+ session.getAttribute("userName"));
			String userId = "" + session.getAttribute("userId");
			String submitPersonId_tmp = userId;
			retMap = getSystemRole(submitPersonId_tmp, userId,activityVO.getPassRole(), null, null,session.getAttribute("orgId") + "");
			
		} else if (participantType == 17) {
			HttpSession session = request.getSession();
			String userId = "" + session.getAttribute("userId");
			String submitPersonId_tmp = userId;
			retMap = getLastUserOrg(userId, activityVO.getPassRole(), null, null);
		} else if (participantType == 14) {
			HttpSession session = request.getSession();
			retMap = getInitorOrgAndLevel("" + session.getAttribute("userId"),activityVO.getPassRole());
		} else if (participantType == 20) {//原方案
			String str = activityVO.getPassRole();
			retMap = getOldActivityUser(request.getParameter("p_wf_tableId"), request.getParameter("p_wf_processId"), 
					request .getParameter("p_wf_recordId") == null ? "-1" : request.getParameter("p_wf_recordId").toString(), str);
		} else if (participantType == 21) {//原方案
			 String str = activityVO.getPassRole();
			retMap = getOldActivityUserLeader(request.getParameter("p_wf_tableId"), request.getParameter("p_wf_processId"),
							request.getParameter("p_wf_recordId") == null ? "-1":request.getParameter("p_wf_recordId").toString(), str);
		} else {
			
			//scopeType scopeId scopeName
			retMap.put(SCOPETYPE ,"scopes" );
			retMap.put(SCOPEID   ,"*0*");
			retMap.put(SCOPENAME,"");
		}
		return retMap;
	}

	/**
	 * Refresh-time counterpart of getFirstUsers. The rules come from nextUser and the context from
	 * the s_ fields. nextUser[0] is the type code: null gives -1, which falls to the "*0*"
	 * default, while a non-numeric value makes Integer.parseInt throw. Indices 1 and 2 carry
	 * candidate keys, 4 and 32 the field and its type, 18 the role, 22 the range, and 33, 34, 37
	 * and 38 the interface class, method and parameters.
	 */
	public Map getUpdateUsers() {
		Map retMap = new HashMap();
		int participantType = -1;
		if (nextUser[0] != null) {
			participantType = Integer.parseInt(nextUser[0]);
		}
		logger.debug("getUpdateUsers  participantType:" + participantType);

		WorkFlowFormBD workFlowbd = new WorkFlowFormBD();
		WorkFlowButtonBD buttonbd = new WorkFlowButtonBD();
		
		if (participantType == 3) {
			// Types 3 and 2 load the configured candidates through getCandidate using nextUser[1]
			// and nextUser[2], then build default_users or tree_scopes from them.
			retMap = getDefaultAllUser(workFlowbd.getCandidate(nextUser[1], nextUser[2]));
		} else if (participantType == 2) {
			retMap = getAllUser(workFlowbd.getCandidate(nextUser[1], nextUser[2]));
		}else if(participantType == 16) {
			WorkflowCommon common = new WorkflowCommon();
			String pclassName = nextUser[33] == null ? "" : nextUser[33].toString();
			String pmethodname = nextUser[34] == null ? "" : nextUser[34].toString();
			String participantInPaNames = nextUser[37] == null ? "" : nextUser[37].toString();
			String participantInPavalues = nextUser[38] == null ? "" : nextUser[38].toString();
			logger.debug("pclassName:" + pclassName );
			logger.debug("pmethodname:" + pmethodname );
			logger.debug("participantInPaNames:" + participantInPaNames );
			logger.debug("participantInPavalues:" + participantInPavalues );
			if(pclassName.endsWith(".class")){
				pclassName = pclassName.substring(0,pclassName.length() - 6);
			}
			retMap = getInterfaceUser(pclassName,pmethodname,participantInPaNames,participantInPavalues);
		}
		else if (participantType == 4) {
			retMap = getFieldUsers(nextUser[4], nextUser[32]);
		} else if (participantType == 8) {
			retMap = getScopeMap(nextUser[22].toString());
		}  else if (participantType == 9) {
			retMap = getChooseFromOrgMap(s_userId, s_orgId);
		} else if (participantType == 10) {
			retMap = getDepartMap();
		} else if (participantType == 15) {
			retMap = getChargeMap();
		} else if (participantType == 18) {
			s_submitPersonId = this.s_submitPersonId;
			retMap = getInitorDept_leaderMap(s_submitPersonId);
		}else if (participantType == 19) {
			if (request != null) {
				request.getSession();
			}
			s_submitPersonId = this.s_submitPersonId;
			retMap = getInitorCharge_leaderMap(s_submitPersonId);
		}
		else if (participantType == 13) {
			String partRole_group = nextUser[22].toString();
			String participantGivenOrg_group = nextUser[22].toString();
			String partRole = nextUser[18] == null ? "" : nextUser[18];
			String standForUserId = s_standForUserId;
			String tranFromPersonId = s_tranFromPersonId;
			String submitPersonId = s_submitPersonId;
			// orgId is passed as "", so in the "yu" mode the given org starts empty whatever
			// stand-for or transfer applies. Here the submitter comes from s_submitPersonId, not
			// from the current user.
			retMap = getLastFromGroupMap(partRole_group, partRole,participantGivenOrg_group, s_userId, submitPersonId,s_domainId, s_orgIdString, standForUserId,tranFromPersonId, "");
		} else if (participantType == 12) {
			retMap = getLastFromAllOrgMap();
		} else if (participantType == 1) {
			retMap = getLastFromAllUserMap(s_userId);
		} else if (participantType == 11) {
			WorkVO curVo = new WorkVO();
			// The previous activity's operators come from getFrontActivityOper. All four ids must
			// parse as Long, and an empty s_ field throws NumberFormatException here, since
			// nothing catches it.
			curVo.setProcessId(new Long(s_processId));
			curVo.setTableId(new Long(s_tableId));
			curVo.setRecordId(new Long(s_recordId));
			curVo.setActivity(new Long(s_cur_activityId));
			retMap = getLastUserMap(buttonbd.getFrontActivityOper(curVo));
		} else if (participantType == 7) {
			String standForUserId = s_standForUserId;
			String tranFromPersonId = s_tranFromPersonId;
			retMap = getLastUserLeaderMap(s_userId, standForUserId, tranFromPersonId);
		} else if (participantType == 0) {
			s_submitPersonId = this.s_submitPersonId;
			retMap = getInitorLeaderMap(s_submitPersonId);
		} else if (participantType == 5) {
			retMap = getInitorMap(s_submitPersonId,s_submitPerson);
		} else if (participantType == 6) {
			String submitPersonId_tmp = s_submitPersonId;
			String partRole = nextUser[18] == null ? "" : nextUser[18];
			String standForUserId = s_standForUserId;
			String tranFromPersonId = s_tranFromPersonId;
			// orgId is passed as null to getSystemRole, unlike the start dispatchers, which pass
			// the session org.
			retMap = getSystemRole(submitPersonId_tmp, s_userId, partRole,standForUserId, tranFromPersonId,null);
			
		} else if (participantType == 17) {
			// Concatenating with "" turns a null nextUser[18] into the text "null". getLastUserOrg
			// then treats "null" as the default level "-1".
			String partRole = "" + nextUser[18];
			String standForUserId = s_standForUserId;
			String tranFromPersonId = s_tranFromPersonId;
			retMap = getLastUserOrg(s_userId, partRole, standForUserId,tranFromPersonId);
		} else if (participantType == 14) {
			retMap = getInitorOrgAndLevel(s_submitPersonId, "" + nextUser[18]);
		} else if (participantType == 20) {//原方案
			String str = "" + nextUser[18];
			// setSesssionInfo never leaves s_recordId null, so the "-1" default only applies when
			// the fields came from a map through setSessionInfo.
			retMap = getOldActivityUser(s_tableId, s_processId, s_recordId == null ? "-1": s_recordId.toString(), str);
		} else if (participantType == 21) {//原方案
			String str = "" + nextUser[18];
			retMap = getOldActivityUserLeader(s_tableId, s_processId,s_recordId == null ? "-1" : s_recordId, str);
		} else {
			
			//scopeType scopeId scopeName
			retMap.put(SCOPETYPE ,"scopes" );
			retMap.put(SCOPEID   ,"*0*");
			retMap.put(SCOPENAME,"");
		}
		return retMap;
	}

	/**
	 * Refresh-time counterpart of getFirstReadUsers. It reads the type from nextUser[14],
	 * candidates from 15 and 16, the field from 17, the role from 20, the range from 23 and the
	 * interface data from 35, 36, 39 and 40. A null type code gives -1 and the "*0*" default.
	 */
	public Map getUpdateReadUsers() {
		Map retMap = new HashMap();
		
		int participantType = -1;
		if (nextUser[14] != null) {
			participantType = Integer.parseInt(nextUser[14]);
		}
		logger.debug("getUpdateReadUsers  participantType:" + participantType);
		WorkFlowFormBD workFlowbd = new WorkFlowFormBD();
		WorkFlowButtonBD buttonbd = new WorkFlowButtonBD();
		
		if (participantType == 3) {
			retMap = getDefaultAllUser(workFlowbd.getCandidate(nextUser[15], nextUser[16]));
		} else if (participantType == 2) {
			retMap = getAllUser(workFlowbd.getCandidate(nextUser[15], nextUser[16]));
		}else if(participantType == 16){
			String pclassName = nextUser[35] == null ? "" : nextUser[35].toString();
			String pmethodname = nextUser[36] == null ? "" : nextUser[36].toString();
			String participantInPaNames = nextUser[39] == null ? "" : nextUser[39].toString();
			String participantInPavalues = nextUser[40] == null ? "" : nextUser[40].toString();
			if(pclassName.endsWith(".class")){
				pclassName = pclassName.substring(0,pclassName.length() - 6);
			}
			retMap = getInterfaceUser(pclassName,pmethodname,participantInPaNames,participantInPavalues);
		}
		else if (participantType == 4) {
			// As at start, pass-round field selection always uses type "0", so the entered people
			// are taken without a leader lookup.
			retMap = getFieldUsers(nextUser[17], "0");
		} else if (participantType == 8) {
			retMap = getScopeMap(nextUser[23].toString());
		}  else if (participantType == 9) {
			retMap = getChooseFromOrgMap(s_userId, s_orgId);
		} else if (participantType == 10) {
			retMap = getDepartMap();
		} else if (participantType == 15) {
			retMap = getChargeMap();
		} else if (participantType == 18) {
			s_submitPersonId = this.s_submitPersonId;
			retMap = getInitorDept_leaderMap(s_submitPersonId);
		}else if (participantType == 19) {
			s_submitPersonId = this.s_submitPersonId;
			retMap = getInitorCharge_leaderMap(s_submitPersonId);
		}
		else if (participantType == 13) {
			// The given org and partRole are both "", so getLastFromGroupMap always takes the
			// group-range branch for pass-round recipients.
			String partRole_group = nextUser[23].toString();
			String participantGivenOrg_group = "";
			String partRole = "";
			
			String standForUserId = s_standForUserId;
			String tranFromPersonId = s_tranFromPersonId;
			String submitPersonId = s_submitPersonId;

			retMap = getLastFromGroupMap(partRole_group, partRole,participantGivenOrg_group, s_userId, submitPersonId,s_domainId, s_orgIdString, standForUserId,tranFromPersonId, "");
		} else if (participantType == 12) {
			retMap = getLastFromAllOrgMap();
		} else if (participantType == 1) {
			retMap = getLastFromAllUserMap(s_userId);
		} else if (participantType == 11) {
			WorkVO curVo = new WorkVO();
			curVo.setProcessId(new Long(s_processId));
			curVo.setTableId(new Long(s_tableId));
			curVo.setRecordId(new Long(s_recordId));
			curVo.setActivity(new Long(s_cur_activityId));
			retMap = getLastUserMap(buttonbd.getFrontActivityOper(curVo));
		} else if (participantType == 7) {
			String standForUserId = s_standForUserId;
			String tranFromPersonId = s_tranFromPersonId;
			retMap = getLastUserLeaderMap(s_userId, standForUserId,tranFromPersonId);
		} else if (participantType == 0) {
			s_submitPersonId = this.s_submitPersonId;
			retMap = getInitorLeaderMap(s_submitPersonId);
		} else if (participantType == 5) {
			retMap = getInitorMap(s_submitPersonId, s_submitPerson);
		} else if (participantType == 6) {
			// For types 6, 17, 14, 20 and 21 the pass-round role comes from nextUser[20]. A null
			// entry becomes the text "null".
			String partRole = "" + nextUser[20];
			String submitPersonId_tmp = s_submitPersonId;
			String standForUserId = s_standForUserId;
			String tranFromPersonId = s_tranFromPersonId;
			retMap = getSystemRole(submitPersonId_tmp, s_userId, partRole, standForUserId, tranFromPersonId, null);
		} else if (participantType == 17) {
			String partRole = "" + nextUser[20];
			String standForUserId = s_standForUserId;
			String tranFromPersonId = s_tranFromPersonId;
			retMap = getLastUserOrg(s_userId, partRole, standForUserId, tranFromPersonId);
		} else if (participantType == 14) { 
			retMap = getInitorOrgAndLevel(s_submitPersonId, ""+ nextUser[20]);
		} else if (participantType == 20) {//原方案
			String str = "" + nextUser[20];
			retMap = getOldActivityUser(s_tableId, s_processId,
					s_recordId == null ? "-1" : s_recordId.toString(), str);
		} else if (participantType == 21) {//原方案
			String str = "" + nextUser[20];
			retMap = getOldActivityUserLeader(s_tableId, s_processId,
							s_recordId == null ? "-1" : s_recordId,	str);
		} else {
			
			//scopeType scopeId scopeName
			retMap.put(SCOPETYPE ,"scopes" );
			retMap.put(SCOPEID   ,"*0*");
			retMap.put(SCOPENAME,"");
		}
		return retMap;
	}

	/**
	* 过滤list中的参与人，检查参与人是否在系统中的有效性
	* 
	* @param list
	* @return list
	*/
	public List filterUserList(List list) {
		// Keeps only rows whose id is an active, non-deleted employee with an account. Column 0 of
		// each input row must parse as Long. All ids go into one IN query, so the result comes
		// back in database order as rows of emp_id and Empname, with duplicates collapsed. An
		// empty or null input returns an empty list without querying, and a failing query is
		// printed and also gives an empty list.
		List retList = new ArrayList();
		String activeUser = "";
		if (list != null && list.size() > 0) {
            List userList  = new ArrayList();
			for (int i = 0; i < list.size(); i++) {
                Object[] object = (Object[]) list.get(i);
                userList.add(new Long("" + object[0]));
            }
			String strusersql = " select A.emp_id,A.Empname  from  org_employee  A  where A.emp_id in (:v_empList)  and   A.USERISACTIVE=1 and  A.USERISDELETED=0  and A.userAccounts is not null  ";

			Map map = new HashMap();
			map.put("v_empList", userList);
			Dbutil dbutil = new Dbutil();
			try {
				retList = dbutil.getDataListBySQL(strusersql, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return retList;
	}

	/**
	* 返回中删除volidate为0的人员
	* 
	* @param list (人员列表)
	* @return scopeType
	*         scopeId  	
	*/
	public Map filterUserForMap(List list) {
		// Validates the rows through filterUserList and builds a tree_scopes map. Because the
		// names come from the database rows, names in the input list are ignored.
		List retList = filterUserList(list);
		Map retMap = new HashMap();
		String selectUser = "";
		String selectUserName = "";
		if (retList != null && retList.size() > 0) {
			Object[] object = null;
			for (int i = 0; i < retList.size(); i++) {
				object = (Object[]) retList.get(i);
				selectUser += "$" + object[0]
						+ "$";
				selectUserName += object[1] + ",";
			}
			selectUserName = selectUserName.substring(0, selectUserName
					.length() - 1);
		}
		retMap.put(SCOPETYPE ,TYPE_TREE_SCOPES );
		retMap.put(SCOPEID   ,selectUser);
		retMap.put(SCOPENAME,selectUserName);
		return retMap;
	}
	
	/**
	 * Expects the first column of the first row to hold an id string such as "$5$$7$". Any later
	 * rows, and any value not starting with "$", give an empty result. Tracing "$5$$7$": the
	 * replaces give ",5,,7," and then ",5,7,", the cut gives "5,7", and each non-blank piece is
	 * wrapped in a one-element String[] so that filterUserList can read it as column 0.
	 */
	public Map filterUserForMapWithIds(List userIdsList,String scopeType) {
		List userList = new ArrayList();
		String candidateIds = "";
		if (userIdsList != null && userIdsList.size() > 0) {
			Object[] objRows = (Object[]) userIdsList.get(0);
			candidateIds = (objRows[0] + "");
		}

		if (candidateIds != null && !candidateIds.equals("")&& !candidateIds.equals("null")) {
			candidateIds = candidateIds.trim();
			if (candidateIds.startsWith("$")) {
				logger.debug("filterUserForMap  candidateIds: "+ candidateIds);
				candidateIds = candidateIds.replaceAll("\\$", ",");
				candidateIds = candidateIds.replaceAll(",,", ",");
				candidateIds = candidateIds.substring(1,
						candidateIds.length() - 1);

				logger.debug("filterUserForMap  candidateIds: "
						+ candidateIds);
				String[] userids = candidateIds.split(",");
				if (userids != null && userids.length > 0) {
					for (int possb = 0; possb < userids.length; possb++) {
						if (userids[possb] == null
						|| userids[possb].equals("") || userids[possb].equals("null")) {
						}else{
							String[] usersarr = {userids[possb]};
							userList.add(usersarr);
						}
					}
				}
			}
		}
		return filterUserForMap(userList,scopeType);
	}
	
	/**
	 * Works like the single-argument filterUserForMap but lets the caller choose the scope type.
	 * The last character of the names is cut only when active rows exist, which guarantees a
	 * trailing comma.
	 */
	public Map filterUserForMap(List list,String scopeType) {
		List retList =  filterUserList(list);
		Map retMap = new HashMap();
		String userId = "";
		String userName = "";
		
		if (retList != null && retList.size() > 0) {
			Object[] object = null;
			
			for (int i = 0; i < retList.size(); i++) {
				object = (Object[]) retList.get(i);
				userId   += "$" + object[0] + "$";
				userName += object[1] + ",";
			}
			userName = userName.substring(0, userName.length() - 1);
		}
		retMap.put(SCOPETYPE ,scopeType);
		retMap.put(SCOPEID   ,userId);
		retMap.put(SCOPENAME,userName);
		return retMap;
	}

	/**
	 * Must be called before a type 7 lookup for the list to take effect. getLastUserLeaderMap
	 * checks it for null and emptiness, so passing null falls back to single-person resolution.
	 */
	public void setDealUserList(List dealUserList) {
		this.dealUserList = dealUserList;
	}

	public List getDealUserList() {
		return dealUserList;
	}
	
}
