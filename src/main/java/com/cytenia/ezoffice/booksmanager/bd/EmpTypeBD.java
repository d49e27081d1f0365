/*
 * Client-side wrappers for employee-type records: add, update, list, single delete and batch
 * delete. Every method builds a new booksmanagerEJBProxy for BooksSetupEJB, puts its single
 * argument into a ParameterGenerator, and invokes the remote method with its own name.
 * Value-returning methods keep a default on failure, and the void deletes print the error and
 * return.
 */
package com.cytenia.ezoffice.booksmanager.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.booksmanager.common.util.booksmanagerEJBProxy;
import com.cytenia.ezoffice.booksmanager.ejb.BooksSetupEJBHome;
import com.cytenia.ezoffice.booksmanager.po.EmpTypePO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class EmpTypeBD {
    private static Logger logger = Logger.getLogger(EmpTypeBD.class.getName());

    public String empTypeAdd(EmpTypePO po) {
        ParameterGenerator pg = new ParameterGenerator(1);
        // Null when the call fails; otherwise it is the bean's String reply.
        String info = null;
        try {
            try {
                EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
                        "BooksSetupEJBLocal", BooksSetupEJBHome.class);
                pg.put(po, EmpTypePO.class);
                info = (String) ejbProxy.invoke("empTypeAdd", pg
                        .getParameters());
            } catch (Exception e) {
                 e.printStackTrace();
            }
        } catch (Throwable e) {

        }
        return info;
    }
    /**
     * Void, with a single catch of Exception, so an Error reaches the caller.
     */
    public void empTypeDelBatch(String ids) {
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB", "BooksSetupEJBLocal",
                    BooksSetupEJBHome.class);
            // All ids go as one String, and the bean decides how to split it.
            pg.put(ids, "String");
            ejbProxy.invoke("empTypeDelBatch", pg.getParameters());
        } catch (Exception e) {
             System.out.println(e.getMessage());
             e.printStackTrace();
        }
    }
    
    public String empTypeUpdate(EmpTypePO paraPO) {
        ParameterGenerator pg = new ParameterGenerator(1);
        // Null on failure or on a null reply.
        String update_info = null;
        try {
            try {
                EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
                        "BooksSetupEJBLocal", BooksSetupEJBHome.class);
                pg.put(paraPO, EmpTypePO.class);
                update_info = (String) ejbProxy.invoke("empTypeUpdate", pg.getParameters());
            } catch (Exception e) {
                 e.printStackTrace();
            }
        } catch (Throwable e) {

        }
        return update_info;
    }
    public List empTypelist(String empTypeId) {
        ParameterGenerator pg = new ParameterGenerator(1);
        // Defaults to an empty list, but a null reply from invoke replaces it with null.
        List list = new ArrayList();
        try {
            try {
                EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
                        "BooksSetupEJBLocal", BooksSetupEJBHome.class);
                // The id is tagged "String", and a null id is passed along as is.
                pg.put(empTypeId,"String");
                list = (List) ejbProxy.invoke("empTypelist", pg
                        .getParameters());
            } catch (Exception e) {
                 System.out.println(e.getMessage());
                 e.printStackTrace();
            }
        } catch (Throwable e) {

        }
        return list;
    }
    /**
     * No result is returned, so a failed delete shows only in the printed trace.
     */
    public void empTypeDel(String empTypeId) {
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB", "BooksSetupEJBLocal",
                    BooksSetupEJBHome.class);
            pg.put(empTypeId, "String");
            ejbProxy.invoke("empTypeDel", pg.getParameters());
        } catch (Exception e) {
             System.out.println(e.getMessage());
             e.printStackTrace();
        }
    }
}
