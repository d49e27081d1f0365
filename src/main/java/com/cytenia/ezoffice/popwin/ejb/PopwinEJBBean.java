/*
 * Persists popup-window records through Hibernate and ensures that only one window is enabled per
 * domain. Every method follows the same order: begin(), then work on the inherited session, then
 * flush where it writes, and close the session in finally. Exceptions are printed and rethrown, so
 * PopwinBD decides on fallback values. Status changes mix a Hibernate update with a native SQL
 * update on the session's JDBC connection.
 */
package com.cytenia.ezoffice.popwin.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.popwin.po.PopwinPO;

import java.sql.Connection;
import java.sql.Statement;
import java.util.List;

import net.sf.hibernate.Query;

public class PopwinEJBBean extends HibernateBase {
	public Long save(PopwinPO po) throws Exception {
		Long ret = new Long(-1);
		try {
			this.begin();
			// session.save returns the generated identifier, which is cast to Long here. The flush
			// writes the insert before the session is closed.
			ret = (Long)session.save(po);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return ret;
	}
	
	public PopwinPO load(Long popwinId) throws Exception {
		PopwinPO po = null;
		try {
			this.begin();
			po = (PopwinPO)session.load(PopwinPO.class, popwinId);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return po;		
	}
	
	public Long modify(PopwinPO po) throws Exception {
		Long ret = new Long(-1);
		try {
			this.begin();
			// Only the fields copied below are overwritten on the persistent instance. Status,
			// creator fields and domain keep their stored values.
			PopwinPO o = (PopwinPO)session.load(PopwinPO.class, po.getPopwinId());
			o.setWinTitle(po.getWinTitle());
			o.setWinStyle(po.getWinStyle());
			o.setWinWidth(po.getWinWidth());
			o.setWinHeight(po.getWinHeight());
			o.setWinAutoCloseTime(po.getWinAutoCloseTime());
			o.setWinContent(po.getWinContent());
			o.setWinAlign(po.getWinAlign());
			o.setWinScroll(po.getWinScroll());
			o.setWinStartDate(po.getWinStartDate());
			o.setWinEndDate(po.getWinEndDate());
			o.setModifyUserId(po.getModifyUserId());
			o.setModifyOrgId(po.getModifyOrgId());
			o.setModifyDate(po.getModifyDate());
			o.setScopeName(po.getScopeName());
			o.setScopeUserIds(po.getScopeUserIds());
			o.setScopeOrgIds(po.getScopeOrgIds());
			o.setScopeGroupIds(po.getScopeGroupIds());
			session.saveOrUpdate(o);
			session.flush();
			// The id of the incoming object is returned, not a value read back from the database.
			ret = po.getPopwinId();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return ret;
	}
	
	public Boolean delete(Long popwinId) throws Exception {
		Boolean ret = new Boolean(false);
		PopwinPO po = null;
		try {
			this.begin();
			po = (PopwinPO)session.load(PopwinPO.class, popwinId);
			if(po != null) {
				session.delete(po);
				session.flush();
				ret = Boolean.TRUE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return ret;
	}
	
	public Boolean batchDel(String popwinId) throws Exception {
		Boolean ret = new Boolean(false);
		try {
			this.begin();
			// 只接受数字ID列表，防止HQL注入
			if(popwinId != null && !popwinId.matches("[\\d\\s,-]*")) {
				throw new IllegalArgumentException("invalid id list: " + popwinId);
			}
			StringBuilder query = new StringBuilder();
			// For example, "3,7,12" produces "... where po.popwinId in (3,7,12)".
			query.append("from com.cytenia.ezoffice.popwin.po.PopwinPO po where po.popwinId in (").append(popwinId).append(")");
			// In Hibernate 2, delete(String) loads every object matched by the query and deletes
			// each one.
			session.delete(query.toString());		
			session.flush();
			ret = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return ret;
	}
	
	public Boolean updatePopwinStatus(Long popwinId, String winStatus, String domainId) throws Exception {
		Boolean ret = new Boolean(false);
		Connection conn = null;
		Statement stat = null;
		try {
			this.begin();
			conn = session.connection();
			stat = conn.createStatement();
			// The chosen row's new status is saved and flushed first. The native update below then
			// touches only the other rows.
			PopwinPO po = (PopwinPO)session.load(PopwinPO.class, popwinId);
			po.setWinStatus(winStatus);
			session.saveOrUpdate(po);
			session.flush();
			// 只能启用一条数据
			if(domainId != null && !domainId.matches("-?\\d*")) {
				throw new IllegalArgumentException("invalid domainId: " + domainId);
			}
			// For id 5 in domain 2 this builds "update ez_sys_popwin set win_status='0' where
			// domain_id=2 and popwin_id<>5". The reset runs whatever winStatus was passed in.
			StringBuilder native_sql = new StringBuilder();
			native_sql.append("update ez_sys_popwin set win_status='0' where domain_id=").append(domainId)
				.append(" and ")
				.append("popwin_id<>").append(popwinId);
			stat.executeUpdate(native_sql.toString());
			ret = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			// The statement and connection are released before the session that supplied them.
			if(stat != null) {
				stat.close();
				stat = null;
			}
			if(conn != null) {
				conn.close();
				conn = null;
			}
			session.close();
		}
		return ret;
	}	
	
	public PopwinPO getEnabledPopwin(String domainId) throws Exception {
		PopwinPO po = null;
		try {
			this.begin();
			if(domainId != null && !domainId.matches("-?\\d*")) {
				throw new IllegalArgumentException("invalid domainId: " + domainId);
			}
			StringBuilder query = new StringBuilder();
			query.append("select po from com.cytenia.ezoffice.popwin.po.PopwinPO po where po.domainId=");
			query.append(domainId);
			// Status '1' marks an enabled window.
			query.append(" and po.winStatus='1'");
			Query hql = session.createQuery(query.toString());
			List list = hql.list();
			if(list != null && list.size() > 0) {
				// Only the first match is returned when more than one row is enabled.
				po = (PopwinPO)list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return po;		
	}
	
	public boolean checkPopwinRepeat(PopwinPO po) throws Exception {
		boolean ret = false;
		Long popwinId = po.getPopwinId();
		try {
			this.begin();
			StringBuilder query = new StringBuilder();
			query.append("select po.popwinId from com.cytenia.ezoffice.popwin.po.PopwinPO po where po.winTitle=:winTitle ");
			if(popwinId != null) {
				// When editing, the record's own id is excluded so that keeping its title does not
				// count as a clash. The title itself is bound as a parameter.
				query.append(" and po.popwinId <> " ).append(String.valueOf(popwinId));
			}
			Query hql = session.createQuery(query.toString()).setParameter("winTitle", po.getWinTitle());
			List list = hql.list();
			// Any other row with the same title makes the check return true.
			if(list != null && list.size() > 0) { // 重复
				ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return ret;		
	}
}
