/*
 * Session bean that stores and queries GzbzPO records through Hibernate, and reads employee data
 * with plain JDBC on the session's connection. Each business method calls begin() before touching
 * this.session and closes that session in its finally block, so the shared field is only usable
 * between those two steps. save and modify refuse a record with the same domain, gwjb id and
 * gwgzdj by returning -2. The lookup methods flatten the first matching GzbzPO and its linked
 * GzdjPO into a Map of GZ_* string values, with empty strings where a field is null.
 */
package com.cytenia.ezoffice.hrm.salary.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.hrm.salary.po.GzbzPO;
import com.cytenia.ezoffice.hrm.salary.po.GzdjPO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.Query;
import net.sf.hibernate.type.Type;

public class GzbzEJBBean extends HibernateBase implements SessionBean {
  /**
   * Stored by the container through setSessionContext; no business method here reads it.
   */
  SessionContext sessionContext;
  
  /**
   * The lifecycle callbacks are empty because the bean keeps no resources between calls; each
   * method opens and closes its own session.
   */
  public void ejbCreate() throws CreateException {}
  
  public void ejbRemove() {}
  
  public void ejbActivate() {}
  
  public void ejbPassivate() {}
  
  public void setSessionContext(SessionContext sessionContext) {
    this.sessionContext = sessionContext;
  }
  
  /**
   * Returns the generated id, or -2 with nothing saved when a record in gzbz's domain already has
   * the same gwjb id and gwgzdj; gzbz.getGwjb() must be non-null because its id is read for the
   * check.
   */
  public Long save(GzbzPO gzbz) throws Exception {
    Long gzbzID = new Long(-1L);
    try {
      begin();
      String hql = "select po.id from com.cytenia.ezoffice.hrm.salary.po.GzbzPO po where po.domainId=" + gzbz.getDomainId();
      hql = String.valueOf(hql) + " and po.gwjb.id=" + gzbz.getGwjb().getId();
      hql = String.valueOf(hql) + " and po.gwgzdj=" + gzbz.getGwgzdj();
      Query query = this.session.createQuery(hql);
      List listResults = query.list();
      // Returning here still runs the finally block, so the session is closed on the duplicate
      // path too.
      if(listResults != null && listResults.size() > 0)return new Long(-2);
      gzbzID = (Long)this.session.save(gzbz);
      // flush pushes the insert to the database before the finally block closes the session.
      this.session.flush();
    } catch (Exception e) {
      e.printStackTrace();
      // Exceptions are printed and rethrown unchanged, so callers see the original failure rather
      // than a sentinel id.
      throw e;
    } finally {
      this.session.close();
    } 
    return gzbzID;
  }
  
  /**
   * Returns what Hibernate's session.load yields for the id; the session is already closed when
   * the object reaches the caller.
   */
  public GzbzPO load(Long gzbzID) throws Exception {
    GzbzPO gzbz = null;
    try {
      begin();
      gzbz = (GzbzPO)this.session.load(GzbzPO.class, gzbzID);
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      this.session.close();
    } 
    return gzbz;
  }
  
  /**
   * Rejects the change with -2 if another record has the same gwjb id and gwgzdj; otherwise copies
   * nine editable fields onto the loaded record and returns gzbz's id.
   */
  public Long modify(GzbzPO gzbz) throws Exception {
    Long gzbzID = Long.valueOf(-1L);
    try {
      begin();
      GzbzPO po = (GzbzPO)this.session.load(GzbzPO.class, gzbz.getId());
      // The domain comes from the persisted record, not from gzbz, and domainId is never copied,
      // so this method cannot move a record to another domain.
      String hql = "select po.id from com.cytenia.ezoffice.hrm.salary.po.GzbzPO po where po.domainId=" + po.getDomainId();
      // Excluding the record's own id lets an unchanged gwjb and gwgzdj pair be saved again
      // without counting as a duplicate.
      hql = String.valueOf(hql) + " and po.id!=" + gzbz.getId() + " ";
      hql = String.valueOf(hql) + " and po.gwjb.id=" + gzbz.getGwjb().getId();
      hql = String.valueOf(hql) + " and po.gwgzdj=" + gzbz.getGwgzdj();
      Query query = this.session.createQuery(hql);
      List listResults = query.list();
      if(listResults != null && listResults.size() > 0)return new Long(-2);
      // Fields not copied below, such as domainId and delFlag, keep their stored values.
      po.setGwjb(gzbz.getGwjb());
      po.setGwgzdj(gzbz.getGwgzdj());
      po.setGwgzgzbz(gzbz.getGwgzgzbz());
      po.setGzxs(gzbz.getGzxs());
      po.setYdgwjxkhgz(gzbz.getYdgwjxkhgz());
      po.setGwgz(gzbz.getGwgz());
      po.setScopeName(gzbz.getScopeName());
      po.setScopeUsers(gzbz.getScopeUsers());
      po.setMemos(gzbz.getMemos());
      this.session.saveOrUpdate(po);
      this.session.flush();
      gzbzID = gzbz.getId();
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      this.session.close();
    } 
    return gzbzID;
  }
  
