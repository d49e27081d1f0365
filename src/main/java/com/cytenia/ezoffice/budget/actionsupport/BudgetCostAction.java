/*
 * Serves the budget-cost pages. These list section budgets per year, show, add, edit, save and
 * update a section's yearly subject amounts, delete them together with their workflow instances,
 * and cancel their approval workflow. Request parameters and the Struts-bound fields sectionid,
 * costyear, subjectid, sectionname and budgetCostPO feed helper methods that query BudgetBD and
 * put maps and lists on the request for the view named by the returned result. Methods that return
 * null print "success" or JSON through printResult instead. Many helpers overwrite the shared
 * sectionid and costyear fields from the request, so later steps in the same call read those
 * rewritten values. save, update, delete and list2 need userId, userName, orgId, orgName and
 * domainId in the session.
 */
package com.cytenia.ezoffice.budget.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.budget.bd.BudgetBD;
import com.cytenia.ezoffice.budget.common.util.CharacterTools;
import com.cytenia.ezoffice.budget.po.BudgetCostApplyPO;
import com.cytenia.ezoffice.budget.po.BudgetCostPO;
import com.cytenia.ezoffice.budget.po.BudgetCostWorkFlowInfoPO;
import com.cytenia.ezoffice.budget.po.BudgetCostWorkFlowPO;
import com.cytenia.ezoffice.budget.po.BudgetSectionPO;
import com.cytenia.ezoffice.budget.po.BudgetSubjectPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * Uses request, printResult, judgeCallRight, setStartInfo, setUpdateInfo and p_wf_mainLinkFile
 * from its base class hierarchy rather than declaring them.
 */
public class BudgetCostAction extends BPMOpenFlowBaseAction  {
	private static final long serialVersionUID = 1L;
	
	private static Logger logger = Logger.getLogger(BudgetSectionAction.class.getName());

	/**
	 * Working PO shared between steps of a call; save, update and reload read its year and cost
	 * control, so it must be bound from the form through its setter before those run.
	 */
	private BudgetCostPO budgetCostPO;
	private String costid;
	/**
	 * May arrive as a comma list with a trailing comma, which is why callers strip the last comma
	 * before splitting or parsing it.
	 */
	private String sectionid;
	private String sectionname;
	/**
	 * Helpers reset this from the costyear parameter, so its value reflects the last helper that
	 * ran.
	 */
	private String costyear;
	private String budgetReason;
	private String subjectid;
	/**
	 * View mode: "add" or "edit" here, or the raw action parameter in cancelWorkflow.
	 */
	private String action;
	//当前操作标识
	private String flag;
	public BudgetCostAction() {
		super();
	}
	
