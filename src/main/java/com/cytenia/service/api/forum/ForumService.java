/*
 * Reads and writes the forum's boards (oa_forumclass) and posts (oa_forum) for the API callers,
 * mostly through plain SQL run by the private query helper. That helper opens a connection for
 * each call, maps every row to an Object[] and always closes the connection again. The topic lists
 * build a WHERE clause and its parameter list side by side with condition, run count(*) on that
 * clause, then run the same clause with limit and offset, and turn the totals into [total, page,
 * pages] with paging. Whether a user may see or post in a board is an SQL fragment that range
 * builds from the owner list and ManagerBD's scope clause. New posts go through ForumPO and
 * ForumBD, and post fills the fields that topics and replies share.
 */
package com.cytenia.service.api.forum;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ArrayListHandler;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.forum.bd.ForumBD;
import com.cytenia.ezoffice.forum.po.ForumClassPO;
import com.cytenia.ezoffice.forum.po.ForumPO;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.service.dao.forum.ForumDAO;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The forum for the XML API (ForumParse) and the WeChat forum listener: boards (oa_forumclass) as the user may
 * see them or post in them, topics and replies (oa_forum), their counts, hits and new posts.
 */
public class ForumService {
	/**
	 * Shared by every method; query logs the failing SQL here before it rethrows.
	 */
	private static Logger logger = Logger.getLogger(ForumService.class.getName());

	/** A post's columns as the topic lists read them (ForumParse.newGetForumList: 0 id ... 8 className, 11 content). */
	private static final String POST = "f.forum_id, f.forumtitle, f.forumauthor, f.forumrevertnum, f.forumkits,"
			+ " date_format(f.forumissuetime,'%Y-%m-%d %H:%i:%s'), fc.classparentname, fc.class_id, fc.classname, f.forumtype, f.anonymous, f.forumcontent";

	/** A topic's columns for getTopicForumsMap (0 id, 1 title, 2 author, 3 authorId ... 26 content, 27 photo ... 32 attachSave). */
	private static final String TOPIC = "f.forum_id, f.forumtitle, f.forumauthor, f.forumauthorid, f.anonymous, f.nickname, f.forumrevertnum, f.forumkits,"
			+ " date_format(f.forumissuetime,'%Y-%m-%d %H:%i'), f.forumtype, f.bulletintype, f.examinnum, f.forumnotupd, f.forumnotflow, f.lastreplyemp,"
			+ " f.lastreplyempid, date_format(f.lastreplytime,'%Y-%m-%d %H:%i'), f.forumauthororg, f.forumauthorip, f.forumsign, fc.class_id, fc.classname,"
			+ " fc.classparent, fc.classownerids, f.forumissoul, f.domain_id, f.forumcontent, e.emplivingphoto, f.forumnotprint, f.forumissoul,"
			+ " f.forumtoporder, f.forumattachname, f.forumattachsave";

	/** A board's columns for getSubForumClassInfoList (0 id ... 17 estopAnonymity). */
	private static final String CLASS = "fc.class_id, fc.classname, fc.classlevel, fc.classownername, fc.classusername, fc.classhasjunior, fc.classparent,"
			+ " fc.createdemp, fc.createdorg, fc.classname, fc.checkexamin, fc.fullday, fc.startperiod, fc.endperiod, fc.createdemp, fc.classownerid,"
			+ " fc.classownerids, fc.estopanonymity";

