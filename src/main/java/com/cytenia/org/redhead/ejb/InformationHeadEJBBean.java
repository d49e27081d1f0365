/*
 * Session bean that saves, updates, lists and deletes head records (InformationHeadPO) and their
 * seal links through Hibernate, and lists seals by domain. Every public method calls begin() first
 * and, in finally, closes the inherited session and sets session and transaction to null, so no
 * session carries from one call to the next. add and update share the private getSeal helper,
 * which turns a comma-ended id string into seal objects. Both return 1 without writing when the
 * title is already used in the same domain. getHead builds an OR filter from the user's
 * organizations, groups and user id.
 */
package com.cytenia.org.redhead.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.org.redhead.po.InformationHeadPO;
import com.cytenia.org.redhead.po.InformationSealPO;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.Query;
import net.sf.hibernate.type.Type;

public class InformationHeadEJBBean extends HibernateBase implements SessionBean {
	SessionContext sessionContext;

	/**
	 * Container lifecycle callbacks stay empty because each business method opens and closes its
	 * own session.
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
	 * 取得印章集合
	 * 
	 * @param seals
	 *            以逗号分隔并以分隔符结尾的印章ID
	 * @return 取得印章集合
	 * @throws Exception
	 *             Exception
	 */
	private Set getSeal(String seals) throws Exception {
		Set sealSet = new HashSet();
		try {
			// Drops the last character, which callers send as a trailing comma, then splits:
			// "3,7," gives ["3","7"]. Without the trailing comma, "3,7" becomes "3," and only seal
			// 3 is loaded.
			String[] sealIds = seals.substring(0, seals.length() - 1).split(",");

			InformationSealPO sealpo = null;
			for (int i = 0; i < sealIds.length; i++) {
				// Uses the caller's open session, so this helper only works between the caller's
				// begin() and its finally. A non-numeric id makes new Long throw
				// NumberFormatException, which is passed up unchanged.
				sealpo = (InformationSealPO) session.load(
						InformationSealPO.class, new Long(sealIds[i]));
				// Within one session a repeated id yields the same instance, so the set keeps it
				// once.
				sealSet.add(sealpo);
			}
			return sealSet;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 添加红头
	 * 
	 * @param informationHeadPO
	 *            InformationHeadPO
	 * @param seals
	 *            String
	 * @return Integer 0 成功, 1 标题已存在, 2 出错
	 * @throws Exception
	 *             Exception
	 */
	public Integer add(InformationHeadPO informationHeadPO, String seals)
			throws Exception {
		int result = 2;
		try {
			begin();

			// Finds any head in the same domainId with the same title. The title is bound as a
			// named parameter, while the domain id is placed directly into the HQL text.
			Iterator iter = session
					.createQuery(
							"select a.id "
									+ "from com.cytenia.org.redhead.po.InformationHeadPO a "
									+ "where a.domainId="
									+ informationHeadPO.getDomainId()
									+ " "
									+ "and a.headTitle=:headTitle")
					.setString("headTitle", informationHeadPO.getHeadTitle())
					.iterate();

			// A match means the title is taken, so the method returns 1 without saving. The
			// finally block still closes the session on this early return.
			if (iter.hasNext()) {
				result = 1;
				return new Integer(1);
			}
			// 设置印章子表
			if (seals != null && !seals.equals("")) {
				informationHeadPO.setSeals(getSeal(seals));
			}
			// Flushing right after save writes the insert before finally closes the session.
			session.save(informationHeadPO);
			session.flush();

			result = 0;
		} catch (Exception e) {
			e.printStackTrace();
			// Only the message is kept, so callers see a plain Exception rather than the original
			// type.
			throw new Exception(e.getMessage());
		} finally {
			// Because session is nulled here, the next call needs its own begin() before touching
			// session.
			session.close();
			session = null;
			transaction = null;
		}
		return new Integer(result);
	}

	/**
	 * 删除红头, ids为空时删除全部
	 * 
	 * @param ids
	 *            Strings
	 * @throws Exception
	 *             Exception
	 */
	public void delBatch(String ids) throws Exception {
		try {
			begin();
			if (ids != null && !ids.equals("")) {
				// A non-empty ids string is a comma list ending in a comma. For example, "4,9,"
				// yields values [4L, 9L], types [LONG, LONG] and the clause "in (?,?)".
				String[] idArray = ids.substring(0, ids.length() - 1).split(",");
				Object[] values = new Object[idArray.length];
				Type[] types = new Type[idArray.length];
				StringBuffer params = new StringBuffer();
				for (int i = 0; i < idArray.length; i++) {
					// The trim lets ids carry spaces around them, as in "4, 9,".
					values[i] = new Long(idArray[i].trim());
					types[i] = Hibernate.LONG;
					if (i > 0) {
						params.append(",");
					}
					params.append("?");
				}
				// Positional parameters keep the ids out of the HQL text, and Hibernate deletes
				// every head object the query matches.
				session
						.delete("from com.cytenia.org.redhead.po.InformationHeadPO po where po.id in ("
								+ params.toString() + ")", values, types);
			}
			// A null or empty ids string deletes every head, which is the same effect as delAll.
			if (ids == null || ids.equals("")) {
				session
						.delete("from com.cytenia.org.redhead.po.InformationHeadPO po");
			}
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}

	/**
	 * 删除全部红头
	 * 
	 * @throws Exception
	 *             Exception
	 */
	public void delAll() throws Exception {
		try {
			begin();

			session
					.delete("from com.cytenia.org.redhead.po.InformationHeadPO po ");
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}

	/**
	 * 载入单个红头
	 * 
	 * @param id
	 *            String
	 * @return InformationHeadPO
	 * @throws Exception
	 *             Exception
	 */
	public InformationHeadPO load(String id) throws Exception {
		InformationHeadPO po = null;
		String message = "提取数据的时候出错[in com.cytenia.org.redhead.ejb.InformationHeadEjbBean][selectSingle(String id)]------";
		try {
			begin();
			po = (InformationHeadPO) session.load(InformationHeadPO.class,
					new Long(id));
		} catch (Exception e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw new Exception(message + e.getMessage());
		} finally {
			session.close();
			session = null;
			transaction = null;
		}

		return po;

	}

	/**
	 * 更新信息
	 * 
	 * @param informationHeadPO
	 *            InformationHeadPO
	 * @param seals
	 *            String
	 * @return Integer 0 成功, 1 标题已存在, 2 出错
	 * @throws Exception
	 *             Exception
	 */
	public Integer update(InformationHeadPO informationHeadPO, String seals)
			throws Exception {
		int result = 2;

		try {
			begin();

			// Loads the stored head by the incoming id. The stored domainId, not the incoming one,
			// scopes the title check below.
			InformationHeadPO po = (InformationHeadPO) session.load(
					InformationHeadPO.class, Long.valueOf(""
							+ informationHeadPO.getId()));

			// The id<> condition leaves out the record itself, so saving a head under its own
			// unchanged title is not a conflict.
			Iterator iter = session
					.createQuery(
							"select a.id "
									+ "from com.cytenia.org.redhead.po.InformationHeadPO a "
									+ "where a.domainId="
									+ po.getDomainId()
									+ " "
									+ "and a.headTitle=:headTitle "
									+ "and a.id<>"
									+ informationHeadPO.getId())
					.setString("headTitle", informationHeadPO.getHeadTitle())
					.iterate();
			if (iter.hasNext()) {
				result = 1;
				return new Integer(1);
			}

			// The editable fields are copied onto the session-managed po, while id and domainId
			// keep their stored values. The flush below writes the changes without an explicit
			// save.
			po.setHeadRemark(informationHeadPO.getHeadRemark());
			po.setHeadTitle(informationHeadPO.getHeadTitle());
			po.setHeadType(informationHeadPO.getHeadType());
			po.setHeadUser(informationHeadPO.getHeadUser());
			po.setHeadUseGroup(informationHeadPO.getHeadUseGroup());
			po.setHeadUseOrg(informationHeadPO.getHeadUseOrg());
			po.setHeadUseName(informationHeadPO.getHeadUseName());
			po.setHeadFile(informationHeadPO.getHeadFile());
			po.setHeadSaveFile(informationHeadPO.getHeadSaveFile());
			// An empty seals string clears all seal links by setting null. Any other value
			// replaces the old set with the seals it lists.
			if (seals != null && !seals.equals("")) {
				po.setSeals(getSeal(seals));
			} else {
				po.setSeals(null);
			}
			session.flush();

			result = 0;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return new Integer(result);
	}

	/**
	 * 载入信息
	 * 
	 * @param id
	 *            String
	 * @return InformationHeadPO
	 * @throws Exception
	 *             Exception
	 */
	private InformationHeadPO selectSingle(String id) throws Exception {
		// Same lookup as load but without console output. It closes its session before returning
		// the object.
		InformationHeadPO po = null;
		String message = "提取数据的时候出错[in com.cytenia.org.redhead.ejb.InformationHeadEjbBean][selectSingle(String id)]------";
		try {
			begin();
			po = (InformationHeadPO) session.load(InformationHeadPO.class,
					new Long(id));
		} catch (Exception e) {
			throw new Exception(message + e.getMessage());
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return po;
	}

	/**
	 * 列出域内全部印章
	 * 
	 * @param domainId
	 *            String
	 * @return List
	 * @throws Exception
	 *             Exception
	 */
	public List listSeals(String domainId) throws Exception {
		List list = null;
		try {
			begin();
			// Returns Object[] rows of id, sealName, sealFileName, sealSaveFile and sealRemark.
			// domainId is trimmed and parsed, so a null or non-numeric value throws, and the
			// exception is rethrown with a prefix.
			list = session
					.createQuery(
							"select po.id,po.sealName,po.sealFileName,"
									+ "po.sealSaveFile,po.sealRemark "
									+ "from com.cytenia.org.redhead.po.InformationSealPO po where po.domainId=:domainId")
					.setLong("domainId", Long.parseLong(domainId.trim())).list();
		} catch (Exception e) {
			throw new Exception("列表印章的时候" + e.getMessage());
		} finally {
			session.close();
			session = null;
			transaction = null;
		}

		return list;
	}

	/**
	 * 列出用户可使用的红头(按用户、所在组织及上级组织、所在群组)
	 * 
	 * @param userId
	 *            String
	 * @param orgId
	 *            String
	 * @return List
	 * @throws Exception
	 *             Exception
	 */
	public List getHead(String userId, String orgId) throws Exception {
		List list = null;
		begin();

		try {

			// Base query returning [id, headTitle] rows, filtered by the where clause built below.
			String hSql = "select aaa.id,aaa.headTitle from com.cytenia.org.redhead.po.InformationHeadPO aaa";

			StringBuffer where = new StringBuffer();

			String tmpSql = "";
			// The three branches differ only in how each builds the "$id$" marker in SQL. All of
			// them select the org ids whose $id$ marker appears inside the orgIdString of the org
			// given by orgId.
			String databaseType = SystemCommon.getDatabaseType();
			
			if (databaseType.indexOf("mysql") >= 0) {
				tmpSql = "select aaa.orgId from com.cytenia.org.vo.organizationmanager.OrganizationVO aaa "
					+" where (select bbb.orgIdString from com.cytenia.org.vo.organizationmanager.OrganizationVO bbb where bbb.orgId = :orgId) "
					+" like concat('%$', aaa.orgId, '$%') ";			
			} else if (databaseType.indexOf("db2") >= 0) {
				// On DB2, locate(...) > 0 replaces the LIKE test used by the other branches.
				tmpSql = "select aaa.orgId from com.cytenia.org.vo.organizationmanager.OrganizationVO aaa "
					+ " where locate(EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(aaa.orgId)), '$'),"
					+" (select bbb.orgIdString from com.cytenia.org.vo.organizationmanager.OrganizationVO bbb"
					+" where bbb.orgId = :orgId) )>0  ";
			
			} else {
				tmpSql = "select aaa.orgId from com.cytenia.org.vo.organizationmanager.OrganizationVO aaa "
					+" where (select bbb.orgIdString from com.cytenia.org.vo.organizationmanager.OrganizationVO bbb where bbb.orgId = :orgId) "
					+" like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(aaa.orgId)), '$%') ";
			}
			
			Query query = session.createQuery(tmpSql);
			query.setLong("orgId", Long.parseLong(orgId.trim()));
			List tmpList = query.list();

			// Each org id adds "headUseOrg like '%*id*%' or". For example, org ids 1 and 5 add two
			// clauses matching heads whose headUseOrg contains *1* or *5*.
			if (tmpList != null) {
				for (int i = 0; i < tmpList.size(); i++) {
					where.append(" aaa.headUseOrg like '%*"
							+ tmpList.get(i).toString() + "*%' or ");
				}
			}

			// Selects the ids of the groups that have employee userId among their employees.
			query = session
					.createQuery("select aaa.groupId from com.cytenia.org.vo.groupmanager.GroupVO aaa "
							+ "join aaa.employees bbb where bbb.empId = :empId");
			query.setLong("empId", Long.parseLong(userId.trim()));

			tmpList = query.list();

			// Each group id adds "headUseGroup like '%@id@%' or", in the same pattern as the org
			// clauses.
			if (tmpList != null) {
				for (int i = 0; i < tmpList.size(); i++) {
					where.append(" aaa.headUseGroup like '%@"
							+ tmpList.get(i).toString() + "@%' or ");
				}
			}

			where
					.append(" aaa.headUser like :headUser"
							+ " or ( aaa.headUser is null and aaa.headUseOrg is null and aaa.headUseGroup is null )");

			// Every fragment above ends in "or", so the headUser clause has to be appended last to
			// close the expression. Heads with no user, org or group set match every user. With no
			// orgs or groups found, the filter is just that final clause.
			query = session.createQuery(hSql + " where " + where.toString());
			// Wraps the user id as %$id$% to match it inside the $-delimited headUser value.
			query.setString("headUser", "%$" + userId + "$%");
			list = query.list();
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			System.out.println(e.getMessage());
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}

	/**
	 * 根据红头ID得到红头文件
	 * 
	 * @param headId
	 *            String
	 * @return 根据红头ID得到红头文件
	 * @throws Exception
	 *             Exception
	 */
	public String getHeadFile(String headId) throws Exception {
		String headFile = "";
		begin();
		try {
			Query query = session
					.createQuery("select aaa.headSaveFile from com.cytenia.org.redhead.po.InformationHeadPO aaa where aaa.id = :headId");
			query.setLong("headId", Long.parseLong(headId.trim()));
			List list = query.list();
			// When no head has that id the list is empty, and get(0) throws
			// IndexOutOfBoundsException, which is rethrown.
			headFile = (String) list.get(0);
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			System.out.println(e.getMessage());
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return headFile;
	}

}