	/**
	 * Passed to JacksonUtil.writeArrayJSON in list2 together with the sectionid column.
	 */
	public static final String MODULE_CODE = "BudgetCostAction";
    EncryptUtil encryptUtil = new EncryptUtil();
	/**
	 * 功能：删除预算申请
	 * @return
	 * @throws Exception
	 */
	public String delete() throws Exception {
		// toString on the userId attribute throws if the session lacks it, before anything is
		// deleted.
		HttpSession session = request.getSession(true); 
		String userId = session.getAttribute("userId").toString();
		BudgetBD bd = new BudgetBD();
		//获得要删除的年和部门id
		sectionid = request.getParameter("sectionid") == null ? "" : request.getParameter("sectionid").trim(); 
		// A literal "null" text is treated like a missing year.
		costyear = request.getParameter("costyear") == null || "null".equalsIgnoreCase(request.getParameter("costyear")) ? "" : request.getParameter("costyear").trim();
		 // Stays true when no section is given, so an empty request still prints success without
		 // deleting anything.
		 boolean result = true;
		 if(!"".equals(sectionid) && !"null".equalsIgnoreCase(sectionid)){
			 // Several sections can be deleted at once, e.g. "3,5," becomes ["3","5"] after the
			 // trailing comma is stripped.
			 String[] sectionidArr = CharacterTools.getStripLastCommaStr(sectionid).split(",");
			 for(int j=0;j<sectionidArr.length;j++){
			 BudgetCostWorkFlowPO po = bd.getWorkflowpoByCostyearAndSectionid(costyear,sectionidArr[j]);			
			 // A section with no workflow row for the year has no process instances to remove; it
			 // is skipped here but its budget rows are still deleted below.
			 if(po == null){
				 continue;
			 }
			 // Finds every workflow-info row linked to this section-year workflow; each row's id
			 // is the process instance that is then deleted through BPMInstanceBD.
			 String sql = new StringBuilder(" select po from com.cytenia.ezoffice.budget.po.BudgetCostWorkFlowInfoPO po ")
					.append(" where po.workflowId=").append(po.getId()).toString();
			 List list = bd.getListByHQL(sql);
			 	BPMInstanceBD wBD = new BPMInstanceBD();
			// All process instances are deleted first, and only then are the budget rows of every
			// listed section removed in one deleteBudgetCost call.
			if(list !=null && list.size()>0){
				for(int i =0;i<list.size();i++){
					BudgetCostWorkFlowInfoPO wfPO = (BudgetCostWorkFlowInfoPO)list.get(i);
					//彻底删除工作流
					wBD.deleteProcessInstance("400", wfPO.getId()+"", userId);
				}
			}			
			 }
			//真正删除
			result = bd.deleteBudgetCost(CharacterTools.getStripLastCommaStr(sectionid),costyear);
		 }
		 // Only a true result prints success; otherwise the response body stays empty.
		 if(result){
			 printResult("success"); 
		 }
		return null;
	}
	/**
	 * 功能：预算调整的月份显示
	 * @return
	 * @throws Exception
	 */
	public String viewMonth() throws Exception {
		logger.debug("BudgetCostAction+++++viewMonth开始");
		// The month view always opens in edit mode.
		flag = "viewMonth";
		action = "edit";
		List list = CharacterTools.getNianOptions();
		request.setAttribute("nianOptions", list);
		budgetCostPO = new BudgetCostPO();
		// This local shadows the field and serves only the numeric check; getApplyViewMonth
		// rereads the parameter itself.
		String costyear = request.getParameter("costyear") == null ? "" : request.getParameter("costyear").trim();
		logger.debug("BudgetCostAction+++++costyear"+costyear);
		// Years that EncryptUtil.isNumeric rejects end with the illegal result before any query
		// runs.
		if (!EncryptUtil.isNumeric(costyear)) {
			return "illegal";
		}
		getApplyViewMonth(budgetCostPO, request);
		logger.debug("BudgetCostAction+++++viewMonth结束");
		return "viewMonth";
	}
	/**
	 * 功能：查看预算明细
	 * @return
	 * @throws Exception
	 */
	public String view() throws Exception {
		flag = "view";
		List list = CharacterTools.getNianOptions();
		request.setAttribute("nianOptions", list);
		budgetCostPO = new BudgetCostPO();
		// setBudgetCostPo fixes year and creator first; getBudgetCostPo then loads the subject
		// amounts into request attributes and copies the stored cost control onto the PO.
		budgetCostPO = setBudgetCostPo(budgetCostPO, request);
		getBudgetCostPo(budgetCostPO, request);
		Map applyMap = new HashMap();
		// Each row is an Object[] holding apply, section and subject POs; appIdMap makes each
		// apply id count once even if it appears in several rows.
		List applyList = getBudgetCostApply(request);
		Map appIdMap = new HashMap();
		for(int k = 0;k<applyList.size();k++){
			Object[] obj = (Object[])applyList.get(k);
			BudgetCostApplyPO apply = (BudgetCostApplyPO)obj[0];
			BudgetSectionPO secion = (BudgetSectionPO)obj[1];
			BudgetSubjectPO subject = (BudgetSubjectPO)obj[2];
			String applyId = apply.getApplyid()+"";
			if(appIdMap.get(applyId) == null){
				appIdMap.put(applyId, applyId);
				// Totals are per section and subject across all months, e.g. applies of 100 and 50
				// on section 3, subject 7 give "3_7" -> 150.0.
				String key = secion.getSectionid()+"_"+subject.getSubjectid();
				double amount = apply.getApplyamount();
				if(applyMap.get(key) != null){
					amount = amount + ((Double)applyMap.get(key)).doubleValue();
				}
				applyMap.put(key, new Double(amount));
			}
		}
		request.setAttribute("apply", applyMap);
		return "view";
	}
	/**
	 * 功能：调整预算的信息显示
	 * @return
	 * @throws Exception
	 */
	public String viewMonthAdjust() throws Exception {
		flag = "viewMonthAdjust";
		costyear = request.getParameter("costyear") == null ? "" : request.getParameter("costyear");
		if (!EncryptUtil.isNumeric(costyear)) {
			return "illegal";
		}
		// Kept on the field for the view; getApplyViewMonth reads sectionid from the request
		// again.
		sectionid = request.getParameter("sectionid") == null ? "" : request.getParameter("sectionid").trim(); 
		budgetCostPO = new BudgetCostPO();
		getApplyViewMonth(budgetCostPO,request);
		return "viewMonthAdjust";
	}
	/**
	 * 功能：调整预算步骤
	 * @param po
	 * @param request
	 */
	public void getApplyViewMonth(BudgetCostPO po, HttpServletRequest request) {
		BudgetBD bd = new BudgetBD();
		po = setBudgetCostPo(po, request);
		getBudgetCostPo(po, request);
		Map applyMap = new HashMap();
		Map costMap = new HashMap();
		Map appMap = new HashMap();
		String idTotalBudget = request.getParameter("idTotalBudget") == null ? "" :request.getParameter("idTotalBudget").toString();
		List applyList = getBudgetCostApply(request);
		for(int k = 0;k<applyList.size();k++){
			Object[] obj = (Object[])applyList.get(k);
			BudgetCostApplyPO apply = (BudgetCostApplyPO)obj[0];
			BudgetSectionPO secion = (BudgetSectionPO)obj[1];
			BudgetSubjectPO subject = (BudgetSubjectPO)obj[2];
			BudgetCostPO cost = (BudgetCostPO)obj[3];
			if(idTotalBudget.equals("") && subject.getIsTotalBudget() != null && subject.getIsTotalBudget().intValue() == 1){
				idTotalBudget = "idTotalBudget";
			}
			String appId = apply.getApplyid()+"";
			// The monthly key is section_subject_applyyear_applymonth, e.g. section 3, subject 7,
			// year Y, month 5 gives "3_7_Y_5"; key_y drops the month and uses the cost year,
			// giving "3_7_Y".
			String key = secion.getSectionid()+"_"+subject.getSubjectid()+"_"+apply.getApplyyear()+"_"+apply.getApplymonth();
			String key_y = secion.getSectionid()+"_"+subject.getSubjectid()+"_"+cost.getCostyear();
			// Subjects with period 1 are budgeted per year, so their cost goes under the yearly
			// key; all others are stored per month. A later row overwrites an earlier cost for the
			// same key.
			if(subject.getSubjectperiod().doubleValue() == 1){
				costMap.put(key_y, cost.getCostamount());
			}else{
				costMap.put(key, cost.getCostamount());
			}
			// Each apply id is summed once, into the same yearly or monthly key chosen for its
			// cost, so the cost and apply maps share keys.
			if(appMap.get(appId)==null){
				appMap.put(appId, appId);
				double amount = apply.getApplyamount();
				if(subject.getSubjectperiod().doubleValue() == 1){
					if(applyMap.get(key_y) != null){
						amount = amount + ((Double)applyMap.get(key_y)).doubleValue();
					}
				}else{
					if(applyMap.get(key) != null){
						amount = amount + ((Double)applyMap.get(key)).doubleValue();
					}
				}
				if(subject.getSubjectperiod().doubleValue() == 1){
					applyMap.put(key_y, new Double(amount));
				}else{
					applyMap.put(key, new Double(amount));
				}
			}
		}
		// Reread from the request rather than the fields; an empty or non-numeric sectionid makes
		// new Long throw at the next query.
		String costyear = request.getParameter("costyear") == null ? "" : request.getParameter("costyear").trim();			
		String sectionid = request.getParameter("sectionid") == null ? "" : request.getParameter("sectionid").trim();
		Date date=new Date();
		// Date.getMonth is zero-based, so adding 1 passes the current month as 1 to 12; the result
		// is exposed as idTotalBudgetMap.
		Map map = bd.getLJBudgetCost(costyear, (date.getMonth()+1)+"", new Long(sectionid));
		request.setAttribute("idTotalBudgetMap", map);
		request.setAttribute("cost",costMap);
		request.setAttribute("apply",applyMap);		
		
	}
	/**
	 * 功能：查看申请预算的所有列表信息
	 * @return
	 * @throws Exception
	 */
	public String viewDetail() throws Exception {
		flag = "viewDetail";
		List list = CharacterTools.getNianOptions();
		request.setAttribute("nianOptions", list);
		List data = new ArrayList();
		List applyList = getBudgetCostApply(request);
		Map appMap = new HashMap();
		for(int k = 0;k<applyList.size();k++){
			Object[] obj = (Object[])applyList.get(k);
			BudgetCostApplyPO apply = (BudgetCostApplyPO)obj[0];
			BudgetSectionPO secion = (BudgetSectionPO)obj[1];
			BudgetSubjectPO subject = (BudgetSubjectPO)obj[2];
			BudgetCostPO cost = (BudgetCostPO)obj[3];
			String appId = apply.getApplyid()+"";
			String key = secion.getSectionid()+"_"+subject.getSubjectid()+"_"+apply.getApplyyear()+"_"+apply.getApplymonth();
			String key_y = secion.getSectionid()+"_"+subject.getSubjectid()+"_"+cost.getCostyear();
			
			// Only the first row per apply id is kept, so the detail list shows each application
			// once.
			if(appMap.get(appId) == null){
				appMap.put(appId, appId);
				data.add(obj);
			}
		}
		request.setAttribute("data", data);
		return "viewDetail";
	}
	/**
	 * 功能：获得申请的数据
	 * @param request
	 * @return
	 */
	public List getBudgetCostApply(HttpServletRequest request){
		List list = new ArrayList();
		// Overwrites the costyear, sectionid and subjectid fields, which the calling action then
		// sees.
		costyear = request.getParameter("costyear") == null ? "" : request.getParameter("costyear").trim();
		sectionid = request.getParameter("sectionid") == null ? "" : request.getParameter("sectionid").trim();
		subjectid = request.getParameter("subjectid") == null ? "" : request.getParameter("subjectid").trim();
		// adjustyear serves as the year when costyear is blank.
		if("".equals(costyear)){
			costyear = request.getParameter("adjustyear") == null ? "" : request.getParameter("adjustyear").trim();
		}
		// Without both a section and a year an empty list is returned, so callers' loops do
		// nothing; a blank subjectid is passed through as is.
		if(!"".equals(sectionid) && !"".equals(costyear)){
			BudgetBD bd = new BudgetBD();
			 list = bd.getBudgetCostApplyByPara(sectionid, costyear,subjectid);
		}
		return list;
	}

