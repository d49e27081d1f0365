/*
 * Session bean that saves, reads and deletes PersonPO contacts through the Hibernate session it
 * inherits from HibernateBase, and reads country, state and city names from OA_PERSON_AREA with
 * plain JDBC. Every method does its work between begin() and closeSession(), and closeSession()
 * sits in a finally block so the session is released when a step fails. The first group (load,
 * get, add, delBatch, update) lets exceptions reach the caller. The later group catches them,
 * prints the stack trace and reports failure as a "false" string, a null or an empty list. Writes
 * call flush() before the session closes, so the SQL is sent within the same call.
 */
package com.cytenia.ezoffice.personalwork.person.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.personalwork.person.po.PersonPO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;

/**
 * 个人联系人（OA_LINKMAN）的增删改查。
 */
public class PersonOwnEJBBean extends HibernateBase implements SessionBean {

  /**
   * Stored by setSessionContext; none of the methods shown here read it.
   */
  SessionContext sessionContext;

  public PersonOwnEJBBean() {
    super();
  }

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
   * 装载个人数据
   */
  public PersonPO load(String str_p_id) throws Exception {
    // The id string is parsed before loadPerson's try block, so a non-numeric id throws
    // NumberFormatException to the caller instead of giving null.
    return loadPerson(new Long(str_p_id));
  }

  /**
   * 装载个人数据
   */
  public PersonPO get(String str_p_id) throws Exception {
    return loadPerson(new Long(str_p_id));
  }

  /**
   * 增加个人数据
   */
  public Long add(PersonPO p, Long emp_id) throws Exception {
    // When emp_id is null, the creator id already set on p is kept.
    if (emp_id != null) {
      p.setCreatedEmpId(emp_id);
    }
    begin();
    try {
      // save returns the generated key, which is cast to Long, so the mapped id must be a Long for
      // this cast to succeed.
      Long id = (Long) session.save(p);
      session.flush();
      return id;
    } finally {
      closeSession();
    }
  }

  /**
   * 删除str_emp_id所建的联系人，str_p_id为逗号分隔的id
   */
  public void delBatch(String str_p_id, String str_emp_id) throws Exception {
    begin();
    try {
      // For "4,,7" the tokens are "4", "" and "7"; the blank token is skipped below.
      String[] ids = str_p_id.split(",");
      for (int i = 0; i < ids.length; i++) {
        if (ids[i].trim().length() == 0) {
          continue;
        }
        // A contact is deleted only if its createdEmpId equals str_emp_id, so ids created by
        // someone else match no row and are passed over without error. A non-numeric id or emp id
        // throws NumberFormatException, and the final flush is then not reached.
        List list = session.find("from com.cytenia.ezoffice.personalwork.person.po.PersonPO po where po.id="
            + Long.parseLong(ids[i].trim()) + " and po.createdEmpId=" + Long.parseLong(str_emp_id));
        for (int j = 0; j < list.size(); j++) {
          session.delete(list.get(j));
        }
      }
      session.flush();
    } finally {
      closeSession();
    }
  }

  /**
   * 修改个人数据
   */
  public void update(PersonPO p, String str_emp_id) throws Exception {
    // A null or empty str_emp_id leaves the creator id on p unchanged.
    if (str_emp_id != null && !"".equals(str_emp_id)) {
      p.setCreatedEmpId(new Long(str_emp_id));
    }
    begin();
    try {
      // update finds the row by p's id, so p.getId() must name an existing contact.
      session.update(p);
      session.flush();
    } finally {
      closeSession();
    }
  }

  /**
   * 保存联系人
   * @return true_联系人id / false
   */
  public String savePerson(PersonPO po) throws HibernateException {
    // The result stays "false" unless both save and flush succeed; on success it becomes, for
    // example, "true_42" for generated id 42.
    String result = "false";
    try {
      begin();
      Long id = (Long) session.save(po);
      session.flush();
      result = "true_" + id;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeSession();
    }
    return result;
  }

  /**
   * Shared by load and get; it returns null when session.load throws.
   */
  public PersonPO loadPerson(Long key) throws HibernateException {
    PersonPO po = null;
    try {
      begin();
      po = (PersonPO) session.load(PersonPO.class, key);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeSession();
    }
    return po;
  }

  /**
   * @return true / false
   */
  public String updatePerson(PersonPO po) throws HibernateException {
    String result = "false";
    try {
      begin();
      session.update(po);
      session.flush();
      result = "true";
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeSession();
    }
    return result;
  }

