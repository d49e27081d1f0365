/*
 * Manages stock-in documents, each a master record (PtMasterPO) with detail lines (PtDetailPO),
 * for listing, creating, editing, reviewing, deleting and printing. Page methods put values into
 * request attributes and return a result name, while data methods write their reply through
 * printResult and return null. The "mode" request parameter picks ordinary stock-in, cancel-stock
 * or sales return; a sales return is stored with ptMode "4" and negative quantities and money, and
 * the read paths turn them back into absolute values. ptMasterPO and the search fields must
 * already be set through their setters before the methods that read them run, and IntoOutStockBD
 * does all loading, saving and workflow lookup.
 */
package com.cytenia.ezoffice.resource.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.resource.bd.IntoOutStockBD;
import com.cytenia.ezoffice.resource.bd.StockBD;
import com.cytenia.ezoffice.resource.bd.SupplyUnitBD;
import com.cytenia.ezoffice.resource.bd.TypeDefineBD;
import com.cytenia.ezoffice.resource.po.PtDetailPO;
import com.cytenia.ezoffice.resource.po.PtMasterPO;
import com.cytenia.ezoffice.workflow.actionsupport.WFOpenFlowBaseAction;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 物品入库action
 */
public class IntoStockAction extends WFOpenFlowBaseAction {
	private static Logger logger = Logger.getLogger(IntoStockAction.class
			.getName());
	/**
	 * Shared state: the save and modify methods read it as set from the submitted form, while
	 * modifyFlow, myPrint and print replace it with the record loaded by id.
	 */
	private PtMasterPO ptMasterPO;
	private PtDetailPO ptDetailPO;

	/**
	 * Filters for getList; each one adds a query condition only when it is non-empty.
	 */
	private String searchId;
	private String searchPtMan;
	private String searchCheckFlag;
	private String goodsName;
	private String searchStartDate;
	private String searchEndDate;
	private String searchDate;

	/**
	 * Same text as the literal passed to judgeCallRight and writeArrayJSON in this class.
	 */
	public static final String MODULE_CODE = "IntoStockAction";

	public PtMasterPO getPtMasterPO() {
		return ptMasterPO;
	}

	public void setPtMasterPO(PtMasterPO ptMasterPO) {
		this.ptMasterPO = ptMasterPO;
	}

	public PtDetailPO getPtDetailPO() {
		return ptDetailPO;
	}

	public void setPtDetailPO(PtDetailPO ptDetailPO) {
		this.ptDetailPO = ptDetailPO;
	}

	public String getSearchId() {
		return searchId;
	}

	public void setSearchId(String searchId) {
		this.searchId = searchId;
	}

	public String getSearchPtMan() {
		return searchPtMan;
	}

	public void setSearchPtMan(String searchPtMan) {
		this.searchPtMan = searchPtMan;
	}

	public String getSearchCheckFlag() {
		return searchCheckFlag;
	}

