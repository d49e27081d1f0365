/*
 * Moves employees between organisations, duties and posts, and keeps the change types and change
 * records, through the Hibernate session and the helpers of PersonnelBeanBase. empChange opens the
 * session with begin and saves one EmployeeChangePO per employee with the before and after values.
 * It then rewrites the employee's duty and post names, moves his ORG_ORGANIZATION_USER row,
 * flushes, and lets WorkAddressBD adjust his office addresses. The other methods read, store and
 * delete records and types through find, get, store, storeKeeping, insert, taken and deleteIds.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.officemanager.po.DutyPO;
import com.cytenia.ezoffice.personnelmanager.bd.WorkAddressBD;
import com.cytenia.ezoffice.personnelmanager.po.EmployeeChangePO;
import com.cytenia.ezoffice.personnelmanager.po.EmployeeChangeTypePO;
import com.cytenia.ezoffice.personnelmanager.po.StationPO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.sql.PreparedStatement;
import java.util.Date;
import java.util.List;

/**
 * Session bean of the personnel changes (人员调整): moving employees to another organisation, duty
 * (oa_duty, held by name in ORG_EMPLOYEE.EMPDUTY) or post (gj_station, held by name in
 * ORG_EMPLOYEE.EMPPOSITION), each move kept as an EmployeeChangePO with the before and after.
 */
public class EmpChangeEJBBean extends PersonnelBeanBase {
	/**
	 * Mapped class name of the change records, given to deleteIds.
	 */
	private static final String PO = "com.cytenia.ezoffice.personnelmanager.po.EmployeeChangePO";

	/** Rows [id, empChangeType] of the domain's change types. */
	public List selectEmpType(String domainId) throws Exception {
		return find("select po.id,po.empChangeType from com.cytenia.ezoffice.personnelmanager.po.EmployeeChangeTypePO po where po.domainId=:domainId order by po.id",
				values("domainId", domainId));
	}

	/**
	 * Moves every employee of empIds (ids in any separation, e.g. "$3$$7$" or "3,7") as empchange
	 * says (new organisation, duty id, post id; an empty one is left as it is) and records each
	 * move. "true" when all were moved, "false" when there was no employee.
	 */
	public String empChange(Long domainId, String empIds, EmployeeChangePO empchange) throws Exception {
		// Every run of non-digits becomes one space, so "$3$$7$" becomes " 3 7 ", which is trimmed
		// and split into ["3","7"]; "" or text with no digit leaves [""].
		String[] ids = empIds.replaceAll("[^0-9]+", " ").trim().split(" ");
		// An empty first element means there is no id, so no session is opened.
		if (ids.length == 0 || ids[0].length() == 0) {
			return "false";
		}
		try {
			// begin sets up this.session for the steps below, and the finally block closes it
			// whether the moves succeed or throw.
			this.begin();
			// The new duty and post are fetched once for all employees. get answers null for an
			// unknown id, which leaves that part unchanged. A non-numeric id throws
			// NumberFormatException.
			DutyPO newDuty = isEmpty(empchange.getEmpChangeNewDuty()) ? null
					: (DutyPO) this.session.get(DutyPO.class, new Long(empchange.getEmpChangeNewDuty()));
			StationPO newStation = isEmpty(empchange.getNewStation()) ? null
					: (StationPO) this.session.get(StationPO.class, new Long(empchange.getNewStation()));
			for (int i = 0; i < ids.length; i++) {
				Long empId = new Long(ids[i]);
				// load gives the employee without checking that he exists; a missing id shows as a
				// Hibernate error when emp is first read below.
				EmployeeVO emp = (EmployeeVO) this.session.load(EmployeeVO.class, empId);
				List orgs = this.session.find("select org.orgId from com.cytenia.org.vo.usermanager.EmployeeVO e join e.organizations org where e.empId=" + empId);
				// The first of the employee's organisations counts as the old one. With none,
				// oldOrg is null and a membership row is inserted below.
				Long oldOrg = orgs.isEmpty() ? null : (Long) orgs.get(0);
				// Without a new organisation in empchange, newOrg equals oldOrg, so neither the
				// membership nor the addresses change.
				Long newOrg = empchange.getEmpChangeNewOrg() == null ? oldOrg : empchange.getEmpChangeNewOrg();

				EmployeeChangePO po = new EmployeeChangePO();
				po.setEmpChangeEmpId(empId);
				// A change without a date is recorded as happening now.
				po.setEmpChangeDate(empchange.getEmpChangeDate() == null ? new Date() : empchange.getEmpChangeDate());
				po.setEmpChangeChangeType(empchange.getEmpChangeChangeType());
				po.setEmpChangeOldOrg(oldOrg);
				po.setEmpChangeNewOrg(newOrg);
				// The employee holds his duty and post as names, so the old ids are looked up by
				// name; an empty or unknown name records null.
				po.setEmpChangeOldDuty(idByName("com.cytenia.ezoffice.officemanager.po.DutyPO", "dutyName", emp.getEmpDuty()));
				// With no new duty, the new duty equals the old, so the record shows it unchanged;
				// the post below follows the same rule.
				po.setEmpChangeNewDuty(newDuty == null ? po.getEmpChangeOldDuty() : String.valueOf(newDuty.getId()));
				po.setOldStation(idByName("com.cytenia.ezoffice.personnelmanager.po.StationPO", "name", emp.getEmpPosition()));
				po.setNewStation(newStation == null ? po.getOldStation() : String.valueOf(newStation.getId()));
				po.setDomainId(domainId);
				po.setCreatedEmp(empchange.getCreatedEmp());
				po.setCreatedOrg(empchange.getCreatedOrg());
				// The record is saved before the employee is changed, so it holds the before
				// values read above.
				this.session.save(po);

				if (newDuty != null) {
					emp.setEmpDuty(newDuty.getDutyName());
					// dutyLevel is stored on the employee as text, and a null level clears it.
					emp.setEmpDutyLevel(newDuty.getDutyLevel() == null ? null : String.valueOf(newDuty.getDutyLevel()));
				}
				if (newStation != null) {
					emp.setEmpPosition(newStation.getName());
				}
				// Only a real change of organisation touches ORG_ORGANIZATION_USER: a row is
				// inserted when the employee had none, otherwise his old row gets the new ORG_ID,
				// through the session's JDBC connection.
				if (newOrg != null && !newOrg.equals(oldOrg)) {
					PreparedStatement ps = this.session.connection().prepareStatement(oldOrg == null
							? "insert into ORG_ORGANIZATION_USER (ORG_ID,EMP_ID) values (?,?)"
							: "update ORG_ORGANIZATION_USER set ORG_ID=? where EMP_ID=? and ORG_ID=" + oldOrg);
					ps.setLong(1, newOrg.longValue());
					ps.setLong(2, empId.longValue());
					ps.executeUpdate();
					ps.close();
				}
				// The flush sends the saved record and the employee's new duty and post to the
				// database before the address step, which uses its own DbOpt connection.
				this.session.flush();
				// Addresses follow only a move from one organisation to another, so a first
				// organisation (oldOrg null) leaves WORKADDRESS as it is.
				if (newOrg != null && oldOrg != null && !newOrg.equals(oldOrg)) {
					new WorkAddressBD().adjointUpdateWorkAddress(empId, oldOrg, newOrg);
				}
			}
			return "true";
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			this.session.close();
		}
	}

