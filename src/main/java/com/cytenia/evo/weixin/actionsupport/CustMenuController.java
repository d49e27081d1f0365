/*
 * Serves the custom-menu screens of a Spring MVC web app. The page handlers copy request
 * parameters into the model and return a view name. The data handlers read session attributes,
 * send a cmd map through WebServiceUtils, and write the reply straight to the response, returning
 * null. custMenuData turns a flat menu list into nested JSON: getChannelJson recursively attaches
 * later items as children, and getMenuAction adds each item's action fields. sendNew builds an XML
 * formData fragment from "_main_" and "_mainfile_" request parameters and saves it. The escape
 * helpers at the end are shared by the JSON and XML builders.
 */
package com.cytenia.evo.weixin.actionsupport;

import com.cytenia.evo.weixin.util.WebServiceUtils;
import com.cytenia.evo.weixin.util.XmlHelper;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.util.jsondb.JsonDBBean;
import com.cytenia.util.jsondb.JsonDBDo;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

/** 
* 功能描述: 自定义菜单
* 
*/
@Controller
@RequestMapping("/custmenu")
public class CustMenuController {
	/**
	 * Shared by all handlers for debug traces of the parameters, JSON and XML that pass through.
	 */
	private static Logger log = Logger.getLogger(CustMenuController.class.getName());
	
	/**
     * 自定义菜单-列表显示
     * @param request
     * @param response
     * @param session
     * @param model
     * @return
     */
	@RequestMapping("/custMenu")
	public String CustMenu(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model) 
	{
		// Only echoes the two parameters to the list view; nothing is fetched from the web service
		// here.
		String menuId = request.getParameter("menuId");
		String menuName = request.getParameter("menuName");
		model.addAttribute("menuId", menuId);
		model.addAttribute("menuName", menuName);
		
		return "/custmenu/cust_menu_list";
	}
	
