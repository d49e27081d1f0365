/*
 * Supplies a meeting-notice approval form with the room booking types of the session's domain, the
 * type recorded on the notice, and an isPrint flag. When isPrint is "true" it also looks up the
 * selected type's name, so a print view can show text instead of a choice list. Ids are stored as
 * strings to match the stringified keys of the type map.
 */
package com.cytenia.ezoffice.formhandler.ftl.boardroom;

import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO;
import com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * <p>Title: eoffice</p>
 * <p>Description: 新会议室会议通知审批中，参会会议室申请类型</p>
 */
public class NewBoardRoomApplyTypeForNotice
{
  private static final Logger logger = Logger.getLogger(NewBoardRoomApplyTypeForNotice.class);

  public Map processData(Map map, HttpServletRequest request)
  {
    logger.debug(">>--业务处理processData[start]--");

    HttpSession session = request.getSession(true);
    String domainId = (session.getAttribute("domainId") == null) ? "0" : session.getAttribute(
      "domainId").toString();

    BoardRoomBD boardRoomBD = new BoardRoomBD();
    Map retMap = new HashMap();

    String fieldName = "";
    if ((map != null) && (map.get("fieldName") != null) && 
      (!map.get("fieldName").toString().equals("")) && 
      (!map.get("fieldName").toString().equals("null"))) {
      fieldName = map.get("fieldName") + "";
    }
    retMap.put("fieldName", fieldName + "");

    Long boardroomApplyId = null;
    if ((map != null) && (map.get("dataId") != null) && 
      (!map.get("dataId").toString().equals("")) && 
      (!map.get("dataId").toString().equals("null"))) {
      // Despite the variable name, this id loads a meeting notice through
      // getMeetingNoticeApplyById, not a booking.
      boardroomApplyId = new Long(map.get("dataId") + "");
    }
    Map noticeMap = new HashMap();
    BoardroomMeetingNoticePO noticePo = new BoardroomMeetingNoticePO();
    if (boardroomApplyId != null) {
      noticeMap = boardRoomBD.getMeetingNoticeApplyById(boardroomApplyId);
      noticePo = (BoardroomMeetingNoticePO)noticeMap.get("noticePo");
      // The notice's meeting type is stored as text; the print branch below parses it back with
      // Long.valueOf.
      retMap.put("bdroomAppTypeId", noticePo.getMeetingType() + "");
    }

    List newBoardroomApplyType = boardRoomBD.selectNewBoardroomType(domainId);
    LinkedHashMap newBoardroomApplyTypeMap = new LinkedHashMap();
    if ((newBoardroomApplyType != null) && (newBoardroomApplyType.size() > 0)) {
      for (int i = 0; i < newBoardroomApplyType.size(); i++) {
        Object[] obj = (Object[])newBoardroomApplyType.get(i);
        // Keys are stringified so the template can match them against the string bdroomAppTypeId.
        newBoardroomApplyTypeMap.put(obj[0] + "", obj[1]);
      }
    }
    retMap.put("boardroomApplyType", newBoardroomApplyTypeMap);
    
        String print = "false";
        if ((map != null) && (map.get("isPrint") != null) && 
          (!map.get("isPrint").toString().equals("")) && 
          (!map.get("isPrint").toString().equals("null"))) {
          print = map.get("isPrint") + "";
        }
        
        retMap.put("isPrint", print);
    
        // Only the exact lowercase text "true" triggers the name lookup.
        if (print.equals("true")){
          // Print mode relies on a dataId. Without one the key is absent, concatenation yields
          // "null", and Long.valueOf throws NumberFormatException.
          String id = retMap.get("bdroomAppTypeId") +"";
          //根据申请类型ID，查找类型名称
          NewBoardRoomTypePO tpo = boardRoomBD.selectNewBoardroomAppType(Long.valueOf(id)) ;
          String typeName = tpo.getTypeName() + "";
          retMap.put("typeName",typeName);
        }

    logger.debug("<<--业务处理processData[end]--");

    return retMap;
  }
}
