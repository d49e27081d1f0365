/*
 * Calls the remote exchange service over SOAP through Apache Axis. Every public method passes its
 * arguments, in order, to the private call helper under an operation name equal to its own method
 * name, and then casts or converts the reply. The helper builds a fresh Call for each request,
 * points it at the endpoint stored by the constructor and registers bean serializers for the four
 * PO classes. Boolean and numeric replies are unboxed, PO replies are cast, and list replies are
 * turned into Object[] by JavaUtils.convert. Every failure reaches the caller as a
 * RemoteException.
 */
package com.cytenia.govezoffice.exchange.soap.service.generated;

import com.cytenia.govezoffice.exchange.po.ExchangeGovCheckFilePO;
import com.cytenia.govezoffice.exchange.po.ExchangeReceiveFilePO;
import com.cytenia.govezoffice.exchange.po.ExchangeUnitGroupPO;
import com.cytenia.govezoffice.exchange.po.ExchangeUnitPO;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.utils.JavaUtils;

/**
 * The Axis client of the exchange service (the SOAP binding ExchangeServiceServiceLocator hands
 * out): each operation is one RPC call to the endpoint, with the service's four POs sent and read
 * as beans under the names server-config.wsdd gives them.
 */
public class ExchangeServiceSoapBindingStub extends org.apache.axis.client.Stub implements ExchangeService {
    /**
     * Namespace of every operation QName; the server looks up the operation by this namespace and
     * the method name.
     */
    private static final String NS = "http://service.soap.exchange.govezoffice.cytenia.com";
    /**
     * Namespace under which each PO bean is registered, paired with the class's simple name; for
     * example, ExchangeUnitPO is mapped to the QName made of PO_NS and "ExchangeUnitPO".
     */
    private static final String PO_NS = "http://po.exchange.govezoffice.cytenia.com";
    /**
     * Only these four classes get bean mappings; other argument and reply types, such as Map,
     * byte[] and the arrays, go through Axis's built-in mappings.
     */
    private static final Class[] BEANS = { ExchangeReceiveFilePO.class, ExchangeUnitPO.class, ExchangeUnitGroupPO.class,
            ExchangeGovCheckFilePO.class };

