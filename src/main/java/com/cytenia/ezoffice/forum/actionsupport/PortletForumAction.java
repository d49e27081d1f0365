/*
 * Backs a portal widget for one forum category: list() returns a paged JSON list of that
 * category's top-level posts, and the two page loaders put the category name and, for a display
 * page, one post into request attributes. list() runs a join query over ForumPO and its
 * ForumClassPO. renderForumTopicList then flattens each pair into the five fields named for the
 * JSON writer. forumClassId and forumTopicId are bound from the request before these actions run.
 */
package com.cytenia.ezoffice.forum.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.forum.bd.ForumBD;
import com.cytenia.ezoffice.forum.bd.ForumClassBD;
import com.cytenia.ezoffice.forum.po.ForumClassPO;
import com.cytenia.ezoffice.forum.po.ForumPO;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class PortletForumAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(PortletForumAction.class.getName());
	
	/**
	 * 论坛帖子id
	 */
	private String forumTopicId;
	/**
	 * 论坛栏目id
	 */
	private String forumClassId;

	public String getForumTopicId() {
		return forumTopicId;
	}

	public void setForumTopicId(String forumTopicId) {
		this.forumTopicId = forumTopicId;
	}

	public String getForumClassId() {
		return forumClassId;
	}

	public void setForumClassId(String forumClassId) {
		this.forumClassId = forumClassId;
	}
	
	
	/**
	 * 查询论坛帖子列表
	 */
	public String list() throws Exception {
		logger.debug("查询 论坛帖子 列表开始");

		StringBuffer sbViewSQL = new StringBuffer();
		sbViewSQL.append("po, poo ");
		StringBuffer sbFrom = new StringBuffer("com.cytenia.ezoffice.forum.po.ForumPO po join po.forumClass poo");
		StringBuffer sbWhere = new StringBuffer();
		// forumTopicId=0 keeps only thread-starting posts, not replies.
		sbWhere.append("where 1=1 and po.forumTopicId=0 ");
		
		Map varMap = new HashMap();
		if (forumClassId != null && !"".equals(forumClassId)){
			sbWhere.append(" and poo.id = :forumClassId ");
			varMap.put("forumClassId", forumClassId);
		} else {
			// Without a category id the query is forced to return no rows, so the widget gets an
			// empty page, not every post.
			sbWhere.append(" and 1=2 "); //都不查询
		}
		
		//排序
		StringBuffer sbOrderBy = new StringBuffer(" order by ");		
		// Pinned posts come first, then by bulletinType, then the newest id first.
		sbOrderBy.append(" po.forumTopOrder desc ");
		
		sbOrderBy.append(", po.bulletinType desc, po.id desc ");
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			// A non-numeric startPage throws NumberFormatException.
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		Page page = PageFactory.getHibernatePage(sbViewSQL.toString(), sbFrom.toString(), sbWhere.toString(), sbOrderBy.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		StringBuffer sbViewJsonArr = new StringBuffer();
		// These names label the five values that renderForumTopicList puts in each row, in the
		// same order.
		sbViewJsonArr.append("po.id, po.forumTitle, po.forumIssueTime, po.forumClassId, po.forumClassName ");
		
		List renderList = renderForumTopicList(list);
		
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(sbViewJsonArr.toString(), renderList);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		printResult("success", json);

		logger.debug("查询 论坛帖子 列表结束");
		
		return null;
	}
	
	/**
	 * 由数据库查询出的List，转化为页面列表显示需要的字段，即构建字段在sbViewJsonArr中展示的数据集
	 * @param list	数据库查询出的List
	 * @return renList	构造好的显示用的List
	 */
	private List renderForumTopicList(List list){
		List renList = new ArrayList();
		
		if (list != null && list.size()>0){
			int listSize = list.size();
			
			DateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			
			for (int i=0;i<listSize;i++){
				Object[] obj = (Object[])list.get(i);
				ForumPO po = (ForumPO)obj[0];	//查询出的论坛帖子
				ForumClassPO poo = (ForumClassPO)obj[1];	//查询出的论坛栏目
				
				Object[] _obj = new Object[5];
				_obj[0] = po.getId()+"";
				_obj[1] = po.getForumTitle();
				_obj[2] = sdf.format(po.getForumIssueTime());
				_obj[3] = poo.getId()+"";
				_obj[4] = poo.getClassName();
				
				renList.add(_obj);
			}
			
			return renList;
		} else {	//没有查询到数据结果时
			return renList;
		}
	}
	
	public String forumTopicList(){
		if (forumClassId != null && !"".equals(forumClassId))
		{
			//获取当前论坛栏目名称
			ForumClassBD fcBD = new ForumClassBD();
			ForumClassPO fcPO = fcBD.loadForumClass(forumClassId);
			// A null class name is shown as an empty string.
			String fcName = fcPO.getClassName() == null ? "" : fcPO.getClassName();
			
			request.setAttribute("forumClassName",fcName );
		}
		
		return "forumTopicList";
	}
	
	public String forumDisplay(){
		if (forumClassId != null && !"".equals(forumClassId))
		{
			//获取当前论坛栏目名称
			ForumClassBD fcBD = new ForumClassBD();
			ForumClassPO fcPO = fcBD.loadForumClass(forumClassId);
			String fcName = fcPO.getClassName() == null ? "" : fcPO.getClassName();
			
			request.setAttribute("forumClassName",fcName );
		}
		
		/* **********获取论坛帖子 —— Start********** */
		if (forumTopicId != null && !"".equals(forumTopicId))
		{
			ForumBD bd = new ForumBD();
			ForumPO po = bd.loadForum(forumTopicId);
			
			request.setAttribute("forumPO", po);
		}
		
		/* **********获取论坛帖子 —— End********** */
		
		return "forumDisplay";
	}
	
}
