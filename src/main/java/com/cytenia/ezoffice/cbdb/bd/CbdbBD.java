/*
 * Business-delegate layer for the task module: each method passes its arguments unchanged to one
 * CbdbEJBBean and returns that bean's result. Most methods turn any exception into a
 * RuntimeException that carries only the original message. tasknamesfcfByname rethrows the
 * exception as it is, and delayTask logs the exception and returns false. The bean is created with
 * new when the delegate is constructed, so every CbdbBD has its own instance.
 */
package com.cytenia.ezoffice.cbdb.bd;

import com.cytenia.ezoffice.cbdb.actionsupport.TempParam;
import com.cytenia.ezoffice.cbdb.ejb.CbdbEJBBean;
import com.cytenia.ezoffice.cbdb.po.CbdbTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 待办任务BD
 */
public class CbdbBD {
	private static Logger logger = Logger.getLogger(CbdbBD.class.getName());
	public CbdbEJBBean cbdbEJBBean = new CbdbEJBBean();
	
	/**
	 * Returns the page as the JSON string built by the EJB; the empty-string start value is never
	 * returned, since the call either assigns it or throws.
	 */
	public String getPageDbtaskDataList(String MODULE_CODE, Integer pageSize, Integer currentPage, String orderByFieldName, String orderByType,String userid,String orgid,TempParam tempParam){
		String jsonString = "";
		try{
			jsonString = cbdbEJBBean.getPageDbtaskDataList(MODULE_CODE, pageSize, currentPage,
					orderByFieldName, orderByType,userid,orgid,tempParam);
		}catch(Exception ex){
			// Only the message is carried over; the original exception is not attached as the
			// cause.
			throw new RuntimeException(ex.getMessage());
		}
		return jsonString;
	}
	
	/**
	 * 按任务状态统计数量
	 * @param userId
	 * @param orgId
	 * @param sourceid
	 * @param sfzyrw
	 * @return
	 */
	public List<Object[]> getCountBytaskzt(String userId,String orgId,Long sourceid,String sfzyrw){
		List<Object[]> tempList = null;
		try{
			tempList = cbdbEJBBean.getCountBytaskzt(userId,orgId,sourceid,sfzyrw);
		}catch(Exception ex){
			throw new RuntimeException(ex.getMessage());
		}
		return tempList;
	}
	
	public List<Object[]> getPageDbtaskDataListExport(String userid,String orgid,TempParam tempParam){
		List<Object[]> list = null;
		try {
			list = cbdbEJBBean.getPageDbtaskDataListExport(userid,orgid,tempParam);
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		return list;
	}
	
	/**
	 * 删除任务
	 * @return
	 */
	public Boolean delTaskByID(String[] idArr){
		Boolean flag = false;
		try{
			flag = cbdbEJBBean.delTaskByID(idArr);
		}catch(Exception ex){
			throw new RuntimeException(ex.getMessage());
		}
		return flag;
	}
	
	/**
	 * 延期任务
	 * @return
	 */
	public Boolean updateTaskendDate(Long id,Date taskEndDate,String userId,String userName){
		Boolean tempyqFlag = false;
		try{
			tempyqFlag = cbdbEJBBean.updateTaskendDate(id,taskEndDate,userId,userName);
		}catch(Exception ex){
			throw new RuntimeException(ex.getMessage());
		}
		return tempyqFlag;
	}
	
	/**
	 * 新建修改转发保存任务
	 * @param userid
	 * @param orgid
	 * @param xgzdnames
	 * @param cbdbTask
	 * @return
	 */
	public Long addOrUpadteTask(Long userid,String userName,Long orgid,String xgzdnames,CbdbTask cbdbTask,Long rwid,String sfzrw,Long parentTaskId){
		Long tempFlag = 0L;
		try{
			tempFlag =  cbdbEJBBean.addOrUpadteTask(userid, userName,orgid,xgzdnames, cbdbTask,rwid,sfzrw,parentTaskId);
		}catch(Exception ex){
			throw new RuntimeException(ex.getMessage());
		}
		return tempFlag;
	}
	
	/**
	 * 根据名称判断是否存在
	 * @param taskName 任务名称
	 * @return
	 * @throws Exception
	 */
	public Integer tasknamesfcfByname(String taskName) throws Exception{
		// Unlike the other methods, the caught exception is rethrown unchanged, so callers see the
		// EJB's own exception type; the -1 start value is never returned.
		Integer tempNum = -1;
		try{
			tempNum =  cbdbEJBBean.tasknamesfcfByname(taskName);
		}catch(Exception ex){
			throw ex;
		}
		return tempNum;
	}
	
	/**
	 * 根据id获取任务
	 * @param rwid
	 * @return
	 * @throws Exception
	 */
	public CbdbTask getCbdbTaskById(Long rwid) throws Exception{
		CbdbTask cbdbTask = null;
		try{
			cbdbTask =  cbdbEJBBean.getCbdbTaskById(rwid);
		}catch(Exception ex){
			throw new RuntimeException(ex.getMessage());
		}
		return cbdbTask;
	}
	
	/**
	 * 延期判断
	 * @param id
	 * @return
	 */
	public Boolean delayTask(Long id){
		Boolean flag = false;
		try{
			flag =   cbdbEJBBean.delayTask(id);
		}catch(Exception ex){
			// This is the only method that swallows a failure: the error is logged and the method
			// returns the initial false, so a caller cannot tell a failure from a negative answer.
			logger.error("tasknamesfcfByname异常：" + ex.getMessage() );
		}
		return flag;
	}
	
	/**
	 * 
	 * 查询部门
	 * @param userId
	 * @return
	 */
	public List<Object[]> getDept(Long userId){
		
		// The empty list is overwritten by the EJB result on success and discarded on failure, so
		// it never reaches the caller.
		List<Object[]> list = new ArrayList<Object[]>();
		try {
			
			list = cbdbEJBBean.getDept(userId);
		
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
		return list;
	}
}
