/*
 * Declares the local client view of the scheduling bean, which callers get from
 * HospitalEJBLocalHome.create within the same JVM. It has the same methods as HospitalEJB but does
 * not declare RemoteException. Local EJB calls pass arguments and results by reference, so a
 * caller that changes a PO after passing it also changes what the bean sees. Only Exception is
 * declared, so callers must catch or rethrow it.
 */
package com.cytenia.hospital.scheduling.ejb;

import com.cytenia.hospital.scheduling.po.HospitalBaseSetPO;
import com.cytenia.hospital.scheduling.po.HospitalClassHeadSetPO;
import com.cytenia.hospital.scheduling.po.HospitalClassSetPO;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface HospitalEJBLocal extends EJBLocalObject {
	public List loadHospitalBaseSet()throws Exception ;
	public String saveHospitalBaseSet(String[] recArry,String[] scopeArry,String[] setvalArry,String[] setrempArry,Long curOrgId) throws Exception;
	public Long saveHospitalBaseSetPO(HospitalBaseSetPO po) throws Exception;
	public List getEmpByOrgId(Long orgId) throws Exception;
	public List getClassHeadList()throws Exception;
    public Long saveHospitalClassSetPO(HospitalClassSetPO po)throws Exception;
    public HospitalClassSetPO loadHospitalClassSetPO(Long id)throws Exception;
    /**
     * This overload is chosen over the HospitalClassSetPO version only when the static argument
     * type is HospitalClassHeadSetPO.
     */
    public Long saveHospitalClassSetPO(HospitalClassHeadSetPO po)throws Exception;
    public HospitalClassHeadSetPO LoadHospitalClassHeadSetPO( String scopeId,String classId) throws Exception;
    public int excuteModiOrDelBySql(String sql) throws Exception;
    public boolean updateHospitalClassSetPO(HospitalClassSetPO setviewpo)throws Exception;
    public boolean delSetClass(String id) throws Exception;
    public List getClassHeadDisList()throws Exception;
   	public String getClassHeadDisplay(String classHeadId)throws Exception;
   	public List getStatYearList(String year)throws Exception;
   	public Map getNightHour()throws Exception;
    public Map getWorkHour()throws Exception; 	
   	public List getNightWorkList(List datelist,String orgId)throws Exception;
   	public Map getOverWorkHour()throws Exception;
   	public List getDayWorkList(List datelist,String orgId,String type) throws Exception;
   	public boolean IsHospitalClassHeadSetPO(String classshowId)throws Exception;
   	public boolean IsSetClassRepeat(String birthday,String deathday,String classNum) throws Exception;
   	public List getSons(String orgId)throws Exception;
   	public List getCustomOrg(String empId) throws Exception;
   	public List getClassHeadListByScopId(String scopId)throws Exception;
}