	/**
	 * 功能：取消工作流操作程序
	 * @return
	 * @throws Exception
	 */
	public String cancelWorkflow() throws Exception {
		flag = "cancelWorkflow";
		action = request.getParameter("action");
		// search and workTitle are echoed to the cancel page unchanged.
		request.setAttribute("search", request.getParameter("search"));
		request.setAttribute("workTitle", request.getParameter("workTitle"));
		// The condition reduces to action not being "deltable0"; for "deltable0" nothing is
		// cancelled and only the page attributes are set.
		if(!("deltable0".equals(action) && "1".equals(request.getParameter("deltable00"))) && !"deltable0".equals(action)){
			BudgetBD bd = new BudgetBD();
			String cancelReason = request.getParameter("cancelReason");
			String tableId = request.getParameter("p_wf_tableId");
			//记录id
			String recordId = request.getParameter("p_wf_recordId");
			//审批文件
			String title = request.getParameter("fileTitle");
			String workId = request.getParameter("p_wf_workId");
			// Read from the same p_wf_recordId parameter as recordId, so both arguments carry the
			// record id.
			String processId = request.getParameter("p_wf_recordId");
			bd.cancelWorkflow(recordId,tableId,processId,workId,title,cancelReason);
		}
		return "cancelpage";
	}


