/*
 * Builds the data model for a form field that shows a meeting tag. It reads fieldName, dataId and
 * isPrint from the incoming map and, when dataId is given, loads the stored meeting notice for its
 * tag. The current tag id and name are returned with every tag of the session's domain. Values go
 * in as strings with empty or "false" defaults, so the template always finds its keys.
 */
package com.cytenia.ezoffice.formhandler.ftl.boardroom;

import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class MeetingTag
{
  private static final Logger logger = Logger.getLogger(MeetingTag.class);

  public Map processData(Map map, HttpServletRequest request)
  {
    logger.debug(">>--业务处理processData[start]--");

    HttpSession session = request.getSession(true);
    // Falls back to domain "0" when the session holds none; getSession(true) creates a session if
    // there is none yet.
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

    Long meetingNoticeId = null;
    if ((map != null) && (map.get("dataId") != null) && 
      (!map.get("dataId").toString().equals("")) && 
      (!map.get("dataId").toString().equals("null"))) {
      // The id is parsed from its text form, so either a Long or a numeric String is accepted;
      // non-numeric text throws NumberFormatException.
      meetingNoticeId = new Long(map.get("dataId") + "");
    }
    Map noticeMap = new HashMap();
    
    BoardroomMeetingNoticePO boardRoomApplyPO = new BoardroomMeetingNoticePO();
    if (meetingNoticeId != null){
      noticeMap = boardRoomBD.getMeetingNoticeApplyById(meetingNoticeId);
      boardRoomApplyPO = (BoardroomMeetingNoticePO)noticeMap.get("noticePo");
    }
    // Without a dataId the empty notice object is used, so tagId becomes the text "null".
    retMap.put("tagId", boardRoomApplyPO.getMeetingTagId() + "");
    // Concatenation turns a missing name into the text "null", which the check below maps to an
    // empty string.
    String tagName = boardRoomApplyPO.getMeetingTagName() + ""; 
       if (tagName == null || tagName.equals("null"))
            tagName = "";
             retMap.put("tagName", tagName);
    
    //传给模板的标签
    List meetingTag =  boardRoomBD.getConferenceTag(domainId);
    LinkedHashMap meetingTagMap = new LinkedHashMap();
    if (meetingTag != null && meetingTag.size() > 0){
      for (int i=0;i< meetingTag.size();i++){
        Object[] obj = (Object[])meetingTag.get(i);
        // Index 0 holds the tag id and index 1 its display value; keys are stringified to match
        // the string tagId, and LinkedHashMap keeps the query order.
        meetingTagMap.put(obj[0] + "",obj[1]);
      }
    }
      retMap.put("meetingTag",meetingTagMap);
      
      
      String print = "false";
        if ((map != null) && (map.get("isPrint") != null) && 
          (!map.get("isPrint").toString().equals("")) && 
          (!map.get("isPrint").toString().equals("null"))) {
          print = map.get("isPrint") + "";
        }
        retMap.put("isPrint", print);
    
    logger.debug("<<--业务处理processData[end]--");

    return retMap;
  }
}
