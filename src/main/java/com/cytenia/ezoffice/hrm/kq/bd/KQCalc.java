/*
 * Recomputes each employee's daily attendance status and daily summary counters from punch times,
 * the matching work-time arrangement, and approved leave, travel, paid-leave and overtime workflow
 * rows. computeKQStatusAndLeaveType handles one attendance record: it makes sure a summary row
 * exists, resolves the arrangement with special-user overrides, and gets a base status from
 * setKQRecord. The leave, travel, paid-leave and overtime rows then adjust that status, in that
 * order. The calc* methods start from one workflow row instead, expand it into working days with
 * getDateList, and update every matching record and summary for each listed employee. Eight hours
 * always count as one full day, and all methods share the caller's Hibernate session and JDBC
 * connection.
 */
package com.cytenia.ezoffice.hrm.kq.bd;

import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.kq.KQUtils;
import com.cytenia.ezoffice.hrm.kq.po.KQLeaveUsedPO;
import com.cytenia.ezoffice.hrm.kq.po.KQRecordPO;
import com.cytenia.ezoffice.hrm.kq.po.KQRecordSumPO;
import com.cytenia.ezoffice.hrm.kq.po.KQWorkTimePO;
import com.cytenia.ezoffice.hrm.kq.po.SpecialUserPO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

/**
 * 考勤管理--考勤业务标准化，对业务进行封装处理
 */
