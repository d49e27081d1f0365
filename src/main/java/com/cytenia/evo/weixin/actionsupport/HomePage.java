/*
 * Spring MVC controller that fills two home-page views with data from a backend web service. Each
 * handler reads user identifiers from the session, builds a parameter map keyed by "cmd", and
 * calls WebServiceUtils.getWebServiceData, then reads "description" and "result" from the returned
 * XML with XmlHelper XPath lookups. When the description is "TokenError", it blanks the session
 * "OaToken" and repeats the same call once. A response is exposed to the model only when its
 * result is "1", so the views must handle absent attributes.
 */
package com.cytenia.evo.weixin.actionsupport;

import com.cytenia.evo.weixin.util.WebServiceUtils;
import com.cytenia.evo.weixin.util.XmlHelper;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.ServletRequestUtils;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 主页型应用接口
 */
@Controller
@RequestMapping("/homePage")
public class HomePage {

	private final Log LOGGER = LogFactory.getLog(HomePage.class);
	
	//主页型应用-首页
	@RequestMapping("/index")
	public String index(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model){
		LOGGER.debug("---------主页型应用开始--------->>");
		// domainId, userId, orgId, orgIdString and userKey must all be in the session; a missing
		// one makes toString throw NullPointerException.
		String domainId = session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		// Optional request parameter, defaulting to "" when absent.
		String personId = ServletRequestUtils.getStringParameter(request,
				"personId", "");	
		String userKey = session.getAttribute("userKey").toString();
		LOGGER.debug("---------获取主页提醒数量开始--------->>");
		Map<String, String> param = new HashMap<String, String>();
		param.put("cmd", "getRemindInfoByUserId");
		param.put("domain", domainId);
		param.put("userId", userId);
		param.put("orgId", orgId);
		param.put("orgIdString", orgIdString);
		// First call fetches reminder counts for the current user and org.
		String docXml = WebServiceUtils.getWebServiceData(param,request,userKey);
		String description = XmlHelper.getElement(docXml, "//description");
		// Clears the token and retries once; a second TokenError is not retried, and the result
		// check below then decides whether docXml is shown.
		if("TokenError".equals(description)) {
			session.setAttribute("OaToken", "");
			docXml = WebServiceUtils.getWebServiceData(param,request,userKey);
		}
		String results = XmlHelper.getElement(docXml, "//result");
		if(results != null && "1".equals(results)) {
			model.addAttribute("docXml", docXml);
		}
		LOGGER.debug("---------获取主页提醒数量结束--------->>");

		LOGGER.debug("---------获取用户信息开始--------->>");
		// With no personId requested, the logged-in user's own profile is loaded.
		if ("".equals(personId) || personId == null) {
			personId = userId;
		}
		// Second call loads one person's details; the map uses curOrgIdString rather than
		// orgIdString as the key for the same session value.
		Map<String, String> param1 = new HashMap<String, String>();
		param1.put("cmd", "LoadPerson");
		param1.put("domain", domainId);
		param1.put("userId", userId);
		param1.put("orgId", orgId);
		param1.put("curOrgIdString", orgIdString);
		param1.put("linkManId", personId);
		param1.put("linkManType", "3");
		String docXml1 = WebServiceUtils.getWebServiceData(param1,request,userKey);
		description = XmlHelper.getElement(docXml1, "//description");
		if("TokenError".equals(description)) {
			session.setAttribute("OaToken", "");
			docXml1 = WebServiceUtils.getWebServiceData(param1,request,userKey);
		}
		// Logs the full response, whether or not the call succeeded.
		LOGGER.debug("---------用户信息xml--------->>"+docXml1);
		results = XmlHelper.getElement(docXml1, "//result");
		if(results != null && "1".equals(results)) {
			model.addAttribute("docXml1", docXml1);
			LOGGER.debug("---------获取用户信息结束--------->>");
		}
		// Both calls run even if the first fails, and the view is returned regardless of either
		// outcome.
		return "/homepage/homepage_index";
	}
	
