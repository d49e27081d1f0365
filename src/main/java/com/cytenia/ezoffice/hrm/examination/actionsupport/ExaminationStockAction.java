/*
 * Maintains the exam question bank for a Struts2 action: it renders the list, picker and form
 * pages, serves paged JSON for grids, and saves, updates, deletes, moves and randomly picks
 * questions. Page methods check the manager right, then call setParam to put the question-type map
 * on the request. Data methods build an HQL where clause from request parameters plus a data-scope
 * fragment from ManagerBD, page it through PageFactory, turn style codes into labels and subjects
 * into plain text, and write JSON with printResult. The fields sign, style and hrmexamstock are
 * filled through their setters and are read by the methods invoked in the same request.
 */
package com.cytenia.ezoffice.hrm.examination.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.examination.bd.ExaminationStockBD;
import com.cytenia.ezoffice.examination.bd.ExaminationTypeBD;
import com.cytenia.ezoffice.examination.po.ExaminationStockPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * 考试题库维护Action类
 * 
 */
public class ExaminationStockAction extends BaseActionSupport {

	/**
	 * Used only for debug tracing at the start and end of the data methods and in save.
	 */
	private static Logger logger = Logger.getLogger( ExaminationStockAction.class.getName());
	
	private static final long serialVersionUID = 1L;

	/**
	 * Passed to writeArrayJSON as the module code and to judgeCallRight by modify and show.
	 */
	public static final String MODULE_CODE = "ExaminationStockAction";

	/**
	 * Serves both as the request parameter that carries a question id (modify, show, delete, move)
	 * and as the name of the first selected column, so the JSON writer keys each row by it.
	 */
	public static final String PRIMARY_KEY = "examinationID";

	/**
	 * Checked on entry by most page and write methods, and also passed to getRightFinalWhere so
	 * queries only return rows whose createdOrg and createdEmp fall within the user's scope.
	 */
	public static final String RIGHT_CODE_MANAGER = "07*40*02";

	/**
	 * The question being saved or updated, filled before save and update run; modify and show
	 * replace it with the entity loaded by id.
	 */
	private ExaminationStockPO hrmexamstock;
	
	/**
	 * Always bound as a filter in list data, optional in select data, stamped onto saved and
	 * updated questions, and used as the target bank in move.
	 */
	private String sign;			// 所属题库
	/**
	 * Read only by select data; list data and random read their own local values from the request.
	 */
	private String style;			// 试题类型

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public ExaminationStockPO getHrmexamstock() {
		return hrmexamstock;
	}

	public void setHrmexamstock(ExaminationStockPO hrmexamstock) {
		this.hrmexamstock = hrmexamstock;
	}

	public String getStyle() {
		return style;
	}

	
	public void setStyle(String style) {
		this.style = style;
	}
	
	/**
	 * 列表方法
	 */
	public String hrmexamstock_list()throws Exception{

		// 判断模块权限
		if(!WhirCoreModuleManager.getModuleRight("personnelManagement_examination")){
			// Only the list page checks the module licence; the other page methods go straight to
			// the right check.
			return "nomoduleright";
		}
		if( !judgeCallRight("" , RIGHT_CODE_MANAGER) ){
			return "noright";
		}
		
		// Puts typeMap on the request so the page can show type names.
		setParam();
		
		return "hrmexamstock_list";
	}
	
	/**
	 * 添加考试时，选择题目
	 */
	public String hrmexamstock_select()throws Exception{

		
		if( !judgeCallRight("" , RIGHT_CODE_MANAGER) ){
			return "noright";
		}
		
		setParam();
		
		return "hrmexamstock_select";
	}
	
	/**
	 * 本页面使用的参数<br>
	 * 题目类型: 用于页面TD的赋值<br>
	 */
	private void setParam() {
		
		// orgId and userId must be in the session, because toString on a missing attribute throws.
		// domainId falls back to 0 when absent.
		HttpSession session = request.getSession(true);
		String orgId = session.getAttribute("orgId").toString();
		String curUserId = session.getAttribute("userId").toString();
		Long domainId = session.getAttribute("domainId") == null ? Long.valueOf( "0" ) : Long.valueOf(session.getAttribute("domainId").toString());
		
		
		ManagerBD mbd = new ManagerBD();
		// The scope fragment is suffixed with an order clause, so the type list only holds types
		// the user may see, newest id first.
		String whereSQL = mbd.getRightFinalWhere(curUserId, orgId, RIGHT_CODE_MANAGER,
				"po.createdOrg", "po.createdEmp");
		
		ExaminationTypeBD bd = new ExaminationTypeBD();
		
		List typeList = bd.getTypeList(domainId, whereSQL+" order by po.id desc  ");
		Map typeMap = new HashMap();
		if( typeList != null && typeList.size() > 0 ){
			
			for( int i=0; i<typeList.size(); i++ ){
				
				Object[] arr = (Object[])typeList.get(i);
				// Each row is read as id at index 0 and name at index 1. A repeated id overwrites
				// the earlier name, and no rows leave the map empty.
				typeMap.put( arr[0].toString() , arr[1].toString());
			}
			
		}
		
		request.setAttribute("typeMap" , typeMap);
		
	}
	
