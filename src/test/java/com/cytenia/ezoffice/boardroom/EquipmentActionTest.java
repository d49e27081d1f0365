/*
 * Checks the equipment-type and equipment screens over HTTP as the admin user. Before each test,
 * setUp starts the web app, grants the admin the equipment-maintenance right through one
 * rights-scope row, and logs in. The tests post forms through answer, then check the listing pages
 * and the database. Every name starts with the instance's tag, so tearDown can delete this run's
 * equipment and types by prefix, along with the scope row.
 */
package com.cytenia.ezoffice.boardroom;

import static com.cytenia.start.TestDb.sql;
import static com.cytenia.start.TestDb.uploadedSheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.cytenia.start.WebApp;

/** Equipment and its types through their URLs (equipment!…) as the administrator, granted 设备管理/维护. */
public class EquipmentActionTest {

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own prefix: "eq" plus
	 * the last five digits of nanoTime (for example, a nanoTime ending 1234567 gives "eq34567").
	 */
	private final String tag = "eq" + System.nanoTime() % 100000;

	/**
	 * Lands between 7,200,000,000 and 7,200,999,999, which is past the int range and so needs the
	 * long literal; tearDown deletes the row by this id.
	 */
	private final long scope = 7_200_000_000L + System.nanoTime() % 1_000_000L;

	private WebApp.Client admin;

	@Before
	public void setUp() throws Exception {
		WebApp.start();
		// The select copies right_id from the matching ORG_RIGHT rows, so the id never has to be
		// known; if no such right exists, no row is inserted.
		sql("insert into ORG_RIGHTSCOPE (rightscope_id, rightscopetype, rightscopescope, domain_id, emp_id, right_id) select " + scope
				+ ", 0, '', '0', 0, right_id from ORG_RIGHT where righttype='设备管理' and rightname='维护'");
		admin = WebApp.login("admin", "admin");
	}

	@After
	public void tearDown() throws Exception {
		// Equipment is deleted before types, because equipment rows point at their type.
		sql("delete from OA_EQUIPMENT where name like '" + tag + "%'");
		sql("delete from OA_EQUIPMENTTYPE where name like '" + tag + "%'");
		sql("delete from ORG_RIGHTSCOPE where rightscope_id=" + scope);
	}

	/**
	 * Form arguments alternate name, value; the reply is reduced by WebApp.Client.result to the
	 * result text the assertions compare.
	 */
	private String answer(String path, String... form) throws Exception {
		return WebApp.Client.result(admin.post(path, form).body());
	}

	@Test
	public void typesAndEquipmentRefuseATakenNameOrCode() throws Exception {
		assertEquals("success", answer("/equipment!addEquipmentType.action", "equipmentTypePO.name", tag + "投影"));
		assertEquals("success", answer("/equipment!addEquipmentType.action", "equipmentTypePO.name", tag + "音响"));
		// The third post repeats the first name exactly and is refused with the repeat-name
		// message, while the distinct second name is accepted.
		assertEquals("您填写的内容已存在，请重新填写。", answer("/equipment!addEquipmentType.action", "equipmentTypePO.name", tag + "投影"));
		String types = admin.get("/equipment!equipmentTypeView2.action").body();
		assertTrue(types, types.contains(tag + "投影") && types.contains(tag + "音响"));

		// The new type's id is read back by name, because addEquipment takes the type as an id.
		String type = sql("select equipmentsortid from OA_EQUIPMENTTYPE where name='" + tag + "投影'");
		assertEquals("success", answer("/equipment!addEquipment.action", "equipmentType", type, "equipmentPO.name", tag + "投影仪一", "equipmentPO.code", tag + "P1"));
		assertEquals("success", answer("/equipment!addEquipment.action", "equipmentType", type, "equipmentPO.name", tag + "投影仪二", "equipmentPO.code", tag + "P2"));
		// The name is new but the code repeats P1, so the refusal comes from the code check alone.
		assertEquals("设备编码重复，请重新填写！", answer("/equipment!addEquipment.action", "equipmentType", type, "equipmentPO.name", tag + "投影仪三",
				"equipmentPO.code", tag + "P1"));
		String list = admin.get("/equipment!equipmentView2.action").body();
		// The refused third item must not appear in the list.
		assertTrue(list, list.contains(tag + "投影仪一") && list.contains(tag + "投影仪二") && !list.contains(tag + "投影仪三"));
	}

	/** A sheet (code, name, type, standard, cost, remark; a heading row) put where the upload screen leaves it, imported. */
	private String importSheet(String name, String[]... rows) throws Exception {
		// Only the file name goes to the action, so the sheet must already sit where uploadedSheet
		// puts it.
		uploadedSheet(name, rows);
		return admin.post("/equipment!importExcel.action", "fileName", name).body();
	}

	@Test
	public void aSheetOfEquipmentIsImportedWholeOrNotAtAll() throws Exception {
		assertEquals("success", answer("/equipment!addEquipmentType.action", "equipmentTypePO.name", tag + "话筒"));
		String[] head = { "编码", "名称", "类型", "规格", "价格", "备注" };
		String bad = importSheet("203105" + tag + "b.xls", head, new String[] { tag + "M1", tag + "话筒一", tag + "话筒", "", "", "" },
				new String[] { tag + "M2", tag + "话筒二", tag + "没有的类型", "", "", "" });
		assertTrue(bad, bad.contains("第3行设备类型不存在：" + tag + "没有的类型"));
		// A count of 0 shows that the valid first row was not kept either.
		assertEquals("0", sql("select count(*) from OA_EQUIPMENT where name like '" + tag + "%'"));
		// The same codes are reused here, which only works because the failed import stored
		// nothing.
		String good = importSheet("203105" + tag + "g.xls", head, new String[] { tag + "M1", tag + "话筒一", tag + "话筒", "无线", "800", "" },
				new String[] { tag + "M2", tag + "话筒二", tag + "话筒", "有线", "300", "" });
		assertTrue(good, good.contains("success"));
		String list = admin.get("/equipment!equipmentView2.action").body();
		assertTrue(list, list.contains(tag + "话筒一") && list.contains(tag + "话筒二"));
	}
}
