/*
 * Each public String method is one command, which CallApi runs on a fresh instance holding the
 * request document. A command reads request fields through value, asks QuestionnaireService, and
 * returns the data part of the answer, while setMessage sets the result code: "1" on success and
 * "0" on failure. Identifiers go out through setString, and free text such as titles, contents and
 * answers through setText. The answer and statistics commands share the questionnaire method for
 * the questionnaire body.
 */
package com.cytenia.service.parse;

import com.cytenia.service.api.questionnaire.QuestionnaireService;
import com.cytenia.service.common.AbstractParse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 调查问卷 (XML API): the commands the mobile questionnaire pages send (evo.weixin QuestionnaireAction):
 * getAnswerQuestionnaireList, questionnaireAnswer, questionnaire_statistics, addQuestionnaireAnswer.
 */
public class QuestionnaireParse extends AbstractParse {

	public QuestionnaireParse(Document doc) {
		super(doc);
	}

	/**
	 * A missing field reads as "", so a numeric field that is left out fails in Long.valueOf or
	 * parseInt, and the exception reaches the dispatcher.
	 */
	private String value(String name) {
		String v = doc.getRootElement().getChildText(name);
		return v == null ? "" : v.trim();
	}

	/** 可回答的问卷, 分页 (pageSize, currentPage) */
	public String getAnswerQuestionnaireList() {
		List list = new QuestionnaireService().getAnswerQuestionnaireList(value("userId"), value("orgId"), value("orgIdString"), value("domain"));
		// Blank paging fields default to 15 rows and page 1.
		int pageSize = value("pageSize").length() == 0 ? 15 : Integer.parseInt(value("pageSize"));
		int page = value("currentPage").length() == 0 ? 1 : Integer.parseInt(value("currentPage"));
		// recordCount is the total of all rows, not just this page's rows.
		StringBuffer data = new StringBuffer(setString("recordCount", String.valueOf(list.size())));
		// Page p covers indexes (p-1)*pageSize up to p*pageSize-1, cut at the list end: page 2 of
		// 15 is rows 15 to 29, and a page past the end sends only recordCount.
		for (int i = (page - 1) * pageSize; i < list.size() && i < page * pageSize; i++) {
			Object[] q = (Object[]) list.get(i);
			// The row columns are id, title and end time; endTime keeps the first ten characters
			// of the end time's text.
			data.append("<list>").append(setString("questionnaireId", String.valueOf(q[0]))).append(setText("title", String.valueOf(q[1])))
					.append(setString("endTime", String.valueOf(q[2]).substring(0, 10))).append("</list>");
		}
		setMessage("1", "调查问卷列表提取成功");
		return data.toString();
	}

	/** 问卷及其题目、选项; answered: 该用户已回答 */
	public String questionnaireAnswer() {
		QuestionnaireService service = new QuestionnaireService();
		Map map = service.questionnaireAnswer(Long.valueOf(value("questionnaireId")));
		// An empty map is treated as an unknown questionnaire.
		if (map.isEmpty()) {
			setMessage("0", "调查问卷不存在");
			return "";
		}
		setMessage("1", "调查问卷提取成功");
		// answered uses the same isRepeatName check that addQuestionnaireAnswer uses to refuse a
		// second answer.
		return questionnaire(map, false) + setString("answered", service.isRepeatName(value("userId"), value("questionnaireId")) ? "1" : "0");
	}

	/** 问卷的统计: 每个选项的选择次数与百分比, 简答题的回答, 星级题各星数的次数; 只给可查看结果的人 */
	public String questionnaire_statistics() {
		QuestionnaireService service = new QuestionnaireService();
		List view = service.viewOrgOruserId(value("questionnaireId"));
		if (view.isEmpty()) {
			setMessage("0", "调查问卷不存在");
			return "";
		}
		Object[] scope = (Object[]) view.get(0);
		// Column 0 is checked against the user id and column 1 against org ids; a null column
		// reads as an empty list.
		String users = scope[0] == null ? "" : scope[0].toString();
		String orgs = scope[1] == null ? "" : scope[1].toString();
		// && binds before ||. Viewing is open when neither list is set, or when the user appears
		// as "$userId$" in the user list.
		boolean may = users.length() == 0 && orgs.length() == 0 || users.indexOf("$" + value("userId") + "$") >= 0;
		// The user's org path and own org are split on runs of $ and _. For example, "$1$_$5$" and
		// "5" give "", "1", "5", "5", and the empty piece is skipped below.
		String[] orgIds = (value("orgIdString") + "$" + value("orgId") + "$").split("[$_]+");
		for (int i = 0; i < orgIds.length && !may; i++) {
			// An org id must appear as "*id*" in the org list; the loop stops at the first hit.
			may = orgIds[i].length() > 0 && orgs.indexOf("*" + orgIds[i] + "*") >= 0;
		}
		if (!may) {
			setMessage("0", "没有查看该调查问卷结果的权限");
			return "";
		}
		// This form of the map carries answerCount, plus each option's count and percent in
		// columns 3 and 4.
		Map map = service.questionnaireAnswer_move(Long.valueOf(value("questionnaireId")));
		StringBuffer data = new StringBuffer(questionnaire(map, true));
		// Star rows give the question id, star and count in columns 0, 2 and 3.
		for (Iterator it = service.starAnsys(value("questionnaireId")).iterator(); it.hasNext();) {
			Object[] s = (Object[]) it.next();
			data.append("<starList>").append(setString("questhemeID", String.valueOf(s[0]))).append(setString("star", String.valueOf(s[2])))
					.append(setString("count", String.valueOf(s[3]))).append("</starList>");
		}
		setMessage("1", "调查问卷统计成功");
		return data.toString();
	}

