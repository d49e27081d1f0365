/*
 * Tests the older vehicle module end to end: types, cars, requests, audits, dispatches, feedback,
 * fees and reports, mostly over HTTP as the administrator. Some requests are instead saved
 * directly through VoitureManagerBD. setUp inserts one ORG_RIGHTSCOPE row for each of two 车辆管理
 * rights at consecutive ids, advancing scope each time. tearDown therefore deletes the range scope
 * - 2 to scope - 1. Every type and car name begins with a per-instance tag, and tearDown removes
 * dependent rows before the requests, cars and types they refer to. The helpers type, car and
 * apply each return the new row's id as text for later steps.
 */
package com.cytenia.ezoffice.voiture;

import static com.cytenia.ezoffice.vehicle.Rows.one;
import static com.cytenia.ezoffice.vehicle.Rows.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.component.page.HibernatePage;
import com.cytenia.ezoffice.voiture.bd.VoitureManagerBD;
import com.cytenia.ezoffice.voiture.po.VoitureApplyPO;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

/**
 * The older vehicle module through its URLs as the administrator, once granted the module's rights
 * (车辆管理: 维护, 审核). Requests are made at the BD as the request form saves them, or without a flow
 * through voitureApply!save.
 */
@RunWith(WebApp.Runner.class)
public class VoitureActionTest {

	/**
	 * The full nanoTime makes names unique for each run; tearDown finds the rows by this prefix.
	 */
	private final String tag = "vt" + System.nanoTime();

	/**
	 * Not final, because setUp advances it once per inserted right.
	 */
	private long scope = 7_000_000_000L + System.nanoTime() % 1_000_000_000L;

	private WebApp.Client admin;

	@Before
	public void setUp() throws Exception {
		// The insert copies right_id from the named right. If no such right exists nothing is
		// inserted, but scope still advances, so tearDown's range stays aligned.
		for (String name : new String[] { "维护", "审核" }) {
			sql("insert into ORG_RIGHTSCOPE (rightscope_id, rightscopetype, rightscopescope, domain_id, emp_id, right_id)"
					+ " select ?, 0, '', '0', 0, right_id from ORG_RIGHT where righttype='车辆管理' and rightname=?", scope++, name);
		}
		admin = WebApp.login("admin", "admin");
	}

	@After
	public void tearDown() throws Exception {
		// Subqueries resolved anew by each delete below.
		String cars = "(select VOITUREID from OA_VOITURE where NAME like '" + tag + "%')";
		String applies = "(select APPLYID from OA_VOITUREAPPLY where VOITUREID in " + cars + ")";
		// A replacement's VOITUREID holds a fee ID, not a car ID; the fees test shows this. This
		// is why these rows are found through OA_VOITUREFEE.
		sql("delete from OA_VOITURE_REPLACEMENT where VOITUREID in (select ID from OA_VOITUREFEE where VOITUREID in " + cars + ")");
		sql("delete from OA_VOITUREFEE where VOITUREID in " + cars);
		// A feedback row's VOITUREID holds a request id, as the feedback form sends it. It is
		// therefore matched against the request subquery.
		sql("delete from OA_VOITUREFEEDBACK where VOITUREID in " + applies);
		sql("delete from OA_VOITURESEND where APPLYID in " + applies);
		sql("delete from OA_VOITURECANCEL where APPLYID in " + applies);
		sql("delete from OA_VOITUREAUDITING where APPLYID in " + applies);
		// Requests go only after every table keyed on APPLYID. If they were deleted earlier, the
		// applies subquery would find nothing and leave those rows behind.
		sql("delete from OA_VOITUREAPPLY where VOITUREID in " + cars);
		sql("delete from OA_VOITURE where NAME like '" + tag + "%'");
		sql("delete from OA_VOITURETYPE where NAME like '" + tag + "%'");
		// scope was advanced twice in setUp, so the two grants sit just below it.
		sql("delete from ORG_RIGHTSCOPE where rightscope_id between ? and ?", scope - 2, scope - 1);
	}

	private String answer(String path, String... form) throws Exception {
		return WebApp.Client.result(admin.post(path, form).body());
	}

	/**
	 * Type names must be unique; a second save with the same name is refused, as the first test
	 * shows.
	 */
	private String type(String name) throws Exception {
		assertEquals("success", answer("/voitureType!save.action", "voitureTypePO.name", tag + name));
		return one("select ID from OA_VOITURETYPE where NAME=?", tag + name);
	}

	private String car(String name, String num, String typeId) throws Exception {
		assertEquals("success", answer("/voiture!save.action", "voiturePO.name", tag + name, "voiturePO.num", tag + num,
				"voiturePO.maintainOdograph", "100", "voiturePO.status", "1", "voitureTypeId", typeId));
		return one("select VOITUREID from OA_VOITURE where NAME=?", tag + name);
	}

