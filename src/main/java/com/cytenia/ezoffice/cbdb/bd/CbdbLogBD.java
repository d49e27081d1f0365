/*
 * Delegates saving and looking up task logs to CbdbLogEJBBean; save failures are logged and then
 * rethrown unchanged.
 */
package com.cytenia.ezoffice.cbdb.bd;

import com.cytenia.ezoffice.cbdb.ejb.CbdbLogEJBBean;
import com.cytenia.ezoffice.cbdb.po.CbdbRwlog;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 任务日志BD
 */
public class CbdbLogBD {
	
	private static Logger logger = Logger.getLogger(CbdbLogBD.class.getName());
	public CbdbLogEJBBean cbdbLogEJBBean = new CbdbLogEJBBean();

	/**
	 * 保存或者修改日志
	 * @param cbdbRwlog
	 * @return
	 * @throws Exception
	 */
	public Long saveLog(CbdbRwlog cbdbRwlog) throws Exception{
		Long result = new Long(-1);
		try{
			result = cbdbLogEJBBean.saveLog(cbdbRwlog);
		}catch(Exception e){
			logger.error(e.getMessage());
			// Rethrows the same exception after logging, so callers get the original type.
			throw e;
		}
		return result;
	}
	
	/**
	 * 获取日志数据列表 
	 * @return 传递到页面的列表数据集合
	 * @throws Exception
	 */
	public List<Object[]> getLogDataList(Long glrwid) throws Exception {
		List<Object[]> logDataList = null;
		try{
			// A null or non-positive id skips the EJB and returns null, not an empty list; for
			// example, glrwid 0 gives null.
			if(glrwid != null && glrwid > 0){
				logDataList = cbdbLogEJBBean.getLogDataList(glrwid);
			}
		}catch(Exception ex){
			throw ex;
		}
		return logDataList;
	}
}
