/*
 * Serves the budget-subject screens as a Struts 2 action: it loads the add and edit forms, saves
 * and updates subjects with their linked sections and workflow processes, deletes them, and
 * returns JSON for the subject grid and the sibling-ordering dropdown. Each entry method first
 * checks rights through judgeCallRight, then builds a BudgetBD and hands it the bound fields. add
 * and edit fill the shared form through setBudgetSubjectPo and return "load". save and update fill
 * missing owner fields from the session before they persist. list2 and changeSjSubject build HQL
 * strings and write JSON to the response.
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
import com.cytenia.ezoffice.budget.po.BudgetSubjectPO;
import com.cytenia.ezoffice.budget.po.BudgetWfSubjectPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.util.LabelValueBean;
import org.apache.struts2.ServletActionContext;

/**
 * 预算科目action
 * 
 */
public class BudgetSubjectAction extends BaseActionSupport
{

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(BudgetSectionAction.class.getName());

	private BudgetSubjectPO budgetSubjectPO;// 预算科目Po
	
	private String subjectid;//科目ID

	private String sectionids;// 所属科室
	
	private String sectionnames;// 所属科室的Names

	private String subjectSort;// 科目排序

	private String wfprocessids; // 所属流程的Id

	private String wfprocessnames; // 所属流程的Names
	
	private String currentOrderCode; // 本科目的排序码

	/**
	 * Optional grid filter; when non-empty, list2 binds it as the :status parameter rather than
	 * concatenating it.
	 */
	private String status;

	/**
	 * Optional grid filter; list2 wraps it in % signs for a LIKE match on po.subjectname.
	 */
	private String subjectname;
	
	/**
	 * Set to "add" or "edit" before returning "load", so the one shared form view can tell which
	 * mode it is in.
	 */
	private String action;
	
	/**
	 * Set to "1" by edit only when the subject already has linked workflow processes, otherwise
	 * left empty.
	 */
	private String chooserPackage;

	private String isOldOrNew;

	/**
	 * Right code used both for the delete and edit permission checks and as the module key passed
	 * to the grid JSON writer.
	 */
	public static final String MODULE_CODE = "BudgetSubjectAction";

	EncryptUtil ff = new EncryptUtil();

	/**
	 * 功能:删除预算科目
	 */
	public String delete() throws Exception
	{
		// The local request shadows the inherited one and is read straight from
		// ServletActionContext.
		HttpServletRequest request = ServletActionContext.getRequest();
		//判断删除权限 
		if ( !judgeCallRight(MODULE_CODE, ""))
		{
			// Without the right, only the no-right message is written and the method still returns
			// null, so no view is rendered.
			printResult(this.getNoRightMessage());
		}
		else
		{
			subjectid = request.getParameter("subjectid");

			boolean result = true;

			// Skips the delete for an empty id or the literal text "null", treating it as a
			// success; a null subjectid does not match either test and is passed on to the
			// delegate.
			if (!"".equals(subjectid) && !"null".equalsIgnoreCase(subjectid))
			{
				BudgetBD bd = new BudgetBD();
				result = bd.deleteBudgetSubject(subjectid, "");
			}

			// When the delegate returns false, nothing at all is written to the response, so the
			// client gets an empty body rather than an error text.
			if (result)
			{
				printResult("success");
			}
		}
		return null;
	}

