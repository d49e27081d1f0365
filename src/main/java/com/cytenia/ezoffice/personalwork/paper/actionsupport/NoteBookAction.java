/*
 * Handles a user's personal notebook entries, which are saved links to forum topics or information
 * items. It serves a paged JSON list, the add, edit and view forms, and save, update, single
 * delete and batch delete. Each action first reads session values through CommonUtils. Before a
 * record is shown, changed or deleted, isOwner must confirm that its stored empId is the session
 * user. Fields such as noteBook, noteBookId and queryNoteTitle are set through their setters
 * before an action method runs. Write actions call printResult("success") only when the BD returns
 * the string "true", and return null instead of a view name.
 */
package com.cytenia.ezoffice.personalwork.paper.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.forum.bd.ForumBD;
import com.cytenia.ezoffice.forum.bd.ForumClassBD;
import com.cytenia.ezoffice.forum.po.ForumClassPO;
import com.cytenia.ezoffice.forum.po.ForumPO;
import com.cytenia.ezoffice.information.infomanager.bd.NewInformationBD;
import com.cytenia.ezoffice.personalwork.paper.bd.NoteBookBD;
import com.cytenia.ezoffice.personalwork.paper.po.NoteBookPO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class NoteBookAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(NoteBookAction.class.getName());
	/**
	 * Bound entry that saveNoteBook and updateNoteBook write. modiNoteBook and viewNoteBook fill
	 * it through setNoteBook only when the session user owns the loaded record.
	 */
	private NoteBookPO noteBook;
	/**
	 * Decimal id text. modiNoteBook, viewNoteBook and deleteNoteBook parse it with new Long, so a
	 * non-numeric value throws NumberFormatException.
	 */
	private String noteBookId;
	/**
	 * Starts empty, so list adds no title filter unless a non-empty value is set.
	 */
	private String queryNoteTitle = "";
	
	private String formNoteClassName;
	private String formNoteTitle;
	private String formNoteLink;
	
	public NoteBookPO getNoteBook() {
		return noteBook;
	}

	public void setNoteBook(NoteBookPO noteBook) {
		this.noteBook = noteBook;
	}

	public String getNoteBookId() {
		return noteBookId;
	}

	public void setNoteBookId(String noteBookId) {
		this.noteBookId = noteBookId;
	}

	public String getQueryNoteTitle() {
		return queryNoteTitle;
	}

	public void setQueryNoteTitle(String queryNoteTitle) {
		this.queryNoteTitle = queryNoteTitle;
	}

	public String getFormNoteClassName() {
		return formNoteClassName;
	}

	public void setFormNoteClassName(String formNoteClassName) {
		this.formNoteClassName = formNoteClassName;
	}

	public String getFormNoteTitle() {
		return formNoteTitle;
	}

	public void setFormNoteTitle(String formNoteTitle) {
		this.formNoteTitle = formNoteTitle;
	}

	public void setFormNoteLink(String formNoteLink) {
		this.formNoteLink = formNoteLink;
	}

	public String getFormNoteLink() {
		return formNoteLink;
	}

	@SuppressWarnings("unchecked")
	public String list() throws Exception {
		logger.debug("查询 笔记本 列表开始");
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);

		StringBuffer sbViewSQL = new StringBuffer();
		sbViewSQL.append("po.id, po.noteTitle, po.noteClassName, po.createdTime, po.noteLink ");
		sbViewSQL.append("");
		
		StringBuffer sbFromSQL = new StringBuffer("com.cytenia.ezoffice.personalwork.paper.po.NoteBookPO po ");
		sbFromSQL.append("");

		StringBuffer sbWhereSQL = new StringBuffer();
		Map varMap = new HashMap();
		// The domain and user ids are Longs from the session and are appended as literals. Only
		// the title filter goes through varMap as a named parameter.
		sbWhereSQL.append("where 1=1 and po.domainId=").append(domainId);
		sbWhereSQL.append(" and po.empId=").append(userId);
		sbWhereSQL.append("");
		sbWhereSQL.append("");
		if(queryNoteTitle!=null && !"".equals(queryNoteTitle)) {
			sbWhereSQL.append(" and po.noteTitle like :queryNoteTitle ");
			// Wraps the term for a substring match: plan becomes %plan%, which matches any title
			// containing it.
			varMap.put("queryNoteTitle", "%" + queryNoteTitle + "%");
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
			// For createdTime with DESC the clause is " order by  po.createdTime DESC". An
			// orderByType such as up is blanked, so the column sorts in the default ascending
			// order.
			sbOrderSQL.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
		}else{
			sbOrderSQL.append(" po.id desc ");
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		// Without startPage the page is 0. A non-numeric value throws NumberFormatException out of
		// list.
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
		// Repeats the select's column list for writeArrayJSON. Keep the two lists identical when
		// adding or reordering a column.
		sbViewJsonArr.append("po.id, po.noteTitle, po.noteClassName, po.createdTime, po.noteLink ");
		sbViewJsonArr.append("");

		String json = util.writeArrayJSON(sbViewJsonArr.toString(), list);
		// Wraps the array with the page counts, e.g.
		// {pager:{pageCount:3,recordCount:42},data:[...]}. The keys are written without quotes.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		
		
		this.printResult("success", json);
		logger.debug("查询 笔记本 列表结束");
		return null;
	}

	/**
	 * Checks only that the session holds domain id, user id, org id and user name. Returns the
	 * noteBookList view name when all four are present, otherwise null.
	 */
	public String noteBookList() {
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
	    Long orgId = CommonUtils.getSessionOrgId(request);
	    String userName = CommonUtils.getSessionUserName(request);
	    
	    if(domainId!=null&&!"".equals(domainId)&&userId!=null&&!"".equals(userId)&&orgId!=null&&!"".equals(orgId)&&userName!=null&&!"".equals(userName)) {
			return "noteBookList";
		} else {
			return null;
		}
	}
	
	/**
	 * Prepares the add form for a note chosen by noteType: forum or information. The link, class
	 * label and title reach the form as request attributes noteLink, noteClassName and
	 * noteClassTitle. Any other noteType, or none, leaves all three empty.
	 */
	public String addNoteBook() {
		Long userId = CommonUtils.getSessionUserId(request);
		if(userId!=null&&!"".equals(userId)) {
			String noteType = request.getParameter("noteType")==null?"":request.getParameter("noteType").toString();
			StringBuffer sbNoteLink = new StringBuffer();
			String noteClassName = "";
			String noteClassTitle = "";
			if(!"".equals(noteType)){
				if("forum".equals(noteType)){
					noteClassName = "论坛";
					String forumTopicId = request.getParameter("forumTopicId")==null?"":request.getParameter("forumTopicId").toString();
					String forumClassId = request.getParameter("forumClassId")==null?"":request.getParameter("forumClassId").toString();
					String forumClassName = "未获取到论坛栏目名称";
					// The placeholder name survives only when no class id is sent. A loaded class
					// whose name is null yields an empty name instead.
					if(!"".equals(forumClassId)){
						ForumClassBD fcBD = new ForumClassBD();
						ForumClassPO forumClassPO = fcBD.loadForumClass(forumClassId);
						forumClassName = forumClassPO.getClassName()==null?"":forumClassPO.getClassName();
					}
					
					String topicTitle = "未获取到论坛主题帖名称";
					if(!"".equals(forumTopicId)){
						ForumBD fbd = new ForumBD();
						ForumPO topicForum = fbd.loadForum(forumTopicId);
						topicTitle = topicForum.getForumTitle()==null?"":topicForum.getForumTitle();
					}
					
					// With forumTopicId=12 and forumClassId=3 this builds
					// /ForumAction!forumDisplay.action?updateForumKit=yes&forumTopicId=12&forumClassId=3.
					// The ids are appended as received.
					sbNoteLink.append("/ForumAction!forumDisplay.action?updateForumKit=yes");
					sbNoteLink.append("&forumTopicId=").append(forumTopicId);
					sbNoteLink.append("&forumClassId=").append(forumClassId);
					
					// Joins the class name and topic title with one space. With no class id sent,
					// the title is the placeholder followed by the topic title.
					noteClassTitle = forumClassName+" "+topicTitle;
				}else if("information".equals(noteType)){
					noteClassName = "信息";
					String informationId = request.getParameter("informationId")==null?"":request.getParameter("informationId").toString();
					String informationType = request.getParameter("informationType")==null?"":request.getParameter("informationType").toString();
					String channelId = request.getParameter("channelId")==null?"":request.getParameter("channelId").toString();
					
					String userChannelName =  request.getParameter("userChannelName")==null?"":request.getParameter("userChannelName").toString();
					
					String informationTitle = request.getParameter("informationTitle")==null?"":request.getParameter("informationTitle").toString();
					
					
					// Unlike the forum branch, nothing is loaded here: the link and title parts
					// come straight from request parameters.
					sbNoteLink.append("/Information!view.action");
					sbNoteLink.append("?informationId=").append(informationId);
					sbNoteLink.append("&informationType=").append(informationType);
					sbNoteLink.append("&channelId=").append(channelId);
					sbNoteLink.append("&userChannelName=").append(userChannelName);
					noteClassTitle = userChannelName+" "+informationTitle;
					
					// Set under the same names that saveNoteBook reads back as request parameters
					// when it records an information statistic.
					request.setAttribute("informationId", informationId);
					request.setAttribute("channelId", channelId);
				}
			}
			
			request.setAttribute("noteLink", sbNoteLink.toString());
			request.setAttribute("noteClassName", noteClassName);
			request.setAttribute("noteClassTitle", noteClassTitle);
			return "addNoteBook";
		} else {
			return null;
		}
	}
	
	/**
	 * Loads the record for editing and calls setNoteBook only when the session user owns it. With
	 * no id, or with another owner, the modiNoteBook view is still returned.
	 */
	public String modiNoteBook() {
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
	    Long orgId = CommonUtils.getSessionOrgId(request);
	    String userName = CommonUtils.getSessionUserName(request);
	    
	    if(domainId!=null&&!"".equals(domainId)&&userId!=null&&!"".equals(userId)&&orgId!=null&&!"".equals(orgId)&&userName!=null&&!"".equals(userName))
	    {
			if(noteBookId!=null&&!"".equals(noteBookId)){
				Long id = new Long(noteBookId);
				NoteBookPO po = null;
					NoteBookBD bd = new NoteBookBD();
					po = bd.loadNoteBook(id);
					if(isOwner(po, userId)){
						setNoteBook(po);
					}
			}
			
			return "modiNoteBook";
		} else {
			return null;
		}
	}

	/**
	 * Same session gate and ownership rule as modiNoteBook, ending at the viewNoteBook view.
	 */
	public String viewNoteBook() {
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
	    Long orgId = CommonUtils.getSessionOrgId(request);
	    String userName = CommonUtils.getSessionUserName(request);
	    
	    if(domainId!=null&&!"".equals(domainId)&&userId!=null&&!"".equals(userId)&&orgId!=null&&!"".equals(orgId)&&userName!=null&&!"".equals(userName))
	    {
			if(noteBookId!=null&&!"".equals(noteBookId)){
				Long id = new Long(noteBookId);
				NoteBookPO po = null;

				NoteBookBD bd = new NoteBookBD();
				po = bd.loadNoteBook(id);
				if(isOwner(po, userId)){
					setNoteBook(po);
				}
			}
			
			return "viewNoteBook";
		} else {
			return null;
		}
	}

	/**
	 * Saves the bound noteBook, which is used without a null check. Its domain, owner and creation
	 * time are first overwritten from the session, so the owner is always the session user
	 * whatever was submitted.
	 */
	public String saveNoteBook() {
		String result = "false";

		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
	    Long orgId = CommonUtils.getSessionOrgId(request);
	    String orgName = CommonUtils.getSessionOrgName(request);
	    String userName = CommonUtils.getSessionUserName(request);
		
	    String informationId = request.getParameter("informationId")!=null?request.getParameter("informationId"):"";
	    String channelId = request.getParameter("channelId")!=null?request.getParameter("channelId"):"";
	    
	    if(domainId!=null&&!"".equals(domainId)&&userId!=null&&!"".equals(userId)&&orgId!=null&&!"".equals(orgId)&&userName!=null&&!"".equals(userName))
	    {
		    noteBook.setDomainId(domainId.toString());
		    noteBook.setEmpId(userId);
			noteBook.setCreatedTime(new Date());
		    
			NoteBookBD bd = new NoteBookBD();
		    result = bd.saveNoteBook(noteBook);
		}
	    
	    // The statistic is recorded only after a successful save, and only when both informationId
	    // and channelId were sent. Both ids, and the session values, are converted with new Long.
	    if("true".equals(result)) {
	    	if(!"".equals(informationId)&&!"".equals(channelId)){
				NewInformationBD nbd = new NewInformationBD();
				nbd.saveInfostat(new Long(informationId), new Long(channelId), "note", new Long(orgId), orgName, new Long(userId), userName, new Long(domainId));
			}
			
			this.printResult("success");
		}
		return null;
	}

	/**
	 * Ownership comes from the stored record loaded by the submitted id, not from the submitted
	 * empId. The id passes through String.valueOf and then new Long, so any id whose text is a
	 * number works.
	 */
	public String updateNoteBook() {
		String result = "false";
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
	    Long orgId = CommonUtils.getSessionOrgId(request);
	    String userName = CommonUtils.getSessionUserName(request);
	    
	    if(domainId!=null&&!"".equals(domainId)&&userId!=null&&!"".equals(userId)&&orgId!=null&&!"".equals(orgId)&&userName!=null&&!"".equals(userName))
	    {
			NoteBookBD bd = new NoteBookBD();
			NoteBookPO existing = bd.loadNoteBook(new Long(String.valueOf(noteBook.getId())));
			if(isOwner(existing, userId)){
			    result = bd.updateNoteBook(noteBook);
			}
		}
	    
		if("true".equals(result)) {
			this.printResult("success");
		}
		return null;
	}

	/**
	 * Requires all four session values plus noteBookId. The record is deleted only when the
	 * session user owns it; otherwise nothing is printed.
	 */
	public String deleteNoteBook() {
		String result = "false";
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
	    Long orgId = CommonUtils.getSessionOrgId(request);
	    String userName = CommonUtils.getSessionUserName(request);
	    
	    if(domainId!=null&&!"".equals(domainId)&&userId!=null&&!"".equals(userId)&&orgId!=null&&!"".equals(orgId)&&userName!=null&&!"".equals(userName)&&noteBookId!=null&&!"".equals(noteBookId)) {
		
			Long id = new Long(noteBookId);
			
			NoteBookBD bd = new NoteBookBD();
			NoteBookPO po = bd.loadNoteBook(id);
			if(isOwner(po, userId)){
			    result = bd.deleteNoteBook(id);
			}
		}
	    
		if("true".equals(result)) {
			this.printResult("success");
		}
		return null;
	}

	/**
	 * Takes a comma-separated id parameter and drops one trailing comma, so 5,7, becomes 5,7.
	 * Every id is checked for ownership before one batch delete receives that same string.
	 */
	public String batchDeleteNoteBook() {
		String result = "false";

		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
	    Long orgId = CommonUtils.getSessionOrgId(request);
	    String userName = CommonUtils.getSessionUserName(request);
	    
	    if(domainId!=null&&!"".equals(domainId)&&userId!=null&&!"".equals(userId)&&orgId!=null&&!"".equals(orgId)&&userName!=null&&!"".equals(userName))
	    {
		    String ids = request.getParameter("id")==null?"":request.getParameter("id").toString();
		    if(ids!=null&&!"".equals(ids)){
		    	if(ids.endsWith(",")) {
		    		ids = ids.substring(0, ids.length() - 1);
		    	}
		    	
		    	NoteBookBD bd = new NoteBookBD();
		    	boolean own = true;
		    	String[] idArr = ids.split(",");
		    	// Stops at the first id the session user does not own, so one foreign or missing
		    	// record blocks the whole batch. Entries are not trimmed, so 5, 7 throws
		    	// NumberFormatException on " 7".
		    	for(int i=0;i<idArr.length&&own;i++){
		    		NoteBookPO po = bd.loadNoteBook(new Long(idArr[i]));
		    		own = isOwner(po, userId);
		    	}
		    	if(own){
			    	result = bd.batchDeleteNoteBook(ids);
		    	}
		    }
		}
		
		if("true".equals(result)) {
			this.printResult("success");
		}
		return null;
	}

	/** 记事本是否为当前用户的 */
	private boolean isOwner(NoteBookPO po, Long userId) {
		// Compares as strings, so the result does not depend on the type getEmpId returns. A null
		// record gives false. Callers check userId for null first, because toString would throw on
		// it.
		return po != null && userId.toString().equals(String.valueOf(po.getEmpId()));
	}

	public String undone() {
		return "undone";
	}
	
	
}
