package com.cytenia.ezoffice.personalwork.setup.ejb;

import javax.ejb.EJBObject;

/**
 * 常用语功能接口（远程），由 OfficalDictionEJBBean 实现；OfficalDictionBD 经 EJBProxy 按方法名调用。
 */
public interface OfficalDictionEJB extends EJBObject {
}
