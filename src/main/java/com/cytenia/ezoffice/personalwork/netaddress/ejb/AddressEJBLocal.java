package com.cytenia.ezoffice.personalwork.netaddress.ejb;

import javax.ejb.EJBLocalObject;

/**
 * 常用网址功能接口（本地），由 AddressEJBBean 实现；AddressBD 经 EJBProxy 按方法名调用。
 */
public interface AddressEJBLocal extends EJBLocalObject {
}
