/*
 * Client-side access layer for the portal module's menus, menu sets, headers and footers, portal
 * types, themes, layouts and portlet settings. Part of the class forwards each call to the remote
 * PortalEJB through an EJB proxy. Arguments are packed into a ParameterGenerator in the order the
 * remote method expects, and the remote method is named by a string. The rest runs HQL directly on
 * the session inherited from HibernateBase. Each of these methods calls begin(), queries or
 * writes, then always closes the session and nulls session and transaction in a finally block.
 * Most failures are printed and turned into a default return value instead of being thrown.
 */
package com.cytenia.ezoffice.portal.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.portal.common.util.PortalEJBProxy;
import com.cytenia.ezoffice.portal.ejb.PortalEJBHome;
import com.cytenia.ezoffice.portal.po.PortalHeaderFooterPO;
import com.cytenia.ezoffice.portal.po.PortalLayoutPortletPO;
import com.cytenia.ezoffice.portal.po.PortalMenuPO;
import com.cytenia.ezoffice.portal.po.PortalMenuSetPO;
import com.cytenia.ezoffice.portal.po.PortalPortletPO;
import com.cytenia.ezoffice.portal.po.PortalPortletSettingPO;
import com.cytenia.ezoffice.portal.po.PortalThemePO;
import com.cytenia.ezoffice.portal.po.PortalTypePO;

import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.Query;

/**
 * Extends HibernateBase for begin() and the inherited session and transaction fields that the
 * direct-HQL methods below use.
 */
public class PortalBD extends HibernateBase{
	
	/**
	 * Prepares the shared proxy ejbProxy1, which the early String-keyed methods and saveMenu rely
	 * on.
	 */
	public PortalBD() {

		// pg1 is rebuilt by every method that uses it, so its starting value only matters before
		// the first such call.
		pg1 = null;

		try {
			// An exception here is swallowed, leaving ejbProxy1 null; later calls through it then
			// fail inside their own try blocks and return their default value.
			ejbProxy1 = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
		} catch (Exception localException) {
		}
	}

	/**
	 * Calls remote getMenuByMenuLevel with (menuLevel, parentId) and returns its list, or null if
	 * the call throws.
	 */
	public List getMenuByMenuLevel(String menuLevel,String parentId){
		List result=null;
	    // The generator is sized to the number of put calls that follow; here that is two.
	    pg1 = new ParameterGenerator(2);
	    try {
	      // Order matters: parameters are passed by position, so menuLevel must go first and
	      // parentId second to match the remote signature.
	      pg1.put(menuLevel, "String");
	      pg1.put(parentId, "String");
	      // The remote method is chosen by its name string, so renaming it on the EJB side without
	      // changing this literal breaks the call only at run time.
	      result = (List) this.ejbProxy1.invoke("getMenuByMenuLevel", pg1
	          .getParameters());
	    } catch (Exception localException) {
	    	localException.printStackTrace();
	    }
		// Null, not an empty list, means the remote call failed, so callers must check for null
		// before iterating.
		return result;
		
	}
	
	/**
	 * One-argument call on the shared proxy, returning the remote list for parentId or null on
	 * failure.
	 */
	public List getChildMenu(String parentId){
        List result=null;
        pg1 = new ParameterGenerator(1);
        try {
          pg1.put(parentId, "String");
          result = (List) this.ejbProxy1.invoke("getChildMenu", pg1
              .getParameters());
        } catch (Exception localException) {
        	localException.printStackTrace();
        }
        return result;
        
    }
	
	/**
	 * Same single-String pattern: forwards domainId and returns the remote list, or null on any
	 * exception.
	 */
	public List getAllPortalMenuSet(String domainId){
        List result=null;
        pg1 = new ParameterGenerator(1);
        try {
          pg1.put(domainId, "String");
          result = (List) this.ejbProxy1.invoke("getAllPortalMenuSet", pg1
              .getParameters());
        } catch (Exception localException) {
        	localException.printStackTrace();
        }
        return result;
        
    }
	
	/**
	 * Forwards parentId to remote getAllYJMenuBySolutionId and returns its list; null on failure.
	 */
	public List getAllYJMenuBySolutionId(String parentId){
        List result=null;
        pg1 = new ParameterGenerator(1);
        try {
          pg1.put(parentId, "String");
          result = (List) this.ejbProxy1.invoke("getAllYJMenuBySolutionId", pg1
              .getParameters());
        } catch (Exception localException) {
        	localException.printStackTrace();
        }
        return result;
        
    }
	
	/**
	 * Forwards parentId to remote getXJMenuByMenuId and returns its list; null on failure.
	 */
	public List getXJMenuByMenuId(String parentId){
        List result=null;
        pg1 = new ParameterGenerator(1);
        try {
          pg1.put(parentId, "String");
          result = (List) this.ejbProxy1.invoke("getXJMenuByMenuId", pg1
              .getParameters());
        } catch (Exception localException) {
        	localException.printStackTrace();
        }
        return result;
        
    }
	
	/**
	 * The PO is registered with its Class object rather than the "String" type tag, so the proxy
	 * can match the remote parameter type. Returns the remote String result, or null on failure.
	 */
	public String savePortalMenuSetPO(PortalMenuSetPO portalMenuSetPO){
        String result=null;
        pg1 = new ParameterGenerator(1);
        try {
          pg1.put(portalMenuSetPO, PortalMenuSetPO.class);
          result = (String) this.ejbProxy1.invoke("savePortalMenuSetPO", pg1
              .getParameters());
        } catch (Exception localException) {
        	localException.printStackTrace();
        }
        return result;
        
    }
	
	/**
	 * Loads a menu set by id through the shared proxy; returns null both when the remote side
	 * returns null and when the call throws.
	 */
	public PortalMenuSetPO loadPortalMenuSetPO(String id){
        PortalMenuSetPO po=null;
        pg1 = new ParameterGenerator(1);
        try {
          pg1.put(id, "String");
          po = (PortalMenuSetPO) this.ejbProxy1.invoke("loadPortalMenuSetPO", pg1
               .getParameters());
        } catch (Exception localException) {
        	localException.printStackTrace();
        }
        return po;
        
    }
	
