/*
 * Client-side facade for shift scheduling: most methods pack their arguments into a
 * ParameterGenerator sized to the argument count, build a fresh HospitalEJBProxy from the EJB
 * name, local name and home class, and invoke an operation named by a string, usually the method's
 * own name, casting the reply. Exceptions inside these try blocks are caught and printed, and the
 * method then returns its starting value: -1L, null or false. The last two methods instead query
 * HospitalClassHeadSetPO through the inherited Hibernate session, rethrow HibernateException, and
 * close the session on every path.
 */
package com.cytenia.hospital.scheduling.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.hospital.scheduling.common.util.HospitalEJBProxy;
import com.cytenia.hospital.scheduling.ejb.HospitalEJBHome;
import com.cytenia.hospital.scheduling.po.HospitalBaseSetPO;
import com.cytenia.hospital.scheduling.po.HospitalClassHeadSetPO;
import com.cytenia.hospital.scheduling.po.HospitalClassSetPO;

import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

/**
 * 功能：提供排班相关数据
 */

public class HospitalBD extends HibernateBase {

	private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(HospitalBD.class.getName()); //log4j
	/**
	 * These three values are used to build the proxy in every remote call below, so changing one
	 * affects all of them at once.
	 */
	private String EJB_NAME = "HospitalEJB";
	private String EJB_LOCAL_NAME = "HospitalEJBLocal";
	private Class EJB_HOME_CLASS = HospitalEJBHome.class;

