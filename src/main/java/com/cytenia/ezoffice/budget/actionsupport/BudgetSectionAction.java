/*
 * Struts action for the budget section tree. It shows the add and edit forms, saves or updates a
 * section and then recomputes its sort position, deletes sections, and serves paged JSON lists and
 * combobox options. Each write action checks the call right, reads the sort choice from the
 * request, writes through BudgetBD, passes the object to BudgetBD.fetchSectionIdString and writes
 * the returned object a second time. The form actions fill budgetSectionPO, action, sectionSort
 * and currentOrderCode for the page through the getters, and call setBudgetSectionPo to put the
 * parent and sibling dropdown lists into the request. The session must hold userId, userName,
 * orgId, orgName, orgIdString and domainId, because the code calls toString on them without
 * checking.
 */
package com.cytenia.ezoffice.budget.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.budget.bd.BudgetBD;
import com.cytenia.ezoffice.budget.common.util.CharacterTools;
import com.cytenia.ezoffice.budget.po.BudgetSectionPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * <p>
 * Title: 预算部门Action
 * </p>
 * <p>
 * Description: 预算部门Action
 * </p>
 */

public class BudgetSectionAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(BudgetSectionAction.class.getName());
	/**
	 * Bound from form fields on save and update, and filled by add and edit for the form page;
	 * update reads only the edited values from it and changes the row loaded from the database.
	 */
	private BudgetSectionPO budgetSectionPO;
	/**
	 * Set from the request parameter by delete and edit; delete passes it on as an id string and
	 * edit parses it as one Long.
	 */
	private String sectionid;
	private String sectionname;
	/**
	 * Set to add or edit before the shared load result is returned.
	 */
	private String action;
	/**
	 * Sort choice and anchor section for the edit form, taken from
	 * BudgetBD.getBudgetSectionSortType; save and update read these values from the request into
	 * locals and never from these fields.
	 */
	private String sectionSort;
	private String currentOrderCode;
	/**
	 * Used as the module in judgeCallRight for delete and edit, and passed to writeArrayJSON by
	 * the list actions.
	 */
	public static final String MODULE_CODE = "BudgetSectionAction";
	EncryptUtil ff = new EncryptUtil();

	/**
	 * 方法描述：更新BudgetSectionPO对象
	 * 
	 * @return String return类型说明
	 * 
	 * @throws Exception
	 */
	public String update() throws Exception {
		HttpSession session = request.getSession(true);
		// A caller without the right gets the no-right message printed and null returned, so no
		// view is rendered.
		if (!judgeCallRight("" ,"budget*section*01"))
		{
			printResult(this.getNoRightMessage());
			return null;
		}
		// A missing parameter becomes an empty string, so an empty currentOrderCode reaches
		// fetchSectionIdString unchanged.
		String sectionSort = request.getParameter("sectionSort") == null ? "" : request
				.getParameter("sectionSort").trim();
		String currentOrderCode = request.getParameter("currentOrderCode") == null ? "" : request.getParameter("currentOrderCode").trim();
		// The stored row is loaded and edited in place, so fields the form does not send keep
		// their saved values; budgetSectionPO must be bound with a sectionid for the lookup.
		BudgetBD bd = new BudgetBD();

		// 先从库中读出
		BudgetSectionPO po = bd.getBudgetSectionPO(budgetSectionPO.getSectionid());
			// 权限信息的设置
			if (po.getEmpId() == null) {
				// Owner fields are filled from the session only when the stored row lacks them, so
				// editing never replaces the recorded employee, organisation or domain.
				po.setEmpId(Long.valueOf(session.getAttribute("userId")
						.toString()));
			}
			if (po.getEmpName() == null) {
				po.setEmpName(session.getAttribute("userName").toString());
			}
			if (po.getOrgId() == null) {
				po.setOrgId(Long.valueOf(session.getAttribute("orgId")
						.toString()));
			}
			if (po.getOrgName() == null) {
				po.setOrgName(session.getAttribute("orgName").toString());
			}
			if (po.getDomainId() == null) {
				po.setDomainId(Long.valueOf(session.getAttribute("domainId")
						.toString()));
			}

			// A null, empty or literal "null" add-checkup flag is stored as 0, while the modify
			// flag is set to 0 only when it is null.
			if (budgetSectionPO.getSectionNeedCheckupForAdd() == null
					|| budgetSectionPO.getSectionNeedCheckupForAdd().toString()
							.equals("")
					|| budgetSectionPO.getSectionNeedCheckupForAdd().toString()
							.equals("null")) {
				po.setSectionNeedCheckupForAdd(new Integer("0"));
			} else {
				po.setSectionNeedCheckupForAdd(budgetSectionPO
						.getSectionNeedCheckupForAdd());
			}
			if (budgetSectionPO.getSectionNeedCheckupForModi() == null) {
				po.setSectionNeedCheckupForModi(new Integer("0"));
			} else {
				po.setSectionNeedCheckupForModi(budgetSectionPO
						.getSectionNeedCheckupForModi());
			}
		// Parent, name, scope and scope id always take the submitted values, even when they are
		// null.
		po.setParentsectionid(budgetSectionPO.getParentsectionid());
		po.setSectionname(budgetSectionPO.getSectionname());
		po.setSectionscope(budgetSectionPO.getSectionscope());
		// After these assignments the row is written once, passed with the sort choice to
		// fetchSectionIdString, and the returned object is written again; only that second write
		// decides the reply.
		po.setSectionscopeid(budgetSectionPO.getSectionscopeid());
		//先做更新
		bd.updateBudgetSectionPO(po);
		//排序
		po = bd.fetchSectionIdString(po, currentOrderCode == null ? "-1" : currentOrderCode, sectionSort == null ? "" : sectionSort);
		//再做更新
		boolean result = bd.updateBudgetSectionPO(po);
		// Only success is printed; when the update returns false, nothing is printed here.
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 方法描述：保存BudgetSectionPO对象
	 * 
	 * @return String return类型说明
	 * 
	 * @throws Exception
	 */
	public String save() throws Exception {
		HttpSession session = request.getSession(true);
		// Same right check as update, using the section right code with no module.
		if (!judgeCallRight("" ,"budget*section*01"))
		{
			printResult(this.getNoRightMessage());
			return null;
		}
		String sectionSort = request.getParameter("sectionSort") == null ? "" : request
				.getParameter("sectionSort").trim();
		// currentOrderCode is never null here, so the branch depends only on whether it equals -1,
		// the id of the placeholder entry in the sort dropdowns.
		String currentOrderCode = request.getParameter("currentOrderCode") == null ? "" : request.getParameter("currentOrderCode").trim();
			//权限信息的设置
		if(budgetSectionPO.getEmpId()==null){
			// Unlike update, the bound form object itself gets the session owner values wherever
			// its own are null.
			budgetSectionPO.setEmpId(Long.valueOf(session.getAttribute("userId")
					.toString()));
		}
		if(budgetSectionPO.getEmpName()==null){
			budgetSectionPO.setEmpName(session.getAttribute("userName").toString());
		}
		if(budgetSectionPO.getOrgId()==null){
			budgetSectionPO.setOrgId(Long.valueOf(session.getAttribute("orgId")
					.toString()));
		}
		if(budgetSectionPO.getOrgName()==null){
			budgetSectionPO.setOrgName(session.getAttribute("orgName").toString());
		}
		if(budgetSectionPO.getDomainId()==null){
			budgetSectionPO.setDomainId(Long.valueOf(session.getAttribute("domainId")
					.toString()));
		}
		// A new section always starts with the modify-checkup flag at 0, whatever the form sent.
		budgetSectionPO.setSectionNeedCheckupForModi(new Integer("0"));
		
		BudgetBD bd = new BudgetBD();
		// saveBudgetSectionPO returns the new id, which is put on the object so that the ordering
		// call and the later update work on the inserted row.
		budgetSectionPO.setSectionid(bd.saveBudgetSectionPO(budgetSectionPO));
			// 输入部门的排序
			if (currentOrderCode == null || currentOrderCode.equals("-1")) {
				//判断是否填写与当前节点的关系
				//再次排序，面向所有结点
				budgetSectionPO = bd.fetchSectionIdString(budgetSectionPO, "", sectionSort==null?"":sectionSort);
			} else {
				// Example: currentOrderCode "-1" passes "" as the anchor, while "15" passes "15"
				// together with the chosen sectionSort.
				budgetSectionPO = bd.fetchSectionIdString(budgetSectionPO, currentOrderCode ==null?"":currentOrderCode, sectionSort==null?"":sectionSort);
			}
			// The object returned by fetchSectionIdString is written back, and only a true result
			// prints success.
			boolean result = bd.updateBudgetSectionPO(budgetSectionPO);
			if(result){
				printResult("success");
			}
		return null;
	}
	/**
	 * 方法描述：加载级联机构
	 * @return
	 * @throws Exception
	 */
	public String changeSjSection()throws Exception{
		String result = "";
		// Builds the sort-dropdown options from the sections that BudgetBD.getSectionListByPara
		// returns for this parent id and section id.
		String parentsectionid = request.getParameter("parentsectionid")==null?"":request.getParameter("parentsectionid").trim();
		String sectionid = request.getParameter("sectionid")==null?"":request.getParameter("sectionid").trim();
		List list = new ArrayList();
		// The placeholder with id -1 always comes first, so an empty parent yields a list with
		// only that entry.
		String[] arr1 = {"-1","选择排序"};
		list.add(arr1);
		if("".equals(parentsectionid)){
		}else{
			BudgetBD bd = new BudgetBD();
			List pxList = bd.getSectionListByPara(parentsectionid,sectionid);
			for(int k=0;pxList!=null&&k<pxList.size();k++){
				BudgetSectionPO po = (BudgetSectionPO)pxList.get(k);
				// Each option is an id/name pair in the same order as the field names id and text
				// passed to the writer.
				String[] arr = {po.getSectionid().toString(),po.getSectionname()};
				list.add(arr);
			}
		}
		String[] arr = {"id","text"};
		JacksonUtil ml = new JacksonUtil();
		WriteArrayJSON wj = new WriteArrayJSON();
		// An empty selectedValue marks the first option, the placeholder, as selected; e.g.
		// [{"id":"-1","text":"选择排序","selected":true},{"id":"12","text":"..."}].
		result = wj.writeArrayJSON_Combobox(arr, list, "");
		logger.debug(result);
		printJsonResult(result);
		return null;
	}
	/**
	 * 方法描述：删除BudgetSectionPO对象
	 * 
	 * @return String return类型说明
	 * 
	 * @throws Exception
	 */

	public String delete() throws Exception {
		HttpServletRequest request = ServletActionContext.getRequest();

		// This check passes MODULE_CODE as the module and no right code, unlike save and update.
		if (!judgeCallRight(MODULE_CODE ,""))
		{
			printResult(this.getNoRightMessage());
		} else{
		
			sectionid = request.getParameter("sectionid");
	
			BudgetBD bd = new BudgetBD();
			// The id string goes through CharacterTools.getStripLastCommaStr before deletion, and
			// only a true result is reported.
			boolean result = bd.deleteBudgetSectionPO(CharacterTools.getStripLastCommaStr(sectionid));
			if (result) {
				printResult("success");
			}
		}
		return null;
	}

	/**
	 * 方法描述：转入修改页面
	 * 
	 * @return String return类型说明
	 * 
	 * @throws Exception
	 */
	public String edit() throws Exception {
		HttpServletRequest request = ServletActionContext.getRequest();
		request.getSession(true);
		// Returns the noright result instead of printing a message, because this action renders a
		// page.
		if (!judgeCallRight(MODULE_CODE ,""))
		{
			return "noright";
		}
		
		action = "edit";
		BudgetBD bd = new BudgetBD();
		// new Long throws NumberFormatException when sectionid is missing or not numeric.
		sectionid = request.getParameter("sectionid");
		budgetSectionPO = bd.getBudgetSectionPO(new Long(sectionid));
		// The parent id is put into the request for the form, and setBudgetSectionPo then fills
		// the parent and sibling lists for this section.
		request.setAttribute("parentsectionid", budgetSectionPO.getParentsectionid());
		setBudgetSectionPo(budgetSectionPO);
		
		//根据父id和子id值，从排序表中进行查询，分别取母节点和排序码-----和list.jsp页面中功能相同
		if(budgetSectionPO.getParentsectionid()!=null&&budgetSectionPO.getSectionid()!=null){
			// Sort settings are looked up only when both ids print as non-empty text; sortType[0]
			// becomes sectionSort and sortType[1] becomes currentOrderCode, and each defaults to
			// "0" when it is null.
			if(!"".equals(budgetSectionPO.getParentsectionid().toString())&&!"".equals(budgetSectionPO.getSectionid().toString())){
				String[] sortType = bd.getBudgetSectionSortType(budgetSectionPO.getParentsectionid(),budgetSectionPO.getSectionid());
				if(sortType!=null){
					this.sectionSort = sortType[0]==null?"0":sortType[0];
					this.currentOrderCode = sortType[1]==null?"0":sortType[1]; 
				}
			}
		}
		// Shares the load result with add; the action field tells the two modes apart.
		return "load";
	}

	/**
	 * 方法描述：转入新增页面
	 * 
	 * @return String return类型说明
	 * 
	 * @throws Exception
	 */
	public String add() throws Exception {
		String rightCode = "budget*section*01";
		HttpServletRequest request = ServletActionContext.getRequest();		
		
		request.getSession(true);
		if (!judgeCallRight("" ,rightCode))
		{
			return "noright";
		}
		
		action = "add";
		// A blank PO has no id and no parent, so setBudgetSectionPo offers every section as a
		// parent and only the placeholder for sorting.
		budgetSectionPO = new BudgetSectionPO();
		setBudgetSectionPo(budgetSectionPO);
		// New forms default the add-checkup flag to 1, whereas save stores 0 when the flag comes
		// back empty.
		budgetSectionPO.setSectionNeedCheckupForAdd(new Integer(1));
		return "load";
	}
	/**
	 * 方法描述：准备上级部门列表和排序部门列表，放入request
	 * 
	 * @param po
	 *            当前部门
	 */
	public void setBudgetSectionPo(BudgetSectionPO po) {
		// Both lists start with an id -1 entry: "无 " for no parent and "选择排序" as the sort
		// placeholder, matching the -1 that save checks for.
		List supSectionList = new ArrayList();
		List otherSectionList = new ArrayList();
		BudgetSectionPO newPo = new BudgetSectionPO();
		newPo.setSectionid(new Long(-1));
		newPo.setSectionnamestring("无 ");
		supSectionList.add(newPo);
		BudgetSectionPO newPo1 = new BudgetSectionPO();
		newPo1.setSectionid(new Long(-1));
		newPo1.setSectionnamestring("选择排序");
		otherSectionList.add(newPo1);
		BudgetBD bd = new BudgetBD();
		List supList = new ArrayList();
		String whereSQL = "";
		// 新建时此功能无效
		if (po.getSectionid() == null || "".equals(po.getSectionid().toString())) {
			supList = bd.getSectionList(" order by sectionidstring");
		} else {
			supList = bd.getSectionList(" where po.sectionid not in("+ CharacterTools.getStripLastCommaStr(po.getSectionid().toString()) + ") order by sectionidstring");
		}
		for (int k = 0; supList != null && k < supList.size(); k++) {
			BudgetSectionPO po1 = (BudgetSectionPO) supList.get(k);
			supSectionList.add(po1);
		}
		List otherList = new ArrayList();
		// Siblings are listed only when a parent is set. Example for section 7 under parent 2:
		// where 1=1 and po.sectionid not in(7) and po.parentsectionid=2 order by
		// po.sectionidstring, with the ids as CharacterTools.getStripLastCommaStr returns them.
		if (po.getParentsectionid() == null|| "".equals(po.getParentsectionid().toString())) {
		} else {
			whereSQL = " where 1=1 ";
			if (po.getSectionid() == null || "".equals(po.getSectionid().toString())) {
			} else {
				whereSQL = whereSQL + " and po.sectionid not in("+ CharacterTools.getStripLastCommaStr(po.getSectionid().toString()) + ")";
			}
			whereSQL = whereSQL + " and po.parentsectionid="+ CharacterTools.getStripLastCommaStr(po.getParentsectionid().toString()) + " order by po.sectionidstring";
			otherList = bd.getSectionList(whereSQL);
			for (int k = 0; otherList != null && k < otherList.size(); k++) {
				BudgetSectionPO po2 = (BudgetSectionPO) otherList.get(k);
				// Siblings without a name string or an order code are left out of the sort list.
				if (po2.getSectionnamestring() != null && po2.getSectionordercode() != null) {
					otherSectionList.add(po2);
				}
			}
		}
		// Both lists always go into the request, and each holds at least its -1 entry.
		request.setAttribute("otherSectionList", otherSectionList);
		request.setAttribute("supSectionList", supSectionList);
	}

	/**
	 * 方法描述：预算部门列表
	 * 
	 * @return String return类型说明
	 * 
	 * @throws Exception
	 */
	public String list() throws Exception {

		// Only copies from and forward into the request, each as an empty string when missing; no
		// query runs here.
		String from = request.getParameter("from")==null?"":request.getParameter("from");
		String forward = request.getParameter("forward")==null?"":request.getParameter("forward");
		request.setAttribute("forward", forward);
		request.setAttribute("from", from);
		return "list";
	}
	/**
	 * 方法描述：预算部门选择列表
	 * 
	 * @return String return类型说明
	 * 
	 * @throws Exception
	 */
	public String sectionChooseList() throws Exception {
		HttpSession session = request.getSession(true);
		String tag = "sectionChoose";
		String from = request.getParameter("from")==null?"":request.getParameter("from");
		String forward = request.getParameter("forward")==null?"":request.getParameter("forward");
		request.setAttribute("forward", forward);
		request.setAttribute("from", from);
		// With from=wf the right lookup is skipped and hasRight is never set.
		if("wf".equals(from)){
		}else{
			ManagerBD managerBD = new ManagerBD();
			String rightScopeStr = managerBD.getRightFinalWhere(session.getAttribute("userId").toString(),
					session.getAttribute("orgId").toString(), "budget*section*01", "po.orgId", "po.empId");

			// hasRight is set unless the manager returns the clause 1<>1, which matches no rows.
			if (!"1<>1".equals(rightScopeStr.trim())) {
				request.setAttribute("hasRight", "1");
			}
		}
		return tag;
	}
	/**
	 * 方法描述：预算部门显示列表
	 * 
	 * @return null
	 * 
	 * @throws Exception
	 */
	public String list2Show() throws Exception {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		String orgId = session.getAttribute("orgId").toString();
		String from = request.getParameter("from")==null?"":request.getParameter("from");
		String forward = request.getParameter("forward")==null?"":request.getParameter("forward");
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName")==null?"":request.getParameter("orderByFieldName");
		String orderByType = request.getParameter("orderByType")==null?"":request.getParameter("orderByType");
		// Without startPage the page number is 0; a value that is not numeric throws
		// NumberFormatException.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// The selected columns, the entity alias po and the where clause are put together into an
		// HQL page query.
		String viewSQL = " po.sectionid,po.sectionname,po.sectionscope,po.sectionlevel,po.sectionnamestring ";
		String fromSQL = "com.cytenia.ezoffice.budget.po.BudgetSectionPO po";
		String whereSQL = "where 1=1 ";
		String orderSQL = "";
		Map varMap = new HashMap();
		// The name filter is bound as a named parameter wrapped in %, so "fin" matches any name
		// that contains fin.
		if (sectionname != null && !"".equals(sectionname)) {
			whereSQL = whereSQL + "and po.sectionname like :sectionname ";
			varMap.put("sectionname", "%" + sectionname + "%");
		}
		// From the workflow chooser, rows are limited by the user's scope on sectionscopeid;
		// otherwise by orgId/empId rights for the section right code, and hasRight is set for the
		// page.
		if("wf".equals(from)){
			ManagerBD managerBD = new ManagerBD();
				String rightScopeStr = managerBD.getScopeFinalWhere(userId,
						orgId, orgIdString,"po.sectionscopeid","po.sectionscopeid","po.sectionscopeid");
				whereSQL = whereSQL
					+ " and (" + rightScopeStr + ")  ";
		//判断权限时,不判断是领导不领导，只判断有此菜单权限就可以了
		}else{
			ManagerBD managerBD = new ManagerBD();
			String rightScopeStr = managerBD.getRightFinalWhere(session
					.getAttribute("userId").toString(), session.getAttribute(
					"orgId").toString(), "budget*section*01",
					"po.orgId", "po.empId");

			if (!"1<>1".equals(rightScopeStr.trim())) {
				request.setAttribute("hasRight", "1");
			}	
			whereSQL = whereSQL + " and (("
					+ rightScopeStr
					+ ") )";
		}
		// Rows are always limited to the session's domain.
		whereSQL = whereSQL + " and po.domainId="+  session.getAttribute("domainId").toString();
		orderSQL = " order by po.sectionidstring ";
		orderSQL = orderSQL + " asc";
		// 排序字段和方向来自请求，只接受字段名和asc/desc
		if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("[A-Za-z0-9_]+")) {
			if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
				orderByType = "";
			}
			orderSQL = " order by po." + orderByFieldName + " " + orderByType;
		}

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,orderSQL);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		// Field names follow the viewSQL columns in the same order, and sectionid is passed as the
		// key field.
		String[] arr = {"sectionid","sectionname","sectionscope","sectionlevel","sectionnamestring"};
		JacksonUtil ml = new JacksonUtil();
		String json1 = ml.writeArrayJSON(arr, list, "sectionid", MODULE_CODE);
		// The pager wrapper is written by hand with unquoted keys, e.g.
		// {pager:{pageCount:3,recordCount:42},data:[...]}.
		json1 = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json1 + "}";
		printResult("success", json1);
		return null;
	}
	/**
	 * 方法描述：预算部门选择列表
	 * 
	 * @return String return类型说明
	 * 
	 * @throws Exception
	 */
	public String list2() throws Exception {
		// Builds the same query and JSON as list2Show; outside the workflow chooser, however, no
		// rights clause is added and hasRight is never set.
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		String orgId = session.getAttribute("orgId").toString();
		String from = request.getParameter("from")==null?"":request.getParameter("from");
		String forward = request.getParameter("forward")==null?"":request.getParameter("forward");
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName")==null?"":request.getParameter("orderByFieldName");
		String orderByType = request.getParameter("orderByType")==null?"":request.getParameter("orderByType");
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String viewSQL = " po.sectionid,po.sectionname,po.sectionscope,po.sectionlevel,po.sectionnamestring ";
		String fromSQL = "com.cytenia.ezoffice.budget.po.BudgetSectionPO po";
		String whereSQL = "where 1=1 ";
		String orderSQL = "";
		Map varMap = new HashMap();
		if (sectionname != null && !"".equals(sectionname)) {
			whereSQL = whereSQL + "and po.sectionname like :sectionname ";
			varMap.put("sectionname", "%" + sectionname + "%");
		}
		if("wf".equals(from)){
			ManagerBD managerBD = new ManagerBD();
				String rightScopeStr = managerBD.getScopeFinalWhere(userId,
						orgId, orgIdString,"po.sectionscopeid","po.sectionscopeid","po.sectionscopeid");
				whereSQL = whereSQL
					+ " and (" + rightScopeStr + ")  ";
		}
		// As in list2Show, rows are always limited to the session's domain.
		whereSQL = whereSQL + " and po.domainId="+  session.getAttribute("domainId").toString();
		orderSQL = " order by po.sectionidstring ";
		orderSQL = orderSQL + " asc";
		// 排序字段和方向来自请求，只接受字段名和asc/desc
		if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("[A-Za-z0-9_]+")) {
			if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
				orderByType = "";
			}
			orderSQL = " order by po." + orderByFieldName + " " + orderByType;
		}

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,orderSQL);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		String[] arr = {"sectionid","sectionname","sectionscope","sectionlevel","sectionnamestring"};
		JacksonUtil ml = new JacksonUtil();
		String json1 = ml.writeArrayJSON(arr, list, "sectionid", MODULE_CODE);
		// The pager counts come from the same Page object as the data, so they describe the
		// filtered query.
		json1 = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json1 + "}";
		printResult("success", json1);
		return null;
	}
	public BudgetSectionPO getBudgetSectionPO() {
		return budgetSectionPO;
	}

	public void setBudgetSectionPO(BudgetSectionPO budgetSectionPO) {
		this.budgetSectionPO = budgetSectionPO;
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

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
	/**
	 * These accessors give the form page the sort values that edit computed.
	 */
	public String getSectionSort() {
		return sectionSort;
	}

	public void setSectionSort(String sectionSort) {
		this.sectionSort = sectionSort;
	}

	public String getCurrentOrderCode() {
		return currentOrderCode;
	}

	public void setCurrentOrderCode(String currentOrderCode) {
		this.currentOrderCode = currentOrderCode;
	}
}
