/*
 * Declares the remote operations of the exchange SOAP service that the stub from
 * ExchangeServiceService implements and ExchangeClient wraps: sending, receiving, listing and
 * status updates of exchanged files, management of exchange units and unit groups, and the
 * document-verification counterparts. Every method throws java.rmi.RemoteException, as JAX-RPC
 * requires of a service endpoint interface. List-style queries return untyped Object[] that
 * callers must cast element by element.
 */
package com.cytenia.govezoffice.exchange.soap.service.generated;

import com.cytenia.govezoffice.exchange.po.ExchangeGovCheckFilePO;
import com.cytenia.govezoffice.exchange.po.ExchangeReceiveFilePO;
import com.cytenia.govezoffice.exchange.po.ExchangeUnitGroupPO;
import com.cytenia.govezoffice.exchange.po.ExchangeUnitPO;

import java.util.Map;

/**
 * Arguments and results cross the wire by value, so changes a caller makes to a returned PO stay
 * local until it is sent back through a save or update operation.
 */
public interface ExchangeService extends java.rmi.Remote {
    boolean sendExchangeFile(ExchangeReceiveFilePO exchangeReceiveFilePO, String unitNum) throws java.rmi.RemoteException;

    boolean sendExchangeFileForUnit(ExchangeReceiveFilePO exchangeReceiveFilePO, String unitNum) throws java.rmi.RemoteException;

    ExchangeReceiveFilePO receiveExchangeFile(String ID) throws java.rmi.RemoteException;

    /**
     * The Object[] elements are whatever the SOAP layer deserialises; ExchangeClient copies them
     * into a List without checking their types.
     */
    Object[] getExchangeFileAll(String unitID) throws java.rmi.RemoteException;

    Object[] getExchangeFilePage(String unitID, int intPageNo, int intPageSize) throws java.rmi.RemoteException;

    boolean setExchangeFileStatus(String ID, String status) throws java.rmi.RemoteException;

    Object[] getRemoteList(String unitid) throws java.rmi.RemoteException;

    //According the keyword to show information of the receive file
    Object[] getRemotePage(String unitid, String status, String showContent, int intPageNo, int intPageSize, Map keyword) throws java.rmi.RemoteException;

    /**
     * Overload without the keyword map; the third argument is the one ExchangeClient fills from
     * curunitid.
     */
    Object[] getRemotePage(java.lang.String unitid, java.lang.String status, java.lang.String showContent, int intPageNo, int intPageSize) throws java.rmi.RemoteException;

    boolean setExchangeFileStatus_new(String id, String status) throws java.rmi.RemoteException;

    boolean setExchangeFileStatusAndUser(String id, String status, String userid, String username) throws java.rmi.RemoteException;

	/**********  ExchangeUnit  Methods **********/

	/**
	 * 获取所有交换单位信息列表
	 */
    Object[] getExchangeUnits() throws java.rmi.RemoteException;

    /**
     * 根据参数获取交换单位列表
     */
    Object[] getExchangeUnitsByParameter(String unitname, String unitnumber, String unitgroupid) throws java.rmi.RemoteException;

    /**
     * Keyword-map overload of the three-string query above.
     */
    Object[] getExchangeUnitsByParameter(String unitname, String unitnumber, String unitgroupid, Map keyword) throws java.rmi.RemoteException;

    /**
     * 根据条件获取所有交换单位信息总数
     */
    Object[] getExchangeUnitsByParameterAll(String unitname, String unitnumber, String unitgroupid) throws java.rmi.RemoteException;

    /**
     * 根据参数获取所有交换单位List对象
     */
    Object[] getExchangeUnitsByParameterListAll(String unitname, String unitnumber, String unitgroupid) throws java.rmi.RemoteException;

    /**
     * 根据选中单位获取管理员单位
     */
    Object[] getExchangeUnitsByStr(String pID) throws java.rmi.RemoteException;

    /**
     * Returns a primitive int, which ExchangeClient boxes, so there is no null result at this
     * level.
     */
    int getMaxLevelByStr(String pID) throws java.rmi.RemoteException;

    /**
     * 向数据表中添加交换单位
     */
    long saveExchangeUnit(ExchangeUnitPO exchangeUnitPO) throws java.rmi.RemoteException;

    /**
     * 向数据表中添加交换单位的同时设置左、右结点值
     */
    long saveExchangeUnitAndSort(ExchangeUnitPO exchangeUnitPO, String leftstr, String rightstr) throws java.rmi.RemoteException;

