/*
 * Drives the asset module through its web actions as a freshly made user with the asset rights,
 * then checks the tables with SQL. user() builds that user before each test, and clean() removes
 * every row named with "as19" afterwards, so the order of the tests does not matter. The tests
 * cover saving the settings, importing sheets, one asset's life from hand-out through repair,
 * reallocation, return and scrapping, a refusal by scope, and the assets of a purchase request.
 */
package com.cytenia.ezoffice.assetManager;

import static com.cytenia.start.TestDb.uploadedSheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;

import com.cytenia.common.util.MD5;
import com.cytenia.ezoffice.assetManager.bd.AssetApplyBD;
import com.cytenia.start.WebApp;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Asset settings and the asset register through their URLs, as a user holding the asset rights
 * (资产管理).
 */
@RunWith(WebApp.Runner.class)
public class AssetManagerTest {

	/**
	 * Id of the test user; setup and cleanup both key on it.
	 */
	private static final long USER = 919019;

	private WebApp.Client c;

	/**
	 * Posts a form and passes the body to WebApp.Client.result. The tests compare its answer with
	 * "success" or with a refusal message.
	 */
	private String result(String path, String... form) throws Exception {
		return WebApp.Client.result(c.post(path, form).body());
	}

	/** A user of the first organisation (an asset class's scope names organisations) with the asset rights. */
	@Before
	public void user() throws Exception {
		// "insert ignore" lets the setup run again over rows that an earlier cleanup left behind.
		// The password is stored as its MD5, while the login below sends the plain text.
		exec("insert ignore into org_employee (emp_id, useraccounts, userpassword, empname, userisactive, userisdeleted, domain_id) values ("
				+ USER + ", 'as19user', '" + new MD5().toMD5("Pa55word") + "', 'as19用户', 1, 0, '0')");
		exec("insert ignore into org_organization_user (emp_id, org_id) values (" + USER + ", 1)");
		// Grants every right of type "资产管理". Each scope id is 919200 plus the right's id modulo
		// 100, e.g. right 37 gives 919237. clean computes the same ids to remove these rows.
		exec("insert ignore into ORG_RIGHTSCOPE (rightscope_id, rightscopetype, domain_id, emp_id, right_id) select 919200 + right_id % 100,"
				+ " 0, '0', " + USER + ", right_id from ORG_RIGHT where righttype='资产管理'");
		c = WebApp.login("as19user", "Pa55word");
	}

	@After
	public void clean() throws Exception {
		// Selects the asset ids of this test's assets. The child tables are emptied first because,
		// once the OA_ASSET_INFO rows are deleted, this subquery finds nothing.
		String assets = "(select asset_id from (select asset_id from OA_ASSET_INFO where asset_name like 'as19%') x)";
		for (String t : new String[] { "OA_ASSET_DRAW", "OA_ASSET_BACK", "OA_ASSET_SCRAP", "OA_ASSET_ALLOCATE", "OA_ASSET_UPDATE", "OA_ASSET_RETURN" }) {
			exec("delete from " + t + " where asset_id in " + assets);
		}
		exec("delete from OA_ASSET_INFO where asset_name like 'as19%'");
		exec("delete from OA_ASSET_CLASS where class_name like 'as19%'");
		exec("delete from OA_ASSET_PLACE where place_name like 'as19%'");
		exec("delete from OA_ASSET_CODE where code_format like 'as19%'");
		exec("delete from OA_ASSET_APPLY_CLASS where apply_class_name like 'as19%'");
		// Recomputes the scope ids made in user(), so only the rows granted there are deleted.
		exec("delete from ORG_RIGHTSCOPE where rightscope_id in (select r from (select 919200 + right_id % 100 r from ORG_RIGHT"
				+ " where righttype='资产管理') x)");
		exec("delete from org_organization_user where emp_id=" + USER);
		exec("delete from ORG_ORGANIZATION where org_id=91901");
		exec("delete from org_employee where emp_id=" + USER);
	}

	/**
	 * Prepares the rows as an uploaded sheet under name, then asks the import action to read that
	 * file. The body returned is the import's answer.
	 */
	private String importSheet(String name, String[][] rows) throws Exception {
		uploadedSheet(name, rows);
		return c.post("/assetInfo!assetInfoImportSave.action", "fileName", name).body();
	}

