package com.cytenia.govezoffice.exchange.ejb;

import com.cytenia.govezoffice.exchange.po.ExchangeGovCheckFilePO;

import java.util.List;

import javax.ejb.EJBObject;

/**
 * <p/>
 * Title: 文件交换</p>
 * <p/>
 * <p/>
 * Description: 文件交换操作接口类</p>
 *
 */
public interface ExchangeGovCheckEJB extends EJBObject {

    /**
     * 名称:getExchangeGovCheckFilePOByLocal
     * <p>根据收文记录编号生成交换文件</p>
     */
    public ExchangeGovCheckFilePO getExchangeGovCheckFilePOByLocal(String id) throws Exception, java.rmi.RemoteException;

    /**
     * 名称:sendExchangeGovCheckFileForUnit
     * <p>将文件发送给指定的单位或单位组</p>
     */
    public Boolean sendExchangeGovCheckFileForUnit(ExchangeGovCheckFilePO povo, String recordId) throws Exception, java.rmi.RemoteException;

    /**
     * 名称:setSendFileStatus
     * <p>记录已登记的收文编号</p>
     */
    public Boolean setSendFileStatus(String recordId) throws Exception, java.rmi.RemoteException;

    /**
     * 名称:setExchangeGovCheckFileStatus
     * <p>修改交换文件的状态</p>
     */
    public Boolean setExchangeGovCheckFileStatus(String id, String status) throws Exception, java.rmi.RemoteException;


    /**
     * 名称:getExchangeReceiveFilePOByLocal
     * <p>根据文件编号从本地表取得文件</p>
     */
    public ExchangeGovCheckFilePO getExchangeReceiveFilePOByLocal(String id) throws Exception, java.rmi.RemoteException;

    /**
     * 名称:getExchangeGovCheckFilePOByRemote
     * <p>根据文件编号取得文件</p>
     */
    public ExchangeGovCheckFilePO getExchangeGovCheckFilePOByRemote(String id) throws Exception, java.rmi.RemoteException;


    /**
     * 名称:saveExchangeGovCheckFileLocal
     * <p>将文件保存到本地表</p>
     */
    public Boolean saveExchangeGovCheckFileLocal(ExchangeGovCheckFilePO po) throws Exception, java.rmi.RemoteException;

    /**
     * 名称:updateExchangeGovCheckFileLocal
     * <p>更新本地表中的文件</p>
     */
    public Boolean updateExchangeGovCheckFileLocal(ExchangeGovCheckFilePO po) throws Exception, java.rmi.RemoteException;


    /**
     * 名称:setExchangeGovCheckFileStatus_new
     * <p>设置接收公文的状态</p>
     */
    public Boolean setExchangeGovCheckFileStatus_new(String id, String status) throws Exception, java.rmi.RemoteException;


    /**
     * 名称:setExchangeGovCheckFileStatusAndUser
     * <p>设置接收公文的状态及当前接收人</p>
     */
    public Boolean setExchangeGovCheckFileStatusAndUser(String id, String status, String empId, String empName) throws Exception, java.rmi.RemoteException;

    /**
     * 名称:deleteGovCheckStatus
     * <p>删除收文登记记录</p>
     */
    public Boolean deleteGovCheckStatus(String recordId) throws Exception, java.rmi.RemoteException;

    /**
     * 名称:withdrawForGovCheck
     * <p>收回已发出的收文</p>
     */
    public Boolean withdrawForGovCheck(String recordId) throws Exception, java.rmi.RemoteException;


    /**
     * 名称:getExchangeReceiveFilePOList
     * <p>取得已登记的收文记录编号列表</p>
     */
    public List getExchangeReceiveFilePOList(String id) throws Exception, java.rmi.RemoteException;
}
