/*
 * Handles a user's favorite microblog posts: the entry method reads a method parameter and either
 * renders the favorites page or adds or removes one favorite. The list path first runs InitService
 * to fill the shared Velocity context with profile, skin and follow data. It then pages the
 * current user's favorites joined with post and author rows, adds display times and small photo
 * paths, and looks up the source posts of any forwarded entries. Each database step uses a new
 * CommonBD, and the acting user comes from the session attribute userId.
 */
package com.cytenia.ezoffice.microblog.service;

import com.cytenia.common.page.Page;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.microblog.InterfaceService;
import com.cytenia.ezoffice.microblog.po.WeiboFavoritePO;
import com.cytenia.ezoffice.microblog.po.WeiboPO;
import com.cytenia.ezoffice.microblog.util.CommonUtil;
import com.cytenia.ezoffice.microblog.util.CutPhotoSize;
import com.cytenia.i18n.Resource;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.velocity.context.Context;

/**
* 收藏微博处理类
*/
public class FavoriteService implements InterfaceService{
	/**
	* 收藏处理方法
	* @param request  请求对象
	* @param response 应答对象
	* @param ctx      velocity上下文
	*/
	public void service(HttpServletRequest request, HttpServletResponse response,Context ctx){
		// Without a method parameter the request defaults to the list view; any value other than
		// list or addOrDeleteFavorite does nothing.
		String method=request.getParameter("method")!=null? request.getParameter("method"):"list";
		String weibo_user_id=request.getParameter("weibo_user_id")!=null? request.getParameter("weibo_user_id"):"";
		// A weibo_user_id that fails the numeric check ends the request with nothing put into the
		// context.
		if(!EncryptUtil.isNumeric(weibo_user_id )) return;
		try{ 
			//收藏列表
			 if(method.equals("list")){
				// InitService runs before list so that its context entries (profile, skin, follow
				// and fan lists) are present on the same page as the favorites.
				InitService initService=new InitService();
				initService.service(request,response,ctx);
				list(request,response,ctx);
			//收藏某条信息，或取消对某条信息的收藏。
			}else if(method.equals("addOrDeleteFavorite")){
				addOrDeleteFavorite(request,response,ctx);
			}
		}catch(Exception e){
			// Exceptions from either branch are only printed, so the response carries no error
			// indication.
			e.printStackTrace();
		}
	}
	/**
	* 收藏某条信息，或取消对某条信息的收藏的处理方法
	* @param request  请求对象
	* @param response 应答对象
	* @param ctx      velocity上下文
	*/
	public void addOrDeleteFavorite(HttpServletRequest request, HttpServletResponse response,Context ctx){
		HttpSession session=request.getSession();
		// Requires a logged-in session; a missing userId attribute throws here, and service
		// catches it.
		String userId=session.getAttribute("userId").toString();//获得当前登陆用户id

		String id=request.getParameter("weibo_id");
	    if(!EncryptUtil.isNumeric(id))return;
	    // The operation is expected to be add or delete; other values skip both branches, and a
	    // missing parameter throws at the comparison below.
	    String operation=request.getParameter("operation");

		CommonBD bd=new CommonBD();
		//收藏
	    if(operation.equals("add")){
	    	// Looks for an existing favorite row for this user and post, so adding the same post
	    	// twice does not insert a second row.
	    	String sql=new StringBuilder("select id from weibo_favorite where favorite_user_id=" ).append(userId).append(" and weibo_id=").append(id).toString();
			String id_ = "";
			try{
			     id_ = bd.getSingleValue(sql);
			}catch(Exception e){
			}
			//收藏记录不存在时,新建记录
			if(id_==null||id_.equals("")){
				WeiboFavoritePO po=new WeiboFavoritePO();
				po.setFavorite_time(new Date());
				po.setFavorite_user_id(new Long(userId));
				po.setWeibo_id(new Long(id));
				try{
					bd.savePO(po,"");
				}catch(Exception e){
				}
			}
		//取消对某条信息的收藏
		}else if(operation.equals("delete")){
			// Removes every favorite row matching this user and post; removing one that does not
			// exist affects zero rows.
			String sql=new StringBuilder("delete from weibo_favorite where favorite_user_id=" ).append(userId).append(" and weibo_id=").append(id).toString();
			try{
				bd.excuteUpdateBySQL(sql);
			}catch(Exception e){
			}
		}

	}
	/**
	* 收藏列表的处理方法
	* @param request  请求对象
	* @param response 应答对象
	* @param ctx      velocity上下文
	*/
	public void list(HttpServletRequest request, HttpServletResponse response,Context ctx){
		String whir_locale = com.cytenia.component.util.LocaleUtils.getLocale(request);
		HttpSession session=request.getSession();
		String userId=session.getAttribute("userId").toString();//获得当前登陆用户id
		CommonBD bd=new CommonBD();
		CommonUtil cu=new CommonUtil();
	    String offset= request.getParameter("offset")!=null? request.getParameter("offset"):"0";
		// The defaults are localized placeholder texts; a keyword_refer equal to its placeholder
		// means no search term was entered.
		String keyword= request.getParameter("keyword")!=null? request.getParameter("keyword"):Resource.getValue(whir_locale, "Weibo", "weibo.search_blog_user");
		String keyword_refer= request.getParameter("keyword_refer")!=null? request.getParameter("keyword_refer"):Resource.getValue(whir_locale, "Weibo", "weibo.author_content_search");
		String pageSize_= request.getParameter("pageSize")!=null? request.getParameter("pageSize"):"";
		List list=null;
		//分页查询收藏列表记录
	    int offset_=Integer.parseInt(offset);
	    int pageSize=15;
		if(!pageSize_.equals("")){
			pageSize=Integer.parseInt(pageSize_);
		}
		// Converts the row offset to a 1-based page number: offset 30 with page size 15 gives page
		// 3.
		int currentPage=offset_/pageSize+1;
		// Each result row holds five items in this order: post, author id, author name, author
		// photo, favorite record; the loop below reads them by these positions.
		String viewSQL="wp,evo.empId,evo.empName,evo.empLivingPhoto,wfp";
		String fromSQL="com.cytenia.ezoffice.microblog.po.WeiboPO wp ,com.cytenia.ezoffice.microblog.po.WeiboFavoritePO wfp, com.cytenia.org.vo.usermanager.EmployeeVO evo ";
		// Only posts with able = '1' are listed, joined to the favorite table on post id and to
		// the author's employee record.
		String whereSQL=new StringBuilder("where  wp.able='1'  and  wp.id=wfp.weibo_id and wfp.favorite_user_id=" ).append(userId).append(" and  wp.send_user_id=evo.empId   " ).toString();
		if(!keyword_refer.equals(Resource.getValue(whir_locale, "Weibo", "weibo.author_content_search"))){
			//转义单引号，防止拼接查询语句时被注入
			String keyword_refer_sql=keyword_refer.replace("'","''");
			whereSQL+= new StringBuilder(" and (evo.empName like '%" ).append(keyword_refer_sql).append("%'  or wp.content like '%" ).append(keyword_refer_sql).append("%' )  " ).toString();
		}
		whereSQL +=  new StringBuilder("order by  wfp.favorite_time desc  "   ).toString();
		Page page=new Page(viewSQL,fromSQL,whereSQL);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);

