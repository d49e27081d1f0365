/*
 * Session bean that keeps the EduPlanTypePO lookup rows, which share one mapped class and are
 * split by typeSort: 5 for work types, 6 for branches and 7 for visit users. It also reads all
 * OrganizationVO rows. Every method that touches the inherited session calls begin() first and
 * closes the session in finally. Lookups and deletes report failures only by printing, then return
 * null, "" or nothing. Saves rethrow failures as EJBException.
 */
package com.cytenia.ezoffice.eduplan.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.eduplan.po.EduPlanTypePO;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

/**
 * 
 * 教育宣传基类
 */
public class EduplanTypeEJBBean extends HibernateBase implements SessionBean{
	
	SessionContext sessionContext;
	
	/**
	 * Lifecycle callbacks do nothing; each business method prepares and closes the inherited
	 * session itself.
	 */
	public void ejbCreate() throws CreateException {
	}
	
	public void ejbRemove() {
	}
	
	public void ejbActivate() {
	}	

	public void ejbPassivate() {
	}
	
	public void setSessionContext(SessionContext sc) {
		sessionContext = sc;
	}

	/**
	 * Trims and parses an id into the Long bound to typeId, so " 42 " gives 42L. A runtime
	 * failure, such as "abc" or a null id, becomes HibernateException("Invalid typeId: ..."),
	 * which the callers' existing handlers catch.
	 */
	private static Long toTypeId(String id) throws HibernateException {
		try {
			return new Long(id.trim());
		} catch (RuntimeException e) {
			throw new HibernateException("Invalid typeId: " + id);
		}
	}
	