	/**
	 * Answers with a JSON object {"message":{result,description},"data":{"menuList":[...]}} built
	 * by string concatenation, where each top-level item carries its action fields and a recursive
	 * "child" array.
	 */
	@RequestMapping("/custMenuData")
	public String CustMenuData(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model) 
	{
		String menuId = request.getParameter("menuId");
		
		// These session attributes, and userKey below, must be set: calling toString() on a
		// missing one throws NullPointerException before any web service call is made.
		String domainId = session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		
		//获取登录验证
		String userKey = session.getAttribute("userKey").toString();
		//从WebService接口获取数据
		String jsonperson = "";
		
		String cmd = "getMobileCustChannelById";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cmd", cmd);
		params.put("menuid", menuId);
		params.put("domain", domainId);
		params.put("userId", userId);
		params.put("orgIdString", orgIdString);
		// The reply is JSON text; JsonDBDo splits it into the message map and the data part read
		// below.
		String jsonStr = WebServiceUtils.getJsonDataNoReplace(params, request, userKey);//WebService接口调用
		
		JsonDBDo logdo = new JsonDBDo();
		JsonDBBean logindata = logdo.getJsonDBBean(jsonStr);
		Map messageMap = logindata.getMessage();
		String result = (String)messageMap.get("result");
		// The description goes between quotes in the output, so quotes and backslashes are escaped
		// first.
		String description = escapeJson((String)messageMap.get("description"));
		
		// Only result "1" gets a data section; any other result, including a missing one, which
		// prints as "null", falls to the message-only object at the end.
		if ("1".equals(result)) {
			Object objData = logindata.getData();
			// The service returns either a list of menu items or a single map; only the list case
			// builds a tree.
			if (objData instanceof List) {
				List dataList = (List)objData;
				jsonperson = "{";
				jsonperson += "\"message\":{\"result\":\""+result+"\",\"description\":\""+description+"\"},";
				if (dataList != null) {
					jsonperson +="\"data\":{\"menuList\":[";
					// Every item is visited, but only those whose menuLevelSet is "1" become
					// roots; their children are found by scanning the items after index i.
					for (int i = 0; i < dataList.size(); i++) {
						Map menuList = (Map)dataList.get(i);
						// The + "" turns a missing key into the text "null" instead of throwing.
						String menuId0 = menuList.get("menuId") + "";
						String menuName0 = menuList.get("menuName") + "";
						String menuBlone0 = menuList.get("menuBlone") + "";
						String menuLevelSet0 = menuList.get("menuLevelSet") + "";
						
						String stract = getMenuAction(menuList, request);
						
						//只取顶层菜单
						if ("1".equals(menuLevelSet0)) {
							// stract always ends with a comma, so "child" can follow directly.
							// Example: a root at index 0 with menuId "10" calls getChannelJson(1,
							// "10", ...), which gathers items from index 1 on whose menuBlone is
							// "10".
							jsonperson += "{\"menuId\":\""+escapeJson(menuId0)+"\",\"menuName\":\""+escapeJson(menuName0)+"\",\"menuBlone\":\""+escapeJson(menuBlone0)+"\","+stract+"\"child\":["+getChannelJson(i+1, menuId0, dataList, request)+"]},";
						}
					}
					// Each root is appended with a trailing comma; the last one is cut before the
					// array closes. If no item was a root, the string ends in "[" and is left as
					// is.
					if (jsonperson.endsWith(",")) {
						jsonperson = jsonperson.substring(0, jsonperson.length()-1);
					}
					// Closes the menuList array and the data object; the next append closes the
					// outer object.
					jsonperson += "]}";
				}
				jsonperson += "}";
			} else {
				// Single-item case: the data map holds one item under "menuList". It gets an empty
				// child array because there is no list to search. A null data value passes the
				// cast and skips the data section.
				Map dataList = (HashMap)objData;
				jsonperson = "{";
				jsonperson += "\"message\":{\"result\":\""+result+"\",\"description\":\""+description+"\"},";
				if (dataList != null) {
					jsonperson +="\"data\":{\"menuList\":[";
					Map menuList = (Map)dataList.get("menuList");
					String menuId0 = menuList.get("menuId") + "";
					String menuName0 = menuList.get("menuName") + "";
					String menuBlone0 = menuList.get("menuBlone") + "";
					String menuLevelSet0 = menuList.get("menuLevelSet") + "";
					
					String stract = getMenuAction(menuList, request);
					
					//只取顶层菜单
					if ("1".equals(menuLevelSet0)) {
						jsonperson += "{\"menuId\":\""+escapeJson(menuId0)+"\",\"menuName\":\""+escapeJson(menuName0)+"\",\"menuBlone\":\""+escapeJson(menuBlone0)+"\","+stract+"\"child\":[]},";
					}
					if (jsonperson.endsWith(",")) {
						jsonperson = jsonperson.substring(0, jsonperson.length()-1);
					}
					jsonperson += "]}";
				}
				jsonperson += "}";
			}
		} else {
			// Error reply without data, for the client to show the description.
			jsonperson = "{\"message\":{\"result\":\""+result+"\",\"description\":\""+description+"\"}}";
		}
		
		log.debug("------getCustMenu-jsonperson-->"+jsonperson);
		
		try {
			// The body is written and the writer closed here, which is why the handler returns
			// null instead of a view name.
			response.setContentType("text/html;charset=UTF-8");
			response.getWriter().print(jsonperson);
			response.getWriter().close();
	    } catch (IOException e) {
			// A write failure is only printed; the client receives whatever was sent before it.
			e.printStackTrace();//无处理
	    }
		return null;
	}
	
	//递归子级菜单
	private String getChannelJson(int k, String menuId, List dataList, HttpServletRequest request)
	{
		// Returns comma-joined JSON objects for every item from index k onward whose menuBlone
		// equals menuId, each with its own children found by recursing from the next index. A
		// child must come after its parent in the list to be attached. Example: [A(id 1), B(id 2,
		// blone 1), C(id 3, blone 2)] gives A the child B, and B gets C through getChannelJson(2,
		// "2", ...).
		String strjson = "";
		if (dataList != null) {
			// When k reaches the list size the loop is skipped and "" is returned, which ends the
			// recursion; each call starts one index later, so depth never exceeds the list length.
			for (int i = k; i < dataList.size(); i++) {
				Map menuList = (Map)dataList.get(i);
				String menuId0 = menuList.get("menuId") + "";
				String menuName0 = menuList.get("menuName") + "";
				String menuBlone0 = menuList.get("menuBlone") + "";
				
				String stract = getMenuAction(menuList, request);
				
				// Ids are compared as strings, so both sides went through + "" and a missing
				// menuBlone ("null") matches no real id.
				if (menuBlone0.equals(menuId)) {
					strjson += "{\"menuId\":\""+escapeJson(menuId0)+"\",\"menuName\":\""+escapeJson(menuName0)+"\",\"menuBlone\":\""+escapeJson(menuBlone0)+"\","+stract+"\"child\":["+getChannelJson(i+1, menuId0, dataList, request)+"]},";
				}
			}
		}
		
		// Drops the comma after the last child so the caller can wrap the result in [ ].
		if (strjson.endsWith(",")) {
			strjson = strjson.substring(0, strjson.length()-1);
		}
		return strjson;
	}
	
