/*
 * Delegate that forwards personal-info, password, skin, page-size, RTX-login and employee-status
 * requests to the MyInfoEJB session bean. Every bean call follows one pattern: fill a
 * ParameterGenerator, build a PersonalWorkEJBProxy from the remote and local bean names plus the
 * home interface, call invoke with the bean method name as a string, and return a preset default
 * when any exception is caught. The status lookups build query text over the persistent status
 * classes for a set of employees and the current instant. They adapt the date comparison to the
 * database in use and run the text through getCurrentStatus. The class keeps no state beyond a
 * static logger, and each call makes its own proxy, so methods need no call order.
 */
package com.cytenia.ezoffice.personalwork.setup.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.personalwork.common.util.PersonalWorkEJBProxy;
import com.cytenia.ezoffice.personalwork.setup.ejb.MyInfoEJBHome;
import com.cytenia.ezoffice.personalwork.setup.po.MyInfoPO;
import com.cytenia.ezoffice.personalwork.setup.po.OaEmployeeStatusPO;
import com.cytenia.ezoffice.personalwork.setup.po.OaStatusDetailPO;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Failure defaults differ by method: "false", "no", "0", an empty string, 0, false, null or an
 * empty list. Callers must test for the default that the method they call returns.
 */
public class MyInfoBD {
	/**
	 * Only updateUserLatestLogonTime writes to this logger; every other failure path prints to
	 * standard output or standard error.
	 */
	private static Logger logger = Logger.getLogger(MyInfoBD.class.getName());

    /**
     * 加载个人信息
     *
     * @param userId String
     * @return MyInfoPO
     */
    public MyInfoPO load(String userId) {
    	// Stays null when the bean call throws, so callers must handle a null MyInfoPO.
    	MyInfoPO myInfoPO = null;
        EJBProxy ejbProxy = null;
        // In every method the count given to ParameterGenerator equals the number of put calls
        // that follow, and the puts run in the bean method's parameter order; keep both in step
        // when changing a signature.
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            // The bean method is named by a string in invoke, so renaming it on the bean side
            // breaks only at run time, where the exception is caught and the default is returned.
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB","MyInfoEJBLocal",MyInfoEJBHome.class);
            pg.put(userId,"String");
            // The result is cast straight to MyInfoPO; a result of another type raises
            // ClassCastException, which the handler below catches, leaving null.
            myInfoPO = (MyInfoPO) ejbProxy.invoke("load",pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        }finally {

        }
        return myInfoPO;
    }
	
	/**
     * 更新头像
     *
     * @param userId String
     * @return String
     */
    public String updatePhoto(MyInfoPO paraPO,String userId,String userAccount) {
        EJBProxy ejbProxy = null;
        ParameterGenerator pg = new ParameterGenerator(3);
        // Returned unchanged only when an exception occurs before the assignment below.
        String mes="false";
        try {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB","MyInfoEJBLocal",MyInfoEJBHome.class);
            pg.put(paraPO,MyInfoPO.class);
            pg.put(userId,"String");
            pg.put(userAccount,"String");
            // String.valueOf turns whatever the bean returns into text; a null result becomes the
            // four-character string "null", not "false".
            mes = String.valueOf(ejbProxy.invoke("updatePhoto",pg.getParameters()));
        } catch (Exception e) {
        	e.printStackTrace();
        }finally {

        }
        return mes;
    }

    /**
     * 更新个人信息
     *
     * @param userId String
     * @return String
     */
    public String update(MyInfoPO paraPO,String userId,String userAccount) {
        EJBProxy ejbProxy = null;
        ParameterGenerator pg = new ParameterGenerator(3);
        // Same contract as updatePhoto: the bean result as text, "false" on exception, or "null"
        // if the bean returns null.
        String mes="false";
        try {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB","MyInfoEJBLocal",MyInfoEJBHome.class);
            pg.put(paraPO,MyInfoPO.class);
            pg.put(userId,"String");
            pg.put(userAccount,"String");
            // Parameters go in the order photo object, user id, account, matching the three puts
            // above.
            mes = String.valueOf(ejbProxy.invoke("update",pg.getParameters()));
        } catch (Exception e) {
        	e.printStackTrace();
        }finally {

        }
        return mes;
    }