	public Long saveHospitalClassSetPO(com.cytenia.hospital.scheduling.po.HospitalClassHeadSetPO po){
		// -1L is returned when the call throws, because the assignment from the proxy reply is
		// then skipped.
		Long identifier = new Long(-1L);
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			// Both save overloads send the same operation name, saveHospitalClassSetPO; only the
			// class registered with the value differs, HospitalClassHeadSetPO here and
			// HospitalClassSetPO in the later overload.
			pg.put(po, com.cytenia.hospital.scheduling.po.HospitalClassHeadSetPO.class);
			identifier = (Long) proxy.invoke("saveHospitalClassSetPO", pg.getParameters());
		}catch (Exception e){
			e.printStackTrace();
			System.out.println(EJB_NAME+" saveHospitalClassSetPO Exception:"+e.getMessage());
		}
		return identifier;
	}
	
	public HospitalClassHeadSetPO LoadHospitalClassHeadSetPO(String id, String param) {
		HospitalClassHeadSetPO POData = null;
		// Two slots, filled id first and then param; the put order sets the argument positions
		// sent to the operation.
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(id, String.class);
			pg.put(param, String.class);
			POData = (HospitalClassHeadSetPO) proxy.invoke("LoadHospitalClassHeadSetPO", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return POData;
	}

	public boolean ModiOrDelHospitalClassHeadSetPO(String strSQL){
		boolean result = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			// The SQL text goes through unchanged as the only argument, so the caller builds the
			// whole statement.
			pg.put(strSQL, String.class);
			// The reply is turned to text and parsed as an int; a null reply or non-numeric text
			// throws and leaves result false, and a value of 0 or below also gives false.
			int k = Integer.parseInt(proxy.invoke("excuteModiOrDelBySql",pg.getParameters()).toString());
			if(k>0)
				result = true;			
		}catch (Exception e){
			e.printStackTrace();
			System.out.println(EJB_NAME+" ModiOrDelHospitalClassHeadSetPO Exception:"+e.getMessage());
		}
		return result;
	}
	
	public Long saveHospitalBaseSetPO(com.cytenia.hospital.scheduling.po.HospitalBaseSetPO po){
		Long identifier = new Long(-1L);
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(po, com.cytenia.hospital.scheduling.po.HospitalBaseSetPO.class);
			identifier = (Long) proxy.invoke("saveHospitalBaseSetPO", pg.getParameters());
		}catch (Exception e){
			e.printStackTrace();
			System.out.println(EJB_NAME+" saveHospitalBaseSetPO Exception:"+e.getMessage());
		}
		return identifier;
	}
	
	public List getEmpByOrgId(Long lastOrgId) {
		// On failure this returns null, not an empty list, so callers need a null check.
		List list = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(lastOrgId, Long.class);
			list = (List) proxy.invoke("getEmpByOrgId", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	//获得班次设置List
	@SuppressWarnings("unchecked")
	public List getClassHeadList(){
		List list = null;
		try{
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			// The operation takes no arguments, so null is passed in place of a parameter array.
			list = (List) proxy.invoke("getClassHeadList", null);
		}catch (Exception e){
			e.printStackTrace();
		}
		return list;
	}
		
	//根据scopId获得班次设置List
	@SuppressWarnings("unchecked")
	public List getClassHeadListByScopId(String scopId){
		List list = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(scopId, String.class);
			list = (List) proxy.invoke("getClassHeadListByScopId", pg.getParameters());
		}catch (Exception e){
			e.printStackTrace();
		}
		return list;
	}
	
	public Long saveHospitalClassSetPO(com.cytenia.hospital.scheduling.po.HospitalClassSetPO po){
		Long identifier = new Long(-1L);
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(po, com.cytenia.hospital.scheduling.po.HospitalClassSetPO.class);
			identifier = (Long) proxy.invoke("saveHospitalClassSetPO", pg.getParameters());
		}catch (Exception e){
			e.printStackTrace();
			System.out.println(EJB_NAME+" saveHospitalClassSetPO Exception:"+e.getMessage());
		}
		return identifier;
	}
	
	public HospitalClassSetPO loadHospitalClassSetPO(Long classId){
		HospitalClassSetPO po = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(classId, Long.class);
			// The reply is cast to HospitalClassSetPO; a reply of another type throws
			// ClassCastException, which the catch turns into a null return.
			po = (HospitalClassSetPO) proxy.invoke("loadHospitalClassSetPO", pg.getParameters());
		}catch (Exception e){
			e.printStackTrace();
		}
		return po;
	}

	public List loadHospitalBaseSet() {
		List baseList = null;
		try {
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			baseList = (List) proxy.invoke("loadHospitalBaseSet", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseList;
	}
	
	public String saveHospitalBaseSet(String[] ID, String[] SetType,String[] SetContent, String[] SetUse, Long domainId){
		String msg = null;
		ParameterGenerator pg = new ParameterGenerator(5);
		try {
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
		    // The four arrays go first in this order, then domainId; the put order fixes the
		    // argument positions.
		    pg.put(ID, String[].class);
		    pg.put(SetType, String[].class);
		    pg.put(SetContent, String[].class);
		    pg.put(SetUse, String[].class);
		    pg.put(domainId, Long.class);
		    // msg is whatever text the operation returns and stays null if the call fails.
		    msg = (String)proxy.invoke("saveHospitalBaseSet", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME+" saveHospitalBaseSetPO Exception:"+e.getMessage());
		}
		return msg;
	}
	
	public boolean updateHospitalClassSetPO(HospitalClassSetPO po){
		boolean result = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(po, com.cytenia.hospital.scheduling.po.HospitalClassSetPO.class);
			// The (Boolean) cast unboxes into a boolean; a null reply throws NullPointerException,
			// which the catch turns into false.
			result = (Boolean) proxy.invoke("updateHospitalClassSetPO", pg.getParameters());
		}catch (Exception e){
			e.printStackTrace();
			System.out.println(EJB_NAME+" updateHospitalClassSetPO Exception:"+e.getMessage());
		}
		return result;
	}
	
	//删除班次设置
	public boolean delSetClass(String classId){
		boolean result = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(classId, String.class);
			result = (Boolean) proxy.invoke("delSetClass", pg.getParameters());
		}catch (Exception e){
			e.printStackTrace();
			System.out.println(EJB_NAME+" delSetClass Exception:"+e.getMessage());
		}
		return result;
	}
	
	//显示班次设置（以，隔离）
	@SuppressWarnings("unchecked")
	public List getClassHeadDisList(){
		List headList = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			headList = (List) proxy.invoke("getClassHeadDisList", null);
		}catch (Exception e){
			e.printStackTrace();
		}
		return headList;
	}
	
	//班次详细（传入HeadTimeSet，返回带有班次设置的字符串）
	public String getClassHeadDisplay(String HeadTimeSet){
		String classList = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(HeadTimeSet, String.class);
			// The returned string is whatever the operation builds from HeadTimeSet; it is null
			// when the call fails.
			classList = (String)proxy.invoke("getClassHeadDisplay", pg.getParameters());
		}catch (Exception e){
			e.printStackTrace();
			System.out.println(EJB_NAME+" getClassHeadDisplay Exception:"+e.getMessage());
		}
		return classList;
	}
	
	//获得统计年
	@SuppressWarnings("unchecked")
	public List getStatYearList(String classdate){
		List list = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		// pg is filled before the try, so anything thrown by this put leaves the method instead of
		// being caught.
		pg.put(classdate, String.class);
		try{
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			list = (List) proxy.invoke("getStatYearList", pg.getParameters());
		}catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	@SuppressWarnings("unchecked")
	public Map getNightHour() {
		Map list = null;
		try {
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			// The reply is cast to Map and held in a variable named list; it is null when the call
			// fails.
			list = (Map) proxy.invoke("getNightHour", null);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	@SuppressWarnings("unchecked")
	public Map getWorkHour() {
		Map list = null;
		try {
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			list = (Map) proxy.invoke("getWorkHour", null);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	//获得夜班天数
	public  List getNightWorkList(List userList, String classdate) {
		List list = null;
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			// The user list is sent as a single List argument, followed by the date string.
			pg.put(userList, List.class);
			pg.put(classdate, String.class);
			list = (List) proxy.invoke("getNightWorkList", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	//获得白班天数
	public  List getDayWorkList(List userList,String year, String month) {
		List list = null;
		ParameterGenerator pg = new ParameterGenerator(3);
		try {
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			// Same user list as getNightWorkList, but the period is sent as separate year and
			// month strings, in that order.
			pg.put(userList, List.class);
			pg.put(year, String.class);
			pg.put(month, String.class);
			list = (List) proxy.invoke("getDayWorkList", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	@SuppressWarnings("unchecked")
	public Map getOverWorkHour() {
		Map list = null;
		try {
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			list = (Map) proxy.invoke("getOverWorkHour", null);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	//判断是否班次设置的HeadName子项是否存在
	public boolean IsHospitalClassHeadSetPO(String headName) {
		boolean b = false;
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(headName, String.class);
			// A failed call also yields false, which reads the same as a negative answer.
			b = (Boolean) proxy.invoke("IsHospitalClassHeadSetPO", pg.getParameters());
		}catch (Exception e){
			e.printStackTrace();
			System.out.println(EJB_NAME+" IsHospitalClassHeadSetPO Exception:"+e.getMessage());
		}
		return b;		
	}
	
	//判断员工是否有班次设置重复出现的情况
	public boolean IsSetClassRepeat(String userId,String beginDate,String endDate) {
		boolean b = false;
		ParameterGenerator pg = new ParameterGenerator(3);
		try{
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
			pg.put(userId, String.class);
			pg.put(beginDate, String.class);
			pg.put(endDate, String.class);
			// Arguments go as user, begin date, end date; on any failure the method returns false,
			// the same as a no-repeat answer.
			b = (Boolean) proxy.invoke("IsSetClassRepeat", pg.getParameters());
		}catch (Exception e){
			e.printStackTrace();
			System.out.println(EJB_NAME+" IsSetClassRepeat Exception:"+e.getMessage());
		}
		return b;
	}

	//获得所有下属机构
	public List getSons(String orgId) {
		List list = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(orgId, String.class);
			// The organisation id is sent as a String, and the reply is cast to List.
			list = (List) proxy.invoke("getSons", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	//获得自定义范围内的机构
	public List getCustomOrg(String customId) {
		List list = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy proxy = new HospitalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
			pg.put(customId, String.class);
			// customId is passed through as a String, and the reply is null when the call fails.
			list = (List) proxy.invoke("getCustomOrg", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 判断一个班次设置能否被添加
	 * @param headName 要添加班次的名称
	 * @return true：能；false：不能
	 */
	public boolean IsCanAddHospitalClassSetPO(String headName)throws HibernateException {
		// b starts true; only a matching row sets it false, so a name with no existing header can
		// be added.
		boolean b = true;
		// begin() must run first because the query uses this.session; the finally block closes and
		// nulls that session, so every call needs its own begin().
		this.begin();
		try{
			// HQL with a named parameter; the match is exact on the HeadName property, bound on
			// the next line.
			Query query = this.session.createQuery("from com.cytenia.hospital.scheduling.po.HospitalClassHeadSetPO su where su.HeadName=:headName");
			query.setString("headName", headName);
			// One or more rows block the add; for example, an existing header named the same as
			// headName makes b false.
			if ((query.list() != null) && (query.list().size() > 0)) {
				b = false;
			}
		} catch (HibernateException e){
			// Rethrown to the caller; the finally block still closes the session before the
			// exception leaves.
			throw e;
		}finally {
			this.session.close();
			this.session=null;
		} 
		return b;
	}
	
	/**
	 * 判断一个班次设置是否能被修改
	 * @param headName 要修改班次的名称
	 * @param id 要修改班次的ID
	 * @return true：能；false：不能
	 */
	public boolean IsCanUpdateHospitalClassSetPO(String headName,String id)throws HibernateException {
		boolean b = true;
		this.begin();
		try{
			// The row with the given ID is excluded, so a header keeping its own name can still be
			// updated: renaming header 5 to a name held only by header 5 returns true, but a name
			// also held by header 7 returns false.
			Query query = this.session.createQuery("from com.cytenia.hospital.scheduling.po.HospitalClassHeadSetPO su where su.HeadName=:headName and su.ID !=:id");
			query.setString("headName", headName);
			// The id is bound as a string against the ID property.
			query.setString("id", id);
			if ((query.list() != null) && (query.list().size() > 0))
				b = false;
		} catch (HibernateException e){
			throw e;
		} finally {
			this.session.close();
			// Nulling the field after close lets later code see that no session is open until
			// begin() runs again.
			this.session=null;
		} 
		return b;
	}
}
