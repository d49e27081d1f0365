/*
 * Serves the microblog follow pages. A dispatcher picks one of three actions from the "method"
 * request parameter. The list action loads the ids the session user follows. It then pages through
 * either the users a given person follows or that person's followers, joined with employee
 * records. Each row gets the user's latest post and a follow marker, and the rows and paging
 * values go into the Velocity context. The follow action inserts or deletes an attention row and
 * adjusts both users' attention and fan counters. The search action lists followed users whose
 * names match a fragment. All three read the user id from the "userId" session attribute.
 */
package com.cytenia.ezoffice.microblog.service;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.page.Page;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.LocaleUtils;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.microblog.InterfaceService;
import com.cytenia.ezoffice.microblog.po.WeiboPO;
import com.cytenia.ezoffice.microblog.po.WeiboUserPO;
import com.cytenia.ezoffice.microblog.po.Weibo_attentionPO;
import com.cytenia.ezoffice.microblog.util.CommonUtil;
import com.cytenia.ezoffice.microblog.util.CutPhotoSize;
import com.cytenia.i18n.Resource;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.velocity.context.Context;

/**
 * 我关注的人服务类
 *
 */
public class MyConcernOrFansService implements InterfaceService {
	
	@Override
	public void service(HttpServletRequest request, HttpServletResponse response, Context ctx) {

		// A missing method parameter falls back to "list"; a value matching no branch leaves the
		// context untouched.
		String method = request.getParameter("method") !=null?request.getParameter("method"):"list";
		if(method.equals("list")){
			// For the list view, InitService.service runs first with the same request and context,
			// and list then adds its own entries.
			InitService initService = new InitService();
			initService.service(request, response, ctx);
			list(request,response,ctx);
		}else if(method.equals("addOrDeleteAttention")){//关注/取关
			addOrDeleteAttention(request,response,ctx);
		}else if(method.equals("searchMyConcernUser")){
			searchMyConcernUser(request,response,ctx);
		}
	}
	
