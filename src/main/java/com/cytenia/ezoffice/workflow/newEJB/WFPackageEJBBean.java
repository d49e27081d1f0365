/*
 * Keeps the process categories (WFPackagePO) of a module and domain: it adds and changes them with
 * a duplicate-name check, removes them by id list, and loads them one at a time or as ordered
 * lists. Every public method opens a session with begin() and closes it in finally. Order is held
 * in the sort field: place() rebuilds the category list in the order ordered() gives, inserts the
 * category at its requested position and renumbers them all from 1, and getSortChannel reports a
 * position in the form place() accepts. Names must be unique within a module and domain, as
 * checked by sameName.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.workflow.po.WFPackagePO;
import com.cytenia.ezoffice.workflow.vo.PackageVO;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.log4j.Logger;

/**
 * Process categories (wf_package) of a workflow module: add, change, remove, load, and their order
 * within the module and domain.
 */
public class WFPackageEJBBean extends HibernateBase implements SessionBean {
    private static Logger logger = Logger.getLogger(WFPackageEJBBean.class.getName());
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
     * Saves a new category placed by sortOrderId ("-1": at the top) and sortType ("back": after
     * it, "up": before it). False when the module already has a category of that name.
     */
    public Boolean addPackage(PackageVO packageVO, String sortOrderId, String sortType) throws Exception {
        begin();
        try {
            // self is null here, so any existing category with this name in the same module and
            // domain blocks the add and nothing is saved.
            if (sameName(packageVO.getName(), packageVO.getModuleId(), packageVO.getDomainId(), null)) {
                return Boolean.FALSE;
            }
            WFPackagePO po = new WFPackagePO();
            po.setWfPackageId(getTableId());
            po.setPackageName(packageVO.getName());
            po.setPackageDescription(packageVO.getDescription());
            po.setPackageCode(packageVO.getPackageCode());
            po.setModuleId(packageVO.getModuleId());
            po.setDomainId(packageVO.getDomainId());
            // The VO holds creator ids as plain numbers, and getPackage turns a stored null back
            // into 0.
            po.setCreatedEmp(new Long(packageVO.getCreatedEmp()));
            po.setCreatedOrg(new Long(packageVO.getCreatedOrg()));
            po.setPackageCreatedDate(packageVO.getCreatedDate());
            session.save(po);
            // place runs after save so that po is persistent and its new sort value is written at
            // the flush below. Because place removes po from the query result, it does not matter
            // whether the query already sees the new row.
            place(po, sortOrderId, sortType);
            session.flush();
            return Boolean.TRUE;
        } catch (Exception e) {
            logger.error("error to addPackage: " + e.getMessage());
            throw e;
        } finally {
            close();
        }
    }

    /**
     * Changes name, description and code of a category and moves it as addPackage places one.
     */
    public Boolean updatePackage(PackageVO packageVO, String sortOrderId, String sortType) throws Exception {
        begin();
        try {
            // Module and domain come from the stored category, not from the VO, so an update
            // cannot move a category to another module.
            WFPackagePO po = (WFPackagePO) session.load(WFPackagePO.class, packageVO.getId());
            // The category's own id is passed as self so that keeping its current name is not
            // counted as a duplicate.
            if (sameName(packageVO.getName(), po.getModuleId(), po.getDomainId(), po.getWfPackageId())) {
                return Boolean.FALSE;
            }
            po.setPackageName(packageVO.getName());
            po.setPackageDescription(packageVO.getDescription());
            po.setPackageCode(packageVO.getPackageCode());
            // place runs even when the position is unchanged, so every category of the module and
            // domain gets a new sort number from 1 upwards.
            place(po, sortOrderId, sortType);
            session.flush();
            return Boolean.TRUE;
        } catch (Exception e) {
            logger.error("error to updatePackage: " + e.getMessage());
            throw e;
        } finally {
            close();
        }
    }

    /**
     * Removes the categories of a comma-separated id list.
     */
    public void removePackage(String ids) throws Exception {
        begin();
        try {
            // Empty pieces are skipped, so "3,,5," removes categories 3 and 5. All deletions are
            // flushed together after the loop.
            for (String id : ids.split(",")) {
                if (id.trim().length() > 0) {
                    session.delete(session.load(WFPackagePO.class, Long.valueOf(id.trim())));
                }
            }
            session.flush();
        } catch (Exception e) {
            logger.error("error to removePackage: " + e.getMessage());
            throw e;
        } finally {
            close();
        }
    }

    public PackageVO getPackage(Long packageId) throws Exception {
        begin();
        try {
            WFPackagePO po = (WFPackagePO) session.load(WFPackagePO.class, packageId);
            PackageVO vo = new PackageVO();
            vo.setId(po.getWfPackageId());
            vo.setName(po.getPackageName());
            vo.setDescription(po.getPackageDescription());
            vo.setPackageCode(po.getPackageCode());
            vo.setModuleId(po.getModuleId());
            vo.setDomainId(po.getDomainId());
            // A null creator id is turned into 0 because the VO fields are primitives.
            vo.setCreatedEmp(po.getCreatedEmp() == null ? 0 : po.getCreatedEmp().longValue());
            vo.setCreatedOrg(po.getCreatedOrg() == null ? 0 : po.getCreatedOrg().longValue());
            vo.setCreatedDate(po.getPackageCreatedDate());
            return vo;
        } finally {
            close();
        }
    }

