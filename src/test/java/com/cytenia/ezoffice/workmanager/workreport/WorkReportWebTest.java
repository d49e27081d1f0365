/*
 * Runs day and other work reports through the XML command API. DOER writes the reports and BOSS
 * reads and comments on them. start() creates both users and a template row with id 917321;
 * clean() removes the reports DOER wrote with their comments and leader rows, the template, any
 * rights scope added under BOSS's id, and the users. The second test grants BOSS a scope over DOER
 * in SQL to show that search follows it.
 */
package com.cytenia.ezoffice.workmanager.workreport;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static org.junit.Assert.assertEquals;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Work reports of the other kinds through the XML API (WorkReportParse, WorkReportService, WorkReportLeaderProductBD). */
public class WorkReportWebTest {

	/**
	 * The same number 917321 also serves as the template id and as the rightscope_id, and clean()
	 * deletes both by it.
	 */
	private static final long BOSS = 917321, DOER = 917322;

	@Before
	public void start() throws Exception {
		WebApp.start();
		TestDb.user(BOSS, "xa29boss", "xa29甲");
		TestDb.user(DOER, "xa29doer", "xa29乙");
		exec("insert into OA_WORKREPORTTEMPLATE (TEMPLATE_ID, TEMPLATENAME) values (917321, 'xa29 form')");
	}

	@After
	public void clean() throws Exception {
		// This subquery selects every report DOER wrote; comments and leader rows are deleted
		// before the reports themselves.
		String reports = "(select report_id from oa_workreport where emp_id=" + DOER + ")";
		exec("delete from oa_workreportpostil where report_id in " + reports);
		exec("delete from oa_workreportleader where report_id in " + reports);
		exec("delete from oa_workreport where emp_id=" + DOER);
		exec("delete from OA_WORKREPORTTEMPLATE where TEMPLATE_ID=917321");
		exec("delete from org_rightscope where rightscope_id=" + BOSS);
		TestDb.removeUser(BOSS);
		TestDb.removeUser(DOER);
	}

	/** A day report is listed with its template's name; the boss's comment is read back and marked seen, and his reading marks his record read. */
	@Test
	public void otherReportIsListedCommentedAndRead() throws Exception {
		// Shared fields for both add commands: DOER sends a type-2 report to BOSS as reader, with
		// sendType 1.
		String base = "<domain>0</domain><empId>" + DOER + "</empId><empName>xa29乙</empName><reportDepart>o</reportDepart><orgID>1</orgID>"
				+ "<reportReaderId>$" + BOSS + "$</reportReaderId><reportReader>xa29甲</reportReader><previousReport>xa29 work</previousReport>"
				+ "<reportType>2</reportType><sendType>1</sendType><reportTitle>xa29 day</reportTitle><reportTime>2026/12/15</reportTime>";
		assertEquals("1", tag(call("<input><cmd>addReportOther</cmd>" + base + "<dateCount>0</dateCount></input>"), "result"));
		// A dateCount of "x" is refused with "-1", so only the first report exists and the lookup
		// on the next line finds a single row.
		assertEquals("-1", tag(call("<input><cmd>addWeekReportOrMonthReport</cmd>" + base + "<dateCount>x</dateCount></input>"), "result"));
		String id = one("select report_id from oa_workreport where emp_id=" + DOER);
		// The template is attached in SQL, and the list then shows its name, "xa29 form", wrapped
		// in CDATA.
		exec("update oa_workreport set template_id=917321 where report_id=" + id);
		String list = call("<input><cmd>getMyOtherReportList</cmd><domain>0</domain><userId>" + DOER + "</userId><pageSize>10</pageSize><curpage>1</curpage><queryText></queryText></input>");
		assertEquals(list, "<![CDATA[xa29 form]]>", tag(list, "templateName"));
		// BOSS comments on the report; the reply is not checked here.
		call("<input><cmd>saveWorkReportPostil</cmd><domain>0</domain><empId>" + BOSS + "</empId><empName>xa29甲</empName><postilContent>xa29 ok</postilContent><workReportId>" + id + "</workReportId></input>");
		String mine = call("<input><cmd>getMyOtherReportDetail</cmd><domain>0</domain><userId>" + DOER + "</userId><sendRecordId>" + id + "</sendRecordId><receiveRecordId></receiveRecordId><status>0</status></input>");
		assertEquals(mine, "<![CDATA[xa29 ok]]>", tag(mine, "postilContent"));
		// Once DOER has read his report's detail, the comment's postilstatus is "1".
		assertEquals("1", one("select postilstatus from oa_workreportpostil where report_id=" + id));
		// The leader record is BOSS's copy of the report and is addressed as receiveRecordId.
		String leaderRecord = one("select reportleader_id from oa_workreportleader where report_id=" + id);
		String read = call("<input><cmd>getSubOtherReportDetail</cmd><domain>0</domain><userId>" + BOSS + "</userId><sendRecordId></sendRecordId><receiveRecordId>" + leaderRecord + "</receiveRecordId><status>0</status></input>");
		assertEquals(read, "<![CDATA[xa29 day]]>", tag(read, "reportTitle"));
		// BOSS's reading sets hadread on his leader record to "1".
		assertEquals("1", one("select hadread from oa_workreportleader where reportleader_id=" + leaderRecord));
	}

	/** Reading others' reports takes the seeded right 04*02*01; a scope of chosen people shows theirs alone. */
	@Test
	public void searchFollowsTheRightsScopeOfPeople() throws Exception {
		// This report has no readers, so BOSS can reach it only through search.
		call("<input><cmd>addReportOther</cmd><domain>0</domain><empId>" + DOER + "</empId><empName>xa29乙</empName><reportDepart>o</reportDepart><orgID>1</orgID>"
				+ "<reportReaderId></reportReaderId><reportReader></reportReader><previousReport>w</previousReport><reportType>2</reportType><sendType>1</sendType>"
				+ "<dateCount>0</dateCount><reportTitle>xa29 seen</reportTitle><reportTime>2026/12/15</reportTime></input>");
		String search = "<input><cmd>getSearchOtherReportList</cmd><domain>0</domain><userId>" + BOSS + "</userId><orgId>1</orgId><pageSize>10</pageSize><curpage>1</curpage><queryText>xa29</queryText></input>";
		// Without a scope, BOSS's search finds nothing.
		assertEquals("0", tag(call(search), "recordCount"));
		// Copies the right_id of right 04*02*01 into a scope row for BOSS whose rightscopeuser is
		// "$917322$", DOER alone.
		exec("insert into org_rightscope (rightscope_id, rightscopetype, rightscopeuser, domain_id, emp_id, right_id) select " + BOSS + ", 4, '$" + DOER
				+ "$', '0', " + BOSS + ", right_id from ORG_RIGHT where rightcode='04*02*01' limit 1");
		// The same search now returns DOER's report.
		String found = call(search);
		assertEquals(found, "<![CDATA[xa29 seen]]>", tag(found, "reportTitle"));
	}
}
