/*
 * Fills a hidden form field with a meeting room application's apply date, formatted as yyyy-MM-dd.
 * The application is loaded by the dataId in the config map.
 */
package com.cytenia.ezoffice.formhandler.ftl.boardroom;

import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
*
*取得申请信息中的申请时间,并放入到隐藏控件中
*
*/
public class BoardRoomApplyDate {
	private static final Logger logger = Logger.getLogger(BoardRoomApplyDate.class);

	public Map processData(Map map, HttpServletRequest request) {
		logger.debug(">>--业务处理processData[start]--");
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		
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
		// Without an id, the freshly built PO is kept. With an id, the PO comes from the
		// "boardroomApplyPO" entry of the lookup map and can be null.
		if(boardroomApplyId!=null)
		{
			map1 = boardRoomBD.selectBoardroomApply(boardroomApplyId);
			boardRoomApplyPO = (BoardRoomApplyPO)map1.get("boardroomApplyPO");
		}
		
		SimpleDateFormat formatter=new SimpleDateFormat ("yyyy-MM-dd");
		// The current date is used only when the lookup gives no PO. Otherwise the PO's own apply
		// date is formatted.
		Date applyDate=boardRoomApplyPO==null?new Date():boardRoomApplyPO.getApplyDate();
		String destineDate=formatter.format(applyDate);
		retMap.put("applyDate", destineDate);
		
		logger.debug("<<--业务处理processData[end]--");
		return retMap;
	}

}
