/*
 * Wraps the employee contract and contract-type operations of the EmployeeContractEJB through a
 * PersonnelEJBProxy, and runs one direct SQL count. Each forwarding method builds a fresh proxy
 * and puts its arguments into a ParameterGenerator with their declared classes, in the order the
 * EJB method expects. It then invokes that method by name and casts the result. Except in
 * getUsedContractType, exceptions are logged at info level and swallowed, so callers get a
 * fallback value instead: -1, false, null or an empty list. getContractTypeMap builds on
 * getContractTypeList to turn contract types into dropdown maps.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.personnelmanager.common.util.PersonnelEJBProxy;
import com.cytenia.ezoffice.personnelmanager.ejb.EmployeeContractEJBHome;
import com.cytenia.ezoffice.personnelmanager.po.HRContractTypePO;
import com.cytenia.org.vo.usermanager.ContractVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 员工人员合同管理 业务逻辑类
 */
public class EmployeeContractBD {

	/**
	 * One static logger serves every method: info level for swallowed failures, debug level for
	 * the map-building trace.
	 */
	private static Logger logger = Logger.getLogger(EmployeeContractBD.class
			.getName());

	/**
	 * 保存合同对象
	 * 
	 * @param po
	 *            ContractVO 合同对象
	 * @param empID
	 *            Long Emp EJB Id
	 * @return EJB 返回值，出错时为 -1
	 */
	public long save(ContractVO po, Long empID) {
		// -1 stays the result when the proxy or the call throws. A null EJB result also ends here,
		// because unboxing the null Long throws inside the try.
		long retflag = -1l;
		try {
			EJBProxy ejbProxy = new PersonnelEJBProxy("EmployeeContractEJB",
					"EmployeeContractEJBLocal", EmployeeContractEJBHome.class);
			// Arguments are passed positionally with their classes, so the put order (contract
			// first, then employee id) must match the EJB save signature.
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(po, ContractVO.class);
			pg.put(empID,Long.class);
			retflag = (Long) ejbProxy.invoke("save", pg.getParameters());
		} catch (Exception e) {
			logger.info("保存培训记录时出错:" + e);
		}
		return retflag;
	}

