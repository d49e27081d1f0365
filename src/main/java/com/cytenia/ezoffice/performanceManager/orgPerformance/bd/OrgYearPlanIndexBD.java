/*
 * Passes each request about an organisation's yearly assessment plan on to the session bean
 * "PerformanceOrgYearEJB", and hands back that bean's result. The requests cover plan indices and
 * their tree, assessments and their assessors, publishing, recovery, and scores and remarks. Every
 * method follows the same path: it builds a new PerformanceManagerEJBProxy, packs its arguments in
 * order into a ParameterGenerator sized to their count, invokes the bean method of the same name,
 * and casts the returned Object. No method reads or writes instance state, so each call stands
 * alone and the calls need no set order here. Failures never reach the caller: an Exception prints
 * its stack trace, any other Throwable is dropped silently, and the method returns the default it
 * set first.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.performanceManager.common.util.PerformanceManagerEJBProxy;
import com.cytenia.ezoffice.performanceManager.orgPerformance.ejb.PerformanceOrgYearEJBHome;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonRemarkPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgIndexAssessPO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Holds no per-instance data; each public method is a thin pass-through to one bean method, so its
 * result and its default on failure are the only things a caller can rely on.
 */
public class OrgYearPlanIndexBD {
    
    private static Logger logger = Logger.getLogger(OrgYearPlanIndexBD.class.getName());
    
