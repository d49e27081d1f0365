/*
 * Serves the extension-field admin pages of a Struts action: it checks for a logged-in session,
 * then dispatches on the action request parameter to delete, batch-delete, add, update or load a
 * field through ExtensionBD. Each branch only rewrites the forward name, and later blocks test
 * that name, so one request can run several steps in turn, such as delete and then the paged list,
 * or a failed update and then a reload. User, org and domain values are read from the session
 * through private helpers. Query text for the list page and the select boxes is built by
 * concatenation, with request values passed through escapeQuote first.
 */
package com.cytenia.ezoffice.extension.action;

import com.cytenia.common.page.Page;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.extension.bd.ExtensionBD;
import com.cytenia.ezoffice.extension.po.ExtensionFieldPO;
import com.cytenia.ezoffice.extension.po.ExtensionShowPO;
import com.cytenia.ezoffice.extension.po.ExtensionTablePO;
import com.cytenia.ezoffice.extension.po.ExtensionTypePO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ExtensionAction extends Action {
	
	/**
	 * The type parameter turns on this table id: type "1" keeps only fields of this table, any
	 * other non-empty type excludes it, and an empty type adds no such filter.
	 */
	private static final String EXT_TABLE_ID = "ORG_EMPLOYEE";
    
    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws Exception {
        /*
		 * 函数执行流程   判断Session的有效性-->获取操作参数-->执行数据库操作-->Forward    
		 */
    	
    	HttpSession httpSession = request.getSession(true);
    	
    	// Only the userName attribute decides whether the session counts as logged in; without it
    	// nothing else runs and the windowOvertime forward is returned.
    	if (httpSession==null || httpSession.getAttribute("userName")==null) {
    		return actionMapping.findForward("windowOvertime");
		} else {
			// 获得三个主要值：用户ID，组织机构ID，及域标志
			Long sessionUserId = getSessionUserId(request), sessionOrgId = getSessionOrgId(request);
			String sessionUserName= getSessionUserName(request),sessionOrgName= getSessionOrgName(request);
			Long sessionDomainId = getSessionDomainId(request);
			String action = request.getParameter("action"); // 要执行的动作
			String type = request.getParameter("type");
			// forward starts as the action name, so plain actions such as list, new or load reach
			// the blocks below that test forward, and the branches only overwrite it.
			String forward = action;
			ExtensionActionForm mForm = (ExtensionActionForm) actionForm;
			ExtensionBD bd = new ExtensionBD();
			// Delete and batch delete both end on the list view, so forward becomes list and the
			// list block below runs in the same request; a missing or blank id just skips the
			// delete.
			if("delete".equals(action)){
				if (!isEmpty(request.getParameter("id"))) {
					bd.delete(new Long(request.getParameter("id")));
				}
				forward = "list";
			}
			if("batchDel".equals(action)){
				if (!isEmpty(request.getParameter("ids"))) {
					bd.batchDel(request.getParameter("ids"));
				}
				forward = "list";
			}
			// Returns early, so none of the add, update or load blocks run after a list.
			if ("list".equals(forward)) {
				listExtField(type, request);
				return actionMapping.findForward(forward);
			}
			if ("add".equals(action)) {
				// mForm转PO，提交到BD
				ExtensionFieldPO extFieldPo = new ExtensionFieldPO();
				// Creator, org and domain come from the session; the matching form fields are not
				// read here.
				extFieldPo.setDomainId(sessionDomainId);
				extFieldPo.setEmpId(sessionUserId);
				extFieldPo.setEmpName(sessionUserName);
				extFieldPo.setOrgId(sessionOrgId);
				extFieldPo.setOrgName(sessionOrgName);
				Date date = new Date();
				extFieldPo.setExtFieldCreateDate(date);
				extFieldPo.setExtFieldName(mForm.getExtFieldName());//扩展字段名称
				// A null or blank length is stored as null instead of being copied; isEmpty also
				// treats the text "null" as empty. Sort is handled the same way below.
				if ((mForm.getExtFieldMaxlength() == null) || isEmpty(mForm.getExtFieldMaxlength().toString())) {
					extFieldPo.setExtFieldMaxlength(null);
				} else {
					extFieldPo.setExtFieldMaxlength(mForm.getExtFieldMaxlength());//扩展字段长度
				}
				if ((mForm.getExtFieldSort() == null) || isEmpty(mForm.getExtFieldSort().toString())) {
					extFieldPo.setExtFieldSort(null);
				}else{
					extFieldPo.setExtFieldSort(mForm.getExtFieldSort());//排序
				}
				extFieldPo.setExtFieldDefaultValue(mForm.getExtFieldDefaultValue());//缺省值
				// Only the keys of the related table, type and show records are set on these POs
				// before they are attached to the field.
				ExtensionTablePO extTablePo = new ExtensionTablePO();
				extTablePo.setExtTableId(mForm.getExtTableId());//所属扩展表主键
				extFieldPo.setExtTable(extTablePo);
				ExtensionTypePO extTypePo = new ExtensionTypePO();
				extTypePo.setExtTypeId(mForm.getExtTypeId());	//扩展类型主键
				extFieldPo.setExtType(extTypePo);
				ExtensionShowPO extShowPo = new ExtensionShowPO();
				extShowPo.setExtShowId(mForm.getExtShowId());//扩展显示主键
				extFieldPo.setExtShow(extShowPo);
				
				// A result of -2 is treated below as an error; no other value is inspected.
				Long bdLong = bd.addExtField(extFieldPo);
				
				// saveType continue sends the user back to a blank new form; otherwise forward
				// stays "add", and that name is used as the forward at the end.
				if ("continue".equals(request.getParameter("saveType"))) {
					forward = "new";					
				}
				request.setAttribute("saveType", request.getParameter("saveType"));
				// An error result overrides both cases: the new form is shown again with saveType
				// set to error.
				if (null!=bdLong && -2==bdLong.longValue()) {
					forward = "new";
					request.setAttribute("saveType", "error");
				}
				
			}
			// On success forward becomes modify; on -2 it becomes load, so the record is read
			// again by extFieldId and the edit form with its select lists is shown.
			if ("update".equals(action)) {
				// mForm转PO，提交到BD
				Long bdLong = update(mForm, request);
				
				request.setAttribute("saveType", request.getParameter("saveType"));
				forward = "modify";
				if (null!=bdLong && -2==bdLong.longValue()) {
					forward = "load";
					request.setAttribute("saveType", "error");
				}
			}
			// Reached both for action load and for a failed update; load needs the extFieldId
			// request parameter.
			if ("load".equals(forward)) {
				//--------------------load
				load(mForm, request);
			}
			// The new and edit forms both get the table, type and show choices, put on the request
			// as listTable, listType and listShow, each row an id and a name.
			if ("new".equals(forward) || "load".equals(forward)) {
				//---------预备数据---------
				String bdSelect = "";
				String bdFrom = "";
				String bdWhere = "";
				
				bdSelect = "select po.extTableId,po.extTableName ";
				bdFrom = " from com.cytenia.ezoffice.extension.po.ExtensionTablePO po ";
				
				String extModule = request.getParameter("module");
				// The module filter is always applied; with no module parameter escapeQuote
				// returns null and the clause reads extModule='null'.
				bdWhere = bdWhere + " where po.extModule='" + escapeQuote(extModule) + "'";
				
				String tableId = request.getParameter("tableId");
				if ( !isEmpty(tableId) ) {
					bdWhere = bdWhere + " and po.extTableId='"+escapeQuote(tableId)+"' ";
				}
				
				if ( !isEmpty(type) ) {
					if ( "1".equals(type) ) {
						bdWhere = bdWhere + " and po.extTableId='" + EXT_TABLE_ID + "' ";
					}
					else {
						bdWhere = bdWhere + " and po.extTableId<>'" + EXT_TABLE_ID + "' ";
					}
				}
				bdWhere = bdWhere + " order by po.extTableSort ";
				
				List listTable = bd.getResultList(bdSelect, bdFrom, bdWhere);
				request.setAttribute("listTable", listTable);


				//---------类型---------
				bdSelect = "select po.extTypeId,po.extTypeName ";
				bdFrom = " from com.cytenia.ezoffice.extension.po.ExtensionTypePO po ";
				// Types and shows are not filtered by module or type, only sorted.
				bdWhere = " order by po.extTypeSort ";
				List listType = bd.getResultList(bdSelect, bdFrom, bdWhere);
				request.setAttribute("listType", listType);
				
				//---------显示---------
				bdSelect = "select po.extShowId,po.extShowName ";
				bdFrom = " from com.cytenia.ezoffice.extension.po.ExtensionShowPO po ";
				bdWhere = " order by po.extShowSort ";
				List listShow = bd.getResultList(bdSelect, bdFrom, bdWhere);
				request.setAttribute("listShow", listShow);
				
				return actionMapping.findForward(forward);				
			}

			// Reached for add and update outcomes and any other action name, which is used
			// directly as the forward.
			return actionMapping.findForward(forward);
		}//httpSession
    	
    }
    
    
 
    
    /**
     * 查看端取得列表方法
     */
    
    public void listExtField(String type, HttpServletRequest request){
    	Long sessionDomainId = getSessionDomainId(request);
    	Long userId = this.getSessionUserId(request);
    	Long orgId = this.getSessionOrgId(request);
    	
    	int pageSize = CommonUtils.getUserPageSize(request);
    	int pageOffset = 0;
    	if (request.getParameter("pager.offset") != null) {
			pageOffset = Integer.parseInt(request.getParameter("pager.offset"));
		}
		// The page number comes from the offset: with page size 15 and pager.offset 30,
		// currentPage = 30/15 + 1 = 3; with no offset it is page 1.
		int currentPage = pageOffset / pageSize + 1;
    	
    	String viewSQL = "po.extFieldId,po.extFieldName,po.extFieldSort,po.extFieldIsnull";
    	viewSQL += ",po.extFieldVisible,po.extFieldDefaultValue,po.extFieldMaxlength,po.extFieldCssClass";
    	viewSQL += ",po.extFieldCssStyle,po.empId,po.empName,po.orgId,po.orgName,po.domainId,po.extFieldCreateDate";
    	viewSQL += ",po.extTable.extTableName,po.extShow.extShowName,po.extType.extTypeName, po.extFieldRealName";
    	String fromSQL = "from com.cytenia.ezoffice.extension.po.ExtensionFieldPO po";

    	// Every list is limited to the session domain, which is 0 when the session holds no
    	// domainId.
    	String whereSQL = "where po.domainId="+sessionDomainId;
    	String extModule = request.getParameter("module");
    	whereSQL += " and po.extTable.extModule='"+escapeQuote(extModule)+"'";
    	
    	/* 用户固定资产，需特殊处理 */
		 if("asset".equalsIgnoreCase(extModule)){
			 // For the asset module the rows are also limited by a clause from ManagerBD, built
			 // for the current user and org over the po.orgId and po.empId columns and ANDed in
			 // parentheses.
			 ManagerBD managerBD=new ManagerBD();
			 String mRole =managerBD.getRightFinalWhere(String.valueOf(userId),String.valueOf(orgId),"2011*0105*05","po.orgId","po.empId");
			 whereSQL = whereSQL+ " and ("+mRole+") ";
		 }
    	String tableId = request.getParameter("tableId");
    	if ( !isEmpty(tableId) ) {
    		whereSQL = whereSQL + " and po.extTable.extTableId='"+escapeQuote(tableId)+"' ";
    	}
		if ( !isEmpty(type) ) {
			if ( "1".equals(type) ) {
				whereSQL = whereSQL + " and po.extTable.extTableId='" + EXT_TABLE_ID + "' ";
			}
			else {
				whereSQL = whereSQL + " and po.extTable.extTableId<>'" + EXT_TABLE_ID + "' ";
			}
		}
    	String extFieldName = request.getParameter("extFieldName");
    	if (!isEmpty(extFieldName)) {
			// The name filter matches anywhere in the field name.
			whereSQL += " and po.extFieldName like '%"+escapeQuote(extFieldName)+"%' ";
    	}
    	// extFieldId comes last so rows with equal table and field sort keep one fixed order
    	// across pages.
    	whereSQL += " order by po.extTable.extTableSort, po.extFieldSort , po.extFieldId ";
		Page page = new Page(viewSQL, fromSQL, whereSQL);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		List list = page.getResultList();
		// 如果是删除操作最后一页减到空，则变成翻前一页 
		if (list.size()==0 && pageOffset >= pageSize) {
			pageOffset = pageOffset - pageSize;
			currentPage = pageOffset / pageSize + 1;
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			list = page.getResultList();
			request.setAttribute("new.offset", String.valueOf(pageOffset));
			request.setAttribute("pager.realCurrent", String.valueOf(currentPage));
		}
		String recordCount = String.valueOf(page.getRecordCount());
		
    	request.setAttribute("list", list);
    	request.setAttribute("recordCount", recordCount);
    	request.setAttribute("maxPageItems", String.valueOf(pageSize));
    	// Names of the request parameters the pager carries from page to page, so the filters stay
    	// in force while paging.
    	request.setAttribute("pageParameters", "action,type,extFieldName,module,tableId");
      
    } 
    /**
     * 根据ID查询单个记录
     * @param mForm
     * @param request
     */
    private void load(ExtensionActionForm mForm, HttpServletRequest request) {
		ExtensionBD bd = new ExtensionBD();
		// extFieldId must be present and numeric, or new Long throws NumberFormatException.
		ExtensionFieldPO generatePO = bd.load(new Long(request.getParameter("extFieldId")));
		// PO转mForm 
		mForm.setExtFieldId(generatePO.getExtFieldId());//扩展字段主健
		mForm.setExtFieldName(generatePO.getExtFieldName());//扩展字段名称
		
		// A null length or sort leaves the form's current value in place instead of clearing it.
		if (null != generatePO.getExtFieldMaxlength()) {
			mForm.setExtFieldMaxlength(generatePO.getExtFieldMaxlength());//扩展字段长度
		}
		if (null != generatePO.getExtFieldSort()) {
			mForm.setExtFieldSort(generatePO.getExtFieldSort());//排序
		}
		mForm.setExtFieldDefaultValue(generatePO.getExtFieldDefaultValue());//缺省值
		// The related keys go into request attributes, not into the form fields.
		request.setAttribute("extTableId", generatePO.getExtTable().getExtTableId());//所属扩展表主键
		request.setAttribute("extTypeId", generatePO.getExtType().getExtTypeId());	//扩展类型主键
		request.setAttribute("extShowId", generatePO.getExtShow().getExtShowId());  //扩展显示主键
		
    }
    
    /**
     * 更新扩展字段
     * @param mForm
     * @param request
     * @return
     */
    private Long update(ExtensionActionForm mForm, HttpServletRequest request) {
    	Long bdLong = new Long(-1);
		// mForm转PO，提交到BD
		ExtensionFieldPO expPo = new ExtensionFieldPO();
		// Unlike add, no creator, org or creation date is set; only the id, domain and editable
		// values are sent.
		expPo.setExtFieldId(mForm.getExtFieldId());
		expPo.setDomainId(getSessionDomainId(request));//the name is checked against the other fields of the domain
		expPo.setExtFieldName(mForm.getExtFieldName());//扩展字段名称
		
		if ((mForm.getExtFieldMaxlength() == null) || isEmpty(mForm.getExtFieldMaxlength().toString())) {
			expPo.setExtFieldMaxlength(null);
		} else {
			expPo.setExtFieldMaxlength(mForm.getExtFieldMaxlength());//扩展字段长度
		}
		if ((mForm.getExtFieldSort() == null) || isEmpty(mForm.getExtFieldSort().toString())) {
			expPo.setExtFieldSort(null);
		}else{
			expPo.setExtFieldSort(mForm.getExtFieldSort());//排序
		}
		
		expPo.setExtFieldDefaultValue(mForm.getExtFieldDefaultValue());//缺省值
		ExtensionTablePO extTablePo = new ExtensionTablePO();
		extTablePo.setExtTableId(mForm.getExtTableId());//所属扩展表主键
		expPo.setExtTable(extTablePo);
		ExtensionTypePO extTypePo = new ExtensionTypePO();
		extTypePo.setExtTypeId(mForm.getExtTypeId());	//扩展类型主键
		expPo.setExtType(extTypePo);
		ExtensionShowPO extShowPo = new ExtensionShowPO();
		extShowPo.setExtShowId(mForm.getExtShowId());//扩展显示主键
		expPo.setExtShow(extShowPo);
		ExtensionBD bd = new ExtensionBD();
		// The BD result is returned unchanged; execute treats -2 as an error.
		bdLong = bd.updateExtField(expPo);
		return bdLong;
		
    }

	/**
	 * 转义查询字符串中的单引号
	 */
	private static String escapeQuote(String value) {
		// Doubles each single quote so it reads as a quote character inside the '...' literal,
		// e.g. O'Neil becomes O''Neil; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}
    
	/* -----------------------------------------------------------------
                                 SESSION 取值方法
     */
    
    /**
	 * 为当前request选择会话
	 */
	private HttpSession getHttpSession(HttpServletRequest request) {
		// Creates a session when none exists, so the getters below always have a session to read.
		return request.getSession(true);
	}
		
	/**
	 * 从当前request中获取DOMAIN_ID
	 */
	private Long getSessionDomainId(HttpServletRequest request) {
		HttpSession session = getHttpSession(request);
		// A missing domainId gives 0; a non-numeric value makes Long.valueOf throw
		// NumberFormatException.
		return (session.getAttribute("domainId")==null)? Long.valueOf("0"): Long.valueOf((session.getAttribute("domainId").toString()));
	}
		
	/**
	 * 取得当前登录用户的ID
	 */	
	private Long getSessionUserId(HttpServletRequest request) {
		// userId must be set: toString on a missing attribute throws NullPointerException, which
		// leaves execute as an exception.
		return new Long(getHttpSession(request).getAttribute("userId").toString());
	}
		
	/**
	 * 取得当前登录用户的orgID
	 */	
	private Long getSessionOrgId(HttpServletRequest request) {		
		return new Long(getHttpSession(request).getAttribute("orgId").toString());
	}
	
	/**
	 * 取得当前登录用户的用户名
	 */	
	private String getSessionUserName(HttpServletRequest request) {		
		return getHttpSession(request).getAttribute("userName").toString();
	}
	
	/**
	 * 取得当前登录用户的部门名称
	 */	
	private String getSessionOrgName(HttpServletRequest request) {		
		// orgName, like userId and orgId, must be set or toString throws NullPointerException.
		return getHttpSession(request).getAttribute("orgName").toString();
	}

	/**
	 * Empty检索  支持一些常见类型 
	 */
	 protected boolean isEmpty(Object obj){
		 if( obj == null) {
			 return true;
		 }
		 // Non-string values are tested by their toString, so a Long 0 is not empty;
		 // whitespace-only text and the text "null" count as empty.
		 String meStr = null;
		 if (!(obj instanceof String)){
			 meStr = obj.toString();
		 } else {
			 meStr = (String) obj;
		 }
		 if (meStr == null || meStr.trim().length() == 0 || "null".equals(meStr)) {
			 return true;
		 } else {
			 return false;
		 }
	}
}
