/*
 * Sends the same operations as OAServiceSoap_BindingStub, but as SOAP 1.2. It only overrides
 * setVersion, which the parent's invoke calls on each new Call before sending.
 */
package com.cytenia.rd.wz;

import org.apache.axis.client.Call;
import org.apache.axis.soap.SOAPConstants;

/**
 * OAService 的 SOAP 1.2 客户端：与 OAServiceSoap_BindingStub 相同的调用，按 SOAP 1.2 发送。
 */
public class OAServiceSoap12Stub extends OAServiceSoap_BindingStub {

    public OAServiceSoap12Stub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service);
    }

    protected void setVersion(Call call) {
        call.setSOAPVersion(SOAPConstants.SOAP12_CONSTANTS);
    }
}
