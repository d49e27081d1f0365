package com.cytenia.ezoffice.resource.bd;

import com.cytenia.ezoffice.resource.po.GoodsStockPO;
import com.cytenia.ezoffice.resource.po.PtDetailPO;
import com.cytenia.ezoffice.resource.po.PtMasterPO;
import com.cytenia.ezoffice.resource.po.SsDetailPO;
import com.cytenia.ezoffice.resource.po.SsMasterPO;
import com.cytenia.ezoffice.resource.po.StockChangePO;
import com.cytenia.ezoffice.resource.po.StockPO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;

/**
 * Stock-in and stock-out of office supplies (出入库): the approval flow a warehouse has for each
 * kind of stock movement, the stock-ins and stock-outs with their lines, and the stock they move
 * (GJ_GOODSSTOCK, with a GJ_STOCKCHANGE row per goods moved). A stock-in is taken into the stock
 * when it is approved; a stock-out leaves it when it is handed out. The lines come as the screens
 * post them: goods ids, amounts, prices, money, names, units, specifications (and, for a
 * stock-out, who uses each). A failure is printed and answers an empty list, false or null.
 */
public class IntoOutStockBD extends StockHibernateBD {

	/**
	 * The flow a warehouse uses for a kind of movement (0 purchase, 1 requisition, 2 return of
	 * supplies, 3 return of IT goods): its form's table id, its process id and name; empty when the
	 * warehouse has none.
	 */
	public List getWFProcessInfoByStockId(String stockId, String stockType) {
		List info = new ArrayList();
		try {
			begin();
			// stockId must parse as a long; otherwise the NumberFormatException is caught and an
			// empty list comes back.
			List rows = session.createQuery("select p.accessDatabaseId, p.wfWorkFlowProcessId, p.workFlowProcessName"
					+ " from com.cytenia.ezoffice.resource.po.WorkFlowStockPO w, com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO p"
					+ " where w.processId=p.wfWorkFlowProcessId and w.stock.id=:stock and w.stockType=:type")
					.setLong("stock", Long.parseLong(stockId.trim())).setString("type", stockType).list();
			// Only the first matching flow is used. Its columns are copied in select order, so
			// index 0 is the table id, 1 the process id and 2 the process name.
			if (!rows.isEmpty()) {
				Object[] row = (Object[]) rows.get(0);
				for (int i = 0; i < row.length; i++) {
					info.add(row[i]);
				}
			}
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList();
		} finally {
			close();
		}
	}

	/** The goods's stock in a warehouse, "0" when it has none there. */
	public String getGoodsAmount(String goodsId, String stockId) {
		try {
			begin();
			List amounts = session.createQuery("select po.amount from com.cytenia.ezoffice.resource.po.GoodsStockPO po"
					+ " where po.goodsId=:goods and po.stockId=:stock").setString("goods", goodsId)
					.setLong("stock", Long.parseLong(stockId.trim())).list();
			// A missing row and a null amount both read as "0"; otherwise the answer is the
			// BigDecimal's own text.
			return amounts.isEmpty() || amounts.get(0) == null ? "0" : amounts.get(0).toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "0";
		} finally {
			close();
		}
	}

