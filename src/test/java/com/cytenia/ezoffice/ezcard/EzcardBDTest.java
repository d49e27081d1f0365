/*
 * Tests EzcardBD directly for domain 2020. Saving the supplier account or the order setting twice
 * leaves one row per domain holding the latest values; templates are chosen by their user and
 * organisation scope; and a card order is updated and closed through its flow id. Every test's
 * rows are deleted by domain afterwards.
 */
package com.cytenia.ezoffice.ezcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.budget.BudgetSectionSubjectActionTest;
import com.cytenia.ezoffice.ezcard.bd.EzcardBD;
import com.cytenia.ezoffice.ezcard.po.AccountSetPO;
import com.cytenia.ezoffice.ezcard.po.EzCardPO;
import com.cytenia.ezoffice.ezcard.po.OrderSetPO;
import com.cytenia.ezoffice.ezcard.po.TemplateSetPO;
import com.cytenia.start.WebApp;

/** Card orders, the supplier account and card templates, at the BD that EzcardAction calls (it waits for the BPM classes). */
@RunWith(WebApp.Runner.class)
public class EzcardBDTest {

	/**
	 * Kept as a string because it is spliced into SQL and given as-is to TemplateSetPO, while
	 * other POs take it through Long.valueOf.
	 */
	private static final String DOMAIN = "2020";

	private final EzcardBD bd = new EzcardBD();

	/**
	 * Delegates to the SQL helper of BudgetSectionSubjectActionTest, which answers the query's
	 * value as a string.
	 */
	private static String sql(String sql) throws Exception {
		return BudgetSectionSubjectActionTest.sql(sql);
	}

	@After
	public void clean() throws Exception {
		for (String table : new String[] { "EZ_CARD", "EZ_CARD_ACCOUNTSET", "EZ_CARD_ORDERSET", "EZ_CARD_TEMPLATESET" }) {
			sql("delete from " + table + " where domain_id=" + DOMAIN);
		}
	}

	@Test
	public void aDomainHasOneSupplierAccountAndOneWayToOrder() throws Exception {
		AccountSetPO po = new AccountSetPO();
		po.setAccountNumber("bq-1");
		po.setDomainId(Long.valueOf(DOMAIN));
		assertTrue(bd.saveAccountSetPO(po));
		po.setAccountNumber("bq-2");
		// The same PO is saved again with a new number; the reload and the count of 1 show that
		// the second save replaced the first row.
		assertTrue(bd.saveAccountSetPO(po));
		assertEquals("bq-2", bd.loadAccountSetPO(DOMAIN).getAccountNumber());
		assertEquals("1", sql("select count(*) from EZ_CARD_ACCOUNTSET where domain_id=" + DOMAIN));

		OrderSetPO order = new OrderSetPO();
		order.setOrderSetType("1");
		order.setDomainId(Long.valueOf(DOMAIN));
		bd.saveOrderSetPO(order);
		order.setOrderSetType("2");
		// Likewise the second order setting replaces the first, so the reload answers type "2".
		bd.saveOrderSetPO(order);
		assertEquals("2", bd.loadOrderSetPO(DOMAIN).getOrderSetType());
	}

	/**
	 * Scopes use $<user id>$ for users and *<org id>* for organisations, and several may be
	 * joined, as in t3's "$99$*98*".
	 */
	private TemplateSetPO template(String id, String scope) {
		TemplateSetPO po = new TemplateSetPO();
		po.setTemplateId(id);
		po.setTemplateName("模板" + id);
		po.setTemplateSetScopeIds(scope);
		po.setTemplateSetIsDel("0");
		po.setDomainId(DOMAIN);
		return po;
	}

	@Test
	public void templatesReachTheUsersAndOrganisationsOfTheirScope() throws Exception {
		bd.saveTemplateSet(template("t1", "$0$"));
		bd.saveTemplateSet(template("t2", "*1*"));
		bd.saveTemplateSet(template("t3", "$99$*98*"));
		// For user 0 in organisation 1, t1 matches by user and t2 by organisation, so 2 templates;
		// t3 names neither.
		List list = bd.getTemplateSetList("0", "1", "", DOMAIN);
		assertEquals(2, list.size());
		// In organisation 77 only t1, by user 0, still matches.
		assertTrue(list.toString(), bd.getTemplateSetList("0", "77", "", DOMAIN).size() == 1);
	}

	@Test
	public void anOrderTakesItsCardNumberAndIsClosedByItsFlow() throws Exception {
		EzCardPO po = new EzCardPO();
		po.setEzCardUserName("bq用户");
		po.setOaflowId(Long.valueOf(202001));
		po.setEzCardStatus("1");
		po.setDomainId(Long.valueOf(DOMAIN));
		Long id = bd.saveEzCrad(po);
		// Both updates find the card through its oaflow id 202001: the first sets number and
		// address, the second moves the status from 1 to 2.
		assertTrue(bd.updateEzCardByOaflowId("202001", "DS-7", "北京"));
		assertTrue(bd.updateEzCardStatusByOaflowId("202001"));
		EzCardPO saved = bd.loadEzCrad(id);
		// Joining the three fields checks number, address and status in one assertion.
		assertEquals("DS-7 北京 2", saved.getEzCardNum() + " " + saved.getEzCardAddress() + " " + saved.getEzCardStatus());
		assertTrue(bd.delEzCard(id.toString()));
		assertEquals("0", sql("select count(*) from EZ_CARD where domain_id=" + DOMAIN));
	}
}
