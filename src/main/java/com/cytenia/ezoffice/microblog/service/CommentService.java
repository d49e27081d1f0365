/*
 * Handles microblog comment requests by dispatching on the "method" parameter: it lists the user's
 * sent or received comments, lists the comments on one post, adds a comment, or deletes one.
 * Adding a comment can also create topic tags, @mention records, a repost and a copy of the
 * comment for the original author. Each handler builds HQL or SQL text and runs it through Page or
 * CommonBD. It then reworks the result rows in place and puts them into the Velocity Context for
 * the view. The current user comes from the session attribute "userId", which list, add and delete
 * read.
 */
package com.cytenia.ezoffice.microblog.service;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.page.Page;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.velocity.context.Context;

/**
 * 评论类的业务实现
 * 列表、添加、删除等基本业务逻辑
 * 
 * */
public class CommentService implements InterfaceService {

	/**
	 * Used only in add, to print two update statements at debug level.
	 */
	private static Logger logger = Logger.getLogger(CommentService.class.getName());  
	/**
	 * 入口
	 * 
	 * */
	public void service(HttpServletRequest request,
			HttpServletResponse response, Context ctx)  {
		// A missing method parameter falls back to "list". A name that matches no branch below
		// does nothing.
		String method = request.getParameter("method")!=null?request.getParameter("method"):"list";
		
		//weibo_user_id 必须为数字
		String weibo_user_id = request.getParameter("weibo_user_id")!=null?request.getParameter("weibo_user_id"):"";
		// If weibo_user_id fails the numeric check, the request ends here. No handler runs and
		// nothing is put into ctx.
		if (!EncryptUtil.isNumeric(weibo_user_id)) {
			return;
		}
		
		try{
			// Only the list branch runs InitService first, on the same request and context, and
			// then builds the comment list.
			if(method.equals("list"))
			{
				InitService initService = new InitService();
				
				 initService.service(request, response, ctx);
				
				list(request, response, ctx);
			}
			else if(method.equals("getCommentByWeiboId"))
			{
				getCommentByWeiboId(request, response, ctx);
			}
			else if(method.equals("add"))
			{
				add(request, response, ctx);
			}
			else if(method.equals("delete"))
			{
				delete(request, response, ctx);
			}
		} catch (Exception e){
			// Exceptions from any handler are printed and dropped. The view then renders with
			// whatever the handler had put into ctx before it failed.
			e.printStackTrace();
		}
	}
	
