/*
 * Every public method packs its arguments with their declared types and hands them to invoke,
 * which opens a proxy to the PressDealDoEJB bean and calls the named method. load wraps invoke and
 * turns a failure into a logged null, and flag turns that null into the text "false". The two send
 * methods call invoke directly, so their failures reach the caller. getPressNewestFeedbackInfoMap
 * also reshapes the result by picking one feedback out of the returned list.
 */
package com.cytenia.ezoffice.pressdeal.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.ezoffice.pressdeal.common.util.PersonalOAPressEJBProxy;
import com.cytenia.ezoffice.pressdeal.ejb.PressDealDoEJBHome;
import com.cytenia.ezoffice.pressdeal.po.OaPersonoaFeedbackPO;
import com.cytenia.ezoffice.pressdeal.po.OaPersonoaPressPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Urging notes and their feedback: each method calls the PressDealDoEJB method of the same name
 * (or the one named beside it) through PersonalOAPressEJBProxy, with the arguments' declared
 * types. Failures are logged; the methods answering "true"/"false" then answer "false", the
 * others null.
 */
public class PersonalOAPressManageBD {
	private static Logger logger = Logger.getLogger(PersonalOAPressManageBD.class.getName());

	/**
	 * Ten String types for the ten String arguments of both send methods; a send method with more
	 * arguments would need a longer array.
	 */
	private static final Class[] STRINGS = { String.class, String.class, String.class, String.class, String.class,
			String.class, String.class, String.class, String.class, String.class };

	/**
	 * Pairs values[i] with types[i] by position, so types must be at least as long as values or
	 * the loop throws ArrayIndexOutOfBoundsException. Any extra types are ignored.
	 */
	private Object invoke(String method, Object[] values, Class[] types) throws Exception {
		ParameterGenerator pg = new ParameterGenerator(values.length);
		for (int i = 0; i < values.length; i++) {
			pg.put(values[i], types[i]);
		}
		// A new proxy is built for every call and kept nowhere, so calls share nothing held in
		// this class.
		EJBProxy ejbProxy = new PersonalOAPressEJBProxy("PressDealDoEJB", "PressDealDoEJBLocal", PressDealDoEJBHome.class);
		return ejbProxy.invoke(method, pg.getParameters());
	}

	private Object load(String method, Object[] values, Class... types) {
		try {
			return invoke(method, values, types);
		} catch (Exception e) {
			// Only the exception's message is logged, not its stack trace; the method name in the
			// text shows which call failed.
			logger.error("error to " + method + " information :" + e.getMessage());
			return null;
		}
	}

	private String flag(String method, Object[] values, Class... types) {
		Object result = load(method, values, types);
		// A null result and a failed call both become "false"; any other result becomes its text,
		// so Boolean.TRUE gives "true" and a returned "ok" stays "ok".
		return result == null ? "false" : result.toString();
	}

	/** Saves the note with the sender's row and one row per receiver (ids joined by commas). */
	public String savePress(OaPersonoaPressPO press, Long userId, String userName, Long orgId, String orgName, String userIds) {
		return flag("savePress", new Object[] { press, userId, userName, orgId, orgName, userIds }, OaPersonoaPressPO.class,
				Long.class, String.class, Long.class, String.class, String.class);
	}

	public OaPersonoaPressPO loadPress(Long pressId) {
		return (OaPersonoaPressPO) load("loadPress", new Object[] { pressId }, Long.class);
	}

	public String updatePress(OaPersonoaPressPO press) {
		return flag("updatePress", new Object[] { press }, OaPersonoaPressPO.class);
	}

	public String deletePressUserRelationSender(Long relationId) {
		return flag("deletePressUserRelationSender", new Object[] { relationId }, Long.class);
	}

	public String deletePressUserRelationReceiver(Long relationId) {
		return flag("deletePressUserRelationReceiver", new Object[] { relationId }, Long.class);
	}

	/** Marks the live feedback of a note deleted for its sender. */
	public String deleteFeedbackPress(String pressId) {
		return flag("deleteFeedbackPress", new Object[] { pressId }, String.class);
	}

	public String updatePressIsNewStatus(Long pressId) {
		return flag("updatePressIsNewStatus", new Object[] { pressId }, Long.class);
	}

	public String updatePressHadReadEmpIds(Long pressId, Long userId) {
		return flag("updatePressHadReadEmpIds", new Object[] { pressId, userId }, Long.class, Long.class);
	}

