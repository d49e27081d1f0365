/*
 * Client-side delegate for the desktop reminder bean. Each public method builds a new
 * OrganizationEJBProxy for DesktopEJB, DesktopEJBLocal and DesktopEJBHome, packs its arguments
 * into a ParameterGenerator sized to their count, and invokes the bean method by its name as a
 * string. Failures are logged with one fixed message and swallowed: the query methods then return
 * null and the two void methods return normally, so callers must treat null as a failed call.
 * Apart from the static logger, no state is shared, so the methods can be called in any order.
 */
package com.cytenia.ezoffice.desktop.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.desktop.ejb.DesktopEJBHome;
import com.cytenia.org.common.util.OrganizationEJBProxy;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 *
 * <p>Title: 我的提醒项BD</p>
 *
 */

public class DesktopBD {

    /**
     * Every method writes the same error text and does not pass the caught exception, so the log
     * shows neither which call failed nor why.
     */
    private static Logger logger = Logger.getLogger(DesktopBD.class.getName());
    public DesktopBD() {
    }

    /**
       * 得到统计项信息
       * @return Map
       */
      public Map getDeskInfo(String userId,String orgId,String orgIdString,String where){
          
    	  // Stays null if the proxy call throws, and the caller then receives that null.
    	  Map result = null;
          try{
          EJBProxy proxy = new OrganizationEJBProxy(
                  "DesktopEJB", "DesktopEJBLocal",
                   DesktopEJBHome.class);
          // The generator size and the order of the put calls must match getDeskInfo's parameter
          // list on the bean interfaces: userId, orgId, orgIdString, where.
          ParameterGenerator pg=new ParameterGenerator(4);
          pg.put(userId, "String");
          pg.put(orgId, "String");
          pg.put(orgIdString, "String");
          pg.put(where, "String");
          // The method name string is not checked at compile time; renaming the interface method
          // without changing this text makes the call fail at run time and return null.
          result = (Map)proxy.invoke("getDeskInfo",pg.getParameters());
          }
          catch(Exception e)
          {
              logger.error("can't get DesktopInfo!");
          }
          catch(Throwable e){

          }
           // Reached after either catch; a Throwable that is not an Exception is dropped here
           // without any log entry.
           return result;
      }

      /**
       * 得到祝福提醒
       * @return List
       */
      public List getWishRemind(String userId,String orgIdString){
          List result = null;
          try{
          EJBProxy proxy = new OrganizationEJBProxy(
                  "DesktopEJB", "DesktopEJBLocal",
                   DesktopEJBHome.class);
          ParameterGenerator pg=new ParameterGenerator(2);
          pg.put(userId, "String");
          pg.put(orgIdString, "String");
          result = (List)proxy.invoke("getWishRemind",pg.getParameters());
          }
          catch(Exception e)
          {
              logger.error("can't get DesktopInfo!");
          }
          catch(Throwable e){

          }
           return result;
      }

      /**
       *
       * @param userIds String：用户ID
       * @return List：得到当前用户
       */
      public List getCurrentUser(String userIds){
          List result = null;
          try{
          EJBProxy proxy = new OrganizationEJBProxy(
                  "DesktopEJB", "DesktopEJBLocal",
                   DesktopEJBHome.class);
          ParameterGenerator pg=new ParameterGenerator(1);
          pg.put(userIds, "String");
          result = (List)proxy.invoke("getCurrentUser",pg.getParameters());
          }
          catch(Exception e)
          {
              logger.error("can't get DesktopInfo!");
          }
          catch(Throwable e){

          }
           return result;

      }
      /**
         *
         * @param userId String：用户ID
         * @return List：得到提醒声音
         */
        public List getRemindSound(String userId){
            List result = null;
            try{
            EJBProxy proxy = new OrganizationEJBProxy(
                    "DesktopEJB", "DesktopEJBLocal",
                     DesktopEJBHome.class);
            ParameterGenerator pg=new ParameterGenerator(1);
            pg.put(userId, "String");
            result = (List)proxy.invoke("getRemindSound",pg.getParameters());
            }
            catch(Exception e)
            {
                logger.error("can't get DesktopInfo!");
            }
            catch(Throwable e){

            }
             return result;

        }



        /**
         * 执行祝福提醒
         */
        public void executeWishRemind(){
            // Only Exception is caught here, so an Error thrown during the call reaches the
            // caller, unlike in the query methods.
            try{
                EJBProxy proxy = new OrganizationEJBProxy(
                        "DesktopEJB", "DesktopEJBLocal",
                        DesktopEJBHome.class);

                // The bean method takes no arguments, so null is passed in place of a parameter
                // array.
                proxy.invoke("executeWishRemind",null);
            }
            catch(Exception e)
            {
                logger.error("can't get DesktopInfo!");
            }
        }


        /**
         * 得到提醒信息
         * @param userIds
         * @return Map
         */
      public Map getRemind(String userIds){
          Map result = null;
          try{
          EJBProxy proxy = new OrganizationEJBProxy(
                  "DesktopEJB", "DesktopEJBLocal",
                   DesktopEJBHome.class);
          ParameterGenerator pg=new ParameterGenerator(1);
          pg.put(userIds, "String");
          result = (Map)proxy.invoke("getRemind",pg.getParameters());
          }
          catch(Exception e)
          {
              logger.error("can't get DesktopInfo!");
          }
          catch(Throwable e){

          }
           return result;
      }

      public void sendPress(String[][] workItemData)
      {
       try{
          EJBProxy proxy = new OrganizationEJBProxy(
                  "DesktopEJB", "DesktopEJBLocal",
                   DesktopEJBHome.class);
          ParameterGenerator pg=new ParameterGenerator(1);
          // The two-dimensional array is tagged with String[][].class rather than the "String"
          // type name used for plain string arguments.
          pg.put(workItemData, String[][].class);
          proxy.invoke("sendPress", pg.getParameters());
          }
          catch(Exception e)
          {
              logger.error("can't get DesktopInfo!");
          }
      }
}