	/**
	 * Sends the whole PO to remote updatePortalMenuSetPO and returns its String result, or null on
	 * failure.
	 */
	public String updatePortalMenuSetPO(PortalMenuSetPO portalMenuSetPO){
        String result=null;
        pg1 = new ParameterGenerator(1);
        try {
          pg1.put(portalMenuSetPO, PortalMenuSetPO.class);
          result = (String) this.ejbProxy1.invoke("updatePortalMenuSetPO", pg1
              .getParameters());
        } catch (Exception localException) {
        	localException.printStackTrace();
        }
        return result;
        
    }
	
	/**
	 * Forwards the id string to remote removePortalMenuSetPO; the String result is null on
	 * failure.
	 */
	public String removePortalMenuSetPO(String id){
        String result=null;
        pg1 = new ParameterGenerator(1);
        try {
          pg1.put(id, "String");
          result = (String) this.ejbProxy1.invoke("removePortalMenuSetPO", pg1
              .getParameters());
        } catch (Exception localException) {
        	localException.printStackTrace();
        }
        return result;
        
    }
	
	/**
	 * Two-String call (menuName, then id) to remote getAllMenu; returns null on failure.
	 */
	public List getAllMenu(String menuName,String id){
		List result=null;
	    pg1 = new ParameterGenerator(2);
	    try {
	      pg1.put(menuName, "String");
	      pg1.put(id, "String");
	      result = (List) this.ejbProxy1.invoke("getAllMenu", pg1
	          .getParameters());
	    } catch (Exception localException) {
	    	localException.printStackTrace();
	    }
		return result;
		
	}
	
	/**
	 * Single-String overload of getMenu; it calls the same remote name as the (String, Long)
	 * overload below, which the proxy tells apart by parameter count and types.
	 */
	public List getMenu(String id){
        List result=null;
        pg1 = new ParameterGenerator(1);
        try {
          pg1.put(id, "String");
          result = (List) this.ejbProxy1.invoke("getMenu", pg1
              .getParameters());
        } catch (Exception localException) {
        	localException.printStackTrace();
        }
        return result;
        
    }
	
	/**
	 * Passes parentId then id to remote getBrotherMenu; returns null on failure.
	 */
	public List getBrotherMenu(String parentId,String id){
        List result=null;
        pg1 = new ParameterGenerator(2);
        try {
          pg1.put(parentId, "String");
          pg1.put(id, "String");
          result = (List) this.ejbProxy1.invoke("getBrotherMenu", pg1
              .getParameters());
        } catch (Exception localException) {
        	localException.printStackTrace();
        }
        return result;
        
    }
	
	/**
	 * Shared proxy built once in the constructor; only the methods using pg1 go through it.
	 */
	private EJBProxy ejbProxy1 = null;
	/**
	 * Scratch parameter holder replaced on each call. Because it is an instance field, two calls
	 * running at once on one instance would overwrite each other's parameters.
	 */
	private ParameterGenerator pg1 = null;
	/**
	 * Remote and local EJB names plus the home interface class, passed unchanged to every
	 * PortalEJBProxy constructed here.
	 */
	private String EJB_NAME = "PortalEJB";
	private String EJB_LOCAL_NAME = "PortalEJBLocal";
	private Class EJB_HOME_CLASS = PortalEJBHome.class;

	/**
	 * From here on, most methods build a fresh PortalEJBProxy per call and use a local generator
	 * instead of the shared fields. Saves a header/footer remotely and returns its id.
	 */
	public Long save(PortalHeaderFooterPO po){

		// -1 is the failure sentinel, returned when either proxy creation or the remote call
		// throws.
		Long id=new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		EJBProxy ejbProxy;
		try {
			ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(po,PortalHeaderFooterPO.class);
			id=(Long)ejbProxy.invoke("saveHeaderFooter", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME+" save Exception:"+ e.getMessage());
		}
		return id;
	}
	
	/**
	 * Deletes one header/footer by id; Boolean false is returned when the call fails, so false can
	 * mean either "not deleted" or "error".
	 */
	public Boolean delete(Long id){
		
		Boolean result=new Boolean(false);
		ParameterGenerator pg = new ParameterGenerator(1);
		EJBProxy ejbProxy;
		try {
			ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(id,Long.class);
			result=(Boolean)ejbProxy.invoke("deleteHeaderFooter", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME+" delete Exception:"+ e.getMessage());
		}
		return result;
	}
	
	/**
	 * ids is passed through unchanged as one String to remote batchDelHeaderFooter; any splitting
	 * happens on the remote side.
	 */
	public Boolean batchDel(String ids){

		Boolean result=new Boolean(false);
		ParameterGenerator pg = new ParameterGenerator(1);
		EJBProxy ejbProxy;
		try {
			ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(ids,String.class);
			result=(Boolean)ejbProxy.invoke("batchDelHeaderFooter", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME+" batchDel Exception:"+ e.getMessage());
		}
		return result;
	}
	
	/**
	 * On failure this returns a freshly constructed, empty PortalHeaderFooterPO rather than null,
	 * so callers cannot detect errors by a null check.
	 */
	public PortalHeaderFooterPO load(Long id){
		PortalHeaderFooterPO result=new PortalHeaderFooterPO();
		ParameterGenerator pg = new ParameterGenerator(1);
		EJBProxy ejbProxy;
		try {
			ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(id,Long.class);
			result=(PortalHeaderFooterPO)ejbProxy.invoke("loadHeaderFooter", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME+" load Exception:"+ e.getMessage());
		}
		return result;
	}
	
	/**
	 * Sends the PO to remote modifyHeaderFooter and returns the Long it gives back, or -1 on
	 * failure.
	 */
	public Long modify(PortalHeaderFooterPO po){

		Long id=new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		EJBProxy ejbProxy;
		try {
			ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(po,PortalHeaderFooterPO.class);
			id=(Long)ejbProxy.invoke("modifyHeaderFooter", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME+" modify Exception:"+ e.getMessage());
		}
		return id;
	}

