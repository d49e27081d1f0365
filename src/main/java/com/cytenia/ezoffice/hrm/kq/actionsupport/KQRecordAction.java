/*
 * Serves the attendance-record screens: a paged JSON list of the latest record versions with
 * filters and a managed-organisation restriction, an Excel export of the same query, an edit flow,
 * deletes, a change-history list and per-employee statistics. Edits never overwrite a row. The old
 * row is saved with is_latest 0, and a copy with is_latest 1 and a parentId pointing at the first
 * version is inserted; the day's summary row in KQRecordSumPO is then adjusted. All handlers read
 * request, response and session from BaseActionSupport. RIGHT_CODE drives both the right checks
 * and the organisation filter. JSON handlers write their output through printResult and return
 * null, so no view is rendered.
 */
package com.cytenia.ezoffice.hrm.kq.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.ezform.util.DateUtil;
import com.cytenia.ezoffice.hrm.kq.KQUtils;
import com.cytenia.ezoffice.hrm.kq.KQ_LEAVE_TYPE;
import com.cytenia.ezoffice.hrm.kq.KQ_STATUS;
import com.cytenia.ezoffice.hrm.kq.bd.KQBD;
import com.cytenia.ezoffice.hrm.kq.bd.SampleThreadPool;
import com.cytenia.ezoffice.hrm.kq.po.KQAttendanceAddressPO;
import com.cytenia.ezoffice.hrm.kq.po.KQRecordPO;
import com.cytenia.ezoffice.hrm.kq.po.KQRecordSumPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 类名称：KQRecordAction
 * 类描述：考勤记录
 * 
 */
