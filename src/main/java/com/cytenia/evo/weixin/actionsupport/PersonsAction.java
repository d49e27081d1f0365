/*
 * Serves the staff directory under /persons. Each handler reads the caller's domain, user and org
 * ids and the userKey from the HTTP session, builds a string parameter map with a cmd value, and
 * sends it through WebServiceUtils.getWebServiceData. If the reply's description is TokenError,
 * the handler blanks the session's OaToken and sends the same map once more. A reply's data is
 * used only when its result element is "1". Paged and combined lookups write JSON straight to the
 * response through XmlHelper.printResult and return null, while the other handlers put raw XML
 * into the Spring model and return a view name.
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
 * 
 * 功能：员工信息
 * 
 */
@Controller
@RequestMapping("/persons")
public class PersonsAction {
    private static final Log LOGGER = LogFactory.getLog(PersonsAction.class);

    /**
     * 
     * 功能：加载员工列表页面
     * 
     * @param request
     * @param response
     * @param httpSession
     * @param modelMap
     * @return
     */
    @RequestMapping(value = "/personList")
    public String personList(HttpServletRequest request, HttpServletResponse response, HttpSession httpSession,
            Model modelMap) {
        // Only renders the list view: no service call is made here, so this method puts nothing in
        // the model.
        LOGGER.debug("-------------员工列表开始------------");
        LOGGER.debug("-------------员工列表结束------------");
        return "/persons/person_index_list";
    }

    /**
     * 
     * 功能：加载员工列表或查询的下一页数据
     * 
     * @param request
     * @param response
     * @param httpSession
     * @param modelMap
     * @return
     */
    @RequestMapping(value = "/personPageList")
    public String personPageList(HttpServletRequest request, HttpServletResponse response, HttpSession httpSession,
            Model modelMap) {
        LOGGER.debug("-------------员工列表下一页开始------------");
        // Each of these session attributes must be present, because toString is called on them
        // directly, and a missing one throws NullPointerException before any service call.
        String domainId = httpSession.getAttribute("domainId").toString();
        String userId = httpSession.getAttribute("userId").toString();
        String orgId = httpSession.getAttribute("orgId").toString();
        String orgIdString = httpSession.getAttribute("orgIdString").toString();
        // curpage defaults to "1" and must be an integer string, since it is later passed to
        // Integer.parseInt; an absent linkManName is sent as an empty filter.
        String pageNum = ServletRequestUtils.getStringParameter(request, "curpage", "1");
        String searchManName = ServletRequestUtils.getStringParameter(request, "linkManName", "");
        // The userKey value is passed as the third argument to every service call in this handler,
        // the retry included.
        String ukType = httpSession.getAttribute("userKey").toString();
        Map<String, String> paramMap = new HashMap<String, String>();
        // This command and LoadPerson take the domain under the key "domain", while the org and
        // inner person commands below use "domainId"; the page size here is fixed at 15 rows.
        paramMap.put("cmd", "getPersonList");
        paramMap.put("domain", domainId);
        paramMap.put("userId", userId);
        paramMap.put("orgId", orgId);
        paramMap.put("orgIdString", orgIdString);
        paramMap.put("curpage", pageNum);
        paramMap.put("pageSize", "15");
        paramMap.put("classType", "");
        paramMap.put("orgtype", "");
        paramMap.put("linkManType", "3");
        paramMap.put("linkManName", searchManName);
        paramMap.put("isOrgQuery", "-1");
        paramMap.put("phoneRequired", "no");
        String docXml = WebServiceUtils.getWebServiceData(paramMap, request, ukType);
        String description = XmlHelper.getElement(docXml, "//description");
        // equals is called on the literal, so a null description simply skips the retry. On
        // TokenError the session's OaToken is set to empty and the identical map is sent once
        // more, and the second reply is used below without another check.
        if ("TokenError".equals(description)) {
            httpSession.setAttribute("OaToken", "");
            docXml = WebServiceUtils.getWebServiceData(paramMap, request, ukType);
        }
        
        String results = XmlHelper.getElement(docXml, "//result");
        // pageCount is read before the result check but is only used on the success branch.
        String pageCount = XmlHelper.getElement(docXml, "//pageCount");
        if (results != null && "1".equals(results)) {
            String docData = XmlHelper.parseXmlToJson(docXml);
            // Both values are JSON string literals with their quotes included and are handed
            // verbatim to printResult; on the last page both stay as an empty quoted string.
            String nomore = "\"\"";
            String newPageNum = "\"\"";
            // Example: curpage 2 with pageCount 5 gives nomore "true" and newPageNum "3", while
            // curpage 5 of 5 fails the test and both stay empty. pageCount must parse as an
            // integer here.
            if (Integer.parseInt(pageNum) < Integer.parseInt(pageCount)) {
                nomore = "\"true\"";
                newPageNum = "\"" + String.valueOf(Integer.parseInt(pageNum) + 1) + "\"";
            }
            // The success reply carries the whole service reply converted to JSON, followed by the
            // two paging fields.
            XmlHelper.printResult(response, "success", docData, nomore, newPageNum);
        } else {
            // Any result other than "1", including a missing result element, gives fail with an
            // empty JSON array.
            XmlHelper.printResult(response, "fail", "[]");
        }
        LOGGER.debug("-------------员工列表下一页结束------------");
        // No view name is given, because the reply has already been written to the response by
        // printResult.
        return null;
    }
        