    /**
     * 修改密码
     *
     * @param userId String
     * @return String
     */
    public String updatePass(String oldPass, String newPass,String userId) {
        EJBProxy ejbProxy = null;
        ParameterGenerator pg = new ParameterGenerator(3);
        // Returned only on exception; a null bean result gives "null" through String.valueOf.
        String mes="false";
        try {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB","MyInfoEJBLocal",MyInfoEJBHome.class);
            // Old password, new password, then user id: the bean receives them positionally, so
            // swapping the first two puts would swap their meaning.
            pg.put(oldPass,String.class);
            pg.put(newPass,String.class);
            pg.put(userId,"String");
            mes = String.valueOf(ejbProxy.invoke("updatePass",pg.getParameters()));
        } catch (Exception e) {
        	e.printStackTrace();
        }finally {

        }
        return mes;
    }

	
	/**
     * 按方法名调用EJB方法，传入请求对象
     *
     * @param request HttpServletRequest
     * @param methodName String
     */
    public void ejbMethod(HttpServletRequest request,String methodName) {
        EJBProxy ejbProxy = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB","MyInfoEJBLocal",MyInfoEJBHome.class);
            pg.put(request,HttpServletRequest.class);
             ejbProxy.invoke(methodName,pg.getParameters());
        } catch (Exception e) {
            // Only the exception message is printed here, with no stack trace, and the caller
            // cannot tell that the call failed.
            System.out.println(e.getMessage());
        }finally {

        }
    }
    
    /**
     * 更新RTX的登录名
     *
     * @param userId String
     * @return boolean
     */
    public boolean updateRTXLogin(String userId, String rtxLogin) {
        EJBProxy ejbProxy = null;
        ParameterGenerator pg = new ParameterGenerator(2);
        boolean result = false;
        try {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB","MyInfoEJBLocal",MyInfoEJBHome.class);
            pg.put(userId,String.class);
            pg.put(rtxLogin,String.class);
            // A null or non-Boolean result throws inside the try block and is caught, so the
            // method then returns false.
            result = ((Boolean)ejbProxy.invoke("updateRTXLogin",pg.getParameters())).booleanValue();
        } catch (Exception e) {
        	e.printStackTrace();
        }finally {

        }
        return result;
    }
    
    /**
     * 加载rtx登录名
     * @param  userId String
     * @return String
     *        
     */
    public String loadRTXLogin(String userId){
        EJBProxy ejbProxy = null;
        // Kept only when an exception occurs; if the bean itself returns null, the cast below
        // assigns null and that is what is returned.
        String result = "0";
        ParameterGenerator pg = new ParameterGenerator(1);
        String mes="false";
        try {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB","MyInfoEJBLocal",MyInfoEJBHome.class);
            pg.put(userId,String.class);
            result = (String)ejbProxy.invoke("loadRTXLogin",pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        }finally {
        }
        return result;
    }
    
    
    /**
     * 设置皮肤
     *
     * @param userId String , skin String
     * @return Integer
     *        
     */
    public Integer skinSetup(String userId,String skin){
        EJBProxy ejbProxy = null;
        // 0 is the result on exception; a null bean result replaces it with null.
        Integer result = Integer.valueOf("0");
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB","MyInfoEJBLocal",MyInfoEJBHome.class);
            pg.put(userId,String.class);
            pg.put(skin,String.class);
            // The cast to Integer requires the bean to return an Integer; any other type ends in
            // the catch block with 0 returned.
            result =  (Integer)ejbProxy.invoke("skinSetup",pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        }finally {
        }
        return result;
    }
    
    /**
     * 获取用户当前状态
     *
     * @param userId String 
     * @return Object[]
     *        
     */
    public Object[] getEmpStatus(String userId){
        EJBProxy ejbProxy = null;
        // Null on failure; otherwise the array comes from the bean as is.
        Object[] result = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB","MyInfoEJBLocal",MyInfoEJBHome.class);
            pg.put(userId,String.class);
            result =  (Object[])ejbProxy.invoke("getEmpStatus",pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        }finally {
        }
        return result;
    }
    
    /**
     * 设置用户当前状态
     *
     * @param userId String , curStatus String
     * @return Integer
     *        
     */
    public Integer setEmpStatus(String userId,String curStatus){
        EJBProxy ejbProxy = null;
        // Same convention as skinSetup: 0 on exception, the bean's Integer otherwise.
        Integer result = Integer.valueOf("0");
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB","MyInfoEJBLocal",MyInfoEJBHome.class);
            pg.put(userId,String.class);
            pg.put(curStatus,String.class);
            result =  (Integer)ejbProxy.invoke("setEmpStatus",pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        }finally {
        }
        return result;
    }
    
    /**
     * 保存自定义状态
     *
     * @param userId String , DefineStatus String
     * @return Integer
     *        
     */
    public Integer saveEmpDefineStatus(String userId,String DefineStatus){
        EJBProxy ejbProxy = null;
        // Defaults to 0 when the remote call fails.
        Integer result = Integer.valueOf("0");
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB","MyInfoEJBLocal",MyInfoEJBHome.class);
            pg.put(userId,String.class);
            pg.put(DefineStatus,String.class);
            result =  (Integer)ejbProxy.invoke("saveEmpDefineStatus",pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        }finally {
        }
        return result;
    }
    
    /**
     * 保存新的状态
     *
     * @param userId String , NewStatus String
     * @return Integer
     *        
     */
    public Integer saveEmpNewStatus(String userId,String NewStatus){
        EJBProxy ejbProxy = null;
        // Defaults to 0 when the remote call fails.
        Integer result = Integer.valueOf("0");
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB","MyInfoEJBLocal",MyInfoEJBHome.class);
            pg.put(userId,String.class);
            pg.put(NewStatus,String.class);
            result =  (Integer)ejbProxy.invoke("saveEmpNewStatus",pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        }finally {
        }
        return result;
    }
    
    /**
     * 删除用户设置的状态维护
     *
     * @param userId String , curStatus String
     * @return Integer
     *        
     */
    public Integer delEmpStatus(String userId,String curStatus){
        EJBProxy ejbProxy = null;
        // Defaults to 0 when the remote call fails.
        Integer result = Integer.valueOf("0");
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB","MyInfoEJBLocal",MyInfoEJBHome.class);
            pg.put(userId,String.class);
            pg.put(curStatus,String.class);
            result =  (Integer)ejbProxy.invoke("delEmpStatus",pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        }finally {
        }
        return result;
    }
    
    /**
     * 获取用户列表的当前状态
     *
     * @param userId String[] 
     * @return List
     *        
     */
    public List getEmpStatusByEmpIdArr(String[] userId) {
    	List result = new ArrayList();
    	StringBuffer sb = new StringBuffer();
    	// Joins the ids with a trailing comma each, for example {"12","x","7"} becomes "12,x,7,".
    	for(int i=0;i<userId.length;i++){
    		sb.append(userId[i]+",");
    	}
    	String  sql = sb.toString();
    	// Drops the final comma, giving "12,x,7"; toIdList would also skip the empty last part, so
    	// the result is the same either way.
    	if(sql.endsWith(",")){
    		sql = sql.substring(0,sql.length()-1);
    	}
    	// Keeps only the parts that parse as long, so "12,x,7" becomes "12,7"; this same list is
    	// spliced into both IN clauses below.
    	sql = toIdList(sql);
    	// One instant is captured and formatted for both bounds, so start and end are compared
    	// against the same second.
    	java.util.Date currentDate = new java.util.Date();
	    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    // The query names the persistent classes rather than tables and yields rows of the
	    // detail's creator and the status name.
	    String selectStr="select detailPO.createemp,statusPO.statusName from com.cytenia.ezoffice.personalwork.setup.po.OaEmployeeStatusPO statusPO,com.cytenia.ezoffice.personalwork.setup.po.OaStatusDetailPO detailPO";
	    // Rows of status classes with standbyStr '200' count only when created by a listed
	    // employee; those with '100' join regardless of creator. In both cases the detail record
	    // must belong to a listed employee.
	    String sqlWhere=" where ((statusPO.statusId=detailPO.statusId and statusPO.createempid in ("+sql+") and statusPO.standbyStr='200') or (statusPO.statusId=detailPO.statusId and statusPO.standbyStr='100')) and detailPO.createempid in ("+sql+") ";
        // Opens and closes a database connection on every call to read the product name.
        String databaseName = this.getCurrentSysDatabaseName();
	    String databaseType = SystemCommon.getDatabaseType();
	    // The mysql test uses the configured database type and is checked first. The product-name
	    // test reads live connection metadata. Both of these branches compare against a quoted
	    // timestamp literal, and every other database goes through the schema function with the
	    // 'L' argument.
	    if(databaseType.indexOf("mysql")>=0){
	    	sqlWhere+=" and detailPO.startdatetime<= '"+sdf.format(currentDate)+"' and detailPO.enddatetime>='"+sdf.format(currentDate)+"'";
	    }else if(databaseName.equals("DM DBMS")){//达梦数据库
	    	sqlWhere+=" and detailPO.startdatetime<= '"+sdf.format(currentDate)+"' and detailPO.enddatetime>='"+sdf.format(currentDate)+"' ";
	    }else{
	    	sqlWhere+=" and detailPO.startdatetime <=EZOFFICE.FN_STRTODATE('"+sdf.format(currentDate)+"','L') and detailPO.enddatetime >=EZOFFICE.FN_STRTODATE('"+sdf.format(currentDate)+"','L')";
	    }
	    String sqlStr=selectStr+sqlWhere;
	    // getCurrentStatus returns null on failure, so despite the empty list assigned above this
	    // method can return null.
	    result = getCurrentStatus(sqlStr);
        return result;
    }
    
    /**
     * 获取用户列表的当前状态
     *
     * @param userIds String  
     * @return List
     *        
     */
    public List getEmpStatusByEmpIdStr(String userIds) {
    	List result = new ArrayList();
    	java.util.Date currentDate = new java.util.Date();
	    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    String selectStr="select detailPO.createemp,statusPO.statusName from com.cytenia.ezoffice.personalwork.setup.po.OaEmployeeStatusPO statusPO,com.cytenia.ezoffice.personalwork.setup.po.OaStatusDetailPO detailPO";
	    // The comma string is cleaned the same way as the array version: for example " 5, a ,8"
	    // becomes "5,8".
	    String idList = toIdList(userIds);
	    String sqlWhere=" where ((statusPO.statusId=detailPO.statusId and statusPO.createempid in ("+idList+") and statusPO.standbyStr='200') or (statusPO.statusId=detailPO.statusId and statusPO.standbyStr='100')) and detailPO.createempid in ("+idList+") ";
        String databaseName = this.getCurrentSysDatabaseName();
	    String databaseType = SystemCommon.getDatabaseType();
	    // Same three-way date condition as getEmpStatusByEmpIdArr; when changing the SQL, change
	    // all five copies in this class together.
	    if(databaseType.indexOf("mysql")>=0){
	    	sqlWhere+=" and detailPO.startdatetime<= '"+sdf.format(currentDate)+"' and detailPO.enddatetime>='"+sdf.format(currentDate)+"'";
	    }else if(databaseName.equals("DM DBMS")){//达梦数据库
		    sqlWhere+=" and detailPO.startdatetime<= '"+sdf.format(currentDate)+"' and detailPO.enddatetime>='"+sdf.format(currentDate)+"' ";
	    }else{
	    	sqlWhere+=" and detailPO.startdatetime <=EZOFFICE.FN_STRTODATE('"+sdf.format(currentDate)+"','L') and detailPO.enddatetime >=EZOFFICE.FN_STRTODATE('"+sdf.format(currentDate)+"','L')";
	    }
	    String sqlStr=selectStr+sqlWhere;
	    // Null when the bean call fails, otherwise rows of creator and status name.
	    result = getCurrentStatus(sqlStr);
        return result;
    }
    
    /**
     * 根据选择的人员、部门、角色ID分别查询其中包含人员的当前状态
     *
     * @param empIdStr String,orgIdStr String,grpIdStr String 
     * @return List
     *        
     */
    public List getEmpStatusByEmpOrgGrp(String empIdStr,String orgIdStr,String grpIdStr){
    	 List result = new ArrayList();
    	//如果前台选择的某些包含"$",替换掉
    	if(!empIdStr.equals("")){
	    	 // Employee ids arrive wrapped and separated by '$'. For example "$12$$34$" becomes
	    	 // ",12,,34,", then "12,,34" after dropping the first and last character, then
	    	 // "12,34".
	    	 empIdStr = empIdStr.replace('$', ',');
	         // Assumes the string starts and ends with a separator; removing the ends on an
	         // unwrapped value would cut the first and last digit.
	         empIdStr = empIdStr.substring(1,empIdStr.length()-1);
	         empIdStr = empIdStr.indexOf(",,")>=0?empIdStr.replaceAll(",,", ","):empIdStr;
	         empIdStr = toIdList(empIdStr);
    	}else{
    		// "-1" keeps the "not in (...)" and "in (...)" clauses syntactically complete when no
    		// employees were chosen.
    		empIdStr = "-1";  	
    	}
    	if(!orgIdStr.equals("")){
	    	 // Organization ids use '*' as wrapper and separator, so "*3**5*" becomes ",3,,5," and
	    	 // then "3,,5".
	    	 orgIdStr = orgIdStr.replace('*', ',');
	    	 orgIdStr = orgIdStr.substring(1,orgIdStr.length()-1);
	    	 List list = new ArrayList();
	    	 StringBuffer sb = new StringBuffer();
	    	 // With two or more ids the string holds ",,"; the test is "> 0" rather than ">= 0",
	    	 // so a separator pair at position 0 falls to the single-id branch.
	    	 if(orgIdStr.indexOf(",,")>0){
		    	 String[] tmp = orgIdStr.split(",,");
		    	 for(int i=0;i<tmp.length;i++){
		    		 // Each id builds a LIKE on orgIdString for the id wrapped in '$', joined by
		    		 // "or ". The ids are quote-escaped rather than filtered to digits as with the
		    		 // employee and group ids.
		    		 sb.append("org.orgIdString like '%$"+quoteLiteral(tmp[i])+"$%' or ");
		    	 }
	    	 }else{
	    		 sb.append(" org.orgIdString like '%$"+quoteLiteral(orgIdStr)+"$%' ");
	    	 } 
	    	 String whereSql = sb.toString();
	    	 // Removes the dangling "or " left by the loop; for "3,,5" the result is
	    	 // "org.orgIdString like '%$3$%' or org.orgIdString like '%$5$%' ".
	    	 whereSql = whereSql.endsWith("or ")?whereSql.substring(0,whereSql.length()-3):whereSql;
	    	 String sqlStr1 = 
	        	"select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp join emp.organizations org where ("+whereSql+") and emp.empId not in ("+empIdStr+")";
	    	 list = getCurrentStatus(sqlStr1);
	    	 for(int i=0;i<list.size();i++){
	    		// Found ids are appended as-is; with no direct selection the list grows from "-1"
	    		// to, for example, "-1,45,46".
	    		empIdStr+=","+list.get(i); 
	    	 }
    	}
         // The group step runs after the organization step so its "not in" also excludes employees
         // already added through an organization.
         if(!grpIdStr.equals("")){
        	 grpIdStr = grpIdStr.replace('*', ',');
        	 grpIdStr = grpIdStr.substring(1,grpIdStr.length()-1);
        	 // Same unwrapping as for organizations: "*7**9*" gives "7,9" after collapsing and
        	 // toIdList.
        	 grpIdStr = grpIdStr.indexOf(",,")>=0?grpIdStr.replaceAll(",,", ","):grpIdStr;
        	 grpIdStr = toIdList(grpIdStr);
        	 String sqlStr2 = 
        		"select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp join emp.groups grp where grp.groupId in ("+grpIdStr+") and emp.empId not in ("+empIdStr+")";
        	 List list = getCurrentStatus(sqlStr2);
	    	 for(int i=0;i<list.size();i++){
	    		// Appends group members to the same id list that both IN clauses of the final
	    		// query use.
	    		empIdStr+=","+list.get(i); 
	    	 }
         }
         java.util.Date currentDate = new java.util.Date();
 	     SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
 	     String selectStr="select detailPO.createemp,statusPO.statusName from com.cytenia.ezoffice.personalwork.setup.po.OaEmployeeStatusPO statusPO,com.cytenia.ezoffice.personalwork.setup.po.OaStatusDetailPO detailPO";
 	     // Same creator rule as getEmpStatusByEmpIdArr, now over direct, organization and group
 	     // members together.
 	     String sqlWhere=" where ((statusPO.statusId=detailPO.statusId and statusPO.createempid in ("+empIdStr+") and statusPO.standbyStr='200') or (statusPO.statusId=detailPO.statusId and statusPO.standbyStr='100')) and detailPO.createempid in ("+empIdStr+") ";
         String databaseName = this.getCurrentSysDatabaseName();
	     String databaseType = SystemCommon.getDatabaseType();
	     // Same database-specific date condition as the other status queries.
	     if(databaseType.indexOf("mysql")>=0){
	    	sqlWhere+=" and detailPO.startdatetime<= '"+sdf.format(currentDate)+"' and detailPO.enddatetime>='"+sdf.format(currentDate)+"'";
	    }else if(databaseName.equals("DM DBMS")){//达梦数据库
		    sqlWhere+=" and detailPO.startdatetime<= '"+sdf.format(currentDate)+"' and detailPO.enddatetime>='"+sdf.format(currentDate)+"' ";
		}else{
	 	    sqlWhere+=" and detailPO.startdatetime <=EZOFFICE.FN_STRTODATE('"+sdf.format(currentDate)+"','L') and detailPO.enddatetime >=EZOFFICE.FN_STRTODATE('"+sdf.format(currentDate)+"','L')";
	 	 }
 	     String sqlStr=selectStr+sqlWhere;
 	     // Rows of creator and status name, or null on failure.
 	     result = getCurrentStatus(sqlStr);
         return result;
    }
	/**
     * 获取用户维护的状态
     *
     * @param userId String
     * @return List
     */
    public List getStatusListByUserId (String userId)
    {
    	// The empty list is returned only when the call throws; a null from the bean is passed
    	// through.
    	List result = new ArrayList();
        EJBProxy ejbProxy=null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class) ;
            pg.put(userId, String.class);
            result = (List)ejbProxy.invoke("getStatusListByUserId", pg.getParameters());
        }catch(Exception e){
        	e.printStackTrace();
        }finally{
        	
        }
        return result;
    }
    /**
     * 获取用户的当前状态
     *
     * @param sqlStr String
     * @return List
     */
    public List getCurrentStatus(String sqlStr)
    {
        List result = null;
        EJBProxy ejbProxy=null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class) ;
            pg.put(sqlStr, String.class);
            result = (List)ejbProxy.invoke("getCurrentStatus", pg.getParameters());
        }catch(Exception e){
        	e.printStackTrace();
        }finally{
        	
        }
        return result;
    }
    /**
     * 根据当前用户取得用户当前正常的维护状态
     *
     * @param cuserId String
     * @return Object[] 状态Id,状态名称（未设置时为0-正常）,开始时间,结束时间,详细Id
     */
    public Object[] getCurStatusByUserId (String cuserId)
    {
        Object[] obj = null;
        //取得当前时间.
        java.util.Date currentDate = new java.util.Date();
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String selectStr="select statusPO.statusId,statusPO.statusName,detailPO.startdatetime,detailPO.enddatetime,detailPO.detailId from com.cytenia.ezoffice.personalwork.setup.po.OaEmployeeStatusPO statusPO,com.cytenia.ezoffice.personalwork.setup.po.OaStatusDetailPO detailPO";
        // Doubles single quotes so the id can sit inside a quoted literal, for example O'Neil
        // becomes O''Neil.
        String cuserIdLiteral = quoteLiteral(cuserId);
        // The user id is compared as a quoted string here, unlike the numeric IN lists in the
        // multi-user methods.
        String sqlWhere=" where ((statusPO.statusId=detailPO.statusId and statusPO.createempid='"+cuserIdLiteral+"' and statusPO.standbyStr='200') or (statusPO.statusId=detailPO.statusId and statusPO.standbyStr='100')) and detailPO.createempid='"+cuserIdLiteral+"' ";
        String databaseName = this.getCurrentSysDatabaseName();
        String databaseType = SystemCommon.getDatabaseType();
        // Same three-way date condition as the other status queries.
        if(databaseType.indexOf("mysql")>=0){
        	sqlWhere+=" and detailPO.startdatetime<= '"+sdf.format(currentDate)+"' and detailPO.enddatetime>='"+sdf.format(currentDate)+"'";
        }else if(databaseName.equals("DM DBMS")){//达梦数据库
		    sqlWhere+=" and detailPO.startdatetime<= '"+sdf.format(currentDate)+"' and detailPO.enddatetime>='"+sdf.format(currentDate)+"' ";
	  	}else{
        	sqlWhere+=" and detailPO.startdatetime <=EZOFFICE.FN_STRTODATE('"+sdf.format(currentDate)+"','L') and detailPO.enddatetime >=EZOFFICE.FN_STRTODATE('"+sdf.format(currentDate)+"','L')";
        }
        String sqlStr=selectStr+sqlWhere;
        List result = null;
        EJBProxy ejbProxy=null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            // Repeats the body of getCurrentStatus inline; both pass one query string to the bean
            // method "getCurrentStatus".
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class) ;
            pg.put(sqlStr, String.class);
            result = (List)ejbProxy.invoke("getCurrentStatus", pg.getParameters());
        }catch(Exception e){
        	e.printStackTrace();
        }finally{

        }
        // The query has no ordering, so when several status periods cover the current instant, the
        // first row the bean returns is the one used.
        if(result!=null&&result.size()>0)
        {
            Object[] obj1 = (Object[])result.get(0);
            // The status id and name are converted to strings; start, end and detail id are passed
            // through with their query types.
            obj = new Object[]{obj1[0].toString(),obj1[1].toString(),obj1[2],obj1[3],obj1[4]};
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date nowDate = new Date();
            // With no covering period, the default state is status id "0", name "正常", both times
            // set to now and detail id "0". Callers see string ids in both branches.
            obj = new Object[]{"0","正常",nowDate,nowDate,"0"};

        }
        return obj;
    }

    /**
     * 保存新的详细状态
     *
     * @param detailPO OaStatusDetailPO
     * @return String
     */
    public String saveStatusDetail(OaStatusDetailPO detailPO)
    {
        // "no" is returned only when the call throws or the cast below fails.
        String resStr = "no";
        EJBProxy ejbProxy=null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class) ;
            pg.put(detailPO, OaStatusDetailPO.class);
            resStr = (String)ejbProxy.invoke("saveStatusDetail", pg.getParameters());
        }catch(Exception e){
        	e.printStackTrace();
        }finally{

        }
        return resStr;
    }
    
    /**
     * 根据状态Id删除详细状态
     *
     * @param detailStatusId String
     * @return String
     */
    public String deleteDetailStatus(String detailStatusId)
    {
    	String resStr = "no";
        EJBProxy ejbProxy=null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class) ;
            pg.put(detailStatusId,String.class);
            resStr = (String)ejbProxy.invoke("deleteDetailStatus", pg.getParameters());
        }catch(Exception e){
        	e.printStackTrace();
        }finally{

        }
        return resStr;
    }
    

    /**
     * 判断用户是否设置过状态列表
     *
     * @param sqlStr String
     * @return String
     */
    public String isHasStatusByUserId(String sqlStr)
    {
    	String resStr = "no";
        EJBProxy ejbProxy=null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class) ;
            pg.put(sqlStr,String.class);
            resStr = (String)ejbProxy.invoke("isHasStatusByUserId", pg.getParameters());
        }catch(Exception e){
        	e.printStackTrace();
        }finally{

        }
        return resStr;
    }
    
    
    /**
     * 根据详细状态Id取得状态列表
     *
     * @param detailStatusId String
     * @return List
     */
    public List getDetailStatusById(String detailStatusId)
    {
    	// Null on failure, so callers must null-check before iterating.
    	List list = null;
        EJBProxy ejbProxy=null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class) ;
            pg.put(detailStatusId,String.class);
            list = (List)ejbProxy.invoke("getDetailStatusById", pg.getParameters());
        }catch(Exception e){
        	e.printStackTrace();
        }finally{

        }
        return list;
    }
    /**
     * 修改详细状态
     *
     * @param detailPO OaStatusDetailPO
     * @return String
     */
    public String modifyDetailStatus(OaStatusDetailPO detailPO)
    {
        // Returns the bean's String answer, or "no" on failure.
        String resStr = "no";
        EJBProxy ejbProxy=null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class) ;
            pg.put(detailPO, OaStatusDetailPO.class);
            resStr = (String)ejbProxy.invoke("modifyDetailStatus", pg.getParameters());
        }catch(Exception e){
        	e.printStackTrace();
        }finally{

        }
        return resStr;
    }
    
    
    /**
     * 获取用户的自定义状态的维护状态列表
     *
     * @param userId String
     * @return List
     */
    public List getDefineStatusListByUserId (String userId)
    {
    	// Empty list on exception, or whatever the bean returns, including null.
    	List result = new ArrayList();
        EJBProxy ejbProxy=null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class) ;
            pg.put(userId, String.class);
            result = (List)ejbProxy.invoke("getDefineStatusListByUserId", pg.getParameters());
        }catch(Exception e){
        	e.printStackTrace();
        }finally{
        	
        }
        return result;
    }
    
    /**
     * 根据状态Id取得状态列表
     *
     * @param statusId String
     * @return List
     */
    public List getStatusById(String statusId)
    {
    	// Null on failure.
    	List list = null;
        EJBProxy ejbProxy=null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class) ;
            pg.put(statusId,String.class);
            list = (List)ejbProxy.invoke("getStatusById", pg.getParameters());
        }catch(Exception e){
        	e.printStackTrace();
        }finally{

        }
        return list;
    }
    
    
    /**
     * 修改状态
     *
     * @param statusPO OaEmployeeStatusPO
     * @return String
     */
    public String modifyDefineStatus(OaEmployeeStatusPO statusPO)
    {
    	String resStr = "no";
        EJBProxy ejbProxy=null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class) ;
            pg.put(statusPO, OaEmployeeStatusPO.class);
            // The bean method invoked is "modifyStatus", not the name of this wrapper.
            resStr = (String)ejbProxy.invoke("modifyStatus", pg.getParameters());
        }catch(Exception e){
        	e.printStackTrace();
        }finally{

        }
        return resStr;
    }
    
    /**
     * 删除自定义状态
     *
     * @param statusId String
     * @return String
     */
    public String deleteDefineStatus(String statusId)
    {
    	String resStr = "no";
        EJBProxy ejbProxy=null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class) ;
            pg.put(statusId,String.class);
            // Invokes the bean method "deleteStatus" with a String; deleteStatus(Long) below calls
            // the same bean method name with a Long, so the bean side must tell the two apart by
            // parameter type.
            resStr = (String)ejbProxy.invoke("deleteStatus", pg.getParameters());
        }catch(Exception e){
        	e.printStackTrace();
        }finally{

        }
        return resStr;
    }
    
    
    /**
     * 保存新的状态
     *
     * @param statusPO OaEmployeeStatusPO
     * @return String
     */
    public String saveDefineState(OaEmployeeStatusPO statusPO)
    {
        String resStr = "no";
        EJBProxy ejbProxy=null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class) ;
            pg.put(statusPO, OaEmployeeStatusPO.class);
            // Invokes the bean method "saveStatus" with an OaEmployeeStatusPO, while saveStatus
            // below sends an OaStatusDetailPO under the same name.
            resStr = (String)ejbProxy.invoke("saveStatus", pg.getParameters());
        }catch(Exception e){
        	e.printStackTrace();
        }finally{

        }
        return resStr;
    }
    
    /**
     * 根据用户Id取得当前状态
     *
     * @param userId String
     * @return Object[]
     */
    public Object[] getCurrentStatusByUserId (String userId)
    {
    	// Replaced in both branches below; its two empty slots are never returned.
    	Object[] obj = new Object[2];
    	//取得当前时间.
        java.util.Date currentDate = new java.util.Date();
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String selectStr="select statusPO.statusId,statusPO.statusName from com.cytenia.ezoffice.personalwork.setup.po.OaEmployeeStatusPO statusPO,com.cytenia.ezoffice.personalwork.setup.po.OaStatusDetailPO detailPO";
        // Quote-escaped the same way as in getCurStatusByUserId.
        String userIdLiteral = quoteLiteral(userId);
        String sqlWhere=" where ((statusPO.statusId=detailPO.statusId and statusPO.createempid='"+userIdLiteral+"' and statusPO.standbyStr='200') or (statusPO.statusId=detailPO.statusId and statusPO.standbyStr='100')) and detailPO.createempid='"+userIdLiteral+"' ";
        String databaseName = this.getCurrentSysDatabaseName();
        String databaseType = SystemCommon.getDatabaseType();
        // Same database-specific date condition as the other status queries.
        if(databaseType .indexOf("mysql")>=0){
        	sqlWhere+=" and detailPO.startdatetime<= '"+sdf.format(currentDate)+"' and detailPO.enddatetime>='"+sdf.format(currentDate)+"'";
        }else if(databaseName.equals("DM DBMS")){//达梦数据库
		    sqlWhere+=" and detailPO.startdatetime<= '"+sdf.format(currentDate)+"' and detailPO.enddatetime>='"+sdf.format(currentDate)+"' ";
    	}else{
        	sqlWhere+=" and detailPO.startdatetime <=EZOFFICE.FN_STRTODATE('"+sdf.format(currentDate)+"','L') and detailPO.enddatetime >=EZOFFICE.FN_STRTODATE('"+sdf.format(currentDate)+"','L')";
        }
        String sqlStr=selectStr+sqlWhere;
        List resultStatus = new ArrayList();
        resultStatus = getCurrentStatus(sqlStr);
        if(resultStatus!=null&&resultStatus.size()>0)
        {
      	  Object[] obj2 = (Object[])resultStatus.get(0);
          // The bean's row array is returned itself, holding the status id and name in the types
          // the query produced.
          obj = obj2;
        } else {
        	//未设置状态时默认为“正常”状态
            obj = new Object[]{new Integer(0),"正常"};
        }
    	return obj;
    }
    
    /**
     * 取得当前数据库的产品名称
     *
     * @return
     */
    private String getCurrentSysDatabaseName() {
        // Stays empty if the connection or metadata call fails. An empty name never equals the
        // product name tested by callers, so they fall to the mysql test or the function branch.
        String databaseName = "";
        DataSource ds = new DataSourceBase().getDataSource();
        Connection conn = null;
        try{
            conn = ds.getConnection();
            DatabaseMetaData dbmd = conn.getMetaData();
            databaseName = dbmd.getDatabaseProductName();
            // Closed on the success path; the catch block closes it when a SQLException occurs
            // after the connection was obtained.
            conn.close();
        }
        catch (SQLException ex) {
                if (conn != null) {
                    try {
                        conn.close();
                    }
                    catch (SQLException e) {
                    }
                }
        }
        return databaseName;
    }

    /**
     * 将逗号分隔的ID串整理为只含数字ID的列表
     */
    private static String toIdList(String ids) {
        StringBuffer sb = new StringBuffer();
        if (ids == null) {
            return sb.toString();
        }
        String[] parts = ids.split(",");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            if (part.length() == 0) {
                continue;
            }
            try {
                Long.parseLong(part);
            } catch (NumberFormatException e) {
                continue;
            }
            // Adds a comma only between kept parts, so the output never starts or ends with one.
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * 转义字符串常量中的单引号
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
    
    
    /**
     * 根据开始和结束的时间去查询，状态维护列表
     *
     * @param sqlStr String
     * @return List
     */
    public List getStatusByStartTimeAndEndTime(String sqlStr)
    {
    	List list = null;
        EJBProxy ejbProxy=null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class) ;
            pg.put(sqlStr,String.class);
            list = (List)ejbProxy.invoke("getStatusByStartTimeAndEndTime", pg.getParameters());
        }catch(Exception e){
        	e.printStackTrace();
        }finally{

        }
        return list;
    }
    
    
    /**
     * 更新用户的最后一次登录系统时间。
     *
     * @return String
     */
    public String updateUserLatestLogonTime(String userId)
    {
         String returnStr = "no";
         EJBProxy ejbProxy = null;
         try
         {
        	// Parameters are prepared before the proxy is created; the order of these two steps
        	// does not matter, only the order of the puts does.
        	ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(userId,String.class);
            ejbProxy=new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class);
            returnStr=(String)ejbProxy.invoke("updateUserLatestLogonTime",pg.getParameters());
         }
         catch (Exception e)
         {
        	 // The message goes to the class logger and the stack trace to standard error; the
        	 // method then returns "no".
        	 logger.error("updateUserLatestLogonTime information :"+e.getMessage());
        	 e.printStackTrace();
         }
         finally
         {
         }
         return returnStr;
    }
    
    /**
     * 更新rtx登录名和是否手机接收设置
     *
     * @param userId String
     * @return boolean
     */
    public boolean updateOtherSetup(String userId, String rtxLogin, String isMobileReceive) {
        EJBProxy ejbProxy = null;
        // The bean receives user id, RTX login and mobile-receive flag in that order.
        ParameterGenerator pg = new ParameterGenerator(3);
        boolean result = false;
        try {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB","MyInfoEJBLocal",MyInfoEJBHome.class);
            pg.put(userId,String.class);
            pg.put(rtxLogin,String.class);
            pg.put(isMobileReceive,String.class);
            // A null or non-Boolean result ends in the catch block, so the method returns false.
            result = ((Boolean)ejbProxy.invoke("updateOtherSetup",pg.getParameters())).booleanValue();
        } catch (Exception e) {
        	e.printStackTrace();
        }finally {

        }
        return result;
    }
    
    /**
     * 更新显示条数
     *
     * @param userId String
     * @return boolean
     */
    public boolean updateUserPageSize(String userId, String pageSize) {
        EJBProxy ejbProxy = null;
        ParameterGenerator pg = new ParameterGenerator(2);
        // False on exception or on a null bean result.
        boolean result = false;
        try {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB","MyInfoEJBLocal",MyInfoEJBHome.class);
            pg.put(userId,String.class);
            pg.put(pageSize,String.class);
            result = ((Boolean)ejbProxy.invoke("updateUserPageSize",pg.getParameters())).booleanValue();
        } catch (Exception e) {
        	e.printStackTrace();
        }finally {
        }
        return result;
    }
    
    /**
     * 加载页面显示条数
     * @param  userId String
     * @return String
     *        
     */
    public String loadUserPageSize(String userId){
        EJBProxy ejbProxy = null;
        // "0" only on exception; a null bean result is returned as null.
        String result = "0";
        ParameterGenerator pg = new ParameterGenerator(1);
        String mes="false";
        try {
            ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB","MyInfoEJBLocal",MyInfoEJBHome.class);
            pg.put(userId,String.class);
            result = (String)ejbProxy.invoke("loadUserPageSize",pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        }finally {
        }
        return result;
    }
    
    /**
     * 更新个人信息
     * @param  myInfo MyInfoPO
     * @return String
     *        
     */
    public String updateMyInfo(MyInfoPO myInfo){
    	 // Unlike update and updatePhoto, failure returns an empty string rather than "false".
    	 String returnStr = "";
    	 ParameterGenerator pg = new ParameterGenerator(1);
    	 try
         {
             EJBProxy ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class) ;
             pg.put(myInfo, MyInfoPO.class);
             // A null bean result becomes the text "null" through String.valueOf.
             returnStr = String.valueOf(ejbProxy.invoke("updateMyInfo",pg.getParameters()));
         }catch(Exception e){
        	 e.printStackTrace();
         }
         return returnStr;
    }
    /**
     * 保存个人状态PO
     * 
     * @param po
     *            OaStatusDetailPO
     * @return String
     */

    public String saveStatus(OaStatusDetailPO po) {
        // The result of "saveStatus" as text; "false" only if an exception occurs.
        String retStr="false";
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(po,OaStatusDetailPO.class);
            EJBProxy ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class);
            retStr = String.valueOf(ejbProxy.invoke("saveStatus",pg.getParameters()));
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return retStr;
    }

    /**
     * 加载个人状态
     * @param  id Long
     * @return OaStatusDetailPO
     *        
     */
    public OaStatusDetailPO loadStatus(Long id) {
    	OaStatusDetailPO po = null;
    	ParameterGenerator pg = new ParameterGenerator(1);
    	try {
	        // The type is given as the name "Long" rather than Long.class, as for the other Long
	        // ids in this class.
	        pg.put(id,"Long");
	        EJBProxy ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class);
	        // Null on failure or when the bean finds nothing.
	        po = (OaStatusDetailPO)ejbProxy.invoke("loadStatus",pg.getParameters());
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return po;
    }

    /**
     * 修改个人状态
     * @param  po OaStatusDetailPO
     * @return String
     *        
     */
    public String updateStatus(OaStatusDetailPO po){
    	String retStr="false";
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(po,OaStatusDetailPO.class);
            EJBProxy ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class);
            // The result as text, "false" on exception.
            retStr = String.valueOf(ejbProxy.invoke("updateStatus",pg.getParameters()));
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return retStr;
    }

    /**
     * 删除个人状态
     * @param  id Long
     * @return String
     *        
     */
    public String deleteStatus(Long id) {
    	String retStr="false";
    	ParameterGenerator pg = new ParameterGenerator(1);
    	try {
	        pg.put(id,"Long");
	        EJBProxy ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class);
            // Calls the bean method "deleteStatus" with a Long; deleteDefineStatus sends a String
            // to the same name.
            retStr = String.valueOf(ejbProxy.invoke("deleteStatus",pg.getParameters()));
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
        return retStr;
    }

    /**
     * 批量删除个人状态
     * @param  ids String
     * @return String
     *        
     */
    public String batchDeleteStatus(String ids) {
    	String retStr="false";
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            // The ids string is forwarded unparsed; its format is left to the bean.
            pg.put(ids,"String");
            EJBProxy ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class);
            retStr = String.valueOf(ejbProxy.invoke("batchDeleteStatus",pg.getParameters()));
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return retStr;
    }
    
    /**
     * 获取某个用户一段时间内的维护状态列表
     * @return List
     *        
     */
    public List getUserStatusListByStartDateTimeAndEndDateTime(Long userId, Date startDateTime, Date endDateTime, String curRecordId) {
    	// Null on failure, which the two conflict methods below treat the same as an empty list.
    	List retList = null;
        ParameterGenerator pg = new ParameterGenerator(4);
        try {
        	// Parameter order is user id, start, end, then the record id passed through from the
        	// caller.
        	pg.put(userId, "Long");
            pg.put(startDateTime,Date.class);
            pg.put(endDateTime,Date.class);
            pg.put(curRecordId,"String");
            EJBProxy ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class);
            retList = (List) ejbProxy.invoke("getUserStatusListByStartDateTimeAndEndDateTime",pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return retList;
    }

    /**
     * 查询某段时间是否存在冲突的维护状态记录
     * @return boolean
     *        
     */
    public boolean hasConflictRecords(Long userId, Date startDateTime, Date endDateTime, String curRecordId) {
        boolean ret = false;
        // The remote lookup runs again here even if getConflictRecordsTip already ran it for the
        // same arguments.
        List list = this.getUserStatusListByStartDateTimeAndEndDateTime(userId, startDateTime, endDateTime, curRecordId);
        // Any row in the window counts as a conflict; a failed lookup returns null and is reported
        // as no conflict.
        if (list != null && list.size() > 0) {
        	ret = true;
        }
        return ret;
    }

    /**
     * 获取冲突的记录的提示信息
     * @return String
     *        
     */
    public String getConflictRecordsTip(Long userId, Date startDateTime, Date endDateTime, String curRecordId) {
        StringBuffer ret = new StringBuffer();
        // Fetches the same list as hasConflictRecords; the two calls are independent and may see
        // different data if records change between them.
        List list = this.getUserStatusListByStartDateTimeAndEndDateTime(userId, startDateTime, endDateTime, curRecordId);
        if (list != null && list.size() > 0) {
        	// An empty string is returned when there are no conflicts, so callers can test for
        	// emptiness.
        	ret.append("当前状态时间段处于：");
        	int listSize = list.size();
        	Object[] obj = null;
        	OaStatusDetailPO po = null;
        	OaEmployeeStatusPO poo = null;
        	// Minute precision: seconds in the stored times are not shown in the tip.
        	DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        	for (int i = 0; i < listSize; i++) {
        		// Each row must be a two-element array of the detail record first and its status
        		// class second; another shape fails with ClassCastException, which is not caught
        		// here.
        		obj = (Object[])list.get(i);
        		po = (OaStatusDetailPO)obj[0];
        		poo = (OaEmployeeStatusPO)obj[1];
        		// Each entry is "<br />" plus the status name and "[start至end]", so the tip is
        		// HTML and must be rendered as such.
        		ret.append("<br />").append(poo.getStatusName()).append("[").append(sdf.format(po.getStartdatetime())).append("至").append(sdf.format(po.getEnddatetime())).append("]");
        	}
        	// The closing line directs the user to the current-status page under personal work to
        	// edit the records.
        	ret.append("<br />请到\"个人办公-当前状态\"中进行修改！");
        }
        return ret.toString();
    }

    /**
     * 保存个人状态分类
     * @return String
     *        
     */
    public String saveStatusClass(OaEmployeeStatusPO po) {
        String retStr="false";
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(po,OaEmployeeStatusPO.class);
            EJBProxy ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class);
            // Class-level counterpart of saveStatus: the bean result as text, "false" on
            // exception.
            retStr = String.valueOf(ejbProxy.invoke("saveStatusClass",pg.getParameters()));
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return retStr;
    }

    /**
     * 加载个人状态分类
     * @param  id Long
     * @return OaEmployeeStatusPO
     *        
     */
    public OaEmployeeStatusPO loadStatusClass(Long id) {
    	OaEmployeeStatusPO po = null;
    	ParameterGenerator pg = new ParameterGenerator(1);
    	try {
	        pg.put(id,"Long");
	        EJBProxy ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class);
	        // Null on failure or when the bean finds nothing.
	        po = (OaEmployeeStatusPO)ejbProxy.invoke("loadStatusClass",pg.getParameters());
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return po;
    }

    /**
     * 修改个人状态分类
     * @param  po OaEmployeeStatusPO
     * @return String
     *        
     */
    public String updateStatusClass(OaEmployeeStatusPO po){
    	String retStr="false";
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(po,OaEmployeeStatusPO.class);
            EJBProxy ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class);
            // The result as text, "false" on exception.
            retStr = String.valueOf(ejbProxy.invoke("updateStatusClass",pg.getParameters()));
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return retStr;
    }

    /**
     * 删除个人状态分类
     * @param  id Long
     * @return String
     *        
     */
    public String deleteStatusClass(Long id) {
    	String retStr="false";
    	ParameterGenerator pg = new ParameterGenerator(1);
    	try {
	        pg.put(id,"Long");
	        EJBProxy ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class);
            // "false" on exception, otherwise the bean's answer as text.
            retStr = String.valueOf(ejbProxy.invoke("deleteStatusClass",pg.getParameters()));
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
        return retStr;
    }

    /**
     * 批量删除个人状态分类
     * @param  ids String
     * @return String
     *        
     */
    public String batchDeleteStatusClass(String ids) {
    	String retStr="false";
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(ids,"String");
            EJBProxy ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class);
            // The ids string is forwarded unparsed, as in batchDeleteStatus.
            retStr = String.valueOf(ejbProxy.invoke("batchDeleteStatusClass",pg.getParameters()));
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return retStr;
    }
    
    /**
     * 更换皮肤
     * @param  userId Long
     * @return String
     *        
     */
    public String updateMySkin(Long userId,String skin){
    	String retStr="false";
    	ParameterGenerator pg = new ParameterGenerator(2);
    	try {
	        // Takes a Long user id and returns text, whereas skinSetup takes a String id and
	        // returns an Integer; the two call different bean methods.
	        pg.put(userId,"Long");
	        pg.put(skin,"String");
	        EJBProxy ejbProxy = new PersonalWorkEJBProxy("MyInfoEJB", "MyInfoEJBLocal", MyInfoEJBHome.class);
            retStr = String.valueOf(ejbProxy.invoke("updateMySkin",pg.getParameters()));
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
        return retStr;
    }
    
    /**
     * 修改管理员密码
     * @param  newPass String
     * @param  userAccounts String
     * @return String
     *        
     */
    public String updateSuperUserPassword(String newPass, String userAccounts) {
        // "0" is returned on exception; otherwise the bean's answer as text, which is "null" for a
        // null result.
        String count = "0";
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
        	EJBProxy ejbProxy=new PersonalWorkEJBProxy("MyInfoEJB","MyInfoEJBLocal",MyInfoEJBHome.class);
        	pg.put(newPass,String.class);
            // New password first, then the account string, matching the bean's parameter order.
            pg.put(userAccounts,"String");
            count=String.valueOf(ejbProxy.invoke("updateSuperUserPassword",pg.getParameters()));
        } catch (Exception e) {
        	e.printStackTrace();
        }finally {
        	
        }
        return count;
    }
}
