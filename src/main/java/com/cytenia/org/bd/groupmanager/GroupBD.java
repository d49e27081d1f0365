/*
 * Most operations go through call, which invokes the named method on the group EJB through
 * OrganizationEJBProxy. On any exception call logs the message and returns that method's fallback:
 * null, "", -1, or an empty map or list. updateGroupVO, getOwnerGroupIdStrByUserId and
 * delLinkmanSyncGroup work on a Hibernate session instead, opened with begin() and closed in
 * finally.
 */
package com.cytenia.org.bd.groupmanager;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.org.common.util.OrganizationEJBProxy;
import com.cytenia.org.vo.groupmanager.GroupVO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 群组管理: groups, their users and their linkmen (GroupEJB, which has no home interface: the
 * proxy finds GroupEJBBean by its name). Errors are logged.
 */
public class GroupBD extends HibernateBase {

	private static Logger logger = Logger.getLogger(GroupBD.class.getName());

	/**
	 * args must come in pairs, a value then its Class, e.g. (groupId, String.class). An odd count
	 * throws ArrayIndexOutOfBoundsException before the try, so it is not turned into the fallback.
	 * A new proxy is built on every call.
	 */
	private Object call(String method, Object fallback, Object... args) {
		ParameterGenerator pg = new ParameterGenerator(args.length / 2);
		for (int i = 0; i < args.length; i += 2) {
			pg.put(args[i], (Class) args[i + 1]);
		}
		try {
			EJBProxy ejbProxy = new OrganizationEJBProxy("com.cytenia.org.ejb.groupmanager.GroupEJB", "GroupEJBLocal", (Class) null);
			return ejbProxy.invoke(method, pg.getParameters());
		} catch (Exception e) {
			logger.error("Error in GroupBD." + method + ": " + e.getMessage());
			return fallback;
		}
	}

	/** Adds a group with its users; "result" holds the bean's answer (above 0: the name is taken). */
	public Map add(GroupVO groupVO, String[] id) {
		Map map = new HashMap();
		// On failure the map still has "result", with a null value.
		map.put("result", call("add", null, groupVO, GroupVO.class, id, String[].class));
		return map;
	}

	/** Deletes groups; answers their names. */
	public String del(String[] id) {
		return (String) call("del", "", id, String[].class);
	}

	public int update(String groupId, String groupName, String groupUserString, String[] userId, String groupUserNames, String createdOrg,
			String rangeName, String rangeEmp, String rangeOrg, String rangeGroup, String groupType, String groupOrder, String groupClassId,
			String groupCode, String groupDescription, String groupOwnPersonIds, String groupOwnPersonNames, String groupOwnPersonphone) {
		Object[] args = { groupId, groupName, groupUserString, userId, groupUserNames, createdOrg, rangeName, rangeEmp, rangeOrg, rangeGroup,
				groupType, groupOrder, groupClassId, groupCode, groupDescription, groupOwnPersonIds, groupOwnPersonNames, groupOwnPersonphone };
		// Pairs each of the 18 values with its type, 36 entries in all: String.class everywhere
		// except index 3, userId, which is String[].class, so the types passed match the update
		// signature.
		Object[] typed = new Object[args.length * 2];
		for (int i = 0; i < args.length; i++) {
			typed[2 * i] = args[i];
			typed[2 * i + 1] = i == 3 ? String[].class : String.class;
		}
		// The fallback -1 marks a failed call; a null answer from the bean would throw
		// NullPointerException at intValue.
		return ((Integer) call("update", new Integer(-1), typed)).intValue();
	}

	public GroupVO getGroupByGroupId(String groupId) {
		return (GroupVO) call("getGroupByGroupId", null, groupId, String.class);
	}

	public GroupVO getInfoByGroupId(String groupId) {
		return (GroupVO) call("getInfoByGroupId", null, groupId, String.class);
	}

	public GroupVO getMyGroupByGroupName(String groupName) {
		return (GroupVO) call("getMyGroupByGroupName", null, groupName, String.class);
	}

