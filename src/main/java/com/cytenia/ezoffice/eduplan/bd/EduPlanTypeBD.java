/*
 * Wraps calls to one bean behind plain Java methods for lookups, saves and deletes, and for three
 * single-string lookups. Each call builds a fresh EduPlanTypeProxy, puts its one argument with a
 * declared type into a one-slot ParameterGenerator, and invokes the bean method by name. The class
 * has no fields, so calls share no state and may come in any order. Failures split by method kind:
 * lookups log and return null or "", while saves and deletes log and rethrow.
 */
package com.cytenia.ezoffice.eduplan.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.eduplan.common.util.EduPlanTypeProxy;
import com.cytenia.ezoffice.eduplan.ejb.EduplanTypeEJBHome;
import com.cytenia.ezoffice.eduplan.po.EduPlanTypePO;

import java.util.List;

/**
 * Business delegate for the eduplan type bean: each method opens a new EduPlanTypeProxy, packs
 * exactly one parameter and calls the bean method whose name is passed as a string, so that string
 * must match the bean method exactly.
 */
public class EduPlanTypeBD {
    /**
     * Returns null when the call fails, so callers cannot tell a failure from a missing list.
     */
    public List findEduPlanWorkType(String path) {
        try{
            // The bean name, local interface name and home class together tell the proxy which
            // bean to reach; a new proxy is built on every call because this class keeps no fields
            // to hold one.
            EJBProxy ejbProxy = new EduPlanTypeProxy("EduplanTypeEJB",
                                         "EduplanTypeEJBLocal", EduplanTypeEJBHome.class);
            ParameterGenerator pg = new ParameterGenerator(1);
            // The type is given by name rather than taken from the value, so a null path still
            // carries its declared String type.
            pg.put(path, "String");
            // invoke returns Object; if the bean returns anything other than a List, the cast
            // throws ClassCastException, which the catch turns into null.
            return (List)ejbProxy.invoke("findEduPlanWorkType", pg.getParameters()); 
        }catch(Exception ex){
            // This one logs the exception's cause rather than its message, so the log shows null
            // when there is no cause.
            System.out.println("BD:findEduPlanWorkType:" + ex.getCause());
            return null;
        }    
    }
    //保存类型
    public void saveEduPlanWorkType(EduPlanTypePO epwPO){
        try{
            EJBProxy ejbProxy = new EduPlanTypeProxy("EduplanTypeEJB",
                                         "EduplanTypeEJBLocal", EduplanTypeEJBHome.class);
            ParameterGenerator pg = new ParameterGenerator(1);
            // The parameter type is passed as a Class object here, while the lookup and delete
            // methods pass a type name string.
            pg.put(epwPO, EduPlanTypePO.class);
            // Whatever invoke returns is discarded, so the only signal of a failed save is the
            // exception.
            ejbProxy.invoke("saveEduPlanWorkType", pg.getParameters()); 
            
        }catch(Exception ex){
            System.out.println("BD:saveEduPlanWorkType:" + ex.getMessage());
            // Unlike the lookups, a failed save is logged and rethrown wrapped in an unchecked
            // RuntimeException, so callers see the error without a throws clause, and the original
            // exception stays reachable as the cause.
            throw new RuntimeException(ex);
        }
    }
    //删除类型
    public void delEduPlanWorkType(String[] fname){
        try{
            EJBProxy ejbProxy = new EduPlanTypeProxy("EduplanTypeEJB",
                                         "EduplanTypeEJBLocal", EduplanTypeEJBHome.class);
            ParameterGenerator pg = new ParameterGenerator(1);
            // The whole array goes as one "String[]" parameter, so the generator is still sized
            // for one entry.
            pg.put(fname, "String[]");
            // An empty or null array is still sent as the single parameter; the proxy call alone
            // decides what happens with it.
            ejbProxy.invoke("delEduPlanWorkType", pg.getParameters()); 
        }catch(Exception ex){
            System.out.println("BD:delEduPlanWorkType:" + ex.getMessage());
            // As with saves, delete failures are rethrown rather than swallowed.
            throw new RuntimeException(ex);
        }
    }
    //查找机构
    public List findEduPlanBranch(String sup) {
        try{
            EJBProxy ejbProxy = new EduPlanTypeProxy("EduplanTypeEJB",
                                         "EduplanTypeEJBLocal", EduplanTypeEJBHome.class);
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(sup, "String");
            // Same lookup shape as findEduPlanWorkType, with sup as the only String argument.
            return (List)ejbProxy.invoke("findEduPlanBranch", pg.getParameters()); 
        }catch(Exception ex){
            // This method alone prints the full stack trace before the one-line message.
            ex.printStackTrace();
            System.out.println("BD:findEduPlanBranch:" + ex.getMessage());
            // Callers get null on any failure, the same as the other List lookups.
            return null;
        }    
    }
    
