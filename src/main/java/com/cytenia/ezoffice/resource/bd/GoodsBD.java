/*
 * Saves, updates, deletes and reads office goods through a Hibernate session opened by begin() and
 * closed in finally. Saving builds the goods's string id from the domain, its class's prefix and
 * the next free four-digit number. Deleting is refused as a whole while any goods still has stock
 * or entry lines. All queries bind values as named parameters.
 */
package com.cytenia.ezoffice.resource.bd;

import com.cytenia.ezoffice.resource.po.GoodsPO;
import com.cytenia.ezoffice.resource.po.GoodsTypePO;

import java.text.DecimalFormat;

/**
 * Office supplies (物品). A goods's id is its domain and its code, the code its class's prefix and
 * a running number (1_BG0001). Each method opens its own session and closes it; a failure is
 * printed and answers false or null.
 */
public class GoodsBD extends StockHibernateBD {

	private static final String GOODS = "com.cytenia.ezoffice.resource.po.GoodsPO";

	/**
	 * Saves a new goods of a class in a warehouse ("class id#warehouse id"); false if the
	 * warehouse has a goods of that name.
	 */
	public boolean save(GoodsPO po, String typeAndStock) {
		// "3#12" means class 3 in warehouse 12. A null argument throws here, outside the try. A
		// missing "#" fails inside the try at ids[1] and gives false.
		String[] ids = typeAndStock.split("#");
		try {
			begin();
			if (exists("select po.id from " + GOODS + " po where po.name=:name and po.stockId=:stock", null,
					new String[] { "name", "stock" }, new String[] { po.getName(), ids[1].trim() })) {
				return false;
			}
			GoodsTypePO type = (GoodsTypePO) session.load(GoodsTypePO.class, new Long(ids[0].trim()));
			// With domain 1 and class prefix BG the prefix is "1_BG"; a null class prefix gives
			// "1_".
			String prefix = po.getDomainid() + "_" + (type.getGoodsTypePrefix() == null ? "" : type.getGoodsTypePrefix());
			// Starts at the count of ids with that prefix plus one. The LIKE also counts ids of a
			// class whose prefix begins with BG, which only raises the start.
			int number = session.createQuery("select po.id from " + GOODS + " po where po.id like :prefix")
					.setString("prefix", prefix + "%").list().size() + 1;
			// Skips numbers already taken. If only 1_BG0001 and 1_BG0003 remain, the count gives
			// 3, which is taken, so the goods gets 1_BG0004.
			while (session.get(GoodsPO.class, prefix + new DecimalFormat("0000").format(number)) != null) {
				number++;
			}
			// "0000" pads to four digits; past 9999 the number simply grows to five.
			po.setId(prefix + new DecimalFormat("0000").format(number));
			po.setGoodsType(type);
			po.setStockId(ids[1].trim());
			session.save(po);
			// Flush writes the row while the session is still open, so a constraint failure is
			// caught here and gives false.
			session.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			close();
		}
	}

	/** Updates a goods and puts it in a class; false if its warehouse has another of its name. */
	public boolean update(GoodsPO po, String typeId) {
		try {
			begin();
			// Excludes the goods itself by id so keeping its own name is not a clash.
			if (exists("select po.id from " + GOODS + " po where po.name=:name and po.stockId=:stock and po.id<>:id", null,
					new String[] { "name", "stock", "id" }, new String[] { po.getName(), po.getStockId(), po.getId() })) {
				return false;
			}
			GoodsPO old = (GoodsPO) session.load(GoodsPO.class, po.getId());
			// A null picture keeps the stored one, so an edit without a new picture does not clear
			// it.
			if (po.getPic() == null) {
				po.setPic(old.getPic());
			}
			// Evicted so the session does not hold two objects with the same id when po is
			// updated, which Hibernate refuses.
			session.evict(old);
			po.setGoodsType((GoodsTypePO) session.load(GoodsTypePO.class, new Long(typeId.trim())));
			session.update(po);
			session.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			close();
		}
	}

	/**
	 * Deletes the goods of an id list ($id$ each); false, deleting none, while one has stock or a
	 * stock-in or stock-out line (进销存记录).
	 */
	public boolean delete(String ids) {
		// "$a$$b$" becomes "a,b" and then {"a","b"}; an empty string gives one empty id.
		String[] parts = ids.replace("$$", ",").replace("$", "").split(",");
		String[] names = new String[parts.length];
		StringBuffer in = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			// Each id is bound as :g0, :g1 and so on, so ids are never pasted into the query.
			names[i] = "g" + i;
			in.append(i > 0 ? "," : "").append(":g").append(i);
		}
		String where = " po.goodsId in (" + in + ")";
		try {
			begin();
			// Any one goods with nonzero stock or entry lines blocks the whole list, so nothing is
			// deleted in part.
			if (exists("select po.id from com.cytenia.ezoffice.resource.po.GoodsStockPO po where po.amount<>0 and" + where, null, names, parts)
					|| exists("select po.id from com.cytenia.ezoffice.resource.po.PtDetailPO po where" + where, null, names, parts)
					|| exists("select po.id from com.cytenia.ezoffice.resource.po.SsDetailPO po where" + where, null, names, parts)) {
				return false;
			}
			for (int i = 0; i < parts.length; i++) {
				session.delete(session.load(GoodsPO.class, parts[i]));
			}
			session.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			close();
		}
	}

	/** A goods's class id, name, unit, price, remark, most and least stock, specs, model and picture. */
	public String[] getSingleGoods(String id) {
		try {
			begin();
			GoodsPO po = (GoodsPO) session.load(GoodsPO.class, id);
			// The class is checked for null since a goods may have none.
			return texts(new Object[] { po.getGoodsType() == null ? null : po.getGoodsType().getId(), po.getName(), po.getUnit(),
					po.getPrice(), po.getRemark(), po.getMaxamount(), po.getMinamount(), po.getSpecs(), po.getModel(), po.getPic() });
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close();
		}
	}

	/** Whether a stock-in or stock-out of the warehouse that waits for approval (N) holds the goods. */
	public boolean isHaveData(String stockId, String goodsId) {
		try {
			begin();
			String[] names = { "stock", "goods" };
			String[] values = { stockId, goodsId };
			// Only entries whose master still has checkFlag 'N' count; approved ones do not block.
			return exists("select po.id from com.cytenia.ezoffice.resource.po.PtDetailPO po where po.ptMaster.ptStock=:stock"
					+ " and po.ptMaster.checkFlag='N' and po.goodsId=:goods", null, names, values)
					|| exists("select po.id from com.cytenia.ezoffice.resource.po.SsDetailPO po where po.ssMaster.ssStock=:stock"
							+ " and po.ssMaster.checkFlag='N' and po.goodsId=:goods", null, names, values);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			close();
		}
	}
}
