/*
 * Handles password-reset-by-SMS data access. It saves reset records and SMS check codes, counts a
 * phone's valid codes or its codes in a date window, and invalidates codes. It also finds the
 * active formal employee owning a mobile number, reads a domain's forgot-password switch and
 * checks whether a password appears in the user's recent history. Hibernate methods share the
 * inherited session and transaction fields, opening them with begin() and clearing them after use.
 * The remaining updates and reads run SQL through Dbutil.
 */
package com.cytenia.ezoffice.logon.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.logon.po.ResetPasswordPO;
import com.cytenia.ezoffice.logon.po.SMSCheckcodePO;
import com.cytenia.ezoffice.message.po.MsInfoFlowPO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.HashMap;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Transaction;

import org.apache.log4j.Logger;
import org.springframework.jndi.JndiTemplate;

public class ResetPasswordBD extends HibernateBase
{
private static Logger logger = Logger.getLogger(ResetPasswordBD.class.getName());
	
	private JndiTemplate template = null;
	/**
	 * 保存重置密码记录
	 
	 */
	public Long saveResetPassword(ResetPasswordPO po) throws HibernateException
	{
		Long retnVal = new Long(-1);
		begin();
		// Returns the identifier generated by save; a HibernateException propagates to the caller.
		retnVal = (Long) session.save(po);
		session.flush();
		session.close();
		return retnVal;
	}
	