	/**
	 * 功能:编辑
	 */
	public String update() throws Exception
	{
		//判断修改权限
		if (!judgeCallRight("", "budget*subject*01"))
		{
			printResult(this.getNoRightMessage());
			return null;
		}
		// Each owner field is filled from the session only when the bound form left it null, so
		// values posted by the form win; the session must hold userId, userName, orgId, orgName
		// and domainId, or toString throws.
		HttpSession session = request.getSession(true);
		BudgetBD bd = new BudgetBD();

		if (budgetSubjectPO.getEmpId() == null)
			budgetSubjectPO.setEmpId(Long.valueOf(session.getAttribute("userId").toString()));

		if (budgetSubjectPO.getEmpName() == null)
			budgetSubjectPO.setEmpName(session.getAttribute("userName").toString());

		if (budgetSubjectPO.getOrgId() == null)
			budgetSubjectPO.setOrgId(Long.valueOf(session.getAttribute("orgId").toString()));

		if (budgetSubjectPO.getOrgName() == null)
			budgetSubjectPO.setOrgName(session.getAttribute("orgName").toString());
		//域id
		if(budgetSubjectPO.getDomainId() == null)
			budgetSubjectPO.setDomainId(Long.valueOf(session.getAttribute("domainId").toString()));
		
		
		// Null order values are turned into empty strings here before the delegate recomputes the
		// subject's ordering data; this must happen before updateBudgetSubject, which persists the
		// returned PO.
		budgetSubjectPO = bd.fetchSubjectIdString(budgetSubjectPO, currentOrderCode==null?"":currentOrderCode, subjectSort==null?"":subjectSort);
		
		// Rebuilds the process id list from the repeated processId parameters and ignores any
		// bound value; e.g. ["7","9"] gives "7,9," and the substring below trims it to "7,9".
		wfprocessids = "";
		String[] processIdArr = request.getParameterValues("processId");
		if(processIdArr!=null && processIdArr.length>0){
			for(int i=0;i<processIdArr.length;i++){
				wfprocessids += processIdArr[i]+",";
			}
		}
		if (wfprocessids != null && !wfprocessids.equals("") && !wfprocessids.equals("null"))
		{
			wfprocessids = wfprocessids.substring(0, wfprocessids.length() - 1);
		}
		
		// Both id lists pass through getStripLastCommaStr, so sectionids may arrive from the form
		// with a trailing comma.
		boolean result = bd.updateBudgetSubject(CharacterTools.getStripLastCommaStr(sectionids),CharacterTools.getStripLastCommaStr(wfprocessids), budgetSubjectPO);
		
		if(result)
			printResult("success");
		return null;
	}

