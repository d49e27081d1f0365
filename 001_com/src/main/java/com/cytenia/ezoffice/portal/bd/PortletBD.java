package com.cytenia.ezoffice.portal.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.po.MenuPO;
import com.cytenia.ezoffice.portal.po.PortalPortletSettingPO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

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
