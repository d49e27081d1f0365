/*
 * Session bean that keeps company adage entries through Hibernate. add creates or edits an entry,
 * del removes every entry, and load returns the first entry together with a flag saying whether
 * the user may maintain it. Each public method calls begin() to get the inherited session and
 * transaction, then closes the session and clears both fields in finally. load drives the
 * permission path: getRightScopeType reads the user's scope, getUserOrgAndSubOrg expands org ids
 * into a *id* list, and getListWithOrgName and getRight turn each row's creator into a 0 or 1
 * flag.
 */
package com.cytenia.ezoffice.subsidiarywork.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.subsidiarywork.po.AdagePO;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class AdageEJBBean extends HibernateBase implements
        SessionBean {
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
     * The id decides between editing and creating; in both cases flush sends the change to the
     * database before the session closes.
     */
    public void add(AdagePO po, String id, String userId, String orgId,String gnomeContent) throws Exception {
        try {
            begin();
            if (id != null && !id.equals("")) {
                // The passed po is replaced here, so an edit changes only gnomeContent; id must be
                // numeric or new Long throws NumberFormatException.
                po = (AdagePO) session.load(AdagePO.class, new Long(id));
                po.setGnomeContent(gnomeContent);
                session.update(po);
            }else{
                // userId and orgId must be numeric strings; a parse failure is printed and
                // rethrown like any other error.
                po.setCreatedEmp(Long.parseLong(userId));
                po.setCreatedOrg(Long.parseLong(orgId));
                session.save(po);
            }
            session.flush();
        }
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            // Runs on success and on failure alike, so no later call reuses this closed session.
            session.close();
            session = null;
            transaction = null;
        }
    }
    /**
     * Removes every adage row at once, with no id filter; any failure is rethrown with the fixed
     * error text placed before its message.
     */
    public void del() throws Exception {
        String errMessage =
                "删除企业格言的时候出错[ in com.cytenia.ezoffice.subsidiarywork.ejb.AdageEjbBean][del(HttpServletRequest request)]------";
        try {
            begin();
          // Hibernate's string form of delete runs this HQL query and deletes each object it
          // returns.
          session.delete(" from com.cytenia.ezoffice.subsidiarywork.po.AdagePO po");
            session.flush();
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new Exception(errMessage + e.getMessage());
        }
        finally {
            session.close();
            session = null;
            transaction = null;

        }
    }

    /**
     * Returns the first row as [id, gnomeContent, gnomeStatus, createdEmp, flag], where flag is
     * the string 1 if userId may maintain that entry and 0 otherwise, or null when no adage
     * exists.
     */
    public Object[] load(String orgId, String userId) throws Exception {
        Object[] obj = null;
        try {
            begin();
            // Each row is an Object[] in select order; with no ORDER BY, which row comes first is
            // left to the database.
            List list = session.createQuery("select po.id , po.gnomeContent ,po.gnomeStatus, po.createdEmp , po.createdOrg from com.cytenia.ezoffice.subsidiarywork.po.AdagePO po ").list();
            if (list.size()>0) {
                // The default scope is the user's org and its sub-orgs; for orgId 5 the argument
                // is *5*, and the result is *5**12* if the query finds orgs 5 and 12.
                String curUserOrgAndSubOrg =getUserOrgAndSubOrg("*"+orgId+"*");
                Vector vec = getRightScopeType(Long.parseLong(userId),"企业格言维护","维护");
                // a user without the maintenance right gets no scope vector
                if (vec != null && vec.size() == 2)
                    curUserOrgAndSubOrg = getUserOrgAndSubOrg("" + vec.get(1));
                // Every row gets its flag, although only row 0 is returned.
                list = getListWithOrgName(list, vec, Long.parseLong(userId),
                                          Long.parseLong(orgId),
                                          curUserOrgAndSubOrg);
                obj = (Object[]) list.get(0);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            transaction.rollback();
            throw e;
        }
        finally {
            session.close();
            session = null;
            transaction = null;
        }
        return obj;
    }
    /**
     * Overwrites slot 4 (createdOrg) of each row with getRight's 0 or 1 as a string, reading
     * createdOrg from that same slot first; the list is changed in place and returned. Errors are
     * rethrown as a plain Exception that carries only the message.
     */
    private List getListWithOrgName(List list, Vector vector, long userId,
                                    long orgId, String curUserOrgAndSubOrg) throws
            Exception {
        if (list == null)
            return null;
        try {
            for (int i = 0; i < list.size(); i++) {
                Object[] obj = (Object[]) list.get(i);
                obj[4] = "" +
                         getRight(vector, userId, orgId,
                                  Long.parseLong("" + obj[3]),
                                  Long.parseLong("" + obj[4]), curUserOrgAndSubOrg);

                list.set(i, obj);
            }
            return list;
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }
    }
    /**
     * Returns 1 when the scope in vector covers the entry, else 0. A one-element vector holds a
     * scope type: 0 allows all entries, 1 only the user's own, 3 only those of the user's org, and
     * 2 those whose org is in curUserOrgAndSubOrg. A two-element vector checks the same membership
     * against the list load built from the custom scope. Example: type 2, list *5**12*, createOrg
     * 12 finds *12* and returns 1; createOrg 1 finds no *1* and returns 0.
     */
    private int getRight(Vector vector, long userId, long orgId, long createEmp,
                         long createOrg, String curUserOrgAndSubOrg) throws Exception {
        Vector vec = vector;
        if (vec == null)
            return 0;
        if (vec.size() == 1) {
            if ( ("" + vec.get(0)).equals("0"))
                return 1;
            else if ( ("" + vec.get(0)).equals("1") && createEmp == userId)
                return 1;
            else if ( ("" + vec.get(0)).equals("3") && createOrg == orgId)
                return 1;
            else if ( ("" + vec.get(0)).equals("2") &&
                     curUserOrgAndSubOrg != null &&
                     !curUserOrgAndSubOrg.equals("") &&
                     !("" + createOrg).equals("") &&
                     curUserOrgAndSubOrg.indexOf("*" + createOrg + "*") != -1) {
                return 1;
            }
        }
        else if (vec.size() == 2 &&
                 curUserOrgAndSubOrg != null &&
                 !curUserOrgAndSubOrg.equals("") &&
                 !("" + createOrg).equals("") &&
                 curUserOrgAndSubOrg.indexOf("*" + createOrg + "*") != -1) {
            return 1;
        }
        return 0;
    }
    /**
     * Splits a *a**b* list into ids and, for each one, collects the ids of all organizations whose
     * orgIdString contains $id$, joined as *x**y*; empty pieces from the split are skipped.
     * Example: *5* is wrapped to **5**, splits into an empty string and 5, and the query pattern
     * becomes %$5$%.
     */
    private String getUserOrgAndSubOrg(String orgIds) throws Exception {
        String retString = "";
        String[] tmpArr = ("*"+orgIds+"*").split("\\*\\*");
        for (int i = 0; i < tmpArr.length; i++) {
            if (tmpArr[i] == null || tmpArr[i].equals(""))
                continue;
            List list = session.createQuery(
                    "select org.orgId from com.cytenia.org.vo.organizationmanager.OrganizationVO org where org.orgIdString like :orgPattern")
                    .setString("orgPattern", "%$" + tmpArr[i] + "$%"). list();
            for (Iterator it = list.iterator(); it.hasNext(); ) {
                String tmp = "" + it.next();
                retString = retString + "*";
                retString = retString + tmp;
                retString = retString + "*";
            }
        }
        return retString;
    }
    /**
     * Looks up the user's scope for the given right type and name. It returns null when there is
     * no row, a one-element vector holding the scope type, or, for type 4, the type plus its scope
     * string, which load expands as a custom org list.
     */
    private Vector getRightScopeType(long userId, String rightType,
                                     String rightName) throws Exception {
        Vector vec = new Vector();
        try {

             List list = session.createQuery(
                    " select empset.empId," +
                    "rightset.rightType," +
                    "rightset.rightName," +
                    "rsset.rightScopeType," +
                    "rsset.rightScopeScope " +
                    " from com.cytenia.org.vo.rolemanager.RightScopeVO " +
                    " rsset join rsset.employee empset join rsset.right rightset " +
                    " where empset.empId = " + userId +
                    " and rightset.rightType ='" +
                    rightType + "'" +
                    " and rightset.rightName ='" + rightName + "'"
                    ).list();

            if (list.size() <= 0)
                return null;
            // Only the first matching row counts when the user holds the right through several
            // scopes.
            Object[] obj = (Object[]) list.get(0);
            if (! ("" + obj[3]).equals("4"))
                vec.add(obj[3]);
            else {
                vec.add(obj[3]);
                vec.add(obj[4]);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return vec;

    }
}
