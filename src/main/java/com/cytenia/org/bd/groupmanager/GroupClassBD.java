/*
 * Stores and reads work-group class records through the inherited Hibernate session, and checks
 * whether classes are in use or duplicated. Each method calls begin() before touching session and,
 * in its finally block, closes the session and sets it to null, so every call opens its own
 * session and none is shared across calls. Failures are caught and printed and turned into
 * sentinel returns (-1, null, false, an empty list or "0") rather than thrown. The exceptions are
 * the id checks in batchDelGroupClassVO and checkDataUsed, which run before the try block.
 */
package com.cytenia.org.bd.groupmanager;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.org.vo.groupmanager.GroupClassVO;

import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.Query;

public class GroupClassBD extends HibernateBase{

	
	/**
	 * 保存工作组类别
	 * @param po
	 * @return
	 */
	public Long savePO(Object po) {
		// Stays -1 if begin, save or flush fails, so callers can tell failure from a real
		// generated id.
		Long id = new Long(-1);
		try {
			begin();
			// The identifier returned by save is cast to Long, so the mapped id must be a Long.
			id = (Long) session.save(po);
			session.flush();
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
	 * 载入工作组类别
	 * @param id
	 * @return
	 */
	public GroupClassVO loadGroupClassVO(Long id) {
		GroupClassVO po = null;
		try {			
			begin();
			po = (GroupClassVO) session.get(GroupClassVO.class, id);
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
	 * 修改工作组类别
	 * @param po
	 * @return
	 */
	public Long modifyGroupClassVO(GroupClassVO po)  {
		Long result = new Long(-1);
		try {
			begin();
			// Loads the persistent copy and copies only name, description and sort number onto it;
			// flush then writes those changes through Hibernate dirty checking. A missing row
			// makes o null, and the resulting exception leaves result at -1.
			GroupClassVO o = (GroupClassVO) session.get(GroupClassVO.class, po.getId());
			o.setClassName(po.getClassName());
			o.setClassDescription(po.getClassDescription());
			o.setSortNo(po.getSortNo());
			session.flush();
			result = po.getId();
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
	 * 删除工作组类别
	 * @param id
	 * @return
	 */
	public boolean deleteGroupClassVO(Long id)  {
		boolean result = false;
		try {
			begin();
			GroupClassVO po = (GroupClassVO) session.get(GroupClassVO.class, id);
			if(po!=null){
				session.delete(po);
				session.flush();
			}
			// True even when no row had that id, so a missing record counts as deleted.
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
	 * 批量删除工作组类别
	 * @param ids
	 * @return
	 */
	public boolean batchDelGroupClassVO(String ids)  {
		ids = EncryptUtil.sqlcode(ids);
		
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
			// Hibernate's query-based delete removes every matching object in one call.
			session.delete("from com.cytenia.org.vo.groupmanager.GroupClassVO po where po.id in ("+ids+")");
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
	 * 获得工作组类别列表
	 * @param where
	 * @return
	 */
	public List getGroupClassList(String where, String domainId) {
		List result = new ArrayList();
		try {
			begin();
			// Parsing domainId to a long keeps the query numeric; a blank or non-numeric value
			// throws inside the try, so an empty list comes back.
			String sql = "select po from com.cytenia.org.vo.groupmanager.GroupClassVO po where po.domainId="+Long.parseLong(domainId.trim());
			sql += " order by po.sortNo";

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
	 * 校验工作组类别是否已使用
	 * @param ids
	 * @return
	 */
	public boolean checkDataUsed(String ids) throws Exception{
		DbOpt dbopt = null;
		//校验ids均为数字
		if(ids.indexOf(",")>0){
			String[] arr = ids.split(",");
			for(int i=0;i<arr.length;i++){
				Long.parseLong(arr[i]);
			}
		}else{
			Long.parseLong(ids);
		}
		
		//1、判断在组别表中是否有使用
		try{
			dbopt = new DbOpt();
			String sql = "select count(a.group_id) from org_group a where a.group_class_id in ("+ids+")";
			String cnt = dbopt.executeQueryToStr(sql);
			int cc = Integer.parseInt(cnt);
			// A count of zero means no org_group row references these classes. Any query or parse
			// error also gives false, so only a positive count yields true.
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
	
	/**
	 * 校验组别类别是否重复，保存和更新时使用
	 * @param po
	 * @return
	 */
	public String checkDataExist(GroupClassVO po) throws Exception{
		try {
			begin();
			String sql = "select po.id from com.cytenia.org.vo.groupmanager.GroupClassVO po where po.domainId="+po.getDomainId()+" and po.className = :className ";
			
			// On update the record's own id is excluded, so keeping an unchanged name is not
			// reported as a duplicate.
			if(po.getId()!=null){	//更新
				sql += " and po.id <> "+po.getId();		
			}
			Query query = session.createQuery(sql).setParameter("className", po.getClassName());
			List list = query.list();
			if(list!=null && list.size()>0){
				// "-2" marks a name already used by another class in the same domain; "0" is
				// returned otherwise, including when the query fails.
				return "-2";
			} 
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
		return "0";
	}

}
