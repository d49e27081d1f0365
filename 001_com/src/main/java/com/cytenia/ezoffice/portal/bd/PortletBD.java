package com.cytenia.ezoffice.portal.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.po.MenuPO;
import com.cytenia.ezoffice.portal.po.PortalPortletSettingPO;

import java.text.SimpleDateFormat;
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

	private static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/** 部件设置 XML; 没有该设置时为 null */
	public String getPortletSettingsXml(String portletSettingId) {
		PortalPortletSettingPO po = loadSetting(portletSettingId);
		return po == null ? null : po.getSettingsXml();
	}

	public ConfMap getConfMap(String portletSettingId) {
		return new ConfMap(getPortletSettingsXml(portletSettingId));
	}

	/** 部件的内部模板 (type "inner"); 其他类型没有保存的模板 */
	public String getPortletTemp(String portletSettingId, String type) {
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
			List list = session.find("select po from com.cytenia.ezoffice.portal.po.MenuPO po where po.userId=?", userId,
					net.sf.hibernate.Hibernate.STRING);
			return list.isEmpty() ? null : (MenuPO) list.get(0);
		} catch (Exception e) {
			logger.error("getChangeMenu", e);
			return null;
		} finally {
			close();
		}
	}

	/** 保存用户切换的菜单: "1" 成功, "0" 失败 */
	public String changeMenu(MenuPO po) {
		try {
			begin();
			session.saveOrUpdate(po);
			session.flush();
			return "1";
		} catch (Exception e) {
			logger.error("changeMenu", e);
			return "0";
		} finally {
			close();
		}
	}

	/** yyyy-MM-dd 日期是星期几 */
	public String dateToWeek(String date) {
		try {
			Calendar cal = Calendar.getInstance();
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
			List list = session.find("select po.className from com.cytenia.ezoffice.forum.po.ForumClassPO po where po.id=?", Long.valueOf(classId),
					net.sf.hibernate.Hibernate.LONG);
			return list.isEmpty() || list.get(0) == null ? "" : list.get(0).toString();
		} catch (Exception e) {
			logger.error("getForumClassName " + classId, e);
			return "";
		} finally {
			close();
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
			map.put("forum", session.createQuery("select po.id, po.forumTitle, po.forumAuthor, classPO.id, classPO.className, po.forumKits, "
					+ "po.forumIssueTime, classPO.fullDay, classPO.startPeriod, classPO.endPeriod from com.cytenia.ezoffice.forum.po.ForumPO po "
					+ "join po.forumClass classPO where po.forumTopicId=0 and (" + where + ") order by po.forumTopOrder desc, po.id desc")
					.setMaxResults(num).list());
		} catch (Exception e) {
			logger.error("listMyForum", e);
			map.put("forum", new java.util.ArrayList());
		} finally {
			close();
		}
		return map;
	}

	private PortalPortletSettingPO loadSetting(String portletSettingId) {
		if (portletSettingId == null || !portletSettingId.trim().matches("\\d+")) {
			return null;
		}
		try {
			begin();
			return (PortalPortletSettingPO) session.get(PortalPortletSettingPO.class, Long.valueOf(portletSettingId.trim()));
		} catch (Exception e) {
			logger.error("loadSetting " + portletSettingId, e);
			return null;
		} finally {
			close();
		}
	}

	private void close() {
		try {
			if (session != null) {
				session.close();
			}
		} catch (Exception e) {
			logger.error("close", e);
		}
	}
}
