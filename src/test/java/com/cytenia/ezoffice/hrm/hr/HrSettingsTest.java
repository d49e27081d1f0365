/*
 * Checks the HR base settings screens (units, titles, personnel types, employee extension fields,
 * posts and dictionary entries) as the administrator, with and without the HR rights granted under
 * SCOPES. There is no setUp: each test logs in and grants what it needs itself. The two After
 * methods together remove every row with the hr10 prefix, revoke the rights and delete the
 * extension field. JUnit 4 runs both After methods in no set order, and neither relies on the
 * other.
 */
package com.cytenia.ezoffice.hrm.hr;

import static com.cytenia.ezoffice.hrm.HrmRecordsData.one;
import static com.cytenia.ezoffice.hrm.HrmRecordsData.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.extension.bd.ExtensionBD;
import com.cytenia.ezoffice.hrm.HrmRecordsData;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The HR base settings, here the units, on the Struts 2 screen and the older Struts 1 one. */
@RunWith(WebApp.Runner.class)
public class HrSettingsTest {

	/**
	 * SCOPES keys the granted rights; EMP is the employee created by the title and post tests.
	 */
	private static final long SCOPES = 9910320, EMP = 9910321;

	@After
	public void clean() throws Exception {
		run("delete from hr_unit_setting where unit_name like 'hr10 %'", "delete from org_employee where emp_id=" + EMP,
				"delete from oa_personal_positions where position_name in ('hr10 高级职称','hr10 初级职称')",
				"delete from hr_person_type where type_name in ('hr10 正式工','hr10 临时工')");
		HrmRecordsData.revokeHrRights(SCOPES);
		// The field is looked up by name and deleted only when a failed test left it behind; the
		// null check covers a test that already deleted it.
		String field = one("select ext_field_id from OA_EXT_FIELD where ext_field_name='hr10 血型'");
		if (field != null) {
			new ExtensionBD().delete(Long.valueOf(field));
		}
	}

	/** Units are named once per domain and listed on both screens; the settings screen needs the HR settings right. */
	@Test
	public void unitsAreNamedOnceAndListedForTheSettingsRight() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		// Before the grant the settings screen answers with the noright page, and after it with
		// the unit list.
		assertTrue(admin.get("/unitSetting!unit_list.action").body().contains("noright"));
		HrmRecordsData.grantHrRights(SCOPES);
		assertTrue(admin.get("/unitSetting!unit_list.action").body().contains("unitsetting_list"));

