/*
 * Serves the contribution ratio settings: a list page, its JSON data, a modify page and its save.
 * The data request pages the domain's undeleted RatioSettingPO rows, HTML-escapes the name column
 * and wraps the rows with page count and record count. The pages check RIGHT_CODE first, and the
 * save reports a duplicate name when RatioSettingBD.modify returns -2.
 */
package com.cytenia.ezoffice.hrm.socialfund.actionsupport;

import com.cytenia.common.util.CharacterTool;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.hrm.welfare.bd.RatioSettingBD;
import com.cytenia.ezoffice.hrm.welfare.po.RatioSettingPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 缴费比例设置
 * 
 */
public class RatioSettingAction extends BaseActionSupport 
{
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(RatioSettingAction.class.getName());
	
	public static final String MODULE_CODE ="RatioSettingAction";
	public static final String PRIMARY_KEY = "ratioId";
	public static final String RIGHT_CODE = "HR*09*01";
	
	/**
	 * Set through setRatio for the save and loaded in hrmratiosetting_modify for the form page.
	 */
	private RatioSettingPO ratio;
	
	public RatioSettingPO getRatio() 
	{
		return ratio;
	}
	
	public void setRatio(RatioSettingPO ratio) 
	{
		this.ratio = ratio;
	}
	
	/**
	 * 缴费比例列表页
	 */
	public String hrmratiosetting_list() throws Exception
	{
		// The list page checks the right with an empty module code; the modify page passes
		// MODULE_CODE.
		if(!(judgeCallRight("",RIGHT_CODE))){
			return "noright";
		}
		return "hrmratiosetting_list";
	}
	
	/**
	 * 缴费比例列表数据
	 */
	@SuppressWarnings("unchecked")
	public String hrmratiosetting_list_data() throws Exception
	{		
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		// Only rows of the session's domain with delFlag '0' are listed; a session without
		// domainId throws here.
		String whereSQL = "where po.domainId="+domainId+" and po.delFlag = '0' ";
		
		Map varMap = new HashMap();
		
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "" ;		
		
		// Any direction other than asc or desc is dropped, leaving the database's default
		// direction.
		if(!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)){
			orderByType = "";
		}
		
		String order = " order by po.sortNo ";
		// A sort field is used only when isPropertyName accepts it: "name" with "desc" gives "
		// order by po.name desc", while "po.name" falls back to sortNo.
		if((orderByFieldName != null) && (!"".equals(orderByFieldName)) && isPropertyName(orderByFieldName)){
			order = " order by po."+orderByFieldName+" "+orderByType;
		}
		
		int pageSizeMax = CommonUtils.getUserPageSize(request); 
		int startPage = 0; 
		if(request.getParameter("startPage") !=null){
			
			// startPage is taken as given; a non-numeric value throws.
			startPage = Integer.parseInt(request.getParameter("startPage"));
		}

		String viewSQL = "po.ratioId, po.name, po.companyRatio, po.personalRatio, po.sortNo";
		String fromSQL = "from com.cytenia.ezoffice.hrm.welfare.po.RatioSettingPO po";
		
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSizeMax);
		page.setCurrentPage(startPage);
		page.setVarMap(varMap);
		
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		for(int i = 0; i < list.size(); i++)
		{
			Object[] obj = list.get(i);			
			// Only the name column is escaped; a null name becomes a non-breaking space so the
			// cell is not empty.
			obj[1] = obj[1] == null ? "&nbsp;" : CharacterTool.escapeHTMLTags(obj[1]+"");
			list.set(i, obj);
		}
		
		JacksonUtil util = new JacksonUtil();
		// The select list doubles as the JSON field list, so the two must stay in step; ratioId is
		// named as the key.
		String json = util.writeArrayJSON(viewSQL, list, PRIMARY_KEY, MODULE_CODE);
		// Keys are written unquoted, e.g. {pager:{pageCount:3,recordCount:25},data:[...]}.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";

		printResult("success",json);
		return null;
	}
	
	/**
	 * 缴费比例修改页
	 */
	public String hrmratiosetting_modify() throws Exception
	{
		// This check passes MODULE_CODE, unlike the list and update checks.
		if(!(judgeCallRight(MODULE_CODE,RIGHT_CODE)))
			return "noright";
		RatioSettingBD bd = new RatioSettingBD();
		ratio = bd.load(new Long(request.getParameter("ratioId")));
		
		return "hrmratiosetting_modify";
	}
	
	/**
	 * 缴费比例修改保存
	 */
	public String hrmratiosetting_update() throws Exception
	{
		if(!(judgeCallRight("",RIGHT_CODE)))
			return "noright";
		RatioSettingBD bd = new RatioSettingBD();
		
		Long result = bd.modify(ratio);
		// A result of -2 is reported as a duplicate name; any other result, null included, counts
		// as success.
		if(null!=result && result.longValue() == -2)
		{
			printResult("名称重复，请重新输入！");
			return null;
		}
		printResult("success");
		return null;
	}	
	
	/**
	 * Accepts only a Java identifier, so the order clause gets a single plain name: "sortNo"
	 * passes, "po.sortNo" and "" do not.
	 */
	private static boolean isPropertyName(String name)
	{
		if(name == null || name.length() == 0 || !Character.isJavaIdentifierStart(name.charAt(0))){
			return false;
		}
		for(int i = 1; i < name.length(); i++){
			if(!Character.isJavaIdentifierPart(name.charAt(i))){
				return false;
			}
		}
		return true;
	}
}
