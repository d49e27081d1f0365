/*
 * Keeps exchange units as a tree and named unit groups, using Hibernate and the Dbutil helper.
 * Each unit stores its position as a path string (unitIdString) made of one "sort$id$_" segment
 * per ancestor and one for itself. The save and update methods check for duplicates and compute a
 * sort value between neighbouring siblings. They then rewrite the path and level of the unit and
 * of every descendant, and replace the unit's service link rows (ExchangeUnitRefPO) from its
 * comma-separated dwfwid. The query methods return Object[] rows in a shared column order, and
 * some append computed columns. Most methods call begin(), work on the inherited session field,
 * and close and null that field in finally.
 */
package com.cytenia.govezoffice.exchange.ejb;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.govezoffice.exchange.po.ExchangeUnitGroupPO;
import com.cytenia.govezoffice.exchange.po.ExchangeUnitPO;
import com.cytenia.govezoffice.exchange.po.ExchangeUnitRefPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

/**
 * Each public method is one unit of work that owns the inherited session only for that call.
 * Because the close sits in finally, the early returns of -1 still release the session.
 * Dbutil-based reads do not use that session.
 */
@SuppressWarnings("all")
public class ExchangeUnitEJBBean extends HibernateBase implements SessionBean {

	@SuppressWarnings("hiding")
	private static final Logger logger = Logger.getLogger(ExchangeUnitEJBBean.class.getName());

	SessionContext sessionContext;

	/** 创建数据库操作类实例 */
	private Dbutil dbutil = new Dbutil();
	
