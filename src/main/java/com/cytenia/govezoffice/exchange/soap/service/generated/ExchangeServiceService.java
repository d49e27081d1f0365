/*
 * JAX-RPC service factory that hands out ExchangeService stubs, bound either to its own endpoint
 * address or to an explicit port URL.
 */
package com.cytenia.govezoffice.exchange.soap.service.generated;

import java.net.URL;

public interface ExchangeServiceService extends javax.xml.rpc.Service {
    String getExchangeServiceAddress();

    ExchangeService getExchangeService() throws javax.xml.rpc.ServiceException;

    ExchangeService getExchangeService(URL portAddress) throws javax.xml.rpc.ServiceException;
}
