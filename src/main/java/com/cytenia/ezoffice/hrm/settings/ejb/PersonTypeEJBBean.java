/*
 * Session bean that keeps PersonTypePO records per domain through Hibernate. Every data method
 * calls the inherited begin(), works on the inherited session field, and closes it in finally, so
 * early returns and rethrown exceptions still release it. save and modify reject a type name
 * already present in the same domain with -2. batchDel turns a comma-separated id string into a
 * numeric HQL list, and getPersonTypeList returns id and name rows.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.hrm.settings.po.PersonTypePO;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Query;

/**
 * 人员类别信息设置Bean
 * <p>Description:</p>
 */
public class PersonTypeEJBBean extends HibernateBase implements SessionBean {
	/**
	 * Set by the container through setSessionContext.
	 */
	SessionContext sessionContext ; 
    
	public PersonTypeEJBBean() {
	}
	
	/**
	* 必须要有此create方法，但是没有任何出错机会
	*/
	public void ejbCreate()
		throws CreateException {
	} 
    
	/**
	* 必须要有此方法，但此方法没用，没有任何资源要释放
	*/
	public void ejbRemove() {
	}
	
	/**
	* 必须要有此方法，但此方法没用，不需要管理状态
	*/
	public void ejbActivate() {
	}
	
	/**
	* 必须要有此方法，但此方法没用，不需要管理状态
	*/
	public void ejbPassivate() {
	}
	
	/**
	* 设置上下文
	*/
	public void setSessionContext(SessionContext sessionContext) {
	    this.sessionContext = sessionContext;
	}
		
	/**
	 * 保存人员类别信息
	 * @param po 要保存的PersonTypePO对象
	 * @return 默认-1：失败，-2：同名类别已存在，其他：成功（返回主键ID）
	 */
	public Long save(PersonTypePO po) throws Exception {
		// Remains -1 unless session.save hands back the generated id; errors are rethrown rather
		// than returned.
		Long result = new Long(-1);
		
		try {
		    begin();
			//检验同一单位是否同名类别
			String checkHql = "select po.typeId from com.cytenia.ezoffice.hrm.settings.po.PersonTypePO po where po.domainId=";
			checkHql += po.getDomainId();
			checkHql += " and po.typeName=:typeName";
			
			Query query = session.createQuery(checkHql);
			query.setString("typeName", po.getTypeName());
			List checkList = query.list();
			// Any match returns -2 before saving: adding "Intern" to domain 7 when domain 7
			// already has "Intern" inserts nothing.
			if(checkList != null && checkList.size() > 0) {
				return new Long(-2);
			}
		
			//保存
			result = (Long) session.save(po);
			session.flush();
		}catch(Exception e) {
    		e.printStackTrace();
    		throw e;
		} finally {
		    session.close(); 
		}
		return result;
	}
	
	/**
	 * 下载人员类别信息
	 * @param id 人员类别主键ID
	 * @return 返回PersonTypePO对象
	 */
	public PersonTypePO load(Long id) throws Exception {
		PersonTypePO po = null;
		
		try {
		    begin();
		    po = (PersonTypePO) session.load(PersonTypePO.class, id);
		} catch(Exception e) {
    		e.printStackTrace();
    		throw e;
		}finally {
		    session.close(); 
		}
		return po;
	}
	
