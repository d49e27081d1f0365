package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.SessionBean;

public class WorkFlowEJBBean extends DataSourceBase implements SessionBean {

    //根据部门获取分管领导(old)
    public List getLeaderListByOrgIdOld(String  orgid) throws Exception  {
        begin();
        ResultSet rs;
        ArrayList leader = new ArrayList();
        String tmpSql;

        try {
            String sLeader = "";
            String[] sSrcLeader = null;
            tmpSql = "select a.ORGMANAGEREMPID,a.ORGMANAGEREMPNAME from EZOFFICE.org_organization a where a.ORG_ID="+orgid;
            System.out.println("tmpSql:" + tmpSql);
            rs=stmt.executeQuery(tmpSql);
            // 分管领导以$分隔，例如：$id1$id2$
            if(rs.next()) {
                if(rs.getString(1)==null || "".equals(rs.getString(1)) || "0".equals(rs.getString(1))) {
                } else {
                    sLeader = "";
                    sSrcLeader = rs.getString(1).split("\\$");
                    for(int l=0;l<sSrcLeader.length;l++) {
                        sLeader = sSrcLeader[l];
                        if(!"".equals(sLeader)) {
                            leader.add(sLeader);
                        }
                    }
                }
            }
            rs.close();
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return leader;
    }

    //根据部门获取分管领导
    public List getLeaderListByOrgId_particular(String orgids) throws Exception  {
        begin();
        ResultSet rs;
        ArrayList leader = new ArrayList();
        String tmpSql;
        try {
            tmpSql = "select a.ORGMANAGEREMPID,a.ORGMANAGEREMPNAME from EZOFFICE.org_organization a where a.ORG_ID in("+orgids+")";
            rs=stmt.executeQuery(tmpSql);


            if(rs.next()) {
                if(rs.getString(1)==null || "".equals(rs.getString(1)) || "0".equals(rs.getString(1))) {
                } else {
                    String[] temp = new String[2];
                    temp[0] = rs.getString(1);
                    temp[1] = rs.getString(2);
                    leader.add(temp);
                    
                }
            }
            rs.close();                   
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return leader;
    }

    //根据部门获取分管领导
    public List getLeaderListByOrgId(String orgids) throws Exception  {
        begin();
        ResultSet rs;
        ArrayList leader = new ArrayList();
        String tmpSql;
        try {
            String sLeader = "";
            String[] sSrcLeader = null;

            tmpSql = "select a.ORGMANAGEREMPID,a.ORGMANAGEREMPNAME from EZOFFICE.org_organization a where a.ORG_ID in("+orgids+")";
            rs=stmt.executeQuery(tmpSql);


            while(rs.next()) {
                if(rs.getString(1)==null || "".equals(rs.getString(1)) || "0".equals(rs.getString(1))) {
                } else {
                    sLeader = "";
                    sSrcLeader = rs.getString(1).split("\\$");
                    for(int l=0;l<sSrcLeader.length;l++) {
                        sLeader = sSrcLeader[l];
                        if(!"".equals(sLeader)) {
                            leader.add(sLeader);
                        }
                    }
                }
            }
            rs.close();                   
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return leader;
    }

    // 得到是否允许强制撤消的标志，"1":允许，"0",不允许。
    public String getForceCancel(String activityid ,String ptableid,String precordid) throws Exception {
        begin();
        ResultSet rs;
        String forceCancel = "0";
        try {
            rs = stmt.executeQuery("select allowCancel from EZOFFICE.wf_proceedactivity where wf_activity_id=" + activityid +
                                   " and ttable_id=" +ptableid + " and trecord_id=" +precordid);
            if(rs.next()){
                forceCancel =rs.getString(1);
            }
            rs.close();
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return forceCancel;
    }

    // 强制撤消到指定步骤，cs[0]表示待办id，cs[1]表示表id，cs[2]表示记录号，cs[3]表示步骤数
    public Integer forceCancel(String[] cs) throws Exception {
        begin();
        Integer cancel = new Integer("0");
        ResultSet rs;
        try {
            // 根据表id、记录号、步骤数查询出来状态,活动id,活动名字
            rs = stmt.executeQuery("select curActivityStatus,activity_Id,activityName from " +
                                   " EZOFFICE.wf_dealwith where databaseTable_id = " + cs[1] + " and " +
                                   " databaseRecord_id = " + cs[2] + " and " +
                                   " curStepCount = " + cs[3]);

            int curActivityStatus = 0;
            String activityId = "";
            String curStepName = "";
            if (rs.next()) {
                curActivityStatus = rs.getInt("curActivityStatus");
                activityId = rs.getString("activity_Id");
                curStepName = rs.getString("activityName");
            }
            rs.close();
            // 删除所有大于等于当前步骤的办理记录
            stmt.execute("delete from EZOFFICE.wf_dealwith where databasetable_id=" + cs[1] + " and databaserecord_id=" +
                         cs[2] + " and curStepCount>=" + cs[3]);
            // 删除所有大于当前步骤的待办记录
            stmt.execute("delete from EZOFFICE.wf_work where workTable_id=" + cs[1] + " and workRecord_id=" + cs[2] +
                         " and workStepCount>" + cs[3]);

            // 找出有关人
            String wf_curEmployee_id = "";
            String sOracle = "";
            String sDb2 = "";
            String DbType = SystemCommon.getDatabaseType();

            if (DbType.indexOf("mysql") >= 0) {
                wf_curEmployee_id =
                        "select b.wf_curEmployee_id from EZOFFICE.wf_work b,EZOFFICE.wf_work a where a.workUser like concat('%$', b.wf_curEmployee_id, '$%') and  a.wf_work_id = " +
                        cs[0];
            } else if (DbType.indexOf("db2") >= 0) {
                sDb2 =
                        "EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(b.wf_curEmployee_id)), '$')";
                wf_curEmployee_id =
                        "select b.wf_curEmployee_id from EZOFFICE.wf_work b,EZOFFICE.wf_work a where a.workUser locate " + sDb2 +
                        ">0 and  a.wf_work_id = " + cs[0];
            } else {
                sOracle =
                        "EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(b.wf_curEmployee_id)), '$%')";
                wf_curEmployee_id =
                        "select b.wf_curEmployee_id from EZOFFICE.wf_work b,EZOFFICE.wf_work a where a.workUser like " + sOracle +
                        " and  a.wf_work_id = " + cs[0];
            }
            
            // 删除可能存在的发起人待办任务
            String sql1 = "delete from EZOFFICE.wf_work where wf_curEmployee_id in ( " + wf_curEmployee_id +
                          ") and workTable_id = " +
                          cs[1] + " and workRecord_id = " + cs[2] + " and workStepCount = " + cs[3] +
                          " and workIsTran = 1";
            stmt.execute(sql1);
            stmt.execute("update EZOFFICE.wf_work set workStatus = 0, workCurStep = '" + curStepName + "', " +
                         " workActivity = " + activityId + ", workTitle = EZOFFICE.FN_REPLACE(workTitle,'您已办理完毕','等待您的办理')" +
                         " where wf_work_id = " + cs[0]);
            stmt.execute("update EZOFFICE.wf_work set workActivity = " + activityId + ",workCurStep = '" + curStepName +
                         "' where workTable_id = " + cs[1] + " and workRecord_id = " + cs[2]);

        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return cancel;
    }

    // 根据表id和记录号删除办理记录和待办记录,cs[0]表示表id，cs[1]表示记录号
    public Integer forceDel(String[] cs) throws Exception {
        begin();
        Integer cancel = new Integer("0");
        try {
            stmt.execute("delete from EZOFFICE.wf_dealwith where databasetable_id=" + cs[0] +
                         " and databaserecord_id=" + cs[1]);
            stmt.execute("delete from EZOFFICE.wf_work where workTable_id=" + cs[0] + " and workRecord_id=" + cs[1]);
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return cancel;
    }

    public void updateTable(List list) throws Exception {
        begin();
        try {
            for (int i = 0; i < list.size(); i++) {
                stmt.execute(list.get(i).toString());
            }
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
    }

    //用来因没有正确的选择人员导致工作流无法正常进行时，让相关人员收回任务
    public void workCancel(String[] cs) throws Exception {
        begin();
        ResultSet rs;
        try {
            // 根据表id、记录号、步骤数查询出来状态,活动id,活动名字
            rs = stmt.executeQuery("select curActivityStatus,activity_Id,activityName from " +
                                   " EZOFFICE.wf_dealwith where databaseTable_id = " + cs[1] + " and " +
                                   " databaseRecord_id = " + cs[2] + " and " +
                                   " curStepCount = " + cs[3]);

            int curActivityStatus = 0;
            String activityId = "";
            String curStepName = "";
            if (rs.next()) {
                curActivityStatus = rs.getInt("curActivityStatus");
                activityId = rs.getString("activity_Id");
                curStepName = rs.getString("activityName");
            }
            rs.close();

            // 找到当前用户的办理意见id
            rs = stmt.executeQuery("select wf_dealwithcomment_id from EZOFFICE.wf_dealwithComment"+
                         ",EZOFFICE.wf_dealwith "+
                         " where EZOFFICE.wf_dealwithComment.wf_dealwith_id = EZOFFICE.wf_dealwith.wf_dealwith_id "+
                         " and databaseTable_id = " + cs[1] + " and " +
                         " databaseRecord_id = " + cs[2] + " and dealwithEmployee_id = " + cs[4] + " and " +
                         " curStepCount = " + cs[3]);
            int dealwithcomment_id = 0;
            if (rs.next()) {
                dealwithcomment_id = rs.getInt("wf_dealwithcomment_id");
            }
            rs.close();

            // 删除办理意见及没有意见的办理记录
            stmt.execute(" delete from EZOFFICE.wf_dealwithcomment where wf_dealwithcomment_id = " +
                         dealwithcomment_id);
            stmt.execute(" delete from EZOFFICE.wf_dealwith where wf_dealwith_id not in (select wf_dealwith_id from EZOFFICE.wf_dealwithComment)");
            stmt.execute("update EZOFFICE.wf_dealwith set curActivityStatus = 0 where " +
                         " DatabaseTable_id = " + cs[1] + " and DatabaseRecord_id = " + cs[2] + " and curStepCount = " +
                         cs[3]);
            // 找出下一个有关人
            String wf_curEmployee_id_next = "";
            String sOracle = "";
            String sDb2 = "";
            String DbType = SystemCommon.getDatabaseType();

            if (DbType.indexOf("mysql") >= 0) {
                wf_curEmployee_id_next =
                        "select b.wf_curEmployee_id from EZOFFICE.wf_work b,EZOFFICE.wf_work a where a.workUser like concat('%$', b.wf_curEmployee_id, '$%') and  a.wf_work_id = " +
                        cs[0];
            } else if (DbType.indexOf("db2") >= 0) {
                sDb2 =
                        "EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(b.wf_curEmployee_id)), '$')";
                wf_curEmployee_id_next =
                        "select b.wf_curEmployee_id from EZOFFICE.wf_work b,EZOFFICE.wf_work a where a.workUser locate " + sDb2 +
                        ">0 and  a.wf_work_id = " + cs[0];
            } else {
                sOracle =
                        "EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(b.wf_curEmployee_id)), '$%')";
                wf_curEmployee_id_next =
                        "select b.wf_curEmployee_id from EZOFFICE.wf_work b,EZOFFICE.wf_work a where a.workUser like " + sOracle +
                        " and  a.wf_work_id = " + cs[0];
            }
            // 删除下一步的待办记录
            String sql1 = "delete from " +
                          "EZOFFICE.wf_work where wf_curEmployee_id in ( " + wf_curEmployee_id_next +
                          ") and workTable_id = " +
                          cs[1] + " and workRecord_id = " + cs[2] + " and workStepCount = " +
                          (Integer.parseInt(cs[3]) + 1) + " and workIsTran = 0";
            stmt.execute(sql1);

            String wf_work_user = ""; // 有关人
            if (DbType.indexOf("mysql") >= 0) {
                wf_work_user =
                        "select b.wf_curEmployee_id from EZOFFICE.wf_work b,EZOFFICE.wf_work a where a.workUser like concat('%$', b.wf_curEmployee_id, '$%') and  a.wf_work_id = " +
                        cs[0];
            } else if (DbType.indexOf("db2") >= 0) {
                sDb2 =
                        "EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(b.wf_curEmployee_id)), '$')";
                wf_work_user =
                        "select b.wf_curEmployee_id from EZOFFICE.wf_work b,EZOFFICE.wf_work a where a.workUser locate " + sDb2 +
                        ">0 and  a.wf_work_id = " + cs[0];
            } else {
                sOracle =
                        "EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(b.wf_curEmployee_id)), '$%')";
                wf_work_user =
                        "select b.wf_curEmployee_id from EZOFFICE.wf_work b,EZOFFICE.wf_work a where a.workUser like " + sOracle +
                        " and  a.wf_work_id = " + cs[0];
            }
            // 删除可能存在的发起人待办任务
            String sql = "delete from " +
                         "EZOFFICE.wf_work where wf_curEmployee_id in ( " + wf_work_user +
                         ") and workTable_id = " +
                         cs[1] + " and workRecord_id = " + cs[2] + " and workStepCount = " +
                         cs[3] + " and workIsTran = 1";
            stmt.execute(sql);
                stmt.execute("update EZOFFICE.wf_work set workStatus = 0, workCurStep = '" + curStepName + "', " +
                         " workActivity = " + activityId + ", workTitle = replace(workTitle,'您已办理完毕','等待您的办理')" +
                         " where wf_work_id = " + cs[0]);
            if (curActivityStatus == 1) {
                stmt.execute("update EZOFFICE.wf_work set workActivity = " + activityId + ",workCurStep = '" + curStepName +
                             "' where workTable_id = " + cs[1] + " and workRecord_id = " + cs[2]);
                stmt.execute("update EZOFFICE.wf_work set workListControl = 0 where worktable_id = " +
                             cs[1] + " and workRecord_id = " + cs[2] + " and workStepCount = " +
                             (Integer.parseInt(cs[3]) + 1));
            }
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
    }

    //根据表名ID号取表名英文
    public String getTableName(String tableid) throws Exception  {
        begin();
        ResultSet rs;
        String tableName = "";

        try {
            rs = stmt.executeQuery("select table_name from EZOFFICE.ttable where table_id = " + tableid);
            rs.next();

            tableName = rs.getString(1);
            rs.close();
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }

        return tableName;
    }

    //插入主表记录及子表数据，返回记录号
    public int insertFormRecord(String tableName,String columnName, String columnValue, List table, List column, List fieldValue) throws
            Exception {
        begin();

        ResultSet rs = null;
        int recordID = 0;
        String sSql = "";

          try
          {
            // 得到了记录ID号
            recordID = Integer.parseInt(getTableId());

            // 插入主表数据
            sSql = "insert into EZOFFICE." + tableName + " (" + tableName + "_id," + columnName + ") " +
                   " values (" + recordID + "," + columnValue + ")";

            stmt.execute(sSql);

            // 插入子表数据
            if (table.size() > 0) {
              String sSql2 = "";
              String sSqlValue = "";
              ArrayList values = new ArrayList();
              String fieldName = "";
              String cName = "";
              for (int i = 0; i < table.size(); i++) {
                sSql2 = table.get(i).toString();

                cName = column.get(i).toString();
                // select out join field
                rs = stmt.executeQuery("select field_name from EZOFFICE.tfield, EZOFFICE.tlimit, ttable a, " +
                                       " EZOFFICE.ttable b where field_id = limit_field and " +
                                       " limit_table = a.table_id and limit_prytable = b.table_id and a.table_name = '"
                                       + sSql2 + "' and b.table_name = '" + tableName + "'");
                if (rs.next()) {
                  fieldName = rs.getString(1);
                }
                rs.close();

                // 获得所有字段值
                values = (ArrayList)fieldValue.get(i);

                for (int j = 0; j < values.size(); j++) {
                    String[] stringValue = (String[])values.get(j);
                    StringBuffer sv = new StringBuffer();
                    for (int g = 0; g < stringValue.length; g++) {
                        sv.append("'" + stringValue[g] + "', ");
                    }
                    int subVersion = 0;
                    // 用序列插入子表
                    stmt.executeUpdate("update EZOFFICE.tseq set iuser = iuser + 1");
                    rs = stmt.executeQuery("select iuser from EZOFFICE.tseq");
                    if (rs.next()) {
                        subVersion = rs.getInt(1);
                    }
                    rs.close();

                    // 按照递增插入
                    sSqlValue = "insert into EZOFFICE." + sSql2 + " (" + sSql2 + "_id," + cName + "," + fieldName + ")" +
                            " values (" + subVersion + "," + sv.toString() +
                            "'" + recordID + "')";
                    stmt.execute(sSqlValue);
                }
              }
            }
          }
          catch (Exception ex)
         { System.out.println("----------------------------------------------");
           ex.printStackTrace();
           System.out.println("----------------------------------------------");
           throw ex;
          }
          finally
          { 
             end();
          }
          return recordID; 
    }

    //更新子表（先删除在插入）
    public void updateChildTable(String tableId, String recordId, String runData) throws Exception {
        begin();
        ResultSet rs = null;

        try {
            if (runData.indexOf(";;") >= 0) {
                String[] rows = runData.split(";;");
                String ctable = "";
                String[] values = null;
                for (int i = 0; i < rows.length; i++) {
                    if (!rows[i].equals("")) {
                        values = rows[i].split("::");
                        // 根据子表名查出关联主表的字段名
                        rs = stmt.executeQuery("select field_name from EZOFFICE.tfield, EZOFFICE.ttable, EZOFFICE.tlimit where " +
                                             " field_id = limit_field and table_id = limit_table and " +
                                             " table_name = '" + values[0] + "' and " +
                                             " limit_prytable = " + tableId);
                        String cField = "";
                        if (rs.next()) {
                            cField = rs.getString(1);
                        }
                        rs.close();

                        if (!ctable.equals(cField)) {
                            // 删除该记录原有的子表数据
                            stmt.execute("delete from EZOFFICE." + values[0] + " where " + cField + " = " + recordId);
                            ctable = cField;
                        }
                        
                        //更新子记录
                        // 用序列插入子表
                        int subVersion = 0;
                        stmt.executeUpdate("update EZOFFICE.tseq set iuser = iuser + 1");
                        rs = stmt.executeQuery("select iuser from EZOFFICE.tseq");
                        if (rs.next()) {
                            subVersion = rs.getInt(1);
                        }
                        rs.close();                        
                        stmt.execute("insert into EZOFFICE." + values[0] + " (" + values[0] + "_id," + values[1] + "," + cField + ")" +
                                         " values (" + subVersion + "," + values[2] + "'" + recordId +
                                         "')");
                    }
                }
            }
        }
        catch (Exception ex)
         { System.out.println("----------------------------------------------");
           ex.printStackTrace();
           System.out.println("----------------------------------------------");
           throw ex;
          }
          finally
          { end();
          }
    }

    //取得具体某个表ID、记录号、字段ID对应的值
    public String getAFieldValue(String tableName,String fieldId,String recordId) throws Exception {
        begin();
        ResultSet rs = null;

        String sSql = "";
        String fieldName = "";
        String resultValue = "";

        try {
            // 找出字段名字
            sSql = " select field_name from EZOFFICE.tfield where field_id = " + fieldId;
            rs = stmt.executeQuery(sSql);

            if (rs.next()) {
                fieldName = rs.getString(1);
            }
            rs.close();

            // 获得记录号的数据
            sSql = "select " + fieldName + " from EZOFFICE." + tableName + " where " + tableName + "_id = " + recordId;
            rs = stmt.executeQuery(sSql);

            if (rs.next()) {
                resultValue = rs.getString(1);
            }
            rs.close();
        }
        catch (Exception ex)
         { System.out.println("----------------------------------------------");
           ex.printStackTrace();
           System.out.println("----------------------------------------------");
           throw ex;
          }
          finally
          { 
              end();
          }
        return resultValue;
    }

}
