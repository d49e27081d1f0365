/*
 * Handles the audit step of a vehicle request: add loads the stored audit and request for the
 * form, or starts a blank audit. save writes the audit back and keeps the request status and its
 * cancellation records in step with the chosen auditing style. Both methods read applyId from the
 * request parameter and work through a fresh VoitureManagerBD. save relies on voitureAuditingPO
 * and voitureApplyPO having been filled through their setters from the submitted form; a null one
 * makes it throw NullPointerException. Style "3" is the only value that creates or removes a
 * cancellation record.
 */
package com.cytenia.ezoffice.voiture.actionsupport;

import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.voiture.bd.VoitureManagerBD;
import com.cytenia.ezoffice.voiture.po.VoitureApplyPO;
import com.cytenia.ezoffice.voiture.po.VoitureAuditingPO;
import com.cytenia.ezoffice.voiture.po.VoitureCancelPO;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class VoitureAuditingAction extends BaseActionSupport{
	private static final long serialVersionUID = 1L;	
	private static Logger logger = Logger.getLogger(VoitureAuditingAction.class.getName());
	private VoitureAuditingPO voitureAuditingPO;
	private VoitureApplyPO voitureApplyPO;
	private VoitureCancelPO voitureCancelPO;
	private String id;
	private String action;
	private String applyId;
	private String voitureNum;
	
	public static final String MODULE_CODE="VoitureAuditingAction";
	
	@SuppressWarnings("unchecked")
	public String save() throws Exception{
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null?"0":session.getAttribute("domainId").toString();
	    VoitureManagerBD bd = new VoitureManagerBD();
	    applyId = request.getParameter("applyId") == null?"":request.getParameter("applyId").toString();
	    voitureNum = request.getParameter("voitureNum");
	    // An existing audit for the request is updated in place; otherwise a new one is saved.
	    // Both paths copy only the submitted start and end dates onto the stored request before
	    // attaching it to the audit.
	    if(bd.isVoitureAuditingPO(applyId)){
	    	VoitureAuditingPO vapo = new VoitureAuditingPO();
	    	// The stored style is read before the setters below overwrite it, so the branches
	    	// after the update can compare the old style against the new one.
	    	String auditingStyle = bd.getVoitureAuditingPO(applyId).getAuditingStyle();
	    	vapo = bd.getVoitureAuditingPO(applyId);
	    	vapo.setAuditingAccount(voitureAuditingPO.getAuditingAccount());
	    	vapo.setAuditingStyle(voitureAuditingPO.getAuditingStyle());
	    	VoitureApplyPO vaPO = bd.getVoitureApplyPO(applyId);
	    	vaPO.setStartDate(voitureApplyPO.getStartDate());
	    	vaPO.setEndDate(voitureApplyPO.getEndDate());
	    	vapo.setVoitureApplyPO(vaPO);
	    	// The integer from the update is only exposed through the opResult attribute; the
	    	// response text is decided at the end of the method.
	    	int result = bd.updateVoitureAudting(vapo,vapo.getId().toString());
	    	request.setAttribute("opResult",String.valueOf(result));
	    	// Only changes of style act here. Moving into style "3" from any other style adds a
	    	// cancellation with mode "3" and sets the request to "4". Moving from "3" to another
	    	// style deletes the request's cancellation records and sets it back to "3". Staying on
	    	// either side changes nothing beyond the audit itself.
	    	if(voitureAuditingPO.getAuditingStyle().equals("3")){
	    		if(!auditingStyle.equals("3")){
	    			voitureCancelPO = new VoitureCancelPO();
	    			voitureCancelPO.setVoitureApplyPO(bd.getVoitureApplyPO(applyId));
	    			SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
	    			// Formatting and then parsing with a date-only pattern drops the time of day,
	    			// so a save at 14:35 stores midnight of the same day.
	    			voitureCancelPO.setCancelDate(formatter1.parse(formatter1.format(new Date())));
	    			voitureCancelPO.setCancelMode("3");
	    			// domainId falls back to "0" when the session has none; a non-numeric value
	    			// would make Long.valueOf throw.
	    			voitureCancelPO.setDomainId(Long.valueOf(domainId));
	    	    	bd.saveVoitureCancel(voitureCancelPO);
	    	    	bd.auditingApply(applyId, "4");
	    		}
	    	}else{
	    		if(auditingStyle.equals("3")){
	    			bd.delVoitureCancelByApplyId(applyId);
	    			bd.auditingApply(applyId, "3");
	    		}
	    	}
	    	
	    }else{
	    	VoitureApplyPO vaPO = bd.getVoitureApplyPO(applyId);
	    	vaPO.setStartDate(voitureApplyPO.getStartDate());
	    	vaPO.setEndDate(voitureApplyPO.getEndDate());
	    	voitureAuditingPO.setVoitureApplyPO(vaPO);
	    	int result = bd.saveVoitureAuditing(voitureAuditingPO).intValue();
	    	request.setAttribute("opResult",String.valueOf(result));
	    	// A first audit has no previous style, so style "3" always adds the cancellation, and
	    	// any other style sets the request status to "3".
	    	if(voitureAuditingPO.getAuditingStyle().equals("3")){
    			voitureCancelPO = new VoitureCancelPO();
    			voitureCancelPO.setVoitureApplyPO(bd.getVoitureApplyPO(applyId));
    			SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
    			voitureCancelPO.setCancelDate(formatter1.parse(formatter1.format(new Date())));
    			voitureCancelPO.setCancelMode("3");
    			voitureCancelPO.setDomainId(Long.valueOf(domainId));
    	    	bd.saveVoitureCancel(voitureCancelPO);
    	    	bd.auditingApply(applyId, "4");
	    	}else{
	    		bd.auditingApply(applyId, "3");
	    	}
	    }
	    // Reached on every path that does not throw, so the client always receives "success" here
	    // whatever the saved result was.
	    printResult("success");
		return null;
	}
	
	
	
	
	public String add() throws Exception{
		action = "add";
		VoitureManagerBD bd = new VoitureManagerBD();
		applyId = request.getParameter("applyId") == null?"":request.getParameter("applyId").toString();
		voitureNum = request.getParameter("voitureNum");
		// For an existing audit the form shows the stored values; otherwise a blank audit preset
		// to style "1" is offered together with the stored request.
		if(bd.isVoitureAuditingPO(applyId)){
			voitureAuditingPO = bd.getVoitureAuditingPO(applyId);
			voitureApplyPO = bd.getVoitureApplyPO(applyId);
		}else{
			voitureApplyPO = bd.getVoitureApplyPO(applyId);
			voitureAuditingPO = new VoitureAuditingPO();
			voitureAuditingPO.setAuditingStyle("1");
		}
		return "add";
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public VoitureAuditingPO getVoitureAuditingPO() {
		return voitureAuditingPO;
	}
	public void setVoitureAuditingPO(VoitureAuditingPO voitureAuditingPO) {
		this.voitureAuditingPO = voitureAuditingPO;
	}
	public String getApplyId() {
		return applyId;
	}
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}




	public String getVoitureNum() {
		return voitureNum;
	}




	public void setVoitureNum(String voitureNum) {
		this.voitureNum = voitureNum;
	}




	public VoitureApplyPO getVoitureApplyPO() {
		return voitureApplyPO;
	}




	public void setVoitureApplyPO(VoitureApplyPO voitureApplyPO) {
		this.voitureApplyPO = voitureApplyPO;
	}




	public VoitureCancelPO getVoitureCancelPO() {
		return voitureCancelPO;
	}




	public void setVoitureCancelPO(VoitureCancelPO voitureCancelPO) {
		this.voitureCancelPO = voitureCancelPO;
	}


	

}
