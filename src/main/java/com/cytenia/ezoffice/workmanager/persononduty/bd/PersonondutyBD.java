/*
 * Wraps the PersonondutyEJB session bean so callers can record and query attendance (a duty status
 * per employee per day) and per-user state settings without handling EJB lookups. Most methods
 * build a fresh WorkManagerEJBProxy, pack their arguments into a ParameterGenerator in the bean
 * method's parameter order, and invoke that bean method by name. Any exception is caught, printed,
 * and replaced by a fixed fallback value. getPersonondutyMap and getUserStateSetMap reshape remote
 * results into lookup maps, getCanModifyFlagStr computes a seven-character editability mask
 * locally, and getMyEmpNumber calls a bean instance directly. The class has no fields, so calls
 * share no state and need no particular order.
 */
package com.cytenia.ezoffice.workmanager.persononduty.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.workmanager.common.util.WorkManagerEJBProxy;
import com.cytenia.ezoffice.workmanager.persononduty.ejb.PersonondutyEJBBean;
import com.cytenia.ezoffice.workmanager.persononduty.ejb.PersonondutyEJBHome;
import com.cytenia.ezoffice.workmanager.persononduty.po.OaUserstateSetPO;
import com.cytenia.ezoffice.workmanager.persononduty.po.PersonondutyPO;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人员出勤
 * BD 的功能封装 ， EJB的调用
 */

public class PersonondutyBD 
{
	/**
	 * The result stays false if the lookup or call throws, so false covers both a failed save and
	 * a failed call.
	 */
	public boolean save(List list) {
		boolean result = false; //保存结果
		// Capacity matches the single argument; each wrapper sizes its ParameterGenerator to the
		// number of put calls that follow.
		ParameterGenerator pg = new ParameterGenerator(1);
		try
		{
			// A new proxy is built on every call from the bean name, the local-interface name and
			// the home class; nothing is cached between calls.
			EJBProxy ejbProxy = new WorkManagerEJBProxy("PersonondutyEJB", "PersonondutyEJBLocal", PersonondutyEJBHome.class);
			pg.put(list, List.class);
			// If the bean returned null, unboxing into the boolean throws, which the catch below
			// handles by leaving result false.
			result = (Boolean) ejbProxy.invoke("save", pg.getParameters());
		}catch (Exception ex){
			System.out.println("save Exception: "+ex.getMessage());
		}
		return result;
	}
	
	/**
	 * Returns the bean's raw list, or null when the call throws; getPersonondutyMap casts each
	 * element to PersonondutyPO.
	 */
	public List getPersonondutyList(String userIds, Long domainId,String sDate,String eDate) {
		List result = null;
		ParameterGenerator pg = new ParameterGenerator(4);
		try
		{
			EJBProxy ejbProxy = new WorkManagerEJBProxy("PersonondutyEJB", "PersonondutyEJBLocal", PersonondutyEJBHome.class);
			// The order of the put calls must match the bean method's signature, because the proxy
			// invokes by name with these positional values.
			pg.put(userIds, String.class);
			pg.put(domainId, Long.class);
			pg.put(sDate, String.class);
			pg.put(eDate, String.class);
			result = (List) ejbProxy.invoke("getPersonondutyList", pg.getParameters());
		}catch (Exception ex){
			System.out.println("getPersonondutyList Exception: "+ex.getMessage());
		}
		return result;
	}
	
	/**
	 * Returns null when the call throws, so callers must null-check the map.
	 */
	public Map getEmployeeList(Long userId, Long orgId, Long domainId,Integer pageSize,Integer pageNo) {
		Map result = null;
		ParameterGenerator pg = new ParameterGenerator(5);
		try
		{
			EJBProxy ejbProxy = new WorkManagerEJBProxy("PersonondutyEJB", "PersonondutyEJBLocal", PersonondutyEJBHome.class);
			// Types are given here as type-name strings rather than Class objects; this class
			// passes both forms to ParameterGenerator.
			pg.put(userId, "Long");
			pg.put(orgId, "Long");
			pg.put(domainId, "Long");
			pg.put(pageSize, "Integer");
			pg.put(pageNo, "Integer");
			result = (Map) ejbProxy.invoke("getEmployeeList", pg.getParameters());
		}catch (Exception ex){
			System.out.println("getEmployeeList Exception: "+ex.getMessage());
		}
		return result;
	}