	@RequestMapping("/homepageWorkFlow")
	public String homepageWorkFlow(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model){
		// Loads the user's top flow list, then two document counts, each with its own TokenError
		// retry.
		LOGGER.debug("---------常用流程开始--------->>");
		String domainId = session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String userKey = session.getAttribute("userKey").toString();
		Map<String, String> param = new HashMap<String, String>();
		param.put("cmd", "bpm_getTopFlowList");
		param.put("domain", domainId);
		param.put("userId", userId);
		param.put("mobileType", "");
		String docXml = WebServiceUtils.getWebServiceData(param,request,userKey);
		String description = XmlHelper.getElement(docXml, "//description");
		if("TokenError".equals(description)) {
			session.setAttribute("OaToken", "");
			docXml = WebServiceUtils.getWebServiceData(param,request,userKey);
		}
		String results = XmlHelper.getElement(docXml, "//result");
		LOGGER.debug("---------docXml--------->>"+docXml);
		if(results != null && "1".equals(results)) {
			model.addAttribute("docXml", docXml);
		}
		LOGGER.debug("---------常用流程结束--------->>");
		
		LOGGER.error("---------已办文件数量开始--------->>");
		// The two count queries differ only in workStatus (101 here, 1100 below). pageSize 1 keeps
		// the reply small because only //recordcount is read, not the rows.
		Map<String, String> numParam1 = new HashMap<String, String>();
		numParam1.put("cmd", "workflow_searchDealWithList");
		numParam1.put("domain", domainId);
		numParam1.put("userId", userId);
		numParam1.put("title", "");
		numParam1.put("pageOffset", "0");
		numParam1.put("pageSize", "1");
		numParam1.put("workStatus", "101"); 
		String numDocXml1 = WebServiceUtils.getWebServiceData(numParam1,request,userKey);
		description = XmlHelper.getElement(numDocXml1, "//description");
		if("TokenError".equals(description)) {
			session.setAttribute("OaToken", "");
			numDocXml1 = WebServiceUtils.getWebServiceData(numParam1,request,userKey);
		}
		String numResults1 = XmlHelper.getElement(numDocXml1, "//result");
		// Read before the result check. It goes into the model only on success but is logged
		// either way.
		String numYBRecordCount = XmlHelper.getElement(numDocXml1, "//recordcount");
		if(numResults1 != null && "1".equals(numResults1)) {
			model.addAttribute("numYBRecordCount", numYBRecordCount);
		}
		LOGGER.debug("---------已办文件数量结束--------->>"+numYBRecordCount);
		LOGGER.debug("---------我的文件数量开始--------->>");
		Map<String, String> numParam2 = new HashMap<String, String>();
		numParam2.put("cmd", "workflow_searchDealWithList");
		numParam2.put("domain", domainId);
		numParam2.put("userId", userId);
		numParam2.put("title", "");
		numParam2.put("pageOffset", "0");
		numParam2.put("pageSize", "1");
		numParam2.put("workStatus", "1100"); 
		String numDocXml2 = WebServiceUtils.getWebServiceData(numParam2,request,userKey);
		description = XmlHelper.getElement(numDocXml2, "//description");
		if("TokenError".equals(description)) {
			session.setAttribute("OaToken", "");
			numDocXml2 = WebServiceUtils.getWebServiceData(numParam2,request,userKey);
		}
		String numResults2 = XmlHelper.getElement(numDocXml2, "//result");
		// For example, a reply with result "1" and recordcount "7" puts numWDRecordCount="7" into
		// the model. If the result is not "1", the attribute is left unset.
		String numWDRecordCount = XmlHelper.getElement(numDocXml2, "//recordcount");
		if(numResults2 != null && "1".equals(numResults2)) {
			model.addAttribute("numWDRecordCount", numWDRecordCount);
		}
		LOGGER.debug("---------我的文件数量结束--------->>"+numWDRecordCount);
		// The view is returned even when every service call failed.
		return "/homepage/homepage_workflow";
	}
	
}
