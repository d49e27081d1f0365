/*
 * Serves the portal's portlets. It reads portlet settings and templates, saves a user's chosen
 * menu, and builds the rows shown by the forum, information, mail, note, reminder,
 * received-document and workflow portlets. Each database method pairs begin() with closeSession()
 * in finally, directly or through query, works, backed, receivedFiles and loadSetting. Most
 * failures are logged and turned into null, "", "0" or an empty list, so callers cannot tell an
 * error from no data. Shared HQL fragments are joined into queries whose positional parameters
 * must stay in the order they are bound.
 */
package com.cytenia.ezoffice.portal.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.po.MenuPO;
import com.cytenia.ezoffice.portal.po.PortalPortletSettingPO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 部件 (portlet) 的设置、模板与用户切换的菜单。
 */
public class PortletBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(PortletBD.class.getName());

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers the days from Sunday as
	 * 1 to Saturday as 7.
	 */
	private static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/** 部件设置 XML; 没有该设置时为 null */
	public String getPortletSettingsXml(String portletSettingId) {
		// loadSetting returns null for a blank, non-numeric or unknown id and on any error; each
		// of these gives null here.
		PortalPortletSettingPO po = loadSetting(portletSettingId);
		return po == null ? null : po.getSettingsXml();
	}

	public ConfMap getConfMap(String portletSettingId) {
		// A new ConfMap is built on every call; nothing is cached here.
		return new ConfMap(getPortletSettingsXml(portletSettingId));
	}

	/** 部件的内部模板 (type "inner"); 其他类型没有保存的模板 */
	public String getPortletTemp(String portletSettingId, String type) {
		// Any other type, null included, returns null without touching the database.
		if (!"inner".equals(type)) {
			return null;
		}
		PortalPortletSettingPO po = loadSetting(portletSettingId);
		return po == null ? null : po.getInnerContent();
	}

	/** 用户切换过的菜单; 没有时为 null */
	public MenuPO getChangeMenu(String userId) {
		try {
			begin();
			// userId is bound as a string. If several MenuPO rows share the user, the first one
			// returned is used, and the query sets no order.
			List list = session.find("select po from com.cytenia.ezoffice.portal.po.MenuPO po where po.userId=?", userId,
					net.sf.hibernate.Hibernate.STRING);
			return list.isEmpty() ? null : (MenuPO) list.get(0);
		} catch (Exception e) {
			logger.error("getChangeMenu", e);
			return null;
		} finally {
			closeSession();
		}
	}

	/** 保存用户切换的菜单: "1" 成功, "0" 失败 */
	public String changeMenu(MenuPO po) {
		try {
			begin();
			// saveOrUpdate inserts or updates according to the PO's id, and flush writes the
			// change before the session is closed; any failure gives "0".
			session.saveOrUpdate(po);
			session.flush();
			return "1";
		} catch (Exception e) {
			logger.error("changeMenu", e);
			return "0";
		} finally {
			closeSession();
		}
	}

	/** yyyy-MM-dd 日期是星期几 */
	public String dateToWeek(String date) {
		try {
			Calendar cal = Calendar.getInstance();
			// A null or unparsable text falls into the catch and yields "". SimpleDateFormat is
			// lenient by default, so an out-of-range day rolls into the next month instead of
			// failing.
			cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
			return WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (Exception e) {
			logger.error("dateToWeek " + date, e);
			return "";
		}
	}

	/** 论坛版块名称; 没有该版块时为 "" */
	public String getForumClassName(String classId) {
		try {
			begin();
			// A non-numeric classId fails in Long.valueOf inside the try and returns "", the same
			// as an unknown class.
			List list = session.find("select po.className from com.cytenia.ezoffice.forum.po.ForumClassPO po where po.id=?", Long.valueOf(classId),
					net.sf.hibernate.Hibernate.LONG);
			return list.isEmpty() || list.get(0) == null ? "" : list.get(0).toString();
		} catch (Exception e) {
			logger.error("getForumClassName " + classId, e);
			return "";
		} finally {
			closeSession();
		}
	}

	/**
	 * 论坛部件的主题 (po 主题, classPO 其版块), 置顶与最新的在前, 最多 num 条: "forum" 为 {主题id, 标题, 作者, 版块id,
	 * 版块名称, 点击数, 发表时间, 版块全天开放, 开放起始时段, 开放结束时段} 的列表。
	 */
	public Map listMyForum(String where, int num) {
		Map map = new HashMap();
		try {
			begin();
			// The where text is inserted verbatim inside parentheses, so it must be a complete HQL
			// condition over po or classPO. Only rows whose forumTopicId is 0 are read, and
			// setMaxResults(num) caps the list.
			map.put("forum", session.createQuery("select po.id, po.forumTitle, po.forumAuthor, classPO.id, classPO.className, po.forumKits, "
					+ "po.forumIssueTime, classPO.fullDay, classPO.startPeriod, classPO.endPeriod from com.cytenia.ezoffice.forum.po.ForumPO po "
					+ "join po.forumClass classPO where po.forumTopicId=0 and (" + where + ") order by po.forumTopOrder desc, po.id desc")
					.setMaxResults(num).list());
		} catch (Exception e) {
			logger.error("listMyForum", e);
			// Even on failure, "forum" holds an empty list, so callers can read the key without a
			// null check.
			map.put("forum", new java.util.ArrayList());
		} finally {
			closeSession();
		}
		return map;
	}

	/**
	 * An information channel for the information portlets: {0 id, 1 name, 2 level, 3 channelType,
	 * 4 userDefine, 5 show type, 6 the name of what it stands under (its user-defined channel,
	 * 单位主页 for a department's, else 信息管理), 7 on the department desk, 8 includeChild}, none
	 * null; null when there is no such channel.
	 */
	public Object[] getInformationChannelByChannelId(String channelId) {
		// The channel id is selected a second time only to reserve slot 6, which is overwritten
		// below with the name of what the channel stands under.
		List list = query("select aaa.channelId, aaa.channelName, aaa.channelLevel, aaa.channelType, aaa.userDefine, aaa.channelShowType,"
				+ " aaa.channelId, aaa.onDepaDesk, aaa.includeChild from com.cytenia.ezoffice.information.channelmanager.po.InformationChannelPO aaa"
				+ " where aaa.channelId = ?", new Object[] { Long.valueOf(channelId) }, 1);
		// An unknown id gives null. A non-numeric id throws from Long.valueOf before query runs,
		// so it is not caught there.
		if (list.isEmpty()) {
			return null;
		}
		Object[] row = (Object[]) list.get(0);
		for (int i = 0; i < row.length; i++) {
			// Nulls become "" for the name and "0" everywhere else, so the parse and toString
			// calls below never see null. For example, a row with null channelType and null
			// userDefine gets type 0 and the name 信息管理.
			row[i] = row[i] == null ? (i == 1 ? "" : "0") : row[i];
		}
		int type = Integer.parseInt(row[3].toString());
		// When userDefine is "1", the name is looked up with the channelType value passed as the
		// user channel id. Otherwise only channelType 0 maps to 信息管理.
		row[6] = "1".equals(row[4].toString()) ? getUserChannelName(row[3].toString()) : type == 0 ? "信息管理" : "单位主页";
		return row;
	}

	/** The name of a user-defined channel; "" when there is none. */
	public String getUserChannelName(String userChannelId) {
		// A new ChannelBD is created on every call; no state is kept here.
		return new com.cytenia.ezoffice.information.channelmanager.bd.ChannelBD().getUserChannelName(userChannelId);
	}

	/**
	 * The newest published information of a channel (and, when it includes them, of its
	 * sub-channels) that the user may read (its channel names no readers, or names the user): rows
	 * {0 channel name, 1 id, 2 title, 3 issuer, 4 issue time, 5 kits, 6 information type, 7
	 * channelType, 8 channelId, 9 modify time, 10 title colour (1 red), 11 userDefine, 12 isConf,
	 * 13 content, 14 valid type (1 limited), 15 valid end, 16 days shown as new}.
	 */
	public List listInformation(String channelId, String userId, String orgId, String orgIdString, String domainId, int limitNum) {
		// CHANNEL holds three ? marks, which channel() fills with the same id; listInfo then
		// appends the domain id after them.
		return listInfo(CHANNEL, channel(channelId), userId, orgId, orgIdString, domainId, limitNum);
	}

	/** As listInformation, in an ISO channel. */
	public List listIso(String channelId, String userId, String orgId, String orgIdString, String domainId, int limitNum) {
		// Runs exactly the query of listInformation, with the same arguments.
		return listInfo(CHANNEL, channel(channelId), userId, orgId, orgIdString, domainId, limitNum);
	}

	/** As listInformation, for a visitor: only channels that name no readers. */
	public List listInformationNotLogin(String channelId, String domainId, int limitNum) {
		// A null userId is what drops the scope condition in listInfo; orgId and orgIdString are
		// then not read.
		return listInfo(CHANNEL, channel(channelId), null, null, null, domainId, limitNum);
	}

	/**
	 * The newest information of a kind of channel, "info" as listInformation's rows but for 14 the
	 * days shown as new and 15 the modify time (as the last-update portlet reads them): classId -2
	 * all, -1 the departments', 0 the information module's, else the user-defined channel's.
	 */
	public Map listLastUpdate(String userId, String orgId, String orgIdString, String layoutId, String domainId, String classId, int limitNum) {
		// Example: classId "-2" uses "1=1" with no values, and "7" selects channelType 7 with
		// userDefine '1'. For "-1", coalesce treats a null userDefine as '0', so channels with no
		// flag count as departments' channels.
		String where = "-2".equals(classId) ? "1=1" : "-1".equals(classId) ? "bbb.channelType > 0 and coalesce(bbb.userDefine, '0') = '0'"
				: "0".equals(classId) ? "bbb.channelType = 0" : "bbb.channelType = ? and bbb.userDefine = '1'";
		// Only the user-defined branch has a ? mark, so the other three bind nothing. A
		// non-numeric classId reaching that branch throws from Long.valueOf, outside any catch.
		Long[] values = where.indexOf('?') < 0 ? new Long[0] : new Long[] { Long.valueOf(classId) };
		List list = listInfo(where, values, userId, orgId, orgIdString, domainId, limitNum);
		for (int i = 0; i < list.size(); i++) {
			Object[] row = (Object[]) list.get(i);
			// Slots 14 and 15 are overwritten in place, which drops the valid type and valid end.
			// They now hold the new-days value, already "0" when null, and the modify time.
			row[14] = row[16];
			row[15] = row[9];
		}
		Map map = new HashMap();
		map.put("info", list);
		return map;
	}

	/** An organisation for the department portlet: {0 id, 1 name, 2 orgIdString, 3 parent, 4 has channel, 5 channel type, 6 channel URL}. */
	public Object[] getOrgByOrgId(String orgId) {
		// Long.valueOf(orgId) runs before query, so a non-numeric id throws instead of returning
		// the default row.
		List list = query("select aaa.orgId, aaa.orgName, aaa.orgIdString, aaa.orgParentOrgId, aaa.orgHasChannel, aaa.orgChannelType, aaa.orgChannelUrl"
				+ " from com.cytenia.org.vo.organizationmanager.OrganizationVO aaa where aaa.orgId = ?", new Object[] { Long.valueOf(orgId) }, 1);
		if (list.isEmpty()) {
			// An unknown organisation still yields a row: the caller's orgId text in slot 0, and
			// "0" or "" in the other slots.
			return new Object[] { orgId, "", "", "0", "0", "0", "" };
		}
		Object[] row = (Object[]) list.get(0);
		// Only the has-channel flag gets a default; other nulls from a found row pass through
		// unchanged.
		row[4] = row[4] == null ? "0" : row[4];
		return row;
	}

	/**
	 * 我的邮件部件: 收件箱 (box 0, 状态 0 或 1) 的邮件, 新的在前: "myMail" 为 {mailuserid, 状态, 级别, 有附件, 主题,
	 * 发送时间, 接收时间, mailid, 发件人, 已回复, 加密, 未读} 的列表。
	 */
	public Map listMyMail(String userId, String domainId) {
		Map map = new HashMap();
		// Integer.MAX_VALUE as the cap means every matching mail is returned. userId must be
		// numeric, because Long.valueOf runs before query's try and throws otherwise.
		map.put("myMail", query("select mailuser.mailuserid, mailuser.mailstatus, mailinterior.maillevel, mailinterior.mailhasaccessory, mailinterior.mailsubject, "
				+ "mailinterior.mailposttime, mailuser.mailreceivetime, mailinterior.mailid, mailinterior.mailpostername, mailuser.mailreturned, mailinterior.encrypt, "
				+ "mailuser.notRead from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior "
				+ "where mailuser.employee.empId=? and (mailuser.mailstatus=0 or mailuser.mailstatus=1) and mailuser.mailboxId=0 order by mailinterior.mailposttime desc",
				new Object[] { Long.valueOf(userId) }, Integer.MAX_VALUE));
		return map;
	}

	/** 便签部件: 用户的便签 {id, 内容, 修改时间, 创建时间}, 按排序号、新的在前 */
	public List listNotePaper(String userId, String domainId) {
		// Sorted by moveSort ascending, with ties going to the higher id first; the cap of
		// Integer.MAX_VALUE means no limit.
		return query("select po.id, po.notePaperContent, po.updateTime, po.createdTime from com.cytenia.ezoffice.personalwork.paper.po.NotePaperPO po "
				+ "where po.empId=? order by po.moveSort, po.id desc", new Object[] { Long.valueOf(userId) }, Integer.MAX_VALUE);
	}

	/** 我的催办部件: 收到的催办 (ItemVO: 标题, 发出时间, 发出人, 反馈页链接), 新的在前 */
	public List myPressList(String userId) {
		List items = new java.util.ArrayList();
		// Only relations with pressStatus 1 are read. The relation's entityId goes into the
		// feedback link as pressUserRelationId.
		List rows = query("select po.pressId, po.title, po.dispatchTime, po.sendUsername, poo.entityId from com.cytenia.ezoffice.pressdeal.po.OaPersonoaPressPO po "
				+ "join po.pressUserRelation poo where poo.userId=? and poo.pressStatus=1 order by po.dispatchTime desc", new Object[] { Long.valueOf(userId) },
				Integer.MAX_VALUE);
		for (int i = 0; i < rows.size(); i++) {
			Object[] row = (Object[]) rows.get(i);
			com.cytenia.ezoffice.portal.vo.ItemVO item = new com.cytenia.ezoffice.portal.vo.ItemVO();
			item.setId(String.valueOf(row[0]));
			// String.valueOf turns a null title or sender into the text "null"; only the time is
			// guarded, and it becomes "" when null.
			item.setTitle(String.valueOf(row[1]));
			// A new formatter is made for each row, and only the date part is kept.
			item.setTime(row[2] == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(row[2]));
			item.setName(String.valueOf(row[3]));
			item.setLink("pressManage!feedbackList.action?pressId=" + row[0] + "&pressUserRelationId=" + row[4]);
			items.add(item);
		}
		return items;
	}

	/**
	 * 我收到的文件部件: 发给用户的公文 (GOV_DOCUMENTSENDFILE 与他的 GOV_SENDFILE_USER 行, 未移除的), 接收时间新的在前, 至多 limit 条:
	 * {公文id, 发文字号, 标题, 拟稿单位, 创建时间, 创建人, 创建单位, 正文记录, 正文类型, 接收记录id, 接收人单位, 是否已阅 (0 未阅, 1 已阅, 2 已办,
	 * 3 不需办理), 表单 (不保存: null), 分发时间, 接收时间, 阅读时间, 接收人}
	 */
	public List myReceiveFile(String userId, String domainId, Integer limit) {
		return receivedFiles(userId, domainId, "", limit);
	}

	/** 同上, 尚未办理的 (未阅或已阅) */
	public List myReceiveNotHandleFile(String userId, String domainId, Integer limit) {
		// Keeps rows whose ISREADED is null, 0 or 1, and leaves out 2 and 3.
		return receivedFiles(userId, domainId, " and (u.ISREADED is null or u.ISREADED < 2)", limit);
	}

	private List receivedFiles(String userId, String domainId, String condition, Integer limit) {
		// The null column only holds slot 12, so the later columns keep their documented
		// positions. limit.intValue() runs before the try, so a null limit throws
		// NullPointerException to the caller.
		String sql = "select d.DOCUMENTSENDFILE_ID, d.DOCUMENTSENDFILE_BYTENUMBER, d.DOCUMENTSENDFILE_TITLE, d.DOCUMENTSENDFILE_WRITEORG, d.CREATEDTIME,"
				+ " d.CREATEDEMP, d.CREATEDORG, d.SENDFILE_GOLDGRIDID, d.DOCUMENTSENDFILE_WORDTYPE, u.SENDFILE_USER_ID, u.ORG_ID, u.ISREADED, null,"
				+ " d.HANDOUTTIME, u.RECIVEDDATE, u.READDATE, u.EMP_ID from GOV_DOCUMENTSENDFILE d, GOV_SENDFILE_USER u"
				+ " where u.SENDFILE_ID = d.DOCUMENTSENDFILE_ID and u.EMP_ID = ? and d.DOMAIN_ID = ? and (u.ISDELETE is null or u.ISDELETE = 0)" + condition
				+ " order by u.RECIVEDDATE desc, d.DOCUMENTSENDFILE_ID desc limit " + limit.intValue();
		try {
			begin();
			// QueryRunner(true) tells dbutils not to rely on parameter metadata. It binds userId
			// and domainId as Longs in that order, and ArrayListHandler returns each row as an
			// Object[]. Non-numeric ids fall into the catch and give an empty list.
			return new org.apache.commons.dbutils.QueryRunner(true).query(session.connection(), sql, new org.apache.commons.dbutils.handlers.ArrayListHandler(),
					new Object[] { Long.valueOf(userId), Long.valueOf(domainId) });
		} catch (Exception e) {
			logger.error("receivedFiles " + userId, e);
			return new java.util.ArrayList();
		} finally {
			closeSession();
		}
	}

	/** 个人门户的栏目: 用户可阅读的信息栏目 (aaa 为 InformationChannelPO) 的 HQL 条件 */
	public String getInformationCategoryWhereSQL(String userId, String orgId, String orgIdString, String domainId) {
		// The condition names only aaa's three reader columns, so the query it is placed in must
		// alias InformationChannelPO as aaa.
		return new com.cytenia.org.manager.bd.ManagerBD().getScopeFinalWhere(userId, orgId, orgIdString, "aaa.channelReader", "aaa.channelReaderOrg",
				"aaa.channelReaderGroup");
	}

	/** A channel and, when it includes them, its sub-channels (its id three times). */
	private static final String CHANNEL = "(bbb.channelId = ? or (bbb.channelParentId = ? and exists (select ccc.channelId from"
			+ " com.cytenia.ezoffice.information.channelmanager.po.InformationChannelPO ccc where ccc.channelId = ? and ccc.includeChild = 1)))";

	private static Long[] channel(String channelId) {
		// Example: "42" gives {42, 42, 42}, which fills the channel's own id, the parent id, and
		// the includeChild check in CHANNEL. Sub-channels are included only when channel 42 has
		// includeChild 1.
		Long id = Long.valueOf(channelId);
		return new Long[] { id, id, id };
	}

	private List listInfo(String where, Long[] whereValues, String userId, String orgId, String orgIdString, String domainId, int limitNum) {
		// Open channels are those whose three reader fields are all null or empty; coalesce makes
		// null and '' count the same.
		String readers = "coalesce(bbb.channelReader, '') = '' and coalesce(bbb.channelReaderOrg, '') = '' and coalesce(bbb.channelReaderGroup, '') = ''";
		if (userId != null) {
			// The user's scope is ORed after the open-channel test. The whole readers text is
			// wrapped in parentheses in the query so that this OR cannot reach the other
			// conditions.
			readers += " or (" + new com.cytenia.org.manager.bd.ManagerBD().getScopeFinalWhere(userId, orgId, orgIdString, "bbb.channelReader",
					"bbb.channelReaderOrg", "bbb.channelReaderGroup") + ")";
		}
		// The ? marks are bound in the order they appear: the where values first, then the domain
		// id. informationStatus 0 filters the items, and ties on issue time go to the higher id.
		List list = query("select bbb.channelName, aaa.informationId, aaa.informationTitle, aaa.informationIssuer, aaa.informationIssueTime,"
				+ " aaa.informationKits, aaa.informationType, bbb.channelType, bbb.channelId, aaa.informationModifyTime, aaa.titleColor, bbb.userDefine,"
				+ " aaa.isConf, aaa.informationContent, aaa.informationValidType, aaa.validEndTime, bbb.newInfoDeadLine"
				+ " from com.cytenia.ezoffice.information.infomanager.po.InformationPO aaa join aaa.informationChannel bbb"
				+ " where " + where + " and aaa.informationStatus = 0 and aaa.domainId = ? and (" + readers + ")"
				+ " order by aaa.informationIssueTime desc, aaa.informationId desc", append(whereValues, Long.valueOf(domainId)), limitNum);
		for (int i = 0; i < list.size(); i++) {
			Object[] row = (Object[]) list.get(i);
			// Null defaults keep callers' parse and compare calls working: channelType becomes
			// Integer 0, and userDefine and the new-days value become "0". Other nulls stay as
			// they are.
			row[7] = row[7] == null ? new Integer(0) : row[7];
			row[11] = row[11] == null ? "0" : row[11];
			row[16] = row[16] == null ? "0" : row[16];
		}
		return list;
	}

	private static Object[] append(Long[] values, Long last) {
		// Copies the where values and puts the domain id last; for example, {42, 42, 42} and 1
		// give {42, 42, 42, 1}.
		Object[] all = new Object[values.length + 1];
		System.arraycopy(values, 0, all, 0, values.length);
		all[values.length] = last;
		return all;
	}

	/** The columns of a work row as the to-do lists read them (0 to 32), then 33 to 38 below. */
	private static final String WORK_ROW = "aaa.workFileType, aaa.workCurStep, aaa.workTitle, aaa.workDeadLine, aaa.workSubmitPerson,"
			+ " aaa.workSubmitTime, aaa.workType, aaa.workActivity, aaa.workTableId, aaa.workRecordId, aaa.wfWorkId, aaa.workSubmitPerson,"
			+ " aaa.wfSubmitEmployeeId, aaa.workViewDate, aaa.workProcessId, aaa.workStepCount, aaa.workMainLinkFile, aaa.workSubmitTime,"
			+ " aaa.workCurStep, aaa.creatorCancelLink, aaa.isStandForWork, aaa.standForUserId, aaa.standForUserName, aaa.workCreateDate,"
			+ " aaa.submitOrg, aaa.workDoneWithDate, aaa.emergence, aaa.initActivity, aaa.initActivityName, aaa.tranType,"
			+ " aaa.tranFromPersonId, aaa.processDeadlineDate, aaa.wfCurEmployeeId, aaa.isezFlow, aaa.ezFlowTaskId,"
			+ " aaa.ezFlowProcessInstanceId, aaa.workStatus, vvv.empLivingPhoto, aaa.workViewDate";

	/**
	 * The three ? marks are, in order, the current employee, the domain and the work status, which
	 * works binds at positions 0, 1 and 2. Any fragment appended after them must add no ? marks.
	 * The join on the submitter leaves out a work whose submitter has no EmployeeVO row.
	 */
	private static final String WORKS = " from com.cytenia.ezoffice.workflow.po.WFWorkPO aaa, com.cytenia.org.vo.usermanager.EmployeeVO vvv"
			+ " where aaa.wfSubmitEmployeeId=vvv.empId and aaa.wfCurEmployeeId=? and aaa.domainId=? and aaa.workStatus=?"
			+ " and (aaa.workDelete is null or aaa.workDelete=0)";

	/** The government document modules (发文, 收文, 文件送审签, ...), whose handled works count apart. */
	private static final String DOCUMENT_MODULES = "(2,3,4,34)";

	/**
	 * 公文处理: the user's works of a kind, newest first, at most limit: 0 (01) to handle, 2 to read,
	 * 1011 (1012) handled, 102 read, 1 his own flows under way, 100 finished, -1 (-3) sent back,
	 * -2 cancelled. Each row holds the work's columns as the to-do list reads them (0 to 32), then
	 * 33 whether it is an EzFlow work, 34 its task, 35 its process instance, 36 its status, 37 the
	 * submitter's photo, 38 when it was first opened.
	 */
	public List listFileDealList(String userId, String domainId, String fileDealType, Integer limit) {
		// A null package list adds no process condition.
		return listFileDealList2(userId, domainId, fileDealType, limit, null);
	}

	/** The same, of the processes of the flow packages given. */
	public List listFileDealList2(String userId, String domainId, String fileDealType, Integer limit, String[] packageIds) {
		// status maps the kind to a work status. A null limit, or a kind that status cannot map or
		// parse, throws here, outside the catch in works.
		return works("select " + WORK_ROW + WORKS + inPackages(packageIds) + " order by aaa.workSubmitTime desc, aaa.wfWorkId desc",
				userId, domainId, new Long(status(fileDealType)), limit.intValue());
	}

	/**
	 * 退回通知: the flows that the user sent back ({process instance, record, title, submitter, work,
	 * submit time, current step, status, link}), newest first, at most limit.
	 */
	public List listIbackedFileDealList(String userId, String domainId, String fileDealType, Integer limit) {
		// Loads every sent-back flow and truncates the list in memory; subList returns a view
		// backed by that full list.
		List rows = backed(userId, domainId, null);
		return rows.size() > limit.intValue() ? rows.subList(0, limit.intValue()) : rows;
	}

	/** 公文待办件: the counts of the user's works by kind ("waitsign", see listFileDeal2). */
	public Map listFileDeal(String userId, String domainId) {
		// A null package list counts works from every process.
		return listFileDeal2(userId, domainId, null);
	}

	/**
	 * The counts ("waitsign", twelve texts) of the user's works of the processes of the flow packages
	 * given: 0 to handle, 4 handled documents, 5 to read, 7 read, 8 other handled flows, 9 flows he
	 * sent back, 10 EzFlow flows sent back to him, 11 his own flows under way; the others 0.
	 */
	public Map listFileDeal2(String userId, String domainId, String[] packageIds) {
		String[] counts = { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0" };
		String in = inPackages(packageIds);
		// One count query is reused with extra conditions appended; each count opens its own
		// session through works.
		String count = "select count(aaa.wfWorkId)" + WORKS + in;
		counts[0] = count(count, userId, domainId, 0);
		// Status 101 is split by module: works in DOCUMENT_MODULES go to slot 4, and all others,
		// including works with no moduleId, go to slot 8. Together the two slots cover every
		// handled work.
		counts[4] = count(count + " and aaa.moduleId in " + DOCUMENT_MODULES, userId, domainId, 101);
		counts[5] = count(count, userId, domainId, 2);
		counts[7] = count(count, userId, domainId, 102);
		counts[8] = count(count + " and (aaa.moduleId is null or aaa.moduleId not in " + DOCUMENT_MODULES + ")", userId, domainId, 101);
		// Slot 9 is a row count, so it loads every sent-back flow, filtered by package when given,
		// instead of running a count query.
		counts[9] = String.valueOf(backed(userId, domainId, in).size());
		counts[10] = count(count + " and aaa.isezFlow=1", userId, domainId, -1);
		counts[11] = count(count, userId, domainId, 1);
		Map map = new HashMap();
		map.put("waitsign", counts);
		return map;
	}

	private static long status(String fileDealType) {
		// Example: "0" and "01" give 0, "1012" gives 101, "-3" gives -1 like "-1", and " 100 "
		// parses to 100 after trim. A non-numeric text throws NumberFormatException, and null
		// throws NullPointerException.
		if ("0".equals(fileDealType) || "01".equals(fileDealType)) {
			return 0;
		}
		if ("1011".equals(fileDealType) || "1012".equals(fileDealType)) {
			return 101;
		}
		if ("-3".equals(fileDealType)) {
			return -1;
		}
		return Long.parseLong(fileDealType.trim());
	}

	/** A condition on the work's process: one of the packages' (ids as numbers), none when no package is given. */
	private static String inPackages(String[] packageIds) {
		StringBuffer ids = new StringBuffer();
		for (int i = 0; packageIds != null && i < packageIds.length; i++) {
			// Example: {"12", " 7 ", "x"} joins to "12,7". Entries that are not all digits after
			// trimming are dropped, so only digit strings reach the HQL text, but a null entry
			// throws on trim.
			if (packageIds[i].trim().matches("[0-9]+")) {
				ids.append(ids.length() > 0 ? "," : "").append(packageIds[i].trim());
			}
		}
		// With no valid id the condition is empty, which means no package filter rather than no
		// works.
		return ids.length() == 0 ? "" : " and aaa.workProcessId in (select p.wfWorkFlowProcessId from"
				+ " com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO p where p.wfPackage.wfPackageId in (" + ids + "))";
	}

	private List works(String hql, String userId, String domainId, Long status, int max) {
		try {
			begin();
			// Parameters are bound by position: userId as a long (a non-numeric one is caught and
			// gives an empty list), domainId as a string, and status as an integer. max caps the
			// rows, and counts pass 1.
			return session.createQuery(hql).setLong(0, Long.parseLong(userId)).setString(1, domainId)
					.setInteger(2, status.intValue()).setMaxResults(max).list();
		} catch (Exception e) {
			logger.error("works " + hql, e);
			return new ArrayList();
		} finally {
			closeSession();
		}
	}

	private String count(String hql, String userId, String domainId, long status) {
		List rows = works(hql, userId, domainId, new Long(status), 1);
		// A count query returns one row holding the number; an empty list or a null value becomes
		// "0", as does any failure inside works.
		return rows.isEmpty() || rows.get(0) == null ? "0" : rows.get(0).toString();
	}

	/** The submitters' copies (under way, finished or sent back) of the flows whose log says the user sent them back. */
	private List backed(String userId, String domainId, String inPackages) {
		try {
			begin();
			// Matches log entries where the user is the sender and the action starts with 退回,
			// joined to works by process, table and record; distinct removes repeats. The domain
			// and user ids are bound as strings, in that order.
			List rows = new org.apache.commons.dbutils.QueryRunner(true).query(session.connection(), "select distinct"
					+ " wf.ezflowprocessinstanceid, wf.workrecord_id, wf.worktitle, wf.worksubmitperson, wf.wf_work_id, wf.worksubmittime,"
					+ " wf.workcurstep, wf.workstatus, wf.workmainlinkfile from EZOFFICE.wf_work wf, EZOFFICE.WF_DEALWITHLOG log"
					+ " where wf.WORKPROCESS_ID=log.processId and wf.WORKTABLE_ID=log.tableId and wf.WORKRECORD_ID=log.recordId"
					+ " and wf.WORKSTATUS in (1,100,-1) and wf.domain_id=? and log.sendUserId=? and log.sendAction like ?"
					+ " order by wf.worksubmittime desc, wf.wf_work_id desc", new org.apache.commons.dbutils.handlers.ArrayListHandler(),
					new Object[] { domainId, userId, "退回%" });
			// A null or empty filter text returns every row unfiltered.
			if (inPackages == null || inPackages.length() == 0) {
				return rows;
			}
			// inPackages begins with " and", so "1=1" gives it a condition to follow.
			List processes = session.createQuery("select aaa.workProcessId from com.cytenia.ezoffice.workflow.po.WFWorkPO aaa where 1=1"
					+ inPackages).list();
			List kept = new ArrayList();
			for (int i = 0; i < rows.size(); i++) {
				Object[] row = (Object[]) rows.get(i);
				// One lookup per row, by the work id in slot 4. A row is kept only when its work
				// exists and its process is among those of the packages, so this costs one query
				// per sent-back row.
				List ids = session.createQuery("select aaa.workProcessId from com.cytenia.ezoffice.workflow.po.WFWorkPO aaa where"
						+ " aaa.wfWorkId=?").setLong(0, Long.parseLong(row[4].toString())).list();
				if (!ids.isEmpty() && processes.contains(ids.get(0))) {
					kept.add(row);
				}
			}
			return kept;
		} catch (Exception e) {
			logger.error("backed works", e);
			return new ArrayList();
		} finally {
			closeSession();
		}
	}

	private List query(String hql, Object[] values, int max) {
		try {
			begin();
			// Every value is bound with setLong by position, so each one must be a Long. A value
			// of another type fails the cast inside the try, and the method returns an empty list.
			net.sf.hibernate.Query query = session.createQuery(hql).setMaxResults(max);
			for (int i = 0; i < values.length; i++) {
				query.setLong(i, ((Long) values[i]).longValue());
			}
			return query.list();
		} catch (Exception e) {
			logger.error("query " + hql, e);
			return new java.util.ArrayList();
		} finally {
			closeSession();
		}
	}

	private PortalPortletSettingPO loadSetting(String portletSettingId) {
		// The id must be all digits after trimming: " 15 " passes and loads 15, while null, "" or
		// "15a" return null before any session is opened.
		if (portletSettingId == null || !portletSettingId.trim().matches("\\d+")) {
			return null;
		}
		try {
			begin();
			// session.get returns null when no row has the id, and callers treat that like a
			// missing setting.
			return (PortalPortletSettingPO) session.get(PortalPortletSettingPO.class, Long.valueOf(portletSettingId.trim()));
		} catch (Exception e) {
			logger.error("loadSetting " + portletSettingId, e);
			return null;
		} finally {
			closeSession();
		}
	}

}
