/*
 * Backs a microblog module. It builds the home, personal, topic and search feeds, the detail view
 * with its forward or comment list, user cards and user search, and it handles posting, soft
 * deletion and polling for newer posts. Each public method takes request-style values, assembles
 * HQL or SQL text, runs it through CommonBD or a Page, and returns a Map that the view reads by
 * fixed keys such as weibo_list, parameter and listInfo. Feed rows share one shape: an author name
 * and small photo are set on each post, and the forwarded original is appended through
 * getSourceWeiboMap. Posting with add writes the comma-terminated forward id lists and topic
 * counts that the detail, forward-list and topic views later read back.
 */
package com.cytenia.service.api.microblog;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.microblog.po.WeiboCommentPO;
import com.cytenia.ezoffice.microblog.po.WeiboPO;
import com.cytenia.ezoffice.microblog.po.WeiboReceiveUserPO;
import com.cytenia.ezoffice.microblog.po.WeiboTopicPO;
import com.cytenia.ezoffice.microblog.po.WeiboUserPO;
import com.cytenia.ezoffice.microblog.util.CommonUtil;
import com.cytenia.ezoffice.microblog.util.CutPhotoSize;
import com.cytenia.ezoffice.microblog.util.ListUtil;
import com.cytenia.ezoffice.microblog.util.Parameter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no fields, so instances carry no state between calls; each method makes its own CommonBD,
 * CommonUtil and paging objects.
 */
public class IndexService{
	
	//转义字符串常量中的单引号
	private static String escapeSql(String value)
	{
		// Escapes a value for use inside a single-quoted literal. On MySQL backslashes are doubled
		// first, so a\b becomes a\\b; then each quote is doubled, so O'Neil becomes O''Neil. A
		// null value stays null instead of throwing.
		if(value!=null&&SystemCommon.getDatabaseType().indexOf("mysql")>=0){value=value.replace("\\", "\\\\");}
		return value==null?null:value.replace("'", "''");
	}
	
	//将编号转换为数字形式，用于拼接查询语句
	private static String toId(String value)
	{
		// Parses the trimmed text as a long and prints it back, so only a plain signed integer
		// reaches the query. " 042 " yields "42", null throws NullPointerException, and "" or
		// "abc" throws NumberFormatException to the caller.
		return String.valueOf(Long.parseLong(value.trim()));
	}
	
	/**
	 * Returns the updated row count, which is 0 when no weibo_user row has that emp_id. Because
	 * toId runs inside the try, a non-numeric id or any database failure also returns 0.
	 */
	public int saveSig(String sig,String oa_user_id) {
		CommonBD bd = new CommonBD();
		
		try {
			String sql = "update weibo_user set signature='"+escapeSql(sig)+"' where emp_id="+toId(oa_user_id);
			return bd.excuteUpdateBySQL(sql);
		} catch (Exception e) {
			return 0;
		}
	}

	
	/**
	 * Builds the detail view of one post: the post itself, its original when it is a forward, and
	 * one page of either its forwards (type "forward") or its comments (type "comment").
	 * weibo_user_id, weibo_id and type must be present in map, since toString is called on each
	 * directly. Any other type value yields only the post, parameter and listInfo.
	 */
	public Map weibo_detail(Map map)
	{
		Map ctx=new HashMap();
		Parameter parameter=new Parameter();
		ListUtil listUtil=new ListUtil();
		//通用方法，主要是获取用户对象信息
		InitService initService=new InitService();
		// InitService fills ctx with the viewing user's data before this method adds its own keys,
		// so a key written here replaces one of the same name.
		initService.service(ctx,map.get("weibo_user_id").toString());	
		
		CommonBD bd=new CommonBD();
		CommonUtil cu=new CommonUtil();
		
		//进行分页处理
		String weibo_id=map.get("weibo_id").toString();//微博id
		String type=map.get("type").toString();//分页类型 ， 评论，或转发

		parameter.setType(type);
		//设置显示转发和评论列表时，选中表面设置提示文字时的值
		String keyword=map.get("keyword")!=null?map.get("keyword").toString():"搜索微博、找人";//关键字	

		WeiboPO weibo_po=null;
		WeiboPO source_weibo_po=null;
		try
		{
			// Load failures are swallowed. source_weibo_po starts as the post itself, so a post
			// that is not a forward is its own source and the block below is skipped.
			weibo_po= (WeiboPO) bd.loadPO(weibo_id,"com.cytenia.ezoffice.microblog.po.WeiboPO");	
			source_weibo_po=weibo_po;
			if(weibo_po.getForward_source_weibo_id()!=null)
			{
				Long source_weibo_id=weibo_po.getForward_source_weibo_id();
				source_weibo_po=(WeiboPO) bd.loadPO(String.valueOf(source_weibo_id),"com.cytenia.ezoffice.microblog.po.WeiboPO");
			}		
		}catch (Exception ee){}		
		ctx.put("weibo_po",weibo_po);
		parameter.setKeyword(keyword);
		
		// Only a forward has an id that differs from its source. The original is then reloaded,
		// joined with the employee table, to carry its author name and photo; if that query
		// returns nothing or fails, source_weibo_po is simply not put into ctx.
		if(weibo_po.getId().longValue()!=source_weibo_po.getId().longValue())
		{
			List slist=new ArrayList();
			String hql="select wp,evo.empName,evo.empLivingPhoto from com.cytenia.org.vo.usermanager.EmployeeVO evo ,com.cytenia.ezoffice.microblog.po.WeiboPO wp  where wp.send_user_id=evo.empId   and wp.id ="+source_weibo_po.getId();	
			try
			{
				slist=bd.getListByHQL(hql);
				slist=cu.arrayInListToList(slist);

				List list_=(List) slist.get(0);
				WeiboPO wp=(WeiboPO) list_.get(0);
				wp.setUserName(list_.get(1).toString());
				String empLivingPhoto=null;
				if(list_.get(2)!=null&&!list_.get(2).toString().equals(""))
				{
					empLivingPhoto=list_.get(2).toString();
					empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
				}
				wp.setEmpLivingPhoto(empLivingPhoto);
				ctx.put("source_weibo_po",wp);					
			}catch (Exception ee){}			
		}
		

		if(type.equals("forward")) //转发
		{	
			String ids="-1";//占位id，保证in条件不为空
			
			//获取该转发微博的转发列表
			String forward_weibo_ids="";
			if(weibo_po.getForward_weibo_ids()!=null&&weibo_po.getForward_weibo_ids().length()>0)
			{
				// add stores forward_weibo_ids as ids each followed by a comma, such as "12,15,".
				// Dropping the last character and prefixing a comma gives ",12,15", so ids becomes
				// "-1,12,15".
				forward_weibo_ids=","+weibo_po.getForward_weibo_ids().substring(0,weibo_po.getForward_weibo_ids().length()-1);
			}
			ids+=forward_weibo_ids;//加上转发关系列表
				
			List weibo_list=null;
			
			//分页变量
			String offset=map.get("offset")!=null?map.get("offset").toString():"0";//偏移位置

			//变量类型转化，变为应用于page组件的类型
			int offset_=Integer.parseInt(offset);
			int pageSize=15;
			// Integer division maps an offset to a 1-based page number: offsets 0 to 14 give page
			// 1, and offset 30 gives page 3. An offset that is not a multiple of 15 rounds down to
			// the start of its page.
			int currentPage=offset_/pageSize+1;//得到页码，比如offset等于15 ，pageSize为15，则得到2页	

			String viewSQL="wp,evo.empName,evo.empLivingPhoto";
			String fromSQL="com.cytenia.org.vo.usermanager.EmployeeVO evo , com.cytenia.ezoffice.microblog.po.WeiboPO wp ";
			String whereSQL="where  wp.able='1'  and  wp.send_user_id=evo.empId  and wp.id in ("+ids+") order by wp.id desc ";

				
			Page page = new Page(viewSQL,fromSQL,whereSQL);	
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			weibo_list=page.getResultList();
			
			//还没有查看到数据，说明已经达到最后一页，不可能出现空白页，则重新设置offset再查一次。
			if(weibo_list.size()==0&&offset_>=pageSize)
			{
				// An empty page past the first means the offset ran beyond the data. Stepping back
				// exactly one page (offset 30 to 15, page 3 to 2) re-reads the previous page
				// instead of showing nothing. Only one step back is tried.
				offset_=offset_-pageSize;
				currentPage=offset_/pageSize+1;
				page.setPageSize(pageSize);
				page.setcurrentPage(currentPage);
				weibo_list=page.getResultList();
			}
			// After this call each row is read as a List of post, author name and photo, so
			// element 0 can be replaced in place below.
			weibo_list=cu.arrayInListToList(weibo_list);		
			for(int i=0;i<weibo_list.size();i++)
			{
				List list_=(List) weibo_list.get(i);	
				WeiboPO wp=(WeiboPO) list_.get(0);
				wp.setUserName(list_.get(1).toString());
				String empLivingPhoto=null;
				if(list_.get(2)!=null&&!list_.get(2).toString().equals(""))
				{
					empLivingPhoto=list_.get(2).toString();
					empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
				}
				wp.setEmpLivingPhoto(empLivingPhoto);
				list_.set(0,wp);
				weibo_list.set(i, list_);
			}
			//保存返回数据的条数
			String recordCount=String.valueOf(page.getRecordCount());
			listUtil.setRecordCount(Integer.parseInt(recordCount));
			ctx.put("weibo_forward_list",weibo_list);
		
			//更新offset变量值，以便使用ajax不断的获取数据
			listUtil.setOffSet(Integer.parseInt(String.valueOf(page.getOffset()+weibo_list.size())));			
			//更新页码的变量值
			int pageCount=page.getRecordCount()/pageSize;//pageCount 记录总页数
			// Ceiling division for the page count: 31 records give 31/15 = 2 with remainder 1, so
			// 3 pages; 30 records give exactly 2.
			if(page.getRecordCount()%pageSize>0)
			{
				pageCount+=1;
			}
			listUtil.setPageCount(pageCount);
			
			//记录当前所在的页码
			String start_page=map.get("start_page")!=null?map.get("start_page").toString():"1";			
			// The current page reported to the view comes from the caller's start_page, defaulting
			// to 1, not from the computed currentPage. The two can therefore differ after the step
			// back above.
			listUtil.setCurrentPage(Integer.parseInt(start_page));		
		}else if(type.equals("comment")) //评论列表
		{
			List list=null;
			
			//分页变量
			String offset=map.get("offset")!=null?map.get("offset").toString():"0";//偏移位置
			//变量类型转化，变为应用于page组件的类型
			int offset_=Integer.parseInt(offset);
			int pageSize=15;
			// Comments use the same fixed 15-row pages as forwards, newest comment time first.
			int currentPage=offset_/pageSize+1;//得到页码，比如offset等于15 ，pageSize为15，则得到2页
				
			String viewSQL="wcp ,evo.empName,evo.empLivingPhoto";
			String fromSQL="com.cytenia.ezoffice.microblog.po.WeiboCommentPO wcp , com.cytenia.org.vo.usermanager.EmployeeVO evo ";
			// weibo_id passes through toId here, outside any try, so a non-numeric id throws out
			// of this method.
			String whereSQL="where   wcp.weibo_id="+toId(weibo_id) +" and  wcp.send_user_id=evo.empId    ";
			whereSQL+=" order by  wcp.comment_time desc  ";
			
			Page page = new Page(viewSQL,fromSQL,whereSQL);	
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			list=page.getResultList();
			
			//还没有查看到数据，说明已经达到最后一页，不可能出现空白页，则重新设置offset再查一次。
			if(list.size()==0&&offset_>=pageSize)
			{
				// Same one-page step back as the forward branch, for a comment page emptied by a
				// stale offset.
				offset_=offset_-pageSize;
				currentPage=offset_/pageSize+1;
				page.setPageSize(pageSize);
				page.setcurrentPage(currentPage);
				list=page.getResultList();
			}
			
			list=cu.arrayInListToList(list);
			
			//处理得到用户姓名、用户头像
			for(int i=0;i<list.size();i++)
			{
				List list_=(List) list.get(i);	
					
				WeiboCommentPO wcp=(WeiboCommentPO) list_.get(0);	
				wcp.setUserName(list_.get(1).toString());
				String empLivingPhoto=null;
				if(list_.get(2)!=null&&!list_.get(2).toString().equals(""))
				{
					empLivingPhoto=list_.get(2).toString();
					empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
				}
				wcp.setEmpLivingPhoto(empLivingPhoto);
				list_.set(0,wcp);
				list.set(i, list_);
			}
			
			
			//保存返回数据的条数
			String recordCount=String.valueOf(page.getRecordCount());
			listUtil.setRecordCount(Integer.parseInt(recordCount));
			ctx.put("comment_list",list);
		
			//更新offset变量值，以便使用ajax不断的获取数据
			listUtil.setOffSet(Integer.parseInt(String.valueOf(page.getOffset()+list.size())));			
			//更新页码的变量值
			int pageCount=page.getRecordCount()/pageSize;//pageCount 记录总页数
			if(page.getRecordCount()%pageSize>0)
			{
				pageCount+=1;
			}
			listUtil.setPageCount(pageCount);
						
			//记录当前所在的页码
			String start_page=map.get("start_page")!=null?map.get("start_page").toString():"1";
			listUtil.setCurrentPage(Integer.parseInt(start_page));
		}
	
		ctx.put("parameter",parameter);
		ctx.put("listInfo",listUtil);	
		return ctx;
	}
	
