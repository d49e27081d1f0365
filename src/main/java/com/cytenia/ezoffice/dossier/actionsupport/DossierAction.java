/*
 * Serves the dossier module's web requests: borrow records, internal and external registration
 * lists, Excel exports, single and batch edits, new entries, and import of rows from an uploaded
 * spreadsheet. Request values reach the action through the setters and are kept in fields, while
 * the user, organisation and domain always come from the HTTP session. Each list method builds HQL
 * select, from, where and order fragments plus a map of named parameters, and runs them through a
 * PageFactory page. The rows are then sent to the browser as JSON by printResult or as an Excel
 * file by ExcelExport. Methods that write output themselves return null; the others return a
 * result name for the view.
 */
package com.cytenia.ezoffice.dossier.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.dossier.bd.DossierBD;
import com.cytenia.ezoffice.dossier.po.DossierAccessoryPO;
import com.cytenia.ezoffice.dossier.po.DossierCategoryPO;
import com.cytenia.ezoffice.dossier.po.DossierPO;
import com.cytenia.ezoffice.dossier.po.DossierParaPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import jxl.Sheet;
import jxl.Workbook;

import org.apache.log4j.Logger;

/**
 * Fields hold search and form values that the list, export and save methods read. Each method
 * builds its own DossierBD and ManagerBD, so one request's work does not depend on another's.
 */
public class DossierAction extends BaseActionSupport{
	private static Logger logger = Logger.getLogger(DossierAction.class.getName());
	/**
	 * Search filters read only by getBorrowList; each non-empty one adds an extra where condition.
	 */
	private String searchborrwoUsername;
	private String searchborrowOrgname;
	private String searchTitle;
	private String searchFilenum;
	private String searchIsNative;
	private String searchSelfOrg;
	/**
	 * The four borrow date bounds are expected as yyyy-MM-dd text. Begin bounds are widened to the
	 * start of that day and end bounds to its last second.
	 */
	private String searchborrowSdateB;
	private String searchborrowSdateE;
	private String searchborrowEdateB;
	private String searchborrowEdateE;
	private String searchStatusFlag;
	private String isSearchborrowSdate;
	private String isSearchborrowEdate;
	/**
	 * Borrow record id that back and delborrow act on.
	 */
	private String borrowId;
	private DossierParaPO dossierParaPO;
	/**
	 * Filled by load for the edit view, and read by modify and save as the submitted form values.
	 */
	private DossierPO dossierPO;
	/**
	 * Source filter for the internal list; the group values GWGL and GZLC each stand for several
	 * source types.
	 */
	private String fileType;
	private String title;
	private String dossierStatus;
	private String filenum;
	/**
	 * Send date bounds for getList and printList, in the same yyyy-MM-dd form as the borrow dates.
	 */
	private String start_date;
	private String end_date;
	/**
	 * Passed to judgeCallRight in load and to writeArrayJSON in getInnerList and getList.
	 */
	public static final String MODULE_CODE = "DossierAction";
	
