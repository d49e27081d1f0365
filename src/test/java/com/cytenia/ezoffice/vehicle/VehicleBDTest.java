/*
 * Tests VehicleBD directly, with one car and one driver made in setUp, and every test row findable
 * by PLATE or APPLICANT. apply stores a request and its time row, and schedule dispatches the car
 * for that time. checkCarUseTime then compares a new request with the car's dispatches. The other
 * tests cover driver reminders, mileage statistics, department limits, duplicate checks, service
 * reminders and fee records. cleanUp runs both before and after each test, so rows left by an
 * aborted run are removed before setUp inserts.
 */
package com.cytenia.ezoffice.vehicle;

import static com.cytenia.ezoffice.vehicle.Rows.one;
import static com.cytenia.ezoffice.vehicle.Rows.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleApplyUseCarTimePO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarApplyPO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarManagementTimePO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarSchedulingPO;
import com.cytenia.ezoffice.vehicle.po.VehicleDriverPO;
import com.cytenia.ezoffice.vehicle.po.VehicleFuelFeePO;
import com.cytenia.ezoffice.vehicle.po.VehicleIllegalPO;
import com.cytenia.ezoffice.vehicle.po.VehicleLimitSettingPO;
import com.cytenia.ezoffice.vehicle.po.VehicleManagerPO;
import com.cytenia.start.WebApp;

/** Car requests and dispatch, at the BD that VehicleAction calls (the action waits for its BPM base). */
@RunWith(WebApp.Runner.class)
public class VehicleBDTest {

	/**
	 * The plate value also serves as licence number, department, founder id and applying
	 * organisation, so cleanUp finds every row the tests make by this one value.
	 */
	private static final String PLATE = "VT-7001";
	private static final String APPLICANT = "vt-7001-user";

	private final VehicleBD bd = new VehicleBD();

	/**
	 * Ids of the car and driver made in setUp, kept as text.
	 */
	private String carId;

	private String driverId;

