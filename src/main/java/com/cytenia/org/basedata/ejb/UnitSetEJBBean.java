/*
 * Session bean that reads and writes a domain's unit information and the initialization settings
 * of domain records through Hibernate. Each method calls the inherited begin() to open the shared
 * session field, runs one query or lookup, flushes where it writes, and closes the session in
 * finally. updateUnit and getUnitInfo also set the field to null afterwards; the three domain
 * methods do not. The unit methods look up UnitInfoPO by its domainId string, while the domain
 * methods load DomainVO by a numeric id parsed from the argument.
 */
package com.cytenia.org.basedata.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.org.basedata.po.UnitInfoPO;
import com.cytenia.org.vo.organizationmanager.DomainVO;

import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class UnitSetEJBBean extends HibernateBase implements SessionBean {
	SessionContext sessionContext;

	public UnitSetEJBBean() {
	}

	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	/**
	 * Returns TRUE only after the flush succeeds. Any exception is rethrown, so FALSE never
	 * reaches the caller.
	 */
	public Boolean updateUnit(UnitInfoPO unitInfoPO) throws Exception {
		Boolean result = Boolean.FALSE;
		try {
			begin();
			Iterator iter = session.createQuery("select a.unitId from com.cytenia.org.basedata.po.UnitInfoPO a where a.domainId=:domainId")
					.setString("domainId", unitInfoPO.getDomainId()).iterate();
			// Updates when any unit row already carries this domain id, and saves otherwise.
			// Hibernate's update uses the passed object's own unitId, so a caller editing an
			// existing unit must set that id.
			if(iter.hasNext()){
				session.update(unitInfoPO);
			}else{
				session.save(unitInfoPO);
			}
			session.flush();
			result = Boolean.TRUE;	
		} catch (Exception ex) {
			System.out.println("----------------------------------------------");
			ex.printStackTrace();
			System.out.println("----------------------------------------------");
			throw ex;
		} finally {
			session.close();
			session = null;
		}
		return result;
	}

	public UnitInfoPO getUnitInfo(String domainId) throws Exception {
		UnitInfoPO unitInfoPO = null;
		try {
			begin();
			Iterator iter = session.createQuery("select a from com.cytenia.org.basedata.po.UnitInfoPO a where a.domainId=:domainId")
					.setString("domainId", domainId).iterate();
			if(iter.hasNext()){
				unitInfoPO = (UnitInfoPO)iter.next();
			}else{
				// An unknown domain yields an empty object instead of null. When several rows
				// match, only the first one returned is used.
				unitInfoPO = new UnitInfoPO();
			}
		} catch (Exception ex) {
			System.out.println("----------------------------------------------");
			ex.printStackTrace();
			System.out.println("----------------------------------------------");
			throw ex;
		} finally {
			session.close();
			session = null;
		}
		return unitInfoPO;
	}
	
	/**
	 * Returns every DomainVO with domainInit equal to 1, ordered by id, or an empty list when none
	 * match.
	 */
	public List getInitDomains() throws Exception {
		List list = null;
		this.begin();
		try{
			list = session.createQuery(
				"select vo from com.cytenia.org.vo.organizationmanager.DomainVO vo where vo.domainInit=1 order by vo.id").list();
		}catch(Exception ex){
			throw ex;
		}finally{
			session.close();
		}
		return list;
	}
	
	/**
	 * domainId must parse as a long, otherwise NumberFormatException is thrown. The method returns
	 * "0" once the changes are flushed.
	 */
	public String updateDomain(String domainId,String selectedDomain,String domainType) throws Exception {
		String rs = null;
		this.begin();
		try{
			DomainVO vo = (DomainVO)session.get(DomainVO.class,Long.valueOf(domainId));
			vo.setDomainType(domainType);
			// Only domain type "1" stores the selected domain and resets noLog to 0. Any other
			// type changes just the type and keeps the data module already stored.
			if("1".equals(domainType)){
				vo.setDomainDataModule(selectedDomain);
				vo.setNoLog(new Integer("0"));
			}
			session.flush();
			rs = "0";
		}catch(Exception ex){
			throw ex;
		}finally{
			session.close();
		}
		return rs;
	}
	
	public String getSelectedDomain(String domainId) throws Exception {
		String rs = "";
		this.begin();
		try{
			DomainVO vo = (DomainVO)session.get(DomainVO.class,Long.valueOf(domainId));
			// Joins the type and the data module with a colon; for example, type "1" with module
			// "3,5" gives "1:3,5". A null field appears as the text null.
			rs = vo.getDomainType()+":"+vo.getDomainDataModule();
		}catch(Exception ex){
			throw ex;
		}finally{
			session.close();
		}
		return rs;
	}
}
