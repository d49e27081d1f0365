/*
 * Backs the organization-unit part of a service API. It creates, updates and deletes org rows, and
 * it reads org details, parent info and sub-org lists as plain strings and lists. Writes and most
 * lookups go through OrganizationBD or SystemDAO. Order-code and serial lookups run SQL directly
 * through DbOpt; each method opens its own DbOpt and closes it in a finally block. The add and
 * update methods work out an order code, and for adds the parent's ID string, before handing them
 * to OrganizationBD. Failures are printed and returned as "0" rather than thrown.
 */
package com.cytenia.service.api.system;

import com.cytenia.common.util.StringSplit;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.service.dao.system.SystemDAO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class OrganizationService {
	/**
	 * Used only by the serial-based add and update variants, for debug tracing of the sort value
	 * and the chosen order code.
	 */
	private static Logger logger = Logger.getLogger(OrganizationService.class.getName());

	/**
	 * 新增组织接口
	 * 
	 * @param vo 注入封装后的属性及字段
	 * @param currentOrderCode 当前同级机构排列顺序
	 * @param parentIdString 父级机构id_string
	 * @param sort 排序
	 * @return
	 */
	public String addOrganization(OrganizationVO vo, String currentOrderCode, String parentIdString, Integer sort) {
		// Stays "0" if anything throws or bd.add returns zero or less; otherwise it becomes the
		// returned id as a string.
		String res = "0";
		OrganizationBD bd = new OrganizationBD();
		try {
			// A parent id of zero or less skips both lookups, so the caller's currentOrderCode and
			// parentIdString reach bd.add unchanged.
			long parentId = vo.getOrgParentOrgId();
			if (parentId > 0) {
				// Index 6 holds the parent's ID string taken from its VO. If the parent is not
				// found, getOrgInfoByOrgId returns null, the indexing throws, and the outer catch
				// leaves the result "0".
				String[] parentInfo = getOrgInfoByOrgId("" + parentId);
				parentIdString = parentInfo[6];
				DbOpt dbopt = new DbOpt();
				try {
					// The new org gets the largest orgordercode among the parent's existing
					// children. An empty result, "null" or "0" falls back to "500000". A query
					// failure is only printed and keeps the caller's value.
					String ret = dbopt
							.executeQueryToStr("select max(orgordercode) from org_organization where orgparentorgid="
									+ parentId);
					if ((ret == null) || "".equals(ret) || "null".equals(ret) || "0".equals(ret)) {
						currentOrderCode = "500000";
					} else {
						currentOrderCode = ret;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						// Closing in finally releases the DbOpt whether or not the query
						// succeeded.
						dbopt.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			long result = bd.add(vo, currentOrderCode, parentIdString, sort);
			if (result > 0) {
				res = "" + result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 修改部门接口
	 * 
	 * @param vo
	 * @param currentOrderCode
	 * @param parentIdString
	 * @param sort
	 * @param hasChanged
	 * @return
	 */
	public String updateOrganization(OrganizationVO vo, String currentOrderCode, String parentIdString, Integer sort,
			String hasChanged) {
		String res = "0";
		OrganizationBD bd = new OrganizationBD();
		try {
			// Any exception from bd.update yields "0"; otherwise "1", whatever update changed.
			bd.update(vo, currentOrderCode, parentIdString, sort, hasChanged);
			res = "1";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 删除组织接口(ID码)
	 * 
	 * @param orgId
	 * @return
	 */
	public String deleteOrganizationByOrgId(String orgId) {
		OrganizationBD bd = new OrganizationBD();
		String result = "";

		// 判断该部门下是否存在用户，如果存在用户，不能删除该组织
		int f = bd.getEmployeeList(Long.parseLong(orgId));
		if (f != 0)
			return f + ",存在用户";

		// 删除该组织
		result = bd.delete(Long.parseLong(orgId));

		// A non-empty delete result maps to "1"; null or empty maps to "0".
		if ((result != null) && !"".equals(result)) {
			return "1";
		} else {
			return "0";
		}
	}

	/**
	 * 获取组织列表
	 * 
	 * @param domainId
	 * @return
	 */
	public List getOrganizationList(String domainId) {
		// Passes a null orgName to the two-argument form.
		return getOrganizationList(domainId, null);
	}

	/**
	 * 获取组织列表
	 * 
	 * @param domainId
	 * @param orgName
	 * @return
	 */
	public List getOrganizationList(String domainId, String orgName) {
		List result = new ArrayList();
		SystemDAO dao = new SystemDAO();
		List list = dao.getValidOrgs(orgName, domainId);

		// Each row becomes a 17-element string list. Columns 0 to 15 are copied with null as "",
		// column 8 is replaced by its splitOrgIdString form, and the raw column 8 is appended at
		// index 16. A row with fewer than 16 columns, or a null column 8, throws.
		if ((list != null) && (list.size() > 0)) {
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				List ll = new ArrayList();

				// For example, if obj[3] is null, ll gets "" at index 3, while a non-null Long 7
				// becomes "7".
				for (int j = 0; j < 16; j++) {
					if (j == 8) {
						String orgIdStr = StringSplit.splitOrgIdString(obj[8].toString(), "$", "_");
						ll.add(orgIdStr);
					} else {
						ll.add((obj[j] != null) ? "" + obj[j] : "");
					}
				}
				ll.add(obj[8].toString());
				result.add(ll);
			}
			return result;
		}
		return result;
	}

	/**
	 * 根据orgId获取组织信息
	 * 
	 * @param orgId
	 * @return
	 */
	public String[] getOrgInfoByOrgId(String orgId) {
		String[] result = null;
		OrganizationBD orgBD = new OrganizationBD();
		// Maps obj[0..5] to result[0..5] and puts the VO's ID string at result[6]. obj[6..14]
		// shift up one, to result[7..15]. String.valueOf turns null columns into the text "null",
		// and the method returns null when no row is found.
		Object[] obj = orgBD.getOrgInfoByOrgId(orgId);
		if (obj != null) {
			// A second lookup, used only for the ID string. It relies on getOrgByOrgId returning a
			// VO whenever the first lookup found a row, or the next line throws
			// NullPointerException.
			OrganizationVO vo = orgBD.getOrgByOrgId(orgId);
			String orgIdStringOriginal = vo.getOrgIdString();
			result = new String[16];
			result[0] = String.valueOf(obj[0]);
			result[1] = String.valueOf(obj[1]);
			result[2] = String.valueOf(obj[2]);
			result[3] = String.valueOf(obj[3]);
			result[4] = String.valueOf(obj[4]);
			result[5] = String.valueOf(obj[5]);
			result[6] = orgIdStringOriginal;
			result[7] = String.valueOf(obj[6]);
			result[8] = String.valueOf(obj[7]);
			result[9] = String.valueOf(obj[8]);
			result[10] = String.valueOf(obj[9]);
			result[11] = String.valueOf(obj[10]);
			result[12] = String.valueOf(obj[11]);
			result[13] = String.valueOf(obj[12]);
			result[14] = String.valueOf(obj[13]);
			result[15] = String.valueOf(obj[14]);
		}
		return result;
	}

	/**
	 * 根据组织orgId获取父级组织信息列表
	 * 
	 * @param orgId
	 * @return
	 */
	public String[] getParentOrgInfoByOrgId(String orgId) {
		String[] result = null;
		OrganizationBD orgBD = new OrganizationBD();
		Object[] obj = orgBD.getParentOrgInfoByOrgId(orgId);
		if (obj != null) {
			// obj[0] is used as the parent's id to fetch its VO, so result[6] carries the parent's
			// own ID string in a 7-element array.
			OrganizationVO vo = orgBD.getOrgByOrgId(String.valueOf(obj[0]));
			String orgIdStringOriginal = vo.getOrgIdString();
			result = new String[7];
			result[0] = String.valueOf(obj[0]);
			result[1] = String.valueOf(obj[1]);
			result[2] = String.valueOf(obj[2]);
			result[3] = String.valueOf(obj[3]);
			result[4] = String.valueOf(obj[4]);
			result[5] = String.valueOf(obj[5]);
			result[6] = orgIdStringOriginal;
		}
		return result;
	}

	/**
	 * 根据orgId获取该orgId下的下级组织列表
	 * 
	 * @param orgId
	 * @return
	 */
	public List getSubOrgListByOrgId(String orgId) {
		List result = new ArrayList();
		OrganizationBD orgBD = new OrganizationBD();
		List list = orgBD.getSubOrgListByOrgId(orgId);
		if ((list != null) && (list.size() > 0)) {
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				List ll = new ArrayList();

				// Same shaping as getOrganizationList, but copies 13 columns and appends the raw
				// column 8, giving 14 elements per row.
				for (int j = 0; j < 13; j++) {
					if (j == 8) {
						String orgIdStr = StringSplit.splitOrgIdString(obj[8].toString(), "$", "_");
						ll.add(orgIdStr);
					} else {
						ll.add((obj[j] != null) ? "" + obj[j] : "");
					}
				}
				ll.add(obj[8].toString());
				result.add(ll);
			}
			return result;
		}
		return result;
	}

	/**
	 * 根据组织parentOrgId所有下级组织列表
	 * 
	 * @param parentOrgId
	 * @param domainId
	 * @param isHasSelf
	 * @return
	 */
	public List getAllSubOrgListByOrgId(String parentOrgId, String domainId, boolean isHasSelf) {
		List result = new ArrayList();
		OrganizationBD orgBD = new OrganizationBD();
		// The empty list is replaced by whatever the BD returns, so callers get its list directly.
		result = orgBD.getAllSubOrgListByOrgId(parentOrgId, domainId, isHasSelf);
		return result;
	}

	/**
	 * 根据组织parentOrgId所有直属下级组织列表
	 * 
	 * @param parentOrgId
	 * @param domainId
	 * @return
	 */
	public List getSubOrgListByParentOrgId(String parentOrgId, String domainId) {
		OrganizationBD orgBD = new OrganizationBD();
		return orgBD.getSubOrgListByParentOrgId(parentOrgId, domainId);
	}

	/**
	 * 根据组织编码获取组织ID
	 * 
	 * @param orgCode
	 * @param domainId
	 * @return
	 */
	public String getOrgIdByOrgCode(String orgCode, String domainId) {
		String ret = "";
		DbOpt dbopt = new DbOpt();
		String dbtype = DbOpt.dbtype;
		String prefix = "";
		// On SQL Server the N prefix makes the literal Unicode, so non-ASCII serials compare
		// correctly.
		if (dbtype.indexOf("sqlserver") != -1) {
			prefix = "N";
		}
		try {
			// Matches only rows with ORGSTATUS 0. A non-numeric or null domainId throws inside
			// this try, so the error is printed and "" is returned.
			ret = dbopt.executeQueryToStr(
					"select org_id from org_organization where ORGSTATUS=0 and orgserial=" + prefix + "'"
							+ escapeSql(orgCode) + "' and domain_id=" + Long.parseLong(domainId.trim()));
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
		} finally {
			try {
				dbopt.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 根据组织编码获取组织ID及组织ID串
	 * 
	 * @param orgCode
	 * @param domainId
	 * @return
	 */
	public String[][] getOrgInfByOrgCode(String orgCode, String domainId) {
		String[][] ret = null;
		DbOpt dbopt = new DbOpt();
		String dbtype = DbOpt.dbtype;
		String prefix = "";
		if (dbtype.indexOf("sqlserver") != -1) {
			prefix = "N";
		}
		try {
			// Each returned row holds two strings, org_id then ORGIDSTRING. ret stays null if the
			// query or the domainId parse fails.
			ret = dbopt.executeQueryToStrArr2(
					"select org_id, ORGIDSTRING from org_organization where ORGSTATUS=0 and orgserial=" + prefix + "'"
							+ escapeSql(orgCode) + "' and domain_id=" + Long.parseLong(domainId.trim()),
					2);
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
		} finally {
			try {
				dbopt.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 通过orgserial来新增部门
	 * 
	 * @param vo
	 * @param targetOrgserial
	 * @param parentIdString
	 * @param sort
	 * @return
	 */
	public String addOrganization2(OrganizationVO vo, String targetOrgserial, String parentIdString, Integer sort) {
		logger.debug("============进入addOrganization2==sort：" + sort);
		logger.debug("============进入addOrganization2==orgserial：" + targetOrgserial);
		String res = "0";
		OrganizationBD bd = new OrganizationBD();
		// The default applies when no target serial is given or its lookup finds nothing usable.
		String currentOrderCode = "500000";
		try {
			long parentId = vo.getOrgParentOrgId();
			// Only the parent's ID string is refreshed here. The order code comes from the row
			// whose orgserial matches the target, not from the parent's largest child code.
			if (parentId > 0) {
				String[] parentInfo = getOrgInfoByOrgId("" + parentId);
				parentIdString = parentInfo[6];
			}
			// 获取新部门插入位置，currentOrderCode
			DbOpt dbopt = new DbOpt();
			try {
				// 如果有指定插入位置的orgserial，取该位置的ordercode
				if ((targetOrgserial != null) && !"".equals(targetOrgserial)) {
					// This serial lookup does not filter by domain or status, so it takes whatever
					// single value executeQueryToStr returns for that serial.
					String ret = dbopt.executeQueryToStr(
							"select orgordercode from org_organization where orgserial='" + escapeSql(targetOrgserial)
									+ "'");
					if ((ret == null) || "".equals(ret) || "null".equals(ret) || "0".equals(ret)) {
						// 未取到时使用默认值
						currentOrderCode = "500000";
					} else {
						logger.debug("==============ret：" + ret);
						// 使用指定插入位置的ordercode
						currentOrderCode = ret;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					dbopt.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			logger.debug("==============currentOrderCode：" + currentOrderCode);
			long result = bd.add(vo, currentOrderCode, parentIdString, sort);
			if (result > 0) {
				res = "" + result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 根据orgserial获取orgordercode，orgordercode作为更新排序的顺序
	 * 
	 * @param vo
	 * @param targetOrgserial
	 * @param parentIdString
	 * @param sort
	 * @param hasChanged
	 * @return
	 */
	public String updateOrganization2(OrganizationVO vo, String targetOrgserial, String parentIdString, Integer sort,
			String hasChanged) {
		String res = "0";
		OrganizationBD bd = new OrganizationBD();
		// Uses the same target-serial rule as addOrganization2, but parentIdString is passed
		// through as given, with no parent lookup.
		String currentOrderCode = "500000";
		try {
			// 获取插入位置，currentOrderCode
			DbOpt dbopt = new DbOpt();
			try {
				// 如果有指定插入位置的orgserial，取该位置的ordercode
				if ((targetOrgserial != null) && !"".equals(targetOrgserial)) {
					String ret = dbopt.executeQueryToStr(
							"select orgordercode from org_organization where orgserial='" + escapeSql(targetOrgserial)
									+ "'");
					if ((ret == null) || "".equals(ret) || "null".equals(ret) || "0".equals(ret)) {
						// 未取到时使用默认值
						currentOrderCode = "500000";
					} else {
						logger.debug("========updateOrganization2======ret：" + ret);
						// 使用指定插入位置的ordercode
						currentOrderCode = ret;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					dbopt.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			logger.debug("===========updateOrganization2===currentOrderCode：" + currentOrderCode);
			bd.update(vo, currentOrderCode, parentIdString, sort, hasChanged);
			// Set once bd.update returns without throwing.
			res = "1";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside its SQL literal, e.g. a'b becomes
		// a''b; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}
}
