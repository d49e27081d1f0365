/*
 * Delegate for the current user's task views: each method forwards its arguments unchanged to one
 * CbdbMytaskEJBBean, created when the delegate is built, and returns its result. Every failure is
 * rethrown as a RuntimeException that keeps only the original message, so no method returns its
 * initial false or null on error.
 */
package com.cytenia.ezoffice.cbdb.bd;

import com.cytenia.ezoffice.cbdb.actionsupport.TempParam;
import com.cytenia.ezoffice.cbdb.ejb.CbdbMytaskEJBBean;
import com.cytenia.ezoffice.cbdb.po.CbdbTask;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 我的任务BD
 */
public class CbdbMytaskBD {
	
	private static Logger logger = Logger.getLogger(CbdbMytaskBD.class.getName());
	public CbdbMytaskEJBBean cbdbMytaskEJBBean = new CbdbMytaskEJBBean();
	
	/**
	 * userid and orgid are passed as strings here, while updatePersentOrColor takes a Long userId,
	 * so callers must convert the ids to match each method.
	 */
	public String getPageMytaskDataList(String MODULE_CODE, Integer pageSize, Integer currentPage, String orderByFieldName, String orderByType,String userid,String orgid,TempParam tempParam){
		String jsonString = "";
		try{
			jsonString = cbdbMytaskEJBBean.getPageMytaskDataList(MODULE_CODE, pageSize, currentPage,
					orderByFieldName, orderByType,userid,orgid,tempParam);
		}catch(Exception ex){
			throw new RuntimeException(ex.getMessage());
		}
		return jsonString;
	}
	
	/**
	 * 按任务状态统计数量
	 * @param userId
	 * @param orgId
	 * @param mytaskflag
	 * @return
	 */
	public List<Object[]> getCountBytaskzt(String userId,String orgId,String mytaskflag){
		List<Object[]> tempList = null;
		try{
			tempList = cbdbMytaskEJBBean.getCountBytaskzt(userId,orgId,mytaskflag);
		}catch(Exception ex){
			throw new RuntimeException(ex.getMessage());
		}
		return tempList;
	}
	
	/**
	 * Returns raw rows for export rather than the JSON page; it uses the same TempParam filters
	 * but takes no paging or ordering arguments.
	 */
	public List<Object[]> getPageMytaskDataListExport(String userid,String orgid,TempParam tempParam){
		List<Object[]> list = null;
		try {
			list = cbdbMytaskEJBBean.getPageMytaskDataListExport(userid,orgid,tempParam);
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		return list;
	}
	
	/**
	 * 转发任务
	 * @param ct
	 * @param userId
	 * @param userName
	 * @return
	 */
	public boolean  addTaskTransfer(CbdbTask ct, String userId, String userName){
		boolean flag= false;
		try{
			flag = cbdbMytaskEJBBean.addTaskTransfer(ct, userId, userName);
		}catch(Exception ex){
			throw new RuntimeException(ex.getMessage());
		}
		return flag;
	}
	
	/**
	 * 更新完成百分比或颜色
	 * @param taskId
	 * @return
	 */
	public boolean updatePersentOrColor(Long taskId, String taskPara, String updateType, Long userId, String userName){
		// taskPara and updateType are forwarded without checks; according to the method's doc, the
		// update sets either a completion percentage or a colour.
		boolean flag= false;
		try{
			flag = cbdbMytaskEJBBean.updatePersentOrColor(taskId,taskPara,updateType,userId,userName);
		}catch(Exception ex){
			throw new RuntimeException(ex.getMessage());
		}
		return flag;
	}
	
	/**
	 * 是否可更新任务进度
	 * 
	 * @param taskId
	 * @return
	 */
	public boolean canupdateRate(Long taskId){
		boolean flag= false;
		try{
			flag = cbdbMytaskEJBBean.canupdateRate(taskId);
		}catch(Exception ex){
			throw new RuntimeException(ex.getMessage());
		}
		return flag;
	}
}
