/*
 * Manages attendance rules (KQRulePO) through list, add, save, modify, update, show, delete and a
 * name-duplicate check. The kqrule, ruleId, ruleName and ids properties are filled from request
 * parameters before each action runs and are read back by the views. The paged list only shows
 * rules whose creator falls within the current user's rights for RIGHT_CODE. Save stamps the
 * creator from the session so those rules later match that filter. Save and update both expand the
 * rule's range into a list of user ids before persisting.
 */
package com.cytenia.ezoffice.hrm.kq.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.hrm.kq.bd.KQBD;
import com.cytenia.ezoffice.hrm.kq.po.KQRulePO;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class KQRuleAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(KQRuleAction.class.getName());

	public static final String MODULE_CODE = "KQRuleAction";
	public static final String PRIMARY_KEY = "ruleId";
	public static final String RIGHT_CODE = "KQ*01*02";

	
	/**
	 * Bound from the form on save and update; replaced by the loaded rule in modify and show so
	 * the view can read it.
	 */
	private KQRulePO kqrule;
	/**
	 * Kept as a string and parsed to long where needed, so a non-numeric value throws
	 * NumberFormatException in delete, modify and show.
	 */
	private String ruleId;
	private String ruleName;
	private String ids;
	

	public KQRulePO getKqrule() {
		return kqrule;
	}

	public void setKqrule(KQRulePO kqrule) {
		this.kqrule = kqrule;
	}

	public String getRuleId() {
		return ruleId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public String kqrule_list() throws Exception {
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}

		return "kqrule_list";
	}

	public String kqrule_list_data() throws Exception {
		HttpSession session = request.getSession(true);
		session.getAttribute("domainId").toString();

		// "1=1" lets every later condition be appended uniformly with " and".
		String whereSQL = "where 1=1 ";
		Map varMap = new HashMap();

		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		// With no valid sort request the newest rules, those with the highest ruleId, come first.
		String order = "  order by po.ruleId desc ";
		// 排序字段和方向只接受合法标识符，防止HQL注入
		if (orderByFieldName != null && !"".equals(orderByFieldName)
				&& orderByFieldName.matches("[A-Za-z0-9_.]+") && orderByType.matches("(?i)(asc|desc)?")) {
			order = " order by po." + orderByFieldName + " " + orderByType;
		}

		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		ManagerBD mbd = new ManagerBD();
		String curUserId = session.getAttribute("userId").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		// ManagerBD builds the visibility condition from the user, org and right code against the
		// creator's org and id columns; the parentheses keep any OR inside it bound to the
		// preceding and.
		whereSQL +=  " and (" + mbd.getRightFinalWhere(curUserId, curOrgId, RIGHT_CODE, "po.ruleCreateEmpOrgId", "po.ruleCreateEmpId") + " )";
		
		// ruleId is the first column and matches PRIMARY_KEY, which writeArrayJSON uses as each
		// row's key.
		String viewSQL="po.ruleId,po.ruleName,po.ruleType,po.ruleException,po.ruleAlert,po.ruleAlertTime,po.ruleRange,po.ruleAddress,po.ruleScope,po.ruleLongitude,po.ruleLatitude,po.ruleWifiIpStr,po.ruleUuid,po.ruleMajor,po.ruleMinor,po.ruleDistance,po.ruleCreateEmpId,po.ruleCreateEmpName,po.ruleCreateEmpOrgId,po.ruleCreateEmpOrgName,po.ruleAlertType ";
		String fromSQL="from com.cytenia.ezoffice.hrm.kq.po.KQRulePO po ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);

		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		// No named parameters are used in this query, so the map stays empty.
		page.setVarMap(varMap);

		List<Object[]> list = page.getResultList();

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, list, PRIMARY_KEY, MODULE_CODE);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "}," + "data:" + json + "}";
		printResult("success", json);
		return null;
	}
	

	/**
	 * Only checks the right and routes to the add form; the rule itself is saved by kqrule_save.
	 */
	public String kqspeuser_add() throws Exception {
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		return "kqrule_add";
	}

	/**
	 * Creator id, org and names come from the session rather than the form. If any step throws,
	 * the exception is logged at debug level and nothing is printed, so the client gets no
	 * "success".
	 */
	public String kqrule_save() throws Exception {
		try{
			logger.debug("=====KQRuleAction保存考勤策略开始======");
			HttpSession session = request.getSession(true);
			String curUserId = session.getAttribute("userId").toString();
			String curOrgId = session.getAttribute("orgId").toString();
			String curUserName = session.getAttribute("userName").toString();
			String curOrgName = session.getAttribute("orgName").toString();
			kqrule.setRuleCreateEmpId(curUserId);
			kqrule.setRuleCreateEmpOrgId(curOrgId);
			kqrule.setRuleCreateEmpName(curUserName);
			kqrule.setRuleCreateEmpOrgName(curOrgName);
			
			//适用范围ids增加其人员ids
			UserBD userBD  = new UserBD();
			// Only when a range is given are its ids expanded through UserBD into
			// ruleRangeUserIds; otherwise whatever value was bound from the form stays.
			if(!CommonUtils.isEmpty(kqrule.getRuleRange())){
				String  tempCkfwids=userBD.getUserIdsByIdStr(kqrule.getRuleRangeIds());
				kqrule.setRuleRangeUserIds(tempCkfwids);
			}
			System.out.println("Address"+kqrule.getRuleAddress());
			System.out.println("Address"+kqrule.getRuleAlert());
			System.out.println("Address"+kqrule.getRuleAlertType());
			System.out.println("Address"+kqrule.getRuleCreateEmpId());
			System.out.println("Address"+kqrule.getRuleCreateEmpName());
			System.out.println("Address"+kqrule.getRuleCreateEmpOrgId());
			System.out.println("Address"+kqrule.getRuleCreateEmpOrgName());
			System.out.println("Address"+kqrule.getRuleException());
			System.out.println("Address"+kqrule.getRuleLatitude());
			System.out.println("Address"+kqrule.getRuleLongitude());
			System.out.println("Address"+kqrule.getRuleMajor());
			System.out.println("Address"+kqrule.getRuleMinor());
			System.out.println("Address"+kqrule.getRuleDistance());
			System.out.println("Address"+kqrule.getRuleScope());
			System.out.println("Address"+kqrule.getRuleAlertTime());
			System.out.println("Address"+kqrule.getRuleWifiIpStr());
			System.out.println("Address"+kqrule.getRuleRangeUserIds());
			System.out.println("Address"+kqrule.getRuleUuid());
			System.out.println("Address"+kqrule.getRuleName());
			System.out.println("Address"+kqrule.getRuleRange());
			System.out.println("Address"+kqrule.getRuleAlertTime());
			System.out.println("Address"+kqrule.getRuleAlertType());
			
			// Surrounding whitespace from the form is stripped before storing, e.g. " 1 " is saved
			// as "1".
			String alerttype = kqrule.getRuleAlertType();
			if(!CommonUtils.isEmpty(alerttype)){
				alerttype = alerttype.trim();
				kqrule.setRuleAlertType(alerttype);
			}
			
			new KQBD().savePO(kqrule);
			printResult(SUCCESS);
		}catch(Exception e){
			logger.debug("=====KQRuleAction保存考勤策略异常======Exception = "+e.getMessage());
		}
		logger.debug("=====KQRuleAction保存考勤策略结束======");
		return null;
	}
	
	public String kqrule_delete() throws Exception {
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		KQBD bd = new KQBD();
		// "success" is written only when KQBD reports the delete succeeded.
		boolean result = bd.deleteKQRulePO(Long.parseLong(ruleId));

		if (result) {
			printResult(SUCCESS);
		}
		return null;
	}
	
	
	public String kqrule_modify() throws Exception {
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		kqrule = new KQBD().loadKQRulePO(Long.parseLong(ruleId));
		// The alert type is also copied into a request attribute for the modify view.
		String ruleAlertType	=	kqrule.getRuleAlertType();
		request.setAttribute("ruleAlertType", ruleAlertType);
		return "kqrule_modify";
	}
	
	/**
	 * Unlike save, this does not re-stamp the creator fields, so the values bound with the form
	 * are what gets written.
	 */
	public String kqrule_update() throws Exception {
		try{
			logger.debug("=====KQRuleAction修改考勤策略开始======");
			//适用范围ids增加其人员ids
			UserBD userBD  = new UserBD();
			if(!CommonUtils.isEmpty(kqrule.getRuleRange())){
				String  tempCkfwids=userBD.getUserIdsByIdStr(kqrule.getRuleRangeIds());
				kqrule.setRuleRangeUserIds(tempCkfwids);
			}
			new KQBD().modifyKQRulePO(kqrule);
			printResult(SUCCESS);
		}catch(Exception e){
			logger.debug("=====KQRuleAction修改考勤策略异常======Exception = "+e.getMessage());
		}
		logger.debug("=====KQRuleAction修改考勤策略结束======");
		return null;
	}
	
	public String kqrule_batch_delete() throws Exception {
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		KQBD bd = new KQBD();
		boolean result = bd.batchDelKQRulePO(ids);
		if (result) {
			printResult(SUCCESS);
		}
		return null;
	}
	
	public String kqrule_show() throws Exception {
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}

		KQBD bd = new KQBD();
		kqrule = bd.loadKQRulePO(Long.parseLong(ruleId));
		request.setAttribute("ruleAlertType", kqrule.getRuleAlertType());
		return "kqrule_show";
	}
	
	
	/**
	 * Prints "1" if KQBD finds any rule matching the id and name, otherwise "0". An empty ruleId,
	 * as when adding a new rule, is sent as 0.
	 */
	public String isRepeat(){
		String result="0";
		Long uid=0l;
		if(!CommonUtils.isEmpty(ruleId)){
			uid=Long.parseLong(ruleId);
		}
		KQBD bd  = new KQBD();
		List<KQRulePO> list  = bd.isRepeat(uid,ruleName);

		if(list!=null&&list.size()>0){
			result="1";
		}
		printResult(result);
		return null;
	}
}
