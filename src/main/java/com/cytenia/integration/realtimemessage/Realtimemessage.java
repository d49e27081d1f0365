/*
 * Sends notices and syncs users and organisations through one check and one switch. Each method
 * asks getUsed, reads the lower-cased type and calls the matching helper with ConfigReader
 * settings. Types without a branch return false. Any Exception a helper throws is logged with the
 * type and also becomes false, so callers only see a boolean. A notice with a link builds a
 * reverse-login URL. Types with no link call get that URL appended to the text and go through the
 * plain send. pushType is the only instance state, and sendFingerMessage reads it.
 */
package com.cytenia.integration.realtimemessage;

import com.cytenia.common.httpsUtil.HttpUtil;
import com.cytenia.common.util.MD5;
import com.cytenia.component.cache.UserInfoCache;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.integration.realtimemessage.bigant.SendMessage;
import com.cytenia.integration.realtimemessage.bigant.SendMessageWeb;
import com.cytenia.integration.realtimemessage.cocall.CocallSendMessage;
import com.cytenia.integration.realtimemessage.elink.ELinkApi;
import com.cytenia.integration.realtimemessage.rtx.RTXSync;
import com.cytenia.integration.realtimemessage.rtx.TransRTX;
import com.cytenia.integration.realtimemessage.ucStar.ucStarSendMessage;
import com.cytenia.integration.realtimemessage.ucStar.ucStarSync;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 实时消息（即时通讯）：提醒、组织用户同步、密码同步。
 * whconfig.xml 中 RealTimeMessage/use 为1时启用，RealTimeMessage/type 选择服务器：
 * rtx、bigant、cocall、elink、ucstar（各子包中的接口类，参数取 RtxServer、BigAntServer、COCALL、ELink、UcStarServer 配置）；
 * 未启用或所选服务器在此没有对应接口时（如gk的提醒），不发送，返回false。
 * 手机推送另由 Finger/useFinger 为1时推送到 Finger/pushurl。
 */
public class Realtimemessage {

	private static Logger logger = Logger.getLogger(Realtimemessage.class.getName());

	/** 手机推送的提醒类型：0邮件、1通知新闻、2流程、3公文、4会议，用户可按类型关闭推送 */
	private String pushType = "0";

	/**
	 * 是否启用实时消息
	 */
	public boolean getUsed() {
		// Only the exact string "1" enables messaging; null, " 1" or "true" all read as off.
		return "1".equals(ConfigReader.REALTIMEMESSAGE_USE);
	}

	/**
	 * 配置的实时消息服务器类型（小写）
	 */
	public String getType() {
		// Trimming and lower-casing let " BigAnt " in the config match "bigant"; a null setting
		// gives "", which matches no branch.
		return ConfigReader.REALTIMEMESSAGE_TYPE == null ? "" : ConfigReader.REALTIMEMESSAGE_TYPE.trim().toLowerCase();
	}

	/**
	 * 在用的实时消息类型，未启用时为""
	 */
	public String getRealTimeMessageType() {
		return getUsed() ? getType() : "";
	}

	/**
	 * Call this before sendFingerMessage. The category is sent to the push URL and also filters
	 * out users who turned that category off.
	 */
	public void setPushType(String pushType) {
		this.pushType = pushType;
	}

	/**
	 * 发送提醒
	 * @param receivers 接收人帐号，多个以逗号分隔
	 */
	public boolean sendNotify(String receivers, String title, String text) {
		// Only null and "" are rejected here; a string of spaces goes on to the server call.
		if (!getUsed() || receivers == null || "".equals(receivers)) {
			return false;
		}
		String type = getType();
		try {
			if ("bigant".equals(type)) {
				if (!isEmpty(ConfigReader.BIGANT_WEBSERVICES)) {
					return new SendMessageWeb().sendNotify(ConfigReader.BIGANT_WEBSERVICES, ConfigReader.BIGANT_SERVER, ConfigReader.BIGANT_PORT,
							ConfigReader.BIGANT_SENDERID, ConfigReader.BIGANT_PASSWORD, receivers, title, text);
				}
				return new SendMessage().sendNotify(ConfigReader.BIGANT_SERVER, ConfigReader.BIGANT_PORT,
						ConfigReader.BIGANT_SENDERID, ConfigReader.BIGANT_PASSWORD, receivers, title, text);
			} else if ("cocall".equals(type)) {
				return new CocallSendMessage().sendNotify(receivers, title, text);
			} else if ("elink".equals(type)) {
				// This branch uses no result from the call, so it reports true whenever the call
				// does not throw.
				new ELinkApi().sendNotify(ConfigReader.ELINK_SERVER, ConfigReader.ELINK_PORT, ConfigReader.ELINK_AREA, receivers, title, text);
				return true;
			} else if ("ucstar".equals(type)) {
				// The client returns a number, and any value above zero counts as success.
				return new ucStarSendMessage().sendNotify(ConfigReader.UCSTARSERVER_WEBSERVICESERVER, receivers, title, text) > 0;
			}
		} catch (Exception e) {
			logger.error("实时消息发送失败:" + type, e);
		}
		return false;
	}