	/** 论坛栏目: the board parentClassId, then [total, page, pages], then its visible sub-boards {id, name, hasJunior}. */
	public List getListMenu(String parentClassId, String userId, String orgId, String orgIdString, String domainId, int pageSize, int offset,
			String queryClassName) {
		// An empty id means the top level, board 0. Otherwise the id is parsed, so only a number
		// reaches the clause string handed to ForumDAO: "042" becomes "42", and a non-number
		// throws NumberFormatException.
		String parent = "".equals(parentClassId) ? "0" : String.valueOf(Long.parseLong(parentClassId));
		// ForumDAO returns the whole filtered list; paging is then done here, in memory.
		List classes = new ForumDAO().getListMenu("po.classParent=" + parent, userId, queryClassName, domainId);
		List parentRows = query("select class_id, classname, classparent from oa_forumclass where class_id=?", parent);
		List head = new ArrayList();
		// When no board has that id, as is expected for the top level "0", the head falls back to
		// {id, "", "0"}, so callers always get three entries.
		Object[] p = parentRows.isEmpty() ? new Object[] { parent, "", "0" } : (Object[]) parentRows.get(0);
		for (int i = 0; i < 3; i++) {
			head.add(String.valueOf(p[i]));
		}
		List list = new ArrayList();
		list.add(head);
		// The total is the size of the full DAO list, not of the page.
		list.add(paging(classes.size(), offset, pageSize));
		// Only indexes offset to offset+pageSize-1 are copied. For example, 23 boards with offset
		// 20 and size 10 copy 20, 21 and 22. An offset past the end leaves only the head and the
		// paging entry.
		for (int i = offset; i < classes.size() && i < offset + pageSize; i++) {
			Object[] c = (Object[]) classes.get(i);
			// Index 5 of the DAO row becomes the third field, as a string, which the method's doc
			// reads as hasJunior.
			list.add(new Object[] { c[0], c[1], String.valueOf(c[5]) });
		}
		return list;
	}

	/** 帖子列表: the board, [total, page, pages], then the page of topics it holds. */
	public List newGetForumList(String classId, String startDate, String endDate, Integer offset, String queryText, String queryItem, String queryClass,
			String queryMan, String queryForumType, String queryTitle, String curUserId, String curOrgId, String orgIdString, String domainId,
			String examinYesOrNot, int pageSize) {
		List list = new ArrayList();
		// A board that is not there gives an empty map, so the head then holds the string "null"
		// twice, from String.valueOf on a missing value.
		Map board = getForumClassInfoMap(classId);
		List head = new ArrayList();
		head.add(classId);
		head.add(String.valueOf(board.get("forumClassName")));
		head.add(String.valueOf(board.get("classParent")));
		list.add(head);
		// topics returns the paging entry first and then one list per row, so the result is head,
		// paging, rows.
		list.addAll(topics(classId, startDate, endDate, offset.intValue(), queryText, queryClass, queryMan, queryForumType, queryTitle, domainId,
				examinYesOrNot, pageSize));
		return list;
	}

	/** 帖子列表(iPad): forumList ([total, page, pages] and the topics), and the topics' images (imageList, imageMap by topic id). */
	public Map getForumListIpad(String classId, String startDate, String endDate, Integer offset, String queryText, String queryItem, String queryClass,
			String queryMan, String queryForumType, String queryTitle, String curUserId, String curOrgId, String orgIdString, String domainId,
			String examinYesOrNot, int pageSize) {
		// The image map is built first, and the page of topics is put into it under forumList.
		Map map = getForumImageList(classId);
		map.put("forumList", topics(classId, startDate, endDate, offset.intValue(), queryText, queryClass, queryMan, queryForumType, queryTitle,
				domainId, examinYesOrNot, pageSize));
		return map;
	}