	public String getFilenum() {
		return filenum;
	}
	public void setFilenum(String filenum) {
		this.filenum = filenum;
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
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDossierStatus() {
		return dossierStatus;
	}
	public void setDossierStatus(String dossierStatus) {
		this.dossierStatus = dossierStatus;
	}
	public DossierPO getDossierPO() {
		return dossierPO;
	}
	public void setDossierPO(DossierPO dossierPO) {
		this.dossierPO = dossierPO;
	}
	public String getBorrowId() {
		return borrowId;
	}
	public void setBorrowId(String borrowId) {
		this.borrowId = borrowId;
	}
	public String getIsSearchborrowSdate() {
		return isSearchborrowSdate;
	}
	public void setIsSearchborrowSdate(String isSearchborrowSdate) {
		this.isSearchborrowSdate = isSearchborrowSdate;
	}
	public String getIsSearchborrowEdate() {
		return isSearchborrowEdate;
	}
	public void setIsSearchborrowEdate(String isSearchborrowEdate) {
		this.isSearchborrowEdate = isSearchborrowEdate;
	}
	public String getSearchborrwoUsername() {
		return searchborrwoUsername;
	}
	public void setSearchborrwoUsername(String searchborrwoUsername) {
		this.searchborrwoUsername = searchborrwoUsername;
	}
	public String getSearchborrowOrgname() {
		return searchborrowOrgname;
	}
	public void setSearchborrowOrgname(String searchborrowOrgname) {
		this.searchborrowOrgname = searchborrowOrgname;
	}
	public String getSearchTitle() {
		return searchTitle;
	}
	public void setSearchTitle(String searchTitle) {
		this.searchTitle = searchTitle;
	}
	public String getSearchFilenum() {
		return searchFilenum;
	}
	public void setSearchFilenum(String searchFilenum) {
		this.searchFilenum = searchFilenum;
	}
	public String getSearchIsNative() {
		return searchIsNative;
	}
	public void setSearchIsNative(String searchIsNative) {
		this.searchIsNative = searchIsNative;
	}
	public String getSearchSelfOrg() {
		return searchSelfOrg;
	}
	public void setSearchSelfOrg(String searchSelfOrg) {
		this.searchSelfOrg = searchSelfOrg;
	}
	public String getSearchborrowSdateB() {
		return searchborrowSdateB;
	}
	public void setSearchborrowSdateB(String searchborrowSdateB) {
		this.searchborrowSdateB = searchborrowSdateB;
	}
	public String getSearchborrowEdateB() {
		return searchborrowEdateB;
	}
	public void setSearchborrowEdateB(String searchborrowEdateB) {
		this.searchborrowEdateB = searchborrowEdateB;
	}
	public String getSearchStatusFlag() {
		return searchStatusFlag;
	}
	public void setSearchStatusFlag(String searchStatusFlag) {
		this.searchStatusFlag = searchStatusFlag;
	}
	public String getSearchborrowSdateE() {
		return searchborrowSdateE;
	}
	public void setSearchborrowSdateE(String searchborrowSdateE) {
		this.searchborrowSdateE = searchborrowSdateE;
	}
	public String getSearchborrowEdateE() {
		return searchborrowEdateE;
	}
	public void setSearchborrowEdateE(String searchborrowEdateE) {
		this.searchborrowEdateE = searchborrowEdateE;
	}
	

	public DossierParaPO getDossierParaPO() {
		return dossierParaPO;
	}
	public void setDossierParaPO(DossierParaPO dossierParaPO) {
		this.dossierParaPO = dossierParaPO;
	}
	/**
	 * 文件借用列表
	 * @return
	 */
	public String borrowList(){
		
		// Only selects the page; its rows come from a separate call to getBorrowList.
		return "borrowList";
	}
	/**
	 * Lists borrow records as one page of JSON. Records whose borrowStatus is '2' are left out,
	 * and only rows inside the user's rights scope or borrowed under the user's own name are
	 * shown. Each row gains three computed columns: whether it covers several dossiers, a combined
	 * title, and whether the user may view it.
	 */
	public String getBorrowList() throws Exception{
		ManagerBD mbd = new ManagerBD();
		HttpSession session=request.getSession(true);
		// The session must hold userId, orgId and userName; toString on a missing one throws
		// NullPointerException.
		Long userId= new Long(session.getAttribute("userId").toString());
		Long orgId= new Long(session.getAttribute("orgId").toString());
		String userName= session.getAttribute("userName").toString();
		// A missing domainId falls back to 0.
		Long domainId=session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
		int pageSize = CommonUtils.getUserPageSize(request);
		// With no startPage the page starts at 0; a non-numeric value throws
		// NumberFormatException.
		int currentPage = 0;
		if(request.getParameter("startPage")!=null){
			currentPage=Integer.parseInt(request.getParameter("startPage"));
		}
		StringBuffer viewSQL=new StringBuffer();
		StringBuffer whereSQL=new StringBuffer();
		StringBuffer fromSQL=new StringBuffer();
		StringBuffer orderSQL=new StringBuffer();
		
		// ManagerBD turns the right code into an HQL fragment over the borrower's org and user
		// columns. The added or clause also lets users see records they borrowed under their own
		// name.
		String rightWhere = mbd.getRightFinalWhere(String.valueOf(userId), String.valueOf(orgId),"07*99*05", "poo.borrowOrgid","poo.borrowUserid"); 
		rightWhere += " or poo.borrwoUsername = :borrwoUsername ";
		Map varMap = new HashMap();
		varMap.put("borrwoUsername",userName);
		viewSQL.append("poo.dossierIds,poo.borrowId,poo.filenum,poo.title,poo.statusFlag,poo.borrwoUsername,poo.borrowUserid,poo.borrowOrgname,")
			.append("poo.borrowOrgid,poo.borrowSdate,poo.borrowEdate,poo.isNative,poo.selfOrg");
		fromSQL.append("com.cytenia.ezoffice.dossier.po.DossierBorrowPO poo ");
		// The parentheses around the rights fragment are needed: without them its or branches
		// would bypass the domain and borrowStatus tests.
		whereSQL.append("where poo.domainId =:domainId and poo.borrowStatus != '2' and ("+rightWhere+") ");
		varMap.put("domainId",domainId+"");
		if(!CommonUtils.isEmpty(searchTitle)){
			whereSQL.append("and poo.title like :searchTitle ");
			// Wrapping the value in % makes a contains match. Any % or _ the user types acts as a
			// wildcard too.
			varMap.put("searchTitle","%"+searchTitle+"%");
		}
		if(!CommonUtils.isEmpty(searchFilenum)){
			whereSQL.append("and poo.filenum like :searchFilenum ");
			varMap.put("searchFilenum","%"+searchFilenum+"%");
		}
		if(!CommonUtils.isEmpty(searchborrwoUsername)){
			whereSQL.append("and poo.borrwoUsername like :searchborrwoUsername ");
			varMap.put("searchborrwoUsername","%"+searchborrwoUsername+"%");
		}
		if(!CommonUtils.isEmpty(searchborrowOrgname)){
			whereSQL.append("and poo.borrowOrgname like :searchborrowOrgname ");
			varMap.put("searchborrowOrgname","%"+searchborrowOrgname+"%");
		}
		if(!CommonUtils.isEmpty(searchStatusFlag)){
			whereSQL.append("and poo.statusFlag =:searchStatusFlag ");
			varMap.put("searchStatusFlag",searchStatusFlag+"");
		}
		if(!CommonUtils.isEmpty(searchIsNative)){
			whereSQL.append("and poo.isNative =:searchIsNative ");
			varMap.put("searchIsNative",searchIsNative+"");
		}
		if(!CommonUtils.isEmpty(searchSelfOrg)){
			whereSQL.append("and poo.selfOrg =:searchSelfOrg ");
			varMap.put("searchSelfOrg",searchSelfOrg+"");
		}
		// Begin bounds get 00:00:00 and end bounds 23:59:59, so the same day given as both bounds
		// covers that whole day. Text that does not parse throws ParseException out of the method.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(!CommonUtils.isEmpty(searchborrowSdateB)){
			whereSQL.append("and poo.borrowSdate >= :searchborrowSdateB ");
			varMap.put("searchborrowSdateB",sdf.parse(searchborrowSdateB+" 00:00:00"));
		}
		if(!CommonUtils.isEmpty(searchborrowSdateE)){
			whereSQL.append("and poo.borrowSdate <= :searchborrowSdateE ");
			varMap.put("searchborrowSdateE",sdf.parse(searchborrowSdateE+" 23:59:59"));
		}
		if(!CommonUtils.isEmpty(searchborrowEdateB)){
			whereSQL.append("and poo.borrowEdate >= :searchborrowEdateB ");
			varMap.put("searchborrowEdateB",sdf.parse(searchborrowEdateB+" 00:00:00"));
		}
		if(!CommonUtils.isEmpty(searchborrowEdateE)){
			whereSQL.append("and poo.borrowEdate <= :searchborrowEdateE ");
			varMap.put("searchborrowEdateE",sdf.parse(searchborrowEdateE+" 23:59:59"));
		}
		
		// borrowId breaks ties between equal start dates, which keeps page boundaries stable.
		orderSQL.append(" order by poo.borrowSdate desc, poo.borrowId desc ");
		Page page = PageFactory.getHibernatePage(viewSQL.toString(),fromSQL.toString(),whereSQL.toString(),orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list =  page.getResultList();
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList = new ArrayList();
		// The select returns 13 columns (0 to 12). Slots 13, 14 and 15 of the extended row receive
		// isLength, newTitle and hasAuth, matching the last three names in fields.
		int addLength = 3;
		for(Object[] item : list){
			Object obj[] = collectionUtil.getExtendArray(item,addLength);
			// dossierIds is stored with a trailing comma, which is cut off before splitting. For
			// example "12,15," becomes "12,15" and splits into two ids, while "12," gives one id
			// and keeps the row's own title.
			String dossierIds = obj[0]+"";
			if(!CommonUtils.isEmpty(dossierIds)){
				dossierIds = dossierIds.substring(0,dossierIds.lastIndexOf(","));
			}
			logger.debug("dossierIds----->"+dossierIds);
			String dossierIdss[] = dossierIds.split(",");
			String title = obj[3]+"";
			// When several dossiers share one borrow record, the displayed title is rebuilt from
			// their names and isLength is set to "true".
			if(dossierIdss.length>1){
				title = "";
				DossierBD dossierBD = new DossierBD();
				String obj0 = obj[0].toString();
				// getDossierNameList receives the id list without its trailing comma.
				if(obj0.endsWith(",")){
					obj0  = obj0.substring(0, obj0.length()-1);
				}
				
				List _list =dossierBD.getDossierNameList(obj0);
		
				if(_list!=null && _list.size()>0){
	
					// The names are joined with <br> but not after the last one; names A and B
					// give "A<br>B".
					for(int i = 0;i<_list.size();i++){
						Object[] arr = (Object[]) _list.get(i);
						if(i!= _list.size()-1)
						{
							title = title + arr[0].toString()+"<br>";
						}
						else{
							title = title + arr[0].toString();
						}
							
					}
				}
				obj[13] = "true";
			}else{
				obj[13] = "false";
			}
			obj[14] = title;
			// 是否有查阅权限的标识
			String borrowOrgid = obj[8]+"";
			boolean hasAuth = false;
			// 根据查看权限范围判断借阅单位是否在当前用户的权限范围内
			if(mbd.hasRight(String.valueOf(userId), "07*99*05")){
				List rightList = mbd.getRightScope(String.valueOf(userId),"07*99*05");
				if(rightList!=null && rightList.size()>0){
					Object[] objRight = (Object[]) rightList.get(0);
					String scopeType = objRight[0].toString();
					// Scope "0" grants access to every row.
					if("0".equals(scopeType)){
						hasAuth = true;
					}else if("2".equals(scopeType)){
						if(borrowOrgid!=null){
						
							BoardRoomBD BBd = new BoardRoomBD();
							String BAppOrgIdString = BBd.getOrgIdStringByOrgId(borrowOrgid + "");
							if(BAppOrgIdString.indexOf("$"+orgId+"$")>-1){
								hasAuth =  true;
							}
						}
					}else if("3".equals(scopeType)){
						if(borrowOrgid!=null && String.valueOf(orgId).equals(borrowOrgid)){
							hasAuth =  true;
						}
					}
				}
			}
			obj[15] =  hasAuth;
			newList.add(obj);
		}
		list = newList;
		
		// Page and record counts are read after getResultList has run the query.
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		// The order of these names must match the column positions in each row: the 13 selected
		// columns first, then the three added slots.
		String fields[] = {"dossierIds","borrowId","filenum","title","statusFlag","borrwoUsername","borrowUserid","borrowOrgname",
				"borrowOrgid","borrowSdate","borrowEdate","isNative","selfOrg","isLength","newTitle","hasAuth"};
		String json = util.writeArrayJSON(fields, list);
		// Wraps the rows with paging totals in the shape the list page reads: pager with pageCount
		// and recordCount, then data.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success", json);
		return null;
	}
	
	
	
	/**
	 * Marks the borrow record with status "1" and reports success only when DossierBD returns "0".
	 * On any other result nothing is written.
	 */
	public String back() throws Exception{
		DossierBD bd = new DossierBD();
		String result = bd.setBorrowStatus(this.borrowId, "1");
		if("0".equals(result)){
			printResult("success");
		}
		return null;
	}
	
	
	/**
	 * Unlike back, success here is signalled by a "1" from deleteBorrow.
	 */
	public String delborrow() throws Exception{
		DossierBD bd = new DossierBD();
		String result = bd.deleteBorrow(this.borrowId);
		if("1".equals(result)){
			printResult("success");
		}
		return null;
	}
	
	
	
	/**
	 * 准备文件修改界面数据
	 * 
	 * @return
	 * @throws Exception
	 */
	public String load() throws Exception {
		// judgeCallRight with MODULE_CODE gates the edit form; without the right the view result
		// is "noright".
		if(!judgeCallRight(MODULE_CODE,"")){
			return  "noright";
		}
		DossierBD bd = new DossierBD();
		HttpSession session=request.getSession(true);
		Long userId= new Long(session.getAttribute("userId").toString());
		Long domainId=session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
		// Unlike the line above, this call needs domainId to be present in the session.
		dossierParaPO = bd.loadDossierPara(session.getAttribute("domainId").toString());
		String isView=request.getParameter("isView");
		if(dossierParaPO != null){
			request.setAttribute("paraClass", dossierParaPO.getParaClass());
			request.setAttribute("secretLevels", dossierParaPO.getSecretLevel());
			request.setAttribute("retentionPeriod", dossierParaPO.getRetentionPeriod());
		}
		// In view mode getLM gets null instead of the user id; in edit mode it gets the current
		// user's id.
		if(isView!=null && isView.equals("true")){
			request.setAttribute("lmList", bd.getLM(String.valueOf(domainId), null));
		}else{
			request.setAttribute("lmList", bd.getLM(String.valueOf(domainId), String.valueOf(userId)));
		}
		request.setAttribute("isArchived", request.getParameter("isArchived"));
		// The id request parameter must be numeric. The loaded dossier also fills the request
		// attributes read by the form below.
		dossierPO = bd.loadDossier(new Long(request.getParameter("id")));
		this.setDossierPO(dossierPO);
		request.setAttribute("isView", isView);
		request.setAttribute("keepLimit", dossierPO.getKeepLimit());
		request.setAttribute("dossierType", dossierPO.getDossierType());
		request.setAttribute("dossierAccessory", dossierPO.getDossierAccessory());
		request.setAttribute("secretlevel", dossierPO.getSecretlevel());
		// categoryId is null when the dossier has no category.
		request.setAttribute("categoryId", dossierPO.getDossierCategory()!=null?dossierPO.getDossierCategory().getId():null);
		return "load";
	}
	
	/**
	 * 进入文件著录列表
	 * @return 
	 */
	public String innerList() {
		new DossierBD();
		HttpSession session=request.getSession(true);
		Long userId= new Long(session.getAttribute("userId").toString());
		Long domainId=session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
		ManagerBD managerBD = new ManagerBD();
		// The right code is checked before the module right, so a user lacking both gets
		// "noright".
		boolean isright = managerBD.hasRight(userId+"", "07*99*03");
		if(!isright){
			return "noright";
		}
		if(!WhirCoreModuleManager.getModuleRight("officemanager_dossier")){
			return "nomoduleright";
		}
		return "innerList";
	}
	
	
	/**
	 * Internal registration list as paged JSON: dossiers except status -2, limited by the rights
	 * fragment on the creating org and employee, and filtered by source type, title and status.
	 */
	public String getInnerList() throws Exception{
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if(request.getParameter("startPage")!=null){
			currentPage=Integer.parseInt(request.getParameter("startPage"));
		}
		StringBuffer viewSQL=new StringBuffer();
		StringBuffer whereSQL=new StringBuffer();
		StringBuffer fromSQL=new StringBuffer();
		StringBuffer orderSQL=new StringBuffer();
		
		viewSQL.append("po.id,po.title,po.dossierStatus,po.sendDate,po.fromFileType ");
		
		fromSQL.append("com.cytenia.ezoffice.dossier.po.DossierPO po left join po.dossierCategory poo ");
		
		
		orderSQL.append(" order by po.sendDate desc, po.id desc ");
        ManagerBD mbd = new ManagerBD();
        HttpSession session=request.getSession(true);
		Long userId= new Long(session.getAttribute("userId").toString());
		Long orgId= new Long(session.getAttribute("orgId").toString());
        String _whereSQL = mbd.getRightFinalWhere(String.valueOf(userId), String.valueOf(orgId), "07*99*03", "po.createdOrg","po.createdEmp");
        logger.debug("_whereSQL----->"+_whereSQL);
		Map varMap = new HashMap();
		whereSQL.append("where po.dossierStatus != -2 ");
		
		//权限已在查询条件中
		whereSQL.append(" and "+_whereSQL);
		
		// GWGL expands to FWGL, SWGL and SSQGL, and GZLC to GZLC or EZFLOW, written as literals.
		// Any other value is matched exactly through a bound parameter.
		if(!CommonUtils.isEmpty(fileType)){
			if("GWGL".equals(fileType)){
				whereSQL.append(" and (po.fromFileType='FWGL' or po.fromFileType='SWGL' or po.fromFileType='SSQGL') ");
			}else if("GZLC".equals(fileType)){
				whereSQL.append(" and (po.fromFileType='GZLC' or po.fromFileType='EZFLOW') ");
			}else{
				whereSQL.append(" and po.fromFileType =:fileType ");
				varMap.put("fileType",fileType+"");
			}
		}
		if(!CommonUtils.isEmpty(title)){
			whereSQL.append(" and po.title like :title ");
			varMap.put("title","%"+title+"%");
		}
		if(!CommonUtils.isEmpty(dossierStatus)){
			whereSQL.append(" and po.dossierStatus =:dossierStatus ");
			varMap.put("dossierStatus",dossierStatus+"");
		}
		Page page = PageFactory.getHibernatePage(viewSQL.toString(),fromSQL.toString(),whereSQL.toString(),orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list =  page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String fields[] = {"id","title","dossierStatus","sendDate","fromFileType"};
		// Uses the writeArrayJSON variant that takes the id field name and MODULE_CODE, the same
		// way getList does.
		String json = util.writeArrayJSON(fields, list,"id",MODULE_CODE);
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success", json);
		return null;
	}
	
	/**
	 * Same query as getInnerList, but all matches go out as one Excel file instead of a JSON page.
	 */
	public String printInnerList() throws Exception{
		// A single page of 9999 rows from page 1, so the export holds at most 9999 rows.
		int pageSize = 9999;
		int currentPage = 1;
		StringBuffer viewSQL=new StringBuffer();
		StringBuffer whereSQL=new StringBuffer();
		StringBuffer fromSQL=new StringBuffer();
		StringBuffer orderSQL=new StringBuffer();
		viewSQL.append("po.id,po.title,po.dossierStatus,po.sendDate,po.fromFileType ");
		
		fromSQL.append("com.cytenia.ezoffice.dossier.po.DossierPO po left join po.dossierCategory poo ");
		
		
		orderSQL.append(" order by po.sendDate desc, po.id desc ");
		Map varMap = new HashMap();
		whereSQL.append("where po.dossierStatus != -2 ");
		
		if(!CommonUtils.isEmpty(fileType)){
			if("GWGL".equals(fileType)){
				whereSQL.append(" and (po.fromFileType='FWGL' or po.fromFileType='SWGL' or po.fromFileType='SSQGL') ");
			}else if("GZLC".equals(fileType)){
				whereSQL.append(" and (po.fromFileType='GZLC' or po.fromFileType='EZFLOW') ");
			}else{
				whereSQL.append(" and po.fromFileType =:fileType ");
				varMap.put("fileType",fileType+"");
			}
		}
		ManagerBD mbd = new ManagerBD();
		HttpSession session=request.getSession(true);
		Long userId= new Long(session.getAttribute("userId").toString());
		Long orgId= new Long(session.getAttribute("orgId").toString());
		whereSQL.append(" and "+mbd.getRightFinalWhere(String.valueOf(userId), String.valueOf(orgId), "07*99*03", "po.createdOrg","po.createdEmp"));
		if(!CommonUtils.isEmpty(this.title)){
			whereSQL.append(" and po.title like :title ");
			varMap.put("title","%"+this.title+"%");
		}
		if(!CommonUtils.isEmpty(dossierStatus)){
			whereSQL.append(" and po.dossierStatus =:dossierStatus ");
			varMap.put("dossierStatus",dossierStatus);
		}
		Page page = PageFactory.getHibernatePage(viewSQL.toString(),fromSQL.toString(),whereSQL.toString(),orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list =  page.getResultList();
		List newList = new ArrayList();
		String title ="文件著录本系统信息导出";
		  // Each header entry is label, type and output type; the column loop reads type and
		  // output type per column. The order here must match the order of newobj below.
		  String header[][]={{"题名","String",""},
				  {"归档来源","String",""},
				  {"状态","String",""},
				  {"发文日期","String",""}
				};
	    if(list!=null && list.size()>0){
	    	String title_name = "";
			  String fileType_name = "";
			  String dossierStatus_name = "";
			  String sendDate = "";
	    	for(int i=0; i<list.size(); i++){
				Object obj[] =list.get(i);
				// Row indexes follow viewSQL: 0 id, 1 title, 2 status, 3 send date, 4 source type.
				title_name=(obj[1]==null)?"":obj[1].toString();
				fileType_name = "";
				dossierStatus_name = "";
				// Source codes become display labels; an unknown code gives an empty cell.
				if("ZSGL".equals(""+obj[4])){
					 fileType_name = "信息管理";
				}else if("WDGL".equals(""+obj[4])){
					 fileType_name = "文档管理";
				}else if("GZLC".equals(""+obj[4])){
					 fileType_name = "工作流程";
				}else if("FWGL".equals(""+obj[4])){
					 fileType_name = "发文管理";
				}else if("SWGL".equals(""+obj[4])){
					 fileType_name = "收文管理";
				}else if("SSQGL".equals(""+obj[4])){
					 fileType_name = "文件送审签";
				}else if("EZFLOW".equals(""+obj[4])){
					 fileType_name = "ezFLOW";
				}
				// Only statuses 0 and 1 get a label; any other status gives an empty cell.
				if("0".equals(""+obj[2])){
					dossierStatus_name = "未归档";
				}else if("1".equals(""+obj[2])){
					dossierStatus_name = "已归档";
				}
				// Keeps only the first 10 characters of the send date text, the year-month-day
				// part.
				sendDate = obj[3]+"";
				if(sendDate!=null && sendDate.length()>10){
					sendDate = sendDate.substring(0, 10);
				}
				String newobj[] = {title_name,fileType_name,dossierStatus_name,sendDate};
				newList.add(newobj);
	    	}
	    }
    	String result = "";
		ExcelExport export = new ExcelExport();
		// The export text is the title and header, then one <rows> block per record with one
		// column entry per header column. dataToExcel writes it to the response.
		result = export.installExcelTitleAndHeader(title, header);
    	for(int j=0;j<newList.size();j++) {
			result += "<rows>";
			String exportobj[] = (String[])newList.get(j);
			for(int n=0;n<header.length;n++){
				String val = exportobj[n];
				String type = header[n][1];
				String outType = header[n][2];
				result += export.installExcelColumn(val,type,outType);
			}
			result += "</rows>";
		}
    	logger.debug("result--导出文件著录列表信息:本系统信息--->"+result);
		export.dataToExcel(request,response,result);
		return null;
	}
	
	
	/**
	 * 文件修改功能
	 * 
	 * @return
	 * @throws Exception
	 */
	public String modify() throws Exception {
		// Updates one dossier. It loads the stored record by the submitted id, copies the form
		// fields onto it, rebuilds its attachment set from the upload lists, and saves it through
		// modifyDossier.
		HttpSession session=request.getSession(true);
		String isArchived = request.getParameter("isArchived");
		String dossierType = request.getParameter("dossierType");
		String categoryId = request.getParameter("categoryid");
		String keepLimit = request.getParameter("keepLimit");
		String secretlevel = request.getParameter("secretlevel");
		// The selected values are echoed back as request attributes alongside the update.
		request.setAttribute("isArchived", isArchived);
		request.setAttribute("dossierType", dossierType);
		request.setAttribute("categoryId", categoryId);
		request.setAttribute("keepLimit", keepLimit);
		request.setAttribute("secretlevel", secretlevel);
		DossierBD bd = new DossierBD();
		DossierPO po = bd.loadDossier(new Long(dossierPO.getId()));
		po.setId(dossierPO.getId());
		po.setTitle(dossierPO.getTitle());
		po.setFilenum(dossierPO.getFilenum());
		po.setAssofilenum(dossierPO.getAssofilenum());
		po.setDocnum(dossierPO.getDocnum());
		po.setYear(dossierPO.getYear());
		po.setKeyword(dossierPO.getKeyword());
		po.setDossierType(dossierType);
		po.setTransorg(dossierPO.getTransorg());
		// A blank categoryid keeps the stored category. Otherwise a category object carrying only
		// the id is attached as the reference.
		if(!CommonUtils.isEmpty(categoryId)){
			DossierCategoryPO categoryPO = new DossierCategoryPO();
			categoryPO.setId(new Long(categoryId));
			po.setDossierCategory(categoryPO);
		}
		po.setKeepLimit(keepLimit);
		po.setSecretlevel(secretlevel);
		po.setAssignDate(dossierPO.getAssignDate());
		po.setDuty(dossierPO.getDuty());
		po.setSendDate(dossierPO.getSendDate());
		// pageNum is replaced only when a value was sent.
		if(!CommonUtils.isEmpty(dossierPO.getPageNum()))
			po.setPageNum(dossierPO.getPageNum());
		HashSet accessory = new HashSet();
		String realFileName = request.getParameter("realFileName");
		String saveFileName = request.getParameter("saveFileName");
		// realFileName and saveFileName are required, pipe-separated and parallel: entry i of one
		// pairs with entry i of the other, so both need the same number of entries. For example
		// "a.doc|b.doc" with "x1|x2" gives two attachments. Empty names are skipped.
		String[] fileName = realFileName.split("\\|");
		String[] saveName = saveFileName.split("\\|");
		if(fileName != null){
			for(int i = 0 ; i < fileName.length ; i++){
				if(!"".equals(fileName[i])){
					DossierAccessoryPO accessoryPO = new DossierAccessoryPO();
					accessoryPO.setAccessoryName(fileName[i]);
					accessoryPO.setAccessorySaveName(saveName[i]);
					accessoryPO.setDomainId(Long.valueOf(session.getAttribute("domainId").toString()));
					accessory.add(accessoryPO);
				}
			}
		}
		// The whole attachment set is replaced, so an attachment not sent again is dropped from
		// the record.
		po.setDossierAccessory(accessory);
		po.setLookUser(dossierPO.getLookUser());
		po.setLookUserId(dossierPO.getLookUserId());
		po.setStatusFlag("1");
		// Status becomes 1 only when isArchived is "1"; otherwise the stored status is kept.
		if("1".equals(isArchived)){
			po.setDossierStatus(new Integer(1));
		}
		boolean result = bd.modifyDossier(po);
		if(result){
			printResult("success");
		}
		
		return null;
	}
	
	/**
	 * 批量删除 id用逗号加隔开
	 * @return
	 * @throws Exception
	 */
	public String delBatch() throws Exception{
		// Deletes each id in a comma-separated list one by one. Success is printed only if every
		// deletion returned true.
		DossierBD bd = new DossierBD();
		HttpSession session=request.getSession(true);
		Long userId= new Long(session.getAttribute("userId").toString());
		// Without the right code nothing is deleted and nothing is written.
		if(!new ManagerBD().hasRight(userId+"", "07*99*03")){
			return null;
		}
		String id=request.getParameter("id");
		boolean result = true;
		if(!CommonUtils.isEmpty(id)){
			String[] ids = id.split(",");
			for(int i=0;i<ids.length;i++){
				// The loop keeps going after a failed deletion. For example, with "3,5,9" where 5
				// fails, 3 and 9 are still deleted but success is not printed. An id that is not a
				// number throws after the earlier ids were already deleted. An empty id list
				// prints success.
				boolean flag = bd.deleteDossier(new Long(ids[i]));
				result &= flag;
			}
		}
		if(result){
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 进入文件外部著录
	 * @return
	 */
	public String list(){
		// Same right and module checks as innerList, but it leads to the external registration
		// page.
		new DossierBD();
		HttpSession session=request.getSession(true);
		Long userId= new Long(session.getAttribute("userId").toString());
		Long domainId=session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
		ManagerBD managerBD = new ManagerBD();
		boolean isright = managerBD.hasRight(userId+"", "07*99*03");
		if(!isright){
			return "noright";
		}
		if(!WhirCoreModuleManager.getModuleRight("officemanager_dossier")){
			return "nomoduleright";
		}
		return "list";
	}
	
	/**
	 * Exports the external registration list to Excel. It uses the same where clause and sort
	 * rules as getList, but all rows go into one page of 9999.
	 */
	public String printList() throws Exception{
		ManagerBD mbd = new ManagerBD();
		HttpSession session=request.getSession(true);
		Long userId= new Long(session.getAttribute("userId").toString());
		Long orgId= new Long(session.getAttribute("orgId").toString());
		Long domainId=session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
		int pageSize = 9999;
		int currentPage = 1;
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		// 排序字段和方向直接拼入查询语句，只允许字段名和 asc/desc
		if(!orderByFieldName.matches("\\w*")) orderByFieldName = "";
		if(!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) orderByType = "";
		StringBuffer viewSQL=new StringBuffer();
		StringBuffer whereSQL=new StringBuffer();
		StringBuffer fromSQL=new StringBuffer();
		StringBuffer orderSQL=new StringBuffer();
		String rightSQL = mbd.getRightFinalWhere(String.valueOf(userId), String.valueOf(orgId), "07*99*03", "po.createdOrg","po.createdEmp");
		 logger.debug("rightSQL----->"+rightSQL);
		viewSQL.append("po.id,po.docnum,po.duty,po.filenum,po.title,po.sendDate,po.pageNum,po.fromType,po.fromFileName ");
		fromSQL.append("com.cytenia.ezoffice.dossier.po.DossierPO po left join po.dossierCategory poo ");
		// External entries are those with no fromFileType and a status other than 1, 2 or -2. Rows
		// are visible when they fall inside the rights fragment, when the category's adminId text
		// contains the user id, or when the user created them. The parentheses keep those or
		// branches from bypassing the domain and status tests.
		whereSQL.append("where po.domainId =:domainId ")
		.append("and (po.dossierStatus != 1 and po.dossierStatus != 2 and po.dossierStatus != -2) and po.fromFileType is null ")
		
		.append("and ("+rightSQL+" or po.dossierCategory.adminId like :adminId or po.createdEmp =:createdEmp) ");
		Map varMap = new HashMap();
		varMap.put("domainId",domainId+"");
		varMap.put("adminId","%"+userId+"%");
		varMap.put("createdEmp",userId+"");
		if(!CommonUtils.isEmpty(this.title)){
			whereSQL.append("and po.title like :title ");
			varMap.put("title","%"+this.title+"%");
		}
		if(!CommonUtils.isEmpty(filenum)){
			whereSQL.append("and po.filenum like :filenum ");
			varMap.put("filenum","%"+filenum+"%");
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(!CommonUtils.isEmpty(start_date)){
			whereSQL.append("and po.sendDate >= :start_date ");
			varMap.put("start_date",sdf.parse(start_date+" 00:00:00"));
		}
		if(!CommonUtils.isEmpty(end_date)){
			whereSQL.append("and po.sendDate <= :end_date ");
			varMap.put("end_date",sdf.parse(end_date+" 23:59:59"));
		}
		// A valid field name sorts on po.<field>, with an empty direction leaving the database
		// default. An empty field name falls back to send date then id, both descending.
		if(!CommonUtils.isEmpty(orderByFieldName)){
			orderSQL.append(" order by po."+orderByFieldName+" "+orderByType);
		}else{
			orderSQL.append(" order by po.sendDate desc, po.id desc  "); 
		}
		Page page = PageFactory.getHibernatePage(viewSQL.toString(),fromSQL.toString(),whereSQL.toString(),orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		
		List<Object[]> list =  page.getResultList();
		List newList = new ArrayList();
		String title ="文件著录外部信息导出";
		  // The export columns are filled from select indexes 1, 4, 5, 2, 3 and 6, in header
		  // order. fromType and fromFileName are selected but not exported.
		  String header[][]={{"件号","String",""},
				  {"题名","String",""},
				  {"发文日期","String",""},
				  {"责任者","String",""},
				  {"文号","String",""},
				  {"页数","String",""},
				};
		  if(list!=null && list.size()>0){
			  String e_docnum = "";
			  String e_title = "";
			  String e_sendDate = "";
			  String e_duty = "";
			  String e_filenum = "";
			  String e_pageNum = "";
			  for(int i=0; i<list.size(); i++){
				Object obj[] =list.get(i);
				// Null columns become empty strings so every cell has text.
				e_docnum=(obj[1]==null)?"":String.valueOf(obj[1]);
				e_title = (obj[4]==null)?"":String.valueOf(obj[4]);
				e_sendDate=(obj[5]==null)?"":String.valueOf(obj[5]);
				e_duty = (obj[2]==null)?"":String.valueOf(obj[2]);
				e_filenum = (obj[3]==null)?"":String.valueOf(obj[3]);
				e_pageNum = (obj[6]==null)?"":String.valueOf(obj[6]);
				String newobj[] = {e_docnum,e_title,e_sendDate,e_duty,e_filenum,e_pageNum};
				newList.add(newobj);
			  }
		  }
		  String result = "";
			ExcelExport export = new ExcelExport();
			result = export.installExcelTitleAndHeader(title, header);
	    	for(int j=0;j<newList.size();j++) {
				result += "<rows>";
				String exportobj[] = (String[])newList.get(j);
				for(int n=0;n<header.length;n++){
					String val = exportobj[n];
					String type = header[n][1];
					String outType = header[n][2];
					result += export.installExcelColumn(val,type,outType);
				}
				result += "</rows>";
			}
	    	logger.debug("result--导出文件著录列表信息:外部信息--->"+result);
			export.dataToExcel(request,response,result);
			return null;
	}
	
	/**
	 * 文件列表数据绑定
	 * @return
	 * @throws Exception
	 */
	public String getList() throws Exception{
		// Paged JSON form of the external list. It has the same filters, visibility and sort rules
		// as printList, but takes its page size from the user settings and its page from
		// startPage.
		ManagerBD mbd = new ManagerBD();
		HttpSession session=request.getSession(true);
		Long userId= new Long(session.getAttribute("userId").toString());
		Long orgId= new Long(session.getAttribute("orgId").toString());
		Long domainId=session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		// 排序字段和方向直接拼入查询语句，只允许字段名和 asc/desc
		if(!orderByFieldName.matches("\\w*")) orderByFieldName = "";
		if(!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) orderByType = "";
		int currentPage = 0;
		if(request.getParameter("startPage")!=null){
			currentPage=Integer.parseInt(request.getParameter("startPage"));
		}
		StringBuffer viewSQL=new StringBuffer();
		StringBuffer whereSQL=new StringBuffer();
		StringBuffer fromSQL=new StringBuffer();
		StringBuffer orderSQL=new StringBuffer();
		String rightSQL = mbd.getRightFinalWhere(String.valueOf(userId), String.valueOf(orgId), "07*99*03", "po.createdOrg","po.createdEmp");
		 logger.debug("rightSQL----->"+rightSQL);
		viewSQL.append("po.id,po.docnum,po.duty,po.filenum,po.title,po.sendDate,po.pageNum,po.fromType,po.fromFileName ");
		fromSQL.append("com.cytenia.ezoffice.dossier.po.DossierPO po left join po.dossierCategory poo ");
		whereSQL.append("where po.domainId =:domainId ")
		.append("and (po.dossierStatus != 1 and po.dossierStatus != 2 and po.dossierStatus != -2) and po.fromFileType is null ")
		
		.append("and ("+rightSQL+" or po.dossierCategory.adminId like :adminId or po.createdEmp =:createdEmp) ");
		Map varMap = new HashMap();
		varMap.put("domainId",domainId+"");
		varMap.put("adminId","%"+userId+"%");
		varMap.put("createdEmp",userId+"");
		if(!CommonUtils.isEmpty(title)){
			whereSQL.append("and po.title like :title ");
			varMap.put("title","%"+title+"%");
		}
		if(!CommonUtils.isEmpty(filenum)){
			whereSQL.append("and po.filenum like :filenum ");
			varMap.put("filenum","%"+filenum+"%");
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(!CommonUtils.isEmpty(start_date)){
			whereSQL.append("and po.sendDate >= :start_date ");
			varMap.put("start_date",sdf.parse(start_date+" 00:00:00"));
		}
		if(!CommonUtils.isEmpty(end_date)){
			whereSQL.append("and po.sendDate <= :end_date ");
			varMap.put("end_date",sdf.parse(end_date+" 23:59:59"));
		}
		if(!CommonUtils.isEmpty(orderByFieldName)){
			orderSQL.append(" order by po."+orderByFieldName+" "+orderByType);
		}else{
			orderSQL.append(" order by po.sendDate desc, po.id desc  "); 
		}
		Page page = PageFactory.getHibernatePage(viewSQL.toString(),fromSQL.toString(),whereSQL.toString(),orderSQL.toString());
		
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list =  page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		// The field names follow the viewSQL columns one to one.
		String fields[] = {"id","docnum","duty","filenum","title","sendDate","pageNum","fromType","fromFileName"};
		String json = util.writeArrayJSON(fields, list,"id",MODULE_CODE);
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success", json);
		return null;
	}
	
	/**
	 * 进入批量更新(修改)
	 * @return
	 * @throws Exception
	 */
	public String modifyAll() throws Exception{
		DossierBD bd = new DossierBD();
		HttpSession session=request.getSession(true);
		Long userId= new Long(session.getAttribute("userId").toString());
		Long domainId=session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
		// isDossierAdmin is compared to Boolean.TRUE by identity, so a null result counts as not
		// admin.
		boolean isDossierAdmin = (bd.isDossierAdmin(userId, domainId)==Boolean.TRUE);
		logger.debug("isDossierAdmin--modifyAll--->"+isDossierAdmin);
		if(!isDossierAdmin){
			return "noright";
		}
		// The selected ids are handed to the batch form unchanged.
		String id=request.getParameter("id");
		request.setAttribute("id", id);
		DossierParaPO dossierParaPO = bd.loadDossierPara(session.getAttribute("domainId").toString());
		if(dossierParaPO != null){
			request.setAttribute("paraClass", dossierParaPO.getParaClass());
			request.setAttribute("retentionPeriod", dossierParaPO.getRetentionPeriod());
		}
		Date date = new Date();
		// Date.getYear counts from 1900, so adding 1900 gives the current calendar year.
		int year = date.getYear() + 1900;
		request.setAttribute("year",year);
		request.setAttribute("lmList", bd.getLM(String.valueOf(domainId), String.valueOf(userId)));
		return "modifyAll";
	}
	
	/**
	 * Applies one set of values to many dossiers through modifyDossierALL, after the same admin
	 * check as modifyAll. Missing parameters are passed on as empty strings.
	 */
	public String modifyAllSave() throws Exception{
		DossierBD bd = new DossierBD();
		HttpSession session=request.getSession(true);
		Long userId= new Long(session.getAttribute("userId").toString());
		Long domainId=session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
		if(bd.isDossierAdmin(userId, domainId)!=Boolean.TRUE){
			return null;
		}
		String ids = request.getParameter("id")==null?"":request.getParameter("id");
		ids = EncryptUtil.sqlcode(ids);//处理sql语句规避漏洞
		String dossierType = request.getParameter("dossierType")==null?"":request.getParameter("dossierType");
		String transorg = request.getParameter("transorg")==null?"":request.getParameter("transorg");
		String categoryid = request.getParameter("categoryid")==null?"":request.getParameter("categoryid");
		String keepLimit = request.getParameter("keepLimit")==null?"":request.getParameter("keepLimit");
		String year = request.getParameter("year")==null?"":request.getParameter("year");
		String lookUser = request.getParameter("lookUser")==null?"":request.getParameter("lookUser");
		String lookUserId = request.getParameter("lookUserId")==null?"":request.getParameter("lookUserId");
		// These keys must match the names modifyDossierALL reads.
		Map map = new HashMap();
		map.put("ids", ids);
		map.put("dossierType", dossierType);
		map.put("transorg", transorg);
		map.put("categoryid", categoryid);
		map.put("keepLimit", keepLimit);
		map.put("year", year);
		map.put("lookUserId", lookUserId);
		map.put("lookUser", lookUser);
		boolean result = bd.modifyDossierALL(map);
		if(result){
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 添加文件著录
	 * @return
	 * @throws Exception
	 */
	public String add() throws Exception {
		// Prepares the new entry form: parameter lists when the domain has them, the lmList for
		// the user, and today's date as default. The secret level attribute is named secretLevel
		// here but secretLevels in load.
		DossierBD bd = new DossierBD();
		HttpSession session=request.getSession(true);
		Long userId= new Long(session.getAttribute("userId").toString());
		Long domainId=session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
		DossierParaPO dossierParaPO = bd.loadDossierPara(session.getAttribute("domainId").toString());
		if(dossierParaPO != null){
			request.setAttribute("paraClass", dossierParaPO.getParaClass());
			request.setAttribute("secretLevel", dossierParaPO.getSecretLevel());
			request.setAttribute("retentionPeriod", dossierParaPO.getRetentionPeriod());
		}
		request.setAttribute("lmList", bd.getLM(String.valueOf(domainId), String.valueOf(userId)));
		Calendar now = Calendar.getInstance();
		String year = String.valueOf(now.get(Calendar.YEAR));
		// Calendar months count from 0, hence the +1. Month and day are padded to two digits, so
		// month 3 and day 9 become "03" and "09".
		String month = String.valueOf(now.get(Calendar.MONTH)+1);
		String date = String.valueOf(now.get(Calendar.DATE));
		if(Integer.parseInt(month)<10)month = "0"+month;
		if(Integer.parseInt(date)<10)date = "0"+date;
		String todayDate = year+"-"+month+"-"+date;
		request.setAttribute("todayDate", todayDate);
		return "add";
	}
	/**
	 * 保存添加的文件
	 * @return
	 * @throws Exception
	 */
	public String save() throws Exception {
		// Completes the bound dossierPO with the form's selections and the creator's session
		// details, attaches the uploaded files, and saves it.
		DossierBD bd = new DossierBD();
		HttpSession session=request.getSession(true);
		String dossierType = request.getParameter("dossierType");
		String categoryid = request.getParameter("categoryid");
		String keepLimit = request.getParameter("keepLimit");
		String secretlevel = request.getParameter("secretlevel");
		dossierPO.setDossierType(dossierType);
		dossierPO.setSecretlevel(secretlevel);
		dossierPO.setKeepLimit(keepLimit);
		// New entries start at status 0; imported rows use -1 instead.
		dossierPO.setDossierStatus(new Integer(0));
		dossierPO.setCreatedEmp(Long.valueOf(session.getAttribute("userId").toString()));
		dossierPO.setCreatedOrg(Long.valueOf(session.getAttribute("orgId").toString()));
		dossierPO.setDomainId(Long.valueOf(session.getAttribute("domainId").toString()));
		if(!CommonUtils.isEmpty(categoryid)){
			DossierCategoryPO categoryPO = new DossierCategoryPO();
			categoryPO.setId(new Long(categoryid));
			dossierPO.setDossierCategory(categoryPO);
		}
		HashSet accessory = new HashSet();
		String realFileName = request.getParameter("realFileName");
		String saveFileName = request.getParameter("saveFileName");
		// Attachments come from the same parallel pipe-separated lists as in modify.
		String[] fileName = realFileName.split("\\|");
		String[] saveName = saveFileName.split("\\|");
		if(fileName != null){
			for(int i = 0 ; i < fileName.length ; i++){
				if(!"".equals(fileName[i])){
					DossierAccessoryPO accessoryPO = new DossierAccessoryPO();
					accessoryPO.setAccessoryName(fileName[i]);
					accessoryPO.setAccessorySaveName(saveName[i]);
					accessoryPO.setDomainId(Long.valueOf(session.getAttribute("domainId").toString()));
					accessory.add(accessoryPO);
				}
			}
		}
		dossierPO.setDossierAccessory(accessory);
		boolean result = bd.saveDossier(dossierPO);
		if(result){
			printResult("success");
		}
		return null;
	}
	/**
	 * 导入归档的文件
	 * @return
	 */
	public String importData(){
		// Imports dossiers from the first sheet of an uploaded Excel file, one record per row
		// after the header row. Rows with a title are saved with status -1 and the current user,
		// org and domain. The uploaded file is then deleted.
		DossierBD bd = new DossierBD();
		HttpSession session=request.getSession(true);
		Long userId= new Long(session.getAttribute("userId").toString());
		Long orgId= new Long(session.getAttribute("orgId").toString());
		Long domainId=session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
		String fileName = request.getParameter("fileName");
		// fileName must be at least six characters long; its first six name the subfolder under
		// upload/fileimport.
		String path = fileName.substring(0,6);
		// 文件名不得跳出导入目录
		boolean safeName = fileName.indexOf("..")<0 && fileName.indexOf("/")<0 && fileName.indexOf("\\")<0;
		boolean result = true;
		try {
			
			File file = new File(request.getRealPath("/upload/fileimport/"+path)+"/"+fileName);
			
			// An unsafe name or a path that is not a regular file makes the import fail without
			// reading anything.
			if(safeName && file != null && file.isFile()){
				InputStream in = new FileInputStream(file);
				Workbook rwb = Workbook.getWorkbook(in);
				Sheet sheet = rwb.getSheet(0);
				int rowCount = sheet.getRows();
				DossierPO po = null;
				// Row 0 is the header, so reading starts at row 1.
				for(int row=1;row<rowCount;row++){
					po = new DossierPO();
					po.setDocnum(sheet.getCell(0,row).getContents());
					po.setDuty(sheet.getCell(1,row).getContents());
					po.setFilenum(sheet.getCell(2,row).getContents());
					po.setAssofilenum(sheet.getCell(3,row).getContents());
					po.setTitle(sheet.getCell(4,row).getContents());
					// A date cell is split at its first and last dash into year, month and day,
					// and month and day are zero-padded. For example a cell Y-3-7 becomes Y-03-07.
					// A part that is not a number throws and fails the whole import.
					String sendDate = sheet.getCell(5,row).getContents();
					if(!CommonUtils.isEmpty(sendDate)){
						String eY = sendDate.substring(0,sendDate.indexOf("-"));
						int em = Integer.parseInt(sendDate.substring(sendDate.indexOf("-")+1,sendDate.lastIndexOf("-")));
						String eM = (em<10)?"0"+em:em+""; 
						int ed =  Integer.parseInt(sendDate.substring(sendDate.lastIndexOf("-")+1));
						String eD =  (ed<10)?"0"+ed:ed+"";
						po.setSendDate(strToDate(eY+"-"+eM+"-"+eD));
					}
					// Column 6 is parsed as the page count only when filled.
					if(!CommonUtils.isEmpty(sheet.getCell(6,row).getContents())){
						po.setPageNum(new Integer(sheet.getCell(6,row).getContents()));
					}
					po.setTransorg(sheet.getCell(7,row).getContents());
					po.setKeyword(sheet.getCell(8,row).getContents());
					po.setYear(sheet.getCell(9,row).getContents());
					po.setDossierType(sheet.getCell(10,row).getContents());	
					po.setSecretlevel(sheet.getCell(11,row).getContents());	
					String assignDate = sheet.getCell(12,row).getContents();
					if(!CommonUtils.isEmpty(assignDate)){
						String sY = assignDate.substring(0,assignDate.indexOf("-"));
						int sm = Integer.parseInt(assignDate.substring(assignDate.indexOf("-")+1,assignDate.lastIndexOf("-")));
						String sM = (sm<10)?"0"+sm:sm+""; 
						int sd =  Integer.parseInt(assignDate.substring(assignDate.lastIndexOf("-")+1));
						String sD =  (sd<10)?"0"+sd:sd+"";
						po.setAssignDate(strToDate(sY+"-"+sM+"-"+sD));
					}
					po.setReceiveDate(new Date());
					po.setCreatedEmp(userId);
					po.setCreatedOrg(orgId);
					po.setDossierStatus(new Integer(-1));
					po.setDomainId(domainId);
					// Rows with an empty title are skipped without any message.
					if(!CommonUtils.isEmpty(po.getTitle())){
						bd.saveDossier(po);
					}
				}
				
				rwb.close();
				in.close();
				file.delete();
				result = true;
			}else{
				result = false;
			}
		} catch (Exception e) {
			result = false;
		}
		logger.debug("result----->"+result);
		if(result){
			// Sends success, or the failure message, as a JSON result.
			printJsonResult("success");
		}else{
			printJsonResult("导入失败！");
		}
		return null;

	}
	/**
	 * 字符串转化为日期
	 * @param strDate
	 * @return
	 */
	private static Date strToDate(String strDate) {
		  // Parses yyyy-MM-dd text with a ParsePosition, so text that does not parse returns null
		  // instead of throwing. SimpleDateFormat is lenient by default, so an out-of-range month
		  // such as 13 rolls over into the next year.
		  SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		  ParsePosition pos = new ParsePosition(0);
		  Date strtodate = formatter.parse(strDate, pos);
		  return strtodate;
	}
}
