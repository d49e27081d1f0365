/*
 * Keeps each user's stock phrases through Hibernate. Every public method opens the shared session
 * with begin() and releases it with closeSession() in finally. add and updateOfficalDiction first
 * reject content the same employee already has (repeated), then place the phrase with orderCode,
 * which derives a sort number from a neighbouring phrase, and rebuild dictionIdString from the
 * order code and id. Apart from the list query, failures are printed and turned into a status
 * string, or null for load, instead of being thrown.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.personalwork.setup.po.OfficalDictionPO;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

/**
 * 常用语。排序号：无参照时排在本人的最后；有参照时 sortCode 为 0 排在参照之前，为 1 排在其后，
 * 取与相邻一条的中间值（无相邻时为参照的排序号减、加 10000）。
 */
public class OfficalDictionEJBBean extends HibernateBase implements SessionBean {

  /**
   * Fully qualified entity name spliced into every HQL string built below.
   */
  private static final String PO = "com.cytenia.ezoffice.personalwork.setup.po.OfficalDictionPO";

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
   * select columns from OfficalDictionPO po where 1=1 condition extraCondition order by sortColumn（空时按排序号）
   */
  public List getOfficalDictionInfoList(String columns, String sortColumn, String condition, String extraCondition)
      throws HibernateException {
    try {
      begin();
      // columns, condition and extraCondition are pasted into the text as given, so condition and
      // extraCondition must each be empty or begin with an "and" clause to follow "where 1=1"; a
      // null or blank sortColumn falls back to po.dictionOrderCode.
      return session.find("select " + columns + " from " + PO + " po where 1=1 " + condition + " " + extraCondition
          + " order by " + (sortColumn == null || sortColumn.trim().length() == 0 ? "po.dictionOrderCode" : sortColumn));
    } finally {
      // find has already fetched the whole list before the session closes here.
      closeSession();
    }
  }

  /**
   * Counts this employee's phrases with exactly the same content. When the PO has an id (an
   * update), its own row is left out, so saving unchanged content is not flagged. Needs the
   * session opened by begin().
   */
  private boolean repeated(OfficalDictionPO po) throws HibernateException {
    Query query = session.createQuery("select count(po.id) from " + PO + " po where po.empId=:empId and po.dictionContent=:content"
        + (po.getId() == null ? "" : " and po.id<>:id"));
    // empId must be set: add fills it just before, while updateOfficalDiction relies on the
    // incoming PO, and a missing one throws here and comes back as "false".
    query.setLong("empId", po.getEmpId().longValue()).setString("content", po.getDictionContent());
    if (po.getId() != null) {
      query.setLong("id", po.getId().longValue());
    }
    // A count query yields one row; the result is read through Number so either Integer or Long
    // works.
    return ((Number) query.list().get(0)).longValue() > 0;
  }

  /**
   * Without a numeric referId the phrase goes after the employee's highest code: none yet gives
   * 10000, a highest of 30000 gives 40000. With referId pointing at code 20000, sortCode "0" takes
   * the largest lower code, say 10000, and returns 15000; any other sortCode takes the smallest
   * higher code instead.
   */
  private long orderCode(Long empId, String referId, String sortCode) throws HibernateException {
    // null, empty or non-digit references such as "abc" all mean "append at the end".
    if (referId == null || !referId.matches("\\d+")) {
      List max = session.createQuery("select max(po.dictionOrderCode) from " + PO + " po where po.empId=:empId")
          .setLong("empId", empId.longValue()).list();
      // max over no rows comes back as one null row, handled the same as an empty list.
      Object last = max.isEmpty() ? null : max.get(0);
      return last == null ? 10000 : ((Number) last).longValue() + 10000;
    }
    // The referenced phrase is loaded by id alone, while the neighbour search below covers only
    // empId's phrases.
    long refer = ((OfficalDictionPO) session.load(OfficalDictionPO.class, new Long(referId))).getDictionOrderCode().longValue();
    // Any sortCode other than "0", null included, places the phrase after the reference.
    boolean before = "0".equals(sortCode);
    List near = session.createQuery("select " + (before ? "max" : "min") + "(po.dictionOrderCode) from " + PO
        + " po where po.empId=:empId and po.dictionOrderCode" + (before ? "<" : ">") + ":refer")
        .setLong("empId", empId.longValue()).setLong("refer", refer).list();
    Object n = near.isEmpty() ? null : near.get(0);
    if (n == null) {
      return before ? refer - 10000 : refer + 10000;
    }
    // Integer division: codes 15000 and 15003 give 15001, while neighbours only one apart give the
    // lower code itself.
    return (refer + ((Number) n).longValue()) / 2;
  }

