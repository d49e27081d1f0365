/*
 * Creates, renames, loads and deletes the address classes of a user's network address book through
 * the session and transaction fields inherited from HibernateBase. Every public method calls
 * begin(), works through session, flushes, and in finally closes session and nulls both fields, so
 * no session is carried between calls. add and update call hasAddressClass inside the same session
 * to reject a duplicate class name. delBatch and batchDeleteAddressClass share deleteByIds, which
 * builds a parameterised IN delete. The older methods rethrow errors, while the *AddressClass
 * methods swallow them and return "false", null or an empty list.
 */
package com.cytenia.ezoffice.personalwork.netaddress.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.personalwork.netaddress.po.AddressClassPO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.type.Type;

public class AddressClassEJBBean extends HibernateBase implements SessionBean{
	
	/**
	 * Container-supplied context stored by setSessionContext; no method shown here reads it.
	 */
	SessionContext sessionContext;

	/**
	 * The lifecycle callbacks are empty because each business method opens and closes its own
	 * session, so the bean holds nothing between calls.
	 */
	public void ejbCreate() throws CreateException {}

	public void ejbRemove() {}

	public void ejbActivate() {}

	public void ejbPassivate() {}

	public void setSessionContext(SessionContext aSessionContext)
	{
		sessionContext = aSessionContext;
	}
	
	/**
	 *  批量删除地址分类
	 * @param paraStr 地址分类id字符串｛分类id,｝
	 * @throws Exception
	 */
	public void delBatch(String paraStr,String userId) 
	throws Exception{
		begin();
		try{
			if(paraStr!=null&&!paraStr.equals("")){
				// Drops the last character, which is the trailing comma of the "id,id," list;
				// deleteByIds also skips any empty pieces.
				paraStr = paraStr.substring(0,paraStr.length()-1);
				// Passing userId adds an owner condition, so ids belonging to other employees'
				// classes are left untouched.
				deleteByIds(paraStr, userId);
			}
			session.flush();
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			// This runs after a normal return and after a rethrow; nulling the fields keeps a
			// later call from reusing the closed session.
			session.close();
			session = null;
			transaction = null;
		}
	}
	
