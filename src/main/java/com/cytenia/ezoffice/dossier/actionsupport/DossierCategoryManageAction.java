/*
 * Serves the dossier category management pages: the page actions put the caller's category tree
 * into request attributes, the list actions return paged JSON of dossiers, and the rest export to
 * Excel, import an uploaded workbook, change a dossier's status or count borrow records. Every
 * action reads userId (and usually domainId, default 0) from the session and limits queries to
 * categories whose adminId contains "$userId$". The filter fields set through the setters are
 * added as optional LIKE or date-range clauses. Queries are HQL pieces given to PageFactory's
 * Hibernate page, whose rows come back as Object arrays in select order.
 */
package com.cytenia.ezoffice.dossier.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.dossier.bd.DossierBD;
import com.cytenia.ezoffice.dossier.po.DossierCategoryPO;
import com.cytenia.ezoffice.dossier.po.DossierPO;
import com.cytenia.ezoffice.dossier.po.DossierParaPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import jxl.Sheet;
import jxl.Workbook;

import org.apache.log4j.Logger;

/**
 * 档案类目管理Action
 */
public class DossierCategoryManageAction extends BaseActionSupport {

	/**
	 * Used only for debug output of the Excel body and of the borrow-count SQL and its result.
	 */
	private static Logger logger = Logger.getLogger(DossierCategoryManageAction.class.getName());
	
	/**
	 * When non-empty, the list, log and export queries add po.title LIKE with % on both sides.
	 */
	private String title;		// 标题
	/**
	 * Matched the same way against po.filenum.
	 */
	private String filenum;		// 发文字号
	/**
	 * Bound as transOrg but compared with the po.transorg property.
	 */
	private String transOrg;	// 主办部门
	/**
	 * Only getLogdelList reads it, as a substring match on po.delPerson.
	 */
	private String delPerson;	// 删除人
	
	/**
	 * A date-only "yyyy-MM-dd" string; getLogdelList appends 00:00:00 before parsing, and a value
	 * that won't parse throws ParseException out of the action.
	 */
	private String start_date;	// 时间段（开始时间）
	/**
	 * getLogdelList appends 23:59:59 so the whole end day falls inside the range.
	 */
	private String end_date;	// 时间段（结束时间）
 
	public String getDelPerson() {
		return delPerson;
	}

	public void setDelPerson(String delPerson) {
		this.delPerson = delPerson;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFilenum() {
		return filenum;
	}

	public void setFilenum(String filenum) {
		this.filenum = filenum;
	}

	public String getTransOrg() {
		return transOrg;
	}

	public void setTransOrg(String transOrg) {
		this.transOrg = transOrg;
	}
	
	// 指定可操作业务的模块代码
	public static final String MODULE_CODE = "DossierAction";
	
	/**
	 * Loads every category in this domain that the user administers and whose idStr contains the
	 * requested idStr, on one page of up to 9999 rows, then forwards to the "list" view.
	 */
	public String list() {
		
		HttpSession session = request.getSession(true);
		// No userId in the session gives a NullPointerException, so these actions require a
		// logged-in session.
		Long userId = new Long(session.getAttribute("userId").toString());
		// A session with no domainId is treated as domain 0.
		Long domainId = (session.getAttribute("domainId") == null)? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString());
				
		String categoryId = request.getParameter("categoryId"); // 类别id
		String idStr = request.getParameter("idStr"); 			// 类别id组串
		String level = request.getParameter("level");
		
		// categoryId为-1时，idStr取-1
		if("-1".equals(categoryId)) {
			// Any idStr sent with categoryId -1 is replaced, so the filter below becomes '%-1%'.
			idStr = "-1";
		}
		request.setAttribute("categoryId", categoryId);
		request.setAttribute("idStr", idStr);	// 至上而下查询所有子节点
		request.setAttribute("level", level);
		
		DossierBD bd = new DossierBD();
		// The key is the domainId as a string ("0" when the session has none); paraClass is set
		// only when a record exists.
		DossierParaPO dossierParaPO = bd.loadDossierPara(String.valueOf(domainId));
		if(dossierParaPO != null) {
			request.setAttribute("paraClass", dossierParaPO.getParaClass());
		}
		
		// One page of 9999 rows, so the whole tree is loaded at once instead of being paged.
		int pageSize = 9999;
		int currentPage = 1;

		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		
		viewSQL.append("po.id,po.name,po.idStr,po.level ");
		fromSQL.append("com.cytenia.ezoffice.dossier.po.DossierCategoryPO po ");
		whereSQL.append("where po.domainId =:domainId and po.adminId like :adminId and po.idStr like :idStr ");
		// baseId and idStr come first so each branch's nodes stay together, with sort ordering
		// siblings.
		orderSQL.append(" order by po.baseId, po.idStr, po.level, po.parentId, po.sort ");
		
		Map<String, String> varMap = new HashMap<String, String>();
		varMap.put("domainId", domainId+"");
		// adminId holds user ids wrapped in $ signs; for user 5 the pattern '%$5$%' matches "$5$"
		// but not "$15$" or "$51$", because the delimiters must match too.
		varMap.put("adminId", "%$" + userId + "$%");
		// Substring match on the category path; a missing idStr parameter makes the string
		// '%null%'.
		varMap.put("idStr", "%" + idStr + "%");
		
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// Each row is Object[] {id, name, idStr, level}, in the order of viewSQL.
		List<Object[]> list = page.getResultList();
		request.setAttribute("categoryList", list);
		return "list";
	}
	
