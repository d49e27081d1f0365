/*
 * Maintains leave-type settings: a list page with paged JSON data, add and modify forms, save and
 * update, and single and batch deletion. Listing is limited to the session's domain and to the
 * records the caller may see under the right code. Save and update take the bound kqleavetype,
 * stamp it with the session's domain, user and org, and split the submitted "scopeIds" into user,
 * org and group id strings. They then reject the record if another record of the same leave type
 * already shares any user, org or group id. The add and modify forms both receive the same
 * code-to-name map of leave types from setLeaveMap.
 */
package com.cytenia.ezoffice.hrm.kq.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.hrm.kq.KQ_LEAVE_TYPE;
import com.cytenia.ezoffice.hrm.kq.bd.KQBD;
import com.cytenia.ezoffice.hrm.kq.po.KQLeaveTypePO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

@SuppressWarnings({ "unchecked" })
public class KQLeaveTypeAction extends BaseActionSupport {
    private static final long serialVersionUID = 1L;

    private static Logger logger = Logger.getLogger(KQLeaveTypeAction.class
	    .getName());

    public final static String MODULE_CODE = "KQLeaveTypeAction";
    public static final String PRIMARY_KEY = "id";
    public static final String RIGHT_CODE = "KQ*01*02";

    // Save and update dereference this object without a null check, so the request must have bound
    // it. kqleavetype_modify fills it by loading the record from the database.
    private KQLeaveTypePO kqleavetype;

    public KQLeaveTypePO getKqleavetype() {
	return kqleavetype;
    }

    public void setKqleavetype(KQLeaveTypePO kqleavetype) {
	this.kqleavetype = kqleavetype;
    }

    /**
     * 请假类型维护
     * 
     * @return
     * @throws Exception
     */
    public String kqleavetype_list() throws Exception {
	if (!judgeCallRight("", RIGHT_CODE)) {
	    return "noright";
	}
	return "kqleavetype_list";
    }

    /**
     * 请假类型列表页，异步获取数据
     * 
     * @return
     * @throws Exception
     */
    public String kqleavetype_list_data() throws Exception {
	HttpSession session = request.getSession(true);
	String domainId = session.getAttribute("domainId").toString();
	// The session domainId is concatenated straight into the HQL as a number literal.
	String whereSQL = "where po.domainId=" + domainId;
	Map varMap = new HashMap();

	String orderByFieldName = (request.getParameter("orderByFieldName") != null ? request
		.getParameter("orderByFieldName") : "");
	String orderByType = (request.getParameter("orderByType") != null ? request
		.getParameter("orderByType") : "");
	String order = "  order by po.id ";
	// only plain property names and a sort direction may reach the HQL
	if (orderByFieldName != null && !"".equals(orderByFieldName)
		&& orderByFieldName.matches("\\w+(\\.\\w+)*")
		&& ("".equals(orderByType) || "asc".equalsIgnoreCase(orderByType)
			|| "desc".equalsIgnoreCase(orderByType))) {
	    order = " order by po." + orderByFieldName + " " + orderByType;
	}
	int pageSize = CommonUtils.getUserPageSize(request);
	int currentPage = 0;
	if (request.getParameter("startPage") != null)
	    currentPage = Integer.parseInt(request.getParameter("startPage"));

	/** 对记录进行权限控制 */
	ManagerBD mbd = new ManagerBD();
	String curUserId = session.getAttribute("userId").toString();
	String curOrgId = session.getAttribute("orgId").toString();
	// The rights clause from ManagerBD is wrapped in parentheses so any OR inside it stays under
	// the domain AND. It is keyed on the record's create_org_id and create_user_id columns.
	whereSQL += " and ("
		+ mbd.getRightFinalWhere(curUserId, curOrgId, RIGHT_CODE
			+ "", "po.create_org_id", "po.create_user_id") + " )";

	// The display loop below depends on these positions: 1 is leaveType, 5 is isShow, 6 is
	// isSubmit and 7 is scopeName.
	String viewSQL = "po.id, po.leaveType, po.yearDays, po.monthDays, po.personDays, po.isShow, po.isSubmit, po.scopeName";
	String fromSQL = "from com.cytenia.ezoffice.hrm.kq.po.KQLeaveTypePO po";

	Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
		order);
	page.setPageSize(pageSize);
	page.setCurrentPage(currentPage);
	page.setVarMap(varMap);

	List list = page.getResultList();

	int pageCount = page.getPageCount();
	int recordCount = page.getRecordCount();

