/*
 * Handles custom skin records for the web layer: a paged JSON list filtered by organization and
 * name, plus create, edit, enable and delete through DefineSkinBD, and organization style and
 * layout lookups through OrganizationBD and PortalLayoutBD. The methods take their input from the
 * request and from the fields skinId, status, skinName and po. Methods that write a response
 * themselves return null, and the rest return a view name. Exceptions are printed and swallowed,
 * so a failed call writes no "success" and returns no error.
 */
package com.cytenia.ezoffice.information.channelmanager.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.information.channelmanager.bd.DefineSkinBD;
import com.cytenia.ezoffice.information.channelmanager.po.DefineSkinPO;
import com.cytenia.ezoffice.portal.bd.PortalLayoutBD;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class DefineSkinAction extends BaseActionSupport
{
	
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(DefineSkinAction.class.getName());

	/**
	 * In save and update this holds the bound form values; load, use, delete and getDefineSkin
	 * replace it with the stored record.
	 */
	private DefineSkinPO po;
	private DefineSkinBD bd=new DefineSkinBD();
	private String skinId;
	private String status;

	private String skinName;

	public DefineSkinPO getPo() {
		return po;
	}

	public void setPo(DefineSkinPO po) {
		this.po = po;
	}

	public String getSkinId() {
		return skinId;
	}

	public void setSkinId(String skinId) {
		this.skinId = skinId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	
	

	public String getSkinName() {
		return skinName;
	}

	public void setSkinName(String skinName) {
		this.skinName = skinName;
	}

	public String list(){
		return "list";
	}
	public String skinList() {
		logger.debug("查询自定义皮肤列表开始");
		int actionUserPageSize = CommonUtils.getUserPageSize(request);
		// A missing startPage means page 0; a non-numeric value throws NumberFormatException here,
		// outside any catch.
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		// 写hql搜索语句
		String selectFields = "aaa.id,aaa.tempName,aaa.skinName,aaa.orgId,aaa.orgName,aaa.style,"
				+ "aaa.bgImgName,aaa.bgImgSaveName,aaa.status,aaa.createId,aaa.createName";
		String fromClause = "com.cytenia.ezoffice.information.channelmanager.po.DefineSkinPO aaa ";
		// "1=1" lets every filter be appended with a leading "and", whether or not an earlier
		// filter was added.
		String whereClause = " where 1=1 ";
		// 参数绑定
		Map varMap = new HashMap();
		//获得部门Id
		String orgId = request.getParameter("orgId") == null ? "" : request
					.getParameter("orgId");
		// A missing orgId has already become "", so an empty or absent orgId means no organization
		// filter.
		if (orgId != null&& !"".equals(orgId)){
			whereClause += " and aaa.orgId=:orgId ";
			varMap.put("orgId", orgId);
		}	
		//皮肤名称
		if (skinName != null && !skinName.equals("")) {
			whereClause += " and aaa.skinName like :skinName";
			// The name is wrapped in wildcards, so a search for "blue" also matches "darkblue2".
			varMap.put("skinName", "%" + skinName + "%");
		}
		String orderBy = " order by aaa.id desc";// 排序语句
		Page page = PageFactory.getHibernatePage(selectFields, fromClause,
				whereClause, orderBy);
		page.setPageSize(actionUserPageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		// 总页数
		int pageCount = page.getPageCount();
		// 总条数
		int recordCount = page.getRecordCount();
		String data = new JacksonUtil().writeArrayJSON(selectFields, list);
		// 返回JSON数据格式
		String json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + data + "}";
		logger.debug("自定义皮肤列表数据:\n" + json);
		printResult("success", json);
		logger.debug("查询自定义皮肤结束");
		return null;
	}
	
	public String add(){
		// These request parameters are copied to request attributes so the "add" view can prefill
		// them.
		request.setAttribute("orgId", request.getParameter("orgId"));
		request.setAttribute("orgName", request.getParameter("orgName"));
		request.setAttribute("style", request.getParameter("style"));	
		request.setAttribute("tempName", request.getParameter("tempName"));	
		return "add";
	}
	
	public String save() {
		boolean result=false;
		try {
			HttpSession session = request.getSession(true);
			// The session must hold userId and userName; if either is missing, toString throws,
			// the catch runs and nothing is saved.
			String createId = session.getAttribute("userId").toString();
			String createName = session.getAttribute("userName").toString();
			
			po.setCreateId(Long.valueOf(createId));
			po.setCreateName(createName);			
			// New skins always start with status 0; use sets a different status later.
			po.setStatus(Long.valueOf("0"));
			
			result=bd.save(po);
			if(result){
				printResult("success");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String load() {
		try {
			// If skinId is missing or not numeric, po keeps its bound value and the "load" view is
			// still returned.
			po = bd.load(Long.valueOf(skinId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "load";
	}
	
	public String update(){
		boolean result=false;
		try {
			result=bd.update(po);
			if(result){
				printResult("success");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return null;
	}
	
	public String use(){
		boolean result=false;
		try {
			po = bd.load(Long.valueOf(skinId));
			// The status parameter must parse as a long, or the catch runs and the record is left
			// unchanged.
			po.setStatus(Long.valueOf(status));
			result=bd.update(po);
			if(result){
				printResult("success");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return null;
	}
	
	public String delete() {
		boolean result=false;
		try {		
			po = bd.load(Long.valueOf(skinId));
			result=bd.delete(po);
			if(result){
				printResult("success");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String deleteAll() {
		boolean result=false;
		// The raw id string goes to deleteAll unparsed; a missing or empty id prints nothing.
		String id = request.getParameter("id");
		if (id != null && !"".equals(id)){
			try{
				result=bd.deleteAll(id);
			}catch(Exception e){
				e.printStackTrace();
			}	
		}
		if(result){
			printResult("success");
		}
		return null;
	}
	
	public String saveStyle(){
		String orgId=request.getParameter("orgId");
		String style=request.getParameter("style");
		String result="";
		OrganizationBD orgBd=new OrganizationBD();
		try{
			result=orgBd.updateOrgStyle(orgId, style);
			// Only the result "1" from updateOrgStyle counts as success, and only then is
			// updateEnableSkinPicStatus called for that organization.
			if(result.equals("1")){
				bd.updateEnableSkinPicStatus(orgId);
				printResult("success");
			}
		}catch(Exception e){
			e.printStackTrace();
		}	
		return null;
	}
	
	public String getDefineSkin(){
		String jsonStr="";
		try{
			po = bd.load(Long.valueOf(skinId));
			// Calling toString on orgId means a record without an orgId throws, so no JSON is
			// written.
			jsonStr+="{\"orgId\":\""+po.getOrgId().toString()+"\",\"orgName\":\""+po.getOrgName()+"\","
					+ "\"style\":\""+po.getStyle()+"\",\"bgImg\":\""+po.getBgImgSaveName()+"\"}";
			printJsonResult(jsonStr);
		}catch(Exception e){
			e.printStackTrace();
		}	
		return null;
	}
	public String getEnableSkin(){
		boolean result=false;
		String orgId=request.getParameter("orgId");
		try{
			// The answer is always true or false in JSON, unless getEnableSkin throws, in which
			// case nothing is written.
			result=bd.getEnableSkin(orgId);
			if(result){
				printJsonResult("{\"result\":\"true\"}");
			}else{
				printJsonResult("{\"result\":\"false\"}");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	public String getOrgLayout(){
		String jsonStr="";
		String orgId=request.getParameter("orgId");
		String orgName = request.getParameter("orgName");
		OrganizationBD orgBd=new OrganizationBD();
		PortalLayoutBD layoutBD = new PortalLayoutBD();
		Long newLayoutId;
		try{
			newLayoutId = orgBd.getOrgLayout(orgId);
			// If the organization has no layout yet, one is created under the session user and
			// recorded on the organization, so later calls return the same layoutId.
			if(newLayoutId == null){
				HttpSession session = request.getSession(true);
				String userId = session.getAttribute("userId").toString();
				newLayoutId = layoutBD.setOrgLayout(orgId,orgName,userId);
				orgBd.updateOrgLayout(orgId,newLayoutId);
			}
			jsonStr+="{\"layoutId\":\""+newLayoutId+"\"}";
			printJsonResult(jsonStr);
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	
}