	/**
	 * 发送提醒，subject（如邮件主题、提醒标题）放在内容之前
	 */
	public boolean sendNotify(String receivers, String title, String text, String subject) {
		// A blank subject leaves text alone. Otherwise subject and text are joined by one space:
		// subject "Meeting" with text "at 3" gives "Meeting at 3".
		return sendNotify(receivers, title, isEmpty(subject) ? text : subject + " " + text);
	}

	/**
	 * 发送带链接的提醒：点击后以 account 和临时密码 password 经 ReverseLogin!msLoginPage.action
	 * （RealtimeMsgLogin=modelName）登录并打开 toLink
	 */
	public boolean sendNotify(String receivers, String title, String text, String subject, String modelName,
			String account, String password, String toLink) {
		if (!getUsed() || receivers == null || "".equals(receivers)) {
			return false;
		}
		String type = getType();
		try {
			// account and password are URL-encoded, modelName goes in as is, and in toLink only
			// each & becomes %26. This keeps toLink's own parameters inside its value:
			// "a.jsp?x=1&y=2" becomes "a.jsp?x=1%26y=2". A null account, password or toLink
			// throws, which is logged and gives false.
			String url = new ConfigXMLReader().getAttribute("OAIP", "Server")
					+ "/defaultroot/ReverseLogin!msLoginPage.action?userName=" + URLEncoder.encode(account, "UTF-8")
					+ "&RealtimeMsgLogin=" + modelName + "&userPassword=" + URLEncoder.encode(password, "UTF-8")
					+ "&toLink=" + toLink.replaceAll("\\&", "%26");
			String content = isEmpty(subject) ? text : subject + " " + text;
			// With a web-service address set, bigant skips its URL call and falls through to the
			// plain send below, as elink does.
			if ("bigant".equals(type) && isEmpty(ConfigReader.BIGANT_WEBSERVICES)) {
				return new SendMessage().sendNotify_url(ConfigReader.BIGANT_SERVER, ConfigReader.BIGANT_PORT,
						ConfigReader.BIGANT_SENDERID, ConfigReader.BIGANT_PASSWORD, receivers, content, url);
			} else if ("cocall".equals(type)) {
				return new CocallSendMessage().sendNotify(receivers, title, content, url);
			} else if ("ucstar".equals(type)) {
				return new ucStarSendMessage().sendNotifyUrl(ConfigReader.UCSTARSERVER_WEBSERVICESERVER, receivers, content, url) > 0;
			}
			// The recursive call repeats the enabled and receiver checks and then picks the plain
			// client for the type.
			return sendNotify(receivers, title, content + " " + url);
		} catch (Exception e) {
			logger.error("实时消息发送失败:" + type, e);
		}
		return false;
	}

	/**
	 * 手机推送：推送给未按pushType关闭推送的帐号
	 */
	public boolean sendFingerMessage(String accounts, String title, String text) {
		// Push does not depend on the messaging switch; it needs only FINGER_USEPUSHURL equal to
		// "1" and a non-blank FINGER_PUSHURL.
		if (!"1".equals(ConfigReader.FINGER_USEPUSHURL) || isEmpty(ConfigReader.FINGER_PUSHURL)) {
			return false;
		}
		// The cache narrows the accounts to those who accept pushType; if none remain, nothing is
		// posted.
		String receivers = UserInfoCache.getInstance().getCanSendFingerByUserAccount(accounts, pushType);
		if (isEmpty(receivers)) {
			return false;
		}
		Map params = new HashMap();
		params.put("userAccounts", receivers);
		params.put("title", title);
		params.put("content", text);
		params.put("pushType", pushType);
		// The result of the post is not checked, so true means only that a request was made.
		new HttpUtil().postHttp(ConfigReader.FINGER_PUSHURL, params);
		return true;
	}