public class KQCalc {
    /**
     * Shared by every instance. The debug lines trace each derived time string, window and hour
     * figure, and are the main way to follow a calculation step by step.
     */
    private static Logger logger = Logger.getLogger(KQCalc.class.getName());
    /**
     * 判断考勤状态，并调整请假表的查询结果的状态
     * 
     * @param kqRecordId
     * @param session
     * @param conn
     * @param fieldShowType --各表单主送人员字段类型，逗号分隔
     * @return
     */
    public String computeKQStatusAndLeaveType(Long kqRecordId,Session session,Connection conn,String fieldShowType){
        // The comma-separated field types are read by position: entry 0 steers the leave query, 2
        // the overtime query, 3 the travel query and 4 the paid-leave query. The string must
        // therefore hold at least five entries. An entry equal to "211" makes that query match the
        // employee with a LIKE on the person column; any other value matches the owner column
        // instead.
        String[] fieldArr = fieldShowType.split(",");
        String leave_person="";
        String over_person="";
        String travel_person="";
        String paidleave_user="";
        if(fieldArr!=null && fieldArr.length>0){
            leave_person = fieldArr[0].toString();
            over_person = fieldArr[2].toString();
            travel_person = fieldArr[3].toString();
            paidleave_user = fieldArr[4].toString();
        }
        
        KQRecordPO rpo = null;
        //获取考勤记录对象
        try {
            // The record is loaded through the session, so every status and hour change made below
            // is tracked by Hibernate. The changes are written when the caller flushes the
            // session; this method never saves or flushes the record itself.
            rpo = (KQRecordPO) session.get(KQRecordPO.class, kqRecordId);
        } catch (HibernateException e) {
        }
        
        Date kqDate = rpo.getKqDate();
        
        // Punch times are integers compared directly against the arrangement's integer thresholds,
        // so a later time must be a larger value. A null punch means no punch was recorded, and
        // setKQRecord treats that as its own case.
        Integer beginTime = rpo.getBeginTime(); // 上班打卡时间
        Integer endTime = rpo.getEndTime(); // 下班打卡时间
        Integer sTimeAM = 0;
        Integer eTimePM = 0;
        
        EmployeeVO emp_ = rpo.getEmp();
        // empId is kept as text because it is spliced directly into every SQL and HQL string built
        // below.
        String empId = emp_.getEmpId() + "";
        String domainId = emp_.getDomainId();
        String orgIdString = null;
        Iterator itor = null;
        try {
             // Only the first organization string returned for the employee is used. It feeds both
             // the arrangement scope match and every KQBD.computeDate call. If no row comes back,
             // orgIdString stays null and the substring call further down throws. The outer catch
             // then ends the calculation and returns the status as it stands.
             itor = session.createQuery(
                    "select vo.orgIdString from com.cytenia.org.vo.usermanager.UserPO po join po.organizations vo "
                            + "where po.empId=" + empId).iterate();
        } catch (HibernateException e) {}
        if (itor.hasNext()) {
            orgIdString = (String) itor.next();
        }
        //判断是否为加班
        boolean isOvertime = new KQBD().isOvertime(kqDate);
        // isOvertime, just obtained from KQBD for the attendance date, drives three things:
        // setKQRecord skips punch rules on a flagged day, the overtime branch below sets status 5
        // on such a day, and getDateList leaves flagged days out of every range it builds.
        logger.debug("KQCalc--isOvertime--->"+isOvertime);
        
        //是否找到考勤时间安排
        int check_flag = 0;
        // s_kqDate is the day key used in every SQL range below, always from 00:00:00 to 23:59:59
        // of that day. It is also compared as a string with the entries returned by getDateList,
        // which use the same yyyy-MM-dd format.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String s_kqDate = sdf.format(kqDate);
        
        Statement stmt = null;
        ResultSet rs = null;
        try{
                //首先判断并初始化 记录对应当天的一条考勤汇总信息hr_kq_recordsum[记录汇总]
                stmt = conn.createStatement();
                // isExist later decides whether the counters of the summary row are reset, so it
                // must reflect whether the lookup found a row.
                boolean isExist = false;
                Long sumId = new Long(-1);
                // The day is bounded by two full timestamps so a kq_date stored with any time of
                // day still matches. Only rows with status '0' count, and only the first id is
                // kept if several qualify.
                String sql = "select id from hr_kq_recordsum where emp_id="+empId;
                     sql = sql + " and kq_date between EZOFFICE.FN_STRTODATE('" + s_kqDate + " 00:00:00','L') and EZOFFICE.FN_STRTODATE('"+s_kqDate+" 23:59:59','L')";
                     sql = sql + " and status='0'";
                logger.debug("KQCalc--sql--->"+sql);       
                rs = stmt.executeQuery(sql);
                if (rs.next()) {
                    sumId = new Long(rs.getLong(1));
                    isExist = true;
                }
                logger.debug("KQCalc--isExist--->"+isExist);
                //不存在汇总记录就新增
                if(!isExist) {
                    // A missing summary row is created with only employee, date and status '0'.
                    // session.save returns the generated id, which is then loaded exactly like an
                    // existing id, so both paths continue with a persistent summary object.
                    KQRecordSumPO sumPO = new KQRecordSumPO();
                    EmployeeVO emp = new EmployeeVO();
                    emp.setEmpId (Long.parseLong (empId) );
                    sumPO.setEmp(emp);
                    sumPO.setKqDate(kqDate);
                    sumPO.setStatus("0");
                    sumId = (Long) session.save (sumPO);
                }
                KQRecordSumPO sum = (KQRecordSumPO)session.get(KQRecordSumPO.class, sumId);
                
                // An existing summary still carries the counters of an earlier run. Each counter
                // is reset before setKQRecord and the workflow branches set them again. Without
                // this reset, a status that no longer applies would keep its old count next to the
                // new one.
                if(isExist) {
                    //存在汇总记录时各项统计全部重置为0
                    sum.setS_attendance(new Float(0)); 
                    sum.setS_normal(new Float(0));
                    sum.setS_late(new Float(0));
                    sum.setS_absenteeism(new Float(0));
                    sum.setS_leaveEarly(new Float(0));
                    sum.setS_overtime(new Float(0));
                    //请假中的各种请假类型需要初始化为0
                    sum.setT_leave(new Float(0));
                    sum.setT_sickLeave(new Float(0));
                    sum.setT_rest(new Float(0));
                    sum.setT_annualLeave(new Float(0));
                    sum.setT_marriageLeave(new Float(0));
                    sum.setT_maternityLeave(new Float(0));
                    sum.setT_homeLeave(new Float(0));
                    sum.setT_injuryLeave(new Float(0));
                    sum.setT_beravementLeave(new Float(0));
                    sum.setT_other(new Float(0));
                    sum.setS_travel (new Float(0));
                    sum.setT_familyplanningLeave(new Float(0));
                    sum.setT_breastfeedLeave(new Float(0));
                }
                
                //获取考勤安排信息
                //能做并且需要的考勤时间方案，一天可以取到对应多个人员上班的时间
                //1、根据人员考勤时间设置[HR_KQ_TIME]中获取时间安排
                String hql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQWorkTimePO po ";
                // domainId is spliced without quotes, so it must be a numeric value for the HQL to
                // parse. The "1<>1" that follows is always false, which lets the user scope and
                // every organization clause be appended uniformly as OR terms.
                hql = hql + " where po.domainId="+domainId;
                // 修改考勤匹配加一个用户范围,判断为不等式
                hql = hql + "   and (1<>1 or po.scopeUserIds like '%$" + empId + "$%'";
                // orgIdString is treated as a $-delimited chain. The outer characters are dropped,
                // doubled separators collapse to one, and the rest is split. For "$10$$20$" this
                // gives "10$$20", then "10$20", then the ids 10 and 20, and each id adds one
                // scopeOrgIds LIKE clause.
                String orgIdString_temp = orgIdString.substring(1,orgIdString.length()-1);
                String[] orgIdString_Arr = orgIdString_temp.replaceAll("\\$\\$", "\\$").split("\\$");
                
                for(int i=0;i<orgIdString_Arr.length;i++){
                    hql = hql + " or po.scopeOrgIds like '%*"+orgIdString_Arr[i]+"*%'";
                }
                hql = hql + ") ";
                Query query = session.createQuery(hql);
                // The query has no ORDER BY, so when several arrangements match, list.get(0) is
                // whichever row the database returns first.
                List list = query.list();
                KQWorkTimePO timePO = null; // 考勤安排
                if(list!=null && list.size()>0){
                    KQWorkTimePO po = (KQWorkTimePO)list.get(0); // 取人员的考勤安排
                    // The chosen arrangement is copied into a new, unsaved KQWorkTimePO before any
                    // special-user override is applied. The overrides therefore change only this
                    // calculation and never the persistent plan shared with other employees, which
                    // the session would otherwise write back.
                    timePO = new KQWorkTimePO();
                    //2、根据特殊人员设置[hr_kq_special_user]获取这个人是否有特殊设置，并 修改考勤时间安排
                    BeanUtils.copyProperties(timePO, po);
                    // 根据人员ID和考勤日期，获取特殊人员的异常配置
                    hql = "select po from com.cytenia.ezoffice.hrm.kq.po.SpecialUserPO po where po.emp.empId=:empId ";
                    // A special setting applies when midnight of the attendance day lies between
                    // its begin and end dates. Unlike the other lookups, this one binds the
                    // employee id and date as parameters. Only the first matching setting is used.
                    hql = hql + " and EZOFFICE.FN_STRTODATE(:s_kqDate,'L') between po.beginDate and po.endDate ";
                    query = session.createQuery(hql);
                    query.setLong("empId", Long.valueOf(empId).longValue());
                    query.setString("s_kqDate",s_kqDate + " 00:00:00");
                    
                    List list2 = query.list();
                    if(list2!=null && list2.size()>0){
                        SpecialUserPO supo = (SpecialUserPO)list2.get(0);
                        // Here an override counts only when it is both non-null and non-zero, so a
                        // stored 0 keeps the arrangement's own time. calcCancelLeave applies every
                        // non-null value, including 0.
                        if(supo.getBeginTime()!=null && supo.getBeginTime().intValue()!=0){
                            timePO.setBeginTimeAM(supo.getBeginTime());
                        }
                        if(supo.getEndTime()!=null && supo.getEndTime().intValue()!=0){
                            timePO.setEndTimePM(supo.getEndTime());
                        }
                        if(supo.getLateTime()!=null && supo.getLateTime().intValue()!=0){
                            timePO.setLateTimeAM(supo.getLateTime());
                        }
                        if(supo.getAbsenteeismTime()!=null && supo.getAbsenteeismTime().intValue()!=0){
                            timePO.setAbsenteeismTimeAM(supo.getAbsenteeismTime());
                        }
                        if(supo.getLeaveEarlyTime()!=null && supo.getLeaveEarlyTime().intValue()!=0){
                            timePO.setLeaveEarlyTimePM(supo.getLeaveEarlyTime());
                        }
                        if(supo.getOverTime()!=null && supo.getOverTime().intValue()!=0){
                            timePO.setOverTimePM(supo.getOverTime());
                        }
                    }
                    // sTimeAM and eTimePM are the effective start and end after overrides. They
                    // bound each day of a multi-day leave, travel or paid-leave window, and
                    // sTimeAM is also the reference when deciding whether a late status can be
                    // forgiven.
                    sTimeAM = timePO.getBeginTimeAM(); // 上班时间
                    eTimePM = timePO.getEndTimePM(); // 下班时间
                    
                    // Each hour and minute string is joined later as day + " " + H + ":" + M +
                    // ":00" to form a schedule boundary on a given day. That text must fit the
                    // yyyy-MM-dd HH:mm:ss pattern that compareDateTime parses.
                    String beginTimeAM_H = KQUtils.appendZero (KQUtils.getHourWithSecond (sTimeAM)).toString ();
                    String beginTimeAM_M = KQUtils.appendZero (KQUtils.getMinuteWithSecond (sTimeAM)).toString ();
                    String endTimePM_H = KQUtils.appendZero (KQUtils.getHourWithSecond (eTimePM)).toString ();
                    String endTimePM_M = KQUtils.appendZero (KQUtils.getMinuteWithSecond (eTimePM)).toString ();
                    
                    logger.debug("beginTimeAM_H----->" + beginTimeAM_H);
                    logger.debug("beginTimeAM_M----->" + beginTimeAM_M);
                    logger.debug("endTimePM_H----->" + endTimePM_H);
                    logger.debug("endTimePM_M----->" + endTimePM_M);
                    
                    if(rpo!=null){
                        //3、取辅助表中的考勤数据，判读是否出差或者请假
                        //出差、请假
        
                        String kq_begindate = s_kqDate + " 00:00:00";
                        // kq_begindate and kq_enddate cover the attendance day to the second.
                        // Every workflow window is clipped against these two strings.
                        String kq_enddate = s_kqDate + " 23:59:59";
                        check_flag = 1;
                        // setKQRecord must run before the workflow branches. Those branches read
                        // the status it sets to decide which summary counter to clear and whether
                        // the status is replaced.
                        setKQRecord(rpo,timePO,sum,beginTime,endTime,isOvertime);
                        //请假信息查询
                        
                        String tableName_1 = "whir$t_leave";
                        // Only rows with workstatus 100 whose window overlaps the day are
                        // selected. They are ordered by end time, newest first, and only one row
                        // is read, so when several leaves overlap the day, only the one ending
                        // last affects it.
                        String sel_sql_1 = "select EZOFFICE.FN_STRTODATE(" +tableName_1+ "_rq,'S'), EZOFFICE.FN_STRTODATE(" +tableName_1+ "_begindate,'L'), EZOFFICE.FN_STRTODATE(" +tableName_1+ "_enddate,'L'), " +tableName_1+ "_days, " +tableName_1+ "_hours, " +tableName_1+ "_type ";
                             sel_sql_1 = sel_sql_1 + "        from "+tableName_1;
                             //主送人员的条件设置
                             if(leave_person.equals("211")){
                                 //多人
                                 sel_sql_1 = sel_sql_1 + "       where " +tableName_1+ "_person like '%$"+empId+"$%' ";
                             }else{
                                 //一个人或者无主送人员
                                 sel_sql_1 = sel_sql_1 + "       where " +tableName_1+ "_owner="+empId;                        }
                             //正常流转结束
                             sel_sql_1 = sel_sql_1 + "         and " +tableName_1+ "_workstatus =100 ";
                             
                             //流程开始日不晚于考勤日结束，流程结束日不早于考勤日开始
                             sel_sql_1 = sel_sql_1 + "         and EZOFFICE.FN_STRTODATE(" +tableName_1+ "_begindate,'L') <= EZOFFICE.FN_STRTODATE('"+s_kqDate + " 23:59:59"+"','L')"+
                                                  " and EZOFFICE.FN_STRTODATE(" +tableName_1+ "_enddate,'L') >= EZOFFICE.FN_STRTODATE('"+s_kqDate + " 00:00:00"+"','L')";
                             
                             sel_sql_1 = sel_sql_1 + "       order by EZOFFICE.FN_STRTODATE(" +tableName_1+ "_enddate,'L') desc";
                        rs = null;
                        // The same Statement runs the leave, travel, paid-leave and overtime
                        // queries in turn. Executing a query on a Statement closes the result set
                        // it returned before, which is why each branch copies its first row into a
                        // list before the next query runs.
                        rs = stmt.executeQuery(sel_sql_1);
                        List leaveRowList = new ArrayList();
                        // Begin and end are read with getString so that their time part survives.
                        // They are later trimmed and compared as yyyy-MM-dd HH:mm:ss text.
                        if(rs.next()){
                            List row = new ArrayList();
                            row.add(rs.getDate(1));//当天
                            row.add(rs.getString(2));//开始时间
                            row.add(rs.getString(3));//结束时间
                            
                            row.add(rs.getString(4));//请假天数
                            row.add(rs.getString(5));//请假小时数
                            row.add(rs.getString(6));//请假类型
                            leaveRowList.add(row);
                        }
                        if(leaveRowList!=null && leaveRowList.size()>0){
                            //请假天数
                            List row = (List)leaveRowList.get(0);
                            // A type that fails to parse stays -1, and the summary helpers count
                            // -1 under the other-leave counter.
                            Integer leaveType = new Integer(-1);
                            try{
                                leaveType = new Integer(row.get(5) + "");
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                            String leave_begindate = row.get(1)+"";
                            String leave_enddate = row.get(2)+"";
                            // A string longer than 20 characters, such as a timestamp with a
                            // fractional second, is cut to its first 19 characters, the length of
                            // yyyy-MM-dd HH:mm:ss. A value of exactly 20 characters is left
                            // unchanged.
                            if (leave_begindate.length() > 20) {
                                leave_begindate = leave_begindate.substring(0, 19);
                            }
                            if (leave_enddate.length() > 20) {
                                leave_enddate = leave_enddate.substring(0, 19);
                            }
                            logger.debug("leave_begindate--1--->"+leave_begindate);
                            logger.debug("leave_enddate--1--->"+leave_enddate);
                            // leave_hours starts as the workflow's own hour figure. It is kept
                            // whenever none of the four overlap cases below replaces it.
                            String leave_hours = row.get(4)+"";
                            List leave_list = new ArrayList();
                            // getDateList parses only the date part of each string and returns the
                            // non-flagged days of the range. The position of today in that list
                            // tells whether today is the first, last or a middle working day of
                            // the leave.
                            leave_list = getDateList(leave_begindate,leave_enddate);
                            if(leave_list!=null && leave_list.size()>0){
                                logger.debug("leave_list----->" + leave_list.size());
                                logger.debug("s_kqDate----->" + s_kqDate);
                                // Only the list entry equal to today is processed. When today is
                                // flagged or lies outside the range, no entry matches and the
                                // record and summary are left as setKQRecord set them.
                                for(int dl=0; dl<leave_list.size(); dl++){
                                    String kq_date = leave_list.get(dl).toString();
                                    logger.debug("kq_date----->" + kq_date);
                                    if(s_kqDate.equals(kq_date)){
                                        // On a multi-day leave the window is narrowed to today.
                                        // The first day runs from the real start to the scheduled
                                        // end, the last day from the scheduled start to the real
                                        // end, and a middle day from scheduled start to scheduled
                                        // end. A one-day list keeps the raw window.
                                        if(leave_list.size()>1){
                                            if(dl==0){
                                                leave_enddate = kq_date + " " + endTimePM_H+":"+endTimePM_M+":00";
                                            }else if(dl == (leave_list.size()-1)){
                                                leave_begindate = kq_date + " " + beginTimeAM_H+":"+beginTimeAM_M+":00";
                                            }else{
                                                leave_begindate = kq_date + " " + beginTimeAM_H+":"+beginTimeAM_M+":00";
                                                leave_enddate = kq_date + " " + endTimePM_H+":"+endTimePM_M+":00";
                                            }
                                        }
                                        logger.debug("leave_begindate--2--->"+leave_begindate);
                                        logger.debug("leave_enddate--2--->"+leave_enddate);
                                        // compareDateTime(a, b) is true when a is not earlier than
                                        // b. This first case holds when the leave starts at or
                                        // before 00:00:00 and ends at or after 23:59:59, so the
                                        // whole day counts as eight hours.
                                        if(compareDateTime(kq_begindate, leave_begindate) && compareDateTime(leave_enddate, kq_enddate)){
                                            //日期全包含，说明请短假就是1天
                                            leave_hours = "8";
                                        }else if(compareDateTime(leave_begindate, kq_begindate) && compareDateTime(kq_enddate, leave_enddate)){
                                            //考勤日期包含假期日期
                                            try{
                                                // For a window wholly inside the day,
                                                // KQBD.computeDate supplies the hours. Its result is
                                                // split on ';' and the second part is taken as the
                                                // hour figure. A failure there is printed, and
                                                // leave_hours keeps its earlier value.
                                                String str = new KQBD().computeDate(leave_begindate,leave_enddate,domainId,orgIdString,"1");
                                                String[] arr = str.split(";");
                                                leave_hours = arr[1].toString();
                                            }catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }else if(compareDateTime(kq_begindate, leave_begindate) && compareDateTime(kq_enddate, leave_enddate) && compareDateTime(leave_enddate, kq_begindate)){
                                            //用考勤的开始日期和时间-请假的结束日期和时间
                                            try{
                                                // This case covers a leave that began before today
                                                // and ends during it, so hours are counted from
                                                // midnight to the leave end. The next case mirrors
                                                // it, from the leave start to 23:59:59.
                                                String str = new KQBD().computeDate(kq_begindate,leave_enddate,domainId,orgIdString,"1");
                                                String[] arr = str.split(";");
                                                leave_hours = arr[1].toString();
                                            }catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }else if(compareDateTime(leave_begindate, kq_begindate) && compareDateTime(leave_enddate, kq_enddate) && compareDateTime(kq_enddate, leave_begindate)){
                                            //用请假的开始日期和时间-考勤的结束日期和时间
                                            try{
                                                String str = new KQBD().computeDate(leave_begindate,kq_enddate,domainId,orgIdString,"1");
                                                String[] arr = str.split(";");
                                                leave_hours = arr[1].toString();
                                            }catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        logger.debug("leave_hours----->" + leave_hours);
                                        // The status rules below run only when a status is
                                        // present. The record's hour total further down is updated
                                        // either way.
                                        if(rpo.getKqStatus() != null){
                                            // Float.equals compares exact values, so "8", "8.0"
                                            // and "8.00" all count as a full day, while 7.99 does
                                            // not. A non-numeric hour string throws here and ends
                                            // the calculation through the outer catch.
                                            if(Float.valueOf(leave_hours).equals(Float.valueOf("8"))){
                                                // A full-day leave overrides the punch result.
                                                // Attendance drops to 0, the counter that the prior
                                                // status had set is cleared, and the leave type's
                                                // own counter is set to 1.
                                                sum.setS_attendance(new Float(0)); // 出勤率 
                                                if(rpo.getKqStatus().intValue() == 0){
                                                    //全勤
                                                    sum.setS_normal(new Float(0));
                                                }else if(2 == rpo.getKqStatus().intValue() || 3 == rpo.getKqStatus().intValue()){
                                                    //缺勤
                                                    sum.setS_absenteeism(new Float(0));
                                                }else if(1 == rpo.getKqStatus().intValue()){
                                                    //迟到
                                                    sum.setS_late(new Float(0));
                                                }else if(6 == rpo.getKqStatus().intValue()){
                                                    //早退
                                                    sum.setS_leaveEarly(new Float(0));
                                                }
                                                //请了8小时假
                                                rpo.setKqStatus(new Integer(4)); // 考勤状态-请假  正常
                                                rpo.setLeaveType(leaveType);     //请假类型
                                                setKQRecordSumPOForLeaveType(sum, leaveType);//设置请假汇总信息
                                            }else{
                                                //请了其中一部分假
                                                SimpleDateFormat sdf_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                                // The leave start is parsed with minute precision,
                                                // and DateFormat.parse ignores the trailing ":ss".
                                                // The converted value is compared with sTimeAM to
                                                // see whether the leave starts at or before the
                                                // scheduled start.
                                                Integer beginTime_wf = KQUtils.getSecondWithDate(sdf_1.parse(leave_begindate));
                                                //全勤
                                                if(rpo.getKqStatus().intValue() == 0){
                                                    sum.setS_normal(new Float(1));
                                                    rpo.setKqStatus(new Integer(0)); // 设置为全勤状态
                                                    rpo.setLeaveType(leaveType);     //请假类型
                                                }else if(1 == rpo.getKqStatus().intValue()){
                                                    //迟到：判断上班时间是否不早于请假开始时间；请假小时数是否大于0.5
                                                    if(sTimeAM.intValue()>= beginTime_wf.intValue() && Float.valueOf(leave_hours).floatValue() > Float.valueOf("0.5")){
                                                        rpo.setKqStatus(new Integer(0)); // 设置为全勤状态
                                                        sum.setS_normal(new Float(1));
                                                        sum.setS_late(new Float(0));
                                                    }else{
                                                        rpo.setKqStatus(new Integer(1));
                                                        sum.setS_late(new Float(1));
                                                    }
                                                }else if(2 == rpo.getKqStatus().intValue()){
                                                    //缺勤-事假
                                                    sum.setS_absenteeism(new Float(0));
                                                    // Absence of either kind, or an early leave,
                                                    // combined with any partial leave becomes status 4.
                                                    // The absenteeism or early-leave counter that the
                                                    // punch status had set is cleared.
                                                    rpo.setKqStatus(new Integer(4)); // 考勤状态-请假状态
                                                    rpo.setLeaveType(leaveType);     //请假类型
                                                }else if(3 == rpo.getKqStatus().intValue()){
                                                    //缺勤-旷工
                                                    sum.setS_absenteeism(new Float(0));
                                                    rpo.setKqStatus(new Integer(4)); // 考勤状态-请假状态
                                                    rpo.setLeaveType(leaveType);     //请假类型
                                                }else if(6 == rpo.getKqStatus().intValue()){
                                                    //早退
                                                    sum.setS_leaveEarly(new Float(0));
                                                    rpo.setKqStatus(new Integer(4)); // 考勤状态-请假状态
                                                    rpo.setLeaveType(leaveType);     //请假类型
                                                }
                                                //请假小时数占出勤状态
                                                sum.setS_attendance(new Float(1)-(new Float(leave_hours)/new Float(8)));
                                                // The leave type's counter receives hours / 8, so
                                                // the same 2 hours records 0.25 days of that type.
                                                setKQRecordSumPOForLeaveTypeForHours(sum, leaveType, leave_hours);
                                            }
                                        }
                                        //请假时间统计
                                        
                                        if (leave_hours!=null && !"".equals(leave_hours)) {
                                            // The record's leave total is added to, not replaced,
                                            // so running the calculation again for the same day
                                            // adds the same hours a second time. A null total
                                            // counts as 0.
                                            float leaveHoursSum = rpo.getLeaveHours () == null ? 0 : rpo.getLeaveHours ().floatValue ();
                                            leaveHoursSum += Float.parseFloat (leave_hours);
                                            rpo.setLeaveHours (new Float(leaveHoursSum));
                                        }
                                        //判断是否: 周末请假 
                                         if(isOvertime){
                                             // On a flagged day the leave takes precedence over
                                             // the punch result: attendance 0, status 4 and the
                                             // leave type are set regardless of the branches
                                             // above.
                                             sum.setS_attendance(new Float(0)); // 出勤率
                                             rpo.setKqStatus(new Integer(4)); // 考勤状态-请假
                                             rpo.setLeaveType(leaveType);//请假类型
                                        }
                                        
                                    }
                                }
                            }
                        }
                        
                        //出差信息查询
                        //日期形式
                        String tableName_3 = "whir$t_travel";
                        // Travel rows are read like leave rows but have no type column. Begin and
                        // end are stored twice: as dates at positions 1 and 2 and as strings at
                        // positions 5 and 6. Only the string copies are used below.
                        String sel_sql_3 = "select EZOFFICE.FN_STRTODATE(" +tableName_3+ "_rq,'S'), EZOFFICE.FN_STRTODATE(" +tableName_3+ "_begindate,'L'), EZOFFICE.FN_STRTODATE("+tableName_3+ "_enddate,'L'), " +tableName_3+ "_days, " +tableName_3+ "_hours ";
                             sel_sql_3 = sel_sql_3 + "        from "+tableName_3;
                             //主送人员的条件设置
                             if(travel_person.equals("211")){
                                 //多人
                                 sel_sql_3 = sel_sql_3 + "       where " +tableName_3+ "_person like '%$"+empId+"$%' ";
                             }else{
                                 //一个人或者无主送人员
                                 sel_sql_3 = sel_sql_3 + "       where " +tableName_3+ "_owner="+empId;                        }
                             //正常流转结束
                             sel_sql_3 = sel_sql_3 + "         and " +tableName_3+ "_workstatus =100 ";
                             
                             //流程开始日不晚于考勤日结束，流程结束日不早于考勤日开始
                             sel_sql_3 = sel_sql_3 + "         and EZOFFICE.FN_STRTODATE(" +tableName_3+ "_begindate,'L') <= EZOFFICE.FN_STRTODATE('"+s_kqDate + " 23:59:59"+"','L')"+
                                                  " and EZOFFICE.FN_STRTODATE(" +tableName_3+ "_enddate,'L') >= EZOFFICE.FN_STRTODATE('"+s_kqDate + " 00:00:00"+"','L')";
                             
                             sel_sql_3 = sel_sql_3 + "       order by EZOFFICE.FN_STRTODATE(" +tableName_3+ "_enddate,'L') desc";
                        rs = null;
                        rs = stmt.executeQuery(sel_sql_3);
                        List travelRowList = new ArrayList();
                        if(rs.next()){
                            List row = new ArrayList();
                            // The days and hours columns come before the string copies, so travel
                            // hours sit at position 4 of the row.
                            row.add(rs.getDate(1));//当天
                            row.add(rs.getDate(2));//开始时间
                            row.add(rs.getDate(3));//结束时间
                            
                            row.add(rs.getString(4));//出差天数
                            row.add(rs.getString(5));//出差小时数
                            row.add(rs.getString(2));//开始时间
                            row.add(rs.getString(3));//结束时间
                            travelRowList.add(row);
                        }
                        if(travelRowList!=null && travelRowList.size()>0){
                            //出差天数
                            List row = (List)travelRowList.get(0);
                            // Travel windows are trimmed, expanded with getDateList and narrowed
                            // to today with the same scheduled start and end as leave windows.
                            String travel_begindate = row.get(5)+"";
                            String travel_enddate = row.get(6)+"";
                            if (travel_begindate.length() > 20) {
                                travel_begindate = travel_begindate.substring(0, 19);
                            }
                            if (travel_enddate.length() > 20) {
                                travel_enddate = travel_enddate.substring(0, 19);
                            }
                            logger.debug("travel_begindate--1--->"+travel_begindate);
                            logger.debug("travel_enddate--1--->"+travel_enddate);
                            String travel_hours = row.get(4)+"";
                            List travel_list = new ArrayList();
                            travel_list = getDateList(travel_begindate,travel_enddate);
                            if(travel_list!=null && travel_list.size()>0){
                                logger.debug("travel_list----->" + travel_list.size());
                                logger.debug("s_kqDate----->" + s_kqDate);
                                for(int dl=0; dl<travel_list.size(); dl++){
                                    String kq_date = travel_list.get(dl).toString();
                                    logger.debug("kq_date----->" + kq_date);
                                    if(s_kqDate.equals(kq_date)){
                                        if(travel_list.size()>1){
                                            if(dl==0){
                                                travel_enddate = kq_date + " " + endTimePM_H+":"+endTimePM_M+":00";
                                            }else if(dl == (travel_list.size()-1)){
                                                travel_begindate = kq_date + " " + beginTimeAM_H+":"+beginTimeAM_M+":00";
                                            }else{
                                                travel_begindate = kq_date + " " + beginTimeAM_H+":"+beginTimeAM_M+":00";
                                                travel_enddate = kq_date + " " + endTimePM_H+":"+endTimePM_M+":00";
                                            }
                                        }
                                        logger.debug("travel_begindate--2--->"+travel_begindate);
                                        logger.debug("travel_enddate--2--->"+travel_enddate);
                                        // The same four overlap cases as for leave decide
                                        // travel_hours: a full day, a window inside the day, one
                                        // ending today or one starting today.
                                        if(compareDateTime(kq_begindate, travel_begindate) && compareDateTime(travel_enddate, kq_enddate)){
                                            //日期全包含，说明出差就是1天
                                            travel_hours = "8";
                                        }else if(compareDateTime(travel_begindate, kq_begindate) && compareDateTime(kq_enddate, travel_enddate)){
                                            //考勤日期包含出差日期
                                            try{
                                                String str = new KQBD().computeDate(travel_begindate,travel_enddate,domainId,orgIdString,"1");
                                                String[] arr = str.split(";");
                                                travel_hours = arr[1].toString();
                                            }catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }else if(compareDateTime(kq_begindate, travel_begindate) && compareDateTime(kq_enddate, travel_enddate) && compareDateTime(travel_enddate, kq_begindate)){
                                            //用考勤的开始日期和时间-出差的结束日期和时间
                                            try{
                                                String str = new KQBD().computeDate(kq_begindate,travel_enddate,domainId,orgIdString,"1");
                                                String[] arr = str.split(";");
                                                travel_hours = arr[1].toString();
                                            }catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }else if(compareDateTime(travel_begindate, kq_begindate) && compareDateTime(travel_enddate, kq_enddate) && compareDateTime(kq_enddate, travel_begindate)){
                                            //用出差的开始日期和时间-考勤的结束日期和时间
                                            try{
                                                String str = new KQBD().computeDate(travel_begindate,kq_enddate,domainId,orgIdString,"1");
                                                String[] arr = str.split(";");
                                                travel_hours = arr[1].toString();
                                            }catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        logger.debug("travel_hours----->" + travel_hours);
                                        if(rpo.getKqStatus() != null){
                                            // Unlike leave, travel keeps the day as attended. A
                                            // full day sets attendance and the travel counter to
                                            // 1, and a prior normal status keeps its normal count
                                            // of 1 before the status is replaced with 7.
                                            if(Float.valueOf(travel_hours).equals(Float.valueOf("8"))){
                                                sum.setS_attendance(new Float(1)); // 出勤率 
                                                if(rpo.getKqStatus().intValue() == 0){
                                                    //全勤
                                                    sum.setS_normal(new Float(1));
                                                }else if(2 == rpo.getKqStatus().intValue() || 3 == rpo.getKqStatus().intValue()){
                                                    //缺勤
                                                    sum.setS_absenteeism(new Float(0));
                                                }else if(1 == rpo.getKqStatus().intValue()){
                                                    //迟到
                                                    sum.setS_late(new Float(0));
                                                }else if(6 == rpo.getKqStatus().intValue()){
                                                    //早退
                                                    sum.setS_leaveEarly(new Float(0));
                                                }
                                                //出差8小时
                                                rpo.setKqStatus(new Integer(7)); // 考勤状态-差旅  正常
                                                sum.setS_travel (new Float(1));//设置出差汇总信息
                                            }else{
                                                //出差其中一部分时间
                                                SimpleDateFormat sdf_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                                // Partial travel forgives a late punch under the
                                                // same rule as leave: travel that starts no later
                                                // than the scheduled start and lasts more than 0.5
                                                // hours.
                                                Integer beginTime_wf = KQUtils.getSecondWithDate(sdf_1.parse(travel_begindate));
                                                //全勤
                                                if(rpo.getKqStatus().intValue() == 0){
                                                    sum.setS_normal(new Float(1));
                                                    rpo.setKqStatus(new Integer(0)); // 设置为全勤状态
                                                }else if(1 == rpo.getKqStatus().intValue()){
                                                    //迟到：判断上班时间是否不早于出差开始时间；出差小时数是否大于0.5
                                                    if(sTimeAM.intValue()>= beginTime_wf.intValue() && Float.valueOf(travel_hours).floatValue() > Float.valueOf("0.5")){
                                                        rpo.setKqStatus(new Integer(0)); // 设置为全勤状态
                                                        sum.setS_normal(new Float(1));
                                                        sum.setS_late(new Float(0));
                                                    }else{
                                                        rpo.setKqStatus(new Integer(1));
                                                        sum.setS_late(new Float(1));
                                                    }
                                                }else if(2 == rpo.getKqStatus().intValue()){
                                                    //缺勤-事假
                                                    sum.setS_absenteeism(new Float(0));
                                                    // Absence or early leave combined with partial
                                                    // travel becomes status 7, and the counter that the
                                                    // punch status had set is cleared.
                                                    rpo.setKqStatus(new Integer(7)); // 考勤状态-差旅
                                                }else if(3 == rpo.getKqStatus().intValue()){
                                                    //缺勤-旷工
                                                    sum.setS_absenteeism(new Float(0));
                                                    rpo.setKqStatus(new Integer(7)); // 考勤状态-差旅
                                                }else if(6 == rpo.getKqStatus().intValue()){
                                                    //早退
                                                    sum.setS_leaveEarly(new Float(0));
                                                    rpo.setKqStatus(new Integer(7)); // 考勤状态-差旅
                                                }
                                                //出差小时数折算天数
                                                sum.setS_attendance(new Float(1));
                                                // For partial travel, attendance stays 1 and the
                                                // travel counter holds the day fraction, so 4 hours
                                                // gives 0.5.
                                                sum.setS_travel ((new Float(travel_hours)/new Float(8)));
                                            }
                                        }
                                        //出差时间统计
                                        rpo.setLeaveType(null);
                                        // Just above, the leave type is cleared whenever travel
                                        // matches today, even if no status was set. Because travel
                                        // runs after the leave branch, a day matching both ends
                                        // with the travel status and no leave type. travelHours
                                        // then grows on every run.
                                        if (travel_hours!=null && !"".equals(travel_hours)) {
                                            float travelHoursSum = rpo.getTravelHours () == null ? 0 : rpo.getTravelHours ().floatValue ();
                                            travelHoursSum += Float.parseFloat (travel_hours);
                                            rpo.setTravelHours (new Float(travelHoursSum));
                                        }
                                        
                                    }
                                }
                            }
                        }
                        
                        //补休信息查询
                        String tableName_5 = "whir$_paidleave";
                        // Paid leave reads hours before days, and in the multi-person case the
                        // _user column is searched instead of _person. Only approved rows
                        // overlapping the day are selected, latest end first.
                        String sel_sql_5 = "select EZOFFICE.FN_STRTODATE(" +tableName_5+ "_rq,'S'), EZOFFICE.FN_STRTODATE(" +tableName_5+ "_begindate,'L'), " +
                                                        "EZOFFICE.FN_STRTODATE("+tableName_5+ "_enddate,'L'), " +tableName_5+ "_hours, " +tableName_5+ "_days ";
                             sel_sql_5 = sel_sql_5 + "        from "+tableName_5;
                             //主送人员的条件设置
                             if(paidleave_user.equals("211")){
                                 //多人
                                 sel_sql_5 = sel_sql_5 + "       where " +tableName_5+ "_user like '%$"+empId+"$%' ";
                             }else{
                                 //一个人或者无主送人员
                                 sel_sql_5 = sel_sql_5 + "       where " +tableName_5+ "_owner="+empId;                        }
                             //正常流转结束
                             sel_sql_5 = sel_sql_5 + "         and " +tableName_5+ "_workstatus =100 ";
                             
                             //流程开始日不晚于考勤日结束，流程结束日不早于考勤日开始
                             sel_sql_5 = sel_sql_5 + "         and EZOFFICE.FN_STRTODATE(" +tableName_5+ "_begindate,'L') <= EZOFFICE.FN_STRTODATE('"+s_kqDate + " 23:59:59"+"','L')"+
                                                  " and EZOFFICE.FN_STRTODATE(" +tableName_5+ "_enddate,'L') >= EZOFFICE.FN_STRTODATE('"+s_kqDate + " 00:00:00"+"','L')";
                             
                             sel_sql_5 = sel_sql_5 + "       order by EZOFFICE.FN_STRTODATE(" +tableName_5+ "_enddate,'L') desc";
                        rs = null;
                        rs = stmt.executeQuery(sel_sql_5);
                        List paidRowList = new ArrayList();
                        // Only the paid-leave row ending last is read. Its hours sit at position 3
                        // and its begin and end strings at positions 4 and 5.
                        if(rs.next()){
                            List row = new ArrayList();
                            row.add(rs.getDate(1));//当天
                            row.add(rs.getDate(2));//开始时间
                            row.add(rs.getDate(3));//结束时间
                            
                            row.add(rs.getString(4));//补休小时数
                            row.add(rs.getString(2));//开始时间
                            row.add(rs.getString(3));//结束时间
                            
                            row.add(rs.getString(5));//补休天数
                            paidRowList.add(row);
                        }
                        if(paidRowList!=null && paidRowList.size()>0){
                            //补休天数
                            List row = (List)paidRowList.get(0);
                            String paid_begindate = row.get(4)+"";
                            String paid_enddate = row.get(5)+"";
                            if (paid_begindate.length() > 20) {
                                paid_begindate = paid_begindate.substring(0, 19);
                            }
                            if (paid_enddate.length() > 20) {
                                paid_enddate = paid_enddate.substring(0, 19);
                            }
                            logger.debug("paid_begindate--1--->"+paid_begindate);
                            logger.debug("paid_enddate--1--->"+paid_enddate);
                            String paid_hours = row.get(3)+"";
                            List paid_list = new ArrayList();
                            // The paid-leave window is expanded with getDateList and narrowed to
                            // today exactly as leave and travel windows are.
                            paid_list = getDateList(paid_begindate,paid_enddate);
                            if(paid_list!=null && paid_list.size()>0){
                                logger.debug("paid_list----->" + paid_list.size());
                                logger.debug("s_kqDate----->" + s_kqDate);
                                for(int dl=0; dl<paid_list.size(); dl++){
                                    String kq_date = paid_list.get(dl).toString();
                                    logger.debug("kq_date----->" + kq_date);
                                    if(s_kqDate.equals(kq_date)){
                                        if(paid_list.size()>1){
                                            if(dl==0){
                                                paid_enddate = kq_date + " " + endTimePM_H+":"+endTimePM_M+":00";
                                            }else if(dl == (paid_list.size()-1)){
                                                paid_begindate = kq_date + " " + beginTimeAM_H+":"+beginTimeAM_M+":00";
                                            }else{
                                                paid_begindate = kq_date + " " + beginTimeAM_H+":"+beginTimeAM_M+":00";
                                                paid_enddate = kq_date + " " + endTimePM_H+":"+endTimePM_M+":00";
                                            }
                                        }
                                        logger.debug("paid_begindate--2--->"+paid_begindate);
                                        logger.debug("paid_enddate--2--->"+paid_enddate);
                                        // The same four overlap cases decide paid_hours, with
                                        // KQBD.computeDate supplying the hours for any partial
                                        // window.
                                        if(compareDateTime(kq_begindate, paid_begindate) && compareDateTime(paid_enddate, kq_enddate)){
                                            //日期全包含，说明补休就是1天
                                            paid_hours = "8";
                                        }else if(compareDateTime(paid_begindate, kq_begindate) && compareDateTime(kq_enddate, paid_enddate)){
                                            //考勤日期包含补休日期
                                            try{
                                                String str = new KQBD().computeDate(paid_begindate,paid_enddate,domainId,orgIdString,"1");
                                                String[] arr = str.split(";");
                                                paid_hours = arr[1].toString();
                                            }catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }else if(compareDateTime(kq_begindate, paid_begindate) && compareDateTime(kq_enddate, paid_enddate) && compareDateTime(paid_enddate, kq_begindate)){
                                            //用考勤的开始日期和时间-补休的结束日期和时间
                                            try{
                                                String str = new KQBD().computeDate(kq_begindate,paid_enddate,domainId,orgIdString,"1");
                                                String[] arr = str.split(";");
                                                paid_hours = arr[1].toString();
                                            }catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }else if(compareDateTime(paid_begindate, kq_begindate) && compareDateTime(paid_enddate, kq_enddate) && compareDateTime(kq_enddate, paid_begindate)){
                                            //用补休的开始日期和时间-考勤的结束日期和时间
                                            try{
                                                String str = new KQBD().computeDate(paid_begindate,kq_enddate,domainId,orgIdString,"1");
                                                String[] arr = str.split(";");
                                                paid_hours = arr[1].toString();
                                            }catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        logger.debug("paid_hours----->" + paid_hours);
                                        if(rpo.getKqStatus() != null){
                                            // A full paid-leave day sets status 8 and the rest
                                            // counter to 1, keeping attendance at 1. A prior
                                            // normal status keeps its normal count.
                                            if(Float.valueOf(paid_hours).equals(Float.valueOf("8"))){
                                                sum.setS_attendance(new Float(1)); // 出勤率 
                                                if(rpo.getKqStatus().intValue() == 0){
                                                    //全勤
                                                    sum.setS_normal(new Float(1));
                                                }else if(2 == rpo.getKqStatus().intValue() || 3 == rpo.getKqStatus().intValue()){
                                                    //缺勤
                                                    sum.setS_absenteeism(new Float(0));
                                                }else if(1 == rpo.getKqStatus().intValue()){
                                                    //迟到
                                                    sum.setS_late(new Float(0));
                                                }else if(6 == rpo.getKqStatus().intValue()){
                                                    //早退
                                                    sum.setS_leaveEarly(new Float(0));
                                                }
                                                //补休8小时
                                                rpo.setKqStatus(new Integer(8)); // 考勤状态-补休  正常
                                                sum.setT_rest (new Float(1));//设置补休汇总信息
                                            }else{
                                                //补休其中一部分时间
                                                SimpleDateFormat sdf_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                                // Partial paid leave forgives a late punch under the
                                                // same rule: it must start by the scheduled start
                                                // and exceed 0.5 hours.
                                                Integer beginTime_wf = KQUtils.getSecondWithDate(sdf_1.parse(paid_begindate));
                                                //全勤
                                                if(rpo.getKqStatus().intValue() == 0){
                                                    sum.setS_normal(new Float(1));
                                                    rpo.setKqStatus(new Integer(0)); // 设置为全勤状态
                                                }else if(1 == rpo.getKqStatus().intValue()){
                                                    //迟到：判断上班时间是否不早于补休开始时间；补休小时数是否大于0.5
                                                    if(sTimeAM.intValue()>= beginTime_wf.intValue() && Float.valueOf(paid_hours).floatValue() > Float.valueOf("0.5")){
                                                        rpo.setKqStatus(new Integer(0)); // 设置为全勤状态
                                                        sum.setS_normal(new Float(1));
                                                        sum.setS_late(new Float(0));
                                                    }else{
                                                        rpo.setKqStatus(new Integer(1));
                                                        sum.setS_late(new Float(1));
                                                    }
                                                }else if(2 == rpo.getKqStatus().intValue()){
                                                    //缺勤-事假
                                                    sum.setS_absenteeism(new Float(0));
                                                    // Absence or early leave combined with partial paid
                                                    // leave becomes status 8.
                                                    rpo.setKqStatus(new Integer(8)); // 考勤状态-补休
                                                }else if(3 == rpo.getKqStatus().intValue()){
                                                    //缺勤-旷工
                                                    sum.setS_absenteeism(new Float(0));
                                                    rpo.setKqStatus(new Integer(8)); // 考勤状态-补休
                                                }else if(6 == rpo.getKqStatus().intValue()){
                                                    //早退
                                                    sum.setS_leaveEarly(new Float(0));
                                                    rpo.setKqStatus(new Integer(8)); // 考勤状态-补休
                                                }
                                                //补休小时数折算天数
                                                sum.setS_attendance(new Float(1));
                                                // The rest counter becomes the day fraction of paid
                                                // leave, so 6 hours gives 0.75, while attendance
                                                // stays 1.
                                                sum.setT_rest ((new Float(paid_hours)/new Float(8)));
                                            }
                                        }
                                        //补休时间统计
                                        rpo.setLeaveType(null);
                                        // Just above, a paid-leave match clears the leave type, so
                                        // a type set earlier by the leave branch does not survive
                                        // it. paidHours accumulates across runs, with null
                                        // counting as 0.
                                        if (paid_hours!=null && !"".equals(paid_hours)) {
                                            float paidHoursSum = rpo.getPaidHours () == null ? 0 : rpo.getPaidHours ().floatValue ();
                                            paidHoursSum += Float.parseFloat (paid_hours);
                                            rpo.setPaidHours (new Float(paidHoursSum));
                                        }
                                        
                                    }
                                }
                            }
                        }
                        
                        //加班时间统计
                        String tableName_4 = "whir$t_over";
                        // The overtime query reads the actual-hours column. Unlike the other
                        // three, its row is not expanded with getDateList, so it also applies on
                        // flagged days.
                        String sel_sql_4 = "select EZOFFICE.FN_STRTODATE(" +tableName_4+ "_rq,'S'), EZOFFICE.FN_STRTODATE(" +tableName_4+ "_begindate,'L'), EZOFFICE.FN_STRTODATE(" +tableName_4+ "_enddate,'L'), " +tableName_4+ "_realtime ";
                             sel_sql_4 = sel_sql_4 + "        from "+tableName_4;
                             //主送人员的条件设置
                             if(over_person.equals("211")){
                                 //多人
                                 sel_sql_4 = sel_sql_4 + "       where " +tableName_4+ "_person like '%$"+empId+"$%' ";
                             }else{
                                 //一个人或者无主送人员
                                 sel_sql_4 = sel_sql_4 + "       where " +tableName_4+ "_owner="+empId;
                             }
                             //正常流转结束
                             sel_sql_4 = sel_sql_4 + "         and " +tableName_4+ "_workstatus =100 ";
                             
                             //流程开始日不晚于考勤日结束，流程结束日不早于考勤日开始
                             sel_sql_4 = sel_sql_4 + "         and EZOFFICE.FN_STRTODATE(" +tableName_4+ "_begindate,'L') <= EZOFFICE.FN_STRTODATE('"+s_kqDate + " 23:59:59"+"','L')"+
                                                  " and EZOFFICE.FN_STRTODATE(" +tableName_4+ "_enddate,'L') >= EZOFFICE.FN_STRTODATE('"+s_kqDate + " 00:00:00"+"','L')";
                             
                             // Only the overtime row ending last is read; other overtime rows
                             // overlapping the day are ignored here.
                             sel_sql_4 = sel_sql_4 + "       order by EZOFFICE.FN_STRTODATE(" +tableName_4+ "_enddate,'L') desc";
                        
                        rs = null;
                        rs = stmt.executeQuery(sel_sql_4);
                        List overRowList = new ArrayList();
                        if(rs.next()){
                            List row = new ArrayList();
                            row.add(rs.getDate(1));//当天
                            row.add(rs.getDate(2));//开始时间
                            row.add(rs.getDate(3));//结束时间
                            
                            row.add(rs.getString(4));//加班小时数
                            overRowList.add(row);
                        }
                        if(overRowList!=null && overRowList.size()>0){
                            //加班小时数
                            List row = (List)overRowList.get(0);
                            // realTime is taken as text from position 3. An empty or null value
                            // skips both the hour total and the summary update.
                            String realTime = (String)row.get(3);
                            if (realTime!=null && !"".equals(realTime)) {
                                float lastOverTimeSum = rpo.getLeaveOvertimeHours () == null ? 0 : rpo.getLeaveOvertimeHours ().floatValue ();
                                
                                lastOverTimeSum += Float.parseFloat (realTime);
                                // The record's overtime total grows by the whole realTime value on
                                // every run.
                                rpo.setLeaveOvertimeHours (new Float(lastOverTimeSum));
                                // The summary overtime is overwritten with realTime / 8, so 4
                                // hours gives 0.5 days.
                                sum.setS_overtime (new Float(realTime)/new Float("8"));
                            }
                             //判断是否: 加班
                            if (isOvertime) {
                                // On a flagged day, approved overtime replaces everything set
                                // before: attendance 1, status 5 and no leave type. On an ordinary
                                // day, overtime only adds hours and leaves the status unchanged.
                                sum.setS_attendance(new Float(1)); // 出勤率
                                rpo.setKqStatus (new Integer(5)); // 考勤状态-加班
                                rpo.setLeaveType(null);//清空请假类型
                            }
                        }
                    }
                    
                    
                }
                
        }catch (Exception e) {
            // Any failure, such as a missing organization string, a non-numeric hour string or a
            // failing query, is printed. The method then falls through and returns the status as
            // it stood at that point.
            e.printStackTrace();
            //出错时返回当前考勤状态
            check_flag = 1;
        }finally{
            // Closing the statement also releases the last result set it produced. Each earlier
            // result set was already closed when the next query ran on the same statement.
            try{
                if(rs!=null){
                    rs.close();
                    rs = null;
                }
                if(stmt!=null){
                    stmt.close();
                    stmt = null;
                }
            }catch (Exception e) {
                e.printStackTrace();
            } 
        }
        
        // check_flag stays 0 only when no arrangement matched the employee, which yields
        // "noKqTime". Once an arrangement was applied, or an exception stopped the work, the
        // current status is returned, and String.valueOf gives "null" if no status was ever set.
        if(check_flag==0){
            return "noKqTime";
        }
        return String.valueOf(rpo.getKqStatus());
    }
    
    /**
     * Derives the punch-based status of one day from the effective arrangement and writes the
     * matching summary counters through setKQRecordSumPOForKQStatus. It does nothing when timePO
     * is null, leaving both record and summary as they were. A flagged day is marked -1 with
     * attendance 1. Otherwise the outcome depends on which of the two punches exist.
     */
    private void setKQRecord(KQRecordPO rpo,KQWorkTimePO timePO,KQRecordSumPO sum,Integer beginTime,Integer endTime,boolean isOvertime){
        logger.debug("setKQRecord=======================");
        if(timePO!=null){
            logger.debug("timePO != null=======================");
            //判断是否: 加班
            if (isOvertime) {
                logger.debug("isOvertime==true=======================");
                sum.setS_attendance(new Float(1)); // 出勤率  
                rpo.setKqStatus (new Integer(-1)); // 考勤状态-其它
                setKQRecordSumPOForKQStatus(sum,-1);
            }
            // From here, punch times are checked against the start, late, absenteeism and
            // early-leave thresholds of the arrangement.
            if(!isOvertime){
                
                //迟到、早退、全勤、缺勤（事假、旷工）
                logger.debug("isOvertime == false=======================");
                // With neither punch, the day is status 3 and the absenteeism counter is 1.
                // Attendance is not touched here; in computeKQStatusAndLeaveType it is 0 after the
                // reset of an existing summary.
                if(beginTime == null && endTime == null){
                    //上下班都未打卡：缺勤-旷工
                    rpo.setKqStatus (new Integer(3)); // 考勤状态-缺勤-旷工
                    setKQRecordSumPOForKQStatus(sum,3);
                }
                //上下班都有打卡
                else if(beginTime != null && endTime != null){
                    //全勤 
                    //上班打卡不晚于上班时间且下班打卡不早于下班时间，或上班打卡在迟到时间之前
                    if((timePO.getBeginTimeAM().intValue()>=beginTime.intValue() && timePO.getEndTimePM()!=null && timePO.getEndTimePM().intValue()<=endTime.intValue())
                            ||(timePO.getBeginTimeAM().intValue() < beginTime.intValue() && beginTime.intValue() < timePO.getLateTimeAM().intValue())
                            ||(timePO.getEndTimePM()==null && ((timePO.getBeginTimeAM().intValue()>=beginTime.intValue())
                            ||(timePO.getBeginTimeAM().intValue() < beginTime.intValue() && beginTime.intValue() < timePO.getLateTimeAM().intValue())))){
                       
                           // Normal attendance holds in three ways. Either the employee punched in
                           // at or before the start and out at or after the scheduled end. Or the
                           // punch-in came after the start but before the late threshold, with the
                           // punch-out not checked. Or, when the plan has no scheduled end, either
                           // punch-in condition holds alone.
                           sum.setS_attendance(new Float(1)); // 出勤率
                           rpo.setKqStatus (new Integer(0)); // 考勤状态-正常
                           setKQRecordSumPOForKQStatus(sum,0);
                    }else if(beginTime.intValue() >= timePO.getLateTimeAM().intValue() && beginTime.intValue() < timePO.getAbsenteeismTimeAM().intValue()){
                        //迟到 
                        sum.setS_attendance(new Float(1)); // 出勤率
                        // Late means the punch-in is at or after the late threshold but still
                        // before the morning absenteeism threshold.
                        rpo.setKqStatus (new Integer(1)); // 考勤状态-迟到
                        setKQRecordSumPOForKQStatus(sum,1);
                    }
                    else if(beginTime.intValue() < timePO.getAbsenteeismTimeAM().intValue() && endTime.intValue() > timePO.getAbsenteeismTimePM().intValue()){
                        // A punch-in before the morning absenteeism threshold that matched none of
                        // the earlier branches, together with a punch-out after the afternoon
                        // absenteeism threshold, gives status -1 with attendance 1. Every other
                        // combination falls to half-day absence, status 2 with attendance 0.5.
                        logger.debug("其他=======================");
                        sum.setS_attendance(new Float(1)); // 出勤率
                        rpo.setKqStatus (new Integer(-1)); // 考勤状态-其它
                        setKQRecordSumPOForKQStatus(sum,-1);
                    }else{
                        //缺勤-事假
                        sum.setS_attendance(new Float(0.5));
                        rpo.setKqStatus (new Integer(2)); // 考勤状态-缺勤-事假
                        setKQRecordSumPOForKQStatus(sum,2);
                    }
                    
                    //早退
                    //下班打卡时间不晚于早退时间为早退
                    if(endTime.intValue() <= timePO.getLeaveEarlyTimePM().intValue()){
                        // This early-leave check runs after the branch above and overrides it: a
                        // punch-out at or before the early-leave threshold gives status 6. Because
                        // case 6 also clears the normal, late, absenteeism and other counters, a
                        // day that was both late and left early ends with late at 0 and early
                        // leave at 1.
                        sum.setS_attendance(new Float(1)); // 出勤率
                        rpo.setKqStatus (new Integer(6)); // 考勤状态-早退
                        setKQRecordSumPOForKQStatus(sum,6);
                        
                    }
                    //加班
                    //上班打卡不晚于上班时间并且下班打卡不早于加班时间为加班
                    if(timePO.getBeginTimeAM().intValue()>=beginTime.intValue() 
                            && endTime.intValue()>=timePO.getOverTimePM().intValue()){
                    }
                    
                }else if(beginTime != null && endTime == null){
                    // With only a punch-in, normal attendance requires a plan without a scheduled
                    // end and a punch-in either at or before the start or before the late
                    // threshold.
                    if((timePO.getBeginTimeAM() != null && timePO.getBeginTimeAM().intValue()>=beginTime.intValue() && timePO.getEndTimePM() == null)
                            ||((timePO.getBeginTimeAM().intValue() < beginTime.intValue() && beginTime.intValue() < timePO.getLateTimeAM().intValue()) && timePO.getEndTimePM() == null)){
                        sum.setS_attendance(new Float(1)); // 出勤率
                        rpo.setKqStatus (new Integer(0)); // 考勤状态-正常
                        setKQRecordSumPOForKQStatus(sum,0);
                    }else if(timePO.getEndTimePM() != null && timePO.getEndTimePM().intValue()>=0 && beginTime.intValue() < timePO.getAbsenteeismTimeAM().intValue()){
                        logger.debug("其他222=======================");
                        sum.setS_attendance(new Float(1)); // 出勤率
                        rpo.setKqStatus (new Integer(-1)); // 考勤状态-其它
                        setKQRecordSumPOForKQStatus(sum,-1);
                    }else if((timePO.getEndTimePM() != null && timePO.getEndTimePM().intValue()>=0) || (beginTime.intValue() < timePO.getLateTimeAM().intValue() || beginTime.intValue() >= timePO.getAbsenteeismTimeAM().intValue())){
                        if(beginTime.intValue() > timePO.getAbsenteeismTimeAM().intValue() && beginTime.intValue() < timePO.getAbsenteeismTimePM().intValue()){
                            //上班有打卡、下班没有打卡记录
                            sum.setS_attendance(new Float(0.5));
                            rpo.setKqStatus (new Integer(2)); // 考勤状态-缺勤-事假
                            setKQRecordSumPOForKQStatus(sum, 2);
                        }else if(beginTime.intValue() > timePO.getAbsenteeismTimePM().intValue()){
                            //全天考勤按旷工状态处理
                            rpo.setKqStatus (new Integer(3));
                            // Status 3 here leaves attendance untouched, unlike the status 2
                            // branches, which set it to 0.5.
                            setKQRecordSumPOForKQStatus(sum,3);
                        }else{
                            //缺勤-事假
                            sum.setS_attendance(new Float(0.5));
                            rpo.setKqStatus (new Integer(2)); // 考勤状态-缺勤-事假
                            setKQRecordSumPOForKQStatus(sum,2);
                        }
                    }else{
                        //迟到
                        sum.setS_attendance(new Float(1)); // 出勤率
                        rpo.setKqStatus (new Integer(1)); // 考勤状态-迟到
                        setKQRecordSumPOForKQStatus(sum,1);
                    }
                }else if(beginTime == null && endTime != null){
                    //缺勤-事假
                    sum.setS_attendance(new Float(0.5));
                    // A punch-out without a punch-in is always half-day absence, whatever the
                    // times are.
                    rpo.setKqStatus (new Integer(2)); // 考勤状态-缺勤-事假
                    setKQRecordSumPOForKQStatus(sum,2);
                }
            }
        }
    }
    
    /**
     * 请假统计设置
     * @param spo
     * @param leaveType
     */
    private void setKQRecordSumPOForLeaveType(KQRecordSumPO spo,Integer leaveType){
        // Maps a leave type code from 0 to 10 onto one summary counter and sets that counter to 1,
        // meaning one full day of that leave. Every other value, including -1 from a type that
        // failed to parse, lands on the other counter. The counter is overwritten, not added to,
        // so repeated runs for the same day give the same result.
        int lt = leaveType.intValue();
        switch (lt) {
        case 0:
            //统计请假次数
            spo.setT_leave(new Float(1)); // 事假
            break;
        case 1:
            //统计病假次数
            spo.setT_sickLeave(new Float(1)); // 病假
            break;
        case 2:
            //统计补休次数
            spo.setT_rest (new Float(1)); // 补休
            break;
        case 3:
            //统计年假次数
            spo.setT_annualLeave(new Float(1)); // 年假
            break;
        case 4:
            //统计婚假次数
            spo.setT_marriageLeave(new Float(1)); // 婚假
            break;
        case 5:
            //统计产假次数
            spo.setT_maternityLeave(new Float(1)); // 产假
            break;
        case 6:
            //统计晚育、计划外生育假次数
            spo.setT_homeLeave (new Float(1));  //计划外生育
            break;
        case 7:
            //统计工伤假次数    
            spo.setT_injuryLeave (new Float(1));  // 工伤假
            break;
        case 8:
            //统计丧假次数    
            spo.setT_beravementLeave (new Float(1));  // 丧假
            break;
        case 9:
            //统计计划生育假次数    
            spo.setT_familyplanningLeave (new Float(1));  // 计划生育假
            break;
        case 10:
            //统计哺乳期假次数    
            spo.setT_breastfeedLeave (new Float(1));  // 哺乳期假
            break;
        // All unlisted type codes share this counter, so distinct unknown types on the same day
        // cannot be told apart in the summary.
        default: //其他
            //统计其他假次数    
            spo.setT_other (new Float(1));  // 其它
            break;
        }
    }
    
    /**
     * 请假统计设置
     * @param spo
     * @param leaveType
     * @param hours 请假总共小时数
     */
    private void setKQRecordSumPOForLeaveTypeForHours(KQRecordSumPO spo,Integer leaveType, String hours){
        // Uses the same type mapping as setKQRecordSumPOForLeaveType, but the counter receives
        // hours / 8: "4" gives 0.5 and "2" gives 0.25. An hours string that is not a number throws
        // NumberFormatException to the caller.
        int lt = leaveType.intValue();
        switch (lt) {
        case 0:
            //统计请假次数
            spo.setT_leave(new Float(hours) / new Float(8)); // 事假
            break;
        case 1:
            //统计病假次数
            spo.setT_sickLeave(new Float(hours) / new Float(8)); // 病假
            break;
        case 2:
            //统计补休次数
            spo.setT_rest (new Float(hours) / new Float(8)); // 补休
            break;
        case 3:
            //统计年假次数
            spo.setT_annualLeave(new Float(hours) / new Float(8)); // 年假
            break;
        case 4:
            //统计婚假次数
            spo.setT_marriageLeave(new Float(hours) / new Float(8)); // 婚假
            break;
        case 5:
            //统计产假次数
            spo.setT_maternityLeave(new Float(hours) / new Float(8)); // 产假
            break;
        case 6:
            //统计晚育、计划外生育假次数
            spo.setT_homeLeave (new Float(hours) / new Float(8));  //计划外生育
            break;
        case 7:
            //统计工伤假次数    
            spo.setT_injuryLeave (new Float(hours) / new Float(8));  // 工伤假
            break;
        case 8:
            //统计丧假次数    
            spo.setT_beravementLeave (new Float(hours) / new Float(8));  // 丧假
            break;
        case 9:
            //统计计划生育假次数    
            spo.setT_familyplanningLeave (new Float(hours) / new Float(8));  // 计划生育假
            break;
        case 10:
            //统计哺乳期假次数    
            spo.setT_breastfeedLeave (new Float(hours) / new Float(8));  // 哺乳期假
            break;
        default: //其他
            //统计其他假次数    
            spo.setT_other (new Float(hours) / new Float(8));  // 其它
            break;
        }
    }
    
    /**
     * 取消假期统计设置
     * @param spo
     * @param cancelType
     */
    private void setKQRecordSumPOForCancelType(KQRecordSumPO spo,Integer cancelType){
        // Uses the same type mapping again when a leave is cancelled. Only the cancelled type's
        // counter is set back to 0; counters of other types keep their values.
        int lt = cancelType.intValue();
        switch (lt) {
        case 0:
            //统计请假次数
            spo.setT_leave(new Float(0)); // 事假
            break;
        case 1:
            //统计病假次数
            spo.setT_sickLeave(new Float(0)); // 病假
            break;
        case 2:
            //统计补休次数
            spo.setT_rest (new Float(0)); // 补休
            break;
        case 3:
            //统计年假次数
            spo.setT_annualLeave(new Float(0)); // 年假
            break;
        case 4:
            //统计婚假次数
            spo.setT_marriageLeave(new Float(0)); // 婚假
            break;
        case 5:
            //统计产假次数
            spo.setT_maternityLeave(new Float(0)); // 产假
            break;
        case 6:
            //统计回家假次数
            spo.setT_homeLeave (new Float(0));  // 回家假
            break;
        case 7:
            //统计工伤假次数    
            spo.setT_injuryLeave (new Float(0));  // 工伤假
            break;
        case 8:
            //统计丧假次数    
            spo.setT_beravementLeave (new Float(0));  // 丧假
            break;
        case 9:
            //统计计划生育假次数    
            spo.setT_familyplanningLeave (new Float(0));  // 计划生育假
            break;
        case 10:
            //统计哺乳期假次数    
            spo.setT_breastfeedLeave (new Float(0));  // 哺乳期假
            break;
        default: //其他
            //统计其他假次数    
            spo.setT_other (new Float(0));  // 其它
            break;
        }
    }
    
    /**
     * 考勤状态统计
     * @param spo
     * @param kq_status
     */
    private void setKQRecordSumPOForKQStatus(KQRecordSumPO spo,int kq_status){ 
        // Translates a status code into summary counters. Codes 4 and 8 have no case and change
        // nothing here; their counters are set by the leave and paid-leave code instead. Status 2
        // counts as half a day of absence and status 3 as a full day.
        switch (kq_status){
        case 0: // 正常(全勤)
            spo.setS_normal (new Float(1)); 
            break;
        case 1: // 迟到
            spo.setS_late (new Float(1));
            break;
        case 2: // 缺勤-事假
            spo.setS_absenteeism (new Float(0.5));
            break;
        case 3: // 缺勤-旷工
            spo.setS_absenteeism (new Float(1));
            break;
        case 5: // 加班
            spo.setS_overtime (new Float(1));
            break;
        case 6: // 早退
            // Early leave is the only status that also clears other counters. This matters because
            // setKQRecord reaches it after already setting normal, late, absenteeism or other for
            // the same day.
            spo.setS_leaveEarly (new Float(1));
            //按早退，正常出勤天数置为0天
            spo.setS_normal (new Float (0));
            spo.setS_late (new Float (0));
            spo.setS_absenteeism (new Float (0));
            spo.setT_other (new Float (0));
            break;
        case 7: // 差旅
            spo.setS_travel (new Float(1));
            break;
        // Status -1 marks the day under the other counter. For a cancelled leave of an unknown
        // type, calcCancelLeave clears that same counter afterwards.
        case -1: // 其它/不计算
            spo.setT_other(new Float(1));
            break;  
        }
    }
    
    /**
     *  请假设置
     * @param spo
     */
    private void setKQLeaveUsedPO(KQLeaveUsedPO spo,Integer leaveType,float days,float hours){
        // Adds days and hours to the running totals of one leave type in a KQLeaveUsedPO, treating
        // a null total as 0, so 1.5 stored days plus 0.5 gives 2.0. Only types 0 to 8 have their
        // own totals here. Types 9, 10 and every other value go to the other totals, unlike the
        // summary helpers, which give 9 and 10 their own counters.
        int type = leaveType.intValue();
        switch (type) {
        case 0:
            //事假
            float d_ = spo.getT_leaveDays() == null ? 0 : spo.getT_leaveDays().floatValue();
            float h_ = spo.getT_leaveHours() == null ? 0 : spo.getT_leaveHours().floatValue();
            spo.setT_leaveDays (new Float(d_ + days));  
            spo.setT_leaveHours (new Float(h_ + hours));
            break;
        case 1:
            //病假
            d_ = spo.getT_sickLeaveDays() == null ? 0 : spo.getT_sickLeaveDays().floatValue();
            h_ = spo.getT_sickLeaveHours() == null ? 0 : spo.getT_sickLeaveHours().floatValue();
            spo.setT_sickLeaveDays (new Float(d_ + days));  
            spo.setT_sickLeaveHours (new Float(h_ + hours));
            break;
        case 2:
            //调/补休
            d_ = spo.getT_restDays() == null ? 0 : spo.getT_restDays().floatValue();
            h_ = spo.getT_restHours() == null ? 0 : spo.getT_restHours().floatValue();
            spo.setT_restDays (new Float(d_ + days));  
            spo.setT_restHours (new Float(h_ + hours));
            break;
        case 3:
            //年假
            d_ = spo.getT_annualLeaveDays() == null ? 0 : spo.getT_annualLeaveDays().floatValue();
            h_ = spo.getT_annualLeaveHours() == null ? 0 : spo.getT_annualLeaveHours().floatValue();
            spo.setT_annualLeaveDays (new Float(d_ + days));  
            spo.setT_annualLeaveHours (new Float(h_ + hours));
            break;
        case 4:
            //婚假
            d_ = spo.getT_marriageLeaveDays() == null ? 0 : spo.getT_marriageLeaveDays().floatValue();
            h_ = spo.getT_marriageLeaveHours() == null ? 0 : spo.getT_marriageLeaveHours().floatValue();
            spo.setT_marriageLeaveDays (new Float(d_ + days));  
            spo.setT_marriageLeaveHours (new Float(h_ + hours));
            break;
        case 5:
            //产假
            d_ = spo.getT_maternityLeaveDays() == null ? 0 : spo.getT_maternityLeaveDays().floatValue();
            h_ = spo.getT_maternityLeaveHours() == null ? 0 : spo.getT_maternityLeaveHours().floatValue();
            spo.setT_maternityLeaveDays (new Float(d_ + days));  
            spo.setT_maternityLeaveHours (new Float(h_ + hours));
            break;
        case 6:
            //晚育、计划外生育
            d_ = spo.getT_homeLeaveDays() == null ? 0 : spo.getT_homeLeaveDays().floatValue();
            h_ = spo.getT_homeLeaveHours() == null ? 0 : spo.getT_homeLeaveHours().floatValue();
            spo.setT_homeLeaveDays (new Float(d_ + days));  
            spo.setT_homeLeaveHours (new Float(h_ + hours));
            break;
        case 7:
            //工伤假
            d_ = spo.getT_injuryLeaveDays() == null ? 0 : spo.getT_injuryLeaveDays().floatValue();
            h_ = spo.getT_injuryLeaveHours() == null ? 0 : spo.getT_injuryLeaveHours().floatValue();
            spo.setT_injuryLeaveDays(new Float(d_ + days));
            spo.setT_injuryLeaveHours(new Float(h_ + hours));
            break;
        case 8:
            //丧假
            d_ = spo.getT_beravementLeaveDays() == null ? 0 : spo.getT_beravementLeaveDays().floatValue();
            h_ = spo.getT_beravementLeaveHours() == null ? 0 : spo.getT_beravementLeaveHours().floatValue();
            spo.setT_beravementLeaveDays(new Float(d_ + days));
            spo.setT_beravementLeaveHours(new Float(h_ + hours));
            break;
        default: //其他
            d_ = spo.getT_otherDays() == null ? 0 : spo.getT_otherDays().floatValue();
            h_ = spo.getT_otherHours() == null ? 0 : spo.getT_otherHours().floatValue();
            spo.setT_otherDays (new Float(d_ + days));  
            spo.setT_otherHours (new Float(h_ + hours));
            break;
        }
        
    }
    
    /**
     *  请假设置
     * @param spo
     */
    private void setCancelKQLeaveUsedPO(KQLeaveUsedPO spo,Integer leaveType,float p_days,float p_hours){
        // Negates the amounts and then adds them with the same type mapping as setKQLeaveUsedPO,
        // so cancelling 0.5 days from 2.0 leaves 1.5. No lower bound is applied, so cancelling
        // more than was recorded produces a negative total.
        float days = -p_days;
        float hours = -p_hours;
        int type = leaveType.intValue();
        switch (type) {
        case 0:
            //事假
            float d_ = spo.getT_leaveDays() == null ? 0 : spo.getT_leaveDays().floatValue();
            float h_ = spo.getT_leaveHours() == null ? 0 : spo.getT_leaveHours().floatValue();
            spo.setT_leaveDays (new Float(d_ + days));  
            spo.setT_leaveHours (new Float(h_ + hours));
            break;
        case 1:
            //病假
            d_ = spo.getT_sickLeaveDays() == null ? 0 : spo.getT_sickLeaveDays().floatValue();
            h_ = spo.getT_sickLeaveHours() == null ? 0 : spo.getT_sickLeaveHours().floatValue();
            spo.setT_sickLeaveDays (new Float(d_ + days));  
            spo.setT_sickLeaveHours (new Float(h_ + hours));
            break;
        case 2:
            //调/补休
            d_ = spo.getT_restDays() == null ? 0 : spo.getT_restDays().floatValue();
            h_ = spo.getT_restHours() == null ? 0 : spo.getT_restHours().floatValue();
            spo.setT_restDays (new Float(d_ + days));  
            spo.setT_restHours (new Float(h_ + hours));
            break;
        case 3:
            //年假
            d_ = spo.getT_annualLeaveDays() == null ? 0 : spo.getT_annualLeaveDays().floatValue();
            h_ = spo.getT_annualLeaveHours() == null ? 0 : spo.getT_annualLeaveHours().floatValue();
            spo.setT_annualLeaveDays (new Float(d_ + days));  
            spo.setT_annualLeaveHours (new Float(h_ + hours));
            break;
        case 4:
            //婚假
            d_ = spo.getT_marriageLeaveDays() == null ? 0 : spo.getT_marriageLeaveDays().floatValue();
            h_ = spo.getT_marriageLeaveHours() == null ? 0 : spo.getT_marriageLeaveHours().floatValue();
            spo.setT_marriageLeaveDays (new Float(d_ + days));  
            spo.setT_marriageLeaveHours (new Float(h_ + hours));
            break;
        case 5:
            //产假
            d_ = spo.getT_maternityLeaveDays() == null ? 0 : spo.getT_maternityLeaveDays().floatValue();
            h_ = spo.getT_maternityLeaveHours() == null ? 0 : spo.getT_maternityLeaveHours().floatValue();
            spo.setT_maternityLeaveDays (new Float(d_ + days));  
            spo.setT_maternityLeaveHours (new Float(h_ + hours));
            break;
        case 6:
            //计划外生育
            d_ = spo.getT_homeLeaveDays() == null ? 0 : spo.getT_homeLeaveDays().floatValue();
            h_ = spo.getT_homeLeaveHours() == null ? 0 : spo.getT_homeLeaveHours().floatValue();
            spo.setT_homeLeaveDays (new Float(d_ + days));  
            spo.setT_homeLeaveHours (new Float(h_ + hours));
            break;
        case 7:
            //工伤假
            d_ = spo.getT_injuryLeaveDays() == null ? 0 : spo.getT_injuryLeaveDays().floatValue();
            h_ = spo.getT_injuryLeaveHours() == null ? 0 : spo.getT_injuryLeaveHours().floatValue();
            spo.setT_injuryLeaveDays(new Float(d_ + days));
            spo.setT_injuryLeaveHours(new Float(h_ + hours));
            break;
        case 8:
            //丧假
            d_ = spo.getT_beravementLeaveDays() == null ? 0 : spo.getT_beravementLeaveDays().floatValue();
            h_ = spo.getT_beravementLeaveHours() == null ? 0 : spo.getT_beravementLeaveHours().floatValue();
            spo.setT_beravementLeaveDays(new Float(d_ + days));
            spo.setT_beravementLeaveHours(new Float(h_ + hours));
            break;
        default: //其他
            d_ = spo.getT_otherDays() == null ? 0 : spo.getT_otherDays().floatValue();
            h_ = spo.getT_otherHours() == null ? 0 : spo.getT_otherHours().floatValue();
            spo.setT_otherDays (new Float(d_ + days));  
            spo.setT_otherHours (new Float(h_ + hours));
            break;
        }
    } 
    /**
     * 计算请假信息数据
     * @param recordId
     * @param tableName
     * @param domainId
     * @param session
     * @param conn
     * @return
     * @throws Exception 
     */
    public boolean calcLeave(String recordId,String tableName,String domainId,Session session,Connection conn) throws Exception {
        // Passes "202" as the field type. Any value other than "211" makes the employee list come
        // from the owner column.
        return calcLeave(recordId,tableName,domainId,session,conn,"202");
        
    }
    /**
     * 计算请假信息数据--重载
     * @param recordId
     * @param tableName
     * @param domainId
     * @param session
     * @param conn
     * @param leave_person -- 主送人员字段
     * @return
     * @throws Exception 
     */
    public boolean calcLeave(String recordId,String tableName,String domainId,Session session,Connection conn,String leave_person) throws Exception{
        // Applies one approved leave row to every listed employee's active attendance records on
        // each working day it spans. For each record it changes status, summary counters and leave
        // hours with the same rules as computeKQStatusAndLeaveType. Unlike that method, it neither
        // recomputes the punch status nor resets the summary first. It returns false after
        // printing any exception, and true otherwise.
        Statement stmt = null;
        ResultSet rs = null;
        try{
            stmt = conn.createStatement();
            //日期形式
            String sql = "select EZOFFICE.FN_STRTODATE(" +tableName+ "_rq,'S'), EZOFFICE.FN_STRTODATE(" +tableName+ "_begindate,'L'), EZOFFICE.FN_STRTODATE(" +tableName+ "_enddate,'L'), " +tableName+ "_days, " +tableName+ "_hours, " +tableName+ "_type, " +tableName+ "_owner, " +tableName+ "_person ";
                 // tableName is spliced into every column name, so it must be the workflow table's
                 // own column prefix. Only the record id is bound as a parameter, and the row is
                 // read only when its workstatus is 100.
                 sql = sql + " from "+tableName+" where "+tableName+"_workstatus=100 and "+tableName+"_id=?";
            List rowList = new ArrayList();
            PreparedStatement pstmt = conn.prepareStatement(sql);
            try{
                pstmt.setString(1, recordId);
                rs = pstmt.executeQuery();
                // The row keeps fixed positions: 0 request date, 1 and 2 begin and end as dates, 3
                // days, 4 hours, 5 type, 6 owner, 7 and 8 begin and end as strings, and 9 the
                // multi-person field. Later code reads them by these indexes.
                if(rs.next()){
                    List row = new ArrayList();
                    row.add(rs.getDate(1));//当天
                    row.add(rs.getDate(2));//开始时间
                    row.add(rs.getDate(3));//结束时间
                    
                    row.add(rs.getString(4));//请假天数
                    row.add(rs.getString(5));//请假小时数
                    row.add(rs.getString(6));//请假类型
                    
                    row.add(rs.getString(7));//申请人员
                    
                    row.add(rs.getString(2));//开始时间
                    row.add(rs.getString(3));//结束时间
                    row.add(rs.getString(8));//主送人
                    
                    rowList.add(row);
                }
            }finally{
                // The prepared statement is closed right after its single row is copied, which
                // also closes its result set. rs is then reused for the queries run on stmt.
                pstmt.close();
            }
            if(rowList.size()>0){
                rs = null;
                List row = (List)rowList.get(0);
                Date beginDate = (Date)row.get(1);
                Date endDate = (Date)row.get(2);
                // leave_hours is declared outside the employee and day loops. A day that matches
                // none of the four overlap cases therefore keeps the figure left by the previous
                // day, not the workflow's own hours.
                String leave_hours = row.get(4)+"";
                
                Integer leaveType = new Integer(-1);
                try{
                    // An unparsable type silently stays -1, which later sends the day's counts to
                    // the other-leave counter.
                    leaveType = new Integer(row.get(5) + "");
                }catch (Exception e) {
                }
                String empIds = (String)row.get(6);
                
                if(leave_person.equals("211")){
                    // For the multi-person field, the second ';'-separated part holds the ids in
                    // $-delimited form. With "x;$5$$9$", the part is "$5$$9$", which becomes
                    // ",5,,9,", then ",5,9,", and finally "5,9", the text between the first and
                    // last comma.
                    empIds = (String)row.get(9);
                    String[] arr = empIds.split(";");
                    empIds = String.valueOf(arr[1]);
                    empIds = empIds.replace('$', ',');
                    empIds = empIds.replaceAll(",,", ",");
                    empIds = empIds.substring(empIds.indexOf(",")+1, empIds.lastIndexOf(","));
                }
                // CommonUtils.isEmpty decides whether any employee is processed at all. Each id of
                // the comma list is then handled on its own.
                if (!CommonUtils.isEmpty(empIds)) {
                    String[] arr_empIds = empIds.split(",");
                    for (int j = 0; j < arr_empIds.length; j++) {
                        String empId = String.valueOf(arr_empIds[j]);
                        String orgIdString = null;
                        Iterator itor = null;
                        try {
                            itor = session.createQuery(
                                    "select vo.orgIdString from com.cytenia.org.vo.usermanager.UserPO po join po.organizations vo "
                                            + "where po.empId=" + empId).iterate();
                        } catch (HibernateException e) {}
                        // If the organization lookup fails or returns nothing, orgIdString stays
                        // null. The substring call below then throws, and the whole call returns
                        // false.
                        if (itor.hasNext()) {
                            orgIdString = (String) itor.next();
                        }

                        String hql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQWorkTimePO po ";
                        // Here the arrangement is matched only by organization scope, ordered by
                        // id so the lowest id wins, and no special-user override is applied. With
                        // no match, sTimeAM and eTimePM stay 0, and multi-day windows are narrowed
                        // using boundaries built from 0.
                        hql = hql + " where po.domainId=" + domainId;
                        hql = hql + " and (1<>1 ";
                        String orgIdString_temp = orgIdString.substring(1,orgIdString.length()-1);
                        String[] orgIdString_Arr = orgIdString_temp.replaceAll("\\$\\$", "\\$").split("\\$");
                        
                        for(int i=0;i<orgIdString_Arr.length;i++){
                            hql = hql + " or po.scopeOrgIds like '%*"+orgIdString_Arr[i]+"*%'";
                        }
                        hql = hql + ") ";
                        hql = hql + " order by po.id";
                        Query query = session.createQuery(hql);
                        List list = query.list();
                        Integer sTimeAM = 0;
                        Integer eTimePM = 0;

                        if (list != null && list.size() > 0) {
                            KQWorkTimePO po = (KQWorkTimePO) list.get(0);

                            sTimeAM = po.getBeginTimeAM();
                            eTimePM = po.getEndTimePM();
                        }
                        String beginTimeAM_H = KQUtils.appendZero (KQUtils.getHourWithSecond (sTimeAM)).toString ();
                        String beginTimeAM_M = KQUtils.appendZero (KQUtils.getMinuteWithSecond (sTimeAM)).toString ();
                        String endTimePM_H = KQUtils.appendZero (KQUtils.getHourWithSecond (eTimePM)).toString ();
                        String endTimePM_M = KQUtils.appendZero (KQUtils.getMinuteWithSecond (eTimePM)).toString ();
                        
                        logger.debug("beginTimeAM_H----->" + beginTimeAM_H);
                        logger.debug("beginTimeAM_M----->" + beginTimeAM_M);
                        logger.debug("endTimePM_H----->" + endTimePM_H);
                        logger.debug("endTimePM_M----->" + endTimePM_M);
                        
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        // beginDate and endDate came from getDate, so formatting them gives plain
                        // day strings; getDateList then lists the working days between them.
                        String s_beginDate = sdf.format(beginDate);
                        String s_endDate = sdf.format(endDate);
                        
                        List date_list = new ArrayList();
                        date_list = getDateList(s_beginDate,s_endDate);
                        if(date_list!=null && date_list.size()>0){
                            logger.debug("date_list----->" + date_list.size());
                            for(int dl=0; dl<date_list.size(); dl++){
                                String kq_date = date_list.get(dl).toString();
                                // The raw window is re-read from the row for every day. Otherwise
                                // one day's narrowing to scheduled times would carry into the next
                                // day.
                                String leave_begindate = row.get(7)+"";
                                String leave_enddate = row.get(8)+"";
                                if (leave_begindate.length() > 20) {
                                    leave_begindate = leave_begindate.substring(0, 19);
                                }
                                if (leave_enddate.length() > 20) {
                                    leave_enddate = leave_enddate.substring(0, 19);
                                }
                                logger.debug("leave_begindate--1--->"+leave_begindate);
                                logger.debug("leave_enddate--1--->"+leave_enddate);
                                // Position in the working-day list decides the narrowing: the
                                // first day ends at the scheduled end, the last starts at the
                                // scheduled start, and a middle day uses both scheduled times.
                                if(date_list.size()>1){
                                    if(dl==0){
                                        leave_enddate = kq_date + " " + endTimePM_H+":"+endTimePM_M+":00";
                                    }else if(dl == (date_list.size()-1)){
                                        leave_begindate = kq_date + " " + beginTimeAM_H+":"+beginTimeAM_M+":00";
                                    }else{
                                        leave_begindate = kq_date + " " + beginTimeAM_H+":"+beginTimeAM_M+":00";
                                        leave_enddate = kq_date + " " + endTimePM_H+":"+endTimePM_M+":00";
                                    }
                                }
                                logger.debug("leave_begindate--2--->"+leave_begindate);
                                logger.debug("leave_enddate--2--->"+leave_enddate);
                                
                                //找到对应日期的考勤记录
                                sql = "select id from hr_kq_record where emp_id="+empId;
                                   // All active records of the employee on that day are collected
                                   // before any is changed. The ids are copied into a list because
                                   // the summary lookup below reuses the same Statement, and
                                   // executing a new query on it closes the result set it last
                                   // returned.
                                   sql = sql + " and kq_date between EZOFFICE.FN_STRTODATE('" + kq_date + " 00:00:00','L') and EZOFFICE.FN_STRTODATE('"+kq_date+" 23:59:59','L')";
                                   sql = sql + " and status='0' order by kq_date";
                                rs = stmt.executeQuery(sql);
                                List idList = new ArrayList();
                                while(rs.next()){
                                    List idRow = new ArrayList();
                                    idRow.add(rs.getString(1));//记录ID
                                    idList.add(idRow);
                                }
                                if(idList.size()>0){
                                    rs = null;
                                    
                                    //更新对应的考勤记录状态
                                    KQBD kqbd = new KQBD();
                                    
                                    for(int k=0;k<idList.size();k++){
                                        List idRow = (List)idList.get(k);
                                        String kqRecordId = (String)idRow.get(0);
                                        //更新记录
                                        KQRecordPO rpo = (KQRecordPO)session.get(KQRecordPO.class, new Long(kqRecordId));
                                        // s_kqDate comes from the record itself, which was
                                        // selected by kq_date, so both strings name the same day.
                                        String s_kqDate = sdf.format(rpo.getKqDate());
                                        
                                        //统计考勤信息
                                        Long sumId = new Long(-1);
                                        
                                        // This method relies on the day's summary row already
                                        // existing, since it does not create one the way
                                        // computeKQStatusAndLeaveType does.
                                        sql = "select id from hr_kq_recordsum where emp_id="+empId;
                                        sql = sql + " and kq_date between EZOFFICE.FN_STRTODATE('" + s_kqDate + " 00:00:00','L') and EZOFFICE.FN_STRTODATE('"+s_kqDate+" 23:59:59','L')";
                                        sql = sql + " and status='0'";
                                        rs = stmt.executeQuery(sql);
                                        if(rs.next()){
                                            sumId = new Long(rs.getLong(1));
                                        }
                                        KQRecordSumPO sum = (KQRecordSumPO)session.get(KQRecordSumPO.class, sumId);
                                        
                                        String kq_begindate = s_kqDate + " 00:00:00";
                                        String kq_enddate = s_kqDate + " 23:59:59";
                                        // The four overlap cases are the same as in
                                        // computeKQStatusAndLeaveType, with KQBD.computeDate
                                        // supplying the hours for any partial window.
                                        if(compareDateTime(kq_begindate, leave_begindate) && compareDateTime(leave_enddate, kq_enddate)){
                                            //日期全包含，说明请短假就是1天
                                            leave_hours = "8";
                                        }else if(compareDateTime(leave_begindate, kq_begindate) && compareDateTime(kq_enddate, leave_enddate)){
                                            //考勤日期包含假期日期
                                            try{
                                                String str = new KQBD().computeDate(leave_begindate,leave_enddate,domainId,orgIdString,"1");
                                                String[] arr = str.split(";");
                                                leave_hours = arr[1].toString();
                                            }catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }else if(compareDateTime(kq_begindate, leave_begindate) && compareDateTime(kq_enddate, leave_enddate) && compareDateTime(leave_enddate, kq_begindate)){
                                            //用考勤的开始日期和时间-请假的结束日期和时间
                                            try{
                                                String str = new KQBD().computeDate(kq_begindate,leave_enddate,domainId,orgIdString,"1");
                                                String[] arr = str.split(";");
                                                leave_hours = arr[1].toString();
                                            }catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }else if(compareDateTime(leave_begindate, kq_begindate) && compareDateTime(leave_enddate, kq_enddate) && compareDateTime(kq_enddate, leave_begindate)){
                                            //用请假的开始日期和时间-考勤的结束日期和时间
                                            try{
                                                String str = new KQBD().computeDate(leave_begindate,kq_enddate,domainId,orgIdString,"1");
                                                String[] arr = str.split(";");
                                                leave_hours = arr[1].toString();
                                            }catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        logger.debug("leave_hours----->" + leave_hours);
                                        
                                        //请假时间统计
                                        if (leave_hours!=null && !"".equals(leave_hours)) {
                                            // Hours are added to the record before the status is
                                            // decided, the reverse of the order in
                                            // computeKQStatusAndLeaveType; the resulting total is
                                            // the same.
                                            float leaveHoursSum = rpo.getLeaveHours () == null ? 0 : rpo.getLeaveHours ().floatValue ();
                                            leaveHoursSum += Float.parseFloat (leave_hours);
                                            rpo.setLeaveHours (new Float(leaveHoursSum));
                                        }
                                        
                                        //设置考勤数据
                                        //请假
                                        if(rpo.getKqStatus() != null){
                                            // A full eight hours replaces the punch status with 4,
                                            // sets attendance to 0 and sets the type counter to 1.
                                            if(Float.valueOf(leave_hours).equals(Float.valueOf("8"))){
                                                sum.setS_attendance(new Float(0)); // 出勤率 
                                                if(rpo.getKqStatus().intValue() == 0){
                                                    //全勤
                                                    sum.setS_normal(new Float(0));
                                                }else if(2 == rpo.getKqStatus().intValue() || 3 == rpo.getKqStatus().intValue()){
                                                    //缺勤
                                                    sum.setS_absenteeism(new Float(0));
                                                }else if(1 == rpo.getKqStatus().intValue()){
                                                    //迟到
                                                    sum.setS_late(new Float(0));
                                                }else if(6 == rpo.getKqStatus().intValue()){
                                                    //早退
                                                    sum.setS_leaveEarly(new Float(0));
                                                }
                                                //请了8小时假
                                                rpo.setKqStatus(new Integer(4)); // 考勤状态-请假  正常
                                                rpo.setLeaveType(leaveType);     //请假类型
                                                setKQRecordSumPOForLeaveType(sum, leaveType);//设置请假汇总信息
                                            }else{
                                                //请了其中一部分假
                                                SimpleDateFormat sdf_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                                // sTimeAM here is the unmodified arrangement start,
                                                // or 0 with no arrangement. It decides whether a
                                                // leave starting at or before the shift start, and
                                                // longer than 0.5 hours, clears a late status.
                                                Integer beginTime_wf = KQUtils.getSecondWithDate(sdf_1.parse(leave_begindate));
                                                //全勤
                                                if(rpo.getKqStatus().intValue() == 0){
                                                    sum.setS_normal(new Float(1));
                                                    rpo.setKqStatus(new Integer(0)); // 设置为全勤状态
                                                    rpo.setLeaveType(leaveType);     //请假类型
                                                }else if(1 == rpo.getKqStatus().intValue()){
                                                    //迟到：判断上班时间是否不早于请假开始时间；请假小时数是否大于0.5
                                                    if(sTimeAM.intValue()>= beginTime_wf.intValue() && Float.valueOf(leave_hours).floatValue() > Float.valueOf("0.5")){
                                                        rpo.setKqStatus(new Integer(0)); // 设置为全勤状态
                                                        sum.setS_normal(new Float(1));
                                                        sum.setS_late(new Float(0));
                                                    }else{
                                                        rpo.setKqStatus(new Integer(1));
                                                        sum.setS_late(new Float(1));
                                                    }
                                                }else if(2 == rpo.getKqStatus().intValue()){
                                                    //缺勤-事假
                                                    sum.setS_absenteeism(new Float(0));
                                                    rpo.setKqStatus(new Integer(4)); // 考勤状态-请假状态
                                                    rpo.setLeaveType(leaveType);     //请假类型
                                                }else if(3 == rpo.getKqStatus().intValue()){
                                                    //缺勤-旷工
                                                    sum.setS_absenteeism(new Float(0));
                                                    rpo.setKqStatus(new Integer(4)); // 考勤状态-请假状态
                                                    rpo.setLeaveType(leaveType);     //请假类型
                                                }else if(6 == rpo.getKqStatus().intValue()){
                                                    //早退
                                                    sum.setS_leaveEarly(new Float(0));
                                                    rpo.setKqStatus(new Integer(4)); // 考勤状态-请假状态
                                                    rpo.setLeaveType(leaveType);     //请假类型
                                                }
                                                //请假小时数占出勤状态
                                                sum.setS_attendance(new Float(1)-(new Float(leave_hours)/new Float(8)));
                                                // A partial leave leaves attendance at 1 - hours / 8
                                                // and the type counter at hours / 8, so 4 hours
                                                // gives 0.5 for both.
                                                setKQRecordSumPOForLeaveTypeForHours(sum, leaveType, leave_hours);
                                            }
                                        }
                                        
                                        //更新记录
                                        if (rpo.getParentId () == null && rpo.getIs_latest ().longValue () == 1){
                                            // Only top-level records marked as latest are passed
                                            // to KQBD.modifyKQRecordPO. The other loaded records
                                            // still change in the session and are written by the
                                            // flush below.
                                            kqbd.modifyKQRecordPO(rpo);
                                        }
                                    }
                                }
                            }
                        }
                        
                    }
                }
                
            }
            // The flush writes every summary and record change made through the session in this
            // call. It runs inside the try, so a flush failure also makes the call return false.
            session.flush();
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally{
            try{
                if(rs!=null){
                    rs.close();
                    rs = null;
                }
                if(stmt!=null){
                    stmt.close();
                    stmt = null;
                }
            }catch (Exception e) {
                e.printStackTrace();
            } 
        }
        return true;
    }
    /**
     * 计算取消请假假期设置
     * @param recordId -- 取消假期流程ID
     * @param tableName -- 取消假期流程数据表名称
     * @param domainId 
     * @param session
     * @param conn
     * @return
     * @throws Exception
     */

    public boolean calcCancelLeave(String recordId,String tableName,String domainId,Session session,Connection conn) throws Exception {
        // Uses "202" as the field type, so the employees come from the owner column.
        return calcCancelLeave(recordId,tableName,domainId,session,conn,"202");
    }
    
    /**
     * Undoes an approved leave for each listed employee by recomputing every active attendance
     * record from the cancellation's begin date to its end date. Records in leave status are reset
     * and their punch status is derived again with setKQRecord. The summary counter of the
     * cancelled type is then cleared. It returns false after printing any exception, and true
     * otherwise.
     */
    public boolean calcCancelLeave(String recordId,String tableName,String domainId,Session session,Connection conn,String cancel_person) throws Exception {
        Statement stmt = null;
        ResultSet rs = null;
        try{
            stmt = conn.createStatement();
            //日期形式
            String sql = "select EZOFFICE.FN_STRTODATE(" +tableName+ "_rq,'S'), EZOFFICE.FN_STRTODATE(" +tableName+ "_begindate,'L'), EZOFFICE.FN_STRTODATE(" +tableName+ "_enddate,'L'), " +tableName+ "_days, " +tableName+ "_hours, " +tableName+ "_type, " +tableName+ "_owner, " +tableName+ "_person ";
                 sql = sql + " from "+tableName+" where "+tableName+"_workstatus=100 and "+tableName+"_id=?";
            List rowList = new ArrayList();
            PreparedStatement pstmt = conn.prepareStatement(sql);
            try{
                pstmt.setString(1, recordId);
                rs = pstmt.executeQuery();
                if(rs.next()){
                    List row = new ArrayList();
                    row.add(rs.getDate(1));//当天
                    row.add(rs.getDate(2));//开始时间
                    row.add(rs.getDate(3));//结束时间
                    
                    row.add(rs.getString(4));//取消请假天数
                    row.add(rs.getString(5));//取消请假小时数
                    row.add(rs.getString(6));//取消请假类型
                    
                    row.add(rs.getString(7));//申请人员
                    // This row has no string copies of begin and end. Its positions are 0 request
                    // date, 1 and 2 dates, 3 days, 4 hours, 5 type, 6 owner and 7 the multi-person
                    // field.
                    row.add(rs.getString(8));//主送人
                    rowList.add(row);
                }
            }finally{
                pstmt.close();
            }
            if(rowList.size()>0){
                rs = null;
                List row = (List)rowList.get(0);
                Date beginDate = (Date)row.get(1);
                Date endDate = (Date)row.get(2);
                // A type that fails to parse stays -1, so the other-leave counter is the one that
                // gets cleared.
                Integer cancelType = new Integer(-1);                
                
                try{
                    cancelType = new Integer(row.get(5) + "");
                }catch (Exception e) {
                }
                
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String s_beginDate = sdf.format(beginDate);
                String s_endDate = sdf.format(endDate);
                
                String empIds = (String)row.get(6);
                if(cancel_person.equals("211")){
                    // The multi-person field is reduced to a comma list the same way as in
                    // calcLeave, but it is taken from position 7 of this shorter row.
                    empIds = (String)row.get(7);
                    String[] arr = empIds.split(";");
                    empIds = String.valueOf(arr[1]);
                    empIds = empIds.replace('$', ',');
                    empIds = empIds.replaceAll(",,", ",");
                    empIds = empIds.substring(empIds.indexOf(",")+1, empIds.lastIndexOf(","));
                }

                if (!CommonUtils.isEmpty(empIds)) {
                    String[] arr_empIds = empIds.split(",");
                    for (int j = 0; j < arr_empIds.length; j++) {
                        String empId = String.valueOf(arr_empIds[j]);
                        String orgIdString = null;
                        // This organization lookup has no catch of its own. A HibernateException
                        // leaves through the outer catch, and the call returns false.
                        Iterator itor = session.createQuery(
                                "select vo.orgIdString from com.cytenia.org.vo.usermanager.UserPO po join po.organizations vo "
                                        + "where po.empId=" + empId).iterate();
                        if (itor.hasNext()) {
                            orgIdString = (String) itor.next();
                        }
                        
                        //找到对应日期的考勤记录
                        sql = "select id from hr_kq_record where emp_id="+empId;
                           // Records across the whole begin-to-end range are selected in one query
                           // without getDateList, so flagged days inside the range are recomputed
                           // too.
                           sql = sql + " and kq_date between EZOFFICE.FN_STRTODATE('" + s_beginDate + " 00:00:00','L') and EZOFFICE.FN_STRTODATE('"+s_endDate+" 23:59:59','L')";
                           sql = sql + " and status='0' order by kq_date";
                        rs = stmt.executeQuery(sql);
                        List idList = new ArrayList();
                        while(rs.next()){
                            List idRow = new ArrayList();
                            idRow.add(rs.getString(1));//记录ID
                            idList.add(idRow);
                        }
                        if(idList.size()>0){
                            for(int k=0;k<idList.size();k++){
                                List idRow = (List)idList.get(k);
                                String kqRecordId = (String)idRow.get(0);
                                //更新记录
                                KQRecordPO rpo = (KQRecordPO)session.get(KQRecordPO.class, new Long(kqRecordId));
                                // The punch times are read before the status reset so that
                                // setKQRecord can recompute the day from them.
                                Integer beginTime = rpo.getBeginTime(); // 上班打卡时间
                                Integer endTime = rpo.getEndTime(); // 下班打卡时间
                                String s_kqDate = sdf.format(rpo.getKqDate());
                                //请假状态恢复为正常，清空请假信息
                                if(rpo.getKqStatus() != null && rpo.getKqStatus().intValue() == 4){
                                    // Only status 4 is reset. Travel and paid-leave days keep
                                    // their status unless setKQRecord below replaces it, and
                                    // travel and paid hours are never cleared here.
                                    rpo.setKqStatus(new Integer(0));
                                    rpo.setLeaveType(null);
                                    rpo.setLeaveHours (null);
                                }
                                
                                //获取考勤安排信息
                                //能做并且需要的考勤时间方案，一天可以取到对应多个人员上班的时间
                                //1、根据人员考勤时间设置[HR_KQ_TIME]中获取时间安排
                                String hql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQWorkTimePO po ";
                                hql = hql + " where po.domainId="+domainId;
                                hql = hql + "   and (1<>1 ";
                                String orgIdString_temp = orgIdString.substring(1,orgIdString.length()-1);
                                // Splitting directly on "$$" gives the same ids as the
                                // replace-then-split used elsewhere for a chain like "$10$$20$":
                                // "10$$20" splits into 10 and 20.
                                String[] orgIdString_Arr = orgIdString_temp.split("\\$\\$");
                                
                                for(int i=0;i<orgIdString_Arr.length;i++){
                                    hql = hql + " or po.scopeOrgIds like '%*"+orgIdString_Arr[i]+"*%'";
                                }
                                hql = hql + ") ";
                                // Ordering by id makes the lowest-id arrangement win when several
                                // organization scopes match.
                                hql = hql + " order by po.id";
                                // 如果有多个考勤安排，一个用户只取第一个来处理考勤
                                Query query = session.createQuery(hql);
                                List list = query.list();
                                KQWorkTimePO timePO = null; // 考勤安排
                                if(list!=null && list.size()>0){
                                    KQWorkTimePO po = (KQWorkTimePO)list.get(0); // 取人员的考勤安排
                                    // The matched arrangement is copied before special-user
                                    // overrides so that the shared plan stays unchanged. When none
                                    // matches, timePO stays null, and setKQRecord leaves the
                                    // status as the reset above made it.
                                    timePO = new KQWorkTimePO();
                                    //2、根据特殊人员设置[hr_kq_special_user]获取这个人是否有特殊设置，并 修改考勤时间安排
                                    BeanUtils.copyProperties(timePO, po);
                                    // 根据人员ID和考勤日期，获取特殊人员的异常配置
                                    hql = "select po from com.cytenia.ezoffice.hrm.kq.po.SpecialUserPO po where po.emp.empId=" + empId;
                                    hql = hql + " and EZOFFICE.FN_STRTODATE('" + s_kqDate + " 00:00:00','L') between po.beginDate and po.endDate ";
                                    hql = hql + " order by po.id";
                                    
                                    query = session.createQuery(hql);
                                    List list2 = query.list();
                                    if (list2 != null && list2.size() > 0) {
                                        SpecialUserPO supo = (SpecialUserPO) list2.get(0);
                                        // Any non-null override is applied here, including 0,
                                        // whereas computeKQStatusAndLeaveType ignores zero
                                        // overrides. The setting list is ordered by id, so the
                                        // lowest-id setting wins.
                                        if (supo.getBeginTime() != null) timePO.setBeginTimeAM(supo.getBeginTime());
                                        if (supo.getEndTime() != null) timePO.setEndTimePM(supo.getEndTime());
                                        if (supo.getLateTime() != null) timePO.setLateTimeAM(supo.getLateTime());
                                        if (supo.getAbsenteeismTime() != null) timePO.setAbsenteeismTimeAM(supo.getAbsenteeismTime());
                                        if (supo.getLeaveEarlyTime() != null) timePO.setLeaveEarlyTimePM(supo.getLeaveEarlyTime());
                                        if (supo.getOverTime() != null) timePO.setOverTimePM(supo.getOverTime());
                                    }
                                }
                                
                                //统计考勤信息
                                Long sumId = new Long(-1);
                                
                                sql = "select id from hr_kq_recordsum where emp_id="+empId;
                                sql = sql + " and kq_date between EZOFFICE.FN_STRTODATE('" + s_kqDate + " 00:00:00','L') and EZOFFICE.FN_STRTODATE('"+s_kqDate+" 23:59:59','L')";
                                sql = sql + " and status='0'";
                                rs = stmt.executeQuery(sql);
                                if(rs.next()){
                                    sumId = new Long(rs.getLong(1));
                                }
                                KQRecordSumPO sum = (KQRecordSumPO)session.get(KQRecordSumPO.class, sumId);
                                //重新计算考勤
                                setKQRecord(rpo,timePO,sum,beginTime,endTime,false);
                                // Just above, setKQRecord runs with isOvertime false, so even a
                                // flagged day is judged by its punches. The cancelled type's
                                // counter is cleared afterwards, so for an unknown or other type
                                // this also clears the other count that a -1 status has just set.
                                setKQRecordSumPOForCancelType(sum, cancelType);//设置请假汇总信息
                            }
                        }
                        
                    }
                    
                }
                
            }
            // All record and summary changes made in the session are written here, inside the try,
            // so a flush failure also returns false.
            session.flush();
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally{
            try{
                if(rs!=null){
                    rs.close();
                    rs = null;
                }
                if(stmt!=null){
                    stmt.close();
                    stmt = null;
                }
            }catch (Exception e) {
                e.printStackTrace();
            } 
        }
        return true;
    }
    
    
    
    /**
     * 计算出差信息数据
     * @param recordId
     * @param tableName
     * @param domainId
     * @param session
     * @param conn
     * @return
     * @throws Exception 
     */
    public boolean calcTravel(String recordId,String tableName,String domainId,Session session, Connection conn) throws Exception {
        // Uses "202", so the owner column supplies the employee.
        return calcTravel(recordId,tableName,domainId,session,conn,"202");
    }
    /**
     * 计算出差信息数据--重载
     * @param recordId -- 出差流程ID
     * @param tableName -- 出差数据表名称
     * @param domainId
     * @param session
     * @param conn
     * @param travel_person -- 主送人员字段
     * @return
     * @throws Exception
     */
    public boolean calcTravel(String recordId,String tableName,String domainId,Session session, Connection conn,String travel_person) throws Exception {
        // Applies one approved travel row to each listed employee's active records on the working
        // days it spans. It uses the same window narrowing and overlap cases as leave, but travel
        // status rules: attendance stays 1, a full day becomes status 7, and the travel counter
        // holds the day fraction. It returns false after printing any exception, and true
        // otherwise.
        Statement stmt = null;
        ResultSet rs = null;
        try{
            stmt = conn.createStatement();
            //日期形式
            String sql = "select EZOFFICE.FN_STRTODATE(" +tableName+ "_rq,'S'), EZOFFICE.FN_STRTODATE(" +tableName+ "_begindate,'L'), EZOFFICE.FN_STRTODATE(" +tableName+ "_enddate,'L'), " +tableName+ "_days, " +tableName+ "_hours, " +tableName+ "_owner, " +tableName+ "_person ";
                 sql = sql + " from "+tableName+" where "+tableName+"_workstatus=100 and "+tableName+"_id=?";
            List rowList = new ArrayList();
            PreparedStatement pstmt = conn.prepareStatement(sql);
            try{
                pstmt.setString(1, recordId);
                rs = pstmt.executeQuery();
                if(rs.next()){
                    List row = new ArrayList();
                    row.add(rs.getDate(1));//当天
                    row.add(rs.getDate(2));//开始时间
                    row.add(rs.getDate(3));//结束时间
                    
                    row.add(rs.getString(4));//出差天数
                    row.add(rs.getString(5));//出差小时数
                    
                    row.add(rs.getString(6));//申请人员
                    
                    // The row positions are 0 request date, 1 and 2 begin and end as dates, 3
                    // days, 4 hours, 5 owner, 6 and 7 begin and end as strings, and 8 the
                    // multi-person field.
                    row.add(rs.getString(2));//开始时间
                    row.add(rs.getString(3));//结束时间
                    row.add(rs.getString(7));//主送人
                    
                    rowList.add(row);
                }
            }finally{
                pstmt.close();
            }
            if(rowList.size()>0){
                rs = null;
                List row = (List)rowList.get(0);
                Date beginDate = (Date)row.get(1);
                Date endDate = (Date)row.get(2);
                String empIds = (String)row.get(5);
                if(travel_person.equals("211")){
                    // The multi-person field sits at position 8 here and is reduced to a comma
                    // list of employee ids, as in calcLeave.
                    empIds = (String)row.get(8);
                    String[] arr = empIds.split(";");
                    empIds = String.valueOf(arr[1]);
                    empIds = empIds.replace('$', ',');
                    empIds = empIds.replaceAll(",,", ",");
                    empIds = empIds.substring(empIds.indexOf(",")+1, empIds.lastIndexOf(","));
                }
                if (!CommonUtils.isEmpty(empIds)) {
                    String[] arr_empIds = empIds.split(",");
                    for (int j = 0; j < arr_empIds.length; j++) {
                        String empId = String.valueOf(arr_empIds[j]);
                        String orgIdString = null;
                        Iterator itor = null;
                        try {
                            itor = session.createQuery(
                                    "select vo.orgIdString from com.cytenia.org.vo.usermanager.UserPO po join po.organizations vo "
                                            + "where po.empId=" + empId).iterate();
                        } catch (HibernateException e) {}
                        // If the lookup fails or finds nothing, orgIdString stays null and the
                        // substring below throws, which makes the call return false.
                        if (itor.hasNext()) {
                            orgIdString = (String) itor.next();
                        }

                        // The arrangement is matched by organization scope only, lowest id first,
                        // with no special-user overrides. With no match, the scheduled start and
                        // end stay 0.
                        String hql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQWorkTimePO po ";
                        hql = hql + " where po.domainId=" + domainId;
                        hql = hql + " and (1<>1 ";
                        String orgIdString_temp = orgIdString.substring(1,orgIdString.length()-1);
                        String[] orgIdString_Arr = orgIdString_temp.replaceAll("\\$\\$", "\\$").split("\\$");
                        
                        for(int i=0;i<orgIdString_Arr.length;i++){
                            hql = hql + " or po.scopeOrgIds like '%*"+orgIdString_Arr[i]+"*%'";
                        }
                        hql = hql + ") ";
                        hql = hql + " order by po.id";
                        Query query = session.createQuery(hql);
                        List list = query.list();
                        Integer sTimeAM = 0;
                        Integer eTimePM = 0;

                        if (list != null && list.size() > 0) {
                            KQWorkTimePO po = (KQWorkTimePO) list.get(0);

                            sTimeAM = po.getBeginTimeAM();
                            eTimePM = po.getEndTimePM();
                        }
                        String beginTimeAM_H = KQUtils.appendZero (KQUtils.getHourWithSecond (sTimeAM)).toString ();
                        String beginTimeAM_M = KQUtils.appendZero (KQUtils.getMinuteWithSecond (sTimeAM)).toString ();
                        String endTimePM_H = KQUtils.appendZero (KQUtils.getHourWithSecond (eTimePM)).toString ();
                        String endTimePM_M = KQUtils.appendZero (KQUtils.getMinuteWithSecond (eTimePM)).toString ();
                        
                        logger.debug("beginTimeAM_H----->" + beginTimeAM_H);
                        logger.debug("beginTimeAM_M----->" + beginTimeAM_M);
                        logger.debug("endTimePM_H----->" + endTimePM_H);
                        logger.debug("endTimePM_M----->" + endTimePM_M);
                        
                        // travel_hours is set once per employee and shared across that employee's
                        // days, so a day matching no overlap case reuses the previous day's
                        // figure.
                        String travel_hours = row.get(4)+"";
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String s_beginDate = sdf.format(beginDate);
                        String s_endDate = sdf.format(endDate);
                        
                        List date_list = new ArrayList();
                        date_list = getDateList(s_beginDate,s_endDate);
                        if(date_list!=null && date_list.size()>0){
                            logger.debug("date_list----->" + date_list.size());
                            for(int dl=0; dl<date_list.size(); dl++){
                                String kq_date = date_list.get(dl).toString();
                                // The raw window is re-read for each day before narrowing, so one
                                // day's narrowed boundaries never leak into the next.
                                String travel_begindate = row.get(6)+"";
                                String travel_enddate = row.get(7)+"";
                                if (travel_begindate.length() > 20) {
                                    travel_begindate = travel_begindate.substring(0, 19);
                                }
                                if (travel_enddate.length() > 20) {
                                    travel_enddate = travel_enddate.substring(0, 19);
                                }
                                logger.debug("travel_begindate--1--->"+travel_begindate);
                                logger.debug("travel_enddate--1--->"+travel_enddate);
                                if(date_list.size()>1){
                                    if(dl==0){
                                        travel_enddate = kq_date + " " + endTimePM_H+":"+endTimePM_M+":00";
                                    }else if(dl == (date_list.size()-1)){
                                        travel_begindate = kq_date + " " + beginTimeAM_H+":"+beginTimeAM_M+":00";
                                    }else{
                                        travel_begindate = kq_date + " " + beginTimeAM_H+":"+beginTimeAM_M+":00";
                                        travel_enddate = kq_date + " " + endTimePM_H+":"+endTimePM_M+":00";
                                    }
                                }
                                logger.debug("travel_begindate--2--->"+travel_begindate);
                                logger.debug("travel_enddate--2--->"+travel_enddate);
                                
                                //找到对应日期的考勤记录
                                sql = "select id from hr_kq_record where emp_id="+empId;
                                   // The day's record ids are copied out first because the summary
                                   // lookup reuses the same Statement, and a new query closes the
                                   // previous result set.
                                   sql = sql + " and kq_date between EZOFFICE.FN_STRTODATE('" + kq_date + " 00:00:00','L') and EZOFFICE.FN_STRTODATE('"+kq_date+" 23:59:59','L')";
                                   sql = sql + " and status='0' order by kq_date";
                                rs = stmt.executeQuery(sql);
                                List idList = new ArrayList();
                                while(rs.next()){
                                    List idRow = new ArrayList();
                                    idRow.add(rs.getString(1));//记录ID
                                    idList.add(idRow);
                                }
                                if(idList.size()>0){
                                    rs = null;
                                    
                                    for(int k=0;k<idList.size();k++){
                                        List idRow = (List)idList.get(k);
                                        String kqRecordId = (String)idRow.get(0);
                                        //更新记录
                                        KQRecordPO rpo = (KQRecordPO)session.get(KQRecordPO.class, new Long(kqRecordId));
                                        String s_kqDate = sdf.format(rpo.getKqDate());
                                        
                                        //统计考勤信息
                                        Long sumId = new Long(-1);
                                        
                                        sql = "select id from hr_kq_recordsum where emp_id="+empId;
                                        sql = sql + " and kq_date between EZOFFICE.FN_STRTODATE('" + s_kqDate + " 00:00:00','L') and EZOFFICE.FN_STRTODATE('"+s_kqDate+" 23:59:59','L')";
                                        sql = sql + " and status='0'";
                                        rs = stmt.executeQuery(sql);
                                        if(rs.next()){
                                            sumId = new Long(rs.getLong(1));
                                        }
                                        // The summary row is expected to exist already; this
                                        // method does not create one.
                                        KQRecordSumPO sum = (KQRecordSumPO)session.get(KQRecordSumPO.class, sumId);
                                        
                                        String kq_begindate = s_kqDate + " 00:00:00";
                                        String kq_enddate = s_kqDate + " 23:59:59";
                                        if(compareDateTime(kq_begindate, travel_begindate) && compareDateTime(travel_enddate, kq_enddate)){
                                            //日期全包含，说明出差就是1天
                                            travel_hours = "8";
                                        }else if(compareDateTime(travel_begindate, kq_begindate) && compareDateTime(kq_enddate, travel_enddate)){
                                            //考勤日期包含出差日期
                                            try{
                                                String str = new KQBD().computeDate(travel_begindate,travel_enddate,domainId,orgIdString,"1");
                                                String[] arr = str.split(";");
                                                travel_hours = arr[1].toString();
                                            }catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }else if(compareDateTime(kq_begindate, travel_begindate) && compareDateTime(kq_enddate, travel_enddate) && compareDateTime(travel_enddate, kq_begindate)){
                                            //用考勤的开始日期和时间-出差的结束日期和时间
                                            try{
                                                String str = new KQBD().computeDate(kq_begindate,travel_enddate,domainId,orgIdString,"1");
                                                String[] arr = str.split(";");
                                                travel_hours = arr[1].toString();
                                            }catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }else if(compareDateTime(travel_begindate, kq_begindate) && compareDateTime(travel_enddate, kq_enddate) && compareDateTime(kq_enddate, travel_begindate)){
                                            //用出差的开始日期和时间-考勤的结束日期和时间
                                            try{
                                                String str = new KQBD().computeDate(travel_begindate,kq_enddate,domainId,orgIdString,"1");
                                                String[] arr = str.split(";");
                                                travel_hours = arr[1].toString();
                                            }catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        logger.debug("travel_hours----->" + travel_hours);
                                        
                                        //设置考勤数据
                                        if(rpo.getKqStatus() != null){
                                            // A full travel day keeps attendance at 1 and sets the
                                            // travel counter to 1. Partial travel sets the counter
                                            // to hours / 8, so 2 hours gives 0.25.
                                            if(Float.valueOf(travel_hours).equals(Float.valueOf("8"))){
                                                sum.setS_attendance(new Float(1)); // 出勤率 
                                                if(rpo.getKqStatus().intValue() == 0){
                                                    //全勤
                                                    sum.setS_normal(new Float(1));
                                                }else if(2 == rpo.getKqStatus().intValue() || 3 == rpo.getKqStatus().intValue()){
                                                    //缺勤
                                                    sum.setS_absenteeism(new Float(0));
                                                }else if(1 == rpo.getKqStatus().intValue()){
                                                    //迟到
                                                    sum.setS_late(new Float(0));
                                                }else if(6 == rpo.getKqStatus().intValue()){
                                                    //早退
                                                    sum.setS_leaveEarly(new Float(0));
                                                }
                                                //出差8小时
                                                rpo.setKqStatus(new Integer(7)); // 考勤状态-差旅  正常
                                                sum.setS_travel (new Float(1));//设置出差汇总信息
                                            }else{
                                                //出差其中一部分时间
                                                SimpleDateFormat sdf_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                                // The travel start is parsed to minute precision and
                                                // compared with sTimeAM. Travel starting by the
                                                // shift start and lasting over 0.5 hours clears a
                                                // late status.
                                                Integer beginTime_wf = KQUtils.getSecondWithDate(sdf_1.parse(travel_begindate));
                                                //全勤
                                                if(rpo.getKqStatus().intValue() == 0){
                                                    sum.setS_normal(new Float(1));
                                                    rpo.setKqStatus(new Integer(0)); // 设置为全勤状态
                                                }else if(1 == rpo.getKqStatus().intValue()){
                                                    //迟到：判断上班时间是否不早于出差开始时间；出差小时数是否大于0.5
                                                    if(sTimeAM.intValue()>= beginTime_wf.intValue() && Float.valueOf(travel_hours).floatValue() > Float.valueOf("0.5")){
                                                        rpo.setKqStatus(new Integer(0)); // 设置为全勤状态
                                                        sum.setS_normal(new Float(1));
                                                        sum.setS_late(new Float(0));
                                                    }else{
                                                        rpo.setKqStatus(new Integer(1));
                                                        sum.setS_late(new Float(1));
                                                    }
                                                }else if(2 == rpo.getKqStatus().intValue()){
                                                    //缺勤-事假
                                                    sum.setS_absenteeism(new Float(0));
                                                    // Absence or early leave combined with partial
                                                    // travel becomes status 7.
                                                    rpo.setKqStatus(new Integer(7)); // 考勤状态-差旅
                                                }else if(3 == rpo.getKqStatus().intValue()){
                                                    //缺勤-旷工
                                                    sum.setS_absenteeism(new Float(0));
                                                    rpo.setKqStatus(new Integer(7)); // 考勤状态-差旅
                                                }else if(6 == rpo.getKqStatus().intValue()){
                                                    //早退
                                                    sum.setS_leaveEarly(new Float(0));
                                                    rpo.setKqStatus(new Integer(7)); // 考勤状态-差旅
                                                }
                                                //出差小时数折算天数
                                                sum.setS_attendance(new Float(1));
                                                sum.setS_travel ((new Float(travel_hours)/new Float(8)));
                                            }
                                        }
                                        //出差时间统计
                                        rpo.setLeaveType(null);
                                        // The leave type is cleared on every travel day whether or
                                        // not the status changed. travelHours then grows by this
                                        // day's figure on every run.
                                        if (travel_hours!=null && !"".equals(travel_hours)) {
                                            float travelHoursSum = rpo.getTravelHours () == null ? 0 : rpo.getTravelHours ().floatValue ();
                                            travelHoursSum += Float.parseFloat (travel_hours);
                                            rpo.setTravelHours (new Float(travelHoursSum));
                                        }
                                        // Unlike calcLeave, every record is passed to
                                        // session.update regardless of its parent or latest flag.
                                        session.update(rpo,new Long(kqRecordId));
                                    }
                                }
                            }
                        }
                        
                    }
                }
                
            }
            session.flush();
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally{
            try{
                if(rs!=null){
                    rs.close();
                    rs = null;
                }
                if(stmt!=null){
                    stmt.close();
                    stmt = null;
                }
            }catch (Exception e) {
                e.printStackTrace();
            } 
        }
        return true;
    }
    
    
    /**
     * 计算补休信息数据
     * @param recordId
     * @param tableName
     * @param domainId
     * @param session
     * @param conn
     * @return
     * @throws Exception 
     */
    public boolean calcPaidLeave(String recordId,String tableName,String domainId,Session session, Connection conn) throws Exception{
        // Uses "202", so the employee comes from the owner column.
        return calcPaidLeave(recordId,tableName,domainId,session,conn,"202");
    }
    
    /**
     * 计算补休信息数据--重载
     * @param recordId -- 补休流程ID
     * @param tableName -- 补休数据表名称
     * @param domainId
     * @param session
     * @param conn
     * @param paidleave_user -- 主送人员字段
     * @return
     * @throws Exception
     */
    public boolean calcPaidLeave(String recordId,String tableName,String domainId,Session session, Connection conn,String paidleave_user) throws Exception{
        // Applies one approved paid-leave row the same way as calcTravel, but with status 8, the
        // rest counter and the record's paid-hours total. Records are changed only in the session
        // and written by the flush at the end. It returns false after printing any exception, and
        // true otherwise.
        Statement stmt = null;
        ResultSet rs = null;
        try{
            stmt = conn.createStatement();
            //日期形式
            String sql = "select EZOFFICE.FN_STRTODATE(" +tableName+ "_rq,'S'), EZOFFICE.FN_STRTODATE(" +tableName+ "_begindate,'L'), " +
                                    "EZOFFICE.FN_STRTODATE("+tableName+ "_enddate,'L'), " +tableName+ "_hours, " +tableName+ "_owner, "+tableName+"_user, "+tableName+"_days ";
                 sql = sql + " from "+tableName+" where "+tableName+"_workstatus=100 and "+tableName+"_id=?";
            List rowList = new ArrayList();
            PreparedStatement pstmt = conn.prepareStatement(sql);
            try{
                pstmt.setString(1, recordId);
                rs = pstmt.executeQuery();
                if(rs.next()){
                    List row = new ArrayList();
                    row.add(rs.getDate(1));//当天
                    row.add(rs.getDate(2));//开始时间
                    row.add(rs.getDate(3));//结束时间
                    
                    // The row positions are 0 request date, 1 and 2 dates, 3 hours, 4 owner, 5 and
                    // 6 begin and end as strings, 7 the multi-person field from the _user column,
                    // and 8 days.
                    row.add(rs.getString(4));//补休小时数
                    row.add(rs.getString(5));//补休人员
                    
                    row.add(rs.getString(2));//开始时间
                    row.add(rs.getString(3));//结束时间
                    row.add(rs.getString(6));//主送人
                    row.add(rs.getString(7));//补休天数
                    
                    rowList.add(row);
                }
            }finally{
                pstmt.close();
            }
            if(rowList.size()>0){
                rs = null;
                List row = (List)rowList.get(0);
                Date beginDate = (Date)row.get(1);
                Date endDate = (Date)row.get(2);
                String empIds = (String)row.get(4);
                if(paidleave_user.equals("211")){
                    // In the multi-person case, the ids are taken from the _user column value at
                    // position 7 and reduced to a comma list.
                    empIds = (String)row.get(7);
                    String[] arr = empIds.split(";");
                    empIds = String.valueOf(arr[1]);
                    empIds = empIds.replace('$', ',');
                    empIds = empIds.replaceAll(",,", ",");
                    empIds = empIds.substring(empIds.indexOf(",")+1, empIds.lastIndexOf(","));
                }
                if (!CommonUtils.isEmpty(empIds)) {
                    String[] arr_empIds = empIds.split(",");
                    for (int j = 0; j < arr_empIds.length; j++) {
                        String empId = String.valueOf(arr_empIds[j]);
                        String orgIdString = null;
                        Iterator itor = null;
                        try {
                            itor = session.createQuery(
                                    "select vo.orgIdString from com.cytenia.org.vo.usermanager.UserPO po join po.organizations vo "
                                            + "where po.empId=" + empId).iterate();
                        } catch (HibernateException e) {}
                        if (itor.hasNext()) {
                            orgIdString = (String) itor.next();
                        }

                        // The arrangement is chosen by organization scope only, lowest id first.
                        // Its start and end bound the narrowed windows of multi-day paid leave.
                        String hql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQWorkTimePO po ";
                        hql = hql + " where po.domainId=" + domainId;
                        hql = hql + " and (1<>1 ";
                        String orgIdString_temp = orgIdString.substring(1,orgIdString.length()-1);
                        String[] orgIdString_Arr = orgIdString_temp.replaceAll("\\$\\$", "\\$").split("\\$");
                        
                        for(int i=0;i<orgIdString_Arr.length;i++){
                            hql = hql + " or po.scopeOrgIds like '%*"+orgIdString_Arr[i]+"*%'";
                        }
                        hql = hql + ") ";
                        hql = hql + " order by po.id";
                        Query query = session.createQuery(hql);
                        List list = query.list();
                        Integer sTimeAM = 0;
                        Integer eTimePM = 0;

                        if (list != null && list.size() > 0) {
                            KQWorkTimePO po = (KQWorkTimePO) list.get(0);

                            sTimeAM = po.getBeginTimeAM();
                            eTimePM = po.getEndTimePM();
                        }
                        String beginTimeAM_H = KQUtils.appendZero (KQUtils.getHourWithSecond (sTimeAM)).toString ();
                        String beginTimeAM_M = KQUtils.appendZero (KQUtils.getMinuteWithSecond (sTimeAM)).toString ();
                        String endTimePM_H = KQUtils.appendZero (KQUtils.getHourWithSecond (eTimePM)).toString ();
                        String endTimePM_M = KQUtils.appendZero (KQUtils.getMinuteWithSecond (eTimePM)).toString ();
                        
                        logger.debug("beginTimeAM_H----->" + beginTimeAM_H);
                        logger.debug("beginTimeAM_M----->" + beginTimeAM_M);
                        logger.debug("endTimePM_H----->" + endTimePM_H);
                        logger.debug("endTimePM_M----->" + endTimePM_M);
                        
                        // paid_hours, like travel_hours, is shared by all days of one employee and
                        // carries over when a day matches no overlap case.
                        String paid_hours = row.get(3)+"";
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String s_beginDate = sdf.format(beginDate);
                        String s_endDate = sdf.format(endDate);
                        
                        List date_list = new ArrayList();
                        date_list = getDateList(s_beginDate,s_endDate);
                        if(date_list!=null && date_list.size()>0){
                            logger.debug("date_list----->" + date_list.size());
                            for(int dl=0; dl<date_list.size(); dl++){
                                String kq_date = date_list.get(dl).toString();
                                String paid_begindate = row.get(5)+"";
                                String paid_enddate = row.get(6)+"";
                                if (paid_begindate.length() > 20) {
                                    paid_begindate = paid_begindate.substring(0, 19);
                                }
                                if (paid_enddate.length() > 20) {
                                    paid_enddate = paid_enddate.substring(0, 19);
                                }
                                logger.debug("paid_begindate--1--->"+paid_begindate);
                                logger.debug("paid_enddate--1--->"+paid_enddate);
                                if(date_list.size()>1){
                                    if(dl==0){
                                        paid_enddate = kq_date + " " + endTimePM_H+":"+endTimePM_M+":00";
                                    }else if(dl == (date_list.size()-1)){
                                        paid_begindate = kq_date + " " + beginTimeAM_H+":"+beginTimeAM_M+":00";
                                    }else{
                                        paid_begindate = kq_date + " " + beginTimeAM_H+":"+beginTimeAM_M+":00";
                                        paid_enddate = kq_date + " " + endTimePM_H+":"+endTimePM_M+":00";
                                    }
                                }
                                logger.debug("paid_begindate--2--->"+paid_begindate);
                                logger.debug("paid_enddate--2--->"+paid_enddate);
                                
                                //找到对应日期的考勤记录
                                sql = "select id from hr_kq_record where emp_id="+empId;
                                   // The day's record ids are collected into a list before the
                                   // summary lookup reuses the Statement.
                                   sql = sql + " and kq_date between EZOFFICE.FN_STRTODATE('" + kq_date + " 00:00:00','L') ";
                                   sql = sql + "and EZOFFICE.FN_STRTODATE('"+kq_date+" 23:59:59','L') and status='0' order by kq_date";
                                rs = stmt.executeQuery(sql);
                                List idList = new ArrayList();
                                while(rs.next()){
                                    List idRow = new ArrayList();
                                    idRow.add(rs.getString(1));//记录ID
                                    idList.add(idRow);
                                }
                                if(idList.size()>0){
                                    rs = null;
                                    
                                    for(int k=0;k<idList.size();k++){
                                        List idRow = (List)idList.get(k);
                                        String kqRecordId = (String)idRow.get(0);
                                        //更新记录
                                        KQRecordPO rpo = (KQRecordPO)session.get(KQRecordPO.class, new Long(kqRecordId));
                                        String s_kqDate = sdf.format(rpo.getKqDate());
                                        
                                        //统计考勤信息
                                        Long sumId = new Long(-1);
                                        
                                        sql = "select id from hr_kq_recordsum where emp_id="+empId;
                                        sql = sql + " and kq_date between ";
                                        sql = sql + "EZOFFICE.FN_STRTODATE('" + s_kqDate + " 00:00:00','L') and EZOFFICE.FN_STRTODATE('"+s_kqDate+" 23:59:59','L')";
                                        sql = sql + " and status='0'";
                                        rs = stmt.executeQuery(sql);
                                        if(rs.next()){
                                            sumId = new Long(rs.getLong(1));
                                        }
                                        KQRecordSumPO sum = (KQRecordSumPO)session.get(KQRecordSumPO.class, sumId);
                                        
                                        String kq_begindate = s_kqDate + " 00:00:00";
                                        String kq_enddate = s_kqDate + " 23:59:59";
                                        
                                        // The same four overlap cases decide paid_hours, with
                                        // KQBD.computeDate used for partial windows.
                                        if(compareDateTime(kq_begindate, paid_begindate) && compareDateTime(paid_enddate, kq_enddate)){
                                            //日期全包含，说明补休就是1天
                                            paid_hours = "8";
                                        }else if(compareDateTime(paid_begindate, kq_begindate) && compareDateTime(kq_enddate, paid_enddate)){
                                            //考勤日期包含补休日期
                                            try{
                                                String str = new KQBD().computeDate(paid_begindate,paid_enddate,domainId,orgIdString,"1");
                                                String[] arr = str.split(";");
                                                paid_hours = arr[1].toString();
                                            }catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }else if(compareDateTime(kq_begindate, paid_begindate) && compareDateTime(kq_enddate, paid_enddate) && compareDateTime(paid_enddate, kq_begindate)){
                                            //用考勤的开始日期和时间-补休的结束日期和时间
                                            try{
                                                String str = new KQBD().computeDate(kq_begindate,paid_enddate,domainId,orgIdString,"1");
                                                String[] arr = str.split(";");
                                                paid_hours = arr[1].toString();
                                            }catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }else if(compareDateTime(paid_begindate, kq_begindate) && compareDateTime(paid_enddate, kq_enddate) && compareDateTime(kq_enddate, paid_begindate)){
                                            //用补休的开始日期和时间-考勤的结束日期和时间
                                            try{
                                                String str = new KQBD().computeDate(paid_begindate,kq_enddate,domainId,orgIdString,"1");
                                                String[] arr = str.split(";");
                                                paid_hours = arr[1].toString();
                                            }catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        logger.debug("paid_hours----->" + paid_hours);
                                        
                                        //设置考勤数据
                                        if(rpo.getKqStatus() != null){
                                            // Full and partial paid leave follow the travel
                                            // pattern with status 8: attendance stays 1 and the
                                            // rest counter is 1 or hours / 8, so 4 hours gives
                                            // 0.5.
                                            if(Float.valueOf(paid_hours).equals(Float.valueOf("8"))){
                                                sum.setS_attendance(new Float(1)); // 出勤率 
                                                if(rpo.getKqStatus().intValue() == 0){
                                                    //全勤
                                                    sum.setS_normal(new Float(1));
                                                }else if(2 == rpo.getKqStatus().intValue() || 3 == rpo.getKqStatus().intValue()){
                                                    //缺勤
                                                    sum.setS_absenteeism(new Float(0));
                                                }else if(1 == rpo.getKqStatus().intValue()){
                                                    //迟到
                                                    sum.setS_late(new Float(0));
                                                }else if(6 == rpo.getKqStatus().intValue()){
                                                    //早退
                                                    sum.setS_leaveEarly(new Float(0));
                                                }
                                                //补休8小时
                                                rpo.setKqStatus(new Integer(8)); // 考勤状态-补休  正常
                                                sum.setT_rest (new Float(1));//设置补休汇总信息
                                            }else{
                                                //补休其中一部分时间
                                                SimpleDateFormat sdf_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                                // A late status is cleared only when paid leave
                                                // starts by the scheduled start and exceeds 0.5
                                                // hours.
                                                Integer beginTime_wf = KQUtils.getSecondWithDate(sdf_1.parse(paid_begindate));
                                                //全勤
                                                if(rpo.getKqStatus().intValue() == 0){
                                                    sum.setS_normal(new Float(1));
                                                    rpo.setKqStatus(new Integer(0)); // 设置为全勤状态
                                                }else if(1 == rpo.getKqStatus().intValue()){
                                                    //迟到：判断上班时间是否不早于补休开始时间；补休小时数是否大于0.5
                                                    if(sTimeAM.intValue()>= beginTime_wf.intValue() && Float.valueOf(paid_hours).floatValue() > Float.valueOf("0.5")){
                                                        rpo.setKqStatus(new Integer(0)); // 设置为全勤状态
                                                        sum.setS_normal(new Float(1));
                                                        sum.setS_late(new Float(0));
                                                    }else{
                                                        rpo.setKqStatus(new Integer(1));
                                                        sum.setS_late(new Float(1));
                                                    }
                                                }else if(2 == rpo.getKqStatus().intValue()){
                                                    //缺勤-事假
                                                    sum.setS_absenteeism(new Float(0));
                                                    rpo.setKqStatus(new Integer(8)); // 考勤状态-补休
                                                }else if(3 == rpo.getKqStatus().intValue()){
                                                    //缺勤-旷工
                                                    sum.setS_absenteeism(new Float(0));
                                                    rpo.setKqStatus(new Integer(8)); // 考勤状态-补休
                                                }else if(6 == rpo.getKqStatus().intValue()){
                                                    //早退
                                                    sum.setS_leaveEarly(new Float(0));
                                                    rpo.setKqStatus(new Integer(8)); // 考勤状态-补休
                                                }
                                                //补休小时数折算天数
                                                sum.setS_attendance(new Float(1));
                                                sum.setT_rest ((new Float(paid_hours)/new Float(8)));
                                            }
                                        }
                                        //补休时间统计
                                        rpo.setLeaveType(null);
                                        // The leave type was just cleared. The paid-hours total is
                                        // added to on each run, with a null total counting as 0.
                                        if (paid_hours!=null && !"".equals(paid_hours)) {
                                            float paidHoursSum = rpo.getPaidHours () == null ? 0 : rpo.getPaidHours ().floatValue ();
                                            paidHoursSum += Float.parseFloat (paid_hours);
                                            rpo.setPaidHours (new Float(paidHoursSum));
                                        }
                                    }
                                }
                            }
                        }
                        
                    }
                }
                
            }
            session.flush();
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally{
            try{
                if(rs!=null){
                    rs.close();
                    rs = null;
                }
                if(stmt!=null){
                    stmt.close();
                    stmt = null;
                }
            }catch (Exception e) {
                e.printStackTrace();
            } 
        }
        return true;
    }
    
    /**
     * 计算加班信息数据
     * @param recordId
     * @param tableName
     * @param domainId
     * @param session
     * @param conn
     * @return
     * @throws Exception 
     */
    public boolean calcOvertime(String recordId,String tableName,String domainId,Session session, Connection conn) throws Exception{
        // Uses "202", so the owner column names the employee.
        return calcOvertime(recordId,tableName,domainId,session,conn,"202");
    }
    
    /**
     * 计算加班信息数据--重载
     * @param recordId -- 加班流程ID
     * @param tableName -- 加班数据表名称
     * @param domainId
     * @param session
     * @param conn
     * @param over_person -- 主送人员字段
     * @return
     * @throws Exception
     */
    public boolean calcOvertime(String recordId,String tableName,String domainId,Session session, Connection conn,String over_person) throws Exception{
        // Adds an approved overtime row's actual hours to every listed employee's active records
        // between its begin and end dates, and sets each day's summary overtime to hours / 8. It
        // never changes a status. It returns false after printing any exception, and true
        // otherwise.
        Statement stmt = null;
        ResultSet rs = null;
        try{
            stmt = conn.createStatement();
            //日期形式
            String sql = "select EZOFFICE.FN_STRTODATE(" +tableName+ "_rq,'S'), EZOFFICE.FN_STRTODATE(" +tableName+ "_begindate,'L'), EZOFFICE.FN_STRTODATE(" +tableName+ "_enddate,'L'), " +tableName+ "_realtime, " +tableName+ "_owner, " +tableName+ "_person ";
                 sql = sql + " from "+tableName+" where "+tableName+"_workstatus=100 and "+tableName+"_id=?";
            List rowList = new ArrayList();
            PreparedStatement pstmt = conn.prepareStatement(sql);
            try{
                pstmt.setString(1, recordId);
                rs = pstmt.executeQuery();
                if(rs.next()){
                    List row = new ArrayList();
                    row.add(rs.getDate(1));//当天
                    row.add(rs.getDate(2));//开始时间
                    row.add(rs.getDate(3));//结束时间
                    
                    row.add(rs.getString(4));//加班小时数
                    row.add(rs.getString(5));//申请人员
                    row.add(rs.getString(6));//主送人
                    rowList.add(row);
                }
            }finally{
                pstmt.close();
            }
            if(rowList.size()>0){
                rs = null;
                List row = (List)rowList.get(0);
                Date beginDate = (Date)row.get(1);
                Date endDate = (Date)row.get(2);
                //加班小时数
                String realTime = (String)row.get(3);
                // realTime is used as text. An empty or null value skips both updates, and a
                // non-numeric value throws, which makes the call return false.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String s_beginDate = sdf.format(beginDate);
                String s_endDate = sdf.format(endDate);
                //获取加班人员信息
                String empIds = (String)row.get(4);
                // In the multi-person case, the ids come from position 5 and are reduced to a
                // comma list as in the other calc methods.
                if(over_person.equals("211")){
                    empIds = (String)row.get(5);
                    String[] arr = empIds.split(";");
                    empIds = String.valueOf(arr[1]);
                    empIds = empIds.replace('$', ',');
                    empIds = empIds.replaceAll(",,", ",");
                    empIds = empIds.substring(empIds.indexOf(",")+1, empIds.lastIndexOf(","));
                }
                if (!CommonUtils.isEmpty(empIds)) {
                    String[] arr_empIds = empIds.split(",");
                    for (int i = 0; i < arr_empIds.length; i++) {
                        String empId = String.valueOf(arr_empIds[i]);
                        //找到对应日期的考勤记录
                        sql = "select id from hr_kq_record where emp_id="+empId;
                           // All records in the range are selected in one query, flagged days
                           // included, and each receives the full realTime value. A two-day row
                           // with 6 hours therefore adds 6 to both days' totals.
                           sql = sql + " and kq_date between EZOFFICE.FN_STRTODATE('" + s_beginDate + " 00:00:00','L') and EZOFFICE.FN_STRTODATE('"+s_endDate+" 23:59:59','L')";
                           sql = sql + " and status='0' order by kq_date";
                        rs = stmt.executeQuery(sql);
                        List idList = new ArrayList();
                        while(rs.next()){
                            List idRow = new ArrayList();
                            idRow.add(rs.getString(1));//记录ID
                            idList.add(idRow);
                        }
                        if(idList.size()>0){
                            // Record ids were copied out first because the summary lookup below
                            // runs on the same Statement.
                            for(int k=0;k<idList.size();k++){
                                List idRow = (List)idList.get(k);
                                String kqRecordId = (String)idRow.get(0);
                                //更新记录
                                KQRecordPO rpo = (KQRecordPO)session.get(KQRecordPO.class, new Long(kqRecordId));
                                String s_kqDate = sdf.format(rpo.getKqDate());
                                //统计加班小时数
                                //原先的值小时数
                                if (realTime!=null && !"".equals(realTime)) {
                                    // The record total accumulates across runs and overtime rows,
                                    // while the summary value below is overwritten, so the summary
                                    // shows only this row's share.
                                    float lastOverTimeSum = rpo.getLeaveOvertimeHours () == null ? 0 : rpo.getLeaveOvertimeHours ().floatValue ();
                       
                                    lastOverTimeSum += Float.parseFloat (realTime);
                                    rpo.setLeaveOvertimeHours (new Float(lastOverTimeSum));
                                }
                                
                                //统计考勤信息
                                Long sumId = new Long(-1);
                                
                                sql = "select id from hr_kq_recordsum where emp_id="+empId;
                                sql = sql + " and kq_date between EZOFFICE.FN_STRTODATE('" + s_kqDate + " 00:00:00','L') and EZOFFICE.FN_STRTODATE('"+s_kqDate+" 23:59:59','L')";
                                sql = sql + " and status='0'";
                                rs = stmt.executeQuery(sql);
                                if(rs.next()){
                                    sumId = new Long(rs.getLong(1));
                                }
                                KQRecordSumPO sum = (KQRecordSumPO)session.get(KQRecordSumPO.class, sumId);
                                //统计加班  小时数/8 = 折算天数
                                
                                if (realTime!=null && !"".equals(realTime)) {
                                    // 4 hours becomes 0.5 days here. The summary row must already
                                    // exist for the day, since none is created.
                                    sum.setS_overtime (new Float(realTime)/new Float("8"));
                                }
                            }
                        }
                        
                    }
                }
                
            }
            session.flush();
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally{
            try{
                if(rs!=null){
                    rs.close();
                    rs = null;
                }
                if(stmt!=null){
                    stmt.close();
                    stmt = null;
                }
            }catch (Exception e) {
                e.printStackTrace();
            } 
        }
        return true;
    }
    

    /**
     * Returns true when date1 is the same as or later than date2, comparing full yyyy-MM-dd
     * HH:mm:ss values. On the same day, 09:00:00 against 00:00:00 gives true, and equal strings
     * also give true. A string without seconds does not fit the pattern.
     */
    public boolean compareDateTime(String date1, String date2) {
        boolean ret = true;

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        // On a string that does not fit the pattern, the error is printed and the calendars keep
        // the current time they were created with, so the result no longer reflects the inputs. A
        // failure on date1 also skips parsing date2.
        try {
            c1.setTime(df.parse(date1));
            c2.setTime(df.parse(date2));
        } catch (ParseException e) {
            System.err.println("compareDateTime----->格式不正确!");
        }
        // Calendar.compareTo is negative only when c1 is earlier than c2, so only that case turns
        // the result false.
        int result = c1.compareTo(c2);

        if (result < 0) { // 小于

            ret = false;
        }
        
        return ret;
    }
    
    
    /**
     * Lists every day from s_date to e_date inclusive as yyyy-MM-dd strings, then drops the days
     * that KQBD.isOvertime flags. Only the leading date part of each argument is parsed, so full
     * date-time strings are accepted and their times ignored. An end before the start gives an
     * empty list, and a three-day range whose middle day is flagged yields the first and last day.
     */
    public List getDateList(String s_date,String e_date) throws Exception{
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date sdate = sdf.parse(s_date);
        Date edate = sdf.parse(e_date);
        
        List date_list = new ArrayList();
        List tmp_list = new ArrayList();
        // The calendar starts at midnight of the start day, which makes each step land exactly on
        // a day boundary.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(sdate);
        
        java.util.Date tmpsDate = calendar.getTime();
        long tmpeTime = edate.getTime();
        
        // The loop runs while the current day is before the end or exactly equal to it. Both were
        // parsed at midnight, so the end day is always included.
        while (tmpsDate.before(edate) || tmpsDate.getTime() == tmpeTime) {
            tmp_list.add(sdf.format(calendar.getTime()));
            // Adding one DAY_OF_YEAR rolls over into the next month or year as Calendar does, so
            // ranges crossing a month end work.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            tmpsDate = calendar.getTime();
        }
        if(tmp_list!=null){
            boolean isOvertime = false;
            for(int n=0; n<tmp_list.size(); n++){
                String kq_date = tmp_list.get(n).toString();
                isOvertime = false;
                // A new KQBD is created for each day, and its isOvertime answer alone decides
                // whether that day is kept.
                KQBD bd = new KQBD();
                isOvertime = bd.isOvertime(sdf.parse(kq_date));
                if(!isOvertime){
                    date_list.add(kq_date);
                }
            }
            return date_list;
        }else{
            return date_list;
        }
        
    }

}
