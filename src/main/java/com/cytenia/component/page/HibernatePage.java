/*
 * Pages an HQL query for PageBase. getResultList works out the offset from currentPage and
 * pageSize, fetches one page, and counts all rows with count. It stores both in resultMap, calls
 * buildResult and returns resultList. Both statements go through query, which binds every named
 * parameter from varMap. On any failure the error is logged and whatever resultList already holds
 * is returned.
 */
package com.cytenia.component.page;

import com.cytenia.common.hibernate.HibernateBase;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.apache.log4j.Logger;

/**
 * 分页实现类 (HQL): "select selectPara from fromPara wherePara orderByPara", one page of it and
 * the number of its rows. wherePara carries its own "where" and may end in "group by" or
 * "order by". Named parameters (":name") take their values from varMap.
 */
public class HibernatePage extends PageBase implements Page {

  private static Logger logger = Logger.getLogger(HibernatePage.class.getName());

  public HibernatePage(String selectPara, String fromPara, String wherePara, String orderByPara) {
    this.selectPara = selectPara;
    this.fromPara = fromPara;
    this.wherePara = wherePara;
    this.orderByPara = orderByPara;
  }

  public List getResultList() {
    Session session = null;
    try {
      session = new HibernateBase().getSession();
      offset = (Math.max(currentPage, 1) - 1) * pageSize; // callers without a page give 0: the first page
      Query query = query(session, "select " + selectPara + " from " + fromPara + " " + wherePara + " " + orderByPara);
      // Page 3 with pageSize 20 gives offset 40, so rows 41 to 60 are fetched.
      query.setFirstResult(offset);
      query.setMaxResults(pageSize);
      resultMap = new HashMap();
      resultMap.put("list", query.list());
      resultMap.put("recordCount", new Integer(count(session)));
      buildResult();
    } catch (Exception e) {
      logger.error("HibernatePage error: select " + selectPara + " from " + fromPara + " " + wherePara, e);
    } finally {
      try {
        if (session != null) session.close();
      } catch (HibernateException e) {
        logger.error(e.getMessage());
      }
    }
    return resultList;
  }

  /** Rows of the whole query: count(*), or the rows themselves for a distinct list or a group by. */
  private int count(Session session) throws HibernateException {
    String where = wherePara;
    int order = where.toLowerCase().lastIndexOf("order by");
    // A trailing order by is cut off for the count unless a ')' follows it, which keeps one inside
    // a subquery; e.g. "where a=1 order by b" becomes "where a=1 ".
    if (order >= 0 && where.indexOf(')', order) < 0) where = where.substring(0, order);
    // a "group by" that the caller put in the order part (the records' statistics) counts the groups too
    String orderBy = orderByPara == null ? "" : orderByPara.toLowerCase();
    int group = orderBy.indexOf("group by");
    if (group >= 0) {
      // Only the group by part is appended, up to any order by after it: "group by po.x order by
      // po.y" adds "group by po.x ".
      int groupEnd = orderBy.indexOf("order by", group);
      where = where + " " + orderByPara.substring(group, groupEnd < 0 ? orderBy.length() : groupEnd);
    }
    // A distinct select is not wrapped in count(*); the distinct rows are fetched and counted in
    // memory.
    if (selectPara.trim().toLowerCase().startsWith("distinct"))
      return query(session, "select " + selectPara + " from " + fromPara + " " + where).list().size();
    List list = query(session, "select count(*) from " + fromPara + " " + where).list();
    // With a group by, count(*) returns one row per group, so the number of rows is the number of
    // groups, e.g. 3 groups give 3 whatever each group holds.
    if (where.toLowerCase().indexOf("group by") >= 0) return list.size();
    return ((Number) list.get(0)).intValue();
  }

  private Query query(Session session, String hql) throws HibernateException {
    Query query = session.createQuery(hql);
    String[] names = query.getNamedParameters();
    for (int i = 0; varMap != null && i < names.length; i++) {
      String key = names[i];
      Object value = varMap.get(key);
      // A Collection or array fills an "in (:name)" list; a Date is bound as a timestamp, so its
      // time of day counts.
      if (value instanceof Collection) query.setParameterList(key, (Collection) value);
      else if (value instanceof Object[]) query.setParameterList(key, (Object[]) value);
      else if (value instanceof Date) query.setTimestamp(key, (Date) value);
      else query.setParameter(key, value);
    }
    return query;
  }
}
