/*
 * Handles logon data access in four ways. logon forwards five string arguments to the remote
 * LogonEJB through a proxy and returns its map. The password-error methods read and write one
 * ErrorPasswordPO row per user account and access mode through the inherited Hibernate session.
 * getPassMaxErrNum reads a per-domain limit over plain JDBC, and checkPasswordRule checks a
 * candidate password against system settings. Each Hibernate method calls begin() first and closes
 * and nulls the shared session field in finally, so one instance's calls must run one at a time.
 */
package com.cytenia.ezoffice.logon.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.logon.ejb.LogonEJBHome;
import com.cytenia.org.basedata.po.ErrorPasswordPO;
import com.cytenia.org.common.util.OrganizationEJBProxy;
import com.cytenia.org.common.util.SysSetupReader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.Query;

public class LogonBD extends HibernateBase
{
	/**
	 * 登录验证操作
	 * 
	 * @param userName 登陆用户名
	 * @param userPassword 密码
	 * @param userIP 登陆IP
	 * @param domainAccount 域账号
	 * @param flag 标识
	 * @return java.util.HashMap 登录结果，失败时为null
	 */
	public HashMap logon(String userName, String userPassword, String userIP, String domainAccount, String flag)
	{
		HashMap result = null;
		
		// 查询EJB
		try
		{
			EJBProxy proxy = new OrganizationEJBProxy("LogonEJB", "LogonEJBLocal", LogonEJBHome.class);
			// The put order must match the parameter order of the remote logon method, and each
			// value is tagged with the type "String".
			ParameterGenerator pg = new ParameterGenerator(5);
			pg.put(userName, "String");
			pg.put(userPassword, "String");
			pg.put(userIP, "String");
			pg.put(domainAccount, "String");
			pg.put(flag, "String");
			
			// A failed lookup or remote call is only printed, so result stays null and callers
			// must treat null as a failed logon.
			result = (HashMap) proxy.invoke("logon", pg.getParameters());  
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}	
	
	/**
	 * 根据用户名获取输入密码错误的次数,访问方式为0
	 * @param userAccount
	 * @return
	 */	
	public int getPassErrnum(String userAccount){
		
		// Uses access mode 0 as the default channel.
		return getPassErrnum(userAccount,0);
	}
	
	/**
	 * 
	 * @param userAccount
	 * @param accessMode 访问方式
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public int getPassErrnum(String userAccount,int accessMode){
		int inputPwdErrorNum=0;
		// The row is keyed by account plus access mode, so the same account keeps separate counts
		// per mode.
		String hql = "select po from com.cytenia.org.basedata.po.ErrorPasswordPO po where po.userAccount=:userAccount and po.accessMode=:accessMode";
		try
		{
			begin();
			Query query = session.createQuery(hql);
			query.setParameter("userAccount",userAccount);
			query.setParameter("accessMode",accessMode);
			
			List list = query.list();
			// Only the first row is read; with no row or on an exception the count stays 0.
			if(list!=null&&list.size()>0){
				ErrorPasswordPO po=(ErrorPasswordPO) list.get(0);
				inputPwdErrorNum=po.getErrorNum();
				
			}

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				// The shared session is nulled so the next begin() on this instance opens a fresh
				// one.
				session.close();
				session = null;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		
		return inputPwdErrorNum;
	}

	
	public Long savePassErrnum(ErrorPasswordPO po)
	{
		Long retnVal = new Long(-1);
		try
		{
			begin();
			// Both dates are stamped with the current time before the insert.
			po.setLoginDate(new java.util.Date());
			po.setUpdateDate(new java.util.Date());
			retnVal =(Long) session.save(po);
			session.flush();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				session.close();
				session = null;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

		return null;
	}
	
	
	/**
	 * 更新用户输入密码错误的次数
	 * @param 
	 * @return null
	 */
	public String updatePassErrnum(ErrorPasswordPO po)
	{

		try
		{
			begin();

			// 取得出错密码记录数

			Query query = session.createQuery("select po from com.cytenia.org.basedata.po.ErrorPasswordPO po where " +
					"po.userAccount=:userAccount and po.accessMode=:accessMode");
			query.setParameter("userAccount",po.getUserAccount());
			query.setParameter("accessMode",po.getAccessMode());
			List list = query.list();
			ErrorPasswordPO modiPO;

			// An existing row is updated in place. The stored count moves to lastErrorNum and the
			// caller's count replaces it, so stored 2 and new 3 give lastErrorNum 2 and errorNum
			// 3. The loaded object is persistent, so the flush below writes these changes without
			// a save call.
			if (list != null && list.size() > 0) {
				// 有记录修改计数
				modiPO = (ErrorPasswordPO) list.get(0);
				int lastErrNum=modiPO.getErrorNum();
				modiPO.setLastErrorNum(lastErrNum);
				modiPO.setErrorNum(po.getErrorNum());
				modiPO.setLoginIp(po.getLoginIp());
				modiPO.setUpdateDate(new java.util.Date());
				
			}
			else {
				// With no row yet, the caller's object is inserted with both dates set to now.
				po.setLoginDate(new java.util.Date());
				po.setUpdateDate(new java.util.Date());
				session.save(po);
			}			

			// 更新密码错误次数
			session.flush();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				session.close();
				session = null;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

		return null;
	}
	
	/**
	 * 获取用户密码输入错误的最大次数
	 * @param domain_id 
	 */
	public int getPassMaxErrNum(String domain_id){
		// 6 is kept when the domain has no row or the query fails.
		int MaxPwdErrorNum=6;
		DataSourceBase dataSourceBase = new DataSourceBase();
		Connection conn = null;
		PreparedStatement pstmt = null;
		try{
			ResultSet rs;
			conn = dataSourceBase.getDataSource().getConnection();
			pstmt = conn.prepareStatement("select pass_max_error_num from org_domain where domain_id=?");
			pstmt.setString(1, domain_id);
			rs=pstmt.executeQuery();
			
			if(rs.next()){
				MaxPwdErrorNum=rs.getInt(1);
			}
			rs.close();
			pstmt.close();

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(conn!=null)
					conn.close();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return MaxPwdErrorNum;
	}

	public Map checkPasswordRule(String passwordStr,String curuserId){
		
		// The rule text is searched below for the substrings "letter", "num" and
		// "specialCharacter".
		String pwdRule=SysSetupReader.getInstance().getSysValueByName("pwdRule", "0");//设置规则有 字母 数字 特殊字符
		SysSetupReader.getInstance().getSysValueByName("forcedUpdating3mon", "0");
		// The default "0" gives a minimum length of 0. A non-numeric setting makes
		// Integer.parseInt throw NumberFormatException out of this method.
		String pwdMinLength =SysSetupReader.getInstance().getSysValueByName("pwdMinLength", "0");
		Map retnMap = new HashMap();
			
		pwdRule.split(",");
		String optType="";//Z字母,S数字,T特殊字符,ST数字和特殊字符,ZS数字和字母,ZT字母和特殊字符
		String retn = "1";
		String msg = "";
		int minPwdLen=6;
		
		if(pwdMinLength!=null && !"".equals(pwdMinLength)){
			minPwdLen = Integer.parseInt(pwdMinLength);
		}
		// For example, a 5-character password with pwdMinLength "8" gives result "-1", and so does
		// any password over 20 characters.
		if(passwordStr.length()<minPwdLen){
			retn = "-1";
			msg = "密码长度少于最小长度"+pwdMinLength+"位！";
		}else if(passwordStr.length()>20){
			retn = "-1";
			msg = "密码长度大于最大长度20位！";
		}
		if("1".equals(retn)){
		    // optType is always built in the order Z, S, T, so "letter,num" gives "ZS".
		    if(pwdRule.indexOf("letter")>=0){
		        optType += "Z";
		    }
		    if(pwdRule.indexOf("num")>=0){
		    	optType += "S";
		    }
		    if(pwdRule.indexOf("specialCharacter")>=0){
		    	optType += "T";
		    }
			//密码中包含的字符类型
			String regex="";
			String pwdType="";
			
			regex = "\\d*";
			String regex_Z="[a-zA-Z]+";
			String regex_T="[^a-zA-Z0-9]+$";
			String regex_ZT = "\\D*";
			String regex_ST = "[^a-zA-Z]*";
			String regex_ZS = "[a-zA-Z0-9]*";
			String regex_ZST = "[\\w\\W]*";
			// The first matching pattern wins, so order matters. "abc" gives Z, "123" gives S,
			// "a!" gives ZT, "1!" gives ST, "ab1" gives ZS and "a1!" gives ZST. An empty password
			// matches \d* and counts as S.
			if(passwordStr.matches(regex_Z)){
				pwdType="Z";
			}else if(passwordStr.matches(regex)){
				pwdType="S";
			}else if(passwordStr.matches(regex_T)){
				pwdType="T";
			}else if(passwordStr.matches(regex_ZT)){
				pwdType="ZT";
			}else if(passwordStr.matches(regex_ST)){
				pwdType="ST";
			}else if(passwordStr.matches(regex_ZS)){
				pwdType="ZS";
			}else if(passwordStr.matches(regex_ZST)){
				pwdType="ZST";
			}
			
			// The required type must be a substring of the detected type, and ZST passes every
			// rule. For example, optType "S" passes with pwdType "ZS" but fails with "Z". An empty
			// optType always passes, because indexOf("") is 0.
			if(pwdType.indexOf(optType)==-1&&!"ZST".equals(pwdType)){
				retn = "0";
				if("Z".equals(optType)){
					msg = "密码必须包含字母！";
				}else if("S".equals(optType)){
					msg = "密码必须包含数字！";
				}else if("T".equals(optType)){
					msg = "密码必须包含特殊字符！";
				}else if("ZT".equals(optType)){
					msg = "密码必须是字母和特殊字符的组合！";
				}else if("ST".equals(optType)){
					msg = "密码必须是数字和特殊字符的组合！";
				}else if("ZS".equals(optType)){
					msg = "密码必须是数字和字母的组合！";
				}else if("ZST".equals(optType)){
					msg = "密码必须是数字、字母和特殊字符的组合！";
				}
			}
		}
		
		// result is "1" on pass, "-1" on a length failure and "0" on a character-type failure;
		// errorMsg is empty on pass.
		retnMap.put("result", retn);
		retnMap.put("errorMsg", msg);
		return retnMap;
	}
	

}
