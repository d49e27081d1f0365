/*
 * Routes portal layout operations along two paths: most methods put their arguments into a
 * ParameterGenerator and call the same-named method through a PortalEJBProxy, while the rest read
 * tables directly, either with DbOpt SQL or with the Hibernate session inherited from
 * HibernateBase. Proxy methods print any exception and return a fallback instead, so callers must
 * check the return value. The DbOpt methods rethrow after printing and close their DbOpt in
 * finally. The Hibernate methods call begin() first and close the inherited session in finally,
 * and since session and transaction are instance fields, concurrent calls on one instance would
 * share them.
 */
package com.cytenia.ezoffice.portal.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.portal.common.util.PortalEJBProxy;
import com.cytenia.ezoffice.portal.ejb.PortalLayoutEJBHome;
import com.cytenia.ezoffice.portal.po.PortalLayoutPO;
import com.cytenia.ezoffice.portal.po.PortalPortletFilePO;
import com.cytenia.ezoffice.portal.po.PortalPortletSettingPO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
  * PortalLayout's Business Delegate.
  */
public class PortalLayoutBD extends HibernateBase {

    /**
     * Remote name passed to every PortalEJBProxy; it also prefixes each console error line printed
     * by the proxy methods.
     */
    private String EJB_NAME = "PortalLayoutEJB";

    /**
     * Local-interface name passed to every PortalEJBProxy alongside the remote name.
     */
    private String EJB_LOCAL_NAME = "PortalLayoutEJBLocal";

    /**
     * Home interface class given to every PortalEJBProxy together with the two names above.
     */
    private Class EJB_HOME_CLASS = PortalLayoutEJBHome.class;

    /**
     * Only getPortalCssFile writes to this logger; every other method prints to standard output.
     */
    private static Logger logger = Logger.getLogger(PortalLayoutBD.class.getName());

    /**
     * Returns the Long returned by the remote save, or -1 if building the proxy or invoking it
     * throws.
     */
    public Long save(PortalLayoutPO po) {
        // Stays -1 whenever anything inside the try throws, because the assignment below is then
        // skipped.
        Long result = new Long(-1);
        // The capacity given to ParameterGenerator matches the number of put calls that follow,
        // here one; the same holds in every proxy method.
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(po, PortalLayoutPO.class);
            result = (Long) ejbProxy.invoke("save", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
            System.out.println(EJB_NAME + " save Exception:" + e.getMessage());
        }
        return result;
    }

    /**
     * Returns the layout returned by the remote load, or null if the proxy call throws.
     */
    public PortalLayoutPO load(Long id) {
        PortalLayoutPO po = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(id, Long.class);
            po = (PortalLayoutPO) ejbProxy.invoke("load", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
            System.out.println(EJB_NAME + " load Exception:" + e.getMessage());
        }
        return po;
    }

    /**
     * Returns the Long returned by the remote modify, or -1 if the proxy call throws.
     */
    public Long modify(PortalLayoutPO po) {
        Long result = new Long(-1);
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(po, PortalLayoutPO.class);
            result = (Long) ejbProxy.invoke("modify", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
            System.out.println(EJB_NAME + " modify Exception:" + e.getMessage());
        }
        return result;
    }

    /**
     * Falls back to null rather than FALSE on failure, unlike deletePortalPortletFilePO, so
     * callers must test for null before unboxing.
     */
    public Boolean delete(Long id) {
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(id, Long.class);
            result = (Boolean) ejbProxy.invoke("delete", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
            System.out.println(EJB_NAME + " delete Exception:" + e.getMessage());
        }
        return result;
    }

    /**
     * The ids string is forwarded as one argument, unchanged; its separator format is not checked
     * here. Returns null if the call throws.
     */
    public Boolean batchDel(String ids) {
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(ids, String.class);
            result = (Boolean) ejbProxy.invoke("batchDel", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
            System.out.println(EJB_NAME + " batchDel Exception:" + e.getMessage());
        }
        return result;
    }
    
