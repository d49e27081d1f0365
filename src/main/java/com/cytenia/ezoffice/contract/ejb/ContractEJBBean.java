/*
 * Stateless-style session bean that reads, writes, deletes and reports on contracts, contract
 * types, contract changes and their child rows. Every public method follows the same cycle: call
 * begin() from HibernateBase to open the inherited session, work either through Hibernate (load,
 * save, update, HQL) or through the session's raw JDBC connection, then close the session in a
 * finally block. Because session and transaction are shared instance fields reset on every call,
 * methods must run one at a time per bean instance and must not call one another. Batch methods
 * take comma-separated id strings, and report methods return lists of Object arrays whose slots
 * are fixed by position.
 */
package com.cytenia.ezoffice.contract.ejb;

import com.cytenia.common.db.NamedParameterStatement;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.contract.po.ContractChangePO;
import com.cytenia.ezoffice.contract.po.ContractPO;
import com.cytenia.ezoffice.contract.po.ContractTypePO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.Query;

/**
 * 
 * <p>
 * Title:ContractEJBBean
 * </p>
 * <p>
 * Description: 合同管理EJB服务
 * </p>
 */
public class ContractEJBBean extends HibernateBase implements SessionBean {
	/**
	 * Context handed in by the EJB container through setSessionContext; nothing else in this class
	 * reads it.
	 */
	SessionContext sessionContext;