	/**
	 * Parameter order is type first, then domainId; the Long is registered with Long.class.
	 * Returns null on failure.
	 */
	public List getHeaderFooter(String type,Long domainId){
		List result=null;
		ParameterGenerator pg = new ParameterGenerator(2);
		EJBProxy ejbProxy;
		try {
			ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(type,String.class);
			pg.put(domainId,Long.class);
			result=(List)ejbProxy.invoke("getHeaderFooter", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME+" getHeaderFooter Exception:"+ e.getMessage());
		}
		return result;
	} 
	
	/**
	 * Two-argument getMenu (ownerModule, domainId) on a fresh proxy; returns null on failure.
	 */
	public List getMenu(String ownerModule,Long domainId){
		List result=null;
		ParameterGenerator pg = new ParameterGenerator(2);
		EJBProxy ejbProxy;
		try {
			ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(ownerModule,String.class);
			pg.put(domainId,Long.class);
			result=(List)ejbProxy.invoke("getMenu", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME+" getMenu Exception:"+ e.getMessage());
		}
		return result;
	}
	
	/**
	 * Unlike its neighbours, this uses the shared ejbProxy1 and pg1. It packs four parameters in
	 * the fixed order po, parentId, menuLevel, domainId, and returns the remote Long or -1.
	 */
	public Long saveMenu(PortalMenuPO po,String parentId,String menuLevel,String domainId){

		Long id=new Long(-1);
		pg1 = new ParameterGenerator(4);
		try {
			pg1.put(po,PortalMenuPO.class);
			pg1.put(parentId,String.class);
			pg1.put(menuLevel,String.class);
			pg1.put(domainId,String.class);
			id=(Long)ejbProxy1.invoke("saveMenu", pg1.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME+" saveMenu Exception:"+ e.getMessage());
		}
		return id;
	}
	
	/**
	 * Deletes a menu by id; returns false on failure.
	 */
	public Boolean deleteMenu(Long id){
		
		Boolean result=new Boolean(false);
		ParameterGenerator pg = new ParameterGenerator(1);
		EJBProxy ejbProxy;
		try {
			ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(id,Long.class);
			result=(Boolean)ejbProxy.invoke("deleteMenu", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME+" deleteMenu Exception:"+ e.getMessage());
		}
		return result;
	}
	
	/**
	 * Passes the ids string to remote batchDelMenu as-is; the log label below says "batchDel", not
	 * "batchDelMenu".
	 */
	public Boolean batchDelMenu(String ids){

		Boolean result=new Boolean(false);
		ParameterGenerator pg = new ParameterGenerator(1);
		EJBProxy ejbProxy;
		try {
			ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(ids,String.class);
			result=(Boolean)ejbProxy.invoke("batchDelMenu", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME+" batchDel Exception:"+ e.getMessage());
		}
		return result;
	}
	
	/**
	 * Returns an empty PortalMenuPO instead of null when the call throws.
	 */
	public PortalMenuPO loadMenu(Long id){
		PortalMenuPO result=new PortalMenuPO();
		ParameterGenerator pg = new ParameterGenerator(1);
		EJBProxy ejbProxy;
		try {
			ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(id,Long.class);
			result=(PortalMenuPO)ejbProxy.invoke("loadMenu", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME+" loadMenu Exception:"+ e.getMessage());
		}
		return result;
	}
	
	/**
	 * Returns the remote Long from modifyMenu, or -1 on failure.
	 */
	public Long modifyMenu(PortalMenuPO po){

		Long id=new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		EJBProxy ejbProxy;
		try {
			ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(po,PortalMenuPO.class);
			id=(Long)ejbProxy.invoke("modifyMenu", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME+" modifyMenu Exception:"+ e.getMessage());
		}
		return id;
	}
	