  /**
   * @return save 已保存，repeat 本人已有同样的常用语，nosave 保存失败
   */
  public String add(OfficalDictionPO po, Long userId, String userName, String dictionOrderId, String sortCode) {
    // Stays "nosave" whenever an exception is caught below.
    String result = "nosave";
    try {
      begin();
      po.setEmpId(userId);
      po.setEmpName(userName);
      // A missing share flag is stored as 0; per the PO's meaning only 1 shares the phrase.
      if (po.getDictionIsShare() == null) {
        po.setDictionIsShare(new Byte("0"));
      }
      if (repeated(po)) {
        result = "repeat";
      } else {
        po.setDictionOrderCode(new Long(orderCode(userId, dictionOrderId, sortCode)));
        Long id = (Long) session.save(po);
        // The string needs the generated id, so it is set after save and written by the flush that
        // follows; order code 40000 with id 7 gives "_40000$7$".
        po.setDictionIdString("_" + po.getDictionOrderCode() + "$" + id + "$");
        session.flush();
        result = "save";
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeSession();
    }
    return result;
  }

  /**
   * Returns null when the lookup throws; the exception is only printed.
   */
  public OfficalDictionPO load(Long id) throws HibernateException {
    OfficalDictionPO po = null;
    try {
      begin();
      po = (OfficalDictionPO) session.load(OfficalDictionPO.class, id);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeSession();
    }
    return po;
  }

  /**
   * @return true / repeat / false
   */
  public String updateOfficalDiction(OfficalDictionPO po, String dictionOrderId, String sortCode) {
    String result = "false";
    try {
      begin();
      if (repeated(po)) {
        result = "repeat";
      } else {
        // Only content and, when given, the share flag are copied onto the stored row; empId,
        // empName and order code stay as stored unless a new reference is supplied.
        OfficalDictionPO old = (OfficalDictionPO) session.load(OfficalDictionPO.class, po.getId());
        old.setDictionContent(po.getDictionContent());
        if (po.getDictionIsShare() != null) {
          old.setDictionIsShare(po.getDictionIsShare());
        }
        // Reordering happens only for a numeric reference other than the phrase's own id; a blank
        // or self reference keeps the current position.
        if (dictionOrderId != null && dictionOrderId.matches("\\d+") && !dictionOrderId.equals(po.getId() + "")) {
          // Uses the stored empId, so neighbours are searched among the owner's phrases.
          old.setDictionOrderCode(new Long(orderCode(old.getEmpId(), dictionOrderId, sortCode)));
          old.setDictionIdString("_" + old.getDictionOrderCode() + "$" + old.getId() + "$");
        }
        session.flush();
        result = "true";
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeSession();
    }
    return result;
  }

  public String deleteOfficalDiction(Long id) throws HibernateException {
    // Goes through the batch path with a one-element list, so it returns the same "true" or
    // "false".
    return batchDeleteOfficalDiction(id + "");
  }

  /**
   * @param ids 逗号分隔的常用语id
   */
  public String batchDeleteOfficalDiction(String ids) throws HibernateException {
    String result = "false";
    try {
      begin();
      // Empty pieces from "3,,7," are skipped; a non-numeric or nonexistent id throws, and the
      // call then returns "false".
      String[] arr = ids.split(",");
      for (int i = 0; i < arr.length; i++) {
        if (arr[i].trim().length() > 0) {
          session.delete(session.load(OfficalDictionPO.class, new Long(arr[i].trim())));
        }
      }
      session.flush();
      result = "true";
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeSession();
    }
    return result;
  }
}
