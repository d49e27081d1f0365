/*
 * Data access for the SMS module over an inherited Hibernate session. Each operation opens it with
 * begin() and closes it in finally, mostly through the private helpers save, update, execute,
 * count and query, which log errors and return false, 0 or an empty list. Sending resolves
 * recipients into position-aligned comma strings of ids, names and phones (getUserAndTelNum), then
 * queue() writes one MS_INFOFLOW row per phone. Box operations move MS_INFOLIST rows between
 * R_S_SIGN values or delete them, one id at a time. Because every helper closes the session, a
 * method such as modelSendMsg runs several separate sessions.
 */
package com.cytenia.ezoffice.message.bd;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ArrayListHandler;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.message.po.MsDescribePO;
import com.cytenia.ezoffice.message.po.MsInfoFlowPO;
import com.cytenia.ezoffice.message.po.MsInfoListPO;
import com.cytenia.org.common.util.SysSetupReader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 短信业务: 草稿 (MS_DESCRIBE)、发送队列 (MS_INFOFLOW, 由短信网关取走)、收发件箱 (MS_INFOLIST:
 * R_S_SIGN 1 发件箱, 2 收件箱, 0 垃圾箱)。
 */
public class MessageBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(MessageBD.class.getName());

	/**
	 * The sender name used when the sending id is 0 or has no employee row.
	 */
	private static final String SYSTEM_SEND_MAN = "系统管理员";

	public MessageBD() {
	}

	/**
	 * 人员id串 ($1$$2$ 或 1,2) 转为 {id串, 姓名串, 手机号串}, 以逗号分隔; 无手机号的人员略去。
	 */
	public String[] getUserAndTelNum(String userIds, String subOrgFlag, String domainId, String orgIds) {
		// Three strings whose items line up by position, so queue() can pair each id, name and
		// phone by index.
		String[] result = { "", "", "" };
		// Duplicate and non-numeric pieces are dropped; subOrgFlag, domainId and orgIds are not
		// used in this lookup.
		List ids = parseIds(userIds);
		if (ids.isEmpty()) {
			return result;
		}
		try {
			begin();
			Connection conn = session.connection();
			StringBuffer in = new StringBuffer();
			// One placeholder per id keeps the values bound as parameters: three ids give
			// "in(?,?,?)".
			for (int i = 0; i < ids.size(); i++) {
				in.append(i == 0 ? "?" : ",?");
			}
			PreparedStatement ps = conn.prepareStatement("select emp_id,empname,empmobilephone from org_employee where emp_id in(" + in
					+ ") and empmobilephone is not null and empmobilephone<>'' order by emp_id");
			for (int i = 0; i < ids.size(); i++) {
				ps.setLong(i + 1, ((Long) ids.get(i)).longValue());
			}
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// The separator is based on result[0] alone, which keeps all three strings in
				// step.
				String sep = result[0].length() == 0 ? "" : ",";
				result[0] += sep + rs.getLong(1);
				result[1] += sep + rs.getString(2);
				result[2] += sep + rs.getString(3);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			// Errors are only logged, and the caller gets whatever was built so far, possibly
			// three empty strings.
			logger.error("getUserAndTelNum", e);
		} finally {
			closeSession();
		}
		return result;
	}

	/** 保存草稿 */
	public boolean addDescribe(String userIds, String userNames, String phones, String content, Long userId, String userName, String receiveCode) {
		MsDescribePO po = new MsDescribePO();
		// A single numeric id is kept as receiveId, while an empty or comma-separated list stores
		// null. A single non-numeric value makes Long.valueOf throw out of this method.
		po.setReceiveId(userIds.length() == 0 || userIds.indexOf(',') >= 0 ? null : Long.valueOf(userIds));
		po.setReceiveMan(userNames);
		// Picked phones and typed numbers are stored as one comma list: "a,b" and "c" give
		// "a,b,c".
		po.setReceiveCode(joinPhones(phones, receiveCode));
		po.setMsContent(content);
		po.setSendId(userId);
		po.setSendMan(userName);
		po.setSendTime(new Date());
		return save(po);
	}

	/** 把短信放入发送队列, 每个收信号码一条 */
	public boolean addMsgFlow(String userIds, String userNames, String phones, String content, Long userId, String userName, String receiveCode) {
		// The typed receiveCode numbers go in as extra phones, without ids or names.
		return queue(userIds, userNames, phones, receiveCode, content, userId, userName, "personalSend", null);
	}

	/** 系统按模块发送短信 (sendUserId 缺省为系统) */
	public boolean modelSendMsg(String userIds, String content, String phones, String domainId) {
		return modelSendMsg(userIds, content, phones, domainId, "0");
	}

	public boolean modelSendMsg(String userIds, String content, String phones, String domainId, String sendUserId) {
		// Recipients are resolved from the ids here, so the phones argument is only added as extra
		// numbers.
		String[] users = getUserAndTelNum(userIds, "1", domainId, "");
		// A blank sendUserId means 0, the system sender; a non-numeric one throws
		// NumberFormatException.
		Long sendId = sendUserId == null || sendUserId.trim().length() == 0 ? new Long(0) : Long.valueOf(sendUserId.trim());
		String sendMan = SYSTEM_SEND_MAN;
		if (sendId.longValue() != 0) {
			// A sender id with no employee row keeps the default system name.
			List names = query("select empname from org_employee where emp_id=?", new Object[] { sendId });
			if (!names.isEmpty()) {
				sendMan = (String) ((Object[]) names.get(0))[0];
			}
		}
		// A blank domainId becomes domain 0, whereas addMsgFlow passes null.
		Long domain = domainId == null || domainId.length() == 0 ? new Long(0) : Long.valueOf(domainId);
		return queue(users[0], users[1], users[2], phones, content, sendId, sendMan, "systemSend", domain);
	}

	/**
	 * The ids, names and phones lists are matched by index, and a blank phone skips its position.
	 * Extra phones become rows whose name is the number itself. Returns false when there is
	 * nothing to send or the content is empty.
	 */
	private boolean queue(String userIds, String userNames, String phones, String extraPhones, String content, Long sendId, String sendMan,
			String modelSend, Long domainId) {
		String[] ids = userIds == null || userIds.length() == 0 ? new String[0] : userIds.split(",");
		String[] names = userNames == null ? new String[0] : userNames.split(",");
		String[] tels = phones == null ? new String[0] : phones.split(",");
		List rows = new ArrayList();
		for (int i = 0; i < tels.length; i++) {
			if (tels[i].trim().length() == 0) {
				continue;
			}
			MsInfoFlowPO po = new MsInfoFlowPO();
			// An id that is missing or not all digits leaves receiveId null instead of failing.
			po.setReceiveId(i < ids.length && ids[i].trim().matches("\\d+") ? Long.valueOf(ids[i].trim()) : null);
			po.setReceiveMan(i < names.length ? names[i] : "");
			po.setReceiveCode(tels[i].trim());
			rows.add(po);
		}
		// Extra numbers may be separated by commas, semicolons (ASCII or full-width) or
		// whitespace, so "a;b c" gives a, b and c.
		String[] extra = extraPhones == null ? new String[0] : extraPhones.split("[,;，；\\s]+");
		for (int i = 0; i < extra.length; i++) {
			if (extra[i].trim().length() > 0) {
				MsInfoFlowPO po = new MsInfoFlowPO();
				po.setReceiveMan(extra[i].trim());
				po.setReceiveCode(extra[i].trim());
				rows.add(po);
			}
		}
		// This is checked before any session is opened, so empty content writes nothing.
		if (rows.isEmpty() || content == null || content.length() == 0) {
			return false;
		}
		// All rows of one send share the same send time.
		Date now = new Date();
		try {
			begin();
			for (int i = 0; i < rows.size(); i++) {
				MsInfoFlowPO po = (MsInfoFlowPO) rows.get(i);
				po.setMsContent(content);
				po.setSendId(sendId);
				po.setSendMan(sendMan);
				po.setSendTime(now);
				po.setModelSend(modelSend);
				po.setDomainId(domainId);
				session.save(po);
			}
			// The flush writes all saved rows; any error is logged and reported as false.
			session.flush();
			return true;
		} catch (Exception e) {
			logger.error("queue", e);
			return false;
		} finally {
			closeSession();
		}
	}

	/** 短信开通 (系统设置) 时可以发送 */
	public boolean isSendMsg(Long userId, String userName, String domainId) {
		// Only the setting value "1" enables sending; userId and userName are not used.
		Map sysMap = SysSetupReader.getInstance().getSysSetupMap(domainId);
		// String.valueOf turns a missing key into "null", which counts as off.
		return sysMap != null && "1".equals(String.valueOf(sysMap.get("短信开通")));
	}

	/** 发送队列中是否还有本人未发出的短信 */
	public boolean isSendOutMsg(Long userId, String userName) {
		// Counts every queued row of this sender whatever its age; userName is not used.
		return count("select count(*) from MS_INFOFLOW where SENDID=?", new Object[] { userId }) > 0;
	}

	/** 本人今天发出的短信条数 */
	public String checkSendMsCount(String userId, String domainId) {
		Calendar c = Calendar.getInstance();
		// Midnight at the start of today, in the server's default time zone.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		java.sql.Timestamp day = new java.sql.Timestamp(c.getTimeInMillis());
		Long uid = Long.valueOf(userId);
		// Today's total adds queued rows to already-sent (R_S_SIGN 1) rows: 2 waiting and 3 sent
		// give "5". domainId is not used.
		return String.valueOf(count("select count(*) from MS_INFOFLOW where SENDID=? and SENDTIME>=?", new Object[] { uid, day })
				+ count("select count(*) from MS_INFOLIST where SENDID=? and R_S_SIGN=1 and SENDTIME>=?", new Object[] { uid, day }));
	}

	/** 本人草稿箱中的短信条数 */
	public String checkSaveSendMsCount(String userId, String domainId) {
		// Counts every draft of the sender; a non-numeric userId throws NumberFormatException.
		return String.valueOf(count("select count(*) from MS_DESCRIBE where SENDID=?", new Object[] { Long.valueOf(userId) }));
	}

	/** 发件箱: 队列中 (状态 0 待发) 与已发 (状态 1) 的短信, 按发送时间倒序 */
	public List getFlowAndList(Long userId) throws Exception {
		List list = new ArrayList();
		try {
			begin();
			List flow = session.find("select po.messageId,po.receiveMan,po.msContent,po.sendTime,po.sendMan,po.receiveCode from "
					+ "com.cytenia.ezoffice.message.po.MsInfoFlowPO po where po.sendId=? order by po.sendTime desc", userId, net.sf.hibernate.Hibernate.LONG);
			List sent = session.find("select po.listId,po.receiveMan,po.msContent,po.sendTime,po.sendMan,po.receiveCode from "
					+ "com.cytenia.ezoffice.message.po.MsInfoListPO po where po.sendId=? and po.msSign=1 order by po.sendTime desc", userId,
					net.sf.hibernate.Hibernate.LONG);
			// Queued rows come first, then sent ones, each block in its own time order, so the
			// whole list is not one merged time order.
			addWithStatus(list, flow, "0");
			addWithStatus(list, sent, "1");
		} finally {
			closeSession();
		}
		return list;
	}

	private static void addWithStatus(List list, List rows, String status) {
		for (int i = 0; i < rows.size(); i++) {
			Object[] row = (Object[]) rows.get(i);
			// Each row gets one extra column at the end holding the status, so readers find it at
			// index 6.
			Object[] withStatus = new Object[row.length + 1];
			System.arraycopy(row, 0, withStatus, 0, row.length);
			withStatus[row.length] = status;
			list.add(withStatus);
		}
	}

	/** 查看收到的短信并记为已读 */
	public MsInfoListPO updateViewMsg(String id) {
		try {
			begin();
			// A missing or non-numeric id is logged and gives null.
			MsInfoListPO po = (MsInfoListPO) session.load(MsInfoListPO.class, Long.valueOf(id));
			po.setIsViewed(new Integer(1));
			session.flush();
			return po;
		} catch (Exception e) {
			logger.error("updateViewMsg", e);
			return null;
		} finally {
			closeSession();
		}
	}

	public MsDescribePO listDescribe(String id) {
		try {
			begin();
			// Errors, including a non-numeric id, are logged and give null.
			return (MsDescribePO) session.load(MsDescribePO.class, Long.valueOf(id));
		} catch (Exception e) {
			logger.error("listDescribe", e);
			return null;
		} finally {
			closeSession();
		}
	}

	/** 草稿收信人是哪类联系人 (messageModi 按此放回选人框): 内部联系人 (人员), 个人联系人或公共联系人 (通讯录 LINKMANTYPE 0/1) */
	public String selectManSign(Long receiveId, String receiveMan) {
		// A draft without a single receiver id, because it had several or none, gets no type.
		if (receiveId == null) {
			return "";
		}
		// Both id and name must match, so an employee whose id equals a contact's id but has
		// another name is not taken as internal.
		if (!query("select emp_id from org_employee where emp_id=? and empname=?", new Object[] { receiveId, receiveMan }).isEmpty()) {
			return "内部联系人";
		}
		List type = query("select linkmantype from oa_linkman where linkman_id=? and linkmanname=?", new Object[] { receiveId, receiveMan });
		// LINKMANTYPE "1" reads as a public contact, any other value as a personal one.
		return type.isEmpty() ? "" : "1".equals(String.valueOf(((Object[]) type.get(0))[0])) ? "公共联系人" : "个人联系人";
	}

	/** 收件箱 -> 垃圾箱 */
	public boolean receiveToDescribe(String ids) {
		// The R_S_SIGN condition limits each statement to inbox rows, so ids belonging to other
		// boxes are left alone.
		return update("update MS_INFOLIST set R_S_SIGN=0 where R_S_SIGN=2 and LISTID=?", ids);
	}

	public boolean delRealReceiveBoxBatch(String ids) {
		return update("delete from MS_INFOLIST where R_S_SIGN=2 and LISTID=?", ids);
	}

	public boolean receivedClearToDescribe(Long userId) {
		// Moves all of the user's received messages by RECEIVEID, while the sent-box counterpart
		// below matches SENDID.
		return execute("update MS_INFOLIST set R_S_SIGN=0 where R_S_SIGN=2 and RECEIVEID=?", userId);
	}

	/** 发件箱 -> 删除 (已发的移入垃圾箱) */
	public boolean sendedToDescribe(String ids) {
		return update("update MS_INFOLIST set R_S_SIGN=0 where R_S_SIGN=1 and LISTID=?", ids);
	}

	public boolean delRealSendedBoxBatch(String ids) {
		return update("delete from MS_INFOLIST where R_S_SIGN=1 and LISTID=?", ids);
	}

	public boolean sendedClearToDescribe(Long userId) {
		return execute("update MS_INFOLIST set R_S_SIGN=0 where R_S_SIGN=1 and SENDID=?", userId);
	}

	public boolean delDescribeBatch(String ids) {
		return update("delete from MS_DESCRIBE where DESCRIBEID=?", ids);
	}

	public boolean realClearDescribeBox(Long userId) {
		return execute("delete from MS_DESCRIBE where SENDID=?", userId);
	}

	/** 垃圾箱中彻底删除 */
	public boolean deletedboxBatch(String ids) {
		return update("delete from MS_INFOLIST where R_S_SIGN=0 and LISTID=?", ids);
	}

	/** 查询结果中删除: 状态 1 为已发 (MS_INFOLIST), 否则为队列中的短信 (MS_INFOFLOW) */
	public boolean delSearchMessage(String ids, String status) {
		// Sent rows go to the trash, while queued rows have no trash and are deleted at once.
		return "1".equals(status) ? update("update MS_INFOLIST set R_S_SIGN=0 where LISTID=?", ids)
				: update("delete from MS_INFOFLOW where MESSAGEID=?", ids);
	}

	public boolean delRealSearchMessage(String ids, String status) {
		return "1".equals(status) ? update("delete from MS_INFOLIST where LISTID=?", ids)
				: update("delete from MS_INFOFLOW where MESSAGEID=?", ids);
	}

	/** 组织 (及其下级) 人员发出的短信条数 */
	public List getCount(String orgId, String sendTimeFrom, String sendTimeTo) {
		List list = new ArrayList();
		// Counts sent rows of employees in the organisation itself or in any organisation whose
		// orgidstring contains $orgId$.
		StringBuffer sql = new StringBuffer("select count(*) from MS_INFOLIST m,org_organization_user u,org_organization o "
				+ "where m.SENDID=u.emp_id and u.org_id=o.org_id and m.R_S_SIGN=1 and (o.org_id=? or o.orgidstring like ?)");
		List args = new ArrayList();
		args.add(Long.valueOf(orgId));
		args.add("%$" + orgId + "$%");
		if (sendTimeFrom != null && sendTimeFrom.length() > 0) {
			sql.append(" and m.SENDTIME>=?");
			// A bare ten-character yyyy-mm-dd value is widened to the start of the day, and below
			// to its end. Any other text must already fit Timestamp.valueOf's format or it throws.
			args.add(java.sql.Timestamp.valueOf(sendTimeFrom.length() == 10 ? sendTimeFrom + " 00:00:00" : sendTimeFrom));
		}
		if (sendTimeTo != null && sendTimeTo.length() > 0) {
			sql.append(" and m.SENDTIME<=?");
			args.add(java.sql.Timestamp.valueOf(sendTimeTo.length() == 10 ? sendTimeTo + " 23:59:59" : sendTimeTo));
		}
		// The count is returned as a one-element list holding a String.
		list.add(String.valueOf(count(sql.toString(), args.toArray())));
		return list;
	}

	/** 没有下级的组织 {名称, id} */
	public List getNoSonGroupList() {
		// Leaf organisations are those that no row names as its parent; each comes back as an
		// {orgname, org_id} array.
		return query("select o.orgname,o.org_id from org_organization o where not exists "
				+ "(select 1 from org_organization s where s.orgparentorgid=o.org_id) order by o.org_id", new Object[0]);
	}

	public List getOrgName(String orgId) {
		List list = new ArrayList();
		List rows = query("select orgname from org_organization where org_id=?", new Object[] { Long.valueOf(orgId) });
		// An unknown id gives a list holding an empty string rather than an empty list, so
		// getOrgName1 can always read index 0.
		list.add(rows.isEmpty() ? "" : ((Object[]) rows.get(0))[0]);
		return list;
	}

	public String getOrgName1(String orgId) {
		return String.valueOf(getOrgName(orgId).get(0));
	}

	private static List parseIds(String userIds) {
		List ids = new ArrayList();
		if (userIds != null) {
			// Accepts both the $1$$2$ and 1,2 forms: "$3$$3$,4" gives 3 and 4, in first-seen
			// order.
			String[] parts = userIds.split("[$,]+");
			for (int i = 0; i < parts.length; i++) {
				if (parts[i].trim().matches("\\d+") && !ids.contains(Long.valueOf(parts[i].trim()))) {
					ids.add(Long.valueOf(parts[i].trim()));
				}
			}
		}
		return ids;
	}

	private static String joinPhones(String phones, String receiveCode) {
		String a = phones == null ? "" : phones;
		String b = receiveCode == null ? "" : receiveCode;
		// The comma is added only when both sides have text.
		return a.length() == 0 ? b : (b.length() == 0 ? a : a + "," + b);
	}

	private boolean save(Object po) {
		try {
			begin();
			session.save(po);
			session.flush();
			return true;
		} catch (Exception e) {
			logger.error("save", e);
			return false;
		} finally {
			closeSession();
		}
	}

	/** 对逗号分隔的每个 id 执行一次 */
	private boolean update(String sql, String ids) {
		// A null or empty id list does nothing and reports false.
		if (ids == null || ids.length() == 0) {
			return false;
		}
		// Ids run one at a time on the same statement; a non-numeric id stops the loop at that
		// point and false is returned.
		String[] arr = ids.split(",");
		try {
			begin();
			PreparedStatement ps = session.connection().prepareStatement(sql);
			for (int i = 0; i < arr.length; i++) {
				if (arr[i].trim().length() > 0) {
					ps.setLong(1, Long.parseLong(arr[i].trim()));
					ps.executeUpdate();
				}
			}
			ps.close();
			return true;
		} catch (Exception e) {
			logger.error("update", e);
			return false;
		} finally {
			closeSession();
		}
	}

	private boolean execute(String sql, Long userId) {
		try {
			begin();
			PreparedStatement ps = session.connection().prepareStatement(sql);
			ps.setLong(1, userId.longValue());
			ps.executeUpdate();
			ps.close();
			return true;
		} catch (Exception e) {
			logger.error("execute", e);
			return false;
		} finally {
			closeSession();
		}
	}

	private long count(String sql, Object[] args) {
		List rows = query(sql, args);
		// The first column of the first row is read as a Number, so any numeric type the driver
		// returns works; no rows give 0.
		return rows.isEmpty() ? 0 : ((Number) ((Object[]) rows.get(0))[0]).longValue();
	}

	private List query(String sql, Object[] args) {
		List list = new ArrayList();
		try {
			begin();
			// Rows come back as Object[] arrays through ArrayListHandler; on error the list stays
			// empty and the error is only logged.
			list.addAll(new QueryRunner(true).query(session.connection(), sql, new ArrayListHandler(), args));
		} catch (Exception e) {
			logger.error("query", e);
		} finally {
			closeSession();
		}
		return list;
	}

}
