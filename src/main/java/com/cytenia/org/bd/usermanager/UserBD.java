/*
 * Gives callers one entry point for reading and changing user records. Most methods pack their
 * arguments into a ParameterGenerator, build an OrganizationEJBProxy for UserEJB/UserEJBLocal and
 * invoke the EJB method of the same name, returning a preset default when that call throws. The
 * other methods query the employee, organization, group and online-user tables directly, through a
 * pooled DataSource, a DbOpt helper or the Hibernate session inherited from HibernateBase. Scope
 * strings use paired markers throughout: $id$ for users, *id* for organizations, @id@ for groups
 * and #id# for positions, and several methods parse, merge and rebuild them. Hibernate methods
 * call begin() and then close and null the shared session field, so calls on one instance must not
 * overlap.
 */
package com.cytenia.org.bd.usermanager;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.DealUserOrgGroup;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.common.util.StringSplit;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.personnelmanager.bd.WorkAddressBD;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.common.util.OrganizationEJBProxy;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.ejb.usermanager.UserEJBHome;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.org.vo.usermanager.OaBrowseScopeVO;
import com.cytenia.org.vo.usermanager.OaPasswordHistoryPO;
import com.cytenia.org.vo.usermanager.UserBindMobilePO;
import com.cytenia.org.vo.usermanager.UserPO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

public class UserBD extends HibernateBase
{
    /**
     * Shared by every method. Most EJB wrappers log only the exception message here, not the stack
     * trace.
     */
    private static Logger logger = Logger.
        getLogger(UserBD.class.getName());

    public UserBD()
    {

    }

    /**
     * Creates a user through the EJB. The seven put calls fill the generator in the same order as
     * the parameters, and that order must match the EJB's add method. Returns the EJB's Map, or
     * the empty HashMap below when the call throws.
     */
    public Map add(UserPO employeeVO,String[] orgId,String[] rightId,
    		String[] rightScopeType, String[] rightScopeScope, String rightScopeDsp, String[] roleId)
    {
		Map result = new HashMap(0);
		ParameterGenerator pg = new ParameterGenerator(7);
		pg.put(employeeVO, UserPO.class);
		pg.put(orgId, String[].class);
		pg.put(rightId, String[].class);
		pg.put(rightScopeType, String[].class);
		pg.put(rightScopeScope, String[].class);
		pg.put(rightScopeDsp, String.class);
		pg.put(roleId, String[].class);
        try
        {
            EJBProxy ejbProxy = new OrganizationEJBProxy(
                "UserEJB", "UserEJBLocal",
                UserEJBHome.class);
            result = (Map) ejbProxy.invoke("add", pg.getParameters());

        }
        catch (Exception e)
        {
            // Only the exception message is logged, and the empty map created above is returned.
            logger.error(new StringBuilder().append("Error to add User information:")
            .append(e.getMessage()).toString());

        }
        finally
        {

        }
        return result;
    }


    /**
     * Deletes the given users through the EJB and returns its reply string. On failure the reply
     * stays "", and the stack trace is printed as well as logged.
     */
    public String delete(String[] ids)
    {
		String result = "";
		try
		{
		    EJBProxy ejbProxy = new OrganizationEJBProxy(
                    "UserEJB", "UserEJBLocal",
                    UserEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(ids, String[].class);
			result = (String) ejbProxy.invoke("delete", pg.getParameters());
		}
		catch (Exception e)
		{
			logger.error(new StringBuilder().append("Error to delete User information:")
            .append(e.getMessage()).toString());
			e.printStackTrace();
		}
		finally{

		}
	    return result;
    }


    /**
     * Overload taking one String, registered under the type name "String" rather than a Class.
     * Success is true whenever the EJB returns any non-null object, whatever its content.
     */
    public boolean delete(String status)
    {
		boolean result = false;
		try
		{
		    EJBProxy ejbProxy = new OrganizationEJBProxy(
                    "UserEJB", "UserEJBLocal",
                    UserEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(status, "String");
			if( ejbProxy.invoke("delete", pg.getParameters()) != null) {
				result = true;
			}
		}
		catch (Exception e)
		{
			logger.error(new StringBuilder().append("Error to delete User information:")
                         .append(e.getMessage()).toString());
			e.printStackTrace();
		}
		finally{

		}
	    return result;
    }

    /**
     * Disables the given users and returns the EJB's reply string, or "" when the call throws.
     */
    public String disable(String[] ids)
    {
        String result = "";
        try
        {
            EJBProxy ejbProxy = new OrganizationEJBProxy(
                "UserEJB", "UserEJBLocal",
                UserEJBHome.class);
           ParameterGenerator pg = new ParameterGenerator(1);
           pg.put(ids, String[].class);
           result = (String) ejbProxy.invoke("disable", pg.getParameters());
        }
        catch (Exception e)
        {
            logger.error(new StringBuilder().append("Error to disable User:")
                         .append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally{

        }
        return result;
    }


    /**
     * Reverses a disable for the given users; the EJB's reply string is returned, or "" on
     * failure.
     */
    public String recover(String[] ids)
    {
        String result = "";
        try
        {
            EJBProxy ejbProxy = new OrganizationEJBProxy(
                "UserEJB", "UserEJBLocal",
                UserEJBHome.class);
           ParameterGenerator pg = new ParameterGenerator(1);
           pg.put(ids, String[].class);
           result = (String) ejbProxy.invoke("recover", pg.getParameters());
        }
        catch (Exception e)
        {
            logger.error(new StringBuilder().append("Error to recover User:")
                         .append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally{

        }
        return result;
    }


    /**
     * Returns true only when the EJB hands back a non-null object. An exception and a null reply
     * both leave false.
     */
    public boolean open(String[] ids)
    {
        boolean result = false;
        try
        {
        	 EJBProxy ejbProxy = new OrganizationEJBProxy(
                 "UserEJB", "UserEJBLocal",
                 UserEJBHome.class);
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(ids, String[].class);
            if(ejbProxy.invoke("open", pg.getParameters()) != null) {
            	result = true;
            }
        }
        catch (Exception e)
        {
            logger.error(new StringBuilder().append("Error to open User:")
                         .append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally{

        }
        return result;
    }


    /**
     * Fetches related information for a user under the given type key. Returns null, not an empty
     * map, when the call fails, so callers must null-check.
     */
    public HashMap getUserRelativeInfo(Long userId,String type) {
    	EJBProxy ejbProxy = null;
    	HashMap result = null;
    	try
        {
            ParameterGenerator parameterGenerator = new ParameterGenerator(2);
            parameterGenerator.put(userId, "Long");
            parameterGenerator.put(type, "String");
        	ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);

            result = (HashMap) ejbProxy.invoke(
                "getUserRelativeInfo",
                parameterGenerator.getParameters());
        }
          catch (Exception e)
          {
            logger.error(new StringBuilder().append("Can not get user relative info:")
            .append(e.getMessage()).toString());

          }
          finally
          {

          }
         return result;
        }

    /**
     * Updates a user. When the EJB reports 0 and the first selected organization differs from the
     * stored one, it also moves the user's work address from the old organization to the new one.
     * The stored organization is read before the update so that it still shows the old state. The
     * result starts at 2 and stays 2 if the EJB call throws, and the address step then does not
     * run.
     */
    public int update(UserPO employeeVO,String[] orgId,String[] rightId,
                      String[] rightScopeType, String[] rightScopeScope, String rightScopeDsp, String[] roleId)
    {
		int result = 2;
		//调整部门后，选择新部门的办公地点：获取新部门的ID
		String newOrgId = orgId[0];
		//调整部门后，选择新部门之前的办公地点：要找到该用户的部门ID
		List userList = getUserInfo(new Long(employeeVO.getEmpId()));
		// The first row is taken without a size check, and getUserInfo returns null when its own
		// call fails. A failed lookup therefore throws to the caller before any update is sent;
		// orgId likewise needs at least one element.
		Object[] u = (Object[])userList.get(0);
		String oldOrgId = "";
		if(u != null && u.length>0){
			// Element 8 of the user row is used as the stored organization id and is compared as
			// text with newOrgId.
			oldOrgId = u[8]+"";
		}
		EJBProxy ejbProxy = null;
		try
		{
		  ParameterGenerator pg = new ParameterGenerator(7);
            pg.put(employeeVO, UserPO.class);
            pg.put(orgId, String[].class);
            pg.put(rightId, String[].class);
            pg.put(rightScopeType, String[].class);
            pg.put(rightScopeScope, String[].class);
            pg.put(rightScopeDsp, String.class);
            pg.put(roleId, String[].class);

		  ejbProxy = new OrganizationEJBProxy(
              "UserEJB", "UserEJBLocal",
              UserEJBHome.class);
		  // The Integer reply is unboxed into the int, so a null reply throws inside the try and
		  // result stays 2.
		  result = (Integer) ejbProxy.invoke("update", pg.getParameters());
	        }
	          catch (Exception e)
	          {
	            logger.error(new StringBuilder().append("Can not get userName info by id:")
	            .append(e.getMessage()).toString());

            }
          //调整用户，部门不同时，变更办公地点
          if(result == 0 && !oldOrgId.equals(newOrgId)){
        	try {
				  // Both ids are parsed with new Long inside this try, so a non-numeric id only
				  // prints and logs an error; the update result returned below is not affected.
				  WorkAddressBD workAddressBD = new WorkAddressBD();
				  workAddressBD.adjointUpdateWorkAddress(
						  employeeVO.getEmpId(),
						  new Long(oldOrgId),
						  new Long(newOrgId)
				  );
        	}catch(Exception ex){
        		ex.printStackTrace();
        		logger.error("错误：调整部门时，变更办公地点错误。");
        	}
          }

         return result;
        }


    /**
     * Looks up a user's name by id string. Returns "" when the call throws, but a null reply from
     * the EJB is passed through unchanged.
     */
    public String getUserNameById(String userId)
    {
    	EJBProxy ejbProxy = null;
    	String userName = "";
    	try
        {
        	 ParameterGenerator parameterGenerator = new ParameterGenerator(1);
             parameterGenerator.put(userId, "String");
        	ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            userName = (String) ejbProxy.invoke(
                "getUserNameById",
                parameterGenerator.getParameters());
        }
          catch (Exception e)
          {
            logger.error(new StringBuilder().append("Can not get userName info by id:")
            .append(e.getMessage()).toString());

          }
          finally
          {

          }
         return userName;
        }
    /**
     * Returns the EJB's list of Object[] rows for an employee id, or null on failure. update reads
     * element 8 of the first row and getLeaders reads elements 10, 11 and 31 to 34, so those
     * callers depend on this row layout.
     */
    public List getUserInfo(Long empId)
    {
        List list = null;
        EJBProxy ejbProxy = null;
        try
        {
            ParameterGenerator parameterGenerator = new ParameterGenerator(1);
            parameterGenerator.put(empId, Long.class);
            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);

            list = (List) ejbProxy.invoke(
                "getUserInfo",
                parameterGenerator.getParameters());
        }
          catch (Exception e)
          {
            logger.error(new StringBuilder().append("Can not get userInfo by method getUserInfo:")
            .append(e.getMessage()).toString());

          }
          finally
          {

          }
         return list;
        }

    /**
     * Returns the user's default domain string, or null on failure. The error goes to standard
     * output as well as to the log.
     */
    public String getUserDefaultDomain(String empId)
    {
        String domain = null;
        EJBProxy ejbProxy = null;
        try
        {
            ParameterGenerator parameterGenerator = new ParameterGenerator(1);
            parameterGenerator.put(empId, String.class);
            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            domain = (String) ejbProxy.invoke(
                "getUserDefaultDomain",
                parameterGenerator.getParameters());
        }
          catch (Exception e)
          {
        	System.out.println("UserBD:error:"+e);
            logger.error(new StringBuilder().append("Can not get userInfo by method getUserDefaultDomain:")
            .append(e.getMessage()).toString());

          }
         return domain;
    }

    /**
     * Returns the list of domains for the user, or null when the call fails.
     */
    public List getUserDomain(String empId)
    {
        List domain = null;
        EJBProxy ejbProxy = null;
        try
        {
            ParameterGenerator parameterGenerator = new ParameterGenerator(1);
            parameterGenerator.put(empId, String.class);
            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            domain = (List) ejbProxy.invoke(
                "getUserDomain",
                parameterGenerator.getParameters());
        }
          catch (Exception e)
          {
            logger.error(new StringBuilder().append("Can not get userInfo by method getUserInfo:")
            .append(e.getMessage()).toString());

          }
         return domain;
    }

    /**
     * Converts an id string into account names through the EJB. Returns null on failure, and
     * otherwise the EJB's string as is.
     */
    public String getUserAccountByIds(String idStr)
    {
        String result = null;
        EJBProxy ejbProxy = null;
        try
        {
            ParameterGenerator parameterGenerator = new ParameterGenerator(1);
            parameterGenerator.put(idStr, String.class);
            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            result = (String) ejbProxy.invoke(
                "getUserAccountByIds",
                parameterGenerator.getParameters());
        }
          catch (Exception e)
          {
            logger.error(new StringBuilder().append("Can not get userInfo by method getCurrentUser:")
            .append(e.getMessage()).toString());

          }
         return result;
    }

    /**
     * Sends a null parameter array, since the EJB method takes no arguments. Returns 0 only when
     * the call throws; a null reply is passed back as null.
     */
    public Integer getUserNum()
    {
        Integer result = Integer.valueOf("0");
        EJBProxy ejbProxy = null;
        try
        {
            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            result = (Integer) ejbProxy.invoke(
                "getUserNum",
                null);
        }
          catch (Exception e)
          {
            logger.error(new StringBuilder().append("Can not get userInfo by method getCurrentUser:")
            .append(e.getMessage()).toString());

          }
         return result;
    }

    /**
     * The Boolean reply is unboxed into a primitive, so a null reply throws inside the try and
     * yields false, the same as an exception.
     */
    public boolean getRtxLogin(String userId)
    {
        boolean result = false;
        EJBProxy ejbProxy = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            pg.put(userId, String.class);

            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            result = (Boolean) ejbProxy.invoke(
                "getRtxLogin",
                pg.getParameters());
        }
          catch (Exception e)
          {
            logger.error(new StringBuilder().append("Can not get getRtxLogin by method getRtxLogin:")
            .append(e.getMessage()).toString());

          }
         return result;
    }

    /**
     * Returns the EJB's Integer flag for the user. The default 0 survives only an exception; the
     * cast keeps a null reply as null.
     */
    public Integer getIsChangePwd(String userId)
    {
        Integer result = Integer.valueOf("0");
        EJBProxy ejbProxy = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            pg.put(userId, String.class);

            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            result = (Integer) ejbProxy.invoke(
                "getIsChangePwd",
                pg.getParameters());
        }
          catch (Exception e)
          {
            logger.error(new StringBuilder().append("Can not get getIsChangePwd :")
            .append(e.getMessage()).toString());

          }
         return result;
    }

    /**
     * Unboxes the EJB's Integer into an int. A null reply throws inside the try, so both failure
     * and null give 0.
     */
    public int getMailBoxSize(String userId)
    {
        int result = 0;
        EJBProxy ejbProxy = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            pg.put(userId, String.class);

            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            result = (Integer) ejbProxy.invoke(
                "getMailBoxSize",
                pg.getParameters());
        }
          catch (Exception e)
          {
            logger.error(new StringBuilder().append("Can not get getMailBoxSize :")
            .append(e.getMessage()).toString());

          }
         return result;
    }

    /**
     * Same unboxing as getMailBoxSize: an exception or a null reply both return 0.
     */
    public int getNetDiskSize(String userId)
    {
        int result = 0;
        EJBProxy ejbProxy = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            pg.put(userId, String.class);

            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            result = (Integer) ejbProxy.invoke(
                "getNetDiskSize",
                pg.getParameters());
        }
          catch (Exception e)
          {
            logger.error(new StringBuilder().append("Can not get getNetDiskSize :")
            .append(e.getMessage()).toString());

          }
         return result;
    }

    /**
     * Returns the user's signature string from the EJB, or "" when the call throws.
     */
    public String getSignature(String userId)
    {
    	String result = "";
        EJBProxy ejbProxy = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            pg.put(userId, String.class);

            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            result = (String) ejbProxy.invoke(
                "getSignature",
                pg.getParameters());
        }
          catch (Exception e)
          {
            logger.error(new StringBuilder().append("Can not get getSignature :")
            .append(e.getMessage()).toString());

          }
         return result;
    }

    /**
     * Asks whether a browse scope with this name already exists. Returns false on failure or on a
     * null reply, since the Boolean is unboxed.
     */
    public boolean isHasScopeName(String scopeName)
    {
    	boolean result = false;
        EJBProxy ejbProxy = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            pg.put(scopeName, String.class);

            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            result = (Boolean) ejbProxy.invoke(
                "isHasScopeName",
                pg.getParameters());
        }
          catch (Exception e)
          {
            logger.error(new StringBuilder().append("Can not get isHasScopeName method :")
            .append(e.getMessage()).toString());

          }
         return result;
    }