	//组织菜单action URL
	private String getMenuAction(Map menuList, HttpServletRequest request)
	{
		// getSession(true) creates a session if there is none; in that case every attribute below
		// reads as the text "null".
		HttpSession session = request.getSession(true);
		String sys_userAccount = session.getAttribute("userAccount") + "";
		String sys_password = session.getAttribute("password") + "";
		String sys_userId = session.getAttribute("userId") + "";
		String sys_orgId = session.getAttribute("orgId") + "";
		String sys_userName = session.getAttribute("userName") + "";
		String sys_orgName = session.getAttribute("orgName") + "";
		
		//客户参数设置：是否使用文件服务器
		SysSetupReader sysRead = SysSetupReader.getInstance();
		// Its entry is passed on as isftp only for items that open an HTML link.
		Map sysMap = sysRead.getSysSetupMap("0");//客户参数设置（附件上传）
		String sys_isftp = (String)sysMap.get("附件上传");
		
		String res = "";
		
		// Values are stringified, so a missing key reads "null" and an empty JSON array reads
		// "[]"; each check below treats null, "null", "" and "[]" as unset.
		String menuHtmlLink = menuList.get("menuHtmlLink")+"";
		String menuFileLink = menuList.get("menuFileLink")+"";
		
		String menuStartFlow = menuList.get("menuStartFlow")+"";
		
		String menuListTableMap = menuList.get("menuListTableMap")+"";
		String menuMaintenanceTableMap = menuList.get("menuMaintenanceTableMap")+"";
		
		String menuAction = menuList.get("menuAction")+"";
		String menuActionParams1 = menuList.get("menuActionParams1")+"";
		String menuActionParams2 = menuList.get("menuActionParams2")+"";
		String menuActionParams3 = menuList.get("menuActionParams3")+"";
		String menuActionParams4 = menuList.get("menuActionParams4")+"";
		String menuActionParams4Value = menuList.get("menuActionParams4Value")+"";
		// The first set field decides actionType: HTML link gives 1, start flow 2, list table map
		// 3, action URL 4, and nothing set gives 5. Every branch returns fields ending in a comma.
		if (menuHtmlLink != null && !"null".equals(menuHtmlLink) && !"".equals(menuHtmlLink) && !"[]".equals(menuHtmlLink)) {
			res += "\"actionType\":\"1\",";
			res += "\"isftp\":\""+sys_isftp+"\",";
			res += "\"menuHtmlLink\":\""+escapeJson(menuHtmlLink)+"\",";
			res += "\"menuFileLink\":\""+escapeJson(menuFileLink)+"\",";
			res += "\"path\":\"customize\",";
		} else if (menuStartFlow != null && !"null".equals(menuStartFlow) && !"".equals(menuStartFlow) && !"[]".equals(menuStartFlow)) {
			// The raw value is read again as a Map, and its type, processId, processName and
			// formId are copied into a nested menuStartFlow object.
			Map m = (Map)menuList.get("menuStartFlow");
			res += "\"actionType\":\"2\",";
			res += "\"menuStartFlow\":{\"type\":\""+m.get("type")+"\","+"\"processId\":\""+m.get("processId")+"\","+"\"processName\":\""+m.get("processName")+"\","+"\"formId\":\""+m.get("formId")+"\"},";
		} else if (menuListTableMap != null && !"null".equals(menuListTableMap) && !"".equals(menuListTableMap) && !"[]".equals(menuListTableMap)) {
			res += "\"actionType\":\"3\",";
		} else if (menuAction != null && !"null".equals(menuAction) && !"".equals(menuAction) && !"[]".equals(menuAction)) {
			res += "\"actionType\":\"4\",";
			
			// Collects up to four query parameters, each prefixed with "&"; how the leading "&" is
			// joined to menuAction is decided after all four are read.
			String url = "";
			String paraName = "";
			String paraType = "";
			String paraValue = "";
			if (menuActionParams1 != null && !"null".equals(menuActionParams1) && !"".equals(menuActionParams1) && !"[]".equals(menuActionParams1)) {
				// Params 1 to 3 have the form "name|type". Type 1 takes the session account, 2 the
				// password and 3 the org name; any other type gives an empty value. A value
				// without "|" makes substring(0, -1) throw StringIndexOutOfBoundsException.
				paraName = menuActionParams1.substring(0, menuActionParams1.indexOf("|"));
				paraType = menuActionParams1.substring(menuActionParams1.indexOf("|")+1, menuActionParams1.length());
				paraValue = "";
				if ("1".equals(paraType)) {
					paraValue = sys_userAccount;
				} else if ("2".equals(paraType)) {
					paraValue = sys_password;
				} else if ("3".equals(paraType)) {
					paraValue = sys_orgName;
				}
				if (menuActionParams1.length() > 0) {
					url += "&"+paraName+"="+paraValue;
				}
			}
			if (menuActionParams2 != null && !"null".equals(menuActionParams2) && !"".equals(menuActionParams2) && !"[]".equals(menuActionParams2)) {
				paraName = menuActionParams2.substring(0, menuActionParams2.indexOf("|"));
				paraType = menuActionParams2.substring(menuActionParams2.indexOf("|")+1, menuActionParams2.length());
				paraValue = "";
				if ("1".equals(paraType)) {
					paraValue = sys_userAccount;
				} else if ("2".equals(paraType)) {
					paraValue = sys_password;
				} else if ("3".equals(paraType)) {
					paraValue = sys_orgName;
				}
				if (menuActionParams2.length() > 0) {
					url += "&"+paraName+"="+paraValue;
				}
			}
			if (menuActionParams3 != null && !"null".equals(menuActionParams3) && !"".equals(menuActionParams3) && !"[]".equals(menuActionParams3)) {
				paraName = menuActionParams3.substring(0, menuActionParams3.indexOf("|"));
				paraType = menuActionParams3.substring(menuActionParams3.indexOf("|")+1, menuActionParams3.length());
				paraValue = "";
				if ("1".equals(paraType)) {
					paraValue = sys_userAccount;
				} else if ("2".equals(paraType)) {
					paraValue = sys_password;
				} else if ("3".equals(paraType)) {
					paraValue = sys_orgName;
				}
				if (menuActionParams3.length() > 0) {
					url += "&"+paraName+"="+paraValue;
				}
			}
			if (menuActionParams4 != null && !"null".equals(menuActionParams4) && !"".equals(menuActionParams4) && !"[]".equals(menuActionParams4)) {
				// Param 4 is a literal parameter name whose value comes from
				// menuActionParams4Value.
				paraName = menuActionParams4;
				paraValue = menuActionParams4Value;
				if (menuActionParams4.length() > 0) {
					url += "&"+paraName+"="+paraValue;
				}
			}
			// Example: menuAction "/a.do" with url "&x=1&y=2" gives "/a.do?x=1&y=2", while
			// "/a.do?m=1" gives "/a.do?m=1&x=1&y=2"; with no params the URL is menuAction
			// unchanged.
			if (url != null && url.length() > 0) {
				if (menuAction.indexOf("?") > -1) {
					url = menuAction + url;
				} else {
					url = menuAction + "?" + url.substring(1,url.length());
				}
			} else {
				url = menuAction;
			}
			
			res += "\"menuAction\":\""+escapeJson(url)+"\",";
		} else {
			res += "\"actionType\":\"5\",";//未设置
		}
		
		// Always holds at least an actionType field, and always ends with a comma.
		return res;
	}
	
