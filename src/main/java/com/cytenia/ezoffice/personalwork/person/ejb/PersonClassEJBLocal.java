package com.cytenia.ezoffice.personalwork.person.ejb;

import javax.ejb.EJBLocalObject;

/**
 * 联系人类别功能接口（本地），由 PersonClassEJBBean 实现；PersonClassBD 经 EJBProxy 按方法名调用。
 */
public interface PersonClassEJBLocal extends EJBLocalObject {
}