	/** 查找教育计划宣传类别
	 * @return
	 */
    public List findEduPlanWorkType(String name)
    {
    	 // A null argument lists every sort-5 row. Any other argument is read as a typeId, not a
    	 // name. Query errors and unparsable ids both return null.
    	 try{
    		 List list = null;
    		 begin();
    		 if(name == null){
        		 list=session.find("from com.cytenia.ezoffice.eduplan.po.EduPlanTypePO ept" + " where ept.typeSort=5");
    		 }else{
    			 list=session.find("from com.cytenia.ezoffice.eduplan.po.EduPlanTypePO ept" + " where ept.typeSort=5 and ept.typeId=?", toTypeId(name), Hibernate.LONG);
    		 }
             return list;	
    	 }catch(HibernateException ex){
		       System.out.println("EJB:findEduPlanWorkType:" + ex.getMessage());
		       return null;
		 }finally {
			    try {session.close();}catch (HibernateException e) {}
	     }        
    }
    /** 保存教育宣传类别
	 * @param epwPO
	 * @return
	 */
    public void saveEduPlanWorkType(EduPlanTypePO epwPO)
	{
		// Flush pushes the SQL before finally closes the session. A failure reaches the caller
		// wrapped in EJBException.
		try{
			begin();		    
			// typeSort is not set here, so the PO must already carry the value that places it in
			// this group.
			session.saveOrUpdate(epwPO);
			session.flush();
		}catch (HibernateException ex) {
			      System.out.println("EJB:saveEduPlanWorkType:" + ex.getMessage());
			      throw new EJBException(ex);
		}finally {	
				try {session.close();} catch (HibernateException e) {}
		}
	}
    /** 删除宣传类别
	 * @param TypeId
	 */
	public void delEduPlanWorkType(String[] TypeId)
	{
		// The typeSort=5 filter means an id from another group is left in place. An unparsable id
		// stops the loop at that element and skips flush, and it is only printed. A null array
		// throws an uncaught NullPointerException.
		try{	
				begin();
				for(int i=0;i<TypeId.length;i++){			
				session.delete("from com.cytenia.ezoffice.eduplan.po.EduPlanTypePO ept" + " where ept.typeSort=5 and ept.typeId=?", toTypeId(TypeId[i]), Hibernate.LONG);
				}
               session.flush();			
		}catch (HibernateException ex) {
			      System.out.println("EJB:delEduPlanWorkType:" + ex.getMessage());
		}finally {	
				      try {session.close();} catch (HibernateException e) {};
		}	
	}     
    /** 查找宣传分支
     * @return
     */
    public List findEduPlanBranch(String name)
    {
    	try{
    		List list = null;
    		begin();
    		if(name == null){
    			// Uses createQuery(...).list() instead of find, but handles null, typeId and
    			// errors the same way as the work-type lookup.
    			list = session.createQuery("from com.cytenia.ezoffice.eduplan.po.EduPlanTypePO ept" + " where ept.typeSort=6").list();
    		}else{
    			list=session.find("from com.cytenia.ezoffice.eduplan.po.EduPlanTypePO ept" + " where ept.typeSort=6 and ept.typeId=?", toTypeId(name), Hibernate.LONG);
    		}	
    		return list;		
    	}catch(HibernateException ex){
		       System.out.println("EJB:findEduPlanBranch:" + ex.getMessage());
		       return null;	        	     
		}finally {
			    try {session.close();}catch (HibernateException e) {}
	    }           	
    }
    /** 保存宣传分支
	 * @param epbPO
	 * @return
	 */
	public void saveEduPlanBranch(EduPlanTypePO epbPO)
	{
		try{
			begin();		    
			session.saveOrUpdate(epbPO);
			session.flush();
		}catch (HibernateException ex) {
			      System.out.println("EJB:saveEduPlanBranch:" + ex.getMessage());
			      throw new EJBException(ex);
		}finally {	
				try {session.close();} catch (HibernateException e) {}
		}
	}
	/** 删除宣传分支
	 * @param id
	 */
	public void delEduPlanBranch(String[] id)
	{
		// Same per-id delete loop with typeSort=6, with the same logging-only failure.
		try{
			begin();
			for(int i=0;i<id.length;i++){
			session.delete("from com.cytenia.ezoffice.eduplan.po.EduPlanTypePO ept" + " where ept.typeSort=6 and ept.typeId=?", toTypeId(id[i]), Hibernate.LONG);
			}
			session.flush();
		}catch (HibernateException ex) {
		          System.out.println("EJB:delEduPlanBranch:" + ex.getMessage());
		}finally {	
				  try {session.close();} catch (HibernateException e) {};
		}	
	}
	/** 查找宣传用户
	 * @return
	 */
	public List findEduPlanVisitUser(String name)
	{
		// Same lookup for typeSort 7: null lists all rows, and anything else is parsed as a
		// typeId.
		try{
			 List list = null;
			 begin();
			 if(name == null){
			 list=session.find("from com.cytenia.ezoffice.eduplan.po.EduPlanTypePO ept"+" where ept.typeSort=7");
			 }else{
			 list=session.find("from com.cytenia.ezoffice.eduplan.po.EduPlanTypePO ept"+" where ept.typeSort=7 and ept.typeId=?", toTypeId(name), Hibernate.LONG);
			 }
		     return list ;		
		}catch(HibernateException ex){
		       System.out.println("EJB:findEduPlanVisitUser:" + ex.getMessage());
		       return null;
		}finally {
				try {session.close();}catch (HibernateException e) {}
		}         			
	}
	/** 保存宣传用户
	 * @param epvuPO
	 * @return
	 */
	public void saveEduPlanVisitUser(EduPlanTypePO epvuPO)
	{
		try{
			begin();		    
			session.saveOrUpdate(epvuPO);
			session.flush();
		}catch (HibernateException ex) {
			      System.out.println("EJB:saveEduPlanVisitUser:" + ex.getMessage());		        
			      throw new EJBException(ex);
		}finally {	
				try {session.close();} catch (HibernateException e) {}
		}
	}
	/** 删除网点宣传用户
	 * @param id
	 */
	public void delEduPlanVisitUser(String[] id)
	{
		// Same delete loop for typeSort 7.
		try{
			begin();
			for(int i=0;i<id.length;i++){
			session.delete("from com.cytenia.ezoffice.eduplan.po.EduPlanTypePO ept" + " where ept.typeSort=7 and ept.typeId=?", toTypeId(id[i]), Hibernate.LONG);
			}
			session.flush();
		}catch (HibernateException ex) {
			      System.out.println("EJB:delEduPlanVisitUser:" + ex.getMessage());
		}finally {	
				  try {session.close();} catch (HibernateException e) {};
		}	
	}
	/** 查找所有网点信息
	 * @return
	 */
	public List findOrg(String id)
	{
		// Only a null id runs the query, which returns every OrganizationVO row. A non-null id or
		// a HibernateException falls through to return null. The return inside try still runs
		// finally, which closes the session.
		if(id == null){
			
			try {		
			  	begin();	          
			    return session.find("from com.cytenia.org.vo.organizationmanager.OrganizationVO orgVO");        
			}catch (HibernateException ex) {
		        System.out.println("EJB:findOrg:" + ex.getMessage());
			}finally {
					try {session.close();}catch (HibernateException e) {}
			}    
		}
		return null;
	}
	/** 查找教育宣传类别是否存在
	 * @param name
	 * @return
	 */
	public String findRep5(String name)
	{
		// Returns "rep" when at least one sort-5 row has exactly this typeName. It returns "" when
		// none does or the query fails. For example, one match gives size 1, the early return is
		// skipped, finally closes the session and control reaches "rep".
		try{
			begin();
			List list = session.find("from com.cytenia.ezoffice.eduplan.po.EduPlanTypePO ept"+" where ept.typeName=?"+" and ept.typeSort=5", name, Hibernate.STRING);		 		
			if(list == null || list.size() <= 0) return "";
		}catch (HibernateException ex) {
			    System.out.println("EJB:findRep:" + ex.getMessage());
			    return "";
		}finally {
					 	try {session.close();}catch (HibernateException e) {}
		    	      }
		    	      return "rep";
	}
	/** 查找教育宣传分支是否存在
	 * @param name
	 * @return
	 */
	public String findRep6(String name)
	{
			  // Same duplicate-name test for typeSort 6.
			  try{
				 begin();
				 List list = session.find("from com.cytenia.ezoffice.eduplan.po.EduPlanTypePO ept"+" where ept.typeName=?"+" and ept.typeSort=6", name, Hibernate.STRING);		 		
				 if(list == null || list.size() <= 0) return "";
			  }catch (HibernateException ex) {
				    System.out.println("EJB:findRep:" + ex.getMessage());
				    return "";
			  }finally {
							 	try {session.close();}catch (HibernateException e) {}
			    	      }
			    	      return "rep";
	}
	/** 查找教育宣传用户是否存在
	 * @param name
	 * @return
	 */
	public String findRep7(String name)
	{
			  // Same duplicate-name test for typeSort 7.
			  try{
				 begin();
				 List list = session.find("from com.cytenia.ezoffice.eduplan.po.EduPlanTypePO ept"+" where ept.typeName=?"+" and ept.typeSort=7", name, Hibernate.STRING);		 		
				 if(list == null || list.size() <= 0) return "";
			  }catch (HibernateException ex) {
				    System.out.println("EJB:findRep:" + ex.getMessage());
				    return "";
			  }finally {
							 	try {session.close();}catch (HibernateException e) {}
			    	    }
			    	    return "rep";
	}
}