    /**
     * Where the category stands, as addPackage takes it: {"1", id of the one before it}, or
     * {"1", "-1"} for the first one.
     */
    public String[] getSortChannel(String packageId) throws Exception {
        begin();
        try {
            WFPackagePO po = (WFPackagePO) session.load(WFPackagePO.class, Long.valueOf(packageId));
            // This is the same order that place uses to number the categories, so the answer
            // matches the stored sequence.
            List list = ordered(po.getModuleId(), po.getDomainId());
            // before keeps the id of the last category seen ahead of this one. It stays "-1" only
            // when the category is first. For example, with order 7, 4, 9 and packageId "9" the
            // answer is {"1", "4"}.
            String before = "-1";
            for (int i = 0; i < list.size(); i++) {
                WFPackagePO p = (WFPackagePO) list.get(i);
                if (p.getWfPackageId().equals(po.getWfPackageId())) {
                    break;
                }
                before = p.getWfPackageId().toString();
            }
            return new String[] {"1", before};
        } finally {
            close();
        }
    }

    /**
     * The module's categories in order, each as {id, name}.
     */
    public List getModulePackage(String moduleId, String domainId) throws Exception {
        begin();
        try {
            List result = new ArrayList();
            // moduleId must be numeric, or parseInt throws before any query runs.
            List list = ordered(Integer.parseInt(moduleId), domainId);
            for (int i = 0; i < list.size(); i++) {
                WFPackagePO p = (WFPackagePO) list.get(i);
                result.add(new Object[] {p.getWfPackageId(), p.getPackageName()});
            }
            return result;
        } finally {
            close();
        }
    }

    /**
     * The module's processes, each as {process id, process name, category id, table id}.
     */
    public List getModuleProc(String moduleId) throws Exception {
        begin();
        try {
            // Only the module is filtered here, not the domain. Rows follow the category sort,
            // then processSort, then the process id.
            return session.createQuery("select po.wfWorkFlowProcessId, po.workFlowProcessName, pk.wfPackageId, po.accessDatabaseId"
                    + " from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO po join po.wfPackage pk"
                    + " where pk.moduleId = :moduleId order by pk.sort, po.processSort, po.wfWorkFlowProcessId")
                    .setInteger("moduleId", Integer.parseInt(moduleId)).list();
        } finally {
            close();
        }
    }

    /**
     * Ties in sort are broken by descending id, so among categories with equal sort the newer ids
     * come first.
     */
    private List ordered(int moduleId, String domainId) throws Exception {
        return session.createQuery("from com.cytenia.ezoffice.workflow.po.WFPackagePO po"
                + " where po.moduleId = :moduleId and po.domainId = :domainId order by po.sort asc, po.wfPackageId desc")
                .setInteger("moduleId", moduleId).setString("domainId", domainId).list();
    }

    private boolean sameName(String name, int moduleId, String domainId, Long self) throws Exception {
        List list = session.createQuery("select po.wfPackageId from com.cytenia.ezoffice.workflow.po.WFPackagePO po"
                + " where po.packageName = :name and po.moduleId = :moduleId and po.domainId = :domainId")
                .setString("name", name).setInteger("moduleId", moduleId).setString("domainId", domainId).list();
        for (int i = 0; i < list.size(); i++) {
            // The name counts as taken when any match is not self. For example, rows [5] with self
            // 5 answer false, and rows [5, 8] with self 5 answer true when 8 is reached.
            if (self == null || !self.equals(list.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts po before or after the category sortOrderId (at the top for "-1") and numbers the
     * module's categories 1, 2, ... in that order.
     */
    private void place(WFPackagePO po, String sortOrderId, String sortType) throws Exception {
        // The result is copied into an ArrayList so it can be changed. remove(po) works because
        // the query answers the same session instance when po is already in it.
        List list = new ArrayList(ordered(po.getModuleId(), po.getDomainId()));
        list.remove(po);
        // at stays 0 when sortOrderId is "-1" or names no category of the list, so po then goes to
        // the top.
        int at = 0;
        if (!"-1".equals(sortOrderId)) {
            for (int i = 0; i < list.size(); i++) {
                if (((WFPackagePO) list.get(i)).getWfPackageId().toString().equals(sortOrderId)) {
                    // "up" inserts before the matched category and any other sortType inserts
                    // after it. For example, with list [3, 4], sortOrderId "4" and "back", at is
                    // 2, giving [3, 4, po]; with "up", at is 1, giving [3, po, 4].
                    at = "up".equals(sortType) ? i : i + 1;
                    break;
                }
            }
        }
        list.add(at, po);
        // The list holds persistent objects, so these setSort calls are written by the caller's
        // flush without an explicit update.
        for (int i = 0; i < list.size(); i++) {
            ((WFPackagePO) list.get(i)).setSort(new Integer(i + 1));
        }
    }

    private void close() throws Exception {
        if (session != null) {
            session.close();
        }
        session = null;
        transaction = null;
    }
}
