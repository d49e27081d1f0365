/*
 * Tests the form settings actions on a form row inserted directly into EZ_FORM. A setting is saved
 * with its field relations, listed, loaded and updated, and deleted only with its own verify code
 * taken from the list. A user without form rights saves nothing, and the print action shows the
 * form's code and name. Every name starts with a per-run tag, so cleanup can delete by prefix.
 */
package com.cytenia.ezoffice.ezform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A form's settings (ezFormSetting): saved with their field relations, listed, loaded, changed and deleted; its print. */
@RunWith(WebApp.Runner.class)
public class EzFormSettingTest {

	/**
	 * The fixed id of the user without form rights, removed again after each test.
	 */
	private static final long USER = 935351;
	private final String tag = "fs35" + System.nanoTime();

	@After
	public void clean() throws Exception {
		TestDb.removeUser(USER);
		// Relations go before settings because their subquery looks the settings up by name.
		TestDb.sql("delete from ez_form_s_rela where setting_id in (select setting_id from ez_form_s_setting where name like '" + tag + "%')");
		TestDb.sql("delete from ez_form_s_setting where name like '" + tag + "%'");
		TestDb.sql("delete from EZ_FORM where form_name='" + tag + "'");
	}

	/**
	 * Finds the JSON object whose name equals the given one, and takes verifyCode from that same
	 * object ([^{}]* keeps the match inside it). The name goes into the pattern unescaped, so it
	 * must hold no regex characters; the tags here are letters and digits.
	 */
	private static String code(String list, String name) {
		Matcher m = Pattern.compile("\"name\":\"" + name + "\",[^{}]*\"verifyCode\":\"([^\"]*)\"").matcher(list);
		assertTrue(list, m.find());
		return m.group(1);
	}

	@Test
	public void settings() throws Exception {
		// a form as the form designer saves it (its designer action is not in the tree)
		TestDb.sql("insert into EZ_FORM (form_name, form_code, domain_id, createuserid, createorgid) values ('" + tag + "', 'FS35', 0, 0, 1)");
		String formId = TestDb.sql("select form_id from EZ_FORM where form_name='" + tag + "'");
		WebApp.Client admin = WebApp.login("admin", "admin");
		// Repeated srcFieldId/srcFieldVal/destFieldId/destFieldOpt groups make one relation each,
		// kept in posting order by sort_no.
		assertEquals("success", WebApp.Client.result(admin.post("/ezFormSetting!saveEzFormSetting.action", "formId", formId, "name", tag + "a",
				"srcFieldId", "11", "srcFieldVal", "A", "destFieldId", "12", "destFieldOpt", "hide", "srcFieldId", "11", "srcFieldVal", "B",
				"destFieldId", "13", "destFieldOpt", "show").body()));
		// A second setting with no relations, used below for the verify-code check.
		assertEquals("success", WebApp.Client.result(admin.post("/ezFormSetting!saveEzFormSetting.action", "formId", formId, "name",
				tag + "b").body()));
		String a = TestDb.sql("select setting_id from ez_form_s_setting where name='" + tag + "a'");
		// Aggregating in sort_no order turns the two relations into "A:12:hide B:13:show".
		assertEquals("A:12:hide B:13:show", TestDb.sql("select group_concat(concat(src_field_val, ':', dest_field_id, ':', dest_field_opt)"
				+ " order by sort_no separator ' ') from ez_form_s_rela where setting_id=" + a));

		// The list is taken once, and its verify codes are reused by the load and delete calls
		// that follow.
		String list = admin.get("/ezFormSetting!formSettingList.action?formId=" + formId).body();
		assertTrue(list, list.contains("recordCount:2") && list.contains("\"formName\":\"" + tag + "\""));
		assertTrue(admin.get("/ezFormSetting!loadEzFormSetting.action?settingId=" + a + "&verifyCode=" + code(list, tag + "a")).body()
				.contains("<tr><th>name</th><td>" + tag + "a"));

		assertEquals("success", WebApp.Client.result(admin.post("/ezFormSetting!updateEzFormSetting.action", "settingId", a, "name",
				tag + "c", "srcFieldId", "11", "srcFieldVal", "C", "destFieldId", "12", "destFieldOpt", "hide").body()));
		// After the update only the relation posted with it remains, so the setting reads "<tag>c
		// C".
		assertEquals(tag + "c C", TestDb.sql("select concat(s.name, ' ', group_concat(r.src_field_val)) from ez_form_s_setting s"
				+ " join ez_form_s_rela r on r.setting_id=s.setting_id where s.setting_id=" + a + " group by s.name"));

		// another setting's verify code does not delete this one
		String b = TestDb.sql("select setting_id from ez_form_s_setting where name='" + tag + "b'");
		// The refusal appears HTML-escaped in the page as "-&gt; noright".
		assertTrue(admin.get("/ezFormSetting!deleteEzFormSetting.action?settingId=" + a + "&verifyCode=" + code(list, tag + "b")).body()
				.contains("-&gt; noright"));
		assertEquals("success", WebApp.Client.result(admin.get("/ezFormSetting!deleteEzFormSetting.action?settingId=" + b + "&verifyCode="
				+ code(list, tag + "b")).body()));
		// Only the updated setting is left, showing that b was deleted and a was kept.
		assertEquals(tag + "c", TestDb.sql("select group_concat(name) from ez_form_s_setting where name like '" + tag + "%'"));
	}

	/** A user who may not define forms saves no setting. */
	@Test
	public void noSettingWithoutFormRights() throws Exception {
		TestDb.sql("insert into EZ_FORM (form_name, form_code, domain_id, createuserid, createorgid) values ('" + tag + "', 'FS35', 0, 0, 1)");
		String formId = TestDb.sql("select form_id from EZ_FORM where form_name='" + tag + "'");
		TestDb.user(USER, "fs35user", "fs35用户");
		assertTrue(WebApp.login("fs35user", "pw").post("/ezFormSetting!saveEzFormSetting.action", "formId", formId, "name", tag + "u").body()
				.contains("-&gt; noright"));
		// The SQL helper answers null when no row matches, which here means nothing was saved.
		assertEquals(null, TestDb.sql("select setting_id from ez_form_s_setting where name='" + tag + "u'"));
	}

	/** A customised module's form-engine form printed (printEzForm!printCustomMantence): its code and name; no form, no print. */
	@Test
	public void printedForm() throws Exception {
		TestDb.sql("insert into EZ_FORM (form_name, form_code, domain_id, createuserid, createorgid) values ('" + tag + "', 'FS35P', 0, 0, 1)");
		String formId = TestDb.sql("select form_id from EZ_FORM where form_name='" + tag + "'");
		WebApp.Client admin = WebApp.login("admin", "admin");
		// Without a formId the same print action answers noright.
		String print = admin.get("/printEzForm!printCustomMantence.action?formId=" + formId).body();
		assertTrue(print, print.contains("<tr><th>formCode</th><td>FS35P") && print.contains("<tr><th>formName</th><td>" + tag));
		assertTrue(admin.get("/printEzForm!printCustomMantence.action").body().contains("-&gt; noright"));
	}
}
