/*
 * Covers office-supplies stock-in and stock-out without a flow, partly through IntoOutStockBD
 * directly and partly through the XML web service and the report pages. goods() seeds a warehouse
 * kept by employee 0, one class and two goods, the pen 0_RS0001 with a minimum of 5 and the book
 * 0_RS0002 with none; clean() removes detail rows, masters, movements and stock before the goods,
 * class and warehouse. Stock-in and stock-out lines reach the service as parallel comma-separated
 * columns built by lines(). The steps of the first test build on one another, so each amount
 * checked there depends on every movement before it.
 */
package com.cytenia.ezoffice.resource;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.resource.bd.IntoOutStockBD;
import com.cytenia.ezoffice.resource.po.PtMasterPO;
import com.cytenia.ezoffice.resource.po.SsMasterPO;
import com.cytenia.start.WebApp;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Stock-in and stock-out of office supplies without a flow: a stock-in taken into the stock on its
 * approval, stock-outs saved through the XML API and handed out, and the reports over them.
 */
@RunWith(WebApp.Runner.class)
public class StockInOutTest {

	/**
	 * Id of the seeded warehouse as text; clean() deletes by it.
	 */
	private String stock;

	/**
	 * Service under test, called in-process rather than over HTTP.
	 */
	private final IntoOutStockBD bd = new IntoOutStockBD();

	@Before
	public void goods() throws Exception {
		WebApp.start();
		exec("insert into GJ_STOCK (stockname, stockput, domain_id) values ('rs34仓', '$0$', 0)");
		stock = one("select stock_id from GJ_STOCK where stockname='rs34仓'");
		exec("insert into GJ_GOODSTYPE (goodstype_name, stock_id, domain_id) values ('rs34文具', " + stock + ", 0)");
		String type = one("select goodstype_id from GJ_GOODSTYPE where goodstype_name='rs34文具'");
		// The pen's minimum of 5 is what puts it on the low-stock report in the second test; the
		// book, with no minimum, never appears there.
		exec("insert into GJ_GOODS (goods_id, goods_name, unit, goodstype_id, minamount, domain_id) values ('0_RS0001', 'rs34笔', '支', "
				+ type + ", '5', 0), ('0_RS0002', 'rs34本', '本', " + type + ", null, 0)");
	}

	@After
	public void clean() throws Exception {
		exec("delete from GJ_PTDETAIL where goodsid like '0_RS%'");
		// Masters are matched by warehouse or by an RS34 serial.
		exec("delete from GJ_PTMASTER where ptstock=" + stock + " or serial like 'RS34%'");
		exec("delete from GJ_SSDETAIL where goodsid like '0_RS%'");
		exec("delete from GJ_SSMASTER where ssstock=" + stock);
		exec("delete from GJ_STOCKCHANGE where stockid=" + stock);
		exec("delete from GJ_GOODSSTOCK where stockid=" + stock);
		exec("delete from GJ_GOODS where goods_id like '0_RS%'");
		exec("delete from GJ_GOODSTYPE where goodstype_name='rs34文具'");
		exec("delete from GJ_STOCK where stock_id=" + stock);
	}

	/**
	 * Each argument is one column, with its values for every line separated by commas;
	 * lines("a,b", "20,4") gives [["a","b"],["20","4"]].
	 */
	private static Object[] lines(String... values) {
		Object[] para = new Object[values.length];
		for (int i = 0; i < values.length; i++) {
			// The -1 limit keeps trailing empty values, so "," yields two empty strings and ""
			// yields one, one per line.
			para[i] = values[i].split(",", -1);
		}
		return para;
	}

	private String outStock(String amount, String money) throws Exception {
		// The serial ends in the amount so ssId can find each stock-out by it; one line of pens at
		// price 2, with the money passed in by the caller.
		return call("<input><cmd>saveOutStock</cmd><userId>0</userId><userName>admin</userName><domain>0</domain><serial>RS34-"
				+ amount + "</serial><stockId>" + stock + "</stockId><orgId>1</orgId><orgName>总部</orgName><ssUseManId>0</ssUseManId>"
				+ "<ssUseMan>admin</ssUseMan><ssDate>2026-12-15 09:00:00</ssDate><mode>outStock</mode><childTableList><goodsId>0_RS0001"
				+ "</goodsId><amount>" + amount + "</amount><price>2</price><money>" + money + "</money><goodsName>rs34笔</goodsName>"
				+ "<goodsUnit>支</goodsUnit><goodsSpecs></goodsSpecs><useMan>admin</useMan></childTableList></input>");
	}

