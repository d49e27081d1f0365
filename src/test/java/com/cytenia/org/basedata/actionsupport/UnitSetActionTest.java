/*
 * Saves the unit's settings and the working week as admin and reads each back from its view page.
 * The unit name is made unique with the nanosecond clock. The working-week test always restores a
 * Monday-to-Friday week afterwards.
 */
package com.cytenia.org.basedata.actionsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.Test;

/** The unit's settings (unitSet!…) and the working week (workWeek!…) as the administrator. */
public class UnitSetActionTest {

	@Test
	public void theUnitIsSavedForTheDomainAndShown() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		String name = "unit" + System.nanoTime();
		assertEquals("success", WebApp.Client.result(admin.post("/unitSet!update.action", "unitName", name, "copyRights", "(c) " + name,
				"unitImgName", "logo.png", "unitImgSaveName", "logo1.png").body()));
		String view = admin.get("/unitSet!view.action").body();
		// Each saved value is rendered alone in its own table cell.
		assertTrue(view, view.contains("<td>" + name + "</td>") && view.contains("<td>(c) " + name + "</td>"));
	}

	@Test
	public void theWorkingWeekIsSavedDayByDay() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		// The finally block puts back days 1 to 5 working and days 6 and 7 off, even when an
		// assertion fails.
		try {
			assertEquals("success", WebApp.Client.result(admin.post("/workWeek!save.action", "day1", "1", "day2", "1", "day3", "1", "day4", "1",
					"day5", "1", "day6", "1", "day7", "0").body()));
			String init = admin.get("/workWeek!init.action").body();
			// Day 6 saved as working and day 7 as off must both show in the init page.
			assertTrue(init, init.contains("<th>day6</th><td>1</td>") && init.contains("<th>day7</th><td>0</td>"));
		} finally {
			admin.post("/workWeek!save.action", "day1", "1", "day2", "1", "day3", "1", "day4", "1", "day5", "1", "day6", "0", "day7", "0");
		}
	}
}