	@RequestMapping("/custData")
	public String custData(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model) 
	{
		// Only echoes the menu and the query field and text to the data-list view.
		String menuId = request.getParameter("menuId");
		String menuName = request.getParameter("menuName");
		String cust_queryField = request.getParameter("cust_queryField");
		String cust_queryText = request.getParameter("cust_queryText");
		model.addAttribute("menuId", menuId);
		model.addAttribute("menuName", menuName);
		model.addAttribute("cust_queryField", cust_queryField);
		model.addAttribute("cust_queryText", cust_queryText);
		
		return "/custmenu/cust_data_list";
	}
	
	/**
	 * Proxies one page of custom-menu data: it prepares the query from the request and session,
	 * calls getCustMenuDataList, strips entity text from the JSON and writes it as is.
	 */
	@RequestMapping("/getCustDataList")
	public String getCustDataList(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model) 
	{
		String userId = session.getAttribute("userId")+"";
		log.debug("------------------getCustMenuDataList------------------");
		// Fixed page size sent together with the client's curpage.
		int pageSize = 15;
		String domainId = session.getAttribute("domainId")+"";
		String orgId = session.getAttribute("orgId")+"";
		String orgIdString = session.getAttribute("orgIdString")+"";
		String userAccounts = session.getAttribute("userAccount")+"";
		String menuid = request.getParameter("menuid");
		String curpage = request.getParameter("curpage");
		String cust_queryField = request.getParameter("cust_queryField");
		String cust_queryText = request.getParameter("cust_queryText");
		
		//获取登录验证
		String userKey = session.getAttribute("userKey").toString();
		
		//去掉末尾的分隔符，查询值只取每项“;;”前的部分
		if (cust_queryField != null && !"".equals(cust_queryField) && cust_queryField.endsWith("|")) {
			// Drops the trailing "|" separator before the field list is sent.
			cust_queryField = cust_queryField.substring(0, cust_queryField.length()-1);
		}
		String search_cust_queryText = "";
		// The search text is only built when the query text ends with "|"; otherwise it stays ""
		// even if text was given. Example: "abc;;x|def;;y|" gives "abc|def".
		if (cust_queryText != null && !"".equals(cust_queryText) && cust_queryText.endsWith("|")) {
			cust_queryText = cust_queryText.substring(0, cust_queryText.length()-1);
			String[] cust_queryTexts = cust_queryText.split("\\|");
			for (int i = 0; i < cust_queryTexts.length; i++) {
				String[] cust_queryTextss = cust_queryTexts[i].split(";;");
				// An entry without ";;" is kept whole, and one that starts with ";;" gives "".
				search_cust_queryText += cust_queryTextss[0] + "|";
			}
			if (search_cust_queryText.endsWith("|")) {
				search_cust_queryText = search_cust_queryText.substring(0, search_cust_queryText.length()-1);
			}
		}
		log.debug("------getCustMenuDataList-cust_queryField-->"+cust_queryField);
		log.debug("------getCustMenuDataList-cust_queryText-->"+cust_queryText);
		
		//从WebService接口获取数据
		String cmd = "getCustMenuDataList";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cmd", cmd);
		params.put("domain", domainId);
		params.put("menuid", menuid);
		params.put("userId", userId);
		params.put("orgId", orgId);
		params.put("userAccounts", userAccounts);
		params.put("orgIdString", orgIdString);
		params.put("pageSize", pageSize);
		params.put("curpage", curpage);
		params.put("queryField", cust_queryField);
		// The trimmed search text is sent, not the raw cust_queryText.
		params.put("queryText", search_cust_queryText);
		String jsonperson = WebServiceUtils.getJsonDataNoReplace(params, request, userKey);//WebService接口调用
		
		// Order matters: "&amp;nbsp;" does not match the first pattern, becomes "nbsp;" when
		// "&amp;" is removed, and is then removed by the last step. Escaped ampersands are dropped
		// entirely, and any literal "nbsp;" in the data is removed too.
		jsonperson = jsonperson.replace("&nbsp;", "");
		jsonperson = jsonperson.replace("&amp;", "");
		jsonperson = jsonperson.replace("&amp;nbsp;", "");
		jsonperson = jsonperson.replace("nbsp;", ""); 
		
		log.debug("------getCustMenuDataList-jsonperson-->"+jsonperson);
		
		try {
			response.setContentType("text/html;charset=UTF-8");
			response.getWriter().print(jsonperson);
			response.getWriter().close();
	    } catch (IOException e) {
			e.printStackTrace();//无处理
	    }
		return null;
	}
	
