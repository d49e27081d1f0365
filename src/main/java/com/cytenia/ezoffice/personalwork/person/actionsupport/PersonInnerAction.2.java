/*
 * Backs the internal-contact screens. list() builds an HQL query from request parameters and the
 * bound query fields, pages it, and either writes a JSON page or streams an Excel sheet, using
 * renderList or renderExportList to turn the positional result rows into strings. innerPersonList
 * stores right flags and scope ranges as request attributes for the list page. modiInnerPerson,
 * viewInnerPerson and updateInnerPerson all gate on the caller's visibility set from PersonInnerBD
 * before they load or save an employee. copyToMyPerson and copyToMyLinkMan copy an employee into
 * the caller's personal contacts and append "$callerId$" to its copyToMyLinkman marker, which
 * cancelcopyToMyPerson deletes again. The query, personId, exportFlag and person fields are read
 * by these methods, so they must be populated through their setters before an action method runs.
 */
package com.cytenia.ezoffice.personalwork.person.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.ezform.util.StringUtil;
import com.cytenia.ezoffice.personalwork.person.bd.PersonClassBD;
import com.cytenia.ezoffice.personalwork.person.bd.PersonInnerBD;
import com.cytenia.ezoffice.personalwork.person.bd.PersonOwnBD;
import com.cytenia.ezoffice.personalwork.person.po.PersonClassPO;
import com.cytenia.ezoffice.personalwork.person.po.PersonPO;
import com.cytenia.ezoffice.personnelmanager.bd.WorkAddressBD;
import com.cytenia.ezoffice.personnelmanager.po.WorkAddressPO;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.org.vo.usermanager.UserPO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * <p>
 * Title:内部人物Action
 * </p>
 * 
 */

