/*
 * Tests the vehicle module through its URLs as the administrator, after setUp grants the category
 * and vehicle rights under two per-run scope ids. Names, plates and licence numbers carry a
 * per-run tag, and tearDown deletes by it, together with the requests whose applicant is the tag.
 * The first test checks the duplicate checks for categories, vehicles and drivers. The second
 * makes requests at VehicleBD, dispatches a car through the action and checks time clashes.
 */
package com.cytenia.ezoffice.vehicle;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleApplyUseCarTimePO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarApplyPO;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

/**
 * The vehicle module through its URLs (vehicle!…) as the administrator, once granted the shipped
 * rights over categories (vehicle*06*01) and vehicles and drivers (vehicle*04*01). Car requests are
 * made at the BD, as the car-request flow hook (CarScheduleWorkFlow) makes them.
 */
@RunWith(WebApp.Runner.class)
public class VehicleActionTest {

	/**
	 * A tag of up to five digits from the clock, prefixed to every name the tests create.
	 */
	private final String tag = "vh" + System.nanoTime() % 100000;

	/**
	 * The per-run scope ids, scope and scope+1, one for each granted right.
	 */
	private final long scope = 7_100_000_000L + System.nanoTime() % 1_000_000L;

	private WebApp.Client admin;

	@Before
	public void setUp() throws Exception {
		// The web application must be running before the grants and the login.
		WebApp.start();
		TestDb.grantAdmin(scope, "vehicle*06*01");
		TestDb.grantAdmin(scope + 1, "vehicle*04*01");
		admin = WebApp.login("admin", "admin");
	}

	@After
	public void tearDown() throws Exception {
		// Dependent rows go first: car time rows found through schedules, then schedules and
		// request times, then requests. Only after those come the vehicles, drivers and
		// categories.
		String applies = "(select id from oa_vehicle_carapply where applyuserid='" + tag + "')";
		sql("delete from oa_vehicle_carmanagementtime where scheduleid in (select id from oa_vehicle_carscheduling where applyid in " + applies + ")");
		sql("delete from oa_vehicle_carscheduling where applyid in " + applies);
		sql("delete from oa_vehicle_applyusecartime where applyid in " + applies);
		sql("delete from oa_vehicle_carapply where applyuserid='" + tag + "'");
		sql("delete from oa_vehicle_management where platenumber like '" + tag + "%'");
		sql("delete from oa_vehicle_driver where drivername like '" + tag + "%'");
		sql("delete from oa_vehicle_category where categoryname like '" + tag + "%'");
		TestDb.revokeAdmin(scope);
		TestDb.revokeAdmin(scope + 1);
	}

	/**
	 * Posts a form and returns the result field that WebApp.Client.result extracts from the reply.
	 */
	private String answer(String path, String... form) throws Exception {
		return WebApp.Client.result(admin.post(path, form).body());
	}

	@Test
	public void categoriesVehiclesAndDriversRefuseATakenNameOrNumber() throws Exception {
		assertEquals("success", answer("/vehicle!saveCategory.action", "vehicleCategoryPO.categoryName", tag + "轿车"));
		assertEquals("success", answer("/vehicle!saveCategory.action", "vehicleCategoryPO.categoryName", tag + "货车"));
		// Saving a category name that is already taken returns this message instead of success.
		assertEquals("车辆类别重复,请重新填写!", answer("/vehicle!saveCategory.action", "vehicleCategoryPO.categoryName", tag + "轿车"));
		String categories = admin.get("/vehicle!categoryList.action").body();
		assertTrue(categories, categories.contains(tag + "轿车") && categories.contains(tag + "货车"));

		String car = sql("select id from oa_vehicle_category where categoryname='" + tag + "轿车'");
		assertEquals("success", answer("/vehicle!saveVehicle.action", "vehiclePO.plateNumber", tag + "A1", "vehiclePO.carCategory", car,
				"vehiclePO.carType", "帕萨特", "vehiclePO.status", "0"));
		assertEquals("success", answer("/vehicle!saveVehicle.action", "vehiclePO.plateNumber", tag + "A2", "vehiclePO.carCategory", car,
				"vehiclePO.carType", "凯美瑞", "vehiclePO.status", "0"));
		// A plate number that is already taken is refused the same way.
		assertEquals("车牌号已经存在！", answer("/vehicle!saveVehicle.action", "vehiclePO.plateNumber", tag + "A1", "vehiclePO.carCategory", car));
		String vehicles = admin.get("/vehicle!vehicleList.action?plateNumber=" + tag).body();
		// The list filtered by the tag shows both cars together with their category name.
		assertTrue(vehicles, vehicles.contains("recordCount:2") && vehicles.contains(tag + "轿车"));

		assertEquals("success", answer("/vehicle!saveDriver.action", "driverPO.driverName", tag + "张师傅", "driverPO.identify", tag + "110",
				"driverPO.jszNumber", tag + "J1"));
		assertEquals("success", answer("/vehicle!saveDriver.action", "driverPO.driverName", tag + "李师傅", "driverPO.identify", tag + "120",
				"driverPO.jszNumber", tag + "J2"));
		// An identity number that is already taken is refused even with a new name and licence
		// number, so only two drivers remain.
		assertEquals("该身份证号码已存在，请重新输入", answer("/vehicle!saveDriver.action", "driverPO.driverName", tag + "王师傅",
				"driverPO.identify", tag + "110", "driverPO.jszNumber", tag + "J3"));
		assertEquals("2", sql("select count(*) from oa_vehicle_driver where drivername like '" + tag + "%'"));
	}