    /** 加载组织考核方案指标Bean
     *  indexId－指标流水号
     *  return:  PerfOrgAssessPlanIndexPO组织考核方案指标Bean
     */
    public PerfOrgAssessPlanIndexPO loadOrgAssessPlanIndexPO(Long indexId) { 
        // Stays null when the proxy cannot be built, the bean throws, or the cast fails, so
        // callers must null-check before using the PO.
        PerfOrgAssessPlanIndexPO indexPO=null;
        try{
        	// Two nested handlers: the inner one prints any Exception, and the outer one swallows
        	// Errors without a trace, so in both cases control falls through to the return of the
        	// default.
        	try {
                // A new proxy is made on every call from the bean name, its local name and the
                // home interface; nothing is cached between calls.
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                // The capacity passed to ParameterGenerator matches the number of put calls that
                // follow, which is one here.
                ParameterGenerator pg = new ParameterGenerator(1);
                pg.put(indexId, Long.class);
                // The bean method name is passed as a string and must match the bean's own method;
                // a misspelling only surfaces as a printed stack trace and a null result.
                indexPO = (PerfOrgAssessPlanIndexPO) ejbProxy
                .invoke("loadOrgAssessPlanIndexPO", pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return indexPO;
    } 
    
    /** 保存组织年度考核方案指标
     *  indexPO-要保存的组织考核方案指标Bean,curIndexOrderCode-当前选择的指标排序号；
     *  insertSite－插入类型（0：插入当前节点前 1：插入节点后 : 插入子节点 other：表示不是插入，就是个普通的节点）；
     *  return  0-保存成功，-1保存失败
     */
    public String saveOrgYearPlanIndex(PerfOrgAssessPlanIndexPO indexPO,String curIndexOrderCode,String insertSite){
        // Preset to "-1" so a thrown call reports failure; a successful call overwrites it with
        // whatever the bean returns, including null if the bean returns null.
        String returnStr="-1";
        
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                // Three arguments are packed in the bean's parameter order: the PO, the selected
                // order code, then the insert site.
                ParameterGenerator pg = new ParameterGenerator(3);
                pg.put(indexPO, PerfOrgAssessPlanIndexPO.class);
                pg.put(curIndexOrderCode, String.class);
                pg.put(insertSite, String.class);
                // The insertSite codes listed in the javadoc are interpreted by the bean; this
                // method forwards the string unchanged and does not check it.
                returnStr = (String) ejbProxy.invoke("saveOrgYearPlanIndex", pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return returnStr;
    }
    /** 编辑组织年度考核方案指标
     *  indexPO-要保存的组织考核方案指标Bean,curIndexOrderCode-当前选择的指标排序号；
     *  insertSite－插入类型（0：插入当前节点前 1：插入节点后 : 插入子节点 other：表示不是插入，就是个普通的节点）；
     *  return  0-保存成功，-1保存失败
     */
    public String updateOrgYearPlanIndex(PerfOrgAssessPlanIndexPO indexPO,String curIndexOrderCode,String insertSite){
        // Same default and contract as saveOrgYearPlanIndex; only the bean method name differs.
        String returnStr="-1";
        
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                // The arguments must stay in the same order as in the save call, because both bean
                // methods take the PO, the order code and the insert site.
                ParameterGenerator pg = new ParameterGenerator(3);
                pg.put(indexPO, PerfOrgAssessPlanIndexPO.class);
                pg.put(curIndexOrderCode, String.class);
                pg.put(insertSite, String.class);
                returnStr = (String) ejbProxy.invoke("updateOrgYearPlanIndex", pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return returnStr;
    }
    
    /** 删除组织年度考核方案指标
     *  indexId-要删除的组织考核方案指标Bean的indexId,若删除的指标为父节点，则删除方案下该指标的子节点；
     *  return  0-保存成功，-1保存失败
     */
    public String deleteOrgYearPlanIndex(Long indexId){
        // "-1" is the failure result when the bean cannot be reached; any removal of child indices
        // described above happens inside the bean.
        String returnStr="-1";
        
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                // Only the index id is sent; the plan it belongs to is not passed, so the bean
                // must work it out from the id.
                ParameterGenerator pg = new ParameterGenerator(1);
                pg.put(indexId, Long.class);
                returnStr = (String) ejbProxy.invoke("deleteOrgYearPlanIndex", pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return returnStr;
    }
    
    /** 加载某指标的父节点和兄弟节点
     *  indexId-指标流水号；
     *  planId-考核方案的流水号；
     *  return  List-该指标的父节点和兄弟节点列表对象
     */
    public List getFatherAndBrotherIndexList(Long indexId,Long planId){
        // Starts as an empty ArrayList so that a failed call still returns something callers can
        // iterate; a null from the bean would replace it.
        List returnList = new ArrayList();
        
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                // indexId comes first and planId second, both declared as Long, matching the
                // bean's signature.
                ParameterGenerator pg = new ParameterGenerator(2);
                pg.put(indexId, Long.class);
                pg.put(planId, Long.class);
                returnList = (List) ejbProxy.invoke("getFatherAndBrotherIndexList", pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return returnList;
    }
    /** 得到组织年度考核方案所有指标
     *  planId-考核方案流水号；
     *  return List-指标列表，PerfOrgAssessPlanIndexPO对象列表
     */
    public List getAllPlanIndexList(Long planId){
        // Empty list on failure, so callers cannot tell a plan with no indices from a failed
        // lookup.
        List returnList = new ArrayList();
        
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                ParameterGenerator pg = new ParameterGenerator(1);
                pg.put(planId, Long.class);
                returnList = (List) ejbProxy.invoke("getAllPlanIndexList", pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return returnList;
    }
    /** 更新所有指标的父节点或子节点指标属性，并找出各个指标的父节点；父节点名称；编号级；指标级次
     *  planId-考核方案流水号；
     */
    public String updateAllPlanIndexChild(Long planId){
        // Defaults to "0" rather than "-1", so a call that throws returns "0"; the javadoc above
        // does not say what "0" means for this method.
        String returnStr="0";
        
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                // One argument, the plan id; the bean recomputes the tree attributes for every
                // index in that plan.
                ParameterGenerator pg = new ParameterGenerator(1);
                pg.put(planId, Long.class);
                returnStr = (String) ejbProxy.invoke("updateAllPlanIndexChild", pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return returnStr;
    }
    /** 保存新的组织考核和考核评分关系列表
     *  indexAssessPO-要保存的组织考核PO对象,newAssessList-要保存的考核评分关系列表；
     *  return  0-保存成功，-1保存失败
     */
    public String saveNewAssessAndAssessPerson(PerfOrgIndexAssessPO indexAssessPO,List newAssessList){
        // "-1" is kept when the bean throws; "0" comes back only if the bean itself returns it.
        String returnStr="-1";
        
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                // Two arguments in order: the assessment PO, then the list of assessor links,
                // declared as List.class whatever concrete list is passed.
                ParameterGenerator pg = new ParameterGenerator(2);
                pg.put(indexAssessPO, PerfOrgIndexAssessPO.class);
                pg.put(newAssessList, List.class);
                returnStr = (String) ejbProxy.invoke("saveNewAssessAndAssessPerson", pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return returnStr;
    }
    /** 保存更新的组织考核和考核评分关系列表
     *  indexAssessPO-要保存的组织考核PO对象,newAssessList-要保存的考核评分关系列表；
     *  return  0-保存成功，-1保存失败
     */
    public String updateNewAssessAndAssessPerson(PerfOrgIndexAssessPO indexAssessPO,List newAssessList){
        // Same default and argument layout as saveNewAssessAndAssessPerson; only the target bean
        // method differs.
        String returnStr="-1";
        
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                // The list is sent after the PO, so the two put calls must stay in this order to
                // match the bean method.
                ParameterGenerator pg = new ParameterGenerator(2);
                pg.put(indexAssessPO, PerfOrgIndexAssessPO.class);
                pg.put(newAssessList, List.class);
                returnStr = (String) ejbProxy.invoke("updateNewAssessAndAssessPerson", pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return returnStr;
    }
    
    /** 发布新的组织考核——通知所有考核评分人员考核和评分，直接发短消息
     *  assessId－发布的考核流水号
     *  return  0-保存成功，已发布，-1保存失败，-3该考核评分人员分配为空,-5该考核已发布
     */
    public String publishNewAssess(Long assessId){
        // The codes listed above come from the bean; this method only hands the string back, and
        // returns "-1" if the call throws.
        String returnStr="-1";
    
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                // The assessment id is the only argument; the checks that lead to "-3" (no
                // assessors) or "-5" (already published) run in the bean.
                ParameterGenerator pg = new ParameterGenerator(1);
                pg.put(assessId, Long.class);
                returnStr = (String) ejbProxy.invoke("publishNewAssess", pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return returnStr;    
    }
    
    /** 根据assessId取得要编辑的组织考核的PO对象
     *  assessId－考核流水号
     *  return PerfOrgIndexAssessPO对象。
     */
    public PerfOrgIndexAssessPO loadOrgIndexAssessPO(Long assessId) {
        // Null on any failure, so callers must check before reading the assessment.
        PerfOrgIndexAssessPO assessPO = null;
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                ParameterGenerator pg = new ParameterGenerator(1);
                pg.put(assessId, Long.class);
                // The cast to PerfOrgIndexAssessPO fails if the bean returns another type; the
                // exception is caught and null is returned.
                assessPO = (PerfOrgIndexAssessPO) ejbProxy.invoke("loadOrgIndexAssessPO", pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return assessPO;
    }
    
    /* 通过该方法获得已经设置的此考核的评分人员
     * @param assessId 组织考核流水号
     * @return List:已设置的考核评分人员列表
     */
    public List getAssessPersonList(Long assessId){
        // Empty list when the call fails, the same value as an assessment with no assessors set.
        List returnList = new ArrayList();
        
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                ParameterGenerator pg = new ParameterGenerator(1);
                pg.put(assessId, Long.class);
                returnList = (List) ejbProxy.invoke("getAssessPersonList", pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return returnList;
    }
    
    /* 通过该方法获得已经设置的此考核的评分人员(,)分隔
     * @param assessId 组织考核流水号
     * @return String:已设置的考核评分人员(,)分隔
     */
    public String getHasAssessPerson(Long assessId){
        // Starts as the empty string, so a failed call returns the same value as an assessment
        // with no assessors, not null.
        String returnStr = "";
        
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                ParameterGenerator pg = new ParameterGenerator(1);
                pg.put(assessId, Long.class);
                // The bean builds the comma-separated text; this method only casts it to String.
                returnStr = (String) ejbProxy.invoke("getHasAssessPerson", pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return returnStr;
    }
    
    /* 通过该方法获得还没有设置的此考核的人员
     * @param assessId 组织考核流水号
     * @return String：还没有设置的考核人员(,)分隔
     */
    public String getHasNotAssessPerson(Long assessId){
        // Same empty-string default as getHasAssessPerson, so an empty result means either that no
        // one is left or that the call failed.
        String returnStr = "";
        
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                ParameterGenerator pg = new ParameterGenerator(1);
                pg.put(assessId, Long.class);
                // Asks the bean for the people not yet assigned to this assessment, as one
                // comma-separated string.
                returnStr = (String) ejbProxy.invoke("getHasNotAssessPerson", pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return returnStr;
    }
    
    /**　保存更新的组织考核和时间关系（考核还没有发布）
     *  indexAssessPO-要保存更新的组织考核PO对象；
     *  return  0-保存成功，-1保存失败
     */
    public String updateNewAssessDate(PerfOrgIndexAssessPO indexAssessPO){
        // "-1" on failure; only the PO is sent, and the javadoc limits this method to assessments
        // not yet published, a rule this method does not check.
        String returnStr="-1";
        
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                // One argument, the whole PerfOrgIndexAssessPO; the bean reads the dates from it.
                ParameterGenerator pg = new ParameterGenerator(1);
                pg.put(indexAssessPO, PerfOrgIndexAssessPO.class);
                returnStr = (String) ejbProxy.invoke("updateNewAssessDate", pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return returnStr;
    }
    /**　对发布后的组织考核恢复操作，assessId＝－2->assessId＝－1（停止后重新运行）；状态为“草稿”时变成“运行”
     *  return  0-保存成功，-1保存失败
     */
    public String recoverIndexAssess(Long assessId){
        // Forwards only the id; the status change described above (stopped back to running, draft
        // to running) is done by the bean.
        String returnStr="-1";
        
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                // The assessment id is the only argument, declared as Long.
                ParameterGenerator pg = new ParameterGenerator(1);
                pg.put(assessId, Long.class);
                returnStr = (String) ejbProxy.invoke("recoverIndexAssess", pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return returnStr;
    }
    
    /**　对组织考核删除操作，assessId＝－0  
     *  return  0-成功，-1失败
     */
    public String deleteIndexAssess(Long assessId){
        // "-1" is the result if the bean cannot be reached or throws.
        String returnStr="-1";
        
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                // One Long argument, the assessment id.
                ParameterGenerator pg = new ParameterGenerator(1);
                pg.put(assessId, Long.class);
                returnStr = (String) ejbProxy.invoke("deleteIndexAssess", pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return returnStr;
    }
    /** 在指标考核评分的时候使用，加载父指标考核和该父指标考核的所有子考核
     *  indexId-指标流水号
     *  planId－考核方案流水号
     *  return List-指标考核和子指标考核列表，PerfOrgIndexAssessPO对象列表
     */
    public List getIndexAssessAndSubIndexList(Long indexId,Long planId){
        // Empty list on failure; a successful call returns the list the bean builds for the given
        // index and plan.
        List returnList = new ArrayList();
    
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                // The index id comes before the plan id, as the bean expects.
                ParameterGenerator pg = new ParameterGenerator(2);
                pg.put(indexId, Long.class);
                pg.put(planId, Long.class);
                returnList = (List) ejbProxy.invoke("getIndexAssessAndSubIndexList", pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return returnList;
    }
    
    /** 从数据库中取得某人某考核某指标的评分
     *  receiveId-个人流水号
     *  assessId-考核流水号
     */
    public String getPersonIndexAssessScore(Long receiveId, Long assessId,Long planId, Long orgId,Long indexId){
        // Defaults to "0", so a failed call looks the same to the caller as a stored score of
        // zero.
        String returnStr="0";
    
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                // Five Long arguments whose order must stay receiveId, assessId, planId, orgId,
                // indexId, because the bean receives them by position.
                ParameterGenerator pg = new ParameterGenerator(5);
                pg.put(receiveId, Long.class);
                pg.put(assessId, Long.class);
                pg.put(planId, Long.class);
                pg.put(orgId, Long.class);
                pg.put(indexId, Long.class);                
                // The score comes back as a String; parsing it to a number is left to the caller.
                returnStr = (String) ejbProxy.invoke("getPersonIndexAssessScore", pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return returnStr;
    }
    
    /** 从数据库中取得评分人对某人在某组织整体的考核评价
     *  receiveId-个人流水号,orgId－组织流水号
     *
     */
    public String getPersonIndexAssessRemark(Long receiveId, Long orgId){
        // Empty string on failure, the same as when no remark exists.
        String returnStr="";
    
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                // Two arguments: the person id, then the organisation id.
                ParameterGenerator pg = new ParameterGenerator(2);
                pg.put(receiveId, Long.class);
                pg.put(orgId, Long.class);
                returnStr = (String) ejbProxy.invoke("getPersonIndexAssessRemark", pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return returnStr;
    }
    /** 保存某人某考核某指标的评分之和（系统自动计算得出），某个人对某组织的评分评语
     *  saveType:0-权重分;1-自定义指标的评分;2-某指标最后的总得分；否则是指个人的所有考核综合评分
     *  receiveId-个人流水号
     *  remarkPO-评语流水信息
     *  scoreList-评分流水信息（现在用不到）
     */
    public String savePersonAssessScoreAndRemark(String saveType,Long receiveId, PerfOrgAssessPersonRemarkPO remarkPO,List scoreList){
        // Defaults to "0" even on failure, unlike the save methods above that default to "-1".
        String returnStr="0";
        
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                // Four arguments in this fixed order: saveType as a String, receiveId, the remark
                // PO, then the score list.
                ParameterGenerator pg = new ParameterGenerator(4);
                // saveType is forwarded as text; the bean chooses the branch (weighted score "0",
                // custom index "1", index total "2", otherwise overall score).
                pg.put(saveType, String.class);
                pg.put(receiveId, Long.class);
                pg.put(remarkPO, PerfOrgAssessPersonRemarkPO.class);
                // The score list is forwarded even though the javadoc says it is not used at
                // present; null can be put here like any other value.
                pg.put(scoreList, List.class);                
                returnStr = (String) ejbProxy.invoke("savePersonAssessScoreAndRemark", pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return returnStr;
        
    }
    /** 更改个人对某组织某指标的人员范围输入数据的员工评分之和；
     *  planId-方案流水号
     */
    public String updateAssessScoreByPlanId(Long planId){
        // Defaults to "0" on failure; only the plan id is sent.
        String returnStr="0";
        
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                ParameterGenerator pg = new ParameterGenerator(1);
                pg.put(planId, Long.class);
                // The bean recomputes the sums for the whole plan given by planId in this one
                // call.
                returnStr = (String) ejbProxy.invoke("updateAssessScoreByPlanId", pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return returnStr;
    }
  //  获得某个父节点的子节点列表
    
    public List getSubIndexListByFatherId(String fatherId,String indexId){
        List returnList = new ArrayList();
        
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                // Two String arguments in the order fatherId, indexId.
                ParameterGenerator pg = new ParameterGenerator(2);
                pg.put(fatherId, String.class);
                pg.put(indexId, String.class);
                returnList=(List) ejbProxy.invoke("getSubIndexListByFatherId",pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return returnList;
    }
    /**
     * Overload that also sends planId, again as a String, to the same bean method name; the proxy
     * call differs from the two-argument version only in its third String parameter.
     */
    public List getSubIndexListByFatherId(String fatherId,String indexId,String planId){
        List returnList = new ArrayList();
        
        try {
            try {
                EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                        "PerformanceOrgYearEJB", "PerformanceOrgYearEJBLocal",
                        PerformanceOrgYearEJBHome.class);
                // Three String arguments in the order fatherId, indexId, planId.
                ParameterGenerator pg = new ParameterGenerator(3);
                pg.put(fatherId, String.class);
                pg.put(indexId, String.class);
                pg.put(planId, String.class);
                // Same bean method name as the two-argument overload above; the bean tells the two
                // apart by the number of parameters passed.
                returnList=(List) ejbProxy.invoke("getSubIndexListByFatherId",pg.getParameters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return returnList;
    }
}
