/*
 * Turns one parsed request document into an XML reply fragment for an office client. Each public
 * method reads named children of the root element of the document held by the base class and hands
 * their values to a desktop, login, user, meeting or message service. It then records a status
 * code and text through setMessage and returns the fragment, which is empty whenever the call
 * fails. Login replies are built from positional lists returned by DesktopService, so each reply
 * element depends on a fixed list index. Handlers share nothing but the document and the message
 * state of the base class, so they can be called in any order.
 */
package com.cytenia.service.parse;

import com.cytenia.common.util.MD5;
import com.cytenia.common.util.Random;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.ezoffice.message.action.ModelSendMsg;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.vo.usermanager.UserPO;
import com.cytenia.service.api.desktop.DesktopService;
import com.cytenia.service.api.desktop.LogonCheck;
import com.cytenia.service.api.meetingnotice.MeetingNoticeService;
import com.cytenia.service.common.AbstractParse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Each instance wraps one request; the constructor passes the document to AbstractParse, which
 * exposes it as doc to every handler below.
 */
public class DesktopParse extends AbstractParse {

	/**
	 * Used only for debug traces in getServiceToken and wxLogon.
	 */
	private static Logger logger = Logger.getLogger(DesktopParse.class.getName());

	public DesktopParse(Document doc) {
		super(doc);
	}
	/**
	 * Reads the credentials and optional device fields, lets DesktopService decide the outcome,
	 * then reads the returned list by its size: two entries or fewer are a failure code, and more
	 * are a user profile whose fields sit at fixed indexes.
	 */
	public String loginDesktop() {
		Element root = doc.getRootElement();
		Element userAccount = root.getChild("userAccount");
		Element password = root.getChild("password");
		Element eleSid = root.getChild("sid");
		Element phone = root.getChild("phone");
		Element eleErrorNum = root.getChild("pwdErrorNum");
		Element deviceType = root.getChild("deviceType");
		
		// userAccount and password are required; JDOM's getChild returns null for a missing child,
		// so getValue here would throw a NullPointerException.
		String account = userAccount.getValue();
		String pwd = password.getValue();
		// pwdErrorNum and deviceType default to an empty string, while sid and phone below default
		// to null; the map passes these defaults on unchanged.
		String pwdErrorNum = "";
		if(eleErrorNum!=null){
			pwdErrorNum = eleErrorNum.getValue();
		}
		
		String sid = null;
		if(eleSid!=null){
			sid = eleSid.getValue();
		}
		String phoneInput = null;
		if(phone!=null){
			phoneInput = phone.getValue();
		}
		
		String deviceTypeInput = "";
		if(deviceType!=null){
			deviceTypeInput = deviceType.getValue();
		}
		DesktopService dservice = new DesktopService();
		Map sidMap =new HashMap(0);
		sidMap.put("sid", sid);
		sidMap.put("phone", phoneInput);
		sidMap.put("pwdErrorNum", pwdErrorNum);
		sidMap.put("deviceType", deviceTypeInput);
		// The device fields reach the service through this map on the same instance rather than as
		// login arguments, so this call comes before loginDesktop.
		dservice.setSidMap(sidMap);//设置sid跟手机号
		List list = dservice.loginDesktop(account, pwd, true);

		String info = "";
		if (null != list && list.size() > 0) {
			int lsize = list.size();
             // A short list is a failure status. For example, ["password", "text"] reports code
             // "password" with the service's own text, while ["password"] falls back to the fixed
             // wrong-password text.
             if(lsize<=2){
			String bindstatus = (String)list.get(0);
			
			System.out.println("============================bindstatus"+bindstatus);
			// The status string itself becomes the reply code, so the client receives codes such
			// as "nouser" rather than "0".
			if("user".equals(bindstatus)){//登录失败
				setMessage(bindstatus, "登录失败");
				
			}else if("nouser".equals(bindstatus)){
				setMessage(bindstatus, "账号不存在");
			}else  if("nomobile".equals(bindstatus)){
				setMessage(bindstatus, "尚未开通移动办公业务，请联系管理员");
			}else  if("notmatch".equals(bindstatus)){
				setMessage(bindstatus, "设备信息不匹配");
			}else  if("unbound".equals(bindstatus)){
				setMessage(bindstatus, "设备信息未绑定，请联系管理员");
			}else  if("password".equals(bindstatus)){
				if(lsize==2)
				setMessage(bindstatus, (String)list.get(1));
				else	
				setMessage(bindstatus, "密码错误");	 
		    }else  if("active".equals(bindstatus)){
					setMessage(bindstatus, "账号已禁用，请联系管理员");
			}else  if("sleep".equals(bindstatus)){
				setMessage(bindstatus, "账号已休眠，请联系管理员");
			}else  if("nomobileuser".equals(bindstatus)){
				setMessage(bindstatus, "授权数已满，请与管理员联系");
			}else{
				// Unrecognised statuses are echoed as both code and text.
				setMessage(bindstatus, bindstatus);
			}
			
		 }else{
			 // Success path: indexes 0 to 9 are always read, so a successful list must hold at
			 // least ten entries.
			 setMessage("1", "正常");
			 info += "<userId>" + list.get(0) + "</userId>";// 用户ID
			 info += "<userName>" + list.get(1) + "</userName>";// 帐号姓名
			 info += "<userSimpleName>" + list.get(2)+ "</userSimpleName>";// get 简单姓名	
			 info += "<orgId>" + list.get(3) + "</orgId>";//单位ID
			 info += "<orgName>" + list.get(4) + "</orgName>";//单位名称
			 info += "<orgIdString>" + list.get(5)+ "</orgIdString>";//单位数据库路径
			 info += "<orgSimpleName>"+list.get(6)+"</orgSimpleName>";//单位简称
			 info += "<domainId>" + list.get(7)+"</domainId>";//所属单位ID
			 String isFtp=list.get(8).toString();
			 info += "<isftp>"+isFtp+"</isftp>"; 
			 if("1".equals(isFtp)) info += "<fileserver>http://"+ConfigReader.FILESERVER_SERVER+":"+ConfigReader.FILESERVER_PORT+ConfigReader.FILESERVER_PATH+"</fileserver>"; 
	    	 else info += "<fileserver></fileserver>"; 
	    	 info += "<isMobilePositionService>"+list.get(9)+"</isMobilePositionService>"; 
	    	 // The extended profile is added only for lists longer than ten. It reads indexes 10
	    	 // and 12 to 20, with phone taken from index 19, so such a list needs at least 21
	    	 // entries.
	    	 if(lsize > 10){
	    	 info += "<sid>"+list.get(10)+"</sid>";
	    	 info += "<phone>"+list.get(19)+"</phone>";//移动电话
	    	 info += "<empDuty><![CDATA["+list.get(12)+"]]>"+"</empDuty>"; //职务
	    	 info += "<photoName>"+list.get(13)+"</photoName>"; //照片名称	
	    	 // The photo directory is fixed text, not a list value.
	    	 info += "<photoSavePath><![CDATA[/upload/peopleinfo/]]></photoSavePath>"; 	//照片路径	
		     info += "<location>"+list.get(14)+"</location>";//是否开启地图定位
		     info += "<wxlocation>"+list.get(15)+"</wxlocation>"; //是否开启微信地图定位
		     info += "<evoword>"+list.get(16)+"</evoword>";
		     info += "<oa_PDF>"+list.get(17)+"</oa_PDF>";
		     info += "<newVideoMeet>"+list.get(18)+"</newVideoMeet>";//视频会议是否启动
		     info += "<ydkq>"+list.get(20)+"</ydkq>";//移动考勤是否启动
	    	 
	       }
			
	}

		} else {
			// A null or empty list gets code "unknown".
			setMessage("unknown", "登录失败，未知原因");
		}
		return info;
	}
	
