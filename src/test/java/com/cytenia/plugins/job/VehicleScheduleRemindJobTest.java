/*
 * Runs the hourly vehicle reminder job on two drivers sharing a test licence number. One licence
 * expires inside the first reminder setting's day count and one outside it, and only the first
 * must be flagged. Setup adds a 10-day setting when none exists, and teardown removes only a
 * setting it made.
 */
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

	/**
	 * Every test driver carries this licence number, so setup and teardown find them by it.
	 */
	private static final String LICENCE = "VT-JOB-7";

	private final VehicleBD bd = new VehicleBD();

	/**
	 * Null unless setUp created the setting, so teardown never deletes one that existed before.
	 */
	private VehicleMaturityRemindPO made;

	private static String remindedOf(String name) throws Exception {
		return one("select jszdqremind from oa_vehicle_driver where jsznumber=? and drivername=?", LICENCE, name);
	}

	private void driver(String name, int expiresInDays) {
		VehicleDriverPO po = new VehicleDriverPO();
		po.setDriverName(name);
		po.setJszNumber(LICENCE);
		po.setStatus("0");
		// Starts unreminded; the job is expected to set the flag to 1.
		po.setJszdqRemind("0");
		po.setFounderId("0");
		po.setExpiryDate(new java.util.Date(System.currentTimeMillis() + expiresInDays * 86400000L));
		bd.saveDriver2(po);
	}

	@Before
	public void setUp() throws Exception {
		// Clears drivers left by an aborted run before new ones are saved.
		sql("delete from oa_vehicle_driver where jsznumber=?", LICENCE);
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
		if (made != null) {
			sql("delete from oa_vehicle_maturityremind where id=?", made.getRemindId());
		}
	}

	@Test
	public void driversWhoseLicenceRunsOutWithinTheSettingAreRemindedOnce() throws Exception {
		// With a 10-day setting the drivers expire in 9 and 15 days, one inside the window and one
		// outside.
		int days = Integer.parseInt(((VehicleMaturityRemindPO) bd.getRemind().get(0)).getJszdqRemind());
		driver("vt due", days - 1);
		driver("vt later", days + 5);
		Scheduler scheduler = new StdSchedulerFactory().getScheduler();
		// Quartz cron for minute 0 of every hour.
		assertEquals("0 0 * * * ?", ((CronTrigger) scheduler.getTriggersOfJob(new JobKey("VehicleScheduleRemindJob")).get(0)).getCronExpression());
		new VehicleScheduleRemindJob().execute(null);
		assertEquals("1", remindedOf("vt due"));
		assertEquals("0", remindedOf("vt later"));
	}
}
