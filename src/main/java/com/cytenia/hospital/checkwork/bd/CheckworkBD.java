/*
 * Passes attendance data between the web layer and the CheckworkEJB bean. Each public method packs
 * its arguments into a ParameterGenerator, builds a new CheckworkEJBProxy from the three name and
 * class fields, invokes a remote method and casts the result. Any exception is caught and printed,
 * and the method then returns a default (-1, null, false, an empty string or 0.0), so callers must
 * check for that default. A few lookups assemble SQL text here, with numeric ids run through
 * toIdLiteral and the scope text quote-escaped, and pass it to the generic remote getSingleValue.
 * savecheckworkform reads a monthly attendance form from the request and session, builds a header
 * and one row per employee, and passes them to saveCheckWorkWriteAdd or uploadCheckWorkWriteAdd,
 * throwing IllegalStateException when either returns false.
 */
package com.cytenia.hospital.checkwork.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.hospital.checkwork.common.util.CheckworkEJBProxy;
import com.cytenia.hospital.checkwork.ejb.CheckworkEJBHome;
import com.cytenia.hospital.checkwork.po.CheckWorkBaseSetPO;
import com.cytenia.hospital.checkwork.po.CheckWorkLeaveClassSetPO;
import com.cytenia.hospital.checkwork.po.CheckWorkMonthCheckPO;
import com.cytenia.hospital.checkwork.po.CheckWorkMonthPersonReportPO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 考勤业务数据
 */   
public class CheckworkBD {

    private static Logger logger = Logger.getLogger(CheckworkBD.class.getName());
    /**
     * These three values are passed unchanged to every CheckworkEJBProxy built in this class: a
     * remote name, a local name and the home interface class. Redeploying the bean under other
     * names means changing them here.
     */
    private String EJB_NAME = "CheckworkEJB";
    private String EJB_LOCAL_NAME = "CheckworkEJBLocal";
    private Class EJB_HOME_CLASS = CheckworkEJBHome.class;

    /**
     * 
     * 功能描述: 保存考勤数据<br>
     * @param po
     * @return Long
     */
    public Long saveCheckWorkBaseSetPO(CheckWorkBaseSetPO po) {
    	// -1 is returned when the remote call throws, so callers can tell a failure apart from a
    	// real returned key.
    	Long result = new Long(-1L);
        // The generator is sized to the number of arguments, and each put pairs a value with a
        // declared type, in the order the values are added.
        ParameterGenerator pg = new ParameterGenerator(1);
    	try{
    	    // A new proxy is created on every call instead of being cached, so no proxy state is
    	    // shared between methods or between threads using this object.
    	    EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
            pg.put(po, CheckWorkBaseSetPO.class);
            // The cast expects a Long. Any other result type raises ClassCastException inside the
            // try, and the method then returns -1.
            result = (Long) ejbProxy.invoke("saveCheckWorkBaseSetPO", pg.getParameters());
        }catch(Exception ex){
                ex.printStackTrace();
                // The message carries the EJB name and the method name, so the console line shows
                // which delegate call failed.
                System.out.println(EJB_NAME+" saveCheckWorkBaseSetPO Exception:"+ex.getMessage());
        }    
        return result;
    }
    
    /**
     * 
     * 功能描述: 保存人员考勤数据<br>
     * @param po
     * @return Long
     */
    public Long saveCheckWorkMonthPersonReportPO(CheckWorkMonthPersonReportPO po) {
        Long result = new Long(-1L);
        ParameterGenerator pg = new ParameterGenerator(1);
        try{
            EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
            pg.put(po, CheckWorkMonthPersonReportPO.class);
            // savecheckworkform's modi branch calls this method for rows that have no report id
            // yet.
            result = (Long) ejbProxy.invoke("saveCheckWorkMonthPersonReportPO", pg.getParameters());
        }catch(Exception ex){
                ex.printStackTrace();
                System.out.println(EJB_NAME+" saveCheckWorkMonthPersonReportPO Exception:"+ex.getMessage());
        }    
        return result;
    }
  
    /**
     * 
     * 功能描述: 根据主键，读取考勤信息<br>
     * @param id
     * @param className
     * @return CheckWorkBaseSetPO
     */
    public CheckWorkBaseSetPO LoadCheckWorkBaseSetPO(String id, String className) {
        // null is returned when the call throws, so callers must null-check before using the
        // result.
        CheckWorkBaseSetPO result = null;
        ParameterGenerator pg = new ParameterGenerator(2);
        try{
                EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
                pg.put(id, String.class);
                // The key and the class name are both sent as String, key first, to the remote
                // LoadCheckWorkBaseSetPO.
                pg.put(className, String.class);
                
            // The cast expects a CheckWorkBaseSetPO. A mismatched type is caught like any other
            // failure.
            result = (CheckWorkBaseSetPO) ejbProxy.invoke("LoadCheckWorkBaseSetPO", pg.getParameters());
        }catch(Exception ex){
                ex.printStackTrace();
        }    
        return result;
    }
    
