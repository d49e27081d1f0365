package com.cytenia.ezoffice.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;

import com.cytenia.common.util.MD5;
import com.cytenia.start.WebApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Warehouses, suppliers, goods classes, stock movement types and requisitioning departments through their URLs. */
@RunWith(WebApp.Runner.class)
public class OfficeSuppliesTest {

	private static final long USER = 919029;

	private static final long SCOPE = 919027;

	private WebApp.Client c;

	private String stock;

	private String result(String path, String... form) throws Exception {
		return WebApp.Client.result(c.post(path, form).body());
	}

	/** The verify code that the list gives the row of that id. */
	private String code(String list, String id) throws Exception {
		String body = c.get(list).body();
		Matcher m = Pattern.compile("\\{\"id\":\"?" + id + "\"?,[^{}]*\"verifyCode\":\"([^\"]*)\"").matcher(body);
		assertTrue(body, m.find());
		return m.group(1);
	}

	/** The right to maintain warehouses (07*03*02). */
	private static void grant(long scope, long emp) throws Exception {
		exec("insert into org_rightscope (rightscope_id, rightscopetype, domain_id, emp_id, right_id) select " + scope + ", 0, '0', " + emp
				+ ", right_id from org_right where rightcode='07*03*02'");
	}

	/** A warehouse that the administrator keeps. */
	@Before
	public void warehouse() throws Exception {
		grant(SCOPE, 0);
		c = WebApp.login("admin", "admin");
		assertEquals("success", result("/stock!saveStock.action", "stockPo.stockName", "rs19总仓", "stockPo.stockPut", "$0$",
				"stockPo.stockPutName", "admin", "stockPo.isKucun", "1"));
		stock = one("select stock_id from GJ_STOCK where stockname='rs19总仓'");
	}

	@After
	public void clean() throws Exception {
		exec("delete from GJ_PTDETAIL where goodsid like '%RQ%' and ptmaster_id in (select id from (select id from GJ_PTMASTER where ptstock in"
				+ " (select stock_id from GJ_STOCK where stockname like 'rs19%')) x)");
		exec("delete from GJ_PTMASTER where ptstock in (select stock_id from GJ_STOCK where stockname like 'rs19%')");
		exec("delete from GJ_GOODSSTOCK where stockid in (select stock_id from GJ_STOCK where stockname like 'rs19%')");
		exec("delete from GJ_GOODS where goods_name like 'rs19%'");
		exec("delete from GJ_STOCK_GOODSTYPE where goodstype_id in (select goodstype_id from GJ_GOODSTYPE where goodstype_name like 'rs19%')");
		exec("delete from org_rightscope where rightscope_id in (" + SCOPE + ", " + (SCOPE + 1) + ")");
		exec("delete from org_organization_user where emp_id=" + USER);
		exec("delete from org_employee where emp_id=" + USER);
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
		String other = one("select stock_id from GJ_STOCK where stockname='rs19分仓'");
		assertEquals("success", result("/stock!delete.action", "id", other, "verifyCode", code("/stock!getStockList.action", other)));
		assertEquals("0", one("select count(*) from GJ_STOCK where stockname='rs19分仓'"));
	}

	/** The warehouses one keeps are listed with the office-supplies flow form (module 13) their flows are opened on. */
	@Test
	public void warehousesAreListedWithTheSuppliesFlowForm() throws Exception {
		String form = one("select max(wf_immoform_id) from wf_immobilityform where wf_module_id=13");
		String list = c.get("/stock!getStockList.action").body();
		assertTrue(list, list.contains("\"stockName\":\"rs19总仓\"") && list.contains("\"tableId\":\"" + form + "\""));
		assertEquals("GJ_SSMASTER ID", one("select concat(immoform_realname,' ',immoform_primarykey) from wf_immobilityform where wf_immoform_id=" + form));
		// one whose stock-ins need approval, with no flow bound yet, is listed too
		exec("update GJ_STOCK set chukushenhe='1000' where stock_id=" + stock);
		list = c.get("/stock!getStockList.action").body();
		assertTrue(list, list.contains("\"shenheNames\":\"采购进货流程\""));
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
		assertEquals("删除失败！您选择的仓库正在使用！", result("/stock!delete.action", "id", stock, "verifyCode", code("/stock!getStockList.action", stock)));
		String type = one("select goodstype_id from GJ_GOODSTYPE where goodstype_name='rs19文具'");
		// the goods screens' SQL finds the class in its warehouse
		assertEquals(stock, one("select stock_id from GJ_STOCK_GOODSTYPE where goodstype_id=" + type));
		assertEquals("success", result("/goodsType!updateGoodsType.action", "stockId", stock, "oldstockId", stock, "goodsTypePo.id", type,
				"goodsTypePo.name", "rs19办公文具", "goodsTypePo.goodsTypePrefix", "BG"));
		assertEquals("rs19办公文具|BG|" + stock, one("select concat(goodstype_name,'|',goodstypeprefix,'|',stock_id) from GJ_GOODSTYPE where goodstype_id=" + type));
		assertEquals("success", result("/goodsType!delete.action", "id", type, "stockId", stock, "verifyCode",
				code("/goodsType!getGoodsTypeList.action", type)));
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
		String dept = one("select id from GJ_DRAWDEPT where name='rs19行政部'");
		assertEquals("success", result("/drawDept!delete.action", "id", dept, "verifyCode", code("/drawDept!getDrawDeptList.action", dept)));
		assertEquals("0", one("select count(*) from GJ_DRAWDEPT where name like 'rs19%'"));
	}

