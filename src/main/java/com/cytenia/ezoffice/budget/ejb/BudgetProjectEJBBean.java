/*
 * Implements the budget project session bean on Hibernate, listing, loading, saving, updating and
 * deleting project cost records and the project subjects linked to them. Every public method runs
 * the same cycle: begin() from HibernateBase is called, the inherited session does the work and is
 * flushed, and the finally block closes it and clears session and transaction so nothing outlives
 * the call. Subjects form a tree encoded in path strings. getSubjectSortType picks a neighbour and
 * a direction, fetchSubjectIdString turns them into an order code and rewritten paths, and the
 * caller then persists the subject.
 */
package com.cytenia.ezoffice.budget.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.budget.po.BudgetProjectCostPO;
import com.cytenia.ezoffice.budget.po.BudgetProjectSubjectPO;
import com.cytenia.ezoffice.budget.po.BudgetSubjectPO;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.Query;

public class BudgetProjectEJBBean
  extends HibernateBase
  implements SessionBean
{
  /**
   * Context handed in by the container through setSessionContext; nothing else in this class reads
   * it.
   */
  SessionContext sessionContext;
  
  /**
   * The bean holds no per-instance resources, since each business method opens and closes its own
   * session, so the lifecycle callbacks have nothing to do.
   */
  public void ejbCreate()
    throws CreateException
  {
  }
  
  public void ejbRemove() {}
  
  public void ejbActivate() {}
  
  public void ejbPassivate() {}
  
  public void setSessionContext(SessionContext ctx)
  {
    this.sessionContext = ctx;
  }
  
  /**
   * Returns ProjectPO objects. sql is appended verbatim after "from ... ProjectPO po", so it must
   * be an HQL tail written against alias po, such as a where or order by clause; an empty string
   * lists every project.
   */
  public List getBudgetProjectList(String sql)
    throws Exception
  {
    List bpl = new ArrayList();
    try
    {
      begin();
      bpl = this.session.createQuery("from com.cytenia.ezoffice.projectmanager.po.ProjectPO po " + sql).list();
    }
    catch (Exception ex)
    {
      // Logs the failure between separator lines and rethrows it unchanged; the finally block
      // still closes the session.
      System.out.println("----------------------------------------------");
      ex.printStackTrace();
      System.out.println("----------------------------------------------");
      throw ex;
    }
    finally
    {
      // Clearing both fields after close keeps a closed session from staying in the instance
      // between calls.
      this.session.close();
      this.session = null;
      this.transaction = null;
    }
    return bpl;
  }
  
  public List getBudgetProjectCostList(String sql)
    throws Exception
  {
    List bpcl = new ArrayList();
    try
    {
      begin();
      // Same tail convention as getBudgetProjectList, applied to BudgetProjectCostPO with alias
      // po.
      bpcl = this.session.createQuery("from com.cytenia.ezoffice.budget.po.BudgetProjectCostPO po " + sql).list();
    }
    catch (Exception ex)
    {
      System.out.println("----------------------------------------------");
      ex.printStackTrace();
      System.out.println("----------------------------------------------");
      throw ex;
    }
    finally
    {
      this.session.close();
      this.session = null;
      this.transaction = null;
    }
    return bpcl;
  }
  
  public BudgetProjectCostPO getBudgetProjectCost(Long costId)
    throws Exception
  {
    BudgetProjectCostPO bpcp = new BudgetProjectCostPO();
    try
    {
      begin();
      // Hibernate's get returns null when no row has this id, so the caller receives either the
      // loaded cost or null, never the empty object created above.
      bpcp = (BudgetProjectCostPO)this.session.get(BudgetProjectCostPO.class, costId);
    }
    catch (Exception ex)
    {
      System.out.println("----------------------------------------------");
      ex.printStackTrace();
      System.out.println("----------------------------------------------");
      throw ex;
    }
    finally
    {
      this.session.close();
      this.session = null;
      this.transaction = null;
    }
    return bpcp;
  }
  
  public BudgetProjectCostPO saveBudgetProjectCost(BudgetProjectCostPO bpcp)
    throws Exception
  {
    Long costId = null;
    try
    {
      begin();
      // save assigns the generated identifier to bpcp, and flush writes the insert before the
      // session closes. The same object is returned so the caller can read its new costId.
      this.session.save(bpcp);
      this.session.flush();
    }
    catch (Exception ex)
    {
      System.out.println("----------------------------------------------");
      ex.printStackTrace();
      System.out.println("----------------------------------------------");
      throw ex;
    }
    finally
    {
      this.session.close();
      this.session = null;
      this.transaction = null;
    }
    return bpcp;
  }
  
  public Boolean updateBudgetProjectCost(BudgetProjectCostPO bpcp)
    throws Exception
  {
    boolean boo = true;
    try
    {
      begin();
      // update attaches the detached object and flush writes it. TRUE is returned only when both
      // complete; any failure reaches the caller as the rethrown exception.
      this.session.update(bpcp);
      this.session.flush();
    }
    catch (Exception ex)
    {
      boo = false;
      System.out.println("----------------------------------------------");
      ex.printStackTrace();
      System.out.println("----------------------------------------------");
      throw ex;
    }
    finally
    {
      this.session.close();
      this.session = null;
      this.transaction = null;
    }
    return new Boolean(boo);
  }
  
  public Boolean deleteBudgetProjectCost(String costids)
    throws Exception
  {
    boolean boo = true;
    try
    {
      begin();
      // toIdList runs before the delete, so a non-numeric id aborts the call before anything is
      // removed. Hibernate's delete(String) deletes every object the query returns.
      this.session.delete("from com.cytenia.ezoffice.budget.po.BudgetProjectCostPO po where po.costId in(" + toIdList(costids) + ")");
      this.session.flush();
    }
    catch (Exception ex)
    {
      boo = false;
      System.out.println("----------------------------------------------");
      ex.printStackTrace();
      System.out.println("----------------------------------------------");
      throw ex;
    }
    finally
    {
      this.session.close();
      this.session = null;
      this.transaction = null;
    }
    return new Boolean(boo);
  }
  
  public List getBudgetProjectSubjectList(String sql)
    throws Exception
  {
    List bpsl = new ArrayList();
    try
    {
      begin();
      // Same tail convention as the other list methods, applied to BudgetProjectSubjectPO with
      // alias po.
      bpsl = this.session.createQuery("from com.cytenia.ezoffice.budget.po.BudgetProjectSubjectPO po " + sql).list();
    }
    catch (Exception ex)
    {
      System.out.println("----------------------------------------------");
      ex.printStackTrace();
      System.out.println("----------------------------------------------");
      throw ex;
    }
    finally
    {
      this.session.close();
      this.session = null;
      this.transaction = null;
    }
    return bpsl;
  }
  
  public BudgetProjectSubjectPO getBudgetProjectSubject(Long subjectid)
    throws Exception
  {
    BudgetProjectSubjectPO bpsp = new BudgetProjectSubjectPO();
    try
    {
      begin();
      // Returns null when no subject has this id.
      bpsp = (BudgetProjectSubjectPO)this.session.get(BudgetProjectSubjectPO.class, subjectid);
    }
    catch (Exception ex)
    {
      System.out.println("----------------------------------------------");
      ex.printStackTrace();
      System.out.println("----------------------------------------------");
      throw ex;
    }
    finally
    {
      this.session.close();
      this.session = null;
      this.transaction = null;
    }
    return bpsp;
  }
  
  public BudgetProjectSubjectPO saveBudgetProjectSubject(String costId, BudgetProjectSubjectPO bpsp)
    throws Exception
  {
    try
    {
      begin();
      // load returns the cost by id, possibly as an uninitialized proxy, which is enough to set
      // the link. costId must parse as a long, or NumberFormatException is thrown before the save.
      BudgetProjectCostPO bpcp = (BudgetProjectCostPO)this.session.load(BudgetProjectCostPO.class, Long.valueOf(costId));
      bpsp.setCost(bpcp);
      // The subject is inserted with its cost link already set, and the returned bpsp carries the
      // generated subjectid.
      this.session.save(bpsp);
      this.session.flush();
    }
    catch (Exception ex)
    {
      System.out.println("----------------------------------------------");
      ex.printStackTrace();
      System.out.println("----------------------------------------------");
      throw ex;
    }
    finally
    {
      this.session.close();
      this.session = null;
      this.transaction = null;
    }
    return bpsp;
  }
  
  public Boolean updateBudgetProjectSubject(String costId, BudgetProjectSubjectPO bpsp)
    throws Exception
  {
    boolean boo = true;
    try
    {
      begin();
      // update comes first so that bpsp is attached to this session. The setCost below then
      // changes a persistent object, and the same flush writes it.
      this.session.update(bpsp);
      BudgetProjectCostPO bpcp = (BudgetProjectCostPO)this.session.load(BudgetProjectCostPO.class, Long.valueOf(costId));
      bpsp.setCost(bpcp);
      this.session.flush();
    }
    catch (Exception ex)
    {
      boo = false;
      System.out.println("----------------------------------------------");
      ex.printStackTrace();
      System.out.println("----------------------------------------------");
      throw ex;
    }
    finally
    {
      this.session.close();
      this.session = null;
      this.transaction = null;
    }
    return new Boolean(boo);
  }
  
  /**
   * Computes the subject's order code among its siblings and its id and name path strings. If its
   * stored path changed, it also rewrites the paths of every row under the old path.
   * currentOrderCodeSubjectId is the neighbour to place next to ("-1" or empty for none); sortType
   * "0" places the subject before it and any other value after it, in the shape getSubjectSortType
   * returns. po itself is not saved here; it is only returned with the new values.
   */
  public BudgetProjectSubjectPO fetchSubjectIdString(BudgetProjectSubjectPO po, String currentOrderCodeSubjectId, String sortType)
    throws Exception
  {
    try
    {
      begin();
      // Fallback code, kept when a neighbour id is given but that subject or its code is not
      // found.
      int orderCode = 100000;
      String orgIdString = "";
      String orgNameString = "";
      int subjectlevel = po.getSubjectlevel() == null ? 0 : po.getSubjectlevel().intValue();
      int subjecthasjunior = po.getSubjecthasjunior() == null ? 0 : po.getSubjecthasjunior().intValue();
      
      String subjectidstring_old = "";
      String subjectnamestring_old = "";
      String subjectordercode_old = "";
      List list = new ArrayList();
      // Reads the subject's stored path, name path and order code before this call. They stay
      // empty for a subject not yet stored, which later skips the descendant rewrite.
      list = this.session.createQuery("select po.subjectidstring,po.subjectnamestring,po.subjectordercode from com.cytenia.ezoffice.budget.po.BudgetProjectSubjectPO po where po.subjectid=" + po.getSubjectid()).list();
      if ((list != null) && (list.size() > 0))
      {
        Object[] data = (Object[])list.get(0);
        subjectidstring_old = data[0] == null ? "" : data[0].toString();
        subjectnamestring_old = data[1] == null ? "" : data[1].toString();
        subjectordercode_old = data[2] == null ? "" : data[2].toString();
      }
      // With no neighbour, the subject gets the fixed code 500000. The reference id must be
      // non-null, because any other value reaches trim and Long.parseLong below.
      if (("-1".equals(currentOrderCodeSubjectId)) || ("".equals(currentOrderCodeSubjectId)))
      {
        orderCode = 500000;
      }
      else
      {
        String currentOrderCode = "-1";
        list = this.session.createQuery("select po.subjectid,po.subjectordercode from com.cytenia.ezoffice.budget.po.BudgetProjectSubjectPO po where po.subjectid=:subjectId").setLong("subjectId", Long.parseLong(currentOrderCodeSubjectId.trim())).list();
        if ((list != null) && (list.size() > 0))
        {
          Object[] data = (Object[])list.get(0);
          currentOrderCode = data[1] == null ? "-1" : data[1].toString();
        }
        if (!"-1".equals(currentOrderCode)) {
          if ("0".equals(sortType))
          {
            // Before the neighbour: take the midpoint with the largest sibling code below it. For
            // example, neighbour 200000 and lower sibling 150000 give 175000, and a lower code of
            // 0 counts as 100000, giving 150000. MAX over no rows yields one null row, and then
            // the code is the neighbour's minus 5000, here 195000.
            list = this.session.createQuery("select MAX(po.subjectordercode) from com.cytenia.ezoffice.budget.po.BudgetProjectSubjectPO po where po.parentsubjectid=" + po.getParentsubjectid() + " and po.subjectordercode<" + currentOrderCode).list();
            if ((list == null) || ((list.size() == 1) && (list.get(0) == null)))
            {
              orderCode = Integer.parseInt(currentOrderCode) - 5000;
            }
            else
            {
              int intValue = ((Long)list.get(0)).intValue();
              if (intValue == 0) {
                intValue = 100000;
              }
              orderCode = (intValue + Integer.parseInt(currentOrderCode)) / 2;
            }
          }
          else
          {
            // After the neighbour: take the midpoint with the smallest sibling code above it, e.g.
            // 200000 and 210000 give 205000, or use the neighbour's code plus 5000 when none is
            // higher. Integer division truncates, so 200000 and 200001 give 200000.
            list = this.session.createQuery("select MIN(po.subjectordercode) from com.cytenia.ezoffice.budget.po.BudgetProjectSubjectPO po where po.parentsubjectid=" + po.getParentsubjectid() + " and po.subjectordercode>" + currentOrderCode).list();
            if ((list == null) || ((list.size() == 1) && (list.get(0) == null)))
            {
              orderCode = Integer.parseInt(currentOrderCode) + 5000;
            }
            else
            {
              orderCode = (((Long)list.get(0)).intValue() + Integer.parseInt(currentOrderCode)) / 2;
            }
          }
        }
      }
      // A parent id other than null or -1 makes this a child. The parent is flagged as having
      // juniors, its level plus one becomes this subject's level, and its paths become the prefix.
      // For example, parent path _500000$3$ with code 505000 and subject 9 gives
      // _500000$3$_505000$9$, and names A and B give A.B.
      if ((po.getParentsubjectid() != null) && (!"".equals(po.getParentsubjectid().toString())) && (!"-1".equals(po.getParentsubjectid().toString())))
      {
        list = this.session.createQuery("select po from com.cytenia.ezoffice.budget.po.BudgetProjectSubjectPO po where po.subjectid=" + po.getParentsubjectid()).list();
        if (list.size() > 0)
        {
          BudgetSubjectPO parentPO = (BudgetSubjectPO)list.get(0);
          parentPO.setSubjecthasjunior(new Integer(1));
          subjectlevel = parentPO.getSubjectlevel().intValue() + 1;
          this.session.update(parentPO);
          this.session.flush();
          
          orgIdString = parentPO.getSubjectidstring() + "_" + orderCode + "$" + po.getSubjectid() + "$";
          orgNameString = parentPO.getSubjectnamestring() + "." + po.getSubjectname();
        }
        else
        {
          // The parent id is given but no parent row is found, so the subject is built as a root
          // and keeps its own level.
          orgIdString = "_" + orderCode + "$" + po.getSubjectid() + "$";
          orgNameString = po.getSubjectname();
        }
      }
      else
      {
        // Root subject: a single _code$id$ segment and the bare name; the level stays as passed
        // in, or 0.
        orgIdString = "_" + orderCode + "$" + po.getSubjectid() + "$";
        orgNameString = po.getSubjectname();
      }
      // hasjunior is written back unchanged (0 when null); in this method only a parent is ever
      // set to 1.
      po.setSubjecthasjunior(new Integer(subjecthasjunior));
      po.setSubjectlevel(new Integer(subjectlevel));
      po.setSubjectidstring(orgIdString);
      po.setSubjectnamestring(orgNameString);
      po.setSubjectordercode(new Long(orderCode));
      // When an existing subject's path changes, every row whose path starts with the old path has
      // that prefix replaced by the new path. This covers the subject itself and anything beneath
      // it.
      if ((!"".equals(subjectidstring_old)) && (!subjectidstring_old.equals(po.getSubjectidstring())))
      {
        list = this.session.find("from com.cytenia.ezoffice.budget.po.BudgetProjectSubjectPO po where po.subjectidstring like ?", subjectidstring_old + "%", Hibernate.STRING);
        for (int k = 0; (list != null) && (k < list.size()); k++)
        {
          BudgetSubjectPO curPO = (BudgetSubjectPO)list.get(k);
          
          String newIdString = curPO.getSubjectidstring().replace(subjectidstring_old, po.getSubjectidstring());
          // Swaps this subject's old _code$id$ segment for the new one wherever it still remains
          // after the prefix swap.
          newIdString = newIdString.replace("_" + subjectordercode_old + "$" + po.getSubjectid() + "$", "_" + po.getSubjectordercode().toString() + "$" + po.getSubjectid() + "$");
          String newNameString = curPO.getSubjectnamestring().replace(subjectnamestring_old, po.getSubjectnamestring());
          newNameString = newNameString.replace(subjectnamestring_old, po.getSubjectname());
          curPO.setSubjectidstring(newIdString);
          curPO.setSubjectnamestring(newNameString);
          this.session.update(curPO);
        }
        // One flush writes all the rewritten rows.
        if (list.size() > 0) {
          this.session.flush();
        }
      }
    }
    catch (Exception ex)
    {
      System.out.println("----------------------------------------------");
      ex.printStackTrace();
      System.out.println("----------------------------------------------");
      throw ex;
    }
    finally
    {
      this.session.close();
      this.session = null;
      this.transaction = null;
    }
    return po;
  }
  
  /**
   * Finds a sibling to position the subject against and returns {sortType, neighbourId} in the
   * form fetchSubjectIdString takes. The default {"1", "-1"} is returned when subjectid is null or
   * no other sibling matches, and fetchSubjectIdString turns that into code 500000.
   */
  public String[] getSubjectSortType(Long parentsubjectid, Long subjectid)
    throws Exception
  {
    String[] result = new String[2];
    result[0] = "1";
    result[1] = "-1";
    try
    {
      begin();
      if ((subjectid != null) && (!"".equals(subjectid.toString())))
      {
        String currentOrderCode = "-1";
        // The subject's current order code. If the subject is not found, the comparisons below run
        // against -1.
        Query query = this.session.createQuery("select po.subjectid,po.subjectordercode from com.cytenia.ezoffice.budget.po.BudgetProjectSubjectPO po where po.subjectid=" + subjectid);
        List list = query.list();
        if ((list != null) && (list.size() > 0))
        {
          Object[] data = (Object[])list.get(0);
          currentOrderCode = data[1].toString();
        }
        // First choice: a sibling with a lower code, taking the first by path order, with sortType
        // 1 so the subject goes after it.
        query = this.session.createQuery("select po.subjectid from com.cytenia.ezoffice.budget.po.BudgetProjectSubjectPO po where po.parentsubjectid=" + parentsubjectid + " and po.subjectordercode<" + currentOrderCode + " and po.subjectid<>" + subjectid + " order by po.subjectidstring");
        query.setFirstResult(0);
        query.setMaxResults(1);
        list = query.list();
        if ((list != null) && (list.size() > 0))
        {
          result[0] = "1";
          result[1] = list.iterator().next().toString();
        }
        else
        {
          // Otherwise a sibling with a higher code, with sortType 0 so the subject goes before it.
          query = this.session.createQuery("select po.subjectid from com.cytenia.ezoffice.budget.po.BudgetProjectSubjectPO po where po.parentsubjectid=" + parentsubjectid + " and po.subjectordercode>" + currentOrderCode + " and po.subjectid<>" + subjectid + " order by po.subjectidstring");
          query.setFirstResult(0);
          query.setMaxResults(1);
          list = query.list();
          if ((list != null) && (list.size() > 0))
          {
            result[0] = "0";
            result[1] = list.iterator().next().toString();
          }
          else
          {
            // Otherwise a sibling sharing the same code. The subject goes before it when the
            // sibling's id is larger than subjectid and after it when smaller.
            query = this.session.createQuery("select po.subjectid from com.cytenia.ezoffice.budget.po.BudgetProjectSubjectPO po where po.parentsubjectid=" + parentsubjectid + " and po.subjectordercode=" + currentOrderCode + " and po.subjectid<>" + subjectid + " order by po.subjectidstring");
            query.setFirstResult(0);
            query.setMaxResults(1);
            list = query.list();
            if ((list != null) && (list.size() > 0))
            {
              result[0] = "0";
              result[1] = list.iterator().next().toString();
              if (Long.parseLong(result[1]) < subjectid.longValue()) {
                result[0] = "1";
              }
            }
            else
            {
              query = this.session.createQuery("select po.subjectid from com.cytenia.ezoffice.budget.po.BudgetProjectSubjectPO po where po.parentsubjectid=" + parentsubjectid + " and po.subjectordercode=" + currentOrderCode + " and po.subjectid<>" + subjectid + " order by po.subjectidstring desc");
              query.setFirstResult(0);
              query.setMaxResults(1);
              list = query.list();
              if ((list != null) && (list.size() > 0))
              {
                result[0] = "1";
                result[1] = list.iterator().next().toString();
                if (Long.parseLong(result[1]) > subjectid.longValue()) {
                  result[0] = "0";
                }
              }
            }
          }
        }
      }
    }
    catch (Exception ex)
    {
      System.out.println("----------------------------------------------");
      ex.printStackTrace();
      System.out.println("----------------------------------------------");
      throw ex;
    }
    finally
    {
      this.session.close();
      this.session = null;
      this.transaction = null;
    }
    return result;
  }
  
  public Boolean deleteBudgetProjectSubject(String subjectids)
    throws Exception
  {
    boolean boo = true;
    try
    {
      begin();
      // Uses the same id parsing and delete-by-query as deleteBudgetProjectCost, matching rows by
      // subjectid only.
      this.session.delete("from com.cytenia.ezoffice.budget.po.BudgetProjectSubjectPO po where po.subjectid in(" + toIdList(subjectids) + ")");
      this.session.flush();
    }
    catch (Exception ex)
    {
      boo = false;
      System.out.println("----------------------------------------------");
      ex.printStackTrace();
      System.out.println("----------------------------------------------");
      throw ex;
    }
    finally
    {
      this.session.close();
      this.session = null;
      this.transaction = null;
    }
    return new Boolean(boo);
  }
  
  /**
   * Turns a comma-separated id string into a list of longs for an in(...) clause. Each part is
   * trimmed, blank parts are skipped and the rest are parsed, so " 12, 7,,007" gives "12,7,7". Any
   * part that is not a long throws NumberFormatException, and an all-blank string gives an empty
   * result.
   */
  private static String toIdList(String ids)
  {
    StringBuffer buf = new StringBuffer();
    String[] parts = ids.split(",");
    for (int i = 0; i < parts.length; i++)
    {
      String part = parts[i].trim();
      if (part.length() == 0) {
        continue;
      }
      if (buf.length() > 0) {
        buf.append(",");
      }
      buf.append(Long.parseLong(part));
    }
    return buf.toString();
  }
  
  /**
   * Joins each cost to its project on projectId and returns Object[] rows holding costId, costSum,
   * costFixed, costUse, and the project's id, name and code, in that order. sql is appended after
   * the join condition, so it should begin with "and" or "order by"; null or empty adds nothing.
   */
  public List getProjectAndCostList(String sql)
    throws Exception
  {
    List resulut = new ArrayList();
    String hql = "";
    try
    {
      begin();
      hql = "select po.costId,po.costSum,po.costFixed,po.costUse,pj.id,pj.name,pj.code";
      hql = hql + " from com.cytenia.ezoffice.budget.po.BudgetProjectCostPO po,com.cytenia.ezoffice.projectmanager.po.ProjectPO pj";
      hql = hql + " where po.projectId = pj.id";
      if ((sql != null) && (!"".equals(sql))) {
        hql = hql + " " + sql;
      }
      resulut = this.session.find(hql);
    }
    catch (Exception ex)
    {
      System.out.println("----------------------------------------------");
      ex.printStackTrace();
      System.out.println("----------------------------------------------");
      throw ex;
    }
    finally
    {
      this.session.close();
      this.session = null;
      this.transaction = null;
    }
    return resulut;
  }
}
