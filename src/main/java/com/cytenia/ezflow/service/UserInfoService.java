/*
 * Reads employees with their organization from ORG_EMPLOYEE joined to the organization tables, and
 * maps accounts, organization serials, group codes and duty names to ids or levels. Each lookup
 * splits its input with values, builds an IN list of ? marks with marks, and runs the query
 * through CommandContext.run on the DbSqlSession. Employee rows become UserInfoVO through
 * toUserInfoVO. The filterDelete flag belongs to the instance, so once noNeedFilterDelete or
 * needFilterDelete sets it, every later account or id lookup uses it until it is set again.
 */
package com.cytenia.ezflow.service;

import com.cytenia.ezflow.vo.OrgInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.interceptor.CommandContext;

/**
 * 人员信息服务：按帐号、人员ID取人员（ORG_EMPLOYEE 及其所属组织），及帐号、组织编码、群组编码与ID的转换。
 * 方法名以 _out 结尾的供 Whir_AllService 调用，入参与结果都在 map 中。
 */
public class UserInfoService extends ServiceBase implements UserInfoInterface {

	/**
	 * Left joins keep an employee who has no organization: the o columns are then null and become
	 * empty strings in toUserInfoVO. An employee in several organizations gives one row per
	 * organization. The text ends with where, and each caller appends its own condition.
	 */
	private static final String USER_SQL = "select e.EMP_ID, e.EMPNAME, e.USERACCOUNTS, e.EMPDUTY, e.EMPLEADERID, e.SIDELINEORG,"
			+ " e.CHARGE_LEADER_IDS, e.DEPT_LEADER_IDS, e.DOMAIN_ID, e.USERISACTIVE, e.USERISDELETED,"
			+ " o.ORG_ID, o.ORGNAME, o.ORGNAMESTRING, o.ORGSERIAL, o.ORGLEVEL, o.ORGIDSTRING"
			+ " from ORG_EMPLOYEE e left join ORG_ORGANIZATION_USER ou on ou.EMP_ID=e.EMP_ID"
			+ " left join ORG_ORGANIZATION o on o.ORG_ID=ou.ORG_ID where ";

	// 是否排除已删除的人员
	private boolean filterDelete = true;

	/**
	 * Returns this so the call can chain, e.g. noNeedFilterDelete().getUserInfoVOByUserId(id); the
	 * flag then stays off for this instance until needFilterDelete is called.
	 */
	public UserInfoInterface noNeedFilterDelete() {
		filterDelete = false;
		return this;
	}

	public UserInfoInterface needFilterDelete() {
		filterDelete = true;
		return this;
	}

	/**
	 * 拆分 "'a','b'"、"a,b"、"$a$$b$" 形式的串为各个值
	 */
	private static List<String> values(String text) {
		List<String> list = new ArrayList<String>();
		if (text != null) {
			// Turns the $$ between dollar-marked values into a comma first, so "$a$$b$" splits
			// into "$a" and "b$", and the next line strips the marks to give a and b. Empty parts
			// and the text null are dropped, and a null text gives an empty list.
			for (String value : text.replace("$$", ",").split(",")) {
				value = value.replace("'", "").replace("$", "").trim();
				if (value.length() > 0 && !value.equals("null")) {
					list.add(value);
				}
			}
		}
		return list;
	}