	//查询我关注的人或关注我的人列表
	public void list(HttpServletRequest request, HttpServletResponse response, Context ctx){
		
		String weibo_user_id = request.getParameter("weibo_user_id");
		HttpSession session = request.getSession();
		String oa_user_id = session.getAttribute("userId").toString();
		// A missing, empty or non-digit weibo_user_id falls back to the session user, so only
		// digit-only ids reach the concatenated where clause.
		if(weibo_user_id==null||weibo_user_id.equals("")||!weibo_user_id.matches("\\d+")){
			weibo_user_id = oa_user_id;
		}
		CommonBD bd = new CommonBD();
		//当前用户关注的人的id
		String concern_user_ids = "";
		// These are the ids the session user follows, not the viewed user; they decide each row's
		// marker further down.
		String hql = "select wap.attentioned_user_id from com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap where wap.attention_user_id="+oa_user_id;
		List concern_user_list_arr = null;
		try {
			concern_user_list_arr = bd.getListByHQL(hql);
		}catch (Exception e) {
		}	
		// A failed query leaves the result null; the empty list that replaces it marks every
		// non-self row "wgz".
		if(concern_user_list_arr==null)
			concern_user_list_arr = new ArrayList();
		for(int i=0;i<concern_user_list_arr.size();i++){
			// Each id is followed by a comma, so 5 and 12 give "5,12,", the form the membership
			// test below depends on.
			concern_user_ids += (concern_user_list_arr.get(i).toString()+",");
		}
		String whir_locale = LocaleUtils.getLocale(request);
		CommonUtil cu = new CommonUtil();
		//我的关注或关注我的人列表
		String type = request.getParameter("type")!=null?request.getParameter("type"):"concern";
		String offset = request.getParameter("offset")!=null?request.getParameter("offset"):"0";
		//排序方式
		int order = request.getParameter("order")!=null?Integer.parseInt(request.getParameter("order")):0;
		String keyword = request.getParameter("keyword")!=null?request.getParameter("keyword"):Resource.getValue(whir_locale, "Weibo", "weibo.search_blog_user");
		String keyword_refer = request.getParameter("keyword_refer")!=null?request.getParameter("keyword_refer"):Resource.getValue(whir_locale, "Weibo", "weibo.name_search");
		
		List list = null;
		int offset_ =Integer.parseInt(offset);
		int pageSize = 15;
		// The offset becomes a 1-based page number by integer division: offset 30 gives page 3,
		// and offset 20 gives page 2.
		int currentPage = offset_/pageSize+1;
		
		String viewSQL = "wup,evo.empId,evo.empName,evo.empLivingPhoto,evo.empDescribe";
		String fromSQL = " com.cytenia.ezoffice.microblog.po.WeiboUserPO wup , com.cytenia.org.vo.usermanager.EmployeeVO evo,com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap  ";
		
		// The default type lists people the viewed user follows; "fans" swaps the two attention
		// columns to list that user's followers.
		String whereSQL = "where  wup.emp_id=evo.empId and  wup.emp_id= wap.attentioned_user_id and  wap.attention_user_id="+weibo_user_id;
		//查找关注我的人的列表
		if(type.equals("fans")){
			whereSQL = " where   wup.emp_id=evo.empId and  wup.emp_id=wap.attention_user_id and wap.attentioned_user_id="+weibo_user_id;
		} 
		//不为"姓名查找"，作为查找条件，否则为没输入姓名，不用过滤姓名
		if(!keyword_refer.equals(Resource.getValue(whir_locale, "Weibo", "weibo.name_search")))
			whereSQL += " and evo.empName like '%"+keyword_refer.replace("'", "''")+"%' ";
		//按关注时间降序、按用户更新微博时间降序、按用户姓名排序、按粉丝数降序
		if(order==0){
			whereSQL += " order by wap.attention_time desc "; 
		}else if(order==1){
			whereSQL += " order by wup.latest_weibo_id desc  ";  //按用户更新微博时间降序
		}else if(order==2){
			whereSQL += " order by evo.empName  "; 
		}else if(order==4){
			whereSQL += " order by wup.fans_count desc   "; 
		}
		Page page = new Page(viewSQL, fromSQL, whereSQL);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		list = page.getResultList();
		
		// An empty page past the first steps back one page: offset 30 with exactly 30 records
		// gives an empty page 3, so page 2 (offset 15) is loaded instead.
		if(list.size()==0&&offset_>=pageSize){
			offset_ -=pageSize;
			
			currentPage = offset_/pageSize+1;
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			list = page.getResultList();
		}
		
		// Each row is then read as a List whose items follow viewSQL: WeiboUserPO, empId, empName,
		// photo, description.
		list=cu.arrayInListToList(list);
		int recordCount = page.getRecordCount();
		//查出列表中用户的最新微博id
		String weibo_ids="-1";
		for(int i=0;i<list.size();i++){
			List list_ = (List)list.get(i); 
			WeiboUserPO wup = (WeiboUserPO)list_.get(0);
			if(wup.getLatest_weibo_id()!=null&&wup.getLatest_weibo_id()>-1)
				weibo_ids = weibo_ids+","+wup.getLatest_weibo_id();
		}
		//查出最新微博的内容
		Map weibo_map = new HashMap();
		hql = "select wp from com.cytenia.ezoffice.microblog.po.WeiboPO wp where wp.id in ("+weibo_ids+")";
		try {
			// All latest posts come from one query, keyed by id string; a failed query leaves the
			// map empty.
			List weibo_list = bd.getListByHQL(hql);
			for(int k=0;k<weibo_list.size();k++){
				WeiboPO po = (WeiboPO)weibo_list.get(k);
				weibo_map.put(String.valueOf(po.getId()), po);
			}
		}catch (Exception e) {
		}
		for(int i=0;i<list.size();i++){
			List list_ = (List)list.get(i); 
			WeiboUserPO wup = (WeiboUserPO)list_.get(0);
			// A user with a latest post id gets the post and its display time appended when the
			// post was found with a send time; otherwise two nulls are appended.
			if(wup.getLatest_weibo_id()!=null&&wup.getLatest_weibo_id()>-1){
				if(weibo_map.get(String.valueOf(wup.getLatest_weibo_id()))!=null){
					WeiboPO po = (WeiboPO)weibo_map.get(String.valueOf(wup.getLatest_weibo_id()));
					if(po!=null&&po.getSend_time()!=null){
						String time_str = cu.getTimeDisplay(po.getSend_time(),request);
						list_.add(po);
						list_.add(time_str);
					}
				}
			}else{
				list_.add(null);
				list_.add(null);
			}
			// Still five items means the post was missing or lacked a send time, so two nulls pad
			// the row to seven before the marker.
			if(list_.size()==5){
				list_.add(null);
				list_.add(null);
			}
			//判断列表中的用户是否是我关注的人
			String id = list_.get(1).toString();
			if(!id.equals(oa_user_id)){
				if((","+concern_user_ids).indexOf(","+id+",")>=0){
					list_.add("ygz");
				}else{
					list_.add("wgz");
				}
			}else{
				list_.add("current");
			}
			// A non-empty photo path at index 3 is swapped for its small-size variant.
			if (list_.get(3)!=null&&!list_.get(3).equals("")){
				String empLivingPhoto = list_.get(3).toString();
				empLivingPhoto = CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
				list_.set(3,empLivingPhoto);
			}
			list.set(i, list_);
		}
		ctx.put("recordCount", new Integer(recordCount));
		// The returned offset is page.getOffset() plus the rows shown, the position the next
		// request starts from.
		ctx.put("offset", new Integer(String.valueOf(page.getOffset()+list.size())));
		//ConcernOrFans_List 每项包括：WeiboUserPO、用户id、姓名、头像地址、签名、最新微博、发布时间、
		//关注情况（wgz未关注，ygz已关注，current自己）
		ctx.put("order", EncryptUtil.htmlcode(String.valueOf(order)));
		ctx.put("type", EncryptUtil.htmlcode(type));
		ctx.put("keyword", EncryptUtil.htmlcode(keyword));
		ctx.put("keyword_refer", EncryptUtil.htmlcode(keyword_refer));
		ctx.put("ConcernOrFans_List", list);
		// This rounds up with the literal 15, which must match pageSize: 31 records give 3 pages.
		int pageCount = recordCount/15;
		if(recordCount%15>0)
			pageCount+=1;
		ctx.put("pageCount", new Integer(pageCount));
		String start_page = request.getParameter("start_page")!=null?request.getParameter("start_page").toString():"1"; 
		ctx.put("start_page", EncryptUtil.htmlcode(start_page));
	}
	
