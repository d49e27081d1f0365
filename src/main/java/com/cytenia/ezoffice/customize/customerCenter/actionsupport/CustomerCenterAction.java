/*
 * Serves the customization center for custom menu modules through CustomerCenterBD. It lists
 * modules as paged JSON, prepares the add and edit forms, saves, updates and deletes modules, and
 * checks that a name, sort and type combination is unique. Every action except menuList and
 * checkOnlyFields first checks the session's sysManager rights string and userAccount, and returns
 * "noright" on failure. Form actions put lists into request attributes and return a view name.
 * Write actions print "success" or an error text into the response and return null.
 */
package com.cytenia.ezoffice.customize.customerCenter.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customize.customerCenter.bd.CustomerCenterBD;
import com.cytenia.ezoffice.customize.customerCenter.po.CustomerCenterModPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 客户端自定义中心Action
 */
public class CustomerCenterAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(CustomerCenterAction.class.getName());
	
	public String menuList(){
		logger.debug("----------menuList-----------");
		return "menuList";
	}

	public String getMenuList() throws Exception{
		int LYW=0,LHB=0,LXW=0;
		
		//验证权限
		HttpSession session = this.request.getSession(true);
		// Appending "" turns a missing attribute into the text "null". That text contains none of
		// the digits, so the user is refused.
		String right = (session != null ? session.getAttribute("sysManager")+"" : "");
		String userAccount = (session != null ? session.getAttribute("userAccount")+"" : "");
		
		// Rights are matched by substring. For example, "13" sets all three flags from the 1 and
		// sets LXW again from the 3.
		if(right.indexOf("1")>=0){
			LYW=1;LHB=1;LXW=1;
		}
		if(right.indexOf("2")>=0){
			LHB=1;
		}
		if(right.indexOf("3")>=0){
			LXW=1;
		}
		
		// && binds tighter than ||, so the account "security" is refused even with full rights.
		// Otherwise at least a "1" or a "3" is needed.
		if(LYW==0&&LXW==0||"security".equals(userAccount)){
			return "noright";
		}
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int startPage = 1;
		if(request.getParameter("startPage")!=null){
			startPage = Integer.parseInt(request.getParameter("startPage"));
		}
		CustomerCenterBD cbd_ = null;
		
		ManagerBD mbd_ = null;
		String rightFinalWhere = "";
		mbd_ = new ManagerBD();
		// ManagerBD builds a where fragment from the user, the org and the right code over the
		// ORG_ID and OWNER_ID columns. A rights string containing "1" replaces it with " 1=1 ",
		// which lists every module.
		rightFinalWhere = mbd_.getRightFinalWhere(CommonUtils.getSessionUserId(request)+"", CommonUtils.getSessionOrgId(request)+"", "00*01*03", "ORG_ID", "OWNER_ID");
		if(this.request.getSession(true).getAttribute("sysManager").toString().indexOf("1")>=0) rightFinalWhere=" 1=1 ";
		
		cbd_ = new CustomerCenterBD();
		List list1 = cbd_.Modlist(rightFinalWhere);
		int totleCount = list1.size();//总记录数
		// Rounds the page count up. For example, 25 records with pageSize 10 gives 25/10 = 2, and
		// the remainder 5 adds a third page.
		int PageCount = totleCount/pageSize;//总页数
		if(totleCount%pageSize!=0){
			PageCount++;
		}
		List menuList = new ArrayList();
		if(list1!=null && list1.size()>0){
			CustomerCenterModPO po = null;
			// With startPage 3 and pageSize 10, this takes indices 20 to 29, capped at totleCount.
			for(int i=(startPage-1)*pageSize;i<startPage*pageSize && i<totleCount;i++){
				po = (CustomerCenterModPO)list1.get(i);
				// The element order must match the field names passed to writeArrayJSON below.
				menuList.add(new Object[]{po.getId(),po.getSid(),po.getModName(),po.getModLevel(),po.getOwnerId(),po.getModClassId(),po.getTableId(),po.getDefaultMod(),cbd_.getTableDesNameById(po.getTableId()+"", CommonUtils.getSessionDomainId(request)+"")});
			}
			//当前页无数据时取前一页
			if(menuList.size()==0 && startPage!=1){
				int startPage_ = startPage-1;
				for(int i=(startPage_-1)*pageSize;i<startPage_*pageSize && i<totleCount;i++){
					po = (CustomerCenterModPO)list1.get(i);
					menuList.add(new Object[]{po.getId(),po.getSid(),po.getModName(),po.getModLevel(),po.getOwnerId(),po.getModClassId(),po.getTableId(),po.getDefaultMod(),cbd_.getTableDesNameById(po.getTableId()+"", CommonUtils.getSessionDomainId(request)+"")});
				}
			}
		}
		JacksonUtil jsonUtil = new JacksonUtil();
		String json = jsonUtil.writeArrayJSON(new String[]{"id","sid","modname","modlevel","ownerid","modclassid","tableid","defaultmod","tablename"}, menuList);
		
		// The envelope is built by hand: pager holds pageCount and recordCount, and data holds the
		// JSON array.
		String result = "{pager:{pageCount:"+PageCount+",recordCount:"+totleCount+"},data:"+json+"}";
		printResult("success",result);
		logger.debug(result);
	    // Returns null because the response body was already written by printResult.
	    return null;
	}
	/**
	 * 定制模块代码，进入该代码首先验证用户是否有权限操作该代码，然后是导向一个增加记录的JSP
	 */
	public String addCustMenu()throws Exception{
		int LYW=0,LHB=0,LXW=0;
		//验证权限
		HttpSession session = this.request.getSession(true);
		String right = (session != null ? session.getAttribute("sysManager")+"" : "");
		String userAccount = (session != null ? session.getAttribute("userAccount")+"" : "");
		if(right.indexOf("1")>=0){
			LYW=1;LHB=1;LXW=1;
		}
		if(right.indexOf("2")>=0){
			LHB=1;
		}
		if(right.indexOf("3")>=0){
			LXW=1;
		}
		if(LYW==0&&LXW==0||"security".equals(userAccount)){
			return "noright";
		}
		
		// Unlike getMenuList, the module list here is not narrowed by the rights where fragment.
		List modList = new CustomerCenterBD().Modlist(" 1=1 ");
		request.setAttribute("ModList", modList);
		List tabList = new CustomerCenterBD().getTable(CommonUtils.getSessionUserId(request)+"", CommonUtils.getSessionOrgIdString(request)+"");
		request.setAttribute("TabList", tabList);
		return "menuAdd";
	}
	/**
	 * 定制代码保存方法
	 */
	public String saveCustMenu()throws Exception{
		// hasMenuRight applies the same rule as the inline checks in the list, add and load
		// actions.
		if(!hasMenuRight()) return "noright";
		String ModClass = request.getParameter("ModClass");//菜单所属分类
		String ModName = request.getParameter("ModName");//菜单名称
		String SortClass = request.getParameter("SortClass");//菜单显示排序
		String position = request.getParameter("position");//菜单是否需要特殊显示
		String CustTable = request.getParameter("CustTable");//菜单对应的表
		String OperClass = request.getParameter("OperClass");//菜单展现形式
		String defineClass = request.getParameter("DefineClass");//自定义类型
		
		// Rejects names containing backslash, slash, ?, #, &, a single quote or a double quote,
		// and prints the error text instead of "success".
		if(ModName.indexOf("\\")>-1 || ModName.indexOf("/")>-1	
			|| ModName.indexOf("?")>-1 || ModName.indexOf("#")>-1	
			|| ModName.indexOf("&")>-1 || ModName.indexOf("'")>-1	
			|| ModName.indexOf("\"")>-1){
			printResult("模块名称包含非法字符！");
			return null;
		}
		
		String defOrder = request.getParameter("defOrder");
		String orderStr = "";
		// The custom order text is taken only when defOrder is "0"; otherwise an empty string is
		// stored.
		if("0".equals(defOrder)) orderStr = request.getParameter("orderStr");
		String menuWhereSql = request.getParameter("menuWhereSql");//where条件

		String filterStr =request.getParameter("filterStr");		
		// The list is positional, 14 entries in this fixed order. Positions 7 and 8 are empty
		// placeholders, and the org id sits between the user id and the order text.
		List ModParas = new ArrayList(14);
	    ModParas.add(ModClass);//模块分类
	    ModParas.add(ModName);//名称
	    ModParas.add(SortClass);//排序
	    ModParas.add(position);//参考位置

	    ModParas.add(CustTable);
	    ModParas.add(OperClass);//展现方式
	    ModParas.add("");//展现方式-->pos
	    ModParas.add("");//展现方式-->dialog
	    ModParas.add(defineClass);
	    ModParas.add(CommonUtils.getSessionUserId(request)+"");
	    ModParas.add(CommonUtils.getSessionOrgId(request)+"");//部门id
	    ModParas.add(orderStr);//排序语句
	    ModParas.add(menuWhereSql);//where条件
	    ModParas.add(filterStr);//过滤字符串
	    
	    CustomerCenterBD cbd = new CustomerCenterBD();
	    boolean updsuccess = cbd.saveModClass(ModParas);
	    // When the save fails nothing is printed, so the caller sees an empty response.
	    if(updsuccess){
			printResult("success");
		}
		return null;
	}
	/**
	 * 已存在的定制菜单显示详细数据的方法---进入该方法前首先验证该用户是否有权限操作该菜单
	 */
	public String loadCustMenu()throws Exception{
		int LYW=0,LHB=0,LXW=0;
		//验证权限
		HttpSession session = this.request.getSession(true);
		String right = (session != null ? session.getAttribute("sysManager")+"" : "");
		String userAccount = (session != null ? session.getAttribute("userAccount")+"" : "");
		if(right.indexOf("1")>=0){
			LYW=1;LHB=1;LXW=1;
		}
		if(right.indexOf("2")>=0){
			LHB=1;
		}
		if(right.indexOf("3")>=0){
			LXW=1;
		}
		if(LYW==0&&LXW==0||"security".equals(userAccount)){
			return "noright";
		}
		String id = request.getParameter("id");
		List list = new CustomerCenterBD().load(id);
		CustomerCenterModPO custPO = null;
		// If load returns null, custPO stays null and the edit view receives null.
		if (list != null) {
			custPO = (CustomerCenterModPO) list.get(0);
		}
		request.setAttribute("custPO", custPO);
		List modList = new CustomerCenterBD().Modlist(" 1=1 ");
		request.setAttribute("ModList", modList);
		List tabList = new CustomerCenterBD().getTable(CommonUtils.getSessionUserId(request)+"", CommonUtils.getSessionOrgIdString(request)+"");
		request.setAttribute("TabList", tabList);
		return "menuModi";
	}
	/**
	 * 修改定制菜单数据
	 */
	public String modiCustMenu()throws Exception{
		if(!hasMenuRight()) return "noright";
		String ModId = request.getParameter("ModId");//参数Id
		String ModClass = request.getParameter("ModClass");//菜单所属分类
		String ModName = request.getParameter("ModName");//菜单名称
		String SortClass = request.getParameter("SortClass");//菜单显示排序
		String position = request.getParameter("position");//菜单是否需要特殊显示
		String CustTable = request.getParameter("CustTable");//菜单对应的表
		String OperClass = request.getParameter("OperClass");//菜单展现形式
		String defineClass = request.getParameter("DefineClass");//自定义类型
		
		if(ModName.indexOf("\\")>-1 
			|| ModName.indexOf("/")>-1
			|| ModName.indexOf("?")>-1
			|| ModName.indexOf("#")>-1
			|| ModName.indexOf("&")>-1
			|| ModName.indexOf("'")>-1
			|| ModName.indexOf("\"")>-1){
			printResult("模块名称包含非法字符！");
			return null;
		}
		String defOrder = request.getParameter("defOrder");
		String orderStr = "";
		if("0".equals(defOrder)) orderStr = request.getParameter("orderStr");
		String menuWhereSql = request.getParameter("menuWhereSql");//where条件

		String filterStr =request.getParameter("filterStr");
		
		// Also 14 entries, but ModId comes first and there is no org id, so this order differs
		// from saveCustMenu's.
		List ModParas = new ArrayList(14);
	    ModParas.add(ModId);//模块id
	    ModParas.add(ModClass);//模块分类
	    ModParas.add(ModName);//名称
	    ModParas.add(SortClass);//排序
	    ModParas.add(position);//参考位置

	    ModParas.add(CustTable);
	    ModParas.add(OperClass);//展现方式
	    ModParas.add("");//展现方式-->pos
	    ModParas.add("");//展现方式-->dialog

	    ModParas.add(defineClass);
	    ModParas.add(CommonUtils.getSessionUserId(request)+"");
	    ModParas.add(orderStr);//排序语句
	    ModParas.add(menuWhereSql);//where条件
	    ModParas.add(filterStr);//过滤字符串
	    
	    CustomerCenterBD cbd = new CustomerCenterBD();
	    boolean updsuccess = cbd.updModClass(ModParas);
	    if(updsuccess){
			printResult("success");
		}
		return null;
	}

	/**
	 * 批量删除选中记录的方法
	 */
	public String delBatchMenu()throws Exception{
		if(!hasMenuRight()) return "noright";
		String id = request.getParameter("id");
		// The raw id parameter goes straight to delModClass, which decides how several ids are
		// handled.
		boolean delsuccess = new CustomerCenterBD().delModClass(id);
	    if(delsuccess){
			printResult("success");
		}
	    return null;
	}
	
	//定制中心中，"名称"、"显示排序"、"定制类型"配对不能重复
	public String checkOnlyFields() throws Exception{
		//参数
		String modName = request.getParameter("modName");
		String sortClass = request.getParameter("sortClass");
		String modClass = request.getParameter("modClass");
		String centerId = request.getParameter("centerId");
		//JSON
		CustomerCenterBD customerCenterBD = new CustomerCenterBD();
		logger.debug("*************action************checkOnlyFields:");
		// No rights check runs here; the BD result is written out as JSON.
		printJsonResult(customerCenterBD.checkOnlyFields_security(centerId, modName, sortClass, modClass));
		
		return null;
	}
	
	//验证权限，与列表、增加、加载时的判断一致
	private boolean hasMenuRight(){
		HttpSession session = this.request.getSession(true);
		String right = (session != null ? session.getAttribute("sysManager")+"" : "");
		String userAccount = (session != null ? session.getAttribute("userAccount")+"" : "");
		// Matches the inline checks, since LYW or LXW is set only when the rights contain "1" or
		// "3".
		return (right.indexOf("1")>=0 || right.indexOf("3")>=0) && !"security".equals(userAccount);
	}
	
	/**
	 * Strips trailing spaces first and then trailing commas. For example, "a,b , " becomes "a,b ,"
	 * and then "a,b ", so a space left before a removed comma remains.
	 */
	private String escapeString(String str){
		if(!"".equals(str)){
			//去除结尾空格
			while(str.endsWith(" ")){
				str = str.substring(0, str.length()-1);
			}
			//去除结尾逗号
			while(str.endsWith(",")){
				str = str.substring(0, str.length()-1);
			}
		}
		return str ;
	}
	
}
