/*
 * Renders a poll portlet by building one HTML form per survey and passing each form as an item
 * title. LookIntoBD.listSurvey returns a map whose "survey" list holds NetSurveyPO objects and
 * whose "tjMap" says per survey id whether voting is offered. LookIntoService decides whether a
 * results button appears. The loop index i ties together the form name, the hidden id field, the
 * option element ids and the button handler arguments, so page scripts calling checkType,
 * surveySubmit and surveryView depend on these naming patterns. Items go into a ModuleVO set on
 * the request as "mvo".
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;
import com.cytenia.ezoffice.subsidiarywork.bd.LookIntoBD;
import com.cytenia.ezoffice.subsidiarywork.po.NetSurveyItemPO;
import com.cytenia.ezoffice.subsidiarywork.po.NetSurveyPO;
import com.cytenia.service.api.lookinto.LookIntoService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * 民意调查portlet
 * 
 */
public class SurveyPortlet implements IPortlet {
	// 日志对象
	private static Logger logger = Logger.getLogger(SurveyPortlet.class
			.getName());

	@Override
	public String render(String portletSettingId, String portletType,
			HttpServletRequest request, boolean isLogin) throws Exception {
		HttpSession session = request.getSession(true);// 获取session对象

		String userId = session.getAttribute("userId") != null ? session
				.getAttribute("userId").toString() : "";
		String orgId = session.getAttribute("orgId") != null ? session
				.getAttribute("orgId").toString() : "";
		String orgIdString = session.getAttribute("orgIdString") != null ? session
				.getAttribute("orgIdString").toString()
				: "";
		String domainId = session.getAttribute("domainId") != null ? session
				.getAttribute("domainId").toString() : "0";

		// 获取门户Setting
		String settingsXml = (String) PortletCache.get(portletSettingId);
		// 生成Setting的Map对象--传入解析后的xml字符串
		ConfMap confMap = new ConfMap(settingsXml);

		// limitNum has no default: a missing or non-numeric setting makes parseInt throw.
		int limitNum = Integer.parseInt(confMap.get("limitNum"));

		List listOut = new ArrayList();
		ModuleVO mvo = new ModuleVO();
		LookIntoBD lkbd = new LookIntoBD();
		Map map = lkbd.listSurvey(userId, orgIdString, domainId);
		List listInfo = (List) map.get("survey");
		Map<?, ?> tjMap = (Map<?, ?>) map.get("tjMap");

		for (int i = 0; i < limitNum && i < listInfo.size(); i++) {
			ItemVO cd = new ItemVO();
			NetSurveyPO netSurvey = (NetSurveyPO) listInfo.get(i);
			// 投票控制类型
			final String type;
			// Survey type 1 gives "1" and every other type gives "2". This value is passed to
			// checkType for each option.
			if (java.lang.Byte.toString(netSurvey.getSurveyType()).equals("1")) {
				type = "1";
			} else {// 根据返回的网络调查的类型修改该type的接收值。
				type = "2";
			}
			Iterator it = netSurvey.getSurveyItems().iterator();
			// 开始构造Html样式
			String content = "<li>" + "<form name='frm" + i + "'"
					+ " method='post'" + " action=''>"
					+ // 动态定义隐藏域的id名
					"<input type='hidden' name='netSurveyId" + i + "'" + " id='netSurveyId"
					+ i + "'" + " value='" + netSurvey.getId() + "'>" +
					" <div class='wh-online-vote'>" + "<h3>"
					// 网络调查的内容显示
					+ StringEscapeUtils.escapeHtml(netSurvey.getSurveyContent()) + "</h3>"
					// ul--> li
					+ "<div class='wh-vote-ques-list'>" + "<ul class='wh-vote-ques-li'>";
			// 对当前调查选项进行循环
			int j = 0; // 对网络调查选项进行的计数值
			// j counts options within one survey. Each option li gets the id li_i_j, e.g. li_2_0
			// for the first option of the third survey, and a hidden surveyItem{i} input whose id
			// is the item id followed by _j.
			while (it.hasNext()) {
				NetSurveyItemPO netSurveyItem = (NetSurveyItemPO) it.next();
				// 选项内容
				content += "<li onclick='checkType(this,"+type+", " + j + ","
						+ netSurveyItem.getId() + "," + i + ")' id = 'li_" + i
						+ "_" + j + "' ><i class='fa fa-check-circle-o' ></i>"
						+ "<span title=\"" + ( netSurveyItem.getItemContent() != null ? StringEscapeUtils.escapeHtml(netSurveyItem.getItemContent()) : "" )+ "\">" + StringEscapeUtils.escapeHtml(netSurveyItem.getItemContent()) 
						+ "</span></li>"
						// 网络调查选项的id
						+ "<input type='hidden' name='surveyItem" + i
						+ "' value='" + netSurveyItem.getId()
						+ "' id = '" + netSurveyItem.getId()
						+ '_' + j + "'/>";

				j++;
			}

			// 继续构造HTML代码
			content += "</ul>";
			// 可以投票时显示投票按钮
			logger.debug("tjMap:" + (tjMap != null ? tjMap.get(netSurvey.getId()) : null));
			// The vote button appears only when tjMap maps the survey id, converted to a string,
			// to the exact string "true".
			if (tjMap != null && tjMap.size() > 0
					&& "true".equals(tjMap.get(netSurvey.getId() + ""))) {
				content += "<a href='javascript:void(0)' "
						+ "class = 'wh-vote-btn wh-vote-btn-yellow' " + "id='surveySubmit_" + i
						+ "' onclick='surveySubmit(" + i + ");'"
						+ " >确定投票" + "</a>";
			}
			// 查看投票民意调查的权限
			LookIntoService lookIntoService = new LookIntoService();
			// The results right is checked once per displayed survey, with a new LookIntoService
			// each time.
			boolean result = lookIntoService.hasViewResultRight(
					netSurvey.getId() + "", userId, orgIdString, domainId);
			if (result) {
				content += "<a href='javascript:void(0)' "
						+ "class = 'wh-vote-btn wh-vote-btn-red' "
						+ "id='surveyView_" + i + "' onclick='surveryView("
						+ i + ");'"
						+ " >查看结果" + "</a>";
			}

			content += "</div>"
					+ "</div>" + "</form>" + "</li>";

			// The link holds only the survey's index, not a URL.
			cd.setLink(String.valueOf(i));
			logger.debug("form:" + content);

			// The title carries the whole form markup rather than plain text.
			cd.setTitle(content);
			listOut.add(cd);
		}
		mvo.setItemList(listOut);
		// 列表设置到request作用域
		request.setAttribute("mvo", mvo);

		return portletType;
	}

}