	/**
	 * The remote getMenuSet takes no arguments, so a null parameter array is passed and the local
	 * generator is never filled. Returns an empty PortalMenuSetPO on failure.
	 */
	public PortalMenuSetPO getMenuSet(){
		PortalMenuSetPO result=new PortalMenuSetPO();
		ParameterGenerator pg = new ParameterGenerator(0);
		EJBProxy ejbProxy;
		try {
			ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			result=(PortalMenuSetPO)ejbProxy.invoke("getMenuSet", (Object[][]) null);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME+" getMenuSet Exception:"+ e.getMessage());
		}
		return result;
	} 
	
	/**
	 * Saves a menu set through a fresh proxy and returns the remote Long, or -1 on failure.
	 */
	public Long saveMenuSet(PortalMenuSetPO po){

		Long id=new Long(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		EJBProxy ejbProxy;
		try {
			ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(po,PortalMenuSetPO.class);
			id=(Long)ejbProxy.invoke("saveMenuSet", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME+" saveMenuSet Exception:"+ e.getMessage());
		}
		return id;
	}
	
	/**
	 * Starts from an empty ArrayList, so a failed call returns an empty list rather than null.
	 */
	public List getMenus(){
		List list=new ArrayList();
		EJBProxy ejbProxy;
		try {
			ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			list=(List)ejbProxy.invoke("getMenus", (Object[][]) null);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME+" getMenus Exception:"+ e.getMessage());
		}
		return list;
	}
	
	/**
	 * Returns the remote URL string for urlName, or the empty string if the call fails.
	 */
	public String getLinkURL(String urlName){
		String result="";
        ParameterGenerator pg = new ParameterGenerator(1);
        EJBProxy ejbProxy;
        try {
            ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
                    EJB_HOME_CLASS);
            pg.put(urlName,String.class);
            result=(String)ejbProxy.invoke("getLinkURL", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(EJB_NAME+" getLinkURL Exception:"+ e.getMessage());
        }
        return result;
	}
	
	/**
	 * Saves a PortalTypePO remotely; -1 signals failure.
	 */
	public Long saveType(PortalTypePO portalTypePO ){
		Long id=new Long(-1);
        ParameterGenerator pg = new ParameterGenerator(1);
        EJBProxy ejbProxy;
        try {
            ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
                    EJB_HOME_CLASS);
            pg.put(portalTypePO ,PortalTypePO.class);
            id=(Long)ejbProxy.invoke("saveType", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(EJB_NAME+" saveType Exception:"+ e.getMessage());
        }
        return id;
	}
	
	/**
	 * Loads a type by id; an empty PortalTypePO is returned on failure.
	 */
	public PortalTypePO loadType(Long lid){
		PortalTypePO po = new PortalTypePO();
        ParameterGenerator pg = new ParameterGenerator(1);
        EJBProxy ejbProxy;
        try {
            ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
                    EJB_HOME_CLASS);
            pg.put(lid ,Long.class);
            po=(PortalTypePO)ejbProxy.invoke("loadType", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(EJB_NAME+" loadType Exception:"+ e.getMessage());
        }
        return po;
	}
	
	/**
	 * Returns the Long from remote modifyType, or -1 on failure.
	 */
	public Long modifyType(PortalTypePO ppo){
		Long lid=new Long(-1);
        ParameterGenerator pg = new ParameterGenerator(1);
        EJBProxy ejbProxy;
        try {
            ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
                    EJB_HOME_CLASS);
            pg.put(ppo ,PortalTypePO.class);
            lid=(Long)ejbProxy.invoke("modifyType", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(EJB_NAME+" modifyType Exception:"+ e.getMessage());
        }
        return lid;
	}
	
	/**
	 * Deletes a type by id; returns false on failure.
	 */
	public Boolean deleteType(Long lid){
		Boolean result=new Boolean(false);
        ParameterGenerator pg = new ParameterGenerator(1);
        EJBProxy ejbProxy;
        try {
            ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
                    EJB_HOME_CLASS);
            pg.put(lid,Long.class);
            result=(Boolean)ejbProxy.invoke("deleteType", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(EJB_NAME+" deleteType Exception:"+ e.getMessage());
        }
        return result;
	}
	
	/**
	 * Passes ownerModule then infoCategory to remote getClassList; returns null on failure.
	 */
	public List getClassList(String ownerModule,String infoCategory){
		List list = null;
        ParameterGenerator pg = new ParameterGenerator(2);
        EJBProxy ejbProxy;
        try {
            ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
                    EJB_HOME_CLASS);
            pg.put(ownerModule,String.class);
            pg.put(infoCategory,String.class);
            list =(List)ejbProxy.invoke("getClassList", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(EJB_NAME+" getClassList Exception:"+ e.getMessage());
        }
        return list;
	}
	
	/**
	 * Same argument order as getClassList, calling remote getOtherClassList; null on failure.
	 */
	public List getOtherClassList(String ownerModule,String infoCategory){
        List list = null;
        ParameterGenerator pg = new ParameterGenerator(2);
        EJBProxy ejbProxy;
        try {
            ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
                    EJB_HOME_CLASS);
            pg.put(ownerModule,String.class);
            pg.put(infoCategory,String.class);
            list =(List)ejbProxy.invoke("getOtherClassList", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(EJB_NAME+" getOtherClassList Exception:"+ e.getMessage());
        }
        return list;
    }
	
	/**
	 * Starts from an empty list, so callers see an empty list on failure; classIds is sent as one
	 * String.
	 */
	public List getInformation(String classIds){
        List list = new ArrayList();
        ParameterGenerator pg = new ParameterGenerator(1);
        EJBProxy ejbProxy;
        try {
            ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
                    EJB_HOME_CLASS);
            pg.put(classIds,String.class);
            list =(List)ejbProxy.invoke("getInformation", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(EJB_NAME+" getInformation Exception:"+ e.getMessage());
        }
        return list;
    }
	
	/**
	 * The preset String[3] of nulls is what callers receive if the remote call fails, so all three
	 * slots must be null-checked.
	 */
	public String[] getSortMenu(String menuLevel,String parentId,String menuId){
        String[] result = new String[3];
        ParameterGenerator pg = new ParameterGenerator(3);
        EJBProxy ejbProxy;
        try {
            ejbProxy = new PortalEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
                    EJB_HOME_CLASS);
            pg.put(menuLevel,String.class);
            pg.put(parentId,String.class);
            pg.put(menuId,String.class);
            result=(String[])ejbProxy.invoke("getSortMenu", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(EJB_NAME+" getSortMenu Exception:"+ e.getMessage());
        }
        return result;
    }
	
	/**
	 * Reports whether another PortalTypePO already uses this name: "1" if so, "0" otherwise. A
	 * non-empty id excludes that record, so an edit does not collide with itself.
	 */
	public String judgeName(String name,String id) throws Exception{
		String flag="0";
		try {
			// begin() must run first, because the code below uses the inherited session right
			// away.
			begin();
			String hql = "select po.id from com.cytenia.ezoffice.portal.po.PortalTypePO po where po.name = :name";
			// A null or empty id means a new record, so no row is excluded from the check.
			if(id!=null&&!"".equals(id)){
				// id is appended into the HQL text rather than bound, so it must consist of digits
				// only. A value like "12a" throws here; the exception is caught below and the
				// method returns "0".
				checkNumber(id);
				hql += " and po.id <> "+id;
			}
			// name is bound as a named parameter, so it can hold any characters.
			Query query = session.createQuery(hql);
			query.setString("name", name);
			List list=query.list();
			// Any matching row means the name is taken; for example, name "News" with id "5"
			// returns "1" only if a type other than 5 is named "News".
			if(list!=null&&list.size()>0)
				flag="1";
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			// Closing and clearing session and transaction in finally means every call starts
			// fresh with begin(), even after an exception.
			session.close();
	        session =null;
	        transaction =null;
	    }
		return flag;
	}
	
	/**
	 * Same duplicate check as judgeName, but for PortalHeaderFooterPO rows not flagged deleted
	 * (delFlag '0') and of the given type.
	 */
	public String judgeHeadName(String name,String id,String type) throws Exception{
		String flag="0";
		try {
			begin();
			// type is spliced into the HQL, so it must be all digits; otherwise the check throws
			// and is caught, and the method returns "0".
			checkNumber(type);
			String hql = "select po.id from com.cytenia.ezoffice.portal.po.PortalHeaderFooterPO po where po.name = :name and po.delFlag = '0' and po.type_ = "+type;
			if(id!=null&&!"".equals(id)){
				checkNumber(id);
				hql += " and po.id <> "+id;
			}
			Query query = session.createQuery(hql);
			query.setString("name", name);
			List list=query.list();
			if(list!=null&&list.size()>0)
				flag="1";
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			session.close();
	        session =null;
	        transaction =null;
	    }
		return flag;
	}
	
	/**
	 * Duplicate-name check for PortalTemplatePO, keyed by templateId; only rows with delFlag 0
	 * count.
	 */
	public String judgeTempName(String name,String id) throws Exception{
		String flag="0";
		try {
			begin();
			// The delFlag comparison here is numeric, while judgeHeadName compares to the string
			// '0'; each follows its own entity mapping.
			String hql = "select po.templateId from com.cytenia.ezoffice.portal.po.PortalTemplatePO po where po.name = :name and po.delFlag = 0";
			if(id!=null&&!"".equals(id)){
				checkNumber(id);
				hql += " and po.templateId <> "+id;
			}
			Query query = session.createQuery(hql);
			query.setString("name", name);
			List list=query.list();
			if(list!=null&&list.size()>0)
				flag="1";
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			session.close();
	        session =null;
	        transaction =null;
	    }
		return flag;
	}
	
	/**
	 * Returns "1" if any layout references one of the given solution ids, otherwise "0". A null
	 * ids returns "0" without touching the database.
	 */
	public String judgeMenuSetUsed(String ids) throws Exception{
		String flag="0";
		if(ids==null)
			return flag;
		// One trailing comma is removed, so "3,7," becomes "3,7" before splitting.
		if(ids.endsWith(","))
			ids=ids.substring(0,ids.length()-1);
		// Validation happens before the try block, so a non-digit entry throws straight to the
		// caller instead of being turned into "0".
		String[] idArr = ids.split(",");
		for(int i=0;i<idArr.length;i++){
			// Each piece must match the digit-only pattern because the joined string is spliced
			// into the IN clause below.
			if(!idArr[i].matches("^[0-9]*$"))
				throw new Exception();
		}
		try {
			begin();
			// Joins each layout to its solutionPO and tests the solution id against the comma
			// list, for example "in(3,7)".
			String hql = "select spo.id from com.cytenia.ezoffice.portal.po.PortalLayoutPO po join po.solutionPO spo where spo.id in("+ids+")";
			List list=session.createQuery(hql).list();
			if(list!=null&&list.size()>0)
				flag="1";
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			session.close();
	        session =null;
	        transaction =null;
	    }
		return flag;
	}

	/**
	 * Upserts the PortalTypePO for a module. If one exists, only its name changes; otherwise a new
	 * one is built with the given name, domain 0, sysFlag "2" and a sort number after the current
	 * maximum.
	 */
	public boolean savePortalType(String module,String name) throws Exception{
		boolean flag=false;
		PortalTypePO po = null;
		try{
			begin();
			String hql = "select po from com.cytenia.ezoffice.portal.po.PortalTypePO po where po.module = :module";
			Query query = session.createQuery(hql);
			query.setString("module", module);
			List list = query.list();
			// Only the first match is updated when several types share the same module.
			if(list!=null&&list.size()>0){
				po = (PortalTypePO)list.get(0);
				po.setName(name);
			}else{
				// The description is initialised to the same text as the name.
				po = new PortalTypePO();
				po.setModule(module);
				po.setName(name);
				po.setDescription(name);
				po.setDomainId(new Long(0));
				po.setSysFlag("2");
				// The largest existing sortNo plus 50 becomes the new sort number; with a current
				// maximum of 100, the new type gets 150.
				int sort = (Integer)session.createQuery("select max(po.sortNo) from com.cytenia.ezoffice.portal.po.PortalTypePO po ").list().get(0);
				po.setSortNo(sort+50);
			}
			// saveOrUpdate covers both branches: it updates the loaded instance or inserts the new
			// one, and flush pushes the change before the session closes.
			session.saveOrUpdate(po);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			session.close();
            session = null;
            transaction = null;
		}
		
		
		return flag;
		
	}
	
	/**
	 * Deletes every PortalTypePO whose module equals the argument and returns true once the flush
	 * succeeds, false if anything threw.
	 */
	public boolean deletePortalType(String module) throws Exception{
		boolean flag=false;
		try{
			begin();
			String hql = "from com.cytenia.ezoffice.portal.po.PortalTypePO po where po.module = ?";
			// Hibernate's query-based delete loads the matching objects and deletes each one;
			// module is bound to the positional "?" as a STRING.
			session.delete(hql, module, Hibernate.STRING);
			session.flush();
			flag=true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			session.close();
            session = null;
            transaction = null;
		}
		return flag;
	}
	
	/**
	 * Inserts a new theme and flushes; returns true only if both steps complete without an
	 * exception.
	 */
	public boolean saveTheme(PortalThemePO po) throws Exception{
		boolean flag=false;
		try {
			begin();
			session.save(po);
			session.flush();
			flag=true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			session.close();
            session = null;
            transaction = null;
		}
		return flag;
	}
	
	/**
	 * Returns true if another theme (themeId other than id, when id is given) already has
	 * themeName equal to name. A non-numeric id is caught and yields false.
	 */
	public boolean judgeThemeName(String name,String id) throws Exception{
		boolean flag=false;
		try {
			begin();
			String hql = "from com.cytenia.ezoffice.portal.po.PortalThemePO po where po.themeName = :name";
			if(id!=null&&!id.equals("")){
				checkNumber(id);
				hql += " and po.themeId <> "+id;
			}
			Query query = session.createQuery(hql);
			query.setString("name", name);
			List list=query.list();
			if(list!=null&&list.size()>0)
				flag=true;
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			session.close();
	        session =null;
	        transaction =null;
	    }
		return flag;
	}
	
	/**
	 * Looks the theme up by primary key and returns null if an exception occurs, for example when
	 * no row exists.
	 */
	public PortalThemePO loadPortalThemePO(Long themeId) throws Exception{
		PortalThemePO po=null;
		try {
			begin();
			po = (PortalThemePO)session.load(PortalThemePO.class, themeId);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			session.close();
            session = null;
            transaction = null;
		}
		return po;
	}
	
	/**
	 * Inserts or updates the theme depending on its identifier state; true means the flush
	 * succeeded.
	 */
	public boolean updateTheme(PortalThemePO po) throws Exception{
		boolean flag=false;
		try {
			begin();
			session.saveOrUpdate(po);
			session.flush();
			flag=true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			session.close();
            session = null;
            transaction = null;
		}
		return flag;
	}
	
	/**
	 * Deletes all themes whose themeId is in the comma-separated list; returns false if validation
	 * or deletion throws.
	 */
	public boolean batchDeleteTheme(String id) throws Exception{
		boolean flag=false;
		try {
			begin();
			// Validation runs inside the try, so a bad list such as "1,a" makes the method return
			// false instead of throwing.
			checkNumberList(id);
			String hql = "from com.cytenia.ezoffice.portal.po.PortalThemePO po where po.themeId in ("+id+")";
			session.delete(hql);
			session.flush();
			flag=true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			session.close();
            session = null;
            transaction = null;
		}
		return flag;
	}
	
	/**
	 * Each list element is an Object[] of {themeId, themeName} for active themes (status '1'),
	 * ordered by sortNo, newest first within equal sortNo.
	 */
	public List getThemeList() throws Exception{
		List list = new ArrayList();
		try {
			begin();
			// Returns an empty list, not null, when the query throws.
			String hql = "select po.themeId,po.themeName from com.cytenia.ezoffice.portal.po.PortalThemePO po where po.status = '1' order by po.sortNo,po.createDate desc ";
			list = session.createQuery(hql).list();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			session.close();
            session = null;
            transaction = null;
		}
		return list;
	}
	
	/**
	 * Finds the name of a theme that uses one of the given header ids, or footer ids when flag is
	 * "1". Returns "" if none matches. The first row wins when several do.
	 */
	public String getThemeByHFId(String hfId,String flag) throws Exception{
		String themeName="";
		String[] hf = hfId.split(",");
		for(int i=0;i<hf.length;i++){
			if(!hf[i].matches("^[0-9]*$"))
				throw new Exception();
		}
		try {
			begin();
			String hql = "select po.themeId,po.themeName from com.cytenia.ezoffice.portal.po.PortalThemePO po where ";
			// Any flag other than "1" selects the header relation.
			if(flag.equals("1"))
				hql += "po.footerPO.id in ("+hfId+")";
			else
				hql += "po.headerPO.id in ("+hfId+")";
			List list = session.createQuery(hql).list();
			if(list != null&&list.size()>0){
				// Rows are {themeId, themeName}, so index 1 is the name.
				Object[] ob = (Object[])list.get(0);
				themeName = ob[1].toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			session.close();
            session = null;
            transaction = null;
		}
		return themeName;
	}
	
	/**
	 * Returns the name of the first layout whose theme is one of the comma-separated themeId
	 * values, or "" if none.
	 */
	public String getLayoutByThemeId(String themeId) throws Exception{
		String layoutName="";
		String[] ids = themeId.split(",");
		try {
			begin();
			String hql = "select po.layoutId,po.name from com.cytenia.ezoffice.portal.po.PortalLayoutPO po where po.themePO.themeId in (:id)";
			// The split ids are bound as a parameter list, so this method does not need the digit
			// check the others use.
			List list = session.createQuery(hql).setParameterList("id", ids).list();
			if(list != null&&list.size()>0){
				Object[] ob = (Object[])list.get(0);
				layoutName = ob[1].toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			session.close();
            session = null;
            transaction = null;
		}
		return layoutName;
	}
	
	/**
	 * Returns "headerId,footerId" for the theme, for example "3,4" when header 3 and footer 4 are
	 * linked, or "" if the theme is not found or the query throws.
	 */
	public String getHeaderFooterByThemeId(String themeId) throws Exception{
		String hfId="";
		try {
			begin();
			checkNumber(themeId);
			String hql = "select po.headerPO.id,po.footerPO.id from com.cytenia.ezoffice.portal.po.PortalThemePO po where po.themeId = "+themeId;
			List list = session.createQuery(hql).list();
			if(list != null&&list.size()>0){
				Object[] ob = (Object[])list.get(0);
				// Both ends must be non-null; a theme without a header or footer makes toString
				// throw, and the method then returns "".
				hfId = ob[0].toString()+","+ob[1].toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			session.close();
            session = null;
            transaction = null;
		}
		return hfId;
	}
	
	/**
	 * Maps a skin directory to its theme id as a string; "" means no theme uses that directory.
	 */
	public String getThemeIdBySkin(String dir) throws Exception{
		String id="";
		try {
			begin();
			String hql = "select po.themeId from com.cytenia.ezoffice.portal.po.PortalThemePO po where po.skinDir = :skin";
			Query query = session.createQuery(hql);
			query.setString("skin", dir);
			List list = query.list();
			// Only the first matching theme is used, and the Long id is turned into text by
			// appending "".
			if(list!=null&&list.size()>0)
				id = (Long)list.get(0)+"";
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			session.close();
            session = null;
            transaction = null;
		}
		return id;
	}
	
	/**
	 * Joins the skin directories of active themes, ordered by sortNo, with "|"; for example "blue"
	 * and "red" give "blue|red".
	 */
	public String getAllThemeSkin() throws Exception{
		String skins="";
		try {
			begin();
			String hql = "select po.skinDir from com.cytenia.ezoffice.portal.po.PortalThemePO po where po.status = 1 order by po.sortNo";
			List list = session.createQuery(hql).list();
			if(list!=null&&list.size()>0){
				for(int i=0;i<list.size();i++){
					skins += list.get(i)+"|";
				}
			}
			// Removes the single trailing separator added by the loop; an empty result stays "".
			if(skins.endsWith("|"))
				skins = skins.substring(0,skins.lastIndexOf("|"));
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			session.close();
            session = null;
            transaction = null;
		}
		return skins;
	}
	
	/**
	 * Returns the ids of outer portal layouts that users may switch to, as a comma list such as
	 * "5,9", ordered by sortNo and then newest first.
	 */
	public String getUserChangePortal() throws Exception{
		String ids="";
		try {
			begin();
			// The filters are ownerModule 'outter', useMode 0 and userChange 1; the spelling
			// 'outter' must match the stored value.
			String hql = "select po.layoutId from com.cytenia.ezoffice.portal.po.PortalLayoutPO po where po.ownerModule='outter' and po.useMode = 0 and po.userChange = 1 order by po.sortNo, po.createDate desc";
			List list = session.createQuery(hql).list();
			if(list!=null&&list.size()>0){
				for(int i=0;i<list.size();i++){
					ids += list.get(i)+",";
				}
			}
			// Trims the last comma added by the loop; with no rows the result is "".
			if(ids.endsWith(","))
				ids = ids.substring(0,ids.lastIndexOf(","));
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			session.close();
            session = null;
            transaction = null;
		}
		return ids;
	}
	
	/**
	 * Returns the skin directory of the theme attached to the given layout, or "" if there is none
	 * or layoutId is not all digits.
	 */
	public String getUserChangePortalThemeByLayoutId(String layoutId) throws Exception{
		String skinDir="";
		try {
			begin();
			checkNumber(layoutId);
			String hql = "select tpo.skinDir from com.cytenia.ezoffice.portal.po.PortalLayoutPO po join po.themePO tpo where po.layoutId="+layoutId;
			List list = session.createQuery(hql).list();
			if(list!=null&&list.size()>0){
				skinDir = list.get(0).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			session.close();
            session = null;
            transaction = null;
		}
		return skinDir;
	}
	
	/**
	 * Returns true if any layout references the given type id; a non-numeric typeId is caught and
	 * yields false.
	 */
	public boolean layoutTypeIsUsing(String typeId) throws Exception{
		boolean flag=false;
		try {
			begin();
			checkNumber(typeId);
			String hql = "select po.layoutId from com.cytenia.ezoffice.portal.po.PortalLayoutPO po where po.typePO.id = "+typeId;
			List list = session.createQuery(hql).list();
			if(list!=null&&list.size()>0){
				flag=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			session.close();
            session = null;
            transaction = null;
		}
		return flag;
	}
	
	/**
	 * Counts browse records for one information item and returns the count as text, such as "12";
	 * "0" is also returned on error.
	 */
	public String getInformationBrowserCount(String informationId) throws Exception{
	    String flag="0";
	    try {
	        begin();
            checkNumber(informationId);
            String hql = "select count(po.browserId) from com.cytenia.ezoffice.information.infomanager.po.InformationBrowserPO po where po.information.informationId="+informationId;
            List list = session.createQuery(hql).list();
            if(list!=null&&list.size()>0){
                // The aggregate count comes back as an Integer here, hence the cast before turning
                // it into a string.
                flag=(Integer)list.get(0)+"";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            session.close();
            session = null;
            transaction = null;
        }
	    return flag;
	}
	
	/**
     * 获取个人首页布局url和名称
     * @param domainId 域ID
     * @param ownerCondition 布局所属条件
     * @return
     * @throws Exception
     */
    public List getHomePageLayoutList(String domainId, String ownerCondition) throws Exception{
        
        List layoutList = new ArrayList();
        // begin() runs before the try, so if it throws, the finally block does not run and no
        // session close is attempted.
        begin();
        try {
            // ownerCondition is inserted verbatim inside parentheses, so it must be a complete HQL
            // boolean expression over the alias po. Only homepage layouts whose type has module
            // 'personal' are returned, as {layoutId, name} rows.
            String hql = "select po.layoutId,po.name"
                        + " from com.cytenia.ezoffice.portal.po.PortalLayoutPO po"
                        + " where po.domainId = :domainId and po.ownerModule = 'homepage' and ("+ownerCondition+")"
                        + "and po.typePO.id = (select o.id from com.cytenia.ezoffice.portal.po.PortalTypePO o where o.module = 'personal') "
                        +"order by po.sortNo, po.id desc";
            Query query = session.createQuery(hql);
            query.setString("domainId", domainId);
            layoutList = query.list();
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike most methods here, errors are rethrown after printing, so callers see the
            // failure; the finally block still closes the session.
            throw e;
        }finally {
            session.close();
            session = null;
            transaction = null;
        }
        return layoutList;
        
    }
    
    /**
     * 获取页面布局对应的模板 id
     * @param layoutId
     * @return
     * @throws Exception
     */
    public Long getTemplateId(Long layoutId) throws Exception{
    
        // 0 is returned when the layout has no row; query errors are rethrown instead.
        Long templateId = 0L;
        begin();
        try {
            String hql = "select po.templateId from com.cytenia.ezoffice.portal.po.PortalLayoutPO po where po.layoutId = :layoutId ";
            Query query = session.createQuery(hql);
            query.setLong("layoutId", layoutId);
            List list = query.list();
            if (list!=null&&list.size()>0) {
                templateId = (Long)list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }finally {
            session.close();
            session = null;
            transaction = null;
        }
        return templateId; 
    }
    
    /**
     * 新增或修改模板时根据传过来的页面id记录应用的栏目设置信息
     * @param layoutId
     * @param templateId
     * @param requestStatus
     * @throws Exception
     */
    public String setPortletSetting(Long layoutId, Long templateId, String requestStatus) throws Exception{
        
        // Copies a template's portlets and their settings onto a layout. When requestStatus is
        // "1", the layout's existing portlet rows and settings are deleted first. The method
        // always returns null and rethrows any error.
        List portletSettings = new ArrayList();
        begin();
        try {
            
            // 匹配属性修改
            if (requestStatus.equals("1")) {
                
                // 先将属性设置中相关栏目信息删除
                String deleteLayoutPortlet = "from com.cytenia.ezoffice.portal.po.PortalLayoutPortletPO po where po.layoutId =" + layoutId;
                // Query-based delete of the layout's portlet placements, then of its portlet
                // settings. layoutId is a Long, so concatenating it yields plain digits.
                session.delete(deleteLayoutPortlet);
                
                String deletePortletSetting = "from com.cytenia.ezoffice.portal.po.PortalPortletSettingPO po where po.layoutId =" + layoutId;
                session.delete(deletePortletSetting);
                // Flushing here forces the deletes to run before the new rows below are saved in
                // the same session.
                session.flush();
                
            }
            
            //获取templateId会应的模板的栏目信息
            String hql = "select po.portletSettingIds, po.portletOwnerZone from com.cytenia.ezoffice.portal.po.PortalLayoutPortletPO po " +
                                            "where po.layoutId = :homepageLayoutId";
            // Template portlets are stored as PortalLayoutPortletPO rows whose layoutId equals the
            // template id, so templateId is bound to that column.
            Query hqlQuery = session.createQuery(hql); 
            hqlQuery.setLong("homepageLayoutId", templateId);
            List portletList = hqlQuery.list();
            if (portletList!=null&&portletList.size()>0) {
                for (int i=0; i<portletList.size(); i++) {
                    Object[] portletInfo = (Object[]) portletList.get(i);
                    
                    String settingIds = portletInfo[0].toString();  // 模板栏目的属性id以$分隔,例如 $1797$
                    // The id string must be at least two characters and wrapped in single "$"
                    // marks. It is cut to drop the first and last characters and split on "$$", so
                    // "$12$$15$" becomes ["12","15"].
                    String portletOwnerZone = portletInfo[1].toString();  // 该栏目对应区
                    
                    // 将属性id中多余的$去掉，并使用split分割，返回一个portletSettingId数组
                    String[] portletSettingIds = settingIds.substring(1, settingIds.length()-1).split("\\$\\$");  
                    
                    // 该栏目对应的portletSettingIds
                    String setLayoutPortletSettingIds = "";
                    
                    // 遍历portletSettingIds中的数据
                    for (int j=0; j < portletSettingIds.length; j++) {
                        
                        // 根据属性id获取栏目属性信息
                        String getSettingPortletXML = "select po.settingsXml, po.classIds, po.portletPO from com.cytenia.ezoffice.portal.po.PortalPortletSettingPO po" +
                                                        " where po.portletSettingId = " + portletSettingIds[j];
                        // Each template setting id is spliced into the HQL and fetches
                        // {settingsXml, classIds, portletPO} for that setting.
                        List portletSetting = session.createQuery(getSettingPortletXML).list();
                        
                        // A setting id with no row is skipped, so the copied id string only lists
                        // settings that were actually duplicated.
                        if (portletSetting != null && portletSetting.size()>0) {
                            
                            // Only the first row is used, since portletSettingId identifies a
                            // single setting.
                            Object[] portletSettingInfo = (Object[]) portletSetting.get(0);
                            PortalPortletSettingPO portletSettingPO = new PortalPortletSettingPO();
                            
                            //添加并保存新的栏目属性
                            portletSettingPO.setLayoutId(layoutId);
                            portletSettingPO.setSettingsXml(portletSettingInfo[0].toString());
                            // Null classIds become "", so the copy never stores null here;
                            // settingsXml, by contrast, must be non-null or toString throws.
                            String classsIds = portletSettingInfo[1] != null ? portletSettingInfo[1].toString() : "";
                            portletSettingPO.setClassIds(classsIds);
                            portletSettingPO.setPortletPO((PortalPortletPO)portletSettingInfo[2]);
                            
                            // save returns the generated identifier, which is then wrapped as
                            // "$id$". Copying settings 12 and 15 into new ids 40 and 41 yields
                            // "$40$$41$".
                            Long portletSettingId = (Long) session.save(portletSettingPO);
                            
                            // 拼不包含属性设置信息的栏目属性settingIds，对应模板和页面布局
                            setLayoutPortletSettingIds += "$"+portletSettingId+"$";
                            
                        }
                        
                    }
                    
                    // 处理完成模板栏目对应的属性后，修改保存对应栏目属性在该页面布局的属性id
                    
                    PortalLayoutPortletPO layoutPortletPO = new PortalLayoutPortletPO();
                    
                    // Each template portlet gets one new placement row for the target layout, with
                    // the same zone and the newly generated setting ids.
                    layoutPortletPO.setLayoutId(layoutId);
                    layoutPortletPO.setPortletOwnerZone(portletOwnerZone);
                    layoutPortletPO.setPortletSettingIds(setLayoutPortletSettingIds);
                    
                    session.save(layoutPortletPO);
                    
                }
                
                // One flush after all portlets writes the copied settings and placements together
                // before the session closes.
                session.flush();
                
            }
           
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }finally {
            session.close();
            session = null;
            transaction = null;
        }
        // The String return type carries no data; callers get null on success, and failures come
        // back as exceptions.
        return null;
        
    }

    /**
     * Accepts one or more ASCII digits only; null, "" or "1a" throws, which callers use before
     * splicing a value into HQL.
     */
    private static void checkNumber(String value) throws Exception {
        if (value == null || !value.matches("^[0-9]+$"))
            throw new Exception();
    }

    /**
     * Validates a comma-separated id list by checking each piece with checkNumber; null throws
     * immediately.
     */
    private static void checkNumberList(String values) throws Exception {
        if (values == null)
            throw new Exception();
        // String.split drops trailing empty strings, so "1,2," passes; an inner empty piece, as in
        // "1,,2", fails checkNumber.
        String[] arr = values.split(",");
        for (int i = 0; i < arr.length; i++) {
            checkNumber(arr[i]);
        }
    }

}