	public HashMap getGroupUserMap(String groupIds) {
		return (HashMap) call("getGroupUserMap", new HashMap(), groupIds, String.class);
	}

	public List selectGroupUser(String id) {
		return (List) call("selectGroupUser", new ArrayList(), id, String.class);
	}

	/** Saves a group as given: "yes", or "no" when it fails. */
	public String updateGroupVO(GroupVO vo) {
		try {
			begin();
			// update attaches the given object and flush writes it at once, so a database error is
			// caught here and gives "no".
			session.update(vo);
			session.flush();
			return "yes";
		} catch (Exception e) {
			logger.error("Error in GroupBD.updateGroupVO: " + e.getMessage());
			return "no";
		} finally {
			closeSession();
		}
	}

	/** The groups the user belongs to, as "@id@@id@". */
	public String getOwnerGroupIdStrByUserId(String userId) {
		StringBuffer ids = new StringBuffer();
		try {
			begin();
			PreparedStatement stmt = session.connection().prepareStatement("select group_id from org_user_group where emp_id=?");
			// A non-numeric userId throws NumberFormatException, which is caught and logged,
			// giving "".
			stmt.setLong(1, Long.parseLong(userId));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				// Each id is wrapped in @, e.g. groups 3 and 12 give "@3@@12@", so a search for
				// "@3@" cannot match 13.
				ids.append("@").append(rs.getLong(1)).append("@");
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			logger.error("Error in GroupBD.getOwnerGroupIdStrByUserId: " + e.getMessage());
		} finally {
			closeSession();
		}
		return ids.toString();
	}

	/**
	 * Takes deleted linkmen out of the groups that hold them: their ids, names and phones, which a
	 * group keeps as lists in step ("1,2,", "a,b,", "139...,138...,").
	 */
	public void delLinkmanSyncGroup(String[] linkmanIds, String userId) throws Exception {
		try {
			begin();
			for (int k = 0; k < linkmanIds.length; k++) {
				// The pattern "%id,%" also matches ids ending in the same digits, e.g. linkman 2
				// matches "12,". The exact comparison below decides what is removed, and such a
				// group is rewritten unchanged.
				List groups = session.createQuery("select g from com.cytenia.org.vo.groupmanager.GroupVO g where g.groupOwnPersonIds like :id")
						.setString("id", "%" + linkmanIds[k] + ",%").list();
				for (int i = 0; i < groups.size(); i++) {
					GroupVO vo = (GroupVO) groups.get(i);
					String[] ids = vo.getGroupOwnPersonIds().split(",");
					// split with -1 keeps empty entries, so names and phones stay aligned with ids
					// by position; a null list becomes one empty entry.
					String[] names = (vo.getGroupOwnPersonNames() == null ? "" : vo.getGroupOwnPersonNames()).split(",", -1);
					String[] phones = (vo.getGroupOwnPersonphone() == null ? "" : vo.getGroupOwnPersonphone()).split(",", -1);
					StringBuffer i2 = new StringBuffer(), n2 = new StringBuffer(), p2 = new StringBuffer();
					for (int j = 0; j < ids.length; j++) {
						// Keeps every other non-empty id with the name and phone at its index,
						// padding "" where a list is short; e.g. ids "1,2," and names "a,b,"
						// without 1 give "2," and "b,".
						if (!ids[j].equals(linkmanIds[k]) && ids[j].length() > 0) {
							i2.append(ids[j]).append(",");
							n2.append(j < names.length ? names[j] : "").append(",");
							p2.append(j < phones.length ? phones[j] : "").append(",");
						}
					}
					// The groups were loaded in this session, so the setters alone mark them
					// changed, and the flush after the loop writes them all.
					vo.setGroupOwnPersonIds(i2.toString());
					vo.setGroupOwnPersonNames(n2.toString());
					vo.setGroupOwnPersonphone(p2.toString());
				}
			}
			session.flush();
		} finally {
			closeSession();
		}
	}

}
