/*
 * Serves the forum's web requests: listing topics, showing a topic with its replies, opening add
 * and edit forms, saving, updating, deleting, moving and flagging posts, and full-text search.
 * Each list method builds an HQL query in four StringBuffers (select columns, from clause, where
 * clause, order clause) plus a map of named parameters. It hands them to a Hibernate Page for
 * paging, then turns each Object[] row into a fixed-position array for JSON output or a JSP page.
 * The framework fills the fields through the bean setters before an action method runs, so
 * forumId, forumClassId, menuLinkFlag and the query filters are read as plain fields. Persistence,
 * class permissions and the Lucene index are left to ForumBD, ForumClassBD, ManagerBD and
 * NewInformationBD. Methods that answer with data write straight to the response through
 * printResult and return null, while methods that show a page return a result name.
 */
package com.cytenia.ezoffice.forum.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezlucene.common.util.LuceneUtil;
import com.cytenia.ezlucene.webClient.LuceneClient;
import com.cytenia.ezoffice.forum.bd.ForumBD;
import com.cytenia.ezoffice.forum.bd.ForumClassBD;
import com.cytenia.ezoffice.forum.po.ForumClassPO;
import com.cytenia.ezoffice.forum.po.ForumPO;
import com.cytenia.ezoffice.forum.util.ForumUtil;
import com.cytenia.ezoffice.information.infomanager.bd.NewInformationBD;
import com.cytenia.ezoffice.personalwork.setup.bd.MyInfoBD;
import com.cytenia.ezoffice.personalwork.setup.po.MyInfoPO;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 论坛主题Action
 * 
 */
