/*
 * Builds lists for information screens from two sources: YiBo channel data read through
 * YiBoChannelBD, and published information queried with HQL on the Hibernate session.
 * getLastUpdateInfo and getInformationListMobile share list(), which differs between them only in
 * ordering and adds a reader-scope filter from ManagerBD. hql() binds positional parameters and
 * opens and closes the session for each query. Rows come back as Object[], or for the information
 * lists as lists nested one level deep.
 */
package com.cytenia.service.api.information;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.information.channelmanager.bd.YiBoChannelBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Information for the YiBo screens (service.http.InformationHttpService) and the WeChat
 * information listeners and menus (evo.weixin.module): YiBo channels and their messages, a
 * channel's sub-channels, and the published information a user may read.
 */
public class InformationService extends HibernateBase {
	private static Logger logger = Logger.getLogger(InformationService.class.getName());

	/** The YiBo channels of the first domain: {channelId (its information channel), name, number of messages}. */
	public List getYiBoInfoList() throws Exception {
		YiBoChannelBD bd = new YiBoChannelBD();
		List result = new ArrayList();
		// Each channel's message count costs a further getYiBoChannelMsgList call, so the listing
		// makes one extra call per channel.
		List channels = bd.getAllYiBoChannel("0");
		for (int i = 0; i < channels.size(); i++) {
			Object[] c = (Object[]) channels.get(i);
			result.add(new Object[] { c[4], c[1], String.valueOf(bd.getYiBoChannelMsgList(c[4].toString()).size()) });
		}
		return result;
	}

	/**
	 * The messages a YiBo channel plays (its information channel's published information, newest
	 * first, as many as it plays): {msgId, msgType (information type), title, date, author,
	 * content, videoUrl, imgUrl}, the last two the first video and image attachment under
	 * /upload/information/.
	 */
	public List getYiBoInfoMsgList(String channelId) throws Exception {
		YiBoChannelBD bd = new YiBoChannelBD();
		List result = new ArrayList();
		List infos = bd.getYiBoChannelMsgList(channelId);
		for (int i = 0; i < infos.size(); i++) {
			Object[] info = (Object[]) infos.get(i);
			String video = "";
			String image = "";
			// Attachments are scanned in their returned order, and only the first image and the
			// first video found are kept.
			List files = bd.getMsgAppend(info[0].toString());
			for (int j = 0; j < files.size(); j++) {
				Object[] f = (Object[]) files.get(j);
				String url = "/upload/information/" + f[3];
				// Kind 1 marks an image. Otherwise the lowercased extension is looked up as a
				// substring of the comma-separated video list, so "MP4" becomes "mp4" and matches.
				if (f[0] != null && ((Integer) f[0]).intValue() == 1) {
					image = "".equals(image) ? url : image;
				} else if (f[1] != null && "mp4,flv,avi,wmv,mov,rmvb,3gp".indexOf(f[1].toString().toLowerCase()) >= 0) {
					video = "".equals(video) ? url : video;
				}
			}
			// Columns are reordered to the documented order, with the information type from
			// info[5] placed second.
			result.add(new Object[] { info[0], info[5], info[1], info[2], info[3], info[4], video, image });
		}
		return result;
	}

	/** The sub-channels of a channel: {channelId, channelName}, in channel order. */
	public List getChildChannelIdByChannelId(String channelId) {
		// A non-numeric channelId throws NumberFormatException before the query runs; query
		// failures give an empty list.
		return hql("select aaa.channelId, aaa.channelName from com.cytenia.ezoffice.information.channelmanager.po.InformationChannelPO aaa"
				+ " where aaa.channelParentId = ? order by aaa.channelIdString", new Object[] { Long.valueOf(channelId) });
	}

	/**
	 * The channel a WeChat app answers for. No file keeps an app's channel, so every app answers
	 * for all channels: "0".
	 */
	public String getChannelIdByAppId(String appId) {
		return "0";
	}

	/** As getInformationListMobile, the most recently changed first. */
	public List getLastUpdateInfo(String[] questr) {
		// Information that was never modified sorts by its issue time.
		return list(questr, "coalesce(aaa.informationModifyTime, aaa.informationIssueTime) desc");
	}

	/**
	 * The published information the user (questr[1], org questr[2], orgIdString questr[3]) may
	 * read, in channel questr[21] ("0" or "" for all) with questr[17] in its title, newest first:
	 * a list of one list of rows, each {0 id, 1 title, 2 issue time, 3 issuer, 4 channelId, 5
	 * channelName, 6 kits, 7 modify time, 8 author, 9 information type}.
	 */
	public List getInformationListMobile(String[] questr) {
		return list(questr, "aaa.informationIssueTime desc");
	}

	private List list(String[] questr, String order) {
		// questr must have at least four items. The scope fragment is built from the user, org and
		// orgIdString items and the channel's three reader columns.
		String scope = new ManagerBD().getScopeFinalWhere(questr[1], questr[2], questr[3], "bbb.channelReader", "bbb.channelReaderOrg",
				"bbb.channelReaderGroup");
		List values = new ArrayList();
		// Information with status 0 is listed when its channel names no reader, reader org or
		// reader group at all, or when it matches the scope.
		String where = " where aaa.informationStatus = 0 and ((coalesce(bbb.channelReader, '') = '' and coalesce(bbb.channelReaderOrg, '') = ''"
				+ " and coalesce(bbb.channelReaderGroup, '') = '') or (" + scope + "))";
		// The channel and title items are optional, so shorter arrays are accepted; a channel of
		// "0" or "" means all channels.
		String channelId = questr.length > 21 ? questr[21] : "";
		if (channelId != null && !"".equals(channelId) && !"0".equals(channelId)) {
			where += " and bbb.channelId = ?";
			// The channel is bound as a Long, so hql() uses setLong for it.
			values.add(Long.valueOf(channelId));
		}
		if (questr.length > 17 && questr[17] != null && !"".equals(questr[17])) {
			where += " and aaa.informationTitle like ?";
			values.add("%" + questr[17] + "%");
		}
		List rows = hql("select aaa.informationId, aaa.informationTitle, aaa.informationIssueTime, aaa.informationIssuer, bbb.channelId,"
				+ " bbb.channelName, aaa.informationKits, aaa.informationModifyTime, aaa.informationAuthor, aaa.informationType"
				+ " from com.cytenia.ezoffice.information.infomanager.po.InformationPO aaa join aaa.informationChannel bbb" + where
				+ " order by " + order, values.toArray());
		List infoList = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			// Object[] rows become lists, and these are wrapped in a single outer list.
			infoList.add(new ArrayList(Arrays.asList((Object[]) rows.get(i))));
		}
		List result = new ArrayList();
		result.add(infoList);
		return result;
	}

	private List hql(String hql, Object[] values) {
		try {
			begin();
			net.sf.hibernate.Query query = session.createQuery(hql);
			for (int i = 0; i < values.length; i++) {
				// Parameters bind by position in array order. A null value fails here, and the
				// method then returns an empty list.
				if (values[i] instanceof Long) {
					query.setLong(i, ((Long) values[i]).longValue());
				} else {
					query.setString(i, values[i].toString());
				}
			}
			return query.list();
		} catch (Exception e) {
			// Only the message is logged, without the stack trace.
			logger.error("InformationService error:" + e.getMessage());
			return new ArrayList();
		} finally {
			try {
				// Close errors are ignored, and the shared session and transaction fields are
				// cleared on every path.
				session.close();
			} catch (Exception e) {
			}
			session = null;
			transaction = null;
		}
	}
}