	/**
	 * 功能:编辑
	 */
	public String edit() throws Exception
	{
		//判断修改权限
		if ( !judgeCallRight(MODULE_CODE, ""))
		{
			// Unlike update, edit checks MODULE_CODE rather than the budget*subject*01 right code
			// and returns the "noright" view instead of writing a message.
			return "noright";
		}
		
		action = "edit";
		
		BudgetBD bd = new BudgetBD();
	    // subjectid comes from request binding; a missing or non-numeric value makes new Long
	    // throw before anything is loaded.
	    budgetSubjectPO =  bd.getBudgetSubject(new Long(subjectid));//求出该Po
		String processids = "";
		// Fills the parent, sibling and workflow dropdowns; the PO's own id is excluded from the
		// parent list there.
		setBudgetSubjectPo(budgetSubjectPO);// 下拉列表
		
		List mySecitonsList = bd.getSectionsList(budgetSubjectPO.getSubjectid());//得到科目对应的Sections
		List myWfsList = bd.getWfsList(budgetSubjectPO.getSubjectid());//得到科目对应的Processes
		sectionnames="";//清空所属科室列表字符串
		sectionids = "";//清空所属科室Ids列表字符串
		wfprocessids = "";//清空流程Ids列表字符串
		wfprocessnames = "";//清空流程Names列表字符串
		chooserPackage = "";
		String haveChooseProcessId = "";
		//循环得到科目对应的Sections的Id与Names
		for(int k=0;mySecitonsList!=null&&k<mySecitonsList.size();k++){
			BudgetSectionPO section = (BudgetSectionPO)mySecitonsList.get(k);
			
			// Sections with a null id are skipped, so names and ids stay aligned; both strings
			// keep a trailing comma, e.g. "3,5,".
			if(section.getSectionid() != null){
				sectionnames += section.getSectionnamestring()+",";
				sectionids += section.getSectionid()+",";
			}
		}
		
		//循环得到科目对应的processIds
		for(int k=0;myWfsList!=null&&k<myWfsList.size();k++){
			BudgetWfSubjectPO wf = (BudgetWfSubjectPO)myWfsList.get(k);
			// processids is only a probe: joined without a trailing comma, it is used just to test
			// below whether any processes exist.
			processids += wf.getWfWorkflowprocessId();
			if(k!=myWfsList.size()-1)
				processids += ",";
		}
		
		if(!"".equals(processids))
		{
			for(int k=0;myWfsList!=null&&k<myWfsList.size();k++){
				BudgetWfSubjectPO wf = (BudgetWfSubjectPO)myWfsList.get(k);
				wfprocessids += wf.getWfWorkflowprocessId()+",";
				// Each id is wrapped in dollar signs, e.g. ids 7 and 9 give "$7$$9$", so the view
				// can match a whole id without matching part of another.
				haveChooseProcessId+="$"+wf.getWfWorkflowprocessId()+"$";
			}
			
			if (wfprocessids != null && wfprocessids.equals("") && wfprocessids.equals("null")&&wfprocessids.length()>1)
			{
				wfprocessids = wfprocessids.substring(0, wfprocessids.length() - 1);
			}
		}
		// A non-empty wfprocessids marks the form as already having chosen processes.
		if(!wfprocessids.equals(""))
			chooserPackage = "1";
		
		//得到定位排序
		if(budgetSubjectPO.getParentsubjectid()!=null&&budgetSubjectPO.getSubjectid()!=null&&!"".equals(budgetSubjectPO.getParentsubjectid().toString())&&!"".equals(budgetSubjectPO.getSubjectid().toString()))
		{
			// Only looked up when both parent and subject ids are present; element 0 becomes
			// subjectSort and element 1 currentOrderCode, each falling back to "0" when null.
			String[] sortType = bd.getBudgetSubjectSortType(budgetSubjectPO.getParentsubjectid(), budgetSubjectPO.getSubjectid());
			if(sortType !=null)
			{
				subjectSort = sortType[0]==null?"0":sortType[0];
				currentOrderCode = sortType[1]==null?"0":sortType[1];
			}
		}
		
		request.setAttribute("wfprocessids", wfprocessids);
		request.setAttribute("haveChooseProcessId", haveChooseProcessId);
		request.setAttribute("parentsubjectid", budgetSubjectPO.getParentsubjectid());//上级科目
		
		return "load";
	}

	/**
	 * 功能:上级科目改变,得到其下的子科目
	 */
	public String changeSjSubject() throws Exception
	{
		String result = "";
		
		// An empty parent id returns just the placeholder option, with no query run.
		String parentsubjectid = request.getParameter("parentsubjectid")==null?"":request.getParameter("parentsubjectid").trim();
		
		EncryptUtil encryptUtil = new EncryptUtil();

		// list用来存放下拉选项
		List list = new ArrayList();

		String[] arr1 = new String[2];
		// Placeholder option with id "-1" always leads the dropdown list.
		arr1[0] = "-1";
		arr1[1] = "选择排序";
		list.add(arr1);
		
		if(!"".equals(parentsubjectid))
		{
			BudgetBD bd = new BudgetBD();
			String viewSQL = " distinct po.subjectid,po.subjectnamestring,po.subjectidstring";
			// The inner join on po.sections means that only subjects with at least one section
			// appear among the siblings.
			String fromSQL = "com.cytenia.ezoffice.budget.po.BudgetSubjectPO po join po.sections section";
			// Ids are parsed with Long.valueOf before being joined into the HQL, so a non-numeric
			// parameter throws NumberFormatException instead of reaching the query.
			String whereSQL = " where po.status=0 and po.parentsubjectid="+Long.valueOf(parentsubjectid);
			if(subjectid != null && !"".equals(subjectid.trim()))
				whereSQL += " and po.subjectid<>"+Long.valueOf(subjectid.trim());
			String order = " order by subjectidstring asc";
			String hql = "select " + viewSQL + " from " + fromSQL + whereSQL + order;
			List pxList = bd.getListByHQL(hql);
			for(int k=0;pxList!=null&&k<pxList.size();k++){
				Object[] data = (Object[])pxList.get(k);
				String[] arr = new String[2];
				// Keeps only the id and display name of each row; the subjectidstring column is
				// selected only so that the query can order by it.
				arr[0] = data[0].toString();
               arr[1] = data[1].toString();
               list.add(arr);
			}
		}
		String[] arr = new String[2];
		// Key names under which each row's two values are written in the combobox JSON.
		arr[0] = "id";
		arr[1] = "text";
		JacksonUtil ju = new JacksonUtil();
		WriteArrayJSON wj = new WriteArrayJSON();
		result = wj.writeArrayJSON_Combobox(arr, list, "");
		logger.debug(result);
		printJsonResult(result);
		return null;
	}
	