    /**
     * 批量删除交换单位
     */
    boolean delBatchExchangeUnit(String delID) throws java.rmi.RemoteException;

    /**
     * Returns one unit PO by id; ExchangeClient passes the reply through unchanged.
     */
    ExchangeUnitPO loadExchangeUnit(String UnitID) throws java.rmi.RemoteException;

    /************ ExchangeUnitAction Methods ***********/

    /**
     * 更新交换单位对象
     */
    long updateExchangeUnit(ExchangeUnitPO exchangeUnitPO) throws java.rmi.RemoteException;

    /**
     * 更新交换单位的同时更新指定表的值
     */
    long updateExchangeUnitAndSort(ExchangeUnitPO exchangeUnitPO, String leftstr, String swaptable) throws java.rmi.RemoteException;

    /**
     * 分页查询交换单位
     */
    Object[] getExchangeUnitPage(int intPageNo, int intPageSize) throws java.rmi.RemoteException;

    /**
     * 分页按条件查询
     */
    Object[] getExchangeUnitPageByParameter(int intPageNo, int intPageSize, String unitname, String unitnumber, String unitgroupid) throws java.rmi.RemoteException;

    /**
     * Paged query with the keyword map; ExchangeClient passes its keywrod parameter here.
     */
    Object[] getExchangeUnitPageByParameterAll(int intPageNo, int intPageSize, String unitname, String unitnumber, String unitgroupid, Map keyword) throws java.rmi.RemoteException;

    /**
     * 查询获取所有上级单位的String值
     */
    Object[] getSortUnit(String unitgroupid) throws java.rmi.RemoteException;

    /**
     * 获取所有交换单位组信息列表
     */
    Object[] getExchangeUnitGroup(String UnitType) throws java.rmi.RemoteException;

    /**
     * 分页按条件查询通讯组对象
     */
    Object[] getExchangeUnitGroupPageByParameter(int intPageNo, int intPageSize, String unitname, String unitnumber) throws java.rmi.RemoteException;

    /**
     * 新增或更新通讯组
     */
    long saveOrUpdateUnitGroup(ExchangeUnitGroupPO exchangeUnitGroupPO, String unitIDs) throws java.rmi.RemoteException;

    /**
     * 获取通讯组po
     */
    ExchangeUnitGroupPO loadExchangeUnitGroupPO(String GroupID) throws java.rmi.RemoteException;

    /**
     * 删除通讯组
     */
    boolean delUnitGroupList(String delID) throws java.rmi.RemoteException;

    /*********************** 2 公文核验 部分 请求 ********************************************/

	/**
	 * 保存公文核验信息 并进行数据表的远程交换
	 */
    boolean sendExchangeGovCheckFileForUnit(ExchangeGovCheckFilePO po, String unitNum) throws java.rmi.RemoteException;

    /**
     * 根据ID获取公文核查信息
     */
    ExchangeGovCheckFilePO receiveExchangeGovCheckFile(String id) throws java.rmi.RemoteException;

    /**
     * 设置公文核验状态
     */
    boolean setExchangeGovCheckFileStatus(String entity, String result) throws java.rmi.RemoteException;

    /**
     * ExchangeClient passes its CommXMLEntity and result arguments into these two positions.
     */
    boolean setExchangeGovCheckFileStatus_new(String id, String status) throws java.rmi.RemoteException;

    /**
     * Adds the acting user's id and name to the entity and result pair.
     */
    boolean setExchangeGovCheckFileStatusAndUser(String entity, String result, String userid, String username) throws
            java.rmi.RemoteException;

    /**
     * Takes an XML entity string; the boolean is passed straight back through
     * ExchangeClient.withdraw.
     */
    boolean withdraw(String CommXMLEntity) throws java.rmi.RemoteException;

    boolean withdrawForGovCheck(String CommXMLEntity) throws java.rmi.RemoteException;

    /**
     * Takes raw bytes and returns a String; ExchangeClient has no wrapper for it, so callers must
     * use the stub directly.
     */
    String testFile(byte[] inputStrem) throws java.rmi.RemoteException;

    /**
     * Takes the unit number and returns an array that ExchangeClient copies into a List.
     */
    Object[] sendSystemMessage(String unitnum) throws java.rmi.RemoteException;
}
