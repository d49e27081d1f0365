/*
 * Runs online surveys over three mapped entities: NetSurveyPO, its NetSurveyItemPO options, and
 * NetSurveyVotePO rows, each recording one employee choosing one option of one survey. add and
 * updateNetSurvey write a survey with its options in one session. Deletions clear votes before the
 * rows those votes point to. voteAdd allows one voting call per employee and survey, while
 * voteList and listSurvey read counts and open surveys. Every method catches and logs its
 * exceptions and answers false, "false", an empty map or whatever was built so far.
 */
package com.cytenia.ezoffice.subsidiarywork.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.subsidiarywork.po.NetSurveyItemPO;
import com.cytenia.ezoffice.subsidiarywork.po.NetSurveyPO;
import com.cytenia.ezoffice.subsidiarywork.po.NetSurveyVotePO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.hibernate.Hibernate;

import org.apache.log4j.Logger;

/**
 * 网上调查: 调查与选项的新增、修改、删除, 投票与统计, 当前用户可参与的调查。
 */
public class LookIntoBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(LookIntoBD.class.getName());

	/**
	 * obj: 0 开始时间, 1 结束时间, 2 内容, 3 类型, 4 范围部门, 5 状态, 6 范围名称, 7 选项 (String[]),
	 * 8 domainId, 9 查看结果范围名称, 10-12 查看结果人员、部门、组, 13 范围人员, 14 范围组
	 */
	public boolean add(Object[] obj, String userId, String orgId) {
		// The casts and the two Long.valueOf calls run before the try, so a wrong slot type or a
		// non-numeric id throws out of the method instead of returning false. obj[8] may be a
		// string or a number, since only toString is used.
		NetSurveyPO po = new NetSurveyPO();
		po.setSurveyBeginTime((Date) obj[0]);
		po.setSurveyEndTime((Date) obj[1]);
		po.setSurveyContent((String) obj[2]);
		po.setSurveyType(((Number) obj[3]).byteValue());
		po.setSurveyRange((String) obj[4]);
		po.setSurveyStatus(((Number) obj[5]).intValue());
		po.setSurveyRangeName((String) obj[6]);
		po.setDomainId(obj[8] == null ? null : Long.valueOf(obj[8].toString()));
		po.setSurveyResultScopeName((String) obj[9]);
		po.setSurveyResultScopeUser((String) obj[10]);
		po.setSurveyResultScopeOrg((String) obj[11]);
		po.setSurveyResultScopeGroup((String) obj[12]);
		po.setSurveyRangUserIds((String) obj[13]);
		po.setSurveyRangGroupIds((String) obj[14]);
		po.setCreatedEmp(Long.valueOf(userId));
		po.setCreatedOrg(Long.valueOf(orgId));
		try {
			begin();
			// The survey is saved first so that each option saved in saveItems can reference it.
			session.save(po);
			saveItems(po, (String[]) obj[7]);
			session.flush();
			return true;
		} catch (Exception e) {
			logger.error("add", e);
			return false;
		} finally {
			closeSession();
		}
	}

	private void saveItems(NetSurveyPO po, String[] contents) throws Exception {
		if (contents == null) {
			return;
		}
		for (int i = 0; i < contents.length; i++) {
			// Null and blank entries are skipped, so {"Yes", " ", null, "No"} creates two options.
			// Kept contents are stored untrimmed, and the option's domainId is the survey's Long
			// as text.
			if (contents[i] != null && contents[i].trim().length() > 0) {
				NetSurveyItemPO item = new NetSurveyItemPO();
				item.setItemContent(contents[i]);
				item.setSurvey(po);
				item.setDomainId(po.getDomainId() == null ? null : po.getDomainId().toString());
				session.save(item);
			}
		}
	}

	/** 删除调查 (ids 以逗号分隔) 及其选项与投票 */
	public boolean delBatch(String ids) {
		try {
			begin();
			String[] arr = ids.split(",");
			for (int i = 0; i < arr.length; i++) {
				if (arr[i].trim().matches("\\d+")) {
					Long id = Long.valueOf(arr[i].trim());
					// Votes go first, then options, then the survey, so nothing is left referring
					// to a deleted row. Entries that are not all digits are skipped, and a null
					// ids throws inside the try and answers false.
					session.delete("from com.cytenia.ezoffice.subsidiarywork.po.NetSurveyVotePO po where po.surveyId=?", id, Hibernate.LONG);
					session.delete("from com.cytenia.ezoffice.subsidiarywork.po.NetSurveyItemPO po where po.survey.id=?", id, Hibernate.LONG);
					session.delete("from com.cytenia.ezoffice.subsidiarywork.po.NetSurveyPO po where po.id=?", id, Hibernate.LONG);
				}
			}
			session.flush();
			return true;
		} catch (Exception e) {
			logger.error("delBatch", e);
			return false;
		} finally {
			closeSession();
		}
	}

	/** "netSurveyPO": 调查; "items": 选项 {内容, id}, 按 id 排序 */
	public Map load(String id) {
		Map result = new HashMap();
		try {
			begin();
			NetSurveyPO po = (NetSurveyPO) session.load(NetSurveyPO.class, Long.valueOf(id));
			// The option collection is copied to a list for indexing; two options give a
			// String[2][2] of {content, id}. Both puts come after the loop, so any failure leaves
			// the map empty.
			List items = new ArrayList(po.getSurveyItems());
			String[][] arr = new String[items.size()][2];
			for (int i = 0; i < items.size(); i++) {
				NetSurveyItemPO item = (NetSurveyItemPO) items.get(i);
				arr[i][0] = item.getItemContent();
				arr[i][1] = String.valueOf(item.getId());
			}
			result.put("netSurveyPO", po);
			result.put("items", arr);
		} catch (Exception e) {
			logger.error("load " + id, e);
		} finally {
			closeSession();
		}
		return result;
	}

	/** 修改调查; 修改 updateItemsIds 对应的选项内容, 增加 newItems, 删除 delItems (逗号分隔) 及其投票 */
	public boolean updateNetSurvey(NetSurveyPO po, String[] updateItems, String[] updateItemsIds, String[] newItems, String delItems) {
		try {
			begin();
			// po.getId() must name a stored survey. Fields not copied below, such as the creator
			// and domain, keep their values on old.
			NetSurveyPO old = (NetSurveyPO) session.load(NetSurveyPO.class, po.getId());
			old.setSurveyBeginTime(po.getSurveyBeginTime());
			old.setSurveyEndTime(po.getSurveyEndTime());
			old.setSurveyContent(po.getSurveyContent());
			old.setSurveyType(po.getSurveyType());
			old.setSurveyStatus(po.getSurveyStatus());
			old.setSurveyRange(po.getSurveyRange());
			old.setSurveyRangeName(po.getSurveyRangeName());
			old.setSurveyRangUserIds(po.getSurveyRangUserIds());
			old.setSurveyRangGroupIds(po.getSurveyRangGroupIds());
			old.setSurveyResultScopeName(po.getSurveyResultScopeName());
			old.setSurveyResultScopeUser(po.getSurveyResultScopeUser());
			old.setSurveyResultScopeOrg(po.getSurveyResultScopeOrg());
			old.setSurveyResultScopeGroup(po.getSurveyResultScopeGroup());
			// updateItems and updateItemsIds are parallel arrays: updateItems[i] becomes the
			// content of option updateItemsIds[i]. A shorter or null updateItems therefore throws,
			// and the call answers false.
			for (int i = 0; updateItemsIds != null && i < updateItemsIds.length; i++) {
				NetSurveyItemPO item = (NetSurveyItemPO) session.load(NetSurveyItemPO.class, Long.valueOf(updateItemsIds[i]));
				item.setItemContent(updateItems[i]);
			}
			String[] del = delItems == null ? new String[0] : delItems.split(",");
			for (int i = 0; i < del.length; i++) {
				if (del[i].trim().matches("\\d+")) {
					Long itemId = Long.valueOf(del[i].trim());
					// A removed option's votes go first, as in delBatch; entries in delItems that
					// are not all digits are ignored.
					session.delete("from com.cytenia.ezoffice.subsidiarywork.po.NetSurveyVotePO po where po.item.id=?", itemId, Hibernate.LONG);
					session.delete("from com.cytenia.ezoffice.subsidiarywork.po.NetSurveyItemPO po where po.id=?", itemId, Hibernate.LONG);
				}
			}
			// New options are attached to old, the stored survey, not to the passed po.
			saveItems(old, newItems);
			session.flush();
			return true;
		} catch (Exception e) {
			logger.error("updateNetSurvey", e);
			return false;
		} finally {
			closeSession();
		}
	}

	/** 投票: 每个选项 (itemIds 逗号分隔) 一票; 已投过的人员为 "repeat", 成功为 "true", 否则 "false" */
	public String voteAdd(String surveyId, String itemIds, String userId, String domainId) {
		try {
			begin();
			Long sid = Long.valueOf(surveyId);
			// Any earlier vote by this employee in this survey answers "repeat" before anything is
			// written. Within one call, the employee may still vote for several options, with one
			// vote row each.
			List voted = session.find("select po.id from com.cytenia.ezoffice.subsidiarywork.po.NetSurveyVotePO po where po.surveyId=? and po.employeeId=?",
					new Object[] { sid, Long.valueOf(userId) }, new net.sf.hibernate.type.Type[] { Hibernate.LONG, Hibernate.LONG });
			if (!voted.isEmpty()) {
				return "repeat";
			}
			String[] ids = itemIds == null ? new String[0] : itemIds.split(",");
			int n = 0;
			Date now = new Date();
			for (int i = 0; i < ids.length; i++) {
				if (ids[i].trim().matches("\\d+")) {
					NetSurveyItemPO item = (NetSurveyItemPO) session.load(NetSurveyItemPO.class, Long.valueOf(ids[i].trim()));
					// Options of another survey, or of no survey, are skipped. With itemIds
					// "3,99", where only 3 belongs here, one vote is saved and the answer is
					// "true"; with no vote saved, it is "false". An id with no option row throws
					// and answers "false".
					if (item.getSurvey() == null || !sid.equals(item.getSurvey().getId())) {
						continue;
					}
					NetSurveyVotePO vote = new NetSurveyVotePO();
					vote.setSurveyId(sid.longValue());
					vote.setEmployeeId(Long.parseLong(userId));
					vote.setItem(item);
					vote.setVoteDate(now);
					vote.setDomainId(domainId);
					session.save(vote);
					n++;
				}
			}
			session.flush();
			return n > 0 ? "true" : "false";
		} catch (Exception e) {
			logger.error("voteAdd", e);
			return "false";
		} finally {
			closeSession();
		}
	}

	/** 各选项 (itemIds 逗号分隔, 依次) 的得票: {选项id, 票数, 投票人数} */
	public List voteList(String surveyId, String itemIds) {
		List list = new ArrayList();
		try {
			begin();
			Long sid = Long.valueOf(surveyId);
			// voters counts distinct employees over the whole survey and is repeated in every row.
			// With 10 voters and 4 votes for option 7, the row is {"7", "4", "10"}, all strings.
			// Rows follow the order of itemIds and skip entries that are not all digits.
			Number voters = (Number) session.find("select count(distinct po.employeeId) from com.cytenia.ezoffice.subsidiarywork.po.NetSurveyVotePO po where po.surveyId=?",
					sid, Hibernate.LONG).get(0);
			String[] ids = itemIds == null ? new String[0] : itemIds.split(",");
			for (int i = 0; i < ids.length; i++) {
				if (ids[i].trim().matches("\\d+")) {
					Number votes = (Number) session.find("select count(po.id) from com.cytenia.ezoffice.subsidiarywork.po.NetSurveyVotePO po where po.surveyId=? and po.item.id=?",
							new Object[] { sid, Long.valueOf(ids[i].trim()) }, new net.sf.hibernate.type.Type[] { Hibernate.LONG, Hibernate.LONG }).get(0);
					list.add(new Object[] { ids[i].trim(), String.valueOf(votes), String.valueOf(voters) });
				}
			}
		} catch (Exception e) {
			logger.error("voteList", e);
		} finally {
			closeSession();
		}
		return list;
	}

	/**
	 * 进行中 (状态 0)、今天在起止时间内、用户在范围内 (范围全空则所有人) 的调查。
	 * "survey": NetSurveyPO 列表, id 倒序; "tjMap": 调查id -> "true" (尚未投票) 或 "false"
	 */
	public Map listSurvey(String userId, String orgIdString, String domainId) {
		Map result = new HashMap();
		List surveys = new ArrayList();
		Map tjMap = new HashMap();
		try {
			begin();
			Date now = new Date();
			// Status 0 and a current time between begin and end are filtered in the query. A
			// non-numeric domainId throws here and leaves both result entries empty.
			List all = session.find("select po from com.cytenia.ezoffice.subsidiarywork.po.NetSurveyPO po where po.surveyStatus=0 and po.domainId=? "
					+ "and po.surveyBeginTime<=? and po.surveyEndTime>=? order by po.id desc",
					new Object[] { Long.valueOf(domainId), now, now }, new net.sf.hibernate.type.Type[] { Hibernate.LONG, Hibernate.TIMESTAMP, Hibernate.TIMESTAMP });
			// The user's groups are those whose rangeEmp contains $userId$; they are read once and
			// matched against every survey in inRange.
			List groups = session.find("select g.groupId from com.cytenia.org.vo.groupmanager.GroupVO g where g.rangeEmp like ?", "%$" + userId + "$%",
					Hibernate.STRING);
			for (Iterator it = all.iterator(); it.hasNext();) {
				NetSurveyPO po = (NetSurveyPO) it.next();
				if (inRange(po, userId, orgIdString, groups)) {
					surveys.add(po);
					List voted = session.find("select po.id from com.cytenia.ezoffice.subsidiarywork.po.NetSurveyVotePO po where po.surveyId=? and po.employeeId=?",
							new Object[] { po.getId(), Long.valueOf(userId) }, new net.sf.hibernate.type.Type[] { Hibernate.LONG, Hibernate.LONG });
					// "true" means this user has not voted in the survey yet; one vote query runs
					// per visible survey.
					tjMap.put(po.getId().toString(), voted.isEmpty() ? "true" : "false");
				}
			}
		} catch (Exception e) {
			logger.error("listSurvey", e);
		} finally {
			closeSession();
		}
		result.put("survey", surveys);
		result.put("tjMap", tjMap);
		return result;
	}

	private static boolean inRange(NetSurveyPO po, String userId, String orgIdString, List groups) {
		String users = po.getSurveyRangUserIds() == null ? "" : po.getSurveyRangUserIds();
		String orgs = po.getSurveyRange() == null ? "" : po.getSurveyRange();
		String grps = po.getSurveyRangGroupIds() == null ? "" : po.getSurveyRangGroupIds();
		if (users.length() == 0 && orgs.length() == 0 && grps.length() == 0) {
			return true;
		}
		if (users.indexOf("$" + userId + "$") >= 0) {
			return true;
		}
		String[] orgIds = ("$" + (orgIdString == null ? "" : orgIdString) + "$").split("\\$\\$");
		for (int i = 0; i < orgIds.length; i++) {
			if (orgIds[i].replace("$", "").length() > 0 && orgs.indexOf("*" + orgIds[i].replace("$", "") + "*") >= 0) {
				return true;
			}
		}
		for (int i = 0; i < groups.size(); i++) {
			if (grps.indexOf("@" + groups.get(i) + "@") >= 0) {
				return true;
			}
		}
		return false;
	}

	/** 内部调查的投票人员 (the readers' list, RealtimemessageAction): who voted in survey "id", by organisation, as QuestionnaireBD lists them. */
	public List getVoteUserList(String searchUserName, String searchOrg, String searchtype, HttpServletRequest request) {
		// The request's "id" parameter goes to QuestionnaireBD.people as a string for the inner
		// query. That query yields each voter once, with their latest votedate as t.
		// searchUserName and searchOrg narrow the result by name and by organisation.
		return new QuestionnaireBD().people("select employee_id emp, max(votedate) t from oa_netsurveyvote where survey_id=? group by employee_id",
				new Object[] { request.getParameter("id") }, searchUserName, searchOrg);
	}

}