	private String ssId(String serial) throws Exception {
		return one("select id from GJ_SSMASTER where serial='" + serial + "'");
	}

	/**
	 * Saves an approved return that is not yet handed out: mode 3, negative amount and money for
	 * the pen, serial RS34-R plus the amount, and gives back the saved master's id.
	 */
	private Long returned(String amount) {
		SsMasterPO po = new SsMasterPO();
		po.setSsStock(new Long(stock));
		po.setSerial("RS34-R" + amount);
		po.setSsMode("3");
		po.setCheckFlag("Y");
		po.setSsOutFlag("0");
		return bd.saveDirectOutStock(po, lines("0_RS0001", "-" + amount, "2", "-" + amount, "rs34笔", "支", "", "admin"));
	}

	@Test
	public void aStockInIsTakenInOnItsApprovalAndAStockOutLeavesOnItsHandOut() throws Exception {
		PtMasterPO in = new PtMasterPO();
		in.setPtStock(new Long(stock));
		in.setSerial("RS34-1");
		in.setCheckFlag("N");
		in.setPtMode("1");
		in.setPtHaveWorkFlow("0");
		in.setPtMoney(new BigDecimal("50"));
		in.setMakeMan(new Long(0));
		in.setPtDate(new java.util.Date());
		// Two lines, 20 pens at 2 making 40 and 4 books at 2.5 making 10, which add up to the
		// master's 50; the last column "," gives each line an empty value.
		Map saved = bd.save(in, lines("0_RS0001,0_RS0002", "20,4", "2,2.5", "40,10", "rs34笔,rs34本", "支,本", ","));
		assertEquals(Boolean.TRUE, saved.get("success"));
		// Saving alone puts nothing into stock.
		assertEquals("0", one("select count(*) from GJ_GOODSSTOCK where stockid=" + stock));
		PtMasterPO check = new PtMasterPO();
		check.setId((Long) saved.get("id"));
		check.setCheckFlag("Y");
		check.setCheckManName("admin");
		// Approval with flag Y is what takes the lines into stock.
		assertTrue(bd.updateIntoStock(check, null));
		// approving it again takes nothing more in
		assertTrue(bd.updateIntoStock(check, null));
		// After two approvals the pen stands at 20 and 40 once, not twice.
		assertEquals("20.0000|40.0000", one("select concat(amount,'|',stockmoney) from GJ_GOODSSTOCK where goodsid='0_RS0001' and stockid=" + stock));
		Map loaded = bd.getIntoStock(saved.get("id").toString());
		assertEquals(2, ((PtMasterPO) loaded.get("ptMasterPO")).getPtDetail().size());
		assertEquals("rs34仓", loaded.get("stockName"));
		// the stock-in as its flow's work shows it through the XML API (goods ids without the domain's prefix)
		exec("insert into wf_work (wf_work_id, workrecord_id, workstatus, domain_id) values (923441, " + saved.get("id") + ", 0, '0')");
		try {
			String shown = call("<input><cmd>getIntoStockResult</cmd><domain>0</domain><workId>923441</workId></input>");
			assertTrue(shown, shown.contains("<serial>RS34-1</serial>") && shown.contains("<stockName>rs34仓</stockName>")
					&& shown.contains("<goodsId>RS0002</goodsId>"));
		} finally {
			exec("delete from wf_work where wf_work_id=923441");
		}

		// a requisition through the XML API, handed out at the average cost
		assertEquals("1", tag(outStock("6", "12"), "result"));
		Map out = bd.updateOutFlag(ssId("RS34-6"));
		assertEquals("", out.get("serial"));
		assertEquals("14.0000|28.0000", one("select concat(amount,'|',stockmoney) from GJ_GOODSSTOCK where goodsid='0_RS0001' and stockid=" + stock));
		assertEquals("1", one("select ssoutflag from GJ_SSMASTER where serial='RS34-6'"));
		// more than the stock holds is not handed out
		outStock("15", "30");
		out = bd.updateOutFlag(ssId("RS34-15"));
		assertEquals("RS34-15,|rs34笔,", out.get("serial") + "|" + out.get("goodsName"));
		assertEquals("0", one("select ssoutflag from GJ_SSMASTER where serial='RS34-15'"));
		// nor is a return (negative amounts) of more than was handed out
		assertEquals("RS34-R7,", bd.updateOutFlag(returned("7").toString()).get("serial"));
		assertEquals("", bd.updateOutFlag(returned("2").toString()).get("serial"));
		assertEquals("16.0000", one("select amount from GJ_GOODSSTOCK where goodsid='0_RS0001' and stockid=" + stock));

		// the goods screen's drawn amounts read the handed-out movements
		WebApp.Client admin = WebApp.login("admin", "admin");
		// searchStock passes the warehouse's id and name separated by a comma.
		String reports = admin.get("/reportFormsAction!getReportFormList.action?searchType=4&searchStock=" + stock + ",rs34仓").body();
		assertTrue(reports, reports.contains("rs34笔") && reports.contains("rs34本"));
		// With whitespace stripped the pen's row reads 20 and 40 taken in, 4 and 8 drawn (6 out
		// less 2 returned, at 2 each), and 16 and 32 left.
		assertTrue(reports, reports.replaceAll("\\s", "").contains("<td>20.0000</td><td>40.0000</td><td>4.0000</td><td>8.0000</td><td>16.0000</td><td>32.0000</td>"));
		// the stock-in report lists the approved stock-in's lines
		String intoStock = admin.get("/reportFormsAction!getReportFormList.action?searchType=7&searchStock=" + stock + ",rs34仓").body();
		assertTrue(intoStock, intoStock.contains("RS34-1") && intoStock.contains("rs34本"));
		// the stock-in's lines end with its total
		String lines = admin.get("/intoStockAction!getPtDetail.action?ptMasterId=" + saved.get("id")).body();
		// The detail list of the stock-in ends with a total row whose money is the 50 of its
		// lines.
		assertTrue(lines, lines.contains("\"mcost\":\"总计：\",\"goodsMoney\":50"));
	}