	/**
	 * Container lifecycle callbacks; each is empty because every business method opens and closes
	 * its own session.
	 */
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
	 * 载入合同信息
	 * 
	 * @param Id
	 * @return ContractPO
	 */
	public ContractPO loadContract(Long id) throws Exception {
		// Stays null unless the contract exists; the not-found path returns a fresh empty
		// ContractPO instead.
		ContractPO po = null;
		Connection conn = null;
		try {
			begin();
			conn = session.connection();
			Statement stmt = conn.createStatement();
			ResultSet rs;
			// 先判断该记录是否存在
			String sql = "select count(*) from oa_contract where contract_id ="
				+ id;
			rs = stmt.executeQuery(sql);
			int cons = 0;
			while (rs.next()) {
				cons = rs.getInt(1);
			}
			rs.close();
			stmt.close();
			// For an unknown id the caller gets a new ContractPO with no fields set, never null
			// and never an exception.
			if (cons == 0) {
				return new ContractPO();
			} else {
				po = (ContractPO) session.load(ContractPO.class, id);
				// The six collections are forced to load now because the session is closed in
				// finally, after which lazy collections could no longer be read.
				Hibernate.initialize(po.getContractReceivedPO());
				Hibernate.initialize(po.getContractGivedPO());
				Hibernate.initialize(po.getContractPerformPO());
				Hibernate.initialize(po.getContractConventionPO());
				Hibernate.initialize(po.getContractChangePO());
				Hibernate.initialize(po.getContractAccessoryPO());
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Nulling session makes the next call's begin() start from a fresh session rather than
			// the closed one.
			session.close();
			session = null;
		}
		return po;
	}

	/**
	 * 批量删除合同信息
	 * 
	 * @param ids
	 * @return boolean
	 */
	public boolean delContract(String ids) throws Exception {
		boolean res = false;
		begin();
		Connection conn = null;
		try {
			conn = session.connection();
			// Child tables come before OA_Contract so dependent rows are gone before the parent
			// row is deleted.
			String[] tables = new String[] { "OA_Contract_Convention",
					"OA_Contract_Perform", "OA_Contract_Gived",
					"OA_Contract_Received", "OA_Contract_Change",
					"OA_Contract_Accessory", "OA_Contract" };
			// One prepared statement per table, reused for every id, so "3, 7" runs 7 deletes for
			// id 3 and then 7 for id 7.
			PreparedStatement[] stats = new PreparedStatement[tables.length];
			for (int t = 0; t < tables.length; t++) {
				stats[t] = conn.prepareStatement("delete from " + tables[t]
					+ " where Contract_id = ?");
			}
			String[] idss = ids.split(",");
			for (int i = 0; i < idss.length; i++) {
				for (int t = 0; t < stats.length; t++) {
					// Each id is trimmed, so spaces after the commas are allowed.
					stats[t].setString(1, idss[i].trim());
					stats[t].executeUpdate();
				}

			}
			for (int t = 0; t < stats.length; t++) {
				stats[t].close();
			}
			res = true;
		} catch (Exception e) {
			// Failures are printed and swallowed; the caller only sees false.
			e.printStackTrace();
		} finally {
			conn.close();
			session.close();
			transaction = null;
		}
		return res;
	}

	/**
	 * 更新合同的审批状态
	 * 
	 * @param id,Appstatus
	 * @return
	 * @throws Exception
	 *             boolean
	 */
	public boolean updateAppstatus(String id, String Appstatus)
			throws Exception {
		ContractPO po = null;
		boolean result = false;
		try {
			begin();
			// The id string must parse as a number, otherwise NumberFormatException is rethrown
			// through the catch below.
			po = (ContractPO) session.load(ContractPO.class, new Long(id));
			po.setAppstatus(Appstatus);
			// save plus flush pushes the changed status to the database before the session is
			// closed.
			session.save(po);
			session.flush();
			result = true;
		} catch (Exception e) {
			System.out.println(e.toString());
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

	/**
	 * 更新合同变更的审批状态
	 * 
	 * @param id,Appstatus
	 * @return
	 * @throws Exception
	 *             boolean
	 */
	public boolean updateChgAppstatus(String id, String Appstatus)
			throws Exception {
		ContractChangePO po = null;
		boolean result = false;
		try {
			begin();
			po = (ContractChangePO) session.load(ContractChangePO.class,
				new Long(id));
			po.setAppStatus(Appstatus);
			session.save(po);
			session.flush();
			result = true;
		} catch (Exception e) {
			// Unlike updateAppstatus, errors here are not rethrown; the finally block still closes
			// the session and false is returned.
			e.printStackTrace();
			return result;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

	/**
	 * 删除流程工作记录
	 * 
	 * @param WF_MODULE_ID
	 * @param processId
	 * @param recordId
	 * @return boolean
	 */
	public boolean delWorkFlow(String WF_MODULE_ID, String processId,
			String recordId) throws Exception {
		boolean res = false;
		begin();
		Connection conn = null;
		try {
			conn = session.connection();
			String sql1 = "SELECT WF_IMMOFORM_ID"
				+ " FROM EZOFFICE.WF_IMMOBILITYFORM WHERE WF_MODULE_ID=?";
			PreparedStatement stmt1 = conn.prepareStatement(sql1);
			stmt1.setString(1, WF_MODULE_ID);
			ResultSet rs1 = stmt1.executeQuery();
			// Falls back to "0" when the module has no form row, so the delete below then matches
			// WORKTABLE_ID '0'.
			String tableId = "0";
			// Only the first form id for the module is used even if several rows match.
			if (rs1.next()) {
				tableId = rs1.getString(1);
			}
			rs1.close();
			stmt1.close();
			PreparedStatement stmt2 = conn
				.prepareStatement("DELETE from EZOFFICE.WF_WORK WHERE WORKTABLE_ID=? AND WORKRECORD_ID=?");
			stmt2.setString(1, tableId);
			stmt2.setString(2, recordId);
			stmt2.execute();
			stmt2.close();
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			conn.close();
			session.close();
		}
		return res;
	}

	/**
	 * 保存合同信息
	 * 
	 * @param po
	 * @return
	 * @throws Exception
	 */
	public Long save(ContractPO po) throws Exception {
		begin();
		Long result = null;
		try {
			// Returns the identifier Hibernate assigns on save; flush writes the insert before the
			// session closes.
			result = (Long) session.save(po);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			result = new Long("-2");
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

	public boolean updateContractPO(ContractPO po) throws Exception {
		begin();
		boolean result = false;
		try {
			// The four child row sets are deleted by contract id first, so the collections copied
			// in below replace the old rows instead of adding to them.
			session
				.delete(" from com.cytenia.ezoffice.contract.po.ContractConventionPO  po where po.contractId="
					+ po.getContractId());
			session
				.delete(" from com.cytenia.ezoffice.contract.po.ContractPerformPO  po where po.contractId="
					+ po.getContractId());
			session
				.delete(" from com.cytenia.ezoffice.contract.po.ContractGivedPO  po where po.contractId="
					+ po.getContractId());
			session
				.delete(" from com.cytenia.ezoffice.contract.po.ContractReceivedPO  po where po.contractId="
					+ po.getContractId());
			// Only the remarks and four collections are copied onto the persisted contract; other
			// fields of the incoming po are ignored, and change and accessory rows are left
			// untouched.
			ContractPO contractPO = (ContractPO) session.load(ContractPO.class,
				po.getContractId());
			contractPO.setConventionRemark(po.getConventionRemark());
			contractPO.setReceivedRemark(po.getReceivedRemark());
			contractPO.setPerformRemark(po.getPerformRemark());
			contractPO.setContractConventionPO(po.getContractConventionPO());
			contractPO.setContractPerformPO(po.getContractPerformPO());
			contractPO.setContractGivedPO(po.getContractGivedPO());
			contractPO.setContractReceivedPO(po.getContractReceivedPO());

			session.save(contractPO);
			session.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

	/**
	 * 保存合同类型信息
	 * 
	 * @param po
	 * @return
	 * @throws Exception
	 */
	public Long saveContractType(ContractTypePO po) throws Exception {
		begin();
		Long result = null;
		try {
			result = (Long) session.save(po);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			result = new Long("-2");
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

	/**
	 * 更新合同类型
	 * 
	 * @param po
	 * @return
	 * @throws Exception
	 */
	public boolean updateContractType(ContractTypePO po) throws Exception {
		begin();
		boolean result = false;
		try {
			// update reattaches the passed object, so it must carry the id of an existing contract
			// type.
			session.update(po);
			session.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

	/**
	 * 批量删除合同类型
	 * 
	 * @param ids
	 * @return boolean
	 */
	public boolean delContractType(String ids) throws Exception {
		boolean res = false;
		begin();
		Connection conn = null;
		try {
			conn = session.connection();
			PreparedStatement stat = conn
				.prepareStatement("delete from OA_ContractType where ContractType_id = ?");
			// Comma-separated ids, each trimmed, deleted one by one with the same statement; any
			// failure returns false.
			String[] idss = ids.split(",");
			for (int i = 0; i < idss.length; i++) {
				stat.setString(1, idss[i].trim());
				stat.executeUpdate();
			}
			stat.close();
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			conn.close();
			session.close();
			transaction = null;
		}
		return res;
	}

	/**
	 * 批量清除合同约定的提醒时间
	 * 
	 * @param ids
	 * @return boolean
	 */

	public boolean delConConvention(String ids) throws Exception {
		boolean res = false;
		begin();
		Connection conn = null;
		try {
			conn = session.connection();
			PreparedStatement stat = conn
				.prepareStatement("update oa_contract_convention set  remindtime=null where convention_id = ?");
			String[] idss = ids.split(",");
			for (int i = 0; i < idss.length; i++) {
				stat.setString(1, idss[i].trim());
				stat.executeUpdate();
			}
			stat.close();
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			conn.close();
			session.close();
			transaction = null;
		}
		return res;
	}

	/**
	 * 载入合同类型信息
	 * 
	 * @param Id
	 * @return ContractTypePO
	 */
	public ContractTypePO loadContractType(Long id) throws Exception {
		ContractTypePO po = null;
		try {
			begin();
			// Unlike loadContract, no existence check and no collection initialization are done
			// here.
			po = (ContractTypePO) session.load(ContractTypePO.class, id);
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
	 * 合同增补得款项目总额
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 *             Long
	 */
	public Long sumTalkMoneyAdd(Long id) throws Exception {
		Long result = null;
		begin();
		Connection conn = null;
		try {
			conn = session.connection();
			Statement stat = conn.createStatement();
			ResultSet rs = null;
			// Only change rows with appstatus 1 are summed; for example, approved changes of 500
			// and 300 give 800.
			String Sql = "select sum(talk_moneyadd) from oa_contract_change  where contract_id="
				+ id + " and appstatus =1";
			rs = stat.executeQuery(Sql);
			if (rs.next()) {
				// getLong returns 0 for the SQL NULL that sum gives when no rows match, so the
				// result is 0 rather than null; null comes back only when an exception was
				// swallowed.
				result = new Long(rs.getLong(1) + "");
			}
			rs.close();
			stat.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			conn.close();
			session.close();
			transaction = null;
		}
		return result;
	}

	/**
	 * 合同得款项目总额
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 *             Long
	 */
	public Long sumReceivedMoney(Long id) throws Exception {
		Long result = null;
		begin();
		Connection conn = null;
		try {
			conn = session.connection();
			Statement stat = conn.createStatement();
			ResultSet rs = null;
			// Sums every received row of the contract with no status filter; no rows yields 0.
			String Sql = "select sum(Received_Amount) from OA_Contract_Received  where contract_id="
				+ id;
			rs = stat.executeQuery(Sql);
			if (rs.next()) {
				result = new Long(rs.getLong(1) + "");
			}
			rs.close();
			stat.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			conn.close();
			session.close();
			transaction = null;
		}
		return result;
	}

	/**
	 * 合同支付总额
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 *             Long
	 */
	public Long sumGivedMoney(Long id) throws Exception {
		Long result = null;
		begin();
		Connection conn = null;
		try {
			conn = session.connection();
			Statement stat = conn.createStatement();
			ResultSet rs = null;
			// Sums every payment row of the contract with no status filter; no rows yields 0.
			String Sql = "select sum(GivedAmount) from OA_Contract_Gived  where contract_id="
				+ id;
			rs = stat.executeQuery(Sql);
			if (rs.next()) {
				result = new Long(rs.getLong(1) + "");
			}
			rs.close();
			stat.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			conn.close();
			session.close();
			transaction = null;
		}
		return result;
	}

	/**
	 * 保存合同变更信息
	 * 
	 * @param po
	 * @return
	 * @throws Exception
	 */
	public Long saveContractChangePO(ContractChangePO po) throws Exception {
		begin();
		Long result = null;
		try {
			// Returns the generated change id after flushing the insert.
			result = (Long) session.save(po);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			result = new Long("-2");
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

	/**
	 * 载入合同变更信息
	 * 
	 * @param Id
	 * @return ContractChangePO
	 */
	public ContractChangePO loadContractChangePO(Long id) throws Exception {
		ContractChangePO po = null;
		try {
			begin();
			po = (ContractChangePO) session.load(ContractChangePO.class, id);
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
	 * 批量删除合同变更
	 * 
	 * @param ids
	 * @return boolean
	 */
	public boolean delContractChangePO(String ids) throws Exception {
		boolean res = false;
		begin();
		Connection conn = null;
		try {
			conn = session.connection();
			// Deletes all changes of each listed contract; compare delContractChangeById, which
			// matches on the change's own id.
			PreparedStatement stat = conn
				.prepareStatement("delete from OA_Contract_Change where Contract_id = ?");
			String[] idss = ids.split(",");
			for (int i = 0; i < idss.length; i++) {
				stat.setString(1, idss[i].trim());
				stat.executeUpdate();
			}
			stat.close();
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			conn.close();
			session.close();
			transaction = null;
		}
		return res;
	}

	/**
	 * 按变更ID批量删除合同变更
	 * 
	 * @param ids
	 * @return boolean
	 */
	public boolean delContractChangeById(String ids) throws Exception {
		boolean res = false;
		begin();
		Connection conn = null;
		try {
			conn = session.connection();
			PreparedStatement stat = conn
				.prepareStatement("delete from OA_Contract_Change where CHANGE_ID = ?");
			String[] idss = ids.split(",");
			for (int i = 0; i < idss.length; i++) {
				stat.setString(1, idss[i].trim());
				stat.executeUpdate();
			}
			stat.close();
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			conn.close();
			session.close();
			transaction = null;
		}
		return res;
	}

	/* 报表管理方法 */

	public List getReportForm(String ProjectName, String ProjectId,
			String ContractName, String ContractClass, String whereSql0)
			throws Exception {

		List list = new ArrayList();
		begin();
		Connection conn = null;
		try {
			conn = session.connection();
			String sql = "";
			// Approved contracts of the given class are the base filter; ContractClass always
			// binds to the first placeholder.
			String where = "where  po1.Appstatus='1' and po1.Contract_Class = ? ";
			// The literal text "null" is treated the same as a missing or empty value.
			boolean hasProjectId = ProjectId != null
				&& !"null".equals(ProjectId) && !"".equals(ProjectId);
			boolean hasContractName = ContractName != null
				&& !"null".equals(ContractName) && !"".equals(ContractName);
			if (hasProjectId) {
				where = where + " and po1.Project_id=?";
			}
			if (hasContractName) {
				where = where + " and po1.Contract_Name like ?";
			}
			where = where + whereSql0;
			sql = "select po1.Contract_code,"
				+ "po1.Contract_Name,"
				+ "po1.ContractPersonA,"
				+ "po1.ContractPersonB,"
				+ "po1.Contract_CountMoney,"
				+ "po1.contract_id,po1.Remark,po1.Contract_ActPer"
				+ "  from OA_Contract po1 " + where;
			PreparedStatement stmt = conn.prepareStatement(sql);
			// Parameters bind in the same order the conditions were appended; with ProjectId "12"
			// and an empty ContractName the SQL has two placeholders, bound to the class and then
			// "12".
			int paramIndex = 1;
			stmt.setString(paramIndex++, ContractClass);
			if (hasProjectId) {
				stmt.setString(paramIndex++, ProjectId);
			}
			if (hasContractName) {
				// Wrapping in percent signs makes the name match anywhere in Contract_Name.
				stmt.setString(paramIndex++, "%" + ContractName + "%");
			}
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				// Slots follow the select list: code, name, party A, party B, total money,
				// contract id, remark, Contract_ActPer, all read as strings.
				Object[] obj = new Object[8];
				obj[0] = rs.getString(1);
				obj[1] = rs.getString(2);
				obj[2] = rs.getString(3);
				obj[3] = rs.getString(4);
				obj[4] = rs.getString(5);
				obj[5] = rs.getString(6);
				obj[6] = rs.getString(7);
				obj[7] = rs.getString(8);
				list.add(obj);
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			conn.close();
			session.close();
		}
		return list;
	}

	public List getReportForm_old(String ProjectName, String ProjectId,
			String ContractName, String ContractClass, String whereSql0)
			throws Exception {
		NamedParameterStatement p = null;
		List list = new ArrayList();
		begin();
		Connection conn = null;
		try {
			conn = session.connection();
			String sql = "";
			// Same query as getReportForm, but with named placeholders resolved by
			// NamedParameterStatement from a map.
			String where = "where  po1.Appstatus='1' and po1.Contract_Class = :ContractClass ";
			if (ProjectId != null && !"null".equals(ProjectId)
					&& !"".equals(ProjectId)) {
				where = where + " and po1.Project_id =:ProjectId ";
			}
			if (ContractName != null && !"null".equals(ContractName)
					&& !"".equals(ContractName)) {
				where = where + " and po1.Contract_Name like :ContractName ";
			}
			where = where + whereSql0;
			sql = "select po1.Contract_code,"
				+ "po1.Contract_Name,"
				+ "po1.ContractPersonA,"
				+ "po1.ContractPersonB,"
				+ "po1.Contract_CountMoney,"
				+ "po1.contract_id,po1.Remark,po1.Contract_ActPer"
				+ "  from OA_Contract po1 " + where;

			p = new NamedParameterStatement(conn, sql);
			// Each key must equal a placeholder name added to the where clause, and is put only
			// under the same condition that added that placeholder.
			Map varMap = new HashMap();

			varMap.put("ContractClass", ContractClass);
			if (ProjectId != null && !"null".equals(ProjectId)
					&& !"".equals(ProjectId))
				varMap.put("ProjectId", ProjectId);
			if (ContractName != null && !"null".equals(ContractName)
					&& !"".equals(ContractName))
				varMap.put("ContractName", "%" + ContractName + "%");
			p.setVarMap(varMap);
			ResultSet rs = p.executeQuery();

			while (rs.next()) {
				Object[] obj = new Object[8];
				obj[0] = rs.getString(1);
				obj[1] = rs.getString(2);
				obj[2] = rs.getString(3);
				obj[3] = rs.getString(4);
				obj[4] = rs.getString(5);
				obj[5] = rs.getString(6);
				obj[6] = rs.getString(7);
				obj[7] = rs.getString(8);
				list.add(obj);
			}

			rs.close();
			p.close();

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			conn.close();
			session.close();
		}
		return list;
	}

	public List getGivedList(String contractId) throws Exception {

		List list = new ArrayList();
		begin();
		Connection conn = null;

		try {
			conn = session.connection();
			PreparedStatement stmt1;
			PreparedStatement stmt2;
			PreparedStatement stmt3;
			// Each convention stage of the contract becomes one row, with payment totals and
			// details gathered for that stage.
			String sql1 = "select po2.Stage,po2.Convention_Terms,po2.GetMoney from OA_Contract_Convention po2  "
				+ "where po2.Contract_id = ?";

			String sql2 = "";
			String sql3 = "";

			stmt1 = conn.prepareStatement(sql1);
			stmt1.setString(1, contractId);
			ResultSet rs1 = stmt1.executeQuery();
			ResultSet rs2;
			ResultSet rs3;
			while (rs1.next()) {
				// Slots: stage, terms, rate, stage total, then comma-joined dates, codes,
				// handlers, invoice flags and invoice amounts.
				Object[] obj = new Object[9];

				// 阶段
				obj[0] = rs1.getString(1);
				if (rs1.getString(1) == null
						|| "null".equals(rs1.getString(1))) {
					// A missing stage becomes "", and that empty string is what the stage queries
					// below match on.
					obj[0] = "";
				}
				// 阶段条款
				obj[1] = rs1.getString(2);
				if (rs1.getString(2) == null
						|| "null".equals(rs1.getString(2))) {
					obj[1] = "";
				}
				// 阶段支付率
				String GetMoney1 = rs1.getString(3);
				// A missing rate and "0" both end up as the string "0".
				if (GetMoney1 == null || "null".equals(GetMoney1)
						|| "0".equals(GetMoney1)) {
					obj[2] = "0";
				} else {
					obj[2] = GetMoney1;
				}
				// Sum of payments for this stage of this contract; a NULL sum is stored as "0".
				sql2 = "select sum(po1.GivedAmount) from OA_Contract_Gived po1 where po1.Stage=?"
					+ " and po1.Contract_id =?";

				stmt2 = conn.prepareStatement(sql2);
				stmt2.setString(1, (String) obj[0]);
				stmt2.setString(2, contractId);
				rs2 = stmt2.executeQuery();
				if (rs2.next()) {
					// 阶段累积金额
					obj[3] = rs2.getString(1);
					if (obj[3] == null || "null".equals(obj[3])
							|| "".equals(obj[3])) {
						obj[3] = "0";
					}
				}

				rs2.close();
				stmt2.close();

				// A second query per stage reads the individual payments so their fields can be
				// joined into strings.
				sql3 = "select po1.Gived_Date,po1.Gived_Code,po1.ActPer,po1.Invoice,po1.InvoiceAmount from OA_Contract_Gived po1 where po1.Stage=?"
					+ " and po1.Contract_id =?";
				stmt3 = conn.prepareStatement(sql3);
				stmt3.setString(1, (String) obj[0]);
				stmt3.setString(2, contractId);
				rs3 = stmt3.executeQuery();
				String Gived_Date = "";
				String Gived_Code = "";
				String ActPer = "";
				String Invoice = "";
				String InvoiceAmpunt = "";
				// One decimal place; an invoice amount of "1234.56" is written as "1234.6".
				DecimalFormat df = new DecimalFormat("0.0");
				while (rs3.next()) {

					if ((rs3.getString(1) != null
							&& !"".equals(rs3.getString(1)) && !"null"
							.equals(rs3.getString(1)))
							|| "0".equals(rs3.getString(1))) {
						// Only the first 10 characters of the date value are kept, and each kept
						// value gets a trailing comma.
						Gived_Date += rs3.getString(1).substring(0, 10) + ",";
					}

					if (rs3.getString(2) != null
							&& !"".equals(rs3.getString(2))
							&& !"null".equals(rs3.getString(2))) {
						// Empty or "null" codes are skipped, so two payments coded A1 and A2 give
						// "A1,A2,".
						Gived_Code += rs3.getString(2) + ",";
					}

					if (rs3.getString(3) != null
							&& !"".equals(rs3.getString(3))
							&& !"null".equals(rs3.getString(3))) {
						ActPer += rs3.getString(3) + ",";
					}
					if (rs3.getString(4) != null
							&& !"null".equals(rs3.getString(4))) {
						// Invoice flag "0" shows as 无 and "1" as 已收; any other value is copied as
						// is, and "null" is skipped.
						if (rs3.getString(4).equals("0")) {// 0-未收
							Invoice += "无,";
						} else {
							if (rs3.getString(4).equals("1")) {// 1-已收
								Invoice += "已收,";
							} else {
								Invoice += rs3.getString(4) + ",";
							}
						}
					}
					if (rs3.getString(5) != null
							&& !"".equals(rs3.getString(5))
							&& !"null".equals(rs3.getString(5))) {
						InvoiceAmpunt += df.format(Double.valueOf(rs3
							.getString(5))) + ",";
					}

				}
				rs3.close();
				stmt3.close();
				// 实际付款日期
				obj[4] = Gived_Date;
				// 支付编号
				obj[5] = Gived_Code;
				// 经办人
				obj[6] = ActPer;
				// 本次发票
				obj[7] = Invoice;
				// 发票金额
				obj[8] = InvoiceAmpunt;

				list.add(obj);
			}
			rs1.close();
			stmt1.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			conn.close();
			session.close();
		}
		return list;
	}

	public List getReceivedList(String contractId) throws Exception {
		List list = new ArrayList();
		begin();
		Connection conn = null;

		try {
			conn = session.connection();
			PreparedStatement stmt1;
			PreparedStatement stmt2;
			PreparedStatement stmt3;
			// Mirrors getGivedList, reading received amounts from OA_Contract_Received against the
			// same convention stages.
			String sql1 = "select po2.Stage,po2.Convention_Terms,po2.GetMoney from OA_Contract_Convention po2  "
				+ "where po2.Contract_id = ?";

			String sql2 = "";
			String sql3 = "";

			stmt1 = conn.prepareStatement(sql1);
			stmt1.setString(1, contractId);
			ResultSet rs1 = stmt1.executeQuery();
			ResultSet rs2;
			ResultSet rs3;
			while (rs1.next()) {
				// Same nine-slot layout as getGivedList, with received dates and codes in slots 4
				// and 5.
				Object[] obj = new Object[9];

				// 阶段
				obj[0] = rs1.getString(1);
				if (rs1.getString(1) == null
						|| "null".equals(rs1.getString(1))) {
					obj[0] = "";
				}
				// 阶段条款
				obj[1] = rs1.getString(2);
				if (rs1.getString(2) == null
						|| "null".equals(rs1.getString(2))) {
					obj[1] = "";
				}
				// 阶段得款率
				String GetMoney1 = rs1.getString(3);
				if (GetMoney1 == null || "null".equals(GetMoney1)
						|| "0".equals(GetMoney1)) {
					obj[2] = "0";
				} else {
					obj[2] = GetMoney1;
				}
				// Stage total of received amounts for this contract, "0" when the sum is NULL.
				sql2 = "select sum(po1.Received_Amount) from OA_Contract_Received po1 where po1.Stage=?"
					+ " and po1.Contract_id =?";
				stmt2 = conn.prepareStatement(sql2);
				stmt2.setString(1, (String) obj[0]);
				stmt2.setString(2, contractId);
				rs2 = stmt2.executeQuery();
				if (rs2.next()) {
					// 阶段累积金额
					obj[3] = rs2.getString(1);
					if (obj[3] == null || "null".equals(obj[3])
							|| "".equals(obj[3])) {
						obj[3] = "0";
					}
				}
				rs2.close();
				stmt2.close();

				sql3 = "select po1.Received_Date,po1.Received_Code,po1.ActPer,po1.Invoice,po1.InvoiceAmount from OA_Contract_Received po1 where po1.Stage=?"
					+ " and po1.Contract_id =?";
				stmt3 = conn.prepareStatement(sql3);
				stmt3.setString(1, (String) obj[0]);
				stmt3.setString(2, contractId);
				rs3 = stmt3.executeQuery();
				String Received_Date = "";
				String Received_Code = "";
				String ActPer = "";
				String Invoice = "";
				String InvoiceAmpunt = "";
				// Received invoice amounts use the same one-decimal format.
				DecimalFormat df = new DecimalFormat("0.0");
				while (rs3.next()) {

					if ((rs3.getString(1) != null
							&& !"".equals(rs3.getString(1)) && !"null"
							.equals(rs3.getString(1)))
							|| "0".equals(rs3.getString(1))) {
						// Dates are cut to their first 10 characters and joined with trailing
						// commas.
						Received_Date += rs3.getString(1).substring(0, 10)
							+ ",";
					}

					if (rs3.getString(2) != null
							&& !"".equals(rs3.getString(2))
							&& !"null".equals(rs3.getString(2))) {
						Received_Code += rs3.getString(2) + ",";
					}

					if (rs3.getString(3) != null
							&& !"".equals(rs3.getString(3))
							&& !"null".equals(rs3.getString(3))) {
						ActPer += rs3.getString(3) + ",";
					}
					if (rs3.getString(4) != null
							&& !"null".equals(rs3.getString(4))) {
						// Same invoice flag mapping as the payment list.
						if (rs3.getString(4).equals("0")) {// 0-未收
							Invoice += "无,";
						} else {
							if (rs3.getString(4).equals("1")) {// 1-已收
								Invoice += "已收,";
							} else {
								Invoice += rs3.getString(4) + ",";
							}
						}
					}
					if (rs3.getString(5) != null
							&& !"".equals(rs3.getString(5))
							&& !"null".equals(rs3.getString(5))) {
						InvoiceAmpunt += df.format(Double.valueOf(rs3
							.getString(5))) + ",";
					}

				}
				rs3.close();
				stmt3.close();
				// 实际得款日期
				obj[4] = Received_Date;
				// 得款编号
				obj[5] = Received_Code;
				// 经办人
				obj[6] = ActPer;
				// 本次发票
				obj[7] = Invoice;
				// 发票金额
				obj[8] = InvoiceAmpunt;

				list.add(obj);
			}
			rs1.close();
			stmt1.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			conn.close();
			session.close();
		}
		return list;
	}

	/**
	 * 查询符合条件的合同ID，以逗号拼接返回
	 * 
	 * @param scopeWhere
	 * @param domainId
	 * @param appstatus
	 * @param contractClass
	 * @throws Exception
	 */
	public String maintenanceContract(String scopeWhere, String domainId,
			String appstatus, String contractClass) throws Exception {
		String maintenanceContractIds = "";
		begin();
		StringBuffer buffer = new StringBuffer();

		// Three query shapes: both filters empty gives domain only; appstatus without class adds
		// appstatus; any other case adds appstatus and class together.
		if ("".equals(appstatus) && "".equals(contractClass)) {
			buffer
				.append(
					"select PO.contractId from com.cytenia.ezoffice.contract.po.ContractPO PO ")
				.append(
					"where " + scopeWhere + "and 1=1 and PO.domainId=:domainId");
		} else if (!"".equals(appstatus) && "".equals(contractClass)) {
			buffer
				.append(
					"select PO.contractId from com.cytenia.ezoffice.contract.po.ContractPO PO ")
				.append(
					"where " + scopeWhere + "and 1=1 and PO.domainId=:domainId"
						+ " and PO.appstatus=:appstatus");
		} else {
			buffer
				.append(
					"select PO.contractId from com.cytenia.ezoffice.contract.po.ContractPO PO ")
				.append(
					"where " + scopeWhere + "and 1=1 and PO.domainId=:domainId"
						+ " and PO.appstatus=:appstatus"
						+ " and PO.contractClass =:contractClass");
		}

		try {
			Query query = session.createQuery(buffer.toString());
			query.setString("domainId", domainId);
			// appstatus binds whenever the third or second shape was built; with appstatus "" and
			// class "x" it binds the empty string.
			if (!("".equals(appstatus) && "".equals(contractClass))) {
				query.setString("appstatus", appstatus);
			}
			// contractClass binds only when non-empty, which matches only the third shape.
			if (!"".equals(contractClass)) {
				query.setString("contractClass", contractClass);
			}

			List list = query.list();
			for (int i = 0; i < list.size(); i++) {
				// Ids are joined with a trailing comma, so ids 5 and 9 give "5,9,", and no match
				// gives "".
				maintenanceContractIds = maintenanceContractIds + list.get(i)
					+ ",";
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return maintenanceContractIds;
	}

	/**
	 * 更新合同内容
	 * 
	 * @param id,contractContent
	 * @return
	 * @throws Exception
	 *             boolean
	 */
	public boolean updateContractContent(String id, String contractContent)
			throws Exception {
		ContractPO po = null;
		boolean result = false;
		try {
			begin();
			// Loads the contract by numeric id and replaces only its content field before saving
			// and flushing.
			po = (ContractPO) session.load(ContractPO.class, new Long(id));
			po.setContractContent(contractContent);
			session.save(po);
			session.flush();
			result = true;
		} catch (Exception e) {
			System.out.println(e.toString());
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

}