	/**
	 * getUserStateSetMap supplies userId as a Long joined to an empty string.
	 */
	public List getUserStateSetList(String userId) {
		List reList = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try
		{
			EJBProxy ejbProxy = new WorkManagerEJBProxy("PersonondutyEJB", "PersonondutyEJBLocal", PersonondutyEJBHome.class);
			pg.put(userId, "String");
			reList = (List) ejbProxy.invoke("getUserStateSetList", pg.getParameters());
		}catch (Exception ex){
			System.out.println("getUserStateSetList Exception: "+ex.getMessage());
		}
		return reList;
	}
	
	/**
	 * Returns "1" if the lookup or call throws; otherwise the bean's string.
	 */
	public String saveStateSet(OaUserstateSetPO oaUserstateSetPO){
		String returnStr = "1";
		ParameterGenerator pg = new ParameterGenerator(1);
		try
		{
			EJBProxy ejbProxy = new WorkManagerEJBProxy("PersonondutyEJB", "PersonondutyEJBLocal", PersonondutyEJBHome.class);
			pg.put(oaUserstateSetPO,OaUserstateSetPO.class);
			returnStr = (String)ejbProxy.invoke("saveStateSet", pg.getParameters());
		}catch (Exception ex){
			System.out.println("saveStateSet Exception: "+ex.getMessage());
		}
		return returnStr;
	}

	/**
	 * If the call throws, a new empty OaUserstateSetPO is returned instead of null. A null from
	 * the bean is still returned as null.
	 */
	public OaUserstateSetPO getStateSetById(String stateId) {
		OaUserstateSetPO oaUserstateSetPO = new OaUserstateSetPO();
		ParameterGenerator pg = new ParameterGenerator(1);
		try
		{
			EJBProxy ejbProxy = new WorkManagerEJBProxy("PersonondutyEJB", "PersonondutyEJBLocal", PersonondutyEJBHome.class);
			pg.put(stateId, "String");
			oaUserstateSetPO = (OaUserstateSetPO)ejbProxy.invoke("getStateSetById", pg.getParameters());
		}catch (Exception ex){
			System.out.println("getStateSetById Exception: "+ex.getMessage());
		}
		return oaUserstateSetPO;
	}

	/**
	 * Both strings are forwarded unchanged, and the bean decides how the id string is split.
	 */
	public String deleteStateSetByIdStr(String stateIdStr,String type) {
		String returnStr = "1";
		ParameterGenerator pg = new ParameterGenerator(2);
		try
		{
			EJBProxy ejbProxy = new WorkManagerEJBProxy("PersonondutyEJB", "PersonondutyEJBLocal", PersonondutyEJBHome.class);
			pg.put(stateIdStr, "String");
			pg.put(type,"String");
			returnStr = (String)ejbProxy.invoke("deleteStateSetByIdStr", pg.getParameters());
		}catch (Exception ex){
			System.out.println("deleteStateSetByIdStr Exception: "+ex.getMessage());
		}
		return returnStr;
	}

	public String updateStateSet(String stateId, OaUserstateSetPO stateSetPO) {
		String returnStr = "1";
		ParameterGenerator pg = new ParameterGenerator(2);
		try
		{
			EJBProxy ejbProxy = new WorkManagerEJBProxy("PersonondutyEJB", "PersonondutyEJBLocal", PersonondutyEJBHome.class);
			pg.put(stateId, "String");
			pg.put(stateSetPO,OaUserstateSetPO.class);
			returnStr = (String)ejbProxy.invoke("updateStateSet", pg.getParameters());
		}catch (Exception ex){
			System.out.println("updateStateSet Exception: "+ex.getMessage());
		}
		return returnStr;
	}

	/**
	 * A failed call yields an empty map, not null, but a null returned by the bean replaces it.
	 */
	public Map getUserStateStatList(List userList, List stateList,String domainId, String searchStartDate, String searchEndDate) {
		Map returnMap = new HashMap();
		ParameterGenerator pg = new ParameterGenerator(5);
		try
		{
			EJBProxy ejbProxy = new WorkManagerEJBProxy("PersonondutyEJB", "PersonondutyEJBLocal", PersonondutyEJBHome.class);
			pg.put(userList, List.class);
			pg.put(stateList, List.class);
			pg.put(domainId, "String");
			pg.put(searchStartDate, "String");
			pg.put(searchEndDate, "String");
			returnMap = (Map)ejbProxy.invoke("getUserStateStatList", pg.getParameters());
		}catch (Exception ex){
			System.out.println("getUserStateStatList Exception: "+ex.getMessage());
		}
		return returnMap;
	}
	
