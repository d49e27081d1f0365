/*
 * Adds or removes a row in weibo_favorite linking a user to a post, and builds one page of the
 * posts that user has favorited. The list method first fills the result map with the shared
 * user-center values from InitService.service. It then pages an HQL join of posts, favorites and
 * employees, stepping back one page when the offset is past the end. Each row gets the forwarded
 * source post looked up through IndexService.getSourceWeiboMap. The returned map also holds paging
 * data in a ListUtil and the echoed keywords in a Parameter.
 */
package com.cytenia.service.api.microblog;

import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.microblog.po.WeiboFavoritePO;
import com.cytenia.ezoffice.microblog.po.WeiboPO;
import com.cytenia.ezoffice.microblog.util.CommonUtil;
import com.cytenia.ezoffice.microblog.util.CutPhotoSize;
import com.cytenia.ezoffice.microblog.util.ListUtil;
import com.cytenia.ezoffice.microblog.util.Parameter;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteService {
	public FavoriteService(){
		
	}
	/**
	 * 添加、删除收藏
	 * @param userId ：微博账号id
	 * @param weibo_id ：微博id
	 * @param operation：add 添加     delete  删除
	 * @return：1：成功   0：失败（已收藏过时也返回0）
	 */
	public int addOrDeleteFavorite(String userId,String weibo_id,String operation){
		CommonBD bd=new CommonBD();
		// For "add", the lookup runs first and the insert happens only when it finds no row. A
		// non-numeric id is caught here and leaves id empty, but new Long on the next lines then
		// throws outside any try, so the exception reaches the caller.
		if(operation.equals("add")){
			 
			 String id="";
			try {
				String sql="select id from weibo_favorite where favorite_user_id="+Long.parseLong(userId)+" and weibo_id="+Long.parseLong(weibo_id);
				id = bd.getSingleValue(sql);
			} catch (Exception e) {
			} 
			if(id==null||id.equals("")){//没有收藏过，才添加
				WeiboFavoritePO po=new WeiboFavoritePO();
				po.setFavorite_time(new Date());
				po.setFavorite_user_id(new Long(userId));
				po.setWeibo_id(new Long(weibo_id));
				try {
					bd.savePO(po, "");
					return 1;
				} catch (Exception e) {
					return 0;
				}
			}
		}else if(operation.equals("delete")){
			try {
				// Returns 1 whenever the statement runs without an exception, whether or not a row
				// matched.
				String sql="delete from weibo_favorite where favorite_user_id="+Long.parseLong(userId)+" and weibo_id="+Long.parseLong(weibo_id);
				bd.excuteUpdateBySQL(sql);
				return 1;
			} catch (Exception e) {
				return 0;
			}
		}
		// Reached when the post was already favorited or the operation is neither "add" nor
		// "delete"; a null operation throws at the first equals call instead.
		return 0;
	}
	/**
	 * 我的收藏列表
	 * @param map：
	 *      【所有】userId :微博账号id(必须)   ----------------参数
	        【所有】keyword：默认 搜索微博、找人---------------参数
	       【所有】 keyword_refer：默认 查找作者或内容---------------参数
			【所有】注意：p   parameter下边的参数只要原样返回就ok------------------参数 	
	 * @return map：
	 *    	【所有】listInfo---------------参数
			【所有】parameter---------------参数
			【我的收藏列表参数】favorite_List：{[WeiboPO,empName,empLivingPhoto,WeiboFavoritePO,sourceWeiboPO]....}
	 */
	public Map list(Map map){
		Parameter p=new Parameter();
		ListUtil lu=new ListUtil();
		Map ctx=new HashMap();
		String userId=map.get("userId").toString();
		InitService initService=new InitService();
		initService.service(ctx, userId);//公用变量的获取
		CommonBD bd=new CommonBD();
		CommonUtil cu=new CommonUtil();
		String offset=map.get("offset")!=null?map.get("offset").toString():"0";
		String keyword=map.get("keyword")!=null?map.get("keyword").toString():"搜索微博、找人";
		String keyword_refer=map.get("keyword_refer")!=null?map.get("keyword_refer").toString():"查找作者或内容";
		String pageSize_=map.get("pageSize")!=null?map.get("pageSize").toString():"";
		List list=null;
		int offset_=Integer.parseInt(offset);
		int pageSize=15;
		if(!pageSize_.equals(""))
			pageSize=Integer.parseInt(pageSize_);
		// Offsets map to 1-based pages, e.g. offset 30 with pageSize 15 gives page 30/15+1 = 3.
		int currentPage=offset_/pageSize+1; 
		String viewSQL="wp,evo.empName,evo.empLivingPhoto,wfp";
		String fromSQL="com.cytenia.ezoffice.microblog.po.WeiboPO wp ,com.cytenia.ezoffice.microblog.po.WeiboFavoritePO wfp, com.cytenia.org.vo.usermanager.EmployeeVO evo ";
		String whereSQL="where  wp.able='1'  and  wp.id=wfp.weibo_id and wfp.favorite_user_id="+Long.parseLong(userId)+" and  wp.send_user_id=evo.empId   " ;
		// The filter applies only when keyword_refer differs from the placeholder default. Single
		// quotes are doubled so the text stays inside the quoted literal.
		if(!keyword_refer.equals("查找作者或内容")){
			String keyword_refer_sql=keyword_refer.replace("'", "''");//转义单引号
			whereSQL+=" and (evo.empName like '%"+keyword_refer_sql+"%'  or wp.content like '%"+keyword_refer_sql+"%' )  ";
		}
		whereSQL+="order by  wfp.favorite_time desc  ";
		Page page=new Page(viewSQL, fromSQL, whereSQL);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		list=page.getResultList();
		// Steps back exactly one page when an offset past the last record returns nothing, e.g.
		// offset 30 with 0 rows becomes offset 15, page 2.
		if(list.size()==0&&offset_>=pageSize){//没数据
			offset_=offset_-pageSize;
			currentPage=offset_/pageSize+1; 
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			list=page.getResultList();
		}
		list=cu.arrayInListToList(list);
		IndexService indexService=new IndexService();
		// The map is keyed by the source post id as a String, matching the lookup below.
		Map weibo_map=indexService.getSourceWeiboMap(list,0);//转发原始微博
		for(int i=0;i<list.size();i++){
			List list_=(List)list.get(i);
			WeiboPO wp=(WeiboPO)list_.get(0);
			// Rows follow viewSQL: [WeiboPO, empName, empLivingPhoto, WeiboFavoritePO]. A null
			// empName makes toString throw here.
			wp.setUserName(list_.get(1).toString());
			String empLivingPhoto=null;
        	if(list_.get(2)!=null&&!list_.get(2).toString().equals("")){
        		empLivingPhoto=list_.get(2).toString();
        		empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
        	}
        	wp.setEmpLivingPhoto(empLivingPhoto);
			list_.set(0, wp);
			// A source id of -1 or null marks an original post. Both branches append an element,
			// so every row ends with five entries and index 4 is either the source post or null.
			if(wp.getForward_source_weibo_id()!=null&&wp.getForward_source_weibo_id()>-1){
				WeiboPO weiboPO=(WeiboPO)weibo_map.get(String.valueOf(wp.getForward_source_weibo_id()));
				list_.add(weiboPO);
			}else{
				list_.add(null);
			}
			list.set(i, list_);
		}
		lu.setRecordCount(page.getRecordCount());//最大可能的返回数据的条数
		// Uses the possibly stepped-back offset_, e.g. 15 + 7 rows returned = 22.
		lu.setOffSet(offset_+list.size());
		ctx.put("favorite_List", list);
		 
		 
		// Page count is rounded up, e.g. 31 records / 15 = 2 with remainder 1, giving 3.
		int pageCount=page.getRecordCount()/pageSize;
		if(page.getRecordCount()%pageSize>0) 
			pageCount=pageCount+1;
		lu.setPageCount(pageCount);
		// The reported current page is taken from start_page, not from the computed currentPage.
		String start_page=map.get("start_page")!=null?map.get("start_page").toString():"1";//------------参数
		lu.setCurrentPage(Integer.parseInt(start_page));
		ctx.put("listInfo", lu);
		p.setKeyword(keyword);
		p.setKeyword_refer(keyword_refer);
		ctx.put("parameter", p);
		return ctx;
	}
}