	/**
	 * 跳转到我的查档记录页面
	 */
	public String logdellist() {
		
		// Builds the same category tree as list(); the only difference is the "logdellist" result
		// name.
		HttpSession session = request.getSession(true);
		Long userId = new Long(session.getAttribute("userId").toString());
		Long domainId = (session.getAttribute("domainId") == null)? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString());
				
		String categoryId = request.getParameter("categoryId"); // 类别id
		String idStr = request.getParameter("idStr"); 			// 类别id组串
		String level = request.getParameter("level");
		
		// categoryId为-1时，idStr取-1
		if("-1".equals(categoryId)) {
			idStr = "-1";
		}
		request.setAttribute("categoryId", categoryId);
		request.setAttribute("idStr", idStr);	// 至上而下查询所有子节点
		request.setAttribute("level", level);
		
		DossierBD bd = new DossierBD();
		DossierParaPO dossierParaPO = bd.loadDossierPara(String.valueOf(domainId));
		if(dossierParaPO != null) {
			request.setAttribute("paraClass", dossierParaPO.getParaClass());
		}
		
		int pageSize = 9999;
		int currentPage = 1;

		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		
		viewSQL.append("po.id,po.name,po.idStr,po.level ");
		fromSQL.append("com.cytenia.ezoffice.dossier.po.DossierCategoryPO po ");
		whereSQL.append("where po.domainId =:domainId and po.adminId like :adminId and po.idStr like :idStr ");
		orderSQL.append(" order by po.baseId, po.idStr, po.level, po.parentId, po.sort ");
		
