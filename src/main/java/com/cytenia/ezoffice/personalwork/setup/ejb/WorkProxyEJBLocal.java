package com.cytenia.ezoffice.personalwork.setup.ejb;

import javax.ejb.EJBLocalObject;

/**
 * 工作代理功能接口（本地），由 WorkProxyEJBBean 实现；WorkProxyBD 经 EJBProxy 按方法名调用。
 */
public interface WorkProxyEJBLocal extends EJBLocalObject {
}
