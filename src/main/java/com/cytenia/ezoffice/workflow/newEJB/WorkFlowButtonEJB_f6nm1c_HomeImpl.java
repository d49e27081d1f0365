/*
 * Implements the home of a stateless session bean on WebLogic's StatelessEJBHome: the constructor
 * hands the superclass the bean's EO implementation class, and the create and remove calls forward
 * to the superclass with the matching MethodDescriptor. Class objects are loaded by name through
 * classForName and cached in static fields. The static initializer resolves ejbCreate on the bean
 * interface as soon as the class loads. The descriptor fields are public and none is assigned in
 * this class, so create and remove pass whatever value they hold at call time.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class WorkFlowButtonEJB_f6nm1c_HomeImpl
        extends StatelessEJBHome
        implements WorkFlowButtonEJBHome, PlatformConstants {

    /**
     * Filled in on first construction and reused afterwards, so later instances skip the
     * Class.forName lookup.
     */
    static Class eoImplClass;
    /**
     * Set as a side effect of the static initializer's ejbCreate lookup.
     */
    static Class intfClass;

    public WorkFlowButtonEJB_f6nm1c_HomeImpl() {

        // A call to super must be the first statement, so the load-and-cache step is written
        // inline as a conditional expression rather than as a separate statement.
        super(eoImplClass == null ? (eoImplClass = classForName("com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJB_f6nm1c_EOImpl")) : eoImplClass);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers
     * such as the constructor's super call and the static initializer need no try block; only the
     * message text is carried over.
     */
    static Class classForName(String classname) {
        try {
            return Class.forName(classname);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * Returns a new bean reference by calling the superclass create with md_ejbCreate and casting
     * the result to WorkFlowButtonEJB.
     */
    public WorkFlowButtonEJB create()
            throws CreateException, RemoteException {
        try {
            return (WorkFlowButtonEJB) super.create(md_ejbCreate);
        } catch (Exception ex) {
            if (ex instanceof RemoteException)
                throw (RemoteException) ex;
            if (ex instanceof CreateException)
                throw (CreateException) ex;
            throw new CreateException("Error while creating bean: " + ex.toString());
        }
    }

    /**
     * Passed to super.create on each create call.
     */
    public MethodDescriptor md_ejbCreate;
    /**
     * One descriptor per business method of the bean; this class reads none of them itself.
     */
    public MethodDescriptor md_eo_getAllPassRoundUsers_com_cytenia_ezoffice_workflow_vo_WorkVO;
    public MethodDescriptor md_eo_getAllRelationProcess_SSS;
    public MethodDescriptor md_eo_getAllDealWithLog_SSS;
    public MethodDescriptor md_eo_getAllRelationWork_SSSS;
    public MethodDescriptor md_eo_getAutoTranReturn_S;
    public MethodDescriptor md_eo_logoutWFOnlineUser_S;
    public MethodDescriptor md_eo_getWorkViewedDate_SSSSS;
    public MethodDescriptor md_eo_setWFOnlineUser_java_util_Map;
    public MethodDescriptor md_eo_cleanWFOnlineUserInvalidate;
    public MethodDescriptor md_eo_setWorkViewedDate_Scom_whir_ezoffice_workflow_vo_WorkLogVO;
    public MethodDescriptor md_eo_tranAutoReturn_AS;
    public MethodDescriptor md_eo_getOnlineUserByUserAccounts_S;
    public MethodDescriptor md_eo_delRelationProcess_S;
    public MethodDescriptor md_eo_getWorkAccessory_SSS;
    public MethodDescriptor md_eo_getProcessCanPrint_S;
    public MethodDescriptor md_eo_getFieldInfoByFieldId_S;
    public MethodDescriptor md_eo_getUserOrgId_S;
    public MethodDescriptor md_eo_getReceiveActivityList_SSS;
    public MethodDescriptor md_eo_getWorkInfoByWorkId_S;
    public MethodDescriptor md_eo_getUserBrowseRangeId_S;
    public MethodDescriptor md_eo_getDealedActivityUserList_SSSS;
    public MethodDescriptor md_eo_showUndoButton_com_cytenia_ezoffice_workflow_vo_WorkVO;
    public MethodDescriptor md_eo_getUserSideLineOrgId_S;
    public MethodDescriptor md_eo_getBackComment_SSS;
    public MethodDescriptor md_eo_getCurTransactTypeByWorkId_S;
    public MethodDescriptor md_eo_setDealWithLog_com_cytenia_ezoffice_workflow_vo_WorkLogVO;
    public MethodDescriptor md_eo_setWorkTask_SS;
    public MethodDescriptor md_eo_insertPassroundDealWith_java_util_Map;
    public MethodDescriptor md_eo_getFrontActivityOper_com_cytenia_ezoffice_workflow_vo_WorkVO;
    public MethodDescriptor md_eo_getWFOnlineUser_java_util_Map;
    public MethodDescriptor md_eo_getDealedActivityUserLeaderList_SSSS;
    public MethodDescriptor md_eo_receiveWork_com_cytenia_ezoffice_workflow_vo_WorkVO;
    public MethodDescriptor md_eo_showUndoButton_fork_com_cytenia_ezoffice_workflow_vo_WorkVO;
    public MethodDescriptor md_eo_delWFOnlineUser_java_util_Map;
    public MethodDescriptor md_eo_judgeButtonType_AS;
    public MethodDescriptor md_eo_deleteWork_com_cytenia_ezoffice_workflow_vo_WorkVO;
    public MethodDescriptor md_eo_getLeaderByDutyLevelAndOrg_SS;
    public MethodDescriptor md_eo_completeWork_force_SSSS;
    public MethodDescriptor md_eo_getAllDealwithUsersByStatus_com_cytenia_ezoffice_workflow_vo_WorkVOS;
    public MethodDescriptor md_eo_getDealTipsByWorkId_S;
    public MethodDescriptor md_eo_saveWorkAccessory_SSSSSSSASAS;
    public MethodDescriptor md_eo_getCommentUserAndDateByCommField_SSS;
    public MethodDescriptor md_eo_getTableId2;
    public MethodDescriptor md_eo_saveRelationProcess_SSSSSS;
    public MethodDescriptor md_eo_getBackToPerson_SSSSS;
    public MethodDescriptor md_eo_getModiCommentByCommField_SSSSS;
    public MethodDescriptor md_eo_getSaveFirstWorkUrl_SSSS;
    public MethodDescriptor md_eo_undoWork_com_cytenia_ezoffice_workflow_vo_WorkVO;
    public MethodDescriptor md_eo_getCommentByCommField_SSSSSSSS;
    public MethodDescriptor md_eo_backToSubmitPerson_java_util_Map;
    public MethodDescriptor md_eo_getCanBackActivityForFork_SSSSS;
    /**
     * Passed by remove(Handle).
     */
    public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public MethodDescriptor md_eo_endWork_com_cytenia_ezoffice_workflow_vo_WorkVO;
    /**
     * Passed by remove(Object).
     */
    public MethodDescriptor md_ejbRemove_O;
    public MethodDescriptor md_eo_backToActivity_java_util_Map;
    public MethodDescriptor md_eo_getPressDealList;
    public MethodDescriptor md_eo_getFlowedActivity_SSS;
    public MethodDescriptor md_eo_hasMoreDealFile_com_cytenia_ezoffice_workflow_vo_WorkVO;
    public MethodDescriptor md_eo_addPersonWork_ASAS;
    public MethodDescriptor md_eo_remove;
    /**
     * Holds the no-argument ejbCreate Method looked up on the bean interface when the class loads.
     */
    static private Method mth_ejbCreate;
    static private Method mth_postejbCreate;

    // Resolves ejbCreate on the bean interface; fails fast on stale generated classes
    static {
        try {
            // A null parameter-type array makes getMethod search for the no-parameter overload.
            // The same expression also loads intfClass if it is still null.
            mth_ejbCreate = (intfClass == null ? (intfClass = classForName("com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJB_f6nm1c_Intf")) : intfClass).getMethod("ejbCreate", null);
        } catch (Exception e) {
            // Only an Exception such as NoSuchMethodException reaches this line. A missing
            // interface class surfaces from classForName as NoClassDefFoundError, which the catch
            // does not trap. Either error leaves the class uninitialized, so later uses of it fail
            // too.
            throw new java.lang.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
        }
    }


    /**
     * Removes the bean named by a handle, passing md_ejbRemove_javax_ejb_Handle to the superclass.
     */
    public void remove(Handle handle)
            throws RemoteException, RemoveException {
        super.remove(md_ejbRemove_javax_ejb_Handle, handle);
    }

    /**
     * Removes by primary key, passing md_ejbRemove_O; checked failures surface as RemoteException
     * or RemoveException.
     */
    public void remove(Object primaryKey)
            throws RemoteException, RemoveException {
        super.remove(md_ejbRemove_O, primaryKey);
    }

}