public class ForumAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(ForumAction.class.getName());

	// 俱乐部主题版块新增,修改,删除(06*02*02): [含内容的新增，修改，删除、版主]
	private static final String FORUM_MANAGE_RIGHT = "06*02*02";

	// 查看匿名的权限(06*01*01)
	private static final String FORUM_READANONYMOUS_RIGHT = "06*01*01";

	/**
	 * Post bound from the submitted form for saveForum and updateForum; modiForum replaces it with
	 * the stored post so the edit page opens already filled in.
	 */
	private ForumPO forum;

	/**
	 * Id of a single post; used by modiForum, deleteForum and the status setters, and echoed back
	 * in the success JSON of updateForum.
	 */
	private String forumId;
	/**
	 * Also the topic whose replies forumDisplayList shows and whose click count forumDisplay
	 * raises; saveForum stores it as the parent id of a reply, while topics store 0.
	 */
	private String forumTopicId; // 主题帖id

	/**
	 * Class of the post being added, edited, saved or shown; several methods load the ForumClassPO
	 * from it to read owner ids and the anonymity setting.
	 */
	private String forumClassId; // 论坛版块id

	// 查询条件
	private String queryForumClassId = ""; // 论坛版块id
	/**
	 * In list(), "0" and "2" filter on forumType and exclude soul posts, "1" keeps only soul
	 * posts, and "" or "-1" apply no type filter.
	 */
	private String queryForumType = ""; // 帖子类型
	private String queryForumAuthor = ""; // 作者
	private String queryForumTitle = ""; // 标题
	/**
	 * Both dates are expected as yyyy-MM-dd: list() and luenceSearch() split them on '-' and parse
	 * the three parts as ints, so any other shape throws.
	 */
	private String queryForumIssueTimeFrom = ""; // 发表时间FROM
	private String queryForumIssueTimeTo = ""; // 发表时间TO
	
	/**
	 * Chooses which posts list() returns: allTopic, myTopic, myReply, soulTopic, examinForum or
	 * relation; any other value gives an empty list. forumDisplayList also reads examinForum to
	 * show pending posts instead of published ones.
	 */
	private String menuLinkFlag = ""; // 查询列表左侧菜单链接标识

	// 全文检索条件
	private String retrievalFlag;
	/**
	 * Full-text search applies only when retrievalFlag is "1" and this key is not empty;
	 * renderForumLuceneList also splits the key into keywords for highlighting.
	 */
	private String retrievalKey;

	// 文件上传
	private String formAttachRealName;
	/**
	 * Attachment display name and stored name; saveForum and updateForum copy them onto the post
	 * only when both are non-empty, otherwise the post keeps the attachment fields bound from the
	 * form.
	 */
	private String formAttachSaveName;
	
	/**************     关联流程引入帖子String ST START   **************/
	
	//引入帖子回显用的关联类型
	private String relationType;
	
	//关联流程引入帖子用到的模块类型
	private String moduleType;
	
	//关联流程引入帖子用到的模块编号
	private String relationModule;
	
	//关联流程引入帖子用到的关联记录的id
	private String relationInfoId;
	
	//关联流程引入帖子用到的iframe的id
	private String relationIFrame;
	
	/**************     关联流程引入帖子String  END   **************/

	

	public ForumPO getForum() {
		return forum;
	}

	public void setForum(ForumPO forum) {
		this.forum = forum;
	}

	public String getForumId() {
		return forumId;
	}

	public void setForumId(String forumId) {
		this.forumId = forumId;
	}

	public String getForumTopicId() {
		return forumTopicId;
	}

	public void setForumTopicId(String forumTopicId) {
		this.forumTopicId = forumTopicId;
	}

	public void setForumClassId(String forumClassId) {
		this.forumClassId = forumClassId;
	}

	public String getForumClassId() {
		return forumClassId;
	}

	public String getQueryForumClassId() {
		return queryForumClassId;
	}

	public void setQueryForumClassId(String queryForumClassId) {
		this.queryForumClassId = queryForumClassId;
	}

	public String getQueryForumType() {
		return queryForumType;
	}

	public void setQueryForumType(String queryForumType) {
		this.queryForumType = queryForumType;
	}

	public String getQueryForumAuthor() {
		return queryForumAuthor;
	}

	public void setQueryForumAuthor(String queryForumAuthor) {
		this.queryForumAuthor = queryForumAuthor;
	}

	public String getQueryForumTitle() {
		return queryForumTitle;
	}

	public void setQueryForumTitle(String queryForumTitle) {
		this.queryForumTitle = queryForumTitle;
	}

	public String getQueryForumIssueTimeFrom() {
		return queryForumIssueTimeFrom;
	}

	public void setQueryForumIssueTimeFrom(String queryForumIssueTimeFrom) {
		this.queryForumIssueTimeFrom = queryForumIssueTimeFrom;
	}

	public String getQueryForumIssueTimeTo() {
		return queryForumIssueTimeTo;
	}

	public void setQueryForumIssueTimeTo(String queryForumIssueTimeTo) {
		this.queryForumIssueTimeTo = queryForumIssueTimeTo;
	}

	public void setMenuLinkFlag(String menuLinkFlag) {
		this.menuLinkFlag = menuLinkFlag;
	}

	public String getMenuLinkFlag() {
		return menuLinkFlag;
	}

	public String getRetrievalFlag() {
		return retrievalFlag;
	}

	public void setRetrievalFlag(String retrievalFlag) {
		this.retrievalFlag = retrievalFlag;
	}

	public String getRetrievalKey() {
		return retrievalKey;
	}

	public void setRetrievalKey(String retrievalKey) {
		this.retrievalKey = retrievalKey;
	}

	public String getFormAttachRealName() {
		return formAttachRealName;
	}

	public void setFormAttachRealName(String formAttachRealName) {
		this.formAttachRealName = formAttachRealName;
	}

	public String getFormAttachSaveName() {
		return formAttachSaveName;
	}

	public void setFormAttachSaveName(String formAttachSaveName) {
		this.formAttachSaveName = formAttachSaveName;
	}
	
	public String getRelationType() {
		return relationType;
	}

	public void setRelationType(String relationType) {
		this.relationType = relationType;
	}

	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}

	public String getModuleType() {
		return moduleType;
	}

	public void setRelationModule(String relationModule) {
		this.relationModule = relationModule;
	}

	public String getRelationModule() {
		return relationModule;
	}
	
	public String getRelationInfoId() {
		return relationInfoId;
	}

	public void setRelationInfoId(String relationInfoId) {
		this.relationInfoId = relationInfoId;
	}
	
	public String getRelationIFrame() {
		return relationIFrame;
	}

	public void setRelationIFrame(String relationIFrame) {
		this.relationIFrame = relationIFrame;
	}

	/**
	 * 说明：查询俱乐部主题帖子列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String list() throws Exception {

		// Answers an AJAX list request: builds the HQL from menuLinkFlag and the query fields,
		// fetches one page, and writes {pager:{...},data:[...],classInfo:{...}} through
		// printResult, returning null so no view is rendered.
		logger.debug("查询 论坛帖子 列表开始");

		// The session's domain, user and organisation drive the visibility clause, the "my"
		// filters and the owner checks below.
		Long domainId = CommonUtils.getSessionDomainId(request); // 域ID
		Long userId = CommonUtils.getSessionUserId(request); // 用户ID
		Long orgId = CommonUtils.getSessionOrgId(request); // 机构ID
		String orgIdString = CommonUtils.getSessionOrgIdString(request); // 用户OrgIdString

		// 拼写HQL
		// 拼写HQL_select
		StringBuffer hql_s = new StringBuffer();
		// The column order is positional: renderForumTopicList reads row[0..25] by index, so
		// adding or moving a column here needs matching changes there and in the view list below.
		hql_s.append("po.id, po.forumTitle, po.forumAuthor, po.forumAuthorId, po.anonymous, ");
		hql_s.append("po.nickName, po.forumRevertNum, po.forumKits, po.forumIssueTime, po.lastreplyemp, ");
		hql_s.append("po.lastreplytime, po.lastreplyempid, po.forumIsSoul, po.forumType, po.bulletinType, ");
		hql_s.append("po.forumTopOrder, po.forumNotPrint, po.forumNotUpd, po.forumNotFlow, po.examinNum, ");
		hql_s.append("poo.id, poo.className, poo.classOwnerIds, poo.fullDay, poo.startPeriod, poo.endPeriod ");

		// 拼写HQL_from
		StringBuffer hql_f = new StringBuffer("com.cytenia.ezoffice.forum.po.ForumPO po join po.forumClass poo");
		
		// 拼写HQL_where
		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap();
		// Starts with 1=1 so each later condition can be appended as " and ..."; named parameters
		// go into varMap, which Page binds when it runs the query.
		hql_w.append("where 1=1 and po.domainId=:domainId");
		varMap.put("domainId", domainId);
		ForumBD bd = new ForumBD();
		// Appends raw HQL that limits posts to classes this user may view, based on domain, user,
		// org id and org id string.
		hql_w.append(bd.getForumClass_ViewRangeSQL(domainId, userId, orgId, orgIdString));

		// examinNum 1 marks a post still waiting for moderator approval and forumTopicId 0 marks a
		// topic, so these two conditions mean published topics only.
		if ("allTopic".equals(menuLinkFlag)) {
			// 所有帖子(即所有主题帖)
			hql_w.append(" and po.examinNum<>1 "); // 审核状态为否
			hql_w.append(" and po.forumTopicId=0 ");
		} else if ("myTopic".equals(menuLinkFlag)) {
			// 我的帖子(即我的主题帖)
			hql_w.append(" and po.examinNum<>1 "); // 审核状态为否
			hql_w.append(" and po.forumTopicId=0 ");
			hql_w.append(" and po.forumAuthorId =:forumAuthorId");
			varMap.put("forumAuthorId", userId);
		} else if ("myReply".equals(menuLinkFlag)) {
			// 我的回复贴(即我回复过的主题帖)
			// 1.查出符合条件的帖子id
			ForumBD fBD = new ForumBD();
			// Collects the replies (forumTopicId<>0) written by the current user; the helper turns
			// the rows into a comma-separated id string that becomes the in() list. userId is a
			// session Long, so it is joined into the text rather than bound.
			StringBuffer sbSql = new StringBuffer("select po.id, po.forumTopicId from com.cytenia.ezoffice.forum.po.ForumPO po ");
			sbSql.append(" Where po.forumTopicId<>0 ");
			sbSql.append(" and po.forumAuthorId = ").append(userId);

			String sTopicIds = fBD.getForumTopicIdsByHql(sbSql.toString());
			hql_w.append(" and po.id in (").append(sTopicIds).append(")");
		} else if ("soulTopic".equals(menuLinkFlag)) {
			// 查询灵魂帖
			hql_w.append(" and po.examinNum<>1 "); // 审核状态为否
			hql_w.append(" and po.forumTopicId=0 ");
			hql_w.append(" and po.forumIsSoul = 1");
		} else if ("examinForum".equals(menuLinkFlag)) {
			// 需审核的帖子
			// 1.查出符合条件的帖子id
			ForumBD fBD = new ForumBD();
			// Pending posts in classes whose classOwnerIds contains *userId*; owner ids are stored
			// as *id1**id2*, so the surrounding asterisks stop id 1 from matching inside *12*.
			StringBuffer sbSql = new StringBuffer(
					"select po.id, po.forumTopicId from com.cytenia.ezoffice.forum.po.ForumPO po join po.forumClass poo");
			sbSql.append(" Where po.examinNum=1 ");
			sbSql.append(" and poo.classOwnerIds like '%*").append(userId).append("*%'");

			String sTopicIds = fBD.getForumTopicIdsByHql(sbSql.toString());
			hql_w.append(" and po.id in (").append(sTopicIds).append(")");
		} else if ("relation".equals(menuLinkFlag)) {
			// 已关联的帖子
			hql_w.append(" and po.examinNum<>1 "); // 审核状态为否
			hql_w.append(" and po.forumTopicId=0 ");
			// Only when showing an existing relation: RelationDataPO is added to the from clause
			// as a cross join and tied to the post through relationInfoId, then filtered by the
			// linked record, its module type and relationModule. Without relationInfoId this menu
			// lists all published topics.
			if (relationType != null && "view".equals(relationType) 
					&& relationInfoId != null && !"".equals(relationInfoId)) {
				hql_f.append(" , com.cytenia.ezoffice.relation.po.RelationDataPO relpo ");
				hql_w.append(" and po.id=relpo.relationInfoId ");
				hql_w.append(" and relpo.infoId =:relationInfoId ");
				hql_w.append(" and relpo.moduleType =:moduleType ");
				hql_w.append(" and relpo.relationObjectType =:relationModule ");
				varMap.put("relationInfoId", relationInfoId);
				varMap.put("moduleType", moduleType);
				varMap.put("relationModule", relationModule);
			}
		} else {
			// An unknown menuLinkFlag appends 1=2, so the query returns nothing rather than every
			// post.
			hql_w.append(" and 1=2 ");
		}

		// 检查当前选择的版块是否被关闭
		ForumClassBD fcBD = new ForumClassBD();
		// Asks for the ids of open classes, narrowed to queryForumClassId when one is chosen; an
		// empty answer (the class is closed or none is open) appends 1=2 and empties the result.
		String fcIds = fcBD.getCurrentIsOpenFCIds(queryForumClassId);
		if ("".equals(fcIds)) {
			hql_w.append(" and 1=2 ");
		} else {
			hql_w.append(" and po.forumClass.id in (").append(fcIds).append(") ");
		}

		// 帖子类型
		if (queryForumType != null && !"".equals(queryForumType) && !"-1".equals(queryForumType)) {
			// Normal and announcement filters also require forumIsSoul<>1, so a soul post is
			// listed only under type "1".
			if ("0".equals(queryForumType) || "2".equals(queryForumType)) { // 普通贴或公告
				hql_w.append(" and po.forumType =:forumType");
				hql_w.append(" and po.forumIsSoul <> 1");
				varMap.put("forumType", queryForumType);
			} else if ("1".equals(queryForumType)) { // 灵魂贴
				hql_w.append(" and po.forumIsSoul = 1");
			}
		}

		// 1.发帖人 (0:实名) （1：匿名）(2:昵称)
		if (queryForumAuthor != null && !"".equals(queryForumAuthor)) {
			// Matches the real name on named posts (anonymous=0) and the nickname on nickname
			// posts (anonymous=2); anonymous posts (1) never match an author search. Both sides
			// are upper-cased for a case-blind contains, e.g. "li" is bound as "%LI%".
			hql_w.append(" and ((po.anonymous=0 and upper(po.forumAuthor) like :forumAuthor ) ");
			hql_w.append("   or (po.anonymous=2 and upper(po.nickName) like :forumAuthor )) ");
			varMap.put("forumAuthor", new StringBuilder("%").append(queryForumAuthor.toUpperCase()).append("%").toString());
		}

		// 2.标题
		if (queryForumTitle != null && !"".equals(queryForumTitle)) {
			hql_w.append(" and upper(po.forumTitle) like :forumTitle");
			varMap.put("forumTitle", new StringBuilder("%").append(queryForumTitle.toUpperCase()).append("%").toString());
		}

		// 3.起始时间
		if (queryForumIssueTimeFrom != null && !"".equals(queryForumIssueTimeFrom)) {
			Calendar cFrom = Calendar.getInstance();

			String[] queryForumIssueTimeFromArr = queryForumIssueTimeFrom.split("-");
			// The month is 1-based in the string but 0-based in Calendar, hence the -1: parts [y,
			// 3, 5] set month index 2, day 5, at 00:00:00. set() keeps the milliseconds of the
			// current instant, and the comparison is a strict >, unlike luenceSearch, which uses
			// >=.
			cFrom.set(Integer.parseInt(queryForumIssueTimeFromArr[0]), Integer.parseInt(queryForumIssueTimeFromArr[1]) - 1,
					Integer.parseInt(queryForumIssueTimeFromArr[2]), 0, 0, 0);

			hql_w.append(" and po.forumIssueTime > :forumIssueTimeFrom ");
			varMap.put("forumIssueTimeFrom", cFrom.getTime());
		}

		// 3.截止时间
		if (queryForumIssueTimeTo != null && !"".equals(queryForumIssueTimeTo)) {
			Calendar cTo = Calendar.getInstance();

			String[] queryForumIssueTimeToArr = queryForumIssueTimeTo.split("-");
			// The upper bound is 23:59:59 of the given day, so posts from that whole day are
			// included, compared with a strict <.
			cTo.set(Integer.parseInt(queryForumIssueTimeToArr[0]), Integer.parseInt(queryForumIssueTimeToArr[1]) - 1,
					Integer.parseInt(queryForumIssueTimeToArr[2]), 23, 59, 59);

			hql_w.append(" and po.forumIssueTime < :forumIssueTimeTo ");
			varMap.put("forumIssueTimeTo", cTo.getTime());
		}

		// 检索条件
		if (retrievalFlag != null && "1".equals(retrievalFlag)) {
			if (retrievalKey != null && !"".equals(retrievalKey)) {
				LuceneClient luceneClient = new LuceneClient();
				// Lucene returns matching post ids as one string; getTopicIdsAccordingForumIds
				// turns them into the ids used in the in() list. No hits appends 1=2, giving an
				// empty page instead of ignoring the filter.
				String lIds = luceneClient.getIdByLucenceRestult("forumTitle, forumContent", "forum", retrievalKey);
				if (lIds != null && lIds.length() > 0) {
					hql_w.append(" and po.id in (").append(bd.getTopicIdsAccordingForumIds(lIds)).append(" ) ");
				} else {
					hql_w.append(" and 1=2 ");
				}
			}
		}

		// 拼写HQL_where结束
		hql_w.append("");

		// 拼写HQL_order
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";

		// 排序字段与排序方向只允许合法值，防止HQL注入
		if (!orderByFieldName.matches("[A-Za-z0-9_]*")) {
			orderByFieldName = "";
		}
		// Any other direction is dropped, and ORDER BY without a direction sorts ascending.
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			orderByType = "";
		}

		StringBuffer hql_o = new StringBuffer(" order by ");
		if (orderByFieldName != null && !"".equals(orderByFieldName)) {
			// When a sort field is given, only that field is used, so pinned topics
			// (forumTopOrder) no longer come first.
			hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
		} else {
			hql_o.append("  po.forumTopOrder desc, ");

			// Default order: pinned topics first, then the domain's forum-order setting. "0" sorts
			// newest post first; "1" sorts by newest activity, where a topic with no reply uses
			// its issue time; anything else sorts by announcement type, then issue time, then id.
			SysSetupReader rd = new SysSetupReader();
			String str = rd.getOa_forumorder(String.valueOf(domainId));
			if ("0".equals(str)) { //发帖时间
				hql_o.append(" po.forumIssueTime desc ");
			} else if ("1".equals(str)) { //最后回复时间
				hql_o.append(" CASE WHEN po.lastreplytime IS NULL THEN po.forumIssueTime ELSE po.lastreplytime END desc ");
			} else { 
				hql_o.append(" po.forumTopOrder desc, po.bulletinType desc, po.forumIssueTime desc, po.id desc ");
			}
			
		}

		// 拼写HQL结束

		int pageSize = CommonUtils.getUserPageSize(request); // 每页的记录数
		// startPage is parsed as an int, so a non-numeric value throws NumberFormatException; with
		// no parameter the page number passed to Page stays 0.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		// Page takes the four clauses separately, runs the query with the named parameters in
		// varMap, and also supplies the page and record counts used in the pager.
		Page page = PageFactory.getHibernatePage(hql_s.toString(), hql_f.toString(), hql_w.toString(), hql_o.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		// 解析查询列表
		// view 指定查询出来的数组对应的字段
		StringBuffer view = new StringBuffer();
		// Names the JSON key for each position of the rendered arrays. It must stay aligned with
		// the 25 slots of renderForumTopicList, whose last five (forumClassId to canOption) are
		// filled by that method and not by columns of those names.
		view.append("po.id, po.forumTitle, po.forumAuthor, po.forumAuthorId, po.anonymous, ");
		view.append("po.nickName, po.forumRevertNum, po.forumKits, po.forumIssueTime, po.lastreplyemp, ");
		view.append("po.lastreplytime, po.lastreplyempid, po.forumIsSoul, po.forumType, po.bulletinType, ");
		view.append("po.forumTopOrder, po.forumNotPrint, po.forumNotUpd, po.forumNotFlow, po.examinNum, ");
		view.append("po.forumClassId, po.forumClassName, po.isForumAuthor, po.isClassOwner, po.canOption ");

		// toString is called on the session user id, so this method needs a logged-in session.
		List renderList = renderForumTopicList(list, userId.toString());

		// -----------------------------开始-----------------------------------
		// 是否当前版主（强制刷新才有效果）
		// 当前查询的版块的owner信息（强制刷新才有效果）
		String queryClassOwnerIds = "";
		String queryClassOwnerName = "";
		String isQueryClassOwner = "0";
		String canPost = "0";
		// Owner and posting rights are worked out only for a concrete class; "" and "0" mean all
		// classes and leave isQueryClassOwner and canPost at "0".
		if (queryForumClassId != null && !"".equals(queryForumClassId) && !"0".equals(queryForumClassId)) {
			ForumClassPO fcPO = fcBD.loadForumClass(queryForumClassId);
			queryClassOwnerIds = fcPO.getClassOwnerIds() == null ? "" : fcPO.getClassOwnerIds();
			queryClassOwnerName = fcPO.getClassOwnerName() == null ? "" : fcPO.getClassOwnerName();
			// 判断是否是该版块的版主
			if (queryClassOwnerIds.indexOf(new StringBuilder("*").append(userId).append("*").toString()) >= 0) {
				isQueryClassOwner = "1";
			}
			// 判断是否有该版块的贴子新增权限
			canPost = fcBD.hasAddForumRight(domainId, userId, orgId, orgIdString, queryForumClassId);
		}
		// 版主ID串 *id1**id2* 转为逗号分隔后重新查询版主ID与姓名
		String strNew = "";
		if(StringUtils.isNotEmpty(queryClassOwnerIds)){
			UserBD userBD = new UserBD();
			// Turns *12**34* into 12,34 by dropping the outer asterisks and replacing each ** with
			// a comma, so the user service can look up ids and names together.
			strNew = queryClassOwnerIds.substring(1, queryClassOwnerIds.length()-1).replace("**", ",");
			logger.debug("----1---strNew:"+strNew);
	    	String[] str  = userBD.getUserIdStrAndUserNameStr(strNew);
	    	if(str!=null&&str.length>=1){
	    		logger.debug("-------str:"+str[0]);
	    		logger.debug("-------str:"+str[1]);
	    		// The returned ids use $ as separator and are switched to * for the page; a
	    		// trailing comma is added to the name list.
	    		queryClassOwnerIds = str[0].replace("$", "*");
	    		queryClassOwnerName = str[1]+",";
	    	}
		}
		logger.debug("-------queryClassOwnerIds:"+queryClassOwnerIds);
		logger.debug("-------queryClassOwnerName:"+queryClassOwnerName);
		StringBuffer classInfo = new StringBuffer();
		// classInfo is a hand-written JSON-like fragment with unquoted keys and single-quoted
		// values, appended after the data array so the client reads both from one response.
		classInfo.append(", classInfo:{");
		classInfo.append("queryClassOwnerIds:'").append(queryClassOwnerIds).append("', ");
		classInfo.append("queryClassOwnerName:'").append(queryClassOwnerName).append("', ");
		classInfo.append("isQueryClassOwner:'").append(isQueryClassOwner).append("', ");
		classInfo.append("canPost:'").append(canPost).append("' ");
		classInfo.append("}");
		// -----------------------------结束-----------------------------------

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(view.toString(), renderList);
		// Wraps the array from Jackson as
		// {pager:{pageCount,recordCount},data:[...],classInfo:{...}}.
		json = new StringBuilder("{pager:{pageCount:").append(pageCount).append(",recordCount:").append(recordCount).append("},data:")
				.append(json).append(classInfo.toString()).append("}").toString();

		// The text goes straight to the response; returning null tells the framework not to
		// forward to a view.
		printResult("success", json);

		logger.debug("查询 论坛帖子 列表结束");

		return null;
	}

	/**
	 * 帖子列表展示内容整合 转换
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private List renderForumTopicList(List list, String userIdStr) {
		// Turns each 26-column row from list() into the 25-slot array named by its view string;
		// with no rows it returns an empty list, never null.
		List renList = new ArrayList();

		ForumClassBD fBD = new ForumClassBD();

		if (list != null && list.size() > 0) {

			Object[] obj = null;
			Object[] _obj = null;

			int listSize = list.size();
			for (int i = 0; i < listSize; i++) {
				obj = (Object[]) list.get(i);
				// Slots 0 to 21 copy row columns 0 to 21 unchanged: the post fields, then the
				// class id (20) and class name (21).
				_obj = new Object[25];

				// 0:表示帖子id
				// 1:表示帖子标题
				// 2:表示发帖人
				_obj[0] = obj[0];
				_obj[1] = obj[1];
				_obj[2] = obj[2];
				_obj[3] = obj[3];
				_obj[4] = obj[4];
				_obj[5] = obj[5];
				_obj[6] = obj[6];
				_obj[7] = obj[7];
				_obj[8] = obj[8];
				_obj[9] = obj[9];
				_obj[10] = obj[10];
				_obj[11] = obj[11];
				_obj[12] = obj[12];
				_obj[13] = obj[13];
				_obj[14] = obj[14];
				_obj[15] = obj[15];
				_obj[16] = obj[16];
				_obj[17] = obj[17];
				_obj[18] = obj[18];
				_obj[19] = obj[19];
				_obj[20] = obj[20];
				_obj[21] = obj[21];

				// 视图层需要额外计算的内容:
				// 判断是否是当前用户自己发表的帖子(作者ID为发帖人ID),但是作者ID为空则不是
				_obj[22] = userIdStr.equals(obj[3]==null?"":obj[3].toString()) ? "1" : "0";
				
				// 判断登陆人是否是版主
				_obj[23] = (obj[22]==null?"":obj[22].toString()).indexOf(new StringBuilder("*").append(userIdStr).append("*").toString()) >= 0 ? "1" : "0";

				// 判断是否过了版区开放期限
				if (fBD.judegeisOrNotOverTime(obj[23], obj[24], obj[25])) {
					// Slot 24 (canOption) is "1" when judegeisOrNotOverTime returns true for the
					// class's fullDay, startPeriod and endPeriod (row 23 to 25). Slot 22
					// (isForumAuthor) compares the author id with the current user, a null author
					// id counting as no match; slot 23 (isClassOwner) looks for *userId* in
					// classOwnerIds (row 22).
					_obj[24] = "1";
				} else {
					_obj[24] = "0";
				}

				renList.add(_obj);
			}

			return renList;
		}

		return renList;
	}

	/**
	 * 说明：俱乐部 主题帖子列表 首页（展示版块列表）
	 * 
	 * @return
	 */
	public String forumTopicList() {
		// 判断是否有论坛模块权限
		if (!WhirCoreModuleManager.getModuleRight("forum")) {
			// When WhirCoreModuleManager reports no right for the forum module, the nomoduleright
			// result is shown before any session data is read.
			return "nomoduleright";
		}

		Long domainId = CommonUtils.getSessionDomainId(request); // 域ID
		Long userId = CommonUtils.getSessionUserId(request); // 用户ID
		Long orgId = CommonUtils.getSessionOrgId(request); // 机构ID
		String orgIdString = CommonUtils.getSessionOrgIdString(request); // 用户OrgIdString

		ForumClassBD fcBD = new ForumClassBD();
		// Loads the classes this user may view ("viewRange"); the classList entry of the map feeds
		// the class menu, and a null map leaves the attribute null.
		Map classesMap = fcBD.getForumClassesInfoMap(domainId, userId, orgId, orgIdString, "viewRange", "");
		List classList_viewRange = null;
		if (classesMap != null) {
			classList_viewRange = (List) classesMap.get("classList");
		}

		request.setAttribute("classList_viewRange", classList_viewRange);

		ManagerBD mBD = new ManagerBD();
		// Tells the page whether the user may see who wrote anonymous posts; stored here as a
		// Boolean, while forumDisplay stores it as a String.
		boolean hasReadAnonymousRight = mBD.hasRight(userId.toString(), FORUM_READANONYMOUS_RIGHT);
		request.setAttribute("hasReadAnonymousRight", hasReadAnonymousRight);

		return "forumTopicList";
	}

	/**
	 * 说明：俱乐部 新增 帖子
	 * 
	 * @return
	 */
	public String addForum() {
		// Prepares the add page for one of five flags: it checks the ids each flag needs and shows
		// forumError with a message instead of the form when they are missing.
		Long domainId = CommonUtils.getSessionDomainId(request); // 域ID
		Long userId = CommonUtils.getSessionUserId(request); // 用户ID
		// With no session user the method returns null and nothing is rendered.
		if (userId == null || "".equals(userId.toString())) {
			return null;
		}

		// 内部异常标识
		boolean hasInnerError = false;
		String strInnerErrorInfo = "";

		// 1.forumFlag(
		// topic:主题帖;
		// 否则只有一种信息编辑:
		// reply:回复贴,cite:引用贴;bulletin:公告;relation:关联资料;)
		String forumFlag = request.getParameter("forumFlag") == null ? "" : request.getParameter("forumFlag").toString();

		// 2.forumCiteId (引用类型,所引用的帖子id)
		String forumCiteId = request.getParameter("forumCiteId") == null ? "" : request.getParameter("forumCiteId").toString();

		// topic and relation need no ids up front; reply needs the class and topic ids, cite also
		// the cited post id, bulletin only the class id; any other flag is an error.
		if ("topic".equals(forumFlag)) {

		} else if ("reply".equals(forumFlag)) {
			if (forumClassId == null || "".equals(forumClassId) || forumTopicId == null || "".equals(forumTopicId)) {
				hasInnerError = true;
				strInnerErrorInfo = "未获取到栏目ID或主题帖ID，不可新增回复贴。";
			}
		} else if ("cite".equals(forumFlag)) {
			if (forumClassId == null || "".equals(forumClassId) || forumTopicId == null || "".equals(forumTopicId) || "".equals(forumCiteId)) {
				hasInnerError = true;
				strInnerErrorInfo = "未获取到栏目ID或主题帖ID或引用帖ID，不可新增回复贴。";
			}

		} else if ("bulletin".equals(forumFlag)) {
			if (forumClassId == null || "".equals(forumClassId)) {
				hasInnerError = true;
				strInnerErrorInfo = "未获取到栏目ID，不可新增公告。";
			}
		} else if ("relation".equals(forumFlag)) {

		} else {
			hasInnerError = true;
			strInnerErrorInfo = "未获取到新增类型。";
		}

		if (hasInnerError) {
			request.setAttribute("strInnerErrorInfo", strInnerErrorInfo);
			return "forumError";
		}

		ForumClassBD fcBD = new ForumClassBD();

		// 取出栏目的匿名显示的权限
		if (forumClassId != null && !"".equals(forumClassId)) {
			ForumClassPO forumClass = fcBD.loadForumClass(forumClassId);
			if (forumClass != null) {
				// A missing estopAnonymity setting is treated as "1", which the inline note reads
				// as disabled, so anonymity is off unless the class turns it on.
				String eStopAnonymity = forumClass.getEstopAnonymity() == null ? "1" : forumClass.getEstopAnonymity().toString(); // 1:禁用
				request.setAttribute("eStopAnonymity", eStopAnonymity);
			}
		}

		// 加载用户昵称与签名
		String userNickName = "";
		String userSignature = "";
		MyInfoBD myInfoBD = new MyInfoBD();
		// Nickname and signature come from the user's personal settings and default to empty
		// strings when there is no record.
		MyInfoPO myInfoPO = myInfoBD.load(new StringBuilder().append(userId).toString());
		if (myInfoPO != null) {
			userNickName = myInfoPO.getNickName() == null ? "" : myInfoPO.getNickName().toString();
			userSignature = myInfoPO.getEmpGnome() == null ? "" : myInfoPO.getEmpGnome().toString();
		}
		request.setAttribute("userNickName", userNickName);
		request.setAttribute("userSignature", userSignature);

		/* 1.进入相应编辑页面 */
		if ("topic".equals(forumFlag)) {
			Long orgId = CommonUtils.getSessionOrgId(request); // 机构ID
			String orgIdString = CommonUtils.getSessionOrgIdString(request); // 用户OrgIdString

			// Topic form: loads the classes where the user may add posts ("addRange"), passing
			// forumClassId along; hasAddRight from the same map goes to the page as a string,
			// empty when absent.
			Map classesMap = fcBD.getForumClassesInfoMap(domainId, userId, orgId, orgIdString, "addRange", forumClassId);
			List classList_addRange = null;
			if (classesMap != null) {
				classList_addRange = (List) classesMap.get("classList");
				String hasAddRight = classesMap.get("hasAddRight") == null ? "" : classesMap.get("hasAddRight").toString();
				request.setAttribute("hasAddRight", hasAddRight);
			}

			request.setAttribute("classList_addRange", classList_addRange);

			return "addTopicForum";
		} else if ("reply".equals(forumFlag)) {
			ForumBD bd = new ForumBD();
			// 主题帖
			ForumPO topicPo = bd.loadForum(forumTopicId);
			if (topicPo != null) {

				// The reply title is "RE:" plus the topic title, cut to 17 characters plus "..."
				// when longer; e.g. "Quarterly planning meeting" becomes "RE:Quarterly plan...". A
				// missing topic leaves replyForumTitle unset but still opens the form.
				String replyForumTitle = new StringBuilder("RE:").append(topicPo.getForumTitle()).toString(); // RE:帖子标题..
				if (replyForumTitle.length() > 17) {
					replyForumTitle = new StringBuilder(replyForumTitle.substring(0, 17)).append("...").toString();
				}

				request.setAttribute("replyForumTitle", replyForumTitle);
				// 加载编辑器默认内容
				String defaultContent = bd.getWebEditorDefaultHtml(domainId.toString());
				request.setAttribute("defaultContent", defaultContent);

			}
			return "addReplyForum";
		} else if ("cite".equals(forumFlag)) {
			ForumBD bd = new ForumBD();
			// 主题帖
			ForumPO topicPo = bd.loadForum(forumTopicId);
			if (topicPo != null) {

				String replyForumTitle = new StringBuilder("RE:").append(topicPo.getForumTitle()).toString(); // RE:帖子标题..
				if (replyForumTitle.length() > 17) {
					replyForumTitle = new StringBuilder(replyForumTitle.substring(0, 17)).append("...").toString();
				}

				request.setAttribute("replyForumTitle", replyForumTitle);
			}

			// 引用帖
			ForumPO citePo = bd.loadForum(forumCiteId);
			if (citePo != null) {
				StringBuffer sbHtml = new StringBuffer();

				sbHtml.append("<table border=\"0\" cellpadding=\"10\" cellspacing=\"0\" >"); // 引用模板1
				sbHtml.append("    <tr>");
				sbHtml.append("        <td style=\"width:400px;border:1px dashed  #999999;\">");
				sbHtml.append("        引自：<strong style=\"font-size:16px;\">");
				// 0:实名 1：匿名 2:昵称
				if (citePo.getAnonymous() == 0) {
					sbHtml.append(citePo.getForumAuthor());
				} else if (citePo.getAnonymous() == 1) {
					sbHtml.append("匿名");
				} else if (citePo.getAnonymous() == 2) {
					sbHtml.append(citePo.getNickName());
				}

				sbHtml.append("        </strong>");
				sbHtml.append("        于<span style=\"border-bottom:1px solid black;\">");
				// The issue time is shown as year, month, day, hour, minute and second, each
				// followed by its Chinese unit character.
				DateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
				sbHtml.append(sdf.format(citePo.getForumIssueTime()));
				sbHtml.append("        </span> 发表的评论");
				sbHtml.append("        <br/><br/>引用内容：<br/><br/>");
				sbHtml.append("        <span>");
				String citeContent = citePo.getForumContent() == null ? "" : citePo.getForumContent().toString();
				sbHtml.append(citeContent);
				sbHtml.append("        </span>");
				sbHtml.append("        </td>");
				sbHtml.append("    </tr>");
				sbHtml.append("</table>");

				// 加载编辑器默认内容
				String defaultContent = bd.getWebEditorDefaultHtml(domainId.toString());

				sbHtml.append(defaultContent);
				request.setAttribute("defaultContent", sbHtml.toString());
			}

			return "addReplyForum";
		} else if ("bulletin".equals(forumFlag)) {
			return "addBulletinForum";
		} else if ("relation".equals(forumFlag)) {
			// Loads the same add-range class list as the topic form, but opens the relation page.
			Long orgId = CommonUtils.getSessionOrgId(request); // 机构ID
			String orgIdString = CommonUtils.getSessionOrgIdString(request); // 用户OrgIdString

			Map classesMap = fcBD.getForumClassesInfoMap(domainId, userId, orgId, orgIdString, "addRange", forumClassId);
			List classList_addRange = null;
			if (classesMap != null) {
				classList_addRange = (List) classesMap.get("classList");
				String hasAddRight = classesMap.get("hasAddRight") == null ? "" : classesMap.get("hasAddRight").toString();
				request.setAttribute("hasAddRight", hasAddRight);
			}

			request.setAttribute("classList_addRange", classList_addRange);

			return "addRelationForum";
		}

		return null;
	}

	/**
	 * 说明：俱乐部 修改 帖子
	 * 
	 * @return
	 */
	public String modiForum() throws Exception {
		// Opens the edit page for a topic, reply or bulletin; only the post's author may edit, and
		// only while forumNotUpd is 0, otherwise the result is noright.
		Long userId = CommonUtils.getSessionUserId(request); // 用户ID
		if (userId == null || "".equals(userId.toString())) {
			return null;
		}

		// 内部异常标识
		boolean hasInnerError = false;
		String strInnerErrorInfo = "";

		// 1.forumFlag(
		// topic:主题帖;
		// 否则只有一种信息编辑:
		// reply:回复贴;bulletin:公告;)
		String forumFlag = request.getParameter("forumFlag") == null ? "" : request.getParameter("forumFlag").toString();

		if ("topic".equals(forumFlag) || "reply".equals(forumFlag)) {
		} else if ("bulletin".equals(forumFlag)) {

		} else {
			hasInnerError = true;
			strInnerErrorInfo = "未获取到新增类型。";
		}

		// Checked only after the flag passes, so the message shown is always the first problem
		// found.
		if (!hasInnerError && (forumId == null || "".equals(forumId) || forumClassId == null || "".equals(forumClassId))) {
			hasInnerError = true;
			strInnerErrorInfo = "未获取到帖子ID或帖子所属栏目ID，不可修改贴子。";
		}

		if (hasInnerError) {
			request.setAttribute("strInnerErrorInfo", strInnerErrorInfo);
			return "forumError";
		}

		ForumPO forum = null;
		ForumBD bd = new ForumBD();
		forum = bd.loadForum(forumId);
		// Compares the session user with the stored author id; every other user, class owners
		// included, gets noright.
		if (userId.longValue() == forum.getForumAuthorId()) {
			if (forum.getForumNotUpd() == 0) {

			} else {
				return "noright";
			}
		} else { // 非发帖人无权修改
			return "noright";
		}

		// Puts the stored post into the forum field so the form is filled from it.
		setForum(forum);

		ForumClassBD fcBD = new ForumClassBD();
		ForumClassPO forumClass = fcBD.loadForumClass(forumClassId);
		if (forumClass != null) {
			// Unlike addForum, a null estopAnonymity is passed to the page as null, not as "1".
			String eStopAnonymity = forumClass.getEstopAnonymity();
			request.setAttribute("eStopAnonymity", eStopAnonymity);
		}

		// 文件名显示
		formAttachRealName = (forum.getForumAttachName() == null ? "" : forum.getForumAttachName());
		formAttachSaveName = (forum.getForumAttachSave() == null ? "" : forum.getForumAttachSave());

		// 加载用户昵称与签名
		String userNickName = "";
		String userSignature = "";
		MyInfoBD myInfoBD = new MyInfoBD();
		MyInfoPO myInfoPO = myInfoBD.load(new StringBuilder().append(userId).toString());
		if (myInfoPO != null) {
			userNickName = myInfoPO.getNickName() == null ? "" : myInfoPO.getNickName().toString();
			userSignature = myInfoPO.getEmpGnome() == null ? "" : myInfoPO.getEmpGnome().toString();
		}
		request.setAttribute("userNickName", userNickName);
		request.setAttribute("userSignature", userSignature);

		/* 1.进入相应编辑页面 */
		if ("topic".equals(forumFlag)) {
			return "modiTopicForum";
		} else if ("reply".equals(forumFlag)) {
			return "modiReplyForum";
		} else if ("bulletin".equals(forumFlag)) {
			return "modiBulletinForum";
		}
		return null;
	}

	/**
	 * 说明：俱乐部 基本显示（输出page总数据：page,user,forum ）
	 * 
	 * @return
	 */
	public String forumDisplay() {
		// Shows the frame of a topic page: class name and owners, topic title and counters, and
		// the reader's anonymous right; the posts themselves come from forumDisplayList.
		logger.debug("=====@ForumAction=====");
		logger.debug("=====@forumDisplay()=====B");

		Long userId = CommonUtils.getSessionUserId(request); // 用户ID
		String msg_innerError = "";

		if (userId != null && !"".equals(userId)) {
			ForumBD bd = new ForumBD();
			// 更新点击数
			String updateForumKitSign = request.getParameter("updateForumKit") == null ? "" : request.getParameter("updateForumKit")
					.toString();
			// The click count goes up only when updateForumKit=yes is passed, so requests without
			// it do not count as views.
			if ("yes".equals(updateForumKitSign)) {
				if (forumTopicId != null && !"".equals(forumTopicId)) {
					bd.updateForumKit(forumTopicId);
				}
			}

			// 先输出一些必要参数:
			// forumClassId,forumTopicId不可为空,否则输出错误信息
			logger.debug("forumClassId=[" + forumClassId + "]");
			if (forumClassId != null && !"".equals(forumClassId)) {
				ForumClassBD fcBD = new ForumClassBD();
				ForumClassPO fcPO = fcBD.loadForumClass(forumClassId);
				// An unknown class id ends with the notfound result.
				if (fcPO == null) {
					return "notfound";
				}
				String fcName = fcPO.getClassName() == null ? "" : fcPO.getClassName();
				request.setAttribute("forumClassName", fcName); // 版块名称

				String fcOwnerId = fcPO.getClassOwnerIds() == null ? "" : fcPO.getClassOwnerIds();
				String fcOwnerName = fcPO.getClassOwnerName() == null ? "" : fcPO.getClassOwnerName();
				// An empty owner name is shown as "无版主" (no owner).
				if ("".equals(fcOwnerName)) {
					fcOwnerName = "无版主";
				}
				request.setAttribute("forumClassOwnerId", fcOwnerId); // 版主Id
				request.setAttribute("forumClassOwnerName", fcOwnerName); // 版主名称

				String fcOwnerIds = fcPO.getClassOwnerIds() == null ? "" : fcPO.getClassOwnerIds();
				// isForumClassOwner is set to "1" only for an owner; for anyone else the attribute
				// is absent, not "0".
				if (fcOwnerIds.indexOf(new StringBuilder("*").append(userId).append("*").toString()) >= 0) {
					request.setAttribute("isForumClassOwner", "1"); // 印证是否版主
				}

			} else {
				// A missing id does not stop the page: the message goes to msg_innerError and the
				// forumDisplay result is still returned.
				msg_innerError = "未获取到帖子所属栏目ID！";
			}

			logger.debug("forumTopicId=[" + forumTopicId + "]");
			if (forumTopicId != null && !"".equals(forumTopicId)) {
				ForumPO topicForum = bd.loadForum(forumTopicId);
				if (topicForum == null) {
					return "notfound";
				}

				// Header attributes for the topic: title, click count, reply count, and the
				// no-print, no-edit and no-flow flags.
				request.setAttribute("topicForumTitle", "" + topicForum.getForumTitle() == null ? "" : topicForum.getForumTitle()); // 帖子标题
				request.setAttribute("topicForumKits",
						"" + topicForum.getForumKits() == null ? "0" : "" + topicForum.getForumKits()); // 帖子点击数
				request.setAttribute("topicForumReverts", "" + topicForum.getForumRevertNum() == null ? "0" : ""
						+ topicForum.getForumRevertNum()); // 帖子回复数
				request.setAttribute("topicForumNotPrint", "" + topicForum.getForumNotPrint() == null ? "0" : ""
						+ topicForum.getForumNotPrint()); // 禁止打印
				request.setAttribute("topicForumNotUpd",
						"" + topicForum.getForumNotUpd() == null ? "0" : "" + topicForum.getForumNotUpd()); // 禁止修改
				request.setAttribute("topicForumNotFlow",
						"" + topicForum.getForumNotFlow() == null ? "0" : "" + topicForum.getForumNotFlow()); // 禁止流程引用
			} else {
				msg_innerError = "未获取到主贴ID！";
			}
			ManagerBD mBD = new ManagerBD();
			boolean hasReadAnonymousRight = mBD.hasRight(userId.toString(), FORUM_READANONYMOUS_RIGHT);
			// Stored as the string "true" or "false".
			request.setAttribute("hasReadAnonymousRight", "" + hasReadAnonymousRight);
		}

		request.setAttribute("msg_innerError", msg_innerError);

		logger.debug("=====@forumDisplay()=====E");
		return "forumDisplay";
	}

	/**
	 * 说明：俱乐部 主题帖及其回复贴的展示列表
	 * 
	 * @return
	 */
	public String forumDisplayList() throws Exception {
		// Loads one page of a topic and its replies with author, organisation and post-count data,
		// renders it through renderForumDisplayList and forwards to the forumDisplayList view.
		Long domainId = CommonUtils.getSessionDomainId(request); // 域ID
		Long userId = CommonUtils.getSessionUserId(request); // 用户ID

		// 拼写HQL
		// 拼写HQL_select
		StringBuffer hql_s = new StringBuffer();
		// Positional columns: renderForumDisplayList reads row[0..29] by index, so this order is
		// part of its contract; examinNum appears twice (24 and 26).
		hql_s.append("po.id, po.forumTitle, po.forumAuthor, po.forumAuthorId, po.anonymous, ");
		hql_s.append("po.nickName, po.forumRevertNum, po.forumKits, po.forumIssueTime, po.forumSign, ");
		hql_s.append("po.forumAuthorIp, po.forumAttachName, po.forumAttachSave, po.forumIsSoul, po.forumType, ");
		hql_s.append("emppo.empId, emppo.empName, emppo.userSimpleName, emppo.empLivingPhoto, emppo.userAccounts, ");
		hql_s.append("emppo.imId, emppo.userIsDeleted, org.orgSimpleName, stat.forumNum, po.examinNum, ");
		hql_s.append("po.forumTopicId, po.examinNum, emppo.empSex, org.orgId, org.orgIdString ");
		hql_s.append("");
		hql_s.append("");

		// 拼写HQL_from
		StringBuffer hql_f = new StringBuffer();
		// Three entities are cross-joined and tied together in the where clause: the post, the
		// author's PersonalStatPO and the author's EmployeeVO, with a left join to organizations.
		// Posts whose author has no stat or employee row are therefore not returned.
		hql_f.append("com.cytenia.ezoffice.forum.po.ForumPO po, ");
		hql_f.append("com.cytenia.ezoffice.forum.po.PersonalStatPO stat, ");
		hql_f.append("com.cytenia.org.vo.usermanager.EmployeeVO emppo left join emppo.organizations org ");
		hql_f.append("");

		// 拼写HQL_where
		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap();
		hql_w.append("where 1=1 and po.forumAuthorId = stat.empId and emppo.empId=po.forumAuthorId and po.domainId= :domainId");
		varMap.put("domainId", domainId);
		// The pending view shows posts with examinNum 1; every other view shows only approved
		// posts.
		if (menuLinkFlag != null && "examinForum".equals(menuLinkFlag)) {
			hql_w.append(" and po.examinNum=1 ");
		} else {
			hql_w.append(" and po.examinNum<>1 ");
		}
		if (forumTopicId != null && !"".equals(forumTopicId)) {
			// Picks the topic itself (by id) and every reply that points to it (by forumTopicId).
			hql_w.append(" and (po.id =:forumTopicId");
			hql_w.append(" or po.forumTopicId =:forumTopicId)");
			varMap.put("forumTopicId", forumTopicId);
		}

		// 拼写HQL_where结束

		// 拼写HQL_order
		StringBuffer hql_o = new StringBuffer();
		// Oldest first with id as tie-breaker, so floor numbers in renderForumDisplayList follow
		// posting order and stay the same between requests.
		hql_o.append(" order by po.forumIssueTime, po.id ");
		// 拼写HQL结束

		int pageSize = CommonUtils.getUserPageSize(request); // 每页的记录数
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			// A non-numeric startPage throws NumberFormatException; without it the page stays 0.
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Page page = PageFactory.getHibernatePage(hql_s.toString(), hql_f.toString(), hql_w.toString(), hql_o.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		request.setAttribute("pageCount", "" + pageCount);
		request.setAttribute("recordCount", "" + recordCount);

		// Base URL put in front of avatar paths: the root path or a file server, depending on the
		// domain setting.
		String filePath = getFilePath(domainId);

		ManagerBD mBD = new ManagerBD();
		// toString is called on the session user id, so a logged-in session is required.
		boolean hasReadAnonymousRight = mBD.hasRight(userId.toString(), FORUM_READANONYMOUS_RIGHT);

		// 帖子列表展示内容整合
		// userId为当前用户ID
		List renderList = renderForumDisplayList(list, filePath, pageSize, currentPage, pageCount, hasReadAnonymousRight, userId
				.toString());
		
		request.setAttribute("forumDisplayList", renderList);

		return "forumDisplayList";
	}

	/**
	 * 说明：帖子列表展示内容整合
	 * 
	 * 0:首楼 显示"楼主"; 2~n楼 显示 [楼层#]; 作者ID为发帖人ID,但是作者ID为空则不是
	 * 
	 * @param list
	 * @param filePath
	 * @param pageSize
	 * @param currentPage
	 * @param pageCount
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private List renderForumDisplayList(List list, String filePath, int pageSize, int currentPage, int pageCount,
			boolean hasReadAnonymousRight, String curUserId) {
		// Returns null, not an empty list, when there are no rows.
		List renList = null;

		if (list != null && list.size() > 0) {
			int listSize = list.size();

			// 查询所有发帖内容
			StringBuffer sbIds = new StringBuffer();
			// Joins the ids of this page's posts as "1,2,3" so getForumContentMap can fetch all
			// bodies in one call, keyed by id string.
			for (int i = 0; i < listSize; i++) {
				Object[] obj = (Object[]) list.get(i);

				sbIds.append(i == 0 ? "" : ",");
				sbIds.append(obj[0].toString());
			}
			ForumBD bd = new ForumBD();
			Map contentMap = bd.getForumContentMap(sbIds.toString());

			// 匿名帖显示发帖人所属机构的配置
			ForumClassBD fcbd = new ForumClassBD();
			// Per-class settings for anonymous posts: a showOrgStartDate entry plus entries
			// mapping org ids to the name to show.
			Map anonymityShowOrgInfoMap = fcbd.getAnonymityShowOrgInfoMap(forumClassId);

			renList = new ArrayList();

			// Floor number of the first row on this page: (page - 1) * pageSize, with page capped
			// at pageCount. Page 3 with 10 per page starts at 20, shown as "20#"; page 1 starts at
			// 0, shown as 楼主 (topic starter), then 1#, 2#.
			int floorOffset = ((currentPage > pageCount ? pageCount : currentPage) - 1) * pageSize;

			for (int i = 0; i < listSize; i++) {
				Object[] obj = (Object[]) list.get(i);
				// 29-slot output array; the slots are listed inline and read by index in the view.
				Object[] _obj = new Object[29];

				// 0:帖子Id
				_obj[0] = obj[0];
				// 1:帖子标题
				_obj[1] = obj[1];
				// 2:发帖人
				_obj[2] = obj[2];
				// 3.发帖人ID
				_obj[3] = obj[3];
				// 4.匿名(0:实名 1：匿名 2:昵称)
				_obj[4] = obj[4];
				// 5.发帖时间
				String issueTime = obj[8] == null ? "" : obj[8].toString();
				// Keeps at most the first 19 characters of the time's text, enough for the date
				// and the time to the second.
				_obj[5] = issueTime.length() < 19 ? issueTime : issueTime.substring(0, 19);
				// 6.签名
				_obj[6] = obj[9] == null ? "" : obj[9].toString();
				// 7.IP地址
				_obj[7] = obj[10];
				// 8.附件名称
				_obj[8] = (obj[11] == null ? "" : obj[11]);
				// 9.附件保存名
				_obj[9] = (obj[12] == null ? "" : obj[12]);
				// 10.帖子类型
				_obj[10] = obj[14];
				// 11.员工ID
				_obj[11] = obj[15];
				// 12.员工姓名
				_obj[12] = obj[16];
				// 13.员工简称
				_obj[13] = obj[17];
				// 14.用户账号
				_obj[14] = obj[19];
				// 15.即时通讯ID
				_obj[15] = obj[20];
				// 16.用户是否已删除
				_obj[16] = obj[21];
				// 17.发帖数
				_obj[17] = obj[23];

				// A missing body becomes an empty string; a non-empty body goes through
				// ForumUtil.parserForumContent before it is shown.
				String content = (contentMap != null && contentMap.get(obj[0].toString()) != null) ? contentMap.get(obj[0].toString())
						.toString() : "";
				if (!"".equals(content)) {
					content = ForumUtil.parserForumContent(content);
				}
				// 18.内容
				_obj[18] = content;
				// 25.主题帖ID 26.审核状态 28.性别
				_obj[25] = obj[25];
				_obj[26] = obj[26];
				// Gender (row 27) goes to slot 28, because slot 27 is filled below with the
				// own-post flag.
				_obj[28] = obj[27];

				// 每个显示的头像后的显示内容需要额外计算: 0:表示实名,1:表示匿名,2表示昵称
				// 19.姓名
				// 20.部门
				// 21.头像
				// 22.IP地址(不能查看,则为空)
				String anonymous = obj[4] == null ? "" : obj[4].toString();
				// Anonymous post seen by a reader with the anonymous right: the real name tagged
				// (匿名), the organisation, the avatar and the IP are all shown.
				if (hasReadAnonymousRight && "1".equals(anonymous)) {
					// 有查看匿名权限时显示: 姓名(匿名)
					_obj[19] = obj[2] + "(匿名)";
					_obj[20] = obj[22];
					_obj[21] = new StringBuilder(filePath).append(ajustLivingImgUrl((obj[18] == null ? "" : obj[18].toString())))
							.toString();
					_obj[22] = obj[10];
				} else if ("1".equals(anonymous)) { // 匿名时(前提为,不能查看匿名)，不能显示姓名,IP,头像（只显示部门）
					// Anonymous post for any other reader: the name is replaced, the avatar is the
					// placeholder and the IP is blank; at most the configured organisation name is
					// shown.
					_obj[19] = "匿名";

					// 发帖时间晚于显示机构的开始日期时，沿机构链向上查找要显示的机构名称
					String showOrgName = "";
					if (anonymityShowOrgInfoMap != null && anonymityShowOrgInfoMap.get("showOrgStartDate") != null) {
						java.util.Date showOrgStartDate = (java.util.Date) anonymityShowOrgInfoMap.get("showOrgStartDate");
						if (showOrgStartDate != null) {
							// Only the date part is compared: the first 10 characters are split on
							// '-' and turned into a Calendar date; any other shape skips the
							// organisation lookup.
							String issueDate = issueTime.length() < 10 ? issueTime : issueTime.substring(0, 10);
							String[] arr = issueDate.split("-");
							if (arr.length == 3) {
								Calendar cI = Calendar.getInstance();
								cI.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]) - 1, Integer.parseInt(arr[2]));
								java.util.Date forumIssueDate = cI.getTime();
								// Only posts dated after showOrgStartDate show an organisation;
								// the others keep an empty one.
								if (forumIssueDate.after(showOrgStartDate)) {
									String orgIdString = obj[29] == null ? "" : obj[29].toString();
									// Walks the author's org id string from its end: each pass
									// drops the last character, takes the text after the last '$'
									// as an org id and looks up its name, then cuts at the last
									// '_' to move to the parent. It stops at the first org with a
									// configured name or when the string runs out.
									while (!"".equals(orgIdString) && "".equals(showOrgName)) {
										orgIdString = orgIdString.substring(0, orgIdString.length() - 1);
										String orgId = orgIdString.substring(orgIdString.lastIndexOf("$") + 1);
										showOrgName = anonymityShowOrgInfoMap.get(orgId) == null ? "" : anonymityShowOrgInfoMap.get(orgId)
												.toString();
										orgIdString = orgIdString.substring(0, orgIdString.lastIndexOf("_"));
									}
								}
							}
						}
					}
					_obj[20] = showOrgName;
					_obj[21] = new StringBuilder(filePath).append("/images/noliving.gif").toString();
					_obj[22] = "";
				} else if ("2".equals(anonymous)) {
					// Nickname post: the nickname replaces the name, while organisation, avatar
					// and IP are shown as for a named post.
					_obj[19] = obj[5];
					_obj[20] = obj[22];
					_obj[21] = new StringBuilder(filePath).append(ajustLivingImgUrl((obj[18] == null ? "" : obj[18].toString())))
							.toString();
					_obj[22] = obj[10];
				} else {
					// Named post: real name, organisation, avatar and IP.
					_obj[19] = obj[2];
					_obj[20] = obj[22];
					_obj[21] = new StringBuilder(filePath).append(ajustLivingImgUrl((obj[18] == null ? "" : obj[18].toString())))
							.toString();
					_obj[22] = obj[10];
				}

				// 23:0首楼显示"楼主"; 2~n楼 显示 [楼层#];
				_obj[23] = floorOffset == 0 ? "楼主" : (floorOffset + "#");
				floorOffset++;

				// 24:是否有查看匿名权限
				_obj[24] = hasReadAnonymousRight ? "1" : "0";

				// 27:作者ID为当前用户ID,但是作者ID为空则不是
				_obj[27] = obj[3] != null && curUserId.equals(obj[3].toString()) ? "1" : "0";

				renList.add(_obj);
			}

		}
		return renList;
	}

	/**
	 * 返回附件的访问地址
	 * 
	 * @param domainId
	 * @return
	 */
	private String getFilePath(Long domainId) {
		// The default is the application root path; when the domain's 附件上传 (attachment upload)
		// setting is "0", the file server chosen for the client's remote address is used instead.
		String p = PropertiesUtil.getInstance().getRootPath();
		// 查找此domainId下附件访问方式
		Map sysMap = SysSetupReader.getInstance().getSysSetupMap(domainId.toString());
		if (sysMap != null && sysMap.get("附件上传") != null && sysMap.get("附件上传").toString().equals("0")) {
			p = ConfigReader.getFileServer(request.getRemoteAddr());
		}
		return p;
	}

	/**
	 * 说明：调整用户生活照地址
	 * 
	 * @param fileName
	 * @return
	 */
	private String ajustLivingImgUrl(String fileName) {
		// Turns an avatar file name into a web path: first /upload/peopleinfo/<name>, then a
		// subfolder named by the first six characters, e.g. 123456ab.jpg is looked for at
		// /upload/peopleinfo/123456/123456ab.jpg. An empty name or a missing file gives the
		// placeholder image.
		if (fileName != null && !"".equals(fileName)) {
			ServletContext application = request.getSession().getServletContext();
			File file = new File(new StringBuilder(application.getRealPath("/")).append("/upload/peopleinfo/").append(fileName)
					.toString());
			if (file.exists()) {
				return new StringBuilder("/upload/peopleinfo/").append(fileName).toString();
			} else {
				// Names shorter than six characters make substring throw.
				String date = fileName.substring(0, 6);
				file = new File(new StringBuilder(application.getRealPath("/")).append("/upload/peopleinfo/").append(date)
						.append("/").append(fileName).toString());
				if (file.exists()) {
					return new StringBuilder("/upload/peopleinfo/").append(date).append("/").append(fileName).toString();
				}
			}
		}

		return "/images/noliving.gif";
	}

	/**
	 * 说明：保存帖子(公共方法)
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveForum() throws Exception {

		// 标题做HTML转义

		forum.setForumTitle(EncryptUtil.replaceHtmlcode(forum.getForumTitle()));

		// The author fields below are always overwritten from the session, so values the form sent
		// for them are ignored.
		Long domainId = CommonUtils.getSessionDomainId(request); // 域ID
		Long userId = CommonUtils.getSessionUserId(request); // 用户ID
		String userName = CommonUtils.getSessionUserName(request); // 用户姓名
		String orgName = CommonUtils.getSessionOrgName(request); // 用户机构名称

		forum.setDomainId(domainId);
		forum.setForumAuthorId(userId);
		forum.setForumAuthor(userName);
		forum.setForumAuthorOrg(orgName);

		HttpSession session = request.getSession(true);
		// Needs a userIP attribute in the session, since toString is called on it.
		forum.setForumAuthorIp(session.getAttribute("userIP").toString()); // 用户IP

		forum.setForumIssueTime(new Date()); // 发表时间

		// 1.forumFlag(
		// topic:主题帖;
		// 否则只有一种信息编辑:
		// reply:回复贴,cite:引用贴;bulletin:公告;relation:关联资料;)
		String forumFlag = request.getParameter("forumFlag") == null ? "" : request.getParameter("forumFlag").toString();

		// Topics store forumTopicId 0; replies store their topic's id, parsed with new Long, which
		// throws on a non-numeric value. cite and relation change nothing here, keeping whatever
		// forumTopicId the form bound.
		if ("topic".equals(forumFlag)) {
			// 设置处理主题贴：主题ID为0
			forum.setForumTopicId(0L); // 0 表示发表的是主题帖

		} else if ("reply".equals(forumFlag)) {
			// 设置处理回复贴：主题ID为父贴ID
			forum.setForumTopicId(new Long(forumTopicId));
		} else if ("cite".equals(forumFlag)) {

		} else if ("bulletin".equals(forumFlag)) {
			// 设置处理公告贴
			forum.setForumType(Byte.parseByte("2")); // 2公告贴 0普通帖 1灵魂帖
			// Announcements are saved with forumType 2 and bulletinType 1.
			forum.setBulletinType(1); // 1
		} else if ("relation".equals(forumFlag)) {

		}

		// 更新文件

		if (formAttachRealName != null && !"".equals(formAttachRealName) && formAttachSaveName != null
				&& !"".equals(formAttachSaveName)) {
			forum.setForumAttachName(formAttachRealName);
			forum.setForumAttachSave(formAttachSaveName);
		}

		ForumBD bd = new ForumBD();
		// ForumBD.saveForum answers with a string: any answer containing "true" counts as success,
		// and the new id is the text after the first '_', e.g. "true_345" gives 345. On failure
		// nothing is written to the response.
		String resStr = bd.saveForum(forum, forumClassId);
		if(resStr!=null && resStr.indexOf("true")>=0){
			// 版块需审核且发帖人不是版主时，通知版主审核；否则加入全文检索
			ForumClassBD fbd = new ForumClassBD();
			ForumClassPO fpo = fbd.load(forumClassId);
			String forumId = resStr.substring(resStr.indexOf("_")+1);
			if(fpo != null){
				// In a class with checkExamin "1", a post by someone who is neither the main owner
				// (classOwnerId) nor listed in classOwnerIds waits for approval. The main owner is
				// notified if the real-time message service is in use, the client gets a tip, and
				// the post is not indexed in Lucene until setExaminStatus approves it.
				if("1".equals(fpo.getCheckExamin())){
					if(!(fpo.getClassOwnerId() == userId.longValue())){
						if ((fpo.getClassOwnerIds()).indexOf("*"+String.valueOf(userId)+"*")<= -1) {
							Realtimemessage util = new Realtimemessage();
							try {
								if(util.getUsed()){
									SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
									util.sendNotify(new UserBD().getUserAccountByIds(fpo.getClassOwnerId()+""),"最新的论坛帖子","["+fpo.getClassName()+"]"+EncryptUtil.replaceHtmlcode(forum.getForumTitle()) +" 等待您审核！"+"\n\t"+forum.getForumAuthor()+" "+sdf.format(forum.getForumIssueTime()));
								}
							} catch (Exception e) {
								// A failed notice is only printed, so the save still reports
								// success.
								e.printStackTrace();
							}
							// 待审核的帖子不加入全文检索
							printResult("success",new StringBuilder().append("{tip:\"您发表的帖子已经提交给版主审核。\",forumId:\"").append(forumId).append("\"")
									.append(", forumClassId:\"").append(forumClassId).append("\"")
									.append(", forumTitle:\"").append(EncryptUtil.replaceHtmlcode(forum.getForumTitle())).append("\"}").toString());
			            	return null;
						}
					}
					// Posts by owners and posts in classes without approval are indexed at once
					// under forumId with the "forum" type.
					new NewInformationBD().saveInformationLucene(new String[]{forumId, "1", "forum"});
				}else{
					new NewInformationBD().saveInformationLucene(new String[]{forumId, "1", "forum"});
				}
			}
			// Also reached when the class cannot be loaded; the post is then saved but not
			// indexed.
			printResult("success",new StringBuilder().append("{forumId:\"").append(forumId).append("\"")
					.append(", forumClassId:\"").append(forumClassId).append("\"")
					.append(", forumTitle:\"").append(EncryptUtil.replaceHtmlcode(forum.getForumTitle())).append("\"}").toString());
		}
		return null;
	}

	/**
	 * 说明：更新帖子
	 * 
	 * @return
	 */
	public String updateForum() throws Exception {
		// Saves an edit: reloads the stored post by the submitted id and allows the change only
		// for its author and only while forumNotUpd is 0, the same rule modiForum uses.
		Long userId = CommonUtils.getSessionUserId(request); // 用户ID
		String userName = CommonUtils.getSessionUserName(request); // 用户姓名

		// 非发帖人或禁止修改时无权修改
		ForumPO oldForum = new ForumBD().loadForum(String.valueOf(forum.getId()));
		if (userId == null || oldForum == null || !userId.equals(oldForum.getForumAuthorId()) || oldForum.getForumNotUpd() != 0) {
			return "noright";
		}

		// 标题做HTML转义
		forum.setForumTitle(EncryptUtil.replaceHtmlcode(forum.getForumTitle()));

		// 设置修改时间
		forum.setForumModifyTime(new Date());

		// 设置最新修改时间
		forum.setModiTime(new Date());

		// 设置修改人信息
		forum.setModiUserId(userId);
		forum.setModiUserName(userName);

		// 更新文件

		if (formAttachRealName != null && !"".equals(formAttachRealName) && formAttachSaveName != null
				&& !"".equals(formAttachSaveName)) {
			forum.setForumAttachName(formAttachRealName);
			forum.setForumAttachSave(formAttachSaveName);
		}
		
		// 更改版块后更新
		String forumClassId_new = request.getParameter("forumClassIdOld");
		logger.debug("------forumClassId_new: "+forumClassId_new);
		
		ForumBD bd = new ForumBD();
		// The class id sent as forumClassIdOld is passed to updateForum_new as the post's class;
		// the answer is split on '_', "true" first meaning success and ForumIdIsEmpty second
		// meaning no id.
		String resultStr = bd.updateForum_new(forum, forumClassId_new);
		String[] resultArr = resultStr.split("_");

		if (resultArr.length > 1) {
			if ("true".equals(resultArr[0])) {
				// Approval after an edit mirrors saveForum: in a checkExamin class an edit by a
				// non-owner sends a notice to the main owner and a tip to the client, then returns
				// early.
				if(StringUtils.isNotEmpty(forumClassId_new)){
					ForumClassBD fbd = new ForumClassBD();
					ForumClassPO fpo = fbd.load(forumClassId_new);
					String forumId = String.valueOf(forum.getId());
					if(fpo != null){
						if("1".equals(fpo.getCheckExamin())){
							if(!(fpo.getClassOwnerId() == userId.longValue())){
								if ((fpo.getClassOwnerIds()).indexOf("*"+String.valueOf(userId)+"*")<= -1) {
									Realtimemessage util = new Realtimemessage();
									try {
										if(util.getUsed()){
											SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
											util.sendNotify(new UserBD().getUserAccountByIds(fpo.getClassOwnerId()+""),"最新的论坛帖子","["+fpo.getClassName()+"]"+EncryptUtil.replaceHtmlcode(forum.getForumTitle()) +" 等待您审核！"+"\n\t"+forum.getForumAuthor()+" "+sdf.format(forum.getForumIssueTime()));
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									printResult("success",new StringBuilder().append("{tip:\"您修改的帖子已经提交给版主审核。\",forumId:\"").append(forumId).append("\"")
											.append(", forumClassId:\"").append(forumClassId).append("\"")
											.append(", forumTitle:\"").append(EncryptUtil.replaceHtmlcode(forum.getForumTitle())).append("\"}").toString());
					            	return null;
								}
							}
						}				
					}
				}
				// The success reply echoes the forumId field from the request, not the id of the
				// saved post.
				printResult("success",new StringBuilder().append("{forumId:\"").append(this.forumId).append("\"")
						.append(", forumClassId:\"").append(forumClassId).append("\"")
						.append(", forumTitle:\"").append(EncryptUtil.replaceHtmlcode(forum.getForumTitle())).append("\"}").toString());
				return null;
			}

			// An answer with ForumIdIsEmpty after the first '_' gets its own message; every other
			// answer falls through to the generic error.
			if ("ForumIdIsEmpty".equals(resultArr[1])) {
				printResult("获取的栏目ID为空。");
				return null;
			}
		}

		printResult("抱歉，存在未知错误。");

		return null;
	}
	
	/**  
	* updateForum_old 原先的更新帖子方法
	*/
	public String updateForum_old() throws Exception {
		// Update path that goes straight to ForumBD.updateForum: it sets the modification time and
		// modifier, copies the attachment names when both are present, and prints "success" when
		// the answer starts with "true_".
		Long userId = CommonUtils.getSessionUserId(request); // 用户ID
		String userName = CommonUtils.getSessionUserName(request); // 用户姓名

		// 设置修改时间
		forum.setForumModifyTime(new Date());

		// 设置最新修改时间
		forum.setModiTime(new Date());

		// 设置修改人信息
		forum.setModiUserId(userId);
		forum.setModiUserName(userName);

		// 更新文件

		if (formAttachRealName != null && !"".equals(formAttachRealName) && formAttachSaveName != null
				&& !"".equals(formAttachSaveName)) {
			forum.setForumAttachName(formAttachRealName);
			forum.setForumAttachSave(formAttachSaveName);
		}

		ForumBD bd = new ForumBD();
		String resultStr = bd.updateForum(forum);
		String[] resultArr = resultStr.split("_");

		if (resultArr.length > 1) {
			if ("true".equals(resultArr[0])) {
				printResult("success");

				return null;
			}

			if ("ForumIdIsEmpty".equals(resultArr[1])) {
				printResult("获取的栏目ID为空。");
				return null;
			}
		}

		printResult("抱歉，存在未知错误。");

		return null;
	}


	/**
	 * 说明：删除帖子
	 * 
	 * @return
	 * @throws Exception
	 */
	public String deleteForum() throws Exception {
		// Deletes one post when the session user is its author, an owner of its class, or holds
		// the forum management right; only "success" is ever written, and any other outcome writes
		// nothing.
		String result = "false";
		Long userId = CommonUtils.getSessionUserId(request); // 用户ID

		if (userId != null && forumId != null && !"".equals(forumId)) {
			ForumBD bd = new ForumBD();
			ForumPO delForum = bd.loadForum(forumId);
			if (delForum != null
					&& (userId.equals(delForum.getForumAuthorId()) || isClassOwnerOrManager(delForum.getForumClass(), userId))) {
				result = bd.deleteForum(forumId);
			}
		}

		if ("true".equals(result)) {
			printResult("success");
		}

		return null;
	}

	/**
	 * 说明：判断是否版主或有版块管理权限
	 */
	private boolean isClassOwnerOrManager(ForumClassPO fc, Long userId) {
		// Owner ids are stored as *id1**id2*, so looking for *userId* matches whole ids only; a
		// null class or owner list falls through to the management right check.
		if (fc != null && fc.getClassOwnerIds() != null && fc.getClassOwnerIds().indexOf("*" + userId + "*") >= 0) {
			return true;
		}
		return new ManagerBD().hasRight(userId.toString(), FORUM_MANAGE_RIGHT);
	}

	/**
	 * 说明：设置帖子灵魂属性
	 * 
	 * @return
	 * @throws Exception
	 */
	public String setSoulStatus() throws Exception {
		// The flag setters share one pattern: status comes from the request, an empty status or
		// forumId skips the call, and "success" is printed only when ForumBD answers "true".
		String result = "false";

		String status = request.getParameter("status") == null ? "" : request.getParameter("status").toString(); // 灵魂标识

		if (forumId != null && !"".equals(forumId) && !"".equals(status)) {
			ForumBD bd = new ForumBD();
			result = bd.setSoulStatus(forumId, status);
		}

		if ("true".equals(result)) {
			printResult("success");
		}

		return null;
	}

	/**
	 * 说明：设置帖子公告属性
	 * 
	 * @return
	 * @throws Exception
	 */
	public String setBulletinStatus() throws Exception {
		// Same pattern for the announcement flag; the status text goes to setBulletinStatus as
		// received.
		String result = "false";

		String status = request.getParameter("status") == null ? "" : request.getParameter("status").toString(); // 公告标识

		if (forumId != null && !"".equals(forumId) && !"".equals(status)) {
			ForumBD bd = new ForumBD();
			result = bd.setBulletinStatus(forumId, status);
		}

		if ("true".equals(result)) {
			printResult("success");
		}

		return null;
	}

	/**
	 * 说明：设置帖子顶置
	 * 
	 * @return
	 * @throws Exception
	 */
	public String setUpsortStatus() throws Exception {
		// Pinning also needs forumClassId, which is passed to ForumBD together with the post id
		// and the status.
		String result = "false";

		String status = request.getParameter("status") == null ? "" : request.getParameter("status").toString(); // 顶置标识

		if (forumClassId != null && !"".equals(forumClassId) && forumId != null && !"".equals(forumId) && !"".equals(status)) {
			ForumBD bd = new ForumBD();
			result = bd.setUpsortStatus(forumClassId, forumId, status);
		}

		if ("true".equals(result)) {
			printResult("success");
		}

		return null;
	}

	/**
	 * 说明：设置帖子禁止打印
	 * 
	 * @return
	 * @throws Exception
	 */
	public String setPrintStatus() throws Exception {
		// Same pattern for the no-print flag; the meaning of the status value is left to
		// setPrintStatus.
		String result = "false";

		String status = request.getParameter("status") == null ? "" : request.getParameter("status").toString(); // 禁止打印

		if (forumId != null && !"".equals(forumId) && !"".equals(status)) {
			ForumBD bd = new ForumBD();
			result = bd.setPrintStatus(forumId, status);
		}

		if ("true".equals(result)) {
			printResult("success");
		}

		return null;
	}

	/**
	 * 说明：设置帖子修改权限
	 * 
	 * @return
	 * @throws Exception
	 */
	public String setUpdateStatus() throws Exception {
		// Same pattern for the no-edit flag, which modiForum and updateForum check before allowing
		// an edit.
		String result = "false";

		String status = request.getParameter("status") == null ? "" : request.getParameter("status").toString(); // 禁止修改

		if (forumId != null && !"".equals(forumId) && !"".equals(status)) {
			ForumBD bd = new ForumBD();
			result = bd.setUpdateStatus(forumId, status);
		}

		if ("true".equals(result)) {
			printResult("success");
		}

		return null;
	}

	/**
	 * 说明：设置帖子回复权限
	 * 
	 * @return
	 * @throws Exception
	 */
	public String setReplyStatus() throws Exception {
		// Same pattern for the no-reply flag; the status text goes to setReplyStatus as received.
		String result = "false";

		String status = request.getParameter("status") == null ? "" : request.getParameter("status").toString(); // 禁止回复

		if (forumId != null && !"".equals(forumId) && !"".equals(status)) {
			ForumBD bd = new ForumBD();
			result = bd.setReplyStatus(forumId, status);
		}

		if ("true".equals(result)) {
			printResult("success");
		}

		return null;
	}

	/**
	 * 说明：设置帖子审核权限
	 *
	 * @return
	 * @throws Exception
	 */
	public String setExaminStatus() throws Exception {
		// Unlike the other setters, an empty status is still sent; on success the post is added to
		// the Lucene index, the step saveForum skips for posts waiting for approval.
		String result = "false";
		String status = request.getParameter("status") == null ? "" : request.getParameter("status").toString();

		if (forumId != null && !"".equals(forumId)) {
			ForumBD bd = new ForumBD();
			result = bd.setExaminStatus(forumId, status);
		}

		if ("true".equals(result)) {
			new NewInformationBD().saveInformationLucene(new String[]{forumId, "1", "forum"});
			printResult("success");
		}

		return null;
	}

	/**
	 * 说明：移动到新板块
	 * 
	 * @return
	 */
	public String moveForum() {
		// Moves the posts listed in forumIds, passed on as one string, from the old class to the
		// new one; allowed only for an owner of the old class or a holder of the management right.
		Long domainId = CommonUtils.getSessionDomainId(request); // 域ID
		Long userId = CommonUtils.getSessionUserId(request); // 用户ID
		Long orgId = CommonUtils.getSessionOrgId(request); // 机构ID

		String result = "false";

		// Without a complete session the method returns null and nothing is written.
		if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId) || orgId == null || "".equals(orgId)) {
			return null;
		}

		// 要移动的贴子
		String forumIds = request.getParameter("forumIds") == null ? "" : request.getParameter("forumIds").toString();

		String oldForumClassId = request.getParameter("oldForumClassId") == null ? "" : request.getParameter("oldForumClassId")
				.toString();

		String newForumClassId = request.getParameter("newForumClassId") == null ? "" : request.getParameter("newForumClassId")
				.toString();

		if (!"".equals(forumIds) && oldForumClassId != null && !"".equals(oldForumClassId) && newForumClassId != null
				&& !"".equals(newForumClassId) && isClassOwnerOrManager(new ForumClassBD().loadForumClass(oldForumClassId), userId)) {
			ForumBD bd = new ForumBD();
			result = bd.moveForum(forumIds, oldForumClassId, newForumClassId);
		}

		if ("true".equals(result)) {			
			printResult("success");
		}

		return null;
	}

	/**
	 * 说明：跳转到新板块
	 * 
	 * @return
	 */
	public String moveToNewForumClass() {
		// Prepares the target-class picker: echoes forumIds and oldForumClassId back for the next
		// request and, when rangeType is given, lists classes for that range using the management
		// right code.
		Long domainId = CommonUtils.getSessionDomainId(request); // 域ID
		Long userId = CommonUtils.getSessionUserId(request); // 用户ID
		Long orgId = CommonUtils.getSessionOrgId(request); // 机构ID

		if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId) || orgId == null || "".equals(orgId)) {
			return null;
		}

		// 获取参数
		String rangeType = request.getParameter("rangeType") == null ? "" : request.getParameter("rangeType").toString();

		// 要移动的贴子
		String forumIds = request.getParameter("forumIds") == null ? "" : request.getParameter("forumIds").toString();
		request.setAttribute("forumIds", forumIds);

		String oldForumClassId = request.getParameter("oldForumClassId") == null ? "" : request.getParameter("oldForumClassId")
				.toString();
		request.setAttribute("oldForumClassId", oldForumClassId);

		if (!"".equals(rangeType)) {
			ForumClassBD fcBD = new ForumClassBD();
			// 新增权限查询标识"06*02*02"
			List forumClassList = fcBD.getForumClassInfoList(rangeType, domainId, userId, orgId, FORUM_MANAGE_RIGHT);
			request.setAttribute("forumClassList", forumClassList);
		}

		return "moveToNewForumClass";
	}

	/**
	 * 说明：lucene全文搜索列表
	 * 
	 * @return
	 */
	public String luceneList() {
		// Only checks that the session has domain, user, org and user name before opening the
		// search page; otherwise it returns null and nothing is rendered.
		Long domainId = CommonUtils.getSessionDomainId(request); // 域ID
		Long userId = CommonUtils.getSessionUserId(request); // 用户ID
		Long orgId = CommonUtils.getSessionOrgId(request); // 机构ID
		String userName = CommonUtils.getSessionUserName(request); // 用户名

		if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId) || orgId == null || "".equals(orgId)
				|| userName == null || "".equals(userName)) {
			return null;
		}

		return "luceneList";
	}

	/**
	 * 说明：lucene全文搜索 查询俱乐部主题帖子列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String luenceSearch() throws Exception {

		// Full-text search over published posts in visible, open classes: Lucene supplies ids, the
		// HQL filters and pages them, and the result is written as {pager,data} JSON.
		logger.debug("查询 论坛 全文检索开始");

		Long domainId = CommonUtils.getSessionDomainId(request); // 域ID
		Long userId = CommonUtils.getSessionUserId(request); // 用户ID
		Long orgId = CommonUtils.getSessionOrgId(request); // 机构ID
		String orgIdString = CommonUtils.getSessionOrgIdString(request); // 用户OrgIdString

		// 拼写HQL
		// 拼写HQL_select
		StringBuffer hql_s = new StringBuffer();
		// Nine positional columns read by renderForumLuceneList: id, title, author, author id,
		// anonymous flag, nickname, topic id, issue time and class id.
		hql_s.append("po.id, po.forumTitle, po.forumAuthor, po.forumAuthorId, po.anonymous, ");
		hql_s.append("po.nickName, po.forumTopicId, po.forumIssueTime, poo.id ");

		// 拼写HQL_from
		StringBuffer hql_f = new StringBuffer("com.cytenia.ezoffice.forum.po.ForumPO po join po.forumClass poo");

		// 拼写HQL_where
		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap();
		// The domain id is a session Long and is joined into the text rather than bound as a
		// parameter.
		hql_w.append("where 1=1 and po.domainId=").append(domainId);
		hql_w.append(" and po.examinNum<>1 "); // 审核状态为否
		ForumBD bd = new ForumBD();
		hql_w.append(bd.getForumClass_ViewRangeSQL(domainId, userId, orgId, orgIdString));

		// 检查当前选择的版块是否被关闭
		ForumClassBD fcBD = new ForumClassBD();
		// An empty argument asks for all open classes rather than one.
		String fcIds = fcBD.getCurrentIsOpenFCIds("");
		if ("".equals(fcIds)) {
			hql_w.append(" and 1=2 ");
		} else {
			hql_w.append(" and po.forumClass.id in (").append(fcIds).append(") ");
		}

		// 起始时间
		if (queryForumIssueTimeFrom != null && !"".equals(queryForumIssueTimeFrom)) {
			Calendar cFrom = Calendar.getInstance();
			String[] arr = queryForumIssueTimeFrom.split("-");
			cFrom.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]) - 1, Integer.parseInt(arr[2]), 0, 0, 0);

			// Both date bounds are inclusive here, while list() uses strict comparisons.
			hql_w.append(" and po.forumIssueTime >= :forumIssueTimeFrom ");
			varMap.put("forumIssueTimeFrom", cFrom.getTime());
		}

		// 截止时间
		if (queryForumIssueTimeTo != null && !"".equals(queryForumIssueTimeTo)) {
			Calendar cTo = Calendar.getInstance();
			String[] arr = queryForumIssueTimeTo.split("-");
			cTo.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]) - 1, Integer.parseInt(arr[2]), 23, 59, 59);

			hql_w.append(" and po.forumIssueTime <= :forumIssueTimeTo ");
			varMap.put("forumIssueTimeTo", cTo.getTime());
		}

		String lIds = "";
		// Without flag "1" and a key, 1=2 empties the result, so this action never lists posts
		// unfiltered.
		if (retrievalFlag != null && "1".equals(retrievalFlag)) {
			if (retrievalKey != null && !"".equals(retrievalKey)) {
				LuceneClient luceneClient = new LuceneClient();
				lIds = luceneClient.getIdByLucenceRestult("forumTitle, forumContent", "forum", retrievalKey);
				if (lIds != null && lIds.length() > 0) {
					// The Lucene ids are used directly here, without the conversion list() applies
					// through getTopicIdsAccordingForumIds.
					hql_w.append(" and po.id in (").append(lIds).append(" ) ");
				} else {
					hql_w.append(" and 1=2 ");
				}
			} else {
				hql_w.append(" and 1=2 ");
			}
		} else {
			hql_w.append(" and 1=2 ");
		}

		// 拼写HQL_where结束
		hql_w.append("");

		// 拼写HQL_order，按检索结果的顺序排序
		StringBuffer hql_o = new StringBuffer(" order by EZOFFICE.FN_INDEX_NUM('");
		// Orders by the database function EZOFFICE.FN_INDEX_NUM over the Lucene id string and
		// po.id, then by pinning, announcement type and id; the lIds text is placed inside a
		// quoted literal.
		hql_o.append(lIds).append("',po.id)").append(",").append("po.forumTopOrder desc, po.bulletinType desc, po.id desc ");
		// 拼写HQL结束

		int pageSize = CommonUtils.getUserPageSize(request); // 每页的记录数
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		Page page = PageFactory.getHibernatePage(hql_s.toString(), hql_f.toString(), hql_w.toString(), hql_o.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		// 解析查询列表
		// view 指定查询出来的数组对应的字段
		StringBuffer view = new StringBuffer();
		// Six JSON keys, one for each slot filled by renderForumLuceneList.
		view.append("po.id, po.forumTitle, po.forumAuthor, po.forumTopicId, po.forumIssueTime, ");
		view.append("po.forumClassId ");

		List renderList = renderForumLuceneList(list);

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(view.toString(), renderList);
		json = new StringBuilder("{pager:{pageCount:").append(pageCount).append(",recordCount:").append(recordCount).append("},data:")
				.append(json).append("}").toString();

		printResult("success", json);

		logger.debug("查询 论坛 全文检索结束");

		return null;
	}

	/**
	 * 全文检索结果列表整合，标题中高亮检索关键字
	 * 
	 * @param list
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private List renderForumLuceneList(List list) {
		// Maps each 9-column search row to six slots and wraps each keyword found in the title in
		// a red label; an empty input gives an empty list.
		List renList = new ArrayList();

		if (list != null && list.size() > 0) {
			List luceneKeyList = null;
			if (retrievalKey != null && !"".equals(retrievalKey)) {
				LuceneUtil luceneUtil = new LuceneUtil();
				// The search key is split into keywords by LuceneUtil.getkeywords; with no key, no
				// highlighting is done.
				luceneKeyList = luceneUtil.getkeywords(retrievalKey);
			}

			int listSize = list.size();
			for (int i = 0; i < listSize; i++) {
				Object[] obj = (Object[]) list.get(i);
				Object[] _obj = new Object[6];

				// 0:表示帖子id
				// 1:表示帖子标题
				// 2:表示发帖人显示名
				// 3:表示父贴ID
				// 4:发帖时间
				// 5:栏目ID
				_obj[0] = obj[0];

				String forumTitle = obj[1] == null ? "" : obj[1].toString();
				if (luceneKeyList != null && luceneKeyList.size() > 0) {
					int _listSize = luceneKeyList.size();
					for (int j = 0; j < _listSize; j++) {
						// Each keyword is used as a regular expression by replaceAll, and a lone
						// "." would match every character, so "." and " " are skipped. A null
						// keyword makes both comparisons false and is then skipped by the null
						// check.
						if (!" ".equals(luceneKeyList.get(j)) && !".".equals(luceneKeyList.get(j)) && luceneKeyList.get(j) != null) {
							forumTitle = forumTitle.replaceAll(new StringBuilder().append(luceneKeyList.get(j)).toString(),
									new StringBuilder("<label ").append(" Style=\"color:#FF0000;\">").append(luceneKeyList.get(j))
											.append("</label>").toString());
						}
					}
				}

				// 1:帖子标题
				_obj[1] = forumTitle;

				String forumAuthorShow = obj[2] == null ? "" : obj[2].toString();
				// The shown author follows the anonymous flag: "1" shows 匿名, "2" shows the
				// nickname, anything else the real name.
				if (obj[4] != null && "1".equals(obj[4].toString())) {
					forumAuthorShow = "匿名";
				} else if (obj[4] != null && "2".equals(obj[4].toString())) {
					forumAuthorShow = obj[5] == null ? "" : obj[5].toString();
				}

				_obj[2] = forumAuthorShow;
				// Topic id, issue time and class id are copied as they are, so the client can open
				// the post inside its topic and class.
				_obj[3] = obj[6];
				_obj[4] = obj[7];
				_obj[5] = obj[8];

				renList.add(_obj);
			}
		}
		return renList;
	}
	
	/**
	 * Returns the undone result name without reading or changing any state.
	 */
	public String undone() {
		return "undone";
	}
}