	/**
	 * 得到某条微博/微吧/话题的评论列表
	 * 
	 * */
	public void getCommentByWeiboId(HttpServletRequest request,
			HttpServletResponse response, Context ctx)
	{
			CommonBD bd = new CommonBD();
			
			// weibo_id is placed straight into the query text and into loadPO. A value that fails
			// the numeric check ends the method before anything is put into ctx.
			String weibo_id = request.getParameter("weibo_id")!=null?request.getParameter("weibo_id"):"";
			if (!EncryptUtil.isNumeric(weibo_id)) {
				return;
			}
			
			List list = null;
			
			// offset_ is fixed at 0, so currentPage is 0/15+1 = 1 and only the newest 15 comments
			// of the post are fetched.
			int offset_ = 0;
			int pageSize = 15;
			int currentPage = offset_/pageSize + 1;
			
			// Each row holds four columns: the comment PO, then the sender's empId, empName and
			// avatar path at index 3.
			String viewSQL = "wcp ,evo.empId,evo.empName,evo.empLivingPhoto";
			
			String fromSQL = "com.cytenia.ezoffice.microblog.po.WeiboCommentPO wcp , com.cytenia.org.vo.usermanager.EmployeeVO evo " ;
			
			String whereSQL = "where   wcp.weibo_id="+weibo_id+" and  wcp.send_user_id=evo.empId    "; 
			
		   	whereSQL += "order by  wcp.comment_time desc  ";
			
		   	Page page = new Page(viewSQL,fromSQL,whereSQL);
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			list = page.getResultList();
			
			if(list.size()==0 && offset_ >= pageSize)
			{
				offset_ = offset_ - pageSize;
				currentPage = offset_/pageSize + 1;
				page.setPageSize(pageSize);
				page.setcurrentPage(currentPage);
				list = page.getResultList();
			}
			
			int list_size = 0;
			int total = 0;
			// left_size is the count not yet shown. For example, 40 comments with 15 loaded gives
			// 25. It stays null when there are no rows.
			Integer left_size = null;//每次加载的时候，还剩余的条数
			
			if(list!=null && list.size()>0)
			{
				list_size = list.size();
				total = page.getRecordCount();
				left_size = Integer.valueOf(String.valueOf(total-list_size));
				
			}
			
			ctx.put("left_size", left_size);
			
			CommonUtil cu = new CommonUtil();
			
			// The loop below treats every row as a mutable List, appending to it and setting items
			// by index.
			list = cu.arrayInListToList(list);
			
			WeiboPO weibopo = null;
			for(int i=0;i<list.size();i++)
			{
				List list_ = (List)list.get(i);
				
				WeiboCommentPO po = (WeiboCommentPO)list_.get(0);
				
				String time_str = cu.getTimeDisplay(po.getComment_time(),request);
				
				// The display time is appended after the four query columns, so it sits at index
				// 4.
				list_.add(time_str);
				
				// A non-empty avatar path at index 3 is replaced by the result of
				// CutPhotoSize.getFilePathOrNameSmall.
				if(list_.get(3)!=null&&!list_.get(3).equals(""))
				{
					String empLivingPhoto = list_.get(3).toString();
					empLivingPhoto = com.cytenia.ezoffice.microblog.util.CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
					list_.set(3, empLivingPhoto);
				}
				
				list.set(i, list_);
				
			}
			
			String recordCount = String.valueOf(page.getRecordCount());
			ctx.put("recordCount", recordCount);
			
			ctx.put("comment_list", list);
			
			 //加载微博，转发的微博再取原作者姓名
		    try{
		    	// Any failure here, such as a post that will not load, is dropped. In that case
		    	// weibopo, isforward and source_user_name may be missing from ctx.
		    	weibopo = (WeiboPO)bd.loadPO(weibo_id, "com.cytenia.ezoffice.microblog.po.WeiboPO");
		    	ctx.put("weibopo",weibopo);
		    	if(weibopo.getForward_source_weibo_id()!=null)
		    	{
		    		ctx.put("isforward", "yes");
		    		
		    		// For a repost, the source post is loaded and its author's name is read from
		    		// org_employee. The view can then show the original author.
		    		WeiboPO sourceweibopo = (WeiboPO)bd.loadPO(String.valueOf(weibopo.getForward_source_weibo_id().longValue()), "com.cytenia.ezoffice.microblog.po.WeiboPO");
		    	
		    		String sql = "select empName from org_employee where emp_id="+sourceweibopo.getSend_user_id().longValue();
		    		
		    		String source_user_name = bd.getSingleValue(sql);
		    		
		    		ctx.put("source_user_name", source_user_name);

		    	}
		    	else
		    	{
		    		ctx.put("isforward", "no");
		    	}
		    }catch(Exception e){}
			
			// ran is a value from 0 to 999999. Both element ids from one call share it, for
			// example face_4821 and comment_4821.
			int max = 1000000;
	    	int ran = (int)Math.floor(Math.random()*max);
	    	String mid = "face_"+ran;
	    	String cid = "comment_"+ran;
	    	
	    	ctx.put("mid", mid);
	    	ctx.put("cid", cid);
	}
	
