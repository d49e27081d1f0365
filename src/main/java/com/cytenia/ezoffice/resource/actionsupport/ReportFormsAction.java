/*
 * Serves the goods report screens of a stock module. list() fills the search form with the
 * supplier list, today's date and the user's stocks, and on request also the goods types and goods
 * of one stock. getReportFormList() switches on searchType to one private builder and then picks
 * the view name. The bean setters load request parameters into the fields before either entry
 * point runs, so those fields are the per-request state the dispatcher and builders share. Most
 * builders split searchStock ("id,name"), read domainId from the session, assemble an HQL select
 * from separate view/from/where/order buffers with named parameters in a map, fetch one 9999-row
 * page and publish the rows and echoed filters as request attributes; search() and search11() hand
 * the query to ReportFormsBD instead.
 */
package com.cytenia.ezoffice.resource.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.resource.bd.GoodsTypeBD;
import com.cytenia.ezoffice.resource.bd.ReportFormsBD;
import com.cytenia.ezoffice.resource.bd.StockBD;
import com.cytenia.ezoffice.resource.bd.SupplyUnitBD;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Every report branch reads the fields set from the request, and each one assumes searchStock
 * holds a comma.
 */
public class ReportFormsAction extends BaseActionSupport {

	private static Logger logger = Logger.getLogger(ReportFormsAction.class.getName());

	/**
	 * "6", "7", "8", "9", "10" and "11" route to dedicated builders in getReportFormList(); any
	 * other value, including null, falls through to search().
	 */
	private String searchType;
	/**
	 * Expected as "stockId,stockName", cut at the first comma: "12,A,B" gives id "12" and name
	 * "A,B". With no comma, indexOf returns -1 and substring(0,-1) throws
	 * StringIndexOutOfBoundsException; null throws NullPointerException.
	 */
	private String searchStock;
	private String searchGoodsname;
	/**
	 * An empty value means no type filter in the HQL builders. search() and search11() overwrite
	 * an empty value with "-1", and the field keeps it for the rest of the request.
	 */
	private String searchGoodsType;
	/**
	 * In the draw reports, "1" filters on ssOutFlag='1' alone; any other non-empty value is bound
	 * to checkFlag and combined with ssOutFlag='0'.
	 */
	private String searchCheckFlag;
	/**
	 * Matched as a substring against ssOrgName, only in searchDrawReport.
	 */
	private String applyOrgName;
	/**
	 * Matched as a substring of orgIdString in searchDrawReportByDept and passed unchanged to
	 * ReportFormsBD.search11.
	 */
	private String applyOrg;
	private String goodsName;
	/**
	 * Substring filter on ptSupp in the into-stock and goods-return reports; search11() turns an
	 * empty value into "".
	 */
	private String supp;
	/**
	 * Substring filter on ptMasterPO.serial, not on a separate invoice column.
	 */
	private String invoiceNO;
	/**
	 * The date range is applied only when both ends are non-empty. The builders append " 00:00:00"
	 * to the start and " 23:59:59" to the end so both whole days are included; the form's default
	 * value comes from todayDate in yyyy-MM-dd form.
	 */
	private String searchStartDate;
	private String searchEndDate;

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public String getSearchStock() {
		return searchStock;
	}

	public void setSearchStock(String searchStock) {
		this.searchStock = searchStock;
	}

	public String getSearchGoodsname() {
		return searchGoodsname;
	}

	public void setSearchGoodsname(String searchGoodsname) {
		this.searchGoodsname = searchGoodsname;
	}

	public String getSearchGoodsType() {
		return searchGoodsType;
	}

	public void setSearchGoodsType(String searchGoodsType) {
		this.searchGoodsType = searchGoodsType;
	}

	public String getSearchCheckFlag() {
		return searchCheckFlag;
	}

	public void setSearchCheckFlag(String searchCheckFlag) {
		this.searchCheckFlag = searchCheckFlag;
	}

	public String getApplyOrgName() {
		return applyOrgName;
	}

	public void setApplyOrgName(String applyOrgName) {
		this.applyOrgName = applyOrgName;
	}

	public String getApplyOrg() {
		return applyOrg;
	}

