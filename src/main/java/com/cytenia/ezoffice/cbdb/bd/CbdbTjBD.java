/*
 * Statistics delegate with three page queries, each forwarding paging, ordering and a TempParam
 * filter to CbdbTjEJBBean and returning the JSON string it builds. Unlike the list methods of
 * CbdbBD, none of them takes a user or organisation id, so the scope of the statistics is set only
 * by TempParam and the EJB. Failures become RuntimeExceptions that carry only the original
 * message.
 */
package com.cytenia.ezoffice.cbdb.bd;

import com.cytenia.ezoffice.cbdb.actionsupport.TempParam;
import com.cytenia.ezoffice.cbdb.ejb.CbdbTjEJBBean;

import org.apache.log4j.Logger;

/**
 * 统计
 * 
 */
public class CbdbTjBD {

	private static Logger logger = Logger.getLogger(CbdbTjBD.class.getName());
	public CbdbTjEJBBean cbdbTjEJBBean = new CbdbTjEJBBean();

	/**
	 * Overall statistics; the by-person and by-category variants share this signature and differ
	 * only in which EJB method they call.
	 */
	public String getPageDbtaskTjDataList(String MODULE_CODE, Integer pageSize, Integer currentPage,
			                            String orderByFieldName, String orderByType, TempParam tempParam) {
		// The empty string is never returned, since the call either assigns the EJB result or
		// throws.
		String jsonString = "";
		try {
			jsonString = cbdbTjEJBBean.getPageDbtaskTjDataList(MODULE_CODE, pageSize, currentPage, orderByFieldName, orderByType, tempParam);
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		return jsonString;
	}

	/**
	 * 负责人统计
	 * @param MODULE_CODE
	 * @param pageSize
	 * @param currentPage
	 * @param orderByFieldName
	 * @param orderByType
	 * @param tempParam
	 * @return
	 */
	public String getPageDbtaskTjDataListByFzr(String MODULE_CODE, Integer pageSize, Integer currentPage,
                                                String orderByFieldName, String orderByType, TempParam tempParam){
		String jsonString = "";
		try {
			jsonString = cbdbTjEJBBean.getPageDbtaskTjDataListByFzr(MODULE_CODE, pageSize, currentPage, orderByFieldName, orderByType, tempParam);
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		return jsonString;
	}

	/**
	 * 任务分类统计
	 * @param MODULE_CODE
	 * @param pageSize
	 * @param currentPage
	 * @param orderByFieldName
	 * @param orderByType
	 * @param tempParam
	 * @return
	 */
	public String getPageDbtaskTjDataListByrwfl(String MODULE_CODE, Integer pageSize, Integer currentPage,String orderByFieldName, 
											String orderByType, TempParam tempParam){
		String jsonString = "";
		try {
			jsonString = cbdbTjEJBBean.getPageDbtaskTjDataListByrwfl(MODULE_CODE, pageSize, currentPage, orderByFieldName, orderByType, tempParam);
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		return jsonString;
	}
}
