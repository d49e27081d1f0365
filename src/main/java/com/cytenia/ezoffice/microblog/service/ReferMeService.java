/*
 * Builds the two "mentioned me" pages of the microblog, one for posts and one for comments, by
 * loading rows into a Velocity context for a template. `service` reads the `method` parameter,
 * runs `InitService` on the same request and context, and then calls one of the two list builders.
 * Each builder assembles an HQL query from view, from and where pieces and pages it through
 * `Page`. It then appends a formatted time to each row and swaps in small avatar paths. A second
 * query loads the source items that the listed rows point back to, and both lists go into the
 * context.
 */
package com.cytenia.ezoffice.microblog.service;

import com.cytenia.common.page.Page;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.LocaleUtils;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.microblog.InterfaceService;
import com.cytenia.ezoffice.microblog.po.WeiboCommentPO;
import com.cytenia.ezoffice.microblog.po.WeiboPO;
import com.cytenia.ezoffice.microblog.util.CommonUtil;
import com.cytenia.ezoffice.microblog.util.CutPhotoSize;
import com.cytenia.i18n.Resource;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.velocity.context.Context;

/**
 *     Description: 提到我的
 */

public class ReferMeService implements InterfaceService {    
	/**
	 * Only `searchReferWeiboList` and `searchReferCommentList` do anything; a missing or unknown
	 * `method` becomes "" and leaves the context untouched. `InitService` always fills the context
	 * before the list builder adds its own keys.
	 */
	public void service(HttpServletRequest request, HttpServletResponse response, Context ctx) {	    
		String method=request.getParameter("method")!=null?request.getParameter("method"):"";
	    if (method.equals("searchReferWeiboList")) {//查询提到我的微博
	       InitService initService=new InitService();
	       initService.service(request, response, ctx);
	       searchReferWeiboList(request, response, ctx);
	    }else if (method.equals("searchReferCommentList")) {//查询提到我的评论
		       InitService initService=new InitService();
		       initService.service(request, response, ctx);
		       searchReferCommentList(request, response, ctx);
	    }
	}
	    