	/**
	 * 评论列表
	 * 
	 * */
	public void list(HttpServletRequest request,
			HttpServletResponse response, Context ctx)
	{
		// The locale picks the localized placeholder texts that serve as defaults for keyword and
		// keyword_refer.
		String whir_locale = LocaleUtils.getLocale(request);//获取国际化标识
    	
		//登录用户信息
		HttpSession session  = request.getSession();
		
		
		// The session must hold userId; if it does not, toString throws and service catches the
		// exception.
		String userId = session.getAttribute("userId").toString();
		
		CommonBD bd = new CommonBD();
		
		CommonUtil cu = new CommonUtil();
		
		// comment defaults to "send". Only the value "receive" switches the query below.
		String comment = EncryptUtil.htmlcode(request,"comment");
		comment = comment!=null?comment:"send";
		
		String type = request.getParameter("type")!=null?request.getParameter("type"):"all";
		
		String offset = request.getParameter("offset")!=null?request.getParameter("offset"):"0";
		
		String keyword = request.getParameter("keyword")!=null?request.getParameter("keyword"):Resource.getValue(whir_locale, "Weibo", "weibo.search_blog_user");
		
		//根据评论搜索
		String keyword_refer = request.getParameter("keyword_refer")!=null?request.getParameter("keyword_refer"):Resource.getValue(whir_locale, "Weibo", "weibo.comment_search");
		
		//设置默认的每页的记录条数
		
		String pageSize_ = request.getParameter("pageSize")!=null?request.getParameter("pageSize"):"";
		
		List list = null;
		
		//微博的分页参数
		int offset_ = Integer.parseInt(offset);
		
		int pageSize = 15;
		
		if(!pageSize_.equals(""))
		{
			pageSize = Integer.parseInt(pageSize_);
		}
		
		// The page number comes from the row offset. For example, offset 30 with pageSize 15 gives
		// 30/15+1 = 3, and offset 20 gives page 2.
		int currentPage = offset_/pageSize + 1;
		
		// Row layout: 0 is the comment, 1-3 are the evo employee (id, name, avatar), 4 is the
		// post, and 5-7 are the post's author evo2. The display time is appended at index 8.
		String viewSQL = "wcp ,evo.empId,evo.empName,evo.empLivingPhoto,wp,evo2.empId,evo2.empName,evo2.empLivingPhoto";
		
		String fromSQL = "com.cytenia.ezoffice.microblog.po.WeiboCommentPO wcp , com.cytenia.ezoffice.microblog.po.WeiboPO wp , com.cytenia.org.vo.usermanager.EmployeeVO evo, com.cytenia.org.vo.usermanager.EmployeeVO evo2 " ;
		
		// In the default "send" view, the rows are comments written by the current user, and evo
		// is each comment's receiver.
		String whereSQL = "where wcp.weibo_id=wp.id and wcp.send_user_id="+userId+" and  wp.send_user_id=evo2.empId  and  wcp.receive_user_id=evo.empId    ";
		
		
		if(comment.equals("receive"))
		{
			// In the "receive" view, the rows are comments addressed to the current user, and evo
			// becomes each comment's sender.
			whereSQL = "where   wcp.weibo_id=wp.id and  wcp.receive_user_id="+userId+" and  wcp.send_user_id=evo.empId   and  wp.send_user_id=evo2.empId ";
			
			// concern applies only in the receive view. The join with the attention table keeps
			// only comments from senders the user follows.
			if(type.equals("concern"))
			{
				
				//只看关注的人发的评论
				fromSQL = "com.cytenia.ezoffice.microblog.po.WeiboCommentPO wcp , com.cytenia.ezoffice.microblog.po.WeiboPO wp , com.cytenia.org.vo.usermanager.EmployeeVO evo, com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap, com.cytenia.org.vo.usermanager.EmployeeVO evo2 " ;
				
				whereSQL += " and  wcp.send_user_id=wap.attentioned_user_id and  wap.attention_user_id="+userId;
			
			}
		}
		
		// A keyword_refer equal to the localized placeholder means no search. Any other text
		// filters on evo's name or the comment content, with single quotes doubled.
		if(!keyword_refer.equals(Resource.getValue(whir_locale, "Weibo", "weibo.comment_search"))){
			
			whereSQL += " and   (evo.empName like '%"+keyword_refer.replace("'", "''")+"%'  or wcp.content like '%"+keyword_refer.replace("'", "''")+"%' ) ";
		}
		
		whereSQL += "  order by  wcp.comment_time desc  ";
		
		Page page = new Page(viewSQL,fromSQL,whereSQL);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		list = page.getResultList();
		
		// If a later page comes back empty, the method steps back one page. For example, offset 45
		// with pageSize 15 gives an empty page 4, so offset becomes 30 and page 3 is loaded
		// instead.
		if(list.size()==0 && offset_ >= pageSize)
		{
			offset_ = offset_ - pageSize;
			currentPage = offset_/pageSize + 1;
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			list = page.getResultList();
		}
		
		list = cu.arrayInListToList(list);
		
		// weibo_ids gathers the id of each listed comment, each followed by a comma, for the reply
		// lookup below.
		String weibo_ids = "";
		for(int i=0;i<list.size();i++)
		{
			List list_ = (List)list.get(i);
			
			WeiboCommentPO po = (WeiboCommentPO)list_.get(0);
			
			String time_str = cu.getTimeDisplay(po.getComment_time(),request);
			
			list_.add(time_str);
			
			if(list_.get(3)!=null&&!list_.get(3).equals(""))
			{
				String empLivingPhoto = list_.get(3).toString();
				empLivingPhoto = com.cytenia.ezoffice.microblog.util.CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
				list_.set(3, empLivingPhoto);
			}
			
// The post author's avatar at index 7 is shrunk in the same way as the one at index 3.
if(list_.get(7)!=null&&!list_.get(7).equals(""))
{
	String empLivingPhoto2 = list_.get(7).toString();
	empLivingPhoto2 = com.cytenia.ezoffice.microblog.util.CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto2);
	list_.set(7, empLivingPhoto2);
}
			
			list.set(i, list_);
			
			// 收集所有评论的id，以,分隔
			
			weibo_ids = weibo_ids+po.getId().longValue()+",";
		}
		
