/*
 * Passes mobile menu, initial-data and upload-logo requests straight through to
 * MobileCustMenuEJBBean, creating a new bean for each call and sharing no state but the static
 * logger. Each method calls the bean method of matching purpose, catches any failure and returns a
 * fixed fallback instead, so callers see errors only as that fallback value. Log entries are
 * written under the CustomerMenuDB class name.
 */
package com.cytenia.ezoffice.customize.customermenu.bd;

import com.cytenia.ezoffice.customize.customermenu.ejb.MobileCustMenuEJBBean;
import com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuCurMobilePO;
import com.cytenia.ezoffice.customize.customermenu.po.EVoInfoPO;
import com.cytenia.ezoffice.customize.customermenu.po.EvoInitDataPO;

import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

public class MobileCustMenuBD {

	private static Logger logger = Logger.getLogger(CustomerMenuDB.class
			.getName());
	
	/**
	 * Only HibernateException is caught, and it is printed but not logged, so any other exception
	 * from the bean reaches the caller; on a caught failure the result is false.
	 */
	public boolean updateMobileOAStatus(String mobileId,String status){
		boolean ret = false;
		MobileCustMenuEJBBean bean = new MobileCustMenuEJBBean();
		try {
			ret = bean.updateMobileOAStatus(mobileId,status);
		} catch (HibernateException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * If the bean throws, the caller gets the freshly built empty PO rather than null, so a failed
	 * load cannot be told apart from an unset record by the object alone.
	 */
	public CustomerMenuCurMobilePO loadMobileMenuSetById(Long mobileId) {
		CustomerMenuCurMobilePO po = new CustomerMenuCurMobilePO();
		MobileCustMenuEJBBean bean = new MobileCustMenuEJBBean();
		try {
			po = bean.loadMobileMenuSetById(mobileId);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("***************error to loadMenuSetById information :"
					+ e.getMessage());
		}
		return po;
	}

	
	/**
	 * A failed save returns 0, so callers should treat 0 as "not saved" rather than as a generated
	 * key.
	 */
	public Long saveMobileMenuSet(CustomerMenuCurMobilePO po){
		Long retFlg = new Long(0);
		MobileCustMenuEJBBean bean = new MobileCustMenuEJBBean();
		try {
			retFlg = bean.saveMobileMenuSet(po);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("***************error to saveMobileMenuSet information :"
					+ e.getMessage());
		}
		return retFlg;
	}
	
	public boolean updateMobileMenuSet(CustomerMenuCurMobilePO po){
		 boolean retFlg = false;
		 MobileCustMenuEJBBean bean = new MobileCustMenuEJBBean();
		 try {
			 retFlg = bean.updateMobileMenuSet(po);
		 } catch (Exception e) {
			 e.printStackTrace();
			 logger.error("***************error to updateMobileMenuSet information :"+e.getMessage());
		 }
		 return retFlg;	 
	}
	
	/**
	 * The primitive result is autoboxed on return, so this Boolean is false after a failure and is
	 * never null.
	 */
	public Boolean delMobileMenuSet(Long mobileId){
		boolean retFlg = false;
		MobileCustMenuEJBBean bean = new MobileCustMenuEJBBean();
		try {
			retFlg = bean.delMobileMenuSet(mobileId);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("***************error to delMobileMenuSet information :"+e.getMessage());
		}
		return retFlg;
	}
	
	/**
	 * As with the menu save, 0 is returned when the bean throws.
	 */
	public Long saveEvoInitData(EvoInitDataPO po){
		Long retFlg = new Long(0);
		MobileCustMenuEJBBean bean = new MobileCustMenuEJBBean();
		try {
			retFlg = bean.saveEvoInitData(po);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("***************error to saveEvoInitData information :"
					+ e.getMessage());
		}
		return retFlg;
	}
	
	
	
	public boolean updateEvoInitData(EvoInitDataPO po){
		 boolean retFlg = false;
		 MobileCustMenuEJBBean bean = new MobileCustMenuEJBBean();
		 try {
			 retFlg = bean.updateEvoInitData(po);
		 } catch (Exception e) {
			 e.printStackTrace();
			 logger.error("***************error to updateEvoInitData information :"+e.getMessage());
		 }
		 return retFlg;	 
	}
	
	/**
	 * Any exception from the bean yields false, the same value as a normal negative answer.
	 */
	public boolean getIsSave(String status){
		boolean ret = false;
		MobileCustMenuEJBBean bean = new MobileCustMenuEJBBean();
		try {
			ret = bean.getIsSave(status);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("***************error to getIsSave information :"+e.getMessage());
		}
        return ret;
	}
	
	/**
	 * On failure an empty ArrayList is returned, so callers can iterate without a null check; here
	 * the error is logged before the stack trace is printed.
	 */
	public List getMobileCustMenuList(String userId, String orgIdString,String dominId){
		MobileCustMenuEJBBean bean = new MobileCustMenuEJBBean();
		List list = new ArrayList();
		try {
			list = bean.getMobileCustMenuList(userId, orgIdString, dominId);
		} catch (Exception e) {
			logger.error("***************error to getMobileCustMenuList information :"+e.getMessage());
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Delegates to the bean's saveEvoUploadLogo, returning 0 if it throws.
	 */
	public Long saveEvoUpload(EVoInfoPO po) {
		Long retFlg = new Long(0);
		MobileCustMenuEJBBean bean = new MobileCustMenuEJBBean();
		try {
			retFlg = bean.saveEvoUploadLogo(po);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("***************error to saveEvoUpload information :"
					+ e.getMessage());
		}
		return retFlg;
	}
	
	public boolean updateEvoUploadLogo(EVoInfoPO po){
		 boolean retFlg = false;
		 MobileCustMenuEJBBean bean = new MobileCustMenuEJBBean();
		 try {
			 retFlg = bean.updateEvoUploadLogo(po);
		 } catch (Exception e) {
			 e.printStackTrace();
			 logger.error("***************error to updateEvoUpload information :"+e.getMessage());
		 }
		 return retFlg;	 
	}
	
	/**
	 * Uses the bean's loadEVoInfoPO2 and, on failure, returns a new empty EVoInfoPO rather than
	 * null.
	 */
	public EVoInfoPO loadEVoInfoPO(String uploadType) {
		EVoInfoPO po = new EVoInfoPO();
		MobileCustMenuEJBBean bean = new MobileCustMenuEJBBean();
		try {
			po = bean.loadEVoInfoPO2(uploadType);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("***************error to loadEVoInfoPO information :"
					+ e.getMessage());
		}
		return po;
	}
	
	/**
	 * Returns false if the bean throws, the same value a reset the bean reports as unsuccessful
	 * would give.
	 */
	public boolean resetEvoUploadLogo(String uploadType){
		 boolean retFlg = false;
		 MobileCustMenuEJBBean bean = new MobileCustMenuEJBBean();
		 try {
			 retFlg = bean.resetEvoUploadLogo(uploadType);
		 } catch (Exception e) {
			 e.printStackTrace();
			 logger.error("***************error to resetEvoUploadLogo information :"+e.getMessage());
		 }
		 return retFlg;
	}
	
	/**
	 * An empty list is returned when loading fails, matching getMobileCustMenuList.
	 */
	public List loadMobileMenuList(){
		List list = new ArrayList();
		MobileCustMenuEJBBean bean = new MobileCustMenuEJBBean();
		try {
			list = bean.loadMobileMenuList();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("***************error to loadMobileMenuList information :"
					+ e.getMessage());
		}
		return list;
	}
}
