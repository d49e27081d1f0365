/*
 * Implements the report-solution operations as HQL over the session inherited from HibernateBase.
 * Every public method has the same shape: begin() prepares the session, the work runs, and the
 * finally block closes the session whether or not the work failed, so no session outlives a call.
 * The catalogue comes from RptInitFieldPO rows with delFlag '0'. A solution is an RptSolutionPO
 * whose RptConditionPO and RptShowFieldPO children point back to it through their solutions
 * property. Errors are printed and then rethrown unchanged.
 */
package com.cytenia.ezoffice.hrm.report.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.hrm.report.po.RptConditionPO;
import com.cytenia.ezoffice.hrm.report.po.RptShowFieldPO;
import com.cytenia.ezoffice.hrm.report.po.RptSolutionPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Query;

public class CustomizeReportEJBBean extends HibernateBase implements SessionBean {

    /**
     * Stored by the container in setSessionContext; no method here reads it.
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

	public List getRptTable(String module)throws Exception {
		List result = new ArrayList();
		try{
			begin();
			String HQL = "select po.tblShowName, po.tblRealName, po.tblAliasName, po.tblSortNo ";
			HQL += " from com.cytenia.ezoffice.hrm.report.po.RptInitFieldPO po ";
			HQL += " where po.delFlag='0' and po.module=:module ";
			// Grouping on all four table columns collapses the per-field catalogue rows into one
			// row per table, e.g. ten fields of one table yield a single Object[] of show name,
			// real name, alias and sort number.
			HQL += " group by po.tblShowName, po.tblRealName, po.tblAliasName, po.tblSortNo ";
			HQL += " order by po.tblSortNo asc"; 
			Query query = session.createQuery(HQL);
			query.setString("module", module);
			result = query.list();
			session.flush();
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			session.close();
		}
		return result;
	}

	public List getRptField(String tableName, String module)throws Exception {
		List result = new ArrayList();
		try{
			begin();
			String HQL = "select po.showName, po.realName, po.fieldType, po.inputType, po.methodName, po.fieldId, po.valSource ";
			HQL += " from com.cytenia.ezoffice.hrm.report.po.RptInitFieldPO po ";
			HQL += " where po.delFlag='0' and po.tblRealName=:tableName and po.module=:module ";
			HQL += " order by po.fieldSortNo asc";
			Query query = session.createQuery(HQL);
			query.setString("tableName", tableName);
			query.setString("module", module);
			result = query.list();
			session.flush();
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			session.close();
		}
		return result;
	}
	
	/**
	 * After the first branch, update and insert share one path: on update the existing children
	 * are removed and the given lists are inserted in their place, so the lists must hold the
	 * complete new set, not just the changes. Example: solutionId "15" with two conditions leaves
	 * exactly those two RptConditionPO rows under solution 15 and returns 15.
	 */
	public Long saveSolution(String solutionId, RptSolutionPO solutionPO, List conList, List showList) throws Exception {
		Long result = new Long(-1);
		try{
			begin();
			Long id = null;
			if(solutionId != null){
				id = new Long(solutionId);
				RptSolutionPO po = (RptSolutionPO)session.load(RptSolutionPO.class, new Long(solutionId));
				po.setSolutionName(solutionPO.getSolutionName());
				po.setSortBy(solutionPO.getSortBy());
				// Children are deleted by solution id before the loops below save their
				// replacements, so no child from the old set survives.
				session.delete("from com.cytenia.ezoffice.hrm.report.po.RptConditionPO po where po.solutions.solutionId=" + id);
				session.delete("from com.cytenia.ezoffice.hrm.report.po.RptShowFieldPO po where po.solutions.solutionId=" + id);
			}else{
				id = (Long) session.save(solutionPO);
			}
			if(conList != null && conList.size() > 0){
				for(int i=0; i<conList.size(); i++){
					RptConditionPO conPO = (RptConditionPO)conList.get(i);
					// Each child gets a fresh RptSolutionPO that carries only the id, so the link
					// is made by key and not through a loaded solution object.
					RptSolutionPO soluPO = new RptSolutionPO();
					soluPO.setSolutionId(id);
					conPO.setSolutions(soluPO);
					session.save(conPO);
				}
			}
			if(showList != null && showList.size() > 0){
				for(int i=0; i<showList.size(); i++){
					RptShowFieldPO showPO = (RptShowFieldPO)showList.get(i);
					RptSolutionPO soluPO = new RptSolutionPO();
					soluPO.setSolutionId(id);
					showPO.setSolutions(soluPO);
					session.save(showPO);
				}
			}
			result = id;
			session.flush();
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			session.close();
		}
		return result;
	}
	