	/**
	 * The lifecycle callbacks are empty because no resource outlives a method call; each method
	 * opens and closes its own session.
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
	 * Inserts a unit and returns its generated id, or -1 when a duplicate exists. The level passed
	 * in is kept as is, and it decides which duplicate rule applies.
	 */
	public Long save(ExchangeUnitPO po) throws Exception {
		begin();
		Long result = null;
		try {
			// A level-0 unit must have unitAccounts unique among level-0 units. Any other unit
			// must have a name unique under the same parent.
			if (po.getUnitLevel().intValue() == 0) {
				Iterator iter = session
						.createQuery(
								"select po from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO po where po.unitLevel=0 and po.unitAccounts=:unitAccounts")
						.setString("unitAccounts", po.getUnitAccounts()).iterate();
				if (iter.hasNext()) {
					return new Long(-1);
				}
			} else {
				Iterator iter = session
						.createQuery(
								"select po from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO po where po.unitName=:unitName and  unitParentId=:unitParentId ")
						.setString("unitName", po.getUnitName()).setLong("unitParentId", po.getUnitParentId().longValue())
						.iterate();
				if (iter.hasNext()) {
					return new Long(-1);
				}
			}
			// The id exists only after save, so the path is built afterwards. Since po is now
			// persistent, the path set below is written by the flush without a second save.
			result = (Long) session.save(po);
			// Example: unitSort 500000 and new id 12 give 500000$12$_. With a parent whose path is
			// 500000$7$_, the stored path becomes 500000$7$_500000$12$_.
			String unitIdString = po.getUnitSort() + "$" + result + "$_";
			// A parent id that is null or 0 marks a top-level unit, whose path is its own segment
			// alone.
			if (po.getUnitParentId() != null && po.getUnitParentId().longValue() != 0) {
				unitIdString = session
						.createQuery(
								"select aaa.unitIdString from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO aaa where aaa.id = ? ")
						.setLong(0, po.getUnitParentId().longValue()).list().get(0)
						+ unitIdString;
			}
			po.setUnitIdString(unitIdString);
			session.flush();
		} catch (Exception e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			result = Long.valueOf("-2");
			throw e;
		} finally {
			// This runs on every exit, including the duplicate returns. Nulling the fields means
			// no later call can reach this closed session through them.
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

	/**
	 * Inserts a unit placed just before or after the unit channelOrderId among that unit's
	 * siblings, deriving sort, level and path itself, and then records the service links. Returns
	 * the new id, or -1 for a duplicate or when the edge rules below push the sort outside
	 * 0..1000000.
	 */
	public Long saveAndSort(ExchangeUnitPO po, String channelOrderId, String radiobutton) throws Exception {
		begin();
		Long result = null;
		try {
			if (po.getUnitLevel().intValue() == 0) {
				Iterator iter = session
						.createQuery(
								"select po from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO po where po.unitLevel=0 and po.unitAccounts= ? ")
						.setString(0, po.getUnitAccounts()).iterate();
				if (iter.hasNext()) {
					return new Long(-1);
				}
			} else {
				Iterator iter = session
						.createQuery(
								"select po from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO po where po.unitName=  ? and  po.unitParentId= ?")
						.setString(0, po.getUnitName()).setLong(1, po.getUnitParentId().longValue()).iterate();
				if (iter.hasNext()) {
					return new Long(-1);
				}
			}
			Query query = null;
			List list = null;
			int sort = 0;
			// The value -1 means no position was chosen. The default 500000 is the middle of the
			// 0..1000000 range that the edge cases check.
			if (channelOrderId.equals("-1")) { // 没有在列表中使用排序功能时的处理
				sort = 500000;
			} else {
				// 获取所移动后的排列的顺序选中ID 的排序信息
				query = session
						.createQuery(
								"select aaa.unitSort,aaa.unitParentId  from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO aaa where aaa.id = ?")
						.setString(0, channelOrderId);
				// The reference unit must exist; an empty list makes get(0) throw, and the catch
				// rethrows it.
				list = query.list();
				Object[] tmpObj = (Object[]) list.get(0);
				Integer orderChannelSort = Integer.parseInt(tmpObj[0].toString());
				String orderChannelParentId = tmpObj[1].toString();
				// "up" places the new unit before the reference, at the midpoint with the nearest
				// lower sibling: reference 500000 and lower neighbour 490000 give 495000. Any
				// other value, null included, places it after.
				if (radiobutton != null && radiobutton.equals("up")) {
					query = session
							.createQuery(
									"select max(aaa.unitSort) from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO aaa where  aaa.unitParentId =? and aaa.unitSort < ? ")
							.setString(0, orderChannelParentId).setInteger(1, orderChannelSort.intValue());
					list = query.list();
					String maxChannelSort = "";
					// A max over no rows comes back as one null row. It is mapped to 0 and treated
					// as having no lower neighbour.
					if (list.get(0) != null && list.get(0) != "") {
						maxChannelSort = list.get(0).toString();
					} else {
						maxChannelSort = "0";
					}
					if (maxChannelSort.equals("0")) { // 当max值没有时的处理
						// With no lower neighbour the unit goes 10000 below the reference. A
						// reference sort of 5000 would give -5000, which returns -1 before
						// anything is saved.
						sort = orderChannelSort.intValue() - 10000;
						if (sort < 0) {
							result = Long.valueOf("-1");
							return result;
						}
					} else {
						sort = (orderChannelSort.intValue() + Integer.parseInt(maxChannelSort)) / 2;
					}
				} else {
					query = session
							.createQuery(
									"select min(aaa.unitSort) from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO  aaa where aaa.unitParentId =? and aaa.unitSort > ? ")
							.setString(0, orderChannelParentId).setInteger(1, orderChannelSort.intValue());
					list = query.list();
					// With no higher sibling the unit goes 10000 above. Reference 995000 gives
					// 1005000, which exceeds 1000000 and returns -1 before anything is saved.
					if (list == null || (list.size() == 1 && list.get(0) == null)) { // 当min值没有时的处理
						sort = orderChannelSort.intValue() + 10000;
						if (sort > 1000000) {
							result = Long.valueOf("-1");
							return result;
						}
					} else {
						String minChannelSort = list.get(0).toString();
						// Integer midpoint with the nearest higher sibling: reference 500000 and
						// neighbour 510000 give 505000.
						sort = (orderChannelSort.intValue() + Integer.parseInt(minChannelSort)) / 2;
					}
				}
			}
			// Saved first because the path needs the generated id. Sort, level and path set below
			// reach the database at the next flush, since po is now persistent.
			result = (Long) session.save(po);
			int unitLevel = 0;
			String unitIdString = "";
			String unitParentId = po.getUnitParentId() + "";
			// A child takes its parent's level + 1 and its parent's path as prefix. A top-level
			// unit gets level 0 and an empty prefix, replacing the level passed in, which only
			// chose the duplicate rule.
			if (!po.getUnitParentId().toString().equals("0")) {
				query = session
						.createQuery(
								"select aaa.unitLevel,aaa.unitIdString from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO aaa where aaa.id = ? ")
						.setString(0, unitParentId);
				list = query.list();
				Object[] obj = (Object[]) list.get(0);
				unitLevel = Integer.parseInt(obj[0].toString()) + 1;
				unitIdString = obj[1].toString();
			}
			// Example: parent path 500000$7$_, sort 495000 and id 12 give 500000$7$_495000$12$_.
			unitIdString = unitIdString + sort + "$" + result + "$_";
			po.setUnitSort(sort);
			po.setUnitIdString(unitIdString);
			po.setUnitLevel(new Long(unitLevel));
			session.flush();
			// 保存交换服务数据
			if (null != po.getId()) {
				session.delete("from com.cytenia.govezoffice.exchange.po.ExchangeUnitRefPO po where po.unitid=" + po.getId());
				session.flush();
			}
			if (po.getDwfwid() != null && !("".equals(po.getDwfwid().trim()))) {
				// dwfwid is a comma-separated list of service ids: "3,8," gives links 3 and 8.
				// Empty pieces from doubled or trailing commas are skipped. A non-numeric piece
				// throws NumberFormatException, which the catch rethrows.
				String[] ids = po.getDwfwid().split(",");
				for (int k = 0; k < ids.length; k++) {
					if (!("".equals(ids[k]))) {
						ExchangeUnitRefPO refPO = new ExchangeUnitRefPO();
						refPO.setUnitid(po.getId());
						refPO.setRefid(Long.valueOf(ids[k]));
						refPO.setUnitaccounts(po.getUnitAccounts());
						session.save(refPO);
					}
				}
				session.flush();
			}
		} catch (Exception e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			result = Long.valueOf("-2");
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

	// 删除一个或多个节点单位
	public Boolean delBatch(String ids) throws Exception {
		// Deletes a unit and its whole subtree with one SQL statement on EX_UNIT, matching every
		// row whose path contains $ids$. The whole string forms a single pattern: 12 gives %$12$%,
		// which matches unit 12's own segment and all descendant paths but not 112 or 120, thanks
		// to the $ delimiters. Returns true whenever no exception is thrown.
		Boolean result = new Boolean(false);
		try {
			// Uses a local Dbutil and no Hibernate session, so this method neither calls begin()
			// nor closes anything.
			Dbutil dbutil = new Dbutil();
			Map varMap = new HashMap();
			String sql = "delete  from EX_UNIT  where unitIdString like :unitId";

			varMap.put("unitId", "%$" + ids + "$%");
			result = dbutil.excuteBySQLWithVarMap(sql, varMap);
			result = true;
		} catch (Exception e) {
			System.out.println("---------------------------------------------");
			logger.error("删除出错", e);
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		}
		logger.error("删除出错" + "result" + result);
		return result;
	}

	/**
	 * Returns the unit with id editId; a non-numeric editId throws NumberFormatException. The
	 * session is closed before returning, so the caller receives an object no longer attached to
	 * any session.
	 */
	public ExchangeUnitPO load(String editId) throws Exception {
		begin();
		ExchangeUnitPO po = new ExchangeUnitPO();
		try {
			po = (ExchangeUnitPO) this.session.load(ExchangeUnitPO.class, Long.valueOf(editId));
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
		}
		return po;
	}

	/**
	 * Updates only the name, accounts and receiving-user fields of an existing unit and replaces
	 * its service links. Sort, parent, level and path stay as stored. Duplicate rules are those of
	 * save, but exclude the unit itself. Returns the unit id, or -1 for a duplicate.
	 */
	public Long update(ExchangeUnitPO eupo) throws Exception {
		begin();
		try {
			if (eupo.getUnitLevel().intValue() == 0) {
				Iterator iter = session
						.createQuery(
								"select po from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO po where po.id<>:idtemp and po.unitLevel=0 and po.unitAccounts=:unitAccounts ")
						.setLong("idtemp", eupo.getId().longValue()).setString("unitAccounts", eupo.getUnitAccounts()).iterate();
				if (iter.hasNext()) {
					return new Long(-1);
				}
			} else {
				Iterator iter = session
						.createQuery(
								"select po from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO po where po.id<>:idtemp  and po.unitName=:UnitName and  unitParentId=:UnitParentId ")
						.setLong("idtemp", eupo.getId().longValue()).setString("UnitName", eupo.getUnitName())
						.setLong("UnitParentId", eupo.getUnitParentId().longValue()).iterate();
				if (iter.hasNext()) {
					return new Long(-1);
				}
			}

			// Edits go onto a freshly loaded persistent copy, so any field not copied below keeps
			// its stored value, whatever eupo carries.
			ExchangeUnitPO po = (ExchangeUnitPO) session.load(ExchangeUnitPO.class, eupo.getId());
			po.setUnitName(eupo.getUnitName());
			po.setUnitAccounts(eupo.getUnitAccounts());
			po.setUnitReceiveUserId(eupo.getUnitReceiveUserId());
			po.setUnitReceiveUserName(eupo.getUnitReceiveUserName());
			po.setUnitReceiveUserPhone(eupo.getUnitReceiveUserPhone());
			session.update(po);
			session.flush();
			if (null != po.getId()) {
				session.delete("from com.cytenia.govezoffice.exchange.po.ExchangeUnitRefPO po where po.unitid=" + po.getId());
				session.flush();
			}
			if (eupo.getDwfwid() != null && !("".equals(eupo.getDwfwid().trim()))) {
				// 逐个保存单位与服务的对应关系
				String[] ids = eupo.getDwfwid().split(",");
				for (int k = 0; k < ids.length; k++) {
					if (!("".equals(ids[k]))) {
						ExchangeUnitRefPO refPO = new ExchangeUnitRefPO();
						refPO.setUnitid(po.getId());
						refPO.setRefid(Long.valueOf(ids[k]));
						refPO.setUnitaccounts(po.getUnitAccounts());
						session.save(refPO);
					}
				}
				session.flush();
			}
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
		}
		return eupo.getId();
	}

	/**
	 * 
	 * Description：保存修改过得单位节点信息
	 */
	public Long updateAndSort(ExchangeUnitPO eupo, String channelOrderId, String radiobutton) throws Exception {
		// Saves an edited unit that may change position or parent. It computes a new sort as
		// saveAndSort does, rewrites the unit's path, moves the path and level of every descendant
		// with it, and then replaces the service links. Here sorts below 0 or above 1000000 are
		// not rejected. Returns the unit id, or -1 for a duplicate.
		begin();
		try {
			if (eupo.getUnitLevel().intValue() == 0) {
				Iterator iter = session
						.createQuery(
								"select po from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO po where po.id<>:idtemp and po.unitLevel=0 and po.unitAccounts=:UnitAccounts ")
						.setLong("idtemp", eupo.getId().longValue()).setString("UnitAccounts", eupo.getUnitAccounts()).iterate();
				if (iter.hasNext()) {
					return new Long(-1);
				}
			} else {

				Iterator iter = session
						.createQuery(
								"select po from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO po where po.id<>:idtemp and po.unitName=:unitName  and  unitParentId=:UnitParentId")
						.setLong("idtemp", eupo.getId().longValue()).setString("unitName", eupo.getUnitName())
						.setLong("UnitParentId", eupo.getUnitParentId().longValue()).iterate();
				if (iter.hasNext()) {
					return new Long(-1);
				}
			}
			Query query = null;
			List list = null;
			int sort = 0;
			// The value -1 keeps the default sort 500000; otherwise the neighbour midpoint rule of
			// saveAndSort applies.
			if (channelOrderId.equals("-1")) { // 没有在列表中使用排序功能时的处理
				sort = 500000;
			} else {
				// 获取所移动后的排列的顺序选中ID 的排序信息
				query = session
						.createQuery(
								"select aaa.unitSort,aaa.unitParentId  from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO aaa where aaa.id =:channelOrderId ")
						.setString("channelOrderId", channelOrderId);
				list = query.list();
				Object[] tmpObj = (Object[]) list.get(0);
				String orderChannelSort = tmpObj[0].toString();
				String orderChannelParentId = tmpObj[1].toString();
				if (radiobutton != null && radiobutton.equals("up")) {
					query = session
							.createQuery(
									"select max(aaa.unitSort) from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO aaa where  aaa.unitParentId = "
											+ orderChannelParentId + " and aaa.unitSort < " + orderChannelSort);
					list = query.list();
					String maxChannelSort = "0";
					// A max over no rows gives a null row, so maxChannelSort stays 0 and the unit
					// goes 10000 below the reference.
					if (list != null && list.size() > 0 && list.get(0) != null) {
						maxChannelSort = list.get(0).toString();
					}
					if (maxChannelSort.equals("0")) { // 当max值没有时的处理
						sort = Integer.parseInt(orderChannelSort) - 10000;
					} else {
						sort = (Integer.parseInt(orderChannelSort) + Integer.parseInt(maxChannelSort)) / 2;
					}
				} else {
					query = session
							.createQuery(
									"select min(aaa.unitSort) from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO aaa where   aaa.unitParentId = "
											+ orderChannelParentId + " and aaa.unitSort > " + orderChannelSort);
					list = query.list();
					if (list == null || list.size() <= 0 || list.get(0) == null) { // 当min值没有时的处理
						sort = Integer.parseInt(orderChannelSort) + 10000;
					} else {
						String minChannelSort = list.get(0).toString();
						sort = (Integer.parseInt(orderChannelSort) + Integer.parseInt(minChannelSort)) / 2;
					}
				}
			}

			// Reads the stored path, parent, sort and level as projected columns, so the stored
			// state can be compared with what the page sent. No persistent instance with this id
			// enters the session, which lets update(eupo) attach the passed-in object later.
			Long modifyChId = eupo.getId();
			query = session
					.createQuery(
							"select aaa.unitIdString,aaa.unitParentId,aaa.unitSort,aaa.unitLevel from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO aaa where aaa.id =:modifyChId ")
					.setLong("modifyChId", modifyChId.longValue());
			list = query.list();
			Object[] obj = (Object[]) list.get(0);
			String beforeModiChIdStr = obj[0].toString();
			String beforeModiParentId = obj[1].toString();
			String beforeModiChSort = obj[2].toString();
			String beforeModiChLevel = obj[3].toString();
			int intbeforeModiChLevel = Integer.parseInt(beforeModiChLevel);
			// 获取修改后的单位PO对像中的页面传过来的信息
			String modifyedChPaId = eupo.getUnitParentId().toString();
			// 修改后的新单位PO对像中的id字符串,修改后的新单位级别
			String modifyedChIdStr = "";
			int modifyedChLevel = 0;
			// 如果修改前与修改后的父节点ID相同时则只修饰“小标”“值”的不同
			if (beforeModiParentId.equals(modifyedChPaId)) {
				// 获取修改前的ID字符串中修改前的单位的UnitSort,主要是为日后采用substring方法截取前面的基础字符串用的,因为UnitSort与拼接的ModifyChId用"$"相连
				int i = beforeModiChIdStr.indexOf(beforeModiChSort + "$" + modifyChId + "$_");
				modifyedChIdStr = beforeModiChIdStr.substring(0, i) + sort + "$" + modifyChId + "$_";
				// 修改后的新单位ID字符串主要是把UnitSort变正。注：根据$的设置确保只选择出有这个ID字符串的下级单位对像
				query = session
						.createQuery(
								"select aaa from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO aaa where aaa.id <>" + modifyChId
										+ " and aaa.unitIdString like '%$" + modifyChId + "$%' ");
				// Every other unit whose path contains $12$ is a descendant. These loaded units
				// are persistent, so their rewritten paths are written at the flush.
				list = query.list();
				ExchangeUnitPO tmpPO = null;
				String tmpIdString = "";
				for (int j = 0; j < list.size(); j++) {
					tmpPO = (ExchangeUnitPO) list.get(j);
					tmpIdString = tmpPO.getUnitIdString();
					// Each descendant keeps its tail after the old path:
					// 500000$7$_500000$12$_500000$30$_ becomes 500000$7$_495000$12$_500000$30$_.
					// Depth is unchanged, so levels stay.
					tmpPO.setUnitIdString(modifyedChIdStr + tmpIdString.substring(beforeModiChIdStr.length(), (tmpIdString
							.length())));
				}
				eupo.setUnitSort(sort);
				eupo.setUnitIdString(modifyedChIdStr);
				// The level is restored from the stored value, so a level sent by the page is
				// ignored in this case.
				eupo.setUnitLevel(new Long(beforeModiChLevel));
				session.update(eupo);
			} else if (modifyedChPaId.equals("0")) {
				modifyedChLevel = 1;
				modifyedChIdStr = sort + "$" + modifyChId + "$_";
				query = session
						.createQuery(
								"select aaa from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO aaa where aaa.unitIdString like  '%"
										+ beforeModiChIdStr + "%' and aaa.id <> " + modifyChId);
				list = query.list();
				ExchangeUnitPO tmpPO = null;
				String tmpIdString = "";
				int tmpLevel = 0;
				for (int i = 0; i < list.size(); i++) {
					tmpPO = (ExchangeUnitPO) list.get(i);
					tmpIdString = tmpPO.getUnitIdString();
					tmpLevel = tmpPO.getUnitLevel().intValue();
					tmpPO.setUnitLevel(new Long(tmpLevel - intbeforeModiChLevel));
					tmpPO.setUnitIdString(modifyedChIdStr + tmpIdString.substring(beforeModiChIdStr.length()));
				}
				eupo.setUnitSort(sort);
				eupo.setUnitIdString(modifyedChIdStr);
				eupo.setUnitLevel(new Long(0));
				session.update(eupo);
			} else {
				// 选修改后的父节点获取ID字符串与ID级别
				query = session
						.createQuery(
								"select aaa.unitIdString,aaa.unitLevel from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO aaa where aaa.id = "
										+ modifyedChPaId);
				// Moving under another parent: the new path is that parent's stored path plus this
				// unit's segment, and the unit's level becomes the parent's level + 1.
				list = query.list();
				Object[] tmpObj = (Object[]) list.get(0);
				String modifyedPaChIdString = tmpObj[0].toString();
				String modifyedPaChLevel = tmpObj[1].toString();
				modifyedChIdStr = modifyedPaChIdString + sort + "$" + modifyChId + "$_";
				query = session
						.createQuery(
								"select aaa from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO aaa where aaa.unitIdString like  '%"
										+ beforeModiChIdStr + "%' and aaa.id <> " + modifyChId);
				list = query.list();
				ExchangeUnitPO tmpPO = null;
				String tmpIdString = "";
				int tmpLevel = 0;
				for (int i = 0; i < list.size(); i++) {
					tmpPO = (ExchangeUnitPO) list.get(i);
					tmpIdString = tmpPO.getUnitIdString();
					tmpLevel = tmpPO.getUnitLevel().intValue();
					tmpPO.setUnitIdString(modifyedChIdStr + tmpIdString.substring(beforeModiChIdStr.length()));
					// All three branches add parentLevel + 1 - oldLevel, which is zero in the
					// last. A unit at level 1 moved under a level-2 parent becomes level 3, so its
					// level-2 child becomes level 4.
					if ((Integer.parseInt(modifyedPaChLevel) + 1) > Integer.parseInt(beforeModiChLevel)) {
						// 以下算法保证当大于时给换上新的级别
						tmpPO.setUnitLevel(new Long(tmpLevel
								+ (Integer.parseInt(modifyedPaChLevel) + 1 - Integer.parseInt(beforeModiChLevel))));
					} else if ((Integer.parseInt(modifyedPaChLevel) + 1) < Integer.parseInt(beforeModiChLevel)) {
						// 以下算法保证当小于时给换上新的级别
						tmpPO.setUnitLevel(new Long(tmpLevel
								+ (Integer.parseInt(modifyedPaChLevel) + 1 - Integer.parseInt(beforeModiChLevel))));
					} else {
						// 级别相同时保持原级别
						tmpPO.setUnitLevel(new Long(tmpLevel));
					}
				}
				eupo.setUnitSort(sort);
				eupo.setUnitIdString(modifyedChIdStr);
				eupo.setUnitLevel(new Long(Integer.parseInt(modifyedPaChLevel) + 1));
				session.update(eupo);
			}
			// One flush writes the unit and every rewritten descendant before the link rows are
			// replaced.
			session.flush();
			if (null != eupo.getId()) {
				session.delete("from com.cytenia.govezoffice.exchange.po.ExchangeUnitRefPO po where po.unitid=" + eupo.getId());
				session.flush();
			}
			// 如果用户选择服务新增
			if (eupo.getDwfwid() != null && !("".equals(eupo.getDwfwid().trim()))) {
				String[] ids = eupo.getDwfwid().split(",");
				for (int k = 0; k < ids.length; k++) {
					if (!("".equals(ids[k]))) {
						ExchangeUnitRefPO refPO = new ExchangeUnitRefPO();
						refPO.setUnitid(eupo.getId());
						refPO.setRefid(Long.valueOf(ids[k]));
						refPO.setUnitaccounts(eupo.getUnitAccounts());
						session.save(refPO);
					}
				}
				session.flush();
			}
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
		}
		return eupo.getId();
	}

	/**
	 * 
	 * Description：获取所有的单位
	 */
	public List getExchangeUnits() throws Exception {
		// Each row is an Object[] of id, name, accounts, level, receiving user id, path, parent id
		// and receiving user name, newest id first. The other unit queries here return the same
		// first eight columns.
		List result = new ArrayList();
		begin();
		try {
			result = session
					.createQuery(
							"select  po.id,po.unitName,po.unitAccounts,po.unitLevel,po.unitReceiveUserId,po.unitIdString,po.unitParentId,po.unitReceiveUserName  from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO po order by po.id desc ")
					.list();
		} catch (Exception e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
		}
		return result;
	}

	/**
	 * 
	 * Description：根据参数查询单位节点信息
	 * 
	 * @param unitLevel
	 * @param unitAccount
	 * @param orderBy
	 * @return
	 * @throws Exception
	 */
	public List getExchangeUnitsByParameter(String unitLevel, String unitAccount, String orderBy) throws Exception {
		// Adds the level and accounts filters only when the values are non-empty, binding them as
		// named parameters. orderBy replaces the ordering only if, after trimming, it starts with
		// "order" in any case. Otherwise rows come in path order, which lists each parent before
		// its descendants because a parent's path is a prefix of theirs.
		List result = new ArrayList();
		try {
			Map varMap = new HashMap();

			String whereSql = " where 1=1 ";
			if (unitLevel != null && !unitLevel.equals("")) {
				whereSql = whereSql + " and  po.unitLevel=:unitLevel ";
				varMap.put("unitLevel", unitLevel);
			}
			if (unitAccount != null && !unitAccount.equals("")) {
				whereSql = whereSql + " and po.unitAccounts=:unitAccount ";
				varMap.put("unitAccount", unitAccount);
			}

			String orderStr = " order by po.unitIdString  ";
			String tempOrderby = orderBy == null ? "" : orderBy.trim().toLowerCase();
			if (orderBy != null && !orderBy.equals("") && tempOrderby.startsWith("order")) {
				orderStr = orderBy;
			}

			// Runs through Dbutil, not the session, so this method needs no begin() or close().
			result = dbutil
					.getDataListByHQL(
							"select  po.id,po.unitName,po.unitAccounts,po.unitLevel,po.unitReceiveUserId,po.unitIdString,po.unitParentId,po.unitReceiveUserName  from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO po "
									+ whereSql + orderStr, varMap);
			return result;
		} catch (Exception e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		}
	}

	/**
	 * 
	 * Description：增加条件查询参数
	 * 
	 * @param unitLevel
	 * @param unitAccount
	 * @param orderBy
	 * @param exchange
	 * @return
	 * @throws Exception
	 */

	public List getExchangeUnitsByParameter(String unitLevel, String unitAccount, String orderBy, Map exchange)
			throws Exception {
		// The same query as the three-argument form, except the accounts filter comes from the
		// map's unitAccounts entry rather than the unitAccount argument. A unitName entry adds an
		// exact name filter.
		List result = new ArrayList();
		Map varMap = new HashMap();
		try {
			String unitName = exchange.get("unitName") + "";
			String unitAccounts = exchange.get("unitAccounts") + "";
			String whereSql = " where 1=1 ";
			if (unitLevel != null && !unitLevel.equals("")) {
				whereSql = whereSql + " and  po.unitLevel=:unitLevel ";
				varMap.put("unitLevel", unitLevel);
			}
			if (unitAccounts != null && !unitAccounts.equals("")) {
				whereSql = whereSql + " and po.unitAccounts=:unitAccount ";
				varMap.put("unitAccount", unitAccounts);
			}
			if (unitName != null && !(unitName.equals(""))) {
				whereSql = whereSql + " and po.unitName=:unitName ";
				varMap.put("unitName", unitName);
			}

			String orderStr = " order by po.unitIdString  ";
			System.out.println("orderBy=====" + orderBy);
			String tempOrderBy = orderBy == null ? "" : orderBy.trim().toLowerCase();
			if (orderBy != null && !orderBy.equals("") && tempOrderBy.startsWith("order")) {
				orderStr = orderBy;
			}
			result = dbutil
					.getDataListByHQL(
							"select  po.id,po.unitName,po.unitAccounts,po.unitLevel,po.unitReceiveUserId,po.unitIdString,po.unitParentId,po.unitReceiveUserName  from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO po "
									+ whereSql + orderStr, varMap);
			return result;
		} catch (Exception e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		}
	}

	/**
	 * 
	 * Description：根据hql查询单位节点信息
	 */
	public List getExchangeUnitsByStr(String sql) throws Exception {
		// Returns the matching units with two computed columns added. The caller's sql follows a
		// from clause pairing units with ExchangeUnitRefPO as ref, so it must supply the where
		// clause linking them and any ordering. distinct removes rows repeated by the pairing.
		List result = new ArrayList();

		List totalList = new ArrayList();
		List returnResult = new ArrayList();
		begin();
		try {

			// All units in path order, used to resolve the names along each result's path and to
			// detect descendants.
			totalList = session
					.createQuery(
							"select distinct po.id,po.unitName,po.unitAccounts,po.unitLevel,po.unitReceiveUserId,po.unitIdString,po.unitParentId,po.unitReceiveUserName,po.unitReceiveUserPhone  from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO po order by po.unitIdString ")
					.list();

			result = session
					.createQuery(
							"select distinct po.id,po.unitName,po.unitAccounts,po.unitLevel,po.unitReceiveUserId,po.unitIdString,po.unitParentId,po.unitReceiveUserName,po.unitReceiveUserPhone  from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO po,com.cytenia.govezoffice.exchange.po.ExchangeUnitRefPO ref  "
									+ sql).list();
			if (result != null && result.size() > 0) {
				for (int i = 0; i < result.size(); i++) {
					Object[] obj = (Object[]) result.get(i);
					String name = "";
					String isLeaf = "1";
					int haveson = 0;
					for (int j = 0; j < totalList.size(); j++) {
						Object[] objj = (Object[]) totalList.get(j);
						// The $ delimiters make $id$ match id segments only, since sort values
						// follow _ or the string start. This collects every ancestor plus the unit
						// itself, root first because of path order: names A, B, C give A.B.C.
						if (obj[5].toString().indexOf("$" + objj[0] + "$") >= 0) {
							name = name + objj[1] + ".";
						}
						// Counts units whose path contains this id. The unit always matches
						// itself, so a count above one means it has a descendant and isLeaf
						// becomes 0.
						if (objj[5].toString().indexOf("$" + obj[0] + "$") >= 0) {
							++haveson;
						}
					}
					if (haveson > 1) {
						isLeaf = "0";
					}
					// Drops the trailing dot. name is never empty because every unit matches its
					// own path.
					name = name.substring(0, name.length() - 1);
					// The output row holds the eight usual columns, then the dotted path name, the
					// isLeaf flag and the receiving user phone at index 10.
					Object resultObj[] = { obj[0], obj[1], obj[2], obj[3], obj[4], obj[5], obj[6], obj[7], name, isLeaf,
							obj[8] };
					returnResult.add(resultObj);
				}
			}
		} catch (Exception e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
		}
		return returnResult;
	}

	/**
	 * 
	 * Description：根据hql查询单位节点信息中的最大级数
	 */
	public Integer getMaxLevelByStr(String sql) throws Exception {
		// Returns the highest level among units matching the caller's clause, or null when none
		// match, because max over no rows yields null.
		Integer level = new Integer(0);
		begin();
		try {

			Query query = session
					.createQuery(
							"select  max(po.unitLevel)  from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO po  " + sql);
			Object maxLevel = query.iterate().next();
			level = maxLevel == null ? null : new Integer(((Number) maxLevel).intValue());

		} catch (Exception e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
		}
		return level;
	}

	/**
	 * Description：获取需要移动单位的前一个或者后一个单位节点的信息
	 */
	public List getSortUnit(String unitId) throws Exception {
		// Finds a sibling next to unitId. The nearest lower sort gives {"1", id}, otherwise the
		// nearest higher gives {"0", id}, and a unit without siblings gives {"", ""}. The array is
		// the list's only element.
		List resultlist = new ArrayList();
		String[] result = { "", "" };
		Map varMap = new HashMap();
		try {
			varMap.put("unitId", unitId);
			// The unit's parent and sort are read through Dbutil before begin() opens the session.
			// An unknown unitId makes get(0) throw.
			List list = dbutil.getDataListByHQL(
					" select aaa.unitParentId, aaa.unitSort  from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO aaa  where aaa.id =:unitId",
							varMap);
			Object[] tmp = (Object[]) list.get(0);
			begin();
			Query query = session
					.createQuery(" select aaa.id from  com.cytenia.govezoffice.exchange.po.ExchangeUnitPO aaa  where aaa.unitParentId = "
							+ tmp[0] + " and aaa.unitSort < " + tmp[1] + " order by aaa.unitSort desc ");
			// With descending sort, one result is exactly the closest lower sibling.
			query.setFirstResult(0);
			query.setMaxResults(1);
			list = query.list();
			if (list != null && list.size() > 0) {
				result[0] = "1";
				result[1] = list.iterator().next().toString();
			} else {
				query = session
						.createQuery(" select aaa.id from  com.cytenia.govezoffice.exchange.po.ExchangeUnitPO aaa  where aaa.unitParentId = "
								+ tmp[0] + " and aaa.unitSort > " + tmp[1] + " order by aaa.unitSort");
				query.setFirstResult(0);
				query.setMaxResults(1);
				list = query.list();
				if (list != null && list.size() > 0) {
					result[0] = "0";
					result[1] = list.iterator().next().toString();
				}
			}
			resultlist.add(result);
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return resultlist;
	}

	/**
	 * 查询单位组
	 * 
	 * @param whereSql
	 * @return
	 * @throws Exception
	 */
	public List getExchangeUnitGroup(String whereSql) throws Exception {
		List result = new ArrayList();
		begin();
		try {
			// The default ordering is newest first. A non-empty whereSql other than the text
			// "null" replaces it entirely, so it must carry its own ordering. Rows are id, group
			// name, unitNames and unitIdGroupString.
			String sql = " order by  po.id desc ";

			if (whereSql != null && !whereSql.equals("") && !whereSql.equals("null")) {
				sql = whereSql;
			}
			result = session
					.createQuery(
							"select po.id,po.unitGroupName,po.unitNames,po.unitIdGroupString from com.cytenia.govezoffice.exchange.po.ExchangeUnitGroupPO po "
									+ sql).list();
		} catch (Exception e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
		}
		return result;
	}

	/**
	 * 保存或者更新单位组
	 * 
	 * @param unitGroupPO
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public Long saveOrUpdateUnitGroup(ExchangeUnitGroupPO unitGroupPO, String id) throws Exception {

		// An id of "-1" means a new group; any other value must be numeric and is parsed before
		// the session opens. Group names must be unique: a clash returns -1 and writes nothing.
		Long result = new Long(id);
		begin();
		try {
			if (id.equals("-1")) {
				List list = session
						.createQuery(
								"select po.id from com.cytenia.govezoffice.exchange.po.ExchangeUnitGroupPO po where po.unitGroupName =:unitGroupName ")
						.setString("unitGroupName", unitGroupPO.getUnitGroupName()).list();
				if (list != null && list.size() > 0) {
					result = new Long(-1);
				} else {
					// For a new group the generated id becomes the result.
					result = (Long) session.save(unitGroupPO);
				}
			} else {

				// An existing group may keep its own name, so its id is excluded from the name
				// check.
				List list = session
						.createQuery(
								"select po.id from com.cytenia.govezoffice.exchange.po.ExchangeUnitGroupPO po where po.id<>:idetemp and po.unitGroupName =:unitGroupName")
						.setLong("idetemp", unitGroupPO.getId().longValue())
						.setString("unitGroupName", unitGroupPO.getUnitGroupName()).list();
				if (list != null && list.size() > 0) {
					result = new Long(-1);
				} else {
					session.update(unitGroupPO);
				}
			}

			session.flush();
		} catch (Exception e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
		}
		return result;
	}

	/**
	 * 加载单位组
	 * 
	 * @param editId
	 * @return
	 * @throws Exception
	 */
	public ExchangeUnitGroupPO loadExchangeUnitGroupPO(String editId) throws Exception {
		begin();
		ExchangeUnitGroupPO po = new ExchangeUnitGroupPO();
		try {
			// As with load, a non-numeric editId throws NumberFormatException, and the group is
			// returned after its session is closed.
			po = (ExchangeUnitGroupPO) this.session.load(ExchangeUnitGroupPO.class, Long.valueOf(editId));
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
		}
		return po;
	}

	/**
	 * 删除单位组
	 * 
	 * @param ids
	 * @return
	 * @throws Exception
	 */
	public Boolean delUnitGroupList(String ids) throws Exception {
		begin();
		Boolean result = new Boolean(false);
		try {
			// The appended -1 keeps the in-list non-empty: "3,5," gives in (3,5,-1) and "" gives
			// in (-1). A non-empty ids must therefore end with a comma, since "3,5" would become
			// "3,5-1", whose last piece throws NumberFormatException.
			ids = ids + "-1";
			String[] idArray = ids.split(",");
			StringBuffer idList = new StringBuffer();
			for (int k = 0; k < idArray.length; k++) {
				String idItem = idArray[k].trim();
				if (!"".equals(idItem)) {
					if (idList.length() > 0) {
						idList.append(",");
					}
					// Every piece passes through Long.valueOf, so only numbers reach the delete
					// statement, and any other piece throws before deletion.
					idList.append(Long.valueOf(idItem));
				}
			}
			session.delete(" from com.cytenia.govezoffice.exchange.po.ExchangeUnitGroupPO po where po.id in (" + idList + ")");
			session.flush();
			result = new Boolean(true);
		} catch (Exception e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
		}

		return result;
	}

}
