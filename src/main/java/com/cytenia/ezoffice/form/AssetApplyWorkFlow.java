/*
 * Handles the workflow events of an asset purchase application and keeps its OA_ASSET_APPLY row in
 * step. getPO turns the form parameters into an AssetApplyPO, which save inserts through
 * Dbutil.savePO, while complete and update write it over the row named by p_wf_recordId through
 * Dbutil.updatePO. back and cancel change only APPLY_STATUS with direct SQL, and save also
 * advances the OA_ASSET_CODE sequence. The statuses written are 1 from getPO, 0 on complete, 2 on
 * back with type "0" and 3 on cancel. Exceptions are printed and swallowed, and every id spliced
 * into SQL must first pass isNumeric.
 */
package com.cytenia.ezoffice.form;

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

public class AssetApplyWorkFlow {

	private static Logger logger = Logger.getLogger(AssetApplyWorkFlow.class.getName());

	
	/**
	 * 新建、起草事件，保存申请信息 
	 */
	public Long save(HttpServletRequest httpServletRequest){
		logger.debug("-------------------------------------流程-save-START------------------------------");
		// Stays -1 when savePO throws, because the catch below swallows the exception, so the
		// caller sees -1 as the failure value.
		Long result = new Long(-1);
		String p_wf_openType = httpServletRequest.getParameter("p_wf_openType");
		// On a resubmission the earlier row is deleted and a fresh one inserted, so the record
		// gets a new id instead of being updated; deleteApply does nothing when p_wf_recordId is
		// not numeric.
		if("reStart".equals(p_wf_openType)){//重新提交
			String applyID = httpServletRequest.getParameter("p_wf_recordId");
			deleteApply(applyID);//删除申请信息
		}		
		Dbutil dbutil = new Dbutil();
		try {
			// getPO runs inside this try, so a NumberFormatException from a malformed numeric
			// field is caught here and the result stays -1.
			result = dbutil.savePO(getPO(httpServletRequest),"com.cytenia.ezoffice.assetManager.po.AssetApplyPO");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs whether or not the insert succeeded, because the failure was already swallowed
		// above.
		dealCodeSeq_apply(httpServletRequest);//更新编码当前值和年度
		
		logger.debug("-------------------------------------save-result:"+result);
		logger.debug("-------------------------------------流程-save-END------------------------------");
		return result;
	}
	
	/**
	 * 直接流转事件 
	 */
	public void complete(HttpServletRequest httpServletRequest){
		logger.debug("-------------------------------------流程-complete-START------------------------------");
		Long result = new Long(-1);
		// Unlike in save, getPO runs outside any try here, so a malformed numeric form field
		// throws to the caller before any update.
		AssetApplyPO assetApplyPO = getPO(httpServletRequest);
		// Overrides the status 1 that getPO always sets.
		assetApplyPO.setApplyStatus(new Integer(0));//审批完毕
		// Also outside the try: a missing or non-numeric p_wf_recordId throws
		// NumberFormatException before the update is attempted.
		assetApplyPO.setApplyId(new Long(httpServletRequest.getParameter("p_wf_recordId")));
		Dbutil dbutil = new Dbutil();
		try {
			// The update count is only logged, since the method returns nothing.
			result = dbutil.updatePO(assetApplyPO,new Long(httpServletRequest.getParameter("p_wf_recordId")));
		} catch (NumberFormatException e) {
			e.printStackTrace();			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		logger.debug("-------------------------------------complete-result:"+result);
		logger.debug("-------------------------------------流程-complete-END------------------------------");
	}
	
	/**
	 * 草稿保存事件 
	 */
	public void update(HttpServletRequest httpServletRequest){
		logger.debug("-------------------------------------流程-update-START------------------------------");
		Long result = new Long(-1);
		AssetApplyPO assetApplyPO = getPO(httpServletRequest);
		// Same path as complete, except the status stays 1 from getPO.
		assetApplyPO.setApplyId(new Long(httpServletRequest.getParameter("p_wf_recordId")));
		Dbutil dbutil = new Dbutil();
		try {
			result = dbutil.updatePO(assetApplyPO,new Long(httpServletRequest.getParameter("p_wf_recordId")));
		} catch (NumberFormatException e) {
			e.printStackTrace();			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		logger.debug("-------------------------------------complete-update:"+result);
		logger.debug("-------------------------------------流程-update-END------------------------------");
	}
	
	/**
	 * 拒绝事件 ,重新申请; 直接拒绝 
	 */
	public Long back(HttpServletRequest httpServletRequest){
		logger.debug("-------------------------------------流程-back-START------------------------------");
		Long result = new Long(-1);
		// Defaults to "1", a direct rejection, when type is absent or empty.
		String type = "1";
		if(httpServletRequest.getParameter("type")!=null&&!httpServletRequest.getParameter("type").toString().equals("")){
			type = httpServletRequest.getParameter("type").toString();//拒绝类型/0:重新登记申请 1:直接拒绝/
		}
		// Only type "0" with a numeric id changes the row; a direct rejection leaves the record
		// untouched.
		if(type.equals("0") && isNumeric(httpServletRequest.getParameter("p_wf_recordId"))){//重新登记申请,将采购申请设置成拒绝
			String sql = "update OA_ASSET_APPLY set APPLY_STATUS=2 where APPLY_ID="+ httpServletRequest.getParameter("p_wf_recordId");
			Dbutil dbutil = new Dbutil();
			Map varMap = new HashMap();
			try {
				dbutil.excuteBySQLWithVarMap(sql, varMap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		logger.debug("-------------------------------------流程-back-END------------------------------");
		// Never reassigned, so back always returns -1.
		return result;
	}
	
	/**
	 * 作废事件
	 */
	public void cancel(HttpServletRequest request){
		logger.debug("-------------------------------------流程-cancel-START------------------------------");
		//将采购申请设置成作废状态
		if(isNumeric(request.getParameter("p_wf_recordId"))){
			String sql = "update OA_ASSET_APPLY set APPLY_STATUS=3 where APPLY_ID="+request.getParameter("p_wf_recordId");
			Dbutil dbutil = new Dbutil();
			Map varMap = new HashMap();
			try {
				dbutil.excuteBySQLWithVarMap(sql, varMap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		logger.debug("-------------------------------------流程-cancel-END------------------------------");
	}
	
	//更新编码当前值和年度
	private void dealCodeSeq_apply(HttpServletRequest request){
		Date now = new Date();
		// getYear counts years since 1900, so adding 1900 gives the calendar year written to
		// OldYear.
		int year = now.getYear()+1900;
		
		// An absent parameter becomes "-1", which passes isNumeric, so with both absent the update
		// below still runs against CODE_ID=-1.
		String codeseq = request.getParameter("codeseq")==null?"-1":request.getParameter("codeseq").toString();
		String codeId = request.getParameter("codeId")==null?"-1":request.getParameter("codeId").toString();
		if(!isNumeric(codeseq) || !isNumeric(codeId)){
			return;
		}
		Dbutil dbutil = new Dbutil();
		Map varMap = new HashMap();
		// With codeseq=12 and codeId=3 this becomes "update OA_ASSET_CODE set
		// CODE_NOW_VALUE=12,OldYear=<year> where CODE_ID=3".
		String sql = "update OA_ASSET_CODE set CODE_NOW_VALUE="+codeseq+",OldYear="+year+" where CODE_ID="+codeId;
		try {
			dbutil.excuteBySQLWithVarMap(sql, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//把表单数据setPO
	private AssetApplyPO getPO(HttpServletRequest request){
		// Defaults hold when a field is absent: -1 for the organisation, applicant and apply class
		// ids, 0 for amount, budget and purchaser id, empty strings for text.
		String purchaseCode = ""; //编号
		Long purchaseOrgId = new Long(-1);//采购单位Id
		String purchaseOrgName = "";//采购单位名称
		Long purchaseApplyUserId = new Long(-1);// 申请人Id
		String purchaseApplyUserName = "";//申请人名称
		String assetName = "";//名称
		Long assetClassId = new Long(-1);//类别Id
		String assetClassName = "";//类别名称
		Long applyClassId = new Long(-1);//功能用途Id
		String applyClassName = "";//功能用途名称
		Long purchaseAmount = new Long(0);//数量
		Double purchaseBudget = new Double(0);//预算
		String kiteMark = "";//标示
		String purchaseReason = "";//采购理由
		String purchaseRemark = "";//备注
		Long purchaseUserId = new Long(0);//采购人Id
		String purchaseUserName = "";//采购人名称
		
		// All three dates fall back to the current time when their field is empty or fails to
		// parse.
		Date now = new Date();
		Date anticipantDate = now; //预计到货时间
		Date applyDate = now; // 申请日期
		Date purchaseFinishDate = now; // 完成日期
		
		AssetApplyPO assetApplyPO = new AssetApplyPO();
		purchaseCode = request.getParameter("assetApplyPO.purchaseCode")==null?"":request.getParameter("assetApplyPO.purchaseCode");
		if (!StringUtils.isEmpty(request.getParameter("assetApplyPO.purchaseOrgId"))){
			// new Long throws NumberFormatException for non-numeric text, and getPO does not catch
			// it, so the caller decides the outcome.
			purchaseOrgId = new Long(request.getParameter("assetApplyPO.purchaseOrgId"));
		}
		purchaseOrgName = request.getParameter("assetApplyPO.purchaseOrgName")==null?"":request.getParameter("assetApplyPO.purchaseOrgName");
		if (!StringUtils.isEmpty(request.getParameter("assetApplyPO.purchaseApplyUserId"))){
			purchaseApplyUserId = new Long(request.getParameter("assetApplyPO.purchaseApplyUserId"));
		}
		purchaseApplyUserName = request.getParameter("assetApplyPO.purchaseApplyUserName")==null?"":request.getParameter("assetApplyPO.purchaseApplyUserName");
		assetName = request.getParameter("assetApplyPO.assetName")==null?"":request.getParameter("assetApplyPO.assetName");
		// The asset class is always -1 and empty; no request parameter is read for it.
		assetClassId = new Long(-1);
		assetClassName = "";
		if (!StringUtils.isEmpty(request.getParameter("assetApplyPO.applyClassId"))){
			applyClassId = new Long(request.getParameter("assetApplyPO.applyClassId"));
			// The class name is taken only when applyClassId is present, otherwise it stays empty
			// even if the form sent one.
			applyClassName = request.getParameter("assetApplyPO.applyClassName");
		}
		if (!StringUtils.isEmpty(request.getParameter("assetApplyPO.purchaseAmount"))){
			purchaseAmount = new Long(request.getParameter("assetApplyPO.purchaseAmount"));
		}
		if (!StringUtils.isEmpty(request.getParameter("assetApplyPO.purchaseBudget"))){
			purchaseBudget = new Double(request.getParameter("assetApplyPO.purchaseBudget"));
		}
		kiteMark = request.getParameter("assetApplyPO.kiteMark")==null?"":request.getParameter("assetApplyPO.kiteMark");
		purchaseReason = request.getParameter("assetApplyPO.purchaseReason")==null?"":request.getParameter("assetApplyPO.purchaseReason");
		purchaseRemark = request.getParameter("assetApplyPO.purchaseRemark")==null?"":request.getParameter("assetApplyPO.purchaseRemark");
		if (!StringUtils.isEmpty(request.getParameter("assetApplyPO.purchaseUserId"))){
			// The purchaser name is kept only when a purchaser id is present.
			purchaseUserName = request.getParameter("assetApplyPO.purchaseUserName");
			purchaseUserId = new Long(request.getParameter("assetApplyPO.purchaseUserId"));
		}
		
		// The first ParseException ends the block, so dates parsed earlier keep their values while
		// that date and any later ones keep the current time.
		try {
			if (!StringUtils.isEmpty(request.getParameter("assetApplyPO.anticipantDate"))){
				anticipantDate = DateUtils.convertStringToDate("yyyy-MM-dd", request.getParameter("assetApplyPO.anticipantDate"));
			}
			if (!StringUtils.isEmpty(request.getParameter("assetApplyPO.applyDate"))){
				applyDate = DateUtils.convertStringToDate("yyyy-MM-dd", request.getParameter("assetApplyPO.applyDate"));
			}
			if (!StringUtils.isEmpty(request.getParameter("assetApplyPO.purchaseFinishDate"))){
				purchaseFinishDate = DateUtils.convertStringToDate("yyyy-MM-dd", request.getParameter("assetApplyPO.purchaseFinishDate"));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		//采购结果
		if(request.getParameter("assetApplyPO.purchaseResult")!=null){
			// Only an absent parameter is skipped; an empty string reaches new Integer and throws
			// NumberFormatException.
			assetApplyPO.setPurchaseResult(new Integer(request.getParameter("assetApplyPO.purchaseResult").toString()));
		}
		
		logger.debug("-------------------------->getPO purchaseCode:"+purchaseCode);
		logger.debug("-------------------------->getPO purchaseOrgId:"+purchaseOrgId);
		logger.debug("-------------------------->getPO purchaseOrgName:"+purchaseOrgName);
		logger.debug("-------------------------->getPO purchaseApplyUserId:"+purchaseApplyUserId);
		logger.debug("-------------------------->getPO purchaseApplyUserName:"+purchaseApplyUserName);
		logger.debug("-------------------------->getPO assetName:"+assetName);
		logger.debug("-------------------------->getPO applyClassId:"+applyClassId);
		logger.debug("-------------------------->getPO applyClassName:"+applyClassName);
		logger.debug("-------------------------->getPO purchaseAmount:"+purchaseAmount);
		logger.debug("-------------------------->getPO purchaseBudget:"+purchaseBudget);
		logger.debug("-------------------------->getPO kiteMark:"+kiteMark);
		logger.debug("-------------------------->getPO purchaseReason:"+purchaseReason);
		logger.debug("-------------------------->getPO purchaseRemark:"+purchaseRemark);
		logger.debug("-------------------------->getPO purchaseUserName:"+purchaseUserName);
		logger.debug("-------------------------->getPO purchaseUserId:"+purchaseUserId);
		// Every PO built here starts at status 1; complete changes it to 0 afterwards.
		assetApplyPO.setApplyStatus(new Integer(1));
		assetApplyPO.setAssetClassId(assetClassId);
		assetApplyPO.setAssetClassName(assetClassName);
		assetApplyPO.setApplyClassId(applyClassId);
		assetApplyPO.setApplyClassName(applyClassName);
		assetApplyPO.setAssetName(assetName);
		assetApplyPO.setIsImport(new Integer(0));
		assetApplyPO.setKiteMark(kiteMark);
		assetApplyPO.setPurchaseAmount(purchaseAmount);
		assetApplyPO.setPurchaseApplyUserId(purchaseApplyUserId);
		assetApplyPO.setPurchaseApplyUserName(purchaseApplyUserName);
		assetApplyPO.setPurchaseBudget(purchaseBudget);
		assetApplyPO.setPurchaseCode(purchaseCode);
		assetApplyPO.setPurchaseOrgId(purchaseOrgId);
		assetApplyPO.setPurchaseOrgName(purchaseOrgName);
		assetApplyPO.setPurchaseReason(purchaseReason);
		assetApplyPO.setPurchaseRemark(purchaseRemark);
		assetApplyPO.setPurchaseUserId(purchaseUserId);
		assetApplyPO.setPurchaseUserName(purchaseUserName);
		assetApplyPO.setAnticipantDate(anticipantDate);
		assetApplyPO.setApplyDate(applyDate);
		assetApplyPO.setPurchaseFinishDate(purchaseFinishDate);		
		String realFileName = request.getParameter("realFileName");
		String saveFileName = request.getParameter("saveFileName");
		// When realFileName is non-empty, commas in both names become "|", for example
		// "a.doc,b.pdf" to "a.doc|b.pdf"; saveFileName must then be present, or replaceAll throws
		// NullPointerException.
		if(!StringUtils.isEmpty(realFileName)){
			realFileName = realFileName.replaceAll(",", "|");
			saveFileName = saveFileName.replaceAll(",", "|");
		}
		assetApplyPO.setPurchaseAccFileName(realFileName);
		assetApplyPO.setPurchaseAccSaveName(saveFileName);
		return assetApplyPO;
	}
	
	//删除表单数据
	private void deleteApply(String id){
		// Keeps a null or non-numeric id out of the DELETE statement; nothing is deleted then.
		if(!isNumeric(id)){
			return;
		}
		String sql = "delete from OA_ASSET_APPLY   where   APPLY_ID="+id;
		Dbutil dbutil = new Dbutil();
		Map varMap = new HashMap();
		try {
			dbutil.excuteBySQLWithVarMap(sql, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//只允许整数值拼入SQL
	private static boolean isNumeric(String value){
		if(value == null){
			return false;
		}
		try {
			Long.parseLong(value.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
