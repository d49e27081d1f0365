/*
 * save opens the session inherited from HibernateBase with begin(), ties the area to its page,
 * then inserts, flushes and closes. delete works through plain SQL on its own DbOpt. The lifecycle
 * methods are empty, so nothing is kept between calls apart from the session field.
 */
package com.cytenia.ezoffice.customForm.ejb;

import com.cytenia.common.hibernate.HibernateBase;

import com.cytenia.ezoffice.customForm.po.TAreaPO;
import com.cytenia.ezoffice.customForm.po.TPagePO;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;

/**
 * Areas of a form. save hangs the area on the page given as its second argument; the third, the
 * area kind the designer hands in ("102" main table, "105" sub-table), is not stored. delete takes a
 * page id, as the designer calls it before it saves the page's areas anew.
 */
public class AreaEJBBean extends HibernateBase implements SessionBean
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

  public Long save(TAreaPO area, String pageId, String kind) throws HibernateException
  {
    Long id = null;
    // Clearing the id makes session.save insert a new row even when the object was saved before.
    area.setId(null);
    begin();
    try
    {
      // The page id is trimmed and parsed. A bad id throws inside the try, so save returns null.
      area.setTpage((TPagePO) session.load(TPagePO.class, new Long(pageId.trim())));
      id = (Long) session.save(area);
      session.flush();
    }
    catch (Exception e)
    {
      System.out.print("AreaEJBBean error on execute save function:");
      e.printStackTrace();
    }
    finally
    {
      session.close();
      // The field is cleared so no closed session is left for a later call, which must begin()
      // again.
      session = null;
    }
    return id;
  }

  public Boolean delete(String pageId) throws Exception
  {
    DbOpt dbopt = new DbOpt();
    try
    {
      // Removes every area of the page in a single statement.
      dbopt.executeUpdate("delete from TAREA where page_id=?", new Object[] { new Long(pageId.trim()) });
      return Boolean.TRUE;
    }
    catch (Exception e)
    {
      System.out.print("AreaEJBBean error on execute delete function:");
      e.printStackTrace();
      return Boolean.FALSE;
    }
    finally
    {
      dbopt.close();
    }
  }
}
