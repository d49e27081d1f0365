/*
 * Serves the internal contacts directory. list() builds an HQL select, from, where and order
 * clause from the bound query fields and request parameters, then runs it through a Hibernate
 * page. It either prints one JSON page through renderList or streams an Excel sheet through
 * renderExportList. innerPersonList, modiInnerPerson and viewInnerPerson fill request attributes
 * for their views; the last two first check that personId is in the caller's visible set from
 * PersonInnerBD. updateInnerPerson saves the bound person. copyToMyPerson and cancelcopyToMyPerson
 * add or remove a personal address-book copy and keep the employee's copyToMyLinkman marker string
 * in step. State moves through bound fields, the HTTP session and request attributes.
 */
package com.cytenia.ezoffice.personalwork.person.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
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
 * @Description  内部联系人通讯录
 */
public class PersonInnerAction extends BaseActionSupport {
	
	private  static final long serialVersionUID = 1L;
	private  static Logger logger = Logger.getLogger(PersonInnerAction.class.getName());

	private static final String PERSON_INNER_MANAGE_RIGHT = "08*03*02";//添加、修改内部联系人及其权限范围修改权限

	private static final String PERSON_INNER_EXPORT_RIGHT = "08*03*03";//导出内部联系人及其权限范围修改权限
	
	/**
	 * Filled by modiInnerPerson and viewInnerPerson for their views, and bound from the form for
	 * updateInnerPerson, which reads its fields directly, so it must be bound before that call.
	 */
	private EmployeeVO person;
	
	/**
	 * Employee id to open, matched as a "$id$" token against the string of employee ids the caller
	 * may see.
	 */
	private String personId;
	
	/**
	 * Only the value "1" makes list() export to Excel; any other value, or null, gives the paged
	 * JSON reply.
	 */
	private String exportFlag;
	
	/**
	 * Matched both as "$id$" inside org.orgIdString and as "*id*" inside po.sidelineOrg, so a
	 * person matches through the main or a side organization.
	 */
	private String queryOrgIdStr;		//所在部门
	
	private String queryPersonName;		//姓名
	
	private String queryPersonEName;	//英文名
	
	private String queryPersonSex;		//性别
	
	private String queryPersonDept;		//部门
	
	/**
	 * May carry a prefix before an underscore; list() binds only the part after the first
	 * underscore, for example "a_5" binds "5".
	 */
	private String queryPersonDuty;		//职务级别
	
	/**
	 * Chooses the comparison for queryPersonDuty: "0" is =, "1" is <, "2" is <=, "3" is >, "4" is
	 * >=.
	 */
	private String queryPersonDutyFlag;		//职务级别下拉
	
	private String queryPersonEmail;	//邮箱
	
	private String queryPersonBPhone;	//办公电话
	
	private String queryPersonMPhone;	//移动电话
	
	private String queryPersonAddress;	//地址
	
	/**
	 * Set from the "userOrganization" entry of PersonInnerBD.load; copyToMyLinkMan overwrites it
	 * for each copied person and reuses it as the copy's department and unit.
	 */
	private String formUserOrganization;	    //用户所属部门信息
	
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