	public Long saveSMSCheckcode(SMSCheckcodePO po) throws HibernateException
	{
		Long retnVal = new Long(-1);
		try
		{
			begin();
			session.save(po);
			// 0 is set only after save succeeds, so -1 signals a failure that was printed and
			// swallowed.
			retnVal = new Long(0);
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
		return retnVal;
	}
	
	public int getSMSCheckcodePOByPhone(String phone,String checkcode) throws HibernateException
	{
		SMSCheckcodePO po = null;
		
		begin();
		// Returns how many matching codes are still valid (is_valid 1), or 0 when none; the
		// ordering does not affect the count.
		Query query = session.createQuery(" from com.cytenia.ezoffice.logon.po.SMSCheckcodePO s  " +
				"where s.phone = :phone and s.check_code= :checkcode and s.is_valid =1 order by create_date desc ");
		query.setParameter("phone",phone);
		query.setParameter("checkcode",checkcode);
		List list = query.list();
		int count = 0;
		if (list.size() > 0)
		{
			count = list.size();
		}
		session.close();
		session = null;
		transaction = null;
		return count;
	}
	
	public EmployeeVO getEmployeeByPhone(String phone) throws HibernateException
	{
		EmployeeVO po = null;
		begin();
		// Matches either mobile field, and only active, undeleted formal users whose account is
		// not null and not a single space. The first row is returned, or null when none matches.
		Query query = session.createQuery(" from com.cytenia.org.vo.usermanager.EmployeeVO e  " +
				"where  e.userIsActive=1 and e.userIsDeleted=0 and (e.empMobilePhone = :phone  or e.empMobilePhone2 =:phone ) " +
				" and (e.userAccounts is not null and e.userAccounts <> ' ') " +
				" and e.userIsFormalUser=1 ");
		query.setParameter("phone",phone);
		List list = query.list();
		session.close();
		session = null;
		transaction = null;
		if(list.size()>0){
			po =((EmployeeVO)list.get(0));
			return po;
		}else{
			return null;
		}
	}
	public void updateSMSCheckcodePO(String phone) throws Exception
	{
		try
		{
			// Marks every valid code of the phone invalid in one statement; failures are rethrown
			// unchanged.
			String sql = " update Ez_sys_sms_checkcode  set is_valid='0'  " +
					"where phone = :phone and is_valid='1' ";
			Dbutil dbUtil = new Dbutil();
			HashMap sqlMap = new HashMap();
			sqlMap.put("phone",phone);
			dbUtil.excuteBySQLWithVarMap(sql, sqlMap);

		}
		catch (Exception e)
		{
			throw e;
		}
		
	}
	public void updateEmployee(EmployeeVO employeeVO) throws HibernateException{
		SMSCheckcodePO po = null;
		begin();
		// saveOrUpdate runs in its own transaction, so the change is committed before the session
		// closes.
		Transaction tx= session.beginTransaction();
		session.saveOrUpdate(employeeVO);
		tx.commit();
		session.close();
		
	}
	
	
	public int getSMSCheckcodePO(String phone ,String currentdate,String tomorrow) throws Exception
	{
		try
		{
			begin();
			// Both bounds are strict, and the date strings are bound as given.
			Query query = session.createQuery(" select count(s.id) from com.cytenia.ezoffice.logon.po.SMSCheckcodePO s  " +
					" where s.phone = :phone and s.create_date> :date and s.create_date < :tommorrow");
			query.setParameter("phone",phone);
			query.setParameter("date",currentdate);
			query.setParameter("tommorrow",tomorrow);
			List list = query.list();
			String num ="0";
			if (list.size() > 0)
			{
				// The count query always returns one row; it is read here by running the query a
				// second time.
				num = query.list().get(0).toString();
			}
			session.close();
			session = null;
			transaction = null;
			return Integer.parseInt(num);
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	
	public String saveMsInfoFlowPO(MsInfoFlowPO msInfoFlowPO) throws HibernateException
	{
		try
		{
			// Returns "0" after logging the exception at debug level and "1" otherwise. The flush
			// and close in finally run on both paths.
			begin();
			session.save(msInfoFlowPO);
		}
		catch (Exception ex)
		{
			logger.debug(ex);
			return "0";
		}
		finally
		{
			session.flush();
			session.close();
		}
		return "1";
	}
	
	public String getResetPassword(String domanIdStr) throws Exception{
		try
		{
			// "0" is kept when the domain query returns an empty row.
			String resetPassword = "0";
			String hql=" select d.use_forgot_password as resetPassword from Org_domain d  " +
					" where d.DOMAIN_ID = :dominId ";
			Dbutil dbutil = new Dbutil();
			HashMap parameterMap = new HashMap();
			parameterMap.put("dominId", domanIdStr);
			Object[] resetPasswordArray = dbutil.getFirstDataBySQL(hql, parameterMap);
			if(resetPasswordArray.length>0){
				resetPassword = resetPasswordArray[0].toString();
			}
			return resetPassword;
		}
		catch (Exception e)
		{
			throw e;
		}
	}
	
	public String getPasswordIsRepeat(String userId,String historyPassword,
			String beforeDateStr) throws Exception {
		String passwordIsRepeat = "0";//0:不重复  1:重复！
		String dbType = SystemCommon.getDatabaseType();
		begin();
		try {	 
			String hql = "select po from com.cytenia.org.vo.usermanager.OaPasswordHistoryPO po ";
			//按类型拼写sql 去掉时分秒部分
			String sp = " where po.createUserId=:userId and po.historyPassword=:password ";
			// Each database branch compares the record date as a yyyy-MM-dd string (MySQL compares
			// the column directly), so beforeDateStr must use that format for the comparison to
			// order correctly.
			if(dbType.indexOf("oracle")>-1){
			    sp += " and to_char(po.createdate, 'yyyy-MM-dd')>=:befroeDateStr ";
			}else if(dbType.indexOf("db2")>=0){
			    sp += " and char(po.createdate)>=:befroeDateStr ";
			}else if(dbType.indexOf("mysql")>=0){
				sp += " and po.createdate >=:befroeDateStr ";
			}else{
			    sp += " and convert(char(10), po.createdate, 20)>=:befroeDateStr ";
			}
			hql += sp ;
			 
			 Query query = session.createQuery(hql);
			 query.setParameter("userId", userId);
			 query.setParameter("password", historyPassword);
			 query.setParameter("befroeDateStr", beforeDateStr);
			 List list = query.list();
						
			// Any history row with the same password on or after the date counts as a repeat.
			if(list!=null && list.size()>0){
				passwordIsRepeat = "1";
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
			// 出错时也返回当前结果，异常不向外抛出
			return passwordIsRepeat;
		}
	}
	
	public int updateIs_valid(String phone,String checkcode) throws HibernateException
	{
		SMSCheckcodePO po = null;
		
		begin();
		// Uses the same filter as getSMSCheckcodePOByPhone, and the descending order puts the
		// newest valid code first.
		Query query = session.createQuery(" from com.cytenia.ezoffice.logon.po.SMSCheckcodePO s  " +
				"where s.phone = :phone and s.check_code= :checkcode and s.is_valid =1 order by create_date desc ");
		query.setParameter("phone",phone);
		query.setParameter("checkcode",checkcode);
		List list = query.list();
		int count = 0;
		if (list.size() > 0)
		{
			// The count covers every matching code, but only the newest is set to "0". Two valid
			// matches return 2 and leave the older one valid.
			count = list.size();
			try{
				po = (SMSCheckcodePO) list.get(0);
				po.setIs_valid("0");
				Transaction tx= session.beginTransaction();
				session.saveOrUpdate(po);
				tx.commit();
			}catch(HibernateException e){
				if (transaction!= null)
				{
					transaction.rollback();
				}
				e.printStackTrace();
			}
			finally{
				if(session!=null){
					session.close();
					session = null;
				}
			}
		}
		// Closes the session when no code matched, or leaves it untouched if the inner finally
		// already closed it.
		if(session!=null){
			session.close();
		}
		session = null;
		transaction = null;
		return count;
	}

}
