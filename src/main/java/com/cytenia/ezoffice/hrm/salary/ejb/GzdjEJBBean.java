/*
 * Session bean that stores and lists GzdjPO records with Hibernate, in the same way as
 * GzbzEJBBean. Each method calls begin(), works on this.session, closes it in finally, and prints
 * and rethrows any exception. Within a domain the gwjb text must be unique: save and modify return
 * -2 without writing when another record already uses it. getGwjbList supplies rows of id, gwjb
 * and gwgzdj, ordered by sortNo and then id.
 */
package com.cytenia.ezoffice.hrm.salary.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.hrm.salary.po.GzdjPO;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.Query;
import net.sf.hibernate.type.Type;

public class GzdjEJBBean extends HibernateBase implements SessionBean {
  SessionContext sessionContext;
  
  public void ejbCreate() throws CreateException {}
  
  public void ejbRemove() {}
  
  public void ejbActivate() {}
  
  public void ejbPassivate() {}
  
  public void setSessionContext(SessionContext sessionContext) {
    this.sessionContext = sessionContext;
  }
  
  /**
   * gwjb is bound as a parameter while domainId is concatenated into the HQL; returns the new id,
   * or -2 with nothing saved when the domain already has that gwjb.
   */
  public Long save(GzdjPO gzdj) throws Exception {
    Long gzdjID = new Long(-1L);
    try {
        begin();
        String hql = "select po.id from com.cytenia.ezoffice.hrm.salary.po.GzdjPO po where po.domainId=" + gzdj.getDomainId();
        hql = String.valueOf(hql) + " and po.gwjb = :gwjb";
        Query query = this.session.createQuery(hql);
        query.setString("gwjb", gzdj.getGwjb());
        List listResults = query.list();
        if (listResults != null && listResults.size() > 0)
          return new Long(-2); 
        gzdjID = (Long)this.session.save(gzdj);
        this.session.flush();
    } catch (Exception e) {
        e.printStackTrace();
      throw e;
    } finally {
      this.session.close();
    } 
    return gzdjID;
  }
  
  public GzdjPO load(Long gzdjID) throws Exception {
    GzdjPO gzdj = null;
    try {
      begin();
      gzdj = (GzdjPO)this.session.load(GzdjPO.class, gzdjID);
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      this.session.close();
    } 
    return gzdj;
  }
  
  /**
   * The duplicate check uses the stored record's domain and skips the record's own id, so saving
   * an unchanged gwjb succeeds; only gwjb, gwgzdj and sortNo are copied onto the loaded record.
   */
  public Long modify(GzdjPO gzdj) throws Exception {
    Long gzdjID = Long.valueOf(-1L);
    try {
      begin();
      GzdjPO po = (GzdjPO)this.session.load(GzdjPO.class, gzdj.getId());
      String hql = "select po.id from com.cytenia.ezoffice.hrm.salary.po.GzdjPO po where po.domainId=" + po.getDomainId();
      hql = String.valueOf(hql) + " and po.id!=" + gzdj.getId() + " ";
      hql = String.valueOf(hql) + " and po.gwjb = :gwjb";
      Query query = this.session.createQuery(hql);
      query.setString("gwjb", gzdj.getGwjb());
      List listResults = query.list();
      if(listResults != null && listResults.size() > 0)return new Long(-2);
      po.setGwjb(gzdj.getGwjb());
      po.setGwgzdj(gzdj.getGwgzdj());
      po.setSortNo(gzdj.getSortNo());
      this.session.saveOrUpdate(po);
      this.session.flush();
      gzdjID = gzdj.getId();
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      this.session.close();
    } 
    return gzdjID;
  }
  
  /**
   * Returns TRUE after the delete and flush; FALSE comes back only if load yields null, and errors
   * are rethrown.
   */
  public Boolean delete(Long gzdjID) throws Exception {
    Boolean result = new Boolean(false);
    GzdjPO GzdjPO = null;
    try {
      begin();
      GzdjPO = (GzdjPO)this.session.load(GzdjPO.class, gzdjID);
      if (GzdjPO != null) {
        this.session.delete(GzdjPO);
        this.session.flush();
        result = Boolean.TRUE;
      } 
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      this.session.close();
    } 
    return result;
  }
  
  /**
   * Parses ids the same way as GzbzEJBBean.batchDel: "4,9" binds 4L and 9L to "?,?", and a blank
   * or non-numeric piece throws before any delete runs.
   */
  public Boolean batchDel(String idStr) throws Exception {
    Boolean result = new Boolean(false);
    try {
      begin();
      String[] ids = idStr.split(",");
      StringBuffer marks = new StringBuffer();
      Object[] values = new Object[ids.length];
      Type[] types = new Type[ids.length];
      for (int i = 0; i < ids.length; i++) {
        if (i > 0)
          marks.append(","); 
        marks.append("?");
        values[i] = Long.valueOf(ids[i].trim());
        types[i] = Hibernate.LONG;
      } 
      this.session.delete("from com.cytenia.ezoffice.hrm.salary.po.GzdjPO po where po.id in (" + marks + ")", values, types);
      this.session.flush();
      result = Boolean.TRUE;
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      this.session.close();
    } 
    return result;
  }
  
  /**
   * Returns Object[] rows of {id, gwjb, gwgzdj} for the domain's records with delFlag '0';
   * ordering by sortNo and then id keeps a fixed order when sortNo values are equal.
   */
  public List getGwjbList(Long domainId) throws Exception {
    List listResults = new ArrayList();
    try {
      begin();
      String hql = "select po.id, po.gwjb, po.gwgzdj from com.cytenia.ezoffice.hrm.salary.po.GzdjPO po where po.domainId=" + domainId + " and po.delFlag='0'";
      hql = String.valueOf(hql) + " order by po.sortNo asc,po.id asc ";
      Query query = this.session.createQuery(hql);
      listResults = query.list();
      this.session.flush();
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      this.session.close();
    } 
    return listResults;
  }
}