		list=page.getResultList();
		//若当前页数据为空，回退到上一页重新查询
		if(list.size()==0&&offset_>=pageSize) {
			offset_=offset_-pageSize;
			currentPage=offset_/pageSize+1;
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			list=page.getResultList();
		}

		// After this call each row is used as a List that the loop extends, so indexes 5 and 6
		// become the send time and favorite time display strings.
		list = cu.arrayInListToList(list);
		List list_=null;

		 String weibo_ids="";
		 //对收藏列表记录循环处理，转换时间显示,格式化头像路径
	     for(int  i=0;i <list.size();i++){
		 	list_=(List)list.get(i);
		 	WeiboPO po1=(WeiboPO)list_.get(0);
			String send_time=cu.getTimeDisplay(po1.getSend_time(), request);
		 	list_.add(send_time);
			//收藏时间
			WeiboFavoritePO po=(WeiboFavoritePO)list_.get(4);
			String time_str=cu.getTimeDisplay(po.getFavorite_time(),request);
		 	list_.add(time_str);


			// When present, the author photo at index 3 is replaced by its small-size path.
			if(list_.get(3)!=null&&!list_.get(3).equals("")){
				String empLivingPhoto=list_.get(3).toString();
				empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
				list_.set(3,empLivingPhoto);
			}

			list.set(i,list_);
			// Builds a comma-terminated id string, for example 12,40, for the forwarded-source
			// query below.
			weibo_ids+=po1.getId().longValue()+",";
	    }

	    String recordCount=String.valueOf(page.getRecordCount());
	    ctx.put("recordCount",new Integer(recordCount));
	    // The returned offset is the start of the next page: the offset actually used, after any
	    // step back, plus the number of rows shown.
	    ctx.put("offset",new Integer(offset_+list.size()));
		ctx.put("keyword",EncryptUtil.htmlcode(keyword));
		ctx.put("keyword_refer",EncryptUtil.htmlcode(keyword_refer));
		ctx.put("favorite_List",list);