	/**
	 * Saves a request directly through the BD, as the request form does, with no flow. It runs
	 * from today 09:00 to 11:00 with status "1", and the new id is returned as text.
	 */
	private String apply(String carId) throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		VoitureApplyPO po = new VoitureApplyPO();
		po.setVoitureId(Long.valueOf(carId));
		po.setEmpId("0");
		po.setEmpName("admin");
		po.setDestination(tag + " airport");
		po.setMotorMan(tag);
		// Formatting and parsing back drops the time of day, leaving today at midnight.
		po.setStartDate(day.parse(day.format(new Date())));
		po.setEndDate(po.getStartDate());
		po.setStartTime("09:00");
		po.setEndTime("11:00");
		po.setStatus("1");
		po.setDomainId(Long.valueOf(0));
		return new VoitureManagerBD().saveVoitureApply(po).toString();
	}

	@Test
	public void vehicleTypesAreNamedOnceListedAndKeptWhileInUse() throws Exception {
		String saloon = type("saloon");
		assertEquals("车辆类别重复,请重新填写!", answer("/voitureType!save.action", "voitureTypePO.name", tag + "saloon"));
		type("van");
		String list = admin.get("/voitureType!view2.action").body();
		assertTrue(list, list.contains(tag + "saloon") && list.contains(tag + "van"));
		car("car", "1", saloon);
		// The type is now used by a car, so deleting it is refused.
		assertEquals("已经有车辆使用该类型,不能删除该类型!", answer("/voitureType!del.action", "id", saloon));
	}

	/** A user without the 维护 right is shown no vehicle types, by a query that runs (the page logs a query that fails). */
	@Test
	public void theTypesListIsEmptyWithoutTheRight() throws Exception {
		type("saloon");
		// Gives an id between 9,300,000 and 9,399,999 for a throwaway user.
		long id = 9_300_000L + System.nanoTime() % 100_000L;
		TestDb.user(id, "vt" + id, "VT");
		final StringBuilder errors = new StringBuilder();
		// Collects the rendered message of every event logged to HibernatePage's logger, so the
		// test can show that no failing query was logged.
		AppenderSkeleton catcher = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				errors.append(event.getRenderedMessage());
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		// Attached just before the request and removed in finally, so events from other tests are
		// never collected.
		Logger.getLogger(HibernatePage.class.getName()).addAppender(catcher);
		try {
			String list = WebApp.login("vt" + id, "pw").get("/voitureType!view2.action").body();
			assertTrue(list, list.contains("recordCount:0"));
			assertEquals("", errors.toString());
		} finally {
			Logger.getLogger(HibernatePage.class.getName()).removeAppender(catcher);
			TestDb.removeUser(id);
		}
	}

	@Test
	public void vehiclesAreRegisteredEditedAndDeletedUnlessRequested() throws Exception {
		String typeId = type("saloon");
		String a = car("A", "1", typeId);
		String b = car("B", "2", typeId);
		// Reuses both B's name and plate number, so the save is refused.
		assertEquals("车辆名称和车牌号码不能重复,请重新填写!", answer("/voiture!save.action", "voiturePO.name", tag + "B", "voiturePO.num",
				tag + "2", "voiturePO.maintainOdograph", "1", "voitureTypeId", typeId));
		assertEquals("success", answer("/voiture!update.action", "voiturePO.id", a, "voiturePO.name", tag + "A2", "voiturePO.num", tag + "1",
				"voiturePO.maintainOdograph", "99.123456", "voiturePO.status", "1", "voitureTypeId", typeId));
		// 99.123456 is stored as 99.1234: kept to four decimals and cut off, where rounding would
		// have given 99.1235.
		assertEquals("99.1234", one("select MAINTAINODOGRAPH from OA_VOITURE where VOITUREID=?", a));
		// vname is the tag only, so both cars match.
		String list = admin.get("/voiture!view2.action?vname=" + tag).body();
		assertTrue(list, list.contains("recordCount:2") && list.contains(tag + "A2"));

		// a user of organisation 1 may request a car kept for it
		sql("update OA_VOITURE set USERANGEID='*1*' where VOITUREID=?", a);
		long id = 9_300_000L + System.nanoTime() % 100_000L;
		TestDb.user(id, "vt" + id, "VT");
		try {
			String own = WebApp.login("vt" + id, "pw").get("/voiture!view2.action?vname=" + tag).body();
			// (?s) lets .* cross line breaks. [^}]* keeps useRangeId and voitureSqRight inside the
			// same JSON object.
			assertTrue(own, own.matches("(?s).*\"useRangeId\":\"\\*1\\*\"[^}]*\"voitureSqRight\":\"true\".*"));
		} finally {
			TestDb.removeUser(id);
		}
		// A request on B is what makes B undeletable below, while A has none.
		apply(b);
		assertEquals("对不起!您删除的车辆有关联数据，不能删除!", answer("/voiture!del.action", "id", b));
		assertEquals("success", answer("/voiture!del.action", "id", a));
		// one gives null when the query returns no row.
		assertEquals(null, one("select VOITUREID from OA_VOITURE where VOITUREID=?", a));
	}

	@Test
	public void aRequestIsApprovedDispatchedPrintedAndGivenFeedback() throws Exception {
		String carId = car("A", "1", type("saloon"));
		String applyId = apply(carId);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Audit style 1 with the account "ok" moves the request to status 3.
		assertEquals("success", answer("/voitureAuditing!save.action", "applyId", applyId, "voitureAuditingPO.auditingAccount", "ok",
				"voitureAuditingPO.auditingStyle", "1", "voitureApplyPO.startDate", today, "voitureApplyPO.endDate", today));
		assertEquals("3", one("select STATUS from OA_VOITUREAPPLY where APPLYID=?", applyId));

		// The dispatch runs from 09:00 to 11:30 and from 1000 to 1040 km, at 1.8 per km.
		assertEquals("success", answer("/voitureSend!save.action", "voitureApplyPO.id", applyId, "voitureApplyPO.voitureId", carId,
				"voitureApplyPO.status", "3", "voitureApplyPO.motorMan", tag, "voitureSendPO.sendNumber", tag, "voitureSendPO.sendStartDate", today,
				"voitureSendPO.sendEndDate", today, "sendStartHour", "09", "sendStartMinute", "00", "sendEndHour", "11", "sendEndMinute",
				"30", "voitureSendPO.sendStartKilo", "1000", "voitureSendPO.sendEndKilo", "1040", "voitureSendPO.kiloPrice", "1.8"));
		String print = admin.get("/voitureSend!print.action?applyId=" + applyId).body();
		// Prints the 2 h 30 min duration and the fare: 40 km × 1.8 = 72.0.
		assertTrue(print, print.contains("<td>2小时30分</td>") && print.contains("<td>72.0</td>"));
		// %20 is an encoded space, so the end date is today 23:59:59 and today's dispatch is
		// included.
		String drivers = admin.get("/reportForms!report.action?whichReport=MWRF&beginDate=" + today + "&endDate=" + today + "%2023:59:59").body();
		assertTrue(drivers, drivers.contains("<td>" + tag + "</td><td>1000.0</td><td>1040.0</td>"));

		// The feedback's voitureId field carries the request id.
		assertEquals("success", answer("/voitureSend!feedBackSave.action", "voitureFeedbackPO.voitureId", applyId,
				"voitureFeedbackPO.satisfaction", "满意"));
		String stat = admin.get("/voitureSend!reedBackAStat2.action?motorMan=" + tag).body();
		// A single feedback, 满意, counts 1.0, which is 100.0% of all feedback.
		assertTrue(stat, stat.contains("{\"name\":\"满意：\",\"num\":\"1.0\",\"numPer\":\"100.0%\""));
	}

	/** A request made without a flow (voitureApply!save), one finished (finishVoitureApply), another cancelled (voitureCancel!save). */
	@Test
	public void aRequestIsMadeFinishedOrCancelled() throws Exception {
		String carId = car("A", "1", type("saloon"));
		for (String destination : new String[] { "airport", "station" }) {
			assertEquals("success", answer("/voitureApply!save.action", "voitureApplyPO.voitureId", carId, "voitureApplyPO.empId", "0",
					"voitureApplyPO.empName", "admin", "voitureApplyPO.destination", tag + destination, "voitureApplyPO.motorMan", tag,
					"voitureApplyPO.startDate", "2030-01-02", "voitureApplyPO.endDate", "2030-01-02", "startHour", "09", "startMinute", "00",
					"endHour", "11", "endMinute", "00"));
		}
		// Each request is found by its tagged destination.
		String used = one("select APPLYID from OA_VOITUREAPPLY where DESTINATION=?", tag + "airport");
		String dropped = one("select APPLYID from OA_VOITUREAPPLY where DESTINATION=?", tag + "station");
		// A request saved without a flow starts at status 2, with the start time built from
		// startHour and startMinute.
		assertEquals("2 09:00", one("select concat(STATUS, ' ', STARTTIME) from OA_VOITUREAPPLY where APPLYID=?", used));
		assertEquals("success", answer("/voitureApply!finishVoitureApply.action", "id", used, "endDate", "2030-01-02", "endHour", "17",
				"endMinute", "30"));
		// Finishing sets ISFINISH to 1 and takes the end time from endHour and endMinute (17:30).
		assertEquals("1 17:30", one("select concat(ISFINISH, ' ', ENDTIME) from OA_VOITUREAPPLY where APPLYID=?", used));

		// more than two hours before its start: cancelled in time (mode 1)
		assertEquals("success", answer("/voitureCancel!save.action", "applyId", dropped, "voitureCancelPO.cancelReason", tag));
		// Cancelling sets the request to status 4 and records the cancel mode and reason in
		// OA_VOITURECANCEL.
		assertEquals("4 1 " + tag, one("select concat(a.STATUS, ' ', c.CANCELMODE, ' ', c.CANCELREASON) from OA_VOITUREAPPLY a join OA_VOITURECANCEL c"
				+ " on c.APPLYID=a.APPLYID where a.APPLYID=?", dropped));
	}

	@Test
	public void refusingARequestCancelsItAndApprovingAgainRestoresIt() throws Exception {
		String applyId = apply(car("A", "1", type("saloon")));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Audit style 3 with "no" refuses the request.
		assertEquals("success", answer("/voitureAuditing!save.action", "applyId", applyId, "voitureAuditingPO.auditingAccount", "no",
				"voitureAuditingPO.auditingStyle", "3", "voitureApplyPO.startDate", today, "voitureApplyPO.endDate", today));
		// A refusal cancels the request: status 4, with a cancel row in mode 3.
		assertEquals("4", one("select STATUS from OA_VOITUREAPPLY where APPLYID=?", applyId));
		assertEquals("3", one("select CANCELMODE from OA_VOITURECANCEL where APPLYID=?", applyId));
		// Approving the same request again restores status 3 and removes the cancel row.
		assertEquals("success", answer("/voitureAuditing!save.action", "applyId", applyId, "voitureAuditingPO.auditingAccount", "ok",
				"voitureAuditingPO.auditingStyle", "1", "voitureApplyPO.startDate", today, "voitureApplyPO.endDate", today));
		assertEquals("3", one("select STATUS from OA_VOITUREAPPLY where APPLYID=?", applyId));
		assertEquals(null, one("select ID from OA_VOITURECANCEL where APPLYID=?", applyId));
	}

	@Test
	public void feesAreAddedWithTheirPartsListedAndDeleted() throws Exception {
		String carId = car("A", "1", type("saloon"));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The a_* fields add one replacement part, a filter, to the first fee only.
		assertEquals("success", answer("/voitureFee!add.action", "voitureId", carId, "voitureFeePO.maintainTime", today,
				"voitureFeePO.oilFee", "300", "voitureFeePO.bcjysgls", "1200", "a_name", "filter", "a_amount", "1", "a_price", "80", "a_cost", "80"));
		assertEquals("success", answer("/voitureFee!add.action", "voitureId", carId, "voitureFeePO.maintainTime", today,
				"voitureFeePO.oilFee", "200", "voitureFeePO.bcjysgls", "1500"));
		// min(ID) takes the first of the two fees.
		String feeId = one("select min(ID) from OA_VOITUREFEE where VOITUREID=?", carId);
		assertEquals("filter", one("select NAME from OA_VOITURE_REPLACEMENT where VOITUREID=?", feeId));
		assertEquals("success", answer("/voitureFee!update.action", "voitureId", carId, "voitureFeePO.id", feeId, "voitureFeePO.maintainTime",
				today, "voitureFeePO.oilFee", "350", "a_name", "tyre", "a_amount", "2", "a_price", "400", "a_cost", "800"));
		// The update replaces the fee's parts, so only the tyre remains and the filter is gone.
		assertEquals("tyre", one("select group_concat(NAME) from OA_VOITURE_REPLACEMENT where VOITUREID=?", feeId));
		String list = admin.get("/voitureFee!listDetail2.action?voitureId=" + carId).body();
		assertTrue(list, list.contains("recordCount:2"));
		// Deleting the first fee leaves the second one.
		assertEquals("success", answer("/voitureFee!delBatch.action", "id", feeId, "voitureId", carId));
		assertEquals("1", one("select count(*) from OA_VOITUREFEE where VOITUREID=?", carId));
	}

	@Test
	public void theMonthlyFeeReportSumsEachCarsFees() throws Exception {
		String carId = car("A", "1", type("saloon"));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		for (String fee : new String[] { "300", "200" }) {
			assertEquals("success", answer("/voitureFee!add.action", "voitureId", carId, "voitureFeePO.maintainTime", today,
					"voitureFeePO.oilFee", fee));
		}
		String report = admin.get("/reportForms!report.action?whichReport=CMRF&beginDate=" + today + "&endDate=" + today + "%2023:59:59").body();
		// The report row for the car shows its plate, its id, a null column and the two oil fees
		// summed: 300 + 200 = 500.0.
		assertTrue(report, report.contains(tag + "1</td><td>" + carId + "</td><td>null</td><td>500.0</td>"));
	}
}
