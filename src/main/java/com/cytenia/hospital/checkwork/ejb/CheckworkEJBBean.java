/*
 * Handles data access for attendance records: base settings, leave and rest types, monthly check
 * sheets, per-person monthly reports, and the statistics built from them. Every method calls the
 * inherited begin() and closes the inherited session in a finally block, so methods never share an
 * open session. Helpers called from inside another method (getAllLeaveClassSet, getListBySQL,
 * isAllWork, getPersonWorkhours) each run in a session of their own. Persistent objects go through
 * Hibernate save, load and update, while lookups that span the organisation and employee tables
 * use JDBC on the session's connection. Department scopes are expected as one string of ids
 * wrapped in asterisks, and daily report cells as a leave type id and a mark separated by '|'.
 */
package com.cytenia.hospital.checkwork.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.hospital.checkwork.po.CheckWorkBaseSetPO;
import com.cytenia.hospital.checkwork.po.CheckWorkLeaveClassSetPO;
import com.cytenia.hospital.checkwork.po.CheckWorkMonthCheckPO;
import com.cytenia.hospital.checkwork.po.CheckWorkMonthPersonReportPO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

/**
 * The EJB lifecycle callbacks are empty; the only state is the stored SessionContext and the
 * inherited session and transaction fields, which each method resets when it finishes.
 */
public class CheckworkEJBBean extends HibernateBase implements SessionBean {