	/**
	 * 保存预算科目
	 */
	public String save() throws Exception
	{
		//权限判别
		if (!judgeCallRight("", "budget*subject*01"))
		{
			printResult(this.getNoRightMessage());
			return null;
		}
		HttpSession session = request.getSession(true);

		// Same session fallback as update: a field is filled only when the form left it null, and
		// every listed session attribute must be present.
		if (budgetSubjectPO.getEmpId() == null)
			budgetSubjectPO.setEmpId(Long.valueOf(session.getAttribute("userId").toString()));

		if (budgetSubjectPO.getEmpName() == null)
			budgetSubjectPO.setEmpName(session.getAttribute("userName").toString());

		if (budgetSubjectPO.getOrgId() == null)
			budgetSubjectPO.setOrgId(Long.valueOf(session.getAttribute("orgId").toString()));

		if (budgetSubjectPO.getOrgName() == null)
			budgetSubjectPO.setOrgName(session.getAttribute("orgName").toString());
		//域id
		if(budgetSubjectPO.getDomainId() == null)
			budgetSubjectPO.setDomainId(Long.valueOf(session.getAttribute("domainId").toString()));
        
		// The process id list is rebuilt from the request in the same way as in update, e.g. ["4"]
		// gives "4," and then "4".
		wfprocessids = "";
		String[] processIdArr = request.getParameterValues("processId");
		logger.debug("预算科目保存+++++processIdArr:"+processIdArr);
		if(processIdArr!=null && processIdArr.length>0){
			for(int i=0;i<processIdArr.length;i++){
				wfprocessids += processIdArr[i]+",";
			}
		}
		logger.debug("预算科目保存+++++wfprocessids:"+wfprocessids);
		if (wfprocessids != null && !wfprocessids.equals("") && !wfprocessids.equals("null"))
		{
			wfprocessids = wfprocessids.substring(0, wfprocessids.length() - 1);
		}
		BudgetBD bd = new BudgetBD();
		// The insert runs first so that the generated id is set on the PO; fetchSubjectIdString
		// then works on a PO that has an id, and the second write persists what it returns.
		budgetSubjectPO.setSubjectid(bd.saveBudgetSubject(CharacterTools.getStripLastCommaStr(sectionids),CharacterTools.getStripLastCommaStr(wfprocessids) ,budgetSubjectPO));
	    // Unlike update, currentOrderCode and subjectSort are passed through here without being
	    // turned from null into empty strings.
	    budgetSubjectPO = bd.fetchSubjectIdString(budgetSubjectPO, currentOrderCode, subjectSort);
	    
		boolean result = bd.updateBudgetSubject(CharacterTools.getStripLastCommaStr(sectionids),CharacterTools.getStripLastCommaStr(wfprocessids), budgetSubjectPO);
		
		if(result)
			printResult("success");
		return null;
	}