	@Test
	public void settingsAreSavedAndListed() throws Exception {
		// Every setting is scoped "*1*", the first organisation, to which the test user belongs.
		assertEquals("success", result("/assetSetup!assetClassSave.action", "assetClassPO.className", "as19电脑", "assetClassPO.classCode",
				"PC", "assetClassPO.scopeId", "*1*"));
		assertEquals("success", result("/assetSetup!assetPlaceSave.action", "assetPlacePO.placeName", "as19三楼", "assetPlacePO.placeCode",
				"F3", "assetPlacePO.scopeId", "*1*"));
		assertEquals("success", result("/assetSetup!applyClassSave.action", "assetApplyClassPO.applyClassName", "as19办公设备",
				"assetApplyClassPO.scopeId", "*1*"));
		assertTrue(c.get("/assetSetup!assetClassListData.action").body().contains("as19电脑"));
		assertTrue(c.get("/assetSetup!assetPlaceListData.action").body().contains("as19三楼"));
		// A code format starting at 1 still has code_now_value "0" right after saving, since no
		// code has been taken yet.
		assertEquals("success", result("/assetSetup!assetCodeSave.action", "assetCodePO.codeFormat", "as19-{N}", "assetCodePO.codeClass", "0",
				"assetCodePO.initNum", "1", "assetCodePO.fillIncrement", "1", "assetCodePO.fillLength", "4", "assetCodePO.scopeId", "*1*"));
		assertEquals("0", one("select code_now_value from OA_ASSET_CODE where code_format='as19-{N}'"));
		assertTrue(c.get("/assetSetup!assetCodeListData.action?codeClass=0").body().contains("as19-{N}"));
		String applyClasses = c.get("/assetSetup!applyClassListData.action").body();
		// The listing shows the apply class with an empty scope name and hasRight "1" for this
		// user.
		assertTrue(applyClasses, applyClasses.contains("\"applyClassName\":\"as19办公设备\",\"scopeName\":\"\",\"scopeId\":\"*1*\",\"hasRight\":\"1\""));
	}

	@Test
	public void assetsAreImportedHandedOutRepairedReallocatedReturnedAndScrapped() throws Exception {
		assertEquals("success", result("/assetSetup!assetClassSave.action", "assetClassPO.className", "as19电脑", "assetClassPO.scopeId",
				"*1*"));
		String classId = one("select class_id from OA_ASSET_CLASS where class_name='as19电脑'");
		// Header of the import sheet: column 5 holds the class id, and column 6 must hold the same
		// class's name.
		String[] head = { "编号", "序列号", "名称", "规格", "类别ID", "类别", "现值" };
		assertEquals("success", importSheet("as1901a.xls", new String[][] { head,
				{ "as19-001", "S1", "as19笔记本", "X1", classId, "as19电脑", "5000" }, { "as19-002", "S2", "as19台式机", "D1", classId, "as19电脑", "3000" } }));
		String laptop = one("select asset_id from OA_ASSET_INFO where asset_code='as19-001'");
		// A class that assets use cannot be deleted; the action answers with this refusal text.
		assertEquals("已经被资产信息表使用，不能删除", result("/assetSetup!assetClassDel.action", "classId", classId));
		assertEquals("在库", one("select asset_state from OA_ASSET_INFO where asset_id=" + laptop));
		// an asset code is taken once; a class id must match its name
		assertTrue(importSheet("as1901b.xls", new String[][] { head, { "as19-001", "S3", "as19重复", "", classId, "as19电脑", "1" } })
				.contains("资产编号重复"));
		assertTrue(importSheet("as1901c.xls", new String[][] { head, { "as19-003", "S3", "as19错类", "", classId, "as19打印机", "1" } })
				.contains("错误码[004]"));
		// a notes column that no extension field takes is left out
		assertEquals("success", importSheet("as1901d.xls", new String[][] { { "编号", "序列号", "名称", "规格", "类别ID", "类别", "现值", "备注" },
				{ "as19-004", "S4", "as19显示器", "", classId, "as19电脑", "800", "旧" } }));
		assertEquals("在库", one("select asset_state from OA_ASSET_INFO where asset_code='as19-004'"));

		// Hand-out: the user id is wrapped in "$" and the id list ends with a comma. Afterwards
		// the asset is "在用", held by the test user, with asset_status 1.
		assertEquals("success", result("/assetInfo!assetInfoDrawSave.action", "assetIdStr", laptop + ",", "assetDrawPO.useUserId",
				"$" + USER + "$", "assetDrawPO.useUserName", "as19用户", "assetDrawPO.useOrgId", "1", "assetDrawPO.useOrgName",
				"Organisation", "assetDrawPO.drawDate", "2026-01-05"));
		assertEquals("在用|as19用户|1", one("select concat(asset_state,'|',use_username,'|',asset_status) from OA_ASSET_INFO where asset_id=" + laptop));
		String list = c.get("/assetInfo!assetInfoListData.action").body();
		assertTrue(list, list.contains("as19笔记本") && list.contains("as19台式机"));
		// The "my assets" list shows only what the logged-in user holds, so the undrawn desktop is
		// absent.
		String mine = c.get("/assetInfo!assetInfoMyListData.action").body();
		assertTrue(mine, mine.contains("as19笔记本") && !mine.contains("as19台式机"));

		// to repair and back from it: in use again, as before
		assertEquals("success", result("/assetInfo!assetInfoUpdateSave.action", "assetUpdatePO.assetId", laptop, "assetUpdatePO.updateDept",
				"维修部"));
		// During repair the state is "在修". The return action then restores the state the asset had
		// before, "在用".
		assertEquals("在修", one("select asset_state from OA_ASSET_INFO where asset_id=" + laptop));
		assertEquals("success", result("/assetInfo!assetInfoReturnSave.action", "assetReturnPO.assetId", laptop));
		assertEquals("在用", one("select asset_state from OA_ASSET_INFO where asset_id=" + laptop));
		// Reallocation, here with no trailing comma on the id list. The asset stays "在用" under the
		// new user with asset_status 2, and the allocation row keeps the previous user's name.
		assertEquals("success", result("/assetInfo!assetInfoAllocateSave.action", "assetIdStr", laptop, "assetAllocatePO.useUserName",
				"as19乙", "assetAllocatePO.useOrgName", "Organisation"));
		assertEquals("在用|as19乙|2|as19用户", one("select concat(i.asset_state,'|',i.use_username,'|',i.asset_status,'|',a.old_use_user_name)"
				+ " from OA_ASSET_INFO i join OA_ASSET_ALLOCATE a on a.asset_id=i.asset_id where i.asset_id=" + laptop));

		// Taking the asset back clears use_userid and sets "在库" with status 3. Scrapping then
		// gives "报废" with status 6.
		assertEquals("success", result("/assetInfo!assetInfoBackSave.action", "assetBackPO.assetId", laptop, "assetBackPO.backDate",
				"2026-02-01"));
		assertEquals("在库|3", one("select concat(asset_state,'|',asset_status) from OA_ASSET_INFO where asset_id=" + laptop
				+ " and use_userid is null"));
		assertEquals("success", result("/assetInfo!assetInfoScrapSave.action", "assetScrapPO.assetId", laptop, "assetScrapPO.scrapReason",
				"坏了"));
		assertEquals("报废|6", one("select concat(asset_state,'|',asset_status) from OA_ASSET_INFO where asset_id=" + laptop));
	}

