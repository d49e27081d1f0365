/*
 * Stores, changes, lists and deletes role class records through the inherited Hibernate session,
 * and checks their use in org_role. Every method opens the session with begin() and closes and
 * clears it in finally, so each call works in its own session. Saving and modifying first look for
 * another class with the same name in the same domain and return -2 instead of writing. Most
 * errors are caught and reported through sentinels: -1, null, false or an empty list. The one
 * exception is the id check in batchDelRoleClassVO, which runs before its try block and can throw.
 */
package com.cytenia.org.bd.rolemanager;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.org.vo.rolemanager.RoleClassVO;

import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.Query;

public class RoleClassBD extends HibernateBase{

	
	/**
	 * 保存角色类别
	 * @param po
	 * @return
	 */
	public Long savePO(Object po) {
		Long id = new Long(-1);
		try {
			begin();
			// A non-RoleClassVO argument throws ClassCastException inside the try, so the method
			// returns -1.
			RoleClassVO roleClassVO=(RoleClassVO)po;
			String hql="select po.id from com.cytenia.org.vo.rolemanager.RoleClassVO po where po.domainId="+roleClassVO.getDomainId();
					hql+=" and po.className=:className";
			Query query = session.createQuery(hql).setParameter("className", roleClassVO.getClassName());
			List list = query.list();
			// Any existing id with the same domain and name blocks the insert, so -2 means
			// duplicate and nothing was saved.
			if(list!=null&&list.size()>0){
				id=  new Long(-2);
			}else{
				id = (Long) session.save(po);
				session.flush();
			}
		}  catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try{
				session.close();
				session = null;
			}catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return id;
	}

	/**
	 * 载入角色类别
	 * @param id
	 * @return
	 */
	public RoleClassVO loadRoleClassVO(Long id) {
		RoleClassVO po = null;
		try {			
			begin();
			po = (RoleClassVO) session.get(RoleClassVO.class, id);			
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try{
				session.close();
				session = null;
			}catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return po;
	}
	
	/**
	 * 修改角色类别
	 * @param po
	 * @return
	 */
	public Long modifyRoleClassVO(RoleClassVO po)  {
		Long result = new Long(-1);
		try {
			begin();
			// The name is checked against other records in the same domain, with this record's id
			// excluded via !=, so renaming to its current name is allowed.
			String hql="select po.id from com.cytenia.org.vo.rolemanager.RoleClassVO po where po.domainId=:domainId ";
			hql+=" and po.id!=:id ";
			hql+=" and po.className=:className ";
			Query query = session.createQuery(hql);
			query.setParameter("domainId", po.getDomainId());	
			query.setParameter("id", po.getId());	
			query.setParameter("className", po.getClassName());
			List list = query.list();
			if(list!=null&&list.size()>0){
				result= new Long(-2);
			}else{
				// Besides name, description and sort number, the four scope fields are copied onto
				// the loaded object. Flush persists them; a missing id leaves result at -1.
				RoleClassVO o = (RoleClassVO) session.get(RoleClassVO.class, po.getId());
				o.setClassName(po.getClassName());
				o.setClassDescription(po.getClassDescription());
				o.setSortNo(po.getSortNo());
				o.setScopeName(po.getScopeName());
				o.setScopeUserIds(po.getScopeUserIds());
				o.setScopeOrgIds(po.getScopeOrgIds());
				o.setScopeGroupIds(po.getScopeGroupIds());
				session.flush();
				result = po.getId();
			}
		
		}  catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try{
				session.close();
				session = null;
			}catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 删除角色类别
	 * @param id
	 * @return
	 */
	public boolean deleteRoleClassVO(Long id)  {
		boolean result = false;
		try {
			begin();
			RoleClassVO po = (RoleClassVO) session.get(RoleClassVO.class, id);
			if(po!=null){
				session.delete(po);
				session.flush();
			}
			result = true;
		}  catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try{
				session.close();
				session = null;
			}catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}
	
	
	/**
	 * 批量删除角色类别
	 * @param ids
	 * @return
	 */
	public boolean batchDelRoleClassVO(String ids)  {

		//校验ids均为数字
		if(ids.indexOf(",")>0){
			String[] arr = ids.split(",");
			for(int i=0;i<arr.length;i++){
				Long.parseLong(arr[i]);
			}
		}else{
			Long.parseLong(ids);
		}
		
		boolean result = false;
		try {
			begin();
			session.delete("from com.cytenia.org.vo.rolemanager.RoleClassVO po where po.id in ("+ids+")");
			session.flush();
			result = true;
		}  catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try{
				session.close();
				session = null;
			}catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}
	
	
	/**
	 * 获得角色类别列表
	 * @param where
	 * @return
	 */
	public List getRoleClassList(String where, String domainId) {
		List result = new ArrayList();
		try {
			begin();
			String sql;
			
			sql = "select po from com.cytenia.org.vo.rolemanager.RoleClassVO po where po.domainId="+Long.parseLong(domainId.trim());
			

			// where is inserted as-is after the domain filter, so it must start with a connective
			// such as "and ..." or be empty. Ordering by id after sortNo keeps the order fixed
			// among equal sort numbers.
			sql += " " + where + " ";
			sql += " order by po.sortNo, po.id";

			Query query = session.createQuery(sql);
			result = query.list();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try{
				session.close();
				session = null;
			}catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 校验角色类别是否已使用
	 * @param ids
	 * @return
	 */
	public boolean checkDataUsed(String ids) throws Exception{
		DbOpt dbopt = null;
		try{
			//校验ids均为数字
			if(ids.indexOf(",")>0){
				String[] arr = ids.split(",");
				for(int i=0;i<arr.length;i++){
					Long.parseLong(arr[i]);
				}
			}else{
				Long.parseLong(ids);
			}
			dbopt = new DbOpt();
			String sql = "select count(a.role_id) from org_role a where a.role_class_id in ("+ids+")";
			String cnt = dbopt.executeQueryToStr(sql);
			int cc = Integer.parseInt(cnt);
			// The count comes back as a string; zero, a parse failure or a query failure all give
			// false, and only at least one referencing org_role row gives true.
			if(cc<=0){
				return false;
			}	
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally{
			if(dbopt!=null){
				dbopt.close();
			}
		}	
		return true;
	}
	

}
