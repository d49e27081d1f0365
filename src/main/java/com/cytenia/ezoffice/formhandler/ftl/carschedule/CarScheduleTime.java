/*
 * Prepares the time section of a vehicle request form. For an existing request (dataId) it loads
 * the request and its first recorded use-time entry, and stores that entry in a one-element list
 * under meetingTime. It also resolves the booking date from the applydate request parameter,
 * falling back to today. That date is returned as yyyy-MM-dd text under destineDate.
 */
package com.cytenia.ezoffice.formhandler.ftl.carschedule;

import com.cytenia.ezoffice.formhandler.ftl.boardroom.BoardRoomTime;
import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleApplyUseCarTimePO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarApplyPO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class CarScheduleTime
{
  private static final Logger logger = Logger.getLogger(BoardRoomTime.class);

  public Map processData(Map map, HttpServletRequest request)
  {
    logger.debug(">>--业务处理processData[start]--");

    HttpSession session = request.getSession(true);
    String domainId = (session.getAttribute("domainId") == null) ? "0" : session.getAttribute(
      "domainId").toString();

    VehicleBD bd = new VehicleBD();
    Map retMap = new HashMap();

    Long carApplyId = null;
    if ((map != null) && (map.get("dataId") != null) && 
      (!map.get("dataId").toString().equals("")) && 
      (!map.get("dataId").toString().equals("null"))) {
      carApplyId = new Long(map.get("dataId") + "");
    }
    VehicleCarApplyPO carApplyPO = new VehicleCarApplyPO();
    if (carApplyId != null) {
      carApplyPO = bd.loadCarApplyPO(carApplyId + "");
      VehicleApplyUseCarTimePO timePO = new VehicleApplyUseCarTimePO();
      // Only the first time record is used. When there is none, a blank time object still goes
      // into the list, so the template always gets one entry.
      if (bd.getApplyTimePObyApplyID(carApplyId + "").size() > 0) {
        timePO = (VehicleApplyUseCarTimePO)bd.getApplyTimePObyApplyID(carApplyId + "").get(0);
      }
      List list = new ArrayList();
      list.add(timePO);
      retMap.put("meetingTime", list);
    }

    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    String applyDateStr = request.getParameter("applydate") != null ? 
      request.getParameter("applydate") : "";

    Calendar calendar = Calendar.getInstance();
    if ((applyDateStr != null) && (!applyDateStr.equals("")) && 
      (!applyDateStr.equals("null"))) {
      try {
        // On a parse failure the stack trace is printed and the calendar keeps the current time
        // from getInstance, so destineDate falls back to today.
        calendar.setTime(formatter.parse(applyDateStr));
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    else calendar.setTime(new Date());

    Date applydate = calendar.getTime();
    // Reformatting with the same pattern yields yyyy-MM-dd text whether the date came from the
    // parameter or from the clock.
    String destineDate = formatter.format(applydate);
    retMap.put("destineDate", destineDate);

    logger.debug("<<--业务处理processData[end]--");

    return retMap;
  }
}
