/*
 * Exercises NameCardBD directly against the database, for business-card orders and their
 * per-person lines, per-domain field lengths, employee cards and card field settings, and for the
 * Namex supplier sign-on kept by ConfigXMLReader. Every row a test writes carries DOMAIN. The BD's
 * results are checked either through the BD's own load and list methods or through raw SQL. The
 * @After method removes every row of that domain from all five tables, so the tests leave nothing
 * behind and do not depend on their order.
 */
package com.cytenia.ezoffice.namecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.ezoffice.budget.BudgetSectionSubjectActionTest;
import com.cytenia.ezoffice.namecard.bd.NameCardBD;
import com.cytenia.ezoffice.namecard.po.CardEmpInfoFieldLengthPO;
import com.cytenia.ezoffice.namecard.po.CardEmpInfoFieldPO;
import com.cytenia.ezoffice.namecard.po.CardEmpInfoPO;
import com.cytenia.ezoffice.namecard.po.CardOrderInfoPO;
import com.cytenia.ezoffice.namecard.po.CardOrderPO;
import com.cytenia.start.WebApp;

/** Business-card orders and card field settings, at the BD that NameCardAction and CardEmpInfoAction call (they wait for the BPM classes). */
@RunWith(WebApp.Runner.class)
public class NameCardBDTest {

	/**
	 * Used both as a string column value and through Long.valueOf, so it must stay a numeric
	 * string.
	 */
	private static final String DOMAIN = "2020";

	/**
	 * JUnit 4 builds a new test instance per test method, so each test gets its own BD object.
	 */
	private final NameCardBD bd = new NameCardBD();

	/**
	 * Returns the first column of a select, which the status check in the order test relies on;
	 * for deletes the result is ignored.
	 */
	private static String sql(String sql) throws Exception {
		return BudgetSectionSubjectActionTest.sql(sql);
	}

	@After
	public void clean() throws Exception {
		// Order lines are removed before the orders their cardOrderId points to, and field rows
		// before the card rows. Note that the domain column is called domainid in some tables and
		// domain_id in others.
		sql("delete from OA_CARDORDERINFO where domainid=" + DOMAIN);
		sql("delete from OA_CARDORDER where domainid=" + DOMAIN);
		sql("delete from OA_CARDEMPINFOFIELDLENGTH where domain_id=" + DOMAIN);
		sql("delete from OA_CARDEMPINFOFIELD where domainid=" + DOMAIN);
		sql("delete from OA_CARDEMPINFO where domain_id=" + DOMAIN);
	}

	/**
	 * Builds one order line for a person, with a contentNumber of 1 and tied to an order id
	 * returned by saveCardOrder.
	 */
	private CardOrderInfoPO line(Long order, String user) {
		CardOrderInfoPO po = new CardOrderInfoPO();
		po.setCardOrderId(order);
		po.setUserName(user);
		po.setContentNumber(Long.valueOf(1));
		po.setDomainId(Long.valueOf(DOMAIN));
		return po;
	}

	@Test
	public void anOrderListsItsPeopleTakesNumbersAndIsConfirmed() throws Exception {
		CardOrderPO order = new CardOrderPO();
		order.setOrderCode("bq20-1");
		order.setStatus("0");
		order.setDomainId(DOMAIN);
		// saveCardOrder returns the new order's id, and updateCardOrderInfoPO on a line without an
		// id inserts it and returns that line's id.
		Long id = bd.saveCardOrder(order);
		Long first = bd.updateCardOrderInfoPO(line(id, "张三"));
		Long second = bd.updateCardOrderInfoPO(line(id, "李四"));
		assertTrue(bd.setCardOrderInfoNumber(second.toString(), "3"));
		List lines = bd.listCardOrderInfo(id.toString());
		assertEquals(2, lines.size());
		// Rows come back as Object arrays, with the user name at index 1 and the number at index
		// 5. The second line inserted is also listed second.
		Object[] row = (Object[]) lines.get(1);
		assertEquals("李四 3", row[1] + " " + row[5]);

		// Success is reported as the string "0", and afterwards only one line remains on the
		// order.
		assertEquals("0", bd.delteCardOrderInfo(first.toString()));
		assertEquals(1, bd.listCardOrderInfo(id.toString()).size());
		// setCardOrderStatus returns the number of rows changed, here 1, while chnageOrderStatus
		// returns "0" and writes status "2", as read back from the table.
		assertEquals(Long.valueOf(1), bd.setCardOrderStatus(id.toString(), "1"));
		assertEquals("1", bd.loadCardOrder(id.toString()).getStatus());
		assertEquals("0", bd.chnageOrderStatus(id.toString(), "2"));
		assertEquals("2", sql("select status from OA_CARDORDER where cardorderid=" + id));
	}

