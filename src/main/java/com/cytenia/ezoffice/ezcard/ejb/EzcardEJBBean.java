/*
 * Reads and writes the card module's data through Hibernate: one settings row per domain for the
 * account and for the ordering mode, card records, and soft-deleted templates matched to users by
 * scope strings. Each public method calls begin() to set the inherited session, does and flushes
 * its work, and then in finally closes the session and clears the session and transaction fields,
 * so an instance serves one call at a time. A caught HibernateException is printed and the method
 * returns its default: null, false, 0, an empty string or an empty list. Some updates run plain
 * SQL on the session's JDBC connection.
 */
package com.cytenia.ezoffice.ezcard.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.ezcard.po.AccountSetPO;
import com.cytenia.ezoffice.ezcard.po.EzCardPO;
import com.cytenia.ezoffice.ezcard.po.OrderSetPO;
import com.cytenia.ezoffice.ezcard.po.TemplateSetPO;
import com.cytenia.org.bd.groupmanager.GroupBD;
import com.cytenia.org.bd.usermanager.UserBD;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

public class EzcardEJBBean extends HibernateBase {

	/**
	 * 获取帐号设置
	 * 
	 * @param domainId
	 * @return
	 * @throws HibernateException
	 */
	public AccountSetPO loadAccountSetPO(String domainId) throws HibernateException {
		AccountSetPO accountSetPO = null;
		try {
			begin();
			// domainId is appended without quotes into the query text, so it must be a numeric
			// literal; only the first matching row is used.
			Iterator it = session.iterate("select po from com.cytenia.ezoffice.ezcard.po.AccountSetPO po where po.domainId=" + domainId);
			if (it.hasNext()) {
				accountSetPO = (AccountSetPO) it.next();
			}
		} catch (HibernateException e) {
			System.out.println("获取帐号设置异常！");
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return accountSetPO;
	}

	/**
	 * 保存帐号设置
	 * 
	 * @param accountSetPO
	 * @return
	 * @throws HibernateException
	 */
	public boolean saveAccountSetPO(AccountSetPO accountSetPO) throws HibernateException {
		boolean result = false;
		AccountSetPO po = null;
		try {
			begin();
			// The existing row for the domain is looked up first, so saving updates it instead of
			// adding a second settings row for the same domain.
			Iterator it = session.iterate("select po from com.cytenia.ezoffice.ezcard.po.AccountSetPO po where po.domainId=" + accountSetPO.getDomainId());
			if (it.hasNext()) {
				po = (AccountSetPO) it.next();
			}
			if (po == null) {
				// When no row exists yet, a new one is created for the domain; in either case only
				// the account number is copied from the argument.
				po = new AccountSetPO();
				po.setDomainId(accountSetPO.getDomainId());
			}
			po.setAccountNumber(accountSetPO.getAccountNumber());
			session.saveOrUpdate(po);
			session.flush();
			// Returning inside try still runs the finally block, so the session is closed before
			// true reaches the caller; result stays false for the catch path.
			return true;
		} catch (HibernateException e) {
			System.out.println("保存帐号设置异常！");
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return result;
	}

	/**
	 * 获取下单方式
	 * 
	 * @param domainId
	 * @return
	 * @throws HibernateException
	 */
	public OrderSetPO loadOrderSetPO(String domainId) throws HibernateException {
		OrderSetPO orderSetPO = null;
		try {
			begin();
			Iterator it = session.iterate("select po from com.cytenia.ezoffice.ezcard.po.OrderSetPO po where po.domainId=" + domainId);
			if (it.hasNext()) {
				orderSetPO = (OrderSetPO) it.next();
			}
		} catch (HibernateException e) {
			System.out.println("获取下单方式异常！");
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return orderSetPO;
	}

	/**
	 * 保存下单方式
	 * 
	 * @param orderSetPO
	 * @return
	 * @throws HibernateException
	 */
	public boolean saveOrderSetPO(OrderSetPO orderSetPO) throws HibernateException {
		boolean result = false;
		OrderSetPO po = null;
		try {
			begin();
			// Same upsert as saveAccountSetPO, keyed on domainId, but copying only the ordering
			// type.
			Iterator it = session.iterate("select po from com.cytenia.ezoffice.ezcard.po.OrderSetPO po where po.domainId=" + orderSetPO.getDomainId());
			if (it.hasNext()) {
				po = (OrderSetPO) it.next();
			}
			if (po == null) {
				po = new OrderSetPO();
				po.setDomainId(orderSetPO.getDomainId());
			}
			po.setOrderSetType(orderSetPO.getOrderSetType());
			session.saveOrUpdate(po);
			session.flush();
			return true;
		} catch (HibernateException e) {
			System.out.println("保存下单方式异常！");
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return result;
	}

	/**
	 * 录入保存DSCARD表单数据
	 * 
	 * @param ezCardPO
	 * @return
	 * @throws HibernateException
	 */
	public Long saveEzCrad(EzCardPO ezCardPO) throws HibernateException {
		Long result = Long.valueOf("0");
		try {
			begin();
			// save returns the generated identifier, cast to Long; flush sends the insert before
			// the session is closed.
			result = (Long) session.save(ezCardPO);// 保存表单
			session.flush();
		} catch (HibernateException e) {
			System.out.println("保存ezCARD数据异常！");
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return result;
	}

	/**
	 * 修改保存DSCARD表单数据
	 * 
	 * @param ezCardPO
	 * @return
	 * @throws HibernateException
	 */
	public Long modifyEzCrad(EzCardPO ezCardPO) throws HibernateException {
		Long result = Long.valueOf("0");
		try {
			begin();
			session.update(ezCardPO);// 修改表单
			session.flush();
			// 1 signals success; the initial 0 is returned only after a caught HibernateException.
			return Long.valueOf("1");
		} catch (HibernateException e) {
			System.out.println("修改ezCARD数据异常！");
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return result;
	}

	/**
	 * 获取EZCARD详细信息
	 * 
	 * @param ezCardId
	 * @return EzCardPO
	 * @throws HibernateException
	 */
	public EzCardPO loadEzCrad(Long ezCardId) throws HibernateException {
		EzCardPO ezCardPO = null;
		try {
			begin();
			// load fetches by primary key; null is returned if it throws a HibernateException.
			ezCardPO = (EzCardPO) session.load(EzCardPO.class, ezCardId);
		} catch (HibernateException e) {
			System.out.println("获取ezCARD数据详细信息异常！");
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return ezCardPO;
	}

	/**
	 * 删除ezCARD数据
	 * 
	 * @param ids
	 * @return
	 * @throws HibernateException
	 */
	public boolean delEzCard(String ids) throws HibernateException {
		boolean result = false;
		// A single-slot array, so an id list without a comma is still handled as one id.
		String[] idscard = {""};
		// Only a comma after the first character causes a split: "3,5" becomes ids 3 and 5, while
		// "3", or a string starting with a comma, is kept whole.
		if (ids.indexOf(",") > 0)
			idscard = ids.split(",");
		else
			idscard[0] = ids;
		try {
			begin();
			if (idscard.length > 0) {
				for (int i = 0; i < idscard.length; i++) {
					EzCardPO ezCardPO = null;
					// Each id must parse as a long; every card is loaded and deleted in the same
					// session, and the single flush after the loop sends all the deletes together.
					ezCardPO = (EzCardPO) session.load(EzCardPO.class, Long.valueOf(idscard[i]));
					session.delete(ezCardPO);
				}
				session.flush();
			}
			return true;
		} catch (HibernateException e) {
			System.out.println("删除ezCARD数据异常！");
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return result;
	}

	/**
	 * 修改数据状态
	 * 
	 * @param ezCardId
	 * @param status
	 * @return
	 * @throws HibernateException
	 */
	public boolean updateEzCardStatus(String ezCardId, String status) throws HibernateException {
		boolean result = false;
		EzCardPO ezCardPO = new EzCardPO();
		try {
			begin();
			// The entity is loaded by id, given the new status string and updated; ezCardId must
			// be numeric text.
			ezCardPO = (EzCardPO) session.load(EzCardPO.class, Long.valueOf(ezCardId));
			ezCardPO.setEzCardStatus(status);
			session.update(ezCardPO);
			session.flush();
			return true;
		} catch (HibernateException e) {
			System.out.println("修改ezCARD数据状态异常！");
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return result;
	}

	/**
	 * 保存模版管理数据
	 * 
	 * @param templateSetPO
	 * @return
	 * @throws HibernateException
	 */
	public Long saveTemplateSet(TemplateSetPO templateSetPO) throws HibernateException {
		Long result = Long.valueOf("0");
		try {
			begin();
			// Returns the new template's generated id.
			result = (Long) session.save(templateSetPO);// 保存表单
			session.flush();
		} catch (HibernateException e) {
			System.out.println("保存模版管理数据异常！");
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return result;
	}

	/**
	 * 修改模版管理数据
	 * 
	 * @param templateSetPO
	 * @return
	 * @throws HibernateException
	 */
	public boolean updateTemplateSet(TemplateSetPO templateSetPO) throws HibernateException {
		boolean result = false;
		try {
			begin();
			session.update(templateSetPO);// 修改表单
			session.flush();
			return true;
		} catch (HibernateException e) {
			System.out.println("修改模版管理数据异常！");
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return result;
	}

	/**
	 * 获取模版管理数据详细信息
	 * 
	 * @param templateId
	 * @return
	 * @throws HibernateException
	 */
	public TemplateSetPO loadTemplateSet(Long templateId) throws HibernateException {
		TemplateSetPO templateSetPO = null;
		try {
			begin();
			templateSetPO = (TemplateSetPO) session.load(TemplateSetPO.class, templateId);
		} catch (HibernateException e) {
			System.out.println("获取模版管理数据详细信息异常！");
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return templateSetPO;
	}

	/**
	 * 删除模版管理数据
	 * 
	 * @param templateId
	 * @return
	 * @throws HibernateException
	 */
	public boolean delTemplateSet(Long templateId) throws HibernateException {
		boolean result = false;
		TemplateSetPO po = null;
		try {
			begin();

			po = (TemplateSetPO) session.load(TemplateSetPO.class, templateId);
			// Deleting only sets the flag to "1"; the queries in this class select templates whose
			// flag is 0, so the row is hidden but kept.
			po.setTemplateSetIsDel("1");

			session.update(po);
			session.flush();
			return true;
		} catch (HibernateException e) {
			System.out.println("删除模版管理数据异常！");
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return result;
	}

	/**
	 * 添加DSCARD订制业务模版时所需要的范围设置参数
	 * 
	 * @param userId
	 * @param orgId
	 * @param userScope
	 * @param domainId
	 * @return
	 * @throws HibernateException
	 */
	public List getTemplateSetList(String userId, String orgId, String userScope, String domainId) throws HibernateException {
		UserBD um = new UserBD();
		// 获取用户信息数据
		String userScopeStr = "";
		String userScopeId = "";
		// Only element 23 of the first row from UserBD.getUserInfo is used, as the user's own
		// scope string; a missing user leaves it empty and adds no conditions.
		List userList = um.getUserInfo(Long.valueOf(userId));
		if (userList != null && userList.size() > 0) {
			Object[] oa = (Object[]) userList.get(0);
			userScopeStr = oa[23] == null ? "" : String.valueOf(oa[23]);
		}
		// 用户所属范围，每个ID生成一个like条件
		if (!CommonUtils.isEmpty(userScopeStr)) {
			// Turns a delimited id string into a plain list: "*12**34*" becomes ",12,,34," and
			// then ",12,34,", and the substring between the first and last comma gives "12,34".
			userScopeStr = userScopeStr.replaceAll("\\*", ",");// 把*替换成,
			userScopeStr = userScopeStr.replaceAll(",,", ",");// 把,,替换成,
			userScopeStr = userScopeStr.substring(userScopeStr.indexOf(",") + 1, userScopeStr.lastIndexOf(","));// 截取首尾,
			String[] userArr = userScopeStr.split(",");// 把userScopeStr分割成数组。
			// Each id becomes an OR clause matching "*id*" inside templateSetScopeIds, so "12,34"
			// adds two like conditions.
			for (int i = 0; i < userArr.length; i++) {
				userScopeId = userScopeId + "or po.templateSetScopeIds like '%*" + userArr[i] + "*%' ";
			}
		}
		
		//加入对分组的判断
		GroupBD gBD = new GroupBD();
		String groupScopeId = "";
		String groupStr = "";
		// The user's group ids come back delimited by @; the same clean-up yields one "@id@" like
		// condition per group.
		groupStr = gBD.getOwnerGroupIdStrByUserId(userId);
		
		if (!CommonUtils.isEmpty(groupStr)) {
			groupStr = groupStr.replaceAll("@", ",");// 把@替换成,
			groupStr = groupStr.replaceAll(",,", ",");// 把,,替换成,
			groupStr = groupStr.substring(groupStr.indexOf(",") + 1, groupStr.lastIndexOf(","));// 截取首尾,
			String[] userArr = groupStr.split(",");// 把groupStr分割成数组。
			for (int i = 0; i < userArr.length; i++) {
				groupScopeId = groupScopeId + "or po.templateSetScopeIds like '%@" + userArr[i] + "@%' ";
			}
		}
		
		
		// 取出所辖的机构ID
		String scopeId = "";
		if (!CommonUtils.isEmpty(userScope)) {
			// The caller's scope string is split on $ with the same clean-up, and each id is
			// matched wrapped in *, like the user's own scope ids.
			userScope = userScope.replaceAll("\\$", ",");// 把$替换成,
			userScope = userScope.replaceAll(",,", ",");// 把,,替换成,
			userScope = userScope.substring(userScope.indexOf(",") + 1, userScope.lastIndexOf(","));// 截取首尾,
			String[] userArr = userScope.split(",");// 把userScope分割成数组。
			for (int i = 0; i < userArr.length; i++) {
				scopeId = scopeId + "or po.templateSetScopeIds like '%*" + userArr[i] + "*%' ";// 加上*后生成like条件
			}
		}
		List list = new ArrayList();
		StringBuffer sqlStr = new StringBuffer();
		sqlStr.append("select distinct po.templateId, po.templateName from com.cytenia.ezoffice.ezcard.po.TemplateSetPO po ");
		// Only templates whose deleted flag is 0 and that belong to the given domain are listed,
		// as distinct id and name pairs.
		sqlStr.append("where po.templateSetIsDel =0 and po.domainId =:domainId ");
		// The user and organisation conditions are always present; the optional OR clauses built
		// above are appended inside the same parentheses, which are closed after them.
		sqlStr.append("and (po.templateSetScopeIds like :userId or po.templateSetScopeIds like :orgId ");
		if (!CommonUtils.isEmpty(userScopeId)) {
			sqlStr.append(userScopeId);
		}
		
		if (!CommonUtils.isEmpty(groupScopeId)) {
			sqlStr.append(groupScopeId);
		}
		if (!CommonUtils.isEmpty(scopeId)) {
			sqlStr.append(scopeId);
		}
		sqlStr.append(")");
		// The user id is wrapped in $ and the organisation id in *, then in % when bound, so user
		// 7 matches any scope string containing "$7$".
		userId = "$" + userId + "$";
		orgId = "*" + orgId + "*";
		try {
			begin();
			Query query = session.createQuery(sqlStr.toString());
			query.setString("domainId", domainId);
			query.setString("userId", "%" + userId + "%");
			query.setString("orgId", "%" + orgId + "%");
			list = query.list();
			return list;
		} catch (HibernateException e) {
			System.out.println("查看登录人模版数据异常！");
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return list;
	}

	/**
	 * 取某个用户的信息
	 * 
	 * @param empId
	 * @return
	 * @throws HibernateException
	 * @throws SQLException
	 */
	public List getUserInfo(Long empId) throws HibernateException, SQLException {
		List list = new ArrayList();
		// The result is always one ten-slot array; the two address slots are filled from the work
		// address table rather than from the employee row.
		Object[] obj = new Object[10];
		StringBuffer buffer = new StringBuffer();
		buffer.append("select emp.empName,emp.empEnglishName,emp.empDuty,emp.empMobilePhone,emp.empEmail,org.orgName,");
		buffer.append("emp.empBusinessFax,emp.empBusinessPhone,emp.empAddress,emp.workAddress ");
		buffer.append("from com.cytenia.org.vo.usermanager.EmployeeVO emp join emp.organizations org where emp.empId =:empId");
		String workName = ""; // 地址名称
		String workAddress = ""; // 地址
		try {
			begin();
			Query query = session.createQuery(buffer.toString());
			query.setLong("empId", empId);
			List userList = query.list();
			if (userList != null && userList.size() > 0) {
				Object[] olist = (Object[]) userList.get(0);
				// The employee's workAddress field holds comma-separated ids of work address rows,
				// e.g. "4,9,", which is trimmed to "4,9" and used as IN (4,9).
				String workAdressId = olist[9] == null ? "" : olist[9].toString(); // 工作地址ID
				if (!"".equals(workAdressId)) {
					if (workAdressId.endsWith(",")) {
						workAdressId = workAdressId.substring(0, workAdressId.length() - 1);
					}
					StringBuffer sb = new StringBuffer();
					sb.append("SELECT WORK_NAME, WORK_ADDRESS FROM OA_WORKADDRESS WHERE ID in ("+workAdressId+") ");
					// Plain SQL on the session's JDBC connection; each row appends its name and
					// address followed by a comma, and the trailing comma is removed below, giving
					// "A,B" for two rows.
					ResultSet rs = session.connection().createStatement().executeQuery(sb.toString());
					while(rs.next()){
						workName = workName + rs.getString(1) + ",";
						workAddress = workAddress + rs.getString(2) + ",";
					}
				}
				if(workName.endsWith(",")){
					workName = workName.substring(0, workName.length() - 1);
				}
				if(workAddress.endsWith(",")){
					workAddress = workAddress.substring(0, workAddress.length() - 1);
				}
				obj[0] = olist[0] == null ? "" : olist[0].toString(); // 姓名
				obj[1] = olist[1] == null ? "" : olist[1].toString(); // 英文名
				obj[2] = olist[2] == null ? "" : olist[2].toString(); // 职务
				obj[3] = olist[3] == null ? "" : olist[3].toString();// 手机
				obj[4] = olist[4] == null ? "" : olist[4].toString();// 邮箱
				obj[5] = olist[5] == null ? "" : olist[5].toString();// 部门
				obj[6] = olist[6] == null ? "" : olist[6].toString();// 传真
				obj[7] = olist[7] == null ? "" : olist[7].toString();// 电话
				// Index 8 holds the joined addresses and index 9 the joined names; callers read
				// them by these positions.
				obj[8] = workAddress;// 工作地址
				obj[9] = workName;// 工作地址名称
				// If no employee matches, the list stays empty.
				list.add(obj);
			}
		} catch (HibernateException e) {
			System.out.println("取某个用户的信息异常！");
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return list;
	}

	/**
	 * 更改数据状态为删除状态
	 * 
	 * @param oaflowIds
	 * @return
	 * @throws HibernateException
	 * @throws SQLException
	 */
	public boolean updateEzCardStatusByOaflowId(String oaflowIds) throws HibernateException, SQLException {
		boolean flag = false;
		StringBuffer buf = new StringBuffer();
		// An empty string updates nothing and returns false.
		if (!"".equals(oaflowIds)) {
			String[] idsAr = oaflowIds.split(",");
			// The always-false 1!=1 start lets every id add an "or OAFLOWID =?" clause; "11, 12"
			// gives two placeholders bound to the trimmed values "11" and "12".
			buf.append("UPDATE EZ_CARD SET EZCARD_STATUS =2 WHERE 1!=1 ");
			for (int i = 0; i < idsAr.length; i++) {
				buf.append("or OAFLOWID =? ");
			}
			java.sql.Connection con = null;
			PreparedStatement stmt = null;
			try {
				begin();
				con = session.connection();
				stmt = con.prepareStatement(buf.toString());
				for (int i = 0; i < idsAr.length; i++) {
					stmt.setString(i + 1, idsAr[i].trim());
				}
				stmt.executeUpdate();
				// flag is set as soon as the update runs, whatever number of rows it touched.
				flag = true;
				session.flush();
			} catch (HibernateException e) {
				System.out.println("方法updateEzCardStatusByOaflowId异常！");
				e.printStackTrace();
			} finally {
				stmt.close();
				con.close();
				session.close();
				this.session = null;
				this.transaction = null;
			}
		}
		return flag;
	}

	/**
	 * 流程同步时更改数据中dscard编号和快递地址
	 * 
	 * @param oaflowId
	 * @param ezCardNum
	 * @param ezCardAddress
	 * @return
	 * @throws HibernateException
	 * @throws SQLException
	 */
	public boolean updateEzCardByOaflowId(String oaflowId, String ezCardNum, String ezCardAddress) throws HibernateException, SQLException {
		boolean flag = false;
		StringBuffer buf = new StringBuffer();
		if (!"".equals(oaflowId)) {
			// All three values are bound as strings; every row with the flow id gets the same
			// number and address, and flag turns true even when no row matched.
			buf.append("UPDATE EZ_CARD SET EZCARD_NUM =?, EZCARD_ADDRESS =? WHERE OAFLOWID=?");
			java.sql.Connection con = null;
			PreparedStatement stmt = null;
			try {
				begin();
				con = session.connection();
				stmt = con.prepareStatement(buf.toString());
				stmt.setString(1, ezCardNum);
				stmt.setString(2, ezCardAddress);
				stmt.setString(3, oaflowId.trim());
				stmt.executeUpdate();
				flag = true;
				session.flush();
			} catch (HibernateException e) {
				System.out.println("方法updateEzCardByOaflowId异常！");
				e.printStackTrace();
			} finally {
				stmt.close();
				con.close();
				session.close();
				this.session = null;
				this.transaction = null;
			}
		}
		return flag;
	}

	/**
	 * 根据模版ID获取模版名称
	 * 
	 * @param templateId
	 * @return
	 * @throws HibernateException
	 */
	public String getTemplateName(String templateId) throws HibernateException {
		String name = "";
		List list = new ArrayList();
		StringBuffer sqlStr = new StringBuffer();
		sqlStr.append("select po.templateId, po.templateName from com.cytenia.ezoffice.ezcard.po.TemplateSetPO po ");
		// The domain is fixed at 0 here rather than passed in, and templates flagged as deleted
		// are excluded.
		sqlStr.append("where po.templateSetIsDel =0 and po.domainId =0 and po.templateId =:templateId ");

		try {
			begin();
			Query query = session.createQuery(sqlStr.toString());
			query.setString("templateId", templateId);
			list = query.list();
			if (list != null && list.size() > 0) {
				Object[] obj = (Object[]) list.get(0);
				// The name is the second column of the first row; it stays "" when no row is
				// found.
				name = obj[1] == null ? "" : obj[1].toString();
			}
		} catch (HibernateException e) {
			System.out.println("根据模版ID获取模版名称异常！");
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return name;
	}

	/**
	 * 根据表单ID获取相应的订制卡号
	 * 
	 * @param oaflowId
	 * @return
	 * @throws HibernateException
	 */
	public List getEzCardInfoByOaFlowId(Long oaflowId) throws HibernateException {
		List list = new ArrayList();
		StringBuffer sqlStr = new StringBuffer();
		sqlStr.append("select po.ezCardId, po.ezCardUserId, po.ezCardUserName from com.cytenia.ezoffice.ezcard.po.EzCardPO po ");
		sqlStr.append("where po.oaflowId =:oaflowId ");
		try {
			begin();
			Query query = session.createQuery(sqlStr.toString());
			// Each row is an Object array of card id, user id and user name.
			query.setLong("oaflowId", oaflowId);
			list = query.list();
		} catch (HibernateException e) {
			System.out.println("根据oaflowId获取订单信息异常！");
			e.printStackTrace();
		} finally {
			session.close();
			this.session = null;
			this.transaction = null;
		}
		return list;
	}

}
