/*
 * Serves questionnaires through plain SQL on the connection of the session inherited from
 * HibernateBase, run by commons-dbutils, so each row comes back as an Object[] in select order.
 * answerQuestionnaireList filters published questionnaires through inScope, and preview builds the
 * question tree for display or analysis. The score methods total option scores, and
 * addQuestionnaireAnswer stores a sheet with its content rows in one transaction. people groups
 * answerers or voters by organisation for the readers' lists. Public methods bracket their work
 * with begin() and closeSession(), catching and logging exceptions and returning an empty or
 * partial result.
 */
package com.cytenia.ezoffice.subsidiarywork.bd;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ArrayListHandler;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.subsidiarywork.po.AnswerSheetPO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.hibernate.Hibernate;

import org.apache.log4j.Logger;

/**
 * 调查问卷: 可回答的问卷, 问卷预览与统计, 答卷的保存与得分。
 * 问卷、题目 (questheme_type 0 单选, 1 多选, 2 简答, 3 星级)、选项与答案在 schema/subsidiarywork.sql,
 * 答卷是 AnswerSheetPO。答案行: list 为 String[]{题目id, 选项id, 其他答案},
 * essayList 为 String[]{题目id, 内容}, starList 为 String[]{题目id, 星数}。
 */
public class QuestionnaireBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(QuestionnaireBD.class.getName());

	/**
	 * 已发布、今天在起止时间内、用户在参与范围内 (人员、部门、群组全空则所有人) 的问卷,
	 * 新的在前: Object[]{问卷id, 标题, 截止时间}
	 */
	public List answerQuestionnaireList(String userId, String orgId, String orgIdString, String domainId) {
		List result = new ArrayList();
		try {
			begin();
			Connection conn = session.connection();
			// The user's groups are read once as one-column rows; inScope takes element 0 of each.
			List groups = rows(conn, "select group_id from ORG_USER_GROUP where emp_id=?", new Object[] { Long.valueOf(userId) });
			// Both bounds are inclusive: a questionnaire is listed from its start_time through its
			// end_time.
			Timestamp now = new Timestamp(System.currentTimeMillis());
			List all = rows(conn, "select questionnaire_id, title, end_time, actor_userids, actor_orgids, actor_groupids from OA_QUESTIONNAIRE"
					+ " where status=1 and domain_id=? and start_time<=? and end_time>=? order by start_time desc, questionnaire_id desc",
					new Object[] { Long.valueOf(domainId), now, now });
			// The user's own organisation is appended in the same $id$ form, so it counts even
			// when orgIdString is null: "$1$$12$" with orgId 15 gives "$1$$12$$15$".
			String orgs = (orgIdString == null ? "" : orgIdString) + "$" + orgId + "$";
			for (Iterator it = all.iterator(); it.hasNext();) {
				Object[] q = (Object[]) it.next();
				if (inScope((String) q[3], (String) q[4], (String) q[5], userId, orgs, groups)) {
					// The scope columns are dropped from what the caller receives.
					result.add(new Object[] { q[0], q[1], q[2] });
				}
			}
		} catch (Exception e) {
			logger.error("answerQuestionnaireList", e);
		} finally {
			closeSession();
		}
		return result;
	}

	/** 范围全空则所有人; 否则人员 $id$、用户所在的任一部门 *id*、所在的任一群组 @id@ */
	static boolean inScope(String users, String orgs, String groupIds, String userId, String orgIdString, List groups) {
		// Null scope columns count as empty, and matching keeps the delimiters, so users "$3$$15$"
		// contains user 15 but not user 5. orgIdString must not be null: "$1$_$12$" splits on runs
		// of $ and _ into "", "1" and "12", and the empty piece is skipped.
		users = users == null ? "" : users;
		orgs = orgs == null ? "" : orgs;
		groupIds = groupIds == null ? "" : groupIds;
		if (users.length() == 0 && orgs.length() == 0 && groupIds.length() == 0) {
			return true;
		}
		if (users.indexOf("$" + userId + "$") >= 0) {
			return true;
		}
		String[] orgIds = orgIdString.split("[$_]+");
		for (int i = 0; i < orgIds.length; i++) {
			if (orgIds[i].length() > 0 && orgs.indexOf("*" + orgIds[i] + "*") >= 0) {
				return true;
			}
		}
		for (int i = 0; i < groups.size(); i++) {
			// groups holds dbutils rows, so each group id is element 0 of an Object[];
			// LookIntoBD.inRange, by contrast, gets bare ids.
			if (groupIds.indexOf("@" + ((Object[]) groups.get(i))[0] + "@") >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 问卷及其题目: "questionnaire" Object[]{id, 标题, 开始时间, 截止时间}, "questhemes" 每题一个 Map
	 * (id, title, type, options: Object[]{选项id, 内容, 分值}), 无此问卷时为空 Map
	 */
	public Map selectQuestionnairePreview(Long questionnaireId) {
		return preview(questionnaireId, false);
	}

	/**
	 * 问卷及其分析: 同 selectQuestionnairePreview, 另有 "answerCount" 答卷数; 选项为
	 * Object[]{选项id, 内容, 分值, 选择次数, 百分比}, 简答题的 "answers" 为各答卷的内容
	 */
	public Map selectQuestionnairePreview_move(Long questionnaireId) {
		return preview(questionnaireId, true);
	}

	/**
	 * Runs one query for the questionnaire, one count of sheets and one for its themes. Then, per
	 * theme, it runs one query for the options and, when analysing, one more for each short-answer
	 * theme.
	 */
	private Map preview(Long questionnaireId, boolean analyse) {
		Map map = new HashMap();
		try {
			begin();
			Connection conn = session.connection();
			List q = rows(conn, "select questionnaire_id, title, start_time, end_time from OA_QUESTIONNAIRE where questionnaire_id=?",
					new Object[] { questionnaireId });
			// An unknown id returns the empty map at once; finally still runs closeSession.
			if (q.isEmpty()) {
				return map;
			}
			map.put("questionnaire", q.get(0));
			// count(*) yields one row whose numeric type depends on the driver, hence the cast to
			// Number.
			long answers = ((Number) ((Object[]) rows(conn, "select count(*) from OA_ANSWERSHEET where questionnaire_id=?",
					new Object[] { questionnaireId }).get(0))[0]).longValue();
			List questhemes = new ArrayList();
			List themes = rows(conn, "select questheme_id, title, questheme_type from OA_QUESTHEME where questionnaire_id=? order by order_code, questheme_id",
					new Object[] { questionnaireId });
			for (Iterator it = themes.iterator(); it.hasNext();) {
				Object[] t = (Object[]) it.next();
				Map theme = new HashMap();
				theme.put("id", t[0]);
				theme.put("title", t[1]);
				theme.put("type", t[2]);
				// When analysing, a correlated subquery counts the content rows that name each
				// option, i.e. how often it was chosen across all sheets.
				List options = rows(conn, analyse ? "select o.option_id, o.content, o.score, (select count(*) from OA_ANSWERSHEETCONTENT c where c.option_id=o.option_id)"
						+ " from OA_QUESTHEMEOPTION o where o.questheme_id=? order by o.order_code, o.option_id"
						: "select option_id, content, score from OA_QUESTHEMEOPTION where questheme_id=? order by order_code, option_id", new Object[] { t[0] });
				if (analyse) {
					for (int i = 0; i < options.size(); i++) {
						Object[] o = (Object[]) options.get(i);
						long n = ((Number) o[3]).longValue();
						// The percentage uses integer division over sheets: 3 choices over 8
						// sheets gives 3*100/8 = 37, shown as "37%". No sheets gives "0" without a
						// percent sign. A multiple-choice theme can total more than 100, since one
						// sheet may choose several options.
						options.set(i, new Object[] { o[0], o[1], o[2], o[3], answers == 0 ? "0" : (n * 100 / answers) + "%" });
					}
					// Type 2 is short answer: its texts are the other_answer values of its content
					// rows, in content_id order.
					if (((Number) t[2]).intValue() == 2) {
						List texts = new ArrayList();
						List essays = rows(conn, "select other_answer from OA_ANSWERSHEETCONTENT where questheme_id=? order by content_id", new Object[] { t[0] });
						for (int i = 0; i < essays.size(); i++) {
							texts.add(((Object[]) essays.get(i))[0]);
						}
						theme.put("answers", texts);
					}
				}
				theme.put("options", options);
				questhemes.add(theme);
			}
			map.put("questhemes", questhemes);
			if (analyse) {
				// answerCount is present only in analysis mode, as a Long.
				map.put("answerCount", new Long(answers));
			}
		} catch (Exception e) {
			logger.error("preview", e);
		} finally {
			closeSession();
		}
		return map;
	}

	/** 星级题各星数的回答次数: Object[]{题目id, 题目, 星数, 次数}, 按题目、星数排列 */
	public List starAnsys(String questionnaireId) {
		List list = new ArrayList();
		try {
			begin();
			// The inner join keeps only star themes with at least one answer, and order_code is
			// grouped so it can be ordered on. A theme 4 rated 5 stars twice gives {4, title, 5,
			// 2}.
			list = rows(session.connection(), "select t.questheme_id, t.title, c.star, count(*) from OA_QUESTHEME t join OA_ANSWERSHEETCONTENT c on c.questheme_id=t.questheme_id"
					+ " where t.questionnaire_id=? and t.questheme_type=3 group by t.questheme_id, t.title, t.order_code, c.star order by t.order_code, t.questheme_id, c.star",
					new Object[] { Long.valueOf(questionnaireId) });
		} catch (Exception e) {
			logger.error("starAnsys", e);
		} finally {
			closeSession();
		}
		return list;
	}

	/** 用户答卷所选选项的分值之和; 未回答时为 0 */
	public Float getVoteUserScore(String userId, String questionnaireId) {
		float score = 0;
		try {
			begin();
			// Content rows without an option, such as short answers and star ratings, drop out in
			// the join with options. All of the user's sheets for the questionnaire are summed
			// together.
			List r = rows(session.connection(), "select sum(o.score) from OA_ANSWERSHEET s join OA_ANSWERSHEETCONTENT c on c.answersheet_id=s.answersheet_id"
					+ " join OA_QUESTHEMEOPTION o on o.option_id=c.option_id where s.ballot_emp=? and s.questionnaire_id=?",
					new Object[] { Long.valueOf(userId), Long.valueOf(questionnaireId) });
			Object sum = ((Object[]) r.get(0))[0];
			// sum is null when nothing joined, which gives a score of 0.
			score = sum == null ? 0 : ((Number) sum).floatValue();
		} catch (Exception e) {
			logger.error("getVoteUserScore", e);
		} finally {
			closeSession();
		}
		return new Float(score);
	}

	/** 一套尚未保存的答案 (同 addQuestionnaireAnswer 的 list) 所选的、属于该问卷的选项分值之和 */
	public Float getVoteUserScore_muilt(String userId, String questionnaireId, List list) {
		float score = 0;
		try {
			begin();
			Connection conn = session.connection();
			for (Iterator it = list.iterator(); it.hasNext();) {
				String[] a = (String[]) it.next();
				// Only rows with a non-empty option id count, and an option of another
				// questionnaire or with a null score adds nothing; options scoring 2 and 3.5 give
				// 5.5. A non-numeric id throws and is logged, and the score gathered so far is
				// returned.
				if (a.length > 1 && a[1] != null && a[1].length() > 0) {
					List r = rows(conn, "select o.score from OA_QUESTHEMEOPTION o join OA_QUESTHEME t on t.questheme_id=o.questheme_id where o.option_id=? and t.questionnaire_id=?",
							new Object[] { Long.valueOf(a[1]), Long.valueOf(questionnaireId) });
					if (!r.isEmpty() && ((Object[]) r.get(0))[0] != null) {
						score += ((Number) ((Object[]) r.get(0))[0]).floatValue();
					}
				}
			}
		} catch (Exception e) {
			logger.error("getVoteUserScore_muilt", e);
		} finally {
			closeSession();
		}
		return new Float(score);
	}

	/** 保存答卷及其答案, 一个事务 */
	public boolean addQuestionnaireAnswer(AnswerSheetPO answerSheetPO, List list, List essayList, List starList) {
		try {
			begin();
			// transaction is an inherited field. The sheet is flushed first so its row exists and
			// getId can serve as the key for the content rows. Those rows are inserted over the
			// same connection, so they commit or roll back together with the sheet.
			transaction = session.beginTransaction();
			session.save(answerSheetPO);
			session.flush();
			Connection conn = session.connection();
			saveContents(conn, answerSheetPO.getId(), list, 1);
			saveContents(conn, answerSheetPO.getId(), essayList, 2);
			saveContents(conn, answerSheetPO.getId(), starList, 3);
			transaction.commit();
			return true;
		} catch (Exception e) {
			logger.error("addQuestionnaireAnswer", e);
			try {
				if (transaction != null) {
					transaction.rollback();
				}
			} catch (Exception ex) {
				// A failed rollback is only logged; the call still answers false.
				logger.error("rollback", ex);
			}
			return false;
		} finally {
			closeSession();
		}
	}

	/** kind 1: {题目, 选项, 其他答案}; 2: {题目, 内容}; 3: {题目, 星数} */
	private static void saveContents(Connection conn, Long sheetId, List rows, int kind) throws Exception {
		if (rows == null) {
			return;
		}
		// One prepared insert is reused for every row, with NULL in the columns a kind does not
		// use. Kind-1 {"7", "", "text"} stores no option and the other answer "text"; kind-3 {"9",
		// "4"} stores star 4. A non-numeric theme id or star throws, and the caller rolls back.
		PreparedStatement ps = conn.prepareStatement("insert into OA_ANSWERSHEETCONTENT (answersheet_id, questheme_id, option_id, other_answer, star) values (?,?,?,?,?)");
		try {
			for (Iterator it = rows.iterator(); it.hasNext();) {
				String[] a = (String[]) it.next();
				ps.setLong(1, sheetId.longValue());
				ps.setLong(2, Long.parseLong(a[0]));
				ps.setObject(3, kind == 1 && a[1] != null && a[1].length() > 0 ? Long.valueOf(a[1]) : null);
				ps.setString(4, kind == 1 ? (a.length > 2 ? a[2] : null) : kind == 2 ? a[1] : null);
				ps.setObject(5, kind == 3 ? Integer.valueOf(a[1]) : null);
				ps.executeUpdate();
			}
		} finally {
			ps.close();
		}
	}

	/** 已有符合条件的答卷 */
	public boolean isRepeatName(String from, String where) {
		// A failed query also gives an empty list, so that case answers false.
		return !isMyAnswer(from, where).isEmpty();
	}

	/** 符合条件的答卷 (AnswerSheetPO) */
	public List isMyAnswer(String from, String where) {
		List list = new ArrayList();
		try {
			begin();
			// from and where are HQL fragments joined in as given; from must declare the alias
			// answerSheetPO, e.g. "AnswerSheetPO answerSheetPO".
			list = session.find("select answerSheetPO from " + from + " where " + where);
		} catch (Exception e) {
			logger.error("isMyAnswer", e);
		} finally {
			closeSession();
		}
		return list;
	}

	/** 可查看结果的范围: Object[]{人员 ($id$), 部门 (*id*)}, 无此问卷时为空 */
	public List getViewOrgOrUserId(String questionnaireId) {
		List list = new ArrayList();
		try {
			begin();
			// Gives at most the one row of that questionnaire; a non-numeric id is logged and
			// gives an empty list.
			list = rows(session.connection(), "select view_userids, view_orgids from OA_QUESTIONNAIRE where questionnaire_id=?",
					new Object[] { Long.valueOf(questionnaireId) });
		} catch (Exception e) {
			logger.error("getViewOrgOrUserId", e);
		} finally {
			closeSession();
		}
		return list;
	}

	/** 组织的 orgIdString (含上级组织) */
	public List getParentOrgIdString(String id) {
		List list = new ArrayList();
		try {
			begin();
			list = session.find("select org.orgIdString from com.cytenia.org.vo.organizationmanager.OrganizationVO org where org.orgId=?", Long.valueOf(id),
					Hibernate.LONG);
		} catch (Exception e) {
			logger.error("getParentOrgIdString", e);
		} finally {
			closeSession();
		}
		return list;
	}

	private static List rows(Connection conn, String sql, Object[] params) throws Exception {
		// QueryRunner(true) sets parameters without reading the driver's parameter metadata, and
		// ArrayListHandler turns each row into an Object[]. The connection belongs to the session
		// and stays open.
		return new QueryRunner(true).query(conn, sql, new ArrayListHandler(), params);
	}

	/** 浏览单位 (the readers' list, RealtimemessageAction): who answered questionnaire "id", by organisation. */
	public List viewbrowserUser(String searchUserName, String searchOrg, String searchtype, HttpServletRequest request) {
		// Each answerer appears once, with their latest ballot date as t; the id parameter is
		// passed as a string.
		return people("select ballot_emp emp, max(ballot_date) t from OA_ANSWERSHEET where questionnaire_id=? group by ballot_emp",
				new Object[] { request.getParameter("id") }, searchUserName, searchOrg);
	}

	/** 浏览选项: who chose option "optionId" of questionnaire "id", by organisation. */
	public List viewbrowserOption(String searchUserName, String searchOrg, String searchtype, HttpServletRequest request) {
		// An employee who chose the option on several sheets still appears once.
		return people("select a.ballot_emp emp, max(a.ballot_date) t from OA_ANSWERSHEET a, OA_ANSWERSHEETCONTENT c"
				+ " where c.answersheet_id=a.answersheet_id and a.questionnaire_id=? and c.option_id=? group by a.ballot_emp",
				new Object[] { request.getParameter("id"), request.getParameter("optionId") }, searchUserName, searchOrg);
	}

	/**
	 * The people that peopleSql gives (columns emp: their id, t: when), active ones, with their name
	 * and organisation matching the searched parts: one map an organisation, in the organisations'
	 * order, "orgid", "orgname" (its full name) and "userlist" of [orgId, empId, empName, empSex,
	 * userAccounts, imId, t]. The readers' lists of the other modules (SendFileBD, LookIntoBD) use it too.
	 */
	public List people(String peopleSql, Object[] params, String searchUserName, String searchOrg) {
		List result = new ArrayList();
		// peopleSql becomes the derived table p and must expose the columns emp and t. Active,
		// undeleted employees are joined to each organisation they belong to, so one person can
		// appear under several organisations.
		String sql = "select o.org_id, e.emp_id, e.empname, e.empsex, e.useraccounts, e.imid, p.t, o.orgnamestring from (" + peopleSql + ") p"
				+ " join ORG_EMPLOYEE e on e.emp_id=p.emp join ORG_ORGANIZATION_USER ou on ou.emp_id=e.emp_id join ORG_ORGANIZATION o on o.org_id=ou.org_id"
				+ " where e.userisdeleted=0 and e.userisactive=1 and e.empname like ? and o.orgname like ? order by o.orgidstring, e.empname";
		// The inner query's parameters come first, then the two like patterns: {"8"} with
		// searchUserName "li" and searchOrg null gives {"8", "%li%", "%%"}.
		Object[] all = new Object[params.length + 2];
		System.arraycopy(params, 0, all, 0, params.length);
		all[params.length] = "%" + (searchUserName == null ? "" : searchUserName) + "%";
		all[params.length + 1] = "%" + (searchOrg == null ? "" : searchOrg) + "%";
		try {
			begin();
			// LinkedHashMap keeps organisations in first-seen order, which follows orgidstring
			// from the ORDER BY; each organisation's map enters result only once.
			Map byOrg = new java.util.LinkedHashMap();
			for (Iterator it = rows(session.connection(), sql, all).iterator(); it.hasNext();) {
				Object[] row = (Object[]) it.next();
				Map org = (Map) byOrg.get(row[0]);
				if (org == null) {
					org = new HashMap();
					org.put("orgid", row[0]);
					org.put("orgname", row[7]);
					org.put("userlist", new ArrayList());
					byOrg.put(row[0], org);
					result.add(org);
				}
				Object[] user = new Object[7];
				// The first seven columns form the user entry; orgnamestring is kept only once per
				// organisation, as orgname.
				System.arraycopy(row, 0, user, 0, 7);
				((List) org.get("userlist")).add(user);
			}
		} catch (Exception e) {
			logger.error("people", e);
		} finally {
			closeSession();
		}
		return result;
	}

}
