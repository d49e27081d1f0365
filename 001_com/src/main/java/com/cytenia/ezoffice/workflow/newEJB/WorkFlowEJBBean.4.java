package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.workflow.vo.WorkVO;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import javax.ejb.SessionBean;

public class WorkFlowEJBBean extends DataSourceBase implements SessionBean {

    /**
     * 带时间的插入wf_dealwith表
     * @param databaseTableId String
     * @param databaseRecordId String
     * @param activityName String
     * @param activityId String
     * @param dealwithEmployeeId String
     * @param dealwithComment String
     * @param nextActivityName String
     * @param nextActivityId String
     * @param curStepCount String
     * @throws Exception
     */
    public void insertDealwithWithDate( String databaseTableId, String databaseRecordId
        , String activityName, String activityId, String dealwithEmployeeId
        , String dealwithComment, String nextActivityName, String nextActivityId, String curStepCount, String dealwithTime, String commentField, String commentType, String standForUserId) throws Exception{
        begin();
        try{
            //如果当前已经有当前人的当前步骤的记录了，那么就不插入新的，直接通过workid活动id和步骤id更新
            ResultSet existRec = stmt.executeQuery(" select wf_dealwith_id"
                + " from EZOFFICE.wf_dealwith where "
                + " databasetable_id = " + databaseTableId
                + " and " + " databaserecord_id = " + databaseRecordId
                + " and " + " activity_id = " + activityId
                + " and curStepCount = " + curStepCount);
            String wf_dealwith_id = "";
            if (existRec.next()){
                wf_dealwith_id = existRec.getString(1);
            }
            existRec.close();
            if (wf_dealwith_id.equals("")){
                wf_dealwith_id = getTableId();
                int curActivityStatus = 0;

                if (nextActivityId.equals("-1")){   //节点结束
                    curActivityStatus = 1;
                }
                if (nextActivityId.equals("-2")){
                    curActivityStatus = -2;
                }

                stmt.execute( " insert into EZOFFICE.wf_dealwith ("
                    + " wf_dealwith_id, databasetable_id, databaserecord_id"
                    + ", activityname, activity_id, nextActivityName, nextActivityId"
                    + ", curActivityStatus, curStepCount "
                    + " ) values ("
                    + wf_dealwith_id + "," + databaseTableId + "," + databaseRecordId
                    + ",'" + activityName + "'," + activityId
                    + ",'" + nextActivityName + "'," + nextActivityId
                    + "," + curActivityStatus + "," + curStepCount
                    + ")" );
            }else{
                if(!nextActivityId.equals("0")){
                    stmt.execute( " update EZOFFICE.wf_dealwith set "
                        + "nextActivityId = " + nextActivityId + ","
                        + " nextActivityName = '" + nextActivityName + "'"
                        + " where wf_dealwith_id = " + wf_dealwith_id );
                }
            }

            String sql = "";
            String dataBaseType = SystemCommon.getDatabaseType();
            if(commentType.equals("0")){
                String commentId = getTableId();
                if(dataBaseType.indexOf("mysql")>=0){
                    sql = "insert into EZOFFICE.wf_dealwithcomment"
                    + " ( wf_dealwithcomment_id, dealwithemployee_id, dealwithemployeecomment"
                    + ", dealwithtime, wf_dealwith_id, standForUserId, standForUserName,commentField ) values ("
                    + commentId + ", " + dealwithEmployeeId + ", '" + dealwithComment
                    + "', '" + dealwithTime + "', " + wf_dealwith_id + ", 0, '','"+commentField+"')";
                }else{
                    sql = "insert into EZOFFICE.wf_dealwithcomment"
                    + " ( wf_dealwithcomment_id, dealwithemployee_id, dealwithemployeecomment"
                    + ", dealwithtime, wf_dealwith_id, standForUserId, standForUserName,commentField ) values ("
                    + commentId + ", " + dealwithEmployeeId + ", '" + dealwithComment
                    + "', EZOFFICE.FN_STRTODATE('" + dealwithTime + "',''), " + wf_dealwith_id + ", 0, '','"+commentField+"')";
                }
                stmt.execute(sql);
            }else{
                String commentId = getTableId();
                if(dataBaseType.indexOf("mysql")>=0){
                    sql = "insert into EZOFFICE.wf_dealwithcomment"
                    + " ( wf_dealwithcomment_id, dealwithemployee_id, dealwithemployeecomment"
                    + ", dealwithtime, wf_dealwith_id, standForUserId, standForUserName,commentField ) values ("
                    + commentId + ", " + standForUserId + ", '" + dealwithComment
                    + "', '" + dealwithTime + "', " + wf_dealwith_id + ", "+dealwithEmployeeId+", (select empname from EZOFFICE.org_employee where emp_id = "+dealwithEmployeeId+"),'"+commentField+"')";
                }else{
                    sql = "insert into EZOFFICE.wf_dealwithcomment"
                    + " ( wf_dealwithcomment_id, dealwithemployee_id, dealwithemployeecomment"
                    + ", dealwithtime, wf_dealwith_id, standForUserId, standForUserName,commentField ) values ("
                    + commentId + ", " + standForUserId + ", '" + dealwithComment
                    + "', EZOFFICE.FN_STRTODATE('" + dealwithTime + "',''), " + wf_dealwith_id + ", "+dealwithEmployeeId+", (select empname from EZOFFICE.org_employee where emp_id = "+dealwithEmployeeId+"),'"+commentField+"')";
                }
                stmt.execute(sql);
            }
        }catch(Exception e){
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        }finally{
            end();
        }
    }