    /**
     * Stores a browse scope through the EJB and passes back its reply string. "no" is kept as the
     * failure value, as in the other scope methods.
     */
    public String saveBrowseScope(OaBrowseScopeVO oaBrowseScopeVO)
    {
    	String resStr = "no";
        EJBProxy ejbProxy = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            pg.put(oaBrowseScopeVO, OaBrowseScopeVO.class);

            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            resStr = (String) ejbProxy.invoke(
                "saveBrowseScope",
                pg.getParameters());
        }
          catch (Exception e)
          {
            logger.error(new StringBuilder().append("Can not get saveBrowseScope method :")
            .append(e.getMessage()).toString());

          }
         return resStr;
    }

    /**
     * Loads one browse scope by id; returns null when the call fails.
     */
    public List getBrowseScope(String scopeId)
    {
        List list = null;
        EJBProxy ejbProxy = null;
        try
		{
		    ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(scopeId, String.class);
            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            list = (List) ejbProxy.invoke(
                "getBrowseScope",
                pg.getParameters());
		}
		catch (Exception e)
		{
			logger.error(new StringBuilder().append("error to load information :")
            .append(e.getMessage()).toString());
			e.printStackTrace();
		}
		finally
		{

		}
         return list;
    }

    /**
     * Deletes a browse scope by id. "no" is kept when the EJB call throws; otherwise the EJB's own
     * reply is returned.
     */
    public String delBrowseScope(String scopeId)
    {
    	String flag = "no";
        EJBProxy ejbProxy = null;
        try
		{
		    ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(scopeId, String.class);
            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            flag = (String) ejbProxy.invoke(
                "delBrowseScope",
                pg.getParameters());
		}
		catch (Exception e)
		{
			logger.error(new StringBuilder().append("error to load information :")
            .append(e.getMessage()).toString());
			e.printStackTrace();
		}
		finally
		{

		}
         return flag;
    }

    /**
     * Updates a browse scope and returns the EJB's reply, or "no" on failure.
     */
    public String updateBrowseScope(OaBrowseScopeVO oaBrowseScopeVO)
    {
    	String resStr = "no";
        EJBProxy ejbProxy = null;
        try
		{
		    ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(oaBrowseScopeVO, OaBrowseScopeVO.class);
            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            resStr = (String) ejbProxy.invoke(
                "updateBrowseScope",
                pg.getParameters());
		}
		catch (Exception e)
		{
			logger.error(new StringBuilder().append("error to load information :")
            .append(e.getMessage()).toString());
			e.printStackTrace();
		}
		finally
		{

		}
         return resStr;
    }

    /**
     * Expands organization and group selections into single user ids and merges them into
     * userIdStr. The result is one $id$ string with no repeated ids. Organizations match every
     * user whose organization id path contains the chosen id, so sub-organizations are included. A
     * failure in either lookup is printed and that part is skipped, keeping the ids gathered so
     * far.
     */
    public String getEmpScopeInfo(String userIdStr, String orgIdStr, String groupIdStr)
    {
    	logger.debug("userIdStr:"+userIdStr);
    	logger.debug("orgIdStr:"+orgIdStr);
    	logger.debug("groupIdStr:"+groupIdStr);
    	// A null user string is treated as empty so that the indexOf and += below work.
    	if(userIdStr==null){
    		userIdStr = "";
    	}
    	if(!CommonUtils.isEmpty(orgIdStr)){
    		// Cuts the outer markers and turns each inner marker pair into a double comma.
    		// Example: "*12**34*" becomes "12**34", then "12,,34", which splits into 12 and 34.
    		String idStrTemp = orgIdStr.substring(1, orgIdStr.length()-1);
			idStrTemp = idStrTemp.replaceAll("\\*", ",");
			String[] orgIdArr = idStrTemp.split(",,");
			// The always-false 1<>1 seed lets every id append the same " or ..." clause, so the
			// parenthesis stays well formed for any number of ids.
			String sql ="select distinct b.emp_id from org_organization_user b, org_organization c where b.org_id=c.org_id and (1<>1 ";
			List params = new ArrayList();
			if(orgIdArr != null){
				for(int i=0; i<orgIdArr.length; i++){
					 sql +=" or c.orgidstring like ? ";
					 // Organization id paths hold ids as $id$, so "%$12$%" matches organization 12
					 // and every organization whose path runs through it.
					 params.add("%$"+orgIdArr[i]+"$%");
				}
			}
			sql += ")";
			logger.debug("orgIdStr sql:"+sql);
			try {
				String[] arr = queryEmpIds(sql, params);
				if(arr!=null && arr.length>0){
					for(int i=0, alen=arr.length; i<alen; i++){
						// Wrapping the id in $ on both sides stops 1 from matching inside $12$.
						// Only ids not already present are appended.
						if(userIdStr.indexOf("$"+arr[i]+"$")==-1){
							userIdStr +="$"+arr[i]+"$";
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	if(!CommonUtils.isEmpty(groupIdStr)){
    		// Groups use @ markers. Example: "@5@@6@" becomes "5,,6" and splits into 5 and 6.
    		String idStrTemp = groupIdStr.substring(1, groupIdStr.length()-1);
			idStrTemp = idStrTemp.replaceAll("\\@", ",");
			String[] groupIdArr = idStrTemp.split(",,");
			String sql ="select distinct a.emp_id from org_user_group a where 1<>1 ";
			List params = new ArrayList();
			try {
				if(groupIdArr != null){
					for(int i=0; i<groupIdArr.length; i++){
						 sql +=" or a.group_id =? ";
						 // Group ids are bound as Long. A non-numeric id throws before the query
						 // runs, and the whole group part is skipped.
						 params.add(Long.valueOf(groupIdArr[i].trim()));
					}
				}
				String[] arr = queryEmpIds(sql, params);
				if(arr!=null && arr.length>0){
					for(int i=0; i<arr.length; i++){
						if(userIdStr.indexOf("$"+arr[i]+"$")==-1){
							userIdStr +="$"+arr[i]+"$";
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	logger.debug("合并userIdStr:"+userIdStr);
		return userIdStr;
	}

    /**
     * Runs a query on a new pooled connection and binds params by position, from index 1, in list
     * order. Returns the first column of every row as strings; no rows gives an empty array. Each
     * resource is closed in its own try, so a failure closing one still closes the rest. Query
     * errors propagate to the caller.
     */
    private String[] queryEmpIds(String sql, List params) throws Exception
    {
    	List ids = new ArrayList();
    	Connection conn = null;
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	try {
    		conn = new DataSourceBase().getDataSource().getConnection();
    		pstmt = conn.prepareStatement(sql);
    		for(int i=0; i<params.size(); i++){
    			pstmt.setObject(i+1, params.get(i));
    		}
    		rs = pstmt.executeQuery();
    		while(rs.next()){
    			ids.add(rs.getString(1));
    		}
    	} finally {
    		try { if(rs != null) rs.close(); } catch (Exception e) { e.printStackTrace(); }
    		try { if(pstmt != null) pstmt.close(); } catch (Exception e) { e.printStackTrace(); }
    		try { if(conn != null) conn.close(); } catch (Exception e) { e.printStackTrace(); }
    	}
    	return (String[]) ids.toArray(new String[ids.size()]);
    }

    /**
     * Recomputes an employee's stored browse range after a scope changed. Ids of the old scope
     * that a current scope does not list are removed, each current scope's ids are added, and
     * names are rebuilt from org_organization. The pair is then written through updateEmpScope. A
     * scope of type "100" clears both range and names. If the user has no scopes, nothing is
     * written and "no" is returned.
     */
    public String updateEmpScopeInfo(String userId, Map scopeMap)
    {
    	String resStr = "no";
    	String browseRange = "";
    	String browseRangeName = "";
    	String oldScopeOrgids = "";
    	String[] oldScopeOrgidsArr = null;
    	if(scopeMap != null){
    		// oldScopeOrgids comes as *id* pairs such as "*1**2*", which the next steps turn into
    		// the array 1, 2.
    		oldScopeOrgids = (String)scopeMap.get("oldScopeOrgids");
    		if(!CommonUtils.isEmpty(oldScopeOrgids)){
    			oldScopeOrgids = oldScopeOrgids.replaceAll("\\*", ",");
    			oldScopeOrgids = oldScopeOrgids.substring(1, oldScopeOrgids.length()-1);
    			oldScopeOrgidsArr = oldScopeOrgids.split(",,");
    		}
    	}
    	List list = getBrowseScopeListByUserId(userId);
    	String flag = "no";
    	if (list != null && list.size() > 0) {
    		DbOpt dbopt = new DbOpt();
    		try {
    			String sql = "select t.browserange, t.browserangename from org_employee t where t.emp_id="+userId;
    			String[][] userBrowseRange = dbopt.executeQueryToStrArr2(sql, 2);
    			// Row 0 is read without a size check, so the employee must exist. An empty stored
    			// range leaves both values empty.
    			if(!CommonUtils.isEmpty(userBrowseRange[0][0])){
    				browseRange = userBrowseRange[0][0];
    				browseRangeName = userBrowseRange[0][1];
    			}
    			for (int i = 0, slen=list.size(); i < slen; i++) {
    				OaBrowseScopeVO oaBrowseScopeVO = new OaBrowseScopeVO();
    				oaBrowseScopeVO = (OaBrowseScopeVO) list.get(i);
    				String scopeOrgIds = oaBrowseScopeVO.getScopeOrgids();
    				// Type "100" stops the scan, and the range is cleared after the loop no matter
    				// what earlier scopes added.
    				if(oaBrowseScopeVO.getScopeType().equals("100")){
    					flag = "yes";
    					break;
    				}else{
    					logger.debug("browseRange1:"+browseRange);
    					//去掉本范围内原有的部门ID，重新产生
    					if(oldScopeOrgidsArr != null){
    						for(int j=0; j<oldScopeOrgidsArr.length; j++){
    							// An old id is removed only when this scope does not contain it.
    							// Example: range "*1**3*", old ids 1 and 2, scope "*2**4*": 1 is
    							// not in the scope and is removed, giving "*3*"; 2 stays as it is.
    							if(scopeOrgIds.indexOf("*"+oldScopeOrgidsArr[j]+"*")==-1){
    								browseRange = browseRange.replaceAll("\\*"+oldScopeOrgidsArr[j]+"\\*","");
    							}
    						}
    					}
    					logger.debug("browseRange2:"+browseRange);
    					//将本范围内的部门ID加入到浏览范围中
    					if(!CommonUtils.isEmpty(scopeOrgIds)){
    						scopeOrgIds = scopeOrgIds.replaceAll("\\*", ",");
    						scopeOrgIds = scopeOrgIds.substring(1, scopeOrgIds.length()-1);
    						String[] scopeOrgAry = scopeOrgIds.split(",,");
    						for(int j=0, jlen=scopeOrgAry.length; j<jlen; j++){
    							// Continuing the example: 2 and 4 are not in "*3*", so they are
    							// appended, giving "*3**2**4*".
    							if(browseRange.indexOf("*"+scopeOrgAry[j]+"*")==-1){
    								browseRange += "*"+scopeOrgAry[j]+"*";
    							}
    						}
    						//查询部门名称
    						logger.debug("browseRange3:"+browseRange);
    						// Names are rebuilt from the whole range with one lookup per id on the
    						// shared DbOpt, each name followed by a comma: "name3,name2,name4,".
    						String browseRangeTmp = browseRange.replaceAll("\\*", ",");
    						browseRangeTmp = browseRangeTmp.substring(1, browseRangeTmp.length()-1);
    						String[] browseRangeAry = browseRangeTmp.split(",,");
    						browseRangeName = "";
    						for(int j=0, jlen=browseRangeAry.length; j<jlen; j++){
    							if(!CommonUtils.isEmpty(browseRangeAry[j])){
    								browseRangeName += getOrgNameByOrgid(browseRangeAry[j], dbopt)+",";
    							}
    						}
    					}
    				}
    			}
    			if("yes".equals(flag)){
    				browseRange = "";
    				browseRangeName = "";
    			}
    			//更新用户表中的浏览范围
    			resStr = updateEmpScope(browseRange, browseRangeName, userId);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}finally{
    			try {
    				// DbOpt is closed here whether the update succeeded or not.
    				if(dbopt != null){
    					dbopt.close();
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    	}
    	return resStr;
    }

    /**
     * Removes the ids of a deleted scope from the employee's stored browse range, rebuilds the
     * names of what remains and writes both back. Nothing is written, and "no" is returned, when
     * scopeMap is null, has no oldScopeOrgids, or the employee's stored range is empty.
     */
    public String updateEmpScopeInfoForDelete(String userId, Map scopeMap)
    {
    	String resStr = "no";
    	String browseRange = "";
    	String browseRangeName = "";
    	String oldScopeOrgids = "";
    	String flag = "no";
    	if(scopeMap != null){
    		oldScopeOrgids = (String)scopeMap.get("oldScopeOrgids");
    		if(!CommonUtils.isEmpty(oldScopeOrgids)){
    			DbOpt dbopt = new DbOpt();
    			try {
	    			String sql = "select t.browserange from org_employee t where t.emp_id="+userId;
	    			String userBrowseRange = dbopt.executeQueryToStr(sql);
	    			if(!CommonUtils.isEmpty(userBrowseRange)){
	    				browseRange = userBrowseRange;
		    			oldScopeOrgids = oldScopeOrgids.replaceAll("\\*", ",");
		    			oldScopeOrgids = oldScopeOrgids.substring(1, oldScopeOrgids.length()-1);
		    			String[] oldScopeOrgAry = oldScopeOrgids.split(",,");
		    			//去掉本范围内原有的部门ID
		    			for(int j=0, jlen=oldScopeOrgAry.length; j<jlen; j++){
							if(browseRange.indexOf("*"+oldScopeOrgAry[j]+"*")!=-1){
								// Example: range "*1**2**3*" with old id 2 gives "*1**3*", and the
								// names become "name1,name3,". If every id is removed, an empty
								// range and empty names are written.
								browseRange = browseRange.replaceAll("\\*"+oldScopeOrgAry[j]+"\\*","");
							}
						}
		    			//重新生成剩余部门的名称
	    				if(!CommonUtils.isEmpty(browseRange)){
	    					// The outer markers are cut by position, so the stored range must keep
	    					// the *id* pairing for the split to give clean ids.
	    					String scopeOrgIds = browseRange.replaceAll("\\*", ",");
	    					scopeOrgIds = scopeOrgIds.substring(1, scopeOrgIds.length()-1);
	    					String[] scopeOrgAry = scopeOrgIds.split(",,");
	    					for(int j1=0, jlen1=scopeOrgAry.length; j1<jlen1; j1++){
	    						browseRangeName += getOrgNameByOrgid(scopeOrgAry[j1], dbopt)+",";
	    					}
	    				}
	    				//更新用户表中的浏览范围
		    			resStr = updateEmpScope(browseRange, browseRangeName, userId);
	    			}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}finally{
    				try {
    					if(dbopt != null){
    						dbopt.close();
    					}
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    			}
    		}
    	}
    	return resStr;
    }

    /**
     * Returns the browse scopes that apply to a user; updateEmpScopeInfo casts each element to
     * OaBrowseScopeVO. Returns null when the call fails.
     */
    public List getBrowseScopeListByUserId(String userId)
    {
    	List list = null;
        EJBProxy ejbProxy = null;
        try
		{
		    ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(userId, String.class);
            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            list = (List) ejbProxy.invoke(
                "getBrowseScopeListByUserId",
                pg.getParameters());
		}
		catch (Exception e)
		{
			logger.error(new StringBuilder().append("error to load information :")
            .append(e.getMessage()).toString());
			e.printStackTrace();
		}
		finally
		{

		}
         return list;
    }

    /**
     * Reads one organization name on its own pooled connection. Returns "" when the id matches
     * nothing or any step fails. On success the result set, statement and connection are closed in
     * that order; on failure only the connection is closed.
     */
    public String getOrgNameByOrgid(String orgId)
    {
    	DataSource ds = new DataSourceBase().getDataSource();
    	Connection conn = null;
    	PreparedStatement stmt = null;
    	ResultSet rs = null;
    	String orgName = "";
    	try
        {
            conn = ds.getConnection();
            stmt = conn.prepareStatement("SELECT ORGNAME FROM org_organization where ORG_ID= ?");
            stmt.setString(1,orgId);
            rs = stmt.executeQuery();
            if(rs.next()) {
                orgName = rs.getString(1);
            }
            rs.close();
            stmt.close();
            conn.close();
        }
        catch (Exception ex)
        {
            if (conn != null)
            {
                try
                {
                    conn.close();
                }
                catch (Exception e)
                {
                }
            }
        }
        finally
        {
        }
        return orgName;
    }

    /**
     * Same lookup on a DbOpt the caller owns, so many names can be read on one connection. The
     * caller closes it, and exceptions propagate.
     */
    public String getOrgNameByOrgid(String orgId, DbOpt dbopt) throws Exception
    {
		String sql = "SELECT ORGNAME FROM org_organization where ORG_ID=?";
		String orgName = dbopt.executeQueryToStr(sql, new Object[]{orgId});
		return orgName;
	}

    /**
     * Writes the range string and its display names for the user through the EJB; returns "no" if
     * the call throws.
     */
    public String updateEmpScope(String browseRange, String browseRangeName, String userId)
    {
    	String resStr = "no";
    	EJBProxy ejbProxy = null;
        try
		{
		    ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(browseRange, String.class);
            pg.put(browseRangeName, String.class);
            pg.put(userId, String.class);
            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            resStr = (String) ejbProxy.invoke(
                "updateEmpScope",
                pg.getParameters());
		}
		catch (Exception e)
		{
			logger.error(new StringBuilder().append("error to load information :")
            .append(e.getMessage()).toString());
			e.printStackTrace();
		}
		finally
		{

		}
         return resStr;
	}

    /**
     * Counts employees with an account that is neither null nor a single space, who are not
     * deleted, are active and are formal users. The count is read as a string and parsed. Returns
     * 0 when the query fails.
     */
    public int getSysActivityUserCount()
    {
    	int returnInt = 0;
    	DataSource ds = new DataSourceBase().getDataSource();
    	Connection conn = null;
    	Statement stmt = null;
    	ResultSet rs = null;
    	try
        {
            conn = ds.getConnection();
            stmt = conn.createStatement();
			String countUserSql = "select count(*) from org_employee emp"
                    + " where (emp.useraccounts is not null and emp.useraccounts <>' ') "
                    + " and emp.userisdeleted=0 and emp.USERISACTIVE=1 and emp.userisformaluser=1";
            rs = stmt.executeQuery(countUserSql);
            if (rs.next())
            {
            	returnInt = Integer.parseInt(rs.getString(1));
            }
            rs.close();
            stmt.close();
            conn.close();
        }
        catch (Exception ex)
        {
            if (conn != null)
            {
                try
                {
                    conn.close();
                }
                catch (Exception e)
                {
                }
            }
        }
        finally
        {
        }
        return returnInt;
    }

    /**
     * Reads the is_password_rule flag of a user who has an account. Returns "0" when no row
     * matches, the column is empty, or the query fails.
     */
    public String getUserIsPasswordRule(String userId)
    {
    	String isPasswordRule = "0";
    	DataSource ds = new DataSourceBase().getDataSource();
    	Connection conn = null;
    	Statement stmt = null;
    	ResultSet rs = null;
    	try
        {
            conn = ds.getConnection();
            stmt = conn.createStatement();
			String selectSql = "select emp.is_password_rule from org_employee emp"
                    + " where emp.useraccounts is not null and emp.emp_id="+userId;
            rs = stmt.executeQuery(selectSql);
            if(rs.next()){
                String is_password_rule = rs.getString(1);
                if(CommonUtils.isEmpty(is_password_rule)){
                	is_password_rule = "0";
                }
                isPasswordRule = is_password_rule;
            }
            rs.close();
            stmt.close();
            conn.close();
        }
        catch (Exception ex)
        {
            if (conn != null)
            {
                try
                {
                    conn.close();
                }
                catch (Exception e)
                {
                }
            }
        }
        finally
        {
        }
        return isPasswordRule;
    }

    /**
     * Reads ischangepwd for a user who has an account, with the same defaults as
     * getUserIsPasswordRule: "0" for no row, an empty value, or a failure.
     */
    public String getUserIsInitPassword(String userId)
    {
    	String isInitPassword = "0";
    	DataSource ds = new DataSourceBase().getDataSource();
    	Connection conn = null;
    	Statement stmt = null;
    	ResultSet rs = null;
    	try
        {
            conn = ds.getConnection();
            stmt = conn.createStatement();
			String selectSql = "select emp.ischangepwd from org_employee emp"
                    + " where emp.useraccounts is not null and emp.emp_id="+userId ;
            rs = stmt.executeQuery(selectSql);
            if(rs.next()){
                String ischangepwd = rs.getString(1);
                if(CommonUtils.isEmpty(ischangepwd)){
                	ischangepwd = "0";
                }
                isInitPassword = ischangepwd;
            }
            rs.close();
            stmt.close();
            conn.close();
        }
        catch (Exception ex)
        {
            if (conn != null)
            {
                try
                {
                    conn.close();
                }
                catch (Exception e)
                {
                }
            }
        }
        finally
        {
        }
        return isInitPassword;
    }

    /**
     * Starts from today's date as yyyy-MM-dd, which is kept only if the EJB call throws. A
     * successful call replaces it, even with null.
     */
    public String getLatestModiPasswordDate(String userId)
    {
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	String latestDateStr = sdf.format(new Date());
    	EJBProxy ejbProxy = null;
        try
		{
		    ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(userId, String.class);
            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            latestDateStr = (String) ejbProxy.invoke(
                "getLatestModiPasswordDate",
                pg.getParameters());
		}
		catch (Exception e)
		{
			logger.error(new StringBuilder().append("getLatestModiPasswordDate information :")
            .append(e.getMessage()).toString());
			e.printStackTrace();
		}
		finally
		{

		}
         return latestDateStr;
	}

    /**
     * Checks a password against the user's history with a cutoff two years before today, taken
     * from getBeforeYYYYMMDDStr(2) as a yyyy-MM-dd string. Returns "0" on failure and the EJB's
     * reply string otherwise.
     */
    public String getPasswordIsRepeat(String userId, String password)
    {
    	String returnStr = "0";
    	String beforeDateStr = getBeforeYYYYMMDDStr(2);
    	EJBProxy ejbProxy = null;
        try
		{
		    ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(userId, String.class);
            pg.put(password, String.class);
            pg.put(beforeDateStr, String.class);
            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            returnStr = (String) ejbProxy.invoke(
                "getPasswordIsRepeat",
                pg.getParameters());
		}
		catch (Exception e)
		{
			logger.error(new StringBuilder().append("getPasswordIsRepeat information :")
            .append(e.getMessage()).toString());
			e.printStackTrace();
		}
		finally
		{

		}
         return returnStr;
	}

    /**
     * Declares throws Exception but catches everything, so callers see only "no" when saving
     * fails.
     */
    public String savePasswordHistory(OaPasswordHistoryPO oaPasswordHistoryPO) throws Exception
    {
    	String resStr = "no";
        EJBProxy ejbProxy = null;
        try
		{
		    ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(oaPasswordHistoryPO, OaPasswordHistoryPO.class);
            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            resStr = (String) ejbProxy.invoke(
                "savePasswordHistory",
                pg.getParameters());
		}
		catch (Exception e)
		{
			logger.error(new StringBuilder().append("savePasswordHistory information :")
            .append(e.getMessage()).toString());
			e.printStackTrace();
		}
		finally
		{

		}
		return resStr;
	}
    
	/**
	 * Builds today's date moved back beforeYear years as yyyy-MM-dd. Only the year field changes,
	 * and the day is then capped at the length of that month in the earlier year. Example: on 29
	 * February with beforeYear 2, the target year's February has 28 days, so the day becomes 28.
	 * Month and day otherwise keep today's two-digit text.
	 */
	public String getBeforeYYYYMMDDStr(int beforeYear)
    {
    	String beforeDateDtr = "";
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	String currentDateStr = sdf.format(new Date());
    	String[] dateStrAry = currentDateStr.split("-");
    	int year = Integer.parseInt(dateStrAry[0])-beforeYear;
    	int month = Integer.parseInt(dateStrAry[1]);
    	int beforeDayMax = 0;
    	beforeDayMax = this.getDaysOfMonth(year, month);
    	String yearStr = ""+year;
    	String monthStr = ""+dateStrAry[1];
    	String dayStr = ""+dateStrAry[2];
    	if(Integer.parseInt(dateStrAry[2]) > beforeDayMax){
    		if((""+beforeDayMax).length() < 2){
    			dayStr = "0"+beforeDayMax;
    		}else{
    			dayStr = beforeDayMax+"";
    		}
    	}
    	beforeDateDtr = yearStr+"-"+monthStr+"-"+dayStr;
    	return beforeDateDtr;
	}

    /**
     * Returns the number of days in a month (1 to 12) of a year, adding a day to February in
     * Gregorian leap years: divisible by 4, and not by 100 unless also by 400. Example: 2000 gives
     * 29, 1900 gives 28. A month outside 1 to 12 throws ArrayIndexOutOfBoundsException.
     */
    public int getDaysOfMonth(int year,int month)
    {
        int days[] = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
        if (2 == month
            && year % 4 == 0
            && (year % 100 != 0 || year % 400 == 0))
        {
            // days is created anew on each call, so this increment never carries into a later
            // call.
            days[1] += 1;
        }
        return days[month - 1];
    }

    /**
     * Deletes online-user rows of the session's domain whose last update is more than outHour
     * hours old, then returns "yes"; returns "no" if anything fails. The session must hold
     * domainId, otherwise toString throws before the try and the exception reaches the caller.
     */
    public String delNoOnlineUser(HttpServletRequest request, int outHour)
    {
    	String resStr = "no";
    	DataSource ds = new DataSourceBase().getDataSource();
    	Connection conn = null;
    	Statement stmt = null;
    	ResultSet rs = null;
    	HttpSession session =  request.getSession(true);
    	String domainId = (session.getAttribute("domainId")).toString();

    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");

    	try
        {
            conn = ds.getConnection();
            stmt = conn.createStatement();
			String selectSql = "select onlineUser.user_updatetime,onlineUser.user_id from security_onlineuser onlineUser"
                    + " where domain_id="+domainId ;
            rs = stmt.executeQuery(selectSql);
            while(rs.next()){
            	// user_updatetime is read as text and must start with "yyyy-MM-dd HH:mm:ss":
            	// characters 0 to 9 hold the date and 11 to 18 the time.
            	String updateTimeStr = rs.getString(1);
            	String dateStr = updateTimeStr.substring(0, 10);
            	String HHmmSS = updateTimeStr.substring(11, 19);
            	String[] hourMinAry = HHmmSS.split(":");
            	String userId = rs.getString(2);
            	//上次操作时间的秒数
            	long updateTimeLong = sdf.parse(dateStr).getTime()/1000;
            	// Seconds at local midnight of that day plus h*3600 + m*60 + s; for example,
            	// 10:00:00 adds 36000.
            	updateTimeLong = updateTimeLong + Long.parseLong(hourMinAry[0])*3600;
            	updateTimeLong = updateTimeLong + Long.parseLong(hourMinAry[1])*60;
            	updateTimeLong = updateTimeLong + Long.parseLong(hourMinAry[2]);
            	//当前时间的秒数
            	long currentTimeLong = sdf.parse(sdf.format(new Date())).getTime()/1000;
            	String[] curTimeAry = sdf2.format(new Date()).split(":");
            	// The current time is computed the same way. Example: last update 10:00:00 and now
            	// 13:30:00 on the same day give 12600 seconds; with outHour 3 the limit is 10800,
            	// so the row is deleted.
            	currentTimeLong = currentTimeLong + Long.parseLong(curTimeAry[0])*3600;
            	currentTimeLong = currentTimeLong + Long.parseLong(curTimeAry[1])*60;
            	currentTimeLong = currentTimeLong + Long.parseLong(curTimeAry[2]);
            	long subTimeLong = currentTimeLong - updateTimeLong;
            	if(subTimeLong>3600*outHour){
            		// The delete matches on user_id only, so every row with that user id is
            		// removed.
            		String delSql = "delete from security_onlineuser onlineUser where onlineUser.user_id="+userId;
	            	// A separate statement is needed because stmt still holds the open result set
	            	// being walked.
	            	Statement delStmt = conn.createStatement();
	            	delStmt.execute(delSql);
	            	delStmt.close();
            	}
            }
            stmt.close();
            conn.close();
            resStr = "yes";
        }
        catch (Exception ex)
        {
            if (conn != null)
            {
                try
                {
                    conn.close();
                }
                catch (Exception e)
                {
                }
            }
        }
        finally
        {
        }
        return resStr;
    }

    /**
     * Decides whether the current session has been displaced. Returns "yes" when no online-user
     * row for this user in the session's domain matches the session id or the client IP; returns
     * "no" otherwise, or when domainId is missing. As side effects it refreshes user_updatetime on
     * all of the user's rows and removes rows in the domain idle for more than an hour.
     */
    public String kickoutUser(HttpServletRequest request)
    {
    	String resStr = "no";
    	DataSource ds = new DataSourceBase().getDataSource();
    	Connection conn = null;
    	Statement stmt = null;
    	ResultSet rs = null;
    	PreparedStatement pstmt = null;
    	PreparedStatement pstmt2 = null;
    	HttpSession session =  request.getSession(true);
    	if(session.getAttribute("domainId") == null){
    		return resStr;
    	}
    	String domainId = (session.getAttribute("domainId")).toString();
    	String sessionId = session.getId();
    	// userId and userIP must be in the session once domainId is; a missing one throws here,
    	// outside the try.
    	String userId = session.getAttribute("userId").toString();
    	String userIp = session.getAttribute("userIP").toString();
    	logger.debug("sessionId:"+sessionId);
    	logger.debug("userIp:"+userIp);
    	String selectSql = "select count(*) from security_onlineuser onlineUser"
            + " where domain_id="+domainId+" and (session_id='"+sessionId+"' or user_ip='"+userIp+"') and user_id="+userId;
    	long nowTime = System.currentTimeMillis();
		try
        {
            conn = ds.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(selectSql);
            if (rs.next() )
            {
                if(rs.getInt(1) == 0){
					resStr = "yes";
				}
            }
            // The timestamp refresh runs whatever the count was, so a displaced session still
            // stamps the user's remaining rows.
            pstmt = conn.prepareStatement("update security_onlineuser set user_updatetime = ? where user_id= ?");
            pstmt.setTimestamp(1, new Timestamp(nowTime));
            pstmt.setLong(2, Long.parseLong(userId));
            pstmt.executeUpdate();
            pstmt.close();

            pstmt2 = conn.prepareStatement("delete from security_onlineuser where domain_id = ? and user_updatetime < ?");
            pstmt2.setLong(1, Long.parseLong(domainId));
            // 60*60*1000 = 3,600,000 ms, so rows last updated more than an hour before nowTime are
            // removed. This user's rows were just stamped with nowTime, so they are kept.
            pstmt2.setTimestamp(2, new Timestamp(nowTime - 60*60*1000));
            pstmt2.executeUpdate();
            pstmt2.close();
            rs.close();
            stmt.close();
        }
        catch (Exception ex)
        {
        	ex.printStackTrace();
        }
        finally
        {
            try
            {
                // The connection is closed here on every path.
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            }
        }
        return resStr;
	}

    /**
     * Returns "0" unless the user's mobile_user_flag is present and is neither empty nor the
     * literal text "null"; in that case the stored value is returned as is.
     */
    public String isMobileUserFlag(String userId)
    {
    	String isMobileUserFlag = "0";
    	DataSource ds = new DataSourceBase().getDataSource();
    	Connection conn = null;
    	Statement stmt = null;
    	ResultSet rs = null;
    	try
        {
            conn = ds.getConnection();
            stmt = conn.createStatement();
			String selectSql = "select emp.mobile_user_flag from org_employee emp"
                    + " where emp.useraccounts is not null and emp.emp_id="+userId;
            rs = stmt.executeQuery(selectSql);
            if(rs.next() && rs.getString(1)!=null && !rs.getString(1).equals("") && !rs.getString(1).equals("null")){
                isMobileUserFlag = rs.getString(1);
            }
            rs.close();
            stmt.close();
            conn.close();
        }
        catch (Exception ex)
        {
            if (conn != null)
            {
                try
                {
                    conn.close();
                }
                catch (Exception e)
                {
                }
            }
        }
        finally
        {
        }
        return isMobileUserFlag;
    }

    /**
     * Returns "0" on failure, otherwise the EJB's string reply for the account.
     */
    public String getIsAdCheckByAccount(String userAccount)
    {
    	String isAdCheck = "0";
    	EJBProxy ejbProxy = null;
        try
		{
		    ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(userAccount, String.class);
            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            isAdCheck = (String) ejbProxy.invoke(
                "getIsAdCheckByAccount",
                pg.getParameters());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{

		}
         return isAdCheck;
	}
    
    /**
     * On failure the two-slot array of nulls created below is returned.
     * getUserIdStrAndUserNameStr2 builds the same pair locally, with empty-string defaults.
     */
    public String[] getUserIdStrAndUserNameStr(String userIdString) 
    {
    	String[] returnStr = new String[2];
    	EJBProxy ejbProxy = null;
        try
		{
		    ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(userIdString, String.class);
            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            returnStr = (String[]) ejbProxy.invoke(
                "getUserIdStrAndUserNameStr",
                pg.getParameters());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{

		}
         return returnStr;
	}

    /**
     * Copies the given users through the EJB and returns its reply, or "" on failure.
     */
    public String copyUser(String[] ids)
    {
        String returnStr = "";
        try
        {
            EJBProxy ejbProxy = new OrganizationEJBProxy(
                "UserEJB", "UserEJBLocal",
                UserEJBHome.class);
           ParameterGenerator pg = new ParameterGenerator(1);
           pg.put(ids, String[].class);
           returnStr = (String) ejbProxy.invoke("copyUser", pg.getParameters());
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        finally{

        }
        return returnStr;
    }
    
    /**
     * Passes the whole modiUserInfo array to the EJB as one argument and returns its reply, or ""
     * on failure.
     */
    public String updateBatch(String[] modiUserInfo)
    {
    	String returnStr = "";
    	try
    	{
    		EJBProxy ejbProxy = new OrganizationEJBProxy(
    				"UserEJB", "UserEJBLocal",
    				UserEJBHome.class);
    		ParameterGenerator pg = new ParameterGenerator(1);
    		pg.put(modiUserInfo, String[].class);
    		returnStr = (String) ejbProxy.invoke("updateBatch", pg.getParameters());
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	finally{
    		
    	}
    	return returnStr;
    }
    
    /**
     * Puts the given users to sleep through the EJB and returns its reply, or "" on failure.
     */
    public String sleepUser(String[] ids)
    {
        String returnStr = "";
        try
        {
            EJBProxy ejbProxy = new OrganizationEJBProxy(
                "UserEJB", "UserEJBLocal",
                UserEJBHome.class);
           ParameterGenerator pg = new ParameterGenerator(1);
           pg.put(ids, String[].class);
           returnStr = (String) ejbProxy.invoke("sleepUser", pg.getParameters());
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        finally{

        }
        return returnStr;
    }
    
    /**
     * Puts users to sleep through the EJB, then stores message as their sleep reason in
     * org_employee. Ids are trimmed and parsed as longs before joining, so the IN list holds only
     * numbers; a non-numeric id throws and stops the reason update after the EJB call has already
     * run. On SQL Server the literal gets the N prefix so it is stored as Unicode text.
     */
    public String sleepUser(String[] ids, String message) 
    {
        String returnStr = "";
        DbOpt dbopt = null;
        try
        {
            EJBProxy ejbProxy = new OrganizationEJBProxy(
                "UserEJB", "UserEJBLocal",
                UserEJBHome.class);
           ParameterGenerator pg = new ParameterGenerator(1);
           pg.put(ids, String[].class);
           returnStr = (String) ejbProxy.invoke("sleepUser", pg.getParameters());
           String databaseType = SystemCommon.getDatabaseType();
           String prefix_n = "";
           if(databaseType.indexOf("sqlserver")>=0){
       		 	prefix_n = "N";
           }
           String __id = "";
           for (int i=0; i < ids.length; i++) {
        	   if(ids[i] != null && ! "".equals(ids[i])) {
        		   __id += (Long.parseLong(ids[i].trim()) + ",");
        	   }        		  
           }
           // Drops the trailing comma: "3,7," becomes "3,7".
           if(__id.endsWith(",")) {
        	   __id = __id.substring(0, __id.length()-1);
           }
           // When no usable id remains, the reason update is skipped.
           if(!"".equals(__id)) {
        	   // 转义单引号，避免拼接的SQL被破坏
        	   String safeMessage = message == null ? null : message.replace("'", "''");
        	   dbopt = new DbOpt();
        	   // A null message is written as the text null.
        	   dbopt.executeUpdate("update org_employee set user_sleep_reasons ="+prefix_n+"'"+safeMessage+"' where emp_id in ("+__id+")");
        	   dbopt.close();
           }
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        finally{

        }
        try {
			dbopt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
        return returnStr;
    }
    
    /**
     * Wakes the given users through the EJB and returns its reply, or "" on failure.
     */
    public String recoverSleep(String[] ids)
    {
        String returnStr = "";
        try
        {
            EJBProxy ejbProxy = new OrganizationEJBProxy(
                "UserEJB", "UserEJBLocal",
                UserEJBHome.class);
           ParameterGenerator pg = new ParameterGenerator(1);
           pg.put(ids, String[].class);
           returnStr = (String) ejbProxy.invoke("recoverSleep", pg.getParameters());
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        finally{

        }
        return returnStr;
    }
    
    /**
     * Returns the EJB's map for an account. The empty map is kept only on an exception; a null
     * reply passes through.
     */
    public Map getUserInfoByAccount(String userAccounts)
    {
    	Map returnMap = new HashMap();
    	try
    	{
    		EJBProxy ejbProxy = new OrganizationEJBProxy(
    				"UserEJB", "UserEJBLocal",
    				UserEJBHome.class);
    		ParameterGenerator pg = new ParameterGenerator(1);
    		pg.put(userAccounts, String.class);
    		returnMap = (Map) ejbProxy.invoke("getUserInfoByAccount", pg.getParameters());
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	finally{
    		
    	}
    	return returnMap;
    }
    
    /**
     * Defaults to {"0","0"} when the call fails; otherwise returns the EJB's array as is.
     */
    public String[] getUserMobilePush(String userId)
    {
    	String[] returnAtr = new String[]{"0", "0"};
    	try
    	{
    		EJBProxy ejbProxy = new OrganizationEJBProxy(
    				"UserEJB", "UserEJBLocal",
    				UserEJBHome.class);
    		ParameterGenerator pg = new ParameterGenerator(1);
    		pg.put(userId, String.class);
    		returnAtr = (String[]) ejbProxy.invoke("getUserMobilePush", pg.getParameters());
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	finally{
    		
    	}
    	return returnAtr;
    }
    
    /**
     * 通过用户或部门获取分管领导、部门领导、直属领导
     * @param userId
     * @param orgId
     * @param type
     * @return String[][]
     */
    public String[][] getLeaders(String userId, String orgId, String type) {
        // Returns three [ids, names] rows: row 0 charge leaders, row 1 department leaders, row 2
        // direct leader. Type "0" reads them from the user's row and fills each empty one from the
        // organization. Type "1" fills rows 0 and 1 from the organization only and leaves row 2
        // empty. Any other type gives all empty strings.
        String[][] result = new String[3][2];
        String chargeLeaderIds = "";
        String chargeLeaderNames = "";
        String deptLeaderIds = "";
        String deptLeaderNames = "";
        String empLeaderId = "";
        String empLeaderName = "";
        OrganizationBD organizationBD = new OrganizationBD();
        // The organization is loaded before the type check, so it is fetched even when neither
        // branch runs. A null vo turns off every organization fallback.
        OrganizationVO vo = organizationBD.getOrgByOrgId(orgId);
        // Blank and "null" ids are skipped, but any other userId must be numeric: new Long throws
        // NumberFormatException otherwise, and it is not caught here.
        if ("0".equals(type) && userId != null && !"".equals(userId) && !"null".equals(userId)) {
            List list = getUserInfo(new Long(userId));
            if (list != null && list.size() > 0) {
                Object[] obj = (Object[]) list.get(0);
                chargeLeaderIds = obj[31]==null?"":(String) obj[31];
                chargeLeaderNames = obj[32]==null?"":(String) obj[32];
                deptLeaderIds = obj[33]==null?"":(String) obj[33];
                deptLeaderNames = obj[34]==null?"":(String) obj[34];
                empLeaderId = obj[10]==null?"":(String) obj[10];
                empLeaderName = obj[11]==null?"":(String) obj[11];
            }
            if ((chargeLeaderIds == null || "".equals(chargeLeaderIds)) && vo != null) {
                chargeLeaderIds = vo.getChargeLeaderIds()==null?"":vo.getChargeLeaderIds();
                chargeLeaderNames = vo.getChargeLeaderNames()==null?"":vo.getChargeLeaderNames();
            }
            if ((deptLeaderIds == null || "".equals(deptLeaderIds)) && vo != null) {
                deptLeaderIds = vo.getOrgManagerEmpId()==null?"":vo.getOrgManagerEmpId();
                deptLeaderNames = vo.getOrgManagerEmpName()==null?"":vo.getOrgManagerEmpName();
            }
            if ((empLeaderId == null || "".equals(empLeaderId)) && vo != null) {
                // An empty direct leader falls back to the organization manager, the same source
                // used for department leaders.
                empLeaderId = vo.getOrgManagerEmpId()==null?"":vo.getOrgManagerEmpId();
                empLeaderName = vo.getOrgManagerEmpName()==null?"":vo.getOrgManagerEmpName();
            }
        }
        if ("1".equals(type) && vo != null) {
            chargeLeaderIds = vo.getChargeLeaderIds()==null?"":vo.getChargeLeaderIds();
            chargeLeaderNames = vo.getChargeLeaderNames()==null?"":vo.getChargeLeaderNames();
            deptLeaderIds = vo.getOrgManagerEmpId()==null?"":vo.getOrgManagerEmpId();
            deptLeaderNames = vo.getOrgManagerEmpName()==null?"":vo.getOrgManagerEmpName();
        }
        result[0][0] = chargeLeaderIds;
        result[0][1] = chargeLeaderNames;
        result[1][0] = deptLeaderIds;
        result[1][1] = deptLeaderNames;
        result[2][0] = empLeaderId;
        result[2][1] = empLeaderName;
        return result;
    }
    
    /**
     * Lists every non-deleted employee of the domain, one row per organization membership, ordered
     * by organization path, duty level and order code. Each row is a String[25] in select-list
     * order (0 EMP_ID, 1 EMPNAME, 2 ORG_ID ... 24 charge_leader_ids), with nulls replaced by "". A
     * failure is printed, and the rows read before it are returned.
     */
    public List getEmployeeList(String domainId) {
    	List result = new ArrayList();
    	DataSource ds = new DataSourceBase().getDataSource();
    	Connection conn = null;
    	Statement stmt = null;
    	ResultSet rs = null;
    	try
        {
            conn = ds.getConnection();
            stmt = conn.createStatement();
    		String sql = "";
    		sql += "select a.EMP_ID, ";
            sql += "       a.EMPNAME, ";
            sql += "       c.ORG_ID, ";
            sql += "       c.ORGNAME, ";
            sql += "       c.ORGNAMESTRING, ";
            sql += "       c.ORGIDSTRING, ";
            sql += "       a.EMPSEX, ";
            sql += "       a.EMPBIRTH, ";
            sql += "       a.EMPEMAIL, ";
            sql += "       a.EMPENGLISHNAME, ";
            sql += "       a.userisactive, ";
            sql += "       a.EMPPHONE, ";
            sql += "       a.EMPMOBILEPHONE, ";
            sql += "       a.EMPBUSINESSPHONE, ";
            sql += "       a.EMPBUSINESSFAX, ";
            sql += "       a.EMPDUTY, ";
            sql += "       a.useraccounts, ";
            sql += "       a.userpassword, ";
            sql += "       a.empidcard, ";
            sql += "       a.mobile_user_flag, ";
            sql += "       c.orgserial, ";
            sql += "       a.sidelineorg, ";
            sql += "       a.empleaderid, ";
            sql += "       a.dept_leader_ids, ";
            sql += "       a.charge_leader_ids ";
            sql += "  from org_employee a, ORG_ORGANIZATION_USER b, ORG_ORGANIZATION c ";
            sql += " where a.emp_id = b.emp_id and b.org_id = c.org_id ";
            sql += "   and a.USERISDELETED=0 ";
            sql += "   and a.DOMAIN_ID="+domainId;
            sql += " order by c.ORGIDSTRING, a.EMPDUTYLEVEL, a.USERORDERCODE";
            rs = stmt.executeQuery(sql);
            while(rs.next()) {
            	String[] s = new String[25];
            	for(int i=0;i<25;i++){
            		// getString is called twice per column; the second call supplies the value
            		// when the first is non-null.
            		s[i] = rs.getString(i+1)!=null?rs.getString(i+1):"";
            	}
            	result.add(s);
            }
        }
        catch (Exception ex)
        {
        	ex.printStackTrace();
        }
        finally
        {
    		if (rs != null) {
    			try {
    				rs.close();
    				rs = null;
    			} catch (Exception e) {}
    		}
    		if (stmt != null) {
    			try {
    				stmt.close();
    				stmt = null;
    			} catch (Exception e) {}
    		}
            if (conn != null)
            {
                try
                {
                    conn.close();
                }
                catch (Exception e)
                {
                }
            }
        }
        return result;
    }
    
    /**
     * Same join, filter and order as getEmployeeList, but with 17 columns ending in emplivingphoto
     * at index 16 instead of the account, password and leader fields.
     */
    public List getEmployeeListByDomainId(String domainId) {
    	List result = new ArrayList();
    	DataSource ds = new DataSourceBase().getDataSource();
    	Connection conn = null;
    	Statement stmt = null;
    	ResultSet rs = null;
    	try
        {
            conn = ds.getConnection();
            stmt = conn.createStatement();
    		String sql = "";
    		sql += "select a.EMP_ID, ";
            sql += "       a.EMPNAME, ";
            sql += "       c.ORG_ID, ";
            sql += "       c.ORGNAME, ";
            sql += "       c.ORGNAMESTRING, ";
            sql += "       c.ORGIDSTRING, ";
            sql += "       a.EMPSEX, ";
            sql += "       a.EMPBIRTH, ";
            sql += "       a.EMPEMAIL, ";
            sql += "       a.EMPENGLISHNAME, ";
            sql += "       a.userisactive, ";
            sql += "       a.EMPPHONE, ";
            sql += "       a.EMPMOBILEPHONE, ";
            sql += "       a.EMPBUSINESSPHONE, ";
            sql += "       a.EMPBUSINESSFAX, ";
            sql += "       a.EMPDUTY, ";
            sql += "       a.emplivingphoto ";
            sql += "  from org_employee a, ORG_ORGANIZATION_USER b, ORG_ORGANIZATION c ";
            sql += " where a.emp_id = b.emp_id and b.org_id = c.org_id ";
            sql += "   and a.USERISDELETED=0 ";
            sql += "   and a.DOMAIN_ID="+domainId;
            sql += " order by c.ORGIDSTRING, a.EMPDUTYLEVEL, a.USERORDERCODE";
            rs = stmt.executeQuery(sql);
            while(rs.next()) {
            	String[] s = new String[17];
            	for(int i=0;i<17;i++){
            		s[i] = rs.getString(i+1)!=null?rs.getString(i+1):"";
            	}
            	result.add(s);
            }
        }
        catch (Exception ex)
        {
        	ex.printStackTrace();
        }
        finally
        {
    		if (rs != null) {
    			try {
    				rs.close();
    				rs = null;
    			} catch (Exception e) {}
    		}
    		if (stmt != null) {
    			try {
    				stmt.close();
    				stmt = null;
    			} catch (Exception e) {}
    		}
            if (conn != null)
            {
                try
                {
                    conn.close();
                }
                catch (Exception e)
                {
                }
            }
        }
        return result;
    }
    
    /**
     * 保存信宏助手用户绑定信息
     * @param po
     * @return Long primary key
     */
    public Long saveBindMobilePO(UserBindMobilePO po) {
    	// Returns the key generated by session.save, or -1 when saving fails. flush sends the
    	// insert before the session is closed in finally.
    	Long result = new Long(-1);
		try {
			begin();
			result = (Long) session.save(po);
            session.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (session != null) {
					session.close();
					session = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return result;
    }
    
    /**
     * 根据用户ID获取信宏助手绑定信息
     * @param userId
     * @return List
     */
    public List getBindMobileList(String userId) {
    	// Returns HQL rows of Object[9]: binding id, employee name, organization name, sid, phone,
    	// bind status, login status, login date and bind date. There is one row per binding and
    	// organization of the user. Returns an empty list on failure.
    	List result = new ArrayList();
    	try {
			begin();
			Query query = session.createQuery("select po.id, upo.empName, org.orgName, po.sid, po.phone, po.bindstatus, po.loginstatus, po.loginDate, po.bindDate from com.cytenia.org.vo.usermanager.UserBindMobilePO po join po.userPO upo join upo.organizations org where upo.empId="+userId);
	        result = query.list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (session != null) {
					session.close();
					session = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return result;
    }
    
    /**
     * 根据手机号码及SID判断当前用户是否已绑定过
     * @param userId
     * @param sid
     * @param phone
     * @return String bindstatus
     */
    public String getBindMobileStatusWithPhoneSid(String userId, String sid, String phone) {
    	// Returns the bind status of the user's first binding with this phone and sid, as a
    	// string. Returns "-1" when there is none, the status is null, or the query fails.
    	String result = "-1";
    	try {
			begin();
			Query query = session.createQuery("select po.bindstatus from com.cytenia.org.vo.usermanager.UserBindMobilePO po join po.userPO upo where upo.empId="+userId+" and po.phone=:phone and po.sid=:sid");
			query.setString("phone", phone);
			query.setString("sid", sid);
			List list = query.list();
			if(list!=null && list.size()>0) {
				Object status = list.get(0);
				if(status != null) {
					result = status.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (session != null) {
					session.close();
					session = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return result;
    }
    
    /**
     * 根据ID变更信宏助手的绑定状态
     * @param id
     * @param bindstatus
     * @return boolean
     */
    public boolean bindMobile(String id, String bindstatus) {
    	// Sets the bind status of one binding by id; status "1" also sets bindDate to now. Returns
    	// false for a blank id or any failure, and true once flush succeeds.
    	boolean result = false;
    	if(id == null || "".equals(id)) {
    		return result;
    	}
    	try {
			begin();
			// session.load may return an uninitialized proxy; a missing id then shows up as an
			// exception on first use of po, which is caught below.
			UserBindMobilePO po = (UserBindMobilePO) session.load(UserBindMobilePO.class, new Long(id));
			po.setBindstatus(bindstatus);
			if("1".equals(bindstatus)) {
				po.setBindDate(new Date());
			}
            session.flush();
            result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (session != null) {
					session.close();
					session = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return result;
    }
    
    /**
     * 从信宏助手列表删除一条记录
     * @param id
     * @return boolean
     */
    public boolean delBindMobile(String id) {
    	// Deletes one binding by id. Returns false for a blank id or a failure, and true after
    	// flush.
    	boolean result = false;
    	if(id == null || "".equals(id)) {
    		return result;
    	}
    	try {
			begin();
			UserBindMobilePO po = (UserBindMobilePO) session.load(UserBindMobilePO.class, new Long(id));
			session.delete(po);
            session.flush();
            result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (session != null) {
					session.close();
					session = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return result;
    }
    
    /**
     * 根据用户ID获取可管理该用户的管理员账号（包括管理其所在部门的账号）
     * @param empId
     * @return String[] {用户姓名, 以逗号分隔的管理员账号}
     */
    public String[] getUserAccountsWithBindMobile(String empId) {
    	// Returns the employee's name and a comma-bounded account list of administrators. The list
    	// holds holders of right code '00*01*01' in the employee's domain, plus active holders of
    	// '00*01*02' in domain 0 whose scope reaches the employee's organization. Example:
    	// ",admin1,admin2,", so callers can test membership with ",account,".
    	String[] ret = new String[2] ;
    	String empName = "";
    	String domainId = "0";
    	String orgId = "";
    	DbOpt dbOpt = new DbOpt();
    	String[][] arr1 = null;
    	String[][] arr2 = null;
    	try {
	    	String query_user_sql = "select a.emp_id, a.empname, a.domain_id, c.org_id from org_employee a,org_organization_user b, org_organization c where a.emp_id=b.emp_id and b.org_id=c.org_id and a.emp_id="+empId;
	    	String[][] arr0 = dbOpt.executeQueryToStrArr2(query_user_sql, 4);
	    	// Row 0 is read without a check. An unknown employee throws, the error is printed, and
	    	// both slots stay null. When the employee has several organizations, only the first
	    	// row's organization is used.
	    	empName = arr0[0][1];
	    	domainId = arr0[0][2];
	    	orgId = arr0[0][3];
	    	ret[0] = empName;
	    	String sql = "select distinct b.emp_id, b.EMPNAME, b.useraccounts ";
			sql += " from ORG_RIGHTSCOPE a inner join org_right r on a.right_id = r.right_id ";
			sql += " inner join ORG_EMPLOYEE b on a.Emp_id=b.EMP_ID ";
			sql += " where b.USERISACTIVE=1 and b.USERISDELETED=0 and b.DOMAIN_ID="+domainId+" and r.rightcode='00*01*01' ";
			arr1 = dbOpt.executeQueryToStrArr2(sql, 3);
			sql =  " select distinct b.emp_id, b.EMPNAME, b.useraccounts ";
			sql += "  from ORG_RIGHTSCOPE a inner join org_right r on a.right_id = r.right_id ";
			sql += "  inner join ORG_EMPLOYEE b on a.Emp_id=b.EMP_ID  ";
			sql += "  inner join ORG_ORGANIZATION_USER c on b.Emp_id=c.EMP_ID  ";
			sql += " inner join ORG_ORGANIZATION d on c.org_id=d.org_id  ";
			sql += "  where b.USERISACTIVE=1 and b.USERISDELETED=0 and b.DOMAIN_ID=0 and r.rightcode='00*01*02'  ";
			// Type 0 rows qualify unconditionally; types 2 and 3 need the employee's organization
			// exactly; type 4 needs RIGHTSCOPESCOPE to contain *orgId*.
			sql += "  and a.RIGHTSCOPETYPE in ('0','2','3','4') ";
			sql += "  and ((a.RIGHTSCOPETYPE='0') ";
			sql += "  or (a.RIGHTSCOPETYPE in ('2','3') and d.org_id="+orgId+") ";
			sql += "  or (a.RIGHTSCOPETYPE='4' and a.RIGHTSCOPESCOPE like '%*"+orgId+"*%')) ";
			arr2 = dbOpt.executeQueryToStrArr2(sql, 3);
			// The DbOpt is closed here and again in finally.
			dbOpt.close();
			String temp = ",";
			if(arr1 != null){
				for(int i=0; i<arr1.length; i++){
					temp += arr1[i][2]+",";
				}
			}
			if(arr2 != null){
				for(int i=0; i<arr2.length; i++){
					// Accounts from the second query are skipped when already present; the comma
					// bounds stop a1 from matching inside a12.
					if(temp.indexOf(","+arr2[i][2]+",")==-1){
						temp += arr2[i][2]+",";
					}
				}
			}
			ret[1] = temp;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbOpt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return ret;
    }
    
    /**
     * 获取用户照片
     * @param userId
     * @return String 照片
     * @throws Exception
     */
    public String getUserPhoto(String userId) throws Exception {
    	// Reads emplivingphoto for the user through a bound parameter. Exceptions are printed and
    	// rethrown, and the DbOpt is closed in finally either way.
    	String sql = "select emplivingphoto from org_employee where emp_id=?";
    	String result = null;
    	DbOpt dbopt = new DbOpt();
    	Object[] params = new Object[1];
    	params[0]=userId;
    	try {
    		result = dbopt.executeQueryToStr(sql,params);
		} catch (Exception e){
			System.out.println("----------------------------------------------");
	        e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		}finally{
	    	try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
    	return result;
    }
    
    /**
     * 获取未删除的启用账号的移动终端用户数量
     * @param domainId
     * @return String number
     */
    public String getMobileUsers(String domainId) {
    	// Counts non-deleted, active employees of the domain whose MOBILE_USER_FLAG is '1'. The
    	// count comes back as text, or null on failure.
    	String sql = "select count(a.emp_id) from org_employee a " +
    			"where a.USERISDELETED=0 and a.USERISACTIVE=1 and a.MOBILE_USER_FLAG='1' and a.domain_id="+domainId;
    	String result = null;
    	DbOpt dbopt = new DbOpt();
    	try {
    		result = dbopt.executeQueryToStr(sql);
		} catch (Exception e){
			System.out.println("----------------------------------------------");
	        e.printStackTrace();
			System.out.println("----------------------------------------------");
		}finally{
	    	try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
    	return result;
    }
    
    
    /**
     * 检查用户账号或简称是否重复
     * @param checkType userAccounts:用户账号  userSimpleName:用户简称
     * @param checkValue
     * @param domainId
     * @return "0"表示无重复 "1"表示有重复
     * @throws Exception
     */
    public  String checkUserInfoIsRepeat(String checkType, String checkValue, String domainId) throws Exception{
		// Returns "1" when a non-deleted employee of the domain already has the value, as account
		// (checkType userAccounts) or as simple name (userSimpleName). A null or empty value, any
		// other checkType, or a query failure gives "0".
		String returnValue = "0";
		DataSourceBase dsb = new DataSourceBase();
		Connection conn = null;
		PreparedStatement stmt = null;
		if("userAccounts".equals(checkType)){
			if(checkValue != null && !"".equals(checkValue)){
				try{
					conn = dsb.getDataSource().getConnection();
					String sql = "select count(emp_id) from org_employee where useraccounts=? and userisdeleted=0 and domain_id="+domainId;
					stmt = conn.prepareStatement(sql);
					stmt.setString(1, checkValue);
					ResultSet rs = stmt.executeQuery();
					while(rs.next()){
						if(rs.getInt(1)>0){
							returnValue = "1";
						}
					}
					rs.close();
					stmt.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}finally{
					try{
						if(conn != null){
							conn.close();
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}else if("userSimpleName".equals(checkType)){
			if(checkValue != null && !"".equals(checkValue)){
				try{
					conn = dsb.getDataSource().getConnection();
					String sql = "select count(emp_id) from org_employee where usersimplename=? and userisdeleted=0 and domain_id="+domainId;
					stmt = conn.prepareStatement(sql);
					stmt.setString(1, checkValue);
					ResultSet rs = stmt.executeQuery();
					while(rs.next()){
						if(rs.getInt(1)>0){
							returnValue = "1";
						}
					}
					rs.close();
					stmt.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}finally{
					try{
						if(conn != null){
							conn.close();
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}
		return returnValue;
	}
    
    /**
     * 检查用户是否他人的领导
     * @param empIds
     * @param checkType
     * @param domainId
     * @return 以“账号/姓名、”拼接的用户串
     * @throws Exception
     */
    public String checkUserHasLeader(String empIds, String checkType, String domainId) throws Exception{
		// With checkType "0", lists active employees whose empleaderid contains $empIds$ and who
		// are not applied accounts. Otherwise it looks up each listed employee and keeps those
		// named as leader by at least one active employee. Either way the result is "account/name"
		// entries joined by 、 with no trailing separator. It is "" when nothing matches, empIds is
		// empty, or a query fails.
		String returnValue = "";
		DataSourceBase dsb = new DataSourceBase();
		Connection conn = null;
		Statement stmt = null;
		SystemCommon.getDatabaseType();
		if(!CommonUtils.isEmpty(empIds)){
			try{
				conn = dsb.getDataSource().getConnection();
				stmt = conn.createStatement();
				// A trailing comma is dropped first. In mode "0" the whole remaining string is
				// matched as one id, so it must hold a single id.
				if(empIds.endsWith(",")){
					empIds = empIds.substring(0, empIds.length()-1);
				}
				String sql = "";
				if("0".equals(checkType)){
					sql = "select emp_id,empname,useraccounts from org_employee where empleaderid like'%$"+empIds+"$%' and userisdeleted=0 and USERISACTIVE=1 and (IS_APPLY_ACCOUNT is null or IS_APPLY_ACCOUNT !='1') and domain_id="+domainId;
					ResultSet rs = stmt.executeQuery(sql);
					while(rs.next()){
						returnValue += rs.getString(3)+"/"+rs.getString(2)+"、";
					}
					if(returnValue.endsWith("、")){
						returnValue = returnValue.substring(0, returnValue.length()-1);
					}
					stmt.close();
					return returnValue;
				}else{
					sql = "select emp_id,empname,useraccounts from org_employee where emp_id in ("+DealUserOrgGroup.toIdList(empIds)+") and userisdeleted=0 and domain_id="+domainId;
					ResultSet rs = stmt.executeQuery(sql);
					List userList = new ArrayList();
					while(rs.next()){
						Object[] empObj = new Object[3];
						empObj[0] = rs.getString(1);
						empObj[1] = rs.getString(2);
						empObj[2] = rs.getString(3);
						userList.add(empObj);
					}
					rs.close();
					// One count query per employee runs on the same statement once rs is closed;
					// each employee is checked on its own.
					for(int s=0; s<userList.size(); s++){
						Object[] obj = (Object[])userList.get(s);
						String countSql = "select count(*) from org_employee where empleaderid like '%$"+obj[0]+"$%' and userisdeleted=0 and USERISACTIVE=1 and domain_id="+domainId;
						ResultSet rs2 = stmt.executeQuery(countSql);
						while(rs2.next()){
							if(rs2.getInt(1)>0){
								returnValue += obj[2]+"/"+obj[1]+"、";
							}
						}
						rs2.close();
					}
					if(returnValue.endsWith("、")){
						returnValue = returnValue.substring(0, returnValue.length()-1);
					}
					stmt.close();
					return returnValue;
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}finally{
				try{
					if(conn != null){
						conn.close();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		return returnValue;
	}
    
    /**
     * 根据人员、部门、群组、岗位的ID串（或编码串）得到对应的ID串、名称及所属组织。
     * @param scopeIds
     * @param single 是否单个用户
     * @param whirTagit
     * @param idOrCode
     * @param locale
     * @return Map(String scopeIdStr, String scopeNameStr, String scopeTitleStr, String scopeOrgString)
     */
    public Map filterUserOrgGroup(String scopeIds, boolean single, String whirTagit, String idOrCode, String locale){
    	// Resolves each token through one connection, with four statements prepared once and
    	// reused for every token. Unknown tokens are skipped silently, so the returned id string
    	// can be shorter than the input. If an exception stops the parse, the map still holds what
    	// was resolved before it.
    	Map result = new HashMap();
    	logger.debug("scopeIds:"+scopeIds);
    	logger.debug("single:"+single);
    	logger.debug("begin time:"+System.currentTimeMillis());
    	String tempIdStr = "";
		String tempNameStr = "";
		String tempTitleStr = "";
		String tempOrgString = "";
		if(CommonUtils.isEmpty(scopeIds)){
			result.put("scopeIdStr", tempIdStr);
			result.put("scopeNameStr", tempNameStr);
			result.put("scopeTitleStr", tempTitleStr);
			result.put("scopeOrgString", tempOrgString);
			return result;
		}
		// With idOrCode "code", users match on account, organizations on orgserial and groups on
		// group_code, and those codes are what is returned; otherwise numeric ids are matched and
		// returned. Positions always match on numeric id.
		boolean isCode = false;
		if("code".equals(idOrCode)){
			isCode = true;
		}
		String separate_u = "$";	//单个用户分隔符
		int start = 0;
		int end = 0;
		char[] charArray = scopeIds.toCharArray();
		String tempStr = "";
		DataSourceBase dsb = new DataSourceBase();
		Connection conn = null;
		PreparedStatement psmt1 = null;
		PreparedStatement psmt2 = null;
		PreparedStatement psmt3 = null;
		PreparedStatement psmt4 = null;
		ResultSet rs = null;
		String sql1 = "select a.emp_id, a.empname, c.orgnamestring, a.useraccounts, c.orgIdString from org_employee a, org_organization_user b, org_organization c "
			+"where a.emp_id=b.emp_id and b.org_id=c.org_id and a.userisdeleted=0 and "+(isCode?"a.useraccounts=?":"a.emp_id=?");
		String sql2 = "select org_id, orgname, orgserial from org_organization where orgstatus=0 and "+(isCode?"orgserial=?":"org_id=?");
		String sql3 = "select group_id, group_name, group_code from org_group where "+(isCode?"group_code=?":"group_id=?");
		String sql4 = "select id, station_name from gj_station where id=?";
		try{
			conn = dsb.getDataSource().getConnection();
			psmt1 = conn.prepareStatement(sql1);
			psmt2 = conn.prepareStatement(sql2);
			psmt3 = conn.prepareStatement(sql3);
			psmt4 = conn.prepareStatement(sql4);
			// start and end count characters since the last token. A marker seen when end equals
			// start+1 only opens a token, and the next marker closes it. Example "$12$*3*": '$' at
			// end 1 opens; '$' at end 4 closes with tempStr "$12$", trimmed to 12; start becomes
			// 4. Then '*' at end 5 opens and '*' at end 7 closes with "*3*". Any marker closes a
			// token, so each token must be a matched pair.
			if(!single){
				for(int i= 0, j=charArray.length; i<j; i++){
					tempStr += charArray[i]+"";
					end ++;
					if(charArray[i] == '$' && start+1 != end){
						tempStr = tempStr.substring(1, tempStr.length()-1);
						if(isCode){
							psmt1.setString(1, tempStr);	
						}else{
							psmt1.setLong(1, Long.parseLong(tempStr));	
						}
						rs = psmt1.executeQuery();
						if(rs.next()){
							String idCode = isCode?rs.getString(4):(rs.getLong(1)+"");
							tempIdStr += "$"+idCode+"$";
							tempNameStr += rs.getString(2)+",";
	            			tempTitleStr += rs.getString(3)+",";
	            	    	// Users add their organization path as title and a display
	            	    	// organization from getOrgString. Organizations, groups and positions
	            	    	// add only their name as title and nothing to scopeOrgString, so
	            	    	// scopeOrgString entries line up with users only.
	            	    	String orgString = getOrgString(rs.getString(3),rs.getString(5));
	            	    	tempOrgString += orgString+",";
						}
						tempStr = "";
						start = end;
					}else if(charArray[i] == '*' && start+1 != end) {
						tempStr = tempStr.substring(1, tempStr.length()-1);
						if(isCode){
							psmt2.setString(1, tempStr);	
						}else{
							psmt2.setLong(1, Long.parseLong(tempStr));	
						}
						rs = psmt2.executeQuery();
						if(rs.next()){
							String idCode = isCode?rs.getString(3):(rs.getLong(1)+"");
							tempIdStr += "*"+idCode+"*";
							tempNameStr += rs.getString(2)+",";
			    			tempTitleStr += rs.getString(2)+",";
						}
						tempStr = "";
						start = end;
					}else if(charArray[i] == '@' && start+1 != end) {
						tempStr = tempStr.substring(1, tempStr.length()-1);
						if(isCode){
							psmt3.setString(1, tempStr);	
						}else{
							psmt3.setLong(1, Long.parseLong(tempStr));	
						}
						rs = psmt3.executeQuery();
						if(rs.next()){
							String idCode = isCode?rs.getString(3):(rs.getLong(1)+"");
							tempIdStr += "@"+idCode+"@";
							tempNameStr += rs.getString(2)+",";
			    			tempTitleStr += rs.getString(2)+",";
						}
						tempStr = "";
						start = end;
					}else if(charArray[i] == '#' && start+1 != end) {//是岗位ID
						tempStr = tempStr.substring(1, tempStr.length()-1);
						String positionId = tempStr;
						// A position token may have the form "x-5": only the part after the hyphen
						// is used as the station id, while the full token is written back into the
						// id string.
						if(tempStr.indexOf("-")!=-1){
							positionId = tempStr.split("\\-")[1];
						}
						psmt4.setLong(1, Long.parseLong(positionId));
						rs = psmt4.executeQuery();
						if(rs.next()){
							tempIdStr += "#"+tempStr+"#";
							tempNameStr += rs.getString(2)+",";
	            			tempTitleStr += rs.getString(2)+",";
						}
						tempStr = "";
						start = end;
					}
				}
			}else{
				// In single mode scopeIds is one bare id or account. The result is wrapped in $
				// only when whirTagit is "1".
				if(!"1".equals(whirTagit)){
					separate_u = "";
				}
				if(isCode){
					psmt1.setString(1, scopeIds);	
				}else{
					psmt1.setLong(1, Long.parseLong(scopeIds));	
				}
				rs = psmt1.executeQuery();
				if(rs.next()){
					String idCode = isCode?rs.getString(4):(rs.getLong(1)+"");
					tempIdStr += separate_u+idCode+separate_u;
					tempNameStr += rs.getString(2)+",";
	    			tempTitleStr += rs.getString(3)+",";
	    	    	String orgString = getOrgString(rs.getString(3),rs.getString(5));
	    	    	tempOrgString += orgString+",";
				}
			}
			rs.close();
		} catch (Exception e){
			System.out.println("----------------------------------------------");
	        e.printStackTrace();
			System.out.println("----------------------------------------------");
		}finally{
	    	try {
	    		if(psmt1 != null){
	    			psmt1.close();
	    		}
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    	try {
	    		if(psmt2 != null){
	    			psmt2.close();
	    		}
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    	try {
	    		if(psmt3 != null){
	    			psmt3.close();
	    		}
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    	try {
	    		if(psmt4 != null){
	    			psmt4.close();
	    		}
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    	try {
				if(conn != null){
					conn.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
		logger.debug("end time:"+System.currentTimeMillis());
		logger.debug("scopeIdStr:"+tempIdStr);
		logger.debug("scopeNameStr:"+tempNameStr);
		logger.debug("scopeTitleStr:"+tempTitleStr);
		result.put("scopeIdStr", tempIdStr);
		result.put("scopeNameStr", tempNameStr);
		result.put("scopeTitleStr", tempTitleStr);
		result.put("scopeOrgString", tempOrgString);
		return result;
	}
    
    /**
     * Formats a user's organization for display according to the mailOrgShowType setting; the
     * default "0" yields "". It walks the organization id path and remembers the name and index
     * bdwws of the last organization of type "0". It then picks segments of the dot-separated name
     * path: "1" whole path, "2" last segment, "3" last two, "4" from segment bdwws-1 to the end,
     * "5" segments bdwws-1 and bdwws, "6" that organization's name.
     */
    private String getOrgString(String orgNameString, String orgIdString){
		String mailOrgShowType = SysSetupReader.getInstance().getSysValueByName("mailOrgShowType","0");
		int bdwws=0;
		String bdwname="";
		String isbdw="1";
		// Empty elements of the split are skipped by the check below but still advance j, so bdwws
		// counts them too.
		String splitOrgIdString = "$"+StringSplit.splitOrgIdString(orgIdString,"$","_")+"$";

		String[] ngdwIdsArr = splitOrgIdString.split("\\$\\$");
		OrganizationBD organizationBD = new OrganizationBD();
		OrganizationVO organizationVO = null;
		for(int j=0;j<ngdwIdsArr.length;j++){
			if(!ngdwIdsArr[j].equals("")){
				organizationVO = organizationBD.getOrgByOrgId(ngdwIdsArr[j]);
				if(organizationVO!=null){
					isbdw=organizationVO.getOrgType();
					if(isbdw.equals("0")){
						bdwname=organizationVO.getOrgName();
						bdwws=j;
					}
				}
			}
		}
		String orgName = "";
		if(orgNameString!=null){
		  String[] tempArr = orgNameString.split("\\.");
	      if(tempArr.length>0){
	        int tempArrLength=tempArr.length;
	        if(mailOrgShowType!=null){
	      	if(mailOrgShowType.equals("1")){ //完整路径
	      	  orgName=orgNameString;
	      	}else if(mailOrgShowType.equals("2")){//本级机构
	      	  orgName=tempArr[tempArrLength-1];
	      	}else if(mailOrgShowType.equals("3")){//本级及上级
	      	  if(tempArr.length>1){
	      	  orgName=tempArr[tempArrLength-2]+"."+tempArr[tempArrLength-1];
	      	  }else{
	      	    orgName=orgNameString;
	      	  }
	      	}else if(mailOrgShowType.equals("4")){//法定单位及下属单位
	      	  String ngdwmcTemp ="";
	      	  if(bdwws==0||bdwws==tempArrLength){
	      		orgName=bdwname;
	      	  }else{
	      		// Example for mode "4": name path "A.B.C.D" with bdwws 2 starts at index 1 and
	      		// gives "B.C.D."; the trailing dot is then cut. Modes 4 and 5 use bdwname instead
	      		// when bdwws is 0 or equals the segment count.
	      		for (int m=bdwws-1;m<tempArrLength;m++){
	      		  ngdwmcTemp=ngdwmcTemp+tempArr[m]+".";
	      		}
	      		orgName=ngdwmcTemp.substring(0,ngdwmcTemp.length()-1);
	      	  }
	      	}else if(mailOrgShowType.equals("5")){//下属单位
	      	  if(bdwws==0||bdwws==tempArrLength){
	      		orgName=bdwname;
	      	  }else{
	      		// Mode "5" example: "A.B.C.D" with bdwws 2 gives "B.C".
	      		orgName=tempArr[bdwws-1]+"."+tempArr[bdwws];
	      	  }
	      	}else if(mailOrgShowType.equals("6")){//法定单位
	      	  if(!bdwname.equals("")){
	      		orgName=bdwname;
	      		}
	      	}
	        }
	      }
		}
		return orgName;
	}
    
    /**
     * Builds a $id$ string and a comma-ended name string, in input order, for active, non-deleted
     * users from a comma-separated id list; unknown or inactive ids are skipped. Example: "3,9"
     * with both active gives "$3$$9$" and "name3,name9,". A non-numeric element stops the loop
     * with a printed exception, and the ids read before it are kept.
     */
    public String[] getUserIdStrAndUserNameStr2(String userIdString) 
    {
    	String[] returnStr = new String[]{"",""};
    	String tempIdStr = "";
    	String tempNameStr = "";
    	if(CommonUtils.isEmpty(userIdString)){
    		return returnStr;
    	}
    	String[] userIdArr = userIdString.split(",");
    	String sql1 = "select a.emp_id, a.empname from org_employee a where a.USERISACTIVE=1 and a.USERISDELETED=0 and a.emp_id=?";
    	DataSourceBase dsb = new DataSourceBase();
		Connection conn = null;
		PreparedStatement psmt1 = null;
		ResultSet rs = null;
		try{
			conn = dsb.getDataSource().getConnection();
			psmt1 = conn.prepareStatement(sql1);
			for(int i= 0, j=userIdArr.length; i<j; i++){
				psmt1.setLong(1, Long.parseLong(userIdArr[i]));	
				rs = psmt1.executeQuery();
				if(rs.next()){
					tempIdStr += "$"+rs.getLong(1)+"$";
					tempNameStr += rs.getString(2)+",";
				}
			}
		} catch (Exception e){
			System.out.println("----------------------------------------------");
	        e.printStackTrace();
			System.out.println("----------------------------------------------");
		}finally{
	    	try {
	    		if(psmt1 != null){
	    			psmt1.close();
	    		}
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    	try {
				if(conn != null){
					conn.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
		returnStr[0] = tempIdStr;
		returnStr[1] = tempNameStr;
		return returnStr;
	}
    
    /**
     * 通过单位ID获取单位所属的人员列表　List(Object[] empObj);
     * @param orgId
     * @param domainId
     * @return
     */
    public List getUserListByOrgId(Long orgId, String domainId)
    {
    	// Returns the EJB's list of users for an organization in a domain, or null on failure.
    	List result = null;
    	EJBProxy ejbProxy = null;
		ParameterGenerator pg = new ParameterGenerator(2);
        try
        {
        	pg.put(orgId, Long.class);
        	pg.put(domainId, String.class);
        	ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            result = (List) ejbProxy.invoke(
                "getUserListByOrgId",
                pg.getParameters());
        }
          catch (Exception e)
          {
            e.printStackTrace();
          }
         return result;
    }
    
    public String getFirstAccessHead(String userId)
    {
    	// Returns the user's first-access flag from the EJB, or "0" when the call throws.
    	String result = "0";
    	EJBProxy ejbProxy = null;
		ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
        	pg.put(userId, String.class);
        	ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            result = (String) ejbProxy.invoke(
                "getFirstAccessHead",
                pg.getParameters());
        }
          catch (Exception e)
          {
            e.printStackTrace();
          }
         return result;
    }
    
    public String updateFirstAccessHead(String userId, String status)
    {
    	// Stores the first-access status for the user; returns "0" on failure, otherwise the EJB's
    	// reply.
    	String result = "0";
    	EJBProxy ejbProxy = null;
		ParameterGenerator pg = new ParameterGenerator(2);
        try
        {
        	pg.put(userId, String.class);
        	pg.put(status, String.class);
        	ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            result = (String) ejbProxy.invoke(
                "updateFirstAccessHead",
                pg.getParameters());
        }
          catch (Exception e)
          {
            e.printStackTrace();
          }
         return result;
    }

    public String getPageFontsize(String userId)
    {
    	// Returns the user's page font size setting, or "0" when the call throws.
    	String result = "0";
    	EJBProxy ejbProxy = null;
		ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
        	pg.put(userId, String.class);
        	ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            result = (String) ejbProxy.invoke(
                "getPageFontsize",
                pg.getParameters());
        }
          catch (Exception e)
          {
            e.printStackTrace();
          }
         return result;
    }
    
    public String updatePageFontsize(String userId, String pageFontsize)
    {
    	// Stores the user's page font size; unlike the getter, "" is the failure value.
    	String result = "";
    	EJBProxy ejbProxy = null;
		ParameterGenerator pg = new ParameterGenerator(2);
        try
        {
        	pg.put(userId, String.class);
        	pg.put(pageFontsize, String.class);
        	ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            result = (String) ejbProxy.invoke(
                "updatePageFontsize",
                pg.getParameters());
        }
          catch (Exception e)
          {
            e.printStackTrace();
          }
         return result;
    }
    
    public String getAPPnum(String userAccount)
    {
    	// Returns the EJB's string count for the account, or "" on failure.
    	String result = "";
    	EJBProxy ejbProxy = null;
		ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
        	pg.put(userAccount, String.class);
        	ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            result = (String) ejbProxy.invoke(
                "getAPPnum",
                pg.getParameters());
        }
          catch (Exception e)
          {
            e.printStackTrace();
          }
         return result;
    }
    
    public String getEnterprisenumbernum(String userAccount)
    {
    	// Returns the EJB's string count for the account, or "" when the call throws.
    	String result = "";
    	EJBProxy ejbProxy = null;
		ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
        	pg.put(userAccount, String.class);
        	ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            result = (String) ejbProxy.invoke(
                "getEnterprisenumbernum",
                pg.getParameters());
        }
          catch (Exception e)
          {
            e.printStackTrace();
          }
         return result;
    }

    public String getEnterprisenumber()
    {
    	// Uses an empty ParameterGenerator rather than the null array passed by getUserNum;
    	// returns "" on failure.
    	String result = "";
    	EJBProxy ejbProxy = null;
		ParameterGenerator pg = new ParameterGenerator(0);
        try
        {
        	ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            result = (String) ejbProxy.invoke(
                "getEnterprisenumber",
                pg.getParameters());
        }
          catch (Exception e)
          {
            e.printStackTrace();
          }
         return result;
    }
    
    public String batchgetAPP(String ids)
    {
    	// Sends the whole ids string as one argument and returns the EJB's reply, or "" on
    	// failure.
    	String result = "";
    	EJBProxy ejbProxy = null;
		ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
        	pg.put(ids, String.class);
        	ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            result = (String) ejbProxy.invoke(
                "batchgetAPP",
                pg.getParameters());
        }
          catch (Exception e)
          {
            e.printStackTrace();
          }
         return result;
    }


public String batchgetEnterprisenumber(String ids)
{
	// Same shape as batchgetAPP: one ids string in, the EJB's reply string or "" out.
	String result = "";
	EJBProxy ejbProxy = null;
	ParameterGenerator pg = new ParameterGenerator(1);
    try
    {
    	pg.put(ids, String.class);
    	ejbProxy = new OrganizationEJBProxy(
        "UserEJB", "UserEJBLocal",
        UserEJBHome.class);
        result = (String) ejbProxy.invoke(
            "batchgetEnterprisenumber",
            pg.getParameters());
    }
      catch (Exception e)
      {
        e.printStackTrace();
      }
     return result;
}



    /**
     * 通过用户账号，获取用户是否是初始密码。
     * @param userAccounts 用户账号
     * @return Integer
     */
    public Integer getIsChangePwdByUserAccounts(String userAccounts)
    {
        // The default 0 survives only an exception; a null reply from the EJB comes back as null.
        Integer result = Integer.valueOf("0");
        EJBProxy ejbProxy = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            pg.put(userAccounts, String.class);

            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            result = (Integer) ejbProxy.invoke(
                "getIsChangePwdByUserAccounts",
                pg.getParameters());
        }
          catch (Exception e)
          {
            logger.error(new StringBuilder().append("Can not get getIsChangePwdByUserAccounts :")
            		.append(e.getMessage()).toString());
          }
         return result;
    }

    /**
     * 通过用户账号，获取用户ID
     * @param userAccounts 用户账号
     * @return String
     */
    public String getEmpIdByUserAccounts(String userAccounts) throws Exception
    {
    	// Declared to throw but never does: failures are logged and "" is returned, while a null
    	// reply is passed through.
    	String result = "";
        EJBProxy ejbProxy = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
            pg.put(userAccounts, String.class);

            ejbProxy = new OrganizationEJBProxy("UserEJB", "UserEJBLocal",UserEJBHome.class);
            result = (String) ejbProxy.invoke("getEmpIdByUserAccounts",pg.getParameters());
        }
          catch (Exception e)
          {
            logger.error(new StringBuilder().append("Can not get getEmpIdByUserAccounts :").append(e.getMessage()).toString());
          }
         return result;
    }

    /**
     * Returns the EJB's UserPO for the id, or null on failure.
     */
    public UserPO getUserPO(Long empId) {
        EJBProxy ejbProxy = null;
        UserPO userpo = null;
        try
        {
            ParameterGenerator parameterGenerator = new ParameterGenerator(1);
            parameterGenerator.put(empId, Long.class);
            ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            userpo = (UserPO) ejbProxy.invoke(
                "getUserPO",
                parameterGenerator.getParameters());
        }
          catch (Exception e)
          {
            logger.error(new StringBuilder().append("Can not get userInfo by method getUserInfo:").append(e.getMessage()).toString());
          }
         return userpo;
        }

    /**
     * The unchecked cast is not verified at run time; elements are checked only when a caller
     * reads them as UserPO.
     */
    @SuppressWarnings("unchecked")
	public List<UserPO> getUserPOList(String ids) {
        EJBProxy ejbProxy = null;
        List<UserPO> userpoList = null;
        try
        {
            ParameterGenerator parameterGenerator = new ParameterGenerator(1);
            parameterGenerator.put(ids, String.class);
            ejbProxy = new OrganizationEJBProxy("UserEJB", "UserEJBLocal",UserEJBHome.class);
            userpoList = (List<UserPO>) ejbProxy.invoke("getUserPOList",parameterGenerator.getParameters());
        }catch (Exception e){
            logger.error(new StringBuilder().append("Can not get userInfo by method getUserPOList:").append(e.getMessage()).toString());
        }
         return userpoList;
    }
    
    /**
     * 通过用户传入的字符串，获取用户信息
     * @param value 字符串值或者用户ID
     * @param type 查询类型
     * @return Map
     */
    public Map getUserInfoByString(String value, String type)
    {
    	// Returns the EJB's map for value and type; the empty map is kept only when the call
    	// throws.
    	Map returnMap = new HashMap();
    	try
    	{
    		EJBProxy ejbProxy = new OrganizationEJBProxy(
    				"UserEJB", "UserEJBLocal",
    				UserEJBHome.class);
    		ParameterGenerator pg = new ParameterGenerator(2);
    		pg.put(value, String.class);
    		pg.put(type, String.class);
    		returnMap = (Map) ejbProxy.invoke("getUserInfoByString", pg.getParameters());
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	finally{
    		
    	}
    	return returnMap;
    }
    
    /**
     * 通过用户id，获取用户的APP数量
     * @param empId 用户ID
     * @return String
     */
    public String getAPPnumByEmpId(String empId)
    {
    	// Returns the EJB's string count for the employee id, or "" on failure.
    	String result = "";
    	EJBProxy ejbProxy = null;
		ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
        	pg.put(empId, String.class);
        	ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            result = (String) ejbProxy.invoke(
                "getAPPnumByEmpId",
                pg.getParameters());
        }
          catch (Exception e)
          {
            e.printStackTrace();
          }
         return result;
    }
    
    /**
     * 通过用户id，获取用户的多企业数量
     * @param empId 用户ID
     * @return String
     */
    public String getEnterprisenumbernumByEmpId(String empId)
    {
    	// Returns the EJB's string count for the employee id, or "" when the call throws.
    	String result = "";
    	EJBProxy ejbProxy = null;
		ParameterGenerator pg = new ParameterGenerator(1);
        try
        {
        	pg.put(empId, String.class);
        	ejbProxy = new OrganizationEJBProxy(
            "UserEJB", "UserEJBLocal",
            UserEJBHome.class);
            result = (String) ejbProxy.invoke(
                "getEnterprisenumbernumByEmpId",
                pg.getParameters());
        }
          catch (Exception e)
          {
            e.printStackTrace();
          }
         return result;
    }
    
    /**
     * 通过传入的人员、部门、群组ID串，获取去除停用、删除、休眠用户后的用户ID串
     * @param idStr 
     * @return 返回"$"符号分隔的id
     */
    public  String getUserIdsByIdStr(String idStr) throws Exception {
    	// Expands a mixed scope string into the users who are active, not deleted and not
    	// sleeping, returned as "$id$" pairs with no repeats, or "" when none remain. Groups
    	// contribute their members. Organizations contribute users whose organization id path
    	// contains the id and users whose SIDELINEORG contains *id*. Work runs on the Hibernate
    	// session's connection; exceptions are printed and rethrown after the session is closed.
    	String resultStr = "";
    	begin();
        try {
    		Connection conn = session.connection();
            Statement stmt = conn.createStatement();
            ResultSet rs = null;
            char flagCode = '0';
            int nextPos = 0;
            String str = "";
            String userId = "";
            String orgId = "";
            String groupId = "";
            String outOrgId = "";
            // Each token runs from its marker to the next occurrence of the same marker,
            // inclusive. Example "$1$*2*@3@": "$1$" goes to userId, "*2*" to orgId and "@3@" to
            // groupId. Any marker other than $ and * counts as a group, and every marker must be
            // closed.
            for (int i = 0; i < idStr.length();) {
                flagCode = idStr.charAt(i);
                nextPos = idStr.indexOf(flagCode, i + 1);
                str = idStr.substring(i, nextPos + 1);
                if (flagCode == '$') {
                    userId += str;
                } else if (flagCode == '*') {
                    orgId += str;
                } else {
                    groupId += str;
                }
                i = nextPos;
                i++;
            }
            if (!userId.equals("")) {
                if (userId.indexOf("$") >= 0) {
                    // 处理人员
                    userId = userId.replace('$', ',');
                    // Example: "$1$$2$" becomes ",1,,2," and then ",1,2,". The values are parsed
                    // only so that a non-numeric id throws NumberFormatException.
                    userId = userId.replaceAll(",,", ",");
                    String[] arr = userId.split(",");
                    for (int i = 0; i < arr.length; i++) {
                    	if(!StringUtils.isEmpty(arr[i])) {
	                        Long.parseLong(arr[i]);
                    	}
                    }
                }
            }else{
            	// With no users the buffer starts as ",-1,", which keeps it comma-bounded so the
            	// later ",id," membership tests work.
            	userId = ",-1,";
            }
            StringBuffer toUserId = new StringBuffer(userId);

            if (!groupId.equals("")) {
                if (groupId.indexOf("@") >= 0) {
                    // 处理组
                    groupId = groupId.substring(1, groupId.length() - 1);
                }
                // Once the outer markers are cut, "@3@@4@" is "3@@4" and becomes "3,,4", then
                // "3,4", ready for the IN list. Each id is parsed first so that a non-number
                // throws.
                if (groupId.indexOf("@") >= 0) {
                    groupId = groupId.replace('@', ',');
                    groupId = groupId.replaceAll(",,", ",");
                }
                String[] groupArr = groupId.split(",");
                for (int i = 0; i < groupArr.length; i++) {
                    Long.parseLong(groupArr[i]);
                }
                rs = stmt.executeQuery("SELECT EMP_ID FROM ORG_USER_GROUP WHERE GROUP_ID IN (" + groupId + ")");
                String tmp = "";
                while (rs.next()) {
                    tmp = rs.getString(1);
                    // Only ids not yet in the buffer are appended, each followed by a comma, which
                    // keeps the buffer comma-bounded and free of repeats.
                    if (toUserId.indexOf("," + tmp + ",") < 0) {
                        toUserId.append(tmp + ",");
                    }
                }

                rs.close();
            }
            if (!orgId.equals("")) {
                if (orgId.indexOf("*") >= 0) {
                    // 处理部门
                    orgId = orgId.substring(1, orgId.length() - 1);
                }
                if (orgId.indexOf("*") >= 0) {
                    orgId = orgId.replace('*', ',');
                    orgId = orgId.replaceAll(",,", ",");
                }
                String[] orgArr = orgId.split(",");
                for (int i = 0; i < orgArr.length; i++) {
                    Long.parseLong(orgArr[i]);
                }
                String[] tmpStr = {orgId};
                if(orgId.indexOf(",")>0){
                tmpStr=orgId.split(",");
                }
                String whereSql = "";
                String whereSql2 = "";
                for(int i=0;i<tmpStr.length;i++){
                    // Each organization adds a path match and a SIDELINEORG match; the trailing OR
                    // is closed by the always-false 1 > 1.
                    whereSql += "A.ORGIDSTRING LIKE '%$" + tmpStr[i] + "$%' OR ";
                    whereSql2 += " C.SIDELINEORG  like '%*" + tmpStr[i] + "*%' OR ";
                }
                whereSql2+=" 1>1 ";
                whereSql+=" 1 > 1 ";
                rs = stmt.executeQuery("SELECT B.emp_id FROM ORG_ORGANIZATION A, ORG_ORGANIZATION_USER B "
                                       + " WHERE  "
                                       + " A.ORG_ID=B.ORG_ID "
                                       + "  AND (" +
                                       whereSql + ")");
                String tmp = "";
                while (rs.next()) {
                    tmp = rs.getString(1);
                    if (toUserId.indexOf("," + tmp + ",") < 0) {
                        toUserId.append(tmp + ",");
                    }
                }
                rs.close();

                String tmp2 = "";
                rs = stmt.executeQuery("SELECT C.emp_id FROM "
                                       + " org_employee C " +
                                       " WHERE " + whereSql2);
                while (rs.next()) {
                    tmp2 = rs.getString(1);
                    if (toUserId.indexOf("," + tmp2 + ",") < 0) {
                        toUserId.append(tmp2 + ",");
                    }
                }
                rs.close();
            }

            if (toUserId != null && !toUserId.toString().equals("")) {
            	String idslast = "";
				String[] idsArrString = new String[0];
				// Empty pieces from the leading and doubled commas are dropped before filtering.
				idsArrString = toUserId.toString().split(",");
				List<String> idslist = new ArrayList<String>();
				for (int i = 0; i < idsArrString.length; i++) {
					if(idsArrString[i] != null && ! "".equals(idsArrString[i])) {
						idslist.add(idsArrString[i]);
					}
				}		
				ResultSet rs2 = null;

				// All inactive, deleted or sleeping employees are read from the whole table and
				// removed from the list. The list holds no repeats, so one remove per id is
				// enough.
				rs2 = stmt
						.executeQuery("select a.EMP_ID from ORG_EMPLOYEE a where a.userisactive=0 or a.userisdeleted = 1 or a.user_is_sleep='1' ");

				String removeEmpid = "";
				while (rs2.next()) {
					removeEmpid = rs2.getString(1);
					if (idslist.contains(removeEmpid)) {
						idslist.remove(removeEmpid);
					}
				}
				for (int i = 0; i < idslist.size(); i++) {
					idslast = idslast + "," + idslist.get(i);
				}
				// The "," seed and the substring(1) below leave "" for an empty list; otherwise
				// only the leading comma is cut.
				if (idslist.isEmpty()) {
					idslast = ",";
				}
				idslast = idslast.substring(1);				
				rs2.close();
				// Example ids 5 and 7: "5,7" becomes "5,,7", then "5$$7", and finally "$5$$7$".
				resultStr = idslast.replaceAll(",", ",,");
				resultStr = resultStr.replace(',', '$');
				resultStr = idslist.isEmpty() ? "" : "$" + resultStr + "$";
            }
            stmt.close();
            conn.close();
        } catch (Exception e) {
			System.out.println("----------------------------------------------");
	        e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			// The session is closed and set to null on every path, so this instance keeps no
			// session reference afterwards.
			session.close();
			session = null;
        }
        return resultStr;
    }

    /**
     * 通过用户ID，获取会议人员。
     * @param ids 会议人员的emp_id
     * @return List
     */
    @SuppressWarnings("unchecked")
	public List<UserPO> getConferenceUserPOList(String ids) {
        // Returns the EJB's UserPO list for the given ids, or null on failure; as with
        // getUserPOList, element types are not checked here.
        EJBProxy ejbProxy = null;
        List<UserPO> userpoList = null;
        try
        {
            ParameterGenerator parameterGenerator = new ParameterGenerator(1);
            parameterGenerator.put(ids, String.class);
            ejbProxy = new OrganizationEJBProxy("UserEJB", "UserEJBLocal",UserEJBHome.class);
            userpoList = (List<UserPO>) ejbProxy.invoke("getConferenceUserPOList",parameterGenerator.getParameters());
        }catch (Exception e){
            logger.error(new StringBuilder().append("Can not get userInfo by method getUserPOList:").append(e.getMessage()).toString());
        }
         return userpoList;
    }

    /**
     * 获取当前域下的所有用户信息
     * @param domainId
     * @return
     */
    @SuppressWarnings("unchecked")
	public List<EmployeeVO> getAllUserPOList(String domainId) {
        // Returns every user of the domain as EmployeeVO elements, or null when the call fails.
        EJBProxy ejbProxy = null;
        List<EmployeeVO> userpoList = null;
        try
        {
            ParameterGenerator parameterGenerator = new ParameterGenerator(1);
            parameterGenerator.put(domainId, String.class);
            ejbProxy = new OrganizationEJBProxy("UserEJB", "UserEJBLocal",UserEJBHome.class);
            userpoList = (List<EmployeeVO>) ejbProxy.invoke("getAllUserPOList",parameterGenerator.getParameters());
        }catch (Exception e){
            logger.error(new StringBuilder().append("Can not get userInfo by method getAllUserPOList:").append(e.getMessage()).toString());
        }
         return userpoList;
    }
    
    /**
     * 通过用户ID串，获取部分用户的基本信息
     * @param ids 用户ID串
     * @return List
     */
    public List getUserInfoList(String ids)
    {
    	// Returns the EJB's basic-information list for the given id string, or null on failure.
    	EJBProxy ejbProxy = null;
		List list = null;
        try
        {
            ParameterGenerator parameterGenerator = new ParameterGenerator(1);
            parameterGenerator.put(ids, String.class);
            ejbProxy = new OrganizationEJBProxy("UserEJB", "UserEJBLocal",UserEJBHome.class);
            list = (List) ejbProxy.invoke("getUserInfoList",parameterGenerator.getParameters());
        }catch (Exception e){
            logger.error(new StringBuilder().append("Can not get userInfo by method getUserInfoList:").append(e.getMessage()).toString());
        }
         return list;
    }
    
    public List getAllUserPOList2(String domainId)
    {
    	// Returns the EJB's getAllUserPOList2 result for the domain, untyped, or null on failure.
    	EJBProxy ejbProxy = null;
		List userpoList = null;
        try
        {
            ParameterGenerator parameterGenerator = new ParameterGenerator(1);
            parameterGenerator.put(domainId, String.class);
            ejbProxy = new OrganizationEJBProxy("UserEJB", "UserEJBLocal",UserEJBHome.class);
            userpoList = (List) ejbProxy.invoke("getAllUserPOList2",parameterGenerator.getParameters());
        }catch (Exception e){
            logger.error(new StringBuilder().append("Can not get userInfo by method getAllUserPOList2:").append(e.getMessage()).toString());
        }
         return userpoList;
    }
    
    public List getUserInfoList2(String domainId)
    {
    	// Returns the EJB's getUserInfoList2 result for the domain, or null when the call throws.
    	EJBProxy ejbProxy = null;
		List userpoList = null;
        try
        {
            ParameterGenerator parameterGenerator = new ParameterGenerator(1);
            parameterGenerator.put(domainId, String.class);
            ejbProxy = new OrganizationEJBProxy("UserEJB", "UserEJBLocal",UserEJBHome.class);
            userpoList = (List) ejbProxy.invoke("getUserInfoList2",parameterGenerator.getParameters());   
        }catch (Exception e){
            logger.error(new StringBuilder().append("Can not get userInfo by method getAllUserPOList2:").append(e.getMessage()).toString());
        }
         return userpoList;
    }
    
    public String getGroupScopeWhere(String userId, String poName) throws Exception 
    {
    	String where = "";
		begin();
		Connection conn = null;
		PreparedStatement pt = null;
		try {
			String tmpSql = "";
			String orgIdStr = "";
			conn = session.connection();
			pt = conn.prepareStatement("select c.ORGIDSTRING from org_organization_user a, org_organization c where a.org_id=c.org_id and a.emp_id=?");
			pt.setString(1, userId);
			ResultSet rs = pt.executeQuery();
            if(rs.next()) {
                orgIdStr = rs.getString(1);
                orgIdStr = StringSplit.splitOrgIdString(orgIdStr, "$", "_");
            }
            // A path such as "$1$$5$" is trimmed to "1$$5" and split into 1 and 5. A user with no
            // organization row leaves "", which still produces one rangeOrg clause with an empty
            // id.
            if (orgIdStr.startsWith("$")) {
				orgIdStr = orgIdStr.substring(1, orgIdStr.length() - 1);
			}
            String[] orgIdArr = orgIdStr.split("\\$\\$");
            for (int i=0; i<orgIdArr.length; i++) {
				where += " or "+poName+".rangeOrg like '%*" + orgIdArr[i] + "*%' ";
			}
            rs = null;
            pt = conn.prepareStatement("select a.group_id from org_user_group a where a.emp_id=?");
			pt.setString(1, userId);
			rs = pt.executeQuery();
			while(rs.next()) {
				where += " or "+poName+".rangeGroup like '%@"+ rs.getString(1) +"@%' ";
			}
			rs.close();
            // Example for user 8 in organizations 1 and 5 and group 3, alias t: "(t.rangeEmp like
            // '%$8$%' or t.rangeOrg like '%*1*%' or t.rangeOrg like '%*5*%' or t.rangeGroup like
            // '%@3@%' or (all null) or (all empty) )".
            String nullWhere1 = poName+".rangeEmp is null and "+poName+".rangeOrg is null and "+poName+".rangeGroup is null ";
            String nullWhere2 = poName+".rangeEmp='' and "+poName+".rangeOrg='' and "+poName+".rangeGroup='' ";
            where = "("+poName+".rangeEmp like '%$" + userId + "$%' "+where+" or ("+nullWhere1+") or ("+nullWhere2+") ) ";
            logger.debug("========[UserBD] getGroupScopeWhere final where :"+where);
            return where;
		} catch (Exception e) {
			e.printStackTrace();
			transaction.rollback();
			throw e;
		} finally {
			pt.close();
			conn.close();
			session.close();
			session = null;
			transaction = null;
		}
    }
}