	public List getSolutionList(Long domainId)throws Exception {
		List result = new ArrayList();
		try{
			begin();
			String HQL = "select po.solutionId, po.solutionName";
			HQL += " from com.cytenia.ezoffice.hrm.report.po.RptSolutionPO po ";
			// Lists only the given domain's solutions of module 'hrm', newest createDate first;
			// each row is Object[]{solutionId, solutionName}.
			HQL += " where po.domainId=" + domainId;
			HQL += " and po.module='hrm'";
			HQL += " order by po.createDate desc";
			Query query = session.createQuery(HQL);
			result = query.list();
			session.flush();
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			session.close();
		}
		return result;
	}
	
	public Boolean deleteSolution(Long id)throws Exception {
		Boolean result = new Boolean(false);
		RptSolutionPO po = null;
		try{
			begin();
			po = (RptSolutionPO)session.load(RptSolutionPO.class, id);
			if(po != null){
				// Children are deleted first, so the solution row goes only once nothing refers to
				// it; all three deletes are flushed before TRUE is set.
				session.delete("from com.cytenia.ezoffice.hrm.report.po.RptConditionPO po where po.solutions.solutionId=" + id);
				session.delete("from com.cytenia.ezoffice.hrm.report.po.RptShowFieldPO po where po.solutions.solutionId=" + id);
				session.delete(po);
				session.flush();
				result = Boolean.TRUE;
			}
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			session.close();
		}
		return result;
	}
	
	public RptSolutionPO loadSolution(Long id) throws Exception {
		RptSolutionPO po = null;
		try{
			begin();
			po = (RptSolutionPO)session.load(RptSolutionPO.class, id);
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			session.close();
		}
		return po;
	}

	/**
	 * Fills all four map entries from one session. Each conList and showList row is Object[]{child
	 * PO, its joined field}, sorted by the field's table sort number and then by the child's own
	 * sortNo.
	 */
	public Map loadSolutionMap(Long id) throws Exception {
		Map result = new HashMap(0);
		try{
			begin();
			String HQL = "select po, poo";
			HQL += " from com.cytenia.ezoffice.hrm.report.po.RptConditionPO po join po.fields poo ";
			HQL += " where po.solutions.solutionId=" + id;
			HQL += " order by poo.tblSortNo, po.sortNo asc"; 
			Query query = session.createQuery(HQL);
			List conList = query.list();
			result.put("conList", conList);
			
			HQL = "select po, poo";
			HQL += " from com.cytenia.ezoffice.hrm.report.po.RptShowFieldPO po join po.fields poo ";
			HQL += " where po.solutions.solutionId=" + id;
			HQL += " order by poo.tblSortNo, po.sortNo asc"; 
			query = null;
			query = session.createQuery(HQL);
			List showList = query.list();
			result.put("showList", showList);
			
			// initList is the complement of showList within the 'hrm' catalogue: undeleted fields
			// whose fieldId is not among this solution's shown fields. Conditions do not remove a
			// field from it. Example: with catalogue fields 1 to 5 and fields 2 and 4 shown, the
			// list holds 1, 3 and 5.
			HQL = "select po";
			HQL += " from com.cytenia.ezoffice.hrm.report.po.RptInitFieldPO po";
			HQL += " where po.fieldId not in (";
			HQL += " select po.fields.fieldId";
			HQL += " from com.cytenia.ezoffice.hrm.report.po.RptShowFieldPO po join po.fields poo ";
			HQL += " where po.solutions.solutionId=" + id;
			HQL += ") ";
			HQL += " and po.delFlag='0'";
			HQL += " and po.module='hrm'";
			HQL += " order by po.tblSortNo, po.fieldSortNo asc";
			query = null;
			query = session.createQuery(HQL);
			List initList = query.list();
			result.put("initList", initList);
			
			RptSolutionPO solutionPO = (RptSolutionPO)session.load(RptSolutionPO.class, id);
			result.put("solutionPO", solutionPO);
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			session.close();
		}
		return result;
	}

}
