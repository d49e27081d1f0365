/*
 * Checks ProcessBD against the database: the test saves a process under the package row made in
 * setup and reads back its no-write fields, hidden fields, attribute relations and field
 * relations. It then updates the process through a positional parameter array, copies it along
 * with hand-inserted activities and a transition, and sets its sort value. Setup and teardown
 * share the PACKAGE id, and every cleanup query finds its rows through it, so the package must
 * exist before the test body runs.
 */
package com.cytenia.ezoffice.workflow;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static org.junit.Assert.assertEquals;

import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;
import com.cytenia.ezoffice.workflow.po.WFWorkFlowFieldRelatePO;
import com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO;
import com.cytenia.start.WebApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The legacy process editor's records (WFProcessAction through ProcessBD): a process saved with its
 * field settings, changed, copied with its activities and transitions, and moved in its list.
 */
@RunWith(WebApp.Runner.class)
public class LegacyProcessEditTest {

	/**
	 * Used as the wf_package_id of the test's package; teardown deletes every process filed under
	 * this id, so any other rows carrying it would go too.
	 */
	private static final long PACKAGE = 935601;

	@Before
	public void aPackage() throws Exception {
		WebApp.start();
		// The one package every process in the test, including the copy, is saved under.
		exec("insert into wf_package (wf_package_id, packagename, wf_module_id, domain_id) values (" + PACKAGE + ", 'e34包', 1, 0)");
	}

	@After
	public void clean() throws Exception {
		// Subquery text reused by the deletes below; each child table is cleared by process id
		// before the process rows go, and those before the package, so dependents never outlive
		// what they point at.
		String ids = "(select wf_workflowprocess_id from wf_workflowprocess where wf_package_id=" + PACKAGE + ")";
		// BPM data is removed through a comma-joined id list from group_concat, e.g. two processes
		// give "101,102"; it must run while the process rows still exist for the subquery to find
		// them.
		new BPMProcessBD().deleteBPMProcessByProcessIds(one("select group_concat(wf_workflowprocess_id) from " + ids + " p"));
		// The settings tables written by addProcess_more and updateProcess_more, all keyed by
		// process id.
		for (String table : new String[] { "wf_workflowWriteControl", "wf_workflowHideControl", "wf_workflowAttributeRelate", "wf_workflowFieldRelate" })
			exec("delete from " + table + " where wf_workflowprocess_id in " + ids);
		// Transitions are found through their source activity, so this has to run before the
		// activities are deleted or the inner query matches nothing.
		exec("delete from wf_transition where transitionFrom in (select wf_activity_id from wf_activity where wf_workflowprocess_id in " + ids + ")");
		exec("delete from wf_activity where wf_workflowprocess_id in " + ids);
		exec("delete from wf_workflowprocess where wf_package_id=" + PACKAGE);
		exec("delete from wf_package where wf_package_id=" + PACKAGE);
	}

	/**
	 * Builds the attribute-relation argument as four one-element arrays in the order field, value,
	 * "f2", "1"; relations("f1", "是") reads back below as "f1|是|f2|1".
	 */
	private static List relations(String field, String value) {
		return new ArrayList(Arrays.asList(new String[] { field }, new String[] { value }, new String[] { "f2" }, new String[] { "1" }));
	}

