/*
 * Reads and checks vehicle applications for an XML API: legacy voiture applications are reached
 * through their workflow item, and the vehicle module's applications, schedules, cars and drivers
 * are read by direct SQL. Every read goes through query, which opens and closes its own connection
 * per call and returns rows as arrays of column strings, or null on any failure; most callers pass
 * that null straight on. page wraps query for paged lists and appends the record count and page
 * count as two String entries after the rows. withBookings runs one extra query per row to append
 * that row's bookings for a day. Writes go only through VoitureManagerBD and VehicleBD.
 */
package com.cytenia.service.api.voiture;

import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleCarApplyPO;
import com.cytenia.ezoffice.voiture.bd.VoitureManagerBD;
import com.cytenia.ezoffice.voiture.po.VoitureApplyPO;
import com.cytenia.ezoffice.voiture.po.VoiturePO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Vehicle applications and scheduling for the XML API (VoitureParse): the legacy voiture
 * applications (OA_VOITUREAPPLY) by their workflow item, and the vehicle module's applications,
 * schedules, cars and drivers (oa_vehicle_*).
 */
public class VoitureService {
	private static Logger logger = Logger.getLogger(VoitureService.class.getName());

	/** Date and seconds-of-day columns of an application's use time, as VoitureParse.ToDateTime reads them. */
	private static final String USE_TIME = "date_format(t.startdate,'%Y-%m-%d'), t.starttime, date_format(t.enddate,'%Y-%m-%d'), t.endtime";

