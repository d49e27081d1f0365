/*
 * Handles the workflow steps of an asset purchase application and returns to the caller a map
 * whose "infoId" entry identifies the record. save, update and complete build an AssetApplyPO from
 * the "assetApplyPO.*" request parameters through getPO and write it with Dbutil. back and cancel
 * only rewrite APPLY_STATUS in OA_ASSET_APPLY with direct SQL, to 2 and 3. The status values
 * across the flow are 1 from getPO, 0 on complete, 2 on back and 3 on cancel. Database errors are
 * printed and not rethrown, so callers still get a map.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.util.DateUtils;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.assetManager.po.AssetApplyPO;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class AssetApplyWorkFlow extends EzFlow {

	private static Logger logger = Logger.getLogger(AssetApplyWorkFlow.class
			.getName());

	/**
	 * @Title:save
	 * @Description:新建表单
	 * @param request
	 * @param type
	 */
	public Map save(HttpServletRequest request, Integer type) {
		logger
				.debug("-------------------------------------流程-save-START------------------------------");
		// Stays -1 if getPO or savePO throws, and the returned map then carries -1 as infoId.
		Long result = new Long(-1);
		// When the form is reopened with openType reStart, the earlier row for p_wf_recordId is
		// deleted first and a new row is inserted, so infoId is the new id rather than the old
		// one.
		if ("reStart".equals(request.getParameter("p_wf_openType"))) {
			deleteApply(request.getParameter("p_wf_recordId"));
		}

		Dbutil dbu = new Dbutil();
		try {
			AssetApplyPO assetApply = this.getPO(request);
			result = dbu
					.savePO(assetApply,
							"com.cytenia.ezoffice.assetManager.po.AssetApplyPO");
		} catch (Exception e) {
			// A failed insert is only printed, and the code-sequence update after this block still
			// runs, so OA_ASSET_CODE advances even when no row was saved.
			e.printStackTrace();
		}// 保存PO实体

		// 更新编码当前值
		dealCodeSeq_apply(request);

		logger.debug("-------------------------------------save-result:"
				+ result);

		logger
				.debug("-------------------------------------流程-save-END------------------------------");
		Map map = new HashMap();
		map.put("infoId", result);
		return map;
	}

	/**
	 * @Title:complete
	 * @Description:处理完成流程
	 * @param request
	 * @param type
	 */
	public Map complete(HttpServletRequest request, Integer type) {
		logger
				.debug("-------------------------------------流程-complete-START------------------------------");

		Long result = new Long(-1);
		AssetApplyPO assetApply = this.getPO(request);
		// Overrides the status 1 that getPO always sets, marking the application as finished.
		assetApply.setApplyStatus(new Integer(0));// 更改处理状态为0
		// This parse sits outside the try, so a missing or non-numeric p_wf_recordId throws
		// NumberFormatException out of complete before any update.
		assetApply.setApplyId(new Long(request.getParameter("p_wf_recordId")));
		Dbutil dbu = new Dbutil();
		try {
			result = dbu.updatePO(assetApply, new Long(request
					.getParameter("p_wf_recordId")));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		logger.debug("-------------------------------------complete-result:"
				+ result);

		logger
				.debug("-------------------------------------流程-complete-END------------------------------");
		// infoId is the raw parameter string, not the update result, so an update failure does not
		// show in the returned map.
		String recordId = request.getParameter("p_wf_recordId");
		Map map = new HashMap();
		map.put("infoId", recordId);
		return map;
	}

	/**
	 * Works the same way as complete, except that the status keeps the value 1 from getPO.
	 */
	public Map update(HttpServletRequest request, Integer type) {
		logger
				.debug("-------------------------------------流程-update-START------------------------------");

		Long result = new Long(-1);
		AssetApplyPO assetApply = this.getPO(request);
		// As in complete, a missing or non-numeric p_wf_recordId throws here, before the try.
		assetApply.setApplyId(new Long(request.getParameter("p_wf_recordId")));
		Dbutil dbu = new Dbutil();
		try {
			result = dbu.updatePO(assetApply, new Long(request
					.getParameter("p_wf_recordId")));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		logger.debug("-------------------------------------complete-update:"
				+ result);

		logger
				.debug("-------------------------------------流程-update-END------------------------------");
		String recordId = request.getParameter("p_wf_recordId");
		Map map = new HashMap();
		map.put("infoId", recordId);
		return map;
	}

	/**
	 * @Title:back
	 * @Description:退回;将申请状态置为2
	 * @param request
	 * @param type
	 */
	public Map back(HttpServletRequest request, Integer type) {
		logger
				.debug("-------------------------------------流程-back-START------------------------------");
		logger.debug("---------------------------back----------p_wf_recordId------------------------------"
						+ request.getParameter("p_wf_recordId"));

		Dbutil dbu = new Dbutil();
		HashMap temp = new HashMap();
		try {
			// Long.valueOf turns the id into a number before it is joined into the SQL. A
			// non-numeric id throws inside the try, is printed, and no row is changed.
			String updateSql = "update OA_ASSET_APPLY set APPLY_STATUS=2 where APPLY_ID="
					+ Long.valueOf(request.getParameter("p_wf_recordId"));
			dbu.excuteBySQLWithVarMap(updateSql, temp);
		} catch (Exception e) {
			e.printStackTrace();
		}

		logger
				.debug("-------------------------------------流程-back-END------------------------------");
		String recordId = request.getParameter("p_wf_recordId");
		Map map = new HashMap();
		map.put("infoId", recordId);
		return map;
	}

	/**
	 * @Title:cancel
	 * @Description:撤消
	 * @param request
	 * @param type
	 */
	public Map cancel(HttpServletRequest request, Integer type) {
		logger
				.debug("-------------------------------------流程-cancel-START------------------------------");

		Dbutil dbu = new Dbutil();
		HashMap temp = new HashMap();
		try {
			// Same pattern as back, but it sets status 3.
			String updateSql = "update OA_ASSET_APPLY set APPLY_STATUS=3 where APPLY_ID="
					+ Long.valueOf(request.getParameter("p_wf_recordId"));
			dbu.excuteBySQLWithVarMap(updateSql, temp);
		} catch (Exception e) {
			e.printStackTrace();
		}

		logger
				.debug("-------------------------------------流程-cancel-END------------------------------");
		String recordId = request.getParameter("p_wf_recordId");
		Map map = new HashMap();
		map.put("infoId", recordId);
		return map;
	}

	/**
	 * Stores the submitted codeseq as CODE_NOW_VALUE, and the current year as OldYear, on the
	 * OA_ASSET_CODE row given by codeId.
	 */
	private void dealCodeSeq_apply(HttpServletRequest request) {
		// Date.getYear counts from 1900, so adding 1900 gives the calendar year.
		int oldYear = new Date().getYear() + 1900;
		// A missing parameter becomes "-1", so without codeId the statement targets CODE_ID=-1. A
		// non-numeric value throws inside the try and no update is made.
		String value = ((request.getParameter("codeseq") == null) ? "-1"
				: request.getParameter("codeseq").toString());
		String aid = ((request.getParameter("codeId") == null) ? "-1"
				: request.getParameter("codeId").toString());

		Dbutil db = new Dbutil();
		HashMap bean = new HashMap();

		try {
			String updateSql = "update OA_ASSET_CODE set CODE_NOW_VALUE="
					+ Long.valueOf(value) + ",OldYear=" + oldYear + " where CODE_ID="
					+ Long.valueOf(aid);
			db.excuteBySQLWithVarMap(updateSql, bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every field starts at a default: "" for text, -1 for ids, 0 for amount, budget and purchase
	 * user id, and the current time for dates. The default is replaced only when the parameter is
	 * present, and for numbers and dates only when it is non-empty. A non-numeric number throws
	 * NumberFormatException to the caller.
	 */
	private AssetApplyPO getPO(HttpServletRequest request) {
		// 表单字段默认值
		String purchaseCode = "";
		Long purchaseOrgId = new Long(-1);
		String purchaseOrgName = "";
		Long purchaseApplyUserId = new Long(-1);
		String purchaseApplyUserName = "";
		String assetName = "";
		Long applyClassId = new Long(-1);
		String applyClassName = "";
		// The asset class id and name are never read from the request, so they always stay -1 and
		// "".
		Long assetClassId = new Long(-1);
		String assetClassName = "";
		Long purchaseAmount = new Long(0);
		Double purchaseBudget = new Double(0.00);
		String kiteMark = "";
		String purchaseReason = "";
		String purchaseRemark = "";
		Long purchaseUserId = new Long(0);
		String purchaseUserName = "";

		Date now = new Date();
		// All three dates share this single Date instance when their parameters are empty.
		Date anticipantDate = now;
		Date applyDate = now;
		Date purchaseFinishDate = now;

		AssetApplyPO assetApply = new AssetApplyPO();

		purchaseCode = ((request.getParameter("assetApplyPO.purchaseCode") == null) ? ""
				: request.getParameter("assetApplyPO.purchaseCode"));
		if (!StringUtils
				.isEmpty(request.getParameter("assetApplyPO.purchaseOrgId"))) {
			purchaseOrgId = new Long(request
					.getParameter("assetApplyPO.purchaseOrgId"));
		}
		purchaseOrgName = ((request.getParameter("assetApplyPO.purchaseOrgName") == null) ? ""
				: request.getParameter("assetApplyPO.purchaseOrgName"));
		if (!StringUtils
				.isEmpty(request
						.getParameter("assetApplyPO.purchaseApplyUserId"))) {
			purchaseApplyUserId = new Long(
					request.getParameter("assetApplyPO.purchaseApplyUserId"));
		}
		purchaseApplyUserName = (request
				.getParameter("assetApplyPO.purchaseApplyUserName") == null) ? ""
				: request.getParameter("assetApplyPO.purchaseApplyUserName");
		assetName = ((request.getParameter("assetApplyPO.assetName") == null) ? ""
				: request.getParameter("assetApplyPO.assetName"));
		if (!StringUtils
				.isEmpty(request.getParameter("assetApplyPO.applyClassId"))) {
			applyClassId = new Long(request
					.getParameter("assetApplyPO.applyClassId"));
			// The class name is taken only when an applyClassId is given; otherwise it stays "".
			applyClassName = request
					.getParameter("assetApplyPO.applyClassName");
		}

		if (!StringUtils
				.isEmpty(request.getParameter("assetApplyPO.purchaseAmount"))) {
			purchaseAmount = new Long(request
					.getParameter("assetApplyPO.purchaseAmount"));
		}
		if (!StringUtils
				.isEmpty(request.getParameter("assetApplyPO.purchaseBudget"))) {
			purchaseBudget = new Double(request
					.getParameter("assetApplyPO.purchaseBudget"));
		}
		kiteMark = ((request.getParameter("assetApplyPO.kiteMark") == null) ? ""
				: request.getParameter("assetApplyPO.kiteMark"));
		purchaseReason = ((request.getParameter("assetApplyPO.purchaseReason") == null) ? ""
				: request.getParameter("assetApplyPO.purchaseReason"));
		purchaseRemark = ((request.getParameter("assetApplyPO.purchaseRemark") == null) ? ""
				: request.getParameter("assetApplyPO.purchaseRemark"));
		if (!StringUtils
				.isEmpty(request.getParameter("assetApplyPO.purchaseUserId"))) {
			// As with the apply class, the name is read only when the user id is present.
			purchaseUserName = request
					.getParameter("assetApplyPO.purchaseUserName");
			purchaseUserId = new Long(
					request.getParameter("assetApplyPO.purchaseUserId"));
		}

		// One try covers all three dates, so an unparsable anticipantDate skips parsing the later
		// two, which keep the current time.
		try {
			if (!StringUtils
					.isEmpty(request.getParameter("assetApplyPO.anticipantDate"))) {
				anticipantDate = DateUtils.convertStringToDate("yyyy-MM-dd",
						request.getParameter("assetApplyPO.anticipantDate"));
			}
			if (!StringUtils.isEmpty(request
					.getParameter("assetApplyPO.applyDate"))) {
				applyDate = DateUtils.convertStringToDate("yyyy-MM-dd", request
						.getParameter("assetApplyPO.applyDate"));
			}
			if (!StringUtils.isEmpty(request
					.getParameter("assetApplyPO.purchaseFinishDate"))) {
				purchaseFinishDate = DateUtils.convertStringToDate(
						"yyyy-MM-dd", request
								.getParameter("assetApplyPO.purchaseFinishDate"));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// This checks only for null, so an empty purchaseResult reaches new Integer and throws
		// NumberFormatException.
		if (request.getParameter("assetApplyPO.purchaseResult") != null) {
			assetApply.setPurchaseResult(new Integer(request.getParameter(
					"assetApplyPO.purchaseResult").toString()));
		}

		logger.debug("-------------------------->getPO purchaseCode:"
				+ purchaseCode);
		logger.debug("-------------------------->getPO purchaseOrgId:"
				+ purchaseOrgId);
		logger.debug("-------------------------->getPO purchaseOrgName:"
				+ purchaseOrgName);
		logger.debug("-------------------------->getPO purchaseApplyUserId:"
				+ purchaseApplyUserId);
		logger.debug("-------------------------->getPO purchaseApplyUserName:"
				+ purchaseApplyUserName);
		logger.debug("-------------------------->getPO assetName:" + assetName);
		logger.debug("-------------------------->getPO applyClassId:"
				+ applyClassId);
		logger.debug("-------------------------->getPO applyClassName:"
				+ applyClassName);
		logger.debug("-------------------------->getPO purchaseAmount:"
				+ purchaseAmount);
		logger.debug("-------------------------->getPO purchaseBudget:"
				+ purchaseBudget);
		logger.debug("-------------------------->getPO kiteMark:" + kiteMark);
		logger.debug("-------------------------->getPO purchaseReason:"
				+ purchaseReason);
		logger.debug("-------------------------->getPO purchaseRemark:"
				+ purchaseRemark);
		logger.debug("-------------------------->getPO purchaseUserName:"
				+ purchaseUserName);
		logger.debug("-------------------------->getPO purchaseUserId:"
				+ purchaseUserId);

		// Each PO built here starts at status 1 with isImport 0. complete alone changes the status
		// afterwards.
		assetApply.setApplyStatus(new Integer(1));
		assetApply.setAssetClassId(assetClassId);
		assetApply.setAssetClassName(assetClassName);
		assetApply.setApplyClassId(applyClassId);
		assetApply.setApplyClassName(applyClassName);
		assetApply.setAssetName(assetName);
		assetApply.setIsImport(new Integer(0));
		assetApply.setKiteMark(kiteMark);
		assetApply.setPurchaseAmount(purchaseAmount);
		assetApply.setPurchaseApplyUserId(purchaseApplyUserId);
		assetApply.setPurchaseApplyUserName(purchaseApplyUserName);
		assetApply.setPurchaseBudget(purchaseBudget);
		assetApply.setPurchaseCode(purchaseCode);
		assetApply.setPurchaseOrgId(purchaseOrgId);
		assetApply.setPurchaseOrgName(purchaseOrgName);
		assetApply.setPurchaseReason(purchaseReason);
		assetApply.setPurchaseRemark(purchaseRemark);
		assetApply.setPurchaseUserId(purchaseUserId);
		assetApply.setPurchaseUserName(purchaseUserName);
		assetApply.setAnticipantDate(anticipantDate);
		assetApply.setApplyDate(applyDate);
		assetApply.setPurchaseFinishDate(purchaseFinishDate);

		String realFileName = request.getParameter("realFileName");
		String saveFileName = request.getParameter("saveFileName");
		// Attachment lists come comma-separated and are stored pipe-separated, for example
		// "a.doc,b.pdf" becomes "a.doc|b.pdf". Both lists are converted only when realFileName is
		// non-empty.
		if (!StringUtils.isEmpty(realFileName)) {
			realFileName = realFileName.replaceAll(",", "|");
			saveFileName = saveFileName.replaceAll(",", "|");
		}
		assetApply.setPurchaseAccFileName(realFileName);
		assetApply.setPurchaseAccSaveName(saveFileName);

		return assetApply;
	}
	
	/**
	 * Deletes the application row with this id. A null or non-numeric id throws inside the try, is
	 * printed, and nothing is deleted.
	 */
	private void deleteApply(String applyId){
		Dbutil dbutil = new Dbutil();
		HashMap bean = new HashMap();
		try {
			String sql = "delete from OA_ASSET_APPLY   where   APPLY_ID="+Long.valueOf(applyId);
			dbutil.excuteBySQLWithVarMap(sql, bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