	/**
	 * Precondition: the session must hold `userId`, otherwise `toString` throws. `offset` and
	 * `pageSize` must parse as integers, and `pageSize` must be nonzero because both are divided
	 * below.
	 */
	public void searchReferWeiboList(HttpServletRequest request, HttpServletResponse response, Context ctx){
			HttpSession session = request.getSession();		
			String whir_locale=LocaleUtils.getLocale(request);			
			String userId= session.getAttribute("userId").toString();
			CommonBD bd=new CommonBD();
			CommonUtil cu=new CommonUtil();
			String type=request.getParameter("type")!=null?request.getParameter("type"):"all";
			String offset=request.getParameter("offset")!=null?request.getParameter("offset"):"0";
			// `keyword` is only echoed back to the page; `keyword_refer` is the value that filters
			// the query.
			String keyword=request.getParameter("keyword")!=null?request.getParameter("keyword"):Resource.getValue(whir_locale, "Weibo", "weibo.search_blog_user");
			String keyword_refer=request.getParameter("keyword_refer")!=null?request.getParameter("keyword_refer"):Resource.getValue(whir_locale, "Weibo", "weibo.author_content_search");//查询作者和微博内容的关键字
			String pageSize_=request.getParameter("pageSize")!=null?request.getParameter("pageSize"):"";
			List list=null;
			int offset_=Integer.parseInt(offset);
			int pageSize=15;
			if(!pageSize_.equals("")){
				pageSize=Integer.parseInt(pageSize_);
			}
			// Turns a row offset into a 1-based page number, e.g. offset 30 with page size 15
			// gives page 3.
			int currentPage=offset_/pageSize+1;
			String viewSQL="wp ,evo.empId,evo.empName,evo.empLivingPhoto";
			String fromSQL="com.cytenia.ezoffice.microblog.po.WeiboPO wp ,com.cytenia.ezoffice.microblog.po.WeiboReceiveUserPO wrup, com.cytenia.org.vo.usermanager.EmployeeVO evo ";
			// Base query: enabled posts (`able='1'`) whose receive-user rows name the current
			// user, joined to the sender's employee record for id, name and photo.
			String whereSQL="where  wp.able='1'  and  wp.id=wrup.weibo_id and wrup.receive_user_id="+userId+" and  wp.send_user_id=evo.empId  ";
			// "concern" narrows the list to senders the current user follows. It adds the
			// attention table and requires the sender to be the followed user of a row whose
			// follower is the current user.
			if(type.equals("concern")){//关注的人提到我的
				fromSQL="com.cytenia.ezoffice.microblog.po.WeiboPO wp ,com.cytenia.ezoffice.microblog.po.WeiboReceiveUserPO wrup, com.cytenia.org.vo.usermanager.EmployeeVO evo,com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap ";
				whereSQL+=" and  wp.send_user_id=wap.attentioned_user_id and wap.attention_user_id="+userId;
			}
			// The filter is applied only when the box holds something other than the localized
			// placeholder text, so the untouched default matches every row.
			if(!keyword_refer.equals(Resource.getValue(whir_locale, "Weibo", "weibo.author_content_search"))){//关键字不为默认值
				keyword_refer=EncryptUtil.sqlcode(keyword_refer);
				whereSQL+=" and (evo.empName like '%"+keyword_refer+"%'  or wp.content like '%"+keyword_refer+"%' )  ";
			}
	        whereSQL+="  order by  wp.send_time desc  ";
			Page page=new Page(viewSQL,fromSQL,whereSQL);
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			list=page.getResultList();
			// If the requested page comes back empty, for example after items were removed, it
			// steps back one page. With offset 30 and size 15 it retries page 2. This is done
			// once, and never from the first page.
			if(list.size()==0 && offset_>=pageSize){//查找不到结果,重新去查上一页
				offset_=offset_-pageSize;
				currentPage=offset_/pageSize+1;
				page.setPageSize(pageSize);
				page.setcurrentPage(currentPage);
				list=page.getResultList();
			}
	        // The loop below casts each row to a `List` and appends to it. Each row is then [post,
	        // empId, empName, empLivingPhoto, formatted send time].
	        list=cu.arrayInListToList(list);
	        String weibo_ids="";
	        for(int i=0;i<list.size();i++){
	        	List list_=(List)list.get(i);
	        	WeiboPO po1=(WeiboPO)list_.get(0);
	        	String send_time=cu.getTimeDisplay(po1.getSend_time(), request);//格式化时间
	     		list_.add(send_time);//加上格式化后的时间
	     		if(list_.get(3)!=null&&!list_.get(3).equals("")){
	     			String empLivingPhoto=list_.get(3).toString();
	     			empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);//取小图的地址文件名
	     			list_.set(3,empLivingPhoto);//覆盖图片地址
	     		}
	     		list.set(i,list_);
	     		// Collects the ids as a comma list such as "12,15," for the source-post query.
	     		weibo_ids+=po1.getId().longValue()+",";
	        }
	        String recordCount=String.valueOf(page.getRecordCount());    
		    ctx.put("recordCount", new Integer(recordCount));
		    // The offset sent back is the start of the next page, e.g. 15 plus 15 rows gives 30.
		    ctx.put("offset",new Integer(offset_+list.size()));
		    ctx.put("keyword", EncryptUtil.htmlcode(keyword));
		    ctx.put("keyword_refer", EncryptUtil.htmlcode(keyword_refer));
		    ctx.put("type", EncryptUtil.htmlcode(type));
		    ctx.put("refer_weibo_List", list);//提到我的微博
		    // Rounds up, so 31 records at 15 per page gives 2 remainder 1, which is 3 pages.
		    int pageCount=page.getRecordCount()/pageSize;
		    if(page.getRecordCount()%pageSize>0)
		    	pageCount++;
		    ctx.put("pageCount",new Integer(pageCount));
			String start_page=request.getParameter("start_page")!=null?request.getParameter("start_page"):"1";
			ctx.put("start_page",EncryptUtil.htmlcode(start_page));
		    List slist=new ArrayList();
		    // A comma exists only when at least one row was listed, so the trailing comma is
		    // trimmed ("12,15," becomes "12,15") and the query runs only for a non-empty page.
		    if(weibo_ids.indexOf(",")>0){
		    	weibo_ids=weibo_ids.substring(0,weibo_ids.length()-1);
		     	//得到與微博相关的原始微博
		    	String hql="select wp2,evo.empId,evo.empName,evo.empLivingPhoto,wp1.id,wp2.able from com.cytenia.org.vo.usermanager.EmployeeVO evo ,com.cytenia.ezoffice.microblog.po.WeiboPO wp1,com.cytenia.ezoffice.microblog.po.WeiboPO wp2  where wp2.send_user_id=evo.empId  and wp2.id=wp1.forward_source_weibo_id and wp1.id in ("+weibo_ids+")";
		    	// Each source row is [source post, empId, empName, empLivingPhoto, forwarding post
		    	// id, source able flag, formatted time]. The forwarding id lets the template pair
		    	// each original with the listed post. If anything throws, the exception is
		    	// discarded and `slist` keeps its last value, which is the empty list if the query
		    	// itself failed.
		    	try{
		    		slist=bd.getListByHQL(hql);//与微博相关的原始微博
			    	slist=cu.arrayInListToList(slist);
			    	for(int i=0;i<slist.size();i++){
			    		List list_=(List)slist.get(i);
			    		WeiboPO po=(WeiboPO)list_.get(0);
			    		String time_str=cu.getTimeDisplay(po.getSend_time(), request);//格式化时间
			    		list_.add(time_str);//加上格式化后的时间
			     		if(list_.get(3)!=null&&!list_.get(3).equals("")){
			     			String empLivingPhoto=list_.get(3).toString();
			     			empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);//取小图的地址文件名
			     			list_.set(3,empLivingPhoto);//覆盖图片地址
			     		}
			    		slist.set(i,list_);
			    	}
		    	}catch (Exception e) {
		    	}
		    }
		    ctx.put("slist", slist);			
	}
	/**
	 * Same paging, fallback and context keys as the post list, but over comments. A row matches
	 * when either its author-comment or source-author-comment link names the current user.
	 */
	public void searchReferCommentList(HttpServletRequest request, HttpServletResponse response, Context ctx){
			String whir_locale=LocaleUtils.getLocale(request);			
			HttpSession session = request.getSession();		
			String userId= session.getAttribute("userId").toString();
			CommonBD bd=new CommonBD();
			CommonUtil cu=new CommonUtil();
			String type=request.getParameter("type")!=null?request.getParameter("type"):"all";//全部或关注的人
			type=EncryptUtil.htmlcode(type);
			String offset=request.getParameter("offset")!=null?request.getParameter("offset"):"0";
			String keyword=request.getParameter("keyword")!=null?request.getParameter("keyword"):Resource.getValue(whir_locale, "Weibo", "weibo.search_blog_user");
			String keyword_refer=request.getParameter("keyword_refer")!=null?request.getParameter("keyword_refer"):Resource.getValue(whir_locale, "Weibo", "weibo.comment_search");//查询评论内容
			String pageSize_=request.getParameter("pageSize")!=null?request.getParameter("pageSize"):"";
			List list=null;
			int offset_=Integer.parseInt(offset);
			int pageSize=15;
			if(!pageSize_.equals("")){
				pageSize=Integer.parseInt(pageSize_);
			}
			int currentPage=offset_/pageSize+1;
			// Row layout: [comment, commenter id, name, photo, commented post, post author id,
			// name, photo]. The formatted time is appended as index 8.
			String viewSQL="wcp ,evo.empId,evo.empName,evo.empLivingPhoto,wp,evo2.empId,evo2.empName,evo2.empLivingPhoto";
			String fromSQL="com.cytenia.ezoffice.microblog.po.WeiboCommentPO wcp , com.cytenia.ezoffice.microblog.po.WeiboPO wp ,com.cytenia.ezoffice.microblog.po.WeiboReceiveUserPO wrup, com.cytenia.org.vo.usermanager.EmployeeVO evo , com.cytenia.org.vo.usermanager.EmployeeVO evo2";
			String whereSQL="where  wcp.weibo_id=wp.id and (wcp.id=wrup.author_comment_id or wcp.id=wrup.source_author_comment_id ) and  wcp.send_user_id=evo.empId and  wp.send_user_id=evo2.empId and wrup.receive_user_id="+userId;	
			// "concern" here restricts by the commenter, not the post author, being someone the
			// current user follows.
			if(type.equals("concern")){//关注的人提到我的
				fromSQL="com.cytenia.ezoffice.microblog.po.WeiboCommentPO wcp , com.cytenia.ezoffice.microblog.po.WeiboPO wp ,com.cytenia.ezoffice.microblog.po.WeiboReceiveUserPO wrup, com.cytenia.org.vo.usermanager.EmployeeVO evo, com.cytenia.org.vo.usermanager.EmployeeVO evo2, com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap ";
				whereSQL+=" and  wcp.send_user_id=wap.attentioned_user_id and  wap.attention_user_id="+userId;
			}
			if(!keyword_refer.equals(Resource.getValue(whir_locale, "Weibo", "weibo.comment_search"))){//关键字不为默认值
				keyword_refer=EncryptUtil.sqlcode(keyword_refer);
				whereSQL+=" and   (evo.empName like '%"+keyword_refer+"%'  or wcp.content like '%"+keyword_refer+"%' ) ";
			}
	        // Newest comments first by comment time, which the paging offsets depend on staying
	        // stable.
	        whereSQL+="  order by  wcp.comment_time desc  ";
			Page page=new Page(viewSQL,fromSQL,whereSQL);
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			list=page.getResultList();
			if(list.size()==0 && offset_>=pageSize){//查找不到结果,重新去查上一页
				offset_=offset_-pageSize;
				currentPage=offset_/pageSize+1;
				page.setPageSize(pageSize);
				page.setcurrentPage(currentPage);
				list=page.getResultList();
			}
	        list=cu.arrayInListToList(list);
	        String weibo_ids="";
	        for(int i=0;i<list.size();i++){
	        	List list_=(List)list.get(i);
	        	WeiboCommentPO po=(WeiboCommentPO)list_.get(0);
	        	String time_str=cu.getTimeDisplay(po.getComment_time(), request);//格式化时间
	     		list_.add(time_str);//加上格式化后的时间
	     		if(list_.get(3)!=null&&!list_.get(3).equals("")){
	     			String empLivingPhoto=list_.get(3).toString();
	     			empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);//取小图的地址文件名
	     			list_.set(3,empLivingPhoto);//覆盖图片地址
	     		}
	     		// Index 7 is the post author's photo from `evo2`, shrunk the same way as the
	     		// commenter's at index 3.
	     		if(list_.get(7)!=null&&!list_.get(7).equals("")){
	     			String empLivingPhoto2=list_.get(7).toString();
	     			empLivingPhoto2=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto2);//取小图的地址文件名
	     			list_.set(7,empLivingPhoto2);//覆盖图片地址
	     		}
	     		list.set(i,list_);
	     		// Despite the variable name, these are comment ids, used below to find the
	     		// comments they reply to.
	     		weibo_ids+=po.getId().longValue()+",";
	        }
	        String recordCount=String.valueOf(page.getRecordCount());    
		    ctx.put("recordCount", new Integer(recordCount));
		    ctx.put("offset",new Integer(offset_+list.size()));
		    ctx.put("type", EncryptUtil.htmlcode(type));
		    ctx.put("keyword", EncryptUtil.htmlcode(keyword));
		    ctx.put("keyword_refer", EncryptUtil.htmlcode(keyword_refer));
		    ctx.put("refer_comment_List", list);//提到我的评论
		    int pageCount=page.getRecordCount()/pageSize;
		    if(page.getRecordCount()%pageSize>0)
		    	pageCount++;
		    ctx.put("pageCount",new Integer(pageCount));
			String start_page=request.getParameter("start_page")!=null?request.getParameter("start_page"):"1";
			ctx.put("start_page",EncryptUtil.htmlcode(start_page));
		    List slist=new ArrayList();
		    if(weibo_ids.indexOf(",")>0){
		    	weibo_ids=weibo_ids.substring(0,weibo_ids.length()-1);
		     	//得到与评论相关的原始评论
		    	String hql="select wcp2,evo.empId,evo.empName,evo.empLivingPhoto,wcp1.id from com.cytenia.org.vo.usermanager.EmployeeVO evo ,com.cytenia.ezoffice.microblog.po.WeiboCommentPO wcp1,com.cytenia.ezoffice.microblog.po.WeiboCommentPO wcp2  where wcp2.send_user_id=evo.empId  and wcp2.id=wcp1.comment_id and wcp1.id in ("+weibo_ids+")";
		    	try{
		    		slist=bd.getListByHQL(hql);//与评论相关的原始评论
			    	slist=cu.arrayInListToList(slist);
			    	// Rows here are [parent comment, empId, empName, empLivingPhoto, listed
			    	// comment id]; only the photo is rewritten and no formatted time is appended.
			    	for(int i=0;i<slist.size();i++){
			    		List list_=(List)slist.get(i);
			     		if(list_.get(3)!=null&&!list_.get(3).equals("")){
			     			String empLivingPhoto=list_.get(3).toString();
			     			empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);//取小图的地址文件名
			     			list_.set(3,empLivingPhoto);//覆盖图片地址
			     		}
			    		slist.set(i,list_);
			    	}
		    	}catch (Exception e) {
		    	}
		    }
		    // `slist` is always set, as an empty list when no comments were listed.
		    ctx.put("slist", slist);
	}
}
