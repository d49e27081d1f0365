/*
 * Maintains GzxmPO item definitions, writes GzjlPO headers with GzjlMxPO detail rows, links each
 * detail to a GzxmBakPO snapshot of the item list and later to a GztPO, and reads these back for
 * display and reports. Each public method calls begin() before using the inherited Hibernate
 * session and closes session in finally, so nothing from one call's session is carried into the
 * next. Detail status links the methods. checkGzjl and getGzxmWithGzt look for details still at
 * status '0' in a period. saveGzt moves every detail of one snapshot to status '1' and adds its
 * GZ10 and GZ30 to the header totals, and the display queries and report sums mostly read only
 * status '1'. The two report builders, getGztzMap and getQrgcbtjMap, mix HQL with plain JDBC on a
 * DbOpt connection and choose SQL functions by the configured database type.
 */
package com.cytenia.ezoffice.hrm.salary.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.hrm.salary.po.GzjlMxPO;
import com.cytenia.ezoffice.hrm.salary.po.GzjlPO;
import com.cytenia.ezoffice.hrm.salary.po.GztPO;
import com.cytenia.ezoffice.hrm.salary.po.GzxmBakMxPO;
import com.cytenia.ezoffice.hrm.salary.po.GzxmBakPO;
import com.cytenia.ezoffice.hrm.salary.po.GzxmPO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.Query;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Relies on the session field and begin() inherited from HibernateBase. Because session is an
 * instance field that every method reuses, one bean instance serves one call at a time, which the
 * EJB container provides for session beans.
 */
public class SalaryEJBBean extends HibernateBase implements SessionBean {
    /**
     * Context handed in by the container through setSessionContext.
     */
    SessionContext sessionContext;

    /**
     * Read once when the class loads. The HQL builders test it with indexOf("mysql") to choose
     * concat() over the EZOFFICE.FN_LINKCHAR database function. getGztzMap and getQrgcbtjMap
     * shadow it with a fresh local read on each call.
     */
    private static String databaseType = SystemCommon.getDatabaseType();

