package com.cytenia.ezoffice.cbdb.bd;

import com.cytenia.ezoffice.cbdb.ejb.CbdbSetEJBBean;
import com.cytenia.ezoffice.cbdb.po.CbdbRwSource;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 任务来源设置BD
 */
public class CbdbSetBD {
	private static Logger logger = Logger.getLogger(CbdbSetBD.class.getName());
	public CbdbSetEJBBean cbdbSetEJBBean = new CbdbSetEJBBean();
	
	/**
	 * 获取所有任务来源
	 * @param MODULE_CODE
	 * @param pageSize
	 * @param currentPage
	 * @param orderByFieldName
	 * @param orderByType
	 * @param taskSourceName
	 * @param userid
	 * @param orgId
	 * @return
	 */
	public String getPageListData(String MODULE_CODE, Integer pageSize, Integer currentPage, String orderByFieldName, String orderByType,String taskSourceName,String userid,String orgId){
		String jsonString = "";
		try{
			jsonString = cbdbSetEJBBean.getPageListData(MODULE_CODE, pageSize, currentPage,
					orderByFieldName, orderByType,taskSourceName,userid,orgId);
		}catch(Exception ex){
			throw new RuntimeException(ex.getMessage());
		}
		return jsonString;
	}
	
	/**
	 * 删除任务来源
	 * @return
	 */
	public Boolean delTaskSourceByID(String[] idArr){
		Boolean flag = false;
		try{
			// Any failure throws, so a false result can only come from the EJB bean.
			flag = cbdbSetEJBBean.delTaskSourceByID(idArr);
		}catch(Exception ex){
			throw new RuntimeException(ex.getMessage());
		}
		return flag;
	}

	/**
	 * 保存或修改任务来源
	 * @param po	待保存或修改的对象
	 * @param userId	操作人ID
	 * @param userName	操作人姓名
	 * @param orgId		操作人所属机构ID
	 * @param orgName	操作人所属机构名称
	 * @return 成功时返回任务来源ID，失败时返回-1
	 * @throws Exception
	 */
	public Long saveOrupdate(CbdbRwSource po, Long id, Long userId, String userName, Long orgId, String orgName) throws Exception{
		Long result = new Long(-1);
		try{
			// On failure the error is logged and rethrown unchanged, so this method never returns
			// the preset -1 itself. A -1 can only come from the EJB bean.
			result = cbdbSetEJBBean.saveOrupdate(po,id,userId, userName, orgId, orgName);
		}catch(Exception e){
			logger.error(e.getMessage());
			throw e;
		}
		return result;
	}

	/**
	 * 根据id获取任务来源
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public CbdbRwSource getCbdbRwSourceById(Long id) throws Exception{
		CbdbRwSource cbdbRwSource = null;
		try{
			cbdbRwSource = cbdbSetEJBBean.getCbdbRwSourceById(id);
		}catch(Exception ex){
			throw ex;
		}
		return cbdbRwSource;
	}
	
	/**
	 * 根据名称判断是否存在
	 * @param taskSourceName 任务来源名称
	 * @return
	 * @throws Exception
	 */
	public Integer mcsfcfByname(String taskSourceName) throws Exception{
		try{
			// Returns the EJB result directly, and failures propagate with their original type.
			return cbdbSetEJBBean.mcsfcfByname(taskSourceName);
		}catch(Exception ex){
			throw ex;
		}
	}

	/**
	 * 获取任务来源列表
	 * @param userId
	 * @param orgId
	 * @return
	 */	
	public List<Object[]> getTaskSourceDataList(String userId,String orgId){
		List<Object[]> rwsourceList = null;
		try{
			rwsourceList = cbdbSetEJBBean.getTaskSourceDataList(userId, orgId);
		}catch(Exception ex){
			throw new RuntimeException(ex.getMessage());
		}
		return rwsourceList;
	}
	
	/**
	 * 下拉框：选择任务来源
	 * @param taskSourceName
	 * @param id
	 * @param userId
	 * @param orgId
	 * @return
	 */
	public List<Object[]> getTaskSourceDataList(String taskSourceName,Long id,String userId,String orgId){
		// This overload serves the selection dropdown. taskSourceName and id are forwarded to the
		// EJB bean as given.
		List<Object[]> rwsourceList = null;
		try{
			rwsourceList = cbdbSetEJBBean.getTaskSourceDataList(taskSourceName, id, userId, orgId);
		}catch(Exception ex){
			throw new RuntimeException(ex.getMessage());
		}
		return rwsourceList;
	}
	
	/**
	 * 判断任务来源是否能删除
	 * @return
	 */
	public boolean candelrwSource(String ids){
		boolean flag = true;
		try {
			// The preset true is always overwritten or abandoned by the throw, so a failed check
			// never falls back to allowing the delete.
			flag = cbdbSetEJBBean.candelrwSource(ids);
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		return flag;

	}
}
