/*
 * Handles password reset by SMS check code and the password change of a logged-in user.
 * getEmployeeByPhone sends a six-digit code to the employee registered for a phone and stores it
 * as a valid code record. resetPassword, ajaxgetAttribute and getSMSCheckcodePOByPhone each look
 * up the phone and code pair again. modifyPassword checks the pair once more, applies the password
 * rule, stores the new hash, keeps the old hash as history, logs the reset and invalidates the
 * code. updateMyPassword changes a password from an RSA-encrypted old and new pair and pushes the
 * new password to the messaging and mail integrations. Most handlers write their answer through
 * printResult and return null, so no view is rendered.
 */
package com.cytenia.ezoffice.logon.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.Constants;
import com.cytenia.common.util.MD5;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.util.LocaleUtils;
import com.cytenia.component.util.RSAUtils;
import com.cytenia.ezoffice.logon.bd.LogonBD;
import com.cytenia.ezoffice.logon.bd.ResetPasswordBD;
import com.cytenia.ezoffice.logon.po.ResetPasswordPO;
import com.cytenia.ezoffice.logon.po.SMSCheckcodePO;
import com.cytenia.ezoffice.message.po.MsInfoFlowPO;
import com.cytenia.ezoffice.personalwork.setup.bd.MyInfoBD;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.i18n.Resource;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.org.vo.usermanager.OaPasswordHistoryPO;
import com.cytenia.quarkmail.EditUser;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Random;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

public class ResetPasswordAction extends BaseActionSupport {
	private static Logger logger = Logger.getLogger(ResetPasswordAction.class.getName());
    private static final long serialVersionUID = 1L;
    private static final String DEFAULT_SKIN = Constants.DEFAULT_THEME_SKIN;
    
    /**
     * 发送短信页面
     * @return
     */
    public String sendMessage(){
    	// Only returns the view name for the page where the phone number is entered.
    	return "sendMessage";
    }
    
    /**
     * 重置密码页面
     * @return
     * @throws HibernateException
     */
    public String resetPassword()throws HibernateException{
    	String phone = request.getParameter("phoneNum");
    	String checkcode = request.getParameter("checkcode");
    	ResetPasswordBD rpBD = new ResetPasswordBD();
    	// The count of check code records for this phone and code pair decides access; any
    	// positive count lets the reset page open.
    	int count = rpBD.getSMSCheckcodePOByPhone(phone,checkcode);
    	String res = "";
    	if(count>0){
    		EmployeeVO evo = rpBD.getEmployeeByPhone(phone);
    		// With no employee for the phone, the page still opens, but without name, empId or
    		// isPasswordRule attributes.
    		if(evo!=null){
    			request.setAttribute("name",evo.getUserAccounts());
    			request.setAttribute("empId", evo.getEmpId());
    			request.setAttribute("isPasswordRule", evo.getIsPasswordRule());
    		}
			// Code and phone are carried to the page so modifyPassword can receive them back.
			request.setAttribute("checkcode", checkcode);
			request.setAttribute("phoneNum", phone);
    		res = "resetPassword";
    	}else{
    		return "noright";
    	}
    	return res;
    }
    