	/**
	 * Writes its reply straight to the response and always returns null, so no view result is
	 * used. It reads the session attribute "orgId" before anything else, so that attribute must be
	 * present.
	 */
	public String list() throws Exception{
		logger.debug("查询 内部联系人 列表开始");
		
		HttpSession session = request.getSession(true);
		
		String init = request.getParameter("init") == null ? "" : request.getParameter("init");		//init为notfirst时只查询指定机构的联系人
		String orgId2 = session.getAttribute("orgId").toString();	//登陆用户所在机构orgId
		// The request's orgId overrides the session one, but orgId2 is only used when init is
		// "notfirst".
		orgId2 = request.getParameter("orgId") == null ? orgId2 : request.getParameter("orgId");
		String pinyin = request.getParameter("pinyin") == null ? "" : request.getParameter("pinyin");	//拼音
		
		logger.debug("========pinyin:"+pinyin);

		Long domainId = CommonUtils.getSessionDomainId(request);	//域号
				
		Long userId = CommonUtils.getSessionUserId(request);	//用户Id

		// The column order here fixes the array indexes that renderList and renderExportList read:
		// 0 empId, 1 empName, 2 empSex, 3-5 the three emails, 6 business phone, 7 mobile, 8 duty
		// level, 9 order code, 10 orgIdString, 11 orgNameString, 12-14 country, state and county,
		// 15 address, 16 orgId, 17 userAccounts, 18 empDuty, 19 photo, 20 copyToMyLinkman, 21
		// empdisduty. Reordering columns means changing both renderers. distinct merges rows
		// repeated by the groups join, since no group column is selected.
		StringBuffer hql_s = new StringBuffer();
		hql_s.append("distinct ");
		hql_s.append("po.empId, po.empName, po.empSex, po.empEmail, po.empEmail2, ");
		hql_s.append("po.empEmail3, po.empBusinessPhone, po.empMobilePhone, po.empDutyLevel, po.userOrderCode, ");
		hql_s.append("org.orgIdString, org.orgNameString, po.empCountry, po.empState, po.empCounty, ");		
		hql_s.append("po.empAddress, org.orgId, po.userAccounts ,po.empDuty ,po.empLivingPhoto,po.copyToMyLinkman ,po.empdisduty ");		
		hql_s.append("");
		
		// The inner join to organizations drops employees with no organization. The left join
		// keeps employees without groups; this method's own clauses never use the alias g.
		StringBuffer hql_f = new StringBuffer("com.cytenia.org.vo.usermanager.EmployeeVO po ");
		hql_f.append(" join po.organizations org left join po.groups g ");
		
		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap();
		// "1=1" lets every later fragment start with " and" whatever comes before it.
		hql_w.append("where 1=1 ");
		
		PersonInnerBD bd = new PersonInnerBD();

		// The domain and user restriction from PersonInnerBD comes first; every filter below is
		// ANDed onto it.
		hql_w.append(bd.createPersonInnerBasicQueryHql(domainId, userId));
		hql_w.append("");
		hql_w.append("");
		
		logger.debug("++++++++++++++++++++++++++"+queryOrgIdStr);
		// For queryOrgIdStr "12" the binds are "%$12$%" for the org path and "%*12*%" for the
		// side-organization string, so the delimiters stop "12" from matching "123".
		if(queryOrgIdStr != null && !"".equals(queryOrgIdStr)){
			hql_w.append(" and (org.orgIdString like :queryOrgIdStr ");
			varMap.put("queryOrgIdStr", "%$" + queryOrgIdStr + "$%");
			hql_w.append(" or po.sidelineOrg like :sidelineOrg ) ");
			varMap.put("sidelineOrg", "%*" + queryOrgIdStr + "*%");
		}
		
		if(queryPersonName != null && !"".equals(queryPersonName)){
			hql_w.append(" and po.empName like :queryPersonName ");
			varMap.put("queryPersonName", "%" + queryPersonName + "%");
		}
		
		if(queryPersonEName != null && !"".equals(queryPersonEName)){
			hql_w.append(" and po.empEnglishName like :queryPersonEName ");
			varMap.put("queryPersonEName", "%" + queryPersonEName + "%");
		}
		
		// Both the flag and the value must be non-empty. Example: flag "3" and value "x_5" append
		// "po.empDutyLevel > :queryPersonDuty" and bind "5". indexOf("_") > 0 leaves a value that
		// starts with an underscore unchanged.
		if(queryPersonDutyFlag != null && !"".equals(queryPersonDutyFlag) && queryPersonDuty != null && !"".equals(queryPersonDuty)){
			if("0".equals(queryPersonDutyFlag)){
				hql_w.append(" and po.empDutyLevel =:queryPersonDuty ");
			}else if("1".equals(queryPersonDutyFlag)){
				hql_w.append(" and po.empDutyLevel <:queryPersonDuty ");
			}else if("2".equals(queryPersonDutyFlag)){
				hql_w.append(" and po.empDutyLevel <=:queryPersonDuty ");
			}else if("3".equals(queryPersonDutyFlag)){
				hql_w.append(" and po.empDutyLevel >:queryPersonDuty ");
			}else if("4".equals(queryPersonDutyFlag)){
				hql_w.append(" and po.empDutyLevel >=:queryPersonDuty ");
			}
			if(queryPersonDuty.indexOf("_")>0){
				varMap.put("queryPersonDuty", queryPersonDuty.substring(queryPersonDuty.indexOf("_")+1));
			}else{
				varMap.put("queryPersonDuty", queryPersonDuty);
			}
		}
		
		if(queryPersonSex != null && !"".equals(queryPersonSex)){
			hql_w.append(" and po.empSex =:queryPersonSex ");
			varMap.put("queryPersonSex", queryPersonSex);
		}
		
		if(queryPersonDept != null && !"".equals(queryPersonDept)){
			hql_w.append(" and org.orgNameString like :queryPersonDept ");
			varMap.put("queryPersonDept", "%" + queryPersonDept + "%");
		}
		
		// One parameter is bound once and reused for all three email columns, so a match in any of
		// them keeps the row.
		if(queryPersonEmail != null && !"".equals(queryPersonEmail)){
			hql_w.append(" and ( po.empEmail like :queryPersonEmail");
			hql_w.append("    or po.empEmail2 like :queryPersonEmail");
			hql_w.append("    or po.empEmail3 like :queryPersonEmail ) ");
			varMap.put("queryPersonEmail", "%" + queryPersonEmail + "%");
		}
		
		if(queryPersonBPhone != null && !"".equals(queryPersonBPhone)){
			hql_w.append(" and po.empBusinessPhone like :queryPersonBPhone ");
			varMap.put("queryPersonBPhone", "%" + queryPersonBPhone + "%");
		}
		
		if(queryPersonMPhone != null && !"".equals(queryPersonMPhone)){
			hql_w.append(" and po.empMobilePhone like :queryPersonMPhone ");
			varMap.put("queryPersonMPhone", "%" + queryPersonMPhone + "%");
		}
		
		// The same address text is tried against country, state, county and street address, and
		// any one match is enough.
		if(queryPersonAddress != null && !"".equals(queryPersonAddress)){
			hql_w.append(" and ( po.empCountry like :queryPersonAddress");
			hql_w.append("    or po.empState like :queryPersonAddress");
			hql_w.append("    or po.empCounty like :queryPersonAddress");
			hql_w.append("    or po.empAddress like :queryPersonAddress ) ");
			varMap.put("queryPersonAddress", "%" + queryPersonAddress + "%");
		}		
		// "notfirst" narrows the list to one organization: people whose main org is orgId2
		// exactly, or whose side-organization string holds "*orgId2*".
		if("notfirst".equals(init)){
			hql_w.append(" and ( org.orgId = :orgId2 or po.sidelineOrg like  :sidelineOrg2 )  ");
			varMap.put("orgId2", orgId2);
			varMap.put("sidelineOrg2", "%*" + orgId2 + "*%");
		}
		
		// Prefix match on the database pinyin function of the name. The text is bound once as
		// typed and once lower-cased, so "ZS" binds "ZS%" and "zs%".
		if(!"".equals(pinyin)){
			hql_w.append(" and  ( ezoffice.FN_GetPY(po.empName) like :pinyin or ezoffice.FN_GetPY(po.empName) like :pinyin2 ) ");
			varMap.put("pinyin", pinyin+"%");
			varMap.put("pinyin2", pinyin.toLowerCase()+"%");
		}	
		
		// The field name is never pasted in as given. Only "empSex", "empName", "orgNameString"
		// and "empDuty" add a sort term, each through a fixed column.
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		// Anything other than asc or desc (any case) becomes empty, which leaves the database's
		// default direction.
		if(!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)){
			orderByType = "";	//排序方式只允许asc/desc
		}
		