	/** Saves a stock-in with its lines; "success" tells whether it was saved, "id" its id. */
	public Map save(PtMasterPO po, Object[] para) {
		Map result = new HashMap();
		result.put("success", Boolean.FALSE);
		try {
			begin();
			// The master is saved first so that it has the id its detail lines refer to through
			// setPtMaster.
			session.save(po);
			addPtDetails(po, para);
			// A stock-in posted as already approved goes into stock at once. takeIn reads the
			// lines back by query, so they are added before it runs.
			if ("Y".equals(po.getCheckFlag())) {
				takeIn(po);
			}
			// Nothing is written until this flush. On any exception the map keeps success false
			// and has no id.
			session.flush();
			result.put("success", Boolean.TRUE);
			result.put("id", po.getId());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return result;
	}

	/**
	 * Saves a changed stock-in (its lines replaced by those posted); an approval (checkFlag Y) of
	 * one not yet approved takes its lines into the warehouse's stock.
	 */
	public boolean updateIntoStock(PtMasterPO po, Object[] para) {
		try {
			begin();
			PtMasterPO old = (PtMasterPO) session.load(PtMasterPO.class, po.getId());
			// The flag is read before copy overwrites it, so that only a change from not approved
			// to approved takes goods in. Re-saving an approved stock-in does not add its stock
			// twice.
			boolean approved = "Y".equals(old.getCheckFlag());
			// copy skips posted properties that are null, so a field the form leaves empty keeps
			// its saved value.
			copy(po, old, new String[] { "serial", "ptDate", "ptMan", "ptOrg", "ptOrgName", "ptSupp", "ptHandleName", "invoiceNO",
					"remark", "ptMode", "ptMoney", "ptTypeDefine", "checkFlag", "checkMan", "checkManName", "checkDate" });
			if (po.getPtStock() != null) {
				old.setPtStock(po.getPtStock());
			}
			// A null para[0] leaves the saved lines alone. Otherwise the old lines are deleted by
			// HQL and the collection is cleared before the posted lines are added, so approving
			// without reposting lines takes in the saved lines.
			if (para != null && para[0] != null) {
				session.delete("from com.cytenia.ezoffice.resource.po.PtDetailPO po where po.ptMaster.id=" + old.getId());
				old.setPtDetail(null);
				addPtDetails(old, para);
			}
			// With the old flag N and the posted flag Y, the stock-in is taken in. With Y both
			// times, it is skipped.
			if (!approved && "Y".equals(old.getCheckFlag())) {
				takeIn(old);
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

	/**
	 * Corrects the prices and money of a stock-in's lines (goods matched by id) and its total; the
	 * stock's money of an approved one changes by the difference.
	 */
	public boolean updateIntoStockMoney(PtMasterPO po, Object[] para) {
		try {
			begin();
			PtMasterPO old = (PtMasterPO) session.load(PtMasterPO.class, po.getId());
			boolean approved = "Y".equals(old.getCheckFlag());
			// The posted arrays share their indexes: para[0] holds goods ids, para[2] prices and
			// para[3] money.
			String[] goodsId = (String[]) para[0];
			for (Iterator it = old.getPtDetail().iterator(); it.hasNext();) {
				PtDetailPO line = (PtDetailPO) it.next();
				// Every posted index whose goods matches the line is applied in turn. If a goods
				// is posted twice, the last match decides the line's values.
				for (int i = 0; i < goodsId.length; i++) {
					if (goodsId[i].equals(line.getGoodsId())) {
						BigDecimal money = number(((String[]) para[3])[i]);
						// The stock's money moves by the difference before the line's money is
						// overwritten, and the stock amount is untouched. For example, a line of
						// 100 corrected to 120 adds 20 to the stock money.
						if (approved && old.getPtStock() != null) {
							GoodsStockPO stock = goodsStock(line.getGoodsId(), old.getPtStock());
							stock.setStockMoney(stock.getStockMoney().add(money.subtract(line.getGoodsMoney())));
						}
						line.setMcost(number(((String[]) para[2])[i]));
						line.setGoodsMoney(money);
					}
				}
			}
			if (po.getPtMoney() != null) {
				old.setPtMoney(po.getPtMoney());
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

	/** Deletes the stock-ins of a comma-separated id list, with their lines. */
	public boolean deleteIntoStock(String ids) {
		// idList runs before deleteAll's try block, so a non-numeric id throws
		// NumberFormatException to the caller.
		return deleteAll("from com.cytenia.ezoffice.resource.po.PtMasterPO po where po.id in (" + StockBD.idList(ids) + ")");
	}

	/** A stock-in ("ptMasterPO", its lines loaded), its warehouse's name and its maker's name. */
	public Map getIntoStock(String id) {
		Map result = new HashMap();
		try {
			begin();
			PtMasterPO po = (PtMasterPO) session.load(PtMasterPO.class, new Long(id.trim()));
			// Touching the collection loads the lines while the session is open; the caller reads
			// them only after close().
			po.getPtDetail().size();
			result.put("ptMasterPO", po);
			result.put("stockName", stockName(po.getPtStock()));
			// Names are looked up in the same session. After a failure the map may hold the
			// stock-in without its names.
			result.put("makeManName", empName(po.getMakeMan()));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return result;
	}

	/**
	 * A stock-out ("ssMasterPO", its lines loaded), its warehouse's name, its maker's name and its
	 * department's name.
	 */
	public Map getOutStock(String id) {
		Map result = new HashMap();
		try {
			begin();
			SsMasterPO po = (SsMasterPO) session.load(SsMasterPO.class, new Long(id.trim()));
			po.getSsDetail().size();
			result.put("ssMasterPO", po);
			result.put("stockName", stockName(po.getSsStock()));
			result.put("makeManName", empName(po.getMakeMan()));
			// The department id comes from ssDept, or else from the ssOrg text, and must parse as
			// a long.
			String dept = po.getSsDept() != null ? po.getSsDept().toString() : po.getSsOrg();
			List names = dept == null || dept.length() == 0 ? new ArrayList() : session.createQuery(
					"select o.orgName from com.cytenia.org.vo.organizationmanager.OrganizationVO o where o.orgId=:id")
					.setLong("id", Long.parseLong(dept.trim())).list();
			result.put("ssDeptName", names.isEmpty() ? "" : names.get(0));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return result;
	}

	/** Saves a stock-out with its lines (which also name who uses each goods); its id, or null. */
	public Long saveDirectOutStock(SsMasterPO po, Object[] para) {
		try {
			begin();
			session.save(po);
			// Saving a stock-out does not touch the stock; only updateOutFlag takes goods out.
			addSsDetails(po, para);
			session.flush();
			return po.getId();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close();
		}
	}

	/** Saves a changed stock-out that is not handed out yet, its lines replaced by those posted. */
	public boolean updateOutStock(SsMasterPO po, Object[] para) {
		try {
			begin();
			SsMasterPO old = (SsMasterPO) session.load(SsMasterPO.class, po.getId());
			// ssOutFlag is not among the copied properties, so an update can neither hand a
			// stock-out out nor undo that.
			copy(po, old, new String[] { "serial", "ssDate", "ssDept", "ssOrg", "ssOrgName", "ssUseManID", "ssUseMan", "ssMan",
					"lyDept", "uses", "remark", "ssStoreMan", "ssPicker", "ssMoney", "ssTypeDefine", "checkFlag", "checkMan",
					"checkManName", "checkDate" });
			// Lines are replaced in the same way as for a stock-in: a null para[0] keeps the saved
			// ones.
			if (para != null && para[0] != null) {
				session.delete("from com.cytenia.ezoffice.resource.po.SsDetailPO po where po.ssMaster.id=" + old.getId());
				old.setSsDetail(null);
				addSsDetails(old, para);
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

	/** Deletes the stock-outs of a comma-separated id list, with their lines. */
	public boolean deleteOutStock(String ids, String tableId) {
		return deleteAll("from com.cytenia.ezoffice.resource.po.SsMasterPO po where po.id in (" + StockBD.idList(ids) + ")");
	}

	/**
	 * Hands out the approved stock-outs of a comma-separated id list (ssOutFlag 1): each goods
	 * leaves the stock at its average cost (the line's fact price and money). A stock-out whose
	 * goods the stock lacks, or a return (negative amounts) of more than was handed out of a
	 * goods, is left as it was: "serial" and "goodsName" then list them, each followed by a comma,
	 * and are empty when all were handed out.
	 */
	public Map updateOutFlag(String ids) {
		StringBuffer serials = new StringBuffer();
		StringBuffer goodsNames = new StringBuffer();
		try {
			begin();
			// An empty id text splits into one empty part, and new Long then throws. That
			// exception is caught, and the answer has empty texts.
			String[] id = StockBD.idList(ids).split(",");
			for (int i = 0; i < id.length; i++) {
				SsMasterPO po = (SsMasterPO) session.load(SsMasterPO.class, new Long(id[i]));
				// A stock-out already handed out is skipped, so calling this twice never subtracts
				// twice.
				if ("1".equals(po.getSsOutFlag())) {
					continue;
				}
				String lacking = "";
				for (Iterator it = po.getSsDetail().iterator(); it.hasNext();) {
					SsDetailPO line = (SsDetailPO) it.next();
					// This first pass only checks. Nothing in the stock changes until every line
					// of the stock-out fits.
					BigDecimal amount = line.getAmount() == null ? BigDecimal.ZERO : line.getAmount();
					// For a return, the limit is the net amount handed out so far; otherwise it is
					// the stock amount. For example, stock 5 with a line of 7 is lacking, and a
					// return of -3 after 2 were handed out is lacking too.
					BigDecimal available = amount.signum() < 0 ? handedOut(line.getGoodsId(), po.getSsStock())
							: goodsStock(line.getGoodsId(), po.getSsStock()).getAmount();
					if (amount.abs().compareTo(available) > 0) {
						lacking += line.getGoodsName() + ",";
					}
				}
				// Only this stock-out is skipped. The others in the list are still handed out.
				if (lacking.length() > 0) {
					serials.append(po.getSerial()).append(',');
					goodsNames.append(lacking);
					continue;
				}
				for (Iterator it = po.getSsDetail().iterator(); it.hasNext();) {
					SsDetailPO line = (SsDetailPO) it.next();
					GoodsStockPO stock = goodsStock(line.getGoodsId(), po.getSsStock());
					BigDecimal amount = line.getAmount() == null ? BigDecimal.ZERO : line.getAmount();
					// The price is the average cost, stock money divided by amount, rounded
					// half-up to 4 places. When the stock amount is zero, the line's posted price
					// is used instead. For example, 10 pieces worth 25.00 give 2.5000, and a line
					// of 4 costs 10.0000, leaving 6 worth 15.00.
					BigDecimal price = stock.getAmount().signum() == 0 ? (line.getPrice() == null ? BigDecimal.ZERO : line.getPrice())
							: stock.getStockMoney().divide(stock.getAmount(), 4, BigDecimal.ROUND_HALF_UP);
					BigDecimal money = price.multiply(amount).setScale(4, BigDecimal.ROUND_HALF_UP);
					line.setFactPrice(price);
					line.setFactMoney(money);
					// A return has a negative amount and money, so these subtractions raise the
					// stock. For example, -2 at 2.5 adds 2 pieces and 5.00.
					stock.setAmount(stock.getAmount().subtract(amount));
					stock.setStockMoney(stock.getStockMoney().subtract(money));
					// Returns are recorded as D rows with negative amounts, which is why handedOut
					// can net them out.
					change(po.getId(), "D", po.getSsStock(), line.getGoodsId(), amount, money);
				}
				po.setSsOutFlag("1");
			}
			// An exception skips this flush. The texts gathered before it are still returned.
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		Map result = new HashMap();
		result.put("serial", serials.toString());
		result.put("goodsName", goodsNames.toString());
		return result;
	}

	/** A warehouse's keepers ("$id$" each), "" when it has none. */
	public String getStockCharger(String stockId) {
		try {
			begin();
			String put = ((StockPO) session.load(StockPO.class, new Long(stockId.trim()))).getStockPut();
			return put == null ? "" : put;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			close();
		}
	}

	/**
	 * para columns 0 to 6 must each have at least as many entries as para[0]. A null para or a
	 * null para[0] adds no lines.
	 */
	private void addPtDetails(PtMasterPO po, Object[] para) throws HibernateException {
		String[] goodsId = para == null ? null : (String[]) para[0];
		for (int i = 0; goodsId != null && i < goodsId.length; i++) {
			PtDetailPO line = new PtDetailPO();
			line.setPtMaster(po);
			line.setGoodsId(goodsId[i]);
			line.setAmount(number(((String[]) para[1])[i]));
			line.setMcost(number(((String[]) para[2])[i]));
			line.setGoodsMoney(number(((String[]) para[3])[i]));
			line.setGoodsName(((String[]) para[4])[i]);
			line.setGoodsUnit(((String[]) para[5])[i]);
			line.setGoodsSpecs(((String[]) para[6])[i]);
			session.save(line);
		}
	}

	private void addSsDetails(SsMasterPO po, Object[] para) throws HibernateException {
		String[] goodsId = para == null ? null : (String[]) para[0];
		for (int i = 0; goodsId != null && i < goodsId.length; i++) {
			SsDetailPO line = new SsDetailPO();
			line.setSsMaster(po);
			line.setGoodsId(goodsId[i]);
			line.setAmount(number(((String[]) para[1])[i]));
			line.setPrice(number(((String[]) para[2])[i]));
			line.setGoodsMoney(number(((String[]) para[3])[i]));
			line.setGoodsName(((String[]) para[4])[i]);
			line.setGoodsUnit(((String[]) para[5])[i]);
			line.setGoodsSpecs(((String[]) para[6])[i]);
			// The users column is optional: when para has no eighth element, or it is null, useMan
			// stays unset.
			if (para.length > 7 && para[7] != null) {
				line.setUseMan(((String[]) para[7])[i]);
			}
			session.save(line);
		}
	}

	/** Takes an approved stock-in's lines into its warehouse's stock. */
	private void takeIn(PtMasterPO po) throws HibernateException {
		// A stock-in without a warehouse changes no stock and records no movement.
		if (po.getPtStock() == null) {
			return;
		}
		// The lines are read by query rather than through the collection, which updateIntoStock
		// sets to null before adding new lines.
		List lines = session.createQuery("from com.cytenia.ezoffice.resource.po.PtDetailPO po where po.ptMaster.id=:id")
				.setLong("id", po.getId().longValue()).list();
		for (int i = 0; i < lines.size(); i++) {
			PtDetailPO line = (PtDetailPO) lines.get(i);
			BigDecimal amount = line.getAmount() == null ? BigDecimal.ZERO : line.getAmount();
			BigDecimal money = line.getGoodsMoney() == null ? BigDecimal.ZERO : line.getGoodsMoney();
			GoodsStockPO stock = goodsStock(line.getGoodsId(), po.getPtStock());
			// For example, stock of 6 worth 15.00 plus a line of 4 worth 12.00 gives 10 worth
			// 27.00.
			stock.setAmount(stock.getAmount().add(amount));
			stock.setStockMoney(stock.getStockMoney().add(money));
			change(po.getId(), "I", po.getPtStock(), line.getGoodsId(), amount, money);
		}
	}

	/** The stock of a goods in a warehouse, a new empty one when it has none. */
	private GoodsStockPO goodsStock(String goodsId, Long stockId) throws HibernateException {
		List list = session.createQuery("from com.cytenia.ezoffice.resource.po.GoodsStockPO po where po.goodsId=:goods and po.stockId=:stock")
				.setString("goods", goodsId).setLong("stock", stockId == null ? 0 : stockId.longValue()).list();
		if (!list.isEmpty()) {
			GoodsStockPO stock = (GoodsStockPO) list.get(0);
			// Null totals become zero so that callers can add and subtract without a null check.
			if (stock.getAmount() == null) {
				stock.setAmount(BigDecimal.ZERO);
			}
			if (stock.getStockMoney() == null) {
				stock.setStockMoney(BigDecimal.ZERO);
			}
			return stock;
		}
		GoodsStockPO stock = new GoodsStockPO();
		stock.setGoodsId(goodsId);
		stock.setStockId(stockId);
		stock.setAmount(BigDecimal.ZERO);
		stock.setStockMoney(BigDecimal.ZERO);
		// The new row is saved at once, so the caller's changes to it are flushed with the
		// session. Note that the check pass in updateOutFlag can create such a row too.
		session.save(stock);
		return stock;
	}

	/** How much of a goods the warehouse has handed out, returns deducted. */
	private BigDecimal handedOut(String goodsId, Long stockId) throws HibernateException {
		// The sum counts D rows only: hand-outs are positive and returns negative. For example, 5
		// handed out and 2 returned give 3.
		Object sum = session.createQuery("select sum(b.changeAmount) from com.cytenia.ezoffice.resource.po.StockChangePO b"
				+ " where b.goodsId=:goods and b.stockId=:stock and b.changeType like 'D%'").setString("goods", goodsId)
				.setLong("stock", stockId == null ? 0 : stockId.longValue()).uniqueResult();
		// The sum is converted through its text because its numeric type depends on the database.
		return sum == null ? BigDecimal.ZERO : new BigDecimal(sum.toString());
	}

	private void change(Long scNo, String type, Long stockId, String goodsId, BigDecimal amount, BigDecimal money)
			throws HibernateException {
		StockChangePO change = new StockChangePO();
		change.setScNo(scNo);
		change.setChangeType(type);
		change.setStockId(stockId);
		change.setGoodsId(goodsId);
		change.setChangeAmount(amount);
		change.setFactMoney(money);
		// The change date is the moment of the movement, and the reports filter their periods on
		// it.
		change.setChangeDate(new Date());
		session.save(change);
	}

	private String stockName(Long stockId) throws HibernateException {
		return stockId == null ? "" : ((StockPO) session.load(StockPO.class, stockId)).getStockName();
	}

	private String empName(Long empId) throws HibernateException {
		List names = empId == null ? new ArrayList() : session.createQuery(
				"select e.empName from com.cytenia.org.vo.usermanager.EmployeeVO e where e.empId=:id").setLong("id", empId.longValue())
				.list();
		return names.isEmpty() ? "" : (String) names.get(0);
	}

	private static BigDecimal number(String text) {
		// Blank text becomes zero. Non-numeric text throws NumberFormatException, which each
		// public method catches.
		return text == null || text.trim().length() == 0 ? BigDecimal.ZERO : new BigDecimal(text.trim());
	}

	/** Copies the properties that the posted record has (not null) onto the saved one. */
	private static void copy(Object from, Object to, String[] properties) throws Exception {
		for (int i = 0; i < properties.length; i++) {
			// Each property is read and written through its getter and setter. A property missing
			// on either bean throws.
			Object value = org.apache.commons.beanutils.PropertyUtils.getProperty(from, properties[i]);
			if (value != null) {
				org.apache.commons.beanutils.PropertyUtils.setProperty(to, properties[i], value);
			}
		}
	}
}
