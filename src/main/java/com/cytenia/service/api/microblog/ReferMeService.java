/*
 * Builds the data for two "mentioned me" views: microblog posts and comments whose receiver is the
 * given user. Each method reads paging and filter values from the request map and assembles
 * select/from/where strings for Page. It fetches one page and, if that page is empty, steps back
 * one page. It then fills each row's entity with display name and small photo path and appends one
 * linked object (the forwarded source post or the replied-to comment). The result is a context
 * map, first seeded by InitService, holding the list, a ListUtil with paging figures and a
 * Parameter echoing the filters.
 */
package com.cytenia.service.api.microblog;

import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.microblog.po.WeiboCommentPO;
import com.cytenia.ezoffice.microblog.po.WeiboPO;
import com.cytenia.ezoffice.microblog.util.CommonUtil;
import com.cytenia.ezoffice.microblog.util.CutPhotoSize;
import com.cytenia.ezoffice.microblog.util.ListUtil;
import com.cytenia.ezoffice.microblog.util.Parameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReferMeService {
	
	/**
	 * 我的提到-提到我的微博列表
	 * 
	 * 参数：
					type 不传默认为全部
		 			offset 已加载的记录偏移数，不传默认为0
		 			pageSize  取得记录数
		 			start_page 开始页
					userId
		 			keyword 页面搜索框中的值
					keyword_refer 页面查找框中的值
	 * 
	 * */	
	public Map searchReferWeiboList(Map map){
		ListUtil lu=new ListUtil();
		Parameter p=new Parameter();
		Map ctx=new HashMap();
		// userId is parsed to a long and printed back, so only a plain decimal number is
		// concatenated into whereSQL; a missing or non-numeric value throws NullPointerException
		// or NumberFormatException before any query runs.
		String userId=String.valueOf(Long.parseLong(map.get("userId").toString().trim()));
		InitService initService=new InitService();
		initService.service(ctx, userId);
		CommonUtil cu=new CommonUtil();
		
		String type= map.get("type")!=null ?map.get("type").toString() : "all";				
		
		String offset=map.get("offset")!=null ?map.get("offset").toString() : "0";
		
		// These placeholder texts are the defaults, and keyword_refer is compared against its own
		// default later to decide whether a search filter is added.
		String keyword=map.get("keyword")!=null ?map.get("keyword").toString() : "搜索微博、找人";
		String keyword_refer=map.get("keyword_refer")!=null ?map.get("keyword_refer").toString() : "查找作者或内容";
		
		String pageSize_= map.get("pageSize")!=null ?map.get("pageSize").toString() : "";
		
		/* -----------------------------------------获取分页List-------------------------------------------------*/		
		
		List list=null;
		
		int offset_= Integer.parseInt(offset);			
				
		// A pageSize of 0 from the map would make the divisions below throw ArithmeticException.
		int pageSize=15;
		if(!pageSize_.equals("")){
			pageSize=Integer.parseInt(pageSize_);
		}
		// Page number comes from the offset by integer division, e.g. offset 30 with pageSize 15
		// gives page 3, and offset 20 gives page 2, the page containing it.
		int currentPage=offset_/pageSize+1;

		Page page=null;
		
		String viewSQL= "wp,evo.empName,evo.empLivingPhoto";
		String fromSQL="com.cytenia.ezoffice.microblog.po.WeiboPO wp ,com.cytenia.ezoffice.microblog.po.WeiboReceiveUserPO wrup, com.cytenia.org.vo.usermanager.EmployeeVO evo ";
		
		// Joins each post to its receive record for this user and to the sender's employee row;
		// only posts with able='1' are listed.
		String whereSQL = "where  wp.able='1'  and  wp.id=wrup.weibo_id and wrup.receive_user_id="+userId+ " and  wp.send_user_id=evo.empId  ";	

		//只查看关注的人发送的微博				
		if(type.equals("concern")){
		    // The concern view adds the attention table so that only senders the user follows
		    // remain.
		    fromSQL="com.cytenia.ezoffice.microblog.po.WeiboPO wp ,com.cytenia.ezoffice.microblog.po.WeiboReceiveUserPO wrup, com.cytenia.org.vo.usermanager.EmployeeVO evo,com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap ";	
		    whereSQL = whereSQL + " and  wp.send_user_id=wap.attentioned_user_id and wap.attention_user_id="+userId;
		}
		//根据作者或微博内容查找微博
		if(!keyword_refer.equals("查找作者或内容")){		
		    // Single quotes are doubled before the text is placed inside the like patterns, and
		    // both author name and content are matched.
		    whereSQL = whereSQL +" and (evo.empName like '%"+keyword_refer.replace("'", "''") +"%'  or wp.content like '%"+keyword_refer.replace("'", "''")+"%' )  ";
		}
		whereSQL= whereSQL + "  order by  wp.send_time desc  ";
		page = new Page(viewSQL, fromSQL, whereSQL);		
				
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);		
		
		list= page.getResultList();
		
		// Only one step back is tried, e.g. offset 15, pageSize 15 and 15 records: page 2 is
		// empty, so offset becomes 0 and page 1 is read again.
		if(list.size()==0 && offset_ >= pageSize ){									
			offset_=offset_- pageSize;
			currentPage= (offset_) / pageSize + 1 ;							
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);							
			list= page.getResultList();											
		}
		
		//将ArrayInList转化为List
		list= cu.arrayInListToList(list);				
		
		//将List[WeiboPO,userName,empLivingPhoto]--->List[WeiboPO(userName,empLivingPhoto),userName,empLivingPhoto,sourceWeiboPO]
		
		//转发微博对应的原微博
		IndexService indexService=new IndexService();						
		// Source posts of forwards are fetched up front, keyed by the id as a decimal string,
		// which is how they are looked up in the loop.
		Map weibo_map= indexService.getSourceWeiboMap(list, 0);					
				
		for(int i=0;i<list.size();i++){
			List list_=(List)list.get(i);	
			WeiboPO wp=(WeiboPO)list_.get(0);
			
			wp.setUserName(list_.get(1).toString());
			String empLivingPhoto=null;
			// A null or empty photo leaves empLivingPhoto null; otherwise the small-size path is
			// derived from it.
			if(list_.get(2)!=null && !list_.get(2).toString().equals("")){
				empLivingPhoto= list_.get(2).toString();
				empLivingPhoto= CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
			}
			wp.setEmpLivingPhoto(empLivingPhoto);
			list_.set(0, wp);					
			
			//添加转发微博所对应的原微博对象
			if(wp.getForward_source_weibo_id() !=null && wp.getForward_source_weibo_id()>-1L){
				WeiboPO	 swp=(WeiboPO)weibo_map.get( String.valueOf(wp.getForward_source_weibo_id().longValue()));			
				list_.add(swp);
			}else{
				list_.add(null);
			}					
									
			list.set(i, list_);			
		}
		
		lu.setRecordCount(page.getRecordCount());
		// The returned offset is the effective offset plus rows returned, e.g. 15 + 15 = 30, ready
		// to be sent back as the next request's offset.
		lu.setOffSet(offset_+list.size());								
		ctx.put("refer_weibo_List", list);		
		/*----------------------------------------end分页 List-----------------------------------------------*/
				
		/*----------------------------------------分页信息：总页数-----------------------------------------------*/
		int pageCount = page.getRecordCount() / pageSize;	
		if(page.getRecordCount() % pageSize > 0){
			pageCount=pageCount +1;	
		}
		
		lu.setPageCount(pageCount);
		
		String start_page= map.get("start_page")!=null ?map.get("start_page").toString() : "1";	
		
		// The current page shown comes from start_page in the request, not from the currentPage
		// computed from the offset.
		lu.setCurrentPage(Integer.parseInt(start_page));	
		
		ctx.put("listInfo", lu);	
		
		p.setKeyword(keyword);
		p.setKeyword_refer(keyword_refer);		
		p.setType(type);
		
		// The Parameter carries the filter values back, including the placeholder defaults when
		// nothing was sent.
		ctx.put("parameter", p);		
		
		return ctx;
				
	}	
	
	
	/**
	 * 我的提到-提到我的评论列表
	 * 
	 * 参数：
					type 不传默认为全部
		 			offset 已加载的记录偏移数，不传默认为0
		 			pageSize  取得记录数
		 			start_page 开始页
					userId
		 			keyword 页面搜索框中的值
					keyword_refer 页面查找框中的值
	 * 
	 * */	
	public Map searchReferCommentList(Map map){
		ListUtil lu=new ListUtil();
		Parameter p=new Parameter();
		Map ctx=new HashMap();
		String userId=String.valueOf(Long.parseLong(map.get("userId").toString().trim()));
		InitService initService=new InitService();
		initService.service(ctx, userId);
		CommonUtil cu=new CommonUtil();
		
		String type= map.get("type")!=null ?map.get("type").toString() : "all";				
		
		String offset=map.get("offset")!=null ?map.get("offset").toString() : "0";
		
		String keyword=map.get("keyword")!=null ?map.get("keyword").toString() : "搜索微博、找人";
		String keyword_refer=map.get("keyword_refer")!=null ?map.get("keyword_refer").toString() : "查找评论内容或评论人";
		
		String pageSize_= map.get("pageSize")!=null ?map.get("pageSize").toString() : "";
		
		/* -----------------------------------------获取分页List-------------------------------------------------*/		
		
		List list=null;
		
		int offset_= Integer.parseInt(offset);			
				
		int pageSize=15;
		if(!pageSize_.equals("")){
			pageSize=Integer.parseInt(pageSize_);
		}
		int currentPage=offset_/pageSize+1;

		Page page=null;		
		// Each row has six columns: comment, commenter name and photo, the commented post, and the
		// post author's name and photo; the loop reads them by index 0 to 5.
		String viewSQL= "wcp,evo.empName,evo.empLivingPhoto,wp,evo2.empName,evo2.empLivingPhoto";
		    
		String fromSQL="com.cytenia.ezoffice.microblog.po.WeiboCommentPO wcp , com.cytenia.ezoffice.microblog.po.WeiboPO wp ,com.cytenia.ezoffice.microblog.po.WeiboReceiveUserPO wrup, com.cytenia.org.vo.usermanager.EmployeeVO evo , com.cytenia.org.vo.usermanager.EmployeeVO evo2";				

		// A comment is listed when a receive record for this user points at it through either
		// author_comment_id or source_author_comment_id; evo is the commenter and evo2 the post
		// author.
		String whereSQL = "where  wcp.weibo_id=wp.id and (wcp.id=wrup.author_comment_id or wcp.id=wrup.source_author_comment_id ) and  wcp.send_user_id=evo.empId and  "+				
		"wp.send_user_id=evo2.empId and wrup.receive_user_id="+userId;

		//只查看关注的人发送的评论				
		if(type.equals("concern")){
			fromSQL=   "com.cytenia.ezoffice.microblog.po.WeiboCommentPO wcp , com.cytenia.ezoffice.microblog.po.WeiboPO wp ,com.cytenia.ezoffice.microblog.po.WeiboReceiveUserPO wrup, com.cytenia.org.vo.usermanager.EmployeeVO evo, com.cytenia.org.vo.usermanager.EmployeeVO evo2, com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap ";	                                                                    

			// The concern view keeps only comments whose sender the user follows.
			whereSQL= whereSQL+" and  wcp.send_user_id=wap.attentioned_user_id and  wap.attention_user_id="+userId;					
		}
		//根据评论人或评论内容查找评论
		if(!keyword_refer.equals("查找评论内容或评论人")){		
			   whereSQL=whereSQL+ " and   (evo.empName like '%"+keyword_refer.replace("'", "''") +"%'  or wcp.content like '%"+keyword_refer.replace("'", "''")+"%' ) ";                                    

		}
		whereSQL= whereSQL + "  order by  wcp.comment_time desc  ";                                                               
		page = new Page(viewSQL, fromSQL, whereSQL);		
				
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);		
		
		list= page.getResultList();
		
		if(list.size()==0 && offset_ >= pageSize ){									
			offset_=offset_- pageSize;
			currentPage= (offset_) / pageSize + 1 ;							
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);							
			list= page.getResultList();											
		}
		
		//将ArrayInList转化为List
		list= cu.arrayInListToList(list);

		//回复被回复
		CommentService commentService=new CommentService();	
		// Replied-to comments are fetched in one map keyed by comment id as a decimal string.
		Map reply_map= commentService.getCommentReplyMap(list, 0);		
		
		for(int i=0;i<list.size();i++){
			List list_=(List)list.get(i);	
			WeiboCommentPO wcp=(WeiboCommentPO)list_.get(0);			
			wcp.setUserName(list_.get(1).toString());
			String empLivingPhoto=null;
			if(list_.get(2)!=null && !list_.get(2).toString().equals("")){
				empLivingPhoto= list_.get(2).toString();
				empLivingPhoto= CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
			}
			wcp.setEmpLivingPhoto(empLivingPhoto);
			list_.set(0, wcp);			
			
			WeiboPO	wp=(WeiboPO)list_.get(3);
			wp.setUserName(list_.get(4).toString());
			empLivingPhoto=null;
			if(list_.get(5)!=null && !list_.get(5).toString().equals("")){
				empLivingPhoto= list_.get(5).toString();
				empLivingPhoto= CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
			}
			wp.setEmpLivingPhoto(empLivingPhoto);
			list_.set(3, wp);
			
			//添加回复所评论的对象
			if(wcp.getComment_id() !=null && wcp.getComment_id() >-1L){
				WeiboCommentPO	 swcp=(WeiboCommentPO)reply_map.get( String.valueOf(wcp.getComment_id().longValue()) );			
				list_.add(swcp);
			}else{
				list_.add(null);
			}							
									
			list.set(i, list_);
								
		}		
		
		lu.setRecordCount(page.getRecordCount());
		lu.setOffSet(offset_+list.size());								
		ctx.put("refer_comment_List", list);		
		/*----------------------------------------end分页 List-----------------------------------------------*/
				
		/*----------------------------------------分页信息：总页数-----------------------------------------------*/
		int pageCount = page.getRecordCount() / pageSize;	
		if(page.getRecordCount() % pageSize > 0){
			pageCount=pageCount +1;	
		}
		
		lu.setPageCount(pageCount);
		
		String start_page= map.get("start_page")!=null ?map.get("start_page").toString() : "1";	
		
		lu.setCurrentPage(Integer.parseInt(start_page));
		
		ctx.put("listInfo", lu);	
		
		p.setKeyword(keyword);
		p.setKeyword_refer(keyword_refer);		
		p.setType(type);
		
		ctx.put("parameter", p);		
		
		return ctx;
				
	}
	
}