    /**
     * The lifecycle callbacks are empty because no method holds resources between calls: each
     * business method ends by closing session in its finally block.
     */
    public void ejbCreate() throws CreateException {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * The container calls this before any business method; the context is only stored.
     */
    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * Returns the GzxmPO for id through Hibernate's session.load. That call may hand back an
     * uninitialized proxy, and a missing row then shows up as an exception when the object is
     * loaded or first accessed. Since session is closed before the return, lazily mapped parts of
     * the result are unavailable to the caller.
     */
    public GzxmPO loadGzxmPO(Long id) throws Exception {
        GzxmPO po = null;
        try {
            begin();
            po = (GzxmPO) session.load(GzxmPO.class, id);
        } catch (Exception e) {
            // Logs and rethrows, so the caller still receives the original exception; finally then
            // closes session. The other methods follow the same pattern.
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }
        return po;
    }

    /**
     * Returns -2 when another live item in the same domain already uses po's itemName. Otherwise
     * it copies six editable fields onto the stored row and returns po's id. The initial -1 is
     * replaced on success, and failures propagate as exceptions rather than as a return code.
     */
    public Long modifyGzxmPO(GzxmPO po) throws Exception {
        Long result = new Long(-1);
        try {
            begin();
            // The stored row is loaded first because the domain used for the uniqueness check
            // comes from the database, not from po.
            GzxmPO o = (GzxmPO) session.load(GzxmPO.class, po.getId());
            String checkHql = "select po.id from com.cytenia.ezoffice.hrm.salary.po.GzxmPO po where po.domainId=" + o.getDomainId();
            checkHql += " and po.delFlag='0' ";
            // Excludes the row itself, so saving an item with its unchanged name is not counted as
            // a duplicate.
            checkHql += " and po.id!=" + po.getId() + " ";
            checkHql += " and po.itemName=:itemName";
            Query query = session.createQuery(checkHql);
            query.setString("itemName", po.getItemName());
            List list = query.list();
            // Returning here, before any setter runs, leaves the stored row untouched; finally
            // still closes session. Example: renaming item 12 to a name already held by live item
            // 15 in the same domain returns -2.
            if (list != null && list.size() > 0) {
                return new Long(-2);
            }

            // itemField, isModify and isInput are not copied, so they keep their stored values
            // whatever po holds.
            o.setItemName(po.getItemName());
            o.setItemType(po.getItemType());
            o.setCalcType(po.getCalcType());
            o.setCalcFormula(po.getCalcFormula());
            o.setStatus(po.getStatus());
            o.setSortNo(po.getSortNo());
            // o was loaded by this session, so flush writes the changed fields to the database.
            session.saveOrUpdate(o);
            session.flush();
            result = po.getId();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }
        return result;
    }

    /**
     * Lists the domain's items that are not deleted (delFlag '0') and are active (status '1'),
     * ordered by sortNo and then by id, so items with equal sortNo keep a stable order.
     */
    public List getGzxmList(Long domainId) throws Exception {
        List result = new ArrayList();
        try {
            begin();
            String hql = "select po from com.cytenia.ezoffice.hrm.salary.po.GzxmPO po where po.domainId=" + domainId + " and po.delFlag='0' and po.status='1' ";
            hql += " order by po.sortNo asc, po.id";
            System.out.println("hql::::::getGzxmList::::::::::::" + hql);
            Query query = session.createQuery(hql);
            result = query.list();
            System.out.println("hql::::::getGzxmList::::::::::::" + result.size());
            session.flush();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }
        return result;
    }

    /**
     * Returns Object[] rows of empId, empName, orgId, orgName and intoCompanyDate for undeleted
     * employees of a domain. An orgId of null or "-1" means no org filter, and then only employees
     * with gzFf '1' are listed. Because of the join on po.organizations, an employee in two
     * organizations yields two rows.
     */
    public List getEmployeeList(String orgId, Long domainId) throws Exception {
        List result = new ArrayList();
        try {
            begin();
            String hql = "select po.empId, po.empName, org.orgId, org.orgName, po.intoCompanyDate from com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations org where po.domainId=" + domainId + " and po.userIsDeleted=0 ";
            if (orgId != null && !"-1".equals(orgId)) {
                // numeric throws NumberFormatException for a non-integer orgId before the value is
                // written into the HQL.
                hql += " and org.orgId = " + numeric(orgId);
            } else {
                hql += " and po.gzFf='1' ";
            }
            // Orders by org path string, then duty level, user order code and name, the same order
            // the report queries below use for employees.
            hql += " order by org.orgIdString,po.empDutyLevel,po.userOrderCode,po.empName";
            System.out.println("hql::::::getEmployeeList::::::::::::" + hql);
            Query query = session.createQuery(hql);
            result = query.list();
            System.out.println("hql::::::getEmployeeList::::::::::::" + result.size());
            session.flush();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }
        return result;
    }

    /**
     * Writes one round, identified by ffcs, for a list of headers. It snapshots gzxmList into a
     * new GzxmBakPO, creates or reuses a GzjlPO for each entry of gzjlList, and saves that
     * employee's GzjlMxPO from mxMap against both. mxMap is keyed by employee id as text. The
     * method returns the snapshot id, or -1 when gzjlList or gzxmList is null or empty.
     */
    public Long saveGzjl(List gzjlList, List gzxmList, Map mxMap, String ffcs) throws Exception {
        Long result = new Long(-1);
        try {
            begin();
            // ffcs must parse as an int. A NumberFormatException here aborts the call before
            // anything is saved.
            int __ffcs = Integer.parseInt(ffcs);
            if (gzjlList != null && gzjlList.size() > 0) {
                Long bakId = new Long(-1);
                if (gzxmList != null && gzxmList.size() > 0) {
                    // Each item is copied field by field into a GzxmBakMxPO, so later edits made
                    // through modifyGzxmPO do not change the snapshot these details refer to.
                    Set bakMx = new HashSet(0);
                    GzxmBakPO bakPO = new GzxmBakPO();
                    for (int k = 0; k < gzxmList.size(); k++) {
                        GzxmPO gzxmPO = (GzxmPO) gzxmList.get(k);
                        GzxmBakMxPO bakMxPO = new GzxmBakMxPO();
                        bakMxPO.setItemName(gzxmPO.getItemName());
                        bakMxPO.setItemField(gzxmPO.getItemField());
                        bakMxPO.setItemType(gzxmPO.getItemType());
                        bakMxPO.setCalcType(gzxmPO.getCalcType());
                        bakMxPO.setCalcFormula(gzxmPO.getCalcFormula());
                        bakMxPO.setIsModify(gzxmPO.getIsModify());
                        bakMxPO.setIsInput(gzxmPO.getIsInput());
                        bakMxPO.setStatus(gzxmPO.getStatus());
                        bakMxPO.setSortNo(gzxmPO.getSortNo());
                        bakMx.add(bakMxPO);
                    }
                    bakPO.setBakMx(bakMx);
                    // The generated id is what every detail saved in this call points to, and it
                    // is also the return value.
                    bakId = (Long) session.save(bakPO);
                }
                for (int i = 0; i < gzjlList.size(); i++) {
                    GzjlPO gzjlPO = (GzjlPO) gzjlList.get(i);
                    // The employee id as text is the key into mxMap; for example, empId 1024 looks
                    // up "1024".
                    String empId = String.valueOf(gzjlPO.getEmp().getEmpId());

                    Long gzjlId = null;
                    // For any round after the first, the status-'1' header for the same org,
                    // employee, domain, year and month is reused, and only its ffcs and status are
                    // updated. If no such header exists, gzjlId stays null and this employee gets
                    // no detail row.
                    if (__ffcs > 1) {
                        String hql = "select po from com.cytenia.ezoffice.hrm.salary.po.GzjlPO po join po.emp emp where po.orgId=" + gzjlPO.getOrgId();
                        hql += " and emp.empId=" + empId;
                        hql += " and po.domainId=" + gzjlPO.getDomainId();
                        hql += " and po.ffYear=:ffYear";
                        hql += " and po.ffMonth=:ffMonth";
                        hql += " and po.status='1'";
                        Query query = session.createQuery(hql);
                        query.setString("ffYear", String.valueOf(gzjlPO.getFfYear()));
                        query.setString("ffMonth", String.valueOf(gzjlPO.getFfMonth()));
                        List list = query.list();
                        if (list != null && list.size() > 0) {
                            // When several headers match, only the first one returned is used.
                            GzjlPO gzjlPO_old = (GzjlPO) list.get(0);
                            gzjlId = gzjlPO_old.getGzjlId();
                            // gzjlPO_old belongs to this session, so the final flush writes these
                            // changes without an explicit save. gzjlPO itself is never saved in
                            // this branch.
                            gzjlPO_old.setFfcs(gzjlPO.getFfcs());
                            gzjlPO_old.setStatus(gzjlPO.getStatus());
                        }
                    } else {
                        // A round value below 2 always inserts a new header, and the generated id
                        // links the detail below.
                        gzjlId = (Long) session.save(gzjlPO);
                    }
                    // An employee missing from mxMap still gets a header but no detail row.
                    if (gzjlId != null && mxMap.get(empId) != null) {
                        GzjlMxPO mxPO = (GzjlMxPO) mxMap.get(empId);
                        // A fresh GzjlPO and GzxmBakPO that carry only ids serve as references, so
                        // the detail is linked to its header and snapshot by key without loading
                        // either one.
                        GzjlPO gzjl = new GzjlPO();
                        gzjl.setGzjlId(gzjlId);
                        mxPO.setGzjl(gzjl);
                        GzxmBakPO bakPO = new GzxmBakPO();
                        bakPO.setBakId(bakId);
                        mxPO.setBak(bakPO);
                        session.save(mxPO);
                    }
                }
                // Returns bakId even when no detail was saved, and -1 when no snapshot was made.
                result = bakId;
            }
            session.flush();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }
        return result;
    }

    /**
     * Returns "gzjl" mapped to the header and, only when details exist, "gzjlMx" mapped to a list
     * of two-element lists [GzjlMxPO, GzxmBakPO]. The list is ordered by ffcs, so the first round
     * comes first.
     */
    public Map loadGzjl(Long id) throws Exception {
        Map result = new HashMap(0);
        try {
            begin();
            GzjlPO po = (GzjlPO) session.load(GzjlPO.class, id);
            result.put("gzjl", po);
            String hql = "select po from com.cytenia.ezoffice.hrm.salary.po.GzjlMxPO po join po.gzjl poo where poo.gzjlId=" + id;
            hql += " order by po.ffcs asc";
            Query query = session.createQuery(hql);
            List gzjlMxList = query.list();
            if (gzjlMxList != null && gzjlMxList.size() > 0) {
                List mxList = new ArrayList();
                for (int i = 0; i < gzjlMxList.size(); i++) {
                    List mx = new ArrayList();
                    GzjlMxPO mxPO = (GzjlMxPO) gzjlMxList.get(i);
                    // Each detail's snapshot is loaded with its bakMx set initialized, because
                    // session is closed before the caller reads those items.
                    GzxmBakPO bakPO = (GzxmBakPO) session.load(GzxmBakPO.class, mxPO.getBak().getBakId());
                    Hibernate.initialize(bakPO.getBakMx());
                    mx.add(mxPO);
                    mx.add(bakPO);
                    mxList.add(mx);
                }
                result.put("gzjlMx", mxList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }
        return result;
    }

    /**
     * Has the same shape as loadGzjl, with two differences. Only status-'1' details are listed,
     * and each inner list gains a third element: the GztPO named by the detail's gztId, with gztMx
     * initialized. Details that saveGzt has not yet linked are left out.
     */
    public Map loadMyGzt(Long id) throws Exception {
        Map result = new HashMap(0);
        try {
            begin();
            GzjlPO po = (GzjlPO) session.load(GzjlPO.class, id);
            result.put("gzjl", po);
            String hql = "select po from com.cytenia.ezoffice.hrm.salary.po.GzjlMxPO po join po.gzjl poo where poo.gzjlId=" + id;
            hql += " and po.status='1'";
            hql += " order by po.ffcs asc";
            Query query = session.createQuery(hql);
            List gzjlMxList = query.list();
            if (gzjlMxList != null && gzjlMxList.size() > 0) {
                List mxList = new ArrayList();
                for (int i = 0; i < gzjlMxList.size(); i++) {
                    List mx = new ArrayList();
                    GzjlMxPO mxPO = (GzjlMxPO) gzjlMxList.get(i);
                    GzxmBakPO bakPO = (GzxmBakPO) session.load(GzxmBakPO.class, mxPO.getBak().getBakId());
                    Hibernate.initialize(bakPO.getBakMx());
                    GztPO gztPO = (GztPO) session.load(GztPO.class, mxPO.getGztId());
                    Hibernate.initialize(gztPO.getGztMx());
                    mx.add(mxPO);
                    mx.add(bakPO);
                    mx.add(gztPO);
                    mxList.add(mx);
                }
                result.put("gzjlMx", mxList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }
        return result;
    }

    /**
     * Overwrites the stored detail with the readable properties of gzjlMxPO using
     * BeanUtils.copyProperties, whose first argument is the destination. The identifier property
     * is copied as well. Returns the id of the input.
     */
    public Long modifyGzjl(GzjlMxPO gzjlMxPO) throws Exception {
        Long result = new Long(-1);
        try {
            begin();
            GzjlMxPO mxPO = (GzjlMxPO) session.load(GzjlMxPO.class, gzjlMxPO.getGzjlMxId());
            if (mxPO != null) {
                BigDecimal gz10 = mxPO.getGz10();
                BigDecimal gz30 = mxPO.getGz30();
                BeanUtils.copyProperties(mxPO, gzjlMxPO);
            }
            result = gzjlMxPO.getGzjlMxId();
            // The loaded detail belongs to this session, so flush writes the copied values.
            session.flush();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }
        return result;
    }

    /**
     * Reports whether any detail of the period is still at status '0'. The count covers the
     * domain, year and month, and also the org unless orgId is null or "-1"; TRUE means the count
     * is above zero.
     */
    public Boolean checkGzjl(String orgId, String ffYear, String ffMonth, String domainId) throws Exception {
        Boolean result = Boolean.FALSE;
        try {
            begin();
            String hql = "select count(*) from com.cytenia.ezoffice.hrm.salary.po.GzjlMxPO po join po.gzjl poo where 1=1 ";
            if (orgId != null && !"-1".equals(orgId)) {
                hql += " and poo.orgId=" + numeric(orgId);
            }
            hql += " and poo.domainId=" + numeric(domainId);
            hql += " and poo.ffYear=:ffYear";
            hql += " and poo.ffMonth=:ffMonth";
            hql += " and po.status='0'";
            Query query = session.createQuery(hql);
            query.setString("ffYear", ffYear);
            query.setString("ffMonth", ffMonth);
            List list = query.list();
            if (list != null && list.size() > 0) {
                // This Hibernate API (net.sf.hibernate) returns count(*) as an Integer, hence the
                // cast.
                Integer cnt = (Integer) list.get(0);
                if (cnt.intValue() > 0) {
                    result = Boolean.TRUE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }
        return result;
    }

    /**
     * Finds the snapshots that the period's status-'0' details point to and returns "bakPO" mapped
     * to the first one, with its items initialized. The map is empty when no such detail exists.
     * The snapshot's bakId is the key saveGzt uses to find those same details.
     */
    public Map getGzxmWithGzt(String orgId, String ffYear, String ffMonth, String domainId) throws Exception {
        Map result = new HashMap(0);
        try {
            begin();
            String hql = "select distinct bak.bakId from com.cytenia.ezoffice.hrm.salary.po.GzjlMxPO po join po.gzjl poo join po.bak bak where 1=1 ";
            if (orgId != null && !"-1".equals(orgId)) {
                hql += " and poo.orgId=" + numeric(orgId);
            }
            hql += " and poo.domainId=" + numeric(domainId);
            hql += " and poo.ffYear=:ffYear";
            hql += " and poo.ffMonth=:ffMonth";
            hql += " and po.status='0'";
            Query query = session.createQuery(hql);
            query.setString("ffYear", ffYear);
            query.setString("ffMonth", ffMonth);
            List list = query.list();
            if (list != null && list.size() > 0) {
                // If the period's details point to several snapshots, only the first returned id
                // is used; distinct without an order by leaves that choice unfixed.
                Long bakId = (Long) list.get(0);
                GzxmBakPO bakPO = (GzxmBakPO) session.load(GzxmBakPO.class, bakId);
                Hibernate.initialize(bakPO.getBakMx());
                result.put("bakPO", bakPO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }
        return result;
    }

    /**
     * Saves po, then links every detail of snapshot bakId to it. Each detail gets the new gztId
     * and status '1', and its header gets status '1', with the detail's GZ10 added to yfgzhj and
     * GZ30 added to sfgzhj. "gztId" and "gzjlMxList" are returned only when such details exist,
     * but po is saved in either case.
     */
    public Map saveGzt(String bakId, GztPO po) throws Exception {
        Map result = new HashMap(0);
        try {
            begin();
            Long gztId = (Long) session.save(po);
            // bakId must be an integer string, or numeric throws. The filter is by snapshot only,
            // not by period, so every detail that one saveGzjl call stored under this snapshot is
            // processed.
            String hql = "select po from com.cytenia.ezoffice.hrm.salary.po.GzjlMxPO po join po.gzjl poo join po.bak bak where bak.bakId=" + numeric(bakId);
            Query query = session.createQuery(hql);
            List list = query.list();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    GzjlMxPO gzjlMxPO = (GzjlMxPO) list.get(i);
                    gzjlMxPO.setGztId(gztId);
                    gzjlMxPO.setStatus("1");
                    GzjlPO gzjlPO = gzjlMxPO.getGzjl();
                    gzjlPO.setStatus("1");

                    BigDecimal gz10 = gzjlMxPO.getGz10();
                    BigDecimal yfgzhj = gzjlPO.getYfgzhj();
                    // A header total starts as null, so the first detail sets it and later ones
                    // add to it. Example: yfgzhj null plus a GZ10 of 3000 gives 3000, and a later
                    // round's 500 gives 3500. Calling saveGzt twice for the same snapshot adds the
                    // amounts twice.
                    gzjlPO.setYfgzhj(yfgzhj != null ? yfgzhj.add(gz10) : gz10);

                    BigDecimal gz30 = gzjlMxPO.getGz30();
                    BigDecimal sfgzhj = gzjlPO.getSfgzhj();
                    gzjlPO.setSfgzhj(sfgzhj != null ? sfgzhj.add(gz30) : gz30);
                }
                result.put("gztId", gztId);
                result.put("gzjlMxList", list);
            }
            // All changed details and headers belong to this session, so this flush writes them
            // together with the new GztPO.
            session.flush();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }
        return result;
    }

    /**
     * Returns "ffcs" mapped to the highest round found and "gzjlMx" mapped to [GzjlMxPO,
     * GzxmBakPO] pairs for the domain, year, month and optional org. Each key is present only when
     * rows exist.
     */
    public Map getGzjlByOrgIdAndFfYearMonth(String orgId, String ffYear, String ffMonth, String domainId) throws Exception {
        Map result = new HashMap(0);
        try {
            begin();
            boolean exportFlag = false;
            // A domainId ending in "-exp" marks an export. The suffix is cut off, so "3-exp"
            // becomes "3", and both queries then include details of any status instead of only
            // status '1'.
            if (domainId != null && domainId.endsWith("-exp")) {
                domainId = domainId.substring(0, domainId.indexOf("-exp"));
                exportFlag = true;
            }
            String hql = "select po.ffcs from com.cytenia.ezoffice.hrm.salary.po.GzjlMxPO po join po.gzjl poo where 1=1 ";
            if (orgId != null && !"-1".equals(orgId)) {
                hql += " and poo.orgId=" + numeric(orgId);
            }
            hql += " and poo.domainId=" + numeric(domainId);
            hql += " and poo.ffYear=:ffYear";
            hql += " and poo.ffMonth=:ffMonth";
            if (!exportFlag) {
                hql += " and po.status='1'";
            }
            // Descending order puts the highest ffcs first, and that first row is the only one
            // read.
            hql += " order by po.ffcs desc";
            Query query = session.createQuery(hql);
            query.setString("ffYear", ffYear);
            query.setString("ffMonth", ffMonth);
            List list = query.list();
            if (list != null && list.size() > 0) {
                Integer ffcs = (Integer) list.get(0);
                result.put("ffcs", ffcs);
            }
            // Joining emp.organizations repeats a detail once for each organization of its
            // employee. Rows are grouped by round, then by org path, duty level, user order code
            // and name.
            hql = "select po from com.cytenia.ezoffice.hrm.salary.po.GzjlMxPO po join po.gzjl poo join poo.emp emp join emp.organizations org where 1=1 ";
            if (orgId != null && !"-1".equals(orgId)) {
                hql += " and poo.orgId=" + numeric(orgId);
            }
            hql += " and poo.domainId=" + numeric(domainId);
            hql += " and poo.ffYear=:ffYear";
            hql += " and poo.ffMonth=:ffMonth";
            if (!exportFlag) {
                hql += " and po.status='1'";
            }
            hql += " order by po.ffcs, org.orgIdString,emp.empDutyLevel,emp.userOrderCode,emp.empName";
            query = null;
            query = session.createQuery(hql);
            query.setString("ffYear", ffYear);
            query.setString("ffMonth", ffMonth);
            List gzjlMxList = query.list();
            if (gzjlMxList != null && gzjlMxList.size() > 0) {
                List mxList = new ArrayList();
                for (int i = 0; i < gzjlMxList.size(); i++) {
                    List mx = new ArrayList();
                    GzjlMxPO mxPO = (GzjlMxPO) gzjlMxList.get(i);
                    GzxmBakPO bakPO = (GzxmBakPO) session.load(GzxmBakPO.class, mxPO.getBak().getBakId());
                    Hibernate.initialize(bakPO.getBakMx());
                    mx.add(mxPO);
                    mx.add(bakPO);
                    mxList.add(mx);
                }
                result.put("gzjlMx", mxList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }
        return result;
    }

    /**
     * Builds the ordered column list for the report. GZ10 and GZ30 always come first with fixed
     * labels. They are followed by each itemField with calcType 'A', other than GZ1, GZ2 and GZ3,
     * found in the snapshots of details for the given organizations between the start and end
     * year-month, in sortNo order. With orgIds null or empty, only the two fixed entries are
     * returned.
     */
    public LinkedHashMap getGztzItems(String[] orgIds, String ffYear_s, String ffMonth_s, String ffYear_e, String ffMonth_e, String domainId) throws Exception {
        LinkedHashMap result = new LinkedHashMap();
        try {
            begin();
            result.put("GZ10", "应发工资合计");
            result.put("GZ30", "实发工资合计");
            if (orgIds != null && orgIds.length > 0) {
                String hql, conSql = " and (";
                for (int i = 0; i < orgIds.length; i++) {
                    // Each org id is checked by numeric and OR-ed in, so {"4","9"} gives " and (
                    // poo.orgId=4 or  poo.orgId=9)".
                    conSql += (i > 0 ? " or " : "") + " poo.orgId=" + numeric(orgIds[i]);
                }
                conSql += ")";
                hql = "select bakMx.itemField, bakMx.itemName, bakMx.sortNo from com.cytenia.ezoffice.hrm.salary.po.GzjlMxPO po join po.gzjl poo join po.bak bak join bak.bakMx bakMx where poo.domainId=" + numeric(domainId);
                // Year and month are joined as text and compared as strings, so "2023" + "03" =
                // "202303" falls between "202301" and "202312". This follows month order only when
                // every month has the same width; "20233" would sort after "202312".
                if (databaseType.indexOf("mysql") >= 0) {
                    hql += " and concat(poo.ffYear,poo.ffMonth) >=:ymStart";
                    hql += " and concat(poo.ffYear,poo.ffMonth) <=:ymEnd";
                } else {
                    hql += " and EZOFFICE.FN_LINKCHAR(poo.ffYear,poo.ffMonth) >=:ymStart";
                    hql += " and EZOFFICE.FN_LINKCHAR(poo.ffYear,poo.ffMonth) <=:ymEnd";
                }
                hql += " and bakMx.calcType='A'";
                hql += " and (bakMx.itemField!='GZ1' and bakMx.itemField!='GZ2' and bakMx.itemField!='GZ3')";
                hql += conSql;
                hql += " group by bakMx.itemField, bakMx.itemName, bakMx.sortNo";
                hql += " order by bakMx.sortNo";
                Query query = session.createQuery(hql);
                query.setString("ymStart", ffYear_s + ffMonth_s);
                query.setString("ymEnd", ffYear_e + ffMonth_e);
                List list = query.list();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        Object[] obj = (Object[]) list.get(i);
                        String itemField = obj[0].toString();
                        String itemName = obj[1].toString();
                        // The first name seen for a field is kept. GZ10 and GZ30 therefore keep
                        // their fixed labels, and a field grouped under two names keeps the one
                        // with the lower sortNo.
                        if (result.get(itemField) == null) {
                            result.put(itemField, itemName);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }
        return result;
    }

    /**
     * Returns "empList", String[3] rows of employee id, name and org name for the given
     * organizations. It also returns "gztzList", one row per employee and year-month holding the
     * sums of the requested columns over status-'1' details in the domain and period.
     */
    public Map getGztzMap(String[] orgIds, String ffYear_s, String ffMonth_s, String ffYear_e, String ffMonth_e, String[] itemFields, String[] itemNames, String domainId) throws Exception {
		/*
		参数说明
			ffYear_s	发放开始年份
			ffMonth_s	发放开始月份
			ffYear_e	发放结束年份
			ffMonth_e	发放结束月份
			domainId	域ID
		*/
        Map result = new HashMap(0);
        // Local read of the database type, used to pick the null-replacement function (isnull, nvl
        // or ifnull) and the string-join operator for the SQL below.
        String databaseType = SystemCommon.getDatabaseType();        //数据库类型
        int flag = 0;                                        //0表示sqlserver；1表示orcale；
        String nvl = "isnull";
        String substr = "substring";
        String concat = "+";
        if (databaseType.indexOf("oracle") > -1) {
            flag = 1;
            nvl = "nvl";
            substr = "substr";
            concat = "||";
        } else if (databaseType.indexOf("mysql") > -1) {
            flag = 2;
            nvl = "ifnull";
            substr = "substr";
        }

        // The list is seeded with -1 so the IN clause is never empty: {"3","7"} gives "-1,3,7".
        // orgIds must not be null.
        String __orgIds = "-1";
        for (int i = 0; i < orgIds.length; i++) {
            __orgIds += "," + numeric(orgIds[i]);
        }

        Connection conn = null;
        Statement stmt = null;
        PreparedStatement pstmt = null;
        try {
            begin();
            conn = new DbOpt().getConnection();
            stmt = conn.createStatement();

            String sql_0 = "";
            sql_0 += " select a.EMP_ID, a.EMPNAME, c.ORGNAME";
            sql_0 += " from ORG_EMPLOYEE a, ORG_ORGANIZATION_USER b, ORG_ORGANIZATION c ";
            // Includes current employees and deleted ones whose jobstatus equals the literal
            // shown. An employee who belongs to several of the organizations appears once per
            // organization.
            sql_0 += " where a.EMP_ID = b.EMP_ID and b.ORG_ID = c.ORG_ID and (a.USERISDELETED=0 or (a.USERISDELETED=1 and a.jobstatus='离职')) ";
            sql_0 += " and c.ORG_Id in (" + __orgIds + ") ";
            sql_0 += " order by c.ORGIDSTRING, a.EMPDUTYLEVEL, a.USERORDERCODE, a.EMPNAME";
            ResultSet rs = stmt.executeQuery(sql_0);

            List empList = new ArrayList();
            while (rs.next()) {
                String[] s = new String[3];
                s[0] = rs.getString(1);
                s[1] = rs.getString(2);
                s[2] = rs.getString(3);
                empList.add(s);
            }
            result.put("empList", empList);

            // The ym column is year followed by month, joined with '+' on SQL Server, '||' on
            // Oracle and concat() on MySQL.
            String sql_1 = "select a.emp_id, a.ff_year " + concat + " a.ff_month ym";
            if (databaseType.indexOf("mysql") > -1) {
                sql_1 = "select a.emp_id, concat(a.ff_year, a.ff_month) ym";
            }
            for (int i = 0; i < itemFields.length; i++) {
                // columnName admits only identifier-shaped names such as GZ10, so each requested
                // field can be written as both column and alias; anything else throws
                // IllegalArgumentException.
                String field = columnName(itemFields[i]);
                // Null amounts count as 0, so an employee with any matching detail gets a number
                // rather than null.
                sql_1 += ",sum(" + nvl + "(" + field + ",0)) " + field;
            }
            sql_1 += " from HR_S_GZJL a, HR_S_GZJL_MX b ";
            sql_1 += " where a.gzjl_id=b.gzjl_id ";
            sql_1 += " and a.domain_id=" + numeric(domainId);
            sql_1 += " and a.org_id in (" + __orgIds + ") ";
            if (databaseType.indexOf("mysql") >= 0) {
                sql_1 += " and concat(a.ff_year,a.ff_month)>=? ";
                sql_1 += " and concat(a.ff_year,a.ff_month)<=? ";
            } else {
                sql_1 += " and EZOFFICE.FN_LINKCHAR(a.ff_year,a.ff_month)>=? ";
                sql_1 += " and EZOFFICE.FN_LINKCHAR(a.ff_year,a.ff_month)<=? ";
            }
            sql_1 += " and b.status='1' ";
            // Grouping by employee, year and month folds several rounds of the same month into one
            // row.
            sql_1 += " group by a.emp_id, a.ff_year, a.ff_month";
            rs = null;
            pstmt = conn.prepareStatement(sql_1);
            pstmt.setString(1, ffYear_s + ffMonth_s);
            pstmt.setString(2, ffYear_e + ffMonth_e);
            rs = pstmt.executeQuery();

            List gztzList = new ArrayList();
            while (rs.next()) {
                // Columns follow itemFields: for {"GZ10","GZ30"} a row is [empId, ym, sum of GZ10,
                // sum of GZ30], all read as text.
                String[] s = new String[2 + itemFields.length];
                s[0] = rs.getString(1);
                s[1] = rs.getString(2);
                for (int i = 0; i < itemFields.length; i++) {
                    s[i + 2] = rs.getString(i + 3);
                }
                gztzList.add(s);
            }
            result.put("gztzList", gztzList);
            rs.close();
            // The return inside try still runs finally, which closes the JDBC objects and session
            // and leaves session null.
            return result;
        } catch (Exception e) {
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
            if (stmt != null) {
                stmt.close();
                stmt = null;
            }
            if (conn != null) {
                conn.close();
                conn = null;
            }
            session.close();
            session = null;
        }
    }

    /**
     * Gathers what one report needs for a period. This covers employees with their months of
     * service, monthly GZ10 per employee, summed items of two item groups, welfare amounts and the
     * history of contribution bases. The employee set is narrowed by each non-null filter among
     * orgIds, gwjbId and userIds. Result keys are empList, adMap, coMap, gzMap, itemList,
     * welfareMap and ratioMap, plus empMap when ratio settings exist.
     */
    public Map getQrgcbtjMap(String[] userIds, String[] orgIds, String gwjbId, String year_s, String month_s, String year_e, String month_e, String domainId, String[] param) throws Exception {
		/*
		参数说明
			orgIds		相关的部门
			gwjbId		相关的岗位级别
			year_s		开始年份
			month_s		开始月份
			year_e		结束年份
			month_e		结束月份
			domainId	域ID
		*/
        Map result = new HashMap(0);
        String databaseType = SystemCommon.getDatabaseType();        //数据库类型
        int flag = 0;                                        //0表示sqlserver；1表示orcale；
        String nvl = "isnull";
        String substr = "substring";
        String concat = "+";
        if (databaseType.indexOf("oracle") > -1) {
            flag = 1;
            nvl = "nvl";
            substr = "substr";
            concat = "||";
        } else if (databaseType.indexOf("mysql") > -1) {
            flag = 2;
            nvl = "ifnull";
            substr = "substr";
        }
        // Each scalar filter must be an integer string or null. A month such as "03" passes and
        // keeps its leading zero. The two array calls only validate; the arrays are then used as
        // given.
        domainId = numeric(domainId);
        gwjbId = numeric(gwjbId);
        year_s = numeric(year_s);
        month_s = numeric(month_s);
        year_e = numeric(year_e);
        month_e = numeric(month_e);
        numeric(orgIds);
        numeric(userIds);
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            begin();
            conn = new DbOpt().getConnection();
            stmt = conn.createStatement();

            String __orgIds = "-1";
            String conSql = "";
            if (orgIds != null) {
                // Starting from 1<>1 lets every id contribute one OR term. The rows returned are
                // organizations whose orgidstring contains $id$; for example, id 5 matches any
                // path containing "$5$".
                String orgSql = "select distinct org_id from org_organization where 1<>1 ";
                for (int i = 0; i < orgIds.length; i++) {
                    orgSql += " or orgidstring like '%$" + orgIds[i] + "$%' ";
                }
                rs = stmt.executeQuery(orgSql);
                conSql = " and (";
                int iii = 0;
                // Each organization found goes both into the SQL IN list __orgIds and into an HQL
                // OR filter on poo.orgId used by the item queries.
                while (rs.next()) {
                    long orgid = rs.getLong(1);
                    __orgIds += "," + orgid;
                    conSql += (iii > 0 ? " or " : "") + " poo.orgId=" + orgid;
                    iii++;
                }
                conSql += ")";
            }
            rs = null;

            String conSql2 = "";
            String __userIds = "-1";
            if (userIds != null) {
                conSql2 = " and (";
                for (int i = 0; i < userIds.length; i++) {
                    // The same user ids feed both the SQL IN list and an HQL OR filter on
                    // poo.emp.empId.
                    __userIds += "," + userIds[i];
                    conSql2 += (i > 0 ? " or " : "") + " poo.emp.empId=" + userIds[i];
                }
                conSql2 += ")";
            }

            String sql_0 = "";
            String inSql = "-1";
            if (gwjbId != null) {
                sql_0 += " select SCOPE_USERS ";
                sql_0 += "   from HR_S_GZBZ ";
                sql_0 += "  where GWJB_ID=" + gwjbId;
                sql_0 += "    and DOMAIN_ID=" + domainId;
                sql_0 += "    and SCOPE_USERS is not null";
                sql_0 += "    and DEL_FLAG='0'";
                rs = stmt.executeQuery(sql_0);
                while (rs.next()) {
                    String scopeUsers = rs.getString(1);
                    if (scopeUsers != null && !"".equals(scopeUsers)) {
                        // SCOPE_USERS holds ids wrapped and separated by $. "$12$$34$" loses its
                        // outer characters to become "12$$34", which splits into 12 and 34, giving
                        // inSql "-1,12,34".
                        scopeUsers = scopeUsers.substring(1, scopeUsers.length() - 1);
                        String[] temp = scopeUsers.split("\\$\\$");
                        for (int i = 0; i < temp.length; i++) {
                            inSql += "," + temp[i];
                        }
                    }
                }
            }
            // The distinct inner query removes repeated employee-organization rows, and each
            // filter is added only when its input is non-null.
            sql_0 = "select a.EMP_ID, a.EMPNAME, a.ORGNAME, a.INTOCOMPANYDATE, a.salary_gwjbid, a.org_id ";
            sql_0 += " from ";
            sql_0 += " (select distinct a.EMP_ID, c.org_id, a.EMPNAME, c.ORGNAME, a.INTOCOMPANYDATE, c.ORGIDSTRING, a.EMPDUTYLEVEL, a.USERORDERCODE, a.salary_gwjbid";
            sql_0 += " from ORG_EMPLOYEE a, ORG_ORGANIZATION_USER b, ORG_ORGANIZATION c ";
            sql_0 += " where a.EMP_ID = b.EMP_ID and b.ORG_ID = c.ORG_ID and (a.USERISDELETED=0 or (a.USERISDELETED=1 and a.jobstatus='离职')) ";
            if (orgIds != null && orgIds.length > 0) {
                sql_0 += " and c.ORG_Id in (" + __orgIds + ") ";
            }
            if (gwjbId != null) {
                sql_0 += " and a.EMP_ID in (" + inSql + ") ";
            }
            if (userIds != null) {
                sql_0 += " and a.EMP_ID in (" + __userIds + ") ";
            }
            sql_0 += " ) a ";
            sql_0 += " order by a.ORGIDSTRING, a.EMPDUTYLEVEL, a.USERORDERCODE, a.EMPNAME";
            rs = stmt.executeQuery(sql_0);
            List empList = new ArrayList();
            while (rs.next()) {
                String[] s = new String[6];
                s[0] = rs.getString(1);
                s[1] = rs.getString(2);
                s[2] = rs.getString(3);
                Date intoDate = rs.getDate(4);
                if (intoDate != null) {
                    // Service months run up to the first of the end month via getDiffer; entry on
                    // 2022-03-15 with end month 2023/01 gives 11.
                    s[3] = String.valueOf(getDiffer(intoDate, year_e + "/" + month_e + "/01"));
                }
                s[4] = rs.getString(5);
                s[5] = rs.getString(6);
                empList.add(s);
            }
            result.put("empList", empList);


            // Items of itemType A or D with calcType 'A' in the period's snapshots, limited by the
            // org and user filters, become adMap. The next query does the same for types C and O
            // to build coMap.
            String hql = "select bakMx.itemField, bakMx.itemName, bakMx.sortNo ";
            hql += " from com.cytenia.ezoffice.hrm.salary.po.GzjlMxPO po join po.gzjl poo join po.bak bak join bak.bakMx bakMx ";
            hql += " where poo.domainId=" + domainId;
            if (databaseType.indexOf("mysql") >= 0) {
                // Year and month are written into the HQL as literals here rather than bound; both
                // were checked by numeric above.
                hql += " and concat(poo.ffYear,poo.ffMonth) >='" + year_s + month_s + "'";
                hql += " and concat(poo.ffYear,poo.ffMonth) <='" + year_e + month_e + "'";
            } else {
                hql += " and EZOFFICE.FN_LINKCHAR(poo.ffYear,poo.ffMonth) >='" + year_s + month_s + "'";
                hql += " and EZOFFICE.FN_LINKCHAR(poo.ffYear,poo.ffMonth) <='" + year_e + month_e + "'";
            }
            hql += " and bakMx.calcType='A'";
            hql += " and (bakMx.itemType='A' or bakMx.itemType='D')";
            hql += " and (bakMx.itemField!='GZ1' and bakMx.itemField!='GZ2' and bakMx.itemField!='GZ3')";
            hql += conSql;
            hql += conSql2;
            hql += " group by bakMx.itemField, bakMx.itemName, bakMx.sortNo";
            hql += " order by bakMx.sortNo";
            Map adMap = new LinkedHashMap(0);
            Query query = session.createQuery(hql);
            List list = query.list();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Object[] obj = (Object[]) list.get(i);
                    String itemField = obj[0].toString();
                    String itemName = obj[1].toString();
                    if (result.get(itemField) == null) {
                        // Keys keep the position of their first insertion in sortNo order, and a
                        // field that appears again under another name takes the later name.
                        adMap.put(itemField, itemName);
                    }
                }
            }
            result.put("adMap", adMap);


            hql = "select bakMx.itemField, bakMx.itemName, bakMx.sortNo ";
            hql += " from com.cytenia.ezoffice.hrm.salary.po.GzjlMxPO po join po.gzjl poo join po.bak bak join bak.bakMx bakMx ";
            hql += " where poo.domainId=" + domainId;
            if (databaseType.indexOf("mysql") >= 0) {
                hql += " and concat(poo.ffYear,poo.ffMonth) >='" + year_s + month_s + "'";
                hql += " and concat(poo.ffYear,poo.ffMonth) <='" + year_e + month_e + "'";
            } else {
                hql += " and EZOFFICE.FN_LINKCHAR(poo.ffYear,poo.ffMonth) >='" + year_s + month_s + "'";
                hql += " and EZOFFICE.FN_LINKCHAR(poo.ffYear,poo.ffMonth) <='" + year_e + month_e + "'";
            }
            hql += " and bakMx.calcType='A'";
            hql += " and (bakMx.itemType='C' or bakMx.itemType='O')";
            hql += " and (bakMx.itemField!='GZ1' and bakMx.itemField!='GZ2' and bakMx.itemField!='GZ3')";
            hql += conSql;
            hql += conSql2;
            hql += " group by bakMx.itemField, bakMx.itemName, bakMx.sortNo";
            hql += " order by bakMx.sortNo";
            Map coMap = new LinkedHashMap(0);
            query = session.createQuery(hql);
            list = null;
            list = query.list();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Object[] obj = (Object[]) list.get(i);
                    String itemField = obj[0].toString();
                    String itemName = obj[1].toString();
                    if (result.get(itemField) == null) {
                        coMap.put(itemField, itemName);
                    }
                }
            }
            result.put("coMap", coMap);


            // c0 and c1 are set to the first days of the start and end months. The loop counts
            // months inclusively and adds one gzN_GZ10 column per month, so 2023-01 to 2023-03
            // gives mons 3 with columns gz0 to gz2. The do-while runs once even if the start is
            // after the end.
            Calendar c0 = Calendar.getInstance();
            c0.set(Calendar.YEAR, Integer.parseInt(year_s));
            c0.set(Calendar.MONTH, Integer.parseInt(month_s) - 1);
            c0.set(Calendar.DAY_OF_MONTH, 1);
            Calendar c1 = Calendar.getInstance();
            c1.set(Calendar.YEAR, Integer.parseInt(year_e));
            c1.set(Calendar.MONTH, Integer.parseInt(month_e) - 1);
            c1.set(Calendar.DAY_OF_MONTH, 1);
            int mons = 0;
            String sql_1 = " select a.emp_id";
            do {
                sql_1 += ",gz" + mons + ".GZ10 gz" + mons + "_GZ10 ";
                c0.add(Calendar.MONTH, 1);
                mons++;
            }
            while (c0.getTime().compareTo(c1.getTime()) <= 0);
            if (adMap != null && adMap.size() > 0) {
                Set adSet = adMap.entrySet();
                Iterator itor = adSet.iterator();
                while (itor.hasNext()) {
                    Map.Entry ent = (Map.Entry) itor.next();
                    String code = (String) ent.getKey();
                    // Each ad and co field becomes a column aliased ad_<code> or co_<code>, and is
                    // read back by that alias below.
                    sql_1 += ",ad." + code + " ad_" + code;
                }
            }
            if (coMap != null && coMap.size() > 0) {
                Set coSet = coMap.entrySet();
                Iterator itor = coSet.iterator();
                while (itor.hasNext()) {
                    Map.Entry ent = (Map.Entry) itor.next();
                    String code = (String) ent.getKey();
                    sql_1 += ",co." + code + " co_" + code;
                }
            }
            // Rewinds c0 by the number of months counted, so the join loop walks the same months
            // as the select list.
            c0.add(Calendar.MONTH, -mons);
            sql_1 += " from ";
            sql_1 += " (select a.emp_id ";
            sql_1 += "    from org_employee a ";
            sql_1 += "   where a.emp_id in (-1";
            // The base set is every employee in empList, seeded with -1. Left joins keep employees
            // who have no amounts, and their columns come back null.
            for (int i = 0; i < empList.size(); i++) {
                String[] s = (String[]) empList.get(i);
                sql_1 += "," + s[0];
            }
            sql_1 += " )) a ";
            mons = 0;
            do {
                Date dd = c0.getTime();
                String yyyy = String.valueOf(dd.getYear() + 1900);
                String mm = String.valueOf(dd.getMonth() + 1);
                // The month is zero-padded, so March 2023 is compared as "202303".
                mm = mm.length() < 2 ? "0" + mm : mm;
                sql_1 += " left join ";
                sql_1 += "(select a.emp_id";
                sql_1 += ",sum(" + nvl + "(b.GZ10,0)) GZ10";
                sql_1 += " from HR_S_GZJL a, HR_S_GZJL_MX b ";
                sql_1 += " where a.gzjl_id=b.gzjl_id ";
                sql_1 += " and a.domain_id=" + domainId;
                if (databaseType.indexOf("mysql") >= 0) {
                    sql_1 += " and concat(a.ff_year,a.ff_month)='" + yyyy + mm + "' ";
                } else {
                    sql_1 += " and EZOFFICE.FN_LINKCHAR(a.ff_year,a.ff_month)='" + yyyy + mm + "' ";
                }
                sql_1 += " and b.status='1' ";
                // Each month's sub-select is aliased gz0, gz1 and so on, in the same order as the
                // select list built above.
                sql_1 += " group by a.emp_id, a.ff_year, a.ff_month) gz" + mons + " on a.emp_id=gz" + mons + ".emp_id";
                c0.add(Calendar.MONTH, 1);
                mons++;
            }
            while (c0.getTime().compareTo(c1.getTime()) <= 0);
            if (adMap != null && adMap.size() > 0) {
                sql_1 += " left join ";
                sql_1 += "(select a.emp_id";
                Set adSet = adMap.entrySet();
                Iterator itor = adSet.iterator();
                while (itor.hasNext()) {
                    Map.Entry ent = (Map.Entry) itor.next();
                    String code = (String) ent.getKey();
                    sql_1 += ",sum(" + nvl + "(b." + code + ",0)) " + code;
                }
                sql_1 += " from HR_S_GZJL a, HR_S_GZJL_MX b ";
                sql_1 += " where a.gzjl_id=b.gzjl_id ";
                sql_1 += " and a.domain_id=" + domainId;
                if (databaseType.indexOf("mysql") >= 0) {
                    sql_1 += " and concat(a.ff_year,a.ff_month) >='" + year_s + month_s + "'";
                    sql_1 += " and concat(a.ff_year,a.ff_month) <='" + year_e + month_e + "'";
                } else {
                    sql_1 += " and EZOFFICE.FN_LINKCHAR(a.ff_year,a.ff_month) >='" + year_s + month_s + "'";
                    sql_1 += " and EZOFFICE.FN_LINKCHAR(a.ff_year,a.ff_month) <='" + year_e + month_e + "'";
                }
                sql_1 += " and b.status='1' ";
                // The ad and co sub-selects each sum every field over the whole period, one row
                // per employee.
                sql_1 += " group by a.emp_id) ad on a.emp_id=ad.emp_id";
            }
            if (coMap != null && coMap.size() > 0) {
                sql_1 += " left join ";
                sql_1 += "(select a.emp_id";
                Set coSet = coMap.entrySet();
                Iterator itor = coSet.iterator();
                while (itor.hasNext()) {
                    Map.Entry ent = (Map.Entry) itor.next();
                    String code = (String) ent.getKey();
                    sql_1 += ",sum(" + nvl + "(b." + code + ",0)) " + code;
                }
                sql_1 += " from HR_S_GZJL a, HR_S_GZJL_MX b ";
                sql_1 += " where a.gzjl_id=b.gzjl_id ";
                sql_1 += " and a.domain_id=" + domainId;
                if (databaseType.indexOf("mysql") >= 0) {
                    sql_1 += " and concat(a.ff_year,a.ff_month) >='" + year_s + month_s + "'";
                    sql_1 += " and concat(a.ff_year,a.ff_month) <='" + year_e + month_e + "'";
                } else {
                    sql_1 += " and EZOFFICE.FN_LINKCHAR(a.ff_year,a.ff_month) >='" + year_s + month_s + "'";
                    sql_1 += " and EZOFFICE.FN_LINKCHAR(a.ff_year,a.ff_month) <='" + year_e + month_e + "'";
                }
                sql_1 += " and b.status='1' ";
                sql_1 += " group by a.emp_id) co on a.emp_id=co.emp_id";
            }
            Map gzMap = new HashMap(0);
            rs = null;
            // gzMap maps emp_id to a list holding, in order: the monthly GZ10 array of length
            // mons, then the ad array if adMap is non-empty, then the co array if coMap is
            // non-empty. Array positions follow the maps' iteration order.
            rs = stmt.executeQuery(sql_1);
            while (rs.next()) {
                String empId = rs.getString(1);
                List gzList = new ArrayList();
                BigDecimal[] gz = new BigDecimal[mons];
                for (int i = 0; i < mons; i++) {
                    gz[i] = rs.getBigDecimal("gz" + i + "_GZ10");
                }
                gzList.add(gz);
                if (adMap != null && adMap.size() > 0) {
                    BigDecimal[] ad = new BigDecimal[adMap.size()];
                    Set adSet = adMap.entrySet();
                    int i0 = 0;
                    Iterator itor = adSet.iterator();
                    while (itor.hasNext()) {
                        Map.Entry ent = (Map.Entry) itor.next();
                        String code = (String) ent.getKey();
                        ad[i0++] = rs.getBigDecimal("ad_" + code);
                    }
                    gzList.add(ad);
                }
                if (coMap != null && coMap.size() > 0) {
                    BigDecimal[] co = new BigDecimal[coMap.size()];
                    Set coSet = coMap.entrySet();
                    int i0 = 0;
                    Iterator itor = coSet.iterator();
                    while (itor.hasNext()) {
                        Map.Entry ent = (Map.Entry) itor.next();
                        String code = (String) ent.getKey();
                        co[i0++] = rs.getBigDecimal("co_" + code);
                    }
                    gzList.add(co);
                }
                gzMap.put(empId, gzList);
            }
            result.put("gzMap", gzMap);

            // itemList holds Object[] rows of id, welfareTypeName and typeCode, ordered by sortNo;
            // typeCode at index 2 drives the welfare loop.
            hql = "select po.id, po.welfareTypeName, po.typeCode ";
            hql += " from com.cytenia.ezoffice.hrm.welfare.po.WelfareTypePO po ";
            hql += " where po.domainId=" + domainId + " and po.delFlag='0' ";
            hql += " order by po.sortNo asc";
            query = null;
            query = session.createQuery(hql);
            List itemList = query.list();
            result.put("itemList", itemList);

            rs = null;
            Map welfareMap = new HashMap(0);
            if (itemList != null && itemList.size() > 0 && empList != null && empList.size() > 0) {
                String pageId = null;
                // For each employee and welfare type two queries run, so the number of statements
                // is employees × types × 2.
                for (int i = 0; i < empList.size(); i++) {
                    String[] empArr = (String[]) empList.get(i);
                    String empId = empArr[0];
                    Map itemMap = new HashMap(0);
                    Map itemMap2 = new HashMap(0);
                    for (int j = 0; j < itemList.size(); j++) {
                        Object[] formFlds = (Object[]) itemList.get(j);
                        String typeCode = String.valueOf(formFlds[2]);


                        BigDecimal[] btArr = new BigDecimal[3];
                        String sql_2 = "select a.emp_id, b.welfare_type_id, b.bz, sum(b.xj), min(b.kbye) ";
                        sql_2 += " from hr_s_welfare_ff a, hr_s_welfare_ffmx b, hr_s_welfare_type c ";
                        // Groups by bz and reads only the first row, so btArr is [bz, summed xj,
                        // smallest kbye] for year_s. It stays all null when nothing matches. Only
                        // year_s is matched, not the end year.
                        sql_2 += " where a.id=b.ff_id and b.welfare_type_id=c.id and a.emp_id=" + empId + " and a.ff_year='" + year_s + "' and c.type_code='" + typeCode + "' group by a.emp_id, b.welfare_type_id, b.bz";
                        rs = stmt.executeQuery(sql_2);
                        if (rs.next()) {
                            BigDecimal bz = rs.getBigDecimal(3);
                            BigDecimal xj = rs.getBigDecimal(4);
                            BigDecimal kbye = rs.getBigDecimal(5);
                            btArr[0] = bz;
                            btArr[1] = xj;
                            btArr[2] = kbye;
                        }

                        sql_2 = "select a.emp_id, b.welfare_type_id, b.bz, b.xj, b.kbye, b.changejin, b.bzs ";
                        sql_2 += " from hr_s_welfare_ff a, hr_s_welfare_ffmx b, hr_s_welfare_type c ";
                        sql_2 += " where a.id=b.ff_id and b.welfare_type_id=c.id and a.emp_id=" + empId + " and a.ff_year='" + year_s + "' and c.type_code='" + typeCode + "'";
                        // This second query covers rows of year_s whose ffmonth1 and ffmonth2 fall
                        // inside the month range, and only their bzs column is used.
                        sql_2 += " and a.ffmonth1>=" + month_s + " and a.ffmonth2<=" + month_e;
                        rs = null;
                        String __bzs = "", __b = "";
                        rs = stmt.executeQuery(sql_2);
                        int JJJ = 0;
                        while (rs.next()) {
                            __b = rs.getString(7);
                            // Blank, "null" and "0.00" values are skipped. A value already
                            // contained in the collected text is not added again, and later values
                            // are prefixed with "|", so "100", "200", "100" yields "100|200".
                            if (__b != null && !"".equals(__b) && !"null".equals(__b) && !"0.00".equals(__b)) {
                                if (__bzs.indexOf(__b) == -1) {
                                    __bzs += (JJJ > 0 ? "|" : "") + __b;
                                }
                                JJJ++;
                            }
                        }
                        itemMap.put(typeCode, btArr);
                        itemMap2.put(typeCode, __bzs);
                    }
                    // welfareMap holds two entries per employee: empId maps typeCode to btArr, and
                    // empId + "_bzs" maps typeCode to the joined bzs text.
                    welfareMap.put(empId, itemMap);
                    welfareMap.put(empId + "_bzs", itemMap2);
                }
            }
            result.put("welfareMap", welfareMap);

            String sql_x = "select NAME, CODE ";
            sql_x += " from hr_s_ratio_setting ";
            sql_x += " where domain_id=" + domainId + " and DEL_FLAG='0'";
            rs = stmt.executeQuery(sql_x);
            // Maps code to name for every ratio setting that is not deleted, in the order the rows
            // arrive.
            Map ratioMap = new LinkedHashMap();
            while (rs.next()) {
                String name = rs.getString(1);
                String code = rs.getString(2);
                ratioMap.put(code, name);
            }
            result.put("ratioMap", ratioMap);

            // Walks each month of the range again. For every ratio code it reads the listed
            // employees' contribution records whose CHANGE_DATE month is not after that month,
            // newest first.
            if (ratioMap != null && ratioMap.size() > 0) {
                rs = null;
                Map empMap = new HashMap(0);
                Calendar __c0 = Calendar.getInstance();
                __c0.set(Calendar.YEAR, Integer.parseInt(year_s));
                __c0.set(Calendar.MONTH, Integer.parseInt(month_s) - 1);
                __c0.set(Calendar.DAY_OF_MONTH, 1);
                Calendar __c1 = Calendar.getInstance();
                __c1.set(Calendar.YEAR, Integer.parseInt(year_e));
                __c1.set(Calendar.MONTH, Integer.parseInt(month_e) - 1);
                __c1.set(Calendar.DAY_OF_MONTH, 1);
                do {
                    Date dd = __c0.getTime();
                    String yyyy = String.valueOf(dd.getYear() + 1900);
                    String mm = String.valueOf(dd.getMonth() + 1);
                    mm = mm.length() < 2 ? "0" + mm : mm;

                    Iterator itor = null;
                    Map temp = null;
                    Set _s = ratioMap.keySet();
                    itor = _s.iterator();
                    while (itor.hasNext()) {
                        temp = new HashMap(0);
                        String code = (String) itor.next();
                        sql_1 = "select a.emp_id, c.org_id, a.PAY_STATUS, b.COMPANY_RATIO,a.pay_base";
                        sql_1 += " from HR_SBBZ a, HR_S_RATIO_SETTING b, ORG_ORGANIZATION_USER c";
                        sql_1 += " where a.PAY_ITEM_ID=b.RATIO_ID and a.emp_id=c.emp_id and a.DOMAIN_ID=" + domainId;
                        sql_1 += " and (a.emp_id=-1 ";
                        for (int j = 0; j < empList.size(); j++) {
                            String[] s = (String[]) empList.get(j);
                            sql_1 += " or a.emp_id=" + s[0];
                        }
                        sql_1 += " )";
                        sql_1 += " and b.code='" + code + "'";
                        // The date is turned into YYYY-MM text in each database's syntax, so it
                        // compares correctly with strings such as "2023-03".
                        if (flag == 2) {
                            sql_1 += " and " + substr + "(concat(a.CHANGE_DATE),1,7)<='" + yyyy + "-" + mm + "'";
                        } else if (flag == 1) {
                            sql_1 += " and to_char(a.CHANGE_DATE, 'YYYY-MM')<='" + yyyy + "-" + mm + "'";
                        } else {
                            sql_1 += " and " + substr + "(convert(char(10),a.CHANGE_DATE,20),1,7)<='" + yyyy + "-" + mm + "'";
                        }
                        sql_1 += " order by a.CHANGE_DATE desc ";
                        rs = stmt.executeQuery(sql_1);
                        while (rs.next()) {
                            String empId = rs.getString(1);
                            // temp is recreated for each code and month, so only the newest record
                            // per employee counts, and rows repeated by the ORG_ORGANIZATION_USER
                            // join are ignored.
                            if (temp.get(empId) == null) {
                                temp.put(empId, empId);
                                String orgId = rs.getString(2);
                                String status = rs.getString(3);
                                // Only records with PAY_STATUS "1" add to the history, and a
                                // missing ratio or base counts as 0.
                                if ("1".equals(status)) {
                                    BigDecimal ratio = rs.getBigDecimal(4) != null ? rs.getBigDecimal(4) : new BigDecimal(0);
                                    BigDecimal payBase = rs.getBigDecimal(5) != null ? rs.getBigDecimal(5) : new BigDecimal(0);
                                    if (empMap.get(empId) == null) {
                                        List ll = new ArrayList();
                                        if (payBase != null) {
                                            BigDecimal[] __b = new BigDecimal[2];
                                            __b[0] = payBase;
                                            // The share is base × ratio / 100. The 4 is
                                            // BigDecimal.ROUND_HALF_UP, and the quotient keeps the
                                            // scale of the product: a base of 5000.00 at ratio
                                            // 8.00 gives 400.0000.
                                            __b[1] = payBase != null ? payBase.multiply(ratio).divide(new BigDecimal(100), 4) : null;
                                            ll.add(__b);
                                        }

                                        Map __itemMap = new HashMap(0);
                                        __itemMap.put(code, ll);
                                        empMap.put(empId, __itemMap);
                                    } else {
                                        // An employee already in empMap who has no list yet for
                                        // this code starts a new list.
                                        Map itemMap = (Map) empMap.get(empId);
                                        List ll = (List) itemMap.get(code);
                                        if (ll == null || ll.size() == 0) {
                                            ll = new ArrayList();
                                            if (payBase != null) {
                                                BigDecimal[] __b = new BigDecimal[2];
                                                __b[0] = payBase;
                                                __b[1] = payBase != null ? payBase.multiply(ratio).divide(new BigDecimal(100), 4) : null;
                                                ll.add(__b);
                                            }
                                            itemMap.put(code, ll);
                                            empMap.put(empId, itemMap);
                                        } else {
                                            BigDecimal[] b = (BigDecimal[]) ll.get(ll.size() - 1);
                                            BigDecimal[] __b = new BigDecimal[2];
                                            __b[0] = payBase;
                                            __b[1] = payBase != null ? payBase.multiply(ratio).divide(new BigDecimal(100), 4) : null;
                                            // Comparing the new base with the last recorded one
                                            // keeps one entry per change: months at 5000, 5000 and
                                            // 6000 with an 8% ratio record [5000, 400] and [6000,
                                            // 480].
                                            if (b == null || b[0] == null || __b[0] == null || b[0].compareTo(__b[0]) == 0) {  //不记录等于的情况

                                            } else {
                                                ll.add(__b);
                                                itemMap.put(code, ll);
                                                empMap.put(empId, itemMap);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // After the last month, empMap goes into the result and the loop ends; like
                    // the earlier month loops, the body always runs at least once.
                    __c0.add(Calendar.MONTH, 1);
                    if (__c0.getTime().compareTo(__c1.getTime()) > 0) {
                        result.put("empMap", empMap);
                        break;
                    }
                }
                while (true);
            }
            return result;
        } catch (Exception e) {
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
        } finally {
            // Closes the last ResultSet, the statement and the connection, then session, and
            // leaves session null for the next begin().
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
            session.close();
            session = null;
        }
    }

    /**
     * Returns the newest payBase for the employee and ratio code whose changeDate month is not
     * after year-month, or 0 when there is none or it is null. It uses session without calling
     * begin() or close, so it works only while a caller's session is open. month must be two
     * digits, as in "2023-03", for the text comparison to follow month order.
     */
    private BigDecimal getPayBase(String userId, String orgId, String code, String year, String month, String domainId) throws Exception {
        BigDecimal payBase = new BigDecimal(0);
        String databaseType = SystemCommon.getDatabaseType();        //数据库类型
        int flag = 0;    //0表示sqlserver；1表示orcale；2表示mysql
        if (databaseType.indexOf("oracle") > -1) {
            flag = 1;
        } else if (databaseType.indexOf("mysql") > -1) {
            flag = 2;
        }
        // Joins SbbzPO to RatioSettingPO through payItemId so that the ratio code selects which
        // contribution item's records are read.
        String hql = "select po.payBase from com.cytenia.ezoffice.hrm.welfare.po.SbbzPO po, com.cytenia.ezoffice.hrm.welfare.po.RatioSettingPO poo ";
        hql += " where po.domainId=" + numeric(domainId) + " and po.payItemId=poo.ratioId and poo.code=:code ";
        hql += " and po.empId=" + numeric(userId);
        if (flag == 2) {
            hql += " and substr(concat(po.changeDate),1,7)<=:ym";
        } else if (flag == 1) {
            hql += " and to_char(po.changeDate, 'YYYY-MM')<=:ym";
        } else {
            hql += " and substring(convert(char(10),po.changeDate,20),1,7)<=:ym";
        }
        // Newest first, so the first element of the list is the latest base in effect for that
        // month.
        hql += " order by po.changeDate desc ";
        Query query = session.createQuery(hql);
        query.setString("code", code);
        query.setString("ym", year + "-" + month);
        List list = query.list();
        if (list != null && list.size() > 0) {
            BigDecimal pp = (BigDecimal) list.get(0);
            if (pp != null) {
                payBase = pp;
            }
        }
        return payBase;
    }

    /**
     * Validates by parsing. A value that is not a decimal long throws NumberFormatException, while
     * null and valid values are returned unchanged, so "-1" and "007" pass as given.
     */
    private static String numeric(String value) {
        if (value != null) {
            Long.parseLong(value);
        }
        return value;
    }

    /**
     * Checks every element with the single-value form; a null array, or null elements, pass
     * without error.
     */
    private static void numeric(String[] values) {
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                numeric(values[i]);
            }
        }
    }

    /**
     * Accepts only names made of letters, digits and underscores that do not start with a digit.
     * null or any other name throws IllegalArgumentException carrying that name.
     */
    private static String columnName(String name) {
        if (name == null || !name.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            throw new IllegalArgumentException(name);
        }
        return name;
    }

    /**
     * Counts calendar months from beginDate to ymd, including both end months. 2022-03 to 2023-01
     * gives 12 + (0 − 2) + 1 = 11, the same month gives 1, and a begin after the end is clamped to
     * 0. ymd is parsed by the deprecated Date(String) constructor from the "year/month/01" text
     * the caller builds.
     */
    private int getDiffer(Date beginDate, String ymd) throws Exception {
        Date endDate = new Date(ymd);
        int beginYear = beginDate.getYear();
        int beginMonth = beginDate.getMonth();
        int endYear = endDate.getYear();
        int endMonth = endDate.getMonth();
        // getYear and getMonth both count from 1900 and from 0, and those offsets cancel in the
        // differences; the final +1 counts the starting month itself.
        int difMonth = (endYear - beginYear) * 12 + (endMonth - beginMonth) + 1;
        return difMonth < 0 ? 0 : difMonth;
    }
}
