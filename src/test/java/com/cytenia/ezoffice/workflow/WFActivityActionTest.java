/*
 * Drives the /wFActivity and /wFWorkProxy actions over HTTP as admin, against one package and
 * process that process() saves through Hibernate before each test. Results are checked two ways:
 * the action reply through WebApp.Client.result, and rows read back with query(). cleanUp runs
 * both before setup and after each test. It deletes field controls, transition restrictions,
 * transitions, activities, the process and then the package, so rows left by an aborted run cannot
 * clash with the fixed ids saved next.
 */
package com.cytenia.ezoffice.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.workflow.po.WFPackagePO;
import com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO;
import com.cytenia.start.WebApp;

/**
 * A process's activities and transitions through /wFActivity: add two steps, a duplicate name
 * refused, a transition with its condition, the condition read back and changed; the process
 * offered to work proxies through /wFWorkProxy.
 */
@RunWith(WebApp.Runner.class)
public class WFActivityActionTest {

	/**
	 * Fixed ids let setup save known rows and let cleanup find them without queries.
	 */
	private static final Long PACKAGE = Long.valueOf(990013101L);
	private static final Long PROCESS = Long.valueOf(990013102L);
	private static final Long FIELD = Long.valueOf(990013103L);
	/**
	 * Every name made here starts with this per-instance prefix, so lookups by name return one row
	 * and cleanup's "like" deletes only this run.
	 */
	private final String tag = "wfa" + System.nanoTime();

	private static Session session() throws Exception {
		return ((SessionFactory) new InitialContext().lookup("hibernate")).openSession();
	}

	private static Connection connection() throws Exception {
		return ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection();
	}

	@Before
	public void process() throws Exception {
		// The ids are fixed, so a row left by an earlier aborted run would otherwise collide with
		// the saves below.
		cleanUp();
		Session s = session();
		try {
			WFPackagePO pack = new WFPackagePO();
			pack.setWfPackageId(PACKAGE);
			pack.setPackageName(tag + "pack");
			pack.setModuleId(1);
			pack.setDomainId("0");
			s.save(pack);
			WFWorkFlowProcessPO po = new WFWorkFlowProcessPO();
			po.setWfWorkFlowProcessId(PROCESS);
			po.setWorkFlowProcessName(tag + "proc");
			po.setWfPackage(pack);
			po.setDomainId("0");
			po.setIsPublish(Integer.valueOf(1));
			po.setFormType("1");
			s.save(po);
			// The flush sends the inserts before the session closes, so the HTTP actions that
			// follow can find the process.
			s.flush();
		} finally {
			s.close();
		}
	}

	@After
	public void cleanUp() throws Exception {
		try (Connection c = connection(); Statement s = c.createStatement()) {
			// This subquery text is reused by every delete that reaches the process's activities
			// through a child table.
			String acts = "(select wf_activity_id from wf_activity where wf_workflowprocess_id = " + PROCESS + ")";
			for (String control : new String[] {"wf_readwritecontrol", "wf_protectcontrol", "wf_hidecontrol"}) {
				s.executeUpdate("delete from " + control + " where wf_activity_id in " + acts);
			}
			s.executeUpdate("delete from tfield where field_id = " + FIELD);
			s.executeUpdate("delete from oa_workproxy where proxyempname like '" + tag + "%'");
			// Restrictions go before the transitions they name, and transitions before the
			// activities they start from, since each later delete removes what the earlier
			// subqueries select through.
			s.executeUpdate("delete from wf_transitionrestriction where wf_transition_id in (select wf_transition_id"
					+ " from wf_transition where transitionFrom in " + acts + ")");
			s.executeUpdate("delete from wf_transition where transitionFrom in " + acts);
			s.executeUpdate("delete from wf_activity where wf_workflowprocess_id = " + PROCESS);
			s.executeUpdate("delete from wf_workflowprocess where wf_workflowprocess_id = " + PROCESS);
			s.executeUpdate("delete from wf_package where wf_package_id = " + PACKAGE);
		}
	}

