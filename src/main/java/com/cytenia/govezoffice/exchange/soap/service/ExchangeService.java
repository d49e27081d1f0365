/*
 * Wraps exchange-file, exchange-unit, unit-group and gov-check operations behind a single on/off
 * switch that is read once from configuration when the class loads. Every public method other than
 * the constructor and testFile first checks that sfopen equals "1". When it does, the method
 * either delegates to one of the three delegate fields, to an ExchangeBDExt created for that call,
 * or builds a paged Hibernate query itself through PageFactory. When it does not, the method
 * returns false or null and touches no delegate. Because the switch is static, all instances share
 * it.
 */
package com.cytenia.govezoffice.exchange.soap.service;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.govezoffice.exchange.bd.ExchangeBD;
import com.cytenia.govezoffice.exchange.bd.ExchangeBDExt;
import com.cytenia.govezoffice.exchange.bd.ExchangeGovCheckBD;
import com.cytenia.govezoffice.exchange.bd.ExchangeUnitBD;
import com.cytenia.govezoffice.exchange.po.ExchangeGovCheckFilePO;
import com.cytenia.govezoffice.exchange.po.ExchangeReceiveFilePO;
import com.cytenia.govezoffice.exchange.po.ExchangeUnitGroupPO;
import com.cytenia.govezoffice.exchange.po.ExchangeUnitPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExchangeService {
	/**
	 * Delegate for unit and unit-group calls; each service instance creates its own, and it is
	 * reused for every call on that instance.
	 */
	ExchangeUnitBD eubd = new ExchangeUnitBD();
	/**
	 * Delegate for exchange-file calls: send, receive, status updates, remote lists and withdraw.
	 */
	ExchangeBD ebd = new ExchangeBD();
	/**
	 * Delegate for the gov-check file flow, whose send, receive, status and withdraw methods
	 * parallel those on ebd.
	 */
	ExchangeGovCheckBD cbd = new ExchangeGovCheckBD();
	/**
	 * Only the exact string "1" enables the remote operations; the default "0" and any other value
	 * make the gated methods return false or null. Being public, static and non-final, a
	 * reassignment anywhere takes effect for every instance at once.
	 */
	public static String sfopen="0";
	static{
		ConfigXMLReader abd = new ConfigXMLReader();
		// A missing GovExchange/sfopen attribute yields "0", so a configuration without the entry
		// leaves every gated method disabled; otherwise the attribute's toString() becomes the
		// switch value.
		sfopen = abd.getAttribute("GovExchange", "sfopen")==null?"0":abd.getAttribute("GovExchange", "sfopen").toString();
		System.out.println("sfopen===="+sfopen);
	}

	public ExchangeService() {
		super();
	}

	/**
	 * Returns ebd's result when enabled. False therefore means either that the switch is off or
	 * that the delegate reported failure, and callers cannot tell these apart. The
	 * sendUnitAccountses string is forwarded unchanged.
	 */
	public boolean sendExchangeFile(ExchangeReceiveFilePO po,
			String sendUnitAccountses) {
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始向web接口发送公文");
			System.out.println("************************************");
			return ebd.sendExchangeFile(po, sendUnitAccountses);
		}
		return false;
	}
	/**
	 * Per-unit variant of sendExchangeFile, gated and forwarded the same way to
	 * ebd.sendExchangeFileForUnit.
	 */
	public boolean sendExchangeFileForUnit(ExchangeReceiveFilePO po,
			String sendUnitAccountses) {
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始向web接口发送公文1");
			System.out.println("************************************");
			return ebd.sendExchangeFileForUnit(po, sendUnitAccountses);
		}
		return false;
	}

	public ExchangeReceiveFilePO receiveExchangeFile(String id) {
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口收取公文");
			System.out.println("************************************");
			ExchangeReceiveFilePO po = new ExchangeReceiveFilePO();
			// The object allocated just above is replaced here, so the caller receives exactly
			// what the delegate returns for this id.
			po=ebd.getExchangeReceiveFilePOByRemote(id);
			return po;
		}
		return null;
	}

	/**
	 * Passes the where string to ebd unchanged and returns its list, or null when the switch is
	 * off.
	 */
	public List getExchangeFileAll(String where) {
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口获取收文列表");
			System.out.println("************************************");
			List list=ebd.getExchangeFileAll(where);
			return list;
		}
		return null;
	}
	/**
	 * Queries five columns of ExchangeReceiveFilePO, newest id first, with the caller's where
	 * fragment handed directly to PageFactory. If building the page or fetching the rows throws,
	 * the exception is printed and list is still null, so callers get null both on failure and
	 * when the switch is off.
	 */
	public List getExchangeFilePage(String where, int pageSize, int currentPage){
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口获取收文翻页列表");
			System.out.println("************************************");
			List list = null;
			try{			
				String fromwhere = "com.cytenia.govezoffice.exchange.po.ExchangeReceiveFilePO po ";
				Page page = PageFactory.getHibernatePage(
						" po.id,po.fileNumber,po.comefileUnit,po.receiveDate,po.title ", fromwhere, where ,
						" order by po.id desc ");
				page.setPageSize(pageSize);
				page.setCurrentPage(currentPage);
				list  = page.getResultList();				
			}catch(Exception e){
				e.printStackTrace();
			}
			return list;
		}
		return null;
	}
	/**
	 * Sets the status of one received record by id through ebd.
	 */
	public boolean setExchangeFileStatus(String id,String status){
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口设置收文状态");
			System.out.println("************************************");
			boolean bl=ebd.setExchangeFileStatus(id,status);
			return bl;
		}
		return false;
		
	}
	/**
	 * Status update keyed by userId rather than record id; it prints an extra line after the
	 * delegate returns.
	 */
	public boolean setExchangeFileStatus_new(String userId , String receiveStatus){
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口设置收文状态");
			System.out.println("************************************");
			boolean bl=ebd.setExchangeFileStatus_new(userId, receiveStatus);
			System.out.println("结束从web接口设置收文状态");
			return bl;
		}
		return false;

	}
	/**
	 * Like setExchangeFileStatus_new, but also passes empId and empName to ebd.
	 */
	public boolean setExchangeFileStatusAndUser(String userId , String receiveStatus,String empId,String empName){
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口设置收文状态");
			System.out.println("************************************");
			boolean bl=ebd.setExchangeFileStatusAndUser(userId, receiveStatus,empId,empName);
			System.out.println("结束从web接口设置收文状态");
			return bl;
		}
		return false;

	}
	/**
	 * Forwards a caller-built sql string to ebd as-is and returns its list.
	 */
	public List getRemoteList(String sql){
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口获取收文列表");
			System.out.println("************************************");
			List list=ebd.getRemoteList(sql);
			return list;
		}
		return null;
	}
	
	/**
	 * Returns the page rows with page.getRecordCount() appended as a final Integer, so callers
	 * must drop the last element to get only rows. For example, if getResultList yields 10 rows
	 * and getRecordCount returns 37, the caller receives 11 elements ending with 37. The order
	 * clause passed here is empty.
	 */
	public List getRemotePage(String viewSql, String fromSql, String wheresql, int pageSize, int currentPage,Map varMap){
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口获取收文翻页列表");
			System.out.println("************************************");
			List list = null;
			try {
				Page page = PageFactory.getHibernatePage(viewSql, fromSql, wheresql, "");
					page.setPageSize(pageSize);
					page.setCurrentPage(currentPage);
					page.setVarMap(varMap);
					list = page.getResultList();
					// If getResultList returned null, size() throws here; the catch below then
					// returns null.
					System.out.println("ExchangeService========list="+list.size());
					list.add(Integer.valueOf(page.getRecordCount()));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
		return null;
	}
	/**
	 * Same query as the varMap overload, but with no named parameters and no record-count element
	 * appended. The two overloads therefore return lists of different shape for the same rows.
	 */
	public List getRemotePage(String viewSql, String fromSql, String wheresql, int pageSize, int currentPage){
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口获取收文翻页列表");
			System.out.println("************************************");
			List list = null;
			try {
				Page page = PageFactory.getHibernatePage(viewSql, fromSql, wheresql, "");
					page.setPageSize(pageSize);
					page.setCurrentPage(currentPage);
					list = page.getResultList();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
		return null;
	}


	/**
	 * Returns eubd's full unit list, or null when the switch is off.
	 */
	public List getExchangeUnits() {
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口获取单位列表");
			System.out.println("************************************");
			return eubd.getExchangeUnits();
		}
		return null;
	
	}
	/**
	 * Forwards the three filter values unchanged to eubd.
	 */
	public List getExchangeUnitsByParameter(String unitLevel, String unitAccount, String orderBy) {
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口获取单位列表:getExchangeUnitsByParameter");
			System.out.println("************************************");
			return eubd.getExchangeUnitsByParameter(unitLevel,unitAccount,orderBy);
		}
		return null;
	
	}
	/**
	 * Same as the three-argument form, with the extra Map forwarded to eubd.
	 */
	public List getExchangeUnitsByParameter(String unitLevel, String unitAccount, String orderBy,Map exchange) {
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口获取单位列表:getExchangeUnitsByParameter");
			System.out.println("************************************");
			return eubd.getExchangeUnitsByParameter(unitLevel,unitAccount,orderBy,exchange);
		}
		return null;
	
	}
	/**
	 * Uses a fresh ExchangeBDExt for each call rather than the shared eubd, and logs the switch
	 * value instead of the usual banner.
	 */
	public List getExchangeUnitsByParameterListAll(String unitLevel, String unitAccount, String orderBy) {
		if(sfopen.equals("1")){
			System.out.println("sfopen2===="+sfopen);
			List list=null;
			ExchangeBDExt bdext=new ExchangeBDExt();
			list=bdext.getExchangeUnitsByParameterListAll(unitLevel,unitAccount,orderBy);
			return list;
		}
		return null;
	
	}
	/**
	 * Wraps the single Integer from ExchangeBDExt in a one-element list; a result of 42 comes back
	 * as [42]. The Integer(0) is overwritten before use.
	 */
	public List getExchangeUnitsByParameterAll(String unitLevel, String unitAccount, String orderBy) {
		if(sfopen.equals("1")){
			ExchangeBDExt bdext=new ExchangeBDExt();
			Integer result =new Integer(0);
			result=bdext.getExchangeUnitsByParameterAll(unitLevel,unitAccount,orderBy);
			List list=new ArrayList();
			list.add(result);
			return list;
		}
		return null;
	
	}
	/**
	 * Forwards str to eubd and returns its unit list.
	 */
	public List getExchangeUnitsByStr(String str) {
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口获取单位列表:getExchangeUnitsByStr");
			System.out.println("************************************");
			return eubd.getExchangeUnitsByStr(str);
		}
		return null;
	
	}
	/**
	 * Returns a boxed Integer that is null when the switch is off, so callers that unbox it must
	 * check for null first.
	 */
	public Integer getMaxLevelByStr(String sql) {
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口获取最大层数");
			System.out.println("************************************");
			return eubd.getMaxLevelByStr(sql);
		}
		return null;
	
	}
	/**
	 * Returns the Long that eubd.save produces, or null when disabled.
	 */
	public Long saveExchangeUnit(ExchangeUnitPO po){
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始向web接口保存单位对象");
			System.out.println("************************************");
			Long result=eubd.save(po);
			return result;
		}
		return null;
	}
	/**
	 * channelOrderId and radiobutton are forwarded untouched to eubd.saveAndSort together with the
	 * unit.
	 */
	public Long saveExchangeUnitAndSort(ExchangeUnitPO po,String channelOrderId, String radiobutton){
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始向web接口保存单位对象");
			System.out.println("************************************");
			Long result=eubd.saveAndSort(po, channelOrderId,radiobutton);
			return result;
		}
		return null;
	}
	/**
	 * The whole ids string goes to eubd.delBatch in one call; false covers both a disabled switch
	 * and a delegate failure.
	 */
	public boolean delBatchExchangeUnit(String ids){
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始向web接口删除单位对象");
			System.out.println("************************************");
			boolean result=eubd.delBatch(ids);
			return result;
		}
		return false;
	}
	/**
	 * The placeholder ExchangeUnitPO is replaced by eubd.load's result, which is returned as-is.
	 */
	public ExchangeUnitPO loadExchangeUnit(String editId) {
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口读取单位对象");
			System.out.println("************************************");
			ExchangeUnitPO po=new ExchangeUnitPO();
			po=eubd.load(editId);
			return po;
		}
		return null;
	
	}
	/**
	 * Returns the Long from eubd.update, or null when the switch is off.
	 */
	public Long updateExchangeUnit(ExchangeUnitPO eupo) {
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始向web接口修改单位对象");
			System.out.println("************************************");
			Long result=eubd.update(eupo);
			return result;
		}
		return null;
	}
	/**
	 * Update counterpart of saveExchangeUnitAndSort, with the same two extra arguments forwarded.
	 */
	public Long updateExchangeUnitAndSort(ExchangeUnitPO eupo,String channelOrderId, String radiobutton) {
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始向web接口修改单位对象");
			System.out.println("************************************");
			Long result=eubd.updateAndSort(eupo, channelOrderId,radiobutton);
			return result;
		}
		return null;
	}
	/**
	 * Lists all units without a filter (empty where), selecting eight distinct columns with the
	 * newest id first; any exception leaves the result null.
	 */
	public List getExchangeUnitPage(int pageSize, int currentPage){
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口获取单位翻页列表");
			System.out.println("************************************");
			List list = null;
			try {
				String fromwhere = " com.cytenia.govezoffice.exchange.po.ExchangeUnitPO po ";

				Page page = PageFactory.getHibernatePage(
						" distinct po.id, po.unitName, po.unitAccounts,po.unitLevel,po.unitReceiveUserId,po.unitIdString,po.unitParentId,po.unitReceiveUserName  ", 
						fromwhere, "", 
						" order by po.id desc ");
				page.setPageSize(pageSize);
				page.setCurrentPage(currentPage);
				list = page.getResultList();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
		return null;
	}
	
	/**
	 * Builds the where clause from " where 1=1 " so each non-blank filter can be appended with "
	 * and ". Values go into varMap as named parameters rather than into the string. For example,
	 * unitLevel "2" with a blank unitAccount gives " where 1=1  and  po.unitLevel=:unitLevel " and
	 * varMap {unitLevel=2}.
	 */
	public List getExchangeUnitPageByParameter(int pageSize,int currentPage, String unitLevel, 
			String unitAccount, String orderBy){
		if(sfopen.equals("1")){
			new Dbutil();
			Map varMap=new HashMap();
			System.out.println("************************************");
			System.out.println("开始从web接口获取单位翻页列表 有查询条件");
			System.out.println("************************************");
			List list = null;
			try {
				String whereSql = " where 1=1 ";
				if (unitLevel != null && !unitLevel.equals("")) {
					whereSql += " and  po.unitLevel=:unitLevel ";
			    	varMap.put("unitLevel", unitLevel);
				}
				if (unitAccount != null && !unitAccount.equals("")) {
					whereSql += " and po.unitAccounts=:unitAccount ";
			    	varMap.put("unitAccount", unitAccount);
				}
				String orderStr = " order by po.id desc ";
				String tempOrderStr = orderBy == null ? "" : orderBy.trim().toLowerCase();
				// orderBy is used only if, after trimming and lowercasing, it starts with "order",
				// and then it is used verbatim. " ORDER BY po.unitName" is accepted, while
				// "po.unitName" falls back to " order by po.id desc ".
				if (orderBy != null && !orderBy.equals("") && tempOrderStr.startsWith("order")) {
					orderStr = orderBy;
				}
	
				String fromwhere = " com.cytenia.govezoffice.exchange.po.ExchangeUnitPO po";
	
				Page page = PageFactory.getHibernatePage(
						" distinct po.id, po.unitName, po.unitAccounts,po.unitLevel,po.unitReceiveUserId,po.unitIdString,po.unitParentId,po.unitReceiveUserName ",
						fromwhere, whereSql, orderStr);
				page.setPageSize(pageSize);
				page.setCurrentPage(currentPage);
				page.setVarMap(varMap);				
				list = page.getResultList();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
		return null;
	}
	/**
	 * Builds the same filtered, parameterised unit query as getExchangeUnitPageByParameter,
	 * including the same check that orderBy starts with "order".
	 */
	public List getExchangeUnitPageByParameterAll(int pageSize,int currentPage, String unitLevel,
			String unitAccount, String orderBy,Map paramMap){
		if(sfopen.equals("1")){
			new Dbutil();
			Map varMap=new HashMap();
			System.out.println("************************************");
			System.out.println("开始从web接口获取单位翻页列表 有查询条件");
			System.out.println("************************************");
			List list = null;
			try {
				String whereSql = " where 1=1 ";
				if (unitLevel != null && !unitLevel.equals("")) {
					whereSql += " and  po.unitLevel=:unitLevel ";
			    	varMap.put("unitLevel", unitLevel);
				}
				if (unitAccount != null && !unitAccount.equals("")) {
					whereSql += " and po.unitAccounts=:unitAccount ";
			    	varMap.put("unitAccount", unitAccount);
				}
				String orderStr = " order by po.id desc ";
				String tempOrderby = orderBy == null ? "" : orderBy.trim().toLowerCase();
				if (orderBy != null && !orderBy.equals("") && tempOrderby.startsWith("order")) {
					orderStr = orderBy;
				}
	
				String fromwhere = " com.cytenia.govezoffice.exchange.po.ExchangeUnitPO po";
	
				Page page = PageFactory.getHibernatePage(
						" distinct po.id, po.unitName, po.unitAccounts,po.unitLevel,po.unitReceiveUserId,po.unitIdString,po.unitParentId,po.unitReceiveUserName ",
						fromwhere, whereSql, orderStr);
				page.setPageSize(pageSize);
				page.setCurrentPage(currentPage);
				page.setVarMap(varMap);
				list = page.getResultList();
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
		return null;
	}
	/**
	 * Forwards unitId to eubd.getSortUnit and returns its list.
	 */
	public List getSortUnit(String unitId) {
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口获排序信息:getSortUnit");
			System.out.println("************************************");
			return eubd.getSortUnit(unitId);
		}
		return null;
	
	}
	/**
	 * The whereSql string is passed to eubd unchanged.
	 */
	public List getExchangeUnitGroup(String whereSql) {
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口获群组列表:");
			System.out.println("************************************");
			return eubd.getExchangeUnitGroup(whereSql);
		}
		return null;
	}
	/**
	 * Returns the group loaded by eubd for editId; the fresh object created first is discarded.
	 */
	public ExchangeUnitGroupPO loadExchangeUnitGroupPO(String editId) {
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口读取单位群组对象");
			System.out.println("************************************");
			ExchangeUnitGroupPO po=new ExchangeUnitGroupPO();
			po=eubd.loadExchangeUnitGroupPO(editId);
			return po;
		}
		return null;
	}
	/**
	 * Passes both the group object and id to eubd, which receives them together in one call.
	 */
	public Long saveOrUpdateUnitGroup(ExchangeUnitGroupPO unitGroupPO,String id){
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始向web接口保存或修改单位群组对象");
			System.out.println("************************************");
			Long result=eubd.saveOrUpdateUnitGroup(unitGroupPO,id);
			return result;
		}
		return null;
	}
	/**
	 * Unlike the unit paging methods, any non-empty orderBy replaces the default order here,
	 * whatever it starts with, and whereSql is passed straight through without named parameters.
	 */
	public List getExchangeUnitGroupPageByParameter(int pageSize,int currentPage, String whereSql, String orderBy){
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口获取 群组 翻页列表 有查询条件");
			System.out.println("************************************");
			List list = null;
			try {
				String orderStr = " order by po.id desc ";
				if (orderBy != null && !orderBy.equals("")) {
					orderStr = orderBy;
				}
				String fromwhere = " com.cytenia.govezoffice.exchange.po.ExchangeUnitGroupPO po ";
				Page page = PageFactory.getHibernatePage(" distinct po.id,po.unitGroupName,po.unitNames,po.unitIdGroupString  ",
						fromwhere,whereSql , orderStr);
				page.setPageSize(pageSize);
				page.setCurrentPage(currentPage);
				list = page.getResultList();				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
		return null;
	}
	/**
	 * Forwards the ids string to eubd.delUnitGroupList in a single call.
	 */
	public boolean delUnitGroupList(String ids){
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始向web接口删除单位群组对象");
			System.out.println("************************************");
			boolean result = eubd.delUnitGroupList(ids);
			return result;		
		}
		return false;
	}
	/**
	 * Ignores d and the switch and always returns an empty string.
	 */
	public  String  testFile(byte[] d){
		return "";
	}

	/**
	 * Gov-check counterpart of sendExchangeFileForUnit, delegating to cbd instead of ebd.
	 */
	public boolean sendExchangeGovCheckFileForUnit(ExchangeGovCheckFilePO po, String sendUnitAccountses){
		
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始向web接口发送公文1");
			System.out.println("************************************");
			return cbd.sendExchangeGovCheckFileForUnit(po, sendUnitAccountses);
		}
		return false;
	}

	/**
	 * Returns cbd's remote lookup result for id; the placeholder PO is replaced before returning.
	 */
	public ExchangeGovCheckFilePO receiveExchangeGovCheckFile(String id) {
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口收取公文");
			System.out.println("************************************");
			ExchangeGovCheckFilePO po = new ExchangeGovCheckFilePO();
			po=cbd.getExchangeGovCheckFilePOByRemote(id);
			return po;
		}
		return null;
	}

	/**
	 * Sets the gov-check record's status by id through cbd.
	 */
	public boolean setExchangeGovCheckFileStatus(String id,String status){
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口设置收文状态");
			System.out.println("************************************");
			boolean bl=cbd.setExchangeGovCheckFileStatus(id,status);
			return bl;
		}
		return false;
		
	}
	
	/**
	 * Gov-check status update keyed by userId, with an end line printed after cbd returns.
	 */
	public boolean setExchangeGovCheckFileStatus_new(String userId , String receiveStatus){
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口设置收文状态");
			System.out.println("************************************");
			boolean bl=cbd.setExchangeGovCheckFileStatus_new(userId, receiveStatus);
			System.out.println("结束从web接口设置收文状态");
			return bl;
		}
		return false;

	}
	/**
	 * Also passes empId and empName to cbd alongside the status.
	 */
	public boolean setExchangeGovCheckFileStatusAndUser(String userId , String receiveStatus,String empId,String empName){
		if(sfopen.equals("1")){
			System.out.println("************************************");
			System.out.println("开始从web接口设置收文状态");
			System.out.println("************************************");
			boolean bl=cbd.setExchangeGovCheckFileStatusAndUser(userId, receiveStatus,empId,empName);
			System.out.println("结束从web接口设置收文状态");
			return bl;
		}
		return false;

	}
	/**
	 * Checks the switch first, then requires recordId to parse as a long. "123" passes, while
	 * "12a" or null throws NumberFormatException. The parsed value is discarded. Any exception
	 * from parsing or from ebd.withdraw becomes false, just like a disabled switch.
	 */
	public boolean withdraw(String recordId){
		try {
			if(!sfopen.equals("1")){
				return false;
			}
			Long.valueOf(Long.parseLong(recordId));
			System.out.println("************************************");
			System.out.println("开始从web接口撤回公文");
			System.out.println("************************************");
			boolean bl=ebd.withdraw(recordId);
			System.out.println("结束从web接口撤回公文");
			return bl;
		} catch (Exception ex) {
			return false;
		}
	}
	/**
	 * Same sequence as withdraw (switch check, then long parse, then the delegate), but the
	 * withdrawal goes to cbd; every failure path returns false.
	 */
	public boolean withdrawForGovCheck(String recordId){
		try {
			if(!sfopen.equals("1")){
				return false;
			}
			Long.valueOf(Long.parseLong(recordId));
			System.out.println("************************************");
			System.out.println("开始从web接口撤回文件送审签");
			System.out.println("************************************");
			boolean bl=cbd.withdrawForGovCheck(recordId);
			System.out.println("结束从web接口撤回文件送审签");
			return bl;
		} catch (Exception ex) {
			return false;
		}
	}
	/**
	 * Parses recordId before checking the switch, the reverse of withdraw's order. A bad id, a
	 * disabled switch and an exception from ExchangeBDExt all end in null, so callers cannot
	 * distinguish them.
	 */
	public List sendSystemMessage(String recordId){
		try {
			Long.valueOf(Long.parseLong(recordId));
			if(!sfopen.equals("1")){
				return null;
			}
			ExchangeBDExt bdext=new ExchangeBDExt();
			return bdext.sendSystemMessage(recordId);
		} catch (Exception ex) {
			return null;
		}
	}

}
