/*
 * A Spring MVC controller backs a person and organisation picker by calling a remote service
 * through WebServiceUtils.getWebServiceData. Each handler reads the search title, range, orgId and
 * paging offset from the request, and userId, domainId and userKey from the session, then fills a
 * command map for the service. If the XML reply's description is "TokenError", the handler blanks
 * the session's OaToken and repeats the call once. The search handlers put the raw XML and paging
 * values on the Model and return a JSP view name. The get handlers turn the XML into a JSON array
 * through readStringUserXml or readStringOrgXml, write it to the response themselves and return
 * null.
 */
package com.cytenia.evo.weixin.actionsupport;

import com.cytenia.evo.weixin.util.WebServiceUtils;
import com.cytenia.evo.weixin.util.XmlHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(value="/person")
public class PersonAction
{
	/**
	 * One logger serves every handler, and its debug lines include the full XML and JSON bodies.
	 */
	private final Log logger = LogFactory.getLog(PersonAction.class);
	
	@RequestMapping(value="/newsearch")
	public String newsearch(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model)
	{
		logger.debug("-----enter person newsearch-----");
		
		// Only flag "org" switches to the organisation list view; any other value, or no flag,
		// keeps the user list view.
		String flag = request.getParameter("flag") == null ? "" :request.getParameter("flag").toString();
		logger.debug("flag----->"+flag);
		String jsPath = "/selectuser/selectuser_list";
		if("org".equals(flag)){
			jsPath = "/selectuser/selectorg_list";
		}
		// type is passed to the model unchanged and may be null.
		String type = request.getParameter("type");
		// The page size is fixed at 15, and the paging sum below also adds a literal 15, so
		// changing one means changing the other.
		String rows = "15";
		// userId, domainId and userKey must already be in the session; if any is missing, toString
		// throws NullPointerException before any service call.
		String userId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId").toString();
		String title = request.getParameter("title") == null ? "" : request.getParameter("title").toString();
		// An absent range defaults to "*0*", but a present empty range becomes "-1", so an absent
		// range and an empty one lead to different queries.
		String range = request.getParameter("range") == null ? "*0*"
				: request.getParameter("range").toString();
		range = "".equals(range) ? "-1" : range;
		String orgId = request.getParameter("orgId") == null ? "" : request
				.getParameter("orgId");
		// The offset comes from the request parameter named pageSize; a missing or empty value
		// becomes "0", and any other value must parse as an int for the paging arithmetic below.
		String offset = request
				.getParameter("pageSize");
		offset = offset == null || offset.equals("") ? "0" : offset;
		String userKey = session.getAttribute("userKey").toString();
		/** 人员查询 ***/
		if("user".equals(flag)){
		Map<String, String> params = new HashMap<String, String>();
		// cmd picks the service operation, and the other keys are its arguments.
		params.put("cmd", "getSearchUserList");
		params.put("domain", domainId);
		params.put("userCName", title);
		params.put("userEName", "");
		params.put("orgSearchName", "");
		params.put("range", range);
		params.put("selectType", "0");
		params.put("pageSize", rows);
		params.put("offset", offset);
		params.put("userId", userId);
		params.put("orgId", orgId);

		//请求人员列表数据
             String docXml = WebServiceUtils.getWebServiceData(params,request, userKey);
        //Token过期返回状态
             String tokenErr = XmlHelper.getElement(docXml, "//description");    
             //如果Token过期，清空Session中的Token值
         	if ("TokenError".equals(tokenErr)) {
         		// Only one retry is made: the second reply is used whatever it contains, with the
         		// same params and userKey and only the session's OaToken changed.
         		session.setAttribute("OaToken", "");
         		//重新获取Token,请求人员列表数据
         		 docXml = WebServiceUtils.getWebServiceData(params,request, userKey);
         	}
             //结果标记
             String result = XmlHelper.getElement(docXml, "//result");
             //总数人员数
             String recordCount = XmlHelper.getElement(docXml, "//recordCount");

		logger.debug("docXml----->"+docXml);
		// Unless result is exactly "1", nothing but type reaches the model, and the view renders
		// without list data.
		if (result != null && "1".equals(result)) {
				//向jsp传递数据
			model.addAttribute("docXml", docXml);
			
			//总的记录，是否减去pageSize，如果更大就显示点击更多
			int sum=Integer.parseInt(offset)+15;
			// nomore is set when records remain past this page: offset 15 gives sum 30, and a
			// recordCount of 40 sets it; offset 30 gives sum 45, which is not below 40, so it is
			// left unset. A missing recordCount makes parseInt throw NumberFormatException.
			if(sum<Integer.parseInt(recordCount))
			{
				model.addAttribute("nomore", "true");
		    }
			// offset on the model is the start of the next page, for the view to send back as the
			// pageSize parameter.
			model.addAttribute("offset", sum);
			model.addAttribute("recordCount", recordCount);
		}
		}

		/** 组织机构查询 ***/
		if("*0*".equals(range)){
			Map<String, String> params1 = new HashMap<String, String>();
			params1.put("cmd", "getOrgByUserIdWithRange");
			params1.put("domainId", domainId);
			params1.put("userId", userId);
			// parentOrgId is fixed at "0" here, whereas getOrg and getUserAndOrg pass the
			// request's orgId.
			params1.put("parentOrgId", "0");
			params1.put("range", range);
			params1.put("selectType", "0");
			params1.put("pageSize", rows);
			params1.put("offset", offset);
			// The same title filters organisations as orgName, where the user query sends it as
			// userCName.
			params1.put("orgName", title);

			
             String docXml1 = WebServiceUtils.getWebServiceData(params1,
					request, userKey);

			//Token过期返回状态
		   String tokenErr = XmlHelper.getElement(docXml1, "//description");
		   if ("TokenError".equals(tokenErr)) {
				session.setAttribute("OaToken", "");
				//重新获取Token,请求组织机构数据
				docXml1 = WebServiceUtils.getWebServiceData(params1, request, userKey);
			}
		   //结果标记
			  String result = XmlHelper.getElement(docXml1, "//result");
			  //组织机构总数
			  String recordCount1 = XmlHelper.getElement(docXml1, "//recordCount");
			 
			logger.debug("docXml1----->"+docXml1);
		
			if (result != null && "1".equals(result)) {
				//向jsp传递数据
				model.addAttribute("docXml1", docXml1);
				
				//总的记录，是否减去pageSize，如果更大就显示点击更多
				int sum=Integer.parseInt(offset)+15;
				// The organisation page uses the same offset-plus-15 test, but writes it to the
				// separate attributes nomore1, offset1 and recordCount1 so both lists can page
				// independently in one view.
				if(sum<Integer.parseInt(recordCount1))
				{
					model.addAttribute("nomore1", "true");
			    }
				model.addAttribute("offset1", sum);
				model.addAttribute("recordCount1", recordCount1);
			}
		}

			model.addAttribute("type", type);

		return jsPath;
	}
	/**
	 * The user query always runs here, whatever flag and range say, and the user list view is
	 * always returned; no type attribute is added.
	 */
	@RequestMapping(value="/searchUser")
	public String searchUser(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model)
	{
		logger.debug("-----enter person searchUser-----");
		
		String jsPath = "/selectuser/selectuser_list";
		String rows = "15";

		String userId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId").toString();
		String title = request.getParameter("title") == null ? "" : request.getParameter("title").toString();
		String range = request.getParameter("range") == null ? "*0*"
				: request.getParameter("range").toString();
		range = "".equals(range) ? "-1" : range;
		String orgId = request.getParameter("orgId") == null ? "" : request
				.getParameter("orgId");
		String offset = request
				.getParameter("pageSize");
		offset = offset == null || offset.equals("") ? "0" : offset;
		String userKey = session.getAttribute("userKey").toString();
			
		/** 人员查询 ***/
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("cmd", "getSearchUserList");
		params.put("domain", domainId);
		params.put("userCName", title);
		params.put("userEName", "");
		params.put("orgSearchName", "");
		params.put("range", range);
		params.put("selectType", "0");
		params.put("pageSize", rows);
		params.put("offset", offset);
		params.put("userId", userId);
		params.put("orgId", orgId);

		//请求人员列表数据
             String docXml = WebServiceUtils.getWebServiceData(params,request, userKey);
        //Token过期返回状态
             String tokenErr = XmlHelper.getElement(docXml, "//description");    
             //如果Token过期，清空Session中的Token值
         	if ("TokenError".equals(tokenErr)) {
         		session.setAttribute("OaToken", "");
         		//重新获取Token,请求人员列表数据
         		 docXml = WebServiceUtils.getWebServiceData(params,request, userKey);
         	}
             //结果标记
             String result = XmlHelper.getElement(docXml, "//result");
             //总数人员数
             String recordCount = XmlHelper.getElement(docXml, "//recordCount");

		logger.debug("docXml----->"+docXml);
		if (result != null && "1".equals(result)) {
				//向jsp传递数据
			model.addAttribute("docXml", docXml);
			
			//总的记录，是否减去pageSize，如果更大就显示点击更多
			int sum=Integer.parseInt(offset)+15;
			if(sum<Integer.parseInt(recordCount))
			{
				model.addAttribute("nomore", "true");
		    }
			model.addAttribute("offset", sum);
			model.addAttribute("recordCount", recordCount);
		}
		return jsPath;
	}
	/**
	 * The organisation query always runs, unlike in newsearch where it depends on range; the view
	 * still follows flag, and the paging attributes carry the 1 suffix.
	 */
	@RequestMapping(value="/searchOrg")
	public String searchOrg(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model)
	{
		logger.debug("-----enter person searchOrg-----");
		
		String flag = request.getParameter("flag") == null ? "" :request.getParameter("flag").toString();
		logger.debug("flag----->"+flag);
		String jsPath = "/selectuser/selectuser_list";
		if("org".equals(flag)){
			jsPath = "/selectuser/selectorg_list";
		}
		String rows = "15";

		String userId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId").toString();
		String title = request.getParameter("title") == null ? "" : request.getParameter("title").toString();
		String range = request.getParameter("range") == null ? "*0*"
				: request.getParameter("range").toString();
		range = "".equals(range) ? "-1" : range;
		String offset = request
				.getParameter("pageSize");
		offset = offset == null || offset.equals("") ? "0" : offset;
		String userKey = session.getAttribute("userKey").toString();
		String type = request.getParameter("type");

			/** 组织机构查询 ***/
			
			Map<String, String> params1 = new HashMap<String, String>();
			params1.put("cmd", "getOrgByUserIdWithRange");
			params1.put("domainId", domainId);
			params1.put("userId", userId);
			params1.put("parentOrgId", "0");
			params1.put("range", range);
			params1.put("selectType", "0");
			params1.put("pageSize", rows);
			params1.put("offset", offset);
			params1.put("orgName", title);

			
             String docXml1 = WebServiceUtils.getWebServiceData(params1,
					request, userKey);

			//Token过期返回状态
		   String tokenErr = XmlHelper.getElement(docXml1, "//description");
		   if ("TokenError".equals(tokenErr)) {
				session.setAttribute("OaToken", "");
				//重新获取Token,请求组织机构数据
				docXml1 = WebServiceUtils.getWebServiceData(params1, request, userKey);
			}
		   //结果标记
			  String result = XmlHelper.getElement(docXml1, "//result");
			  //组织机构总数
			  String recordCount1 = XmlHelper.getElement(docXml1, "//recordCount");
			 
			logger.debug("docXml1----->"+docXml1);
		
			if (result != null && "1".equals(result)) {
				//向jsp传递数据
				model.addAttribute("docXml1", docXml1);
				
				//总的记录，是否减去pageSize，如果更大就显示点击更多
				int sum=Integer.parseInt(offset)+15;
				if(sum<Integer.parseInt(recordCount1))
				{
					model.addAttribute("nomore1", "true");
			    }
				model.addAttribute("offset1", sum);
				model.addAttribute("recordCount1", recordCount1);
			}
		

		model.addAttribute("type", type);

		return jsPath;
	}
	/**
	 * All matching users are fetched in one call of up to 999 rows from offset 0 with no paging,
	 * and the result is written to the response as a JSON array rather than rendered through a
	 * view.
	 */
	@RequestMapping(value="/getUser")
	public String getUser(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model)
	{
		logger.debug("-----enter person getUser-----");
		
		String userId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId").toString();
		String title = request.getParameter("title") == null ? "" : request.getParameter("title").toString();
		String range = request.getParameter("range") == null ? "*0*"
				: request.getParameter("range").toString();
		range = "".equals(range) ? "-1" : range;
		String orgId = request.getParameter("orgId") == null ? "" : request
				.getParameter("orgId");
		String userKey = session.getAttribute("userKey").toString();
			
		/** 人员查询 ***/
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("cmd", "getSearchUserList");
		params.put("domain", domainId);
		params.put("userCName", title);
		params.put("userEName", "");
		params.put("orgSearchName", "");
		params.put("range", range);
		params.put("selectType", "0");
		// A fixed 999-row page from offset 0 stands in for paging; matches beyond 999 are not
		// requested.
		params.put("pageSize", "999");
		params.put("offset", "0");
		params.put("userId", userId);
		params.put("orgId", orgId);
		
		//请求人员列表数据
        String docXml = WebServiceUtils.getWebServiceData(params,request, userKey);
        //Token过期返回状态
        String tokenErr = XmlHelper.getElement(docXml, "//description");    
        //如果Token过期，清空Session中的Token值
      	if ("TokenError".equals(tokenErr)) {
      		session.setAttribute("OaToken", "");
      		//重新获取Token,请求人员列表数据
      		 docXml = WebServiceUtils.getWebServiceData(params,request, userKey);
      	}

		logger.debug("docXml----->"+docXml);
		String jsonXml="[]";
		// The "[]" set on the line above is always replaced by the converter's output.
		jsonXml=readStringUserXml(docXml);
		logger.debug("jsonXml----->"+jsonXml);
		try {
			// The JSON is sent with a text/html UTF-8 content type. If writing fails, the
			// IOException is only printed, and the client may get a partial body.
			response.setContentType("text/html;charset=UTF-8");
            response.getWriter().print(jsonXml);
            response.getWriter().close();
          } catch (IOException e) {
           e.printStackTrace();
        	}
		    // Returning null follows writing the body straight to the response, and the Model is
		    // left unused.
		    return null;
	}