    /**
     * 修改密码
     * @return
     * @throws Exception
     */
    public String modifyPassword() throws Exception{
    	String phone = request.getParameter("phoneNum");
    	// A missing parameter becomes an empty string before decryption, so decryptStringByJs
    	// never gets null from here.
    	String newpassword = request.getParameter("newpassword")==null?"":request.getParameter("newpassword")+"";
    	newpassword = RSAUtils.decryptStringByJs(newpassword, true);
    	LogonBD logonBD = new LogonBD();
		// The rule check runs on the decrypted plain text. Only result "1" counts as passing, and
		// any other or missing result stops here.
		Map checkResultMap = logonBD.checkPasswordRule(newpassword, null);
		String checkResult = checkResultMap.get("result") == null ? "" : checkResultMap.get("result")+"";
		String errorMsg = checkResultMap.get("errorMsg") == null ? "" : checkResultMap.get("errorMsg")+"";
		
		// The error JSON is built once and reused for every failure answer below.
		String json="{'errorMsg':'"+errorMsg+"'}";
		if(!"1".equals(checkResult)){
			printResult("false",json);
			return null;
		}
    	String checkcode = request.getParameter("checkcode");
    	ResetPasswordBD rpBD = new ResetPasswordBD();
    	// The phone and code pair is checked again here, so the password is written only while a
    	// matching record still exists.
    	int count = rpBD.getSMSCheckcodePOByPhone(phone,checkcode);
    	// -1 marks nothing saved; it changes only when saveResetPassword runs.
    	Long l = -1L;
    	if(count>0){
    		// The stored value is the MD5 string of the decrypted password, the same form that is
    		// kept as history.
    		String password = encrypt(newpassword);
    		
    		EmployeeVO evo = rpBD.getEmployeeByPhone(phone);
    		// The old hash is read before it is overwritten so that the history row holds the
    		// previous password.
    		String oldPassword = evo.getUserPassword();
    		evo.setUserPassword(password);
    		rpBD.updateEmployee(evo);
    		//添加历史密码
    		UserBD userBD = new UserBD();
    		OaPasswordHistoryPO ap = new OaPasswordHistoryPO();
    		// One Date object stamps both the history row and the reset log, so their times match.
    		Date createDate1 = new Date();
    		ap.setCreatedate(createDate1);
    		ap.setCreateUserId(Long.toString(evo.getEmpId()));
    		ap.setHistoryPassword(oldPassword);
    		userBD.savePasswordHistory(ap);
    		ResetPasswordPO rp = new ResetPasswordPO();
    		
    		rp.setCheck_code(checkcode);
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    		String createDateStr = sdf.format(createDate1);
    		rp.setCreate_date(createDateStr);
    		rp.setDomain_id(evo.getDomainId());
    		rp.setPassword(password);
    		rp.setPhone(phone);
    		rp.setUser_ip(request.getRemoteAddr());
    		rp.setUseraccounts(evo.getUserAccounts());

    		// saveResetPassword returns -1 on failure, which decides the final answer below.
    		l = rpBD.saveResetPassword(rp);
    		
    		// The code is updated only after the reset record is saved.
    		rpBD.updateIs_valid(phone,checkcode);
    	}else{
    		printResult("false",json);
    	}
    	
    	// l is a Long; comparing it with -1 unboxes it, so this is a numeric test rather than a
    	// reference check.
    	if(l!=-1){
    		printResult("true");
    	}else{
    		printResult("false",json);
    	}
    	return null;
    }
    
    /**
     * 保存日志记录
     * @param po ResetPasswordPO
     * @return 保存是否成功
     * @throws HibernateException
     */
    public String saveResetPassword(ResetPasswordPO po) throws HibernateException{
    	ResetPasswordBD rpBD = new ResetPasswordBD();
    	// The -1 return from the BD layer is turned into the string "false" here.
    	Long l = rpBD.saveResetPassword(po);
    	if(l!=-1)
    		return "true";
    	else
    		return "false";
    }
    
    /**
     * 验证码保存记录
     * @param po SMSCheckcodePO
     * @return 保存是否成功
     * @throws HibernateException
     */
    public String saveSMSCheckcode(SMSCheckcodePO po) throws HibernateException{
    	ResetPasswordBD rpBD = new ResetPasswordBD();
    	// Same -1 convention as saveResetPassword, applied to check code records.
    	Long l = rpBD.saveSMSCheckcode(po);
    	if(l!=-1)
    		return "true";
    	else
    		return "false";
    }
    
