/*
 * Supplies a form field with the room booking types of the session's domain and, for an existing
 * booking, the type it selected. The dataId from the incoming map loads the booking, whose type id
 * is stored under bdroomAppTypeId. The types go in as an ordered id-to-name map under
 * boardroomApplyType.
 */
package com.cytenia.ezoffice.formhandler.ftl.boardroom;

import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class NewBoardRoomApplyType
{
  private static final Logger logger = Logger.getLogger(NewBoardRoomApplyType.class);

  public Map processData(Map map, HttpServletRequest request)
  {
    logger.debug(">>--业务处理processData[start]--");

    HttpSession session = request.getSession(true);
    String domainId = (session.getAttribute("domainId") == null) ? "0" : session.getAttribute(
      "domainId").toString();

    BoardRoomBD boardRoomBD = new BoardRoomBD();
    Map dataMap = new HashMap();

    String fieldName = "";
    if ((map != null) && (map.get("fieldName") != null) && 
      (!map.get("fieldName").toString().equals("")) && 
      (!map.get("fieldName").toString().equals("null"))) {
      // Cast rather than converted, so fieldName must arrive as a String.
      fieldName = ((String)map.get("fieldName"));
    }
    dataMap.put("fieldName", fieldName);

    Long boardroomApplyId = null;
    if ((map != null) && (map.get("dataId") != null) && 
      (!map.get("dataId").toString().equals("")) && 
      (!map.get("dataId").toString().equals("null"))) {
      // dataId must arrive as a Long object here; unlike MeetingTag, it is cast rather than parsed
      // from text.
      boardroomApplyId = new Long(((Long)map.get("dataId")).longValue());
    }
    Map applyMap = new HashMap();
    BoardRoomApplyPO boardRoomApplyPO = new BoardRoomApplyPO();
    if (boardroomApplyId != null) {
      applyMap = boardRoomBD.selectBoardroomApply(boardroomApplyId);
      boardRoomApplyPO = (BoardRoomApplyPO)applyMap.get("boardroomApplyPO");
      // Set only when a booking was loaded, so a new form has no selected type.
      dataMap.put("bdroomAppTypeId", boardRoomApplyPO.getNewBoardroomApplyType());
    }

    List newBoardroomApplyType = boardRoomBD.selectNewBoardroomType(domainId);
    LinkedHashMap newBoardroomApplyTypeMap = new LinkedHashMap();
    if ((newBoardroomApplyType != null) && (newBoardroomApplyType.size() > 0)) {
      for (int i = 0; i < newBoardroomApplyType.size(); i++) {
        Object[] obj = (Object[])newBoardroomApplyType.get(i);
        // Keys keep their raw query type, so the template compares them with the raw type id under
        // bdroomAppTypeId.
        newBoardroomApplyTypeMap.put(obj[0], obj[1]);
      }
    }
    dataMap.put("boardroomApplyType", newBoardroomApplyTypeMap);

    logger.debug("<<--业务处理processData[end]--");

    return dataMap;
  }
}