	//获取转发的原微博信息
	public Map forwardWeibo(String forward_weibo_id)
	{
		// Returns the forward being shown and its original, each with its author name looked up
		// from org_employee. When the post is not itself a forward, both keys hold the same
		// object. Any failure is swallowed, leaving whatever values were set so far, possibly
		// null.
		Map ctx=new HashMap();
		CommonBD bd=new CommonBD();
		WeiboPO forward_weibo_po=null;	//最近的转发的新微博的内容信息
		WeiboPO source_weibo_po=null;	//原创微博的内容信息
		String forward_user_name="";	//最近的转发的新微博作者名字
		String source_user_name="";    //原创微博作者名字
		try
		{		
			forward_weibo_po=(WeiboPO) bd.loadPO(forward_weibo_id,"com.cytenia.ezoffice.microblog.po.WeiboPO");	
			
			String sql="select empName from org_employee where emp_id="+forward_weibo_po.getSend_user_id();
			forward_user_name=bd.getSingleValue(sql);	
			forward_weibo_po.setUserName(forward_user_name);
			
			// Defaulting the source to the forward itself means setUserName at the end applies the
			// forward's author name when there is no separate original.
			source_weibo_po=forward_weibo_po;
			source_user_name=forward_user_name;
			if(forward_weibo_po.getForward_source_weibo_id()!=null)
			{
				Long source_weibo_id=forward_weibo_po.getForward_source_weibo_id();
				source_weibo_po=(WeiboPO) bd.loadPO(String.valueOf(source_weibo_id),"com.cytenia.ezoffice.microblog.po.WeiboPO");
				
				sql="select empName from org_employee where emp_id="+source_weibo_po.getSend_user_id();
				source_user_name=bd.getSingleValue(sql);
			}
			source_weibo_po.setUserName(source_user_name);	
		}catch (Exception e)
		{		
		}
		ctx.put("forward_weibo_po",forward_weibo_po);
		ctx.put("source_weibo_po",source_weibo_po);
		return ctx;
	}
	
