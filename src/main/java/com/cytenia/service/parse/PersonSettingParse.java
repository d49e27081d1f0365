/*
 * Handles personal-settings requests that arrive as an XML document. Each public method reads
 * child elements of the root, checks them, calls a new PersonSettingService, and reports a result
 * code and message through setMessage. The result is 1 for success and -1 when a parameter check
 * fails, in which case the service is not called. It is 0 when the service reports failure or
 * returns no rows. Read methods return an XML fragment of sibling elements built in a
 * StringBuffer, while write methods return an empty string; a missing element is read as an empty
 * string, so absent and empty are treated alike.
 */
package com.cytenia.service.parse;

import com.cytenia.component.cache.UserInfoCache;
import com.cytenia.service.api.setting.PersonSettingService;
import com.cytenia.service.common.AbstractParse;

import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class PersonSettingParse extends AbstractParse{


	/**
	 * Hands the request document to AbstractParse; every method below reads it through the
	 * inherited doc field.
	 */
	public PersonSettingParse(Document doc) {
		super(doc);
		
	}
	//修改个人密码
	public String updateMyPass(){
		Element el = doc.getRootElement();
		
		//域ID
		String domain =  el.getChild("domain")==null?"":el.getChild("domain").getValue();
		// A blank domain becomes "0" so it passes the digit check below, and surrounding spaces
		// are trimmed, e.g. " 12 " becomes "12".
		domain = "".equals(domain.trim())?"0":domain.trim();
		//用户ID
		String userId =  el.getChild("userId")==null?"":el.getChild("userId").getValue();
		//用户账号
		String userAccount =  el.getChild("userAccount")==null?"":el.getChild("userAccount").getValue();
		//旧密码
		String oldPass =  el.getChild("oldPass")==null?"":el.getChild("oldPass").getValue();	
		//新密码
		String newPass =  el.getChild("newPass")==null?"":el.getChild("newPass").getValue();	
		
		// Starts as success; the checks below can lower it to -1, and the service is only called
		// while it stays positive.
		int result = 1;
		String message = "正常";
		//验证参数
		if("".equals(userId) || "".equals(userAccount) || "".equals(oldPass) || "".equals(newPass)){
			result = -1;
			message = "参数必填字段为空";
		}else if(!"".equals(domain) && !domain.matches("\\d*")){
			result = -1;
			message = "参数domain类型不正确";
		}else if(!"".equals(userId) && !userId.matches("\\d*")){
			result = -1;
			message = "参数userId类型不正确";
		}
		
		if(result > 0){
			PersonSettingService pss = new PersonSettingService();
			// domain is checked but not passed on, and userId and account go to the service
			// untrimmed.
			boolean bonnus = pss.updateMyPass(oldPass,newPass,userId,userAccount);
			if(bonnus){
				message = "修改密码成功";
			}else{
				result = 0;
				message = "修改密码失败";
			}
		}
		
		setMessage(result+"",message);
		// A password change has no payload, so the outcome is reported only through setMessage.
		return "";
	}
	
	//获取个人信息
	public String getMyInfo(){
		Element el = doc.getRootElement();
		
		//域ID
		String domain =  el.getChild("domain")==null?"":el.getChild("domain").getValue();
		domain = "".equals(domain.trim())?"0":domain.trim();
		//用户ID
		String userId =  el.getChild("userId")==null?"":el.getChild("userId").getValue();

		int result = 1;
		String message = "正常";

		//验证参数
		if("".equals(userId)){
			result = -1;
			message = "参数必填字段为空";
		}else if(!"".equals(domain) && !domain.matches("\\d*")){
			result = -1;
			message = "参数domain类型不正确";
		}else if(!"".equals(userId) && !userId.matches("\\d*")){
			result = -1;
			message = "参数userId类型不正确";
		}
		
		StringBuffer returnInfoSB = new StringBuffer(); 
		if(result > 0){
			PersonSettingService pss = new PersonSettingService();
			// Only the first element of the returned list is used, and it must itself be a List of
			// at least 23 values in the fixed order read below, or get throws
			// IndexOutOfBoundsException.
			List infoList = pss.getMyInfo(userId);//获取信息
			
			if(infoList!=null && infoList.size()>0){//存在返回信息

				message = "获取个人信息成功";
				List umist = (List) infoList.get(0);
				
				// Values are written as their string form; only nickname, description and
				// signature are wrapped in CDATA, and a null value is written as the text null by
				// StringBuffer.append.
				returnInfoSB.append("<username>").append(umist.get(0)).append("</username>"); //姓名
				returnInfoSB.append("<empenglishname>").append(umist.get(1)).append("</empenglishname>"); //英文名
				returnInfoSB.append("<useraccounts>").append(umist.get(2)).append("</useraccounts>"); //用户帐号
				returnInfoSB.append("<usersimplename>").append(umist.get(3)).append("</usersimplename>"); //简称
				
				returnInfoSB.append("<empmobilephone>").append(umist.get(4)).append("</empmobilephone>"); //移动电话
				returnInfoSB.append("<empbusinessphone>").append(umist.get(5)).append("</empbusinessphone>"); //商务电话
				returnInfoSB.append("<empemail>").append(umist.get(6)).append("</empemail>"); //电子邮件
				
				returnInfoSB.append("<empphone>").append(umist.get(7)).append("</empphone>"); //家庭电话
				returnInfoSB.append("<empsex>").append(umist.get(8)).append("</empsex>"); //性别
				returnInfoSB.append("<nickname>").append("<![CDATA[").append(umist.get(9)).append("]]>").append("</nickname>");   //个人绰号
				
				returnInfoSB.append("<empdescribe>").append("<![CDATA[").append(umist.get(10)).append("]]>").append("</empdescribe>");  //个人描述
				returnInfoSB.append("<emplivingphoto>").append(umist.get(11)).append("</emplivingphoto>"); //生活照地址
					
				// Indexes 12 to 18 are counts of documents, reports, projects, logs and assets,
				// and they sit between the profile fields and the second and third contacts at 19
				// to 21.
				returnInfoSB.append("<waitingDocNum>").append(umist.get(12)).append("</waitingDocNum>");   //待办公文数量
				returnInfoSB.append("<launchDocNum>").append(umist.get(13)).append("</launchDocNum>");   //在办公文数量
				returnInfoSB.append("<doneDocNum>").append(umist.get(14)).append("</doneDocNum>");   //已办公文数量
				
				returnInfoSB.append("<informationCreateNum>").append(umist.get(15)).append("</informationCreateNum>");   //信息上报数量
				returnInfoSB.append("<projectNum>").append(umist.get(16)).append("</projectNum>");   //项目办理数量
				returnInfoSB.append("<logNum>").append(umist.get(17)).append("</logNum>");   //日志数量
				returnInfoSB.append("<assetNum>").append(umist.get(18)).append("</assetNum>");   //固定资产数量
				returnInfoSB.append("<empmobilephone2>").append(umist.get(19)).append("</empmobilephone2>");   //移动电话2
				returnInfoSB.append("<empemail2>").append(umist.get(20)).append("</empemail2>");   //电子邮件2
				returnInfoSB.append("<empemail3>").append(umist.get(21)).append("</empemail3>");   //电子邮件3
				returnInfoSB.append("<sign>").append("<![CDATA[").append(umist.get(22)).append("]]>").append("</sign>");   //个性签名
			}else{
				// An empty or null list counts as failure (0), and the returned fragment stays
				// empty.
				result = 0;
				message = "获取个人信息失败";
			}
		}
		
		setMessage(result+"",message);
		// The result is an empty string whenever validation or lookup failed.
		return returnInfoSB.toString();
	}
	
	//保存个人信息
	public String saveMyinfo(){
		Element el = doc.getRootElement();
		
		//域ID
		String domain =  el.getChild("domain")==null?"":el.getChild("domain").getValue();
		domain = "".equals(domain.trim())?"0":domain.trim();
		//用户ID
		String userId =  el.getChild("userId")==null?"":el.getChild("userId").getValue();
		
		String username =  el.getChild("username")==null?"":el.getChild("username").getValue(); //姓名
		String empEnglishName = el.getChild("empenglishname")==null?"":el.getChild("empenglishname").getValue(); //英文名称
		String userAccounts =  el.getChild("useraccounts")==null?"":el.getChild("useraccounts").getValue(); //帐号
		String userSimpleName =  el.getChild("usersimplename")==null?"":el.getChild("usersimplename").getValue(); //简称
		String empsex =  el.getChild("empsex")==null?"":el.getChild("empsex").getValue();  //性别
		// A missing or empty sex element is sent to the service as "-1".
		if("".equals(empsex) || empsex == null) empsex = "-1";
		
		String empMobilePhone =  el.getChild("empmobilephone")==null?"":el.getChild("empmobilephone").getValue(); //移动电话
		String empBusinessPhone = el.getChild("empbusinessphone")==null?"":el.getChild("empbusinessphone").getValue(); //商务电话
		String empEmail = el.getChild("empemail")==null?"":el.getChild("empemail").getValue(); //电子邮件
		String empPhone = el.getChild("empphone")==null?"":el.getChild("empphone").getValue(); //家庭电话
		String nickname = el.getChild("nickname")==null?"":el.getChild("nickname").getValue(); //个人昵称
		String empDescribe = el.getChild("empdescribe")==null?"":el.getChild("empdescribe").getValue(); //个人描述
		String empLivingPhoto = el.getChild("emplivingphoto")==null?"":el.getChild("emplivingphoto").getValue(); //生活照
		String empMobilePhone2 =  el.getChild("empmobilephone2")==null?"":el.getChild("empmobilephone2").getValue(); //移动电话2
		String empEmail2 = el.getChild("empemail2")==null?"":el.getChild("empemail2").getValue(); //电子邮件2
		String empEmail3 = el.getChild("empemail3")==null?"":el.getChild("empemail3").getValue(); //电子邮件3
		int result = 1;
		String message = "正常";
		//验证参数
		if("".equals(userId)){
			result = -1;
			message = "参数必填字段为空";
		}else if(!"".equals(domain) && !domain.matches("\\d*")){
			result = -1;
			message = "参数domain类型不正确";
		}else if(!"".equals(userId) && !userId.matches("\\d*")){
			result = -1;
			message = "参数userId类型不正确";
		}
		
		if(result > 0){
			PersonSettingService pss = new PersonSettingService();
			// The service takes values by position, so this order must match what it expects. The
			// array starts with userId, then the name and account fields, the three phones and the
			// first email. empsex comes next at index 9, which differs from the order the elements
			// are read. Nickname, description, photo and the second and third contacts follow.
			boolean bonnus = pss.saveMyinfo(new String[]{userId,username,empEnglishName,userAccounts,userSimpleName,empMobilePhone,empBusinessPhone,empEmail,empPhone,empsex,nickname,empDescribe,empLivingPhoto,empMobilePhone2,empEmail2,empEmail3});  //修改个人信息
			
			if(bonnus){
				message = "修改个人信息成功";
			}else{
				result = 0;
				message = "修改个人信息失败";
			}
		}
		
		setMessage(result+"",message);
		return "";
	}
	
	//获取常用语汇列表
	public String getCommonUseDictionList(){
		Element el = doc.getRootElement();
		
		//域ID
		String domain =  el.getChild("domain")==null?"":el.getChild("domain").getValue();
		domain = "".equals(domain.trim())?"0":domain.trim();
		//用户ID
		String userId =  el.getChild("userId")==null?"":el.getChild("userId").getValue();

		int result = 1;
		String message = "正常";

		//验证参数
		if("".equals(userId)){
			result = -1;
			message = "参数必填字段为空";
		}else if(!"".equals(domain) && !domain.matches("\\d*")){
			result = -1;
			message = "参数domain类型不正确";
		}else if(!"".equals(userId) && !userId.matches("\\d*")){
			result = -1;
			message = "参数userId类型不正确";
		}
		
		StringBuffer returnInfoSB = new StringBuffer(); 
		if(result > 0){
			PersonSettingService pss = new PersonSettingService();
			// Both ids are converted to Long here. They hold only digits after the checks, yet a
			// value outside Long's range, such as 20 digits, throws NumberFormatException out of
			// this method before any result is set.
			List ccdList = pss.getCommonUseDictionList(new Long(domain),new Long(userId));//获取列表
			
			if(ccdList!=null && ccdList.size()>0){//存在返回信息

				message = "获取常用语列表成功";
				int i = 0;
				int co = ccdList.size();
				for(i = 0;i < co;i++){
					// Each row is an Object array with the id at index 0 and the phrase text at
					// index 1; the text is wrapped in CDATA, and each row becomes one list
					// element.
					Object[] idoc = (Object[]) ccdList.get(i);
					returnInfoSB.append("<list>");
					returnInfoSB.append("<id>").append(idoc[0]).append("</id>");
					returnInfoSB.append("<content>").append("<![CDATA[").append(idoc[1]).append("]]>").append("</content>");
					returnInfoSB.append("</list>");
				}
				
			}else{
				// No phrases is reported as failure (0), the same as a null list.
				result = 0;
				message = "获取常用语列表失败";
			}
		}
		
		setMessage(result+"",message);
		return returnInfoSB.toString();
		
	}
	//添加/修改推送设置信息
	public String saveOrUpdateRemind(){
		Element el = doc.getRootElement();
		
		//用户ID
		String userId =  el.getChild("userId")==null?"":el.getChild("userId").getValue();	
		//用户账户
		String userAccounts =  el.getChild("useraccounts")==null?"":el.getChild("useraccounts").getValue();
		//屏蔽模块
		String forbidModule =  el.getChild("forbidmodule")==null?"":el.getChild("forbidmodule").getValue();
		
		int result = 1;
		String message = "正常";
		
		// The cache is updated before the database save and whatever its outcome. No parameter is
		// checked, so empty values reach both the cache and the service.
		UserInfoCache.getInstance().addForbidFingerUserInfo(userAccounts,forbidModule);
		
		// Nothing above lowers result, so the service call always runs.
		if(result > 0){
			PersonSettingService pss = new PersonSettingService();
			boolean bonnus = pss.saveOrUpdateRemind(userId,userAccounts,forbidModule);  //更新推送设置信息
			
			if(bonnus){
				message = "更新推送设置信息成功";
			}else{
				result = 0;
				message = "更新推送设置信息失败";
			}
		}
		
		setMessage(result+"",message);
		return "";
		
	}
	//获取推送设置信息
	public String getRemindInfo(){
		Element el = doc.getRootElement();
		
		//用户帐号
		String userAccounts =  el.getChild("useraccounts")==null?"":el.getChild("useraccounts").getValue();
		
		int result = 1;
		String message = "正常";
		

		StringBuffer returnInfoSB = new StringBuffer(); 
		if(result > 0){
			PersonSettingService pss = new PersonSettingService();
			// Lookup is by account only, and an empty account is passed through as it is.
			List remindList = pss.getRemindInfoByAccount(userAccounts);//获取信息
			
			if(remindList!=null && remindList.size()>0){//存在返回信息

				message = "获取推送设置信息成功";
					// Only the first row is used: index 0 is the user id, index 1 the account and
					// index 2 the forbidden-module value.
					Object[] oiso = (Object[]) remindList.get(0);
					returnInfoSB.append("<userid>").append(oiso[0]).append("</userid>");
					returnInfoSB.append("<useraccount>").append(oiso[1]).append("</useraccount>");
					returnInfoSB.append("<forbidmodule>").append(oiso[2]).append("</forbidmodule>");
				
			}else{
				// A missing record is not treated as failure. result stays 1 and a placeholder is
				// returned with an empty id and module and the requested account, so callers
				// always get the same three elements.
				message = "尚未保存推送设置信息";
				returnInfoSB.append("<userid>").append("").append("</userid>");
				returnInfoSB.append("<useraccount>").append(userAccounts).append("</useraccount>");
				returnInfoSB.append("<forbidmodule>").append("").append("</forbidmodule>");
			}
		}
		
		setMessage(result+"",message);
		return returnInfoSB.toString();
		
	}
}