	private String questionnaire(Map map, boolean analysed) {
		Object[] q = (Object[]) map.get("questionnaire");
		StringBuffer data = new StringBuffer();
		data.append(setString("questionnaireId", String.valueOf(q[0]))).append(setText("title", String.valueOf(q[1])));
		if (analysed) {
			data.append(setString("answerCount", String.valueOf(map.get("answerCount"))));
		}
		for (Iterator it = ((List) map.get("questhemes")).iterator(); it.hasNext();) {
			Map t = (Map) it.next();
			data.append("<questheme>").append(setString("questhemeID", String.valueOf(t.get("id")))).append(setText("title", String.valueOf(t.get("title"))))
					.append(setString("type", String.valueOf(t.get("type"))));
			for (Iterator o = ((List) t.get("options")).iterator(); o.hasNext();) {
				Object[] op = (Object[]) o.next();
				data.append("<questhemeOption>").append(setString("questhemeOptionID", String.valueOf(op[0]))).append(setText("content", String.valueOf(op[1])));
				if (analysed) {
					data.append(setString("count", String.valueOf(op[3]))).append(setString("percent", String.valueOf(op[4])));
				}
				data.append("</questhemeOption>");
			}
			if (t.get("answers") != null) {
				for (Iterator a = ((List) t.get("answers")).iterator(); a.hasNext();) {
					data.append(setText("answer", String.valueOf(a.next())));
				}
			}
			data.append("</questheme>");
		}
		return data.toString();
	}

	/** 保存答卷: questhemeRadioList / questhemeCheckList (questhemeID, questhemeOption/questhemeOptionID, otherAnswer),
	 * questhemeEssayList (essayQuesthemeID, content), questhemeStarList (questhemeID, star); 同一人只答一次 */
	public String addQuestionnaireAnswer() {
		QuestionnaireService service = new QuestionnaireService();
		if (service.isRepeatName(value("userId"), value("questionnaireId"))) {
			setMessage("0", "您已经回答过该调查问卷");
			return "";
		}
		Element root = doc.getRootElement();
		List list = new ArrayList();
		// getChildren returns a live list, so the radio list is copied before the check list is
		// added to it; this leaves the document unchanged.
		List choices = new ArrayList(root.getChildren("questhemeRadioList"));
		choices.addAll(root.getChildren("questhemeCheckList"));
		for (Iterator it = choices.iterator(); it.hasNext();) {
			Element e = (Element) it.next();
			String other = e.getChildTextTrim("otherAnswer");
			List options = e.getChildren("questhemeOption");
			for (Iterator o = options.iterator(); o.hasNext();) {
				// There is one row per chosen option, each carrying the question's other-answer
				// text: a check question with options 4 and 6 gives two rows.
				list.add(new String[] { e.getChildTextTrim("questhemeID"), ((Element) o.next()).getChildTextTrim("questhemeOptionID"), other });
			}
			if (options.isEmpty()) {
				// A question with no option still gets a row with an empty option id, so its other
				// answer is saved.
				list.add(new String[] { e.getChildTextTrim("questhemeID"), "", other });
			}
		}
		List essays = new ArrayList();
		for (Iterator it = root.getChildren("questhemeEssayList").iterator(); it.hasNext();) {
			Element e = (Element) it.next();
			// Essay content is read untrimmed, so its spacing is kept.
			essays.add(new String[] { e.getChildTextTrim("essayQuesthemeID"), e.getChildText("content") });
		}
		List stars = new ArrayList();
		for (Iterator it = root.getChildren("questhemeStarList").iterator(); it.hasNext();) {
			Element e = (Element) it.next();
			stars.add(new String[] { e.getChildTextTrim("questhemeID"), e.getChildTextTrim("star") });
		}
		if (service.addQuestionnaireAnswer(value("userId"), value("questionnaireId"), value("domain"), list, essays, stars)) {
			setMessage("1", "保存成功");
			// On success, the answer carries the user's score for this questionnaire.
			return setString("score", String.valueOf(service.getVoteUserScore(value("userId"), value("questionnaireId"))));
		}
		setMessage("0", "保存失败");
		return "";
	}
}
