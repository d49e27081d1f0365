/*
 * Serves the mobile questionnaire pages: a list view, a paged list returned as JSON, a page for
 * answering or viewing statistics, and submission of answers. Every data method reads the user's
 * key, id and domain from the session. It builds a parameter map with a cmd value and sends it
 * through WebServiceUtils.getWebServiceData, then XmlHelper reads description and result from the
 * XML reply. A TokenError description makes the method clear the session's OaToken and repeat the
 * same call once. JSON endpoints write their body through XmlHelper.printResult, while page
 * endpoints put the raw reply on the model as docXml for the view.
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
 * <p />
 * 描述:调查问卷
 * <p />
 * 功能: 调查问卷模块
 * 
 */
@Controller
@RequestMapping(value = "/naire")
public class QuestionnaireAction{
    private final Log logger = LogFactory.getLog(QuestionnaireAction.class);
	/**
	 * 跳转到问卷调查主界面
	 * @param request
	 * @param response
	 * @param session
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/getAnswerQuestionnaireList")
	public String getAnswerQuestionnaireList(HttpServletRequest request,
			HttpServletResponse response, HttpSession session,Model model) {
		// Only selects the view; the list data is loaded separately by getList.
		return "/questionnaire/questionnaire_list";
	}
	
	/**
	 * 问卷调查列表
	 * @param request
	 * @param response
	 * @param session
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/getList")
	public String getList(HttpServletRequest request,
			HttpServletResponse response, HttpSession session,
			Model model) {
		logger.debug("----------问卷调查列表---------->>开始");
		// The session must already hold userKey, userId, domainId, orgId and orgIdString; a
		// missing attribute makes toString throw a NullPointerException.
		String userKey = session.getAttribute("userKey").toString();
		String userId = session.getAttribute("userId").toString();
		String domain = session.getAttribute("domainId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		// The page number is read as text, defaults to "1" and is passed on unchecked as
		// currentPage, with a fixed page size of 15.
		String curpage=ServletRequestUtils.getStringParameter(request, "curpage", "1");
		
        Map<String,String>params= new HashMap<String,String>();
        params.put("cmd","getAnswerQuestionnaireList");
        params.put("domain",domain);
        params.put("userId",userId);
        params.put("orgId",orgId);
        params.put("orgIdString",orgIdString);
        params.put("pageSize","15");
        params.put("currentPage",curpage);
		String docXml = WebServiceUtils.getWebServiceData(params, request,userKey);
		
		//如果token过期重新从session中取
		String description=XmlHelper.getElement(docXml, "//description");
		// On TokenError the cached OaToken is blanked and the request is repeated exactly once;
		// the second reply is used whatever it holds.
		if("TokenError".equals(description)){
			session.setAttribute("OaToken", "");
			docXml = WebServiceUtils.getWebServiceData(params, request,userKey);
		}
		logger.debug("----------docXml---------->>"+docXml);
		
		String results = XmlHelper.getElement(docXml, "//result");
		// Only a result of exactly "1" counts as success. The whole reply is then converted to
		// JSON and sent with recordCount so the client can page, while any other or missing result
		// sends fail with an empty array.
		if (results != null && "1".equals(results)) {
			String recordCount = XmlHelper.getElement(docXml, "//recordCount");
			logger.debug("----------recordCount---------->>" + recordCount);
			String docData = XmlHelper.parseXmlToJson(docXml);
			XmlHelper.printResult(response, "success", docData,recordCount);
		} else {
			XmlHelper.printResult(response, "fail", "[]");
		}
		logger.debug("-------------------------");
		// Returning null leaves the already written response body as the reply.
		return null;
	}
	/**
	 * 调查问卷回答
	 * @param request
	 * @param response
	 * @param session
	 * @param model
	 * @return
	 */
	@RequestMapping(value="/questionnaireAnswer")
	public String questionnaireAnswer(HttpServletRequest request,
			HttpServletResponse response, HttpSession session,
			Model model) {
		logger.debug("----------问卷调查详细页面---------->>开始");
		String userKey = session.getAttribute("userKey").toString();
		String domain = session.getAttribute("domainId").toString();
		String questionnaireId=ServletRequestUtils.getStringParameter(request, "questionnaireId", "");
		// The default state "0" loads the questionnaire for answering; any other value asks for
		// questionnaire_statistics but still renders the answer view.
		String state=ServletRequestUtils.getStringParameter(request, "state", "0");
		String userId = session.getAttribute("userId").toString();
		logger.debug("------questionnaireId----->>"+questionnaireId);
		Map<String,String>params= new HashMap<String,String>();
		if (state.equals("0")) {
			params.put("cmd","questionnaireAnswer");
		} else {
			params.put("cmd","questionnaire_statistics");
		}
        params.put("domain",domain);
        params.put("userId",userId);
        params.put("questionnaireId",questionnaireId);
		String docXml = WebServiceUtils.getWebServiceData(params, request,userKey);
		
		//如果token过期重新从session中取
		String description=XmlHelper.getElement(docXml, "//description");
		if("TokenError".equals(description)){
			session.setAttribute("OaToken", "");
			docXml = WebServiceUtils.getWebServiceData(params, request,userKey);
		}
		logger.debug("docXml----------->>"+docXml);
		String results = XmlHelper.getElement(docXml, "//result");
		// docXml is added only on success, so the view must cope with it being absent.
		if(results!=null && "1".equals(results)){
			model.addAttribute("docXml", docXml);
		}
		logger.debug("----------问卷调查详细页面---------->>结束");
		return "/questionnaire/questionnaire_answer";
	}
	