	/**
	 * 列表数据的显示 <br>
	 * 题目类型: 1,单选题 2,多选题 3,问答
	 */
	@SuppressWarnings("unchecked")
	public String hrmexamstock_list_data() throws Exception{
		
		logger.debug( "hrmexamstock_list_data列表开始" );
		
		HttpServletRequest request=ServletActionContext.getRequest();
		HttpSession session=request.getSession(true);
		// Bound as a string named parameter, unlike select data, which appends a Long.
		String domainId=session.getAttribute("domainId").toString();	
		
		String style = ( request.getParameter("style") != null ) ? request.getParameter("style") : "";
		String type = ( request.getParameter("type") != null ) ? request.getParameter("type") : "";
		String subject = ( request.getParameter("subject") != null ) ? request.getParameter("subject") : "";
		
		// Joins each question to its type through examinationType = ppo.id. sign comes from the
		// field, not from a parameter read here.
		String whereSQL=" where po.examinationType=ppo.id and po.domainId=:domainId  and  po.sign=:sign";
		Map varMap=new HashMap();
		varMap.put("domainId", domainId);
		varMap.put("sign", sign);
		
		// Empty filters add no condition. The subject is wrapped for substring matching, so "java"
		// becomes "%java%".
		if (!"".equals(style)) {
			whereSQL+=" and po.examinationStyle=:style ";
			varMap.put("style", style);
		}
		
		if (!"".equals(type)) {
			whereSQL += " and po.examinationType=:type ";
			varMap.put("type", type);
		}
		
		if (!"".equals(subject)) {
			whereSQL += " and po.subject like  :subject ";
			varMap.put("subject", "%"+subject+"%");
		}
		
		String orderByFieldName = ( request.getParameter("orderByFieldName") != null ) ? request.getParameter("orderByFieldName") : "";
		String orderByType = ( request.getParameter("orderByType") != null ) ? request.getParameter("orderByType") : "";
		// 排序方向只允许asc/desc
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			// Any direction other than asc or desc, ignoring case, becomes empty, so the sort
			// falls back to the database default.
			orderByType = "";
		}
		
		//默认排序
		String order = " order by po.examinationType desc ,po.id desc ";
		
		// 排序字段只允许字母、数字和下划线
		if( orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")){
			// Only names matching \w+ reach the HQL. typeName belongs to the type entity and gets
			// ppo; other names get po. Example: typeName with DESC gives " order by ppo.typeName
			// DESC". With no valid name, the default sorts by type, then id, both descending.
			if( orderByFieldName.equals("typeName")  ){
				order = " order by ppo."+orderByFieldName+" "+orderByType;
			}else{
				order = " order by po."+orderByFieldName+" "+orderByType;
			}
		}
		
