/*
 * Serves the microblog pages. service reads the method parameter, defaulting to list, and does
 * nothing unless the weibo module is licensed. Otherwise it dispatches to one handler. Each
 * handler queries through CommonBD or a paging helper and reshapes rows with
 * CommonUtil.arrayInListToList. It then appends a display time, swaps the photo for its small
 * version and puts the results into the Velocity Context. list and weibo_detail run InitService on
 * the same request and context first. Forward links live on each post as forward_source_weibo_id,
 * forward_direct_weibo_id and a comma-terminated forward_weibo_ids list.
 */
package com.cytenia.ezoffice.microblog.service;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.page.Page;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.LocaleUtils;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.microblog.InterfaceService;
import com.cytenia.ezoffice.microblog.po.WeiboCommentPO;
import com.cytenia.ezoffice.microblog.po.WeiboPO;
import com.cytenia.ezoffice.microblog.po.WeiboReceiveUserPO;
import com.cytenia.ezoffice.microblog.po.WeiboTopicPO;
import com.cytenia.ezoffice.microblog.util.CommonUtil;
import com.cytenia.ezoffice.microblog.util.CutPhotoSize;
import com.cytenia.ezoffice.microblog.util.HtmlEncode;
import com.cytenia.i18n.Resource;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.velocity.context.Context;

/**
 * The class holds no instance fields, and every handler creates its own CommonBD and CommonUtil
 * for each call.
 */
public class IndexService implements InterfaceService {