	/**
	 * Returns midnight of the day fromToday days away, since formatting and parsing back drops the
	 * time of day; for example, -1 gives yesterday at 00:00.
	 */
	private static Date day(int fromToday) throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		return f.parse(f.format(new Date(System.currentTimeMillis() + fromToday * 86400000L)));
	}

	/** A request with its one time record; times are seconds after midnight, as the code keeps them. */
	private String apply(Date date, int startHour, int endHour) throws Exception {
		VehicleCarApplyPO po = new VehicleCarApplyPO();
		po.setApplyUserId(APPLICANT);
		po.setApplyUserName("vt applicant");
		po.setApplyOrgName("vt org");
		po.setApplyDate(new Date());
		po.setStartAddress("here");
		po.setEndAddress("there");
		po.setApplyStatus("1");
		po.setScheduleStatus("0");
		// saveCarApply returns the new request's id, and saveCarApplyTime returns 1 for the stored
		// time row.
		Long id = bd.saveCarApply(po);
		assertTrue(id.longValue() > 0);
		VehicleApplyUseCarTimePO time = new VehicleApplyUseCarTimePO();
		time.setApplyId(id);
		time.setStartDate(date);
		time.setEndDate(date);
		time.setStartTime(String.valueOf(startHour * 3600));
		time.setEndTime(String.valueOf(endHour * 3600));
		assertEquals(Integer.valueOf(1), bd.saveCarApplyTime(time));
		return id.toString();
	}

	/**
	 * Time rows, schedules and request times are deleted before the rows they refer to.
	 */
	private void cleanUp() throws Exception {
		sql("delete from oa_vehicle_carmanagementtime where carid in (select id from oa_vehicle_management where platenumber=?)", PLATE);
		sql("delete from oa_vehicle_carscheduling where platenumber=?", PLATE);
		sql("delete from oa_vehicle_applyusecartime where applyid in (select id from oa_vehicle_carapply where applyuserid=?)", APPLICANT);
		sql("delete from oa_vehicle_carapply where applyuserid=?", APPLICANT);
		sql("delete from oa_vehicle_management where platenumber=?", PLATE);
		sql("delete from oa_vehicle_driver where jsznumber=?", PLATE);
		sql("delete from oa_vehicle_informationentry where platenumber=?", PLATE);
		sql("delete from oa_vehicle_dailymanagement where platenumber=?", PLATE);
		sql("delete from oa_vehicle_bmyychs_indicators where departmentname=?", PLATE);
		sql("delete from oa_vehicle_limitsetting where founderid=?", PLATE);
		sql("delete from oa_vehicle_maintain where platenumber=?", PLATE);
		sql("delete from oa_vehicle_illegal where platenumber=?", PLATE);
		sql("delete from oa_vehicle_fuelfee where platenumber=?", PLATE);
	}

	@Before
	public void setUp() throws Exception {
		cleanUp();
		VehicleDriverPO driver = new VehicleDriverPO();
		driver.setDriverName("vt driver");
		driver.setJszNumber(PLATE);
		driver.setStatus("0");
		// saveDriver2 returns the new driver's id.
		driverId = bd.saveDriver2(driver).toString();
		VehicleManagerPO car = new VehicleManagerPO();
		car.setPlateNumber(PLATE);
		car.setCarType("van");
		car.setStatus("0");
		assertEquals(Boolean.TRUE, bd.saveVehicle(car));
		// saveVehicle returns only a Boolean, so the car's id is read back by plate.
		carId = one("select id from oa_vehicle_management where platenumber=?", PLATE);
	}

	@After
	public void tearDown() throws Exception {
		cleanUp();
	}

	/**
	 * Dispatches the car and driver for a request. It copies the request's first time row into the
	 * car's time record, so the conflict check sees the same window.
	 */
	private void schedule(String applyId) {
		VehicleApplyUseCarTimePO time = (VehicleApplyUseCarTimePO) bd.getApplyTimePObyApplyID(applyId).get(0);
		VehicleCarSchedulingPO schedule = new VehicleCarSchedulingPO();
		schedule.setApplyId(applyId);
		schedule.setCarId(carId);
		schedule.setPlateNumber(PLATE);
		schedule.setDriverId(driverId);
		schedule.setDispatcher("vt dispatcher");
		VehicleCarManagementTimePO when = new VehicleCarManagementTimePO();
		when.setCarId(Long.parseLong(carId));
		when.setStartDate(time.getStartDate());
		when.setEndDate(time.getEndDate());
		when.setStartTime(time.getStartTime());
		when.setEndTime(time.getEndTime());
		assertEquals(Boolean.TRUE, bd.saveCarScheduleAndTime(schedule, when));
	}

	@Test
	public void schedulingACarMarksItAndTheRequestAndTheDriver() throws Exception {
		String applyId = apply(day(1), 9, 11);
		assertNull(bd.loadCarScheduleByApplyId(applyId));
		schedule(applyId);
		assertNotNull(bd.loadCarScheduleByApplyId(applyId));
		// After dispatch the car's status is "3", the request's scheduleStatus is "1" and the
		// driver's status is "1".
		assertEquals("3", bd.loadVehicle(carId).getStatus());
		assertEquals("1", bd.loadCarApplyPO(applyId).getScheduleStatus());
		assertEquals("1", one("select status from oa_vehicle_driver where id=?", driverId));
	}

	@Test
	public void conflictCheckAgainstTheCarsSchedules() throws Exception {
		schedule(apply(day(1), 9, 11));
		// Tomorrow from 9 to 11 is held. Another day gives "0", and 11 to 12 only touches the end
		// and also gives "0". 10 to 12 overlaps and gives "2", while a request for yesterday gives
		// "1".
		assertEquals("0", bd.checkCarUseTime(carId, apply(day(2), 9, 11)));
		assertEquals("0", bd.checkCarUseTime(carId, apply(day(1), 11, 12)));
		assertEquals("2", bd.checkCarUseTime(carId, apply(day(1), 10, 12)));
		assertEquals("1", bd.checkCarUseTime(carId, apply(day(-1), 9, 11)));
	}

	@Test
	public void aCancelledRequestFreesTheCarAndTheDriver() throws Exception {
		String first = apply(day(1), 9, 11);
		schedule(first);
		String second = apply(day(1), 10, 12);
		// Before the cancel, the overlapping request clashes with "2".
		assertEquals("2", bd.checkCarUseTime(carId, second));
		assertEquals(Boolean.TRUE, bd.cancleCarApply(first));
		// Cancelling sets the request's applyStatus to "2", sets the driver back to "0" and frees
		// the slot, so the same second request then gives "0".
		assertEquals("2", bd.loadCarApplyPO(first).getApplyStatus());
		assertEquals("0", one("select status from oa_vehicle_driver where id=?", driverId));
		assertEquals("0", bd.checkCarUseTime(carId, second));
	}

	/**
	 * True when getDriverRemind lists this test's driver for today.
	 */
	private boolean due() throws Exception {
		for (Object o : bd.getDriverRemind(new Date())) {
			if (((VehicleDriverPO) o).getDriverId().toString().equals(driverId)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void licenceExpiryReminderIsResetOnlyByANewExpiryDate() throws Exception {
		VehicleDriverPO driver = bd.loadDriver(driverId);
		driver.setExpiryDate(day(-1));
		// An expired licence with remind flag "0" is listed.
		driver.setJszdqRemind("0");
		assertEquals(Boolean.TRUE, bd.updateDriver(driver));
		assertTrue(due());

		// Flag "1" keeps the driver off the list with the same date.
		driver.setJszdqRemind("1");
		assertEquals(Boolean.TRUE, bd.updateDriver(driver));
		assertFalse(due());

		// Changing only the expiry date lists the driver again, although the object still carries
		// flag "1", so saving a different date resets the flag.
		driver.setExpiryDate(day(-2));
		assertEquals(Boolean.TRUE, bd.updateDriver(driver));
		assertTrue(due());
	}

	/** The cost statistics take the lowest start and highest end mileage of a car's trips and daily records; mileages are text. */
	@Test
	public void tripMileagesCompareAsNumbers() throws Exception {
		// Mileages are stored as text. Compared as strings, "1000" would be lowest and "900"
		// highest, while the expected 900 and 1200 need a numeric comparison.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		for (String[] trip : new String[][] { { "900", "1000" }, { "1000", "1200" } }) {
			sql("insert into oa_vehicle_informationentry (platenumber, usedate, startmileage, endmileage) values (?, curdate(), ?, ?)", PLATE, trip[0], trip[1]);
			sql("insert into oa_vehicle_dailymanagement (platenumber, createdate, startmileage, endmileage) values (?, curdate(), ?, ?)", PLATE, trip[0], trip[1]);
		}
		String[] trips = (String[]) bd.getInformationByPlateNumberAndTime(today, today, PLATE).get(0);
		// The first row holds the lowest start mileage and the highest end mileage.
		assertEquals("900 1200", trips[0] + " " + trips[1]);
		String[] daily = (String[]) bd.getDailymanagement(today, today, PLATE).get(0);
		assertEquals("900 1200", daily[0] + " " + daily[1]);
	}

	/** A department reaches its monthly car limit once its trips this month match its indicator. */
	@Test
	public void aDepartmentsMonthlyLimitIsReachedByItsTrips() throws Exception {
		// substring(0, 4) of the "yyyy-MM" text gives the year, and substring(5) gives the month.
		String month = new SimpleDateFormat("yyyy-MM").format(new Date());
		// Sets an indicator of 2 for this department this month; the department name is PLATE, as
		// is the applying organisation of the trips.
		sql("insert into oa_vehicle_bmyychs_indicators (departmentname, years, month, useindicators) values (?, ?, ?, '2')", PLATE,
				month.substring(0, 4), month.substring(5));
		sql("insert into oa_vehicle_informationentry (platenumber, applyorgname, usedate) values (?, ?, now())", PLATE, PLATE);
		// The result prints as the trip count and whether the limit is reached: 1 of 2 gives
		// false, and 2 of 2 gives true.
		assertEquals("[1, false]", bd.checkUseCarNum(PLATE).toString());
		sql("insert into oa_vehicle_informationentry (platenumber, applyorgname, usedate) values (?, ?, now())", PLATE, PLATE);
		assertEquals("[2, true]", bd.checkUseCarNum(PLATE).toString());
	}

	/** Plates and licence numbers are registered once, and usage-limit periods do not overlap; a record may keep its own. */
	@Test
	public void registersRefuseARepeatButNotTheRecordItself() throws Exception {
		// With no own id the taken plate gives false; passing the car's own id gives true.
		assertFalse(bd.VehicleValidation(PLATE, ""));
		assertTrue(bd.VehicleValidation(PLATE, carId));
		// jszValidation returns the driver holding the licence number, or null when that driver is
		// the one being checked.
		assertEquals(driverId, bd.jszValidation(PLATE, "").getDriverId().toString());
		assertNull(bd.jszValidation(PLATE, driverId));

		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		VehicleLimitSettingPO limit = new VehicleLimitSettingPO();
		limit.setStartDate(f.parse("2091-03-01"));
		limit.setEndDate(f.parse("2091-03-10"));
		limit.setFounderId(PLATE);
		assertEquals(Boolean.TRUE, bd.saveLimit(limit));
		String limitId = one("select id from oa_vehicle_limitsetting where founderid=?", PLATE);
		// The stored period runs from day 1 to day 10 of that March. A period starting inside it
		// is refused, and one enclosing it is refused too. One starting the day after is accepted,
		// and passing the stored limit's own id lets it keep an overlapping period.
		assertFalse(bd.getDate(f.parse("2091-03-05"), f.parse("2091-03-20"), ""));
		assertFalse(bd.getDate(f.parse("2091-02-01"), f.parse("2091-04-01"), ""));
		assertTrue(bd.getDate(f.parse("2091-03-11"), f.parse("2091-03-20"), ""));
		assertTrue(bd.getDate(f.parse("2091-03-05"), f.parse("2091-03-20"), limitId));
	}

	/**
	 * True when getByRemind lists a car with this plate for today.
	 */
	private boolean serviceDue() throws Exception {
		for (Object o : bd.getByRemind(new Date())) {
			if (PLATE.equals(((VehicleManagerPO) o).getPlateNumber())) {
				return true;
			}
		}
		return false;
	}

	/** A service falls due once the car's highest recorded mileage passes the next service's mileage. */
	@Test
	public void aServiceFallsDueWhenTheMileagePassesIt() throws Exception {
		// The next service is due at mileage 1100, with a far-off due date so that only mileage
		// can make it due.
		sql("insert into oa_vehicle_maintain (platenumber, maintaintype, bydqremind, nextbymileage, bydqdate) values (?, '1', '0', '1100', '2091-01-01')", PLATE);
		sql("insert into oa_vehicle_informationentry (platenumber, usedate, startmileage, endmileage) values (?, now(), '900', '1000')", PLATE);
		// The highest end mileage, 1000, has not passed 1100.
		assertFalse(serviceDue());
		sql("insert into oa_vehicle_informationentry (platenumber, usedate, startmileage, endmileage) values (?, now(), '1000', '1200')", PLATE);
		// The new trip's end mileage, 1200, passes it.
		assertTrue(serviceDue());
	}

	/** Traffic violations are recorded, corrected and deleted together; a refuelling likewise (VehicleAction's illegal* and fuelFee*). */
	@Test
	public void violationsAndRefuellingsAreRecordedCorrectedAndDeleted() throws Exception {
		for (String fee : new String[] { "200", "100" }) {
			VehicleIllegalPO po = new VehicleIllegalPO();
			po.setPlateNumber(PLATE);
			po.setIllegalFee(fee);
			po.setIllegalDate(new Date());
			assertEquals(Boolean.TRUE, bd.saveIllegal(po));
		}
		// group_concat joins both ids with commas.
		String ids = one("select group_concat(id) from oa_vehicle_illegal where platenumber=?", PLATE);
		VehicleIllegalPO first = bd.loadIllegal(ids.split(",")[0]);
		first.setDeductionPoints("3");
		assertEquals(Boolean.TRUE, bd.updateIllegal(first));
		assertEquals("3", one("select deductionpoints from oa_vehicle_illegal where id=?", first.getIllegalId()));
		// An id list with a non-numeric entry returns FALSE; the plain list then deletes both
		// rows.
		assertEquals(Boolean.FALSE, bd.batchDeleteIllegal(ids + ",x"));
		assertEquals(Boolean.TRUE, bd.batchDeleteIllegal(ids));
		assertEquals("0", one("select count(*) from oa_vehicle_illegal where platenumber=?", PLATE));

		VehicleFuelFeePO fuel = new VehicleFuelFeePO();
		fuel.setPlateNumber(PLATE);
		fuel.setLiter("40");
		fuel.setRefuelDate(new Date());
		// The refuelling goes through save, load, update and delete, each checked against its row.
		assertEquals(Boolean.TRUE, bd.saveFuelFee(fuel));
		String fuelId = one("select id from oa_vehicle_fuelfee where platenumber=?", PLATE);
		VehicleFuelFeePO saved = bd.loadFuelFee(fuelId);
		saved.setLiter("42");
		assertEquals(Boolean.TRUE, bd.updateFuelFee(saved));
		assertEquals("42", one("select liter from oa_vehicle_fuelfee where id=?", fuelId));
		assertEquals(Boolean.TRUE, bd.deleteFuelFee(fuelId));
		assertNull(one("select id from oa_vehicle_fuelfee where id=?", fuelId));
	}
}
