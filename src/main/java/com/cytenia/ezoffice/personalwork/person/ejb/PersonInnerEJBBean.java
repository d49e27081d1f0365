/*
 * Session bean behind PersonInnerBD. Each method opens a Hibernate session with begin, works on
 * the inherited session and releases it with closeSession in finally, so no session outlives a
 * call. It stores the inner-contact view-scope settings (PersonSetUp), loads and updates
 * employees, and turns a user's matching settings into three comma lists of employee, organization
 * and group ids. PersonInnerBD builds query scopes from those lists, and getIncludPersonEmpids
 * resolves them here into employee ids. The setup and employee write methods report "true" or
 * "false" as strings instead of throwing.
 */
package com.cytenia.ezoffice.personalwork.person.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.ConversionString;
import com.cytenia.ezoffice.personalwork.person.po.PersonSetUp;
import com.cytenia.org.vo.groupmanager.GroupVO;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

/**
 * 内部联系人（组织中的人员）与内部联系人查看范围设置（PersonSetUp）。
 */
public class PersonInnerEJBBean extends HibernateBase implements SessionBean {

  SessionContext sessionContext;

  public PersonInnerEJBBean() {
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


  public void saveOrUpdatePersonSetUp(PersonSetUp obj) throws Exception {
    begin();
    try {
      // Unlike saveSetup, failures here propagate to the caller.
      session.saveOrUpdate(obj);
      session.flush();
    } finally {
      closeSession();
    }
  }

  public PersonSetUp loadPersonSetUp(String id) throws Exception {
    // new Long throws NumberFormatException to the caller for a non-numeric id.
    return loadSetup(new Long(id));
  }

  public void delPersonSetUp(PersonSetUp obj) throws Exception {
    begin();
    try {
      // The setting is loaded again by the object's id before deleting, so the object passed in
      // need only carry its id.
      session.delete(session.load(PersonSetUp.class, new Long(obj.getId())));
      session.flush();
    } finally {
      closeSession();
    }
  }

  /**
   * 当前用户可看的内部联系人：看的人（lookPersonId）含本人（$id$）、本人所在组织及其上级（*id*）
   * 或本人所在组（@id@）的设置，按其查看范围（orgRange）汇总。
   * @return {人员id串, 组织id串, 组id串}，各为逗号分隔，全部可看时为 all
   */
  public String[] getInnerPersonStringFromSetup(String userId) throws Exception {
    // Each buffer starts with a space so the final substring that drops the last character never
    // fails; with no matching setting each result is an empty string.
    StringBuffer empIdString = new StringBuffer(" ");
    StringBuffer orgIdString = new StringBuffer(" ");
    StringBuffer groupIdString = new StringBuffer(" ");
    begin();
    try {
      EmployeeVO employeeVO = (EmployeeVO) session.load(EmployeeVO.class, new Long(userId));
      // Settings are matched by lookPersonId markers: $userId$ for the user, *id* for each org in
      // the user's org id strings and sideline orgs, and @groupId@ for each group. An org id
      // string $1$$5$ splits into empty parts, 1 and 5, and adds *1* and *5*.
      StringBuffer wherehql = new StringBuffer(" where po.lookPersonId like '%$" + Long.parseLong(userId) + "$%'");
      Set organizations = employeeVO.getOrganizations();
      if (organizations != null) {
        for (Iterator it = organizations.iterator(); it.hasNext();) {
          String idString = ((OrganizationVO) it.next()).getOrgIdString();
          String[] ids = idString == null ? new String[0] : idString.split("\\$");
          for (int i = 0; i < ids.length; i++) {
            if (ids[i].matches("\\d+")) {
              wherehql.append(" or po.lookPersonId like '%*" + ids[i] + "*%'");
            }
          }
        }
      }
      String sidelineOrg = employeeVO.getSidelineOrg();
      if (sidelineOrg != null && !"".equals(sidelineOrg)) {
        // Sideline orgs go through ConversionString into a comma list, then the same numeric
        // filter.
        String[] ids = new ConversionString(sidelineOrg).getOrgIdString().split(",");
        for (int i = 0; i < ids.length; i++) {
          if (ids[i].trim().matches("\\d+")) {
            wherehql.append(" or po.lookPersonId like '%*" + ids[i].trim() + "*%'");
          }
        }
      }
      Set groups = employeeVO.getGroups();
      if (groups != null) {
        for (Iterator it = groups.iterator(); it.hasNext();) {
          wherehql.append(" or po.lookPersonId like '%@" + ((GroupVO) it.next()).getGroupId() + "@%'");
        }
      }
      // The user id is parsed and the org ids are digit-checked before they are placed into this
      // HQL.
      List list = session.find(" from com.cytenia.ezoffice.personalwork.person.po.PersonSetUp po " + wherehql);
      for (int i = 0; i < list.size(); i++) {
        PersonSetUp setUp = (PersonSetUp) list.get(i);
        // A setting with orgRange 0 ends the loop and appends all to each list after any earlier
        // ids, e.g. "4,all"; PersonInnerBD.scope finds all with indexOf, so the prefix does not
        // matter.
        if ("0".equals(setUp.getOrgRange())) {
          empIdString.append("all,");
          orgIdString.append("all,");
          groupIdString.append("all,");
          break;
        }
        ConversionString cs = new ConversionString(setUp.getInnerPersonId());
        String emps = cs.getUserIdString();
        // orgRange 1 adds every employee of each of the user's organizations; listed "7" with org
        // members 3 and 7 gives "7,3,7", keeping the duplicate.
        if ("1".equals(setUp.getOrgRange())) {
          // 本组织：本人所在组织的人员
          for (Iterator it = organizations.iterator(); it.hasNext();) {
            Long orgId = ((OrganizationVO) it.next()).getOrgId();
            List users = session.find("select e.empId from com.cytenia.org.vo.usermanager.EmployeeVO e join e.organizations o where o.orgId=?",
                orgId, Hibernate.LONG);
            for (int j = 0; j < users.size(); j++) {
              emps += (emps.trim().length() > 0 ? "," : "") + users.get(j);
            }
          }
        }
        // Blank parts are skipped so no empty entries go into the lists.
        if (emps.trim().length() > 0) {
          empIdString.append(emps).append(",");
        }
        if (cs.getOrgIdString().trim().length() > 0) {
          orgIdString.append(cs.getOrgIdString()).append(",");
        }
        if (cs.getGroupIdString().trim().length() > 0) {
          groupIdString.append(cs.getGroupIdString()).append(",");
        }
      }
    } finally {
      closeSession();
    }
    // Drops the trailing comma but keeps the leading space, which callers trim or split past.
    return new String[] {empIdString.substring(0, empIdString.length() - 1),
        orgIdString.substring(0, orgIdString.length() - 1),
        groupIdString.substring(0, groupIdString.length() - 1)};
  }

  public String saveSetup(PersonSetUp setup) throws HibernateException {
    // Any failure, including in begin, is printed and reported as "false".
    String result = "false";
    try {
      begin();
      session.save(setup);
      session.flush();
      result = "true";
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeSession();
    }
    return result;
  }

  public PersonSetUp loadSetup(Long key) throws HibernateException {
    PersonSetUp po = null;
    try {
      begin();
      // Returns null when loading throws.
      po = (PersonSetUp) session.load(PersonSetUp.class, key);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeSession();
    }
    return po;
  }

  public String updateSetup(PersonSetUp setup) throws HibernateException {
    String result = "false";
    try {
      begin();
      session.update(setup);
      session.flush();
      result = "true";
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeSession();
    }
    return result;
  }

  public String deleteSetup(Long key) throws HibernateException {
    // A single delete reuses the batch path with one id.
    return batchDeleteSetup(key + "");
  }

  /**
   * @param keys 逗号分隔的设置id
   */
  public String batchDeleteSetup(String keys) throws HibernateException {
    String result = "false";
    try {
      begin();
      // Blank entries are skipped, so "3,,5" deletes 3 and 5; a non-numeric entry throws before
      // the flush and the call returns "false".
      String[] ids = keys.split(",");
      for (int i = 0; i < ids.length; i++) {
        if (ids[i].trim().length() > 0) {
          session.delete(session.load(PersonSetUp.class, new Long(ids[i].trim())));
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

  public EmployeeVO loadInnerPerson(Long key) throws HibernateException {
    EmployeeVO po = null;
    try {
      begin();
      po = (EmployeeVO) session.load(EmployeeVO.class, key);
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
  public String updateInnerPerson(EmployeeVO empVo) throws HibernateException {
    String result = "false";
    try {
      begin();
      session.update(empVo);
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
   * @return employeeVO：内部人员，userOrganization：其组织全名
   */
  public Map load(String str_emp_id) throws Exception {
    // userOrganization is absent when the employee has no org; with several orgs only the first
    // name found is used.
    Map result = new HashMap();
    begin();
    try {
      Long empId = new Long(str_emp_id);
      result.put("employeeVO", session.load(EmployeeVO.class, empId));
      List list = session.find("select org.orgNameString from com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations org where po.empId=?",
          empId, Hibernate.LONG);
      if (!list.isEmpty()) {
        result.put("userOrganization", list.get(0) + "");
      }
    } finally {
      closeSession();
    }
    return result;
  }

  /**
   * @param empIds {人员id串, 组织id串, 组id串}（见 getInnerPersonStringFromSetup）
   * @return 这些人员、组织（含下级与兼职）和组中的人员，每个为 $id$
   */
  public String getIncludPersonEmpids(String[] empIds) throws Exception {
    // Starting with in (-1) keeps the or-chain valid when nothing is added; non-numeric entries,
    // such as blanks or all, are skipped in all three lists.
    StringBuffer where = new StringBuffer(" po.empId in (-1)");
    String[] emps = empIds[0].split(",");
    for (int i = 0; i < emps.length; i++) {
      if (emps[i].trim().matches("\\d+")) {
        where.append(" or po.empId=").append(emps[i].trim());
      }
    }
    String[] orgs = empIds[1].split(",");
    for (int i = 0; i < orgs.length; i++) {
      if (orgs[i].trim().matches("\\d+")) {
        where.append(" or org.orgIdString like '%$").append(orgs[i].trim()).append("$%'");
        where.append(" or po.sidelineOrg like '%*").append(orgs[i].trim()).append("*%'");
      }
    }
    String[] groups = empIds[2].split(",");
    for (int i = 0; i < groups.length; i++) {
      if (groups[i].trim().matches("\\d+")) {
        where.append(" or g.groupId=").append(groups[i].trim());
      }
    }
    StringBuffer result = new StringBuffer();
    begin();
    try {
      // Left joins keep employees without organizations or groups, and distinct removes the
      // repeats those joins create.
      List list = session.find("select distinct po.empId from com.cytenia.org.vo.usermanager.EmployeeVO po left join po.organizations org left join po.groups g where "
          + where);
      for (int i = 0; i < list.size(); i++) {
        // Each id is wrapped as $id$ with no separator, so 3 and 7 give $3$$7$.
        result.append("$").append(list.get(i)).append("$");
      }
    } finally {
      closeSession();
    }
    return result.toString();
  }
}
