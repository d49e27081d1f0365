/*
 * Forwards each video-conference call to a new VideoConferenceEJBBean created for that call. Any
 * exception the bean's method throws is caught, printed and turned into a fallback result, so that
 * result is how callers learn of a failure: null for a loaded conference, false for delete, update
 * and status change, -1 for saves and for the unattended count, and an empty object for settings.
 */
package com.cytenia.ezoffice.contacts.videoConference.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.contacts.videoConference.ejb.VideoConferenceEJBBean;
import com.cytenia.ezoffice.contacts.videoConference.po.VideoConfSetPO;
import com.cytenia.ezoffice.contacts.videoConference.po.VideoConferencePO;

import org.apache.log4j.Logger;

public class VideoConferenceBD extends HibernateBase {

	private static Logger logger = org.apache.log4j.Logger
			.getLogger(VideoConferenceBD.class.getName());

	public VideoConferenceBD() {
	}

	/**
	 * 根据id获取po
	 * 
	 * @param oid
	 *            id
	 * @return VideoConferencePO
	 */
	public VideoConferencePO loadVideoConference(Long oid) {

		// Stays null when the bean throws, so callers must check for null before using the result.
		VideoConferencePO vp = null;
		VideoConferenceEJBBean vb = new VideoConferenceEJBBean();
		try {
			vp = vb.loadVideoConference(oid);
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.debug("----loadVideoConference-------: " + ex);
			return vp;
		}
		return vp;
	}

	/**
	 * 删除视频会议
	 * 
	 * @param oid
	 *            逗号分隔的id
	 * @return 是否成功
	 */
	public boolean delVideoConference(String oid) {
		boolean result = false;
		VideoConferenceEJBBean vb = new VideoConferenceEJBBean();
		try {
			// The bean deletes each comma-separated id along with its status rows. It returns
			// false rather than throwing when an id is not numeric.
			result = vb.delVideoConference(oid);
		} catch (Exception ex) {
			ex.printStackTrace();
			return result;
		}
		return result;
	}

	/**
	 * 保存视频会议po
	 * 
	 * @param vp
	 *            视频会议po
	 * @return id，失败时为-1
	 */
	public Long saveVideoConference(VideoConferencePO vp) {

		// Preset to -1 because the bean rethrows a failed save; the caller then gets -1 instead of
		// an id.
		Long oid = new Long("-1");
		VideoConferenceEJBBean vb = new VideoConferenceEJBBean();
		try {
			oid = vb.saveVideoConference(vp);
		} catch (Exception ex) {
			ex.printStackTrace();
			return oid;
		}
		return oid;
	}

	/**
	 * 更新视频会议po
	 * 
	 * @param vp
	 *            视频会议po
	 * @return 是否成功
	 */
	public boolean updateVideoConference(VideoConferencePO vp) {
		boolean result = false;
		VideoConferenceEJBBean vb = new VideoConferenceEJBBean();
		try {
			result = vb.updateVideoConference(vp);
		} catch (Exception ex) {
			ex.printStackTrace();
			return result;
		}
		return result;
	}
	
	/**
	 * 获取视频会议设置
	 * 
	 * @param oid
	 *            id
	 * @return VideoConfSetPO
	 */
	public VideoConfSetPO loadVideoConfSet(Long oid) {

		// This empty object is returned only if the bean throws; the bean itself returns its own
		// empty object when no settings row exists.
		VideoConfSetPO vp = new VideoConfSetPO();
		VideoConferenceEJBBean vb = new VideoConferenceEJBBean();
		try {
			vp = vb.loadVideoConfSet(oid);
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.debug("----loadVideoConference-------: " + ex);
			return vp;
		}
		return vp;
	}
	
	/**
	 * 保存视频会议设置po
	 * 
	 * @param vp
	 *            视频会议设置po
	 * @return id，失败时为-1
	 */
	public Long saveVideoConfSet(VideoConfSetPO vp) {

		Long oid = new Long("-1");
		VideoConferenceEJBBean vb = new VideoConferenceEJBBean();
		try {
			// On success the bean returns 1 when it updated an existing settings row, or the
			// generated key when this is the first save.
			oid = vb.saveVideoConfSet(vp);
		} catch (Exception ex) {
			ex.printStackTrace();
			return oid;
		}
		return oid;
	}
	
	/**
	 * 用户同意会议
	 * 
	 * @param userId
	 *            参会人员id
	 * @param meetingNumber
	 *            会议号
	 * @return 是否成功
	 */
	public boolean changeUserStatus(String userId, String meetingNumber) {

		boolean result = false;
		VideoConferenceEJBBean vb = new VideoConferenceEJBBean();
		try {
			// Sets this user's status row for the meeting to '1', which takes it out of the
			// unAttendCount total.
			result = vb.changeUserStatus(userId, meetingNumber);
		} catch (Exception ex) {
			ex.printStackTrace();
			return result;
		}
		return result;
	}

	/**
	 * 根据用户获取未参加的会议数量
	 * 
	 * @param userId
	 *            参会人员id
	 * @return 未参加的会议数量，失败时为-1
	 */
	public int unAttendCount(Long userId) {

		// -1 lets callers tell a failure apart from a real count of zero.
		int result = -1;
		VideoConferenceEJBBean vb = new VideoConferenceEJBBean();
		try {
			result = vb.unAttendCount(userId);
		} catch (Exception ex) {
			ex.printStackTrace();
			return result;
		}
		return result;
	}
}
