/*
 * Session bean that keeps PartySettingPO records per domain through Hibernate. Each data method
 * calls the inherited begin() before using the inherited session field and closes that session in
 * finally, even on an early return or an exception, which is printed and rethrown. save and modify
 * first run a same-domain name check and return -2 on a clash. batchDel builds its id list through
 * toIdList, and getPartySettingList returns id and name rows.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.hrm.settings.po.PartySettingPO;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Query;

/**
 * 党派信息设置Bean
 * <p>Description:</p>
 */
public class PartySettingEJBBean extends HibernateBase implements SessionBean {
	/**
	 * Set by the container through setSessionContext.
	 */
	SessionContext sessionContext ; 
    
	public PartySettingEJBBean() {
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
	 * 保存党派信息
	 * @param po 要保存的PartySettingPO对象
	 * @return 默认-1：失败，-2：同名党派已存在，其他：成功（返回主键ID）
	 */
	public Long save(PartySettingPO po) throws Exception {
		// Stays -1 unless session.save returns the new id; on an exception the method throws
		// instead of returning.
		Long result = new Long(-1);
		
		try {
		    begin();
			//检验同一单位是否同名党派
			String checkHql = "select po.partyId from com.cytenia.ezoffice.hrm.settings.po.PartySettingPO po where po.domainId=";
			checkHql += po.getDomainId();
			checkHql += " and po.partyName=:partyName";
			
			Query query = session.createQuery(checkHql);
			query.setString("partyName", po.getPartyName());
			List checkList = query.list();
			// Any hit is a duplicate: saving "A" in domain 7 when domain 7 already holds "A"
			// returns -2 and saves nothing, and finally still closes the session.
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
	 * 下载党派信息
	 * @param id 党派对象主键ID
	 * @return 返回PartySettingPO对象
	 */
	public PartySettingPO load(Long id) throws Exception {
		PartySettingPO po = null;
		
		try {
		    begin();
		    po = (PartySettingPO) session.load(PartySettingPO.class, id);
		} catch(Exception e) {
    		e.printStackTrace();
    		throw e;
		}finally {
		    session.close(); 
		}
		return po;
	}
	
	/**
	 * 修改党派信息
	 * @param po 要修改的PartySettingPO对象
	 * @return 默认-1：失败，-2：同名党派已存在，其他：成功
	 */
	public Long modify(PartySettingPO po) throws Exception {
		Long result = new Long(-1);
		
		try {
		    begin();
			// Loads the stored record first, so the duplicate check uses its stored domainId and
			// the update changes that loaded object rather than the caller's po.
			PartySettingPO patt = (PartySettingPO) session.load(PartySettingPO.class, po.getPartyId());
			
			//检验同一单位是否同名党派
			String checkHql = "select po.partyId from com.cytenia.ezoffice.hrm.settings.po.PartySettingPO po where po.domainId=";
			checkHql += patt.getDomainId();
			// Excludes the record itself, so keeping the current name passes: renaming id 12 to
			// its own name finds no other row and goes on to update.
			checkHql += " and po.partyId!=" + po.getPartyId() + " ";
			checkHql += " and po.partyName=:partyName";
			
			Query query = session.createQuery(checkHql);
			query.setString("partyName", po.getPartyName());
			List checkList = query.list();
			if(checkList != null && checkList.size() > 0) {
				return new Long(-2);
			}
		
			// Only name, description and sort number are copied onto the stored record; other
			// fields set on po are ignored.
			patt.setPartyName(po.getPartyName());
			patt.setPartyDesc(po.getPartyDesc());
			patt.setSortNo(po.getSortNo());
			
			//修改
			session.saveOrUpdate(patt);
			session.flush();
			result = po.getPartyId();
		}catch(Exception e) {
    		e.printStackTrace();
    		throw e;
		} finally {
		    session.close(); 
		}
		return result;
	}
	
	/**
	 * 删除党派信息
	 * @param id 要删除的党派主键ID
	 * @return 默认false：失败，其他：成功
	 */
	public Boolean delete(Long id) throws Exception {
		Boolean result = new Boolean(false);
		PartySettingPO po = null;
		
		try {
		    begin();
			// Deletes and flushes before result turns TRUE, so TRUE is returned only after the
			// removal has been sent to the database.
			po = (PartySettingPO)session.load(PartySettingPO.class, id);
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
	 * 批量删除党派信息
	 * @param ids 要删除的党派主键ID，用逗号（,）分开
	 * @return 默认false：失败，其他：成功
	 */
	public Boolean batchDel(String ids) throws Exception {
		Boolean result = new Boolean(false);
		try {
		    begin();
			String hql = "from com.cytenia.ezoffice.hrm.settings.po.PartySettingPO po where po.partyId in (";
			// toIdList runs inside the try, so an id list such as "3,x" throws
			// NumberFormatException, which is printed and rethrown, and the session is still
			// closed.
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
		// Rebuilds the list from parsed numbers, so only numbers and commas reach the HQL: " 3, ,5
		// " splits into " 3", " " and "5 ", the blank part is skipped, and the result is "3,5". A
		// null ids throws NullPointerException at split.
		StringBuffer buf = new StringBuffer();
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() == 0) {
				continue;
			}
			// Puts a comma before every number except the first, so no leading or trailing comma
			// appears.
			if (buf.length() > 0) {
				buf.append(",");
			}
			// parseLong throws NumberFormatException for non-numeric text and for values beyond
			// the long range.
			buf.append(Long.parseLong(part));
		}
		return buf.toString();
	}
	
	/**
	 * 获得党派列表
	 * @param domainId 单位ID
	 * @return 默认空list：没有数据，其他（返回List：partyId，partyName）
	 */
	public List getPartySettingList(Long domainId) throws Exception {
		List result = new ArrayList();
		try {
		    begin();
		    // Selects two properties, so each list element is an Object[] of partyId and partyName
		    // rather than a PartySettingPO.
		    String hql = "select po.partyId, po.partyName from com.cytenia.ezoffice.hrm.settings.po.PartySettingPO po";
		    hql += " where po.domainId=" + domainId + " and po.delFlag='0'";
		    // Sorted by sortNo ascending; among equal sortNo values, the newest createDate comes
		    // first.
		    hql += " order by po.sortNo, po.createDate desc ";
		    Query query = session.createQuery(hql);
		    result = query.list();
		    session.flush();
		}catch(Exception e) {
    		e.printStackTrace();
    		throw e;
		}finally {
		    session.close(); 
		}
		return result;
	}
}
