/*
 * Struts action for contacts: list builds a paged JSON list from four HQL fragments (select, from,
 * where, order by) filled from bound query fields and request parameters, and excelExport reuses
 * the same filters to write every match to a spreadsheet. The form actions put class, country,
 * state and city lists into request attributes and return a view name, while the save, update and
 * delete actions change records through PersonOwnBD and answer with printResult. Request
 * parameters bind to the fields before each call, so classType and the query and form fields are
 * state shared across methods. canManagePerson gates changes, and ajustLivingImgUrl turns stored
 * photo names into URLs.
 */
package com.cytenia.ezoffice.personalwork.person.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.PropertiesUtil;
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
import com.cytenia.org.common.util.SysSetupReader;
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
 * <p>
 * 功能：联系人管理 action 类
 * </p>
 */
public class PersonOwnAction extends BaseActionSupport {

    private static final long serialVersionUID = 1L;
    
    private static Logger logger=Logger.getLogger(PersonOwnAction.class.getName());
    
    /**
     * Passed to judgeCallRight, to the JSON writer in list and to the verify-code encoder in
     * savePerson, so changing it affects all three.
     */
    public static final String MODULE_CODE = "PersonOwnAction";
    // 公共联系人管理权限
    private static final String PERSON_PUBLIC_MANAGE_RIGHT = "08*01*02";
    // 公共联系人分类管理权限
    private static final String PERSONCLASS_PUBLIC_MANAGE_RIGHT = "08*02*02";
    
    

    /**
     * 个人信息.
     */
    private PersonPO person;
    /**
     * Id of the contact to open or delete; it is parsed with new Long, so a non-numeric value
     * throws NumberFormatException in modiPerson, viewPerson and deletePerson.
     */
    private String personId;
    /**
     * 联系人类型. <option value="private">我的联系人</option> <option
     * value="inner">内部联系人</option> <option value="public">公共联系人</option>
     */
    private String classType;

    /**
     * 查询条件. 联系人姓名.
     */
    private String queryPersonName;
    /**
     * 查询条件. 性别.
     */
    private String queryPersonSex;
    /**
     * 查询条件. 单位 .
     */
    private String queryPersonUnit;
    /**
     * 查询条件. Email.
     */
    private String queryPersonEmail;
    /**
     * 查询条件. 商务电话.
     */
    private String queryPersonBPhone;
    /**
     * 查询条件. 手机号码.
     */
    private String queryPersonMPhone;
    /**
     * 查询条件. 住宅地址.
     */
    private String queryPersonAddress;
    /**
     * 查询条件. 分类Id.
     */
    private String queryPersonClassId;
    /**
     * 查询条件. 分类名称.
     */
    private String queryPersonClassName;
    /**
     * 查询条件. 更新人.
     */
    private String queryCreateEmpName;

    /**
     * 联系人信息表单. 生日.
     */
    private String formPersonBirthday;
    /**
     * 联系人信息表单. 选择的分类Id.
     */
    private String formPersonClassId;
    /**
     * 联系人信息表单. 查看范围标识. 0，整个企业 1，指定范围
     */
    private String formViewRangeFlag;
    /**
     * 联系人信息表单. 查看范围人员或部门id列表.
     */
    private String formViewRangeIds;
    /**
     * 联系人信息表单. 查看范围人员或部门名称列表.
     */
    private String formViewRangeNames;
    

    /**
     * 标识是否关联模块（0：非关联模块，1：关联模块）
     */
    private String relationFlag;
    /**
     * 关联动作（add：添加，view：查看）
     */
    private String relationType;
    /**
     * 关联的信息id
     */
    private String moduleType;
    /**
     * 关联模块类型
     */
    private String relationModule;
    /**
     * 关联信息的infoId
     */
    private String relationInfoId;
    /**
     * 关联的实际资源地址
     */
    private String relationIFrame;
    
    /**
     * Struts fills these three arrays by position for the upload field named image; savePerson and
     * updatePerson save image[i] under the base name of imageFileName[i].
     */
    private File[] image;
    private String[] imageFileName;
	private String[] imageContentType;
	
	private String formPhotoRealName;
	/**
	 * Stored as the contact's photo file name: savePerson always writes it, even when null, while
	 * updatePerson writes it only when it is non-null.
	 */
	private String formPhotoSaveName;
	
	 public String getFormPhotoRealName() {
			return formPhotoRealName;
		}

		public void setFormPhotoRealName(String formPhotoRealName) {
			this.formPhotoRealName = formPhotoRealName;
		}

		public String getFormPhotoSaveName() {
			return formPhotoSaveName;
		}

		public void setFormPhotoSaveName(String formPhotoSaveName) {
			this.formPhotoSaveName = formPhotoSaveName;
		}


	public File[] getImage() {
		return image;
	}

