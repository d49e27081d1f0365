/*
 * Maintains warehouse records. store serves both save and update and checks, with exists, that no
 * other warehouse of the domain has the same name. delete refuses while goods classes or
 * requisitioning departments point at a warehouse, and otherwise removes it through deleteAll. The
 * listing methods run HQL through list, which opens and closes its own session. idList turns
 * posted comma-separated id text into numbers and is shared with IntoOutStockBD.
 */
package com.cytenia.ezoffice.resource.bd;

import com.cytenia.ezoffice.resource.po.StockPO;

import java.util.ArrayList;
import java.util.List;

/**
 * Warehouses (仓库). Each method opens its own session and closes it; a failure is printed and
 * answers false, null or an empty list.
 */
public class StockBD extends StockHibernateBD {

	private static final String STOCK = "com.cytenia.ezoffice.resource.po.StockPO";

	/**
	 * Saves a new warehouse, or updates one keeping who made it; false if another warehouse of the
	 * domain has its name.
	 */
	private boolean store(StockPO po) {
		try {
			begin();
			// On update, the domain and the creator come from the saved record, so the posted form
			// cannot change them. The loaded copy is evicted so that saveOrUpdate of a second
			// instance with the same id does not clash with it in the session.
			if (po.getId() != null) {
				StockPO old = (StockPO) session.load(StockPO.class, po.getId());
				po.setDomainid(old.getDomainid());
				po.setCreatedEmp(old.getCreatedEmp());
				po.setCreatedOrg(old.getCreatedOrg());
				session.evict(old);
			}
			// A new warehouse has a null id, so every warehouse of the domain counts. An update
			// excludes its own id.
			if (exists("select po.id from " + STOCK + " po where po.stockName=:name and po.domainid=" + po.getDomainid(), po.getId(),
					new String[] { "name" }, new String[] { po.getStockName() })) {
				return false;
			}
			session.saveOrUpdate(po);
			session.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			close();
		}
	}

	/** Saves a new warehouse; false if the domain has one of that name. */
	public boolean save(StockPO po) {
		return store(po);
	}

	/** Updates a warehouse, keeping who made it; false if another of the domain has its name. */
	public boolean update(StockPO po) {
		return store(po);
	}

	/**
	 * Deletes the warehouses of a comma-separated id list; false, deleting none, while goods classes
	 * or requisitioning departments belong to one of them.
	 */
	public boolean delete(String ids) {
		// idList runs outside the try block, so a non-numeric id throws to the caller.
		String idList = idList(ids);
		try {
			begin();
			// The check uses its own session, which is closed before deleteAll opens another.
			if (!session.createQuery("select po.id from com.cytenia.ezoffice.resource.po.GoodsTypePO po where po.stock.id in ("
					+ idList + ")").list().isEmpty()
					|| !session.createQuery("select po.id from com.cytenia.ezoffice.resource.po.DrawDeptPO po where po.stock.id in ("
							+ idList + ")").list().isEmpty()) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			close();
		}
		return deleteAll("from " + STOCK + " po where po.id in (" + idList + ")");
	}

	/**
	 * A warehouse's name, keepers' ids and names, description, remark, who may apply (names and
	 * ids), approval flags, whether it keeps stock, and its sync flags.
	 */
	public String[] getSingleStock(String id) {
		try {
			begin();
			StockPO po = (StockPO) session.load(StockPO.class, new Long(id.trim()));
			// The array order is fixed, from index 0 (name) to index 9 (sync flag), and texts
			// turns nulls into "".
			return texts(new Object[] { po.getStockName(), po.getStockPut(), po.getStockPutName(), po.getStockDesci(), po.getRemark(),
					po.getStockApplyExtension(), po.getStockApplyExtensionId(), po.getChukuShenhe(), po.getIsKucun(), po.getTongBu() });
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close();
		}
	}

	/** The ids, each as $id$, of the warehouses that a rights condition on "aaa" admits. */
	public String getVindicate(String where) {
		StringBuffer ids = new StringBuffer();
		// The condition is inserted as it stands and must refer to the alias aaa.
		List list = list("select aaa.id from " + STOCK + " aaa where " + where);
		for (int i = 0; i < list.size(); i++) {
			// For example, ids 3 and 7 give "$3$$7$".
			ids.append('$').append(list.get(i)).append('$');
		}
		return ids.toString();
	}

	/** The warehouses (id, name) of the domain that the user keeps. */
	public List getUserManaStock(String userId, String domainId) {
		// Keepers are stored as "$id$" runs, so like '%$12$%' matches user 12 but not 112. The id
		// is parsed as a long before it goes into the text.
		return list("select po.id, po.stockName from " + STOCK + " po where po.stockPut like '%$" + Long.parseLong(userId.trim())
				+ "$%' and po.domainid=" + Integer.parseInt(domainId.trim()) + " order by po.id");
	}

	/** The warehouses (id, name) of the domain that a rights condition on "aaa" admits. */
	public List getStockIDName(String domainId, String where) {
		return list("select aaa.id, aaa.stockName from " + STOCK + " aaa where aaa.domainid=" + Integer.parseInt(domainId.trim())
				+ " and (" + where + ") order by aaa.id");
	}

	private List list(String hql) {
		try {
			begin();
			return session.createQuery(hql).list();
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList();
		} finally {
			close();
		}
	}

	/** A comma-separated list of ids as numbers, so it can stand in HQL. */
	static String idList(String ids) {
		StringBuffer list = new StringBuffer();
		// Blank parts are skipped. For example, " 3, ,7" gives "3,7", and a text of only blanks
		// and commas gives "".
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].trim().length() > 0) {
				list.append(list.length() > 0 ? "," : "").append(Long.parseLong(parts[i].trim()));
			}
		}
		return list.toString();
	}
}
