/*
 * Drives the card-template actions and the employee card-data actions over HTTP as the
 * administrator. It adds two templates and searches them by name, then saves one card record for a
 * fresh user and checks that cardEmpJudge turns from 1 to 2 and that the employee list shows the
 * saved duty.
 */
package com.cytenia.ezoffice.ezcard;

import static com.cytenia.start.TestDb.grantAdmin;
import static com.cytenia.start.TestDb.removeUser;
import static com.cytenia.start.TestDb.revokeAdmin;
import static com.cytenia.start.TestDb.sql;
import static com.cytenia.start.TestDb.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Card templates through ezcardAction!* (right ezCARD*01*08) and employees' card data through
 * cardEmpInfo!* (right 13*01*01): a card is kept once per employee, and the check before a new one
 * (cardEmpJudge) answers 2 for an employee who has one.
 */
@RunWith(WebApp.Runner.class)
public class BusinessCardActionsTest {

	/**
	 * A per-run id between 930000 and 969999, so runs seldom collide; id + 1 is used as a second
	 * grantee.
	 */
	private final long id = 930000 + System.nanoTime() % 40000;

	@After
	public void remove() throws Exception {
		// Cleanup revokes both grants, deletes templates by the per-run name prefix and the card
		// row, then removes the user.
		revokeAdmin(id);
		revokeAdmin(id + 1);
		sql("delete from EZ_CARD_TEMPLATESET where templatename like '模板" + id + "%'");
		sql("delete from OA_CARDEMPINFO where userid=" + id);
		removeUser(id);
	}

	@Test
	public void templatesAndOneCardPerEmployee() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		grantAdmin(id, "ezCARD*01*08");
		for (String n : new String[] { "甲", "乙" }) {
			// templateIdAndName carries "T<n>,<name>", so the two templates are named 模板<id>甲 and
			// 模板<id>乙.
			assertEquals("success", WebApp.Client.result(admin.post("/ezcardAction!addTemplateSet.action", "templateIdAndName", "T" + n + ",模板" + id + n,
					"templateSetPo.templateSetScopeIds", "*1*", "templateSetPo.templateSetScopeNames", "总部").body()));
		}
		// The name filter matches by prefix: the bare prefix finds both templates and the full
		// name only one.
		assertTrue(admin.post("/ezcardAction!getTemplateSetListt.action", "templateName", "模板" + id).body().contains("recordCount:2"));
		assertTrue(admin.post("/ezcardAction!getTemplateSetListt.action", "templateName", "模板" + id + "乙").body().contains("recordCount:1"));

		user(id, "card" + id, "名片" + id);
		// Before any card is saved, the judge answers 1.
		assertTrue(admin.get("/cardEmpInfo!cardEmpJudge.action?userId=" + id).body().contains("\"outResult\":\"1\""));
		assertEquals("success", WebApp.Client.result(admin.post("/cardEmpInfo!saveOrUpdate.action", "action", "save", "empId", String.valueOf(id),
				"orgIds", "1", "cardEmpInfoPO.userName", "名片" + id, "cardEmpInfoPO.duty", "主任").body()));
		assertTrue(admin.get("/cardEmpInfo!cardEmpJudge.action?userId=" + id).body().contains("\"outResult\":\"2\""));
		grantAdmin(id + 1, "13*01*01");
		// The list is filtered by user name, and the body is passed as the failure message to show
		// what came back.
		String list = admin.post("/cardEmpInfo!getCardEmplist.action", "userName", "名片" + id).body();
		assertTrue(list, list.contains("recordCount:1") && list.contains("\"duty\":\"主任\""));
	}
}
