/*
 * Wraps each PopwinEJBBean call for callers that must not see exceptions. Every method builds a
 * new bean and forwards its arguments. A failure is printed and becomes a sentinel value: -1 for a
 * Long id, FALSE or false for a boolean check, and null for a loaded record.
 */
package com.cytenia.ezoffice.popwin.bd;

import com.cytenia.ezoffice.popwin.ejb.PopwinEJBBean;
import com.cytenia.ezoffice.popwin.po.PopwinPO;

public class PopwinBD {

	public Long savePopwin(PopwinPO po) {
		PopwinEJBBean bean = new PopwinEJBBean();
		Long ret = null;
		try {
			// On success this is the identifier that Hibernate generated for the new row.
			ret = bean.save(po);
		} catch (Exception e) {
			e.printStackTrace();
			// -1 tells the caller the save failed rather than returning a real id.
			ret = new Long(-1);
		}
		return ret;
	}
	
	public PopwinPO loadPopwinPO(Long popwinId) {
		PopwinEJBBean bean = new PopwinEJBBean();
		PopwinPO po = null;
		try {
			po = bean.load(popwinId);
		} catch (Exception e) {
			// On failure po stays null, so callers cannot tell a failed load from a missing
			// record.
			e.printStackTrace();
		}
		return po;		
	}
	
	public Long modifyPopwin(PopwinPO po) {
		PopwinEJBBean bean = new PopwinEJBBean();
		Long ret = null;
		try {
			ret = bean.modify(po);
		} catch (Exception e) {
			e.printStackTrace();
			ret = new Long(-1);
		}
		return ret;
	}
	
	public Boolean deletePopwin(Long popwinId) {
		PopwinEJBBean bean = new PopwinEJBBean();
		Boolean ret = null;
		try {
			ret = bean.delete(popwinId);
		} catch (Exception e) {
			e.printStackTrace();
			ret = Boolean.FALSE;
		}
		return ret;
	}
	
	public Boolean batchDelPopwin(String popwinId) {
		PopwinEJBBean bean = new PopwinEJBBean();
		Boolean ret = null;
		try {
			// The comma-separated id list is passed through unchanged and is checked by the bean.
			ret = bean.batchDel(popwinId);
		} catch (Exception e) {
			e.printStackTrace();
			ret = Boolean.FALSE;
		}
		return ret;
	}
	
	public Boolean updatePopwinStatus(Long popwinId, String winStatus, String domainId) {
		PopwinEJBBean bean = new PopwinEJBBean();
		Boolean ret = null;
		try {
			ret = bean.updatePopwinStatus(popwinId, winStatus, domainId);
		} catch (Exception e) {
			e.printStackTrace();
			ret = Boolean.FALSE;
		}
		return ret;
		
	}

	public PopwinPO getEnabledPopwin(String domainId) {
		PopwinEJBBean bean = new PopwinEJBBean();
		PopwinPO po = null;
		try {
			po = bean.getEnabledPopwin(domainId);
		} catch (Exception e) {
			// Null here means either that nothing is enabled for the domain or that the lookup
			// failed.
			e.printStackTrace();
		}
		return po;		
	}	
	
	public boolean checkPopwinRepeat(PopwinPO po) {
		PopwinEJBBean bean = new PopwinEJBBean();
		boolean ret = false;
		try {
			ret = bean.checkPopwinRepeat(po);
		} catch (Exception e) {
			// A failed check leaves ret false, which reads as "no duplicate".
			e.printStackTrace();
		}
		return ret;
	}	
}
