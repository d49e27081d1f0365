/*
 * Struts form bean for one party setting record. It is filled from the edit page and by
 * PartySettingAction.load, and save and modify read it to build a PartySettingPO.
 */
package com.cytenia.ezoffice.hrm.settings.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 政治面貌类型设置类
 */
public class PartySettingActionForm extends ActionForm {

	/**
	 * partyId is read only by modify; save builds its record without it.
	 */
	private Long partyId;			//政治面貌ID	
	private String partyName;		//政治面貌名称
	private String partyDesc;		//描述
	private Long   sortNo;			//排序号

	
	public String getPartyName() {
		return partyName;
	}

	public String getPartyDesc() {
		return partyDesc;
	}

	public Long getSortNo() {
		return sortNo;
	}

	public void setPartyId(Long partyId) {
		this.partyId = partyId;
	}
	
	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}
	
	public void setPartyDesc(String partyDesc) {
		this.partyDesc = partyDesc;
	}
	
	public void setSortNo(Long sortNo) {
		this.sortNo = sortNo;
	}

	public Long getPartyId() {
		return partyId;
	}

	/**
	 * Returns null, so Struts reports no errors and every submission reaches the action unchecked.
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		return null;
	}
	public void reset(ActionMapping mapping, HttpServletRequest request) {}

}