    /**
     * 设置督办的WF_Work表记录
     * @param vo WorkVO
     * @return Long
     * @throws Exception
     */
    public Long setSurveillance(WorkVO vo) throws Exception{
        begin();
        String sql = "";
        String workId = "0";
        try {
            workId = getTableId();
            String creatorCancelLink = vo.getCreatorCancelLink().replaceAll("workIdValue", workId);
            if (creatorCancelLink.indexOf("'") >= 0)
                creatorCancelLink = creatorCancelLink.replace('\'', '"');  //creatorCancelLink里有'的，改用"
            String workTitle = "您的" + vo.getRemindValue() + vo.getFileType() + "正在办理中！";
            if (vo.getDocTitle() != null && !vo.getDocTitle().equals(""))
                workTitle = vo.getDocTitle(); //有DocTitle时用作标题
            if(workTitle.length()>100)
                workTitle = workTitle.substring(0,99);//标题长度大于100时，只取前99个字符
            Date now = new Date();
            //年-月-日 时:分:秒
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar curCalendar = Calendar.getInstance();  //当前日期
            String curTime = format.format(curCalendar.getTime());  //创建时间
            String isSubProcWork = "0";
            String pareProcActiId = "0";
            String pareStepCount = "0";
            String pareTableId = "0";
            String pareRecordId = "0";
            String pareProcNextActiId = "0";
            if(vo.getIsSubProcWork() !=null)
                isSubProcWork = vo.getIsSubProcWork();
            if(vo.getPareProcActiId() !=null)
                pareProcActiId = vo.getPareProcActiId();
            if(vo.getPareStepCount() !=null)
                pareStepCount = vo.getPareStepCount();
            if(vo.getPareTableId() !=null)
                pareTableId = vo.getPareTableId();
            if(vo.getPareRecordId() !=null)
                pareRecordId = vo.getPareRecordId();
            if(vo.getPareProcNextActiId() !=null)
                pareProcNextActiId = vo.getPareProcNextActiId();
            String dataBaseType = SystemCommon.getDatabaseType();//取当前使用的数据库类型
            if(dataBaseType.indexOf("mysql")>=0){
                 sql = "insert into EZOFFICE.wf_work ("
                                + "wf_work_id, wf_curemployee_id, workstatus, workfiletype, workcurstep, worktitle"
                                + ", workleftlinkfile, workmainlinkfile, worklistcontrol, workactivity, worksubmitperson"
                                + ", worksubmittime, wf_submitemployee_id, workreadmarker, workprocess_id"
                                + ", worktable_id, workrecord_id, workdeadline, workpresstime, workcreatedate, workType"
                                + ", workstartflag, workAllowCancel, workStepCount, creatorCancelLink"
                                + ",isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId"
                                + ",pareProcNextActiId,submitOrg,DOMAIN_ID,isForkTask,forkStepCount,forkId"
                                + ",fromforkActivityId,toJoinActivityId"
                                + ")"
                                + " values ("
                                + workId + "," + vo.getSubmitEmployeeId() + ", 1, '" + vo.getFileType()
                                + "','" + vo.getCurStep() + "', '" + workTitle
                                + "', '', '" + vo.getSelfMainLinkFile() + "', 1, " + vo.getActivity()
                                + ", '" + vo.getSubmitPerson() + "', '" + curTime + "', "
                                + vo.getSubmitEmployeeId() + ", 0, " + vo.getProcessId() + "," + vo.getTableId()
                                + "," + vo.getRecordId() + "," + vo.getDeadLine() + ", "
                                + vo.getPressTime() + ", '" + curTime + "', " + vo.getWorkType()
                                + ",1," + vo.getAllowCancel()+",0, '" + creatorCancelLink + "',"+isSubProcWork+","+pareProcActiId+","+pareStepCount
                                + ","+pareTableId+","+pareRecordId+","+pareProcNextActiId+",'"+vo.getSubmitOrg()+"', "+vo.getDomainId()
                                + ",0,0,0,0,0)";
            }else if(dataBaseType.indexOf("mssqlserver")>=0){
                 sql = "insert into EZOFFICE.wf_work ("
                                    + "wf_work_id, wf_curemployee_id, workstatus, workfiletype, workcurstep, worktitle"
                                    + ", workleftlinkfile, workmainlinkfile, worklistcontrol, workactivity, worksubmitperson"
                                    + ", worksubmittime, wf_submitemployee_id, workreadmarker, workprocess_id"
                                    + ", worktable_id, workrecord_id, workdeadline, workpresstime, workcreatedate, workType"
                                    + ", workstartflag, workAllowCancel, workStepCount, creatorCancelLink"
                                    + ",isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId"
                                    + ",pareProcNextActiId,submitOrg,DOMAIN_ID,isForkTask,forkStepCount,forkId"
                                    + ",fromforkActivityId,toJoinActivityId"
                                    + ")"
                                    + " values ("
                                    + workId + "," + vo.getSubmitEmployeeId() + ", 1, N'" + vo.getFileType()
                                    + "',N'" + vo.getCurStep() + "', N'" + workTitle
                                    + "', '', N'" + vo.getSelfMainLinkFile() +  "' , 1, " + vo.getActivity()
                                    + ",N'" + vo.getSubmitPerson() + "',EZOFFICE.FN_STRTODATE('" + curTime + "',''), "
                                    + vo.getSubmitEmployeeId() + ", 0, " + vo.getProcessId() + "," + vo.getTableId()
                                    + "," + vo.getRecordId() + "," + vo.getDeadLine() + ", "
                                    + vo.getPressTime() + ",EZOFFICE.FN_STRTODATE('" + curTime + "','')," + vo.getWorkType()
                                    + ",1," + vo.getAllowCancel()+",0, N'" + creatorCancelLink + "',"+isSubProcWork+","+pareProcActiId+","+pareStepCount
                                    + ","+pareTableId+","+pareRecordId+","+pareProcNextActiId+",N'"+vo.getSubmitOrg()+"', "+vo.getDomainId()
                                    + ",0,0,0,0,0)";
            }else{
                 sql = "insert into EZOFFICE.wf_work ("
                                    + "wf_work_id, wf_curemployee_id, workstatus, workfiletype, workcurstep, worktitle"
                                    + ", workleftlinkfile, workmainlinkfile, worklistcontrol, workactivity, worksubmitperson"
                                    + ", worksubmittime, wf_submitemployee_id, workreadmarker, workprocess_id"
                                    + ", worktable_id, workrecord_id, workdeadline, workpresstime, workcreatedate, workType"
                                    + ", workstartflag, workAllowCancel, workStepCount, creatorCancelLink"
                                    + ",isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId"
                                    + ",pareProcNextActiId,submitOrg,DOMAIN_ID,isForkTask,forkStepCount,forkId"
                                    + ",fromforkActivityId,toJoinActivityId"
                                    + ")"
                                    + " values ("
                                    + workId + "," + vo.getSubmitEmployeeId() + ", 1, '" + vo.getFileType()
                                    + "','" + vo.getCurStep() + "', '" + workTitle
                                    + "', '', '" + vo.getSelfMainLinkFile() + "', 1, " + vo.getActivity()
                                    + ", '" + vo.getSubmitPerson() + "', EZOFFICE.FN_STRTODATE('" + curTime + "',''), "
                                    + vo.getSubmitEmployeeId() + ", 0, " + vo.getProcessId() + "," + vo.getTableId()
                                    + "," + vo.getRecordId() + "," + vo.getDeadLine() + ", "
                                    + vo.getPressTime() + ", EZOFFICE.FN_STRTODATE('" + curTime + "',''), " + vo.getWorkType()
                                    + ",1," + vo.getAllowCancel()+",0, '" + creatorCancelLink + "',"+isSubProcWork+","+pareProcActiId+","+pareStepCount
                                    + ","+pareTableId+","+pareRecordId+","+pareProcNextActiId+",'"+vo.getSubmitOrg()+"', "+vo.getDomainId()
                                    + ",0,0,0,0,0)";
            }

            stmt.execute(sql);
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            System.out.println(sql);
            e.printStackTrace();//output stack information
            System.out.println("----------------------------------------------");
            throw e;
        }finally{
            end();
        }

        return new Long(workId);
    }

