/*
 * Builds a WorkVO for a submitter's watch item and hands it to WorkFlowBD.setSurveillance. It then
 * reads wf_work back through a Hibernate session from the JNDI "hibernate" factory and checks the
 * mapped WFWorkPO fields against the values sent. The fixed RECORD id ties the insert, the lookup
 * and the cleanup together, so the @After delete removes whatever the test wrote even when an
 * assertion fails.
 */
package com.cytenia.ezoffice.workflow;

import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.naming.InitialContext;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.po.WFWorkPO;
import com.cytenia.ezoffice.workflow.vo.WorkVO;
import com.cytenia.start.WebApp;

/**
 * A work item that the engine's SQL writes to wf_work (the submitter's watch item, as
 * ProcessSubmit sends it) is the one that the lists and statistics read through WFWorkPO: a legacy
 * work (isezflow 0), not deleted (workdelete 0), though the engine's SQL leaves both out.
 */
@RunWith(WebApp.Runner.class)
public class WorkPOTest {

	/**
	 * Record id shared by the save, the lookup query and cleanUp; cleanUp deletes every work row
	 * that carries it, so it must not match real data.
	 */
	private static final Long RECORD = Long.valueOf(990013201L);

	/**
	 * Each call opens a new Session, so every caller closes its own in a finally block.
	 */
	private Session session() throws Exception {
		return ((SessionFactory) new InitialContext().lookup("hibernate")).openSession();
	}

	@After
	public void cleanUp() throws Exception {
		Session s = session();
		try {
			// Deletes through an HQL query string, so nothing has to be loaded by hand first, and
			// an empty match deletes nothing; without the flush the deletion would not reach the
			// database before close.
			s.delete("from com.cytenia.ezoffice.workflow.po.WFWorkPO w where w.workRecordId = " + RECORD);
			s.flush();
		} finally {
			s.close();
		}
	}

	@Test
	public void theSubmittersWatchItemIsReadBackThroughTheWorkPO() throws Exception {
		WorkVO vo = new WorkVO();
		// The link carries the literal workIdValue, and the assertion below expects it replaced by
		// the generated id, so cancel?workId=workIdValue must come back as cancel?workId=<workId>.
		vo.setCreatorCancelLink("cancel?workId=workIdValue");
		vo.setRemindValue("");
		vo.setFileType("wfWorkTestType");
		vo.setDocTitle("wfWorkTestTitle");
		vo.setSubmitEmployeeId(Long.valueOf(11));
		vo.setSubmitPerson("wfWorkTester");
		vo.setCurStep("wfWorkTestStep");
		vo.setSelfMainLinkFile("main.jsp");
		vo.setActivity(Long.valueOf(990013202L));
		vo.setProcessId(Long.valueOf(990013203L));
		vo.setTableId(Long.valueOf(990013204L));
		vo.setRecordId(RECORD);
		vo.setDeadLine("-1");
		vo.setPressTime("0");
		vo.setWorkType(1);
		vo.setAllowCancel(1);
		vo.setSubmitOrg("wfWorkTestOrg");
		vo.setDomainId("0");
		// Returns the id of the new wf_work row, which is compared below with getWfWorkId.
		Long workId = new WorkFlowBD().setSurveillance(vo);

		Session s = session();
		try {
			// On top of the submitter (11) and workListControl 1, the filter requires isezFlow = 0
			// and workDelete = 0, so the row matches only if those columns hold 0; exactly one row
			// must match.
			List works = s.find("from com.cytenia.ezoffice.workflow.po.WFWorkPO w where w.workRecordId = " + RECORD
					+ " and w.wfCurEmployeeId = 11 and w.workListControl = 1 and w.isezFlow = 0 and w.workDelete = 0");
			assertEquals(1, works.size());
			WFWorkPO w = (WFWorkPO) works.get(0);
			assertEquals(workId, w.getWfWorkId());
			assertEquals(Integer.valueOf(1), w.getWorkStatus());
			assertEquals("wfWorkTestTitle", w.getWorkTitle());
			assertEquals(Long.valueOf(990013203L), w.getWorkProcessId());
			assertEquals(Long.valueOf(990013204L), w.getWorkTableId());
			assertEquals("cancel?workId=" + workId, w.getCreatorCancelLink());
			assertEquals("wfWorkTestOrg", w.getSubmitOrg());
		} finally {
			s.close();
		}
	}
}