		Map<String, String> varMap = new HashMap<String, String>();
		varMap.put("domainId", domainId+"");
		varMap.put("adminId", "%$" + userId + "$%");
		varMap.put("idStr", "%" + idStr + "%");
		
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		request.setAttribute("categoryList", list);
		return "logdellist";
	}
	/**
	 * 获取类目下的档案列表
	 */
	public String getCategoryManageList() throws Exception {
		
		// Returns JSON for one page of active dossiers (dossierStatus = 1) in categories the user
		// administers, narrowed by the optional filters.
		String idStr = request.getParameter("idStr"); 			// 类别id组串
		String dossierType = request.getParameter("dossierType"); // 企业、个人档案类型标识
		
		String level = request.getParameter("level");
		String categoryId = request.getParameter("categoryId"); // 类别id
		// categoryId为-1时，idStr取-1
		if("-1".equals(categoryId)) {
			idStr = "-1";
		}
		request.setAttribute("level", level);
		request.setAttribute("idStr", idStr);	// 至上而下查询所有子节点
		request.setAttribute("dossierType", dossierType);
		request.setAttribute("categoryId", categoryId);
		
		HttpSession session = request.getSession(true);
		Long userId = new Long(session.getAttribute("userId").toString());
		Long domainId = (session.getAttribute("domainId") == null)? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString());
				
		// Page size comes from the user's own setting through CommonUtils.
		int pageSize = CommonUtils.getUserPageSize(request);
		// Defaults to 0 without startPage; a non-numeric startPage throws NumberFormatException.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		
		viewSQL.append("po.id,po.docnum,po.duty,po.filenum,po.title,po.sendDate,po.pageNum ");
		// The join reaches the owning category, because adminId and idStr belong to the category,
		// not to the dossier.
		fromSQL.append("com.cytenia.ezoffice.dossier.po.DossierPO po join po.dossierCategory poo ");
		whereSQL.append("where po.domainId =:domainId and po.dossierStatus = 1 and poo.adminId like :adminId ");
		// Rows with the same sendDate are ordered by id descending, so their order across pages is
		// fixed.
		orderSQL.append(" order by po.sendDate desc,po.id desc ");
		
		Map<String, String> varMap = new HashMap<String, String>();
		varMap.put("domainId", domainId+"");
		varMap.put("adminId", "%$" + userId + "$%");
		// Unlike list(), the idStr filter is added only when a value is present, so an empty idStr
		// covers all the user's categories.
		if(!CommonUtils.isEmpty(idStr)) {
			whereSQL.append("and poo.idStr like :idStr ");
			varMap.put("idStr", "%" + idStr + "%");
		}
		if(!CommonUtils.isEmpty(title)) {
			whereSQL.append("and po.title like :title ");
			varMap.put("title", "%" + title + "%");
		}
		if(!CommonUtils.isEmpty(filenum)) {
			whereSQL.append("and po.filenum like :filenum ");
			varMap.put("filenum", "%" + filenum + "%");
		}
		if(!CommonUtils.isEmpty(transOrg)) {
			whereSQL.append("and po.transorg like :transOrg ");
			varMap.put("transOrg", "%" + transOrg + "%");
		}
		if(!CommonUtils.isEmpty(dossierType)) {
			whereSQL.append("and po.dossierType like :dossierType ");
			// No wildcards are added here, so the LIKE matches the whole value unless it holds %
			// or _ itself; export() wraps it in %.
			varMap.put("dossierType", dossierType + "");
		}

		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		// 判断当前用户是否具有权限 07*99*06
		boolean hasAuth = false;
		ManagerBD mbd = new ManagerBD();
		// The right is checked once per request, and the same flag goes on every row.
		if (mbd.hasRight(String.valueOf(userId), "07*99*06")) {
			hasAuth = true;
		}
		 
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList = new ArrayList();
		int addLength = 1; // 增加一个字段
		for(Object[] item : list) {
			// The select has seven columns (indexes 0 to 6), so the one slot added by
			// getExtendArray is index 7.
			Object[] obj = collectionUtil.getExtendArray(item, addLength);
			obj[7] = hasAuth; //增加的字段为权限 
			newList.add(obj);
		}
		list = newList;
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		JacksonUtil util = new JacksonUtil();
		// These names line up one to one with the seven selected columns plus the hasAuth flag at
		// index 7; keep both in step when changing viewSQL.
		String[] fields = {"id","docnum","duty","filenum","title","sendDate","pageNum","hasAuth"};
		String json = util.writeArrayJSON(fields, list, "id", MODULE_CODE);
		// Keys are left unquoted, for example {pager:{pageCount:3,recordCount:25},data:[...]}.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		this.printResult("success", json);
		// Returning null skips view rendering, because printResult has already written the
		// response.
		return null;
	}
	
	/**
	 * 获取删除日志
	 */
	public String getLogdelList() throws Exception {
		
		// Lists the entries that logdel marked with dossierStatus 2, newest delDate first,
		// including who made each entry and when.
		String idStr = request.getParameter("idStr"); 			// 类别id组串
		String dossierType = request.getParameter("dossierType"); // 企业、个人档案类型标识
		
		String level = request.getParameter("level");
		String categoryId = request.getParameter("categoryId"); // 类别id
		// categoryId为-1时，idStr取-1
		if("-1".equals(categoryId)) {
			idStr = "-1";
		}
		request.setAttribute("level", level);
		request.setAttribute("idStr", idStr);	// 至上而下查询所有子节点
		request.setAttribute("dossierType", dossierType);
		request.setAttribute("categoryId", categoryId);
		
		HttpSession session = request.getSession(true);
		Long userId = new Long(session.getAttribute("userId").toString());
		Long domainId = (session.getAttribute("domainId") == null)? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString());
				
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		
		viewSQL.append("po.id,po.docnum,po.duty,po.filenum,po.title,po.sendDate,po.pageNum,po.delDate,po.delPerson ");
		fromSQL.append("com.cytenia.ezoffice.dossier.po.DossierPO po join po.dossierCategory poo ");
		whereSQL.append("where po.domainId =:domainId and po.dossierStatus = 2 and poo.adminId like :adminId ");
		orderSQL.append(" order by po.delDate desc ");
		
		// The values are Object here, not String, because the date bounds are bound as Date.
		Map<String, Object> varMap = new HashMap<String, Object>();
		varMap.put("domainId", domainId+"");
		varMap.put("adminId", "%$" + userId + "$%");
		if(!CommonUtils.isEmpty(idStr)) {
			whereSQL.append("and poo.idStr like :idStr ");
			varMap.put("idStr", "%" + idStr + "%");
		}
		if(!CommonUtils.isEmpty(title)) {
			whereSQL.append("and po.title like :title ");
			varMap.put("title", "%" + title + "%");
		}
		if(!CommonUtils.isEmpty(filenum)) {
			whereSQL.append("and po.filenum like :filenum ");
			varMap.put("filenum", "%" + filenum + "%");
		}
		if(!CommonUtils.isEmpty(transOrg)) {
			whereSQL.append("and po.transorg like :transOrg ");
			varMap.put("transOrg", "%" + transOrg + "%");
		}
		if(!CommonUtils.isEmpty(dossierType)) {
			whereSQL.append("and po.dossierType like :dossierType ");
			varMap.put("dossierType", dossierType + "");
		}
		// 删除人
		if(!CommonUtils.isEmpty(delPerson)) {
			whereSQL.append("and po.delPerson like :delPerson ");
			varMap.put("delPerson", "%" + delPerson + "%");
		}
		// The pattern needs the time part, which the lines below append to the date-only inputs.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (!CommonUtils.isEmpty(start_date)) {
			   whereSQL.append("and po.delDate >= :start_date ");
			   // The start of the range is midnight of start_date, inclusive.
			   varMap.put("start_date", sdf.parse(start_date + " 00:00:00"));
			  }
			  if (!CommonUtils.isEmpty(end_date)) {
			   whereSQL.append("and po.delDate <= :end_date ");
			   // The end of the range is 23:59:59 of end_date, inclusive.
			   varMap.put("end_date", sdf.parse(end_date + " 23:59:59"));
		}
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		JacksonUtil util = new JacksonUtil();
		String[] fields = {"id","docnum","duty","filenum","title","sendDate","pageNum","delDate","delPerson"};
		String json = util.writeArrayJSON(fields, list, "id", MODULE_CODE);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		this.printResult("success", json);
		return null;
	}
	/**
	 * 导出类目管理列表
	 */
	public String export() throws Exception {
		
		// Writes an Excel file of active dossiers that match the same filters as
		// getCategoryManageList, up to 9999 rows, with no ORDER BY.
		String idStr = request.getParameter("idStr"); 			// 类别id组串
		String dossierType = request.getParameter("dossierType"); // 企业、个人档案类型标识
		
		HttpSession session = request.getSession(true);
		Long userId = new Long(session.getAttribute("userId").toString());
		Long domainId = (session.getAttribute("domainId") == null)? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString());
				
		int pageSize = 9999;
		int currentPage = 1;
		
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
				
		// transorg is selected as index 7 for the department column; id at index 0 is selected but
		// not exported.
		viewSQL.append("po.id,po.docnum,po.duty,po.filenum,po.title,po.sendDate,po.pageNum,po.transorg ");
		fromSQL.append("com.cytenia.ezoffice.dossier.po.DossierPO po join po.dossierCategory poo ");
		whereSQL.append("where po.domainId=:domainId and po.dossierStatus = 1 and poo.adminId like :adminId ");
		orderSQL.append("");
		
		Map<String, String> varMap = new HashMap<String, String>();
		varMap.put("domainId", domainId+"");
		varMap.put("adminId", "%$" + userId + "$%");
		if(!CommonUtils.isEmpty(idStr)) {
			whereSQL.append("and poo.idStr like :idStr ");
			varMap.put("idStr", "%" + idStr + "%");
		}
		if(!CommonUtils.isEmpty(title)) {
			whereSQL.append("and po.title like :title ");
			varMap.put("title", "%" + title + "%");
		}
		if(!CommonUtils.isEmpty(filenum)) {
			whereSQL.append("and po.filenum like :filenum ");
			varMap.put("filenum", "%" + filenum + "%");
		}
		if(!CommonUtils.isEmpty(transOrg)) {
			whereSQL.append("and po.transorg like :transOrg ");
			varMap.put("transOrg", "%" + transOrg + "%");
		}
		if(!CommonUtils.isEmpty(dossierType)) {
			whereSQL.append("and po.dossierType like :dossierType ");
			// Unlike the list query, the value is wrapped in %, so a partial dossierType also
			// matches here.
			varMap.put("dossierType", "%" + dossierType + "%");
		}
		
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// Rows are {id, docnum, duty, filenum, title, sendDate, pageNum, transorg}, read below by
		// index 1 to 7.
		List<Object[]> list = page.getResultList();
		List newList = new ArrayList();
		// 标题
		String title = "类目管理列表导出";
		// 设置表头
		String[][] header = { { "件号", "String", "" },
				{ "责任者", "String", "" }, { "文号", "String", "" },
				{ "题名", "String", "" }, { "发文日期", "String", "" },
				{ "页数", "String", "" }, { "主办部门", "String", "" } };
		// The local title declared above hides the title field; the field was already used in
		// whereSQL, so this has to stay after the query.
		if (list != null && list.size() > 0) {
			String Docnum = ""; 
			String Duty = ""; 
			String Filenum = ""; 
			String Title = ""; 
			String SendDate = ""; 
			String PageNum = ""; 
			String Transorg = "";
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = list.get(i);
				
				Docnum = obj[1]==null?"":obj[1].toString();	// 件号
				Duty = obj[2]==null?"":obj[2].toString();	// 责任者
				Filenum = obj[3]==null?"":obj[3].toString();// 文号
				Title = obj[4]==null?"":obj[4].toString(); 	// 题名
				SendDate = obj[5]==null?"":obj[5].toString();// 发文日期
				// Keeps the first ten characters, the yyyy-MM-dd part of a "yyyy-MM-dd HH:mm:ss"
				// string.
				if(SendDate.length()>10){
					SendDate=SendDate.substring(0,10);
				}
				PageNum = obj[6]==null?"":obj[6].toString();// 页数
				Transorg = obj[7]==null?"":obj[7].toString();// 主办部门
				// Element order must match the header rows, because the loop below pairs
				// exportobj[n] with header[n].
				String[] newobj = { Docnum, Duty, Filenum, Title, SendDate,
						PageNum, Transorg };
				newList.add(newobj);
			}
		}
		String result = "";
		// 设置excel的表头
		ExcelExport export = new ExcelExport();
		// The body is one growing string: the title and header first, then one <rows> block per
		// record with one column per header entry.
		result = export.installExcelTitleAndHeader(title, header);
		for (int j = 0; j < newList.size(); j++) {
			result += "<rows>";
			String[] exportobj = (String[]) newList.get(j);
			// The loop bound comes from header, so each row array must have at least seven
			// entries.
			for (int n = 0; n < header.length; n++) {
				// 导出的写数据
				String val = exportobj[n];
				String type = header[n][1];
				String outType = header[n][2];
				result += export.installExcelColumn(val, type, outType);
			}
			result += "</rows>";
		}
		logger.debug("result--导出类目管理列表页面--->" + result);
		// 导出excel
		export.dataToExcel(request, response, result);
		return null;
	}
	
		
	
	/**
	 * 档案批量删除
	 */
	public String logdel() throws Exception {
		// Gives the dossiers in dossierIds status 2 along with the user's id and name; they then
		// show in getLogdelList and drop out of the status-1 queries.
		DossierBD bd = new DossierBD();
		HttpSession session = request.getSession(true);
		Long userId = new Long(session.getAttribute("userId").toString());
		// Throws NullPointerException if the session has no userName.
		String userName = session.getAttribute("userName").toString();
		
		String dossierIds = request.getParameter("dossierIds");
		boolean result = true;
		if(!CommonUtils.isEmpty(dossierIds)) {
			// dossierStatus作为查档日志，标记为2
			result = bd.setDossierStatus(dossierIds, "2", userId+"",userName);
		}
		// An empty dossierIds leaves result true, so success is printed with no change; a false
		// result prints nothing.
		if(result) {
			this.printResult("success");
		}
		return null;
	}
	
	/********************************* 下面是非列表方法 **********************************/
	
		// 导入数据
	public String importData(){

		// Reads the first sheet of an uploaded workbook and saves one dossier per row under the
		// requested category, then deletes the file.
		DossierBD bd = new DossierBD();
		HttpSession session = request.getSession(true);
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		Long domainId = (session.getAttribute("domainId") == null)? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString());
		String fileName = request.getParameter("fileName");
		// The first six characters of fileName name the subfolder; a null or shorter name throws
		// here, before the try, so no JSON is written.
		String path = fileName.substring(0,6);
		
		boolean result = true;
		try {
			File baseDir = new File(String.valueOf(request.getRealPath("/upload/fileimport")));
			File file = new File(request.getRealPath("/upload/fileimport/"+path) + "/" + fileName);
			// Compares canonical paths so a name with ".." that leaves the import folder is never
			// read; a missing file skips the import but still reports success.
			if (file != null && isInsideDir(baseDir, file) && file.isFile()) {
				InputStream in = new FileInputStream(file);
				Workbook rwb = Workbook.getWorkbook(in);
				Sheet sheet = rwb.getSheet(0);
				
				int rowCount = sheet.getRows();
				DossierPO po = null;
				// Row 0 is the header, so data starts at row 1, with columns 0 to 12 in a fixed
				// order.
				for(int row=1; row<rowCount; row++) {
					po = new DossierPO();
					// 导入数据
					po.setDocnum(sheet.getCell(0, row).getContents());
					po.setDuty(sheet.getCell(1, row).getContents());
					po.setFilenum(sheet.getCell(2, row).getContents());
					po.setAssofilenum(sheet.getCell(3, row).getContents());
					po.setTitle(sheet.getCell(4, row).getContents());
					String sendDate = sheet.getCell(5, row).getContents();
					if(!CommonUtils.isEmpty(sendDate)) {
						// Splits on the first and last '-' and pads the month and day, so a cell
						// with month 3 and day 7 becomes "03" and "07"; text with no '-' throws
						// and ends the import.
						String eY = sendDate.substring(0,sendDate.indexOf("-"));
						int em = Integer.parseInt(sendDate.substring(sendDate.indexOf("-")+1,sendDate.lastIndexOf("-")));
						String eM = (em<10)? "0" + em : em+"";
						int ed = Integer.parseInt(sendDate.substring(sendDate.lastIndexOf("-")+1));
						String eD = (ed<10)? "0" + ed : ed+"";
						// strToDate returns null for text it can't parse, and that leaves sendDate
						// null.
						po.setSendDate(strToDate(eY+"-"+eM+"-"+eD));
					}
					// 空判断在前
					if(!CommonUtils.isEmpty(sheet.getCell(6, row).getContents())) {
						po.setPageNum(new Integer(sheet.getCell(6, row).getContents()));
					}
					po.setTransorg(sheet.getCell(7, row).getContents());
					po.setKeyword(sheet.getCell(8, row).getContents());
					po.setYear(sheet.getCell(9, row).getContents());
					po.setDossierType(sheet.getCell(10, row).getContents());
					po.setSecretlevel(sheet.getCell(11, row).getContents());
					String assignDate = sheet.getCell(12, row).getContents();
					if(!CommonUtils.isEmpty(assignDate)) {
						String sY = assignDate.substring(0,assignDate.indexOf("-"));
						int sm = Integer.parseInt(assignDate.substring(assignDate.indexOf("-")+1,assignDate.lastIndexOf("-")));
						String sM = (sm<10)? "0" + sm : sm+"";
						int sd = Integer.parseInt(assignDate.substring(assignDate.lastIndexOf("-")+1));
						String sD = (sd<10)? "0" + sd : sd+"";
						po.setAssignDate(strToDate(sY+"-"+sM+"-"+sD));
					}
					// 设置主键
					DossierCategoryPO categoryPO = new DossierCategoryPO();
					// A missing or non-numeric categoryId throws inside the try and ends the
					// import as a failure.
					categoryPO.setId(new Long(request.getParameter("categoryId")));	// 对应某一个类目
					po.setDossierCategory(categoryPO);
					po.setReceiveDate(new Date());	// 登记时间
					po.setCreatedEmp(userId);
					po.setCreatedOrg(orgId);
					// Status 1 makes imported rows show in the active lists and the export.
					po.setDossierStatus(new Integer(1));	// 档案正在使用中
					po.setDomainId(domainId);
					
					bd.saveDossier(po);
					
				}
				
				// The workbook, the stream and the file are released only after every row is
				// saved; on an exception the file is left in place.
				rwb.close();		//关闭读入的Excel工作簿   

				in.close();
				file.delete();
			}
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		if (result) {
			// A failure writes no response at all; the stack trace goes to standard error.
			printJsonResult("success");
		} 
		return null;
	   
	}
	
	
	/**
	 * 档案删除
	 */
	public String delete() throws Exception {
		// Sets one dossier to status -2, which differs from the 2 used by logdel, so it leaves
		// both the active lists and the deletion log.
		String id = request.getParameter("id");
		
		DossierBD bd = new DossierBD();
		HttpSession session = request.getSession(true);
		Long userId = new Long(session.getAttribute("userId").toString());
		String userName = session.getAttribute("userName").toString();
		boolean result = true;
		if(!CommonUtils.isEmpty(id)) {
			// dossierStatus标记为-2
			result = bd.setDossierStatus(id, "-2", userId+"",userName);
		}
		if(result) {
			this.printResult("success");
		}
		return null;
	}
	
	/**
	 * 判断档案是否被借阅（异步加载）
	 */
	public String hasBorrow(){
		// Counts rows in oa_dossier_borrow whose STATUS_FLAG is not 1 and whose dossier_ids refers
		// to any of the given ids, and returns the count as {"res":"n"}.
		String dossierIds = request.getParameter("dossierIds");

		DbOpt dbopt = null;
		String res = "";
		try {
			String[] dossierIdss = dossierIds.split(",");
			// "1!=1" starts an always-false OR chain, so each id can append " or ..." the same
			// way.
			String sql = "select count(*) from oa_dossier_borrow where STATUS_FLAG !=1 and (1!=1 ";
			for (int i=0;i<dossierIdss.length;i++) {
				// 匹配单个档案id或逗号分隔的档案id串中的该id
				String dossierId = dossierIdss[i].replace("'", "''");
		    	// The four patterns match the id alone, first, in the middle or last in a comma
		    	// list; id 12 matches "3,12,40" through '%,12,%' but does not match "112".
		    	sql+=" or dossier_ids ='"+dossierId+"' or dossier_ids like '"+dossierId+",%' or dossier_ids like '%,"+dossierId+",%' or dossier_ids like '%,"+dossierId+"' ";
			}
			sql+=")";
			logger.debug("sql----->"+sql);
			dbopt = new DbOpt();
			res = dbopt.executeQueryToStr(sql);
			logger.debug("res----->"+res);
			// Closed here and again in finally; the empty catch there absorbs the second close and
			// the null dbopt left when the split or SQL building fails.
			dbopt.close();
		} catch (Exception e) {
			System.out.println("dossier_httprequest.jsp:"+e.getMessage());
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
			}
		}
		String json = "";
		// res stays "" when the query failed, giving {"res":""}.
		json = "{\"res\":\""+res+"\"}";
		logger.debug("json--异步加载-判断是否被借阅--->"+json);
		this.printJsonResult(json);
		return null;
	}
	
	/******************************************* 私有方法   ***********************************/
	private static boolean isInsideDir(File baseDir, File file) throws IOException {
		// Canonical paths resolve ".." and symbolic links before the compare.
		String base = baseDir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			// The trailing separator stops a sibling such as ".../fileimportX" from passing as
			// inside ".../fileimport".
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}
	
	private static Date strToDate(String strDate) {
		java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(
				"yyyy-MM-dd");
		java.text.ParsePosition pos = new java.text.ParsePosition(0);
		// With a ParsePosition, parse returns null instead of throwing on bad text, and ignores
		// anything after a valid yyyy-MM-dd prefix.
		java.util.Date strtodate = formatter.parse(strDate, pos);
		return strtodate;
	}
}
