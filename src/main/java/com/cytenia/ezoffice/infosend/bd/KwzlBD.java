/*
 * Runs publication-kind queries and updates by creating a new KwzlEJBBean for each call and
 * invoking it directly, without an EJB proxy. Query methods start from an empty ArrayList and keep
 * it when the bean throws. save, update, load and remove have no catch, so their exceptions reach
 * the caller.
 */
package com.cytenia.ezoffice.infosend.bd;

import com.cytenia.ezoffice.infosend.ejb.KwzlEJBBean;

import java.util.ArrayList;
import java.util.List;

public class KwzlBD {

	public List getTemplate(){
		List list = new ArrayList();
		KwzlEJBBean kb = new KwzlEJBBean();
		// This HQL returns id and kwkind pairs from KwzlPO, highest id first.
		String sql = "select po.id,po.kwkind from  com.cytenia.ezoffice.infosend.po.KwzlPO po order by po.id desc";
		try {
			list=kb.selectByHQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public java.util.List getOrgAll(String personId) {
		List result = new ArrayList();
		KwzlEJBBean kb = new KwzlEJBBean();
		try {
			result = kb.getOrgAll(personId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The hql text is passed to the bean unchanged.
	 */
	public List selectByHQL(java.lang.String hql) {
		List result = new ArrayList();
		KwzlEJBBean kb = new KwzlEJBBean();
		try {
			result = kb.selectByHQL(hql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public int save(com.cytenia.ezoffice.infosend.po.KwzlPO po) {
		int result = 0;
		KwzlEJBBean kb = new KwzlEJBBean();
		result = kb.save(po);
		return result;
	}

	public int update(com.cytenia.ezoffice.infosend.po.KwzlPO po) {
		int result = 0;
		KwzlEJBBean kb = new KwzlEJBBean();
		result = kb.update(po);
		return result;
	}


	public com.cytenia.ezoffice.infosend.po.KwzlPO load(java.lang.String id) {
		com.cytenia.ezoffice.infosend.po.KwzlPO result = null;
		KwzlEJBBean kb = new KwzlEJBBean();
		result = kb.load(id);
		return result;

	}

   public java.lang.Integer remove(java.lang.String id) {
		int result = 0;
		KwzlEJBBean kb = new KwzlEJBBean();
		// The bean's int result is boxed into the Integer return value.
		result = kb.remove(id);
		return result;
   }
}
