/*
 * Stores and switches login page settings (picture names and paths, QR-code status, in-use flag)
 * and issues single-use temporary passwords. The Hibernate methods follow one pattern: begin()
 * opens the inherited session, the entity is loaded or saved, flush() writes it, and the finally
 * block closes the session and nulls session and transaction so the next call starts fresh. Flag
 * resets and temporary-password lookups go through DbOpt with hand-built SQL, with quotes escaped
 * by escapeSql. useLoginPageSet runs setAllNotUse first, so only the chosen setting remains marked
 * '1'.
 */
package com.cytenia.org.basedata.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.org.basedata.po.LoginPageSetPO;
import com.cytenia.org.basedata.po.TmpPasswordPO;

import java.security.SecureRandom;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

/**
 * 登录页面设置类
 */
public class LoginPageSetBD extends HibernateBase {

	/**
	 * <p>
	 * 描述:保存登录页面设置信息
	 */ 
    public Long saveLoginPageSet(LoginPageSetPO po) throws HibernateException {        
    	// Returns -1 when saving throws; otherwise returns the generated key from session.save.
    	Long result = new Long(-1);
		try {
			begin();
			result = (Long) session.save(po);
			session.flush();
			return result;
		}catch (HibernateException e) {
			e.printStackTrace();
		}finally {
			session.close();
			transaction = null;
			session = null;
		}
		return result;
	}
    
    /**
	 * <p>
	 * 描述:复制登录页面设置信息
	 */ 
    public Long copyLoginPageSet(String id) throws HibernateException {        
    	Long result = new Long(-1);
		try {
			begin();
			LoginPageSetPO po = (LoginPageSetPO) session.load(LoginPageSetPO.class, new Long(id));
			LoginPageSetPO po1 = new LoginPageSetPO();
			// The copy keeps every picture field and the domain of the source and gets a fixed
			// prefix on its name. It is saved with setuse "0", so copying never changes which
			// setting is in use.
			po1.setSetName("复制_"+po.getSetName());
			po1.setLoginPic(po.getLoginPic());
			po1.setLoginPicName(po.getLoginPicName());
			po1.setMainPic(po.getMainPic());
			po1.setMainPicName(po.getMainPicName());
			po1.setBroadPic(po.getBroadPic());
			po1.setBroadPicName(po.getBroadPicName());
			po1.setDomainId(po.getDomainId());
			po1.setQrcodeStatus(po.getQrcodeStatus());
			po1.setSetuse("0");
			result = (Long) session.save(po1);
			session.flush();
			return result;
		}catch (HibernateException e) {
			e.printStackTrace();
		}finally {
			session.close();
			transaction = null;
			session = null;
		}
		return result;
	}

    /**
	 * <p>
	 * 描述:查看指定的登录页面设置
	 * 
	 */
    public LoginPageSetPO loadLoginPageSet(String id) throws HibernateException{
    	// Returns null when loading throws.
    	LoginPageSetPO po = null;
		try {
			begin();
			po = (LoginPageSetPO)session.load(LoginPageSetPO.class, new Long(id));
		} catch (HibernateException e) {
			e.printStackTrace();
			return po;
		} finally {
			session.close();
			transaction = null;
			session = null;
		}
		return po;
	}
    
    /**
	 * <p>
	 * 描述: 更新登录页面设置信息
	 */
    public boolean updateLoginPageSet(
    		String id,String setName,String loginPicName,String loginPic,
    		String mainPicName,String mainPic,String broadPicName,String broadPic, String qrcodeStatus
			) throws HibernateException{
    	boolean success = false;
		try{
	        begin();
	        LoginPageSetPO po = (LoginPageSetPO)session.load(LoginPageSetPO.class, new Long(id));

			po.setSetName(setName);
			po.setLoginPic(loginPic);
			po.setLoginPicName(loginPicName);
			po.setMainPic(mainPic);
			po.setMainPicName(mainPicName);
			po.setBroadPic(broadPic);
			po.setBroadPicName(broadPicName);
			// Only the name, pictures and QR-code status are changed; domain and setuse stay as
			// stored.
			po.setQrcodeStatus(qrcodeStatus);
	        
	        session.update(po);
	        session.flush();
			success = true;
		}catch(HibernateException e){
			e.printStackTrace();
		} finally {
			session.close();
			transaction = null;
			session = null;
		}
        return success;
	}
    
