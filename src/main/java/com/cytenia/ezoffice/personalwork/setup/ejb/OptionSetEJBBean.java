/*
 * Reads and writes one mail-options row per employee, located by empId through find, which relies
 * on the session opened by begin(). load hands back an unsaved default when no row exists, and
 * update creates the row on first save, so callers never insert separately. Both methods close the
 * session themselves in finally and clear session and transaction, rather than calling
 * closeSession. Exceptions propagate to the caller.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.personalwork.setup.po.OptionSetPO;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * 个人的内部邮件选项，每人一行。
 */
public class OptionSetEJBBean extends HibernateBase implements SessionBean {

  SessionContext sessionContext;

  public void ejbCreate() throws CreateException {
  }

  public void ejbRemove() {
  }

  public void ejbActivate() {
  }

  public void ejbPassivate() {
  }

  public void setSessionContext(SessionContext sessionContext) {
    this.sessionContext = sessionContext;
  }

  /**
   * If several rows share the empId, the first one returned is used; no rows gives null.
   */
  private OptionSetPO find(Long empId) throws Exception {
    List list = session.createQuery("from com.cytenia.ezoffice.personalwork.setup.po.OptionSetPO po where po.empId=:empId")
        .setLong("empId", empId.longValue()).list();
    return list.isEmpty() ? null : (OptionSetPO) list.get(0);
  }

  /**
   * @param key 用户id
   * @return 该用户的选项，未设置过时为全不选的新选项
   */
  public OptionSetPO load(String key) throws Exception {
    begin();
    try {
      // key must be a decimal number; otherwise new Long throws before any default is built.
      OptionSetPO po = find(new Long(key));
      if (po == null) {
        po = new OptionSetPO();
        po.setEmpId(new Long(key));
        po.setAlwaysRevert("0");
        po.setAlwaysSign("0");
      }
      return po;
    } finally {
      session.close();
      session = null;
      transaction = null;
    }
  }

  /**
   * @return true
   */
  public String update(OptionSetPO optionSetPO, String personId) throws Exception {
    begin();
    try {
      OptionSetPO po = find(new Long(personId));
      if (po == null) {
        po = new OptionSetPO();
        po.setEmpId(new Long(personId));
      }
      po.setAlwaysRevert(optionSetPO.getAlwaysRevert());
      po.setAlwaysSign(optionSetPO.getAlwaysSign());
      // saveOrUpdate inserts the new PO or updates the found one; only the two flags are taken
      // from optionSetPO.
      session.saveOrUpdate(po);
      session.flush();
      return "true";
    } finally {
      session.close();
      session = null;
      transaction = null;
    }
  }
}
