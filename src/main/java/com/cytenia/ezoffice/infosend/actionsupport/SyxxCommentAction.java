/*
 * Handles listing, adding, editing and deleting comments attached to an item identified by xxid,
 * each action returning the "syxxComment" view with a freshly loaded comment list. The three write
 * actions share one sequence: read the user's identity from the session, call SyxxBD, record an
 * audit entry through LogBD, then reload the list. Editing and deleting first pass the comment ids
 * through isOwnComment and return "noright" when any of them was issued by someone else.
 */
package com.cytenia.ezoffice.infosend.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.infosend.bd.SyxxBD;
import com.cytenia.ezoffice.infosend.po.SyxxCommentPO;
import com.cytenia.ezoffice.security.log.bd.LogBD;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class SyxxCommentAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(SyxxCommentAction.class
			.getName());

	private SyxxCommentPO syxxCommentPO;

	/**
	 * Item id used by updateSpeak and deleteSpeak to reload the list; they read this field, set
	 * through setXxid, rather than a request parameter.
	 */
	private String xxid;

	private String commentId;

	public static final String MODULE_CODE = "SyxxCommentAction";

	/**
	 * 功能：具体的信息点评列表
	 * 
	 * @throws Exception
	 */
	public String syxxCommentList() throws Exception {
		// This local variable shadows the xxid field, so listing depends only on the request
		// parameter, which is also echoed back for the view.
		String xxid = request.getParameter("xxid");
		request.setAttribute("xxid", xxid);
		SyxxBD sbd = new SyxxBD();
		List hflist = sbd.getCommentByXxid(xxid);
		request.setAttribute("syxxComment", hflist);
		return "syxxComment";
	}

	/**
	 * 功能：新增具体信息点评
	 * 
	 * @throws Exception
	 */
	public String speak() throws Exception {
		HttpSession session = request.getSession(true);
		Date date = new Date();
		// The userId, userName, orgName, domainId and later userIP session attributes must all be
		// present, since toString on a missing one throws NullPointerException.
		String _userId = session.getAttribute("userId").toString();
		String _userName = session.getAttribute("userName").toString();
		String _orgName = session.getAttribute("orgName").toString();
		String _domainId = session.getAttribute("domainId").toString();
		LogBD bd = new LogBD();
		String xxid = request.getParameter("xxid");
		SyxxBD sbd = new SyxxBD();
		SyxxCommentPO scpo = new SyxxCommentPO();
		String org_name = session.getAttribute("orgName").toString();
		String commentContent = request.getParameter("commentContent");
		scpo.setXxid(xxid);
		// The session userId must parse as a long; isOwnComment later compares this same id in
		// string form against the stored issuer id.
		scpo.setCommentIssuerId(new Long(_userId));
		scpo.setCommentIssuerName(_userName);
		scpo.setCommentIssuerOrg(org_name);
		scpo.setCommentIssueTime(new Date());
		scpo.setCommentContent(commentContent);
		boolean flag = false;

		try {
			// Any exception from addComment is caught here, so the audit entry and list reload
			// below still run.
			flag = sbd.addComment(scpo);
		} catch (Exception e) {
		}
		Date date2 = new Date();
		// The operation code is "1" here, "2" in updateSpeak and "3" in deleteSpeak, each paired
		// with its add, edit or delete description; the timing spans from date to date2.
		bd.log(_userId, _userName, _orgName, "oa_infosend_syxxcomment",
				"信息报送-信息点评", date, date2, "1", "信息报送-信息点评-新增", session
						.getAttribute("userIP").toString(), _domainId);
		List hflist = sbd.getCommentByXxid(xxid);
		request.setAttribute("syxxComment", hflist);
		return "syxxComment";
	}

	/**
	 * 功能：修改具体信息点评
	 * 
	 * @throws Exception
	 */
	public String updateSpeak() throws Exception {
		HttpSession session = request.getSession(true);
		Date date = new Date();
		String _userId = session.getAttribute("userId").toString();
		String _userName = session.getAttribute("userName").toString();
		String _orgName = session.getAttribute("orgName").toString();
		String _domainId = session.getAttribute("domainId").toString();
		LogBD bd = new LogBD();
		String updateCommentId = request.getParameter("updateCommentId");
		SyxxBD sbd = new SyxxBD();
		String commentContent = request.getParameter("commentContent");
		// The ownership check runs before any update, so a foreign or unknown comment id leaves
		// the data unchanged.
		if (!isOwnComment(updateCommentId, _userId)) {
			return "noright";
		}
		try {
			sbd.updateComment(updateCommentId, commentContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Date date2 = new Date();
		bd.log(_userId, _userName, _orgName, "oa_infosend_syxxcomment",
				"信息报送-信息点评", date, date2, "2", "信息报送-信息点评-修改", session
						.getAttribute("userIP").toString(), _domainId);
		List hflist = sbd.getCommentByXxid(xxid);
		request.setAttribute("syxxComment", hflist);
		return "syxxComment";
	}

	/**
	 * 功能：删除具体信息点评
	 * 
	 * @throws Exception
	 */
	public String deleteSpeak() throws Exception {
		HttpSession session = request.getSession(true);
		Date date = new Date();
		String _userId = session.getAttribute("userId").toString();
		String _userName = session.getAttribute("userName").toString();
		String _orgName = session.getAttribute("orgName").toString();
		String _domainId = session.getAttribute("domainId").toString();
		LogBD bd = new LogBD();
		String commentId = request.getParameter("commentId");
		int flag = 0;
		// The id may be a comma-separated list, such as "12,15", and each listed comment must
		// belong to the caller before removeComment runs.
		if (!isOwnComment(commentId, _userId)) {
			return "noright";
		}
		SyxxBD sbd = new SyxxBD();
		flag = sbd.removeComment(commentId);

		List hflist = sbd.getCommentByXxid(xxid);
		request.setAttribute("syxxComment", hflist);
		Date date2 = new Date();
		bd.log(_userId, _userName, _orgName, "oa_infosend_syxxcomment",
				"信息报送-信息点评", date, date2, "3", "信息报送-信息点评-删除", session
						.getAttribute("userIP").toString(), _domainId);
		return "syxxComment";
	}

	/**
	 * 点评（逗号分隔的多条）是否都由当前用户发表
	 */
	private boolean isOwnComment(String commentIds, String userId) {
		try {
			// Each id is trimmed and parsed; for "12, 15" both 12 and 15 are queried, and one
			// mismatch returns false at once.
			for (String id : commentIds.split(",")) {
				Map varMap = new HashMap();
				varMap.put("commentId", Long.valueOf(id.trim()));
				List list = new Dbutil().getDataListByHQL(
						"select po.commentIssuerId from com.cytenia.ezoffice.infosend.po.SyxxCommentPO po where po.commentId=:commentId",
						varMap);
				// A missing comment yields an empty list and fails the check; the stored issuer id
				// is converted with String.valueOf so it compares with the session userId string.
				if (list.isEmpty() || !userId.equals(String.valueOf(list.get(0)))) {
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * @return the syxxCommentPO
	 */
	public SyxxCommentPO getSyxxCommentPO() {
		return syxxCommentPO;
	}

	/**
	 * @param syxxCommentPO
	 *            the syxxCommentPO to set
	 */
	public void setSyxxCommentPO(SyxxCommentPO syxxCommentPO) {
		this.syxxCommentPO = syxxCommentPO;
	}

	/**
	 * @return the xxid
	 */
	public String getXxid() {
		return xxid;
	}

	/**
	 * @param xxid
	 *            the xxid to set
	 */
	public void setXxid(String xxid) {
		this.xxid = xxid;
	}

	/**
	 * @return the commentId
	 */
	public String getCommentId() {
		return commentId;
	}

	/**
	 * @param commentId
	 *            the commentId to set
	 */
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

}