		int pageSize = CommonUtils.getUserPageSize(request);
		
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			// A non-numeric startPage throws NumberFormatException; when absent, the page index
			// stays 0.
			currentPage = (Integer.parseInt(request.getParameter("startPage")));
		}
		
		//取得数据权限
		ManagerBD mbd = new ManagerBD();
		String curUserId = session.getAttribute("userId").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		String wherePara = mbd.getRightFinalWhere(curUserId, curOrgId,
				RIGHT_CODE_MANAGER, "po.createdOrg", "po.createdEmp");
		// The scope fragment is appended without parentheses here, unlike select data.
		whereSQL += " and " + wherePara;
		
		// The column order fixes the indexes used below: 0 id, 1 type id, 2 type name, 3 style
		// code, 4 subject. The same string also names the JSON fields.
		String viewSQL = "po." + PRIMARY_KEY +",po.examinationType,ppo.typeName,po.examinationStyle,po.subject";
		String fromSQL = "com.cytenia.ezoffice.examination.po.ExaminationStockPO po,com.cytenia.ezoffice.examination.po.ExaminationTypePO ppo ";
		
		Page page=PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list=page.getResultList();
		int pageCount=page.getPageCount();
		int recordCount=page.getRecordCount();
		
		for( int i=0; i<list.size(); i++ ){
			
			Object[] obj = list.get(i);
			// "1" becomes single choice, "2" multiple choice, and any other code becomes
			// question-and-answer.
			obj[3]=obj[3].toString().equals("1") ? "单选题" : ( obj[3].toString().equals("2") ? "多选题" : "问答题" );
			// &nbsp; is stripped before HtmlToText, so the grid shows plain subject text.
			obj[4]= StringUtils.HtmlToText(obj[4].toString().replaceAll("&nbsp;", "") );
			
			list.set(i, obj);
		}
		
		//列表内容的显示
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL,list,PRIMARY_KEY,MODULE_CODE);
		
		// 格式是{pager:{pageCount:..,recordCount:..},data:[...]}
		json = "{pager:{pageCount:" + pageCount+",recordCount:" + recordCount + "}"+",data:" + json + "}";
		
		// Writes the pager and data wrapper. Returning null means no result page is rendered.
		printResult("success", json );
		
		logger.debug( "hrmexamstock_list_data列表结束" );
		
		return null;
	}
	
	/**
	 * 添加考试时，选择题目方法
	 * type: 考试的题目类型
	 */
	@SuppressWarnings("unchecked")
	public String hrmexamstock_select_data() throws Exception{
		
		logger.debug("=====@ExaminationStockAction=====");
		logger.debug("=====@hrmexamstock_select_data()=====B");
		
		// Session values come through helpers rather than raw attributes; domainId is a Long.
		Long domainId = com.cytenia.ezoffice.hrm.common.CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		
		StringBuffer hql_s = new StringBuffer();
		hql_s.append("po.examinationID, po.examinationType, ppo.typeName, po.examinationStyle, po.subject");
		
		StringBuffer hql_f = new StringBuffer("com.cytenia.ezoffice.examination.po.ExaminationStockPO po");
		hql_f.append(", com.cytenia.ezoffice.examination.po.ExaminationTypePO ppo ");
		
		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap();
		
		hql_w.append("where 1=1 and po.examinationType=ppo.id ");
		// domainId is appended to the HQL text rather than bound, which differs from list data.
		hql_w.append(" and po.domainId=").append(domainId);
		
		ManagerBD mbd = new ManagerBD();
		String right_m = mbd.getRightFinalWhere(userId.toString(), orgId.toString(),
				RIGHT_CODE_MANAGER, "po.createdOrg",
				"po.createdEmp");
		// The scope fragment is wrapped in parentheses so its own conditions stay grouped before
		// further ands.
		hql_w.append(" and ("+right_m+") ");
		
		if (!"".equals(style)) {
			hql_w.append(" and po.examinationStyle= :style ");
			varMap.put("style", style);
		}
		
		// The bank filter applies only when sign is non-empty, so the picker can search all banks.
		if(sign!=null && !"".equals(sign)){
			hql_w.append(" and po.sign=:sign ");
			varMap.put("sign", sign);
		}
		
		String[] queryType = request.getParameterValues("queryType");
		if (queryType != null && queryType.length > 0) {
			// Multi-valued queryType is bound as a collection. Example: queryType=3&queryType=5
			// keeps questions whose type is 3 or 5.
			hql_w.append(" and po.examinationType in ( :type ) ");
			varMap.put("type", queryType);
		}
		
		
		String subject = ( request.getParameter("subject") != null ) ? request.getParameter("subject") : "";
		if (!"".equals(subject)) {
			hql_w.append(" and po.subject like :subject ");
			varMap.put("subject", "%"+subject+"%");
		}
		
		String orderByFieldName = ( request.getParameter("orderByFieldName") != null ) ? request.getParameter("orderByFieldName") : "";
		String orderByType = ( request.getParameter("orderByType") != null ) ? request.getParameter("orderByType") : "";
		// 排序方向只允许asc/desc
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			orderByType = "";
		}
		StringBuffer hql_o = new StringBuffer();
		hql_o.append(" order by ");
		// 排序字段只允许字母、数字和下划线
		if(!StringUtils.isEmpty(orderByFieldName) && orderByFieldName.matches("\\w+")){
			if( orderByFieldName.equals("typeName") ){
				hql_o.append(" ppo.").append(orderByFieldName).append(" ").append(orderByType);
			}else{
				hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
			}
		}else{
			// Without a valid sort field, the picker sorts by id descending only; field and
			// direction otherwise follow list-data rules.
			hql_o.append(" po.id desc ");
		}
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = (Integer.parseInt(request.getParameter("startPage")));
		}
		
		Page page=PageFactory.getHibernatePage(hql_s.toString(),hql_f.toString(),hql_w.toString(),hql_o.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list=page.getResultList();
		int pageCount=page.getPageCount();
		int recordCount=page.getRecordCount();
		
		for( int i=0; i<list.size(); i++ ){
			Object[] obj=(Object[])list.get(i);
			obj[3]=obj[3].toString().equals("1") ? "单选题" : ( obj[3].toString().equals("2") ? "多选题" : "问答题" );
			obj[4]=StringUtils.HtmlToText(obj[4].toString().replaceAll("&nbsp;", "") );
			list.set(i, obj);
		}
		
		//列表内容的显示
		JacksonUtil util=new JacksonUtil();
		// The select string begins with po.examinationID, matching PRIMARY_KEY, so rows are keyed
		// by question id.
		String json = util.writeArrayJSON(hql_s.toString(),list,PRIMARY_KEY,MODULE_CODE);
		json = "{pager:{pageCount:" + pageCount+",recordCount:" + recordCount + "}"+",data:" + json + "}";
		printResult("success", json );
		
		logger.debug("=====@hrmexamstock_select_data()=====E");
		
		return null;
	}
	
	/**
	 * 添加按钮<br>
	 * 种类: 1,单选题  2,多选题  3,问答题
	 */
	public String hrmexamstock_add()throws Exception{
		
		if( !judgeCallRight("" , RIGHT_CODE_MANAGER) ){
			return "noright";
		}
		
		setParam();
		
		return "hrmexamstock_add";
	}
	

	/**
	 * Stamps the creator employee, org and domain from the session; non-numeric values throw
	 * NumberFormatException. sign comes from the field.
	 */
	public String hrmexamstock_save(){

		logger.debug("进入hrmexamstock_save方法啊");
		
		HttpSession session = request.getSession(true);
		
		String domainId = session.getAttribute("domainId").toString();
		String curUserId = session.getAttribute("userId").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		
		hrmexamstock.setCreatedEmp( new Long(curUserId) );
		hrmexamstock.setCreatedOrg( new Long(curOrgId) );
		hrmexamstock.setDomainId( new Long(domainId) );
		hrmexamstock.setSign(sign);
		
		//选项内容 和 是否答案
		String[] itemOption=null;
		String[] isResult= null;
		
		// Question-and-answer items send no options, so itemOption and isResult stay null for
		// style 3.
		if( !hrmexamstock.getExaminationStyle().equals("3") ){//1,单选题  2,多选题  3,问答题
			itemOption = request.getParameterValues("itemOption");
			isResult = request.getParameterValues("isResult");
		}
		logger.debug("isResult:::::::::::::"+( isResult != null ? (Object) Integer.valueOf(isResult.length) : "null" ));
		
		// Option texts and answer flags go to the BD positionally, in this order.
		Object[] para = new Object[]{itemOption,isResult};
		
		ExaminationStockBD bd = new ExaminationStockBD();
		
		boolean result = bd.save( hrmexamstock,para );
		
		if( result ){
			// Nothing is printed when the BD returns false.
			printResult("success");
		}
		
		return null;
	}

	public String hrmexamstock_modify(){

		if (!judgeCallRight(MODULE_CODE, RIGHT_CODE_MANAGER)) {
			return "noright";
		}
		setParam();
		// A missing or non-numeric id parameter throws before anything loads.
		Long id = new Long(request.getParameter(PRIMARY_KEY));
		ExaminationStockBD bd = new ExaminationStockBD();
		hrmexamstock = bd.load(id);
		
		
		// The option items are exposed separately from the question so the form can list them.
		request.setAttribute("examinationItem", hrmexamstock.getExaminationItem());
		request.setAttribute("hrmexamstock", hrmexamstock );
		
		return "hrmexamstock_modify";
	}

	
	public String hrmexamstock_show(){
		
		if (!judgeCallRight(MODULE_CODE, RIGHT_CODE_MANAGER)) {
			return "noright";
		}
		setParam();
		
		Long id = new Long(request.getParameter(PRIMARY_KEY));
		ExaminationStockBD bd = new ExaminationStockBD();
		hrmexamstock = bd.load(id);
		
		
		request.setAttribute("examinationItem", hrmexamstock.getExaminationItem());
		request.setAttribute("hrmexamstock", hrmexamstock );
		
		return "hrmexamstock_show";
	}

	public String hrmexamstock_update()throws Exception{
		if (!judgeCallRight("", RIGHT_CODE_MANAGER)) {
			return "noright";
		}
		HttpSession session = request.getSession(true);
		
		String domainId = session.getAttribute("domainId").toString();
		String curUserId = session.getAttribute("userId").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		
		// Update sets the creator fields to the current user, the same way save does.
		hrmexamstock.setCreatedEmp( new Long(curUserId) );
		hrmexamstock.setCreatedOrg( new Long(curOrgId) );
		hrmexamstock.setDomainId( new Long(domainId) );
		hrmexamstock.setSign(sign);
		
		//选项内容 和 是否答案
		String[] itemOption = null;
		String[] isResult = null;
		//选项ID
		String[] itemID = null;
		
		if( !hrmexamstock.getExaminationStyle().equals("3") ){//1,单选题  2,多选题  3,问答题
			itemOption = request.getParameterValues("itemOption");
			isResult = request.getParameterValues("isResult");
			//选项ID
			itemID = request.getParameterValues("itemID");
		}

		// Unlike save, a third element carries the submitted option ids, after texts and flags.
		Object[] para = new Object[]{itemOption,isResult,itemID};
		
		
		ExaminationStockBD bd = new ExaminationStockBD();
		
		// The id passed is read from the bound entity, not from a separate request parameter.
		boolean result = bd.update( hrmexamstock,para,hrmexamstock.getExaminationID() );
		
		if( result ){
			printResult("success");
		}
		
		return null;
	}

	
	public String hrmexamstock_delete()throws Exception{
		
		if (!judgeCallRight("", RIGHT_CODE_MANAGER)) {
			return "noright";
		}
		ExaminationStockBD bd = new ExaminationStockBD();
		
		boolean result = false;
		// A missing or empty id skips the delete and leaves result false.
		if(request.getParameter(PRIMARY_KEY) != null && !"".equals(request.getParameter(PRIMARY_KEY))){
			
			result = bd.delete( new Long(request.getParameter(PRIMARY_KEY)) );
			
		}
		
		if( result ){
			printResult("success");
		}else{
			// This in-use message is printed for any false result, including a missing id.
			printResult("您选择的试题已经使用，无法删除！");
		}
		
		return null;
	}

	public String hrmexamstock_delete_batch()throws Exception{
		
		if (!judgeCallRight("", RIGHT_CODE_MANAGER)) {
			return "noright";
		}
		ExaminationStockBD bd = new ExaminationStockBD();
		
		boolean result = false;
		if(request.getParameter(PRIMARY_KEY) != null && !"".equals(request.getParameter(PRIMARY_KEY))){
			
			// The raw parameter string is handed over unparsed; the BD decides how it splits ids.
			result = bd.deleteBatch( request.getParameter(PRIMARY_KEY) );
			
		}
		
		if( result ){
			printResult("success");
		}else{
			printResult("您选择的试题已经使用，无法删除！");
		}
		
		return null;
	}
	
	//移动
	public String hrmexamstock_move()throws Exception{
		
		// sign is the destination bank. Nothing is printed when the move fails or no id is given.
		ExaminationStockBD bd = new ExaminationStockBD();
		
		boolean result = false;
		if(request.getParameter(PRIMARY_KEY) != null && !"".equals(request.getParameter(PRIMARY_KEY))){
			
			result = bd.move( request.getParameter(PRIMARY_KEY),sign);
			
		}
		
		if( result ){
			printResult("success");
		}
		
		
		
		return null;
	}
	
	/**
	 * 题库维护里，根据规则随机抽题
	 */
	public String hrmexamstock_random() throws Exception{
		
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		
		// These locals shadow the style and sign fields, so only request parameters are used here.
		String style = request.getParameter("style");		//试题类型
		String type = request.getParameter("type");
		String sign = request.getParameter("sign");		//所属题库
		String rows = request.getParameter("rows");		//抽题数量

		//type可以不传
		if(com.cytenia.ezoffice.hrm.common.CommonUtils.isEmpty(style) || com.cytenia.ezoffice.hrm.common.CommonUtils.isEmpty(rows) ){
			
		}else{
			// When style or rows is empty, nothing is printed at all.
			ExaminationStockBD bd = new ExaminationStockBD();
			String[] arr = bd.getStockIdArrByRandom( userId,orgId,ExaminationStockAction.RIGHT_CODE_MANAGER , style,type ,sign, rows);
			
			StringBuffer json = new StringBuffer("{");
			if( arr != null && arr.length > 0 ){
				
				// Ids are joined by commas in one quoted string, and their count follows. Example:
				// {"12","15","20"} gives {ids:'12,15,20', num:'3'}. A null or empty array yields
				// {}.
				json.append("ids:'").append(arr[0]);
				
				for( int i=1; i<arr.length; i++ ){
					json.append(",").append(arr[i]);
				}
				
				json.append("', num:'").append(arr.length).append("'");
			}
			
			json.append("}");
			printResult("success",json.toString());
		}
		
		
		return null;
	}
}
