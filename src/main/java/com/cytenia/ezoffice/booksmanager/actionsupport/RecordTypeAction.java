/*
 * Maintains record types (RecordTypePO). addwindow and modify prepare the shared "add" view, while
 * add, update and remove write through RecordTypeBD and reply through printResult with a null
 * return. list2 returns a paged JSON grid and turns each stored time limit code into a readable
 * label with timeLimit before serialising. The result string of each write call chooses the
 * message sent back, including a refusal to delete types that are still referenced.
 */
package com.cytenia.ezoffice.booksmanager.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.booksmanager.bd.RecordTypeBD;
import com.cytenia.ezoffice.booksmanager.po.RecordTypePO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class RecordTypeAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(RecordTypeAction.class.getName());
	private RecordTypePO recordTypePO;
	private String id;
	private String action;
	
	public static final String MODULE_CODE = "RecordTypeAction";
	
	public RecordTypeAction()
	{
		super();
	}
	
	
	public String remove() throws Exception {
		
		// id is passed to recordTypeDelBatch as it is.
		id = request.getParameter("id");
		
		RecordTypeBD bd = new RecordTypeBD();
		String flag="";
		// The flag chooses the reply: "1" is success, "2" returns the message that some types are
		// still used by a data category, and anything else is failure.
		flag=bd.recordTypeDelBatch(id);
		if(flag.equals("2")){
			printResult("其中有的登记类型已被资料分类引用，请先将该资料分类删除！");
		}
		else if(flag.equals("1")){
			printResult("success");
		}
		else{
			printResult("failure");
		}
			
		return null;
	}
	
	public String update() throws Exception {
		
		HttpSession session = request.getSession(true);
		// domainId falls back to "0". userId and orgId must be present and numeric, because they
		// are converted to Long below.
		String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		
		RecordTypeBD bd = new RecordTypeBD();
		
		recordTypePO.setDomainId(Long.valueOf(domainId));
		// Update also restamps the creator with the current user and org, which changes who passes
		// the po.createdEmp test in list2.
		recordTypePO.setCreatedEmp(new Long(userId));
		recordTypePO.setCreatedOrg(new Long(orgId));
		
		String result = bd.recordTypeUpdate(recordTypePO);
		// "same" means a duplicate type name; null or any other value is failure.
		if (result != null && result.equals("successful")) {
			printResult("success");
		}else if (result != null && result.equals("same")) {
			printResult("类型名称重复！");
		} else {
			printResult("failure");
		}
				
		return null;
	}
	
	public String modify() throws Exception {
		action = "modify";
		id = request.getParameter("id");
		RecordTypeBD bd = new RecordTypeBD();
		// Loads by numeric id; a non-numeric parameter throws NumberFormatException.
		recordTypePO = bd.loadRecordTypePO(new Long(id));		
		
		// Uses the same "add" view as addwindow, and the action field tells the two apart.
		return "add";
	}
	
	
	
	public String add() throws Exception {
		
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		
		RecordTypeBD bd = new RecordTypeBD();
		
		recordTypePO.setDomainId(Long.valueOf(domainId));
		recordTypePO.setCreatedEmp(new Long(userId));
		recordTypePO.setCreatedOrg(new Long(orgId));
		 
		// add follows the same result protocol as update: "successful", "same" for a duplicate
		// name, or failure.
		String result = bd.recordTypeAdd(recordTypePO);
		if (result != null && result.equals("successful")) {
			printResult("success");
		}else if (result != null && result.equals("same")) {
			printResult("类型名称重复！");
		} else {
			printResult("failure");
		}
				
		return null;
	}
	
	public String addwindow() throws Exception {
		action = "add";
		return "add";
	}
	
	
	public String list() throws Exception {	
		return "list";
	}
	
	public String list2() throws Exception {		
		logger.debug("资料登记类型查询列表开始");			
		HttpSession session = request.getSession(true);		
		String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
		int currenPageSize = CommonUtils.getUserPageSize(request);		
		String orderByFieldName = request.getParameter("orderByFieldName")==null?"":request.getParameter("orderByFieldName");// 排序字段
		String orderByType = request.getParameter("orderByType")==null?"":request.getParameter("orderByType");// 排序方式	
		int currentPage=0;
		if(request.getParameter("startPage")!=null&&request.getParameter("startPage")!=null) 			//当前第几页
		{		 
		 currentPage = Integer.parseInt(request.getParameter("startPage"));	
		}	

		String viewsql = " po.id,po.recordName,po.timeLimit ";					
		String fromsql = "com.cytenia.ezoffice.booksmanager.po.RecordTypePO po";	
		String wheresql = "where po.domainId="+domainId;
		
		//权限验证
		ManagerBD bdManager=new ManagerBD();	
		String userId2 = "";
		String path2 = "";
		String orgId2 = "";
		userId2 = session.getAttribute("userId").toString();
		path2 = session.getAttribute("orgIdString").toString();
		orgId2 = session.getAttribute("orgId").toString();
		String finalWhere2 = bdManager.getRightFinalWhere(userId2, orgId2,
				path2, "资料管理", "维护", "po.createdOrg", "po.createdEmp");
		// A row is visible if it passes the permission clause or the current user created it. For
		// example, user 12 always sees types whose createdEmp is 12.
		wheresql += " and (("+finalWhere2+") or po.createdEmp = "+userId2+") ";			
		
		Map varMap = new HashMap();
		String orderBySql=" order by po.id desc";		
		// Result rows are Object arrays in viewsql order: id, recordName, timeLimit.
		Page ezpage = PageFactory.getHibernatePage(viewsql, fromsql, wheresql, orderBySql);
		ezpage.setPageSize(currenPageSize);
		ezpage.setCurrentPage(currentPage);
		ezpage.setVarMap(varMap);		
		List list = ezpage.getResultList();
		if (list!=null && list.size()!=0){
			for (int i = 0; i < list.size(); i++) {//处理时间限
				Object[] obj = (Object[]) list.get(i);				
			    // Index 2 holds the raw code, which is replaced by its label. For example, "14d"
			    // becomes "2周" and "3m" becomes "3个月".
			    String timeLimit = timeLimit(obj[2]);			
				obj[2] = timeLimit;
				// Removing and re-inserting at the same index keeps the list's order and size. The
				// array was already changed in place, so this puts back the same object.
				list.remove(i); 
				list.add(i,obj);
				  
			}
		}

		int pageCount = ezpage.getPageCount();
		int recordCount = ezpage.getRecordCount();		
		
		JacksonUtil jacksonUtil = new JacksonUtil();
		String[] fields = { "id", "recordName", "timeLimit" };		
		String json = jacksonUtil.writeArrayJSON(fields, list, "id",
				"RecordTypeAction");			
		// Wraps the rows with the totals, for example
		// {pager:{pageCount:1,recordCount:3},data:[...]}, with unquoted keys.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		this.printResult("success", json);
		
		logger.debug("资料登记类型查询列表结束");
		return null;
	}
	/**
	 * 时间限功能提供描述
	 */
	private String  timeLimit(Object otl){
		// Null or empty codes give an empty label, and unlisted codes fall through to "&nbsp;".
		if(otl==null) return "";
    	String tl = otl.toString();
		if(tl == null || "".equals(tl))
			return "";
		else{
			String result ="&nbsp;";
			if("7d".equals(tl))result = "1周";
			else if("14d".equals(tl))result = "2周";
			else if("21d".equals(tl))result = "3周";
			else if("28d".equals(tl))result = "4周";
			else if("1m".equals(tl))result = "1个月";
			else if("2m".equals(tl))result = "2个月";
			else if("3m".equals(tl))result = "3个月";
			else if("4m".equals(tl))result = "4个月";
			else if("5m".equals(tl))result = "5个月";
			else if("6m".equals(tl))result = "6个月";
			else if("7m".equals(tl))result = "7个月";
			else if("8m".equals(tl))result = "8个月";
			else if("9m".equals(tl))result = "9个月";
			else if("10m".equals(tl))result = "10个月";
			else if("11m".equals(tl))result = "11个月";
			else if("12m".equals(tl))result = "12个月";

			return result;
		}
    }
	
	public RecordTypePO getRecordTypePO() {
		return recordTypePO;
	}

	public void setRecordTypePO(RecordTypePO recordTypePO) {
		this.recordTypePO = recordTypePO;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

}
