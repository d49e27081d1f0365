/*
 * Builds one page of the users a profile owner follows, or of the owner's followers, and flags for
 * each listed person whether the viewing OA user follows them. It also adds and removes follow
 * rows while adjusting the weibo_user counters, and searches followed users by name. list fills
 * the shared values through InitService for the profile user and gathers the viewer's followed ids
 * into a comma string. It then pages WeiboUserPO joined with employees and attention rows, fetches
 * all listed users' latest posts in one IN query, and appends that post and a relation flag to
 * each row.
 */
package com.cytenia.service.api.microblog;

import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.microblog.po.WeiboPO;
import com.cytenia.ezoffice.microblog.po.WeiboUserPO;
import com.cytenia.ezoffice.microblog.po.Weibo_attentionPO;
import com.cytenia.ezoffice.microblog.util.CommonUtil;
import com.cytenia.ezoffice.microblog.util.CutPhotoSize;
import com.cytenia.ezoffice.microblog.util.ListUtil;
import com.cytenia.ezoffice.microblog.util.Parameter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyConcernOrFansService {

	public MyConcernOrFansService(){
		
	}
	/**
	 * 用户的关注用户和粉丝列表
	 * @param map：
	 *     【所有】oa_user_id ：用户oa账号id(必须)----------------参数
	 *     【所有】weibo_user_id：微博账号id   (非必传参数，不传时使用oa_user_id)------------------参数
	 *     【关注、粉丝列表参数】
	 *        【所有】type：concern关注    fans粉丝   -------------参数	 
	 *        【所有】keyword：默认 搜索微博、找人---------------参数
	*         【所有】 keyword_refer：默认 输入名字查找---------------参数
	* 			【所有】order: 排序  0：关注时间   1：最近更新   2：姓名   4：粉丝数-------------参数 默认为0
     *         【所有】注意：p   parameter下边的参数只要原样返回就ok------------------参数 	
     *            【关注、粉丝列表参数】offset：起始条数，默认0，每页15条；超出范围时退回上一页--------参数
	  
	 *      注意：-----用户主页的这个列表和用户中心的这个列表  可以复用
	 * @return map：
	 *    	【所有】listInfo---------------参数
			【所有】parameter---------------参数
			【关注、粉丝列表参数】ConcernOrFans_List:{[WeiboUserPO,empName,empLivingPhoto,empDescribe,WeiboPO,relation(yes：已关注  no：未关注  self：本人)]......}
	 */
	public Map list(Map map){
		ListUtil lu=new ListUtil();
		Parameter p=new Parameter();
		Map ctx=new HashMap();
		String weibo_user_id="";
		
		//该方法是用户主页和用户中心统一使用的方法
		String oa_user_id=map.get("oa_user_id").toString();
		// The profile user defaults to the viewer when weibo_user_id is absent or empty, so the
		// same method serves both pages.
		if(map.get("weibo_user_id")!=null&&!map.get("weibo_user_id").equals("")) 
			weibo_user_id=map.get("weibo_user_id").toString();//这个方法是用户主页 用户中心都关注的，用户中心不用传递
		else
			weibo_user_id=oa_user_id;
		InitService initService=new InitService();
		initService.service(ctx, weibo_user_id);//公用变量的获取
		CommonBD bd=new CommonBD();
		// Built from the viewer (oa_user_id), not the profile user, with a trailing comma after
		// each id, e.g. "1,2,4,5,".
		String concern_user_ids="";// 1,2,4,5,
	    List concern_user_list=null;
		try {
			String hql="select wap.attentioned_user_id from com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap where wap.attention_user_id="+Long.parseLong(oa_user_id);
			concern_user_list = bd.getListByHQL(hql);
		} catch (Exception e) {
		} 
		if(concern_user_list==null)
			concern_user_list=new ArrayList();
	    for(int i=0;i<concern_user_list.size();i++){
	    	concern_user_ids+=concern_user_list.get(i).toString()+",";
	    }
		 CommonUtil cu=new CommonUtil();

		String type=map.get("type")!=null?map.get("type").toString():"concern";
		String offset=map.get("offset")!=null?map.get("offset").toString():"0";
		// A non-numeric order throws NumberFormatException.
		int order=map.get("order")!=null?Integer.parseInt(map.get("order").toString()):0;
		String keyword=map.get("keyword")!=null?map.get("keyword").toString():"搜索微博、找人";
		String keyword_refer=map.get("keyword_refer")!=null?map.get("keyword_refer").toString():"输入名字查找";
		List list=null;
		int offset_=Integer.parseInt(offset);
		int pageSize=15;
		int currentPage=offset_/pageSize+1; 
		String viewSQL="wup,evo.empName,evo.empLivingPhoto,evo.empDescribe";
		String fromSQL=" com.cytenia.ezoffice.microblog.po.WeiboUserPO wup , com.cytenia.org.vo.usermanager.EmployeeVO evo,com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap  ";
		// "concern" lists the people the profile user follows. "fans" below swaps the attention
		// columns, and any other type value also gets the concern query.
		String whereSQL="where  wup.emp_id=evo.empId and  wup.emp_id= wap.attentioned_user_id and  wap.attention_user_id="+Long.parseLong(weibo_user_id);
		if(type.equals("fans")){
			whereSQL=" where   wup.emp_id=evo.empId and  wup.emp_id=wap.attention_user_id and wap.attentioned_user_id="+Long.parseLong(weibo_user_id);
		}
		if(!keyword_refer.equals("输入名字查找")){
			whereSQL +=" and evo.empName like '%"+keyword_refer.replace("'", "''")+"%' ";
		}
		// Only 0, 1, 2 and 4 add an ORDER BY; any other value leaves the order to the database.
		if(order==0) 
			whereSQL+=" order by wap.attention_time desc ";
		else if(order==1)//最近更新
			whereSQL+=" order by wup.latest_weibo_id desc  ";
		else if(order==2)//姓名
			whereSQL+=" order by evo.empName  ";
		else if(order==4)//粉丝
			whereSQL+=" order by wup.fans_count desc   ";
		Page page=new Page(viewSQL, fromSQL, whereSQL);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		list=page.getResultList();
		// Steps back exactly one page when an offset past the end returns nothing, e.g. offset 45
		// becomes 30, page 3.
		if(list.size()==0&&offset_>=pageSize){//没数据
			offset_=offset_-pageSize;
			currentPage=offset_/pageSize+1; 
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			list=page.getResultList();
		}
		list=cu.arrayInListToList(list);
		int recordCount=page.getRecordCount();
		// The "-1" seed keeps the IN list non-empty when no row has a latest post, e.g. "-1,8,12".
		String weibo_ids="-1";
		for(int i=0;i<list.size();i++){
			List list_=(List)list.get(i);
			WeiboUserPO wup = (WeiboUserPO)list_.get(0);
			if(wup.getLatest_weibo_id()!=null&&wup.getLatest_weibo_id()>(long)-1){
				weibo_ids+=","+wup.getLatest_weibo_id();
			}
		}
		Map weibo_map=new HashMap();
		String hql_="select wp from com.cytenia.ezoffice.microblog.po.WeiboPO wp where wp.id in ("+weibo_ids+")";
		try {
			List weibo_list = bd.getListByHQL(hql_);
			for(int k=0;k<weibo_list.size();k++){
				WeiboPO po=(WeiboPO)weibo_list.get(k);
				weibo_map.put(String.valueOf(po.getId()), po);
			}
		} catch (Exception e) {
		}
		// Each row starts as [WeiboUserPO, empName, empLivingPhoto, empDescribe]. The latest post
		// or null is appended at index 4, then the relation flag at index 5.
		for(int i=0;i<list.size();i++){
			List list_=(List)list.get(i);
			WeiboUserPO wup = (WeiboUserPO)list_.get(0);
			if(wup.getLatest_weibo_id()!=null&&wup.getLatest_weibo_id()>(long)-1){
				WeiboPO po=(WeiboPO)weibo_map.get(String.valueOf(wup.getLatest_weibo_id())) ;
				list_.add(po);
			}else{//为null
				list_.add(null);
			}
			wup.setUserName(list_.get(1).toString());
			String empLivingPhoto=null;
        	if(list_.get(2)!=null&&!list_.get(2).toString().equals("")){
        		empLivingPhoto=list_.get(2).toString();
        		empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
        	}
        	wup.setEmpLivingPhoto(empLivingPhoto);
			list_.set(0, wup);
			// Comparing the employee id with oa_user_id as strings yields "self" for the viewer's
			// own entry.
			String id=String.valueOf(wup.getEmp_id());
			if(!id.equals(oa_user_id)){
				// Wrapping both sides in commas makes ",1,2,4,5," match ",4," but not ",14,".
				if((","+concern_user_ids).indexOf(","+id+",")>=0){
                   list_.add("yes");
				}else{
					list_.add("no");
				}
			}else{
				list_.add("self");
			}

			list.set(i, list_);
		}
	 
		lu.setRecordCount(page.getRecordCount());
		// Uses page.getOffset() rather than offset_.
		lu.setOffSet(page.getOffset()+list.size());
		ctx.put("ConcernOrFans_List", list);
		
		// The hard-coded 15 matches pageSize, e.g. 16 records give 1 page plus a remainder, so 2
		// pages.
		int pageCount=recordCount/15;
		if(recordCount%15>0) 
	    pageCount=pageCount+1;
		lu.setPageCount(pageCount);
		String start_page=map.get("start_page")!=null?map.get("start_page").toString():"1";//------------参数
		lu.setCurrentPage(Integer.parseInt(start_page));
		ctx.put("listInfo", lu);
		p.setKeyword(keyword);
		p.setKeyword_refer(keyword_refer);
		p.setType(type);
		p.setOrder(String.valueOf(order));
		ctx.put("parameter", p);
		return ctx;
	}
	
	/**
	 * 添加关注、取消关注
	 * @param userId :  微博用户id
	 * @param attentioned_user_id：关注或取消关注的用户id
	 * @param operation：add 添加     delete  删除
	 * @param ycfs：yes 时删除attentioned_user_id对userId的关注（移除粉丝）
	 * @return：1：成功   0：失败
	 */
	public int addOrDeleteAttention(String userId,String attentioned_user_id,String operation,String ycfs){
		CommonBD bd=new CommonBD();
		// Each successful add inserts a new row and raises the follower's attention_count and the
		// target's fans_count by one, whether or not the relation already exists.
		if(operation.equals("add")){
			Weibo_attentionPO po=new Weibo_attentionPO();
			po.setAttention_time(new Date());
			po.setAttention_user_id(new Long(userId));
			po.setAttentioned_user_id(new Long(attentioned_user_id));
			try {
				bd.savePO(po, "");
				String sql="update weibo_user set attention_count=attention_count+1 where emp_id="+Long.parseLong(userId);
				bd.excuteUpdateBySQL(sql);
				sql="update weibo_user set fans_count=fans_count+1 where emp_id="+Long.parseLong(attentioned_user_id);
				bd.excuteUpdateBySQL(sql);
			} catch (Exception e) {
				return 0;
			}
			return 1;
		}else if(operation.equals("delete")){
			
			// "yes" deletes the reverse relation. With userId 5 and attentioned 9, it removes the
			// row where 9 follows 5, lowers 9's attention_count and lowers 5's fans_count.
			if(ycfs!=null&&ycfs.equals("yes")){
				try {
					long uid=Long.parseLong(userId);
					long aid=Long.parseLong(attentioned_user_id);
					String sql="delete from weibo_attention where attentioned_user_id="+uid+" and attention_user_id="+aid;
					bd.excuteUpdateBySQL(sql);
					sql="update weibo_user set attention_count=attention_count-1 where emp_id="+aid;
					bd.excuteUpdateBySQL(sql);
					sql="update weibo_user set fans_count=fans_count-1 where emp_id="+uid;
					bd.excuteUpdateBySQL(sql);
					return 1;
				} catch (Exception e) {
					return 0;
				}
			}else{
				// Otherwise it removes the row where userId follows attentioned_user_id. Both
				// counters drop by one even when no row was deleted.
				try {
					long uid=Long.parseLong(userId);
					long aid=Long.parseLong(attentioned_user_id);
					String sql="delete from weibo_attention where attention_user_id="+uid+" and attentioned_user_id="+aid;
					bd.excuteUpdateBySQL(sql);
					sql="update weibo_user set attention_count=attention_count-1 where emp_id="+uid;
					bd.excuteUpdateBySQL(sql);
					sql="update weibo_user set fans_count=fans_count-1 where emp_id="+aid;
					bd.excuteUpdateBySQL(sql);
					return 1;
				} catch (Exception e) {
					return 0;
				}
			}
		}
		// Any operation other than "add" or "delete" returns 0.
		return 0;
	}
	
	/**
	 * 搜索我关注过的人中的姓名中有搜索内容的
	 * @param userId ：微博id
	 * @param name ：名字
	 * @return   List<[empId,empName,empLivingPhoto]...>
	 */
	public List searchMyConcernUser(String userId,String name){
		 CommonBD bd=new CommonBD();
		 CommonUtil cu=new CommonUtil();
		 //关注的人
		 List concern_user_list=new ArrayList();
		 List concern_user_list_arr = null;
		try {
			// No ordering or limit is applied. A null name is concatenated as the text "null", so
			// the pattern becomes '%null%'.
			String hql="select evo.empId,evo.empName,evo.empLivingPhoto from com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap,com.cytenia.org.vo.usermanager.EmployeeVO evo where wap.attentioned_user_id=evo.empId and  wap.attention_user_id="+Long.parseLong(userId)+"  and evo.empName like '%"+(name!=null?name.replace("'", "''"):name)+"%'";
			concern_user_list_arr = bd.getListByHQL(hql);
		} catch (Exception e) {
		}
		 concern_user_list=cu.arrayInListToList(concern_user_list_arr);
		 
		return concern_user_list;
	}
}
