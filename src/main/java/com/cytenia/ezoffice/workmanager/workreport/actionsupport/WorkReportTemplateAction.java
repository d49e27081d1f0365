/*
 * Serves the report-template management screens. Page actions check the template-management right
 * and return a view name, or "noright"; data actions write their answer straight to the response
 * and return null. list builds an HQL query from four fragments (fields, entity, where, order),
 * and PageFactory runs it one page at a time. The where fragment always carries the scope
 * conditions that WorkReportTemplateBD builds from the session's domain, user and org. Save and
 * update split the combined use-range string into user, org and group parts, and the modify page
 * joins those parts back into one string for the form.
 */
package com.cytenia.ezoffice.workmanager.workreport.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.workmanager.workreport.bd.WorkReportTemplateBD;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportTemplatePO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 工作汇报-模板 控制类
 */
public class WorkReportTemplateAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Used only for the debug lines at the start and end of list.
	 */
	private static Logger logger = Logger.getLogger(WorkReportTemplateAction.class.getName());
	
	//模块标识
	public static final String MODULE_CODE = "WorkReport";
	
	//工作汇报-模板 应用权限
	private static final String WORKREPORT_TEMPLATE_MANAGE = "04*01*02";
	
	//工作汇报-模板
	private WorkReportTemplatePO workReportTemplate;
	
	//工作汇报-模板id
	private String workReportTemplateId;
	
	//查询工作汇报-模板名称
	private String queryReportTemplateName = "";

	/**
	 * Holds user, org and group ranges as one string. modiWorkReportTemplate fills it by joining
	 * the three stored fields, and save and update split it with ConversionString.
	 */
	private String formTemplateUseRange = "";
	
	public WorkReportTemplatePO getWorkReportTemplate() {
		return workReportTemplate;
	}
	
	public void setWorkReportTemplate(WorkReportTemplatePO workReportTemplate) {
		this.workReportTemplate = workReportTemplate;
	}
	
	public String getWorkReportTemplateId() {
		return workReportTemplateId;
	}
	
	public void setWorkReportTemplateId(String workReportTemplateId) {
		this.workReportTemplateId = workReportTemplateId;
	}
	
	public String getQueryReportTemplateName() {
		return queryReportTemplateName;
	}
	
	public void setQueryReportTemplateName(String queryReportTemplateName) {
		this.queryReportTemplateName = queryReportTemplateName;
	}
	
	public void setFormTemplateUseRange(String formTemplateUseRange) {
		this.formTemplateUseRange = formTemplateUseRange;
	}
	
	public String getFormTemplateUseRange() {
		return formTemplateUseRange;
	}
	
	
	/**
	 * 列表
	 *
	 * @return
	 * @throws Exception
	 */
	public String list() throws Exception {
		
		logger.debug("查询 工作汇报-模板 列表开始");
		
		Long domainId = CommonUtils.getSessionDomainId(request);	// 当前用户域ID
        Long userId = CommonUtils.getSessionUserId(request);		// 当前用户ID
        Long orgId = CommonUtils.getSessionOrgId(request);			// 当前用户机构ID
        String orgIdStr = CommonUtils.getSessionOrgIdString(request);	// 当前用户机构ID串
		// The field, entity, where and order fragments are handed separately to
		// PageFactory.getHibernatePage, which combines them into the paged query.
		StringBuffer sbViewSQL = new StringBuffer();		// 待查询字段拼写的SQL
		sbViewSQL.append("po.id, po.templateName, po.templateUseRange, po.templateDescript, po.createdEmp, ");
		sbViewSQL.append("po.createdEmpName ");
		sbViewSQL.append("");
		
		StringBuffer sbFromSQL = new StringBuffer("com.cytenia.ezoffice.workmanager.workreport.po.WorkReportTemplatePO po ");		// 查询表名
		sbFromSQL.append("");
		
		StringBuffer sbWhereSQL = new StringBuffer();		// 查询条件拼写的SQL
		Map varMap = new HashMap();

		// "1=1" gives a where clause that the following conditions can extend without a special
		// first case.
		sbWhereSQL.append("where 1=1 ");
		WorkReportTemplateBD bd = new WorkReportTemplateBD();
		// Restricts the list to templates in scope for the session's domain, user and org;
		// updateWorkReportTemplate reuses the same fragment for its check.
		sbWhereSQL.append(bd.createBasicQueryHql(domainId, userId, orgId, orgIdStr));	// 基础查询条件
		
		// 根据工作汇报-模板名称查询
		if (queryReportTemplateName != null && !"".equals(queryReportTemplateName)){
			sbWhereSQL.append(" and po.templateName like :queryReportTemplateName");
			// The name is bound as a named parameter with wildcards on both sides, so "week"
			// becomes "%week%" and matches any name containing it.
			varMap.put("queryReportTemplateName", new StringBuilder("%").append(queryReportTemplateName).append("%").toString());
		}
		
		// Missing parameters become "", which falls through to the default ordering below.
		String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";		// 排序字段名称
		String orderByType = request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";					// 排序顺序
		StringBuffer sbOrderSQL = new StringBuffer();
		sbOrderSQL.append(" order by ");
		// 排序字段只接受标识符，排序顺序只接受 asc/desc，防止拼接注入
		if(orderByFieldName!=null && orderByFieldName.matches("\\w+")){
			if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)){
				orderByType = "";
			}
			sbOrderSQL.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
		} else {
			sbOrderSQL.append(" po.id desc ");
		}
		
		int pageSize = CommonUtils.getUserPageSize(request);	// 分页page_size
	        // startPage is optional and defaults to page 0. A non-numeric value makes parseInt
	        // throw NumberFormatException, which leaves list through its throws clause.
	        int currentPage = 0;                                          // 当前页码
	        if (request.getParameter("startPage") != null){
	            currentPage = Integer.parseInt(request.getParameter("startPage"));
	        }
	    Page page = PageFactory.getHibernatePage(sbViewSQL.toString(), sbFromSQL.toString(), sbWhereSQL.toString(), sbOrderSQL.toString());
	    page.setPageSize(pageSize);
	    page.setCurrentPage(currentPage);
	    // The parameter map must be set before getResultList runs the query, because the where
	    // fragment may hold :queryReportTemplateName.
	    page.setVarMap(varMap);
	    List list = page.getResultList();
	    int pageCount   = page.getPageCount();
	    int recordCount = page.getRecordCount();
	    
	    StringBuffer sbViewJsonArr = new StringBuffer();
		sbViewJsonArr.append("po.workReportTemplateId, po.templateName, po.templateUseRange, po.templateDescript, po.createdEmp, ");
		sbViewJsonArr.append("po.createdEmpName ");
	    JacksonUtil util = new JacksonUtil();
        // writeArrayJSON turns each row into a JSON object using the listed field names, the id
        // key name and the module code.
        String json = util.writeArrayJSON(sbViewJsonArr.toString(), list, "workReportTemplateId", MODULE_CODE);
        // Example: 3 pages and 42 records give {pager:{pageCount:3,recordCount:42},data:[...]}.
        json = new StringBuilder("{pager:{pageCount:").append(pageCount).append(",recordCount:").append(recordCount).append("},data:").append(json).append("}").toString();
        printResult("success", json);
        
        logger.debug("查询 工作汇报-模板 列表结束");
		// Returns null because printResult has already written the response, so there is no view
		// to render.
		return null;
	}
	
	/**
	 * 工作汇报-模板 列表页面
	 *
	 * @return
	 */
	public String workReportTemplateList() {
		
		if (!this.judgeCallRight("", WORKREPORT_TEMPLATE_MANAGE)){
			return "noright";
		}
		
		// Only the page shell is returned; its rows are fetched separately through list.
		return "workReportTemplateList";
	}
	
	/**
	 * 工作汇报-模板 新增页面
	 *
	 * @return
	 */
	public String addWorkReportTemplate(){
		
		if (!this.judgeCallRight("", WORKREPORT_TEMPLATE_MANAGE)){
			return "noright";
		}
		
		return "addWorkReportTemplate";
	}
	
	/**
	 * 工作汇报-模板 修改页面
	 *
	 * @return
	 */
	public String modiWorkReportTemplate(){
		
		if (!this.judgeCallRight(MODULE_CODE, WORKREPORT_TEMPLATE_MANAGE)){
			return "noright";
		}
		
		if (workReportTemplateId != null && !"".equals(workReportTemplateId)){
			// A non-numeric id makes new Long throw NumberFormatException.
			Long id = new Long(workReportTemplateId);
			WorkReportTemplatePO workReportTemplate = null;
			WorkReportTemplateBD bd = new WorkReportTemplateBD();
			workReportTemplate = bd.loadWorkReportTemplate(id);
			// The loaded entity, possibly null, is exposed to the modify form through the getter.
			this.setWorkReportTemplate(workReportTemplate);
			
			// 拼接适用范围供表单显示
			if (workReportTemplate != null){
				// Null parts become empty strings, so an emp part "A", a null org and a group part
				// "C" give "AC".
				formTemplateUseRange = (workReportTemplate.getTemplateUseEmp()==null?"":workReportTemplate.getTemplateUseEmp())
						+(workReportTemplate.getTemplateUseOrg()==null?"":workReportTemplate.getTemplateUseOrg())
						+(workReportTemplate.getTemplateUseGroup()==null?"":workReportTemplate.getTemplateUseGroup());
			}
		}
		
		return "modiWorkReportTemplate";
	}
	
	/**
	 * 工作汇报-模板 查看页面
	 *
	 * @return
	 */
	public String viewWorkReportTemplate(){
		
		if (!this.judgeCallRight(MODULE_CODE, WORKREPORT_TEMPLATE_MANAGE)){
			return "noright";
		}
		
		if (workReportTemplateId != null && !"".equals(workReportTemplateId)){
			Long id = new Long(workReportTemplateId);
			WorkReportTemplatePO workReportTemplate = null;
			WorkReportTemplateBD bd = new WorkReportTemplateBD();
			workReportTemplate = bd.loadWorkReportTemplate(id);
			// Unlike the modify page, the view page does not build the combined use-range string.
			this.setWorkReportTemplate(workReportTemplate);
		}
		
		return "viewWorkReportTemplate";
	}
	
	/**
	 * 工作汇报-模板 保存
	 *
	 * @return
	 */
	public String saveWorkReportTemplate(){
		
		if (!this.judgeCallRight("", WORKREPORT_TEMPLATE_MANAGE)){
			return "noright";
		}
		
		String result = "false";
		Long domainId = CommonUtils.getSessionDomainId(request);//当前用户域ID
        Long userId = CommonUtils.getSessionUserId(request);//当前用户ID
        Long orgId = CommonUtils.getSessionOrgId(request);//当前用户机构ID
        String userName = CommonUtils.getSessionUserName(request);//当前用户姓名
        
        // All four session values must be present. Otherwise result stays "false" and nothing is
        // written to the response.
        if (domainId!=null && !"".equals(domainId) && userId!=null && !"".equals(userId) && orgId!=null && !"".equals(orgId)
        		&& userName!=null && !"".equals(userName)){
        	// Domain, creator and org are taken from the session and override whatever the form
        	// bound into the entity.
        	workReportTemplate.setTemplateDomainId(domainId);
    		workReportTemplate.setCreatedEmp(userId);
    		workReportTemplate.setCreatedEmpName(userName);
    		workReportTemplate.setCreatedOrg(orgId);
    		
    		// 解析表单中的使用范围
    		if (formTemplateUseRange != null && !"".equals(formTemplateUseRange)){
    			ConversionString _formTemplateUseRange = new ConversionString(formTemplateUseRange);
    			workReportTemplate.setTemplateUseEmp(_formTemplateUseRange.getUserString());
    			workReportTemplate.setTemplateUseOrg(_formTemplateUseRange.getOrgString());
    			workReportTemplate.setTemplateUseGroup(_formTemplateUseRange.getGroupString());
    		}
        	
        	WorkReportTemplateBD bd = new WorkReportTemplateBD();
        	// The BD answers "true" on success and "repeat" when the template name already exists.
        	result = bd.saveWorkReportTemplate(workReportTemplate);		// 执行保存操作
        }
		
		// Only "true" and "repeat" produce output; any other result writes nothing.
		if("true".equals(result)){
			printResult("success");
		} else if ("repeat".equals(result)){
			printResult("模板名称重复！");
		}
		return null;
	}
	
	/**
	 * 工作汇报-模板 修改
	 *
	 * @return
	 */
	public String updateWorkReportTemplate(){
		
		if (!this.judgeCallRight("", WORKREPORT_TEMPLATE_MANAGE)){
			return "noright";
		}
		
		String result = "false";
		Long domainId = CommonUtils.getSessionDomainId(request);//当前用户域ID
        Long userId = CommonUtils.getSessionUserId(request);//当前用户ID
        Long orgId = CommonUtils.getSessionOrgId(request);//当前用户机构ID
        String userName = CommonUtils.getSessionUserName(request);//当前用户姓名
        
        // Unlike save, update does not restamp domain, creator or org from the session.
        if (domainId!=null && !"".equals(domainId) && userId!=null && !"".equals(userId) && orgId!=null && !"".equals(orgId)
        		&& userName!=null && !"".equals(userName)){
        	
        	// 解析表单中的使用范围
    		if (formTemplateUseRange != null && !"".equals(formTemplateUseRange)){
    			ConversionString _formTemplateUseRange = new ConversionString(formTemplateUseRange);
    			workReportTemplate.setTemplateUseEmp(_formTemplateUseRange.getUserString());
    			workReportTemplate.setTemplateUseOrg(_formTemplateUseRange.getOrgString());		
    			workReportTemplate.setTemplateUseGroup(_formTemplateUseRange.getGroupString());
    		}
        	
        	WorkReportTemplateBD bd = new WorkReportTemplateBD();
        	// 只改列表中可见的模板（本单位、模板管理权限范围内）
        	Map varMap = new HashMap();
        	varMap.put("id", workReportTemplate.getId());
        	// Counts the template with this id under the same scope fragment that list uses. A
        	// template outside the user's scope gives a count of 0.
        	Page page = PageFactory.getHibernatePage("po.id", "com.cytenia.ezoffice.workmanager.workreport.po.WorkReportTemplatePO po ",
        			"where po.id=:id" + bd.createBasicQueryHql(domainId, userId, orgId, CommonUtils.getSessionOrgIdString(request)), "");
        	page.setVarMap(varMap);
        	page.getResultList();
        	// The check runs before the update, so a template out of scope is left unchanged and
        	// "noright" is returned.
        	if (page.getRecordCount() == 0){
        		return "noright";
        	}
        	result = bd.updateWorkReportTemplate(workReportTemplate);	// 执行修改操作
        }
		
		if("true".equals(result)){
			printResult("success");
		} else if ("repeat".equals(result)){
			printResult("模板名称重复！");
		}
		return null;
	}
	
	/**
	 * 工作汇报-模板 删除
	 *
	 * @return
	 */
	public String deleteWorkReportTemplate() {
		
		if (!this.judgeCallRight(MODULE_CODE, WORKREPORT_TEMPLATE_MANAGE)){
			return "noright";
		}
		
		String result = "false";
		if (workReportTemplateId != null && !"".equals(workReportTemplateId)){
			// A non-numeric id makes new Long throw NumberFormatException before the BD is called.
			Long id = new Long(workReportTemplateId);
			WorkReportTemplateBD bd = new WorkReportTemplateBD();
			result = bd.deleteWorkReportTemplate(id);
		}
		if("true".equals(result)){
			printResult("success");

		}
		return null; 
	}
	
	/**
	 * 工作汇报-模板 批量删除
	 *
	 * @return
	 */
	public String batchDeleteWorkReportTemplate(){
		
		if (!this.judgeCallRight("", WORKREPORT_TEMPLATE_MANAGE)){
			return "noright";
		}
		
		String result = "false";
		
		// Reads ids straight from the request as a comma-separated list.
		String ids = request.getParameter("workReportTemplateId")==null?"":request.getParameter("workReportTemplateId").toString();
		if (ids != null && !"".equals(ids)){
			if (ids.endsWith(",")){
				// Only one trailing comma is removed, so "12,15," becomes "12,15".
				ids = ids.substring(0, ids.length() - 1);
			}
			WorkReportTemplateBD bd = new WorkReportTemplateBD();
			result = bd.batchDeleteWorkReportTemplate(ids);
		}
		if("true".equals(result)){
			printResult("success");
		}
		return null; 
	}
	
	/**
	 * 加载工作汇报-模板的内容（即模板html），输出到响应中
	 *
	 * @return
	 */
	public String loadReportTemplateData(){
		
		// No id means no output at all, while an unknown id or empty content prints an empty
		// string.
		if (workReportTemplateId != null && !"".equals(workReportTemplateId)){
			Long id = new Long(workReportTemplateId);
			WorkReportTemplatePO workReportTemplate = null;
			WorkReportTemplateBD bd = new WorkReportTemplateBD();
			workReportTemplate = bd.loadWorkReportTemplate(id);
			
			StringBuffer sbJson = new StringBuffer();
			if(workReportTemplate!=null){
				sbJson.append(workReportTemplate.getTemplateContent()==null?"":workReportTemplate.getTemplateContent());
			}
			
			// The template's stored content is written as-is through printJsonResult.
			printJsonResult(sbJson.toString());
		}
		return null;
	}
	
	/**
	 * 跳转到 undone 页面
	 *
	 * @return
	 */
	public String undone() {
		
		// Returns the view name with no right check.
		return "undone";
	}
}