	/**
	 * Collects reminder counts for a user. The domain, userId, orgId and orgIdString elements are
	 * required, and mobileType defaults to "1". The six counts from DesktopService are combined
	 * with the unhandled meeting-notice count from MeetingNoticeService.
	 */
	public String getRemindInfoByUserId() {
		Element root = doc.getRootElement();
		Element eleDomain = root.getChild("domain");
		Element eleUserId = root.getChild("userId");
		Element eleOrgId = root.getChild("orgId");
		Element eleOrgIdString = root.getChild("orgIdString");
		Element eleMobileType = root.getChild("mobileType");
		
		String domainId = eleDomain.getValue();
		String userId = eleUserId.getValue();
		String orgId = eleOrgId.getValue();
		String orgIdString = eleOrgIdString.getValue();
		String mobileType = "1";
		if(eleMobileType!=null){
			mobileType = eleMobileType.getValue();
		}
		
		DesktopService dservice = new DesktopService();
		Map otherParams = new HashMap();
		otherParams.put("mobileType", mobileType);
		otherParams.put("supportVoiture", "supportVoiture");//是否包含车辆服务
		otherParams.put("supportBoardroom", "supportBoardroom");//是否包含会议室服务
		otherParams.put("supportGood", "supportGood");//是否包含物品服务
		List list = dservice.getRemindInfoByUserId(userId, orgId, orgIdString,domainId, otherParams);
		
		MeetingNoticeService serviceMeeting = new MeetingNoticeService();
		// Queried before the list is checked, so this lookup runs even when the reminder call
		// returns nothing.
		Long num = serviceMeeting.getNotHandleNum(userId, "");//未处理会议通知数
		
		String info = "";
		// A non-empty list must hold at least six String entries, read in this fixed order.
		if (null != list && list.size() > 0) {
			setMessage("1", "正常");
			info += "<waitFile>" + (String)list.get(0) + "</waitFile>";
			info += "<newMail>" + (String)list.get(1) + "</newMail>";
			info += "<newInnerSendFile>" + (String)list.get(2) + "</newInnerSendFile>";
			info += "<newLookInto>" + (String)list.get(3)+ "</newLookInto>";	
			info += "<newReport>" + (String)list.get(4) + "</newReport>";
			info += "<waitRead>" + (String)list.get(5) + "</waitRead>";
			// String concatenation prints a null count as "null".
			info += "<notHandleNum>" + num + "</notHandleNum>";
		} else {
			setMessage("0", "数据异常");
		}
		return info;
	}
	
