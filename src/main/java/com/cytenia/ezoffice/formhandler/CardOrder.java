/*
 * Handles the workflow hooks for a name-card order form. Save, resubmit, update and complete each
 * fill a CardOrderPO from request parameters prefixed "cardOrderPO" through BeanUtil.fillBean,
 * stamp the apply time and session domain, and pass it to NameCardBD. The most recently filled PO
 * stays in the cardOrderPO field, which the getter exposes. Each fill also calls setPerson, which
 * writes per-item quantities from the parallel contentId and num arrays. reSave relies on delete
 * to remove the old order before it saves a new one, so the infoId it returns is a freshly
 * generated id.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.component.util.BeanUtil;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.namecard.bd.NameCardBD;
import com.cytenia.ezoffice.namecard.po.CardOrderPO;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 名片订购流程流转类
 *
 */
public class CardOrder extends EzFlow {
	
	/**
	 * Replaced wholesale by save, reSave, update and complete; it holds whatever PO the last of
	 * those calls built.
	 */
	private CardOrderPO cardOrderPO;
	
	public CardOrderPO getCardOrderPO(){
		return cardOrderPO;
	}
	
	public void setCardOrderPO(CardOrderPO cardOrderPO){
		this.cardOrderPO = cardOrderPO;
	}
	
	/**
	 * Creates a new order and returns its generated id under "infoId". The order code is cleared
	 * to empty and status set to "0". Creator user and org are taken from the session, so a
	 * session without userId or orgId throws NullPointerException before the order row is saved,
	 * though setPerson has already written quantities by then.
	 */
	public Map save(HttpServletRequest request, Integer status) {
		HttpSession session = request.getSession(true);
		Map result = new HashMap();
		cardOrderPO = (CardOrderPO)BeanUtil.fillBean(CardOrderPO.class,"cardOrderPO", request);
		
		cardOrderPO.setApplyTime(new Date());
		// Concatenating with "" turns a missing domainId into the text "null" instead of throwing.
		cardOrderPO.setDomainId(session.getAttribute("domainId") + "");
		
		cardOrderPO.setOrderCode("");
		cardOrderPO.setStatus("0");
		
		setPerson(request);
		
		cardOrderPO.setCreatedUserId(session.getAttribute("userId").toString());
		cardOrderPO.setCreatedOrgId(session.getAttribute("orgId").toString());
		
		NameCardBD cardBD = new NameCardBD();
		Long infoId = cardBD.saveCardOrder(cardOrderPO);
		result.put("infoId", infoId);
		return result;
	}
	
	/**
	 * Resubmission: passes "35" with p_wf_recordId and the session user to deleteProcessInstance,
	 * removes the old order through delete, then repeats the save steps and returns the new id.
	 */
	public Map reSave(HttpServletRequest request, Integer status) {
		HttpSession session = request.getSession(true);
		Map result = new HashMap();
		String recordId = request.getParameter("p_wf_recordId");
		String userId = session.getAttribute("userId").toString();
		
		BPMInstanceBD bpmbd = new BPMInstanceBD();
		bpmbd.deleteProcessInstance("35",recordId,userId);
		// Must run before the refill; the old record is removed and saveCardOrder below generates
		// a new id rather than reusing p_wf_recordId.
		delete(request);
		
		cardOrderPO = (CardOrderPO)BeanUtil.fillBean(CardOrderPO.class,"cardOrderPO", request);
		
		cardOrderPO.setApplyTime(new Date());
		cardOrderPO.setDomainId(session.getAttribute("domainId") + "");
		
		cardOrderPO.setOrderCode("");
		cardOrderPO.setStatus("0");
		
		setPerson(request);
		
		cardOrderPO.setCreatedUserId(session.getAttribute("userId").toString());
		cardOrderPO.setCreatedOrgId(session.getAttribute("orgId").toString());
		
		NameCardBD cardBD = new NameCardBD();
		Long infoId = cardBD.saveCardOrder(cardOrderPO);
		result.put("infoId", infoId);
		return result;
	}
	
	
	/**
	 * Modifies the existing order in place. Unlike save, it leaves the creator fields as the
	 * request filled them, and it stores the int value of modiCardOrder's result as infoId.
	 */
	public Map update(HttpServletRequest request, Integer status) {
		Map result = new HashMap();
		HttpSession session = request.getSession(true);
		cardOrderPO = (CardOrderPO)BeanUtil.fillBean(CardOrderPO.class,"cardOrderPO", request);
		
		cardOrderPO.setApplyTime(new Date());
		cardOrderPO.setDomainId(session.getAttribute("domainId")+"");
		
		cardOrderPO.setOrderCode("");
		cardOrderPO.setStatus("0");
		
		setPerson(request);
		
		NameCardBD cardBD = new NameCardBD();
		int infoId = cardBD.modiCardOrder(cardOrderPO).intValue();
		result.put("infoId", infoId);
		return result;
		
	}
	
