/*
 * Keeps work-proxy records through Hibernate: each method opens the session with begin(), changes
 * persistent objects, flushes, and closes the session in finally, letting exceptions reach the
 * caller. setUnavailableProxy expires active records whose end time has passed, while add, load,
 * update and delBatch are plain writes and reads keyed by a numeric id string.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.personalwork.setup.po.WorkProxyPO;

import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;

/**
 * 工作代理
 */
public class WorkProxyEJBBean extends HibernateBase implements SessionBean {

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
   * 已过结束时间的有效代理置为无效
   */
  public void setUnavailableProxy() throws Exception {
    begin();
    try {
      // Compared with the server clock at call time; an end time exactly equal to now already
      // counts as over. Only state 1 rows are selected, so repeated runs leave expired records
      // alone.
      java.util.List list = session.createQuery("from com.cytenia.ezoffice.personalwork.setup.po.WorkProxyPO po where po.proxyState=1 and po.endTime<=:now")
          .setTimestamp("now", new Date()).list();
      for (int i = 0; i < list.size(); i++) {
        ((WorkProxyPO) list.get(i)).setProxyState(new Byte("0"));
      }
      session.flush();
    } finally {
      closeSession();
    }
  }

  public void add(WorkProxyPO po, String userId) throws Exception {
    begin();
    try {
      // The creator falls back to the calling user only when the PO names none; createTime is not
      // filled here.
      if (po.getCreateEmpId() == null) {
        po.setCreateEmpId(userId);
      }
      session.save(po);
      session.flush();
    } finally {
      closeSession();
    }
  }

  public WorkProxyPO load(String id) throws Exception {
    begin();
    try {
      // id must be a decimal string or new Long throws.
      return (WorkProxyPO) session.load(WorkProxyPO.class, new Long(id));
    } finally {
      closeSession();
    }
  }

  /**
   * 以 po 的内容修改 id 所指的代理（创建人与创建时间不变）
   */
  public void update(WorkProxyPO po, String id, String userId) throws Exception {
    begin();
    try {
      // Every editable field is copied as is, so a null in po overwrites the stored value.
      WorkProxyPO old = (WorkProxyPO) session.load(WorkProxyPO.class, new Long(id));
      old.setEmpId(po.getEmpId());
      old.setEmpName(po.getEmpName());
      old.setProxyEmpId(po.getProxyEmpId());
      old.setProxyEmpName(po.getProxyEmpName());
      old.setBeginTime(po.getBeginTime());
      old.setEndTime(po.getEndTime());
      old.setProxyState(po.getProxyState());
      old.setProxyAllProcess(po.getProxyAllProcess());
      session.flush();
    } finally {
      closeSession();
    }
  }

  /**
   * @param ids 逗号分隔（可以逗号结尾）的代理id
   */
  public void delBatch(String ids, String userId) throws Exception {
    begin();
    try {
      // A trailing or doubled comma leaves an empty piece, which is skipped; any other non-numeric
      // piece throws.
      String[] arr = ids.split(",");
      for (int i = 0; i < arr.length; i++) {
        if (arr[i].trim().length() > 0) {
          session.delete(session.load(WorkProxyPO.class, new Long(arr[i].trim())));
        }
      }
      session.flush();
    } finally {
      closeSession();
    }
  }
}
