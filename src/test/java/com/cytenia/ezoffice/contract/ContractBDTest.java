/*
 * Exercises ContractBD directly in domain 2020. Contract types are saved, renamed and deleted. A
 * contract is saved with an attachment, then given a stage, payments and a change, and finally
 * deleted along with them. Every row carries DOMAIN, and @After deletes the child tables before
 * OA_CONTRACT and OA_CONTRACTTYPE.
 */
package com.cytenia.ezoffice.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.budget.BudgetSectionSubjectActionTest;
import com.cytenia.ezoffice.contract.bd.ContractBD;
import com.cytenia.ezoffice.contract.po.ContractAccessoryPO;
import com.cytenia.ezoffice.contract.po.ContractChangePO;
import com.cytenia.ezoffice.contract.po.ContractConventionPO;
import com.cytenia.ezoffice.contract.po.ContractGivedPO;
import com.cytenia.ezoffice.contract.po.ContractPO;
import com.cytenia.ezoffice.contract.po.ContractTypePO;
import com.cytenia.start.WebApp;

/** Contract types and contract registers, at the BD that ContractAction calls (it waits for the BPM classes). */
@RunWith(WebApp.Runner.class)
public class ContractBDTest {

	private static final Long DOMAIN = Long.valueOf(2020);

	private final ContractBD bd = new ContractBD();

	/**
	 * Passes the statement to BudgetSectionSubjectActionTest.sql. Results come back as text, for
	 * example "0" for an empty count.
	 */
	private static String sql(String sql) throws Exception {
		return BudgetSectionSubjectActionTest.sql(sql);
	}

	@After
	public void clean() throws Exception {
		// The child tables that refer to a contract are listed before OA_CONTRACT, and the types
		// come last.
		for (String table : new String[] { "OA_CONTRACT_CONVENTION", "OA_CONTRACT_GIVED", "OA_CONTRACT_CHANGE", "OA_CONTRACT_ACCESSORY", "OA_CONTRACT", "OA_CONTRACTTYPE" }) {
			sql("delete from " + table + " where domain_id=" + DOMAIN);
		}
	}

	private ContractTypePO type(String name) {
		ContractTypePO po = new ContractTypePO();
		po.setContractTypeName(name);
		po.setDomainId(DOMAIN);
		return po;
	}

	@Test
	public void typesAreSavedRenamedAndDeleted() throws Exception {
		Long first = bd.saveContractType(type("bq20采购"));
		Long second = bd.saveContractType(type("bq20销售"));
		ContractTypePO po = bd.loadContractType(first);
		assertEquals("bq20采购", po.getContractTypeName());
		po.setContractTypeName("bq20外包");
		assertTrue(bd.updateContractType(po));
		assertEquals("bq20外包", bd.loadContractType(first).getContractTypeName());
		// Takes the ids joined by a comma, here both new types.
		assertTrue(bd.delContractType(first + "," + second));
		assertEquals("0", sql("select count(*) from OA_CONTRACTTYPE where domain_id=" + DOMAIN));
	}

	/**
	 * Builds the HashSet that the PO setters take for their child collections.
	 */
	private static <T> Set<T> set(T... items) {
		return new HashSet<T>(java.util.Arrays.asList(items));
	}

	private static ContractGivedPO paid(String code, double amount) {
		ContractGivedPO po = new ContractGivedPO();
		po.setStage("一期");
		po.setGivedCode(code);
		po.setGivedAmount(Double.valueOf(amount));
		po.setDomainId(DOMAIN);
		return po;
	}

	@Test
	public void contractKeepsItsStagesPaymentsChangesAndFilesUntilDeleted() throws Exception {
		ContractPO contract = new ContractPO();
		contract.setContractName("bq20合同");
		contract.setContractClass("0");
		contract.setAppstatus("1");
		contract.setDomainId(DOMAIN);
		ContractAccessoryPO file = new ContractAccessoryPO();
		file.setSave("合同.doc");
		file.setSaveName("2020a.doc");
		file.setDomainId(DOMAIN);
		contract.setContractAccessoryPO(set(file));
		// Saving the contract also saves its attachment set under the new contract_id, which the
		// next query checks.
		Long id = bd.save(contract);
		assertEquals("2020a.doc", sql("select savename from OA_CONTRACT_ACCESSORY where contract_id=" + id));
		ContractPO pending = new ContractPO();
		pending.setContractName("bq20合同二");
		pending.setContractClass("0");
		pending.setAppstatus("0");
		pending.setDomainId(DOMAIN);
		// An unapproved contract (appstatus 0) of the same class and name prefix, which the report
		// must leave out.
		bd.save(pending);
		// the report search finds approved contracts of the class only
		List report = bd.getReportForm("", "", "bq20", "0", " and po1.domain_id=" + DOMAIN);
		assertEquals(1, report.size());
		assertEquals("bq20合同 " + id, ((Object[]) report.get(0))[1] + " " + ((Object[]) report.get(0))[5]);

		ContractConventionPO stage = new ContractConventionPO();
		stage.setStage("一期");
		stage.setConventionTerms("首付");
		stage.setGetMoney(Double.valueOf(30));
		stage.setDomainId(DOMAIN);
		ContractGivedPO paid = paid("P1", 300);
		// The payment has an invoice of 300 and a date at epoch 0. Its stage's received column
		// later shows the received text.
		paid.setGivedDate(new Date(0));
		paid.setInvoice("1");
		paid.setInvoiceAmount(Double.valueOf(300));
		ContractGivedPO paid2 = paid("P2", 200);
		ContractPO update = new ContractPO();
		update.setContractId(id);
		update.setContractConventionPO(set(stage));
		update.setContractGivedPO(set(paid, paid2));
		assertTrue(bd.updateContractPO(update));

		// The payments add up as 300 + 200 = 500, returned as a Long.
		assertEquals(Long.valueOf(500), bd.sumGivedMoney(id));
		List stages = bd.getGivedList(id.toString());
		Object[] row = (Object[]) stages.get(0);
		// The fields are stage, terms, planned amount 30 and paid 500. .replace drops the ".0" of
		// the doubles, so 30.0 reads as 30.
		assertEquals("一期 首付 30 500", row[0] + " " + row[1] + " " + row[2].toString().replace(".0", "") + " " + row[3].toString().replace(".0", ""));
		assertEquals("已收,", row[7]);

		ContractChangePO change = new ContractChangePO();
		change.setContractId(id);
		change.setTalkMoneyAdd(Double.valueOf(120));
		change.setDomainId(DOMAIN);
		change.setAppStatus("0");
		Long changeId = bd.saveContractChangePO(change);
		// only an approved change adds to the contract's amount
		assertEquals(Long.valueOf(0), bd.sumTalkMoneyAdd(id));
		assertTrue(bd.updateChgAppstatus(changeId.toString(), "1"));
		assertEquals(Long.valueOf(120), bd.sumTalkMoneyAdd(id));
		assertEquals(1, bd.loadContract(id).getContractChangePO().size());

		assertTrue(bd.delContract(id.toString()));
		// concat_ws gives "1 0 0": the pending contract remains, and the deleted contract's
		// payments and attachments are gone.
		assertEquals("1 0 0", sql("select concat_ws(' ', (select count(*) from OA_CONTRACT where domain_id=" + DOMAIN + "), (select count(*) from OA_CONTRACT_GIVED where contract_id=" + id
				+ "), (select count(*) from OA_CONTRACT_ACCESSORY where contract_id=" + id + "))"));
	}
}