	/**
	 * Loads one record's form as XML through getFormResult and passes it to the view.
	 */
	@RequestMapping("/getCusDataView")
	public String getCusDataView(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model) 
	{
		//获取session值
		String sys_userId = session.getAttribute("userId") + "";
		
		log.debug("------------------getCusDataView------------------");
		
		String domainId = session.getAttribute("domainId") + "";
		String formId = request.getParameter("formId");
		String infoId = request.getParameter("infoId");
		String userKey = session.getAttribute("userKey").toString();
		String formType = "";
		
		log.debug("---infoId:"+infoId);
		
		// The "new$" marker selects the ezform type and is stripped from the id, so "new$123"
		// becomes "123". formId must be present, or indexOf throws NullPointerException.
		if (formId.indexOf("new$") != -1) {
			formType = "ezform";
			formId = formId.replaceAll("new\\$", "");
		}
		
		String cmd = "getFormResult";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cmd", cmd);
		params.put("domain", domainId);
		params.put("userId", sys_userId);
		params.put("formId", formId);
		params.put("infoId", infoId);
		params.put("formType", formType);
		// The reply is XML; XmlHelper reads single values from it by XPath.
		String docXml = WebServiceUtils.getWebServiceDataNoReplace(params, request, userKey);//WebService接口调用
		
		String description = XmlHelper.getElement(docXml, "//description");
		// After a TokenError the OaToken session attribute is cleared and the same request is sent
		// once more; the second reply is used whatever its description.
		if ("TokenError".equals(description)) {//如果登录验证的错误，再重新获取一次
			session.setAttribute("OaToken", "");
			docXml = WebServiceUtils.getWebServiceDataNoReplace(params, request, userKey);//WebService接口调用
		}
		
		String results = XmlHelper.getElement(docXml, "//result");
		// docXml reaches the view only on result "1"; otherwise the view renders without it.
		if (results != null) {
			if ("1".equals(results)) {
				model.addAttribute("docXml", docXml);
			}
		}
		
		return "/custmenu/cust_data_view";
	}
	
