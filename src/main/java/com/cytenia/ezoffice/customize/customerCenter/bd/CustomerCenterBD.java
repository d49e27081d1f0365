/*
 * Forwards customer center module and table requests to the CustomerCenterModEJB bean through
 * CustomerMenuEJBProxy, packing each argument and its type with ParameterGenerator. Each proxied
 * method catches its own errors: an Exception is printed and logged, any other Throwable is
 * dropped silently, and the caller gets null or false instead of an exception. getRightScope reads
 * rights through ManagerBD, and checkOnlyFields queries the customer_center table directly through
 * DbOpt. The only shared state is the static logger, so calls can come in any order.
 */
package com.cytenia.ezoffice.customize.customerCenter.bd;

import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customize.common.util.CustomerMenuEJBProxy;
import com.cytenia.ezoffice.customize.customerCenter.common.CustomerCenterConfig;
import com.cytenia.ezoffice.customize.customerCenter.ejb.CustomerCenterModEJBBean;
import com.cytenia.ezoffice.customize.customerCenter.ejb.CustomerCenterModEJBHome;
import com.cytenia.org.manager.bd.ManagerBD;

import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

public class CustomerCenterBD {
    private static Logger logger = Logger.getLogger(CustomerCenterBD.class.getName());
    public CustomerCenterBD() {
    }
    /**
     * 获得部门管理权限下得范围
     * @param userId
     * @param rightCode
     * @return
     */
    public String getRightScope(String userId,String rightCode)throws Exception{
    	// Stays "1" when ManagerBD returns null or an empty list; otherwise each row overwrites it
    	// with its first column, so the last row wins, e.g. rows ["2"] then ["0"] give "0".
    	String returnvalue = "1";
    	List rightScopList = new ManagerBD().getRightScope(userId,rightCode);
    	if(rightScopList!=null){
    	    for (int i = 0; i < rightScopList.size(); i++) {
    	        Object[] obj = (Object[]) rightScopList.get(i);
    	        returnvalue = obj[0] + "";
    	    }
    	}
        return returnvalue;
    }
    /**
     * 获取所有可用的主模块信息
     * @param modName
     * @return
     */
	public List Modlist(String modName) throws Exception{
		List returnlist = null;
	    try{
	       // Sized for one argument, matching the single put below; the value and its declared
	       // type go in together.
	       ParameterGenerator pg = new ParameterGenerator(1) ;
		   pg.put(modName, String.class);
		   CustomerMenuEJBProxy pr = new CustomerMenuEJBProxy(
		       "CustomerCenterModEJB","CustomerCenterModEJBLocal",CustomerCenterModEJBHome.class) ;
		     // The proxy runs the bean method with the name given here, and the result is cast to
		     // List.
		     returnlist = (List)pr.invoke("Modlist" ,
		             pg.getParameters()) ;
	       }catch(Exception e){
	           // On failure the error is logged and returnlist stays null, so callers must handle
	           // a null list.
	           e.printStackTrace();
	           logger.error("*************************************");
	           logger.error("error to Modlist information :"+e.getMessage());
	           logger.error("*************************************");
	       }catch(Throwable e){
	       }
	       return returnlist;
	}
	public List getTable(String modId,String tableClass)throws Exception{
		List returnlist = null;
	    try{
	       // Two slots, filled in order: modId first, then tableClass.
	       ParameterGenerator pg = new ParameterGenerator(2) ;
		   pg.put(modId, String.class);
		   pg.put(tableClass, String.class);
		   CustomerMenuEJBProxy pr = new CustomerMenuEJBProxy(
		       "CustomerCenterModEJB","CustomerCenterModEJBLocal",CustomerCenterModEJBHome.class) ;
		     returnlist = (List)pr.invoke("getTable" ,
		             pg.getParameters()) ;
	       }catch(Exception e){
	           e.printStackTrace();
	           logger.error("*************************************");
	           logger.error("error to getTable information :"+e.getMessage());
	           logger.error("*************************************");
	       }catch(Throwable e){
	       }
	       return returnlist;
	}
	public boolean saveModClass(List modclassInfoList)throws Exception {
		boolean flag =false;
		try{
		       ParameterGenerator pg = new ParameterGenerator(1) ;
		       pg.put(modclassInfoList, List.class);
		       CustomerMenuEJBProxy pr = new CustomerMenuEJBProxy(
		           "CustomerCenterModEJB","CustomerCenterModEJBLocal",CustomerCenterModEJBHome.class) ;
		       pr.invoke("saveModClass" ,
		                 pg.getParameters()) ;
		         // Reached only if invoke returns without throwing; the invoke result itself is
		         // ignored.
		         flag = true;
		       }catch(Exception e){
		           e.printStackTrace();
		           logger.error("*************************************");
		           logger.error("error to saveModClass information :"+e.getMessage());
		           logger.error("*************************************");
		       }catch(Throwable e){
		       }
		       return flag;
	}
	public boolean updModClass(List modclassInfoList)throws Exception {
		boolean flag =false;
		try{
		       ParameterGenerator pg = new ParameterGenerator(1) ;
			   pg.put(modclassInfoList, List.class);
			   CustomerMenuEJBProxy pr = new CustomerMenuEJBProxy(
			       "CustomerCenterModEJB","CustomerCenterModEJBLocal",CustomerCenterModEJBHome.class) ;
			       pr.invoke("updModClass" ,
			             pg.getParameters()) ;
			         // As in saveModClass, true means only that the remote call did not throw.
			         flag = true;
			       }catch(Exception e){
			           e.printStackTrace();
			           logger.error("*************************************");
			           logger.error("error to updModClass information :"+e.getMessage());
			           logger.error("*************************************");
			       }catch(Throwable e){
			       }
			       return flag;
	}
	public boolean delModClass(String centerId)throws Exception{
		boolean flag =false;
		try{
		       ParameterGenerator pg = new ParameterGenerator(1) ;
			   // The type is given as the name "String" here, not as a Class object as in the
			   // methods above.
			   pg.put(centerId, "String");
			   CustomerMenuEJBProxy pr = new CustomerMenuEJBProxy(
			       "CustomerCenterModEJB","CustomerCenterModEJBLocal",CustomerCenterModEJBHome.class) ;
			       pr.invoke("delModClass",pg.getParameters()) ;
			        flag = true;
			   }catch(Exception e){
			       e.printStackTrace();
			       logger.error("*************************************");
			       logger.error("error to delModClass information :"+e.getMessage());
			       logger.error("*************************************");
			   }catch(Throwable e){
			   }
			   return flag;
	}
	public List load(String centerId)throws Exception {
		List returnlist = null;
	    try{
	       ParameterGenerator pg = new ParameterGenerator(1) ;
		   pg.put(centerId, "String");
		   CustomerMenuEJBProxy pr = new CustomerMenuEJBProxy(
		       "CustomerCenterModEJB","CustomerCenterModEJBLocal",CustomerCenterModEJBHome.class) ;
		     // The remote method called is getModclassDetails, not load.
		     returnlist = (List)pr.invoke("getModclassDetails" ,
		             pg.getParameters()) ;
	       }catch(Exception e){
	           e.printStackTrace();
	           logger.error("*************************************");
	           logger.error("error to getModclassDetails information :"+e.getMessage());
	           logger.error("*************************************");
	       }catch(Throwable e){
	       }
	       return returnlist;
	}
	public String getTableDesNameById(String tableId,String fieldId)throws Exception {
		String tableDesName = null;
	    try{
	       ParameterGenerator pg = new ParameterGenerator(2) ;
		   pg.put(tableId, "String");
		   pg.put(fieldId, "String");
		   CustomerMenuEJBProxy pr = new CustomerMenuEJBProxy(
		       "CustomerCenterModEJB","CustomerCenterModEJBLocal",CustomerCenterModEJBHome.class) ;
		   // A result that is not a String throws ClassCastException, which the catch below turns
		   // into a null return.
		   tableDesName = (String)pr.invoke("getTableDesNameById" ,
		             pg.getParameters()) ;
	       }catch(Exception e){
	           e.printStackTrace();
	           logger.error("*************************************");
	           logger.error("error to getTableDesNameById information :"+e.getMessage());
	           logger.error("*************************************");
	       }catch(Throwable e){
	       }
	       return tableDesName;
	}
	//模块中的菜单名不能重复
	public int checkOnlyFields(String centerId,String title,String parentId,String modClass)throws Exception{
		// Counts rows with the same mod_name under the same parent scope, leaving out the row
		// being edited. A host module is compared at root parent_id 0; otherwise, if the parent
		// row has mod_level "1", the parent itself is the scope, else the parent's own parent_id.
		// Example: modClass "2", parentId "15", parent row (mod_level "2", parent_id "7") ends the
		// query with "and parent_id=7".
		int result = 0;
		DbOpt opt = null;
		String[][] str1;
		String res = "";
		String sql = "";
		try {
            opt = new DbOpt();
            // escape quotes so the name cannot break out of the literal
            String safeTitle = title == null ? null : title.replace("'", "''");
            // The N prefix makes a Unicode literal, so non-ASCII names such as Chinese titles
            // compare correctly.
            sql = "select count(*) from customer_center where mod_name = N'" + safeTitle + "'";
            if(centerId!=null){
            	// centerId passes through toNumericId, so only digits reach the SQL; a non-numeric
            	// id throws and is caught below.
            	sql = sql + " and center_id !=" + toNumericId(centerId);
            }
            sql = sql + " and parent_id=";
            // Normalized once here because it is used in both queries.
            parentId = toNumericId(parentId);
            // str1[0] assumes the parent row exists; if none does, the exception is caught below
            // and res stays empty.
            str1 = opt.executeQueryToStrArr2("select mod_level,parent_id  from customer_center where center_id=" + parentId);
            if(CustomerCenterConfig.MODCLASS_HOST.equals(modClass)){
                sql = sql + "0";
            }else if ("1".equals(str1[0][0])) {
                sql = sql + parentId;
            }else{
                sql = sql + str1[0][1];	
            }
            // The count comes back as text and is parsed after the finally block.
            res = opt.executeQueryToStr(sql);
            opt.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing again after the close in the try; a SQLException from this second close
                // is ignored.
                opt.close();
            } catch (SQLException e1) {
            }
        }
        // If anything above failed, res is still "" and parseInt throws NumberFormatException to
        // the caller.
        result = Integer.parseInt(res);
        return result;
	}
	private static String toNumericId(String value) {
		// Trims and re-renders the number, so " 042 " becomes "42"; null passes through, and
		// non-digits or values beyond the long range throw NumberFormatException.
		return value == null ? null : String.valueOf(Long.parseLong(value.trim()));
	}
	public String checkOnlyFields_security(String centerId,String title,String parentId,String modClass)throws Exception{
        logger.debug("*************bd************:checkOnlyFields_security");
	    // Creates the bean class directly and calls it in-process, without the proxy; its
	    // exceptions reach the caller.
	    return new CustomerCenterModEJBBean().checkOnlyFields_security(centerId,title,parentId,modClass);
	}
	
}
