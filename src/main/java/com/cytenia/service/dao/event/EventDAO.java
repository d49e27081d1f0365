/*
 * Session-bean data access for calendar events, their attender rows and leader events, all run on
 * the session field inherited from HibernateBase. Each public method calls begin(), works on that
 * shared session, flushes where it writes, then closes the session and clears transaction in
 * finally. Failures are printed and reported as a null or "false" return rather than thrown.
 * Saving and updating an event both rebuild attender rows through addEventAttender, which resolves
 * the attender selection string into employee IDs (users, orgs with all sub-orgs, groups) via
 * toAttendUserIds, fetchOrgId and buildupOrgId. The private helpers open no session of their own,
 * so they only work inside a public method that has already called begin().
 */
package com.cytenia.service.dao.event;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.ConversionString;
import com.cytenia.ezoffice.workmanager.common.util.SplitUtil;
import com.cytenia.ezoffice.workmanager.event.po.EventAttenderPO;
import com.cytenia.ezoffice.workmanager.event.po.EventPO;
import com.cytenia.ezoffice.workmanager.event.po.OaLeaderEventPO;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;

/**
 * 描述:事务类
 */

public class EventDAO extends HibernateBase implements SessionBean {

	private static final long serialVersionUID = 1L;
	SessionContext sessionContext;

	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	/**
	 * 保存日程信息
	 **/
	public Long saveEvent(EventPO event) {
		// The event is saved first so its attender rows can reference it; the returned id is null
		// if any step fails.
		Long id = null;
		try {
			begin();
			id = (Long) session.save(event);
			addEventAttender(event);//向数据库插入参与记录
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// The rethrow just below is caught straight away, so callers learn of a failure only
			// through this null return.
			id = null;
			try {
				throw e;
			} catch (Exception ex) {
			}
		} finally {
			try {
				session.close();
			} catch (HibernateException e1) {
			}
			transaction = null;
		}
		return id;
	}

