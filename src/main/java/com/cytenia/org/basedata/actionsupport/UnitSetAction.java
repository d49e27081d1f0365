package com.cytenia.org.basedata.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.org.basedata.bd.UnitSetBD;
import com.cytenia.org.basedata.po.UnitInfoPO;

import java.util.Date;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class UnitSetAction extends BaseActionSupport
{
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(UnitSetAction.class.getName());
	/**
	 * Bound from the form on update and filled from storage on view; an empty value makes update
	 * fall back to id 1.
	 */
	private String unitId;
	private String unitName;
	private String unitImgName;
	private String unitImgSaveName;
	private String copyRights;
	
	/**
	 * 跳转到查看
	 * 
	 * @throws Exception
	 */
	public String view() throws Exception
	{
		if( !checkOperateRights() ) return "noright";
		
		String domainId = CommonUtils.getSessionDomainId(request)+"";
		
		UnitSetBD unitSetBD = new UnitSetBD();
		UnitInfoPO unitInfoPO = unitSetBD.getUnitInfo(domainId);
		
		// With no stored record, the fields stay null and the image getters fall back to
		// "desktop.png".
		if(unitInfoPO != null)
		{
			unitName = unitInfoPO.getUnitName();
			unitImgName = unitInfoPO.getUnitImgName();
			unitImgSaveName = unitInfoPO.getUnitImgSaveName();
			// A stored record with a null unit id would throw here.
			unitId = unitInfoPO.getUnitId().toString();
			copyRights = unitInfoPO.getCopyRights();
			
			logger.debug("unitName:"+unitName);
			logger.debug("unitImgName:"+unitImgName);
			logger.debug("unitImgSaveName:"+unitImgSaveName);
			logger.debug("unitId:"+unitId);
			
			request.setAttribute("unitImgSaveName", unitImgSaveName);
		
		}
	
		return "view";
	}


	/**
	 * 更新单位设置
	 * 
	 * @throws Exception
	 */
	public String update() throws Exception
	{		
		if( !checkOperateRights() ) return "noright";
		
		// Captured before the update so the audit entry records how long the operation took.
		Date startDate = new Date();
		
		HttpSession session = request.getSession(true);
		
		String domainId = CommonUtils.getSessionDomainId(request)+""; 
		
		logger.debug("unitName:"+unitName);
		logger.debug("unitImgName:"+unitImgName);
		logger.debug("unitImgSaveName:"+unitImgSaveName);
		logger.debug("unitId:"+unitId);
		
		UnitInfoPO unitInfoPO = new UnitInfoPO();
		
		// Starts at 1 and is replaced only by a non-empty unitId, e.g. "" keeps 1 and "3" gives 3;
		// a non-numeric unitId throws NumberFormatException.
		unitInfoPO.setUnitId(new Integer("1"));  //默认取1
		unitInfoPO.setUnitName(unitName);
		unitInfoPO.setUnitImgName(unitImgName);
		unitInfoPO.setUnitImgSaveName(unitImgSaveName);
		if( !CommonUtils.isEmpty(unitId) )
			unitInfoPO.setUnitId(Integer.valueOf(unitId));
		
		unitInfoPO.setDomainId(domainId);
		unitInfoPO.setCopyRights(copyRights);
		
		UnitSetBD unitSetBD = new UnitSetBD();
		
		// The audit entry and "success" are written only when updateUnit returns true. Logging
		// needs userId, userName, orgName and userIP in the session, otherwise toString throws.
		if( unitSetBD.updateUnit(unitInfoPO) )
		{
			//日志记录
			String userId = session.getAttribute("userId").toString();
			String userName = session.getAttribute("userName").toString();
			String userOrgName = session.getAttribute("orgName").toString();
			LogBD logBD = new LogBD();
			Date endDate = new Date();
			logBD.log(userId,userName,userOrgName,"system_interface","系统管理",
					startDate,endDate,"2","界面设置",session.getAttribute("userIP").toString(),domainId);

			printResult("success");
		}
		
		return null;
		
	}
	
	/**
	 * 判断是否有操作权限
	 * 
	 * @throws Exception
	 */
	@Override
	public boolean checkOperateRights() throws Exception
	{
		HttpSession session = request.getSession(true);
		
		String sysManager = session != null ? (session.getAttribute("sysManager")==null?"":session.getAttribute("sysManager"))+"" : "";
		boolean sysRole = false;
		
		// As in the login page action, any "1" in the flag text grants rights; a missing flag
		// counts as "".
		if(sysManager.indexOf("1") >= 0)
		{
			sysRole = true;
			return true;
		}
		if(sysRole)
			return true;
		else
			return false;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	/**
	 * Defaults to "desktop.png" so the view always has an image name, even before any unit is
	 * saved.
	 */
	public String getUnitImgName() {
		if(unitImgName == null)
			return "desktop.png";
		return unitImgName;
	}

	public void setUnitImgName(String unitImgName) {
		this.unitImgName = unitImgName;
	}

	/**
	 * Same "desktop.png" default as getUnitImgName, for the stored file name.
	 */
	public String getUnitImgSaveName() {
		if(unitImgSaveName == null)
			return "desktop.png";
		else
			return unitImgSaveName;
	}

	public void setUnitImgSaveName(String unitImgSaveName) {
		this.unitImgSaveName = unitImgSaveName;
	}

	public String getCopyRights() {
		return copyRights;
	}

	public void setCopyRights(String copyRights) {
		this.copyRights = copyRights;
	}

}