	/**
	 * 车辆申请信息: the application behind the workflow item m.get("workId"); null when there is none.
	 */
	public Map getVoitureApplyInfo(Map m) {
		// applyId is "" when the workflow item has no row or the lookup fails, and the check on
		// the next lines skips the load in that case.
		String applyId = getVoitureApplyIdByWorkId((String) m.get("workId"));
		VoitureManagerBD bd = new VoitureManagerBD();
		VoitureApplyPO po = "".equals(applyId) ? null : bd.loadVoitureApply(applyId);
		if (po == null) {
			return null;
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Map map = new HashMap();
		// The car name is loaded separately; a null voitureId gives an empty name instead of a
		// load with no id.
		VoiturePO voiture = po.getVoitureId() == null ? null : bd.loadVoiture(po.getVoitureId().toString());
		map.put("voitureName", voiture == null ? "" : voiture.getName());
		map.put("voitureId", po.getVoitureId());
		map.put("orgName", po.getOrgName());
		map.put("orgId", po.getOrgId());
		map.put("empName", po.getEmpName());
		map.put("empId", po.getEmpId());
		map.put("destination", po.getDestination());
		map.put("personNum", po.getPersonNum());
		map.put("genchePerson", po.getGenchePerson());
		map.put("motorMan", po.getMotorMan());
		// Dates are formatted as yyyy-MM-dd and a null date becomes "", while start and end times
		// are passed on as stored.
		map.put("showTime", po.getFillDate() == null ? "" : formatter.format(po.getFillDate()));
		map.put("startDate", po.getStartDate() == null ? "" : formatter.format(po.getStartDate()));
		map.put("endDate", po.getEndDate() == null ? "" : formatter.format(po.getEndDate()));
		map.put("startTime", po.getStartTime());
		map.put("endTime", po.getEndTime());
		map.put("voitureStyle", po.getVoitureStyle());
		map.put("reason", po.getReason());
		map.put("remark", po.getRemark());
		return map;
	}

	/** The form record (OA_VOITUREAPPLY.APPLYID) of workflow item workId; "" when there is none. */
	public String getVoitureApplyIdByWorkId(String workId) {
		List list = query("select workrecord_id from EZOFFICE.wf_work where wf_work_id=?", new Object[] { workId });
		return list == null || list.isEmpty() ? "" : String.valueOf(((Object[]) list.get(0))[0]);
	}

	/**
	 * "1" when car voitureId is free from startTimeAll to endTimeAll (yyyyMMddHHmm), "0" when an
	 * application already holds it in that span (or the check fails).
	 */
	public String checkVoitureApplyed(String voitureId, String startTimeAll, String endTimeAll) {
		// Each application's start becomes yyyyMMdd followed by the time without colons, so a
		// STARTTIME of 08:30 ends in 0830, and the result compares as a string against the
		// yyyyMMddHHmm arguments.
		String from = "concat(date_format(STARTDATE,'%Y%m%d'),replace(STARTTIME,':',''))";
		String to = "concat(date_format(ENDDATE,'%Y%m%d'),replace(ENDTIME,':',''))";
		// Two spans overlap when the stored one starts before the requested end and ends after the
		// requested start; spans that only meet at an endpoint do not count, which is why
		// endTimeAll is bound before startTimeAll.
		List list = query("select APPLYID from OA_VOITUREAPPLY where VOITUREID=? and " + from + "<? and " + to + ">?",
				new Object[] { voitureId, endTimeAll, startTimeAll });
		// A failed query returns null, and null gives "0", so a failure reads the same as an
		// occupied car.
		return list != null && list.isEmpty() ? "1" : "0";
	}

	public boolean updateVoitureApplyStatus(String applyId, String status) {
		return new VoitureManagerBD().auditingApply(applyId, status);
	}

	/** Saves a vehicle application; its id, or -1. */
	public Long saveForm(VehicleCarApplyPO po) {
		return new VehicleBD().saveCarApply(po);
	}

	/**
	 * 用车列表: the applications of userid (end address containing endAddress), page curpage of
	 * pagesize rows, each {startaddress, endaddress, applystatus, schedulestatus, start date, start
	 * time, end date, end time, id}; then the record count and the page count.
	 */
	public List getVoitureInfoList(String userid, String orgId, String endAddress, String curpage, String pagesize) {
		// The join on applyusecartime yields one row per use-time record, so an application with
		// several use times appears, and is counted, once per record.
		String from = " from oa_vehicle_carapply a join oa_vehicle_applyusecartime t on t.applyid=a.id where a.applyuserid=? and a.endaddress like ?";
		Object[] params = new Object[] { userid, "%" + endAddress + "%" };
		// Rows are ordered newest id first; page then appends the record count and the page count.
		return page("select a.startaddress, a.endaddress, a.applystatus, a.schedulestatus, " + USE_TIME + ", a.id" + from
				+ " order by a.id desc", "select count(*)" + from, params, curpage, pagesize);
	}

	/** 调度信息 of application infoId: {id, startaddress, endaddress, passengersnum, drivername, linkphone, use time (4), driverphoto}. */
	public List getInfoByInfoId(String infoId) {
		// The left join keeps a schedule that has no driver, with null phone and photo, while the
		// inner join on use time drops a schedule with no use-time record.
		return query("select s.id, s.startaddress, s.endaddress, s.passengersnum, s.drivername, d.linkphone, " + USE_TIME
				+ ", d.driverphoto from oa_vehicle_carscheduling s join oa_vehicle_applyusecartime t on t.applyid=s.applyid"
				+ " left join oa_vehicle_driver d on d.id=s.driverid where s.applyid=?", new Object[] { infoId });
	}

	/** 用车信息 of application infoId: {org, user, apply date, phone, from, to, passengers, with-car, reason, remark, use time (4)}. */
	public List getVehicleInfoByInfoId(String infoId) {
		return query("select a.applyorgname, a.applyusername, date_format(a.applydate,'%Y-%m-%d'), a.linkphone, a.startaddress, a.endaddress,"
				+ " a.passengersnum, a.withcarname, a.reason, a.remark, " + USE_TIME
				+ " from oa_vehicle_carapply a join oa_vehicle_applyusecartime t on t.applyid=a.id where a.id=?", new Object[] { infoId });
	}

	/** Each car {id, plate number, seats, user, status, its bookings on queryDate as "sd,st,ed,et;" joined by ","}. */
	public List<Object[]> getVoitureStatus(String userId, String orgId, String queryDate) {
		// The id is the first column because withBookings matches bookings on row[0].
		return withBookings(query("select id, platenumber, seatsnumber, username, status from oa_vehicle_management order by id", new Object[0]),
				"s.carid", queryDate);
	}

	/** Vehicle categories, page curpage of pagesize rows, each {id, name}; then the record count and the page count. */
	public List getVehicleCategory(String userId, String orgId, String curpage, String pagesize) {
		return page("select id, categoryname from oa_vehicle_category order by id", "select count(*) from oa_vehicle_category",
				new Object[0], curpage, pagesize);
	}

	/** Each driver {id, name, phone, status, photo, bookings on queryDate as getVoitureStatus gives them}. */
	public List<Object[]> getDriverStatus(String userId, String orgId, String queryDate) {
		return withBookings(query("select id, drivername, linkphone, status, driverphoto from oa_vehicle_driver order by id", new Object[0]),
				"s.driverid", queryDate);
	}

	/** {applystatus, schedulestatus} of application infoId. */
	public List getStatusByInfoId(String infoId) {
		return query("select applystatus, schedulestatus from oa_vehicle_carapply where id=?", new Object[] { infoId });
	}

	/** Appends to each row (its id first) the scheduled use times that touch queryDate (yyyy-MM-dd). */
	private List<Object[]> withBookings(List rows, String column, String queryDate) {
		// A failed car or driver query stays null instead of becoming an empty list.
		if (rows == null) {
			return null;
		}
		List<Object[]> result = new ArrayList<Object[]>();
		for (int i = 0; i < rows.size(); i++) {
			Object[] row = (Object[]) rows.get(i);
			// A booking matches when its date range covers queryDate on the date part only, so a
			// booking spanning several days appears on each of them.
			List times = query("select " + USE_TIME + " from oa_vehicle_carscheduling s join oa_vehicle_applyusecartime t on t.applyid=s.applyid"
					+ " where " + column + "=? and date(t.startdate)<=? and date(t.enddate)>=?", new Object[] { row[0], queryDate, queryDate });
			String reserve = "";
			for (int j = 0; times != null && j < times.size(); j++) {
				Object[] t = (Object[]) times.get(j);
				// Each entry ends with ";" and later entries are also preceded by ",", so two
				// bookings give "sd,st,ed,et;,sd2,st2,ed2,et2;". No bookings, or a failed query,
				// give "".
				reserve += (j > 0 ? "," : "") + t[0] + "," + t[1] + "," + t[2] + "," + t[3] + ";";
			}
			// The row is copied into an array one longer, so the bookings string is always the
			// last column.
			Object[] out = new Object[row.length + 1];
			System.arraycopy(row, 0, out, 0, row.length);
			out[row.length] = reserve;
			result.add(out);
		}
		return result;
	}

	private List page(String sql, String countSql, Object[] params, String curpage, String pagesize) {
		// Pages default to 15 rows and page 1; a non-numeric value throws NumberFormatException,
		// which is not caught here.
		int size = pagesize == null || "".equals(pagesize) ? 15 : Integer.parseInt(pagesize);
		int cur = curpage == null || "".equals(curpage) ? 1 : Integer.parseInt(curpage);
		List count = query(countSql, params);
		// MySQL limit offset,count: page 3 with 15 rows gives limit 30,15.
		List list = query(sql + " limit " + ((cur - 1) * size) + "," + size, params);
		if (count == null || list == null) {
			return null;
		}
		int records = Integer.parseInt(String.valueOf(((Object[]) count.get(0))[0]));
		list.add(records + "");
		// Ceiling division: 31 records at 15 per page give (31+14)/15 = 3 pages, and 0 records
		// give 0.
		list.add(((records + size - 1) / size) + "");
		return list;
	}

	/** Rows of sql as String arrays; null when the query fails. */
	private List query(String sql, Object[] params) {
		Connection conn = null;
		try {
			// Each call takes its own connection from the data source, and the finally block
			// closes it on both success and failure.
			conn = new DataSourceBase().getDataSource().getConnection();
			PreparedStatement ps = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				// Parameters bind in array order to the ? placeholders, so the order of params
				// must follow the order of ? in the SQL.
				ps.setObject(i + 1, params[i]);
			}
			ResultSet rs = ps.executeQuery();
			int columns = rs.getMetaData().getColumnCount();
			List list = new ArrayList();
			while (rs.next()) {
				Object[] row = new Object[columns];
				for (int i = 0; i < columns; i++) {
					// Every column is read as a string whatever its SQL type, so counts and ids
					// come back as String values, which is why page parses the count.
					row[i] = rs.getString(i + 1);
				}
				list.add(row);
			}
			rs.close();
			ps.close();
			return list;
		} catch (Exception e) {
			// Any exception, including a bad SQL string, is logged and turned into null for the
			// caller.
			logger.error("VoitureService query failed: " + e.getMessage());
			return null;
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
