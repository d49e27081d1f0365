/*
 * Serves a contact book in two scopes chosen by classType, where "public" contacts fall under the
 * manage-right codes below. Struts2 binds request parameters into the query, form and relation
 * fields and into person before an action method runs. list and excelExport build the same kind of
 * HQL from the query fields. savePerson, updatePerson, deletePerson and batchDeletePerson change
 * records through PersonOwnBD after session and permission checks. The page-forwarding methods
 * fill request attributes with class, country, state and city lists and unpack the stored view
 * scope into form fields. Ajax methods answer through printResult or printJsonResult and return
 * null, so no result view is rendered; every path built from a client file name goes through
 * isInsideDir before use.
 */
package com.cytenia.ezoffice.personalwork.person.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.personalwork.person.bd.PersonClassBD;
import com.cytenia.ezoffice.personalwork.person.bd.PersonInnerBD;
import com.cytenia.ezoffice.personalwork.person.bd.PersonOwnBD;
import com.cytenia.ezoffice.personalwork.person.po.PersonClassPO;
import com.cytenia.ezoffice.personalwork.person.po.PersonPO;
import com.cytenia.org.bd.groupmanager.GroupBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import jxl.Sheet;
import jxl.Workbook;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * Struts2 creates one action instance per request, so every field below is per-request state. The
 * interceptors fill the fields before the action method is invoked, and the methods then read
 * classType, personId and the query and form values from them.
 */
public class PersonOwnAction extends BaseActionSupport {
	
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(PersonOwnAction.class.getName());
	
	/**
	 * Passed as the module key to judgeCallRight, to JacksonUtil when the list JSON is written,
	 * and to EncryptUtil when savePerson builds the returned verifyCode, so changing it affects
	 * all three.
	 */
	public static final String MODULE_CODE = "PersonOwnAction";
	
	/** 人员管理权限编号 */
	private static final String PERSON_PUBLIC_MANAGE_RIGHT = "08*01*02";
	
	/** 分类管理权限编号 */
	private static final String PERSONCLASS_PUBLIC_MANAGE_RIGHT = "08*02*02";

	/** 联系人 对象 */
	private PersonPO person;
	
	/**
	 * Id of a single contact for modiPerson, viewPerson and deletePerson; each parses it with new
	 * Long, so a non-numeric value throws NumberFormatException.
	 */
	private String personId;
    
	/**
	 * "public" turns on the manage-right checks and the scope-based canManage column. list
	 * replaces an empty value with "private". The other methods pass it straight to the BD calls
	 * and treat null like any non-public value.
	 */
	private String classType;
	
	private String queryPersonName;
	
	private String queryPersonSex;
	
	private String queryPersonUnit;
	
	private String queryPersonEmail;
	
	private String queryPersonBPhone;
	
	private String queryPersonMPhone;
	
	private String queryPersonAddress;
	
	/**
	 * list matches this value inside poo.classIdString between $ delimiters, while excelExport
	 * compares it with poo.id. When it is set, queryPersonClassName is ignored in both methods.
	 */
	private String queryPersonClassId;
	
	private String queryPersonClassName;
	
	private String queryCreateEmpName;
	
	/**
	 * Date text in yyyy-MM-dd form. The forwarding methods fill it, using today when there is no
	 * birthday, and save and update parse it back, skipping values that do not split into exactly
	 * three parts.
	 */
	private String formPersonBirthday;
	
	private String formPersonClassId;
	
	/**
	 * Together with formViewRangeIds and formViewRangeNames this encodes viewScope for
	 * class-type-1 contacts. A flag of "0" stores "0", chosen ids and names are stored as
	 * "ids-names" (for example "1,2-A,B"), and an empty choice stores "-1".
	 */
	private String formViewRangeFlag;
	
	private String formViewRangeIds;
	
	private String formViewRangeNames;
	
	/**
	 * When relationFlag is "1", relationType is "view" and relationInfoId is non-empty, list joins
	 * RelationDataPO and binds relationInfoId, moduleType and relationModule as named parameters.
	 */
	private String relationFlag;
	
	private String relationType;
	
	private String moduleType;
	
	private String relationModule;
	
	private String relationInfoId;
	
	private String relationIFrame;
	
	/**
	 * The Struts2 file upload interceptor fills image with the uploaded temporary files and fills
	 * imageFileName and imageContentType index-aligned with them. save and update copy image[i]
	 * under the name imageFileName[i].
	 */
	private java.io.File[] image;
	private String[] imageFileName;
	private String[] imageContentType;

	public java.io.File[] getImage() {
		return image;
	}

	public void setImage(java.io.File[] image) {
		this.image = image;
	}

	public String[] getImageFileName() {
		return imageFileName;
	}

	public void setImageFileName(String[] imageFileName) {
		this.imageFileName = imageFileName;
	}

	public String[] getImageContentType() {
		return imageContentType;
	}

	public void setImageContentType(String[] imageContentType) {
		this.imageContentType = imageContentType;
	}
	public PersonPO getPerson() {
		return person;
	}