	/** The id (as text) of the row of the mapped class whose field is name, or null. */
	private String idByName(String className, String field, String name) throws Exception {
		// Empty names skip the query and give null.
		if (isEmpty(name)) {
			return null;
		}
		// The class and field names are put into the query text, while name is bound. When several
		// rows match, the first id wins.
		net.sf.hibernate.Query query = this.session.createQuery("select po.id from " + className + " po where po." + field + "=:name");
		query.setString("name", name);
		List list = query.list();
		return list.isEmpty() ? null : String.valueOf(list.get(0));
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public EmployeeChangePO selectEmpChangeView(Long id) throws Exception {
		return (EmployeeChangePO) get(EmployeeChangePO.class, id);
	}

	public String selectEmpName(Long empId) throws Exception {
		if (empId == null) {
			return "";
		}
		// A null id, or an employee not found, gives "" rather than null.
		List list = find("select po.empName from com.cytenia.org.vo.usermanager.EmployeeVO po where po.empId=" + empId, null);
		return list.isEmpty() ? "" : (String) list.get(0);
	}

	public String selectOrgName(Long orgId) throws Exception {
		if (orgId == null) {
			return "";
		}
		// A null id, or an organisation not found, gives "" rather than null.
		List list = find("select po.orgName from com.cytenia.org.vo.organizationmanager.OrganizationVO po where po.orgId=" + orgId, null);
		return list.isEmpty() ? "" : (String) list.get(0);
	}

	/** Writes the record over the stored one; who made it, and in which domain, stays. */
	public Boolean updateEmpChange(EmployeeChangePO po) throws Exception {
		return storeKeeping(po, po.getEmpChangeId(), "domainId", "createdEmp", "createdOrg");
	}

	public Boolean deleteEmpChange(Long id) throws Exception {
		// A single id goes through the same path as a batch, as a one-id text.
		return deleteIds(PO, "empChangeId", String.valueOf(id));
	}

	public Boolean deleteBatchEmpChange(String ids) throws Exception {
		return deleteIds(PO, "empChangeId", ids);
	}

	/**
	 * Mapped class name of the change types, given to taken and deleteIds.
	 */
	private static final String TYPE_PO = "com.cytenia.ezoffice.personnelmanager.po.EmployeeChangeTypePO";

	/** True when another change type of the domain than id (null: any) has this name. */
	public Boolean hasSameNameExists(String name, String domainId, Long id) throws Exception {
		return Boolean.valueOf(taken(TYPE_PO, "id", id, values("empChangeType", name, "domainId", domainId)));
	}

	public Long addEmpChangeType(EmployeeChangeTypePO po) throws Exception {
		// Answers whatever Long insert returns for the new type.
		return insert(po);
	}

	public EmployeeChangeTypePO selectEmpChangeTypeView(Long id) throws Exception {
		return (EmployeeChangeTypePO) get(EmployeeChangeTypePO.class, id);
	}

	public Boolean updateEmpChangeType(EmployeeChangeTypePO po) throws Exception {
		return store(po);
	}

	public Boolean deleteEmpChangeType(Long id) throws Exception {
		return deleteIds(TYPE_PO, "id", String.valueOf(id));
	}

	/** ids: "3,7,12". */
	public Boolean deleteBatchEmpChangeType_T(String ids) throws Exception {
		return deleteIds(TYPE_PO, "id", ids);
	}
}