	/**
	 * 功能:添加预算科目
	 */
	public String add() throws Exception
	{
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession session = request.getSession(true);

		// Add is guarded by the same right code as save and update, and returns the "noright" view
		// when it is missing.
		String rightCode = "budget*subject*01";
		//权限判别代码开始
		if (!judgeCallRight("", rightCode))
		{
			return "noright";
		}
		
		action = "add";
		// A fresh PO has no subject id or parent, so setBudgetSubjectPo excludes nothing from the
		// parent list and leaves the sibling list with only its placeholder.
		budgetSubjectPO = new BudgetSubjectPO();
		setBudgetSubjectPo(budgetSubjectPO);// 下拉列表
		
		return "load";
	}

	/**
	 * 功能:取得列表
	 */
	public String list() throws Exception
	{
		BudgetBD bd = new BudgetBD();
		// Supplies every section, ordered by sectionidstring, for the section filter of the list
		// page.
		List list = bd.getSectionList(" order by po.sectionidstring");
		request.setAttribute("sectionList", list);
		return "list";
	}
	
	/**
	 * 查询预算科目Choose界面
	 * @return
	 * @throws Exception
	 */
	public String subjectChooseList() throws Exception
	{
		// Missing parameters become empty strings, so the choose view always gets both attributes.
		String from = request.getParameter("from")==null?"":request.getParameter("from");
		String forward = request.getParameter("forward")==null?"":request.getParameter("forward");
		request.setAttribute("forward", forward);
		request.setAttribute("from", from);//判断来源
		
		return "subjectChoose";
	}

	/**
	 * 功能:预算科目查询列表数据
	 */
	public String list2() throws Exception
	{
		HttpSession session = request.getSession(true);
		
		BudgetBD bd = new BudgetBD();
		logger.debug("预算科目查询列表开始");
		String from = request.getParameter("from")==null?"":request.getParameter("from");
		String processId = request.getParameter("p_wf_processId")==null?"":request.getParameter("p_wf_processId");//流程ID
		//每页多少记录
		int pageSize = CommonUtils.getUserPageSize(request);
		//排序字段名称
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		//当前页
		int currentPage =0;
		if(request.getParameter("startPage")!=null){
			// A non-numeric startPage throws NumberFormatException; when the parameter is absent,
			// the page index stays 0.
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// Some columns are selected twice; only indexes 0 to 3 (id, name, period, status) are read
		// when the rows are rebuilt below.
		String viewSQL = "distinct po.subjectid,po.subjectnamestring,po.subjectperiod,po.status,po.subjectperiod"
				+ ",po.status,po.subjectid,po.subjectnamestring,po.subjectidstring";// select列表
		String fromSQL = "com.cytenia.ezoffice.budget.po.BudgetSubjectPO po join po.sections section";// from列表
		String whereSQL = " where 1=1 ";// where语句

		Map varMap = new HashMap();
		if (subjectname != null && !"".equals(subjectname))
		{
			whereSQL += " and po.subjectname like :subjectname ";
			varMap.put("subjectname", "%" + subjectname + "%");
		}

		if (status != null && !"".equals(status))
		{
			whereSQL += " and po.status=:status ";
			varMap.put("status", status);
		}
		
		if (sectionids != null && !"".equals(sectionids))
		{
			// toIdList parses every id as a long, so only numeric ids are placed into the IN list.
			whereSQL += " and section.sectionid in(" + toIdList(CharacterTools.getStripLastCommaStr(sectionids)) + ") ";
		}

		String rightScopeStr;

		// Normal callers are limited to the org and employee scope that their budget*subject*01
		// right allows; workflow callers ("wf") skip this and may instead be limited to the given
		// process ids.
		if (!"wf".equals(from))
		{
			ManagerBD ManagerBD1 = new ManagerBD();

			rightScopeStr = ManagerBD1.getRightFinalWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(), "budget*subject*01", "po.orgId",
					"po.empId");// 得到权限控制条件语句

			// "1<>1" marks no scope at all, and the method then returns without writing any
			// response.
			if ("1<>1".equals(rightScopeStr.trim()))// 如果没有权限直接返回
				return null;
			request.setAttribute("hasRight", "1");
			
			whereSQL += " and((" + rightScopeStr + ") ) ";
		}
		else
		{
			if(!"".equals(processId))
			{
				fromSQL += " join po.wfs wfs";
				whereSQL += " and wfs.wfWorkflowprocessId in(" + toIdList(processId) + ") ";
			}
		}
		
		//域id
		whereSQL+=" and po.domainId="+session.getAttribute("domainId").toString();
		
		//排列序列问题
		String order = " order by po.subjectidstring asc";
		// A custom sort field is used only when it is a single word of letters, digits or
		// underscores, and any direction other than asc or desc is dropped; e.g. field "status",
		// type "DESC" gives " order by po.status DESC".
		if (orderByFieldName != null && orderByFieldName.matches("\\w+"))
		{
			String direction = orderByType.trim();
			if (!"asc".equalsIgnoreCase(direction) && !"desc".equalsIgnoreCase(direction))
			{
				direction = "";
			}
			order = " order by po." + orderByFieldName + " " + direction;
		}

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);//每页多少记录
		page.setCurrentPage(currentPage);
		// The named parameters for subjectname and status collected above are bound through this
		// map.
		page.setVarMap(varMap);

		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		Map sectionMap = new HashMap();//用来存放预算科目与其归属科室的对应关系

