/*
 * Stores, loads, updates, deletes and queries DefineSkinPO records through a Hibernate session.
 * Each method calls begin(), does its work, then in finally closes the session and clears the
 * inherited session and transaction fields, so no session stays open on the instance between
 * calls. Exceptions inside each try block are printed and become a false, null or empty result
 * instead of being rethrown. The bulk delete and the status reset build their statements from
 * caller ids, which checkNumeric first limits to integer text. A skin counts as enabled when its
 * status is 1 for the given orgId.
 */
package com.cytenia.ezoffice.information.channelmanager.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.information.channelmanager.po.DefineSkinPO;

import java.sql.Connection;
import java.sql.Statement;
import java.util.List;

import net.sf.hibernate.Query;

public class DefineSkinBD extends HibernateBase {
	public boolean save(DefineSkinPO po) throws Exception {
		boolean ret = false;
		try {
			begin();
			session.save(po);
			// Flushing sends the insert before the session is closed, and ret becomes true only if
			// both save and flush succeed.
			session.flush();
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return ret;
	}

	public DefineSkinPO load(Long id) throws Exception {
		DefineSkinPO po = null;
		try {
			begin();
			// If an exception is caught, po stays null and null is returned.
			po = (DefineSkinPO) session.load(DefineSkinPO.class, id);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return po;
	}

	public boolean update(DefineSkinPO po) throws Exception {
		boolean ret = false;
		try {
			begin();
			session.update(po);
			session.flush();
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return ret;
	}

	public boolean delete(DefineSkinPO po) throws Exception {
		boolean ret = false;
		try {
			begin();
			session.delete(po);
			session.flush();
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return ret;
	}

	public boolean deleteAll(String ids) throws Exception {
		boolean ret = false;
		try {
			begin();
			if (ids != null && !"".equals(ids)) {
				// For example "3,7" gives two HQL deletes, one for id 3 and one for id 7. A
				// non-numeric entry makes checkNumeric throw, which the catch below turns into
				// false.
				String[] arr = ids.split(",");
				for (int i = 0; i < arr.length; i++) {
					session.delete(" from com.cytenia.ezoffice.information.channelmanager.po.DefineSkinPO po where po.id="
							+ checkNumeric(arr[i]));
				}
			}
			session.flush();
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}

		return ret;
	}

	public boolean getEnableSkin(String orgId) throws Exception {
		boolean ret = false;
		try {
			begin();
			if (orgId != null && !"".equals(orgId)) {
				List list = session.createQuery("select po from com.cytenia.ezoffice.information.channelmanager.po.DefineSkinPO po where po.status = 1 and po.orgId =:orgId ").setParameter("orgId", orgId).list();
				// The result is true when at least one enabled row matches. A null or empty orgId
				// skips the query and returns false.
				if(list!=null && list.size() >0) ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}

		return ret;
	}
	/**
	 * 获取有效的皮肤图片保存名,风格
	 * @return
	 */
	public String getEnableSkinPic(String orgId)throws Exception {
		String ret= "";
		try {
			begin();
			Query query = session.createQuery("select po.bgImgSaveName,po.style from com.cytenia.ezoffice.information.channelmanager.po.DefineSkinPO po where po.status = 1 and po.orgId = :orgId");
			// orgId must parse as a long; otherwise the NumberFormatException is caught and "" is
			// returned.
			query.setLong("orgId", Long.valueOf(orgId).longValue());
			List list = query.list();
			if(list!=null && list.size() > 0){
				for(int i=0; i < list.size();i++){
					Object[] obj = (Object[]) list.get(i); 
					// Each pass overwrites ret, so when several rows are enabled the last one
					// wins. For example, a row ("a.png", "blue") gives "a.png;blue".
					ret = obj[0].toString() + ";" + obj[1].toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return ret;
	}
	/**
	 * 把皮肤设定失效
	 * @param orgId
	 * @return
	 * @throws Exception
	 */
	public boolean updateEnableSkinPicStatus(String orgId) throws Exception{
		boolean ret = false;
		java.sql.Connection conn = null;
		try {
			begin();
			conn = session.connection();  
	        java.sql.Statement statement = conn.createStatement();  
	        // Plain SQL on the session's JDBC connection sets status to 0 on every org_defineskin
	        // row with this orgid.
	        statement.executeUpdate("update org_defineskin set status =0 where orgid ="+checkNumeric(orgId));  
			ret = true;
			statement.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			conn.close();
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return ret;
	}

	/**
	 * 只允许数字ID拼接进查询语句
	 */
	private static String checkNumeric(String value) {
		// The trimmed value must be an optional minus sign followed by digits, so "12" and "-3"
		// pass and "1 or 1=1" throws. Null is returned unchanged, and the untrimmed value is what
		// gets returned.
		if (value != null && !value.trim().matches("-?\\d+")) {
			throw new IllegalArgumentException("invalid id: " + value);
		}
		return value;
	}
}