	/**
	 * 功能：修改一般预算
	 * @return
	 * @throws Exception
	 */
	public String toModi() throws Exception {
		flag = "toModi";
		Map flowMap=new HashMap();
		// Workflow edit state is prepared by the inherited setUpdateInfo before the resubmit check
		// can return early.
		setUpdateInfo(flowMap);
		List list = CharacterTools.getNianOptions();
		request.setAttribute("nianOptions", list);
		action = "edit";
		sectionid = request.getParameter("sectionid") == null ? "" : request.getParameter("sectionid").trim();
		sectionname = request.getParameter("sectionname") == null ? "" : request.getParameter("sectionname").trim();
		costyear = request.getParameter("costyear") == null ? "" : request.getParameter("costyear").trim();
		BudgetBD bd = new BudgetBD();
		budgetCostPO = new BudgetCostPO();
		String record = request.getParameter("p_wf_recordId") == null ? "" : request.getParameter("p_wf_recordId").trim();
		String resubmit = request.getParameter("resubmit") == null ? "" : request.getParameter("resubmit").trim();
		// A resubmit hands the whole request to toAdd, which rebuilds the start-workflow state and
		// returns the toAdd view.
		if("1".equals(resubmit)){
			return toAdd();
		}
		// When opened from a workflow record, the linked workflow row supplies section, year and
		// section name, overriding the request parameters.
		if(!"".equals(record)){
			String sql = new StringBuilder(" select po from com.cytenia.ezoffice.budget.po.BudgetCostWorkFlowInfoPO po ")
					.append(" where po.id=").append(Long.valueOf(record)).toString();
			List list1 = bd.getListByHQL(sql);
			BudgetCostWorkFlowInfoPO wfPO = new BudgetCostWorkFlowInfoPO();
			if(list1 != null && list1.size() >0){
				wfPO = (BudgetCostWorkFlowInfoPO)list1.get(0);
			}
			BudgetCostWorkFlowPO budgetCostWorkFlowPO = bd.loadWorkflowStatus(wfPO.getWorkflowId());
			if(budgetCostWorkFlowPO != null){
				sectionid = budgetCostWorkFlowPO.getSectionId().toString();
				costyear = budgetCostWorkFlowPO.getCostYear();
				BudgetSectionPO budgetSectionPO = bd.getBudgetSectionPO(new Long(sectionid));
				sectionname = budgetSectionPO.getSectionname();
			}
		}
		budgetCostPO.setCostyear(costyear);
		Map map = new HashMap();
		if(sectionid != null && 
			costyear != null && 
				!"".equals(sectionid) && 
				!"".equals(costyear)){
			
			// Loaded before the cost list; its budget reason is used only when cost rows exist.
			BudgetCostWorkFlowPO budgetCostWorkFlowPO = bd.getWorkflowpoByCostyearAndSectionid(costyear,sectionid);
			
			map = bd.getSubjectCostMap(sectionid,costyear);
			List myList = bd.getBudgetCostList(CharacterTools.getStripLastCommaStr(sectionid), costyear);
			if(myList.size()>0){
				Object[] data = (Object[])myList.get(0);
				// The first cost row becomes the PO shown on the form.
				budgetCostPO = (BudgetCostPO)data[0];
				BudgetSectionPO section = (BudgetSectionPO)data[1];
				budgetReason = budgetCostWorkFlowPO.getBudgetReason();
			}
		}
		// Both attributes are null when section or year is blank, since map then stays an empty
		// HashMap.
		request.setAttribute("subjectCostMap",map.get("totalMap"));
		request.setAttribute("subjectCostList",map.get("totalList"));
		return "toModi";
	}
	/**
	 * 功能：发布一般预算申请
	 * @return
	 * @throws Exception
	 */
	public String toAdd() throws Exception {
		flag = "toAdd";
		Map flowMap=new HashMap();
		// Prepares the start-of-workflow state through the inherited setStartInfo before the
		// approval link is set.
		setStartInfo(flowMap);
		//审批后返回的修改页面
		p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()+"/budgetCost!toModi.action";
		List list = CharacterTools.getNianOptions();
		request.setAttribute("nianOptions", list);
		action = "add";
		sectionid = request.getParameter("sectionid") == null ? "" : request.getParameter("sectionid").trim();
		sectionname = request.getParameter("sectionname") == null ? "" : request.getParameter("sectionname").trim();
		costyear = request.getParameter("costyear") == null ? "" : request.getParameter("costyear").trim();
		BudgetBD bd = new BudgetBD();
		budgetCostPO = new BudgetCostPO();
		String record = request.getParameter("p_wf_recordId") == null ? "" : request.getParameter("p_wf_recordId").trim();
		// From a workflow record the linked workflow row supplies section and year; if the info
		// row or its workflow is gone, isDelete=yes is set and the page returns without loading
		// costs.
		if(!"".equals(record)){

			String sql = new StringBuilder(" select po from com.cytenia.ezoffice.budget.po.BudgetCostWorkFlowInfoPO po ")
					.append(" where po.id=").append(Long.valueOf(record)).toString();
			List list1 = bd.getListByHQL(sql);
			BudgetCostWorkFlowPO budgetCostWorkFlowPO = null;
			if(list1 != null && list1.size() >0){
				budgetCostWorkFlowPO = bd.loadWorkflowStatus(((BudgetCostWorkFlowInfoPO)list1.get(0)).getWorkflowId());
			}
			if(budgetCostWorkFlowPO==null){
				request.setAttribute("isDelete","yes");
				return "toAdd";
			}
			sectionid = budgetCostWorkFlowPO.getSectionId()+"";
			costyear = budgetCostWorkFlowPO.getCostYear();
		}
		Map map = new HashMap();
		if(sectionid != null && 
			costyear != null && 
				!"".equals(sectionid) && 
				!"".equals(costyear)){
			BudgetCostWorkFlowPO budgetCostWorkFlowPO = bd.getWorkflowpoByCostyearAndSectionid(costyear,sectionid);
			map = bd.getSubjectCostMap(sectionid,costyear);
			List myList = bd.getBudgetCostList(CharacterTools.getStripLastCommaStr(sectionid), costyear);
			// Existing cost rows supply the stored section name and id; with none, setBudgetCostPo
			// fills year and creator for a new budget.
			if(myList.size()>0){
				Object[] data = (Object[])myList.get(0);
				budgetCostPO = (BudgetCostPO)data[0];
				BudgetSectionPO section = (BudgetSectionPO)data[1];
				sectionname = budgetCostPO.getSection().getSectionname();
				sectionid = budgetCostPO.getSection().getSectionid().toString();
				budgetReason = budgetCostWorkFlowPO.getBudgetReason();
			}else{
				budgetCostPO = setBudgetCostPo(budgetCostPO,request);
			}
		}
		// Cost control is forced to 1 on this page, even when an existing PO was loaded.
		budgetCostPO.setCostcontrol(new Integer(1));
		request.setAttribute("subjectCostMap",map.get("totalMap"));
		request.setAttribute("subjectCostList",map.get("totalList"));
		return "toAdd";
	}
	/**
	 * 功能：修改一般预算
	 * @return
	 * @throws Exception
	 */
	public String update() throws Exception {
		flag = "update";
		HttpSession session = request.getSession(true);
		long result = -1;
		// A missing total becomes "0" so Double.valueOf below succeeds.
		String ttotal_total = request.getParameter("ttotal_total")==null?"0":request.getParameter("ttotal_total").trim();
		TimeZone zone = TimeZone.getTimeZone("GMT+8"); 
		Calendar cal = Calendar.getInstance(zone);
		// A comma list of subjectId_category entries, e.g. "7_a,7_b,9_c". Entries sharing a
		// subject are merged into 7 -> "b,a" and 9 -> "c", and only the subject ids are used
		// afterwards. An entry without an underscore makes keysSp[1] throw.
		String subjectIdsKey = request.getParameter("subjectIdsKey");
		if(!"".equals(subjectIdsKey)){
			String[] keys = subjectIdsKey.split(",");
			Map subjectMap = new HashMap();
			for(int k = 0;k<keys.length;k++){
				String[] keysSp = keys[k].split("_");
				String key = keysSp[0];//科目ID
				String value = keysSp[1];//预算分类字符串
				if(subjectMap.get(key) != null){
					value = value+","+subjectMap.get(key).toString();			
				}
				subjectMap.put(key, value);
			}
			List dataList = new ArrayList();
			DecimalFormat   decimalFormat=new   DecimalFormat( "0.0000" ); 
			Iterator it = subjectMap.entrySet().iterator();
			while(it != null && it.hasNext()){	
				Map.Entry entry = (Map.Entry)it.next();  
				String key = entry.getKey().toString();
				String yue[] = new String[12];
				String isYear = "0";
				String key_year ="0";
				// With no key_year parameter, the twelve inputs key_0 to key_11 are read. Blanks
				// stay empty and numbers become four-decimal text, e.g. "12.5" -> "12.5000".
				if(request.getParameter(key+"_year") == null){ //没有年度值时按月取值
					for(int k = 0;k<yue.length;k++){
						yue[k] = request.getParameter(key+"_"+k)==null?"":request.getParameter(key+"_"+k).trim();
						if(!"".equals(yue[k])){
							double yueVAL = Double.parseDouble(yue[k]);
							yue[k] = decimalFormat.format(yueVAL);
						}
					}
					isYear = "0";
				}else{//按年平均
					key_year = request.getParameter(key+"_year").trim();
					if(!"".equals(key_year)){
						double yearVAL = Double.parseDouble(key_year);
						for(int k = 0;k<yue.length;k++){
							yue[k] = decimalFormat.format(yearVAL/12);
						}
					}
					isYear = "1";
				}
				// Row layout: subject id, month strings, yearly flag "1" or "0", and the raw
				// yearly text.
				Object[] data = new Object[4];
				data[0] = key;
				data[1] = yue;
				data[2] = isYear;
				data[3] = key_year;
				dataList.add(data);
			}
			String subjectids[] = new String[dataList.size()];
			BudgetCostPO pos[] = new BudgetCostPO[dataList.size()];
			for(int k = 0;k<dataList.size();k++){
				Object data[] = (Object[])dataList.get(k);
				String key = data[0].toString();
				String yue[] = (String[])data[1];
				BudgetCostPO po = new BudgetCostPO();
				// Owner, organisation and domain come from the session; a missing attribute throws
				// NullPointerException.
				po.setEmpId(Long.valueOf(session.getAttribute("userId").toString()));
				if(po.getEmpName()==null){
					po.setEmpName(session.getAttribute("userName").toString());
				}
				if(po.getOrgId()==null){
					po.setOrgId(Long.valueOf(session.getAttribute("orgId").toString()));
				}
				if(po.getOrgName()==null){
					po.setOrgName(session.getAttribute("orgName").toString());
				}
				if(po.getDomainId()==null){
					po.setDomainId(Long.valueOf(session.getAttribute("domainId").toString()));
				}
				// For yearly rows, fullData fills the spread months, then costamount is set to the
				// typed yearly total (0.0 when blank), replacing any amount fullData set.
				if("1".equals(data[2].toString())){
					po = po.fullData(yue,po);
					if(data[3] != null && data[3].toString()!= null && !"".equals(data[3].toString())){
						po.setCostamount(Double.parseDouble(data[3].toString()));
					}
					else{
						po.setCostamount(0.0);
					}
				}else{
					po = po.fullData(yue,po);
				}
				// Year and cost control come from the form-bound budgetCostPO, so it must be
				// populated before update runs.
				po.setCostyear(budgetCostPO.getCostyear());
				po.setCostcreator(session.getAttribute("userName").toString());
				po.setCostcreatorid(Long.valueOf(session.getAttribute("userId").toString()));
				// getTime returns the current instant whatever the calendar's time zone, and
				// because the calendar is built once, every PO in a call shares that creation
				// time.
				po.setCostcreatdate(cal.getTime());
				po.setCostcontrol(budgetCostPO.getCostcontrol());
				pos[k] = po;
				subjectids[k] = key;
			}
			BudgetBD bd = new BudgetBD();
			// sectionid is the form-bound field and must parse as a long; a result of -1 leaves
			// the response empty.
			result = bd.updateBudgetCost(new Long(sectionid),subjectids,budgetCostPO.getCostyear(),pos,Double.valueOf(ttotal_total),new Integer(0),"");
		}
		// result stays -1 when subjectIdsKey is empty, so nothing is printed.
		if(result != -1){
			printResult("success"); 
		}
		return null;
	}
	/**
		 * 功能：预算年编辑或者查看
		 * @return
		 * @throws Exception
		 */
	public String edit() throws Exception {
	    flag = "edit";
		budgetCostPO = new BudgetCostPO();
		// The trailing comma is stripped before the numeric check, so a value like "Y," is tested
		// as "Y".
		costyear = CharacterTools.getStripLastCommaStr(request.getParameter("costyear") == null ? "" : request.getParameter("costyear"));
		if (!EncryptUtil.isNumeric(costyear)) {
			return "illegal";
		}
		// Year and creator are set before getBudgetCostPo loads amounts and cost control, which is
		// the order the edit view needs.
		budgetCostPO = setBudgetCostPo(budgetCostPO, request);
		getBudgetCostPo(budgetCostPO, request);
		List list = CharacterTools.getNianOptions();
		request.setAttribute("nianOptions", list);
		action = "edit";
		request.setAttribute("costyear", budgetCostPO.getCostyear());
		 return "load";
	}
	/**
	 * 功能：保存预算编制
	 * @return
	 * @throws Exception
	 */
	public String save() throws Exception {
		HttpSession session = request.getSession(true);
		long result = -1;
		// Parsing matches update: subject keys are grouped, monthly or yearly inputs become twelve
		// four-decimal strings, and one PO is built per subject.
		String subjectIdsKey = request.getParameter("subjectIdsKey");
		String ttotal_total = request.getParameter("ttotal_total")==null?"0":request.getParameter("ttotal_total").trim();
		if(!"".equals(subjectIdsKey)){
			String[] keys = subjectIdsKey.split(",");
			Map subjectMap = new HashMap();
			for(int k = 0;k<keys.length;k++){
				String[] keysSp = keys[k].split("_");
				String key = keysSp[0];//科目ID
				String value = keysSp[1];//预算分类字符串
				if(subjectMap.get(key) != null){
					value = value+","+subjectMap.get(key).toString();			
				}
				subjectMap.put(key, value);
			}
			List dataList = new ArrayList();
			DecimalFormat   decimalFormat=new   DecimalFormat( "0.0000" ); 
			Iterator it = subjectMap.entrySet().iterator();
			while(it != null && it.hasNext()){	
				Map.Entry entry = (Map.Entry)it.next();  
				String key = entry.getKey().toString();
				String yue[] = new String[12];
				String isYear = "0";
				String key_year ="0";
				if(request.getParameter(key+"_year") == null){ //没有年度值时按月取值
					for(int k = 0;k<yue.length;k++){
						yue[k] = request.getParameter(key+"_"+k)==null?"":request.getParameter(key+"_"+k).trim();
						if(!"".equals(yue[k])){
							double yueVAL = Double.parseDouble(yue[k]);
							yue[k] = decimalFormat.format(yueVAL);
						}
					}
					isYear = "0";
				}else{//按年平均
					key_year = request.getParameter(key+"_year").trim();
					if(!"".equals(key_year)){
						double yearVAL = Double.parseDouble(key_year);
						for(int k = 0;k<yue.length;k++){
							yue[k] = decimalFormat.format(yearVAL/12);
						}
					}
					isYear = "1";
				}
				Object[] data = new Object[4];
				data[0] = key;
				data[1] = yue;
				data[2] = isYear;
				data[3] = key_year;
				dataList.add(data);
			}
			String subjectids[] = new String[dataList.size()];
			BudgetCostPO pos[] = new BudgetCostPO[dataList.size()];
			// One calendar for the whole save, so all POs share the same creation time.
			TimeZone zone = TimeZone.getTimeZone("GMT+8"); 
			Calendar cal = Calendar.getInstance(zone);
			for(int k = 0;k<dataList.size();k++){
				Object data[] = (Object[])dataList.get(k);
				String key = data[0].toString();
				String yue[] = (String[])data[1];
				BudgetCostPO po = new BudgetCostPO();
				po.setEmpId(Long.valueOf(session.getAttribute("userId").toString()));
				if(po.getEmpName()==null){
					po.setEmpName(session.getAttribute("userName").toString());
				}
				if(po.getOrgId()==null){
					po.setOrgId(Long.valueOf(session.getAttribute("orgId").toString()));
				}
				if(po.getOrgName()==null){
					po.setOrgName(session.getAttribute("orgName").toString());
				}
				if(po.getDomainId()==null){
					po.setDomainId(Long.valueOf(session.getAttribute("domainId").toString()));
				}
				if("1".equals(data[2].toString())){
					po = po.fullData(yue,po);
					if(data[3] != null && data[3].toString()!= null && !"".equals(data[3].toString())){
						po.setCostamount(Double.parseDouble(data[3].toString()));
					}
					else{
						po.setCostamount(0.0);
					}
				}else{
					po = po.fullData(yue,po);
				}
				po.setCostyear(budgetCostPO.getCostyear());
				po.setCostcreator(session.getAttribute("userName").toString());
				po.setCostcreatorid(Long.valueOf(session.getAttribute("userId").toString()));
				po.setCostcreatdate(cal.getTime());
				po.setCostcontrol(budgetCostPO.getCostcontrol());
				pos[k] = po;
				subjectids[k] = key;
			}
			BudgetBD bd = new BudgetBD();
			// Same arguments as in update, but sent to saveBudgetCost for a new budget.
			result = bd.saveBudgetCost(new Long(sectionid),subjectids,budgetCostPO.getCostyear(),pos,Double.valueOf(ttotal_total),new Integer(0),"");
		}
		if(result!= -1){
			printResult("success");
		}
		return null;
	}
	/**
	 * 功能：刷新
	 * @return
	 * @throws Exception
	 */
	public String reload() throws Exception {
		flag = "reload";
		request.getSession(true); 
		BudgetBD bd = new BudgetBD();
		Map map = new HashMap();
		// budgetCostPO must already be bound from the form, since its year is read here before
		// setBudgetCostPo runs.
		if(sectionid != null && 
				budgetCostPO.getCostyear() != null && 
				!"".equals(sectionid) && 
				!"".equals(budgetCostPO.getCostyear())){
			map = bd.getSubjectCostMap(CharacterTools.getStripLastCommaStr(sectionid),budgetCostPO.getCostyear());
			List myList = bd.getBudgetCostList(CharacterTools.getStripLastCommaStr(sectionid), budgetCostPO.getCostyear());
			if(myList.size()>0){
					Object[] data = (Object[])myList.get(0);
					BudgetCostPO cost = (BudgetCostPO)data[0];
					BudgetSectionPO  section = (BudgetSectionPO)data[1];
					// Only the stored cost control is copied from the first cost row onto the form
					// PO.
					budgetCostPO.setCostcontrol(cost.getCostcontrol());
			}
		}
		List list = CharacterTools.getNianOptions();
		request.setAttribute("nianOptions", list);
		action = "add";
		// Runs after the queries and may replace the year with the costyear parameter or the
		// current year; that year is what gets exposed as costyear.
		budgetCostPO = setBudgetCostPo(budgetCostPO, request);
		request.setAttribute("subjectCostMap",map.get("totalMap"));
		request.setAttribute("subjectCostList",map.get("totalList"));
		request.setAttribute("isHave",map.get("isHave"));
		request.setAttribute("costyear", budgetCostPO.getCostyear());
		return "load";
	}
	/**
	 * 功能：制定预算编制
	 * @return
	 * @throws Exception
	 */
	public String add() throws Exception {
		flag = "add";
		// A local request from ServletActionContext shadows the inherited field for the rest of
		// this method.
		HttpServletRequest request = ServletActionContext.getRequest();
		request.getSession(true); 
		String rightCode = "budget*cost*02";
		// Without right code budget*cost*02 the noright result returns before any page state is
		// set.
		boolean hasRight = judgeCallRight("",rightCode);
		if (!hasRight) {
			return "noright";
		}
		List list = CharacterTools.getNianOptions();
		request.setAttribute("nianOptions", list);
		action = "add";
		budgetCostPO = new BudgetCostPO();
		budgetCostPO = setBudgetCostPo(budgetCostPO, request);
		// A new budget starts with cost control 1, matching toAdd.
		budgetCostPO.setCostcontrol(new Integer(1));
		request.setAttribute("costyear", budgetCostPO.getCostyear());
		return "load";
	}
	/**
	 * 获得PO
	 * @param po
	 * @param request
	 */
	 public void getBudgetCostPo(BudgetCostPO po, HttpServletRequest request) {
		 BudgetBD bd = new BudgetBD();
		 // Both fields are reset with the trailing comma stripped; sectionid must then be a single
		 // numeric id, since new Long parses it.
		 sectionid = CharacterTools.getStripLastCommaStr(request.getParameter("sectionid") == null ? "" : request.getParameter("sectionid"));
		 costyear = CharacterTools.getStripLastCommaStr(request.getParameter("costyear") == null ? "" : request.getParameter("costyear"));
			if (!"".equals(sectionid)) {
				BudgetSectionPO section = bd.getBudgetSectionPO(new Long(sectionid));
				sectionname = section.getSectionnamestring();
			}
			Map map = new HashMap();
			if(sectionid != null && 
				costyear != null && 
					!"".equals(sectionid) && 
					!"".equals(costyear)){
				map = bd.getSubjectCostMap(CharacterTools.getStripLastCommaStr(sectionid),costyear);
				List myList = bd.getBudgetCostList(CharacterTools.getStripLastCommaStr(sectionid), costyear);
				if(myList.size()>0){
						Object[] data = (Object[])myList.get(0);
						BudgetCostPO cost = (BudgetCostPO)data[0];
						po.setCostcontrol(cost.getCostcontrol());
						// Creator fields are copied from the stored cost only for viewType=view;
						// other views keep the session user set by setBudgetCostPo.
						String isView = request.getParameter("viewType") == null ? "" :request.getParameter("viewType");
						if("view".equals(isView)){
							po.setCostcreator(cost.getCostcreator());
							po.setCostcreatorid(cost.getCostcreatorid());
						}
				}
			}
			// All three attributes are null when section or year is blank, since map then stays
			// empty.
			request.setAttribute("subjectCostMap",map.get("totalMap"));
			request.setAttribute("subjectCostList",map.get("totalList"));
			request.setAttribute("isHave",map.get("isHave"));
	 }
		/**
		 * 设置预算年份和创建人
		 * @param po
		 * @param request
	 */
	public BudgetCostPO setBudgetCostPo(BudgetCostPO po,
			HttpServletRequest request) {
		HttpSession session = request.getSession(true); 
		  // Also overwrites the costyear field, not just the PO.
		  costyear =  CharacterTools.getStripLastCommaStr(request.getParameter("costyear")==null?"":request.getParameter("costyear"));
		 TimeZone zone = TimeZone.getTimeZone("GMT+8"); 
			Calendar cal = Calendar.getInstance(zone);
		  // A blank year defaults to the current year of a GMT+8 calendar.
		  if(costyear != null && !costyear.equals("") && !costyear.equals("")){
			  po.setCostyear(costyear);
		  }else{
			  po.setCostyear(cal.get(Calendar.YEAR)+"");
		  }
		  // The creator is the session user; only getBudgetCostPo with viewType=view replaces it
		  // with the stored creator.
		  po.setCostcreatorid(Long.valueOf(session.getAttribute("userId").toString()));
		  po.setCostcreator(session.getAttribute("userName").toString());
		return po;
	}

	
	public String list() throws Exception {
		// Without the budget module right the nomoduleright result is returned before any right
		// check.
		if(!WhirCoreModuleManager.getModuleRight("budget")){
			return "nomoduleright";
		}
		HttpSession session = request.getSession(true);
		ManagerBD bd = new ManagerBD();
		 List list = CharacterTools.getNianOptions();
		 request.setAttribute("nianOptions", list);
		String tag = "";
		// Any one of the three right codes opens the list view; the checks stop at the first
		// granted code, and with none the blank result is returned.
		boolean vwManage = bd.hasRight(session.getAttribute("userId")+"","budget*cost*01");
		if(!vwManage){
			vwManage = bd.hasRight(session.getAttribute("userId")+"","budget*cost*02");
		}
		if(!vwManage){
			vwManage = bd.hasRight(session.getAttribute("userId")+"","budget*cost*03");
		}
		if(vwManage){
			tag="list";
		}else{
			tag = "blank";
		}
		return tag;
	}

