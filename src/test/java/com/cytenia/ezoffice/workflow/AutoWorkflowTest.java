/*
 * Checks the overdue-work job by running AutoWorkflow.execute directly, passing null. The process
 * comes from WorkflowWebTest.process and is removed by WorkflowWebTest.clean. User 0 starts a work
 * and sends it on to A. The test then backdates the work's deadline so the job moves it on, and
 * repeats this on the last step, where the job ends the flow.
 */
package com.cytenia.ezoffice.workflow;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static com.cytenia.service.webservice.WorkflowWebTest.A;
import static com.cytenia.service.webservice.WorkflowWebTest.PROCESS;
import static org.junit.Assert.assertEquals;

import com.cytenia.plugins.job.AutoWorkflow;
import com.cytenia.service.webservice.GeneralWebTest;
import com.cytenia.service.webservice.WorkflowWebTest;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The overdue works' job (AutoWorkflow, every 5 minutes): a work past its deadline whose step hands it
 * on by itself (press deal type 10000 and above) goes on to the next step, or finishes the flow where
 * the process's end comes next.
 */
@RunWith(WebApp.Runner.class)
public class AutoWorkflowTest {

	@Before
	public void process() throws Exception {
		WorkflowWebTest.process();
		// Gives activity PROCESS + 3 participant type 5, so the next work after the job's hand-on
		// goes to the user who started the flow.
		exec("update wf_activity set participanttype=5 where wf_activity_id=" + (PROCESS + 3));
	}

	@After
	public void clean() throws Exception {
		WorkflowWebTest.clean();
	}

	@Test
	public void anOverdueWorkIsHandedOn() throws Exception {
		// Starts the flow as user 0 (admin) through the web service. The work left open (status 0)
		// is admin's.
		GeneralWebTest.call("<input><cmd>workflow_sendFirst</cmd><domain>0</domain><userId>0</userId><userName>admin</userName><orgId>1</orgId>"
				+ "<orgName>org</orgName><orgIdString>$1$</orgIdString><workflow><processId>" + PROCESS + "</processId><activityId></activityId>"
				+ "<mainLinkFile></mainLinkFile><cancelHref></cancelHref><transactors>$0$</transactors><transactorNames>admin</transactorNames>"
				+ "<businessId>934899</businessId></workflow></input>");
		String mine = one("select wf_work_id from wf_work where workprocess_id=" + PROCESS + " and workstatus=0");
		// Completes admin's work towards activity PROCESS + 2, for user A.
		GeneralWebTest.call("<input><cmd>completeTask</cmd><domain>0</domain><workId>" + mine + "</workId><nextActivityId>" + (PROCESS + 2)
				+ "</nextActivityId><workflow_userId>$" + A + "$</workflow_userId></input>");
		String a = one("select wf_work_id from wf_work where workprocess_id=" + PROCESS + " and wf_curemployee_id=" + A + " and workstatus=0");

		// No deadline is set yet, so the job leaves A's work open at status 0.
		new AutoWorkflow().execute(null);
		assertEquals("0", one("select workstatus from wf_work where wf_work_id=" + a));

		// workdeadline 1, a deadline date one day ago and pressdealtype 10000 make the work
		// overdue and handed on by the job.
		exec("update wf_work set workdeadline=1, workdeadlinedate=now() - interval 1 day, pressdealtype=10000 where wf_work_id=" + a);
		new AutoWorkflow().execute(null);
		// The job closes A's work with status 101.
		assertEquals("101", one("select workstatus from wf_work where wf_work_id=" + a));
		// the step after 审批 is 复核, the submitter's (participant type 5): the job hands the work on to him
		String last = one("select wf_work_id from wf_work where workprocess_id=" + PROCESS + " and workcurstep='复核' and workstatus=0");
		assertEquals("0", one("select wf_curemployee_id from wf_work where wf_work_id=" + last));
		// overdue there, where the process's end comes next, the job finishes the flow
		exec("update wf_work set workdeadline=1, workdeadlinedate=now() - interval 1 day, pressdealtype=10000 where wf_work_id=" + last);
		new AutoWorkflow().execute(null);
		// The job ends the flow: the start work (workstartflag 1) gets status 100.
		assertEquals("100", one("select workstatus from wf_work where workprocess_id=" + PROCESS + " and workstartflag=1"));
	}
}
