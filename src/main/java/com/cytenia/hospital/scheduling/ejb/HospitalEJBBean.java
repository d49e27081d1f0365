/*
 * Stores and reads hospital shift-scheduling data: shift header definitions, weekly schedules with
 * per-weekday shift assignments, base settings such as the night window and meal times, plus
 * employee and organization lookups and monthly or yearly hour reports. Most methods call the
 * inherited begin() to fill the shared session field, work through Hibernate save/load/delete or
 * through raw JDBC on session.connection(), and close the session in a finally block. Because that
 * session lives in one instance field, a call must finish before another starts on the same bean,
 * and methods that call other session-opening methods do so outside their own open session. Shift
 * time sets are comma-separated "HH:MM-HH:MM" ranges, parsed by getClassHeadDisplay,
 * getNightHourByhead and getOverWorkHourByhead and measured by getScanHours. The report methods
 * first build a header-id-to-hours map, then sum it across the seven weekday columns of each
 * employee's week rows.
 */
package com.cytenia.hospital.scheduling.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.hospital.scheduling.po.HospitalBaseSetPO;
import com.cytenia.hospital.scheduling.po.HospitalClassHeadSetPO;
import com.cytenia.hospital.scheduling.po.HospitalClassSetPO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

/**
 * Inherits begin() and the session and transaction fields from HibernateBase; the lifecycle
 * callbacks below are empty, so all per-call setup happens inside each business method through
 * begin().
 */
public class HospitalEJBBean extends HibernateBase implements SessionBean {

