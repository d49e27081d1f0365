package com.cytenia.ezoffice.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Warehouses, suppliers, goods classes, stock movement types and requisitioning departments through their URLs. */
@RunWith(WebApp.Runner.class)
public class OfficeSuppliesTest {

	private WebApp.Client c;

	private String stock;

	private String result(String path, String... form) throws Exception {
		return WebApp.Client.result(c.post(path, form).body());
	}

	/** A warehouse that the administrator keeps. */
	@Before
	public void warehouse() throws Exception {
		c = WebApp.login("admin", "admin");
		assertEquals("success", result("/stock!saveStock.action", "stockPo.stockName", "rs19总仓", "stockPo.stockPut", "$0$",
				"stockPo.stockPutName", "admin", "stockPo.isKucun", "1"));
		stock = one("select stock_id from GJ_STOCK where stockname='rs19总仓'");
	}

	@After
	public void clean() throws Exception {
		exec("delete from GJ_GOODSTYPE where goodstype_name like 'rs19%'");
		exec("delete from GJ_DRAWDEPT where name like 'rs19%'");
		exec("delete from GJ_STOCK where stockname like 'rs19%'");
		exec("delete from GJ_TYPEDEFINE where typedefinename like 'rs19%'");
		exec("delete from GJ_SUPPLYUNIT where unitname like 'rs19%'");
	}

	@Test
	public void warehousesAndSuppliersRefuseRepeatedNames() throws Exception {
		assertEquals("仓库名称重复，请重新输入！", result("/stock!saveStock.action", "stockPo.stockName", "rs19总仓"));
		assertEquals("0000|00", one("select concat(chukushenhe,'|',tongbu) from GJ_STOCK where stock_id=" + stock));
		assertEquals("success", result("/supplyUnit!saveSupplyUnit.action", "supplyUnitPo.unitName", "rs19供应商"));
		assertEquals("该供货单位已经存在，请重新输入！", result("/supplyUnit!saveSupplyUnit.action", "supplyUnitPo.unitName", "rs19供应商"));
		assertTrue(c.get("/supplyUnit!getList.action").body().contains("rs19供应商"));
		// an unused warehouse is deleted
		assertEquals("success", result("/stock!saveStock.action", "stockPo.stockName", "rs19分仓", "stockPo.stockPut", "$0$"));
		assertEquals("success", result("/stock!delete.action", "id", one("select stock_id from GJ_STOCK where stockname='rs19分仓'")));
		assertEquals("0", one("select count(*) from GJ_STOCK where stockname='rs19分仓'"));
	}

	@Test
	public void goodsClassesAndStockTypesAreKeptPerWarehouse() throws Exception {
		assertEquals("success", result("/goodsType!saveGoodsType.action", "stockId", stock, "goodsTypePo.name", "rs19文具",
				"goodsTypePo.goodsTypePrefix", "WJ"));
		// the same name or the same code prefix in the warehouse is refused
		assertEquals("物品类别或者类别前缀重复！", result("/goodsType!saveGoodsType.action", "stockId", stock, "goodsTypePo.name",
				"rs19纸张", "goodsTypePo.goodsTypePrefix", "WJ"));
		String list = c.get("/goodsType!getGoodsTypeList.action").body();
		assertTrue(list, list.contains("\"name\":\"rs19文具\",\"stockName\":\"rs19总仓\""));
		// a warehouse with goods classes is in use
		assertEquals("删除失败！您选择的仓库正在使用！", result("/stock!delete.action", "id", stock));
		String type = one("select goodstype_id from GJ_GOODSTYPE where goodstype_name='rs19文具'");
		// the goods screens' SQL finds the class in its warehouse
		assertEquals(stock, one("select stock_id from GJ_STOCK_GOODSTYPE where goodstype_id=" + type));
		assertEquals("success", result("/goodsType!updateGoodsType.action", "stockId", stock, "oldstockId", stock, "goodsTypePo.id", type,
				"goodsTypePo.name", "rs19办公文具", "goodsTypePo.goodsTypePrefix", "BG"));
		assertEquals("rs19办公文具|BG|" + stock, one("select concat(goodstype_name,'|',goodstypeprefix,'|',stock_id) from GJ_GOODSTYPE where goodstype_id=" + type));
		assertEquals("success", result("/goodsType!delete.action", "id", type, "stockId", stock));
		assertEquals("0", one("select count(*) from GJ_GOODSTYPE where goodstype_name like 'rs19%'"));
		assertEquals("0", one("select count(*) from GJ_STOCK_GOODSTYPE where goodstype_id=" + type));

		assertEquals("success", result("/typeDefine!saveTypeDefine.action", "typeDefinePo.typeDefineMode", "1",
				"typeDefinePo.typeDefineName", "rs19采购入库"));
		assertTrue(c.get("/typeDefine!getTypeDefineList.action").body().contains("\"typeDefineName\":\"rs19采购入库\",\"typeDefineMode\":\"1\""));
	}

	@Test
	public void requisitioningDepartmentsAreKeptPerWarehouse() throws Exception {
		assertEquals("success", result("/drawDept!saveDrawDept.action", "stock", stock, "drawDeptPO.name", "rs19行政部"));
		assertEquals("领料部门重复！", result("/drawDept!saveDrawDept.action", "stock", stock, "drawDeptPO.name", "rs19行政部"));
		assertTrue(c.get("/drawDept!getDrawDeptList.action").body().contains("\"name\":\"rs19行政部\",\"stockName\":\"rs19总仓\""));
		assertEquals("success", result("/drawDept!delete.action", "id", one("select id from GJ_DRAWDEPT where name='rs19行政部'")));
		assertEquals("0", one("select count(*) from GJ_DRAWDEPT where name like 'rs19%'"));
	}
}