	/**
	 * 修改实时消息服务器上的用户密码（elink）
	 * @param md5Pwd 密码的MD5，为空时由password算出
	 */
	public boolean modifyPassword(String account, String password, String md5Pwd) {
		if (!getUsed() || !"elink".equals(getType())) {
			return false;
		}
		try {
			// The helper always receives a digest: a non-blank md5Pwd is passed as given,
			// otherwise the plain password is hashed here.
			String pwd = isEmpty(md5Pwd) ? new MD5().toMD5(password) : md5Pwd;
			return new ELinkApi().modPwd(ConfigReader.ELINK_SERVER, ConfigReader.ELINK_PORT, ConfigReader.ELINK_AREA, account, pwd);
		} catch (Exception e) {
			logger.error("实时消息修改密码失败", e);
		}
		return false;
	}

	/**
	 * 修改UcStar上的用户密码
	 */
	public boolean modifyUcStarPassword(String account, String password, String oldpassword) {
		if (!getUsed() || !"ucstar".equals(getType())) {
			return false;
		}
		// Unlike the other helper calls, this one is outside a try, so an unchecked exception from
		// the sync client reaches the caller.
		return new ucStarSync().modPwd(ConfigReader.UCSTARSERVER_WEBSERVICESERVER, account, password, oldpassword);
	}

	/**
	 * 用户是否已登录elink
	 */
	public boolean isLoginInElink(String accounts) {
		if (!getUsed() || !"elink".equals(getType())) {
			return false;
		}
		try {
			return new ELinkApi().isLogin(ConfigReader.ELINK_SERVER, ConfigReader.ELINK_PORT, ConfigReader.ELINK_AREA, accounts);
		} catch (Exception e) {
			logger.error("elink登录状态查询失败", e);
		}
		return false;
	}

	/**
	 * 全部组织和用户同步到实时消息服务器
	 */
	public boolean sync() {
		if (!getUsed()) {
			return false;
		}
		String type = getType();
		try {
			if ("rtx".equals(type)) {
				return new RTXSync().Sync();
			} else if ("bigant".equals(type)) {
				if (!isEmpty(ConfigReader.BIGANT_WEBSERVICES)) {
					return new SendMessageWeb().Sync(ConfigReader.BIGANT_WEBSERVICES, ConfigReader.BIGANT_SERVER);
				}
				return new SendMessage().Sync(ConfigReader.BIGANT_SERVER);
			} else if ("cocall".equals(type)) {
				return new CocallSendMessage().Sync();
			} else if ("elink".equals(type)) {
				return new ELinkApi().Sync(ConfigReader.ELINK_SERVER, ConfigReader.ELINK_PORT, ConfigReader.ELINK_AREA);
			} else if ("ucstar".equals(type)) {
				return new ucStarSync().Sync(ConfigReader.UCSTARSERVER_WEBSERVICESERVER);
			}
		} catch (Exception e) {
			logger.error("实时消息全部同步失败:" + type, e);
		}
		return false;
	}

	/**
	 * 增量同步：只同步给出的用户和组织（以逗号分隔的id，为空则不同步该项）
	 */
	public boolean syncPart(String users, String orgs) {
		if (!getUsed()) {
			return false;
		}
		String type = getType();
		// Null lists become "", so the length checks below treat them as nothing to sync.
		users = users == null ? "" : users;
		orgs = orgs == null ? "" : orgs;
		try {
			if ("rtx".equals(type)) {
				TransRTX trans = new TransRTX();
				// Departments go before users in every branch; with both lists empty, the rtx
				// branch still returns true.
				if (orgs.length() > 0) {
					trans.SyncDeps(orgs);
				}
				if (users.length() > 0) {
					trans.SyncUsers(users);
				}
				return true;
			} else if ("bigant".equals(type)) {
				if (!isEmpty(ConfigReader.BIGANT_WEBSERVICES)) {
					return new SendMessageWeb().syncPart(ConfigReader.BIGANT_WEBSERVICES, ConfigReader.BIGANT_SERVER, users, orgs);
				}
				return new SendMessage().syncPart(ConfigReader.BIGANT_SERVER, users, orgs);
			} else if ("cocall".equals(type)) {
				CocallSendMessage cocall = new CocallSendMessage();
				// The non-short-circuit & runs both syncs even when the first fails, and an empty
				// list counts as success. For example, orgs "" with a failed user sync gives true
				// & false, which is false.
				return (orgs.length() == 0 || cocall.SyncDept(orgs)) & (users.length() == 0 || cocall.SyncUser(users));
			} else if ("elink".equals(type)) {
				ELinkApi elink = new ELinkApi();
				return (orgs.length() == 0 || elink.SyncDept(ConfigReader.ELINK_SERVER, ConfigReader.ELINK_PORT, ConfigReader.ELINK_AREA, orgs))
						& (users.length() == 0 || elink.SyncUser(ConfigReader.ELINK_SERVER, ConfigReader.ELINK_PORT, ConfigReader.ELINK_AREA, users));
			} else if ("ucstar".equals(type)) {
				ucStarSync ucstar = new ucStarSync();
				return (orgs.length() == 0 || ucstar.SyncDept(ConfigReader.UCSTARSERVER_WEBSERVICESERVER, orgs))
						& (users.length() == 0 || ucstar.SyncUser(ConfigReader.UCSTARSERVER_WEBSERVICESERVER, users));
			}
		} catch (Exception e) {
			logger.error("实时消息增量同步失败:" + type, e);
		}
		return false;
	}