		for (String name : new String[] { "hr10 总公司", "hr10 分公司" }) {
			assertEquals("success", WebApp.Client.result(admin.post("/unitSetting!unit_save.action", "unit.unitName", name).body()));
		}
		// A third save under a name already taken returns the duplicate-name message instead of
		// success.
		assertEquals("该单位名称已存在，请重新输入！",
				WebApp.Client.result(admin.post("/unitSetting!unit_save.action", "unit.unitName", "hr10 总公司").body()));
		// The older Struts 1 list, at a .do URL, must show the units that the Struts 2 screen
		// saved.
		String list = admin.get("/unitSetting.do?action=list").body();
		assertTrue(list, list.contains("hr10 总公司") && list.contains("hr10 分公司"));
	}

	/** A title or a personnel type that an employee holds may not be deleted; an unused one may. */
	@Test
	public void titlesAndPersonnelTypesHeldByAnEmployeeAreKept() throws Exception {
		// Two titles and two personnel types in domain 0; the first of each is then given to the
		// employee, and the second stays unused.
		run("insert into oa_personal_positions(position_name,position_sort,domain_id) values('hr10 高级职称',1,0),('hr10 初级职称',2,0)",
				"insert into hr_person_type(type_name,sort_no,del_flag,domain_id) values('hr10 正式工',1,'0',0),('hr10 临时工',2,'0',0)");
		HrmRecordsData.employee(EMP, "hr10 职称员工", null);
		run("update org_employee set zhicheng=(select position_id from oa_personal_positions where position_name='hr10 高级职称'),"
				+ " person_type_id=(select type_id from hr_person_type where type_name='hr10 正式工') where emp_id=" + EMP);
		HrmRecordsData.grantHrRights(SCOPES);
		WebApp.Client admin = WebApp.login("admin", "admin");
		String titles = admin.get("/personalPositionSetting!position_list_data.action").body();
		// [^}]* keeps each match inside one JSON object, so the candelete flag checked belongs to
		// the named entry and not to a later one.
		assertTrue(titles, titles.matches("(?s).*\"hr10 高级职称\"[^}]*\"candelete\":\"no\".*")
				&& titles.matches("(?s).*\"hr10 初级职称\"[^}]*\"candelete\":\"yes\".*"));
		String types = admin.get("/persontypeSetting!type_list_data.action").body();
		assertTrue(types, types.matches("(?s).*\"hr10 正式工\"[^}]*\"candelete\":\"no\".*")
				&& types.matches("(?s).*\"hr10 临时工\"[^}]*\"candelete\":\"yes\".*"));
	}

	/** An extension field of the employee table: a column of its own, offered to the custom report, dropped with the field. */
	@Test
	public void employeeExtensionFieldsAddAColumnUntilDeleted() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		// The field belongs to module hrm and the ORG_EMPLOYEE table, and the list then shows that
		// table under its display name.
		assertEquals("success", WebApp.Client.result(admin.post("/extension!filed_save.action", "module", "hrm", "filed.extFieldName", "hr10 血型",
				"filed.extTable.extTableId", "ORG_EMPLOYEE", "filed.extType.extTypeId", "1000002", "filed.extShow.extShowId", "101").body()));
		String list = admin.get("/extension!filed_list_data.action?module=hrm").body();
		assertTrue(list, list.contains("hr10 血型") && list.contains("员工信息"));
		// The field's real column name is generated, so it is read back and then looked up in
		// information_schema for the current database.
		String column = one("select ext_field_realname from OA_EXT_FIELD where ext_field_name='hr10 血型'");
		assertEquals(column, one("select column_name from information_schema.columns where table_schema=database() and table_name='org_employee'"
				+ " and column_name='" + column + "'"));
		// Adding the field also adds a row for the custom report, keyed by the column name and
		// showing the field's name.
		assertEquals("hr10 血型", one("select show_name from HR_RPT_INIT_FIELD where module='hrm' and real_name='" + column + "'"));

		String id = one("select ext_field_id from OA_EXT_FIELD where ext_field_name='hr10 血型'");
		// Deleting the field drops the column, so the same lookup finds nothing and one returns
		// null.
		assertEquals("success", WebApp.Client.result(admin.get("/extension!filed_delete.action?extFieldId=" + id).body()));
		assertEquals(null, one("select column_name from information_schema.columns where table_schema=database() and table_name='org_employee'"
				+ " and column_name='" + column + "'"));
	}

	@After
	public void cleanSettings() throws Exception {
		// Posts and dictionary entries from the last two tests, matched by the hr10 prefix.
		run("delete from gj_station where station_name like 'hr10 %'", "delete from oa_sysdict where svalue like 'hr10 %'");
	}

	/** A post renamed to the name of another post is refused, and its employees keep their post. */
	@Test
	public void aPostRenamedToATakenNameKeepsItsEmployees() throws Exception {
		HrmRecordsData.employee(EMP, "hr10 岗位员工", null);
		WebApp.Client admin = WebApp.login("admin", "admin");
		// station.empIds lists employee ids between dollar signs; saving the post sets it on those
		// employees, as the empposition read at the end shows.
		assertEquals("success", WebApp.Client.result(admin.post("/stationSetting!station_save.action", "station.name", "hr10 甲岗",
				"station.empIds", "$" + EMP + "$").body()));
		assertEquals("success", WebApp.Client.result(admin.post("/stationSetting!station_save.action", "station.name", "hr10 乙岗").body()));
		String first = one("select id from gj_station where station_name='hr10 甲岗'");
		// oldName gives the post's current name; the new name belongs to the second post, so the
		// update is refused.
		assertEquals("该岗位名称已经存在，请重新输入！", WebApp.Client.result(admin.post("/stationSetting!station_update.action", "station.id", first,
				"station.name", "hr10 乙岗", "oldName", "hr10 甲岗").body()));
		// The refused rename leaves the employee's post text unchanged.
		assertEquals("hr10 甲岗", one("select empposition from org_employee where emp_id=" + EMP));
	}

	/** Dictionary entries are added, renamed and deleted with the HR settings right, and not without it. */
	@Test
	public void dictionaryEntriesAreKeptWithTheSettingsRight() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertTrue(admin.post("/sysdictSetting!sysdict_save.action", "sysdict.scateId", "1", "sysdict.svalue", "hr10 本科").body().contains("noright"));
		HrmRecordsData.grantHrRights(SCOPES);
		assertEquals("success", WebApp.Client.result(admin.post("/sysdictSetting!sysdict_save.action", "sysdict.scateId", "1",
				"sysdict.svalue", "hr10 本科").body()));
		String id = one("select dict_id from oa_sysdict where svalue='hr10 本科'");
		assertEquals("success", WebApp.Client.result(admin.post("/sysdictSetting!sysdict_update.action", "sysdict.dictId", id, "sysdict.scateId", "1",
				"sysdict.svalue", "hr10 硕士").body()));
		// The right is revoked between the rename and the delete to show that the delete is
		// checked too.
		HrmRecordsData.revokeHrRights(SCOPES);
		assertTrue(admin.get("/sysdictSetting!sysdict_batch_delete.action?dictId=" + id).body().contains("noright"));
		HrmRecordsData.grantHrRights(SCOPES);
		assertEquals("success", WebApp.Client.result(admin.get("/sysdictSetting!sysdict_batch_delete.action?dictId=" + id).body()));
		// The count covers both the original and the renamed value, since both carry the prefix.
		assertEquals("0", one("select count(*) from oa_sysdict where svalue like 'hr10 %'"));
	}
}
