/*
 * Serves reminder data for a user. Most methods build a RemindEJBProxy for the RemindEJB bean,
 * pack their arguments with a ParameterGenerator and call the remote method by name.
 * getRemindByuserId instead queries the database directly for counts of unread mail, pending work
 * items and unread received files. Each call makes its own proxy or connection, so no state is
 * shared between calls. Failures never reach the caller: they are logged or printed, and a default
 * comes back instead, which is an empty map, null, zero or a partly filled map.
 */
package com.cytenia.ezoffice.remind.bd;

import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.remind.common.util.RemindEJBProxy;
import com.cytenia.ezoffice.remind.ejb.RemindEJBHome;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class RemindBD {
    private String DEFAULT_PATH = PropertiesUtil.getInstance().getRootPath();
    private static Logger logger = Logger.getLogger(RemindBD.class.getName());

    /**
     * The three strings are packed in the order of the remote signature: employee id, mail flag,
     * domain id. Because the return sits in finally, any failure, including a proxy that cannot be
     * built, yields the empty map created here.
     */
    public Map getRemindModule(String userId, String supportMail,
                               String strDomainid) {
        Map paraMap = new HashMap();
        try {
            EJBProxy proxy = new RemindEJBProxy("RemindEJB",
                    "RemindEJBLocal", RemindEJBHome.class);
            ParameterGenerator generator = new ParameterGenerator(3);
            generator.put(userId, "String");
            generator.put(supportMail, "String");
            generator.put(strDomainid, "String");
            paraMap = (Map) proxy.invoke("getRemindModule",
                    generator.getParameters());
        } catch (Exception e) {
            logger.error("Error to getRemindModule:" + e.getMessage());
        } finally {
            return paraMap;
        }
    }

    /**
     * Calls the remote getRemind with no arguments and returns the bean's map, or the empty map if
     * anything fails.
     */
    public Map getRemind() {
        Map paraMap = new HashMap();
        try {
            EJBProxy proxy = new RemindEJBProxy("RemindEJB",
                    "RemindEJBLocal", RemindEJBHome.class);
            paraMap = (Map) proxy.invoke("getRemind", null);
        } catch (Exception e) {
            logger.error("Error to add Group information:" + e.getMessage());
        } finally {
            return paraMap;
        }
    }

    /**
     * Unlike the map methods, this returns null when the remote call fails, so callers must check
     * for null.
     */
    public List getRemindSound(String strEmpid) {
        List list = null;
        try {
            EJBProxy proxy = new RemindEJBProxy("RemindEJB",
                    "RemindEJBLocal", RemindEJBHome.class);
            ParameterGenerator generator = new ParameterGenerator(1);
            generator.put(strEmpid, "String");
            list = (List) proxy.invoke("getRemindSound", generator
                    .getParameters());
        } catch (Exception e) {
            logger.error("can't get DesktopInfo!");
        } finally {
            return list;
        }
    }

    /**
     * Returns nothing and only logs a failure, so the caller cannot tell whether the remote run
     * happened.
     */
    public void executeWishRemind() {
        try {
            EJBProxy proxy = new RemindEJBProxy("RemindEJB",
                    "RemindEJBLocal", RemindEJBHome.class);
            proxy.invoke("executeWishRemind", null);
        } catch (Exception e) {
            logger.error("can't get DesktopInfo!");
        }
    }

    public Integer getOnlineUserNum(String strDomainId) {
        // Starting at 0 means a failed remote call reports zero online users instead of throwing.
        Integer num = Integer.valueOf("0");
        try {
            EJBProxy proxy = new RemindEJBProxy("RemindEJB",
                    "RemindEJBLocal", RemindEJBHome.class);
            ParameterGenerator generator = new ParameterGenerator(1);
            generator.put(strDomainId, "String");
            num = (Integer) proxy.invoke("getOnlineUserNum", generator
                    .getParameters());
        } catch (Exception e) {
            logger.error("can't get getOnlineUserNum!");
        } finally {
            return num;
        }
    }

    public Map getRemindByuserId(String strEmpId) {
        return getRemindByuserId(strEmpId, false);
    }

    @SuppressWarnings("unchecked")
    public Map getRemindByuserId(String strEmpId, boolean isOnlineUser) {
        // A fresh empty map means no mobile filter and none of the optional module link patterns
        // apply.
        return getRemindByuserId(strEmpId, isOnlineUser, new HashMap());
    }

    /**
     * strEmpId is a comma-separated id list placed inside SQL IN clauses. The keys newMail,
     * waitFile and ReceiveFileBoxCount are put only when their query returns a row, each holding
     * the count read as a string. An empty id list gives an empty map.
     */
    public Map getRemindByuserId(String strEmpId, boolean isOnlineUser, Map requestParamMap) {
        Map resultMap = new HashMap();
        Statement stmt = null;
        Connection conn = null;
        ResultSet rset = null;
        DataSourceBase ds = new DataSourceBase();
        String sql = "";
        String PATH = PropertiesUtil.getInstance().getRootPath();

        // Callers may pass null; replacing it keeps the get calls below from throwing.
        if (requestParamMap == null) {
            requestParamMap = new HashMap();
        }

        String mobileType = (String) requestParamMap.get("mobileType");
        String mobileTypeCondition = "";
        // With mobileType 2, native items (ISEZFLOW 1) need mobile_status '1', and other items
        // need their process row to have useonmobile '1'. With mobileType 1 the same rule applies
        // to the phone-status columns. Any other value adds no condition.
        if ("2".equals(mobileType)) {
            //手机ezOffice
            mobileTypeCondition = " and ( (aaa.ISEZFLOW=1  and  aaa.mobile_status='1' ) or (aaa.ISEZFLOW=0  and   (  select count(prpo.useonmobile)  from  WF_WORKFLOWPROCESS  prpo" +
                    "   where prpo.WF_WORKFLOWPROCESS_ID = aaa.WORKPROCESS_ID and prpo.useonmobile='1' )>0   )   ) ";

        } else if ("1".equals(mobileType)) {
            //手机短信
            mobileTypeCondition = " and ( (aaa.ISEZFLOW=1  and  aaa.MOBILE_PHONE_STATUS='1' )  or (aaa.ISEZFLOW=0  and   ( select count(prpo.mobilePhoneStatus) " +
                    " from WF_WORKFLOWPROCESS  prpo   where prpo.WF_WORKFLOWPROCESS_ID = aaa.WORKPROCESS_ID and prpo.mobilePhoneStatus='1' )>0    )   ) ";
        }


        // Only presence matters: any non-null value, even the string false, turns on the matching
        // extra link patterns in the pending-work query.
        boolean isSupportBudget = requestParamMap.get("supportBudget") != null;
        boolean isSupportBoardroom = requestParamMap.get("supportBoardroom") != null;
        boolean isSupportVoiture = requestParamMap.get("supportVoiture") != null;
        boolean isSupportGood = requestParamMap.get("supportGood") != null;

        try {
            conn = ds.getDataSource().getConnection();
            stmt = conn.createStatement();
            stmt.setFetchSize(30);
            if (!CommonUtils.isEmpty(strEmpId)) {
                // Drops one trailing comma so the IN list stays valid, e.g. "12,34," becomes
                // "12,34".
                if (strEmpId.endsWith(",")) {
                    strEmpId = strEmpId.substring(0, strEmpId.length() - 1);
                }

                boolean isSupportEzFlow = true;
                try {
                    // The always-false condition returns no rows, so this only fails when the
                    // isezflow column is missing. Catching the failure here keeps it from aborting
                    // the counts below.
                    stmt.executeQuery("select isezflow from EZOFFICE.wf_work where 1<>1");
                } catch (Exception e) {
                    isSupportEzFlow = false;
                }

                //新邮件
                rset = stmt.executeQuery("select emp_id,count(mailuser_id) from EZOFFICE.oa_mail_user where " +
                        "(mailstatus=0 or mailstatus=1 or mailstatus=2 or mailstatus=3 or mailstatus=5) and notRead=1 and " +
                        "mail_id is not null and emp_id in (" + strEmpId + ") group by emp_id");
                // Only the first grouped row is read, so with several ids the value is one
                // employee's count rather than a total.
                if (rset.next()) {
                    resultMap.put("newMail", rset.getString(2));
                }
                rset.close();

                //待办文件
                sql = "select aaa.wf_curEmployee_id, count(aaa.wf_work_id) from EZOFFICE.wf_work aaa " +
                        " where (aaa.workType=1 or (aaa.workType =0 and aaa.isezFlow=1)) and aaa.workStatus = 0 and  aaa.wf_curEmployee_id in (" + strEmpId + ")" +
                        " and aaa.workListControl = 1 "+mobileTypeCondition+" and (aaa.workMainLinkFile like '%wfopenflow!updateProcess.action%' " +
                        " or aaa.workMainLinkFile like '%GovDocSendProcess!editfile.action%' " +
                        " or aaa.workMainLinkFile like '%GovDocReceiveProcess!editfile.action%' " +
                        " or aaa.workMainLinkFile like '%GovDocSendCheckProcess!editfile.action%' " +
                        " or aaa.workMainLinkFile like '%WorkFlowReSubmitAction.do%' " +
                        (isSupportBudget ? " or (aaa.workMainLinkFile like '%budgetCost!toModi.action%' or aaa.workMainLinkFile like '%budgetCostAdjust!toModi.action%') " : "") +
                        (isSupportBoardroom ? " or (aaa.workMainLinkFile like '" + PATH + "/boardRoom!selectBoardroomApplyView.action%') " +
                                "or(aaa.workMainLinkFile like 'boardRoom!selectBoardroomApplyView.action?type=modi%') " : "") +
                        (isSupportGood ? " or (aaa.workMainLinkFile like '%intoStockAction!modifyFlow.action%') " +
                                "or (aaa.workMainLinkFile like '%outStockAction!modifyFlow.action%') " : "") +
                        (isSupportVoiture ? " or (aaa.workMainLinkFile like '%voitureApply!modi.action%') " : "") +
                        " or aaa.workMainLinkFile like '%ezflowopen!updateProcess.action%' " +
                        " or (aaa.workMainLinkFile like '%Information!updateProcess.action%' and aaa.workMainLinkFile not like '%isISO=1%')) "
                        + " group by aaa.wf_curEmployee_id";

                logger.debug("waitFileSql:" + sql);

                Map fileMap = new HashMap();
                rset = stmt.executeQuery(sql);
                if (rset.next()) {
                    resultMap.put("waitFile", rset.getString(2));
                }
                rset.close();

                //通知箱

                Map recvFileMap = new HashMap();
                rset = stmt.executeQuery("select emp_id,count(*) from gov_sendfile_user where emp_id in (" + strEmpId + ") and isReaded=0 group by emp_id");
                if (rset.next()) {
                    resultMap.put("ReceiveFileBoxCount", rset.getString(2));
                }
                rset.close();
            }
            stmt.close();
            conn.close();
        } catch (Exception e) {
            // The failure is printed and not rethrown, so the caller gets whatever keys were
            // filled before it.
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
        } finally {
            // Closes on every path and ignores errors here, so the map is still returned.
            try {
                stmt.close();
                conn.close();
            } catch (Exception ex) {
            }
        }
        return resultMap;
    }


}
