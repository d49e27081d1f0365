/*
 * Implements the diary operations as an EJB session bean over Hibernate. Each method that touches
 * data calls the inherited begin() (see does so through listDiaryClasses), works through the
 * inherited session field, and in finally closes that session and clears session and transaction.
 * No session is kept between calls. The methods without Diary in their name print and rethrow
 * failures, while the methods ending in Diary print them and answer "true" or "false" as a String
 * (loadDiary answers null). Id lists pass through numericIdList before they are spliced into HQL.
 */
package com.cytenia.ezoffice.personalwork.paper.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.personalwork.paper.po.DiaryPO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

public class DiaryEJBBean extends HibernateBase implements SessionBean {

	SessionContext sessionContext;

	public void ejbCreate() throws javax.ejb.CreateException {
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
	 * Returns one day of the user's diaries as Object[] rows of id, className, diaryTitle,
	 * beginTime, persistTime and empId, newest id first. userId is trimmed and parsed to long
	 * before it enters the HQL, so a non-numeric id throws NumberFormatException and a null id
	 * throws NullPointerException.
	 */
	public java.util.List list(String userId,String pageTime) throws Exception {
		begin();
		List diaryList = new ArrayList();
		try {
			// Any database type string containing lowercase "mysql" compares beginTime with plain
			// strings; every other type wraps the same strings in EZOFFICE.FN_STRTODATE.
			String databaseType=SystemCommon.getDatabaseType();
			String where = " where po.empId=" + Long.parseLong(userId.trim());
			// The literal text "null" counts as no day, as do null and the empty string.
			boolean byPageTime = pageTime!=null&&!"null".equals(pageTime)&&!"".equals(pageTime);
			if(byPageTime) {
				if(databaseType.indexOf("mysql")>=0){
					where += " and po.beginTime between :beginTime and :endTime";
				}else{
					where += " and po.beginTime between EZOFFICE.FN_STRTODATE(:beginTime,'L') and "
						+ "EZOFFICE.FN_STRTODATE(:endTime,'L')";
				}
			}else {
				// no day given: restrict to today
				Calendar now = Calendar.getInstance();
				int year = now.get(Calendar.YEAR);
				// Calendar.MONTH counts from 0, hence the +1; month and day are not zero-padded,
				// so the third month appears as 3, not 03, in the literal.
				int month = now.get(Calendar.MONTH) + 1;
				int day = now.get(Calendar.DAY_OF_MONTH);
				if(databaseType.indexOf("mysql")>=0){
					where+=" and ( po.beginTime between "+"'"+year+"/"+month+"/"+day+" 00:00:00"+"' and "+"'"+year+"/"+month+"/"+day+" 23:59:59"+"')";
				}else{
					where += " and ( po.beginTime between EZOFFICE.FN_STRTODATE('" + year + "/" + month + "/" + day
						+ " 00:00:00','L') and " + "EZOFFICE.FN_STRTODATE('" + year + "/" + month + "/" + day + " 23:59:59','L'))";					
				}
			}
			String query = "select po.id,po.className,po.diaryTitle,po.beginTime,po.persistTime,po.empId from "
					+ " com.cytenia.ezoffice.personalwork.paper.po.DiaryPO po " + where + " order by po.id desc";
			Query diaryQuery = session.createQuery(query);
			if(byPageTime){
				// For a pageTime value P the range runs from P + " 00:00:00" to P + " 23:59:59",
				// both ends included by between.
				diaryQuery.setString("beginTime", pageTime + " 00:00:00");
				diaryQuery.setString("endTime", pageTime + " 23:59:59");
			}
			diaryList = diaryQuery.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Closing in finally releases the session on success and on failure alike.
			session.close();
			session = null;
			transaction = null;
		}
		return diaryList;
	}
	
	/**
	 * Deletes the diaries listed in ids; null or empty ids skip both delete and flush. Cutting the
	 * last character turns "12,15," into "12,15", which numericIdList returns unchanged; a
	 * non-numeric or empty part throws NumberFormatException.
	 */
	public void delBatch(String ids) throws Exception {
		begin();
		try {
			// ids carries a trailing separator
			if(ids!=null&&!ids.equals("")){
			String query=" from com.cytenia.ezoffice.personalwork.paper.po.DiaryPO po where po.id in ("+numericIdList(ids.substring(0,ids.length()-1))+")";		
			// delete(String) runs the HQL and deletes each matching object; flush pushes the
			// deletes out before the session closes.
			session.delete(query);
			session.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}
	
	public void delAll(String userId) throws Exception {
		begin();
		try {
			String query = "from com.cytenia.ezoffice.personalwork.paper.po.DiaryPO po where po.empId = " + Long.parseLong(userId.trim());
			session.delete(query);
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
	 * userId is parsed without trimming, so surrounding spaces throw NumberFormatException before
	 * anything is saved.
	 */
	public void add(DiaryPO po, String userId) throws Exception {
		begin();
		try {
			po.setEmpId(Long.parseLong(userId));
			session.save(po);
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
	 * Unlike the other methods, a failure here rolls back the inherited transaction and rethrows
	 * without printing a trace.
	 */
	public DiaryPO load(String editId) throws Exception {
		DiaryPO po = null;
		begin();
		try {
			po = (DiaryPO)session.load(DiaryPO.class, new Long(editId));
		} catch (Exception e) {
			transaction.rollback();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return po;
	}
	/**
	 * Copies the five editable fields onto the stored row; its id and empId stay as they were.
	 */
	public void update(DiaryPO paraPO) throws Exception{
		begin();
		try {
			DiaryPO po = (DiaryPO)session.load(DiaryPO.class, new Long(paraPO.getId()));
			po.setBeginTime(paraPO.getBeginTime());
			po.setClassName(paraPO.getClassName());
			po.setDiaryText(paraPO.getDiaryText());
			po.setDiaryTitle(paraPO.getDiaryTitle());
			po.setPersistTime(paraPO.getPersistTime());
			session.update(po);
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
	 * Returns id and className pairs as Object[] rows; the query has no where clause.
	 */
	private java.util.List listDiaryClasses(String userId) throws Exception {
		List classList = new ArrayList();
		begin();
		try {
			String query = "select po.id,po.className from com.cytenia.ezoffice.personalwork.paper.po.DiaryClassPO po";
			classList = session.createQuery(query).list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return classList;
	}

	public java.util.List see(String userId) throws Exception {
		List classList = new ArrayList();
		try {
			classList = listDiaryClasses(userId);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return classList;
	}
	
	/**
	 * Returns "true" only when save yields a non-null id and the flush succeeds; any exception is
	 * printed and gives "false".
	 */
	public String saveDiary(DiaryPO paraPO) throws HibernateException{
		String flag = "false";
		Long id=null;
		try{
			begin();
			id=(Long)session.save(paraPO);
			session.flush();	
			if(id!=null){
			flag = "true";
			}
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return flag;
	}
	
	public DiaryPO loadDiary(Long id) throws HibernateException{
		DiaryPO paraPO=null;
		try{
			begin();
			paraPO = (DiaryPO)session.load(DiaryPO.class, id);
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return paraPO;
	}
	
	/**
	 * Copies the same five fields as update; "true" comes back once the flush succeeds, "false" on
	 * any exception.
	 */
	public String updateDiary(DiaryPO paraPo) throws HibernateException{
		String flag = "false";
		try{
			begin();
			if(!"".equals(paraPo.getId()+"")){
				DiaryPO po = (DiaryPO)session.load(DiaryPO.class, new Long(paraPo.getId()));
					po.setDiaryTitle(paraPo.getDiaryTitle());
					po.setClassName(paraPo.getClassName());
					po.setBeginTime(paraPo.getBeginTime());
					po.setPersistTime(paraPo.getPersistTime());
					po.setDiaryText(paraPo.getDiaryText());
				
				session.saveOrUpdate(po);
			}
			session.flush();	
			flag = "true";
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return flag;
	}
	
	public String deleteDiary(Long id) throws HibernateException{
		String flag = "false";
		try{
			begin();
			DiaryPO para = (DiaryPO)session.load(DiaryPO.class, id);
			session.delete(para);
			session.flush();	
			flag = "true";
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return flag;
	}
	
	/**
	 * Unlike delBatch, the list has no trailing separator: "3,4" passes through numericIdList as
	 * "3,4". A non-numeric part or null ids lands in the catch and yields "false".
	 */
	public String batchDeleteDiary(String ids) throws HibernateException{
		String flag = "false";
		try{
			begin();
				String query = "from com.cytenia.ezoffice.personalwork.paper.po.DiaryPO po where po.id in (" + numericIdList(ids) + ")";
				session.delete(query);
				session.flush();
			flag = "true";
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return flag;
	}

	/**
	 * Rebuilds the list from parsed longs so only digits, signs and commas reach the HQL: " 7, 08"
	 * becomes "7,8". An empty string or empty inner part throws NumberFormatException, while split
	 * drops trailing empty parts, so "1,2," gives "1,2".
	 */
	private static String numericIdList(String ids) {
		String[] parts = ids.split(",");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(Long.parseLong(parts[i].trim()));
		}
		return sb.toString();
	}

}