		// Fetches the sections of each row on the page one subject at a time, joined with commas;
		// a subject with no sections gets no map entry.
		for(int k=0;list!=null&&k<list.size();k++){
			Object[] data = (Object[])list.get(k);
			String sectionNames = "";
			Long subjectid = Long.valueOf(data[0].toString()); //预算科目Id
			List mysection = bd.getSectionsList(subjectid);
			for(int i=0;mysection!=null&&i<mysection.size();i++){
				BudgetSectionPO po = (BudgetSectionPO)mysection.get(i);
				sectionNames += po.getSectionnamestring();
				if(i!=mysection.size()-1)
					sectionNames +=  ",";
				sectionMap.put(data[0].toString(), sectionNames);
			}
		}
		
		request.setAttribute("sectionMap", sectionMap);

		List list1 = new ArrayList();

		//遍历列表数据,将数据加完所属科室名称列表，第五个.
		if (list != null && list.size() > 0)
		{
			for (int i = 0; i < list.size(); i++)
			{
				Object[] arr = (Object[]) list.get(i);
				
				String nr = "";
				String id = arr[0].toString();
				// Rows without an entry get an empty sections cell rather than null.
				if(sectionMap!=null&&sectionMap.size()!=0&&sectionMap.get(id)!=null&&!sectionMap.get(id).toString().equals("null"))
				{
					nr = (String)sectionMap.get(id);	
				}					
				Object[] obj = new Object[5];

				obj[0] = arr[0].toString();
				obj[1] = arr[1].toString();
				obj[2] = arr[2].toString();
				obj[3] = arr[3].toString();
				obj[4] = nr;

				list1.add(obj);
			}
		}

		JacksonUtil util = new JacksonUtil();
		String[] arr = new String[5];
		arr[0] = "subjectid";
		arr[1] = "subjectnamestring";
		arr[2] = "subjectperiod";
		arr[3] = "status";
		arr[4] = "sections";
		String json = util.writeArrayJSON(arr, list1, "subjectid", MODULE_CODE);
		// Wraps the row array with the paging totals, e.g.
		// {pager:{pageCount:3,recordCount:42},data:[...]}.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		printResult("success", json);
		logger.debug("预算科目查询列表结束");
		