  /**
   * Loads the row by key and deletes it; the result is "true" only if the load, the delete and the
   * flush all succeed.
   */
  public String deletePerson(Long key) throws HibernateException {
    String result = "false";
    try {
      begin();
      session.delete(session.load(PersonPO.class, key));
      session.flush();
      result = "true";
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeSession();
    }
    return result;
  }

  /**
   * @param keys 逗号分隔的联系人id
   */
  public String batchDeletePerson(String keys) throws HibernateException {
    String result = "false";
    try {
      begin();
      // One bad token, such as "x" in "5,x", stops the loop with NumberFormatException, so the
      // flush is skipped and "false" is returned.
      String[] ids = keys.split(",");
      for (int i = 0; i < ids.length; i++) {
        if (ids[i].trim().length() > 0) {
          session.delete(session.load(PersonPO.class, new Long(ids[i].trim())));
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

  /**
   * 复制到我的联系人的内部人员（fromOrg_employee）对应的联系人
   */
  public PersonPO getPersonOwnByFromOrg_employee(String empId) throws HibernateException {
    PersonPO po = null;
    try {
      begin();
      // empId is bound as a named string parameter. When several contacts share the same
      // fromOrg_employee, only the first in list order is returned; when none match, the result is
      // null.
      List list = session.createQuery("from com.cytenia.ezoffice.personalwork.person.po.PersonPO po where po.fromOrg_employee=:empId")
          .setString("empId", empId).list();
      if (!list.isEmpty()) {
        po = (PersonPO) list.get(0);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeSession();
    }
    return po;
  }
  /**
   * @param ids 逗号分隔的联系人id
   * @return 这些联系人（PersonPO）
   */
  public List getPersonOwnList(String ids) throws HibernateException {
    // Starting with -1 keeps the IN list from ever being empty. For ids " 5, x,7" only the
    // digit-only tokens are kept, giving "in (-1,5,7)". A null ids, or one with no valid tokens,
    // gives "in (-1)".
    StringBuffer in = new StringBuffer("-1");
    String[] arr = ids == null ? new String[0] : ids.split(",");
    for (int i = 0; i < arr.length; i++) {
      if (arr[i].trim().matches("\\d+")) {
        in.append(",").append(arr[i].trim());
      }
    }
    List list = new ArrayList();
    try {
      begin();
      list = session.find("from com.cytenia.ezoffice.personalwork.person.po.PersonPO po where po.id in (" + in + ") order by po.id");
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeSession();
    }
    return list;
  }

  /**
   * 手机号为 phone 的个人联系人（电话会议与会号码找姓名）
   */
  public List getPersonOwnByPhone(String phone) throws HibernateException {
    List list = new ArrayList();
    try {
      begin();
      // The phone is bound as one positional string parameter and must equal mobilePhone exactly.
      list = session.find("from com.cytenia.ezoffice.personalwork.person.po.PersonPO po where po.mobilePhone=? order by po.id", phone,
          net.sf.hibernate.Hibernate.STRING);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeSession();
    }
    return list;
  }

  /**
   * 国家列表
   */
  public List getPersonCountryList() throws HibernateException {
    // With an empty value array, areaList binds no parameters.
    return areaList("select distinct AREA_COUNTRY from OA_PERSON_AREA order by AREA_COUNTRY", new String[0]);
  }

  /**
   * 根据国家名查询州（省）列表
   */
  public List getStateListByCountryName(String countryName) throws HibernateException {
    return areaList("select distinct AREA_STATE from OA_PERSON_AREA where AREA_COUNTRY=? order by AREA_STATE",
        new String[] {countryName});
  }

  /**
   * 根据国家名、州（省）名查询城市列表
   */
  public List getCityListByCountryStateName(String countryName, String stateName) throws HibernateException {
    return areaList("select distinct AREA_CITY from OA_PERSON_AREA where AREA_COUNTRY=? and AREA_STATE=? order by AREA_CITY",
        new String[] {countryName, stateName});
  }

  /**
   * Binds values in order to the ? markers, starting at index 1, and collects the first column of
   * each row as a String. On an error it prints the trace and returns whatever rows it had
   * collected before the failure.
   */
  private List areaList(String sql, String[] values) throws HibernateException {
    List list = new ArrayList();
    try {
      begin();
      PreparedStatement ps = session.connection().prepareStatement(sql);
      for (int i = 0; i < values.length; i++) {
        ps.setString(i + 1, values[i]);
      }
      ResultSet rs = ps.executeQuery();
      while (rs.next()) {
        list.add(rs.getString(1));
      }
      rs.close();
      ps.close();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeSession();
    }
    return list;
  }
}
