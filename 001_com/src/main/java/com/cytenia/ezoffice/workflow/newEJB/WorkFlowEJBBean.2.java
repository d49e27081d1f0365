package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import java.sql.ResultSet;
import java.util.ArrayList;
import javax.ejb.SessionBean;

/**
 * <p/>
 * 流程基表的增删改查<br>
 * </p>
 */
public class WorkFlowEJBBean extends DataSourceBase implements
        SessionBean {

    /**
     * 复制流程的活动、控制、催办及流转信息
     * @param procID 流程ID
     * @param employeeId 操作员ID
     * @param tTableId 写入 ttable_id 的值
     * @param tRecordId 写入 trecord_id 的值
     * @return 成功时为 "1"
     * @throws Exception
     */
    public String copyProcInfo(String procID, String employeeId, String tTableId, String tRecordId) throws Exception {
        begin();
        String sql = "";
        String flag = "0";
        String databaseType = SystemCommon.getDatabaseType();
        String sql2 = "";
        try {
            if (!databaseType.equals("mysql")) {
                conn.setAutoCommit(false);
            }
            String d_id = "0";                      //基表域ID
            ArrayList activityList = new ArrayList();
            sql = "select wf_activity_id,activityName,activityDescription,activityType,allowStandFor,allowCancel,allowTransition,participantType,participantUser,participantGroup," +
                    "participantUserName,participantUserField,pressType,deadLineTime,pressMotionTime,activityDocumentation,activityIcon,activityBeginEnd,transactType,actiCommField," +
                    "needPassRound,passRoundUserType,passRoundUser,passRoundUserGroup,passRoundUserName,passRoundUserField,passRoundCommField,participantRole,passRoundRole," +
                    "activityClass,activitySubProc,subProcType,PARTICIPANTGIVENORG,PASSROUNDGIVENORG,commentRange,domain_id,operButton,form_id,actiCommFieldType,passRoundCommFieldType," +
                    "allowSmsRemind,tranType,tranCustomExtent,tranCustomExtentId,pressDealType,tranReadType,tranReadCustomExtent,tranReadCustomExtentId,participantClassName,participantMethodName," +
                    "passRoundUserClassName,passRoundUserMethodName,participantInPaNames ,participantInPavalues,passRoundInpaNames , passRoundInpaValues,pressMotionTimeType, participantUserFieldType," +
                    "addSignType,addSignCustomExtent,addSignCustomExtentId, dispenseType,dispenseCustomExtent,dispenseCustomExtentId, joinApproveNum " +
                    " from EZOFFICE.wf_activity where wf_workflowprocess_id = " + procID;
            ResultSet rsa = stmt.executeQuery(sql);
            while (rsa.next()) {
                Object[] activity = new Object[64];
                activity[0] = rsa.getInt("wf_activity_id") + "";
                activity[1] = rsa.getString("activityName");
                activity[2] = rsa.getString("activityDescription");
                activity[3] = rsa.getInt("activityType") + "";
                activity[4] = rsa.getInt("allowStandFor") + "";
                activity[5] = rsa.getInt("allowCancel") + "";
                activity[6] = rsa.getInt("allowTransition") + "";
                activity[7] = rsa.getInt("participantType") + "";
                activity[8] = rsa.getString("participantUser");
                activity[9] = rsa.getString("participantGroup");
                activity[10] = rsa.getString("participantUserName");
                activity[11] = rsa.getString("participantUserField");
                activity[12] = rsa.getInt("pressType") + "";
                activity[13] = rsa.getInt("deadLineTime") + "";
                activity[14] = rsa.getInt("pressMotionTime") + "";
                activity[15] = rsa.getString("activityDocumentation");
                activity[16] = rsa.getString("activityIcon");
                activity[17] = rsa.getInt("activityBeginEnd") + "";
                activity[18] = rsa.getString("transactType");
                activity[19] = rsa.getString("actiCommField");
                activity[20] = rsa.getString("needPassRound");
                activity[21] = rsa.getString("passRoundUserType");
                activity[22] = rsa.getString("passRoundUser");
                activity[23] = rsa.getString("passRoundUserGroup");
                activity[24] = rsa.getString("passRoundUserName");
                activity[25] = rsa.getString("passRoundUserField");
                activity[26] = rsa.getString("passRoundCommField");
                activity[27] = rsa.getString("participantRole");
                activity[28] = rsa.getString("passRoundRole");
                activity[29] = rsa.getString("activityClass");
                activity[30] = rsa.getString("activitySubProc");
                activity[31] = rsa.getString("subProcType");
                activity[32] = rsa.getString("PARTICIPANTGIVENORG");
                activity[33] = rsa.getString("PASSROUNDGIVENORG");
                activity[34] = rsa.getString("commentRange");
                d_id = rsa.getString("domain_id");
                activity[35] = rsa.getString("operButton");
                activity[36] = rsa.getString("form_id");
                activity[37] = rsa.getString("actiCommFieldType");
                activity[38] = rsa.getString("passRoundCommFieldType");
                activity[39] = rsa.getString("allowSmsRemind") == null ? "0" : rsa.getString("allowSmsRemind");
                activity[40] = rsa.getString("tranType") == null ? "0" : rsa.getString("tranType");
                activity[41] = rsa.getString("tranCustomExtent");
                activity[42] = rsa.getString("tranCustomExtentId");
                activity[43] = rsa.getString("pressDealType") == null ? "0" : rsa.getString("pressDealType");
                activity[44] = rsa.getString("tranReadType") == null ? "0" : rsa.getString("tranReadType");
                activity[45] = rsa.getString("tranReadCustomExtent");
                activity[46] = rsa.getString("tranReadCustomExtentId");
                activity[47] = rsa.getString("participantClassName");
                activity[48] = rsa.getString("participantMethodName");
                activity[49] = rsa.getString("passRoundUserClassName");
                activity[50] = rsa.getString("passRoundUserMethodName");
                activity[51] = rsa.getString("participantInPaNames");
                activity[52] = rsa.getString("participantInPavalues");
                activity[53] = rsa.getString("passRoundInpaNames");
                activity[54] = rsa.getString("passRoundInpaValues");
                activity[55] = rsa.getString("pressMotionTimeType");
                activity[56] = rsa.getString("participantUserFieldType");
                activity[57] = rsa.getString("addSignType");
                activity[58] = rsa.getString("addSignCustomExtent");
                activity[59] = rsa.getString("addSignCustomExtentId");
                activity[60] = rsa.getString("dispenseType");
                activity[61] = rsa.getString("dispenseCustomExtent");
                activity[62] = rsa.getString("dispenseCustomExtentId");
                activity[63] = rsa.getString("joinApproveNum");
                activityList.add(activity);
            }
            rsa.close();
            rsa = null;
            for (int i = 0; i < activityList.size(); i++) {
                Object[] activity = (Object[]) activityList.get(i);
                String up = getTableId();
                String employeeId_tmp = "";
                String empId = "";
                if (activity[27] != null) {
                    employeeId_tmp = activity[27].toString();
                }
                if (activity[28] != null) {
                    empId = activity[28].toString();
                }
                if (databaseType.indexOf("mssqlserver") >= 0) {
                    sql = " insert into EZOFFICE.wf_proceedActivity ( WF_ProceedActivity_Id, wf_activity_id, activityName, activityDescription, activityType, allowStandFor, allowCancel," +
                            " allowTransition, participantType, participantUser, participantGroup, participantUserName, participantUserField, pressType, deadLineTime, pressMotionTime," +
                            " activityDocumentation, activityIcon, activityBeginEnd, dealWithSign, wf_workflowprocess_id, employee_id,  ttable_id, trecord_id, transactType, actiCommField " +
                            ", needPassRound, passRoundUserType, passRoundUser, passRoundUserGroup, passRoundUserName, passRoundUserField, passRoundCommField," +
                            "participantRole, passRoundRole, activityClass, activitySubProc, subProcType,PARTICIPANTGIVENORG,PASSROUNDGIVENORG, commentRange," +
                            "DOMAIN_ID,operbutton,form_id,actiCommFieldType,passRoundCommFieldType,allowSmsRemind,tranType,tranCustomExtent,tranCustomExtentId," +
                            " pressDealType,tranReadType,tranReadCustomExtent,tranReadCustomExtentId,participantClassName,participantMethodName,passRoundUserClassName,passRoundUserMethodName," +
                            "participantInPaNames ,participantInPavalues,passRoundInpaNames , passRoundInpaValues,pressMotionTimeType,participantUserFieldType," +
                            "addSignType,addSignCustomExtent,addSignCustomExtentId,dispenseType,dispenseCustomExtent,dispenseCustomExtentId,joinApproveNum" +
                            ") values (" + up + "," + activity[0] + ",N'" + activity[1] + "',N'" + activity[2] + "'," + activity[3] + "," + activity[4] + ","
                            + activity[5] + "," + activity[6] + "," + activity[7] + ",N'" + activity[8] + "',N'" + activity[9] + "',N'" + activity[10] + "',N'" + activity[11] + "'," + activity[12] + "," + activity[13] + "," +
                            activity[14] + ",N'" + activity[15] + "',N'" + activity[16] + "'," + activity[17] + ",0," + procID + "," + employeeId
                            + "," + tTableId + "," + tRecordId + ",N'" + activity[18] + "', N'" + activity[19] + "', " + activity[20] + ", " +
                            activity[21] + ", N'" + activity[22] + "', N'" + activity[23] + "',N'" + activity[24] + "', N'" + activity[25] + "', N'" + activity[26] + "', N'" + employeeId_tmp + "'," +
                            "N'" + empId + "', " + activity[29] + ", '" + activity[30] + "', " + activity[31] + ",N'" + activity[32] + "',N'" + activity[33] + "', N'" + activity[34] + "'," + d_id + "," +
                            " N'" + activity[35] + "', N'" + activity[36] + "', N'" + activity[37] + "', N'" + activity[38] + "', " + activity[39] + ", " + activity[40] + ", N'" + activity[41] + "', N'" + activity[42] + "',"
                            + activity[43] + ", " + activity[44] + ", N'" + activity[45] + "', N'" + activity[46] + "', N'" + activity[47] + "', N'" + activity[48] + "', N'" + activity[49] + "', N'" + activity[50] + "', N'" + activity[51] + "', N'" + activity[52] + "', N'" + activity[53]
                            + "', N'" + activity[54] + "'," + activity[55] + ",'" + activity[56] + "', "+
                            "N'" + activity[57] + "', N'" + activity[58] + "', N'" + activity[59] + "', N'" + activity[60] + "', N'" + activity[61] + "', N'" + activity[62] + "',"+activity[63]+")";
                } else {
                    sql = " insert into EZOFFICE.wf_proceedActivity ( WF_ProceedActivity_Id, wf_activity_id, activityName, activityDescription, activityType, allowStandFor, allowCancel," +
                            " allowTransition, participantType, participantUser, participantGroup, participantUserName, participantUserField, pressType, deadLineTime, pressMotionTime," +
                            " activityDocumentation, activityIcon, activityBeginEnd, dealWithSign, wf_workflowprocess_id, employee_id,  ttable_id, trecord_id, transactType, actiCommField " +
                            ", needPassRound, passRoundUserType, passRoundUser, passRoundUserGroup, passRoundUserName, passRoundUserField, passRoundCommField," +
                            "participantRole, passRoundRole, activityClass, activitySubProc, subProcType,PARTICIPANTGIVENORG,PASSROUNDGIVENORG, commentRange," +
                            "DOMAIN_ID,operbutton,form_id,actiCommFieldType,passRoundCommFieldType,allowSmsRemind,tranType,tranCustomExtent,tranCustomExtentId," +
                            " pressDealType,tranReadType,tranReadCustomExtent,tranReadCustomExtentId,participantClassName,participantMethodName,passRoundUserClassName,passRoundUserMethodName," +
                            "participantInPaNames ,participantInPavalues,passRoundInpaNames , passRoundInpaValues,pressMotionTimeType,participantUserFieldType," +
                            "addSignType,addSignCustomExtent,addSignCustomExtentId,dispenseType,dispenseCustomExtent,dispenseCustomExtentId,joinApproveNum" +
                            ") values (" + up + "," + activity[0] + ",'" + activity[1] + "','" + activity[2] + "'," + activity[3] + "," + activity[4] + ","
                            + activity[5] + "," + activity[6] + "," + activity[7] + ",'" + activity[8] + "','" + activity[9] + "','" + activity[10] + "','" + activity[11] + "'," + activity[12] + "," + activity[13] + "," +
                            activity[14] + ",'" + activity[15] + "','" + activity[16] + "'," + activity[17] + ",0," + procID + "," + employeeId
                            + "," + tTableId + "," + tRecordId + ",'" + activity[18] + "', '" + activity[19] + "', " + activity[20] + ", " +
                            activity[21] + ", '" + activity[22] + "', '" + activity[23] + "','" + activity[24] + "', '" + activity[25] + "', '" + activity[26] + "', '" + employeeId_tmp + "'," +
                            "'" + empId + "', " + activity[29] + ", '" + activity[30] + "', " + activity[31] + ",'" + activity[32] + "','" + activity[33] + "', '" + activity[34] + "'," + d_id + "," +
                            " '" + activity[35] + "', '" + activity[36] + "', '" + activity[37] + "', '" + activity[38] + "', " + activity[39] + ", " + activity[40] + ", '" + activity[41] + "', '" + activity[42] + "',"
                            + activity[43] + ", " + activity[44] + ", '" + activity[45] + "', '" + activity[46] + "', '" + activity[47] + "', '" + activity[48] + "', '" + activity[49] + "', '" + activity[50] + "', '" + activity[51] + "', '" + activity[52] + "', '" + activity[53]
                            + "', '" + activity[54] + "'," + activity[55] + ",'" + activity[56] + "'," +
                            "'" + activity[57] + "','" + activity[58] + "','" + activity[59] + "','" + activity[60] + "','" + activity[61] + "','" + activity[62] + "',"+activity[63]+")";
                }
                stmt.execute(sql);
                ArrayList al = new ArrayList();
                ResultSet rs = null;
                Object[] param = null;
                //复制控制
                ArrayList protectList = new ArrayList();
                String protectSql = " select controlType, controlField from EZOFFICE.wf_protectcontrol  where wf_activity_id = " + activity[0];
                rs = stmt.executeQuery(protectSql);
                while (rs.next()) {
                    param = new Object[2];
                    param[0] = rs.getInt("controlType") + "";
                    param[1] = rs.getInt("controlField") + "";
                    protectList.add(param);
                }
                rs.close();
                rs = null;
                param = null;
                for (int j = 0; j < protectList.size(); j++) {
                    Object[] object = (Object[]) protectList.get(j);
                    String pcon = getTableId();
                    String sql1 = " insert into EZOFFICE.wf_proceedprotectcontrol (  wf_proceedprotectcontrol_id, controlType, controlField, wf_activity_id, wf_proceedactivity_id, DOMAIN_ID  ) values (" + pcon + "," + object[0] + "," + object[1] + "," + activity[0] + "," + up + "," + d_id + ")";
                    stmt.execute(sql1);
                }
                //隐藏控制
                ArrayList alls = new ArrayList();
                String hideSql = " select controlType, controlField from EZOFFICE.wf_hidecontrol  where wf_activity_id = " + activity[0];
                rs = stmt.executeQuery(hideSql);
                while (rs.next()) {
                    param = new Object[2];
                    param[0] = rs.getInt("controlType") + "";
                    param[1] = rs.getInt("controlField") + "";
                    alls.add(param);
                }
                rs.close();
                rs = null;
                param = null;
                for (int ii = 0; ii < alls.size(); ii++) {
                    Object[] object = (Object[]) alls.get(ii);
                    String pcon1 = getTableId();
                    String sql11 = " insert into EZOFFICE.WF_PROCEEDHIDECONTROL (  wf_proceedhidecontrol_id, controlType, controlField, wf_activity_id, wf_proceedactivity_id, DOMAIN_ID  ) values (" + pcon1 + "," + object[0] + "," + object[1] + "," + activity[0] + "," + up + "," + d_id + ")";
                    stmt.execute(sql11);
                }
                //复制催办
                al.clear();
                String[] tmpA;
                sql2 = "select conditionField, pressRelation, compareValue, pressMotionTime, motionTime from EZOFFICE.wf_press where wf_activity_id = " + activity[0];
                rs = stmt.executeQuery(sql2);
                while (rs.next()) {
                    tmpA = new String[5];
                    tmpA[0] = rs.getInt("conditionField") + "";
                    tmpA[1] = rs.getString("pressRelation");
                    tmpA[2] = rs.getString("compareValue");
                    tmpA[3] = rs.getInt("pressMotionTime") + "";
                    tmpA[4] = rs.getInt("motionTime") + "";
                    al.add(tmpA);
                }
                rs.close();
                for (int j = 0; j < al.size(); j++) {
                    String[] conf = (String[]) al.get(j);
                    String pup = getTableId();
                    sql2 = " insert into EZOFFICE.wf_proceedpress (  wf_press_id, conditionField, pressrelation, compareValue, pressMotionTime,  motionTime, wf_activity_id, wf_proceedactivity_id,DOMAIN_ID  ) values (" + pup + "," + conf[0] + ",'" + conf[1] + "','" + conf[2] + "'," + conf[3] + "," + conf[4] + "," + activity[0] + "," + up + "," + d_id + ")";
                    stmt.execute(sql2);
                }
                //复制流转

                al.clear();
                sql2 = "select wf_transition_id, transitionFrom, transitionName, transitionTo,  transitionDescription,EXPRESSION,defaultActivity from EZOFFICE.wf_transition where transitionFrom = " + activity[0];
                rs = stmt.executeQuery(sql2);
                while (rs.next()) {
                    tmpA = new String[7];
                    tmpA[0] = rs.getInt("wf_transition_id") + "";
                    tmpA[1] = rs.getInt("transitionFrom") + "";
                    tmpA[2] = rs.getString("transitionName");
                    tmpA[3] = rs.getInt("transitionTo") + "";
                    tmpA[4] = rs.getString("transitionDescription");
                    tmpA[5] = rs.getString("EXPRESSION");
                    tmpA[6] = rs.getString("defaultActivity");
                    al.add(tmpA);
                }
                rs.close();
                rs = null;

                for (int a = 0; a < al.size(); a++) {
                    String[] tran = (String[]) al.get(a);
                    String tidd = getTableId();
                    String cmName = "" + tran[2];
                    if (cmName.indexOf("'") >= 0) {
                        cmName = " ";
                    }

                    sql2 = " insert into EZOFFICE.wf_proceedtransition (  wf_proceedtransition_id, transitionFrom, transitionName, transitionTo, transitionDescription, wf_proceedactivity_id, DOMAIN_ID, EXPRESSION,defaultActivity ) values (" + tidd + "," + tran[1] + ",'" + cmName + "'," + tran[3] + ",'" + tran[4] + "'," + up + ", " + d_id + ",'" + tran[5] + "'," + (tran[6] == null ? "0" : tran[6]) + ")";
                    stmt.execute(sql2);
                    sql2 = "select conditionField, compareValue, relation,conditionalExpression from EZOFFICE.wf_transitionrestriction  where wf_transition_id = " + tran[0];

                    ResultSet rs4 = stmt.executeQuery(sql2);
                    ArrayList al4 = new ArrayList();
                    while (rs4.next()) {
                        tmpA = new String[4];
                        tmpA[0] = rs4.getInt("conditionField") + "";
                        tmpA[1] = rs4.getString("compareValue");
                        tmpA[2] = rs4.getString("relation");
                        tmpA[3] = rs4.getString("conditionalExpression");
                        al4.add(tmpA);
                    }
                    rs4.close();
                    tmpA = null;
                    for (int b = 0; b < al4.size(); b++) {
                        String[] c = (String[]) al4.get(b);

                        String trid = getTableId();

                        sql2 = " insert into EZOFFICE.wf_proceedtr ( wf_proceedtr_id, conditionField, compareValue, relation,  wf_proceedtransition_id, DOMAIN_ID,conditionalExpression  ) values (" + trid + "," + c[0] + ",'" + c[1] + "','" + c[2] + "'," + tidd + "," + d_id + ",'" + (c[3] == null ? "" : c[3].replaceAll("'", "''")) + "')";
                        stmt.execute(sql2);
                    }
                }
            }
            flag = "1";
            if (!databaseType.equals("mysql")) {
                conn.commit();
                conn.setAutoCommit(true);
            }

        } catch (Exception ex) {
            System.out.println("-----------------copyProce()------------------");
            ex.printStackTrace();
            System.out.println("----------------------------------------------");
            System.out.println("================error sql:" + sql);
            System.out.println("================error sql2:" + sql2);
            throw ex;
        } finally {
            try {
                if (!flag.equals("1")) {
                    if (conn != null) {
                        conn.rollback();
                    }
                }
            } catch (Exception ex1) {
            }
            end();
        }
        return flag;
    }


}