public class KQRecordAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger
			.getLogger(KQRecordAction.class.getName());
	/**
	 * Passed as the module code to judgeCallRight in kqrecord_modify and to
	 * JacksonUtil.writeArrayJSON in every JSON handler.
	 */
	public static final String MODULE_CODE = "KQRecordAction";
	/**
	 * Name of the key column handed to writeArrayJSON together with the selected column list.
	 */
	public static final String PRIMARY_KEY = "id";

	/**
	 * Right code used by every right check here and by ManagerBD.getRightFinalWhere when the
	 * listing is narrowed to the organisations the caller may manage.
	 */
	public static final String RIGHT_CODE = "KQ*01*01";

	/**
	 * kqrecord_modify fills this with the loaded record for the edit page, and kqrecord_update
	 * reads the submitted values from it through setRecord.
	 */
	private KQRecordPO record;
	/**
	 * Any non-empty value makes kqrecord_list return the "kqrecord_list_old" view instead of
	 * "kqrecord_list".
	 */
	private String special;

	private KQAttendanceAddressPO attendanceAddress;

	public KQRecordPO getRecord() {
		return record;
	}

	public void setRecord(KQRecordPO record) {
		this.record = record;
	}

	public KQAttendanceAddressPO getAttendanceAddress() {
		return attendanceAddress;
	}

	public void setAttendanceAddress(KQAttendanceAddressPO attendanceAddress) {
		this.attendanceAddress = attendanceAddress;
	}

	public String getSpecial() {
		return special;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	/**
	 * 描述：列出考勤记录页面
	 * 
	 */
	public String kqrecord_list() throws Exception {
		// The module check runs before every other check, so an installation without the "newKq"
		// module always gets "nomoduleright", even when an empId is supplied.
		if (WhirCoreModuleManager.getModuleRight("newKq") == false) {
			return "nomoduleright";
		}
		String empId = (request.getParameter("empId") != null ? request
				.getParameter("empId") : "");
		// RIGHT_CODE is checked only when no empId is passed. A request for a single employee's
		// records opens the page without that check.
		if (empId.equals("")) {
			if (!this.judgeCallRight("", RIGHT_CODE)) {
				return "noright";
			}
		}
		if (!CommonUtils.isEmpty(special)) {
			return "kqrecord_list_old";
		}
		return "kqrecord_list";
	}

	/**
	 * 描述：列出考勤记录
	 * 
	 * @return
	 * @throws Exception
	 */
	public String kqrecord_list_data() throws Exception {
		// getSession(true) creates a session if none exists, but the code below still needs the
		// userId, orgId and domainId attributes; if any is missing, toString throws
		// NullPointerException.
		HttpSession session = request.getSession(true);
		// Turns the date-only filter values into day bounds by appending a fixed time of day. An
		// input not in yyyy-MM-dd form makes parse throw ParseException, and the request fails.
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		String empName = (request.getParameter("empName") != null ? request
				.getParameter("empName") : "");
		String kqStatus = (request.getParameter("kqStatus") != null ? request
				.getParameter("kqStatus") : "");
		String leaveType = (request.getParameter("leaveType") != null ? request
				.getParameter("leaveType") : "");
		String beginDate = (request.getParameter("beginDate") != null ? request
				.getParameter("beginDate") : "");
		String endDate = (request.getParameter("endDate") != null ? request
				.getParameter("endDate") : "");
		String moveKqType = (request.getParameter("moveKqType") != null ? request
				.getParameter("moveKqType") : "");
		String employeeNumberPara = (request
				.getParameter("employeeNumberPara") != null ? request
				.getParameter("employeeNumberPara") : "");
		String empId = (request.getParameter("empId") != null ? request
				.getParameter("empId") : "");
		// The base filter keeps only the current version of each record (kqrecord_update sets
		// is_latest to 0 on superseded rows), status '0', and employees not deleted. Every
		// optional filter below appends one AND clause and puts its bound value under the same
		// name in varMap.
		String whereSQL = "where po.is_latest=1 and po.status='0' and poo.userIsDeleted=0  ";
		java.util.Map varMap = new java.util.HashMap();

		// The pattern is wrapped in % on both sides, so "an" matches any name containing "an".
		if (!"".equals(empName)) {
			whereSQL += " and poo.empName like :empName ";
			varMap.put("empName", "%" + empName + "%");
		}
		if (!"".equals(employeeNumberPara)) {
			whereSQL += " and poo.empNumber like :employeeNumberPara ";
			varMap.put("employeeNumberPara", "%" + employeeNumberPara + "%");
		}
		if (!"".equals(kqStatus)) {
			whereSQL += " and po.kqStatus=:kqStatus ";
			varMap.put("kqStatus", kqStatus);
		}
		if (!"".equals(leaveType)) {
			whereSQL += " and po.leaveType=:leaveType ";
			varMap.put("leaveType", leaveType);
		}
		if (!"".equals(beginDate)) {
			// The begin date gets 00:00:00 and the end date gets 23:59:59, so both ends of the
			// range include the whole day.
			whereSQL += " and po.kqDate >= :beginDate ";
			varMap.put("beginDate", sdf.parse(beginDate + " 00:00:00"));
		}
		if (!"".equals(endDate)) {
			whereSQL += " and po.kqDate <= :endDate ";
			varMap.put("endDate", sdf.parse(endDate + " 23:59:59"));
		}
		if (!"".equals(empId)) {
			whereSQL += " and po.emp.empId=:empId ";
			varMap.put("empId", empId);
		}

		// The two sentinel values select by whether moveKq is set. "-1" keeps rows where moveKq is
		// present and not '1'; "-2" keeps rows where it is null or empty. Any other value must
		// match moveKq exactly.
		if (!"".equals(moveKqType)) {
			if ("-1".equals(moveKqType)) {

				whereSQL += " and (po.moveKq not in('1') and po.moveKq is not null )";
			} else if ("-2".equals(moveKqType)) {
				whereSQL += " and (po.moveKq is  null  or po.moveKq = '' )";
			} else {
				whereSQL += " and po.moveKq=:moveKqType ";
				varMap.put("moveKqType", moveKqType);
			}
		}

		String orderByFieldName = (request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "");
		String orderByType = (request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "");
		// The default order applies when no valid sort field arrives. It sorts newest date first,
		// then by organisation id string, duty level and name.
		String order = " order by  po.kqDate desc ,vo.orgIdString,  poo.empDutyLevel,poo.empName ";
		// 仅允许字段名和排序方向，防止注入
		if (orderByFieldName != null && !"".equals(orderByFieldName)
				&& orderByFieldName.matches("[\\w.]+")
				&& orderByType.matches("(?i)(asc|desc)?")) {
			// The field is always prefixed with "po.", so only KQRecordPO properties can be sorted
			// on. An empty orderByType leaves the database's default direction.
			order = " order by po." + orderByFieldName + " " + orderByType;
		}
		// The page size comes from the user's settings. The start page defaults to 0 when absent;
		// a non-numeric startPage makes parseInt throw NumberFormatException.
		int pageSize = (int) CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		// 当前用户可管理组织 kq管理权限
		if (!empId.equals(session.getAttribute("userId").toString())) {
			// This block is reached whenever the requested empId differs from the session user,
			// including an empty empId. Users who view their own records skip the
			// managed-organisation restriction.
			ManagerBD mbd = new ManagerBD();
			String curUserId = session.getAttribute("userId").toString();
			String curOrgId = session.getAttribute("orgId").toString();
			// Wraps ManagerBD's clause, built from the current user, org, RIGHT_CODE and the two
			// column paths, in parentheses so its ORs cannot escape the preceding AND chain.
			whereSQL += " and  ("
					+ mbd.getRightFinalWhere(curUserId, curOrgId, RIGHT_CODE,
							"vo.orgId", "poo.empId") + ")";
		}
		// The column order fixes the indexes used in the loop below (0 id, 5 and 6 begin/end time,
		// 7 status, 8 leave type, 10 overtime hours, 16 leave hours, 17 travel hours). The same
		// string names the JSON fields, so reordering changes both at once.
		String viewSQL = "po.id, poo.empName, poo.empNumber, vo.orgNameString, po.kqDate, po.beginTime, po.endTime, po.kqStatus, po.leaveType, po.leaveOvertimeDays, po.leaveOvertimeHours, po.status, po.descriptions,po.parentId,po.map_position_in,po.map_position_out,po.leaveHours,po.travelHours,po.moveKq,poo.empId,po.isCanShowDetail";
		String fromSQL = "from com.cytenia.ezoffice.hrm.kq.po.KQRecordPO po join po.emp poo join poo.organizations vo";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, // form语句
				whereSQL, order); // where 语句
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// Only the rows of the current page are returned. pageCount and recordCount describe the
		// whole filtered set and go into the pager wrapper.
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		/* 修改考勤记录状态 */
		KQBD kqbd = new KQBD();
		// Rewrites each row in place from stored codes and numbers into display text before it is
		// serialised.
		for (int i = 0; i < list.size(); i++) {
			Object[] obj = list.get(i);
			// A stored time is converted with KQUtils.getHourWithSecond and getMinuteWithSecond
			// into "hour:minute" text, with appendZero padding the minute; null becomes an empty
			// string. A non-integer value makes parseInt throw NumberFormatException.
			obj[5] = (obj[5] != null ? (KQUtils.getHourWithSecond(Integer
					.parseInt(obj[5].toString()))
					+ ":" + KQUtils.appendZero((KQUtils
					.getMinuteWithSecond(Integer.parseInt(obj[5].toString())))))
					: "");
			obj[6] = (obj[6] != null ? (KQUtils.getHourWithSecond(Integer
					.parseInt(obj[6].toString()))
					+ ":" + KQUtils.appendZero((KQUtils
					.getMinuteWithSecond(Integer.parseInt(obj[6].toString())))))
					: "");
			// When no status is stored, KQBD.getKQRecordState computes one from the record id.
			// "noKqTime" or an empty result is shown as &nbsp; so the grid cell still renders;
			// anything else is turned into its status name.
			if (obj[7] == null || obj[7].toString().equals("")) {
				String s = kqbd.getKQRecordState(obj[0].toString());
				if (s.equals("noKqTime") || s.equals("")) {
					obj[7] = "&nbsp;";
				} else {
					if (!CommonUtils.isEmpty(s)) {
						obj[7] = KQ_STATUS.getStatusName(s);
					} else {
						obj[7] = "&nbsp;";
					}

				}
			} else {
				obj[7] = KQ_STATUS.getStatusName(obj[7].toString());
			}
			obj[8] = (obj[8] != null ? KQ_LEAVE_TYPE.getLeaveTypeName(obj[8]
					.toString()) : "");
			// Null, empty or "0.0" hour values are blanked; other values get the 小时 suffix. For
			// example, 2.5 becomes "2.5小时" and 0.0 becomes "".
			obj[10] = (obj[10] != null && !"".equals(obj[10].toString())
					&& !"0.0".equals(obj[10].toString()) ? obj[10].toString()
					+ "小时" : "");

			obj[16] = (obj[16] != null && !"".equals(obj[16].toString())
					&& !"0.0".equals(obj[16].toString()) ? obj[16].toString()
					+ "小时" : "");
			obj[17] = (obj[17] != null && !"".equals(obj[17].toString())
					&& !"0.0".equals(obj[17].toString()) ? obj[17].toString()
					+ "小时" : "");
			list.set(i, obj);
		}

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, list, PRIMARY_KEY,
				MODULE_CODE);
		// The pager keys are unquoted, so the client must read the response as a JavaScript object
		// literal rather than strict JSON.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		// The page is printed before the optional background refresh starts. The listing never
		// waits for the state update, and refreshed states only appear on a later request.
		printResult("success", json);

		// The session values are copied into final locals because the anonymous Runnable can only
		// capture final locals, and it runs on a pool thread after this request returns.
		final String cuserId = session.getAttribute("userId").toString();
		final String corgId = session.getAttribute("orgId").toString();
		final String domainId2 = session.getAttribute("domainId").toString();
		String run = request.getParameter("run");
		/* 异步更新考勤记录状态 */
		if (run != null && run.equals("run")) {
			// The refresh runs only when run=run is passed. It is queued on the shared
			// SampleThreadPool with the caller's user, org and domain ids.
			SampleThreadPool.getInstance().execute(new Runnable() {
				public void run() {
					new KQBD().updateKQRecordState(cuserId, corgId, domainId2);
				}
			});
		}
		return null;
	}

	/**
	 * Builds the same filtered query as kqrecord_list_data, minus the client-chosen sort, and
	 * reads it as one large page. Each row is flattened into 18 text columns, and ExcelExport
	 * writes the result to the response. Start times and durations are logged at debug level.
	 */
	public String kqrecord_list_export() throws Exception {
		Long starttime = System.currentTimeMillis();
		logger.debug("导出考勤记录开始===" + starttime);
		HttpSession session = request.getSession(true);
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String empName = (request.getParameter("empName") != null ? request
				.getParameter("empName") : "");
		String kqStatus = (request.getParameter("kqStatus") != null ? request
				.getParameter("kqStatus") : "");
		String leaveType = (request.getParameter("leaveType") != null ? request
				.getParameter("leaveType") : "");
		String beginDate = (request.getParameter("beginDate") != null ? request
				.getParameter("beginDate") : "");
		String endDate = (request.getParameter("endDate") != null ? request
				.getParameter("endDate") : "");

		String empId = (request.getParameter("empId") != null ? request
				.getParameter("empId") : "");
		String moveKqType = (request.getParameter("moveKqType") != null ? request
				.getParameter("moveKqType") : "");
		String employeeNumberPara = (request
				.getParameter("employeeNumberPara") != null ? request
				.getParameter("employeeNumberPara") : "");

		String whereSQL = "where po.is_latest=1 and po.status='0' and poo.userIsDeleted=0 ";
		java.util.Map varMap = new java.util.HashMap();
		if (!"".equals(empName)) {
			whereSQL += " and poo.empName like :empName ";
			varMap.put("empName", "%" + empName + "%");
		}
		if (!"".equals(employeeNumberPara)) {
			whereSQL += " and poo.empNumber like :employeeNumberPara ";
			varMap.put("employeeNumberPara", "%" + employeeNumberPara + "%");
		}
		if (!"".equals(kqStatus)) {
			whereSQL += " and po.kqStatus=:kqStatus ";
			varMap.put("kqStatus", kqStatus);
		}
		if (!"".equals(leaveType)) {
			whereSQL += " and po.leaveType=:leaveType ";
			varMap.put("leaveType", leaveType);
		}
		if (!"".equals(beginDate)) {
			whereSQL += " and po.kqDate >= :beginDate ";
			varMap.put("beginDate", sdf.parse(beginDate + " 00:00:00"));
		}
		if (!"".equals(endDate)) {
			whereSQL += " and po.kqDate <= :endDate ";
			varMap.put("endDate", sdf.parse(endDate + " 23:59:59"));
		}
		if (!"".equals(empId)) {
			whereSQL += " and po.emp.empId=:empId ";
			varMap.put("empId", empId);
		}

		if (!"".equals(moveKqType)) {
			if ("-1".equals(moveKqType)) {

				whereSQL += " and (po.moveKq not in('1') and po.moveKq is not null )";
			} else if ("-2".equals(moveKqType)) {
				whereSQL += " and (po.moveKq is  null  or po.moveKq = '' )";
			} else {
				whereSQL += " and po.moveKq=:moveKqType ";
				varMap.put("moveKqType", moveKqType);
			}
		}
		String order = " order by  po.kqDate desc ,vo.orgIdString,  poo.empDutyLevel,poo.empName ";
		// Only the first page of at most 9999 rows is read, so matching records beyond that count
		// are not exported.
		int pageSize = 9999;
		int currentPage = 1;

		// 当前用户可管理组织 kq管理权限
		if (!empId.equals(session.getAttribute("userId").toString())) {
			ManagerBD mbd = new ManagerBD();
			String curUserId = session.getAttribute("userId").toString();
			String curOrgId = session.getAttribute("orgId").toString();
			whereSQL += " and  ("
					+ mbd.getRightFinalWhere(curUserId, curOrgId, RIGHT_CODE,
							"vo.orgId", "poo.empId") + ")";
		}
		// Unlike the list query, index 18 holds moveKq and index 19 the employee id; both are read
		// in the loop below to label mobile attendance and to fetch its detail rows.
		String viewSQL = "po.id, poo.empName, poo.empNumber, vo.orgNameString, po.kqDate, po.beginTime, po.endTime, po.kqStatus, po.leaveType, po.leaveOvertimeDays, po.leaveOvertimeHours, po.status, po.descriptions,po.parentId,po.map_position_in,po.map_position_out,po.leaveHours,po.travelHours,po.moveKq ,po.emp.empId ";
		String fromSQL = " com.cytenia.ezoffice.hrm.kq.po.KQRecordPO po join po.emp poo join poo.organizations vo";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, // form语句
				whereSQL, order); // where 语句
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		System.out.println("====考勤记录开始导出======");
		Long time3 = System.currentTimeMillis();
		List<Object[]> list = page.getResultList();
		logger.debug("=====考勤记录导出结束======");
		Long time2 = System.currentTimeMillis();
		logger.debug("查询结束时间:" + (time2.longValue() - starttime.longValue()));
		logger.debug("执行sql的时间:" + (time2.longValue() - time3.longValue()));
		/* 修改考勤记录状态 */
		KQBD kqbd = new KQBD();
		List<String[]> newList = new ArrayList<String[]>();
		// Applies the same display conversions as the list, except that an unknown status becomes
		// an empty string instead of &nbsp;, since the target is a spreadsheet cell.
		for (int i = 0; i < list.size(); i++) {
			Object[] obj = list.get(i);
			obj[5] = (obj[5] != null ? (KQUtils.getHourWithSecond(Integer
					.parseInt(obj[5].toString()))
					+ ":" + KQUtils.appendZero(KQUtils
					.getMinuteWithSecond(Integer.parseInt(obj[5].toString()))))
					: "");
			obj[6] = (obj[6] != null ? (KQUtils.getHourWithSecond(Integer
					.parseInt(obj[6].toString()))
					+ ":" + KQUtils.appendZero(KQUtils
					.getMinuteWithSecond(Integer.parseInt(obj[6].toString()))))
					: "");
			if (obj[7] == null || obj[7].toString().equals("")) {
				String s = kqbd.getKQRecordState(obj[0].toString());
				if (s.equals("noKqTime") || s.equals("")) {
					obj[7] = "";
				} else {
					obj[7] = KQ_STATUS.getStatusName(s);
				}
			} else {
				obj[7] = KQ_STATUS.getStatusName(obj[7].toString());
			}
			obj[8] = (obj[8] != null ? KQ_LEAVE_TYPE.getLeaveTypeName(obj[8]
					.toString()) : "");
			obj[10] = (obj[10] != null && !"".equals(obj[10].toString())
					&& !"0.0".equals(obj[10].toString()) ? obj[10].toString()
					+ "小时" : "");

			obj[16] = (obj[16] != null && !"".equals(obj[16].toString())
					&& !"0.0".equals(obj[16].toString()) ? obj[16].toString()
					+ "小时" : "");
			obj[17] = (obj[17] != null && !"".equals(obj[17].toString())
					&& !"0.0".equals(obj[17].toString()) ? obj[17].toString()
					+ "小时" : "");

			String _kqDate = "";
			String _empNumber = "";
			String _orgName = "";
			String _userName = "";
			String _moveKq = "";
			String _beginTime = "";
			String _endTime = "";
			String _kqStatus = "";
			String _leaveType = "";
			String _otimeHours = "";
			String _leaveHours = "";
			String _travelHours = "";
			String gotoWorkIp = "";
			String gotoWorkAddress = "";
			String gotoWorkSource = "";
			String finishWorkIp = "";
			String finishWorkAddress = "";
			String finishWorkSource = "";

			// ArrayList.get returns the same array that was just rewritten, so obj1 already holds
			// the formatted times, status names and hour texts.
			Object[] obj1 = list.get(i);

			_kqDate = obj1[4] == null ? "" : String.valueOf(obj1[4]);

			// Only the first 10 characters of the date text are kept.
			if (!"".equals(_kqDate) && _kqDate.length() > 10) {
				_kqDate = _kqDate.substring(0, 10);
			}

			_empNumber = obj1[2] == null ? "" : String.valueOf(obj1[2]);
			_orgName = obj1[3] == null ? "" : String.valueOf(obj1[3]);
			_userName = obj1[1] == null ? "" : String.valueOf(obj1[1]);

			_beginTime = obj1[5] == null ? "" : String.valueOf(obj1[5]);

			Object ob = obj1[18];
			// Sets the mobile-attendance column: null or blank moveKq gives 无, "1" gives 正常, and
			// any other value gives 异常.
			if (ob == null) {
				_moveKq = "无";
			} else {
				String obstr = String.valueOf(ob);
				if (obstr.trim().equals("")) {
					_moveKq = "无";
				} else {
					if (obstr.equals("1")) {
						_moveKq = "正常";
					} else {
						_moveKq = "异常";
					}
				}
			}
			_kqStatus = obj1[7] == null ? "" : String.valueOf(obj1[7]);
			_leaveType = obj1[8] == null ? "" : String.valueOf(obj1[8]);
			_otimeHours = obj1[10] == null ? "" : String.valueOf(obj1[10]);
			_leaveHours = obj1[16] == null ? "" : String.valueOf(obj1[16]);
			_travelHours = obj1[17] == null ? "" : String.valueOf(obj1[17]);
			_endTime = obj1[6] == null ? "" : String.valueOf(obj1[6]);

			String userId = String.valueOf(obj1[19]);
			Date kqDate = (Date) obj1[4];
			String kqDateStr = DateUtil.format(kqDate, "yyyy-MM-dd");
			List<Object[]> ydkqList = null;// 移动考勤明细数据

			/* 无论考勤结果是否异常都显示 IP,地址和来源 */
			if ("1".equals(ob)) {
				// Detail rows are loaded only when moveKq equals the String "1"; every other row
				// leaves the IP, address and source columns empty.
				ydkqList = kqbd.showDetailInfo(userId, kqDateStr);
			}
			if (ydkqList != null && ydkqList.size() > 0) {
				// The first detail row supplies the clock-in IP, address and source, and the last
				// supplies the clock-out ones. With a single detail row, both sides show the same
				// values. Columns 2, 3 and 4 of each row are read, and the source goes through
				// KQUtils.dealWithWorkSource.
				Object[] sblqObj = ydkqList.get(0);// 上班数据
				if (sblqObj != null && sblqObj.length > 0) {
					gotoWorkIp = String.valueOf(sblqObj[2]);// IP
					gotoWorkAddress = String.valueOf(sblqObj[3]);// 地址
					gotoWorkSource = KQUtils.dealWithWorkSource(String
							.valueOf(sblqObj[4]));
				}
				Object[] xblqObj = ydkqList.get(ydkqList.size() - 1);// 下班数据
				if (xblqObj != null && xblqObj.length > 0) {
					finishWorkIp = String.valueOf(xblqObj[2]);// IP
					finishWorkAddress = String.valueOf(xblqObj[3]);// 地址
					finishWorkSource = KQUtils.dealWithWorkSource(String
							.valueOf(xblqObj[4]));
				}
			}

			// The position of each value must match the header at the same index, because the
			// writer below pairs exportobj[n] with header[n].
			String[] newobj = new String[] { _kqDate, _empNumber, _orgName,
					_userName, _moveKq, _beginTime, gotoWorkIp,
					gotoWorkAddress, gotoWorkSource, _endTime, finishWorkIp,
					finishWorkAddress, finishWorkSource, _kqStatus, _leaveType,
					_otimeHours, _leaveHours, _travelHours };
			newList.add(newobj);

			list.set(i, obj);
		}
		Long time4 = System.currentTimeMillis();
		logger.debug("执行for循环所耗时间:" + (time4.longValue() - time2.longValue()));

		StringBuffer title = new StringBuffer();
		title.append("考勤记录");
		Long zzStart = System.currentTimeMillis();
		// Each entry is {label, type, outType}. The label becomes the column title, and the other
		// two are passed to installExcelColumn for every cell in that column.
		String[][] header = { { "日期", "String", "" }, { "员工编号", "String", "" },
				{ "组织", "String", "" }, { "姓名", "String", "" },
				{ "移动考勤", "String", "" }, { "上班时间", "String", "" },
				{ "上班IP", "String", "" }, { "上班地址", "String", "" },
				{ "上班考勤来源", "String", "" }, { "下班时间", "String", "" },
				{ "下班IP", "String", "" }, { "下班地址", "String", "" },
				{ "下班考勤来源", "String", "" }, { "考勤状态", "String", "" },
				{ "请假类别", "String", "" }, { "加时时间", "String", "" },
				{ "请假时间", "String", "" }, { "出差时间", "String", "" } };

		// The payload is the title and header markup followed by one <rows> block per record, with
		// each cell produced by installExcelColumn. dataToExcel then converts it and writes it to
		// the response.
		StringBuffer result = new StringBuffer();
		ExcelExport export = new ExcelExport();
		Long time11 = System.currentTimeMillis();
		result.append(export.installExcelTitleAndHeader(title.toString(), header));
		Long time22 = System.currentTimeMillis();
		logger.debug("======组装表头耗时=====" + (time22.longValue() - time11.longValue()));
		for (int j = 0; j < newList.size(); j++) {
			result.append("<rows>");
			String[] exportobj = newList.get(j);
			for (int n = 0; n < header.length; n++) {
				String val = exportobj[n];
				String type = header[n][1];
				String outType = header[n][2];
				result.append(export.installExcelColumn(val, type, outType));
			}
			result.append("</rows>");
		}
		Long time33 = System.currentTimeMillis();
		logger.debug("填充内容耗时=====" + (time33.longValue() - time22.longValue()));
		Long endTime = System.currentTimeMillis();
		logger.debug("组装数据结束查询:" + (endTime.longValue() - zzStart.longValue()));
		export.dataToExcel(request, response, result.toString());
		return null;
	}

	/**
	 * 描述：修改考勤记录页面
	 * 
	 * @return
	 * @throws Exception
	 */
	public String kqrecord_modify() throws Exception {
		// Unlike the other handlers, this check passes MODULE_CODE rather than an empty string.
		if (!judgeCallRight(MODULE_CODE, RIGHT_CODE)) {
			return "noright";
		}
		KQBD bd = new KQBD();
		// A missing or non-numeric id makes the Long constructor throw NumberFormatException. The
		// loaded record is exposed to the view through getRecord.
		record = bd.loadKQRecordPO(new Long(request.getParameter("id")));

		// 考勤状态
		java.util.Map kqStatusMap = new java.util.HashMap();
		kqStatusMap.put(0, KQ_STATUS.getStatusName(0));
		kqStatusMap.put(1, KQ_STATUS.getStatusName(1));
		kqStatusMap.put(2, KQ_STATUS.getStatusName(2));
		kqStatusMap.put(3, KQ_STATUS.getStatusName(3));
		kqStatusMap.put(4, KQ_STATUS.getStatusName(4));
		kqStatusMap.put(6, KQ_STATUS.getStatusName(6));
		kqStatusMap.put(5, KQ_STATUS.getStatusName(5));
		kqStatusMap.put(7, KQ_STATUS.getStatusName(7));
		kqStatusMap.put(8, KQ_STATUS.getStatusName(8));

		kqStatusMap.put(-1, KQ_STATUS.getStatusName(-1));
		request.setAttribute("kqStatusMap", kqStatusMap);

		// 请假类型
		java.util.Map leaveTypeMap = new java.util.HashMap();
		leaveTypeMap.put(0, KQ_LEAVE_TYPE.getLeaveTypeName(0));
		leaveTypeMap.put(1, KQ_LEAVE_TYPE.getLeaveTypeName(1));
		leaveTypeMap.put(2, KQ_LEAVE_TYPE.getLeaveTypeName(2));
		leaveTypeMap.put(3, KQ_LEAVE_TYPE.getLeaveTypeName(3));
		leaveTypeMap.put(4, KQ_LEAVE_TYPE.getLeaveTypeName(4));
		leaveTypeMap.put(5, KQ_LEAVE_TYPE.getLeaveTypeName(5));
		leaveTypeMap.put(6, KQ_LEAVE_TYPE.getLeaveTypeName(6));
		leaveTypeMap.put(7, KQ_LEAVE_TYPE.getLeaveTypeName(7));
		leaveTypeMap.put(8, KQ_LEAVE_TYPE.getLeaveTypeName(8));
		leaveTypeMap.put(9, KQ_LEAVE_TYPE.getLeaveTypeName(9));
		leaveTypeMap.put(10, KQ_LEAVE_TYPE.getLeaveTypeName(10));
		leaveTypeMap.put(-1, KQ_LEAVE_TYPE.getLeaveTypeName(-1));
		request.setAttribute("leaveTypeMap", leaveTypeMap);

		return "kqrecord_modify";
	}

	/**
	 * 描述：修改考勤记录
	 * 
	 * @return
	 * @throws Exception
	 */
	public String kqrecord_update() throws Exception {
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		KQBD bd = new KQBD();

		// 找到老数据
		KQRecordPO po = bd.loadKQRecordPO(record.getId());
		// The stored row is saved first with is_latest 0 so it drops out of the list query. The
		// same object is then reused in memory as the template for the new version.
		po.setIs_latest(new Long(0));
		Long result = new KQBD().modifyKQRecordPO(po);
		logger.debug("result----->" + result);

		logger.debug("考勤人员id:" + po.getEmp().getEmpId());

		// 老状态
		int oldKQStatus = (po.getKqStatus() != null ? po.getKqStatus() : -2);
		po.setIs_latest(new Long(1));
		int leaveType = -2;
		// 如果老状态是请假，需要记录下老请假类型
		if (oldKQStatus == 4) {
			if (po.getLeaveType() != null) {
				leaveType = po.getLeaveType();
			}
			// The leave type is cleared so the new version carries one only when the new status is
			// 4 (set further down from the submitted record).
			po.setLeaveType(null);
		}
		po.setKqStatus(record.getKqStatus());
		// Each submitted hour value falls back to 0.0 when null. For example, a form without
		// travelHours yields travelHours 0.0.
		float leaveHours = (record.getLeaveHours() != null && !"".equals(record
				.getLeaveHours().toString()) ? record.getLeaveHours() : Float
				.valueOf("0.0"));
		float overtimeHours = (record.getLeaveOvertimeHours() != null
				&& !"".equals(record.getLeaveOvertimeHours().toString()) ? record
				.getLeaveOvertimeHours() : Float.valueOf("0.0"));
		float travelHours = (record.getTravelHours() != null
				&& !"".equals(record.getTravelHours().toString()) ? record
				.getTravelHours() : Float.valueOf("0.0"));
		float paidHours = (record.getPaidHours() != null
				&& !"".equals(record.getPaidHours().toString()) ? record
				.getPaidHours() : Float.valueOf("0.0"));
		// Only the hour field that belongs to the new status is kept (4 leave, 5 overtime, 7
		// travel, 8 paid hours); all other hour fields are zeroed. The submitted kqStatus must be
		// present, because toString on null throws NullPointerException.
		if (record.getKqStatus().toString().equals("4")) {
			po.setLeaveHours(leaveHours);
			po.setLeaveOvertimeHours(Float.valueOf("0"));
			po.setTravelHours(Float.valueOf("0"));
			po.setPaidHours(Float.valueOf("0"));
		} else if (record.getKqStatus().toString().equals("5")) {
			po.setLeaveHours(Float.valueOf("0"));
			po.setLeaveOvertimeHours(overtimeHours);
			po.setTravelHours(Float.valueOf("0"));
			po.setPaidHours(Float.valueOf("0"));
		} else if (record.getKqStatus().toString().equals("7")) {
			po.setLeaveHours(Float.valueOf("0"));
			po.setLeaveOvertimeHours(Float.valueOf("0"));
			po.setTravelHours(travelHours);
			po.setPaidHours(Float.valueOf("0"));
		} else if (record.getKqStatus().toString().equals("8")) {
			po.setLeaveHours(Float.valueOf("0"));
			po.setLeaveOvertimeHours(Float.valueOf("0"));
			po.setTravelHours(Float.valueOf("0"));
			po.setPaidHours(paidHours);
		} else {
			po.setLeaveHours(Float.valueOf("0"));
			po.setLeaveOvertimeHours(Float.valueOf("0"));
			po.setTravelHours(Float.valueOf("0"));
			po.setPaidHours(Float.valueOf("0"));
		}
		int newKQStatus = record.getKqStatus();
		int new_leaveType = -2;
		if (newKQStatus == 4) {
			po.setLeaveType(record.getLeaveType());
			// When the new status is 4, the submitted leave type must be present; unboxing a null
			// here throws NullPointerException.
			new_leaveType = po.getLeaveType();
		}
		po.setDescriptions(record.getDescriptions());
		// Every version points at the first one. If the old row has no parent, its own id becomes
		// the parent, so all later edits share one parentId. kqrecord_list_modify_data relies on
		// this to show the whole chain.
		if (po.getParentId() == null) {
			po.setParentId(record.getId());
		}
		java.util.Date d = new java.util.Date();
		java.text.SimpleDateFormat s = new java.text.SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String str = s.format(d);
		// Formatting and re-parsing the current time drops the milliseconds from the stored update
		// time.
		java.util.Date newDate = s.parse(str);
		po.setUpdate_time(newDate);
		// With the id cleared, savePO stores the object as a new row instead of overwriting the
		// superseded version saved above.
		po.setId(null);
		HttpSession session = request.getSession();
		// The session must carry a userName attribute; otherwise toString throws
		// NullPointerException.
		String cuserName = session.getAttribute("userName").toString();
		po.setUpdate_user(cuserName);
		result = new KQBD().savePO(po);
		logger.debug("result----->" + result);

		// 更新考勤汇总信息
		CommonBD bd_sum = new CommonBD();
		// Looks up the employee's summary row for the same day. The date literal is built per
		// database type: to_date for Oracle, str_to_date for MySQL and a cast for SQL Server.
		String hql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQRecordSumPO po where po.emp.empId="
				+ po.getEmp().getEmpId() + " and po.kqDate=";
		java.util.Date date = po.getKqDate();
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
				"yyyy-MM-dd");
		String str_date = sdf.format(date);
		String databaseType = SystemCommon.getDatabaseType();
		if (databaseType.indexOf("oracle") > -1) {
			hql += "to_date('" + str_date + "','yyyy-mm-dd')";
		} else if (databaseType.indexOf("mysql") > -1) {
			hql += "str_to_date('" + str_date + "','%Y-%m-%d')";
		} else if (databaseType.toLowerCase().indexOf("sqlserver") > -1) {
			hql += "cast('" + str_date + "' as datetime)";
		}
		// Only the first matching summary row is adjusted. When none exists, the summary is left
		// untouched and the update still reports success.
		List list = bd_sum.getListByHQL(hql);
		if (list != null && list.size() > 0) {
			KQRecordSumPO sumpo = (KQRecordSumPO) list.get(0);
			logger.debug("oldKQStatus----->" + oldKQStatus);
			// 扣除老数据考勤行为
			if (oldKQStatus == 0) {// 正常
				// The old status's counter is set to 0 rather than decreased. Statuses 2 and 3
				// both clear s_absenteeism, leave type -1 and status -1 both clear t_other, and
				// status 8 clears t_rest, the same field as leave type 2.
				sumpo.setS_normal(Float.valueOf("0"));
			} else if (oldKQStatus == 1) {// 迟到
				sumpo.setS_late(Float.valueOf("0"));
			} else if (oldKQStatus == 2) {
				sumpo.setS_absenteeism(Float.valueOf("0"));
			} else if (oldKQStatus == 3) {// 旷工
				sumpo.setS_absenteeism(Float.valueOf("0"));
			} else if (oldKQStatus == 4) {// 请假
				// 类别
				if (leaveType == 0) {
					sumpo.setT_leave(Float.valueOf("0"));
				} else if (leaveType == 1) {
					sumpo.setT_sickLeave(Float.valueOf("0"));
				} else if (leaveType == 2) {
					sumpo.setT_rest(Float.valueOf("0"));
				} else if (leaveType == 3) {
					sumpo.setT_annualLeave(Float.valueOf("0"));
				} else if (leaveType == 4) {
					sumpo.setT_marriageLeave(Float.valueOf("0"));
				} else if (leaveType == 5) {
					sumpo.setT_maternityLeave(Float.valueOf("0"));
				} else if (leaveType == 6) {
					sumpo.setT_homeLeave(Float.valueOf("0"));
				} else if (leaveType == 7) {
					sumpo.setT_injuryLeave(Float.valueOf("0"));
				} else if (leaveType == 8) {
					sumpo.setT_beravementLeave(Float.valueOf("0"));
				} else if (leaveType == -1) {
					sumpo.setT_other(Float.valueOf("0"));
				} else if (leaveType == 9) {
					sumpo.setT_familyplanningLeave(Float.valueOf("0"));// 计划生育假
				} else if (leaveType == 10) {
					sumpo.setT_breastfeedLeave(Float.valueOf("0"));// 哺乳假
				}
			} else if (oldKQStatus == 5) {// 加班
				sumpo.setS_overtime(Float.valueOf("0"));
			} else if (oldKQStatus == 6) {// 早退
				sumpo.setS_leaveEarly(Float.valueOf("0"));
			} else if (oldKQStatus == 7) {// 出差
				sumpo.setS_travel(Float.valueOf("0"));
			} else if (oldKQStatus == -1) {// 其他
				sumpo.setT_other(Float.valueOf("0"));
			} else if (oldKQStatus == 8) {
				sumpo.setT_rest(Float.valueOf("0"));
			}
			logger.debug("newKQStatus----->" + newKQStatus);
			// 更新新数据的考勤行为
			if (newKQStatus == 0) {// 正常
				// Each new status sets s_attendance and its own counter. 0, 1, 6, 7, -1 and 8 give
				// 1 day of attendance; 2 gives 0.5 attendance and 0.5 absenteeism; 3 gives 0
				// attendance and 1 absenteeism. Status 5 leaves s_attendance as it was.
				sumpo.setS_attendance(Float.valueOf("1"));
				sumpo.setS_normal(Float.valueOf("1"));
			} else if (newKQStatus == 1) {// 迟到
				sumpo.setS_attendance(Float.valueOf("1"));
				sumpo.setS_late(Float.valueOf("1"));
			} else if (newKQStatus == 2) {
				sumpo.setS_attendance(Float.valueOf("0.5"));
				sumpo.setS_absenteeism(Float.valueOf("0.5"));
			} else if (newKQStatus == 3) {// 旷工
				sumpo.setS_attendance(Float.valueOf("0"));
				sumpo.setS_absenteeism(Float.valueOf("1"));
			} else if (newKQStatus == 4) {// 请假
				// 修改应出勤天数
				sumpo.setS_attendance(new Float(1)
						- Float.valueOf(leaveHours / 8));

				if (new_leaveType == 0) {
					sumpo.setT_leave(new Float(leaveHours) / new Float(8));
				} else if (new_leaveType == 1) {
					sumpo.setT_sickLeave(new Float(leaveHours) / new Float(8));
				} else if (new_leaveType == 2) {
					sumpo.setT_rest(new Float(leaveHours) / new Float(8));
				} else if (new_leaveType == 3) {
					sumpo.setT_annualLeave(new Float(leaveHours) / new Float(8));
				} else if (new_leaveType == 4) {
					sumpo.setT_marriageLeave(new Float(leaveHours)
							/ new Float(8));
				} else if (new_leaveType == 5) {
					sumpo.setT_maternityLeave(new Float(leaveHours)
							/ new Float(8));
				} else if (new_leaveType == 6) {
					sumpo.setT_homeLeave(new Float(leaveHours) / new Float(8));
				} else if (new_leaveType == 7) {
					sumpo.setT_injuryLeave(new Float(leaveHours) / new Float(8));
				} else if (new_leaveType == 8) {
					sumpo.setT_beravementLeave(new Float(leaveHours)
							/ new Float(8));
				} else if (new_leaveType == -1) {
					sumpo.setT_other(new Float(leaveHours) / new Float(8));
				} else if (new_leaveType == 9) {
					sumpo.setT_familyplanningLeave(new Float(leaveHours)
							/ new Float(8));
				} else if (new_leaveType == 10) {
					sumpo.setT_breastfeedLeave(new Float(leaveHours)
							/ new Float(8));
				}
			} else if (newKQStatus == 5) {// 加班
				// Overtime is stored in days: 2 overtime hours become 2/8 = 0.25.
				sumpo.setS_overtime(new Float(overtimeHours) / new Float("8"));
			} else if (newKQStatus == 6) {// 早退
				sumpo.setS_attendance(new Float(1));
				sumpo.setS_leaveEarly(new Float("1"));
			} else if (newKQStatus == 7) {// 出差
				sumpo.setS_attendance(new Float(1));
				sumpo.setS_travel(new Float(travelHours) / new Float("8"));
			} else if (newKQStatus == -1) {// 其他
				sumpo.setS_attendance(new Float(1));
				sumpo.setT_other(new Float("1"));
			} else if (newKQStatus == 8) {// 调休
				sumpo.setS_attendance(new Float(1));
				sumpo.setT_rest(new Float(paidHours) / new Float("8"));
			}
			bd_sum.updatePO(sumpo, sumpo.getId());
		}
		// Success is printed whether or not a summary row was found.
		printResult("success");

		return null;
	}

	/**
	 * 描述：删除考勤记录
	 * 
	 * @return
	 * @throws Exception
	 */
	public String kqrecord_delete() throws Exception {
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		KQBD bd = new KQBD();
		// The id must be numeric. "success" is printed only when KQBD reports the delete
		// succeeded; otherwise the response body stays empty.
		boolean result = bd.deleteKQRecordPO(new Long(request
				.getParameter("id")));
		if (result) {
			printResult("success");
		}

		return null;
	}

	/**
	 * 描述：批量删除考勤记录
	 * 
	 * @return
	 * @throws Exception
	 */
	public String kqrecord_batch_delete() throws Exception {
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		KQBD bd = new KQBD();

		// The raw id parameter is handed to KQBD as-is, and its format is interpreted there. As
		// with the single delete, nothing is printed on failure.
		boolean result = bd.batchDelKQRecordPO(request.getParameter("id"));
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 描述：列出修改记录列表页面
	 * 
	 * @throws Exception
	 */
	public String kqrecord_list_modify() throws Exception {
		if (!this.judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}

		return "kqrecord_list_modify";
	}

	/**
	 * 描述：修改记录数据
	 * 
	 * @return
	 * @throws Exception
	 */
	public String kqrecord_list_modify_data() throws Exception {
		String id = (request.getParameter("id") != null ? request
				.getParameter("id") : "");
		// The parsed value is discarded. The call only makes a missing or non-numeric id throw
		// NumberFormatException before the id is put into whereSQL below.
		Long.parseLong(id);
		// There is no is_latest filter, so the result holds the given record plus every version
		// whose parentId is that id (the chain kqrecord_update builds), newest id first by
		// default.
		String whereSQL = "where  po.status='0' and poo.userIsDeleted=0 and (po.parentId="
				+ id + " or po.id=" + id + ") ";
		java.util.Map varMap = new java.util.HashMap();
		String orderByFieldName = (request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "");
		String orderByType = (request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "");
		String order = "  order by po.id desc  ";
		// 仅允许字段名和排序方向，防止注入
		if (orderByFieldName != null && !"".equals(orderByFieldName)
				&& orderByFieldName.matches("[\\w.]+")
				&& orderByType.matches("(?i)(asc|desc)?")) {
			order = " order by po." + orderByFieldName + " " + orderByType;
		}
		int pageSize = (int) CommonUtils.getUserPageSize(request);// 获取用户页面最大记录数
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		// Index 2 is the status code, the only column the loop below rewrites into a display name.
		String viewSQL = "poo.empName, po.kqDate,po.kqStatus, po.descriptions,po.update_time,po.update_user";
		String fromSQL = " from com.cytenia.ezoffice.hrm.kq.po.KQRecordPO po join po.emp poo join poo.organizations vo ";

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, // form语句
				whereSQL, order); // where 语句
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		for (int i = 0; i < list.size(); i++) {
			Object[] obj = list.get(i);
			// An empty status is shown as &nbsp; so the history grid still renders the cell.
			if (obj[2] == null || obj[2].toString().equals("")) {
				obj[2] = "&nbsp;";
			} else {
				obj[2] = KQ_STATUS.getStatusName(obj[2].toString());
			}
			list.set(i, obj);
		}
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, list, PRIMARY_KEY,
				MODULE_CODE);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";

		printResult("success", json);
		return null;
	}

	/** KQ统计查询页面 **/
	public String kqrecord_statistics_query() throws Exception {
		// Checks the module before the right code, so a missing module always gives
		// "nomoduleright".
		if (WhirCoreModuleManager.getModuleRight("newKq") == false) { // 判断当前用户是否有模块权限
			return "nomoduleright";
		}
		if (!this.judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}

		return "kqrecord_statistics_query";
	}

	/** KQ统计 **/
	public String kqrecord_statistics_show() throws Exception {
		if (!this.judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		// orgId must be present; a null parameter makes equals throw NullPointerException. A
		// single id has no '*'. Several ids arrive wrapped as "*a**b*", which becomes {"a","b"}. A
		// value with '*' that is not wrapped on both ends leaves orgIds null, as does an empty
		// value.
		String kqDate1 = request.getParameter("kqDate1");
		String kqDate2 = request.getParameter("kqDate2");
		String orgId = request.getParameter("orgId");
		String[] orgIds = null;
		if (!orgId.equals("")) {
			if (orgId.indexOf("*") == -1) {
				orgIds = new String[1];
				orgIds[0] = orgId;
			} else if (orgId.startsWith("*") && orgId.endsWith("*")) {
				orgId = orgId.substring(1, orgId.length() - 1);
				String temp[] = orgId.split("\\*\\*");
				if (temp != null && temp.length > 0) {
					orgIds = new String[temp.length];
					for (int i = 0; i < temp.length; i++) {
						orgIds[i] = temp[i];
					}
				}
			}
		}
		// KQBD.listRptData receives the date strings unchanged, with null orgIds when no
		// organisation could be parsed.
		List list = new KQBD().listRptData(orgIds, kqDate1, kqDate2);
		request.setAttribute("list", list);
		return "kqrecord_statistics_show";
	}

	/** KQ统计数据 **/
	public String kqrecord_statistics_data() throws Exception {
		if (!this.judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		String kqDate1 = request.getParameter("kqDate1");
		String kqDate2 = request.getParameter("kqDate2");
		String orgId = request.getParameter("orgId");
		String[] orgIds = null;
		// Same orgId parsing as kqrecord_statistics_show: no '*' gives one id, and "*a**b*" gives
		// {"a","b"}.
		if (!orgId.equals("")) {
			if (orgId.indexOf("*") == -1) {
				orgIds = new String[1];
				orgIds[0] = orgId;
			} else if (orgId.startsWith("*") && orgId.endsWith("*")) {
				orgId = orgId.substring(1, orgId.length() - 1);
				String temp[] = orgId.split("\\*\\*");
				if (temp != null && temp.length > 0) {
					orgIds = new String[temp.length];
					for (int i = 0; i < temp.length; i++) {
						orgIds[i] = temp[i];
					}
				}
			}
		}
		String databaseType = SystemCommon.getDatabaseType();
		int flag = 0;
		String nvl = "isnull";
		String substr = "substring";
		// Chooses database-specific function names. Anything not Oracle or MySQL uses isnull and
		// substring; Oracle uses nvl, and MySQL uses ifnull.
		if (databaseType.indexOf("oracle") > -1) {
			flag = 1;
			nvl = "nvl";
			substr = "substr";
		} else if (databaseType.indexOf("mysql") > -1) {
			flag = 2;
			nvl = "ifnull";
			substr = "substr";
		}
		// 取要统计的组织ids
		String __orgIds = "-1";
		if (orgIds != null) {
			String orgSql = "select distinct org_id from org_organization where 1=1 ";
			HashMap orgVarMap = new HashMap();
			// Starting from the false "1>2" lets every id be appended as a uniform "or" branch.
			// Each pattern %$id$% matches any organisation whose orgidstring contains $id$.
			orgSql += " and ( 1>2 ";
			for (int i = 0; i < orgIds.length; i++) {
				orgSql += " or orgidstring like :orgId" + i + " ";
				orgVarMap.put("orgId" + i, "%$" + orgIds[i] + "$%");
			}
			orgSql += ") ";
			Dbutil dbutil = new Dbutil();
			List<Object[]> list1 = dbutil.getDataListBySQL(orgSql, orgVarMap);
			if (!CommonUtils.isEmpty(list1)) {
				for (int k = 0; k < list1.size(); k++) {
					Object[] obj = list1.get(k);
					Object o = obj[0];
					String orgid = (o == null ? "" : o.toString());
					__orgIds += "," + orgid;
				}
			}
		}
		String selectSql = "";
		selectSql += " a.empname, c.orgnamestring, c.orgidstring";
		// Wrapping each column in the null function makes days with a null counter add 0 instead
		// of turning the sum null.
		selectSql += ",sum(" + nvl + "(t.s_attendance,0)) s_attendance";
		selectSql += ",sum(" + nvl + "(t.s_late,0)) s_late";
		selectSql += ",sum(" + nvl + "(t.s_absenteeism,0)) s_absenteeism";
		selectSql += ",sum(" + nvl + "(t.s_leave_early,0)) s_leave_early";
		selectSql += ",sum(" + nvl + "(t.s_overtime,0)) s_overtime";
		selectSql += ",sum(" + nvl + "(t.s_travel,0)) s_travel";

		selectSql += ",sum(" + nvl + "(t.t_leave,0)) t_leave";
		selectSql += ",sum(" + nvl + "(t.t_sick_leave,0)) t_sick_leave";
		selectSql += ",sum(" + nvl + "(t.t_rest,0)) t_rest";
		selectSql += ",sum(" + nvl + "(t.t_annual_leave,0)) t_annual_leave";
		selectSql += ",sum(" + nvl + "(t.t_marriage_leave,0)) t_marriage_leave";
		selectSql += ",sum(" + nvl + "(t.t_maternity_leave,0)) t_maternity_leave";
		selectSql += ",sum(" + nvl + "(t.t_home_leave,0)) t_home_leave";
		selectSql += ",sum(" + nvl + "(t.t_injury_leave,0)) t_injury_leave";
		selectSql += ",sum(" + nvl + "(t.t_beravement_leave,0)) t_beravement_leave";
		selectSql += ",sum(" + nvl + "(t.t_familyplanning_leave,0)) t_familyplanning_leave";
		selectSql += ",sum(" + nvl + "(t.t_breastfeed_leave,0)) t_breastfeed_leave";
		selectSql += ",sum(" + nvl + "(t.t_other,0)) t_other";

		String fromSql = "  hr_kq_recordsum t, org_employee a, org_organization_user b, org_organization c";
		String whereSql = " where 1=1 ";
		whereSql += " and t.status='0' ";
		whereSql += " and t.emp_id=a.emp_id ";
		whereSql += " and a.emp_id=b.emp_id ";
		whereSql += " and b.org_id=c.org_id ";
		whereSql += " and a.userisdeleted=0 and a.USERISACTIVE=1 ";
		// CommonUtils.convertStr builds the clause that limits c.org_id to the collected id list.
		whereSql += " and (" + CommonUtils.convertStr(__orgIds, "c.org_id")
				+ ")";

		HashMap varMap = new HashMap();
		// The date range applies only when kqDate1 is non-blank, and kqDate2 must then be present
		// too. Slashes are turned into dashes, so "yyyy/MM/dd" input is accepted as well, and both
		// ends cover whole days.
		if (kqDate1 != null && !kqDate1.trim().equals("")) {
			java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			java.util.Date times1 = sdf.parse(kqDate1.replaceAll("/", "-")
					+ " 00:00:00");
			java.util.Date times2 = sdf.parse(kqDate2.replaceAll("/", "-")
					+ " 23:59:59");
			varMap.put("begindate", times1);
			varMap.put("enddate", times2);
			whereSql += " and t.kq_date between :begindate and :enddate ";
		}
		// Rows are grouped by employee name and organisation. An employee linked to two
		// organisations therefore appears once for each.
		whereSql += " group by a.empname, c.orgnamestring, c.orgidstring";
		String orderSql = " order by orgidstring desc, empname desc ";

		Page page = PageFactory.getJdbcPage(selectSql, fromSql, whereSql,
				orderSql);
		int pageSize = (int) CommonUtils.getUserPageSize(request);// 获取用户页面最大记录数
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		JacksonUtil util = new JacksonUtil();
		// The JSON field names are positional and must follow the select list's column order; the
		// last is "t_other", while the other counters drop their s_ or t_ prefix.
		String[] arr = new String[] { "empname", "orgnamestring",
				"orgidstring", "attendance", "late", "absenteeism",
				"leave_early", "overtime", "travel",

				"leave", "sick_leave", "rest", "annual_leave", "marriage_leave",
				"maternity_leave", "home_leave", "injury_leave",
				"beravement_leave", "familyplanning_leave", "breastfeed_leave",
				"t_other"

		};
		String json = util.writeArrayJSON(arr, list, PRIMARY_KEY, MODULE_CODE);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";

		printResult("success", json);
		return null;
	}

	/** KQ统计导出excel **/
	public String kqrecord_statistics_export() throws Exception {
		if (!this.judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		String kqDate1 = request.getParameter("kqDate1");
		String kqDate2 = request.getParameter("kqDate2");
		String orgId = request.getParameter("orgId");
		String[] orgIds = null;
		// Same orgId parsing as the other statistics handlers.
		if (!orgId.equals("")) {
			if (orgId.indexOf("*") == -1) {
				orgIds = new String[1];
				orgIds[0] = orgId;
			} else if (orgId.startsWith("*") && orgId.endsWith("*")) {
				orgId = orgId.substring(1, orgId.length() - 1);
				String temp[] = orgId.split("\\*\\*");
				if (temp != null && temp.length > 0) {
					orgIds = new String[temp.length];
					for (int i = 0; i < temp.length; i++) {
						orgIds[i] = temp[i];
					}
				}
			}
		}
		System.out.println("111");
		List list = new KQBD().listRptData(orgIds, kqDate1, kqDate2);
		List newList = new ArrayList();
		String title = "考勤统计导出";
		// The column order must match newobj below, because the writer pairs values and headers by
		// index.
		String[][] header = { { "组织", "String", "" }, { "姓名", "String", "" },
				{ "出勤", "String", "" }, { "迟到", "String", "" },
				{ "旷工", "String", "" }, { "早退", "String", "" },
				{ "加时", "String", "" }, { "出差", "String", "" },
				{ "事假", "String", "" }, { "病假", "String", "" },
				{ "调休", "String", "" }, { "年休假", "String", "" },
				{ "婚假", "String", "" }, { "产假", "String", "" },
				{ "探亲假", "String", "" }, { "工伤假", "String", "" },
				{ "丧假", "String", "" }, { "计划生育假", "String", "" },
				{ "哺乳假", "String", "" }, { "其他", "String", "" } };
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// Each row from listRptData is cast to String[] and read at indexes 0 to 20. Index
				// 2 is skipped, and the organisation name at index 1 is moved to the first column.
				String[] arr = (String[]) list.get(i);
				String orgName = (arr[1] == null ? "" : String.valueOf(arr[1]));
				String userName = (arr[0] == null ? "" : String.valueOf(arr[0]));

				String s_attendance = (arr[3] == null ? "" : String
						.valueOf(arr[3]));
				String s_late = (arr[4] == null ? "" : String.valueOf(arr[4]));
				String s_absenteeism = (arr[5] == null ? "" : String
						.valueOf(arr[5]));
				String s_leaveEarly = (arr[6] == null ? "" : String
						.valueOf(arr[6]));
				String s_overtime = (arr[7] == null ? "" : String
						.valueOf(arr[7]));
				String s_travel = (arr[8] == null ? "" : String.valueOf(arr[8]));

				String t_leave = (arr[9] == null ? "" : String.valueOf(arr[9]));
				String t_sickLeave = (arr[10] == null ? "" : String
						.valueOf(arr[10]));
				String t_rest = (arr[11] == null ? "" : String.valueOf(arr[11]));
				String t_annualLeave = (arr[12] == null ? "" : String
						.valueOf(arr[12]));
				String t_marriageLeave = (arr[13] == null ? "" : String
						.valueOf(arr[13]));
				String t_maternityLeave = (arr[14] == null ? "" : String
						.valueOf(arr[14]));
				String t_homeLeave = (arr[15] == null ? "" : String
						.valueOf(arr[15]));
				String t_injuryLeave = (arr[16] == null ? "" : String
						.valueOf(arr[16]));
				String t_beravementLeave = (arr[17] == null ? "" : String
						.valueOf(arr[17]));
				String t_familyplanLeave = (arr[18] == null ? "" : String
						.valueOf(arr[18]));
				String t_breastfeedLeave = (arr[19] == null ? "" : String
						.valueOf(arr[19]));
				String t_other = (arr[20] == null ? "" : String.valueOf(arr[20]));

				String[] newobj = new String[] { orgName, userName, s_attendance,
						s_late, s_absenteeism, s_leaveEarly, s_overtime,
						s_travel, t_leave, t_sickLeave, t_rest, t_annualLeave,
						t_marriageLeave, t_maternityLeave, t_homeLeave,
						t_injuryLeave, t_beravementLeave, t_familyplanLeave,
						t_breastfeedLeave, t_other };

				newList.add(newobj);
			}
		}
		String result = "";
		ExcelExport export = new ExcelExport();
		result = export.installExcelTitleAndHeader(title, header);
		for (int j = 0; j < newList.size(); j++) {
			result += "<rows>";
			String exportobj[] = (String[]) newList.get(j);
			for (int n = 0; n < header.length; n++) {
				String val = exportobj[n];
				String type = header[n][1];
				String outType = header[n][2];
				result += export.installExcelColumn(val, type, outType);
			}
			result += "</rows>";
		}
		// The whole generated export payload is written to the debug log.
		logger.debug("result--导出列表信息-考勤统计查看--->" + result);
		export.dataToExcel(request, response, result);
		return null;
	}

	/**
	 * Missing num, moveKqEmpId and moveKqDate parameters become empty strings. They are passed to
	 * KQBD's three-argument showDetailInfo, and the returned array goes to the detail view as
	 * "objs".
	 */
	public String showDetailInfo() {
		KQBD bd = new KQBD();
		String num = request.getParameter("num") == null ? "" : request
				.getParameter("num");
		String moveKqEmpId = request.getParameter("moveKqEmpId") == null ? ""
				: request.getParameter("moveKqEmpId");
		String moveKqDate = request.getParameter("moveKqDate") == null ? ""
				: request.getParameter("moveKqDate");
		Object[] objs = bd.showDetailInfo(num, moveKqEmpId, moveKqDate);
		request.setAttribute("objs", objs);
		return "kqrecored_detail";
	}

}
