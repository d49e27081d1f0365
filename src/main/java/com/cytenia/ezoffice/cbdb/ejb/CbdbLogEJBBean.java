/*
 * Records and reads task operation logs in the cbdb_rwlog table through the shared Dbutil
 * instance. saveLog stores one prepared log object, and getLogDataList reads a task's rows by a
 * named parameter. inertLogbyzd builds and saves one row per comma-separated field name, with the
 * description text chosen by logflag.
 */
package com.cytenia.ezoffice.cbdb.ejb;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.cbdb.po.CbdbRwlog;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 任务日志
 * 
 */
public class CbdbLogEJBBean extends HibernateBase {
	private static Logger logger = Logger.getLogger(CbdbLogEJBBean.class.getName());
	public Dbutil dbutil= new Dbutil();
	
	/**
	  * 保存任务所执行的信息
	  * 
	  * @param cbdbRwlog 日志对象
	  * @return 保存后的主键，对象为空时返回-1
	  * @throws Exception 
	  */
	public Long saveLog(CbdbRwlog cbdbRwlog) throws Exception 
	{
		// -1 stays the result when the object is null, so callers can tell that nothing was saved.
		Long result=new Long(-1);
		try {
			if (cbdbRwlog!=null)
				result=dbutil.savePO(cbdbRwlog);
		} catch (Exception e) {
			logger.error(e.getMessage());
	        // 把异常向外抛出
			throw e;
		}
		return result;
	}
	/**
	 * 获取任务的操作明细记录
	 * @param taskId
	 * @return
	 * @throws Exception
	 */
	public List<Object[]> getLogDataList(Long taskId) throws Exception 
	{
		List<Object[]> logDataList = null;
		try {
			String sql="select id,rwczrid,rwczrname,rwczms,rwczdate,glrwid,sfck from cbdb_rwlog  where glrwid=:glrwid ";
			Map varMap=new HashMap();
			varMap.put("glrwid",taskId);
			// Each row holds its columns in the order of the select list, so id is at index 0 and
			// sfck at index 6.
			logDataList = dbutil.getDataListBySQL(sql,varMap);
			return logDataList;
		} catch (Exception ex) {
			throw ex;
		}
	}
	/**
	* 单独根据更新字段判断，插入日志操作
	* @param xgzdnames 修改字段名称用 逗号分隔
	* @param userid
	* @param userName
	* @param rwid  任务表主键
	 * @param logflag 1修改等操作日志 2延期日志  3评价日志 4转交任务
	*/
	public void inertLogbyzd(String xgzdnames,Long userid,String userName,Long rwid,String logflag)
	{
		logger.debug("inertLogbyzd开始插入日志");
		try {
			if (!CommonUtils.isEmpty(xgzdnames))//xgzdnames不为空说明有修改
			{
				// A value such as "标题,内容" yields two log rows, each saved by its own savePO call.
				String[] tempzdArr=xgzdnames.split(",");
				for (int i=0;i<tempzdArr.length;i++) 
				{
					CbdbRwlog cbdbRwlog=new CbdbRwlog();
					cbdbRwlog.setGlrwid(rwid);
					cbdbRwlog.setRwczdate(new Date());
					// A logflag other than 1 to 4 leaves the description unset. A null logflag
					// throws here, and the catch turns that into a RuntimeException.
					if (logflag.equals("1")){
						cbdbRwlog.setRwczms("修改了"+tempzdArr[i]);
					}
					else if (logflag.equals("2")){
						cbdbRwlog.setRwczms("延期了"+tempzdArr[i]);
					}
					else if (logflag.equals("3")){
						cbdbRwlog.setRwczms("评价了"+tempzdArr[i]);
					}
					else if (logflag.equals("4")){
						cbdbRwlog.setRwczms("转交"+tempzdArr[i]+"负责");
					}
					cbdbRwlog.setRwczrid(userid);
					cbdbRwlog.setRwczrname(userName);
					dbutil.savePO(cbdbRwlog);	
				}
			}
		}catch (Exception ex) {
			logger.debug("inertLogbyzd开始插入日志"+ex.getMessage());
			// Only the message is passed on, so the method can throw without declaring a checked
			// exception.
			throw new RuntimeException(ex.getMessage());
		}
		logger.debug("inertLogbyzd插入日志结束");
	}
	
}