	/**
	 * One fixed day for every request and dispatch in the test.
	 */
	private static final String DAY = "2031-06-03";

	/** A car request with its one time row (seconds after midnight), as the flow hook saves it. */
	private String request(int from, int to) throws Exception {
		VehicleBD bd = new VehicleBD();
		VehicleCarApplyPO po = new VehicleCarApplyPO();
		po.setApplyUserId(tag);
		po.setApplyUserName("申请人");
		po.setStartAddress("机关");
		po.setEndAddress("机场");
		po.setApplyStatus("1");
		po.setScheduleStatus("0");
		Long id = bd.saveCarApply(po);
		VehicleApplyUseCarTimePO time = new VehicleApplyUseCarTimePO();
		time.setApplyId(id);
		time.setStartDate(java.sql.Date.valueOf(DAY));
		time.setEndDate(java.sql.Date.valueOf(DAY));
		// Hours become seconds: 9 gives 32400 and 11 gives 39600.
		time.setStartTime("" + from * 3600);
		time.setEndTime("" + to * 3600);
		bd.saveCarApplyTime(time);
		return id.toString();
	}

	@Test
	public void aCarIsDispatchedOnlyWhereItIsFree() throws Exception {
		assertEquals("success", answer("/vehicle!saveCategory.action", "vehicleCategoryPO.categoryName", tag + "客车"));
		String category = sql("select id from oa_vehicle_category where categoryname='" + tag + "客车'");
		assertEquals("success", answer("/vehicle!saveVehicle.action", "vehiclePO.plateNumber", tag + "B1", "vehiclePO.carCategory",
				category, "vehiclePO.carType", "考斯特", "vehiclePO.status", "0"));
		String car = sql("select id from oa_vehicle_management where platenumber='" + tag + "B1'");
		assertEquals("success", answer("/vehicle!saveDriver.action", "driverPO.driverName", tag + "赵师傅", "driverPO.identify", tag + "130",
				"driverPO.jszNumber", tag + "J4"));
		String driver = sql("select id from oa_vehicle_driver where drivername='" + tag + "赵师傅'");
		// late (10 to 12) overlaps morning (9 to 11); afternoon (14 to 15) does not.
		String morning = request(9, 11), late = request(10, 12), afternoon = request(14, 15);

		// checkSchedule answers fail while the request has no dispatch.
		assertEquals("fail", answer("/vehicle!checkSchedule.action", "applyId", morning));
		assertEquals("success", answer("/vehicle!checkCarSchedule.action", "carId", car, "applyId", morning));
		// The car's time row copies morning's window, 32400 to 39600 seconds, so the car is held
		// from 9 to 11.
		assertEquals("success", answer("/vehicle!saveCarSchedule.action", "carSchedulePO.applyId", morning, "carSchedulePO.carId", car,
				"carSchedulePO.plateNumber", tag + "B1", "carSchedulePO.driverId", driver, "carSchedulePO.startAddress", "机关", "carManagementTimePO.carId", car,
				"carManagementTimePO.startDate", DAY, "carManagementTimePO.endDate", DAY, "carManagementTimePO.startTime", "32400",
				"carManagementTimePO.endTime", "39600"));
		assertEquals("success", answer("/vehicle!checkSchedule.action", "applyId", morning));
		// The overlapping request gets a message rather than success, so the whole body is
		// searched for it.
		String clash = admin.post("/vehicle!checkCarSchedule.action", "carId", car, "applyId", late).body();
		assertTrue(clash, clash.contains("该预计用车时间下此车辆被占用！"));
		// afternoon does not touch the held slot, so it passes.
		assertEquals("success", answer("/vehicle!checkCarSchedule.action", "carId", car, "applyId", afternoon));
	}
}
