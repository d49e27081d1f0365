/*
 * Gives callers plain Java methods for the transition-notice operations by forwarding each call to
 * the notice bean through a TransNoticeEJBProxy. Every method follows the same path: it builds a
 * new proxy from the three fields, packs its arguments into a ParameterGenerator, calls invoke
 * with the bean method's name, then casts the result. Calls share no state apart from those fixed
 * fields. Any exception is printed and swallowed, so the method returns its fallback value
 * instead: false, -1 or an empty PO.
 */
package com.cytenia.govezoffice.govtransition.transnotice.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.govezoffice.govtransition.transnotice.common.util.TransNoticeEJBProxy;
import com.cytenia.govezoffice.govtransition.transnotice.ejb.TransNoticeEJBHome;
import com.cytenia.govezoffice.govtransition.transnotice.po.TransGroupPO;
import com.cytenia.govezoffice.govtransition.transnotice.po.TransInnerNoticePO;
import com.cytenia.govezoffice.govtransition.transnotice.po.TransInnerNoticeReceivePO;

public class TransNoticeBD {
    /**
     * Remote JNDI name, passed as the first constructor argument of every TransNoticeEJBProxy
     * built below.
     */
    private String EJB_NAME = "TransNoticeEJB";

    /**
     * Local JNDI name given to each proxy alongside the remote one; it matches the
     * TransNoticeEJBLocal interface name.
     */
    private String EJB_LOCAL_NAME = "TransNoticeEJBLocal";

    /**
     * Remote home class handed to the proxy; its create method yields a TransNoticeEJB.
     */
    private Class EJB_HOME_CLASS = TransNoticeEJBHome.class;

    /**
     * Forwards id and status to the bean's updateNoticesReceiveStatus, whose interfaces call the
     * second argument receiverID. Returns false when the call throws, and also when invoke returns
     * null, because unboxing null raises a NullPointerException that the catch takes.
     */
    public boolean updateNoticesReceiveStatus(String id, String status) {
        boolean res = false;
        // The count matches the two put calls below, and the put order must follow the bean
        // method's parameter order.
        ParameterGenerator pg = new ParameterGenerator(2);

        try {
            EJBProxy ejbProxy = new TransNoticeEJBProxy(EJB_NAME,
                    EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(id, String.class);
            pg.put(status, String.class);
            // The method name string and the classes given to put mirror the bean signature, so
            // renaming or retyping the bean method means changing both here.
            res = ((Boolean) ejbProxy.invoke("updateNoticesReceiveStatus", pg
                    .getParameters())).booleanValue();
        } catch (Exception ex) {
            // Failures are only printed and logged to standard output; callers learn of them only
            // through the false result.
            ex.printStackTrace();
            System.out.println(new StringBuilder(String.valueOf(EJB_NAME)).append(" updateNoticesReceiveStatus Exception:")
                    .append(ex.getMessage()).toString());
        }
        return res;
    }

    /**
     * Returns the Long the bean produces for the saved notice, or -1 if the call throws; a null
     * from invoke passes through as null.
     */
    public Long saveTransInnerNoticePO(TransInnerNoticePO po) {
        // -1 is the failure value, kept when the try block throws before the assignment.
        Long result = new Long(-1);
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new TransNoticeEJBProxy(EJB_NAME,
                    EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(po, TransInnerNoticePO.class);
            result = (Long) ejbProxy.invoke("saveTransInnerNoticePO", pg
                    .getParameters());
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(new StringBuilder(String.valueOf(EJB_NAME)).append(" saveTransInnerNoticePO Exception:")
                    .append(ex.getMessage()).toString());
        }
        return result;
    }

    public TransInnerNoticePO loadTransInnerNoticePO(Long id) {
        // This empty PO is returned when the call throws, so a failed load still yields a non-null
        // object; a null from invoke replaces it and is returned as null.
        TransInnerNoticePO po = new TransInnerNoticePO();
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new TransNoticeEJBProxy(EJB_NAME,
                    EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(id, Long.class);
            po = (TransInnerNoticePO) ejbProxy.invoke("loadTransInnerNoticePO", pg
                    .getParameters());
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(new StringBuilder(String.valueOf(EJB_NAME)).append(" loadTransInnerNoticePO Exception:")
                    .append(ex.getMessage()).toString());
        }
        return po;
    }

    public TransInnerNoticeReceivePO loadTransInnerNoticeReceivePO(Long id) {
        // Same fallback rule as loadTransInnerNoticePO: an empty TransInnerNoticeReceivePO on
        // exception, otherwise the bean's result.
        TransInnerNoticeReceivePO po = new TransInnerNoticeReceivePO();
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new TransNoticeEJBProxy(EJB_NAME,
                    EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(id, Long.class);
            po = (TransInnerNoticeReceivePO) ejbProxy.invoke("loadTransInnerNoticeReceivePO", pg
                    .getParameters());
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(new StringBuilder(String.valueOf(EJB_NAME)).append(" loadTransInnerNoticeReceivePO Exception:")
                    .append(ex.getMessage()).toString());
        }
        return po;
    }

    /**
     * Same pattern as saveTransInnerNoticePO, returning -1 when the call fails.
     */
    public Long saveTransGroupPO(TransGroupPO po) {
        Long result = new Long(-1);
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new TransNoticeEJBProxy(EJB_NAME,
                    EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(po, TransGroupPO.class);
            result = (Long) ejbProxy.invoke("saveTransGroupPO", pg
                    .getParameters());
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(new StringBuilder(String.valueOf(EJB_NAME)).append(" saveTransGroupPO Exception:")
                    .append(ex.getMessage()).toString());
        }
        return result;
    }

    /**
     * Passes the whole group PO to the bean; false means either the bean reported false or the
     * call failed or returned null.
     */
    public boolean updateTransGroupPO(TransGroupPO po) {
        boolean res = false;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new TransNoticeEJBProxy(EJB_NAME,
                    EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(po, TransGroupPO.class);
            res = ((Boolean) ejbProxy.invoke("updateTransGroupPO", pg.getParameters()))
                    .booleanValue();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(new StringBuilder(String.valueOf(EJB_NAME)).append(" updateTransGroupPO Exception:")
                    .append(ex.getMessage()).toString());
        }
        return res;
    }

    public TransGroupPO loadTransGroupPO(Long id) {
        // Empty TransGroupPO returned if the lookup throws.
        TransGroupPO po = new TransGroupPO();
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new TransNoticeEJBProxy(EJB_NAME,
                    EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(id, Long.class);
            po = (TransGroupPO) ejbProxy.invoke("loadTransGroupPO", pg
                    .getParameters());
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(new StringBuilder(String.valueOf(EJB_NAME)).append(" loadTransGroupPO Exception:")
                    .append(ex.getMessage()).toString());
        }
        return po;
    }

    /**
     * Sends ids as one String to the bean's delAddrList; how several ids are separated inside it
     * is left to the bean. Returns false on any failure.
     */
    public boolean delAddrList(String ids) {
        boolean res = false;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new TransNoticeEJBProxy(EJB_NAME,
                    EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(ids, String.class);
            res = ((Boolean) ejbProxy.invoke("delAddrList", pg.getParameters()))
                    .booleanValue();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(new StringBuilder(String.valueOf(EJB_NAME)).append(" delAddrList Exception:")
                    .append(ex.getMessage()).toString());
        }
        return res;
    }
}