	/**
	 * Counts the matching topics and then fetches one page of them, sorted by pinned order and
	 * then newest first. forumtopicid=0 keeps replies out. Every column of a row becomes a string,
	 * with null as "".
	 */
	private List topics(String classId, String startDate, String endDate, int offset, String queryText, String queryClass, String queryMan,
			String queryForumType, String queryTitle, String domainId, String examinYesOrNot, int pageSize) {
		List params = new ArrayList();
		StringBuffer where = new StringBuffer(" from oa_forum f join oa_forumclass fc on f.class_id=fc.class_id where f.forumtopicid=0");
		// An empty classId adds no board clause, so topics from every board match.
		if (!"".equals(classId)) {
			// With queryClass "1", boards whose classsort contains "$id$" also match; for id 7 the
			// pattern is "%$7$%".
			if ("1".equals(queryClass)) {
				where.append(" and (fc.class_id=? or fc.classsort like ?)");
				params.add(classId);
				params.add("%$" + classId + "$%");
			} else {
				where.append(" and fc.class_id=?");
				params.add(classId);
			}
		}
		// condition adds the clause only when the tested value is non-empty, and it adds the
		// separate value argument as the parameter. For example, queryMan "li" is tested as "li"
		// but bound as "%li%".
		condition(where, params, " and f.domain_id=?", domainId, domainId);
		condition(where, params, " and f.forumissuetime>=?", startDate, startDate);
		// The end date is inclusive: comparing with less than endDate plus one day takes the whole
		// of its last day.
		condition(where, params, " and f.forumissuetime<date_add(?, interval 1 day)", endDate, endDate);
		// One search text covers both title and content, so its pattern is added twice, once for
		// each placeholder.
		if (queryText != null && !"".equals(queryText)) {
			where.append(" and (f.forumtitle like ? or f.forumcontent like ?)");
			params.add("%" + queryText + "%");
			params.add("%" + queryText + "%");
		}
		// When queryMan is null the pattern is built as "%null%" but never added, because
		// condition tests the raw value.
		condition(where, params, " and f.forumauthor like ?", queryMan, "%" + queryMan + "%");
		condition(where, params, " and f.forumtitle like ?", queryTitle, "%" + queryTitle + "%");
		// A type of "0" means any type: it is tested as "", so no clause is added.
		condition(where, params, " and f.forumtype=?", "0".equals(queryForumType) ? "" : queryForumType, queryForumType);
		condition(where, params, " and f.examinnum=?", examinYesOrNot, examinYesOrNot);
		// The count runs on the same clause and parameters before limit and offset are appended;
		// count(*) always returns exactly one row.
		int total = ((Number) ((Object[]) query("select count(*)" + where, params.toArray()).get(0))[0]).intValue();
		List list = new ArrayList();
		list.add(paging(total, offset, pageSize));
		// Limit and then offset go last, in the order of the two trailing placeholders.
		params.add(new Integer(pageSize));
		params.add(new Integer(offset));
		List rows = query("select " + POST + where + " order by f.forumtoporder desc, f.forumissuetime desc limit ? offset ?", params.toArray());
		for (int i = 0; i < rows.size(); i++) {
			List row = new ArrayList();
			Object[] r = (Object[]) rows.get(i);
			for (int j = 0; j < r.length; j++) {
				row.add(r[j] == null ? "" : String.valueOf(r[j]));
			}
			list.add(row);
		}
		return list;
	}

	/**
	 * Keeps the SQL text and the parameter list in step: a clause and its value are added together
	 * or not at all.
	 */
	private static void condition(StringBuffer where, List params, String clause, String given, String value) {
		if (given != null && !"".equals(given)) {
			where.append(clause);
			params.add(value);
		}
	}

	/** [total, current page, pages] as strings. */
	private static List paging(int total, int offset, int pageSize) {
		List list = new ArrayList();
		// A page size of 0 or less falls back to 15, so the divisions below never divide by zero.
		int size = pageSize > 0 ? pageSize : 15;
		list.add(String.valueOf(total));
		// The page is 1-based and comes from the offset: offset 30 with size 15 gives page 3.
		list.add(String.valueOf(offset / size + 1));
		// The page count rounds up: 31 rows of 15 give (31+14)/15 = 3, and 0 rows give 0 pages.
		list.add(String.valueOf((total + size - 1) / size));
		return list;
	}

	public String HtmlToText(String html) {
		return StringUtils.HtmlToText(html);
	}