    //保存机构
    public void saveEduPlanBranch(EduPlanTypePO epbPO){
        try{
            EJBProxy ejbProxy = new EduPlanTypeProxy("EduplanTypeEJB",
                                         "EduplanTypeEJBLocal", EduplanTypeEJBHome.class);
            ParameterGenerator pg = new ParameterGenerator(1);
            // The PO travels with its Class object, so a null PO is still typed as EduPlanTypePO.
            pg.put(epbPO, EduPlanTypePO.class);
            // The bean's return value, if any, is ignored.
            ejbProxy.invoke("saveEduPlanBranch", pg.getParameters()); 
            
        }catch(Exception ex){
            System.out.println("BD:saveEduPlanBranch:" + ex.getMessage());
            throw new RuntimeException(ex);
        }
    }
    //删除机构
    public void delEduPlanBranch(String[] fname){
        try{
            EJBProxy ejbProxy = new EduPlanTypeProxy("EduplanTypeEJB",
                                         "EduplanTypeEJBLocal", EduplanTypeEJBHome.class);
            ParameterGenerator pg = new ParameterGenerator(1);
            // The whole array is one parameter typed "String[]", matching the other two delete
            // methods.
            pg.put(fname, "String[]");
            ejbProxy.invoke("delEduPlanBranch", pg.getParameters()); 
        }catch(Exception ex){
            System.out.println("BD:delEduPlanBranch:" + ex.getMessage());
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * Mirrors findEduPlanWorkType, but its log line uses the exception message instead of the
     * cause.
     */
    public List findEduPlanVisitUser(String path) {
        try{
            EJBProxy ejbProxy = new EduPlanTypeProxy("EduplanTypeEJB",
                                         "EduplanTypeEJBLocal", EduplanTypeEJBHome.class);
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(path, "String");
            return (List)ejbProxy.invoke("findEduPlanVisitUser", pg.getParameters()); 
        }catch(Exception ex){
            System.out.println("BD:findEduPlanVisitUser:" + ex.getMessage());
            // A failed call and a bean that returns null both reach the caller as null.
            return null;
        }    
    }
    //保存访问用户
    public void saveEduPlanVisitUser(EduPlanTypePO epvuPO){
        try{
            EJBProxy ejbProxy = new EduPlanTypeProxy("EduplanTypeEJB",
                                         "EduplanTypeEJBLocal", EduplanTypeEJBHome.class);
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(epvuPO, EduPlanTypePO.class);
            // Same save pattern as the other two: one typed PO argument, nothing returned.
            ejbProxy.invoke("saveEduPlanVisitUser", pg.getParameters()); 
            
        }catch(Exception ex){
            System.out.println("BD:saveEduPlanVisitUser:" + ex.getMessage());
            // Wrapping keeps the original exception as the cause of the RuntimeException.
            throw new RuntimeException(ex);
        }
    }
    /**
     * Same delete pattern as the others: the array is one parameter, and any failure is logged and
     * rethrown.
     */
    public void delEduPlanVisitUser(String[] fname){
        try{
            EJBProxy ejbProxy = new EduPlanTypeProxy("EduplanTypeEJB",
                                         "EduplanTypeEJBLocal", EduplanTypeEJBHome.class);
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(fname, "String[]");
            ejbProxy.invoke("delEduPlanVisitUser", pg.getParameters()); 
        }catch(Exception ex){
            System.out.println("BD:delEduPlanVisitUser:" + ex.getMessage());
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * sortstring is passed on unchanged as the only String argument; any failure yields null.
     */
    public List findOrg(String sortstring) {
        try{
            EJBProxy ejbProxy = new EduPlanTypeProxy("EduplanTypeEJB",
                                         "EduplanTypeEJBLocal", EduplanTypeEJBHome.class);
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(sortstring, "String");
            return (List)ejbProxy.invoke("findOrg", pg.getParameters()); 
        }catch(Exception ex){
            System.out.println("BD:findOrg:" + ex.getMessage());
            return null;
        }    
    }
    
    /**
     * Returns an empty string on failure, which looks the same to callers as an empty result.
     */
    public String findRep5(String userID) {
        try{
            EJBProxy ejbProxy = new EduPlanTypeProxy("EduplanTypeEJB",
                                         "EduplanTypeEJBLocal", EduplanTypeEJBHome.class);
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(userID, "String");
            // The cast requires the bean to return a String; any other type throws
            // ClassCastException, which is caught and turns into "".
            return (String)ejbProxy.invoke("findRep5", pg.getParameters()); 
        }catch(Exception ex){
            System.out.println("BD:findRep5:" + ex.getMessage());
            // A failure returns "" here, not null, so callers of the three String lookups need no
            // null check for the failure case.
            return "";
        }    
    }
    /**
     * Same as findRep5 with orgroot as the argument; a failure or a non-String result yields "".
     */
    public String findRep6(String orgroot) {
        try{
            EJBProxy ejbProxy = new EduPlanTypeProxy("EduplanTypeEJB",
                                         "EduplanTypeEJBLocal", EduplanTypeEJBHome.class);
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(orgroot, "String");
            return (String)ejbProxy.invoke("findRep6", pg.getParameters()); 
        }catch(Exception ex){
            System.out.println("BD:findRep6:" + ex.getMessage());
            return "";
        }    
    }
    /**
     * Same shape as findRep5, calling the bean's findRep7 with userID.
     */
    public String findRep7(String userID) {
        try{
            EJBProxy ejbProxy = new EduPlanTypeProxy("EduplanTypeEJB",
                                         "EduplanTypeEJBLocal", EduplanTypeEJBHome.class);
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(userID, "String");
            // A null result from the bean passes the cast and reaches the caller as null, unlike
            // the "" returned on failure.
            return (String)ejbProxy.invoke("findRep7", pg.getParameters()); 
        }catch(Exception ex){
            System.out.println("BD:findRep7:" + ex.getMessage());
            return "";
        }    
    }
}
