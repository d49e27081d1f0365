package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.ezoffice.workflow.vo.TFieldVO;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import javax.ejb.SessionBean;

import org.apache.log4j.Logger;

/**
 * Workflow data access as a session bean. Each public method calls begin() first and end() in a
 * finally block, so end() runs on success and on a rethrown error.
 */
public class WorkFlowEJBBean extends DataSourceBase implements SessionBean {

	private static Logger logger = Logger.getLogger(WorkFlowEJBBean.class
			.getName());

	/**
	 * Table and column names are pasted into SQL text because they cannot be bound as parameters.
	 * Each character must be a letter, digit or '_' (Unicode letters count), otherwise
	 * IllegalArgumentException carries the name. An empty name passes; a null name throws
	 * NullPointerException.
	 */
	private static void checkName(String name) {
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_') {
				throw new IllegalArgumentException(name);
			}
		}
	}

	public void newRandomWork(String randId, String user, String randName)
			throws Exception {
		begin();
		try {
			ResultSet rs;
			PreparedStatement pstmt = stmt.getConnection().prepareStatement(
					"select workfiletype, "
					+ "worksubmitperson, worksubmittime,"
					+ "wf_submitemployee_id"
					+ ", workprocess_id, worktable_id, workrecord_id "
					+ "from EZOFFICE.wf_work where wf_work_id = ?");
			pstmt.setString(1, randId);
			rs = pstmt.executeQuery();
			String workFileTypes = "";
			String worksubmitpersons = "";
			String worksubmittimes = "";
			String wf_submitemployee_ids = "";
			String workprocess_ids = "";
			String worktable_ids = "";
			String workrecord_ids = "";
			// If no source row exists, every copied field stays "" and the insert still runs.
			if (rs.next()) {
				workFileTypes = rs.getString(1);
				worksubmitpersons = rs.getString(2);
				worksubmittimes = rs.getString(3);
				// Drops fractional seconds so the value matches the "yyyy-MM-dd HH:mm:ss" form.
				// For example, a value ending ":12.0" becomes ":12". A NULL submit time throws
				// here.
				if (worksubmittimes.indexOf(".") >= 0) {
					worksubmittimes = worksubmittimes.substring(0, worksubmittimes
							.indexOf("."));
				}
				wf_submitemployee_ids = rs.getString(4);
				workprocess_ids = rs.getString(5);
				worktable_ids = rs.getString(6);
				workrecord_ids = rs.getString(7);
			}
			rs.close();
			pstmt.close();
			// The new row's id comes from getTableId().
			String tableId = getTableId();
			Date d = new Date();
			// Same pattern as the trimmed submit time, so both strings reach FN_STRTODATE in one
			// form.
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String reday = f.format(Calendar.getInstance().getTime());
			String deadline = "";
			String sql = "";
			// MySQL takes the time strings directly. Other databases convert them through
			// EZOFFICE.FN_STRTODATE. Both texts must keep the same 12 placeholders in the same
			// order, because the binding below is shared.
			if (SystemCommon.getDatabaseType().indexOf("mysql") >= 0) {
				sql = " insert into EZOFFICE.wf_work ("
						+ "  wf_work_id, wf_curemployee_id, workstatus,"
						+ " workfiletype, workcurstep,  worktitle, "
						+ "workleftlinkfile, workmainlinkfile, worklistcontrol,"
						+ " workactivity,  worksubmitperson, worksubmittime,"
						+ " wf_submitemployee_id, workreadmarker, worktype,"
						+ " workprocess_id, worktable_id, workrecord_id, workdeadline, "
						+ " workpresstime, workcreatedate, workstartflag )"
						+ " values (?,?, "
						+ "0, ?, '', ?, '',?,1,-100,?,?,?,0,0,?,?,?,-1,-1,?,0 " + ")";
			} else {
				sql = " insert into EZOFFICE.wf_work ("
						+ "  wf_work_id, wf_curemployee_id, workstatus,"
						+ " workfiletype, workcurstep,  worktitle, "
						+ "workleftlinkfile, workmainlinkfile, worklistcontrol,"
						+ " workactivity,  worksubmitperson, worksubmittime,"
						+ " wf_submitemployee_id, workreadmarker, worktype,"
						+ " workprocess_id, worktable_id, workrecord_id, workdeadline, "
						+ " workpresstime, workcreatedate, workstartflag )"
						+ " values (?,?, "
						+ "0, ?, '', ?, '',?,1,-100,?,EZOFFICE.FN_STRTODATE(?,''),?,0,0,"
						+ "?,?,?,-1,-1,EZOFFICE.FN_STRTODATE(?,''),0 " + ")";
			}

			// Only the placeholders are bound. Status, step, marker, deadline and flag values are
			// literals in the SQL text.
			pstmt = stmt.getConnection().prepareStatement(sql);
			pstmt.setString(1, tableId);
			pstmt.setString(2, user);
			pstmt.setString(3, workFileTypes);
			// Title is submitter + "的" + randName + file type + "等待您的办理！".
			pstmt.setString(4, worksubmitpersons + "的" + randName + ""
					+ workFileTypes + "等待您的办理！");
			pstmt.setString(5, PropertiesUtil.getInstance().getRootPath()
					+ "/WorkFlowProcAction.do?qq=1");
			pstmt.setString(6, worksubmitpersons);
			pstmt.setString(7, worksubmittimes);
			pstmt.setString(8, wf_submitemployee_ids);
			pstmt.setString(9, workprocess_ids);
			pstmt.setString(10, worktable_ids);
			pstmt.setString(11, workrecord_ids);
			pstmt.setString(12, reday);
			pstmt.execute();
			pstmt.close();
		} catch (Exception e) {
			// Print, then rethrow so the caller still sees the failure.
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
	}

	public String[] getPress(String activity_Id, String TableName,
			String TableRecordId) throws Exception {
		begin();
		String[] press = { "-1", "-1" };
		ArrayList ary = new ArrayList();
		Object[] object = null;
		String strSQL = "";
		String strFieldName = "";
		String value = "";
		try {
			// 获得该活动中所有的催办条件
			checkName(TableName);
			strSQL = " select conditionField, pressRelation, compareValue, "
					+ "pressMotionTime, motionTime "
					+ "from EZOFFICE.wf_press where wf_activity_id = ?";
			PreparedStatement pstmt = stmt.getConnection().prepareStatement(strSQL);
			pstmt.setString(1, activity_Id);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				object = new Object[5];
				// getInt turns SQL NULL into 0, so a missing number becomes the string "0".
				object[0] = rs.getInt("conditionField") + "";
				object[1] = rs.getString("pressRelation");
				object[2] = rs.getString("compareValue");
				object[3] = rs.getInt("pressMotionTime") + "";
				object[4] = rs.getInt("motionTime") + "";
				ary.add(object);
			}
			rs.close();
			pstmt.close();
			rs = null;
			// 逐个判断催办条件，第一个满足的条件生效
			for (int i = 0; i < ary.size(); i++) {
				object = (Object[]) ary.get(i);
				// 获得条件字段名称
				pstmt = stmt.getConnection().prepareStatement(
						"select field_name from EZOFFICE.tfield "
								+ "where field_id = ?");
				pstmt.setString(1, object[0].toString());
				rs = pstmt.executeQuery();
				if (rs.next()) {
					strFieldName = rs.getString("field_name");
				}
				rs.close();
				pstmt.close();
				// 获得条件字段值
				pstmt = stmt.getConnection().prepareStatement(" select " + strFieldName + " from EZOFFICE."
						+ TableName + " where " + TableName + "_id = ?");
				pstmt.setString(1, TableRecordId);
				rs = pstmt.executeQuery();
				if (rs.next()) {
					value = rs.getString(1);
				}
				rs.close();
				pstmt.close();
				// 根据条件得到催办的时段
				if (object[1].toString().equals("<")) {
					try {
						if (Integer.parseInt(value) < Integer.parseInt(object[2]
								.toString())) {
							press[0] = object[3].toString();
							press[1] = object[4].toString();
							break;
						}
					} catch (Exception e) {
					}
				} else if (object[1].toString().equals("<=")) {
					try {
						if (Integer.parseInt(value) <= Integer.parseInt(object[2]
								.toString())) {
							press[0] = object[3].toString();
							press[1] = object[4].toString();
							break;
						}
					} catch (Exception e) {
					}
				} else if (object[1].toString().equals("<>")) {
					try {
						if (Integer.parseInt(value) != Integer.parseInt(object[2]
								.toString())) {
							press[0] = object[3].toString();
							press[1] = object[4].toString();
							break;
						}
					} catch (Exception e) {
					}
				} else if (object[1].toString().equals("=")) {
					// "=" compares text exactly, so "05" does not equal "5", unlike the numeric
					// operators.
					if (value.equals(object[2].toString())) {
						press[0] = object[3].toString();
						press[1] = object[4].toString();
						break;
					}
				} else if (object[1].toString().equals(">")) {
					try {
						if (Integer.parseInt(value) > Integer.parseInt(object[2]
								.toString())) {
							press[0] = object[3].toString();
							press[1] = object[4].toString();
							break;
						}
					} catch (Exception e) {
					}
				} else if (object[1].toString().equals(">=")) {
					try {
						if (Integer.parseInt(value) >= Integer.parseInt(object[2]
								.toString())) {
							press[0] = object[3].toString();
							press[1] = object[4].toString();
							break;
						}
					} catch (Exception e) {
					}
				}
			}
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return press;
	}

	/**
	 * 返回办理意见
	 */
	public List getDealWithComment(String ttableId, String trecordId,
			String rasFlow) throws Exception {
		begin();
		ResultSet rs;
		ArrayList list = new ArrayList();
		try {
			String sql = "";
			// "0" selects random-flow comments: 4 values per row. Any other value selects
			// deal-with comments: 13 values per row. A null rasFlow throws.
			if (rasFlow.equals("0")) {
				sql = " select empname, RandFlowEmployeeComment, "
						+ "RandFlowTime,emp_id from  EZOFFICE.wf_randflowcomment,EZOFFICE.org_employee "
						+ "where emp_id = RandFlowEmployee_Id  and " + "databasetable_id = ?"
						+ " and databaserecord_id = ? order by wf_randflowcomment_id ";
				PreparedStatement pstmt = stmt.getConnection().prepareStatement(sql);
				pstmt.setString(1, ttableId);
				pstmt.setString(2, trecordId);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					String[] comment = { "", "", "", "" };
					comment[0] = rs.getString("empname");
					comment[1] = rs.getString("RandFlowEmployeeComment");
					comment[2] = rs.getString("RandFlowTime");
					comment[3] = rs.getString("emp_id");
					list.add(comment);
				}
				rs.close();
				pstmt.close();

			} else {
				sql = " Select activity_id,activityname,empname,dealwithemployeecomment, dealwithtime,"
						+ "curstepcount,standForUserName,"
						+ "(SELECT COMMENTRANGE FROM EZOFFICE.WF_PROCEEDACTIVITY WHERE TTABLE_ID=?"
						+ " AND TRECORD_ID=?"
						+ " AND WF_ACTIVITY_ID=activity_id) AS COMMENTRANGE,COMMENTFIELD,"
						+ "(SELECT actiCommFieldType FROM EZOFFICE.WF_PROCEEDACTIVITY WHERE TTABLE_ID=?"
						+ " AND TRECORD_ID=? AND WF_ACTIVITY_ID=activity_id) AS actiCommFieldType,"
						+ "(SELECT passRoundCommFieldType FROM EZOFFICE.WF_PROCEEDACTIVITY WHERE TTABLE_ID=?"
						+ " AND TRECORD_ID=? AND WF_ACTIVITY_ID=activity_id) AS passRoundCommFieldType, "
						+ "commtype,emp_id"
						+ " From EZOFFICE.wf_dealwith,EZOFFICE.wf_dealwithcomment,EZOFFICE.org_employee Where "
						+ " EZOFFICE.wf_dealwith.wf_dealwith_id = EZOFFICE.wf_dealwithcomment.wf_dealwith_id And "
						+ " emp_id = dealwithemployee_id and "
						+ " databasetable_id = ?"
						+ " and databaserecord_id = ? Order By " + "EZOFFICE.wf_dealwith.wf_dealwith_id,dealwithtime";
				PreparedStatement pstmt = stmt.getConnection().prepareStatement(sql);
				// Four placeholder pairs, ttableId then trecordId: three subqueries and the outer
				// WHERE. i=0 binds 1,2 and i=3 binds 7,8. Adding a subquery means raising the
				// bound.
				for (int i = 0; i < 4; i++) {
					pstmt.setString(2 * i + 1, ttableId);
					pstmt.setString(2 * i + 2, trecordId);
				}
				rs = pstmt.executeQuery();
				while (rs.next()) {
					// Callers read by index, so slot order must follow this layout.
					String[] comment = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
					// NULL activity_id becomes "0".
					comment[0] = rs.getInt("activity_id") + "";
					comment[1] = rs.getString("activityname");
					comment[2] = rs.getString("empname");
					comment[3] = rs.getString("dealwithemployeecomment");
					comment[4] = rs.getString("dealwithtime");
					comment[5] = rs.getString("curstepcount");
					comment[6] = rs.getString("standForUserName");
					comment[7] = rs.getString("COMMENTRANGE");
					comment[8] = rs.getString("COMMENTFIELD");
					comment[9] = rs.getString("actiCommFieldType");
					comment[10] = rs.getString("passRoundCommFieldType");
					comment[11] = rs.getString("commtype");
					comment[12] = rs.getString("emp_id");
					list.add(comment);
				}
				rs.close();
				pstmt.close();
			}
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return list;
	}

	/**
	 * 返回办理意见，不包括 commtype 为 1 的意见
	 */
	public List getDealWithCommentNotBack(String ttableId, String trecordId,
			String rasFlow) throws Exception {
		logger.debug("开始 ejb  getDealWithCommentNotBack ");
		begin();
		ResultSet rs;
		ArrayList list = new ArrayList();
		String sql = "";
		try {
			logger.debug("开始 ejb  getDealWithCommentNotBack  procType:"
					+ rasFlow);
			// "0" gives 5 values per row, with CONTENTTYPE last. Other values give 17.
			if (rasFlow.equals("0")) {
				sql = " select empname, RandFlowEmployeeComment, "
						+ "RandFlowTime,emp_id,CONTENTTYPE from  wf_randflowcomment,org_employee "
						+ "where emp_id = RandFlowEmployee_Id  and " + "databasetable_id = ?"
						+ " and databaserecord_id = ? order by wf_randflowcomment_id ";
				PreparedStatement pstmt = stmt.getConnection().prepareStatement(sql);
				pstmt.setString(1, ttableId);
				pstmt.setString(2, trecordId);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					String[] comment = { "", "", "", "", "" };
					comment[0] = rs.getString("empname");
					comment[1] = rs.getString("RandFlowEmployeeComment");
					comment[2] = rs.getString("RandFlowTime");
					comment[3] = rs.getString("emp_id");
					// CONTENTTYPE is read by position, the fifth selected column.
					comment[4] = rs.getString(5);
					list.add(comment);
				}
				rs.close();
				pstmt.close();

			} else {
				sql = " Select activity_id,activityname,empname,dealwithemployeecomment, dealwithtime,"
						+ "curstepcount,standForUserName,"
						+ "(SELECT COMMENTRANGE FROM EZOFFICE.WF_PROCEEDACTIVITY WHERE TTABLE_ID=?"
						+ " AND TRECORD_ID=?"
						+ " AND WF_ACTIVITY_ID=activity_id) AS COMMENTRANGE,COMMENTFIELD,"
						+ "(SELECT actiCommFieldType FROM EZOFFICE.WF_PROCEEDACTIVITY WHERE TTABLE_ID=?"
						+ " AND TRECORD_ID=?"
						+ " AND WF_ACTIVITY_ID=activity_id) AS actiCommFieldType,"
						+ "(SELECT passRoundCommFieldType FROM EZOFFICE.WF_PROCEEDACTIVITY WHERE TTABLE_ID=?"
						+ " AND TRECORD_ID=?"
						+ " AND WF_ACTIVITY_ID=activity_id) AS passRoundCommFieldType, "
						+ "EZOFFICE.wf_dealwithcomment.commtype,emp_id, EZOFFICE.wf_dealwithcomment.CONTENTTYPE,"
						+ "deal_isForkTask,deal_forkStepCount,deal_forkId "
						+ " From EZOFFICE.wf_dealwith,EZOFFICE.wf_dealwithcomment ,EZOFFICE.org_employee Where "
						+ " EZOFFICE.wf_dealwith.wf_dealwith_id = EZOFFICE.wf_dealwithcomment.wf_dealwith_id And "
						+ " emp_id = dealwithemployee_id and "
						+ "(EZOFFICE.wf_dealwithcomment.commtype is null or EZOFFICE.wf_dealwithcomment.commtype<>1) and "
						+ " databasetable_id = ?"
						+ " and databaserecord_id = ? Order By " + "EZOFFICE.wf_dealwith.wf_dealwith_id,dealwithtime";
				logger.debug("开始 ejb  getDealWithCommentNotBack  sql:"
						+ sql);
				PreparedStatement pstmt = stmt.getConnection().prepareStatement(sql);
				// Same four-pair binding as getDealWithComment: positions 1 through 8.
				for (int i = 0; i < 4; i++) {
					pstmt.setString(2 * i + 1, ttableId);
					pstmt.setString(2 * i + 2, trecordId);
				}
				rs = pstmt.executeQuery();
				while (rs.next()) {
					// Slots 0 to 12 keep the getDealWithComment layout. Slots 13 to 16 add content
					// type and fork data.
					String[] comment = { "", "", "", "", "", "", "", "", "", "", "", "", "", "","","","" };
					comment[0] = rs.getInt("activity_id") + "";
					comment[1] = rs.getString("activityname");
					comment[2] = rs.getString("empname");
					comment[3] = rs.getString("dealwithemployeecomment");
					comment[4] = rs.getString("dealwithtime");
					comment[5] = rs.getString("curstepcount");
					comment[6] = rs.getString("standForUserName");
					comment[7] = rs.getString("COMMENTRANGE");
					comment[8] = rs.getString("COMMENTFIELD");
					comment[9] = rs.getString("actiCommFieldType");
					comment[10] = rs.getString("passRoundCommFieldType");
					comment[11] = rs.getString("commtype");
					comment[12] = rs.getString("emp_id");
					comment[13] = rs.getString("CONTENTTYPE");
					comment[14] = rs.getString("deal_isForkTask");
					comment[15] = rs.getString("deal_forkStepCount");
					comment[16] = rs.getString("deal_forkId");
					list.add(comment);
				}
				rs.close();
				pstmt.close();
			}
		} catch (Exception e) {
			System.out.println("error sql:"+sql);
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return list;
	}

	/**
	 * 根据步骤得到允许转发步骤，出错时返回已取得的值
	 */
	public String getAllowTransition(String ttableId, String trecordId,
			String activityId) throws Exception {
		begin();
		String allowTransition = "";
		try {
			String sql = "";
			sql = " select allowTransition from EZOFFICE.wf_proceedActivity  where ttable_id = ?"
					+ " and trecord_id = ? and wf_activity_id = ?";
			PreparedStatement pstmt = stmt.getConnection().prepareStatement(sql);
			pstmt.setString(1, ttableId);
			pstmt.setString(2, trecordId);
			pstmt.setString(3, activityId);
			ResultSet rs = pstmt.executeQuery();
			if (rs.next()) {
				allowTransition = rs.getString(1);
			}
			rs.close();
			pstmt.close();
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
			// Returning from finally discards the exception rethrown above and any exception from
			// end(). Callers always get a value: "" or whatever was read before the failure.
			return allowTransition;
		}
	}

	public List getIdValue(String tableName, String valueName) throws Exception {
		begin();
		ArrayList list = new ArrayList();
		try {
			checkName(tableName);
			checkName(valueName);
			ResultSet rs;
			// For example, tableName "dept" and valueName "name" give "select EZOFFICE.dept_id,
			// name from dept". Each entry is {id as string, value}, and a NULL id becomes "0".
			rs = stmt.executeQuery(" select EZOFFICE." + tableName + "_id, " + valueName
					+ " from " + tableName + " ");
			while (rs.next()) {
				String[] str = { rs.getInt(1) + "", rs.getString(2) };
				list.add(str);
			}
			rs.close();
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return list;
	}

	public String getTransactType(String ttableId, String trecordId,
			String activityId) throws Exception {
		// "" when no row matches. A NULL column gives null.
		String result = "";
		begin();
		ResultSet rs;
		try {
			PreparedStatement pstmt = stmt.getConnection().prepareStatement(
					"select transactType "
							+ "from EZOFFICE.wf_proceedActivity where  ttable_id = ?"
							+ " and trecord_id = ?"
							+ " and wf_activity_id = ?");
			pstmt.setString(1, ttableId);
			pstmt.setString(2, trecordId);
			pstmt.setString(3, activityId);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				result = rs.getString("transactType");
			}
			rs.close();
			pstmt.close();
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return result;
	}

	/**
	 * Parameter order is activityId, ttableId, trecordId, unlike getTransactType.
	 */
	public String getActivityType(String activityId, String ttableId,
			String trecordId) throws Exception {
		begin();
		String result = "";
		try {
			ResultSet rs;
			PreparedStatement pstmt = stmt.getConnection().prepareStatement(
					"select activityType "
					+ "from EZOFFICE.wf_proceedActivity "
					+ " where wf_activity_id = ? and "
					+ " ttable_id = ? and trecord_id = ?");
			pstmt.setString(1, activityId);
			pstmt.setString(2, ttableId);
			pstmt.setString(3, trecordId);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				result = rs.getString(1);
			}
			rs.close();
			pstmt.close();
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return result;

	}

	public List getFormFields(String ttableId) throws Exception {
		begin();
		ArrayList list = new ArrayList();

		ResultSet rs;
		// Only fields with field_hide = 0, in field_code order. Each row becomes one TFieldVO.
		PreparedStatement pstmt = stmt.getConnection().prepareStatement(
				" select "
						+ "field_id, field_desname, field_name, field_show, "
						+ " field_len, field_value, type_name, "
						+ "field_null, field_default "
						+ "from EZOFFICE.tfield, EZOFFICE.tType "
						+ " where field_type = type_id and "
						+ "field_table = ?"
						+ " and field_hide = 0 order by field_code");
		pstmt.setString(1, ttableId);
		rs = pstmt.executeQuery();
		try {

			while (rs.next()) {
				TFieldVO tfield = new TFieldVO();
				tfield.setFieldId(rs.getInt("field_id"));
				tfield.setFieldDesName(rs.getString("field_desname"));
				tfield.setFieldName(rs.getString("field_name"));
				tfield.setFieldShow(rs.getInt("field_show"));
				tfield.setFieldLen(rs.getInt("field_len"));
				tfield.setFieldValue(rs.getString("field_value"));
				tfield.setFieldType(rs.getString("type_name"));
				tfield.setFieldNull(rs.getInt("field_null"));
				tfield.setFieldDefault(rs.getString("field_default"));
				list.add(tfield);
			}

		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			rs.close();
			pstmt.close();
			end();
		}
		return list;
	}

}