	@Test
	public void aUserOfOrganisation91901ImportsNoAssetsOfAClassForOrganisation1() throws Exception {
		assertEquals("success", result("/assetSetup!assetClassSave.action", "assetClassPO.className", "as19电脑", "assetClassPO.scopeId",
				"*1*"));
		String classId = one("select class_id from OA_ASSET_CLASS where class_name='as19电脑'");
		// Adds a second organisation outside the class's "*1*" scope. The user is moved into it
		// and logs in again before importing.
		exec("insert ignore into ORG_ORGANIZATION (org_id, orgname, orgsimplename, orgserial, orgnamestring, orgidstring, orgparentorgid,"
				+ " orglevel, orgordercode, orghasjunior, orgstatus, orgtype, domain_id) values (91901, 'as19部', 'as19部', '919', 'as19部',"
				+ " '_500100$91901$', 0, 1, 500100, 0, 0, '0', '0')");
		exec("update org_organization_user set org_id=91901 where emp_id=" + USER);
		c = WebApp.login("as19user", "Pa55word");
		String answer = importSheet("as1902a.xls", new String[][] { { "编号", "序列号", "名称", "规格", "类别ID", "类别", "现值" },
				{ "as19-201", "S1", "as19笔记本", "X1", classId, "as19电脑", "5000" } });
		// The import of an asset whose class is scoped to organisation 1 is refused with error
		// code 000.
		assertTrue(answer, answer.contains("错误码[000]"));
	}

	@Test
	public void aPurchaseRequestsAssetsAreListedByItsKey() throws Exception {
		// Three assets, two of them under purchase 919901. The list by that key must hold those
		// two, and the first row carries asset code as19-101 in column 1.
		exec("insert into OA_ASSET_INFO (asset_name, asset_code, asset_sequence, asset_classid, purchase_id) values"
				+ " ('as19甲', 'as19-101', 'Q1', 7, 919901), ('as19乙', 'as19-102', 'Q2', 7, 919901), ('as19丙', 'as19-103', 'Q3', 7, 919902)");
		List rows = new AssetApplyBD().getAssetInfoList("919901");
		assertEquals(2, rows.size());
		assertEquals("as19-101", ((Object[]) rows.get(0))[1]);
	}
}
