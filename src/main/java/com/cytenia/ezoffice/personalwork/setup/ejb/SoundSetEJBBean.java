/*
 * Session bean that stores sound records (SoundSetPO) and each employee's sound reminder setting
 * (SoundRemindPO) through Hibernate. Every business method calls begin() from HibernateBase, works
 * on the inherited session, flushes its changes and closes the session in finally, so no session
 * lives on between calls. The first eight methods print any failure and rethrow it. The
 * prompt-sound methods print the failure and return "false" or null instead, and they also clear
 * the session reference. Reminder reads and updates use only the first SoundRemindPO row found for
 * an employee.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.personalwork.setup.po.SoundRemindPO;
import com.cytenia.ezoffice.personalwork.setup.po.SoundSetPO;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;

public class SoundSetEJBBean extends HibernateBase implements SessionBean {
  SessionContext sessionContext;

  /**
   * Nothing is acquired at creation or released at removal, because each business method opens and
   * closes its own session.
   */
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
   * Saves a new sound row and flushes it. Because any failure is printed and rethrown, a caller
   * gets either "true" or an exception, never "false".
   */
  public String add(SoundSetPO po)
    throws Exception
  {
    String retString = "false";
    begin();
    try {
      this.session.save(po);
      this.session.flush();
      retString = "true";
    } catch (Exception ex) {
      retString = "false";
      ex.printStackTrace();
      throw ex;
    } finally {
      // Closing in finally runs on both success and failure, so the session is released even when
      // the exception propagates.
      this.session.close();
      this.transaction = null;
    }
    return retString;
  }

  /**
   * Loads the row by editId, overwrites its file name, saved file and display name, then flushes.
   * A missing id makes the load or the flush fail, and that exception propagates.
   */
  public String update(Long editId, String soundFileName, String soundSaveName, String soundName)
    throws Exception
  {
    String retString = "false";
    begin();
    try {
      SoundSetPO po = (SoundSetPO)this.session.load(SoundSetPO.class, editId);

      po.setSoundFileName(soundFileName);
      po.setSoundSaveFile(soundSaveName);
      po.setSoundName(soundName);

      this.session.update(po);
      this.session.flush();
      retString = "true";
    } catch (Exception ex) {
      retString = "false";
      ex.printStackTrace();
      throw ex;
    } finally {
      this.session.close();
      this.transaction = null;
    }
    return retString;
  }

  /**
   * Once the session is closed the returned row is detached from it.
   */
  public SoundSetPO load(Long editId)
    throws Exception
  {
    SoundSetPO po = null;
    begin();
    try {
      po = (SoundSetPO)this.session.load(SoundSetPO.class, editId);
    } catch (Exception ex) {
      ex.printStackTrace();
      throw ex;
    } finally {
      this.session.close();
      this.transaction = null;
    }
    return po;
  }

  /**
   * Deletes the sound rows whose ids are in the list and returns their saved file names. For
   * example, ids "3,5," where those rows hold a.wav and b.wav gives "|a.wav|b.wav". Null or empty
   * ids return "" and run no query.
   */
  public String delBatch(String ids) throws Exception {
    begin();
    String retString = "";
    try {
      if ((ids != null) && (!(ids.equals("")))) {
        // drop the trailing separator
        ids = ids.substring(0, ids.length() - 1);
        // only a list of numeric ids may go into the query
        if (!ids.matches("[0-9,\\s-]*")) {
          throw new IllegalArgumentException("invalid ids: " + ids);
        }
        // The file names are read before the delete because the rows are gone afterwards. The
        // checked list is concatenated straight into the HQL in clause.
        List listAccessory = this.session.createQuery("select po.soundSaveFile from  com.cytenia.ezoffice.personalwork.setup.po.SoundSetPO po where po.id in (" + ids + ")").list();
        for (int i = 0; i < listAccessory.size(); ++i) {
          retString = new StringBuilder(String.valueOf(retString)).append("|").append(listAccessory.get(i)).toString();
        }
        this.session.delete(" from com.cytenia.ezoffice.personalwork.setup.po.SoundSetPO po where po.id in (" + ids + ")");
        this.session.flush();
        return retString;
      }

      return retString;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw e;
    } finally {
      this.session.close();
      this.transaction = null;
    }
  }

  /**
   * Returns the first reminder row's remindType as text, for example "1", or "false" when the
   * employee has no row. A null curUserId throws NullPointerException, which is rethrown.
   */
  public String getDefault(Long curUserId)
    throws Exception
  {
    String retString = "false";

    begin();
    try {
      List list = this.session.createQuery("select po.remindType from com.cytenia.ezoffice.personalwork.setup.po.SoundRemindPO po where po.empId=" + curUserId.longValue()).list();

      if (list.size() > 0) {
        retString = new StringBuilder().append(list.get(0)).toString();
      }
      return retString;
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      this.session.close();
      this.transaction = null;
    }
  }

  public String setDefault(Long curUserId, Long soundId, String setType)
    throws Exception
  {
    String retString = "false";

    begin();
    try {
      // Removes every reminder row of the employee and sets no sound.
      if ("0".equals(setType)) {
        this.session.delete("from com.cytenia.ezoffice.personalwork.setup.po.SoundRemindPO po where po.empId=" + curUserId.longValue());
      }
      else
      {
        List list = this.session.createQuery("select po from com.cytenia.ezoffice.personalwork.setup.po.SoundRemindPO po where po.empId=" + curUserId.longValue()).list();

        // The existing row is still attached to the session, so the flush below writes the new
        // sound and type without an explicit update call.
        if (list.size() > 0) {
          SoundRemindPO po = (SoundRemindPO)list.get(0);
          po.setSoundSet((SoundSetPO)this.session.load(SoundSetPO.class, soundId));

          po.setRemindType(Byte.parseByte("1"));
        } else {
          // The employee has no reminder yet, so a new row is inserted with type 1.
          SoundRemindPO po = new SoundRemindPO();
          po.setEmpId(curUserId);
          po.setRemindType(Byte.parseByte("1"));
          po.setSoundSet((SoundSetPO)this.session.load(SoundSetPO.class, soundId));

          this.session.save(po);
        }
      }
      this.session.flush();
      // The reply is "true0" after clearing and "true1" when setType is "1".
      retString = new StringBuilder("true").append(setType).toString();
      return retString;
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      this.session.close();
      this.transaction = null;
    }
  }

  /**
   * Changes only an existing reminder row and never inserts one. It returns "false" when the
   * employee has none.
   */
  public String setSoundType(Long curUserId, String soundType, String domainId)
    throws Exception
  {
    String retString = "false";

    begin();
    try {
      List list = this.session.createQuery("select po from com.cytenia.ezoffice.personalwork.setup.po.SoundRemindPO po where po.empId=" + curUserId.longValue()).list();

      if (list.size() > 0) {
        SoundRemindPO po = (SoundRemindPO)list.get(0);

        // Byte.parseByte accepts only integer text from -128 to 127. Other input raises
        // NumberFormatException, which is rethrown.
        po.setRemindType(Byte.parseByte(soundType));
        po.setDomainId(domainId);
        retString = "true";
      }
      this.session.flush();
      return retString;
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      this.session.close();
      this.transaction = null;
    }
  }

  public String getSoundByUserId(Long curUserId)
    throws Exception
  {
    String retString = "";

    begin();
    try {
      List list = this.session.createQuery("select po from com.cytenia.ezoffice.personalwork.setup.po.SoundRemindPO po where po.empId=" + curUserId.longValue()).list();

      if (list.size() > 0) {
        SoundRemindPO po = (SoundRemindPO)list.get(0);

        // A row with no linked sound throws NullPointerException here, and that exception is
        // rethrown.
        retString = new StringBuilder(String.valueOf(po.getSoundSet().getId())).toString();
      }
      this.session.flush();
      return retString;
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      this.session.close();
      this.transaction = null;
    }
  }

  public String savePromptSound(SoundSetPO po)
    throws HibernateException
  {
    String result = "false";
    Long id = null;
    try {
      begin();

      // The generated identifier is cast to Long, so SoundSetPO ids must be Long. A non-null id
      // turns the result into "true".
      id = (Long)this.session.save(po);

      this.session.flush();
      if (id != null)
        result = "true";
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      this.session.close();
      // Clearing the reference as well keeps a closed session from being reused by the next call.
      this.session = null;
      this.transaction = null;
    }
    return result;
  }

  /**
   * Any failure is swallowed, so a caller sees null instead of an exception.
   */
  public SoundSetPO loadPromptSound(Long id) throws HibernateException {
    SoundSetPO po = null;
    try {
      begin();
      po = (SoundSetPO)this.session.load(SoundSetPO.class, id);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      this.session.close();
      this.session = null;
      this.transaction = null;
    }
    return po;
  }

  public String updatePromptSound(SoundSetPO po) throws HibernateException {
    String result = "false";
    try {
      begin();
      if (!("".equals(new StringBuilder().append(po.getId()).toString()))) {
        // The three editable fields are copied onto the persistent row, so the other columns keep
        // their stored values.
        SoundSetPO oldPo = (SoundSetPO)this.session.load(SoundSetPO.class, new Long(po.getId()));

        oldPo.setSoundName(po.getSoundName());
        oldPo.setSoundFileName(po.getSoundFileName());
        oldPo.setSoundSaveFile(po.getSoundSaveFile());

        this.session.saveOrUpdate(oldPo);
      }
      this.session.flush();

      // "true" is returned whenever no exception occurred, even if the branch above was skipped.
      result = "true";
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      this.session.close();
      this.session = null;
      this.transaction = null;
    }
    return result;
  }

  public String deletePromptSound(Long id) throws HibernateException
  {
    String result = "false";
    try {
      begin();

      // A missing id fails at load or at delete, and the method then returns "false".
      SoundSetPO po = (SoundSetPO)this.session.load(SoundSetPO.class, id);

      this.session.delete(po);

      this.session.flush();
      result = "true";
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      this.session.close();
      this.session = null;
      this.transaction = null;
    }
    return result;
  }

  /**
   * Unlike delBatch, no trailing separator is stripped, so ids must be a plain list such as "3,5".
   * The method returns "true" whenever no exception occurs, whether or not any rows matched.
   */
  public String batchDeletePromptSound(String ids) throws HibernateException
  {
    String result = "false";
    try {
      begin();
      // only a list of numeric ids may go into the query
      if (ids != null && !ids.matches("[0-9,\\s-]*")) {
        throw new IllegalArgumentException("invalid ids: " + ids);
      }
      this.session.delete("from com.cytenia.ezoffice.personalwork.setup.po.SoundSetPO po where po.id in (" + ids + ")");

      this.session.flush();
      result = "true";
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      this.session.close();
      this.session = null;
      this.transaction = null;
    }
    return result;
  }
}