	/** Goods, listed where their keeper looks: a user of an organisation keeping a warehouse. */
	@Test
	public void goodsAreCataloguedByClassAndKeptWhileInStockOrAwaitingApproval() throws Exception {
		exec("insert ignore into org_employee (emp_id, useraccounts, userpassword, empname, userisactive, userisdeleted, domain_id) values ("
				+ USER + ", 'rs19user', '" + new MD5().toMD5("Pa55word") + "', 'rs19用户', 1, 0, '0')");
		exec("insert ignore into org_organization_user (emp_id, org_id) values (" + USER + ", 1)");
		grant(SCOPE + 1, USER);
		c = WebApp.login("rs19user", "Pa55word");
		assertEquals("success", result("/stock!saveStock.action", "stockPo.stockName", "rs19用品仓", "stockPo.stockPut", "$" + USER + "$"));
		String store = one("select stock_id from GJ_STOCK where stockname='rs19用品仓'");
		assertEquals("success", result("/goodsType!saveGoodsType.action", "stockId", store, "goodsTypePo.name", "rs19文具",
				"goodsTypePo.goodsTypePrefix", "RQ"));
		String type = one("select goodstype_id from GJ_GOODSTYPE where goodstype_name='rs19文具'");
		for (String name : new String[] { "rs19签字笔", "rs19笔记本" }) {
			assertEquals("success", result("/goods!saveGoods.action", "stockId", store, "goodsType", type, "goodsPo.name", name,
					"goodsPo.unit", "支", "goodsPo.price", "2.5"));
		}
		assertEquals("存货名称重复！", result("/goods!saveGoods.action", "stockId", store, "goodsType", type, "goodsPo.name", "rs19签字笔"));
		// codes run on within the class's prefix
		assertEquals("0_RQ0001,0_RQ0002", one("select group_concat(goods_id order by goods_id) from GJ_GOODS where goods_name like 'rs19%'"));
		String list = c.get("/goods!getGoodsList.action").body();
		assertTrue(list, list.contains("rs19签字笔") && list.contains("rs19笔记本"));

		// a goods awaiting a stock-in's approval stays in its warehouse
		exec("insert into GJ_PTMASTER (ptstock, checkflag) values (" + store + ", 'N')");
		exec("insert into GJ_PTDETAIL (goodsid, ptmaster_id) select '0_RQ0001', max(id) from GJ_PTMASTER where ptstock=" + store);
		assertEquals("该物品正在审核中，请等待审核完毕再修改物品所属仓库！", result("/goods!updateGoods.action", "stockId", stock,
				"stockIdValue", store, "goodsType", type, "goodsPo.id", "0_RQ0001", "goodsPo.name", "rs19签字笔"));
		assertEquals("success", result("/goods!updateGoods.action", "stockId", store, "stockIdValue", store, "goodsType", type,
				"goodsPo.id", "0_RQ0002", "goodsPo.name", "rs19软抄本", "goodsPo.unit", "本"));
		assertEquals("rs19软抄本|本", one("select concat(goods_name,'|',unit) from GJ_GOODS where goods_id='0_RQ0002'"));
		// a goods in stock is not deleted
		exec("insert into GJ_GOODSSTOCK (goodsid, stockid, amount) values ('0_RQ0002', " + store + ", 3)");
		assertEquals("您选择的物品已经有进销存记录，无法删除！", result("/goods!delete.action", "id", "0_RQ0002"));
		exec("update GJ_GOODSSTOCK set amount=0 where goodsid='0_RQ0002'");
		assertEquals("success", result("/goods!delete.action", "id", "0_RQ0002"));
		assertEquals("0", one("select count(*) from GJ_GOODS where goods_id='0_RQ0002'"));
	}

	/** A goods opened from another screen (findGoods with isVerifyCode) shows to its warehouse's keeper, not to a user who neither keeps nor may apply from it. */
	@Test
	public void goodsOpenedFromAnotherScreenShowOnlyToWhoSeesThem() throws Exception {
		assertEquals("success", result("/goodsType!saveGoodsType.action", "stockId", stock, "goodsTypePo.name", "rs19文具",
				"goodsTypePo.goodsTypePrefix", "RQ"));
		String type = one("select goodstype_id from GJ_GOODSTYPE where goodstype_name='rs19文具'");
		assertEquals("success", result("/goods!saveGoods.action", "stockId", stock, "goodsType", type, "goodsPo.name", "rs19签字笔"));
		String view = "/goods!findGoods.action?type=view&isVerifyCode=1&id=" + one("select goods_id from GJ_GOODS where goods_name='rs19签字笔'");
		String page = c.get(view).body();
		assertTrue(page, page.contains("-&gt; view") && page.contains("rs19签字笔"));
		exec("insert ignore into org_employee (emp_id, useraccounts, userpassword, empname, userisactive, userisdeleted, domain_id) values ("
				+ USER + ", 'rs19user', '" + new MD5().toMD5("Pa55word") + "', 'rs19用户', 1, 0, '0')");
		exec("insert ignore into org_organization_user (emp_id, org_id) values (" + USER + ", 1)");
		exec("update GJ_STOCK set stockapplyextensionid='$0$' where stock_id=" + stock);
		page = WebApp.login("rs19user", "Pa55word").get(view).body();
		assertTrue(page, page.contains("-&gt; noright") && !page.contains("rs19签字笔"));
	}
}