	/** Adds num (e.g. "-1") to the note's feedback count. */
	public String updateFeedbacknum(Long pressId, String num) {
		return flag("updateFeedbacknum", new Object[] { pressId, num }, Long.class, String.class);
	}

	/** The users a chosen scope ("$user$", "*org*", "@group@") reaches, ids joined by commas. */
	public String getReceiverUserIds(String scope) {
		// The bean method called is getUserIds. A failed lookup gives a zero-length string rather
		// than null.
		Object ids = load("getUserIds", new Object[] { scope }, String.class);
		return ids == null ? "" : ids.toString();
	}

	/** The feedbacks of a note, newest first, as the note's page shows them. */
	public List getPressFeedbackList_render(Long domainId, Long userId, String pressId) {
		return (List) load("loadFeedbackList", new Object[] { domainId, userId, pressId }, Long.class, Long.class, String.class);
	}

	/** The newest live feedback of a note: userName, feedbackContent, feedbackTime; empty if none. */
	public Map getPressNewestFeedbackInfoMap(String pressId) {
		Map map = new HashMap();
		// loadFeedbackList is also called above with three arguments; the two calls differ only in
		// the arguments and types they pass.
		List list = (List) load("loadFeedbackList", new Object[] { pressId }, String.class);
		// A null list from a failed call skips the loop, so the map comes back empty.
		for (int i = 0; list != null && i < list.size(); i++) {
			OaPersonoaFeedbackPO po = (OaPersonoaFeedbackPO) list.get(i);
			// The first entry with status 0 wins and the loop stops; entries with a null status
			// are passed over. For statuses [1, null, 0, 0], the third entry fills the map.
			if (po.getStatus() != null && po.getStatus().intValue() == 0) {
				map.put("userName", po.getUserName());
				map.put("feedbackContent", po.getContent());
				map.put("feedbackTime", po.getFeedbackTime());
				break;
			}
		}
		return map;
	}

	/** Saves a receiver's feedback; the note counts it and the receiver's row is marked answered. */
	public String saveFeedback(OaPersonoaFeedbackPO feedback) {
		return flag("saveFeedback", new Object[] { feedback }, OaPersonoaFeedbackPO.class);
	}

	public OaPersonoaFeedbackPO loadFeedback(Long feedbackId) {
		return (OaPersonoaFeedbackPO) load("loadFeedback", new Object[] { feedbackId }, Long.class);
	}

	public String updateFeedback(OaPersonoaFeedbackPO feedback) {
		return flag("updateFeedback", new Object[] { feedback }, OaPersonoaFeedbackPO.class);
	}

	public String deleteFeedback(Long feedbackId) {
		return flag("deleteFeedback", new Object[] { feedbackId }, Long.class);
	}

	/** Deletes the feedbacks whose ids are joined by commas. */
	public String batchDeleteFeedback(String feedbackIds) {
		return flag("batchDeleteFeedback", new Object[] { feedbackIds }, String.class);
	}

	/**
	 * Sends a note from a running process (category msgFrom, subcategory the process name) to
	 * the users that pressUserId reaches; with pressSMS they get its content as SMS too.
	 */
	public void sendNewPress(String pressUserId, String pressUserName, String userId, String userName, String orgName,
			String title, String content, String msgFrom, String processName, String domainId, boolean pressSMS,
			HttpServletRequest request) throws Exception {
		// Goes through invoke, not load, so a failure is thrown to the caller unlogged and no SMS
		// is sent.
		String userIds = (String) invoke("send_press_orgin", new Object[] { pressUserId, pressUserName, userId, userName,
				orgName, title, content, msgFrom, processName, domainId }, STRINGS);
		// An SMS goes out only when pressSMS is set and the send returned at least one character
		// of user ids, so a null or zero-length result sends nothing.
		if (pressSMS && userIds != null && userIds.length() > 0) {
			new MessageBD().modelSendMsg(userIds, content, null, domainId, userId);
		}
	}

	/** Sends a note as the system does: the sender's department is orgName as given. */
	public String sendNewPressBySystem(String pressUserId, String pressUserName, String userId, String userName,
			String orgName, String title, String content, String category, String subcategory, String domainId)
			throws Exception {
		// Like sendNewPress, this throws on failure, but it returns the bean's text result and
		// sends no SMS.
		return (String) invoke("send_press_orgin2", new Object[] { pressUserId, pressUserName, userId, userName, orgName,
				title, content, category, subcategory, domainId }, STRINGS);
	}
}
