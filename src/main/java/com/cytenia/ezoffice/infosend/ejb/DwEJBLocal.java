/*
 * Local EJB contract for DW records. Several lookups return Lists, keyed by a parent value sjdw, a
 * type dwlx, an id or a string wsmcStr. getDWByid and load return a single DwPO, while save and
 * remove return int status codes. Every method declares Exception, so callers must handle checked
 * failures.
 */
package com.cytenia.ezoffice.infosend.ejb;

import com.cytenia.ezoffice.infosend.po.DwPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface DwEJBLocal extends EJBLocalObject {

	public List getUserDW(String wsmcStr)throws Exception;

	/**
	 * 获得与信息园地相关联的单位
	 * @return code,text
	 */
	public List getAllPXDW()throws Exception;
	
	public List getAllDW(String xslx,String sjdw)throws Exception;
	
	/**
	 * 得到下级的所有单位
	 * @param sjdw
	 * @return po
	 */
	public List getYJDW(String sjdw)throws Exception;
	/**
	 * 得到下级的某一类型的所有单位
	 * @param sjdw
	 * @param dwlx 
	 * @return po
	 */
	public List getXJDW(String sjdw,String dwlx)throws Exception;

	public List getDw(String dwid)throws Exception;

	public List getBrotherDw(String dwid)throws Exception;

	public List getChildDw(String dwlx)throws Exception;
	public DwPO getDWByid(String id)throws Exception;
	
	public int save(DwPO dwpo)throws Exception;

	public DwPO load(String id)throws Exception;

	public int remove(String ids)throws Exception;
}