    /**
	 * <p>
	 * 描述:使用指定的登录页面设置
	 * 
	 */
    public boolean useLoginPageSet(String id, String setuse) throws HibernateException {
    	boolean success = false;
	    // The reset of all rows must succeed before the chosen row is touched. If the reset fails,
	    // false is returned and that row is left unchanged.
	    if (setAllNotUse()) {
			try {
				begin();
				LoginPageSetPO po = (LoginPageSetPO)session.load(LoginPageSetPO.class, new Long(id));
				po.setSetuse(setuse);
				session.update(po);
				session.flush();
				success = true;
			} catch (HibernateException e) {
				e.printStackTrace();
			} finally {
				session.close();
				transaction = null;
				session = null;
			}
		}
		return success;
	}
    
    /**
	 * <p>
	 * 描述:将所有的登录页面设置屏蔽
	 * 
	 */
    public boolean setAllNotUse()  {
    	 boolean success = false;
		 DbOpt opt = null;
		 try{
		     opt = new DbOpt();
		     // Clears the in-use flag on every row of the table, regardless of domain.
		     opt.executeUpdate("update org_LoginPageSetTab set setuse='0' where setuse='1'");
		     opt.close();
		     success = true;
		 }catch(Exception e){
			 System.out.println("error on::::::setAllNotUse");
		 }finally{
			 try {
				 opt.close();
			 } catch (SQLException e1) {
			 }
		 }
	    return success;
    }
    
