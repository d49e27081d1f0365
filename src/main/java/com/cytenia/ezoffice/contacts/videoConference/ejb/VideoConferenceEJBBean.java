/*
 * Stores video conferences, one attendance-status row per attendee, and a single settings record,
 * all through the inherited Hibernate session; changeUserStatus writes through a DbOpt statement
 * instead. Each method calls begin() before it touches session and closes session in finally, so a
 * bean instance handles one call at a time. Saving or updating a conference writes each attendee's
 * row with status "0". changeUserStatus sets one row to "1", and unAttendCount counts the rows
 * still at "0".
 */
package com.cytenia.ezoffice.contacts.videoConference.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.contacts.videoConference.po.VideoConfSetPO;
import com.cytenia.ezoffice.contacts.videoConference.po.VideoConfStatus;
import com.cytenia.ezoffice.contacts.videoConference.po.VideoConferencePO;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

public class VideoConferenceEJBBean extends HibernateBase implements SessionBean{
	
	private static final long serialVersionUID = 1764284890714879388L;
	
	/**
	 *logger  类
	 */
	private static Logger logger = org.apache.log4j.Logger
			.getLogger(VideoConferenceEJBBean.class.getName());

	SessionContext sessionContext;

	/**
	 * 设置context
	 * 
	 * @param sessionContext
	 */
	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	public void ejbActivate() throws EJBException, RemoteException {
	}

	public void ejbPassivate() throws EJBException, RemoteException {
	}

	public void ejbRemove() throws EJBException, RemoteException {
	}

