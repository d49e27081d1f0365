/*
 * Backs the pages that create, edit, delete, list and link the steps (activities) of a workflow
 * process, and the editor for transition conditions. addActivity and updateActivity fill the
 * shared po and the many form-facing fields, then setInitInfo loads every dropdown list into
 * request attributes for the page. saveActicity later reads the submitted po, these fields and raw
 * request parameters, flattens them into one positional String array and hands it to ActivityBD.
 * The encodings saveActicity writes are decoded again by loadActivity, so the two must change
 * together: the role strings, the digit-flag pressDealType and the concatenated transactType. Most
 * entry points call initModuleVO before judgeCallRight, because initModuleVO decides which right
 * code is checked.
 */
package com.cytenia.ezoffice.workflow.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customForm.bd.FormBD;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.ezoffice.workflow.common.util.ProcessStep;
import com.cytenia.ezoffice.workflow.newBD.ActivityBD;
import com.cytenia.ezoffice.workflow.newBD.ModuleBD;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.po.WFActivityPO;
import com.cytenia.ezoffice.workflow.po.WFTransitionRestrictionPO;
import com.cytenia.ezoffice.workflow.vo.ModuleVO;
import com.cytenia.ezoffice.workflow.vo.SimpleFieldVO;
import com.cytenia.i18n.Resource;
import com.cytenia.org.common.util.SysSetupReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class WFActivityAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(WFActivityAction.class
			.getName());

	LogBD logBD = new LogBD();

	// 日志记录所需内容--开始
	private String moduleCode = "";// 模块代码
	private String moduleName = "";// 模块名称
	private String oprType = "";// 操作类型
	private String oprContent = "";// 操作内容
	/**
	 * Set by saveActicity to the submitted activity name, alongside the other log-content fields
	 * above.
	 */
	private String dealProcessName = "";
	private String dealActivityName = "";
	// 日志记录所需内容--结束

	private Long processId = null;
	/**
	 * Id of the process's custom table. saveActicity stores it as the form id when formCtrl is
	 * "1", and updateActivity compares it with the activity's form id to choose formCtrl.
	 */
	private Long tableId;// 自定义表ID
	/**
	 * Module the process belongs to. Ids 100 to 109 are folded to 1 only after initModuleVO has
	 * loaded the module, and modules 1, 2, 3, 4 and 34 get special handling in the methods below.
	 */
	private int moduleId;
	/**
	 * Id of the activity being edited. When it is empty or "null", saveActicity inserts instead of
	 * updating. deleteActivity also accepts a comma-separated list here.
	 */
	private String wfActivityId;
	/**
	 * Form id of the loaded activity, set by loadActivity. setFieldList prefers it over tableId
	 * when it is neither empty nor "null".
	 */
	private String formId;
	/**
	 * Cached by initModuleVO, so the module is looked up at most once per action instance.
	 */
	ModuleVO moduleVO = null;
	ModuleBD moduleBD = new ModuleBD();
	private boolean extendMainTable;
	/**
	 * "1" when the activity uses the process's own table (tableId), "0" when it uses another form.
	 * addActivity always starts at "1".
	 */
	private String formCtrl = "1";// 公文正文或自定义表单标记
	private String activityFormId;
	private String form;
	/**
	 * Filled by loadActivity from the stored deadline for display. saveActicity ignores this field
	 * and reads the "pressLimit" request parameter directly.
	 */
	private String pressLimit;// 时间限制
	/**
	 * True when loadActivity finds a positive press motion time. On save it only matters when
	 * pressType is "1", where it decides whether the motion time is stored.
	 */
	private boolean motion;// 催办
	// 步骤默认值处理方式
	private boolean pressDealType_sys;// 系统消息提醒
	private boolean pressDealType_RTX;// RTX在线消息提醒
	private boolean pressDealType_note;// 短消息提醒
	private boolean pressDealType_press;// 是否人工催办
	private boolean pressDealType_autojump;// 是否启动到此即时跳过管理
	/**
	 * Set by setpressdealType from the system setup for domain "0".
	 */
	private boolean hasRtxOnline;
	private boolean purviewMessage;
	/**
	 * Locale for resource lookups in setPressMotionTimeList and setOrg_role. Unlike local, it is
	 * never read from the session.
	 */
	String whir_locale = "zh_cn";
	/**
	 * The partRole, partRoleNexus, partRoleOrg and partRoleOrgLevel fields are the pieces of the
	 * participant role string. loadActivity splits a saved string into them, while saveActicity
	 * rebuilds the string from request parameters of the same names.
	 */
	private String partRole;// 参与角色人员
	private String partRoleNexus;// 连接词
	private String partRoleOrg;// 参与角色组织
	private String partRoleOrgLevel;
	/**
	 * loadActivity copies partRole into this field, into dealedActivityId_leader and into
	 * lastParticipantOrgLevel. Types 17, 20 and 21 store one bare value as the whole role string.
	 */
	private String dealedActivityId;// 某活动的处理人作为本活动的处理人
	private String dealedActivityId_leader;// 某活动处理人的直属领导作为
	// 本活动的处理人
	private String dutyLevelOperate;// > < =
	private String dutyLevel;// 参与职务级别
	private String participantGivenGroupName;// 选择一组人员 多人：组名
	private String participantGivenGroup;// 选择一组人员 多人：组id
	/**
	 * Either "0" or "yu". Together with partgGroupOrg and partgGroupOrgLevel it forms the type 13
	 * role string "yu" + org, with an optional "|" + level.
	 */
	private String partGroupNexus;
	private String partgGroupOrg;
	private String partgGroupOrgLevel;
	private String lastParticipantOrgLevel;
	/**
	 * Display names for participant type 2. candidateId holds the matching token string:
	 * '$'-wrapped user tokens followed by group tokens.
	 */
	private String candidate;// 自由选择人员多个人
	private String candidateId;
	private String participantGivenOrgName;// 选择一个组织给固定岗位
	private String participantGivenOrg;
	private String allUser;// 任意用户
	private String allUserId;
	/**
	 * Pass-round counterparts of the participant role fields. They are parsed and rebuilt the same
	 * way, from the pass-round role string.
	 */
	private String passRole;// 传阅角色人员
	private String passRoleNexus;// 连接词
	private String passOrg;// 传阅角色组织
	private String passOrgLevel;
	private String lastpassRoundUserOrgLevel;
	private String passDutyLevelOperate;
	private String passDutyLevel;
	private String passRoundGivenGroupName;
	private String passRoundGivenGroup;
	/**
	 * Read directly by saveActicity for pass-round type 2, whereas the participant candidate list
	 * is read from the request.
	 */
	private String passRound_candidate;// 自由选择人员多个人
	private String passRound_candidateId;
	private String passRoundGivenOrgName;// 选择一个组织给固定岗位
	private String passRoundGivenOrg;
	/**
	 * Read by saveActicity for pass-round type 3. loadActivity fills it with the same
	 * user-plus-group string as passRound_candidateId.
	 */
	private String passRound_allUserId;
	private String passRound_allUser;
	private String passRoundUserClassName;// 传阅人员 实现类
	private String passRoundUserMethodName;
	private String passRoundInpaNames;
	private String passRoundInpaValues;
	/**
	 * Activity being edited or saved. addActivity replaces it with defaults and loadActivity with
	 * the stored row. saveActicity expects it to be filled already from the submitted form, since
	 * it reads it without creating one.
	 */
	private WFActivityPO po;
	/**
	 * Shared instance used by setOrg_role and setFieldList.
	 */
	private WorkFlowBD workFlowBD = new WorkFlowBD();
	/**
	 * Matches strings made only of digits, including the empty string. setFieldList uses it to
	 * keep numeric poField codes out of the participant field list.
	 */
	private Pattern pattern = Pattern.compile("[0-9]*");
	/**
	 * Set to 1 by initSystemSetInfo when the system setup flag is "1", and left at 0 otherwise.
	 * smsInUse follows the same rule with its own flag.
	 */
	private int signatureInUse = 0;// 是否开通电子签章
	private int smsInUse = 0;// 是否开通短信
	/**
	 * Value stored as allowSmsRemind when SMS reminders are on. A stored "0" means off, so
	 * loadActivity turns any other value into allowSmsRemind = true.
	 */
	private String allowSmsRemindType = "2";// 是否启动短信消息提醒
	private boolean allowStandFor = false;// 是否允许代理
	private boolean allowSmsRemind = false;// 是否允许发送短信
	/**
	 * saveActicity joins the four transactType flags into one string in the fixed order 2, 0, 3,
	 * 1, and loadActivity tests each digit with indexOf. transactType_1 starts true, so a new
	 * activity defaults to "1".
	 */
	private boolean transactType_2 = false;// 非自由处理
	private boolean transactType_0 = false;// 允许点击
	private boolean transactType_3 = false;// 按照设置人员顺序
	private boolean transactType_1 = true;// 允许拖拽
	private String formType = "";
	private String activityType = "";
	private String activityName = "";
	private String activityClass = "";
	/**
	 * Transition whose condition is loaded by LoadTransitionRestriction and saved by
	 * saveTransitionRestriction.
	 */
	private String transitionId;
	private String transitionName;
	/**
	 * Set by LoadTransitionRestriction from the first stored restriction, then bound back from the
	 * form and passed on by saveTransitionRestriction.
	 */
	private String wfTransitionRestrictionPOId;
	/**
	 * Condition expression and its display text. LoadTransitionRestriction fills them, skipping
	 * the literal "null", and saveTransitionRestriction stores whatever the form submits.
	 */
	private String expressname;
	private String expressdisplayname;
	/**
	 * Right code passed to judgeCallRight. initModuleVO replaces it with the module's process
	 * right type when the module has one, and empties it for module 4.
	 */
	private String rightCode = "02*02*02";
	/**
	 * Locale used by setLimitTimeInfo and setAllLeadType. Only addActivity refreshes it from the
	 * session, so updateActivity renders with this default.
	 */
	private String local = "zh_CN";

	/**
	 * 新增活动
	 * 
	 * @return
	 */
	public String addActivity() {
		logger.debug("开始进入 新增活动页面");
		// The Struts locale attribute must be present in the session, otherwise toString fails
		// before any page data is built.
		local = request.getSession().getAttribute("org.apache.struts.action.LOCALE").toString();
		// Must run before judgeCallRight, because it may replace rightCode with the module's own
		// right type.
		initModuleVO();
		if (!judgeCallRight("", rightCode)) {// 调用权限判断
			return "noright";
		}
		// The 100 to 109 fold happens after initModuleVO, so moduleVO still describes the original
		// module while every later check treats the page as module 1.
		if (moduleId >= 100 && moduleId < 110) {
			moduleId = 1;
		}
		if (po == null) {
			logger.debug(" 为空 ");
		} else {
			logger.debug("不为空 ");
		}
		// Always a fresh po with defaults, whatever the request bound before, so the null checks
		// around it only log.
		po = new WFActivityPO();
		po.setActivityClass(1);
		po.setActivityType(1);
		po.setTransactType("1");
		po.setParticipantType(1);
		po.setPassRoundUserType(1);
		formCtrl = "1";
		po.setSubProcType(1);// 流程共享
		// Module 1 starts with comm type 1 and both comm field types "0". Other modules copy the
		// comm type from their module settings.
		if ("1".equals(moduleId + "")) {
			po.setActiCommType(1);// 默认公文不选
			po.setActiCommFieldType("0");
			po.setPassRoundCommFieldType("0");
		} else {
			po.setActiCommType(moduleVO.getActiCommType());
		}		
		//默认操作按钮
		po.setOperButton("cmdBack" + "cmdAddSign" + "cmdRelation" + "cmdUndo"
				+ "cmdAddNew" + "cmdWait" + "cmdEmailSend" + "cmdPrint");

		// The default is the eight command names concatenated with no separator. saveActicity
		// stores the checked "operButton" values joined the same way.
		request.setAttribute("operButton", po.getOperButton());
		
		if(po == null){
			logger.debug("2 为空 ");
		}else{
			logger.debug("2 不为空 ");
		}
		// A new activity needs at least one approver. loadActivity likewise lifts a stored 0 to 1.
		po.setJoinApproveNum(1);
		// For a new po the method is null, so the module's activity form method and the untread
		// method "back" are always applied here.
		if ((po != null && po.getFormClassMethod() == null)
				|| po.getFormClassMethod().equals("")
				|| po.getFormClassMethod().equals("null")) {
			po.setFormClassMethod(moduleVO.getActivityFormMethod());
			po.setUntreadMethod("back");
		}
		// Loads every list the page needs. It reads tableId, processId, moduleId and po, so it
		// must come after they are set.
		setInitInfo();

		return "addActivity";
	}

	/**
	 * 修改活动
	 * 
	 * @return
	 */
	public String updateActivity() {
		logger.debug("开始进入修改活动页面");
		
		// Same order as addActivity: the module is resolved before the right check and before the
		// 100 to 109 fold.
		initModuleVO();
		if (!judgeCallRight("", rightCode)) {// 调用权限判断
			return "noright";
		}
		if (moduleId >= 100 && moduleId < 110) {
			moduleId = 1;
		}

		// Replaces po with the stored activity and sets formId. It has to run before the formCtrl
		// test below, which reads formId.
		loadActivity();
		formCtrl = "1";
		// For example, tableId 15 with formId "15" keeps "1", while formId "22" gives "0". A null
		// tableId becomes the text "null", so any real form id yields "0".
		if (!(tableId + "").equals(formId)) {
			formCtrl = "0";
		}

		// On edit, module 1 is always reset to comm type 1 and other modules to their module's
		// value, overriding what was stored.
		if ("1".equals(moduleId + "")) {
			po.setActiCommType(1);// 默认公文不选
		} else {
			po.setActiCommType(moduleVO.getActiCommType());
		}
		if ((po != null && po.getFormClassMethod() == null)
				|| po.getFormClassMethod().equals("")
				|| po.getFormClassMethod().equals("null")) {
			po.setFormClassMethod(moduleVO.getActivityFormMethod());
			po.setUntreadMethod("back");
		}
		// saveActicity stores -1 when no pass round is needed. The page shows type 1 instead so a
		// selection is preselected.
		if (po.getPassRoundUserType() == -1) {
			po.setPassRoundUserType(1);
		}
		setInitInfo();
		return "updateActivity";
	}

	/**
	 * 保存活动信息
	 * 
	 * @return
	 * 
	 */
	public String saveActicity() {
		
		logger.debug("开始新增保存活动");
		// 对主表数据进行操作
		String activityName = po.getActivityName();
		// Copied into the log-content field so the submitted name is available with the other log
		// values.
		dealActivityName = activityName;
		String activityType = po.getActivityType() + "";
		String activityDescription = po.getActivityDescription();

		String participantType = po.getParticipantType() + "";
		// 处理方式
		String transactType = "";
		// Flags are appended in the order 2, 0, 3, 1. With transactType_2 and transactType_1
		// checked the result is "21", and with none checked it is "".
		if (transactType_2) {
			transactType += "2";
		}
		if (transactType_0) {
			transactType += "0";
		}
		if (transactType_3) {
			transactType += "3";
		}
		if (transactType_1) {
			transactType += "1";
		}
		String participantUser = "";
		String participantGroup = "";
		String participantUserName = "";
		String participantUserField = "";
		String participantUserFieldType = "";
		String participantRole = "";
		String passRoundRole = "";
		// Type 2: the "candidateId" parameter is a run of tokens, each opening and closing with
		// the same character. '$'-wrapped tokens are users, and tokens with any other leading
		// character are groups.
		if (participantType.equals("2")) {
			String temp = request.getParameter("candidateId");
			String user = "";
			String group = "";
			int pos = 0;
			// Each pass takes from position i up to the next occurrence of the character at i.
			// With '@' as the other character, "$12$@5@$7$" gives user "$12$$7$" and group "@5@";
			// an empty parameter leaves both empty.
			if (!temp.equals("")) {
				// 以'$'包围的为人员，其余为组
				for (int i = 0; i < temp.length(); i = pos + 1) {
					char c = temp.charAt(i);
					pos = temp.indexOf(c + "", i + 1);
					String cache = temp.substring(i, pos + 1);
					if (c == '$') {
						user += cache;
					} else {
						group += cache;
					}
				}
			}
			participantUser = user;
			participantGroup = group;
			participantUserName = request.getParameter("candidate");
		} else if (participantType.equals("3")) {
			String temp = request.getParameter("allUserId");
			String user = "";
			String group = "";
			int pos = 0;
			if (!temp.equals("")) {
				for (int i = 0; i < temp.length(); i = pos + 1) {
					char c = temp.charAt(i);
					pos = temp.indexOf(c + "", i + 1);
					String cache = temp.substring(i, pos + 1);
					if (c == '$') {
						user += cache;
					} else {
						group += cache;
					}
				}
			}
			participantUser = user;
			participantGroup = group;
			participantUserName = request.getParameter("allUser");
		} else if (participantType.equals("4")) {
			participantUserField = po.getParticipantUserField();
			participantUserFieldType = po.getParticipantUserFieldType();
		} else if (participantType.equals("6")) {
			// A nexus or org of "0" means no organisation part, so the role is the bare role id.
			// Otherwise role, nexus and org are concatenated: "12", "and", "-3" gives "12and-3".
			if (request.getParameter("partRoleNexus").equals("0")
					|| request.getParameter("partRoleOrg").equals("0")) {
				participantRole = request.getParameter("partRole");
			} else {
				String o = request.getParameter("partRoleOrg");
				participantRole = request.getParameter("partRole")
						+ request.getParameter("partRoleNexus")
						+ request.getParameter("partRoleOrg");

				// A level suffix is appended only for orgs "-3" and "-6" with a level other than
				// "-1", "null" or empty. The example above becomes "12and-3|2" with level "2", and
				// loadActivity splits on "and" and "|" to undo it.
				if (o != null
						&& (o.equals("-3") || o.equals("-6"))
						&& (request.getParameter("partRoleOrgLevel") != null
								&& !(request.getParameter("partRoleOrgLevel")
										.toString()).equals("-1")
								&& !(request.getParameter("partRoleOrgLevel")
										.toString()).equals("null") && !(request
								.getParameter("partRoleOrgLevel").toString())
								.equals(""))) {

					participantRole = request.getParameter("partRole")
							+ request.getParameter("partRoleNexus")
							+ request.getParameter("partRoleOrg") + "|"
							+ request.getParameter("partRoleOrgLevel");

				}
			}

		} else if (participantType.equals("14")) {// 参与人员为某职务
			// Stored as "operator|level", for example ">=|3". loadActivity splits on the first '|'
			// to restore both fields.
			participantRole = request.getParameter("dutyLevelOperate") + "|"
					+ request.getParameter("dutyLevel");
		} else if (participantType.equals("17")) {
			// Types 17, 20 and 21 store one chosen value as the whole role, and "-1" (nothing
			// chosen) leaves the role empty.
			if (request.getParameter("lastParticipantOrgLevel") != null
					&& !(request.getParameter("lastParticipantOrgLevel")
							.toString()).equals("-1")) {
				participantRole = request.getParameter("lastParticipantOrgLevel");
			}
		} else if (participantType.equals("20")) {// 某活动处理人作为本活动处理人
			if (request.getParameter("dealedActivityId") != null
					&& !(request.getParameter("dealedActivityId").toString())
							.equals("-1")) {
				participantRole = request.getParameter("dealedActivityId");
			}
		} else if (participantType.equals("21")) {// 某活动处理人的直属领导
			if (request.getParameter("dealedActivityId_leader") != null
					&& !(request.getParameter("dealedActivityId_leader")
							.toString()).equals("-1")) {
				participantRole = request.getParameter("dealedActivityId_leader");
			}
		}
		
		
		// Null class names, method names and parameter strings become "" so the positional array
		// never carries null for them.
		String participantClassName = po.getParticipantClassName() == null ? ""
				: po.getParticipantClassName();
		String participantMethodName = po.getParticipantMethodName() == null ? ""
				: po.getParticipantMethodName();
		String participantInPaNames = po.getParticipantInPaNames() == null ? ""
				: po.getParticipantInPaNames();
		String participantInPaValues = po.getParticipantInPavalues() == null ? ""
				: po.getParticipantInPavalues();
		// 传阅 人员
		String passRoundInpaNames = po.getPassRoundInpaNames() == null ? ""
				: po.getPassRoundInpaNames();
		String passRoundInpaValues = po.getPassRoundInpaValues() == null ? ""
				: po.getPassRoundInpaValues();
		// Only "1" fills the pass-round values. Otherwise passRoundUserType stays -1 and every
		// pass-round string stays empty, apart from the comm field read from po.
		String needPassRound = po.getNeedPassRound() + "";

		int passRoundUserType = -1;// 传阅人员类型
		String passRoundParticipantUser = "";// 传阅人员 人员
		String passRoundParticipantGroup = "";// 传阅人员 组
		String passRoundParticipantUserName = "";// 传阅人员 名称
		String passRoundParticipantUserField = "";// 传阅人员 字段
		String passRoundCommField = po.getPassRoundCommField();
		String passRoundUserClassName = po.getPassRoundUserClassName() == null ? ""
				: po.getPassRoundUserClassName(); // 传阅人员 实现类
		String passRoundUserMethodName = po.getPassRoundUserMethodName() == null ? ""
				: po.getPassRoundUserMethodName(); // 传阅人员 实现类方法
		if (needPassRound.equals("1")) {
			passRoundUserType = po.getPassRoundUserType();
			// Cases 2, 3, 14 and the tests of case 6 read bound fields, while the other values
			// come straight from request parameters. A type without a case, such as 13, leaves the
			// role and user strings empty.
			switch (passRoundUserType) {
			case 2:// 人员
				String temp1 = passRound_candidateId;
				int pos = 0;
				if (!temp1.equals("")) {
					for (int i = 0; i < temp1.length(); i = pos + 1) {
						char c = temp1.charAt(i);
						pos = temp1.indexOf(c + "", i + 1);
						String cache = temp1.substring(i, pos + 1);
						if (c == '$') {
							passRoundParticipantUser += cache;
						} else {
							passRoundParticipantGroup += cache;
						}
					}
				}
				passRoundParticipantUserName = request
						.getParameter("passRound_candidate");
				break;
			case 3: // 任意用户
				temp1 = passRound_allUserId;
				if (!temp1.equals("")) {
					for (int i = 0; i < temp1.length(); i = pos + 1) {
						char c = temp1.charAt(i);
						pos = temp1.indexOf(c + "", i + 1);
						String cache = temp1.substring(i, pos + 1);
						if (c == '$') {
							passRoundParticipantUser += cache;
						} else {
							passRoundParticipantGroup += cache;
						}
					}
				}
				passRoundParticipantUserName = passRound_allUser;
				break;
			case 4: // 字段
				passRoundParticipantUserField = po.getPassRoundUserField();
				break;
			case 6: // 参与角色人
				// The test uses the bound passRoleNexus and passOrg fields, which must not be
				// null. Pass round accepts a level for orgs -2, -3, -5 and -6, whereas the
				// participant branch accepts it only for -3 and -6.
				if (passRoleNexus.equals("0") || passOrg.equals("0")) {
					passRoundRole = request.getParameter("passRole");
				} else {
					passRoundRole = request.getParameter("passRole")
							+ request.getParameter("passRoleNexus")
							+ request.getParameter("passOrg");

					if (passOrg != null
							&& (passOrg.equals("-2") || passOrg.equals("-3")
									|| passOrg.equals("-5") || passOrg.equals("-6"))
							&& (passOrgLevel != null && !passOrgLevel
									.equals("-1"))) {
						passRoundRole = request
								.getParameter("passRole")
								+ request.getParameter("passRoleNexus")
								+ request.getParameter("passOrg")
								+ "|"
								+ request.getParameter("passOrgLevel");

					}
				}
				break;
			case 14:
				// 参与人员为某职务
				passRoundRole = passDutyLevelOperate + "|"
						+ passDutyLevel;
				break;
			case 17:
				if (request.getParameter("lastpassRoundUserOrgLevel") != null
						&& !(request.getParameter("lastpassRoundUserOrgLevel")
								.toString()).equals("-1")) {
					passRoundRole = request
							.getParameter("lastpassRoundUserOrgLevel");
				}
				break;

			}
			// When a pass round is needed, an empty or missing comm field is stored as "-1".
			if (passRoundCommField == null || passRoundCommField.length() == 0) {
				passRoundCommField = "-1";
			}
		}
		// 字段权限
		String[] readField = request.getParameterValues("readField");
		String[] writeField = request.getParameterValues("writeField");
		String[] protectField = request.getParameterValues("protectField");
		String[] hideField = request.getParameterValues("hideField");

		// Booleans become "0" or "1". allowTransition and allowCancel are always "0" in this
		// method.
		String allowStandFor1 = "0";
		if (allowStandFor) {
			allowStandFor1 = "1";
		}
		String allowTransition = "0";
		String allowCancel = "0";
		String allowSmsRemind1 = "0";
		// When SMS reminders are on, the stored value is the reminder type itself rather than "1".
		if (allowSmsRemind) {
			allowSmsRemind1 = allowSmsRemindType + "";
		}

		// 设置催办
		String pressType = "" + po.getPressType();
		String deadLineTime = "0";
		String deadLineAfterDeal = "0";
		String pressDealType = "-1";
		// Only press type "1" takes the deadline from the request. The motion time is stored only
		// when motion is checked; every other case keeps "0".
		if (pressType.equals("1")) {
			deadLineTime = request.getParameter("pressLimit");
			if (motion) {
				deadLineAfterDeal = po.getPressMotionTime() + "";
			}
		}
		// The digit encoding decoded by loadActivity. sys + note + press gives 1000 + 10 + 1 =
		// 1011, and autojump + RTX gives 10100. Press types other than "1" and "2" keep "-1".
		if (pressType.equals("1") || pressType.equals("2")) {
			int pressDealType1 = 0;
			if (pressDealType_autojump) {
				pressDealType1 += 10000;
			}
			if (pressDealType_sys) {
				pressDealType1 += 1000;
			}
			if (pressDealType_RTX) {
				pressDealType1 += 100;
			}
			if (pressDealType_note) {
				pressDealType1 += 10;
			}
			if (pressDealType_press) {
				pressDealType1 += 1;
			}
			pressDealType = pressDealType1 + "";
		}

		// 电子公文
		int actiCommType = po.getActiCommType();
		String actiCommField = po.getActiCommField();
		logger.debug("saveActicity: actiCommField:" + actiCommField);
		logger.debug("saveActicity: actiCommType:" + actiCommType);

		// activitysub
		String activityformmethod = po.getFormClassMethod();
		String activityClass = po.getActivityClass() + "";
		String activitySubProc = "0";
		String activitySubProcName = "";
		String activitySubProcMoveTo = "0";
		String activitySubProcShareFlow = "0";
		// Activity class "0" carries the subprocess settings and forces transactType to "0",
		// discarding the checked flags. The share flag becomes "1" only with extendMainTable.
		if (activityClass.equals("0")) {
			activitySubProc = po.getActivitySubProc();
			activitySubProcName = po.getActivitySubProcName();
			activitySubProcMoveTo = po.getSubProcType() + "";
			transactType = "0";
			if (extendMainTable) {
				activitySubProcShareFlow = "1";
			}
		}

		// 多部门主办者信息
		String participantGivenOrgName = request
				.getParameter("participantGivenOrgName");
		String participantGivenOrg = request
				.getParameter("participantGivenOrg");
		String passRoundGivenOrgName = request
				.getParameter("passRoundGivenOrgName");
		String passRoundGivenOrg = request.getParameter("passRoundGivenOrg");
		// The type 13 role omits the role id and starts with the nexus: "yu" + "-6" + "|3" gives
		// "yu-6|3". A nexus or org of "0" stores an empty role.
		if (participantType.equals("13")) {
			participantGivenOrgName = request
					.getParameter("participantGivenGroupName");
			participantGivenOrg = request.getParameter("participantGivenGroup");
			if (request.getParameter("partGroupNexus").equals("0")
					|| request.getParameter("partgGroupOrg").equals("0")) {
				participantRole = "";
			} else {
				participantRole = request.getParameter("partGroupNexus")
						+ request.getParameter("partgGroupOrg");
				String o = request.getParameter("partgGroupOrg");

				if (o != null
						&& (o.equals("-3") || o.equals("-6"))
						&& (request.getParameter("partgGroupOrgLevel") != null
								&& !(request.getParameter("partgGroupOrgLevel")
										.toString()).equals("-1")
								&& !(request.getParameter("partgGroupOrgLevel")
										.toString()).equals("") && !(request
								.getParameter("partgGroupOrgLevel").toString())
								.equals("null"))) {

					participantRole = request.getParameter("partGroupNexus")
							+ request.getParameter("partgGroupOrg") + "|"
							+ request.getParameter("partgGroupOrgLevel");

				}
			}
		}
		// Pass-round type 13 only swaps in the group name and id. Its role stays empty because the
		// switch above has no case for 13.
		if (passRoundUserType == 13) {
			passRoundGivenOrgName = request
					.getParameter("passRoundGivenGroupName");
			passRoundGivenOrg = request.getParameter("passRoundGivenGroup");

		}
		String untreadMethod = po.getUntreadMethod();

		// 可见范围
		String commentRange = po.getCommentRange();
		String commentRangeName = po.getCommentRangeName();

		String printFileSeeScope = request.getParameter("printFileSeeScope");// 套打文档可见范围
		String printFileSeeOrg = request.getParameter("printFileSeeOrg");
		String printFileSeeGroup = request.getParameter("printFileSeeGroup");
		String printFileSeePerson = request.getParameter("printFileSeePerson");
		// 操作按钮
		String operButton = "";
		// Checked buttons are joined with no separator. When none is checked the array is null and
		// the stored value is "".
		String[] operButtonList = request.getParameterValues("operButton");
		for (int oIndex = 0; operButtonList != null
				&& oIndex < operButtonList.length; oIndex++) {

			operButton += operButtonList[oIndex];

		}
		String tranType = request.getParameter("tranType");// 办毕传递范围和权限
		String tranCustomExtent = request.getParameter("tranCustomExtent");
		String tranCustomExtentId = request.getParameter("tranCustomExtentId");
		// The custom range is kept only when the type ends with "4". A null type keeps whatever
		// range was sent, and the same rule applies to addSignType and dispenseType below.
		if (tranType != null && !tranType.endsWith("4")) {
			tranCustomExtent = "";
			tranCustomExtentId = "";
		}

		String addSignType = request.getParameter("addSignType");// 加签转已加签
		// 范围和权限
		String addSignCustomExtent = request.getParameter("addSignCustomExtent");
		String addSignCustomExtentId = request
				.getParameter("addSignCustomExtentId");
		if (addSignType != null && !addSignType.endsWith("4")) {
			addSignCustomExtent = "";
			addSignCustomExtentId = "";
		}

		String dispenseType = request.getParameter("dispenseType");// 送审/转办/转交
		// 转交对象
		String dispenseCustomExtent = request
				.getParameter("dispenseCustomExtent");
		String dispenseCustomExtentId = request
				.getParameter("dispenseCustomExtentId");
		if (dispenseType != null && !dispenseType.endsWith("4")) {
			dispenseCustomExtent = "";
			dispenseCustomExtentId = "";
		}
		String joinApproveNum=po.getJoinApproveNum()+"";

		// A checkbox is sent only when checked, so the parameter's presence alone means "1".
		String autoTranReturn = request.getParameter("autoTranReturn") == null ? "0"
				: "1";// 是否自动退回
		// 传阅时传递的权限
		String tranReadType = request.getParameter("tranReadType");
		String tranReadCustomExtent = request
				.getParameter("tranReadCustomExtent");
		String tranReadCustomExtentId = request
				.getParameter("tranReadCustomExtentId");
		// Unlike the three ranges above, a null tranReadType also clears the custom range.
		if (tranReadType == null || !tranReadType.endsWith("4")) {
			tranReadCustomExtent = "";
			tranReadCustomExtentId = "";
		}
		String actiCommFieldType = po.getActiCommFieldType();

		// For modules 2, 3 and 34, a comm field of "-1" forces the stamp type to "-1" too. The
		// pass-round type below follows the same rule.
		if ((moduleId == 2 || moduleId == 3 || moduleId == 34)
				&& (po.getActiCommField() != null && po.getActiCommField()
						.equals("-1"))) {
			actiCommFieldType = "-1";
		}
		logger.debug("saveActicity  actiCommFieldType:" + actiCommFieldType);

		String passRoundCommFieldType = po.getPassRoundCommFieldType();
		if ((moduleId == 2 || moduleId == 3 || moduleId == 34)
				&& (po.getPassRoundCommField() != null && po
						.getPassRoundCommField().equals("-1"))) {
			passRoundCommFieldType = "-1";
		}
		logger.debug("saveActicity  passRoundCommFieldType:"
				+ passRoundCommFieldType);
		// 催办限制单位：0 天，1 小时
		String pressMotionTimeType = "" + po.getPressMotionTimeType();

		//java script
		String jsFileName = po.getJsFileName() == null ? "" : po.getJsFileName(); 
		String jsLoadMethod = po.getJsLoadMethod() == null ? "" : po.getJsLoadMethod();
		String jsSaveMethod = po.getJsSaveMethod() == null ? "" : po.getJsSaveMethod();

		// A missing parameter is stored as "0".
		String backMailRange = request.getParameter("backMailRange") == null ? "0" : request.getParameter("backMailRange");
		
		// 定义数组
		String[] workflowPram = new String[] { processId + "", // 流程主键
				activityName, // 活动名称
				activityDescription, // 活动描述
				activityType, // 活动类型
				allowStandFor1, // 是否允许代理
				allowTransition,
				allowCancel,
				participantType, // 参与人员类型
				participantUser, // 参与人员
				participantUserName, // 参与人员名称
				participantUserField, // 参与人员字段
				pressType, // 设置催办类型
				deadLineTime, // 设置催办时间
				deadLineAfterDeal, // 办后催收
				participantGroup, // 参与人员组
				transactType, // 处理方式
				actiCommType + "", // 公文正文权限设置
				actiCommField, // 公文正文字段
				needPassRound, // 是否需要传阅
				passRoundUserType + "", // 传阅人员类型
				passRoundParticipantUser, // 传阅人员
				passRoundParticipantGroup, // 传阅人员组
				passRoundParticipantUserName, // 传阅人员名称
				passRoundParticipantUserField, // 传阅人员字段
				passRoundCommField, // 传阅可见字段
				participantRole, // 参与角色
				passRoundRole, // 传阅角色
				activityClass, // 活动类别
				activitySubProc, // 子流程
				activitySubProcMoveTo, // 流程共享方式
				activityformmethod, // 活动表单信息处理
				participantGivenOrgName, // 多人员样式名称
				participantGivenOrg, // 多人员样式类型
				passRoundGivenOrgName, // 多人员传阅样式名称
				passRoundGivenOrg, // 多人员传阅样式类型
				untreadMethod,
				commentRange, // 可见范围
				commentRangeName, // 可见范围名称
				printFileSeeScope, // 套打文档可见范围
				printFileSeeOrg, // 套打文档可见范围名称
				printFileSeeGroup, // 套打文档可见范围名称
				printFileSeePerson, // 套打文档可见范围名称
				operButton, // 操作按钮
				actiCommFieldType, // 电子公文单位签章盖章类型
				passRoundCommFieldType, // 传阅电子公文单位签章盖章类型
				allowSmsRemind1, // 是否启动短信消息提醒
				tranType, // 办毕传递范围和权限
				tranCustomExtent, tranCustomExtentId, pressDealType, // 步骤默认处理方式
				activitySubProcShareFlow,// 流程共享（共享主表）
				tranReadType, // 批阅传阅
				tranReadCustomExtent, tranReadCustomExtentId, autoTranReturn, participantClassName,// 参与人员实现类
				participantMethodName, // 参与人员实现类方法
				passRoundUserClassName, // 传阅人员 实现类
				passRoundUserMethodName, // 传阅人员 实现类方法
				participantInPaNames, // 参与人员 入参
				participantInPaValues, // 参与人员 入参值
				passRoundInpaNames, // 传阅人员 入参
				passRoundInpaValues, // 传阅人员 入参值
				pressMotionTimeType, // 催办限制单位：0 天，1 小时
				activitySubProcName, // 子流程名称
				participantUserFieldType, // 参与人员字段类型
				jsFileName, // js文件名
				jsLoadMethod, // 载入事件
				jsSaveMethod, // 保存事件
				backMailRange,
				addSignType, // 加签转已加签范围
				addSignCustomExtent, addSignCustomExtentId,
				dispenseType, //送审/转办/转交
				dispenseCustomExtent, dispenseCustomExtentId,
				joinApproveNum

		};
		// The array built above is positional, with no keys, so ActivityBD's add and update
		// methods depend on its order. Inserting or moving an entry shifts every later value.
		ActivityBD activityBD = new ActivityBD();
		// The request's formId is used unless formCtrl is "1", in which case the process's own
		// table id is stored.
		String formId = request.getParameter("formId");
		if ("1".equals(request.getParameter("formCtrl"))) {
			formId = tableId + "";
		}
		// Nothing is written unless the press type is "0", "1" or "2".
		if (pressType.equals("0") || pressType.equals("1") || pressType.equals("2")) {
			// An id that is present, not empty and not "null" updates that activity; otherwise a
			// new one is added.
			if (wfActivityId != null && !wfActivityId.equals("")
					&& !wfActivityId.equals("null")) {
				activityBD.updateWithoutCondition(workflowPram, readField,
						writeField, protectField, hideField, wfActivityId,
						formId);
			} else {
				activityBD.addWithoutCondition(workflowPram, readField,
						writeField, protectField, hideField, formId);
			}
		}

		Long temp = new Long("1");
		if (temp != null && !temp.toString().equals("-1")) {
			printResult("success");
			logger.debug("saveProcess success：");
		} else {
			printResult("success");
			logger.debug("saveProcess failed：");
		}
		// Returns null because printResult has already written the response.
		return null;
	}

	/**
	 * Inverse of saveActicity: it loads the stored activity into po and decodes its packed strings
	 * back into the form fields. It also copies the transfer-range settings into request
	 * attributes, and must run before setInitInfo, which reads po and formId.
	 */
	private void loadActivity() {
		ActivityBD bd = new ActivityBD();
		po = bd.getActivityInfo(this.wfActivityId);
		if(po.getJoinApproveNum()==0){
			po.setJoinApproveNum(1);
		}
		formId = po.getFormId();
		// The stored deadline is shown as text, so a missing deadline would appear as "null".
		pressLimit = po.getDeadLineTime() + "";
		String pressDealType = po.getPressDealType();// 步骤默认值处理方式
		if (pressDealType != null) {
			if (!pressDealType.equals("")) {
				if (!pressDealType.equals("")) {
					// Each test isolates one decimal digit. 1011: 1011 > 999 sets sys; 11 > 99
					// fails, so no RTX; 11 > 9 sets note; 1 > 0 sets press. 11011 also sets
					// autojump. The stored "-1" gives all false, and a non-numeric value makes new
					// Integer throw.
					int n = new Integer(pressDealType).intValue();
					if (n % 10000 > 999) {
						pressDealType_sys = true;
					}
					if (n % 10000 % 1000 > 99) {
						pressDealType_RTX = true;
					}
					if (n % 10000 % 1000 % 100 > 9) {
						pressDealType_note = true;
					}
					if (n % 10000 % 1000 % 100 % 10 > 0) {
						pressDealType_press = true;
					}
					if (n > 9999) {
						pressDealType_autojump = true;
					}
				}
			}
		}
		if (this.po.getPressMotionTime() > 0) {
			this.motion = true;
		}
		int participantType = this.po.getParticipantType();
		logger.debug("participantType--loadActivity--->" + participantType);
		int passRoundUserType = this.po.getPassRoundUserType();
		logger.debug("passRoundUserType--loadActivity--->" + passRoundUserType);

		String participantUser = this.po.getParticipantUser();
		if (participantUser == null) {
			participantUser = "";
		}
		String participantGroup = this.po.getParticipantGroup();
		if (participantGroup == null) {
			participantGroup = "";
		}
		// Joining user tokens and group tokens rebuilds the candidate string that saveActicity
		// splits. Users "$12$$7$" and group "@5@" become "$12$$7$@5@", which keeps users before
		// groups.
		String participantUser_participantGroup = participantUser
				+ participantGroup;
		String participantUserName = this.po.getParticipantUserName();

		// 人员 部门 岗位
		this.partRole = "";
		this.partRoleNexus = "";
		this.partRoleOrg = "";
		String partRoleOrgLevel = "";

		// "and" counts only after position 0. "12and-3|2" gives role "12" and org "-3|2", while a
		// role without "and" goes whole into partRole.
		if (this.po.getParticipantRole() != null) {
			String role = this.po.getParticipantRole();
			if (role.indexOf("and") > 0) {
				this.partRoleNexus = "and";
				this.partRole = role.split("and")[0];
				this.partRoleOrg = role.split("and")[1];

			} else {
				this.partRole = role;
			}

		}
		// The level defaults to "-1". An org such as "-3|2" splits into org "-3" and level "2".
		partRoleOrgLevel = "-1";
		if (this.partRoleOrg != null && this.partRoleOrg.indexOf("|") >= 0) {
			String[] roleOrg = this.partRoleOrg.split("\\|");
			this.partRoleOrg = roleOrg[0];
			partRoleOrgLevel = roleOrg[1];
		}
		this.setPartRoleOrgLevel(partRoleOrgLevel);
		// Types 17, 20 and 21 store a single value, which therefore lands whole in partRole and is
		// copied into each of their fields.
		this.setLastParticipantOrgLevel(this.partRole);

		this.setDealedActivityId(this.partRole);
		this.setDealedActivityId_leader(this.partRole);

		this.dutyLevelOperate = "";
		this.dutyLevel = "";
		// Splits on the first '|': ">=|3" gives operator ">=" and level "3". This runs whatever
		// the type, so "12and-3|2" yields operator "12and-3". Only the fields matching the saved
		// type mirror what saveActicity wrote.
		if (this.po.getParticipantRole() != null) {
			String role = this.po.getParticipantRole();
			if (role.indexOf("|") > 0) {
				this.dutyLevelOperate = role.split("\\|")[0];
				if (role.split("\\|").length > 1) {
					this.dutyLevel = role.split("\\|")[1];
				}

			}

		}
		if (participantType == 13) { // 选择一组人员
			this.participantGivenGroupName = this.po
					.getParticipantGivenOrgName() == null ? ""
					: this.po.getParticipantGivenOrgName();
			this.participantGivenGroup = this.po.getParticipantGivenOrg() == null ? ""
					: this.po.getParticipantGivenOrg();

		}
		this.partGroupNexus = "";
		this.partgGroupOrg = "";
		// "yu-6|3".split("yu") gives "" and "-6|3", so index 1 holds the org with its optional
		// level.
		if (this.po.getParticipantRole() != null) {
			String role = this.po.getParticipantRole();
			if (role.indexOf("yu") != -1) {
				this.partGroupNexus = "yu";
				this.partgGroupOrg = role.split("yu")[1];
			}
		}
		partgGroupOrgLevel = "-1";
		if (this.partgGroupOrg != null && this.partgGroupOrg.indexOf("|") >= 0) {
			String[] roleOrg = this.partgGroupOrg.split("\\|");
			this.partgGroupOrg = roleOrg[0];
			partgGroupOrgLevel = roleOrg[1];
		}
		this.partgGroupOrgLevel = partgGroupOrgLevel;

		// Types 2 and 3 each get the joined token string and the stored names. Type 8 gets the
		// stored organisation name and id.
		if (participantType == 2) {
			this.candidateId = participantUser_participantGroup;
			this.candidate = participantUserName;

		}
		if (participantType == 8) { // 选择一个组织给固定岗位
			this.participantGivenOrgName = this.po
					.getParticipantGivenOrgName() == null ? ""
					: this.po.getParticipantGivenOrgName();
			this.participantGivenOrg = this.po.getParticipantGivenOrg() == null ? ""
					: this.po.getParticipantGivenOrg();
		}
		if (participantType == 3) {
			this.allUserId = participantUser_participantGroup;
			this.allUser = participantUserName;
		}
		// 传阅 部门 岗位
		this.passRole = "";
		this.passRoleNexus = "";
		this.passOrg = "";
		String passOrgLevel = "";

		// Same "and" and "|" decoding as the participant role, applied to the pass-round role
		// string.
		if (this.po.getPassRoundRole() != null) {
			String role = this.po.getPassRoundRole();
			if (role.indexOf("and") > 0) {
				this.passRoleNexus = "and";
				this.passRole = role.split("and")[0];
				this.passOrg = role.split("and")[1];
			} else {
				this.passRole = role;
			}

		}
		passOrgLevel = "-1";
		if (this.passOrg != null && this.passOrg.indexOf("|") >= 0) {
			String[] roleOrg = this.passOrg.split("\\|");
			this.passOrg = roleOrg[0];
			passOrgLevel = roleOrg[1];
		}
		this.passOrgLevel = passOrgLevel;
		this.lastpassRoundUserOrgLevel = this.passRole;
		this.passDutyLevelOperate = "";
		this.passDutyLevel = "";
		if (this.po.getPassRoundRole() != null) {
			String role = this.po.getPassRoundRole();
			if (role.indexOf("|") > 0) {
				this.passDutyLevelOperate = role.split("\\|")[0];
				if (role.split("\\|").length > 1) {
					this.passDutyLevel = role.split("\\|")[1];
				}

			}

		}
		if (passRoundUserType == 13) { // 选择一组人员
			this.passRoundGivenGroupName = this.po.getPassRoundGivenOrgName() == null ? ""
					: this.po.getPassRoundGivenOrgName();
			this.passRoundGivenGroup = this.po.getPassRoundGivenOrg() == null ? ""
					: this.po.getPassRoundGivenOrg();

		}
		// Both the candidate and the all-user pass-round fields receive the same names and token
		// string whatever the pass-round type. The page then shows whichever type is selected.
		this.passRound_candidate = this.po.getPassRoundUserName();

		this.passRound_candidateId = (this.po.getPassRoundUser() == null ? ""
				: this.po.getPassRoundUser())
				+ (this.po.getPassRoundUserGroup() == null ? ""
						: this.po.getPassRoundUserGroup());

		if (passRoundUserType == 8) { // 选择一个组织给固定岗位
			this.passRoundGivenOrgName = this.po.getPassRoundGivenOrgName() == null ? ""
					: this.po.getPassRoundGivenOrgName();
			this.passRoundGivenOrg = this.po.getPassRoundGivenOrg() == null ? ""
					: this.po.getPassRoundGivenOrg();
		}

		this.passRound_allUser = this.po.getPassRoundUserName();
		this.passRound_allUserId = (this.po.getPassRoundUser() == null ? ""
				: this.po.getPassRoundUser())
				+ (this.po.getPassRoundUserGroup() == null ? ""
						: this.po.getPassRoundUserGroup());
		if (this.po.getAllowStandFor() == 1) {
			this.allowStandFor = true;
		}
		if (this.po.getExtendMainTable() != null
				&& this.po.getExtendMainTable().equals("1")) {
			this.extendMainTable = true;
		}
		if (this.po.getAllowCancel() == 1) {

		}
		if (this.po.getAllowTransition() == 1) {

		}
		// Any stored value other than "0" turns the reminder on and keeps its type for the page.
		this.allowSmsRemindType = this.po.getAllowSmsRemind();
		if (!allowSmsRemindType.equals("0")) {
			this.allowSmsRemind = true;
		}
		// Each flag is true when its digit appears anywhere in the string. transactType_1 is set
		// false explicitly because it defaults to true.
		String transactType = this.po.getTransactType();
		if (transactType.indexOf("2") != -1) {
			this.transactType_2 = true;
		}
		if (transactType.indexOf("1") != -1) {
			this.transactType_1 = true;
		} else {
			this.transactType_1 = false;
		}
		if (transactType.indexOf("0") != -1) {
			this.transactType_0 = true;
		}
		if (transactType.indexOf("3") != -1) {
			this.transactType_3 = true;
		}
		// These settings have no bound fields, so the page reads them from request attributes
		// instead.
		request.setAttribute("operButton", po.getOperButton());
		request.setAttribute("tranType", po.getTranType());
		request.setAttribute("tranCustomExtent", po.getTranCustomExtent());
		request.setAttribute("tranCustomExtentId", po.getTranCustomExtentId());
		//加签转已加签
		request.setAttribute("addSignType", po.getAddSignType());
		request.setAttribute("addSignCustomExtent", po.getAddSignCustomExtent());
		request.setAttribute("addSignCustomExtentId", po.getAddSignCustomExtentId());
		
		//送审/转办/转交
		request.setAttribute("dispenseType", po.getDispenseType());
		request.setAttribute("dispenseCustomExtent", po.getDispenseCustomExtent());
		request.setAttribute("dispenseCustomExtentId", po.getDispenseCustomExtentId());
		
        request.setAttribute("autoTranReturn", po.getAutoTranReturn());
        request.setAttribute("tranReadType", po.getTranReadType());
        request.setAttribute("tranReadCustomExtent", po.getTranReadCustomExtent());
        request.setAttribute("tranReadCustomExtentId", po.getTranReadCustomExtentId());
        
        request.setAttribute("backMailRange", po.getBackMailRange()+"");
        
        form = po.getFormId();
	}
	
	/**
	 * 删除活动
	 * 
	 * @return
	 */
	public String deleteActivity() {
		logger.debug("开始删除活动");
		initModuleVO();
		if (!judgeCallRight("", rightCode)) {// 调用权限判断
			return "noright";
		}
		
		logger.debug("deleteActivity  wfActivityId:"+wfActivityId);
		
		// The selection may arrive with a trailing comma, so "5,6," becomes "5,6".
		if (wfActivityId != null && wfActivityId.endsWith(",")) {
			wfActivityId = wfActivityId.substring(0, wfActivityId.length()-1);
		}
		
		ActivityBD bd = new ActivityBD();
		// The names are read before remove, while the rows still exist.
		oprContent += "流程的活动：" + bd.getActivityNameByIds(this.wfActivityId);

		bd.remove(this.wfActivityId);
		printResult("success");
		logger.debug("结束删除活动");
		return null;
	}
	
	/**
	 * 验证活动名是否重复
	 */
	public String judegeActivityName() {
		logger.debug("开始验证活动名是否重复");
	
		String activityId = request.getParameter("activityId");
		String activityName = request.getParameter("activityName");
		String processId = request.getParameter("processId");
		logger.debug("activityId:" + activityId);
		logger.debug("activityName:" + activityName);
		logger.debug("processId:" + processId);

	
		ActivityBD bd = new ActivityBD();
		// Raw request parameters go straight to ActivityBD, and the result string is sent back
		// unchanged.
		String result = bd.judgeActivityName(activityId, activityName,
				processId);

		System.out.println("result:" + result);

		logger.debug("结束验证活动名是否重复");

		printResult(result);
		return null;		
	}
	
	/**
	 * 活动关系设置页面
	 * @return
	 */
	public String relation(){
			ProcessBD pdb = new ProcessBD();
			// formType comes from column 23 of the first process row. A null column gives "" and a
			// missing row gives "0".
			List fromProcessList = pdb.getProcInfo(processId+"");
			if(fromProcessList!=null&&fromProcessList.size()>0){
				Object[]o=(Object[])fromProcessList.get(0);
				formType = o[23]==null?"":o[23]+"";
			}else{
				formType = "0";
			}
			

			// The class comes from the stored activity and overrides any bound value. activityType
			// and activityName stay as bound from the request.
			activityClass=new ActivityBD().getActivityInfo(wfActivityId).getActivityClass()+"";

		
		request.setAttribute("formType", formType);
		request.setAttribute("activityType", activityType);
		request.setAttribute("activityId", this.wfActivityId);
		request.setAttribute("processId", this.processId);
		request.setAttribute("tableId", this.tableId);
		request.setAttribute("activityName", this.activityName);
		request.setAttribute("activityClass", activityClass);
		ActivityBD abd = new ActivityBD();
		List fromActivityList = abd.getFromActivity(this.wfActivityId);
		WorkFlowBD wfbd = new WorkFlowBD();
		// Field list for the module and the process table, used when building conditions.
		List fieldList = wfbd.getSimpleField(this.moduleId+"", this.tableId+"");
		List activityList = abd.getActivity(this.processId + "");
		List toActivityList = abd.getToActivity(this.wfActivityId + "");
		request.setAttribute("fromActivityList", fromActivityList);
		request.setAttribute("fieldList", fieldList);
		request.setAttribute("activityList", activityList);
		request.setAttribute("toActivityList", toActivityList);
		return "relation";
	}
	
	/**
	 * 保存活动关系设置
	 * @return
	 */
	public String relationAdd() { // ajax
		logger.debug("保存 活动关系设置  开始");
		ActivityBD abd = new ActivityBD();
		String activityType = request.getParameter("activityType");
		String activityId = this.wfActivityId;
		String defaultActivity = request.getParameter("defaultActivity");
		logger.debug("activityType:" + activityType);
		logger.debug("activityId:" + activityId);
		logger.debug("defaultActivity:" + defaultActivity);
		String[] toActivityIdValue = null;
		String[] toConditionValue = null;
		String[] toOperateValue = null;
		String[] toCompareValue = null;
		String[] express = null;
		String[] conditionalExpression =null;
		String[] conditionalExpressionDisplay =null;
		String startActivity = "";
		List sql = new ArrayList();
		// 活动ID直接拼入SQL，只接受数字
		if (activityId != null && activityId.matches("\\d+")) {
			sql.add(" delete from wf_transition where transitionFrom = "
					+ activityId);
		}
		WorkFlowBD wfbd = new WorkFlowBD();
		// Clears all transitions leaving this activity. A non-numeric id leaves the list empty, so
		// nothing is deleted.
		wfbd.updateTable(sql);
		// The list still holds the first delete, so this second call runs it again along with the
		// delete of transitions leaving the process's begin activity (ActivityBeginEnd = 1). Then
		// the start link is set before the outgoing transitions are rebuilt.
		if (activityType != null && activityType.equals("-1")) {
			sql.add(" delete from wf_transition where transitionFrom =  (select wf_activity_id from wf_activity where wf_workflowprocess_id  = "
					+ processId + " and ActivityBeginEnd = 1)");
			wfbd.updateTable(sql);
			startActivity = request.getParameter("startActivity");
			toActivityIdValue = request.getParameterValues("toActivityIdValue");
			toConditionValue = request.getParameterValues("toConditionValue");
			toOperateValue = request.getParameterValues("toOperateValue");
			toCompareValue = request.getParameterValues("toCompareValue");
			express = request.getParameterValues("expression");
			conditionalExpression = request.getParameterValues("conditionalExpression");
			conditionalExpressionDisplay  = request.getParameterValues("conditionalExpressionDisplay");
			abd.setStartActivity(activityId, startActivity);
			abd.setNewActivity(toActivityIdValue, toConditionValue,
					toOperateValue, toCompareValue, activityId, express, "to",
					defaultActivity,conditionalExpression,conditionalExpressionDisplay);
		} else {
			express = request.getParameterValues("expression");
			toActivityIdValue = request.getParameterValues("toActivityIdValue");
			toConditionValue = request.getParameterValues("toConditionValue");
			toOperateValue = request.getParameterValues("toOperateValue");
			toCompareValue = request.getParameterValues("toCompareValue");
			conditionalExpression = request.getParameterValues("conditionalExpression");
			conditionalExpressionDisplay  = request.getParameterValues("conditionalExpressionDisplay");
			// Both branches rebuild outgoing transitions from the same parameters with direction
			// "to". Only the "-1" branch also touches the start link.
			abd.setNewActivity(toActivityIdValue, toConditionValue,
					toOperateValue, toCompareValue, activityId, express, "to",
					defaultActivity,conditionalExpression,conditionalExpressionDisplay);
		}

		// Appends the activity names to the log content.
		oprContent += "流程的活动：" + abd.getActivityNameByIds(this.wfActivityId);

		request.setAttribute("tableId", this.tableId);
		request.setAttribute("processId", this.processId);
		logger.debug("保存 活动关系设置  结束");
		printResult("success");
		return null;
	}

	/**
	 * 给各参数设置初始值
	 */
	private void setInitInfo() {
		HttpSession session = request.getSession();
		FormBD formBD = new FormBD();
		
		// 获取该DB标示的自定义表单
		List temp = formBD.getSingleForm(tableId + "");
		String realTableName = null;
		if (temp != null && temp.size() > 0) {
			Object[] theForm = (Object[]) temp.get(0);
			realTableName = theForm[6]+"";
			request.setAttribute("realTableName", theForm[6]);
		}
		logger.debug("setInitInfo -- realTableName:"+realTableName);

		// 获得自定义表单的列表
		List formList = formBD.getFormBaseInfo(session.getAttribute("userId")
				.toString(), session.getAttribute("orgIdString").toString(),
				session.getAttribute("domainId").toString());

		// 只保留与当前表对应的表单
		List newFormList = new ArrayList();
		if (formList != null && formList.size() > 0) {
			Object[] sub = null;
			Map map;
			for (int i = 0; i < formList.size(); i++) {
				sub = (Object[]) formList.get(i);
				if (realTableName == null || realTableName.equals(sub[2] + "")) {
					map = new HashMap();
					map.put("id", sub[0]);
					map.put("pageName", sub[1]);
					map.put("areaTable", sub[2]);
					newFormList.add(map);
				}
			}
		}
		request.setAttribute("formList", newFormList);

		// The helpers below each write their own request attributes and do not depend on each
		// other's output.
		this.setLimitTimeInfo();// 设置步骤时间限制信息

		this.setPressMotionTimeList();// 设置办后催收时间限制信息

		this.setpressdealType();// 步骤默认值处理方式

		this.setOrg_role();// 设置组织及岗位信息
		this.setAllList();
		this.setDutyLevel();
		this.setPartGroupNexusList();
		this.setFieldList();
		this.setAllLeadType();
		this.initSystemSetInfo();

	}

	/**
	 * 设置步骤时间限制信息
	 */
	private void setLimitTimeInfo() {
		List pressLimitList = new ArrayList();// 时间限制
		// Ids "1" to "24" for the step time-limit dropdown.
		for (int i = 1; i <= 24; i++) {
			Map map = new HashMap();
			map.put("id", i + "");
			pressLimitList.add(map);
		}
		
		 // Unit ids follow the stored rule, hour "1" and day "0", with hour listed first.
		 List pressMotionTimeType = new ArrayList();// 催办限制单位
		 
		 Map map1 = new HashMap();
		 map1.put("id", "1");
		 map1.put("key",Resource.getValue(local,"workflow","workflow.activityhour"));
		
		 Map map2 = new HashMap();
		 map2.put("id", "0");
		 map2.put("key",Resource.getValue(local,"workflow","workflow.activityday"));
		 pressMotionTimeType.add(map1);
		 pressMotionTimeType.add(map2);
					
		request.setAttribute("pressLimitList", pressLimitList);
		request.setAttribute("pressMotionTimeTypeList", pressMotionTimeType);
	}

	/**
	 * 步骤默认值处理方式
	 */
	private void setpressdealType() {
		SysSetupReader sysSetupReader = SysSetupReader.getInstance();
		MessageModelSend ms = new MessageModelSend();
		// Uses the fixed domain "0", not the session's domain.
		String domainId = "0";
		boolean rtxSet = sysSetupReader.hasRtxOnline(domainId);
		boolean purviewMessage = ms.judgePurviewMessage("工作流程",
				domainId);
		this.setHasRtxOnline(rtxSet);
		this.setPurviewMessage(purviewMessage);
	}

	private void setPressMotionTimeList() {
		List orgList = new ArrayList();
		Map map0 = new HashMap();
		// Ids are seconds: 15 minutes is 900, 30 is 1800, i hours is 3600*i (3600 to 21600) and i
		// days is 86400*i (86400 to 432000).
		map0.put("id", "900");
		map0.put("text", 15 + Resource.getValue(whir_locale,"workflow","workflow.activityminute"));
		
		Map map01 = new HashMap();
		map01.put("id", "1800");
		map01.put("text", 30 + Resource.getValue(whir_locale,"workflow","workflow.activityminute"));
		orgList.add(map0);
		orgList.add(map01);
		for (int i = 1; i <= 6; i++) {
			Map map = new HashMap();
			map.put("id", 3600 * i + "");
			map.put("text", i + Resource.getValue(whir_locale,"workflow","workflow.activityhour"));
			orgList.add(map);
		}
		for (int i = 1; i <= 5; i++) {
			Map map = new HashMap();			
			map.put("id", 86400*i + "");
			map.put("text", i + Resource.getValue(whir_locale,"workflow","workflow.activityday"));
			orgList.add(map);
		}
		request.setAttribute("pressMotionTimeList", orgList);
	}

	private void setOrg_role() {
		List orgList = new ArrayList();
		List roleList = new ArrayList();
		String domainId = "0";
		List temp = workFlowBD.getOrg(domainId);
		List role = workFlowBD.getRole(domainId);
		// Fixed entries use keys "-1" to "-6", which saveActicity matches when deciding whether a
		// level suffix is allowed. The "0" separator doubles as "no organisation" in saveActicity.
		Map map = new HashMap();
		map.put("key", "-1");
		map.put("value",Resource.getValue(whir_locale,"workflow","workflow.OrganizationofStartPeople"));
		orgList.add(map);
		map = new HashMap();
		map.put("key", "-2");
		map.put("value", Resource.getValue(whir_locale, "workflow","workflow.OrganizationandUpperLevelOrganizationofStartPeople"));
		orgList.add(map);
		map = new HashMap();
		map.put("key", "-3");
		map.put("value", Resource.getValue(whir_locale, "workflow","workflow.OrganizationandLowerLevelOrganizationofStartPeople"));
		orgList.add(map);
		map = new HashMap();
		map.put("key", "-4");
		map.put("value", Resource.getValue(whir_locale,"workflow","workflow.Sameworkplaceofstartpeople"));
		orgList.add(map);
		map = new HashMap();
		map.put("key", "-5");
		map.put("value", Resource.getValue(whir_locale, "workflow","workflow.OrganizationAndUpperLevelOrganizationOfPreviousActivity"));
		orgList.add(map);
		map = new HashMap();
		map.put("key", "-6");
		map.put("value", Resource.getValue(whir_locale, "workflow","workflow.OrganizationAndLowerLevelOrganizationOfPreviousActivity"));
		orgList.add(map);
		map = new HashMap();
		map.put("key", "0");
		map.put("value","-------------------");
		orgList.add(map);
		// Roles become key/value maps from columns 0 and 1. Organisations are appended after the
		// fixed entries.
		if(role!=null&&role.size()>0){
			Map map1 = null;
			Object[] roleObj=null;
			for (int i = 0; i < role.size(); i++) {
				roleObj=(Object[])role.get(i);
				map1 = new HashMap();
				map1.put("key", roleObj[0]);
				map1.put("value", roleObj[1]);
				roleList.add(map1);
			}
		}	

		if(temp!=null&&temp.size()>0){
			Object[] Obj=null;
			for (int j = 0; j < temp.size(); j++) {
				Obj=(Object[])temp.get(j);
				map = new HashMap();
				map.put("key", Obj[0]);
				map.put("value", Obj[1]);
				orgList.add(map);
			}
		}

		// 组织级别
		List transitionList = new ArrayList();
		// Level keys run from "0" to "19" with labels "1" to "20", so the stored key is one less
		// than the number shown.
		int totalTransition = 20;
		for (int i = 1; i <= totalTransition; i++) {
			map = new HashMap();
			map.put("key", (i - 1) + "");
			map.put("value", i + "");
			transitionList.add(map);
		}

		// Only "0" and "and" are offered, and "and" is the literal loadActivity splits on.
		List roleNexusList = new ArrayList();
		map = new HashMap();
		map.put("key", "0");
		map.put("value", "");
		roleNexusList.add(map);
		map = new HashMap();
		map.put("key", "and");
		map.put("value","AND");
		roleNexusList.add(map);

		request.setAttribute("orgList", orgList);
		request.setAttribute("roleList", roleList);// 角色
		request.setAttribute("partRoleOrgLevelList", transitionList);
		request.setAttribute("roleNexusList", roleNexusList);// 或且
	}

	/**
	 * 所有活动
	 */
	private void setAllList() {
		ActivityBD activityBD = new ActivityBD();// 获得前置活动的列表
		List activityList1 = activityBD.getActivity(this.processId + "");
		List activityList = new ArrayList();
		if(activityList1!=null&&activityList1.size()>0){
			Map map=null;
			Object[] activity=null;
			for(int i=0;i<activityList1.size();i++){
				activity = (Object[]) activityList1.get(i);
				// Drops rows whose third column is 1 or 2 (begin and end), the activity itself,
				// and rows whose fourth column is 2, 4 or 5.
				if (!"1".equals(activity[2]+"") && !"2".equals(activity[2]+"")
						&& !(activity[0] + "")
								.equals(this.wfActivityId+"")
						&& !"2".equals(activity[3]+"")
						&& !"4".equals(activity[3]+"")
						&& !"5".equals(activity[3]+"")) { // 开始、结束节点及本节点
					// 不在列表中显示
					map = new HashMap();
					map.put("key", activity[0]);
					map.put("value", activity[1]);
					activityList.add(map);
				}
			}
		}	
		request.setAttribute("activityList", activityList);
	}

	/**
	 * 职务
	 */
	private void setDutyLevel() {
		String domainId="0";
		
		
		List listDutyType = new ArrayList();
		ProcessStep procStep = new ProcessStep();

		try {
			// A failure is logged and leaves the duty list empty, so the page still renders.
			listDutyType = procStep.listDutyLevel(domainId);
		} catch (Exception e) {
			logger.error("setDutyLevel error");
			logger.error("", e);
			e.printStackTrace();
		}

		List dutyList = new ArrayList();

		if (listDutyType != null && listDutyType.size() > 0) {
			Map map = null;
			Object[] o = null;
			for (int i = 0; i < listDutyType.size(); i++) {
				o = (Object[]) listDutyType.get(i);
				map = new HashMap();
				// Key is the level from column 2, and the label is "name(level)" from columns 1
				// and 2.
				map.put("key", o[2]);// 职务级别
				map.put("value", o[1] + "(" + o[2] + ")");// 职务名称
				dutyList.add(map);
			}
		}

		// 比较标志
		List relationList = new ArrayList();
		// Keys are stored in the "operator|level" role string. "<>" is shown to the user as ≠.
		Map map1 = new HashMap();
		map1.put("key", "<");
		map1.put("value", "<");
		relationList.add(map1);
		map1 = new HashMap();
		map1.put("key", "<=");
		map1.put("value", "<=");
		relationList.add(map1);
		map1 = new HashMap();
		map1.put("key", "<>");
		map1.put("value", "≠");
		relationList.add(map1);
		map1 = new HashMap();
		map1.put("key", "=");
		map1.put("value", "=");
		relationList.add(map1);
		map1 = new HashMap();
		map1.put("key", ">");
		map1.put("value", ">");
		relationList.add(map1);
		map1 = new HashMap();
		map1.put("key", ">=");
		map1.put("value", ">=");
		relationList.add(map1);

		request.setAttribute("dutyList", dutyList);
		request.setAttribute("dutyLevelOperateList", relationList);// 比较符
	}

	private void setPartGroupNexusList() {
		List nexusList = new ArrayList();
		// "yu" is the literal that loadActivity searches for in a type 13 role.
		Map map2 = new HashMap();
		map2.put("key", "0");
		map2.put("value", "");
		nexusList.add(map2);
		map2 = new HashMap();
		map2.put("key", "yu");
		map2.put("value", "AND");
		nexusList.add(map2);

		request.setAttribute("partGroupNexusList", nexusList);// 或且
	}

	/*
	 * 可见字段
	 */
	private void setFieldList() {

		// 根据moduleid和自定义表原始id取得字段列表
		String realTable = "";
		// A loaded activity's own form wins over the process table, but the control lists below
		// always use tableId.
		if (this.formId != null && !this.formId.equals("")
				&& !this.formId.equals("null")) {
			realTable = this.formId;
		} else {
			realTable = this.tableId + "";
		}
		List fieldlist = workFlowBD
				.getSimpleField(moduleId + "", realTable); // 自定义的字段
		// 设置保护控制
		Set protectList = new HashSet();
		// The selected field ids come from po's control sets, and the not-protected list excludes
		// those already chosen. The hide lists below follow the same pattern.
		if (po != null && po.getWfProtectControl() != null) {
			protectList = po.getWfProtectControl();
		}
		request.setAttribute("ptControlSet", protectList);
		List ptFieldList = workFlowBD.getNotProtectField(moduleId + "",
				"" + tableId, protectList);
		if (ptFieldList != null) {
			request.setAttribute("NotPtFieldList", ptFieldList);
		} else {
			request.setAttribute("NotPtFieldList", new ArrayList());
		}

		// 设置读写控制
		Set rwControlList = new HashSet();
		if (po != null && po.getWfReadWriteControl() != null) {
			rwControlList = po.getWfReadWriteControl();
		}
		request.setAttribute("rwControlSet", rwControlList);
		List ALLFieldList = null;

		// Module 1 with no read/write control gets the unfiltered field list. Otherwise the list
		// comes from the control set, and a null result becomes an empty list.
		if ((rwControlList == null || rwControlList.size() < 1)
				&& "1".equals(moduleId + "")) {// 公文
			request.setAttribute("r_ALLFieldList", workFlowBD.getSimpleField(
					moduleId + "", tableId + ""));
		} else {
			ALLFieldList = workFlowBD.getSimpleField(moduleId + "", tableId
					+ "", rwControlList);
			if (ALLFieldList != null) {
				request.setAttribute("r_ALLFieldList", ALLFieldList);
			} else {
				request.setAttribute("r_ALLFieldList", new ArrayList());
			}
		}

		// 隐藏控制
		Set hideList = new HashSet();
		if (po != null && po.getWfHideControl() != null) {
			hideList = po.getWfHideControl();
		}
		request.setAttribute("hideControlSet", hideList);
		List hideFieldList = workFlowBD.getNotHideField(moduleId + "",
				"" + tableId, hideList);

		if (hideFieldList != null) {
			request.setAttribute("NotHideFieldList", hideFieldList);
		} else {
			request.setAttribute("NotHideFieldList", new ArrayList());
		}

		List participantUserFieldList = new ArrayList();
		List allCommentList = new ArrayList();
		List user_definedCommentList = new ArrayList();
		logger.debug("moduleId:" + moduleId);

		// 无关字段过滤
		if (fieldlist != null && fieldlist.size() > 0) {
			SimpleFieldVO vo = null;
			String poField = "";
			for (int i = 0; i < fieldlist.size(); i++) {
				boolean isParticipantUserField = false;
				boolean isCommentField = false;
				boolean user_defined = false;
				vo = (SimpleFieldVO) fieldlist.get(i);

				poField = vo.getPoField();
				logger.debug("poField:" + poField + "|");
				logger.debug("name:" + vo.getDisplayName());
				// The six listed codes always qualify as participant fields. Any other code
				// qualifies only when it is not all digits, so "12" is dropped, "abc" is kept and
				// an empty code is dropped.
				if (poField.equals("202") || poField.equals("215")
						|| poField.equals("210") || poField.equals("211")
						|| poField.equals("704") || poField.equals("705")) {
					isParticipantUserField = true;
				} else if (pattern.matcher(poField.trim()).matches()) {
					isParticipantUserField = false;
				} else {
					isParticipantUserField = true;
				}
				if (vo.isCanIdea()) {
					isCommentField = true;
				}
				// Only module 1 fields with code "401" go to the user-defined comment list.
				if ("1".equals(moduleId + "")
						&& "401".equals(vo.getPoField())) {
					user_defined = true;
				}
				if (isParticipantUserField) {
					participantUserFieldList.add(vo);
				}
				if (isCommentField) {
					allCommentList.add(vo);
				}
				if (user_defined) {
					user_definedCommentList.add(vo);
				}
				logger.debug("user_defined:" + user_defined);
			}
		}
		logger.debug("user_definedCommentList.size:"
				+ user_definedCommentList.size());
		request.setAttribute("allFieldList", fieldlist);
		request.setAttribute("participantUserFieldList",
				participantUserFieldList);
		request.setAttribute("staticCommentList", allCommentList);
		request.setAttribute("user_definedCommentList",
				user_definedCommentList);
	}

	/**
	 * 参与活动人的方式
	 */
	private void setAllLeadType() {
		List leadTypeList = new ArrayList();
		Map map3 = new HashMap();
		map3.put("key", "0");
		// Entries use the key "vlaue" as spelled, so the page must read that key.
		map3.put("vlaue", Resource.getValue(local,"workflow","workflow.self"));
		leadTypeList.add(map3);

		Map map4 = new HashMap();
		map4.put("key", "1");
		map4.put("vlaue", Resource.getValue(local,"workflow","workflow.leader"));
		leadTypeList.add(map4);

		Map map5 = new HashMap();
		map5.put("key", "2");
		map5.put("vlaue", Resource.getValue(local,"workflow","workflow.departleader"));
		leadTypeList.add(map5);

		Map map6 = new HashMap();
		map6.put("key", "3");
		map6.put("vlaue", Resource.getValue(local,"workflow","workflow.chargeleader"));
		leadTypeList.add(map6);
		request.setAttribute("leadTypeList", leadTypeList);
	}

	/**
	 * 是否启用电子签章、是否开通短信
	 */
	private void initSystemSetInfo() {

		HttpSession session = request.getSession();

		// 系统参数设置
		SysSetupReader sysSetupReader = SysSetupReader.getInstance();
		// Uses the session's domain, unlike setpressdealType and setOrg_role, which fix domain
		// "0".
		Map sysSetupMap = sysSetupReader.getSysSetupMap(session.getAttribute(
				"domainId").toString());

		// 是否启用电子签章
		if (null != sysSetupMap && null != sysSetupMap.get("电子签章")
				&& "1".equals(sysSetupMap.get("电子签章").toString())) {
			this.signatureInUse = 1;
		}
		
		// 是否开通短信
		if (null != sysSetupMap && null != sysSetupMap.get("短信开通")
				&& "1".equals(sysSetupMap.get("短信开通").toString())) {
			this.smsInUse = 1;
		}
	}

	public String activityList() {
		return "activityList";
	}

	/**
	 * 列表页面
	 */
	public String list() throws Exception { // ajax
		logger.debug("活动列表查看开始");
		initModuleVO();

		if (!judgeCallRight("", rightCode)) {// 调用权限判断
			return "noright";
		}

		HttpSession session = request.getSession();
		String userId = session.getAttribute("userId") + "";
		String orgId = session.getAttribute("orgId") + "";
		int pageSize = CommonUtils.getUserPageSize(request);
		String sort = "";
		String sortDirection = "";
		int currentPage = 0;
		// Missing parameters keep the empty sort and page 0.
		if (request.getParameter("orderByFieldName") != null) {
			sort = request.getParameter("orderByFieldName");
		}
		if (request.getParameter("orderByType") != null) {
			sortDirection = request.getParameter("orderByType") + "";
		}
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		// 编写hql语句，构造page对象
		// 要查询的字段
		String field = " aaa.wfActivityId, aaa.activityName, aaa.activityDescription, aaa.activityType, aaa.activityClass ";
		// 表名
		String table = " com.cytenia.ezoffice.workflow.po.WFActivityPO aaa join aaa.wfWorkFlowProcess bbb ";
		// 排序
		String order_asc = " order by aaa.wfActivityId desc ";
		// 查询条件
		Map valueMap = new HashMap();
		// activityBeginEnd = 0 leaves the begin and end activities out of the list.
		String where = "where  bbb.wfWorkFlowProcessId =:processId   and aaa.activityBeginEnd = 0 ";			
		valueMap.put("processId", processId);

		String order = order_asc;
		// 排序字段和方向直接拼入HQL，只接受字段名和asc/desc
		if (sort != null && !"".equals(sort) && sort.matches("\\w+")) {
			if (!"asc".equalsIgnoreCase(sortDirection) && !"desc".equalsIgnoreCase(sortDirection)) {
				sortDirection = "";
			}
			order = order + ", aaa." + sort + " " + sortDirection;
		} else {
			order = order_asc;
		}
		Page pageObj = PageFactory.getHibernatePage(field, table, where, order);
		pageObj.setPageSize(pageSize);
		pageObj.setCurrentPage(currentPage);
		pageObj.setVarMap(valueMap);
		List activityList = pageObj.getResultList();
		int allPage = pageObj.getPageCount();
		int allRecord = pageObj.getRecordCount();

		// 获得全部数据集，用于连接步骤后的前置和接受
		List allList = new ArrayList();
		// The same where and order without paging, so the serial numbers are positions across all
		// pages rather than within one page.
		String hql = "select  " + field + " from " + table + " " + where + " "
				+ order;
		Dbutil data = new Dbutil();
		allList = data.getDataListByHQL(hql, valueMap);

		// 步骤顺序号
		Map mapSerial = new HashMap();
		// Maps each activity id to its 1-based position. Ids 30, 20 and 10 in that order become 1,
		// 2 and 3.
		if (allList != null && allList.size() > 0) {
			Object[] obj = null;
			for (int k = 0; k < allList.size(); k++) {
				obj = (Object[]) allList.get(k);
				mapSerial.put(obj[0] + "", (k + 1) + "");
			}
		}
		// 数据集，用于输出到页面
		List tempList = new ArrayList();
		// 获得前置和接受
		List fromList = new ArrayList();
		List toList = new ArrayList();
		ActivityBD activityBD = new ActivityBD();
		if (activityList != null && activityList.size() > 0) {
			String fromNames = "";
			String toNames = "";
			Object[] fromarray = null;
			Object[] toarray = null;
			Object[] obj = null;
			for (int i = 0; i < activityList.size(); i++) {
				obj = (Object[]) activityList.get(i);
				fromNames = "";
				toNames = "";
				String key = mapSerial.get(obj[0] + "") + "";

				fromList = activityBD.getFromActivity(obj[0] + "");
				toList = activityBD.getToActivity(obj[0] + "");

				// 循环获得“来自于”的步骤名
				if (fromList != null && fromList.size() > 0) {
					for (int a = 0; a < fromList.size(); a++) {
						fromarray = (Object[]) fromList.get(a);
						// A begin source shows as "S" only once, and other sources show their
						// serial number. Activity 20 reached from the start and from 30 gives
						// "S,1,", trailing comma included.
						if (fromarray[2] != null
								&& fromarray[2].toString().equals("1")) { // 开始
							// activityBegin_End
							// ==1
							if (fromNames.indexOf("S") < 0) {
								fromNames += "S,";
							}
						} else {
							fromNames += mapSerial.get(fromarray[0] + "") + ",";
						}
					}
				}
				// An empty list shows as a single space, and the "to" column below does the same
				// with "E" for end.
				if (fromNames == null || fromNames.equals("")) {
					fromNames = " ";
				}
				if (toList != null && toList.size() > 0) {
					for (int j = 0; j < toList.size(); j++) {
						toarray = (Object[]) toList.get(j);
						if (toarray[2] != null
								&& toarray[2].toString().equals("2")) { // 结束
							// activityBegin_End
							// ==2
							if (toNames.indexOf("E") < 0) {
								toNames += "E,";
							}
						} else {
							toNames += mapSerial.get(toarray[0] + "") + ",";
						}
					}
				}
				if (toNames == null || toNames.equals("")) {
					toNames = " ";
				}
				// The element order must match json_name below.
				Object[] tempobj = { key, fromNames, toNames, obj[0],
						obj[1], obj[2], obj[3], obj[4] };
				tempList.add(tempobj);
			}
		}

		JacksonUtil jacksonUtil = new JacksonUtil();
		String[] json_name = { "index", "fromnames", "tonames",
				"wfActivityId", "activityName", "activityDescription",
				"activityType", "activityClass" };
		String json = jacksonUtil.writeArrayJSON(json_name, tempList);
		// The JSON envelope carries the page count and total records next to the rows.
		printResult("success", "{pager:{pageCount:" + allPage
				+ ",recordCount:" + allRecord + "},data:" + json + "}");
		logger.debug("活动列表查看结束");
		return null;
		
	}

	private void initModuleVO() {
		// Loaded once per action instance, and never again if already set.
		if (moduleVO == null) {
			moduleVO = moduleBD.getModule(this.moduleId);
		}
		if (moduleVO != null) {
			// The module's own right type replaces the default only when the module enables
			// process rights.
			if (moduleVO.isProcRight()) {
				rightCode = moduleVO.getProcRightType();
			}
		}

		if (this.moduleId == 4) { // 模块4不判断权限
			rightCode = "";
		}
	}
	
	/**
	 * 获取转移条件
	 * @return
	 */
	public String LoadTransitionRestriction(){
		ActivityBD abd = new ActivityBD();
		// Only the first restriction of the transition is shown. Values stored as the text "null"
		// are skipped.
		List transitionRestrictionList = abd.loadRestrictionByTranId(transitionId);
		if(transitionRestrictionList!=null&&transitionRestrictionList.size()>0){
			WFTransitionRestrictionPO theTransitionRestriction = (WFTransitionRestrictionPO)transitionRestrictionList.get(0);
			if(theTransitionRestriction.getConditionalExpression()!=null&&!theTransitionRestriction.getConditionalExpression().equals("null")){
				expressname = theTransitionRestriction.getConditionalExpression();
			}
			if(theTransitionRestriction.getConditionalExpressionDisplay()!=null&&!theTransitionRestriction.getConditionalExpressionDisplay().equals("null")){
				expressdisplayname = theTransitionRestriction.getConditionalExpressionDisplay();
			}
			wfTransitionRestrictionPOId = theTransitionRestriction.getWfTransitionRestrictionId()+"";
		}
		System.out.println("transitionName:"+transitionName);
		System.out.println("transitionName:"+request.getParameter("transitionName"));

		return "loadTransitionRestriction";
	}

	/**
	 * Decodes the percent escapes of JavaScript escape(): "%41" and "%u0041" both give 'A', and
	 * "a%20b" gives "a b". Other text is copied as is. Each '%' must be followed by two hex
	 * digits, or by 'u' and four.
	 */
	public static String unescape(String src) {
		StringBuffer tmp = new StringBuffer();
		tmp.ensureCapacity(src.length());
		int lastPos = 0, pos = 0;
		char ch;
		while (lastPos < src.length()) {
			pos = src.indexOf("%", lastPos);
			// pos equals lastPos only when an escape starts exactly here. The 'u' form consumes
			// six characters and the short form three.
			if (pos == lastPos) {
				if (src.charAt(pos + 1) == 'u') {
					ch = (char) Integer.parseInt(src.substring(pos + 2,
							pos + 6), 16);
					tmp.append(ch);
					lastPos = pos + 6;
				} else {
					ch = (char) Integer.parseInt(
							src.substring(pos + 1, pos + 3), 16);
					tmp.append(ch);
					lastPos = pos + 3;
				}
			} else {
				// No further '%' means the rest is copied and the loop ends. Otherwise the text up
				// to the next '%' is copied.
				if (pos == -1) {
					tmp.append(src.substring(lastPos));
					lastPos = src.length();
				} else {
					tmp.append(src.substring(lastPos, pos));
					lastPos = pos;
				}
			}
		}
		return tmp.toString();
	}
	
	/**
	 * 保存转移条件
	 * @return
	 */
	public String saveTransitionRestriction(){
		logger.debug("开始保存条件表达式");
		String transitionName = request.getParameter("transitionName");
		WFTransitionRestrictionPO wfTransitionRestrictionPO = new WFTransitionRestrictionPO();
		String compareValue = "";
		// Missing, empty or "null" parameters fall back to defaults: compare value "", condition
		// field -1 and relation "<".
		if(request.getParameter("compareValue")!=null&&!request.getParameter("compareValue").toString().equals("")&&!request.getParameter("compareValue").toString().equals("null")){
			compareValue = request.getParameter("compareValue");
		}
		wfTransitionRestrictionPO.setCompareValue(compareValue);
		wfTransitionRestrictionPO.setConditionalExpression(this.expressname);
		wfTransitionRestrictionPO.setConditionalExpressionDisplay(this.expressdisplayname);
		Long conditionField = new Long(-1);
		if(request.getParameter("conditionField")!=null&&!request.getParameter("conditionField").toString().equals("")&&!request.getParameter("conditionField").toString().equals("null")){
			conditionField = new Long(request.getParameter("conditionField"));
		}
		wfTransitionRestrictionPO.setConditionField(conditionField);
		String relation = "<";
		if(request.getParameter("relation")!=null&&!request.getParameter("relation").toString().equals("")&&!request.getParameter("relation").toString().equals("null")){
			relation = request.getParameter("relation");
		}
		wfTransitionRestrictionPO.setRelation(relation);
		ActivityBD abd = new ActivityBD();
		// Passes the restriction id bound from the form, as set by LoadTransitionRestriction,
		// together with the new values.
		abd.dealTransitionRestrictionPO(transitionId, transitionName, wfTransitionRestrictionPOId, wfTransitionRestrictionPO);
		printResult("success");
		logger.debug("结束保存条件表达式");
		return null;
	}
	
	public String getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getOprType() {
		return oprType;
	}

	public void setOprType(String oprType) {
		this.oprType = oprType;
	}

	public String getOprContent() {
		return oprContent;
	}

	/**
	 * saveActicity, deleteActivity and relationAdd append to this log content rather than replace
	 * it.
	 */
	public void setOprContent(String oprContent) {
		this.oprContent = oprContent;
	}

	public String getDealProcessName() {
		return dealProcessName;
	}

	public void setDealProcessName(String dealProcessName) {
		this.dealProcessName = dealProcessName;
	}

	public String getDealActivityName() {
		return dealActivityName;
	}

	public void setDealActivityName(String dealActivityName) {
		this.dealActivityName = dealActivityName;
	}

	public Long getProcessId() {
		return processId;
	}

	public void setProcessId(Long processId) {
		this.processId = processId;
	}

	public Long getTableId() {
		return tableId;
	}

	public void setTableId(Long tableId) {
		this.tableId = tableId;
	}

	public int getModuleId() {
		return moduleId;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public boolean isExtendMainTable() {
		return extendMainTable;
	}

	public void setExtendMainTable(boolean extendMainTable) {
		this.extendMainTable = extendMainTable;
	}

	public String getFormCtrl() {
		return formCtrl;
	}

	public void setFormCtrl(String formCtrl) {
		this.formCtrl = formCtrl;
	}

	public String getActivityFormId() {
		return activityFormId;
	}

	public void setActivityFormId(String activityFormId) {
		this.activityFormId = activityFormId;
	}

	public String getForm() {
		return form;
	}

	public void setForm(String form) {
		this.form = form;
	}

	public String getPressLimit() {
		return pressLimit;
	}

	public void setPressLimit(String pressLimit) {
		this.pressLimit = pressLimit;
	}

	public boolean isMotion() {
		return motion;
	}

	public void setMotion(boolean motion) {
		this.motion = motion;
	}

	public boolean isPressDealType_sys() {
		return pressDealType_sys;
	}

	public void setPressDealType_sys(boolean pressDealType_sys) {
		this.pressDealType_sys = pressDealType_sys;
	}

	public boolean isPressDealType_RTX() {
		return pressDealType_RTX;
	}

	public void setPressDealType_RTX(boolean pressDealType_RTX) {
		this.pressDealType_RTX = pressDealType_RTX;
	}

	public boolean isPressDealType_note() {
		return pressDealType_note;
	}

	public void setPressDealType_note(boolean pressDealType_note) {
		this.pressDealType_note = pressDealType_note;
	}

	public boolean isPressDealType_press() {
		return pressDealType_press;
	}

	public void setPressDealType_press(boolean pressDealType_press) {
		this.pressDealType_press = pressDealType_press;
	}

	public boolean isPressDealType_autojump() {
		return pressDealType_autojump;
	}

	public void setPressDealType_autojump(boolean pressDealType_autojump) {
		this.pressDealType_autojump = pressDealType_autojump;
	}

	public boolean isHasRtxOnline() {
		return hasRtxOnline;
	}

	public void setHasRtxOnline(boolean hasRtxOnline) {
		this.hasRtxOnline = hasRtxOnline;
	}

	public boolean isPurviewMessage() {
		return purviewMessage;
	}

	public void setPurviewMessage(boolean purviewMessage) {
		this.purviewMessage = purviewMessage;
	}

	public String getPartRole() {
		return partRole;
	}

	public void setPartRole(String partRole) {
		this.partRole = partRole;
	}

	public String getPartRoleNexus() {
		return partRoleNexus;
	}

	public void setPartRoleNexus(String partRoleNexus) {
		this.partRoleNexus = partRoleNexus;
	}

	public String getPartRoleOrg() {
		return partRoleOrg;
	}

	public void setPartRoleOrg(String partRoleOrg) {
		this.partRoleOrg = partRoleOrg;
	}

	public String getPartRoleOrgLevel() {
		return partRoleOrgLevel;
	}

	public void setPartRoleOrgLevel(String partRoleOrgLevel) {
		this.partRoleOrgLevel = partRoleOrgLevel;
	}

	public String getDealedActivityId() {
		return dealedActivityId;
	}

	public void setDealedActivityId(String dealedActivityId) {
		this.dealedActivityId = dealedActivityId;
	}

	public String getDealedActivityId_leader() {
		return dealedActivityId_leader;
	}

	public void setDealedActivityId_leader(String dealedActivityId_leader) {
		this.dealedActivityId_leader = dealedActivityId_leader;
	}

	public String getDutyLevelOperate() {
		return dutyLevelOperate;
	}

	public void setDutyLevelOperate(String dutyLevelOperate) {
		this.dutyLevelOperate = dutyLevelOperate;
	}

	public String getDutyLevel() {
		return dutyLevel;
	}

	public void setDutyLevel(String dutyLevel) {
		this.dutyLevel = dutyLevel;
	}

	public String getParticipantGivenGroupName() {
		return participantGivenGroupName;
	}

	public void setParticipantGivenGroupName(String participantGivenGroupName) {
		this.participantGivenGroupName = participantGivenGroupName;
	}

	public String getParticipantGivenGroup() {
		return participantGivenGroup;
	}

	public void setParticipantGivenGroup(String participantGivenGroup) {
		this.participantGivenGroup = participantGivenGroup;
	}

	public String getPartGroupNexus() {
		return partGroupNexus;
	}

	public void setPartGroupNexus(String partGroupNexus) {
		this.partGroupNexus = partGroupNexus;
	}

	public String getPartgGroupOrg() {
		return partgGroupOrg;
	}

	public void setPartgGroupOrg(String partgGroupOrg) {
		this.partgGroupOrg = partgGroupOrg;
	}

	public String getPartgGroupOrgLevel() {
		return partgGroupOrgLevel;
	}

	public void setPartgGroupOrgLevel(String partgGroupOrgLevel) {
		this.partgGroupOrgLevel = partgGroupOrgLevel;
	}

	public String getLastParticipantOrgLevel() {
		return lastParticipantOrgLevel;
	}

	public void setLastParticipantOrgLevel(String lastParticipantOrgLevel) {
		this.lastParticipantOrgLevel = lastParticipantOrgLevel;
	}

	public String getCandidate() {
		return candidate;
	}

	public void setCandidate(String candidate) {
		this.candidate = candidate;
	}

	public String getCandidateId() {
		return candidateId;
	}

	public void setCandidateId(String candidateId) {
		this.candidateId = candidateId;
	}

	public String getParticipantGivenOrgName() {
		return participantGivenOrgName;
	}

	public void setParticipantGivenOrgName(String participantGivenOrgName) {
		this.participantGivenOrgName = participantGivenOrgName;
	}

	public String getParticipantGivenOrg() {
		return participantGivenOrg;
	}

	public void setParticipantGivenOrg(String participantGivenOrg) {
		this.participantGivenOrg = participantGivenOrg;
	}

	public String getAllUser() {
		return allUser;
	}

	public void setAllUser(String allUser) {
		this.allUser = allUser;
	}

	public String getAllUserId() {
		return allUserId;
	}

	public void setAllUserId(String allUserId) {
		this.allUserId = allUserId;
	}

	public String getPassRole() {
		return passRole;
	}

	public void setPassRole(String passRole) {
		this.passRole = passRole;
	}

	public String getPassRoleNexus() {
		return passRoleNexus;
	}

	public void setPassRoleNexus(String passRoleNexus) {
		this.passRoleNexus = passRoleNexus;
	}

	public String getPassOrg() {
		return passOrg;
	}

	public void setPassOrg(String passOrg) {
		this.passOrg = passOrg;
	}

	public String getPassOrgLevel() {
		return passOrgLevel;
	}

	public void setPassOrgLevel(String passOrgLevel) {
		this.passOrgLevel = passOrgLevel;
	}

	public String getLastpassRoundUserOrgLevel() {
		return lastpassRoundUserOrgLevel;
	}

	public void setLastpassRoundUserOrgLevel(String lastpassRoundUserOrgLevel) {
		this.lastpassRoundUserOrgLevel = lastpassRoundUserOrgLevel;
	}

	public String getPassDutyLevelOperate() {
		return passDutyLevelOperate;
	}

	public void setPassDutyLevelOperate(String passDutyLevelOperate) {
		this.passDutyLevelOperate = passDutyLevelOperate;
	}

	public String getPassDutyLevel() {
		return passDutyLevel;
	}

	public void setPassDutyLevel(String passDutyLevel) {
		this.passDutyLevel = passDutyLevel;
	}

	public String getPassRoundGivenGroupName() {
		return passRoundGivenGroupName;
	}

	public void setPassRoundGivenGroupName(String passRoundGivenGroupName) {
		this.passRoundGivenGroupName = passRoundGivenGroupName;
	}

	public String getPassRoundGivenGroup() {
		return passRoundGivenGroup;
	}

	public void setPassRoundGivenGroup(String passRoundGivenGroup) {
		this.passRoundGivenGroup = passRoundGivenGroup;
	}

	public String getPassRound_candidate() {
		return passRound_candidate;
	}

	public void setPassRound_candidate(String passRound_candidate) {
		this.passRound_candidate = passRound_candidate;
	}

	public String getPassRound_candidateId() {
		return passRound_candidateId;
	}

	public void setPassRound_candidateId(String passRound_candidateId) {
		this.passRound_candidateId = passRound_candidateId;
	}

	public String getPassRoundGivenOrgName() {
		return passRoundGivenOrgName;
	}

	public void setPassRoundGivenOrgName(String passRoundGivenOrgName) {
		this.passRoundGivenOrgName = passRoundGivenOrgName;
	}

	public String getPassRoundGivenOrg() {
		return passRoundGivenOrg;
	}

	public void setPassRoundGivenOrg(String passRoundGivenOrg) {
		this.passRoundGivenOrg = passRoundGivenOrg;
	}

	public String getWfActivityId() {
		return wfActivityId;
	}

	/**
	 * May hold a comma-separated list when deleteActivity is called.
	 */
	public void setWfActivityId(String wfActivityId) {
		this.wfActivityId = wfActivityId;
	}

	public String getPassRound_allUserId() {
		return passRound_allUserId;
	}

	public void setPassRound_allUserId(String passRound_allUserId) {
		this.passRound_allUserId = passRound_allUserId;
	}

	public String getPassRound_allUser() {
		return passRound_allUser;
	}

	public void setPassRound_allUser(String passRound_allUser) {
		this.passRound_allUser = passRound_allUser;
	}

	public String getPassRoundUserClassName() {
		return passRoundUserClassName;
	}

	public void setPassRoundUserClassName(String passRoundUserClassName) {
		this.passRoundUserClassName = passRoundUserClassName;
	}

	public String getPassRoundUserMethodName() {
		return passRoundUserMethodName;
	}

	public void setPassRoundUserMethodName(String passRoundUserMethodName) {
		this.passRoundUserMethodName = passRoundUserMethodName;
	}

	public String getPassRoundInpaNames() {
		return passRoundInpaNames;
	}

	public void setPassRoundInpaNames(String passRoundInpaNames) {
		this.passRoundInpaNames = passRoundInpaNames;
	}

	public String getPassRoundInpaValues() {
		return passRoundInpaValues;
	}

	public void setPassRoundInpaValues(String passRoundInpaValues) {
		this.passRoundInpaValues = passRoundInpaValues;
	}

	public ModuleVO getModuleVO() {
		return moduleVO;
	}

	public void setModuleVO(ModuleVO moduleVO) {
		this.moduleVO = moduleVO;
	}

	public WFActivityPO getPo() {
		return po;
	}

	/**
	 * Bound from the submitted form before saveActicity runs, which reads it without creating one.
	 */
	public void setPo(WFActivityPO po) {
		this.po = po;
	}

	public int getSignatureInUse() {
		return signatureInUse;
	}

	public void setSignatureInUse(int signatureInUse) {
		this.signatureInUse = signatureInUse;
	}

	public int getSmsInUse() {
		return smsInUse;
	}

	public void setSmsInUse(int smsInUse) {
		this.smsInUse = smsInUse;
	}

	public String getAllowSmsRemindType() {
		return allowSmsRemindType;
	}

	public void setAllowSmsRemindType(String allowSmsRemindType) {
		this.allowSmsRemindType = allowSmsRemindType;
	}

	public boolean isAllowStandFor() {
		return allowStandFor;
	}

	public void setAllowStandFor(boolean allowStandFor) {
		this.allowStandFor = allowStandFor;
	}

	public boolean isAllowSmsRemind() {
		return allowSmsRemind;
	}

	public void setAllowSmsRemind(boolean allowSmsRemind) {
		this.allowSmsRemind = allowSmsRemind;
	}

	public boolean isTransactType_2() {
		return transactType_2;
	}

	public void setTransactType_2(boolean transactType_2) {
		this.transactType_2 = transactType_2;
	}

	public boolean isTransactType_0() {
		return transactType_0;
	}

	public void setTransactType_0(boolean transactType_0) {
		this.transactType_0 = transactType_0;
	}

	public boolean isTransactType_3() {
		return transactType_3;
	}

	public void setTransactType_3(boolean transactType_3) {
		this.transactType_3 = transactType_3;
	}

	public boolean isTransactType_1() {
		return transactType_1;
	}

	public void setTransactType_1(boolean transactType_1) {
		this.transactType_1 = transactType_1;
	}

	public String getFormType() {
		return formType;
	}

	public void setFormType(String formType) {
		this.formType = formType;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityClass() {
		return activityClass;
	}

	public void setActivityClass(String activityClass) {
		this.activityClass = activityClass;
	}

	public String getTransitionId() {
		return transitionId;
	}

	/**
	 * Required by both restriction methods to find the transition.
	 */
	public void setTransitionId(String transitionId) {
		this.transitionId = transitionId;
	}
	
	public String getTransitionName() {
		return transitionName;
	}

	public void setTransitionName(String transitionName) {
		this.transitionName = transitionName;
	}

	public String getWfTransitionRestrictionPOId() {
		return wfTransitionRestrictionPOId;
	}

	public void setWfTransitionRestrictionPOId(String wfTransitionRestrictionPOId) {
		this.wfTransitionRestrictionPOId = wfTransitionRestrictionPOId;
	}

	public String getExpressname() {
		return expressname;
	}

	public void setExpressname(String expressname) {
		this.expressname = expressname;
	}

	public String getExpressdisplayname() {
		return expressdisplayname;
	}

	public void setExpressdisplayname(String expressdisplayname) {
		this.expressdisplayname = expressdisplayname;
	}
}