		String recordCount = String.valueOf(page.getRecordCount());
		// recordCount is the total number of matches across all pages, not the size of this page.
		ctx.put("recordCount", new Integer(recordCount));
		
		// The returned offset is where the next load starts, using the offset after any step back.
		// For example, 30 + 15 rows gives 45.
		ctx.put("offset", Integer.valueOf(offset_+list.size()));
		
		// comment is echoed to the view only when HtmlEncode.checkaz accepts it. Otherwise the
		// view gets an empty string.
		if(HtmlEncode.checkaz(comment)){

			  ctx.put("comment",comment);
		 }
		 else{
			  ctx.put("comment","");
		 }
		
		ctx.put("type", EncryptUtil.htmlcode(type));
		
		ctx.put("keyword",EncryptUtil.htmlcode(keyword));
		
		ctx.put("keyword_refer",EncryptUtil.htmlcode(keyword_refer));
		
		ctx.put("comment_List",list);
		
		// The page count is rounded up. For example, 31 records with pageSize 15 gives 31/15 = 2,
		// and the remainder of 1 adds one page, for 3.
		int pageCount = page.getRecordCount()/pageSize;
		
		if(page.getRecordCount()%pageSize > 0)
		{
			pageCount++;
		}
		
		ctx.put("pageCount",new Integer(pageCount));
		
		// start_page is passed to the view unchanged and defaults to "1".
		String start_page = request.getParameter("start_page")!=null?request.getParameter("start_page"):"1";
		
		ctx.put("start_page",start_page);
		
		
		List slist = new ArrayList();
		
		// The check is true only when at least one id was collected. The trailing comma is then
		// cut, so "12,15," becomes "12,15".
		if(weibo_ids.indexOf(",")>0)
		{
			weibo_ids = weibo_ids.substring(0,weibo_ids.length()-1);
			
			//关联查询被回复的评论及其作者头像
			
			String hql = "select wcp2,evo.empId,evo.empName,evo.empLivingPhoto,wcp1.id from com.cytenia.org.vo.usermanager.EmployeeVO evo ,com.cytenia.ezoffice.microblog.po.WeiboCommentPO wcp1,com.cytenia.ezoffice.microblog.po.WeiboCommentPO wcp2  where wcp2.send_user_id=evo.empId  and wcp2.id=wcp1.comment_id and wcp1.id in ("+weibo_ids+")";
			
			// For each listed comment that replies to another one, the query fetches the
			// replied-to comment, its author's id, name and avatar, and the listed comment's id
			// last at index 4. If the query throws, slist stays the empty list.
			try{
				
				slist =  bd.getListByHQL(hql);
				slist = cu.arrayInListToList(slist);
				
				for(int i=0;i<slist.size();i++)
				{
					List list_ = (List)slist.get(i);
					if(list_.get(3)!=null&&!list_.get(3).equals(""))
					{
						String empLivingPhoto = list_.get(3).toString();
						empLivingPhoto = com.cytenia.ezoffice.microblog.util.CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
						list_.set(3, empLivingPhoto);
					}
					
					slist.set(i, list_);
				}
			
			}catch(Exception e){}
		}
		