	/**
	 * Flattens a result into one string, with columns joined by "|" and rows by ";" and SQL nulls
	 * read as "null". For example, two rows (5, a) and (6, b) give "5|a;6|b", and no rows give "".
	 */
	private static String query(String sql) throws Exception {
		try (Connection c = connection(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
			StringBuilder b = new StringBuilder();
			while (rs.next()) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					b.append(i > 1 ? "|" : b.length() > 0 ? ";" : "").append(rs.getString(i));
				}
			}
			return b.toString();
		}
	}

	/**
	 * Posts a minimal one-person step and returns its new id, looked up by name; the tagged name
	 * makes that lookup unique. Extra name/value pairs in more are appended after the base form,
	 * for example writeField or hideField.
	 */
	private String addActivity(WebApp.Client admin, String name, String... more) throws Exception {
		String[] form = {"processId", PROCESS.toString(), "tableId", "0",
				"moduleId", "1", "po.activityName", name, "po.activityType", "1", "po.activityClass", "1",
				"po.participantType", "2", "candidateId", "$0$", "candidate", "admin", "po.pressType", "0",
				"po.operButton", "cmdBack"};
		// copyOf pads the array with nulls to the full length, and arraycopy then fills that tail
		// with the extra pairs.
		String[] all = java.util.Arrays.copyOf(form, form.length + more.length);
		System.arraycopy(more, 0, all, form.length, more.length);
		String body = admin.post("/wFActivity!saveActicity.action", all).body();
		// The body is passed as the failure message, so a refused save shows the whole reply.
		assertEquals(body, "success", WebApp.Client.result(body));
		return query("select wf_activity_id from wf_activity where activityName = '" + name + "'");
	}

	@Test
	public void stepsAndATransitionWithItsConditionAreDefined() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		// The new-step form for the process is expected to carry this button text.
		assertTrue(admin.post("/wFActivity!addActivity.action", "processId", PROCESS.toString(), "tableId", "0", "moduleId",
				"1").body().contains("cmdBackcmdAddSign"));
		String a = addActivity(admin, tag + "A");
		String b = addActivity(admin, tag + "B");
		// Checking A's name under B's id returns "pp" because another step holds the name; under
		// A's own id it passes with "success".
		assertEquals("pp", WebApp.Client.result(admin.post("/wFActivity!judegeActivityName.action",
				"processId", PROCESS.toString(), "activityName", tag + "A", "activityId", b).body()));
		assertEquals("success", WebApp.Client.result(admin.post("/wFActivity!judegeActivityName.action",
				"processId", PROCESS.toString(), "activityName", tag + "A", "activityId", a).body()));

		// Adds a transition from A to B, with B as the default target and the condition money>100.
		assertEquals("success", WebApp.Client.result(admin.post("/wFActivity!relationAdd.action", "wfActivityId", a,
				"processId", PROCESS.toString(), "activityType", "1", "defaultActivity", b, "toActivityIdValue", b,
				"toConditionValue", "5", "toOperateValue", ">", "toCompareValue", "100", "expression", "",
				"conditionalExpression", "money>100", "conditionalExpressionDisplay", "金额>100").body()));
		// defaultActivity = 1 picks the default transition that relationAdd just saved.
		String transition = query("select wf_transition_id from wf_transition where transitionFrom = " + a + " and transitionTo = " + b
				+ " and defaultActivity = 1");
		assertTrue(transition.length() > 0);
		// The relation page for B lists A as a step leading into it.
		assertTrue(admin.post("/wFActivity!relation.action", "wfActivityId", b, "processId", PROCESS.toString(),
				"moduleId", "1", "tableId", "0").body().contains(tag + "A"));
		String steps = admin.post("/wFActivity!list.action", "processId", PROCESS.toString(), "startPage", "1").body();
		// The step list for the process reports exactly the two steps added.
		assertTrue(steps, steps.contains("recordCount:2") && steps.contains(tag + "B"));
		String edit = admin.post("/wFActivity!updateActivity.action", "wfActivityId", a, "processId", PROCESS.toString(),
				"moduleId", "1", "tableId", "0").body();
		// The edit page for A carries back the candidate id "$0$" it was saved with.
		assertTrue(edit, edit.contains("$0$"));

		String page = admin.post("/wFActivity!LoadTransitionRestriction.action", "transitionId", transition).body();
		// The condition may be shown HTML-escaped or raw, so both forms are accepted.
		assertTrue(page, page.contains("money&gt;100") || page.contains("money>100"));
		// Passes the existing restriction's id, read from the database, so the save changes that
		// row; the query below then shows the new name, expression and compare value.
		assertEquals("success", WebApp.Client.result(admin.post("/wFActivity!saveTransitionRestriction.action",
				"transitionId", transition, "transitionName", "big", "wfTransitionRestrictionPOId",
				query("select wf_transitionrestriction_id from wf_transitionrestriction where wf_transition_id = " + transition),
				"expressname", "money>500", "expressdisplayname", "金额>500", "conditionField", "5", "relation", ">",
				"compareValue", "500").body()));
		assertEquals("big|money>500|500", query("select t.transitionName, r.conditionalExpression, r.compareValue"
				+ " from wf_transition t, wf_transitionrestriction r where r.wf_transition_id = t.wf_transition_id"
				+ " and t.wf_transition_id = " + transition));

		// The proxy form offers the published process saved in setup, found by its tagged name.
		String proxy = admin.post("/wFWorkProxy!add.action", "from", "self").body();
		assertTrue(proxy, proxy.contains(tag + "proc"));
	}

	@Test
	public void aWorkProxyIsSavedListedAndDeleted() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		// The proxy holder's name is the tag, which lets the list filter, the delete lookup and
		// cleanup find this proxy.
		assertEquals("success", WebApp.Client.result(admin.post("/wFWorkProxy!save.action", "from", "self",
				"po.empId", "0", "po.empName", "admin", "po.proxyEmpId", "1", "po.proxyEmpName", tag, "po.proxyState", "1",
				"po.proxyAllProcess", "1", "po.domainId", "0", "po.beginTime", "2026-01-01", "po.endTime", "2026-12-31").body()));
		String list = admin.post("/wFWorkProxy!list.action", "from", "self", "proxyEmpName", tag, "startPage", "1").body();
		assertTrue(list, list.contains(tag) && list.contains("recordCount:1"));
		// Deletes by the id read from oa_workproxy; the list after it must then report zero
		// records.
		assertEquals("success", WebApp.Client.result(admin.post("/wFWorkProxy!delete.action", "from", "self", "id",
				query("select proxy_id from oa_workproxy where proxyempname = '" + tag + "'")).body()));
		assertTrue(admin.post("/wFWorkProxy!list.action", "from", "self", "proxyEmpName", tag, "startPage", "1").body()
				.contains("recordCount:0"));
	}

	@Test
	public void aStepKeepsTheFieldsItsHandlerMayWriteProtectedOrHidden() throws Exception {
		try (Connection c = connection(); Statement s = c.createStatement()) {
			// The field row must exist first so the step's controls can refer to it.
			s.executeUpdate("insert into tfield (field_id, field_name) values (" + FIELD + ", '" + tag + "f')");
		}
		WebApp.Client admin = WebApp.login("admin", "admin");
		// writeField is stored in wf_readwritecontrol with type 1, and hideField in wf_hidecontrol
		// with type 3.
		String a = addActivity(admin, tag + "W", "writeField", FIELD.toString(), "hideField", FIELD.toString());
		assertEquals(FIELD + "|1", query("select controlField, controlType from wf_readwritecontrol where wf_activity_id = " + a));
		assertEquals(FIELD + "|3", query("select controlField, controlType from wf_hidecontrol where wf_activity_id = " + a));

		final java.util.Map<String, String> params = new java.util.HashMap<String, String>();
		params.put("p_wf_cur_activityId", a);
		javax.servlet.http.HttpServletRequest request = (javax.servlet.http.HttpServletRequest) java.lang.reflect.Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class[] {javax.servlet.http.HttpServletRequest.class},
				(proxy, method, args) -> "getParameter".equals(method.getName()) ? params.get(args[0]) : null);
		// The current step's write fields are returned as field names wrapped in "$".
		assertEquals("$" + tag + "f$", new com.cytenia.ezoffice.workflow.common.util.WorkflowCommon().getCurActivityWriteField(request));

		// Saving the step again with only protectField replaces its controls. The write control
		// disappears, a protect control of type 2 appears, and the write-field string becomes
		// empty.
		assertEquals("success", WebApp.Client.result(admin.post("/wFActivity!saveActicity.action", "wfActivityId", a,
				"processId", PROCESS.toString(), "tableId", "0", "moduleId", "1", "po.activityName", tag + "W",
				"po.activityType", "1", "po.activityClass", "1", "po.participantType", "2", "candidateId", "$0$",
				"candidate", "admin", "po.pressType", "0", "protectField", FIELD.toString()).body()));
		assertEquals("", query("select controlField from wf_readwritecontrol where wf_activity_id = " + a));
		assertEquals(FIELD + "|2", query("select controlField, controlType from wf_protectcontrol where wf_activity_id = " + a));
		assertEquals("", new com.cytenia.ezoffice.workflow.common.util.WorkflowCommon().getCurActivityWriteField(request));
	}

	@Test
	public void aStepWithPressTypeTwoIsStored() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		// pressType "2" is stored unchanged, as the query below shows.
		assertEquals("success", WebApp.Client.result(admin.post("/wFActivity!saveActicity.action", "processId", PROCESS.toString(),
				"tableId", "0", "moduleId", "1", "po.activityName", tag + "P", "po.activityType", "1", "po.activityClass", "1",
				"po.participantType", "2", "candidateId", "$0$", "candidate", "admin", "po.pressType", "2").body()));
		assertEquals("2", query("select pressType from wf_activity where activityName = '" + tag + "P'"));
	}
}
