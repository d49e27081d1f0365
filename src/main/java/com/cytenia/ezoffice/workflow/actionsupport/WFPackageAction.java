/*
 * Manages workflow package categories for a module: it lists them as paged JSON, loads one into
 * the action's fields for edit or view forms, and saves, updates or deletes them through
 * PackageBD. The form and write methods first call judgeCallRight with code 02*02*02 and return
 * "noright" on failure. Data methods write their outcome with printResult and return null, so no
 * view follows. Fields bound from the request carry the name, description, code, sort position and
 * sort type between the forms and the save calls, and setAllPackageList puts the existing packages
 * into the request for the forms.
 */
package com.cytenia.ezoffice.workflow.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.workflow.newBD.ModuleBD;
import com.cytenia.ezoffice.workflow.newBD.PackageBD;
import com.cytenia.ezoffice.workflow.po.WFPackagePO;
import com.cytenia.ezoffice.workflow.vo.ModuleVO;
import com.cytenia.ezoffice.workflow.vo.PackageVO;
import com.cytenia.i18n.Resource;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * 流程分类管理
 */
public class WFPackageAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private WFPackagePO packagePO;
	private String wfPackageId;
	private String packageName;//分类名称
	private String packageDescription;//分类描述
	/**
	 * packagelist and list pass this value to ModuleBD.getModule, while setAllPackageList always
	 * uses "1" regardless of it.
	 */
	private String moduleId = "1" ;//默认是流程管理页面
	private String sortOrderId;//排序位置
	private String sortType;//排序类型
	private String deleteId;//删除id
	private String packageCode;//分类编号
	private static Logger logger = Logger.getLogger(WFPackageAction.class.getName());

	/**
	 * 分类维护列表
	 * @return 分类列表
	 */
	public String packagelist(){
		logger.debug("packagelist 开始");
		if (!judgeCallRight("", "02*02*02")){
			return "noright";
		}
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession httpSession = request.getSession();
		ManagerBD managerBD = new ManagerBD();

        ModuleBD moduleBD = new ModuleBD();
        ModuleVO moduleVO =  moduleBD.getModule(new Integer(moduleId));
		// canAdd is "1" only when ManagerBD.hasRight grants the session user the module's package
		// right type; userId must be present in the session.
		if (managerBD.hasRight(httpSession.getAttribute("userId").toString(),moduleVO.getPackRightType())){
			 request.setAttribute("canAdd", "1");
		}
		else {
			 request.setAttribute("canAdd", "0");
		}
		return "packagelist";
	}

	/**
	 * 添加流程分类
	 * @return
	 * @throws Exception
	 */
	public String addpackage() throws Exception {
		if (!judgeCallRight("","02*02*02")){
			return "noright";
		}
		sortOrderId = "-1"; //移动位置 -1 表示排在顶级
		sortType = "back"; //移动方式 'back'表示移动到之后 'up'表示移动到之前
		// Fills the request attribute allSortList with the module "1" packages of the session's
		// domain for the add form.
		this.setAllPackageList();
		
		return "addpackage";
	}

	/**
	 * 修改流程分类
	 * @return
	 * @throws Exception
	 */
	public String updatepackage() throws Exception {
		if (!judgeCallRight("","02*02*02")){
			return "noright";
		}
		this.loadPackage();	
		return "updatepackage";
	}

	/**
	 * 根据id加载分类信息
	 */
	private void loadPackage(){
		logger.debug("wfPackageId："+wfPackageId);
		HttpServletRequest request = ServletActionContext.getRequest();
		String wfPackageId = request.getParameter("wfPackageId");
		PackageBD packageBD = new PackageBD();
		PackageVO packageVO = packageBD.getPackage(Long.parseLong(wfPackageId));

		String packageName = packageVO.getName(); //流程分类名称
		String packageDescription = packageVO.getDescription(); //流程分类描述
		if (packageName == null){
			packageName = "";
		}
		if (packageDescription == null){
			packageDescription = "";
		}
		this.packageName = packageName;
		this.packageDescription = packageDescription;
		this.packageCode = packageVO.getPackageCode();
		// Element 0 equal to "1" maps to back and any other value to up; element 1 becomes the
		// anchor position.
		String[] sort =packageBD.getSortChannel(wfPackageId);
		this.sortOrderId = sort[1];//排序位置
		if (sort[0] != null && sort[0].equals("1")){
			this.sortType = "back";//移动方式
		}else{
			this.sortType = "up";
		}
		logger.debug("updatepackage  sortOrderId："+sortOrderId );
		logger.debug("updatepackage   sortType："+sortType );
		this.setAllPackageList();
	}

	/**
	 * 查看流程分类
	 * @throws Exception
	 */
	public String viewpackage() throws Exception {
		// Unlike updatepackage, no judgeCallRight check runs before loading.
		this.loadPackage();
		return "viewpackage";
	}

	/**
	 * 分类列表JSON数据
	 * @return
	 * @throws Exception
	 */
	public String list() throws Exception {
		logger.debug("分类查看开始");
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession httpSession = request.getSession();
		ManagerBD managerBD = new ManagerBD();

		int pageSize = CommonUtils.getUserPageSize(request); // 得到页面输入的每页要显示的数据条数
		String orderByFieldName = (request
				.getParameter("orderByFieldName") != null) ? request
				.getParameter("orderByFieldName") : "";
		String orderByType = (request.getParameter("orderByType") != null) ? request
				.getParameter("orderByType")
				: "";
		// An absent startPage leaves page 0, and a non-numeric value throws NumberFormatException.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// The five selected columns must stay in the same order as the fields array used for the
		// JSON output below.
		String viewSQL = " po.wfPackageId, po.packageName , po.packageDescription,po.moduleId,po.packageCode ";
		String fromSQL = " com.cytenia.ezoffice.workflow.po.WFPackagePO po";
		String whereSQL = "where 1=1 ";
		String order = " order by po.sort asc,po.wfPackageId desc";
		Map varMap = new HashMap();

        ModuleBD moduleBD = new ModuleBD();
        ModuleVO moduleVO =  moduleBD.getModule(new Integer( moduleId));
		// With package rights on, a row is visible when ManagerBD's right clause matches its
		// creating org and employee or when the user created it. Both branches limit rows to this
		// module and the session domain.
		if (moduleVO.isPackRight()){
			//有权限控制
			String where = managerBD.getRightFinalWhere(httpSession.getAttribute("userId").toString(),
					httpSession.getAttribute("orgId").toString(), moduleVO.getPackRightType(), "po.createdOrg", "po.createdEmp");

			whereSQL = " where ((" + where + ") or (po.createdEmp =:createdEmp)) " +
					" and po.moduleId =:moduleId  and po.domainId=:domainId";
			varMap.put("moduleId",moduleVO.getId() );
			varMap.put("createdEmp", httpSession.getAttribute("userId").toString());
			varMap.put("domainId", httpSession.getAttribute("domainId") + "");
		}else{
			//没有权限控制
			whereSQL = " where po.moduleId =:moduleId  and po.domainId=:domainId";
			varMap.put("moduleId",moduleVO.getId() );
			varMap.put("domainId",httpSession.getAttribute("domainId") + "");
		}

		// A non-empty name becomes a contains match; for example, "HR" binds "%HR%".
		if (packageName != null && !"".equals(packageName)) {
			whereSQL = whereSQL + " and  po.packageName like :v_packageName ";
			varMap.put("v_packageName", "%" + packageName + "%");
		}

		// 如果改变了排序策略进行如下处理，只接受字段名和 asc/desc
		if (orderByFieldName != null && !"".equals(orderByFieldName)
				&& orderByFieldName.matches("\\w+")
				&& ("".equals(orderByType) || "asc".equalsIgnoreCase(orderByType) || "desc".equalsIgnoreCase(orderByType))) {
			// For example, orderByFieldName=packageCode with orderByType=DESC gives " order by
			// po.packageCode DESC". A name with a dot or space fails \w+, so the default order by
			// sort, then id descending, stays.
			order = " order by po." + orderByFieldName + " " + orderByType + "";
		}

		// The named parameters in varMap and the paging settings are all applied before
		// getResultList runs the query.
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		
		List list = page.getResultList(); 
		int pageCount = page.getPageCount(); 
		int recordCount = page.getRecordCount(); 
		JacksonUtil util = new JacksonUtil();
		String[] fields = {"wfPackageId","packageName","packageDescription","moduleId","packageCode"};
		String json = util.writeArrayJSON(fields, list);
		
		// Wraps the rows as {pager:{pageCount,recordCount},data:[...]} by string concatenation,
		// with unquoted keys.
		json = "{pager:" + "{pageCount:" + pageCount + ",recordCount:"
		+ recordCount +  "}," + "data:" + json + "}";
		 this.printResult("success",json);
		logger.debug("分类查看结束");
		return null;
	}

	/**
	 * 添加分类
	 * @return
	 * @throws Exception
	 */
	public String savePackage() throws Exception {
		if (!judgeCallRight("","02*02*02")){
			return "noright";
		}
		logger.debug("savePackage  sortOrderId："+sortOrderId );
		logger.debug("savePackage  sortType："+sortType );
		// An empty, missing or literal "null" position falls back to -1, the top level.
		if (sortOrderId == null || sortOrderId.equals("") || sortOrderId.equals("null")){
			sortOrderId = "-1";
		}
		boolean result = false;
		
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession httpSession = request.getSession();
		
		PackageVO packageVO = new PackageVO();
		// Creator ids are parsed from the session, so userId and orgId must hold numeric strings
		// there.
		packageVO.setCreatedEmp(Long.parseLong(httpSession.getAttribute("userId").toString()));
		packageVO.setCreatedOrg(Long.parseLong(httpSession.getAttribute("orgId").toString()));
		packageVO.setCreatedDate(new Date());
		packageVO.setDescription(this.packageDescription);
		packageVO.setName(this.packageName);
		// moduleId comes from the raw request parameter here, not the field, and a missing value
		// makes parseInt throw.
		packageVO.setModuleId(Integer.parseInt(request.getParameter("moduleId")));
		packageVO.setDomainId(httpSession.getAttribute("domainId").toString()); //多域应用
		packageVO.setPackageCode(this.packageCode);//分类编号
		PackageBD PackageBD = new PackageBD();
		
		boolean success = PackageBD.addPackage(packageVO, sortOrderId, sortType);
		
		if (success){
			this.printResult("success");
		}
		else {
			this.printResult("保存失败，请检查是否分类名重复。");
		}
		return null;
	}

	/**
	 * 修改分类
	 * @return
	 */
	public String modifyPackage() {
		if (!judgeCallRight("","02*02*02")){
			return "noright";
		}
		logger.debug("modifyPackage  sortOrderId："+sortOrderId );
		if (sortOrderId == null || sortOrderId.equals("") || sortOrderId.equals("null")){
			sortOrderId = "-1";
		}
		PackageVO packageVO = new PackageVO();
		// new Long throws when wfPackageId is missing or not numeric. Only the id, name,
		// description, code and position reach updatePackage; module, domain and creator are not
		// set.
		packageVO.setId(new Long(this.wfPackageId));
		packageVO.setName(this.packageName);
		packageVO.setDescription(this.packageDescription);
		//设置分类编号
		packageVO.setPackageCode(this.packageCode);
		PackageBD packageBD = new PackageBD();
		boolean result = packageBD.updatePackage(packageVO, sortOrderId,sortType);
		logger.debug("modifyPackage  sortOrderId："+sortOrderId );
		logger.debug("modifyPackage   sortType："+sortType );
		// Also refreshes allSortList in the request before the result text is printed.
		this.setAllPackageList();
		if (result){
			this.printResult("success");
		}
		else {
			this.printResult("保存失败，请检查是否分类名重复。");
		}
		return null;
	}
		
	/**
	 * 删除分类
	 * @return
	 */
	public String deletePackage() {
		if (!judgeCallRight("","02*02*02")){
			return "noright";
		}
		logger.debug("deletePackage  wfPackageId:"+wfPackageId);
		// Message lookups use the locale stored in the session under the Struts key, and toString
		// throws if it is absent.
		String local = request.getSession().getAttribute("org.apache.struts.action.LOCALE").toString();
		
		if(wfPackageId != null && wfPackageId.endsWith(",")){
			wfPackageId = wfPackageId.substring(0, wfPackageId.length()-1);
		}
		String haveProcessPackageName = "";
		// After this step the id string holds only comma-joined longs, and that string is
		// concatenated into both IN clauses below.
		wfPackageId = toIdList(wfPackageId);
		// Deletion is blocked if any selected package is linked to a pool process. Only when that
		// count is 0 is the designer table checked, joined through the package code. Either count
		// above 0 prints the cannot-delete message and stops.
		String sql = "select count(*) from  ez_bpmpool_process bp , ez_bpmpool_processpackage  pp  where " +
				" bp.pool_process_id=pp.pool_process_id  and  pp.packageid  in ("+ wfPackageId +")";
		int num = 0;//只要分类下包含流程就视为分类不允许删除
		Dbutil db = new Dbutil();
		try {
			List list = db.getDataListBySQL(sql, null);
			if(list != null && list.size() > 0){
				Object[] obj = (Object[]) list.get(0);
				num = Integer.parseInt(obj[0]+"");
			}
			if(num == 0 ){
				String dsql = "select count(*) from   ez_flow_de_designer dd , ez_flow_re_pack_pde dp , wf_package  pp  where " +
				" dd.processid=dp.processid_  and dp.packageid_=pp.packagecode  and  pp.wf_package_id in ("+wfPackageId+")";
				list = db.getDataListBySQL(dsql, null);
				if(list != null && list.size() > 0){
					Object[] obj = (Object[]) list.get(0);
					num = Integer.parseInt(obj[0]+"");
				}
			}
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if(num > 0){
			printResult(Resource.getValue(local, "workflow", "workflow.packagehaveprocesscannotdelete"));
			return null;
		}
		PackageBD PackageBD = new PackageBD();	
		// removePackage receives the whole list in one call, for example "3,5".
		if (wfPackageId != null && !wfPackageId.equals("")){
			PackageBD.removePackage(wfPackageId);
			if(haveProcessPackageName.equals("")){
				haveProcessPackageName = Resource.getValue(local, "workflow", "workflow.deletesuccess");
				this.printResult("success");
			}
			else{
				haveProcessPackageName = haveProcessPackageName + Resource.getValue(local, "workflow", "workflow.packagehaveprocesscannotdelete");
				this.printResult("success","{message:'"+ haveProcessPackageName +"', name:''}");		
			}
		}
		else {
			haveProcessPackageName = haveProcessPackageName + Resource.getValue(local, "workflow", "workflow.packagehaveprocesscannotdelete");
			this.printResult( haveProcessPackageName);
		}
		return null;
	}
	
	/**
	 * 将逗号分隔的分类id整理为数字列表
	 */
	private static String toIdList(String ids){
		// Splits on commas, trims, and keeps only the parts Long.parseLong accepts, rejoining them
		// without spaces: " 3, x,5," gives "3,5". Null stays null, and input with no valid id
		// gives an empty string.
		if (ids == null){
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (String part : ids.split(",")){
			String t = part.trim();
			if (t.length() == 0){
				continue;
			}
			try {
				long v = Long.parseLong(t);
				if (sb.length() > 0){
					sb.append(',');
				}
				sb.append(v);
			} catch (NumberFormatException e) {
				logger.debug("ignore package id:" + t);
			}
		}
		return sb.toString();
	}
	
	/**
	 * package list
	 */
	public void setAllPackageList(){
		// Always loads the module "1" packages for the session domainId and stores them as
		// allSortList; a missing domainId in the session makes toString throw.
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession session = request.getSession();
		PackageBD PackageBD = new PackageBD();	
		List list = PackageBD.getModulePackage("1",session.getAttribute("domainId").toString()); //多域应用
		request.setAttribute("allSortList", list);
		logger.debug("allSortList size:"+list.size());
	}
	
	public WFPackagePO getPackagePO() {
		return packagePO;
	}
	public void setPackagePO(WFPackagePO modePO) {
		this.packagePO = modePO;
	}
	public String getSortOrderId() {
		return sortOrderId;
	}
	public void setSortOrderId(String sortOrderId) {
		this.sortOrderId = sortOrderId;
	}
	public String getSortType() {
		return sortType;
	}
	public void setSortType(String sortType) {
		this.sortType = sortType;
	}
	public String getWfPackageId() {
		return wfPackageId;
	}
	public void setWfPackageId(String wfPackageId) {
		this.wfPackageId = wfPackageId;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getPackageDescription() {
		return packageDescription;
	}
	public void setPackageDescription(String packageDescription) {
		this.packageDescription = packageDescription;
	}
	public String getModuleId() {
		return moduleId;
	}
	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}
	public String getDeleteId() {
		return deleteId;
	}
	public void setDeleteId(String deleteId) {
		this.deleteId = deleteId;
	}
	public String getPackageCode() {
		return packageCode;
	}
	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}
}