	/**
	 * 功能：预算科目查询列表
	 * @return
	 * @throws Exception
	 */
	public String list2() throws Exception {
		HttpSession session = request.getSession(true);
		BudgetBD bd = new BudgetBD();
		logger.debug("预算科目查询列表开始");
		// Seeded with -1 so the id list is never empty, e.g. "-1,12,15".
		String ids = "-1";
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		// startPage defaults to 0; a non-numeric value throws NumberFormatException.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// Six columns per row; the trailing repeat of section id reserves slot 5, which the loop
		// below overwrites with the "yes" or "no" right flag.
		String viewSQL ="section.sectionid,section.sectionnamestring,sum(po.costamount),po.costyear,wfpo.id,section.sectionid";
		String viewSQL1 =" distinct wfpo.id";
		String fromSQL = " com.cytenia.ezoffice.budget.po.BudgetCostPO po join po.section section,com.cytenia.ezoffice.budget.po.BudgetCostWorkFlowPO wfpo";		
		// Only workflows with status 0 or 100 are listed.
		String whereSQL = " where wfpo.sectionId=section.sectionid and wfpo.costYear=po.costyear  and wfpo.workflowStatus in(0,100) ";
		// Two filters grow side by side: whereSQL uses named parameters for the paged query, and
		// whereSQL1 inlines values for the id query, doubling single quotes in sectionname and
		// passing ids and year through Long.valueOf.
		String whereSQL1 = whereSQL;
		Map varMap = new HashMap();
		if(sectionname != null && !"".equals(sectionname)){
			whereSQL = whereSQL + " and section.sectionnamestring like :sectionname ";
			varMap.put("sectionname", "%"+sectionname+"%");
			whereSQL1 = whereSQL1 + " and section.sectionnamestring like '%"+ sectionname.replace("'", "''")+"%' " ;
		}
		if(sectionid != null && !"".equals(sectionid)){
			whereSQL = whereSQL + " and section.sectionid= :sectionid ";
			varMap.put("sectionid", sectionid);
			whereSQL1 = whereSQL1 + " and section.sectionid="+ Long.valueOf(sectionid)+" " ;
		}
		if(subjectid != null && !"".equals(subjectid)){
			whereSQL = whereSQL + " and section.subjectId= :subjectid ";
			varMap.put("subjectid", subjectid);
			whereSQL1 = whereSQL1 + " and section.subjectId="+ Long.valueOf(subjectid)+" " ;
		}
		if(costyear != null && !"".equals(costyear)){
			whereSQL = whereSQL + " and po.costyear= :costyear ";
			varMap.put("costyear", costyear);
			whereSQL1 = whereSQL1 + " and po.costyear="+ Long.valueOf(costyear)+" " ;
		}	
		 ManagerBD mbd = new ManagerBD();
		 // Right code 01 scopes the paged rows and 03 scopes the id query, so listed rows and rows
		 // flagged as having rights can differ.
		 String rightScopeStr = mbd.getRightFinalWhere(session
	                .getAttribute("userId").toString(), session
	                .getAttribute("orgId").toString(), "budget*cost*01",
	                "po.orgId", "po.empId");
		 String rightScopeStr1 = mbd.getRightFinalWhere(session
	                .getAttribute("userId").toString(), session
	                .getAttribute("orgId").toString(), "budget*cost*03",
	                "po.orgId", "po.empId");		 
		 // A scope of "1<>1" matches nothing, so hasRight is set only when right 01 grants some
		 // scope.
		 if(!"1<>1".equals(rightScopeStr.trim())){
			 request.setAttribute("hasRight", "1");
		 }
		 // Holders of right 02 also see rows they own by po.empId, ORed with their scope.
		 boolean vwManage = mbd.hasRight(session.getAttribute("userId")+"","budget*cost*02");
		 if(vwManage){
			 whereSQL = whereSQL + " and((" + rightScopeStr
             + ") or (po.empId=" + session.getAttribute("userId").toString() + "))";
			 whereSQL1 = whereSQL1 + " and((" + rightScopeStr1
			 + ") or (po.empId=" + session.getAttribute("userId").toString() + "))";
		 }else{
			 whereSQL = whereSQL + " and(" + rightScopeStr + ")";
			 whereSQL1 = whereSQL1 + " and(" + rightScopeStr1 + ")";
		 }
		 whereSQL = whereSQL + " and po.domainId=" + session.getAttribute("domainId").toString(); 
		 whereSQL1 = whereSQL1 + " and po.domainId=" + session.getAttribute("domainId").toString(); 
		// Grouping sums costamount per section, year and workflow, one row each.
		whereSQL = whereSQL  +" group by section.sectionid,section.sectionnamestring,po.costyear,wfpo.id";
		String order = " order by section.sectionnamestring asc";
		// A custom sort is accepted only for a field name of word characters, and its direction
		// only when it is asc or desc; any other direction is left blank.
		if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")) {
			//排序方向只接受asc或desc
			if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
				orderByType = "";
			}
			order = " order by po." + orderByFieldName + " " + orderByType;
		}
		String hql="";
		//查询有权限的工作流ID
		hql = new StringBuilder(" select ").append(viewSQL1).append(" from ").append(fromSQL).append(whereSQL1).toString();
		// ids becomes the comma list of workflow ids allowed under right 03, which the row loop
		// checks each page row against.
		List idsList = bd.getListByHQL(hql);
		if(idsList!=null && idsList.size()>0){
			for(int i =0;i<idsList.size();i++){
				Object obj = idsList.get(i);
				if(obj!=null && obj!= null && !obj.toString().equals("") && !obj.toString().equals("null")){
					ids =  ids + ","+obj.toString();
				}
			}
		}
		request.setAttribute("ids", ids);
		logger.debug(new StringBuilder("*************viewSQL:").append(viewSQL).toString());
		logger.debug(new StringBuilder("*************fromSQL:").append(fromSQL).toString());
		logger.debug(new StringBuilder("*************whereSQL:").append(whereSQL).toString());
		logger.debug(new StringBuilder("*************order:").append(order).toString());
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List pageList = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		Map coustAmountMap = new HashMap();
		Map sectionidsMap = new HashMap();
		Map applyyearMap = new HashMap();
		// Distinct section ids and years on this page are joined with commas, e.g. "3,5", so
		// getBudgetCostSUM runs once and returns sums keyed section_year.
		for(int k=0;pageList!=null && k<pageList.size();k++){
			 Object[] data=(Object[])pageList.get(k);
			 if(data[0] != null && data[3] != null){
				 sectionidsMap.put(data[0].toString(), data[0].toString());
				 applyyearMap.put(data[3].toString(), data[3].toString());
			 }
		}
		String sectionids="";
		String applyyear="";
		Iterator it = sectionidsMap.values().iterator();
  	  	
		 while(it.hasNext()){
			 sectionids = sectionids + it.next().toString() + ",";
		 } 
		 it = applyyearMap.values().iterator();		
		 while(it.hasNext()){
			 applyyear = applyyear + it.next().toString() + ",";
		 }
		 if(!"".equals(sectionids)){
			sectionids = sectionids.substring(0,sectionids.length()-1); 
		 }
		 if(!"".equals(applyyear)){
			applyyear = applyyear.substring(0,applyyear.length()-1); 
		 }
		 if(!"".equals(sectionids) &&!"".equals(applyyear)){
			coustAmountMap = bd.getBudgetCostSUM(sectionids,applyyear); 
		 }
		 request.setAttribute("coustAmountMap", coustAmountMap);

		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		// Each page row is rewritten in place: the summed amount becomes two-decimal text and slot
		// 5 becomes "yes" when its workflow id is in ids.
		for(int i =0;pageList!=null && i<pageList.size();i++){
				 Object[] arr = (Object[])pageList.get(i);			
				 double money = Double.parseDouble(coustAmountMap.get(arr[0].toString()+"_"+arr[3].toString())==null?"0":coustAmountMap.get(arr[0].toString()+"_"+arr[3])+"");
			   decimalFormat.format(money);
			   arr[2] = decimalFormat.format(arr[2]);
			   String ishaveRight = "no";
			   // Wrapping both sides in commas makes the match exact, so id 2 does not match
			   // inside 12.
			   if(("," + ids + ",").indexOf("," + arr[4].toString() + ",")>=0){
				  ishaveRight = "yes"; 
			   }
			   arr[5] = ishaveRight;
			   pageList.remove(i);
			   pageList.add(i,arr);
			}
		 JacksonUtil util = new JacksonUtil();
		 // These names map one to one onto the six row slots; the JSON is then wrapped with
		 // pageCount and recordCount for the pager.
		 String[] arr = {"sectionid","sectionnamestring","sumcostamount","costyear","wfid","ishaveRight"};
		 String json = util.writeArrayJSON(arr,pageList,"sectionid",MODULE_CODE);
		 json = new StringBuilder("{pager:{pageCount:").append(pageCount).append(",recordCount:").append(recordCount).append("},data:").append(json).append("}").toString();
		 printResult("success", json);
		 logger.debug("预算科目查询列表结束");
		 return null;
	}
	
	public BudgetCostPO getBudgetCostPO() {
		return budgetCostPO;
	}
	public void setBudgetCostPO(BudgetCostPO budgetCostPO) {
		this.budgetCostPO = budgetCostPO;
	}
	public String getCostid() {
		return costid;
	}
	public void setCostid(String costid) {
		this.costid = costid;
	}
	public String getSectionid() {
		return sectionid;
	}
	public void setSectionid(String sectionid) {
		this.sectionid = sectionid;
	}
	public String getSectionname() {
		return sectionname;
	}
	public void setSectionname(String sectionname) {
		this.sectionname = sectionname;
	}
	public String getCostyear() {
		return costyear;
	}
	public void setCostyear(String costyear) {
		this.costyear = costyear;
	}
	public String getSubjectid() {
		return subjectid;
	}
	public void setSubjectid(String subjectid) {
		this.subjectid = subjectid;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getBudgetReason() {
		return budgetReason;
	}
	public void setBudgetReason(String budgetReason) {
		this.budgetReason = budgetReason;
	}
	/**
	 * @return the flag
	 */
	public String getFlag() {
		return flag;
	}
	/**
	 * @param flag the flag to set
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}
	
	

}