  /**
   * Loads the record by id and deletes it, returning TRUE after the flush; FALSE comes back only
   * if load yields null.
   */
  public Boolean delete(Long gzbzID) throws Exception {
    Boolean result = new Boolean(false);
    GzbzPO GzbzPO = null;
    try {
      begin();
      GzbzPO = (GzbzPO)this.session.load(GzbzPO.class, gzbzID);
      if (GzbzPO != null) {
        this.session.delete(GzbzPO);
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
   * Deletes every GzbzPO whose id appears in idStr. For example, " 3, 7" gives marks "?,?" and
   * values {3L, 7L}. A blank or non-numeric piece makes Long.valueOf throw NumberFormatException
   * before any delete runs. A trailing comma is dropped by split and causes no error.
   */
  public Boolean batchDel(String idStr) throws Exception {
    Boolean result = new Boolean(false);
    try {
      begin();
      String[] ids = idStr.split(",");
      StringBuffer marks = new StringBuffer();
      Object[] values = new Object[ids.length];
      Type[] types = new Type[ids.length];
      // Placeholders and values are built in the same loop, so the i-th ? binds values[i] as a
      // Long.
      for (int i = 0; i < ids.length; i++) {
        if (i > 0)
          marks.append(","); 
        marks.append("?");
        values[i] = Long.valueOf(ids[i].trim());
        types[i] = Hibernate.LONG;
      } 
      this.session.delete("from com.cytenia.ezoffice.hrm.salary.po.GzbzPO po where po.id in (" + marks + ")", values, types);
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
   * Reads the employee's salary_gzxs by JDBC, then finds the first GzbzPO with that gzxs together
   * with its gwjb GzdjPO, and returns five GZ_* keys as strings.
   */
  public Map getGzbzByUserId(String userId) throws Exception {
    Map map = new HashMap(0);
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      begin();
      conn = this.session.connection();
      String sql = "select a.salary_gzxs from org_employee a where a.emp_id=?";
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, userId);
      rs = stmt.executeQuery();
      String gzxs = null;
      // Only the first row is used; when there is no row, gzxs stays null and the Gzbz query is
      // skipped.
      if (rs.next())
        gzxs = rs.getString(1); 
      // Unlike getGzbzByGzxs, this query does not filter on delFlag.
      String conSql = "select po, po.gwjb from com.cytenia.ezoffice.hrm.salary.po.GzbzPO po where po.gzxs = :gzxs";
      GzbzPO gzbzPO = new GzbzPO();
      GzdjPO gzdjPO = new GzdjPO();
      List listResults = null;
      if (gzxs != null) {
        Query query = this.session.createQuery(conSql);
        // The stored text is trimmed and parsed, so " 1.5 " binds 1.5 and non-numeric text throws
        // NumberFormatException.
        query.setDouble("gzxs", Double.parseDouble(gzxs.trim()));
        listResults = query.list();
      } 
      // With no match, the fresh objects created above are used, so each key is still put, holding
      // an empty string wherever a getter returns null.
      if(listResults != null && listResults.size() > 0) {
          Object[] objs = (Object[])listResults.get(0);
          gzbzPO = (GzbzPO)objs[0];
          gzdjPO = (GzdjPO)objs[1];
      } 
      // GZ_GWJB holds the linked GzdjPO's gwjb value as is; the other four keys hold toString() of
      // GzbzPO fields.
      map.put("GZ_GWJB", (gzdjPO.getGwjb() != null) ? gzdjPO.getGwjb() : "");
      map.put("GZ_GWGZDJ", (gzbzPO.getGwgzdj() != null) ? gzbzPO.getGwgzdj().toString() : "");
      map.put("GZ_GWGDGZ", (gzbzPO.getGwgzgzbz() != null) ? gzbzPO.getGwgzgzbz().toString() : "");
      map.put("GZ_JXKHGZ", (gzbzPO.getYdgwjxkhgz() != null) ? gzbzPO.getYdgwjxkhgz().toString() : "");
      map.put("GZ_GZXS", (gzbzPO.getGzxs() != null) ? gzbzPO.getGzxs().toString() : "");
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      // The JDBC resources are closed in reverse order of opening, before the Hibernate session
      // itself is closed.
      if (rs != null) {
        rs.close();
        rs = null;
      } 
      if (stmt != null) {
        stmt.close();
        stmt = null;
      } 
      if (conn != null) {
        conn.close();
        conn = null;
      } 
      this.session.close();
    } 
    return map;
  }
  
  /**
   * Maps each emp_id to a GZ_* map like the one getGzbzByUserId builds, resolving all users with
   * one SQL query and one HQL query; a null or empty userIds returns an empty map.
   */
  public Map getGzbzByUserIds(String[] userIds) throws Exception {
    Map listResults = new HashMap(0);
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      begin();
      if (userIds != null && userIds.length > 0) {
        conn = this.session.connection();
        // The inner join to organization membership gives one row per organization a user belongs
        // to, and no row for a user without membership.
        String sql = "select a.emp_id, a.salary_gzxs from org_employee a, org_organization_user b, org_organization c where a.emp_id=b.emp_id and b.org_id=c.org_id ";
        // Seeding the OR list with emp_id=-1 keeps the parentheses valid; for two ids the clause
        // is " and (a.emp_id=-1  or a.emp_id = ?  or a.emp_id = ? )".
        String conSql = " and (a.emp_id=-1 ";
        for (int i = 0; i < userIds.length; i++)
          conSql = String.valueOf(conSql) + " or a.emp_id = ? ";
        conSql = String.valueOf(conSql) + ")";
        sql = String.valueOf(sql) + conSql;
        // Rows come back ordered by organization path, duty level, order code and name, but the
        // result is a HashMap, so that order is not kept.
        sql = String.valueOf(sql) + " order by c.orgidstring,a.empdutylevel,a.userordercode,a.empname";
        stmt = conn.prepareStatement(sql);
        for (int i = 0; i < userIds.length; i++)
          stmt.setString(i + 1, userIds[i]);
        rs = stmt.executeQuery();
        // gzsxStr starts with -9999 so the HQL IN list is never empty; after rows with 1.5 and 2.0
        // it reads "-9999,1.5,2.0".
        String gzsxStr = "-9999";
        // Holds one row per result row: [0] emp_id, [1] coefficient as text.
        List empRows = new ArrayList();
        for (int k = 0; rs.next(); k++) {
          String empId = rs.getString(1);
          // getDouble returns 0 for SQL NULL, so such an employee is matched against the gzxs
          // "0.0".
          String gzxs = String.valueOf(rs.getDouble(2));
          if (gzxs != null)
            gzsxStr = String.valueOf(gzsxStr) + "," + gzxs; 
          empRows.add(new String[] { empId, gzxs });
        } 
        String[][] empIds = (String[][])empRows.toArray(new String[empRows.size()][]);
        String hqlStr = "select po, po.gwjb from com.cytenia.ezoffice.hrm.salary.po.GzbzPO po where po.delFlag='0' ";
        hqlStr = String.valueOf(hqlStr) + " and po.gzxs in (" + gzsxStr + ") ";
        // Newest id first, so when several records share a gzxs, the one with the highest id is
        // picked in the loop below.
        hqlStr = String.valueOf(hqlStr) + " order by po.id desc";
        Query query = this.session.createQuery(hqlStr);
        List listResult = query.list();
        // If the HQL query finds nothing, no emp_id is added and the map stays empty.
        if(listResult != null && listResult.size() > 0) {
            // For each employee row, the first record with an equal gzxs fills the map; if none
            // matches, an empty map is stored for that emp_id.
            for (int i = 0; i < empIds.length; i++) {
              Map map = new HashMap(0);
              int j = 0;
              while (j < listResult.size()) {
                GzbzPO gzbzPO = new GzbzPO();
                GzdjPO gzdjPO = new GzdjPO();
                Object[] objs = (Object[])listResult.get(j);
                gzbzPO = (GzbzPO)objs[0];
                gzdjPO = (GzdjPO)objs[1];
                // the coefficient matches either as text or as a number
                if (gzbzPO.getGzxs() != null && ((String.valueOf(gzbzPO.getGzxs().toString()).equals(empIds[i][1])) || (Double.valueOf(gzbzPO.getGzxs().toString()).equals(Double.valueOf(empIds[i][1]))))) {
                    map.put("GZ_GWJB", (gzdjPO.getGwjb() != null) ? gzdjPO.getGwjb() : "");
                    map.put("GZ_GWGZDJ", (gzbzPO.getGwgzdj() != null) ? gzbzPO.getGwgzdj().toString() : "");
                    map.put("GZ_GWGDGZ", (gzbzPO.getGwgzgzbz() != null) ? gzbzPO.getGwgzgzbz().toString() : "");
                    map.put("GZ_JXKHGZ", (gzbzPO.getYdgwjxkhgz() != null) ? gzbzPO.getYdgwjxkhgz().toString() : "");
                    map.put("GZ_GZXS", (gzbzPO.getGzxs() != null) ? gzbzPO.getGzxs().toString() : "");
                    break;
                } 
                j++;
              } 
              // A user returned on several rows is put again under the same key, so the last row's
              // map is the one kept.
              listResults.put(empIds[i][0], map);
            } 
        } 
      } 
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      if (rs != null) {
        rs.close();
        rs = null;
      } 
      if (stmt != null) {
        stmt.close();
        stmt = null;
      } 
      if (conn != null) {
        conn.close();
        conn = null;
      } 
      this.session.close();
    } 
    return listResults;
  }
  
  /**
   * Returns the gzxs values of the domain's records with delFlag '0', in ascending order; domainId
   * is bound as a string parameter.
   */
  public List getGzxsList(String domainId) throws Exception {
    List result = new ArrayList(0);
    try {
      begin();
      String hql = "select po.gzxs from com.cytenia.ezoffice.hrm.salary.po.GzbzPO po where po.domainId = :domainId";
      hql = String.valueOf(hql) + " and po.delFlag='0' order by po.gzxs ";
      Query query = this.session.createQuery(hql);
      query.setString("domainId", domainId);
      result = query.list();
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      this.session.close();
    } 
    return result;
  }
  
  /**
   * Returns the same GZ_* keys as getGzbzByUserId plus GZ_GWJBID, the linked GzdjPO's id, taken
   * from the first record with delFlag '0' and the given gzxs.
   */
  public Map getGzbzByGzxs(String gzxs) throws Exception {
    // Null or blank input becomes -9999 so the later parseDouble succeeds; any other non-numeric
    // text still throws NumberFormatException.
    if (gzxs == null || gzxs.trim().length() == 0)
      gzxs = "-9999"; 
    Map map = new HashMap(0);
    try {
      begin();
      String hql = "select po, po.gwjb from com.cytenia.ezoffice.hrm.salary.po.GzbzPO po where po.gzxs = :gzxs";
      hql = String.valueOf(hql) + " and po.delFlag='0' ";
      GzbzPO gzbzPO = new GzbzPO();
      GzdjPO gzdjPO = new GzdjPO();
      Query query = this.session.createQuery(hql);
      query.setDouble("gzxs", Double.parseDouble(gzxs.trim()));
      List listResults = query.list();
      if(listResults != null && listResults.size() > 0) {
          Object[] objs = (Object[])listResults.get(0);
          gzbzPO = (GzbzPO)objs[0];
          gzdjPO = (GzdjPO)objs[1];
      } 
      map.put("GZ_GWJBID", (gzdjPO.getId() != null) ? (gzdjPO.getId()).toString() : "");
      map.put("GZ_GWJB", (gzdjPO.getGwjb() != null) ? gzdjPO.getGwjb() : "");
      map.put("GZ_GWGZDJ", (gzbzPO.getGwgzdj() != null) ? gzbzPO.getGwgzdj().toString() : "");
      map.put("GZ_GWGDGZ", (gzbzPO.getGwgzgzbz() != null) ? gzbzPO.getGwgzgzbz().toString() : "");
      map.put("GZ_JXKHGZ", (gzbzPO.getYdgwjxkhgz() != null) ? gzbzPO.getYdgwjxkhgz().toString() : "");
      map.put("GZ_GZXS", (gzbzPO.getGzxs() != null) ? gzbzPO.getGzxs().toString() : "");
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      this.session.close();
    } 
    return map;
  }
}