    /**
     * 发送密码短信，保留已发送的验证码记录。
     * @return
     * @throws Exception
     */
    public String getEmployeeByPhone()throws Exception{
    	String phone = request.getParameter("phoneNum");
    	ResetPasswordBD rpBD = new ResetPasswordBD();
    	
    	

        // today and tomorrow bound a one-day window as yyyy-MM-dd strings. Adding one day rolls
        // over month and year ends, for example from the last day of a month to the first of the
        // next.
        Date date = new Date();  
        Calendar calendar = Calendar.getInstance();  
        calendar.setTime(date);  
        calendar.add(Calendar.DATE, 0);
        Date today = calendar.getTime();  
        calendar.add(Calendar.DATE, 1);
        Date tommorrow = calendar.getTime();  

        SimpleDateFormat  sdf=new SimpleDateFormat("yyyy-MM-dd");
        String todayStr=sdf.format(today);
        String tommorrowStr=sdf.format(tommorrow);
        today = sdf.parse(todayStr);
        tommorrow = sdf.parse(tommorrowStr);
        // Counts the codes already sent to this phone within the window from todayStr to
        // tommorrowStr.
        int count = rpBD.getSMSCheckcodePO(phone, todayStr, tommorrowStr);
    	String res = "";
    	
    	// A count of 0 or 1 still allows a send, so at most two codes are issued per phone per
    	// day.
    	if(count>1){//当天已经用过两次
    		res = "您已使用两次该功能，请明天再试！";
			printResult("false", "{'res':'"+res+"'}");
    	}else{
    		EmployeeVO evo = rpBD.getEmployeeByPhone(phone);
    		if(evo!=null){//存在该人员
    			// A fresh instance is made only to call getRandNum. The six digits form a string,
    			// so leading zeros are kept, as in "004217".
    			ResetPasswordAction rp = new ResetPasswordAction();
    			String checkCode = rp.getRandNum(6);
    			
    			//发送新建__生成验证码
    			String contents = "OA用户密码重置，验证码为："+checkCode;
    			MsInfoFlowPO msFlowMsg = new MsInfoFlowPO();
    			
    			msFlowMsg.setSendId(new Long(0));//0为系统
    			msFlowMsg.setSendMan("系统管理员");
    			msFlowMsg.setMsContent(contents);
    			Date curDate = new Date();
    			msFlowMsg.setSendTime(curDate);
    			msFlowMsg.setReceiveCode(phone);
    			msFlowMsg.setModelSend("systemSend");
    			msFlowMsg.setReceiveId(evo.getEmpId());
    			msFlowMsg.setReceiveMan(evo.getEmpName());
    			// getDomainId is converted with Long.valueOf because the message record stores the
    			// domain as a Long.
    			msFlowMsg.setDomainId(Long.valueOf(evo.getDomainId()));
    			
    			// The message save returns "1" on success; any other value skips storing the code.
    			String l = rpBD.saveMsInfoFlowPO(msFlowMsg);
    			if("1".equals(l)){//发送短信成功
    				//将其他验证码过期
    				rpBD.updateSMSCheckcodePO(phone);
    				
    				//保存验证码
    				SMSCheckcodePO po = new SMSCheckcodePO();
    				po.setCheck_code(checkCode);
    				Date createDate = new Date();
    				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    				String createDateStr = sdf2.format(createDate);
    				po.setCreate_date(createDateStr);
    				po.setDomain_id(evo.getDomainId());
    				po.setIs_valid("1");//新生成的是有效的
    				po.setPhone(phone);
    				po.setUser_ip(request.getRemoteAddr());
    				
    				// -1 means the code record was not saved, even though the message was already
    				// queued.
    				Long l1 = rpBD.saveSMSCheckcode(po);
    				
    				if(l1!=-1){
    					res = "发送短信成功！";
    					printResult("true", "{'res':'"+res+"'}");
    				}else{
    					res = "日志保存出错！";
    					printResult("false", "{'res':'"+res+"'}");
    				}
    			}else{
    				res = "短信保存出错！";
    				printResult("false", "{'res':'"+res+"'}");
    			}
    		}else{
    			res = "此号码不能用于找回密码，请设置后再试！";
    			printResult("false", "{'res':'"+res+"'}");
    		}
    	}
    	return null;
    }
    