	/**
	 * Only sets status "2" on the order named by p_wf_recordId; the returned map is empty and
	 * carries no infoId.
	 */
	public Map back(HttpServletRequest request, Integer status) {
		Map result = new HashMap();
		NameCardBD bd = new NameCardBD();
		bd.setCardOrderStatus(request.getParameter("p_wf_recordId"), "2");
		
		return result;
	}
	
	/**
	 * Same as update except status is set to "1", and infoId is kept as the Long returned by
	 * modiCardOrder.
	 */
	public Map complete(HttpServletRequest request, Integer status) {
		Map result = new HashMap();
		HttpSession session = request.getSession(true);
		cardOrderPO = (CardOrderPO)BeanUtil.fillBean(CardOrderPO.class,"cardOrderPO", request);
		cardOrderPO.setApplyTime(new Date());
		cardOrderPO.setDomainId(session.getAttribute("domainId")+"");
		
		cardOrderPO.setOrderCode("");
		
		setPerson(request);
		
		cardOrderPO.setStatus("1");
		
		NameCardBD cardBD = new NameCardBD();
		Long infoId = cardBD.modiCardOrder(cardOrderPO);
		result.put("infoId", infoId);
		
		return result;
	}
	
	
	/**
	 * A missing p_wf_recordId becomes an empty string, and a trailing comma is always appended, so
	 * id 17 reaches delCardOrder as "17,".
	 */
	public boolean delete(HttpServletRequest httpServletRequest){
		String p_wf_recordId = httpServletRequest.getParameter("p_wf_recordId") == null ? "":httpServletRequest.getParameter("p_wf_recordId");
		NameCardBD cardBD = new NameCardBD();
		boolean result = cardBD.delCardOrder(p_wf_recordId+",");
		return result;
		
	}
	
	/**
	 * Reads individually named parameters instead of the cardOrderPO prefix. cardOrderId and
	 * applyUserId must be numeric, or Long.valueOf throws NumberFormatException. The quantity loop
	 * needs contentId and num arrays, with num at least as long as contentId.
	 */
	private CardOrderPO setPO(HttpServletRequest httpServletRequest) {
		HttpSession session = httpServletRequest.getSession(true);
		CardOrderPO po = new CardOrderPO();
		po.setCardOrderId(Long.valueOf(httpServletRequest.getParameter("cardOrderId")));
		po.setCreatedUserId(httpServletRequest.getParameter("createdUserId"));
		po.setCreatedOrgId(httpServletRequest.getParameter("createdOrgId"));
		po.setApplyUserId(Long.valueOf(httpServletRequest.getParameter("applyUserId")));
		po.setApplyUserName(httpServletRequest.getParameter("applyUserName"));
		po.setApplyOrgId(httpServletRequest.getParameter("applyOrgId"));
		po.setApplyOrgName(httpServletRequest.getParameter("applyOrgName"));
		po.setApplyTime(new Date());
		if(httpServletRequest.getParameter("needTime") != null && !httpServletRequest.getParameter("needTime").toString().equals("")){
			// Parsed with the Date(String) constructor; a blank or absent needTime leaves the
			// field unset.
			po.setNeedTime(new Date(httpServletRequest.getParameter("needTime")));
		}
		po.setRemark(httpServletRequest.getParameter("remark"));
		po.setDomainId(session.getAttribute("domainId")+"");
		
		po.setOrderCode("");
		po.setStatus("0");
		
		String[] contentIds = httpServletRequest.getParameterValues("contentId");
		String[] nums = httpServletRequest.getParameterValues("num");
		
		NameCardBD bd = new NameCardBD();
		
		for(int i=0;i<contentIds.length;i++){
			bd.setCardOrderInfoNumber(contentIds[i], nums[i].equals("")?"0":nums[i]);
		}
		return po;
		
	}

	
	/**
	 * Pairs contentId[i] with num[i] and stores the quantity for each item, with a blank quantity
	 * stored as "0". It writes nothing if either array is absent and stops at the shorter one, so
	 * 3 ids with 2 nums update only the first two items.
	 */
	public void setPerson(HttpServletRequest httpServletRequest){
		String[] contentIds = httpServletRequest.getParameterValues("contentId");
		String[] nums = httpServletRequest.getParameterValues("num");
		if(contentIds == null || nums == null){
			return;
		}
		
		NameCardBD bd = new NameCardBD();
		
		for(int i=0;i<contentIds.length && i<nums.length;i++){
			bd.setCardOrderInfoNumber(contentIds[i], nums[i].equals("")?"0":nums[i]);
		}
	
	}

}
