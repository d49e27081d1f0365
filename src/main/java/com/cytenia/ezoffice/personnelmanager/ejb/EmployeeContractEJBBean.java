/*
 * Hibernate-backed session bean that stores employee contracts, records their changes as
 * HRContractChangePO rows, and manages contract types (HRContractTypePO). Each business method
 * calls begin() from HibernateBase, then uses the inherited session field, and closes that session
 * in a finally block, so every call starts with a fresh begin(). Writes are flushed before the
 * close. Exceptions are printed and then rethrown unchanged. update is the only method that adds
 * change history, and delete removes a contract together with all of its change rows.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.personnelmanager.po.HRContractTypePO;
import com.cytenia.org.vo.usermanager.ContractVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.org.vo.usermanager.HRContractChangePO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Query;

public class EmployeeContractEJBBean extends HibernateBase implements
        SessionBean {

    /**
     * Context handed in by the container through setSessionContext.
     */
    SessionContext sessionContext;

    /**
     * The lifecycle callbacks are empty because no session outlives a single business call.
     */
    public void ejbCreate() throws CreateException {
    }

    public EmployeeContractEJBBean() {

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
     * Links employee empID to the contract and inserts it, then returns the generated id. On
     * failure the exception is rethrown, so the -1 placeholder is not returned for a failed
     * insert.
     */
    public Long save(ContractVO po, Long empID) throws Exception {
        Long ret = new Long(-1);
        try {
            this.begin();
            // Hibernate's load need not run a select and may return a proxy, so a missing employee
            // can surface only later, at flush.
            EmployeeVO employeeVO = (EmployeeVO) this.session.load(
                    com.cytenia.org.vo.usermanager.EmployeeVO.class, empID);
            po.setEmployeeVO(employeeVO);
            ret = (Long) this.session.save(po);
            // The flush has to come before the close in finally, or the insert would not reach the
            // database.
            this.session.flush();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            this.session.close();
        }
        return ret;
    }

    /**
     * Returns the contract with this id. The session is closed before the return, so an
     * uninitialized proxy or lazy association cannot be read by the caller afterwards.
     */
    public ContractVO load(Long id) throws Exception {

        ContractVO vo = null;
        try {
            this.begin();
            vo = (ContractVO) this.session.load(ContractVO.class, id);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            this.session.close();
        }
        return vo;
    }

    /**
     * Copies vo's editable fields onto the stored contract, adds a history row when the change
     * fields describe a new change, and relinks the contract to employee empID. It returns TRUE on
     * success; errors are rethrown rather than reported as FALSE.
     */
    public Boolean update(ContractVO vo, Long empID, Long id) throws Exception {
        Boolean retflag = Boolean.FALSE;
        try {
            this.begin();
            ContractVO needModifyVO = (ContractVO) this.session.load(
                    ContractVO.class, id);

            needModifyVO.setGivenDate(vo.getGivenDate());
            needModifyVO.setContractStyle(vo.getContractStyle());
            needModifyVO.setBeginDate(vo.getBeginDate());
            needModifyVO.setEndDate(vo.getEndDate());
            needModifyVO.setContractType(vo.getContractType());
            needModifyVO.setContractLimit(vo.getContractLimit());
            needModifyVO.setTrailPeriod(vo.getTrailPeriod());
            needModifyVO.setOwnerArea(vo.getOwnerArea());
            needModifyVO.setSignedNumber(vo.getSignedNumber());
            needModifyVO.setIssigned(vo.getIssigned());
            needModifyVO.setOtherinfo(vo.getOtherinfo());
            // Null change fields are turned into empty strings, so the trim and length calls below
            // cannot throw NullPointerException.
            needModifyVO.setChangedate(vo.getChangedate() != null ? vo
                    .getChangedate() : "");
            needModifyVO.setChangereason(vo.getChangereason() != null ? vo
                    .getChangereason() : "");
            needModifyVO.setChangecontent(vo.getChangecontent() != null ? vo
                    .getChangecontent() : "");
            needModifyVO.setChangeperiod(vo.getChangeperiod() != null ? vo
                    .getChangeperiod() : "");
            needModifyVO.setTerminationdate(vo.getTerminationdate());
            needModifyVO.setTerminationreason(vo.getTerminationreason());
            needModifyVO.setJjbcj(vo.getJjbcj());
            needModifyVO.setPcj(vo.getPcj());

            // Looks for an existing history row of this contract with the same four change values.
            // The contract id is concatenated into the HQL, while the four values are bound as
            // parameters.
            String hql = "select po.id ";
            hql += " from com.cytenia.org.vo.usermanager.HRContractChangePO po ";
            hql += " where po.contractId=" + id;
            hql += "  and (po.changeDate=:changeDate) ";
            hql += "  and (po.changeReason=:changeReason) ";
            hql += "  and (po.changeContent=:changeContent) ";
            hql += "  and (po.changeLimit=:changeLimit) ";
            Query query = this.session.createQuery(hql);
            query.setParameter("changeDate", needModifyVO.getChangedate().trim());
            query.setParameter("changeReason", needModifyVO.getChangereason().trim());
            query.setParameter("changeContent", needModifyVO.getChangecontent().trim());
            query.setParameter("changeLimit", needModifyVO.getChangeperiod().trim());
            List list = query.list();
            // A row is written only when no identical row exists and at least one change field is
            // non-empty. For example, changereason "renewal" with the other three fields empty
            // adds one row the first time, and resubmitting the same values adds none. If all four
            // fields are empty, no row is added.
            if ((list == null || list.size() == 0)
                    && (needModifyVO.getChangedate().length() > 0
                            || needModifyVO.getChangereason().length() > 0
                            || needModifyVO.getChangecontent().length() > 0 || needModifyVO
                            .getChangeperiod().length() > 0)) {
                HRContractChangePO cpo = new HRContractChangePO();

                cpo.setContractId(id);
                cpo.setChangeDate(needModifyVO.getChangedate());
                cpo.setChangeReason(needModifyVO.getChangereason());
                cpo.setChangeContent(needModifyVO.getChangecontent());
                cpo.setChangeLimit(needModifyVO.getChangeperiod());
                // getContractChangeList sorts on this timestamp, newest first.
                cpo.setCreateDate(new Date());
                this.session.save(cpo);
            }
            needModifyVO.setTrailDate(vo.getTrailDate());

            // The owner is set again on every update, so passing a different empID moves the
            // contract to that employee.
            EmployeeVO empVO = (EmployeeVO) this.session.load(EmployeeVO.class,
                    empID);
            needModifyVO.setEmployeeVO(empVO);
            this.session.update(needModifyVO);
            this.session.flush();
            retflag = Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            this.session.close();
        }
        return retflag;
    }

    /**
     * Deletes the contract and then every change row whose contractId matches, both in one flush.
     * It returns TRUE on success or rethrows the error.
     */
    public Boolean delete(Long id) throws Exception {
        Boolean retflag = Boolean.FALSE;
        try {
            this.begin();
            ContractVO vo = (ContractVO) this.session.load(ContractVO.class, id);
            this.session.delete(vo);
            String hql = "from com.cytenia.org.vo.usermanager.HRContractChangePO po";
            hql += " where po.contractId=" + id;
            // This Hibernate Session.delete(String) overload runs the HQL and deletes each object
            // it matches.
            this.session.delete(hql);
            this.session.flush();
            retflag = Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            this.session.close();
        }
        return retflag;
    }

    /**
     * Returns one contract's change rows ordered by createDate descending. The list is empty when
     * there are none.
     */
    public List getContractChangeList(Long contractId) throws Exception {
        List result = new ArrayList();
        try {
            this.begin();
            String hql = "select po ";
            hql += " from com.cytenia.org.vo.usermanager.HRContractChangePO po ";
            hql += " where po.contractId=" + contractId;
            hql += " order by po.createDate desc ";
            Query query = this.session.createQuery(hql);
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
     * Inserts a contract type and returns the generated id, unboxed from the Long that save
     * returns.
     */
    public long saveType(HRContractTypePO po) throws Exception {
        Long ret = new Long(-1);
        try {
            this.begin();
            ret = (Long) this.session.save(po);
            this.session.flush();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            this.session.close();
        }
        return ret;
    }

    /**
     * Returns the type with this id. As with load, it has to be read while the session was open.
     */
    public HRContractTypePO loadType(Long id) throws Exception {
        HRContractTypePO vo = null;
        try {
            this.begin();
            vo = (HRContractTypePO) this.session.load(HRContractTypePO.class,
                    id);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            this.session.close();
        }
        return vo;
    }

    /**
     * Copies name, memos and sortNo onto the stored type. Name uniqueness is not checked here;
     * checkExistType answers that separately.
     */
    public boolean updateType(HRContractTypePO vo, Long id) throws Exception {
        Boolean retflag = Boolean.FALSE;
        try {
            this.begin();
            HRContractTypePO needModifyVO = (HRContractTypePO) this.session
                    .load(HRContractTypePO.class, id);
            needModifyVO.setName(vo.getName());
            needModifyVO.setMemos(vo.getMemos());
            needModifyVO.setSortNo(vo.getSortNo());
            this.session.update(needModifyVO);
            this.session.flush();
            retflag = Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            this.session.close();
        }
        return retflag;
    }

    /**
     * Deletes every type listed in id, a comma-separated string such as "3,7,12", with a single
     * HQL delete.
     */
    public boolean deleteType(String id) throws Exception {
        Boolean retflag = Boolean.FALSE;
        String[] arr = id.split(",");
        // every id must be numeric before it is placed into the query
        for (int i = 0; i < arr.length; i++) {
            // parseLong rejects blank or padded items, so "3,,7" and "3 ,7" both throw
            // NumberFormatException before begin() runs and nothing is deleted.
            Long.parseLong(arr[i]);
        }
        try {
            this.begin();
            this.session
                    .delete("from com.cytenia.ezoffice.personnelmanager.po.HRContractTypePO where id in ("
                            + id + ")");
            this.session.flush();
            retflag = Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            this.session.close();
        }
        return retflag;
    }

    /**
     * Tells whether a type already uses this name. With a null id any type counts; otherwise the
     * type with that id is excluded, so keeping a type's own current name yields false.
     */
    public boolean checkExistType(Long id, String name) throws Exception {
        try {
            this.begin();
            String hql = "select po ";
            hql += " from com.cytenia.ezoffice.personnelmanager.po.HRContractTypePO po ";
            hql += " where po.name=:name ";
            if (id != null) {
                hql += " and po.id!=:id ";
            }
            Query query = this.session.createQuery(hql);
            query.setParameter("name", name);
            if (id != null) {
                query.setParameter("id", id);
            }
            List list = query.list();
            if (list != null && list.size() > 0) {
                // Returning from inside try still runs the finally block, which closes the
                // session.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            this.session.close();
        }
        return false;
    }

    /**
     * Returns all contract types, ordered by sortNo ascending.
     */
    public List getContractTypeList() throws Exception {
        List result = new ArrayList();
        try {
            this.begin();
            String hql = "select po ";
            hql += " from com.cytenia.ezoffice.personnelmanager.po.HRContractTypePO po ";
            hql += " order by po.sortNo";
            Query query = this.session.createQuery(hql);
            result = query.list();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            this.session.close();
        }
        return result;
    }
}