    /**
     * 根据电话和验证码判断验证码记录是否存在
     * @return
     * @throws HibernateException
     */
    public String getSMSCheckcodePOByPhone()throws HibernateException{
    	String phone = request.getParameter("phoneNum");
    	String checkcode = request.getParameter("checkcode");
    	ResetPasswordBD rpBD = new ResetPasswordBD();
    	// Only true or false is written; unlike resetPassword, no request attributes are set.
    	int count = rpBD.getSMSCheckcodePOByPhone(phone, checkcode);
    	
    	if(count>0){//存在验证码
    		printResult("true");
    	}else{//不存在验证码
    		printResult("false");
    	}
    	return null;
    }
    
    /**
     * 得到charCount个小写字母组成的随机字符串
     * @param charCount 需要获得的字符个数
     * @return 
     */
    public   String getRandStr(int charCount) {
          // charCount of 0 or less returns an empty string.
          String charValue   =   "";
        for (int i = 0;i < charCount;i++)
        {
        	 // randomInt(0, 26) gives 0 to 25. Adding 97 maps this onto the ASCII letters 'a' to
        	 // 'z', so 0 becomes 'a' and 25 becomes 'z'.
        	 char c = (char) (randomInt(0, 26) + 97);
        	 charValue   +=   String.valueOf(c);
        }
        return charValue;
  }
    /**
     * 得到charCount个数字组成的随机字符串
     * @param charCount 需要获得的字符个数
     * @return 
     */
	public   String getRandNum(int charCount) {
        String charValue   =   "";
      for (int i = 0;i < charCount;i++)
      {
      	 // randomInt(0, 10) gives 0 to 9. Adding 48 maps it to ASCII '0' to '9', so 7 becomes '7'.
      	 char c = (char) (randomInt(0, 10) + 48);
      	 charValue   +=   String.valueOf(c);
      }
      return charValue;
  }
  /**
   * 得到from（含）到to（不含）之间的随机数
   * @param from 随机数最小值
   * @param to 随机数上限（不含）
   * @return 
   */
	public  int randomInt(int from, int to){ 
	        // A new SecureRandom is made on every call and nothing is kept between calls.
	        Random r = new SecureRandom(); 
	        // to must be greater than from, because nextInt throws IllegalArgumentException for a
	        // bound of zero or less.
	        return from + r.nextInt(to - from); 
}
	
	private String encrypt(String ori) throws Exception {

    	// Any exception from the MD5 class is rethrown unchanged to the caller.
    	try {

    		MD5 md5=new MD5();
    		return md5.getMD5ofStr(ori);
    	} catch(Exception e) {
    		throw e;
    	}
    }
	
	/**
	 * 验证新密码是否与近两年内的历史密码重复
	 * @return
	 * @throws Exception
	 */
	public String checkPasswordIsRepeat() throws Exception{
		String userId = request.getParameter("userId");
		String password = request.getParameter("password");
		logger.debug("userId:"+userId);
		
	    //特殊符号编码
	    password=password.replaceAll("￥","&");
	    MD5 md5=new MD5();
		//获得MD5加密后的密码
	    password=md5.getMD5ofStr(password);
	    ResetPasswordBD rpbd = new ResetPasswordBD();
	    // The cutoff is two years before today; getPasswordIsRepeat compares against history newer
	    // than it.
	    String beforeDateStr = getBeforeYYYYMMDDStr(2);
	    String isRepeat = rpbd.getPasswordIsRepeat(userId, password,beforeDateStr);
	    // isRepeat is written into the JSON as it is, without quotes, so the BD value must already
	    // be valid JSON.
	    printJsonResult("{\"result\":"+isRepeat+"}");
		return null;
	}
	