	public VideoConfSetPO loadVideoConfSet(Long oid) throws Exception {
		VideoConfSetPO vp = new VideoConfSetPO();
		begin();
		try {
			// Reads every settings row and keeps the first, so the oid argument does not pick the
			// row. Query errors are swallowed, and the empty object above is returned.
			List querylist = session.createQuery(" from com.cytenia.ezoffice.contacts.videoConference.po.VideoConfSetPO po ").list();
			if ((querylist != null) && (querylist.size() > 0)) {
				vp = (VideoConfSetPO) querylist.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
			transaction = null;
			session = null;
		}
        return vp;
	}
	
	public VideoConferencePO loadVideoConference(Long oid) throws Exception {
		VideoConferencePO vp = null;
		Connection con = null;
		try {
			begin();
			con = session.connection();
			vp = (VideoConferencePO) session.load(VideoConferencePO.class, oid);
		} catch (Exception err) {
			err.printStackTrace();
			// Rethrown after printing, so the caller sees the failure.
			throw err;
		} finally {
			con.close();
			session.close();
			session = null;
		}
        return vp;
	}

	public boolean delVideoConference(String oid) throws Exception {
		boolean result = false;
		begin();
		Connection con = null;
		try {
			con = session.connection();
			Statement stmt = con.createStatement();
			// Example: "5, 7" splits into "5" and " 7", and each part is trimmed, parsed and
			// deleted from both tables. A non-numeric part throws; the exception is caught below
			// and the method returns false.
			String[] ids = oid.split(",");
			for(int i = 0; i< ids.length; i++){
				// id必须是数字，防止SQL注入
				Long id = Long.valueOf(ids[i].trim());
				stmt.executeUpdate("delete from OA_VideoConference where vId = "+id);
				stmt.executeUpdate("delete from OA_VideoConfStatus where vId = "+id);
			}

			stmt.close();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			con.close();
			session.close();
			transaction = null;
		}
        return result;
	}
	public Long saveVideoConference(VideoConferencePO vp) throws Exception {
		begin();
		Long oid = Long.valueOf("-1");
		try {
			oid = (Long) session.save(vp);
			//保存参会人员状态
			//去掉首尾字符，把其中的$$全部转为逗号方便数组转换
        	String newvAttendUserIds = vp.getvAttendUserId().substring(1, vp.getvAttendUserId().length()-1).replace("$$", ",");
            // Example: vAttendUserId "$12$$34$" loses its first and last characters, giving
            // "12$$34", then becomes "12,34" and splits into 12 and 34. A non-numeric id makes
            // Long.valueOf throw, and the exception is rethrown to the caller.
            String[] userIds = newvAttendUserIds.split(",");
            for (String userId : userIds) {
            	logger.debug("----userId:"+userId);
        		VideoConfStatus videoConfStatus = new VideoConfStatus();
            	videoConfStatus.setMeetingNumber(vp.getMeetingNumber());
            	// Every attendee starts at "0", the state that unAttendCount counts and
            	// changeUserStatus changes to "1".
            	videoConfStatus.setStatus("0");
            	videoConfStatus.setUserId(Long.valueOf(userId));
            	videoConfStatus.setvId(vp.getvId());
            	session.save(videoConfStatus);
            }
			// Writes the conference and all its status rows before finally closes the session.
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			oid = Long.valueOf("-1");
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
        return oid;
	}
	
	public Long saveVideoConfSet(VideoConfSetPO vp) throws Exception {
		begin();
		Long oid = new Long(-1);
		try {
			List querylist = session
					.createQuery(
							" from com.cytenia.ezoffice.contacts.videoConference.po.VideoConfSetPO po ").list();
			// Only one settings row is kept. If a row exists, its two ids are overwritten and 1 is
			// returned instead of a key; otherwise the argument is inserted and its generated key
			// is returned.
			if ((querylist != null) && (querylist.size() > 0)) {
				VideoConfSetPO oldvp = (VideoConfSetPO) querylist.get(0);
				oldvp.setvSappId(vp.getvSappId());
				oldvp.setvSenterpriseId(vp.getvSenterpriseId());
				
				session.update(oldvp);
				oid = 1L;
			} else {
				oid = (Long) session.save(vp);
			}
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			oid = Long.valueOf("-1");
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
        return oid;
	}

	public boolean updateVideoConference(VideoConferencePO vp) throws Exception {
		begin();
		boolean result = false;
		try {
			session.update(vp);
			//先删除原来的人员列表，然后添加新的列表
			session.delete("from com.cytenia.ezoffice.contacts.videoConference.po.VideoConfStatus po where po.vId = "+vp.getvId());
			//保存参会人员状态
			//去掉首尾字符，把其中的$$全部转为逗号方便数组转换
        	String newvAttendUserIds = vp.getvAttendUserId().substring(1, vp.getvAttendUserId().length()-1).replace("$$", ",");
            String[] userIds = newvAttendUserIds.split(",");
            for (String userId : userIds) {
            	logger.debug("----userId:"+userId);
        		VideoConfStatus videoConfStatus = new VideoConfStatus();
            	videoConfStatus.setMeetingNumber(vp.getMeetingNumber());
            	// All status rows for this vId were deleted above, so every attendee, even one who
            	// had already accepted, is written again with "0".
            	videoConfStatus.setStatus("0");
            	videoConfStatus.setUserId(Long.valueOf(userId));
            	videoConfStatus.setvId(vp.getvId());
            	session.save(videoConfStatus);
            }
			session.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
        return result;
	}
	
	public boolean updateVideoConference_S(VideoConferencePO vp) throws Exception {
		begin();
		boolean result = false;
		try {
			// Unlike updateVideoConference, this writes only the conference row and leaves the
			// attendee status rows as they are.
			session.update(vp);
			session.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
        return result;
	}
	
	public boolean changeUserStatus(String userId, String meetingNumber)
			throws HibernateException {
		boolean ret = false;

		DbOpt dbOpt = null;

		begin();

		try {
			dbOpt = new DbOpt();
			// The update runs on a DbOpt statement, not on the Hibernate session, though the
			// session is still closed in finally.
			Statement stm = dbOpt.getStatement();

			// 转义会议号中的单引号，用户id必须是数字，防止SQL注入
			String safeMeetingNumber = meetingNumber == null ? null : meetingNumber.replace("'", "''");
			// Example: meetingNumber "a'b" becomes "a''b" and userId " 42 " becomes "42". A
			// non-numeric userId throws, so nothing is updated and false is returned.
			String safeUserId = userId == null ? null : String.valueOf(Long.parseLong(userId.trim()));

			stm
					.execute("update OA_VideoConfStatus set status='1' where meetingNumber = '"+safeMeetingNumber+"' and userId="
							+ safeUserId);

			ret = true;
		} catch (Exception ex) {
			ex.printStackTrace();

		} finally {
			// Errors from closing DbOpt are ignored so that the session is still closed.
			try {
				dbOpt.close();
			} catch (SQLException e) {
			}
			session.close();
		}

		return ret;
	}
	
	
	public int unAttendCount(Long userId)
			throws HibernateException {
		int result = -1;
		begin();
		try {
			// Counts this user's status rows still at "0", meaning meetings not yet accepted. The
			// exception is swallowed, so a failed query leaves -1.
			List querylist = session
					.createQuery(
							" from com.cytenia.ezoffice.contacts.videoConference.po.VideoConfStatus po where po.userId = "
									+ userId + " and po.status='0' ").list();

			if (querylist != null) {
				result = querylist.size();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
			transaction = null;
			session = null;
		}
		return result;
	}
}
