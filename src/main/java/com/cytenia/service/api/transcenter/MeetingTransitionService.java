/*
 * Delegates the portal meeting-notice lookup to MeetingTransitionDAO by userId and listType, and
 * returns null when the DAO throws.
 */
package com.cytenia.service.api.transcenter;

import com.cytenia.service.dao.transcenter.MeetingTransitionDAO;

import java.util.List;

public class MeetingTransitionService {

	public List getMeetingPortalList(String userId, String listType) {
		
		List list = null;
		MeetingTransitionDAO dao = new MeetingTransitionDAO();
		try {
			list = dao.getTransitionMeetingNotice(userId, listType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