public class PersonInnerAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(PersonInnerAction.class.getName());
	// 内部人物权限代码
	private static final String PERSON_INNER_MANAGE_RIGHT = "08*03*02";
	// 内部人物管理-导出 权限代码
	private static final String PERSON_INNER_EXPORT_RIGHT = "08*03*03";
	// 内部人物
	private EmployeeVO person;
	/**
	 * Id of the employee to open in modiInnerPerson or viewInnerPerson; it is wrapped as "$id$"
	 * and searched for in the caller's visibility string.
	 */
	private String personId;
	
	/**
	 * When "1", list() fetches every matching row and writes an Excel sheet instead of a JSON
	 * page.
	 */
	private String exportFlag;
	// 内部人物查询
	private String queryOrgIdStr; // 单位
	private String queryPersonName; // 姓名
	private String queryPersonEName; // 英文名
	private String queryPersonSex; // 性别
	private String queryPersonDept; // 部门
	private String queryPersonDuty; // 职务级别
	/**
	 * In list() the flag values "0" to "4" select the operators =, <, <=, >, >= against
	 * empDutyLevel; the condition is added only when both this flag and queryPersonDuty are
	 * non-empty.
	 */
	private String queryPersonDutyFlag; // 职务级别比较标志
	private String queryPersonEmail; // Email
	private String queryPersonBPhone; // 办公电话
	private String queryPersonMPhone; // 移动电话
	private String queryPersonAddress; // 地址
	// 单位名称
	private String formUserOrganization;

	public EmployeeVO getPerson() {
		return person;
	}

	public void setPerson(EmployeeVO person) {
		this.person = person;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getExportFlag() {
		return exportFlag;
	}

	public void setExportFlag(String exportFlag) {
		this.exportFlag = exportFlag;
	}

	public String getQueryOrgIdStr() {
		return queryOrgIdStr;
	}

	public void setQueryOrgIdStr(String queryOrgIdStr) {
		this.queryOrgIdStr = queryOrgIdStr;
	}

	public String getQueryPersonName() {
		return queryPersonName;
	}

	public void setQueryPersonName(String queryPersonName) {
		this.queryPersonName = queryPersonName;
	}

	public String getQueryPersonEName() {
		return queryPersonEName;
	}

	public void setQueryPersonEName(String queryPersonEName) {
		this.queryPersonEName = queryPersonEName;
	}

	public String getQueryPersonSex() {
		return queryPersonSex;
	}

	public void setQueryPersonSex(String queryPersonSex) {
		this.queryPersonSex = queryPersonSex;
	}

	public String getQueryPersonDept() {
		return queryPersonDept;
	}

	public void setQueryPersonDept(String queryPersonDept) {
		this.queryPersonDept = queryPersonDept;
	}

	public String getQueryPersonDuty() {
		return queryPersonDuty;
	}

	public void setQueryPersonDuty(String queryPersonDuty) {
		this.queryPersonDuty = queryPersonDuty;
	}

	public String getQueryPersonDutyFlag() {
		return queryPersonDutyFlag;
	}

	public void setQueryPersonDutyFlag(String queryPersonDutyFlag) {
		this.queryPersonDutyFlag = queryPersonDutyFlag;
	}

	public String getQueryPersonEmail() {
		return queryPersonEmail;
	}

	public void setQueryPersonEmail(String queryPersonEmail) {
		this.queryPersonEmail = queryPersonEmail;
	}

	public String getQueryPersonBPhone() {
		return queryPersonBPhone;
	}

	public void setQueryPersonBPhone(String queryPersonBPhone) {
		this.queryPersonBPhone = queryPersonBPhone;
	}

	public String getQueryPersonMPhone() {
		return queryPersonMPhone;
	}

	public void setQueryPersonMPhone(String queryPersonMPhone) {
		this.queryPersonMPhone = queryPersonMPhone;
	}

	public String getQueryPersonAddress() {
		return queryPersonAddress;
	}

	public void setQueryPersonAddress(String queryPersonAddress) {
		this.queryPersonAddress = queryPersonAddress;
	}

	public void setFormUserOrganization(String formUserOrganization) {
		this.formUserOrganization = formUserOrganization;
	}

	public String getFormUserOrganization() {
		return formUserOrganization;
	}

	// 查询 内部人物 列表
	public String list() throws Exception {
		logger.debug("查询 内部联系人 列表开始");
		HttpSession session = request.getSession(true);
		String init = request.getParameter("init") == null ? "" : request
				.getParameter("init");
		// The session must hold orgId, or toString throws. A request orgId parameter overrides it,
		// and the result is used only by the init=notfirst filter further down.
		String orgId = session.getAttribute("orgId").toString();
		orgId = request.getParameter("orgId") == null ? orgId : request
				.getParameter("orgId");
		// A missing pinyin parameter becomes "", which skips the pinyin filter.
		String pinyin = (request.getParameter("pinyin") == null ? "" : request
				.getParameter("pinyin"));
		logger.debug("========pinyin:" + pinyin);
			Long domainId = CommonUtils.getSessionDomainId(request);
			Long userId = CommonUtils.getSessionUserId(request);
	
			// hql start
			// select
			StringBuffer hql_s = new StringBuffer();
			// The trailing //n comments give each column's index in the Object[] rows; renderList
			// and renderExportList read these fixed positions, so adding or reordering a column
			// means changing both.
			hql_s.append("distinct ");
			hql_s.append("po.empId, ");//0
			hql_s.append("po.empName, ");//1
			hql_s.append("po.empSex, ");//2
			hql_s.append("po.empEmail, ");//3
			hql_s.append("po.empEmail2, ");//4
			hql_s.append("po.empEmail3, ");//5
			hql_s.append("po.empBusinessPhone, ");//6
			hql_s.append("po.empMobilePhone, ");//7
			hql_s.append("po.empDutyLevel, ");//8
			hql_s.append("po.userOrderCode, ");//9
			hql_s.append("org.orgIdString, ");//10
			hql_s.append("org.orgNameString, ");//11
			hql_s.append("po.empCountry, ");//12
			hql_s.append("po.empState, ");//13
			hql_s.append("po.empCounty, ");//14
			hql_s.append("po.empAddress, ");//15
			hql_s.append("org.orgId, ");//16
			hql_s.append("po.userAccounts "); //17
			hql_s.append(",po.empDuty "); //18
			hql_s.append(",po.empLivingPhoto"); //19
			hql_s.append(",po.copyToMyLinkman "); //20
			hql_s.append(",po.empdisduty "); //21
			hql_s.append("");

			// from
			StringBuffer hql_f = new StringBuffer("com.cytenia.org.vo.usermanager.EmployeeVO po ");
			// The inner join on organizations yields one row per employee-organization pair, so
			// the distinct only collapses identical tuples. The left join on groups keeps
			// employees who belong to no group.
			hql_f.append(" join po.organizations org left join po.groups g ");
	
			// where
			StringBuffer hql_w = new StringBuffer();
			// Holds the named parameters. Every :name appended to hql_w needs an entry here,
			// because the map is handed to the page through setVarMap.
			Map varMap = new HashMap();

			// "where 1=1" lets every later condition start with " and " whether or not anything
			// came before it.
			hql_w.append("where 1=1 ");

			PersonInnerBD bd = new PersonInnerBD();
			// The base restrictions for this domain and user come from PersonInnerBD and are
			// applied before any user filter.
			hql_w.append(bd.createPersonInnerBasicQueryHql(domainId, userId));

			hql_w.append("");
			hql_w.append("");

			logger.debug("++++++++++++++++++++++++++" + queryOrgIdStr);

			// 单位
			if (queryOrgIdStr != null && !"".equals(queryOrgIdStr)) {
				// The id is wrapped in the delimiters the two columns use. For example "12"
				// becomes "%$12$%" for orgIdString and "%*12*%" for sidelineOrg, so it cannot
				// match "$123$".
				hql_w.append(" and (org.orgIdString like :queryOrgIdStr ");
				varMap.put("queryOrgIdStr", "%$" + queryOrgIdStr + "$%");
				hql_w.append(" or po.sidelineOrg like :sidelineOrg ) ");
				varMap.put("sidelineOrg", "%*" + queryOrgIdStr + "*%");
			}

			// 姓名
			if (queryPersonName != null && !"".equals(queryPersonName)) {
				hql_w.append(" and po.empName like :queryPersonName ");
				varMap.put("queryPersonName", "%" + queryPersonName + "%");
			}

			// 英文名
			if (queryPersonEName != null && !"".equals(queryPersonEName)) {
				hql_w.append(" and po.empEnglishName like :queryPersonEName ");
				varMap.put("queryPersonEName", "%" + queryPersonEName + "%");
			}

			// 职务级别
			if (queryPersonDutyFlag != null && !"".equals(queryPersonDutyFlag)
					&& queryPersonDuty != null && !"".equals(queryPersonDuty)) {

				// An unrecognized flag appends no comparison.
				if ("0".equals(queryPersonDutyFlag)) {
					hql_w.append(" and po.empDutyLevel =:queryPersonDuty ");
				} else if ("1".equals(queryPersonDutyFlag)) {
					hql_w.append(" and po.empDutyLevel <:queryPersonDuty ");
				} else if ("2".equals(queryPersonDutyFlag)) {
					hql_w.append(" and po.empDutyLevel <=:queryPersonDuty ");
				} else if ("3".equals(queryPersonDutyFlag)) {
					hql_w.append(" and po.empDutyLevel >:queryPersonDuty ");
				} else if ("4".equals(queryPersonDutyFlag)) {
					hql_w.append(" and po.empDutyLevel >=:queryPersonDuty ");
				}
				// Only text after the first underscore is bound, and only when the underscore is
				// not at index 0. For example "5_3" binds "3", while "_3" is bound whole.
				if (queryPersonDuty.indexOf("_") > 0) {
					varMap.put("queryPersonDuty", queryPersonDuty.substring(queryPersonDuty.indexOf("_") + 1));
				} else {
					varMap.put("queryPersonDuty", queryPersonDuty);
				}
			}

			// 性别
			if (queryPersonSex != null && !"".equals(queryPersonSex)) {
				hql_w.append(" and po.empSex =:queryPersonSex ");
				varMap.put("queryPersonSex", queryPersonSex);
			}

			// 部门
			if (queryPersonDept != null && !"".equals(queryPersonDept)) {
				hql_w.append(" and org.orgNameString like :queryPersonDept ");
				varMap.put("queryPersonDept", "%" + queryPersonDept + "%");
			}

			// Email
			if (queryPersonEmail != null && !"".equals(queryPersonEmail)) {
				// One parameter is reused for all three email columns, so a match in any of them
				// qualifies.
				hql_w.append(" and ( po.empEmail like :queryPersonEmail");
				hql_w.append("    or po.empEmail2 like :queryPersonEmail");
				hql_w.append("    or po.empEmail3 like :queryPersonEmail ) ");
				varMap.put("queryPersonEmail", "%" + queryPersonEmail + "%");
			}

			// 办公电话
			if (queryPersonBPhone != null && !"".equals(queryPersonBPhone)) {
				hql_w.append(" and po.empBusinessPhone like :queryPersonBPhone ");
				varMap.put("queryPersonBPhone", "%" + queryPersonBPhone + "%");
			}

			// 移动电话
			if (queryPersonMPhone != null && !"".equals(queryPersonMPhone)) {
				hql_w.append(" and po.empMobilePhone like :queryPersonMPhone ");
				varMap.put("queryPersonMPhone", "%" + queryPersonMPhone + "%");
			}

			// 地址
			if (queryPersonAddress != null && !"".equals(queryPersonAddress)) {
				hql_w.append(" and ( po.empCountry like :queryPersonAddress");
				hql_w.append("    or po.empState like :queryPersonAddress");
				hql_w.append("    or po.empCounty like :queryPersonAddress");
				hql_w.append("    or po.empAddress like :queryPersonAddress ) ");
				varMap.put("queryPersonAddress", "%" + queryPersonAddress + "%");
			}

			// On non-initial loads the list is narrowed to orgId, either as the primary
			// organization or inside the *-delimited sidelineOrg list.
			if ("notfirst".equals(init)) {
				hql_w.append(" and ( org.orgId = :orgId2 or po.sidelineOrg like  :sidelineOrg2 )  ");
				varMap.put("orgId2", orgId);
				varMap.put("sidelineOrg2", "%*" + orgId +"*%");
			}

			if (!"".equals(pinyin)) {
				// The prefix is tried as typed and lower-cased against the ezoffice.FN_GetPY value
				// of empName. For example "Zh" binds "Zh%" and "zh%".
				hql_w.append(" and  ( ezoffice.FN_GetPY(po.empName) like :pinyin or ezoffice.FN_GetPY(po.empName) like :pinyin2 ) ");
				varMap.put("pinyin", pinyin + "%");
				varMap.put("pinyin2", pinyin.toLowerCase() +"%");
			}
			// The field name is never spliced in directly; only the four names tested below
			// produce an ORDER BY term.
			String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
			String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType"): "";
			// 排序方式只允许 asc/desc，防止拼接到HQL中
			if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
				orderByType = "";
			}
			logger.debug("===orderByFieldName:" + orderByFieldName+ "orderByType:" + orderByType);
			// order by
			StringBuffer hql_o = new StringBuffer();
			hql_o.append(" order by ");
			if (orderByFieldName != null && !"".equals(orderByFieldName)) {
				if ("empSex".equals(orderByFieldName) || "empName".equals(orderByFieldName)) {
					hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
				}
				if ("orgNameString".equals(orderByFieldName)) {
					hql_o.append(" org.").append(orderByFieldName).append(" ").append(orderByType);
				}
				// The empDuty column sorts by empDutyLevel rather than by the duty text.
				if ("empDuty".equals(orderByFieldName)) {
					hql_o.append(" po.").append("empDutyLevel").append(" ").append(orderByType);
				}
			} else {
				// Without a sort request, rows are grouped by organization path, then by duty
				// level, order code and name.
				hql_o.append(" org.orgIdString, po.empDutyLevel, po.userOrderCode, po.empName ");
			}
			logger.debug("~~~~~~~~~~~~~~~" + hql_s.toString()+ hql_f.toString() + hql_w.toString() + hql_o.toString());
			// hql end
	
			// page
			Page page = PageFactory.getHibernatePage(hql_s.toString(),
					hql_f.toString(), hql_w.toString(), hql_o.toString());
	
			// page size
			int pageSize = CommonUtils.getUserPageSize(request);

			// start page
			int currentPage = 0;
			// startPage defaults to 0. A non-numeric value makes parseInt throw
			// NumberFormatException.
			if (request.getParameter("startPage") != null) {
				currentPage = Integer.parseInt(request.getParameter("startPage"));
			}
			if (exportFlag != null && "1".equals(exportFlag)) {
				// Page size 999999 on page 1 pulls every matching row in one fetch for the export.
				page.setPageSize(999999);
				page.setCurrentPage(1);
				page.setVarMap(varMap);
				List list = page.getResultList();
				// The five headers in excelArr must stay in the same order as the five strings
				// renderExportList builds per row.
				List excelList = this.renderExportList(list);
				String excelTitle = "单位联系人";
				String[][] excelArr = { { "姓名", "String", "" },
									 { "性别", "String", "" }, 
									 { "部门", "String", "" },
									 { "职位", "String", "" },
									 { "手机", "String",""}
									 };
				com.cytenia.component.export.excel.ExcelExport excelExport = new ExcelExport();
				// The sheet is written straight to the response; the method then returns null like
				// the JSON branch.
				excelExport.dataToExcel(response, excelTitle, excelArr, excelList);
			} else {
				page.setPageSize(pageSize);
				page.setCurrentPage(currentPage);
				page.setVarMap(varMap);
				// query
				List list = page.getResultList();
				// pageCount and recordCount are read after getResultList has run the query.
				int pageCount = page.getPageCount();
				int recordCount = page.getRecordCount();


				// The 15 names line up in order with the 15 entries renderList builds, and the po.
				// prefixes are labels only. For example po.orgId pairs with _obj[7], which holds
				// org.orgId.
				StringBuffer view = new StringBuffer();
				view.append("po.empId, po.empName, po.empSex, po.empEmail, po.empBusinessPhone, ");
				view.append("po.empMobilePhone, po.empAddress, po.orgId, po.orgIdString, po.orgNameString, ");
				view.append("po.userAccounts ,po.empDuty,po.empLivingPhoto,po.copyToMyLinkman,po.empdisduty ");

				// 改写数据解析方法
				List renderList = this.renderList(list);
				logger.debug("~~~~~~~~~~~~~~~renderList" + renderList.size());
	
				JacksonUtil util = new JacksonUtil();
				String json = util.writeArrayJSON(view.toString(), renderList);
				// The page counts are wrapped around the data array in an object with unquoted
				// keys.
				json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
				this.printResult("success", json);
			}
			logger.debug("查询 内部联系人 列表结束");
		// Null tells the framework that the response has already been written.
		return null;
	}

	// 自定义渲染 查询 结果
	private List<String[]> renderList(List<Object[]> list) {
		// Converts each 22-column row into 15 display strings in the view order used by list().
		// Null columns become "", and a null or empty input list returns an empty list.
		List<String[]> renList = new ArrayList<String[]>();
		if (list != null && list.size() > 0) {
			int listSize = list.size();
			for (int i = 0; i < listSize; i++) {
				Object[] obj = list.get(i);
				String[] _obj = new String[15];
				_obj[0] = obj[0] == null ? "" : obj[0].toString();//ID
				_obj[1] = obj[1] == null ? "" : obj[1].toString();
				_obj[2] = obj[2] == null ? "" : obj[2].toString();
				// Non-empty emails are each followed by ";" and concatenated. For example "a@x",
				// null, "b@y" gives "a@x;b@y;".
				_obj[3] = obj[3] == null || "".equals(obj[3].toString())  ? "" : obj[3].toString()+";";
				_obj[3] += obj[4] == null || "".equals(obj[4].toString()) ? "" : obj[4].toString()+";";
				_obj[3] += obj[5] == null || "".equals(obj[5].toString()) ? "" : obj[5].toString()+";";
				_obj[4] = obj[6] == null ? "" : obj[6].toString();
				_obj[5] = obj[7] == null ? "" : obj[7].toString();
				// The output order differs from the select order: address (15), org id (16) and
				// org path (10) fill slots 6 to 8. Columns 12 to 14 (country, state, county) are
				// not shown.
				_obj[6] = obj[15] == null ? "" : obj[15].toString();
				_obj[7] = obj[16] == null ? "" : obj[16].toString();
				_obj[8] = obj[10] == null ? "" : obj[10].toString();
				String orgNameString = obj[11] == null ? "" : obj[11].toString();
				String _orgNameString = "";
					// 只保留组织名称的最后两级
					String[] arr =orgNameString.split("\\.");
					if(arr.length>2){
						for(int j=arr.length-2; j<arr.length; j++){
							_orgNameString += arr[j]+".";
						}
						_orgNameString = _orgNameString.substring(0,_orgNameString.length()-1);
						_obj[9] = _orgNameString;
					}else{
						_obj[9] = orgNameString;
					}
				
				_obj[10] = obj[17] == null ? "" : obj[17].toString();
				_obj[11] = obj[18] == null ? "" : obj[18].toString();
				String empLivingPhoto = "";
				if(obj[19] != null){
					empLivingPhoto = obj[19].toString();	
				}
				// The file-server prefix is looked up per row from the client address.
				String fileServer = ConfigReader.getFileServer(request.getRemoteAddr());
				_obj[12] = fileServer + ajustLivingImgUrl(empLivingPhoto);
				// This comparison matches only when the prefix is empty and ajustLivingImgUrl
				// found no file; in that case the row gets the default picture path.
				if("/images/noliving.gif".equals(_obj[12])){
					_obj[12] = "/defaultroot/images/p1.jpg";
				}
				_obj[13] = obj[20] == null ? "" : obj[20].toString();//copyToMyLinkman
				_obj[14] = obj[21] == null ? "" : obj[21].toString();//empdisduty
				
				renList.add(_obj);
			}
			return renList;
		}
		return renList;
	}
	
	// 自定义渲染 导出 结果
		private List<String[]> renderExportList(List<Object[]> list) {
			// Builds one five-string row per record: name, sex text, full organization path
			// (untrimmed, unlike renderList), empdisduty and mobile phone.
			List<String[]> resList = new ArrayList<String[]>();
			if (list != null && list.size() > 0) {
				int listSize = list.size();
				for (int i = 0; i < listSize; i++) {
					Object[] obj = list.get(i);
					String[] _obj = new String[5];
					_obj[0] = obj[1] == null ? "" : obj[1].toString();
					// Sex "0" maps to 男, "1" maps to 女, and anything else, including null, maps to
					// 无.
					if(obj[2] != null && "0".equals(obj[2].toString())) {
						_obj[1] = "男";
					}else if(obj[2] != null && "1".equals(obj[2].toString())) {
						_obj[1] = "女";
					}else{
						_obj[1] = "无" ;
					}
					_obj[2] = obj[11] == null ? "" : obj[11].toString();
					_obj[3] = obj[21] == null ? "" : obj[21].toString();
					_obj[4] = obj[7] == null ? "" : obj[7].toString();
					
					resList.add(_obj);
				}
				return resList;
			}
			return resList;
		}
		
	// 内部人物
	public String innerPersonList() {
		// 获得Session信息
		Long domainId = CommonUtils.getSessionDomainId(request);
		// The comparisons against "" are always unequal for Long values, so only the null tests
		// decide whether the page is prepared.
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		// 验证Session
		if (domainId != null && !"".equals(domainId) && userId != null
				&& !"".equals(userId) && orgId != null && !"".equals(orgId)) {

			// *内部联系人管理 (修改/删除)* 权限判断 start
			ManagerBD mBD = new ManagerBD();
			String scopeType = "";
			// The flag is stored as the string "true" or "false" for the page.
			boolean hasManageRight = mBD.hasRight(userId.toString(),PERSON_INNER_MANAGE_RIGHT);
			request.setAttribute("hasManageRight", hasManageRight + "");
		
			//取得用户的权限范围信息
			List<?> rightScopeList = mBD.getRightScope(userId.toString(), "内部联系人","修改");
			if(rightScopeList!=null && rightScopeList.size()>0){
				Object[] obj = (Object[])rightScopeList.get(0);
				scopeType = obj[0].toString();
				String orgRange = "";
				// Type "2" expands the caller's own org and type "4" expands the stored range. Any
				// other type leaves orgRange as "".
				if("2".equals(scopeType)){//如果包含所有下级组织id
					orgRange = mBD.getAllJuniorOrgIdByRange("*" + orgId + "*");
				}else if("4".equals(scopeType)){//部分人员
					if(obj[1]!=null){
						orgRange = mBD.getAllJuniorOrgIdByRange(obj[1].toString());
					}
					request.setAttribute("userRange", obj[3] == null ? "" : obj[3].toString());
				}
				request.setAttribute("orgRange", orgRange);
				
			}
			// scopeType stays "" when the user has no scope row.
			request.setAttribute("scopeType",scopeType);
			// 内部联系人管理 权限判断 end

			// *内部联系人管理-导出* 权限判断 start
			boolean hasExportRight = mBD.hasRight(userId.toString(),PERSON_INNER_EXPORT_RIGHT);
			request.setAttribute("hasExportRight", hasExportRight + "");
			// 内部联系人管理-导出 权限判断 end

			// 获取所有职务
			List<?> personDutyList = new ManagerBD().getAllDuty(domainId.toString());
			request.setAttribute("personDutyList", personDutyList);

			// 获得Session信息
			HttpSession session = request.getSession(true);
			// 获得用户ID
			String userId2 = session.getAttribute("userId").toString();
			// 用户组织ID必须存在于Session中
			session.getAttribute("orgIdString").toString();
			// The two session reads just before this line require userId and orgIdString to be
			// present; a missing attribute makes toString throw. The same holds for sysManager
			// below.
			ManagerBD managerBD = new ManagerBD();
			// 范围 '*0*' 代表所有
			String range = "*0*";
			// 权限代码
			String rightCode = "00*01*02";
			// 如果超级管理员
			if ("1".equals(session.getAttribute("sysManager").toString())) {
				rightCode = "00*01*01";
			}
	
			// 如果是系统管理员
			if (rightCode.equals("00*01*01")) {
				// The administrator code always yields the unrestricted range.
				range = "*0*";
			} else {
	
				// 读取权限范围
				List list = managerBD.getRightScope(userId2, rightCode);
				if (list.size() > 0) {
					Object[] obj = (Object[]) list.get(0);
					String scopeType2 = obj[0].toString();
					// 个人-权限1 其它权限2-包含下级组织；3-部门
					if ("0".equals(scopeType2)) {
						range = "*0*";
					} else if("1".equals(scopeType2)){
						range = "*" + orgId + "*";
					} else if ("2".equals(scopeType2)) {
						range = "*" + orgId + "*";
					} else if ("3".equals(scopeType2)) {
						range = "*" + orgId + "*";
					}else if("4".equals(scopeType2)){//权限类型4
						if(CommonUtils.isEmpty(obj[1])){//如果权限范围为空，设置成无权限
							range = "*-1*";
						}else{
							range = obj[1].toString();
						}
					}
				}
			}
			request.setAttribute("range", range);
			return "innerPersonList";
		}
		// Without a complete session no view is selected.
		return null;
	}

	// 修改内部人物
	public String modiInnerPerson() {
		// 获得Session信息
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);
		// 验证
		if (domainId != null && !"".equals(domainId) && userId != null
				&& !"".equals(userId) && orgId != null && !"".equals(orgId)
				&& userName != null && !"".equals(userName)) {
	
		//判断权限
			if (personId != null && !"".equals(personId)) {
				// getInnerPersonStringFromSetup must return at least three strings. When all three
				// contain "all" the caller sees everyone. Otherwise getIncludPersonEmpids returns
				// $-delimited ids, and "$personId$" must appear in them; for example "7" matches
				// "$7$" but not "$17$".
				PersonInnerBD bd = new PersonInnerBD();
				String[] innerPersonOrgIDString = bd
						.getInnerPersonStringFromSetup(userId.toString());
	
				boolean flag = false;
				String resuletStr = "";
				if (innerPersonOrgIDString[0].indexOf("all") > -1
						&& innerPersonOrgIDString[1].indexOf("all") > -1
						&& innerPersonOrgIDString[2].indexOf("all") > -1) {
	
					flag = true;
				} else {
					resuletStr = bd.getIncludPersonEmpids(innerPersonOrgIDString);
				}
	
				// A denied caller is only logged and still gets the modiInnerPerson view, with
				// person left unset.
				if (resuletStr.indexOf("$" + personId + "$") <= -1 && flag != true) {
					logger.debug("没有修改权限");
				}else{
	
					// The map carries the employee under "employeeVO" and the organization text
					// under "userOrganization".
					Map<?,?> personInfoMap = bd.load(personId);
					// 根据ID寻找
					if (personInfoMap != null) {
						EmployeeVO po = (EmployeeVO) personInfoMap.get("employeeVO");
						//工作地址id转换为工作地址
						if(po.getWorkAddress() != null && !"".equals(po.getWorkAddress())){
							WorkAddressBD wBD = new WorkAddressBD();
							StringBuffer sbWA = new StringBuffer();
							// workAddress holds comma-separated ids; each is loaded and the
							// non-empty names are joined with ";", replacing the ids on the
							// object. For example "3,5" becomes "name3;name5;". A non-numeric id
							// makes new Long throw.
							String[] idsArr = po.getWorkAddress().split(",");
							for(int s=0; s<idsArr.length; s++){
								WorkAddressPO waPO = (WorkAddressPO)wBD.load(new Long(idsArr[s]));
								if(waPO != null && waPO.getWorkAddress() != null && !"".equals(waPO.getWorkAddress())){
									sbWA.append(waPO.getWorkAddress()).append(";");
								}
							}
							po.setWorkAddress(sbWA.toString());
						}
						
						String leaderIdsStr = "";
						String leaderNamesStr = "";
						String empLeaderId = po.getEmpLeaderId();
						if(!CommonUtils.isEmpty(empLeaderId)){
							// Leader ids are stored as $-delimited tokens. For example "$4$$9$"
							// becomes ",4,,9,", then ",4,9,", then "4,9". The returned [0] and [1]
							// replace the ids and set the names; with no leaders both become "".
							String userIdString = empLeaderId.toString().replaceAll("\\$", ",");
							userIdString = userIdString.replaceAll(",,", ",");
							if(userIdString.startsWith(",")){
								userIdString = userIdString.substring(1,userIdString.length());
							}
							if(userIdString.endsWith(",")){
								userIdString = userIdString.substring(0,userIdString.length()-1);
							}
							UserBD userBD = new UserBD();
							String[] userInfo = userBD.getUserIdStrAndUserNameStr(userIdString);
							leaderIdsStr = userInfo[0];
							leaderNamesStr = userInfo[1];
						}
						po.setEmpLeaderId(leaderIdsStr);
						po.setEmpLeaderName(leaderNamesStr);
						
						setPerson(po);
						// 所属单位
						formUserOrganization = (personInfoMap.get("userOrganization") == null ? ""
								: personInfoMap.get("userOrganization").toString());
	
						// 读取当前国家列表
						PersonOwnBD oBD = new PersonOwnBD();
						List<?> personCountryList = oBD.getPersonCountryList();
						request.setAttribute("personCountryList", personCountryList);
	
						// 读取当前省/州列表
						List<?> personStateList = null;
						// The state list is loaded only when a country is set. The city list is
						// loaded only when states were found and a state is set, and
						// personStateList stays null without a country.
						if (po.getEmpCountry() != null
								&& !"".equals(po.getEmpCountry())) {
							personStateList = oBD.getStateListByCountryName(po
									.getEmpCountry());
							// 读取当前城市列表
							if (personStateList != null
									&& personStateList.size() > 0
									&& po.getEmpState() != null
									&& !"".equals(po.getEmpState())) {
								List<?> personCityList = oBD
										.getCityListByCountryStateName(po.getEmpCountry(),po.getEmpState());
								request.setAttribute("personCityList",
										personCityList);
							}
						}
						request.setAttribute("personStateList", personStateList);
						String fileServer = ConfigReader.getFileServer(request.getRemoteAddr());
						String empLivingImgUrl = po.getEmpLivingPhoto()==null
						?"":po.getEmpLivingPhoto();
						// The photo file is resolved on disk first, then prefixed with the file
						// server for this client.
						empLivingImgUrl = fileServer+this.ajustLivingImgUrl(empLivingImgUrl);
						request.setAttribute("empLivingImgUrl",empLivingImgUrl);
					}
				}
			}
			// The view name is returned for any valid session, even when personId was empty or
			// access was denied.
			return "modiInnerPerson";
		}
		return null;
	}
	
	/**
	 *
	 * @param fileName - 相对文件名
	 * @return 若存在返回相对路径, 不存在返回 /images/noliving.gif
	 */
	private String ajustLivingImgUrl(String fileName){
		// The file is looked for directly under /upload/peopleinfo, then in a subfolder named by
		// its first six characters. For example "abcdefg.jpg" is tried at
		// "/upload/peopleinfo/abcdef/abcdefg.jpg". A name shorter than six characters throws from
		// substring when the direct lookup fails.
		if(!"".equals(fileName)){
			// getSession() creates a session if none exists; only the servlet context is needed
			// for the real path.
			ServletContext application = request.getSession().getServletContext();
			File file = new File(application.getRealPath("/")+"/upload/peopleinfo/"+fileName);
			if(file.exists()){
				return "/upload/peopleinfo/"+fileName;
			}else{
				String date = fileName.substring(0,6);
				file = new File(application.getRealPath("/")+"/upload/peopleinfo/"+date+"/"+fileName);
				if(file.exists()){
					return "/upload/peopleinfo/"+date+"/"+fileName;
				}
			}
		}
		return "/images/noliving.gif";
	}

	// 查看内部人物
	public String viewInnerPerson() {
		// 获得Session信息
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);
		// 验证
		if (domainId != null && !"".equals(domainId) && userId != null
				&& !"".equals(userId) && orgId != null && !"".equals(orgId)
				&& userName != null && !"".equals(userName)) {
			// 验证
			if (personId != null && !"".equals(personId)) {
				// Runs the same visibility check and loading steps as modiInnerPerson; only the
				// log text and the returned view differ.
				PersonInnerBD bd = new PersonInnerBD();
				String[] innerPersonOrgIDString = bd
						.getInnerPersonStringFromSetup(userId.toString());
	
				boolean flag = false;
				String resuletStr = "";
				if (innerPersonOrgIDString[0].indexOf("all") > -1
						&& innerPersonOrgIDString[1].indexOf("all") > -1
						&& innerPersonOrgIDString[2].indexOf("all") > -1) {
	
					flag = true;
				} else {
					resuletStr = bd.getIncludPersonEmpids(innerPersonOrgIDString);
				}
	
				// A denied caller is only logged and still reaches the viewInnerPerson page, with
				// no person set.
				if (resuletStr.indexOf("$" + personId + "$") <= -1 && flag != true) {
					logger.debug("没有查看权限");
				}else{
					// 拥有查看权限
					
					Map<?,?> personInfoMap = bd.load(personId);
					// 根据ID寻找
					if (personInfoMap != null) {
						EmployeeVO po = (EmployeeVO) personInfoMap.get("employeeVO");
						//工作地址id转换为工作地址
						if(po.getWorkAddress() != null && !"".equals(po.getWorkAddress())){
							WorkAddressBD wBD = new WorkAddressBD();
							StringBuffer sbWA = new StringBuffer();
							String[] idsArr = po.getWorkAddress().split(",");
							for(int s=0; s<idsArr.length; s++){
								WorkAddressPO waPO = (WorkAddressPO)wBD.load(new Long(idsArr[s]));
								if(waPO != null && waPO.getWorkAddress() != null && !"".equals(waPO.getWorkAddress())){
									sbWA.append(waPO.getWorkAddress()).append(";");
								}
							}
							po.setWorkAddress(sbWA.toString());
						}
						
						String leaderIdsStr = "";
						String leaderNamesStr = "";
						String empLeaderId = po.getEmpLeaderId();
						if(!CommonUtils.isEmpty(empLeaderId)){
							String userIdString = empLeaderId.toString().replaceAll("\\$", ",");
							userIdString = userIdString.replaceAll(",,", ",");
							if(userIdString.startsWith(",")){
								userIdString = userIdString.substring(1,userIdString.length());
							}
							if(userIdString.endsWith(",")){
								userIdString = userIdString.substring(0,userIdString.length()-1);
							}
							UserBD userBD = new UserBD();
							String[] userInfo = userBD.getUserIdStrAndUserNameStr(userIdString);
							leaderIdsStr = userInfo[0];
							leaderNamesStr = userInfo[1];
						}
						po.setEmpLeaderId(leaderIdsStr);
						po.setEmpLeaderName(leaderNamesStr);
						
						
						setPerson(po);
						// 所属单位
						formUserOrganization = (personInfoMap.get("userOrganization") == null ? ""
								: personInfoMap.get("userOrganization").toString());
	
						// 读取当前国家列表
						PersonOwnBD oBD = new PersonOwnBD();
						List<?> personCountryList = oBD.getPersonCountryList();
						request.setAttribute("personCountryList", personCountryList);
	
						// 读取当前省/州列表
						List<?> personStateList = null;
						if (po.getEmpCountry() != null
								&& !"".equals(po.getEmpCountry())) {
							personStateList = oBD.getStateListByCountryName(po
									.getEmpCountry());
							// 读取当前城市列表
							if (personStateList != null
									&& personStateList.size() > 0
									&& po.getEmpState() != null
									&& !"".equals(po.getEmpState())) {
								List<?> personCityList = oBD
										.getCityListByCountryStateName(po.getEmpCountry(),po.getEmpState());
								request.setAttribute("personCityList",
										personCityList);
							}
						}
						request.setAttribute("personStateList", personStateList);
						String fileServer = ConfigReader.getFileServer(request.getRemoteAddr());
						String empLivingImgUrl = po.getEmpLivingPhoto()==null 
						?"":po.getEmpLivingPhoto();
						empLivingImgUrl = fileServer+this.ajustLivingImgUrl(empLivingImgUrl);
						request.setAttribute("empLivingImgUrl",empLivingImgUrl);
					}
				}
			}
			return "viewInnerPerson";
		}
		return null;
	}

	// 更新内部联系人
	public String updateInnerPerson() {
		// Stays "false" unless the permitted update reports "true", and nothing is printed in that
		// case.
		String result = "false";
	
		// 获得Session信息
				Long domainId = CommonUtils.getSessionDomainId(request);
				Long userId = CommonUtils.getSessionUserId(request);
				Long orgId = CommonUtils.getSessionOrgId(request);
				String userName = CommonUtils.getSessionUserName(request);
				// 验证
				if (domainId != null && !"".equals(domainId) && userId != null
						&& !"".equals(userId) && orgId != null && !"".equals(orgId)
						&& userName != null && !"".equals(userName)) {
		
		PersonInnerBD bd = new PersonInnerBD();		
	
		// The person field must have been bound, or this dereference throws. A state or county of
		// "-1" is stored as empty.
		String empState = person.getEmpState();
		logger.debug("_________________"+empState);
		if ("-1".equals(empState)) {
			empState = "";
			person.setEmpState(empState);
		}
		String empCounty = person.getEmpCounty();
		if ("-1".equals(empCounty)) {
			empCounty = "";
			person.setEmpCounty(empCounty);
		}
	
		// 判断权限
		String[] innerPersonOrgIDString = bd.getInnerPersonStringFromSetup(userId.toString());
		// The "all" test matches the read paths; otherwise the bound person's empId, wrapped in
		// $...$, must appear in the visibility string.
		boolean flag = innerPersonOrgIDString[0].indexOf("all") > -1
				&& innerPersonOrgIDString[1].indexOf("all") > -1
				&& innerPersonOrgIDString[2].indexOf("all") > -1;
		if (flag || bd.getIncludPersonEmpids(innerPersonOrgIDString).indexOf("$" + person.getEmpId() + "$") > -1) {
			result = bd.updateInnerPerson(person);
		} else {
			logger.debug("没有修改权限");
		}
				}
		if ("true".equals(result)) {
			this.printResult("success");
		}
		return null;
	}

	/**
	 * 取消共享 转向到的页面控制
	 * @return
	 */
	public String undone() {

		return "undone";
	}
	
	/**
	 * 系统左侧人物复制
	 * @return
	 */
	public String copyToMyPerson() {
		// userId is either one number or a comma list; every numeric entry is copied into the same
		// class_id group.
		String userIds=request.getParameter("userId");
		String class_id=request.getParameter("class_id");//分组id
		long userId=-1;
		String[] arrIDs=null;
		boolean flag2=false;
		if(StringUtil.isNumber(userIds)){
			userId=Long.parseLong(userIds);
			// A non-numeric value without a comma copies nothing and prints nothing.
			flag2 = this.copyToMyLinkMan(userId,class_id);
		}else if(userIds.indexOf(",")>-1){
			arrIDs=userIds.split(",");
			for(int i=0;i<arrIDs.length;i++){
				if(arrIDs[i]!=null&&!"".equals(arrIDs[i])&&StringUtil.isNumber(arrIDs[i])){
					userId=Long.parseLong(arrIDs[i]);
					flag2 = this.copyToMyLinkMan(userId,class_id);
				}
			}
		}
		// flag2 reflects only the last copy attempted. For example "3,x,5" copies 3 and 5, and
		// success depends on 5 alone.
		if(flag2)	
			this.printResult("success");
		return null;
	}
	/**
	 * 移除个人联系人中的内部联系人
	 * @return
	 */
	public String cancelcopyToMyPerson(){
		// A missing or non-numeric userId parameter makes parseLong throw NumberFormatException.
		long userId=Long.parseLong(request.getParameter("userId"));
		PersonOwnBD pobd = new PersonOwnBD();
		// The personal contact is found through the fromOrg_employee link that copyToMyLinkMan
		// sets.
		PersonPO ppo=pobd.getPersonOwnByFromOrg_employee(userId+"");
		String flag="false";
		if(ppo!=null){
			flag = pobd.deletePerson(ppo.getId());
		}
		HttpSession session =request.getSession(true);
		String empId = "$" + session.getAttribute("userId") + "$";
		String flag2="false";
		if("true".equals(flag)){
			PersonInnerBD innerBD = new PersonInnerBD(); 
			EmployeeVO evo = (EmployeeVO) innerBD.loadInnerPerson(userId);
			// Every occurrence of the caller's "$id$" token is removed from the employee's
			// copied-by marker.
			String empids=evo.getCopyToMyLinkman().replace(empId, "");
			evo.setCopyToMyLinkman(empids);
			flag2 = innerBD.updateInnerPerson(evo);
		}else{
			this.printResult("false");
		}
		// Success requires both the contact deletion and the marker update to report "true".
		if("true".equals(flag2))	
			this.printResult("success");
		else
			this.printResult("false");
		return null;
	}

	/**
	 * 基础数据复制到个人
	 * @param userId
	 * @param class_id 联系人分组id
	 */

	public boolean copyToMyLinkMan(Long userId,String class_id){
	
		// Builds a personal contact from the employee record, with the creator, org and domain
		// taken from the session. Saves it, then marks the employee as copied by the caller.
		PersonInnerBD innerBD = new PersonInnerBD(); 
		EmployeeVO evo = (EmployeeVO) innerBD.loadInnerPerson(userId);
	
		PersonPO ppo=new PersonPO();
		
		ppo.setBussinessFax(evo.getEmpBusinessFax());
		ppo.setBussinessPhone(evo.getEmpBusinessPhone());
	  
		HttpSession session =request.getSession(true);
		Long empId=Long.parseLong(session.getAttribute("userId").toString());
		ppo.setCreatedEmpId(empId);
		UserBD ubd =new  UserBD();
	     UserPO upo =(UserPO)ubd.getUserPO(empId);
	     String name=upo.getEmpName();
		ppo.setCreatedEmpName(name);
		long createdOrg = Long.parseLong(session.getAttribute("orgId").toString());
		ppo.setCreatedOrg(createdOrg);
		Long domainId = CommonUtils.getSessionDomainId(request);
		ppo.setDomainId(domainId.toString());
		ppo.setFixedPhone(evo.getEmpPhone());
		ppo.setLinkManAddress(evo.getEmpAddress());

		PersonClassBD pcBD = new PersonClassBD();
		// class_id must be a numeric group id, or parseLong throws.
		PersonClassPO linkmanclass = (PersonClassPO) pcBD.loadPersonClass(Long.parseLong(class_id));
		ppo.setLinkManClass(linkmanclass);
		ppo.setLinkManCountry(evo.getEmpCountry());
		ppo.setLinkManCounty(evo.getEmpCounty());
//		部门
		Map<?,?>  personInfoMap = innerBD.load(userId+"");
		if(personInfoMap!=null){
			formUserOrganization = (personInfoMap.get("userOrganization") == null? "":personInfoMap.get("userOrganization").toString());
		}
		
		ppo.setLinkManDepart(formUserOrganization);
		ppo.setLinkManDescribe(evo.getEmpDescribe());
		ppo.setLinkManDuty(evo.getEmpDuty());
		ppo.setLinkManEmail(evo.getEmpEmail());
		ppo.setLinkManEmail2(evo.getEmpEmail2());
		ppo.setLinkManEmail3(evo.getEmpEmail3());
		ppo.setLinkManEnName(evo.getEmpEnglishName());
		ppo.setLinkManName(evo.getEmpName());
		ppo.setLinkManPostZip(evo.getNowLivingPostcode());
		ppo.setLinkManSex(""+evo.getEmpSex());
		ppo.setLinkManState(evo.getEmpState());
		// Contacts copied from employees get type 0.
		byte type=0;
		ppo.setLinkManType(type);
		ppo.setLinkManUnit(formUserOrganization);
		ppo.setLinkManWebUrl(evo.getEmpWebAddress());
		ppo.setMobilePhone(evo.getEmpMobilePhone());
		ppo.setLinkManAddress(evo.getEmpAddress());
//		获得头像
		ppo.setLinkManLivingPhoto(evo.getEmpLivingPhoto());
//		对应 内部人物的Id
		ppo.setFromOrg_employee(evo.getEmpId()+"");
		PersonOwnBD pobd = new PersonOwnBD();
		
		// A "false" return from savePerson skips the marker update.
		String flag = pobd.savePerson(ppo);		
		String flag2="false";
		if(!"false".equals(flag)){
			String ctm = evo.getCopyToMyLinkman();
			// Null, "" and the literal text "null" are all treated as empty.
			if(ctm==null||"".equals(ctm)||"null".equals(ctm)){
				ctm="";
			}
//			格式 $1$$2$
			String empids="$"+empId+"$";
			ctm+=empids;
			evo.setCopyToMyLinkman(ctm);
			flag2 = innerBD.updateInnerPerson(evo);
		}
	
		// Returns true only when both the save and the marker update succeed.
		if("true".equals(flag2))	
			return true;
		return false;
	}
	
}