	public void setPerson(PersonPO person) {
		this.person = person;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getClassType() {
		return classType;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}

	public String getQueryPersonName() {
		return queryPersonName;
	}

	public void setQueryPersonName(String queryPersonName) {
		this.queryPersonName = queryPersonName;
	}

	public String getQueryPersonSex() {
		return queryPersonSex;
	}

	public void setQueryPersonSex(String queryPersonSex) {
		this.queryPersonSex = queryPersonSex;
	}

	public String getQueryPersonUnit() {
		return queryPersonUnit;
	}

	public void setQueryPersonUnit(String queryPersonUnit) {
		this.queryPersonUnit = queryPersonUnit;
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

	public void setQueryPersonClassId(String queryPersonClassId) {
		this.queryPersonClassId = queryPersonClassId;
	}

	public String getQueryPersonClassId() {
		return queryPersonClassId;
	}

	public String getQueryPersonClassName() {
		return queryPersonClassName;
	}

	public void setQueryPersonClassName(String queryPersonClassName) {
		this.queryPersonClassName = queryPersonClassName;
	}

	public String getQueryCreateEmpName() {
		return queryCreateEmpName;
	}

	public void setQueryCreateEmpName(String queryCreateEmpName) {
		this.queryCreateEmpName = queryCreateEmpName;
	}

	public String getFormPersonBirthday() {
		return formPersonBirthday;
	}

	public void setFormPersonBirthday(String formPersonBirthday) {
		this.formPersonBirthday = formPersonBirthday;
	}

	public String getFormPersonClassId() {
		return formPersonClassId;
	}

	public void setFormPersonClassId(String formPersonClassId) {
		this.formPersonClassId = formPersonClassId;
	}

	public String getFormViewRangeFlag() {
		return formViewRangeFlag;
	}

	public void setFormViewRangeFlag(String formViewRangeFlag) {
		this.formViewRangeFlag = formViewRangeFlag;
	}

	public String getFormViewRangeIds() {
		return formViewRangeIds;
	}

	public void setFormViewRangeIds(String formViewRangeIds) {
		this.formViewRangeIds = formViewRangeIds;
	}

	public String getFormViewRangeNames() {
		return formViewRangeNames;
	}

	public void setFormViewRangeNames(String formViewRangeNames) {
		this.formViewRangeNames = formViewRangeNames;
	}

	public String getRelationFlag() {
		return relationFlag;
	}

	public void setRelationFlag(String relationFlag) {
		this.relationFlag = relationFlag;
	}

	public String getRelationType() {
		return relationType;
	}

	public void setRelationType(String relationType) {
		this.relationType = relationType;
	}

	public String getModuleType() {
		return moduleType;
	}

	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}

	public String getRelationModule() {
		return relationModule;
	}

	public void setRelationModule(String relationModule) {
		this.relationModule = relationModule;
	}

	public String getRelationInfoId() {
		return relationInfoId;
	}

	public void setRelationInfoId(String relationInfoId) {
		this.relationInfoId = relationInfoId;
	}

	public String getRelationIFrame() {
		return relationIFrame;
	}

	public void setRelationIFrame(String relationIFrame) {
		this.relationIFrame = relationIFrame;
	}
	
	/**
	 * 查询 联系人 列表
	 * */
	@Override 
	public String list() throws Exception {
		// The select, from, where and order parts are built separately because
		// PageFactory.getHibernatePage takes them as four strings. The rows are then turned into
		// string arrays by renderList and written back as pager JSON.
		logger.debug("查询 联系人 列表开始");
		
		// The default is written into the field itself and not into a local, because renderList
		// reads classType to decide how the canManage column is filled.
		if ("".equals(classType) || classType == null) {
			classType = "private";
		}
		// These session values go to createPersonClassBasicQueryHql, which appends the scope
		// restriction for classType. domainId is appended as a literal, since it is a Long taken
		// from the session.
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String orgIdStr = CommonUtils.getSessionOrgIdString(request);
		
		//拼音查询
		String pinyin = request.getParameter("pinyin") == null ? "" : request.getParameter("pinyin");
		logger.debug("========pinyin:"+ pinyin);
		
		// Sixteen columns that renderList reads by position 0 to 15: for example 11 and 12 are the
		// creator and creating org, 13 and 14 are the class id and name, and 15 is the photo.
		// Adding or reordering columns here needs the same change in renderList.
		StringBuffer hql_s = new StringBuffer();
		hql_s.append("po.id, po.linkManName, po.linkManSex, po.linkManUnit, po.linkManEmail, ");
		hql_s.append("po.linkManEmail2, po.linkManEmail3, po.linkManAddress, po.bussinessPhone, po.mobilePhone, ");
		hql_s.append("po.fixedPhone, po.createdEmpId, po.createdOrg, poo.id, poo.className,po.linkManLivingPhoto ");

		// Naming po.linkManClass as a second root is an HQL implicit inner join, so contacts
		// without a class never appear in the list.
		StringBuffer hql_f = new StringBuffer("com.cytenia.ezoffice.personalwork.person.po.PersonPO po ");
		hql_f.append(", po.linkManClass poo ");

		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap();
		// "1=1" lets every later clause start with " and " whether or not the filters before it
		// were applied.
		hql_w.append("where 1=1 and po.domainId=").append(domainId).append(" ");

		PersonOwnBD bd = new PersonOwnBD();
		// The BD fragment is appended before any optional filter, so the scope restriction for
		// classType always takes part in the query.
		hql_w.append(bd.createPersonClassBasicQueryHql(classType, domainId, userId, orgId, orgIdStr));
		
		// 关联数据查询
		if (relationFlag != null && "1".equals(relationFlag) && relationType != null && "view".equals(relationType)) {
			if(relationInfoId != null && !"".equals(relationInfoId)){
				hql_f.append(", com.cytenia.ezoffice.relation.po.RelationDataPO relpo ");
				
				hql_w.append(" and po.id=relpo.relationInfoId ");
				hql_w.append(" and relpo.infoId =:relationInfoId ");
				hql_w.append(" and relpo.moduleType =:moduleType ");
				hql_w.append(" and relpo.relationObjectType =:relationModule ");
				
				varMap.put("relationInfoId", relationInfoId);
				varMap.put("moduleType", moduleType);
				varMap.put("relationModule", relationModule);
			}
		}
		
		// Each filter binds its value as a named parameter instead of concatenating it. "Contains"
		// matching wraps the value in %, so "an" binds "%an%".
		if (queryPersonName != null && !"".equals(queryPersonName)) {
			hql_w.append(" and po.linkManName like :queryPersonName ");
			varMap.put("queryPersonName", "%"+ queryPersonName +"%");
		}
		if (queryPersonSex != null && !"".equals(queryPersonSex)) {
			hql_w.append(" and po.linkManSex =:queryPersonSex ");
			varMap.put("queryPersonSex", queryPersonSex);
		}
		if (queryPersonUnit != null && !"".equals(queryPersonUnit)) {
			hql_w.append(" and po.linkManUnit like :queryPersonUnit ");
			varMap.put("queryPersonUnit", "%"+ queryPersonUnit +"%");
		}
		// A single parameter is tested against all three email columns, so a hit in any of them
		// keeps the row.
		if (queryPersonEmail != null && !"".equals(queryPersonEmail)) {
			hql_w.append(" and ( po.linkManEmail like :queryPersonEmail");
			hql_w.append("    or po.linkManEmail2 like :queryPersonEmail");
			hql_w.append("    or po.linkManEmail3 like :queryPersonEmail ) ");
			varMap.put("queryPersonEmail", "%"+ queryPersonEmail +"%");
		}
		if (queryPersonBPhone != null && !"".equals(queryPersonBPhone)) {
			hql_w.append(" and po.bussinessPhone like :queryPersonBPhone ");
			varMap.put("queryPersonBPhone", "%"+ queryPersonBPhone +"%");
		}
		if (queryPersonMPhone != null && !"".equals(queryPersonMPhone)) {
			hql_w.append(" and po.mobilePhone like :queryPersonMPhone ");
			varMap.put("queryPersonMPhone", "%"+ queryPersonMPhone +"%");
		}
		// An address search matches the country, state, county or street columns with the same
		// pattern.
		if (queryPersonAddress != null && !"".equals(queryPersonAddress)) {
			hql_w.append(" and ( po.linkManCountry like :queryPersonAddress");
			hql_w.append("    or po.linkManState like :queryPersonAddress");
			hql_w.append("    or po.linkManCounty like :queryPersonAddress");
			hql_w.append("    or po.linkManAddress like :queryPersonAddress ) ");
			varMap.put("queryPersonAddress", "%"+ queryPersonAddress +"%");
		}
		// The class id is matched between $ signs: "5" binds "%$5$%", which matches a
		// classIdString containing "$5$" but not one containing only "$15$".
		if (queryPersonClassId != null && !"".equals(queryPersonClassId)) {
			hql_w.append(" and poo.classIdString like :queryPersonClassId ");
			varMap.put("queryPersonClassId", "%$"+ queryPersonClassId +"$%");
		} else if (queryPersonClassName != null && !"".equals(queryPersonClassName)) {
			hql_w.append(" and poo.className like :queryPersonClassName ");
			varMap.put("queryPersonClassName", "%"+ queryPersonClassName +"%");
		}
		// The creator name is searched both in createdEmpName and in createUserNames, which
		// excelImport fills as "name,".
		if (queryCreateEmpName != null && !"".equals(queryCreateEmpName)) {
			hql_w.append(" and ( po.createdEmpName like :queryCreateEmpName");
			hql_w.append("    or po.createUserNames like :queryCreateEmpName ) ");
			varMap.put("queryCreateEmpName", "%"+ queryCreateEmpName +"%");
		}
		
		// This is a prefix match on the FN_GetPY value of the name, tried once as sent and once
		// lowercased. For example "ZS" binds "ZS%" and "zs%".
		if(!"".equals(pinyin)){
			hql_w.append(" and  ( ezoffice.FN_GetPY(po.linkManName) like :pinyin or ezoffice.FN_GetPY(po.linkManName) like :pinyin2 ) ");
			
			varMap.put("pinyin", pinyin +"%");
			varMap.put("pinyin2", pinyin.toLowerCase() +"%");
		}
		
		// 处理排序问题
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		// 排序字段与方向只接受合法值，防止HQL注入
		if (!orderByFieldName.matches("\\w+")) {
			orderByFieldName = "";
		}
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			orderByType = "";
		}
		
		// A field of "className" sorts on the class alias and any other word sorts on po. For
		// example orderByFieldName=linkManName with orderByType=desc gives " order by
		// po.linkManName desc". An empty direction leaves the database default, and no field falls
		// back to newest id first.
		StringBuffer hql_o = new StringBuffer();
		hql_o.append(" order by ");
		if (orderByFieldName != null && !"".equals(orderByFieldName)) {
			if ("className".equals(orderByFieldName)) {
				hql_o.append(" poo.").append(orderByFieldName).append(" ").append(orderByType);
			} else {
				hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
			}
		} else {
			hql_o.append(" po.id desc ");
		}
		
		// currentPage stays 0 when startPage is absent. A non-numeric startPage throws
		// NumberFormatException out of list.
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;		
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		// Page runs the assembled query with varMap bound. Each element of the result list is an
		// Object[] in the hql_s column order.
		Page page = PageFactory.getHibernatePage(hql_s.toString(), hql_f.toString(), hql_w.toString(), hql_o.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		// These 13 names label the 13 columns renderList produces, in the same order, for
		// writeArrayJSON. A column added in renderList needs a name here as well.
		StringBuffer view = new StringBuffer();
		view.append("po.personId, po.linkManName, po.linkManSex, po.linkManUnit, po.linkManEmail, ");
		view.append("po.linkManAddress, po.bussinessPhone, po.mobilePhone, po.fixedPhone, poo.classId, ");
		view.append("poo.className, po.canManage ,po.linkManLivingPhoto ");
		view.append("");

		List renList = renderList(list, userId.toString(), orgId.toString());
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(view.toString(), renList, "personId",MODULE_CODE);		
		// The JSON keys are unquoted, for example {pager:{pageCount:3,recordCount:45},data:[...]}.
		json = "{pager:{pageCount:"+ pageCount +",recordCount:"+ recordCount +"},data:"+ json +"}";
		printResult("success", json);
		
		logger.debug("查询 联系人 列表结束");
		return null;
	}
	
	/**
	 * 处理查询列表数据
	 * */
	private List<String[]> renderList(List<Object[]> list, String userId, String orgId) {
		// Flattens query rows into 13-column string arrays: nulls become "", the three emails are
		// merged, a canManage flag is computed, and the photo is resolved to a URL. An empty or
		// null input gives an empty list.
		List<String[]> renList = new ArrayList<String[]>();
		if (list != null && list.size() > 0) {
			PersonOwnBD bd = new PersonOwnBD();

			// For public contacts the manager scope is fetched once for the whole list rather than
			// per row. Missing map entries become "".
			String scopeType = "";
			String orgRange = "";
			if ("public".equals(classType)) {
				Map<String, String> scopeMap = bd.getPublicPersonManagerRightScope(userId, orgId);
				if (scopeMap != null) {
					scopeType = scopeMap.get("scopeType") == null ? "" : scopeMap.get("scopeType").toString();
					orgRange = scopeMap.get("orgRange") == null ? "" : scopeMap.get("orgRange").toString();
				}
			}

			String[] _obj;
			Object[] obj;
			for (int i = 0, listSize = list.size(); i < listSize; i++) {
				obj = list.get(i);
				// Output columns: 0 id, 1 name, 2 sex, 3 unit, 4 emails, 5 address, 6 to 8 phones,
				// 9 class id, 10 class name, 11 canManage, 12 photo URL. Query columns 11 and 12
				// are only used for the permission check.
				_obj = new String[13];
				_obj[0] = obj[0] == null ? "" : obj[0].toString();
				_obj[1] = obj[1] == null ? "" : obj[1].toString();
				_obj[2] = obj[2] == null ? "" : obj[2].toString();
				_obj[3] = obj[3] == null ? "" : obj[3].toString();
				_obj[4] = obj[4] == null ? "" : obj[4].toString();
				// 三个邮箱以分号拼接
				_obj[4] = (obj[4] == null || "".equals(obj[4].toString()) ? "" : obj[4].toString() +";");
				_obj[4] += (obj[5] == null || "".equals(obj[5].toString()) ? "" : obj[5].toString() +";");
				_obj[4] += (obj[6] == null || "".equals(obj[6].toString()) ? "" : obj[6].toString() +";");
				_obj[5] = obj[7] == null ? "" : obj[7].toString();
				_obj[6] = obj[8] == null ? "" : obj[8].toString();
				_obj[7] = obj[9] == null ? "" : obj[9].toString();
				_obj[8] = obj[10] == null ? "" : obj[10].toString();
				_obj[9] = obj[13] == null ? "" : obj[13].toString();
				_obj[10] = obj[14] == null ? "" : obj[14].toString();
				String createUserId = obj[11] == null ? "" : obj[11].toString();
				String createOrgId = obj[12] == null ? "" : obj[12].toString();
				// For private contacts canManage is always "1". For public ones it is whatever
				// checkUserRightOfPublicPersonManager returns for the row's creator and creating
				// org.
				_obj[11] = "1";
				if ("public".equals(classType)) {
					_obj[11] = bd.checkUserRightOfPublicPersonManager(scopeType, orgRange, userId, orgId, createUserId, createOrgId);
				}
				String linkManLivingPhoto = "";
				if (obj[15] != null) {
					linkManLivingPhoto = obj[15].toString();
				}
				
				// The file server prefix is looked up per row from the caller's remote address,
				// and the photo path is appended to it.
				String fileServer = ConfigReader.getFileServer(request.getRemoteAddr());
				_obj[12] = fileServer + ajustLivingImgUrl(linkManLivingPhoto);
				// This equality only holds when the file server prefix is empty and no photo file
				// was found, so in that case alone the missing photo is replaced by p1.jpg.
				if("/images/noliving.gif".equals(_obj[12])){
					_obj[12] = "/defaultroot/images/p1.jpg";
				}
				renList.add(_obj);
			}
			return renList;
		} else {
			return renList;
		}
	}
	
	/**
	 * 到联系人列表页面
	 * */
	public String personList() {
		// If any session value is missing the method returns null, so no page is forwarded to.
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);

		if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId) || orgId == null || "".equals(orgId) || 
				userName == null || "".equals(userName) ) {
			return null;
		}

		// For public contacts the two rights are exposed as the strings "true" or "false" for the
		// page. Private contacts set neither attribute.
		if (classType != null && "public".equals(classType)) {
			// 判断人员管理与分类管理权限
			ManagerBD mBD = new ManagerBD();
			boolean hasManageRight = mBD.hasRight(userId.toString(), PERSON_PUBLIC_MANAGE_RIGHT);
			request.setAttribute("hasManageRight", hasManageRight +"");
			boolean hasClassManageRight = mBD.hasRight(userId.toString(), PERSONCLASS_PUBLIC_MANAGE_RIGHT);
			request.setAttribute("hasClassManageRight", hasClassManageRight +"");
		}

		// 查询分类资料列表
		PersonClassBD pcBD = new PersonClassBD();
		// The class list is filtered by classType, so the page only offers classes of the scope
		// being shown.
		List personClassList = pcBD.getPersonClassInfoList(domainId, userId, orgId, classType);
		request.setAttribute("personClassList", personClassList);

		return "personList";
	}
	
	/**
	 * 到添加联系人页面
	 * */
	public String addPerson() {
		// Only public contacts need the person manage right before the add page opens. Private
		// ones go straight on to the session check.
		if (classType != null && "public".equals(classType)) {
			if (!judgeCallRight("", PERSON_PUBLIC_MANAGE_RIGHT)) {
				return "noright";
			}
		}

		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);

		if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId) || orgId == null
				|| "".equals(orgId)) {
			return null;
		}

		// 添加系统当前时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cI = Calendar.getInstance();
		this.formPersonBirthday = sdf.format(cI.getTime());

		// 查询分类资料列表
		PersonClassBD pcBD = new PersonClassBD();
		List personClassList = pcBD.getPersonClassInfoList(domainId, userId, orgId, classType);
		request.setAttribute("personClassList", personClassList);
		
		// 查询出所有国家信息
		PersonOwnBD bd = new PersonOwnBD();
		List personCountryList = bd.getPersonCountryList();
		request.setAttribute("personCountryList", personCountryList);
		
		return "addPerson";
	}
	
	/**
	 * 到联系人通讯录修改页面
	 * */
	public String modiPerson() {
		// Public contacts are checked against the person manage right and private ones against the
		// module code alone. Any other classType skips both checks.
		if (classType != null && "public".equals(classType)) {
			if (!judgeCallRight(MODULE_CODE, PERSON_PUBLIC_MANAGE_RIGHT)) {
				return "noright";
			}
		}
		
		if (classType != null && "private".equals(classType)) {
			if (!judgeCallRight(MODULE_CODE, "")) {
				return "noright";
			}
		}

		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);

		if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId) || orgId == null || "".equals(orgId) 
				|| userName == null || "".equals(userName) ) {
			return null;
		}

		// With no personId, the page opens with none of the person, class or location attributes
		// set.
		if (personId != null && !"".equals(personId)) {
			Long id = new Long(personId);

			PersonPO po = null;
			PersonOwnBD bd = new PersonOwnBD();
			po = (PersonPO) bd.loadPerson(id);
			setPerson(po);
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// A missing birthday is shown as today, so saving the form unchanged would store
			// today's date.
			if (po.getLinkManBirth() != null) {
				this.formPersonBirthday = sdf.format(po.getLinkManBirth());
			} else {
				Calendar cI = Calendar.getInstance();
				this.formPersonBirthday = sdf.format(cI.getTime());
			}

			// The current class id is preselected in the form. This call expects the contact to
			// have a class, since getLinkManClass is dereferenced directly.
			this.formPersonClassId = "" + po.getLinkManClass().getId();
			
			// 查询分类资料列表
			PersonClassBD pcBD = new PersonClassBD();
			List personClassList = pcBD.getPersonClassInfoList(domainId, userId, orgId, classType);
			request.setAttribute("personClassList", personClassList);
			
			// 查询出所有国家信息
			List personCountryList = bd.getPersonCountryList();
			request.setAttribute("personCountryList", personCountryList);
			
			// 查询当前国家下所有省（州）
			List personStateList = null;
			if (po.getLinkManCountry() != null && !"".equals(po.getLinkManCountry())) {
				personStateList = bd.getStateListByCountryName(po.getLinkManCountry());
				if (personStateList != null && personStateList.size() > 0) {
					// 查询当前省（州）对应的所有城市
					if (po.getLinkManState() != null && !"".equals(po.getLinkManState())) {
						List personCityList = bd.getCityListByCountryStateName(po.getLinkManCountry(), po.getLinkManState());
						request.setAttribute("personCityList", personCityList);
					}
				}
			}
			request.setAttribute("personStateList", personStateList);

			// 只有分类类型为1的联系人有设置可见范围的功能
			if ("1".equals(po.getLinkManClass().getClassType() +"")) {
				if (po.getViewScope() != null) {
					if ("0".equals(po.getViewScope())) {
						this.formViewRangeFlag = "0";
					} else {
						this.formViewRangeFlag = "1";
						if ("-1".equals(po.getViewScope())) {
							this.formViewRangeIds = "";
							this.formViewRangeNames = "";
						} else {
							String[] arr = po.getViewScope().split("-");
							this.formViewRangeIds = arr[0];
							this.formViewRangeNames = arr[1];
						}
					}
				}
			}
			
			
			//图片地址处理
			String  fileServer=ConfigReader.getFileServer(request.getRemoteAddr());
			String linkManLivingPhotoUrl=po.getLinkManLivingPhoto()==null?"":po.getLinkManLivingPhoto();
			linkManLivingPhotoUrl=fileServer+ajustLivingImgUrl(linkManLivingPhotoUrl);
			request.setAttribute("linkManLivingPhoto", linkManLivingPhotoUrl);

		}

		return "modiPerson";
	}
	
	/**
	 * 到联系人通讯录查看页面
	 * */
	public String viewPerson() {
		// Viewing requires only the module-level check, whatever the classType.
		if (!judgeCallRight(MODULE_CODE, "")) {
			return "noright";
		}

		Long domainId=CommonUtils.getSessionDomainId(request);
		Long userId=CommonUtils.getSessionUserId(request);
		Long orgId=CommonUtils.getSessionOrgId(request);
		String userName=CommonUtils.getSessionUserName(request);
		
		if(domainId==null || "".equals(domainId) || userId==null || "".equals(userId)
				|| orgId==null || "".equals(orgId) || userName==null || "".equals(userName)){
			return null;
		}
		
		// This repeats the data loading of modiPerson, including the class id preselection and the
		// viewScope decoding, but without the photo attribute.
		if(personId!=null && !"".equals(personId)){
			Long id = new Long(personId);
			
			PersonPO po=null;
			PersonOwnBD bd=new PersonOwnBD();
			po=(PersonPO)bd.loadPerson(id);
			setPerson(po);
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			if (po.getLinkManBirth() != null) {
				this.formPersonBirthday = sdf.format(po.getLinkManBirth());
			} else {
				Calendar cI = Calendar.getInstance();
				this.formPersonBirthday = sdf.format(cI.getTime());
			}
			this.formPersonClassId = "" + po.getLinkManClass().getId();
			
			// 查询分类资料列表
			PersonClassBD pcBD = new PersonClassBD();
			List personClassList = pcBD.getPersonClassInfoList(domainId, userId, orgId, classType);
			request.setAttribute("personClassList", personClassList);
			
			// 查询出所有国家信息
			List personCountryList = bd.getPersonCountryList();
			request.setAttribute("personCountryList", personCountryList);
			
			// Same cascade as in modiPerson: cities are loaded only when the country has states
			// and a state is stored.
			List personStateList = null;
			if (po.getLinkManCountry() != null && !"".equals(po.getLinkManCountry())) {
				personStateList = bd.getStateListByCountryName(po.getLinkManCountry());
				if (personStateList != null && personStateList.size() > 0) {
					// 查询当前省（州）对应的所有城市
					if (po.getLinkManState() != null && !"".equals(po.getLinkManState())) {
						List personCityList = bd.getCityListByCountryStateName(po.getLinkManCountry(), po.getLinkManState());
						request.setAttribute("personCityList", personCityList);
					}
				}
			}
			request.setAttribute("personStateList", personStateList);
			
			// 只有分类类型为1的联系人有设置可见范围的功能
			if ("1".equals(po.getLinkManClass().getClassType() +"")) {
				if (po.getViewScope() != null) {
					if ("0".equals(po.getViewScope())) {
						this.formViewRangeFlag = "0";
					} else {
						this.formViewRangeFlag = "1";
						if ("-1".equals(po.getViewScope())) {
							this.formViewRangeIds = "";
							this.formViewRangeNames = "";
						} else {
							String[] arr = po.getViewScope().split("-");
							this.formViewRangeIds = arr[0];
							this.formViewRangeNames = arr[1];
						}
					}
				}
			}
		}
		
		return "viewPerson";
	}
	
	/**
	 * 保存联系人
	 * */
	public String savePerson() {
		// result stays "false" unless a class id was submitted and the BD save ran, and without a
		// "true" result nothing is printed.
		String result="false";
		Long domainId=CommonUtils.getSessionDomainId(request);
		Long userId=CommonUtils.getSessionUserId(request);
		Long orgId=CommonUtils.getSessionOrgId(request);
		String userName=CommonUtils.getSessionUserName(request);
		
		if(domainId==null || "".equals(domainId) || userId==null || "".equals(userId)
				|| orgId==null || "".equals(orgId) || userName==null || "".equals(userName)){
			// session失效，无权限添加数据
			return null;
		}

		// Uploaded photos are copied into /upload/peopleinfo under the web root before the contact
		// is saved. The directory is created on first use.
		String realpath = ServletActionContext.getServletContext()
				.getRealPath("/upload/peopleinfo");
		logger.debug("Real Path : " + realpath);
		
		if(image != null && imageFileName != null){
			File savedir=new File(realpath);
			 if(!savedir.exists()){
				 savedir.mkdirs();
			 }
			for(int i=0;i<image.length;i++){
				// The target is built from the client-supplied name, and a name resolving outside
				// savedir is skipped without notice. An IOException is printed and the loop
				// continues with the next file, and an existing file with the same name is
				// overwritten.
				File savefile=new File(realpath,imageFileName[i]);
				try {
					if (isInsideDir(savedir, savefile)) {
						FileUtils.copyFile(image[i], savefile);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				logger.debug("==========imageFileName:"+imageFileName[i]);
			}
		}
		
		// All field normalising and saving depends on a submitted class id. Without one nothing is
		// saved and no response is printed.
		if (formPersonClassId != null && !"".equals(formPersonClassId)) {
			Long pcId = new Long(formPersonClassId);
			
			PersonClassBD pcBD = new PersonClassBD();
			PersonClassPO pcPo = pcBD.loadPersonClass(pcId);
			person.setLinkManClass(pcPo);
			// Domain and creator fields always come from the session, not from submitted values.
			person.setDomainId(domainId.toString());
			person.setCreatedEmpId(userId);
			person.setCreatedEmpName(userName);
			person.setCreatedOrg(orgId);
			
			// 判断录入的出生日期类型是否符合格式
			if (formPersonBirthday != null && !"".equals(formPersonBirthday)) {
				String[] arr = formPersonBirthday.split("-");
			    if (arr.length == 3) {
			    	Calendar cI = Calendar.getInstance();
			    	cI.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]) - 1, Integer.parseInt(arr[2]), 0, 0, 0);
			    	person.setLinkManBirth(cI.getTime());
			    }
			}
			
			// Class type 1 marks the contact as type 1 and stores a view scope; any other class
			// type stores type 0 and leaves viewScope as bound.
			if ("1".equals(pcPo.getClassType() + "")) {
				// 分类类型为1，设置可见范围
				person.setLinkManType(new Byte("1"));
				if (formViewRangeFlag != null && "0".equals(formViewRangeFlag)) {
					// 可见范围 全员
					person.setViewScope("0");
				} else if (formViewRangeIds != null && !"".equals(formViewRangeIds) 
						&& formViewRangeNames != null && !"".equals(formViewRangeNames)) {
					person.setViewScope(formViewRangeIds +"-"+ formViewRangeNames);
				} else {
					// 未选择可见范围
					person.setViewScope("-1");
				}
			} else {
				person.setLinkManType(new Byte("0"));
			}
			
			
			// An email field of "a@x;b@y;c@z" is spread over email, email2 and email3, and parts
			// after the third are dropped. A leading ";" (indexOf of 0) leaves the field as
			// entered.
			String emailStr = person.getLinkManEmail();
			if(emailStr.indexOf(";")>0){
				String[] emailStrArr = emailStr.split(";");
				int j = emailStrArr.length;
				for(int i=0; i< j; i++){
					if(i==0){
						person.setLinkManEmail(emailStrArr[0] +"");
					}
					if(i==1){
						person.setLinkManEmail2(emailStrArr[1] +"");
					}
					if(i==2){
						person.setLinkManEmail3(emailStrArr[2] +"");
					}
				}
			}
			
			//值为-1时，清空，特殊处理，添加时直接置为空
			String empState=person.getLinkManState();
			if("-1".equals(empState)){
				empState="";
				person.setLinkManState(empState);
			}
			
			//县值为-1时，清空，特殊处理，添加时直接置为空
			String linkManCounty=person.getLinkManCounty();
			if("-1".equals(linkManCounty)){
				linkManCounty="";
				person.setLinkManCounty(linkManCounty);
			}
			
			PersonOwnBD bd=new PersonOwnBD();
			result=bd.savePerson(person);
		}
		// The BD result is expected in the form "true_<id>", so "true_123" yields personId "123".
		// Without an underscore, indexOf gives -1 and substring(0) returns the whole string.
		if(result.indexOf("true")>=0){
			String personId=result.substring(result.indexOf("_")+1);
			EncryptUtil encryptUtil = new EncryptUtil();
			// The reply is built by string concatenation, so the contact name appears in the JSON
			// exactly as stored.
			String verifyCode = encryptUtil.getSysEncoderKeyVlaue("personId", personId, MODULE_CODE);
			printResult("success", "{personId:\""+ personId + "\", personName:\""+ person.getLinkManName() +"\", verifyCode:\""+ verifyCode +"\"}");
		}
		return null;
	}
	
	/**
	 * 修改联系人
	 * */
	public String updatePerson(){
		// Unlike savePerson, photos are copied before the session check, so files land on disk
		// even when the session has expired.
		String realpath = ServletActionContext.getServletContext()
				.getRealPath("/upload/peopleinfo");
		logger.debug("Real Path : " + realpath);
		
		if(image != null && imageFileName != null){
			File savedir=new File(realpath);
			 if(!savedir.exists()){
				 savedir.mkdirs();
			 }
			for(int i=0;i<image.length;i++){
				File savefile=new File(realpath,imageFileName[i]);
				try {
					if (isInsideDir(savedir, savefile)) {
						FileUtils.copyFile(image[i], savefile);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				logger.debug("==========imageFileName:"+imageFileName[i]);
			}
		}
		String result="false";
		Long domainId=CommonUtils.getSessionDomainId(request);
		Long userId=CommonUtils.getSessionUserId(request);
		Long orgId=CommonUtils.getSessionOrgId(request);
		String userName=CommonUtils.getSessionUserName(request);
		
		if(domainId==null || "".equals(domainId) || userId==null || "".equals(userId)
				|| orgId==null || "".equals(orgId) || userName==null || "".equals(userName)){
			// session失效，无权限修改数据
			return null;
		}
		
		// As in savePerson, nothing is updated unless a class id is submitted, and the class
		// object is reloaded from that id.
		if (formPersonClassId != null && !"".equals(formPersonClassId)) {
			Long pcId = new Long(formPersonClassId);
			
			PersonClassBD pcBD = new PersonClassBD();
			PersonClassPO pcPo = pcBD.loadPersonClass(pcId);
			person.setLinkManClass(pcPo);
			
			// 判断录入的出生日期类型是否符合格式		
			if (formPersonBirthday != null && !"".equals(formPersonBirthday)) {
				String[] arr = formPersonBirthday.split("-");
			    if (arr.length == 3) {
			    	Calendar cI = Calendar.getInstance();
			    	cI.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]) - 1, Integer.parseInt(arr[2]), 0, 0, 0);
			    	person.setLinkManBirth(cI.getTime());
			    }
			}
			
			if ("1".equals(pcPo.getClassType() + "")) {
				// 分类类型为1，设置可见范围
				person.setLinkManType(new Byte("1"));
				if (formViewRangeFlag != null && "0".equals(formViewRangeFlag)) {
					 //可见范围 全员					 
					person.setViewScope("0");
				} else if (formViewRangeIds != null && !"".equals(formViewRangeIds) 
						&& formViewRangeNames != null && !"".equals(formViewRangeNames)) {
					person.setViewScope(formViewRangeIds +"-"+ formViewRangeNames);
				} else {
					// 未选择可见范围
					person.setViewScope("-1");
				}
			} else {
				person.setLinkManType(new Byte("0"));
			}
			
			//值为-1时，清空，特殊处理，修改时直接置为空
			String empState=person.getLinkManState();
			if("-1".equals(empState)){
				empState="";
				person.setLinkManState(empState);
			}
			
			//县值为-1时，清空，特殊处理，修改时直接置为空
			String linkManCounty=person.getLinkManCounty();
			if("-1".equals(linkManCounty)){
				linkManCounty="";
				person.setLinkManCounty(linkManCounty);
			}

			// Only the first uploaded name is referenced by the record, even when several files
			// were copied.
			if(imageFileName!=null){
				person.setLinkManLivingPhoto(imageFileName[0]);
			}
			
			
			String emailStr = person.getLinkManEmail();
			if(emailStr.indexOf(";")>0){
				String[] emailStrArr = emailStr.split(";");
				int j = emailStrArr.length;
				for(int i=0; i< j; i++){
					if(i==0){
						person.setLinkManEmail(emailStrArr[0] +"");
					}
					if(i==1){
						person.setLinkManEmail2(emailStrArr[1] +"");
					}
					if(i==2){
						person.setLinkManEmail3(emailStrArr[2] +"");
					}
				}
			}
			
			PersonOwnBD bd = new PersonOwnBD();

			// Permission is decided on the stored record loaded by id, so the creator and class
			// used for the check are the saved ones, not the submitted ones.
			if (person.getId() != null && canManagePerson(bd.load(person.getId() + ""), userId, orgId)) {
				result = bd.updatePerson(person);
			}
		}
		
		// Unlike savePerson, success here requires the BD to return exactly "true".
		if ("true".equals(result)) {
			printResult("success");
		}

		return null;
	}

	/**
	 * 删除联系人
	 * */
	public String deletePerson(){
		// Public contacts need the person manage right and private ones the module check. Other
		// classType values skip both.
		if (classType != null && "public".equals(classType)) {
			if (!judgeCallRight(MODULE_CODE, PERSON_PUBLIC_MANAGE_RIGHT)) {
				return "noright";
			}
		}
		
		if (classType != null && "private".equals(classType)) {
			if (!judgeCallRight(MODULE_CODE, "")) {
				return "noright";
			}
		}

		String result="false";
		Long domainId=CommonUtils.getSessionDomainId(request);
		Long userId=CommonUtils.getSessionUserId(request);
		Long orgId=CommonUtils.getSessionOrgId(request);
		String userName=CommonUtils.getSessionUserName(request);
		
		// personId must be present and, because new Long follows, must be a single numeric id.
		if(domainId==null || "".equals(domainId) || userId==null || "".equals(userId)
				|| orgId==null || "".equals(orgId) || userName==null || "".equals(userName)
				|| personId==null || "".equals(personId)){
			// session失效或未指定联系人，不删除数据
			return null;
		}
		
		Long id=new Long(personId);
		
		PersonOwnBD bd=new PersonOwnBD();
		
		// The record is loaded before deletion so that fromOrg_employee can still be read once the
		// row is gone.
		PersonPO po = bd.load(id+"");
		
		//删除个人联系人的时候，同时删除群组同步的信息
		String[] idArr=personId.split(",");
		GroupBD gbd = new GroupBD();
		try {
			gbd.delLinkmanSyncGroup(idArr,userId+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
        result=bd.deletePerson(id);
        if("true".equals(result)){
           // When the deleted contact was copied from an employee, that employee's copyToMyLinkman
           // flag is set back to "0". This runs only after a successful delete.
           String empId = po.getFromOrg_employee();
           if(!"".equals(empId) && empId!=null){
              PersonInnerBD innerbd=new PersonInnerBD();
              EmployeeVO emp = innerbd.loadInnerPerson(Long.parseLong(empId));
              emp.setCopyToMyLinkman("0");
              innerbd.updateInnerPerson(emp);
           }
        }
        

		if ("true".equals(result)) {
			printResult("success");
		}
		return null;
	} 
	
	/**
	 * 当前用户能否修改、删除该联系人：公共联系人按公共联系人管理权限的范围，个人联系人限创建人
	 */
	private boolean canManagePerson(PersonPO po, Long userId, Long orgId) {
		// Contacts whose class type is not 1, and unloaded ones, may be changed only by their
		// creator, and a null record always gives false. Class-type-1 contacts follow the current
		// user's public manager scope.
		if (po == null || po.getLinkManClass() == null || !"1".equals(po.getLinkManClass().getClassType() + "")) {
			return po != null && userId.equals(po.getCreatedEmpId());
		}
		PersonOwnBD bd = new PersonOwnBD();
		// The scope map is dereferenced directly, so getPublicPersonManagerRightScope is expected
		// to return a map here.
		Map<String, String> scope = bd.getPublicPersonManagerRightScope(userId + "", orgId + "");
		return "1".equals(bd.checkUserRightOfPublicPersonManager(scope.get("scopeType"), scope.get("orgRange"), userId + "",
				orgId + "", po.getCreatedEmpId() + "", po.getCreatedOrg() + ""));
	}
	
	/**
	 * 批量删除联系人
	 * */
	public String batchDeletePerson(){
		if (classType != null && "public".equals(classType)) {
			if (!judgeCallRight("", PERSON_PUBLIC_MANAGE_RIGHT)) {
				return "noright";
			}
		}

		String result="false";
		Long domainId=CommonUtils.getSessionDomainId(request);
		Long userId=CommonUtils.getSessionUserId(request);
		Long orgId=CommonUtils.getSessionOrgId(request);
		String userName=CommonUtils.getSessionUserName(request);
		List emplist=new ArrayList();
		PersonOwnBD bd=new PersonOwnBD();
		
		if(domainId==null || "".equals(domainId) || userId==null || "".equals(userId)
				|| orgId==null || "".equals(orgId) || userName==null || "".equals(userName)){
			// session失效，无权限删除数据
			return null;
		}
		
		// ids is a comma list, and a trailing comma is trimmed, so "3,5," becomes "3,5".
		String ids=request.getParameter("ids")==null?"":request.getParameter("ids").toString();
		
		if (ids != null && !"".equals(ids)) {
			if (ids.endsWith(",")) {
				ids = ids.substring(0, ids.length() - 1);
			}
			String[] idArr = ids.split(",");
			// Every id is checked before anything changes, and one failure returns "noright" with
			// nothing deleted and no group sync touched.
			for (int j = 0; j < idArr.length; j++) {
				if (!canManagePerson(bd.load(idArr[j]), userId, orgId)) {
					return "noright";
				}
			}
			//删除个人联系人的时候，同时删除群组同步的信息
			GroupBD gbd = new GroupBD();
			try {
				gbd.delLinkmanSyncGroup(idArr,userId+"");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Linked employees are collected before the batch delete, because their ids are read
			// from the contact rows that the delete removes.
			for(int j=0;j<idArr.length;j++){
				PersonPO po = bd.load(idArr[j]+"");
				String empId = po.getFromOrg_employee();
				if(!"".equals(empId) && empId!=null){
			        PersonInnerBD innerbd=new PersonInnerBD();
			        EmployeeVO emp = innerbd.loadInnerPerson(Long.parseLong(empId));
			        emplist.add(emp);
				}
			}
			// The trimmed comma list is handed to the BD in a single call.
			result=bd.batchDeletePerson(ids);
		}
		
		if ("true".equals(result)) {
	        // Employees' copyToMyLinkman flags are reset only when the batch delete returned
	        // "true".
	        if(emplist!=null && emplist.size()>0){
	        	for(int k=0;k<emplist.size();k++){
	        		PersonInnerBD innerbd=new PersonInnerBD();
	        		EmployeeVO emp = (EmployeeVO)emplist.get(k);
	        		emp.setCopyToMyLinkman("0");
	        		innerbd.updateInnerPerson(emp);
	        	}
	        }
			
			printResult("success");
		}
		
		return null;
	} 
	
	/**
	 * 导出联系人
	 * */
    public String excelExport(){
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String orgIdStr = CommonUtils.getSessionOrgIdString(request);

		// With a missing session value nothing is written to the response.
		if (domainId != null && !"".equals(domainId) && userId != null && !"".equals(userId) && orgId != null
				&& !"".equals(orgId)) {
			// 直接按查询条件查出所有的数据，无须管分页情况
			StringBuffer hql_s = new StringBuffer();
			hql_s.append("po.linkManName, po.linkManSex, po.linkManUnit, po.linkManEmail, po.linkManEmail2, ");
			hql_s.append("po.linkManEmail3, poo.className, po.linkManAddress, po.bussinessPhone, po.mobilePhone, ");
			hql_s.append("po.fixedPhone ");
			hql_s.append("");

			StringBuffer hql_f = new StringBuffer("com.cytenia.ezoffice.personalwork.person.po.PersonPO po ");
			hql_f.append(", po.linkManClass poo ");

			StringBuffer hql_w = new StringBuffer();
			Map varMap = new HashMap();
			hql_w.append("where 1=1 and po.domainId=").append(domainId).append(" ");
			hql_w.append("");

			PersonOwnBD bd = new PersonOwnBD();
			hql_w.append(bd.createPersonClassBasicQueryHql(classType, domainId, userId, orgId, orgIdStr));
			hql_w.append("");

			if (queryPersonName != null && !"".equals(queryPersonName)) {
				hql_w.append(" and po.linkManName like :queryPersonName ");
				varMap.put("queryPersonName", "%" + queryPersonName + "%");
			}
			if (queryPersonSex != null && !"".equals(queryPersonSex)) {
				hql_w.append(" and po.linkManSex =:queryPersonSex ");
				varMap.put("queryPersonSex", queryPersonSex);
			}
			if (queryPersonUnit != null && !"".equals(queryPersonUnit)) {
				hql_w.append(" and po.linkManUnit like :queryPersonUnit ");
				varMap.put("queryPersonUnit", "%" + queryPersonUnit + "%");
			}
			if (queryPersonEmail != null && !"".equals(queryPersonEmail)) {
				hql_w.append(" and ( po.linkManEmail like :queryPersonEmail");
				hql_w.append("    or po.linkManEmail2 like :queryPersonEmail");
				hql_w.append("    or po.linkManEmail3 like :queryPersonEmail ) ");
				varMap.put("queryPersonEmail", "%" + queryPersonEmail + "%");
			}
			if (queryPersonBPhone != null && !"".equals(queryPersonBPhone)) {
				hql_w.append(" and po.bussinessPhone like :queryPersonBPhone ");
				varMap.put("queryPersonBPhone", "%" + queryPersonBPhone + "%");
			}
			if (queryPersonMPhone != null && !"".equals(queryPersonMPhone)) {
				hql_w.append(" and po.mobilePhone like :queryPersonMPhone ");
				varMap.put("queryPersonMPhone", "%" + queryPersonMPhone + "%");
			}
			if (queryPersonAddress != null && !"".equals(queryPersonAddress)) {
				hql_w.append(" and ( po.linkManCountry like :queryPersonAddress");
				hql_w.append("    or po.linkManState like :queryPersonAddress");
				hql_w.append("    or po.linkManCounty like :queryPersonAddress");
				hql_w.append("    or po.linkManAddress like :queryPersonAddress ) ");
				varMap.put("queryPersonAddress", "%" + queryPersonAddress + "%");
			}
			// Unlike list, the class filter here is an equality test on poo.id.
			if (queryPersonClassId != null && !"".equals(queryPersonClassId)) {
				hql_w.append(" and poo.id =:queryPersonClassId ");
				varMap.put("queryPersonClassId", queryPersonClassId);
			} else if (queryPersonClassName != null && !"".equals(queryPersonClassName)) {
				hql_w.append(" and poo.className like :queryPersonClassName ");
				varMap.put("queryPersonClassName", "%" + queryPersonClassName + "%");
			}
			if (queryCreateEmpName != null && !"".equals(queryCreateEmpName)) {
				hql_w.append(" and ( po.createdEmpName like :queryCreateEmpName");
				hql_w.append("    or po.createUserNames like :queryCreateEmpName ) ");
				varMap.put("queryCreateEmpName", "%" + queryCreateEmpName + "%");
			}

			// 处理排序问题
			String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
					.getParameter("orderByFieldName") : "";
			String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType")
					: "";
			// 排序字段与方向只接受合法值，防止HQL注入
			if (!orderByFieldName.matches("\\w+")) {
				orderByFieldName = "";
			}
			if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
				orderByType = "";
			}

			StringBuffer hql_o = new StringBuffer();
			hql_o.append(" order by ");
			if (orderByFieldName != null && !"".equals(orderByFieldName)) {
				if ("className".equals(orderByFieldName)) {
					hql_o.append(" poo.").append(orderByFieldName).append(" ").append(orderByType);
				} else {
					hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
				}
			} else {
				hql_o.append(" po.id desc ");
			}

			// All matches are fetched in one page of up to 999999 rows, starting at page 1.
			Page page = PageFactory
					.getHibernatePage(hql_s.toString(), hql_f.toString(), hql_w.toString(), hql_o.toString());
			page.setPageSize(999999);
			page.setCurrentPage(1);
			page.setVarMap(varMap);
			List list = page.getResultList();
			List excelList = renderExportList(list);
			// The sheet title follows classType: public contacts get the public title and
			// everything else the personal one.
			String excelTitle = "我的联系人";
			if (classType != null && "public".equals(classType)) {
				excelTitle = "公共联系人";
			}

			// Each entry gives a header text and a cell type. The header order must match the
			// columns produced by renderExportList.
			String[][] excelArr = { { "姓名", "String", "" }, { "性别", "String", "" }, { "单位", "String", "" },
					{ "电子邮件1", "String", "" }, { "电子邮件2", "String", "" }, { "电子邮件3", "String", "" },
					{ "联系人分类", "String", "" }, { "地址", "String", "" }, { "商务电话", "String", "" },
					{ "手机", "String", "" }, { "住宅电话", "String", "" } };
			ExcelExport excelExport = new ExcelExport();
			excelExport.dataToExcel(response, excelTitle, excelArr, excelList);
		}

		return null;
	}
    
    /**
     * 处理导出数据，列顺序与导出表头一致
     * */
    private List<String[]> renderExportList(List<Object[]> list) {
    	// Converts export rows into 11-column string arrays, replacing nulls with "" and the sex
    	// code with text.
    	List<String[]> resList = new ArrayList<String[]>();
    	if (list != null && list.size() > 0) {
    		String[] _obj;
    		Object[] obj;
    		for (int i = 0, listSize = list.size(); i < listSize; i++) {
    			obj = list.get(i);
    			_obj = new String[11];
    			
    			_obj[0] = obj[0] == null ? "" : obj[0].toString();
    			// Sex code "0" becomes 男, "1" becomes 女, and anything else, including null,
    			// becomes 无.
    			if (obj[1] != null && "0".equals(obj[1].toString())) {
    				_obj[1] = "男";
    			} else if (obj[1] != null && "1".equals(obj[1].toString())) {
    				_obj[1] = "女";
    			} else {
    				_obj[1] = "无";
    			}
    			_obj[2] = obj[2] == null ? "" : obj[2].toString();
    			_obj[3] = obj[3] == null ? "" : obj[3].toString();
    			_obj[4] = obj[4] == null ? "" : obj[4].toString();
    			_obj[5] = obj[5] == null ? "" : obj[5].toString();
    			_obj[6] = obj[6] == null ? "" : obj[6].toString();
    			_obj[7] = obj[7] == null ? "" : obj[7].toString();
    			_obj[8] = obj[8] == null ? "" : obj[8].toString();
    			_obj[9] = obj[9] == null ? "" : obj[9].toString();
    			_obj[10] = obj[10] == null ? "" : obj[10].toString();
    			
    			resList.add(_obj);
    		}
    		return resList;
    	} else {
    		return resList;
    	}
    }
    
    /**
     * 导入联系人
     * */
    public String excelImport() {
    	Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);

		if (domainId != null && !"".equals(domainId) && userId != null && !"".equals(userId) && orgId != null
				&& !"".equals(orgId)) {
			// fileName names a workbook already uploaded. An empty name skips the import and
			// prints nothing.
			String filename = request.getParameter("fileName") == null ? "" 
					: request.getParameter("fileName").toString();
			
			try {
				File file = null;
				if (!"".equals(filename)) {
					// 上传文件按文件名前6位（年月）分目录存放
					String year_month = filename.substring(0, 6);
					String importBase = request.getRealPath("/upload/fileimport");
					String filePath = importBase +"/"
							+ year_month +"/"+ filename;
					file = new File(filePath);
					// A name resolving outside the import folder is dropped, and a missing file or
					// a path that is not a regular file also skips the import silently.
					if (!isInsideDir(new File(importBase), file)) {
						file = null;
					}
				}
				
				if (file != null && file.isFile()) {
					PersonOwnBD bd = new PersonOwnBD();
					
					InputStream in = new FileInputStream(file);
					Workbook rwb = Workbook.getWorkbook(in);
					Sheet sheet = rwb.getSheet(0);
					
					int colCount = sheet.getColumns();
					int rowCount = sheet.getRows();
					
					// 判断导入excel的模版是否正确
					StringBuffer sbTitle = new StringBuffer();
					for (int col = 0; col < colCount; col++) {
						sbTitle.append(col == 0 ? "" : ",").append(sheet.getCell(col, 0).getContents());
					}
					String correctTitleStr = "姓名,生日,英文名,性别,职务,职业,单位,部门,商务电话,商务传真,手机,住宅电话,"
							+ "国家,省/市/自治区,市、县,地址,电子邮件1,电子邮件2,电子邮件3,网页地址,邮政编码,联系人分类,简介";
					
					if (sbTitle.toString().indexOf(correctTitleStr) == 0) {
						PersonClassBD pcBD = new PersonClassBD();
						// Classes are keyed by name for classType. A null map means there are no
						// classes to assign, so the import stops with a prompt.
						Map<String, PersonClassPO> cMap = pcBD.getPersonClassPoMap(domainId, userId, orgId, classType, "name");
						if (cMap != null) {
							int iCnt = 0;
							StringBuffer error = new StringBuffer("");
							PersonPO po = null;
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
							// Data starts at sheet row 1, below the header. Row numbers recorded
							// in error are these zero-based sheet indexes.
							for (int row = 1; row < rowCount; row++) {
								po = new PersonPO();
								
								// A row with a blank name, or with a class name (column 21) not
								// found in cMap, is recorded in error and skipped.
								String linkManName = sheet.getCell(0, row).getContents();
								if ("".equals(linkManName.trim())) {
									error.append(row).append(",");
									continue;
								}
								
								String className = sheet.getCell(21, row).getContents();
								if (className == null || "".equals(className) || cMap.get(className) == null) {
									error.append(row).append(",");
									continue;
								}
								po.setLinkManClass(cMap.get(className));
								po.setLinkManName(sheet.getCell(0, row).getContents());
								// Birthdays must be yyyy/MM/dd. A parse failure throws out of the
								// loop and reports 导入失败！, while rows already added stay stored.
								String birth = sheet.getCell(1, row).getContents();
								if (birth != null && !"".equals(birth)) {
									po.setLinkManBirth(sdf.parse(birth));
								}
								po.setLinkManEnName(sheet.getCell(2, row).getContents());
								String sex = sheet.getCell(3, row).getContents();
								// Only the exact text 男 maps to "0"; every other value, including
								// an empty cell, becomes "1".
								po.setLinkManSex("男".equals(sex) ? "0" : "1");
								po.setLinkManDuty(sheet.getCell(4, row).getContents());
								po.setLinkManProfession(sheet.getCell(5, row).getContents());
								po.setLinkManUnit(sheet.getCell(6, row).getContents());
								po.setLinkManDepart(sheet.getCell(7, row).getContents());
								po.setBussinessPhone(sheet.getCell(8, row).getContents());
								po.setBussinessFax(sheet.getCell(9, row).getContents());
								po.setMobilePhone(sheet.getCell(10, row).getContents());
								po.setFixedPhone(sheet.getCell(11, row).getContents());
								po.setLinkManCountry(sheet.getCell(12, row).getContents());
								po.setLinkManState(sheet.getCell(13, row).getContents());
								po.setLinkManCounty(sheet.getCell(14, row).getContents());
								po.setLinkManAddress(sheet.getCell(15, row).getContents());
								po.setLinkManEmail(sheet.getCell(16, row).getContents());
								po.setLinkManEmail2(sheet.getCell(17, row).getContents());
								po.setLinkManEmail3(sheet.getCell(18, row).getContents());
								po.setLinkManWebUrl(sheet.getCell(19, row).getContents());
								po.setLinkManPostZip(sheet.getCell(20, row).getContents());
								po.setLinkManDescribe(sheet.getCell(22, row).getContents());
								// Imported contacts always get viewScope "-1", and their creator
								// fields come from the session. createUserIds is wrapped in $
								// signs.
								po.setViewScope("-1");
								po.setDomainId(domainId.toString());
								po.setCreateUserIds("$" + userId.toString() +"$");
								po.setCreateUserNames(userName +",");
								po.setCreatedEmpId(userId);
								po.setCreatedEmpName(userName);
								// The contact type follows the requested classType and not the
								// class found in the sheet.
								po.setLinkManType(Byte.parseByte("public".equals(classType) ? "1" : "0"));  
								po.setCreatedOrg(orgId);
								bd.add(po,null);
								iCnt++;
							}
							// Success needs every data row imported. For example, with 5 sheet
							// rows of which row 3 is rejected, iCnt is 3 against 4 and the reply
							// names rows "3,".
							if (iCnt == (rowCount - 1)) {
								printJsonResult("success");
							} else {
								printJsonResult("第"+ error.toString() +"行数据存在问题未导入，其它行数据导入成功。");
							}
						} else {
							printJsonResult("请先到分类管理添加类别！");
						}
					} else {
						printJsonResult("请选择正确的导入模板！");
					}
					
					// The workbook, the stream and the uploaded file are released only on this
					// path. The file is deleted whether or not all rows imported.
					rwb.close();
					in.close();
					file.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
				printJsonResult("导入失败！");
			}
		}
    	return null;
    }
    
    /**
     * 查询json省（州）信息
     * @return
     */
    public String loadStateListJson() {
    	// The state list is returned as the JSON string the BD builds. A missing domain or an
    	// empty countryName prints nothing.
    	Long domainId = CommonUtils.getSessionDomainId(request);
    	if (domainId != null && !"".equals(domainId)) {
    		
    		String countryName = request.getParameter("countryName") == null ? ""
					: request.getParameter("countryName").toString();
    		
    		if (!"".equals(countryName)) {
    			PersonOwnBD bd = new PersonOwnBD();

    			String strJson = bd.getStateListByCountryNameJson(countryName);
    			
    			printJsonResult(strJson);
    		}

    	}
    	
    	return null;
    }
    
    /**
     * 查询json住址（市/县）信息
     * @return
     */
    public String loadCityListJson() {
    	// Both countryName and stateName must be non-empty, otherwise nothing is printed and the
    	// page gets no city list.
    	Long domainId = CommonUtils.getSessionDomainId(request);
    	if (domainId != null && !"".equals(domainId)) {
    		
    		String countryName = request.getParameter("countryName") == null ? ""
					: request.getParameter("countryName").toString();
    		String stateName = request.getParameter("stateName") == null ? ""
					: request.getParameter("stateName").toString();
    		
    		if (!"".equals(countryName) && !"".equals(stateName)) {
    			PersonOwnBD bd = new PersonOwnBD();

    			String strJson = bd.getCityListByCountryStateNameJson(countryName, stateName);
    			
    			printJsonResult(strJson);
    		}

    	}
    	
    	return null;
    }
    
    /**
     * 判断文件是否位于指定目录之下
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
    	// Canonical paths resolve "." and ".." segments and symbolic links, so a file name such as
    	// "../x" is compared by where it really points.
    	String base = dir.getCanonicalPath();
    	String path = file.getCanonicalPath();
    	// A separator is appended before the prefix test, so for a dir of /a/upload the file
    	// /a/upload2/x fails while /a/upload/x passes.
    	return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }
    
    /**
     * 查找照片所在路径：先找上传根目录，再找按年月划分的子目录，都没有时返回默认图片
     */
    private String ajustLivingImgUrl(String fileName){
    	// An empty name goes straight to the placeholder. Otherwise the root folder is tried
    	// first, then the subfolder named by the first six characters of the file name. A name
    	// shorter than six characters that is missing from the root makes substring throw.
    	if(!"".equals(fileName)){
    		ServletContext application = request.getSession().getServletContext();
        	File file=new File(application.getRealPath("/")+"/upload/peopleinfo/"+fileName);
        	if(file.exists()){
        		return "/upload/peopleinfo/"+fileName;
        	}else{
        		String date=fileName.substring(0, 6);
            	file=new File(application.getRealPath("/")+"/upload/peopleinfo/"+date+"/"+fileName);
        		if(file.exists()){
            		return "/upload/peopleinfo/"+date+"/"+fileName;
            	}
        	}
    	}
		return "/images/noliving.gif";
    }
}