	// Raw column values are replaced with display text in place, after the pager counts have
	// already been read.
	for (int i = 0; i < list.size(); i++) {
	    Object[] obj = (Object[]) list.get(i);
	    // The stored leave-type code is turned into its name. A null code becomes an empty string.
	    obj[1] = obj[1] != null ? KQ_LEAVE_TYPE.getLeaveTypeName(obj[1]
		    .toString()) : "";
	    // Only the value "1" shows as 是. Anything else, including null, shows as 否.
	    obj[5] = obj[5] != null && "1".equals(obj[5].toString()) ? "是"
		    : "否";
	    obj[6] = obj[6] != null && "1".equals(obj[6].toString()) ? "是"
		    : "否";
	    // An empty scope name becomes &nbsp; so the table cell still renders.
	    obj[7] = obj[7] != null ? (obj[7].toString()) : "&nbsp;";

	    list.set(i, obj);
	}
	JacksonUtil util = new JacksonUtil();
	String json = util.writeArrayJSON(viewSQL, list, PRIMARY_KEY,
		MODULE_CODE);
	json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
		+ "},data:" + json + "}";
	printResult("success", json);
	return null;
    }

    /**
     * 请假类型维护添加操作
     * 
     * @return
     * @throws Exception
     */
    public String kqleavetype_add() throws Exception {
	if (!judgeCallRight("", RIGHT_CODE)) {
	    return "noright";
	}

	// A new record starts with an empty scope selection.
	request.setAttribute("scopeIds", "");

	// 获得请假种类名称
	Map leaveTypeMap = new HashMap();
	leaveTypeMap = setLeaveMap(leaveTypeMap);
	request.setAttribute("leaveTypeMap", leaveTypeMap);

	return "kqleavetype_add";
    }

    /**
     * KQLeaveTypePO保存
     * 
     * @return String
     * @throws Exception
     */
    public String kqleavetype_save() throws Exception {
	if (!judgeCallRight("", RIGHT_CODE)) {
	    return "noright";
	}
	// These session values overwrite whatever domain and creator fields the form bound.
	Long domainId = CommonUtils.getSessionDomainId(request);
	Long create_user_id = CommonUtils.getSessionUserId(request);
	Long create_org_id = CommonUtils.getSessionOrgId(request);

	kqleavetype.setDomainId(domainId);
	kqleavetype.setCreate_user_id(create_user_id);
	kqleavetype.setCreate_org_id(create_org_id);

	// The combined "scopeIds" value is split by ConversionString into separate user, org and group
	// strings.
	ConversionString conversionString = new ConversionString(request
		.getParameter("scopeIds"));
	String scopeUserIds = conversionString.getUserString();
	String scopeOrgIds = conversionString.getOrgString();
	String scopeGroupIds = conversionString.getGroupString();

	kqleavetype.setScopeUserIds(scopeUserIds);
	kqleavetype.setScopeOrgIds(scopeOrgIds);
	kqleavetype.setScopeGroupIds(scopeGroupIds);

	logger.debug("scopeUserIds::::"+scopeUserIds);
	logger.debug("scopeOrgIds::::"+scopeOrgIds);
	logger.debug("scopeGroupIds::::"+scopeGroupIds);
	
	boolean exist = false;
	CommonBD bd = new CommonBD();
	// The candidate clashes are every stored record with the same leaveType. A null leaveType
	// throws NullPointerException here.
	String hql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQLeaveTypePO po where po.leaveType="
		+ kqleavetype.getLeaveType().intValue();
	List rlist = bd.getListByHQL(hql);

	if (rlist != null && rlist.size() > 0) { // 有相同的 leaveType
	    for (int i = 0; i < rlist.size(); i++) {
		KQLeaveTypePO po = (KQLeaveTypePO) rlist.get(i);
		
		// Each scope string is normalised to comma form before comparison: user ids use "$", org
		// ids "*" and group ids "@". For example, "$12$$34$" collapses to "$12$34$" and then
		// becomes ",12,34,".
		boolean userSame = checkStringsame((scopeUserIds != null ? scopeUserIds
			.replaceAll("\\$\\$", "\\$").replaceAll("\\$", ",") : ""),
			(po.getScopeUserIds() != null ? po.getScopeUserIds()
				.replaceAll("\\$\\$", "\\$").replaceAll("\\$", ",")
				: ""));
		boolean orgSame = checkStringsame((scopeOrgIds != null ? scopeOrgIds
			.replaceAll("\\*\\*", "\\*").replaceAll("\\*", ",")
			: ""), (po.getScopeOrgIds() != null ? po
			.getScopeOrgIds().replaceAll("\\*\\*", "\\*")
			.replaceAll("\\*", ",") : ""));
		boolean groupSame = checkStringsame((scopeGroupIds != null ? scopeGroupIds
			.replaceAll("@@", "@").replaceAll("@", ",") : ""),
			(po.getScopeGroupIds() != null ? po.getScopeGroupIds()
				.replaceAll("@@", "@").replaceAll("@", ",")
				: ""));

		// An overlap in any one of the three categories is enough to reject.
		if (userSame || orgSame || groupSame) {
		    exist = true;
		    break;
		}
	    }
	}

	// On a clash the warning text is printed in place of "success", and nothing is saved.
	if (exist) {
	    printResult("适用范围中存在已经设置过该请假类别的组织、人员或群组！");
	    return null;
	}
	
	KQBD bd1 = new KQBD();
	bd1.savePO(kqleavetype);
	printResult("success");
	return null;
    }

    /**
     * 检查sourceStr与targetStr中是否含有相同的id
     * 
     * @param sourceStr
     *            String
     * @param targetStr
     *            String
     * @return boolean
     */
    public boolean checkStringsame(String sourceStr, String targetStr) {
	// Returns true when any non-empty comma-separated token of sourceStr appears in targetStr
	// enclosed in commas. The target therefore needs leading and trailing commas, which the
	// normalisation produces. Example: source ",12,34," gives tokens "", "12" and "34"; target
	// ",7,34," contains ",34,", so the result is true, while ",341," alone would not match.
	boolean flag = false;
	
	// An empty scope on either side never counts as a clash.
	if(sourceStr == null||sourceStr.length() == 0||targetStr == null||targetStr.length() == 0){
		return flag;
	}
	
	String str[] = sourceStr.split(",");
	if (str != null && str.length > 0) {
	    for (int i = 0; i < str.length; i++) {
		// The leading comma yields an empty first token, which is skipped here.
		if (str[i].length() > 0) {
		    if (targetStr.indexOf("," + str[i] + ",") >= 0) {
			flag = true;
			break;
		    }
		}
	    }
	}
	return flag;
    }

    public String kqleavetype_modify() throws Exception {
	// This right check passes MODULE_CODE, while the other methods pass an empty string.
	if (!judgeCallRight(MODULE_CODE, RIGHT_CODE)) {
	    return "noright";
	}
	KQBD bd = new KQBD();
	kqleavetype = bd.loadKQLeaveTypePO(new Long(request
		.getParameter(PRIMARY_KEY)));

	// The three stored scope strings are joined back to back in user, org, group order to pre-fill
	// the selector. An empty or null part contributes nothing.
	String scopeIds = "";
	scopeIds += (!CommonUtils.isEmpty(kqleavetype.getScopeUserIds()) ? kqleavetype
		.getScopeUserIds()
		: "");
	scopeIds += (!CommonUtils.isEmpty(kqleavetype.getScopeOrgIds()) ? kqleavetype
		.getScopeOrgIds()
		: "");
	scopeIds += (!CommonUtils.isEmpty(kqleavetype.getScopeGroupIds()) ? kqleavetype
		.getScopeGroupIds()
		: "");
	request.setAttribute("scopeIds", scopeIds);
	// 获得请假种类名称
	Map leaveTypeMap = new HashMap();
	leaveTypeMap = setLeaveMap(leaveTypeMap);
	request.setAttribute("leaveTypeMap", leaveTypeMap);

	return "kqleavetype_modify";
    }

    /**
     * KQLeaveTypePO保存
     * 
     * @return String
     * @throws Exception
     */
    public String kqleavetype_update() throws Exception {
	if (!judgeCallRight("", RIGHT_CODE)) {
	    return "noright";
	}

	// As in save, the domain and creator fields are reset from the session, so the updating user
	// is recorded as the creator.
	Long domainId = CommonUtils.getSessionDomainId(request);
	Long create_user_id = CommonUtils.getSessionUserId(request);
	Long create_org_id = CommonUtils.getSessionOrgId(request);

	kqleavetype.setDomainId(domainId);
	kqleavetype.setCreate_user_id(create_user_id);
	kqleavetype.setCreate_org_id(create_org_id);

	ConversionString conversionString = new ConversionString(request
		.getParameter("scopeIds"));
	String scopeUserIds = conversionString.getUserString();
	String scopeOrgIds = conversionString.getOrgString();
	String scopeGroupIds = conversionString.getGroupString();

	kqleavetype.setScopeUserIds(scopeUserIds);
	kqleavetype.setScopeOrgIds(scopeOrgIds);
	kqleavetype.setScopeGroupIds(scopeGroupIds);

	boolean exist = false;
	CommonBD bd = new CommonBD();
	// The record being edited is excluded by id so that its own stored scope cannot count as a
	// clash. This requires the bound kqleavetype to carry a non-null id.
	String hql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQLeaveTypePO po where po.leaveType="
		+ kqleavetype.getLeaveType().intValue()
		+ "  and po.id<>" + kqleavetype.getId().longValue();
	List rlist = bd.getListByHQL(hql);

	if (rlist != null && rlist.size() > 0) { // 有相同的 leaveType
	    for (int i = 0; i < rlist.size(); i++) {
		KQLeaveTypePO po = (KQLeaveTypePO) rlist.get(i);
		
		boolean userSame = checkStringsame((scopeUserIds != null ? scopeUserIds
			.replaceAll("\\$\\$", "\\$").replaceAll("\\$", ",") : ""),
			(po.getScopeUserIds() != null ? po.getScopeUserIds()
				.replaceAll("\\$\\$", "\\$").replaceAll("\\$", ",")
				: ""));
		boolean orgSame = checkStringsame((scopeOrgIds != null ? scopeOrgIds
			.replaceAll("\\*\\*", "\\*").replaceAll("\\*", ",")
			: ""), (po.getScopeOrgIds() != null ? po
			.getScopeOrgIds().replaceAll("\\*\\*", "\\*")
			.replaceAll("\\*", ",") : ""));
		boolean groupSame = checkStringsame((scopeGroupIds != null ? scopeGroupIds
			.replaceAll("@@", "@").replaceAll("@", ",") : ""),
			(po.getScopeGroupIds() != null ? po.getScopeGroupIds()
				.replaceAll("@@", "@").replaceAll("@", ",")
				: ""));

		if (userSame || orgSame || groupSame) {
		    exist = true;
		    break;
		}
	    }
	}

	if (exist) {
	    printResult("适用范围中存在已经设置过该请假类别的组织、人员或群组！");
	    return null;
	}
	
	new KQBD().modifyKQLeaveTypePO(kqleavetype);
	printResult("success");
	return null;
    }

    public String kqleavetype_delete() throws Exception {
	if (!judgeCallRight("", RIGHT_CODE)) {
	    return "noright";
	}
	KQBD bd = new KQBD();
	boolean result = bd.deleteKQLeaveTypePO(new Long(request
		.getParameter(PRIMARY_KEY)));
	// On a false result nothing is printed.
	if (result)
	    printResult("success");
	return null;
    }

    /**
     * 批量删除
     */
    public String kqleavetype_batch_delete() throws Exception {
	if (!judgeCallRight("", RIGHT_CODE)) {
	    return "noright";
	}
	KQBD bd = new KQBD();
	// The raw "id" parameter is passed through unparsed, and its format is whatever
	// batchDelKQLeaveTypePO accepts.
	boolean result = bd.batchDelKQLeaveTypePO(request
		.getParameter(PRIMARY_KEY));
	if (result)
	    printResult("success");
	return null;
    }

    // Puts the names for codes 0 to 11 and -1 into the given map, keyed by their string form, and
    // returns that same map. The forms can then look up a name from a submitted code string.
    public Map setLeaveMap(Map map) {
	map.put(String.valueOf(0), KQ_LEAVE_TYPE
		.getLeaveTypeName(0));
	map.put(String.valueOf(1), KQ_LEAVE_TYPE
		.getLeaveTypeName(1));
	map.put(String.valueOf(2), KQ_LEAVE_TYPE
		.getLeaveTypeName(2));
	map.put(String.valueOf(3), KQ_LEAVE_TYPE
		.getLeaveTypeName(3));
	map.put(String.valueOf(4), KQ_LEAVE_TYPE
		.getLeaveTypeName(4));
	map.put(String.valueOf(5), KQ_LEAVE_TYPE
		.getLeaveTypeName(5));
	map.put(String.valueOf(6), KQ_LEAVE_TYPE
		.getLeaveTypeName(6));
	map.put(String.valueOf(7), KQ_LEAVE_TYPE
		.getLeaveTypeName(7));
	map.put(String.valueOf(8), KQ_LEAVE_TYPE
		.getLeaveTypeName(8));
	map.put(String.valueOf(9), KQ_LEAVE_TYPE
		.getLeaveTypeName(9));
	map.put(String.valueOf(10), KQ_LEAVE_TYPE
		.getLeaveTypeName(10));
	map.put(String.valueOf(11), KQ_LEAVE_TYPE
		.getLeaveTypeName(11));
	map.put(String.valueOf(-1), KQ_LEAVE_TYPE
		.getLeaveTypeName(-1));
	return map;
    }
}