	@Test
	public void fieldLengthsOfADomainAreKeptInOrderAndReplacedOneByOne() throws Exception {
		// Field names "0", "1" and "2" get lengths 10, 20 and 30 from 10 * (k + 1).
		for (int k = 0; k < 3; k++) {
			CardEmpInfoFieldLengthPO po = new CardEmpInfoFieldLengthPO();
			po.setDomainId(DOMAIN);
			po.setFieldName(k + "");
			po.setFieldLength(10 * (k + 1) + "");
			bd.saveCardEmpFiledLength(po);
		}
		assertEquals("[10, 20, 30]", bd.loadFieldLength(DOMAIN).toString());
		// Deleting field "1" of the domain drops 20, so [10, 20, 30] becomes [10, 30] with the
		// order kept.
		assertTrue(bd.delCardEmpFiledLength("1", DOMAIN));
		assertEquals("[10, 30]", bd.loadFieldLength(DOMAIN).toString());
	}

	/**
	 * Both cards belong to user 202099 and differ only in their mobile number.
	 */
	private CardEmpInfoPO card(String mobile) {
		CardEmpInfoPO po = new CardEmpInfoPO();
		po.setUserId(Long.valueOf(202099));
		po.setUserName("bq王五");
		po.setMobile(mobile);
		po.setDomainId(Long.valueOf(DOMAIN));
		return po;
	}

	@Test
	public void aUsersCardsAndTheDomainsFieldSettingsAreKeptAndChanged() throws Exception {
		bd.updateECardEmpInfo(card("13800000001"));
		bd.updateECardEmpInfo(card("13800000002"));
		List cards = bd.loadCardEmpInfoPOByUserId("202099");
		// Cards are listed newest first, so index 0 holds the second mobile number that was saved.
		CardEmpInfoPO newest = (CardEmpInfoPO) cards.get(0);
		assertEquals("2 13800000002", cards.size() + " " + newest.getMobile());
		newest.setMobile("13900000000");
		// The loaded card now has an id, so this save edits the row instead of adding a third one.
		bd.updateECardEmpInfo(newest);
		assertEquals("13900000000", bd.loadCardEmpInfoPO(newest.getCardEmpId().toString()).getMobile());
		String ids = newest.getCardEmpId() + "," + ((CardEmpInfoPO) cards.get(1)).getCardEmpId();
		// Both ids are passed as one comma-separated string. The first delete returns "0", and the
		// second returns "-1" once the rows are gone.
		assertEquals("0", bd.delteCardEmpInfo(ids));
		assertEquals("-1", bd.delteCardEmpInfo(ids));

		CardEmpInfoFieldPO fields = new CardEmpInfoFieldPO();
		fields.setMobile("1");
		fields.setFax("0");
		fields.setDomainId(Long.valueOf(DOMAIN));
		// The first save creates the domain's settings row. The second save, made on the loaded
		// object, changes fax from "0" to "1" and leaves mobile at "1".
		bd.updateCardEmpInfoFieldPO(fields);
		CardEmpInfoFieldPO saved = bd.loadCardEmpInfoFieldPO(DOMAIN);
		saved.setFax("1");
		bd.updateCardEmpInfoFieldPO(saved);
		assertEquals("1 1", bd.loadCardEmpInfoFieldPO(DOMAIN).getMobile() + " " + bd.loadCardEmpInfoFieldPO(DOMAIN).getFax());
	}

	/** The supplier account that the set-up (NameCardAction setup/loadsetup) keeps in the settings, Namex. */
	@Test
	public void theSetUpKeepsTheSuppliersSignOn() throws Exception {
		// setAttribute writes to the stored settings, so the finally block blanks both values even
		// when the assertion fails.
		ConfigXMLReader reader = new ConfigXMLReader();
		try {
			reader.setAttribute("Namex", "SignOnName", "bq20");
			reader.setAttribute("Namex", "Password", "pw20");
			assertEquals("bq20 pw20", reader.getAttribute("Namex", "SignOnName") + " " + reader.getAttribute("Namex", "Password"));
		} finally {
			reader.setAttribute("Namex", "SignOnName", "");
			reader.setAttribute("Namex", "Password", "");
		}
	}
}
