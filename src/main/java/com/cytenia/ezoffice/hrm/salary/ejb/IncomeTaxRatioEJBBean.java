/*
 * Stores and reads a per-domain income tax rate table through the Hibernate session inherited from
 * HibernateBase. Every business method calls begin() before touching that session, then closes it
 * and sets it to null in its finally block, so no session outlives a single call. saveIncomeTax
 * replaces a domain's whole table; loadIncomeTax and getIncomeTaxList run the same query and
 * return rows ordered by sortNo.
 */
package com.cytenia.ezoffice.hrm.salary.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.hrm.salary.po.IncomeTaxRatioPO;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Query;

public class IncomeTaxRatioEJBBean extends HibernateBase implements SessionBean
{
	SessionContext sessionContext;
	
    //创建Session Bean时的回调函数
    public void ejbCreate()throws CreateException
    {    
    }

	//删除Session Bean时的回调函数
	public void ejbRemove(){}

	//激活Session Bean时的回调函数
	public void ejbActivate(){}

	//钝化Session Bean时的回调函数
	public void ejbPassivate(){}

    //设置SessionContext
	public void setSessionContext(SessionContext sessionContext)
	{
		this.sessionContext = sessionContext;
	}

	//保存税率表
	public Long saveIncomeTax(List incomeTaxRatioList,Long domainId) throws Exception{
		Long result=new Long(-1L);
		try{
			//开启事务
			begin();
			//删除
			if(incomeTaxRatioList!=null&&incomeTaxRatioList.size()>0){
				// Hibernate's Session.delete(String) removes every object the query returns, so
				// all of this domain's rows go before the new list is saved; a null or empty list
				// skips both steps and leaves the old table in place.
				String hql="from com.cytenia.ezoffice.hrm.salary.po.IncomeTaxRatioPO po where po.domainId="+domainId;
				session.delete(hql);
				 
				// Each element must be an IncomeTaxRatioPO or the cast throws; their domainId is
				// not set here, so rows saved under another domain are not removed by a later save
				// for this one.
				for(int i=0;i<incomeTaxRatioList.size();i++){
					IncomeTaxRatioPO po = (IncomeTaxRatioPO)incomeTaxRatioList.get(i);
				 
					//保存
					session.save(po);
				}
			}
			 
			session.flush();
			// Only reached when nothing threw, and every exception is rethrown, so a normal return
			// is always 1.
			result=new Long(1L);
		}
		catch(Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
		finally {
			session.close();
			session=null;
		}
		
		return result;
	}

	//加载税率表
	public List loadIncomeTax(Long domainId) throws Exception{
		
		// Replaced by q.list(); on failure the exception propagates rather than this empty list
		// being returned.
		List incomeTaxRatioList=new ArrayList(0);
		
	    Query q;
		try{

			//开启事务
			begin();
			                                                                  
			//创建查询
			q=session.createQuery("select po from com.cytenia.ezoffice.hrm.salary.po.IncomeTaxRatioPO po where po.domainId="+domainId+" order by po.sortNo");
			//执行查询
			incomeTaxRatioList=q.list();
			 
		}
		catch(Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
		finally {
			session.close();
			session=null;
		}
		
		return incomeTaxRatioList;
	}

	//获取所有税率表
	public List getIncomeTaxList(Long domainId) throws Exception{
		
		List incomeTaxRatioList=new ArrayList();
		
	    Query q;
		try{

			//开启事务
			begin();
			                                                                 
			//创建查询
			q=session.createQuery("select po from com.cytenia.ezoffice.hrm.salary.po.IncomeTaxRatioPO po where po.domainId="+domainId+" order by po.sortNo ");
			//执行查询
			incomeTaxRatioList=q.list();
			 
		}
		catch(Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
		finally {
			session.close();
			session=null;
		}
		
		return incomeTaxRatioList;
	} 

}