	/**
	 * Reports only a status and always returns an empty fragment. Any result other than "1",
	 * including null, is a failure.
	 */
	public String checkLogin() {
		Element root = doc.getRootElement();
		Element userAccount = root.getChild("userAccount");
		Element password = root.getChild("password");

		String ua = userAccount.getValue();
		String pwd = password.getValue();
		
		LogonCheck bd = new LogonCheck();
		String success=bd.checkLogin(ua, pwd);
	
		String info = "";
		if(!"1".equals(success)){
			setMessage("0", "认证失败");
		}else{
			setMessage("1", "认证成功");
		}
		return info;
	}
	
	/**
	 * An empty string from getOALoginURL means failure; otherwise the URL goes into a CDATA
	 * section, so characters such as & need no escaping.
	 */
	public String getLoginURL() {
		Element root = doc.getRootElement();
		Element userAccount = root.getChild("userAccount");
		Element password = root.getChild("password");

		String ua = userAccount.getValue();
		String pwd = password.getValue();
		
		LogonCheck bd = new LogonCheck();
		String success=bd.getOALoginURL(ua, pwd);
	
		String info = "";
		if("".equals(success)){
			setMessage("0", "获取url链接地址失败");
		}else{
			setMessage("1", "获取url链接地址成功");
			info += "<oaurl><![CDATA[" + success + "]]>"+"</oaurl>";
		}
		return info;
	}
	