    /**
     * 功能描述：
     * 执行修改或删除语句<br>
     * @param sql sql:delete from oa_checkwork_baseset where id=id
     * @return boolean(影响行数不为0时返回true)
     */
    public boolean ModiOrDelCheckWorkBaseSetPO(String sql) {
        boolean result = false;
        ParameterGenerator pg = new ParameterGenerator(1);
        try{
                EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
                // The caller's statement is forwarded as is. This method builds no SQL itself, so
                // the caller is responsible for its content.
                pg.put(sql, String.class);
                
                // The remote result is turned into text and then parsed, so any integral result
                // works. A result of 2 becomes "2", then 2, which gives true. A null result
                // becomes "null", fails to parse, and the catch leaves false.
                int a = Integer.parseInt(ejbProxy.invoke("excuteModiOrDelBySql", pg.getParameters()) + "");
                if(a != 0) result = true;
        }catch(Exception ex){
                ex.printStackTrace();
                System.out.println(EJB_NAME+" ModiOrDelCheckWorkBaseSetPO Exception:"+ex.getMessage());
        }    
        return result;
    }
    
    /**
     * 功能描述：
     * 获取单位名称<br>
     * @param id sql:select orgname from org_organization where org_id =orgId
     * @return String
     */
    public String getOrgName(String id) {
        // An empty string, not null, is returned on failure, including when id is not a whole
        // number.
        String result = "";
        ParameterGenerator pg = new ParameterGenerator(1);
        try{
                // toIdLiteral reduces the id to a plain long, so " 42 " gives "... where org_id
                // =42". A null or non-numeric id throws inside this try, and the method returns
                // "".
                String sql = "select orgname from org_organization where org_id =" + toIdLiteral(id);
                EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
                pg.put(sql, String.class);
                
            // getSingleValue receives the complete query, and its result is cast to String.
            result = (String) ejbProxy.invoke("getSingleValue", pg.getParameters());
        }catch(Exception ex){
                ex.printStackTrace();
                System.out.println(EJB_NAME+" getOrgName Exception:"+ex.getMessage());
        }    
        return result;
    }
    
    /**
     * 功能描述：
     * 获取考勤人员id<br>
     * @param checkerId 考勤员Id
     * @param modiId 需排除的考勤设置id
     * @return String
     */
    public String getCheckerId(String checkerId, String modiId) {
        String result = "";
        ParameterGenerator pg = new ParameterGenerator(1);
        try{
                // With checkerId "7" and modiId "3", the query becomes "select id from
                // oa_checkwork_baseset  where checkerid =7 and id != 3". It finds another base
                // setting that already uses this checker, skipping the setting being edited.
                String sql = "select id from oa_checkwork_baseset "
                        + " where checkerid =" + toIdLiteral(checkerId);
                // An empty modiId adds no exclusion. A null modiId is not equal to "", so it
                // reaches toIdLiteral, throws there, and the method returns "".
                if(!"".equals(modiId)) {
                    sql += " and id != " + toIdLiteral(modiId);
                }
                EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
                pg.put(sql, String.class);
                
            result = (String) ejbProxy.invoke("getSingleValue", pg.getParameters());
        }catch(Exception ex){
                ex.printStackTrace();
                System.out.println(EJB_NAME+" getCheckerId Exception:"+ex.getMessage());
        }    
        return result;
    }
    
    /**
     * 功能描述：
     * 获取考勤范围<br>
     * @param scopId 考勤范围
     * @param modiId 需排除的考勤设置id
     * @return String
     */
    public String getScopId(String scopId, String modiId) {
        String result = "";
        // 转义单引号，防止拼入like条件时破坏语句
        String safeScopId = String.valueOf(scopId).replace("'", "''");
        ParameterGenerator pg = new ParameterGenerator(1);
        try{
                String sql = "select id from oa_checkwork_baseset "
                        + " where scopid like '%" + safeScopId + "%'";
                if(!"".equals(modiId)) {
                    // The excluded id goes through toIdLiteral, so it must be numeric, just as in
                    // getCheckerId.
                    sql += " and id != " + toIdLiteral(modiId);
                }
                EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
                pg.put(sql, String.class);
                
            result = (String) ejbProxy.invoke("getSingleValue", pg.getParameters());
        }catch(Exception ex){
                ex.printStackTrace();
                System.out.println(EJB_NAME+" getScopId Exception:"+ex.getMessage());
        }    
        return result;
    }
    
    /**
     * 功能描述：
     * 判断所选的考勤范围是否被考勤设置使用<br>
     * @param scopId
     * @return boolean
     */
    public boolean IsCheckWorkUse(String scopId) {
        // false is returned both when the remote answer is false and when the call fails.
        boolean result = false;
        ParameterGenerator pg = new ParameterGenerator(1);
        try{
            
            EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
            pg.put(scopId, String.class);
            
            // The result is cast to Boolean and unboxed. A null result throws NullPointerException
            // inside the try, and the method reports false.
            result = (Boolean) ejbProxy.invoke("IsCheckWorkUse", pg.getParameters());
        }catch(Exception ex){
                ex.printStackTrace();
                System.out.println(EJB_NAME+" getScopId Exception:"+ex.getMessage());
        }    
        return result;
    }
    