    /**
     * 功能：通讯录获取组织列表
     * 
     * @param request
     * @param response
     * @param httpSession
     * @param modelMap
     * @return
     */
    @RequestMapping(value = "/orgList")
    public String orgList(HttpServletRequest request, HttpServletResponse response, HttpSession httpSession, Model modelMap) {
        LOGGER.debug("-------------组织列表开始------------");
        String domainId = httpSession.getAttribute("domainId").toString();
        String userId = httpSession.getAttribute("userId").toString();
        String orgId = httpSession.getAttribute("orgId").toString();
        String orgIdString = httpSession.getAttribute("orgIdString").toString();
        // parentOrgId defaults to "0". It selects the child orgs here and is reused below as
        // searchOrgId for the person lookup, so both lists describe the same org.
        String parentOrgId = ServletRequestUtils.getStringParameter(request, "parentOrgId", "0");
        String ukType = httpSession.getAttribute("userKey").toString();
        Map<String, String> paramMap = new HashMap<String, String>();
        // The org lookup asks for one page of up to 200 entries. Its name filter comes from the
        // orgSearchName request parameter.
        paramMap.put("cmd", "getOrgByUserIdWithRange");
        paramMap.put("range", "*0*");
        paramMap.put("selectType", "0");
        paramMap.put("offset", "0");
        paramMap.put("domainId", domainId);
        paramMap.put("userId", userId);
        paramMap.put("orgId", orgId);
        paramMap.put("orgIdString", orgIdString);
        paramMap.put("pageSize", "200");
        paramMap.put("curPage", "1");
        paramMap.put("parentOrgId", parentOrgId);
        paramMap.put("orgName", ServletRequestUtils.getStringParameter(request, "orgSearchName", ""));
        String docXml = WebServiceUtils.getWebServiceData(paramMap, request, ukType);
        String description = XmlHelper.getElement(docXml, "//description");
        if ("TokenError".equals(description)) {
            // Same single retry as elsewhere: OaToken is blanked and the org map is sent once
            // more.
            httpSession.setAttribute("OaToken", "");
            docXml = WebServiceUtils.getWebServiceData(paramMap, request, ukType);
        }
        String results = XmlHelper.getElement(docXml, "//result");
        
        if (results != null && "1".equals(results)) {
            // On success the raw XML, not JSON, goes into the model for the view to render; on
            // failure orgDocXml is simply absent from the model.
            modelMap.addAttribute("orgDocXml", docXml);
            modelMap.addAttribute("type", "3");
            modelMap.addAttribute("offset", "2");
            modelMap.addAttribute("parentOrgId", parentOrgId);
        }
        LOGGER.debug("-------------组织列表结束------------");

        // 通过组织id，获得人员列表
        LOGGER.debug("-------------通过组织id获得下属用户列表开始------------");
        // The person filter is read from searchManName, a different request parameter from the
        // orgSearchName used for the org lookup.
        String searchManName = ServletRequestUtils.getStringParameter(request, "searchManName", "");
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("cmd", "getInnerPersonList");
        params.put("domainId", domainId);
        params.put("userId", userId);
        params.put("orgId", orgId);
        params.put("orgIdString", orgIdString);
        // pageSize 150000 with curPage 1 requests every matching person in a single page.
        params.put("pageSize", "150000");
        params.put("curPage", "1");
        params.put("searchManName", searchManName);
        params.put("searchOrgId", parentOrgId);
        params.put("phoneRequired", "no");
        String personDocXml = WebServiceUtils.getWebServiceData(params, request, ukType);
        description = XmlHelper.getElement(personDocXml, "//description");
        if ("TokenError".equals(description)) {
            httpSession.setAttribute("OaToken", "");
            personDocXml = WebServiceUtils.getWebServiceData(params, request, ukType);
        }
        String personResults = XmlHelper.getElement(personDocXml, "//result");
        
        if (personResults != null && "1".equals(personResults)) {
            // type and offset are set again with the same values, so they are present when either
            // lookup succeeds, while each XML attribute is added only when its own lookup
            // succeeded.
            modelMap.addAttribute("currPersonDocXml", personDocXml);
            modelMap.addAttribute("type", "3");
            modelMap.addAttribute("offset", "2");
        }
        LOGGER.debug("-------------通过组织id获得下属用户列表结束------------");
        
        // Returns the same view as personList, but now with whatever lookup data succeeded.
        return "/persons/person_index_list";
    }