	//附件是否加密
	public String isAttachmentEncrypt(){
		Element root = doc.getRootElement();
		Element eleFileName = root.getChild("fileName");
		String fileName = eleFileName.getValue();
		
		DesktopService dservice = new DesktopService();
		String isEncrypt = dservice.isAttachmentEncrypt(fileName);
		
		String info = "";
		if("".equals(isEncrypt)){
			setMessage("0", "获取文件是否为加密文件失败");
		}else{
			setMessage("1", "获取文件是否为加密文件成功");
			info += "<isEncrypt>" + isEncrypt + "</isEncrypt>";
		}
		
		return info;
	}
	//生成附件名称ID
	public String getAttachmentId() {
		doc.getRootElement();
		String info = "";
		setMessage("1", "获取文件名ID成功");
		
		String random = new Random().getRandom();
		info += "<fileId>" + random + "</fileId>";
		
		return info;
	}
	
	/**
	 * Issues a service token after three checks in order. All seven elements must be present,
	 * serviceKey must match an entry in the serviceKeyList configuration, and the supplied md5key
	 * must equal the key computed from the request and that entry's fixedStr. Only then is
	 * DesktopService asked for the token. Each failed check returns an empty fragment with its own
	 * message.
	 */
	public String getServiceToken() {
		Element root = doc.getRootElement();
		Element domain = root.getChild("domain");
		Element eleserviceKey = root.getChild("serviceKey");
		Element eleverificationType = root.getChild("verificationType");
		Element eleuserKey = root.getChild("userKey");
		Element eleuserKeyType = root.getChild("userKeyType");
		Element eletime = root.getChild("time");
		Element elemd5key = root.getChild("md5key");
		
		String info = "";
		if(domain==null||eleserviceKey==null||eleverificationType==null||eleuserKey==null||eleuserKeyType==null||eletime==null||elemd5key==null){
			setMessage("0", "必填参数不能为空");
			return info;
		}else{
			domain.getValue();
			String serviceKey = eleserviceKey.getValue();
			String verificationType = eleverificationType.getValue();
			String userKey = eleuserKey.getValue();
			String userKeyType = eleuserKeyType.getValue();
			String timeTemp = eletime.getValue();
			String key = elemd5key.getValue();	
			String fixedStr = "";
			String keyTemp = "";
			ConfigXMLReader reader = new ConfigXMLReader();
			// Each configured entry is a map holding at least serviceKey and fixedStr.
			List list = reader.getElePropertyMap("serviceKeyList","serviceKey");//服务授权码、固定参数
			Boolean serviceKeyflag = false;
			// The loop never breaks, so if several entries carry the same serviceKey, the fixedStr
			// of the last one wins.
			for (int i = 0; i < list.size(); i++) {
				HashMap map = (HashMap) list.get(i);
				String serviceKeyvalue = (String)map.get("serviceKey");
				if(serviceKeyvalue!=null&&serviceKeyvalue.length()>0){
					if(serviceKey.equals(serviceKeyvalue)){
						logger.debug("===============serviceKey验证通过");
						serviceKeyflag = true;
						fixedStr = (String)map.get("fixedStr");
					}
				}
			}
			if(serviceKeyflag){
				Boolean keyflag = false;
				// A matched serviceKey whose fixedStr is empty is rejected before any hashing.
				if("".equals(fixedStr)){
					setMessage("0", "fixedStr异常");
					return info;
				}else{
					MD5 md5 = new MD5();
					//计算key值
					if ("0".equals(verificationType)) {
						logger.debug("===============verificationType:"+verificationType);
						keyTemp = md5.toMD5(serviceKey + verificationType+ userKey+ userKeyType+ timeTemp+fixedStr);
					}
					// Type "1" computes the same digest but appends the stored userPassword after
					// it, outside the hash, so the client must send digest followed by password.
					if ("1".equals(verificationType)) {
						logger.debug("===============verificationType:"+verificationType);
						UserBD userbd = new UserBD();
						String type = "";
						// userKeyType picks the field used to find the user: 0 account, 1 empId, 2
						// empIdCard, 3 userSimpleName. Any other value leaves the field empty.
						if("0".equals(userKeyType)){
							type = "userAccount";
						}
						if("1".equals(userKeyType)){
							type = "empId";
						}
						if("2".equals(userKeyType)){
							type = "empIdCard";
						}
						if("3".equals(userKeyType)){
							type = "userSimpleName";
						}
						 Map userinfo = userbd.getUserInfoByString(userKey, type);
						 String userPassword = (String)userinfo.get("userPassword");//用户密码
						 logger.debug("===============已获取数据库中的userPassword");
						 keyTemp = md5.toMD5(serviceKey + verificationType+ userKey+ userKeyType+ timeTemp+fixedStr ) + userPassword;
					}
					// Any verificationType other than "0" or "1" leaves keyTemp empty, which is
					// always rejected here. The comparison is exact and case-sensitive.
					if(!"".equals(keyTemp)&&keyTemp.equals(key)){
						keyflag = true;
						logger.debug("===============key验证通过");
					}else{
						setMessage("0", "key异常");
						return info;
					}
				}
				// Reaching this point means the key matched, so the flag is always true here.
				if(keyflag){
					DesktopService serviec = new DesktopService();
					String serviceToken = serviec.getServiceToken(serviceKey, userKey, userKeyType);
					// A null or empty token is reported as a data error.
					if(serviceToken!=null&&serviceToken.length()>0){
						setMessage("1", "正常");
						info += "<ServiceToken>" + serviceToken + "</ServiceToken>";
						return info;
					}else{
						setMessage("0", "数据异常");
						return info;
					}
				}
			}else{
				setMessage("0", "serviceKey异常");
				return info;
			}		
		}
		
		return info;
	}
	
