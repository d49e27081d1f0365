/*
 * Gives a meeting room form the application's current apply type id and a map of all apply types
 * for the domain. Both are read through the meeting room service.
 */
package com.cytenia.ezoffice.formhandler.ftl.boardroom;

import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
*
*取得申请信息中的申请类型,并放入到隐藏控件中
*
*/
public class BoardRoomApplyType {
	private static final Logger logger = Logger.getLogger(BoardRoomApplyType.class);

	public Map processData(Map map, HttpServletRequest request) {
		logger.debug(">>--业务处理processData[start]--");
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		String ModifyField=request.getAttribute("p_wf_cur_ModifyField")==null?"":request.getAttribute("p_wf_cur_ModifyField")+"";
		
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		Map retMap = new HashMap();
		
		Long boardroomApplyId = null;
		// A dataId is read only when it is present and is neither "" nor "null". A non-numeric
		// dataId makes new Long throw NumberFormatException.
		if(map != null && map.get("dataId")!=null && !map.get("dataId").toString().equals("") && !map.get("dataId").toString().equals("null"))
		{
			boardroomApplyId =  new Long(""+map.get("dataId"));
		}

		Map map1 = new HashMap();
		BoardRoomApplyPO boardRoomApplyPO = new BoardRoomApplyPO();
		if(boardroomApplyId!=null)
		{
			map1 = boardRoomBD.selectBoardroomApply(boardroomApplyId);
			boardRoomApplyPO = (BoardRoomApplyPO)map1.get("boardroomApplyPO");
		}
		 
		// The id stays 0 when there is no PO or the PO has no type. It is then sent as the string
		// "0".
		Long bdroomAppTypeId=new Long(0);
		if(boardRoomApplyPO!=null && boardRoomApplyPO.getBdroomAppType()!=null)
		{
			bdroomAppTypeId=boardRoomApplyPO.getBdroomAppType().getBdroomAppTypeId();
		}
		retMap.put("bdroomAppTypeId", bdroomAppTypeId+"");//当前选择的申请类型ID
		
		// Each row is an Object array, with the type id at index 0 and its name at index 1. The id
		// is turned into a String key, so row {5, name} becomes key "5". If two rows share an id,
		// the later one overwrites the earlier. An empty or null list gives an empty map.
		List boardroomApplyType=boardRoomBD.selectBoardroomApplyType(domainId);
		Map boardroomApplyTypeMap=new HashMap();
		if(boardroomApplyType!=null&&boardroomApplyType.size()>0)
		{
			for(int i=0;i<boardroomApplyType.size();i++)
			{
				Object[] obj=(Object[])boardroomApplyType.get(i);
				boardroomApplyTypeMap.put(obj[0]+"", obj[1]);
			}
		}
		retMap.put("boardroomApplyType", boardroomApplyTypeMap);
		
		logger.debug("<<--业务处理processData[end]--");
		return retMap;
	}

}