	/**
	 * 获得数年前的日期
	 * @param beforeYear
	 * @return
	 */
	public String getBeforeYYYYMMDDStr(int beforeYear)
	{
		String beforeDateDtr = "";
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		 
		 String currentDateStr = sdf.format(new Date());
		 String[] dateStrAry = currentDateStr.split("-");
		 
		 // Only the year is shifted; month and day are copied from today's formatted string, which
		 // already holds two digits.
		 int year = Integer.parseInt(dateStrAry[0])-beforeYear;
		 int month = Integer.parseInt(dateStrAry[1]);
		 int beforeDayMax = getDaysOfMonth(year,month);
		 String yearStr = year+"";
		 String monthStr = dateStrAry[1];
		 String dayStr = dateStrAry[2];
		 // The day is clamped when the shifted year's month is shorter. For month 02 and day 29
		 // with beforeYear 2, the target year is not a leap year, getDaysOfMonth gives 28, and the
		 // day becomes "28".
		 if(Integer.parseInt(dateStrAry[2]) > beforeDayMax)
		 {
			 if(Integer.toString(beforeDayMax).length()<2)
			 {
				 //如果月的天数为1位，使用0补齐
				 dayStr = "0"+beforeDayMax;
			 }
			 else
			 {
				 dayStr = beforeDayMax+"";
			 }
		 }
		 
		 beforeDateDtr = yearStr+"-"+monthStr+"-"+dayStr;
		return beforeDateDtr;		
	}
	
