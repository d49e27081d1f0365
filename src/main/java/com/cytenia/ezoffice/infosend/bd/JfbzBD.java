/*
 * Delegates create, update, load, delete and listing calls for JfbzPO records to the JfbzEJB bean.
 * Most methods use the InfosendEJBProxy built in the constructor. isRepeat, getAllJfbzsz and
 * getAllJfbz each build their own SubsidiaryWorkEJBProxy with the same bean names and use that
 * instead. Every method catches exceptions, prints them and returns null, so callers must treat
 * null as a possible failure.
 */
package com.cytenia.ezoffice.infosend.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.infosend.common.util.InfosendEJBProxy;
import com.cytenia.ezoffice.infosend.ejb.JfbzEJBHome;
import com.cytenia.ezoffice.infosend.po.JfbzPO;
import com.cytenia.ezoffice.subsidiarywork.common.util.SubsidiaryWorkEJBProxy;

import java.util.List;

public class JfbzBD {

    /**
     * Used by updateJflx, save, update, load and remove. It stays null if the constructor's proxy
     * creation throws, and those methods then return null.
     */
    private EJBProxy ejbProxy = null;
    private ParameterGenerator pg = null;

    public JfbzBD() {
        pg = null;
        try {
            ejbProxy = new InfosendEJBProxy("JfbzEJB", "JfbzEJBLocal", JfbzEJBHome.class);
        } catch (Exception e) {
        }
    }

    public List isRepeat(String xxid) {
        List list = null;
        pg = new ParameterGenerator(1);
        try {
            pg.put(xxid, "String");
            // This local proxy hides the field of the same name, so isRepeat still reaches the
            // bean when the constructor failed to build the shared proxy.
            EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("JfbzEJB",
                    "JfbzEJBLocal", JfbzEJBHome.class);
            // Returns the bean's reply for the xxid, cast to List, or null after any failure.
            list = (List) ejbProxy.invoke("isRepeat", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public java.lang.Integer updateJflx(java.lang.String val) {
        Integer list = null;
        pg = new ParameterGenerator(1);
        try {
            pg.put(val, "String");
            list = (java.lang.Integer) ejbProxy.invoke("updateJflx", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

    public List getAllJfbzsz() {
        List list = null;
        try {
            EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("JfbzEJB",
                    "JfbzEJBLocal", JfbzEJBHome.class);
            // Passing null means the remote method receives no arguments.
            list = (List) ejbProxy.invoke("getAllJfbzsz", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    public List getAllJfbz() {
        List list = null;
        try {
            EJBProxy ejbProxy = new SubsidiaryWorkEJBProxy("JfbzEJB",
                    "JfbzEJBLocal", JfbzEJBHome.class);
            list = (List) ejbProxy.invoke("getAllJfbz", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }



    public java.lang.Integer save(com.cytenia.ezoffice.infosend.po.JfbzPO po) {
        Integer list = null;
        pg = new ParameterGenerator(1);
        try {
            // save and update send the same single JfbzPO argument and differ only in the remote
            // method name.
            pg.put(po, com.cytenia.ezoffice.infosend.po.JfbzPO.class);
            list = (java.lang.Integer) ejbProxy.invoke("save", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public java.lang.Integer update(com.cytenia.ezoffice.infosend.po.JfbzPO po) {
        Integer list = null;
        pg = new ParameterGenerator(1);
        try {
            pg.put(po, com.cytenia.ezoffice.infosend.po.JfbzPO.class);
            list = (java.lang.Integer) ejbProxy.invoke("update", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public com.cytenia.ezoffice.infosend.po.JfbzPO load(java.lang.String JFID) {
        JfbzPO list = null;
        pg = new ParameterGenerator(1);
        try {
            pg.put(JFID, "String");
            list = (JfbzPO) ejbProxy.invoke("load", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Like load, takes the record id as a String. It returns the bean's Integer reply, or null if
     * the call threw.
     */
    public java.lang.Integer remove(java.lang.String JFID) {
        Integer list = null;
        pg = new ParameterGenerator(1);
        try {
            pg.put(JFID, "String");
            list = (java.lang.Integer) ejbProxy.invoke("remove", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
