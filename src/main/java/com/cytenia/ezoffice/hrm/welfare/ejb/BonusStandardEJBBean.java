/*
 * Session bean holding the operations declared by BonusStandardEJB and BonusStandardEJBLocal. It
 * covers create, load, update and delete for BonusStandardPO, a bulk upsert keyed by employee and
 * welfare type, a lookup of standard amounts by department kind and post level, and create,
 * update, delete and listing for WelfareBzPO. Each method calls begin() to prepare the inherited
 * Hibernate session, prints and rethrows any exception, and closes the session in finally, so no
 * session state carries from one call to the next. Numeric ids that arrive as strings pass through
 * toLongLiteral or toLongList before being concatenated into HQL.
 */
package com.cytenia.ezoffice.hrm.welfare.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.hrm.welfare.po.BonusStandardPO;
import com.cytenia.ezoffice.hrm.welfare.po.WelfareBzPO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Query;

/*
 * BonusStandardEJBBean类描述 补贴标准
 */
public class BonusStandardEJBBean extends HibernateBase implements SessionBean {

	/**
	 * Context handed in by the container through setSessionContext.
	 */
	SessionContext sessionContext;

	/**
	 * SessionBean lifecycle callbacks; the bean has nothing to set up, release, passivate or
	 * restore.
	 */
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
	 * Inserts po and returns the identifier Hibernate generated, cast to Long. po.getWelfareType()
	 * must be non-null because it is dereferenced before the insert.
	 */
	public Long save(BonusStandardPO po) throws Exception {
		Long result = new Long(-1);
		try {
			begin();
			String sql = "select po.id from com.cytenia.ezoffice.hrm.welfare.po.BonusStandardPO po left join po.deptKind poo left join po.gwjb poo2 where po.domainId="+po.getDomainId();
			sql = sql + " and po.welfareType.id="+po.getWelfareType().getId();
			if(po.getDeptKind()!=null){
				sql = sql + " and poo.id="+po.getDeptKind().getDeptKindId();
			}
			if(po.getGwjb()!=null){
				sql = sql + " and poo2.id="+po.getGwjb().getId();
			}
			result = (Long)session.save(po);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Runs on both success and rethrow, so the session is closed before the result or the
			// exception leaves the method.
			session.close();
		}
		return result;
	}