    /**
    *办公词典信息，过滤掉重复的
     * @throws Exception
    */
    public List getOffiDict(String employeeId, String domainId) throws Exception{
        begin();
        List oadictionlist = new ArrayList();
        try
        {
         ResultSet rs = stmt.executeQuery("select distinct dictionContent,diction_id_string from EZOFFICE.OA_OfficalDiction where (emp_id = "
                + employeeId + " or DictionIsShare = 1) and domain_id="+domainId+"  order by diction_id_string ");
         while (rs.next()){
           oadictionlist.add(rs.getString(1));
         }
         rs.close();
        }catch(Exception e){
            System.out.println("----------------------------------------------");
            e.printStackTrace();//output stack information
            System.out.println("----------------------------------------------");
            throw e;
        }finally{
            end();
        }
        return  oadictionlist;
    }

    /**
     * 根据参数的标准办理人id，得到他的姓名，把信息加入list返回。
     * @param standForUserIds String[]
     * @return List
     * @throws Exception
     */
    public List getStandForUser(String[] standForUserIds) throws Exception{
        begin();
        List list = new ArrayList();
        try {
            ResultSet rs = null;
            String[] standForUser = null;
            StringBuffer buf = new StringBuffer();
            for(int i=0; i<standForUserIds.length; i++){
                if( buf.indexOf( standForUserIds[i] + "," ) < 0 ){
                    buf.append( standForUserIds[i] + "," );
                    standForUser = new String[]{"", "", "", ""};
                    standForUser[0] = standForUserIds[i];
                    rs = stmt.executeQuery("select empName from EZOFFICE.org_employee where emp_id = " + standForUserIds[i]);
                    if (rs.next()){
                        standForUser[1] = rs.getString(1);
                    }
                    rs.close();

                    //根据标准办理人id到oa_workproxy取是不是有代理人，有设置代理人，再把代理人id，姓名加入list
                    Calendar curCalendar = Calendar.getInstance();  //当前日期
                    String sqlWProxyStr = "";
                    String dataBaseType = SystemCommon.getDatabaseType();//取当前使用的数据库类型
                    if(dataBaseType.indexOf("mysql")>=0){
                        sqlWProxyStr = "select proxyEmpId, proxyEmpName from EZOFFICE.oa_workproxy where emp_id = " + standForUserIds[i] + " and "
                        + "proxyState = 1 and '" + curCalendar.get(Calendar.YEAR) + "/" + (curCalendar.get(Calendar.MONTH) + 1)
                        + "/" + curCalendar.get(Calendar.DAY_OF_MONTH) + "' between beginTime and endTime";
                    }else{
                        sqlWProxyStr = "select proxyEmpId, proxyEmpName from EZOFFICE.oa_workproxy where emp_id = " + standForUserIds[i] + " and "
                        + "proxyState = 1 and EZOFFICE.FN_STRTODATE('" + curCalendar.get(Calendar.YEAR) + "/" + (curCalendar.get(Calendar.MONTH) + 1)
                        + "/" + curCalendar.get(Calendar.DAY_OF_MONTH) + "', 'L') between beginTime and endTime";
                    }
                    rs = stmt.executeQuery(sqlWProxyStr);
                    if (rs.next()){
                        standForUser[2] = rs.getString(1);
                        standForUser[3] = rs.getString(2);
                    }
                    rs.close();

                    list.add(standForUser);
                }
            }
        }catch(Exception e){
            System.out.println("----------------------------------------------");
            e.printStackTrace();//output stack information
            System.out.println("----------------------------------------------");
            throw e;
        }finally{
            end();
        }
        return list;
    }

