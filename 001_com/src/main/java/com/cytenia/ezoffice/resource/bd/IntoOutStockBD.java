package com.cytenia.ezoffice.resource.bd;

import java.util.ArrayList;
import java.util.List;

/**
 * Stock-in and stock-out of office supplies (出入库): the approval flow a warehouse has for each
 * kind of stock movement. A failure is printed and answers an empty list.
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
			List rows = session.createQuery("select p.accessDatabaseId, p.wfWorkFlowProcessId, p.workFlowProcessName"
					+ " from com.cytenia.ezoffice.resource.po.WorkFlowStockPO w, com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO p"
					+ " where w.processId=p.wfWorkFlowProcessId and w.stock.id=:stock and w.stockType=:type")
					.setLong("stock", Long.parseLong(stockId.trim())).setString("type", stockType).list();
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
			return amounts.isEmpty() || amounts.get(0) == null ? "0" : amounts.get(0).toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "0";
		} finally {
			close();
		}
	}
}
