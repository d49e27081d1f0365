/*
 * Forwards workflow process operations (add, update, delete and several lookups) to a remote
 * process bean through an EJB proxy. Each public method follows one pattern: put its arguments
 * with their declared types into a ParameterGenerator in signature order, build a fresh
 * WorkFlowEJBProxy, invoke the remote method by name and cast the result to the expected type. The
 * static Class fields are filled lazily by classForName on first use and shared by all methods and
 * instances. Exceptions are logged rather than thrown, so callers receive a default value (false,
 * an empty string or null) instead of an exception.
 */
package com.cytenia.ezoffice.workflow.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.workflow.common.util.WorkFlowEJBProxy;
import com.cytenia.ezoffice.workflow.po.WFActivityPO;
import com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO;

import java.util.List;

import org.apache.log4j.Logger;

public class WFProcessBD  {
    /**
     * Class handles cached for the whole class; each stays null until the first method that needs
     * it resolves it through classForName, and the stored value is reused on later calls.
     */
    static Class stringArrayClass;
    static Class packageBDClass;
    static Class processEJBHomeClass;
    static Class wfWorkFlowProcessPOClass;
    static Class stringClass;
    /**
     * Evaluated during class initialization, so if classForName cannot find the named class, the
     * NoClassDefFoundError it throws makes this class fail to initialize and no method can be
     * used.
     */
    private static Logger logger = Logger.getLogger(
            (packageBDClass == null ? (packageBDClass = classForName(
                    "com.cytenia.ezoffice.workflow.bd.WFPackageBD")) : packageBDClass)
                    .getName());

    /**
     *添加流程
     * @param  wfWorkFlowProcessPO 流程的实体映射对象
     * @param packageId 程序包应用对象ID
     * @param  noWriteField 不可编辑字段名
     * @return boolean 成功返回true，失败返回false
     */

    public boolean addProcess(WFWorkFlowProcessPO wfWorkFlowProcessPO,
            String packageId, String noWriteField[]) {
        // Stays false when anything in the try block throws an Exception, so a logged failure
        // reads to the caller as an unsuccessful add.
        Boolean b = new Boolean(false);
        try {
            // Sized for three arguments; they are put in the same order as the parameters of the
            // remote addProcess, each paired with its declared class so that a null argument still
            // carries its type.
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(wfWorkFlowProcessPO,
                    wfWorkFlowProcessPOClass == null ? (wfWorkFlowProcessPOClass = classForName("com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO"))
                            : wfWorkFlowProcessPOClass);
            pg.put(packageId,
                    stringClass == null ? (stringClass = classForName("java.lang.String"))
                            : stringClass);
            pg
                    .put(noWriteField,
                            stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;"))
                                    : stringArrayClass);
            // A new proxy is created on every call and nothing is kept between invocations; the
            // same two bean names and home class are used by every method here.
            EJBProxy ejbProxy = new WorkFlowEJBProxy(
                    "ProcessEJB",
                    "ProcessEJBLocal",
                    processEJBHomeClass == null ? (processEJBHomeClass = classForName("com.cytenia.ezoffice.workflow.ejb.ProcessEJBHome"))
                            : processEJBHomeClass);
            // The remote result is cast to Boolean; a ClassCastException here is caught below like
            // any other Exception and leaves b at false.
            b = (Boolean) (ejbProxy.invoke("addProcess", pg.getParameters()));
        } catch (Exception e) {
            logger
                    .error("error to addProcess information :"
                            + e.getMessage());
        }
        return b;
    }

    /**
     * Loads a class by name for the lazy caches. It turns ClassNotFoundException into
     * NoClassDefFoundError, an Error that passes through the catch (Exception) blocks; in methods
     * whose finally block returns, that return discards the error, while addProcess,
     * getDescription, getRemindField and getUserDossProc let it propagate to the caller.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException _ex) {
            throw new NoClassDefFoundError(_ex.getMessage());
        }
    }

    /**
     * 删除流程
     * @param sID 需要删除的流程ID
     * @return 成功删除返回true，失败返回false
     */

