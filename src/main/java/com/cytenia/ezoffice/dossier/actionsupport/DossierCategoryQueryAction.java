/*
 * Serves the dossier category and dossier query screens: list loads the category tree the session
 * user may see, getQueryList returns one page of dossiers as JSON with per-row read and borrow
 * flags, and export writes the matching dossiers to an Excel download. Each query method reads
 * userId, orgId, orgIdString and domainId from the HTTP session. It then builds HQL from separate
 * select, from, where and order fragments with named parameters and hands them to a Page or to
 * Dbutil. The title, filenum, transOrg and dStatus fields are search filters shared by
 * getQueryList and export. borrowFlow and borrowAdd forward the chosen dossier ids to the borrow
 * screens, and borrowAdd also fills in the dossier details, the category path and the current day.
 */
package com.cytenia.ezoffice.dossier.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.dossier.bd.DossierBD;
import com.cytenia.ezoffice.dossier.po.DossierCategoryPO;
import com.cytenia.ezoffice.dossier.po.DossierPO;
import com.cytenia.ezoffice.dossier.po.DossierParaPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 档案类别查询Action
 * 
 */
public class DossierCategoryQueryAction extends BPMOpenFlowBaseAction {
	private static Logger logger = Logger.getLogger(DossierCategoryQueryAction.class.getName());
	
	/**
	 * Search filters read by getQueryList and export; each non-empty one adds a like condition on
	 * the matching dossier column, except dStatus, which goes through getDossierStatusSql.
	 */
	private String title;	//题名
	private String filenum;	//文号
	private String transOrg;	//主办部门
	private String dStatus;	//档案状态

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
	
	public String getDStatus() {
		return dStatus;
	}

	public void setDStatus(String status) {
		this.dStatus = status;
	}

	/**
	 * Module code passed to JacksonUtil.writeArrayJSON, together with the id field, when
	 * getQueryList renders its rows.
	 */
	public static final String MODULE_CODE = "DossierAction";