	/**
	 * 获取用户的名片信息.
	 * @param userId 当前登录的用户的id
	 * @param attentioned_user_id 被添加了关注的用户的id.
	 * @return 返回相应的名片信息.
	 */
	public Map user_card(String userId,String attentioned_user_id)
	{
		// Builds a card for attentioned_user_id as seen by userId. Both ids go through toId while
		// the queries are built, outside the try, so a non-numeric id throws to the caller.
		// Failures inside the try are printed, and the method returns whatever keys were already
		// set.
		Map ctx=new HashMap();
		WeiboUserPO wup=new WeiboUserPO();
		String hql="select wup,evo.empName,evo.empLivingPhoto from com.cytenia.ezoffice.microblog.po.WeiboUserPO wup,com.cytenia.org.vo.usermanager.EmployeeVO evo where wup.emp_id=evo.empId and  wup.emp_id="+toId(attentioned_user_id);
		
		String sql="select count(id) from weibo_attention where attention_user_id="+toId(userId)+" and attentioned_user_id="+toId(attentioned_user_id);
		try
		{
			CommonBD bd=new CommonBD();
			List weibo_user_list=bd.getListByHQL(hql);
			// With no matching weibo_user row the card is an empty WeiboUserPO rather than null,
			// so weibo_user is always present once the query succeeds.
			if(weibo_user_list!=null&&weibo_user_list.size()>0)
			{
				CommonUtil cu=new CommonUtil();
				weibo_user_list=cu.arrayInListToList(weibo_user_list);
				List list_=(List) weibo_user_list.get(0);
				wup=(WeiboUserPO) list_.get(0);
				wup.setUserName(list_.get(1).toString());
				
				String empLivingPhoto=null;
				if(list_.get(2)!=null&&!list_.get(2).toString().equals(""))
				{
					empLivingPhoto=list_.get(2).toString();
					empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
				}
				wup.setEmpLivingPhoto(empLivingPhoto);
			}		
			ctx.put("weibo_user",wup);
			
			String count=bd.getSingleValue(sql);
			// attention is "1" when userId already follows the card's user, detected by a count
			// other than empty or "0". Two follow rows still give "1".
			if(count!=null&&!count.equals("")&&!count.equals("0"))
			{
				ctx.put("attention","1");
			}else
			{
				ctx.put("attention","0");
			}
			
			// same compares the raw strings, so "7" and "07" count as different users even though
			// toId reads both as 7.
			if(!userId.equals(attentioned_user_id))
			{
				ctx.put("same","0");
			}else
			{
				ctx.put("same","1");
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return ctx;
	}
	
	/**
     * 返回相应list集合中的每条记录在连接表的转发源微博
     * 
     * @param list 用于转发的查询集合
     * @param index 转发微博在list中的位置
     */
	public Map getSourceWeiboMap(List list,int index)
	{
		//转发微博记录对应的微博map
		CommonUtil cu=new CommonUtil();
		// Gathers the original posts of every forward in list into a map keyed by the original's
		// id as a string, using a single query. Each row must be a List whose element at index is
		// a WeiboPO. The -1 seed keeps the IN list valid when the page has no forwards, which
		// yields an empty map.
		String weibo_ids="-1";
		CommonBD bd=new CommonBD();
		for(int i=0;i<list.size();i++)
		{
			List list_=(List) list.get(i);
			WeiboPO wp=(WeiboPO) list_.get(index);
			// A source id that is null or below 0 marks a post that is not a forward. Repeated ids
			// just repeat in the IN list and still return one row each.
			if(wp.getForward_source_weibo_id()!=null&&wp.getForward_source_weibo_id()>-1)
			{
				weibo_ids+=","+wp.getForward_source_weibo_id();
			}
		}
		Map weibo_map=new HashMap();
		// No able filter is applied, so an original that has been soft-deleted is still returned.
		// The inner join with the employee table leaves out originals whose sender has no employee
		// row.
		String hql_="select wp,evo.empName,evo.empLivingPhoto from com.cytenia.org.vo.usermanager.EmployeeVO evo ,com.cytenia.ezoffice.microblog.po.WeiboPO wp "+
					" where wp.send_user_id=evo.empId "+" and wp.id in ("+weibo_ids+")";	
		try
		{
			List weibo_list=bd.getListByHQL(hql_);
			weibo_list=cu.arrayInListToList(weibo_list);

			for(int k=0;k<weibo_list.size();k++)
			{
				List list_=(List) weibo_list.get(k);
				WeiboPO po=(WeiboPO) list_.get(0);
				po.setUserName(list_.get(1).toString());
				String empLivingPhoto=null;
				if(list_.get(2)!=null&&!list_.get(2).toString().equals(""))
				{
					empLivingPhoto=list_.get(2).toString();
					empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
				}
				po.setEmpLivingPhoto(empLivingPhoto);
				// Keys are String.valueOf of the id, matching the lookups callers make with
				// String.valueOf(getForward_source_weibo_id()). If the query fails the map is
				// empty or partial, and those lookups give null.
				weibo_map.put(String.valueOf(po.getId()), po);
			}	
		}catch(Exception ex)
		{
			
		}	
		return weibo_map;
	}
	
	/**
	 * 主页获取微博记录，用于初始化加载，ajax分页加载，搜索，点击“我的”或“话题”时后的加载.
	 * <br>type: 0为关注，1为所有，2为个人，3为话题，4为查找信息
	 * @param map 相应的参数
	 * @return
	 */
	public Map list(Map map)
	{		
		// Main feed loader. Type "0", which is also the fallback for any value not handled below,
		// shows posts by users that weibo_user_id follows; "1" shows all posts, "2" that user's
		// own posts, "3" topics, and "4" the received-posts search. A missing oa_user_id throws;
		// an empty or missing weibo_user_id means the signed-in user.
		Parameter parameter=new Parameter();
		ListUtil  listUtil=new ListUtil();
		
		String weibo_user_id="";
		//初始化参数
		String oa_user_id=map.get("oa_user_id").toString();
		if(map.get("weibo_user_id")!=null&&!map.get("weibo_user_id").toString().equals(""))
		{
			weibo_user_id=map.get("weibo_user_id").toString();
		}else
		{
			weibo_user_id=oa_user_id;
		}
		
		//通用方法，主要是获取用户对象信息
		Map ctx=new HashMap();
		InitService initService=new InitService();
		initService.service(ctx,weibo_user_id);
		// Must run before the parameter step at the end, which reads is_current_user from ctx and
		// calls toString on it.
		IsCurrent_user(ctx,weibo_user_id, oa_user_id);
		
		
		String type=map.get("type")!=null?map.get("type").toString():"1";//0为关注,1为所有,2为个人,3为话题
		//4:表示查找信息
		
		//分页变量
		String offset=map.get("offset")!=null?map.get("offset").toString():"0";//偏移位置
		
		//微博内容 关键字，没有该属性时使用默认提示文字
		String keyword=map.get("keyword")!=null?map.get("keyword").toString():"搜索微博、找人";
		
		//每页显示多少条
		String pageSize_=map.get("pageSize")!=null?map.get("pageSize").toString():"";
		List list=null;
		//变量类型转化，变为应用于page组件的类型
		int offset_=Integer.parseInt(offset);
		int pageSize=15;
		// A caller-supplied pageSize replaces the default 15 for every type except topics, which
		// force 50 below.
		if(!pageSize_.equals(""))
		{
			pageSize=Integer.parseInt(pageSize_);
		}		
		int currentPage=offset_/pageSize+1;//得到页码，比如offset等于15 ，pageSize为15，则得到2页
	
		
		//信息条件查询
		if(type.equals("4"))
		{
			// Type 4 hands the whole job to searchReferWeiboList, which writes weibo_list,
			// parameter and listInfo itself, so none of the steps in the else branch run. That
			// method reads the same "type" key, which is "4" here, so it takes its all-posts path.
			searchReferWeiboList(ctx,map);
		}else
		{
			String viewSQL="wp,evo.empName,evo.empLivingPhoto";
			String fromSQL="com.cytenia.org.vo.usermanager.EmployeeVO evo , com.cytenia.ezoffice.microblog.po.WeiboPO wp ";
			
			// The default clause serves type 0 without a keyword and any unmatched type; it limits
			// senders to those in weibo_user_id's follow list. toId runs here, so a non-numeric
			// weibo_user_id throws before any query.
			String whereSQL="where  wp.able='1'  and wp.send_user_id=evo.empId "+
						" and wp.send_user_id in (select wap.attentioned_user_id from com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap where  wap.attention_user_id="+
						toId(weibo_user_id) +" ) "+" order by  wp.send_time desc ";
					
			//获取不同种类的数据
			if(type.equals("0")&&(keyword!=null&&!keyword.equals("")&&!keyword.equals("搜索微博、找人")))
			{
				// The follow feed is filtered by content only when a keyword other than the hint
				// text is given; the hint text doubles as the no-keyword value.
				whereSQL="where  wp.able='1'  and wp.send_user_id=evo.empId "+" and  wp.content like '%"+escapeSql(keyword)+"%' "+
						" and wp.send_user_id in (select wap.attentioned_user_id from com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap where  wap.attention_user_id="+
						toId(weibo_user_id) +" ) "+" order by  wp.send_time desc ";
			}			
			
			// For type 1 a real keyword matches either the author's name or the content.
			if(type.equals("1"))
			{
				whereSQL="where  wp.able='1'  and wp.send_user_id=evo.empId "+" order by  wp.send_time desc  ";	
				if(!keyword.equals("搜索微博、找人"))
				{								
					whereSQL="where  wp.able='1'  and  wp.send_user_id=evo.empId and (evo.empName like '%"+escapeSql(keyword)+"%'  or wp.content like '%"+escapeSql(keyword)+"%' )  order by  wp.send_time desc  ";
				}				
			}else if(type.equals("2"))
			{		
				//wp.able='1'表示查询可用的即非删除的微博
				whereSQL=" where wp.able='1'  and   wp.send_user_id=evo.empId  and wp.send_user_id="+toId(weibo_user_id)+" order by  wp.send_time desc  ";
			}else if(type.equals("3"))
			{
				// Topics always page by 50, so the page number is recomputed from the same offset:
				// offset 100 becomes page 3.
				pageSize=50;//话题每页取50条
				currentPage=offset_/pageSize+1;
				viewSQL=" wtp.id,wtp.content,wtp.count,wtp.add_time ";
				fromSQL="com.cytenia.ezoffice.microblog.po.WeiboTopicPO wtp ";
				// Topics are selected as plain columns rather than as a PO, so their rows are id,
				// content, count and add_time, and they take the separate branch below.
				whereSQL=" order by  wtp.add_time desc";
			}
						
			Page page = new Page(viewSQL,fromSQL,whereSQL);
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			list=page.getResultList();
			
			//还没有查看到数据，说明已经达到最后一页，不可能出现空白页，则重新设置offset再查一次。
			if(list.size()==0&&offset_>=pageSize)
			{
				// Same one-page step back as in weibo_detail. Here offset_ itself is lowered, so
				// the returned offset also follows the page actually read.
				offset_=offset_-pageSize;
				currentPage=offset_/pageSize+1;
				page.setPageSize(pageSize);
				page.setcurrentPage(currentPage);
				list=page.getResultList();
			}
			
			CommonUtil cu=new CommonUtil();
			list=cu.arrayInListToList(list);
			String current_latest_id="";
			if(!type.equals("3"))
			{
				// Resolves the originals for the whole page in one query before the loop, rather
				// than one query per row.
				Map weibo_map=getSourceWeiboMap(list, 0);			
				//处理得到用户姓名、用户头像，转发微博查询到对应的原始微博，转发微博标记
				for(int i=0;i<list.size();i++)
				{
					List list_=(List) list.get(i);
					WeiboPO wp=(WeiboPO) list_.get(0);
					
					//处理得到用户姓名、用户头像
					wp.setUserName(list_.get(1).toString());
					String empLivingPhoto=null;
					if(list_.get(2)!=null&&!list_.get(2).toString().equals(""))
					{
						empLivingPhoto=list_.get(2).toString();
						empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
					}
					wp.setEmpLivingPhoto(empLivingPhoto);
					list_.set(0,wp);
					
					//对转发微博记录，添加一个对应的微博记录
					if(wp.getForward_source_weibo_id()!=null&&wp.getForward_source_weibo_id()>-1)
					{
						// After this step every post row is post, name, photo, then the original
						// or null. The fourth slot is always present, and a forward whose original
						// was not found also gets null.
						WeiboPO sourceWeiboPO=(WeiboPO) weibo_map.get(String.valueOf(wp.getForward_source_weibo_id()));
						list_.add(sourceWeiboPO);	
					}else
					{
						list_.add(null);
					}		

					list.set(i, list_);					
					// Rows are in send_time order, newest first, so the first row's id becomes the
					// marker that getLatestWeiboCount and getLatestWeibo later compare against
					// with id greater than.
					if(i==0){current_latest_id=String.valueOf(wp.getId());}
				}
			}else
			{
				for(int i=0;i<list.size();i++)
				{
					List list_=(List) list.get(i);	
					String content=list_.get(1).toString();
					// add stores topic text with its surrounding # marks, so the first and last
					// characters are cut: "#lunch#" becomes "lunch". If the result is longer than
					// 10 characters, it is cut to 10 plus "...".
					content=content.substring(1, content.length()-1);
					if(content.length()>10)
					{
						content=content.substring(0, 10)+"...";
					}
					Object count=list_.get(2);
					// A null or empty count becomes 0, and the count is written back into slot 2
					// as an Integer; new Integer throws if the text is not an integer.
					Integer c=new Integer(0);
					if(count!=null&&!count.toString().equals(""))
					{
						c=new Integer(count.toString());
					}
					// Topic rows grow to id, content, count, add_time and the short content, and
					// then get "hot" or "nohot" as a sixth element.
					list_.add(content);
					list_.set(2, c);			
					list.set(i, list_);
				}
				// The string returned by quickSort is searched for each row's id, and rows whose
				// id text occurs in it are tagged hot.
				String ids=cu.quickSort(list);				
				for(int i=0;i<list.size();i++)
				{
					List list_=(List) list.get(i);	
					String id=list_.get(0).toString();
					if(ids.indexOf(id)>=0)
					{
						list_.add("hot");
					}else
					{
						list_.add("nohot");
					}			
					list.set(i, list_);
				}
			}		
			listUtil.setRecordCount(page.getRecordCount());
			// Unlike weibo_detail, the next offset is offset_ plus the rows returned. It therefore
			// advances by a full page each time until the last partial page.
			listUtil.setOffSet(offset_+list.size());			
			parameter.setKeyword(keyword);
			parameter.setType(type);
			parameter.setCurrent_latest_id(current_latest_id);
			parameter.setOa_user_id(oa_user_id);
			parameter.setWeibo_user_id(weibo_user_id);
			parameter.setIs_current_user(ctx.get("is_current_user").toString());
			ctx.put("parameter",parameter);
			ctx.put("listInfo",listUtil);
			ctx.put("weibo_list",list);		
		}
		return ctx;
	}
	
	//更多条件搜索，查找信息
	public void searchReferWeiboList(Map ctx,Map map)
	{
		// Lists posts delivered to the signed-in user, meaning rows in the receive table naming
		// oa_user_id, and writes weibo_list, parameter and listInfo into the caller's ctx. Type
		// "concern" narrows this to senders the user follows; any other value, including "4"
		// passed on from list, means all received posts.
		Parameter parameter=new Parameter();
		ListUtil  listUtil=new ListUtil();
		String userId=map.get("oa_user_id").toString();//操作是由本人操作的
		CommonUtil cu=new CommonUtil();
	
		String type=map.get("type")!=null?map.get("type").toString():"all";//all为所有，concern为关注

		//分页变量
		String offset=map.get("offset")!=null?map.get("offset").toString():"0";//偏移位置
		String keyword=map.get("keyword")!=null?map.get("keyword").toString():"搜索微博、找人";		
		// keyword_refer defaults to its own hint text, which means no second filter. keyword only
		// travels back into parameter and does not filter here.
		String keyword_refer=map.get("keyword_refer")!=null?map.get("keyword_refer").toString():"查找作者或内容";
		//每页显示多少条
		String pageSize_=map.get("pageSize")!=null?map.get("pageSize").toString():"";
		List list=null;
		//变量类型转化，变为应用于page组件的类型
		int offset_=Integer.parseInt(offset);
		int pageSize=15;
		if(!pageSize_.equals(""))
		{
			pageSize=Integer.parseInt(pageSize_);
		}		
		int currentPage=offset_/pageSize+1;//得到页码，比如offset等于15 ，pageSize为15，则得到2页
		
		String viewSQL="wp,evo.empName,evo.empLivingPhoto";
		String fromSQL="com.cytenia.ezoffice.microblog.po.WeiboPO wp ,com.cytenia.ezoffice.microblog.po.WeiboReceiveUserPO wrup, com.cytenia.org.vo.usermanager.EmployeeVO evo ";
		
		// Joining the receive table means a post appears only if it has a receive row for this
		// user, such as those add writes for forwarded authors and mentioned users.
		String whereSQL="where  wp.able='1'  and " +" wp.id=wrup.weibo_id "
						+" and wrup.receive_user_id="+toId(userId)+" and  wp.send_user_id=evo.empId  ";
		
		if(type.equals("concern"))
		{
			fromSQL="com.cytenia.ezoffice.microblog.po.WeiboPO wp ,com.cytenia.ezoffice.microblog.po.WeiboReceiveUserPO wrup, com.cytenia.org.vo.usermanager.EmployeeVO evo,com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap ";
			// The attention table is joined only in this case, because the plain clause never
			// refers to wap.
			whereSQL+=" and  wp.send_user_id=wap.attentioned_user_id and wap.attention_user_id="+toId(userId);
		}
		if(!keyword_refer.equals("查找作者或内容"))//查询条件的第二个关键字
		{			
			// Matches either the author name or the content. The text is escaped for the quoted
			// literal, but % and _ inside it still act as LIKE wildcards.
			whereSQL+=" and (evo.empName like '%"+escapeSql(keyword_refer)+"%'  or wp.content like '%"+escapeSql(keyword_refer)+"%' )  ";
		}
	
		whereSQL+="  order by  wp.send_time desc  ";
		
		Page page = new Page(viewSQL,fromSQL,whereSQL);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		list=page.getResultList();
		
				
		//还没有查看到数据，说明已经达到最后一页，不可能出现空白页，则重新设置offset再查一次。
		if(list.size()==0&&offset_>=pageSize)
		{
			offset_=offset_-pageSize;
			currentPage=offset_/pageSize+1;
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			list=page.getResultList();
		}
		
		list=cu.arrayInListToList(list);	
		
		//转发微博记录对应的微博map
		Map weibo_map=getSourceWeiboMap(list, 0);

		//处理得到用户姓名、用户头像，转发微博查询到对应的原始微博
		for(int i=0;i<list.size();i++)
		{	
			List list_=(List) list.get(i);
				
			WeiboPO wp=(WeiboPO) list_.get(0);	
			
			//处理得到用户姓名、用户头像
			wp.setUserName(list_.get(1).toString());
			String empLivingPhoto=null;
			if(list_.get(2)!=null&&!list_.get(2).toString().equals(""))
			{
				empLivingPhoto=list_.get(2).toString();
				empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
			}
			wp.setEmpLivingPhoto(empLivingPhoto);
			list_.set(0,wp);
			
			//对转发微博记录，添加一个对应的微博记录
			if(wp.getForward_source_weibo_id()!=null&&wp.getForward_source_weibo_id()>-1)
			{
				WeiboPO weiboPO=(WeiboPO) weibo_map.get(String.valueOf(wp.getForward_source_weibo_id()));
				list_.add(weiboPO);	
			}else
			{	
				list_.add(null);
			}
			list.set(i, list_);
		}
		
		ctx.put("weibo_list",list);
		
		// Same ceiling division as weibo_detail: 16 records at 15 per page give 2 pages.
		int pageCount=page.getRecordCount()/pageSize;//pageCount 记录总页数
		if(page.getRecordCount()%pageSize>0)
		{	
			pageCount+=1;
		}
		
		String start_page=map.get("start_page")!=null?map.get("start_page").toString():"1";
		listUtil.setCurrentPage(Integer.parseInt(start_page));			
		listUtil.setRecordCount(page.getRecordCount());
		// The next offset follows offset_, which the step back may have lowered.
		listUtil.setOffSet(offset_+list.size());
		listUtil.setPageCount(pageCount);
		parameter.setKeyword(keyword);
		parameter.setType(type);
		parameter.setKeyword_refer(keyword_refer);
		ctx.put("parameter",parameter);
		ctx.put("listInfo",listUtil);
	}
	
	/**
	 * 添加微博.
	 * @param map 相关的微博信息，包括转发信息等
	 * @return
	 */
	public Map add(Map map)
	{	
		//content是一个无html标签的内容
		String content=map.get("content").toString();

		//替换相应的表情字符，如：[呵呵]
		content=dealEmoticons(content);
		
		// Posts a new weibo. map supplies content and send_user_id, and for a forward it also
		// supplies forward_direct_weibo_id plus the yes/no flags. Emoticons, then mentions, then
		// topics rewrite the text into HTML before it is saved; comments on the forwarded posts
		// reuse that rewritten text; receive rows are written only once the new id is known.
		// Returns current_latest_id and weibo_list holding the new post in feed-row shape.
		String send_user_id=map.get("send_user_id").toString();
		Map ctx=new HashMap();
		CommonBD bd=new CommonBD();

		Date send_time=new Date();
		// Formatting and parsing back drops the milliseconds, so the post, its topics and any
		// comments share a second-precision timestamp.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
		String send_time_str=sdf.format(send_time);
		try{
			send_time=sdf.parse(send_time_str);		
		}catch(ParseException ex){}
		
		//把人名修改为1个连接
		Pattern AT_PATTERN=Pattern.compile("@[\\u4e00-\\u9fa5\\w\\-]+"); 
		// The matcher walks the text as it was before this loop while content is rewritten on each
		// match, so each found mention is located by its first occurrence in the current text.
		// Names may contain CJK characters, word characters and hyphens, so "@Li-Ming," stops
		// before the comma.
		Matcher m2 = AT_PATTERN.matcher(content);	
		List receive_user_id_list=new ArrayList();	
		while(m2.find()) {		
			String atUserName=m2.group();
			String c1=content.substring(0, content.indexOf(atUserName));
			String c2=content.substring(content.indexOf(atUserName)+atUserName.length(), content.length());
			String receive_user_id="";	
			// The @ is dropped and the rest is compared exactly with empname.
			String sql="select emp_id from org_employee where empname='"+atUserName.substring(1, atUserName.length())+"'";
			try{
				receive_user_id=bd.getSingleValue(sql);
			}catch(Exception ex){}
			
			// An unresolved name still becomes an anchor, with id -1 and no target.
			if(!receive_user_id.equals(""))
			{
				content=c1+"<a  class='user_photo'  id='"+receive_user_id+"'  href='/defaultroot/index.vm?method=list&type=2&weibo_user_id="+receive_user_id+"'>"+atUserName+"</a>"+c2;		
			}else
			{				
				content=c1+"<a href='javascript:void(0)' class='user_photo' id='-1'>"+atUserName+"</a>"+c2;		
			}
			// Every mention is collected, unresolved ones as "", so the notification loop at the
			// end can skip empty ids and the forwarded authors.
			receive_user_id_list.add(receive_user_id);
		}
	
		//把话题修改为1个连接
		String weibo_topic_id_str="";
		// A topic is text between two # marks that contains no #, | or . character; the stored
		// topic content keeps the # marks.
		Pattern TAG_PATTERN=Pattern.compile("#([^\\#|.]+)#"); 
		Matcher m1 = TAG_PATTERN.matcher(content);	
		while(m1.find()) {		
			String tagNameMatch=m1.group();
			String c1=content.substring(0, content.indexOf(tagNameMatch));
			String c2=content.substring(content.indexOf(tagNameMatch)+tagNameMatch.length(), content.length());	
			String sql="select id from weibo_topic where content='"+escapeSql(tagNameMatch.trim())+"'";
			String weibo_topic_id="";
			try{
				weibo_topic_id=bd.getSingleValue(sql);
			}catch (Exception e) {}
			// A missing topic is created with count 1 by this sender and its new id is used; an
			// existing one is counted up by one.
			if(weibo_topic_id.equals(""))
			{
				WeiboTopicPO tp=new WeiboTopicPO();
				tp.setAdd_time(send_time);
				tp.setAdd_user_id(new Long(send_user_id));
				tp.setContent(tagNameMatch);
				tp.setCount(new Long("1"));
				try{
					weibo_topic_id=String.valueOf(bd.savePO(tp,"").longValue());
				}catch (Exception ex) {}
			}else
			{		
				sql="update weibo_topic set count = count+1  where id="+weibo_topic_id;
				try{
				bd.excuteUpdateBySQL(sql);
				}catch (Exception ex){}
			}
			// Topic ids are joined as "3,8," and the trailing comma is removed afterwards, giving
			// "3,8". A failed lookup and save contributes an empty entry.
			weibo_topic_id_str+=weibo_topic_id+",";
			// The link's keyword is the topic text without its # marks, with apostrophes turned
			// into &#39;. It opens the all-posts feed (type 1) filtered by that keyword.
			content=c1+"<a href='/defaultroot/index.vm?method=list&type=1&keyword="+tagNameMatch.trim().substring(1, tagNameMatch.trim().length()-1).replace("'", "&#39;")+"'>"+tagNameMatch+"</a>"+c2;
		}
		if(!weibo_topic_id_str.equals(""))
		{
			weibo_topic_id_str=weibo_topic_id_str.substring(0, weibo_topic_id_str.length()-1);
		}
		
		Long forward_source_weibo_id=null;
		Long forward_direct_weibo_id=null;
		Long forward_weibo_source_send_user_id=null;
		Long forward_weibo_direct_send_user_id=null;
		// Each flag is true only for the exact string "yes"; anything else, including absence,
		// means false.
		boolean forward=(map.get("forward")!=null&&map.get("forward").toString().equals("yes"))?true:false;//是否为转发
		boolean comment_to_this_author=(map.get("comment_to_this_author")!=null&&map.get("comment_to_this_author").toString().equals("yes"))?true:false;//是否同时评论给直接转发的微博作者
		boolean comment_to_init_author=(map.get("comment_to_init_author")!=null&&map.get("comment_to_init_author").toString().equals("yes"))?true:false;
		Long author_comment_id=null;
		Long source_author_comment_id=null;
		//处理转发的有关逻辑
		if(forward)
		{
			forward_direct_weibo_id=new Long(map.get("forward_direct_weibo_id").toString());	
			WeiboPO forward_weiboPO=null;
			try{
				forward_weiboPO=(WeiboPO) bd.loadPO(String.valueOf(forward_direct_weibo_id),"com.cytenia.ezoffice.microblog.po.WeiboPO");
			}catch (Exception ex) {}
			// A forward of a forward keeps pointing at the first original. If the direct post
			// already has a source id, that id is reused; otherwise the direct post itself is the
			// source. So forwarding post 20, itself a forward of 5, gives direct 20 and source 5.
			forward_source_weibo_id=(forward_weiboPO.getForward_source_weibo_id()==null)?forward_weiboPO.getId():forward_weiboPO.getForward_source_weibo_id();
			forward_weibo_direct_send_user_id=forward_weiboPO.getSend_user_id();
			// The optional comment carries the same HTML content as the new post and increments
			// comment_count on the direct post. Its id is kept so the receive rows can refer to
			// it.
			if(comment_to_this_author)//需要添加到直接转发的评论
			{
				//添加当前微博到转发微博的评论列表中
				WeiboCommentPO po=new WeiboCommentPO();
				po.setComment_id(null);
				po.setComment_time(send_time);
				po.setContent(content);
				po.setReceive_user_id(forward_weiboPO.getSend_user_id());
				po.setSend_user_id(new Long(send_user_id));
				po.setWeibo_id(forward_direct_weibo_id);
				
				try{
					author_comment_id=bd.savePO(po,"");
					
					//更新被评论的微博的评论计数
					String sql="update weibo set comment_count=comment_count+1 where id="+forward_direct_weibo_id;
					bd.excuteUpdateBySQL(sql);
				}catch (Exception ex) {
				}	
			}	
			
			//get init_author
			WeiboPO init_weiboPO=null;
			// When the direct post is the original, the object already loaded is reused instead of
			// being loaded twice.
			if(forward_direct_weibo_id.longValue()==forward_source_weibo_id.longValue())
			{
				init_weiboPO=forward_weiboPO;
			}else
			{
				try{
					init_weiboPO=(WeiboPO) bd.loadPO(String.valueOf(forward_source_weibo_id),"com.cytenia.ezoffice.microblog.po.WeiboPO");
				}catch (Exception ex) {}
			}			
			forward_weibo_source_send_user_id=init_weiboPO.getSend_user_id();
			// Mirrors the comment above, but targets the source post and its sender.
			if(comment_to_init_author)//需要添加到原创微博的评论
			{
				//添加当前微博到原创微博的评论列表中		
				WeiboCommentPO po=new WeiboCommentPO();
				po.setComment_id(null);
				po.setComment_time(send_time);
				po.setContent(content);
				po.setReceive_user_id(init_weiboPO.getSend_user_id());
				po.setSend_user_id(new Long(send_user_id));
				po.setWeibo_id(forward_source_weibo_id);
				
				try{
					source_author_comment_id=bd.savePO(po,"");
					
					//更新被评论的微博的评论计数
					String sql="update weibo set comment_count=comment_count+1 where id="+forward_source_weibo_id;
					bd.excuteUpdateBySQL(sql);
				}catch (Exception ex)  {}			
			}
		}
		
		//构建新微博类型
		WeiboPO po=new WeiboPO();
		po.setComment_count(new Long("0"));
		po.setContent(content);
		po.setForward_count(new Long("0"));
		po.setForward_direct_weibo_id(forward_direct_weibo_id);
		po.setForward_source_weibo_id(forward_source_weibo_id);
		// forward_weibo_ids starts as an empty string, not null, so later forwards can append
		// "id," to it.
		po.setForward_weibo_ids("");
		po.setSend_time(send_time);
		po.setSend_user_id(new Long(send_user_id));
		po.setTopic_id(weibo_topic_id_str);
		po.setAble("1");
		//获取新增的微博的ID
		Long weibo_id=null;
		try
		{
			weibo_id=bd.savePO(po,"");	
			ctx.put("current_latest_id", String.valueOf(weibo_id.longValue()));
				
			//更新用户表的微博数和最新微博id
			String sql="update weibo_user set weibo_count=weibo_count+1 ,latest_weibo_id="+weibo_id+" where emp_id="+send_user_id;
			// The sender's weibo_count rises by one and latest_weibo_id becomes the new id. Any
			// failure in this try, including the save itself, is swallowed, which leaves weibo_id
			// null.
			bd.excuteUpdateBySQL(sql);
		
			//判断是否为转发
			if(forward)
			{
				// Both the direct post and the original get forward_count plus one and "newId,"
				// appended to forward_weibo_ids, the comma-terminated format that weibo_detail and
				// weibo_forward_list_ajax trim and split. When direct and source are the same
				// post, the OR matches one row, so it is counted once.
				String databaseType = SystemCommon.getDatabaseType();	//获取数据库类型
				//2.微博表里add 如果是mysql语句执行，和其他数据库不相同
				if (databaseType.indexOf("mysql")>=0)//mysql
				{

					sql="update weibo set forward_count=forward_count+1,forward_weibo_ids=concat(forward_weibo_ids,'"+String.valueOf(weibo_id.longValue())+"',',') "+
							" where id="+forward_direct_weibo_id+" or id="+forward_source_weibo_id;			
				}else
				{	
					// MySQL uses concat; other databases nest FN_LINKCHAR twice in its place, once
					// with the id and once with the comma.
					sql="update weibo set forward_count=forward_count+1,forward_weibo_ids=EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(forward_weibo_ids,'"+String.valueOf(weibo_id.longValue())+"'),',') "+
						" where id="+forward_direct_weibo_id+" or id="+forward_source_weibo_id;
				}
				bd.excuteUpdateBySQL(sql);
			}
		}catch (Exception e)
		{
			
		}
		
		
		// For a forward, the direct author gets a receive row. The original author gets a second
		// one only when the original is a different post. Each row carries the ids of whichever
		// comments were requested.
		if(forward)
		{//转发微博
			
			//通知直接转发微博的作者
			WeiboReceiveUserPO wrup1=new WeiboReceiveUserPO();
			wrup1.setWeibo_id(weibo_id);
			if(comment_to_init_author)
			{
				wrup1.setSource_author_comment_id(source_author_comment_id);
			}
			if(comment_to_this_author)
			{
				wrup1.setAuthor_comment_id(author_comment_id);
			}
			wrup1.setReceive_user_id(forward_weibo_direct_send_user_id);
			
			try
			{
				bd.savePO(wrup1,"");
			}catch (Exception exe1) { }

			if(forward_direct_weibo_id.longValue()!=forward_source_weibo_id.longValue())
			{
				//通知原创微博的作者
				WeiboReceiveUserPO wrup2=new WeiboReceiveUserPO();
				wrup2.setWeibo_id(weibo_id);
				if(comment_to_init_author)
				{
					wrup2.setSource_author_comment_id(source_author_comment_id);
				}
				if(comment_to_this_author)
				{
					wrup2.setAuthor_comment_id(author_comment_id);
				}
				wrup2.setReceive_user_id(forward_weibo_source_send_user_id);

				try
				{
					bd.savePO(wrup2,"");
				}catch (Exception exe2) { }
				
			}
		}

		// The forwarded authors' ids are rendered as strings so that mentioned users who already
		// received a row above are skipped. For a plain post both strings are "", and only
		// unresolved mentions are skipped.
		String str1=(forward_weibo_direct_send_user_id==null)?"":String.valueOf(forward_weibo_direct_send_user_id.longValue());
		String str2=(forward_weibo_source_send_user_id==null)?"":String.valueOf(forward_weibo_source_send_user_id.longValue());
		for(int i=0;i<receive_user_id_list.size();i++)
		{
			String receive_user_id=receive_user_id_list.get(i).toString();
			if(!receive_user_id.equals("")&&!receive_user_id.equals(str1)&&!receive_user_id.equals(str2))
			{	
				WeiboReceiveUserPO wrup=new WeiboReceiveUserPO();
				wrup.setWeibo_id(weibo_id);
				if(forward)
				{
					if(comment_to_init_author)
					{
						wrup.setSource_author_comment_id(source_author_comment_id);
					}
					if(comment_to_this_author)
					{
						wrup.setAuthor_comment_id(author_comment_id);
					}
				}		
				
				wrup.setReceive_user_id(new Long(receive_user_id));		
				try
				{
					bd.savePO(wrup,"");
				}catch (Exception exe2) {}
			}
		}
	
		// The saved object gets the new id so getSourceWeiboMap can resolve its original. The post
		// is then reloaded with its author name and photo to form a row shaped like the rows list
		// returns.
		po.setId(weibo_id);
		
		List list=new ArrayList();
		List list__=new ArrayList();
		list__.add(po);
		list.add(list__);	
	
		Map	weibo_map=getSourceWeiboMap(list, 0);
		
		String hql="select wp,evo.empName,evo.empLivingPhoto from  com.cytenia.org.vo.usermanager.EmployeeVO evo , com.cytenia.ezoffice.microblog.po.WeiboPO wp where wp.send_user_id=evo.empId "+
					" and wp.id="+weibo_id.longValue();
		try
		{
			List weibo_list=bd.getListByHQL(hql);
			CommonUtil cu=new CommonUtil();
			weibo_list=cu.arrayInListToList(weibo_list);
			//处理得到用户姓名、用户头像，转发微博查询到对应的原始微博
			List list_=(List) weibo_list.get(0);
			WeiboPO wp=(WeiboPO) list_.get(0);
			//处理得到用户姓名、用户头像
			wp.setUserName(list_.get(1).toString());
			String empLivingPhoto=null;
			if(list_.get(2)!=null&&!list_.get(2).toString().equals(""))
			{
				empLivingPhoto=list_.get(2).toString();
				empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
			}
			wp.setEmpLivingPhoto(empLivingPhoto);
			list_.set(0,wp);
			
			//对转发微博记录，添加一个对应的微博记录
			if(wp.getForward_source_weibo_id()!=null&&wp.getForward_source_weibo_id()>-1)
			{
				WeiboPO weiboPO=(WeiboPO) weibo_map.get(String.valueOf(wp.getForward_source_weibo_id()));
				list_.add(weiboPO);	
			}else
			{	
				list_.add(null);
			}
			weibo_list.set(0, list_);
			ctx.put("weibo_list",weibo_list);
		}catch (Exception e) {}
		return ctx;
	}
	
	/**
	 * Loads the first page of 15 forwards.
	 */
	public Map weibo_forward_list_ajax(String forward_direct_weibo_id)
	{
		return weibo_forward_list_ajax(forward_direct_weibo_id,"15","0");
	}
	
	/**
	 * Pages the forwards of one post for ajax loading. Page size and offset arrive as text; null,
	 * "" and the literal "null" all fall back to 15 and 0. Unlike weibo_detail, forwards are
	 * ordered by send_time and no page count is set. Any failure, including a missing post,
	 * returns an empty or partly filled map.
	 */
	public Map weibo_forward_list_ajax(String forward_direct_weibo_id,String s_pageSize,String s_ffset)
	{
		ListUtil  listUtil=new ListUtil();
		
		Map ctx=new HashMap();
		CommonBD bd=new CommonBD();
	
		WeiboPO weibopo=null;	
		try
		{
			//转发微博的内容信息
			weibopo=(WeiboPO) bd.loadPO(forward_direct_weibo_id,"com.cytenia.ezoffice.microblog.po.WeiboPO");	
			
			String ids="-1";//占位id，保证in条件不为空
			//获取该转发微博的转发列表
			String forward_weibo_ids="";
			// Same handling of the comma-terminated list as weibo_detail: "12,15," becomes
			// "-1,12,15".
			if(weibopo.getForward_weibo_ids()!=null&&weibopo.getForward_weibo_ids().length()>0)
			{
				forward_weibo_ids=","+weibopo.getForward_weibo_ids().substring(0,weibopo.getForward_weibo_ids().length()-1);
			}
			ids+=forward_weibo_ids;//加上转发关系列表
			
			List weibo_list=null;
			
			//分页变量
			int offset_=0;//偏移位置
			if(s_ffset!=null&&!s_ffset.equals("")&&!s_ffset.equals("null"))
			{
				offset_=Integer.parseInt(s_ffset);
			}
			
			int pageSize=15;
			if(s_pageSize!=null&&!s_pageSize.equals("")&&!s_pageSize.equals("null"))
			{
				pageSize=Integer.parseInt(s_pageSize);
			}
			
			int currentPage=offset_/pageSize+1;
			
			String viewSQL="wp,evo.empName,evo.empLivingPhoto";
			String fromSQL="com.cytenia.org.vo.usermanager.EmployeeVO evo , com.cytenia.ezoffice.microblog.po.WeiboPO wp ";
			String whereSQL="where  wp.able='1'  and wp.send_user_id=evo.empId  and wp.id in ("+ids+")";
			whereSQL+=" order by  wp.send_time  desc ";
					
			Page page = new Page(viewSQL,fromSQL,whereSQL);
			
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			weibo_list=page.getResultList();	
			
			//还没有查看到数据，说明已经达到最后一页，不可能出现空白页，则重新设置offset再查一次。
			if(weibo_list.size()==0&&offset_>=pageSize)
			{
				offset_=offset_-pageSize;
				currentPage=offset_/pageSize+1;
				page.setPageSize(pageSize);
				page.setcurrentPage(currentPage);
				weibo_list=page.getResultList();
			}
			
			listUtil.setRecordCount(page.getRecordCount());
			
			CommonUtil cu=new CommonUtil();
			weibo_list=cu.arrayInListToList(weibo_list);
			//处理得到用户姓名、用户头像
			for(int i=0;i<weibo_list.size();i++)
			{	
				List list_=(List) weibo_list.get(i);	
				WeiboPO wp=(WeiboPO) list_.get(0);
			
				wp.setUserName(list_.get(1).toString());
				String empLivingPhoto=null;
				if(list_.get(2)!=null&&!list_.get(2).toString().equals(""))
				{
					empLivingPhoto=list_.get(2).toString();
					empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
				}
				wp.setEmpLivingPhoto(empLivingPhoto);
				list_.set(0,wp);
				weibo_list.set(i, list_);
			}
			
			ctx.put("weibo_forward_list_ajax",weibo_list);	
			
			ctx.put("weibopo", weibopo);
			//listInfo
			ctx.put("listInfo",listUtil);				
		}catch (Exception e1){}
		return ctx;
	}
	
	/**
	 * 检查是否有最新的信息.
	 * @param current_latest_id 当前最新的微博id
	 * @param type 获取类型 0为关注，1为所有
	 */
	public Map getLatestWeiboCount(String weibo_user_id,String current_latest_id,String type)
	{
		// Reports, under latestWeiboInfo, how many posts are newer than current_latest_id, as
		// "count,maxId". For example, with marker 100 and posts 101 to 103 in scope, it returns
		// "3,103". An empty marker skips the queries and returns ",", and a failure returns
		// whatever was set so far.
		Map ctx=new HashMap();
		 type=type!=null?type:"1";
		String count="";
		if(!current_latest_id.equals(""))
		{
			// Newness is judged by id alone: ids greater than the marker count, limited to live
			// posts. For type 0 the count is limited to followed senders; any other type counts
			// all users.
			String sql="select count(id) from weibo  where  able='1'  and id>"+toId(current_latest_id);
					
			if(type.equals("0"))
			{
				sql+=" and send_user_id in (select attentioned_user_id from weibo_attention where  attention_user_id="+
				toId(weibo_user_id) +" ) ";		
			}
			
			CommonBD bd=new CommonBD();
			try
			{	
				count= bd.getSingleValue(sql);	
				if(count.equals("")){count="0";}
				// The new marker is the highest id in the whole table, without the able or follow
				// filters used for the count.
				sql="select max(id) from weibo ";
				current_latest_id=bd.getSingleValue(sql);
			}catch (Exception e) {}
		}
		ctx.put("latestWeiboInfo",count+","+current_latest_id);
		return ctx;
	}
	
	/**
	 * 获取最新的信息.
	 * @param current_latest_id 当前最新的微博id
	 * @param type 获取类型 0为关注，1为所有
	 */
	public Map getLatestWeibo(String weibo_user_id,String current_latest_id,String type)
	{
		// Returns the live posts newer than current_latest_id as feed rows, newest send_time
		// first, with the updated marker in parameter. An empty marker or a failed query returns
		// an empty list with the marker unchanged.
		Parameter p=new Parameter();
		Map ctx=new HashMap();
		type=type!=null?type:"1";
		List list=new ArrayList();
		if(!current_latest_id.equals(""))
		{
			String hql="select wp,evo.empName,evo.empLivingPhoto from com.cytenia.org.vo.usermanager.EmployeeVO evo , com.cytenia.ezoffice.microblog.po.WeiboPO wp where  wp.able='1'  and wp.send_user_id=evo.empId and wp.id > "+toId(current_latest_id);
			if(type.equals("0"))
			{
				hql+=" and wp.send_user_id in (select wap.attentioned_user_id from com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap where  wap.attention_user_id="+
				toId(weibo_user_id) +" )";
			}
			hql+="  order by  wp.send_time desc ";
			
			CommonBD bd=new CommonBD();
			try
			{		
				list= bd.getListByHQL(hql);			
			}catch (Exception e) {}
		}
		CommonUtil cu=new CommonUtil();
		list=cu.arrayInListToList(list);
		
		Map weibo_map=getSourceWeiboMap(list, 0);
		//处理得到用户姓名、用户头像，转发微博查询到对应的原始微博
		for(int i=0;i<list.size();i++)
		{
			List list_=(List) list.get(i);	
			WeiboPO wp=(WeiboPO) list_.get(0);
		
			//处理得到用户姓名、用户头像
			wp.setUserName(list_.get(1).toString());
			String empLivingPhoto=null;
			if(list_.get(2)!=null&&!list_.get(2).toString().equals(""))
			{
				empLivingPhoto=list_.get(2).toString();
				empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
			}
			wp.setEmpLivingPhoto(empLivingPhoto);
			list_.set(0,wp);
			
			//对转发微博记录，添加一个对应的微博记录
			if(wp.getForward_source_weibo_id()!=null&&wp.getForward_source_weibo_id()>-1)
			{
				WeiboPO swp=(WeiboPO) weibo_map.get(String.valueOf(wp.getForward_source_weibo_id()));
				list_.add(swp);	
			}else
			{	
				list_.add(null);
			}
			list.set(i, list_);
			// The marker moves to the first row's id; with no rows it stays as passed in.
			if(i==0)
			{
				current_latest_id=String.valueOf(wp.getId());
			}
		}			
		p.setCurrent_latest_id(current_latest_id);
		ctx.put("parameter",p);
		ctx.put("weibo_list",list);
		return ctx;
	}
	
	//删除微博
	public int deleteWeibo(String weibo_id,String userId)
	{
		// Soft-deletes a post by setting able to '0'; the feeds filter on able='1', so the row
		// stays in the table but drops out of them. The sender must match userId, otherwise
		// nothing changes and 0 is returned. Both ids pass through toId before the try, so a
		// non-numeric id throws, while an empty weibo_id returns 0.
		int r=0;
		if(!weibo_id.equals(""))
		{
			String sql="update  weibo set able='0' where id="+toId(weibo_id)+" and send_user_id="+toId(userId);//删除
			CommonBD bd=new CommonBD();
			try
			{
				r=bd.excuteUpdateBySQL(sql);
				
				sql="update  weibo_user set weibo_count=weibo_count-1 where emp_id="+toId(userId);//减少用户微博总条数
				// weibo_count drops only when a row was actually updated, so an unknown id or
				// another user's post leaves it unchanged.
				if(r>0){bd.excuteUpdateBySQL(sql);}
			}catch (Exception e) {}
		}
		return r;
	}
	
	
	
	//判断是否为当前用户的链接
	public void IsCurrent_user(Map ctx,String weibo_user_id,String oa_user_id)
	{
		// Writes oa_user_id, the effective weibo_user_id and is_current_user into ctx. An empty
		// weibo_user_id means the viewer's own page, and is_current_user is "yes" only when the
		// two ids are equal strings.
		ctx.put("oa_user_id", oa_user_id);
		if(weibo_user_id.equals(""))
		{
			weibo_user_id=oa_user_id;
		}
		ctx.put("weibo_user_id", weibo_user_id);
		if(oa_user_id.equals(weibo_user_id))
		{
			ctx.put("is_current_user","yes");
		}else
		{
			ctx.put("is_current_user","no");
		}
	}
	
	/**
	 * 搜索用户.
	 * @param inMap
	 * @return
	 */
	public Map searchuser(Map inMap){

		// String concatenation turns a missing key into the text "null", which is why the name
		// check below compares with "null". A missing pageSize or pagerOffset makes parseInt
		// throw.
		String userId = inMap.get("userId")+"";//操作是由本人操作的
		String searchUserName = inMap.get("searchUserName")+"";
		String in_pagerOffset = inMap.get("pagerOffset")+"";
		String in_pageSize = inMap.get("pageSize")+"";
		
		
		int pageSize = Integer.parseInt(in_pageSize);
		int offset = Integer.parseInt(in_pagerOffset);
		// Same offset-to-page mapping as elsewhere: offset 30 at 10 per page gives page 4.
		int currentPage=offset/pageSize+1;//得到页码，比如offset等于15 ，pageSize为15，则得到2页
		      
	    String viewSql = "  e.emp_id,e.empname,e.useraccounts,e.emplivingphoto,o.orgnamestring,  wu.attention_count,wu.fans_count,wu.weibo_count,wu.latest_weibo_id,wu.signature ";
		// The left join keeps employees who have no weibo_user row; their counts and signature
		// come back null. Only active, non-deleted employees are listed, one row per organization
		// membership.
		String fromSql = " org_organization_user eu,org_organization o, org_employee e left join weibo_user wu on  e.emp_id=wu.emp_id ";
		String whereSQL = " where e.emp_id=eu.emp_id  and  eu.org_id=o.org_id  and e.userisdeleted=0 and e.userisactive=1 ";
		String order = " order by  \to.orgIdString,e.empDutyLevel,e.userOrderCode,e.empname,e.emp_id  ";
		Map varMap = new HashMap();
		// The name is bound as a named parameter and wrapped in % for a contains match.
		if(searchUserName!=null&&!searchUserName.equals("null"))
		{
			//修改sql,增加条件
			whereSQL=whereSQL+" and  e.empname like :searchUserName ";
			//添加参数
			varMap.put("searchUserName", "%"+searchUserName+"%");
		}	
		
		com.cytenia.component.page.Page page=PageFactory.getJdbcPage(viewSql,fromSql, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list=page.getResultList();
		
		//再查找属于用户关注的人员，以便于显示界面上的“已关注”提示
		//查询用户关注的列表
		String hql=" select wap.attentioned_user_id from com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap  where wap.attention_user_id=:userId ";
		Dbutil dbuitl =new Dbutil();
		Map vamp=new HashMap();
		// A non-numeric or missing userId throws here, outside the try.
		vamp.put("userId", new Long(userId));
		StringBuffer allAttUserIdsBuffer=new StringBuffer();
		try {
			List aList=dbuitl.getDataListByHQL(hql, vamp);
				if(aList!=null&&aList.size()>0)
				{
					int size=aList.size();
					for(int i=0;i<size;i++)
					{
						// Each id is wrapped as $id$, giving for example "$12$$15$", so a lookup
						// for "$1$" cannot match inside "$12$".
						allAttUserIdsBuffer.append("$").append(aList.get(i).toString()).append("$");
					}
					aList.clear();
					aList=null;
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
				
		// 把用户已经关注的id，放到相应的rtMap中，传递到模板，以便判断是否是已经关注了该用户
		Map resutMap=new HashMap();
		resutMap.put("list", list);
		resutMap.put("allAttUserIds", allAttUserIdsBuffer.toString());
		resutMap.put("pageCount", page.getPageCount());
		resutMap.put("recordCount", page.getRecordCount());
		return resutMap;
	}
	
	/**
	 * 处理文本中的表情.
	 * @param content
	 * @return dealed content
	 */
	@SuppressWarnings("unchecked")
	public static String dealEmoticons(String content)
	{	
		// Replaces known bracketed emoticon codes with img tags pointing at numbered gif files;
		// unknown codes and unmatched brackets are left as typed. The map is rebuilt on every
		// call.
		Map map=new HashMap();
		map.put("[呵呵]", "1.gif");
		map.put("[嘻嘻]", "2.gif");
		map.put("[哈哈]", "3.gif");
		map.put("[可爱]", "4.gif");
		map.put("[可怜]", "5.gif");
		map.put("[挖鼻孔]", "6.gif");
		map.put("[吃惊]", "7.gif");
		map.put("[害羞]", "8.gif");
		map.put("[挤眼]", "9.gif");
		map.put("[闭嘴]", "10.gif");
		map.put("[鄙视]", "11.gif");
		map.put("[爱你]", "12.gif");
		map.put("[流泪]", "13.gif");
		map.put("[偷笑]", "14.gif");
		map.put("[亲亲]", "15.gif");
		map.put("[生病]", "16.gif");
		map.put("[开心]", "17.gif");
		map.put("[懒得理你]", "18.gif");
		map.put("[左哼哼]", "19.gif");
		map.put("[右哼哼]", "20.gif");
		map.put("[嘘]", "21.gif");
		map.put("[衰]", "22.gif");
		map.put("[委屈]", "23.gif");
		map.put("[吐]", "24.gif");
		map.put("[打哈欠]", "25.gif");
		map.put("[抱抱]", "26.gif");
		map.put("[怒]", "27.gif");
		map.put("[疑问]", "28.gif");
		map.put("[馋嘴]", "29.gif");
		map.put("[拜拜]", "30.gif");
		map.put("[思考]", "31.gif");
		map.put("[汗]", "32.gif");
		map.put("[困]", "33.gif");
		map.put("[睡觉]", "34.gif");
		map.put("[钱]", "35.gif");
		map.put("[失望]", "36.gif");
		map.put("[酷]", "37.gif");
		map.put("[花心]", "38.gif");
		map.put("[哼]", "39.gif");
		map.put("[鼓掌]", "40.gif");
		map.put("[晕]", "41.gif");
		map.put("[悲伤]", "42.gif");
		map.put("[抓狂]", "43.gif");
		map.put("[黑线]", "44.gif");
		map.put("[阴脸]", "45.gif");
		map.put("[怒骂]", "46.gif");
        map.put("[心]", "47.gif");
        map.put("[伤心]", "48.gif");
        map.put("[猪头]", "49.gif");
        map.put("[好的]", "50.gif");
        map.put("[耶]", "51.gif");
        map.put("[很棒]", "52.gif");
        map.put("[不要]", "53.gif");
        map.put("[赞]", "54.gif");
        map.put("[来]", "55.gif");
        map.put("[弱]", "56.gif");
        map.put("[蜡烛]", "57.gif");
        map.put("[钟]", "58.gif");
        map.put("[蛋糕]", "59.gif");
        map.put("[话筒]", "60.gif");
        
        // Matches any bracketed text without nested brackets, so "[[呵呵]" matches only "[呵呵]".
        Pattern TAG_PATTERN = Pattern.compile("\\[([^\\[\\]]+)\\]");
        Matcher m = TAG_PATTERN.matcher(content);	
        String values=null;
        String t="";
		while (m.find()) {	
			// For an unknown code the map returns null, which the concatenation turns into the
			// string "null"; the check below therefore compares with "null" rather than testing
			// for null.
			values=map.get("["+m.group(1)+"]")+"";
			t="<img  align='absmiddle' src='/defaultroot/modules/comm/microblog/images/emotions/"+values+"' />";
			if(values!=null&&!values.equals("")&&!values.equals("null"))
			{	
				// replace changes every occurrence of the same code at once, so later copies of a
				// repeated code are already replaced when the matcher reaches them. The matcher
				// keeps scanning the original text either way.
				content=content.replace(m.group(), t);
			}
		}
		return content;
	}
	/**
	 * Prints the result for "[衰][": the known code becomes an image tag, and the lone "[" at the
	 * end stays as typed.
	 */
	public static void main(String []arg)
	{
		String ss="[衰][";
		ss=dealEmoticons(ss);
		System.out.println("ss:"+ss);
	}
	
}