	//关注或取关
	public void addOrDeleteAttention(HttpServletRequest request, HttpServletResponse response, Context ctx){
		HttpSession session = request.getSession();
		String userId = session.getAttribute("userId").toString();
		String attentioned_user_id = request.getParameter("attentioned_user_id");
		String operation = request.getParameter("operation"); // operation:add/delete  关注或取关
		
		CommonBD bd = new CommonBD();
		// The insert and both counter increments share one try block, so an exception skips the
		// writes after it.
		if(operation.equals("add")){//关注
			Weibo_attentionPO po = new Weibo_attentionPO();
			po.setAttention_time(new Date());
			po.setAttention_user_id(new Long(userId));
			po.setAttentioned_user_id(new Long(attentioned_user_id));
			try {
				bd.savePO(po, "");
				String sql = "update weibo_user set attention_count=attention_count+1 where emp_id="+userId;
				bd.excuteUpdateBySQL(sql);
				sql = "update weibo_user set fans_count=fans_count+1 where emp_id="+attentioned_user_id;
				bd.excuteUpdateBySQL(sql);
			}catch (Exception e) {
			}
		}else if(operation.equals("delete")&&attentioned_user_id!=null&&attentioned_user_id.matches("\\d+")){//取消关注
			// With ycfs=yes the row where the other user follows the session user is deleted. The
			// counters change the other way round: the other user's attention_count and the
			// session user's fans_count.
			if(request.getParameter("ycfs")!=null&&request.getParameter("ycfs").equals("yes")){//删除粉丝
				String sql = "delete from weibo_attention where attentioned_user_id="+userId+" and attention_user_id="+ attentioned_user_id;
				try {
					bd.excuteUpdateBySQL(sql);
					sql = "update weibo_user set attention_count=attention_count-1 where emp_id="+attentioned_user_id;
					bd.excuteUpdateBySQL(sql);
					sql = "update weibo_user set fans_count=fans_count-1 where emp_id="+userId;
					bd.excuteUpdateBySQL(sql);
				}catch (Exception e) {
					
				}
			}else{//取消关注
				// A plain unfollow deletes the session user's own attention row, then lowers their
				// attention_count and the target's fans_count.
				String sql = "delete from weibo_attention where attention_user_id="+userId+" and attentioned_user_id="+ attentioned_user_id;
				try {
					bd.excuteUpdateBySQL(sql);
					sql = "update weibo_user set attention_count=attention_count-1 where emp_id="+userId;
					bd.excuteUpdateBySQL(sql);
					sql = "update weibo_user set fans_count=fans_count-1 where emp_id="+attentioned_user_id;
					bd.excuteUpdateBySQL(sql);
				}catch (Exception e) {
					
				}
			}
		}
	}
	
	public void searchMyConcernUser(HttpServletRequest request, HttpServletResponse response, Context ctx){
		HttpSession session = request.getSession();
		String userId = session.getAttribute("userId").toString();
		String name = request.getParameter("name");
		//查出当前用户关注的人中姓名匹配的用户
		new CommonBD();
		CommonUtil cu = new CommonUtil();
		List concern_user_list = new ArrayList();
		// The user id and the name fragment are bound as named parameters; wrapping the name in %
		// gives a substring match.
		String hql = "select evo.empId,evo.empName,evo.empLivingPhoto from com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap,com.cytenia.org.vo.usermanager.EmployeeVO evo " +
				"where wap.attentioned_user_id=evo.empId and  wap.attention_user_id=:userId and evo.empName like :name ";
		List concern_user_list_arr = null;
		try {
			Dbutil db = new Dbutil();
			Map varMap = new HashMap(); 
			varMap.put("userId", userId);
			varMap.put("name", "%"+name+"%");
			concern_user_list_arr = db.getDataListByHQL(hql, varMap);
		}catch (Exception e) {
			
		}
		// Each row is turned into a list of empId, empName and photo under "concern_user_list".
		concern_user_list = cu.arrayInListToList(concern_user_list_arr);
		ctx.put("concern_user_list", concern_user_list);
	}
	
}
