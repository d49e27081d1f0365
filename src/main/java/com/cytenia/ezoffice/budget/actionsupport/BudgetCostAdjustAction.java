/*
 * Serves the web screens for budget expense adjustments: view handlers return a result name, while
 * the JSON list handlers build an HQL query, page it through PageFactory, rewrite each row in
 * place and write the JSON with printResult, returning null. Request parameters and bound form
 * values such as sectionid, adjustyear and subjectid live on the instance, so each handler reads
 * or overwrites them and the page reads them back through the getters. toAdd and toModi prepare a
 * workflow form with setStartInfo or setUpdateInfo. toAdd, toPrint and add share
 * setBudgetCostAdjustPo to build the subject drop-down. save stores the bound BudgetCostAdjustPO,
 * filling creator and ownership fields from the session.
 */
package com.cytenia.ezoffice.budget.actionsupport;

import com.cytenia.common.util.CharacterTool;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.budget.bd.BudgetBD;
import com.cytenia.ezoffice.budget.common.util.CharacterTools;
import com.cytenia.ezoffice.budget.po.BudgetCostAdjustPO;
import com.cytenia.ezoffice.budget.po.BudgetSectionPO;
import com.cytenia.ezoffice.budget.po.BudgetSubjectPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class BudgetCostAdjustAction extends BPMOpenFlowBaseAction {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(BudgetSectionAction.class.getName());
	
	/**
	 * Adjustment record bound from the form on save, loaded by id in toAdd, toModi and toPrint,
	 * and exposed to the view through getBudgetCostAdjustPO.
	 */
	private BudgetCostAdjustPO budgetCostAdjustPO;
	private String adjustid;
	private String sectionid;
	private String sectionname;
	private String adjustyear;
	/**
	 * Tells the form whether it is adding or editing: toAdd and add set "add", toModi sets "edit".
	 */
	private String action;
	private String subjectid;
	private String subjectname;
	/**
	 * Each handler first stores its own name here; when toModi hands over to toAdd on resubmit,
	 * the value ends as "toAdd".
	 */
	private String flag;
	/**
	 * @功能：费用支出调整综合查询
	 * @return
	 * @throws Exception
	 */
	public String costList() throws Exception {
		flag="costList";
		BudgetBD budgetBD = new BudgetBD();
		logger.debug("预算科目查询列表开始");
		Map costMap=new HashMap();
		sectionid=CharacterTools.getStripLastCommaStr(request.getParameter("sectionid") == null ? "" :request.getParameter("sectionid").trim());
		adjustyear=request.getParameter("adjustyear") == null ? "" :request.getParameter("adjustyear").trim();
		if(!EncryptUtil.isNumeric(adjustyear)){
			return "illegal";
		}
		// The cost map is loaded only when both section and year are present; otherwise costMap
		// stays an empty HashMap, so both attributes below are set to null and the page shows no
		// data.
		if(!"".equals(sectionid)&&!"".equals(adjustyear)){
			// The returned map is read below under the keys totalMap and totalList.
			costMap=budgetBD.getSubjectCostMap(sectionid,adjustyear);
			request.setAttribute("sectionid", sectionid);
			request.setAttribute("adjustyear", adjustyear);
			BudgetSectionPO sectionPO=budgetBD.getBudgetSectionPO(new Long(sectionid));
			// sectionname is kept on the instance for the view's getter; unlike adjustList,
			// costList does not also put it in a request attribute.
			sectionname=sectionPO.getSectionnamestring();
		}
		request.setAttribute("subjectCostMap", costMap.get("totalMap"));
		request.setAttribute("subjectCostList", costMap.get("totalList"));
		return "costList";
	}
	/**
	 * @功能：费用支出调整列表
	 * @return
	 * @throws Exception
	 */
	public String adjustList() throws Exception {
		flag="adjustList";
		BudgetBD budgetBD = new BudgetBD();
		// Unlike costList, the year is not trimmed here.
		adjustyear=request.getParameter("adjustyear")==null?"":request.getParameter("adjustyear");
		if(!EncryptUtil.isNumeric(adjustyear)){
			return "illegal";
		}
		sectionid=request.getParameter("sectionid") == null ? "" :request.getParameter("sectionid").trim();
		// new Long throws NumberFormatException when sectionid is empty or not numeric, so this
		// page needs a single numeric section id.
		BudgetSectionPO sectionPO=budgetBD.getBudgetSectionPO(new Long(sectionid));
		sectionname=sectionPO.getSectionnamestring();
		request.setAttribute("sectionname", sectionname);
		return "adjustList";
	}
	
	/**
	 * @功能：费用支出调整列表数据（json）
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String adjustList2() throws Exception {
		HttpSession session = request.getSession(true);
		//初始化业务处理器
		BudgetBD budgetBD = new BudgetBD(); 
		logger.debug("预算科目查询列表开始");
		adjustyear=request.getParameter("adjustyear")==null?"":request.getParameter("adjustyear");
		sectionid=request.getParameter("sectionid") == null ? "" :request.getParameter("sectionid").trim();
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = (request.getParameter("orderByFieldName") != null)? request.getParameter("orderByFieldName"):"";
		String orderByType = (request.getParameter("orderByType") != null)? request.getParameter("orderByType"):"";
		// currentPage stays 0 when startPage is absent; a non-numeric startPage makes parseInt
		// throw.
		int currentPage = 0;
		if(request.getParameter("startPage")!=null){
			currentPage =Integer.parseInt(request.getParameter("startPage"));
		} 
		//取页面信息
		String viewSQL ="po.adjustid,po.adjusttimes,subject.subjectname,po.adjustyear,po.adjustmonth,po.adjustamount,po.fromadjustamount,po.toadjustamount,po.adjustcomment,po.adjustcreator,po.adjustcreatdate";
		String fromSQL = "com.cytenia.ezoffice.budget.po.BudgetCostAdjustPO po join po.section section join po.subject subject";
		// Only adjustments with status 0 or 100 are listed; save stores new records with status 0,
		// so they appear here at once.
		String whereSQL=" where po.adjuststatus in(0,100)";
		Map varMap = new HashMap();
		// Without both section and year the clause becomes 1<>1, so the page query matches no
		// rows.
		if(!"".equals(sectionid)&&!"".equals(adjustyear)){
			// The named parameters are filled from varMap, which is handed to the page below.
			whereSQL+=" and section.sectionid= :sectionid  and po.adjustyear= :adjustyear ";
			varMap.put("sectionid", sectionid);
			varMap.put("adjustyear", adjustyear);
			ManagerBD managerBD = new ManagerBD();
			// getRightFinalWhere yields an HQL fragment over po.orgId and po.empId for the
			// budget*adjust*01 right. The OR with po.empId equal to the session user keeps the
			// user's own adjustments visible even when the right fragment matches nothing.
			String rigthScopeStr = managerBD.getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(), "budget*adjust*01", "po.orgId", "po.empId");
			whereSQL +=" and(("+rigthScopeStr+") or (po.empId="+session.getAttribute("userId").toString()+"))";
			// Rows are further limited to the session user's domain.
			whereSQL += " and po.domainId="+session.getAttribute("domainId").toString();
			request.setAttribute("sectionid", sectionid);
			request.setAttribute("adjustyear", adjustyear);
		} else {
			whereSQL=" where 1<>1";
		}
		// Newest adjustments come first, ties ordered by adjusttimes.
		String orderBySql = " order by po.adjustcreatdate desc,po.adjusttimes";
		//查询
		Page page=PageFactory.getHibernatePage(viewSQL, fromSQL,whereSQL, orderBySql);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list=page.getResultList();
		int pagecount=page.getPageCount();
		int recordcount=page.getRecordCount();
		//格式化金额、备注、创建时间和年月
		DecimalFormat df=new DecimalFormat("0.00");
		for(int i=0;list!=null&&i<list.size();i++){
			Object[] data=(Object[]) list.get(i);
			data[5]=data[5]==null||"".equals(data[5].toString())?"":df.format(Double.parseDouble(data[5].toString()));
			data[7]=data[7]==null||"".equals(data[7].toString())?"":df.format(Double.parseDouble(data[7].toString()));
			// The comment text is passed through escapeHTMLTagsSimple before it goes into the
			// JSON.
			data[8]=data[8]==null||"".equals(data[8].toString())?"":CharacterTool.escapeHTMLTagsSimple(data[8].toString());
			String creatDate=data[10]==null?"":data[10].toString();
			// Everything from the first dot on is cut off, so a timestamp text ending in ".0"
			// loses that fraction.
			if(creatDate.indexOf(".")>0){
				creatDate=creatDate.substring(0, creatDate.indexOf("."));
			}
			data[10]=creatDate;
			// Year Y and month M are merged into column 3 as "Y年M月"; a null part is left out, and
			// column 4 keeps the raw month.
			creatDate=(data[3]==null?"":(data[3].toString())+"年")+(data[4]==null?"":data[4].toString()+"月");
			data[3]=creatDate;
			// The array was changed in place, so removing and re-adding it at index i keeps the
			// list size and order as they were.
			list.remove(i);
			list.add(i,data);
		}
		JacksonUtil jacksonUtil= new JacksonUtil();
		// These names map by position onto the 11 columns of viewSQL; adjustid is passed
		// separately as the key column.
		String[] getMethods={"adjustid","adjusttimes","subjectname","adjustyear","adjustmonth","adjustamount",
				"fromadjustamount","toadjustamount","adjustcomment","adjustcreator","adjustcreatdate"};
		String ret=jacksonUtil.writeArrayJSON(getMethods, list, "adjustid","BudgetCostAdjustAction");
		// The rows are wrapped with the page count and record count; the keys pager and data are
		// written without quotes.
		ret="{pager:{pageCount:"+pagecount+",recordCount:"+recordcount+"},data:"+ret+"}";
		printResult("success",ret);
		logger.debug("预算科目查询列表结束");
		// The response is already written by printResult, so no view is rendered.
		return null;
	}

	@SuppressWarnings("unused")
	public String toPrint() throws Exception {
		/** 获取预算调整申请ID值 */
		flag="toPrint";
		// p_wf_recordId carries the id of the stored adjustment.
		String recordId = (request.getParameter("p_wf_recordId") == null) ? "": request.getParameter("p_wf_recordId").trim();
		// With no record id, budgetCostAdjustPO holds whatever binding left in the field before it
		// is passed to setBudgetCostAdjustPo.
		if (!"".equals(recordId)) {
			//初始化业务处理器
			BudgetBD budgetBD = new BudgetBD();
			budgetCostAdjustPO = budgetBD.getBudgetCostAdjust(new Long(recordId));
			BudgetSectionPO sectionPO=budgetCostAdjustPO.getSection();
			// Section and subject are null-checked, so a record lacking either leaves the matching
			// fields unchanged.
			if(sectionPO!=null){
				if(sectionPO.getSectionid()!=null){
					sectionid=sectionPO.getSectionid().toString();
				}
				sectionname=sectionPO.getSectionname();
			}
			BudgetSubjectPO subjectPO=budgetCostAdjustPO.getSubject();
			if(subjectPO!=null){
				if(subjectPO.getSubjectid()!=null){
					subjectid=subjectPO.getSubjectid().toString();
				}
				subjectname=subjectPO.getSubjectname();
			}
		}
		// Runs after the record's ids are copied into the fields, so setBudgetCostAdjustPo falls
		// back to them when the request has no sectionid or subjectid.
		setBudgetCostAdjustPo(budgetCostAdjustPO,request);//set type list request
		return "toPrint";
	}

	@SuppressWarnings({ "null", "unused" })
	public String toModi() throws Exception {
		/** 获取预算调整申请ID值 */
		flag="toModi";
		action="edit";
		Map flowMap = new HashMap();
		// Prepares the workflow context for an existing record before the edit form is shown.
		this.setUpdateInfo(flowMap);
		BudgetBD budgetBD = new BudgetBD();
		String recordId = (request.getParameter("p_wf_recordId") == null) ? "": request.getParameter("p_wf_recordId").trim();
		String resubmit = (request.getParameter("resubmit") == null) ? "": request.getParameter("resubmit").trim();
		// resubmit=1 hands over to toAdd, which starts a new flow from the same record id and
		// resets flag and action to toAdd and add.
		if("1".equals(resubmit)){
			return toAdd();
		}
		if (!"".equals(recordId)) {
			// Unlike toAdd and toPrint, this path does not call setBudgetCostAdjustPo, so no
			// subjectList request attribute is built.
			budgetCostAdjustPO = budgetBD.getBudgetCostAdjust(new Long(recordId));
			if(!StringUtils.isEmpty(budgetCostAdjustPO)){
				BudgetSectionPO sectionPO=budgetCostAdjustPO.getSection();
				if(sectionPO!=null){
					if(sectionPO.getSectionid()!=null){
						sectionid=sectionPO.getSectionid().toString();
					}
					sectionname=sectionPO.getSectionname();
				}
				BudgetSubjectPO subjectPO=budgetCostAdjustPO.getSubject();
				if(subjectPO!=null){
					if(subjectPO.getSubjectid()!=null){
						subjectid=subjectPO.getSubjectid().toString();
					}
					subjectname=subjectPO.getSubjectname();
				}
			}
		}
		return "toModi";
	}
	
	/** 
	 * @功能：费用调整流程启动
	 * @return
	 * @throws Exception
	 */
	public String toAdd() throws Exception {
		/** 获取预算调整申请ID值 */
		flag="toAdd";
		Map flowMap = new HashMap();
		// Prepares the workflow start context for a new adjustment request.
		this.setStartInfo(flowMap);
		// The workflow main link is set to the toModi action under the application root path, the
		// handler that opens the record for editing.
		p_wf_mainLinkFile=PropertiesUtil.getInstance().getRootPath()+"/budgetCostAdjust!toModi.action";
		//初始化业务处理器
		BudgetBD budgetBD = new BudgetBD();
		action="add";
		// A fresh PO is the default; it is replaced by the stored record when p_wf_recordId is
		// given, as on a resubmit from toModi.
		budgetCostAdjustPO=new BudgetCostAdjustPO();
		String recordId = (request.getParameter("p_wf_recordId") == null) ? "": request.getParameter("p_wf_recordId").trim();
		if (!"".equals(recordId)) {
			budgetCostAdjustPO = budgetBD.getBudgetCostAdjust(new Long(recordId));
			BudgetSectionPO sectionPO=budgetCostAdjustPO.getSection();
			if(sectionPO!=null){
				sectionid=sectionPO.getSectionid().toString();
				sectionname=sectionPO.getSectionname();
			}
			BudgetSubjectPO subjectPO=budgetCostAdjustPO.getSubject();
			if(subjectPO!=null){
				subjectid=subjectPO.getSubjectid().toString();
				subjectname=subjectPO.getSubjectname();
			}
		}
		setBudgetCostAdjustPo(budgetCostAdjustPO,request);//set type list request
		return "toAdd";
	}
	/** 
	 * @功能： 提取出按需求需要填充的数据，添加和启动共同部分
	 * @param po
	 * @param request
	 * @return
	 */
	public BudgetCostAdjustPO setBudgetCostAdjustPo(BudgetCostAdjustPO po,HttpServletRequest request){
		// The request parameter wins; otherwise the field's current value, for example one copied
		// from the stored record by toAdd or toPrint, is kept, and null becomes empty.
		sectionid=request.getParameter("sectionid") == null ? (sectionid == null ? "" : sectionid) :request.getParameter("sectionid").trim();//经费能源id
		// The year has no fallback: without the parameter it becomes empty and the PO's year is
		// left as it was.
		adjustyear=request.getParameter("adjustyear") == null ? "" :request.getParameter("adjustyear").trim();//调整年度
		subjectid=request.getParameter("subjectid") == null ? (subjectid == null ? "" : subjectid) :request.getParameter("subjectid").trim();//预算科目id
		List subjectList=new ArrayList();
		// A placeholder subject showing ==请选择== is always the first entry of the drop-down.
		BudgetSubjectPO subjectPo=new BudgetSubjectPO();
		subjectPo.setSubjectnamestring("==请选择==");
		subjectList.add(subjectPo);
		// With no section, the list holding only the placeholder is never stored as a request
		// attribute.
		if(!"".equals(sectionid)){//取该经费能源下的预算科目
			BudgetBD budgetBD = new BudgetBD();
			// Every character except digits and commas is removed before sectionid goes into the
			// in(...) clause, e.g. "12, 15" becomes "12,15". Only subjects with status 0 linked to
			// those sections come back, sorted by subjectnamestring.
			List list=budgetBD.getSubjectList(" join po.sections section where po.status=0 and section.sectionid in("+sectionid.replaceAll("[^0-9,]", "")+") order by po.subjectnamestring");
			for(int k=0;list!=null&&k<list.size();k++){
				BudgetSubjectPO subjectPO=(BudgetSubjectPO) list.get(k);
				subjectList.add(subjectPO);
				// When the requested subjectid matches a listed subject, its name is copied to
				// subjectname; a non-numeric subjectid makes Long.parseLong throw.
				if(!"".equals(subjectid)&&subjectPO.getSubjectid()!=null&&subjectPO.getSubjectid().longValue()==Long.parseLong(subjectid)){
					subjectid=subjectPO.getSubjectid().toString();
					subjectname=subjectPO.getSubjectname();
				}
			}
			request.setAttribute("subjectList", subjectList);
			// Long.valueOf needs a single number here, e.g. "12"; a list such as "12,15" throws
			// NumberFormatException, although the subject query above accepts it.
			BudgetSectionPO sectionPO=budgetBD.getBudgetSectionPO(Long.valueOf(sectionid));
			if(sectionPO!=null){
				sectionid=sectionPO.getSectionid().toString();
				sectionname=sectionPO.getSectionname();
			}
		}
		if(!"".equals(adjustyear)){
			po.setAdjustyear(adjustyear);
		}
		// Returns the same instance it received, changed in place.
		return po;
	}
	/**
	 * 保存费用调整
	 */
	@SuppressWarnings({ "unused", "null" })
	public String save() throws Exception{
		flag="save";
		HttpSession session = request.getSession(true);
		Long result=null;
		// Nothing is stored unless section, subject and amount are all bound; otherwise the load
		// view, the same form add returns, is shown again.
		if(sectionid!=null&&subjectid!=null&&budgetCostAdjustPO.getAdjustamount()!=null){
			// The calendar is built in GMT+8, but getTime returns the current instant whatever the
			// zone.
			TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
			Calendar calendar = Calendar.getInstance(timeZone);
			//未填的所属人员、组织和域取当前用户
			if(budgetCostAdjustPO.getEmpId()==null){
				budgetCostAdjustPO.setEmpId(Long.valueOf(session.getAttribute("userId").toString()));
			}
			if(budgetCostAdjustPO.getEmpName()==null){
				budgetCostAdjustPO.setEmpName(session.getAttribute("userName").toString());
			}
			if(budgetCostAdjustPO.getOrgId()==null){
				budgetCostAdjustPO.setOrgId(Long.valueOf(session.getAttribute("orgId").toString()));
			}
			if(budgetCostAdjustPO.getOrgName()==null){
				budgetCostAdjustPO.setOrgName(session.getAttribute("orgName").toString());
			}
			if(budgetCostAdjustPO.getDomainId()==null){
				budgetCostAdjustPO.setDomainId(Long.valueOf(session.getAttribute("domainId").toString()));
			}
			//set create Info(creator,creatordate)
			budgetCostAdjustPO.setAdjustcreatorid(Long.valueOf(session.getAttribute("userId").toString()));
			budgetCostAdjustPO.setAdjustcreator(session.getAttribute("userName").toString());
			budgetCostAdjustPO.setAdjustcreatdate(calendar.getTime());
			// Status 0 puts the record in the set adjustList2 shows (status 0 or 100).
			budgetCostAdjustPO.setAdjuststatus(new Integer(0));
			System.out.println("+++budgetCostAdjustPO.getAdjustamount():"+budgetCostAdjustPO.getAdjustamount());
			BudgetBD budgetBD = new BudgetBD();
			// sectionid and subjectid must be numeric for new Long; a null result writes no
			// response, and null is still returned.
			result=budgetBD.saveBudgetCostAdjust(new Long(sectionid), new Long(subjectid), budgetCostAdjustPO);
			if(result!=null){
				printResult("success");
			}
		}  else {
			return "load";
		}
		// A null return tells the caller that the response was written directly.
		return null;
	}
	/**
	 * 添加
	 */
	public String add() throws Exception{
		flag="add";
		action="add";
		// A new PO is prepared by setBudgetCostAdjustPo, so the subject list and year are ready
		// for the load form that save also returns to.
		budgetCostAdjustPO=new BudgetCostAdjustPO();
		budgetCostAdjustPO=setBudgetCostAdjustPo(budgetCostAdjustPO,request);
		return "load";
	}
	
	/**
	 * 列表
	 */
	
	public String list() throws Exception{
		//判断用户是否订购预算模块
		if(!WhirCoreModuleManager.getModuleRight("budget")){
			  return "nomoduleright";
		}
		// The year options for the search form's selector come from CharacterTools.getNianOptions.
		List nianList=CharacterTools.getNianOptions();
		request.setAttribute("nianOptions", nianList);
		return "list";
	}
	
	/**
	 * 按经费能源和年度汇总的费用列表数据（json）
	 */

	@SuppressWarnings("unchecked")
	public String list2() throws Exception{
		HttpSession session = request.getSession(true);
		//初始化业务处理器
		BudgetBD budgetBD = new BudgetBD(); 
		logger.debug("预算科目查询列表开始");
		// ids starts as -1, so it is a non-empty comma list even when no workflow id matches; it
		// is stored for the page and used for the right flag below.
		String ids="-1";
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = (request.getParameter("orderByFieldName") != null)? request.getParameter("orderByFieldName"):"";
		String orderByType = (request.getParameter("orderByType") != null)? request.getParameter("orderByType"):"";
		int currentPage = 0;
		if(request.getParameter("startPage")!=null){
			currentPage =Integer.parseInt(request.getParameter("startPage"));
		} 
		//取页面信息
		String viewSQL ="section.sectionid,section.sectionnamestring,sum(po.costamount),po.costyear,po.costyear,wfpo.id,wfpo.id";
		String idViewSQL=" distinct wfpo.id";
		// Costs are joined to BudgetCostWorkFlowPO by section and year, and only workflows with
		// status 0 or 100 count.
		String fromSQL = "com.cytenia.ezoffice.budget.po.BudgetCostPO po join po.section section,com.cytenia.ezoffice.budget.po.BudgetCostWorkFlowPO wfpo ";
		String whereSQL=" where wfpo.sectionId=section.id and wfpo.costYear=po.costyear  and wfpo.workflowStatus in(0,100) ";
		// The id query starts from the same clause but is later limited by the budget*cost*03
		// right instead of budget*adjust*01.
		String idWhereSQL=whereSQL;
		Map varMap = new HashMap();
		if(sectionname!=null&&!"".equals(sectionname)){
			// Single quotes are stripped from the name filter; only the page query also passes the
			// name through getStripLastCommaStr.
			whereSQL +=" and section.sectionnamestring like '%"+CharacterTools.getStripLastCommaStr(sectionname).replaceAll("'", "" )+"%'";
			idWhereSQL +=" and section.sectionnamestring like '%"+sectionname.replaceAll("'", "" )+"%' ";
		}
		if(adjustyear!=null&&!"".equals(adjustyear)){
			whereSQL +=" and po.costyear='"+adjustyear.replaceAll("'", "" )+"'";
			idWhereSQL +=" and po.costyear='"+adjustyear.replaceAll("'", "" )+"'";
		}
		ManagerBD managerBD = new ManagerBD();
		String rigthScopeStr = managerBD.getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(), "budget*adjust*01", "po.orgId", "po.empId");
		String costRightScopeStr = managerBD.getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(), "budget*cost*03", "po.orgId", "po.empId");
		// hasRight is set unless the adjust right fragment is the match-nothing form 1<>1.
		if(!"1<>1".equals(rigthScopeStr.trim())){
			request.setAttribute("hasRight", "1");
		}
		whereSQL +=" and("+rigthScopeStr+")";
		whereSQL += " and po.domainId="+session.getAttribute("domainId").toString();
		
		idWhereSQL +=" and("+costRightScopeStr+")";
		idWhereSQL += " and po.domainId="+session.getAttribute("domainId").toString();
		// Grouping by workflow id as well gives one row per section, year and workflow.
		whereSQL +=" group by section.sectionid,section.sectionnamestring,po.costyear,wfpo.id";
		String orderBySql = " order by section.sectionnamestring asc";
		// The field name must be a single word and is read as a property of po; any direction
		// other than asc or desc becomes empty, leaving the default order.
		if(orderByFieldName!=null&&!"".equals(orderByFieldName)&&orderByFieldName.matches("\\w+")) {
			//排序字段和方向不直接拼入请求原文
			String safeOrderByType="desc".equalsIgnoreCase(orderByType.trim())?"desc":("asc".equalsIgnoreCase(orderByType.trim())?"asc":"");
			orderBySql=" order by po."+orderByFieldName+" "+safeOrderByType;
		}
		String hql="";
		// Collects the distinct workflow ids visible under the cost right.
		hql=" select "+idViewSQL+" from "+fromSQL+idWhereSQL;
		List idsList=budgetBD.getListByHQL(hql);
		if(idsList!=null && idsList.size()>0){
			for(int i=0;i<idsList.size();i++){
				Object obj=idsList.get(i);
				// Null, empty and "null" entries are skipped; ids 7 and 9 give "-1,7,9".
				if(obj!=null&&obj!=null &&!obj.toString().equals("") && !obj.toString().equals("null")){
					ids+=","+obj.toString();
				}
			}
		}
		request.setAttribute("ids", ids);
		//查询
		Page page=PageFactory.getHibernatePage(viewSQL, fromSQL,whereSQL, orderBySql);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list=page.getResultList();
		int pagecount=page.getPageCount();
		int recordcount=page.getRecordCount();
		// 经费申请总额统计 Map，键为 部门id_年度
		Map map=new HashMap();
		//费用支出 Map
		Map coustAmountMap = new HashMap();
		Map sectionidsMap = new HashMap();
		Map applyyearMap = new HashMap();
		// The section ids and years on the current page are used as HashMap keys, so each is kept
		// once.
		for(int i=0;list!=null&&i<list.size();i++){//取出要查询的对象和年份的值
			Object[] objs=(Object[]) list.get(i);
			if(objs[0]!=null&&objs[3]!=null){
				sectionidsMap.put(objs[0].toString(), objs[0].toString());//得到部门
				applyyearMap.put(objs[3].toString(), objs[3].toString());//得到预算年
			}
		}
		String sectionids="";
		String applyyear="";
		Iterator itr = sectionidsMap.values().iterator();
		while(itr.hasNext()){
			sectionids+=itr.next().toString()+",";
		}
		itr = applyyearMap.values().iterator();
		while(itr.hasNext()){
			applyyear+=itr.next().toString()+",";
		}
		// The trailing comma is dropped, e.g. "3,5," becomes "3,5".
		if(!"".equals(sectionids)){
			sectionids=sectionids.substring(0, sectionids.length()-1);
		} 
		if(!"".equals(applyyear)){
			applyyear=applyyear.substring(0, applyyear.length()-1);
		}
		// Totals are fetched only for this page's sections and years. Rows are read as section id,
		// amount and year and stored under the key sectionId_year, with a null amount stored as
		// "0".
		if(!"".equals(sectionids)&&!"".equals(applyyear)){
			List applyMoneyList=budgetBD.getBudgetCostApplySUM(sectionids,applyyear);
			for(int k=0;applyMoneyList!=null&&k<applyMoneyList.size();k++){
			   Object[] objs=(Object[]) applyMoneyList.get(k);
				if(objs!=null && objs[0]!=null){	
					map.put(objs[0].toString()+"_"+objs[2].toString(), objs[1]==null ? "0":objs[1].toString());
				}
			}
			// The expense totals map is read below with the same sectionId_year keys.
			coustAmountMap =budgetBD.getBudgetCostSUM(sectionids,applyyear);
		}
		request.setAttribute("coustAmountMap", coustAmountMap);
		request.setAttribute("map", map);
		//计算剩余金额和权限标记
		if(list!=null && list.size()>0){
			DecimalFormat df=new DecimalFormat("0.00");
			for(int i=0;i<list.size();i++){ 
				Object[] obj=(Object[]) list.get(i);//取出要查询的对象年份的值
				// Section 3 and year text Y give the key "3_Y", matching both maps filled above.
				String key = obj[0].toString()+"_"+obj[3].toString();
				double total_money = 0.00;//支出总额
				double apply_money = 0.00;//申请总额
				if(coustAmountMap!=null && coustAmountMap.size()!=0 && coustAmountMap.get(key)!=null && !coustAmountMap.get(key).toString().equals("null")) //判断取出不为空
					total_money = Double.parseDouble(coustAmountMap.get(key).toString());
				if(map!=null && map.size()!=0 && map.get(key) !=null && !map.get(key).toString().equals("null"))//判断取出不为空
					apply_money = Double.parseDouble(map.get(key).toString());
				// Column 2 becomes the summed cost with two decimals and column 4 the remainder
				// after the applied total: cost 1000 and applied 250.5 give "1000.00" and
				// "749.50".
				obj[2] =df.format(obj[2]);//总额形成
				obj[4]=df.format(Double.parseDouble(obj[2].toString())-apply_money);
				String ishaveRight = "no";
				// Commas on both sides make this match whole ids only: ",-1,7,9," contains ",7,"
				// but not ",79,".
				if((","+ids+",").indexOf(","+obj[5].toString()+",")>=0){//权限存在判断
					ishaveRight="yes";
				}
				obj[6]=ishaveRight;
				list.remove(i);
				list.add(i,obj);
			}
		}
		JacksonUtil jacksonUtil= new JacksonUtil();
		String[] getMethods={"sectionid","sectionnamestring","totalmoney","costyear","currentmoney","wfid",
				"ishaveRight"};
		// The names map by position onto the seven columns, and sectionid is passed as the key
		// column.
		String ret=jacksonUtil.writeArrayJSON(getMethods, list, "sectionid","BudgetCostAdjustAction");
		ret="{pager:{pageCount:"+pagecount+",recordCount:"+recordcount+"},data:"+ret+"}";
		printResult("success",ret);
		logger.debug("预算科目查询列表结束");
		return null;
	}
 

	public BudgetCostAdjustPO getBudgetCostAdjustPO() {
		return budgetCostAdjustPO;
	}


	public void setBudgetCostAdjustPO(BudgetCostAdjustPO budgetCostAdjustPO) {
		this.budgetCostAdjustPO = budgetCostAdjustPO;
	}


	public String getAdjustid() {
		return adjustid;
	}


	public void setAdjustid(String adjustid) {
		this.adjustid = adjustid;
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


	public String getAdjustyear() {
		return adjustyear;
	}


	public void setAdjustyear(String adjustyear) {
		this.adjustyear = adjustyear;
	}


	public String getAction() {
		return action;
	}


	public void setAction(String action) {
		this.action = action;
	}


	public String getSubjectid() {
		return subjectid;
	}


	public void setSubjectid(String subjectid) {
		this.subjectid = subjectid;
	}


	public String getSubjectname() {
		return subjectname;
	}


	public void setSubjectname(String subjectname) {
		this.subjectname = subjectname;
	}


	public String getFlag() {
		return flag;
	}


	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * Module code string, the same text passed as the module name to writeArrayJSON in both JSON
	 * handlers.
	 */
	public static final String MODULE_CODE = "BudgetCostAdjustAction";
}