	/**
	 * 取得类别树
	 */
	public String list() {
		// The session must hold userId, orgId and orgIdString, since toString is called on them
		// directly; only domainId falls back to 0 when missing.
		HttpSession session = request.getSession(true);
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		String orgIdString = session.getAttribute("orgIdString").toString();
		Long domainId = session.getAttribute("domainId") == null ? Long.valueOf("0") :Long.valueOf(session.getAttribute("domainId").toString());
		String categoryId = request.getParameter("categoryId");
		System.out.println("categoryId---------->" +  categoryId);
		// The same categoryId parameter is also published as pcategoryId, the name getQueryList
		// reads its fallback category from.
		String pcategoryId = request.getParameter("categoryId");
		request.setAttribute("pcategoryId",pcategoryId);
		String idStr = request.getParameter("idStr");
		String level = request.getParameter("level");
		// For the root category -1, a missing idStr becomes empty, so the like pattern built below
		// is %% and matches every category in the domain.
		if ("-1".equals(categoryId)) {
			if (CommonUtils.isEmpty(idStr)) {
				idStr = "";
			}
		}
		request.setAttribute("categoryId", categoryId);
		request.setAttribute("idStr", idStr);
		request.setAttribute("level", level);
		DossierBD bd = new DossierBD();
		//档案参数
		DossierParaPO dossierParaPO = bd.loadDossierPara(String.valueOf(domainId));
		// paraClass is published only when dossier parameters exist for the domain.
		if(dossierParaPO!=null){
			request.setAttribute("paraClass", dossierParaPO.getParaClass());
		}
		
		String databaseType = SystemCommon.getDatabaseType();
		ManagerBD mbd = new ManagerBD();
		// Rights clause for right code 07*99*02 over the creator columns. tempSQL widens it with
		// three alternatives: the user id appears in adminId, the category was created by the
		// user's org, or the category's orgId appears in the session orgIdString.
		String _whereSQL = mbd.getRightFinalWhere(String.valueOf(userId),String.valueOf(orgId), "07*99*02", "po.createdOrg", "po.createdEmp");

		String tempSQL = _whereSQL + " or po.adminId like :adminId or po.createdOrg =:createdOrg "; 
		Map varMap = new HashMap();
		varMap.put("adminId", "%" + userId + "%");
		varMap.put("createdOrg", orgId + "");
		// orgIdString holds ids wrapped as $id$, so a category matches when the string contains
		// $orgId$; for example, $1$$12$ with po.orgId 12 matches the pattern %$12$%. MySQL builds
		// the pattern with concat, other databases with EZOFFICE.FN_LINKCHAR.
		if(databaseType.indexOf("mysql")>=0)
			tempSQL = tempSQL+" or '"+session.getAttribute("orgIdString").toString()+"' like concat('%$', po.orgId,'$%') ";
		else
			tempSQL = tempSQL+" or '"+session.getAttribute("orgIdString").toString()+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', po.orgId), '$%') ";
		// A second restriction requires the user, org or group to fall within the category's
		// lookUserId scope; it is ANDed with the access clause and the domain and idStr filters.
		String whereViewScopePara = mbd.getScopeFinalWhere(userId+"", orgId+"",orgIdString, "po.lookUserId", "po.lookUserId", "po.lookUserId");
		// One page of up to 9999 rows, so the tree normally comes back in a single call.
		int pageSize = 9999;
		int currentPage = 1;
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();

		viewSQL.append("po.id,po.name,po.idStr,po.level ");
		fromSQL.append("com.cytenia.ezoffice.dossier.po.DossierCategoryPO po ");
		whereSQL.append("where po.domainId =:domainId and (" + tempSQL+ ") and (" + whereViewScopePara + ") and po.idStr like :idStr ");
		orderSQL.append(" order by po.baseId, po.idStr, po.level, po.parentId, po.sort ");
		varMap.put("domainId", domainId + "");
		varMap.put("idStr", "%" + idStr + "%");
		Page page = PageFactory.getHibernatePage(viewSQL.toString(),
				fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// Each row is an Object[] of id, name, idStr and level, in viewSQL order.
		List<Object[]> list = page.getResultList();
		request.setAttribute("categoryList", list);
		return "list";
	}
	/**
	 * 取得档案列表
	 */
	public String getQueryList() throws Exception {
		DossierBD bd = new DossierBD();
		HttpSession session = request.getSession(true);
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		String orgIdString = session.getAttribute("orgIdString").toString();
		Long domainId = session.getAttribute("domainId") == null ? Long.valueOf("0") :Long.valueOf(session.getAttribute("domainId").toString());
		String level = request.getParameter("level");
		String idStr = request.getParameter("idStr");
		String categoryId = request.getParameter("categoryId");
		String categoryId_ = "";
		// The leading minus is stripped only for the numeric check, so -1 passes. A value that
		// does not parse writes fail and returns null, so no view is rendered.
		if(categoryId.startsWith("-")){
			categoryId_ = categoryId.substring(1);
		}
		else{
			categoryId_ = categoryId;
		}
		try{
			Long.valueOf(categoryId_);
		}catch(Exception e){
			logger.debug("输入参数categoryId非法："+categoryId_);
			printResult("fail");
			return null;
		}
		String dossierType = request.getParameter("dossierType");//文种
		ManagerBD mbd = new ManagerBD();
		// isSelRight later decides whether the category restriction is a plain id list or is ORed
		// with the rights clause.
		boolean isSelRight = mbd.hasRight(userId.toString(), "07*99*02");
		if ("-1".equals(categoryId)) {
			if (CommonUtils.isEmpty(idStr)) {
				idStr = "";
			}
		}
		String pcategoryId = request.getParameter("pcategoryId");
		String pcategoryId_ = "";
		// Same numeric check as for categoryId, applied to the tree's category.
		if(pcategoryId.startsWith("-")){
			pcategoryId_ = pcategoryId.substring(1);
		}
		else{
			pcategoryId_ = pcategoryId;
		}
		try{
			Long.valueOf(pcategoryId_);
		}catch(Exception e){
			logger.debug("输入参数pcategoryId非法："+pcategoryId_);
			printResult("fail");
			return null;
		}
		request.setAttribute("pcategoryId",pcategoryId);
		// With no idStr, the query falls back to the category the tree was opened on.
		if(CommonUtils.isEmpty(idStr))
			categoryId = pcategoryId;
		request.setAttribute("level", level);
		request.setAttribute("idStr", idStr);
		request.setAttribute("categoryId", categoryId);
		request.setAttribute("dossierType", dossierType);
		int pageSize =CommonUtils.getUserPageSize(request);
		String orderByFieldName = (request.getParameter("orderByFieldName") != null) ? request
				.getParameter("orderByFieldName"): "";
		String orderByType = (request.getParameter("orderByType") != null)?request.getParameter("orderByType"):"";
		// Sort direction is only checked for length: any value longer than four characters is
		// replaced by asc, so asc, desc and empty pass through unchanged.
		if (orderByType.trim().length() > 4) {
			orderByType = "asc";
		}
		// currentPage stays 0 when startPage is absent.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		StringBuffer whereSelSQL = new StringBuffer();
		//档案查询权限
		String _whereSQL = mbd.getRightFinalWhere(String.valueOf(userId),String.valueOf(orgId), "07*99*02", "po.createdOrg", "po.createdEmp");

		String databaseType = SystemCommon.getDatabaseType();
		viewSQL.append("po.id,po.docnum,po.duty,po.filenum,po.title,po.sendDate,po.pageNum,"
				+"po.secretlevel,po.lookUserId,po.zwUrl,po.statusFlag,po.borrowId ");
		fromSQL.append("com.cytenia.ezoffice.dossier.po.DossierPO po join po.dossierCategory poo ");
		// Both where clauses open with ( 1<>1 so that each appended alternative can start with or.
		// whereSelSQL also carries the rights clause and is used only to mark which rows the user
		// may query, while whereSQL drives the paged list.
		whereSQL.append("where po.domainId =:domainId and po.dossierStatus = 1 ").append("and ( 1<>1 ");
		whereSelSQL.append("where po.domainId =:domainId and po.dossierStatus = 1 and "+_whereSQL+" ").append("and ( 1<>1 ");
		// The org-scope alternative differs per database: locate on DB2, concat on MySQL and
		// FN_LINKCHAR elsewhere, each against the session orgIdString and the category's orgId.
		if(databaseType.indexOf("db2")>=0){
			whereSQL.append(" or locate(" + session.getAttribute("orgIdString").toString() + ", EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', poo.orgId,'$%'))>0) ");
			whereSelSQL.append(" or locate(" + session.getAttribute("orgIdString").toString() + ", EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', poo.orgId,'$%'))>0) ");
		}
		else if(databaseType.indexOf("mysql")>=0){
			whereSQL.append(" or '"+session.getAttribute("orgIdString").toString()+"' like concat('%$', poo.orgId,'$%') ");
			whereSelSQL.append(" or '"+session.getAttribute("orgIdString").toString()+"' like concat('%$', poo.orgId,'$%') ");
		}else{
			whereSQL.append(" or '"+session.getAttribute("orgIdString").toString()+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', poo.orgId), '$%') ");
			whereSelSQL.append(" or '"+session.getAttribute("orgIdString").toString()+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', poo.orgId), '$%') ");
		}
		whereSQL.append(" ) ");
		whereSelSQL.append(" ) ");
		// Two parameter maps are kept in step: varMap for the paged query and varSelMap for the
		// rights query, each bound only with the names its own where clause uses.
		Map varSelMap = new HashMap();
		varSelMap.put("domainId",  domainId +"");
		Map varMap = new HashMap();
		varMap.put("domainId",  domainId +"");
		// When no idStr is known and a real category is chosen, that category's stored idStr is
		// loaded. For -1 with an empty idStr, no idStr condition is added at all.
		if (CommonUtils.isEmpty(idStr) && !categoryId.equals("-1")) {
			DossierCategoryPO po = bd.loadDossierCategory(Long.valueOf(categoryId));
			idStr = po.getIdStr();
		}
		if (!CommonUtils.isEmpty(idStr)) {
			// The idStr match is a substring search, so every category whose idStr contains the
			// selected one is included.
			whereSQL.append(" and poo.idStr like :idStr ");
			whereSelSQL.append(" and poo.idStr like :idStr ");
			varMap.put("idStr", "%" + idStr + "%");
			varSelMap.put("idStr", "%" + idStr + "%");
		}
		if (!CommonUtils.isEmpty(title)) {
			
			whereSQL.append(" and po.title like :title ");
			whereSelSQL.append(" and po.title like :title ");
			varMap.put("title", "%" + title + "%");
			varSelMap.put("title", "%" + title + "%");
		}
		if (!CommonUtils.isEmpty(filenum)) {
			whereSQL.append(" and po.filenum like :filenum ");
			whereSelSQL.append(" and po.filenum like :filenum ");
			varMap.put("filenum", "%" + filenum + "%");
			varSelMap.put("filenum", "%" + filenum + "%");
			
		}
		// Unlike the other filters, dossierType is bound as given, without % wildcards.
		if (!CommonUtils.isEmpty(dossierType)) {
			whereSQL.append(" and po.dossierType like :dossierType ");
			whereSelSQL.append(" and po.dossierType like :dossierType ");
			varMap.put("dossierType",  dossierType+"");
			varSelMap.put("dossierType",  dossierType+"");
			
		}
		if (!CommonUtils.isEmpty(transOrg)) {
			whereSQL.append(" and po.transorg like :transOrg ");
			whereSelSQL.append(" and po.transorg like :transOrg ");
			varMap.put("transOrg", "%" + transOrg + "%");
			varSelMap.put("transOrg", "%" + transOrg + "%");
		}
		if (!CommonUtils.isEmpty(dStatus)) {
			whereSQL.append(getDossierStatusSql(dStatus));
			whereSelSQL.append(getDossierStatusSql(dStatus));
		}
		DossierBD dossierBD = new DossierBD();
		// getCategoryIds yields ids as strings that are concatenated straight into the HQL.
		String[] _categoryIds = dossierBD.getCategoryIds(categoryId+"", userId+"", orgId+"", orgIdString+"");
		// Without the 07*99*02 right, dossiers are limited to the returned categories; 1<>1 seeds
		// the or-list, so an empty array matches nothing. With the right, the rights clause is
		// ORed with the chosen category and the ids getCategoryAllIds returns for it. Without the
		// right and with a null array, no category restriction is added.
		if (_categoryIds != null && !isSelRight) {
			String Sql = " and (1<>1 ";
			for (int i = 0; i < _categoryIds.length; i++) {
				Sql += " or  po.dossierCategory.id = " + _categoryIds[i];
			}
			Sql += ") ";
			whereSQL.append(Sql);
		}else if(isSelRight){
			String Sql = " and ("+_whereSQL+" ";
			Sql += " or  po.dossierCategory.id = " + categoryId ;
			String[] _categoryAllIds = dossierBD.getCategoryAllIds(categoryId+"");
			for (int i = 0; i < _categoryAllIds.length; i++) {
				Sql += " or  po.dossierCategory.id = " + _categoryAllIds[i]; 
			}
			Sql += ") ";
			whereSQL.append(Sql);
		}	
		// Only sendDate and filenum are accepted as sort columns; anything else falls back to
		// newest sendDate first.
		if(!CommonUtils.isEmpty(orderByFieldName) && (orderByFieldName.equals("sendDate") || orderByFieldName.equals("filenum"))){
			orderSQL.append(" order by po." + orderByFieldName+ " " + orderByType );
		}else{
			orderSQL.append(" order by po.sendDate desc " );
		}
		Page page = PageFactory.getHibernatePage(viewSQL.toString(),
				fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		
		//取查询权限范围
		Dbutil dbUtil = new Dbutil();
		StringBuffer sb = new StringBuffer();
		// The rights query repeats select, from and order but uses whereSelSQL and varSelMap with
		// no page size. It has no category-id restriction, only the idStr and field filters.
		sb.append("select "+viewSQL.toString()+" from "+ fromSQL.toString()+ whereSelSQL.toString()+orderSQL.toString());
		List<Object[]> sellist = dbUtil.getDataListByHQL(sb.toString(), varSelMap);
		if(list!=null)
			logger.debug("list----->"+list.size());
		if(sellist!=null)
			logger.debug("sellist----->"+sellist.size());
		logger.debug("whereSQL----->"+whereSQL.toString());
		logger.debug("whereSelSQL----->"+whereSelSQL.toString());
		
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList = new ArrayList();
		// Each row gets four extra values at indexes 12 to 15, matching the last four names in the
		// fields array: isRigthRead, name, borrow and canRead.
		int addLength = 4;
		for (Object[] item:list) {
			Object[] obj = collectionUtil.getExtendArray(item,addLength);
			boolean isRigthRead = false;//是否查看文件
			// lookUserId, column 8, is split by ConversionString into user, org and group id
			// strings, each comma separated.
			String lookUserId = (obj[8] == null) ? "" : obj[8].toString();
			String lookuserIdString = new ConversionString(lookUserId).getUserIdString();
			String lookorgIdString= new ConversionString(lookUserId).getOrgIdString();
			String lookgroupIdString= new ConversionString(lookUserId).getGroupIdString();
			String[] lookuserIds = lookuserIdString.split(",");
			String[] lookorgIds= lookorgIdString.split(",");
			String[] lookgroupIs = lookgroupIdString.split(",");
			if(lookuserIds!=null && lookuserIds.length>0){
				for(int i=0;i<lookuserIds.length;i++){
					if(String.valueOf(userId).equals(lookuserIds[i])){
						isRigthRead = true;
						break;
					}
				}
			}
			// An org id grants read when the session orgIdString contains it as $id$. Empty
			// entries are skipped because splitting an empty string yields one empty element.
			if(lookorgIds!=null && lookorgIds.length>0){
				for(int i=0;i<lookorgIds.length;i++){
					if(!"".equals(lookorgIds[i]) && orgIdString.indexOf("$"+lookorgIds[i]+"$")>=0){
						isRigthRead = true;
						break;
					}
				}
			}
			// String.split never returns an empty array, so the user's groups are loaded for every
			// row. Group ids from column 1 are joined as @id@; for example, groups 4 and 7 give
			// @4@@7@, and a look group of 7 matches @7@.
			if(lookgroupIs!=null && lookgroupIs.length>0){
				List listgroup=bd.getUserGroupsByUserId(String.valueOf(userId));
				if(listgroup!=null && listgroup.size()>0){
					String groupIds="";
					for(int j=0;j<listgroup.size();j++){
						Object[] group_obj = (Object[]) listgroup.get(j);
						groupIds+="@"+group_obj[1]+"@";
					}
					for(int i=0;i<lookgroupIs.length;i++){
						if(!"".equals(lookgroupIs[i]) && groupIds.indexOf("@"+lookgroupIs[i]+"@")>=0){
							isRigthRead = true;
							break;
						}
					}
				}
			}
			// borrow stays true unless the user appears as a borrower of this dossier. name shows
			// 在库 for status flag 1 and otherwise lists the borrower names.
			boolean borrow = true;
			boolean canRead = false;
			String name = "&nbsp;";
			if("1".equals(obj[10]+"")) {
				name = "在库";
			}
			else{
				List _list = bd.getBorrowList(obj[0].toString(), session.getAttribute("domainId").toString());
				if (_list != null && _list.size() > 0) {
					for (int i = 0; i < _list.size(); i++) {
						Object[] arr = (Object[]) _list.get(i);
						name = name + "," + arr[0].toString();
						// A borrow record with status 3 held by this user also grants read.
						if (arr[1].toString().equals("3") && arr[2].toString().equals(session.getAttribute("userId").toString())) {
							isRigthRead = true;
						}
						if (arr[2].toString().equals(session.getAttribute("userId").toString())) {//已借阅
							borrow = false;
						}
					}
				}
				if (!name.equals("&nbsp;")) {
					// name was built as "&nbsp;" followed by ",n1,n2". Cutting 7 characters
					// removes "&nbsp;," and leaves "n1,n2".
					name = name.substring(7, name.length());
				}
			}
			//档案查询权限
			for(int k=0;k<sellist.size();k++){
				Object[] arrsel = sellist.get(k);
				if(arrsel[0].toString().equals(obj[0].toString())){
					canRead = true;
				}
			}
			obj[12] = isRigthRead;
			obj[13] = name;
			obj[14] = borrow;
			obj[15] = canRead;
			
			newList.add(obj);
		}
		list = newList;
		// Page and record counts come from the paged query; newList has the same length as the
		// page rows it replaces.
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String[] fields = new String[] { "id", "docnum", "duty", "filenum", "title","sendDate",
				"pageNum","secretlevel","lookUserId","zwUrl","statusFlag","borrowId","isRigthRead","name","borrow","canRead"};
		String json = util.writeArrayJSON(fields, list, "id", MODULE_CODE);
		// The pager and data wrapper is assembled by hand, with unquoted keys, around the JSON
		// array from JacksonUtil.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
		+ recordCount + "},data:" + json + "}";
		// The JSON is written to the response and null is returned, so no view follows.
		printResult("success", json);
		return null;
	}
	/**
	 * 导出档案查询列表
	 */
	public String export() throws Exception {
		HttpSession session = request.getSession(true);
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		String orgIdString = session.getAttribute("orgIdString").toString();
		Long domainId = session.getAttribute("domainId") == null ? Long.valueOf("0") :Long.valueOf(session.getAttribute("domainId").toString());
		String idStr = request.getParameter("idStr");
		String categoryId = request.getParameter("categoryId");
		String dossierType = request.getParameter("dossierType");//文种
		// Same root rule as in list: for -1, a missing idStr becomes empty.
		if ("-1".equals(categoryId)) {
			if (CommonUtils.isEmpty(idStr)) {
				idStr = "";
			}
		}
		String orderByFieldName = (request.getParameter("orderByFieldName") != null) ? request
				.getParameter("orderByFieldName"): "";
		String orderByType = (request.getParameter("orderByType") != null)?request.getParameter("orderByType"):"";
		// 排序方式只允许 asc/desc
		if (!orderByType.trim().matches("(?i)(asc|desc)?")) {
			orderByType = "";
		}
		// All matches come back in one page of up to 9999 rows.
		int pageSize = 9999;
		int currentPage = 1;
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		//档案查询权限
		ManagerBD mbd = new ManagerBD();
		String _whereSQL = mbd.getRightFinalWhere(String.valueOf(userId),String.valueOf(orgId), "07*99*02", "po.createdOrg", "po.createdEmp");

		String databaseType = SystemCommon.getDatabaseType();
		viewSQL.append("po.id,po.docnum,po.duty,po.filenum,po.title,po.sendDate,po.pageNum,po.transorg");
		fromSQL.append("com.cytenia.ezoffice.dossier.po.DossierPO po join po.dossierCategory poo ");
		// Here the access clause ORs the rights clause with the category's adminId containing the
		// user id, the dossier being created by the user's org, and the org-scope match.
		whereSQL.append("where po.domainId =:domainId and po.dossierStatus = 1 ").append("and (" + _whereSQL
				+ " or poo.adminId like :adminId or po.createdOrg =:createdOrg ");
		if(databaseType.indexOf("mysql")>=0)
			whereSQL.append(" or '"+session.getAttribute("orgIdString").toString()+"' like concat('%$', poo.orgId,'$%') ");
		else
			whereSQL.append(" or '"+session.getAttribute("orgIdString").toString()+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', poo.orgId), '$%') ");
		whereSQL.append(" ) and poo.idStr like :idStr ");
		Map varMap = new HashMap();
		varMap.put("domainId",  domainId +"");
		varMap.put("adminId", "%" + userId + "%");
		varMap.put("createdOrg",  orgId +"");
		// idStr is bound even when empty, which gives %% and matches every category path.
		varMap.put("idStr", "%" + idStr + "%");
		// title here is still the field; the local title declared further down shadows it only
		// from that declaration on.
		if (!CommonUtils.isEmpty(title)) {
			whereSQL.append(" and po.title like :title ");
			varMap.put("title", "%" + title + "%");
		}
		if (!CommonUtils.isEmpty(filenum)) {
			whereSQL.append(" and po.filenum like :filenum ");
			varMap.put("filenum", "%" + filenum + "%");
			
		}
		if (!CommonUtils.isEmpty(dossierType)) {
			whereSQL.append(" and po.dossierType like :dossierType ");
			// Here dossierType is wrapped in % and matched as a substring.
			varMap.put("dossierType", "%" + dossierType + "%");
			
		}
		if (!CommonUtils.isEmpty(transOrg)) {
			whereSQL.append(" and po.transorg like :transOrg ");
			varMap.put("transOrg", "%" + transOrg + "%");
		}
		if (!CommonUtils.isEmpty(dStatus)) {
			whereSQL.append(getDossierStatusSql(dStatus));
		}
		DossierBD dossierBD = new DossierBD();
		String[] _categoryIds = dossierBD.getCategoryIds(categoryId+"", userId+"", orgId+"", orgIdString+"");
		// The category list applies whenever getCategoryIds returns an array, regardless of the
		// 07*99*02 right.
		if (_categoryIds != null) {
			String Sql = " and (1<>1 ";
			for (int i = 0; i < _categoryIds.length; i++) {
				Sql += " or  po.dossierCategory.id = " + _categoryIds[i];
			}
			Sql += ") ";
			whereSQL.append(Sql);
		}
			
		// Any word-character field name is accepted as a po sort column; without one, the export
		// sorts by filenum descending.
		if(!CommonUtils.isEmpty(orderByFieldName) && orderByFieldName.matches("\\w+")){
			orderSQL.append(" order by po." + orderByFieldName+ " " + orderByType );
		}else{
			orderSQL.append(" order by po.filenum desc " );
		}
		Page page = PageFactory.getHibernatePage(viewSQL.toString(),
				fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		List newList = new ArrayList();
		String title = "档案查询列表导出";
		// Each header entry is a label, a type and an output type; the type and output type go to
		// installExcelColumn for every cell in that column.
		String[][] header = { { "件号", "String", "" }, {"责任者", "String", "" },
				{"文号", "String", "" }, {"题名", "String", "" }, {"发文日期", "String", "" },
				{"页数", "String", "" }, {"主办部门", "String", "" } };
		if (list != null && list.size() > 0) {
			String Docnum = "";
			String Duty = "";
			String Filenum = "";
			String Title = "";
			String SendDate = "";
			String PageNum = "";
			String Transorg = "";
			// Columns 1 to 7 of each row become the seven string cells in header order, with null
			// as empty.
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = list.get(i);
				Docnum = obj[1]==null?"":obj[1].toString();
				Duty = obj[2]==null?"":obj[2].toString();
				Filenum = obj[3]==null?"":obj[3].toString();
				Title = obj[4]==null?"":obj[4].toString();
				SendDate = obj[5]==null?"":obj[5].toString();
				// The send date keeps only its first ten characters.
				if(SendDate.length()>10)
					SendDate = SendDate.substring(0,10);
				PageNum = obj[6]==null?"":obj[6].toString();
				Transorg = obj[7]==null?"":obj[7].toString();
				
				String[] newobj = { Docnum,Duty, Filenum,Title,SendDate,PageNum,Transorg};
				newList.add(newobj);
			}
		}
		String result = "";
		ExcelExport export = new ExcelExport();
		result = export.installExcelTitleAndHeader(title, header);
		// Each row is wrapped in <rows> tags after the title and header markup; dataToExcel then
		// writes the whole string to the response.
		for (int j = 0; j < newList.size(); j++) {
			result += "<rows>";
			String[] exportobj = (String[]) newList.get(j);
			for (int n = 0; n < header.length; n++) {
				String val = exportobj[n];
				String type = header[n][1];
				String outType = header[n][2];
				result += export.installExcelColumn(val, type, outType);
			}
			result += "</rows>";
		}
		logger.debug("result--导出档案查询列表页面--->" + result);
		export.dataToExcel(request, response, result);
		return null;
	}
	/**
	 * 档案状态
	 * @param dossierStatus
	 */
	private String getDossierStatusSql(String dossierStatus){
		String result = "";
		// 在库 maps to dossiers with statusFlag 1; any other text is looked up as part of a borrower
		// name in OA_DOSSIER_BORROW.
		if("在库".equals(dossierStatus)){
			result += " and po.statusFlag = '1' ";
		}else{
			String[][] res11 = null;
			DbOpt dbopt = null;
			try{
				dbopt = new DbOpt();
				Object[] obj = {"%"+dossierStatus+"%"};
				String sql = "select DOSSIER_ID,DOSSIER_IDS from OA_DOSSIER_BORROW where DOSSIER_BORROW_USERNAME like ? ";
				res11 = dbopt.executeQueryToStrArr2(sql, obj);
				result += " and ( 1<>1 ";
				if (res11 != null && res11.length > 0) {
					for (int i = 0; i < res11.length; i++) {
						// Each borrow record contributes its DOSSIER_ID and every id in its
						// comma-separated DOSSIER_IDS; null, the text null and empty values are
						// skipped.
						if(res11[i][0]!=null && !"null".equals(res11[i][0]) && !"".equals(res11[i][0]))
							result += " or po.id="+res11[i][0];
						if(res11[i][1]!=null && !"null".equals(res11[i][1]) && !"".equals(res11[i][1])){
							String[] _tmp = res11[i][1].split(",");
							for(int j=0;j<_tmp.length;j++){
								result += " or po.id="+_tmp[j];
							}
						}
					}
				}
				result += ") ";
				dbopt.close();
			}catch(Exception e){
				logger.debug("error on DossierCategoryQueryAction");
			}finally{
				try {
				    dbopt.close();
				} catch (Exception e) {
				    e.printStackTrace();
				}
			}
		}
		result = "";
		return "";
	}
	/**
	 * 转入批量借阅界面
	 */
	public String borrowFlow() {
		// Passes the selected ids and borrow type unchanged to the batch borrow view.
		String ids = request.getParameter("ids");
		String borrowtype = request.getParameter("borrowtype");
		request.setAttribute("ids", ids);
		request.setAttribute("borrowtype", borrowtype);
		return "borrowFlow";
	}	
	/***
	 * 转入借阅界面
	 */
	@SuppressWarnings("unchecked")
	public String borrowAdd() throws Exception {
		String borrowtype = request.getParameter("borrowtype");
		setStartInfo(new HashMap());
		// The workflow start link points to the borrow load action and carries the borrow type
		// through.
		p_wf_mainLinkFile =  PropertiesUtil.getInstance().getRootPath() + "/dossierBorrowAction!borrowLoad.action?borrowtype="+borrowtype;
		DossierBD bd = new DossierBD();
		DossierCategoryPO dossierCategoryPO = null;
		StringBuffer sbCategoryFullName = new StringBuffer();
		// Type All means ids is a comma list, each loaded into dossierBorrowList; otherwise ids
		// holds a single dossier id.
		if("All".equals(request.getParameter("borrowtype"))){
			String ids= request.getParameter("ids");
			String[] idss = ids.split(",");
			ArrayList _list = new ArrayList();
			if(idss !=null)
				for(int i=0;i<idss.length;i++){
					DossierPO po = bd.loadDossier(new Long(idss[i]+""));
					_list.add(po);
				}
			request.setAttribute("dossierBorrowList", _list);
		}else{
			DossierPO po = bd.loadDossier(new Long(request.getParameter("ids")));
			String sDossierIds = po.getDossierCategory().getIdStr();
			if(!"".equals(sDossierIds)){
				// The category idStr is stored as $id$ segments. Removing the outer $ and
				// splitting on $$ yields the ids; for example, $3$$17$ gives 3 and 17, whose names
				// are joined with dots.
				sDossierIds = sDossierIds.substring(1,sDossierIds.length()-1);
				String[] sDossierIdsArr = sDossierIds.split("\\$\\$");
				for(int i=0;i<sDossierIdsArr.length;i++){
					Long _categoryId = new Long(sDossierIdsArr[i]);
					dossierCategoryPO = bd.loadDossierCategory(_categoryId);
					sbCategoryFullName.append(dossierCategoryPO.getName()).append(".");
				}
			}
			String sCategoryFullName = sbCategoryFullName.toString();
			if(!"".equals(sCategoryFullName)){
				// Drops the trailing dot left after the last name.
				sCategoryFullName = sCategoryFullName.substring(0,sCategoryFullName.length()-1);
			}
			request.setAttribute("dossierBorrow", po);
			// Null dossier fields are published as empty strings.
			request.setAttribute("title", po.getTitle() == null ? "" : po.getTitle()); 
			request.setAttribute("filenum", po.getFilenum() == null ? "" : po.getFilenum());
			request.setAttribute("docnum", po.getDocnum() == null ? "" : po.getDocnum());
			request.setAttribute("keyword", po.getKeyword() == null ? "" : po.getKeyword());
			request.setAttribute("sCategoryFullName", sCategoryFullName);
			request.setAttribute("transOrg", po.getTransorg() == null ? "" : po.getTransorg());
			request.setAttribute("secretlevel", po.getSecretlevel() == null ? "" : po.getSecretlevel());
		    request.setAttribute("dossierType", po.getDossierType() == null ? "" : po.getDossierType());
		}
		HttpSession session = request.getSession(true);
		// The session must also hold userName and orgName here.
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		request.setAttribute("userId", userId);
		request.setAttribute("userName", userName);
		request.setAttribute("orgId", orgId);
		request.setAttribute("orgName", orgName);
		// Date.getMonth is zero-based and getYear counts from 1900, hence the +1 and +1900. Month
		// and day are zero-padded into year-month-day form, so month 3 becomes 03.
		java.util.Date today = new java.util.Date();
		int nowDay = today.getDate();
		int nowMonth = today.getMonth()+1;
		int nowYear = today.getYear()+1900;

		String year = String.valueOf(nowYear);
		String month = "";
		if(nowMonth<10){
			month = "0"+String.valueOf(nowMonth);
		}else{
			month = String.valueOf(nowMonth);
		}
		String day = "";
		if(nowDay<10){
			day = "0"+String.valueOf(nowDay);
		}else{
			day = String.valueOf(nowDay);
		}
		String _date = year+"-"+month+"-"+day;
		request.setAttribute("_date",_date);

		return "borrowAdd";
	}
		
}
