/*
 * Prepares the shared Velocity context for a microblog page about one user. It reads skin and font
 * settings from the session, and loads that user's microblog profile row, display name and profile
 * photo URL. It also lists up to six people the user most recently followed and six who most
 * recently followed them. The displayed user is the weibo_user_id parameter or, when that is
 * empty, the logged-in user. The database steps share one try block, so the first failure silently
 * skips every later context entry.
 */
package com.cytenia.ezoffice.microblog.service;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.microblog.InterfaceService;
import com.cytenia.ezoffice.microblog.po.WeiboUserPO;
import com.cytenia.ezoffice.microblog.util.CommonUtil;
import com.cytenia.ezoffice.microblog.util.CutPhotoSize;
import com.cytenia.org.common.util.SysSetupReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.velocity.context.Context;

/**
* 首页处理类
*/
public class InitService implements InterfaceService{
		/**
		* 首页处理方法
		* @param request  请求对象
		* @param response 应答对象
		* @param ctx      velocity上下文
		*/
		public void service(HttpServletRequest request, HttpServletResponse response,Context ctx){
			// Nothing is put into the context when the module right for weibo is not granted.
			if(!WhirCoreModuleManager.getModuleRight("weibo")) return ;
			CommonBD bd=new CommonBD();
			CommonUtil cu=new CommonUtil();
			String weibo_user_id=request.getParameter("weibo_user_id");
			// This parameter is not defaulted before the check, so the check also receives null
			// when it is absent.
			if(!EncryptUtil.isNumeric(weibo_user_id )) return;
			HttpSession session=request.getSession();
			String oa_user_id=session.getAttribute("userId").toString();//当前登陆人id

			weibo_user_id=(weibo_user_id==null||weibo_user_id.equals(""))? oa_user_id: weibo_user_id; //当前显示记录的用户
			//获取用户皮肤
			String whir_skin = "themes/"+ (session!=null && session.getAttribute("skin")!=null ? session.getAttribute("skin").toString() : "2015/color1");
			String whir_new_skin="default";

			// Maps the four known 2015 skins to new theme names; any other skin keeps default.
			if(session!=null && session.getAttribute("skin")!=null){
				if(session.getAttribute("skin").toString().equals("2015/color1")){
					whir_new_skin="default";
				}
				if(session.getAttribute("skin").toString().equals("2015/color2")){
					whir_new_skin="orange";
				}
				if(session.getAttribute("skin").toString().equals("2015/color3")){
					whir_new_skin="green";
				}
				if(session.getAttribute("skin").toString().equals("2015/color4")){
					whir_new_skin="red";
				}
			}

			ctx.put("whir_skin", whir_skin);
			ctx.put("whir_new_skin", whir_new_skin);

			//字体
			String whir_pageFontSize = "14";
			// The font size defaults to 14 when the session holds no pageFontsize.
			if(session!=null && session.getAttribute("pageFontsize")!=null){
				whir_pageFontSize = session.getAttribute("pageFontsize").toString();
			}

			ctx.put("whir_pageFontSize", whir_pageFontSize);

			boolean isPad=false;
			isPad=CommonUtils.isPad(request);
			ctx.put("isPad", isPad);
	
			try{
				//检测微博用户表当前用户是否已有记录，无则创建记录
				String sql_=	new StringBuilder("select id from weibo_user where emp_id=").append(weibo_user_id).toString();
				String id=bd.getSingleValue(sql_);
				WeiboUserPO weiboUserPO=new WeiboUserPO();
				// An existing row is loaded; otherwise a row with zero counts, no latest post and
				// an empty signature is saved, so the first visit also writes to the database.
				if(id!=null && !id.equals("")){
					weiboUserPO=(WeiboUserPO)bd.loadPO(id,"com.cytenia.ezoffice.microblog.po.WeiboUserPO");
				}else{
					weiboUserPO.setAttention_count(new Long("0"));
					weiboUserPO.setFans_count(new Long("0"));
					weiboUserPO.setLatest_weibo_id(null);
					weiboUserPO.setEmp_id(new Long(weibo_user_id));
					weiboUserPO.setSignature("");
					weiboUserPO.setWeibo_count(new Long("0"));
					bd.savePO(weiboUserPO,"");
				}
				ctx.put("weiboUserPO",weiboUserPO);
				sql_=new StringBuilder("select empname from org_employee where emp_id=" ).append(weibo_user_id ).toString();

				String userName=bd.getSingleValue(sql_);
				ctx.put("userName",userName);

				//获取个人照片的绝对路径
				String fileServer =ConfigReader.getFileServer(request.getRemoteAddr());
				int smartInUse=0;
				Map sysMap = SysSetupReader.getInstance().getSysSetupMap(request.getSession().getAttribute("domainId").toString());
				// This setup value chooses the photo base: 1 means the application root path, and
				// any other number means the file server chosen for the client address. A
				// non-integer value throws and skips everything below.
				smartInUse = Integer.parseInt(sysMap.get("\u9644\u4ef6\u4e0a\u4f20").toString());
				String rootPath = PropertiesUtil.getInstance().getRootPath();

				String sql=new StringBuilder("select t.emplivingphoto from org_employee t where t.emp_id=" ).append(weibo_user_id).toString();
				String emplivingphoto=bd.getSingleValue(sql);
				String preUrl ="";
				if (smartInUse == 1)
					preUrl = rootPath;
				else
					preUrl = fileServer;
				String photo =new StringBuilder(String.valueOf(preUrl) ).append("/upload/peopleinfo/" ).append(emplivingphoto).toString();

				
				// An empty photo name falls back to the placeholder image; otherwise the
				// medium-size path is used; a null name throws here.
				if(emplivingphoto.equals("")){
					photo = new StringBuilder(String.valueOf(preUrl) ).append("/images/noliving.gif" ).toString();
				}else{
					photo = CutPhotoSize.getFilePathOrNameMiddle(photo);
				}
				ctx.put("emplivingphoto",photo);
				ctx.put("fileServer",preUrl);
							
				//获取用户(weibo_user_id)最新关注人员列表（前六个）
				List concern_user_list=new ArrayList();
				// Selects the id, name and photo of people this user follows, newest first.
				String hql=new StringBuilder("select evo.empId,evo.empName,evo.empLivingPhoto from com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap,com.cytenia.org.vo.usermanager.EmployeeVO evo where wap.attentioned_user_id=evo.empId and  wap.attention_user_id=").append(weibo_user_id).append("  order by wap.attention_time desc ").toString();
				List concern_user_list_arr=bd.getListByHQL(hql);
				if(concern_user_list_arr==null) concern_user_list_arr=new ArrayList();
				// Keeps the first six rows, or all of them when there are fewer.
				int limit=(concern_user_list_arr.size()>6)? 6 : concern_user_list_arr.size();
				for(int i=0;i<limit;i++){
					concern_user_list.add(concern_user_list_arr.get(i));
				}
				concern_user_list=cu.arrayInListToList(concern_user_list);
				for(int i=0;i<concern_user_list.size();i++){
					List list_=(List)concern_user_list.get(i);
					String name=(String) list_.get(1);
					// Names longer than three characters are cut to three characters plus an
					// ellipsis, so a five-character name becomes its first three followed by
					// "...". The short form is appended at index 3 and the full name stays at
					// index 1.
					if(name.length()>3) name=name.substring(0,3)+"...";
					list_.add(name);
							//用户头像转换为小图路径
					if(list_.get(2)!=null && !list_.get(2).equals("")){
						String empLivingPhoto = list_.get(2).toString();
						empLivingPhoto = CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
						list_.set(2,empLivingPhoto);
					}
					concern_user_list.set(i,list_);
				}
				ctx.put("concern_user_list",concern_user_list);
				
				//获取最新粉丝列表（前六个）
				List fans_user_list=new ArrayList();
				// Same shape as the follow query with the two attention columns swapped, so rows
				// are people who follow this user.
				hql=new StringBuilder("select evo.empId,evo.empName,evo.empLivingPhoto from  com.cytenia.ezoffice.microblog.po.Weibo_attentionPO wap,com.cytenia.org.vo.usermanager.EmployeeVO evo where  wap.attention_user_id=evo.empId and  wap.attentioned_user_id=").append(weibo_user_id).append("  order by wap.attention_time desc ").toString();
				List fans_user_list_arr=bd.getListByHQL(hql);
				if(fans_user_list_arr==null) fans_user_list_arr=new ArrayList();
				int limit2=(fans_user_list_arr.size()>6)? 6 : fans_user_list_arr.size();
				for(int i=0;i<limit2;i++){
					fans_user_list.add(fans_user_list_arr.get(i));
				}
				fans_user_list=cu.arrayInListToList(fans_user_list);
				for(int i=0;i<fans_user_list.size();i++){
					List list_=(List)fans_user_list.get(i);
					String name=(String) list_.get(1);
					if(name.length()>3) name=name.substring(0,3)+"...";
					list_.add(name);
							//用户头像转换为小图路径
					if(list_.get(2)!=null && !list_.get(2).equals("")){
						String empLivingPhoto = list_.get(2).toString();
						empLivingPhoto = CutPhotoSize.getFilePathOrNameSmall(empLivingPhoto);
						list_.set(2,empLivingPhoto);
					}
					fans_user_list.set(i,list_);
				}
				ctx.put("fans_user_list",fans_user_list);
				}catch(Exception e){
				}
		}
}
