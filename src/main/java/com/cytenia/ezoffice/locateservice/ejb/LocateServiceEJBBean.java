/*
 * Stores user whitelist flags and daily attendance records through the Hibernate session inherited
 * from HibernateBase. Each public method calls begin() before using session, flushes its changes,
 * and closes the session in finally, printing and rethrowing any exception. signIn switches
 * between opening and closing attendance detail rows for a day. It uses two private lookups that
 * run in its session and leave closing it to signIn. Days are matched on the YYYY-MM-DD part of
 * recordDate only, so any time within the day matches.
 */
package com.cytenia.ezoffice.locateservice.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.locateservice.po.AttendanceDetailPO;
import com.cytenia.ezoffice.locateservice.po.AttendanceInfoPO;
import com.cytenia.ezoffice.locateservice.po.UserInfoPO;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

public class LocateServiceEJBBean extends HibernateBase {
	/**
	 * Returns the identifier Hibernate assigns to po; -1 is only the starting value, since a
	 * failure rethrows instead of returning.
	 */
	public Long save(Object po) throws Exception {
		Long result = new Long(-1);
		try {
			begin();
			result = (Long) session.save(po);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	public UserInfoPO load(Long poId) throws Exception {
		UserInfoPO po = null;
		try {
			begin();
			po = (UserInfoPO) session.load(UserInfoPO.class, poId);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return po;
	}

	/**
	 * Copies the whitelist flag and last locate time from po onto the stored row with the same
	 * userId, and the flush writes them; returns po's userId.
	 */
	public Long modify(UserInfoPO po) throws Exception {
		Long result = new Long(-1);
		try {
			begin();
			UserInfoPO uPO = (UserInfoPO) session.load(UserInfoPO.class, po.getUserId());
			uPO.setUserId(po.getUserId());
			uPO.setIsInWhiteList(po.getIsInWhiteList());
			uPO.setLastLocateTime(po.getLastLocateTime());
			session.flush();
			result = po.getUserId();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	public Boolean delete(Long poId) throws Exception {
		Boolean result = new Boolean(false);
		UserInfoPO po = null;
		try {
			begin();
			po = (UserInfoPO) session.load(UserInfoPO.class, poId);
			if (po != null) {
				session.delete(po);
				session.flush();
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * Builds one HQL delete for all ids, so " 7, ,12" becomes 7,12; a non-numeric piece throws
	 * before anything is deleted. Null or blank input deletes nothing but still returns true.
	 */
	public Boolean batchDel(String poIds) throws Exception {
		Boolean result = new Boolean(false);
		try {
			begin();
			// only numeric ids are put into the query
			StringBuffer idList = new StringBuffer();
			String[] idArray = poIds == null ? new String[0] : poIds.split(",");
			for (int i = 0; i < idArray.length; i++) {
				String id = idArray[i].trim();
				if (!"".equals(id)) {
					if (idList.length() > 0) {
						idList.append(",");
					}
					idList.append(new Long(id));
				}
			}
			if (idList.length() > 0) {
				session.delete("from com.cytenia.ezoffice.locateservice.po.UserInfoPO po where po.userId in ("
						+ idList + ")");
			}
			session.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	
	/**
	 * Sets the flag to 0 only on the listed users whose flag is currently 1; other ids are left
	 * alone. Pieces are not trimmed, so "3, 5" fails on " 5"; null ids throw NullPointerException.
	 */
	public boolean delWhite(String ids) throws Exception {
		Boolean result = new Boolean(false);
		try {
			begin();	
			String[] tmpId = ids.split(",");
			Long[] uId = new Long[tmpId.length];
			int j =0;
			for(int i=0;i<tmpId.length;i++){
				if(!"".equals(tmpId[i])){
					uId[j] = new Long(tmpId[i]);
					j++;
				}
			}			
			List lList = session.createQuery("from  com.cytenia.ezoffice.locateservice.po.UserInfoPO po where po.isInWhiteList=1 and po.userId in (:ids )").setParameterList("ids", uId).list();
			for(int i = 0; i<lList.size(); i++){
				UserInfoPO ePO = (UserInfoPO)lList.get(i);
				ePO.setIsInWhiteList(0L);
				session.update(ePO);
			}	
			session.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	/**
	 * Ids here are separated by '$', so "4$9" whitelists users 4 and 9. session.get yields null
	 * for a missing row, which leads to saving a new UserInfoPO that holds only the id and flag 1.
	 */
	public boolean addWhite(String ids) throws Exception {
		Boolean result = new Boolean(false);
		try {
			begin();					
			String[] tmpId = ids.split("\\$");
			for(int i=0;i<tmpId.length;i++){
				if(!"".equals(tmpId[i])){
					UserInfoPO ePO = (UserInfoPO)session.get(UserInfoPO.class,new Long(tmpId[i]));
					if(ePO!=null){
						ePO.setIsInWhiteList(1L);
						session.update(ePO);
					}else{
						ePO = new UserInfoPO();
						ePO.setUserId(new Long(tmpId[i]));
						ePO.setIsInWhiteList(1L);
						session.save(ePO);
					}				
				}
			}		
			session.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	/**
	 * With no summary row for that day, creates one with recordTimes 0 and firstTime set to date,
	 * plus an open detail row. With a summary and an open detail row, closes that row and counts
	 * it. With a summary but no open row, opens a new detail row.
	 */
	public boolean signIn(long userId,Date date) throws Exception {
		Boolean result = new Boolean(false);
		try {
			begin();
			AttendanceInfoPO aiPO = findAttendanceInfoPOByUserIdAndDate(userId, date);
			if(aiPO!=null){
				AttendanceDetailPO adPO = findAttendanceDetailPOByUserIdAndDateNoSignOut(userId,date);
				if(adPO!=null){
					Timestamp curTimestamp = new Timestamp(date.getTime());
					adPO.setSignOutTime(curTimestamp);
					// Work time is in seconds: a sign-in at 09:00:00 closed at 17:30:00 gives
					// 30600000 ms / 1000 = 30600.
					adPO.setWorkTime(new Long((date.getTime()-adPO.getSignInTime().getTime())/1000));
					session.update(adPO);
					
					aiPO.setLastTime(curTimestamp);
					// recordTimes counts closed sign-in/sign-out pairs, so it stays 0 until the
					// first close.
					aiPO.setRecordTimes(new Long(aiPO.getRecordTimes().longValue()+1));
					session.update(aiPO);
				}else{
					adPO = new AttendanceDetailPO();
					adPO.setSignInTime(new Timestamp(date.getTime()));
					adPO.setRecordDate(date);
					adPO.setUserId(new Long(userId));
					adPO.setIsEnabled(1L);
					session.save(adPO);
				}
			}else{
				Timestamp curTimestamp = new Timestamp(date.getTime());
				aiPO = new AttendanceInfoPO();
				aiPO.setUserId(new Long(userId));
				aiPO.setFirstTime(curTimestamp);
				aiPO.setRecordDate(date);
				aiPO.setRecordTimes(0L);
				session.save(aiPO);
				
				AttendanceDetailPO adPO = new AttendanceDetailPO();
				adPO.setSignInTime(new Timestamp(date.getTime()));
				adPO.setRecordDate(date);
				adPO.setUserId(new Long(userId));
				adPO.setIsEnabled(1L);
				session.save(adPO);
			}
			session.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	
	/**
	 * Runs in the caller's open session and neither begins nor closes it.
	 */
	private Long saveAttendanceDetailPO(AttendanceDetailPO po) throws Exception {
		Long result = new Long(-1);
		try {
			result = (Long)session.save(po);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}
	
	/**
	 * Needs the caller's session; returns the first row for that user and day, or null, and the
	 * query sets no order among several rows.
	 */
	private AttendanceInfoPO findAttendanceInfoPOByUserIdAndDate(long userId,Date date) throws Exception {
		AttendanceInfoPO result = null;
		try {
			List tList = session.createQuery(
					"from AttendanceInfoPO po where po.userId=:userId and to_char(po.recordDate,'YYYY-MM-DD') = to_char(:date,'YYYY-MM-DD')")
					.setLong("userId", userId)
					.setDate("date", date).list();
			if(tList!=null&&tList.size()>0){
				result = (AttendanceInfoPO) tList.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}
	
	/**
	 * Looks for a detail row with no sign-out for the user and day; signIn closes the row if it
	 * finds one.
	 */
	private AttendanceDetailPO findAttendanceDetailPOByUserIdAndDateNoSignOut(long userId,Date date) throws Exception {
		AttendanceDetailPO result = null;
		try {
			List tList = session.createQuery(
				"from AttendanceDetailPO po where po.signOutTime is NULL and po.userId=:userId and to_char(po.recordDate,'YYYY-MM-DD') = to_char(:date,'YYYY-MM-DD') ")
				.setLong("userId", userId)
				.setDate("date", date).list();
			if(tList!=null&&tList.size()>0){
				result = (AttendanceDetailPO) tList.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}
	
	/**
	 * Returns every detail row for the user and day, open or closed, with the earliest sign-in
	 * first.
	 */
	public List findAttendanceDetailPOByUserIdAndDate(long userId,Date date) throws Exception {
		List tList = null;
		try {
			begin();
			tList = session.createQuery(
				"from AttendanceDetailPO po where  po.userId=:userId and to_char(po.recordDate,'YYYY-MM-DD') = to_char(:date,'YYYY-MM-DD') order by po.signInTime ").setLong("userId", userId)
				.setDate("date", date).list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return tList;
	}
	
	/**
	 * Returns user ids, not UserInfoPO objects. They are only for users whose flag is 1 and whose
	 * matching EmployeeVO has mobileUserFlag '1'.
	 */
	public List getWhiteList() throws Exception {
		try {			
			begin();			
			List lList = session.createQuery("select po.userId from com.cytenia.ezoffice.locateservice.po.UserInfoPO po ," +
					"com.cytenia.org.vo.usermanager.EmployeeVO t2 where po.userId = t2.id and  po.isInWhiteList=1 " +
					"and  t2.mobileUserFlag = '1'").list();
			return lList;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
	}
}
