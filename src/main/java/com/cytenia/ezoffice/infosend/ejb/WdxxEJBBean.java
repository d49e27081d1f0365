/*
 * Stores WdxxPO documents through Hibernate: each call readies the inherited session with begin(),
 * does its work, flushes and closes the session before returning. Failures are printed and
 * reported as null or -1 instead of being thrown.
 */
package com.cytenia.ezoffice.infosend.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.infosend.po.WdxxPO;

import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

/**
 * <p>Description: 文档报送接口实现</p>
 */
public class WdxxEJBBean extends HibernateBase implements SessionBean {

    SessionContext sessionContext;

    public void ejbCreate() throws javax.ejb.CreateException {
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
	 * 根据hql语句查找实体
	 * @param hql
	 * @return 实体根据hql语句
	 */
    public List getHql(String hql){
		List list = null;
		try {
			begin();
			// Runs the caller's HQL string unchanged and returns null if the query fails.
			list = session.createQuery(hql).list();
		} catch (HibernateException e) {
			e.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException e) {
		}
		return list;
	}
    /**
	 * 保存或新增方法
	 * @param po
	 * @return 0为成功，-1为失败
	 */
    public int save(WdxxPO po) {
		int result = 0;
		try {
			begin();
			// Existence is checked by xxid alone. A match updates from the passed object as a
			// whole, unlike the submission bean's save, which copies selected fields.
			Iterator iterator = session.iterate("select po.xxid from com.cytenia.ezoffice.infosend.po.WdxxPO po where po.xxid = ?", po.getXxid(), Hibernate.STRING);
			if(iterator.hasNext()){
				session.update(po);
			} else{
				session.save(po);
			}
			session.flush();
		} catch (HibernateException e) {
			result = -1;
			e.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException e) {
		}
		return result;
	}
    /**
	 * 根据id查找文档实体
	 * @param xxid
	 * @return 文档实体根据id
	 */
    public WdxxPO load(String xxid) {
		WdxxPO po = null;
		try {
			begin();
			// The result is detached once the session closes; it is null only if load threw.
			po = (WdxxPO)session.load(WdxxPO.class, xxid);
		} catch (HibernateException e) {
			e.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException e) {
		}
		return po;
	}
    /**
	 * 删除文档实体
	 * @param xxids
	 * @return 0为成功，-1为失败
	 */
    public int remove(String xxids) {
    	int result = 0;
		try {
			begin();
			Query query = null;
			String[] ids = null;
			// "a,b" gives two ids; a string with no comma after position 0 is treated as one id.
			if(xxids.indexOf(",") > 0){
				ids = xxids.split(",");
			}else{
				ids = new String[1];
				ids[0] = xxids;
			}
			for(int i=0; i<ids.length; i++){
				query = session.createQuery("select po from com.cytenia.ezoffice.infosend.po.WdxxPO po where po.xxid=:xxid ");
				query.setString("xxid", ids[i]);
				List list = query.list();
				// An id with no matching document is skipped silently, and only the first match
				// for each id is deleted.
				if(list != null && list.size() > 0){
					WdxxPO po = (WdxxPO)list.get(0);
					session.delete(po);
				}
			}
			session.flush();
		} catch (HibernateException e) {
			result = -1;
			e.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException e) {
		}
		return result;
	}
}
