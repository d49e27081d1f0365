/*
 * Saves each kind of vehicle running cost through its action URL as the administrator, then reads
 * it back through the list pages or by direct SQL. setUp grants two rights at the ids scope and
 * scope + 1, and tearDown revokes the same two ids. Every plate number and the office-fee year
 * begin with a per-instance tag, so tearDown can remove exactly this run's rows by prefix. answer
 * reduces a posted form's response to its result string. importSheet first puts a generated sheet
 * in place under a name and then posts only that name to an import action.
 */
package com.cytenia.ezoffice.vehicle;

import static com.cytenia.start.TestDb.sql;
import static com.cytenia.start.TestDb.uploadedSheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

/**
 * The vehicles' running costs through their URLs (vehicle!…) as the administrator, granted the shipped
 * rights 运行费用维护 (vehicle*02*01) and 车辆与驾驶员维护 (vehicle*04*01): fuel, maintenance, insurance,
 * ETC and office fees are saved and found by their filters; fuel and ETC sheets are imported for known cars only.
 */
public class VehicleRunningCostTest {

	/**
	 * The remainder modulo 100000 keeps the suffix to at most five digits. The tag is used both as
	 * a plate prefix and as the whole office-fee year value.
	 */
	private final String tag = "rc" + System.nanoTime() % 100000;

	/**
	 * This gives a value between 7,400,000,000 and 7,400,999,999. The two grants use it and the
	 * next id up.
	 */
	private final long scope = 7_400_000_000L + System.nanoTime() % 1_000_000L;

	private WebApp.Client admin;

	@Before
	public void setUp() throws Exception {
		// The application must be running before rights are granted or anyone logs in.
		WebApp.start();
		TestDb.grantAdmin(scope, "vehicle*02*01");
		TestDb.grantAdmin(scope + 1, "vehicle*04*01");
		// Logs in only after both grants are in place.
		admin = WebApp.login("admin", "admin");
	}

	@After
	public void tearDown() throws Exception {
		// Deletes by the prefix tag%, which matches every plate the tests use (A1, B2, K1, X9).
		// The car registry table is cleared last, and it is where the import test inserts its
		// known car.
		for (String table : new String[] { "oa_vehicle_fuelfee", "oa_vehicle_maintain", "oa_vehicle_insurance", "oa_vehicle_etc", "oa_vehicle_management" }) {
			sql("delete from " + table + " where platenumber like '" + tag + "%'");
		}
		// Office fees carry no plate, so they are found by a year equal to the tag.
		sql("delete from oa_vehicle_officefee where years='" + tag + "'");
		TestDb.revokeAdmin(scope);
		TestDb.revokeAdmin(scope + 1);
	}

	private String answer(String path, String... form) throws Exception {
		return WebApp.Client.result(admin.post(path, form).body());
	}