	//微信端登录
	public String wxLogon() {
		Element root = doc.getRootElement();
		Element userKey = root.getChild("userKey");
		Element userKeyType = root.getChild("userKeyType");
		Element verificationType = root.getChild("verificationType");
		Element password = root.getChild("password");

		String userKeys = userKey.getValue();
		String userKeyTypes = userKeyType.getValue();
		String verificationTypes = verificationType.getValue();
		String pwd = password.getValue();
		UserBD userbd = new UserBD();
		String type = "";
		if("0".equals(userKeyTypes)){
			type = "userAccount";
		}
		if("1".equals(userKeyTypes)){
			type = "empId";
		}
		if("2".equals(userKeyTypes)){
			type = "empIdCard";
		}
		if("3".equals(userKeyTypes)){
			type = "userSimpleName";
		}
		 Map userinfo = userbd.getUserInfoByString(userKeys, type);
		 String userAccounts = (String)userinfo.get("userAccounts");//用户帐号
		 String info = "";
		 // An unknown user stops here with an empty fragment.
		 if(userAccounts==null||"".equals(userAccounts)){
			 setMessage("0", "该用户不存在");
			 return info;
		 }
		 DesktopService bd = new DesktopService();
		 // The client address given to wxlogon is always the loopback address.
		 String userIP = "127.0.0.1";
		 logger.debug("===============DesktopParseIP:"+userIP);
		 HashMap info1 = bd.wxlogon(userAccounts, pwd, userIP, verificationTypes);
		String success=(String)info1.get("result");
		String desc=(String)info1.get("description");
		 // The service's description becomes the reply text. A result other than "true" or "false"
		 // leaves no message set and returns an empty fragment.
		 if("false".equals(success)){
			setMessage("0", desc);
		}else if("true".equals(success)){
			setMessage("1", desc);
			info += "<userId>" + info1.get("userId") + "</userId>";// 用户ID
			 info += "<userName>" + info1.get("userName") + "</userName>";// 帐号姓名
			 info += "<userAccount>" + userAccounts + "</userAccount>";// 帐号名称	
			 info += "<userSimpleName>" + info1.get("userSimpleName") + "</userSimpleName>";// 登录名称	
			 info += "<orgId>" + info1.get("orgId") + "</orgId>";//单位ID
			 info += "<orgName>" + info1.get("orgName") + "</orgName>";//单位名称
			 info += "<orgIdString>" + info1.get("orgIdString") + "</orgIdString>";//单位数据库路径
			 info += "<orgSimpleName>" + info1.get("orgSimpleName") + "</orgSimpleName>";//单位简称
			 info += "<domainId>" + info1.get("domainId") + "</domainId>";//所属单位ID
			 String isFtp = "0";
			 // The attachment-upload setup value is inverted into isftp: "0" gives isftp "1",
			 // while any other value or a missing key gives "0".
			 Map sysMap = SysSetupReader.getInstance().getSysSetupMap(info1.get("domainId")+"");
			 if (sysMap!=null && sysMap.get("附件上传")!=null && sysMap.get("附件上传").toString().equals("0")) 
				 isFtp = "1";
			 else 
				 isFtp = "0";
			 info += "<isftp>"+isFtp+"</isftp>";
			 if("1".equals(isFtp)) info += "<fileserver>http://"+ConfigReader.FILESERVER_SERVER+":"+ConfigReader.FILESERVER_PORT+ConfigReader.FILESERVER_PATH+"</fileserver>";
	    	  else info += "<fileserver></fileserver>"; 
	    	  // Each missing setup flag here and below defaults to "0".
	    	  String isMobilePositionService = (String)sysMap.get("isMobilePositionService");
	    	  if(isMobilePositionService==null) isMobilePositionService = "0";
	    	 info += "<isMobilePositionService>"+isMobilePositionService+"</isMobilePositionService>"; 
	    	 // The phone element is filled from empBusinessPhone in the service map.
	    	 info += "<phone>" + info1.get("empBusinessPhone") + "</phone>";//移动电话
	    	 info += "<empDuty><![CDATA["+info1.get("dutyName")+"]]>"+"</empDuty>"; //职务
	    	 info += "<photoName>"+info1.get("empLivingPhoto")+"</photoName>"; //照片名称	
	    	 info += "<photoSavePath><![CDATA[/upload/peopleinfo/]]></photoSavePath>"; 	//照片路径	
		     String location = (String)sysMap.get("location");//是否开启地图定位
		     if(location==null) location = "0";
		     String wxlocation = (String)sysMap.get("wxlocation");//是否开启微信地图定位
		     if(wxlocation==null) wxlocation = "0";
		     String evoword = (String)sysMap.get("evoword");
		     if(evoword==null) evoword = "0";
		     info += "<location>"+location+"</location>";
		     info += "<wxlocation>"+wxlocation+"</wxlocation>"; //微信地图定位
		     String oa_PDF = (String)sysMap.get("oa_PDF");
		     if(oa_PDF==null) oa_PDF = "0";
		     info += "<oa_PDF>"+oa_PDF+"</oa_PDF>";
		     String ydkq = (String)sysMap.get("ydkq");//移动考勤是否启动
		     if(ydkq==null) ydkq = "0";
		     info += "<ydkq>"+ydkq+"</ydkq>";
		}
		return info;
	}
	
	
	/**
	 * 登录移动门户
	 * @return String
	 */
	public String loginMobilePortal(){
		Element root = doc.getRootElement();
		Element eUserAccount = root.getChild("userAccount");
		Element ePassword = root.getChild("password");
		Element eleSid = root.getChild("sid");
		Element phone = root.getChild("phone");
		Element eleErrorNum = root.getChild("pwdErrorNum");
		Element deviceType = root.getChild("deviceType");
		String userAccount = eUserAccount.getValue();
		String password = ePassword.getValue();
		String pwdErrorNum = "";
		if(eleErrorNum!=null){
			pwdErrorNum = eleErrorNum.getValue();
		}
		
		String sid = null;
		if(eleSid!=null){
			sid = eleSid.getValue();
		}
		String phoneInput = null;
		if(phone!=null){
			phoneInput = phone.getValue();
		}
		
		String deviceTypeInput ="";
		if(deviceType!=null){
			deviceTypeInput = deviceType.getValue();
		}
		DesktopService dservice = new DesktopService();
		Map sidMap =new HashMap(0);
		sidMap.put("sid", sid);
		sidMap.put("phone", phoneInput);
		sidMap.put("pwdErrorNum", pwdErrorNum);
		sidMap.put("deviceType", deviceTypeInput);
		dservice.setSidMap(sidMap);//设置sid跟手机号
		List list = dservice.loginMobilePortal(userAccount, password, true);

		String info = "";
		if (null != list && list.size() > 0) {
			
			  int lsize = list.size();
             // Exactly one entry is a failure status; a list of two or more is read as a profile,
             // so it needs at least ten entries.
             if(lsize==1){
			String bindstatus = (String)list.get(0);
			
			System.out.println("============================bindstatus"+bindstatus);
			if("user".equals(bindstatus)){//登录失败
				setMessage(bindstatus, "登录失败");
				
			}else if("nouser".equals(bindstatus)){
				setMessage(bindstatus, "账号不存在");
			}else  if("nomobile".equals(bindstatus)){
				setMessage(bindstatus, "尚未开通移动办公业务，请联系管理员");
			}else  if("notmatch".equals(bindstatus)){
				setMessage(bindstatus, "设备信息不匹配");
			}else  if("unbound".equals(bindstatus)){
				setMessage(bindstatus, "设备信息未绑定，请联系管理员");
			}else  if("password".equals(bindstatus)){
				setMessage(bindstatus, "密码错误"); 
		    }else  if("active".equals(bindstatus)){
					setMessage(bindstatus, "账号已禁用，请联系管理员");
			}else  if("sleep".equals(bindstatus)){
					setMessage(bindstatus, "账号已休眠，请联系管理员");
			}else  if("nomobileuser".equals(bindstatus)){
				setMessage(bindstatus, "授权数已满，请与管理员联系");
			}else{
				setMessage(bindstatus, bindstatus);
			}
			
		 }else{
			 setMessage("1", "正常");
			 info += "<userId>" + list.get(0) + "</userId>";// 用户ID
			 UserBD ubd = new UserBD();
			 // The user ID at index 0 is turned into text and parsed as a long; a non-numeric ID
			 // throws NumberFormatException.
			 UserPO upo = ubd.getUserPO(Long.parseLong(list.get(0)+""));
			 String empSex = upo.getEmpSex()+"";
			 info += "<empSex>" + empSex+"</empSex>";// 用户性别
			 info += "<userName>" + list.get(1) + "</userName>";// 帐号姓名
			 info += "<userSimpleName>" + list.get(2)+ "</userSimpleName>";// get 简单姓名	
			 info += "<orgId>" + list.get(3) + "</orgId>";//单位ID
			 info += "<orgName>" + list.get(4) + "</orgName>";//单位名称
			 info += "<orgIdString>" + list.get(5)+ "</orgIdString>";//单位数据库路径
			 info += "<orgSimpleName>"+list.get(6)+"</orgSimpleName>";//单位简称
			 info += "<domainId>" + list.get(7)+"</domainId>";//所属单位ID
			 String isFtp=list.get(8).toString();
			 info += "<isftp>"+isFtp+"</isftp>";
			 if("1".equals(isFtp)){
				 info += "<fileserver>http://"+ConfigReader.FILESERVER_SERVER+":"+ConfigReader.FILESERVER_PORT+ConfigReader.FILESERVER_PATH+"</fileserver>"; 
			 }else{
			    	 info += "<fileserver></fileserver>"; 
			 }
	    	 info += "<isMobilePositionService>"+list.get(9)+"</isMobilePositionService>";
	    	 // As in loginDesktop, the extended fields read up to index 20 and skip index 11.
	    	 if(lsize > 10){
		    	 info += "<sid>"+list.get(10)+"</sid>";
		    	 info += "<phone>"+list.get(19)+"</phone>";//移动电话
		    	 info += "<empDuty><![CDATA["+list.get(12)+"]]>"+"</empDuty>"; //职务
		    	 info += "<photoName>"+list.get(13)+"</photoName>"; //照片名称	
		    	 info += "<photoSavePath><![CDATA[/upload/peopleinfo/]]></photoSavePath>"; 	//照片路径	
			     info += "<location>"+list.get(14)+"</location>";//是否开启地图定位
			     info += "<wxlocation>"+list.get(15)+"</wxlocation>"; //是否开启微信地图定位
			     info += "<evoword>"+list.get(16)+"</evoword>";
			     info += "<oa_PDF>"+list.get(17)+"</oa_PDF>";
			     info += "<newVideoMeet>"+list.get(18)+"</newVideoMeet>";//视频会议是否启动
			     info += "<ydkq>"+list.get(20)+"</ydkq>";//移动考勤是否启动
	    	 }
	    	 String empBusinessPhone = upo.getEmpBusinessPhone();
	    	 // A null business phone becomes an empty element rather than "null".
	    	 empBusinessPhone = empBusinessPhone==null?"":empBusinessPhone;
	    	 info += "<empBusinessPhone>" + empBusinessPhone + "</empBusinessPhone>";
	    	 
			
	}

		} else {
			// A null or empty list gets code "unknown".
			setMessage("unknown", "登录失败，未知原因");
		}
		return info;
	}
	
