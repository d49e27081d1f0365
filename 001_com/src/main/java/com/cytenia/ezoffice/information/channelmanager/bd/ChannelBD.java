package com.cytenia.ezoffice.information.channelmanager.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.customize.customermenu.bd.CustomerMenuDB;
import com.cytenia.ezoffice.information.channelmanager.ejb.ChannelEJBBean;
import com.cytenia.ezoffice.information.channelmanager.po.InformationChannelPO;
import com.cytenia.ezoffice.information.channelmanager.po.UserChannelPO;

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
			closeSession();
		}
		return result;
	}


	/** Saves a user-defined channel; its id, or -1 when it cannot be saved. */
	public Long addUserChannel(UserChannelPO po) {
		try {
			begin();
			Long id = (Long) session.save(po);
			session.flush();
			return id;
		} catch (Exception e) {
			logger.error("addUserChannel error:" + e.getMessage());
			return new Long(-1);
		} finally {
			closeSession();
		}
	}

	public UserChannelPO getUserChannel(String id) {
		try {
			begin();
			return (UserChannelPO) session.load(UserChannelPO.class, Long.valueOf(id));
		} catch (Exception e) {
			logger.error("getUserChannel error:" + e.getMessage());
			return null;
		} finally {
			closeSession();
		}
	}

	/** Changes name, order and readers; the issuer and domain stay as saved. */
	public void updateUserChannel(UserChannelPO po) {
		try {
			begin();
			UserChannelPO old = (UserChannelPO) session.load(UserChannelPO.class, po.getUserChannelId());
			old.setUserChannelName(po.getUserChannelName());
			old.setUserChannelOrder(po.getUserChannelOrder());
			old.setChannelReadName(po.getChannelReadName());
			old.setChannelReader(po.getChannelReader());
			old.setChannelReadOrg(po.getChannelReadOrg());
			old.setChannelReadGroup(po.getChannelReadGroup());
			session.flush();
		} catch (Exception e) {
			logger.error("updateUserChannel error:" + e.getMessage());
		} finally {
			closeSession();
		}
	}

	public String getUserChannelName(String id) {
		UserChannelPO po = getUserChannel(id);
		return po == null ? "" : po.getUserChannelName();
	}

	/**
	 * Deletes a user-defined channel and its menu; false, and nothing deleted, while information
	 * channels (channelType = its id, userDefine 1) stand under it.
	 */
	public boolean deleteUserChannel(String id) {
		try {
			begin();
			List children = session.createQuery("select po.channelId from com.cytenia.ezoffice.information.channelmanager.po.InformationChannelPO po"
					+ " where po.channelType=:id and po.userDefine='1'").setInteger("id", Integer.parseInt(id)).list();
			if (!children.isEmpty()) {
				return false;
			}
			session.delete(session.load(UserChannelPO.class, Long.valueOf(id)));
			session.flush();
			new CustomerMenuDB().delChannelCustmizeMenus("0", new String[] { id }, new String[] { "user" });
			return true;
		} catch (Exception e) {
			logger.error("deleteUserChannel error:" + e.getMessage());
			return false;
		} finally {
			closeSession();
		}
	}

	/** The channels that the condition (scope on alias aaa) lets the user publish to; null on failure. */
	public List getCanIssue(String condition, String userId) {
		try {
			return new ChannelEJBBean().getCanIssue_new(condition, userId);
		} catch (Exception e) {
			logger.error("getCanIssue error:" + e.getMessage());
			return null;
		}
	}

	/** As getCanIssue, among the ISO channels (afficheChannelStatus 2, as ISOChannelAction saves them). */
	public List getIsoCanIssue(String condition, String userId) {
		return getCanIssue("(" + condition + ") and aaa.afficheChannelStatus = '2'", userId);
	}

	/**
	 * The channels of a domain that a YiBo channel may show (YiBoChannelAction, as
	 * InfoUtils.columnListToJson groups them): rows of channelId, channelName, channelName,
	 * channelType, userDefine (null read as "0"), the information module's own channels first; the condition (on
	 * alias aaa) narrows them when given. Empty on failure.
	 */
	public List getCanIssueForYibo(String condition, String domainId) {
		try {
			begin();
			List list = session.createQuery("select aaa.channelId, aaa.channelName, aaa.channelName, aaa.channelType, aaa.userDefine"
					+ " from com.cytenia.ezoffice.information.channelmanager.po.InformationChannelPO aaa where aaa.domainId = :domainId"
					+ (condition == null || "".equals(condition) ? "" : " and (" + condition + ")")
					+ " order by aaa.userDefine, aaa.channelType, aaa.channelIdString").setLong("domainId", Long.parseLong(domainId)).list();
			for (int i = 0; i < list.size(); i++) {
				Object[] row = (Object[]) list.get(i);
				row[3] = row[3] == null ? "0" : row[3];
				row[4] = row[4] == null ? "0" : row[4];
			}
			return list;
		} catch (Exception e) {
			logger.error("getCanIssueForYibo error:" + e.getMessage());
			return new java.util.ArrayList();
		} finally {
			closeSession();
		}
	}

	/** An information channel by its id; null when there is none. */
	public InformationChannelPO loadChannel(String channelId) {
		try {
			begin();
			return (InformationChannelPO) session.get(InformationChannelPO.class, Long.valueOf(channelId));
		} catch (Exception e) {
			logger.error("loadChannel error:" + e.getMessage());
			return null;
		} finally {
			closeSession();
		}
	}
}
