/*
 * Keeps each user's list of common pool processes in EZ_BPMPOOL_COMMONPROCESS. saveCommentProcess
 * replaces the user's set: it deletes the old rows, then batch-inserts the distinct ids.
 * getCommonProcessStr turns the ids read by getCommonProcessList into a dollar-delimited string.
 * Database errors are printed, not thrown, so a failure looks like an empty result.
 */
package com.cytenia.ezoffice.bpm.bd;

import com.cytenia.common.db.Dbutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 *<p>Title:常用流程方法 </p>
 */
public class BPMCommonProcessBD {
	private static Logger logger = Logger.getLogger(BPMCommonProcessBD.class.getName());
	
	/**
	 * 保存常用流程
	 * @param userId
	 * @param pool_processIdArr
	 */
	public void saveCommentProcess(Long userId, String[] pool_processIdArr){
		logger.debug("开始 saveCommentProcess ");
		Dbutil dbutil = new Dbutil();
		String deleteSql = " delete from  EZ_BPMPOOL_COMMONPROCESS  where userId=:v_userId ";
		String insertSql = " insert into EZ_BPMPOOL_COMMONPROCESS( POOL_PROCESS_ID, USERID) values(:v_processId,:v_userId) ";
		Map varMap = new HashMap();
		varMap.put("v_userId",userId );
		try {
			
			// The delete runs even for a null or empty array, which clears the user's list without
			// inserting anything.
			dbutil.excuteBySQLWithVarMap(deleteSql, varMap);
			if(pool_processIdArr!=null && pool_processIdArr.length>0){
				List varList= new ArrayList();
				if(pool_processIdArr!=null && pool_processIdArr.length>0){
					// 已加入的流程id，用于去重
					String haveSetIds="";
					for(String processId:pool_processIdArr){
						// Example: ["5","7","5"] builds "$5$$7$" and skips the second "5", giving
						// two rows; the delimiters stop "5" from matching inside "$15$".
						if(haveSetIds.indexOf("$"+processId+"$")>=0){
							continue;
						}
						haveSetIds+="$"+processId+"$";
						Map _varMap = new HashMap();
						logger.debug("each  processId "+processId);
						_varMap.put("v_processId",processId );
						_varMap.put("v_userId",userId );
						varList.add(_varMap);
					}
				}
				dbutil.batch_excuteBySQLWithVarMap(insertSql, varList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 返回$1$$2$
	 * @param userId
	 * @return
	 */
	public String getCommonProcessStr(Long userId){
		// Example: stored ids 3 and 9 give "$3$$9$"; no rows or a failed read give "".
		String result="";
		List<Object[]> list = getCommonProcessList(userId);
		if(list!=null && list.size()>0){
			for(Object[] obj: list){
				result+="$"+obj[0]+"$";
			}
		}else{
			return result;
		}
		return result;
	}
	
	/**
	 * 返回 所有 POOL_PROCESS_ID
	 * @param userId
	 * @return
	 */
	public List<Object[]> getCommonProcessList(Long userId){
		List<Object[]> list = new ArrayList<Object[]>();
		Dbutil dbutil = new Dbutil();
		String sql = " select  POOL_PROCESS_ID  from  EZ_BPMPOOL_COMMONPROCESS  where userId=:v_userId ";
		Map<String,Object> varMap = new HashMap<String,Object>();
		varMap.put("v_userId",userId);
		try {
			list = dbutil.getDataListBySQL(sql, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
