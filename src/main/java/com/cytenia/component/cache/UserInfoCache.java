/*
 * Answers which users may be sent a mobile notice for a given module, based on each user's list of
 * forbidden modules. One path works from a static map keyed by user, filled through the add
 * methods or by loading the whole OA_SYSTEM_USERFINGERSET table. The other path queries the
 * database for each call, joining employees to their settings. In both, a user is kept unless
 * their forbidden-module text contains the module name, and the kept users are returned
 * comma-joined.
 */
package com.cytenia.component.cache;

import com.cytenia.common.db.Dbutil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 用户的一些缓存信息
 */
public class UserInfoCache {
	private static UserInfoCache userInfoCache = null;
	/**
	 * Shared by every caller through static storage; the value is the raw forbidden-module text
	 * for that user key.
	 */
	private static Map userInfoMap = new HashMap();
	private static Logger logger = Logger.getLogger(UserInfoCache.class.getName());
	
	/**
	 * Indexed by the type argument of getCanSendFingerByUserAccount: 0 is mail, 2 is workflow, 6
	 * is workReport.
	 */
	private static String moduelArr[] = {"mail","information","workflow","govdocument","meeting","newKq","workReport"};
	
	
	private UserInfoCache() {
	
	}
	
	/**
	 * 对用户指纹考勤禁用的模块加缓存
	 * @return
	 */
	public static UserInfoCache getInstance() {
		// Creates the single instance lazily on the first call.
		if (userInfoCache == null) {
			userInfoCache = new UserInfoCache();

		}
		return userInfoCache;

	}
	
	private void initForbidFingerUserInfo(){
		String sql = "select  USERID, USERACCOUNT,FORBIDMODULE  from  OA_SYSTEM_USERFINGERSET ";
		Dbutil db = new Dbutil();
		
		try {
			List list = db.getDataListBySQL(sql, new HashMap());
			if(list!=null&&list.size()>0){
				Object obj[];
				for(Iterator iter=list.iterator();iter.hasNext();){
					obj=(Object[])iter.next();
					// Row columns are user id, account and forbidden modules, each turned into a
					// string before being stored.
					this.addForbidFingerUserInfoWithUserId(obj[0]+"", obj[1]+"", obj[2]+"");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 增加指纹考勤用户禁用模块的缓存信息
	 * @param userAccount
	 * @param forbidModules
	 */
	public  void addForbidFingerUserInfo(String userAccount,String forbidModules){
		// Stores entries under the account name, while the loader stores them under the user id,
		// so a lookup must use the same kind of key.
		userInfoMap.put(userAccount, forbidModules);
	}
	
	public  void addForbidFingerUserInfoWithUserId(String userId,String userAccount,String forbidModules){
		userInfoMap.put(userId,forbidModules);
	}
	
	/**
	 * 返回允许在手机端接收指纹考勤的用户。
	 * 这里的userAccounts是登录如main的用户
	 * @param userAccounts
	 * @param type 0=邮件、1=通知新闻、2=流程、3=公文 、4=会议、5、指纹考勤提醒(这里没用)
	 * @return
	 */
	public  String getCanSendFingerByUserAccount(String userAccounts,String type){

		String resultInfo="";
		try {
		
			if(userAccounts!=null&&userAccounts.length()>0){
				// A type that is not a number, or that falls outside 0 to 6, throws here; the
				// catch below then returns an empty string.
				int inttype = Integer.parseInt(type);
				 String modules = moduelArr[inttype];
				String[] userAccountsArr=userAccounts.split(",");
				for(String account:userAccountsArr){
					String forbidInfo= userInfoMap.get(account)==null?"":userInfoMap.get(account).toString();
					// The match is a substring test: with type 0, an account whose text is
					// "mail,meeting" is dropped, and an account with no entry is kept.
					if(forbidInfo.equals("")||forbidInfo.indexOf(modules)<0) {
						resultInfo+=account+",";
					}
				}
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		if(resultInfo!=null&&resultInfo.length()>0){
			// Removes the trailing comma, so "u1,u3," becomes u1,u3.
			resultInfo= resultInfo.substring(0,resultInfo.length()-1);
		}
		
		return resultInfo;
	}
	
	/**
	 * 返回允许在手机端接收指纹考勤的用户。
	 * 这里的userAccounts是用户主表中的id集合'
	 * modules 如： 新签到系统的为：newKq
	 * @return
	 */
	public  String getCanSendFingerByUserAccount_withModuleName(String userAccounts,String modules){
		logger.debug("getCanSendFingerByUserAccount_withModuleName userAccounts:"+userAccounts+" modules:"+modules);
		String resultInfo="";
		try {
		
			if(userAccounts!=null&&userAccounts.length()>0){
				userAccounts.split(",");
				// Reads the settings fresh from the database rather than from userInfoMap.
				List<Object[]> userList=getForbidInfo(userAccounts);
				String forbidInfo = "";
				for(Object obj[]:userList){
					// The left join gives null forbidden modules for employees with no settings
					// row, and those employees are kept.
					forbidInfo= obj[1]==null?"":obj[1].toString();
					if(forbidInfo.equals("")||forbidInfo.indexOf(modules)<0) {
						// Returns employee ids from the query, not the input text, so ids with no
						// matching employee are absent.
						resultInfo+=obj[0]+",";
					}
				}
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		if(resultInfo!=null&&resultInfo.length()>0){
			resultInfo= resultInfo.substring(0,resultInfo.length()-1);
		}
		
		return resultInfo;
	}
	
	
	
	private List<Object[]> getForbidInfo(String usesrIds){
		// Removes one trailing comma, so "12, 34," becomes "12, 34", which then passes the digit
		// check below.
		if(usesrIds!=null&&usesrIds.endsWith(",")){
			usesrIds = usesrIds.substring(0, usesrIds.length()-1);
		}
		// 只允许逗号分隔的数字id拼入SQL，防止SQL注入
		if(usesrIds!=null&&!usesrIds.matches("\\s*\\d+(\\s*,\\s*\\d+)*\\s*")){
			logger.debug("getForbidInfo invalid ids:"+usesrIds);
			// Input other than comma-separated digits, with optional spaces, returns null without
			// querying.
			return null;
		}
		String sql = "select   b.emp_id, a.FORBIDMODULE  from  org_employee  b left  join  OA_SYSTEM_USERFINGERSET a on  a.USERID=b.emp_id    "
				   +" where   b.emp_id in ("+usesrIds+")";
		
		logger.debug("getForbidInfo sql:"+sql);
		
		
		List<Object[]> list = null;
		Dbutil db = new Dbutil();
		try {
			// A database error is printed and leaves list as null.
			list = db.getDataListBySQL(sql, new HashMap());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
