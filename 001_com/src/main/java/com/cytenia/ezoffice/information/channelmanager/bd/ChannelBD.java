package com.cytenia.ezoffice.information.channelmanager.bd;

import com.cytenia.common.hibernate.HibernateBase;

import java.util.List;

import org.apache.log4j.Logger;

public class ChannelBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(ChannelBD.class.getName());

	public ChannelBD() {
	}

	/**
	 * The id of the custom menu that stands for a channel: CustomerMenuDB.addUserChannel stores
	 * it with menuLevel "&lt;type&gt;Channel_&lt;channelId&gt;" and menuCount 9. "" when there is none.
	 */
	public String getCustMenuId(String channelId, String type) {
		String result = "";
		try {
			begin();
			List list = session.createQuery("select po.id from com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuConfigerPO po"
					+ " where po.menuLevel=:menuLevel and po.menuCount=9 order by po.id")
					.setString("menuLevel", type + "Channel_" + channelId).list();
			if (list != null && list.size() > 0) {
				result = list.get(0).toString();
			}
		} catch (Exception e) {
			logger.error("getCustMenuId error:" + e.getMessage());
		} finally {
			try {
				if (session != null) {
					session.close();
				}
			} catch (Exception e) {
			}
			session = null;
			transaction = null;
		}
		return result;
	}
}