    /**
     * Arguments are put in the order module, then domainId; the result is null if the call throws.
     */
    public List getPortletList(String module, Long domainId) {
        List result = null;
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(module, String.class);
            pg.put(domainId, Long.class);
            result = (List)ejbProxy.invoke("getPortletList", pg.getParameters());
        } catch(Exception e) {
        	e.printStackTrace();
            System.out.println(EJB_NAME + " getPortletList Exception:" + e.getMessage());
        }
        return result;
    }
    
    /**
     * Two-argument variant that also sends a zone; the one-argument overload below invokes the
     * same remote name with a single parameter, so the two are told apart only by their argument
     * lists. Returns -1 on failure.
     */
    public Long savePortalPortletSettingPO(PortalPortletSettingPO po, String zone) {
        Long result = new Long(-1);
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(po, PortalPortletSettingPO.class);
            pg.put(zone, String.class);
            result = (Long)ejbProxy.invoke("savePortalPortletSettingPO", pg.getParameters());
        } catch(Exception e) {
        	e.printStackTrace();
            System.out.println(EJB_NAME + " savePortalPortletSettingPO Exception:" + e.getMessage());
        }
        return result;
    }

    /**
     * Sends the setting id first and the layout id second; returns -1 if the call throws.
     */
    public Long deletePortalPortletSettingPO(Long portletSettingId, Long layoutId) {
        Long result = new Long(-1);
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(portletSettingId, Long.class);
            pg.put(layoutId, Long.class);
            result = (Long)ejbProxy.invoke("deletePortalPortletSettingPO", pg.getParameters());
        } catch(Exception e) {
        	e.printStackTrace();
            System.out.println(EJB_NAME + " deletePortalPortletSettingPO Exception:" + e.getMessage());
        }
        return result;
    }

    /**
     * The list is passed whole, declared as List, after the layout id; returns -1 if the call
     * throws.
     */
    public Long savePortalLayoutPortlet(Long layoutId, List list) {
        Long result = new Long(-1);
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(layoutId, Long.class);
            pg.put(list, List.class);
            result = (Long)ejbProxy.invoke("savePortalLayoutPortlet", pg.getParameters());
        } catch(Exception e) {
        	e.printStackTrace();
            System.out.println(EJB_NAME + " savePortalLayoutPortlet Exception:" + e.getMessage());
        }
        return result;
    }

    public Map getPortalLayoutPortletMap(Long layoutId) {
        Map result = null;

        return result;
    }
    
    /**
     * Returns the setting returned by the remote loadPortalPortletSettingPO, or null if the call
     * throws.
     */
    public PortalPortletSettingPO loadPortalPortletSettingPO(Long id) {
    	PortalPortletSettingPO po = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(id, Long.class);
            po = (PortalPortletSettingPO) ejbProxy.invoke("loadPortalPortletSettingPO", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
            System.out.println(EJB_NAME + " loadPortalPortletSettingPO Exception:" + e.getMessage());
        }
        return po;
    }
    
    /**
     * One-argument variant of savePortalPortletSettingPO with no zone; returns -1 if the call
     * throws.
     */
    public Long savePortalPortletSettingPO(PortalPortletSettingPO po) {
        Long result = new Long(-1);
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(po, PortalPortletSettingPO.class);
            result = (Long) ejbProxy.invoke("savePortalPortletSettingPO", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
            System.out.println(EJB_NAME + " savePortalPortletSettingPO Exception:" + e.getMessage());
        }
        return result;
    }
    
    /**
     * Sends the layout id and the new template id in that order; returns -1 if the call throws.
     */
    public Long updateLayoutTemplate(Long layoutId, Long newTemplateId) {
        Long result = new Long(-1);
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(layoutId, Long.class);
            pg.put(newTemplateId, Long.class);
            result = (Long)ejbProxy.invoke("updateLayoutTemplate", pg.getParameters());
        } catch(Exception e) {
        	e.printStackTrace();
            System.out.println(EJB_NAME + " updateLayoutTemplate Exception:" + e.getMessage());
        }
        return result;
    }
    
    /**
     * Returns the Long from the remote savePortalPortletFilePO, or -1 if the call throws.
     */
    public Long savePortalPortletFilePO(PortalPortletFilePO po) {
    	Long result = new Long(-1);
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(po, PortalPortletFilePO.class);
            result = (Long) ejbProxy.invoke("savePortalPortletFilePO", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
            System.out.println(EJB_NAME + " savePortalPortletFilePO Exception:" + e.getMessage());
        }
        return result;
    }
    
    public Boolean deletePortalPortletFilePO(Long id) {
    	// Starts at FALSE, so a failed call returns FALSE instead of null.
    	Boolean result = Boolean.FALSE;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(id, Long.class);
            result = (Boolean) ejbProxy.invoke("deletePortalPortletFilePO", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
            System.out.println(EJB_NAME + " deletePortalPortletFilePO Exception:" + e.getMessage());
        }
        return result;
    }
    
    /**
     * The setting id is sent as a String here, not a Long. An empty list is the fallback when the
     * call throws.
     */
    public List getPortalPortletFileList(String portletSettingId) {
    	List result = new ArrayList(0);
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(portletSettingId, String.class);
            result = (List) ejbProxy.invoke("getPortalPortletFileList", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
            System.out.println(EJB_NAME + " getPortalPortletFileList Exception:" + e.getMessage());
        }
        return result;
    }
    
    /**
     * All four ids are sent as Strings, in the order user, org, org id string, domain; an empty
     * list is returned if the call throws.
     */
    public List getMyPortalLayoutList(String userId, String orgId, String orgIdString, String domainId) {
    	List result = new ArrayList(0);
        ParameterGenerator pg = new ParameterGenerator(4);
        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(userId, String.class);
            pg.put(orgId, String.class);
            pg.put(orgIdString, String.class);
            pg.put(domainId, String.class);
            result = (List) ejbProxy.invoke("getMyPortalLayoutList", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
            System.out.println(EJB_NAME + " getMyPortalLayoutList Exception:" + e.getMessage());
        }
        return result;
    }
    
    /**
     * layoutIds travels as a single String, while userId and orgId are sent as Longs; returns -1
     * if the call throws.
     */
    public Long copyPortal(String layoutIds, Long userId, Long orgId) {
        Long result = new Long(-1);
        ParameterGenerator pg = new ParameterGenerator(3);
        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(layoutIds, String.class);
            pg.put(userId, Long.class);
            pg.put(orgId, Long.class);
            result = (Long) ejbProxy.invoke("copyPortal", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
            System.out.println(EJB_NAME + " copyPortal Exception:" + e.getMessage());
        }
        return result;
    }
    
    /**
     * Sends the layout id and the status string unchanged; returns -1 if the call throws.
     */
    public Long enable(Long layoutId, String status) {
        Long result = new Long(-1);
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(layoutId, Long.class);
            pg.put(status, String.class);
            result = (Long) ejbProxy.invoke("enable", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
            System.out.println(EJB_NAME + " enable Exception:" + e.getMessage());
        }
        return result;
    }

    public PortalLayoutPO getEnabledPortalLayoutPO(Long domainId) {
        PortalLayoutPO result = null;

        return result;
    }

    /**
     * Reads enabled layouts by plain SQL: owner_module 'outter', status '1', use_mode '0' and the
     * given domain, ordered by sort_no and then layout_id, so the first row has the lowest sort
     * number. Each row is a String array in select order, from index 0 layout_id to index 9
     * theme_id.
     */
    public String[][] getEnabledPortalLayout(String domainId) throws Exception {
    	String sql = "select t.layout_id, t.name, t.header_id, t.footer_id, t.template_id, t.screenwidth, t.loginused," +
    			" t.solution_id, t.use_mode, t.theme_id" +
    			" from oa_portal_layout t where t.owner_module='outter' and t.status='1' and t.use_mode='0' and t.domain_id=?" +
    			" order by t.sort_no, t.layout_id";
        String[][] result = null;
        DbOpt dbopt = new DbOpt();
        try {
        	String param[] = {domainId};
        	// The column count 10 must equal the number of columns in the select list, or the rows
        	// will not line up with it.
        	result = dbopt.executeQueryToStrArr2(sql, 10, param);
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            // Rethrows after printing so the caller sees the failure; the finally block still
            // closes the DbOpt.
            throw e;
        } finally {
            // A failure while closing is only printed, so it neither replaces the result nor hides
            // an exception already being thrown.
            try {
                dbopt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    
    /**
     * Loads a single layout row by id with no status or owner filter, so disabled layouts are
     * returned too. Row index 10 holds owner_module, one column beyond those of
     * getEnabledPortalLayout.
     */
    public String[][] loadLayout(String layoutId) throws Exception {
    	String sql = "select t.layout_id, t.name, t.header_id, t.footer_id, " +
    			"t.template_id, t.screenwidth, t.loginused, t.solution_id, " +
    			"t.use_mode, t.theme_id,t.owner_module " +
    			"from oa_portal_layout t where t.layout_id=?";
        String[][] result = null;
        DbOpt dbopt = new DbOpt();
        try {
        	String param[] = {layoutId};
        	// The count 11 matches the eleven selected columns; a change to the select list needs
        	// a matching change here.
        	result = dbopt.executeQueryToStrArr2(sql, 11, param);
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            try {
                dbopt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    
    /**
     * Runs two queries on one DbOpt and returns them in a map. Under "PortalLayoutPortlet" are
     * rows of portlet_setting_ids and portlet_owner_zone. Under "PortalPortletSetting" are
     * eight-column setting rows, joined to their portlet and limited to portlets whose del_flag is
     * '0'.
     */
    public Map getPortalLayoutPortletMap(String layoutId) throws Exception {
    	String sql1 = "select t.portlet_setting_ids, t.portlet_owner_zone from oa_portal_layout_portlet t " +
    			"where t.layout_id=?";
    	String sql2 = "select t.portlet_setting_id, t.portlet_id, b.type_, b.icon_cls, b.name, " +
    			"t.settingsxml, b.icon_font, t.innercontent from oa_portal_portlet_setting t, oa_portal_portlet b " +
    			"where b.del_flag='0' and t.portlet_id=b.portlet_id and t.layout_id=?";

    	Map result = new HashMap();
        DbOpt dbopt = new DbOpt();
        try {
        	// Both queries have a single placeholder for the layout id, so one parameter array
        	// serves both.
        	String param[] = {layoutId};
        	String PortalLayoutPortlet[][] = dbopt.executeQueryToStrArr2(sql1, 2, param);
        	String PortalPortletSetting[][] = dbopt.executeQueryToStrArr2(sql2, 8, param);
        	result.put("PortalLayoutPortlet", PortalLayoutPortlet);
        	result.put("PortalPortletSetting", PortalPortletSetting);
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            try {
                dbopt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    
    /**
     * 通过方案id来判断有无使用
     */
    public boolean checkUsedSolutionByIds(String solutionIds) throws Exception {
    	// A null, empty or literal "null" input returns false at once, without touching the
    	// database.
    	if(solutionIds == null || "".equals(solutionIds) || "null".equals(solutionIds)) {
    		return false;
    	} else {
    		// Only one leading and one trailing comma are stripped; for example ",12,34," becomes
    		// "12,34". Blank entries left inside are dropped by the loop below.
    		if(solutionIds.startsWith(",")) {
    			solutionIds = solutionIds.substring(1);
    		}
    		if(solutionIds.endsWith(",")) {
    			solutionIds = solutionIds.substring(0, solutionIds.length()-1);
    		}
    	}
    	String[] idArr = solutionIds.split(",");
    	List idList = new ArrayList();
    	StringBuffer marks = new StringBuffer();
    	// Builds one placeholder per non-blank trimmed id. For example "12, ,34" gives idList [12,
    	// 34] and marks "?,?", so the values are bound rather than joined into the SQL.
    	for (int i = 0; i < idArr.length; i++) {
    		String id = idArr[i].trim();
    		if ("".equals(id)) {
    			continue;
    		}
    		if (marks.length() > 0) {
    			marks.append(",");
    		}
    		marks.append("?");
    		idList.add(id);
    	}
    	// Catches input that holds only separators: "," becomes "" after stripping, split yields
    	// one blank entry, the loop skips it and the method returns false without querying.
    	if (idList.isEmpty()) {
    		return false;
    	}
    	String sql = "select t.layout_id from oa_portal_layout t where t.solution_id in (" + marks.toString() + ")";
        String result[][] = null;
        DbOpt dbopt = new DbOpt();
        try {
        	String param[] = (String[]) idList.toArray(new String[idList.size()]);
        	result = dbopt.executeQueryToStrArr2(sql, 1, param);
        	// Returning from inside the try still runs the finally block, so the DbOpt is closed
        	// on this path too.
        	if(result == null || result.length <=0 ) {
        		return false;
        	}
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            try {
                dbopt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }   
        // Reached only when at least one layout uses one of the given solution ids.
        return true;
    }
    /**
     * 为组织机构新建一个门户
     */
    public Long setOrgLayout(String orgId,String orgName,String userId) throws Exception{
    	// Stays null on every path except a successful save.
    	Long layoutId = null;
        try {
            // begin() must run before session is used below, because the finally block closes
            // session on every exit.
            begin();
            // 获取系统模板
             List list = session.createQuery("select po.templateId from com.cytenia.ezoffice.portal.po.PortalTemplatePO po " +
            		"where po.sysFlag = 1 and po.createUserId = 0 and po.delFlag = 0 order by po.sortNo").list();
             // Only the first id from the system templates (sysFlag 1, createUserId 0, delFlag 0)
             // ordered by sortNo is used.
             String templateId = "";
             if(list != null && list.size() > 0){
            	 templateId = ((Long) list.get(0)).toString();
             }else{
            	 // With no system template, no layout is created and null is returned; the finally
            	 // block still closes the session.
            	 return null;
             }
             PortalLayoutPO po = new PortalLayoutPO();
             po.setTemplateId(Long.valueOf(templateId));
             po.setName(orgName);
             po.setStatus("1");
             po.setSortNo(1);
             // userId and orgId must parse as longs; a NumberFormatException is caught below and
             // also yields null.
             po.setCreateUserId(Long.valueOf(userId));
             po.setCreateDate(new Date());
             po.setCreateOrgId(Long.valueOf(orgId));
             // Organization layouts are always created in domain 0, with owner module
             // "department".
             po.setDomainId(new Long(0));
             po.setOwnerModule("department");
             po.setScopeName(orgName);
             // The org id is wrapped in asterisks; for example orgId "15" gives scope "*15*".
             po.setScopeOrgIds("*" + orgId + "*");
             // session.save returns the generated identifier, and flush sends the insert to the
             // database before the session is closed in finally.
             layoutId = (Long)session.save(po);
             session.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a bad number, returns null instead of propagating.
            return null;
        } finally {
            // Clears session and transaction after closing, so the next begin() starts fresh.
            session.close();
            session = null;
            transaction = null;
        }
		return layoutId;
    }
    /**
     * 门户名称重复判断
     */
    public String judgeName(String layoutId,String name,String userId,String type) throws Exception{
    	// "1" means a matching layout exists and "0" means none was found; "0" is also returned if
    	// the query throws.
    	String result = "0";
        try {
            begin();
            Map varMap = new HashMap();
            String hql = "select po.layoutId from com.cytenia.ezoffice.portal.po.PortalLayoutPO po " +
            		"where po.name =:name ";
            varMap.put("name", name);
            if(layoutId != null && !"".equals(layoutId)){
            	// Excludes the layout being edited, so keeping its own name does not count as a
            	// duplicate.
            	hql += " and po.layoutId <>:layoutId ";
            	varMap.put("layoutId", layoutId);
            }
           // For type "personal" the check is limited to the user's own layouts; any other type
           // checks against every layout.
           if("personal".equals(type)){
        	   hql += " and po.createUserId=:userId ";
        	   varMap.put("userId", userId);
           }
           // The query runs through Dbutil with named parameters, not through the session opened
           // by begin(); that session is still closed in finally.
           Dbutil db = new Dbutil();
           List list = db.getDataListByHQL(hql, varMap);
           if(list != null && list.size() >0){
        	   result = "1";
           }
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
		return result;
    }
    /**
     * 判断是否有启用的门户
     */
    public String judgeEnablePortal(String useMode) throws Exception{
    	// Returns "1" if at least one layout has status 1 and the given useMode, otherwise "0",
    	// including when the query throws.
    	String result = "0";
        try {
            begin();
            String hql = "select po.layoutId from com.cytenia.ezoffice.portal.po.PortalLayoutPO po " +
            		"where po.status = 1 and po.useMode =:useMode ";
           List list = session.createQuery(hql).setParameter("useMode", useMode).list();
           if(list != null && list.size() >0){
        	   result = "1";
           }
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
		return result;
    }
    
    /**
     * Returns the remote Boolean unboxed, and false if the call throws.
     */
    public boolean updatePortalPortletFilePO(String fileId, String url) {
    	boolean result = false;
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(fileId, String.class);
            pg.put(url, String.class);
            result = (Boolean) ejbProxy.invoke("updatePortalPortletFilePO", pg.getParameters());
        } catch (Exception e) {
        	e.printStackTrace();
            System.out.println(EJB_NAME + " savePortalPortletFilePO Exception:" + e.getMessage());
        }
        return result;
    }
    /**
     * 获取用户登录使用的门户
     */
    public PortalLayoutPO getLoginUsedPortal(String userId) {
    	// Returns the layout returned by the remote getLoginUsedPortal, or null if the call
    	// throws.
    	PortalLayoutPO po = null;
    	ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(userId, String.class);
			po = (PortalLayoutPO) ejbProxy.invoke("getLoginUsedPortal",
					pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " getLoginUsedPortal Exception:"
					+ e.getMessage());
		}
        return po;
    }
    
    /**
     * Returns the list returned by the remote getAllPortletSetting, or null if the call throws.
     */
    public List getAllPortletSetting(String domainId) {
        List list = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(domainId, String.class);
            list = (List)ejbProxy.invoke("getAllPortletSetting", pg.getParameters());
        } catch(Exception e) {
        	e.printStackTrace();
            System.out.println(EJB_NAME + " getAllPortletSetting Exception:" + e.getMessage());
        }
        return list;
    }
    /**
     * 获取启用的样式模板内容
     * @return String
     * @throws Exception
     */
    public String getStyleTemplate()throws Exception{
    	// An empty string is returned when no style has status '1' or when the query throws.
    	String result = "";
        try {
            begin();
            String hql = "select po.styleId,po.content from com.cytenia.ezoffice.portal.po.PortalStylePO po " +
            		"where po.status = '1' ";
           List list = session.createQuery(hql).list();
           if(list != null && list.size() >0){
        	   // Each row is an Object[] because two properties are selected, and index 1 is
        	   // content. With no order by, if several styles are enabled, only the first row the
        	   // database returns is used.
        	   Object[] tmpObj = (Object[])list.get(0);
        	   result = tmpObj[1].toString();
           }
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
		return result;
    }
    
	/**
	 * Loads the stored setting by the id carried in po and copies its inner content only when
	 * setType is "inner". It returns that id and rethrows failures, unlike the other session
	 * methods, which return a fallback.
	 */
	public Long savePortletInnerOrOuterTemp(PortalPortletSettingPO po,
			String setType) throws Exception {
		Long result = new Long(-1);
		try {
			begin();
			// Hibernate's load gives back the persistent instance, or a proxy of it, tied to this
			// session, so a setter change is written by the flush below.
			PortalPortletSettingPO o = (PortalPortletSettingPO) session.load(
					PortalPortletSettingPO.class, po.getPortletSettingId());
			if ("inner".equals(setType)) {
				o.setInnerContent(po.getInnerContent());
			} else if ("outer".equals(setType)) {
			}
			// flush writes the changed inner content to the database before the session is closed.
			session.flush();
			result = po.getPortletSettingId();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
    
    /**
     * 获取对应的css文件路径
     */
    public String getPortalCssFile(String layoutId) throws Exception {
		String result = "";
		// Logs "is null" instead of the id when none is passed.
		logger.debug("========PortalLayoutBD [getPortalCssFile] layoutId:"+ (layoutId != null ? layoutId : "is null"));
		try {
			begin();
			String hql = "select po.layoutId, po.cssFile from com.cytenia.ezoffice.portal.po.PortalLayoutPO po "
					+ "where po.layoutId = :layoutId ";
			List list = null;
			// Skips the query for null, empty, "null" and "undefined" ids, leaving the result as
			// an empty string.
			if (layoutId != null && !"".equals(layoutId) && !"null".equals(layoutId) && !"undefined".equals(layoutId)) {
				// A non-numeric id makes Long.valueOf throw; the exception is caught below and an
				// empty string is returned.
				list = session.createQuery(hql).setParameter("layoutId",
						Long.valueOf(layoutId)).list();
			}
			if (list != null && list.size() > 0) {
				Object[] tmpObj = (Object[]) list.get(0);
				// A layout with no cssFile also yields an empty string rather than null.
				if (tmpObj[1] != null) {
					result = tmpObj[1].toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}
    
}
