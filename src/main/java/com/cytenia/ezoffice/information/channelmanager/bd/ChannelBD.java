/*
 * Reads and writes information channels and user-defined channels through Hibernate. Database work
 * opens a session with begin() and closes it with closeSession() in finally; failures are logged
 * and turned into a fallback such as an empty list, null, -1, "0" or false. add and modifyByArray
 * share the tree placement: siblings lists the channels under the same parent, placeCode picks a
 * sort code between neighbours, and place builds channelIdString and channelLevel from the parent.
 * modifyByArray then rewrites the prefix and level of every descendant, and setProcess keeps the
 * flow link as a ChannelProcessPO keyed by the channel id.
 */
package com.cytenia.ezoffice.information.channelmanager.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.customize.customermenu.bd.CustomerMenuDB;
import com.cytenia.ezoffice.information.channelmanager.ejb.ChannelEJBBean;
import com.cytenia.ezoffice.information.channelmanager.po.ChannelProcessPO;
import com.cytenia.ezoffice.information.channelmanager.po.InformationChannelPO;
import com.cytenia.ezoffice.information.channelmanager.po.UserChannelPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

/**
 * Information channels and user-defined channels. A channel stands in a tree: channelIdString is
 * its parent's followed by "_" + its six-digit sort code + "$" + its id + "$", so ordering by it
 * lists parents before their children and siblings by their codes; channelLevel counts from 1 at
 * the top (channelParentId 0). ISO channels are those with afficheChannelStatus "2", the
 * information's own have it "0" (or none).
 */