	SessionContext sessionContext;

	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext context) {
		sessionContext = context;
	}

	/*
	 * 功能：考勤设置保存
	 */
	public Long saveCheckWorkBaseSetPO(CheckWorkBaseSetPO po) throws Exception {
		// Saves a new base setting and returns the identifier Hibernate generated; the cast
		// requires that identifier to be a Long.
		begin();
		Long result = null;
		try {
			result = (Long) session.save(po);
			session.flush();
		} catch (Exception e) {
			System.out
					.println("---------------------------------------------");
			e.printStackTrace();
			System.out
					.println("---------------------------------------------");
			result = Long.valueOf("-2");
			throw e;
		} finally {
			// Closing in finally releases the session whether the save succeeded or failed, and
			// the fields are nulled so no closed session stays on the bean.
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

	/*
	 * 功能：按编号查询考勤基本设置
	 */

	public CheckWorkBaseSetPO LoadCheckWorkBaseSetPO(String id, String className)
			throws Exception {
		begin();
		CheckWorkBaseSetPO po = null;
		// className must name a mapped class whose instances are CheckWorkBaseSetPO, since the
		// result of load is cast to it, and id must parse as a Long.
		Class poclass = Class.forName(className);
		try {
			po = (CheckWorkBaseSetPO) session.load(poclass,
					new Long(id));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return po;
	}
	
	/*
	 * 功能：执行更新或删除的sql
	 */

	public int excuteModiOrDelBySql(String sql) throws Exception {
		begin();
		Connection conn = session.connection();
		Statement stmt = conn.createStatement();
		int result = 0;
		try {
			// Runs the caller's statement text unchanged through plain JDBC and returns the
			// affected-row count.
			result = stmt.executeUpdate(sql);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			stmt.close();
			stmt = null;
			conn.close();
			conn = null;
			transaction = null;
		}
		return result;
	}
	
	/*
	 * 功能：根据sql查询记录列表
	 */

	public List getListBySQL(String sql) throws Exception {
		begin();
		List result = new ArrayList();
		Connection conn = session.connection();
		Statement stmt = conn.createStatement();
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery(sql);
			ResultSetMetaData rsmd = rs.getMetaData();
			int columnCount = rsmd.getColumnCount();
			while (rs.next()) {
				// Each row becomes an Object[] of column strings in select order; SQL NULL becomes
				// an empty string, so callers cannot tell NULL from ''.
				Object[] obj = new Object[columnCount];
				for (int i = 1; i <= columnCount; i++) {
					if (rs.getString(i) != null) {
						obj[i - 1] = rs.getString(i);
					} else {
						obj[i - 1] = "";
					}
				}
				result.add(obj);
			}
		} catch (Exception e) {
			// Errors are printed but not rethrown, so a failing query returns the rows read so
			// far, often an empty list.
			e.printStackTrace();
		} finally {
			if (rs != null) {
				rs.close();
			}
			rs = null;
			stmt.close();
			stmt = null;
			conn.close();
			conn = null;
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}
	
	/*
	 * 功能：根据sql查询单个值
	 */

	public String getSingleValue(String sql) throws Exception
	{
		// Returns the first column of the first row as text, or '' when the query yields no rows;
		// a NULL value also comes back as '' because getListBySQL maps it that way.
		List list = this.getListBySQL(sql);
		String result = "";
		if(list != null && list.size() > 0)
		{
			   Object[] obj = (Object[])list.get(0);
			   result = obj[0]+"";
		}
		return result;
	}
	
	
	/*
	 * 功能：获得所有调休，请假类型信息带着id
	 */

	public List getAllLeaveClassSet() {
		List result = null;

		try {
			begin();
			// Orders newest ids first (ID descending). On HibernateException the method returns
			// null rather than a list, which getCheckerWorkStstList treats as zero leave types.
			String sql = "select po from com.cytenia.hospital.checkwork.po.CheckWorkLeaveClassSetPO po order by po.ID desc";
			result = session.createQuery(sql).list();
		} catch (HibernateException ex) {
			ex.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
			}
		}
		return result;
	}
	
	
	
	/*
	 * 功能：保存调休，请假类型信息
	 */

	public String saveLeaveClassSet(CheckWorkLeaveClassSetPO po) {
		String result = null;
		List list = new ArrayList();
		try {
			begin();
			  
             // A type with the same ClassName in the same domain blocks the insert, and the check
             // and the save run in one session. The method returns 'same' or 'success', or 'error'
             // on HibernateException; 'error' replaces the 'success' that was set before the save.
             list = session.createQuery("select po.ID from com.cytenia.hospital.checkwork.po.CheckWorkLeaveClassSetPO po where po.ClassName=:className and po.domainId="+po.getDomainId()).
			setString("className", po.getClassName()).
			list();
			
			if(list.size()>0)
			{
				result="same";
			}
			else
			{
				result="success";
				session.save(po);
				session.flush();
			}
				
		} catch (HibernateException ex) {
			result="error";
			ex.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
			}
		}
		return result;
	}
	
	/*
	 * 功能：更新调休，请假类型信息
	 */

	public String updateLeaveClassSet(CheckWorkLeaveClassSetPO po1) {
		String update_info = null;
		CheckWorkLeaveClassSetPO po = null;
		try {
			begin();
			// Loads the stored row by the argument's ID and copies the five editable fields onto
			// it, so the ID itself is never changed.
			po = (CheckWorkLeaveClassSetPO) session.load(
					CheckWorkLeaveClassSetPO.class, po1.getID());
			
		    po.setClassDisplayName(po1.getClassDisplayName());
		    po.setClassName(po1.getClassName());
		    po.setDomainId(po1.getDomainId());
		    po.setIsAtt(po1.getIsAtt());
		    po.setRemark(po1.getRemark());
		    
			session.update(po);
			session.flush();
			update_info = "success";
		} catch (HibernateException ex) {
			update_info = "error";
			ex.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
			}
		}
		return update_info;
	}
	
	/*
	 * 功能：根据调休，请假类型信息id查询调休，请假类型信息
	 */

	public CheckWorkLeaveClassSetPO loadLeaveClassSet(String id) throws HibernateException {
		CheckWorkLeaveClassSetPO result = null;
		begin();
		try {
			result = (CheckWorkLeaveClassSetPO) session.load(CheckWorkLeaveClassSetPO.class, new Long(id));
		} catch (HibernateException ex) {
			ex.printStackTrace();
		} finally {
			session.close();
		}
		return result;
	}
	/*
	 * 功能：根据调休，请假类型信息id删除调休，请假类型信息
	 */

	public int removeLeaveClassSet(String ids) throws HibernateException {

		int result = 0;
		begin();

		try {
			String[] id = null;
			// A comma anywhere after the first character means a list: '3,5' deletes ids 3 and 5,
			// while '7' or ',7' is treated as a single id.
			if (ids.indexOf(",") > 0) {
				id = ids.split(",");
			} else {
				id = new String[1];
				id[0] = ids;
			}
			for (int i = 0; i < id.length; i++) {
				// Each id is bound as a string against po.ID and every matching object is deleted;
				// one flush afterwards writes all deletions, and the method returns 0 on success
				// or -1 when Hibernate fails.
				session.delete(" from com.cytenia.hospital.checkwork.po.CheckWorkLeaveClassSetPO po where po.ID=?", id[i], Hibernate.STRING);
			}
			session.flush();
		} catch (HibernateException ex) {
			result = -1;
			ex.printStackTrace();
		} finally {
			session.close();
		}
		return result;
	}
	/*
	 * 功能：判断是否为某个部门的考勤负责人
	 */

	public List isChecker(Long userId) throws Exception {
		List result = null;
		begin();
		Connection conn = null;
		try {
			conn = session.connection();
			Statement stmt0 = conn.createStatement();
			// Only the first settings row for this checker is used. The result is null when the
			// user has no row; otherwise it holds four strings: id, report name, scopView and
			// scopId.
			String sql0 = "select id,CheckWorkReportName,scopView,scopId  from oa_checkwork_baseset where checkerid="
					+ userId;
			ResultSet rs0 = stmt0.executeQuery(sql0);
			if (rs0.next()) {
				result = new ArrayList();
				result.add(rs0.getString(1));
				result.add(rs0.getString(2));
				result.add(rs0.getString(3));
				result.add(rs0.getString(4));
			}
			rs0.close();
			rs0 = null;
			stmt0.close();
			stmt0 = null;
		} catch (Exception e) {
			System.out
					.println("----------------------------------------------");
			e.printStackTrace();
			System.out
					.println("----------------------------------------------");
			throw e;
		} finally {
			conn.close();
			session.close();
		}
		return result;
	}
	/*
	 * 功能：根据考勤人id查询考勤人要考勤的所有人员包括人员当前部门和在此部门入职时间
	 */

	public List getCheckerViewList(Long userId) throws Exception {
		List result = new ArrayList();
		List _list = new ArrayList();
		begin();
		Connection conn = null;
		try {
			conn = session.connection();
			Statement stmt0 = conn.createStatement();
			String sql0 = "select scopid from oa_checkwork_baseset where checkerid="
					+ userId;
			ResultSet rs0 = stmt0.executeQuery(sql0);
			String[] scopids = null;
			String scop = "";
			if (rs0.next()) {
				// Appending '*' and dropping the first character turns a stored scope such as
				// *12**34* into 12**34**, which splits on '**' into [12, 34], because split drops
				// the trailing empty piece.
				scop = rs0.getString(1) + "*";
				scopids = scop.substring(1, scop.length()).split("\\*\\*");
			}
			rs0.close();
			rs0 = null;
			stmt0.close();
			stmt0 = null;
			if (scopids != null && scopids.length > 0) {
				// Starting with the always-false 1<>1 lets every id append ' or org.org_id=?' the
				// same way; with two ids the clause is (1<>1 or org.org_id=? or org.org_id=?), and
				// the loop below binds exactly that many values.
				String sql1 = " (1<>1 ";
				for (int i = 0; i < scopids.length; i++) {
					sql1 += " or org.org_id=?";
				}
				sql1 += ") ";
				// Only active, undeleted, non-sleeping employees with an account are listed,
				// ordered by org path, duty level, order code and name. An employee linked to two
				// scoped orgs appears once per org.
				sql1 = " select emp.empnumber,emp.empname,org.orgname,emp.emp_id  from org_employee emp,org_organization_user emporg,org_organization org  where emp.emp_id=emporg.emp_id and emporg.org_id=org.org_id and "
						+ sql1
						+ " and "
						+ " emp.userisactive =1 and emp.userisdeleted =0 and emp.user_is_sleep =0 "
						+ " and emp.useraccounts is not null order by org.orgidstring asc ,emp.empdutylevel asc, "
						+ " emp.userordercode asc ,emp.empname asc";
				PreparedStatement stmt1 = conn.prepareStatement(sql1);
				for (int i = 0; i < scopids.length; i++) {
					stmt1.setString(i + 1, scopids[i]);
				}
				ResultSet rs1 = stmt1.executeQuery();
				while (rs1.next()) {
					// Row layout: [0] employee number, [1] name, [2] current org name, [3] emp_id.
					// Slots [4] and [5] are filled below from the change history and stay '' when
					// there is none.
					Object[] obj = new Object[6];
					obj[0] = rs1.getString(1);
					obj[1] = rs1.getString(2);
					obj[2] = rs1.getString(3);
					obj[3] = rs1.getString(4);
					obj[4] = "";
					obj[5] = "";
					_list.add(obj);
				}
				rs1.close();
				rs1 = null;
				stmt1.close();
				stmt1 = null;
				String sql2 = "";
				if (_list != null && _list.size() > 0) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
					for (int i = 0; i < _list.size(); i++) {
						Object[] obj = (Object[]) _list.get(i);
						// The newest change record, by date descending, gives [4], its date
						// formatted as yyyy/MM/dd, and [5], the name of the org the employee left.
						// One query runs per employee.
						sql2 = "select empchg.empchange_date,org.orgname  from gj_employeechange empchg,org_organization org  where empchg.empchange_oldorg=org.org_id and empchg.empchange_empid=?"
								+ " order by empchange_date desc ";
						PreparedStatement stmt2 = conn.prepareStatement(sql2);
						stmt2.setString(1, (String) obj[3]);
						ResultSet rs2 = stmt2.executeQuery();
						if (rs2.next()) {
							obj[4] = rs2.getDate(1) == null ? "" : sdf
									.format(rs2.getDate(1));
							obj[5] = rs2.getString(2);
						}
						result.add(obj);
						rs2.close();
						rs2 = null;
						stmt2.close();
						stmt2 = null;
					}
				}
			}
		} catch (Exception e) {
			System.out
					.println("----------------------------------------------");
			e.printStackTrace();
			System.out
					.println("----------------------------------------------");
			throw e;
		} finally {
			conn.close();
			session.close();
		}
		return result;
	}
	/*
	 * 功能：取得某月每一天的日期及星期表头
	 */

	public List getCheckerWeekList(Date date) throws Exception {
		List result = new ArrayList();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/");
		SimpleDateFormat sdf1 = new SimpleDateFormat("MM");
		// thismonth is 1 to 12, so it is compared with Calendar.MONTH + 1, because Calendar months
		// start at 0.
		int thismonth = Integer.parseInt(sdf1.format(date));
		Calendar next = Calendar.getInstance();
		// Builds the first day of the month by formatting the date as yyyy/MM/, appending 01, and
		// parsing the result with the Date(String) constructor.
		next.setTime(new Date(sdf.format(date) + "01"));
		String strweek = "";
		int k = 1;
		// Walks day by day until the month changes, so a 30-day month yields 30 entries with k
		// running from 1 to 30.
		while (next.get(Calendar.MONTH) + 1 == thismonth) {
			// DAY_OF_WEEK is 1 for Sunday, so _w runs from 0 for Sunday to 6 for Saturday. Each
			// case joins k with a fixed label literal that contains an HTML <br>.
			int _w = next.get(Calendar.DAY_OF_WEEK) - 1;
			switch (_w) {
			case 0:
				strweek = k + "\ufffd\ufffd<br>\ufffd\ufffd\ufffd\ufffd";
				break;
			case 1:
				strweek = k + "\ufffd\ufffd<br>\ufffd\ufffd\u04bb";
				break;
			case 2:
				strweek = k + "\ufffd\ufffd<br>\ufffd\u0736\ufffd";
				break;
			case 3:
				strweek = k + "\ufffd\ufffd<br>\ufffd\ufffd\ufffd\ufffd";
				break;
			case 4:
				strweek = k + "\ufffd\ufffd<br>\ufffd\ufffd\ufffd\ufffd";
				break;
			case 5:
				strweek = k + "\ufffd\ufffd<br>\ufffd\ufffd\ufffd\ufffd";
				break;
			case 6:
				strweek = k + "\ufffd\ufffd<br>\ufffd\ufffd\ufffd\ufffd";
				break;
			}
			result.add(strweek);
			next.add(Calendar.DAY_OF_YEAR, 1);
			k++;
		}

		return result;
	}
	/*
	 * 功能：保存月内考勤信息以及月报信息
	 */

	public boolean saveCheckWorkWriteAdd(CheckWorkMonthCheckPO checkPO,
			List reportList) throws Exception {
		begin();
		boolean result = false;
		try {
			// The month sheet and all its report rows are saved in one session and written by one
			// flush at the end; any failure is printed and rethrown.
			session.save(checkPO);
			if (reportList != null) {
				CheckWorkMonthPersonReportPO reportPO = null;
				for (int i = 0; i < reportList.size(); i++) {
					reportPO = (CheckWorkMonthPersonReportPO) reportList.get(i);
					session.save(reportPO);
				}
			}
			session.flush();
			result = true;
		} catch (Exception e) {
			System.out
					.println("---------------------------------------------");
			e.printStackTrace();
			System.out
					.println("---------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}
	/*
	 * 功能：保存考勤月报
	 */

	public Long saveCheckWorkMonthPersonReportPO(CheckWorkMonthPersonReportPO po)
			throws Exception {
		begin();
		Long result = null;
		try {
			result = (Long) session.save(po);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			result = Long.valueOf("-2");
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}
	/*
	 * 功能：更新月内考勤信息以及月报信息
	 */

	public boolean uploadCheckWorkWriteAdd(CheckWorkMonthCheckPO checkPO,
			List reportList) throws Exception {
		begin();
		boolean result = false;
		try {
			// Updates by loading the stored sheet and copying fields from the argument. CheckerId
			// and ID are not copied, so the sheet keeps its owner.
			CheckWorkMonthCheckPO thispo = (CheckWorkMonthCheckPO) session
					.load(CheckWorkMonthCheckPO.class, checkPO.getID());
			thispo.setMonthSet(checkPO.getMonthSet());
			thispo.setCheckWorkName(checkPO.getCheckWorkName());
			thispo.setScopView(checkPO.getScopView());
			thispo.setScopId(checkPO.getScopId());
			thispo.setDomainId(checkPO.getDomainId());
			thispo.setStatus(checkPO.getStatus());
			thispo.setUpdateDate(checkPO.getUpdateDate());
			session.update(thispo);
			if (reportList != null) {
				for (int i = 0; i < reportList.size(); i++) {
					CheckWorkMonthPersonReportPO reportPO = (CheckWorkMonthPersonReportPO) reportList
							.get(i);
					// Each report in the list must carry the ID of an existing row; its employee,
					// month, update date, attendance flag, remark, domain and all 31 day cells
					// replace the stored values.
					CheckWorkMonthPersonReportPO thisreportpo = (CheckWorkMonthPersonReportPO) session
							.load(CheckWorkMonthPersonReportPO.class,
									reportPO.getID());
					thisreportpo.setEmpId(reportPO.getEmpId());
					thisreportpo.setReportDate(reportPO.getReportDate());
					thisreportpo.setUpdateDate(reportPO.getUpdateDate());
					thisreportpo.setHasAtt(reportPO.getHasAtt());
					thisreportpo.setRemark(reportPO.getRemark());
					thisreportpo.setDomainId(reportPO.getDomainId());
					thisreportpo.setD1(reportPO.getD1());
					thisreportpo.setD2(reportPO.getD2());
					thisreportpo.setD3(reportPO.getD3());
					thisreportpo.setD4(reportPO.getD4());
					thisreportpo.setD5(reportPO.getD5());
					thisreportpo.setD6(reportPO.getD6());
					thisreportpo.setD7(reportPO.getD7());
					thisreportpo.setD8(reportPO.getD8());
					thisreportpo.setD9(reportPO.getD9());
					thisreportpo.setD10(reportPO.getD10());
					thisreportpo.setD11(reportPO.getD11());
					thisreportpo.setD12(reportPO.getD12());
					thisreportpo.setD13(reportPO.getD13());
					thisreportpo.setD14(reportPO.getD14());
					thisreportpo.setD15(reportPO.getD15());
					thisreportpo.setD16(reportPO.getD16());
					thisreportpo.setD17(reportPO.getD17());
					thisreportpo.setD18(reportPO.getD18());
					thisreportpo.setD19(reportPO.getD19());
					thisreportpo.setD20(reportPO.getD20());
					thisreportpo.setD21(reportPO.getD21());
					thisreportpo.setD22(reportPO.getD22());
					thisreportpo.setD23(reportPO.getD23());
					thisreportpo.setD24(reportPO.getD24());
					thisreportpo.setD25(reportPO.getD25());
					thisreportpo.setD26(reportPO.getD26());
					thisreportpo.setD27(reportPO.getD27());
					thisreportpo.setD28(reportPO.getD28());
					thisreportpo.setD29(reportPO.getD29());
					thisreportpo.setD30(reportPO.getD30());
					thisreportpo.setD31(reportPO.getD31());
					session.update(thisreportpo);
				}
			}
			session.flush();
			result = true;
		} catch (Exception e) {
			System.out
					.println("---------------------------------------------");
			e.printStackTrace();
			System.out
					.println("---------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}
	/*
	 * 功能：删除已录入的月报和月内考勤
	 */

	public boolean deleteCheckWorkWrite(Long monthChedkId) throws Exception {
		boolean result = false;
		begin();
		Connection conn = null;
		try {
			conn = session.connection();
			Statement stmt0 = conn.createStatement();
			// monthset is the sheet's month key, and the same value is matched against reportdate
			// when the employee reports are deleted.
			String sql0 = "select monthset,scopid from oa_checkwork_monthcheck where id="
					+ monthChedkId;
			ResultSet rs0 = stmt0.executeQuery(sql0);
			String monthset = "";
			String[] scopids = null;
			String scop = "";
			if (rs0.next()) {
				monthset = rs0.getString(1);
				// Uses the same scope parsing as getCheckerViewList: *12**34* becomes [12, 34].
				scop = rs0.getString(2) + "*";
				scopids = scop.substring(1, scop.length()).split("\\*\\*");
			}
			rs0.close();
			rs0 = null;
			stmt0.close();
			stmt0 = null;
			if (scopids != null && scopids.length > 0) {
				String sql1 = " (1<>1 ";
				for (int i = 0; i < scopids.length; i++) {
					sql1 += " or org.org_id=?";
				}
				sql1 += ") ";
				// No active or account filter applies here, so the reports of every employee
				// linked to a scoped org are deleted.
				sql1 = " select emp.emp_id from org_employee emp,org_organization_user emporg,org_organization org  where emp.emp_id=emporg.emp_id and emporg.org_id=org.org_id and "
						+ sql1;
				PreparedStatement stmt1 = conn.prepareStatement(sql1);
				for (int i = 0; i < scopids.length; i++) {
					stmt1.setString(i + 1, scopids[i]);
				}
				ResultSet rs1 = stmt1.executeQuery();
				List _list = new ArrayList();
				while (rs1.next()) {
					_list.add(rs1.getString(1));
				}
				rs1.close();
				rs1 = null;
				stmt1.close();
				stmt1 = null;
				// One prepared delete is reused for every employee, removing only that employee's
				// report for this month; the sheet row itself is deleted afterwards.
				PreparedStatement stmt2 = conn
						.prepareStatement("delete from oa_checkwork_monthpersonreport where empid=? and reportdate=?");
				if (_list != null && _list.size() > 0) {
					for (int i = 0; i < _list.size(); i++) {
						stmt2.setString(1, (String) _list.get(i));
						stmt2.setString(2, monthset);
						stmt2.execute();
					}
				}
				stmt2.close();
				stmt2 = null;
				Statement stmt3 = conn.createStatement();
				stmt3
						.execute("delete from oa_checkwork_monthcheck where id="
								+ monthChedkId);
				stmt3.close();
				stmt3 = null;
				result = true;
			}
			// true is also returned when no sheet with this id exists, in which case nothing is
			// deleted.
			result = true;
		} catch (Exception e) {
			System.out
					.println("----------------------------------------------");
			e.printStackTrace();
			System.out
					.println("----------------------------------------------");
			throw e;
		} finally {
			conn.close();
			session.close();
		}
		return result;
	}
	/*
	 * 功能：按编号查询月内考勤信息
	 */

	public CheckWorkMonthCheckPO loadCheckWorkMonthCheckPO(String id)
			throws Exception {
		begin();
		CheckWorkMonthCheckPO po = null;
		try {
			po = (CheckWorkMonthCheckPO) session.load(
					CheckWorkMonthCheckPO.class, new Long(id));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return po;
	}
	/*
	 * 功能：按考勤人和月份查询月内考勤信息
	 */

	public CheckWorkMonthCheckPO loadCheckWorkMonthCheckPO(String empId,
			String reportDate) throws Exception {
		CheckWorkMonthCheckPO po = null;
		begin();
		try {
			// Returns the first sheet of this checker for this month, or null when there is none.
			List _list = session
					.createQuery(
							"select po from com.cytenia.hospital.checkwork.po.CheckWorkMonthCheckPO po "
									+ " where po.CheckerId=:empId"
									+ " and po.monthSet=:reportDate")
					.setString("empId", empId)
					.setString("reportDate", reportDate).list();
			if (_list.size() > 0) {
				po = (CheckWorkMonthCheckPO) _list.get(0);
			}
		} catch (Exception e) {
			System.out
					.println("----------------------------------------------");
			e.printStackTrace();
			System.out
					.println("----------------------------------------------");
			throw e;
		} finally {
			session.close();
		}
		return po;
	}
	/*
	 * 功能：按人员和月份查询考勤月报信息
	 */

	public CheckWorkMonthPersonReportPO loadCheckWorkMonthPersonReportPO(
			String empId, String reportDate) throws Exception {
		CheckWorkMonthPersonReportPO po = null;
		begin();
		try {
			// Finds the report for one employee and month; only the first match is returned, and
			// null when there is none.
			List _list = session
					.createQuery(
							"select po from com.cytenia.hospital.checkwork.po.CheckWorkMonthPersonReportPO po"
									+ " where po.EmpId=:empId"
									+ " and po.ReportDate=:reportDate")
					.setString("empId", empId)
					.setString("reportDate", reportDate).list();
			if (_list.size() > 0) {
				po = (CheckWorkMonthPersonReportPO) _list.get(0);
			}
		} catch (Exception e) {
			System.out
					.println("----------------------------------------------");
			e.printStackTrace();
			System.out
					.println("----------------------------------------------");
			throw e;
		} finally {
			session.close();
		}
		return po;
	}
	/*
	 * 功能：月报统计根据考勤人id取得可看到的人员部门范围以及部门人员的考勤月份范围
	 */

	public List getCheckerWorkstatSet(Long userId) throws Exception {
		List result = new ArrayList();
		begin();
		Connection conn = null;
		try {
			conn = session.connection();
			Statement stmt0 = conn.createStatement();
			// result[0] is the checker's raw scope string, or '' when the user has no settings
			// row.
			String sql0 = "select scopid from oa_checkwork_baseset where checkerid="
					+ userId;
			ResultSet rs0 = stmt0.executeQuery(sql0);
			if (rs0.next()) {
				result.add(rs0.getString(1));
			} else {
				result.add("");
			}
			rs0.close();
			rs0 = null;
			stmt0.close();
			stmt0 = null;
			String beginTime = "";
			String endTime = "";
			Statement stmt1 = conn.createStatement();
			// The year and month bounds come from all reports in the table, not only those in the
			// checker's scope.
			String sql1 = "select min(reportDate),max(reportDate) from oa_checkwork_monthpersonreport";
			ResultSet rs1 = stmt1.executeQuery(sql1);
			if (rs1.next()) {
				beginTime = rs1.getString(1);
				endTime = rs1.getString(2);
			}
			rs1.close();
			rs1 = null;
			stmt1.close();
			stmt1 = null;
			List _list1 = new ArrayList();
			List _list2 = new ArrayList();
			// With no reports min() yields NULL, so entries [1] and [2] are both null.
			if (beginTime == null || "null".equals(beginTime)
					|| "".equals(beginTime)) {
				result.add(null);
				result.add(null);
			} else {
				// reportDate is read as '-'-separated text, with the year in the first part and
				// the month in the second.
				int beginYear = Integer.parseInt(beginTime.split("-")[0]);
				int beginMonth = Integer.parseInt(beginTime.split("-")[1]);
				int endYear = Integer.parseInt(endTime.split("-")[0]);
				int endMonth = Integer.parseInt(endTime.split("-")[1]);
				// Entry [1] lists every year from the first to the last, so a span of three years
				// gives three entries.
				for (int i = beginYear; i <= endYear; i++) {
					_list1.add(i + "");
				}
				result.add(_list1);
				// When the reports span more than one year, all twelve months 01 to 12 are
				// offered; within one year only the observed range is, so months 3 to 7 give 03,
				// 04, 05, 06, 07. Single-digit months are zero-padded to two characters.
				if (endYear - beginYear > 0) {
					
					for (int i = 1; i < 13; i++) {
						if((i+"").length()<2){
							_list2.add("0"+i);
						}else{
							_list2.add(i+"");
						}
					}
				}else{
					
					for (int i = beginMonth; i <= endMonth; i++) {
						
						if((i+"").length()<2){
							_list2.add("0"+i);
						}else{
							_list2.add(i+"");
						}
					}
				}
				result.add(_list2);
			}
		} catch (Exception e) {
			System.out
					.println("----------------------------------------------");
			e.printStackTrace();
			System.out
					.println("----------------------------------------------");
			throw e;
		} finally {
			conn.close();
			session.close();
		}
		return result;
	}
	/*
	 * 功能：月报统计取得范围内人员各请假类型的考勤合计
	 */

	public List getCheckerWorkStstList(String scopid, String beginmonth,
			String endmonth) throws Exception {
		// Leave types are fetched first in their own session, and their ID-descending order fixes
		// the column order of the result.
		List leaveclasssetList = getAllLeaveClassSet();
		int leavelen = 0;
		if (leaveclasssetList != null) {
			leavelen = leaveclasssetList.size();
		}
		List result = new ArrayList();
		List _list = new ArrayList();
		begin();
		Connection conn = null;
		try {
			conn = session.connection();
			String scop = scopid;
			// scopid is parsed like a stored scope: *12**34* yields [12, 34].
			String[] scopids = (scop.substring(1, scop.length()) + "*")
					.split("\\*\\*");
			if (scopids != null && scopids.length > 0) {
				String sql1 = " (1<>1 ";
				for (int i = 0; i < scopids.length; i++) {
					sql1 += " or org.org_id=?";
				}
				// The ORDER BY follows the id list because this clause ends the statement.
				sql1 += ") order by org.orgidstring asc,emp.empdutylevel asc,emp.userordercode asc,emp.empname asc ";
				// Only employees of domain 0 who are active, undeleted, non-sleeping and have an
				// account are counted.
				sql1 = " select emp.emp_id,emp.empnumber,emp.empname,org.orgname  from org_employee emp,org_organization_user emporg,org_organization org  where emp.emp_id=emporg.emp_id and emporg.org_id=org.org_id "
						+ " and emp.userisactive =1 and emp.userisdeleted =0 and emp.user_is_sleep =0 "
						+ " and emp.domain_id =0 and emp.useraccounts is not null and "
						+ sql1;
				PreparedStatement stmt1 = conn.prepareStatement(sql1);
				for (int i = 0; i < scopids.length; i++) {
					stmt1.setString(i + 1, scopids[i]);
				}
				ResultSet rs1 = stmt1.executeQuery();
				while (rs1.next()) {
					// Row layout: [0] emp_id, [1] number, [2] name, [3] org name, [4] a status
					// marker set below, then one slot per leave type that holds the type's ID
					// until it is replaced by hours.
					Object[] obj = new Object[5 + leavelen];
					obj[0] = rs1.getString(1);
					obj[1] = rs1.getString(2);
					obj[2] = rs1.getString(3);
					obj[3] = rs1.getString(4);
					obj[4] = "";
					for (int i = 0; i < leavelen; i++) {
						CheckWorkLeaveClassSetPO obj1 = (CheckWorkLeaveClassSetPO) leaveclasssetList
								.get(i);
						obj[5 + i] = obj1.getID()+"";
					}
					_list.add(obj);
				}
				rs1.close();
				rs1 = null;
				stmt1.close();
				stmt1 = null;
			}
		} catch (Exception e) {
			System.out
					.println("----------------------------------------------");
			e.printStackTrace();
			System.out
					.println("----------------------------------------------");
			throw e;
		} finally {
			conn.close();
			session.close();

		}
			// This pass runs after the finally block has closed the session, because isAllWork and
			// getPersonWorkhours each call begin() and close the session themselves. It issues two
			// queries per employee and leave type.
			for (int i = 0; i < _list.size(); i++) {
				Object[] obj = (Object[]) _list.get(i);
				// obj[4] starts with the first marker literal and is replaced by the second when
				// any leave type that is not counted as attendance has non-zero hours.
				obj[4] = "\ufffd\ufffd";
				for (int j = 0; j < leavelen; j++) {
					// The flag must be read before the next line overwrites the slot's type ID
					// with hours.
					boolean flag = isAllWork(obj[5 + j]+"");
					obj[5 + j] = getPersonWorkhours(obj[0]+"", beginmonth, endmonth,
							obj[5 + j]+"") + "";
					// Hours are compared as text, where a float zero prints as '0.0'; a value of
					// 0.5 for a non-attendance type therefore switches the marker.
					if (!flag
							&& !String.valueOf(obj[5 + j]).equals(
									String.valueOf("0.0"))) {
						obj[4] = "\ufffd\ufffd";
					}
				}
				result.add(obj);
			}
		return result;
	}
	/*
	 * 功能：判断请假类型是否计为出勤(isatt为1)
	 */
	private boolean isAllWork(String leaveId) throws Exception {
		boolean result = false;
		begin();
		Connection conn = null;
		try {
			conn = session.connection();
			// Returns true only when the type's isatt column reads exactly '1'; a missing type or
			// any other value gives false.
			String sql1 = " select isatt from oa_checkwork_leaveclassset where id=?";
			PreparedStatement stmt1 = conn.prepareStatement(sql1);
			stmt1.setString(1, leaveId);
			ResultSet rs1 = stmt1.executeQuery();
			if (rs1.next()) {
						String d=rs1.getString(1);
					   if("1".equals(d)){
						   result=true;
					   }
			}
			rs1.close();
			rs1 = null;
			stmt1.close();
			stmt1 = null;
		} catch (Exception e) {
			System.out
					.println("----------------------------------------------");
			e.printStackTrace();
			System.out
					.println("----------------------------------------------");
			throw e;
		} finally {
			conn.close();
			session.close();

		}
		return result;
	}
	/*
	 * 功能：单个人员的考勤小时
	 */

	public float getPersonWorkhours(String empId, String beginmonth,
			String endmonth, String leaveId) throws Exception {
		float result = Float.parseFloat("0.0");
		begin();
		Connection conn = null;
		try {
			conn = session.connection();
			// Reads the 31 day cells of every report of this employee whose reportdate lies
			// between the two bounds inclusive, compared as strings.
			String sql1 = " select d1,d2,d3,d4,d5,d6,d7,d8,d9,d10,d11,d12,d13,d14,d15,d16,d17,d18,d19,d20,d21,d22,d23,d24,d25,d26,d27,d28,d29,d30,d31 from oa_checkwork_monthpersonreport where reportdate between ?"
					+ " and ?"
					+ " and empid=?";
			PreparedStatement stmt1 = conn.prepareStatement(sql1);
			stmt1.setString(1, beginmonth);
			stmt1.setString(2, endmonth);
			stmt1.setString(3, empId);
			ResultSet rs1 = stmt1.executeQuery();
			while (rs1.next()) {
				for (int i = 1; i < 32; i++) {
					String d = rs1.getString(i);
					if (d == null || "null".equals(d) || "".equals(d)) {
						result += Float.parseFloat("0.0");
					} else {
						// A cell's leave type id is the text before '|'. For leaveId 7, the cells
						// '7|3' and '7|2' add 1.0 and 0.5 for a total of 1.5, while '12|3' adds
						// nothing. A non-empty cell with no '|' makes substring throw, and the
						// exception is rethrown.
						String sub_d = d.substring(0, d.indexOf("|"));
						if (sub_d.equals(leaveId)) {
							result += gethardWorkHours(d);
						} else {
							result += Float.parseFloat("0.0");
						}
					}
				}
			}
			rs1.close();
			rs1 = null;
			stmt1.close();
			stmt1 = null;
		} catch (Exception e) {
			System.out
					.println("----------------------------------------------");
			e.printStackTrace();
			System.out
					.println("----------------------------------------------");
			throw e;
		} finally {
			conn.close();
			session.close();
		}
		return result;
	}
	/*
	 * 功能：按记录中"|"后的标记计数，1或2为0.5，3为1.0
	 */
	private float gethardWorkHours(String d) {
		float result = Float.parseFloat("0.0");
		if (d == null || "null".equals(d) || "".equals(d)) {
		} else {
			// The mark after '|' decides the amount: '1' or '2' give 0.5, '3' gives 1.0, and
			// anything else 0.0. A cell with nothing after '|' leaves dd with one element, so
			// dd[1] throws.
			String[] dd = d.split("\\|");
			if ("1".equals(dd[1]) || "2".equals(dd[1])) {
				result = Float.parseFloat("0.5");
			} else if ("3".equals(dd[1])) {
				result = Float.parseFloat("1.0");
			}
		}
		return result;
	}
	/*
	 * 功能：判断考勤设置是否被使用
	 */

	public boolean IsCheckWorkUse(String scopId) throws Exception {
		boolean flag = false;
		StringBuffer sql = new StringBuffer();
		// Returns true when any month sheet uses exactly this scope string. SQL errors are printed
		// and swallowed, so they read as not in use.
		sql.append("select id from oa_checkwork_monthcheck  where scopid =?");

		begin();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;

		try {
			conn = session.connection();
			PreparedStatement pstmt = conn.prepareStatement(sql.toString());
			pstmt.setString(1, scopId);
			stmt = pstmt;
			rs = pstmt.executeQuery();
			if (rs.next()) {
				flag = true;
			}
			rs.close();
			rs = null;
			stmt.close();
			stmt = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				conn.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			session.close();
		}
		return flag;
	}
	/*
	 * 功能：判断请假休息种类是否被使用
	 */

	public boolean IsLeaveclasssetUse(String leaveId) throws Exception {
		boolean flag = false;
		StringBuffer sql = new StringBuffer();
		sql
				.append("select id from oa_checkwork_monthpersonreport where d1 like ?");
		// Builds 'd1 like ? or d2 like ? ... or d31 like ?', one placeholder per day column.
		for (int i = 2; i < 32; i++) {
			sql.append(" or d" + i + " like ?");
		}

		begin();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;

		try {
			conn = session.connection();
			PreparedStatement pstmt = conn.prepareStatement(sql.toString());
			for (int i = 1; i < 32; i++) {
				// The pattern leaveId|% matches cells that start with this type id followed by
				// '|', so for leaveId 4 it matches '4|3' but not '14|3'; a '%' or '_' inside
				// leaveId acts as a wildcard.
				pstmt.setString(i, leaveId + "|%");
			}
			stmt = pstmt;
			rs = pstmt.executeQuery();
			if (rs.next()) {
				flag = true;
			}
			rs.close();
			rs = null;
			stmt.close();
			stmt = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				conn.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			session.close();
		}
		return flag;
	}
	/*
	 * 功能：根据部门id取得部门人员信息
	 */

	public List getOrgEmployeeByOrgIds(String ids) throws Exception {
		List list = new ArrayList();
		String where = " and ( 1<>1 ";
		String[] orgIds = new String[0];
		if (ids == null || "null".equals(ids) || "".equals(ids)) {
		} else {
			// Comma-separated org ids each add one placeholder. For null, 'null' or '' the clause
			// stays (1<>1), so no rows are returned.
			orgIds = ids.split(",");
			for (int i = 0; i < orgIds.length; i++) {
				where += " or orguser.org_id =?";
			}
		}
		where += " )";
		StringBuffer sql = new StringBuffer();
		sql
				.append("select emp.emp_id from org_employee emp,org_organization_user orguser ");
		sql.append("where emp.emp_id=orguser.emp_id and emp.userisactive =1 and emp.userisdeleted =0 and emp.user_is_sleep =0 ");
		sql.append("and emp.domain_id =0 and emp.useraccounts is not null "
				+ where);
		begin();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			conn = session.connection();
			PreparedStatement pstmt = conn.prepareStatement(sql.toString());
			for (int i = 0; i < orgIds.length; i++) {
				pstmt.setString(i + 1, orgIds[i]);
			}
			stmt = pstmt;
			rs = pstmt.executeQuery();
			while (rs.next()) {
				// Each row is a one-element Object[] holding emp_id, so an employee in two listed
				// orgs is returned twice.
				Object[] obj = new Object[1];
				obj[0] = rs.getString(1);
				list.add(obj);
			}
			rs.close();
			rs = null;
			stmt.close();
			stmt = null;
		} catch (Exception e) {
			// Errors are printed and swallowed, and the rows read so far are returned.
			e.printStackTrace();

		} finally {
			try {
				conn.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			session.close();
			session = null;
		}
		return list;

	}

}
