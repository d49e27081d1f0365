/*
 * Builds the item list for a portlet of questionnaires the session user can answer. Display limits
 * come from the cached settings, and QuestionnaireBD.answerQuestionnaireList supplies the rows.
 * Each of the first limitNum rows becomes an ItemVO with an answer link built from the row id, a
 * full and a shortened title, and a yyyy-MM-dd deadline. The items are gathered into a ModuleVO
 * set on the request as "mvo".
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;
import com.cytenia.ezoffice.subsidiarywork.bd.QuestionnaireBD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 调查问卷portlet
 * 
 */
public class QuestionnairePortlet implements IPortlet {
	// 日志对象
	private static Logger logger = Logger
			.getLogger(QuestionnairePortlet.class.getName());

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

		// limitNum has no default: a missing or non-numeric setting makes parseInt throw, so
		// render fails.
		int limitNum = Integer.parseInt(confMap.get("limitNum"));

		String limitCharStr = confMap.get("limitChar");
		// A blank title limit falls back to 25 characters.
		if (StringUtils.isBlank(limitCharStr)) {
			limitCharStr = "25";
		}

		logger.debug("获取的limitCharStr:" + limitCharStr);
		int limitChar = Integer.parseInt(limitCharStr);

		List listOut = new ArrayList();
		ModuleVO mvo = new ModuleVO();
		QuestionnaireBD qBD = new QuestionnaireBD();
		List listInfo = qBD.answerQuestionnaireList(userId, orgId, orgIdString,
				domainId);
		// The loop stops at limitNum or at the end of the list, so a limitNum of 0 or below yields
		// an empty item list.
		for (int i = 0; i < limitNum && i < listInfo.size(); i++) {
			ItemVO cd = new ItemVO();
			Object obj[] = (Object[]) listInfo.get(i);
			// 问卷id
			cd.setLink(rootPath + "/questionnaire!questionnaireAnswer.action?"
					+ "questionnaireId=" + obj[0]);

			String title = obj[1].toString();
			// name keeps the full title while title is cut. With limitChar 25, a 30-character
			// title becomes its first 25 characters plus "...".
			cd.setName(title);
			if (title.length() > limitChar) {
				title = title.substring(0, limitChar) + "...";
			}
			cd.setTitle(title);
			SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");
			// parse reads a leading yyyy-MM-dd date and ignores anything after it, so a time part
			// is dropped. Text that does not start with such a date throws ParseException.
			String jzsj = sft.format(sft.parse(obj[2].toString()));
			cd.setTime(jzsj);
			listOut.add(cd);
		}

		mvo.setItemList(listOut);

		request.setAttribute("mvo", mvo);
		return portletType;
	}

}
