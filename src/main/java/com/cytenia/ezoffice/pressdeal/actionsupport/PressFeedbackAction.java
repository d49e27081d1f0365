/*
 * Serves feedback records attached to a press item, with feedback, feedbackId and pressId filled
 * through their setters. addFeedback, modiFeedback and undone only return result names, and
 * modiFeedback first loads the record to edit. Save, update, delete and batch delete go through
 * PersonalOAPressManageBD. Each prints "success" only when the BD returns the string "true" and
 * prints nothing otherwise.
 */
package com.cytenia.ezoffice.pressdeal.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.pressdeal.bd.PersonalOAPressManageBD;
import com.cytenia.ezoffice.pressdeal.po.OaPersonoaFeedbackPO;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class PressFeedbackAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(PressFeedbackAction.class.getName());
	/**
	 * 催办反馈表(BO)
	 */
	private OaPersonoaFeedbackPO feedback;
	/**
	 * 反馈id
	 */
	private String feedbackId;
	/**
	 * 催办id
	 */
	private String pressId;

	private String queryFeedbackName = "";

	public OaPersonoaFeedbackPO getFeedback() {
		return feedback;
	}

	public void setFeedback(OaPersonoaFeedbackPO feedback) {
		this.feedback = feedback;
	}

	public String getFeedbackId() {
		return feedbackId;
	}

	public void setFeedbackId(String feedbackId) {
		this.feedbackId = feedbackId;
	}

	public void setPressId(String pressId) {
		this.pressId = pressId;
	}

	public String getPressId() {
		return pressId;
	}

	public String getQueryFeedbackName() {
		return queryFeedbackName;
	}

	public void setQueryFeedbackName(String queryFeedbackName) {
		this.queryFeedbackName = queryFeedbackName;
	}

	/** personal OA PressFeedback */

	public String addFeedback() {
		return "addFeedback";
	}

	public String modiFeedback() {
		// A null or blank id skips loading and leaves feedback as it was; a non-numeric id throws
		// NumberFormatException.
		if (feedbackId != null && !"".equals(feedbackId)) {
			PersonalOAPressManageBD pmbd = new PersonalOAPressManageBD();
			// 装载反馈记录值对象
			setFeedback(pmbd.loadFeedback(new Long(feedbackId)));
		}
		return "modiFeedback";
	}

	/**
	 * @Title: saveFeedback
	 * @Description: 保存反馈信息
	 * @return null，结果直接输出
	 */
	public String saveFeedback() {
		// result starts as "false", so a failed precondition prints nothing.
		String result = "false";
		Long domain_id = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);
		// All four session values and pressId are required, and feedback must already be bound
		// from the request, since its setters are called directly.
		if (domain_id != null && !"".equals(domain_id) && userId != null && !"".equals(userId) && orgId != null && !"".equals(orgId) && userName != null && !"".equals(userName) && pressId != null && !"".equals(pressId)) {
			feedback.setDomainId(domain_id);
			feedback.setUserName(userName);
			feedback.setFeedbackUserId(userId);
			feedback.setPressId(new Long(pressId));

			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// 反馈时间
			feedback.setFeedbackTime(Timestamp.valueOf(df.format(new Date())));
			PersonalOAPressManageBD pmbd = new PersonalOAPressManageBD();
			result = pmbd.saveFeedback(feedback);
		}
		if ("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	/**
	 * @Title: updateFeedback
	 * @Description: 更新反馈信息
	 * @return null，结果直接输出
	 */
	public String updateFeedback() {
		String result = "false";
		Long domain_id = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);
		// Unlike save, pressId is not required and no fields are stamped; feedback is written
		// exactly as bound.
		if (domain_id != null && !"".equals(domain_id) && userId != null && !"".equals(userId) && orgId != null && !"".equals(orgId) && userName != null && !"".equals(userName)) {
			PersonalOAPressManageBD pmbd = new PersonalOAPressManageBD();
			result = pmbd.updateFeedback(feedback);
		}
		if ("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	/**
	 * @throws Exception
	 * @Title: deleteFeedback
	 * @Description: 删除反馈信息
	 * @return null，结果直接输出
	 */
	public String deleteFeedback() throws Exception {
		String result = "false";
		if (feedbackId != null && !"".equals(feedbackId)) {
			Long feedback_id = new Long(feedbackId);
			PersonalOAPressManageBD pmbd = new PersonalOAPressManageBD();
			// The record is loaded before deletion so its pressId is still known for lowering the
			// press's feedback count by one.
			OaPersonoaFeedbackPO po = pmbd.loadFeedback(feedback_id);
			result = pmbd.deleteFeedback(feedback_id);
			// The count decrement runs whatever deleteFeedback returned.
			pmbd.updateFeedbacknum(po.getPressId(), "-1");
		}
		if ("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	/**
	 * @Title: batchDeleteFeedback
	 * @Description: 批量删除反馈信息
	 * @return null，结果直接输出
	 */
	public String batchDeleteFeedback() {
		String result = "false";
		String feedbackIds = request.getParameter("ids") == null ? "" : request.getParameter("ids").toString();
		PersonalOAPressManageBD pmbd = new PersonalOAPressManageBD();
		if (feedbackIds != null && !"".equals(feedbackIds)) {
			// A single trailing comma is removed before the ids go to the BD, e.g. "3,7," becomes
			// "3,7".
			if (feedbackIds.endsWith(",")) {
				feedbackIds = feedbackIds.substring(0, feedbackIds.length() - 1);
			}
			result = pmbd.batchDeleteFeedback(feedbackIds);
		}
		if ("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 
	 * @MethodName: undone
	 * @return String 返回到未查看信息的弹出界面
	 */
	public String undone() {
		return "undone";
	}

}