    /**
     * 向wf_dealwith表，插入信息。
     * @param dealwithInfo String[] 参数意义在方法中
     * @throws Exception
     */
    public void insertDealWith(String[] dealwithInfo) throws Exception{
        begin();
        try{
            String databasetable_id = dealwithInfo[0];      //基表id
            String databaserecord_id = dealwithInfo[1];     //基表记录id
            String activityname = dealwithInfo[2];          //当前活动名称
            String activityid = dealwithInfo[3];            //当前活动id
            String dealwithemployee_id = dealwithInfo[4];   //当前办理人id
            String dealwithemployeecomment = dealwithInfo[5]; //当前办理意见
            String nextactivityname = dealwithInfo[6];      //下一活动名称
            String nextactivityid = dealwithInfo[7];        //下一活动id
            String curstepcount = dealwithInfo[8];          //当前是第几步
            String isstandforcomment = dealwithInfo[9];     //是否是标准办理人办理意见
            String standforuserid = dealwithInfo[10];       //标准办理人id
            String activityclass = dealwithInfo[11];      //当前活动类型
            String subProcWorkId = dealwithInfo[12];      //当前活动的子流程工作id
            String wf_dealwith_id = "";
            String commentField = "";
            if(dealwithInfo.length==14){
                commentField = dealwithInfo[13];
            }
            //如果当前已经有当前人的当前步骤的记录了，那么就不插入新的，直接通过workid活动id和步骤id更新
            ResultSet existRec = stmt.executeQuery("select wf_dealwith_id"
                + " from EZOFFICE.wf_dealwith where "
                + " databasetable_id = " + databasetable_id
                + " and " + "databaserecord_id = " + databaserecord_id
                + " and " + "activity_id = " + activityid
                + " and " + "curStepCount = " + curstepcount);
            if (existRec.next()){
                wf_dealwith_id = existRec.getString(1);
            }
            existRec.close();
                if (wf_dealwith_id.equals("")){
                wf_dealwith_id = getTableId();
                int curActivityStatus = 0;
                if (nextactivityname.equals("-1")){   //节点结束
                    curActivityStatus = 1;
                }

            //活动类型和子流程工作id都为0时，取同一记录已有的子流程工作id
            if(activityclass.equals("0") && subProcWorkId.equals("0")){
                ResultSet rs = stmt.executeQuery(" select subProcWorkId from EZOFFICE.wf_dealwith where "
                    + "databasetable_id = " + databasetable_id + " and " + "databaserecord_id = " + databaserecord_id);
                if (rs.next()){
                    subProcWorkId=rs.getString("subProcWorkId");
                }
                rs.close();
            }

                stmt.execute(" insert into EZOFFICE.wf_dealwith ("
                + "wf_dealwith_id,"
                + "databasetable_id,"
                + "databaserecord_id,"
                + "activityname,"
                + "activity_id,"
                + "nextActivityName,"
                + "nextActivityId,"
                + "curActivityStatus,"
                + "curStepCount,"
                + "activityclass,"
                + "subProcWorkId)"
                + " values ("
                + wf_dealwith_id
                + "," + databasetable_id
                + "," + databaserecord_id
                + ",'" + activityname + "'"
                + "," + activityid
                + ",'" + nextactivityname + "'"
                + "," + nextactivityid
                + "," + curActivityStatus
                + "," + curstepcount
                + "," + activityclass
                + "," + subProcWorkId
                + ")" );
            }else{
                if(!nextactivityid.equals("0")){
                    stmt.execute( " update EZOFFICE.wf_dealwith set "
                        + "nextActivityId = " + nextactivityid + ","
                        + "nextActivityName = '" + nextactivityname + "' "
                        + "where wf_dealwith_id = " + wf_dealwith_id );
                }
            }

            Calendar calendar = Calendar.getInstance();  //当前日期
            //年-月-日 时:分:秒
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String checkTime = sdf.format(calendar.getTime());

            String sql = "";
            String dataBaseType = SystemCommon.getDatabaseType();//取当前使用的数据库类型
            if(isstandforcomment.equals("0")){
                String commentId = getTableId();
                if(dataBaseType.indexOf("mysql")>=0){
                    sql =  "insert into EZOFFICE.wf_dealwithcomment ("
                    + "wf_dealwithcomment_id ,"
                    + "dealwithemployee_id ,"
                    + "dealwithemployeecomment ,"
                    + "dealwithtime ,"
                    + "wf_dealwith_id ,"
                    + "standForUserId ,"
                    + "standForUserName ,"
                    + "commentField )"
                    + " values ( "
                    + commentId  + ", "
                    + dealwithemployee_id + ", '"
                    + dealwithemployeecomment + "', '"
                    + checkTime + "', "
                    + wf_dealwith_id + ", "
                    + "0, '', "
                    + "'" + commentField + "')";
                }else{
                    sql =  "insert into EZOFFICE.wf_dealwithcomment ("
                    + "wf_dealwithcomment_id ,"
                    + "dealwithemployee_id ,"
                    + "dealwithemployeecomment ,"
                    + "dealwithtime ,"
                    + "wf_dealwith_id ,"
                    + "standForUserId ,"
                    + "standForUserName ,"
                    + "commentField )"
                    + " values ( "
                    + commentId + ", "
                    + dealwithemployee_id + ", '"
                    + dealwithemployeecomment + "', EZOFFICE.FN_STRTODATE('" + checkTime + "',''), "
                    + wf_dealwith_id + ", "
                    + "0, '', "
                    + "'" + commentField + "')";
                }

                stmt.execute(sql);
            }else{
                String standForUserName = "";
                String commentId = getTableId();
                ResultSet rs = stmt.executeQuery(" select empname from EZOFFICE.org_employee where emp_id = " + dealwithemployee_id);
                if (rs.next()){
                    standForUserName = rs.getString(1);
                }
                if(dataBaseType.indexOf("mysql")>=0){
                    sql =  "insert into EZOFFICE.wf_dealwithcomment ("
                        + "wf_dealwithcomment_id ,"
                        + "dealwithemployee_id ,"
                        + "dealwithemployeecomment ,"
                        + "dealwithtime ,"
                        + "wf_dealwith_id ,"
                        + "standForUserId ,"
                        + "standForUserName ,"
                        + "isStandForComm, "
                        + "commentField )"
                        + " values ( "
                        + commentId  + ", "
                        + standforuserid  + ", '"
                        + dealwithemployeecomment + "', '"
                        + checkTime + "', "
                        + wf_dealwith_id + ", "
                        + dealwithemployee_id + ", '"
                        + standForUserName + "', "
                        + "1, "
                        + "'" + commentField + "')";
                }else{
                    sql =  "insert into EZOFFICE.wf_dealwithcomment ("
                        + "wf_dealwithcomment_id ,"
                        + "dealwithemployee_id ,"
                        + "dealwithemployeecomment ,"
                        + "dealwithtime ,"
                        + "wf_dealwith_id ,"
                        + "standForUserId ,"
                        + "standForUserName ,"
                        + "isStandForComm, "
                        + "commentField )"
                        + " values ( "
                        + commentId + ", "
                        + standforuserid  + ", '"
                        + dealwithemployeecomment + "', EZOFFICE.FN_STRTODATE('" + checkTime + "',''), "
                        + wf_dealwith_id + ", "
                        + dealwithemployee_id + ", '"
                        + standForUserName + "', "
                        + "1, "
                        + "'" + commentField + "')";
                }
                stmt.execute(sql);
            }
        }catch(Exception e){
            System.out.println("----------------------------------------------");
            e.printStackTrace();//output stack information
            System.out.println("----------------------------------------------");
            throw e;
        }finally{
            end();
        }
    }

}