		logger.debug("===orderByFieldName:" + orderByFieldName + "orderByType:" + orderByType);
		 
		StringBuffer hql_o = new StringBuffer();
		hql_o.append(" order by ");
		if(orderByFieldName != null  && !"".equals(orderByFieldName)){
			if("empSex".equals(orderByFieldName)){
				hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
			}
			 
			//联系人姓名按拼音排序
			String  databaseType  =  SystemCommon.getDatabaseType();
			// The Oracle branch is chosen when the configured database type contains "oracle";
			// there the name is sorted through nlssort with a pinyin sort setting.
			if("empName".equals(orderByFieldName)){
				if(databaseType.indexOf("oracle")>=0){
					hql_o.append(" nlssort(po.empName,'NLS_SORT=SCHINESE_PINYIN_M')").append(" ").append(orderByType);
				}else{
					hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
				}		
			}
			
			if("orgNameString".equals(orderByFieldName)){		
				hql_o.append(" org.").append(orderByFieldName).append(" ").append(orderByType);
			}
			// Sorting by duty uses the numeric level column, not the duty name.
			if("empDuty".equals(orderByFieldName)){		
				hql_o.append(" po.").append("empDutyLevel").append(" ").append(orderByType);
			}
		}else{
			// Without a sort field the order is organization path, then duty level, then order
			// code, then name.
			String  databaseType  =  SystemCommon.getDatabaseType();
			if(databaseType.indexOf("oracle")>=0){
			hql_o.append(" org.orgIdString, po.empDutyLevel, po.userOrderCode, nlssort(po.empName,'NLS_SORT=SCHINESE_PINYIN_M') ");
			}else{
				hql_o.append(" org.orgIdString, po.empDutyLevel, po.userOrderCode, po.empName ");
			}
		}
				
		
		logger.debug("~~~~~~~~~~~~~~~"+hql_s.toString() + hql_f.toString() + hql_w.toString() + hql_o.toString());
		// The page receives only the clause strings; the named parameters in varMap must be set
		// with setVarMap before getResultList is called.
		Page page = PageFactory.getHibernatePage(hql_s.toString(), hql_f.toString(), hql_w.toString(), hql_o.toString());
		
		
		int pageSize = CommonUtils.getUserPageSize(request);	//每页显示记录条数
		
		// A missing startPage leaves page 0; a non-numeric one makes Integer.parseInt throw.
		int currentPage = 0;
		