	/**
	 * 修改人员类别信息
	 * @param po 要修改的PersonTypePO对象
	 * @return 默认-1：失败，-2：同名类别已存在，其他：成功
	 */
	public Long modify(PersonTypePO po) throws Exception {
		Long result = new Long(-1);
		
		try {
		    begin();
			// Works on the stored record, so the check uses its persisted domainId and the update
			// changes the loaded object, not the caller's po.
			PersonTypePO patt = (PersonTypePO) session.load(PersonTypePO.class, po.getTypeId());
			
			//检验同一单位是否同名类别
			String checkHql = "select po.typeId from com.cytenia.ezoffice.hrm.settings.po.PersonTypePO po where po.domainId=";
			checkHql += patt.getDomainId();
			// Leaves out the record being edited, so resaving type 4 under its own name finds no
			// conflict and proceeds.
			checkHql += " and po.typeId!=" + po.getTypeId() + " ";
			checkHql += " and po.typeName=:typeName";
			
			Query query = session.createQuery(checkHql);
			query.setString("typeName", po.getTypeName());
			List checkList = query.list();
			if(checkList != null && checkList.size() > 0) {
				return new Long(-2);
			}
		
			// Copies just the name, description and sort number; any other field the caller set on
			// po is not applied.
			patt.setTypeName(po.getTypeName());
			patt.setTypeDesc(po.getTypeDesc());
			patt.setSortNo(po.getSortNo());
			
			//修改
			session.saveOrUpdate(patt);
			session.flush();
			result = po.getTypeId();
		}catch(Exception e) {
    		e.printStackTrace();
    		throw e;
		} finally {
		    session.close(); 
		}
		return result;
	}
	
	/**
	 * 删除人员类别信息
	 * @param id 要删除的人员类别主键ID
	 * @return 默认false：失败，其他：成功
	 */
	public Boolean delete(Long id) throws Exception {
		Boolean result = new Boolean(false);
		PersonTypePO po = null;
		
		try {
		    begin();
			// result becomes TRUE only after delete and flush have both completed.
			po = (PersonTypePO)session.load(PersonTypePO.class, id);
			if (po != null) {
				session.delete(po);
				session.flush();
				result = Boolean.TRUE;
			}
		}catch(Exception e) {
    		e.printStackTrace();
    		throw e;
		}finally {
		    session.close(); 
		}
		return result;
	}
	
	/**
	 * 批量删除人员类别信息
	 * @param ids 要删除的人员类别主键ID，用逗号（,）分开
	 * @return 默认false：失败，其他：成功
	 */
	public Boolean batchDel(String ids) throws Exception {
		Boolean result = new Boolean(false);
		try {
		    begin();
			String hql = "from com.cytenia.ezoffice.hrm.settings.po.PersonTypePO po where po.typeId in (";
			// toIdList is called inside the try, so a non-numeric id such as "2,abc" throws
			// NumberFormatException, which is printed and rethrown with the session still closed.
			hql += toIdList(ids) + ")";
			session.delete(hql);
			session.flush();
			result = Boolean.TRUE;
		}catch(Exception e) {
    		e.printStackTrace();
    		throw e;
		}finally {
		    session.close(); 
		}
		return result;
	}
	
	/**
	 * 将逗号分隔的主键ID转换为数字列表
	 */
	private String toIdList(String ids) {
		// Parses each part as a long and joins the numbers with commas: "4 , ,9" yields "4,9"
		// after trimming and skipping the blank part. A null ids fails at split with
		// NullPointerException.
		StringBuffer buf = new StringBuffer();
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() == 0) {
				continue;
			}
			// Adds a separator only after the first number, so the list never starts or ends with
			// a comma.
			if (buf.length() > 0) {
				buf.append(",");
			}
			// Text that is not a valid long, including an out-of-range number, makes parseLong
			// throw NumberFormatException.
			buf.append(Long.parseLong(part));
		}
		return buf.toString();
	}
	
	/**
	 * 获得人员类别列表
	 * @param domainId 单位ID
	 * @return 默认空list：没有数据，其他（返回List：typeId，typeName）
	 */
	public List getPersonTypeList(Long domainId) throws Exception {
		List result = new ArrayList();
		try {
		    begin();
		    // Two selected properties mean each list element is an Object[] holding typeId and
		    // typeName.
		    String hql = "select po.typeId, po.typeName from com.cytenia.ezoffice.hrm.settings.po.PersonTypePO po";
		    hql += " where po.domainId=" + domainId + " and po.delFlag='0'";
		    // Ordered only by sortNo ascending, so rows with the same sortNo have no fixed order
		    // here.
		    hql += " order by po.sortNo asc";
		    Query query = session.createQuery(hql);
		    result = query.list();
		    session.flush();
		} catch(Exception e) {
    		e.printStackTrace();
    		throw e;
		} finally {
		    session.close(); 
		}
		return result;
	}}
