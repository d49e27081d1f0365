/*
 * Reads, creates and deletes comments on microblog posts, returning each result in a map keyed by
 * strings. The list methods build HQL text from select, from and where parts and hand it to Page,
 * which fetches one page of result rows. Each row is an array that CommonUtil turns into a list,
 * in which the comment object comes first, followed by the joined sender name and photo. Each
 * comment object is then filled with that name and a reduced photo path. Writes go through
 * CommonBD as saved objects or raw SQL updates that keep the counter columns on the post and user
 * tables in step.
 */
package com.cytenia.service.api.microblog;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.microblog.po.WeiboCommentPO;
import com.cytenia.ezoffice.microblog.po.WeiboPO;
import com.cytenia.ezoffice.microblog.po.WeiboReceiveUserPO;
import com.cytenia.ezoffice.microblog.po.WeiboTopicPO;
import com.cytenia.ezoffice.microblog.util.CommonUtil;
import com.cytenia.ezoffice.microblog.util.CutPhotoSize;
import com.cytenia.ezoffice.microblog.util.ListUtil;
import com.cytenia.ezoffice.microblog.util.Parameter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentService {
	/**
	 * Builds the comment page for one post, newest first, plus the post itself and, if it is a
	 * forward, the post it forwards. A missing or "null" offset or page size falls back to 0 and
	 * 15. The page number comes from the offset: offset 30 with size 15 gives page 3.
	 */
	public Map getCommentByWeiboId(String weibo_id,String s_pageSize,String s_ffset){
		ListUtil lu=new ListUtil();
		Map ctx=new HashMap();
		CommonBD bd=new CommonBD();
		weibo_id=weibo_id!=null?weibo_id:"";
		List list=null;
		int offset_=0;
		if(s_ffset!=null&&!s_ffset.equals("")&&!s_ffset.equals("null")){
			offset_=Integer.parseInt(s_ffset);
		}
		int pageSize=15;
		if(s_pageSize!=null&&!s_pageSize.equals("")&&!s_pageSize.equals("null")){
			pageSize=Integer.parseInt(s_pageSize);
		}
		int currentPage=offset_/pageSize+1;
		String viewSQL="wcp,evo.empName,evo.empLivingPhoto";
		String fromSQL="com.cytenia.ezoffice.microblog.po.WeiboCommentPO wcp , com.cytenia.org.vo.usermanager.EmployeeVO evo ";
		// The id is parsed to a long before it is joined into the query, so a non-numeric id
		// throws here instead of reaching the query text.
		String whereSQL = "where   wcp.weibo_id="
				+ Long.parseLong(weibo_id.trim()) + " and  wcp.send_user_id=evo.empId    ";
		
		whereSQL+="order by  wcp.comment_time desc  ";
		Page page = new  Page(viewSQL,fromSQL,whereSQL);
		page.setPageSize(pageSize);                      //设置每页的长度
		page.setcurrentPage(currentPage);                      //设置要显示第几页
		list= page.getResultList();
		// If the requested page is empty and is not the first, the method steps back one page:
		// offset 30 and size 15 give an empty page 3, then offset 15 and page 2. It steps back
		// only once.
		if(list.size()==0&&offset_>=pageSize){
			offset_=offset_-pageSize;
			currentPage=offset_/pageSize+1;
			page.setPageSize(pageSize);                      //设置每页的长度
			page.setcurrentPage(currentPage);   
			list= page.getResultList();
		}
		CommonUtil cu=new CommonUtil();
		list=cu.arrayInListToList(list);
		// Row layout is [comment, sender name, sender photo]; the name and reduced photo are
		// copied onto the comment so views can read them from the comment alone.
		for(int i=0;i<list.size();i++){
			List list_=(List)list.get(i);
			WeiboCommentPO po=(WeiboCommentPO)list_.get(0);
			po.setUserName(list_.get(1).toString());
			String empLivingPhoto=null;
			if(list_.get(2)!=null&&!list_.get(2).toString().equals("")){
				empLivingPhoto=list_.get(2).toString();
				empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
			}
			po.setEmpLivingPhoto(empLivingPhoto);
			list.set(i, list_);
		}
		
		// ListUtil here carries only the total record count; no page count or offset is set,
		// unlike in list.
		lu.setRecordCount(page.getRecordCount());
		ctx.put("listInfo", lu);
		ctx.put("comment_list",list);
		// Any failure while loading the post or its source leaves "weiboPO" and "sourceWeiboPO"
		// out of the map, but the comment list is still returned.
		try {
			WeiboPO weibopo=(WeiboPO)bd.loadPO(weibo_id, "com.cytenia.ezoffice.microblog.po.WeiboPO");
			ctx.put("weiboPO", weibopo);
			// A non-null forward source id marks the post as a forward. The source post's sender
			// name comes from a direct SQL lookup on the employee table.
			if(weibopo.getForward_source_weibo_id()!=null){
				WeiboPO sourceweibopo=(WeiboPO)bd.loadPO(String.valueOf(weibopo.getForward_source_weibo_id().longValue()), "com.cytenia.ezoffice.microblog.po.WeiboPO");
				String sql="select empName from org_employee where emp_id="+sourceweibopo.getSend_user_id().longValue();
				String source_user_name=bd.getSingleValue(sql);
				sourceweibopo.setUserName(source_user_name);
				ctx.put("sourceWeiboPO", sourceweibopo);
			}
		} catch (Exception e) {
		}
		return ctx;
	}
	
	/**
	 * Shortcut for the first page of 15 comments.
	 */
	public Map getCommentByWeiboId(String weibo_id){
		return getCommentByWeiboId(weibo_id, "15", "0");
	}
	/**
	 * Loads the comments that the rows in list reply to and maps each one's id, as a string, to
	 * the comment with its sender name and reduced photo set. index is the position of the comment
	 * object within each row.
	 */
	public Map getCommentReplyMap(List list,int index){
		CommonUtil cu=new CommonUtil();
		// The id list starts with -1, so the IN clause is never empty: replies to 7 and 9 give
		// "-1,7,9". A comment_id that is null or below 0 adds nothing.
		String comment_ids="-1";
		CommonBD bd=new CommonBD();
		for(int i=0;i<list.size();i++){
			List list_=(List)list.get(i);
			WeiboCommentPO wcp=(WeiboCommentPO)list_.get(index);
			if(wcp.getComment_id()!=null&&wcp.getComment_id().longValue()>-1){
				comment_ids+=","+wcp.getComment_id().longValue();
			}
		}
		Map reply_map=new HashMap();
		String hql_="select wcp,evo.empName,evo.empLivingPhoto from com.cytenia.org.vo.usermanager.EmployeeVO evo ,com.cytenia.ezoffice.microblog.po.WeiboCommentPO wcp  where wcp.send_user_id=evo.empId  and wcp.id in ("+comment_ids+")";
		try {
			// If the query fails, the map built so far is returned, which may be empty.
			List  comment_list=bd.getListByHQL(hql_);
			comment_list=cu.arrayInListToList(comment_list);
			for(int k=0;k<comment_list.size();k++){
				List list_=(List)comment_list.get(k);
				WeiboCommentPO po=(WeiboCommentPO)list_.get(0);
				po.setUserName(list_.get(1).toString());
				String empLivingPhoto=null;
				if(list_.get(2)!=null&&!list_.get(2).toString().equals("")){
					empLivingPhoto=list_.get(2).toString();
					empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
				}
				po.setEmpLivingPhoto(empLivingPhoto);
				reply_map.put(String.valueOf(po.getId().longValue()), po);
			}
			return reply_map;
		} catch (Exception e) {
			
		}
		return reply_map; 
	}
	/**
	 * 根据范围、类型、搜索词及分页参数查找评论列表
	 * {method=list, keyword=晒一晒, range=receive, keyword_refer=电影, pageSize=10, type=concern, userId =1, offset=20}
	 */
	public Map list(Map map){	
		// The userId entry is required; a missing one throws on toString, and a non-numeric one
		// throws when it is parsed below.
		ListUtil lu=new ListUtil();
		Parameter p=new Parameter();
		Map ctx=new HashMap();
		String userId=map.get("userId").toString();
		InitService initService=new InitService();
		// InitService fills ctx with data for the user before the comment list is added.
		initService.service(ctx, userId);
		userId=String.valueOf(Long.parseLong(userId.trim()));
		CommonBD bd=new CommonBD();
		CommonUtil cu=new CommonUtil();
		// The range defaults to "send", comments the user wrote, and type defaults to "all".
		// keyword and keyword_refer default to fixed text that later code treats as "no search".
		String comment=map.get("range")!=null?map.get("range").toString():"send";
		String type=map.get("type")!=null?map.get("type").toString():"all";
		String offset=map.get("offset")!=null?map.get("offset").toString():"0";
		String keyword=map.get("keyword")!=null?map.get("keyword").toString():"搜索微博、找人";
		String keyword_refer=map.get("keyword_refer")!=null?map.get("keyword_refer").toString():"查找评论内容或评论人";
		String pageSize_=map.get("pageSize")!=null?map.get("pageSize").toString():"";
		
		List list=null;
		int offset_=Integer.parseInt(offset);
		int pageSize=15;
		if(!pageSize_.equals("")){
			pageSize=Integer.parseInt(pageSize_);
		}
		int currentPage=offset_/pageSize+1;
		// Each result row has six columns: comment, the other party's name and photo, the
		// commented post, and the post author's name and photo.
		String viewSQL="wcp,evo.empName,evo.empLivingPhoto,wp,evo2.empName,evo2.empLivingPhoto";
		String fromSQL="com.cytenia.ezoffice.microblog.po.WeiboCommentPO wcp , com.cytenia.ezoffice.microblog.po.WeiboPO wp , com.cytenia.org.vo.usermanager.EmployeeVO evo, com.cytenia.org.vo.usermanager.EmployeeVO evo2 ";
		// In the default send mode, evo is joined to the comment's receiver, so the name in column
		// 1 is the person commented on.
		String whereSQL = "where wcp.weibo_id=wp.id and wcp.send_user_id="
				+ userId +" and  wp.send_user_id=evo2.empId  and  wcp.receive_user_id=evo.empId    ";
		if(comment.equals("receive")){
			// In receive mode, evo is joined to the comment's sender instead, so column 1 names
			// the commenter.
			whereSQL="where   wcp.weibo_id=wp.id and  wcp.receive_user_id="+userId+" and  wcp.send_user_id=evo.empId   and  wp.send_user_id=evo2.empId ";
			if(type.equals("concern")){
				fromSQL="com.cytenia.ezoffice.microblog.po.WeiboCommentPO wcp , com.cytenia.ezoffice.microblog.po.WeiboPO wp , com.cytenia.org.vo.usermanager.EmployeeVO evo, com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap, com.cytenia.org.vo.usermanager.EmployeeVO evo2 ";
				// The concern type joins the attention table, keeping only comments whose sender
				// the user follows. It applies only with range "receive".
				whereSQL+=" and  wcp.send_user_id=wap.attentioned_user_id and  wap.attention_user_id="+userId;
			}
		} 
		// The search filter is added only when keyword_refer differs from its default text. Single
		// quotes are doubled before the text goes into both LIKE patterns.
		if(!keyword_refer.equals("查找评论内容或评论人")){
			String keyword_refer_sql=keyword_refer.replace("'", "''");
			whereSQL=whereSQL+" and   (evo.empName like '%"+keyword_refer_sql+"%'  or wcp.content like '%"+keyword_refer_sql+"%' ) ";
		}
		  
		whereSQL=whereSQL+"  order by  wcp.comment_time desc  ";
		Page page = new  Page(viewSQL,fromSQL,whereSQL);
		page.setPageSize(pageSize);                      //设置每页的长度
		page.setcurrentPage(currentPage);                      //设置要显示第几页
		list= page.getResultList(); 
		// Steps back one page when the requested page is empty and is not the first, as in
		// getCommentByWeiboId.
		if(list.size()==0&&offset_>=pageSize){
			offset_=offset_-pageSize;
			currentPage=offset_/pageSize+1;
			page.setPageSize(pageSize);                      //设置每页的长度
			page.setcurrentPage(currentPage);   
			list= page.getResultList();
			
		}
		list=cu.arrayInListToList(list);
		// The replied-to comments are fetched in one query for the whole page before the loop,
		// which then looks each one up by id.
		Map reply_map=getCommentReplyMap(list, 0);
		
		for(int i=0;i<list.size();i++){
			List list_=(List)list.get(i);
			WeiboCommentPO wcp=(WeiboCommentPO)list_.get(0);
			wcp.setUserName(list_.get(1).toString());
			String empLivingPhoto=null;
			if(list_.get(2)!=null&&!list_.get(2).toString().equals("")){
				empLivingPhoto=list_.get(2).toString();
				empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
			}
			wcp.setEmpLivingPhoto(empLivingPhoto);
			list_.set(0, wcp);
			// Column 3 is the commented post; its author name and reduced photo come from columns
			// 4 and 5.
			WeiboPO wp=(WeiboPO)list_.get(3);
			wp.setUserName(list_.get(4).toString());
			empLivingPhoto=null;
			if(list_.get(5)!=null&&!list_.get(5).toString().equals("")){
				empLivingPhoto=list_.get(5).toString();
				empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
			}
			wp.setEmpLivingPhoto(empLivingPhoto);
			list_.set(3, wp);
			// A seventh column is always appended: the replied-to comment, or null when there is
			// none or it was not found in reply_map.
			if(wcp.getComment_id()!=null&&wcp.getComment_id().longValue()>-1){
				WeiboCommentPO swcp=(WeiboCommentPO)reply_map.get(String.valueOf(wcp.getComment_id().longValue()));
				list_.add(swcp);
			}else{
				list_.add(null);
			}
			list.set(i, list_);
		}
		
		
		lu.setRecordCount(page.getRecordCount());
		// The offset set here points just past this page: offset 15 with 10 rows gives 25.
		lu.setOffSet(offset_+list.size());
		ctx.put("comment_List",list);
		// Ceiling division for the page count: 31 records at 15 per page gives 2 with remainder 1,
		// so 3 pages.
		int pageCount=page.getRecordCount()/pageSize;
		if(page.getRecordCount()%pageSize>0)
			pageCount++;
		lu.setPageCount(pageCount);
		String start_page=map.get("start_page")!=null?map.get("start_page").toString():"1";
		// The current page shown comes from the caller's start_page (default 1), not from the page
		// number computed from the offset.
		lu.setCurrentPage(Integer.parseInt(start_page));
		ctx.put("listInfo", lu);
		p.setKeyword(keyword);
		p.setKeyword_refer(keyword_refer);
		p.setType(type);
		p.setRange(comment);
		ctx.put("parameter", p);
		return ctx;
	}
	
	public Map add(Map map){
		Map ctx=new HashMap();
		CommonBD bd=new CommonBD();
		String send_user_id=map.get("send_user_id").toString();
		String content=map.get("content").toString();
		Date comment_time=new Date();
		// Formatting the time and parsing it back drops milliseconds, so all rows written here
		// share one second-precision time.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String comment_time_str=sdf.format(comment_time);
		try {
			comment_time=sdf.parse(comment_time_str);
		} catch (ParseException e1) {
		}
		// An empty or missing comment_id leaves the comment as a top-level one; otherwise it is
		// the id of the comment being replied to.
		Long comment_id=map.get("comment_id")!=null&&!map.get("comment_id").toString().equals("")?new Long(map.get("comment_id").toString()):null;
	
		String weibo_topic_id_str="";
		//分离出标签
	    Pattern TAG_PATTERN = Pattern.compile("#([^\\#|.]+)#");
	    // The matcher keeps scanning the original content while content is rewritten. Each match
	    // is replaced at its first occurrence in the current text.
	    Matcher m1 = TAG_PATTERN.matcher(content);
	    while(m1.find()){
		    String tagNameMatch=m1.group();
		    String c1=content.substring(0,content.indexOf(tagNameMatch));
			String c2=content.substring(content.indexOf(tagNameMatch)+tagNameMatch.length(),content.length());
			// Topics are keyed by the full match, hash marks included. Quotes are doubled for the
			// SQL literal.
			String sql="select id from weibo_topic where content='"+tagNameMatch.trim().replace("'", "''")+"'";
			String weibo_topic_id="";
			try {
				weibo_topic_id=bd.getSingleValue(sql);
			} catch (Exception e) {
				
			}
			// An empty id means no topic was found, so a new topic starts with count 1; otherwise
			// the topic's count is incremented.
			if(weibo_topic_id.equals("")){
				WeiboTopicPO tp=new WeiboTopicPO();
				tp.setAdd_time(comment_time);
				tp.setAdd_user_id(new Long(send_user_id));
				tp.setContent(tagNameMatch);
				tp.setCount(new Long("1"));
				try {
					weibo_topic_id=String.valueOf(bd.savePO(tp,"").longValue());
				} catch (Exception e) {
				}
			}else{
				sql="update weibo_topic set count = count+1  where id="+weibo_topic_id;
				try {
					bd.excuteUpdateBySQL(sql);
				} catch (Exception e) {
					
				}
			}
			// Topic ids are joined with trailing commas, and the last comma is trimmed after the
			// loop: "12,15," becomes "12,15".
			weibo_topic_id_str+=weibo_topic_id+",";
			// The link's keyword is the tag without its hash marks, with single quotes turned into
			// an HTML entity to fit the quoted attribute.
			content=c1+"<a href='/defaultroot/index.vm?method=list&type=1&keyword="+tagNameMatch.trim().substring(1, tagNameMatch.trim().length()-1).replace("'", "&#39;")+"'>"+tagNameMatch+"</a>"+c2;
	    }
	    if(!weibo_topic_id_str.equals("")){
	    	weibo_topic_id_str=weibo_topic_id_str.substring(0,weibo_topic_id_str.length()-1);
	    }
	    //分离出@的 将标签的HREF加上
	    Pattern AT_PATTERN = Pattern.compile("@[\\u4e00-\\u9fa5\\w\\-]+");
	    // This matcher runs over the content after tag links were added. An @ followed by CJK
	    // ideographs, word characters or hyphens is treated as a name.
	    Matcher m2 = AT_PATTERN.matcher(content);
	    while(m2.find()){
	    	String atUserName=m2.group();
	    	String c1=content.substring(0,content.indexOf(atUserName));
			String c2=content.substring(content.indexOf(atUserName)+atUserName.length(),content.length());
			String _receive_user_id="";
			String sql="select emp_id from org_employee where empname='"+atUserName.substring(1, atUserName.length())+"'";
			try {
				_receive_user_id=bd.getSingleValue(sql);
			} catch (Exception e) {
			}
			// A name that matches an employee links to that user's list by emp_id; an unknown name
			// gets a link with id -1 that goes nowhere.
			if(!_receive_user_id.equals("")){
				content=c1+"<a  class='user_photo'  id='"+_receive_user_id+"'  href='/defaultroot/index.vm?method=list&type=2&weibo_user_id="+_receive_user_id+"'>"+atUserName+"</a>"+c2;
			}else{
		    	content=c1+"<a href='javascript:void(0)' class='user_photo' id='-1'>"+atUserName+"</a>"+c2;
			}
	    }
	    Long forward_source_weibo_id=null;
	    Long forward_direct_weibo_id=null;
	    Long forward_weibo_source_send_user_id=null;
	    Long forward_weibo_direct_send_user_id=null;
	    // forward_direct_weibo_id is required: the post being commented on. Its forward source, or
	    // itself if it has none, becomes the source post.
	    forward_direct_weibo_id=new Long(map.get("forward_direct_weibo_id").toString());
	    WeiboPO forward_weiboPO=null;
	    try {
	    	forward_weiboPO=(WeiboPO)bd.loadPO(String.valueOf(
	    						forward_direct_weibo_id.longValue()),
					"com.cytenia.ezoffice.microblog.po.WeiboPO");
		} catch (Exception e) {
		}
		forward_source_weibo_id=forward_weiboPO.getForward_source_weibo_id()==null?forward_weiboPO.getId():forward_weiboPO.getForward_source_weibo_id();
		forward_weibo_direct_send_user_id=forward_weiboPO.getSend_user_id();
		WeiboPO init_weiboPO=null;
		// The source post is loaded again only when it differs from the direct post.
		if(forward_direct_weibo_id.longValue()==forward_source_weibo_id.longValue()){
			init_weiboPO=forward_weiboPO;
		}else{
			try {
				init_weiboPO=(WeiboPO) bd.loadPO(String.valueOf(
										forward_source_weibo_id.longValue()),
						"com.cytenia.ezoffice.microblog.po.WeiboPO");
			} catch (Exception e) {
			}
		}
		forward_weibo_source_send_user_id=init_weiboPO.getSend_user_id();
		// The comment goes to the author of the direct post, not the author of the source post.
		Long receive_user_id=forward_weiboPO.getSend_user_id();
	    
	    WeiboCommentPO po=new WeiboCommentPO();
	    po.setComment_id(comment_id);
	    po.setComment_time(comment_time);
	    po.setContent(content);
	    po.setReceive_user_id(receive_user_id);
	    po.setSend_user_id(new Long(send_user_id));
	    po.setWeibo_id(forward_direct_weibo_id);
	    Long result=null;
	    try {
			result=bd.savePO(po,"");
			// The post's comment_count is incremented only after the save call returns without an
			// exception.
			String sql="update weibo set comment_count=comment_count+1 where id="+forward_direct_weibo_id.longValue();
			bd.excuteUpdateBySQL(sql);
		} catch (Exception e1) {
		}
	  //是否转发
	    boolean forward=(map.get("forward")!=null&&map.get("forward").toString().equals("yes"))?true:false;
	    
	    
	    Long weibo_id_new=null;
	    // With forward=yes, the same linked content is also saved as a new post that forwards the
	    // direct post and keeps the source id. The sender's post count and latest post are then
	    // updated.
	    if(forward){
	    	WeiboPO weiboPO=new WeiboPO();
	    	weiboPO.setComment_count(new Long("0"));
	    	weiboPO.setContent(content);
	    	weiboPO.setForward_count(new Long("0"));
	    	weiboPO.setForward_direct_weibo_id(forward_direct_weibo_id);
	    	weiboPO.setForward_source_weibo_id(forward_source_weibo_id);
	    	weiboPO.setForward_weibo_ids("");
	    	weiboPO.setSend_time(comment_time);
	    	weiboPO.setSend_user_id(new Long(send_user_id));
	    	weiboPO.setTopic_id(weibo_topic_id_str);
	    	weiboPO.setAble("1");
	    	try {
				weibo_id_new=bd.savePO(weiboPO,"");
				String sql="update weibo_user set weibo_count=weibo_count+1 ,latest_weibo_id="+weibo_id_new.longValue()+" where id="+send_user_id;
				bd.excuteUpdateBySQL(sql);
				 String databaseType=SystemCommon.getDatabaseType();
				 // Both branches raise forward_count and append the new post id plus a comma to
				 // forward_weibo_ids on the direct and source posts. MySQL uses concat and other
				 // databases use a database function. When the two ids are equal, only one row
				 // matches.
				 if (databaseType.indexOf("mysql") >= 0) {
					 sql="update weibo set forward_count=forward_count+1,forward_weibo_ids=concat(forward_weibo_ids,"+weibo_id_new.longValue()+",',')   where id="+
								forward_direct_weibo_id.longValue()+" or id="+forward_source_weibo_id.longValue();
				}else{
					sql="update weibo set forward_count=forward_count+1,forward_weibo_ids=EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(forward_weibo_ids,"+weibo_id_new.longValue()+"),',')   where id="+
												forward_direct_weibo_id.longValue()+" or id="+forward_source_weibo_id.longValue(); 
				}
		    	bd.excuteUpdateBySQL(sql);
			} catch (Exception e) {
			}
	    }
	  //是否评论原
	    boolean comment_to_init_author=(map.get("comment_to_init_author")!=null&&map.get("comment_to_init_author").toString().equals("yes"))?true:false;
	    Long source_author_comment_id=null;
	    // With comment_to_init_author=yes, a second top-level comment with the same content is
	    // saved on the source post, addressed to its author, and that post's comment_count goes
	    // up.
	    if(comment_to_init_author){
	    	WeiboCommentPO weiboCommentPO=new WeiboCommentPO();
	    	weiboCommentPO.setComment_id(null);
	    	weiboCommentPO.setComment_time(comment_time);
	    	weiboCommentPO.setContent(content);
	    	weiboCommentPO.setReceive_user_id(init_weiboPO.getSend_user_id());
	    	weiboCommentPO.setSend_user_id(new Long(send_user_id));
	    	weiboCommentPO.setWeibo_id(init_weiboPO.getId());
	    	try {
				source_author_comment_id=bd.savePO(weiboCommentPO,"");
				String sql="update weibo set comment_count=comment_count+1 where id="+init_weiboPO.getId();
				bd.excuteUpdateBySQL(sql);
			} catch (Exception e) {
			}
	    }
	    //处理@人重复
	    m2.reset();
	    while(m2.find()){
		    	String atUserName=m2.group();
			String _receive_user_id="";
			String sql="select emp_id from org_employee where empname='"+atUserName.substring(1, atUserName.length())+"'";
			try {
				_receive_user_id=bd.getSingleValue(sql);
			} catch (Exception e) {
			}
			if(!_receive_user_id.equals("")){
				WeiboReceiveUserPO wrup=new WeiboReceiveUserPO();
				wrup.setAuthor_comment_id(result);
				if(forward){
					wrup.setWeibo_id(weibo_id_new);
				}
				if(comment_to_init_author){
					wrup.setSource_author_comment_id(source_author_comment_id);
				}
				wrup.setReceive_user_id(new Long(_receive_user_id));
				try {
					bd.savePO(wrup,"");
				} catch (Exception e) {
				}						
		    }
	     }
	    
	    
	    // The saved comment is read back with its sender's name and reduced photo. "comment_list"
	    // is put in the map only if this read succeeds.
	    String hql="select wcp,evo.empName,evo.empLivingPhoto from  com.cytenia.org.vo.usermanager.EmployeeVO evo , com.cytenia.ezoffice.microblog.po.WeiboCommentPO wcp where wcp.send_user_id=evo.empId  and wcp.id="+result.longValue();
	    try {
			List comment_list=bd.getListByHQL(hql);
			CommonUtil cu=new CommonUtil();
			comment_list=cu.arrayInListToList(comment_list);
				List list_=(List)comment_list.get(0);
				WeiboCommentPO wcp=(WeiboCommentPO)list_.get(0);
				wcp.setUserName(list_.get(1).toString());
				String empLivingPhoto=null;
				if(list_.get(2)!=null&&!list_.get(2).toString().equals("")){
					empLivingPhoto=list_.get(2).toString();
					empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
				}
				wcp.setEmpLivingPhoto(empLivingPhoto);
				list_.set(0, wcp);
				comment_list.set(0, list_);
			ctx.put("comment_list",comment_list);
		} catch (Exception e) {
		}
		return ctx;
	}
	/**
	 * Deletes a comment by id and decrements the comment_count of the given post. Returns the row
	 * count from the delete, or 0 if either id fails to parse or the delete fails.
	 */
	public int delete(String id,String weibo_id){
		CommonBD bd=new CommonBD();
		int result=0;
		try {
			String sql="delete from  weibo_comment  where id="+Long.parseLong(id);
			result=bd.excuteUpdateBySQL(sql);
			sql="update weibo set comment_count=comment_count-1 where id="+Long.parseLong(weibo_id);
			bd.excuteUpdateBySQL(sql);
		} catch (Exception e) {
		}
		return result;
	}
}