    /**
     * 功能描述：
     * 判断所选的考勤节假日设置是否被考勤设置使用<br>
     * @param leaveId 节假日设置ID
     * @return boolean
     */
    public boolean IsLeaveclasssetUse(String leaveId) {
        // As with IsCheckWorkUse, a false result does not by itself prove the holiday setting is
        // unused, because any failure also yields false.
        boolean result = false;
        ParameterGenerator pg = new ParameterGenerator(1);
        try{
            
            EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
            pg.put(leaveId, String.class);
            
            result = (Boolean) ejbProxy.invoke("IsLeaveclasssetUse", pg.getParameters());
        }catch(Exception ex){
                ex.printStackTrace();
                System.out.println(EJB_NAME+" getScopId Exception:"+ex.getMessage());
        }    
        return result;
    }
    
    /**
     * 功能描述：
     * 获取所有的节假日设置<br>
     * @return List
     */
    public List getAllLeaveClassSet(){
        List list = null;
        try{
            EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
            // null is passed in place of a parameter array. A null return from this method means
            // the call failed or the remote side returned null.
            list = (List) ejbProxy.invoke("getAllLeaveClassSet", null);
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }
    
    /**
     * 功能描述：
     * 保存节假日设置<br>
     * @param po 节假日设置对象
     * @return String
     */
    public String saveLeaveClassSet(CheckWorkLeaveClassSetPO po){
        // The variable is named list but holds the String result of the remote save. null means
        // the call threw.
        String list = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try{
            EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
            pg.put(po, CheckWorkLeaveClassSetPO.class);
            list = (String) ejbProxy.invoke("saveLeaveClassSet", pg.getParameters());
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }
    
    /**
     * 功能描述：
     * 修改节假日设置<br>
     * @param po 节假日设置对象
     * @return String
     */
    public String updateLeaveClassSet(CheckWorkLeaveClassSetPO po){
        String list = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try{
            EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
            pg.put(po, CheckWorkLeaveClassSetPO.class);
            // This has the same shape as saveLeaveClassSet but invokes the remote
            // updateLeaveClassSet. The PO passed in decides which record is changed.
            list = (String) ejbProxy.invoke("updateLeaveClassSet", pg.getParameters());
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }
    
    /**
     * 功能描述：
     * 根据id获取节假日设置信息<br>
     * @param id 主键id
     * @return CheckWorkLeaveClassSetPO
     */
    public CheckWorkLeaveClassSetPO loadLeaveClassSet(String id){
        CheckWorkLeaveClassSetPO list = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try{
            EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
            // The type is given as the name "String" rather than String.class, through the other
            // put overload. removeLeaveClassSet and both loadCheckWorkMonthCheckPO overloads do
            // the same.
            pg.put(id, "String");
            list = (CheckWorkLeaveClassSetPO) ejbProxy.invoke("loadLeaveClassSet", pg.getParameters());
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }
    
    /**
     * 功能描述：
     * 删除节假日设置信息<br>
     * @param ids 主键id
     * @return Integer
     */
    public Integer removeLeaveClassSet(String ids){
        // null means the remote removal threw. Otherwise the Integer is exactly what the remote
        // method returned.
        Integer list = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try{
            EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
            // ids is sent as one string, so several keys must already be joined by the caller in
            // the form the remote method expects.
            pg.put(ids, "String");
            list = (Integer) ejbProxy.invoke("removeLeaveClassSet", pg.getParameters());
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }
    
    /**
     * 功能描述：
     * 用户是否为考勤员，返回用户考勤范围列表<br>
     * @param userId 用户Id
     * @return List List:用户考勤范围列表
     */
    public List isChecker(Long userId) {
        List result = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try{
                EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
                pg.put(userId, Long.class);
                
            // null is returned on failure, so callers cannot tell a failed call from a remote
            // null.
            result = (List) ejbProxy.invoke("isChecker", pg.getParameters());
        }catch(Exception ex){
                ex.printStackTrace();
                System.out.println(EJB_NAME+" isChecker Exception:"+ex.getMessage());
        }    
        return result;
    }
    /**
     * 
     * 方法用途: 根据用户id获取考勤范围表信息<br>
     * @param userId
     * @return List
     */
    public List getCheckerViewList(Long userId){
        List list = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        // Unlike most methods here, the argument is added before the try. Anything put throws
        // therefore reaches the caller instead of becoming a null result. getCheckerWeekList,
        // getCheckerWorkstatSet, getCheckerWorkStstList and getPersonWorkhours follow the same
        // order.
        pg.put(userId, Long.class);
        try{
            EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
            list = (List) ejbProxy.invoke("getCheckerViewList", pg.getParameters());
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }
    
    /**
     * 
     * 方法用途: 根据当前日期获取当前所在的星期的星期一和星期日<br>
     * @param date
     * @return List
     */
    public List getCheckerWeekList(Date date){
        List list = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        pg.put(date, Date.class);
        try{
            EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
            // Nothing is computed locally. The list comes entirely from the remote
            // getCheckerWeekList.
            list = (List) ejbProxy.invoke("getCheckerWeekList", pg.getParameters());
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    	
    }
    
    /**
     * 功能描述：
     * 保存考勤填报信息，新增<br>
     * @param checkPO 考勤信息对象
     * @param reportList 考勤填报信息对象List
     * @return boolean
     */
    public boolean saveCheckWorkWriteAdd(CheckWorkMonthCheckPO checkPO, List reportList) {
        boolean result = false;
        // There are two parameters, the header first and then the row list, in the order they are
        // put below.
        ParameterGenerator pg = new ParameterGenerator(2);
        
        try{
                EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
                pg.put(checkPO, CheckWorkMonthCheckPO.class);
                // reportList is null when the form had no workEmpId values, and it is forwarded as
                // null.
                pg.put(reportList, List.class);
                
            // savecheckworkform turns a false result here into an IllegalStateException, so a
            // failure swallowed by this catch still reaches the web layer.
            result = (Boolean) ejbProxy.invoke("saveCheckWorkWriteAdd", pg.getParameters());
            
        }catch(Exception ex){
                ex.printStackTrace();
                System.out.println(EJB_NAME+" saveCheckWorkWriteAdd Exception:"+ex.getMessage());
        }    
        return result;
    }
    
    /**
     * 功能描述：
     * 根据主键读取考勤信息<br>
     * @param id 主键id
     * @return CheckWorkMonthCheckPO 考勤信息对象
     */
    public CheckWorkMonthCheckPO loadCheckWorkMonthCheckPO(String id){
        CheckWorkMonthCheckPO list = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try{
            EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
            pg.put(id, "String");
            // The remote method receives the key as one string parameter.
            list = (CheckWorkMonthCheckPO) ejbProxy.invoke("loadCheckWorkMonthCheckPO", pg.getParameters());
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }
    
    /**
     * 功能描述：
     * 查询某人 某月的考勤情况<br>
     * @param empId 人员id
     * @param reportDate 月份
     * @return CheckWorkMonthCheckPO 考勤信息对象
     */
    public CheckWorkMonthCheckPO loadCheckWorkMonthCheckPO(String empId, String reportDate) {
        // This overload looks up by person and month instead of by key. Both overloads invoke the
        // same remote name and differ only in how many arguments they send.
        CheckWorkMonthCheckPO list = null;
        ParameterGenerator pg = new ParameterGenerator(2);
        try{
            EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
            pg.put(empId, "String");
            pg.put(reportDate, "String");
            list = (CheckWorkMonthCheckPO) ejbProxy.invoke("loadCheckWorkMonthCheckPO", pg.getParameters());
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }
    
    /**
     * 功能描述：
     * 查询某人 某月的考勤情况<br>
     * @param empId 人员id
     * @param reportDate 月份
     * @return CheckWorkMonthPersonReportPO 人员考勤信息对象
     */
    public CheckWorkMonthPersonReportPO loadCheckWorkMonthPersonReportPO(String empId, String reportDate) {
        CheckWorkMonthPersonReportPO list = null;
        ParameterGenerator pg = new ParameterGenerator(2);
        try{
            EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
            pg.put(empId, "String");
            pg.put(reportDate, "String");
            // The person's row for the month is loaded, not the month header. null covers both
            // "not found" and a failed call.
            list = (CheckWorkMonthPersonReportPO) ejbProxy.invoke("loadCheckWorkMonthPersonReportPO", pg.getParameters());
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }
    
    /**
     * 功能描述：
     * 保存考勤填报信息，修改<br>
     * @param checkPO 考勤信息对象
     * @param reportList 考勤填报信息对象List
     * @return boolean
     */
    public boolean uploadCheckWorkWriteAdd(CheckWorkMonthCheckPO checkPO, List reportList) {
        // This is the counterpart of saveCheckWorkWriteAdd for an existing header.
        // savecheckworkform's modi branch passes only the rows that already carry a report id.
        boolean result = false;
        ParameterGenerator pg = new ParameterGenerator(2);
        
        try{
                EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
                pg.put(checkPO, CheckWorkMonthCheckPO.class);
                pg.put(reportList, List.class);
                
            result = (Boolean) ejbProxy.invoke("uploadCheckWorkWriteAdd", pg.getParameters());
            
        }catch(Exception ex){
                ex.printStackTrace();
                System.out.println(EJB_NAME+" uploadCheckWorkWriteAdd Exception:"+ex.getMessage());
        }    
        return result;
    }
    
    /**
     * 功能描述：
     * 删除考勤填报信息，删除<br>
     * @param monthChedkId 主键id
     * @return boolean
     */
    public boolean deleteCheckWorkWrite(Long monthChedkId) {
        boolean result = false;
        ParameterGenerator pg = new ParameterGenerator(1);
        
        try{
                EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
                pg.put(monthChedkId, Long.class);
                
            // false covers a remote false and any exception, including a null result that fails to
            // unbox.
            result = (Boolean) ejbProxy.invoke("deleteCheckWorkWrite", pg.getParameters());
            
        }catch(Exception ex){
                ex.printStackTrace();
                System.out.println(EJB_NAME+" deleteCheckWorkWrite Exception:"+ex.getMessage());
        }    
        return result;
    }
    
    /**
     * 功能描述：
     * 考勤统计-获取考勤统计范围<br>
     * @param userId 用户id
     * @return List List:考勤员可看到的考勤范围
     */
    public List getCheckerWorkstatSet(Long userId){
        List list = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        pg.put(userId, Long.class);
        try{
            EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
            // The result is cast straight to List, and null signals failure.
            list = (List) ejbProxy.invoke("getCheckerWorkstatSet", pg.getParameters());
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }
    
    /**
     * 功能描述：
     * 根据传入的条件统计考勤<br>
     * @param scopid 范围id
     * @param beginmonth 开始月份
     * @param endmonth 结束月份
     * @return List 考勤统计列表
     */
    public List getCheckerWorkStstList(String scopid,String beginmonth,String endmonth){
        List list = null;
        // The three strings are sent in the order scope, begin month, end month. The month text is
        // not format-checked here.
        ParameterGenerator pg = new ParameterGenerator(3);
        pg.put(scopid, String.class);
        pg.put(beginmonth, String.class);
        pg.put(endmonth, String.class);
        try{
            EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
            list = (List) ejbProxy.invoke("getCheckerWorkStstList", pg.getParameters());
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    	
    }
    
    /**
     * 功能描述：
     * 获取指定人员，指定月份，指定模式的工时<br>
     * @param empId 人员id
     * @param beginmonth
     * @param endmonth
     * @param leaveId
     * @return float
     */
    public float getPersonWorkhours(String empId,String beginmonth,String endmonth,String leaveId){
    	// Float.parseFloat("0.0") is simply 0.0f, which is the value returned on failure.
    	float result = Float.parseFloat("0.0");
        ParameterGenerator pg = new ParameterGenerator(4);
        pg.put(empId, String.class);
        pg.put(beginmonth, String.class);
        pg.put(endmonth, String.class);
        pg.put(leaveId, String.class);
        try{
            EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
            // The result is made into text and parsed again, so a remote 7.5 becomes "7.5" and
            // then 7.5f. A null result becomes "null", fails to parse, and leaves 0.0.
            result = Float.parseFloat((ejbProxy.invoke("getPersonWorkhours", pg.getParameters())+""));
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 功能描述：
     * 保存考勤填报表单<br>
     * @param type 操作模式 add:新增  modi:修改
     * @param httpServletRequest httpServletRequest
     */
    public void savecheckworkform(String type, HttpServletRequest httpServletRequest) {
        // getSession(true) creates a session if none exists. The reads below still need userId,
        // orgId, userName, orgName and orgIdString to be present, or toString throws
        // NullPointerException before anything is saved.
        HttpSession session = httpServletRequest.getSession(true);
        // userId must be numeric text such as "1024". Otherwise NumberFormatException propagates,
        // because this method has no catch of its own.
        Long userId = new Long(session.getAttribute("userId").toString());
        new Long(session.getAttribute("orgId").toString());
        String userName = session.getAttribute("userName").toString();
        session.getAttribute("orgName").toString();
        // domainId is optional and defaults to 0 when absent. It is copied onto the header and
        // onto every row.
        Long domainId = session.getAttribute("domainId") == null ? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString());
        session.getAttribute("orgIdString").toString();
    	
        // Only the acts saveDraft and saveSubmit trigger a save. Any other act, or a type other
        // than add or modi, returns without doing anything.
        String act = httpServletRequest.getParameter("act");
		if("add".equals(type)){
            if("saveDraft".equals(act) || "saveSubmit".equals(act)){
				CheckWorkMonthCheckPO checkPO = new CheckWorkMonthCheckPO();
				// The header's month and every row's report date both come from the same
				// checkMonth parameter.
				checkPO.setMonthSet(httpServletRequest.getParameter("checkMonth"));
                checkPO.setCheckerId(userId);
				checkPO.setCheckerName(userName);
				checkPO.setCheckWorkName(httpServletRequest.getParameter("CheckWorkReportName"));
				checkPO.setScopId(httpServletRequest.getParameter("scopId"));
				checkPO.setScopView(httpServletRequest.getParameter("scopView"));
				checkPO.setDomainId(domainId);
				// Status "0" marks a draft and "1" a submission. That is the only difference
				// between the two acts.
				if("saveDraft".equals(act)) {
				    checkPO.setStatus("0");
                } else {
                    checkPO.setStatus("1");
                }
                checkPO.setUpdateDate(new Date());

                CheckWorkMonthPersonReportPO reportPO = null;
				// Each workEmpId value is both the row's employee id and the suffix used to find
				// that employee's other fields on the form.
				String[] workEmpId = httpServletRequest.getParameterValues("workEmpId");
				// The list stays null when no employees were submitted, and the header is then
				// saved without rows.
				List reportList = null ;
				if(workEmpId != null){
				    reportList = new ArrayList<CheckWorkMonthPersonReportPO>();
					for (int i = 0; i < workEmpId.length; i++) {
				        reportPO = new CheckWorkMonthPersonReportPO();
						// A non-numeric employee id throws NumberFormatException out of this
						// method before any remote call is made, because the save happens after
						// the loop.
						reportPO.setEmpId(new Long(workEmpId[i]));
                        reportPO.setReportDate(httpServletRequest.getParameter("checkMonth"));
						reportPO.setUpdateDate(new Date());
						
	                    String isAllWork = httpServletRequest.getParameter("isAllWork" + workEmpId[i]);
	                    // hasAtt becomes "1" only when the submitted value equals this fixed
	                    // literal exactly. A missing parameter or any other text gives "0".
	                    if("\ufffd\ufffd".equals(isAllWork)) {
	                        reportPO.setHasAtt("1");
	                    } else {
	                        reportPO.setHasAtt("0");
	                    }
	                    
	                    String remark =  httpServletRequest.getParameter("remark" + workEmpId[i]);
	                    reportPO.setRemark(remark);
	                    
	                    // Days 1 to 31 are read from parameters named qj<empId>value<day>, so
	                    // employee 15's day 3 comes from qj15value3. A missing day leaves null in
	                    // that field.
	                    reportPO.setD1(httpServletRequest.getParameter("qj"+workEmpId[i]+"value1"));
	                    reportPO.setD2(httpServletRequest.getParameter("qj"+workEmpId[i]+"value2"));
	                    reportPO.setD3(httpServletRequest.getParameter("qj"+workEmpId[i]+"value3"));
	                    reportPO.setD4(httpServletRequest.getParameter("qj"+workEmpId[i]+"value4"));
	                    reportPO.setD5(httpServletRequest.getParameter("qj"+workEmpId[i]+"value5"));
	                    reportPO.setD6(httpServletRequest.getParameter("qj"+workEmpId[i]+"value6"));
	                    reportPO.setD7(httpServletRequest.getParameter("qj"+workEmpId[i]+"value7"));
	                    reportPO.setD8(httpServletRequest.getParameter("qj"+workEmpId[i]+"value8"));
	                    reportPO.setD9(httpServletRequest.getParameter("qj"+workEmpId[i]+"value9"));
	                    reportPO.setD10(httpServletRequest.getParameter("qj"+workEmpId[i]+"value10"));
	                    reportPO.setD11(httpServletRequest.getParameter("qj"+workEmpId[i]+"value11"));
	                    reportPO.setD12(httpServletRequest.getParameter("qj"+workEmpId[i]+"value12"));
	                    reportPO.setD13(httpServletRequest.getParameter("qj"+workEmpId[i]+"value13"));
	                    reportPO.setD14(httpServletRequest.getParameter("qj"+workEmpId[i]+"value14"));
	                    reportPO.setD15(httpServletRequest.getParameter("qj"+workEmpId[i]+"value15"));
	                    reportPO.setD16(httpServletRequest.getParameter("qj"+workEmpId[i]+"value16"));
	                    reportPO.setD17(httpServletRequest.getParameter("qj"+workEmpId[i]+"value17"));
	                    reportPO.setD18(httpServletRequest.getParameter("qj"+workEmpId[i]+"value18"));
	                    reportPO.setD19(httpServletRequest.getParameter("qj"+workEmpId[i]+"value19"));
	                    reportPO.setD20(httpServletRequest.getParameter("qj"+workEmpId[i]+"value20"));
	                    reportPO.setD21(httpServletRequest.getParameter("qj"+workEmpId[i]+"value21"));
	                    reportPO.setD22(httpServletRequest.getParameter("qj"+workEmpId[i]+"value22"));
	                    reportPO.setD23(httpServletRequest.getParameter("qj"+workEmpId[i]+"value23"));
	                    reportPO.setD24(httpServletRequest.getParameter("qj"+workEmpId[i]+"value24"));
	                    reportPO.setD25(httpServletRequest.getParameter("qj"+workEmpId[i]+"value25"));
	                    reportPO.setD26(httpServletRequest.getParameter("qj"+workEmpId[i]+"value26"));
	                    reportPO.setD27(httpServletRequest.getParameter("qj"+workEmpId[i]+"value27"));
	                    reportPO.setD28(httpServletRequest.getParameter("qj"+workEmpId[i]+"value28"));
	                    reportPO.setD29(httpServletRequest.getParameter("qj"+workEmpId[i]+"value29"));
	                    reportPO.setD30(httpServletRequest.getParameter("qj"+workEmpId[i]+"value30"));
	                    reportPO.setD31(httpServletRequest.getParameter("qj"+workEmpId[i]+"value31"));
	                    reportPO.setDomainId(domainId);

	                    reportList.add(reportPO);
					}
				}
				// The rows go with the header in one call. A false result becomes
				// IllegalStateException so the caller sees the failure.
				if(!saveCheckWorkWriteAdd(checkPO, reportList)) {
				    throw new IllegalStateException(EJB_NAME+" saveCheckWorkWriteAdd failed");
				}
			}
        } else if ("modi".equals(type)) {
            if("saveDraft".equals(act) || "saveSubmit".equals(act)){
                CheckWorkMonthCheckPO checkPO = new CheckWorkMonthCheckPO();
                // checkid must be the numeric key of the existing header. A missing or non-numeric
                // value throws NumberFormatException before anything is saved.
                checkPO.setID(new Long(httpServletRequest.getParameter("checkid")));
                checkPO.setMonthSet(httpServletRequest.getParameter("checkMonth"));
                checkPO.setCheckWorkName(httpServletRequest.getParameter("CheckWorkReportName"));
                checkPO.setScopId(httpServletRequest.getParameter("scopId"));
                checkPO.setScopView(httpServletRequest.getParameter("scopView"));
                checkPO.setDomainId(domainId);
                if("saveDraft".equals(act)) {
                    checkPO.setStatus("0");
                } else {
                    checkPO.setStatus("1");
                }
                checkPO.setUpdateDate(new Date());

                CheckWorkMonthPersonReportPO reportPO = null;
                String[] workEmpId = httpServletRequest.getParameterValues("workEmpId");
                // reportId values must line up by index with workEmpId, so reportIds[i] belongs to
                // workEmpId[i]. If reportId is absent or has fewer entries, an exception is thrown
                // out of the loop.
                String[] reportIds = httpServletRequest.getParameterValues("reportId");
                List reportList = null ;
                if(workEmpId != null){
                    reportList = new ArrayList<CheckWorkMonthPersonReportPO>();
                    for (int i = 0; i < workEmpId.length; i++) {
                        reportPO = new CheckWorkMonthPersonReportPO();
                        // A row whose report id is not null, not empty and not the text "null" is
                        // an existing row. It keeps its id and is collected for the update below.
                        if(reportIds[i] != null && !"null".equals(reportIds[i]) && !"".equals(reportIds[i])){
                            reportPO.setID(new Long(reportIds[i]));
                            reportPO.setEmpId(new Long(workEmpId[i]));
                            reportPO.setReportDate(httpServletRequest.getParameter("checkMonth"));
                            reportPO.setUpdateDate(new Date());
                            
                            String isAllWork = httpServletRequest.getParameter("isAllWork" + workEmpId[i]);
                            if("\ufffd\ufffd".equals(isAllWork)) {
                                reportPO.setHasAtt("1");
                            } else {
                                reportPO.setHasAtt("0");
                            }
                            
                            String remark =  httpServletRequest.getParameter("remark" + workEmpId[i]);
                            reportPO.setRemark(remark);
                            
                            reportPO.setD1(httpServletRequest.getParameter("qj"+workEmpId[i]+"value1"));
                            reportPO.setD2(httpServletRequest.getParameter("qj"+workEmpId[i]+"value2"));
                            reportPO.setD3(httpServletRequest.getParameter("qj"+workEmpId[i]+"value3"));
                            reportPO.setD4(httpServletRequest.getParameter("qj"+workEmpId[i]+"value4"));
                            reportPO.setD5(httpServletRequest.getParameter("qj"+workEmpId[i]+"value5"));
                            reportPO.setD6(httpServletRequest.getParameter("qj"+workEmpId[i]+"value6"));
                            reportPO.setD7(httpServletRequest.getParameter("qj"+workEmpId[i]+"value7"));
                            reportPO.setD8(httpServletRequest.getParameter("qj"+workEmpId[i]+"value8"));
                            reportPO.setD9(httpServletRequest.getParameter("qj"+workEmpId[i]+"value9"));
                            reportPO.setD10(httpServletRequest.getParameter("qj"+workEmpId[i]+"value10"));
                            reportPO.setD11(httpServletRequest.getParameter("qj"+workEmpId[i]+"value11"));
                            reportPO.setD12(httpServletRequest.getParameter("qj"+workEmpId[i]+"value12"));
                            reportPO.setD13(httpServletRequest.getParameter("qj"+workEmpId[i]+"value13"));
                            reportPO.setD14(httpServletRequest.getParameter("qj"+workEmpId[i]+"value14"));
                            reportPO.setD15(httpServletRequest.getParameter("qj"+workEmpId[i]+"value15"));
                            reportPO.setD16(httpServletRequest.getParameter("qj"+workEmpId[i]+"value16"));
                            reportPO.setD17(httpServletRequest.getParameter("qj"+workEmpId[i]+"value17"));
                            reportPO.setD18(httpServletRequest.getParameter("qj"+workEmpId[i]+"value18"));
                            reportPO.setD19(httpServletRequest.getParameter("qj"+workEmpId[i]+"value19"));
                            reportPO.setD20(httpServletRequest.getParameter("qj"+workEmpId[i]+"value20"));
                            reportPO.setD21(httpServletRequest.getParameter("qj"+workEmpId[i]+"value21"));
                            reportPO.setD22(httpServletRequest.getParameter("qj"+workEmpId[i]+"value22"));
                            reportPO.setD23(httpServletRequest.getParameter("qj"+workEmpId[i]+"value23"));
                            reportPO.setD24(httpServletRequest.getParameter("qj"+workEmpId[i]+"value24"));
                            reportPO.setD25(httpServletRequest.getParameter("qj"+workEmpId[i]+"value25"));
                            reportPO.setD26(httpServletRequest.getParameter("qj"+workEmpId[i]+"value26"));
                            reportPO.setD27(httpServletRequest.getParameter("qj"+workEmpId[i]+"value27"));
                            reportPO.setD28(httpServletRequest.getParameter("qj"+workEmpId[i]+"value28"));
                            reportPO.setD29(httpServletRequest.getParameter("qj"+workEmpId[i]+"value29"));
                            reportPO.setD30(httpServletRequest.getParameter("qj"+workEmpId[i]+"value30"));
                            reportPO.setD31(httpServletRequest.getParameter("qj"+workEmpId[i]+"value31"));
                            reportPO.setDomainId(domainId);

                            reportList.add(reportPO);
                        } else {
                            // A row without a report id is treated as new. It is saved on its own
                            // straight away and is not added to reportList.
                            reportPO = new CheckWorkMonthPersonReportPO();
                            reportPO.setEmpId(new Long(workEmpId[i]));
                            reportPO.setReportDate(httpServletRequest.getParameter("checkMonth"));
                            reportPO.setUpdateDate(new Date());
                            
                            String isAllWork = httpServletRequest.getParameter("isAllWork" + workEmpId[i]);
                            if("\ufffd\ufffd".equals(isAllWork)) {
                                reportPO.setHasAtt("1");
                            } else {
                                reportPO.setHasAtt("0");
                            }
                            
                            String remark =  httpServletRequest.getParameter("remark" + workEmpId[i]);
                            reportPO.setRemark(remark);
                            
                            reportPO.setD1(httpServletRequest.getParameter("qj"+workEmpId[i]+"value1"));
                            reportPO.setD2(httpServletRequest.getParameter("qj"+workEmpId[i]+"value2"));
                            reportPO.setD3(httpServletRequest.getParameter("qj"+workEmpId[i]+"value3"));
                            reportPO.setD4(httpServletRequest.getParameter("qj"+workEmpId[i]+"value4"));
                            reportPO.setD5(httpServletRequest.getParameter("qj"+workEmpId[i]+"value5"));
                            reportPO.setD6(httpServletRequest.getParameter("qj"+workEmpId[i]+"value6"));
                            reportPO.setD7(httpServletRequest.getParameter("qj"+workEmpId[i]+"value7"));
                            reportPO.setD8(httpServletRequest.getParameter("qj"+workEmpId[i]+"value8"));
                            reportPO.setD9(httpServletRequest.getParameter("qj"+workEmpId[i]+"value9"));
                            reportPO.setD10(httpServletRequest.getParameter("qj"+workEmpId[i]+"value10"));
                            reportPO.setD11(httpServletRequest.getParameter("qj"+workEmpId[i]+"value11"));
                            reportPO.setD12(httpServletRequest.getParameter("qj"+workEmpId[i]+"value12"));
                            reportPO.setD13(httpServletRequest.getParameter("qj"+workEmpId[i]+"value13"));
                            reportPO.setD14(httpServletRequest.getParameter("qj"+workEmpId[i]+"value14"));
                            reportPO.setD15(httpServletRequest.getParameter("qj"+workEmpId[i]+"value15"));
                            reportPO.setD16(httpServletRequest.getParameter("qj"+workEmpId[i]+"value16"));
                            reportPO.setD17(httpServletRequest.getParameter("qj"+workEmpId[i]+"value17"));
                            reportPO.setD18(httpServletRequest.getParameter("qj"+workEmpId[i]+"value18"));
                            reportPO.setD19(httpServletRequest.getParameter("qj"+workEmpId[i]+"value19"));
                            reportPO.setD20(httpServletRequest.getParameter("qj"+workEmpId[i]+"value20"));
                            reportPO.setD21(httpServletRequest.getParameter("qj"+workEmpId[i]+"value21"));
                            reportPO.setD22(httpServletRequest.getParameter("qj"+workEmpId[i]+"value22"));
                            reportPO.setD23(httpServletRequest.getParameter("qj"+workEmpId[i]+"value23"));
                            reportPO.setD24(httpServletRequest.getParameter("qj"+workEmpId[i]+"value24"));
                            reportPO.setD25(httpServletRequest.getParameter("qj"+workEmpId[i]+"value25"));
                            reportPO.setD26(httpServletRequest.getParameter("qj"+workEmpId[i]+"value26"));
                            reportPO.setD27(httpServletRequest.getParameter("qj"+workEmpId[i]+"value27"));
                            reportPO.setD28(httpServletRequest.getParameter("qj"+workEmpId[i]+"value28"));
                            reportPO.setD29(httpServletRequest.getParameter("qj"+workEmpId[i]+"value29"));
                            reportPO.setD30(httpServletRequest.getParameter("qj"+workEmpId[i]+"value30"));
                            reportPO.setD31(httpServletRequest.getParameter("qj"+workEmpId[i]+"value31"));
                            reportPO.setDomainId(domainId);

                            // This insert is sent before uploadCheckWorkWriteAdd runs, so new rows
                            // have already been sent even if that later call returns false.
                            saveCheckWorkMonthPersonReportPO(reportPO);
                        }
                    }
                }
                // Only rows that already existed travel with the header here. reportList is empty
                // when none had a report id, and null only when no employees were submitted.
                if(!uploadCheckWorkWriteAdd(checkPO, reportList)) {
                    throw new IllegalStateException(EJB_NAME+" uploadCheckWorkWriteAdd failed");
                }
            }
        }
    }
    
    /**
     * 功能描述：
     * 根据单位id查找这个单位的员工<br>
     * @param ids 单位id
     * @return List 员工列表
     */
    private static String toIdLiteral(String value) {
        // Parses the text as a long and prints it back, so only an optional sign and digits
        // survive: " 0042 " gives "42". A null, blank or otherwise non-numeric value throws, and
        // each caller's own catch turns that into its default result.
        return String.valueOf(Long.parseLong(value.trim()));
    }

    public List getOrgEmployeeByOrgIds(String ids) {
        // ids is forwarded as one string without going through toIdLiteral. null is returned if
        // the call throws.
        List result = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try{
                EJBProxy ejbProxy = new CheckworkEJBProxy(EJB_NAME,EJB_LOCAL_NAME,EJB_HOME_CLASS);
                pg.put(ids, String.class);
                
            result = (List) ejbProxy.invoke("getOrgEmployeeByOrgIds", pg.getParameters());
        }catch(Exception ex){
                ex.printStackTrace();
                System.out.println(EJB_NAME+" isChecker Exception:"+ex.getMessage());
        }    
        return result;
    }
}
