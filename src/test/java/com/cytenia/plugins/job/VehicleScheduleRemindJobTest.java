package com.cytenia.plugins.job;

import static com.cytenia.ezoffice.vehicle.Rows.one;
import static com.cytenia.ezoffice.vehicle.Rows.sql;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quartz.CronTrigger;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;

import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleDriverPO;
import com.cytenia.ezoffice.vehicle.po.VehicleMaturityRemindPO;
import com.cytenia.start.WebApp;

/** The hourly vehicle reminder job, as the scheduler holds and runs it, on the first reminder setting. */
@RunWith(WebApp.Runner.class)
public class VehicleScheduleRemindJobTest {

	private static final String LICENCE = "VT-JOB-7";

	private static final String INSPECTION_DUE = "VT-NJ-97";

	private static final String MAINTENANCE_DUE = "VT-BY-97";

	private final VehicleBD bd = new VehicleBD();

	private VehicleMaturityRemindPO made;

	private static String remindedOf(String name) throws Exception {
		return one("select jszdqremind from oa_vehicle_driver where jsznumber=? and drivername=?", LICENCE, name);
	}

	private void driver(String name, int expiresInDays) {
		VehicleDriverPO po = new VehicleDriverPO();
		po.setDriverName(name);
		po.setJszNumber(LICENCE);
		po.setStatus("0");
		po.setJszdqRemind("0");
		po.setFounderId("0");
		po.setExpiryDate(new java.util.Date(System.currentTimeMillis() + expiresInDays * 86400000L));
		bd.saveDriver2(po);
	}

	/** A vehicle and its maintenance record, due for maintenance and for the annual inspection in the given numbers of days. */
	private static void vehicle(String plate, int maintenanceInDays, int inspectionInDays) throws Exception {
		sql("insert into oa_vehicle_management (platenumber, username, founderid) values (?, ?, '0')", plate, plate);
		sql("insert into oa_vehicle_maintain (platenumber, maintaintype, bydqdate, bydqremind, njdqdate, njdqremind, founderid) values (?, '1', ?, '0', ?, '0', '0')",
				plate, new java.sql.Timestamp(System.currentTimeMillis() + maintenanceInDays * 86400000L),
				new java.sql.Timestamp(System.currentTimeMillis() + inspectionInDays * 86400000L));
	}

	private static void removeVehicles() throws Exception {
		for (String plate : new String[] { INSPECTION_DUE, MAINTENANCE_DUE }) {
			sql("delete from oa_vehicle_maintain where platenumber=?", plate);
			sql("delete from oa_vehicle_management where platenumber=?", plate);
		}
	}

	private static String remindersOf(String plate) throws Exception {
		return one("select concat(bydqremind, njdqremind) from oa_vehicle_maintain where platenumber=?", plate);
	}

	@Before
	public void setUp() throws Exception {
		sql("delete from oa_vehicle_driver where jsznumber=?", LICENCE);
		removeVehicles();
		if (bd.getRemind().isEmpty()) {
			made = new VehicleMaturityRemindPO();
			made.setJszdqRemind("10");
			made.setBxdqRemind("10");
			made.setBydqRemind("10");
			made.setNjdqRemind("10");
			made.setRemindType("2");
			bd.saveRemind(made);
		}
	}

	@After
	public void tearDown() throws Exception {
		sql("delete from oa_vehicle_driver where jsznumber=?", LICENCE);
		removeVehicles();
		if (made != null) {
			sql("delete from oa_vehicle_maturityremind where id=?", made.getRemindId());
		}
	}

	@Test
	public void driversWhoseLicenceRunsOutWithinTheSettingAreRemindedOnce() throws Exception {
		int days = Integer.parseInt(((VehicleMaturityRemindPO) bd.getRemind().get(0)).getJszdqRemind());
		driver("vt due", days - 1);
		driver("vt later", days + 5);
		Scheduler scheduler = new StdSchedulerFactory().getScheduler();
		assertEquals("0 0 * * * ?", ((CronTrigger) scheduler.getTriggersOfJob(new JobKey("VehicleScheduleRemindJob")).get(0)).getCronExpression());
		new VehicleScheduleRemindJob().execute(null);
		assertEquals("1", remindedOf("vt due"));
		assertEquals("0", remindedOf("vt later"));
	}

	@Test
	public void vehiclesAreRemindedOfTheInspectionWhenTheInspectionIsDue() throws Exception {
		VehicleMaturityRemindPO remind = (VehicleMaturityRemindPO) bd.getRemind().get(0);
		int maintenance = Integer.parseInt(remind.getBydqRemind()), inspection = Integer.parseInt(remind.getNjdqRemind());
		vehicle(INSPECTION_DUE, maintenance + 300, inspection - 1);
		vehicle(MAINTENANCE_DUE, maintenance - 1, inspection + 300);
		new VehicleScheduleRemindJob().execute(null);
		assertEquals("01", remindersOf(INSPECTION_DUE));
		assertEquals("10", remindersOf(MAINTENANCE_DUE));
	}
}