	public void setImage(File[] image) {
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
	 * Answers an AJAX request with one page of contacts as JSON and returns null, so Struts
	 * renders no result. The where clause starts with the domain and the class-type clause from
	 * PersonOwnBD, then each non-empty query field adds an AND condition with a named parameter in
	 * varMap; the page rows are reshaped by renderList before being written.
	 */
	public String list() throws Exception {
    	
        logger.debug("查询 联系人 列表开始");
        // A missing or empty classType falls back to private, and the field keeps that value for
        // renderList, which reads it again per row.
        if("".equals(classType) || classType==null){
       	 classType = "private";
        }
      
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        
        String orgIdStr = CommonUtils.getSessionOrgIdString(request);
        // An absent pinyin parameter becomes empty and adds no condition below.
        String pinyin = request.getParameter("pinyin")== null ? "" : request.getParameter("pinyin");
        logger.debug("========pinyin:"+pinyin);

        // 组装 p - f - w - o 四个条件
        // personPO 对应 p_personId, linkManName, linkManSex, linkManUnit, linkManEmail,
        // linkManEmail2, linkManEmail3, linkManAddress, bussinessPhone, mobilePhone,
        // fixedPhone, createdEmpId, createdOrg, personClassPO.id, personClassPO.className
        // p_f 
        StringBuffer hql_s = new StringBuffer();
        // Sixteen columns whose positions 0 to 15 renderList reads by index: 11 and 12 are the
        // creator and creating org for the rights check, 13 and 14 the class id and name, 15 the
        // photo name. Adding or moving a column means updating renderList too.
        hql_s.append("po.id, po.linkManName, po.linkManSex, po.linkManUnit, po.linkManEmail, ");
        hql_s.append("po.linkManEmail2, po.linkManEmail3, po.linkManAddress, po.bussinessPhone, po.mobilePhone, ");
        hql_s.append("po.fixedPhone, po.createdEmpId, po.createdOrg, poo.id, poo.className,po.linkManLivingPhoto ");
        StringBuffer hql_f = new StringBuffer(
                "com.cytenia.ezoffice.personalwork.person.po.PersonPO po ");
        // Joining po.linkManClass as poo with a comma is an inner join, so contacts without a
        // class never appear in the list.
        hql_f.append(", po.linkManClass poo ");
        // p_w
        StringBuffer hql_w = new StringBuffer();
        Map varMap = new HashMap();
        // domainId comes from the session as a Long and is appended as a literal; every value
        // typed by the user goes through varMap parameters instead.
        hql_w.append("where 1=1 and po.domainId=").append(domainId).append(" ");
        
		// The class-type clause is appended right after the domain condition, so every later
		// filter can only narrow what it allows.
		PersonOwnBD bd = new PersonOwnBD();
		// 拼接标准查询hql语句
		hql_w.append(bd.createPersonClassBasicQueryHql(classType, domainId,
				userId, orgId, orgIdStr));
		
		  //判断模块关联action为查看，进行对应显示列表（relationFlag=1即为当前jsp中的关联标记为1，关联动作，关联业务id，关联模块id）
	    if(relationFlag !=null&& "1".equals(relationFlag) && relationType !=null&& "view".equals(relationType) && relationInfoId != null && !"".equals(relationInfoId)){
	    	// Taken only when relationFlag is 1, relationType is view and relationInfoId is set:
	    	// joining RelationDataPO limits the list to contacts whose id appears as
	    	// relationInfoId for the given infoId, moduleType and relation object type.
	    	hql_f.append(", com.cytenia.ezoffice.relation.po.RelationDataPO relpo ");
	    	hql_w.append(" and po.id=relpo.relationInfoId ");
	    	hql_w.append(" and relpo.infoId =:relationInfoId ");
	    	hql_w.append(" and relpo.moduleType =:moduleType ");
	    	hql_w.append(" and relpo.relationObjectType =:relationModule ");
	    	varMap.put("relationInfoId", relationInfoId);
	    	varMap.put("moduleType", moduleType);
	    	varMap.put("relationModule", relationModule);
	    	
	    }

		// 向标准查询hql语句中添加查询条件

        // p_w_queryPersonName
        if (queryPersonName != null && !"".equals(queryPersonName)) {
            // Substring match: a value of 'an' becomes the parameter '%an%'.
            hql_w.append(" and po.linkManName like :queryPersonName ");
            varMap.put("queryPersonName", "%" + queryPersonName + "%");
        }
        // p_w_queryPersonSex
        if (queryPersonSex != null && !"".equals(queryPersonSex)) {
            // Sex is compared exactly, not with like.
            hql_w.append(" and po.linkManSex =:queryPersonSex ");
            varMap.put("queryPersonSex", queryPersonSex);
        }
        // p_w_queryPersonUnit
        if (queryPersonUnit != null && !"".equals(queryPersonUnit)) {
            hql_w.append(" and po.linkManUnit like :queryPersonUnit ");
            varMap.put("queryPersonUnit", "%" + queryPersonUnit + "%");
        }
        // p_w_queryPersonEmail
        if (queryPersonEmail != null && !"".equals(queryPersonEmail)) {
            // One parameter is tested against all three email columns; a row passes if any of them
            // contains the value.
            hql_w.append(" and ( po.linkManEmail like :queryPersonEmail");
            hql_w.append("    or po.linkManEmail2 like :queryPersonEmail");
            hql_w.append("    or po.linkManEmail3 like :queryPersonEmail ) ");
            varMap.put("queryPersonEmail", "%" + queryPersonEmail + "%");
        }
        // p_w_queryPersonBPhone
        if (queryPersonBPhone != null && !"".equals(queryPersonBPhone)) {
            hql_w.append(" and po.bussinessPhone like :queryPersonBPhone ");
            varMap.put("queryPersonBPhone", "%" + queryPersonBPhone + "%");
        }
        // p_w_queryPersonMPhone
        if (queryPersonMPhone != null && !"".equals(queryPersonMPhone)) {
            hql_w.append(" and po.mobilePhone like :queryPersonMPhone ");
            varMap.put("queryPersonMPhone", "%" + queryPersonMPhone + "%");
        }
        // p_w_queryPersonAddress
        if (queryPersonAddress != null && !"".equals(queryPersonAddress)) {
            // Address search spans country, state, county and street address.
            hql_w.append(" and ( po.linkManCountry like :queryPersonAddress");
            hql_w.append("    or po.linkManState like :queryPersonAddress");
            hql_w.append("    or po.linkManCounty like :queryPersonAddress");
            hql_w.append("    or po.linkManAddress like :queryPersonAddress ) ");
            varMap.put("queryPersonAddress", "%" + queryPersonAddress + "%");
        }
        // p_w_queryPersonClassName type 1
        if (queryPersonClassId != null && !"".equals(queryPersonClassId)) {
            // A class id takes precedence over a class name. classIdString is matched as a token
            // wrapped in dollar signs: id 5 becomes '%$5$%', which matches a string containing
            // '$5$' but not one holding only '$15$'.
            hql_w.append(" and poo.classIdString like :queryPersonClassId ");
            varMap.put("queryPersonClassId", "%$" + queryPersonClassId + "$%");
        } else if (queryPersonClassName != null && !"".equals(queryPersonClassName)) {
            hql_w.append(" and poo.className like :queryPersonClassName ");
            varMap.put("queryPersonClassName", "%" + queryPersonClassName + "%");
        }
        // p_w_queryCreateEmpName
        if (queryCreateEmpName != null && !"".equals(queryCreateEmpName)) {
            // Matches either the single creator name or the createUserNames column.
            hql_w.append(" and ( po.createdEmpName like :queryCreateEmpName");
            hql_w.append("    or po.createUserNames like :queryCreateEmpName ) ");
            varMap.put("queryCreateEmpName", "%" + queryCreateEmpName + "%");
        }
        //pinyin查询条件
        //p_w_pinyin
        if (!"".equals(pinyin)) {
            // The same prefix is tried as typed and in lower case against ezoffice.FN_GetPY
            // applied to the name; 'Z' yields the parameters 'Z%' and 'z%'.
            hql_w.append(" and  ( ezoffice.FN_GetPY(po.linkManName) like :pinyin or ezoffice.FN_GetPY(po.linkManName) like :pinyin2 ) ");
           varMap.put("pinyin", pinyin+"%");
           varMap.put("pinyin2", pinyin.toLowerCase() + "%");
        }


        // 定义排序字段
        String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
                .getParameter("orderByFieldName")
                : "";
        // Both sort inputs come straight from the request and are appended into the HQL text as
        // strings, which is why the checks below narrow them.
        String orderByType = request.getParameter("orderByType") != null ? request
                .getParameter("orderByType")
                : "";
        // 排序字段和排序方式只允许合法值，防止hql注入
        if (!orderByFieldName.matches("\\w*")) {
            // A name with any character outside letters, digits and underscore is emptied and so
            // falls back to the default ordering below.
            orderByFieldName = "";
        }
        if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
            // Any direction other than asc or desc becomes empty, leaving the database's default
            // ascending order for the chosen field.
            orderByType = "";
        }

        // 组装hql语句 order by hql语句
        StringBuffer hql_o = new StringBuffer();
        hql_o.append(" order by ");
        if (orderByFieldName != null && !"".equals(orderByFieldName)) {
            // className sorts on the joined class and other names on the contact; on Oracle,
            // className and linkManName sort through nlssort with SCHINESE_PINYIN_M, elsewhere by
            // the plain column.
            if ("className".equals(orderByFieldName)) {
    			// 联系人的分类排序以及联系人名称排序支持拼音顺序
    			String databaseType = SystemCommon.getDatabaseType();
    		    // The database type is tested by substring, so any type string containing oracle
    		    // takes this branch.
    		    if (databaseType.indexOf("oracle")>=0 ){
    		    	hql_o.append(" nlssort(poo.className,'NLS_SORT=SCHINESE_PINYIN_M')").append(" ").append(orderByType);
    		    }else{
    		    	hql_o.append(" poo.").append(orderByFieldName).append(" ").append(orderByType);
    		    }
    		} else  if (("linkManName").equals(orderByFieldName)) {
    			// 联系人的分类排序以及联系人名称排序支持拼音顺序
    			String databaseType = SystemCommon.getDatabaseType();
    		    if (databaseType.indexOf("oracle")>=0 ){
    		    	hql_o.append(" nlssort(po.linkManName,'NLS_SORT=SCHINESE_PINYIN_M')").append(" ").append(orderByType);
    		    }else{
    		    	hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
    		    }
            }else {
                // Any other name is used as a PersonPO property exactly as given.
                hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
            }

        } else {
            // Without a sort field the highest ids come first.
            hql_o.append(" po.id ").append(" desc ");
        }
        
		int pageSize = CommonUtils.getUserPageSize(request);
        int currentPage = 0;
        if(request.getParameter("startPage") != null){
        	// startPage defaults to 0 when absent; a non-numeric value makes parseInt throw.
        	currentPage = Integer.parseInt(request.getParameter("startPage"));
        }
		// 创建分页bean
        Page page = PageFactory.getHibernatePage(hql_s.toString(), hql_f
                .toString(), hql_w.toString(), hql_o.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
        List list = page.getResultList();
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        // view lists the thirteen field names in the same order as the positions of each array
        // built by renderList, and both go to writeArrayJSON together, so the two orders must be
        // kept in step.
        StringBuffer view = new StringBuffer();
        // personId, linkManName, linkManSex, linkManUnit, linkManEmail,
        // linkManAddress, bussinessPhone, mobilePhone, fixedPhone, classId, className, canManage
        view.append("po.personId, po.linkManName, po.linkManSex, po.linkManUnit, po.linkManEmail, ");
        view.append("po.linkManAddress, po.bussinessPhone, po.mobilePhone, po.fixedPhone, poo.classId, ");
        view.append("poo.className, po.canManage ,po.linkManLivingPhoto "); 
        // 拼接扩展查询内容
        view.append("");
        // 组装json数据格式 rendertype:0,1
		List renList = renderList(list,userId.toString(),orgId.toString());
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(view.toString(), renList,"personId",MODULE_CODE);
		// The array is wrapped as {pager:{pageCount:n,recordCount:m},data:[...]}, with keys
		// unquoted as written here.
		json = "{pager:"
        	+ "{pageCount:" + pageCount + ",recordCount:" + recordCount + "}"
        	+ ",data:" + json + "}";
        printResult("success", json);
        logger.debug("查询 联系人 列表结束");
        return null;
    }
    
    /**
     * Turns each 16-column query row into a 13-string array for the JSON writer: nulls become
     * empty strings, the three emails merge into one and position 11 carries the canManage flag. A
     * null or empty list yields an empty list.
     */
    private List<String[]> renderList(List<Object[]> list,String userId, String orgId) {
    	// The domain selects the system settings that ajustLivingImgUrl reads for each photo.
    	Long domainId = CommonUtils.getSessionDomainId(request);
		List<String[]> renList = new ArrayList<String[]>();
		if (list != null && list.size() > 0) {
			PersonOwnBD bd = new PersonOwnBD();
			String scopeType = "";
			String orgRange = "";
			// The public management scope is fetched once per page, not once per row, and reused
			// for every row's check; when the map is null both values stay empty.
			if ("public".equals(classType)) {
				// 获取公共联系人当前登录人管理权限
				Map<String, String> scopeMap = bd.getPublicPersonManagerRightScope(
						userId, orgId);
				if (scopeMap != null) {
					scopeType = scopeMap.get("scopeType") == null ? "" : scopeMap
							.get("scopeType").toString();
					orgRange = scopeMap.get("orgRange") == null ? "" : scopeMap.get(
							"orgRange").toString();
				}
			}
			// 0 personId,1 linkManName, 2 linkManSex, 3 linkManUnit, 4 linkManEmail,
			// 5 linkManAddress, 6 bussinessPhone, 7 mobilePhone, 8 fixedPhone, 9
			// classId, 10 className, 11 canManage, 12 linkManLivingPhoto
			int listSize = list.size();
			for (int i = 0; i < listSize; i++) {
				Object[] obj = list.get(i);
				String[] _obj = new String[13];
				_obj[0] = obj[0] == null ? "" : obj[0].toString();//personId

				_obj[1] = obj[1] == null ? "" : obj[1].toString();//linkManName

				_obj[2] = obj[2] == null ? "" : obj[2].toString();//linkManSex

				_obj[3] = obj[3] == null ? "" : obj[3].toString();//linkManUnit

				// Each non-empty email gets a trailing semicolon and empty ones are skipped:
				// emails 'a@x', '' and 'c@y' give 'a@x;c@y;'.
				_obj[4] = (obj[4] == null || "".equals(obj[4].toString())) ? ""
						: (obj[4].toString() + ";");// linkManEmail 1
				_obj[4] += (obj[5] == null || "".equals(obj[5].toString())) ? ""
						: (obj[5].toString() + ";");// linkManEmail 2
				_obj[4] += (obj[6] == null || "".equals(obj[6].toString())) ? ""
						: (obj[6].toString() + ";");// linkManEmail 3
				
				_obj[5] = obj[7] == null ? "" : obj[7].toString();//linkManAddress

				_obj[6] = obj[8] == null ? "" : obj[8].toString();//bussinessPhone

				_obj[7] = obj[9] == null ? "" : obj[9].toString();//mobilePhone

				_obj[8] = obj[10] == null ? "" : obj[10].toString();//fixedPhone

				// Row positions 11 and 12 are skipped here and read below as creator and creating
				// org.
				_obj[9] = obj[13] == null ? "" : obj[13].toString();//classId

				_obj[10] = obj[14] == null ? "" : obj[14].toString();//className
				
				String createUserId = obj[11] == null ? "" : obj[11].toString();
				String createOrgId = obj[12] == null ? "" : obj[12].toString();
				// Contacts outside public lists are always reported as manageable here;
				// updatePerson and deletePerson still apply canManagePerson to the stored record.
				_obj[11] = "1";
				// For public lists the BD compares the current user and org with the row's creator
				// and org under the scope fetched above and returns the flag string.
				if ("public".equals(classType)) {
					// 设定是否包含修改和删除权限
					_obj[11] = bd.checkUserRightOfPublicPersonManager(scopeType, orgRange,
							userId, orgId, createUserId, createOrgId);
				}
				String linkManLivingPhoto = "";
				// Index 15 is the stored photo file name; null stays empty.
				if(obj[15]!=null) linkManLivingPhoto=obj[15].toString();
				ConfigReader.getFileServer(request.getRemoteAddr());
				_obj[12] = this.ajustLivingImgUrl(domainId, linkManLivingPhoto);
				// The list placeholder replaces the no-photo image only when the whole URL equals
				// '/images/noliving.gif', which happens when the prefix from ajustLivingImgUrl is
				// empty.
				if("/images/noliving.gif".equals(_obj[12])) _obj[12] = "/defaultroot/images/p1.jpg";
				renList.add(_obj);
			}
			return renList;
		} else {
			return renList;
		}
	}

    /**
     * 联系人列表分类界面
     * 
     * @return
     */
    public String personList() {

        // Session values are checked first; if any is missing, null is returned and no view
        // renders.
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        String userName = CommonUtils.getSessionUserName(request);
        // 判断session信息是否存在
        if (domainId == null || "".equals(domainId) || userId == null
                || "".equals(userId) || orgId == null || "".equals(orgId)
                || userName == null || "".equals(userName)) {
            return null;
        } else {
            if (classType != null && "public".equals(classType)) {
                // For public lists, ManagerBD is asked for both the contact and class management
                // rights, and the results reach the page as the strings 'true' or 'false'.
                ManagerBD mBD = new ManagerBD();
                boolean hasManageRight = mBD.hasRight(userId.toString(), PERSON_PUBLIC_MANAGE_RIGHT);
                request.setAttribute("hasManageRight", hasManageRight + "");
                boolean hasClassManageRight = mBD.hasRight(userId.toString(), PERSONCLASS_PUBLIC_MANAGE_RIGHT);
                request.setAttribute("hasClassManageRight", hasClassManageRight + "");
            }
            PersonClassBD pcBD = new PersonClassBD();
            // The class list is filtered by classType as given; unlike list, no private default is
            // applied here.
            List personClassList = pcBD.getPersonClassInfoList(domainId, userId,
                    orgId, classType);
            request.setAttribute("personClassList", personClassList);

            return "personList";
        }
    }

    /**
     * 新增联系人信息界面
     * 
     * @return
     */
    public String addPerson() {

    	// Adding a public contact needs the public management right, checked before the session is
    	// read; other class types need no right here.
    	if(classType != null && "public".equals(classType)) {
    		// 判断登录人是否具有公共联系人管理权限
    		if(!judgeCallRight("", PERSON_PUBLIC_MANAGE_RIGHT)){
    			return "noright";
    		}
    	}
        
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        // 判断session信息是否存在
        if (domainId == null || "".equals(domainId) || userId == null
                || "".equals(userId) || orgId == null || "".equals(orgId)) {
            // Missing session data returns null before any form state is set.
            return null;
        } else {

            // 设置默认生日日期为当前日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cI = Calendar.getInstance();
            // A new contact starts with today's date as birthday, in the yyyy-MM-dd form that
            // savePerson parses back.
            this.formPersonBirthday = sdf.format(cI.getTime());

            PersonClassBD pcBD = new PersonClassBD();
            List personClassList = pcBD.getPersonClassInfoList(domainId, userId,
                    orgId, classType);
            request.setAttribute("personClassList", personClassList);

            PersonOwnBD bd = new PersonOwnBD();
            // Only the country list is set for a new form; unlike modiPerson, no state or city
            // list is loaded.
            List personCountryList = bd.getPersonCountryList();
            request.setAttribute("personCountryList", personCountryList);

            return "addPerson";
        }
    }

    /**
     * 修改联系人信息界面
     * 
     * @return
     */
    public String modiPerson() {

    	// 联系人修改删除只有权限控
		if(classType != null && "public".equals(classType)) {
			// 判断登录人是否具有公共联系人管理权限
			if(!judgeCallRight(MODULE_CODE,PERSON_PUBLIC_MANAGE_RIGHT)){
				return "noright";
			}
		}
		// Private contacts are checked against MODULE_CODE alone; any classType other than public
		// or private skips both checks.
		if(classType != null && "private".equals(classType)) {
			if(!judgeCallRight(MODULE_CODE,"")) {
				return "noright";
			}
		}

        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        String userName = CommonUtils.getSessionUserName(request);
        // 判断session信息是否存在
        if (domainId == null || "".equals(domainId) || userId == null
                || "".equals(userId) || orgId == null || "".equals(orgId)
                || userName == null || "".equals(userName)) {
            return null;
        } else {
            // Without a personId nothing is loaded and the view still opens.
            if (personId != null && !"".equals(personId)) {
                Long id = new Long(personId);
                PersonPO po = null;
                PersonOwnBD bd = new PersonOwnBD();
                // The loaded PersonPO becomes the bound person field, which the form reads its
                // values from.
                po = (PersonPO) bd.loadPerson(id);
                setPerson(po);

                // 设置生日日期
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // A stored birthday is shown as yyyy-MM-dd; a missing one shows as today's date.
                if (po.getLinkManBirth() != null) {
                    this.formPersonBirthday = sdf.format(po.getLinkManBirth());
                } else {
                    Calendar cI = Calendar.getInstance();
                    this.formPersonBirthday = sdf.format(cI.getTime());
                }

                // 设置联系人分类
                this.formPersonClassId = po.getLinkManClass().getId() + "";

                PersonClassBD pcBD = new PersonClassBD();
                List personClassList = pcBD.getPersonClassInfoList(domainId,
                        userId, orgId, classType);
                request.setAttribute("personClassList", personClassList);

                List personCountryList = bd.getPersonCountryList();
                request.setAttribute("personCountryList", personCountryList);

                // States are loaded only for a stored country, and cities only when that country
                // has states and a state is stored; personStateList is set on the request even
                // when it is null.
                List personStateList = null;
                if (po.getLinkManCountry() != null
                        && !"".equals(po.getLinkManCountry())) {
                    personStateList = bd.getStateListByCountryName(po
                            .getLinkManCountry());
                    if (personStateList != null && personStateList.size() > 0
                            && po.getLinkManState() != null
                            && !"".equals(po.getLinkManState())) {
                        List personCityList = bd.getCityListByCountryStateName(
                                po.getLinkManCountry(), po.getLinkManState());
                        request.setAttribute("personCityList", personCityList);
                    }
                }
                request.setAttribute("personStateList", personStateList);

                // 如果联系人分类是内部联系人类型
                // 设置查看范围
                if ("1".equals(po.getLinkManClass().getClassType() + "")) {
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
                ConfigReader.getFileServer(request.getRemoteAddr());
                String linkManLivingPhotoUrl =po.getLinkManLivingPhoto()==null?"":po.getLinkManLivingPhoto();
                 // The photo name is turned into a URL the page can show; an empty name yields the
                 // no-photo image.
                 linkManLivingPhotoUrl = ajustLivingImgUrl(domainId, linkManLivingPhotoUrl);
                request.setAttribute("linkManLivingPhoto", linkManLivingPhotoUrl);
            }

            return "modiPerson";
        }
    }

    /**
     * 查看联系人信息界面
     * 
     * @return
     */
    public String viewPerson() {

    	// Only the module right is checked, whatever classType is; the loading steps below match
    	// modiPerson, so both views receive the same attributes.
    	if(!judgeCallRight(MODULE_CODE,"")) {
			return "noright";
		}

        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        String userName = CommonUtils.getSessionUserName(request);
        // 判断session信息是否存在
        if (domainId == null || "".equals(domainId) || userId == null
                || "".equals(userId) || orgId == null || "".equals(orgId)
                || userName == null || "".equals(userName)) {
            return null;
        } else {
            if (personId != null && !"".equals(personId)) {
                Long id = new Long(personId);
                PersonPO po = null;
                PersonOwnBD bd = new PersonOwnBD();
                po = (PersonPO) bd.loadPerson(id);
                setPerson(po);

                // 设置生日日期
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (po.getLinkManBirth() != null) {
                    this.formPersonBirthday = sdf.format(po.getLinkManBirth());
                } else {
                    Calendar cI = Calendar.getInstance();
                    this.formPersonBirthday = sdf.format(cI.getTime());
                }

                // 设置联系人分类
                this.formPersonClassId = po.getLinkManClass().getId() + "";

                PersonClassBD pcBD = new PersonClassBD();
                List personClassList = pcBD.getPersonClassInfoList(domainId,
                        userId, orgId, classType);
                request.setAttribute("personClassList", personClassList);

                List personCountryList = bd.getPersonCountryList();
                request.setAttribute("personCountryList", personCountryList);

                List personStateList = null;
                if (po.getLinkManCountry() != null
                        && !"".equals(po.getLinkManCountry())) {
                    personStateList = bd.getStateListByCountryName(po
                            .getLinkManCountry());
                    if (personStateList != null && personStateList.size() > 0
                            && po.getLinkManState() != null
                            && !"".equals(po.getLinkManState())) {
                        List personCityList = bd.getCityListByCountryStateName(
                                po.getLinkManCountry(), po.getLinkManState());
                        request.setAttribute("personCityList", personCityList);
                    }
                }
                request.setAttribute("personStateList", personStateList);

                // 如果联系人分类是内部联系人类型
                // 设置查看范围
                if ("1".equals(po.getLinkManClass().getClassType() + "")) {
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
                ConfigReader.getFileServer(request.getRemoteAddr());
                String linkManLivingPhotoUrl =po.getLinkManLivingPhoto()==null?"":po.getLinkManLivingPhoto();
			    logger.debug("-----------------userA--linkManLivingPhotoUrl:"+linkManLivingPhotoUrl);
                 linkManLivingPhotoUrl = ajustLivingImgUrl(domainId, linkManLivingPhotoUrl);
                request.setAttribute("linkManLivingPhoto", linkManLivingPhotoUrl);
            }

            return "viewPerson";
        }
    }

    /**
     * 保存联系人信息
     * 
     * @return null
     */
    public String savePerson() {
    	
    	// Handles the add form: saves uploaded files, fills creator and derived fields on the
    	// bound person, saves it and prints its new id, name and verify code. Nothing is printed
    	// when a required value is missing or the save does not report success.
    	String realpath = ServletActionContext.getServletContext().getRealPath(
    			"/upload/peopleinfo");
    	logger.debug("Real Path : " + realpath);
    	// Files are copied before the session is checked, so they reach the disk even when the
    	// save itself is refused.
    	if (image != null && imageFileName != null) {

    		File savedir = new File(realpath);
    		if (!savedir.exists()) {
    			savedir.mkdirs();
    		}
    		// 几个文件保存
    		for (int i = 0; i < image.length; i++) {
    			// getName keeps only the last path element of the client's file name, so
    			// 'a/b/c.png' is saved as 'c.png' in the upload directory; an existing file of
    			// that name is overwritten.
    			File savefile = new File(realpath, new File(imageFileName[i]).getName());
    			try {
    				FileUtils.copyFile(image[i], savefile);
    			} catch (IOException e) {
    				// A failed copy is only printed, and the loop goes on with the next file.
    				e.printStackTrace();
    			}
    			logger.debug("==========imageFileName:" + imageFileName[i]);
    		}
    	}

        String result = "false";

        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        String userName = CommonUtils.getSessionUserName(request);
        // 判断session信息是否存在
        if (domainId != null && !"".equals(domainId) && userId != null
                && !"".equals(userId) && orgId != null && !"".equals(orgId)
                && userName != null && !"".equals(userName)
                && formPersonClassId != null && !"".equals(formPersonClassId)) {
            // The class id is required; a non-numeric value makes new Long throw.
            Long pcId = new Long(formPersonClassId);
            PersonClassBD pcBD = new PersonClassBD();
            PersonClassPO pcPo = pcBD.loadPersonClass(pcId);

            person.setLinkManClass(pcPo);
            person.setDomainId(domainId.toString());
            person.setCreatedEmpId(userId);
            person.setCreatedEmpName(userName);
            person.setCreatedOrg(orgId);
            // The photo name is written even when null, so a contact saved without a photo stores
            // none.
            person.setLinkManLivingPhoto(formPhotoSaveName);

            if (this.formPersonBirthday != null
                    && !"".equals(this.formPersonBirthday)) {
                // Only a value with exactly three dash-separated parts is used; the month is
                // reduced by one because Calendar months count from 0, and any other shape leaves
                // the birthday unset.
                String[] arr = this.formPersonBirthday.split("-");
                if (arr.length == 3) {
                    Calendar cI = Calendar.getInstance();
                    cI.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]) - 1,
                                                     Integer.parseInt(arr[2]), 0, 0, 0);
                    person.setLinkManBirth(cI.getTime());
                }
            }
            // A class of type 1 gives the contact type 1 and a viewScope of '0', 'ids-names', or
            // '-1' when a specific range was chosen without entries; every other class gives type
            // 0 and no viewScope.
            if ("1".equals(pcPo.getClassType() + "")) {
                person.setLinkManType(new Byte("1"));
                if (formViewRangeFlag != null && "0".equals(formViewRangeFlag)) {
                    person.setViewScope("0");
                } else {
                    if (formViewRangeIds != null && !"".equals(formViewRangeIds)
                            && formViewRangeNames != null
                            && !"".equals(formViewRangeNames)) {
                        person.setViewScope(formViewRangeIds + "-"
                                + formViewRangeNames);
                    } else {
                        person.setViewScope("-1");
                    }
                }
            } else {
                person.setLinkManType(new Byte("0"));
            }

            // email部分添加 分号";"进行分割，存进数据库进行分割

            String emailStr = person.getLinkManEmail();
            // Only a semicolon after the first character splits the field: 'a@x;b@y' sets email
            // 'a@x' and email2 'b@y'; pieces beyond the third are dropped and a value without a
            // semicolon is kept as is.
            if(emailStr.indexOf(";")>0){
                String[] emailStrArr = emailStr.split(";");
                int j = emailStrArr.length;
                for (int i = 0; i < j; i++) {
                    if (i == 0) {
                        person.setLinkManEmail(emailStrArr[0]);
                    }
                    if (i == 1) {
                        person.setLinkManEmail2(emailStrArr[1]);
                    }
                    if (i == 2) {
                        person.setLinkManEmail3(emailStrArr[2]);
                    }
                }
           }
            
            // 判断地区是否为空
            String empState = person.getLinkManState();
            // A state or county sent as '-1' is stored as empty.
            if("-1".equals(empState)){
            	empState = "";
            	person.setLinkManState(empState);
            }
            String linkManCounty = person.getLinkManCounty();
            if("-1".equals(linkManCounty)){
            	linkManCounty = "";
            	person.setLinkManCounty(linkManCounty);
            }

            
            PersonOwnBD bd = new PersonOwnBD();
            // The returned string is read below: it must contain 'true', and the text after its
            // first underscore is taken as the new id.
            result = bd.savePerson(person);
        }
        // 保留personid的处理结果
        if(result.indexOf("true")>=0){
        	// 'true_123' gives '123'; this local personId hides the field of the same name.
        	String personId = result.substring(result.indexOf("_")+1);
        	 EncryptUtil encryptUtil = new EncryptUtil();
             // EncryptUtil derives the verify code from the id and MODULE_CODE; it is sent back
             // together with the id and the contact's name.
             String verifyCode = encryptUtil.getSysEncoderKeyVlaue("personId", personId, MODULE_CODE);
             printResult("success", "{personId:\"" + personId
                     + "\", personName:\"" + person.getLinkManName()
                     + "\", verifyCode:\"" + verifyCode + "\"}");
        }

        return null;
    }

