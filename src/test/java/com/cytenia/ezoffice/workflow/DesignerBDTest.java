/*
 * Exercises the BDs behind the graphical workflow designer. setUp saves a process row with fixed
 * id 990013001 through a Hibernate session looked up under the JNDI name "hibernate". cleanUp
 * deletes that process's activities, its drawing and then the process. activity builds the
 * 77-entry parameter array addWithoutCondition takes. The tests add activities and transitions,
 * read names back, load and save the designer XML, and remove activities or the whole process.
 */
package com.cytenia.ezoffice.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.naming.InitialContext;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.workflow.newBD.ActivityBD;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;
import com.cytenia.ezoffice.workflow.newBD.WFDesignerBD;
import com.cytenia.ezoffice.workflow.po.WFProcessDesignerPO;
import com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO;
import com.cytenia.start.WebApp;

/**
 * What WFDesignerServlet does for the graphical designer (behind the logon: its BDs): add
 * activities and a transition, draw the process as XML, keep the drawing, delete an activity.
 */
@RunWith(WebApp.Runner.class)
public class DesignerBDTest {

	private static final Long PROCESS = Long.valueOf(990013001L);

	/**
	 * Opens a new session on each call; the caller must close it.
	 */
	private Session session() throws Exception {
		return ((SessionFactory) new InitialContext().lookup("hibernate")).openSession();
	}

	@Before
	public void process() throws Exception {
		Session s = session();
		try {
			WFWorkFlowProcessPO po = new WFWorkFlowProcessPO();
			po.setWfWorkFlowProcessId(PROCESS);
			po.setWorkFlowProcessName("wfDesignerTestProcess");
			s.save(po);
			// Flushes before closing so the process row is written.
			s.flush();
		} finally {
			s.close();
		}
	}

	@After
	public void cleanUp() throws Exception {
		Session s = session();
		try {
			// Activities and the drawing go before the process they belong to.
			s.delete("from com.cytenia.ezoffice.workflow.po.WFActivityPO a where a.wfWorkFlowProcess.wfWorkFlowProcessId = " + PROCESS);
			s.delete("from com.cytenia.ezoffice.workflow.po.WFProcessDesignerPO d where d.designerProcessId = " + PROCESS);
			s.delete("from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO p where p.wfWorkFlowProcessId = " + PROCESS);
			s.flush();
		} finally {
			s.close();
		}
	}

	/**
	 * All 77 entries are "0" except the process id, name and description at 0 to 2, and entry 42,
	 * which is set to "cmdBackcmdAddSign".
	 */
	private static String[] activity(String name) {
		String[] p = new String[77];
		Arrays.fill(p, "0");
		p[0] = PROCESS.toString();
		p[1] = name;
		p[2] = name + " desc";
		p[42] = "cmdBackcmdAddSign";
		return p;
	}

	@Test
	public void activitiesAndTransitionsAreDrawnKeptAndRemoved() throws Exception {
		ActivityBD bd = new ActivityBD();
		Long a = bd.addWithoutCondition(activity("wfActA"), null, null, null, null, "7");
		Long b = bd.addWithoutCondition(activity("wfActB"), null, null, null, null, "7");
		Long t = bd.saveSingleTransition(a, b);
		assertTrue(t != null);
		// Names come back comma-joined for the ids given.
		assertEquals("wfActA,wfActB", bd.getActivityNameByIds(a + "," + b));
		// Returns the process name and the activity name joined by a colon.
		assertEquals("wfDesignerTestProcess:wfActB", bd.getActivityProcessInfoBYId(b.toString()));
		assertEquals("wfDesignerTestProcess", new ProcessBD().getProceNameByIds(PROCESS.toString()));

		WFDesignerBD designer = new WFDesignerBD();
		// The drawing is generated from the saved activities, so it names both of them.
		WFProcessDesignerPO drawn = designer.loadXmlByProcessId(PROCESS.toString());
		assertTrue(drawn.getDesignerXml(), drawn.getDesignerXml().contains("wfActA"));
		assertTrue(drawn.getDesignerXml(), drawn.getDesignerXml().contains("wfActB"));
		// A successful save returns "1".
		assertEquals("1", designer.saveWorkflowXml(drawn));
		assertTrue(designer.loadXmlByProcessId(PROCESS.toString()).getDesignerXml().contains("wfActB"));

		bd.remove(b.toString());
		// After B is removed only A's name is found, and the regenerated drawing no longer
		// contains B.
		assertEquals("wfActA", bd.getActivityNameByIds(a + "," + b));
		assertFalse(designer.loadXmlByProcessId(PROCESS.toString()).getDesignerXml().contains("wfActB"));
	}

