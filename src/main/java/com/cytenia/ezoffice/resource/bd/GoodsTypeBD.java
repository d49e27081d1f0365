/*
 * Manages goods classes per warehouse. Save and update go through saveInStock and then rewrite the
 * class's row in GJ_STOCK_GOODSTYPE with JDBC, each step in its own session. Delete removes the
 * classes and then drops the link rows of those that are really gone. A class's prefix must be
 * unique because GoodsBD builds goods ids from it.
 */
package com.cytenia.ezoffice.resource.bd;

import com.cytenia.ezoffice.resource.po.GoodsTypePO;

import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * Classes of office supplies (物品类别), each in a warehouse. Each method opens its own session and
 * closes it; a failure is printed and answers false, null or an empty text.
 */
public class GoodsTypeBD extends StockHibernateBD {

	/**
	 * A name or a prefix clash blocks the save, since two classes with one prefix would share
	 * goods numbers.
	 */
	private static final String SAME = "select po.id from com.cytenia.ezoffice.resource.po.GoodsTypePO po"
			+ " where (po.name=:name or po.goodsTypePrefix=:prefix)";

	private static final String[] NAMES = { "name", "prefix" };

	/** Saves a class in a warehouse; false if the warehouse has a class of that name or prefix. */
	public boolean save(GoodsTypePO po, String stockId) {
		// link runs only when the save succeeded, and relies on po carrying its id by then. A
		// failed link still leaves the class saved but answers false.
		return saveInStock(po, null, stockId, SAME, NAMES, new String[] { po.getName(), po.getGoodsTypePrefix() }, null, null)
				&& link(po.getId(), stockId);
	}

	/**
	 * Updates a class and moves it to a warehouse ("new,old" warehouse ids); false if the new one
	 * has another class of that name or prefix.
	 */
	public boolean update(GoodsTypePO po, String stockIds) {
		// Of "12,7", only the first id, 12, is written by link.
		return saveInStock(po, po.getId(), stockIds, SAME, NAMES, new String[] { po.getName(), po.getGoodsTypePrefix() },
				GoodsTypePO.class, new String[] { "name", "remark", "goodsTypePrefix" }) && link(po.getId(), stockIds);
	}

	/** Keeps the class's row in GJ_STOCK_GOODSTYPE for its warehouse (none when stockIds is null). */
	private boolean link(Long id, String stockIds) {
		try {
			begin();
			Connection conn = session.connection();
			// Deleting before inserting leaves at most one link row per class.
			PreparedStatement delete = conn.prepareStatement("delete from GJ_STOCK_GOODSTYPE where GOODSTYPE_ID=?");
			delete.setLong(1, id.longValue());
			delete.executeUpdate();
			delete.close();
			// A null stockIds only removes the link.
			if (stockIds != null) {
				PreparedStatement insert = conn.prepareStatement("insert into GJ_STOCK_GOODSTYPE (STOCK_ID, GOODSTYPE_ID) values (?, ?)");
				insert.setLong(1, Long.parseLong(stockIds.split(",")[0].trim()));
				insert.setLong(2, id.longValue());
				insert.executeUpdate();
				insert.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			close();
		}
	}

	/** Deletes the classes ("ids#warehouse id") of a warehouse; "" once done, else a message. */
	public String delete(String idsAndStock) {
		String[] parts = idsAndStock.split("#");
		// Split again so that each id can be checked after the delete.
		String[] ids = StockBD.idList(parts[0]).split(",");
		boolean deleted = deleteAll("from com.cytenia.ezoffice.resource.po.GoodsTypePO po where po.id in (" + StockBD.idList(parts[0])
				+ ") and po.stock.id=" + Long.parseLong(parts[1].trim()));
		// A class still stored, because its delete failed, keeps its link. Since exists() answers
		// true on a read error, a doubtful case also keeps it.
		for (int i = 0; i < ids.length; i++) {
			if (!exists(new Long(ids[i]))) {
				link(new Long(ids[i]), null);
			}
		}
		return deleted ? "" : "删除失败！";
	}

	/** Whether the class is still stored (also true when that cannot be read). */
	private boolean exists(Long id) {
		try {
			begin();
			return session.get(GoodsTypePO.class, id) != null;
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		} finally {
			close();
		}
	}

	/** A class's name, remark, warehouse id, parent id, parent name and code prefix. */
	public String[] getSingleGoodsType(String id) {
		try {
			begin();
			GoodsTypePO po = (GoodsTypePO) session.load(GoodsTypePO.class, new Long(id.trim()));
			// The order here is the order of the returned texts; readers index into it.
			return texts(new Object[] { po.getName(), po.getRemark(), po.getStock().getId(), po.getParentid(), po.getParentname(),
					po.getGoodsTypePrefix() });
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close();
		}
	}
}