	/** The board's topics that carry an image: imageList of {topicId, image's saved name}, imageMap topicId to it. */
	public Map getForumImageList(String forumClassId) {
		List images = new ArrayList();
		Map imageMap = new HashMap();
		// (?='' or class_id=?) lets an empty board id take every board; both placeholders get the
		// same value.
		List rows = query("select forum_id, forumattachsave from oa_forum where forumtopicid=0 and (?='' or class_id=?) and forumattachsave<>''"
				+ " order by forumissuetime desc", forumClassId, forumClassId);
		for (int i = 0; i < rows.size(); i++) {
			Object[] r = (Object[]) rows.get(i);
			// forumattachsave holds saved names separated by "|". Only the first picture in each
			// topic is taken: "a.doc|b.JPG" gives "b.JPG".
			String[] saved = String.valueOf(r[1]).split("\\|");
			for (int j = 0; j < saved.length; j++) {
				// The name is lower-cased first, so the extension test ignores case.
				if (saved[j].toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|bmp)")) {
					images.add(new String[] { String.valueOf(r[0]), saved[j] });
					imageMap.put(String.valueOf(r[0]), saved[j]);
					break;
				}
			}
		}
		Map map = new HashMap();
		map.put("imageList", images);
		map.put("imageMap", imageMap);
		return map;
	}

	/** 论区排行: boards by their number of posts, {classId, posts, className}. */
	public List getForumClassPL() {
		// The inner join leaves out boards without posts. Nothing filters forumtopicid, so replies
		// count as well as topics.
		return strings(query("select fc.class_id, count(f.forum_id) n, fc.classname from oa_forumclass fc join oa_forum f on f.class_id=fc.class_id"
				+ " group by fc.class_id, fc.classname order by n desc"));
	}

	/** 个人总帖量: authors by their number of posts, {author, posts}. */
	public List getForumCountPL() {
		// Anonymous posts are left out. Grouping by id and name together lists an author once for
		// each name they posted under.
		return strings(query("select forumauthor, count(*) n from oa_forum where anonymous=0 group by forumauthorid, forumauthor order by n desc"));
	}

	/**
	 * Replaces each Object[] row in place with a String[]; null columns become the string "null".
	 */
	private static List strings(List rows) {
		for (int i = 0; i < rows.size(); i++) {
			Object[] r = (Object[]) rows.get(i);
			String[] s = new String[r.length];
			for (int j = 0; j < r.length; j++) {
				s[j] = String.valueOf(r[j]);
			}
			rows.set(i, s);
		}
		return rows;
	}

	/** The nickname the user last posted under, "" when none. */
	public String getNickNameByUserId(String userId) {
		// The newest post with a non-empty nickname decides the result.
		List rows = query("select nickname from oa_forum where forumauthorid=? and nickname<>'' order by forumissuetime desc limit 1", userId);
		return rows.isEmpty() ? "" : String.valueOf(((Object[]) rows.get(0))[0]);
	}

	/** The topics of the boards the user may see, one page: topicForumsList (rows as TOPIC), recordCount, pageCount. */
	public Map getTopicForumsMap(Map paraMap) {
		// userId must hold a number, because range parses it with Long.parseLong for the owner
		// test.
		String userId = (String) paraMap.get("userId");
		List params = new ArrayList();
		// The view range is wrapped in parentheses so that its OR terms stay inside the AND chain
		// that follows.
		StringBuffer where = new StringBuffer(" from oa_forum f join oa_forumclass fc on f.class_id=fc.class_id left join org_employee e"
				+ " on e.emp_id=f.forumauthorid where f.forumtopicid=0 and (").append(viewRange(userId, (String) paraMap.get("orgId"),
				(String) paraMap.get("orgIdString"))).append(")");
		condition(where, params, " and f.domain_id=?", (String) paraMap.get("domainId"), (String) paraMap.get("domainId"));
		condition(where, params, " and fc.class_id=?", (String) paraMap.get("queryForumClassId"), (String) paraMap.get("queryForumClassId"));
		String title = (String) paraMap.get("queryForumTitle");
		condition(where, params, " and f.forumtitle like ?", title, "%" + title + "%");
		String content = (String) paraMap.get("queryForumContent");
		condition(where, params, " and f.forumcontent like ?", content, "%" + content + "%");
		String author = (String) paraMap.get("queryForumAuthor");
		condition(where, params, " and f.forumauthor like ?", author, "%" + author + "%");
		String type = (String) paraMap.get("queryForumType");
		// As in topics, a type of "0" adds no type clause.
		condition(where, params, " and f.forumtype=?", "0".equals(type) ? "" : type, type);
		condition(where, params, " and f.examinnum=?", (String) paraMap.get("queryForumExaminStatus"), (String) paraMap.get("queryForumExaminStatus"));
		condition(where, params, " and f.forumissuetime>=?", (String) paraMap.get("queryForumIssueTimeFrom"), (String) paraMap.get("queryForumIssueTimeFrom"));
		String to = (String) paraMap.get("queryForumIssueTimeTo");
		condition(where, params, " and f.forumissuetime<date_add(?, interval 1 day)", to, to);
		// The defaults are 15 rows and page 1. Values that are present must be numeric strings.
		int pageSize = Integer.parseInt(paraMap.get("pageSize") == null ? "15" : (String) paraMap.get("pageSize"));
		int currentPage = Integer.parseInt(paraMap.get("currentPage") == null ? "1" : (String) paraMap.get("currentPage"));
		int total = ((Number) ((Object[]) query("select count(*)" + where, params.toArray()).get(0))[0]).intValue();
		params.add(new Integer(pageSize));
		// The offset comes from the 1-based page: page 3 of 15 skips 30 rows.
		params.add(new Integer((currentPage - 1) * pageSize));
		Map map = new HashMap();
		// The rows stay raw Object[] in TOPIC order; unlike topics, nothing is turned into strings
		// here.
		map.put("topicForumsList", query("select " + TOPIC + where + " order by f.forumtoporder desc, f.forumissuetime desc limit ? offset ?",
				params.toArray()));
		map.put("recordCount", String.valueOf(total));
		// The page count rounds up, as in paging.
		map.put("pageCount", String.valueOf((total + pageSize - 1) / pageSize));
		return map;
	}

	/** The newest topic that getTopicForumsMap would list first. */
	public Map getTopicForumsModMap(Map paraMap) {
		// A copy, so the caller's map keeps its own paging values.
		Map para = new HashMap(paraMap);
		para.put("pageSize", "1");
		para.put("currentPage", "1");
		return getTopicForumsMap(para);
	}

	/** The name of the user's organisation, "" when none. */
	public String getOrgNameByUserId(String userId) {
		// When the user belongs to several organisations, the first row returned is taken.
		List rows = query("select o.orgname from org_organization_user ou join org_organization o on o.org_id=ou.org_id where ou.emp_id=?", userId);
		return rows.isEmpty() ? "" : String.valueOf(((Object[]) rows.get(0))[0]);
	}

	/** Boards the user may see: those he keeps, those open to all, those whose view range holds him. */
	private static String viewRange(String userId, String orgId, String orgIdString) {
		return range(userId, orgId, orgIdString, "fc.viewuserid", "fc.viewuserorg", "fc.viewusergroup");
	}

	private static String range(String userId, String orgId, String orgIdString, String emp, String org, String group) {
		// Owners are stored as "*id*" entries in classownerids, so user 42 matches with like
		// '%*42*%'. Parsing the id keeps the pattern numeric, and a non-number throws. The rest is
		// ManagerBD's scope clause over the three given columns.
		return "fc.classownerids like '%*" + Long.parseLong(userId.trim()) + "*%' or "
				+ new ManagerBD().getScopeFinalWhere(userId, orgId, orgIdString, emp, org, group);
	}

	/** The sub-boards of parentClassId (all boards when empty) in the user's view or add range, each with haveRightFlag (may he post). */
	public List getSubForumClassInfoList(String userId, String orgId, String orgIdString, String parentClassId, String rangeType, String domainId,
			String searchClassName) {
		// The add (post) range uses the classuser columns; the view range uses the viewuser
		// columns.
		String add = range(userId, orgId, orgIdString, "fc.classuserid", "fc.classuserorg", "fc.classusergroup");
		List params = new ArrayList();
		// Each row gets a trailing 0/1 column, index 18 after CLASS's 0 to 17, telling whether the
		// add range holds the user. rangeType "add" limits the rows to that range; any other value
		// limits them to the view range.
		StringBuffer sql = new StringBuffer("select ").append(CLASS).append(", case when ").append(add).append(" then 1 else 0 end from oa_forumclass fc where (")
				.append("add".equals(rangeType) ? add : viewRange(userId, orgId, orgIdString)).append(")");
		condition(sql, params, " and fc.domain_id=?", domainId, domainId);
		condition(sql, params, " and fc.classparent=?", parentClassId, parentClassId);
		condition(sql, params, " and fc.classname like ?", searchClassName, "%" + searchClassName + "%");
		// Boards come out in classsort order.
		return query(sql.append(" order by fc.classsort").toString(), params.toArray());
	}

	/** Visible sub-boards of each board that wherePara (on fc) picks, by board id. */
	public Map getForumClassHasJuniorCount(String userId, String orgId, String orgIdString, String wherePara, String domainId) {
		// wherePara is spliced into the text and must refer to the alias fc of the subquery. Only
		// sub-boards in the domain that the user may see are counted. A board with none is absent
		// from the map rather than mapped to "0".
		return counts("select p.class_id, count(*) from oa_forumclass p join oa_forumclass fc on fc.classparent=p.class_id where p.class_id in"
				+ " (select fc.class_id from oa_forumclass fc where " + wherePara + ") and fc.domain_id=? and ("
				+ viewRange(userId, orgId, orgIdString) + ") group by p.class_id", domainId);
	}

	/** Topics of each board that wherePara (on fc) picks and the user may see, by board id. */
	public Map getForumClassHasForumCount(String userId, String orgId, String orgIdString, String wherePara, String domainId) {
		// Only topics (forumtopicid=0) are counted. wherePara must refer to fc, and boards without
		// visible topics are absent from the map.
		return counts("select fc.class_id, count(*) from oa_forumclass fc join oa_forum f on f.class_id=fc.class_id where f.forumtopicid=0 and "
				+ wherePara + " and fc.domain_id=? and (" + viewRange(userId, orgId, orgIdString) + ") group by fc.class_id", domainId);
	}

	/**
	 * Maps the first column of each row to the second, both as strings.
	 */
	private static Map counts(String sql, String domainId) {
		Map map = new HashMap();
		List rows = query(sql, domainId);
		for (int i = 0; i < rows.size(); i++) {
			Object[] r = (Object[]) rows.get(i);
			map.put(String.valueOf(r[0]), String.valueOf(r[1]));
		}
		return map;
	}

	/**
	 * Failures are logged and returned as null, so callers must check for null.
	 */
	public ForumClassPO loadForumClass(String classId) {
		try {
			return new ForumDAO().loadForumClass(classId);
		} catch (Exception e) {
			logger.error("loadForumClass " + classId, e);
			return null;
		}
	}

	/**
	 * As with loadForumClass, a failure comes back as null after logging.
	 */
	public ForumPO loadForum(String forumId) {
		try {
			return new ForumDAO().loadForum(forumId);
		} catch (Exception e) {
			logger.error("loadForum " + forumId, e);
			return null;
		}
	}

	/**
	 * Unlike the two loaders above, this one catches nothing, so any exception reaches the caller.
	 */
	public ForumClassPO getForumClassPO(String classId) {
		return new ForumDAO().getForumClassPO(classId);
	}

	/** The boards the user may see, {id, name, level, owners, users, hasJunior, parent, createdEmp, createdOrg, checkExamin, ... estopAnonymity}. */
	public List getForumClassList(Long domainId, Long userId, Long orgId, String orgIdString, String className) {
		// The domain binds the first placeholder; the optional name pattern follows it.
		List params = new ArrayList();
		params.add(domainId);
		// The columns are those of CLASS without its repeats, so the indexes differ: checkexamin
		// is 9 here but 10 in CLASS.
		StringBuffer sql = new StringBuffer("select fc.class_id, fc.classname, fc.classlevel, fc.classownername, fc.classusername, fc.classhasjunior,"
				+ " fc.classparent, fc.createdemp, fc.createdorg, fc.checkexamin, fc.fullday, fc.startperiod, fc.endperiod, fc.classownerid,"
				+ " fc.classownerids, fc.estopanonymity from oa_forumclass fc where fc.domain_id=? and (")
				.append(viewRange(userId.toString(), orgId.toString(), orgIdString)).append(")");
		condition(sql, params, " and fc.classname like ?", className, "%" + className + "%");
		return query(sql.append(" order by fc.classsort").toString(), params.toArray());
	}

	/** A topic and its replies, one page, followed by the record count and the page count. */
	public List getForumFollowList(String pageSize, String curPage, String forumId, String wherePara, String signType) {
		// pageSize and curPage must be numeric strings, and the page size must be positive for the
		// page count below.
		int size = Integer.parseInt(pageSize);
		String where = " from oa_forum f join oa_forumclass fc on f.class_id=fc.class_id left join org_employee e on e.emp_id=f.forumauthorid"
				+ " where (f.forum_id=? or f.forumtopicid=?)";
		// Counts the topic row itself together with every reply that points to it.
		int total = ((Number) ((Object[]) query("select count(*)" + where, forumId, forumId).get(0))[0]).intValue();
		// The topic has forumtopicid 0 and its replies carry the topic's id, so sorting by
		// forumtopicid puts the topic first and then the replies by time.
		List list = query("select f.forumtitle, f.forumauthor, f.forumauthororg, date_format(f.forumissuetime,'%Y-%m-%d %H:%i'), f.forumauthorip,"
				+ " f.forumcontent, f.forum_id, f.forumsign, f.forumattachname, f.forumattachsave, fc.class_id, e.empsex, f.forumauthorid, f.anonymous,"
				+ " fc.classownerids, e.useraccounts, f.forumtopicid, f.forumnotupd, f.nickname, f.forumtype, f.forumnotflow, e.emplivingphoto" + where
				+ " order by f.forumtopicid, f.forumissuetime limit ? offset ?", forumId, forumId, new Integer(size),
				new Integer((Integer.parseInt(curPage) - 1) * size));
		// The two totals are appended after the rows, so callers read them from the end, at size-2
		// and size-1.
		list.add(String.valueOf(total));
		list.add(String.valueOf((total + size - 1) / size));
		return list;
	}

	/** The topic's forumTitle, forumKits, forumReverts, forumType and forumClass; empty when there is none. */
	public Map getForumInfoMap(String forumId) {
		Map map = new HashMap();
		List rows = query("select forumtitle, forumkits, forumrevertnum, forumtype, class_id from oa_forum where forum_id=?", forumId);
		if (!rows.isEmpty()) {
			Object[] r = (Object[]) rows.get(0);
			// The raw column values are stored, not strings.
			map.put("forumTitle", r[0]);
			map.put("forumKits", r[1]);
			map.put("forumReverts", r[2]);
			map.put("forumType", r[3]);
			map.put("forumClass", r[4]);
		}
		return map;
	}

	/** The board's forumClassName and classParent; empty when there is none. */
	public Map getForumClassInfoMap(String classId) {
		Map map = new HashMap();
		List rows = query("select classname, classparent from oa_forumclass where class_id=?", classId);
		if (!rows.isEmpty()) {
			map.put("forumClassName", ((Object[]) rows.get(0))[0]);
			map.put("classParent", ((Object[]) rows.get(0))[1]);
		}
		return map;
	}

	/** One more hit on the post. */
	public String addForumKits(String forumId, String domainId, String userId) {
		// forumId must be numeric; the hit is counted by ForumDAO.
		return new ForumDAO().addForumKits(new Long(forumId));
	}

	/** 回帖: a reply to mainForumId in the board (saving it counts it on the topic). */
	public String replyForum(String content, String title, String userId, String userName, String orgName, String classId, String addSign,
			String forumSign, String mainForumId, String ip, String domainId, String attachName, String attachSave, String anonymous, String nickname) {
		ForumPO forum = post(content, title, userId, userName, orgName, ip, domainId, attachName, attachSave, anonymous, nickname);
		// A non-zero topic id marks the post as a reply to that topic.
		forum.setForumTopicId(new Long(mainForumId));
		// The signature is kept only when addSign is "1"; otherwise it is stored as "".
		forum.setForumSign("1".equals(addSign) ? forumSign : "");
		return new ForumBD().saveForum(forum, classId);
	}

	/** 回帖 from WeChat: the content already holds the cited post. */
	public String replyForumWx(String content, String title, String userId, String userName, String orgName, String classId, String addSign,
			String forumSign, String mainForumId, String ip, String domainId, String attachName, String attachSave, String anonymous, String nickname) {
		// Passes every argument on unchanged.
		return replyForum(content, title, userId, userName, orgName, classId, addSign, forumSign, mainForumId, ip, domainId, attachName, attachSave,
				anonymous, nickname);
	}

	/** 发表帖子: a new topic in the board. */
	public String saveAddForum(String content, String title, String userId, String userName, String orgName, String classId, String textType,
			String attachName, String attachSave, String domainId, String anonymous, String nickname, String ip) {
		ForumPO forum = post(content, title, userId, userName, orgName, ip, domainId, attachName, attachSave, anonymous, nickname);
		// Topic id 0 marks a topic; the lists and counts in this class select topics by
		// forumtopicid=0.
		forum.setForumTopicId(new Long(0));
		return new ForumBD().saveForum(forum, classId);
	}

	private static ForumPO post(String content, String title, String userId, String userName, String orgName, String ip, String domainId,
			String attachName, String attachSave, String anonymous, String nickname) {
		ForumPO forum = new ForumPO();
		// One Date object serves as both issue time and modify time, so the two are equal on a new
		// post.
		Date now = new Date();
		forum.setForumContent(content);
		forum.setForumTitle(title);
		// userId must be numeric and anonymous must parse as an int, or a NumberFormatException is
		// thrown.
		forum.setForumAuthorId(new Long(userId));
		forum.setForumAuthor(userName);
		forum.setForumAuthorOrg(orgName);
		forum.setForumAuthorIp(ip);
		// An empty domain is stored as 0.
		forum.setDomainId(new Long("".equals(domainId) ? "0" : domainId));
		forum.setForumAttachName(attachName);
		forum.setForumAttachSave(attachSave);
		forum.setAnonymous(Integer.parseInt(anonymous));
		forum.setNickName(nickname);
		forum.setForumIssueTime(now);
		forum.setForumModifyTime(now);
		return forum;
	}

	/** [notFlow (replies barred), readAnonymous (1 when the user keeps the topic's board and may see who wrote anonymously)]. */
	public List getNotFlow(String userId, String forumId) {
		List rows = query("select f.forumnotflow, fc.classownerids from oa_forum f join oa_forumclass fc on f.class_id=fc.class_id where f.forum_id=?",
				forumId);
		if (rows.isEmpty()) {
			// A missing post gives null, not an empty list.
			return null;
		}
		Object[] r = (Object[]) rows.get(0);
		List list = new ArrayList();
		list.add(String.valueOf(r[0]));
		// Ownership is a substring test for "*id*" in classownerids: "*3*12*" holds both 3 and 12.
		// Here the id is used as given, without parsing.
		list.add(String.valueOf(r[1]).indexOf("*" + userId + "*") >= 0 ? "1" : "0");
		return list;
	}

	/** "true" when the user keeps the board or its add range holds him, else "false". */
	public String hasRightToAddForum(String userId, String orgId, String orgIdString, String classId, String domainId) {
		// A row comes back only when the board exists and the user keeps it or is in its classuser
		// range.
		return query("select 1 from oa_forumclass fc where fc.class_id=? and ("
				+ range(userId, orgId, orgIdString, "fc.classuserid", "fc.classuserorg", "fc.classusergroup") + ")", classId).isEmpty() ? "false" : "true";
	}

	/** The post's content, "" when there is none. */
	public String getContent(String forumId) {
		List rows = query("select forumcontent from oa_forum where forum_id=?", forumId);
		// Both a missing post and a null content give "".
		return rows.isEmpty() || ((Object[]) rows.get(0))[0] == null ? "" : String.valueOf(((Object[]) rows.get(0))[0]);
	}

	/**
	 * Each call takes its own connection and always releases it in finally. QueryRunner(true) does
	 * not ask the driver for parameter metadata. Any failure is logged with its SQL and rethrown
	 * as IllegalStateException.
	 */
	private static List query(String sql, Object... params) {
		List list = new ArrayList();
		Connection conn = null;
		try {
			conn = new DataSourceBase().getDataSource().getConnection();
			// ArrayListHandler yields one Object[] per row, in select order.
			list.addAll(new QueryRunner(true).query(conn, sql, new ArrayListHandler(), params));
		} catch (Exception e) {
			logger.error(sql, e);
			throw new IllegalStateException(e);
		} finally {
			close(conn);
		}
		return list;
	}

	/**
	 * A failed close is only logged, so it never hides the query's result or exception.
	 */
	private static void close(Connection conn) {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (Exception e) {
			logger.error("close", e);
		}
	}
}
