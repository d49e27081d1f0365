/*
 * Session bean that adds, updates, deletes and reads seal records (InformationSealPO) and their
 * links to head records through Hibernate. Each public method calls begin(), then closes the
 * inherited session in finally. Every one except load also sets session and transaction to null
 * there. add and update return 1 without writing when the seal name is already used in the same
 * domain; otherwise they write, flush and return 0. getSeal and getHeadSeal read the seal-to-head
 * links through the heads association.
 */
package com.cytenia.org.redhead.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.org.redhead.po.InformationSealPO;

import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.Query;
import net.sf.hibernate.type.Type;

public class InformationSealEJBBean extends HibernateBase implements SessionBean {

	String hibernate = "hibernate";
	SessionContext sessionContext;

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
	 * 添加印章
	 * 
	 * @param informationSealPO
	 *            InformationSealPO
	 * @return Integer 0 成功, 1 名称已存在, 2 出错
	 * @throws Exception
	 *             Exception
	 */
	public Integer add(InformationSealPO informationSealPO) throws Exception {
		int result = 2;
		try {
			begin();
			// Finds any seal in the same domainId with the same sealName, with the domain id
			// placed directly into the HQL text.
			Iterator iter = session
					.createQuery(
							"select a.id "
									+ "from com.cytenia.org.redhead.po.InformationSealPO a "
									+ "where a.domainId="
									+ informationSealPO.getDomainId()
									+ " "
									+ "and a.sealName=:sealName")
					.setString("sealName", informationSealPO.getSealName())
					.iterate();
			// A name conflict returns 1 before anything is saved, and finally still closes the
			// session.
			if (iter.hasNext()) {
				result = 1;
				return new Integer(1);
			}

			session.save(informationSealPO);
			session.flush();

			result = 0;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return new Integer(result);
	}

	/**
	 * 删除印章
	 * 
	 * @param ids
	 *            String
	 * @throws Exception
	 *             Exception
	 */
	public void delBatch(String ids) throws Exception {
		try {
			begin();
			// A null or empty ids string deletes nothing here, though the session is still flushed
			// and closed.
			if (ids != null && !ids.equals("")) {

				// "4,9," becomes "4,9", giving ids 4 and 9 and the clause "in (?,?)".
				String[] idArray = ids.substring(0, ids.length() - 1).split(",");
				Object[] values = new Object[idArray.length];
				Type[] types = new Type[idArray.length];
				StringBuffer params = new StringBuffer();
				for (int i = 0; i < idArray.length; i++) {
					values[i] = new Long(idArray[i].trim());
					types[i] = Hibernate.LONG;
					if (i > 0) {
						params.append(",");
					}
					params.append("?");
				}
				session
						.delete("from com.cytenia.org.redhead.po.InformationSealPO po "
								+ "where po.id in ("
								+ params.toString() + ")", values, types);
			}
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}

	/**
	 * 删除所有印章
	 * 
	 * @throws Exception
	 *             Exception
	 */
	public void delAll() throws Exception {
		try {
			begin();

			// Removes every seal row in every domain.
			session
					.delete("from com.cytenia.org.redhead.po.InformationSealPO po ");
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}

	/**
	 * 返回单个InformationSealPO
	 * 
	 * @param id
	 *            String
	 * @return InformationSealPO
	 * @throws Exception
	 *             Exception
	 */
	public InformationSealPO load(String id) throws Exception {
		// The new instance is replaced by the loaded one. If loading throws, the exception is
		// rethrown, so that new instance is never returned.
		InformationSealPO po = new InformationSealPO();
		try {
			begin();
			po = (InformationSealPO) session.load(InformationSealPO.class,
					new Long(id));

		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		} finally {
			session.close();
		}
		return po;
	}

	/**
	 * 更新印章
	 * 
	 * @param informationSealPO
	 *            InformationSealPO
	 * @return Integer 0 成功, 1 名称已存在, 2 出错
	 * @throws Exception
	 *             Exception
	 */
	public Integer update(InformationSealPO informationSealPO) throws Exception {
		int result = 2;

		try {
			begin();

			// The stored record's domainId, not the incoming one, scopes the name check below.
			InformationSealPO po = (InformationSealPO) session.load(
					InformationSealPO.class, Long.valueOf(""
							+ informationSealPO.getId()));

			// The id<> condition excludes the seal being updated, so keeping its own name is
			// allowed.
			Iterator iter = session
					.createQuery(
							"select a.id "
									+ "from com.cytenia.org.redhead.po.InformationSealPO a "
									+ "where a.domainId="
									+ po.getDomainId()
									+ " "
									+ "and a.sealName=:sealName "
									+ "and a.id<>"
									+ informationSealPO.getId())
					.setString("sealName", informationSealPO.getSealName())
					.iterate();
			if (iter.hasNext()) {
				result = 1;
				return new Integer(1);
			}

			// Only file name, remark, save file and name are copied, and the flush writes them.
			// domainId and head links keep their stored values.
			po.setSealFileName(informationSealPO.getSealFileName());
			po.setSealRemark(informationSealPO.getSealRemark());
			po.setSealSaveFile(informationSealPO.getSealSaveFile());
			po.setSealName(informationSealPO.getSealName());
			session.flush();

			result = 0;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return new Integer(result);
	}

	/**
	 * 获得单印章
	 * 
	 * @param id
	 *            String
	 * @return InformationSealPO
	 * @throws Exception
	 *             Exception
	 */
	private InformationSealPO selectSingle(String id) throws Exception {
		InformationSealPO po = null;

		try {
			begin();
			po = (InformationSealPO) session.load(InformationSealPO.class,
					new Long(id));
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return po;
	}

	public List getSeal() throws Exception {

		List list = null;

		begin();
		try {

			// The inner join returns one [sealId, sealName, headId] row per seal-head link, so a
			// seal linked to no head does not appear.
			Query query = session
					.createQuery("select aaa.id,aaa.sealName,bbb.id from com.cytenia.org.redhead.po.InformationSealPO aaa join aaa.heads bbb");
			list = query.list();
		} catch (Exception e) {
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}

	public String getSealFile(String sealId) throws Exception {
		String sealFile = "";
		begin();
		try {
			Query query = session
					.createQuery("select aaa.sealSaveFile from com.cytenia.org.redhead.po.InformationSealPO aaa where aaa.id = :sealId");
			query.setLong("sealId", Long.parseLong(sealId.trim()));
			List list = query.list();
			// An unknown sealId leaves the list empty, and get(0) throws.
			sealFile = (String) list.get(0);
		} catch (Exception e) {
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return sealFile;
	}

	public List getHeadSeal(String headId) throws Exception {
		List list = null;
		begin();

		try {
			// Same row shape as getSeal, limited to the seals linked to headId.
			Query query = session
					.createQuery("select aaa.id,aaa.sealName,bbb.id from com.cytenia.org.redhead.po.InformationSealPO aaa "
							+ "join aaa.heads bbb where bbb.id = :headId");
			query.setLong("headId", Long.parseLong(headId.trim()));
			list = query.list();

		} catch (Exception e) {
			System.out.println(e.getMessage());

			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}

}