	/**
	 * 判断给定的月份有几天
	 * @param year
	 * @param month
	 * @return 月份的天数
	 */
	public  int getDaysOfMonth(int year, int month) {
	    // A new array is made on each call, so setting February to 29 never carries over to a
	    // later call.
	    int[] days = new int[] { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	    // Gregorian leap rule: 2000 gives 29 days, 1900 gives 28 and 2024 gives 29.
	    if (2 == month && ((year % 4 == 0) && ((year % 100 != 0) || (year % 400 == 0))))
	        days[1] = 29;
	    // month must be between 1 and 12, or the array index throws.
	    return days[month - 1];
	}
	
	public String ajaxgetAttribute() throws HibernateException{
    	String phone = request.getParameter("phoneNum");
    	String checkcode = request.getParameter("checkcode");
    	ResetPasswordBD rpBD = new ResetPasswordBD();
    	int count = rpBD.getSMSCheckcodePOByPhone(phone,checkcode);
    	String res = "";
    	String name = "";
    	String empId = "";
    	String isPasswordRule = "";
    	// Same lookup as resetPassword, but the fields are returned as JSON for an AJAX caller
    	// instead of being set as request attributes.
    	if(count>0){
    		EmployeeVO evo = rpBD.getEmployeeByPhone(phone);
    		if(evo!=null){
    			name = evo.getUserAccounts();
    			empId = evo.getEmpId()+"";
    			isPasswordRule = evo.getIsPasswordRule();
    		}
			request.setAttribute("checkcode", checkcode);
			request.setAttribute("phoneNum", phone);
			// Fields of an employee that was not found stay empty strings in this JSON.
			printResult("true", "{'name':'"+name+"','empId':'"+empId+"','isPasswordRule':'"+isPasswordRule+"',"
					+ "'checkcode':'"+checkcode+"','phone':'"+phone+"'}");
    	}else{
    		return "noright";
    	}
    	
    	// On success this returns an empty string, not null.
    	return res;
    }
	/**
     * 更新用户登录修改密码
     * @return String 
     */
    public String updateMyPassword()
    {
    	String resultStr = "false";
    	String empId_weak = request.getParameter("empId_weak");
    	String userAccount = request.getParameter("userAccount")==null?"":request.getParameter("userAccount")+"";
    	String oldMyPassword = request.getParameter("oldMyPassword");
    	String newMyPassword = request.getParameter("newMyPassword");
    	String newMyPasswordTemp = RSAUtils.decryptStringByJs(newMyPassword, true);
    	String oldMyPasswordTemp = RSAUtils.decryptStringByJs(oldMyPassword, true);
    	
    	Long userId = CommonUtils.getSessionUserId(request);
    	// The id used is empId_weak when that parameter is present; otherwise it is -1.
    	if(empId_weak!=null&&!"".equals(empId_weak)){
    		userId = Long.valueOf(empId_weak);
    	}else{
    		userId = -1L;
    	}
    	
    	LogonBD logonBD = new LogonBD();
		// This rule check passes "0" as its second argument, where modifyPassword passes null.
		Map checkResultMap = logonBD.checkPasswordRule(newMyPasswordTemp, "0");
		String checkResult = checkResultMap.get("result") == null ? "" : checkResultMap.get("result")+"";
		String errorMsg = checkResultMap.get("errorMsg") == null ? "" : checkResultMap.get("errorMsg")+"";
		
		if(!"1".equals(checkResult)){
			String json="{'errorMsg':'"+errorMsg+"'}";
			// Here the error message is also passed as the first printResult argument, not
			// "false".
			printResult(errorMsg, json);
			return null;
		}
		
    	// If either decrypted password is empty, no update happens and resultStr stays "false", so
    	// the localized reminder text is returned below.
    	if(oldMyPasswordTemp != null && !"".equals(oldMyPasswordTemp)
    			&& newMyPasswordTemp != null && !"".equals(newMyPasswordTemp)
    					&& userId != null && !"".equals(userId)){
    		MyInfoBD bd = new MyInfoBD();
    		// updatePass returns "true" or "false" as a string; the branches below test for
    		// exactly those values.
    		resultStr = bd.updatePass(oldMyPasswordTemp,newMyPasswordTemp,userId+"");
    		
    		//即时通信对修改密码的操作
        	Realtimemessage util = new Realtimemessage();
        	// The messaging integration gets the plain new password only when getUsed() is true.
        	if(util.getUsed()){
        		util.modifyPassword(userAccount, newMyPasswordTemp, "");
        	}
        	//同步修改邮件用户密码
        	String userEnName = request.getSession().getAttribute("empEnglishName")==null?"":request.getSession().getAttribute("empEnglishName")+"";
        	if(!"".equals(userEnName))
        		quickmail(2, userEnName, newMyPasswordTemp);
    	}
    	
    	// A value other than "true" or "false" from updatePass writes no answer at all.
    	if("true".equals(resultStr)){
        	Long domainId = 0L;
        	String userName = "";
        	String orgName = "";
			String userIp = request.getRemoteAddr();
			LogBD logBD = new LogBD();
        	Date date = new Date();
        	// The log entry uses domain 0 and empty user and org names, with the caller's remote
        	// address.
        	logBD.log(userId.toString(), userName, orgName, "oa_personwork_setup", "登录修改密码", date, date, "2", "修改密码", userIp, domainId.toString());
    		printResult("success");
    	}
    	else if("false".equals(resultStr)){
    		// The failure text is looked up in the personalwork bundle for the request locale.
    		String key = "personalset.passwordremind3";
    		String locale = LocaleUtils.getLocale(request);
    		String bundle = "personalwork";
    		String content= Resource.getValue(locale, bundle, key);
    		String json="{'errorMsg':'"+content+"'}";
    		printResult(content, json);
    		return null;
    	}
		return null;
    }
    
	/**
	 * 同步域用户到quickmail
	 * 
	 * @param type
	 *            1,保存用户 2,修改用户 3,删除用户
	 * @param userAccount
	 * @param pwd
	 *            当type=3时不使用
	 */
	private void quickmail(int type, String userAccount, String pwd) {
		// Nothing is done while the mail system is disabled. A type other than 1, 2 or 3 is
		// ignored, since the switch has no default.
		if (EditUser.getEnableMailSystem()) {
			EditUser eu = EditUser.getInstance();
			switch (type) {
			case 1:
				eu.addUser(userAccount, pwd);
				break;
			case 2:
				eu.modiUser(userAccount, pwd);
				break;
			case 3:
				eu.delUser(userAccount);
				break;
			}
		}
	}
}