		// After the JSON is written, a non-empty forward parameter also resolves the posted
		// section ids into names, which are stored as request attributes.
		if(request.getParameter("forward")!=null&&!"".equals(request.getParameter("forward").trim()))
		{
			String sectionids = request.getParameter("sectionids")==null?"":request.getParameter("sectionids").trim();
			if(!"".equals(sectionids))
			{
				List mylist = bd.getSectionList(" where sectionid in("+ toIdList(sectionids) +")");
				String sectionsNames = "";
				for(int k=0;mylist!=null&&k<mylist.size();k++){
					BudgetSectionPO section = (BudgetSectionPO)mylist.get(k);
					sectionsNames += section.getSectionnamestring();
					if(k!=mylist.size()-1)
						sectionsNames += ",";
				}
				request.setAttribute("sectionids", sectionids);
				request.setAttribute("sectionsNames", sectionsNames);
			}
		}
		return null;
	}

	/**
	 * Turns a comma list into a list of longs, dropping blank parts, e.g. "3, ,5," gives "3,5";
	 * any non-numeric part throws NumberFormatException, and input with no ids gives an empty
	 * string.
	 */
	private static String toIdList(String ids)
	{
		StringBuffer buf = new StringBuffer();
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++)
		{
			String part = parts[i].trim();
			if (part.length() == 0)
				continue;
			if (buf.length() > 0)
				buf.append(",");
			buf.append(Long.parseLong(part));
		}
		return buf.toString();
	}

	/**
	 * Fills the request with the data for the form dropdowns: parent subjects, siblings for
	 * ordering, and workflow processes grouped by package. It reads the subject id and parent id
	 * of po, so edit must load the PO before calling it.
	 */
	public void setBudgetSubjectPo(BudgetSubjectPO po)
	{
		BudgetBD budgetBD = new BudgetBD();
		List supSubjectList = new ArrayList();//上级科目
		List otherSubjectList = new ArrayList();//定位排序
		
		BudgetSubjectPO newPo = new BudgetSubjectPO();
		newPo.setSubjectid(new Long(-1));
		newPo.setSubjectnamestring("无 ");
		supSubjectList.add(newPo);
		
		BudgetSubjectPO newPo1 = new BudgetSubjectPO();
		newPo1.setSubjectid(new Long(-1));
		newPo1.setSubjectnamestring("选择排序");
		otherSubjectList.add(newPo1);
		
		String whereSQL = " where po.status=0 ";
		String hql = "";//用来存放最终sql查询语句
		// When editing, the subject itself is left out of the parent choices.
		if(po.getSubjectid()!=null&&!"".equals(po.getSubjectid().toString()))
			whereSQL+=" and po.subjectid not in("+CharacterTools.getStripLastCommaStr(po.getSubjectid().toString())+")";
		
		String order = " order by po.subjectidstring  asc";
		String viewSQL = " distinct po ";
		// from列表
		String fromSQL = "com.cytenia.ezoffice.budget.po.BudgetSubjectPO po ";

		hql = " select " + viewSQL + " from " + fromSQL + whereSQL + order;//用来存放最终sql查询语句

		List list = budgetBD.getListByHQL(hql);
		for(int k=0;list!=null&&k<list.size();k++){
			BudgetSubjectPO po1 = (BudgetSubjectPO)list.get(k);
			supSubjectList.add(po1);
		}
		
		//定位排序
		if(po.getParentsubjectid()!=null &&!"".equals(po.getParentsubjectid()))
		{
			whereSQL = " where po.status=0 ";
			if(po.getSubjectid()!=null&&!"".equals(po.getSubjectid().toString()))
				whereSQL+=" and po.subjectid not in("+CharacterTools.getStripLastCommaStr(po.getSubjectid().toString())+")";
			whereSQL += " and po.parentsubjectid="+CharacterTools.getStripLastCommaStr(po.getParentsubjectid().toString());
			order = " order by po.subjectidstring  asc";
			hql = " select " + viewSQL + " from " + fromSQL + whereSQL + order;//用来存放最终sql查询语句

			list = budgetBD.getListByHQL(hql);
			for(int k=0;list!=null&&k<list.size();k++){
				BudgetSubjectPO po2 = (BudgetSubjectPO)list.get(k);
				otherSubjectList.add(po2);
			}
		}
		
		request.setAttribute("supSubjectList", supSubjectList);
		request.setAttribute("otherSubjectList", otherSubjectList);
		
		// Each row is read as package id, package name, process id and process name, at indexes 0
		// to 3.
		List processList = budgetBD.getAllProcess("1");
		List wfpackageList = new ArrayList();
		wfpackageList.add(new LabelValueBean("  选择排序  ", ""));
		Map packageMap = new HashMap();
		Map wfprocessMap = new HashMap();
		
		for(int k=0;processList!=null&&k<processList.size();k++){
			Object[] data = (Object[])processList.get(k);
			String wfPackageId = data[0].toString();
			String packageName = data[1].toString();
			String wfWorkFlowProcessId = data[2].toString();
			String workFlowProcessName = data[3].toString();
			
			List myProcessList = new ArrayList();
			
			packageMap.put(wfPackageId,packageName);
			
			// Groups processes by package: the existing list is copied, the new pair is added, and
			// the result is stored back, so a package with two rows ends as [[p1,n1],[p2,n2]].
			if(wfprocessMap.get(wfPackageId)!=null)
			{
				List myList = (List)wfprocessMap.get(wfPackageId);
				myProcessList.addAll(myList);
			}
			
			String[] myProcess = new String[2];
			myProcess[0] = wfWorkFlowProcessId;
			myProcess[1] = workFlowProcessName;
			myProcessList.add(myProcess);
			wfprocessMap.put(wfPackageId,myProcessList);
		}
		
		// packageMap is a HashMap, so package options after the placeholder come in no set order.
		Iterator it = packageMap.entrySet().iterator();
		while(it.hasNext())
		{
			Map.Entry entry = (Map.Entry)it.next();
			wfpackageList.add(new LabelValueBean(entry.getValue().toString(),entry.getKey().toString()));
		}

		request.setAttribute("wfpackageList", wfpackageList);
		request.setAttribute("wfprocessMap", wfprocessMap);
	}

	/**
	 * These accessors let the request parameters bind to the fields that the action methods read,
	 * such as budgetSubjectPO, sectionids, subjectSort and currentOrderCode in save and update.
	 */
	public BudgetSubjectPO getBudgetSubjectPO()
	{
		return budgetSubjectPO;
	}

	public void setBudgetSubjectPO(BudgetSubjectPO budgetSubjectPO)
	{
		this.budgetSubjectPO = budgetSubjectPO;
	}

	
	public String getSubjectid()
	{
		return subjectid;
	}

	public void setSubjectid(String subjectid)
	{
		this.subjectid = subjectid;
	}

	public String getSectionids()
	{
		return sectionids;
	}

	public void setSectionids(String sectionids)
	{
		this.sectionids = sectionids;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getSubjectname()
	{
		return subjectname;
	}

	public void setSubjectname(String subjectname)
	{
		this.subjectname = subjectname;
	}

	public String getAction()
	{
		return action;
	}

	public void setAction(String action)
	{
		this.action = action;
	}

	public String getSectionnames()
	{
		return sectionnames;
	}

	public void setSectionnames(String sectionnames)
	{
		this.sectionnames = sectionnames;
	}

	public String getSubjectSort()
	{
		return subjectSort;
	}

	public void setSubjectSort(String subjectSort)
	{
		this.subjectSort = subjectSort;
	}

	public String getWfprocessids()
	{
		return wfprocessids;
	}

	public void setWfprocessids(String wfprocessids)
	{
		this.wfprocessids = wfprocessids;
	}

	public String getCurrentOrderCode()
	{
		return currentOrderCode;
	}

	public void setCurrentOrderCode(String currentOrderCode)
	{
		this.currentOrderCode = currentOrderCode;
	}

	public String getWfprocessnames()
	{
		return wfprocessnames;
	}

	public void setWfprocessnames(String wfprocessnames)
	{
		this.wfprocessnames = wfprocessnames;
	}

	public String getChooserPackage()
	{
		return chooserPackage;
	}

	public void setChooserPackage(String chooserPackage)
	{
		this.chooserPackage = chooserPackage;
	}
	public String getIsOldOrNew()
	{
		return isOldOrNew;
	}

	public void setIsOldOrNew(String isOldOrNew)
	{
		this.isOldOrNew = isOldOrNew;
	}

}
