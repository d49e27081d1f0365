/*
 * Two tests against contract!* as the administrator. The first saves two contract types under a
 * per-run tag and checks the list and search counts. It also shows that findConType opens a type
 * only with the verify code the list gave for that same row. It then adds a module-92 package and
 * a pool process the administrator may start, and checks that newWf offers the process and that
 * conAdd renders the register form. The second test checks that a contract made by someone else is
 * listed without the right and survives a batch delete, while the administrator's own contract is
 * removed.
 */
package com.cytenia.ezoffice.contract;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.bpm.po.BPMProcessPO;
import com.cytenia.start.WebApp;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Contracts through contract!*: contract types (saved, listed, searched, opened only with the
 * verify code of their own row), and the choice of a contract flow (the BPM pool's processes of
 * module 92 that the user may start) before the register form (conAdd).
 */
@RunWith(WebApp.Runner.class)
public class ContractActionTest {

	/**
	 * The id is 920000 plus the nanoTime remainder mod 40000. It serves as package id, right-scope
	 * id and contract id, and the tag built from it names every row so cleanup can find them.
	 */
	private final long id = 920000 + System.nanoTime() % 40000;
	private final String tag = "ct" + id;

	@After
	public void remove() throws Exception {
		sql("delete from OA_CONTRACTTYPE where contracttype_name like '" + tag + "%'");
		// Start-user rows must go while their process still exists, because they are found through
		// the process name.
		sql("delete from ez_bpmpool_process_startuser where pool_process_id in (select pool_process_id from ez_bpmpool_process where pool_process_name='" + tag + "')");
		sql("delete from ez_bpmpool_processpackage where packageid=" + id);
		sql("delete from ez_bpmpool_process where pool_process_name='" + tag + "'");
		sql("delete from wf_package where wf_package_id=" + id);
		sql("delete from OA_CONTRACT where contract_name='" + tag + "'");
		sql("delete from org_rightscope where rightscope_id=" + id);
	}

	private static String verifyCode(String list, String name) {
		// Finds the named row in the JSON list and captures its id and verifyCode. The lazy .*?
		// stops at the first verifyCode after that name, which is the same row's.
		Matcher m = Pattern.compile("\"contractTypeId\":(\\d+),\"contractTypeName\":\"" + name + "\".*?\"verifyCode\":\"(\\w+)\"").matcher(list);
		assertTrue(list, m.find());
		return "contractTypeId=" + m.group(1) + "&verifyCode=" + m.group(2);
	}

	@Test
	public void contractTypesOpenWithTheirOwnVerifyCodeAndTheFlowIsChosenFromThePool() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		for (String name : new String[] { "采购", "销售" }) {
			assertTrue(WebApp.Client.result(admin.post("/contract!saveConType.action", "contractTypePO.contractTypeName", tag + name,
					"contractTypePO.contractTypeCode", name).body()).equals("success"));
		}
		String list = admin.post("/contract!getConTypeList.action", "searchContractTypeName", tag).body();
		assertTrue(list, list.contains("recordCount:2"));
		assertTrue(admin.post("/contract!getConTypeList.action", "searchContractTypeName", tag + "销售").body().contains("recordCount:1"));
		String sale = verifyCode(list, tag + "销售");
		String purchase = verifyCode(list, tag + "采购");
		assertTrue(admin.get("/contract!findConType.action?" + sale).body().contains(tag + "销售"));
		// Puts the sale type's code on the purchase type's id. For example,
		// "contractTypeId=7&verifyCode=a" combined with sale's "verifyCode=b" gives
		// "contractTypeId=7&verifyCode=b". That is a real code, but from another row, and it must
		// be refused.
		String other = purchase.replaceAll("verifyCode=\\w+", sale.replaceAll(".*verifyCode=", "verifyCode="));
		assertTrue(admin.get("/contract!findConType.action?" + other).body().contains("findConType -&gt; noright"));

		sql("insert into wf_package (wf_package_id, packagename, packagecode, wf_module_id, sort, domain_id) values (" + id + ", '合同流程', 'C" + id
				+ "', 92, 1, '0')");
		BPMProcessPO po = new BPMProcessPO();
		po.setPoolProcessType(1);
		po.setPoolProcessName(tag);
		po.setPoolEzFlowProcessKey("key" + tag);
		po.setPoolProcessCreateTime(new Date());
		// The process is tied to the package by $id$, and user 0 ($0$), the administrator, may
		// start it.
		po.setPackageIds("$" + id + "$");
		po.setCanStartUserIds("$0$");
		new BPMProcessBD().addBPMProcessPO(po);
		assertTrue(admin.get("/contract!newWf.action").body().contains(tag));
		String form = admin.get("/contract!conAdd.action").body();
		assertTrue(form, form.contains("contract!conLoad.action") && form.contains("Send,Print,Relation"));
	}

	@Test
	public void aContractIsMaintainedByWhoMadeItOrMayMaintainItAlone() throws Exception {
		// the administrator may view every contract: the first is another's, the second his own, its id the first's with a 0 after it
		sql("insert into org_rightscope (rightscope_id, rightscopetype, domain_id, emp_id, right_id) select " + id + ", 0, '0', 0, right_id"
				+ " from org_right where righttype='合同管理' and rightname='查看' order by right_id limit 1");
		// Two rows are inserted. The first has contract_id id and is made by employee id, not the
		// administrator. The second has id with a 0 appended (for id 920123 that is 9201230) and
		// is made by employee 0.
		sql("insert into OA_CONTRACT (contract_id, contract_name, contract_class, contract_countmoney, appstatus, domain_id, createemp, createorg) values ("
				+ id + ", '" + tag + "', '1', 100, '1', 0, " + id + ", 1), (" + id + "0, '" + tag + "', '1', 100, '1', 0, 0, 1)");
		WebApp.Client admin = WebApp.login("admin", "admin");
		String list = admin.post("/contract!getGivedConList.action", "searchContractName", tag).body();
		// [^}]* keeps the match inside one JSON object, so each contract's right flag is read from
		// its own row.
		assertTrue(list, Pattern.compile("\"contractId\":\"?" + id + "\"?,[^}]*\"right\":\"false\"").matcher(list).find());
		assertTrue(list, Pattern.compile("\"contractId\":\"?" + id + "0\"?,[^}]*\"right\":\"true\"").matcher(list).find());

		// The result is ignored. The check that follows is that the other person's contract is
		// still there.
		admin.post("/contract!batchDeleteGROCon.action", "contractId", String.valueOf(id));
		assertEquals("1", sql("select count(*) from OA_CONTRACT where contract_id=" + id));
		assertEquals("success", WebApp.Client.result(admin.post("/contract!batchDeleteGROCon.action", "contractId", id + "0").body()));
		assertEquals("0", sql("select count(*) from OA_CONTRACT where contract_id=" + id + "0"));
	}
}