	@Test
	public void costsAreSavedAndFoundByPlateAndDate() throws Exception {
		// Two refuellings for the same tag: A1 on 05-02 and B2 on 05-09.
		assertEquals("success", answer("/vehicle!saveFuelFee.action", "fuelFeePO.plateNumber", tag + "A1", "fuelFeePO.refuelDate", "2031-05-02",
				"fuelFeePO.liter", "40", "fuelFeePO.pretaxPetrolFee", "300"));
		assertEquals("success", answer("/vehicle!saveFuelFee.action", "fuelFeePO.plateNumber", tag + "B2", "fuelFeePO.refuelDate", "2031-05-09",
				"fuelFeePO.liter", "30"));
		// The plate filter is only the tag, yet the assertion expects B2, so the filter matches by
		// prefix. The start date 2031-05-05 drops A1 (05-02) and keeps B2 (05-09), which gives
		// recordCount:1.
		String fuel = admin.get("/vehicle!fuelFeeList.action?plateNumber=" + tag + "&fulStartDate=2031-05-05").body();
		assertTrue(fuel, fuel.contains("recordCount:1") && fuel.contains(tag + "B2"));

		assertEquals("success", answer("/vehicle!saveMaintain.action", "maintainPO.plateNumber", tag + "A1", "maintainPO.wxDate", "2031-05-03",
				"maintainPO.wxFee", "800", "maintainPO.reason", "换刹车片"));
		assertEquals("success", answer("/vehicle!saveMaintain.action", "maintainPO.plateNumber", tag + "B2", "maintainPO.wxDate", "2031-05-20",
				"maintainPO.byFee", "400"));
		// wxStartDate 2031-05-10 drops A1's repair (05-03) and keeps B2's service (05-20), whose
		// byFee is 400.
		String maintained = admin.get("/vehicle!maintainList.action?plateNumber=" + tag + "&wxStartDate=2031-05-10").body();
		assertTrue(maintained, maintained.contains("recordCount:1") && maintained.contains("\"byFee\":\"400\""));

		assertEquals("success", answer("/vehicle!saveInsurance.action", "insurancePO.plateNumber", tag + "A1", "insurancePO.insuredDate", "2031-01-01",
				"insurancePO.expiryDate", "2031-12-31", "insurancePO.totalFee", "5000"));
		assertEquals("success", answer("/vehicle!saveInsurance.action", "insurancePO.plateNumber", tag + "B2", "insurancePO.insuredDate", "2031-03-01",
				"insurancePO.expiryDate", "2032-02-28", "insurancePO.totalFee", "4200"));
		// Here the filter is the full plate, so only B2's 4200 policy is found.
		String insured = admin.get("/vehicle!insuranceList.action?plateNumber=" + tag + "B2").body();
		assertTrue(insured, insured.contains("recordCount:1") && insured.contains("\"totalFee\":\"4200\""));

		assertEquals("success", answer("/vehicle!saveEtc.action", "etcPO.plateNumber", tag + "A1", "etcPO.paymentTime", "2031-05-04", "etcPO.paymentAmount", "500"));
		assertEquals("success", answer("/vehicle!saveEtc.action", "etcPO.plateNumber", tag + "B2", "etcPO.paymentTime", "2031-06-04", "etcPO.paymentAmount", "300"));
		// payEndDate 2031-05-31 keeps A1's payment on 05-04 (500) and drops B2's on 06-04.
		String etc = admin.get("/vehicle!etcList.action?plateNumber=" + tag + "&payEndDate=2031-05-31").body();
		assertTrue(etc, etc.contains("recordCount:1") && etc.contains("\"paymentAmount\":\"500\""));

		// office fees by year and month, the months in number order (10 after 9)
		for (String month : new String[] { "9", "10", "5" }) {
			// The months are saved out of order (9, 10, 5). Each water fee is "1" followed by the
			// month, giving 19, 110 and 15.
			assertEquals("success", answer("/vehicle!saveOfficeFee.action", "officeFeePO.years", tag, "officeFeePO.month", month, "officeFeePO.water_fee", "1" + month));
		}
		String fees = admin.get("/vehicle!officeFeeList.action?years=" + tag).body();
		// With three rows listed, the month 10 row must appear in the page before the month 9 row.
		assertTrue(fees, fees.contains("recordCount:3") && fees.indexOf("\"month\":\"10\"") < fees.indexOf("\"month\":\"9\""));
		// Adding month=5 narrows the list to the single May row.
		assertTrue(admin.get("/vehicle!officeFeeList.action?years=" + tag + "&month=5").body().contains("recordCount:1"));
	}

	/**
	 * The file name carries the tag, so each run writes a sheet of its own.
	 */
	private String importSheet(String method, String name, String[]... rows) throws Exception {
		uploadedSheet(name, rows);
		return admin.post("/vehicle!" + method + ".action", "fileName", name).body();
	}

	@Test
	public void fuelAndEtcSheetsAreImportedForKnownCarsOnly() throws Exception {
		// Only plates already in oa_vehicle_management count as known cars.
		sql("insert into oa_vehicle_management (platenumber, cartype) values ('" + tag + "K1', '帕萨特')");
		// The header has seven columns, and the plate is in the third. The ETC rows below reuse
		// this header with only five cells, the fifth being the amount.
		String[] head = { "日期", "车型", "车牌号", "司机", "税前", "税后", "升" };
		assertTrue(importSheet("importFuelFee", "203105" + tag + "f.xls", head, new String[] { "", "帕萨特", tag + "K1", "张师傅", "300", "320", "40" },
				new String[] { "", "帕萨特", tag + "K1", "李师傅", "200", "210", "25" }).contains("success"));
		// Both rows of the sheet for K1 are taken.
		assertEquals("2", sql("select count(*) from oa_vehicle_fuelfee where platenumber='" + tag + "K1'"));
		// one unknown plate: nothing of the sheet is taken
		assertTrue(importSheet("importFuelFee", "203105" + tag + "g.xls", head, new String[] { "", "帕萨特", tag + "K1", "张师傅", "1", "1", "1" },
				new String[] { "", "捷达", tag + "X9", "王师傅", "1", "1", "1" }).contains("导入失败！"));
		// The count stays at 2 across every tag plate. Because X9 is unknown, even the valid K1
		// row of the failed sheet is not saved.
		assertEquals("2", sql("select count(*) from oa_vehicle_fuelfee where platenumber like '" + tag + "%'"));

		assertTrue(importSheet("importEtc", "203105" + tag + "e.xls", head, new String[] { "", "帕萨特", tag + "K1", "张师傅", "150" },
				new String[] { "", "帕萨特", tag + "K1", "张师傅", "90" }).contains("success"));
		// The two ETC rows add up: 150 + 90 = 240.
		assertEquals("240", sql("select sum(paymentamount) from oa_vehicle_etc where platenumber='" + tag + "K1'"));
	}
}
