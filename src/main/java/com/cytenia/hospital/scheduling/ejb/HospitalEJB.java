/*
 * Declares the remote client view of the scheduling bean, which clients get from
 * HospitalEJBHome.create. Every method mirrors one in HospitalEJBLocal, and every method declares
 * RemoteException because calls go through RMI. Arguments and results are therefore copied across
 * the call and must be serializable. Every collection is a raw List or Map, so callers cast the
 * elements they read.
 */
package com.cytenia.hospital.scheduling.ejb;

import com.cytenia.hospital.scheduling.po.HospitalBaseSetPO;
import com.cytenia.hospital.scheduling.po.HospitalClassHeadSetPO;
import com.cytenia.hospital.scheduling.po.HospitalClassSetPO;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

public interface HospitalEJB extends EJBObject{
	/**
	 * This is the one method that declares RemoteException alone, so callers need not catch
	 * Exception here.
	 */
	public List loadHospitalBaseSet()throws RemoteException;
	public String saveHospitalBaseSet(String[] recArry,String[] scopeArry,String[] setvalArry,String[] setrempArry,Long curOrgId)throws Exception,RemoteException;
	public Long saveHospitalBaseSetPO(HospitalBaseSetPO po)throws Exception,RemoteException;
	public List getEmpByOrgId(Long orgId)throws Exception,RemoteException;
	public List getClassHeadList()throws Exception,RemoteException;
	/**
	 * Overloaded with the HospitalClassHeadSetPO version below. The compiler picks one by the
	 * argument's static type, so a null argument needs a cast.
	 */
	public Long saveHospitalClassSetPO(HospitalClassSetPO po)throws Exception,RemoteException;
	public HospitalClassSetPO loadHospitalClassSetPO(Long id)throws Exception,RemoteException;
	public Long saveHospitalClassSetPO(HospitalClassHeadSetPO po)throws Exception,RemoteException;
	public HospitalClassHeadSetPO LoadHospitalClassHeadSetPO( String scopeId,String classId) throws Exception,RemoteException;
	/**
	 * Takes a whole SQL statement as text and returns an int.
	 */
	public int excuteModiOrDelBySql(String sql)throws Exception,RemoteException;
	public boolean updateHospitalClassSetPO(HospitalClassSetPO setviewpo)throws Exception,RemoteException;
	public boolean delSetClass(String id)throws Exception,RemoteException;
	public List getClassHeadDisList()throws Exception,RemoteException;
	public String getClassHeadDisplay(String classHeadId)throws Exception,RemoteException;
	public List getStatYearList(String year)throws Exception,RemoteException;
	/**
	 * The raw Map return type gives no key or value types, so callers cast each entry.
	 */
	public Map getNightHour()throws Exception,RemoteException;
	public Map getWorkHour()throws Exception,RemoteException; 
	public List getNightWorkList(List datelist,String orgId)throws Exception,RemoteException;
	public Map getOverWorkHour()throws Exception,RemoteException;
	public List getDayWorkList(List datelist,String orgId,String type) throws Exception,RemoteException;
	public boolean IsHospitalClassHeadSetPO(String classshowId)throws Exception,RemoteException;
	public boolean IsSetClassRepeat(String birthday,String deathday,String classNum)throws Exception,RemoteException;
	public List getSons(String orgId)throws Exception,RemoteException;
	public List getCustomOrg(String empId)throws Exception,RemoteException;
	public List getClassHeadListByScopId(String scopId)throws Exception,RemoteException;
}
