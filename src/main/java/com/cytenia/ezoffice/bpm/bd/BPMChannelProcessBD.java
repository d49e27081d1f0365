/*
 * Stores and reads which pool processes belong to a channel, in EZ_BPMPOOL_CHANNELPROCESS.
 * saveChannelProcess replaces a channel's whole set: it deletes the channel's rows, then
 * batch-inserts one row per given id. getChannelProcessStr builds on getChannelProcessList and
 * returns the ids as a dollar-delimited string. Each method uses its own Dbutil and prints
 * database exceptions rather than throwing them, so callers see no error.
 */
package com.cytenia.ezoffice.bpm.bd;

import com.cytenia.common.db.Dbutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 *<p>Title:栏目流程方法 </p>
 */
public class BPMChannelProcessBD {
	private static Logger logger = Logger.getLogger(BPMChannelProcessBD.class.getName());
	
	/**
	 * 保存栏目流程
	 * @param channelId
	 * @param pool_processIdArr
	 */
	public void saveChannelProcess(Long channelId, String[] pool_processIdArr){
		logger.debug("开始 saveChannelProcess ");
		Dbutil dbutil = new Dbutil();
		// The delete runs before the inserts so the saved set replaces the channel's rows rather
		// than adding to them; no duplicate check is made on the array here.
		String deleteSql = " delete from  EZ_BPMPOOL_CHANNELPROCESS  where CHANNEL_ID=:v_CHANNEL_ID ";
		String insertSql = " insert into EZ_BPMPOOL_CHANNELPROCESS( POOL_PROCESS_ID, CHANNEL_ID) values(:v_processId,:v_CHANNEL_ID) ";
		Map varMap = new HashMap();
		varMap.put("v_CHANNEL_ID",channelId );
		try {
			dbutil.excuteBySQLWithVarMap(deleteSql, varMap);
			List varList= new ArrayList();
			if(pool_processIdArr!=null && pool_processIdArr.length>0){
				for(String processId:pool_processIdArr){
					Map _varMap = new HashMap();
					logger.debug("each  processId "+processId);
					_varMap.put("v_processId",processId );
					_varMap.put("v_CHANNEL_ID",channelId );
					varList.add(_varMap);
				}
			}
			// Runs even with an empty list, e.g. for a null array, so such a call leaves the
			// channel with no processes.
			dbutil.batch_excuteBySQLWithVarMap(insertSql, varList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 返回$1$$2$
	 * @param channelId
	 * @return
	 */
	public String getChannelProcessStr(Long channelId){
		// Each id gets its own pair of dollars: ids 1 and 2 give "$1$$2$", no rows give "", and a
		// search for "$12$" cannot match id 112.
		String result="";
		List<Object[]> list = getChannelProcessList(channelId);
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
	 * @param channelId
	 * @return
	 */
	public List<Object[]> getChannelProcessList(Long channelId){
		List<Object[]> list = new ArrayList<Object[]>();
		Dbutil dbutil = new Dbutil();
		String sql = " select  POOL_PROCESS_ID  from  EZ_BPMPOOL_CHANNELPROCESS  where CHANNEL_ID=:v_CHANNEL_ID ";
		Map<String,Object> varMap = new HashMap<String,Object>();
		varMap.put("v_CHANNEL_ID",channelId);
		try {
			// On failure the empty list created above is returned, so an error looks like a
			// channel with no processes.
			list = dbutil.getDataListBySQL(sql, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
		
	}
}