	@RequestMapping("/custDataSearchList")
	public String custDataSearchList(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model) 
	{
		// Only echoes menuId to the search-list view.
		String menuId = request.getParameter("menuId");
		model.addAttribute("menuId", menuId);
				
		return "/custmenu/cust_data_searchlist";
	}
	
	@RequestMapping("/getCustDataSearchList")
	public String getCustDataSearchList(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model) 
	{
		//获取session值
		String sys_userId = session.getAttribute("userId") + "";
		
		log.debug("------------------getCustDataSearchList------------------");
		
		String domainId = session.getAttribute("domainId") + "";
		String menuid = request.getParameter("menuid");
		String userKey = session.getAttribute("userKey").toString();
		
		//从WebService接口获取数据
		String cmd = "getCustMenuDataSearchList";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cmd", cmd);
		params.put("domain", domainId);
		params.put("menuid", menuid);
		params.put("userId", sys_userId);
		String jsonperson = WebServiceUtils.getJsonDataNoReplace(params, request, userKey);//WebService接口调用
		
		// Empty arrays become a one-space string and &nbsp; becomes a space. Example: {"a":[]}
		// becomes {"a":" "}.
		jsonperson = jsonperson.replaceAll("\\[\\]", "\" \"").replaceAll("\\&nbsp;", " ");//替换空值
		
		log.debug("------getCustDataSearchList-jsonperson-->"+jsonperson);
		
		try {
			response.setContentType("text/html;charset=UTF-8");
			response.getWriter().print(jsonperson);
			response.getWriter().close();
	    } catch (IOException e) {
			e.printStackTrace();//无处理
	    }
		return null;
	}
	
	/**
     * 自定义菜单-新建
     */
	@RequestMapping("/custDataAdd")
	public String custDataAdd(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model)
	{
		// Opens a new-record form: it asks the service for the form XML (getNewForm) and passes it
		// to the add view with the menu ids and module type.
		log.debug("<-----newform----->");
		String domainId = session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		
		String pageId = request.getParameter("pageId");
		String processId = request.getParameter("processId");
		String moduleId = request.getParameter("moduleId");
		
		//获取登录验证
		String userKey = session.getAttribute("userKey").toString();
		
		String cust_formType = request.getParameter("cust_formType");
		String formType = "";
		// cust_formType "new" selects ezform both for the service call here and for moduleType
		// below.
		if ("new".equals(cust_formType)) {
			formType = "ezform";
		}
		
		// The "new$" prefix is stripped whatever cust_formType is; pageId must be present, or
		// indexOf throws NullPointerException.
		if (pageId.indexOf("new$") != -1) {
			pageId = pageId.replaceAll("new\\$", "");
		}
		
		String menuId = request.getParameter("menuId");
		String menuName = request.getParameter("menuName");
		
		//从WebService接口获取数据
		String cmd = "getNewForm";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cmd", cmd);
		params.put("domain", domainId);
		params.put("pageId", pageId);
		params.put("userId", userId);
		params.put("processId", processId);
		params.put("orgIdString", orgIdString);
		params.put("formType", formType);
		params.put("openType", "custMenu");
		params.put("menuId", menuId);
		//自定义表单
		if("ezform".equals(formType)){
			// Only ezform requests carry the id again as newFormPageId.
			params.put("newFormPageId", pageId);
		}
		String docXml = WebServiceUtils.getWebServiceDataNoReplace(params, request, userKey);//WebService接口调用
		
		log.debug("docXml----->"+docXml);
		String results = XmlHelper.getElement(docXml, "//result");
		log.debug("results----->"+results);
		if (results != null) {
			if ("1".equals(results)) {
				model.addAttribute("docXml", docXml);
			}
		}
		// Menu id, name and moduleType are always set, even when the form XML was not added.
		model.addAttribute("menuId", menuId);
		model.addAttribute("menuName", menuName);
		String moduleType = "form";
		if ("new".equals(cust_formType)) {
			moduleType = "ezform";
		}
		model.addAttribute("moduleType", moduleType);
		
		return "/custmenu/cust_data_add";
	}
	