		// slist is always put into the context, and it is empty when the page had no comments.
		ctx.put("slist", slist);
		
	}
	
	/**
	 * 发表评论
	 * 
	 * */
	public void add(HttpServletRequest request,
			HttpServletResponse response, Context ctx)
	{
		CommonBD bd = new CommonBD();
		
		HttpSession session  = request.getSession();
		
		// The comment is recorded as sent by the session user. The value must parse as a Long for
		// the saves below.
		String send_user_id = session.getAttribute("userId").toString();
		
		// The raw content is HTML-encoded first. The topic and mention anchors are added
		// afterwards, so they are not encoded.
		String content = request.getParameter("content");
		
		//过滤非法字符
		content = HtmlEncode.htmlEncode(content);
		
		// The time is formatted and parsed again to drop the milliseconds, so 10:15:30.742 becomes
		// 10:15:30.000. If parsing fails, the Date keeps its milliseconds.
		Date comment_time = new Date();
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		String comment_time_str = sdf.format(comment_time);
		
		try {
			comment_time = sdf.parse(comment_time_str);
		} catch (ParseException e1) {
			
		}
		

		// comment_id is the comment being replied to. If it is absent or empty, it is null; text
		// that is not a number throws NumberFormatException.
		Long comment_id = request.getParameter("comment_id")!=null&&!request.getParameter("comment_id").equals("")?new Long(request.getParameter("comment_id")):null;
		
		String weibo_topic_id_str = "";
		
		//从内容中，找出发表的所有话题id，多个以,分割
		//#天气#  
		Pattern TAG_PATTERN = Pattern.compile("#([^\\#|.]+)#");      
		// A tag is text between two # signs with no #, | or . inside it. The matched group
		// includes both # signs.
		Matcher m1 = TAG_PATTERN.matcher(content);
		 while (m1.find()) {
         // The matcher keeps scanning the text as it was encoded. Each split uses the first
         // occurrence of the matched tag in the content as rebuilt so far.
         String tagNameMatch = m1.group();
         
         String c1 = content.substring(0,content.indexOf(tagNameMatch));
         
         String c2 = content.substring(content.indexOf(tagNameMatch)+tagNameMatch.length(),content.length());
         
         // Topics are looked up by their exact tag text, # signs included.
         String sql = "select id from weibo_topic where content='"+tagNameMatch.trim().replace("'", "''")+"'";
         
         String weibo_topic_id = "";
         
         try{
        	 
        	 weibo_topic_id = bd.getSingleValue(sql);
        	 
         }catch(Exception e){}
         
         // An empty id means no topic row matched. A new topic is then saved with count 1, and its
         // generated id is used; otherwise the existing count goes up by one.
         if(weibo_topic_id.equals(""))
         {
        	 //执行插入
        	 WeiboTopicPO tp = new WeiboTopicPO();
        	 tp.setAdd_time(comment_time);
        	 tp.setAdd_user_id(new Long(send_user_id));
        	 tp.setContent(tagNameMatch);
        	 tp.setCount(new Long("1"));
        	 
        	 try{
        		 weibo_topic_id = String.valueOf(bd.savePO(tp, "").longValue());
        	 }catch(Exception e){}
         }
         else
         {
        	 //执行更新
        	 sql = "update weibo_topic set count = count+1  where id="+weibo_topic_id;
        	 try{
        		 bd.excuteUpdateBySQL(sql);
        	 }catch(Exception e){}
         }
         
         // Topic ids are joined with commas, for example "7,12,". The trailing comma is cut below
         // to give "7,12", which is stored only on a repost.
         weibo_topic_id_str += weibo_topic_id+",";
         
         // The tag becomes a link whose keyword is the tag without its # signs, so "#rain#" links
         // with keyword=rain.
         content = c1+"<a href='/defaultroot/index.vm?method=list&type=1&keyword="+tagNameMatch.trim().substring(1, tagNameMatch.trim().length()-1)+"'>"+tagNameMatch+"</a>"+c2;
         
		 }
		 if(!weibo_topic_id_str.equals(""))
		 {
			 weibo_topic_id_str = weibo_topic_id_str.substring(0,weibo_topic_id_str.length()-1);
		 }
		 
		 //半角@符号开始
		 Pattern AT_PATTERN = Pattern.compile("@[\\u4e00-\\u9fa5\\w\\-]+");
		 // This matcher runs on the content after the topic links were inserted. A mention is @
		 // followed by CJK ideographs, word characters or hyphens.
		 Matcher m2 = AT_PATTERN.matcher(content);
		 
		 //内容中@ 到人的情况
		 while (m2.find()) {
		         String tagNameMatch = m2.group();
		         
		         String c1 = content.substring(0,content.indexOf(tagNameMatch));
		         
		         String c2 = content.substring(content.indexOf(tagNameMatch)+tagNameMatch.length(),content.length());
		         
		         String _receive_user_id = "";
		         
		         // The text after @ must equal an employee name exactly to resolve to a user.
		         String sql = "select emp_id from org_employee where empname='"+tagNameMatch.substring(1, tagNameMatch.length())+"'";
		         
		         try{
		        	 
		        	 _receive_user_id = bd.getSingleValue(sql);
		        	 
		         }catch(Exception e){}
		         
		         // A known name links to that user's page and carries their id. An unknown name
		         // gets an inert link with id -1.
		         if(!_receive_user_id.equals(""))
		         {
		        	 content = c1+"<a  class='user_photo'  id='"+_receive_user_id+"'  href='/defaultroot/index.vm?method=list&type=2&weibo_user_id="+_receive_user_id+"'>"+tagNameMatch+"</a>"+c2;
		         }
		         else
		         {
		        	 content = c1+"<a href='javascript:void(0)' class='user_photo' id='-1'>"+tagNameMatch+"</a>"+c2;
		         }
		  }
		  
		  Long forward_source_weibo_id = null;
		  Long forward_direct_weibo_id = null;
		  Long forward_weibo_source_send_user_id = null;
		  Long forward_weibo_direct_send_user_id = null;
		  
		  // The post being commented on is required. If it is missing or not numeric, this line
		  // throws after the topic rows above were already saved or incremented.
		  forward_direct_weibo_id = new Long(request.getParameter("forward_direct_weibo_id"));
		  WeiboPO forward_weiboPO = null;
		  try{
			  forward_weiboPO = (WeiboPO)bd.loadPO(String.valueOf(forward_direct_weibo_id.longValue()), "com.cytenia.ezoffice.microblog.po.WeiboPO");
		  }catch(Exception e){}
		  
		  // The source post is the post's own forward source if it is a repost, and otherwise the
		  // post itself. For example, post 9 reposting post 5 gives 5, and post 5 gives 5.
		  forward_source_weibo_id = forward_weiboPO.getForward_source_weibo_id()==null?forward_weiboPO.getId():forward_weiboPO.getForward_source_weibo_id();
		  forward_weibo_direct_send_user_id = forward_weiboPO.getSend_user_id();
		  
		  WeiboPO init_weiboPO = null;
		  
		  // Equal ids mean the post is an original, so the post already loaded doubles as the
		  // source and no second load is needed.
		  if(forward_direct_weibo_id.longValue()==forward_source_weibo_id.longValue())
		  {
			  init_weiboPO = forward_weiboPO;
		  }
		  else
		  {
			  try{
				  init_weiboPO = (WeiboPO)bd.loadPO(String.valueOf(forward_source_weibo_id.longValue()), "com.cytenia.ezoffice.microblog.po.WeiboPO");
			  }catch(Exception e){}
		  }
		  
		  forward_weibo_source_send_user_id = init_weiboPO.getSend_user_id();
		  
		  // The comment is addressed to the author of the post being commented on, not to the
		  // source author.
		  Long receive_user_id = forward_weiboPO.getSend_user_id();
		  
		  WeiboCommentPO po = new WeiboCommentPO();
		  po.setComment_id(comment_id);
		  po.setComment_time(comment_time);
		  po.setContent(content);
		  po.setReceive_user_id(receive_user_id);
		  po.setSend_user_id(new Long(send_user_id));
		  po.setWeibo_id(forward_direct_weibo_id);
		  
		  String result = null;
		  try{
			  // result holds the new comment id as text. If the save throws, result stays null and
			  // the post's comment_count is not incremented.
			  result = bd.savePO(po,"")+"";
			  
				String sql = "update weibo set comment_count=comment_count+1 where id="+forward_direct_weibo_id.longValue();
				
				bd.excuteUpdateBySQL(sql);
			  
		  }catch(Exception e){}
		  
		  
		  //转发
		  boolean forward = request.getParameter("forward")!=null&&request.getParameter("forward").equals("yes")?true:false;
		  // When forward is "yes", the same content is also published as a new post reposting the
		  // direct post, carrying the collected topic ids.
		  Long weibo_id_new = null;
		  if(forward)
		  {
			  
			  WeiboPO weiboPO = new WeiboPO();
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
			  
			  try{
				  
				  weibo_id_new = bd.savePO(weiboPO,"");
				  
				  // The sender's weibo_user row counts the new post and records it as their
				  // latest.
				  String sql = "update weibo_user set weibo_count=weibo_count+1 ,latest_weibo_id="+weibo_id_new.longValue()+" where emp_id="+send_user_id;
				  
				  logger.debug("---------------------------------sql : "+sql);
				  
				  bd.excuteUpdateBySQL(sql);
				  
					//获取数据库类型
					String databaseType = com.cytenia.common.config.SystemCommon.getDatabaseType();
					
					// The database type selects how the new id and a comma are appended to
					// forward_weibo_ids: concat on MySQL, or EZOFFICE.FN_LINKCHAR otherwise. For
					// example, new id 88 makes "...," into "...,88,".
					if(databaseType.indexOf("mysql") >= 0){
						//更新转发源和直接转发微博的转发统计
						sql = "update weibo set forward_count=forward_count+1,forward_weibo_ids=concat(forward_weibo_ids,"+weibo_id_new.longValue()+",',')"+"   where id="+forward_direct_weibo_id.longValue()+" or id="+forward_source_weibo_id.longValue();
					}else{
						sql = "update weibo set forward_count=forward_count+1,forward_weibo_ids=EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(forward_weibo_ids,"+weibo_id_new.longValue()+"),',')"+"   where id="+forward_direct_weibo_id.longValue()+" or id="+forward_source_weibo_id.longValue();
						logger.debug("---------------------------------sql : "+sql);
					}
				  
				  // The update targets both the direct and the source post. When they are the same
				  // post, the OR matches one row, so it is counted once.
				  bd.excuteUpdateBySQL(sql);
				  
			  }catch(Exception e){}
			  
		  }
		  
		  //同时评论给原作者
		  boolean comment_to_init_author = request.getParameter("comment_to_init_author")!=null&&request.getParameter("comment_to_init_author").equals("yes")?true:false;
		  
		  Long source_author_comment_id = null;
		  
		  // When comment_to_init_author is "yes", a second top-level comment is saved on the
		  // source post, addressed to its author, and that post's comment_count goes up by one.
		  if(comment_to_init_author)
		  {
			  WeiboCommentPO weiboCommentPO = new WeiboCommentPO();
			  weiboCommentPO.setComment_id(null);
			  weiboCommentPO.setComment_time(comment_time);
			  weiboCommentPO.setContent(content);
			  weiboCommentPO.setReceive_user_id(init_weiboPO.getSend_user_id());
			  weiboCommentPO.setSend_user_id(new Long(send_user_id));
			  weiboCommentPO.setWeibo_id(init_weiboPO.getId());
			  try{
				  source_author_comment_id = bd.savePO(weiboCommentPO,"");
				  
					String sql = "update weibo set comment_count=comment_count+1 where id="+init_weiboPO.getId();
					
					bd.excuteUpdateBySQL(sql);
				  
			  }catch(Exception e){}		  		  
		  }
		  
		  //内容中@ 到人的情况，保存被@的接收人
		  m2.reset();
		  // After reset, the mentions are scanned again from the start. Each mention that resolves
		  // to a user gets a receive record linking the new comment, the repost if any and the
		  // source-author comment if any.
		  while (m2.find()) {
		         String tagNameMatch = m2.group();
		         
		         String _receive_user_id = "";
		         
		         String sql = "select emp_id from org_employee where empname='"+tagNameMatch.substring(1, tagNameMatch.length())+"'";
		         
		         try{
		        	 
		        	 _receive_user_id = bd.getSingleValue(sql);
		        	 
		         }catch(Exception e){}
		         
		         // Receive records are saved only when the main comment was saved, because new
		         // Long(result) needs its id.
		         if(!_receive_user_id.equals("") && result!=null)
		         {
		        	
		        	 WeiboReceiveUserPO wrup = new WeiboReceiveUserPO();
		        	 wrup.setAuthor_comment_id(new Long(result));
		        	 if(forward)
		        	 {
		        		 wrup.setWeibo_id(weibo_id_new);
		        	 }
		        	 if(comment_to_init_author)
		        	 {
		        		 wrup.setSource_author_comment_id(source_author_comment_id);
		        	 }
		        	 wrup.setReceive_user_id(new Long(_receive_user_id));
		        	 
		        	 try{
		        		 bd.savePO(wrup, "");
		        	 }catch(Exception e){}

		         }
		         
		       
		  }
		  
		  //返回新添加的评论
		  String hql = "select wcp,evo.empId,evo.empName,evo.empLivingPhoto from  com.cytenia.org.vo.usermanager.EmployeeVO evo , com.cytenia.ezoffice.microblog.po.WeiboCommentPO wcp where wcp.send_user_id=evo.empId  and wcp.id="+result;
		  
		  // The saved comment is loaded again with its author so the view can show it right away.
		  // Its row gets the same processing as a list row: time at index 4 and a shrunk avatar at
		  // index 3.
		  try{
			  List comment_list = bd.getListByHQL(hql);
			  
			  CommonUtil cu = new CommonUtil();
			  
			  comment_list = cu.arrayInListToList(comment_list);
			  
			  String current_latest_id="";
			  
			  for(int i=0;i<comment_list.size();i++)
				{
				  
					List list_ = (List)comment_list.get(i);
					
					WeiboCommentPO po2 = (WeiboCommentPO)list_.get(0);
					
					String time_str = cu.getTimeDisplay(po2.getComment_time(),request);
					
					list_.add(time_str);
					
					if(list_.get(3)!=null&&!list_.get(3).equals(""))
					{
						String empLivingPhoto = list_.get(3).toString();
						empLivingPhoto = com.cytenia.ezoffice.microblog.util.CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
						list_.set(3, empLivingPhoto);
					}
					comment_list.set(i, list_);
					
					
					if(i==comment_list.size()-1)
					{
						current_latest_id = String.valueOf(po2.getId().longValue());
					}
				}
			  
			  ctx.put("comment_list", comment_list);
			  
		  }catch(Exception e){}
		  
	}

	
	/**
	 * 删除评论
	 * 
	 * */
	public void delete(HttpServletRequest request,
			HttpServletResponse response, Context ctx)
	{
		
		// Both id and weibo_id must pass the numeric check before anything is loaded or deleted.
		String id = request.getParameter("id");
		
		String weibo_id = request.getParameter("weibo_id");
		
		//参数必须为数字
		if (!EncryptUtil.isNumeric(weibo_id)) {
			return;
		}
		
		if (!EncryptUtil.isNumeric(id)) {
			return;
		}
		
		CommonBD bd = new CommonBD();
		
		String sql = "";
		
		int result = 0;
		
		try{
			//只有评论的发送人或接收人可以删除，且评论必须属于该微博
			String userId = request.getSession().getAttribute("userId").toString();
			WeiboCommentPO po = (WeiboCommentPO)bd.loadPO(id, "com.cytenia.ezoffice.microblog.po.WeiboCommentPO");
			// Deletion stops when the comment does not exist, belongs to a different post than
			// weibo_id, or the session user is neither its sender nor its receiver.
			if (po == null || po.getWeibo_id() == null
					|| !weibo_id.equals(String.valueOf(po.getWeibo_id().longValue()))
					|| (!userId.equals(String.valueOf(po.getSend_user_id())) && !userId.equals(String.valueOf(po.getReceive_user_id())))) {
				return;
			}
			
			sql = "delete from  weibo_comment  where id="+id;
			
			// The row is deleted first, and then the comment count of the post is lowered by one.
			// An exception in either step is dropped.
			result = bd.excuteUpdateBySQL(sql);
			
			//更新评论数量
			sql = "update weibo set comment_count=comment_count-1 where id="+weibo_id;
			
			bd.excuteUpdateBySQL(sql);
			
		}catch(Exception e){}
		
	}

}
