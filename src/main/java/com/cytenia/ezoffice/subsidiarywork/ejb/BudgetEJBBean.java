/*
 * Session bean that stores and queries budgets, their detail lines, and the equipment bought under
 * a detail, using the Hibernate session inherited from HibernateBase. Every public method follows
 * one pattern: call begin() to obtain the session, do the work and flush, then in finally close
 * the session and null both session and transaction, so each call stands alone and calls on one
 * instance must not overlap. Id lists and years that are spliced into query text first pass
 * through checkIds. Setting equipment to status 1 adds its cost to the factPayout of its detail
 * and of that detail's parent, which selectDetailSum and selectSum later total.
 */
package com.cytenia.ezoffice.subsidiarywork.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.subsidiarywork.po.BudgetDetailPO;
import com.cytenia.ezoffice.subsidiarywork.po.BudgetEquipmentPO;
import com.cytenia.ezoffice.subsidiarywork.po.BudgetPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

public class BudgetEJBBean  extends HibernateBase implements SessionBean {

	/**
	 * Container-supplied context, stored by setSessionContext and not read anywhere else in this
	 * class.
	 */
	SessionContext sessionContext;
	/**
	 * Lifecycle callbacks do nothing, because no business method keeps a session open past its own
	 * return.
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
	 * 保存预算方法
	 * */
	public java.lang.Integer saveBudget(BudgetPO budgetPO) throws Exception {
		// Inserts a new budget and flushes it. The flag is set to 1 only just before the exception
		// is rethrown, so a normal return always carries 0 and failures reach the caller as
		// exceptions.
		int result = 0;
		begin();
		try{
			session.save(budgetPO);
			session.flush();
		}catch(Exception e){
			result = 1;
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		}finally{
			// Closing the inherited session and nulling it and the transaction on every path
			// leaves both fields empty for the next method's begin(); the same three steps end
			// every method below.
			session.close();
			session = null;
			transaction = null;
		}
		return new Integer(result);
	}
	/**明细表保存
	 * */
	public java.lang.Integer saveDetail(BudgetDetailPO budgetDetailPO,String budgetId) throws Exception {
		// Saves a detail line. Only a level-0 detail is tied to a budget here; other levels are
		// saved exactly as passed, so the caller must set their links beforehand.
		int result = 0;
		begin();
		try{
			// The level must be non-null, since toString is called on it; a value that prints as
			// "0" marks a top-level detail.
			if(budgetDetailPO.getBudgetDetailLevel().toString().equals("0")){
				// load assumes the budget exists; the detail is given the same budgetParentId as
				// its budget.
				BudgetPO budgetPO = (BudgetPO)session.load(BudgetPO.class, new Long(budgetId));
				budgetDetailPO.setBudget(budgetPO);
				budgetDetailPO.setBudgetParentId(budgetPO.getBudgetParentId());
			}
			session.save(budgetDetailPO);
			session.flush();
		}catch(Exception e){
			result = 1;
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		return new Integer(result);
	}
	/**获取单个明细
	 * */
	public Object[] getSingleDetail(String budgetDetailId) throws Exception {
		// Returns one row as [id, budgetYear, project, budgetMoney, depict], or null when no
		// detail has that id.
		Object[] detail = null;
		begin();
		try{
			Query query = session.createQuery("select a.id,a.budgetYear,a.project,a.budgetMoney,a.depict"
					+" from com.cytenia.ezoffice.subsidiarywork.po.BudgetDetailPO a where a.id=:detailId");
			// The id is trimmed and parsed, so " 12 " works; a non-numeric id throws
			// NumberFormatException, which is printed and rethrown.
			query.setLong("detailId", Long.parseLong(budgetDetailId.trim()));
			Iterator iter = query.iterate();
			if (iter.hasNext()) {
				detail = (Object[]) iter.next();
			}
		}catch(Exception e){
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		return detail;
	}
	/**
	 * Copies project, year, money and description from the passed detail onto the persisted one
	 * with the same id and re-links it to budgetId; level, type id and factPayout stay untouched.
	 * The changes are written by the flush because the loaded object is managed by the session.
	 */
	public Integer updateDetail(BudgetDetailPO detailPO,String budgetId) throws Exception {
		int result = 0;
		begin();
		try{
			BudgetPO budgetPO = (BudgetPO)session.load(BudgetPO.class, new Long(budgetId));
			BudgetDetailPO modifyPO = (BudgetDetailPO)session.load(BudgetDetailPO.class, detailPO.getId());
			modifyPO.setProject(detailPO.getProject());
			modifyPO.setBudgetYear(detailPO.getBudgetYear());
			modifyPO.setBudgetMoney(detailPO.getBudgetMoney());
			modifyPO.setDepict(detailPO.getDepict());
			modifyPO.setBudget(budgetPO);
			session.flush();
		}catch(Exception e){
			result = 1;
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		return new Integer(result);
	}
	
	/**删除明细
	 * */
	public java.lang.Integer deletDetail(String detailIds) throws Exception {
		// Deletes every detail whose id is in the comma-separated list, e.g. "4,9" removes details
		// 4 and 9; checkIds rejects a list with any non-numeric entry before the delete runs.
		int result = 0;
		begin();
		try{
			session.delete("from com.cytenia.ezoffice.subsidiarywork.po.BudgetDetailPO a where a.id in ("+checkIds(detailIds)+")");
			session.flush();
		}catch(Exception e){
			result = 1;
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		return new Integer(result);
	}
	/**获取单个预算
	 * */
	public Object[] getSingleBudget(String budgetId) throws Exception {
		// Returns [budgetOrg, orgName, budgetMoney, budgetYear, depict] for one budget. Because of
		// the inner join with the organization, a budget whose budgetOrg has no matching orgId
		// yields null, just as a missing id does.
		Object[] budget = null;
		begin();
		try{
			Query query = session.createQuery("select a.budgetOrg,b.orgName,a.budgetMoney,a.budgetYear,a.depict"
					+" from com.cytenia.ezoffice.subsidiarywork.po.BudgetPO a, com.cytenia.org.vo.organizationmanager.OrganizationVO b"
					+" where a.budgetOrg=b.orgId and a.id=:budgetId");
			query.setLong("budgetId", Long.parseLong(budgetId.trim()));
			Iterator iter = query.iterate();
			if (iter.hasNext()) {
				budget = (Object[]) iter.next();
			}
		}catch(Exception e){
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		return budget;
	}
	/**
	 * Overwrites the money, organization, organization id string, description and year of the
	 * persisted budget with the passed values; its detail lines are not changed.
	 */
	public Integer updateBudget(BudgetPO budgetPO) throws Exception {
		int result = 0;
		begin();
		try{
			BudgetPO modifyPO = (BudgetPO)session.load(BudgetPO.class, budgetPO.getId());
			modifyPO.setBudgetMoney(budgetPO.getBudgetMoney());
			modifyPO.setBudgetOrg(budgetPO.getBudgetOrg());
			modifyPO.setBudgetOrgIdString(budgetPO.getBudgetOrgIdString());
			modifyPO.setDepict(budgetPO.getDepict());
			modifyPO.setBudgetYear(budgetPO.getBudgetYear());
			session.flush();
		}catch(Exception e){
			result = 1;
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		return new Integer(result);
	}
	/**
	 * Deletes the budgets listed by comma-separated id. This method does not rethrow: any failure,
	 * including a non-numeric id, is printed and reported by returning 1.
	 */
	public java.lang.Integer deleteBudget(String ids) throws Exception {
		int result = 0;
		begin();
		try{
			session.delete("from com.cytenia.ezoffice.subsidiarywork.po.BudgetPO a where a.id in ("+checkIds(ids)+")");
			session.flush();
		}catch(Exception e){
			result = 1;
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		return new Integer(result);
	}

	/**
	 * Collects the ids of budgets matching the caller's HQL condition, each wrapped in dollar
	 * signs. For example, ids 5 and 15 give "$5$$15$", so a search for "$5$" cannot match 15.
	 * Errors are printed and swallowed, and whatever was gathered so far is returned, possibly an
	 * empty string.
	 */
	public String getMaintenance(String whereScope) throws Exception {
		StringBuffer sb = new StringBuffer();
		begin();
		try{
			Iterator iter = session.createQuery("select a.id from com.cytenia.ezoffice.subsidiarywork.po.BudgetPO a where "+whereScope).iterate();
			while (iter.hasNext()) {
				sb.append("$"+iter.next().toString()+"$");
			}
		}catch(Exception e){
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		return sb.toString();
	}

	/**
	 * Lists detail rows [id, budgetYear, project, budgetMoney, sum of factPayout] whose project
	 * contains searchName, highest id first.
	 */
	public List exportDetail(String budgetId,String searchName,String searchYear,String level) throws Exception {
				begin();
				List alist = new ArrayList();
				Query query = null;
				try {
					// Level "0" selects the top-level details of budget budgetId, joined to the
					// budget's organization. A searchYear of "0" means any year; any other value
					// must be numeric.
					if(level.equals("0")){
						if(!"0".equals(searchYear)){
							query = session.createQuery("select a.id,a.budgetYear,a.project,a.budgetMoney,sum(a.factPayout)"
									+" from com.cytenia.ezoffice.subsidiarywork.po.BudgetDetailPO a join a.budget b,com.cytenia.org.vo.organizationmanager.OrganizationVO c"
									+" where a.project like :searchName and a.budgetYear="+checkIds(searchYear)+" and b.budgetOrg=c.orgId and a.budget.id=:budgetId"
									+" and a.budgetDetailLevel=0 group by a.id,a.budgetYear,a.project,a.budgetMoney order by a.id desc");
						}else{
							query = session.createQuery("select a.id,a.budgetYear,a.project,a.budgetMoney,sum(a.factPayout)"
									+" from com.cytenia.ezoffice.subsidiarywork.po.BudgetDetailPO a join a.budget b,com.cytenia.org.vo.organizationmanager.OrganizationVO c"
									+" where a.project like :searchName and b.budgetOrg=c.orgId and a.budget.id=:budgetId"
									+" and a.budgetDetailLevel=0 group by a.id,a.budgetYear,a.project,a.budgetMoney order by a.id desc");
						}
					}
					// Level "1" selects the details whose budgetDetailTypeId equals budgetId, i.e.
					// the children of that detail. level must be "0" or "1", otherwise query is
					// still null when it is used below.
					if(level.equals("1")){
						if(!"0".equals(searchYear)){
							query = session.createQuery("select a.id,a.budgetYear,a.project,a.budgetMoney,sum(a.factPayout)"
									+" from com.cytenia.ezoffice.subsidiarywork.po.BudgetDetailPO a "
									+" where a.project like :searchName and a.budgetYear="+checkIds(searchYear)+" and a.budgetDetailTypeId=:budgetId"
									+" and a.budgetDetailLevel=1 group by a.id,a.budgetYear,a.project,a.budgetMoney order by a.id desc");
						}else{
							query = session.createQuery("select a.id,a.budgetYear,a.project,a.budgetMoney,sum(a.factPayout)"
									+" from com.cytenia.ezoffice.subsidiarywork.po.BudgetDetailPO a "
									+" where a.project like :searchName and a.budgetDetailTypeId=:budgetId"
									+" and a.budgetDetailLevel=1 group by a.id,a.budgetYear,a.project,a.budgetMoney order by a.id desc");
						}
					}
					// The search text is wrapped for a substring match, e.g. "desk" becomes
					// "%desk%"; an empty searchName matches every project.
					query.setString("searchName", "%"+searchName+"%");
					query.setLong("budgetId", Long.parseLong(budgetId.trim()));
					alist = query.list();
				} catch (Exception e) {
					System.out.println("---------------------------------------------");
					e.printStackTrace();
					System.out.println("---------------------------------------------");
					throw e;
				} finally{
					session.close();
					session = null;
					transaction = null;
				}
				return alist;
	}
	
	/**导出自己需要的预算列表
	 * */
	public Map exportBudget(String viewSql, String fromSql, String whereSql)
			throws Exception {
		// Runs a query built from the caller's select list, from clause and trailing where/order
		// text, and returns the rows under the key "alist".
		begin();
		List alist = new ArrayList();
		Map map=new java.util.HashMap();
		try {
				Query query = session.createQuery("select "+viewSql+" from "+fromSql+" "+whereSql);	
				
			alist = query.list();
			map.put("alist", alist);
		} catch (Exception e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		} finally{
			session.close();
			session = null;
			transaction = null;
		}
		return map;
	}

	/**
	 * Attaches a new equipment record to the detail with id budgetDetailId and saves it; the id
	 * must be numeric and must name an existing detail.
	 */
	public Integer saveEquipment(BudgetEquipmentPO budgetEquipmentPO,
			String budgetDetailId) throws Exception {
		int result = 0;
		begin();
		try{
			BudgetDetailPO budgetDetailPO = (BudgetDetailPO)session.load(BudgetDetailPO.class, new Long(budgetDetailId));
			budgetEquipmentPO.setBudgetDetail(budgetDetailPO);
			session.save(budgetEquipmentPO);
			session.flush();
		}catch(Exception e){
			result = 1;
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		return new Integer(result);
	}
	
	/**获得一个设备的信息***/
	public Object[] getSingleEquipment(String budgetEquipmentId)
			throws HibernateException {
		// Returns [equipmentId, cardNo, equipmentName, equipmentType, price, amount, unit,
		// stockDate, remark, detail id], or null when no record matches.
		Object[] equipment = null;
		begin();
		try {
			// Only HibernateException is caught here, so a NumberFormatException from checkIds
			// skips the logging, though the finally block still closes the session.
			Iterator iter = session
					.createQuery(
							"select a.equipmentId,a.cardNo,a.equipmentName,a.equipmentType,a.price,a.amount,a.unit,"
							+" a.stockDate,a.remark,b.id from com.cytenia.ezoffice.subsidiarywork.po.BudgetEquipmentPO a"
							+" join a.budgetDetail b where a.equipmentId="
									+ checkIds(budgetEquipmentId)).iterate();
			if (iter.hasNext()) {
				equipment = (Object[]) iter.next();
			}
		} catch (HibernateException e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		return equipment;
	}
	
	/*修改设备记录*/
	public Integer updateEquipment(BudgetEquipmentPO budgetEquipmentPO,
			String budgetDetailId) throws HibernateException {

		// Copies the editable equipment fields onto the persisted record. When the status changes
		// to 1, it also adds the record's cost to the factPayout of its detail and of the parent
		// detail.
		int result = 0;
		begin();
		try {
			BudgetDetailPO budgetDetailPO = (BudgetDetailPO) session.load(
					BudgetDetailPO.class, new Long(budgetDetailId));
			// The detail's budgetDetailTypeId serves as the id of the parent detail, which also
			// accumulates the cost.
			BudgetDetailPO budgetDetailPO2 = (BudgetDetailPO) session.load(
					BudgetDetailPO.class, budgetDetailPO.getBudgetDetailTypeId());
			BudgetEquipmentPO modifyPO = (BudgetEquipmentPO) session.load(
					BudgetEquipmentPO.class, budgetEquipmentPO.getEquipmentId());
			modifyPO.setCardNo(budgetEquipmentPO.getCardNo());
			modifyPO.setEquipmentName(budgetEquipmentPO.getEquipmentName());
			modifyPO.setEquipmentType(budgetEquipmentPO.getEquipmentType());
			modifyPO.setPrice(budgetEquipmentPO.getPrice());
			modifyPO.setAmount(budgetEquipmentPO.getAmount());
			modifyPO.setUnit(budgetEquipmentPO.getUnit());
			modifyPO.setStockDate(budgetEquipmentPO.getStockDate());
			// The old status is read before it is overwritten, so the cost is added only on the
			// change to 1. Saving an already-complete record again adds nothing, and moving it
			// back from 1 subtracts nothing. The incoming status must be non-null, since equals is
			// called on it.
			Integer oldStatus = modifyPO.getStatus();
			modifyPO.setStatus(budgetEquipmentPO.getStatus());
			//状态由非1变为1时，将设备金额累加到该明细及其上级明细的已完成金额
			if(budgetEquipmentPO.getStatus().equals(new Integer(1)) && !new Integer(1).equals(oldStatus)){
                // Cost uses the incoming price and amount at two decimals: price 12.50 × amount 3
                // = 37.50, which turns a factPayout of 100.00 into 137.50 on both details.
                budgetDetailPO.setFactPayout(budgetDetailPO.getFactPayout().setScale(2).add(budgetEquipmentPO.getPrice().setScale(2).multiply(budgetEquipmentPO.getAmount().setScale(2)).setScale(2)).setScale(2));
                budgetDetailPO2.setFactPayout(budgetDetailPO2.getFactPayout().setScale(2).add(budgetEquipmentPO.getPrice().setScale(2).multiply(budgetEquipmentPO.getAmount().setScale(2)).setScale(2)).setScale(2));
			}
			modifyPO.setRemark(budgetEquipmentPO.getRemark());
			session.flush();
		} catch (HibernateException e) {
			result = 1;
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		return new Integer(result);

	
	}
	
	/***删除一个设备的信息***/
	public Integer deleteEquipment(String equipmentIds) throws HibernateException {
		// Deletes the equipment records whose ids are in the comma-separated list, checked by
		// checkIds first.
		int result = 0;
		begin();
		try {
			session
					.delete("from com.cytenia.ezoffice.subsidiarywork.po.BudgetEquipmentPO a where a.id in ("
							+ checkIds(equipmentIds) + ")");
			session.flush();
		} catch (HibernateException e) {
			result = 1;
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		return new Integer(result);

	}
	
	/*导出固定资产*/
	public List exportEquipment(String budgetDetailId )
			throws HibernateException {
		// Lists [equipmentId, cardNo, equipmentName, equipmentType, price, amount, unit,
		// stockDate, status] for every equipment record under one detail, highest id first.
		begin();
		List alist = new ArrayList();
		try{
				Query query = session
						.createQuery("select a.equipmentId,a.cardNo,a.equipmentName,a.equipmentType,a.price,a.amount,a.unit,"
								+" a.stockDate,a.status from com.cytenia.ezoffice.subsidiarywork.po.BudgetEquipmentPO a"
								+" join a.budgetDetail b where b.id=:detailId order by a.equipmentId desc");
				query.setLong("detailId", Long.parseLong(budgetDetailId.trim()));
				alist = query.list();
		} catch (HibernateException e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		return alist;
	}

	/**
	 * Caller-built variant: the select list, from clause and trailing where/order text are joined
	 * into one query, and its rows are returned as they come.
	 */
	public List exportEquipment(String viewSql, String fromSql, String whereSql)
			throws HibernateException {
		begin();
		List alist = new ArrayList();
		try{
				Query query = session
						.createQuery("select "+viewSql+" from "+fromSql+" "+whereSql);	
				alist = query.list();
		} catch (HibernateException e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		return alist;
	}

	/*获取budget中某一明细下所有的已完成金额之和*/
	public String selectDetailSum(String budgetDetailId) throws Exception {
		// Totals factPayout over the details whose budgetDetailTypeId is the given id, i.e. the
		// children of that detail, and returns the total as text. With no children the sum is
		// null, so the text is "null".
		begin();
		String sum = "";
		List alist = new ArrayList();
		try {
				Query query = session.createQuery("select sum(a.factPayout) from com.cytenia.ezoffice.subsidiarywork.po.BudgetDetailPO a where a.budgetDetailTypeId=:detailId");
				query.setLong("detailId", Long.parseLong(budgetDetailId.trim()));
				alist = query.list();
				sum = alist.get(0) + "";
		} catch (Exception e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		}finally {
			session.close();
			session = null;
			transaction = null;
		}
		return sum;
	}
	
	/**
	 * 计算预算安排金额和已完成金额。
	 * */
	public Map selectSum(String sumSql1, String sumSql2) throws Exception {
		// Runs two caller-supplied aggregate queries and stores the first value of each as text
		// under "budgetMoney" and "factPayout". An empty result, or a null sum when no rows match,
		// becomes "0.00".
		begin();
		Map map=new java.util.HashMap();
		try {
				Query query1 = session.createQuery(sumSql1);
				if(query1.list().size() > 0 && query1.list().get(0) != null) {
					map.put("budgetMoney", query1.list().get(0).toString());
				} else {
					map.put("budgetMoney", "0.00");
				}
				Query query2 = session.createQuery(sumSql2);
				if(query2.list().size() > 0 && query2.list().get(0) != null) {
					map.put("factPayout", query2.list().get(0).toString());
				} else {
					map.put("factPayout", "0.00");
				}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally{
			session.close();
			session = null;
			transaction = null;
		}
		return map;
	}

	/**
	 * Checks that each comma-separated part parses as a long after trimming, then returns the
	 * string unchanged for splicing into query text. "3, 7" passes as is, while "3,x" or an empty
	 * string throws NumberFormatException.
	 */
	private static String checkIds(String ids) {
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			Long.parseLong(parts[i].trim());
		}
		return ids;
	}
	
}