    /**
     * 
     * 功能：通过组织id获得组织列表和人员列表
     * 
     * @param request
     * @param response
     * @param httpSession
     * @param modelMap
     * @return
     */
    @RequestMapping(value = "/getOrgAndPersonByOrgId")
    public String getOrgAndPersonByOrgId(HttpServletRequest request, HttpServletResponse response, HttpSession httpSession,
            Model modelMap) {
        LOGGER.debug("-------------组织列表开始------------");
        String domainId = httpSession.getAttribute("domainId").toString();
        String userId = httpSession.getAttribute("userId").toString();
        String orgId = httpSession.getAttribute("orgId").toString();
        String orgIdString = httpSession.getAttribute("orgIdString").toString();
        String parentOrgId = ServletRequestUtils.getStringParameter(request, "parentOrgId", "0");
        String ukType = httpSession.getAttribute("userKey").toString();
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("cmd", "getOrgByUserIdWithRange");
        paramMap.put("domainId", domainId);
        paramMap.put("userId", userId);
        paramMap.put("orgId", orgId);
        paramMap.put("orgIdString", orgIdString);
        paramMap.put("pageSize", "200");
        paramMap.put("curPage", "1");
        paramMap.put("range", "*0*");
        paramMap.put("selectType", "0");
        paramMap.put("offset", "0");
        paramMap.put("parentOrgId", parentOrgId);
        // Unlike orgList, no org name filter is sent, so every child org of parentOrgId is
        // requested.
        paramMap.put("orgName", "");
        String docXml = WebServiceUtils.getWebServiceData(paramMap, request, ukType);
        String description = XmlHelper.getElement(docXml, "//description");
        if ("TokenError".equals(description)) {
            httpSession.setAttribute("OaToken", "");
            docXml = WebServiceUtils.getWebServiceData(paramMap, request, ukType);
        }
        // The org result is only checked after the person lookup, so both service calls are made
        // whatever the org reply says.
        String results = XmlHelper.getElement(docXml, "//result");
        LOGGER.debug("-------------组织列表结束------------");

        // 通过组织id，获得人员列表
        LOGGER.debug("-------------通过组织id获得下属用户列表开始------------");
        String searchManName = ServletRequestUtils.getStringParameter(request, "searchManName", "");
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("cmd", "getInnerPersonList");
        params.put("domainId", domainId);
        params.put("userId", userId);
        params.put("orgId", orgId);
        params.put("orgIdString", orgIdString);
        params.put("pageSize", "150000");
        params.put("curPage", "1");
        params.put("searchManName", searchManName);
        params.put("searchOrgId", parentOrgId);
        params.put("phoneRequired", "no");
        String personDocXml = WebServiceUtils.getWebServiceData(params, request, ukType);
        description = XmlHelper.getElement(personDocXml, "//description");
        if ("TokenError".equals(description)) {
            httpSession.setAttribute("OaToken", "");
            personDocXml = WebServiceUtils.getWebServiceData(params, request, ukType);
        }
        String personResults = XmlHelper.getElement(personDocXml, "//result");
        
        // Success needs only one of the two results to be "1", and both replies are then converted
        // to JSON, even one that failed. For example, org result "0" with person result "1" still
        // writes success.
        if ((results != null && "1".equals(results)) || (personResults != null && "1".equals(personResults))) {
            String docData = XmlHelper.parseXmlToJson(docXml);
            String personData = XmlHelper.parseXmlToJson(personDocXml);
            XmlHelper.printResult(response, "success", docData, personData);
        } else {
            XmlHelper.printResult(response, "fail", "[]");
        }
        LOGGER.debug("-------------通过组织id获得下属用户列表结束------------");
        // No view name is given, because the JSON reply has already been written to the response.
        return null;
    }