	/**
	 * Parses the reply with dom4j and looks two levels down: for each child of the root, only its
	 * children named "list" become JSON objects. For example, a root with one child holding two
	 * list elements gives [{...},{...}]. Each list element must have userId, userName,
	 * userAccounts, sex, orgNameString and empLivingPhoto children, because a missing one makes
	 * element() return null and getText throw NullPointerException, which is not caught here.
	 */
	public String readStringUserXml(String xml){
		Document doc=null;
		String json="[";
		try{
			doc=DocumentHelper.parseText(xml);
			Element rootElt=doc.getRootElement();
			List<Element>es = rootElt.elements();
			for(Element e : es){
				List<Element> lists = e.elements();
			for(Element list : lists){
				if(!"list".equals(list.getName()))
					continue;
				json+="{";
				// Each value is copied as element text inside double quotes, so every field in the
				// JSON is a string.
				json+="\"userId\":\""+list.element("userId").getText()+"\"" +","; //根据name获取子节点
				json+="\"userName\":\""+list.element("userName").getText()+"\"" +","; //根据name获取子节点
				json+="\"userAccounts\":\""+list.element("userAccounts").getText()+"\"" +","; //根据name获取子节点
				json+="\"sex\":\""+list.element("sex").getText()+"\"" +",";
				json+="\"orgNameString\":\""+list.element("orgNameString").getText()+"\"" +",";
				json+="\"empLivingPhoto\":\""+list.element("empLivingPhoto").getText()+"\"";
              json+="},";
			}
			// Drops the comma after the last object of this child so the array can be closed; when
			// no list elements exist, nothing is removed and the result becomes "[]".
			if(json.endsWith(","))
				json =  json.substring(0, json.length()-1);
		}
			if(json.endsWith(","))
				json =  json.substring(0, json.length()-1);
			
			// The closing bracket is added only on a successful parse, because a DocumentException
			// skips straight to the catch.
			json +="]";

		}catch(DocumentException e){
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * Fetches up to 999 organisations under the request's orgId, sent as parentOrgId, with one
	 * token retry, and writes them as a JSON array from readStringOrgXml.
	 */
	@RequestMapping(value="/getOrg")
	public String getOrg(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model)
	{
		logger.debug("-----enter person getOrg-----");
		
		String userId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId").toString();
		String title = request.getParameter("title") == null ? "" : request.getParameter("title").toString();
		String range = request.getParameter("range") == null ? "*0*"
				: request.getParameter("range").toString();
		range = "".equals(range) ? "-1" : range;
		String userKey = session.getAttribute("userKey").toString();
		// An absent orgId becomes an empty parentOrgId, not the "0" that newsearch and searchOrg
		// send.
		String orgId = request.getParameter("orgId") == null ? "" : request.getParameter("orgId").toString();
		
		/** 组织机构查询 ***/
		
		Map<String, String> params1 = new HashMap<String, String>();
		params1.put("cmd", "getOrgByUserIdWithRange");
		params1.put("domainId", domainId);
		params1.put("userId", userId);
		params1.put("parentOrgId", orgId);
		params1.put("range", range);
		params1.put("selectType", "0");
		params1.put("pageSize", "999");
		params1.put("offset", "0");
		params1.put("orgName", title);
		
		String docXml = WebServiceUtils.getWebServiceData(params1,request, userKey);
		String tokenErr = XmlHelper.getElement(docXml, "//description");
		   if ("TokenError".equals(tokenErr)) {
				session.setAttribute("OaToken", "");
				//重新获取Token,请求组织机构数据
				docXml = WebServiceUtils.getWebServiceData(params1, request, userKey);
			}

		logger.debug("docXml----->"+docXml);
		String jsonXml="[]";
		jsonXml=readStringOrgXml(docXml);
		logger.debug("jsonXml----->"+jsonXml);
		try {
			response.setContentType("text/html;charset=UTF-8");
            response.getWriter().print(jsonXml);
            response.getWriter().close();
          } catch (IOException e) {
           e.printStackTrace();
        	}
		    return null;
	}
	/**
	 * Follows the same two-level walk as readStringUserXml, but builds seven string fields per
	 * list element: orgId, orgName, orgNameString, orgHasJunior, orgLevel, orgUserNum and
	 * childOrgNum. All seven must be present, or getText on a null element throws
	 * NullPointerException.
	 */
	public String readStringOrgXml(String xml){
		Document doc=null;
		String json="[";
		try{
			doc=DocumentHelper.parseText(xml);
			Element rootElt=doc.getRootElement();
			List<Element>es = rootElt.elements();
			for(Element e : es){
				List<Element> lists = e.elements();
			for(Element list : lists){
				if(!"list".equals(list.getName()))
					continue;
				json+="{";
				json+="\"orgId\":\""+list.element("orgId").getText()+"\"" +","; //根据name获取子节点
				json+="\"orgName\":\""+list.element("orgName").getText()+"\"" +","; //根据name获取子节点
				json+="\"orgNameString\":\""+list.element("orgNameString").getText()+"\"" +",";
				json+="\"orgHasJunior\":\""+list.element("orgHasJunior").getText()+"\"" +",";
				json+="\"orgLevel\":\""+list.element("orgLevel").getText()+"\""+",";
				json+="\"orgUserNum\":\""+list.element("orgUserNum").getText()+"\""+",";
				json+="\"childOrgNum\":\""+list.element("childOrgNum").getText()+"\"";
              json+="},";
			}
			if(json.endsWith(","))
				json =  json.substring(0, json.length()-1);
		}
			if(json.endsWith(","))
				json =  json.substring(0, json.length()-1);
			
			json +="]";

		}catch(DocumentException e){
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * Runs the user query and then the organisation query with the same title, range and orgId,
	 * each with its own token retry, and combines both JSON arrays into one response.
	 */
	@RequestMapping(value="/getUserAndOrg")
	public String getUserAndOrg(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model)
	{
		logger.debug("-----enter person getUserAndOrg-----");
		
		String userId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId").toString();
		String title = request.getParameter("title") == null ? "" : request.getParameter("title").toString();
		String range = request.getParameter("range") == null ? "*0*"
				: request.getParameter("range").toString();
		range = "".equals(range) ? "-1" : range;
		String orgId = request.getParameter("orgId") == null ? "" : request
				.getParameter("orgId");
		String userKey = session.getAttribute("userKey").toString();
			
		/** 人员查询 ***/
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("cmd", "getSearchUserList");
		params.put("domain", domainId);
		params.put("userCName", title);
		params.put("userEName", "");
		params.put("orgSearchName", "");
		params.put("range", range);
		params.put("selectType", "0");
		params.put("pageSize", "999");
		params.put("offset", "0");
		params.put("userId", userId);
		params.put("orgId", orgId);
		
		//请求人员列表数据
        String docXml = WebServiceUtils.getWebServiceData(params,request, userKey);
        //Token过期返回状态
        String tokenErr = XmlHelper.getElement(docXml, "//description");    
        //如果Token过期，清空Session中的Token值
      	if ("TokenError".equals(tokenErr)) {
      		session.setAttribute("OaToken", "");
      		//重新获取Token,请求人员列表数据
      		 docXml = WebServiceUtils.getWebServiceData(params,request, userKey);
      	}

		logger.debug("docXml----->"+docXml);
		String jsonXml_user="[]";
		jsonXml_user=readStringUserXml(docXml);
		logger.debug("jsonXml_user----->"+jsonXml_user);
		/** 组织机构查询 ***/
		
		Map<String, String> params1 = new HashMap<String, String>();
		params1.put("cmd", "getOrgByUserIdWithRange");
		params1.put("domainId", domainId);
		params1.put("userId", userId);
		params1.put("parentOrgId", orgId);
		params1.put("range", range);
		params1.put("selectType", "0");
		params1.put("pageSize", "999");
		params1.put("offset", "0");
		params1.put("orgName", title);
		
		String docXml1 = WebServiceUtils.getWebServiceData(params1,request, userKey);
		// The organisation reply gets its own TokenError check, so a token cleared and renewed for
		// the user query does not stop a second clear-and-retry here.
		tokenErr = XmlHelper.getElement(docXml1, "//description");
		   if ("TokenError".equals(tokenErr)) {
				session.setAttribute("OaToken", "");
				//重新获取Token,请求组织机构数据
				docXml1 = WebServiceUtils.getWebServiceData(params1, request, userKey);
			}

		logger.debug("docXml1----->"+docXml1);
		String jsonXml_org="[]";
		jsonXml_org = readStringOrgXml(docXml1);
		logger.debug("jsonXml_org----->"+jsonXml_org);
		String jsonXml="";
		//拼凑jsonXml
		jsonXml = "[{\"userList\":" + jsonXml_user + "},{\"orgList\":" + jsonXml_org + "}]";
		logger.debug("jsonXml----->"+jsonXml);
		try {
			response.setContentType("text/html;charset=UTF-8");
            response.getWriter().print(jsonXml);
            // The writer is closed after printing, so nothing more can be added to the response
            // once this handler returns null.
            response.getWriter().close();
          } catch (IOException e) {
           e.printStackTrace();
        	}
		    return null;
	}
}
