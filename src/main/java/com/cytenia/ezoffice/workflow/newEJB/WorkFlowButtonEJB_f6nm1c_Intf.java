/*
 * Declares the contract that the bean implementation class fulfils: the WLEnterpriseBean
 * bookkeeping it inherits, the lifecycle callbacks ejbCreate, ejbActivate, ejbPassivate, ejbRemove
 * and setSessionContext, and the workflow business methods. The home looks up ejbCreate on this
 * interface by reflection when it loads. Most business methods declare java.lang.Exception, so
 * callers must catch Exception broadly. executeSQL, getDataSource and the lifecycle callbacks
 * declare no checked exceptions, apart from CreateException on ejbCreate.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.ezoffice.workflow.vo.WorkLogVO;
import com.cytenia.ezoffice.workflow.vo.WorkVO;

import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionContext;
import javax.sql.DataSource;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public interface WorkFlowButtonEJB_f6nm1c_Intf
        extends WLEnterpriseBean {

    /**
     * Returns a boxed Boolean, so a caller that unboxes a null result gets a NullPointerException.
     */
    public Boolean getAutoTranReturn(String workId)

            throws java.lang.Exception;

    /**
     * Takes a WorkLogVO, while tranAutoReturn below takes a raw String array.
     */
    public void setWorkViewedDate(String userId, WorkLogVO workLog)

            throws java.lang.Exception;

    /**
     * Each of the five identifiers is passed as a separate String, so the order of the arguments
     * is all that tells them apart.
     */
    public String getWorkViewedDate(String workId, String activityId, String userId, String stepCount, String tableId)

            throws java.lang.Exception;

    public void tranAutoReturn(String[] workLog)

            throws java.lang.Exception;

    /**
     * Returns a String array; the interface does not fix its length.
     */
    public String[] getModiCommentByCommField(String modiUserId, String activitityId, String commField, String groupId, String workNo)

            throws java.lang.Exception;

    public void setWFOnlineUser(Map onlineUserVOMap)

            throws java.lang.Exception;

    /**
     * Declares no checked exception, so a caller learns of failure only through the boolean result
     * or an unchecked exception.
     */
    public boolean executeSQL(String sql);

    public void cleanWFOnlineUserInvalidate()

            throws java.lang.Exception;

    public void delRelationProcess(String trustee)

            throws java.lang.Exception;

    public List getAllDealWithLog(String userId, String workId, String activityId)

            throws java.lang.Exception;

    public List getWorkAccessory(String workId, String activityId, String userId)

            throws java.lang.Exception;

    /**
     * Has the same parameter as showUndoButton_fork, and the home keeps a separate descriptor for
     * each.
     */
    public Boolean showUndoButton(WorkVO vo)

            throws java.lang.Exception;

    public Boolean showUndoButton_fork(WorkVO vo)

            throws java.lang.Exception;

    public Boolean hasMoreDealFile(WorkVO vo)

            throws java.lang.Exception;

    public List getDealedActivityUserList(String activityId, String workId, String userAccounts, String isVigour)

            throws java.lang.Exception;

    public List getDealedActivityUserLeaderList(String activityId, String workId, String userAccounts, String isVigour)

            throws java.lang.Exception;

    public void setWorkTask(String userId, String taskId)

            throws java.lang.Exception;

    public String getBackComment(String activityId, String workId, String userId)

            throws java.lang.Exception;

    public String getDealTipsByWorkId(String workId)

            throws java.lang.Exception;

    public List getFrontActivityOper(WorkVO vo)

            throws java.lang.Exception;

    public List getCanBackActivityForFork(String activityType, String isVigour, String canBackSelf, String showOme, String workId)

            throws java.lang.Exception;

    /**
     * The only method that takes both a WorkVO and a separate String.
     */
    public List getAllDealwithUsersByStatus(WorkVO workVO, String activityIds)

            throws java.lang.Exception;

    public List getFlowedActivity(String activityType, String isVigour, String workId)

            throws java.lang.Exception;

    public List getReceiveActivityList(String activityType, String isVigour, String workId)

            throws java.lang.Exception;

    public String getUserBrowseRangeId(String userAccounts)

            throws java.lang.Exception;

    public List getAllPassRoundUsers(WorkVO vo)

            throws java.lang.Exception;

    public List getPressDealList()

            throws java.lang.Exception;

    /**
     * The home declares no descriptor for begin or end.
     */
    public void begin()

            throws java.lang.Exception;

    public Boolean endWork(WorkVO vo)

            throws java.lang.Exception;

    /**
     * attachIds and attachNames are separate arrays, and nothing in this signature requires them
     * to be the same length.
     */
    public void saveWorkAccessory(String accessoryId, String workId, String activityId, String userId, String filePath, String fileOriginalName, String fileName, String[] attachIds, String[] attachNames)

            throws java.lang.Exception;

    /**
     * Returns a boxed Integer, as backToActivity and backToSubmitPerson do. completeWork_force
     * returns a primitive int instead.
     */
    public Integer insertPassroundDealWith(Map dealInfoMap)

            throws java.lang.Exception;

    public void setDealWithLog(WorkLogVO vo)

            throws java.lang.Exception;

    public String undoWork(WorkVO vo)

            throws java.lang.Exception;

    public String getSaveFirstWorkUrl(String excType, String workId, String formName, String parameter)

            throws java.lang.Exception;

    public void logoutWFOnlineUser(String userId)

            throws java.lang.Exception;

    public String getUserSideLineOrgId(String userId)

            throws java.lang.Exception;

    public void end()

            throws java.lang.Exception;

    /**
     * Takes two parallel String arrays with no length rule stated in the signature.
     */
    public void addPersonWork(String[] workIds, String[] assignUserIds)

            throws java.lang.Exception;

    public List getLeaderByDutyLevelAndOrg(String dutyLevel, String userOrgId)

            throws java.lang.Exception;

    public String[] getWFOnlineUser(Map onlineUserVOMap)

            throws java.lang.Exception;

    public List getAllRelationProcess(String workId, String activityId, String userId)

            throws java.lang.Exception;

    public String getFieldInfoByFieldId(String fieldId)

            throws java.lang.Exception;

    public String getUserOrgId(String userId)

            throws java.lang.Exception;

    /**
     * The home's static initializer finds this method by name with no parameters. Renaming it or
     * adding a parameter makes that lookup fail with an AssertionError when the home class loads.
     */
    public void ejbCreate()
            throws CreateException;

    /**
     * The implementation class wraps this callback and ejbPassivate to record a method state
     * during the call.
     */
    public void ejbActivate();

    public void ejbPassivate();

    public void ejbRemove();

    /**
     * The implementation stores 1 in its method state while this call runs.
     */
    public void setSessionContext(SessionContext ctx);

    /**
     * Declares no checked exception.
     */
    public DataSource getDataSource();

    public Boolean getProcessCanPrint(String workId)

            throws java.lang.Exception;

    public Integer backToActivity(Map dataMap)

            throws java.lang.Exception;

    /**
     * The only method here that returns a Map.
     */
    public Map getBackToPerson(String activityId, String activityPathway, String activityType, String isVigour, String workId)

            throws java.lang.Exception;

    public String getCurTransactTypeByWorkId(String workId)

            throws java.lang.Exception;

    /**
     * Returns a primitive int, so unlike the Integer-returning methods it cannot return null.
     */
    public int completeWork_force(String workId, String userId, String userOrgId, String workTitle)

            throws java.lang.Exception;

    public List getAllRelationWork(String trustee, String truster, String processType, String prefix)

            throws java.lang.Exception;

    public Integer backToSubmitPerson(Map dataMap)

            throws java.lang.Exception;

    public void delWFOnlineUser(Map onlineUserVOMap)

            throws java.lang.Exception;

    public void saveRelationProcess(String processName, String trustee, String truster, String detailProcess, String processType, String isAllTrust)

            throws java.lang.Exception;

    public String[] getCommentUserAndDateByCommField(String modiUserId, String showOrgName, String activitityId)

            throws java.lang.Exception;

    public Boolean receiveWork(WorkVO vo)

            throws java.lang.Exception;

    public Boolean getWorkInfoByWorkId(String workId)

            throws java.lang.Exception;

    /**
     * Takes an array of icons and returns a single String.
     */
    public String judgeButtonType(String[] buttonIcons)

            throws java.lang.Exception;

    /**
     * The home declares a descriptor for getTableId2 but none for this method.
     */
    public String getTableId()

            throws java.lang.Exception;

    /**
     * Takes eight String parameters, the longest all-String signature here, so callers must keep
     * to its order.
     */
    public String getCommentByCommField(String modiUserId, String onlineUserName, String activitityId, String commField, String groupId, String workNo, String signExistParam, String optionKind)

            throws java.lang.Exception;

    public Boolean deleteWork(WorkVO vo)

            throws java.lang.Exception;

    public String getTableId2()

            throws java.lang.Exception;

    /**
     * Looks up by account name and returns a boxed Boolean.
     */
    public Boolean getOnlineUserByUserAccounts(String userAccounts)

            throws java.lang.Exception;
}