    /**
     * 功能: 通过组织id获得下属员工列表
     * 
     * @param request
     * @param response
     * @param httpSession
     * @param modelMap
     * @return
     */
    @RequestMapping(value = "/getPersonListByOrgId")
    public String getPersonListByOrgId(HttpServletRequest request, HttpServletResponse response, HttpSession httpSession,
            Model modelMap) {
        // 通过组织id，获得人员列表
        LOGGER.debug("-------------通过组织id获得下属用户列表开始------------");
        String domainId = httpSession.getAttribute("domainId").toString();
        String userId = httpSession.getAttribute("userId").toString();
        String orgId = httpSession.getAttribute("orgId").toString();
        String orgIdString = httpSession.getAttribute("orgIdString").toString();
        String searchManName = ServletRequestUtils.getStringParameter(request, "searchManName", "");
        // searchOrgId defaults to empty here, whereas the handlers above default the org id to
        // "0".
        String searchOrgId = ServletRequestUtils.getStringParameter(request, "searchOrgId", "");
        
        String ukType = httpSession.getAttribute("userKey").toString();

        Map<String, String> params = new HashMap<String, String>();
        params.put("cmd", "getInnerPersonList");
        params.put("domainId", domainId);
        params.put("userId", userId);
        params.put("orgId", orgId);
        params.put("orgIdString", orgIdString);
        params.put("pageSize", "150000");
        params.put("curPage", "1");
        params.put("searchManName", searchManName);
        params.put("searchOrgId", searchOrgId);
        params.put("phoneRequired", "no");
        String docXml = WebServiceUtils.getWebServiceData(params, request, ukType);
        String description = XmlHelper.getElement(docXml, "//description");
        if ("TokenError".equals(description)) {
            httpSession.setAttribute("OaToken", "");
            // Same single retry: OaToken is blanked and the person map is sent once more.
            docXml = WebServiceUtils.getWebServiceData(params, request, ukType);
        }
        
        String results = XmlHelper.getElement(docXml, "//result");
        String pageCount = XmlHelper.getElement(docXml, "//pageCount");
        if (results != null && "1".equals(results)) {
            modelMap.addAttribute("docXml", docXml);
            modelMap.addAttribute("type", "3");
            // nomore is added only when pageCount parses to more than 1, and a null or empty
            // pageCount skips it. For example, pageCount "3" sets nomore, while "1" does not.
            if (pageCount != null && !"".equals(pageCount) && 1 < Integer.parseInt(pageCount)) {
                modelMap.addAttribute("nomore", "true");
            }
            modelMap.addAttribute("offset", "2");
        }
        LOGGER.debug("-------------通过组织id获得下属用户列表结束------------");
        // Renders a separate search list view rather than the index list used by personList and
        // orgList.
        return "/persons/person_search_list";
    }

    /**
     * 
     * 功能：查看员工详细信息
     * 
     * @param request
     * @param response
     * @param httpSession
     * @param modelMap
     * @return
     */
    @RequestMapping(value = "/showPersonInfo")
    public String showPersonInfo(HttpServletRequest request, HttpServletResponse response, HttpSession httpSession,
            Model modelMap) {
        LOGGER.debug("-------------通讯录用户详细信息开始------------");
        String domainId = httpSession.getAttribute("domainId").toString();
        String userId = httpSession.getAttribute("userId").toString();
        String orgId = httpSession.getAttribute("orgId").toString();
        String orgIdString = httpSession.getAttribute("orgIdString").toString();
        // personId defaults to empty and is sent to the LoadPerson command as linkManId, with
        // linkManType "3" as in personPageList.
        String personId = ServletRequestUtils.getStringParameter(request, "personId", "");
        String ukType = httpSession.getAttribute("userKey").toString();
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("cmd", "LoadPerson");
        paramMap.put("domain", domainId);
        paramMap.put("userId", userId);
        paramMap.put("orgId", orgId);
        paramMap.put("orgIdString", orgIdString);
        paramMap.put("linkManId", personId);
        paramMap.put("linkManType", "3");
        String docXml = WebServiceUtils.getWebServiceData(paramMap, request, ukType);
        String description = XmlHelper.getElement(docXml, "//description");
        if ("TokenError".equals(description)) {
            httpSession.setAttribute("OaToken", "");
            // Same single retry: OaToken is blanked and the LoadPerson map is sent once more.
            docXml = WebServiceUtils.getWebServiceData(paramMap, request, ukType);
        }
        // The whole reply is logged at debug level before its result is checked.
        LOGGER.debug("详情docXml--->" + docXml);
        String results = XmlHelper.getElement(docXml, "//result");
        // On failure docXml is left out of the model, but the detail view is still returned.
        if (results != null && "1".equals(results)) {
            modelMap.addAttribute("docXml", docXml);
            
        }
        LOGGER.debug("-------------通讯录用户详细信息结束------------");
        return "/persons/person_show_info";
    }
}