	/**
	 * 同步修改过的用户
	 */
	public boolean updateUser(String userId) {
		if (!getUsed()) {
			return false;
		}
		String type = getType();
		try {
			if ("cocall".equals(type)) {
				return new CocallSendMessage().updateUser(userId);
			} else if ("elink".equals(type)) {
				return new ELinkApi().updateUser(ConfigReader.ELINK_SERVER, ConfigReader.ELINK_PORT, ConfigReader.ELINK_AREA, userId);
			} else if ("ucstar".equals(type)) {
				return new ucStarSync().updateUser(ConfigReader.UCSTARSERVER_WEBSERVICESERVER, userId);
			}
			// rtx, bigant and unknown types fall back to syncPart with only this user; unknown
			// types still end as false there.
			return syncPart(userId, "");
		} catch (Exception e) {
			logger.error("实时消息用户同步失败:" + type, e);
		}
		return false;
	}

	/**
	 * 从实时消息服务器删除用户（rtx、bigant在全部同步时删除）
	 */
	public boolean deleteUser(String[] userIds) {
		if (!getUsed()) {
			return false;
		}
		String type = getType();
		try {
			if ("cocall".equals(type)) {
				return new CocallSendMessage().deleteUser(userIds);
			} else if ("elink".equals(type)) {
				boolean result = true;
				for (int i = 0; i < userIds.length; i++) {
					// Each user gets its own client call, and result comes after the call, so one
					// failure does not skip the rest. Once any deletion fails, result stays false.
					result = new ELinkApi().deleteUser(ConfigReader.ELINK_SERVER, ConfigReader.ELINK_PORT, ConfigReader.ELINK_AREA, userIds[i]) && result;
				}
				return result;
			} else if ("ucstar".equals(type)) {
				return new ucStarSync().deleteUser(ConfigReader.UCSTARSERVER_WEBSERVICESERVER, userIds);
			}
		} catch (Exception e) {
			logger.error("实时消息删除用户失败:" + type, e);
		}
		return false;
	}

	/**
	 * 同步修改过的组织
	 */
	public boolean updateDept(String orgId) {
		if (!getUsed()) {
			return false;
		}
		String type = getType();
		try {
			if ("cocall".equals(type)) {
				return new CocallSendMessage().updateDept(orgId);
			} else if ("elink".equals(type)) {
				return new ELinkApi().updateDept(ConfigReader.ELINK_SERVER, ConfigReader.ELINK_PORT, ConfigReader.ELINK_AREA, orgId);
			} else if ("ucstar".equals(type)) {
				return new ucStarSync().updateDept(ConfigReader.UCSTARSERVER_WEBSERVICESERVER, orgId);
			}
			// As in updateUser, any type without a branch here falls back to syncPart with only
			// this org.
			return syncPart("", orgId);
		} catch (Exception e) {
			logger.error("实时消息组织同步失败:" + type, e);
		}
		return false;
	}

	/**
	 * 从实时消息服务器删除组织（rtx、bigant在全部同步时删除）
	 */
	public boolean deleteDept(String[] orgIds) {
		if (!getUsed()) {
			return false;
		}
		String type = getType();
		try {
			if ("cocall".equals(type)) {
				return new CocallSendMessage().deleteDept(orgIds);
			} else if ("elink".equals(type)) {
				return new ELinkApi().deleteDept(ConfigReader.ELINK_SERVER, ConfigReader.ELINK_PORT, ConfigReader.ELINK_AREA, orgIds);
			} else if ("ucstar".equals(type)) {
				return new ucStarSync().deleteDept(ConfigReader.UCSTARSERVER_WEBSERVICESERVER, orgIds);
			}
		} catch (Exception e) {
			logger.error("实时消息删除组织失败:" + type, e);
		}
		return false;
	}

	/**
	 * Blank means null or only whitespace, so a config value of " " counts as unset.
	 */
	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
