/*
 * Forwards each portal template operation to the PortalTemplateEJB bean through PortalEJBProxy.
 * Every method builds a fresh proxy and packs its single argument, with its declared class, into a
 * one-slot ParameterGenerator. It then invokes the bean method of the same name and casts the
 * result. No exception reaches the caller: each is printed, and the method returns its starting
 * value instead, which is -1 for save and modify and null for the rest.
 */
package com.cytenia.ezoffice.portal.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.portal.common.util.PortalEJBProxy;
import com.cytenia.ezoffice.portal.ejb.PortalTemplateEJBHome;
import com.cytenia.ezoffice.portal.po.PortalTemplatePO;

import java.util.List;

public class PortalTemplateBD {

    /**
     * EJB_NAME and EJB_LOCAL_NAME are the two names given to every PortalEJBProxy; EJB_NAME also
     * prefixes the printed error messages.
     */
    private String EJB_NAME = "PortalTemplateEJB";

    private String EJB_LOCAL_NAME = "PortalTemplateEJBLocal";

    /**
     * Home interface class passed with the two names each time a proxy is built.
     */
    private Class EJB_HOME_CLASS = PortalTemplateEJBHome.class;

    public PortalTemplateBD() {

    }

    /**
     * 保存模板
     * @param po
     * @return 新模板ID，出错时返回-1
     */
    public Long save(PortalTemplatePO po) {
        Long result = new Long(-1);
        ParameterGenerator pg = new ParameterGenerator(1);

        try {
            // The proxy is created for each call, so this class keeps no connection state in its
            // fields.
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(po, PortalTemplatePO.class);
            
            // The method name string must match a method on the bean; a mismatch shows up only as
            // a printed exception and the -1 result.
            result = (Long) ejbProxy.invoke("save", pg.getParameters());

        }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println(EJB_NAME + " save Exception:" + e.getMessage());
        }

        return result;
    }

    /**
     * 根据模板ID加载模板
     * @param id 模板ID
     * @return PortalTemplatePO 模板对象
     */
    public PortalTemplatePO load(Long id) {
        // Stays null if the remote load fails, so a null result can mean a failure as well as
        // whatever the bean returns.
        PortalTemplatePO po = null;
        ParameterGenerator pg = new ParameterGenerator(1);

        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(id, Long.class);
            
            po = (PortalTemplatePO) ejbProxy.invoke("load", pg.getParameters());

        }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println(EJB_NAME + " load Exception:" + e.getMessage());
        }

        return po;
    }

    /**
     * 修改模板
     * @param po 模板对象
     * @return modified TemplateId or -1
     */
    public Long modify(PortalTemplatePO po) {
        Long result = new Long(-1);
        ParameterGenerator pg = new ParameterGenerator(1);

        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);

            pg.put(po, PortalTemplatePO.class);
            
            // Any failure while creating the proxy or during the call leaves the -1 default.
            result = (Long) ejbProxy.invoke("modify", pg.getParameters());

        }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println(EJB_NAME + " modify Exception:" + e.getMessage());
        }

        return result;

    }

    /**
     * 删除模板
     * @param id 模板ID
     * @return Boolean
     */
    public Boolean delete(Long id) {
        // Starts as null rather than false, so a failed call returns null, and a caller that
        // unboxes the result gets a NullPointerException.
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(1);

        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);

            pg.put(id, Long.class);
            result = (Boolean) ejbProxy.invoke("delete", pg.getParameters());

        }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println(EJB_NAME + " delete Exception:" + e.getMessage());
        }
        return result;
    }

    /**
     * 删除多个模板
     * @param ids (Format: 满足IN条件的字符串)
     * @return Boolean
     */
    public Boolean batchDel(String ids) {
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(1);

        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            // ids is passed through unchanged, and no parsing happens on this side.
            pg.put(ids, String.class);

            result = (Boolean) ejbProxy.invoke("batchDel", pg.getParameters());

        }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println(EJB_NAME + " batchDel Exception:" + e.getMessage());
        }

        return result;
    }
    
    /**
     * 查询模板List
     * @param domainId
     * @return List
     */
    public List getTemplateList(String domainId) {
        List result = null;
        ParameterGenerator pg = new ParameterGenerator(1);

        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(domainId, String.class);

            // A failed call returns null, not an empty list.
            result = (List) ejbProxy.invoke("getTemplateList", pg.getParameters());

        }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println(EJB_NAME + " getTemplateList Exception:" + e.getMessage());
        }

        return result;
    }
    
    /**
     * 查询已使用的模板
     * @param domainId
     * @return String
     */
    public String getTemplateUsedList(String domainId) {
        String result = null;
        ParameterGenerator pg = new ParameterGenerator(1);

        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(domainId, String.class);

            // The bean's answer arrives as one String, not a list; null comes back on failure.
            result = (String) ejbProxy.invoke("getTemplateUsedList", pg.getParameters());

        }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println(EJB_NAME + " getTemplateUsedList Exception:" + e.getMessage());
        }

        return result;
    }

}