	@Test
	public void aProcessIsSavedChangedCopiedAndSorted() throws Exception {
		WFWorkFlowProcessPO po = new WFWorkFlowProcessPO();
		po.setWorkFlowProcessName("e34请假");
		po.setProcessType(new Integer(1));
		po.setDomainId("0");
		WFWorkFlowFieldRelatePO relate = new WFWorkFlowFieldRelatePO();
		relate.setRelateField("f3");
		relate.setRelateSelect("empname");
		relate.setRelateTable("org_employee");
		ProcessBD bd = new ProcessBD();
		// Arguments after the package id: no-write fields 11 and 12, hidden field 13, one
		// attribute relation and the f3 field relation; the call answers Boolean.TRUE on success.
		assertEquals(Boolean.TRUE, bd.addProcess_more(po, "" + PACKAGE, new String[] { "11", "12" }, new String[] { "13" }, relations("f1", "是"),
				Arrays.asList(relate)));
		// The package holds only this process, so the single-row query yields its new id.
		String id = one("select wf_workflowprocess_id from wf_workflowprocess where wf_package_id=" + PACKAGE);
		assertEquals("[11, 12]", bd.getNoWriteField(id).toString());
		assertEquals("[13]", bd.getHiddenFieldList(id).toString());
		// Each attribute entry comes back as an Object[] whose first four slots match the four
		// arrays passed in.
		Object[] attribute = (Object[]) bd.getAttributeRealteList(id).get(0);
		assertEquals("f1|是|f2|1", attribute[0] + "|" + attribute[1] + "|" + attribute[2] + "|" + attribute[3]);
		assertEquals("empname", ((WFWorkFlowFieldRelatePO) bd.getFiledRealteList(id).get(0)).getRelateSelect());

		// changed: its name, type and settings; a field relation no longer kept
		String[] parameter = new String[47];
		// Every slot defaults to "0"; slots 2 to 5 are then blanked, since fill's end index 6 is
		// exclusive.
		Arrays.fill(parameter, "0");
		Arrays.fill(parameter, 2, 6, "");
		parameter[0] = "" + PACKAGE;
		parameter[1] = "e34请假单";
		// Read back below as the processtype, changing it from 1 to 0.
		parameter[6] = "0";
		// Read back below as accessdatabaseid.
		parameter[7] = "935602";
		// The update passes no-write field 14, a null hidden list, the relation value 否 and an
		// empty field-relation list; the check after it shows the old hidden field and field
		// relation both gone.
		assertEquals(Boolean.TRUE, bd.updateProcess_more(id, parameter, new String[] { "14" }, null, relations("f1", "否"), new ArrayList()));
		assertEquals("e34请假单|0|935602", one("select concat(workflowprocessname,'|',processtype,'|',accessdatabaseid) from wf_workflowprocess"
				+ " where wf_workflowprocess_id=" + id));
		assertEquals("[14]|[]|0", bd.getNoWriteField(id) + "|" + bd.getHiddenFieldList(id) + "|" + bd.getFiledRealteList(id).size());

		// copied with its two activities and the transition between them
		exec("insert into wf_activity (wf_activity_id, wf_workflowprocess_id, activityname, activitybeginend) values (935611, " + id
				+ ", '填报', 0), (935612, " + id + ", '审批', 0)");
		exec("insert into wf_transition (wf_transition_id, transitionFrom, transitionTo, transitionName) values (935621, 935611, 935612, '送审')");
		assertEquals(Boolean.TRUE, bd.copyProcess(id));
		// The copy is the only other process in the package.
		String copy = one("select wf_workflowprocess_id from wf_workflowprocess where wf_package_id=" + PACKAGE + " and wf_workflowprocess_id<>" + id);
		// The copy takes the name with "(复制)" appended and keeps the type 0 set by the update.
		assertEquals("e34请假单(复制)|0", one("select concat(workflowprocessname,'|',processtype) from wf_workflowprocess where wf_workflowprocess_id=" + copy));
		// The joined name proves the transition was copied between the copy's own activities, and
		// the no-write list [14] proves the field settings came along.
		assertEquals("填报>审批|[14]", one("select concat(f.activityname,'>',t.activityname) from wf_transition r, wf_activity f, wf_activity t"
				+ " where r.transitionFrom=f.wf_activity_id and r.transitionTo=t.wf_activity_id and f.wf_workflowprocess_id=" + copy) + "|"
				+ bd.getNoWriteField(copy));

		// The sort value is written straight to processsort, where it reads back as 7.
		assertEquals(Boolean.TRUE, bd.updateProcessSort(new Long(id), new Long(7)));
		assertEquals("7", one("select processsort from wf_workflowprocess where wf_workflowprocess_id=" + id));
	}
}
