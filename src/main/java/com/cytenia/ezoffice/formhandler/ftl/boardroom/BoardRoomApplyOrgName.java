/*
 * Fills hidden form fields with the applying department's name and id for a meeting room
 * application. The application is loaded by dataId. If no record or value exists, the session's
 * orgName and orgId are used instead.
 */
package com.cytenia.ezoffice.formhandler.ftl.boardroom;

import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
*
*取得申请信息中的申请部门,并放入到隐藏控件中
*
*/
public class BoardRoomApplyOrgName {
	private static final Logger logger = Logger.getLogger(BoardRoomApplyOrgName.class);

	public Map processData(Map map, HttpServletRequest request) {
		logger.debug(">>--业务处理processData[start]--");
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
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
		// Without an id, the freshly built PO is kept. With an id, the PO comes from the lookup
		// map's "boardroomApplyPO" entry and can be null.
		if(boardroomApplyId!=null)
		{
			map1 = boardRoomBD.selectBoardroomApply(boardroomApplyId);
			boardRoomApplyPO = (BoardRoomApplyPO)map1.get("boardroomApplyPO");
		}
		
		String applyOrgName = boardRoomApplyPO == null ? orgName : boardRoomApplyPO.getApplyOrgName();
		// Concatenating a null department id gives the string "null", which is why the check below
		// compares against "null" as well as null.
		String applyOrg = boardRoomApplyPO == null ? orgId : boardRoomApplyPO.getApplyOrg()+"";
		
		// Each value falls back on its own. The session must hold orgId and orgName, because
		// toString is called on both directly.
		if(applyOrgName==null || applyOrgName.equals("null")) applyOrgName=orgName;
		if(applyOrg== null || applyOrg.equals("null")) applyOrg=orgId;
		
		retMap.put("applyOrgName", applyOrgName);
		retMap.put("applyOrg", applyOrg);
		
		logger.debug("<<--业务处理processData[end]--");
		return retMap;
	}

}
