/*
 * Loads or creates the weibo_user row for an employee id. It puts into ctx that record, filled
 * with the employee's name and a middle-size photo, plus up to six followed users and up to six
 * followers with shortened names and small photos. All steps share one try block, so any exception
 * ends the method silently and ctx keeps only the keys already put. FavoriteService.list and
 * MyConcernOrFansService.list call this first and then add their own keys to the same map.
 */
package com.cytenia.service.api.microblog;

import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.microblog.po.WeiboUserPO;
import com.cytenia.ezoffice.microblog.util.CommonUtil;
import com.cytenia.ezoffice.microblog.util.CutPhotoSize;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InitService {
	public InitService(){
		
	}
	/**
	 * 用户中心、用户主页公用变量的获取
	 * @param ctx  存放返回值
	 * @param weibo_user_id：微博账号id------------------参数
	 */
	public void service(Map ctx,String weibo_user_id){
		  CommonBD bd=new CommonBD();
		  CommonUtil cu=new CommonUtil();
		  try {
			  // The id is treated as an employee id and matched against weibo_user.emp_id and
			  // org_employee.emp_id.
			  long empId=Long.parseLong(weibo_user_id);
			  String sql_="select id from weibo_user where emp_id="+empId;
			  String id=bd.getSingleValue(sql_);
			  WeiboUserPO weiboUserPO=new WeiboUserPO();
			  // A first visit creates the row with zero counters and no latest post, so later
			  // counter updates in MyConcernOrFansService have a row to act on.
			  if(id==null||id.equals("")){//weibo_user表中 不存在此用户
				  weiboUserPO.setAttention_count(new Long("0"));
				  weiboUserPO.setFans_count(new Long("0"));
				  weiboUserPO.setLatest_weibo_id(null);
				  weiboUserPO.setEmp_id(new Long(weibo_user_id));
				  weiboUserPO.setSignature("");
				  weiboUserPO.setWeibo_count(new Long("0"));
				  bd.savePO(weiboUserPO, "");
			  }else{
				  weiboUserPO=(WeiboUserPO)bd.loadPO(id, "com.cytenia.ezoffice.microblog.po.WeiboUserPO");
			  }
			  sql_="select empname from org_employee where emp_id="+empId;
			  String userName=bd.getSingleValue(sql_);
			  weiboUserPO.setUserName(userName);
			  String sql="select t.emplivingphoto from org_employee t where t.emp_id="+empId;
			  String emplivingphoto=bd.getSingleValue(sql);
			  String photo=emplivingphoto;
	      	 
	      	  // An empty photo falls back to noliving.gif. A null photo throws here, which skips
	      	  // everything below, so ctx then lacks weiboUserPO and both lists.
	      	  if(emplivingphoto.equals("")){
	      		 photo="noliving.gif";
	      	}
	      	else{
	      		 photo=CutPhotoSize.getFilePathOrNameMiddle(photo);
	      	}
			  weiboUserPO.setEmpLivingPhoto(photo);
			  ctx.put("weiboUserPO", weiboUserPO);
		//关注的人
			 List concern_user_list=new ArrayList();
			 // Followed users are the rows where this employee is attention_user_id, newest first.
			 String hql="select evo.empId,evo.empName,evo.empLivingPhoto from com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap,com.cytenia.org.vo.usermanager.EmployeeVO evo where wap.attentioned_user_id=evo.empId and  wap.attention_user_id="+empId+"  order by wap.attention_time desc ";
			 List concern_user_list_arr = bd.getListByHQL(hql);
			 if(concern_user_list_arr==null)
				 concern_user_list_arr=new ArrayList();
			 // Caps the preview at min(size, 6).
			 int limit=concern_user_list_arr.size()>6?6:concern_user_list_arr.size();
		 
			 for(int i=0;i<limit;i++){//显示6个
				 concern_user_list.add(concern_user_list_arr.get(i)); 
			 }
			concern_user_list=cu.arrayInListToList(concern_user_list);
			 for(int i=0;i<concern_user_list.size();i++){
				 List list_ = (List) concern_user_list.get(i);
				 String name=(String)list_.get(1);
				 // Names longer than three characters are cut to their first three plus "...". The
				 // short form is appended at index 3 and the full name stays at index 1.
				 if(name.length()>3)
					 name=name.substring(0, 3)+"...";	 
				 list_.add(name);
				 
				 // Replaces the stored photo at index 2 with its small-size path; empty or null
				 // photos are left as they are.
				 if(list_.get(2)!=null&&!list_.get(2).equals("")){
		        		String empLivingPhoto=list_.get(2).toString();
		        		empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
		        		list_.set(2, empLivingPhoto);
		        }
				 concern_user_list.set(i, list_);
			 }
			 ctx.put("concern_user_list", concern_user_list);
		 //粉丝
			 List fans_user_list=new ArrayList();
			 // Followers swap the columns: rows where this employee is attentioned_user_id.
			 hql="select evo.empId,evo.empName,evo.empLivingPhoto from  com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap,com.cytenia.org.vo.usermanager.EmployeeVO evo where  wap.attention_user_id=evo.empId and  wap.attentioned_user_id="+empId+"  order by wap.attention_time desc ";
			 List fans_user_list_arr = bd.getListByHQL(hql);
			 if(fans_user_list_arr==null)
				 fans_user_list_arr=new ArrayList();
			 limit=fans_user_list_arr.size()>6?6:fans_user_list_arr.size();
		 
			 for(int i=0;i<limit;i++){//显示6个
				 fans_user_list.add(fans_user_list_arr.get(i)); 
			 }
			fans_user_list=cu.arrayInListToList(fans_user_list);
			 for(int i=0;i<fans_user_list.size();i++){
				 List list_ = (List) fans_user_list.get(i);
				 String name=(String)list_.get(1);
				 if(name.length()>3)
					 name=name.substring(0, 3)+"...";	 
				 list_.add(name);
				 
				 if(list_.get(2)!=null&&!list_.get(2).equals("")){
		        		String empLivingPhoto=list_.get(2).toString();
		        		empLivingPhoto=CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
		        		list_.set(2, empLivingPhoto);
		        }
				 fans_user_list.set(i, list_);
			 }
			 ctx.put("fans_user_list", fans_user_list);
			 
			 
		  } catch (Exception e) {
		}
	}
}