	/**
	 * 保存调查问卷
	 * @param request
	 * @param response
	 * @param session
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/saveNaire")
	public String saveNaire(HttpServletRequest request,
			HttpServletResponse response, HttpSession session,Model model) {
		logger.debug("----------保存问卷调查---------->>开始");
		String userKey = session.getAttribute("userKey").toString();
		String domain = session.getAttribute("domainId").toString();
		String questionnaireId = ServletRequestUtils.getStringParameter(request, "questionnaireId", "");
		String userId = session.getAttribute("userId").toString();
		logger.debug("------questionnaireId----->>"+questionnaireId);
		// Each parameter repeats once per question of that kind; when a kind is absent an empty
		// array comes back and its loop below does nothing.
		String[] radioArr=ServletRequestUtils.getStringParameters(request, "questhemeRadioList");
		String[] checkArr=ServletRequestUtils.getStringParameters(request, "questhemeCheckList");
		String[] essayArr=ServletRequestUtils.getStringParameters(request, "questhemeEssayList");
		// Collects the answers as XML fragments, all radio questions first, then check, then
		// essay.
		StringBuffer formData = new StringBuffer();
		String[] radioResultArr=null;
		for(int i=0;i<radioArr.length;i++){
			//单选    id_答案id_其他答案
			logger.debug("------radioArr----->>"+radioArr[i]);
			formData.append("<questhemeRadioList>");
			// The limit of 3 keeps underscores inside the free text, so "12_34_my_note" gives id
			// 12, option 34 and otherAnswer "my_note". A value needs at least two underscores, or
			// reading index 2 throws.
			radioResultArr=radioArr[i].split("_", 3);
			formData.append("<questhemeID>").append(escapeXml(radioResultArr[0])).append("</questhemeID>");
			// An empty middle part, as in "12__note", means no option was picked, so no
			// questhemeOption element is written.
			if(!radioResultArr[1].equals("")){
				formData.append("<questhemeOption>").append("<questhemeOptionID>").append(escapeXml(radioResultArr[1])).append("</questhemeOptionID>").append("</questhemeOption>");
			}
			// The "!other!" marker produces an empty otherAnswer element instead of the marker
			// text.
			if(!radioResultArr[2].equals("!other!")){
				formData.append("<otherAnswer>").append(escapeXml(radioResultArr[2])).append("</otherAnswer>");
			}else{
				formData.append("<otherAnswer>").append("</otherAnswer>");
			}
			formData.append("</questhemeRadioList>");
		}
		String[] checkResultArr=null;
		String[] checkResultOpArr=null;
		for(int i=0;i<checkArr.length;i++){
			//多选  id_答案id_其他答案	id_答案id,答案id_其他答案
			formData.append("<questhemeCheckList>");
			checkResultArr=checkArr[i].split("_", 3);
			formData.append("<questhemeID>").append(escapeXml(checkResultArr[0])).append("</questhemeID>");
			if(!checkResultArr[1].equals("")){
				// Option ids are comma separated: "5_7,9_!other!" writes options 7 and 9 and an
				// empty otherAnswer.
				checkResultOpArr=checkResultArr[1].split(",");
				for(int j=0;j<checkResultOpArr.length;j++){
					formData.append("<questhemeOption>").append("<questhemeOptionID>").append(escapeXml(checkResultOpArr[j])).append("</questhemeOptionID>").append("</questhemeOption>");
				}
			}		
			 if(!checkResultArr[2].equals("!other!")){
				formData.append("<otherAnswer>").append(escapeXml(checkResultArr[2])).append("</otherAnswer>");
			}else{
				formData.append("<otherAnswer>").append("</otherAnswer>");
			}
			formData.append("</questhemeCheckList>");
		}
		String[] essayResultArr=null;
		for(int i=0;i<essayArr.length;i++){
			//简答   essay_content
			logger.debug("------essayArr----->>"+essayArr[i]);
			formData.append("<questhemeEssayList>");
			// The limit of 2 keeps the whole answer text, so "3_a_b" gives id 3 and content "a_b";
			// a value without an underscore throws on index 1.
			essayResultArr=essayArr[i].split("_", 2);//essay_content
			formData.append("<essayQuesthemeID>").append(escapeXml(essayResultArr[0])).append("</essayQuesthemeID>");
			if(!essayResultArr[1].equals("!other!")){
				formData.append("<content>").append(escapeXml(essayResultArr[1])).append("</content>");
			}else{
				formData.append("<content>").append("</content>");
			}
			formData.append("</questhemeEssayList>");
		}
		
        Map<String,String>params= new HashMap<String,String>();
        params.put("cmd","addQuestionnaireAnswer");
        params.put("domain",domain);
        params.put("userId",userId);
        params.put("questionnaireId",questionnaireId);
        logger.debug("-------------->>答案内容"+formData.toString());
        // The assembled answer XML travels in the same parameter map as the named fields, so one
        // call carries both.
        params.put("",formData.toString());
		String docXml = WebServiceUtils.getWebServiceData(params, request,userKey);
		
		//如果token过期重新从session中取
		String description=XmlHelper.getElement(docXml, "//description");
		if("TokenError".equals(description)){
			session.setAttribute("OaToken", "");
			docXml = WebServiceUtils.getWebServiceData(params, request,userKey);
		}
		logger.debug("打卡保存-------docXml--------->>"+docXml);
		String results = XmlHelper.getElement(docXml, "//result");
		// On success the result value itself is echoed back as the data.
		if (results != null && "1".equals(results)) {
			XmlHelper.printResult(response, "success", results);
		} else {
			XmlHelper.printResult(response, "fail", "[]");
		}
		logger.debug("----------问卷调查详细页面---------->>结束");
		return "";
	}
	
	/**
	 * 问卷调查统计
	 * @param request
	 * @param response
	 * @param session
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/questionnaireStatistics")
	public String questionnaireStatistics(HttpServletRequest request,
			HttpServletResponse response, HttpSession session,Model model) {
		logger.debug("----------查看统计---------->>开始");
		String userKey = session.getAttribute("userKey").toString();
		String domain = session.getAttribute("domainId").toString();
		String questionnaireId = ServletRequestUtils.getStringParameter(request, "questionnaireId", "");
		String userId = session.getAttribute("userId").toString();
		logger.debug("------questionnaireId----->>"+questionnaireId);
		
        Map<String,String>params= new HashMap<String,String>();
        // Issues the same call as questionnaireAnswer with a state other than "0", but renders the
        // statistics view.
        params.put("cmd","questionnaire_statistics");
        params.put("domain",domain);
        params.put("userId",userId);
        params.put("questionnaireId",questionnaireId);
		String docXml = WebServiceUtils.getWebServiceData(params, request,userKey);
		
		//如果token过期重新从session中取
		String description=XmlHelper.getElement(docXml, "//description");
		if("TokenError".equals(description)){
			session.setAttribute("OaToken", "");
			docXml = WebServiceUtils.getWebServiceData(params, request,userKey);
		}
		logger.debug("docXml----------->>"+docXml);
		String results = XmlHelper.getElement(docXml, "//result");
		if(results!=null && "1".equals(results)){
			model.addAttribute("docXml", docXml);
		}
		logger.debug("----------查看统计-------->>结束");
		return "/questionnaire/questionnaire_statistics";
	}

	/**
	 * Replaces the five XML special characters with entities so user text cannot break the
	 * surrounding markup; "a<b&c" becomes "a&lt;b&amp;c". A null value throws on length().
	 */
	private static String escapeXml(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