	/**
	 * The entity is returned after the session that loaded it has been closed.
	 */
	public BonusStandardPO load(Long id) throws Exception {
		BonusStandardPO po = null;
		try {
			begin();
			po = (BonusStandardPO) session.load(BonusStandardPO.class, id);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return po;
	}

	/**
	 * Only welfare type, department kind, post level, amount, memo, person kind and the two pay
	 * months are copied from po. The domain and any other column keep their stored values. The
	 * method returns po's own id.
	 */
	public Long modify(BonusStandardPO po) throws Exception {
		Long result = new Long(-1);
		try {
			begin();
			BonusStandardPO o = (BonusStandardPO) session.load(
					BonusStandardPO.class, po.getId());
			String sql = "select po.id from com.cytenia.ezoffice.hrm.welfare.po.BonusStandardPO po left join po.deptKind poo left join po.gwjb poo2 where po.domainId="+o.getDomainId();
			sql = sql +" and po.id!="+po.getId()+" ";
			sql = sql + " and po.welfareType.id="+po.getWelfareType().getId();
			if(po.getDeptKind()!=null){
				sql = sql + " and poo.id="+po.getDeptKind().getDeptKindId();
			}
			if(po.getGwjb()!=null){
				sql = sql + " and poo2.id="+po.getGwjb().getId();
			}
			o.setWelfareType(po.getWelfareType());
			o.setDeptKind(po.getDeptKind());
			o.setGwjb(po.getGwjb());
			o.setBtbz(po.getBtbz());
			o.setMemos(po.getMemos());
			o.setPersonKind(po.getPersonKind());
			o.setFfMonth1(po.getFfMonth1());
			o.setFfMonth2(po.getFfMonth2());
			session.saveOrUpdate(o);
			session.flush();
			result = po.getId();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * Returns TRUE once the delete has been flushed; any failure propagates as an exception
	 * instead of a FALSE result.
	 */
	public Boolean delete(Long id) throws Exception {
		Boolean result = new Boolean(false);
		BonusStandardPO po = null;
		try {
			begin();
			po = (BonusStandardPO) session.load(BonusStandardPO.class, id);
			if (po != null) {
				session.delete(po);
				session.flush();
				result = Boolean.TRUE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	
	/**
	 * ids is a comma-separated string that toLongList normalizes into the IN list. session.delete
	 * with an HQL string removes every row that matches.
	 */
	public Boolean batchDel(String ids) throws Exception {
		Boolean result = new Boolean(false);
		try {
			begin();
			String hql = "from com.cytenia.ezoffice.hrm.welfare.po.BonusStandardPO po where po.id in ("+toLongList(ids)+")";
			session.delete(hql);
			session.flush();
			result = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * Upsert keyed by employee and welfare type: for each item an existing row gets its amount
	 * overwritten, and otherwise the item is inserted. Each list element must be a BonusStandardPO
	 * with a non-null welfare type.
	 */
	public Long save(List list) throws Exception {
		Long result = new Long(-1);
		try {
			begin();
			BonusStandardPO po;
			String hql;
			if(list!=null && list.size()>0){
				for(int i=0;i<list.size();i++){
					po = (BonusStandardPO)list.get(i);
					hql = "select po from com.cytenia.ezoffice.hrm.welfare.po.BonusStandardPO po where po.empId="+po.getEmpId();
					hql = hql + " and po.welfareType.id="+po.getWelfareType().getId();
					Query query = session.createQuery(hql);
					List ll = query.list();
					// Only the first match is changed, and only its btbz. The change reaches the
					// database at the flush below because old is attached to this session.
					if(ll!=null && ll.size()>0){
						BonusStandardPO old = (BonusStandardPO)ll.get(0);
						old.setBtbz(po.getBtbz());
					}else{
						session.save(po);
					}
				}
			}else{
				// A null or empty list returns -1 without flushing, and the finally block still
				// closes the session.
				return result;
			}
			session.flush();
			result = new Long(1);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	
	/**
	 * Each element of the result is an Object[] holding the amount and the joined welfare-type
	 * entity, in ascending BonusStandardPO id order.
	 */
	public List getBtbzList(Long domainId, String deptKindId, String gwjbId)
			throws Exception {
		List result = new ArrayList();
		try {
			begin();
			String hql = "select po.btbz, wo from com.cytenia.ezoffice.hrm.welfare.po.BonusStandardPO po join po.welfareType wo left join po.deptKind poo left join po.gwjb ppo where po.domainId="+domainId;
			// Rows whose delFlag is not '0' are excluded.
			hql += " and po.delFlag='0'";
			hql += " and poo.deptKindId="+toLongLiteral(deptKindId);
			hql += " and ppo.id="+toLongLiteral(gwjbId);
			hql += " order by po.id asc";
			
			Query query = session.createQuery(hql);
			result = query.list();
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	
	//保存实体对象WelfareBzPO
	public String saveWelfareBzPO(WelfareBzPO po) throws Exception{
		// The generated id is returned as text, so an id of 15 becomes "15".
		String result = "-1";
		try {
			begin();
			result = ""+(Long)session.save(po);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	//修改实体对象WelfareBzPO
	public String updateWelfareBzPO(WelfareBzPO po) throws Exception{
		String result = "-1";
		try {
			begin();
			WelfareBzPO oldPO = (WelfareBzPO) session.load(WelfareBzPO.class, po.getId());
			oldPO.setBz(po.getBz());
			oldPO.setFfMonth1(po.getFfMonth1());
			oldPO.setFfMonth2(po.getFfMonth2());
			//总金额=标准*月份
			BigDecimal xj = new BigDecimal(0);
			// Example: bz 200 paid from month 3 through month 5 gives 200 × (5 − 3 + 1) = 600.
			// ffMonth1 and ffMonth2 are read from po, not from the stored row.
			xj =  po.getBz().multiply(new BigDecimal(po.getFfMonth2()-po.getFfMonth1()+1));//总额
			oldPO.setYearZj(xj);
			// No explicit update call is needed because oldPO is attached to the session and its
			// changed fields are written at flush.
			session.flush();
			result = po.getId()+"";
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	//删除实体对象WelfareBzPO
	public String deleteWelfareBzPO(Long id) throws Exception{
		String result = "-1";
		try {
			begin();
			WelfareBzPO oldPO = (WelfareBzPO) session.load(WelfareBzPO.class, id);
			if(oldPO != null){
				session.delete(oldPO);
			}
			session.flush();
			// "1" is returned after the flush completes.
			result = "1";
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	//获取WelfareBzPO实体列表
	public List getWelfareBzList(String userId,String typeId) throws Exception {
		List result = new ArrayList();
		try {
			begin();
			String hql = "select po from com.cytenia.ezoffice.hrm.welfare.po.WelfareBzPO po join po.welfareType wo join po.emp emp";
			hql+=" where wo.id="+toLongLiteral(typeId) ;
			hql+=" and emp.empId="+toLongLiteral(userId);
			// Sorting by ffMonth1 descending puts the latest start month first, and id descending
			// breaks ties.
			hql+=" order by po.ffMonth1 desc, po.id desc";
			Query query = session.createQuery(hql);
			result = query.list();
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	/**
	 * Returns the text null for a null value, and otherwise the trimmed text parsed as a long, so
	 * " 42 " becomes "42". Non-numeric input throws NumberFormatException and aborts the caller's
	 * query.
	 */
	private static String toLongLiteral(String value) {
		if (value == null) {
			return "null";
		}
		return String.valueOf(Long.parseLong(value.trim()));
	}

	/**
	 * Splits on commas, skips blank pieces and reparses each piece as a long, so " 3, ,7 " becomes
	 * "3,7". ids must be non-null.
	 */
	private static String toLongList(String ids) {
		StringBuffer buf = new StringBuffer();
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() == 0) {
				continue;
			}
			if (buf.length() > 0) {
				buf.append(",");
			}
			buf.append(Long.parseLong(part));
		}
		return buf.toString();
	}

	//获取WelfareBzPO实体对象
	public WelfareBzPO getWelfareBzPO(Long id) throws Exception {
		// As with load, the entity comes back after its session is closed.
		WelfareBzPO result = null;
		try {
			begin();
			result = (WelfareBzPO)session.load(WelfareBzPO.class, id);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
}