	/**
	 * 发送短信
	 * modelName：功能模块的中文名称，如 考勤
	 * @return xml格式
	 */
	public String sendMessage(){
		String info = "";
    	try {
    		Element root = doc.getRootElement();
        	Element modelName = root.getChild("modelName");
        	Element userIds = root.getChild("userIds");
			Element messagecontent = root.getChild("messagecontent");
			Element senderId = root.getChild("senderId");
            
			// A missing element is treated as empty text, so the required-field checks below also
			// catch absent elements.
			String userId = userIds==null?"":userIds.getValue();
            String modelname = modelName==null?"":modelName.getValue();
            String messageCon = messagecontent==null?"":messagecontent.getValue();
    		String senderStr = senderId==null?"":senderId.getValue();
    		if (userId.equals(""))
    		{
    			setMessage("3", "userIds为必填项");
    			return info;
    		}
    		if (modelname.equals(""))
    		{
    			setMessage("3", "modelName为必填项");
    			return info;
    		}
    		if (messageCon.equals(""))
    		{
    			setMessage("3", "messagecontent为必填项");
    			return info;
    		}
    		if (senderStr.equals(""))
    		{
    			setMessage("3", "senderId为必填项");
    			return info;
    		}
			
        	boolean flag = false;
        	MessageBD mb = new MessageBD();
        	// The module is checked with type "0", the same type later passed to modelSendMsg.
        	Boolean sfkqdx = new ModelSendMsg().judgePurviewMessage(modelname, "0");
        	if (sfkqdx)
        	{
        		// userIds is passed through as one string; this method does not split or check its
        		// format.
        		flag = mb.modelSendMsg(userId, messageCon, "", "0", senderStr);
        		if (flag) {
        			setMessage("1", "正常");
        		} else {
        			setMessage("0", "短信发送失败");
        		}
        	}else 
        	{
        		setMessage("2", "短信接口未配置");
        	}
		} catch (Exception e) {
			// Any exception, including one from the lookups above, becomes code "0" with the
			// exception message appended to the text.
			setMessage("0", "异常"+e.getMessage());
		}
		return info;
	}
}