	/**
	 * Builds the placeholders of an IN clause, e.g. count 3 gives "?,?,?"; count 0 gives an empty
	 * string, so callers return early when they have no keys.
	 */
	private static String marks(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			sb.append(i > 0 ? ",?" : "?");
		}
		return sb.toString();
	}

	/**
	 * 按条件查人员，结果按给出值的顺序排列
	 */
	private List<UserInfoVO> findUsers(final String column, final List<String> keys) {
		final List<UserInfoVO> result = new ArrayList<UserInfoVO>();
		// An empty key list would produce "in ()", so the method returns before querying.
		if (keys.isEmpty()) {
			return result;
		}
		// The column name is joined into the SQL text and the keys go as parameters; the only
		// callers pass USERACCOUNTS or EMP_ID. Deleted employees are left out unless filterDelete
		// was switched off.
		List<Map<String, Object>> rows = CommandContext.run(cc -> cc.getDbSqlSession().selectRows(USER_SQL + "e." + column
				+ " in (" + marks(keys.size()) + ")" + (filterDelete ? " and e.USERISDELETED=0" : ""), keys.toArray()));
		Map<String, UserInfoVO> byKey = new LinkedHashMap<String, UserInfoVO>();
		for (Map<String, Object> row : rows) {
			// String.valueOf makes a numeric id comparable with the text keys; the row map must
			// use the bare column name as its key for the lookup to hit.
			String key = String.valueOf(row.get(column));
			// Keeps the first row per key, so an employee in several organizations comes back
			// once, with whichever organization the query returned first.
			if (!byKey.containsKey(key)) {
				byKey.put(key, toUserInfoVO(row));
			}
		}
		// Walks the given keys to keep their order; remove means a key given twice, e.g. "a,b,a",
		// yields a and b once each, and keys with no match are skipped.
		for (String key : keys) {
			if (byKey.containsKey(key)) {
				result.add(byKey.remove(key));
			}
		}
		return result;
	}

	/**
	 * Every null column becomes an empty string through text, so no field of the result, or of its
	 * OrgInfoVO, is null.
	 */
	private static UserInfoVO toUserInfoVO(Map<String, Object> row) {
		UserInfoVO vo = new UserInfoVO(text(row.get("EMP_ID")), text(row.get("EMPNAME")), text(row.get("USERACCOUNTS")));
		vo.setDutyName(text(row.get("EMPDUTY")));
		vo.setLeaderIds(text(row.get("EMPLEADERID")));
		vo.setChargeLeaderIds(text(row.get("CHARGE_LEADER_IDS")));
		vo.setDepartLeaderIds(text(row.get("DEPT_LEADER_IDS")));
		vo.setSidelineorg(text(row.get("SIDELINEORG")));
		vo.setDomainId(text(row.get("DOMAIN_ID")));
		OrgInfoVO org = new OrgInfoVO();
		org.setOrgId(text(row.get("ORG_ID")));
		org.setOrgName(text(row.get("ORGNAME")));
		org.setOrgLayerName(text(row.get("ORGNAMESTRING")));
		org.setOrgSerial(text(row.get("ORGSERIAL")));
		org.setOrgLevel(text(row.get("ORGLEVEL")));
		org.setOrgIdString(text(row.get("ORGIDSTRING")));
		vo.setOrgVO(org);
		return vo;
	}

	private static String text(Object value) {
		return value == null ? "" : value.toString();
	}

	public UserInfoVO getUserInfoVOByAccount(String userAccount) {
		List<UserInfoVO> list = findUsers("USERACCOUNTS", values(userAccount));
		// Null when nothing matches or the text holds no value after splitting; with several
		// accounts, the first found in the given order.
		return list.isEmpty() ? null : list.get(0);
	}

	public List<UserInfoVO> getUserInfoVOsByAccounts(String userAccounts) {
		return findUsers("USERACCOUNTS", values(userAccounts));
	}

	/**
	 * 按给出帐号的顺序取人员
	 */
	public List<UserInfoVO> getUserInfoVOsByAccounts_order(String userAccounts) {
		// findUsers already returns employees in the given order, so this gives the same list as
		// getUserInfoVOsByAccounts.
		return getUserInfoVOsByAccounts(userAccounts);
	}

	public UserInfoVO getUserInfoVOByUserId(String empId) {
		List<UserInfoVO> list = findUsers("EMP_ID", values(empId));
		return list.isEmpty() ? null : list.get(0);
	}

	public List<UserInfoVO> getUserInfoVOsByEmpIds(String empIds) {
		return findUsers("EMP_ID", values(empIds));
	}

	/**
	 * 担任岗位的人员：每项为 {岗位ID, 部门ID}，人员的职位（EMPPOSITION）为该岗位名称，且属于该部门（部门ID为空时不限）
	 */
	public List<UserInfoVO> getUserInfoVOByStationInfo(List<String[]> stations) {
		return findByStations(null, stations);
	}

	/**
	 * 同上，但部门换为 orgId 组织及其下级组织
	 */
	public List<UserInfoVO> getUserInfoVOByStationInfoAndOrgId(String orgId, List<String[]> stations) {
		return findByStations(orgId, stations);
	}

	/**
	 * Runs one query per station and appends the results, so an employee matching two listed
	 * stations appears twice. The deleted filter is always in this SQL, whatever filterDelete
	 * says.
	 */
	private List<UserInfoVO> findByStations(String orgId, List<String[]> stations) {
		List<UserInfoVO> result = new ArrayList<UserInfoVO>();
		for (String[] station : stations) {
			final List<Object> values = new ArrayList<Object>();
			String sql = USER_SQL + "e.EMPPOSITION=(select s.STATION_NAME from GJ_STATION s where s.ID=?) and e.USERISDELETED=0";
			values.add(station[0]);
			// An orgId takes precedence over the station's department: the pattern "%$12$%"
			// matches rows whose ORGIDSTRING contains $12$. Without orgId, a missing or empty
			// station[1] adds no department condition.
			if (orgId != null) {
				sql += " and o.ORGIDSTRING like ?";
				values.add("%$" + orgId + "$%");
			} else if (station.length > 1 && station[1] != null && station[1].length() > 0) {
				sql += " and o.ORG_ID=?";
				values.add(station[1]);
			}
			// The lambda can only capture an effectively final variable, and sql is reassigned
			// above.
			final String query = sql;
			for (Map<String, Object> row : CommandContext.run(cc -> cc.getDbSqlSession().selectRows(query, values.toArray()))) {
				result.add(toUserInfoVO(row));
			}
		}
		return result;
	}

	/**
	 * 人员是否可用（启用且未删除）
	 */
	public boolean isActiveUser(final String userId) {
		// Null or blank input answers false without a query; otherwise only the first value of the
		// split text is checked.
		if (values(userId).isEmpty()) {
			return false;
		}
		return !CommandContext.run(cc -> cc.getDbSqlSession().selectRows("select EMP_ID from ORG_EMPLOYEE where EMP_ID=?"
				+ " and USERISACTIVE=1 and USERISDELETED=0", values(userId).get(0))).isEmpty();
	}

	/**
	 * 兼职组织（"*id*" 串）转为组织编码串 "*serial*"
	 */
	public String dealSidelineorgToCodes(String sidelineorg) {
		StringBuilder codes = new StringBuilder();
		// Turns "*1**2*" into ",1,,2,", which values splits into 1 and 2. Serials come back in the
		// order the query returns them, not the given order, ids with no row are dropped, and each
		// serial is wrapped again, e.g. "*001**002*".
		String orgIds = sidelineorg == null ? "" : sidelineorg.replace("*", ",");
		for (String serial : column("select ORGSERIAL as V from ORG_ORGANIZATION where ORG_ID in ", values(orgIds))) {
			codes.append("*").append(serial).append("*");
		}
		return codes.toString();
	}

	/**
	 * 职务名称对应的行政级别
	 */
	public String getDutyLevelBydutyName(String dutyName) {
		// Gives "0" when the name is null, blank or has no OA_DUTY row; when the text holds
		// several names, the level of the first returned row wins.
		List<String> list = dutyName == null ? new ArrayList<String>()
				: column("select DUTYLEVEL as V from OA_DUTY where DUTYNAME in ", values(dutyName));
		return list.isEmpty() ? "0" : list.get(0);
	}

	/**
	 * 一列的值，条件为 in 给出的值
	 */
	private static List<String> column(final String sqlIn, final List<String> keys) {
		List<String> result = new ArrayList<String>();
		if (keys.isEmpty()) {
			return result;
		}
		// The caller's SQL must end with "in " and select its column as V, the only key read back;
		// null values become empty strings.
		for (Map<String, Object> row : CommandContext.run(cc -> cc.getDbSqlSession().selectRows(sqlIn + "(" + marks(keys.size()) + ")",
				keys.toArray()))) {
			result.add(text(row.get("V")));
		}
		return result;
	}

	/**
	 * Leaves a comma after every id, e.g. [1, 2] gives "1,2,"; an empty list gives an empty
	 * string.
	 */
	private static String join(List<String> ids) {
		StringBuilder sb = new StringBuilder();
		for (String id : ids) {
			sb.append(id).append(",");
		}
		return sb.toString();
	}

	public Map<String, Object> getUserInfoVOsByAccounts_out(Map<String, Object> map) {
		map.put("userList", getUserInfoVOsByAccounts((String) map.get("userAccounts")));
		return map;
	}

	public Map<String, Object> getUserInfoVOsByEmpIds_out(Map<String, Object> map) {
		map.put("userList", getUserInfoVOsByEmpIds((String) map.get("empIds")));
		return map;
	}

	public Map<String, Object> getUserInfoVOByAccount_out(Map<String, Object> map) {
		map.put("userInfoVO", getUserInfoVOByAccount((String) map.get("useraccount")));
		return map;
	}

	public Map<String, Object> getUserInfoVOByUserId_out(Map<String, Object> map) {
		map.put("userInfoVO", getUserInfoVOByUserId((String) map.get("userId")));
		return map;
	}

	public Map<String, Object> getDutyLevelBydutyName_out(Map<String, Object> map) {
		map.put("dutyLevel", getDutyLevelBydutyName((String) map.get("dutyName")));
		return map;
	}

	/**
	 * 帐号串 "$a$$b$" 转为人员ID串 "1,2,"
	 */
	public Map<String, Object> dealUserAccountToUserId_out(Map<String, Object> map) {
		// Ids come in query order, and an account with no employee is dropped, so positions need
		// not line up with the accounts; this query has no deleted filter.
		map.put("result", join(column("select EMP_ID as V from ORG_EMPLOYEE where USERACCOUNTS in ", values((String) map.get("userAccountStrs")))));
		return map;
	}

	/**
	 * 群组编码串 "@a@@b@" 转为群组ID串 "1,2,"
	 */
	public Map<String, Object> dealGroupCodeTogGroupId_out(Map<String, Object> map) {
		// A null groupCodes gives "" and so an empty result without a query; "@a@@b@" becomes
		// ",a,,b," and splits into a and b.
		String codes = map.get("groupCodes") == null ? "" : map.get("groupCodes").toString().replace("@", ",");
		map.put("result", join(column("select GROUP_ID as V from ORG_GROUP where GROUP_CODE in ", values(codes))));
		return map;
	}

	/**
	 * 组织编码串 "*a*;*b*" 转为组织ID串 "1,2,"
	 */
	public Map<String, Object> dealOrgserialtoOrgId_out(Map<String, Object> map) {
		// Both star marks and semicolons become commas, so "*a*;*b*" splits into a and b.
		String serials = map.get("orgSerials") == null ? "" : map.get("orgSerials").toString().replace("*", ",").replace(";", ",");
		map.put("result", join(column("select ORG_ID as V from ORG_ORGANIZATION where ORGSERIAL in ", values(serials))));
		return map;
	}

	/**
	 * 人员的权限范围：所在组织及其上级组织（"%*id*%"）、所在群组（"%@id@%"）
	 */
	public Map<String, Object> getScopeWithId(Map<String, Object> map) {
		String userId = map.get("userId") + "";
		String orgIdString = map.get("orgIdString") + "";
		List<String> myOrgList = new ArrayList<String>();
		// Keeps only the all-digit parts of the dollar-separated id string, e.g. "$1$12$" gives
		// "%*1*%" and "%*12*%"; a missing orgIdString becomes the text null and gives none.
		for (String part : orgIdString.split("\\$")) {
			if (part.matches("\\d+")) {
				myOrgList.add("%*" + part + "*%");
			}
		}
		List<String> myGroupList = new ArrayList<String>();
		// Groups are found by the user's $id$ in GROUPUSERSTRING, and each result is itself a like
		// pattern, e.g. "%@7@%" for group 7.
		final String userPattern = "%$" + userId + "$%";
		for (Map<String, Object> row : CommandContext.run(cc -> cc.getDbSqlSession().selectRows(
				"select GROUP_ID from ORG_GROUP where GROUPUSERSTRING like ?", userPattern))) {
			myGroupList.add("%@" + row.get("GROUP_ID") + "@%");
		}
		map.put("myOrgList", myOrgList);
		map.put("myGroupList", myGroupList);
		return map;
	}
}