    /**
	 * <p>
	 * 描述:删除指定的登录页面设置
	 * 
	 */
    public boolean deleteLoginPageSet(String id){
    	boolean success = false;
		try {
			begin();
			LoginPageSetPO po = (LoginPageSetPO)session.load(LoginPageSetPO.class, new Long(id));
			session.delete(po);
	        session.flush();
	        success = true;
		} catch (HibernateException e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
			}
			transaction = null;
			session = null;
		}
		return success;
	}
    
	/**
	 * <p>
	 * 描述:获取登录页面设置信息
	 * 
	 */
	public String[][] getLoginPageSet() {
		return getLoginPageSet(null);
	}
	
	/**
	 * <p>
	 * 描述:获取登录页面设置信息
	 * 
	 */
	public String[][] getLoginPageSet(String id) {
		String[][] result = null;
		DbOpt opt = null;
		try {
			opt = new DbOpt();
			String sql = "select LOGINPIC,LOGINPICNAME,MAINPIC,MAINPICNAME,BROADPIC,BROADPICNAME, QRCODE_STATUS " +
					" from org_LoginPageSetTab ";
			// An empty id selects the setting currently in use. Otherwise Long.parseLong admits
			// only numeric text into the SQL; non-numeric text throws, the exception is caught,
			// and the result stays null.
			if (CommonUtils.isEmpty(id)) {
				sql += " where setuse='1'";
			} else {
				sql += " where id=" + Long.parseLong(id);
			}
			// Seven columns are requested, matching the seven fields of the select list in that
			// order.
			result = opt.executeQueryToStrArr2(sql, 7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				opt.close();
			} catch (SQLException e1) {
			}
		}
		return result;
    }

	/**
	 * <p>
	 * 描述:插入临时密码对应信息，为业务逻辑将自定义模型临时账号自定义成唯一自定义登录ID
	 * 
	 */
	public String addTmpPasswordPO(String tableName, String userPassword) {
		TmpPasswordPO po = new TmpPasswordPO();
		po.setModelName(tableName);
		// The row is first saved with an empty temporary password, so it exists before the random
		// value is set on it.
		po.setTmpPassword("");
		po.setCreatTime(new Date());
		po.setUserPassword(userPassword);
		po.setUseset("1");
		String tmpPassword = "";
		try {
			begin();
			Long id = (Long) session.save(po);
			// 16 random bytes become a 32-character upper-case hex string. On any Hibernate
			// failure the method returns the empty string.
			byte[] rnd = new byte[16];
			new SecureRandom().nextBytes(rnd);
			tmpPassword = byteArrayToHexString(rnd);
			po.setTmpPassword(tmpPassword);
			session.update(po);
			session.flush();
		} catch (HibernateException e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
			transaction = null;
			session = null;
		}
		return tmpPassword;
	}
	
	/**
     *
     * <p>
     * 描述: 移动端匿名登录接口，删除记录一次即失效
     * <p>参数:
     * String tmpPassword 临时账号对应的用户ID(MD5加密之后)
     * String tableName 所登录的加密数据表名称
     * <p>返回值:
     * boolean true 成功 false 失败
     */
    public boolean delTmpPassword(String tmpPassword, String tableName){
    	boolean success = false;
		DbOpt opt = null;
		try {
			opt = new DbOpt();
			// Deleting the matching row means later checkTmpPassword calls with the same value
			// find nothing.
			opt.executeUpdate("delete from org_tmppassword where TMPPASSWORD='" + escapeSql(tmpPassword) + "' and MODELNAME='" + escapeSql(tableName) + "'");
			opt.close();
			success = true;
		} catch (Exception e) {
			System.out.println("error on::::::delTmpPassword");
		} finally {
			try {
				opt.close();
			} catch (SQLException e1) {
			}
		}
		return success;
    }

	/**
	 * <p>
	 * 描述: 移动端匿名登录接口，查找用户原始记录
	 * <p>参数:
	 * String tmpPassword 自定义登录账号，即临时密码对应唯一ID值
	 * String tableName 所登录的加密数据表名称
	 * <p>返回值:
	 * String 原始真实的用户登录密码
	 */
	public String checkTmpPassword(String tmpPassword, String tableName) {
		DbOpt opt = null;
		String userPassword = null;
		try {
			opt = new DbOpt();
			// Only rows with USESET '1' match. The stored real password is returned, or null if
			// the query throws.
			userPassword = opt.executeQueryToStr("select userPassword " +
					" from org_tmppassword where USESET='1' " +
					" and TMPPASSWORD='" + escapeSql(tmpPassword) + "' and MODELNAME='" + escapeSql(tableName) + "'");
			opt.close();
		} catch (Exception e) {
			System.out.println("error on ::::::checkTmpPassword");
		} finally {
			try {
				opt.close();
			} catch (SQLException e1) {
			}
		}
		return userPassword;
	}

	/**
	 * SQL字符串常量中的单引号转义
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside a quoted SQL literal, for example
		// a'b becomes a''b; null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 二进制形式转换成字符串
	 * 
	 */
	private static String byteArrayToHexString(byte b[]) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++)
			resultSb.append(byteToHexString(b[i]));
		return resultSb.toString();
	}
	/**
	 * 字节转换为字符
	 * 
	 */
	private static String byteToHexString(byte b) {
		int n = b;
		// Java bytes are signed, so adding 256 maps -128..-1 onto 128..255. For byte -1, n is 255,
		// d1 is 15 and d2 is 15, giving "FF".
		if (n < 0)
			n += 256;
		int d1 = n / 16;
		int d2 = n % 16;
		return hexDigits[d1] + hexDigits[d2];
	}
	private static final String[] hexDigits = { "0", "1", "2", "3", "4","5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };

	 /**
	  * Counts settings that share setName. An id other than -1 is excluded, so the row being
	  * edited is not counted against itself; the result is 0 when none match.
	  */
	 public int getLoginPageSetBySetName(String setName,long id) throws HibernateException{
		 begin();
		 List list=null;
		 Query query=null;
		 String hql=" from com.cytenia.org.basedata.po.LoginPageSetPO l "+
		 " where l.setName =:setName ";
		 if(id!=-1){
			 hql+=" and l.id<>:id ";
		 }
		 query = session.createQuery(hql);
		 query.setString("setName", setName);
		 if(id!=-1){
			 query.setLong("id", id);	
		 }
		 list=query.list();
		 int count=0;
		 session.close();
		 session=null;
		 transaction=null;
			if (list.size()>0)
				count=list.size();
		 return count;
	 }

}