	/**
	 * Stored by the container through setSessionContext.
	 */
	SessionContext sessionContext;

	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	/**
	 * 保存班次定义PO
	 * 
	 * @param po
	 *            HospitalClassHeadSetPO
	 * @throws Exception
	 * @return Long
	 */
	public Long saveHospitalClassSetPO(HospitalClassHeadSetPO po)
			throws Exception {
		// Saves a shift header and flushes at once so the generated identifier exists and insert
		// errors surface inside this try. The identifier returned by save is cast to Long, so the
		// mapped id must be a Long. This overload is chosen when the argument's static type is
		// HospitalClassHeadSetPO; the HospitalClassSetPO overload further down shares the name.
		begin();
		Long result = null;
		try {
			result = (Long) session.save(po);
			session.flush();
		} catch (Exception e) {
			// Any failure is printed and rethrown after the finally has closed the session.
			e.printStackTrace();
			result = Long.valueOf("-2");
			throw e;
		} finally {
			// The inherited fields are cleared so no later code on this instance reaches the
			// closed session or its transaction.
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

	/**
	 * 加载班次定义PO
	 * 
	 * @param id
	 *            String
	 * @param className
	 *            String
	 * @throws Exception
	 * @return HospitalClassHeadSetPO
	 */
	public HospitalClassHeadSetPO LoadHospitalClassHeadSetPO(String id,
			String className) throws Exception {
		// Class.forName runs before the try, so an unknown className throws ClassNotFoundException
		// straight to the caller. The resolved class is passed to load, and the result is cast to
		// HospitalClassHeadSetPO, so the name must denote that type or a subclass.
		begin();
		HospitalClassHeadSetPO po = null;
		Class poclass = Class.forName(className);
		try {
			// The id text must parse as a long, otherwise new Long throws NumberFormatException.
			// Unlike loadHospitalClassSetPO, nothing is initialized before the session closes, so
			// only state already read while it was open can be relied on afterwards.
			po = (HospitalClassHeadSetPO) session.load(poclass, new Long(id));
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

	/**
	 * 执行修改或删除的SQL
	 * 
	 * @param sql
	 *            String
	 * @throws Exception
	 * @return int
	 */
	public int excuteModiOrDelBySql(String sql) throws Exception {
		// Runs the given SQL text unchanged through a plain JDBC Statement on the session's
		// connection and returns the affected-row count from executeUpdate.
		begin();
		Connection conn = session.connection();
		// The Statement is created before the try, so a failure here propagates to the caller
		// rather than being printed below.
		Statement stmt = conn.createStatement();
		int result = 0;
		try {
			// On failure the trace is printed and the method returns 0, the same value as an
			// update that matched no rows.
			result = stmt.executeUpdate(sql);
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			// Closes in reverse order of acquisition: the statement, then the connection taken
			// from the session, then the session itself.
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

	/**
	 * 查询设置基础数据
	 * 
	 * @return List
	 */
	public List loadHospitalBaseSet() {
		// Returns every HospitalBaseSetPO ordered by ID ascending; on HibernateException the trace
		// is printed and null is returned, so callers have to handle a null list as well as an
		// empty one.
		List result = null;
		try {
			begin();
			result = session
					.createQuery(
							"select po from com.cytenia.hospital.scheduling.po.HospitalBaseSetPO po order by po.ID asc")
					.list();
		} catch (HibernateException ex) {
			ex.printStackTrace();
		} finally {
			// A failure while closing is swallowed so it cannot replace the result already read.
			try {
				session.close();
				session = null;
			} catch (HibernateException ex1) {
			}
		}
		return result;
	}

	/**
	 * 保存基础设置信息
	 * 
	 * @param ID
	 *            String[]
	 * @param SetType
	 *            String[]
	 * @param SetContent
	 *            String[]
	 * @param SetUse
	 *            String[]
	 * @param domainId
	 *            Long
	 * @throws Exception
	 * @return String
	 */
	public String saveHospitalBaseSet(String[] ID, String[] SetType,
			String[] SetContent, String[] SetUse, Long domainId)
			throws Exception {
		// Two modes chosen by ID. With no ids, each index whose SetUse entry is "1" becomes a new
		// row; other indexes are skipped. With ids, the row for ID[i] is loaded and overwritten
		// from index i, whatever its SetUse. The arrays are parallel, so the others must be at
		// least as long as the array driving the loop. Example: ID null, SetType {"1","2"}, SetUse
		// {"1","0"} inserts only index 0.
		begin();
		String info = "success";
		try {
			// A null or zero-length ID array selects insert mode.
			if (ID == null || ID.length <= 0) {
				if (SetType.length > 0) {
					for (int i = 0; i < SetType.length; i++) {
						// SetUse[i].equals throws NullPointerException if an entry is null; in
						// insert mode SetType must also be non-null because its length drives the
						// loop.
						if (SetUse[i].equals("1")) {
							HospitalBaseSetPO po = new HospitalBaseSetPO();
							po.setSetType(SetType[i]);
							po.setSetContent(SetContent[i]);
							po.setSetUse(SetUse[i]);
							po.setDomainId(domainId);
							session.save(po);
						}
					}
				}
			} else {
				if (ID.length > 0) {
					for (int i = 0; i < ID.length; i++) {
						// Long.valueOf throws NumberFormatException for a non-numeric id, and an
						// id with no row makes the load or the first setter fail; either reaches
						// the catch below and is rethrown.
						HospitalBaseSetPO po = (HospitalBaseSetPO) session
								.load(HospitalBaseSetPO.class,
										Long.valueOf(ID[i]));
						// In update mode SetUse is copied as given, so a row can be stored with
						// "0", which insert mode never writes.
						po.setSetType(SetType[i]);
						po.setSetContent(SetContent[i]);
						po.setSetUse(SetUse[i]);
						po.setDomainId(domainId);
						session.update(po);
					}
				}
			}
			// One flush writes every insert or update queued by the loop.
			session.flush();
		} catch (Exception e) {
			System.out
					.println("---------------------------------------------");
			e.printStackTrace();
			System.out
					.println("---------------------------------------------");
			info = "error";
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return info;
	}

	/**
	 * 保存基础数据
	 * 
	 * @param po
	 *            HospitalBaseSetPO
	 * @throws Exception
	 * @return Long
	 */
	public Long saveHospitalBaseSetPO(HospitalBaseSetPO po) throws Exception {
		// Single-row counterpart of saveHospitalBaseSet: saves one prepared PO, flushes, and
		// returns its generated Long id; failures are printed and rethrown.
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
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

	/**
	 * 排班添加人员
	 * 
	 * @param orgId
	 *            Long
	 * @throws Exception
	 * @return List
	 */
	public List getEmpByOrgId(Long orgId) throws Exception {
		// Returns Object[]{emp_id, empname} pairs for employees who are active, not deleted, not
		// sleeping, in domain 0 and have an account name, and who either belong to orgId through
		// org_organization_user or have orgId somewhere in SIDELINEORG. Rows are ordered by duty
		// level, user order code, then name.
		List list = new ArrayList();
		begin();
		Connection conn = null;
		try {

			conn = session.connection();
			Statement stmt1 = conn.createStatement();

			// orgId is appended into the SQL text; as a Long it contributes only its digits or the
			// text null. The SIDELINEORG test is a substring match, so orgId 12 also matches a
			// field containing 123.
			String sql1 = new StringBuilder(
					"select emp.emp_id,emp.empname  from org_employee emp,org_organization_user orguser  where emp.emp_id=orguser.emp_id and (orguser.org_id=").append(
					orgId).append(" or emp.SIDELINEORG like '%").append(orgId)
					.append("%') ").append(
							" and emp.userisactive =1 and emp.userisdeleted =0 and emp.user_is_sleep =0 ").append(
							" and emp.domain_id =0 and emp.useraccounts is not null order by emp.empdutylevel asc,").append(
							" emp.userordercode asc ,emp.empname asc").toString();
			ResultSet rs1 = stmt1.executeQuery(sql1);

			// Both columns are read as strings, including emp_id, so callers get text ids.
			while (rs1.next()) {
				Object[] obj = new Object[2];
				obj[0] = rs1.getString(1);
				obj[1] = rs1.getString(2);
				list.add(obj);
			}
			rs1.close();
			stmt1.close();
		} catch (Exception e) {
			System.out
					.println("----------------------------------------------");
			e.printStackTrace();
			System.out
					.println("----------------------------------------------");
			throw e;
		} finally {
			// The connection is closed before the session it came from.
			conn.close();
			session.close();
		}
		return list;
	}

	/**
	 * 班次表头设置列表
	 * 
	 * @throws Exception
	 * @return List
	 */
	public List getClassHeadList() throws Exception {
		// Lists every shift header, newest id first, as Object[]{id, label, headtimeset}. The
		// label depends on displayset: "2" shows only the time set, "3" shows name, a space and
		// the time set, anything else shows the name. Example: headname "Day", headtimeset
		// "08:00-12:00", displayset "3" gives "Day 08:00-12:00".
		List list = new ArrayList();
		begin();
		Connection conn = null;
		try {

			conn = session.connection();
			Statement stmt1 = conn.createStatement();

			String sql1 = "select id,headname,headtimeset,displayset from oa_hospital_classheadset order by id desc";
			ResultSet rs1 = stmt1.executeQuery(sql1);

			while (rs1.next()) {
				Object[] obj = new Object[3];
				obj[0] = rs1.getString(1);
				obj[1] = rs1.getString(2);
				// String.valueOf turns a null column into "null", so the comparison cannot throw
				// and a null displayset falls through to the name label.
				if ("2".equals(new StringBuilder(String.valueOf(rs1
						.getString(4))).toString())) {
					obj[1] = rs1.getString(3);
				} else if ("3".equals(new StringBuilder(String.valueOf(rs1
						.getString(4))).toString())) {
					obj[1] = new StringBuilder(String.valueOf(rs1.getString(2)))
							.append(" ").append(rs1.getString(3)).toString();
				}
				obj[2] = rs1.getString(3);
				list.add(obj);
			}
			rs1.close();
			stmt1.close();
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
		return list;
	}

	/**
	 * 班次表头设置列表(范围区分)
	 * 
	 * @throws Exception
	 * @return List
	 */
	public List getClassHeadListByScopId(String orgId) throws Exception {
		// Same row shape and label rule as getClassHeadList, limited to headers whose scopid
		// contains orgId enclosed in asterisks.
		List list = new ArrayList();
		begin();
		Connection conn = null;
		try {

			conn = session.connection();

			String sql1 = "select id,headname,headtimeset,displayset from oa_hospital_classheadset where scopid like ? order by id desc";
			PreparedStatement stmt1 = conn.prepareStatement(sql1);
			// orgId is bound as a parameter inside the pattern %*id*%; the asterisks on both sides
			// mean orgId 7 matches "*3**7*" but not "*17*".
			stmt1.setString(1, "%*" + orgId + "*%");
			ResultSet rs1 = stmt1.executeQuery();

			while (rs1.next()) {
				Object[] obj = new Object[3];
				obj[0] = rs1.getString(1);
				obj[1] = rs1.getString(2);
				if ("2".equals(new StringBuilder(String.valueOf(rs1
						.getString(4))).toString())) {
					obj[1] = rs1.getString(3);
				} else if ("3".equals(new StringBuilder(String.valueOf(rs1
						.getString(4))).toString())) {
					obj[1] = new StringBuilder(String.valueOf(rs1.getString(2)))
							.append(" ").append(rs1.getString(3)).toString();
				}
				obj[2] = rs1.getString(3);
				list.add(obj);
			}
			rs1.close();
			stmt1.close();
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
		return list;
	}

	/**
	 * 保存班次
	 * 
	 * @param po
	 *            HospitalClassSetPO
	 * @throws Exception
	 * @return Long
	 */
	public Long saveHospitalClassSetPO(HospitalClassSetPO po) throws Exception {
		// Saves one HospitalClassSetPO, flushes so the insert runs now, and returns the generated
		// Long id; failures are printed and rethrown after the session is closed.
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
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

	/**
	 * 修改班次
	 * 
	 * @param po
	 *            HospitalClassSetPO
	 * @throws Exception
	 * @return boolean
	 */
	public boolean updateHospitalClassSetPO(HospitalClassSetPO po)
			throws Exception {
		// Replaces a schedule's week rows: deletes every HospitalClassWeekSetPO whose ClassSetId
		// is po's id, loads the stored schedule, copies only remark and the week-set collection
		// from po, and saves it. Other fields of po are not written. Returns true only when the
		// flush succeeds; failures are rethrown.
		begin();
		boolean result = false;
		try {
			// Hibernate's session.delete(String) form runs the HQL, loads the matching objects
			// into this session and schedules each for deletion; po.getID() is appended as the id
			// literal.
			session
					.delete(new StringBuilder(
							" from com.cytenia.hospital.scheduling.po.HospitalClassWeekSetPO  po where po.ClassSetId=").append(
							po.getID()).toString());
			// The stored instance is loaded under the same id and receives the copied values, so
			// po itself never becomes attached to this session.
			HospitalClassSetPO classSetPO = (HospitalClassSetPO) session.load(
					HospitalClassSetPO.class, po.getID());
			classSetPO.setRemark(po.getRemark());
			classSetPO.setHospitalClassWeekSetPO(po
					.getHospitalClassWeekSetPO());
			session.save(classSetPO);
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

	/**
	 * 加载修改班次
	 * 
	 * @param id
	 *            Long
	 * @throws Exception
	 * @return HospitalClassSetPO
	 */
	public HospitalClassSetPO loadHospitalClassSetPO(Long id) throws Exception {
		// Hibernate.initialize loads the week-set collection while the session is still open, so
		// callers can read it after the finally closes the session. Calling the getter on the
		// loaded instance also forces the schedule row itself to be read here, so a missing id
		// fails inside this try.
		HospitalClassSetPO po = null;
		try {
			begin();
			po = (HospitalClassSetPO) session.load(HospitalClassSetPO.class, id);
			Hibernate.initialize(po.getHospitalClassWeekSetPO());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
		}
		return po;
	}

	/**
	 * 删除班次
	 * 
	 * @param id
	 *            String
	 * @throws Exception
	 * @return boolean
	 */
	public boolean delSetClass(String id) throws Exception {
		// Deletes schedules by a comma-separated id string: week rows first, then the schedule
		// rows, so no week row is left referring to a deleted schedule. toIdList parses each id as
		// a long before it is placed in the HQL and throws NumberFormatException for other text.
		// Example: " 5, 9,," becomes "5,9". Returns true once the flush succeeds.
		begin();
		boolean result = false;
		try {
			String idList = toIdList(id);
			session
					.delete(new StringBuilder(
							" from com.cytenia.hospital.scheduling.po.HospitalClassWeekSetPO  po where po.ClassSetId in (").append(
							idList).append(")").toString());
			session.delete(new StringBuilder(
					" from com.cytenia.hospital.scheduling.po.HospitalClassSetPO po where po.ID in (").append(
					idList).append(")").toString());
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

	/**
	 * 
	 * 班次表头设置列表
	 * 
	 * @throws Exception
	 * @return List
	 */

	public List getClassHeadDisList() throws Exception {
		// Reads every header as {id, headname, headtimeset, displayset} and closes the session
		// before formatting any label, because getClassHeadDisplay calls begin() and would
		// otherwise reassign the shared session while this query still used it.
		List list = new ArrayList();
		begin();
		Connection conn = null;
		try {

			conn = session.connection();
			Statement stmt1 = conn.createStatement();

			String sql1 = "select id,headname,headtimeset,displayset from oa_hospital_classheadset ";
			ResultSet rs1 = stmt1.executeQuery(sql1);

			while (rs1.next()) {
				Object[] obj = new Object[4];
				obj[0] = rs1.getString(1);
				obj[1] = rs1.getString(2);
				obj[2] = rs1.getString(3);
				obj[3] = rs1.getString(4);

				list.add(obj);
			}
			rs1.close();
			stmt1.close();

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
		// Each result row is {id, label}. displayset "2" gives the highlighted time set alone, "3"
		// gives the name, a space and the highlighted time set, and anything else the plain name.
		// An empty, null or literal "null" time set gives "" in mode 2 and the bare name in mode
		// 3.
		List result = new ArrayList(list.size());
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				Object[] obj1 = new Object[2];
				obj1[0] = obj[0];
				// obj[3] came from getString, so a null displayset matches neither "2" nor "3" and
				// the plain name is used.
				if ("2".equals(obj[3])) {
					if (obj[2] == null
							|| "".equals(new StringBuilder().append(obj[2]).toString())
							|| "null".equals(new StringBuilder().append(obj[2]).toString())) {
						obj1[1] = "";
					} else {
						// Each call opens a fresh session and runs four settings queries, so
						// formatting costs grow with the number of headers.
						obj1[1] = getClassHeadDisplay(new StringBuilder().append(obj[2]).toString());
					}
				} else {
					if ("3".equals(obj[3])) {
						if (obj[2] == null
								|| "".equals(new StringBuilder().append(obj[2]).toString())
								|| "null".equals(new StringBuilder().append(obj[2]).toString())) {
							obj1[1] = obj[1];
						} else {
							obj1[1] = new StringBuilder().append(obj[1]).append(" ").append(getClassHeadDisplay(new StringBuilder().append(obj[2]).toString())).toString();
						}
					} else {
						obj1[1] = obj[1];
					}
				}
				result.add(obj1);
			}
		}
		return result;
	}

	/**
	 * 
	 * 班次时间段显示（夜班时间段标红）
	 * 
	 * @param headtimeset
	 *            String
	 * @throws Exception
	 * @return String
	 */
	public String getClassHeadDisplay(String headtimeset) throws Exception {
		// Reads four base settings (types 1 to 4, enabled, domain 0), then rebuilds headtimeset
		// with each range that counts as a night shift wrapped in <font color='red'>, keeping the
		// others unchanged, joined by commas. Only the first row of each setting is read; a
		// missing setting leaves its string empty, which switches off every test that needs it.
		begin();
		String nightTime = ""; // 夜班时间段
		String nightBTime = ""; // 夜班开始时间
		String nightETime = ""; // 夜班结束时间
		String NotnTime = ""; // 误餐超过时间
		String NotmTime = ""; // 误餐开始时间
		String WeekTimeLen = ""; // 每周工作限定时长
		Connection conn = null;
		try {
			conn = session.connection();
			Statement stmt1 = conn.createStatement();

			String sql1 = "select setcontent from oa_hospital_baseset where settype=1 and setuse=1 and domain_id=0";
			ResultSet rs1 = stmt1.executeQuery(sql1);

			if (rs1.next()) {
				nightTime = rs1.getString(1);
			}
			rs1.close();
			stmt1.close();
			// Setting type 1 is split at the hyphen into the night begin and end times, so it must
			// contain a hyphen or n1[1] throws ArrayIndexOutOfBoundsException.
			if (nightTime != null && !"".equals(nightTime)) {
				String[] n1 = nightTime.split("-");
				nightBTime = n1[0];
				nightETime = n1[1];
			}
			Statement stmt2 = conn.createStatement();
			sql1 = "select setcontent from oa_hospital_baseset where settype=2 and setuse=1 and domain_id=0";
			ResultSet rs2 = stmt2.executeQuery(sql1);

			if (rs2.next()) {
				NotnTime = rs2.getString(1);
			}
			rs2.close();
			stmt2.close();
			Statement stmt3 = conn.createStatement();
			sql1 = "select setcontent from oa_hospital_baseset where settype=3 and setuse=1 and domain_id=0";
			ResultSet rs3 = stmt3.executeQuery(sql1);

			if (rs3.next()) {
				NotmTime = rs3.getString(1);
			}
			rs3.close();
			stmt3.close();
			Statement stmt4 = conn.createStatement();
			sql1 = "select setcontent from oa_hospital_baseset where settype=4 and setuse=1 and domain_id=0";
			ResultSet rs4 = stmt4.executeQuery(sql1);

			if (rs4.next()) {
				WeekTimeLen = rs4.getString(1);
			}
			rs4.close();
			stmt4.close();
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
		String result = "";
		// Each range is split into start and end. Times are compared as integers with the colons
		// removed, e.g. "08:30" becomes 830, so all values must use the same digit layout for the
		// comparisons to order correctly.
		String[] htimes = headtimeset.split(",");
		for (int i = 0; i < htimes.length; i++) {
			String[] htimes0 = htimes[i].split("-");
			// The tests run in order; the first two can set the flag, the third runs only if it is
			// still false and may clear it again, and the fourth catches overnight ranges left
			// unflagged.
			boolean isNightClass = false;
			// 误餐超过时间比上班时间晚
			if (NotnTime != null && !"".equals(NotnTime)
					&& Integer.parseInt(htimes0[0].replaceAll(":", "")) < Integer
							.parseInt(NotnTime.replaceAll(":", ""))) {
				// Example: with NotnTime "06:00", a range starting 05:30 gives 530 < 600 and is
				// flagged.
				isNightClass = true;
			}
			// 误餐开始时间比下班时间早
			if (NotmTime != null && !"".equals(NotmTime)
					&& Integer.parseInt(htimes0[1].replaceAll(":", "")) > Integer
							.parseInt(NotmTime.replaceAll(":", ""))) {
				// Example: with NotmTime "20:00", a range ending 21:00 gives 2100 > 2000 and is
				// flagged.
				isNightClass = true;
			}
			// 上班时间段与夜班时间段有交叉算夜班
			if (!isNightClass
					&& !"".equals(nightBTime)
					&& !"".equals(nightETime)
					&& (Integer.parseInt(htimes0[0].replaceAll(":", "")) >= Integer
							.parseInt(nightBTime.replaceAll(":", ""))
							|| Integer.parseInt(htimes0[0].replaceAll(":", "")) < Integer
									.parseInt(nightETime.replaceAll(":", "")) || Integer
							.parseInt(htimes0[1].replaceAll(":", "")) <= Integer
							.parseInt(nightETime.replaceAll(":", "")) || Integer
							.parseInt(htimes0[1].replaceAll(":", "")) > Integer
							.parseInt(nightBTime.replaceAll(":", "")))) {
				// Example with night "22:00-06:00": 08:00-17:00 passes none of the four
				// comparisons (800 >= 2200, 800 < 600, 1700 <= 600, 1700 > 2200 are all false) and
				// stays plain, while 18:00-23:00 is flagged because 2300 > 2200.
				isNightClass = true;
				// Which exception applies depends on which meal settings exist: with both, a start
				// between NotnTime and night end or an end between night start and NotmTime clears
				// the flag; with only one, just that side's test is used.
				if (NotnTime != null && !"".equals(NotnTime) && NotmTime != null
						&& !"".equals(NotmTime)) {
					if ((Integer.parseInt(htimes0[0].replaceAll(":", "")) >= Integer
							.parseInt(NotnTime.replaceAll(":", "")) && Integer
							.parseInt(htimes0[0].replaceAll(":", "")) <= Integer
							.parseInt(nightETime.replaceAll(":", "")))
							|| (Integer.parseInt(htimes0[1].replaceAll(":", "")) <= Integer
									.parseInt(NotmTime.replaceAll(":", "")) && Integer
									.parseInt(htimes0[1].replaceAll(":", "")) >= Integer
									.parseInt(nightBTime.replaceAll(":", "")))) {

						isNightClass = false;
					}
				} else if (NotnTime != null && !"".equals(NotnTime)
						&& (NotmTime == null || "".equals(NotmTime))) {
					if ((Integer.parseInt(htimes0[0].replaceAll(":", "")) >= Integer
							.parseInt(NotnTime.replaceAll(":", "")) && Integer
							.parseInt(htimes0[0].replaceAll(":", "")) <= Integer
							.parseInt(nightETime.replaceAll(":", "")))) {

						isNightClass = false;
					}
				} else if ((NotnTime == null || "".equals(NotnTime))
						&& NotmTime != null
						&& !"".equals(NotmTime)
						&& (Integer.parseInt(htimes0[1].replaceAll(":", "")) <= Integer
								.parseInt(NotmTime.replaceAll(":", "")) && Integer
								.parseInt(htimes0[1].replaceAll(":", "")) >= Integer
								.parseInt(nightBTime.replaceAll(":", "")))) {

					isNightClass = false;
				}
			}
			// 跨天的班次即使起止时间都在白天时间段内也算夜班
			if (!isNightClass
					&& !"".equals(nightBTime)
					&& !"".equals(nightETime)
					&& Integer.parseInt(htimes0[0].replaceAll(":", "")) >= Integer
							.parseInt(htimes0[1].replaceAll(":", ""))
					&& Integer.parseInt(htimes0[0].replaceAll(":", "")) <= Integer
							.parseInt(nightBTime.replaceAll(":", ""))
					&& Integer.parseInt(htimes0[0].replaceAll(":", "")) >= Integer
							.parseInt(nightETime.replaceAll(":", ""))
					&& Integer.parseInt(htimes0[1].replaceAll(":", "")) <= Integer
							.parseInt(nightBTime.replaceAll(":", ""))
					&& Integer.parseInt(htimes0[1].replaceAll(":", "")) >= Integer
							.parseInt(nightETime.replaceAll(":", ""))) {
				// Example with night "22:00-06:00" and no meal settings: 18:00-08:00 has start
				// 1800 >= end 800, and both times lie between 600 and 2200, so it is flagged here
				// after the earlier tests left it plain.
				isNightClass = true;
			}
			if (isNightClass) {
				// Every range, red or plain, is followed by a comma here.
				result += new StringBuilder("<font color='red'>").append(htimes[i]).append("</font>,").toString();
			} else {
				result += new StringBuilder().append(htimes[i]).append(",").toString();
			}
		}
		// Removes the comma added after the last range.
		if(result.endsWith(",")){
			result = result.substring(0,result.length()-1);
		}
		return result;
	}

	/**
	 * 
	 * 加载年份列表
	 * 
	 * @param format
	 *            String
	 * @throws Exception
	 * @return List
	 */
	public List getStatYearList(String format) throws Exception {
		// Builds a descending list of labels covering the span from the earliest begindate to the
		// latest enddate in oa_hospital_classset. Only the formats "yyyy" and "yyyy-MM" are
		// handled; any other format, or a table with no begin date, returns null.
		List result = null;
		if ("yyyy".equals(format)) {
			begin();
			Connection conn = null;
			try {

				conn = session.connection();
				Statement stmt1 = conn.createStatement();

				String sql1 = "select min(begindate),max(enddate) from oa_hospital_classset ";
				SimpleDateFormat sdf = new SimpleDateFormat(format);
				Date bdate = null;
				Date edate = null;
				ResultSet rs1 = stmt1.executeQuery(sql1);

				// The aggregate query yields a single row, so the loop keeps that row's two dates.
				while (rs1.next()) {
					bdate = rs1.getDate(1);
					edate = rs1.getDate(2);
				}
				rs1.close();
				stmt1.close();
				if (bdate != null) {
					int strbdate = Integer.parseInt(new StringBuilder(String
							.valueOf(sdf.format(bdate))).toString());
					int stredate = Integer.parseInt(new StringBuilder(String
							.valueOf(sdf.format(edate))).toString());
					result = new ArrayList();

					// Counts down from the end year to the begin year inclusive: begin year N and
					// end year N+2 give the strings N+2, N+1, N in that order.
					for (int i = stredate; i >= strbdate; i--) {
						result.add(new StringBuilder(String.valueOf(i))
								.toString());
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
		} else {
			if ("yyyy-MM".equals(format)) {
				begin();
				Connection conn = null;
				try {

					conn = session.connection();
					Statement stmt1 = conn.createStatement();

					String sql1 = "select min(begindate),max(enddate) from oa_hospital_classset ";
					SimpleDateFormat sdf = new SimpleDateFormat(format);
					// sdf1 gives yyyyMM integers that order correctly for the loop test, while sdf
					// formats each label in the requested yyyy-MM form.
					SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMM");
					Date bdate = null;
					Date edate = null;
					ResultSet rs1 = stmt1.executeQuery(sql1);

					while (rs1.next()) {
						bdate = rs1.getDate(1);
						edate = rs1.getDate(2);
					}
					rs1.close();
					stmt1.close();
					if (bdate != null && edate != null) {
						Calendar calf = Calendar.getInstance();
						calf.setTime(bdate);
						Calendar caln = Calendar.getInstance();
						caln.setTime(edate);
						result = new ArrayList();
						int calf1 = Integer.parseInt(sdf1.format(calf.getTime()));
						int caln1 = Integer.parseInt(sdf1.format(caln.getTime()));

						while (calf1 <= caln1) {
							result.add(sdf.format(caln.getTime()));
							// The loop walks back one month at a time
							// from the last end month to the first begin month, comparing yyyyMM
							// integers. An end month three months after the begin month gives four
							// entries, newest first.
							caln.add(Calendar.MONTH, -1);
							caln1 = Integer.parseInt(sdf1
									.format(caln.getTime()));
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
			}
		}
		return result;
	}

	/**
	 * 
	 * 加载夜班统计
	 * 
	 * @param userIdList
	 *            List
	 * @param year
	 *            String
	 * @throws Exception
	 * @return List
	 */
	public List getNightWorkList(List userIdList, String year) throws Exception {
		// For each Object[] in userIdList, with [0] the user id and [1] a display value, builds a
		// row: those two values, twelve monthly night-hour totals for months "01" to "12" of year,
		// then their sum, all as strings. A null userIdList gives an empty list. Example: 8.0
		// hours in January and none otherwise ends the row with "8.0" twelve cells later.
		List result = new ArrayList();
		// The header-to-night-hours map is built once, before any monthly query, because
		// getNWorkCountHours only looks hours up and each of its calls opens its own session.
		Map nightHourList = getNightHour();
		if (userIdList != null) {
			List row = null;
			float nightlen = Float.parseFloat("0");
			float sum = Float.parseFloat("0");
			for (int i = 0; i < userIdList.size(); i++) {
				Object[] obj = (Object[]) userIdList.get(i);
				row = new ArrayList();
				sum = Float.parseFloat("0");
				nightlen = Float.parseFloat("0");
				row.add(obj[0]);
				row.add(obj[1]);
				// Formatting the float to text and parsing it back leaves its value unchanged; the
				// same figure is added to sum and stored as the month's cell.
				nightlen = Float.parseFloat(new StringBuilder(
						String.valueOf(
								getNWorkCountHours(new StringBuilder().append(obj[0]).toString(), year, "01", nightHourList))).toString());
				sum += nightlen;
				row.add(new StringBuilder(String.valueOf(nightlen)).toString());
				nightlen = Float.parseFloat(new StringBuilder(
						String.valueOf(
								getNWorkCountHours(new StringBuilder().append(obj[0]).toString(), year, "02", nightHourList))).toString());
				sum += nightlen;
				row.add(new StringBuilder(String.valueOf(nightlen)).toString());
				nightlen = Float.parseFloat(new StringBuilder(
						String.valueOf(
								getNWorkCountHours(new StringBuilder().append(obj[0]).toString(), year, "03", nightHourList))).toString());
				sum += nightlen;
				row.add(new StringBuilder(String.valueOf(nightlen)).toString());
				nightlen = Float.parseFloat(new StringBuilder(
						String.valueOf(
								getNWorkCountHours(new StringBuilder().append(obj[0]).toString(), year, "04", nightHourList))).toString());
				sum += nightlen;
				row.add(new StringBuilder(String.valueOf(nightlen)).toString());
				nightlen = Float.parseFloat(new StringBuilder(
						String.valueOf(
								getNWorkCountHours(new StringBuilder().append(obj[0]).toString(), year, "05", nightHourList))).toString());
				sum += nightlen;
				row.add(new StringBuilder(String.valueOf(nightlen)).toString());
				nightlen = Float.parseFloat(new StringBuilder(
						String.valueOf(
								getNWorkCountHours(new StringBuilder().append(obj[0]).toString(), year, "06", nightHourList))).toString());
				sum += nightlen;
				row.add(new StringBuilder(String.valueOf(nightlen)).toString());
				nightlen = Float.parseFloat(new StringBuilder(
						String.valueOf(
								getNWorkCountHours(new StringBuilder().append(obj[0]).toString(), year, "07", nightHourList))).toString());
				sum += nightlen;
				row.add(new StringBuilder(String.valueOf(nightlen)).toString());
				nightlen = Float.parseFloat(new StringBuilder(
						String.valueOf(
								getNWorkCountHours(new StringBuilder().append(obj[0]).toString(), year, "08", nightHourList))).toString());
				sum += nightlen;
				row.add(new StringBuilder(String.valueOf(nightlen)).toString());
				nightlen = Float.parseFloat(new StringBuilder(
						String.valueOf(
								getNWorkCountHours(new StringBuilder().append(obj[0]).toString(), year, "09", nightHourList))).toString());
				sum += nightlen;
				row.add(new StringBuilder(String.valueOf(nightlen)).toString());
				nightlen = Float.parseFloat(new StringBuilder(
						String.valueOf(
								getNWorkCountHours(new StringBuilder().append(obj[0]).toString(), year, "10", nightHourList))).toString());
				sum += nightlen;
				row.add(new StringBuilder(String.valueOf(nightlen)).toString());
				nightlen = Float.parseFloat(new StringBuilder(
						String.valueOf(
								getNWorkCountHours(new StringBuilder().append(obj[0]).toString(), year, "11", nightHourList))).toString());
				sum += nightlen;
				row.add(new StringBuilder(String.valueOf(nightlen)).toString());
				nightlen = Float.parseFloat(new StringBuilder(
						String.valueOf(
								getNWorkCountHours(new StringBuilder().append(obj[0]).toString(), year, "12", nightHourList))).toString());
				sum += nightlen;
				row.add(new StringBuilder(String.valueOf(nightlen)).toString());
				row.add(new StringBuilder(String.valueOf(sum)).toString());
				result.add(row);
			}
		}
		return result;
	}

	/**
	 * 
	 * 统计(月)
	 * 
	 * @param userId
	 *            String
	 * @param year
	 *            String
	 * @param month
	 *            String
	 * @param nightHourList
	 *            Map
	 * @throws Exception
	 * @return float
	 */
	private float getNWorkCountHours(String userId, String year, String month,
			Map nightHourList) throws Exception {
		// Sums night hours for one user in one month. The query returns every week row of the user
		// whose schedule begins or ends in that month; its seven columns hold shift header ids,
		// the first taken as begindate's day and each next one as the following day. Only days
		// whose date falls in the month are counted. Example: a week starting on the 29th of a
		// 30-day month adds its first two columns here and the other five to the next month.
		String sdate = new StringBuilder(String.valueOf(year)).append("-")
				.append(month).toString();
		float res = Float.parseFloat("0");
		begin();
		Connection conn = null;
		// The database type chooses between MySQL's YEAR and MONTH functions, bound with year and
		// month separately, and a schema date-difference function bound with the month's first day
		// as text.
		String databaseType = SystemCommon.getDatabaseType();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		try {

			conn = session.connection();
			String sql0 = "";
			PreparedStatement stmt0 = null;
			if ("mysql".equals(databaseType)) {
				sql0 = new StringBuilder(
						"select tt.mondayset,tt.tuesdayset,tt.wednesdayset,tt.thursdayset,tt.fridayset,tt.saturdayset,tt.sundayset,t.begindate from oa_hospital_classset t,oa_hospital_classweekset tt ").append(
						" where ((YEAR(t.begindate) =? and MONTH(t.begindate) =?) or (YEAR(t.enddate) =? and MONTH(t.enddate) =?))").append(
						" and t.id=tt.classsetid and tt.empid=?").toString();
				stmt0 = conn.prepareStatement(sql0);
				stmt0.setString(1, year);
				stmt0.setString(2, month);
				stmt0.setString(3, year);
				stmt0.setString(4, month);
				stmt0.setString(5, userId);
			} else {
				sql0 = new StringBuilder(
						"select tt.mondayset,tt.tuesdayset,tt.wednesdayset,tt.thursdayset,tt.fridayset,tt.saturdayset,tt.sundayset,t.begindate from oa_hospital_classset t,oa_hospital_classweekset tt ").append(
						" where (EZOFFICE.FN_DATEDIFF('month',?,t.begindate)=0 or ")
						.append("EZOFFICE.FN_DATEDIFF('month',?,t.enddate)=0) ")
						.append(" and t.id=tt.classsetid and tt.empid=?").toString();
				stmt0 = conn.prepareStatement(sql0);
				// Both placeholders receive the first day of the month, e.g. year Y and month "03"
				// give "Y-03-01", so month must be two digits.
				stmt0.setString(1, sdate + "-01");
				stmt0.setString(2, sdate + "-01");
				stmt0.setString(3, userId);
			}
			// Rows are not merged, so a user with two week rows touching the month has both added.
			ResultSet rs0 = stmt0.executeQuery();
			while (rs0.next()) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(rs0.getDate(8));
				String hours = "";
				if (sdf.format(cal.getTime()).equals(sdate)) {
					// nightHourList maps header id to hours as text; a column with no entry
					// becomes "null" through StringBuilder.append and is skipped instead of
					// parsed.
					hours = new StringBuilder().append(nightHourList.get(rs0.getString(1))).toString();
					if (!"null".equals(hours) && !"".equals(hours)) {
						res += Float.parseFloat(hours);
					}
				}
				// Each step moves to the next weekday column, and
				// add() rolls over month and year ends.
				cal.add(Calendar.DAY_OF_YEAR, 1);
				if (sdf.format(cal.getTime()).equals(sdate)) {
					hours = new StringBuilder().append(nightHourList.get(rs0.getString(2))).toString();
					if (!"null".equals(hours) && !"".equals(hours)) {
						res += Float.parseFloat(hours);
					}
				}
				cal.add(Calendar.DAY_OF_YEAR, 1);
				if (sdf.format(cal.getTime()).equals(sdate)) {
					hours = new StringBuilder().append(nightHourList.get(rs0.getString(3))).toString();
					if (!"null".equals(hours) && !"".equals(hours)) {
						res += Float.parseFloat(hours);
					}
				}
				cal.add(Calendar.DAY_OF_YEAR, 1);
				if (sdf.format(cal.getTime()).equals(sdate)) {
					hours = new StringBuilder().append(nightHourList.get(rs0.getString(4))).toString();
					if (!"null".equals(hours) && !"".equals(hours)) {
						res += Float.parseFloat(hours);
					}
				}
				cal.add(Calendar.DAY_OF_YEAR, 1);
				if (sdf.format(cal.getTime()).equals(sdate)) {
					hours = new StringBuilder().append(nightHourList.get(rs0.getString(5))).toString();
					if (!"null".equals(hours) && !"".equals(hours)) {
						res += Float.parseFloat(hours);
					}
				}
				cal.add(Calendar.DAY_OF_YEAR, 1);
				if (sdf.format(cal.getTime()).equals(sdate)) {
					hours = new StringBuilder().append(nightHourList.get(rs0.getString(6))).toString();
					if (!"null".equals(hours) && !"".equals(hours)) {
						res += Float.parseFloat(hours);
					}
				}
				cal.add(Calendar.DAY_OF_YEAR, 1);
				if (sdf.format(cal.getTime()).equals(sdate)) {
					hours = new StringBuilder().append(nightHourList.get(rs0.getString(7))).toString();
					if (!"null".equals(hours) && !"".equals(hours)) {
						res += Float.parseFloat(hours);
					}
				}
			}
			rs0.close();
			stmt0.close();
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
		return res;
	}

	/**
	 * 
	 * 加班统计（周）
	 * 
	 * @param userId
	 *            String
	 * @param beginDate
	 *            String
	 * @param endDate
	 *            String
	 * @param overWorkHourList
	 *            Map
	 * @throws Exception
	 * @return float
	 */

	private float getOverWorkCountHours(String userId, String beginDate,
			String endDate, Map overWorkHourList) throws Exception {

		// Sums scheduled hours for one user's week whose begin and end dates equal beginDate and
		// endDate exactly. Each of the seven weekday columns is looked up in overWorkHourList, and
		// ids without an entry add nothing. Without a matching row the result stays 0.
		float res = Float.parseFloat("0");
		begin();
		Connection conn = null;
		String databaseType = SystemCommon.getDatabaseType();
		try {

			conn = session.connection();
			String sql0 = "";
			PreparedStatement stmt0 = null;
			if ("mysql".equals(databaseType)) {
				sql0 = new StringBuilder("select tt.mondayset,tt.tuesdayset,tt.wednesdayset,tt.thursdayset,tt.fridayset,tt.saturdayset,tt.sundayset from oa_hospital_classset t,oa_hospital_classweekset tt  where t.id=tt.classsetid and tt.empid=?").append(
						" and t.begindate =? and t.enddate =? ").toString();
				stmt0 = conn.prepareStatement(sql0);
				stmt0.setString(1, userId);
				stmt0.setString(2, beginDate);
				stmt0.setString(3, endDate);
			} else {
				sql0 = new StringBuilder("select tt.mondayset,tt.tuesdayset,tt.wednesdayset,tt.thursdayset,tt.fridayset,tt.saturdayset,tt.sundayset from oa_hospital_classset t,oa_hospital_classweekset tt  where t.id=tt.classsetid and tt.empid=?").append(
						" and ").append(
						" EZOFFICE.FN_DATEDIFF('day',?,t.enddate)=0 and ").append(
								" EZOFFICE.FN_DATEDIFF('day',?,t.begindate)=0 ")
						.toString();
				stmt0 = conn.prepareStatement(sql0);
				// Parameters follow the placeholder order in this SQL, where the enddate test
				// comes first, so endDate binds to 2 and beginDate to 3, the reverse of the MySQL
				// branch.
				stmt0.setString(1, userId);
				stmt0.setString(2, endDate);
				stmt0.setString(3, beginDate);
			}
			ResultSet rs0 = stmt0.executeQuery();
			// Only the first matching week row is read.
			if (rs0.next()) {
				String hours = "";
				hours = new StringBuilder().append(overWorkHourList.get(rs0.getString(1))).toString();
				if (!"null".equals(hours) && !"".equals(hours)) {
					res += Float.parseFloat(hours);
				}
				hours = new StringBuilder().append(overWorkHourList.get(rs0.getString(2))).toString();
				if (!"null".equals(hours) && !"".equals(hours)) {
					res += Float.parseFloat(hours);
				}
				hours = new StringBuilder().append(overWorkHourList.get(rs0.getString(3))).toString();
				if (!"null".equals(hours) && !"".equals(hours)) {
					res += Float.parseFloat(hours);
				}
				hours = new StringBuilder().append(overWorkHourList.get(rs0.getString(4))).toString();
				if (!"null".equals(hours) && !"".equals(hours)) {
					res += Float.parseFloat(hours);
				}
				hours = new StringBuilder().append(overWorkHourList.get(rs0.getString(5))).toString();
				if (!"null".equals(hours) && !"".equals(hours)) {
					res += Float.parseFloat(hours);
				}
				hours = new StringBuilder().append(overWorkHourList.get(rs0.getString(6))).toString();
				if (!"null".equals(hours) && !"".equals(hours)) {
					res += Float.parseFloat(hours);
				}
				hours = new StringBuilder().append(overWorkHourList.get(rs0.getString(7))).toString();
				if (!"null".equals(hours) && !"".equals(hours)) {
					res += Float.parseFloat(hours);
				}
			}
			rs0.close();
			stmt0.close();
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
		return res;
	}

	/**
	 * 获取班次设置的夜班时长
	 * 
	 * @throws Exception
	 * @return Map
	 */
	public Map getNightHour() throws Exception {
		// Maps each header id to the night hours of its time set as computed by
		// getNightHourByhead, e.g. "8.0". Headers whose time set is null or empty get no entry, so
		// lookups for them return null, which the summing methods skip.
		Map result1 = new HashMap();
		begin();
		Connection conn = null;
		try {

			conn = session.connection();
			Statement stmt0 = conn.createStatement();
			String sql0 = "select id,headtimeset from oa_hospital_classheadset";
			ResultSet rs0 = stmt0.executeQuery(sql0);
			String headtimeset = "";
			while ((rs0.next())) {
				// String.valueOf turns a null column into "null", which the next test excludes
				// together with "".
				headtimeset = new StringBuilder(String.valueOf(rs0.getString(2))).toString();
				if (!"null".equals(headtimeset) && !"".equals(headtimeset)) {
					result1.put(rs0.getString(1),
							getNightHourByhead(headtimeset));
				}
			}
			rs0.close();
			stmt0.close();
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
		return result1;
	}

	/** 获取班次设置的加班时长 
	 * @throws Exception 
	 * @return Map 
	 * **/
	public Map getOverWorkHour() throws Exception {
		// Same map shape as getNightHour, but each value is the header's total duration from
		// getOverWorkHourByhead, which does not touch the database.
		Map result1 = new HashMap();
		begin();
		Connection conn = null;
		try {

			conn = session.connection();
			Statement stmt0 = conn.createStatement();
			String sql0 = "select id,headtimeset from oa_hospital_classheadset";
			ResultSet rs0 = stmt0.executeQuery(sql0);
			String headtimeset = "";
			while ((rs0.next())) {
				headtimeset = new StringBuilder(String.valueOf(rs0.getString(2))).toString();
				if (!"null".equals(headtimeset) && !"".equals(headtimeset)) {
					result1.put(rs0.getString(1),
							getOverWorkHourByhead(headtimeset));
				}
			}
			rs0.close();
			stmt0.close();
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
		return result1;
	}

	/**
	 * 
	 * 获取班次定义的夜班时长
	 * 
	 * @param headtimeset
	 *            String
	 * @throws Exception
	 * @return String
	 */
	private String getNightHourByhead(String headtimeset) throws Exception {
		// Reads the night window and the two meal times (setting types 1 to 3), then adds up, over
		// every comma-separated range, the part counted as night, measuring each piece with
		// getScanHours. Returns the total as float text such as "3.5"; a time set with no night
		// part returns "0.0".
		begin();
		float result = Float.parseFloat("0");
		String nightBTime = ""; // 夜班开始时间
		String nightETime = ""; // 夜班结束时间
		String NotnTime = ""; // 误餐超过时间
		String NotmTime = ""; // 误餐开始时间
		Connection conn = null;
		try {
			conn = session.connection();
			Statement stmt1 = conn.createStatement();

			String sql1 = "select setcontent from oa_hospital_baseset where settype=1 and setuse=1 and domain_id=0";
			ResultSet rs1 = stmt1.executeQuery(sql1);
			String nightTime = "";
			if (rs1.next()) {
				nightTime = rs1.getString(1);
			}
			rs1.close();
			stmt1.close();
			if (nightTime != null && !"".equals(nightTime)) {
				String[] n1 = nightTime.split("-");
				nightBTime = n1[0];
				nightETime = n1[1];
			}
			Statement stmt2 = conn.createStatement();
			sql1 = "select setcontent from oa_hospital_baseset where settype=2 and setuse=1 and domain_id=0";
			ResultSet rs2 = stmt2.executeQuery(sql1);

			if (rs2.next()) {
				NotnTime = rs2.getString(1);
			}
			rs2.close();
			stmt2.close();
			Statement stmt3 = conn.createStatement();
			sql1 = "select setcontent from oa_hospital_baseset where settype=3 and setuse=1 and domain_id=0";
			ResultSet rs3 = stmt3.executeQuery(sql1);

			if (rs3.next()) {
				NotmTime = rs3.getString(1);
			}
			rs3.close();
			stmt3.close();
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
		String[] htimes = headtimeset.split(",");
		for (int i = 0; i < htimes.length; i++) {
			String[] htimes0 = htimes[i].split("-");
			// Same-day range, start before end: the early-morning part and the evening part are
			// handled separately, and the third test adds the whole range when it lies between
			// night start and night end.
			if (Integer.parseInt(htimes0[0].replaceAll(":", "")) < Integer
					.parseInt(htimes0[1].replaceAll(":", ""))) {
				// With NotnTime set, only ranges starting before it count; they add from their
				// start to the earlier of their end and night end.
				if (NotnTime != null && !"".equals(NotnTime)) {
					if (Integer.parseInt(htimes0[0].replaceAll(":", "")) < Integer
							.parseInt(NotnTime.replaceAll(":", ""))) {

						// Example with night "22:00-06:00" and NotnTime "07:00": 05:00-13:00
						// starts before 700 and ends after 600, so getScanHours("05:00","06:00")
						// adds 1.
						if (Integer.parseInt(htimes0[1].replaceAll(":", "")) < Integer
								.parseInt(nightETime.replaceAll(":", ""))) {
							result += Float
									.parseFloat(getScanHours(htimes0[0],
											htimes0[1]));
						} else {
							result += Float.parseFloat(getScanHours(
									htimes0[0], nightETime));
						}
					}
				} else {
					// Without NotnTime, a start before night end is the test instead, with the
					// same clipping to night end.
					if (Integer.parseInt(htimes0[0].replaceAll(":", "")) < Integer
							.parseInt(nightETime.replaceAll(":", ""))) {
						if (Integer.parseInt(htimes0[1].replaceAll(":", "")) < Integer
								.parseInt(nightETime.replaceAll(":", ""))) {
							result += Float
									.parseFloat(getScanHours(htimes0[0],
											htimes0[1]));
						} else {
							result += Float.parseFloat(getScanHours(
									htimes0[0], nightETime));
						}
					}
				}
				// Evening part: with NotmTime set, a range ending after it adds from the later of
				// its start and night start to its end. Example with night start 22:00 and
				// NotmTime 20:00: 14:00-23:00 adds getScanHours("22:00","23:00"), which is 1.
				if (NotmTime != null && !"".equals(NotmTime)) {
					if (Integer.parseInt(htimes0[1].replaceAll(":", "")) > Integer
							.parseInt(NotmTime.replaceAll(":", ""))) {
						if (Integer.parseInt(htimes0[0].replaceAll(":", "")) > Integer
								.parseInt(nightBTime.replaceAll(":", ""))) {
							result += Float
									.parseFloat(getScanHours(htimes0[0],
											htimes0[1]));
						} else {
							result += Float.parseFloat(getScanHours(
									nightBTime, htimes0[1]));
						}
					}
				} else {
					// Without NotmTime, ending after night start is the test, with the same
					// clipping.
					if (Integer.parseInt(htimes0[1].replaceAll(":", "")) > Integer
							.parseInt(nightBTime.replaceAll(":", ""))) {
						if (Integer.parseInt(htimes0[0].replaceAll(":", "")) > Integer
								.parseInt(nightBTime.replaceAll(":", ""))) {
							result += Float
									.parseFloat(getScanHours(htimes0[0],
											htimes0[1]));
						} else {
							result += Float.parseFloat(getScanHours(
									nightBTime, htimes0[1]));
						}
					}
				}
				if (Integer.parseInt(htimes0[0].replaceAll(":", "")) >= Integer
						.parseInt(nightBTime.replaceAll(":", ""))
						&& Integer.parseInt(htimes0[1].replaceAll(":", "")) <= Integer
								.parseInt(nightETime.replaceAll(":", ""))) {

					result += Float.parseFloat(getScanHours(htimes0[0],
							htimes0[1]));
				}
			} else {
				// Overnight range, start at or after end: the four cases clip it to the night
				// window, adding all of it, start to night end, night start to end, or the whole
				// window. Example with night "22:00-06:00": 20:00-08:00 starts before 2200 and
				// ends after 600, so the full window of 8 hours is added.
				if (Integer.parseInt(htimes0[0].replaceAll(":", "")) >= Integer
						.parseInt(nightBTime.replaceAll(":", ""))
						&& Integer.parseInt(htimes0[1].replaceAll(":", "")) <= Integer
								.parseInt(nightETime.replaceAll(":", ""))) {

					result += Float.parseFloat(getScanHours(htimes0[0],
							htimes0[1]));
				} else if ((Integer.parseInt(htimes0[0].replaceAll(":", "")) >= Integer
						.parseInt(nightBTime.replaceAll(":", "")))
						&& (Integer.parseInt(htimes0[1].replaceAll(":", "")) > Integer
								.parseInt(nightETime.replaceAll(":", "")))) {

					result += Float.parseFloat(getScanHours(htimes0[0],
							nightETime));
				} else if ((Integer.parseInt(htimes0[0].replaceAll(":", "")) < Integer
						.parseInt(nightBTime.replaceAll(":", "")))
						&& (Integer.parseInt(htimes0[1].replaceAll(":", "")) <= Integer
								.parseInt(nightETime.replaceAll(":", "")))) {

					result += Float.parseFloat(getScanHours(nightBTime,
							htimes0[1]));
				} else if ((Integer.parseInt(htimes0[0].replaceAll(":", "")) < Integer
						.parseInt(nightBTime.replaceAll(":", "")))
						&& (Integer.parseInt(htimes0[1].replaceAll(":", "")) > Integer
								.parseInt(nightETime.replaceAll(":", "")))) {

					result += Float.parseFloat(getScanHours(nightBTime,
							nightETime));
				}
			}
		}
		// String.valueOf of the float total, e.g. 8.0f gives "8.0".
		return new StringBuilder(String.valueOf(result)).toString();
	}

	/**
	 * 
	 * 获取班次设置的工作时长
	 * 
	 * @throws Exception
	 * @return Map
	 */
	public Map getWorkHour() throws Exception {
		// Builds a header-id-to-total-duration map like getOverWorkHour, but only the first row
		// the query returns is read, so the map holds at most one entry.
		Map result1 = new HashMap();
		begin();
		Connection conn = null;
		try {

			conn = session.connection();
			Statement stmt0 = conn.createStatement();
			String sql0 = "select id,headtimeset from oa_hospital_classheadset";
			ResultSet rs0 = stmt0.executeQuery(sql0);
			if (rs0.next()) {

				result1.put(rs0.getString(1), new StringBuilder(
						String.valueOf(
								getOverWorkHourByhead(new StringBuilder(
										String.valueOf(rs0.getString(2)))
										.toString()))).toString());

			}
			rs0.close();
			stmt0.close();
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
		return result1;
	}

	/**
	 * 
	 * 获取班次定义的加班时长
	 * 
	 * @param headtimeset
	 *            String
	 * @throws Exception
	 * @return String
	 */
	private String getOverWorkHourByhead(String headtimeset) throws Exception {
		// Total length of every range in the time set, with no night rules. Example:
		// "08:00-12:00,14:00-18:00" gives 4 + 4, returned as "8.0". Each piece arrives as text
		// such as "3" or "3.5" and is parsed before adding.
		float result = Float.parseFloat("0");

		String[] htimes = headtimeset.split(",");
		for (int i = 0; i < htimes.length; i++) {
			String[] htimes0 = htimes[i].split("-");
			// A range without a hyphen throws ArrayIndexOutOfBoundsException at htimes0[1].
			result += Float.parseFloat(getScanHours(htimes0[0], htimes0[1]));
		}
		return new StringBuilder(String.valueOf(result)).toString();
	}

	/**
	 * 
	 * 计算时长
	 * 
	 * @param btime
	 *            String
	 * @param etime
	 *            String
	 * @return String
	 */

	private static String getScanHours(String btime, String etime) {
		// Returns the length of a range as whole hours in text, adding ".5" when the leftover
		// minutes exceed 30; 30 or fewer leftover minutes are dropped. Example: 08:00-11:45 is 225
		// minutes, 3 hours with 45 left, so "3.5"; 08:00-11:30 gives "3".
		String result = "0";
		// The branch is chosen by comparing colon-stripped integers; an end not after the start is
		// treated as crossing midnight.
		if (Integer.parseInt(etime.replaceAll(":", "")) > Integer
				.parseInt(btime.replaceAll(":", ""))) {
			String[] b = btime.split(":");
			int beginMinutes = Integer.parseInt(b[0]) * 60 + Integer.parseInt(b[1]);
			String[] e = etime.split(":");
			int endMinutes = Integer.parseInt(e[0]) * 60 + Integer.parseInt(e[1]);
			result = new StringBuilder(String.valueOf((endMinutes - beginMinutes) / 60))
					.toString();
			if ((endMinutes - beginMinutes) % 60 > 30) {
				result = new StringBuilder(String.valueOf(result)).append(".5")
						.toString();
			}
		} else {
			String[] b = btime.split(":");
			int beginMinutes = Integer.parseInt(b[0]) * 60 + Integer.parseInt(b[1]);
			String[] e = etime.split(":");
			int endMinutes = Integer.parseInt(e[0]) * 60 + Integer.parseInt(e[1]);
			// A day of 1440 minutes is added to the end. Example: 22:00-06:00 is 1440 - 1320 + 360
			// = 480 minutes, giving "8"; equal start and end give 1440 minutes, "24".
			result = new StringBuilder(String.valueOf((1440 - beginMinutes + endMinutes) / 60))
					.toString();
			if ((1440 - beginMinutes + endMinutes) % 60 > 30) {
				result = new StringBuilder(String.valueOf(result)).append(".5")
						.toString();
			}
		}
		return result;
	}

	/**
	 * 
	 * 加载加班统计
	 * 
	 * @param userIdList
	 *            List
	 * @param year
	 *            String
	 * @param month
	 *            String
	 * @throws Exception
	 * @return List
	 */
	public List getDayWorkList(List userIdList, String year, String month)
			throws Exception {
		// Builds a monthly overtime report. It gathers the week schedules touching the month: at
		// most one that starts earlier and ends in it, every one that starts and ends in it by
		// begin date, and at most one that starts in it and ends later. For each user and week it
		// subtracts the weekly limit (setting type 4) from the scheduled hours, floors the result
		// at 0, records it with the week's dates, and ends each row with the sum.
		List result = new ArrayList();
		float weekWorkTime = Float.parseFloat("0.0");
		// The hours map is built before begin() because getOverWorkHour opens and closes its own
		// session.
		Map overWorkHourList = getOverWorkHour();

		List weekList = new ArrayList();
		begin();
		Connection conn = null;
		String databaseType = SystemCommon.getDatabaseType();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {

			conn = session.connection();
			// Year Y and month "03" give "Y03" for MySQL's EXTRACT(YEAR_MONTH) and "Y-03-01" for
			// the other path, so month must be two digits on both paths.
			String yearMonth = new StringBuilder().append(year).append(month).toString();
			String monthStart = new StringBuilder().append(year).append("-").append(month).append("-01").toString();
			String sql0 = "";
			if ("mysql".equals(databaseType)) {
				sql0 = new StringBuilder("select distinct begindate,enddate from oa_hospital_classset  where EXTRACT(YEAR_MONTH FROM enddate) =? ").append(
						" and EXTRACT(YEAR_MONTH FROM begindate) <? ").toString();
			} else {
				sql0 = new StringBuilder("select distinct begindate,enddate from oa_hospital_classset  where EZOFFICE.FN_DATEDIFF('month',?,enddate)=0 ").append(
						" and EZOFFICE.FN_DATEDIFF('month',?,begindate)<0 ").toString();
			}
			PreparedStatement stmt0 = conn.prepareStatement(sql0);
			if ("mysql".equals(databaseType)) {
				stmt0.setString(1, yearMonth);
				stmt0.setString(2, yearMonth);
			} else {
				stmt0.setString(1, monthStart);
				stmt0.setString(2, monthStart);
			}
			ResultSet rs0 = stmt0.executeQuery();
			// Only the first schedule that starts in an earlier month and ends in this one is
			// added, and it goes first in weekList.
			if (rs0.next()) {
				Object[] obj = new Object[2];
				obj[0] = sdf.format(rs0.getDate(1));
				obj[1] = sdf.format(rs0.getDate(2));
				weekList.add(obj);
			}

			rs0.close();
			stmt0.close();

			String sql1 = "";
			if ("mysql".equals(databaseType)) {
				sql1 = new StringBuilder("select distinct begindate,enddate from oa_hospital_classset  where EXTRACT(YEAR_MONTH FROM enddate) =? ").append(
						" and EXTRACT(YEAR_MONTH FROM begindate) =? order by begindate asc")
						.toString();
			} else {
				sql1 = new StringBuilder("select distinct begindate,enddate from oa_hospital_classset  where EZOFFICE.FN_DATEDIFF('month',?,enddate)=0 ").append(
						" and EZOFFICE.FN_DATEDIFF('month',?,begindate)=0 order by begindate asc")
						.toString();
			}
			PreparedStatement stmt1 = conn.prepareStatement(sql1);
			if ("mysql".equals(databaseType)) {
				stmt1.setString(1, yearMonth);
				stmt1.setString(2, yearMonth);
			} else {
				stmt1.setString(1, monthStart);
				stmt1.setString(2, monthStart);
			}
			ResultSet rs1 = stmt1.executeQuery();
			while (rs1.next()) {
				Object[] obj = new Object[2];
				obj[0] = sdf.format(rs1.getDate(1));
				obj[1] = sdf.format(rs1.getDate(2));
				weekList.add(obj);
			}
			rs1.close();
			stmt1.close();

			String sql2 = "";
			if ("mysql".equals(databaseType)) {
				sql2 = new StringBuilder("select distinct begindate,enddate from oa_hospital_classset  where EXTRACT(YEAR_MONTH FROM enddate) >? ").append(
						" and EXTRACT(YEAR_MONTH FROM begindate) =? ").toString();
			} else {
				sql2 = new StringBuilder("select distinct begindate,enddate from oa_hospital_classset  where EZOFFICE.FN_DATEDIFF('month',?,enddate)>0 ").append(
						" and EZOFFICE.FN_DATEDIFF('month',?,begindate)=0 ").toString();
			}
			PreparedStatement stmt2 = conn.prepareStatement(sql2);
			if ("mysql".equals(databaseType)) {
				stmt2.setString(1, yearMonth);
				stmt2.setString(2, yearMonth);
			} else {
				stmt2.setString(1, monthStart);
				stmt2.setString(2, monthStart);
			}
			ResultSet rs2 = stmt2.executeQuery();
			// Only the first schedule that starts in this month and ends later is added, and it
			// goes last, after the weeks lying inside the month.
			if (rs2.next()) {
				Object[] obj = new Object[2];
				obj[0] = sdf.format(rs2.getDate(1));
				obj[1] = sdf.format(rs2.getDate(2));
				weekList.add(obj);
			}

			rs2.close();
			stmt2.close();
			Statement stmt3 = conn.createStatement();
			// Setting type 4 is read without the setuse or domain filters used elsewhere, and
			// getFloat requires its text to be numeric; with no row the limit stays 0.0.
			String sql3 = "select setcontent from oa_hospital_baseset where settype=4";
			ResultSet rs3 = stmt3.executeQuery(sql3);
			if (rs3.next()) {
				weekWorkTime = rs3.getFloat(1);
			}
			rs3.close();
			stmt3.close();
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
		// No users, or no week touching the month, gives an empty list.
		if (userIdList != null && userIdList.size() > 0 && weekList != null
				&& weekList.size() > 0) {
			List row = null;
			float overWorklen = Float.parseFloat("0");
			for (int i = 0; i < userIdList.size(); i++) {
				Object[] obj = (Object[]) userIdList.get(i);
				row = new ArrayList();
				overWorklen = Float.parseFloat("0");
				row.add(obj[0]);
				row.add(obj[1]);
				float sum = Float.parseFloat("0");
				for (int j = 0; j < weekList.size(); j++) {
					Object[] weekobj = (Object[]) weekList.get(j);
					// Each call opens its own session and queries one week, so the report runs
					// users times weeks queries.
					overWorklen = getOverWorkCountHours(
							new StringBuilder().append(obj[0]).toString(),
							new StringBuilder().append(weekobj[0]).toString(), new StringBuilder().append(weekobj[1]).toString(),
							overWorkHourList);
					// Example: 46 scheduled hours against a limit of 40 records 6.0; 38 hours
					// records 0.0.
					float overtime = overWorklen - weekWorkTime;
					if (overtime < 0) {
						overtime = 0;
					}
					// Each week cell holds the overtime, a comma, then the week's begin and end
					// dates joined by the separator string.
					row.add(new StringBuilder(String.valueOf(overtime)).append(",")
							.append(weekobj[0]).append(" \ufffd\ufffd ")
							.append(weekobj[1]).toString());
					sum += overtime;
				}
				row.add(new StringBuilder(String.valueOf(sum)).toString());
				result.add(row);
			}
		}
		return result;
	}

	/**
	 * 
	 * 判断该班次是否被使用
	 * 
	 * @param ClassHeadId
	 *            String
	 * @throws Exception
	 * @return boolean
	 */
	public boolean IsHospitalClassHeadSetPO(String ClassHeadId)
			throws Exception {
		// Returns true when any weekday column of any week row holds ClassHeadId. Errors are
		// printed and give false, the same answer as a header that is not referenced.
		boolean flag = false;
		begin();
		StringBuffer sql = new StringBuffer();

		sql.append("select classsetid from oa_hospital_classweekset ").append(
				"where mondayset=? or tuesdayset =? or wednesdayset=? or ").append(
				"thursdayset=? or fridayset=? or saturdayset=? or sundayset=?");
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = session.connection();
			stmt = conn.prepareStatement(sql.toString());
			// 七个星期字段使用同一个班次ID
			for (int i = 1; i <= 7; i++) {
				stmt.setString(i, ClassHeadId);
			}

			rs = stmt.executeQuery();
			if (rs.next()) {
				flag = true;
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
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
		return flag;
	}

	/**
	 * 
	 * 验证日期是否重复
	 * 
	 * @param orgId
	 *            String
	 * @param beninDate
	 *            String
	 * @param endDate
	 *            String
	 * @throws Exception
	 * @return boolean
	 */
	public boolean IsSetClassRepeat(String orgId, String beninDate,
			String endDate) throws Exception {
		// Returns true when the org already has a schedule with exactly this begin and end date.
		// On MySQL the date strings are bound directly; otherwise they pass through the schema's
		// string-to-date function with the 's' flag. Errors are printed and give false.
		boolean flag = false;
		String databaseType = SystemCommon.getDatabaseType();
		StringBuffer sql = new StringBuffer();
		if ("mysql".equals(databaseType)) {
			sql.append("select id from oa_hospital_classset where orgid =? and ").append(
					"begindate =? and enddate =?");
		} else {
			sql.append("select id from oa_hospital_classset where orgid =? and ").append(
					"begindate =EZOFFICE.FN_STRTODATE(?,'s') and enddate =EZOFFICE.FN_STRTODATE(?,'s')");
		}
		begin();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = session.connection();
			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, orgId);
			stmt.setString(2, beninDate);
			stmt.setString(3, endDate);

			rs = stmt.executeQuery();
			if (rs.next()) {
				flag = true;
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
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
		return flag;
	}

	/**
	 * 
	 * 级联选择所有子部门选项
	 * 
	 * @param orgId
	 *            String
	 * @throws Exception
	 * @return List
	 */
	public List getSons(String orgId) throws Exception {
		// Returns orgId and orgName pairs for every organization whose orgIdString contains the id
		// enclosed in dollar signs, ordered by orgIdString. Enclosing the id means 5 matches "$5$"
		// but not "$15$". Errors are rethrown after the session is closed.
		List list = null;
		begin();
		try {
			Query query = session
					.createQuery("select aaa.orgId,aaa.orgName from com.cytenia.org.vo.organizationmanager.OrganizationVO aaa where aaa.orgIdString like ? order by aaa.orgIdString");
			query.setString(0, "%$" + orgId + "$%");
			list = query.list();
		} catch (Exception e) {
			throw e;
		} finally {
			session.close();
			session = null;
		}
		return list;
	}

	/**
	 * 
	 * 自定义级联选择所有子部门选项
	 * 
	 * @param orgIds
	 *            String
	 * @throws Exception
	 * @return List
	 */
	public List getCustomOrg(String orgIds) throws Exception {
		// Returns {org_id, orgname} pairs for the organizations listed in the comma-separated
		// orgIds, ordered by orgidstring. toIdList parses each id as a long before it goes into
		// the SQL; any error, including a non-numeric id, is printed and the list is returned as
		// filled so far, which is empty when parsing fails.
		List list = new ArrayList();
		begin();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		try {
			sql.append(
					new StringBuilder(
							"select org_id,orgname from org_organization where org_id in (").append(
							toIdList(orgIds)).append(") order by orgidstring").toString());
			conn = session.connection();
			stmt = conn.createStatement();

			rs = stmt.executeQuery(sql.toString());
			while (rs.next()) {
				Object[] obj = new Object[2];
				obj[0] = rs.getString(1);
				obj[1] = rs.getString(2);
				list.add(obj);
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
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

	/**
	 * 将逗号分隔的ID串转换为数字ID列表
	 * 
	 * @param ids
	 *            String
	 * @return String
	 */
	private static String toIdList(String ids) {
		// Splits on commas, trims each piece, skips empty ones and re-emits each as a parsed long,
		// so the result holds only numbers and commas. Example: " 3, 07," gives "3,7", while text
		// such as "x" throws NumberFormatException. Input made only of commas or spaces gives "".
		StringBuilder buf = new StringBuilder();
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() == 0) {
				continue;
			}
			// The separator is written before every element except the first, so no leading or
			// trailing comma appears.
			if (buf.length() > 0) {
				buf.append(",");
			}
			buf.append(Long.parseLong(part));
		}
		return buf.toString();
	}
}
