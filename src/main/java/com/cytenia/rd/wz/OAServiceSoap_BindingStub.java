/*
 * Calls the OAService web service through Axis. Each public operation passes its parameter names,
 * XML types and values to invoke. invoke builds a fresh Call for that request, sets the endpoint,
 * SOAPAction, wrapped document/literal style and return type, then sends it. setVersion is the
 * hook that subclasses use to change the SOAP version; here it does nothing, so the Axis default
 * applies.
 */
package com.cytenia.rd.wz;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.encoding.XMLType;

/**
 * OAService 的 SOAP 1.1 客户端（document/literal，命名空间 http://tempuri.org/）：column 与 push。
 */
public class OAServiceSoap_BindingStub extends org.apache.axis.client.Stub implements OAServiceSoap_PortType {

    private static final String NS = "http://tempuri.org/";

    /**
     * Without a service argument a new Axis Service is created, so createCall in invoke always has
     * one to use.
     */
    public OAServiceSoap_BindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super.cachedEndpoint = endpointURL;
        super.service = service == null ? new org.apache.axis.client.Service() : service;
    }

    /** 设置调用所用的 SOAP 版本（SOAP 1.2 的客户端改写） */
    protected void setVersion(Call call) {
    }

    private Object invoke(String operation, String[] names, QName[] types, Object[] values, QName returnType) throws java.rmi.RemoteException {
        try {
            // A new Call per invocation, so parameters added for one operation never carry over to
            // the next.
            Call call = (Call) super.service.createCall();
            call.setTargetEndpointAddress(super.cachedEndpoint);
            setVersion(call);
            call.setUseSOAPAction(true);
            // The SOAPAction is the namespace followed by the operation name, as in NS + "push".
            call.setSOAPActionURI(NS + operation);
            call.setOperationStyle(Style.WRAPPED);
            call.setOperationUse(Use.LITERAL);
            call.setOperationName(new QName(NS, operation));
            // names, types and values must be the same length and in the same order; the i-th
            // value is sent under the i-th name with the i-th type.
            for (int i = 0; i < names.length; i++) {
                call.addParameter(new QName(NS, names[i]), types[i], ParameterMode.IN);
            }
            call.setReturnType(returnType);
            return call.invoke(values);
        } catch (javax.xml.rpc.ServiceException e) {
            // A ServiceException from createCall is wrapped in an AxisFault, so callers only
            // handle RemoteException.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", e);
        }
    }

    public String column(String loginName) throws java.rmi.RemoteException {
        Object ret = invoke("column", new String[] { "loginName" }, new QName[] { XMLType.XSD_STRING }, new Object[] { loginName }, XMLType.XSD_STRING);
        return ret == null ? null : ret.toString();
    }

    public int push(String loginName, int type, String title, String workID, String workNO, String groupID, String letterDate, String letterSign,
            String url, int readed) throws java.rmi.RemoteException {
        QName s = XMLType.XSD_STRING;
        QName n = XMLType.XSD_INT;
        Object ret = invoke("push", new String[] { "loginName", "type", "title", "workID", "workNO", "groupID", "letterDate", "letterSign", "url", "readed" },
                new QName[] { s, n, s, s, s, s, s, s, s, n },
                new Object[] { loginName, Integer.valueOf(type), title, workID, workNO, groupID, letterDate, letterSign, url, Integer.valueOf(readed) }, n);
        // A null reply counts as 0; a reply that is not an integer throws NumberFormatException.
        return ret == null ? 0 : Integer.parseInt(ret.toString());
    }
}