    /**
     * 更新联系人信息
     * 
     * @return null
     */
    public String updatePerson() {
    	// Follows the same upload and derived-value steps as savePerson, but leaves creator fields
    	// as bound and updates only when the stored record passes canManagePerson. Success is
    	// printed only when the BD returns exactly 'true'.
    	String realpath = ServletActionContext.getServletContext().getRealPath(
		"/upload/peopleinfo");
		logger.debug("Real Path : " + realpath);
		if (image != null && imageFileName != null) {
		
			File savedir = new File(realpath);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
			// 几个文件保存
			for (int i = 0; i < image.length; i++) {
				File savefile = new File(realpath, new File(imageFileName[i]).getName());
				try {
					FileUtils.copyFile(image[i], savefile);
				} catch (IOException e) {
					e.printStackTrace();
				}
				logger.debug("==========imageFileName:" + imageFileName[i]);
			}
		}
        String result = "false";

        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        String userName = CommonUtils.getSessionUserName(request);
        // 判断session信息是否存在
        if (domainId != null && !"".equals(domainId) && userId != null
                && !"".equals(userId) && orgId != null && !"".equals(orgId)
                && userName != null && !"".equals(userName)
                && formPersonClassId != null && !"".equals(formPersonClassId)) {
            Long pcId = new Long(formPersonClassId);
            PersonClassBD pcBD = new PersonClassBD();
            PersonClassPO pcPo = pcBD.loadPersonClass(pcId);
            // Birthday, type and viewScope are rebuilt from the form fields exactly as in
            // savePerson.
            person.setLinkManClass(pcPo);

            if (this.formPersonBirthday != null
                    && !"".equals(this.formPersonBirthday)) {
                String[] arr = this.formPersonBirthday.split("-");
                if (arr.length == 3) {
                    Calendar cI = Calendar.getInstance();
                    cI.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]) - 1,
                            Integer.parseInt(arr[2]), 0, 0, 0);
                    person.setLinkManBirth(cI.getTime());
                }
            }
            if ("1".equals(pcPo.getClassType() + "")) {
                person.setLinkManType(new Byte("1"));
                if (formViewRangeFlag != null && "0".equals(formViewRangeFlag)) {
                    person.setViewScope("0");
                } else {
                    if (formViewRangeIds != null && !"".equals(formViewRangeIds)
                            && formViewRangeNames != null
                            && !"".equals(formViewRangeNames)) {
                        person.setViewScope(formViewRangeIds + "-"
                                + formViewRangeNames);
                    } else {
                        person.setViewScope("-1");
                    }
                }
            } else {
                person.setLinkManType(new Byte("0"));
            }
            
            // 判断地区是否为空
            String empState = person.getLinkManState();
            if("-1".equals(empState)){
            	empState = "";
            	person.setLinkManState(empState);
            }
            String linkManCounty = person.getLinkManCounty();
            if("-1".equals(linkManCounty)){
            	linkManCounty = "";
            	person.setLinkManCounty(linkManCounty);
            }
            // A null photo name leaves whatever photo value was bound on person.
            if(formPhotoSaveName!=null){
            	person.setLinkManLivingPhoto(formPhotoSaveName);
            }
            

            // email部分添加 分号";"进行分割，存进数据库进行分割
            String emailStr = person.getLinkManEmail();
            if(emailStr.indexOf(";")>0){
                String[] emailStrArr = emailStr.split(";");
                int j = emailStrArr.length;
                for (int i = 0; i < j; i++) {
                    if (i == 0) {
                        person.setLinkManEmail(emailStrArr[0]);
                    }
                    if (i == 1) {
                        person.setLinkManEmail2(emailStrArr[1]);
                    }
                    if (i == 2) {
                        person.setLinkManEmail3(emailStrArr[2]);
                    }
                }
           }
            
            
            PersonOwnBD bd = new PersonOwnBD();
            // The right is checked on the record loaded from the database rather than the
            // submitted one, so submitted creator fields do not affect it; a null id skips the
            // update.
            if (person.getId() != null && canManagePerson(bd.load(person.getId() + ""), userId, orgId)) {
                result = bd.updatePerson(person);
            }
        }

        // Exact comparison here, unlike savePerson, which looks for 'true' anywhere in the result.
        if ("true".equals(result)) {
            printResult("success");
        }

        return null;
    }

    /**
     * 删除联系人信息
     * 
     * @return null
     */
    public String deletePerson() {
    	
    	// 联系人修改删除只有权限控制
		if(classType != null && "public".equals(classType)) {
			// 判断登录人是否具有公共联系人管理权限
			if(!judgeCallRight(MODULE_CODE,PERSON_PUBLIC_MANAGE_RIGHT)){
				return "noright";
			}
		}
		if(classType != null && "private".equals(classType)) {
			if(!judgeCallRight(MODULE_CODE,"")) {
				return "noright";
			}
		}

        // Beyond the classType checks above, deletion needs canManagePerson on the stored record;
        // any failure returns noright with nothing removed.
        String result = "false";

        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        String userName = CommonUtils.getSessionUserName(request);
        // 判断session信息是否存在
        if (domainId != null && !"".equals(domainId) && userId != null
                && !"".equals(userId) && orgId != null && !"".equals(orgId)
                && userName != null && !"".equals(userName) && personId != null
                && !"".equals(personId)) {
            Long id = new Long(personId);
            PersonOwnBD bd = new PersonOwnBD();
            // The record is loaded before deletion so its fromOrg_employee link can still be read
            // afterwards.
            PersonPO po = bd.load(id.toString());
            if (!canManagePerson(po, userId, orgId)) {
                return "noright";
            }
            
            // Group membership is removed first; a failure there is printed and deletion goes on.
            String [] idArr = personId.split(",");
            GroupBD gbd = new GroupBD();
            try {
				gbd.delLinkmanSyncGroup(idArr,userId + "");
			} catch (Exception e) {
				e.printStackTrace();
			}

            result = bd.deletePerson(id);
            
            
            // The linked employee is updated only after a successful delete.
            if ("true".equals(result)) {
            	String empId = po.getFromOrg_employee();
            	//更新源数据内部联系人里面的从“我的联系人”中选取的范围内的联系人
                if (!"".equals(empId) && empId != null) {
            		PersonInnerBD innerbd = new PersonInnerBD();
                	EmployeeVO emp = (EmployeeVO)innerbd.loadInnerPerson(Long.parseLong(empId));           	 
                	
                	// Removes this user's '$id$' token from the employee's copyToMyLinkman list:
                	// with userId 7, '$3$$7$' becomes '$3$'.
                	String empIds = emp.getCopyToMyLinkman().replace("$"+userId+"$", "");
                	emp.setCopyToMyLinkman(empIds);
                	innerbd.updateInnerPerson(emp);
            	}
            }
           
        }

        if ("true".equals(result)) {
            printResult("success");
        }

        return null;
    }

    /**
     * 批量删除联系人
     * 
     * @return
     */
    public String batchDeletePerson() {
    	
    	// 联系人修改删除只有权限控
		if(classType != null && "public".equals(classType)) {
			// 判断登录人是否具有公共联系人管理权限
			if(!judgeCallRight("",PERSON_PUBLIC_MANAGE_RIGHT)) {
				// Only public lists check the management right here; per-record rights follow
				// through canManagePerson.
				return "noright";
			}
		}

        String result = "false";

        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        String userName = CommonUtils.getSessionUserName(request);
        List emplist = new ArrayList();
        PersonOwnBD bd = new PersonOwnBD();
        // 判断session信息是否存在
        if (domainId != null && !"".equals(domainId) && userId != null
                && !"".equals(userId) && orgId != null && !"".equals(orgId)
                && userName != null && !"".equals(userName)) {

            // ids is a comma-separated list; one trailing comma is trimmed, so '12,15,' becomes
            // '12,15'.
            String ids = request.getParameter("ids") == null ? ""
                    : request.getParameter("ids").toString();
            if (ids != null && !"".equals(ids)) {             
            	 if (ids.endsWith(","))
            	     ids = ids.substring(0, ids.length() - 1);
            	 String [] idArr = ids.split(",");
            	 for (int j = 0; j < idArr.length; j++) {
            	     // Every id is checked before anything changes, so a single unmanageable
            	     // contact returns noright and nothing is deleted.
            	     if (!canManagePerson(bd.load(idArr[j]), userId, orgId)) {
            	         return "noright";
            	     }
            	 }
                 GroupBD gbd = new GroupBD();
               
           		try {
   					gbd.delLinkmanSyncGroup(idArr,userId + "");
   				} catch (Exception e) {
   					e.printStackTrace();
   				}
           		for(int j=0; j<idArr.length; j++){
	            	// Linked employees are loaded now, while the contacts still exist, and updated
	            	// only after the batch delete succeeds.
	            	PersonPO po = (PersonPO)bd.load(idArr[j]);
	            	String empId = po.getFromOrg_employee();
	            	//更新源数据内部联系人里面的从“我的联系人”中选取的范围内的联系人
	                if (!"".equals(empId) && empId != null) {
	            		PersonInnerBD innerbd = new PersonInnerBD();
	                	EmployeeVO emp = (EmployeeVO)innerbd.loadInnerPerson(Long.parseLong(empId));
	                	emplist.add(emp);
	                }
                 }
                
                // The trimmed list goes to the BD in one call, and its result decides everything
                // below.
                result = bd.batchDeletePerson(ids);
                
            }
        }
        if ("true".equals(result)) {
        	// Each collected employee loses this user's '$id$' token, as in deletePerson.
        	if (emplist!=null&&emplist.size()>0){
	        	for(int k=0; k<emplist.size(); k++){
	        		PersonInnerBD innerbd = new PersonInnerBD();
	        		EmployeeVO emp = (EmployeeVO)emplist.get(k);
	
	        		String empIds = emp.getCopyToMyLinkman().replace("$"+userId+"$", "");
	        		emp.setCopyToMyLinkman(empIds);
	        		innerbd.updateInnerPerson(emp);
	        	}
        	}
            printResult("success");
        }

        return null;
    }

    /**
     * 当前用户能否修改、删除该联系人：公共联系人按公共联系人管理权限的范围，个人联系人限创建人
     */
    private boolean canManagePerson(PersonPO po, Long userId, Long orgId) {
        // A null record gives false. A contact without a class, or whose class type is not 1, can
        // be changed only by its creator. For class type 1 the user's management scope is fetched
        // and the BD's check against the creator and creating org must return '1'.
        if (po == null || po.getLinkManClass() == null || !"1".equals(po.getLinkManClass().getClassType() + "")) {
            return po != null && userId.equals(po.getCreatedEmpId());
        }
        PersonOwnBD bd = new PersonOwnBD();
        Map<String, String> scope = bd.getPublicPersonManagerRightScope(userId + "", orgId + "");
        return "1".equals(bd.checkUserRightOfPublicPersonManager(scope.get("scopeType"), scope.get("orgRange"), userId + "",
                orgId + "", po.getCreatedEmpId() + "", po.getCreatedOrg() + ""));
    }

    /**
     * 导出excel文件
     * 
     * @return
     */
    public String excelExport() {
        // Exports the contacts that match the same query fields as list, without the relation and
        // pinyin filters, as one spreadsheet written to the response.
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        String orgIdStr = CommonUtils.getSessionOrgIdString(request);

        if (domainId == null || "".equals(domainId) || userId == null
                || "".equals(userId) || orgId == null || "".equals(orgId)) {
            return null;
        } else {

            StringBuffer hql_s = new StringBuffer();
            // Eleven columns in export order; renderExportList and excelArr follow the same
            // positions.
            hql_s.append("po.linkManName, po.linkManSex, po.linkManUnit, po.linkManEmail, po.linkManEmail2, ");
            hql_s.append("po.linkManEmail3, poo.className, po.linkManAddress, po.bussinessPhone, po.mobilePhone, ");
            hql_s.append("po.fixedPhone ");
            hql_s.append("");
            StringBuffer hql_f = new StringBuffer(
                    "com.cytenia.ezoffice.personalwork.person.po.PersonPO po ");
            hql_f.append(", po.linkManClass poo ");
            StringBuffer hql_w = new StringBuffer();
            Map varMap = new HashMap();
            hql_w.append("where 1=1 and po.domainId=").append(domainId).append(" ");
            hql_w.append("");
            
    		
    		PersonOwnBD bd = new PersonOwnBD();
    		// 拼接标准查询hql语句
    		hql_w.append(bd.createPersonClassBasicQueryHql(classType, domainId, userId, orgId, orgIdStr));
    		hql_w.append("");

            // 向标准查询hql语句中添加查询条件

            // p_w_queryPersonName
            if (queryPersonName != null && !"".equals(queryPersonName)) {
                hql_w.append(" and po.linkManName like :queryPersonName ");
                varMap.put("queryPersonName", "%" + queryPersonName + "%");
            }
            // p_w_queryPersonSex
            if (queryPersonSex != null && !"".equals(queryPersonSex)) {
                hql_w.append(" and po.linkManSex =:queryPersonSex ");
                varMap.put("queryPersonSex", queryPersonSex);
            }
            // p_w_queryPersonUnit
            if (queryPersonUnit != null && !"".equals(queryPersonUnit)) {
                hql_w.append(" and po.linkManUnit like :queryPersonUnit ");
                varMap.put("queryPersonUnit", "%" + queryPersonUnit + "%");
            }
            // p_w_queryPersonEmail
            if (queryPersonEmail != null && !"".equals(queryPersonEmail)) {
                hql_w.append(" and ( po.linkManEmail like :queryPersonEmail");
                hql_w.append("    or po.linkManEmail2 like :queryPersonEmail");
                hql_w.append("    or po.linkManEmail3 like :queryPersonEmail ) ");
                varMap.put("queryPersonEmail", "%" + queryPersonEmail + "%");
            }
            // p_w_queryPersonBPhone
            if (queryPersonBPhone != null && !"".equals(queryPersonBPhone)) {
                hql_w.append(" and po.bussinessPhone like :queryPersonBPhone ");
                varMap.put("queryPersonBPhone", "%" + queryPersonBPhone + "%");
            }
            // p_w_queryPersonMPhone
            if (queryPersonMPhone != null && !"".equals(queryPersonMPhone)) {
                hql_w.append(" and po.mobilePhone like :queryPersonMPhone ");
                varMap.put("queryPersonMPhone", "%" + queryPersonMPhone + "%");
            }
            // p_w_queryPersonAddress
            if (queryPersonAddress != null && !"".equals(queryPersonAddress)) {
                hql_w.append(" and ( po.linkManCountry like :queryPersonAddress");
                hql_w.append("    or po.linkManState like :queryPersonAddress");
                hql_w.append("    or po.linkManCounty like :queryPersonAddress");
                hql_w.append("    or po.linkManAddress like :queryPersonAddress ) ");
                varMap.put("queryPersonAddress", "%" + queryPersonAddress + "%");
            }
            // p_w_queryPersonClassName type 1
            if (queryPersonClassId != null && !"".equals(queryPersonClassId)) {
                // Unlike list, the class filter compares poo.id exactly, so only contacts of that
                // class are exported, while list takes any class whose classIdString contains
                // '$id$'.
                hql_w.append(" and poo.id =:queryPersonClassId ");
                varMap.put("queryPersonClassId", queryPersonClassId);
            } else if (queryPersonClassName != null
                    && !"".equals(queryPersonClassName)) {
                hql_w.append(" and poo.className like :queryPersonClassName ");
                varMap.put("queryPersonClassName", "%" + queryPersonClassName + "%");
            }
            // p_w_queryCreateEmpName
            if (queryCreateEmpName != null && !"".equals(queryCreateEmpName)) {
                hql_w.append(" and ( po.createdEmpName like :queryCreateEmpName");
                hql_w.append("    or po.createUserNames like :queryCreateEmpName ) ");
                varMap.put("queryCreateEmpName", "%" + queryCreateEmpName + "%");
            }


            // 定义排序字段
            String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
                    .getParameter("orderByFieldName")
                    : "";
            String orderByType = request.getParameter("orderByType") != null ? request
                    .getParameter("orderByType")
                    : "";
            // 排序字段和排序方式只允许合法值，防止hql注入
            if (!orderByFieldName.matches("\\w*")) {
                orderByFieldName = "";
            }
            if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
                orderByType = "";
            }

            // 组装hql语句 order by hql语句
            StringBuffer hql_o = new StringBuffer();
            hql_o.append(" order by ");
            if (orderByFieldName != null && !"".equals(orderByFieldName)) {
                // There is no nlssort branch here, so names sort by the plain column on every
                // database.
                if ("className".equals(orderByFieldName)) {
                    hql_o.append(" poo.").append(orderByFieldName).append(" ").append(orderByType);
                } else {
                    hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
                }

            } else {
                hql_o.append(" po.id ").append(" desc ");
            }

            // 创建分页bean
            Page page = PageFactory.getHibernatePage(hql_s.toString(), hql_f
                    .toString(), hql_w.toString(), hql_o.toString());
            // A page size of 999999 on page 1 takes every match up to that count in one query.
            page.setPageSize(999999);
            page.setCurrentPage(1);
            page.setVarMap(varMap);
            List list = page.getResultList();
            
            List excelList = renderExportList(list);
            
            
            // The title is the public one for public lists and '我的联系人' for every other classType.
            String excelTitle = "我的联系人";
            if (this.classType != null && "public".equals(classType)) {
                excelTitle = "公共联系人";
            } 
            // One entry per column, in the order produced by renderExportList: header text, cell
            // type and an empty third value.
            String[][] excelArr = { {"姓名", "String", ""},
            						{"性别","String",""},
            						{"单位", "String", ""}, 
                                    {"电子邮件1", "String", ""},
                                    {"电子邮件2", "String", ""},
                                    {"电子邮件3", "String", ""},
                                    {"联系人分类", "String", ""},
                                    {"地址", "String", ""},
                                    {"商务电话", "String", ""},
                                    {"手机", "String", ""},
                                    {"住宅电话", "String", ""}
                                    };
            ExcelExport excelExport = new ExcelExport();
            // ExcelExport writes to the response, and the action returns null so no view follows.
            excelExport.dataToExcel(response, excelTitle, excelArr, excelList);
        }
        return null;
    }
    
    
    /**
     * Copies each 11-column row to strings, with nulls as empty; sex '0' shows as 男, '1' as 女, and
     * anything else, null included, as 无.
     */
    private List<String[]> renderExportList(List<Object[]> list) {
		List<String[]> resList = new ArrayList<String[]>();
		if (list != null && list.size() > 0) {
			// 0 linkManName, 1 linkManSex, 2 linkManUnit, 3 linkManEmail, 4
			// linkManEmail2, 5 linkManEmail3, 6 className, 7 linkManAddress,
			// 8 bussinessPhone, 9 mobilePhone, 10 fixedPhone
			int listSize = list.size();
			for (int i = 0; i < listSize; i++) {
				Object[] obj = list.get(i);
				String[] _obj = new String[11];
				_obj[0] = obj[0] == null ? "" : obj[0].toString();
				if(obj[1]!=null&&"0".equals(obj[1].toString())){
					_obj[1] = "男" ;
				}else if(obj[1]!=null&&"1".equals(obj[1].toString())){
					_obj[1] = "女" ;
				}else{
					_obj[1] = "无" ;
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
     * 导入excel文件
     * 
     * @return
     */
    public String excelImport() {
        // Imports contacts from an uploaded spreadsheet named by the fileName parameter and
        // replies with a JSON message: success, a list of skipped rows, a template or class error,
        // or a general failure.
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        String userName = CommonUtils.getSessionUserName(request);
        // 判断session信息是否存在
        if (domainId != null && !"".equals(domainId) && userId != null
                && !"".equals(userId) && orgId != null && !"".equals(orgId)) {
            String filename = request.getParameter("fileName") == null ? ""
                    : request.getParameter("fileName").toString();
            try {
                File file = null;
                if (!"".equals(filename)) {
                    // 只取文件名，防止访问导入目录以外的文件
                    filename = new File(filename).getName();
                    // The first six characters of the name choose the subfolder under
                    // /upload/fileimport; a name shorter than six throws and ends in the failure
                    // message.
                    String year_month = filename.substring(0, 6);

                    // The file read is the import directory, then that subfolder, then the name.
                    String filePath = request.getRealPath("/upload/fileimport")
                            + "/" + year_month + "/" + filename;

                    file = new File(filePath);
                }
                // 判断文件是否存在
                if (file != null && file.isFile()) {
                    PersonOwnBD bd = new PersonOwnBD();
                    InputStream in = new FileInputStream(file);
                    Workbook rwb = Workbook.getWorkbook(in);

                    Sheet sheet = rwb.getSheet(0); // 获得第一个工作表对象         
                    int colCount = sheet.getColumns(); // 获得列数
                    int rowCount = sheet.getRows(); // 获得行数
                    StringBuffer sbTitle = new StringBuffer();
                    // The header cells of row 0 are joined with commas, for example 'A,B,C'.
                    for (int col = 0; col < colCount; col++) {
                        sbTitle.append(col == 0 ? "" : ",").append(
                                sheet.getCell(col, 0).getContents());
                    }
                    String correctTitleStr = "姓名,生日,英文名,性别,职务,职业,单位,部门,商务电话,商务传真,手机,住宅电话,国家,省/市/自治区,市、县,地址,电子邮件1,电子邮件2,电子邮件3,网页地址,邮政编码,联系人分类,简介";
                    // excel标题格式正确
                    if (sbTitle.toString().indexOf(correctTitleStr) == 0) {

                        PersonClassBD pcBD = new PersonClassBD();
                        // Classes the user may use, keyed by name, so column 21 has to match a
                        // class name exactly.
                        Map<String, PersonClassPO> cMap = pcBD
                                .getPersonClassPoMap(domainId, userId, orgId,
                                        classType, "name");
                        // 如果分类词库不为空
                        if (cMap != null) {
                            int iCnt = 0;
                            // 错误信息
                            StringBuffer error = new StringBuffer("");
                            PersonPO po = null;
                            SimpleDateFormat sdf =new SimpleDateFormat("yyyy/MM/dd");
                            // Row 0 is the header, so data rows run from 1; error collects the
                            // indexes of skipped rows counted that way, each followed by a comma.
                            for (int row = 1; row < rowCount; row++) {
                                po = new PersonPO();
                                String linkManName = sheet.getCell(0, row).getContents();
                                // A name that is blank after trimming skips the row.
                                if("".equals(linkManName.trim())){
                                	error.append(row).append(",");
                                	continue;
                                }
                                String className = sheet.getCell(21, row).getContents();
                                // 判断分类是否在词库中存在
                                if (className != null && !"".equals(className)
                                        && cMap.get(className) != null) {
                                    po.setLinkManClass(cMap.get(className));
                                } else {
                                    error.append(row).append(",");
                                    continue;
                                }

                                po.setLinkManName(sheet.getCell(0, row).getContents());
                                

                                String birth = sheet.getCell(1, row).getContents();
                                if (birth != null && !"".equals(birth)) {
                                    // Birthdays must be in yyyy/MM/dd form; a parse failure aborts
                                    // the import through the outer catch, and rows already added
                                    // stay.
                                    po.setLinkManBirth(sdf.parse(birth));
                                }
                                
                                po.setLinkManEnName(sheet.getCell(2, row).getContents());
                                String sex = sheet.getCell(3, row).getContents();
                               // Only '男' maps to '0'; any other text, empty included, becomes
                               // '1'.
                               po.setLinkManSex("男".equals(sex)?"0":"1");
                            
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

                                // Imported contacts get viewScope '-1', the creator lists in
                                // '$id$' and 'name,' form, and type 1 only for public lists.
                                po.setViewScope("-1");
                                po.setDomainId(domainId.toString());
                                po.setCreateUserIds("$" + userId.toString() + "$");
                                po.setCreateUserNames(userName + ",");
                                po.setCreatedEmpId(userId);
                                po.setCreatedEmpName(userName);
                                po.setLinkManType(Byte.parseByte("public"
                                        .equals(classType) ? "1" : "0"));
                                po.setCreatedOrg(orgId);
                                // 保存联系人信息
                                bd.add(po, null);
                                iCnt++;
                            }

                            // 如果表格出现错误。由于表头会占用一行，所以要减去表头行数
                            if (iCnt == (rowCount - 1)) {
                                printJsonResult("success");
                            } else {
                                printJsonResult("第"+ error.toString() + "行数据存在问题未导入，其它行数据导入成功。");
                            }
                        } else {
                            printJsonResult("请先到分类管理添加类别！");
                        }
                    } else {
                        printJsonResult("请选择正确的导入模板！");
                    }
                    // The workbook and stream are closed and the file deleted only on this normal
                    // path; an exception skips all three.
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
     * 根据国家获取所有省份信息
     * 
     * @return
     */
    public String loadStateListJson() {
        // Replies with the states of the named country as JSON; without a session domain or a
        // country name there is no reply.
        Long domainId = CommonUtils.getSessionDomainId(request);
        // 判断session信息是否存在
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
     * 根据国家和省份获取所有城市信息
     * 
     * @return
     */
    public String loadCityListJson() {
        // Both names are required; the BD builds the city list JSON for that country and state.
        Long domainId = CommonUtils.getSessionDomainId(request);
        // 判断session信息是否存在
        if (domainId != null && !"".equals(domainId)) {
            String countryName = request.getParameter("countryName") == null ? ""
                    : request.getParameter("countryName").toString();
            String stateName = request.getParameter("stateName") == null ? ""
                    : request.getParameter("stateName").toString();
            if (!"".equals(countryName) && !"".equals(stateName)) {
                PersonOwnBD bd = new PersonOwnBD();
                String strJson = bd
                        .getCityListByCountryStateNameJson(countryName,
                                stateName);
                printJsonResult(strJson);
            }
        }

        return null;
    }
    
    	/**
    	 * Builds a photo URL as prefix plus path. The prefix is the root path unless the 附件上传
    	 * system setting is '0', in which case it is the file server for the client address and
    	 * the path is /upload/peopleinfo/name without a disk check. Otherwise the file is looked
    	 * for directly under /upload/peopleinfo and then in a subfolder named by the first six
    	 * characters of the name; if neither exists, or the name is empty, the path is
    	 * /images/noliving.gif.
    	 */
    	private String ajustLivingImgUrl(Long domainId, String fileName) {
		//把附件路径改成绝对路径
		String rootPath = PropertiesUtil.getInstance().getRootPath();
		String preUrl = rootPath;
		// 保存是否采用FTP上传方式
		boolean isFtpUpload_ = false;
		
		// 取当前系统设置进行判断是否启用Ftp上传方式
		Map sysMap = SysSetupReader.getInstance().getSysSetupMap(
				domainId.toString());
		if (sysMap != null && sysMap.get("附件上传") != null
				&& sysMap.get("附件上传").toString().equals("0")) {

			// 附件上传设置为0表示以Ftp方式进行上传
			String fileServer = ConfigReader.getFileServer(request.getRemoteAddr());
			preUrl = fileServer;
			isFtpUpload_ = true;

		}
		
		String imgUrl = "/images/noliving.gif";
		
		if(isFtpUpload_){
			
			// 开启了ftp上传.
			if (fileName != null && !"".equals(fileName)) {
				imgUrl = "/upload/peopleinfo/" + fileName;
			}
			
		}else{
		
		if (fileName != null && !"".equals(fileName)) {
			ServletContext application = request.getSession().getServletContext();
			File file = new File(application.getRealPath("/")
					+ "/upload/peopleinfo/" + fileName);
			if (file.exists()) {
				imgUrl = "/upload/peopleinfo/" + fileName;
			} else {
				// For 'abcdefXYZ.jpg' the second lookup is
				// /upload/peopleinfo/abcdef/abcdefXYZ.jpg; a name shorter than six characters
				// throws here.
				String date = fileName.substring(0, 6);
				file = new File(application.getRealPath("/")
						+ "/upload/peopleinfo/" + date + "/" + fileName);
				if (file.exists()) {
					imgUrl = "/upload/peopleinfo/" + date + "/"
							+ fileName;
				}
			}
		}
		}
		return preUrl + imgUrl;
		}
	
	/**
	 * 得到当前内部联系人库中的所有拼音首字母，过滤重复之后，返回给jsp
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getEmployeePY() throws Exception {

		// Gathers the first characters of fn_getpy applied to the employee names visible under the
		// inner-contact query, then prints, lowercase and comma-separated, the letters A to Z that
		// do not occur among them.
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);

		List<String[]> list = null;
		Dbutil db = new Dbutil();
		
        PersonInnerBD bd = new PersonInnerBD(); 

		Map map = new HashMap();
		map.put("domainId", domainId);
		String sql = "";
		String databaseType = SystemCommon.getDatabaseType();
		if (databaseType.indexOf("oracle")>-1 ){
			// Oracle uses substr and the unqualified function, other databases substring and
			// ezoffice.fn_getpy; both group by that first character so each comes back once.
			sql = "select substr(fn_getpy(empname),0,1) from org_employee po,org_organization org,org_organization_user orguser,org_group g,org_user_group groupuser where ";
			sql += " po.emp_id=orguser.emp_id and org.org_id=orguser.org_id and g.group_id=groupuser.group_id and po.emp_id=groupuser.emp_id and ";
			
			// The visibility condition from PersonInnerBD is appended after the join conditions
			// and before the group by, and uses the domainId parameter from map.
			String sql1 = bd.createPersonInnerBasicQuerySql(domainId, userId); 
			sql += sql1;
			sql+=" group by substr(fn_getpy(empname),0,1)";
		}else{
			sql = "select substring(ezoffice.fn_getpy(empname),1,1) from org_employee po,org_organization org,org_organization_user orguser,org_group g,org_user_group groupuser where";
			sql += " po.emp_id=orguser.emp_id and org.org_id=orguser.org_id and g.group_id=groupuser.group_id and po.emp_id=groupuser.emp_id and ";
			String sql1 = bd.createPersonInnerBasicQuerySql(domainId, userId); 
			
			sql += sql1;
			sql+=" group by substring(ezoffice.fn_getpy(empname),1,1)";
		}
		logger.debug("-------------------------userAsql1111111:"+sql);
		
		String str="";
		String str1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"; 
		char[] strArr1=null;
		String str2 = "";

		list = db.getDataListBySQL(sql, map);
		if (list.size() >= 0) {
			for (int i = 0; i < list.size(); i++) {

				Object[] strArr = (Object[]) list.get(i);
				str += strArr[0].toString();

			}
			// Digits are dropped, letters upper-cased, and the lookahead regex removes every
			// character that occurs again later, keeping the last copy: 'ZL3l' becomes 'ZLL' and
			// then 'ZL'.
			str = str.replaceAll("[0-9]", "");
			str = str.toUpperCase();
			str = str.replaceAll("(?s)(.)(?=.*\\1)", "");
			
			char[] c1=str.toCharArray();
			char[] c=str1.toCharArray();

			// Each alphabet letter found in str is removed from str1, and strArr1 takes the
			// lowercase remainder; with 'ZL', str2 becomes 'a,b,...,k,m,...,y'. If no letter is
			// found, strArr1 stays null and str2 is empty.
			for(int i=0;i<c.length;i++){
				for(int j=0;j<c1.length;j++){
				if(c[i]==c1[j]){
					str1=str1.replaceAll(String.valueOf(c[i]), "");
					strArr1=str1.toLowerCase().toCharArray();
				}
			  }	
			}
		    
			if(strArr1!=null){
			
			for(int k=0;k<strArr1.length;k++){
				str2 += strArr1[k]+",";
				
			}
			// Drops the final comma.
			str2=str2.substring(0, (str2.length()-1));	
			}

			// The reply has the form {str2:"..."} with an unquoted key.
			printResult("success", "{str2:\"" + str2 + "\"" + "}");
		}

		logger.debug("-------------------------userAsql1111111:"+str2);
		return null;
	}

        /**
         * 得到当前联系人中的所有拼音首字母，过滤重复之后，返回给jsp
         * 
         * @return
         * @throws Exception
         */
        public String getlinkManPY() throws Exception {

                // Same letter logic as getEmployeePY, over contacts of linkmantype 0 created by
                // the current user in the current domain; domainId and userId go in as string
                // parameters.
                Long domainId = CommonUtils.getSessionDomainId(request);
                Long userId = CommonUtils.getSessionUserId(request);

                List<String[]> list = null;
                Dbutil db = new Dbutil();

                Map map = new HashMap();
                map.put("domainId", domainId+"");
                map.put("userId", userId+"");
                String sql = "";
                String databaseType = SystemCommon.getDatabaseType();
                if (databaseType.indexOf("oracle")>-1 ){
                        sql = "select substr(fn_getpy(linkmanname),0,1) from oa_linkman where linkmantype =0 and domain_id=:domainId "; 
                        
                // The domain condition appears twice; both uses bind the same named parameter.
                sql  = sql+ " and createdempid =:userId and domain_id=:domainId ";
                        
                        sql+=" group by substr(fn_getpy(linkmanname),0,1)";
                }else{
                        sql = "select substring(ezoffice.fn_getpy(linkmanname),1,1) from oa_linkman where linkmantype =0 and domain_id=:domainId "; 
                
                sql  = sql+ " and createdempid =:userId and domain_id=:domainId ";
                        
                        sql+=" group by substring(ezoffice.fn_getpy(linkmanname),1,1)";
                }
                logger.debug("-------------------------userAsql:"+sql);
                
                String str="";
                String str1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"; 
                char[] strArr1=null;
                String str2 = "";

                list = db.getDataListBySQL(sql, map);
                if (list.size() >= 0) {
                        for (int i = 0; i < list.size(); i++) {

                                Object[] strArr = (Object[]) list.get(i);
                                str += strArr[0].toString();

                        }
                        str = str.replaceAll("[0-9]", "");
                        str = str.toUpperCase();
                        str = str.replaceAll("(?s)(.)(?=.*\\1)", "");
                        
                        char[] c1=str.toCharArray();
                        char[] c=str1.toCharArray();

                        for(int i=0;i<c.length;i++){
                                for(int j=0;j<c1.length;j++){
                                if(c[i]==c1[j]){
                                        str1=str1.replaceAll(String.valueOf(c[i]), "");
                                        strArr1=str1.toLowerCase().toCharArray();
                                }
                          }	
                        }
                    
                        if(strArr1!=null){
                        
                        for(int k=0;k<strArr1.length;k++){
                                str2 += strArr1[k]+",";
                                
                        }
                        str2=str2.substring(0, (str2.length()-1));	
                        }

                        printResult("success", "{str2:\"" + str2 + "\"" + "}");
                }

                logger.debug("-------------------------userAsql:"+str2);
                return null;
        }



}
