/*
 * save opens the session inherited from HibernateBase with begin(), points the field at its page
 * and area, then inserts, flushes and closes. delete removes rows through plain SQL on its own
 * DbOpt. The lifecycle methods are empty, so nothing is kept between calls apart from the session
 * field.
 */
package com.cytenia.ezoffice.customForm.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.customForm.po.TAreaPO;
import com.cytenia.ezoffice.customForm.po.TEltPO;
import com.cytenia.ezoffice.customForm.po.TPagePO;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;

/**
 * Fields placed on a form. save puts the field on the page and the area given as its second and
 * third arguments; the designer saves one PO object again and again, so each save stores a new
 * copy. delete takes a page id, as the designer calls it before it saves the page's fields anew.
 */
public class EltEJBBean extends HibernateBase implements SessionBean
{
  SessionContext sessionContext;

  public void ejbCreate() throws CreateException
  {
  }

  public void ejbRemove()
  {
  }

  public void ejbActivate()
  {
  }

  public void ejbPassivate()
  {
  }

  public void setSessionContext(SessionContext sessionContext)
  {
    this.sessionContext = sessionContext;
  }

  public Boolean save(TEltPO elt, String pageId, String areaId) throws HibernateException
  {
    Boolean ok = Boolean.FALSE;
    // Clearing the id makes every save a fresh insert, even when the same object was stored
    // before.
    elt.setId(null);
    begin();
    try
    {
      elt.setTpage((TPagePO) session.load(TPagePO.class, new Long(pageId.trim())));
      // Both ids are trimmed and parsed inside the try. A bad id is printed and save answers
      // FALSE.
      elt.setTarea((TAreaPO) session.load(TAreaPO.class, new Long(areaId.trim())));
      session.save(elt);
      session.flush();
      // TRUE is set only after the flush succeeds, so any failure before it leaves FALSE.
      ok = Boolean.TRUE;
    }
    catch (Exception e)
    {
      System.out.print("EltEJBBean error on execute save function:");
      e.printStackTrace();
    }
    finally
    {
      session.close();
      // The closed session is dropped, and the next call must begin() again.
      session = null;
    }
    return ok;
  }

  public Boolean delete(String pageId) throws Exception
  {
    DbOpt dbopt = new DbOpt();
    try
    {
      // Removes every field row of the page in one statement, and FALSE comes back only when this
      // throws.
      dbopt.executeUpdate("delete from TELT where page_id=?", new Object[] { new Long(pageId.trim()) });
      return Boolean.TRUE;
    }
    catch (Exception e)
    {
      System.out.print("EltEJBBean error on execute delete function:");
      e.printStackTrace();
      return Boolean.FALSE;
    }
    finally
    {
      dbopt.close();
    }
  }
}