	@Test
	public void reportsKeepTheGoodsTheirTypeAsks() throws Exception {
		// The pen at 3 is below its minimum of 5, while the book's 9 has no minimum to fall below.
		exec("insert into GJ_GOODSSTOCK (goodsid, stockid, amount, stockmoney) values ('0_RS0001', " + stock + ", 3, 6), ('0_RS0002', "
				+ stock + ", 9, 18)");
		WebApp.Client admin = WebApp.login("admin", "admin");
		// below its minimum of 5: the pen only
		String low = admin.get("/reportFormsAction!getReportFormList.action?searchType=5&searchStock=" + stock + ",rs34仓").body();
		assertTrue(low, low.contains("rs34笔") && !low.contains("rs34本"));
		// nothing was taken in
		String in = admin.get("/reportFormsAction!getReportFormList.action?searchType=2&searchStock=" + stock + ",rs34仓").body();
		assertTrue(in, !in.contains("rs34笔") && !in.contains("rs34本"));
		// a stock-in from a supplier whose goods nobody drew
		exec("insert into GJ_PTMASTER (ptstock, checkflag, ptsupp, ptdate, domainid, serial) values (" + stock
				+ ", 'Y', 'rs34供应商', now(), 0, 'RS34-2')");
		exec("insert into GJ_PTDETAIL (goodsid, goodsname, amount, goodsmoney, ptmaster_id) select '0_RS0002', 'rs34本', 9, 18, id"
				+ " from GJ_PTMASTER where serial='RS34-2'");
		String unused = admin.get("/reportFormsAction!getReportFormList.action?searchType=11&searchStock=" + stock
				+ ",rs34仓&supp=rs34供应商").body();
		assertTrue(unused, unused.contains("rs34本"));
	}
}