public class ChannelBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(ChannelBD.class.getName());

	/**
	 * The entity name spliced into the HQL built here.
	 */
	private static final String CHANNEL = InformationChannelPO.class.getName();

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
				// Several menus may match; the lowest id is taken.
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
			// The flush makes the insert happen inside the try, so a failing insert is logged and
			// gives -1.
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
			// A non-numeric id fails in Long.valueOf and gives null after logging.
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
			// The loaded object is changed in place and the flush writes it without an update
			// call; columns not set here keep their stored values.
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
		// When getUserChannel fails and returns null, the name is "".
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
			// The custom menus are removed only after the channel row has been deleted and
			// flushed.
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
			// A new ChannelEJBBean serves each call; its query uses alias aaa, which the condition
			// must use too.
			return new ChannelEJBBean().getCanIssue_new(condition, userId);
		} catch (Exception e) {
			logger.error("getCanIssue error:" + e.getMessage());
			return null;
		}
	}

	/** As getCanIssue, among the ISO channels (afficheChannelStatus 2, as ISOChannelAction saves them). */
	public List getIsoCanIssue(String condition, String userId) {
		// The caller's condition is wrapped in parentheses so an or inside it cannot bypass the
		// ISO test: "a or b" becomes "(a or b) and aaa.afficheChannelStatus = '2'".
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
			// The condition is added only when given, in parentheses; a non-numeric domainId
			// throws in parseLong and gives the empty list.
			List list = session.createQuery("select aaa.channelId, aaa.channelName, aaa.channelName, aaa.channelType, aaa.userDefine"
					+ " from com.cytenia.ezoffice.information.channelmanager.po.InformationChannelPO aaa where aaa.domainId = :domainId"
					+ (condition == null || "".equals(condition) ? "" : " and (" + condition + ")")
					+ " order by aaa.userDefine, aaa.channelType, aaa.channelIdString").setLong("domainId", Long.parseLong(domainId)).list();
			for (int i = 0; i < list.size(); i++) {
				Object[] row = (Object[]) list.get(i);
				// Only channelType and userDefine get "0" for null, changed in place in the
				// returned rows.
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
			// get rather than load, so a missing id gives null instead of a proxy.
			return (InformationChannelPO) session.get(InformationChannelPO.class, Long.valueOf(channelId));
		} catch (Exception e) {
			logger.error("loadChannel error:" + e.getMessage());
			return null;
		} finally {
			closeSession();
		}
	}

	/** The information channels of a kind (channelType) and domain: rows of channelId, channelName, channelParentId, channelLevel, in tree order. */
	public List getAllChannel(String channelType, String domainId) {
		// Status "0" selects the channels whose afficheChannelStatus is null or '0'.
		return getAllChannel_ByType(channelType, domainId, "0");
	}

	/** As getAllChannel, among the ISO channels when status is "2". */
	public List getAllChannel_ByType(String channelType, String domainId, String status) {
		// channelType must parse as an Integer and domainId as a Long; both are parsed before
		// find, so a bad value throws to the caller.
		return find("select aaa.channelId, aaa.channelName, aaa.channelParentId, aaa.channelLevel from " + CHANNEL
				+ " aaa where aaa.channelType = ? and aaa.domainId = ? and " + status(status) + " order by aaa.channelIdString",
				new Object[] { Integer.valueOf(channelType), Long.valueOf(domainId) });
	}

	/** The channels right under a parent (0: the top) among which a channel is placed: rows of channelId, channelName, in order. */
	public List getChannelByParent(String channelParentId, String channelType, String userDefine, String status) {
		// No domain condition is applied here, unlike in siblings(); userDefine chooses between
		// user-defined channels and the rest.
		return find("select aaa.channelId, aaa.channelName from " + CHANNEL + " aaa where aaa.channelParentId = ? and aaa.channelType = ? and "
				+ status(status) + userDefine(userDefine) + " order by aaa.channelIdString",
				new Object[] { Long.valueOf(channelParentId), Integer.valueOf(channelType) });
	}

	/**
	 * Where a channel stands among its siblings: {"1", the one before it} or, when it is the
	 * first, {"0", the one after it}; {"", ""} when it stands alone.
	 */
	public String[] getNewSortChannel(String channelId, String channelType, String status) {
		String[] result = { "", "" };
		try {
			begin();
			InformationChannelPO po = (InformationChannelPO) session.get(InformationChannelPO.class, Long.valueOf(channelId));
			// A missing channel yields no siblings, so the loop never touches po and {"", ""} is
			// returned.
			List siblings = po == null ? new ArrayList() : siblings(po);
			for (int i = 0; i < siblings.size(); i++) {
				Object[] row = (Object[]) siblings.get(i);
				// Siblings come sorted and share the parent prefix, so the compare comes down to
				// the six-digit code: with siblings at 100000 and 300000 and this one at 200000,
				// the result is {"1", first}; at 050000 it is {"0", first}.
				if (row[1] != null && row[1].toString().compareTo(po.getChannelIdString()) < 0) {
					result[0] = "1";
					result[1] = row[0].toString();
				} else if (result[1].equals("")) {
					result[0] = "0";
					result[1] = row[0].toString();
				}
			}
		} catch (Exception e) {
			logger.error("getNewSortChannel error:" + e.getMessage());
		} finally {
			closeSession();
		}
		return result;
	}

	/**
	 * Saves a new channel under its parent, before ("up") or after the sibling channelOrderId, or
	 * last when that is "-1", with the flow processId when one is given; its id, or -1.
	 */
	public Long add(InformationChannelPO channel, String channelOrderId, String sort, String processId) {
		try {
			begin();
			// A new top channel gets parent 0 before siblings() binds it, since a null parent
			// would throw there.
			if (channel.getChannelParentId() == null) {
				channel.setChannelParentId(new Long(0));
			}
			// The code is chosen before save, while the channel has no id; siblings() binds -1 for
			// it and so excludes no sibling.
			int code = placeCode(siblings(channel), channelOrderId, sort);
			// save comes before place because channelIdString ends with the generated id; the
			// flush then writes the string set after save.
			Long id = (Long) session.save(channel);
			place(channel, code);
			// A flow is linked only when processId is all digits.
			setProcess(id, processId);
			session.flush();
			return id;
		} catch (Exception e) {
			logger.error("add error:" + e.getMessage(), e);
			return new Long(-1);
		} finally {
			closeSession();
		}
	}

	/**
	 * Saves a changed channel from the array its screens fill: 0 channelId, 1 name, 2 channelType,
	 * 3 parent, 4 needCheckup, 5-7 issuers (users, groups, orgs), 8-10 readers (users, groups,
	 * orgs), 11 issuer names, 12 reader names, 13 showType, 14 onDesktop, 15 isRollOnDesktop,
	 * 18 onDepaDesk, 21 includeChild, 22-25 managers (users, orgs, groups, names),
	 * 26 afficheChannelStatus, 27 processId, 28 needCheckupForModi, 29 remindType, 30-33 printers
	 * (names, users, orgs, groups), 34 printNum, 35-38 downloaders (names, users, orgs, groups),
	 * 39 downLoadNum, 40 deleteCtrl, 41-44 privilegers (names, users, orgs, groups),
	 * 45 newInfoDeadLine (16, 17, 19, 20 are the page's own). A number left empty stays as it was.
	 * With a sibling chosen (channelOrderId) or a new parent the channel moves, its sub-channels
	 * with it.
	 */
	public void modifyByArray(String[] para, String channelOrderId, String sort) {
		try {
			begin();
			// load is used, so an unknown id fails at first access; the error is logged and
			// nothing is flushed.
			InformationChannelPO po = (InformationChannelPO) session.load(InformationChannelPO.class, Long.valueOf(para[0]));
			// The old string, level and parent are kept before any setter runs, because the move
			// below needs them to find and shift the descendants.
			String oldIdString = po.getChannelIdString();
			Integer oldLevel = po.getChannelLevel();
			Long oldParent = po.getChannelParentId();
			po.setChannelName(para[1]);
			// number() keeps the stored value for anything not an integer, e.g. "" or null, while
			// "-3" is taken.
			po.setChannelType(number(para[2], po.getChannelType()));
			// The parent is kept unless para[3] is all digits; "0" moves the channel to the top.
			po.setChannelParentId(para[3] == null || !para[3].matches("\\d+") ? oldParent : Long.valueOf(para[3]));
			po.setChannelNeedCheckup(number(para[4], po.getChannelNeedCheckup()));
			// String fields are copied as given, so a null or empty entry clears the stored value.
			po.setChannelIssuer(para[5]);
			po.setChannelIssuerGroup(para[6]);
			po.setChannelIssuerOrg(para[7]);
			po.setChannelReader(para[8]);
			po.setChannelReaderGroup(para[9]);
			po.setChannelReaderOrg(para[10]);
			po.setChannelIssuerName(para[11]);
			po.setChannelReaderName(para[12]);
			po.setChannelShowType(number(para[13], po.getChannelShowType()));
			po.setOnDesktop(number(para[14], po.getOnDesktop()));
			po.setIsRollOnDesktop(number(para[15], po.getIsRollOnDesktop()));
			po.setOnDepaDesk(number(para[18], po.getOnDepaDesk()));
			po.setIncludeChild(number(para[21], po.getIncludeChild()));
			po.setChannelManager(para[22]);
			po.setChannelManagerOrg(para[23]);
			po.setChannelManagerGroup(para[24]);
			po.setChannelManagerName(para[25]);
			po.setAfficheChannelStatus(para[26]);
			po.setChannelNeedCheckupForModi(number(para[28], po.getChannelNeedCheckupForModi()));
			po.setRemindType(para[29]);
			po.setChannelPrinterName(para[30]);
			po.setChannelPrinter(para[31]);
			po.setChannelPrinterOrg(para[32]);
			po.setChannelPrinterGroup(para[33]);
			po.setPrintNum(para[34]);
			po.setChannelDownLoaderName(para[35]);
			po.setChannelDownLoader(para[36]);
			po.setChannelDownLoaderOrg(para[37]);
			po.setChannelDownLoaderGroup(para[38]);
			po.setDownLoadNum(para[39]);
			// Entries 40 to 45 are applied only when the array reaches index 45; a shorter array
			// leaves those fields as stored.
			if (para.length > 45) {
				po.setDeleteCtrl(para[40]);
				po.setChannelPrivilegerName(para[41]);
				po.setChannelPrivileger(para[42]);
				po.setChannelPrivilegerOrg(para[43]);
				po.setChannelPrivilegerGroup(para[44]);
				po.setNewInfoDeadLine(number(para[45], po.getNewInfoDeadLine()));
			}
			// The channel moves when a sibling is chosen or the parent changed; with "-1" and the
			// same parent its string and level stay, whatever sort says.
			if (!"-1".equals(channelOrderId) || !po.getChannelParentId().equals(oldParent)) {
				// siblings() now sees the new parent and excludes the channel itself, so the code
				// is picked among its new neighbours.
				place(po, placeCode(siblings(po), channelOrderId, sort));
				// Moving from level 2 to the top gives 1 - 2 = -1, added to every descendant; a
				// stored null level counts as 1.
				int levelShift = po.getChannelLevel().intValue() - (oldLevel == null ? 1 : oldLevel.intValue());
				// The old string ends with "$id$", so the rows whose string starts with it are the
				// descendants; the channel itself is excluded by id.
				List children = session.find("from " + CHANNEL + " aaa where aaa.channelIdString like ? and aaa.channelId <> ?",
						new Object[] { oldIdString + "%", po.getChannelId() }, new net.sf.hibernate.type.Type[] { net.sf.hibernate.Hibernate.STRING,
								net.sf.hibernate.Hibernate.LONG });
				for (int i = 0; i < children.size(); i++) {
					InformationChannelPO child = (InformationChannelPO) children.get(i);
					// Each descendant keeps its tail after the old prefix: "_500000$3$_250000$9$"
					// under old prefix "_500000$3$", now "_100000$7$_500000$3$", becomes
					// "_100000$7$_500000$3$_250000$9$".
					child.setChannelIdString(po.getChannelIdString() + child.getChannelIdString().substring(oldIdString.length()));
					child.setChannelLevel(new Integer(child.getChannelLevel().intValue() + levelShift));
				}
			}
			// para[27] holds the flow; an empty or non-numeric value removes the channel's link.
			setProcess(po.getChannelId(), para[27]);
			// One flush writes the channel, its moved descendants and the flow link together.
			session.flush();
		} catch (Exception e) {
			logger.error("modifyByArray error:" + e.getMessage(), e);
		} finally {
			closeSession();
		}
	}

	/** "1" when another information channel under the parent, of the kind and user-definedness, has the name; else "0". */
	public String judgeChannelName(String channelParentId, String channelId, String channelName, String channelType, String userDefine) {
		// A channelType that is not an integer is compared as 0, and only non-ISO channels of the
		// given user-definedness count.
		return nameTaken(" and aaa.channelType = " + number(channelType, new Integer(0)) + " and " + status("0") + userDefine(userDefine),
				channelParentId, channelId, channelName);
	}

	/** "1" when another ISO channel under the parent has the name; else "0". */
	public String judgeISOChannelName(String channelParentId, String channelId, String channelName) {
		return nameTaken(" and " + status("2"), channelParentId, channelId, channelName);
	}

	/** The flow chosen for the channel; null when none is. */
	public Long getChannelProcessId(String channelId) {
		try {
			begin();
			// get on the channel id gives null when no flow was linked.
			ChannelProcessPO po = (ChannelProcessPO) session.get(ChannelProcessPO.class, Long.valueOf(channelId));
			return po == null ? null : po.getProcessId();
		} catch (Exception e) {
			logger.error("getChannelProcessId error:" + e.getMessage());
			return null;
		} finally {
			closeSession();
		}
	}

	/**
	 * Whether the user may maintain the channel: he made it, or it was made in the scope of his
	 * channel maintenance right (01*02*01).
	 */
	public boolean canVindicateChannel(String userId, String orgId, String channelId) {
		// ManagerBD builds the scope condition on aaa.createdOrg and aaa.createdEmp; it goes in
		// parentheses, or-ed with the creator test.
		String rightWhere = new ManagerBD().getRightFinalWhere(userId, orgId, "01*02*01", "aaa.createdOrg", "aaa.createdEmp");
		// Both ids are parsed before find, so a non-numeric userId or channelId throws to the
		// caller.
		return !find("select aaa.channelId from " + CHANNEL + " aaa where aaa.channelId = ? and (aaa.createdEmp = ? or (" + rightWhere + "))",
				new Object[] { Long.valueOf(channelId), Long.valueOf(userId) }).isEmpty();
	}

	/** The channel as a row of channelName, channelType, channelParentId (one element; none when it is gone). */
	public List getSingleChannel(String channelId) {
		return find("select aaa.channelName, aaa.channelType, aaa.channelParentId from " + CHANNEL + " aaa where aaa.channelId = ?",
				new Object[] { Long.valueOf(channelId) });
	}

	/**
	 * Deletes the channel with its sub-channels, their information and the information's
	 * attachment rows, and gives the saved names of those attachments (files under "information"
	 * for the caller to remove). moduleId is the flow module of the channel's information (4, or
	 * 50 for ISO); the flows themselves are not touched here.
	 */
	public Object[] getAccessory(String channelId, String moduleId) {
		List names = new ArrayList();
		try {
			begin();
			InformationChannelPO po = (InformationChannelPO) session.get(InformationChannelPO.class, Long.valueOf(channelId));
			// An unknown channel deletes nothing and gives an empty array.
			if (po == null) {
				return new Object[0];
			}
			// The channel is matched by id and its descendants by its id string followed by at
			// least one more character.
			List channels = session.find("from " + CHANNEL + " aaa where aaa.channelId = ? or aaa.channelIdString like ?", new Object[] {
					po.getChannelId(), po.getChannelIdString() + "_%" }, new net.sf.hibernate.type.Type[] { net.sf.hibernate.Hibernate.LONG,
					net.sf.hibernate.Hibernate.STRING });
			String accessory = "com.cytenia.ezoffice.information.infomanager.po.InformationAccessoryPO";
			String information = "com.cytenia.ezoffice.information.infomanager.po.InformationPO";
			for (Iterator it = channels.iterator(); it.hasNext();) {
				InformationChannelPO channel = (InformationChannelPO) it.next();
				// Attachment names are collected before their rows go; removing the files is left
				// to the caller.
				names.addAll(session.find("select acc.accessorySaveName from " + accessory + " acc where acc.information.informationChannel.channelId = ?",
						channel.getChannelId(), net.sf.hibernate.Hibernate.LONG));
				// Attachments are deleted before information and information before the channel,
				// so each level goes before the rows it points to.
				session.delete("from " + accessory + " acc where acc.information.informationChannel.channelId = ?", channel.getChannelId(),
						net.sf.hibernate.Hibernate.LONG);
				session.delete("from " + information + " info where info.informationChannel.channelId = ?", channel.getChannelId(),
						net.sf.hibernate.Hibernate.LONG);
				// The flow link shares the channel's id and is removed with it.
				Object process = session.get(ChannelProcessPO.class, channel.getChannelId());
				if (process != null) {
					session.delete(process);
				}
				session.delete(channel);
			}
			session.flush();
		} catch (Exception e) {
			logger.error("getAccessory error:" + e.getMessage(), e);
			// On any failure the list is emptied, so the caller gets no file names.
			names.clear();
		} finally {
			closeSession();
		}
		// Null save names are dropped, so every returned entry is a name.
		names.removeAll(java.util.Collections.singleton(null));
		return names.toArray();
	}

	/**
	 * The sent documents (GOV_DOCUMENTSENDFILE ids) that stand published as information of the
	 * channel or its sub-channels: those marked published (sendFile_infoStatus 1) whose number
	 * (documentSendFile_byteNumber) an information of those channels carries as its documentNo.
	 */
	public List getFromGOVByChannelId(String channelId) {
		// Both parameters are the channel id: the first matches the channel, the second feeds the
		// subquery that gives its id string plus "_%" for the sub-channels.
		return sql("select distinct d.documentsendfile_id from GOV_DOCUMENTSENDFILE d, oa_information i, oa_informationchannel c"
				+ " where d.sendfile_infostatus = '1' and d.documentsendfile_bytenumber = i.documentno and i.channel_id = c.channel_id"
				+ " and (c.channel_id = ? or c.channelidstring like (select concat(p.channelidstring, '_%') from oa_informationchannel p where p.channel_id = ?))",
				new Object[] { Long.valueOf(channelId), Long.valueOf(channelId) });
	}

	/** Gives every information of the channel the channel's readers as its own (names, people, organisations, groups). */
	public void updateInfomationReader(String channelId, String readerName, String reader, String readerOrg, String readerGroup) {
		try {
			begin();
			// Plain JDBC on the session's connection updates every information row of this channel
			// in one statement without loading them; sub-channels are not included.
			java.sql.PreparedStatement pstmt = session.connection().prepareStatement("update oa_information set informationreadername = ?,"
					+ " informationreader = ?, informationreaderorg = ?, informationreadergroup = ? where channel_id = ?");
			pstmt.setString(1, readerName);
			pstmt.setString(2, reader);
			pstmt.setString(3, readerOrg);
			pstmt.setString(4, readerGroup);
			pstmt.setLong(5, Long.parseLong(channelId));
			pstmt.executeUpdate();
			pstmt.close();
		} catch (Exception e) {
			logger.error("updateInfomationReader error:" + e.getMessage(), e);
		} finally {
			closeSession();
		}
	}

	/** The BPM pool's process (EZ_BPMPOOL_PROCESS id) of a legacy workflow process; null when the pool has none. */
	public String getOldProcessId(String processId) {
		// When several rows share the old process id, the first one returned is taken.
		List list = find("select aaa.poolProcessId from com.cytenia.ezoffice.bpm.po.BPMProcessPO aaa where aaa.poolOldProcessId = ?",
				new Object[] { Long.valueOf(processId) });
		return list.isEmpty() ? null : list.get(0).toString();
	}

	/** The BPM pool's process (EZ_BPMPOOL_PROCESS id) of an EzFlow process key; null when the pool has none. */
	public String getNewProcessId(String processKey) {
		List list = find("select aaa.poolProcessId from com.cytenia.ezoffice.bpm.po.BPMProcessPO aaa where aaa.poolEzFlowProcessKey = ?",
				new Object[] { processKey });
		return list.isEmpty() ? null : list.get(0).toString();
	}

	/** "1" when an information channel takes the pool's process as its flow, so it may not be deleted; else "0". */
	public String judgeProcessDelete(String poolProcessId) {
		// Any flow link to the pool process blocks deletion; a non-numeric id throws before the
		// query.
		return find("select aaa.channelId from " + ChannelProcessPO.class.getName() + " aaa where aaa.processId = ?",
				new Object[] { Long.valueOf(poolProcessId) }).isEmpty() ? "0" : "1";
	}

	// ---------------------------------------------------------------- helpers

	/** The condition on alias aaa for the ISO channels (status "2") or the information's own. */
	private static String status(String status) {
		// Any value but "2", null included, selects the channels whose status is null or '0'.
		return "2".equals(status) ? "aaa.afficheChannelStatus = '2'" : "(aaa.afficheChannelStatus is null or aaa.afficheChannelStatus = '0')";
	}

	private static String userDefine(String userDefine) {
		// Any value but "1" selects userDefine null or not '1'; both forms start with " and" so
		// they can be appended.
		return "1".equals(userDefine) ? " and aaa.userDefine = '1'" : " and (aaa.userDefine is null or aaa.userDefine <> '1')";
	}

	private static Integer number(String value, Integer otherwise) {
		// Takes an optional minus and digits only: "12" gives 12, while "1.5" or "" give
		// otherwise; digits beyond int range throw.
		return value != null && value.matches("-?\\d+") ? Integer.valueOf(value) : otherwise;
	}

	/** The sort code in the last part of a channelIdString ("..._500000$12$"). */
	private static int code(Object idString) {
		String s = idString == null ? "" : idString.toString();
		int u = s.lastIndexOf('_');
		int d = u < 0 ? -1 : s.indexOf('$', u);
		// The text between the last '_' and the next '$': "_500000$3$_250000$9$" gives 250000; no
		// '_', no '$' after it, or non-digits give 0.
		return d < 0 || !s.substring(u + 1, d).matches("\\d+") ? 0 : Integer.parseInt(s.substring(u + 1, d));
	}

	/**
	 * The sort code of a channel among its siblings (rows of channelId, channelIdString, in
	 * order): right before ("up") or after the sibling channelOrderId, or after the last one.
	 */
	private static int placeCode(List siblings, String channelOrderId, String sort) {
		int at = -1;
		for (int i = 0; i < siblings.size(); i++) {
			// Compared as strings, so channelOrderId must be the exact id text.
			if (((Object[]) siblings.get(i))[0].toString().equals(channelOrderId)) {
				at = i;
			}
		}
		// No match, "-1" included, means after the last sibling; with no siblings at all the
		// channel gets 500000.
		if (at < 0) {
			if (siblings.isEmpty()) {
				return 500000;
			}
			at = siblings.size() - 1;
			sort = "down";
		}
		int chosen = code(((Object[]) siblings.get(at))[1]);
		if ("up".equals(sort)) {
			// Before the first sibling: 10000 less but not below half, so 500000 gives 490000 and
			// 8000 gives 4000; otherwise the midpoint, so 300000 between 200000 and 400000.
			return at == 0 ? Math.max(chosen - 10000, chosen / 2) : (code(((Object[]) siblings.get(at - 1))[1]) + chosen) / 2;
		}
		// After the last sibling: 10000 more but no further than halfway to 1000000, so 500000
		// gives 510000 and 990000 gives 995000, keeping six digits; otherwise the midpoint with
		// the next sibling.
		return at == siblings.size() - 1 ? Math.min(chosen + 10000, (chosen + 1000000) / 2)
				: (chosen + code(((Object[]) siblings.get(at + 1))[1])) / 2;
	}

	/** The other channels under the same parent, of the same kind, domain and user-definedness: rows of channelId, channelIdString. */
	private List siblings(InformationChannelPO po) throws Exception {
		// Uses the session its caller has already begun and neither opens nor closes one.
		Query query = session.createQuery("select aaa.channelId, aaa.channelIdString from " + CHANNEL
				+ " aaa where aaa.channelParentId = :parent and aaa.channelType = :type and aaa.domainId = :domain and aaa.channelId <> :id and "
				+ status(po.getAfficheChannelStatus()) + userDefine(po.getUserDefine()) + " order by aaa.channelIdString");
		// The parent must be set, or this line throws; add and modifyByArray make sure it is.
		query.setLong("parent", po.getChannelParentId().longValue());
		// Null type, domain and id are bound as 0, 0 and -1, so an unsaved channel excludes no
		// sibling.
		query.setInteger("type", po.getChannelType() == null ? 0 : po.getChannelType().intValue());
		query.setLong("domain", po.getDomainId() == null ? 0 : po.getDomainId().longValue());
		query.setLong("id", po.getChannelId() == null ? -1 : po.getChannelId().longValue());
		return query.list();
	}

	/** Sets the channel's channelIdString and channelLevel under its parent with the sort code. */
	private void place(InformationChannelPO po, int code) throws Exception {
		// Parent 0 means the top: the string starts empty and the level is 1.
		InformationChannelPO parent = po.getChannelParentId().longValue() == 0 ? null
				: (InformationChannelPO) session.get(InformationChannelPO.class, po.getChannelParentId());
		// Parent "_500000$3$", code 250000 and id 9 give "_500000$3$_250000$9$"; the six-digit
		// padding keeps string order the same as code order.
		po.setChannelIdString((parent == null ? "" : parent.getChannelIdString()) + "_" + new java.text.DecimalFormat("000000").format(code) + "$"
				+ po.getChannelId() + "$");
		// A parent with a null level makes its child level 1.
		po.setChannelLevel(new Integer(parent == null || parent.getChannelLevel() == null ? 1 : parent.getChannelLevel().intValue() + 1));
	}

	/** Keeps the flow chosen for the channel; an empty processId clears it. */
	private void setProcess(Long channelId, String processId) throws Exception {
		ChannelProcessPO po = (ChannelProcessPO) session.get(ChannelProcessPO.class, channelId);
		boolean chosen = processId != null && processId.matches("\\d+");
		// A link with no valid id is deleted, a link with a valid id is changed, and with no link
		// a valid id creates one keyed by the channel id.
		if (po != null && !chosen) {
			session.delete(po);
		} else if (po != null) {
			po.setProcessId(Long.valueOf(processId));
		} else if (chosen) {
			po = new ChannelProcessPO();
			po.setChannelId(channelId);
			po.setProcessId(Long.valueOf(processId));
			session.save(po);
		}
	}

	private String nameTaken(String condition, String channelParentId, String channelId, String channelName) {
		// When channelId is numeric the channel itself is excluded, so keeping its own name is no
		// clash; a new channel excludes nothing.
		boolean other = channelId != null && channelId.matches("\\d+");
		// A missing or non-numeric parent counts as the top, 0.
		Long parent = channelParentId != null && channelParentId.matches("\\d+") ? Long.valueOf(channelParentId) : new Long(0);
		List list = find("select aaa.channelId from " + CHANNEL + " aaa where aaa.channelName = ? and aaa.channelParentId = ?" + condition
				+ (other ? " and aaa.channelId <> ?" : ""), other ? new Object[] { channelName, parent, Long.valueOf(channelId) }
				: new Object[] { channelName, parent });
		return list.isEmpty() ? "0" : "1";
	}

	private List find(String hql, Object[] values) {
		try {
			begin();
			Query query = session.createQuery(hql);
			// Values are bound by position in order, and a failure gives an empty list, so the
			// callers cannot tell no rows from an error.
			for (int i = 0; i < values.length; i++) {
				query.setParameter(i, values[i]);
			}
			return query.list();
		} catch (Exception e) {
			logger.error(hql + ": " + e.getMessage(), e);
			return new ArrayList();
		} finally {
			closeSession();
		}
	}

	private List sql(String sql, Object[] values) {
		List result = new ArrayList();
		try {
			begin();
			java.sql.PreparedStatement pstmt = session.connection().prepareStatement(sql);
			for (int i = 0; i < values.length; i++) {
				pstmt.setObject(i + 1, values[i]);
			}
			java.sql.ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				// Only the first column is read, as a string; after a failure the rows read so far
				// are returned.
				result.add(rs.getString(1));
			}
			rs.close();
			pstmt.close();
		} catch (Exception e) {
			logger.error(sql + ": " + e.getMessage(), e);
		} finally {
			closeSession();
		}
		return result;
	}
}