	/**
	 * 根据ID获取ContractVO对象
	 * 
	 * @param id
	 *            Long ID
	 */
	public ContractVO load(Long id) {
		// Stays null when the EJB call fails, so callers must null-check the result.
		ContractVO vo = null;
		try {
			EJBProxy ejbProxy = new PersonnelEJBProxy("EmployeeContractEJB",
					"EmployeeContractEJBLocal", EmployeeContractEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(id, Long.class);
			vo = (ContractVO)ejbProxy.invoke("load", pg.getParameters());
		} catch (Exception e) {
			logger.info("根据ID获取ContractVO对象时出错:" + e);
		}

		return vo;
	}
	
	/**
	 * 更新一条合同信息
	 * 
	 * @param vo
	 *            ContractVO
	 * @param empID
	 *            Long Emp EJB Id
	 * @param id
	 *            Long ID
	 * @return boolean (true:更新成功/false:更新失败)
	 */
	public boolean update(ContractVO vo, Long empID, Long id) {
		boolean retflag = false;
		try {
			EJBProxy ejbProxy = new PersonnelEJBProxy("EmployeeContractEJB",
					"EmployeeContractEJBLocal", EmployeeContractEJBHome.class);
			// Three arguments go in the order contract, employee id, record id, matching the
			// remote update signature.
			ParameterGenerator pg = new ParameterGenerator(3);
			pg.put(vo, ContractVO.class);
			pg.put(empID, Long.class);
			pg.put(id, Long.class);
			// A null Boolean from the EJB throws on unboxing, is caught, and the method reports
			// false.
			retflag = (Boolean) ejbProxy.invoke("update", pg.getParameters());
		} catch (Exception e) {
			logger.info("更新一条合同信息时出错:" + e);
		}
		return retflag;
	}
	
	/**
	 * 删除一条记录
	 * 
	 * @param id
	 *            Long ID
	 * @return boolean (true:删除成功/false:删除失败)
	 */
	public boolean delete(Long id) {
		boolean retflag = false;
		try {
			EJBProxy ejbProxy = new PersonnelEJBProxy("EmployeeContractEJB",
					"EmployeeContractEJBLocal", EmployeeContractEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(id, Long.class);
			retflag = (Boolean) ejbProxy.invoke("delete", pg.getParameters());
		} catch (Exception e) {
			logger.info("删除一条记录时出错:" + e);
		}
		return retflag;
	}
	/**
	 * 根据contractId获取合同变更列表
	 * 
	 * @param contractId
	 *            Long 合同ID
	 * @return List (列表数据)
	 */
	public List getContractChangeList(Long contractId) {
		// The empty list is returned only when the call throws; a null returned by the EJB
		// replaces it and reaches the caller.
		List result = new ArrayList();
        try {
            EJBProxy ejbProxy = new PersonnelEJBProxy("EmployeeContractEJB", "EmployeeContractEJBLocal", EmployeeContractEJBHome.class);
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(contractId, Long.class);
            result = (List)ejbProxy.invoke("getContractChangeList", pg.getParameters());
        }
        catch (Exception e) {
            logger.info("getContractChangeList 出错:" + e);
        }
		return result;
	}
	
	/**
	 * 保存合同类型设置
	 * 
	 * @param po
	 *            HRContractTypePO
	 * @return EJB 返回值，出错时为 -1
	 */
	public long saveType(HRContractTypePO po){
		// Returns -1 on any failure, the same convention as save.
		long retflag = -1l;
		try{
			EJBProxy ejbProxy = new PersonnelEJBProxy("EmployeeContractEJB","EmployeeContractEJBLocal",EmployeeContractEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(po, HRContractTypePO.class);
			retflag = (Long)ejbProxy.invoke("saveType",pg.getParameters());
		}catch (Exception e){
			logger.info("保存合同类型设置时出错:"+e);
		}
		return retflag;
	}
	
	/**
	 * 根据ID获取HRContractTypePO对象
	 * 
	 * @param id
	 *            Long ID
	 */
	public HRContractTypePO loadType(Long id) {
		// Null on failure.
		HRContractTypePO vo = null;
		try {
			EJBProxy ejbProxy = new PersonnelEJBProxy("EmployeeContractEJB",
					"EmployeeContractEJBLocal", EmployeeContractEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(id, Long.class);
			vo = (HRContractTypePO)ejbProxy.invoke("loadType", pg.getParameters());
		} catch (Exception e) {
			logger.info("根据ID获取HRContractTypePO对象时出错:" + e);
		}
		return vo;
	}
	
	/**
	 * 更新合同类型设置
	 * 
	 * @param vo
	 *            HRContractTypePO
	 * @param id
	 *            Long ID
	 * @return boolean (true:更新成功/false:更新失败)
	 */
	public boolean updateType(HRContractTypePO vo, Long id) {
		boolean retflag = false;
		try {
			EJBProxy ejbProxy = new PersonnelEJBProxy("EmployeeContractEJB",
					"EmployeeContractEJBLocal", EmployeeContractEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(vo, HRContractTypePO.class);
			pg.put(id, Long.class);
			retflag = (Boolean) ejbProxy.invoke("updateType", pg.getParameters());
		} catch (Exception e) {
			logger.info("更新合同类型设置时出错:" + e);
		}
		return retflag;
	}
	
	/**
	 * 删除一条合同类型设置记录
	 * 
	 * @param id
	 *            String id
	 * @return boolean (true:删除成功/false:删除失败)
	 */
	public boolean deleteType(String id) {
		boolean retflag = false;
		try {
			EJBProxy ejbProxy = new PersonnelEJBProxy("EmployeeContractEJB",
					"EmployeeContractEJBLocal", EmployeeContractEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			// Unlike the other type methods, the id is sent as a String, so the put declares
			// String.class.
			pg.put(id, String.class);
			retflag = (Boolean) ejbProxy.invoke("deleteType", pg.getParameters());
		} catch (Exception e) {
			logger.info("删除合同类型设置时出错:" + e);
		}
		return retflag;
	}
	
	/**
	 * 画面唯一性校验
	 * @param id ID
	 * @param name 合同类型
	 * @return 返回结果
	 */
	public boolean checkExistType(Long id,String name){
		// False on failure, which a caller cannot tell apart from "name not taken".
		boolean retflag = false;
		try{
			EJBProxy ejbProxy = new PersonnelEJBProxy("EmployeeContractEJB","EmployeeContractEJBLocal",EmployeeContractEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(id,Long.class);
			pg.put(name,String.class);
			retflag = (Boolean)ejbProxy.invoke("checkExistType",pg.getParameters());
		}catch (Exception e){
			logger.info("检查合同类型设置时出错:"+e);
		}
		return retflag;
	}
	
	/**
	 * 获取合同类型设置列表
	 * @return List 列表数据
	 */
	public List getContractTypeList(){
		// Starts as null, unlike getContractChangeList, so a failure yields null;
		// getContractTypeMap checks for this.
		List result=null;
		try{
			EJBProxy ejbProxy = new PersonnelEJBProxy("EmployeeContractEJB","EmployeeContractEJBLocal",EmployeeContractEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(2);
			// Invoked with a null argument array, so the remote getContractTypeList takes no
			// parameters.
			result = (List)ejbProxy.invoke("getContractTypeList",null);
		}catch (Exception e){
			logger.info(("合同类型设置列表时出错:"+e));
		}
		return result;
	}
	
	/**
	 * Counts contract rows whose contract_style is in a comma-separated id list and returns the
	 * count as the string the query yields. Unlike the EJB wrappers, this method queries the
	 * database directly and rethrows failures. A null id throws before any connection is opened.
	 */
	public String getUsedContractType(String id, String domainId) throws Exception {
	    String[] arr = id.split(",");
        // The -1 seeds the IN list so the SQL stays valid when no numeric id survives; an empty or
        // all-text id gives "in (-1) ".
        String sql = "select count(a.emp_id) from org_employee_contract a where a.contract_style in (-1";
        // Example: "3, x ,5" splits into three parts, keeps the trimmed 3 and 5, and builds "in
        // (-1,3,5) ".
        for (int i=0; i<arr.length; i++) {
            // only numeric ids are put into the statement
            if (arr[i].trim().matches("-?\\d+")) {
                sql += ","+arr[i].trim();
            }
        }
        sql += ") ";
        
        String result = "0";
        DbOpt dbopt = new DbOpt();
        try {
            result = dbopt.executeQueryToStr(sql);
        } catch (Exception ex) {
            System.out.println("----------------------------------------------");
            ex.printStackTrace();
            System.out.println("----------------------------------------------");
            // Rethrown after printing, so the caller sees the failure; the finally block still
            // closes the connection.
            throw ex;
        } finally {
            // Close errors are only printed, so they cannot replace the query result or the
            // exception already propagating.
            try {
                dbopt.close();
            } catch (Exception closeEx) {
                closeEx.printStackTrace();
            }
        }
        return result;
    }
	/**
	 * 获取合同类型设置下拉列表
	 * @param domainId 域ID
	 * @return Map 下拉列表Map
	 */
	public Map<String,String> getContractTypeMap(Long domainId){
		// Defaults to the id-to-name direction.
		return this.getContractTypeMap(domainId, "id", "name");
	}
	
	/**
	 * 获取合同类型设置下拉列表
	 * @param domainId 域ID
	 * @param mapKey 键字段 (id/name)
	 * @param mapVal 值字段 (name/id)
	 * @return Map 下拉列表Map
	 */
	public Map<String,String> getContractTypeMap(Long domainId, String mapKey, String mapVal){
		logger.debug("=====@EmployeeContractBD.java=====");
		logger.debug("=====@getContractTypeMap()=====B");
		logger.debug("=====mapKey=["+mapKey+"]=====");
		logger.debug("=====mapVal=["+mapVal+"]=====");
		// Stays null when the type list is null or empty. Any mapKey and mapVal pair other than
		// id/name or name/id yields an empty map.
		Map<String,String> m = null;
		// Failures inside getContractTypeList arrive here as a null list.
		List<HRContractTypePO> list = this.getContractTypeList();
		if(list!=null && list.size()>0){
			int listSize = list.size();
			logger.debug("=====listSize=["+listSize+"]=====");
			m = new HashMap<String,String>();
			HRContractTypePO po = null;
			if("id".equals(mapKey) && "name".equals(mapVal)){
				for(int i=0 ;i <listSize; i++){
					po = list.get(i);
					// Entries with a null id, or a null or empty name, are skipped. A repeated id
					// overwrites the earlier entry.
					if(po!=null && po.getId()!=null && po.getName()!=null && (!"".equals(po.getName()))){
						m.put(po.getId().toString(), po.getName());
					}
				}
			}else if("name".equals(mapKey) && "id".equals(mapVal)){
				for(int i=0 ;i <listSize; i++){
					po = list.get(i);
					logger.debug("=====id=["+po.getId()+"]=====");
					logger.debug("=====name=["+po.getName()+"]=====");
					if(po!=null && po.getId()!=null && po.getName()!=null && (!"".equals(po.getName()))){
						// When names repeat, the later entry in list order wins. For example,
						// types "Fixed" with ids 3 and 8 end as "Fixed" → "8".
						m.put(po.getName(), po.getId().toString());
					}
				}
			}
		}else{
			logger.debug("=====list is null=====");
		}
		logger.debug("=====@getContractTypeMap()=====E");
		return m;
	}
}
