/*
 * Checks vehicle application commands of the XML API: the availability check against an existing
 * booking, and an application saved through the API and read back by user, by id and by status.
 * WebApp.start runs before each test. clean() deletes the use times before the applications they
 * belong to, finding both through applyuserid USER, and then deletes the fixed booking 925001.
 */
package com.cytenia.service.webservice;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Vehicle applications through the XML API (VoitureParse and VoitureService). */
public class VoitureWebTest {

	private static final String USER = "925001";

	@Before
	public void start() throws Exception {
		WebApp.start();
	}

	@After
	public void clean() throws Exception {
		// The subquery needs the applications to still exist, so their use times are deleted
		// first.
		exec("delete from oa_vehicle_applyusecartime where applyid in (select id from oa_vehicle_carapply where applyuserid='" + USER + "')");
		exec("delete from oa_vehicle_carapply where applyuserid='" + USER + "'");
		exec("delete from OA_VOITUREAPPLY where APPLYID=925001");
	}

	/** A car is taken while an application's span overlaps the asked one; a span that starts at its end is free. */
	@Test
	public void overlappingApplicationTakesTheCar() throws Exception {
		// Car 925 is booked from 09:00 to 10:00 on a single day.
		exec("insert into OA_VOITUREAPPLY (APPLYID, VOITUREID, STARTDATE, STARTTIME, ENDDATE, ENDTIME) values (925001, 925, '2026-12-16', '09:00', '2026-12-16', '10:00')");
		String check = "<input><cmd>checkVoitureApplyed</cmd><voitureId>925</voitureId><startDate>2026-12-16</startDate><endDate>2026-12-16</endDate><endTime>11:00</endTime>";
		// A request from 09:30 to 11:00 overlaps the booking and gives 0. A request from 10:00 to
		// 11:00 starts exactly at the booking's end and gives 1.
		assertEquals("0", tag(call(check + "<startTime>09:30</startTime></input>"), "result"));
		assertEquals("1", tag(call(check + "<startTime>10:00</startTime></input>"), "result"));
	}

	/** An application saved through the API is listed for its user and read back with its use time and status. */
	@Test
	public void savedApplicationIsListedAndReadBack() throws Exception {
		// Dates go in with slashes and times go in as seconds after midnight: 32400 is 9 × 3600,
		// which reads back as 09:00.
		String saved = call("<input><cmd>SaveVoitureForm</cmd><empname>xa25</empname><empid>" + USER + "</empid><orgname>o</orgname><orgid>1</orgid>"
				+ "<applydate>2026-12-15</applydate><linkPhone>123</linkPhone><startaddress>A</startaddress><endaddress>xa25 B</endaddress>"
				+ "<passengersnum>2</passengersnum><withcarname>w</withcarname><withcarid>1</withcarid><reason>r</reason><remark>m</remark>"
				+ "<startdate>2026/12/16</startdate><startTime>32400</startTime><endDate>2026/12/16</endDate><endTime>36000</endTime></input>");
		assertEquals(saved, "1", tag(saved, "result"));
		String infoId = tag(saved, "infoId");
		// The endAddress filter xa25 matches only this application, so recordCount must be 1 and
		// the listed infoId must be the saved one.
		String list = call("<input><cmd>getVoitureInfoByUser</cmd><userId>" + USER + "</userId><orgId>1</orgId><endAddress>xa25</endAddress>"
				+ "<curpage>1</curpage><pagesize>10</pagesize></input>");
		assertEquals(list, "1", tag(list, "recordCount"));
		assertEquals(list, infoId, tag(list, "infoId"));
		String info = call("<input><cmd>getVehicleInfoByInfoId</cmd><InfoId>" + infoId + "</InfoId></input>");
		assertEquals(info, "xa25 B", tag(info, "endAddress"));
		assertTrue(info, tag(info, "startDate").startsWith("2026-12-16 09:00"));
		String status = call("<input><cmd>getStatusByInfoId</cmd><infoId>" + infoId + "</infoId></input>");
		// An application that has just been saved has status 0.
		assertEquals(status, "0", tag(status, "applyStatus"));
	}
}
