/*
 * Session bean that stores and scores yearly organisation performance assessments. Plans carry a
 * tree of indexes. Publishing a plan creates one assessment per assessed organisation, each with
 * its own copy of the index tree. Rounds of person scoring feed scores that are rolled up the tree
 * into totals and grades. Every public method calls begin() to get the inherited session and
 * transaction, does its work, flushes, and in a finally block closes the session and clears the
 * inherited references. Index trees are kept in order by orderCodeString, a path of
 * "_orderCode$id$" segments, and private helpers rebuild these paths, copy trees by remapping
 * father ids, and recurse up or down a tree to recompute scores or collect subtrees.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessIndexPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonReceivePO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonRemarkPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonScorePO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgIndexAssessPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPlanPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessSelfPO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

public class PerformanceOrgYearEJBBean extends HibernateBase implements SessionBean {
    SessionContext sessionContext;

    /**
     * The bean keeps no Hibernate state between calls, because every business method opens and
     * closes its own session, so these container callbacks do nothing.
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
    public PerformanceOrgYearEJBBean() {

    }

    /**
     * 保存机关年度绩效考核方案
     * @param planPO PerfOrgYearAssessPlanPO机关年度绩效考核方案PO对象
     * @return String 返回保存状态 0--保存失败 1--保存成功
     * @throws HibernateException
     */
    public String saveOrgYearAssessPlan(PerfOrgYearAssessPlanPO planPO) throws HibernateException{
        // The result starts as failure and becomes "1" only after flush succeeds. A
        // HibernateException is printed and rolled back, not rethrown, so callers must test the
        // returned code rather than catch an exception.
        String returnStr = "0";
        this.begin();
        try{
            try{
                session.save(planPO);
                session.flush();
                returnStr = "1";
            }catch (HibernateException e) {
                e.printStackTrace();
                transaction.rollback();
            }
        } finally {
            // This runs on success and failure alike. It closes the session and sets both
            // inherited references to null so nothing left on the bean points at the closed
            // session; the same cleanup ends every public method.
            this.session.close();
            this.session = null;
            this.transaction = null;
        }
        return returnStr;
    }

    /**
     * 修改机关年度绩效考核方案
     * @param planPO PerfOrgYearAssessPlanPO机关年度绩效考核方案PO对象
     * @return String 返回保存状态 0--保存失败 1--保存成功
     * @throws HibernateException
     */
    public String updateOrgYearAssessPlan(PerfOrgYearAssessPlanPO planPO) throws HibernateException{
        String returnStr = "0";
        this.begin();
        try{
            try{
                // The stored plan is loaded and only name, type, year, the org id and name
                // strings, and status are copied from the argument. The owner fields and creation
                // date keep their stored values, and flush writes the changed fields of the loaded
                // object.
                PerfOrgYearAssessPlanPO oldPlanPO = (PerfOrgYearAssessPlanPO)this.session.load(PerfOrgYearAssessPlanPO.class,planPO.getPlanId());
                oldPlanPO.setPlanName(planPO.getPlanName());
                oldPlanPO.setAssessType(planPO.getAssessType());
                oldPlanPO.setAssessYear(planPO.getAssessYear());
                oldPlanPO.setOrgIdString(planPO.getOrgIdString());
                oldPlanPO.setOrgNameString(planPO.getOrgNameString());
                oldPlanPO.setStatusFlag(planPO.getStatusFlag());
                session.update(oldPlanPO);
                session.flush();
                returnStr = "1";
            }catch (HibernateException e) {
                e.printStackTrace();
                transaction.rollback();
            }
        } finally {
            this.session.close();
            this.session = null;
            this.transaction = null;
        }
        return returnStr;
    }

    /**
     * 获取指定年度的机关年度绩效考核计划列表
     * @param searchYear 要查询的年度
     * @param whereTemp 附加查询条件
     * @return List 计划列表
     * @throws HibernateException
     */
    public List getOrgYearAssessPlanListByYear(String searchYear,String whereTemp) throws HibernateException{
        List returnList = new ArrayList();
        String selectSql = " select po";
        String fromSql = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPlanPO po ";
        String whereSql = " where po.assessYear=:searchYear";
        // whereTemp is appended verbatim after " and ", so it must be a complete HQL condition
        // over the alias po; null or empty adds nothing.
        if(whereTemp!=null&&!whereTemp.equals("")){
            whereSql+=" and "+whereTemp;
        }
        String orderSql = " order by po.planName asc";
        String sql = selectSql+fromSql+whereSql+orderSql;
        this.begin();
        try {
            Query query = this.session.createQuery(sql);
            // The year is bound as a named string parameter, so it must match assessYear exactly
            // as stored, for example "2015" and not 2015 with spaces.
            query.setString("searchYear", searchYear);
            returnList = query.list();
        }catch(HibernateException ex) {
            System.out.println("---EJB--getOrgYearAssessPlanListByYear error: " + ex.getMessage());
        }finally{
            this.session.close();
            this.transaction = null;
            this.session = null;
        }
        return returnList;
    }

    /**
     * 删除机关年度绩效考核计划
     * @param planId 计划Id
     * @return String 删除状态 0--失败 1--成功
     * @throws HibernateException
     */
    public String deleteOrgYearAssessPlan(Long planId) throws HibernateException{
        String returnStr = "0";
        this.begin();
        try{
            // Session.delete(String) loads every object the HQL matches and deletes each one. With
            // a single numeric id, at most one plan row matches and only that row is removed.
            this.session.delete(" from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPlanPO po where po.planId="+planId);
            this.session.flush();
            returnStr = "1";
        }catch(HibernateException ex){
            this.transaction.rollback();
            System.out.println("---EJB--deleteOrgYearAssessPlan error: " + ex.getMessage());
        }finally{
            this.session.close();
            this.transaction = null;
            this.session = null;
        }
        return returnStr;
    }

    /**
     * 批量删除机关年度绩效考核计划
     * @param planIds 待删除计划Id Sring 以逗号分隔
     * @return String 删除状态 0--失败 1--成功
     * @throws HibernateException
     */
    public String batchDelOrgYearAssessPlan(String planIds) throws HibernateException{
        String returnStr = "0";
        // toIdList trims and re-prints each id, so " 4, 9,,12" becomes "4,9,12". A non-numeric
        // entry throws NumberFormatException before begin() runs, so no session is opened and
        // nothing is deleted.
        String idList = toIdList(planIds);
        this.begin();
        try{
            this.session.delete(" from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPlanPO po where po.planId in ("+idList+")");
            this.session.flush();
            returnStr = "1";
        }catch(HibernateException ex){
            this.transaction.rollback();
            System.out.println("---EJB--batchDelOrgYearAssessPlan error: " + ex.getMessage());
        }finally{
            this.session.close();
            this.transaction = null;
            this.session = null;
        }
        return returnStr;
    }

    /**
     * 加载机关年度绩效考核方案
     * @param planId 机关年度绩效考核方案Id
     * @return PerfOrgYearAssessPlanPO 机关年度绩效考核方案PO对象
     * @throws HibernateException
     */
    public PerfOrgYearAssessPlanPO loadOrgYearAssessPlanPO(Long planId) throws HibernateException{
        PerfOrgYearAssessPlanPO planPO = null;
        this.begin();
        try{
            try{
                // Unlike the writers, this rethrows a lookup failure after printing it. The
                // returned PO outlives the session closed below, so the caller holds a detached
                // object.
                planPO = (PerfOrgYearAssessPlanPO)this.session.load(PerfOrgYearAssessPlanPO.class,planId);
            }catch(HibernateException e){
                e.printStackTrace();
                throw e;
            }
        }finally{
            this.session.close();
            this.session = null;
        }
        return planPO;
    }

    /**
     * 发布机关年度绩效考核方案，生成绩效考核
     * @param planId 机关年度绩效考核方案Id
     * @return String 发布状态 0--失败 1--成功
     * @throws HibernateException
     */
    public String publishOrgYearAssessPlan(Long planId) throws HibernateException {
        String returnStr = "0";
        this.begin();
        try {
            try {
                PerfOrgYearAssessPlanPO oldPlanPO = (PerfOrgYearAssessPlanPO)this.session.load(PerfOrgYearAssessPlanPO.class,planId);
                // Only a plan whose status is "0" is published. For any other status, nothing is
                // changed, yet the method still flushes and returns "1".
                if(oldPlanPO != null&&oldPlanPO.getStatusFlag().toString().equals("0")){
                    // The status flip and all the rows created below share one session, so a
                    // failure anywhere rolls back the status change with them.
                    oldPlanPO.setStatusFlag(new Long(1));
                    this.session.update(oldPlanPO);
                    String orgIdString = oldPlanPO.getOrgIdString();
                    if(orgIdString!=null&&orgIdString.length()>0){
                        // orgIdString is stored wrapped in single stars with double stars between
                        // ids. "*12**34*" loses its outer characters to become "12**34", and
                        // stringSplit on "**" turns that into {"12","34"}.
                        orgIdString = orgIdString.substring(1,orgIdString.length()-1);
                        String[] orgIdAry = stringSplit(orgIdString,"**");
                        for(int s=0;s<orgIdAry.length;s++){
                            // The name is read from the organisation table inside the same
                            // session. A failed query leaves the name empty instead of aborting
                            // the publish.
                            String orgName = getOrgNameById(orgIdAry[s]);
                            // Each assessed organisation gets its own assessment row. The
                            // feedback, fact-complete, appeal and self flags all start at 0, org
                            // kind is 0, and the owner user and org are copied from the plan.
                            PerfOrgYearAssessPO assessPO = new PerfOrgYearAssessPO();
                            assessPO.setPlanId(oldPlanPO.getPlanId());
                            assessPO.setAssessOrgId(new Long(orgIdAry[s]));
                            assessPO.setAssessOrgName(orgName);
                            assessPO.setOrgKindId(new Long(0));
                            assessPO.setFeedbackFlag(new Long(0));
                            assessPO.setFactCompleteFlag(new Long(0));
                            assessPO.setAppealFlag(new Long(0));
                            assessPO.setSelfFlag(new Long(0));
                            assessPO.setUserId(oldPlanPO.getUserId());
                            assessPO.setUserName(oldPlanPO.getUserName());
                            assessPO.setOrgId(oldPlanPO.getOrgId());
                            assessPO.setOrgName(oldPlanPO.getOrgName());
                            assessPO.setCreateDate(new Date());
                            // save returns the generated id. That id is needed at once as the
                            // assessId of every index copied for this organisation.
                            Long assessId = (Long)session.save(assessPO);

                            // The template index list is read again for every organisation. Its
                            // order by orderCodeString puts each parent before its children, which
                            // the father-id remapping below depends on.
                            List planIndexList = getPlanIndexList(oldPlanPO.getPlanId());
                            if(planIndexList!=null&&planIndexList.size()>0){
                                // fatherIdMap turns a template index id into the id of its new
                                // copy. It is seeded with "0"->"0" so root indexes keep father 0.
                                // fatherOrderCodeStrMap holds the path of each new copy, keyed by
                                // the new id.
                                Map fatherIdMap = new HashMap();
                                fatherIdMap.put("0","0");
                                Map fatherOrderCodeStrMap = new HashMap();
                                for(int k=0;k<planIndexList.size();k++){
                                    PerfOrgAssessPlanIndexPO indexPO = (PerfOrgAssessPlanIndexPO)planIndexList.get(k);
                                    PerfOrgAssessIndexPO assessIndexPO = new PerfOrgAssessIndexPO();
                                    assessIndexPO.setPlanId(oldPlanPO.getPlanId());
                                    assessIndexPO.setPlanIndexId(indexPO.getIndexId());
                                    assessIndexPO.setAssessId(assessId);
                                    assessIndexPO.setIndexKind(indexPO.getIndexKind());
                                    assessIndexPO.setIndexName(indexPO.getIndexName());
                                    assessIndexPO.setIndexType(indexPO.getIndexType());
                                    // The template's father id is translated to the copy's father
                                    // id. If template 7 was copied as 42, a child with father 7
                                    // gets father 42; both String and Long map values become a
                                    // Long through toString.
                                    assessIndexPO.setFatherId(new Long(fatherIdMap.get(indexPO.getFatherId().toString()).toString()));
                                    assessIndexPO.setIndexLevel(indexPO.getIndexLevel());
                                    assessIndexPO.setOrderCode(indexPO.getOrderCode());
                                    assessIndexPO.setTargetValue(indexPO.getTargetValue());
                                    assessIndexPO.setFactComplete(indexPO.getFactComplete());
                                    assessIndexPO.setStandardScore(indexPO.getStandardScore());
                                    assessIndexPO.setCountType(indexPO.getCountType());
                                    assessIndexPO.setRightWeight(indexPO.getRightWeight());
                                    assessIndexPO.setIsAssessFlag(indexPO.getIsAssessFlag());
                                    assessIndexPO.setIsAddIndex(indexPO.getIsAddIndex());
                                    assessIndexPO.setIsHasChild(indexPO.getIsHasChild());
                                    assessIndexPO.setCreateDate(new Date());
                                    assessIndexPO.setIsNewIndex(new Long(0));
                                    assessIndexPO.setIsHasNewChild(new Long(0));
                                    Long newIndexId = (Long)this.session.save(assessIndexPO);
                                    // The path needs the new id, so it can only be built after
                                    // save. A root with orderCode 500000 saved as id 42 gets
                                    // "_500000$42$"; its child with orderCode 510000 saved as 43
                                    // gets "_500000$42$_510000$43$".
                                    String orderCodeString = "_"+assessIndexPO.getOrderCode().toString()+"\u0024"+newIndexId+"\u0024";
                                    if(assessIndexPO.getFatherId().toString().equals("0")){
                                        // The object is already persistent, so setting the path
                                        // after save is enough; flush writes the change without a
                                        // further update call.
                                        assessIndexPO.setOrderCodeString(orderCodeString);
                                    }else{
                                        orderCodeString = fatherOrderCodeStrMap.get(assessIndexPO.getFatherId().toString()).toString()+orderCodeString;
                                        assessIndexPO.setOrderCodeString(orderCodeString);
                                    }
                                    // Only the first copy recorded for a template id is kept, so a
                                    // later duplicate id in the list cannot redirect children that
                                    // were already mapped.
                                    if(fatherIdMap.get(indexPO.getIndexId().toString())==null){
                                        fatherIdMap.put(indexPO.getIndexId().toString(),newIndexId);
                                    }
                                    fatherOrderCodeStrMap.put(newIndexId.toString(),assessIndexPO.getOrderCodeString());
                                }
                            }
                        }
                    }
                }
                // A single flush writes the plan status, all assessments and all index copies
                // together. This only happens once no exception was thrown.
                this.session.flush();
                returnStr = "1";
            } catch (HibernateException e) {
                e.printStackTrace();
                this.transaction.rollback();
            }
        } finally {
            this.session.close();
            this.session = null;
            this.transaction = null;
        }
        return returnStr;
    }

    /**
     * 复制机关年度绩效考核计划
     * @param planId 机关年度绩效考核方案Id
     * @return String 复制状态  0--失败 1--成功
     * @throws HibernateException
     */
    public String copyOrgYearAssessPlan(Long planId,Long userId,String userName,Long orgId,String orgName) throws HibernateException{
        String returnStr = "0";
        this.begin();
        try {
            try {
                PerfOrgYearAssessPlanPO planPO =  (PerfOrgYearAssessPlanPO)this.session.load(PerfOrgYearAssessPlanPO.class,planId);
                PerfOrgYearAssessPlanPO newPlanPO = new PerfOrgYearAssessPlanPO();
                // The copy's name is the source name after a fixed prefix. The year becomes the
                // current calendar year, status is 0 so the copy must be published again, and the
                // owner fields come from the arguments, not from the source plan.
                newPlanPO.setPlanName("\ufffd\ufffd\ufffd\u01b7\ufffd\ufffd\ufffd_"+planPO.getPlanName());
                String curYear = getCurrentYear();
                newPlanPO.setAssessYear(curYear);
                newPlanPO.setAssessType(planPO.getAssessType());
                newPlanPO.setOrgIdString(planPO.getOrgIdString());
                newPlanPO.setOrgNameString(planPO.getOrgNameString());
                newPlanPO.setStatusFlag(new Long(0));
                newPlanPO.setUserId(userId);
                newPlanPO.setUserName(userName);
                newPlanPO.setOrgId(orgId);
                newPlanPO.setOrgName(orgName);
                newPlanPO.setCreateDate(new Date());
                Long newPlanId = (Long)session.save(newPlanPO);
                // The template tree is copied into new plan indexes under newPlanId, using the
                // same parent-first order, father-id remapping and path rebuilding as publishing.
                // Here the copies are plan indexes, not assessment indexes.
                List planIndexList = getPlanIndexList(planPO.getPlanId());
                if(planIndexList!=null&&planIndexList.size()>0){
                    Map fatherIdMap = new HashMap();
                    fatherIdMap.put("0","0");
                    Map fatherOrderCodeStrMap = new HashMap();
                    for(int s=0;s<planIndexList.size();s++){
                        PerfOrgAssessPlanIndexPO indexPO = (PerfOrgAssessPlanIndexPO)planIndexList.get(s);
                        PerfOrgAssessPlanIndexPO newIndexPO = new PerfOrgAssessPlanIndexPO();
                        newIndexPO.setPlanId(newPlanId);
                        newIndexPO.setIndexKind(indexPO.getIndexKind());
                        newIndexPO.setIndexName(indexPO.getIndexName());
                        newIndexPO.setIndexType(indexPO.getIndexType());
                        newIndexPO.setFatherId(new Long(fatherIdMap.get(indexPO.getFatherId().toString()).toString()));
                        newIndexPO.setIndexLevel(indexPO.getIndexLevel());
                        newIndexPO.setOrderCode(indexPO.getOrderCode());
                        newIndexPO.setTargetValue(indexPO.getTargetValue());
                        newIndexPO.setFactComplete(indexPO.getFactComplete());
                        newIndexPO.setStandardScore(indexPO.getStandardScore());
                        newIndexPO.setCountType(indexPO.getCountType());
                        newIndexPO.setRightWeight(indexPO.getRightWeight());
                        newIndexPO.setIsAssessFlag(indexPO.getIsAssessFlag());
                        newIndexPO.setIsAddIndex(indexPO.getIsAddIndex());
                        newIndexPO.setIsHasChild(indexPO.getIsHasChild());
                        newIndexPO.setCreateDate(new Date());
                        // The new index is saved before its path is built because the path must
                        // end with the new id, exactly as in publishOrgYearAssessPlan.
                        Long newIndexId = (Long)this.session.save(newIndexPO);
                        String orderCodeString = "_"+newIndexPO.getOrderCode().toString()+"\u0024"+newIndexId+"\u0024";
                        if(newIndexPO.getFatherId().toString().equals("0")){
                            newIndexPO.setOrderCodeString(orderCodeString);
                        }else{
                            orderCodeString = fatherOrderCodeStrMap.get(newIndexPO.getFatherId().toString()).toString()+orderCodeString;
                            newIndexPO.setOrderCodeString(orderCodeString);
                        }
                        if(fatherIdMap.get(indexPO.getIndexId().toString())==null){
                            fatherIdMap.put(indexPO.getIndexId().toString(),newIndexId);
                        }
                        fatherOrderCodeStrMap.put(newIndexId.toString(),newIndexPO.getOrderCodeString());
                    }
                }
                this.session.flush();
                returnStr = "1";
            } catch (HibernateException e) {
                e.printStackTrace();
                this.transaction.rollback();
            }
        } finally {
            this.session.close();
            this.session = null;
            this.transaction = null;
        }
        return returnStr;
    }

    /**
     * 恢复机关年度绩效考核计划，退回到待发布状态
     * @param planId 机关年度绩效考核方案Id
     * @return String 恢复状态 0--失败 1--成功
     * @throws HibernateException
     */
    public String recoverOrgYearAssessPlan(Long planId) throws HibernateException{
        String returnStr = "0";
        this.begin();
        try {
            try {
                PerfOrgYearAssessPlanPO oldPlanPO = (PerfOrgYearAssessPlanPO)this.session.load(PerfOrgYearAssessPlanPO.class,planId);
                // Returning the plan to status 0 goes together with deleting, in the same session,
                // everything publishing and scoring created for it. These are assessments,
                // assessment indexes, index assessments, person groups, receive rows, scores and
                // remarks, all matched by planId.
                oldPlanPO.setStatusFlag(new Long(0));
                this.session.update(oldPlanPO);
                this.session.delete(" from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPO po where po.planId="+planId);
                this.session.delete(" from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessIndexPO po where po.planId="+planId);
                this.session.delete(" from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgIndexAssessPO po where po.planId="+planId);
                this.session.delete(" from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonPO po where po.planId="+planId);
                this.session.delete(" from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonReceivePO po where po.planId="+planId);
                this.session.delete(" from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonScorePO po where po.planId="+planId);
                this.session.delete(" from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonRemarkPO po where po.planId="+planId);
                this.session.flush();
                returnStr = "1";
            } catch (HibernateException e) {
                e.printStackTrace();
                this.transaction.rollback();
            }
        } finally {
            this.session.close();
            this.session = null;
            this.transaction = null;
        }
        return returnStr;
    }

    /**
     * 加载机关年度绩效考核方案指标
     * @param indexId 机关年度绩效考核方案指标Id
     * @return PerfOrgAssessPlanIndexPO 机关年度绩效考核方案指标PO对象
     * @throws HibernateException
     */
    public PerfOrgAssessPlanIndexPO loadOrgAssessPlanIndexPO(Long indexId) throws HibernateException{
        PerfOrgAssessPlanIndexPO indexPO = null;
        this.begin();
        try{
            try{
                // The plan index is returned detached, because the session is closed in the
                // finally block before the caller uses it.
                indexPO = (PerfOrgAssessPlanIndexPO)this.session.load(PerfOrgAssessPlanIndexPO.class,indexId);
            }catch(HibernateException e){
                e.printStackTrace();
                throw e;
            }
        }finally{
            this.session.close();
            this.session = null;
        }
        return indexPO;
    }

    /**
     * 保存计年度绩效考核方案指标
     * @param indexPO 待保存的方案指标PO对象
     * @param curIndexOrderCode   当前指标节点的值
     * @param insertSite   0--前插  1--后插
     * @return String 保存状态  0--失败 1--成功
     * @throws HibernateException
     */
    public String saveOrgYearPlanIndex(PerfOrgAssessPlanIndexPO indexPO,String curIndexOrderCode,String insertSite) throws HibernateException{
        String returnStr = "0";
        this.begin();
        try{
            try{
                // An index is placed among its siblings through an integer orderCode. The order
                // code of the chosen neighbour is found first, countOrderCode then picks a value
                // before or after it, and the path is built from the parent's path.
                Long orderCode = new Long(500000);
                Long fatherId = indexPO.getFatherId();
                // With -1, getCurrentOrderCode returns the largest orderCode among this index's
                // siblings in the plan, or 500000 when there are none. By default the new index
                // therefore follows the last sibling.
                Long currentOrderCode = getCurrentOrderCode(fatherId,new Long(-1),indexPO.getPlanId());
                // A non-empty curIndexOrderCode names the neighbour explicitly and replaces the
                // computed value. It must parse as a long.
                if(!curIndexOrderCode.equals("")){
                    currentOrderCode = new Long(curIndexOrderCode);
                }
                // A missing insertSite defaults to "1", which places the new index after the
                // neighbour.
                if(insertSite==null||insertSite.equals("")){
                    insertSite = "1";
                }
                // For example, siblings at 500000 and 510000 with neighbour 510000 and insertSite
                // "1" have no larger code, so the result is 520000. A neighbour of 500000 gives
                // the midpoint (500000+510000)/2 = 505000.
                orderCode = countOrderCode(fatherId,currentOrderCode,insertSite);
                String orderCodeString = "";
                // For a root index (father 0), no row matches the father id, so the parent path is
                // "" and the new path is just "_orderCode$id$".
                String fatherOrderCodeString = getOrderCodeString(fatherId);
                // The index is saved first to obtain its id for the path. orderCode and
                // orderCodeString are then set on the persistent object and written by flush.
                Long indexId = (Long)this.session.save(indexPO);
                orderCodeString = fatherOrderCodeString+"_"+orderCode+"\u0024"+indexId.toString()+"\u0024";
                indexPO.setOrderCode(orderCode);
                indexPO.setOrderCodeString(orderCodeString);
                this.session.flush();
                returnStr = "1";
            } catch (HibernateException e) {
                e.printStackTrace();
                this.transaction.rollback();
            }
        } finally {
            this.session.close();
            this.session = null;
            this.transaction = null;
        }
        return returnStr;
    }

    /**
     * 修改机关年度绩效考核方案指标
     * @param indexPO 待修改的方案指标PO对象
     * @param curIndexOrderCode   当前指标节点的值
     * @param insertSite   0--前插  1--后插
     * @return String 修改状态  0--失败 1--成功
     * @throws HibernateException
     */
    public String updateOrgYearPlanIndex(PerfOrgAssessPlanIndexPO indexPO,String curIndexOrderCode,String insertSite) throws HibernateException{
        String returnStr = "0";
        this.begin();
        try{
            try{
                PerfOrgAssessPlanIndexPO oldIndexPO = (PerfOrgAssessPlanIndexPO)this.session.load(PerfOrgAssessPlanIndexPO.class,indexPO.getIndexId());
                Long orderCode = new Long(500000);
                Long fatherId = indexPO.getFatherId();
                // Passing the index's own stored orderCode makes getCurrentOrderCode return the
                // largest sibling code below it, so without an explicit neighbour the index is
                // placed just after its current predecessor.
                Long currentOrderCode = getCurrentOrderCode(fatherId,oldIndexPO.getOrderCode(),oldIndexPO.getPlanId());
                if(!curIndexOrderCode.equals("")){
                    currentOrderCode = new Long(curIndexOrderCode);
                }
                if(insertSite==null||insertSite.equals("")){
                    insertSite = "1";
                }
                // For example, a predecessor at 500000 and its own old code 510000 give a smallest
                // code above 500000 of 510000, so the new code is 505000.
                orderCode = countOrderCode(fatherId,currentOrderCode,insertSite);
                String orderCodeString = "";
                String fatherOrderCodeString = getOrderCodeString(fatherId);
                // The path is rebuilt from the possibly new father's path, so moving an index
                // under another father changes its path prefix too.
                orderCodeString = fatherOrderCodeString+"_"+orderCode+"\u0024"+indexPO.getIndexId()+"\u0024";
                oldIndexPO.setFatherId(indexPO.getFatherId());
                oldIndexPO.setIndexName(indexPO.getIndexName());
                oldIndexPO.setIndexLevel(indexPO.getIndexLevel());
                oldIndexPO.setIndexKind(indexPO.getIndexKind());
                oldIndexPO.setCountType(indexPO.getCountType());
                oldIndexPO.setIndexType(indexPO.getIndexType());
                oldIndexPO.setStandardScore(indexPO.getStandardScore());
                oldIndexPO.setTargetValue(indexPO.getTargetValue());
                oldIndexPO.setRightWeight(indexPO.getRightWeight());
                oldIndexPO.setOrderCode(orderCode);
                oldIndexPO.setOrderCodeString(orderCodeString);
                oldIndexPO.setIsAddIndex(indexPO.getIsAddIndex());
                oldIndexPO.setIsAssessFlag(indexPO.getIsAssessFlag());
                this.session.update(oldIndexPO);
                // Children still carry paths that begin with the old path, so the whole subtree is
                // re-pathed and re-levelled recursively in the same session before flush.
                updateSubPlanIndex(oldIndexPO.getIndexId(),oldIndexPO.getIndexLevel(),oldIndexPO.getOrderCodeString(),oldIndexPO.getIsAssessFlag());
                this.session.flush();
                returnStr = "1";
            } catch (HibernateException e) {
                e.printStackTrace();
                this.transaction.rollback();
            }
        } finally {
            this.session.close();
            this.session = null;
            this.transaction = null;
        }
        return returnStr;
    }

    /**
     * 删除机关年度绩效考核方案指标
     * @param indexId  机关年度绩效考核方案指标Id
     * @return String 删除状态  0--失败 1--成功
     * @throws HibernateException
     */
    public String deleteOrgYearPlanIndex(Long indexId) throws HibernateException{
        String returnStr = "0";
        this.begin();
        try{
            // The index and all its descendants are collected first, for example "5,8,12,9", so
            // one HQL delete removes the whole subtree.
            String subIds = getIndexIdAndSubIds(indexId.toString());
            this.session.delete(" from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO po where po.indexId in ("+subIds+")");
            this.session.flush();
            returnStr = "1";
        }catch(HibernateException ex){
            this.transaction.rollback();
            System.out.println("---EJB--deleteOrgYearPlanIndex error: " + ex.getMessage());
        }finally{
            this.session.close();
            this.transaction = null;
            this.session = null;
        }
        return returnStr;
    }

    /**
     * 功能描述：根据指标id，计划id获取计划下除该指标及其子指标外的所有指标
     */
    public List getFatherAndBrotherIndexList(Long indexId,Long planId) throws HibernateException{
        List returnList = new ArrayList();
        String selectSql = " select po";
        String fromSql = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO po ";
        String whereSql = " where po.planId="+planId;
        String orderSql = " order by po.orderCodeString asc";
        this.begin();
        try {
            String subIds = getIndexIdAndSubIds(indexId.toString());
            // The index itself and its subtree are excluded. The result is every other index of
            // the plan in tree order, so it can never contain the index's own descendants.
            whereSql += " and po.indexId not in("+subIds+")";
            String sql = selectSql + fromSql+whereSql+orderSql;
            Query query = this.session.createQuery(sql);
            returnList = query.list();
        }catch(HibernateException ex){
            System.out.println("---EJB--getFatherAndBrotherIndexList error: " + ex.getMessage());
        }finally{
            this.session.close();
            this.transaction = null;
            this.session = null;
        }
        return returnList;
    }

    /**
     * 功能描述：根据计划id获取此计划下所有的指标list
     * @param planId
     * @throws net.sf.hibernate.HibernateException
     * @return
     */
    public List getAllPlanIndexList(Long planId) throws HibernateException{
        List returnList = new ArrayList();
        String selectSql = " select po";
        String fromSql = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO po ";
        // planId is concatenated into the HQL; a null planId produces "po.planId=null", which
        // matches no row.
        String whereSql = " where po.planId="+planId;
        String orderSql = " order by po.orderCodeString asc";
        this.begin();
        try {
            String sql = selectSql + fromSql+whereSql+orderSql;
            Query query = this.session.createQuery(sql);
            returnList = query.list();
        }catch(HibernateException ex){
            System.out.println("---EJB--getAllPlanIndexList error: " + ex.getMessage());
        }finally{
            this.session.close();
            this.transaction = null;
            this.session = null;
        }
        return returnList;
    }

    /**
     * 加载机关年度绩效考核对象
     * @param assessId 机关年度绩效考核对象Id
     * @return PerfOrgYearAssessPO PerfOrgYearAssessPO机关年度绩效考核对象PO对象
     * @throws HibernateException
     */
    public PerfOrgYearAssessPO loadOrgYearAssessPO(Long assessId) throws HibernateException{
        PerfOrgYearAssessPO assessPO = null;
        this.begin();
        try{
            try{
                assessPO = (PerfOrgYearAssessPO)this.session.load(PerfOrgYearAssessPO.class,assessId);
            }catch(HibernateException e){
                e.printStackTrace();
                throw e;
            }
        }finally{
            this.session.close();
            this.session = null;
        }
        return assessPO;
    }

    /**
     * 功能描述：根据方案id获取方案指标节点
     * @param planId
     * @throws HibernateException
     * @return
     */
    private List getPlanIndexList(Long planId) throws HibernateException{
        // This uses the caller's open session and opens none of its own. A query failure leaves
        // the empty list, and getStackTrace only returns the trace without printing it.
        List returnList = new ArrayList();
        try{
            String selectHQL = "select po ";
            String fromHQL = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO po ";
            String whereHQL = " where po.planId="+planId+" order by po.orderCodeString asc";
            Query query = null;
            query = this.session.createQuery(selectHQL+fromHQL+whereHQL);
            returnList = query.list();
        }catch(HibernateException e){
            e.getStackTrace();
        }
        return returnList;
    }

    /**
     * 功能描述：根据方案id更新各指标是否有子指标的标志
     * @param planId
     * @throws HibernateException
     * @return
     */
    public String updateAllPlanIndexChild(Long planId) throws HibernateException{
        String returnStr = "0";
        List list = new ArrayList();
        String selectSql = " select po ";
        String fromSql = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO po ";
        String whereSql = " where po.planId="+planId;
        String orderSql = " order by po.orderCodeString asc";
        this.begin();
        try {
            String sql = selectSql+fromSql+whereSql+orderSql;
            Query query = this.session.createQuery(sql);
            list = query.list();
            if(list!=null&&list.size()>0){
                for(int s=0;s<list.size();s++){
                    PerfOrgAssessPlanIndexPO indexPO = (PerfOrgAssessPlanIndexPO)list.get(s);
                    // Every plan index is re-flagged 1 if any index names it as father and 0
                    // otherwise. This keeps isHasChild consistent after indexes are added, moved
                    // or deleted.
                    if(isHasChildIndex(indexPO.getIndexId())){
                        indexPO.setIsHasChild(new Long(1));
                    }else{
                        indexPO.setIsHasChild(new Long(0));
                    }
                    session.update(indexPO);
                }
            }
            this.session.flush();
            returnStr = "1";
        }catch(HibernateException ex){
            System.out.println("---EJB--updateAllPlanIndexChild error: " + ex.getMessage());
        }finally{
            this.session.close();
            this.transaction = null;
            this.session = null;
        }
        return returnStr;
    }

    /**
     * 功能描述：保存机关年度绩效考核的调整等级、调整分数和调整说明
     * @param assessPO
     * @throws HibernateException
     * @return
     */
    public String adjustOrgYearAssessPO(PerfOrgYearAssessPO assessPO) throws HibernateException{
        String returnStr = "0";
        this.begin();
        try{
            try{
                // Only the adjusted grade name, adjusted score and adjustment remark are copied
                // onto the stored assessment. The computed scores and grades are left unchanged.
                PerfOrgYearAssessPO oldAssessPO = (PerfOrgYearAssessPO)this.session.load(PerfOrgYearAssessPO.class,assessPO.getAssessId());
                if(oldAssessPO!=null){
                    oldAssessPO.setModiGradeName(assessPO.getModiGradeName());
                    oldAssessPO.setAssessModiScore(assessPO.getAssessModiScore());
                    oldAssessPO.setAssessModiRemark(assessPO.getAssessModiRemark());
                    this.session.update(oldAssessPO);
                }
                this.session.flush();
                returnStr = "1";
            } catch (HibernateException e) {
                e.printStackTrace();
                this.transaction.rollback();
            }
        } finally {
            this.session.close();
            this.session = null;
            this.transaction = null;
        }
        return returnStr;
    }

    /**
     * 功能描述：将考核结果通知
     * @param assessId
     * @param notifyUserIdString
     * @param notifyUserNameString
     * @throws HibernateException
     * @return
     */
    public String notifyOrgYearAssessPO(String assessId,String notifyUserIdString,String notifyUserNameString) throws HibernateException{
        String returnStr = "0";
        this.begin();
        try{
            try{
                // assessId arrives as text and is parsed with new Long, so a non-numeric value
                // throws NumberFormatException before the rollback handler is reached.
                PerfOrgYearAssessPO oldAssessPO = (PerfOrgYearAssessPO)this.session.load(PerfOrgYearAssessPO.class,new Long(assessId));
                if(oldAssessPO!=null){
                    // feedbackFlag 1 marks the result as notified. recoverNotify sets it back to 0
                    // but leaves the stored notify user strings in place.
                    oldAssessPO.setFeedbackFlag(new Long(1));
                    oldAssessPO.setNotifyUserIdString(notifyUserIdString);
                    oldAssessPO.setNotifyUserNameString(notifyUserNameString);
                    this.session.update(oldAssessPO);
                }
                this.session.flush();
                returnStr = "1";
            } catch (HibernateException e) {
                e.printStackTrace();
                this.transaction.rollback();
            }
        } finally {
            this.session.close();
            this.session = null;
            this.transaction = null;
        }
        return returnStr;
    }

    /**
     * 功能描述：将考核结果通知状态改为未通知
     * @param assessId
     * @throws HibernateException
     * @return
     */
    public String recoverNotify(String assessId) throws HibernateException{
        String returnStr = "0";
        this.begin();
        try{
            try{
                PerfOrgYearAssessPO oldAssessPO = (PerfOrgYearAssessPO)this.session.load(PerfOrgYearAssessPO.class,new Long(assessId));
                if(oldAssessPO!=null){
                    oldAssessPO.setFeedbackFlag(new Long(0));
                    this.session.update(oldAssessPO);
                }
                this.session.flush();
                returnStr = "1";
            } catch (HibernateException e) {
                e.printStackTrace();
                this.transaction.rollback();
            }
        } finally {
            this.session.close();
            this.session = null;
            this.transaction = null;
        }
        return returnStr;
    }

    /**
     * 功能描述：机关自评打分后，保存自评并标记考核已自评
     * @param assessSelfPO
     * @throws HibernateException
     * @return
     */
    public String saveOrgYearAssessSelfPO(PerfOrgYearAssessSelfPO assessSelfPO) throws  HibernateException{
        String returnStr = "0";
        this.begin();
        try{
           try{
               // The self-assessment row is saved and its assessment is marked selfFlag 1 in the
               // same session, so either both are written or the rollback discards both.
               session.save(assessSelfPO);
               PerfOrgYearAssessPO assessPO = (PerfOrgYearAssessPO)session.load(PerfOrgYearAssessPO.class,assessSelfPO.getAssessId());
               assessPO.setSelfFlag(new Long(1));
               session.update(assessPO);
               session.flush();
               returnStr = "1";
            }catch(HibernateException e){
                e.printStackTrace();
                this.transaction.rollback();
            }
        }finally {
            this.session.close();
            this.session = null;
            this.transaction = null;
        }
        return returnStr;
    }

    /**
     * 功能描述：加载机关年度绩效考核对象自评
     * @param assessId
     * @throws HibernateException
     * @return
     */
    public PerfOrgYearAssessSelfPO loadOrgYearAssessSelfPO(Long assessId) throws  HibernateException{
        PerfOrgYearAssessSelfPO selfPO = null;
        this.begin();
        try{
            try{
                String hql = " select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessSelfPO po ";
                hql += " where po.assessId="+assessId;
                Query query = null;
                query = session.createQuery(hql);
                List list = query.list();
                if(list!=null&&list.size()>0){
                    // Only the first matching self-assessment is returned, with no ordering. null
                    // means the assessment has no self-assessment yet.
                    selfPO = (PerfOrgYearAssessSelfPO)list.get(0);
                }
            }catch(HibernateException e){
                e.printStackTrace();
                throw e;
            }
        }finally {
            this.session.close();
            this.session = null;
        }
        return selfPO;
    }

    /**
     * 功能描述：取得未评分的指标集合
     * @param planId,assessId
     * @throws HibernateException
     * @return
     */
    public List getNotAssessindexList(Long planId,Long assessId) throws HibernateException{
        List returnList = new ArrayList();
        this.begin();
        try{
            try{
                String viewSQL = "select po.indexId,po.indexName,po.indexKind,po.targetValue,po.factComplete,po.standardScore,";
                viewSQL+=" po.countType,po.rightWeight,po.indexLevel,po.isAssessFlag,po.isHasChild,po.fatherId,po.orderCodeString,po.isAddIndex,po.factScore ";
                String fromSQL = "from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessIndexPO po";
                // Only indexes with isAssessFlag 0 are selected. Each list element is an Object[]
                // of the fifteen columns in the order written above, with indexId first and
                // factScore last.
                String whereSQL = " where 1=1 and po.planId="+planId+" and po.assessId="+assessId+" and po.isAssessFlag=0 order by po.orderCodeString";
                String hql = viewSQL+fromSQL+whereSQL;
                Query query = null;
                query = session.createQuery(hql);
                returnList = query.list();
            }catch(HibernateException e){
                e.printStackTrace();
                throw e;
            }
        }finally {
            this.session.close();
            this.session = null;
        }
        return returnList;
    }

    /**
     * 功能描述：将事实情况说明保存,机关保存自评结果
     * @param scoreInfo,assessId,factCompleteRemark,isSubmit
     * @throws HibernateException
     * @return
     */
    public String saveFactComplete(Long isSubmit,Long assessId,String factCompleteRemark,String[][] scoreInfo) throws HibernateException{
        String returnStr = "0";
        this.begin();
        try{
            try{
                if(scoreInfo!=null){
                    // Each scoreInfo row is {indexId, score, factComplete text}. Each index is
                    // loaded by its id, and its fact score and description are replaced.
                    for(int s=0;s<scoreInfo.length;s++){
                        PerfOrgAssessIndexPO indexPO = (PerfOrgAssessIndexPO)session.load(PerfOrgAssessIndexPO.class,new Long(scoreInfo[s][0]));
                        indexPO.setFactComplete(scoreInfo[s][2]);
                        indexPO.setFactScore(new Double(scoreInfo[s][1]));
                        // For index kind "1", a score above standardScore is divided by 1.2 to get
                        // the percent score. With standard 100, a score of 114 gives 95, while 90
                        // stays 90. Other kinds copy the score unchanged.
                        if(indexPO.getIndexKind().toString().equals("1")){
                            double percentScore=0;
                            if((new Double(scoreInfo[s][1])>indexPO.getStandardScore())){
                                percentScore=(new Double(scoreInfo[s][1]))/1.2;
                            }
                            else{
                                percentScore=new Double(scoreInfo[s][1]);
                            }
                            indexPO.setPercentScore(new Double(percentScore));
                        }else{
                            indexPO.setPercentScore(new Double(scoreInfo[s][1]));
                        }
                        session.update(indexPO);
                    }
                }
                PerfOrgYearAssessPO assessPO = (PerfOrgYearAssessPO)session.load(PerfOrgYearAssessPO.class,assessId);
                // isSubmit is stored as factCompleteFlag, so the same call serves both saving a
                // draft and submitting, depending on the value passed.
                assessPO.setFactCompleteFlag(isSubmit);
                assessPO.setFactCompleteRemark(factCompleteRemark);
                session.update(assessPO);
                session.flush();
                returnStr = "1";
            }catch (HibernateException e) {
                e.printStackTrace();
                // This writer rolls back and then rethrows, so callers see the exception rather
                // than "0".
                this.transaction.rollback();
                throw e;
            }
        } finally {
            this.session.close();
            this.session = null;
        }
        return returnStr;
    }

    /**
     * 功能描述：根据被考核机关的机关自评调整其中叶子指标的分数后，须调整其父指标的分数，
     *直至所有的父指标分数调整完毕。
     * @throws HibernateException
     * @return
     */
    public String updateAssessIndexScore(Long planId,Long assessId) throws  HibernateException{
        String returnStr = "0";
        this.begin();
        try{
            try{
                String hql = "select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessIndexPO po ";
                // Leaves are read deepest level first, so deeper parents are recomputed before
                // shallower ones. A parent reached from several leaves is recomputed each time,
                // and the last pass wins.
                hql+=" where po.isHasChild=0 and po.assessId="+assessId+" order by po.indexLevel desc";
                Query query = null;
                query = session.createQuery(hql);
                List list = query.list();
                if(list!=null&&list.size()>0){
                    for(int s=0;s<list.size();s++){
                        PerfOrgAssessIndexPO indexPO = (PerfOrgAssessIndexPO)list.get(s);
                        // A level-1 leaf has no parent to update; every other leaf starts an
                        // upward recursion from its father.
                        if(!indexPO.getIndexLevel().toString().equals("1")){
                            updateFatherIndexScore(indexPO.getFatherId());
                        }
                    }
                }
                session.flush();
                returnStr = "1";
            }catch (HibernateException e) {
                e.printStackTrace();
                throw e;
            }
        } finally {
            this.session.close();
            this.session = null;
        }
        return returnStr;
    }

    /**
     * 功能描述：根据一级指标的得分和权重计算考核的原始总分和折算总分。
     * @throws HibernateException
     * @return
     */
    public String updateAssessScore(Long assessId) throws HibernateException{
        String returnStr = "0";
        this.begin();
        try{
            try{
                double initScore=0;//总分
                double percentScore=0;//折算总分
                String hql = "select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessIndexPO po ";
                hql+=" where po.indexLevel=1 and po.assessId="+assessId+" order by po.orderCodeString ";
                Query query = null;
                query = session.createQuery(hql);
                List list = query.list();
                if(list!=null&&list.size()>0){
                    for(int s=0;s<list.size();s++){
                        PerfOrgAssessIndexPO indexPO = (PerfOrgAssessIndexPO)list.get(s);
                        if(indexPO.getFactScore()!=null&&indexPO.getRightWeight()!=null){
                            // The raw total is the sum of factScore times rightWeight percent over
                            // the level-1 indexes. For example, 80 at weight 60 and 90 at weight
                            // 40 give 48 + 36 = 84.
                            initScore+=(indexPO.getFactScore())*(indexPO.getRightWeight())*0.01;//=得分*权重
                            if(indexPO.getIndexKind().toString().equals("1")){
                                // The converted total divides each kind "1" contribution by 1.2
                                // regardless of its size. In the example above, if the first index
                                // is kind "1", 48 becomes 40 and the converted total is 76.
                                percentScore+=(indexPO.getFactScore())*(indexPO.getRightWeight())*0.01/1.2;
                            }else{
                                percentScore+=(indexPO.getFactScore())*(indexPO.getRightWeight())*0.01;
                            }
                        }
                    }
                }
                PerfOrgYearAssessPO assessPO = (PerfOrgYearAssessPO)session.load(PerfOrgYearAssessPO.class,assessId);
                // The assessment is persistent, so setting both totals is enough; flush writes
                // them without an update call.
                assessPO.setAssessInitScore(new Double(initScore));
                assessPO.setAssessPercentScore(new Double(percentScore));
                session.flush();
                returnStr = "1";
            }catch (HibernateException e) {
                e.printStackTrace();
                this.transaction.rollback();
                throw e;
            }
        } finally {
            this.session.close();
            this.session = null;
        }
        return returnStr;
    }

    /**
     * 功能描述：根据方案id获取机关年度绩效考核对象集合
     * @param planId
     * @throws HibernateException
     * @return
     */
    public List getAssessListByPlanId(Long planId) throws HibernateException{
        List returnList = new ArrayList();
        this.begin();
        try{
            try{
                String hql = "select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPO po ";
                hql+=" where po.planId="+planId+" order by po.assessOrgName ";
                Query query = null;
                query = session.createQuery(hql);
                returnList = query.list();
            }catch (HibernateException e) {
                e.printStackTrace();
                throw e;
            }
        } finally {
            this.session.close();
            this.session = null;
        }
        return returnList;
    }

    /**
     * 功能描述：考核时为被考核机关添加指标
     * @param planId,assessId,newIndexInfo
     * @throws HibernateException
     * @return
     */
    public String updateAssessIndex(Long planId,Long assessId,String[][] newIndexInfo) throws HibernateException{
        String returnStr = "0";
        this.begin();
        try{
            try{
                String delHQL = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessIndexPO po ";
                // Indexes previously added with isNewIndex 1 for this assessment are deleted
                // first, so each call replaces the full set of added indexes rather than appending
                // to it.
                delHQL+=" where po.isNewIndex=1 and po.assessId="+assessId;
                session.delete(delHQL);
                long orderCode = 500000;
                // Each newIndexInfo row is {fatherId, name, targetValue, standardScore}. Rows with
                // an empty name are skipped, and a non-numeric father id or score throws.
                for(int s=0;s<newIndexInfo.length;s++){
                    if(newIndexInfo[s][1]!=null&&!newIndexInfo[s][1].equals("")){
                        PerfOrgAssessIndexPO fatherIndexPO = (PerfOrgAssessIndexPO)session.load(PerfOrgAssessIndexPO.class,new Long(newIndexInfo[s][0]));
                        PerfOrgAssessIndexPO indexPO = new PerfOrgAssessIndexPO();
                        indexPO.setPlanId(planId);
                        indexPO.setPlanIndexId(new Long(-1));
                        indexPO.setAssessId(assessId);
                        indexPO.setIndexName(newIndexInfo[s][1]);
                        indexPO.setFatherId(new Long(newIndexInfo[s][0]));
                        indexPO.setIndexType(fatherIndexPO.getIndexType());
                        // The added index inherits type, kind and count type from its father, sits
                        // one level below it, takes weight 100, and is marked new and not yet
                        // assessed.
                        indexPO.setIndexLevel(new Long(fatherIndexPO.getIndexLevel().intValue()+1));
                        indexPO.setOrderCode(new Long(orderCode));
                        indexPO.setIndexKind(fatherIndexPO.getIndexKind());
                        indexPO.setTargetValue(newIndexInfo[s][2]);
                        indexPO.setStandardScore(new Double(newIndexInfo[s][3]));
                        indexPO.setCountType(fatherIndexPO.getCountType());
                        indexPO.setRightWeight(new Double(100));
                        indexPO.setIsAssessFlag(new Long(0));
                        indexPO.setIsAddIndex(new Long(0));
                        indexPO.setIsHasChild(new Long(0));
                        indexPO.setCreateDate(new Date());
                        indexPO.setIsNewIndex(new Long(1));
                        indexPO.setIsHasNewChild(new Long(0));
                        Long newIndexId = (Long)this.session.save(indexPO);
                        // The order codes step by 1000 across all added rows, for example 500000,
                        // 501000, 502000. The path appends "_orderCode$newId$" to the father's
                        // path.
                        String orderCodeString = fatherIndexPO.getOrderCodeString()+"_"+orderCode+"\u0024"+newIndexId+"\u0024";
                        indexPO.setOrderCodeString(orderCodeString);
                        session.update(indexPO);
                        orderCode+=1000;
                    }
                }
                session.flush();
                returnStr = "1";
            }catch (HibernateException e) {
                e.printStackTrace();
                throw e;
            }
        } finally {
            this.session.close();
            this.session = null;
        }
        return returnStr;
    }

    /**
     * 功能描述：更新指标是否为非叶子节点字段和是否增加了新指标字段
     * @param assessId
     * @throws HibernateException
     * @return
     */
    public String updateAssessIndexStatus(Long assessId) throws HibernateException{
        String returnStr = "0";
        List list = new ArrayList();
        String selectSql = " select po ";
        String fromSql = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessIndexPO po ";
        String whereSql = " where po.assessId="+assessId;
        String orderSql = " order by po.orderCodeString asc";
        this.begin();
        try {
            String sql = selectSql+fromSql+whereSql+orderSql;
            Query query = this.session.createQuery(sql);
            list = query.list();
            if(list!=null&&list.size()>0){
                for(int s=0;s<list.size();s++){
                    PerfOrgAssessIndexPO indexPO = (PerfOrgAssessIndexPO)list.get(s);
                    // Both flags are recomputed from the current assessment indexes. isHasChild is
                    // 1 when any index names this one as father, and isHasNewChild is 1 when any
                    // such child has isNewIndex 1.
                    if(isHasAssessChildIndex(indexPO.getIndexId())){
                        indexPO.setIsHasChild(new Long(1));
                    }else{
                        indexPO.setIsHasChild(new Long(0));
                    }
                    if(isHasAssessNewIndex(indexPO.getIndexId())){
                        indexPO.setIsHasNewChild(new Long(1));
                    }else{
                        indexPO.setIsHasNewChild(new Long(0));
                    }
                    session.update(indexPO);
                }
            }
            this.session.flush();
            returnStr = "1";
        }catch(HibernateException ex){
            System.out.println("---EJB--updateAssessIndexStatus error: " + ex.getMessage());
        }finally{
            this.session.close();
            this.transaction = null;
            this.session = null;
        }
        return returnStr;
    }

    /**
     * 功能描述：获取指标下新增加的子指标
     * @param indexId
     * @return List
     */
    public List getAssessIndexIsNewSubIndex(Long indexId) throws HibernateException{
        List returnList = new ArrayList();
        String selectSql = " select po ";
        String fromSql = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessIndexPO po ";
        // Only children added during assessment (isNewIndex 1) of the given index are returned, in
        // tree order.
        String whereSql = " where po.fatherId="+indexId+" and po.isNewIndex=1";
        String orderSql = " order by po.orderCodeString asc";
        this.begin();
        try {
            String sql = selectSql+fromSql+whereSql+orderSql;
            Query query = this.session.createQuery(sql);
            returnList = query.list();
        }catch(HibernateException ex){
            System.out.println("---EJB--getAssessIndexIsNewSubIndex error: " + ex.getMessage());
        }finally{
            this.session.close();
            this.transaction = null;
            this.session = null;
        }
        return returnList;
    }

    /**
     * 功能描述：保存新考核和新被考核人员信息
     * @param indexAssessPO
     * @param newAssessList
     * @return
     */
    public String saveNewAssessAndAssessPerson(PerfOrgIndexAssessPO indexAssessPO,List newAssessList) throws HibernateException{
        String returnStr = "0";
        this.begin();
        try {
            try {
                // The index assessment is saved first so its generated id can be stamped on every
                // person group in the list before each is saved.
                Long assessId = (Long)session.save(indexAssessPO);
                for(int s=0;s<newAssessList.size();s++){
                    PerfOrgAssessPersonPO personPO = (PerfOrgAssessPersonPO)newAssessList.get(s);
                    personPO.setAssessId(assessId);
                    session.save(personPO);
                }
                this.session.flush();
                // On success the new assessment id is returned as text instead of "1". The initial
                // "0" signals nothing was saved.
                returnStr = assessId+"";
            } catch (HibernateException e) {
                e.printStackTrace();
                this.transaction.rollback();
                throw e;
            }
        } finally {
            this.session.close();
            this.session = null;
        }
        return returnStr;
    }

    /**
     * 功能描述：修改新考核和新被考核人员信息
     * @param indexAssessPO
     * @param newAssessList
     * @return
     */
    public String updateNewAssessAndAssessPerson(PerfOrgIndexAssessPO indexAssessPO,List newAssessList) throws HibernateException{
        String returnStr = "0";
        this.begin();
        try {
            try {
                String delHQL = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonPO po ";
                delHQL+=" where po.assessId="+indexAssessPO.getAssessId();
                // All existing person groups of the assessment are deleted and the list passed in
                // is saved again, so the list must contain every group, not only the changed ones.
                session.delete(delHQL);

                PerfOrgIndexAssessPO indexAssessPOOld = (PerfOrgIndexAssessPO)session.load(PerfOrgIndexAssessPO.class,indexAssessPO.getAssessId());
                indexAssessPOOld.setAssessName(indexAssessPO.getAssessName());
                indexAssessPOOld.setStartDate(indexAssessPO.getStartDate());
                indexAssessPOOld.setEndDate(indexAssessPO.getEndDate());
                indexAssessPOOld.setRemark(indexAssessPO.getRemark());
                session.update(indexAssessPOOld);

                for(int s=0;s<newAssessList.size();s++){
                    PerfOrgAssessPersonPO personPO = (PerfOrgAssessPersonPO)newAssessList.get(s);
                    personPO.setAssessId(indexAssessPO.getAssessId());
                    session.save(personPO);
                }
                this.session.flush();
                returnStr = "1";
            } catch (HibernateException e) {
                this.transaction.rollback();
                e.printStackTrace();
                throw e;
            }
        } finally {
            this.session.close();
            this.session = null;
        }
        return returnStr;
    }


    /**
     * 功能描述：发布打分-也就是说，此时方案状态改为已发布，将考核人员集合插入到收件箱表中
     * @param assessId
     * @return
     */
    public String publishNewAssess(Long assessId) throws HibernateException{
        String returnStr = "0";
        this.begin();
        try {
            try {
                PerfOrgIndexAssessPO indexAssessPOOld = (PerfOrgIndexAssessPO)session.load(PerfOrgIndexAssessPO.class,assessId);
                // Status 1 marks the index assessment as published. Each person group's user ids
                // are then expanded into one receive row per user.
                indexAssessPOOld.setStatusFlag(new Long(1));
                session.update(indexAssessPOOld);
                List newAssessList = null;
                String selectHQL = " select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonPO po ";
                selectHQL+=" where po.assessId="+assessId;
                newAssessList = session.createQuery(selectHQL).list();
                if(newAssessList!=null&&newAssessList.size()>0){
                    for(int s=0;s<newAssessList.size();s++){
                        PerfOrgAssessPersonPO personPO = (PerfOrgAssessPersonPO)newAssessList.get(s);
                        String userIdString = personPO.getUserIdString();
                        // userIdString is stored like "$5$$6$". The outer characters are removed
                        // to give "5$$6", which stringSplit on "$$" turns into {"5","6"}.
                        if(userIdString.length()>1){
                            userIdString = userIdString.substring(1,userIdString.length()-1);
                        }
                        String[] userIdAry = stringSplit(userIdString,"$$");
                        for(int i=0;i<userIdAry.length;i++){
                            PerfOrgAssessPersonReceivePO receivePO = new PerfOrgAssessPersonReceivePO();
                            receivePO.setAssessId(personPO.getAssessId());
                            receivePO.setPersonId(personPO.getPersonId());
                            receivePO.setPlanId(personPO.getPlanId());
                            receivePO.setUserId(new Long(userIdAry[i]));
                            // Each receive row starts at status 0 and carries the group's
                            // rightWeight. Later scores for that user take their weight from the
                            // receive row.
                            receivePO.setStatusFlag(new Long(0));
                            receivePO.setRightWeight(personPO.getRightWeight());
                            receivePO.setCreateDate(new Date());
                            session.save(receivePO);
                        }
                    }
                }
                this.session.flush();
                returnStr = "1";
            } catch (HibernateException e) {
                e.printStackTrace();
                this.transaction.rollback();
                throw e;
            }
        } finally {
            this.session.close();
            this.session = null;
        }
        return returnStr;
    }


    /**
     * 加载机关年度绩效考核（指标考核）
     * @param assessId 机关年度绩效考核Id
     * @return PerfOrgIndexAssessPO 机关年度绩效考核（指标考核）PO对象
     * @throws HibernateException
     */
    public PerfOrgIndexAssessPO loadOrgIndexAssessPO(Long assessId) throws HibernateException {
        PerfOrgIndexAssessPO assessPO = null;
        this.begin();
        try{
            try{
                assessPO = (PerfOrgIndexAssessPO)this.session.load(PerfOrgIndexAssessPO.class,assessId);
            }catch(HibernateException e){
                e.printStackTrace();
                throw e;
            }
        }finally{
            this.session.close();
            this.session = null;
        }
        return assessPO;
    }

    /**
     * 功能描述：获取考核人员列表
     * @param assessId
     * @return
     */
    public List getAssessPersonList(Long assessId) throws HibernateException{
        List returnList = new ArrayList();
        this.begin();
        try{
            try{
                String selectHQL = " select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonPO po ";
                selectHQL+=" where po.assessId="+assessId+" order by po.orderCode";
                returnList = session.createQuery(selectHQL).list();
            }catch(HibernateException e){
                e.printStackTrace();
                throw e;
            }
        }finally{
            this.session.close();
            this.session = null;
        }
        return returnList;
    }

    /**
     * 功能描述：返回已提交打分的考核人员姓名
     * @param assessId
     * @return String
     */
    public String getHasAssessPerson(Long assessId) throws HibernateException{
        String returnStr = "";
        this.begin();
        try{
            try{
                //取出该考核对象考核的人员id集合
                List personList = new ArrayList();
                String selectHQL = " select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonPO po ";
                selectHQL+=" where po.assessId="+assessId+" order by po.orderCode";
                personList = session.createQuery(selectHQL).list();
                String userIdString = "";
                if(personList!=null&&personList.size()>0){
                    for(int s=0;s<personList.size();s++){
                        PerfOrgAssessPersonPO personPO = (PerfOrgAssessPersonPO)personList.get(s);
                        // The id strings of all groups are concatenated before splitting. "$1$$2$"
                        // and "$3$" join to "$1$$2$$3$", which after trimming gives "1$$2$$3" and
                        // the ids {1,2,3}.
                        userIdString+=(personPO.getUserIdString()!=null?personPO.getUserIdString():"");
                    }
                }
                if(userIdString.length()>1){
                    userIdString = userIdString.substring(1,userIdString.length()-1);
                }
                String[] userIdAry = stringSplit(userIdString,"$$");

                // The in-list is seeded with -1 so it is never empty. With no ids it becomes "-1"
                // and matches no user.
                String inSql = "-1";
                for(int i=0;i<userIdAry.length;i++){
                    inSql+=","+userIdAry[i];
                }
                String selectHql = " select distinct po.userId,emp.empName";
                String fromHql = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonReceivePO po,com.cytenia.org.vo.usermanager.EmployeeVO emp ";
                String whereHql = " where po.userId=emp.empId and po.assessId="+assessId+" and po.statusFlag=1 and po.userId in ("+inSql+")";
                // Receive rows with status 1 are joined to employees, and each distinct user's
                // name is appended followed by a fixed separator.
                List list = this.session.createQuery(selectHql+fromHql+whereHql).list();
                if(list!=null&&list.size()>0){
                    for(int j=0;j<list.size();j++){
                        Object[] obj = (Object[])list.get(j);
                        returnStr += obj[1].toString()+"\ufffd\ufffd";
                    }
                }
            }catch(HibernateException e){
                e.printStackTrace();
                throw e;
            }
        }finally{
            this.session.close();
            this.session = null;
        }
        if(returnStr.length()>0){
            returnStr = returnStr.substring(0,returnStr.length()-1);
        }
        return returnStr;
    }

    /**
     * 功能描述：返回还处于待打分状态的考核人员姓名
     * @param assessId
     * @return String
     */
    public String getHasNotAssessPerson(Long assessId) throws HibernateException{
        String returnStr = "";
        this.begin();
        try{
            try{
                //取出该考核对象考核的人员id集合
                List personList = new ArrayList();
                String selectHQL = " select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonPO po ";
                selectHQL+=" where po.assessId="+assessId+" order by po.orderCode";
                personList = session.createQuery(selectHQL).list();
                String userIdString = "";
                if(personList!=null&&personList.size()>0){
                    for(int s=0;s<personList.size();s++){
                        PerfOrgAssessPersonPO personPO = (PerfOrgAssessPersonPO)personList.get(s);
                        userIdString+=(personPO.getUserIdString()!=null?personPO.getUserIdString():"");
                    }
                }
                if(userIdString.length()>1){
                    userIdString = userIdString.substring(1,userIdString.length()-1);
                }
                String[] userIdAry = stringSplit(userIdString,"$$");
                String inSql = "-1";
                for(int i=0;i<userIdAry.length;i++){
                    inSql+=","+userIdAry[i];
                }
                String selectHql = " select distinct po.userId,emp.empName";
                String fromHql = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonReceivePO po,com.cytenia.org.vo.usermanager.EmployeeVO emp ";
                // This mirrors getHasAssessPerson but selects receive rows in status 0 or 2,
                // giving the users who have not yet submitted.
                String whereHql = " where po.userId=emp.empId and po.assessId="+assessId+" and (po.statusFlag=0 or po.statusFlag=2) and po.userId in ("+inSql+")";
                List list = this.session.createQuery(selectHql+fromHql+whereHql).list();
                if(list!=null&&list.size()>0){
                    for(int j=0;j<list.size();j++){
                        Object[] obj = (Object[])list.get(j);
                        returnStr += obj[1].toString()+"\ufffd\ufffd";
                    }
                }
            }catch(HibernateException e){
                e.printStackTrace();
                throw e;
            }
        }finally{
            this.session.close();
            this.session = null;
        }
        if(returnStr.length()>0){
            returnStr = returnStr.substring(0,returnStr.length()-1);
        }
        return returnStr;
    }

    /**
     * 功能描述：修改考核开始时间和结束时间
     * @param indexAssessPO
     * @return String
     */
    public String updateNewAssessDate(PerfOrgIndexAssessPO indexAssessPO) throws HibernateException{
        String returnStr = "0";
        this.begin();
        try{
            try{
                // Only the start and end dates are copied onto the stored assessment; its name,
                // remark and status stay as they are.
                PerfOrgIndexAssessPO oldAssessPO = (PerfOrgIndexAssessPO)session.load(PerfOrgIndexAssessPO.class,indexAssessPO.getAssessId());
                oldAssessPO.setStartDate(indexAssessPO.getStartDate());
                oldAssessPO.setEndDate(indexAssessPO.getEndDate());
                session.update(oldAssessPO);
                session.flush();
                returnStr = "1";
            }catch(HibernateException e){
                e.printStackTrace();
                throw e;
            }
        }finally{
            this.session.close();
            this.session = null;
        }
        return returnStr;
    }

    /**
     * 功能描述：恢复考核，恢复为未发布状态
     * @param assessId
     * @return String
     */
    public String recoverIndexAssess(Long assessId) throws HibernateException{
        String returnStr = "0";
        this.begin();
        try{
            try{
                PerfOrgIndexAssessPO assessPO = (PerfOrgIndexAssessPO)session.load(PerfOrgIndexAssessPO.class,assessId);
                // The assessment returns to status 0, and its receive, score and remark rows are
                // deleted. The person groups are kept so it can be published again.
                assessPO.setStatusFlag(new Long(0));
                session.update(assessPO);
                //删除收件箱表中相关的记录
                String delHQL = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonReceivePO po ";
                delHQL+=" where po.assessId="+assessId;
                session.delete(delHQL);
                String delHQL2 = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonScorePO po ";
                delHQL2+=" where po.assessId="+assessId;
                session.delete(delHQL2);
                String delHQL3 = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonRemarkPO po ";
                delHQL3+=" where po.assessId="+assessId;
                session.delete(delHQL3);
                session.flush();
                returnStr = "1";
            }catch(HibernateException e){
                e.printStackTrace();
                this.transaction.rollback();
                throw e;
            }
        }finally {
            this.session.close();
            this.session = null;
        }
        return returnStr;
    }

    /**
     * 功能描述：删除考核信息
     * @param assessId
     * @return String
     */
    public String deleteIndexAssess(Long assessId) throws HibernateException{
        String returnStr = "0";
        this.begin();
        try{
            try{
                // The assessment row is removed together with its receive, score and remark rows,
                // all matched by assessId in one session.
                String delHQL0 = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgIndexAssessPO po ";
                delHQL0+=" where po.assessId="+assessId;
                session.delete(delHQL0);
                //删除收件箱表中相关的记录
                String delHQL = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonReceivePO po ";
                delHQL+=" where po.assessId="+assessId;
                session.delete(delHQL);
                String delHQL2 = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonScorePO po ";
                delHQL2+=" where po.assessId="+assessId;
                session.delete(delHQL2);
                String delHQL3 = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonRemarkPO po ";
                delHQL3+=" where po.assessId="+assessId;
                session.delete(delHQL3);
                session.flush();
                returnStr = "1";
            }catch(HibernateException e){
                e.printStackTrace();
                this.transaction.rollback();
                throw e;
            }
        }finally {
            this.session.close();
            this.session = null;
        }
        return returnStr;
    }

    /**
     * 功能描述：根据计划方案id,指标id获取此指标下所有的子指标
     * @param indexId
     * @param planId
     * @return
     */
    public List getIndexAssessAndSubIndexList(Long indexId,Long planId) throws HibernateException{
        List returnList = new ArrayList();
        this.begin();
        try{
            try{
                String selectHQL = " select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO po ";
                // The like pattern "%$id$%" matches every path that contains the segment for this
                // id. That is the index itself and all its descendants, because each path repeats
                // the ids of all its ancestors.
                String whereSQL = " where 1=1 and po.planId="+planId+" and po.orderCodeString like '%\u0024"+indexId+"\u0024%' order by po.orderCodeString asc";
                returnList = session.createQuery(selectHQL+whereSQL).list();
            }catch(HibernateException e){
                e.printStackTrace();
                throw e;
            }
        }finally {
            this.session.close();
            this.session = null;
        }
        return returnList;
    }

    /**
     * 功能描述：获取考核人员对该指标最近一次的打分，若无打分记录，则返回0
     * @param receiveId,assessId,planId,orgId,indexId
     * @return String
     */
    public String getPersonIndexAssessScore(Long receiveId,Long assessId,Long planId,Long orgId,Long indexId) throws HibernateException{
        String returnStr = "0";
        this.begin();
        try{
            try{
                String selectHQL = " select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonScorePO po   ";
                // Score rows are filtered by plan, assessment, organisation, index and receive.
                // Ordering by scoreId descending makes the first row the newest; with no row, or a
                // null score, the result stays "0".
                String whereSQL = " where 1=1 and po.planId="+planId+" and po.assessId="+assessId+" and po.orgId="+orgId+" and po.indexId="+indexId;
                whereSQL+=" and po.receiveId="+receiveId+" order by po.scoreId desc ";
                List list = session.createQuery(selectHQL+whereSQL).list();
                if(list!=null&&list.size()>0){
                    PerfOrgAssessPersonScorePO scorePO = (PerfOrgAssessPersonScorePO)list.get(0);
                    if(scorePO.getScore()!=null){
                        returnStr = scorePO.getScore().toString();
                    }
                }
            }catch(HibernateException e){
                e.printStackTrace();
                throw e;
            }
        }finally {
            this.session.close();
            this.session = null;
        }
        return returnStr;
    }

    /**
     * 功能描述：判断考核人员对相应考核对象（机关）是否有打分评语，打分了则显示评语
     * @param receiveId,orgId
     * @return String
     */
    public String getPersonIndexAssessRemark(Long receiveId,Long orgId) throws HibernateException{
        String returnStr = "";
        this.begin();
        try{
            try{
                String selectHQL = " select po.remarkId,po.remarkContent from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonRemarkPO po ";
                // The newest remark of this receive for this organisation is returned, using the
                // highest remarkId; the default is "".
                String whereSQL = " where 1=1 and po.receiveId="+receiveId+" and po.orgId="+orgId+" order by po.remarkId desc ";
                List list = session.createQuery(selectHQL+whereSQL).list();
                if(list!=null&&list.size()>0){
                    Object[] obj = (Object[])list.get(0);
                    if(obj[1]!=null){
                        returnStr = obj[1].toString();
                    }
                }
            }catch(HibernateException e){
                e.printStackTrace();
                throw e;
            }
        }finally {
            this.session.close();
            this.session = null;
        }
        return returnStr;
    }

    /**
     * 功能描述：保存或提交打分，保存该指标下得分记录，修改方案考核状态，保存评语
     * @param saveType,receiveId,remarkPO,scoreList
     * @return String
     */
    public String savePersonAssessScoreAndRemark(String saveType,Long receiveId,PerfOrgAssessPersonRemarkPO remarkPO,List scoreList) throws HibernateException{
        String returnStr = "0";
        this.begin();
        try{
            try{
                PerfOrgAssessPersonReceivePO receivePO = (PerfOrgAssessPersonReceivePO)session.load(PerfOrgAssessPersonReceivePO.class,receiveId);
                // saveType is parsed as the new receive status, so "1" marks the receive as
                // submitted. Any other value is stored as given.
                receivePO.setStatusFlag(new Long(saveType));
                session.update(receivePO);
                session.save(remarkPO);
                Map fatherIdMap = new HashMap();
                fatherIdMap.put("0","0");
                if(scoreList!=null&&scoreList.size()>0){
                    for(int j=0;j<scoreList.size();j++){
                        PerfOrgAssessPersonScorePO scorePO = (PerfOrgAssessPersonScorePO)scoreList.get(j);
                        //机关考核计划指标
                        PerfOrgAssessPlanIndexPO indexPO = (PerfOrgAssessPlanIndexPO)session.load(PerfOrgAssessPlanIndexPO.class,scorePO.getIndexId());
                        scorePO.setTargetValue(indexPO.getTargetValue());
                        scorePO.setFactComplete(indexPO.getFactComplete());
                        scorePO.setStandardScore(indexPO.getStandardScore());
                        scorePO.setCountType(indexPO.getCountType());
                        scorePO.setRightWeight(receivePO.getRightWeight());
                        // The first row is treated as the root and gets father 0. Later rows map
                        // their plan-index father to the id of the score row already saved for it,
                        // so scoreList must list parents before children, with the root first.
                        if(j==0){
                            scorePO.setFatherId(new Long(0));
                        }else{
                            scorePO.setFatherId(new Long(fatherIdMap.get(indexPO.getFatherId().toString()).toString()));
                        }
                        scorePO.setIsHasChild(indexPO.getIsHasChild());
                        Long newScoreId = (Long)session.save(scorePO);
                        if(fatherIdMap.get(indexPO.getIndexId().toString())==null){
                            fatherIdMap.put(indexPO.getIndexId().toString(),newScoreId);
                        }
                    }
                }
                //提交时更新各父指标分数
                if(saveType.equals("1")){
                    String hql = "select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonScorePO po ";
                    // On submit, every leaf score of this receive and organisation, including rows
                    // saved by earlier calls, starts an upward recomputation of its parent scores.
                    hql+=" where po.isHasChild=0 and po.receiveId="+receiveId+" and po.orgId="+remarkPO.getOrgId();
                    Query query = null;
                    query = session.createQuery(hql);
                    List list = query.list();
                    if(list!=null&&list.size()>0){
                        for(int s=0;s<list.size();s++){
                            PerfOrgAssessPersonScorePO personScorePO = (PerfOrgAssessPersonScorePO)list.get(s);
                            if(!personScorePO.getFatherId().toString().equals("0")){
                                updateFatherScore(personScorePO.getFatherId());
                            }
                        }
                    }
                }
                session.flush();
                returnStr = "1";
            }catch(HibernateException e){
                e.printStackTrace();
                this.transaction.rollback();
                throw e;
            }
        }finally {
            this.session.close();
            this.session = null;
        }
        return returnStr;
    }

    /**
     * 功能描述：根据方案ID，找出机关部门，更新其下的所有考核的得分和等级
     * @param planId
     * @return
     */
    public String updateAssessScoreByPlanId(Long planId) throws HibernateException{
        String returnStr = "0";
        this.begin();
        try{
            try{
                PerfOrgYearAssessPlanPO planPO = (PerfOrgYearAssessPlanPO)session.load(PerfOrgYearAssessPlanPO.class,planId);
                String orgIdString = planPO.getOrgIdString();
                // Each organisation in the plan's org string has its first assessment rescored.
                // The raw score then decides the grade, either through a score band or through a
                // ranking.
                if(orgIdString!=null&&orgIdString.length()>1){
                    orgIdString = orgIdString.substring(1,orgIdString.length()-1);
                    String[] orgIdAry = stringSplit(orgIdString,"**");
                    for(int s=0;s<orgIdAry.length;s++){
                        String assessOrgId = orgIdAry[s];
                        String selectHQL = "select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPO po";
                        selectHQL+=" where 1=1 and po.planId="+planId+" and po.assessOrgId="+assessOrgId;
                        List assessList = session.createQuery(selectHQL).list();
                        if(assessList!=null&&assessList.size()>0){
                            PerfOrgYearAssessPO assessPO = (PerfOrgYearAssessPO)assessList.get(0);
                            double[] scoreInfo = getInitAndPercentScore(planId,assessPO.getAssessId());
                            assessPO.setAssessInitScore(new Double(scoreInfo[0]));
                            assessPO.setAssessPercentScore(new Double(scoreInfo[1]));
                            //如果是目标计划，则要求查找对应的考核等级，如果获取不到等级信息，则等级置为空
                            if(planPO.getAssessType().toString().equals("0")){
                                String[] gradeInfo = getGradeInfo(scoreInfo[0],planId,planPO.getAssessType());
                                // When no band matches, gradeInfo stays {"0",""}, so the grade id
                                // becomes 0 and the name empty.
                                assessPO.setInitGradeId(new Long(gradeInfo[0]));
                                assessPO.setInitGradeName(gradeInfo[1]);
                                session.update(assessPO);
                            }else{//否则采用排名法，对该计划方案所有考核对象重新评定等级
                                session.update(assessPO);
                                updateNormalGrade(planId,planPO.getAssessType());
                            }
                        }
                    }
                }
                session.flush();
                returnStr = "1";
            }catch(HibernateException e){
                e.printStackTrace();
                this.transaction.rollback();
                throw e;
            }
        }finally {
            this.session.close();
            this.session = null;
        }
        return returnStr;
    }

    /**
     * 功能描述：检查该计划的考核对象是否已存在于同年度已发布的计划中，
     * 返回{计划id,计划名称,机关名称}的集合。
     *
     * @param planId
     * @return List
     */
    public List checkYearPlanHasPublishAssessOrg(Long planId) throws HibernateException{
        List returnList = new ArrayList();
        this.begin();
        try{
            try{
                PerfOrgYearAssessPlanPO planPO = (PerfOrgYearAssessPlanPO)session.load(PerfOrgYearAssessPlanPO.class,planId);
                String orgIdString = planPO.getOrgIdString();
                String assessYear = planPO.getAssessYear();
                if(orgIdString!=null&&orgIdString.length()>1){
                    orgIdString = orgIdString.substring(1,orgIdString.length()-1);
                    String[] orgIdAry = stringSplit(orgIdString,"**");
                    for(int s=0;s<orgIdAry.length;s++){
                        String assessOrgId = orgIdAry[s];//被考核机关ID
                        String selectHQL = "select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPlanPO po";
                        // A plan matches when it is published, has the same year, and its org
                        // string contains "*id*". The stars stop 12 from matching 112, because
                        // "*112*" does not contain "*12*".
                        selectHQL+=" where 1=1 and po.statusFlag=1 and po.assessYear=:assessYear and po.orgIdString like :orgIdPattern";
                        Query planQuery = session.createQuery(selectHQL);
                        planQuery.setString("assessYear", assessYear);
                        planQuery.setString("orgIdPattern", "%*"+assessOrgId+"*%");
                        List planList = planQuery.list();
                        if(planList!=null&&planList.size()>0){
                            // Only the first clashing plan per organisation is reported, as
                            // {planId text, plan name, org name}. The plan being checked also
                            // matches itself if it is already published.
                            PerfOrgYearAssessPlanPO oldPlanPO = (PerfOrgYearAssessPlanPO)planList.get(0);
                            Object[] obj = new Object[3];
                            obj[0]=oldPlanPO.getPlanId()+"";
                            obj[1]=oldPlanPO.getPlanName();
                            obj[2]=getOrgNameById(assessOrgId);
                            returnList.add(obj);
                        }
                    }
                }
            }catch(HibernateException e){
                // A query failure is printed and swallowed, so the caller receives whatever was
                // collected before it.
                e.printStackTrace();
            }
        }finally {
            this.session.close();
            this.session = null;
        }
        return returnList;
    }

    /**
     * 功能描述：根据相应的考核对象获取该机关的分数
     * @param assessId
     * @return double[]
     */
    private double[] getInitAndPercentScore(Long planId,Long assessId) throws HibernateException{
        double[] returnScore = new double[2];
        returnScore[0]=0;
        returnScore[1]=0;

        String hql = "select po,assessPO.assessOrgId from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessIndexPO po,";
        hql+=" com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPO assessPO ";
        // Only leaves marked for assessment are read, deepest first. Each leaf's factScore comes
        // from the person scores before its parent chain is recomputed, so parents see fresh leaf
        // values.
        hql+=" where po.isHasChild=0 and po.assessId="+assessId+" and po.assessId=assessPO.assessId and po.isAssessFlag=1 order by po.indexLevel desc";
        Query query = null;
        query = session.createQuery(hql);
        List list = query.list();
        if(list!=null&&list.size()>0){
            for(int s=0;s<list.size();s++){
                Object[] obj = (Object[])list.get(s);
                PerfOrgAssessIndexPO indexPO = (PerfOrgAssessIndexPO)obj[0];
                if(!indexPO.getIndexLevel().toString().equals("1")&&indexPO.getIsAssessFlag().toString().equals("1")){
                    //获取此被考核者此指标的分数
                    double indexScore = getIndexScore(indexPO.getPlanIndexId(),(Long)obj[1],planId);
                    indexPO.setFactScore(new Double(indexScore));
                    if(indexPO.getIndexKind().toString().equals("1")){
                        double percentScore = indexScore;
                        // As in saveFactComplete, a kind "1" leaf is divided by 1.2 only when it
                        // exceeds its standard score, so 120 against 100 gives 100.
                        if(indexScore>indexPO.getStandardScore()){
                            percentScore = indexScore / 1.2;
                        }
                        indexPO.setPercentScore(new Double(percentScore));
                    }else{
                        indexPO.setPercentScore(new Double(indexScore));
                    }
                    session.update(indexPO);
                    // A non-root leaf pushes its new score up the tree; a level-1 leaf only
                    // updates itself.
                    updateFatherIndexScore(indexPO.getFatherId());
                }else if(indexPO.getIndexLevel().toString().equals("1")&&indexPO.getIsAssessFlag().toString().equals("1")){
                    //获取此被考核者此指标的分数
                    double indexScore = getIndexScore(indexPO.getPlanIndexId(),(Long)obj[1],planId);
                    indexPO.setFactScore(new Double(indexScore));
                    if(indexPO.getIndexKind().toString().equals("1")){
                        double percentScore = indexScore;
                        if(indexScore>indexPO.getStandardScore()){
                            percentScore = indexScore / 1.2;
                        }
                        indexPO.setPercentScore(new Double(percentScore));
                    }else{
                        indexPO.setPercentScore(new Double(indexScore));
                    }
                    session.update(indexPO);
                }
            }
        }

        double initScore = 0;//总分
        double percentScore = 0;//折算总分
        String selectHQL = "select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessIndexPO po ";
        selectHQL+=" where po.indexLevel=1 and po.assessId="+assessId+" order by po.orderCodeString ";
        List indexList = session.createQuery(selectHQL).list();
        if(indexList!=null&&indexList.size()>0){
            for(int i=0;i<indexList.size();i++){
                PerfOrgAssessIndexPO indexPO = (PerfOrgAssessIndexPO)indexList.get(i);
                if(indexPO.getFactScore()!=null&&indexPO.getRightWeight()!=null){
                    // The raw total is factScore times rightWeight percent summed over level-1
                    // indexes. For example, 80 at 60 and 90 at 40 give 84.
                    initScore+=(indexPO.getFactScore())*(indexPO.getRightWeight())*0.01;//=得分*权重
                    if(indexPO.getIndexKind().toString().equals("1")){
                        // Unlike updateAssessScore, a kind "1" contribution is divided by 1.2 only
                        // when its factScore exceeds the standard score.
                        if(indexPO.getFactScore()>indexPO.getStandardScore()){
                            percentScore+=(indexPO.getFactScore())*(indexPO.getRightWeight())*0.01/1.2;
                        }else{
                            percentScore+=(indexPO.getFactScore())*(indexPO.getRightWeight())*0.01;
                        }
                    }else{
                        percentScore+=(indexPO.getFactScore())*(indexPO.getRightWeight())*0.01;
                    }
                }
            }
        }
        returnScore[0] = initScore;
        returnScore[1] = percentScore;
        return returnScore;
    }


    /**
     * 功能描述：查找机关最终等级
     * @param initScore
     * @return String[] {等级id,等级名称}
     */
    private String[] getGradeInfo(double initScore,Long planId,Long assessType) throws HibernateException{

        String[] gradeInfo = new String[2];
        gradeInfo[0]="0";
        gradeInfo[1]="";
        if(assessType.toString().equals("0")){
            String selectHQL = " select po.gradeId,po.gradeName from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfGradeTypeSetPO po ";
            // The bands are half-open, startMark <= score < endMark. With bands 80–90 and 90–100,
            // a score of 85 falls in the first and 90 in the second.
            selectHQL+=" where po.typeFlag=0 and po.validFlag=1 and po.startMark<="+initScore+" and po.endMark>"+initScore;
            List gradeList = session.createQuery(selectHQL).list();
            if(gradeList!=null&&gradeList.size()>0){
                Object[] gradeObj = (Object[])gradeList.get(0);
                gradeInfo[0] = gradeObj[0].toString();
                gradeInfo[1] = gradeObj[1].toString();
            }
        }
        return gradeInfo;
    }

    /**
     * 功能描述：重新为所有机关考核对象评定等级
     * @param planId
     * @param assessType
     */
    private void updateNormalGrade(Long planId,Long assessType) throws HibernateException{

        //检查此年度考核方案的已执行考核的机关
        String selectHQL1 = " select count(*) from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPO po ";
        // The number of assessments in the plan sets how many ranked positions the grade
        // percentages divide.
        selectHQL1+=" where po.planId="+planId;
        List countList = session.createQuery(selectHQL1).list();
        int countNum=0;
        if(countList!=null){
            countNum = ((Integer)countList.get(0)).intValue();
        }
        if(countNum>0){
            //这里需要将机关按得分由高到低排序
            String selectHQL3 = " select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPO po ";
            // Assessments are ranked from the highest raw score down, so earlier grade rules go to
            // the top scorers.
            selectHQL3+=" where po.planId="+planId+" order by po.assessInitScore desc ";
            List assessList = session.createQuery(selectHQL3).list();

            String selectHQL2 = " select po.gradeId,po.gradeName,po.distributePer from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfGradeNormalSetPO po ";
            selectHQL2+=" where po.typeFlag=0 and po.validFlag=1 order by po.orderCode asc ";
            List gradeList = session.createQuery(selectHQL2).list();
            int startNum=0;
            if(gradeList!=null&&gradeList.size()>0){
                for(int i=0;i<gradeList.size();i++){
                    Object[] gradeObj = (Object[])gradeList.get(i);
                    // With a single grade rule, every assessment receives that grade.
                    if(gradeList.size()==1){//当且仅当等级放置只有一个元素
                        for(int s=0;s<assessList.size();s++){
                            PerfOrgYearAssessPO assessPO = (PerfOrgYearAssessPO)assessList.get(s);
                            if(gradeObj[0] != null && !gradeObj[0].toString().equals("")){
                                assessPO.setInitGradeId(new Long(gradeObj[0].toString()));
                            }else{
                                assessPO.setInitGradeId(new Long(0));
                            }
                            assessPO.setInitGradeName(gradeObj[1] != null ? gradeObj[1].toString() : "");
                            session.update(assessPO);
                        }
                    }else{
                        // The last grade rule takes every remaining assessment, so positions lost
                        // to rounding in earlier rules end up here.
                        if(i==gradeList.size()-1){//当且仅当为非一个元素时，此时为最后一个元素
                            for(;startNum<countNum;startNum++){
                                PerfOrgYearAssessPO assessPO = (PerfOrgYearAssessPO)assessList.get(startNum);
                                if(gradeObj[0] != null && !gradeObj[0].toString().equals("")){
                                    assessPO.setInitGradeId(new Long(gradeObj[0].toString()));
                                }else{
                                    assessPO.setInitGradeId(new Long(0));
                                }
                                assessPO.setInitGradeName(gradeObj[1] != null ? gradeObj[1].toString() : "");
                                session.update(assessPO);
                            }
                        }else{
                            // Each earlier rule takes countNum*distributePer/100 positions, using
                            // integer division. With 10 assessments and rules of 20, 30 and a last
                            // rule, the split is 2, 3 and 5. With 7 assessments, 20 percent gives
                            // 140/100 = 1.
                            int endIndex = startNum + countNum*(Integer.parseInt(gradeObj[2].toString()))/100;
                            for(;startNum<endIndex&&startNum<countNum;startNum++){
                                PerfOrgYearAssessPO assessPO = (PerfOrgYearAssessPO)assessList.get(startNum);
                                if(gradeObj[0] != null && !gradeObj[0].toString().equals("")){
                                    assessPO.setInitGradeId(new Long(gradeObj[0].toString()));
                                }else{
                                    assessPO.setInitGradeId(new Long(0));
                                }
                                assessPO.setInitGradeName(gradeObj[1] != null ? gradeObj[1].toString() : "");
                                session.update(assessPO);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 功能描述：获取指标的评分
     * @param planIndexId,assessOrgId,planId
     * @return double
     */
    private double getIndexScore(Long planIndexId,Long assessOrgId,Long planId) throws HibernateException{
        double returnScore=0;
        String selectHQL = "select distinct assessPO.assessId ";
        selectHQL+=" from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonScorePO po,";
        selectHQL+=" com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgIndexAssessPO assessPO ";
        // This finds the distinct published scoring rounds (index assessments with status 1) that
        // have score rows for this organisation and plan index in this plan.
        selectHQL+=" where po.orgId="+assessOrgId+" and assessPO.statusFlag=1 and po.indexId="+planIndexId;
        selectHQL+=" and po.planId="+planId+" and po.planId=assessPO.planId and assessPO.assessId=po.assessId";
        List assessList = new ArrayList();
        assessList = session.createQuery(selectHQL).list();
        if(assessList!=null&&assessList.size()>0){
            int countNum = assessList.size();//考核次数，用于求平均值
            double sumTotalScore = 0;
            for(int i=0;i<assessList.size();i++){
                Long assessId = (Long)assessList.get(i);
                String selectHQL2 = "select po ";
                selectHQL2+=" from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonPO po ";
                selectHQL2+=" where po.assessId="+assessId+" and po.planId="+planId;
                List personList = new ArrayList();
                personList = session.createQuery(selectHQL2).list();
                double personScore=0;
                if(personList!=null&&personList.size()>0){
                    for(int j=0;j<personList.size();j++){
                        PerfOrgAssessPersonPO personPO = (PerfOrgAssessPersonPO)personList.get(j);
                        String selectHQL3 = " select po.receiveId from  com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonReceivePO po ";
                        // For each person group, only receive ids in status 1 count. The in-list
                        // starts with -1 so it is never empty.
                        selectHQL3+=" where po.personId="+personPO.getPersonId()+" and po.statusFlag=1 and po.planId="+planId+" and po.assessId="+assessId;
                        List receiceList = new ArrayList();
                        receiceList = session.createQuery(selectHQL3).list();
                        String receiveIdsStr = "-1";
                        if(receiceList!=null&&receiceList.size()>0){
                            for(int m=0;m<receiceList.size();m++){
                                receiveIdsStr+=","+(Long)receiceList.get(m);
                            }
                        }
                        //查找此考评对象指定该考核对象的该指标
                        String selectHQL4 = " select po.score,po.rightWeight from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonScorePO po";
                        selectHQL4+=" where po.assessId="+assessId+" and po.orgId="+assessOrgId+" and po.indexId="+planIndexId;
                        selectHQL4+=" and po.planId="+planId+" and po.receiveId in ("+receiveIdsStr+")";
                        //求得最后一次打的分数，有可能打了几次
                        selectHQL4+=" and po.scoreId in (select max(po.scoreId) from ";
                        selectHQL4+=" com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonScorePO po where po.assessId="+assessId+" and po.orgId="+assessOrgId+" and po.indexId="+planIndexId;
                        selectHQL4+=" and po.planId="+planId+" and po.receiveId in ("+receiveIdsStr+") )";
                        List scoreList = new ArrayList();
                        scoreList = session.createQuery(selectHQL4).list();
                        if(scoreList!=null&&scoreList.size()>0){
                            double sumScore=0;
                            int countScoreNum = scoreList.size();//打分记录数，用于求平均值
                            for(int n=0;n<scoreList.size();n++){
                                Object[] obj = (Object[])scoreList.get(n);
                                if(obj[0]!=null&&obj[1]!=null){
                                    // A group contributes its score times its weight percent. For
                                    // example, 90 at weight 60 gives 54, and another group at 80
                                    // with weight 40 gives 32, making 86 for the round.
                                    sumScore+=((Double)obj[0])*((Double)obj[1])*0.01;//分数*权值
                                }
                            }
                            sumScore = sumScore/countScoreNum;//平均值
                            personScore+=sumScore;
                        }
                    }
                    sumTotalScore+=personScore;
                }
            }
            // Round totals are averaged over the rounds found. Rounds of 86 and 90 give 88, and
            // with no round the score is 0.
            returnScore = sumTotalScore/countNum;
            return returnScore;
        }
        return  returnScore;
    }

    /**
     * 功能描述：从本节点开始自下向上递归更新父节点分数，直到找到最顶层的节点为止
     * @param fatherId
     * @return
     */
    private void updateFatherScore(Long fatherId) throws HibernateException {
        try {
            // This rolls person scores up the score tree. The father's score is the sum (count
            // type "0") or the average of its children's scores, counting only children whose
            // receive row is submitted.
            PerfOrgAssessPersonScorePO fatherScorePO = (PerfOrgAssessPersonScorePO)session.load(PerfOrgAssessPersonScorePO.class,fatherId);
            String countType = fatherScorePO.getCountType().toString();
            double factScore = 0;
            double sumScore=0;
            // countNum starts at 1, so a father with no submitted children gets 0 instead of
            // dividing by zero.
            int countNum=1;
            String selectSql = " select po.scoreId,po.fatherId,po.score ";
            String fromSql = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonScorePO po, ";
            fromSql+="com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonReceivePO receivePO ";
            String whereSql = " where po.fatherId="+fatherId;
            whereSql+=  " and receivePO.receiveId=po.receiveId and receivePO.statusFlag=1 ";
            String sql = selectSql+fromSql+whereSql;
            List list = this.session.createQuery(sql).list();
            if(list!=null&&list.size()>0){
                countNum=list.size();
                for(int i=0;i<list.size();i++){
                    Object[] obj = (Object[])list.get(i);
                    if(obj[2]!=null){
                        sumScore+= Double.parseDouble(obj[2].toString());
                    }
                }
            }
            if (countType.equals("0")) {//直接求和
                factScore = sumScore;
            } else {//求平均值
                factScore = sumScore/countNum;
            }
            fatherScorePO.setScore(new Double(factScore));
            session.update(fatherScorePO);
            // The recursion stops at a row whose father is 0, which is the root score row saved by
            // savePersonAssessScoreAndRemark.
            if (!fatherScorePO.getFatherId().toString().equals("0")) {//若此时已到根结点，则终止更新，否则继续递归
                updateFatherScore(fatherScorePO.getFatherId());
            }
        } catch (HibernateException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 功能描述：根据被考核机关的机关自评调整其中叶子指标的分数后，须调整其父指标的分数，
     *直至所有的父指标分数调整完毕。
     *
     * @throws HibernateException
     * @return
     */
    private  void updateFatherIndexScore(Long fatherId) throws  HibernateException{
        try {
            // This rolls fact scores up the assessment index tree. The father gets the sum (count
            // type "0") or the average of its children's factScore. For example, children 30 and
            // 40 give 70, or 35 when averaged.
            PerfOrgAssessIndexPO fatherIndexPO = (PerfOrgAssessIndexPO)session.load(PerfOrgAssessIndexPO.class,fatherId);
            String countType = fatherIndexPO.getCountType().toString();
            double factScore = 0;
            double sumScore=0;
            // Starting the count at 1 gives a childless father a score of 0 rather than a division
            // by zero; null child scores add nothing but still count toward the average.
            int countNum=1;
            String selectSql = " select po.indexId,po.fatherId,po.indexLevel,po.factScore ";
            String fromSql = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessIndexPO po ";
            String whereSql = " where po.fatherId="+fatherId;
            String orderSql = " order by po.orderCodeString asc";
            String sql = selectSql+fromSql+whereSql+orderSql;
            List list = this.session.createQuery(sql).list();
            if(list!=null&&list.size()>0){
                countNum=list.size();
                for(int i=0;i<list.size();i++){
                    Object[] obj = (Object[])list.get(i);
                    if(obj[3]!=null){
                        sumScore+= Double.parseDouble(obj[3].toString());
                    }
                }
            }
            if (countType.equals("0")) {//直接求和
                factScore = sumScore;
            } else {//求平均值
                factScore = sumScore/countNum;
            }
            fatherIndexPO.setFactScore(new Double(factScore));
            if(fatherIndexPO.getIndexKind().toString().equals("1")){
                double percentScore = 0;
                // For kind "1", the father's percent score is always its fact score divided by
                // 1.2, unlike leaves, which are only divided when above their standard.
                percentScore = factScore/1.2;
                fatherIndexPO.setPercentScore(new Double(percentScore));
            }else{
                fatherIndexPO.setPercentScore(new Double(factScore));
            }
            session.update(fatherIndexPO);
            // The recursion stops once a level-1 index has been updated, because level 1 marks the
            // top of the tree.
            if (!fatherIndexPO.getIndexLevel().toString().equals("1")) {//若此时已到根结点，则终止更新，否则继续递归
                updateFatherIndexScore(fatherIndexPO.getFatherId());
            }
        } catch (HibernateException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 功能描述：判断方案指标是否有子指标
     * @param indexId
     * @throws HibernateException
     * @return
     */
    private boolean isHasChildIndex(Long indexId) throws HibernateException{
        // The result is true when at least one plan index names this id as father.
        boolean isHas = false;
        String selectHQL = "select po.indexId ";
        String fromHQL = " FROM com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO po";
        String whereHQL = " where po.fatherId="+indexId;
        Query query=null;
        query = this.session.createQuery(selectHQL+fromHQL+whereHQL);
        List list = query.list();
        if(list!=null&&list.size()>0){
            isHas = true;
        }
        return isHas;
    }

    /**
     * 功能描述：判断考核指标是否有子指标
     * @param indexId
     * @throws HibernateException
     * @return
     */
    private boolean isHasAssessChildIndex(Long indexId) throws HibernateException{
        boolean isHas = false;
        String selectHQL = "select po.indexId ";
        String fromHQL = " FROM com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessIndexPO po";
        String whereHQL = " where po.fatherId="+indexId;
        Query query=null;
        query = this.session.createQuery(selectHQL+fromHQL+whereHQL);
        List list = query.list();
        if(list!=null&&list.size()>0){
            isHas = true;
        }
        return isHas;
    }
    /**
     * 功能描述：判断考核指标下是否新指标节点
     * @param indexId
     * @throws HibernateException
     * @return
     */
    private boolean isHasAssessNewIndex(Long indexId) throws HibernateException{
        boolean isHas = false;
        String selectHQL = "select po.indexId ";
        String fromHQL = " FROM com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessIndexPO po";
        // The result is true only when a child added during assessment (isNewIndex 1) exists under
        // this index.
        String whereHQL = " where po.fatherId="+indexId+" and po.isNewIndex=1";
        Query query=null;
        query = this.session.createQuery(selectHQL+fromHQL+whereHQL);
        List list = query.list();
        if(list!=null&&list.size()>0){
            isHas = true;
        }
        return isHas;
    }
    /**
     * 功能描述：计算orderCode,插入位置前插=0,后插=1
     * @param fatherId,currentOrderCode
     * @throws net.sf.hibernate.HibernateException
     * @return
     */
    private Long countOrderCode(Long fatherId,Long currentOrderCode,String insertSite) throws HibernateException{

        Long sortCode = new Long(500000);
        List list = null;
        Query query = null;

        if ("-1".equals(currentOrderCode)) {
            sortCode = new Long(500000);
        } else if ("0".equals(insertSite)) {//前插
            // For insertion before the neighbour, the largest sibling code below it is found and
            // the midpoint is taken. Neighbour 510000 with predecessor 500000 gives 505000.
            // Without a usable predecessor the code is 10000 below, for example 500000 gives
            // 490000.
            String selectHQL = "select max(po.orderCode)";
            String fromHQL = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO po ";
            String whereHQL = " where po.fatherId=" + fatherId + " and po.orderCode<" + currentOrderCode;
            query = this.session.createQuery(selectHQL + fromHQL + whereHQL);
            list = query.list();
            if (list != null && (list.size() != 1 || !("0".equals(list.get(0) + "")) && list.get(0) != null)) {
                sortCode = new Long((((Long) list.get(0)).longValue() + currentOrderCode.longValue()) / 2);
            } else {
                sortCode = new Long(currentOrderCode.longValue() - 10000);
            }
        } else {
            // For insertion after the neighbour, the smallest sibling code above it gives the
            // midpoint, so 500000 and 510000 give 505000. A single null result, meaning no larger
            // sibling, gives 10000 above instead.
            String selectHQL = "select min(po.orderCode)";
            String fromHQL = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO po ";
            String whereHQL = " where po.fatherId=" + fatherId + " and po.orderCode>" + currentOrderCode;
            query = this.session.createQuery(selectHQL + fromHQL + whereHQL);
            list = query.list();
            if (list != null && (list.size() != 1 || list.get(0) != null)) {
                sortCode = new Long((((Long) list.get(0)).longValue() + currentOrderCode.longValue()) / 2);
            } else {
                sortCode = new Long(currentOrderCode.longValue() + 10000);
            }
        }
        return sortCode;
    }

    /**
     * 功能描述：根据已保存的节点，获取当前值
     * @param fatherId,oldSelfOrderCode
     * @throws HibernateException
     * @return
     */
    private Long getCurrentOrderCode(Long fatherId,Long oldSelfOrderCode,Long planId) throws HibernateException{
        Long orderCode = new Long(500000);

        String selectHQL = "select max(po.orderCode)";
        String fromHQL = " FROM com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO po";
        String whereHQL = " where po.fatherId="+fatherId+" and po.planId="+planId;
        // -1 means no own code to stay below, so the largest sibling code overall is returned.
        // Otherwise only codes below the given one count. With no match, the default is 500000.
        if(oldSelfOrderCode.longValue()!=-1){
            whereHQL+=" and po.orderCode <"+oldSelfOrderCode;
        }
        Query query=null;
        query = this.session.createQuery(selectHQL+fromHQL+whereHQL);
        List list = query.list();
        if(list!=null&&list.size()>0){
            if(list.get(0)!=null){
                orderCode = new Long((list.get(0)).toString());
            }
        }
        return orderCode;
    }

    /**
     * 功能描述：根据indexId获取此id及此id下所有子指标节点
     * @param indexId
     * @throws HibernateException
     * @return
     */
    private String getIndexIdAndSubIds(String indexId) throws HibernateException{
        // The ids are collected depth first as a comma-joined string, with each node before its
        // subtree. If 5 has children 8 and 9 and 8 has child 12, the result is "5,8,12,9", with
        // sibling order as the query returns it.
        StringBuffer ids  = new StringBuffer(indexId);
        try {
            String hql = "select po.indexId from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO po where po.fatherId=";
            List list = session.createQuery(hql + indexId).list();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    String curIndexId = list.get(i).toString();
                    ids.append(",").append(getIndexIdAndSubIds(curIndexId));
                }
            }
        } catch (HibernateException e) {
            e.printStackTrace();
            ids = new StringBuffer(indexId);
            throw e;
        }
        return ids.toString();
    }

    /**
     * 功能描述：根据父指标id，获取其orderCodeString
     * @param indexId
     * @throws HibernateException
     * @return
     */
    private String getOrderCodeString(Long indexId) throws HibernateException{
        // The path of the given index is returned, or "" when no index has that id, as happens for
        // father 0 of root indexes.
        String orderCodeString="";
        String selectHQL = "select po.orderCodeString ";
        String fromHQL = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO po ";
        String whereHQL = " where po.indexId="+indexId;
        Query query=null;
        query = this.session.createQuery(selectHQL+fromHQL+whereHQL);
        List list = query.list();
        if(list!=null&&list.size()>0){
            orderCodeString = list.get(0).toString();
        }
        return orderCodeString;
    }

    /**
     * 功能描述：修改本子指标节点，递归修改子节点
     * @param indexId,indexLevel,orderCodeString
     * @throws HibernateException
     * @return
     */
    private void updateSubPlanIndex(Long indexId,Long indexLevel,String orderCodeString,Long isAssessFlag) throws HibernateException{

        try {
            String selectSql = " select po";
            String fromSql = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO po ";
            String whereSql = " where po.fatherId="+indexId;
            String orderSql = " order by po.orderCodeString asc";
            String sql = selectSql+fromSql+whereSql+orderSql;
            List list = this.session.createQuery(sql).list();
            for(int i=0;i<list.size();i++){
                PerfOrgAssessPlanIndexPO po = (PerfOrgAssessPlanIndexPO)list.get(i);
                Long id = po.getIndexId();
                // Each child gets a new code midway between its current code and the next larger
                // sibling under the same father, or 10000 above it.
                Long orderCode = countOrderCode(indexId,po.getOrderCode(),"1");
                // The child's path is rebuilt under the parent's updated path and its level set to
                // the parent's plus one. Its own children are then processed recursively with the
                // new values.
                String subIndexOrderCodeString = orderCodeString+"_"+orderCode+"\u0024"+id+"\u0024";
                po.setOrderCodeString(subIndexOrderCodeString);
                po.setOrderCode(orderCode);
                po.setIndexLevel(new Long(indexLevel.intValue()+1));
                // A parent marked for assessment passes the mark down and sets isAddIndex to 0. An
                // unmarked parent leaves its children's flags as they are.
                if(isAssessFlag.toString().equals("1")){//该指标被选
                    po.setIsAssessFlag(isAssessFlag);
                    po.setIsAddIndex(new Long(0));
                }
                session.update(po);
                updateSubPlanIndex(id,po.getIndexLevel(),po.getOrderCodeString(),po.getIsAssessFlag());
            }
        } catch (HibernateException e) {
            e.printStackTrace();
            throw e;
        }
    }

    //将逗号分隔的id串转换为数字id列表
    private String toIdList(String ids) {
        StringBuffer buf = new StringBuffer();
        // Blank entries are skipped and each id is re-printed from Long.parseLong, so the result
        // holds only digits, optional minus signs and commas. An empty input gives "".
        String[] idAry = ids.split(",");
        for (int i = 0; i < idAry.length; i++) {
            String id = idAry[i].trim();
            if (id.length() == 0) {
                continue;
            }
            if (buf.length() > 0) {
                buf.append(",");
            }
            buf.append(Long.parseLong(id));
        }
        return buf.toString();
    }

    //将字符串以给定的分隔符形式拆分
    private String[] stringSplit(String tempString, String split) {
        String[] returnAry = null;
        // Returns null when either argument is null. Callers here always pass a string, so they
        // depend on that string not being null.
        if ((tempString != null) && (split != null)) {
            if (split.equals("\u0024")) {
                // "$" and "*" are first replaced with ":" so the split works on a plain character
                // instead of a regex symbol. This means any ":" already in the input also splits.
                // "1$$2" becomes "1::2" and splits on "::" into {"1","2"}.
                tempString = tempString.replaceAll("\\$", ":");
                returnAry = tempString.split(":");
            } else if (split.equals("\u0024\u0024")) {
                tempString = tempString.replaceAll("\\$", ":");
                returnAry = tempString.split("::");
            } else if (split.equals("*")) {
                tempString = tempString.replaceAll("\\*", ":");
                returnAry = tempString.split(":");
            } else if (split.equals("**")) {
                tempString = tempString.replaceAll("\\*", ":");
                returnAry = tempString.split("::");
            } else {
                // Any other separator is passed to String.split as a regular expression.
                returnAry = tempString.split(split);
            }
        }

        return returnAry;
    }

    /**
     * 功能描述：根据机关ID获取机关名
     * @param orgId
     * @throws HibernateException
     * @return String orgName
     */
    private String getOrgNameById(String orgId) throws HibernateException{
        String orgName = "";
        Query query = null;
        try {
            // The id is concatenated into the HQL. The first name found is returned, and a
            // HibernateException leaves the name "".
            query = this.session.createQuery("select org.orgName from com.cytenia.org.vo.organizationmanager.OrganizationVO org where org.orgId = "+orgId);
            List list = query.list();
            orgName = (String)list.get(0);
        } catch (HibernateException ex) {
            ex.getStackTrace();
        }
        return orgName;
    }

    /**
     * 功能描述：获取当前年份
     * @return String curYear
     */
    private String getCurrentYear() {
        // Today's date is formatted as yyyy-MM-dd and its first part is taken, so the initial
        // value is always replaced by the current four-digit year.
        String curYear = "2000";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String[] dateAry = sdf.format(new Date()).split("-");
        curYear = dateAry[0];
        return curYear;
    }

    public List getSubIndexListByFatherId(String fatherId,String indexId) throws HibernateException{

        List returnList = new ArrayList();
        this.begin();
        try{
            try{
                String selectHQL = " select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO po ";
                // Returns the siblings under the given father, excluding the given index, in tree
                // order. Both ids are trimmed and bound as longs, so text that is not a number
                // throws NumberFormatException.
                String whereSQL = " where 1=1 and po.fatherId=:fatherId and po.indexId!=:indexId order by po.orderCodeString asc";
                Query query = session.createQuery(selectHQL+whereSQL);
                query.setLong("fatherId", Long.parseLong(fatherId.trim()));
                query.setLong("indexId", Long.parseLong(indexId.trim()));
                returnList = query.list();
            }catch(HibernateException e){
                e.printStackTrace();
                throw e;
            }
        }finally {
            this.session.close();
            this.session = null;
        }
        return returnList;

    }


    public List getSubIndexListByFatherId(String fatherId,String indexId,String planId) throws HibernateException{

        List returnList = new ArrayList();
        this.begin();
        try{
            try{
                String selectHQL = " select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO po ";
                // Same as the two-argument version, but limited to one plan. Father 0 is shared by
                // the root indexes of every plan, so this limit matters for root siblings.
                String whereSQL = " where 1=1 and po.fatherId=:fatherId and po.indexId!=:indexId and po.planId=:planId order by po.orderCodeString asc";
                Query query = session.createQuery(selectHQL+whereSQL);
                query.setLong("fatherId", Long.parseLong(fatherId.trim()));
                query.setLong("indexId", Long.parseLong(indexId.trim()));
                query.setLong("planId", Long.parseLong(planId.trim()));
                returnList = query.list();
            }catch(HibernateException e){
                e.printStackTrace();
                throw e;
            }
        }finally {
            this.session.close();
            this.session = null;
        }
        return returnList;

    }

    public List getSumScore(String planId) throws HibernateException{
        List returnList = new ArrayList();
        this.begin();
        try{
            try{
                // Returns {standardScore, rightWeight} pairs for the plan's root indexes, those
                // with father 0, leaving the caller to combine them into a total.
                Query query = session.createQuery("select po.standardScore,po.rightWeight from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO po where po.fatherId = 0 and po.planId = :planId");
                query.setLong("planId", Long.parseLong(planId.trim()));
                returnList=query.list();
            }catch(HibernateException e){
                e.printStackTrace();
                throw e;
            }
        }finally {
            this.session.close();
            this.session = null;
        }
        return returnList;

    }

}
