/*
 * Forwards package operations to the WFPackageEJB bean through a WorkFlowEJBProxy, one remote call
 * per public method. Each method packs its arguments into a ParameterGenerator in argument order
 * with their declared classes. It then creates a new proxy, invokes the bean method of the same
 * name and casts the result. Every exception is logged and swallowed. Object and list lookups then
 * return null, the boolean methods return false, and removePackage returns normally.
 */
package com.cytenia.ezoffice.workflow.newBD;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.workflow.common.util.WorkFlowEJBProxy;
import com.cytenia.ezoffice.workflow.newEJB.WFPackageEJBHome;
import com.cytenia.ezoffice.workflow.vo.PackageVO;

import java.util.List;

import org.apache.log4j.Logger;

public class PackageBD {
    private static Logger logger = Logger.getLogger(PackageBD.class.getName());

    /**
     * A false return covers both a false bean result and any failure.
     */
    public boolean addPackage(PackageVO packageVO, String sortOrderId, String sortType) {
        boolean result = false;
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(packageVO, PackageVO.class);
            pg.put(sortOrderId, String.class);
            pg.put(sortType, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFPackageEJB", "WFPackageEJBLocal", WFPackageEJBHome.class);
            // A null bean result makes booleanValue throw inside the try, so that case also ends
            // as false.
            result = ((Boolean) ejbProxy.invoke("addPackage", pg.getParameters())).booleanValue();
        } catch (Exception e) {
            logger.error("error to addPackage information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Module and domain ids both go as strings; null on failure.
     */
    public List getModulePackage(String moduleId, String domainId) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(moduleId, String.class);
            pg.put(domainId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFPackageEJB", "WFPackageEJBLocal", WFPackageEJBHome.class);
            result = (List) ejbProxy.invoke("getModulePackage", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getModulePackage information: " + e.getMessage());
        }
        return result;
    }

    /**
     * One module id as a string; the bean's list, or null on failure.
     */
    public List getModuleProc(String moduleId) {
        List result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(moduleId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFPackageEJB", "WFPackageEJBLocal", WFPackageEJBHome.class);
            result = (List) ejbProxy.invoke("getModuleProc", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getModuleProc information: " + e.getMessage());
        }
        return result;
    }

    /**
     * The id goes as a Long, unlike the String ids of the other methods here.
     */
    public PackageVO getPackage(Long packageId) {
        PackageVO result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(packageId, Long.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFPackageEJB", "WFPackageEJBLocal", WFPackageEJBHome.class);
            result = (PackageVO) ejbProxy.invoke("getPackage", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getPackage information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Returns the bean's String array as it comes, or null on failure.
     */
    public String[] getSortChannel(String packageId) {
        String[] result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(packageId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFPackageEJB", "WFPackageEJBLocal", WFPackageEJBHome.class);
            result = (String[]) ejbProxy.invoke("getSortChannel", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getSortChannel information: " + e.getMessage());
        }
        return result;
    }

    /**
     * The ids string is passed through without splitting; a failure is only logged.
     */
    public void removePackage(String ids) {
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(ids, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFPackageEJB", "WFPackageEJBLocal", WFPackageEJBHome.class);
            ejbProxy.invoke("removePackage", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to removePackage information: " + e.getMessage());
        }
    }

    /**
     * Same parameters and false-on-failure rule as addPackage, including a null bean result.
     */
    public boolean updatePackage(PackageVO packageVO, String sortOrderId, String sortType) {
        boolean result = false;
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(packageVO, PackageVO.class);
            pg.put(sortOrderId, String.class);
            pg.put(sortType, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WFPackageEJB", "WFPackageEJBLocal", WFPackageEJBHome.class);
            result = ((Boolean) ejbProxy.invoke("updatePackage", pg.getParameters())).booleanValue();
        } catch (Exception e) {
            logger.error("error to updatePackage information: " + e.getMessage());
        }
        return result;
    }
}
