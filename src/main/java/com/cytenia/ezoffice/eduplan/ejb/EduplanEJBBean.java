/*
 * Session EJB that stores plan records, each an EduPlanPO main row with EduPlanListPO detail rows,
 * plus EduPlanXCRPO records and rows of the WH_STUDY_LOCK table, all through the Hibernate session
 * inherited from HibernateBase. Every business method follows one pattern: begin() readies the
 * inherited session, the work is done and flushed, and the session is closed in a finally block,
 * so no session outlives a call. Month and week plans are saved by deleting any existing plan with
 * the same study_bm, study_mORw and study_type (1 for month, 2 for week), inserting the new plan
 * and its numbered detail rows, and then deleting the matching WF_WORK row over plain JDBC. Audit
 * state moves by setting study_audit to "Y" or "R". Error handling differs per method: some return
 * empty lists or null, others rethrow.
 */
package com.cytenia.ezoffice.eduplan.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.eduplan.po.EduPlanListPO;
import com.cytenia.ezoffice.eduplan.po.EduPlanPO;
import com.cytenia.ezoffice.eduplan.po.EduPlanXCRPO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

public class EduplanEJBBean extends HibernateBase implements SessionBean {

	/**
	 * Stored by the container through setSessionContext; no business method here reads it.
	 */
	SessionContext sessionContext;
	/**
	 * conn and stmt are instance state written only by the three lock methods; the month and week
	 * save methods declare locals with the same names, which hide these fields inside those
	 * methods.
	 */
	Connection conn=null;
	Statement stmt = null;
	java.sql.ResultSet rs = null;	
	/**
	 * The lifecycle callbacks do no work, because every business method opens and closes its own
	 * session.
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
	@SuppressWarnings("unchecked")
	public List findEduPlanStatWeek(String hql){
		List list=null;
		try{
			begin();
			list=session.createQuery(hql).list();			
		}catch (HibernateException ex) {			
			System.out.println("findEduPlanStatWeek EJB::" + ex.getMessage()+"::"+ex.getCause());
			list= new ArrayList();
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				
			}
		}
		if(list==null){
			list= new ArrayList();
		}
		return list;
	}
	@SuppressWarnings("unchecked")
	public List findEduPlanStatMonth(String hql){
		List list=null;
		try{
			begin();
			list=session.createQuery(hql).list();		
		}catch (HibernateException ex) {			
			System.out.println("findEduPlanStatMonth EJB::" + ex.getMessage()+"::"+ex.getCause());
			list= new ArrayList();
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				
			}
		}
		if(list==null){
			list= new ArrayList();
		}
		return list;
	}
	@SuppressWarnings("unchecked")
	public List findEduPlanWeekEstablish(String hql){
		List list=null;
		try{
			begin();
			list=session.createQuery(hql).list();
		}catch (HibernateException ex) {			
			System.out.println("findEduPlanWeekEstablish EJB::" + ex.getMessage()+"::"+ex.getCause());
			list= new ArrayList();
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				
			}
		}
		if(list==null){
			list= new ArrayList();
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public List findEduPlanMonthEstablish(String hql){
		List list=null;
		try{
			begin();
			list=session.find(hql);
		}catch (HibernateException ex) {			
			System.out.println("findEduPlanMonthEstablish EJB::" + ex.getMessage()+"::"+ex.getCause());
			list= new ArrayList();
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				
			}
		}
		if(list==null){
			list= new ArrayList();
		}
		return list;
	}
	
	/**
	 * Deletes and flushes at once. A HibernateException is printed and not rethrown, so the caller
	 * cannot tell whether the row was removed.
	 */
	public void deleteObject(Object obj){
		try{
			begin();
			session.delete(obj);
			session.flush();
		}catch (HibernateException ex) {			
			System.out.println("deleteObject EJB::" + ex.getMessage()+"::"+ex.getCause());
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				
			}				
		}
	}
	
	/**
	 * Returns false only when update or flush throws a HibernateException; any exception raised
	 * while closing the session is ignored and the result is still true.
	 */
	public boolean updateMainTable(EduPlanPO obj){
		try{
			begin();			
			session.update(obj);
			session.flush();
		}catch (HibernateException ex) {			
			System.out.println("updateMainTable EJB::" + ex.getMessage()+"::"+ex.getCause());
			return false;
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				
			}
		}
		return true;
	}
	/**
	 * Catches every Exception from save or flush, leaving id null in that case.
	 */
	public Long saveMainTable(EduPlanPO obj){

		Long id=null;
		try{
			begin();			
			id=(Long)session.save(obj);
			session.flush();			
		}catch (Exception ex) {	
			System.out.println("saveMainTable EJB::" + ex.getMessage()+"::"+ex.getCause());
		}finally{
			try {
				session.close();
				// Returning from finally makes this the method's result: the generated id (null if
				// the save failed) when close succeeds, otherwise null from the catch below.
				return id;
			} catch (HibernateException e) {
				return null;
			}
		}	
	}
	/**
	 * All detail arrays are indexed by position up to List_content.length, so each must be at
	 * least that long. tableId must parse as a long for the WF_WORK cleanup to run.
	 */
	public Long saveMonthEduPlan(EduPlanPO eduPlanPO,String[] List_content,String[] List_teacher,String[] List_auditor,String[] List_mans,
			String[] List_place,String[] List_method,String[] List_aim,String[] List_hour,String[] List_demand,String[] List_gw,String tableId) throws HibernateException{
		Long id=null;
		begin();
		try{
			String study_id="";
			// Finds month plans (study_type 1) already stored for the same study_bm and
			// study_mORw; each is replaced by the plan being saved.
			Query monthQuery=session.createQuery("from com.cytenia.ezoffice.eduplan.po.EduPlanPO ePO where ePO.study_bm=:bm and ePO.study_mORw=:mw and ePO.study_type=1");
			monthQuery.setString("bm", String.valueOf(eduPlanPO.getStudy_bm()));
			monthQuery.setString("mw", String.valueOf(eduPlanPO.getStudy_mORw()));
			Iterator iter=monthQuery.iterate();
			while(iter.hasNext()){
				EduPlanPO ePO=(EduPlanPO)iter.next();
				// Only the id of the last matched plan survives the loop, and that id drives the
				// WF_WORK delete below.
				study_id=ePO.getStudy_id()+"";
				//删除该部门该学生的月计划
				Set eplSet = ePO.getEduPlanList();
				ePO.setEduPlanList(null);
				Iterator eplIterator = eplSet.iterator();
				while (eplIterator.hasNext()) {
					session.delete((EduPlanListPO)eplIterator.next());
				}
				session.delete(ePO);
			}
			// The new plan is saved before its details, so each EduPlanListPO can reference an
			// already saved parent.
			id=(Long)session.save(eduPlanPO);
			if(List_content!=null && List_content.length>0){				
				for(int i=0;i<List_content.length;i++){
					EduPlanListPO eplPO=new EduPlanListPO();
					// Serial numbers start at 1 and follow array order; for example, three content
					// entries give serials 1, 2 and 3.
					eplPO.setStudyList_serial(i+1);
					eplPO.setStudyList_content(List_content[i]);
					eplPO.setStudyList_teacher(List_teacher[i]);
					eplPO.setStudyList_auditor(List_auditor[i]);
					eplPO.setStudyList_mans(List_mans[i]);
					eplPO.setStudyList_place(List_place[i]);
					eplPO.setStudyList_demand(List_demand[i]);
					eplPO.setStudyList_hour(List_hour[i]);
					eplPO.setStudyList_method(List_method[i]);
					eplPO.setStudyList_aim(List_aim[i]);
					eplPO.setStudyList_gw(List_gw[i]);
					eplPO.setEduPlanPO(eduPlanPO);
					session.save(eplPO);					
				}
			}
			// Flushing first writes the pending Hibernate deletes and inserts before the JDBC
			// statement runs on the same connection.
			session.flush();
			Connection conn = session.connection();
			Statement stmt = null;					
			try {
				// Deletes the WF_WORK row whose WORKTABLE_ID is tableId and whose WORKRECORD_ID is
				// the replaced plan's id. If no plan matched, study_id keeps its initial value,
				// parseLong throws, and the NumberFormatException is only printed, so the new id
				// is still returned.
				PreparedStatement pstmt = conn.prepareStatement("DELETE FROM WF_WORK WHERE WORKTABLE_ID=? AND WORKRECORD_ID=?");
				stmt = pstmt;
				pstmt.setLong(1, Long.parseLong(tableId));
				pstmt.setLong(2, Long.parseLong(study_id));
				pstmt.execute();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (SQLException e) {
		
				e.printStackTrace();
			}finally{
				try {
					stmt.close();
					conn.close();
				} catch (SQLException e) {
					
				}			
			}
			return id;
		}catch (Exception ex) {
			System.out.println("saveMonthEduPlan EJB::" + ex.getMessage()+"::"+ex.getCause());
			return null;
		}
		finally{	
			session.close();
		}	
	}
	/**
	 * Long.valueOf(editId) runs before begin(), so a non-numeric editId throws
	 * NumberFormatException before any session work.
	 */
	public Long updateMonthEduPlan(EduPlanPO eduPlanPO,String[] List_content,String[] List_teacher,String[] List_auditor,String[] List_mans,
			String[] List_place,String[] List_method,String[] List_aim,String[] List_hour,String[] List_demand,String[] List_gw,String editId) throws HibernateException {
		Long id=Long.valueOf(editId);
		begin();		
		try{
			EduPlanPO modifyPO=(EduPlanPO)session.load(EduPlanPO.class, Long.valueOf(editId));
			//更新主表
			modifyPO.setStudy_mORw(eduPlanPO.getStudy_mORw());			
			modifyPO.setStudy_auditor(eduPlanPO.getStudy_auditor());
			modifyPO.setStudy_audit(eduPlanPO.getStudy_audit());
			modifyPO.setStudy_author(eduPlanPO.getStudy_author());
			//删除该部门该学生的月计划
			Set oldEplSet = modifyPO.getEduPlanList();
			// The old details are deleted one by one; the same number of new rows is then built
			// from the arrays and attached as a fresh set.
			modifyPO.setEduPlanList(null);
			Iterator iter=oldEplSet.iterator();
			while(iter.hasNext()){
				session.delete((EduPlanListPO)iter.next());
			}
			//保存新明细表
			Set set=new HashSet();
			if(List_content!=null && List_content.length>0){				
				for(int i=0;i<List_content.length;i++){
					EduPlanListPO eplPO=new EduPlanListPO();
					eplPO.setStudyList_serial(i+1);
					eplPO.setStudyList_content(List_content[i]);
					eplPO.setStudyList_teacher(List_teacher[i]);
					eplPO.setStudyList_auditor(List_auditor[i]);
					eplPO.setStudyList_mans(List_mans[i]);
					eplPO.setStudyList_place(List_place[i]);
					eplPO.setStudyList_demand(List_demand[i]);
					eplPO.setStudyList_hour(List_hour[i]);
					eplPO.setStudyList_method(List_method[i]);
					eplPO.setStudyList_aim(List_aim[i]);
					eplPO.setStudyList_gw(List_gw[i]);
					eplPO.setEduPlanPO(modifyPO);
					session.save(eplPO);						
					set.add(eplPO);
				}
			}
			// The new set replaces the cleared collection, so the loaded parent matches the rows
			// just saved when flush runs.
			modifyPO.setEduPlanList(set);					
			session.flush();		
			
		}catch (HibernateException ex) {
			System.out.println("-----------------------------------------------");
			ex.printStackTrace();
			System.out.println("-----------------------------------------------");
			// The exception is logged and rethrown, unlike the finder methods, so callers see
			// update failures.
			throw ex;
		}
		finally{			
			session.close();			
		}	
		return id;
	}
	/**
	 * Marks the plan audited by setting study_audit to "Y". The loaded object is persistent, so
	 * flush writes the change without an explicit update call.
	 */
	public Long completeMonthEduPlan(String editId) throws HibernateException {
		begin();
		try{
			EduPlanPO modifyPO=(EduPlanPO)session.load(EduPlanPO.class, Long.valueOf(editId));
			modifyPO.setStudy_audit("Y");
			session.flush();
		}catch (HibernateException ex) {
			System.out.println("-----------------------------------------------");
			ex.printStackTrace();
			System.out.println("-----------------------------------------------");
			throw ex;
		}
		finally{
			session.close();
		}
		return Long.valueOf(editId);
	}
	/**
	 * Same flow as completeMonthEduPlan but sets study_audit to "R"; it returns the parsed editId.
	 */
	public Long untreadMonthEduPlan(String editId) throws HibernateException {
		begin();
		try{
			EduPlanPO modifyPO=(EduPlanPO)session.load(EduPlanPO.class, Long.valueOf(editId));
			modifyPO.setStudy_audit("R");
			session.flush();
		}catch (HibernateException ex) {
			System.out.println("-----------------------------------------------");
			ex.printStackTrace();
			System.out.println("-----------------------------------------------");
			throw ex;
		}
		finally{
			session.close();
		}
		return Long.valueOf(editId);
	}
	
	
	
	/**保存周计划*/
	public Long saveWeekEduPlan(EduPlanPO eduPlanPO,String[] List_content,String[] List_teacher,String[] List_auditor,String[] List_mans,
			String[] List_place,String[] List_gw,String[] List_sort,String[] study_xcr,String tableId) throws HibernateException {
		Long id=null;
		begin();
			try{
			Query weekQuery=session.createQuery("select ePO from com.cytenia.ezoffice.eduplan.po.EduPlanPO ePO where ePO.study_bm=:bm and ePO.study_mORw=:mw and ePO.study_type=2");
			weekQuery.setString("bm", String.valueOf(eduPlanPO.getStudy_bm()));
			weekQuery.setString("mw", String.valueOf(eduPlanPO.getStudy_mORw()));
			Iterator iter=weekQuery.iterate();
			String study_id="";
			while(iter.hasNext()){
				EduPlanPO ePO=(EduPlanPO)iter.next();
				study_id=ePO.getStudy_id()+"";
				Set eplSet = ePO.getEduPlanList();
				ePO.setEduPlanList(null);
				Iterator eplIterator = eplSet.iterator();
				while (eplIterator.hasNext()) {
					session.delete((EduPlanListPO)eplIterator.next());
				}
				session.delete(ePO);
			}	
			id=(Long)session.save(eduPlanPO);
			if(List_content!=null&&List_content.length>0){
				for(int i=0;i<List_content.length;i++){
					EduPlanListPO eplPO=new EduPlanListPO();
					eplPO.setStudyList_serial(i+1);
					eplPO.setStudyList_content(List_content[i]);
					eplPO.setStudyList_teacher(List_teacher[i]);
					eplPO.setStudyList_auditor(List_auditor[i]);
					eplPO.setStudyList_mans(List_mans[i]);
					eplPO.setStudyList_place(List_place[i]);
					// study_xcr is indexed like the other arrays, so it too must be at least
					// List_content.length long.
					eplPO.setStudyList_sort(List_sort[i]);		
					eplPO.setStudyList_gw(List_gw[i]);	
					eplPO.setStudyList_xcr(study_xcr[i]);
					eplPO.setEduPlanPO(eduPlanPO);
					session.save(eplPO);
				}
			}			
			session.flush();
			Connection conn = session.connection();
			Statement stmt = null;					
				try {
					// Same WF_WORK cleanup as the month save, keyed by tableId and the last
					// replaced week plan's id.
					PreparedStatement pstmt = conn.prepareStatement("DELETE FROM WF_WORK WHERE WORKTABLE_ID=? AND WORKRECORD_ID=?");
					stmt = pstmt;
					pstmt.setLong(1, Long.parseLong(tableId));
					pstmt.setLong(2, Long.parseLong(study_id));
					pstmt.execute();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (SQLException e) {
					e.printStackTrace();
				}finally{
					try {
						stmt.close();
						conn.close();
					} catch (SQLException e) {
					}			
				}
			return id;
			}catch (HibernateException ex) {
				System.out.println("------------------------------------------------");
				ex.printStackTrace();
				System.out.println("------------------------------------------------");
				throw ex;
			}
			finally{
				session.close();
			}	
	}
	
	/**修改周计划*/
	public Long updateWeekEduPlan(EduPlanPO eduPlanPO,String[] List_content,String[] List_teacher,String[] List_auditor,String[] List_mans,
			String[] List_place,String[] List_gw,String[] List_sort,String[] study_xcr,String editId) throws HibernateException {
		Long id=Long.valueOf(editId);	
		begin();
			try{
			EduPlanPO modifyPO=(EduPlanPO)session.load(EduPlanPO.class, Long.valueOf(editId));
			//更新主表
			modifyPO.setStudy_mORw(eduPlanPO.getStudy_mORw());
			modifyPO.setStudy_pxsj(eduPlanPO.getStudy_pxsj());
			modifyPO.setStudy_yprs(eduPlanPO.getStudy_yprs());
			modifyPO.setStudy_qprs(eduPlanPO.getStudy_qprs());
			modifyPO.setStudy_jhrs(eduPlanPO.getStudy_jhrs());
			modifyPO.setStudy_qpyy(eduPlanPO.getStudy_qpyy());
			modifyPO.setStudy_bpsj(eduPlanPO.getStudy_bpsj());
			modifyPO.setStudy_bpdd(eduPlanPO.getStudy_bpdd());
			modifyPO.setStudy_lhbz(eduPlanPO.getStudy_lhbz());
			modifyPO.setStudy_pxmb(eduPlanPO.getStudy_pxmb());
			modifyPO.setStudy_jxjy(eduPlanPO.getStudy_jxjy());
			modifyPO.setStudy_zgyj(eduPlanPO.getStudy_zgyj());
			modifyPO.setStudy_auditor(eduPlanPO.getStudy_auditor());
			modifyPO.setStudy_audit(eduPlanPO.getStudy_audit());	
			modifyPO.setStudy_author(eduPlanPO.getStudy_author());
			modifyPO.setStudy_date(eduPlanPO.getStudy_date());
			modifyPO.setStudy_type(eduPlanPO.getStudy_type());
			//删除该部门该学生的周计划
			Set oldEplSet = modifyPO.getEduPlanList();
			modifyPO.setEduPlanList(null);
			Iterator iter=oldEplSet.iterator();
			while(iter.hasNext()){
				session.delete((EduPlanListPO)iter.next());
			}
			//保存新明细表
			Set set=new HashSet();
			for(int i=0;i<List_content.length;i++){
				EduPlanListPO eplPO=new EduPlanListPO();
				eplPO.setStudyList_serial(i+1);
				eplPO.setStudyList_content(List_content[i]);
				eplPO.setStudyList_teacher(List_teacher[i]);
				eplPO.setStudyList_auditor(List_auditor[i]);
				eplPO.setStudyList_mans(List_mans[i]);
				eplPO.setStudyList_place(List_place[i]);
				eplPO.setStudyList_sort(List_sort[i]);
				eplPO.setStudyList_gw(List_gw[i]);
				eplPO.setStudyList_xcr(study_xcr[i]);
				eplPO.setEduPlanPO(modifyPO);
				session.save(eplPO);
				set.add(eplPO);
			}
			modifyPO.setEduPlanList(set);					
			session.flush();
			}catch (HibernateException ex) {
				System.out.println("-----------------------------------------------");
				ex.printStackTrace();
				System.out.println("-----------------------------------------------");
				throw ex;
			}
			finally{	
				session.close();
			}	
		return id;
	}
	
	/**
	 * Sets study_audit to "Y" on the week plan loaded by editId and flushes; failures are logged
	 * and rethrown.
	 */
	public Long completeWeekEduPlan(String editId) throws HibernateException {
		begin();
		try{
			EduPlanPO modifyPO=(EduPlanPO)session.load(EduPlanPO.class, Long.valueOf(editId));			
			modifyPO.setStudy_audit("Y");
			session.flush();
		}catch (HibernateException ex) {
			System.out.println("-----------------------------------------------");
			ex.printStackTrace();
			System.out.println("-----------------------------------------------");
			throw ex;
		}
		finally{
			session.close();
		}
		return Long.valueOf(editId);
	}
	/**
	 * Sets study_audit to "R" for the given week plan; it returns the parsed editId on success.
	 */
	public Long untreadWeekEduPlan(String editId) throws HibernateException {
		begin();
		try{
			EduPlanPO modifyPO=(EduPlanPO)session.load(EduPlanPO.class, Long.valueOf(editId));			
			modifyPO.setStudy_audit("R");
			session.flush();
		}catch (HibernateException ex) {
			System.out.println("-----------------------------------------------");
			ex.printStackTrace();
			System.out.println("-----------------------------------------------");
			throw ex;
		}
		finally{
			session.close();
		}
		return Long.valueOf(editId);
	}
	
	
	
	/**
	 * session.get returns null when no row has this id; lookup errors also give null, so callers
	 * cannot tell the two cases apart.
	 */
	public Object findMainTableById(Long id){
		try{
			begin();
			Object obj=session.get(EduPlanPO.class,id);
			return obj;
		}catch (HibernateException ex) {			
			System.out.println("findMainTableById EJB::" + ex.getMessage()+"::"+ex.getCause());
			return null;
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {

			}
		}	
	}
	/**
	 * Returns the List from session.find typed as Object; the Long id is placed into the HQL as
	 * its decimal text.
	 */
	public Object findList(Long id){
		try{
			begin();
			Object obj=session.find("from com.cytenia.ezoffice.eduplan.po.EduPlanPO epPO where epPO.study_id="+id);
			return obj;
		}catch (HibernateException ex) {			
			System.out.println("findList EJB::" + ex.getMessage()+"::"+ex.getCause());
			return null;
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				
			}
		}	
	}
	
	/**
	 * saveOrUpdate either inserts or updates depending on the object's identifier state. A failure
	 * is rethrown wrapped in EJBException.
	 */
	public Long saveXCR(EduPlanXCRPO obj){
		Long id=null;
		try{
			begin();
			session.saveOrUpdate(obj);
			session.flush();
		}catch (HibernateException ex) {			
			System.out.println("saveXCR EJB::" + ex.getMessage()+"::"+ex.getCause());
			throw new EJBException(ex);
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				
				return null;
			}
		}	
		// id is never assigned after its null initialisation, so this line returns null.
		return id;
	}
	
	/**
	 * Returns the EduPlanXCRPO records whose xcsj equals recordDate, bound as a string parameter.
	 * On failure it returns null, not an empty list.
	 */
	public List findXCR(String recordDate){
		try{
			begin();
			List list=session.find("from com.cytenia.ezoffice.eduplan.po.EduPlanXCRPO xcr where xcr.xcsj=?", recordDate, Hibernate.STRING);
			return list;
		}catch (HibernateException ex) {			
			System.out.println("saveXCR EJB::" + ex.getMessage()+"::"+ex.getCause());
			return null;
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
			}
		}	
	}
	
	/**
	 * Deletes every EduPlanXCRPO whose xcsj equals recordDate, then flushes; a HibernateException
	 * is rethrown as EJBException.
	 */
	public void delXCR(String recordDate){
		try{
			begin();			
			session.delete("from com.cytenia.ezoffice.eduplan.po.EduPlanXCRPO xcr where xcr.xcsj=?", recordDate, Hibernate.STRING);
			session.flush();
			
		}catch (HibernateException ex) {			
			System.out.println("saveXCR EJB::" + ex.getMessage()+"::"+ex.getCause());
			throw new EJBException(ex);
		}finally{
			try {
				session.close();
				
			} catch (HibernateException e) {
				
			}
		}	
	}
	
	/**
	 * Inserts one WH_STUDY_LOCK row for sort_id, recordDate and userId through the session's JDBC
	 * connection. A HibernateException is logged and rethrown; an SQLException leaves through the
	 * throws clause.
	 */
	public void lockRecord(String sort_id, String recordDate,String userId)throws Exception {
		try{
			begin();	
			// The connection and statement go into the shared fields, so the finally block here
			// closes whatever these fields hold at that moment.
			conn=session.connection();
			PreparedStatement pstmt=conn.prepareStatement("insert into WH_STUDY_LOCK(sort_id,lockdate,userId) values(?,?,?)");
			stmt=pstmt;
			System.out.println("lockRecord**********insert into WH_STUDY_LOCK(sort_id,lockdate,userId) values('"+sort_id+"','"+recordDate+"','"+userId+"')");
			pstmt.setString(1,sort_id);
			pstmt.setString(2,recordDate);
			pstmt.setString(3,userId);
			pstmt.executeUpdate();
			
		}catch (HibernateException ex) {			
			System.out.println("lockRecord EJB::" + ex.getMessage()+"::"+ex.getCause());
			throw ex;
		}finally{
			// Cleanup closes the session, then the statement and the connection; the first failure
			// skips the remaining closes, and all errors here are ignored.
			try {
				session.close();	
				stmt.close();
				conn.close();
			} catch (Exception e) {
				
			}
		}	
	}
	
	/**
	 * Deletes the lock row matching all three values. A HibernateException is only logged, but an
	 * SQLException still propagates to the caller.
	 */
	public void unlockRecord(String sort_id, String recordDate,String userId)throws Exception {
		try{
			begin();
			conn=session.connection();
			PreparedStatement pstmt=conn.prepareStatement("delete from WH_STUDY_LOCK where sort_id=? and lockdate=? and userId=?");
			stmt=pstmt;
			System.out.println("unlockRecord+++++++++++delete from WH_STUDY_LOCK where sort_id='"+sort_id+"' and lockdate='"+recordDate+"' and userId='"+userId+"'");
			pstmt.setString(1,sort_id);
			pstmt.setString(2,recordDate);
			pstmt.setString(3,userId);
			pstmt.executeUpdate();
		}catch (HibernateException ex) {			
			System.out.println("unlockRecord EJB::" + ex.getMessage()+"::"+ex.getCause());
		}finally{
			try {
				session.close();
				stmt.close();
				conn.close();
			} catch (Exception e) {
				
			}
		}	
	}
	
	/**
	 * Reports whether any lock exists for sort_id and recordDate, whatever user holds it; it
	 * returns true when at least one row matches.
	 */
	public boolean findlockRecord(String sort_id, String recordDate)throws Exception {
		try{
			begin(); 
			conn=session.connection();
			PreparedStatement pstmt=conn.prepareStatement("select * from WH_STUDY_LOCK where sort_id=? and lockdate=?");
			stmt=pstmt;
			System.out.println("findlockRecord::::::select * from WH_STUDY_LOCK where sort_id='"+sort_id+"' and lockdate='"+recordDate+"'");
			pstmt.setString(1,sort_id);
			pstmt.setString(2,recordDate);
			// This local ResultSet hides the rs field. It is not closed here; only the statement
			// and connection are closed in finally.
			ResultSet rs =pstmt.executeQuery();	

			if(rs.next()){
				return true;
			}else{
				return false;
			}
		}catch (HibernateException ex) {			
			System.out.println("findlockRecord EJB::" + ex.getMessage()+"::"+ex.getCause());
			throw ex;
		}finally{
			try {
				session.close();	
				stmt.close();
				conn.close();
			} catch (Exception e) {
				
			}
		}	
	}
}