    public boolean deleteProcess(String sID) {
        // Becomes true only after the remote call returns without throwing.
        boolean b = false;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(sID,
                    stringClass == null ? (stringClass = classForName("java.lang.String"))
                            : stringClass);
            EJBProxy ejbProxy = new WorkFlowEJBProxy(
                    "ProcessEJB",
                    "ProcessEJBLocal",
                    processEJBHomeClass == null ? (processEJBHomeClass = classForName("com.cytenia.ezoffice.workflow.ejb.ProcessEJBHome"))
                            : processEJBHomeClass);
            // The remote method's return value is ignored, so success means only that invoke
            // completed without an exception.
            ejbProxy.invoke("deleteProcess", pg.getParameters());
            b = true;
        } catch (Exception e) {
            logger.error("error to deleteProcess information :"
                    + e.getMessage());
        } finally {
            // errors are swallowed as well
            return b;
        }
    }

    /**
     *返回流程描述
     * @param applicationId 流程ID
     * @return 流程描述
     */

    public String getDescription(String applicationId) {
        // Callers get an empty string, not null, when the lookup fails.
        String sDescription = "";
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(applicationId,
                    stringClass == null ? (stringClass = classForName("java.lang.String"))
                            : stringClass);
            EJBProxy ejbProxy = new WorkFlowEJBProxy(
                    "ProcessEJB",
                    "ProcessEJBLocal",
                    processEJBHomeClass == null ? (processEJBHomeClass = classForName("com.cytenia.ezoffice.workflow.ejb.ProcessEJBHome"))
                            : processEJBHomeClass);
            // A null result from the remote call passes through the cast unchanged and replaces
            // the empty-string default.
            sDescription = (String) ejbProxy.invoke("getDescription",
                    pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getDescription information :"
                    + e.getMessage());
        }
        return sDescription;
    }

    /**
     *返回流程的第一个环节信息对象
     * @param processId 流程ID
     * @return 流程的第一个环节信息对象
     */

    public WFActivityPO getFirstActivity(String processId) {
        // Null both when the remote call fails and when it returns null itself, so callers cannot
        // tell the two cases apart.
        WFActivityPO wfActivityPO = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(processId,
                    stringClass == null ? (stringClass = classForName("java.lang.String"))
                            : stringClass);
            EJBProxy ejbProxy = new WorkFlowEJBProxy(
                    "ProcessEJB",
                    "ProcessEJBLocal",
                    processEJBHomeClass == null ? (processEJBHomeClass = classForName("com.cytenia.ezoffice.workflow.ejb.ProcessEJBHome"))
                            : processEJBHomeClass);
            wfActivityPO = (WFActivityPO) (ejbProxy.invoke(
                    "getFirstActivity", pg.getParameters()));
        } catch (Exception e) {
            logger.error("error to getFirstActivity information :"
                    + e.getMessage());
        } finally {
            // Returning from finally also discards any Error raised in the try block, such as the
            // one classForName throws for a missing class.
            return wfActivityPO;
        }
    }

    /**
     *返回流程定义的不可编辑域名
     * @param processId 流程ID
     * @return 不可编辑信息列表
     */

    public List getNoWriteField(String processId) {
        // Null on failure; a successful call returns whatever List the remote getNoWriteField
        // produces.
        List li = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(processId,
                    stringClass == null ? (stringClass = classForName("java.lang.String"))
                            : stringClass);
            EJBProxy ejbProxy = new WorkFlowEJBProxy(
                    "ProcessEJB",
                    "ProcessEJBLocal",
                    processEJBHomeClass == null ? (processEJBHomeClass = classForName("com.cytenia.ezoffice.workflow.ejb.ProcessEJBHome"))
                            : processEJBHomeClass);
            // The raw List is passed through without copying or checking its element types.
            li = (List) ejbProxy.invoke("getNoWriteField", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getNoWriteField information :"
                    + e.getMessage());
        } finally {
            return li;
        }
    }

    /**
     *返回流程的基本信息
     * @param processId 流程ID
     * @return 流程信息列表
     */

   public List getProcInfo(String processId) {
        // Null on failure, so callers must check before iterating.
        List procList = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(processId,
                    stringClass == null ? (stringClass = classForName("java.lang.String"))
                            : stringClass);
            EJBProxy ejbProxy = new WorkFlowEJBProxy(
                    "ProcessEJB",
                    "ProcessEJBLocal",
                    processEJBHomeClass == null ? (processEJBHomeClass = classForName("com.cytenia.ezoffice.workflow.ejb.ProcessEJBHome"))
                            : processEJBHomeClass);
            procList = (List) ejbProxy
                    .invoke("getProcInfo", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getProcInfo information :"
                    + e.getMessage());
        } finally {
            return procList;
        }
    }

    /**
     *返回由指定的用户或组织创建的流程的SQL
     * @param userId 用户ID
     * @param orgIdString 组织ID列表，以逗号分割
     * @param hastable 类型
     * @return 代表流程的SQL字符串
     */
    public String getProcWhereSql(String userId, String orgIdString,
            String hastable) {
        // Returned as an empty string when the remote call fails.
        String strName = "";
        try {
            // All three arguments are declared as String, so a null for any of them still has a
            // type when the proxy builds its call.
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(userId,
                    stringClass == null ? (stringClass = classForName("java.lang.String"))
                            : stringClass);
            pg.put(orgIdString,
                    stringClass == null ? (stringClass = classForName("java.lang.String"))
                            : stringClass);
            pg.put(hastable,
                    stringClass == null ? (stringClass = classForName("java.lang.String"))
                            : stringClass);
            EJBProxy ejbProxy = new WorkFlowEJBProxy(
                    "ProcessEJB",
                    "ProcessEJBLocal",
                    processEJBHomeClass == null ? (processEJBHomeClass = classForName("com.cytenia.ezoffice.workflow.ejb.ProcessEJBHome"))
                            : processEJBHomeClass);
            // The remote result is cast to String and returned as is.
            strName = (String) ejbProxy.invoke("getProcWhereSql",
                    pg.getParameters());
        } catch (Exception e) {
            logger.error(
                    "error to getProcWhereSql information :" + e.getMessage());
        } finally {
            return strName;
        }
    }

    /**
     *返回流程定义的提醒数据域
     * @param processId 流程ID
     * @return 提醒数据域
     */

    public String getRemindField(String processId) {
        // Empty string is the result when the remote call fails.
        String fieldName = "";
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(processId,
                    stringClass == null ? (stringClass = classForName("java.lang.String"))
                            : stringClass);
            EJBProxy ejbProxy = new WorkFlowEJBProxy(
                    "ProcessEJB",
                    "ProcessEJBLocal",
                    processEJBHomeClass == null ? (processEJBHomeClass = classForName("com.cytenia.ezoffice.workflow.ejb.ProcessEJBHome"))
                            : processEJBHomeClass);
            // A null from the remote call replaces the empty-string default.
            fieldName = (String) ejbProxy.invoke("getRemindField",
                    pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getRemindField information :"
                    + e.getMessage());
        }
        return fieldName;
    }

    /**
     *返回和流程相关的表信息
     * @return 流程表简要信息列表
     */

    public List getTableSimpInfo() {
        // Null on failure.
        List li = null;
        try {
            EJBProxy ejbProxy = new WorkFlowEJBProxy(
                    "ProcessEJB",
                    "ProcessEJBLocal",
                    processEJBHomeClass == null ? (processEJBHomeClass = classForName("com.cytenia.ezoffice.workflow.ejb.ProcessEJBHome"))
                            : processEJBHomeClass);
            // Passing null instead of a parameter array invokes the remote no-argument
            // getTableSimpInfo, so no ParameterGenerator is built here.
            li = (List) ejbProxy.invoke("getTableSimpInfo", null);
        } catch (Exception e) {
            logger.error("error to getTableSimpInfo information :"
                    + e.getMessage());
        } finally {
            return li;
        }
    }

 
    /**
     * 获取用户经办的流程
     * @param userId  用户Id
     * @param orgIdString 组织Id以逗号分隔
     * @return 用户经办的流程列表
     */
    public List getUserDossProc(String userId, String orgIdString) {
        // Null when the remote call fails.
        List lDocument = null;
        try {
            // The user id goes first and the comma-separated organization ids second, matching the
            // remote method's parameter order.
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(userId,
                    stringClass == null ? (stringClass = classForName("java.lang.String"))
                            : stringClass);
            pg.put(orgIdString,
                    stringClass == null ? (stringClass = classForName("java.lang.String"))
                            : stringClass);
            EJBProxy ejbProxy = new WorkFlowEJBProxy(
                    "ProcessEJB",
                    "ProcessEJBLocal",
                    processEJBHomeClass == null ? (processEJBHomeClass = classForName("com.cytenia.ezoffice.workflow.ejb.ProcessEJBHome"))
                            : processEJBHomeClass);
            // Result cast to List; a cast failure is caught and leaves lDocument null.
            lDocument = (List) ejbProxy.invoke("getUserDossProc",
                    pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getUserProcess information :"
                    + e.getMessage());
        }
        return lDocument;
    }

    /**
     * 获取用户可经办的流程
     * @param userId  用户Id
     * @param orgIdString 组织Id以逗号分隔
     * @return 用户可经办的流程列表
     */
    public List getUserProcess(String userId, String orgIdString) {
        // Null when the remote call fails.
        List lDocument = null;
        try {
            // Same two arguments in the same order as getUserDossProc, but sent to the remote
            // getUserProcess.
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(userId,
                    stringClass == null ? (stringClass = classForName("java.lang.String"))
                            : stringClass);
            pg.put(orgIdString,
                    stringClass == null ? (stringClass = classForName("java.lang.String"))
                            : stringClass);
            EJBProxy ejbProxy = new WorkFlowEJBProxy(
                    "ProcessEJB",
                    "ProcessEJBLocal",
                    processEJBHomeClass == null ? (processEJBHomeClass = classForName("com.cytenia.ezoffice.workflow.ejb.ProcessEJBHome"))
                            : processEJBHomeClass);
            lDocument = (List) ejbProxy.invoke("getUserProcess",
                    pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getUserProcess information :"
                    + e.getMessage());
        } finally {
            return lDocument;
        }
    }

    /**
     * 判断流程中是否存在开始环节
     * @param processId  流程Id
     * @return 如果存在开始则返回true，否则返回false
     */
    public boolean hasBeginActivity(String processId) {
        // Starts as a Boolean wrapper set to false, which is the answer returned when the remote
        // call fails.
        Boolean isExists = new Boolean(false);
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(processId,
                    stringClass == null ? (stringClass = classForName("java.lang.String"))
                            : stringClass);
            EJBProxy ejbProxy = new WorkFlowEJBProxy(
                    "ProcessEJB",
                    "ProcessEJBLocal",
                    processEJBHomeClass == null ? (processEJBHomeClass = classForName("com.cytenia.ezoffice.workflow.ejb.ProcessEJBHome"))
                            : processEJBHomeClass);
            // Remote result cast to Boolean; it replaces the default only when invoke succeeds.
            isExists = (Boolean) ejbProxy.invoke("hasBeginActivity",
                    pg.getParameters());
        } catch (Exception e) {
            logger.error("error to hasBeginActivity information :"
                    + e.getMessage());
        } finally {
            return isExists;
        }
    }

    /**
     *更新流程
     * @param processID 原有的流程标识
     * @param parameter 所有的更新值
     * @param field 不可编辑字段列表
     * @return 成功则返回true
     */

    public boolean updateProcess(String processID, String parameter[],
            String field[]) {
        // Stays false unless the remote updateProcess returns a Boolean.
        Boolean b = new Boolean(false);
        try {
            // The identifier comes first, then parameter with the new values, then field with the
            // non-editable field names; both arrays are declared with the same cached String[]
            // class.
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(processID,
                    stringClass == null ? (stringClass = classForName("java.lang.String"))
                            : stringClass);
            pg
                    .put(parameter,
                            stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;"))
                                    : stringArrayClass);
            pg
                    .put(field,
                            stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;"))
                                    : stringArrayClass);
            EJBProxy ejbProxy = new WorkFlowEJBProxy(
                    "ProcessEJB",
                    "ProcessEJBLocal",
                    processEJBHomeClass == null ? (processEJBHomeClass = classForName("com.cytenia.ezoffice.workflow.ejb.ProcessEJBHome"))
                            : processEJBHomeClass);
            // Remote result cast to Boolean and returned from the finally block.
            b = (Boolean) ejbProxy.invoke("updateProcess",
                    pg.getParameters());
        } catch (Exception e) {
            logger.error("error to updateProcess information :"
                    + e.getMessage());
        } finally {
            return b;
        }
    }
}