	public void setApplyOrg(String applyOrg) {
		this.applyOrg = applyOrg;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getSupp() {
		return supp;
	}

	public void setSupp(String supp) {
		this.supp = supp;
	}

	public String getInvoiceNO() {
		return invoiceNO;
	}

	public void setInvoiceNO(String invoiceNO) {
		this.invoiceNO = invoiceNO;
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

	/**
	 * Returns "nomoduleright" before doing any work when the goods-manager module right is absent;
	 * otherwise always returns "list". A failure to load suppliers is only printed, so the form
	 * still renders, just without "supplys".
	 */
	public String list() throws Exception {
		if(!WhirCoreModuleManager.getModuleRight("officemanager_goodsmanager")){
			return "nomoduleright";
		}
		SupplyUnitBD supplyBD = new SupplyUnitBD();
		try {
			request.setAttribute("supplys", supplyBD.listSupplyUnitPO());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Calendar.MONTH is zero-based, hence the +1. Single-digit parts are zero-padded: month
		// index 2 becomes "3" and then "03", day 7 becomes "07", giving yyyy-MM-dd.
		Calendar now = Calendar.getInstance();
		String year = String.valueOf(now.get(Calendar.YEAR));
		String month = String.valueOf(now.get(Calendar.MONTH) + 1);
		String date = String.valueOf(now.get(Calendar.DATE));
		if (Integer.parseInt(month) < 10)
			month = "0" + month;
		if (Integer.parseInt(date) < 10)
			date = "0" + date;
		String todayDate = year + "-" + month + "-" + date;
		request.setAttribute("todayDate", todayDate);
		
		// Runs on every call, so "stockList" is always set. It needs "userId" in the session.
		this.getUserManaStock();
		String flag = request.getParameter("flag") == null ? "" : request.getParameter("flag");
		// 显示某仓库所有的物品类别(选择物品)
		if ("addChooseGoodsType".equals(flag)) {
			String stockIds = request.getParameter("stockIds") == null ? "" : request
					.getParameter("stockIds");
			// A missing stockIds parameter defaults to "", which has no comma, so the substring
			// throws here.
			String searchStockId = stockIds.substring(0,stockIds.indexOf(","));
			// Page 1 with size 9999 fetches up to 9999 rows in one go, in effect no paging.
			int pageSize=9999,currentPage=1;
	       	StringBuffer viewSQL = new StringBuffer();
	        StringBuffer whereSQL = new StringBuffer();
	        StringBuffer fromSQL = new StringBuffer();
	        StringBuffer orderSQL = new StringBuffer();
			viewSQL.append("aaa.id,aaa.name,aaa.parentname ");
			fromSQL.append("com.cytenia.ezoffice.resource.po.GoodsTypePO aaa join aaa.stock bbb ");
			// "1=1" lets every optional filter start with "and", whichever ones are added.
			whereSQL.append("where 1=1 ");
			Map varMap = new HashMap();
			// With an empty stock id no stock condition is added, so types from all stocks are
			// listed.
			if(!CommonUtils.isEmpty(searchStockId)){
				whereSQL.append("and bbb.id =:searchStockId ");
				varMap.put("searchStockId", ""+searchStockId);
			}
			Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
			// Each row is {id, name, parentname}, in the order of viewSQL.
			List<Object[]> list = page.getResultList();
			request.setAttribute("goodsTypeList", list);
			
			// If fetching the goods fails, the error is only printed and "goodsList" is left
			// unset.
			try {
				request.setAttribute("goodsList", new ReportFormsBD().fetchGoodsList(searchStockId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			request.setAttribute("searchType", searchType);
			// Echoes the whole "id,name" string rather than the id, so a later submit can split it
			// again.
			request.setAttribute("searchStock", stockIds);
			request.setAttribute("searchGoodsType", searchGoodsType);
		}
		return "list";
	}

	/**
	 * export "1" selects the export view of the chosen report; any other value, including an
	 * absent parameter, selects the on-screen view.
	 */
	public String getReportFormList() throws Exception {

		String export = request.getParameter("export") == null ? "" : request.getParameter("export");

		// 领用单报表
		if ("6".equals(searchType)) {
			searchDrawReport();
			if ("1".equals(export)) {
				return "search2_export";
			} else {
				return "search2";
			}
		}
		// 领用单报表（按部门）
		else if ("8".equals(searchType)) {
			searchDrawReportByDept();
			if ("1".equals(export)) {
				return "search4_export";

			} else {
				return "search4";
			}

		}
		// 入库单报表
		else if ("7".equals(searchType)) {
			searchIntoStockReport();
			if ("1".equals(export)) {
				return "intoStock_export";
			} else {
				return "intoStockReport";
			}
		}
		// 退库单报表
		else if ("9".equals(searchType)) {
			searchStockReturnReport();
			if ("1".equals(export)) {
				return "tkd_export";
			} else {
				return "tkdReport";
			}
		}
		// 退货单报表
		else if ("10".equals(searchType)) {
			searchGoodsReturnReport();
			if ("1".equals(export)) {
				return "thd_export";
			} else {
				return "thdReport";
			}
		}
		// 未使用物品报表
		else if ("11".equals(searchType)) {
			search11();
			if ("1".equals(export)) {
				return "11Report_export";
			} else {
				return "11Report";
			}
		} else {
			// 其他普通报表
			search();
			// Type "1" has its own pair of views. Types "2" to "5" have export views, and every
			// other type goes to "search" even when export is requested.
			if ("1".equals(searchType)) {
				if ("1".equals(export)) {
					return "export1";
				} else {
					return "search1";
				}
			} else {
				if ("1".equals(export) && "2".equals(searchType)) {
					return "export2";
				} else if ("1".equals(export) && "3".equals(searchType)) {
					return "export3";
				} else if ("1".equals(export) && "4".equals(searchType)) {
					return "export4";
				} else if ("1".equals(export) && "5".equals(searchType)) {
					return "export5";
				} else {
					return "search";
				}
			}
		}
	}

	// 所有的普通报表
	private void search() {
		// Sets defaults on the shared fields before handing the query to
		// ReportFormsBD.getReportForms.
		HttpSession session = request.getSession(true);
		// A session without domainId falls back to "0"; the same rule repeats in every builder.
		String domainId = (session.getAttribute("domainId") == null) ? "0": session.getAttribute("domainId").toString();
		String searchStockId = searchStock.substring(0, searchStock.indexOf(","));// 仓库id

		String searchStockName = searchStock.substring(searchStock.indexOf(",") + 1);// 仓库name
		// After this default, the next check skips the goods-type lookup, so the "goodsType" label
		// is only set for a real type id.
		if (CommonUtils.isEmpty(searchGoodsType)) {
			searchGoodsType = "-1";
		}
		if (!CommonUtils.isEmpty(searchGoodsType) && !"-1".equals(searchGoodsType)) {
			GoodsTypeBD bd = new GoodsTypeBD();
			// Element 0 of the looked-up goods type is shown as the category label.
			String[] obj = bd.getSingleGoodsType(searchGoodsType);
			request.setAttribute("goodsType", "物品类别：" + obj[0]);
		}
		if (CommonUtils.isEmpty(searchGoodsname)) {
			searchGoodsname = "";
		}
		// searchGoodsType is "-1" here when no type was chosen, and searchGoodsname is "" when
		// blank; searchStartDate and searchEndDate go through unchecked.
		String[] para = { searchType, searchStockId, searchStartDate, searchEndDate,
				searchGoodsname, searchGoodsType };

		ReportFormsBD reportFormsBD = new ReportFormsBD();
		request.setAttribute("reportList", reportFormsBD.getReportForms(para, domainId));

		request.setAttribute("searchStockId", searchStockId);

		request.setAttribute("searchStockName", searchStockName);

	}

	// 领用单报表
	private void searchDrawReport() {
		// Builds the draw-report query. Detail lines are joined to their master, and GoodsPO is
		// joined by goodsId so the type filter can reach goodsPO.goodsType.id.
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId") == null) ? "0": session.getAttribute("domainId").toString();
		String searchStockId = searchStock.substring(0, searchStock.indexOf(","));// 仓库id
		String searchStockName = searchStock.substring(searchStock.indexOf(",") + 1);// 仓库name
		List list = null;
		int pageSize=9999,currentPage=1;
       	StringBuffer viewSQL = new StringBuffer();
        StringBuffer whereSQL = new StringBuffer();
        StringBuffer fromSQL = new StringBuffer();
        StringBuffer orderSQL = new StringBuffer();
		// Each result row is an Object[] in this column order, so reordering the select shifts the
		// indexes of whatever reads "drawGoodsList".
		viewSQL.append("ssDetailPO.goodsId,ssDetailPO.goodsName,ssDetailPO.amount,ssDetailPO.goodsUnit,ssDetailPO.factPrice,ssDetailPO.factMoney,");
		viewSQL.append("ssMasterPO.serial,ssMasterPO.ssDate,ssMasterPO.lyDept");
		fromSQL.append("com.cytenia.ezoffice.resource.po.SsDetailPO ssDetailPO join ssDetailPO.ssMaster ssMasterPO,");
		fromSQL.append("com.cytenia.ezoffice.resource.po.GoodsPO goodsPO");
		// domainId goes into the HQL as text; every other filter is a named parameter added to
		// varMap.
		whereSQL.append("where ssDetailPO.goodsId=goodsPO.id and ssMasterPO.domainid="+domainId+" ");
		orderSQL.append(" order by ssDetailPO.goodsId ");
		Map varMap = new HashMap();
		// Goods name must match exactly here, unlike the substring filters used for organisation
		// and supplier.
		if(!CommonUtils.isEmpty(goodsName)){
			whereSQL.append("and ssDetailPO.goodsName =:goodsName ");
			varMap.put("goodsName", ""+goodsName);
		}
		// The type filter is added for any non-empty value, with no "-1" check, because this path
		// never sets the "-1" default.
		if (!CommonUtils.isEmpty(searchGoodsType)) {
			GoodsTypeBD bd = new GoodsTypeBD();
			String[] obj = bd.getSingleGoodsType(searchGoodsType);
			request.setAttribute("goodsType", "物品类别：" + obj[0]);
			whereSQL.append("and goodsPO.goodsType.id =:searchGoodsType ");
			varMap.put("searchGoodsType", ""+searchGoodsType);
		}
		// "1" ignores checkFlag entirely; other values require ssOutFlag='0' as well as the given
		// checkFlag.
		if(!CommonUtils.isEmpty(searchCheckFlag)){
			if("1".equals(searchCheckFlag)){
				whereSQL.append("and ssMasterPO.ssOutFlag='1' ");
			}else{
				whereSQL.append("and ssMasterPO.checkFlag =:searchCheckFlag and ssMasterPO.ssOutFlag='0' ");
				varMap.put("searchCheckFlag", ""+searchCheckFlag);
			}
		}
		if(!CommonUtils.isEmpty(searchStockId)){
			whereSQL.append("and ssMasterPO.ssStock =:searchStockId ");
			varMap.put("searchStockId", ""+searchStockId);
		}
		if(!CommonUtils.isEmpty(applyOrgName)){
			// Filtering by organisation name also restricts rows to ssMode='2'.
			whereSQL.append("and ssMasterPO.ssOrgName like :applyOrgName and ssMasterPO.ssMode='2' ");
			varMap.put("applyOrgName", "%"+applyOrgName+"%");
		}
		// With only one end of the range given, no date filter is applied at all.
		if(!CommonUtils.isEmpty(searchStartDate) && !CommonUtils.isEmpty(searchEndDate)){
			whereSQL.append("and ssMasterPO.ssDate between EZOFFICE.FN_STRTODATE(:searchStartDate,'L') and EZOFFICE.FN_STRTODATE(:searchEndDate,'L') ");
			varMap.put("searchStartDate", searchStartDate+" 00:00:00");
			varMap.put("searchEndDate", searchEndDate+" 23:59:59");
		}
		// The four buffers go to PageFactory separately; the order clause is applied as given, so
		// rows come sorted by goodsId.
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		list = page.getResultList();
		// searchDrawReportByDept and searchStockReturnReport publish under the same attribute
		// name.
		request.setAttribute("drawGoodsList", list);

		request.setAttribute("searchType", searchType);// 送回参数
		request.setAttribute("stockName", searchStockName);
		request.setAttribute("applyOrg", applyOrg);
		request.setAttribute("applyOrgName", applyOrgName);
		request.setAttribute("searchStartDate", searchStartDate);
		request.setAttribute("searchEndDate", searchEndDate);
	}

	// 入库单报表
	private void searchIntoStockReport() {
		// Into-stock report: only masters with checkFlag='Y' are included, with the same stock,
		// type and date filters as the draw reports plus supplier and serial substrings.
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId") == null) ? "0": session.getAttribute("domainId").toString();
		String searchStockId = searchStock.substring(0, searchStock.indexOf(","));// 仓库id
		String searchStockName = searchStock.substring(searchStock.indexOf(",") + 1);// 仓库name
		List list = null;
		int pageSize=9999,currentPage=1;
       	StringBuffer viewSQL = new StringBuffer();
        StringBuffer whereSQL = new StringBuffer();
        StringBuffer fromSQL = new StringBuffer();
        StringBuffer orderSQL = new StringBuffer();
		// Row columns: serial, ptSupp, goodsName, goodsUnit, amount, mcost, goodsMoney, goodsId,
		// ptDate.
		viewSQL.append("ptMasterPO.serial,ptMasterPO.ptSupp,ptDetailPO.goodsName,ptDetailPO.goodsUnit,ptDetailPO.amount,");
		viewSQL.append("ptDetailPO.mcost,ptDetailPO.goodsMoney,ptDetailPO.goodsId,ptMasterPO.ptDate ");
		fromSQL.append("com.cytenia.ezoffice.resource.po.PtDetailPO ptDetailPO join ptDetailPO.ptMaster ptMasterPO,");
		fromSQL.append("com.cytenia.ezoffice.resource.po.GoodsPO goodsPO ");
		whereSQL.append("where ptDetailPO.goodsId=goodsPO.id and ptMasterPO.domainid="+domainId+" and ptMasterPO.checkFlag='Y' ");
		orderSQL.append(" order by ptDetailPO.goodsId ");
		Map varMap = new HashMap();
		if(!CommonUtils.isEmpty(searchStockId)){
			whereSQL.append("and ptMasterPO.ptStock =:searchStockId ");
			varMap.put("searchStockId", ""+searchStockId);
		}
		if (!CommonUtils.isEmpty(searchGoodsType)) {
			GoodsTypeBD bd = new GoodsTypeBD();
			String[] obj = bd.getSingleGoodsType(searchGoodsType);
			request.setAttribute("goodsType", "物品类别：" + obj[0]);
			whereSQL.append("and goodsPO.goodsType.id =:searchGoodsType ");
			varMap.put("searchGoodsType", ""+searchGoodsType);
		}
		if(!CommonUtils.isEmpty(supp)){
			whereSQL.append("and ptMasterPO.ptSupp like :supp ");
			varMap.put("supp", "%"+supp+"%");
		}
		// invoiceNO is wrapped in % on both sides, so "12" matches any serial containing "12".
		if(!CommonUtils.isEmpty(invoiceNO)){
			whereSQL.append("and ptMasterPO.serial like :invoiceNO ");
			varMap.put("invoiceNO", "%"+invoiceNO+"%");
		}
		if(!CommonUtils.isEmpty(searchStartDate) && !CommonUtils.isEmpty(searchEndDate)){
			whereSQL.append("and ptMasterPO.ptDate between EZOFFICE.FN_STRTODATE(:searchStartDate,'L') and EZOFFICE.FN_STRTODATE(:searchEndDate,'L') ");
			varMap.put("searchStartDate", searchStartDate+" 00:00:00");
			varMap.put("searchEndDate", searchEndDate+" 23:59:59");
		}
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		list = page.getResultList();
		// searchGoodsReturnReport publishes under the same name, so the two reports share this
		// attribute name.
		request.setAttribute("intoStockList", list);// 送回参数
		request.setAttribute("stockName", searchStockName);
		request.setAttribute("startDate", searchStartDate);
		request.setAttribute("endDate", searchEndDate);
	}

	// 领用单报表（按部门）
	private void searchDrawReportByDept() {
		// Same as searchDrawReport except for the extra columns and the organisation filter. That
		// filter uses the organisation hierarchy instead of the name, and it has no ssMode
		// restriction.
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId") == null) ? "0": session.getAttribute("domainId").toString();
		String searchStockId = searchStock.substring(0, searchStock.indexOf(","));// 仓库id
		String searchStockName = searchStock.substring(searchStock.indexOf(",") + 1);// 仓库name
		List list = null;
		int pageSize=9999,currentPage=1;
       	StringBuffer viewSQL = new StringBuffer();
        StringBuffer whereSQL = new StringBuffer();
        StringBuffer fromSQL = new StringBuffer();
        StringBuffer orderSQL = new StringBuffer();
		viewSQL.append("ssDetailPO.goodsId,ssDetailPO.goodsName,ssDetailPO.amount,ssDetailPO.goodsUnit,ssDetailPO.factPrice,ssDetailPO.factMoney,");
		// Adds ssUseMan and ssOrgName, so the row has 11 columns and indexes from ssDate on differ
		// from searchDrawReport.
		viewSQL.append("ssMasterPO.serial,ssMasterPO.ssUseMan,ssMasterPO.ssDate,ssMasterPO.lyDept,ssMasterPO.ssOrgName ");
		fromSQL.append("com.cytenia.ezoffice.resource.po.SsDetailPO ssDetailPO join ssDetailPO.ssMaster ssMasterPO, ");
		fromSQL.append("com.cytenia.ezoffice.resource.po.GoodsPO goodsPO ");
		whereSQL.append("where ssDetailPO.goodsId=goodsPO.id and  ssMasterPO.domainid="+domainId+" ");
		orderSQL.append(" order by ssDetailPO.goodsId ");
		Map varMap = new HashMap();
		if(!CommonUtils.isEmpty(goodsName)){
			whereSQL.append("and ssDetailPO.goodsName =:goodsName ");
			varMap.put("goodsName", ""+goodsName);
		}
		if (!CommonUtils.isEmpty(searchGoodsType)) {
			GoodsTypeBD bd = new GoodsTypeBD();
			String[] obj = bd.getSingleGoodsType(searchGoodsType);
			request.setAttribute("goodsType", "物品类别：" + obj[0]);
			whereSQL.append("and goodsPO.goodsType.id =:searchGoodsType ");
			varMap.put("searchGoodsType", ""+searchGoodsType);
		}
		if(!CommonUtils.isEmpty(searchCheckFlag)){
			if("1".equals(searchCheckFlag)){
				whereSQL.append("and ssMasterPO.ssOutFlag='1' ");
			}else{
				whereSQL.append("and ssMasterPO.checkFlag =:searchCheckFlag and ssMasterPO.ssOutFlag='0' ");
				varMap.put("searchCheckFlag", ""+searchCheckFlag);
			}
		}
		if(!CommonUtils.isEmpty(searchStockId)){
			whereSQL.append("and ssMasterPO.ssStock =:searchStockId ");
			varMap.put("searchStockId", ""+searchStockId);
		}
		if(!CommonUtils.isEmpty(applyOrg)){
			// Keeps requisitions whose ssDept is any organisation with an orgIdString that
			// contains applyOrg as a substring.
			whereSQL.append("and ssMasterPO.ssDept in (select org.orgId from com.cytenia.org.vo.organizationmanager.OrganizationVO org where org.orgIdString like :applyOrg) ");
			varMap.put("applyOrg", "%"+applyOrg+"%");
		}
		if(!CommonUtils.isEmpty(searchStartDate) && !CommonUtils.isEmpty(searchEndDate)){
			whereSQL.append("and ssMasterPO.ssDate between EZOFFICE.FN_STRTODATE(:searchStartDate,'L') and EZOFFICE.FN_STRTODATE(:searchEndDate,'L') ");
			varMap.put("searchStartDate", searchStartDate+" 00:00:00");
			varMap.put("searchEndDate", searchEndDate+" 23:59:59");
		}
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		list = page.getResultList();
		request.setAttribute("drawGoodsList", list);

		request.setAttribute("searchType", searchType);// 送回参数
		request.setAttribute("stockName", searchStockName);
		request.setAttribute("applyOrg", applyOrg);
		request.setAttribute("applyOrgName", applyOrgName);
		request.setAttribute("searchStartDate", searchStartDate);
		request.setAttribute("searchEndDate", searchEndDate);
	}

	// 退货单报表
	private void searchGoodsReturnReport() {
		// Same query as the into-stock report, with ptMan added before ptDate in each row and a
		// fixed THD serial condition.
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId") == null) ? "0": session.getAttribute("domainId").toString();
		String searchStockId = searchStock.substring(0, searchStock.indexOf(","));// 仓库id
		String searchStockName = searchStock.substring(searchStock.indexOf(",") + 1);// 仓库name
		List list = null;
		int pageSize=9999,currentPage=1;
       	StringBuffer viewSQL = new StringBuffer();
        StringBuffer whereSQL = new StringBuffer();
        StringBuffer fromSQL = new StringBuffer();
        StringBuffer orderSQL = new StringBuffer();
		viewSQL.append("ptMasterPO.serial,ptMasterPO.ptSupp,ptDetailPO.goodsName,ptDetailPO.goodsUnit,ptDetailPO.amount,");
		viewSQL.append("ptDetailPO.mcost,ptDetailPO.goodsMoney,ptDetailPO.goodsId,ptMasterPO.ptMan,ptMasterPO.ptDate");
		fromSQL.append("com.cytenia.ezoffice.resource.po.PtDetailPO ptDetailPO join ptDetailPO.ptMaster ptMasterPO,");
		fromSQL.append("com.cytenia.ezoffice.resource.po.GoodsPO goodsPO");
		whereSQL.append("where ptDetailPO.goodsId=goodsPO.id and ptMasterPO.domainid="+domainId+" and ptMasterPO.checkFlag='Y' ");
		orderSQL.append(" order by ptDetailPO.goodsId ");
		Map varMap = new HashMap();
		if(!CommonUtils.isEmpty(searchStockId)){
			whereSQL.append("and ptMasterPO.ptStock =:searchStockId ");
			varMap.put("searchStockId", ""+searchStockId);
		}
		if (!CommonUtils.isEmpty(searchGoodsType)) {
			GoodsTypeBD bd = new GoodsTypeBD();
			String[] obj = bd.getSingleGoodsType(searchGoodsType);
			request.setAttribute("goodsType", "物品类别：" + obj[0]);
			whereSQL.append("and goodsPO.goodsType.id =:searchGoodsType ");
			varMap.put("searchGoodsType", ""+searchGoodsType);
		}
		if(!CommonUtils.isEmpty(supp)){
			whereSQL.append("and ptMasterPO.ptSupp like :supp ");
			varMap.put("supp", "%"+supp+"%");
		}
		if(!CommonUtils.isEmpty(invoiceNO)){
			whereSQL.append("and ptMasterPO.serial like :invoiceNO ");
			varMap.put("invoiceNO", "%"+invoiceNO+"%");
		}
		// This condition is always added, whatever filters the user supplied.
		whereSQL.append("and ptMasterPO.serial like '%THD%' ");// 退换单号标识符为THD
		if(!CommonUtils.isEmpty(searchStartDate) && !CommonUtils.isEmpty(searchEndDate)){
			whereSQL.append("and ptMasterPO.ptDate between EZOFFICE.FN_STRTODATE(:searchStartDate,'L') and EZOFFICE.FN_STRTODATE(:searchEndDate,'L') ");
			varMap.put("searchStartDate", searchStartDate+" 00:00:00");
			varMap.put("searchEndDate", searchEndDate+" 23:59:59");
		}
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		list = page.getResultList();
		request.setAttribute("intoStockList", list);// 送回参数

		request.setAttribute("stockName", searchStockName);// 送回参数
		request.setAttribute("startDate", searchStartDate);
		request.setAttribute("endDate", searchEndDate);
	}

	// 退库单报表
	private void searchStockReturnReport() {
		// The stock-return query has fixed conditions (TKD serial, ssOutFlag='1', checkFlag='Y')
		// and reads the price and goodsMoney columns instead of factPrice and factMoney.
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId") == null) ? "0": session.getAttribute("domainId").toString();
		String searchStockId = searchStock.substring(0, searchStock.indexOf(","));// 仓库id
		String searchStockName = searchStock.substring(searchStock.indexOf(",") + 1);// 仓库name

		List list = null;
		int pageSize=9999,currentPage=1;
       	StringBuffer viewSQL = new StringBuffer();
        StringBuffer whereSQL = new StringBuffer();
        StringBuffer fromSQL = new StringBuffer();
        StringBuffer orderSQL = new StringBuffer();
		viewSQL.append("ssDetailPO.goodsId,ssDetailPO.goodsName,ssDetailPO.amount,ssDetailPO.goodsUnit,ssDetailPO.price,ssDetailPO.goodsMoney,");
		viewSQL.append("ssMasterPO.serial,ssMasterPO.ssOrgName,ssMasterPO.ssUseMan,ssMasterPO.ssDate");
		fromSQL.append("com.cytenia.ezoffice.resource.po.SsDetailPO ssDetailPO join ssDetailPO.ssMaster ssMasterPO,");
		fromSQL.append("com.cytenia.ezoffice.resource.po.GoodsPO goodsPO");
		whereSQL.append("where ssDetailPO.goodsId=goodsPO.id and  ssMasterPO.domainid="+domainId+" ");
		whereSQL.append("and ssMasterPO.serial like '%TKD%' and ssMasterPO.ssOutFlag='1' and ssMasterPO.checkFlag='Y' ");// 退库标识符为TKD和入库状态为已入库
		orderSQL.append(" order by ssDetailPO.goodsId ");
		Map varMap = new HashMap();
		if(!CommonUtils.isEmpty(searchStockId)){
			whereSQL.append("and ssMasterPO.ssStock =:searchStockId ");
			varMap.put("searchStockId", ""+searchStockId);
		}
		if (!CommonUtils.isEmpty(searchGoodsType)) {
			GoodsTypeBD bd = new GoodsTypeBD();
			String[] obj = bd.getSingleGoodsType(searchGoodsType);
			request.setAttribute("goodsType", "物品类别：" + obj[0]);
			whereSQL.append("and goodsPO.goodsType.id =:searchGoodsType ");
			varMap.put("searchGoodsType", ""+searchGoodsType);
		}
		if(!CommonUtils.isEmpty(searchStartDate) && !CommonUtils.isEmpty(searchEndDate)){
			whereSQL.append("and ssMasterPO.ssDate between EZOFFICE.FN_STRTODATE(:searchStartDate,'L') and EZOFFICE.FN_STRTODATE(:searchEndDate,'L') ");
			varMap.put("searchStartDate", searchStartDate+" 00:00:00");
			varMap.put("searchEndDate", searchEndDate+" 23:59:59");
		}
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		list = page.getResultList();
		request.setAttribute("drawGoodsList", list);

		request.setAttribute("stockName", searchStockName);
		// applyOrgName is only echoed back as "deptName"; this query never filters on it.
		request.setAttribute("deptName", applyOrgName);
		request.setAttribute("startDate", searchStartDate);
		request.setAttribute("endDate", searchEndDate);
	}

	// 未使用物品报表
	private void search11() {
		// Delegates the unused-goods query to ReportFormsBD.search11. searchCheckFlag, applyOrg
		// and the dates are passed as received and may be null.
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId") == null) ? "0": session.getAttribute("domainId").toString();
		String searchStockId = searchStock.substring(0, searchStock.indexOf(","));// 仓库id
		String searchStockName = searchStock.substring(searchStock.indexOf(",") + 1);// 仓库name
		if (CommonUtils.isEmpty(searchGoodsType)) {
			searchGoodsType = "-1";
		}
		if (CommonUtils.isEmpty(supp)) {
			supp = "";
		}

		ReportFormsBD reportFormsBD = new ReportFormsBD();
		// The arguments are passed by position, with domainId last.
		List list = reportFormsBD.search11(searchStockId, searchGoodsType, searchCheckFlag, applyOrg, supp, searchStartDate, searchEndDate, domainId);
		request.setAttribute("pageList", list);
		request.setAttribute("supplyUnit", supp);
		request.setAttribute("searchCheckFlag", searchCheckFlag);
		request.setAttribute("searchStockName", searchStockName);
	}
	
	// 根据当前登陆人帐号和其所属的机构域，获取所有当前机构下的仓库
	private void getUserManaStock(){
		// Populates "stockList" from the session's userId and domainId. A session without userId
		// makes toString() throw NullPointerException.
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId") == null) ? "0" : session
				.getAttribute("domainId").toString();
		request.setAttribute("stockList", new StockBD().getUserManaStock(session.getAttribute("userId").toString(), domainId));
	}

}