	@Test
	public void aProcessWithoutActivitiesIsDrawn() throws Exception {
		WFProcessDesignerPO drawn = new WFDesignerBD().loadXmlByProcessId(PROCESS.toString());
		// Even with no activities the drawing is produced, starting with <WorkflowProcess>.
		assertTrue(drawn != null && drawn.getDesignerXml().startsWith("<WorkflowProcess>"));
	}

	@Test
	public void aDrawingWithAnAmpersandInANameIsLoadedAgain() throws Exception {
		new ActivityBD().addWithoutCondition(activity("R&D"), null, null, null, null, "7");
		WFDesignerBD designer = new WFDesignerBD();
		assertEquals("1", designer.saveWorkflowXml(designer.loadXmlByProcessId(PROCESS.toString())));
		WFProcessDesignerPO again = designer.loadXmlByProcessId(PROCESS.toString());
		// After a save and a reload, the & in the name is escaped as &amp;.
		assertTrue(again != null && again.getDesignerXml().contains("R&amp;D"));
	}

	@Test
	public void theRelationPageListsAnActivitysStepsBeforeAndAfter() throws Exception {
		ActivityBD bd = new ActivityBD();
		Long a = bd.addWithoutCondition(activity("wfRelA"), null, null, null, null, "7");
		Long b = bd.addWithoutCondition(activity("wfRelB"), null, null, null, null, "7");
		Long c = bd.addWithoutCondition(activity("wfRelC"), null, null, null, null, "7");
		try {
			// Adds transitions a→b, b→c and a→c. So c comes after a and b, a comes before b and c,
			// and nothing comes before a.
			bd.saveSingleTransition(a, b);
			bd.saveSingleTransition(b, c);
			bd.saveSingleTransition(a, c);
			assertEquals("[" + a + ", wfRelA, " + b + ", wfRelB]", flat(bd.getFromActivity(c.toString())));
			assertEquals("[" + b + ", wfRelB, " + c + ", wfRelC]", flat(bd.getToActivity(a.toString())));
			assertEquals("[]", flat(bd.getFromActivity(a.toString())));
			assertEquals("[" + a + ", wfRelA, " + b + ", wfRelB, " + c + ", wfRelC]", flat(bd.getActivity(PROCESS.toString())));
			assertEquals("wfRelB", bd.getActivityInfo(b.toString()).getActivityName());
		} finally {
			// Removed here as well, so a failed assertion does not leave the activities behind.
			bd.remove(a.toString());
			bd.remove(b.toString());
			bd.remove(c.toString());
		}
	}

	@Test
	public void aRemovedProcessTakesItsActivitiesAndTheirTransitionsAlong() throws Exception {
		ActivityBD bd = new ActivityBD();
		Long a = bd.addWithoutCondition(activity("wfDelA"), null, null, null, null, "7");
		Long b = bd.addWithoutCondition(activity("wfDelB"), null, null, null, null, "7");
		bd.saveSingleTransition(a, b);
		// removeProcess takes a comma-terminated list of ids.
		new ProcessBD().removeProcess(PROCESS + ",");
		// With the process gone, both name lookups return an empty string.
		assertEquals("", new ProcessBD().getProceNameByIds(PROCESS.toString()));
		assertEquals("", bd.getActivityNameByIds(a + "," + b));
		Session s = session();
		try {
			// Transitions are counted in plain SQL on the session's connection: none from a may
			// remain.
			java.sql.ResultSet rs = s.connection().createStatement().executeQuery("select count(*) from EZOFFICE.wf_transition where transitionFrom = " + a);
			rs.next();
			assertEquals(0, rs.getInt(1));
		} finally {
			s.close();
		}
	}

	/** Each row's id and name, as the relation page shows them. */
	private static String flat(java.util.List rows) {
		java.util.List<Object> out = new java.util.ArrayList<Object>();
		for (Object row : rows) {
			out.add(((Object[]) row)[0]);
			out.add(((Object[]) row)[1]);
		}
		return out.toString();
	}
}