	@Override
	public void service(HttpServletRequest request, HttpServletResponse response, Context ctx) {
		try {
			// Without the module right the method returns before touching ctx, so the template
			// gets none of these keys.
			if(!WhirCoreModuleManager.getModuleRight("weibo"))
				return;
			// An unknown method name matches no branch and leaves ctx untouched.
			String method = request.getParameter("method") != null ? request.getParameter("method") : "list";
			if(method.equals("list")) {
				// InitService fills the shared context first, and list then adds its own keys to
				// the same ctx.
				InitService initService = new InitService();
				initService.service(request, response, ctx);				
				list(request, response, ctx);
			}
			else if(method.equals("add")) {
				add(request, response, ctx);
			}			
			else if(method.equals("user_card")) {
				user_card(request, response, ctx);
			}
			else if(method.equals("weibo_forward")) {
				forwardWeibo(request, response, ctx);
			}
			else if(method.equals("weibo_forward_list_ajax")) {
				weibo_forward_list_ajax(request, response, ctx);
			}
			else if(method.equals("weibo_detail")) {
				InitService initService = new InitService();
				initService.service(request, response, ctx);			
				weibo_detail(request, response, ctx);
			}			
			else if(method.equals("saveSig")) {
				saveSig(request, response, ctx);
			}
			else if(method.equals("getLatestWeiboCount")) {
				getLatestWeiboCount(request, response, ctx);
			} 
			else if(method.equals("getLatestWeibo")) {
				getLatestWeibo(request, response, ctx);
			}
			else if(method.equals("deleteWeibo")) {
				deleteWeibo(request, response, ctx);
			}
		} 
		catch (Exception e) {
			// Any exception from a handler is only printed, and ctx keeps whatever the handler set
			// before it failed.
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the sig parameter as the signature of the session user in weibo_user. The row is
	 * chosen by the session user id, not by a request parameter.
	 */
	public void saveSig(HttpServletRequest request, HttpServletResponse response, Context ctx) {
		String sig = request.getParameter("sig");
		CommonBD bd = new CommonBD();
		HttpSession session = request.getSession();
		String userId = session.getAttribute("userId").toString();
		// backslashes (on mysql) and quotes are escaped so the signature stays inside the SQL string literal
		String databaseType = SystemCommon.getDatabaseType();
		// For example, on mysql the input a\b'c becomes a\\b''c; on other databases it becomes
		// a\b''c.
		String sigValue = sig == null ? null : (databaseType != null && databaseType.indexOf("mysql") >= 0 ? sig.replace("\\", "\\\\") : sig).replace("'", "''");
		String sql = "update weibo_user set signature='" + sigValue + "' where emp_id=" + userId;
		try {
			// Update failures are swallowed, and nothing in ctx reports the outcome.
			bd.excuteUpdateBySQL(sql);
        }
        catch (Exception e) { }
	}
	
	/**
	 * Shows one post, its forward source, its comment and forward counts, and, when type is
	 * forward or comment, one page of forwarding posts or comments.
	 */
	public void weibo_detail(HttpServletRequest request, HttpServletResponse response, Context ctx) {
		String whir_locale = LocaleUtils.getLocale(request);
		String weibo_id = request.getParameter("weibo_id");
		// A non-numeric id returns before any context key is set.
		if (!EncryptUtil.isNumeric(weibo_id)) {
			return;
		}
		String type = request.getParameter("type");
		CommonBD bd = new CommonBD();
		CommonUtil cu = new CommonUtil();
		ctx.put("weibo_id", EncryptUtil.htmlcode(weibo_id));
		ctx.put("type", EncryptUtil.htmlcode(type));
		// When no keyword is given, the default is the localized search prompt text itself. list
		// compares against that same text to decide whether to filter.
		String keyword = request.getParameter("keyword") != null ? request.getParameter("keyword") : Resource
				.getValue(whir_locale, "Weibo", "weibo.search_blog_user");
		WeiboPO weibo_po = null;
		String user_name = "";
		
		WeiboPO source_weibo_po = null;
		String source_user_name = "";
		
		try {
			weibo_po = (WeiboPO) bd.loadPO(weibo_id, "com.cytenia.ezoffice.microblog.po.WeiboPO");
			String sql = "select empName from org_employee where emp_id=" + weibo_po.getSend_user_id().longValue();
			user_name = bd.getSingleValue(sql);
			
			// The source starts out as the post itself. It is replaced only when the post has a
			// forward_source_weibo_id, so the id comparison below tells a forward from an
			// original.
			source_weibo_po = weibo_po;
			source_user_name = user_name;
			if(weibo_po.getForward_source_weibo_id()!= null) {
				Long source_weibo_id = weibo_po.getForward_source_weibo_id();
				source_weibo_po = (WeiboPO) bd.loadPO(String.valueOf(source_weibo_id.longValue()), "com.cytenia.ezoffice.microblog.po.WeiboPO");
				sql = "select empName from org_employee where emp_id=" + source_weibo_po.getSend_user_id().longValue();
				source_user_name = bd.getSingleValue(sql);
			}
			
		}
		catch (Exception e) {				
		}			
		ctx.put("weibo_po", weibo_po);
		ctx.put("keyword", EncryptUtil.htmlcode(keyword));
		ctx.put("user_name", user_name);
		
		ctx.put("source_weibo_po", source_weibo_po);
		ctx.put("source_user_name", source_user_name);
		
		// When the ids differ the post is a forward, and slist receives the source post's row for
		// the quoted block.
		if(weibo_po.getId().longValue() != source_weibo_po.getId().longValue()) {
			ctx.put("isforward", "yes");
			
			List slist = new ArrayList();
			// empLivingPhoto is selected twice, so each row has five columns. Column 3 is shrunk
			// and the appended time lands at index 5.
			String hql="select wp2,evo.empId,evo.empName,evo.empLivingPhoto,evo.empLivingPhoto from "+
			" com.cytenia.org.vo.usermanager.EmployeeVO evo ,com.cytenia.ezoffice.microblog.po.WeiboPO wp2  where wp2.send_user_id=evo.empId  " +
			" and wp2.id ="+source_weibo_po.getId().longValue();
			try{
				slist = bd.getListByHQL(hql);
				slist = cu.arrayInListToList(slist);
				for(int i = 0; i < slist.size(); i++) {
					List list_ = (List) slist.get(i);
					WeiboPO po = (WeiboPO) list_.get(0);					
					String time_str = cu.getTimeDisplay(po.getSend_time(), request);
					list_.add(time_str);
					if(list_.get(3) != null && !list_.get(3).equals(""))
					{
						String empLivingPhoto = list_.get(3).toString();
						empLivingPhoto = CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
						list_.set(3, empLivingPhoto);
					}
					slist.set(i, list_);
				}		
			}
			catch(Exception e){}
			
			ctx.put("slist", slist);			
		}	
		else {
			ctx.put("isforward", "no");
		}
		ctx.put("send_time", cu.getTimeDisplay(weibo_po.getSend_time(), request));
		ctx.put("source_send_time", cu.getTimeDisplay(source_weibo_po.getSend_time(), request));
		
		// The comment count comes from weibo_comment rows for this post id.
		String sql = "select count(id) from weibo_comment where weibo_id =" + weibo_id;
		try{
			String count_pl = bd.getSingleValue(sql);
			ctx.put("count_pl", count_pl);
		}
		catch(Exception e){ }		
		
		String forward_ids = weibo_po.getForward_weibo_ids();
		String count_zf = "0";
		// forward_weibo_ids is comma-terminated. "12," has one comma and gives 1. "12,15," gives
		// 2, because split drops the trailing empty piece. An empty list, or one whose first comma
		// is at index 0, leaves "0".
		if(forward_ids != null && forward_ids.indexOf(",") > 0) {
			if(forward_ids.indexOf(",") !=  forward_ids.lastIndexOf(","))
				count_zf = String.valueOf(forward_ids.substring(0, forward_ids.length()).split(",").length);
			else
				count_zf = "1";
		}
		ctx.put("count_zf", count_zf);		
		
		// type chooses the extra panel. Any value other than forward or comment stops after the
		// counts.
		if (type.equals("forward")) {
			// The IN list starts at "-1" so it is never empty. The trailing comma is cut, so
			// "12,15," becomes "-1,12,15".
			String ids = "-1";
			String forward_weibo_ids = "";
			if(weibo_po.getForward_weibo_ids() != null && weibo_po.getForward_weibo_ids().length() > 0) {
				forward_weibo_ids = ","+weibo_po.getForward_weibo_ids().substring(0, weibo_po.getForward_weibo_ids().length() - 1);
			}
			ids += forward_weibo_ids;
			
			List weibo_list = null;	
			String offset=request.getParameter("offset")!=null?request.getParameter("offset"):"0";
			int offset_ = Integer.parseInt(offset);
			int pageSize = 15;
			// The page number is derived from the row offset. For example, offset 30 with 15 rows
			// per page gives page 3.
			int currentPage=offset_/pageSize +1;
			
			String viewSQL="wp,evo.empId,evo.empName,evo.empLivingPhoto";
			String fromSQL="com.cytenia.org.vo.usermanager.EmployeeVO evo , com.cytenia.ezoffice.microblog.po.WeiboPO wp ";
			String whereSQL="where  wp.able='1'  and  wp.send_user_id=evo.empId  and wp.id in ("+ids+") order by wp.id desc ";      

			Page page=new Page(viewSQL,fromSQL,whereSQL);
			  page.setPageSize(pageSize);
			  page.setcurrentPage(currentPage);
			  weibo_list=page.getResultList();
			  // If a later page comes back empty, for instance after deletions, the code steps
			  // back one page and queries once more. Offset 30 becomes 15, which is page 2.
			  if(weibo_list.size()==0 && offset_>=pageSize){
			        offset_ = offset_-pageSize;
			  			currentPage = offset_/pageSize +1;
			  			page.setPageSize(pageSize);
			  			page.setcurrentPage(currentPage);
			  			weibo_list=page.getResultList();
			  }

			weibo_list = cu.arrayInListToList(weibo_list);
			String current_latest_id="";
			for(int	i = 0;i<weibo_list.size();i++){
				List list_=(List) weibo_list.get(i);
				WeiboPO po = (WeiboPO) list_.get(0);	
						String time_str	= cu.getTimeDisplay(po.getSend_time(), request);
				list_.add(time_str);
				if(list_.get(3) != null && !list_.get(3).equals(""))
				{
					String empLivingPhoto = list_.get(3).toString();
					empLivingPhoto = CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
					list_.set(3, empLivingPhoto);
				}
				
				weibo_list.set(i, list_);
				if(i==weibo_list.size()-1){
					current_latest_id = String.valueOf(po.getId().longValue());
				}
			}					
			String recordCount=String.valueOf(page.getRecordCount());
			ctx.put("recordCount",new Integer(recordCount));
			ctx.put("weibo_forward_list", weibo_list);
			// The next offset is the page's starting offset plus the rows actually returned.
			ctx.put("offset", new Integer(String.valueOf(page.getOffset()+weibo_list.size())));	
			// The page count is rounded up: 31 records at 15 per page gives 2 with remainder 1, so
			// 3.
			int pageCount=page.getRecordCount()/pageSize;
			if(page.getRecordCount()%pageSize>0) pageCount++;
					ctx.put("pageCount",new Integer(pageCount));
				String start_page=request.getParameter("start_page")!=null?request.getParameter("start_page"):"1";
				  ctx.put("start_page",start_page);
			
			return;
			
		}
		else if (type.equals("comment")) {
			
				// Comments use the same paging and step-back as forwards, newest comment_time
				// first, and each row gets its time appended at index 4.
				List list = null;	
				String offset=request.getParameter("offset")!=null?request.getParameter("offset"):"0";
				int offset_ = Integer.parseInt(offset);
				int pageSize = 15;
				int currentPage=offset_/pageSize +1;
				
				String viewSQL = "wcp ,evo.empId,evo.empName,evo.empLivingPhoto";
				String fromSQL = "com.cytenia.ezoffice.microblog.po.WeiboCommentPO wcp , com.cytenia.org.vo.usermanager.EmployeeVO evo ";
				String whereSQL = "where   wcp.weibo_id=" + weibo_id + " and  wcp.send_user_id=evo.empId    ";
				whereSQL += "order by  wcp.comment_time desc  ";
				
				Page page=new Page(viewSQL,fromSQL,whereSQL);
				page.setPageSize(pageSize);
				page.setcurrentPage(currentPage);
				list=page.getResultList();
				if(list.size()==0 && offset_>=pageSize){
				         offset_ = offset_-pageSize;
				         currentPage = offset_/pageSize +1;
				         page.setPageSize(pageSize);
				         page.setcurrentPage(currentPage);
				         list=page.getResultList();
				   }

				list = cu.arrayInListToList(list);
				
				for(int i=0;i<list.size();i++){
				List list_=(List) list.get(i);
					WeiboCommentPO po = (WeiboCommentPO) list_.get(0);					
					String time_str = cu.getTimeDisplay(po.getComment_time(), request);
					list_.add(time_str);
					if(list_.get(3) != null && !list_.get(3).equals(""))
					{
						String empLivingPhoto = list_.get(3).toString();
						empLivingPhoto = CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
						list_.set(3, empLivingPhoto);
					}
				list.set(i, list_);
				}
				String recordCount=String.valueOf(page.getRecordCount());
				ctx.put("recordCount",new Integer(recordCount));
				ctx.put("comment_list", list);
				ctx.put("offset", new Integer(String.valueOf(page.getOffset()+list.size())));
			
				int pageCount=page.getRecordCount()/pageSize;
					if(page.getRecordCount()%pageSize>0) pageCount++;
					ctx.put("pageCount",new Integer(pageCount));

						String start_page=request.getParameter("start_page")!=null?request.getParameter("start_page"):"1";
				        ctx.put("start_page",start_page);				       		    	  						
				return;

		}		
	}
	
	/**
	 * Loads the post being forwarded and its original source, or the post itself when it is not a
	 * forward, for the forward dialog. The source text is split for display.
	 */
	public void forwardWeibo(HttpServletRequest request, HttpServletResponse response, Context ctx) {
		
		String forward_weibo_id = request.getParameter("forward_weibo_id");
		if (!EncryptUtil.isNumeric(forward_weibo_id)) {
			return;
		}
		CommonBD bd = new CommonBD();
		CommonUtil cu = new CommonUtil();
		
		WeiboPO forward_weibo_po = null;
		WeiboPO source_weibo_po = null;
		
		String forward_user_name = "";
		String source_user_name = "";
		
		try {
			forward_weibo_po = (WeiboPO) bd.loadPO(forward_weibo_id, "com.cytenia.ezoffice.microblog.po.WeiboPO");
			String sql = "select empName from org_employee where emp_id=" + forward_weibo_po.getSend_user_id().longValue();
			forward_user_name = bd.getSingleValue(sql);
			
			source_weibo_po = forward_weibo_po;
			source_user_name = forward_user_name;
			if(forward_weibo_po.getForward_source_weibo_id() != null) {
				Long source_weibo_id = forward_weibo_po.getForward_source_weibo_id();
				source_weibo_po = (WeiboPO) bd.loadPO(String.valueOf(source_weibo_id.longValue()), "com.cytenia.ezoffice.microblog.po.WeiboPO");
				sql = "select empName from org_employee where emp_id=" + source_weibo_po.getSend_user_id().longValue();
				source_user_name = bd.getSingleValue(sql);
			}
		}
		catch (Exception e) { }
		String content = source_weibo_po.getContent();
		String content1 = content;
		String content2 = "";
		// The first 20 characters go to content1 and the rest to content2. A 25-character text
		// splits 20 and 5. With 20 characters or fewer everything stays in content1 and content2
		// is empty.
		if(content.length() > 20) {
			content1 = content.substring(0, 20);
			content2 = content.substring(20, content.length());
		}
		ctx.put("forward_weibo_po", forward_weibo_po);
		ctx.put("source_weibo_po", source_weibo_po);
		ctx.put("forward_user_name", forward_user_name);
		ctx.put("source_user_name", source_user_name);
		ctx.put("content1", content1);
		ctx.put("content2", content2);
		// The forward count goes through its decimal text to become an Integer for the template.
		Integer forward_count = new Integer(String.valueOf(forward_weibo_po.getForward_count().longValue()));
		ctx.put("forward_count", forward_count);
		
		// Differing ids mean the forwarded post is itself a forward, so the dialog shows the
		// original as a quote.
		if(forward_weibo_po.getId().longValue() != source_weibo_po.getId().longValue()) {
			ctx.put("isforward", "yes");
		}
		else {
			ctx.put("isforward", "no");
		}
	}
	
	/**
	 * Builds a user card: the target's weibo profile row, whether the session user follows the
	 * target, and whether the target is the session user.
	 */
	public void user_card(HttpServletRequest request, HttpServletResponse response, Context ctx) {
		HttpSession session = request.getSession();
		String userId = session.getAttribute("userId").toString();
		String attentioned_user_id = request.getParameter("id");
		if (!EncryptUtil.isNumeric(attentioned_user_id)) {
			return;
		}

		// The inner join with WeiboUserPO means a user without a weibo_user row yields an empty
		// weibo_user_list rather than an error.
		String hql = "select wup,evo.empId,evo.empName,evo.empLivingPhoto from "+
					 "com.cytenia.ezoffice.microblog.po.WeiboUserPO wup,com.cytenia.org.vo.usermanager.EmployeeVO evo "+
			         "where wup.emp_id=evo.empId and  wup.emp_id=" + attentioned_user_id;

		// This counts follow rows from the session user to the target, and any count other than
		// empty or "0" sets attention to "1".
		String sql = "select count(id) from weibo_attention where attention_user_id=" + userId 
						+ " and attentioned_user_id=" + attentioned_user_id;
		
		try {
			CommonBD bd = new CommonBD();
			List weibo_user_list = bd.getListByHQL(hql);
			if(weibo_user_list!=null && weibo_user_list.size()>0){

				CommonUtil cu = new CommonUtil();
				weibo_user_list = cu.arrayInListToList(weibo_user_list);
				List list_=(List) weibo_user_list.get(0);
				if(list_.get(3)!=null && !list_.get(3).toString().equals("")){
					String empLivingPhoto = list_.get(3).toString();
					empLivingPhoto = CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
					list_.set(3, empLivingPhoto);
					weibo_user_list.set(0,list_);
				}
			}else{
				weibo_user_list = new ArrayList();
			}
			ctx.put("weibo_user_list", weibo_user_list);			

			String count = bd.getSingleValue(sql);
			
			if(count!=null && !count.equals("") && !count.equals("0")) {
				ctx.put("attention", "1");
			}
			else {
				ctx.put("attention", "0");
			}
			
			// The ids are compared as strings, so same is "1" only when the request id text equals
			// the session id text.
			if(!userId.equals(attentioned_user_id)) {
				ctx.put("same", "0");
			}
			else {
				ctx.put("same", "1");
			}
		}
		catch (Exception ex) {
			// On failure the exception is printed, and keys already placed in ctx stay there.
			ex.printStackTrace();
		}
	}
	
	/**
	 * The main feed. type 1 is all posts, optionally filtered by keyword. type 2 is one user's
	 * posts and type 3 is the topic list. type 4 hands off to searchReferWeiboList. Any other type
	 * lists posts by users that weibo_user_id follows.
	 */
	public void list(HttpServletRequest request, HttpServletResponse response, Context ctx) {
        try {
    		// The encoding is set before any parameter is read, because parameter decoding uses
    		// it. An unsupported-encoding error is ignored.
    		request.setCharacterEncoding("UTF-8");
		}
		catch (UnsupportedEncodingException e1) {
		}

		String whir_locale = LocaleUtils.getLocale(request);
		
		String weibo_user_id = request.getParameter("weibo_user_id");
		if (!EncryptUtil.isNumeric(weibo_user_id)) {
			return;
		}
		HttpSession session = request.getSession();
		String oa_user_id = session.getAttribute("userId").toString();
		// An empty user id means the session user, so the default feed follows their own follow
		// list.
		if(weibo_user_id == null || weibo_user_id.equals("")) {
			weibo_user_id = oa_user_id;
		}
		
		String type = request.getParameter("type") != null ? request.getParameter("type") : "1";
		String offset = request.getParameter("offset") != null ? request.getParameter("offset") : "0";
		String keyword = request.getParameter("keyword") != null ? request.getParameter("keyword") : Resource
				.getValue(whir_locale, "Weibo", "weibo.search_blog_user");
		String pageSize_=request.getParameter("pageSize")!=null?request.getParameter("pageSize"):"";
		
		List list=null;
		
		
		// A pageSize parameter overrides the default of 15, and type 3 forces 50 below.
		int offset_ = Integer.parseInt(offset);
		int pageSize = 15;
		if(!pageSize_.equals("")){
			pageSize = Integer.parseInt(pageSize_);
		}
		int currentPage=offset_/pageSize +1;
		
		// type 4 returns everything through the mention search and skips the rest of this method.
		if(type.equals("4")) {
			this.searchReferWeiboList(request, response, ctx);
		}
		else {	
			
			String viewSQL="wp,evo.id,evo.empName,evo.empLivingPhoto,orgvo.orgName";
			String fromSQL="com.cytenia.ezoffice.personalwork.setup.po.MyInfoPO evo , com.cytenia.ezoffice.microblog.po.WeiboPO wp, com.cytenia.org.vo.organizationmanager.OrganizationVO orgvo, com.cytenia.org.vo.usermanager.EmployeeOrgVO eorgvo ";
			// The default where clause builds the following feed: posts whose sender appears in
			// the follow table for weibo_user_id, newest first.
			String whereSQL="where  wp.able='1'  and wp.send_user_id=evo.id and wp.send_user_id=eorgvo.empId and orgvo.orgId=eorgvo.orgId  and wp.send_user_id in (select wap.attentioned_user_id from com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap where  wap.attention_user_id="+weibo_user_id+" )   order by  wp.send_time desc ";
			
			Map varMap=new HashMap();
			
			if (type.equals("1")) {
				whereSQL = "where  wp.able='1'  and wp.send_user_id=evo.id and wp.send_user_id=eorgvo.empId and orgvo.orgId=eorgvo.orgId order by  wp.send_time desc  ";
				// The keyword filter applies only when the keyword differs from the localized
				// prompt. It is bound as :keyword wrapped in %, matching nickname, name or
				// content.
				if (!keyword.equals(Resource.getValue(whir_locale, "Weibo", "weibo.search_blog_user"))) {
					whereSQL = "where  wp.able='1'  and  wp.send_user_id=evo.id and wp.send_user_id=eorgvo.empId and orgvo.orgId=eorgvo.orgId and (evo.nickName like :keyword or evo.empName like :keyword or wp.content like :keyword )  order by  wp.send_time desc  ";
					varMap.put("keyword","%"+keyword+"%");
				}
			}
			else if (type.equals("2")) {
				whereSQL = " where wp.able='1'  and   wp.send_user_id=evo.id and wp.send_user_id=eorgvo.empId and orgvo.orgId=eorgvo.orgId and wp.send_user_id=" + weibo_user_id +" order by  wp.send_time desc  ";
			}
			else if(type.equals("3")) {
				pageSize = 50;
				// Topic rows hold plain columns (id, content, count, add_time) rather than a
				// WeiboPO, which is why the row handling below branches on type.
				viewSQL = " wtp.id,wtp.content,wtp.count,wtp.add_time ";
				fromSQL = "com.cytenia.ezoffice.microblog.po.WeiboTopicPO wtp ";
				whereSQL = " order by  wtp.add_time desc";
			}
			
		  
			String orderSQL="";
			// orderSQL is empty because each where clause already ends with its ORDER BY.
			com.cytenia.component.page.Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,orderSQL);
			  page.setPageSize(pageSize);
			  page.setCurrentPage(currentPage);
			  page.setVarMap(varMap);
			  list = page.getResultList();
			  // This is the same one-page step-back used elsewhere: an empty non-first page is
			  // replaced by the page before it.
			  if(list.size()==0 && offset_>=pageSize){
				  offset_ = offset_-pageSize;
			      currentPage = offset_/pageSize +1;
			      page.setPageSize(pageSize);
			      page.setCurrentPage(currentPage);
			      list = page.getResultList();
			  }
			CommonUtil cu = new CommonUtil();
			list = cu.arrayInListToList(list);
			String current_latest_id = "";
			String weibo_ids = "";
			// For post rows, the first row is the newest by send_time, and its id becomes
			// current_latest_id for polling. Every id is collected, comma-terminated, for the
			// forward source query.
			if(!type.equals("3")) {				
				for (int i = 0; i < list.size(); i++) {
					List list_ = (List) list.get(i);					
					WeiboPO po = (WeiboPO) list_.get(0);
					String time_str = cu.getTimeDisplay(po.getSend_time(), request);
					list_.add(time_str);					
					if(list_.get(3) != null && !list_.get(3).equals("")) {
						String empLivingPhoto = list_.get(3).toString();
						empLivingPhoto = CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
						list_.set(3, empLivingPhoto);
					}
					list.set(i, list_);
					if (i == 0) {
						current_latest_id = String.valueOf(po.getId().longValue());
					}
					weibo_ids += po.getId().longValue() + ",";
				}
			}
			else {
				for (int i = 0; i < list.size(); i++) {
					List list_ = (List) list.get(i);					
					String content = list_.get(1).toString();
					// Topics are stored with their surrounding # marks, so the first and last
					// characters are cut. Over 10 characters the text is truncated with "...", for
					// example "#annual plan review#" becomes "annual pla...". The short text is
					// appended at index 4.
					content = content.substring(1, content.length() - 1);
					if(content.length() > 10) {
						content = content.substring(0, 10) + "...";
					}
					// A null or empty count becomes 0, and column 2 is replaced by an Integer.
					Object count = list_.get(2);
					Integer c = new Integer(0);
					if(count != null && !count.toString().equals(""))
						c = new Integer(count.toString());
					list_.add(content);		
					list_.set(2, c);	
					list.set(i, list_);					
				}
				// Rows whose id text occurs in the string returned by cu.quickSort get "hot"
				// appended, and all others get "nohot".
				String ids = cu.quickSort(list);
				for (int i = 0; i < list.size(); i++) {
					List list_ = (List) list.get(i);
					String id = list_.get(0).toString();
					if(ids.indexOf(id) >= 0)
						list_.add("hot");
					else 
						list_.add("nohot");
					list.set(i, list_);						
				}
			}
			String recordCount=String.valueOf(page.getRecordCount());
			ctx.put("recordCount",new Integer(recordCount));		
			// The offset uses the possibly stepped-back offset plus the rows returned.
			ctx.put("offset", new Integer(String.valueOf((offset_+list.size()))));
			ctx.put("type", EncryptUtil.htmlcode(type));
			ctx.put("keyword", EncryptUtil.htmlcode(keyword));
			ctx.put("weibo_list", list);
			ctx.put("current_latest_id", current_latest_id);
			
			List slist = new ArrayList();
			// A second query fetches the forward source of every listed post that is a forward.
			// wp1.id at index 4 ties each source row to the listed post, wp2.able at index 5
			// carries the source's visibility flag, and the time is appended at index 6.
			if(weibo_ids.indexOf(",") > 0) {
				weibo_ids = weibo_ids.substring(0, weibo_ids.length() - 1);
				
				String hql = "select wp2,evo.empId,evo.empName,evo.empLivingPhoto,wp1.id,wp2.able from"+ 
				" com.cytenia.org.vo.usermanager.EmployeeVO evo ,com.cytenia.ezoffice.microblog.po.WeiboPO wp1,com.cytenia.ezoffice.microblog.po.WeiboPO wp2 " +
				" where wp2.send_user_id=evo.empId  and wp2.id=wp1.forward_source_weibo_id and wp1.id in (" 
				+ weibo_ids + ")";
				CommonBD bd = new CommonBD();		
				try {
					slist = bd.getListByHQL(hql);
					slist = cu.arrayInListToList(slist);
					for(int i = 0; i < slist.size(); i++) {
						List list_ = (List) slist.get(i);
						WeiboPO po = (WeiboPO) list_.get(0);					
						String time_str = cu.getTimeDisplay(po.getSend_time(), request);
						list_.add(time_str);
						if(list_.get(3) != null && !list_.get(3).equals(""))
						{
							String empLivingPhoto = list_.get(3).toString();
							empLivingPhoto = CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
							list_.set(3, empLivingPhoto);
						}
						slist.set(i, list_);
					}		
				}
				catch(Exception e){}
			}
			ctx.put("slist", slist);	
		}
	}
	
	/**
	 * Lists visible posts that have a receiver row for the session user, newest first. These are
	 * the rows add writes for mentioned users and for forwarded authors.
	 */
	public void searchReferWeiboList(HttpServletRequest request, HttpServletResponse response, Context ctx) {
		
		String whir_locale = LocaleUtils.getLocale(request);
		
		HttpSession session = request.getSession();		
		String userId = session.getAttribute("userId").toString();
		CommonBD bd = new CommonBD();
		CommonUtil cu = new CommonUtil();
		
		// Only "concern" changes the query. When called from list, type arrives as "4" and the
		// unrestricted receiver query is used.
		String type = request.getParameter("type") != null ? request.getParameter("type") : "all";
		String offset = request.getParameter("offset") != null ? request.getParameter("offset") : "0";
		String keyword = request.getParameter("keyword") != null ? request.getParameter("keyword") : Resource
				.getValue(whir_locale, "Weibo", "weibo.author_content_search");
		String keyword_refer = request.getParameter("keyword_refer") != null ? request.getParameter("keyword_refer") : Resource
				.getValue(whir_locale, "Weibo", "weibo.author_content_search");
		String pageSize_=request.getParameter("pageSize")!=null?request.getParameter("pageSize"):"";
		
		List list=null;
		int offset_ = Integer.parseInt(offset);
		int pageSize = 15;
		if(!pageSize_.equals("")){
			pageSize = Integer.parseInt(pageSize_);
		}
		int currentPage=offset_/pageSize +1;
		
		String viewSQL="wp ,evo.empId,evo.empName,evo.empLivingPhoto";
		String fromSQL="com.cytenia.ezoffice.microblog.po.WeiboPO wp ,com.cytenia.ezoffice.microblog.po.WeiboReceiveUserPO wrup, com.cytenia.org.vo.usermanager.EmployeeVO evo ";
		// The where clause joins each post to its receiver rows, keeping only those addressed to
		// the session user.
		String whereSQL="where  wp.able='1'  and  wp.id=wrup.weibo_id and wrup.receive_user_id="+userId+" and  wp.send_user_id=evo.empId ";
		
		// concern also requires that the session user follows the post's sender.
		if (type.equals("concern")) {
			fromSQL="com.cytenia.ezoffice.microblog.po.WeiboPO wp ,com.cytenia.ezoffice.microblog.po.WeiboReceiveUserPO wrup, com.cytenia.org.vo.usermanager.EmployeeVO evo,com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap ";
			whereSQL += " and  wp.send_user_id=wap.attentioned_user_id and wap.attention_user_id=" + userId; 
		}

		// Only keyword_refer filters the results, and only when it differs from the localized
		// prompt. keyword is passed back for display alone.
		if (!keyword_refer.equals(Resource.getValue(whir_locale, "Weibo", "weibo.author_content_search"))) {
			// quotes are doubled so the search text stays inside the query string literal
			whereSQL += " and (evo.empName like '%" + keyword_refer.replace("'", "''") + "%'  or wp.content like '%" + keyword_refer.replace("'", "''") +"%' )  ";
		}
		whereSQL += "  order by  wp.send_time desc  ";
		
		Page page=new Page(viewSQL,fromSQL,whereSQL);
		  page.setPageSize(pageSize);
		  page.setcurrentPage(currentPage);
		  list=page.getResultList();
		  // If a later page comes back empty, the code steps back one page and queries once more,
		  // as in the other lists.
		  if(list.size()==0 && offset_>=pageSize){
		        offset_ = offset_-pageSize;
		        currentPage = offset_/pageSize +1;
		        page.setPageSize(pageSize);
		        page.setcurrentPage(currentPage);
		        list=page.getResultList();
		    }

		list = cu.arrayInListToList(list);
		String weibo_ids = "";
		for (int i = 0; i < list.size(); i++) {
			List list_ = (List) list.get(i);					
			WeiboPO po1 = (WeiboPO) list_.get(0);
			String send_time = cu.getTimeDisplay(po1.getSend_time(), request);			
			list_.add(send_time);	
			if(list_.get(3) != null && !list_.get(3).equals(""))
			{
				String empLivingPhoto = list_.get(3).toString();
				empLivingPhoto = CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
				list_.set(3, empLivingPhoto);
			}
			list.set(i, list_);						
			weibo_ids += po1.getId().longValue() + ",";
		}							

		String recordCount=String.valueOf(page.getRecordCount());
		ctx.put("recordCount",new Integer(recordCount));		
		ctx.put("offset", new Integer((offset_+list.size())));
		ctx.put("keyword", EncryptUtil.htmlcode(keyword));
		ctx.put("keyword_refer", EncryptUtil.htmlcode(keyword_refer));
		ctx.put("type", EncryptUtil.htmlcode(type));
		ctx.put("weibo_list", list);
				
		int pageCount=page.getRecordCount()/pageSize;
		if(page.getRecordCount()%pageSize>0) pageCount++;
		ctx.put("pageCount",new Integer(pageCount));
			String start_page=request.getParameter("start_page")!=null?request.getParameter("start_page"):"1";
			  ctx.put("start_page",start_page);
		
		// Forward sources of the listed posts are loaded as in list, with the time appended at
		// index 6.
		List slist = new ArrayList();
		if(weibo_ids.indexOf(",") > 0) {
			weibo_ids = weibo_ids.substring(0, weibo_ids.length() - 1);

			String hql = "select wp2,evo.empId,evo.empName,evo.empLivingPhoto,wp1.id,wp2.able from"+ 
			" com.cytenia.org.vo.usermanager.EmployeeVO evo ,com.cytenia.ezoffice.microblog.po.WeiboPO wp1,com.cytenia.ezoffice.microblog.po.WeiboPO wp2 " +
			" where wp2.send_user_id=evo.empId  and wp2.id=wp1.forward_source_weibo_id and wp1.id in (" 
			+ weibo_ids + ")";
			
			try {
				slist = bd.getListByHQL(hql);
				slist = cu.arrayInListToList(slist);
				for(int i = 0; i < slist.size(); i++) {
					List list_ = (List) slist.get(i);
					WeiboPO po = (WeiboPO) list_.get(0);
					String time_str = cu.getTimeDisplay(po.getSend_time(), request);					
					list_.add(time_str);
					if(list_.get(3) != null && !list_.get(3).equals(""))
					{
						String empLivingPhoto = list_.get(3).toString();
						empLivingPhoto = CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
						list_.set(3, empLivingPhoto);
					}

					slist.set(i, list_);
				}		
			}
			catch(Exception e){}
		}
		ctx.put("slist", slist);			
	}

	public void add(HttpServletRequest request, HttpServletResponse response, Context ctx) {
		CommonBD bd = new CommonBD();
		HttpSession session = request.getSession();
		String send_user_id = session.getAttribute("userId").toString();
		String content = request.getParameter("content");
		// Content is encoded first, so the anchor tags added below are inserted after encoding and
		// are not escaped themselves.
		content=HtmlEncode.htmlEncode(content);
		
		Date send_time = new Date();
		// Formatting and parsing back drops the milliseconds. The same whole-second time is used
		// for the post, new topics and comments.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String send_time_str = sdf.format(send_time);
		try {
			send_time = sdf.parse(send_time_str);
		}
		catch (ParseException e1) {
		}
		
		//处理@ start
		Pattern AT_PATTERN=Pattern.compile("@[\\u4e00-\\u9fa5\\w\\-]+");
		// A mention is @ followed by one or more CJK characters, word characters or hyphens. The
		// Matcher keeps scanning its original input even though content is rebuilt on each match.
		Matcher atMatcher=AT_PATTERN.matcher(content);
		List receive_user_id_list = new ArrayList();
		while (atMatcher.find()) {
			
			String atUserName=atMatcher.group();	
			// Each match replaces the first occurrence of its text in the current content with a
			// link.
			String c1 = content.substring(0, content.indexOf(atUserName));
			String c2 = content.substring(content.indexOf(atUserName) + atUserName.length() ,content.length());
			String receive_user_id = "";
			// The employee is looked up by exact name without the leading @. An unknown name
			// leaves the id empty and produces a link with id -1.
			String sql = "select emp_id from org_employee where empname='" + atUserName.substring(1, atUserName.length()) + "'";
			try {
				receive_user_id = bd.getSingleValue(sql);
			}
			catch(Exception e) {				
			}
			if(!receive_user_id.equals("")) {
				content = c1 + "<a  class='user_photo'  id='" + receive_user_id + "'" 
				+ "  href='/defaultroot/index.vm?method=list&type=2&weibo_user_id=" + receive_user_id + "'>" + atUserName + "</a>" + c2;			
			}
			else {
				content = c1
				+ "<a href='javascript:void(0)' class='user_photo' id='-1'>" + atUserName + "</a>" + c2;
			}
			
			// Empty ids are still added to the list, and the receiver loop below skips them.
			receive_user_id_list.add(receive_user_id);
		}
		//处理@ end
		
		//处理话题 start
		String weibo_topic_id_str = "";
		String tagNameMatch;
		// A topic is text between two # marks containing neither # nor |. It is matched on the
		// content after mention links were inserted.
		Pattern TAG_PATTERN=Pattern.compile("#([^\\#|]+)#");
		Matcher tagMatcher=TAG_PATTERN.matcher(content);
		String weibo_topic_id;
		while (tagMatcher.find()) {
			tagNameMatch=tagMatcher.group();	
			String c1 = content.substring(0, content.indexOf(tagNameMatch));
			String c2 = content.substring(content.indexOf(tagNameMatch) + tagNameMatch.length(), content.length());
			// Topics are looked up by the full match, # marks included, which is the same form
			// saved for a new topic. A new topic starts at count 1, and an existing one is
			// incremented.
			String sql = "select id from weibo_topic where content='" + tagNameMatch.trim() + "'";
			weibo_topic_id = "";
			try {
				weibo_topic_id = bd.getSingleValue(sql);
			}
			catch(Exception e) {		
			}
			
			if(weibo_topic_id.equals("")) {
				WeiboTopicPO tp = new WeiboTopicPO();
				tp.setAdd_time(send_time);
				tp.setAdd_user_id(new Long(send_user_id));
				tp.setContent(tagNameMatch);
				tp.setCount(new Long("1"));
				try {
					weibo_topic_id = String.valueOf(bd.savePO(tp, "").longValue());
				}
				catch(Exception e) {		
				}					
			}
			else {
				sql = "update weibo_topic set count = count+1  where id=" + weibo_topic_id;
				try {
					bd.excuteUpdateBySQL(sql);	
				}
				catch(Exception e) {				
				}	
			}
			// Topic ids are joined with commas and the trailing comma is removed, so ids 3 and 7
			// are stored as "3,7".
			weibo_topic_id_str += weibo_topic_id + ",";
			
			// The topic link opens the type 1 feed with the topic text, minus its # marks, as the
			// keyword.
			content = c1 + "<a href='/defaultroot/index.vm?method=list&type=1&keyword=" + tagNameMatch.trim().substring(1, tagNameMatch.trim().length()-1) + "'>" +  tagNameMatch + "</a>" + c2;
		}	
		if(!weibo_topic_id_str.equals("")) {
			weibo_topic_id_str = weibo_topic_id_str.substring(0, weibo_topic_id_str.length() - 1);
		}
		//处理话题 end
			
		Long forward_source_weibo_id = null;
		Long forward_direct_weibo_id = null;	

		Long forward_weibo_source_send_user_id = null;
		Long forward_weibo_direct_send_user_id = null;

		// Each flag is true only for the exact value "yes".
		boolean forward = request.getParameter("forward") != null && request.getParameter("forward").equals("yes");
		boolean comment_to_this_author = request.getParameter("comment_to_this_author") != null && request.getParameter("comment_to_this_author").equals("yes");
		boolean comment_to_init_author = request.getParameter("comment_to_init_author") != null && request.getParameter("comment_to_init_author").equals("yes");

		//当转发且评论时
		Long author_comment_id = null;
		Long source_author_comment_id = null;

		// forward_direct_weibo_id must be a number here, since new Long throws on anything else.
		if(forward) {			
			forward_direct_weibo_id = new Long(request.getParameter("forward_direct_weibo_id"));
			WeiboPO forward_weiboPO = null;
			try {
				forward_weiboPO = (WeiboPO) bd.loadPO(String.valueOf(forward_direct_weibo_id.longValue()), "com.cytenia.ezoffice.microblog.po.WeiboPO");				
			}
			catch(Exception e){}
			// The source is the direct post's own source if it has one, otherwise the direct post.
			// A forward of a forward therefore still points at the first original.
			forward_source_weibo_id = forward_weiboPO.getForward_source_weibo_id() == null ? forward_weiboPO.getId() : forward_weiboPO.getForward_source_weibo_id();
			
			forward_weibo_direct_send_user_id = forward_weiboPO.getSend_user_id();
			
			//////更新被评论微博的评论成功
			if(comment_to_this_author) {
				// Commenting to the direct author saves the same linked content as a comment on
				// the direct post and adds one to its comment_count.
				WeiboCommentPO po = new WeiboCommentPO();
				po.setComment_id(null);
				po.setComment_time(send_time);
				po.setContent(content);//content必须改为包含人员后的数据
				po.setReceive_user_id(forward_weiboPO.getSend_user_id());
				po.setSend_user_id(new Long(send_user_id));
				po.setWeibo_id(forward_direct_weibo_id);
				try {
					author_comment_id = bd.savePO(po, "");
					String sql = "update weibo set comment_count=comment_count+1 where id=" + forward_direct_weibo_id;
					bd.excuteUpdateBySQL(sql);
				}
				catch(Exception e) {}
			}
			WeiboPO init_weiboPO = null;
			// When the direct post is the original, the post already loaded is reused instead of
			// being loaded again.
			if(forward_direct_weibo_id.longValue() == forward_source_weibo_id.longValue()) {
				init_weiboPO = forward_weiboPO;
			}
			else {
				try {
					init_weiboPO = (WeiboPO) bd.loadPO(String.valueOf(forward_source_weibo_id.longValue()), "com.cytenia.ezoffice.microblog.po.WeiboPO");				
				}
				catch(Exception e){}
			}
			forward_weibo_source_send_user_id = init_weiboPO.getSend_user_id();
			
			//////更新源微博的评论成功
			if(comment_to_init_author) {
				// Commenting to the original author does the same on the source post. When direct
				// and source are the same post with both flags set, that post receives two
				// comments and two increments.
				WeiboCommentPO po = new WeiboCommentPO();
				po.setComment_id(null);
				po.setComment_time(send_time);
				po.setContent(content);//content必须改为包含人员后的数据
				po.setReceive_user_id(init_weiboPO.getSend_user_id());
				po.setSend_user_id(new Long(send_user_id));
				po.setWeibo_id(forward_source_weibo_id);
				try {
					source_author_comment_id = bd.savePO(po, "");
					String sql = "update weibo set comment_count=comment_count+1 where id=" + forward_source_weibo_id.longValue();
					bd.excuteUpdateBySQL(sql);
				}
				catch(Exception e) {}
			}
		}

		// The new post starts with zero counts, an empty forward list, its topic ids and able "1",
		// which makes it visible to every list query.
		WeiboPO po = new WeiboPO();
		po.setComment_count(new Long("0"));
		po.setContent(content);//content必须改为包含人员后的数据
		po.setForward_count(new Long("0"));
		po.setForward_direct_weibo_id(forward_direct_weibo_id);
		po.setForward_source_weibo_id(forward_source_weibo_id);
		po.setForward_weibo_ids("");
		po.setSend_time(send_time);
		po.setSend_user_id(new Long(send_user_id));
		po.setTopic_id(weibo_topic_id_str);
		po.setAble("1");
		Long weibo_id = null;
		try {
			weibo_id = bd.savePO(po, "");
			ctx.put("current_latest_id", String.valueOf(weibo_id.longValue()));
			// The author's weibo_user row gets weibo_count plus one, and the new post becomes its
			// latest_weibo_id.
			String sql = "update weibo_user set weibo_count=weibo_count+1 ,latest_weibo_id=" + weibo_id.longValue() + " where emp_id=" + send_user_id;
			bd.excuteUpdateBySQL(sql);
			// Both the direct and source posts get forward_count plus one, and the new id is
			// appended with a comma, so "12," becomes "12,40,". When direct equals source, the OR
			// matches one row and it is counted once. Non-mysql databases call
			// EZOFFICE.FN_LINKCHAR twice, first for the id and then for the comma.
			if(forward) {
			    String databaseType = SystemCommon.getDatabaseType();
			     if(databaseType.indexOf("mysql")>=0){
			    	sql = "update weibo set forward_count=forward_count+1,"
	                 + "forward_weibo_ids=concat(forward_weibo_ids,'" + String.valueOf(weibo_id.longValue()) 
	                 + "',',')" 
	                 + "  where id=" + forward_direct_weibo_id.longValue() + " or id=" + forward_source_weibo_id.longValue();
			     }
			     else{
			    	 sql = "update weibo set forward_count=forward_count+1,"
	                 + "forward_weibo_ids=EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(forward_weibo_ids,'" + String.valueOf(weibo_id.longValue()) 
	                 + "'),',')" 
	                 + "   where id=" + forward_direct_weibo_id.longValue() + " or id=" + forward_source_weibo_id.longValue();
			     }
				bd.excuteUpdateBySQL(sql);
			}
		}
		catch(Exception e) {}
		
		// The direct author always gets a receiver row for a forward. Each row carries the comment
		// ids created above, when those flags were set.
		if(forward) {
			WeiboReceiveUserPO wrup1 = new WeiboReceiveUserPO();
			wrup1.setWeibo_id(weibo_id);
			if(comment_to_init_author) {
				wrup1.setSource_author_comment_id(source_author_comment_id);
			}
			if(comment_to_this_author) {
				wrup1.setAuthor_comment_id(author_comment_id);	
			}
			wrup1.setReceive_user_id(forward_weibo_direct_send_user_id);
			try {
				bd.savePO(wrup1, "");
			}
			catch(Exception e) {}
				
			// The source author gets a second row only when the source is a different post from
			// the direct one.
			if(forward_direct_weibo_id.longValue() != forward_source_weibo_id.longValue()){
				WeiboReceiveUserPO wrup2 = new WeiboReceiveUserPO();
				wrup2.setWeibo_id(weibo_id);
				if(comment_to_init_author) {
					wrup2.setSource_author_comment_id(source_author_comment_id);
				}
				if(comment_to_this_author) {
					wrup2.setAuthor_comment_id(author_comment_id);	
				}
				wrup2.setReceive_user_id(forward_weibo_source_send_user_id);
				try {
					bd.savePO(wrup2, "");
				}
				catch(Exception e) {}
			}
		}
				
		// Mentioned users are skipped when the id is empty, or when they already received a row as
		// direct or source author.
		String str1 = forward_weibo_direct_send_user_id == null ? "" : String.valueOf(forward_weibo_direct_send_user_id.longValue());
		String str2 = forward_weibo_source_send_user_id == null ? "" : String.valueOf(forward_weibo_source_send_user_id.longValue());
		
		for (int i = 0; i < receive_user_id_list.size(); i++) {
			String receive_user_id = receive_user_id_list.get(i).toString();
			if(receive_user_id.equals("")||receive_user_id.equals(str1)||receive_user_id.equals(str2))
				continue;
			WeiboReceiveUserPO wrup = new WeiboReceiveUserPO();
			wrup.setWeibo_id(weibo_id);
			if(forward) {
				if(comment_to_init_author) {
					wrup.setSource_author_comment_id(source_author_comment_id);
				}
				if(comment_to_this_author) {
					wrup.setAuthor_comment_id(author_comment_id);	
				}
			}
			wrup.setReceive_user_id(new Long(receive_user_id));
			try {
				bd.savePO(wrup, "");	
			}
			catch(Exception e) {}
		}	
		// wp is selected twice, so the photo sits at index 4 instead of 3. That is why this loop
		// shrinks index 4, and the time is appended at index 5.
		String hql = "select wp,wp,evo.empId,evo.empName,evo.empLivingPhoto from " +
		" com.cytenia.org.vo.usermanager.EmployeeVO evo , com.cytenia.ezoffice.microblog.po.WeiboPO wp "+
		"where wp.send_user_id=evo.empId  and wp.id=" + weibo_id.longValue();
		try {
			List weibo_list = bd.getListByHQL(hql);
			CommonUtil cu = new CommonUtil();
			weibo_list = cu.arrayInListToList(weibo_list);
			String current_latest_id = "";
			for(int i = 0; i < weibo_list.size(); i++) {
				List list_ = (List) weibo_list.get(i);
				WeiboPO po2 = (WeiboPO) list_.get(0);
				String time_str = cu.getTimeDisplay(po2.getSend_time(), request);
				list_.add(time_str);
				if(list_.get(4) != null && !list_.get(4).equals(""))
				{
					String empLivingPhoto = list_.get(4).toString();
					empLivingPhoto = CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
					list_.set(4, empLivingPhoto);
				}
				weibo_list.set(i, list_);
				if(i==weibo_list.size()-1) {
					current_latest_id = String.valueOf(po2.getId().longValue());
				}
			}						
			ctx.put("weibo_list", weibo_list);
		}
		catch(Exception e){}
		
		// For a forward the response also carries the source post's row in slist, selected with
		// the photo twice as in weibo_detail, plus forward "yes".
		if(forward) {
			List slist = new ArrayList();
			hql="select wp2,evo.empId,evo.empName,evo.empLivingPhoto,evo.empLivingPhoto from " +
			" com.cytenia.org.vo.usermanager.EmployeeVO evo ,com.cytenia.ezoffice.microblog.po.WeiboPO wp2 "+ 
			" where wp2.send_user_id=evo.empId   and wp2.id =" + forward_source_weibo_id;
			
			try{				
				slist = bd.getListByHQL(hql);
				CommonUtil cu = new CommonUtil();
				slist = cu.arrayInListToList(slist);							
				for(int i = 0; i < slist.size(); i++) {
					List list_ = (List) slist.get(i);
					WeiboPO po2 = (WeiboPO) list_.get(0);
					
					String time_str = cu.getTimeDisplay(po2.getSend_time(), request);
					list_.add(time_str);
					if(list_.get(3) != null && !list_.get(3).equals(""))
					{
						String empLivingPhoto = list_.get(3).toString();
						empLivingPhoto = CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
						list_.set(3, empLivingPhoto);
					}
					slist.set(i, list_);
				}		
			}
			catch(Exception e){}
			
			ctx.put("slist", slist);	
			ctx.put("forward", "yes");
		}
	}

	/**
	 * Returns the first page of posts that forwarded the given post, with no ordering clause.
	 * left_size tells the template how many more exist.
	 */
	public void weibo_forward_list_ajax(HttpServletRequest request, HttpServletResponse response, Context ctx) {
		String forward_direct_weibo_id = request.getParameter("forward_direct_weibo_id");
		if (!EncryptUtil.isNumeric(forward_direct_weibo_id)) {
			return;
		}
		WeiboPO weibopo = null;
		String forward_weibo_ids="";
	
		CommonBD bd=new CommonBD();		 

		try{				 
			weibopo= (WeiboPO)bd.loadPO(forward_direct_weibo_id,"com.cytenia.ezoffice.microblog.po.WeiboPO");
			
			// The IN list is built as in weibo_detail: "-1" plus the stored ids without the
			// trailing comma.
			String ids = "-1";
			forward_weibo_ids = "";
			if(weibopo.getForward_weibo_ids() != null && weibopo.getForward_weibo_ids().length() > 0) {
				forward_weibo_ids = "," + weibopo.getForward_weibo_ids().substring(0, weibopo.getForward_weibo_ids().length() - 1);
			}			
			ids += forward_weibo_ids;
			
			//转发微博			
			List weibo_list = null;	
			// The offset is fixed at 0, so this is always page 1 and the step-back check never
			// triggers.
			int offset_=0;
			int pageSize = 15;
			int currentPage=offset_/pageSize +1;
			
			String viewSQL="wp,evo.empId,evo.empName,evo.empLivingPhoto";
			String fromSQL="com.cytenia.org.vo.usermanager.EmployeeVO evo , com.cytenia.ezoffice.microblog.po.WeiboPO wp ";
			String whereSQL="where  wp.able='1'  and wp.send_user_id=evo.empId  and wp.id in ("+ids+")";      

			Page page=new Page(viewSQL,fromSQL,whereSQL);
			  page.setPageSize(pageSize);
			  page.setcurrentPage(currentPage);
			  weibo_list=page.getResultList();
			  if(weibo_list.size()==0 && offset_>=pageSize){
			        offset_ = offset_-pageSize;
			  			currentPage = offset_/pageSize +1;
			  			page.setPageSize(pageSize);
			  			page.setcurrentPage(currentPage);
			  			weibo_list=page.getResultList();
			  }

			int list_size = 0;
			int total = 0;
			Integer left_size = null;
			// left_size is the total minus the rows shown; 40 forwards with 15 shown gives 25. It
			// stays null when the page is empty.
			if(weibo_list!=null && weibo_list.size()>0){
				list_size = weibo_list.size();
				total = page.getRecordCount();
				left_size = Integer.valueOf(String.valueOf(total-list_size));
			}	
			ctx.put("left_size",left_size );

			String recordCount=String.valueOf(page.getRecordCount());
			ctx.put("recordCount",recordCount);
			
			CommonUtil cu = new CommonUtil();
			weibo_list = cu.arrayInListToList(weibo_list);
			
			String current_latest_id="";
			for(int	i = 0;i<weibo_list.size();i++){
				List list_=(List) weibo_list.get(i);
				WeiboPO po2 = (WeiboPO) list_.get(0);				
				String time_str = cu.getTimeDisplay(po2.getSend_time(), request);
				list_.add(time_str);	
				if(list_.get(3) != null && !list_.get(3).equals(""))
				{
					String empLivingPhoto = list_.get(3).toString();
					empLivingPhoto = CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
					list_.set(3, empLivingPhoto);
				}		
				weibo_list.set(i, list_);
				if(i==weibo_list.size()-1){
					current_latest_id = String.valueOf(po2.getId().longValue());
				}
			}		
			
			ctx.put("weibo_forward_list_ajax", weibo_list);
			ctx.put("weibopo", weibopo);
		}
        catch (Exception e) { }
	}				
	
	/**
	 * Polling endpoint that puts "count,maxId" into LatestWeiboInfo, for example "3,120". count is
	 * the number of visible posts newer than current_latest_id; type "0" counts only followed
	 * senders.
	 */
	public void getLatestWeiboCount(HttpServletRequest request, HttpServletResponse response, Context ctx) {
		String weibo_user_id=request.getParameter("weibo_user_id")!=null?request.getParameter("weibo_user_id"):"";
		if (!EncryptUtil.isNumeric(weibo_user_id)) {
			return;
		}

		String current_latest_id=request.getParameter("current_latest_id")!=null?request.getParameter("current_latest_id"):"";
		if (!EncryptUtil.isNumeric(current_latest_id)) {
			return;
		}
		
		String type = request.getParameter("type") != null ? request.getParameter("type") : "1";
		String count = "";
		// When current_latest_id is empty no query runs, and the result is just ",".
		if(!current_latest_id.equals("")) {
			String sql = "select count(id) from weibo  where  able='1'  and id>"+current_latest_id;		

			if(type.equals("0")) {
				sql += " and send_user_id in (select attentioned_user_id from weibo_attention where  attention_user_id=" + weibo_user_id + " ) ";
			}

			CommonBD bd=new CommonBD();
			try{
				count = bd.getSingleValue(sql);
		         if(count.equals("")){
			         count = "0";
		         }
		         // The returned id is the highest id in the weibo table, taken without the able
		         // filter, so hidden posts also advance it.
		         sql = "select max(id) from weibo ";
		         current_latest_id = bd.getSingleValue(sql);
			}
			catch(Exception e){} 
		}
		ctx.put("LatestWeiboInfo", count + "," + current_latest_id);
	}

	/**
	 * Loads every visible post newer than current_latest_id, newest first, optionally limited to
	 * followed senders when type is "0". Their forward sources go into slist, as in list.
	 */
	public void getLatestWeibo(HttpServletRequest request, HttpServletResponse response, Context ctx) {
		
		String weibo_user_id=request.getParameter("weibo_user_id")!=null?request.getParameter("weibo_user_id"):"";
		if (!EncryptUtil.isNumeric(weibo_user_id)) {
			return;
		}
		
		String current_latest_id=request.getParameter("current_latest_id")!=null?request.getParameter("current_latest_id"):"";
		if (!EncryptUtil.isNumeric(current_latest_id)) {
			return;
		}
		
	    String type = request.getParameter("type") != null ? request.getParameter("type") : "1";
		
	    List list = new ArrayList();
	    if(!current_latest_id.equals("")) {
	        //检索最新微博			
			String hql = "select wp,evo.empId,evo.empName,evo.empLivingPhoto from " +
			  " com.cytenia.org.vo.usermanager.EmployeeVO evo , com.cytenia.ezoffice.microblog.po.WeiboPO wp"+
			  " where  wp.able='1'  and wp.send_user_id=evo.empId and wp.id > " + current_latest_id;
			
			if(type.equals("0")) {
				hql += " and wp.send_user_id in (select wap.attentioned_user_id from com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap where  wap.attention_user_id=" + weibo_user_id + " )";
			}
			hql += "  order by  wp.send_time desc ";   

			CommonBD bd=new CommonBD();
			try{	
				list = bd.getListByHQL(hql);
			}
			catch(Exception e){} 
	    }
		CommonUtil cu = new CommonUtil();
		list = cu.arrayInListToList(list);
		String weibo_ids = "";
		for (int i = 0; i < list.size(); i++) {
			List list_ = (List) list.get(i);					
			WeiboPO po = (WeiboPO) list_.get(0);
			String time_str = cu.getTimeDisplay(po.getSend_time(), request);
			list_.add(time_str);		
			if(list_.get(3) != null && !list_.get(3).equals(""))
			{
				String empLivingPhoto = list_.get(3).toString();
				empLivingPhoto = CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
				list_.set(3, empLivingPhoto);
			}
			list.set(i, list_);
			// The first row is the newest, so its id becomes the new current_latest_id; with no
			// rows the request value is returned unchanged.
			if (i == 0) {
				current_latest_id = String.valueOf(po.getId().longValue());
			}
			weibo_ids += po.getId().longValue() + ",";
		}

		ctx.put("current_latest_id", current_latest_id);
		ctx.put("weibo_list", list);
		
		List slist = new ArrayList();
		if(weibo_ids.indexOf(",") > 0) {
			weibo_ids = weibo_ids.substring(0, weibo_ids.length() - 1);
			
			String hql = "select wp2,evo.empId,evo.empName,evo.empLivingPhoto,wp1.id,wp2.able from " +
			" com.cytenia.org.vo.usermanager.EmployeeVO evo ,com.cytenia.ezoffice.microblog.po.WeiboPO wp1,com.cytenia.ezoffice.microblog.po.WeiboPO wp2 "+ 
			" where wp2.send_user_id=evo.empId  and wp2.id=wp1.forward_source_weibo_id and" 
			+" wp1.id in ("+weibo_ids+")";
			
			CommonBD bd = new CommonBD();		
			try {
				slist = bd.getListByHQL(hql);
				slist = cu.arrayInListToList(slist);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
				for(int i = 0; i < slist.size(); i++) {
					List list_ = (List) slist.get(i);
					WeiboPO po = (WeiboPO) list_.get(0);
					
					String time_str = cu.getTimeDisplay(po.getSend_time(), request);
					list_.add(time_str);
					if(list_.get(3) != null && !list_.get(3).equals(""))
					{
						String empLivingPhoto = list_.get(3).toString();
						empLivingPhoto = CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
						list_.set(3, empLivingPhoto);
					}
					slist.set(i, list_);
				}		
			}
			catch(Exception e){}
		}
		ctx.put("slist", slist);	
	}
	
	/**
	 * Hides a post by setting able to '0'. Only the sender may do this, compared as text against
	 * the session userId. Others get result "0" and isDeleteSelf "0".
	 */
	public void deleteWeibo(HttpServletRequest request, HttpServletResponse response, Context ctx) {
		String weibo_id=request.getParameter("weibo_id")!=null?request.getParameter("weibo_id"):"";
		if (!EncryptUtil.isNumeric(weibo_id)) {
			return;
		}
		String isDeleteSelf = "0";
		int r=0;
		if(!weibo_id.equals("")) {
			// The post is hidden rather than removed, so its row and its comments stay in the
			// tables.
			String sql = "update  weibo set able='0' where id=" + weibo_id;
			CommonBD bd = new CommonBD();
			try {
				WeiboPO _weiboPO = (WeiboPO)bd.loadPO(weibo_id, "com.cytenia.ezoffice.microblog.po.WeiboPO");
				
				Long sourceWeiboId = _weiboPO.getForward_source_weibo_id();
				Long sourceDWeiboId = _weiboPO.getForward_direct_weibo_id();
				
				HttpSession session = request.getSession();
				String userId = _weiboPO.getSend_user_id()+"";
				if(!userId.equals(session.getAttribute("userId")+"")) {
					ctx.put("result", String.valueOf(r));
					ctx.put("isDeleteSelf", String.valueOf(isDeleteSelf));
					return;
				}
				// After the owner check the post is hidden, the author's weibo_count is
				// decremented, and the forward bookkeeping on the posts it forwarded is reversed.
				isDeleteSelf = "1";
				r = bd.excuteUpdateBySQL(sql);
				
				//删除自己微博的情况
				sql = "update  weibo_user set weibo_count=weibo_count-1 where emp_id=" + userId;
				bd.excuteUpdateBySQL(sql);
				
				if(sourceWeiboId != null&&!sourceWeiboId.toString().equals("") && !sourceWeiboId.toString().equals("null")){
					this.deleteForwardNum(sourceWeiboId , weibo_id);
				}
				// The direct post is adjusted separately only when it differs from the source, so
				// a first-level forward decrements its single target once.
				if(!sourceWeiboId.equals(sourceDWeiboId)){
					if(sourceDWeiboId != null&&!sourceDWeiboId.toString().equals("") && !sourceDWeiboId.toString().equals("null")){
						this.deleteForwardNum(sourceDWeiboId , weibo_id);
					}
				}
			}
			catch(Exception e) {}
		}
		// result is the update count from hiding the post, as text.
		ctx.put("result", String.valueOf(r));
		ctx.put("isDeleteSelf", String.valueOf(isDeleteSelf));
	}
	
	/**
	 * Reverses one forward on the given post. It lowers forward_count by one and removes weibo_id
	 * from forward_weibo_ids. A post with a null count is left unchanged, and errors are only
	 * printed.
	 */
	private void deleteForwardNum(Long sourceWeiboId,String weibo_id){
		CommonBD bd = new CommonBD();
		try {			
			/* 更新源微博和源直接微博的转发数和对应微博id */
			WeiboPO sourceWeiboPO = (WeiboPO)bd.loadPO(sourceWeiboId.toString(), "com.cytenia.ezoffice.microblog.po.WeiboPO");
			Long fCount = sourceWeiboPO.getForward_count();
			if(fCount!=null){
				String fweiboIds = sourceWeiboPO.getForward_weibo_ids();
				long fCount_l = fCount;
				fCount_l -=1;
				// match whole entries only, so removing "12," leaves "112," intact
				fweiboIds = ",".concat(fweiboIds).replace("," + weibo_id + ",", ",").substring(1);
				// Example: removing 40 from "12,40,55," gives ",12,40,55,", then ",12,55,", then
				// "12,55,". The count drops from 3 to 2.
				String sql2 = "update  weibo set forward_count="+fCount_l+",forward_weibo_ids='"+fweiboIds+"' where id=" + sourceWeiboId;
				bd.excuteUpdateBySQL(sql2);
			}				
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
