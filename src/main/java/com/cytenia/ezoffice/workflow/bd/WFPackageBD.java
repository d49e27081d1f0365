/*
 * Forwards workflow package operations (add, delete, update, list, look up and a string query) to
 * the remote ProcessEJB service through a WorkFlowEJBProxy. Each method packs its arguments into a
 * ParameterGenerator, each value paired with its class, then invokes the EJB method of the same
 * name. No state is shared between calls; a fresh proxy is built every time. Failures never reach
 * the caller: they are logged and turned into false, an empty string or null.
 */
package com.cytenia.ezoffice.workflow.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.workflow.common.util.WorkFlowEJBProxy;
import com.cytenia.ezoffice.workflow.ejb.ProcessEJBHome;
import com.cytenia.ezoffice.workflow.po.WFPackagePO;

import java.util.List;

import org.apache.log4j.Logger;


public class WFPackageBD {

    /**
     * Shared by all methods, which log only the exception message, so stack traces are not
     * recorded here.
     */
    private static Logger logger = Logger.getLogger(WFPackageBD.class.getName());
    /**
     * Returns true once the remote addPackage call completes without throwing, false otherwise.
     */
    public boolean addPackage(WFPackagePO wfpackagepo) {
        boolean result = false;
        try {
            // The capacity passed to ParameterGenerator matches the number of put calls that
            // follow.
            ParameterGenerator parampg = new ParameterGenerator(1);
            parampg.put(wfpackagepo, WFPackagePO.class);
            EJBProxy ejbproxy = new WorkFlowEJBProxy(
                    "ProcessEJB",
                    "ProcessEJBLocal",
                    ProcessEJBHome.class);
            ejbproxy.invoke("addPackage", parampg.getParameters());
            // Only reached when invoke returned normally, so true means the remote call did not
            // throw.
            result = true;
        } catch (Exception ex) {
            logger.error("error to addPackage information :" + ex.getMessage());
        } finally {
            // Because the return sits in finally, the caller always receives result, false on any
            // caught failure.
            return result;
        }
    }


    public boolean deletePackage(String wfpackageId) {
        boolean result = false;
        try {
            ParameterGenerator parampg = new ParameterGenerator(1);
            parampg.put(wfpackageId, String.class);
            EJBProxy ejbproxy = new WorkFlowEJBProxy(
                    "ProcessEJB",
                    "ProcessEJBLocal",
                    ProcessEJBHome.class);
            ejbproxy.invoke("deletePackage", parampg.getParameters());
            result = true;
        } catch (Exception ex) {
            logger.error("error to deletePackage information :" + ex.getMessage());
        } finally {
            return result;
        }
    }


    public String getCanVindicate(String sWhere) {
        // The empty string is what callers get when the remote call fails, so it cannot be told
        // apart from an empty remote answer.
        String sCanVindicate = "";
        try {
            ParameterGenerator parampg = new ParameterGenerator(1);
            parampg.put(sWhere, String.class);
            EJBProxy ejbproxy = new WorkFlowEJBProxy(
                    "ProcessEJB",
                    "ProcessEJBLocal",
                    ProcessEJBHome.class);
            // The cast assumes the remote method returns a String; a different type throws
            // ClassCastException, caught below.
            sCanVindicate = (String)ejbproxy.invoke("getCanVindicate", parampg.getParameters());
        } catch (Exception ex) {
            logger.error("error to getCanVindicate information :" + ex.getMessage());
        }
        return sCanVindicate;
    }
    public List getPackIdName() {
        List list = null;
        try {
            EJBProxy ejbproxy = new WorkFlowEJBProxy(
                    "ProcessEJB",
                    "ProcessEJBLocal",
                    ProcessEJBHome.class);
            // Passing null as the parameters invokes the remote method with no arguments.
            list = (List)ejbproxy.invoke("getPackIdName", null);
        } catch (Exception ex) {
            logger.error("error to getPackIdName information :" + ex.getMessage());
        } finally {
            // A null list signals failure, so callers must check for null before iterating.
            return list;
        }
    }
    public List getPackSimpInfo(String wfpackageId) {
        List list = null;
        try {
            ParameterGenerator parampg = new ParameterGenerator(1);
            parampg.put(wfpackageId, String.class);
            EJBProxy ejbproxy = new WorkFlowEJBProxy(
                    "ProcessEJB",
                    "ProcessEJBLocal",
                    ProcessEJBHome.class);
            list = (List)ejbproxy.invoke("getPackSimpInfo", parampg.getParameters());
        } catch (Exception ex) {
            logger.error("error to getPackSimpInfo information :" + ex.getMessage());
        } finally {
            // Returns null on failure, the same as getPackIdName.
            return list;
        }
    }

    public boolean updatePackage(String wfpackageId , String sPackageName , String sPackageDescription) {
        boolean result = false;
        try {
            // Three slots, filled in the order id, name, description, which is the argument order
            // sent to the remote updatePackage.
            ParameterGenerator parampg = new ParameterGenerator(3);
            parampg.put(wfpackageId, String.class);
            parampg.put(sPackageName, String.class);
            parampg.put(sPackageDescription, String.class);
            EJBProxy ejbproxy = new WorkFlowEJBProxy(
                    "ProcessEJB",
                    "ProcessEJBLocal",
                    ProcessEJBHome.class);
            ejbproxy.invoke("updatePackage", parampg.getParameters());
            result = true;
        } catch (Exception ex) {
            logger.error("error to updatePackage information :" + ex.getMessage());
        } finally {
            return result;
        }
    }


}
