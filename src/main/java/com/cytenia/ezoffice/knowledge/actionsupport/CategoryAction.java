/*
 * Struts2 action for knowledge categories. It serves a paged, searchable JSON list in which each
 * row carries a flag saying whether the current user's right scope covers that row. It prepares
 * add and modify forms, and saves or updates a category placed above or below a chosen sibling. It
 * also returns sibling options as JSON, checks names, and deletes a category together with its
 * sub-categories, documents and attachment files. Struts binds the request into the shared fields
 * category and id; modify replaces category with the stored record before the form is shown.
 */
package com.cytenia.ezoffice.knowledge.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DeleteFile;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.information.common.util.InfoUtils;
import com.cytenia.ezoffice.knowledge.bd.CategoryBD;
import com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class CategoryAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(CategoryAction.class.getName());
	/**
	 * Bound from category.* request parameters; save and update read it, and modify overwrites it
	 * with the loaded record for the form.
	 */
	private KnowledgeCategoryPO category;
	/**
	 * Bound from the request; modify and the modify mode of getCategoryByParentId use it, while
	 * record_delete reads its own id parameter instead.
	 */
	private String id;
	
	public KnowledgeCategoryPO getCategory() {
		return category;
	}

	public void setCategory(KnowledgeCategoryPO category) {
		this.category = category;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String list(){
		// The list view loads no data itself; list_data fills it afterwards.
		if(!WhirCoreModuleManager.getModuleRight("knowledge_document")){
			return "nomoduleright";
		}
		return "list";
	}
	
	/***
	 * 知识分类列表
	 * @return
	 */
	public String list_data() {
		Page page = null;
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession session = this.request.getSession(true);
		// userId and orgId must be in the session, otherwise toString throws.
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		
		String searchCategoryName=(request.getParameter("searchCategoryName") == null ? "" : request.getParameter("searchCategoryName"));
		
		// Without startPage the page index stays 0; a non-numeric value throws
		// NumberFormatException.
		if (this.request.getParameter("startPage") != null) {
			currentPage = Integer
					.parseInt(request.getParameter("startPage"));
		}
		
		String viewSQL = "";
		String fromSQL = "";
		String whereSQL = "";
		String orderSQL = "";
		Map varMap = new HashMap();
		
		viewSQL = "aaa.id,aaa.categoryName,aaa.createUserName,aaa.categoryLevel,aaa.createUserId,aaa.createOrgId";
		fromSQL = "com.cytenia.ezoffice.knowledge.po.KnowledgeCategoryPO aaa";
		whereSQL = "where 1=1";
		// The search text is bound as a named parameter through varMap, so searching "plan" binds
		// "%plan%".
		if(searchCategoryName != null && !"".equals(searchCategoryName)) {
			whereSQL += " and aaa.categoryName like :categoryName ";
			varMap.put("categoryName", "%" + searchCategoryName + "%") ;
		}
		orderSQL = " order by aaa.categoryIdString ";

		page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderSQL);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
		List list = page.getResultList();
		
		List reslutList = InfoUtils.dealChannelName(list, 3);
		//判断是否有操作知识分类权限
		ManagerBD mbd=new ManagerBD();
		// Only the first row of the right scope is used: element 0 is the scope type, 1 the orgs
		// and 3 the employee ids.
		List rightList=mbd.getRightScope(String.valueOf(userId), "KNOWLEDGEDOC*01*01");
		
		String orgIds="";
		String rightType="";
		String defineOrgs="";
		String defineEmpIds="";
		List orgList=null;
		List newList=new ArrayList();
		if(rightList!=null&&rightList.size()>0){
			OrganizationBD orgbd = new OrganizationBD();
			Object[] rightObj=(Object[]) rightList.get(0);
			rightType=""+rightObj[0];
			defineOrgs=""+rightObj[1];
			defineEmpIds=""+rightObj[3];
			// For type 2, the child orgs of the user's org are joined into a comma list, e.g. 12
			// and 15 give "12,15,".
			if("2".equals(rightType)){
				orgList=orgbd.getSons(orgId);
				if(orgList!=null&&orgList.size()>0){
					for(int i=0;i<orgList.size();i++){
						Long sonOrgId=(Long)orgList.get(i);
						orgIds=orgIds+sonOrgId+",";
					}
				}
			}else if("4".equals(rightType)){
				// For type 4, separators are turned into commas and doubled commas are collapsed,
				// e.g. "*3**5*" becomes ",3,,5," and then ",3,5,".
				defineOrgs=defineOrgs.replace('*', ',');
				defineOrgs=defineOrgs.replaceAll(",,",",");
				defineEmpIds=defineEmpIds.replace('$', ',');
				defineEmpIds=defineEmpIds.replaceAll(",,",",");
			}
			CollectionUtil collectionUtil=new CollectionUtil();
			int addLength=1;
			Iterator it = reslutList.iterator();
			while(it.hasNext()){
				boolean setright=false;
				Object[] obj=(Object[]) it.next();
				// Indexes 4 and 5 follow the column order of viewSQL; a null becomes "" and then
				// matches no id.
				String CreateUserId=obj[4]==null?"":String.valueOf(obj[4]);
				String CreateOrgId=obj[5]==null?"":String.valueOf(obj[5]);
				// Type 0 grants every row, 1 rows created by the user, 2 rows from the user's org
				// or its child orgs, 3 rows from the user's own org only, and 4 listed employees
				// or orgs; any other type leaves the flag false.
				if("0".equals(rightType)){
					setright=true;
				}else if("1".equals(rightType)){
					if(CreateUserId.equals(userId)){
						setright=true;
					}
				}else if("2".equals(rightType)){
					if(CreateOrgId.equals(orgId)){
						setright=true;
					}else if(CommonUtils.containsId(orgIds, CreateOrgId)){
						setright=true;
					}
				}else if("3".equals(rightType)){
					if(CreateOrgId.equals(orgId)){
						setright=true;
					}
				}else if("4".equals(rightType)){
					if(CommonUtils.containsId(defineEmpIds, CreateUserId)){
						setright=true;
					}else if(CommonUtils.containsId(defineOrgs, CreateOrgId)){
						setright=true;
					}
				}
				// The row is replaced by one extended by one slot, so the flag sits at index 6,
				// after the six selected columns.
				obj=collectionUtil.getExtendArray(obj, addLength);
				obj[6]=setright;
				newList.add(obj);
			}
		}else{
			// Without a right scope every row gets false, keeping the same seven-slot shape so the
			// JSON columns still line up.
			CollectionUtil collectionUtil=new CollectionUtil();
			int addLength=1;
			Iterator it = reslutList.iterator();
			while(it.hasNext()){
				boolean setright=false;
				Object[] obj=(Object[]) it.next();
				obj=collectionUtil.getExtendArray(obj, addLength);
				obj[6]=setright;
				newList.add(obj);
			}
		}
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		// These seven names must match the slot order of each row in newList.
		String column = "aaa.id,aaa.categoryName,aaa.createUserName,aaa.categoryLevel,aaa.createUserId,aaa.createOrgId,aaa.setRight";
		String json = util.writeArrayJSON(column, newList);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		logger.debug("知识分类列表数数数据:\n" + json);
		// The response is written directly, so null is returned and no view is rendered.
		printResult("success", json);
		logger.debug("知识分类栏目列表结束");
		return null;
	}
	
	public String add(){
		HttpServletRequest request = ServletActionContext.getRequest();
		CategoryBD categoryBD = new CategoryBD();
		List list = null;
		// A failure is only printed and list stays null.
		try {
			list = categoryBD.getAllCategory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		List reslutList = InfoUtils.dealChannelName(list, 3);
		request.setAttribute("allCategoryList", reslutList);
		request.setAttribute("action", "add");
		
		return "add";
	}
	
	public String save(){
		CategoryBD bd = new CategoryBD();
		HttpSession session = request.getSession(true);
		// 当前登录用户ID
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userName = session.getAttribute("userName").toString() ;
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		// Session values are parsed as Long; a non-numeric value throws before anything is saved.
		category.setCreateUserId(Long.valueOf(userId));
		category.setCreateOrgId(Long.valueOf(orgId));
		category.setDomainId(Long.valueOf(domainId));
		category.setCreateDate(new Date());
		
		// A missing or empty target sibling becomes "-1".
		String categoryOrderId=request.getParameter("category.categoryOrderId")!=null && !"".equals(request.getParameter("category.categoryOrderId"))?request.getParameter("category.categoryOrderId"):"-1";//moveTo的对象ID
		String sort="";
		String sortPosition=request.getParameter("category.sortPosition")!=null?request.getParameter("category.sortPosition"):"";//移动到moveTo的上方还是下方，0表上方，1表下方
        // sortPosition must be numeric; when it is missing the empty string makes parseInt throw.
        int positionUpDown = Integer.parseInt(sortPosition);  
        // 0 places the category above the target; any other number places it below.
        if (positionUpDown==0)   
        	sort="up";
        else
        	sort="down";
        Long result = null;
		try {
			category.setCreateUserName(userName);
			result = bd.add(category,categoryOrderId,sort);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		// Success is written only when add returns a positive id; otherwise the response stays
		// empty.
		if(result!=null && result>0) {
			printResult("success");
		}
		return null;
	}
	
	public String getCategoryByParentId(){
		CategoryBD bd = new CategoryBD();
		String categoryParentId = request.getParameter("categoryParentId");
		List list = null;
		try {
			list = bd.getCategoryByParent(categoryParentId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		String type = request.getParameter("type");
		String sortCategoryId = "";
		// In modify mode, element 1 from getNewSortCategory(id) is the sibling the category
		// currently sits next to, and only that option is marked selected.
		if(type!=null&&type.equals("modify")){
			try {
				String sort [] =  bd.getNewSortCategory(id);
				sortCategoryId = sort[1];
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String json = "";
		if(type!=null&&type.equals("modify")){
			json += "[";
		}else{
			// In add mode with no siblings, a placeholder option with id -1 is selected; its
			// trailing comma is removed below.
			if(list.size()==0){
				json += "[{\"id\":\"-1\",\"name\":\"--请选择排序--\",\"selected\":true},";
			}else{
				json += "[";
			}
		}
		for(int i=0;i<list.size();i++){
			json+="{";
			Object[] obj = (Object[])list.get(i);
			json+="\"id\":\"" + obj[0] + "\",\"name\":\""  + obj[1] + "\"";
			if(type!=null&&type.equals("modify")){
				if(sortCategoryId.equals(obj[0].toString())){
					json+= ",\"selected\":true" ;
				}
			}else{
				// In add mode the first sibling is preselected.
				if(i==0)
					json+= ",\"selected\":true" ;
			}
			if(i!=list.size()-1)
				json+="},";
			else
				json+="}";
		}
		// Only the empty-list placeholder leaves a trailing comma: "[{...}," becomes "[{...}" and
		// then gets "]".
		if(json.endsWith(","))
			json = json.substring(0,json.length()-1);
		json+="]";

		printJsonResult(json);
		return null;
	}
	
	public String judgeName() throws Exception{
		String result  = "0";
		String categoryParentId = request.getParameter("categoryParentId");
		String searchCategoryName = request.getParameter("category.categoryName");
		String categoryId = request.getParameter("categoryId");
		CategoryBD bd = new CategoryBD();
		// The default "0" is replaced by whatever judgeChannelName returns, and that value is sent
		// as plain text.
		result = bd.judgeChannelName(categoryParentId,categoryId,searchCategoryName);
		response.setContentType("text/plain;charSet=UTF-8"); // 设置类型
		response.setCharacterEncoding("UTF-8"); // 设置编码
		// 不缓存数据
		response.setHeader("Pragma", "no-cache");
		response.addHeader("Cache-Control", "no-cache");
		response.addHeader("Cache-Control", "no-store");
		response.setDateHeader("Expires", 0);

		try {
			PrintWriter pw = response.getWriter();
			pw.print(result);
			pw.close();
		} catch (IOException e) {
			e.printStackTrace();
			logger.error("[ChannelAction][method=judgeName]异常:" + e);
		}
		return null;
	}

	public String modify(){
		CategoryBD categoryBD = new CategoryBD();
		try {
			category = categoryBD.loadCategory(id);
			List list = categoryBD.getAllCategory();
			request.setAttribute("allCategoryList", InfoUtils.dealChannelName(list, 3));
			
			// Element 0 is the stored position and element 1 the neighbouring sibling; an empty
			// position defaults to "1", i.e. below.
			String sort [] =  categoryBD.getNewSortCategory(id);
			if(CommonUtils.isEmpty(sort[0]))
				sort[0] = "1";
			category.setSortPosition(Long.parseLong(sort[0]));
			request.setAttribute("sortCategoryId", sort[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Exceptions are only printed, and the modify view is still returned.
		return "modify";
	}

	public String update(){
		CategoryBD bd = new CategoryBD();

		String categoryOrderId=request.getParameter("category.categoryOrderId")!=null && !"".equals(request.getParameter("category.categoryOrderId"))?request.getParameter("category.categoryOrderId"):"-1";//moveTo的对象ID
		String sort="";
		// The position comes from the bound form; 0 means up, and a null value throws when it is
		// unboxed.
		Long positionUpDown = category.getSortPosition();
        if (positionUpDown == 0)   
        	sort="up";
        else
        	sort="down";
		// The order is id, name, parent id.
		String para[] = new String[3];
		para[0] =category.getId().toString();
		para[1] =category.getCategoryName();
		para[2] =category.getCategoryParentId().toString();
		try {
			bd.modifyByArray(para,categoryOrderId,sort);
			printResult("success");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The category itself is removed only after its documents and their files are gone; success is
	 * printed once for each category actually deleted.
	 */
	public String  record_delete() throws Exception{
		if(request.getParameter("id")!= null){
			// 删除知识分类栏目时，栏目下所有子栏目的知识信息也全部删除
			String id = request.getParameter("id");
			String idList = new CategoryBD().getDocCatgory(id);
			String idArr [] = idList.split(",");
			for (int i=0;i<idArr.length;i++) {
				// The id variable is reused for each category in the returned comma list.
				id = idArr[i];
				String ids = new CategoryBD().getDoc(id);
				Boolean isNoInfo = true;
				// A category without documents is deleted directly.
				if(ids==null || "".equals(ids)){
					isNoInfo = new CategoryBD().delete(id);
				}else{
				String accessory_savenames[] = null;
				DbOpt dbopt = null;
				try {
					dbopt = new DbOpt();
					String sql="";
					// Attachment save names are read before the document rows are deleted, because
					// after deletion they can no longer be queried.
					sql += " select ACCESSORYSAVENAME ";
					sql +="  from EZ_KNOWLEDGE_DOCUMENT ";
					sql += " where ID in (";
					sql += ids;
					sql += ")";
					accessory_savenames = dbopt.executeQueryToStrArr1(sql);
					dbopt.close();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						dbopt.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				Boolean docDeleted = new CategoryBD().deleteDoc(id, ids);// 删除对应的记录
				// Reset to false, so success is reported only if both the documents and the
				// category are deleted.
				isNoInfo = false;
				if(docDeleted){	
				DeleteFile delutil = new DeleteFile();
				// The converted copies with these extensions are removed under knowledgedoc
				// together with the attachments.
				String deletedExtNames[] = { ".pdf", ".swf", ".png", ".odt" };
				delutil.setRequest(request);
				delutil.deleteFiles("knowledgedoc", accessory_savenames, request.getSession(true).getAttribute("domainId") + "", deletedExtNames);
				isNoInfo =  new CategoryBD().delete(id);
				}
				}
				if(isNoInfo){
					printResult("success");
				}
			}
		}
		return null;
	}

	public String upload(){
		// Only the upload view is returned.
		return "upload";
	}
}