	/**
	 * 删除指定用户的网络地址分类
	 * @param userId 用户id
	 * @throws Exception
	 */
	public void delAll(String userId) 
		throws Exception{
		begin();
		try{
			String sql = "from com.cytenia.ezoffice.personalwork.netaddress.po.AddressClassPO po where po.empId = ?";
			// Bulk HQL delete with one LONG parameter; a non-numeric userId throws
			// NumberFormatException, which is printed and rethrown.
			session.delete(sql, new Long(userId.trim()), Hibernate.LONG);
			session.flush();
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
	}
	
	/**
	 * 增加网络地址分类
	 * @param className 分类名称
	 * @param addNum 分类状态,如果为"add"，新增时判断分类名称是否已经存在；
	 * 				如果为"update",更新时判断分类名称是否已经存在
	 * @param addId 分类id
	 * @param userId 用户id
	 * @return 如果分类名称已经存在，返回false；否则返回true
	 * @throws Exception
	 */
	public Boolean add(String className,String addNum,String addId,String userId,String domainId) 
		throws Exception{
		
		AddressClassPO ac = new AddressClassPO();
		begin();
		try{
			// With addNum "add", a match is on empId, domainId and className together: a second
			// "Friends" for user 5 in the same domain returns FALSE, and nothing is saved.
			if(hasAddressClass(className,userId,addNum,addId,domainId)){
				return Boolean.FALSE;
			}			
			ac.setClassName(className);
			ac.setEmpId(Long.parseLong(userId));
			ac.setDomainId(domainId);
			// TRUE is returned only after both save and flush succeed; an error in either is
			// rethrown.
			session.save(ac);			
			session.flush();
			return Boolean.TRUE;
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
	}
	
	/*
	 * 根据实现情况和编辑状态判断是否存在同名网络地址分类
	 * 返回true时表示已经存在
	 */
	private boolean hasAddressClass(String className,String userId,
			String addNum,String addId,String domainId){
		
		try{
			// Stays empty when addNum is neither "add" nor "update", so the name then counts as
			// unique.
			List list = new ArrayList();
			
			if("add".equals(addNum)){	//增加
				list = session.createQuery(
					"select po.id from com.cytenia.ezoffice.personalwork.netaddress.po.AddressClassPO po where po.empId=:empId" +
					" and po.domainId=:domainId and po.className = :className"
				).setLong("empId", Long.parseLong(userId.trim()))
				.setString("domainId", domainId)
				.setString("className", className).list();
			}
			
			// For an edit the record is excluded by its own id, so keeping the name of class 9
			// while saving class 9 is not a conflict.
			if("update".equals(addNum)){	//更新
				list = session.createQuery(
					"select po.id from com.cytenia.ezoffice.personalwork.netaddress.po.AddressClassPO po where po.empId=:empId" + 
					" and po.domainId=:domainId and po.className = :className and po.id<>:addId"
				).setLong("empId", Long.parseLong(userId.trim()))
				.setString("domainId", domainId)
				.setString("className", className)
				.setLong("addId", Long.parseLong(addId.trim())).list();
			}
			
			if(list.size()>0){
				return true;
			}else{
				return false;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Any query or parsing failure is printed and counted as a duplicate, so add and update
		// then return FALSE instead of writing.
		return true;
	}

	/**
	 * 修改网络地址分类
	 * @param className 分类名称
	 * @param addNum 分类状态,如果为"add"，新增时判断分类名称是否已经存在；
	 * 				如果为"update",更新时判断分类名称是否已经存在
	 * @param addId 分类id
	 * @param userId 用户id
	 * @return 如果分类名称已经存在，返回false；否则返回true
	 * @throws Exception
	 */
	public Boolean update(String className,String addNum,String addId,String userId) 
		throws Exception{
		begin();
		AddressClassPO ac;
		try{
			// The domain for the duplicate check comes from the stored record, not from the
			// caller, and the rename is applied to this same loaded instance.
			ac = (AddressClassPO)session.load(AddressClassPO.class,new Long(addId));
			if(hasAddressClass(className,userId,addNum,addId,ac.getDomainId())){
				return Boolean.FALSE;
			}			
			ac.setClassName(className);
			session.update(ac);			
			session.flush();
			return Boolean.TRUE;
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
	}
	
	/**
	 * 根据分类id获得网络地址分类名称
	 * @param addId 分类id
	 * @return 返回分类名
	 * @throws Exception
	 */
	public String load(String addId)
		throws Exception{
		
		String className="";
		
		begin();
		try{
			
			// Looks up by primary key, so addId must parse as a Long; any failure is rethrown to
			// the caller.
			AddressClassPO ac = (AddressClassPO)session.load(AddressClassPO.class,new Long(addId));
			className = ac.getClassName();
			
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		
		return className;
	}
	
	/**
	 * 增加地址分类
	 * @param addressClass
	 * @return
	 * @throws HibernateException
	 */
	public String saveAddressClass(AddressClassPO addressClass) throws HibernateException{
		String flag = "false";
		Long id = null;
    	try{
    		begin();    		
    		// save returns the generated key, and flag becomes "true" only if that key is non-null
    		// and the flush succeeds; any exception leaves "false".
    		id = (Long)session.save(addressClass);     		        		
    		session.flush();
    		if(id!=null){
    			flag = "true";
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		session.close();
			session = null;
			transaction = null;
    	}
        return flag;
    }
	
	/**
	 * 加载地址分类
	 * @param id
	 * @return
	 * @throws HibernateException
	 */
	public AddressClassPO loadAddressClass(Long id) throws HibernateException{
		AddressClassPO bean = null;
    	try{
    		begin();
    		// If an exception occurs, bean stays null, so callers test for null instead of
    		// catching.
    		bean = (AddressClassPO)session.load(AddressClassPO.class,id);    		        		
    	}catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		session.close();
			session = null;
			transaction = null;
    	}
        return bean;
	}
	
	/**
	 * 保存地址分类
	 * @param addressClass
	 * @return
	 * @throws HibernateException
	 */
	public String updateAddressClass(AddressClassPO addressClass) throws HibernateException{
		String flag = "false";
		try{
			begin();
			if(!"".equals(addressClass.getId()+"")){
				AddressClassPO tmpBean = null;
				// Only className is copied onto the stored record; no other field of the passed
				// object is written.
				tmpBean = (AddressClassPO)(session.load(AddressClassPO.class,new Long(addressClass.getId())));
				tmpBean.setClassName(addressClass.getClassName());			
				session.saveOrUpdate(tmpBean);
			}
	    	session.flush();
	    	flag = "true";
    	}catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		session.close();
			session = null;
			transaction = null;
    	}
    	return flag;
	}
	
	/**
	 * 删除地址分类
	 * @param id
	 * @return
	 * @throws HibernateException
	 */
	public String deleteAddressClass(Long id) throws HibernateException{
		String flag = "false";
		try{
			begin();
	    	// Loads the record and then deletes that instance; a missing id fails inside the try,
	    	// and the method returns "false".
	    	AddressClassPO rcb = (AddressClassPO)session.load(AddressClassPO.class, id);
	        session.delete(rcb);
	    	session.flush();
	    	flag = "true";
    	}catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		session.close();
			session = null;
			transaction = null;
    	}
    	return flag;
	}
	
	/**
	 * 批量删除地址分类
	 * @param ids
	 * @return
	 * @throws HibernateException
	 */
	public String batchDeleteAddressClass(String ids) throws HibernateException{
		String flag = "false";
		try{
			begin();
	    	// A null userId leaves out the owner condition, so every listed id is deleted whatever
	    	// its empId.
	    	deleteByIds(ids, null);
	    	session.flush();
	    	flag = "true";
    	}catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		session.close();
			session = null;
			transaction = null;
    	}
    	return flag;
	}
	
	/**
	 * 执行hql
	 * @param hql
	 * @return
	 * @throws HibernateException
	 */
	private void deleteByIds(String ids, String userId) throws HibernateException{
		// Adds one LONG placeholder for each non-blank id: for ids "3, ,7" and userId "12", the
		// HQL becomes "... in (?,?) and po.empId = ?" with values [3, 7, 12].
		List values = new ArrayList();
		StringBuffer hql = new StringBuffer(
			"from com.cytenia.ezoffice.personalwork.netaddress.po.AddressClassPO po where po.id in (");
		String[] parts = ids.split(",");
		for(int i = 0; i < parts.length; i++){
			String part = parts[i].trim();
			if(part.length() == 0){
				continue;
			}
			// The first placeholder has no leading comma; each later one does.
			hql.append(values.isEmpty() ? "?" : ",?");
			// A non-numeric piece throws NumberFormatException before any delete runs.
			values.add(new Long(part));
		}
		// With no usable id, no statement is issued, so an empty "in ()" is never sent.
		if(values.isEmpty()){
			return;
		}
		hql.append(")");
		if(userId != null){
			hql.append(" and po.empId = ?");
			values.add(new Long(userId.trim()));
		}
		// Ids and empId are all bound as LONG, and the types array always has the same length as
		// values.
		Type[] types = new Type[values.size()];
		Arrays.fill(types, Hibernate.LONG);
		session.delete(hql.toString(), values.toArray(), types);
	}
	
	/**
	 * Runs the caller's HQL as given; errors are printed, and an empty list is returned.
	 */
	public List getListByHql(String hql) throws HibernateException{
    	List list = new ArrayList();
    	try{
    		begin();    		
    		list = session.createQuery(hql).list();     				        		
    		session.flush();
    	}catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		session.close();
			session = null;
			transaction = null;
    	}
        return list;
    }

}