		if(request.getParameter("startPage") != null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));			//当前页
		}
		
		// Export reads page 1 with a page size of 999999 so the whole filtered list goes into one
		// sheet. The five excelArr headers follow the slot order of renderExportList.
		if(exportFlag != null && "1".equals(exportFlag)){
			page.setPageSize(999999);
			page.setCurrentPage(1);
			page.setVarMap(varMap);
			List list = page.getResultList();
			List excelList = renderExportList(list);	
			// 执行EXCEL导出
			String excelTitle = "单位联系人";
			String[][] excelArr = {{"姓名","String",""},{"性别","String",""},{"部门","String",""},{"职务","String",""},{"手机","String",""}};
			ExcelExport excelExport = new ExcelExport();
			excelExport.dataToExcel(response, excelTitle, excelArr, excelList);
			
		}else{

			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
			List list = page.getResultList();
			int pageCount = page.getPageCount();
			int recordCount = page.getRecordCount();
			
			// Names the 15 JSON keys for the 15 positions renderList fills; the two orders must
			// stay in step.
			StringBuffer view = new StringBuffer();
			view.append("po.empId, po.empName, po.empSex, po.empEmail, po.empBusinessPhone, ");
			view.append("po.empMobilePhone, po.empAddress, po.orgId, po.orgIdString, po.orgNameString, ");
			view.append("po.userAccounts ,po.empDuty,po.empLivingPhoto,po.copyToMyLinkman,po.empdisduty ");

			
			List renderList = renderList(list);
			logger.debug("~~~~~~~~~~~~~~~renderList" + renderList.size());
            JacksonUtil util = new JacksonUtil();
    		String json = util.writeArrayJSON(view.toString(), renderList);
    		// Builds {pager:{pageCount:N,recordCount:M},data:[...]} by hand, with unquoted keys.
    		json = "{"+"pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"}"+",data:"+json+"}";
    		printResult("success",json);
    		
		}
		
		logger.debug("查询 内部联系人 列表结束");
		
		return null;
		
	}
	
	/**
	 * Turns each 22-column query row into 15 display strings, with null cells as "". It merges the
	 * emails, shortens the organization name and turns the photo file name into a URL. It returns
	 * an empty list for null or empty input.
	 */
	private List<String[]> renderList(List<Object[]> list) {
		List<String[]> renList = new ArrayList<String[]>();
		if(list != null && list.size() > 0){
			int listSize = list.size();
			for(int i = 0; i < listSize; i++) {
				Object[] obj = list.get(i);
				String[] _obj = new String[15];
				_obj[0] = obj[0] == null ? "" : obj[0].toString();
				_obj[1] = obj[1] == null ? "" : obj[1].toString();
				_obj[2] = obj[2] == null ? "" : obj[2].toString();
				//邮箱顺序：工作邮箱、电子邮箱1、电子邮箱2
		        String empEmail = ((obj[3] == null || "".equals(obj[3].toString())) ? "" : obj[3].toString()+";")
		        +((obj[4] == null || "".equals(obj[4].toString())) ? "" : obj[4].toString()+";")
		        +((obj[5] == null || "".equals(obj[5].toString())) ? "" : obj[5].toString()+";");

				// Example: emails "a@x", null and "b@y" give "a@x;b@y;", with the trailing
				// semicolon kept.
				_obj[3] = empEmail.toString();
				_obj[4] = obj[6] == null ? "" : obj[6].toString();
				_obj[5] = obj[7] == null ? "" : obj[7].toString();
				// Slots 6 to 8 take the address, orgId and orgIdString from row indexes 15, 16 and
				// 10, matching the view key order.
				_obj[6] = obj[15] == null ? "" : obj[15].toString();
				_obj[7] = obj[16] == null ? "" : obj[16].toString();
				_obj[8] = obj[10] == null ? "" : obj[10].toString();
				
				String orgNameString = obj[11] == null ? "" : obj[11].toString();
				String _orgNameString = "";
				// Keeps only the last two dot-separated parts of the organization name: "A.B.C.D"
				// becomes "C.D", while "A.B" or "A" is kept as is.
				String[] arr = orgNameString.toString().split("\\."); 
				if(arr.length > 2) {
					for(int j = arr.length - 2;j < arr.length;j++) {
						
						_orgNameString += arr[j]+".";
					}
					// Removes the dot added after the last kept part.
					_orgNameString = _orgNameString.substring(0, _orgNameString.length() - 1);
					_obj[9] = _orgNameString.toString();
					
				}else {
					_obj[9] = orgNameString.toString();
				}		
				
				_obj[10] = obj[17] == null ? "" : obj[17].toString();
				_obj[11] = obj[18] == null ? "" : obj[18].toString();
				//头像的处理，员工照片
				String empLivingPhoto = "";
				if(obj[19] != null){
					empLivingPhoto = obj[19].toString();
				}
				// The file-server prefix depends on the caller's remote address, so the same photo
				// can get a different host for different clients. The equality test below sees the
				// URL with that prefix already added.
				String fileServer =ConfigReader.getFileServer(request.getRemoteAddr());
				_obj[12]=fileServer+ajustLivingImgUrl(empLivingPhoto);	//员工照片
				if("/images/noliving.gif".equals(_obj[12])){
					_obj[12] = "/defaultroot/images/p1.jpg";
				}
				// Slot 13 carries the copyToMyLinkman string of "$userId$" tokens, and slot 14
				// carries empdisduty.
				_obj[13] = obj[20] == null ? "" : obj[20].toString();
				_obj[14] = obj[21] == null ? "" : obj[21].toString();
				renList.add(_obj);
			}
		}
		return renList;
	}
	
	/**
	 * Builds the five export columns: name, sex as text, full organization name (not shortened),
	 * empdisduty and mobile phone.
	 */
	private List<String[]> renderExportList(List<Object[]> list) {
		List<String[]> resList = new ArrayList<String[]>();
		if(list != null && list.size() > 0){
			int listSize = list.size();
			for(int i = 0; i < listSize; i++) {
				Object[] obj = list.get(i);
				String[] _obj = new String[5];
				_obj[0] = obj[1] == null ? "" : obj[1].toString();
				// Sex "0" maps to 男, "1" to 女, and anything else, including null, to 无.
				if(obj[2] != null && "0".equals(obj[2].toString())){
					_obj[1] ="男";
				}else if(obj[2] != null && "1".equals(obj[2].toString())){
					_obj[1] ="女";
				}else{
					_obj[1] ="无";
				}
				_obj[2] = obj[11] == null ? "" : obj[11].toString();
				_obj[3] = obj[21] == null ? "" : obj[21].toString();
				_obj[4] = obj[7] == null ? "" : obj[7].toString();
				resList.add(_obj);
			}
		}
		return resList;
	}
	
	/**
	 * 描述 : 跳向内部联系人通讯录列表
	 * 
	 * @return
	 */
	public String innerPersonList() {		
		//判断是否有该功能模块权限
		boolean moduleRight = WhirCoreModuleManager.getModuleRight("contacts_menu");
		if(!moduleRight){	
			return "nomoduleright";
		}
		
		// Comparing a Long with "" is never true, so only the null tests below decide the early
		// return.
		Long domainId = CommonUtils.getSessionDomainId(request);
				
		Long userId = CommonUtils.getSessionUserId(request);
		
		Long orgId = CommonUtils.getSessionOrgId(request);
		
		if(domainId == null || "".equals(domainId) || userId == null || "".equals(userId)
				|| orgId == null || "".equals(orgId)){
			return null;
		}
		//是否有管理权限
		ManagerBD mBD = new ManagerBD();
		// Stored as the text "true" or "false" for the page.
		boolean hasManageRight = mBD.hasRight(userId.toString(), PERSON_INNER_MANAGE_RIGHT);
		request.setAttribute("hasManageRight", hasManageRight+"");
		
		
		String scopeType = "";
		String orgRange = "";
		// Only the first scope row is used. Its index 0 is the scope type; index 1 holds a range
		// when the type is "4". Type "2" expands from the caller's own org "*orgId*". Type "4"
		// expands from index 1 and also exposes index 3 as userRange. Other types leave orgRange
		// empty.
		List<?> rightScopeList = mBD.getRightScope(userId.toString(), "内部联系人", "修改");
		if(rightScopeList != null && rightScopeList.size() >0){
			Object[] obj = (Object[])rightScopeList.get(0);
			scopeType = obj[0].toString();
			if("2".equals(scopeType)) {
				orgRange = mBD.getAllJuniorOrgIdByRange("*"+orgId+"*");
				
			}else if("4".equals(scopeType)) {
				if(obj[1] != null){
					orgRange = mBD.getAllJuniorOrgIdByRange(obj[1].toString());
				}
				request.setAttribute("userRange", obj[3] == null ? "" : obj[3].toString());
			}	
			request.setAttribute("orgRange", orgRange);
		}
		request.setAttribute("scopeType", scopeType);
		
		//是否有导出权限
		boolean hasExportRight = mBD.hasRight(userId.toString(), PERSON_INNER_EXPORT_RIGHT);
		request.setAttribute("hasExportRight", hasExportRight+"");
		
		//职务列表
		List<?> personDutyList = new ManagerBD().getAllDuty(domainId.toString());
		request.setAttribute("personDutyList", personDutyList);
		
		HttpSession session = request.getSession(true);
		String userId2 = session.getAttribute("userId").toString();	//登陆用户用户user_id
		session.getAttribute("orgIdString").toString();	//登陆用户所在机构orgIdString
		
		ManagerBD managerBD = new ManagerBD();	//权限管理BD
		//往页面传递管理权限
		String range = "*0*";
		// The session flag sysManager "1" switches to the system-manager right code, which always
		// yields range "*0*".
		String rightCode = "00*01*02";	//权限代码
		
		if("1".equals(session.getAttribute("sysManager").toString())){
			rightCode = "00*01*01";	//系统管理员权限代码
		}
		
		if(rightCode.equals("00*01*01")){ //系统管理员
			range = "*0*";
		}else{
			// Without a scope row the range stays "*0*". Scope types "1" to "3" all give
			// "*orgId*", for example "*25*" for org 25. Type "4" uses index 1, or "*-1*" when that
			// is empty.
			List list = managerBD.getRightScope(userId2, rightCode);
			if(list.size() > 0){
				Object[] obj = (Object[])list.get(0);
				String scopeType2 = obj[0].toString();
				if("0".equals(scopeType2)){
					range = "*0*";
				}else if("1".equals(scopeType2)){
					//单位
					range = "*"+orgId+"*";
				}else if("2".equals(scopeType2)){
					//单位及下属机构
					range = "*"+orgId+"*";
				}else if("3".equals(scopeType2)){
					//部门
					range = "*"+orgId+"*";
				}else if("4".equals(scopeType2)){
					//自定义
					if(CommonUtils.isEmpty(obj[1])){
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
	
	/**
	 * 描述 : 打开内部联系人修改页面
	 * 
	 * @return
	 */
	public String modiInnerPerson() {		
		// Loads one employee for the edit form. When the session is incomplete it returns null.
		// When the caller may not see the person, the view is still returned but person stays
		// unset.
		Long domainId = CommonUtils.getSessionDomainId(request);
				
		Long userId = CommonUtils.getSessionUserId(request);
		
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);
		
		if(domainId == null || "".equals(domainId) || userId == null || "".equals(userId)
				|| orgId == null || "".equals(orgId) || userName == null
				|| "".equals(userName)){
			return null;
		}
		
		if(personId != null && !"".equals(personId)){
			PersonInnerBD bd = new PersonInnerBD();
			
			// When all three setup strings contain "all", the caller may see everyone. Otherwise
			// getIncludPersonEmpids lists the visible employees as "$id$" tokens.
			String[] innerPersonOrgIDString = bd.getInnerPersonStringFromSetup(userId.toString());
			boolean flag = false;
			String resuletStr = "";
			if(innerPersonOrgIDString[0].indexOf("all") > -1 && innerPersonOrgIDString[1].indexOf("all") > -1 && innerPersonOrgIDString[2].indexOf("all") > -1){
				//全部权限
				flag = true;
			}else{
				resuletStr=bd.getIncludPersonEmpids(innerPersonOrgIDString);
			}
			
			// The "$" delimiters make the test exact: "$5$$12$" matches personId "12" but not "1".
			if(resuletStr.indexOf("$"+personId+"$")>-1 || flag){
				Map<?, ?> personInfoMap = bd.load(personId);
				if(personInfoMap != null){
					EmployeeVO po = (EmployeeVO)personInfoMap.get("employeeVO");
					//工作地点
					if(po.getWorkAddress()!=null && !"".equals(po.getWorkAddress())){
						WorkAddressBD wBD =new WorkAddressBD();
						StringBuffer sbWA=new StringBuffer();
						// The work address field holds comma-separated WorkAddress ids. Each id is
						// loaded and the names are joined with ";", so "3,7" becomes
						// "name3;name7;". A non-numeric id makes new Long throw.
						String[] idsArr=po.getWorkAddress().split(",");
						for(int s=0;s<idsArr.length;s++){
							WorkAddressPO waPO=wBD.load(new Long(idsArr[s]));
							if(waPO!=null){
								if(waPO.getWorkAddress()!=null&&!"".equals(waPO.getWorkAddress())){
									sbWA.append(waPO.getWorkAddress()).append(";");
								}
							}
						}
						po.setWorkAddress(sbWA.toString());
					}
					//上级领导
					String leaderIdsStr = "";
					String leaderNamesStr = "";
					String empLeaderId = po.getEmpLeaderId();
					if(!CommonUtils.isEmpty(empLeaderId)){
						// Leader ids are stored as "$"-wrapped tokens. "$1$$2$" becomes ",1,,2,",
						// then ",1,2,", then "1,2" after the edge commas are trimmed, and that is
						// passed to UserBD.
						String userIdString = empLeaderId.toString().replaceAll("\\$", ",");
						userIdString = userIdString.replaceAll(",,", ",");
						if(userIdString.startsWith(",")){
							userIdString = userIdString.substring(1, userIdString.length());
						}
						if(userIdString.endsWith(",")){
							userIdString = userIdString.substring(0, userIdString.length() - 1);
						}
						UserBD userBD = new UserBD();
						String[] userInfo= userBD.getUserIdStrAndUserNameStr(userIdString);
						leaderIdsStr = userInfo[0];
						leaderNamesStr = userInfo[1];
					}
					// Both leader fields are always overwritten, so a person without leaders
					// reaches the view with empty strings rather than the stored token string.
					po.setEmpLeaderId(leaderIdsStr);
					po.setEmpLeaderName(leaderNamesStr);
					
					this.setPerson(po);
					
					formUserOrganization = personInfoMap.get("userOrganization") == null ?  "" : personInfoMap.get("userOrganization").toString(); 
					
					
					PersonOwnBD oBD = new PersonOwnBD();
					
					//国家列表
					List<?> personCountryList = oBD.getPersonCountryList();
					request.setAttribute("personCountryList", personCountryList);
					
					//省/直辖市列表
					List<?> personStateList = null;
					// States load only when a country is set, and cities only when states exist
					// and a state is set. Without a country, personStateList is null on the page.
					if(po.getEmpCountry() != null && !"".equals(po.getEmpCountry())){
						personStateList = oBD.getStateListByCountryName(po.getEmpCountry());
						if(personStateList != null && personStateList.size() > 0 && po.getEmpState() != null && !"".equals(po.getEmpState())){
							//城市列表
							List<?> personCityList = oBD.getCityListByCountryStateName(po.getEmpCountry(), po.getEmpState());
							request.setAttribute("personCityList", personCityList);
						}
					}			
					request.setAttribute("personStateList", personStateList);		
					
					String fileServer =ConfigReader.getFileServer(request.getRemoteAddr());
					String empLivingImgUrl = po.getEmpLivingPhoto() == null ? "" : po.getEmpLivingPhoto();
					empLivingImgUrl = fileServer+ajustLivingImgUrl(empLivingImgUrl);	//员工照片
					request.setAttribute("empLivingImgUrl", empLivingImgUrl);
				}
			}else{
				logger.debug("没有修改权限");
			}
		}
		
		return "modiInnerPerson";
	}
	
	private String ajustLivingImgUrl(String fileName){
		if(!"".equals(fileName)){
			ServletContext application = request.getSession().getServletContext();
			File f = new File(application.getRealPath("/")+"/upload/peopleinfo/"+fileName);	//peopleinfo目录
			if(f.exists()){
				return "/upload/peopleinfo/"+fileName;
			}else{
				String date = fileName.substring(0, 6);		//截取YYYYMM
				f = new File(application.getRealPath("/")+"/upload/peopleinfo/"+date+"/"+fileName);	//peopleinfo目录
				if(f.exists()){
					return "/upload/peopleinfo/"+date+"/"+fileName;
				}
			}
		}
		return "/images/noliving.gif";
	}
	
	/**
	 * 描述 : 打开内部联系人查看页面
	 * 
	 * @return
	 */
	public String viewInnerPerson() {		
		// Same loading and visibility check as modiInnerPerson, for the read-only view; a change
		// to one usually needs the same change in the other.
		Long domainId = CommonUtils.getSessionDomainId(request);
				
		Long userId = CommonUtils.getSessionUserId(request);
		
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);
		
		if(domainId == null || "".equals(domainId) || userId == null || "".equals(userId)
				|| orgId == null || "".equals(orgId) || userName == null
				|| "".equals(userName)){
			return null;
		}
		
		if(personId != null && !"".equals(personId)){
			PersonInnerBD bd = new PersonInnerBD();
			
			String[] innerPersonOrgIDString = bd.getInnerPersonStringFromSetup(userId.toString());
			boolean flag = false;
			String resuletStr = "";
			if(innerPersonOrgIDString[0].indexOf("all") > -1 && innerPersonOrgIDString[1].indexOf("all") > -1 && innerPersonOrgIDString[2].indexOf("all") > -1){
				//全部权限
				flag = true;
			}else{
				resuletStr=bd.getIncludPersonEmpids(innerPersonOrgIDString);
			}
			
			// A failed check only logs and still returns the view, with person unset.
			if(resuletStr.indexOf("$"+personId+"$")>-1 || flag){
				Map<?, ?> personInfoMap = bd.load(personId);
				if(personInfoMap != null){
					EmployeeVO po = (EmployeeVO)personInfoMap.get("employeeVO");
					//工作地点
					if(po.getWorkAddress()!=null && !"".equals(po.getWorkAddress())){
						WorkAddressBD wBD =new WorkAddressBD();
						StringBuffer sbWA=new StringBuffer();
						String[] idsArr=po.getWorkAddress().split(",");
						for(int s=0;s<idsArr.length;s++){
							WorkAddressPO waPO=wBD.load(new Long(idsArr[s]));
							if(waPO!=null){
								if(waPO.getWorkAddress()!=null&&!"".equals(waPO.getWorkAddress())){
									sbWA.append(waPO.getWorkAddress()).append(";");
								}
							}
						}
						po.setWorkAddress(sbWA.toString());
					}
					//上级领导
					String leaderIdsStr = "";
					String leaderNamesStr = "";
					String empLeaderId = po.getEmpLeaderId();
					if(!CommonUtils.isEmpty(empLeaderId)){
						String userIdString = empLeaderId.toString().replaceAll("\\$", ",");
						userIdString = userIdString.replaceAll(",,", ",");
						if(userIdString.startsWith(",")){
							userIdString = userIdString.substring(1, userIdString.length());
						}
						if(userIdString.endsWith(",")){
							userIdString = userIdString.substring(0, userIdString.length() - 1);
						}
						UserBD userBD = new UserBD();
						String[] userInfo= userBD.getUserIdStrAndUserNameStr(userIdString);
						leaderIdsStr = userInfo[0];
						leaderNamesStr = userInfo[1];
					}
					po.setEmpLeaderId(leaderIdsStr);
					po.setEmpLeaderName(leaderNamesStr);
					
					this.setPerson(po);
					
					formUserOrganization = personInfoMap.get("userOrganization") == null ?  "" : personInfoMap.get("userOrganization").toString(); 
					
					
					PersonOwnBD oBD = new PersonOwnBD();
					
					//国家列表
					List<?> personCountryList = oBD.getPersonCountryList();
					request.setAttribute("personCountryList", personCountryList);
					
					//省/直辖市列表
					List<?> personStateList = null;
					if(po.getEmpCountry() != null && !"".equals(po.getEmpCountry())){
						personStateList = oBD.getStateListByCountryName(po.getEmpCountry());
						if(personStateList != null && personStateList.size() > 0 && po.getEmpState() != null && !"".equals(po.getEmpState())){
							//城市列表
							List<?> personCityList = oBD.getCityListByCountryStateName(po.getEmpCountry(), po.getEmpState());
							request.setAttribute("personCityList", personCityList);
						}
					}			
					request.setAttribute("personStateList", personStateList);		
					
					String fileServer =ConfigReader.getFileServer(request.getRemoteAddr());
					String empLivingImgUrl = po.getEmpLivingPhoto() == null ? "" : po.getEmpLivingPhoto();
					empLivingImgUrl = fileServer+ajustLivingImgUrl(empLivingImgUrl);	//员工照片
					request.setAttribute("empLivingImgUrl", empLivingImgUrl);				}
			}else{
				logger.debug("没有查看权限");
			}
		}
		
		return "viewInnerPerson";
	}
	
	/**
	 * 描述 : 更新内部联系人
	 * 
	 * @return
	 */
	public String updateInnerPerson() {
		
		// Stays "false" unless the BD update runs and succeeds. The method always returns null and
		// prints "success" only in that case; otherwise nothing is written.
		String result = "false";
		
		
		Long domainId = CommonUtils.getSessionDomainId(request);
				
		Long userId = CommonUtils.getSessionUserId(request);
		
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);
		
		if(domainId == null || "".equals(domainId) || userId == null || "".equals(userId)
				|| orgId == null || "".equals(orgId) || userName == null
				|| "".equals(userName)){
			return null;
		}
		
		ManagerBD mBD = new ManagerBD();
		// The manage right is required in addition to the visibility check below.
		if(!mBD.hasRight(userId.toString(), PERSON_INNER_MANAGE_RIGHT)){
			return null;
		}
		PersonInnerBD bd = new PersonInnerBD();
		String empState = person.getEmpState();
		logger.debug("_________________"+empState);
		// "-1" is the form's value for no state or county selected, and is stored as an empty
		// string.
		if("-1".equals(empState)){
			empState = "";
			person.setEmpState(empState);
		}
		String empCounty = person.getEmpCounty();
		if("-1".equals(empCounty)){
			empCounty = "";
			person.setEmpCounty(empCounty);
		}
		String[] innerPersonOrgIDString = bd.getInnerPersonStringFromSetup(userId.toString());
		// Same visibility rule as the open and view actions, but matched against the posted
		// person's empId, so a form cannot update an employee outside the caller's set.
		if((innerPersonOrgIDString[0].indexOf("all") > -1 && innerPersonOrgIDString[1].indexOf("all") > -1 && innerPersonOrgIDString[2].indexOf("all") > -1)
				|| bd.getIncludPersonEmpids(innerPersonOrgIDString).indexOf("$"+person.getEmpId()+"$") > -1){
			result = bd.updateInnerPerson(person);
		}
		if("true".equals(result)){
			printResult("success");
		}
		
		return null;
	
	}
	
	
	
	/**
	 * Only returns the "undone" result name.
	 */
	public String undone() {
		
		return "undone";
	
	}
	
	/**
	 * 描述 : 复制内部联系人到个人通讯录
	 * 
	 * @return
	 */
	public String copyToMyPerson() {
		// The userId parameter is one numeric id or a comma-separated list; class_id is the
		// personal-contact class the copies go into.
		String userIds = request.getParameter("userId");
		String class_id = request.getParameter("class_id");
		
		long userId = -1;
		
		String[] arrIDs=null;
		
		
		boolean  flag2 = false;
		
		// Example: "5,8,x" copies 5 and 8 and skips "x". A single non-numeric value without a
		// comma copies nothing.
		if (StringUtil.isNumber(userIds)) {
			
			
			userId = Long.parseLong(userIds);
			
			flag2 = copyToMyLinkMan(userId,class_id);
		}else if(userIds.indexOf(",") >-1){
		
				arrIDs = userIds.split(",");
				
				for(int i=0;i<arrIDs.length;i++){
					if(arrIDs[i] != null && !"".equals(arrIDs[i]) && StringUtil.isNumber(arrIDs[i])){
						userId = Long.parseLong(arrIDs[i]) ;
							
						flag2 = copyToMyLinkMan(userId,class_id);
					}	
				}
		}
		
		// flag2 holds the result of the last copy attempted, so an earlier failure in a list is
		// not reported.
		if(flag2){
			printResult("success");
		}

		return null;
	}
	
	
	/**
	 * 描述 : 取消复制内部联系人到个人通讯录
	 * 
	 * @return
	 */
	public String cancelcopyToMyPerson() {
		// Finds the personal contact created from this employee through its fromOrg_employee link
		// set in copyToMyLinkMan, deletes it, then removes the caller's token from the employee
		// record.
		long userId = Long.parseLong(request.getParameter("userId"));
		PersonOwnBD pobd=new PersonOwnBD();
		PersonPO ppo=pobd.getPersonOwnByFromOrg_employee(userId+"");
		String flag = "false";
		if(ppo!=null){
			flag=pobd.deletePerson(ppo.getId());
		}
		HttpSession session = request.getSession(true);
		
		// The caller's token, such as "$9$", is removed from the marker: "$3$$9$" becomes "$3$".
		String empId = "$"+session.getAttribute("userId")+"$";
		String flag2 = "false";
		if("true".equals(flag)){
			PersonInnerBD innerBD=new PersonInnerBD();
			EmployeeVO evo=innerBD.loadInnerPerson(userId);
			String empids= evo.getCopyToMyLinkman().replace(empId,"");
			evo.setCopyToMyLinkman(empids);
			flag2 = innerBD.updateInnerPerson(evo);
		}else{
			printResult("false");
		}
			
		
		if("true".equals(flag2)){
			printResult("success");
		}else{
			printResult("false");
		}
	
		return null;
	}

	
	
	
	/**
	 * Builds a personal contact from the employee record, owned by the session user, in the class
	 * given by class_id (parsed with Long.parseLong). After a successful save it appends
	 * "$callerId$" to the employee's copyToMyLinkman. It returns true only when that employee
	 * update returns "true".
	 */
	public boolean copyToMyLinkMan(Long userId,String class_id){
		
		PersonInnerBD innerBD=new PersonInnerBD();
		EmployeeVO evo=innerBD.loadInnerPerson(userId);
		PersonPO ppo=new PersonPO();
		ppo.setBussinessFax(evo.getEmpBusinessFax());
		ppo.setBussinessPhone(evo.getEmpBusinessPhone());
	
		HttpSession session = request.getSession(true);
		// The session "userId" and "orgId" attributes must be present; their text is parsed as
		// numbers.
		Long empId = Long.parseLong(session.getAttribute("userId").toString());
			
		ppo.setCreatedEmpId(empId);
		String createdEmpName = "";
		UserBD ubd = new UserBD();	
		UserPO upo = ubd.getUserPO(empId);
		createdEmpName = upo.getEmpName();
		ppo.setCreatedEmpName(createdEmpName);
			
		long createdOrg = Long.parseLong(session.getAttribute("orgId").toString());
		ppo.setCreatedOrg(createdOrg);
			
		Long domainId = CommonUtils.getSessionDomainId(request);
		ppo.setDomainId(domainId.toString());
		ppo.setFixedPhone(evo.getEmpPhone());
		ppo.setLinkManAddress(evo.getEmpAddress());
			
		PersonClassBD pcBD = new PersonClassBD();
		PersonClassPO linkmanclass = pcBD.loadPersonClass(Long.parseLong(class_id));
		ppo.setLinkManClass(linkmanclass);
		
			
		ppo.setLinkManCountry(evo.getEmpCountry());
		ppo.setLinkManCounty(evo.getEmpCounty());
		//员工部门信息
		Map<?, ?> personInfoMap = innerBD.load(userId+"");
		if(personInfoMap != null){
			formUserOrganization = personInfoMap.get("userOrganization") == null ?  "" : personInfoMap.get("userOrganization").toString(); 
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
		ppo.setLinkManSex(evo.getEmpSex()+"");
		ppo.setLinkManState(evo.getEmpState());
		// Every copy is saved with contact type 0.
		byte type = 0;
		ppo.setLinkManType(type);
		ppo.setLinkManUnit(formUserOrganization);
		ppo.setLinkManWebUrl(evo.getEmpWebAddress());
		ppo.setMobilePhone(evo.getEmpMobilePhone());
			
		ppo.setLinkManAddress(evo.getEmpAddress());
		ppo.setLinkManLivingPhoto(evo.getEmpLivingPhoto());
		// Records the source employee id; cancelcopyToMyPerson finds the copy through this link.
		ppo.setFromOrg_employee(evo.getEmpId()+"");
			
		PersonOwnBD pobd=new PersonOwnBD();
		String flag = pobd.savePerson(ppo);
		String flag2 = "false";
		if(!"false".equals(flag)){
			String ctm=evo.getCopyToMyLinkman();
			// A missing, empty or literal "null" marker starts from "", so a first copy by user 9
			// gives "$9$".
			if(ctm==null||"".equals(ctm)||"null".equals(ctm)){
				ctm="";
			}
			String empids=ctm+"$"+empId+"$";
			evo.setCopyToMyLinkman(empids);
			flag2 = innerBD.updateInnerPerson(evo);
		}
		
		if("true".equals(flag2)){
			return true;
		}else{
			return false;
		}
		
	}

}