	/**
	 * 获取日程信息
	 **/
	public EventPO loadEvent(Long id) {
		EventPO event = null;
		try {
			begin();
			// Any exception is printed and null is returned; the object is handed back after the
			// session has been closed.
			event = (EventPO) session.load(EventPO.class, id);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				throw e;
			}catch (Exception ex) {
				}
		} finally {
			try {
				session.close();
			} catch (HibernateException e1) {
			}
			transaction = null;
		}
		return event;
	}

	/**
	 * 更新日程信息
	 **/
	public String updateEvent(EventPO event) {
		String result = "false";
		try {
			begin();
			if (!"".equals(event.getEventId() + "")) {
				// Only the fields copied below change on the stored event; every other stored
				// field keeps its value.
				EventPO oldMyEvent = (EventPO) session.load(EventPO.class, event.getEventId());
				oldMyEvent.setEventTitle(event.getEventTitle());
				oldMyEvent.setEventAddress(event.getEventAddress());
				oldMyEvent.setEventBeginTime(event.getEventBeginTime());
				oldMyEvent.setEventEndTime(event.getEventEndTime());
				oldMyEvent.setEventLastTime(event.getEventLastTime());
				oldMyEvent.setEventFullDay(event.getEventFullDay());
				oldMyEvent.setEventContent(event.getEventContent());
				oldMyEvent.setOnTimeMode(event.getOnTimeMode());
				oldMyEvent.setEventRemind(event.getEventRemind());
				oldMyEvent.setNoteRemindMode(event.getNoteRemindMode());
				oldMyEvent.setAttendId(event.getAttendId());
				oldMyEvent.setAttend(event.getAttend());
				oldMyEvent.setEventAttr(event.getEventAttr());
				// Initiator ID and name are taken from the input only when the stored event has a
				// non-empty insteadEmpId.
				if (oldMyEvent.getInsteadEmpId() != null && !"".equals(oldMyEvent.getInsteadEmpId())) {
					oldMyEvent.setEventEmpId(event.getEventEmpId());
					oldMyEvent.setEventEmpName(event.getEventEmpName());
				}
				// onTimeMode 0 copies the begin and end dates; any other value copies the repeat
				// fields instead. Example: onTimeMode 2 with echoMode -1 leaves echoEndTime at its
				// stored value. A null onTimeMode copies neither group.
				if (event.getOnTimeMode() != null && !"".equals(event.getOnTimeMode() + "")) {
					if ("0".equals(event.getOnTimeMode() + "")) {
						oldMyEvent.setEventBeginDate(event.getEventBeginDate());
						oldMyEvent.setEventEndDate(event.getEventEndDate());
					} else {
						oldMyEvent.setOnTimeContent(event.getOnTimeContent());
						oldMyEvent.setEchoMode(event.getEchoMode());
						oldMyEvent.setEchoBeginTime(event.getEchoBeginTime());
						if (event.getEchoMode() != null && event.getEchoMode().intValue() > -1) {
							oldMyEvent.setEchoEndTime(event.getEchoEndTime());
						}
					}
				}
				session.saveOrUpdate(oldMyEvent);
				//更新日程参与者信息
				deleteEventAttender(event.getEventId() + "");
				addEventAttender(event);
			}
			session.flush();
			result = "true";
		} catch (Exception e) {
			e.printStackTrace();
			try {
				throw e;
			}catch (Exception ex) {
				}
		} finally {
			try {
				session.close();
			} catch (HibernateException e1) {
			}
			transaction = null;
		}
		return result;
	}
	
	/**
	 * 删除日程信息
	 **/
	public String deleteEventAccordToUserId(Long id, Long userId) {
		String result = "false";
		try {
			begin();
			EventPO po = (EventPO) session.load(EventPO.class, id);
			// A null userId deletes nothing, yet the method still flushes and returns "true".
			if (userId != null) {
				// The initiator or the insteadEmpId user removes the whole event; any other user
				// only removes their own attender row.
				if (userId.toString().equals(po.getEventEmpId().toString())
						|| (po.getInsteadEmpId() != null && userId.toString().equals(po.getInsteadEmpId().toString()))) {
					// Attender rows are deleted before the event so that no row is left pointing
					// at the removed event.
					deleteEventAttender(po.getEventId().toString());
					session.delete(po);
				} else {
					session.delete("from com.cytenia.ezoffice.workmanager.event.po.EventAttenderPO "
							+ "eventAttender where eventAttender.event.eventId = " + id
							+ " and eventAttender.empId = " + userId);
				}
					
			}	
			session.flush();
			result = "true";
		} catch (Exception e) {
			e.printStackTrace();
			try {
				throw e;
			}catch (Exception ex) {
				}
		} finally {
			try {
				session.close();
			} catch (HibernateException e1) {
			}
			transaction = null;
		}
		return result;
	}
	
	/**
	 * 保存日程参与人信息
	 **/
	private void addEventAttender(EventPO event) throws HibernateException {
		// Any failure is wrapped in HibernateException, so the calling public method's catch sees
		// it and reports failure.
		UserBD userBD = new UserBD();
		try {
			EventAttenderPO eventAttender = null;
			/**
			 * 日程提醒 0表示选中 1表示未选中
			 **************/
			int affirmRemind = 1;
			if (event.getEventRemind() != null)
				affirmRemind = 0;
			/************************/
			// 日程回显 0表示不回显 1表示回显
			int eventIsEcho = 0;
			// Example: a null or 0 onTimeMode gives 0, and any other value, such as 1, gives 1.
			if (event.getOnTimeMode() != null && !event.getOnTimeMode().equals(new Integer(0)))
				eventIsEcho = 1;
			/************************/
			// 保存日程发起人信息
			Map tempUserInfoMap = userBD.getUserInfoByString(event.getEventEmpId().toString(), "empId");
			eventAttender = new EventAttenderPO();
			eventAttender.setEmpId(event.getEventEmpId()); //参与人
			eventAttender.setEventcyrname(event.getEventEmpName()); //参与人姓名
			eventAttender.setEventhzresult("1"); //发起人自动设置为同意
			eventAttender.setEventhzdate(new Date()); //回执时间为发起系统时间
			eventAttender.setEventseedate(new Date()); //发起时间
			eventAttender.setEvent(event); //日程对象
			// The initiator is marked as viewed (1), while the other attenders start unviewed (0).
			eventAttender.setEventIsViewed(new Integer(1));
			eventAttender.setAffirmRemind(new Integer(affirmRemind));
			eventAttender.setEventIsEcho(new Integer(eventIsEcho));
			eventAttender.setEventsszzid(tempUserInfoMap.get("orgId").toString());
			eventAttender.setEventsszzname(tempUserInfoMap.get("orgName").toString());
			session.save(eventAttender);
			// 保存参与人信息
			if (event.getAttendId() != null && !event.getAttendId().trim().equals("")) {
				String eventAttenderIds = "";
				// 将参与人选择串转换成用户ID
				eventAttenderIds = toAttendUserIds(event.getAttendId());
				System.out.println("处理eventAttenderIds-------->" + eventAttenderIds);
				if (!"".equals(eventAttenderIds)) {
					// 发起人已单独保存，参与人中跳过发起人
					String eventEmpId = event.getEventEmpId().toString();
					// toAttendUserIds leaves a trailing comma, e.g. "5,9,"; split drops the
					// trailing empty entry, giving ["5","9"].
					String[] eventAttenderIdsArr = eventAttenderIds.split(",");
					for (int i = 0, eventAttenderIdsArrLen = eventAttenderIdsArr.length; i < eventAttenderIdsArrLen; i++) {
						// The comparison is done on strings, so an initiator ID of 12 skips
						// exactly the entry "12".
						if (eventEmpId.equals(eventAttenderIdsArr[i]))
							continue;
						Map attenderUserInfo = userBD.getUserInfoByString(eventAttenderIdsArr[i].toString(), "empId");
						eventAttender = new EventAttenderPO();
						// A non-numeric entry makes Long.valueOf throw, which aborts the save.
						eventAttender.setEmpId(Long.valueOf(eventAttenderIdsArr[i])); //参与人
						eventAttender.setEvent(event); //日程对象
						eventAttender.setEventIsViewed(new Integer(0));
						eventAttender.setAffirmRemind(new Integer(affirmRemind));
						eventAttender.setEventIsEcho(new Integer(eventIsEcho));
						eventAttender.setEventhzresult("4");  // 参与人默认为待回执状态
						eventAttender.setEventsszzid(attenderUserInfo.get("orgId").toString());
						eventAttender.setEventsszzname(attenderUserInfo.get("orgName").toString());
						eventAttender.setEventcyrname(attenderUserInfo.get("userName").toString());
						session.save(eventAttender);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new HibernateException(e);
		}
	}

	/**
	 * 通过参与人选择串获取用户ID
	 **/

	private String toAttendUserIds(String attendId) throws HibernateException {
		System.out.println("参与人ID----->" + attendId);
		// Each part is normalised by joinNumericIds, so only digits and commas reach the HQL
		// below.
		String userIdString = joinNumericIds(new ConversionString(attendId).getUserIdString());
		String orgIdString = joinNumericIds(new ConversionString(attendId).getOrgIdString());
		String groupIdString = joinNumericIds(new ConversionString(attendId).getGroupIdString());
		System.out.println("userIdString--->" + userIdString);
		System.out.println("orgIdString--->" + orgIdString);
		System.out.println("groupIdString--->" + groupIdString);

		// The clause opens with "(1!=1" so each optional part can be appended as " or ..."; if all
		// three lists are empty the clause is false and this query matches nobody.
		StringBuffer sb = new StringBuffer(
				" select distinct vo from com.cytenia.org.vo.usermanager.EmployeeVO vo join vo.organizations org left join "
						+ " vo.groups gro where (1!=1");
		
		if (!userIdString.trim().equals("")) { // 个人ID不为空
			sb.append(" or (" + SplitUtil.splitStr(userIdString, "vo.empId", 900) + ")");
		}
		if (!orgIdString.trim().equals("")) { // 组织ID不为空
			// The chosen orgs are expanded to include every descendant org before being turned
			// into IN clauses.
			String orgField = buildupOrgId(orgIdString);
			sb.append(orgField);
		}
		if (!groupIdString.trim().equals("")) { // 群组ID不为空
			sb.append(" or gro.groupId in (" + groupIdString + ")");
		}
		sb.append(") and vo.userIsActive=1 and vo.userIsDeleted=0 and vo.userIsSleep=0 "
				+ "and vo.userAccounts is not null and vo.userIsFormalUser=1");
		
		// distinct keeps an employee matched by several clauses to a single row.
		List list = session.createQuery(sb.toString()).list();
		StringBuffer sbUserIds = new StringBuffer();
		for (int i = 0; list != null && i < list.size(); ++i) {
			EmployeeVO empVO= (EmployeeVO)list.get(i);
			sbUserIds.append(empVO.getEmpId() + ",");
		}
		// Also adds employees whose sidelineOrg contains "*orgId*", but only for the directly
		// chosen orgs, not their sub-orgs, and without the status filter above. The result keeps a
		// trailing comma and holds each ID once.
		if(orgIdString!=null &&orgIdString.length()>0){
			String[]orgId= orgIdString.split(",");
			for(int i=0;i<orgId.length;++i){
				List ls= session.createQuery(" from com.cytenia.org.vo.usermanager.EmployeeVO po where " +
						"po.sidelineOrg like :sidelineOrg").setString("sidelineOrg", "%*" + orgId[i] + "*%").list();
				for (int j = 0; ls!=null &&j < ls.size(); j++) {
					EmployeeVO empVO= (EmployeeVO)ls.get(j);
					// A comma is prefixed so the first ID can also match. Example: "5,9," becomes
					// ",5,9,", which contains ",9," but not ",99,".
					if (("," + sbUserIds).indexOf("," + empVO.getEmpId() + ",") < 0)
						sbUserIds.append(empVO.getEmpId() + ",");
				}
			}
		}
		return sbUserIds.toString();
	}

	/**
	 * 将逗号分隔的ID串规整为数字ID串
	 **/
	private String joinNumericIds(String ids) {
		// Splits on commas, trims each part and drops empty parts; a non-numeric part makes
		// Long.parseLong throw, which aborts the caller. Example: " 3, ,7 " gives "3,7", and null
		// gives "".
		if (ids == null)
			return "";
		StringBuffer sb = new StringBuffer();
		String[] arr = ids.split(",");
		for (int i = 0; i < arr.length; i++) {
			String id = arr[i].trim();
			if (id.length() == 0)
				continue;
			Long.parseLong(id);
			if (sb.length() > 0)
				sb.append(",");
			sb.append(id);
		}
		return sb.toString();
	}

	/**
	 * 重新组织OrgId
	 **/
	private String buildupOrgId(String orgId) throws HibernateException {
		// Cuts the expanded ID list into pieces of roughly 950 characters, each ending at a comma,
		// with one "or org.orgId in (...)" per piece. Example: for a length of 2000, count is 2.
		// The cuts fall at the first commas at or after positions 950 and 1900, and the rest forms
		// a third piece.
		String sb = fetchOrgId(orgId);
		StringBuffer result = new StringBuffer("");
		int count = sb.length() / 950;
		if (count != 0) {
			int flag = -1;
			for (int i = 0; i < count; i++) {
				int j = sb.indexOf(",", 950 * (i + 1));
				// If no comma follows the cut point, the loop stops and the tail is added by the
				// check below.
				if (j < 0)
					break;
				result.append(" or org.orgId in (" + sb.substring(flag + 1, j) + ")");
				flag = j;
			}
			if (flag + 1 < sb.length())
				result.append(" or org.orgId in (" + sb.substring(flag + 1) + ")");
		} else {
			// A list shorter than 950 characters becomes one clause.
			result.append(" or org.orgId in (" + sb + ")");
		}
		return result.toString();
	}

	/**
	 * 找出所有的OrgId
	 **/

	private String fetchOrgId(String orgId) throws HibernateException {
		// Recursive and depth-first: it returns the given IDs followed by every descendant, using
		// one query per org. Example: org 1 has children 2 and 3, and 2 has child 4; this gives
		// "1,2,4,3".
		StringBuffer sb = new StringBuffer(orgId);
		sb.append(",");
		String sql = "select org.orgId,org.orgParentOrgId from "
				+ "com.cytenia.org.vo.organizationmanager.OrganizationVO org where org.orgParentOrgId in (" + orgId + ")";
		List list = session.createQuery(sql).list();
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				sb.append(fetchOrgId(obj[0].toString())).append(",");
			}
		}
		// Strips the comma appended after the last entry.
		return sb.toString().substring(0, sb.toString().length() - 1);
	}

	/**
	 * 删除日程参与人信息
	 **/
	private void deleteEventAttender(String eventId) throws HibernateException {
		try {
			// Runs in the caller's session and opens none of its own; a failure is thrown to the
			// caller.
			session.delete("from com.cytenia.ezoffice.workmanager.event.po.EventAttenderPO eventAttender"
					+ " where eventAttender.event.eventId =" + eventId);
		} catch (Exception e) {
			e.printStackTrace();
			throw new HibernateException(e);
		}
	}

	
	/**
	 * 获取领导日程信息
	 **/
	public OaLeaderEventPO loadLeaderEvent(Long id) {
		OaLeaderEventPO leaderEvent = null;
		try {
			begin();
			// Follows the same pattern as loadEvent: null on any failure, and the object is
			// returned after the session closes.
			leaderEvent = (OaLeaderEventPO) session.load(
					OaLeaderEventPO.class, id);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				throw e;
			}catch (Exception ex) {
				}
		} finally {
			try {
				session.close();
			} catch (HibernateException e1) {
			}
			transaction = null;
		}
		return leaderEvent;
	}
	
	/**
	 * 删除领导日程信息
	 **/
	public String deleteLeaderEvent(Long id) {
		String result = "false";
		try {
			begin();
			// A missing row or a failed delete is printed and reported as "false".
			OaLeaderEventPO po = (OaLeaderEventPO) session.load(OaLeaderEventPO.class, id);
			session.delete(po);	
			session.flush();
			result = "true";
		} catch (Exception e) {
			e.printStackTrace();
			try {
				throw e;
			}catch (Exception ex) {
				}
		} finally {
			try {
				session.close();
			} catch (HibernateException e1) {
			}
			transaction = null;
		}
		return result;
	}
	
	/**
	 * 返回hql查询Date类型结果语句的值
	 **/
	public List getDateListByHql(String hql) {
		List result = null;
		try {
			begin();
			// The HQL is run exactly as given; null means the query failed, and an empty list
			// means it matched no rows.
			result = session.createQuery(hql).list();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				throw e;
			}catch (Exception ex) {
				}
		} finally {
			try {
				session.close();
			} catch (HibernateException e1) {
			}
			transaction = null;
		}
		return result;
	}
	
	public List getUnderlingEmpList(Long domainId, Long userId) {
		List list = null;
		try {
			this.begin();
			// Returns [empId, empName] rows of active, undeleted employees whose empLeaderId
			// contains "$userId$". The $ delimiters stop userId 7 from matching "$17$".
			list = session.createQuery("select po.empId, po.empName from "
							+ "com.cytenia.org.vo.usermanager.EmployeeVO po where "
							+ "po.empLeaderId like '%$" + userId + "$%' "
							+ "and po.userIsActive=1 and po.userIsDeleted=0 and po.userAccounts != ' ' "
							+ "order by po.userOrderCode, po.empId desc ").list();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				throw e;
			} catch (Exception ex) {
			}
		} finally {
			try {
				session.close();
			} catch (HibernateException e1) {
			}
			transaction = null;
		}

		return list;
	}

	/**
	 * <p>
	 * 获取有查看某用户 权限的用户的列表
	 * </p>
	 * @param domainId 当前domain
	 * @param rightCode 权限代码
	 * @param queryLeaderId
	 * @param userId
	 * @param orgId
	 */
	@SuppressWarnings("unchecked")
	public List getLeaderList(Long domainId, String rightCode, String queryLeaderId, Long userId, Long orgId) {
		List list = null;
		try {
			this.begin();
			
			// Builds [empId, empName] rows for employees holding rightCode in the given domain.
			// The list is further limited by the scope fragment from ManagerBD for this user and
			// org, and sorted by org, duty level, order code and name.
			StringBuffer sbHql = new StringBuffer();
			
			sbHql.append("select rightScope.employee.empId, rightScope.employee.empName ");
			sbHql.append("from com.cytenia.org.vo.rolemanager.RightScopeVO rightScope join rightScope.employee emp join emp.organizations org ");
			sbHql.append("where emp.userIsDeleted=0 ");
			sbHql.append("  and emp.domainId=" + domainId + " ");
			sbHql.append("  and rightScope.right.rightCode=:rightCode ");
			// 范围
			ManagerBD managerBD = new ManagerBD();
			// A null userId or orgId throws here, so the method returns null.
			String right_v = managerBD.getRightFinalWhere(userId.toString(), orgId.toString(), "ldrc*01*03", "org.orgId",
					"emp.empId");
			sbHql.append(" and (" + right_v + ")");
			
			sbHql.append("order by org.orgIdString, emp.empDutyLevel, emp.userOrderCode, emp.empName ");
			
			list = session.createQuery(sbHql.toString()).setString("rightCode", rightCode).list();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				throw e;
			} catch (Exception ex) {
			}
		} finally {
			try {
				session.close();
			} catch (HibernateException e1) {
			}
			transaction = null;
		}
		return list;
	}
	
	/**
	 * 根据日程ID与参与人ID修改日程参与者回执状态（为同意或拒绝均可）
	 * 
	 * @throws Exception
	 */
	public String UpdateStatusByempId(Long userId, Long eventId,String eventhzstatus) throws Exception {
		String result = "false";
		try {
			this.begin();
			List list = this.session
					.createQuery(
							"select po from com.cytenia.ezoffice.workmanager.event.po.EventAttenderPO po where po.event.eventId=:id and po.empId=:userId ")
					.setLong("id", eventId.longValue()).setLong("userId",userId.longValue()).list();
			// Only the first matching attender row is updated; if none match, nothing changes and
			// "true" is still returned.
			if (list.size() > 0) {
				EventAttenderPO po = (EventAttenderPO) list.get(0);
				po.setEventhzdate(new Date());
				po.setEventhzresult(eventhzstatus);
				this.session.update(po);
			}
			session.flush();
			result = "true";
		} catch (Exception e) {
			result = "false";
			e.printStackTrace();
		} finally {
			// Unlike the other methods, this one closes the session only if it is non-null, and it
			// also sets the session to null.
			if (session != null) {
				this.session.close();
				session = null;
				this.transaction = null;
			}
		}
		return result;
	}
}