	/**
	 * Returns an empty string if the call throws.
	 */
	public String getOrgManagerByOrgId(String orgId){
		String returnStr = "";
		ParameterGenerator pg = new ParameterGenerator(1);
		try
		{
			EJBProxy ejbProxy = new WorkManagerEJBProxy("PersonondutyEJB", "PersonondutyEJBLocal", PersonondutyEJBHome.class);
			pg.put(orgId, "String");
			returnStr = (String)ejbProxy.invoke("getOrgManagerByOrgId", pg.getParameters());
		}catch (Exception ex){
			System.out.println("getOrgManagerByOrgId Exception: "+ex.getMessage());
		}
		return returnStr;
	}
	
	/**
	 * The bean's result becomes text through +"", so true gives "true" and a null result gives
	 * "null". The "false" fallback is kept only when the call throws.
	 */
	public String  saveUserStateSet(OaUserstateSetPO po){
		
		String retStr="false";
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			// Packing the argument before building the proxy is harmless, because neither step
			// depends on the other.
			pg.put(po,OaUserstateSetPO.class );
			EJBProxy ejbProxy = new WorkManagerEJBProxy("PersonondutyEJB", "PersonondutyEJBLocal", PersonondutyEJBHome.class);
			retStr = ejbProxy.invoke("saveUserStateSet", pg.getParameters())+"";
		} catch (Exception e) {
			// Methods in this group print the full stack trace instead of only the message.
			e.printStackTrace();
		}
		return  retStr;
	}
	
	/**
	 * Returns null when the lookup or call throws.
	 */
	public OaUserstateSetPO loadUserStateSet(Long id){
		OaUserstateSetPO po=null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			pg.put(id,"Long" );
			EJBProxy ejbProxy = new WorkManagerEJBProxy("PersonondutyEJB", "PersonondutyEJBLocal", PersonondutyEJBHome.class);
			po = (OaUserstateSetPO) ejbProxy.invoke("loadUserStateSet", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  po;
	}
	public String  updateUserStateSet(OaUserstateSetPO po){
		String retStr="false";
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			pg.put(po,OaUserstateSetPO.class );
			EJBProxy ejbProxy = new WorkManagerEJBProxy("PersonondutyEJB", "PersonondutyEJBLocal", PersonondutyEJBHome.class);
			retStr = ejbProxy.invoke("updateUserStateSet", pg.getParameters())+"";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  retStr;
	}
	/**
	 * Uses the same +"" conversion and "false" fallback as saveUserStateSet.
	 */
	public String  deleteUserStateSet(Long id){
		String retStr="false";
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			pg.put(id,"Long" );
			EJBProxy ejbProxy = new WorkManagerEJBProxy("PersonondutyEJB", "PersonondutyEJBLocal", PersonondutyEJBHome.class);
			retStr = ejbProxy.invoke("deleteUserStateSet", pg.getParameters())+"";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  retStr;
	}
	
	/**
	 * ids travels as one string, and the bean decides how it is split.
	 */
	public String  batchDeleteUserStateSet(String ids){
		String retStr="false";
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			pg.put(ids,"String");
			EJBProxy ejbProxy = new WorkManagerEJBProxy("PersonondutyEJB", "PersonondutyEJBLocal", PersonondutyEJBHome.class);
			retStr = ejbProxy.invoke("batchDeleteUserStateSet", pg.getParameters())+"";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  retStr;
	}
	
	/**
	 * Indexes duty records by employee and day. Each key is the employee id, an underscore and the
	 * duty date as yyyy-MM-dd (employee 12 gives a key starting "12_"), and each value is the duty
	 * status.
	 */
	public Map getPersonondutyMap(String userIds, Long domainId,String sDate,String eDate) {
		Map retMap = new HashMap();
		// Only the date part goes into the key, so two records for the same employee on the same
		// day share a key, and the later one overwrites the earlier.
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		List list = getPersonondutyList(userIds, domainId, sDate, eDate);
		// A null list from a failed call, or an empty list, yields the empty map.
		if(list!=null&&list.size()>0){
			int listSize = list.size();
			for(int i=0;i<listSize;i++){
				PersonondutyPO po = (PersonondutyPO)list.get(i);
				retMap.put(po.getEmpId()+"_"+sdf.format(po.getDutyDate()), po.getDutyStatus());
			}
		}else{
			return retMap;
		}
		return retMap;
	}
	
	/**
	 * Instantiates the bean class directly and calls getWorkNumber, bypassing the proxy and the
	 * container. A null userId throws NullPointerException from toString, and nothing here catches
	 * it.
	 */
	public String getMyEmpNumber(Long userId){
		PersonondutyEJBBean pse = new PersonondutyEJBBean();
		String retStr = pse.getWorkNumber(userId.toString());
		return retStr;
	}
	
	/**
	 * Builds a mask for the week starting at sDate, one character per day: "0" marks a locked day
	 * and "1" an editable one. An empty date, or one that does not split into three dash-separated
	 * parts, gives "error". Non-numeric parts throw an uncaught NumberFormatException.
	 */
	public String getCanModifyFlagStr(String sDate,String eDate){
		StringBuffer sbRet=new StringBuffer();
		if("".equals(sDate)||"".equals(eDate)){
			return "error";
		}else{
			String[] sDateArr = sDate.split("-");
			if(sDateArr.length!=3){
				return "error";
			}
			Calendar cS = Calendar.getInstance();
			// Calendar months are zero-based, hence the minus one; "07" maps to month index 6.
			cS.set(Integer.parseInt(sDateArr[0]), Integer.parseInt(sDateArr[1])-1, Integer.parseInt(sDateArr[2]));
			cS.set(Calendar.HOUR, 0);
			cS.set(Calendar.MINUTE, 0);
			cS.set(Calendar.SECOND, 0);
			// Today, with its hour, minute and second fields cleared the same way as the start, so
			// the comparisons work at day level.
			Calendar cI = Calendar.getInstance();
			cI.set(Calendar.HOUR, 0);
			cI.set(Calendar.MINUTE, 0);
			cI.set(Calendar.SECOND, 0);
			// A week that has not started yet is fully editable.
			if(!cI.after(cS)){
				return "1111111";
			}
				String[] eDateArr = eDate.split("-");
				if(eDateArr.length!=3){
					return "error";
				}
				Calendar cE = Calendar.getInstance();
				cE.set(Integer.parseInt(eDateArr[0]), Integer.parseInt(eDateArr[1])-1, Integer.parseInt(eDateArr[2]));
				cE.set(Calendar.HOUR, 0);
				cE.set(Calendar.MINUTE, 0);
				cE.set(Calendar.SECOND, 0);
				// A week whose end date is already past is fully locked.
				if(cI.after(cE)){
					return "0000000";
				}else{
					// days before today are locked ("0"), the rest of the week stays editable ("1")
					while(cI.after(cS)){
						sbRet.append("0");
						cS.add(Calendar.DATE, 1);
					}
					// Pads with "1" up to seven characters, so three zeros become "0001111". The
					// loop only lengthens the string, so more than seven zeros are returned
					// unchanged.
					while(sbRet.toString().length()<7){
						sbRet.append("1");
					}
					return sbRet.toString();
				}
		}
		
	}
	
	
	
	/**
	 * Uses the same +"" conversion and "false" fallback as saveUserStateSet.
	 */
	public String  saveOnduty(PersonondutyPO po){
		String retStr="false";
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			pg.put(po,PersonondutyPO.class );
			EJBProxy ejbProxy = new WorkManagerEJBProxy("PersonondutyEJB", "PersonondutyEJBLocal", PersonondutyEJBHome.class);
			retStr = ejbProxy.invoke("saveOnduty", pg.getParameters())+"";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  retStr;
	}

	/**
	 * Maps each state-set row's second column to its third, both as strings. Rows with either
	 * value null are skipped, and a later row overwrites an earlier one with the same key. A null
	 * userId, or a failed or empty lookup, gives an empty map.
	 */
	public Map getUserStateSetMap(Long userId) {
		Map retMap = new HashMap();
		if(userId!=null){
			List stateSetList = this.getUserStateSetList(userId+"");
			if(stateSetList!=null&&stateSetList.size()>0){
				int stateSetListSize = stateSetList.size();
				for(int i=0;i<stateSetListSize;i++){
					// Each row must be an Object[] with at least three columns. Any other element
					// type throws a ClassCastException, which nothing here catches.
					Object[] stateSetObj = (Object[])stateSetList.get(i);
					if(stateSetObj[1]!=null&&stateSetObj[2]!=null){
						retMap.put(stateSetObj[1].toString(), stateSetObj[2].toString());
					}
				}
			}else{
				return retMap;
			}
			return retMap;
		}else{
			return retMap;
		}
	}

}