		// Ceiling division: 31 records at 15 per page gives 2, plus 1 for the remainder, so 3
		// pages.
		int pageCount=page.getRecordCount()/pageSize;
		if (page.getRecordCount()%pageSize>0) pageCount++;
		ctx.put("pageCount",new Integer(pageCount));

		String start_page = request.getParameter("start_page")!=null?request.getParameter("start_page") : "1";
		ctx.put("start_page",start_page);

		//收藏微博的原微博内容、用户姓名、头像路径、微博id等信息列表
		List slist=new ArrayList();
		// Runs only when at least one post id was collected; the trailing comma is removed first.
		if(weibo_ids.indexOf(",")>0){
			weibo_ids=weibo_ids.substring(0,weibo_ids.length()-1);
			// For listed posts that are forwards, fetches the original post, its author id, name
			// and photo, the forwarding post's id at index 4 to link back to the listed post, and
			// the original's able flag.
			String hql=new StringBuilder( "select wp2,evo.empId,evo.empName,evo.empLivingPhoto,wp1.id,wp2.able  from com.cytenia.org.vo.usermanager.EmployeeVO evo ,com.cytenia.ezoffice.microblog.po.WeiboPO wp1,com.cytenia.ezoffice.microblog.po.WeiboPO wp2  where wp2.send_user_id=evo.empId  and wp2.id=wp1.forward_source_weibo_id and wp1.id in (").append( weibo_ids).append( ")").toString();

			try{
				slist=bd.getListByHQL(hql);
				slist=cu.arrayInListToList(slist);
				for(int  i=0;i <slist.size();i++){
					list_=(List)slist.get(i);
					WeiboPO po=(WeiboPO)list_.get(0);
					String time_str=cu.getTimeDisplay(po.getSend_time(),request);
					// Appends the original's send time at index 6, after the six selected items.
					list_.add(time_str);

					if(list_.get(3)!=null&&!list_.get(3).equals("")){
						String empLivingPhoto=list_.get(3).toString();
						empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
						list_.set(3,empLivingPhoto);
					}

					slist.set(i,list_);
				}
			}catch(Exception e){
			}



		}
		// slist is always put, and it stays empty when no posts were listed or the query failed.
		ctx.put("slist",slist);

	}
	/**
	* 插入收藏记录
	* @param request  请求对象
	* @param response 应答对象
	* @param ctx      velocity上下文
	*/
	public void add(HttpServletRequest request, HttpServletResponse response,Context ctx){
		Long weibo_id = request.getParameter("weibo_id")!=null ? new Long(request.getParameter("weibo_id")) : null;
		if(!EncryptUtil.isNumeric(weibo_id+"")) return;
		//数据处理
		java.util.Date favorite_time=new java.util.Date();
		// Formatting and reparsing the current time drops the milliseconds, so the stored favorite
		// time has second precision.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String favorite_time_str=sdf.format(favorite_time);
		try{
			favorite_time=sdf.parse(favorite_time_str);
		}catch(ParseException e){

		}
		HttpSession session=request.getSession();
		// A session without userId leaves the favorite owner null.
		Long favorite_user_id = session.getAttribute("userId")!=null ? new Long(session.getAttribute("userId").toString()) : null;//操作人
		// Unlike addOrDeleteFavorite, no existing-row check is made here, so each call inserts a
		// new favorite row.
		WeiboFavoritePO po=new WeiboFavoritePO();
		po.setFavorite_user_id(favorite_user_id);
		po.setFavorite_time(favorite_time);
		po.setWeibo_id(weibo_id);
		//插入数据库
		CommonBD bd=new CommonBD();
		Long result=null;
		try{
			result=bd.savePO(po,"");
		}catch(Exception e){

		}

	}
	/**
	* 删除收藏
	* @param request  请求对象
	* @param response 应答对象
	* @param ctx      velocity上下文
	*/
	public void delete(HttpServletRequest request, HttpServletResponse response,Context ctx){
		String id= request.getParameter("id");
		if(!EncryptUtil.isNumeric(id )) return;
		CommonBD bd=new CommonBD();
		int result=0;
		try{
			// Deletes by the favorite record's own id, whereas addOrDeleteFavorite matches on user
			// and post.
			String sql=new StringBuilder("delete from  weibo_favorite  where id=" ).append(id ).toString();
			result=bd.excuteUpdateBySQL(sql);
		}catch(Exception e){

		}

	}
}
