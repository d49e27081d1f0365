package com.cytenia.ezoffice.personalwork.person.ejb;

import javax.ejb.EJBObject;

/**
 * 联系人类别功能接口（远程），由 PersonClassEJBBean 实现；PersonClassBD 经 EJBProxy 按方法名调用。
 */
public interface PersonClassEJB extends EJBObject {
}