	public void setSearchCheckFlag(String searchCheckFlag) {
		this.searchCheckFlag = searchCheckFlag;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getSearchStartDate() {
		return searchStartDate;
	}

	public void setSearchStartDate(String searchStartDate) {
		this.searchStartDate = searchStartDate;
	}

	public String getSearchEndDate() {
		return searchEndDate;
	}

	public void setSearchEndDate(String searchEndDate) {
		this.searchEndDate = searchEndDate;
	}

	public String getSearchDate() {
		return searchDate;
	}

	public void setSearchDate(String searchDate) {
		this.searchDate = searchDate;
	}

	/**
	 * 入库单列表界面
	 * 
	 * @return
	 */
	public String list() {
		// Maps mode to the stock type used for the workflow lookup: no mode gives "0",
		// "cancelstock" gives "2", "salesreturn" gives "3", and any other value stays "0".
		String mode = request.getParameter("mode");
		String stockType = "0";
		if (!CommonUtils.isEmpty(mode)) {
			if ("cancelstock".equals(mode)) {
				stockType = "2";
			} else if ("salesreturn".equals(mode)) {
				stockType = "3";
			}
		}

		String stockId = request.getParameter("stockId");
		IntoOutStockBD bd = new IntoOutStockBD();
		// The returned list is positional: index 0 is the table id, 1 the process id and 2 the
		// process name, so a non-empty result must hold at least three elements.
		List list = bd.getWFProcessInfoByStockId(stockId, stockType);
		// 仓库设置了工作流时，把流程信息传给页面
		if ((list != null) && (!list.isEmpty())) {
			request.setAttribute("tableId", list.get(0));
			request.setAttribute("processId", list.get(1));
			request.setAttribute("processName", list.get(2));
			request.setAttribute("hasProcess", "yes");
		} else {
			request.setAttribute("hasProcess", "no");
		}

		// Only sales return has its own list view; every other mode shares "list".
		if ("salesreturn".equals(mode)) {
			return "salesreturn";
		} else {
			return "list";
		}
	}

	/**
	 * 入库单列表Action
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getList() throws Exception {
		HttpSession session = request.getSession(true);
		// Falls back to domain "0" when the session has no domainId.
		String domainId = (session.getAttribute("domainId") == null) ? "0"
				: session.getAttribute("domainId").toString();

		String mode = request.getParameter("mode");
		// ptMode and stockType move together: default is 1/0, "cancelstock" gives 3/2 and
		// "salesreturn" gives 4/3.
		String ptMode = "1";
		String stockType = "0";
		if (!CommonUtils.isEmpty(mode)) {
			if ("cancelstock".equals(mode)) {
				ptMode = "3";
				stockType = "2";
			} else if ("salesreturn".equals(mode)) {
				ptMode = "4";
				stockType = "3";
			}
		}
		String stockId = request.getParameter("stockId");
		IntoOutStockBD bd = new IntoOutStockBD();
		List processInfoList = bd.getWFProcessInfoByStockId(stockId, stockType);
		// 仓库设置了工作流时，把流程信息传给页面
		if ((processInfoList != null) && (!processInfoList.isEmpty())) {
			request.setAttribute("tableId", processInfoList.get(0));
			request.setAttribute("processId", processInfoList.get(1));
			request.setAttribute("processName", processInfoList.get(2));
			request.setAttribute("hasProcess", "yes");
		} else {
			request.setAttribute("hasProcess", "no");
		}

		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		// An absent startPage means page 0; a value that is not a number makes parseInt throw
		// NumberFormatException.
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();

		// The six columns must stay in the same order as the fields array used for the JSON below.
		// distinct is needed because the join to the detail lines would otherwise repeat a master
		// once per matching line.
		viewSQL
				.append("distinct aaa.id,aaa.ptDate,aaa.ptMan,aaa.checkFlag,aaa.serial,aaa.ptOrgName ");
		fromSQL
				.append("com.cytenia.ezoffice.resource.po.PtMasterPO aaa join aaa.ptDetail b ");
		whereSQL.append("where aaa.domainid=" + domainId + " and aaa.ptMode='"
				+ ptMode + "' ");

		orderSQL.append(" order by aaa.id desc ");

		Map varMap = new HashMap();
		// With no stock chosen, or stock "0", the list is limited to the stocks the user manages.
		// The session must hold userId, or toString throws.
		if (CommonUtils.isEmpty(stockId) || "0".equals(stockId)) {
			StockBD bdStock = new StockBD();
			List stockList = bdStock.getUserManaStock(session
					.getAttribute("userId").toString(), domainId);
			Object[] obj = null;
			String tmp = "";
			// Builds an id list from the first column of each row, e.g. rows with ids 5 and 7 give
			// "5,7," and then "5,7" after the trailing comma is cut, so the query gets "in (5,7)".
			for (int i = 0; i < stockList.size(); i++) {
				obj = (Object[]) stockList.get(i);
				tmp += obj[0] + ",";
			}
			if (!"".equals(tmp)) {
				if (tmp.endsWith(",")) {
					tmp = tmp.substring(0, tmp.length() - 1);
				}
				whereSQL.append("and aaa.ptStock in (" + tmp + ") ");
			} else {
				// A user who manages no stock gets the condition ptStock=0 instead of an empty "in
				// ()".
				whereSQL.append("and aaa.ptStock=0 ");
			}
		} else {
			whereSQL.append("and aaa.ptStock =:stockId ");
			varMap.put("stockId", stockId + "");
			request.setAttribute("stockId", stockId);
		}
		if (!CommonUtils.isEmpty(searchId)) {
			// Wraps the input in % so it matches anywhere, e.g. "12" matches every serial that
			// contains "12".
			whereSQL.append("and aaa.serial like :searchId ");
			varMap.put("searchId", "%" + searchId + "%");
		}
		if (!CommonUtils.isEmpty(searchPtMan)) {
			whereSQL.append("and aaa.ptMan like :searchPtMan ");
			varMap.put("searchPtMan", "%" + searchPtMan + "%");
		}
		if (!CommonUtils.isEmpty(searchCheckFlag)) {
			whereSQL.append("and aaa.checkFlag =:searchCheckFlag ");
			varMap.put("searchCheckFlag", searchCheckFlag + "");
		}
		if (!CommonUtils.isEmpty(goodsName)) {
			// Filters on the joined detail alias b, so a master is kept when any one of its lines
			// matches the goods name.
			whereSQL.append("and b.goodsName like :goodsName ");
			varMap.put("goodsName", "%" + goodsName + "%");
		}
		// Inputs are expected as yyyy-MM-dd. Adding 00:00:00 to the start and 23:59:59 to the end
		// makes both boundary days count in full, and any other format makes parse throw
		// ParseException.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (!CommonUtils.isEmpty(searchStartDate)) {
			whereSQL.append("and aaa.ptDate >= :searchStartDate ");
			varMap.put("searchStartDate", sdf.parse(searchStartDate
					+ " 00:00:00"));
		}
		if (!CommonUtils.isEmpty(searchEndDate)) {
			whereSQL.append("and aaa.ptDate <= :searchEndDate ");
			varMap.put("searchEndDate", sdf.parse(searchEndDate + " 23:59:59"));
		}

		// The four fragments are joined by the page component into one HQL query, bound with
		// varMap and cut to the requested page.
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL
				.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		// 导成JSON字符串
		JacksonUtil util = new JacksonUtil();
		String[] fields = { "id", "ptDate", "ptMan", "checkFlag", "serial",
				"ptOrgName" };
		String json = util.writeArrayJSON(fields, list, "id", "IntoStockAction");
		// Wraps the rows with paging counts, e.g. 3 pages and 25 records give
		// {pager:{pageCount:3,recordCount:25},data:[...]}; the keys are not quoted.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		printResult("success", json);
		return null;
	}

	/**
	 * 物品入库-新建页面
	 * 
	 * @return
	 * @throws Exception
	 */
	public String add() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId") == null) ? "0"
				: session.getAttribute("domainId").toString();
		// userName, orgName and orgId must be in the session, or toString throws.
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String orgId = session.getAttribute("orgId").toString();
		// 从请求中获取请求参数
		String stockName = request.getParameter("stockName");
		String stockId = request.getParameter("stockId");
		String processId = request.getParameter("p_wf_processId");
		String hasProcess = request.getParameter("hasProcess");
		String mode = request.getParameter("mode");
		request.setAttribute("userName", userName);
		request.setAttribute("orgName", orgName);
		request.setAttribute("orgId", orgId);
		request.setAttribute("stockName", stockName);
		request.setAttribute("stockId", stockId);
		TypeDefineBD tdbd = new TypeDefineBD();
		// The type list uses category "4" for sales return and "1" for every other mode. When mode
		// is empty no list is set, and domainId must be numeric for new Long.
		if (!CommonUtils.isEmpty(mode)) {
			if ("salesreturn".equals(mode)) {
				request.setAttribute("typeDefineList", tdbd.list("4", new Long(
						domainId)));
			} else {
				request.setAttribute("typeDefineList", tdbd.list("1", new Long(
						domainId)));
			}
		}
		// If the supplier list fails to load, the error is only printed and the page opens without
		// it.
		try {
			SupplyUnitBD supplyUnitBD = new SupplyUnitBD();
			request.setAttribute("supplyUnitList", supplyUnitBD
					.listSupplyUnitPO());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The workflow form is used only when a process id arrives and the list page reported
		// hasProcess "yes". p_wf_mainLinkFile points at modifyFlow, so later opens of this record
		// through the workflow go through modifyFlow.
		if (!CommonUtils.isEmpty(processId) && "yes".equals(hasProcess)) {
			setStartInfo(new HashMap());
			this.p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()
					+ "/intoStockAction!modifyFlow.action";
			return "addFlow";
		} else {
			return "add";
		}
	}

	/**
	 * 物品入库-保存入库信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveIntoStock() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId") == null) ? "0"
				: session.getAttribute("domainId").toString();
		// ptMasterPO must already be set from the form; this method only adds the server-side
		// fields.
		logger.debug("ptSupp----->" + this.ptMasterPO.getPtSupp());
		this.ptMasterPO.setMakeMan(new Long(session.getAttribute("userId")
				.toString()));
		this.ptMasterPO.setMakeDate(new Date());
		// A new document always starts unreviewed ("N"), as ptMode "1" and without workflow ("0");
		// a sales return changes ptMode below.
		this.ptMasterPO.setCheckFlag("N");
		this.ptMasterPO.setDomainid(Integer.parseInt(domainId));
		this.ptMasterPO.setPtMode("1");
		this.ptMasterPO.setPtHaveWorkFlow("0");
		// 获取请求参数中的入库类别Id
		String ptTypeDefine = (request.getParameter("ptTypeDefine") == null) ? ""
				: request.getParameter("ptTypeDefine");
		// A blank category leaves the value already set on the PO unchanged.
		if (!"".equals(ptTypeDefine)) {
			this.ptMasterPO.setPtTypeDefine(ptTypeDefine);
		}
		// 获取参数中物品信息
		String[] goodsId = request.getParameterValues("goodsId");
		String[] amount = request.getParameterValues("amount");
		String[] price = request.getParameterValues("price");
		String[] money = request.getParameterValues("money");
		String[] goodsName = request.getParameterValues("goodsName");
		String[] goodsUnit = request.getParameterValues("goodsUnit");
		String[] goodsSpecs = request.getParameterValues("goodsSpecs");
		// 销售退货时金额和数量取负值
		if (request.getParameter("mode").equals("salesreturn")) {
			ptMasterPO.setPtMode("4");
			ptMasterPO.setPtMoney(new BigDecimal("-"
					+ ptMasterPO.getPtMoney().abs()));
			for (int i = 0; i < amount.length; i++) {
				amount[i] = "-" + amount[i];
				money[i] = "-" + money[i];
			}
		}
		// The order of the arrays is the order bd.save reads them in: id, amount, price, money,
		// name, unit, specs.
		Object[] para = new Object[] { goodsId, amount, price, money,
				goodsName, goodsUnit, goodsSpecs };
		IntoOutStockBD bd = new IntoOutStockBD();
		Map result = bd.save(this.ptMasterPO, para);
		// The result map must hold a Boolean under "success", or the cast and unboxing fail.
		boolean success = ((Boolean) result.get("success")).booleanValue();
		if (success) {
			printResult("success");
		} else {
			printResult("添加失败！");
		}
		return null;
	}

	/**
	 * 物品入库-修改页面
	 * 
	 * @return
	 * @throws Exception
	 */
	public String modifyFlow() throws Exception {
		boolean _hasRight = true;// 是否有权限
		// The call-right check runs only when no open type is given or the open type is
		// "modifyView"; other open types skip it.
		if (CommonUtils.isEmpty(p_wf_openType)
				|| (!CommonUtils.isEmpty(p_wf_openType) && p_wf_openType
						.equals("modifyView"))) {// 未指定打开方式或视图查看模式时，判断呼叫权限
			_hasRight = this.judgeCallRight("IntoStockAction", "");
		}
		if (!_hasRight) {
			return "noright";
		}
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId") == null) ? "0"
				: session.getAttribute("domainId").toString();
		String mode = request.getParameter("mode");
		TypeDefineBD tdbd = new TypeDefineBD();
		// This type list is replaced below by one chosen from the stored ptMode, so the stored
		// record decides the list.
		if (!CommonUtils.isEmpty(mode)) {
			if (mode.equals("salesreturn")) {
				request.setAttribute("typeDefineList", tdbd.list("4", new Long(
						domainId)));
			} else {
				request.setAttribute("typeDefineList", tdbd.list("1", new Long(
						domainId)));
			}
		}
		String modifyFlag = request.getParameter("modifyFlag");
		if (!CommonUtils.isEmpty(modifyFlag)) {
			request.setAttribute("modifyFlag", modifyFlag);
		}
		String ptMasterId = request.getParameter("id");
		// When opened from the workflow, p_wf_recordId takes the place of the "id" parameter.
		if (!CommonUtils.isEmpty(request.getParameter("p_wf_recordId"))) {
			ptMasterId = request.getParameter("p_wf_recordId");
		}

		// 根据id获取已存在的入库信息，设置进PtMasterPO类中返回给页面
		IntoOutStockBD bd = new IntoOutStockBD();
		Map intoStockMap = bd.getIntoStock(ptMasterId);
		this.ptMasterPO = (PtMasterPO) intoStockMap.get("ptMasterPO");
		request.setAttribute("ptSupp", this.ptMasterPO.getPtSupp());
		request.setAttribute("stockId", this.ptMasterPO.getPtStock());
		// The stored ptMode decides the page mode: "4" shows as sales return and every other value
		// as ordinary stock.
		if (this.ptMasterPO.getPtMode().equals("4")) {
			request.setAttribute("mode", "salesreturn");
			request.setAttribute("typeDefineList", tdbd.list("4", new Long(
					domainId)));
		} else {
			request.setAttribute("mode", "stock");
			request.setAttribute("typeDefineList", tdbd.list("1", new Long(
					domainId)));
		}
		request.setAttribute("stockName", intoStockMap.get("stockName"));
		request.setAttribute("makeManName", intoStockMap.get("makeManName"));
		request.setAttribute("makeDate", this.ptMasterPO.getMakeDate());
		request.setAttribute("checkFlag", this.ptMasterPO.getCheckFlag());
		request.setAttribute("checkDate", this.ptMasterPO.getCheckDate());
		request.setAttribute("ptDetail", this.ptMasterPO.getPtDetail());
		request.setAttribute("ptTypeDefineSelected", this.ptMasterPO
				.getPtTypeDefine());
		request.setAttribute("checkManName", this.ptMasterPO.getCheckManName());
		request.setAttribute("haveWorkFlow", this.ptMasterPO
				.getPtHaveWorkFlow());
		this.setPtMasterPO(ptMasterPO);
		try {
			SupplyUnitBD supplyUnitBD = new SupplyUnitBD();
			request.setAttribute("supplyUnitList", supplyUnitBD
					.listSupplyUnitPO());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// "modiMoney" comes first, whatever the workflow state. After that, a workflow record
		// ("1") opens the flow form only when setUpdateInfo allows it and otherwise returns
		// "noright"; a record without workflow gets the plain edit page.
		if (!CommonUtils.isEmpty(modifyFlag) && "modiMoney".equals(modifyFlag)) {
			return "modiMoney";
		} else {
			if (this.ptMasterPO.getPtHaveWorkFlow().toString().equals("1")) {
				if (setUpdateInfo(new HashMap())) {
					this.p_wf_mainLinkFile = PropertiesUtil.getInstance()
							.getRootPath()
							+ "/intoStockAction!modifyFlow.action";
					return "modifyFlow";
				} else {
					return "noright";
				}
			} else {
				return "modify";
			}
		}
	}

	/**
	 * 物品入库-修改入库信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String modifyIntoStock() throws Exception {
		HttpSession session = request.getSession(true);
		// 从请求中获取请求参数
		String flag = request.getParameter("flag");
		// flag is required. "check" marks the document reviewed with the current user and time,
		// and any other value resets it to unreviewed.
		if (flag.equals("check")) {// check是审核标志
			this.ptMasterPO.setCheckFlag("Y");
			this.ptMasterPO.setCheckMan(new Long(session.getAttribute("userId")
					.toString()));
			this.ptMasterPO.setCheckManName(session.getAttribute("userName")
					.toString());
			this.ptMasterPO.setCheckDate(new Date());
		} else {
			this.ptMasterPO.setCheckFlag("N");
		}

		// ptMode is reset to "1" on every save and turned into "4" below for sales return, so the
		// request's mode decides the stored type.
		this.ptMasterPO.setPtMode("1");
		// 获取请求参数中的入库类别Id
		String ptTypeDefine = (request.getParameter("ptTypeDefine") == null) ? ""
				: request.getParameter("ptTypeDefine");
		if (!"".equals(ptTypeDefine)) {
			this.ptMasterPO.setPtTypeDefine(ptTypeDefine);
		}
		// 获取参数中用户修改过的物品信息
		String[] goodsId = request.getParameterValues("goodsId");
		String[] amount = request.getParameterValues("amount");
		String[] price = request.getParameterValues("price");
		String[] money = request.getParameterValues("money");
		String[] goodsName = request.getParameterValues("goodsName");
		String[] goodsUnit = request.getParameterValues("goodsUnit");
		String[] goodsSpecs = request.getParameterValues("goodsSpecs");
		// 销售退货时金额和数量取负值
		if (request.getParameter("mode").equals("salesreturn")) {
			ptMasterPO.setPtMode("4");
			ptMasterPO.setPtMoney(new BigDecimal("-"
					+ ptMasterPO.getPtMoney().abs()));
			for (int i = 0; i < amount.length; i++) {
				amount[i] = "-" + amount[i];
				money[i] = "-" + money[i];
			}
		}
		Object[] para = new Object[] { goodsId, amount, price, money,
				goodsName, goodsUnit, goodsSpecs };
		IntoOutStockBD bd = new IntoOutStockBD();
		boolean result = bd.updateIntoStock(this.ptMasterPO, para);
		if (result) {
			printResult("success");
		} else {
			// The failure message depends on whether this save was a review or a plain edit.
			if (flag.equals("check")) {
				printResult("审核失败！");
			} else {
				printResult("保存失败！");
			}
		}
		return null;
	}

	/**
	 * 物品入库-修改入库金额
	 * 
	 * @return
	 * @throws Exception
	 */
	public String updateMoneyIntoStock() throws Exception {

		// 获取参数中用户修改过的物品信息
		String[] goodsId = request.getParameterValues("goodsId");
		String[] amount = request.getParameterValues("amount");
		String[] price = request.getParameterValues("price");
		String[] money = request.getParameterValues("money");
		String[] goodsName = request.getParameterValues("goodsName");
		String[] goodsUnit = request.getParameterValues("goodsUnit");
		String[] goodsSpecs = request.getParameterValues("goodsSpecs");
		// 销售退货时金额和数量取负值
		if (request.getParameter("mode").equals("salesreturn")) {
			ptMasterPO.setPtMode("4");
			ptMasterPO.setPtMoney(new BigDecimal("-"
					+ ptMasterPO.getPtMoney().abs()));
			for (int i = 0; i < amount.length; i++) {
				amount[i] = "-" + amount[i];
				money[i] = "-" + money[i];
			}
		}
		Object[] para = new Object[] { goodsId, amount, price, money,
				goodsName, goodsUnit, goodsSpecs };
		IntoOutStockBD bd = new IntoOutStockBD();
		boolean result = bd.updateIntoStockMoney(this.ptMasterPO, para);
		// Only success writes a reply; a false result sends nothing back.
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 物品入库-删除入库单
	 * 
	 * @return
	 * @throws Exception
	 */
	public String delete() throws Exception {
		// result starts true, so a request without an id reports success without deleting
		// anything.
		boolean result = true;
		// 从请求中获取请求参数
		String ptMasterId = request.getParameter("id");
		if (!CommonUtils.isEmpty(ptMasterId)) {
			IntoOutStockBD bd = new IntoOutStockBD();
			result = bd.deleteIntoStock(ptMasterId);
		}
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 物品入库-打印页面
	 * 
	 * @return
	 * @throws Exception
	 */
	public String myPrint() throws Exception {
		// Fills the print header from the stored master; unlike print, the money here is not
		// turned into an absolute value.
		String ptMasterId = request.getParameter("ptMasterId");
		request.setAttribute("ptMasterId", ptMasterId);
		IntoOutStockBD bd = new IntoOutStockBD();
		Map intoStockMap = bd.getIntoStock(ptMasterId);
		this.ptMasterPO = (PtMasterPO) intoStockMap.get("ptMasterPO");
		request.setAttribute("stockId", this.ptMasterPO.getPtStock());
		if (this.ptMasterPO.getPtMode().equals("4")) {
			request.setAttribute("mode", "salesreturn");
		} else {
			request.setAttribute("mode", "stock");
		}
		request.setAttribute("ptDate", this.ptMasterPO.getPtDate());
		request.setAttribute("stockName", intoStockMap.get("stockName"));
		request.setAttribute("makeManName", intoStockMap.get("makeManName"));
		request.setAttribute("checkFlag", this.ptMasterPO.getCheckFlag());
		request.setAttribute("ptTypeDefineSelected", this.ptMasterPO
				.getPtTypeDefine());
		request.setAttribute("checkManName", this.ptMasterPO.getCheckManName());
		this.setPtMasterPO(ptMasterPO);
		return "myPrint";
	}

	/**
	 * 物品入库-入库单明细列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getPtDetail() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId") == null) ? "0"
				: session.getAttribute("domainId").toString();
		String ptMasterId = request.getParameter("ptMasterId");
		// 分页参数
		int pageSize = CommonUtils.getUserPageSize(request);
		String pageNum = request.getParameter("pageNum");
		if(!CommonUtils.isEmpty(pageNum)){
			pageSize= Integer.parseInt(pageNum);
		}
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();

		// Eight columns at indices 0 to 7; each row is extended by two slots below, index 8 for
		// the row number and 9 for the material code.
		viewSQL
				.append("po.id,po.amount,po.mcost,po.goodsMoney,po.goodsId,po.goodsName,po.goodsUnit,po.goodsSpecs ");
		fromSQL.append("com.cytenia.ezoffice.resource.po.PtDetailPO po ");
		whereSQL.append(" where po.ptMaster.id =:ptMasterId ");
		orderSQL.append("");
		Map varMap = new HashMap();
		varMap.put("ptMasterId", ptMasterId);
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL
				.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList = new ArrayList();
		int addLength = 2;
		int i = 0;
		BigDecimal amount = new BigDecimal(0);
		BigDecimal money = new BigDecimal(0);
		for (Object[] para : list) {
			Object[] obj = collectionUtil.getExtendArray(para, addLength);
			i++;
			obj[8] = i;// 行号
			// Drops the domain prefix plus one separator character from goodsId, e.g. domainId "3"
			// and goodsId "3-0815" give "0815". goodsId must be longer than domainId, or substring
			// throws.
			String chbm = (obj[4].toString()).substring(domainId.length() + 1,
					obj[4].toString().length());
			obj[9] = chbm;// 出入库商品物料号
			// Absolute values make sales-return lines, stored negative, show as positive, and the
			// page totals add them the same way.
			obj[1] = new BigDecimal(obj[1].toString()).abs();// 数量
			obj[3] = new BigDecimal(obj[3].toString()).abs();// 金额
			amount = amount.add(new BigDecimal(obj[1].toString()).abs());
			money = money.add(new BigDecimal(obj[3].toString()).abs());
			newList.add(obj);
		}
		// Subtotal row for this page only: amount in slot 1, money in slot 3 and the label in slot
		// 8, with the other slots null.
		Object[] paras = new Object[10];
		paras[1] = amount;
		paras[3] = money;
		paras[8] = "本页小计";
		newList.add(paras);
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		// The grand total is added only when every record fits on one page. It is read again from
		// the master's ptMoney, not summed from the lines, e.g. page size 20 with 12 records adds
		// it, and with 25 records it does not.
		if (pageSize >= recordCount) {// 所有记录在一页内时追加总计行
			Object[] parass = new Object[10];
			parass[2] = "总计：";
			IntoOutStockBD bd = new IntoOutStockBD();
			Map intoStockMap = bd.getIntoStock(ptMasterId);
			parass[3] = ((PtMasterPO) intoStockMap.get("ptMasterPO"))
					.getPtMoney().abs();
			newList.add(parass);
		}
		list = newList;
		// 导成JSON字符串
		JacksonUtil util = new JacksonUtil();
		// Names map to the array slots by position, including the two added slots "index" and
		// "chbm".
		String[] fields = { "id", "amount", "mcost", "goodsMoney", "goodsId",
				"goodsName", "goodsUnit", "goodsSpecs", "index", "chbm" };
		String json = util.writeArrayJSON(fields, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		printResult("success", json);
		return null;
	}

	/**
	 * 物品入库-打印页面
	 * 
	 * @return
	 * @throws Exception
	 */
	public String print() throws Exception {
		String ptMasterId = request.getParameter("ptMasterId");
		request.setAttribute("ptMasterId", ptMasterId);
		// 根据id获取已存在的入库信息，设置进PtMasterPO类中返回给页面
		IntoOutStockBD bd = new IntoOutStockBD();
		Map intoStockMap = bd.getIntoStock(ptMasterId);
		this.ptMasterPO = (PtMasterPO) intoStockMap.get("ptMasterPO");
		// Makes the master money positive before it is shown, so a sales return prints without a
		// minus sign, both in the PO and in the "qian" attribute.
		this.ptMasterPO.setPtMoney(this.ptMasterPO.getPtMoney().abs());
		request.setAttribute("stockId", this.ptMasterPO.getPtStock());
		if (this.ptMasterPO.getPtMode().equals("4")) {
			request.setAttribute("mode", "salesreturn");
		} else {
			request.setAttribute("mode", "stock");
		}
		request.setAttribute("ptDate", this.ptMasterPO.getPtDate());
		request.setAttribute("stockName", intoStockMap.get("stockName"));
		request.setAttribute("makeManName", intoStockMap.get("makeManName"));
		request.setAttribute("checkFlag", this.ptMasterPO.getCheckFlag());
		request.setAttribute("ptTypeDefineSelected", this.ptMasterPO
				.getPtTypeDefine());
		request.setAttribute("checkManName", this.ptMasterPO.getCheckManName());
		request.setAttribute("qian", this.ptMasterPO.getPtMoney().abs());
		this.setPtMasterPO(ptMasterPO);
		// 分页参数
		int pageSize = 9999;
		int currentPage = 1;
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();

		viewSQL.append("po ");
		fromSQL.append("com.cytenia.ezoffice.resource.po.PtDetailPO po ");
		whereSQL.append(" where po.ptMaster.id =:ptMasterId ");
		orderSQL.append("");
		Map varMap = new HashMap();
		varMap.put("ptMasterId", ptMasterId);
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL
				.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
		request.setAttribute("pageCount", pageCount);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("intoStockList", list);
		return "print";
	}
}