    public ExchangeServiceSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        // A null service is replaced by a new Axis Service; any other implementation must be an
        // Axis Service, or the cast throws ClassCastException.
        this.service = service == null ? new org.apache.axis.client.Service() : (org.apache.axis.client.Service) service;
        // Kept in the Stub's cachedEndpoint, which call reads on every invocation.
        this.cachedEndpoint = endpointURL;
    }

    private Object call(String operation, Object... args) throws RemoteException {
        try {
            // A new Call is created for every invocation, and the endpoint, operation name and
            // bean mappings are set on it each time.
            Call call = (Call) service.createCall();
            call.setTargetEndpointAddress(cachedEndpoint);
            call.setOperationName(new QName(NS, operation));
            // Registers a serializer and a deserializer factory for each PO class, so these beans
            // can be sent as arguments and read back as replies.
            for (Class bean : BEANS) {
                QName qname = new QName(PO_NS, bean.getSimpleName());
                call.registerTypeMapping(bean, qname, new BeanSerializerFactory(bean, qname), new BeanDeserializerFactory(bean, qname));
            }
            // Arguments are sent by position, with primitive ints autoboxed into the varargs
            // array; the raw reply object is returned for the caller to cast.
            return call.invoke(args);
        } catch (javax.xml.rpc.ServiceException e) {
            // Only ServiceException from createCall is wrapped here; faults from invoke are
            // AxisFaults, which already extend RemoteException and pass through unchanged.
            throw new RemoteException("exchange service: " + e.getMessage(), e);
        }
    }

    public boolean sendExchangeFile(ExchangeReceiveFilePO exchangeReceiveFilePO, String unitNum) throws RemoteException {
        // The reply is cast to Boolean and unboxed, so a null reply ends in NullPointerException
        // rather than false; every boolean operation below follows the same pattern.
        return ((Boolean) call("sendExchangeFile", exchangeReceiveFilePO, unitNum)).booleanValue();
    }

    public boolean sendExchangeFileForUnit(ExchangeReceiveFilePO exchangeReceiveFilePO, String unitNum) throws RemoteException {
        return ((Boolean) call("sendExchangeFileForUnit", exchangeReceiveFilePO, unitNum)).booleanValue();
    }

    public ExchangeReceiveFilePO receiveExchangeFile(String ID) throws RemoteException {
        // The reply is cast straight to the PO, so a null reply is returned as null.
        return (ExchangeReceiveFilePO) call("receiveExchangeFile", ID);
    }

    public Object[] getExchangeFileAll(String unitID) throws RemoteException {
        // JavaUtils.convert turns the array or collection that Axis deserialized into Object[];
        // the elements keep their deserialized types, such as the registered PO beans.
        return (Object[]) JavaUtils.convert(call("getExchangeFileAll", unitID), Object[].class);
    }

    public Object[] getExchangeFilePage(String unitID, int intPageNo, int intPageSize) throws RemoteException {
        return (Object[]) JavaUtils.convert(call("getExchangeFilePage", unitID, intPageNo, intPageSize), Object[].class);
    }

    public boolean setExchangeFileStatus(String ID, String status) throws RemoteException {
        return ((Boolean) call("setExchangeFileStatus", ID, status)).booleanValue();
    }

    public Object[] getRemoteList(String unitid) throws RemoteException {
        return (Object[]) JavaUtils.convert(call("getRemoteList", unitid), Object[].class);
    }

    /**
     * This overload sends six arguments and the next one sends five under the same operation name,
     * so the two are told apart only by how many arguments arrive.
     */
    public Object[] getRemotePage(String unitid, String status, String showContent, int intPageNo, int intPageSize, Map keyword) throws RemoteException {
        return (Object[]) JavaUtils.convert(call("getRemotePage", unitid, status, showContent, intPageNo, intPageSize, keyword), Object[].class);
    }

    public Object[] getRemotePage(java.lang.String unitid, java.lang.String status, java.lang.String showContent, int intPageNo, int intPageSize) throws RemoteException {
        return (Object[]) JavaUtils.convert(call("getRemotePage", unitid, status, showContent, intPageNo, intPageSize), Object[].class);
    }

    public boolean setExchangeFileStatus_new(String id, String status) throws RemoteException {
        return ((Boolean) call("setExchangeFileStatus_new", id, status)).booleanValue();
    }

    public boolean setExchangeFileStatusAndUser(String id, String status, String userid, String username) throws RemoteException {
        return ((Boolean) call("setExchangeFileStatusAndUser", id, status, userid, username)).booleanValue();
    }

    public Object[] getExchangeUnits() throws RemoteException {
        return (Object[]) JavaUtils.convert(call("getExchangeUnits"), Object[].class);
    }

    /**
     * Same arity rule as getRemotePage: three arguments here and four, with the keyword map, in
     * the next overload.
     */
    public Object[] getExchangeUnitsByParameter(String unitname, String unitnumber, String unitgroupid) throws RemoteException {
        return (Object[]) JavaUtils.convert(call("getExchangeUnitsByParameter", unitname, unitnumber, unitgroupid), Object[].class);
    }

    public Object[] getExchangeUnitsByParameter(String unitname, String unitnumber, String unitgroupid, Map keyword) throws RemoteException {
        return (Object[]) JavaUtils.convert(call("getExchangeUnitsByParameter", unitname, unitnumber, unitgroupid, keyword), Object[].class);
    }

    public Object[] getExchangeUnitsByParameterAll(String unitname, String unitnumber, String unitgroupid) throws RemoteException {
        return (Object[]) JavaUtils.convert(call("getExchangeUnitsByParameterAll", unitname, unitnumber, unitgroupid), Object[].class);
    }

    public Object[] getExchangeUnitsByParameterListAll(String unitname, String unitnumber, String unitgroupid) throws RemoteException {
        return (Object[]) JavaUtils.convert(call("getExchangeUnitsByParameterListAll", unitname, unitnumber, unitgroupid), Object[].class);
    }

    public Object[] getExchangeUnitsByStr(String pID) throws RemoteException {
        return (Object[]) JavaUtils.convert(call("getExchangeUnitsByStr", pID), Object[].class);
    }

    public int getMaxLevelByStr(String pID) throws RemoteException {
        // The reply is cast to Number rather than Integer, so any numeric reply type is narrowed
        // with intValue.
        return ((Number) call("getMaxLevelByStr", pID)).intValue();
    }

    public long saveExchangeUnit(ExchangeUnitPO exchangeUnitPO) throws RemoteException {
        // Number.longValue accepts a reply deserialized as Integer or as Long; the same cast is
        // used by every method that returns a long.
        return ((Number) call("saveExchangeUnit", exchangeUnitPO)).longValue();
    }

    public long saveExchangeUnitAndSort(ExchangeUnitPO exchangeUnitPO, String leftstr, String rightstr) throws RemoteException {
        return ((Number) call("saveExchangeUnitAndSort", exchangeUnitPO, leftstr, rightstr)).longValue();
    }

    public boolean delBatchExchangeUnit(String delID) throws RemoteException {
        return ((Boolean) call("delBatchExchangeUnit", delID)).booleanValue();
    }

    public ExchangeUnitPO loadExchangeUnit(String UnitID) throws RemoteException {
        return (ExchangeUnitPO) call("loadExchangeUnit", UnitID);
    }

    public long updateExchangeUnit(ExchangeUnitPO exchangeUnitPO) throws RemoteException {
        return ((Number) call("updateExchangeUnit", exchangeUnitPO)).longValue();
    }

    public long updateExchangeUnitAndSort(ExchangeUnitPO exchangeUnitPO, String leftstr, String swaptable) throws RemoteException {
        return ((Number) call("updateExchangeUnitAndSort", exchangeUnitPO, leftstr, swaptable)).longValue();
    }

    public Object[] getExchangeUnitPage(int intPageNo, int intPageSize) throws RemoteException {
        return (Object[]) JavaUtils.convert(call("getExchangeUnitPage", intPageNo, intPageSize), Object[].class);
    }

    public Object[] getExchangeUnitPageByParameter(int intPageNo, int intPageSize, String unitname, String unitnumber, String unitgroupid) throws RemoteException {
        return (Object[]) JavaUtils.convert(call("getExchangeUnitPageByParameter", intPageNo, intPageSize, unitname, unitnumber, unitgroupid), Object[].class);
    }

    public Object[] getExchangeUnitPageByParameterAll(int intPageNo, int intPageSize, String unitname, String unitnumber, String unitgroupid, Map keyword) throws RemoteException {
        return (Object[]) JavaUtils.convert(call("getExchangeUnitPageByParameterAll", intPageNo, intPageSize, unitname, unitnumber, unitgroupid, keyword), Object[].class);
    }

    public Object[] getSortUnit(String unitgroupid) throws RemoteException {
        return (Object[]) JavaUtils.convert(call("getSortUnit", unitgroupid), Object[].class);
    }

    public Object[] getExchangeUnitGroup(String UnitType) throws RemoteException {
        return (Object[]) JavaUtils.convert(call("getExchangeUnitGroup", UnitType), Object[].class);
    }

    public Object[] getExchangeUnitGroupPageByParameter(int intPageNo, int intPageSize, String unitname, String unitnumber) throws RemoteException {
        return (Object[]) JavaUtils.convert(call("getExchangeUnitGroupPageByParameter", intPageNo, intPageSize, unitname, unitnumber), Object[].class);
    }

    public long saveOrUpdateUnitGroup(ExchangeUnitGroupPO exchangeUnitGroupPO, String unitIDs) throws RemoteException {
        return ((Number) call("saveOrUpdateUnitGroup", exchangeUnitGroupPO, unitIDs)).longValue();
    }

    public ExchangeUnitGroupPO loadExchangeUnitGroupPO(String GroupID) throws RemoteException {
        return (ExchangeUnitGroupPO) call("loadExchangeUnitGroupPO", GroupID);
    }

    public boolean delUnitGroupList(String delID) throws RemoteException {
        return ((Boolean) call("delUnitGroupList", delID)).booleanValue();
    }

    public boolean sendExchangeGovCheckFileForUnit(ExchangeGovCheckFilePO po, String unitNum) throws RemoteException {
        return ((Boolean) call("sendExchangeGovCheckFileForUnit", po, unitNum)).booleanValue();
    }

    public ExchangeGovCheckFilePO receiveExchangeGovCheckFile(String id) throws RemoteException {
        return (ExchangeGovCheckFilePO) call("receiveExchangeGovCheckFile", id);
    }

    /**
     * The gov-check status setters send an entity string and a result, while the _new variant
     * sends an id and a status, as the file variants do.
     */
    public boolean setExchangeGovCheckFileStatus(String entity, String result) throws RemoteException {
        return ((Boolean) call("setExchangeGovCheckFileStatus", entity, result)).booleanValue();
    }

    public boolean setExchangeGovCheckFileStatus_new(String id, String status) throws RemoteException {
        return ((Boolean) call("setExchangeGovCheckFileStatus_new", id, status)).booleanValue();
    }

    public boolean setExchangeGovCheckFileStatusAndUser(String entity, String result, String userid, String username) throws RemoteException {
        return ((Boolean) call("setExchangeGovCheckFileStatusAndUser", entity, result, userid, username)).booleanValue();
    }

    public boolean withdraw(String CommXMLEntity) throws RemoteException {
        return ((Boolean) call("withdraw", CommXMLEntity)).booleanValue();
    }

    public boolean withdrawForGovCheck(String CommXMLEntity) throws RemoteException {
        return ((Boolean) call("withdrawForGovCheck", CommXMLEntity)).booleanValue();
    }

    public String testFile(byte[] inputStrem) throws RemoteException {
        // The byte array goes as a single argument, encoded by Axis's built-in byte[] mapping, and
        // the reply is cast to String.
        return (String) call("testFile", inputStrem);
    }

    public Object[] sendSystemMessage(String unitnum) throws RemoteException {
        // The reply is converted to Object[], as for the other list operations.
        return (Object[]) JavaUtils.convert(call("sendSystemMessage", unitnum), Object[].class);
    }
}