	/**
     * 自定义菜单-保存
     * @param request
     * @param response
     * @param session
     * @param model
     * @return
     */
	@RequestMapping("/sendNew")
	public String sendNew(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model)
	{
		log.debug("-----enter workflow sendnew-----");
		// Without a logged-in user nothing is written and no save is attempted.
		if(session.getAttribute("userId")==null){
			return null;
		}
		String domainId = session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		
		String tableId = request.getParameter("tableId");
		log.debug("tableId----->"+tableId);
		String recordId = request.getParameter("recordId");
		log.debug("recordId----->"+recordId);
		String activityId = request.getParameter("activityId");
		log.debug("activityId----->"+activityId);
		String workId = request.getParameter("workId");
		log.debug("workId----->"+workId);
		String stepCount = request.getParameter("stepCount");
		log.debug("stepCount----->"+stepCount);
		
		String isForkTask = request.getParameter("isForkTask");
		log.debug("isForkTask----->"+isForkTask);
		String forkStepCount = request.getParameter("forkStepCount");
		log.debug("forkStepCount----->"+forkStepCount);

		String forkId = request.getParameter("forkId");
		log.debug("forkId----->"+forkId);
		String isDossier = request.getParameter("isDossier");
		log.debug("isDossier----->"+isDossier);
		model.addAttribute("isDossier", isDossier);
		String commentType = request.getParameter("commentType");
		log.debug("commentType----->"+commentType);
		model.addAttribute("commentType", commentType);
		// Multiple commentacc values are joined with commas, for example ["a","b"] gives "a,b",
		// and stored as a request attribute.
		String[] commentAcc = request.getParameterValues("commentacc");
		String commentAccSt="";
		if(commentAcc!=null&&commentAcc.length>0){
			for(int i=0;i<commentAcc.length;i++){
				if(i!=commentAcc.length-1){
					commentAccSt+=commentAcc[i]+",";
				}else{
					commentAccSt+=commentAcc[i];
				}
			}
		}
		request.setAttribute("commentAcc", commentAccSt);
		
		// formData is an XML fragment with no root element; it is sent to the service as one
		// string parameter.
		StringBuffer formData = new StringBuffer();
		// escapeXml returns null for a missing parameter, and StringBuffer appends it as the text
		// "null".
		formData.append("<moduleType>").append(escapeXml(request.getParameter("moduleType"))).append("</moduleType>");
		formData.append("<operateType>1</operateType>");
		formData.append("<infoId>").append(escapeXml(request.getParameter("__sys_infoId"))).append("</infoId>");
		formData.append("<pageId>").append(escapeXml(request.getParameter("__sys_pageId"))).append("</pageId>");
		formData.append("<userId>").append(userId).append("</userId>");
		
		formData.append("<formFlag>").append(1).append("</formFlag>");
		
		formData.append("<mainTable>");
		formData.append("<tableName>").append(escapeXml(request.getParameter("__main_tableName"))).append("</tableName>");
		formData.append("<fields>");
		// Fields appear in formData in the order the container lists the parameter names.
		Enumeration it = request.getParameterNames();
		String[] fileNameArray = null;
		StringBuilder fileFieldName = null;
		StringBuilder fileFieldSaveName = null;
		String oldFileNames = "";
		String oldFileName = "";
		String oldFileSaveName = "";
		int fieldcount = 0;
		int subFieldCount = 0;
		while (it.hasMoreElements()) {
			String key = (String) it.nextElement();
			// "_main_" is six characters, so substring(6) gives the field name. Several values are
			// concatenated without a separator: ["a","b"] gives "ab".
			if (key.startsWith("_main_")) {
				fieldcount++;
				String value;
				Object[] os = request.getParameterValues(key);
				if (os != null && os.length >= 2) {
					value = "";
					for (int i = 0; i < os.length; i++) {
						value += os[i];
					}
				} else {
					value = request.getParameter(key);
				}
				formData.append("<field>");
				formData.append("<fieldName>").append(escapeXml(key.substring(6))).append("</fieldName>");
				// The value sits in CDATA; escapeCData splits any "]]>" so the section cannot end
				// early.
				formData.append("<value><![CDATA[").append(escapeCData(value)).append("]]></value>");
				formData.append("</field>");
			}
			
			//主表附件
			else if(key.startsWith("_mainfile_")){
				// Existing attachments come from "fileNames" plus the field suffix, in the form
				// "names;saveNames".
				oldFileNames = request.getParameter("fileNames" + key.replace("_mainfile_", ""));
				if(oldFileNames != null){
					String[] oldFileParts = oldFileNames.split(";");
					oldFileName = oldFileParts[0];
					oldFileSaveName = oldFileParts.length > 1 ? oldFileParts[1] : "";
				}
				log.debug("oldFileName--->" + oldFileName);
				log.debug("oldFileSaveName--->" + oldFileSaveName);
				
				fileFieldName = new StringBuilder(oldFileName);
				fileFieldSaveName = new StringBuilder(oldFileSaveName);
				fileNameArray = request.getParameterValues(key);
				if (fileNameArray != null) {
					for(int kk = 0, fileCount = fileNameArray.length; kk < fileCount; kk ++) {
						fileFieldName.append(fileNameArray[kk].split("\\|")[0]).append(",");
						fileFieldSaveName.append(fileNameArray[kk].split("\\|")[1].substring(fileNameArray[kk].split("\\|")[1].lastIndexOf("\\") + 1)).append(",");
					}
					log.debug("fileFieldName--->" + fileFieldName.toString());
					log.debug("fileFieldSaveName--->" + fileFieldSaveName.toString());
					
					formData.append("<field>");
					formData.append("<fieldName>").append(escapeXml(key.substring(10))).append("</fieldName>");
					// Stored as names, then ";", then save names, for example "a.doc,;x.doc,".
					formData.append("<value>").append(escapeXml(fileFieldName.append(";").append(fileFieldSaveName).toString())).append("</value>");
					formData.append("</field>");
				}
			}
		}
		formData.append("</fields>");
		formData.append("</mainTable>");
		
		log.debug("formData----->"+formData.toString());
		
		//获取登录验证
		String userKey = session.getAttribute("userKey").toString();
		
		String description = "";
		
		//从WebService接口获取数据
		String cmd = "saveForm";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cmd", cmd);
		params.put("domain", domainId);
		// Every "new$" marker is removed from the whole fragment, including field values.
		params.put("formData", formData.toString().replaceAll("new\\$", ""));
		
		// Only "_main_" fields are counted, so a post with only file fields or no fields returns
		// null without calling the service.
		if ((fieldcount <= 0) && (subFieldCount <= 0)) {
			return null;
		} else {
			String docXml = WebServiceUtils.getWebServiceDataNoReplace(params, request, userKey);//WebService接口调用
			
			description = XmlHelper.getElement(docXml, "//description");
			// Same single retry after clearing OaToken as in getCusDataView.
			if ("TokenError".equals(description)) {//如果登录验证的错误，再重新获取一次
				session.setAttribute("OaToken", "");
				docXml = WebServiceUtils.getWebServiceDataNoReplace(params, request, userKey);//WebService接口调用
			}
			
			log.debug("docXml1----->"+docXml);
			String results = XmlHelper.getElement(docXml, "//result");
			log.debug("results1----->"+results);
			if (results != null) {
				if ("1".equals(results)) {
					log.debug("--------infoId-------->>success");
					try {
						response.setContentType("text/html;charset=UTF-8");
						// The client receives the plain text "success" on a successful save.
						response.getWriter().write("success");
						response.getWriter().close();
				    } catch (IOException e) {
						e.printStackTrace();//无处理
				    }
					log.debug("--------保存开始-------->>");
					
					return null;
				} else {
					// Any other result, or a missing one, raises a RuntimeException carrying the
					// service's XML reply.
					throw new RuntimeException("保存表单信息出错!" + docXml);
				}
			} else {
				throw new RuntimeException("保存表单信息出错!" + docXml);
			}
		}
	}
	
	/**
	 * Escapes the five XML special characters; "&" is replaced first so the entities added later
	 * are not escaped again. Null stays null.
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * Ends the CDATA section between "]]" and ">" and opens a new one, so "a]]>b" becomes
	 * "a]]]]><![CDATA[>b" and still reads back as "a]]>b". Null stays null.
	 */
	private static String escapeCData(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("]]>", "]]]]><![CDATA[>");
	}
	
	/**
	 * Backslashes are doubled before quotes are escaped, so the backslashes added for quotes are
	 * not doubled again: a"b\c becomes a\"b\\c. Null stays null.
	 */
	private static String escapeJson(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
