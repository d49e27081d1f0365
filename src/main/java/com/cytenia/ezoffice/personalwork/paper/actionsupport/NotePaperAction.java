/*
 * Handles a user's sticky notes: a paged JSON list, the add and edit forms, and save, update,
 * delete, batch delete and reorder, each scoped to the session user. list builds the same kind of
 * HQL page as the notebook list, but with a content filter and moveSort descending as its default
 * order. Write actions check the stored record's empId through isOwner before changing it. Each
 * write method prints success only when its result is the string "true", and returns null instead
 * of a view name.
 */
package com.cytenia.ezoffice.personalwork.paper.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.personalwork.paper.bd.NotePaperBD;
import com.cytenia.ezoffice.personalwork.paper.po.NotePaperPO;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class NotePaperAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(NotePaperAction.class.getName());
	private NotePaperPO notePaper;
	private String notePaperId;
	/**
	 * Unlike the notebook query field this starts null. list skips the content filter when it is
	 * null or empty.
	 */
	private String queryContent;
	
	/**
	 * Date text for the add and edit forms. addNotePaper sets it from today's date, and
	 * modiNotePaper from the note's creation time.
	 */
	private String formShowDate;
	private String fromdesktop;
	private String portletSettingId;
	
	public NotePaperPO getNotePaper() {
		return notePaper;
	}

	public void setNotePaper(NotePaperPO notePaper) {
		this.notePaper = notePaper;
	}

	public String getNotePaperId() {
		return notePaperId;
	}

	public void setNotePaperId(String notePaperId) {
		this.notePaperId = notePaperId;
	}

	public String getQueryContent() {
		return queryContent;
	}

	public void setQueryContent(String queryContent) {
		this.queryContent = queryContent;
	}

	public String getFormShowDate() {
		return formShowDate;
	}

	public void setFormShowDate(String formShowDate) {
		this.formShowDate = formShowDate;
	}

	public void setFromdesktop(String fromdesktop) {
		this.fromdesktop = fromdesktop;
	}

	public String getFromdesktop() {
		return fromdesktop;
	}

	public void setPortletSettingId(String portletSettingId) {
		this.portletSettingId = portletSettingId;
	}

	public String getPortletSettingId() {
		return portletSettingId;
	}

	@SuppressWarnings("unchecked")
	public String list() throws Exception {
		logger.debug("查询 便签 列表开始");
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);

		StringBuffer sbViewSQL = new StringBuffer();
		sbViewSQL.append("po.id, po.notePaperContent, po.createdTime, po.updateTime, po.moveSort");
		sbViewSQL.append("");
		sbViewSQL.append("");
		
		StringBuffer sbFromSQL = new StringBuffer("com.cytenia.ezoffice.personalwork.paper.po.NotePaperPO po ");
		sbFromSQL.append("");

		StringBuffer sbWhereSQL = new StringBuffer();
		Map varMap = new HashMap();
		sbWhereSQL.append("where 1=1 and po.domainId=").append(domainId);
		sbWhereSQL.append(" and po.empId=").append(userId);
		sbWhereSQL.append("");
		sbWhereSQL.append("");
		if(queryContent!=null && !"".equals(queryContent)) {
			sbWhereSQL.append(" and po.notePaperContent like :queryContent");
			// Substring match on the content: milk becomes %milk%.
			varMap.put("queryContent", "%" + queryContent + "%");
		}

		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		StringBuffer sbOrderSQL = new StringBuffer();
		sbOrderSQL.append(" order by ");
		// only plain property names and asc/desc may reach the query text
		if(orderByFieldName!=null && !"".equals(orderByFieldName) && orderByFieldName.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
			if(!orderByType.matches("(?i)asc|desc")) {
				orderByType = "";
			}
			sbOrderSQL.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
		}else{
			// Without a valid sort field, notes are listed by moveSort, highest first.
			sbOrderSQL.append(" po.moveSort desc ");
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if(request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		Page page = PageFactory.getHibernatePage(sbViewSQL.toString(), sbFromSQL.toString(), sbWhereSQL.toString(), sbOrderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);

		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		JacksonUtil util = new JacksonUtil();
		
		StringBuffer sbViewJsonArr = new StringBuffer();
		sbViewJsonArr.append("po.id, po.notePaperContent, po.createdTime, po.updateTime, po.moveSort");
		sbViewJsonArr.append("");

		String json = util.writeArrayJSON(sbViewJsonArr.toString(), list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		
		
		this.printResult("success", json);
		logger.debug("查询 便签 列表结束");
		return null;
	}

	public String notePaperList() {
		return "notePaperList";
	}
	
	public String addNotePaper() {
		// Four-digit year, two-digit month and two-digit day, with the literal characters in the
		// pattern between them. SimpleDateFormat is not thread-safe, so a local instance is used.
		DateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		formShowDate = sdf.format(new Date());
		
		return "addNotePaper";
	}
	
	/**
	 * There is no session gate here. When the session user does not own the record, or the session
	 * has no user, po becomes null and is set explicitly, which clears notePaper. formShowDate
	 * changes only when a record is kept.
	 */
	public String modiNotePaper() {
		if(notePaperId!=null&&!"".equals(notePaperId)){
			Long id = new Long(notePaperId);
			NotePaperPO po = null;
				NotePaperBD bd = new NotePaperBD();
				po = bd.loadNotePaper(id);
				if(!isOwner(po, CommonUtils.getSessionUserId(request))){
					po = null;
				}
				setNotePaper(po);
				
				if(po!=null){
					DateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
					formShowDate = sdf.format(po.getCreatedTime());
				}
		}
		return "modiNotePaper";
	}

	public String saveNotePaper() {
		String result = "false";

		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
	    
	    if(domainId!=null&&!"".equals(domainId)&&userId!=null&&!"".equals(userId))
	    {
		    // Domain, owner and creation time come from the session and override any submitted
		    // values.
		    notePaper.setDomainId(domainId.toString());
		    notePaper.setEmpId(userId);
			notePaper.setCreatedTime(new Date());
		    
			NotePaperBD bd = new NotePaperBD();
		    result = bd.saveNotePaper(notePaper);
		}
	    
	    if("true".equals(result)) {
			this.printResult("success");
		}
		return null;
	}

	public String updateNotePaper() {
		String result = "false";

		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
	    
	    if(domainId!=null&&!"".equals(domainId)&&userId!=null&&!"".equals(userId))
	    {
			NotePaperBD bd = new NotePaperBD();
			// Checks that the bound object and its id exist before loading the stored record. The
			// stored record's owner decides whether the update runs.
			if(notePaper!=null&&notePaper.getId()!=null&&isOwner(bd.loadNotePaper(notePaper.getId()), userId)){
			    result = bd.updateNotePaper(notePaper);
			}
		}
	    
		if("true".equals(result)) {
			this.printResult("success");
		}
		return null;
	}

	public String deleteNotePaper() {
		String result = "false";
		
	    Long userId = CommonUtils.getSessionUserId(request);
	    
	    // Only the session user and the id are required; the domain is not checked here.
	    if(userId!=null&&!"".equals(userId)&&notePaperId!=null&&!"".equals(notePaperId)) 
	    {
			Long id = new Long(notePaperId);
			
			NotePaperBD bd = new NotePaperBD();
			if(isOwner(bd.loadNotePaper(id), userId)){
			    result = bd.deleteNotePaper(id);
			}
		}
		if("true".equals(result)) {
			this.printResult("success");
		}
		return null;
	}

	public String batchDeleteNotePaper() {
		String result = "false";

	    Long userId = CommonUtils.getSessionUserId(request);
	    // Deletes a comma-separated list only if every id parses and belongs to the session user.
	    String ids = request.getParameter("id")==null?"":request.getParameter("id").toString();
	    System.out.println("=====@NotePaperAction--[batchDeleteNotePaper()]--[ids]=["+ids+"]");
	    if(userId!=null&&ids!=null&&!"".equals(ids)){
	    	if(ids.endsWith(",")) {
	    		ids = ids.substring(0, ids.length() - 1);
	    	}
	    	NotePaperBD bd = new NotePaperBD();
	    	StringBuffer checkedIds = new StringBuffer();
	    	boolean allOwned = true;
	    	try {
	    		// Example: " 5, 7," loses its trailing comma, each piece is trimmed, and
	    		// checkedIds becomes 5,7. In 5,,7 the empty piece throws on parse, which clears
	    		// allOwned, so nothing is deleted.
	    		String[] idArr = ids.split(",");
	    		for(int i = 0; i < idArr.length && allOwned; i++) {
	    			Long id = new Long(idArr[i].trim());
	    			allOwned = isOwner(bd.loadNotePaper(id), userId);
	    			if(checkedIds.length() > 0) {
	    				checkedIds.append(",");
	    			}
	    			checkedIds.append(id);
	    		}
	    	} catch(NumberFormatException e) {
	    		allOwned = false;
	    	}
	    	if(allOwned) {
			    // Receives the list rebuilt from the parsed Long values, not the raw parameter.
			    result = bd.batchDeleteNotePaper(checkedIds.toString());
	    	}
	    }
		
		if("true".equals(result)) {
			this.printResult("success");
		}
		return null;
	}

	/**
	 * Needs notePaperId and a non-empty direction. Both go to updateMoveSort with the session user
	 * id as text. result becomes true as soon as the call returns, so success is printed unless
	 * the call throws.
	 */
	public String updateSort() {
		String result = "false";
		
	    Long userId = CommonUtils.getSessionUserId(request);
	    
	    if(userId!=null&&!"".equals(userId)){
		    String direction = request.getParameter("direction")==null?"":request.getParameter("direction").toString();
		    if(notePaperId!=null&&!"".equals(notePaperId)&&direction!=null&&!"".equals(direction)) 
		    {
		    	NotePaperBD bd = new NotePaperBD();
		    	bd.updateMoveSort(notePaperId, direction, userId.toString());
			    
		    	result = "true";
			}
	    }
		
		if("true".equals(result)) {
			this.printResult("success");
		}
		return null;
	}
	
	public String undone() {
		return "undone";
	}

	private boolean isOwner(NotePaperPO po, Long userId) {
		// Long.equals is true only when getEmpId returns a Long of the same value. A null record
		// or a null session user gives false.
		return po != null && userId != null && userId.equals(po.getEmpId());
	}
	
}
